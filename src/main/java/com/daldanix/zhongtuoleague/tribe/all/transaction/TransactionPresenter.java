/*
 * Fetches the period totals and the paged transaction list, parses each JSON reply with Gson into
 * bean lists, and passes them to the view when one is attached. A refresh resets the list's page
 * counter to 1. The counter advances only after a non-empty reply to a request made since the
 * latest refresh.
 */
package com.daldanix.zhongtuoleague.tribe.all.transaction;

import com.google.gson.reflect.TypeToken;
import com.daldanix.zhongtuoleague.mvp.BasePresenterImpl;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TransactionPresenter extends BasePresenterImpl<TransactionContract.View> implements TransactionContract.Presenter {
    /**
     * Next page number to request for the transaction list.
     */
    private int page = 1;

    /**
     * Counts refreshes, so that a reply to a request sent before the last refresh leaves the page alone.
     */
    private int generation = 0;

    @Override
    public void getBarData(String filter) {
        Request.statistics_transaction_top(filter, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // The view may have detached by the time the reply arrives, so each callback
                // checks mView first.
                if (mView!=null){
                    mView.onBarFail(String.valueOf(errorCode),errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                List<TransactionBarBean> mylist = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<TransactionBarBean>>() {
                }.getType());
                if (mView!=null){
                    mView.onBarSuccess(mylist);
                }
            }
        });
    }

    @Override
    public void getFromData(String type, String date, String filter, boolean isRefresh) {
        if (isRefresh){
            page = 1;
            // Bumping the generation makes replies to earlier requests fail the check in
            // onSuccess, so they no longer advance the page.
            generation++;
        }
        // Records which refresh this request belongs to, for comparison when its reply arrives.
        final int requestGeneration = generation;
        Request.statistics_transaction_bottom(type, date, String.valueOf(page),filter, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (mView!=null){
                    mView.onFromFail(String.valueOf(errorCode),errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int p, int id, String msg) {
                List<TeamTransactionBean> mylist = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<TeamTransactionBean>>() {
                }.getType());
                // An empty page leaves page unchanged, so the next load-more asks for the same
                // page again.
                if (mylist.size()>0 && requestGeneration == generation){
                    page++;
                }
                if (mView!=null){
                    mView.onFromSuccess(mylist,isRefresh);
                }
            }
        });
    }
}
