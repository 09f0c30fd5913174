/*
 * Holds the prompt text and a list of terminal rows. Each row keeps its serial, target amount,
 * type, target time, reward and brand as strings.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_month;

import java.util.List;

/**
 * Page of pond/transaction_month_money: the "?" prompt and the rows in data.
 */
public class TradingVolumeMonthBean {
    private String prompt;
    /**
     * There is no initializer, so this is null until parsed; code that loops over it must check.
     */
    private List<DataEntity> data;

    public String getPrompt() {
        return prompt;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One terminal and its monthly target.
     */
    public static class DataEntity {
        private String terminal_sn;
        private String target_money;
        /**
         * type is a String here, unlike the int type of IncomDetailBean.
         */
        private String type;
        private String target_time;
        private String reward_money;
        private String brand_name;

        public String getTerminal_sn() {
            return terminal_sn;
        }

        public String getTarget_money() {
            return target_money;
        }

        public String getType() {
            return type;
        }

        public String getTarget_time() {
            return target_time;
        }

        public String getReward_money() {
            return reward_money;
        }

        public String getBrand_name() {
            return brand_name;
        }
    }
}
