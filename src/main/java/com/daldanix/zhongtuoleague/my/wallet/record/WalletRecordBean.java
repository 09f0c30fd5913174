/*
 * Plain data holder for a grouped record response: a string p plus a list of groups. Each group
 * has a month label and its entries, and every entry value is a String.
 */
package com.daldanix.zhongtuoleague.my.wallet.record;

import java.util.List;

public class WalletRecordBean {

    /**
     * Kept as a String, so any paging number carried here has to be parsed by the reader.
     */
    private String p;
    private List<GroupEntity> group;

    public void setP(String p) {
        this.p = p;
    }

    public void setGroup(List<GroupEntity> group) {
        this.group = group;
    }

    public String getP() {
        return p;
    }

    public List<GroupEntity> getGroup() {
        return group;
    }

    public static class GroupEntity {

        /**
         * Label under which the group's entries are collected.
         */
        private String month;
        private List<ListEntity> list;

        public void setMonth(String month) {
            this.month = month;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public String getMonth() {
            return month;
        }

        public List<ListEntity> getList() {
            return list;
        }

        public static class ListEntity {

            /**
             * Money and times are stored as raw strings, so no rounding, parsing or time-zone
             * handling happens here.
             */
            private String bill_id;
            private String type_id;
            private String money;
            private String directions;
            private String create_time;

            public void setBill_id(String bill_id) {
                this.bill_id = bill_id;
            }

            public void setType_id(String type_id) {
                this.type_id = type_id;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setDirections(String directions) {
                this.directions = directions;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getBill_id() {
                return bill_id;
            }

            public String getType_id() {
                return type_id;
            }

            public String getMoney() {
                return money;
            }

            public String getDirections() {
                return directions;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
