/*
 * Holds one page of terminal records: a page number, a ter_num count, and the group list whose
 * GroupEntity rows UserSnAdapter displays. Both classes are plain mutable holders with a getter
 * and setter per field and no checks, so unset int fields stay 0 and unset object fields stay
 * null. Every GroupEntity field except id is a String, which is why the adapter compares status
 * and is_enjoy as text.
 */
package com.daldanix.zhongtuoleague.tribe.user.sn;

import java.util.List;

public class UserSnBean {

    private int page;
    private int ter_num;
    /**
     * Stays null until setGroup runs; passing that null to UserSnAdapter.setList is handled, since
     * getItemCount then returns 0.
     */
    private List<GroupEntity> group;


    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTer_num() {
        return ter_num;
    }

    public void setTer_num(int ter_num) {
        this.ter_num = ter_num;
    }

    /**
     * Returns the stored list itself, so handing it to the adapter shares one list between the
     * bean and the adapter.
     */
    public List<GroupEntity> getGroup() {
        return group;
    }

    public void setGroup(List<GroupEntity> group) {
        this.group = group;
    }

    /**
     * One terminal row. The adapter reads goods_name, sn, merchant_number, status, is_enjoy and
     * body; it does not display the other fields.
     */
    public static class GroupEntity {

        private String sn;
        /**
         * The only numeric field here; it reads 0 when never set.
         */
        private int id;
        private String user_id;
        private String active_user_id;
        /**
         * The adapter puts a fixed label in front of this value, so a null value prints as the
         * text null after the label.
         */
        private String merchant_number;
        private String goodsclass_id;
        /**
         * The adapter matches this against five fixed status texts exactly, so even a trailing
         * space selects no icon.
         */
        private String status;
        private String is_mcnet;
        private String goods_id;
        private String rule_id;
        private String class_name;
        private String active_money;
        private String active_coupon;
        /**
         * Kept as text, so a value such as "01" or " 1" does not match the adapter's "1" and shows
         * no icon.
         */
        private String is_enjoy;
        /**
         * The adapter sets this into contentTv; a null body leaves that view empty.
         */
        private String body;
        private String title;
        private String content;
        private String goods_name;
        private String rule_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getActive_user_id() {
            return active_user_id;
        }

        public void setActive_user_id(String active_user_id) {
            this.active_user_id = active_user_id;
        }

        public String getMerchant_number() {
            return merchant_number;
        }

        public void setMerchant_number(String merchant_number) {
            this.merchant_number = merchant_number;
        }

        public String getGoodsclass_id() {
            return goodsclass_id;
        }

        public void setGoodsclass_id(String goodsclass_id) {
            this.goodsclass_id = goodsclass_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_mcnet() {
            return is_mcnet;
        }

        public void setIs_mcnet(String is_mcnet) {
            this.is_mcnet = is_mcnet;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getRule_id() {
            return rule_id;
        }

        public void setRule_id(String rule_id) {
            this.rule_id = rule_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getActive_money() {
            return active_money;
        }

        public void setActive_money(String active_money) {
            this.active_money = active_money;
        }

        public String getActive_coupon() {
            return active_coupon;
        }

        public void setActive_coupon(String active_coupon) {
            this.active_coupon = active_coupon;
        }

        public String getIs_enjoy() {
            return is_enjoy;
        }

        public void setIs_enjoy(String is_enjoy) {
            this.is_enjoy = is_enjoy;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getRule_name() {
            return rule_name;
        }

        public void setRule_name(String rule_name) {
            this.rule_name = rule_name;
        }
    }
}
