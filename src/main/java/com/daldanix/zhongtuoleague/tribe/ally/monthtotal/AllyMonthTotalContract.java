/*
 * Pairs the month-statistics view with its presenter: the bar request answers through onBarSuccess
 * or onBarFail, the member list through onListSuccess or onListFail.
 */
package com.daldanix.zhongtuoleague.tribe.ally.monthtotal;

import com.daldanix.zhongtuoleague.mvp.BasePresenter;
import com.daldanix.zhongtuoleague.mvp.BaseView;

import java.util.List;

public class AllyMonthTotalContract {

    interface View extends BaseView {

        void onBarSuccess(List<AllyMonthTotalBean> list);
        void onBarFail(String errorCode, String errorMessage);

        /**
         * The flag is the request's refresh flag; the view replaces its list when true and appends
         * when false.
         */
        void onListSuccess(List<AllyMonthTotalIncomBean> list,boolean isShow);
        void onListFail(String errorCode, String errorMessage);
    }

    interface Presenter extends BasePresenter<View> {

        void getBarAllyMonthTotal(String filter);
        void getListAllyMonthTotal(String filter,String date,boolean IsRefresh);
    }
}
