package com.daldanix.zhongtuoleague.home.material_purchas.sure_order;

/**
 * A row of the payment method list, built on the client from PayDetailFragmentBean. type is the
 * row's view type: 0 a usable method, 1 an unusable one, 2 the separator before the unusable ones.
 */
public class MyPayDetailFragmentBean {

    private int paytype_id;
    private String name;
    private String icon;
    private int status;
    private String user_coupon;
    private String balance;
    private String goods_coupon;
    private int type;

    public MyPayDetailFragmentBean(int paytype_id, String name, String icon, int status, String user_coupon,
                                   String balance, String goods_coupon, int type) {
        this.paytype_id = paytype_id;
        this.name = name;
        this.icon = icon;
        this.status = status;
        this.user_coupon = user_coupon;
        this.balance = balance;
        this.goods_coupon = goods_coupon;
        this.type = type;
    }

    public int getPaytype_id() {
        return paytype_id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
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

    public int getType() {
        return type;
    }
}
