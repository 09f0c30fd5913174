/*
 * Performs the two network requests for the monthly turnover screen and hands their results to the
 * attached view. getBarData fetches the per-month totals for a filter and ally, and getListData
 * fetches the records of one month. Each response is parsed with Gson into a typed list. mView is
 * checked before each callback, so a response that arrives when no view is attached is dropped.
 */
package com.daldanix.zhongtuoleague.tribe.ally.ally_month_turnover;

import com.google.gson.reflect.TypeToken;
import com.daldanix.zhongtuoleague.mvp.BasePresenterImpl;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 盟友月交易额
 */
public class AllyMonthTurnoverPresenter extends BasePresenterImpl<AllyMonthTurnoverContract.View> implements AllyMonthTurnoverContract.Presenter {

    @Override
    public void getBarData(String filter,String user_id) {
        // The error code is turned into a String for onBarFail.
        Request.ally_twelve_month_detail(filter,user_id,new MStringCallback() {
            @Override
            public void onError(int e, String error) {
                if (mView != null)
                    mView.onBarFail(String.valueOf(e), error);
            }

            @Override
            public void onSuccess(String response,int currentPage, int totalPage,String msg) {
                // The TypeToken keeps the element type, so Gson builds AllyMonthTurnoverBean
                // objects rather than untyped maps; an empty JSON array gives an empty list.
                List<AllyMonthTurnoverBean> list = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<AllyMonthTurnoverBean>>() {
                }.getType());
                if (mView != null)
                    mView.onBarSuccess(list);
            }
        });
    }

    @Override
    public void getListData(String filter, String date, String user_id,boolean isRefresh) {
        // Takes the same filter as the bar request plus the date of the selected bar.
        Request.ally_record_list(filter,date,user_id,new MStringCallback() {
            @Override
            public void onError(int e, String error) {
                if (mView != null)
                    mView.onListFail(String.valueOf(e), error);
            }

            @Override
            public void onSuccess(String response, int currentPage, int totalPage, String msg) {
                // Parsed the same way as the bar data, but into AllyMonthTurnoverIncomBean rows.
                List<AllyMonthTurnoverIncomBean> list = JsonUtils.getGson().fromJson(response,new TypeToken<ArrayList<AllyMonthTurnoverIncomBean>>(){
                }.getType());
                if (mView != null)
                    mView.onListSuccess(list,isRefresh);
            }

        });
    }
}
