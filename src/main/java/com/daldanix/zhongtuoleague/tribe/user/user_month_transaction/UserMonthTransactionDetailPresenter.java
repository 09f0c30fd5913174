/*
 * Fetches a merchant's monthly totals and one month's entries through Request, parses each JSON
 * response with Gson into a list of beans, and hands the list to the attached view. Both calls are
 * asynchronous, and their results arrive on MStringCallback. Errors are forwarded with the numeric
 * code converted to a string. mView is checked before each delivery, so a response that arrives
 * with no view attached is dropped. For the entry list, the isRefresh flag is captured and
 * returned unchanged, and a page counter is reset on refresh and advanced after each non-empty
 * response.
 */
package com.daldanix.zhongtuoleague.tribe.user.user_month_transaction;

import com.google.gson.reflect.TypeToken;
import com.daldanix.zhongtuoleague.mvp.BasePresenterImpl;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class UserMonthTransactionDetailPresenter extends BasePresenterImpl<UserMonthTransactionDetailContract.View>
        implements UserMonthTransactionDetailContract.Presenter{

    /**
     * Starts at 1, goes back to 1 on every refresh, and goes up by one per non-empty entry
     * response.
     */
    private int page = 1;
    @Override
    public void getUserMonthTransaction(String merchant_id, String filter) {
        Request.tribe_merchant_detail_month_transaction(merchant_id, filter, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (mView != null) {
                    mView.onBarFail(String.valueOf(errorCode), errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // A TypeToken is needed because the list's element type is erased at runtime;
                // without it Gson could not build UserMonthTransactionBean objects.
                List<UserMonthTransactionBean> list = JsonUtils.getGson().fromJson(response,new TypeToken<ArrayList<UserMonthTransactionBean>>(){}.getType());
                if (mView != null) {
                    mView.onBarSuccess(list);
                }
            }
        });
    }

    @Override
    public void getUserMonthTransactionList(String merchant_id, String date, String filter, boolean isRefresh) {
        if (isRefresh)
            page = 1;
        Request.tribe_merchant_detail_day_transaction(merchant_id, date,filter, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (mView != null) {
                    mView.onListFail(String.valueOf(errorCode), errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                List<UserMonthTransactionIncomBean> mylist = JsonUtils.getGson().fromJson(response,new TypeToken<ArrayList<UserMonthTransactionIncomBean>>(){}.getType());
                // An empty response leaves the counter unchanged; the field has to be qualified
                // because the callback's own page parameter shadows it.
                if(mylist.size()<1){
                }else {
                    UserMonthTransactionDetailPresenter.this.page++;
                }
                if (mView != null) {
                    // The isRefresh value given to the request is returned as it is, so the view
                    // knows whether to replace its rows or append to them.
                    mView.onListSuccess(mylist, isRefresh);
                }
            }
        });
    }
}
