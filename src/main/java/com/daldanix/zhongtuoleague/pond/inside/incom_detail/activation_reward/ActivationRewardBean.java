/*
 * Wraps the per-brand rows under the key group. Each row pairs an activation count with its
 * target, a date and a reward total, all strings except the int brand_id.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_reward;

import java.util.List;

/**
 * Page of pond/act_nums_award; the rows are in group.
 */
public class ActivationRewardBean {
    /**
     * There is no initializer, so this is null until parsed; code that loops over it must check.
     */
    private List<GroupEntity> group;

    public List<GroupEntity> getGroup() {
        return group;
    }

    /**
     * Activations of one brand against its target.
     */
    public static class GroupEntity {
        private int brand_id;
        private String brand_name;
        private String act_num;
        private String target_num;
        private String date;
        private String count_reward_money;

        public int getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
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

        public String getCount_reward_money() {
            return count_reward_money;
        }
    }
}
