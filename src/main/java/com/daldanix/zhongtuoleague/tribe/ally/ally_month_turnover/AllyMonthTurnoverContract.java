/*
 * Defines the agreement between the monthly turnover screen and its presenter. The presenter
 * starts the bar and list requests, and the view receives each result or failure through a
 * separate callback.
 */
package com.daldanix.zhongtuoleague.tribe.ally.ally_month_turnover;

import com.daldanix.zhongtuoleague.mvp.BasePresenter;
import com.daldanix.zhongtuoleague.mvp.BaseView;

import java.util.List;

public class AllyMonthTurnoverContract {

    /**
     * Failures pass the numeric error code as a string together with the message.
     */
    interface View extends BaseView {
        void onBarSuccess(List<AllyMonthTurnoverBean> list);                                                  //柱形图数据
        void onBarFail(String errorCode, String msg);                                                         //柱形图请求失败
        void onListSuccess(List<AllyMonthTurnoverIncomBean> list, boolean isRefresh);                                  //列表数据
        void onListFail(String errorCode, String msg);                                                        //列表请求失败
    }

    interface Presenter extends BasePresenter<AllyMonthTurnoverContract.View> {
        void getBarData(String filter, String user_id);                                                        //请求柱形图数据
        /**
         * isRefresh is returned as it was given, through onListSuccess.
         */
        void getListData(String filter, String date, String user_id, boolean isRefresh);                       //请求列表数据
    }
}
