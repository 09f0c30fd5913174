/*
 * Pairs the detail screen's view and presenter interfaces. getEmdList requests a page, and the
 * view gets back the rows with the same isRefresh flag, or a code and message on error.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.encourage_money.detail;

import com.daldanix.zhongtuoleague.mvp.BasePresenter;
import com.daldanix.zhongtuoleague.mvp.BaseView;

import java.util.List;

public class EncourageMoneyDetailContract {
    interface View extends BaseView {
        void OnSuccess(List<EncourageMoneyDetailBean.GroupEntity> list, boolean isRefresh);

        void OnFile(String code, String msg);

    }

    interface Presenter extends BasePresenter<View> {
        void getEmdList(String year, String month, String brand_id,boolean isRefresh);

    }
}
