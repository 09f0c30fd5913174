/*
 * Pairs one tab's view with its presenter. OnTransactionMoney requests a page of rows for a tab
 * type, and the result returns through OnSuccess with the caller's isRefresh flag, or through
 * OnFail.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_reward.tradingvolumereward;

import com.daldanix.zhongtuoleague.mvp.BasePresenter;
import com.daldanix.zhongtuoleague.mvp.BaseView;

import java.util.List;

public class TradingVolumeRewardContract {
    interface View extends BaseView {
        public void OnSuccess(List<TradingVolumeRewardBean> list, boolean isRefresh);

        public void OnFail(String code, String msg);
    }

    interface Presenter extends BasePresenter<View> {
        public void OnTransactionMoney(String rule_id, String year, String month, String type, boolean isRefresh);
    }
}
