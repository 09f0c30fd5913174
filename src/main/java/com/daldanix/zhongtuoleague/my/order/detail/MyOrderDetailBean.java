/*
 * Carries one order's full detail for display: receiver and address parts, the product with
 * quantity and amounts, order number and shipping state, courier data, payment type, three
 * timestamps, remarks and terminal info. Every field can only be read from outside the class,
 * through a getter.
 */
package com.daldanix.zhongtuoleague.my.order.detail;

/**
 * One order from goodsorder/order_info, shown flat by MyOrderDetailActivity.
 */
public class MyOrderDetailBean {
    private String receiving_name;
    private String receiving_phone;
    /**
     * The address arrives split into province, city and district names plus the remaining street
     * address, so a full address line has to be assembled from all four.
     */
    private String receiving_province_name;
    private String receiving_city_name;
    private String receiving_district_name;
    private String receiving_address;
    private String goods_name;
    private String goods_brief;
    private String small_img;
    /**
     * Quantity and all money values here are text as received; a total such as goods_money plus
     * express_fee needs each parsed before summing, and a non-numeric value makes parsing fail.
     */
    private String buy_num;
    private String price;
    private String goods_money;
    private String express_fee;
    private String order_num;
    /**
     * 0 未发货, 1 已发货, 2 已完成.
     */
    private int send_out;
    /**
     * "自提" means self pickup: no address and no courier rows.
     */
    private String courier_type;
    private String courier_name;
    private String courier_number;
    private String pay_type;
    /**
     * create_time, pay_time and send_time are plain strings, not parsed dates, so comparing them
     * needs a known format.
     */
    private String create_time;
    private String pay_time;
    private String send_time;
    /**
     * "" hides the remarks block.
     */
    private String remarks;
    /**
     * terminal_num is only text; whether its row appears is decided by terminal_show, not by this
     * value.
     */
    private String terminal_num;
    /**
     * 0 hides the terminal SN row.
     */
    private int terminal_show;

    public String getReceiving_name() {
        return receiving_name;
    }

    public String getReceiving_phone() {
        return receiving_phone;
    }

    public String getReceiving_province_name() {
        return receiving_province_name;
    }

    public String getReceiving_city_name() {
        return receiving_city_name;
    }

    public String getReceiving_district_name() {
        return receiving_district_name;
    }

    public String getReceiving_address() {
        return receiving_address;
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

    public String getBuy_num() {
        return buy_num;
    }

    public String getPrice() {
        return price;
    }

    public String getGoods_money() {
        return goods_money;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    public String getOrder_num() {
        return order_num;
    }

    public int getSend_out() {
        return send_out;
    }

    public String getCourier_type() {
        return courier_type;
    }

    public String getCourier_name() {
        return courier_name;
    }

    public String getCourier_number() {
        return courier_number;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getSend_time() {
        return send_time;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTerminal_num() {
        return terminal_num;
    }

    public int getTerminal_show() {
        return terminal_show;
    }
}
