/*
 * Carries one month of the balance record: a date label, expense and income totals, and that
 * month's entries. Each entry holds an int type plus name, date, money, goods name, order number
 * and log id as text, and every field in both classes has a getter and a setter.
 */
package com.daldanix.zhongtuoleague.my.wallet.record;

import java.util.List;

/**
 * One month of user/balance_list: the month label, its expense and income totals, and its
 * entries.
 */
public class WBean {

    private String date;
    /**
     * The totals are text as received; nothing here sums the entries, so they need not match the
     * detail list.
     */
    private String expand;
    private String income;
    private List<DetailEntity> detail;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public List<DetailEntity> getDetail() {
        return detail;
    }

    /**
     * Stores the given list itself, not a copy, so later edits to it change this month.
     */
    public void setDetail(List<DetailEntity> detail) {
        this.detail = detail;
    }

    /**
     * One entry. type picks the detail screen: 0 profit, 3 order, 4 withdrawal, 18 to 20 credit.
     */
    public static class DetailEntity {

        private int type;
        private String name;
        /**
         * Each entry's own date, apart from the month label above.
         */
        private String date;
        private String money;
        private String goods_name;
        private String order_num;
        /**
         * log_id is text even though it is an id; parse it before any numeric use.
         */
        private String log_id;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getLog_id() {
            return log_id;
        }

        public void setLog_id(String log_id) {
            this.log_id = log_id;
        }
    }
}
