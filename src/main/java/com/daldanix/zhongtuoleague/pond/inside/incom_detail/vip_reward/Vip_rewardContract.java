/*
 * Pairs the VIP reward screen's view callbacks with the presenter request that feeds them.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.vip_reward;

import com.daldanix.zhongtuoleague.mvp.BasePresenter;
import com.daldanix.zhongtuoleague.mvp.BaseView;

import java.util.List;

public class Vip_rewardContract {
    interface View extends BaseView {
        void OnSuccess(List<VipRewardBean> list,boolean isInit);
        void OnFail(String code, String mes);
    }

    interface Presenter extends BasePresenter<Vip_rewardContract.View>{
        /**
         * When isInit is true the presenter restarts at page 1 with a new list; when it is false
         * it appends the next page.
         */
        void getVipRewardList(String year, String month, String rule_id,boolean isInit);
    }
}
