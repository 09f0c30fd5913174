package com.daldanix.zhongtuoleague.pond.inside.incom_detail.shop_award;

import com.daldanix.zhongtuoleague.pond.inside.incom_detail.promotion_award.PromotionAwardBean;

/**
 * One row of pond/buy_reward: a pond/expand_reward row with the goods.
 */
public class ShopAwardBean extends PromotionAwardBean {

    private String goods_name;

    public String getGoods_name() {
        return goods_name;
    }
}
