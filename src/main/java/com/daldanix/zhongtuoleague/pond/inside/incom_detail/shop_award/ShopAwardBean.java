package com.daldanix.zhongtuoleague.pond.inside.incom_detail.shop_award;

/**
 * One row of pond/buy_reward.
 */
public class ShopAwardBean {
    private String avatar;
    private String other_nickname;
    private String create_time;
    private String money;
    private String brand_name;
    private String goods_name;

    public String getAvatar() {
        return avatar;
    }

    public String getOther_nickname() {
        return other_nickname;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getMoney() {
        return money;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getGoods_name() {
        return goods_name;
    }
}
