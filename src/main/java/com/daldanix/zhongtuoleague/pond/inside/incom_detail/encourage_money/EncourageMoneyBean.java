/*
 * Wraps the per-brand activation rows under data. Each row keeps an activation count, its target,
 * act_time, a date and reward_money as strings; only brand_id is an int.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.encourage_money;

import java.util.List;

/**
 * Page of pond/hearten_money; the rows are in data.
 */
public class EncourageMoneyBean {
    /**
     * There is no initializer, so this is null until parsed; code that loops over it must check.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Activations of one brand; act_time is "YYYY-MM...".
     */
    public static class DataEntity {
        private int brand_id;
        private String brand_name;
        private String act_time;
        private String act_num;
        private String target_num;
        private String date;
        private String reward_money;

        public int getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getAct_time() {
            return act_time;
        }

        public String getAct_num() {
            return act_num;
        }

        public String getTarget_num() {
            return target_num;
        }

        public String getDate() {
            return date;
        }

        public String getReward_money() {
            return reward_money;
        }
    }
}
