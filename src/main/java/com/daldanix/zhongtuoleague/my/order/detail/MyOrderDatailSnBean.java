/*
 * Carries the terminals of one order, each pairing its goods class name with its sn string; the
 * group list is returned as stored.
 */
package com.daldanix.zhongtuoleague.my.order.detail;

import java.util.List;

/**
 * The terminals of one order, from goodsorder/show_terminal.
 */
public class MyOrderDatailSnBean {
    private List<GroupEntity> group;

    public List<GroupEntity> getGroup() {
        return group;
    }

    public static class GroupEntity {
        private String goodsclass_name;
        private String sn;

        public String getGoodsclass_name() {
            return goodsclass_name;
        }

        public String getSn() {
            return sn;
        }
    }
}
