/*
 * Plain data holder for one payment option, filled from the pay list response and read only
 * through getters.
 */
package com.daldanix.zhongtuoleague.home.material_purchas.sure_order;

/**
 * One payment method from goodsorder_pay_list. paytype_id: 1 Alipay, 2 balance, 3 coupon;
 * status: 0 usable, 1 not usable for this order.
 */
public class PayDetailFragmentBean {

    private int paytype_id;
    private String name;
    private String icon;
    private int status;
    /**
     * The balance and the two coupon amounts are kept as strings, exactly as received, with no
     * number parsing.
     */
    private String balance;
    /**
     * The user's coupon and the goods coupon are separate values; nothing here decides which one
     * applies.
     */
    private String user_coupon;
    private String goods_coupon;

    public int getPaytype_id() {
        return paytype_id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public int getStatus() {
        return status;
    }

    public String getBalance() {
        return balance;
    }

    public String getUser_coupon() {
        return user_coupon;
    }

    public String getGoods_coupon() {
        return goods_coupon;
    }
}
