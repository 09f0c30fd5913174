/*
 * Pairs the monthly list screen with its presenter: getData(year, month, rule_id, isRefresh)
 * requests a page, and the view receives the prompt text, the accumulated rows with the refresh
 * flag, or an error code and message.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_month;

import com.daldanix.zhongtuoleague.mvp.BasePresenter;
import com.daldanix.zhongtuoleague.mvp.BaseView;

import java.util.List;

public class TradingVolumeMonthContract {
    interface View extends BaseView {
        void OnSuccess(List<TradingVolumeMonthBean.DataEntity> list, boolean isRefresh);

        void OnFail(String code, String message);

        void OnPrompt(String prompt);
    }

    interface Presenter extends BasePresenter<View> {
        /*
        获取月交易量数据
         */
        void getData(String year,String month,String rule_id,boolean isRefresh);
    }
}
