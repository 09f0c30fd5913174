/*
 * Pairs the chart-and-list screen with its presenter: the presenter fetches month totals and paged
 * merchant rows, then reports each outcome through the View callbacks.
 */
package com.daldanix.zhongtuoleague.tribe.user.monthtotal;

import com.daldanix.zhongtuoleague.mvp.BasePresenter;
import com.daldanix.zhongtuoleague.mvp.BaseView;

import java.util.List;

public class UserMonthTotalContract {
    interface View extends BaseView {

        void onBarSuccess(List<UserMonthTotalBean> list);

        void onBarFail(String errorCode, String errorMessage);

        void onListSuccess(List<UserMonthIncomBean> list,boolean isRefresh);

        void onListFail(String errorCode, String errorMessage);

    }

    interface Presenter extends BasePresenter<View> {
        void getMonthTransaction(String filter);

        /**
         * isRefresh true restarts the list at page one.
         */
        void getListTransaction(String filter, String date,boolean isRefresh);
    }
}
