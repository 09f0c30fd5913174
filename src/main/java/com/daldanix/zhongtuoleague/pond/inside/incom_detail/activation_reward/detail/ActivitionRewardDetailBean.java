/*
 * Holds the terminal list of one page. EncourageMoneyDetailBean extends it unchanged, so a change
 * to any field here changes both.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_reward.detail;

import java.util.List;

/**
 * Page of pond/brand_terminal_list; the terminals are in group.
 */
public class ActivitionRewardDetailBean {
    private List<GroupEntity> group;

    public List<GroupEntity> getGroup() {
        return group;
    }

    /**
     * One activated terminal.
     */
    public static class GroupEntity {
        private String sn;
        private String act_time;

        public String getSn() {
            return sn;
        }

        public String getAct_time() {
            return act_time;
        }
    }
}
