/*
 * Pairs the screen's callbacks with its single request: the activity calls getArdList, and the
 * presenter answers with OnSuccess or OnFial, passing isRefresh back unchanged.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_reward.detail;

import com.daldanix.zhongtuoleague.mvp.BasePresenter;
import com.daldanix.zhongtuoleague.mvp.BaseView;

import java.util.List;

public class ActivationRewardDetailContract {

    interface View extends BaseView {

        void OnSuccess(List<ActivitionRewardDetailBean.GroupEntity> list, boolean isRefresh);

        void OnFial(String code, String message);

    }

    interface Presenter extends BasePresenter<View> {
        void getArdList(String year, String month, String brand_id, boolean isRefresh);

    }


}
