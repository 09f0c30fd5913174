/*
 * Pairs each presenter request with its view callbacks: getUserMonthTransaction answers through
 * onBarSuccess or onBarFail, and getUserMonthTransactionList answers through onListSuccess or
 * onListFail, passing isRefresh back to choose between replacing and appending.
 */
package com.daldanix.zhongtuoleague.tribe.user.user_month_transaction;

import com.daldanix.zhongtuoleague.mvp.BasePresenter;
import com.daldanix.zhongtuoleague.mvp.BaseView;

import java.util.List;

public class UserMonthTransactionDetailContract {

    interface View extends BaseView {

        void onBarSuccess(List<UserMonthTransactionBean> list);

        void onBarFail(String errorCode, String errorMessage);

        void onListSuccess(List<UserMonthTransactionIncomBean> list, boolean isRefresh);

        void onListFail(String errorCode, String errorMessage);
    }

    interface Presenter extends BasePresenter<View> {
        void getUserMonthTransaction(String merchant_id, String filter);
        void getUserMonthTransactionList(String merchant_id, String date,String filter,boolean isRefresh);
    }
}
