package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_recommendation_award;

import com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_bonus.ActivationBonusBean;

/**
 * One row of pond/act_recommend: a pond/act_reward row with the goods and the ally.
 */
public class ActivationRecommendationAwardBean extends ActivationBonusBean {

    private String goods_name;
    private String other_nickname;

    public String getGoods_name() {
        return goods_name;
    }

    public String getOther_nickname() {
        return other_nickname;
    }
}
