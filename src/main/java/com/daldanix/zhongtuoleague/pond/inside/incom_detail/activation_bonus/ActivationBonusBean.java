/*
 * Holds one activation reward row as strings, read through getters only.
 * ActivationRecommendationAwardBean extends it, so the fields here are shared by both.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_bonus;

/**
 * One row of pond/act_reward.
 */
public class ActivationBonusBean {
    private String sn;
    private String create_time;
    private String money;
    private String comment;
    private String brand_name;

    public String getSn() {
        return sn;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getMoney() {
        return money;
    }

    public String getComment() {
        return comment;
    }

    public String getBrand_name() {
        return brand_name;
    }
}
