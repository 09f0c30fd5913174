/*
 * Declares the view and presenter interfaces that the reward list screen and its presenter use to
 * talk to each other.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.volume_chieve_reward;

import com.daldanix.zhongtuoleague.mvp.BasePresenter;
import com.daldanix.zhongtuoleague.mvp.BaseView;

import java.util.List;

public class VolumeChieveRewardContract {

    interface Presenter extends BasePresenter<VolumeChieveRewardContract.View> {
        void getVolumeChieveRewardList(String year, String month, String rule_id, boolean isRefresh);
    }

    interface View extends BaseView {
        void OnSuccess(List<VolumeChieveRewardBean.DataEntity> list, boolean isRefresh);

        void OnFail(String code, String message);

        /**
         * Called with the prompt text from each successful page, just before OnSuccess.
         */
        void OnPromp(String prompt);
    }
}
