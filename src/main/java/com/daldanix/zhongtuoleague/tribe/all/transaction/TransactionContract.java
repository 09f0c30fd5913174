/*
 * Pairs the presenter's two requests, one for the period bars and one for the paged transaction
 * list, with the view callbacks that receive each result or failure.
 */
package com.daldanix.zhongtuoleague.tribe.all.transaction;

import com.daldanix.zhongtuoleague.mvp.BasePresenter;
import com.daldanix.zhongtuoleague.mvp.BaseView;

import java.util.List;

public class TransactionContract {
    interface Presenter extends BasePresenter<View> {
        void getBarData(String filter);
        /**
         * isRefresh true restarts from the first page; false asks for the next page after the ones
         * already loaded.
         */
        void getFromData(String type,String date,String filter,boolean isRefresh);
    }

    interface View extends BaseView {
        void onBarSuccess(List<TransactionBarBean> list);
        void onBarFail(String code,String msg);
        void onFromSuccess(List<TeamTransactionBean> list,boolean isRefresh);
        void onFromFail(String code,String msg);
    }
}
