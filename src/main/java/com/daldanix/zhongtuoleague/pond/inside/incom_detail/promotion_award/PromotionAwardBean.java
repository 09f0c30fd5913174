/*
 * Holds one reward row as strings: avatar, nickname, time, amount and brand. ShopAwardBean extends
 * it with goods_name, so the shared fields belong here.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.promotion_award;

/**
 * One row of pond/expand_reward (also pond/culture_reward).
 */
public class PromotionAwardBean {
    private String avatar;
    private String other_nickname;
    private String create_time;
    private String money;
    private String brand_name;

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
}
