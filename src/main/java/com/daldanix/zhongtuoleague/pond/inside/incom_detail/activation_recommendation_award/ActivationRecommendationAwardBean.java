package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_recommendation_award;

/**
 * One row of pond/act_recommend.
 */
public class ActivationRecommendationAwardBean {
    private String sn;
    private String create_time;
    private String money;
    private String comment;
    private String brand_name;
    private String goods_name;
    private String other_nickname;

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

    public String getGoods_name() {
        return goods_name;
    }

    public String getOther_nickname() {
        return other_nickname;
    }
}
