/*
 * Carries one page of the order list: the next-page number and the orders on it, each with ids,
 * product name and brief, two image URLs, shipping state, quantity and price.
 */
package com.daldanix.zhongtuoleague.my.order;

import java.util.List;

/**
 * One page of goodsorder/orderlists. page is the page to ask for next.
 */
public class MyOrderBean {
    private int page;
    private List<GroupEntity> group;

    public int getPage() {
        return page;
    }

    public List<GroupEntity> getGroup() {
        return group;
    }

    /**
     * Static, so an order entry can be built with no enclosing page instance.
     */
    public static class GroupEntity {
        private int order_id;
        private int goods_id;
        private String goods_name;
        private String goods_brief;
        private String small_img;
        private String cover_img;
        /**
         * 0 未发货, 1 已发货, 2 已完成.
         */
        private int send_out;
        /**
         * buy_num and price are kept as text, so any arithmetic on them needs parsing first, and
         * parsing can fail on a non-numeric value.
         */
        private String buy_num;
        private String price;

        public int getOrder_id() {
            return order_id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_brief() {
            return goods_brief;
        }

        public String getSmall_img() {
            return small_img;
        }

        public String getCover_img() {
            return cover_img;
        }

        public int getSend_out() {
            return send_out;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public String getPrice() {
            return price;
        }
    }
}
