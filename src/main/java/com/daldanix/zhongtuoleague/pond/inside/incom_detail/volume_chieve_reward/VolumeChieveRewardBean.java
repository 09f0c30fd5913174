/*
 * Carries one response page: prompt is the text for the explanation dialog, and data holds one
 * DataEntity per terminal row. All values are strings with getters only, and an absent field reads
 * as null.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.volume_chieve_reward;

import java.util.List;

/**
 * Page of pond/transaction_reach_money: the "?" prompt and the rows in data.
 */
public class VolumeChieveRewardBean {
    private String prompt;
    /**
     * Null unless assigned, so iterate only after a null check; an empty list simply means no
     * rows.
     */
    private List<DataEntity> data;

    public String getPrompt() {
        return prompt;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One terminal that reached its volume.
     */
    public static class DataEntity {
        private String terminal_sn;
        private String brand_name;
        private String create_time;
        private String money;

        public String getTerminal_sn() {
            return terminal_sn;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }
    }
}
