/*
 * Fetches reward rows page by page for the fragment and keeps the pages loaded so far in one list.
 * A refresh starts a new list at page 1; a load-more requests the current page and appends it.
 * Each call takes a sequence number, and only the answer to the latest call reaches the view, so a
 * late reply from an older request is dropped.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_reward.tradingvolumereward;

import com.google.gson.reflect.TypeToken;
import com.daldanix.zhongtuoleague.mvp.BasePresenterImpl;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TradingVolumeRewardPresenter extends BasePresenterImpl<TradingVolumeRewardContract.View> implements TradingVolumeRewardContract.Presenter {
    private List<TradingVolumeRewardBean> list = new ArrayList<>();
    /**
     * Sent with every request and reset to 1 on refresh.
     */
    private int page = 1;
    private int requestSeq = 0;

    @Override
    public void OnTransactionMoney(String rule_id, String year, String month, String type, boolean isRefresh) {
        if (isRefresh) {
            // A new list is started; the adapter keeps the old one until the answer arrives.
            list = new ArrayList<>();
            page = 1;
        }
        // Example: a refresh (seq 3) followed by a tab switch (seq 4) before the first reply means
        // reply 3 is ignored. Errors go to the view whatever their sequence.
        final int seq = ++requestSeq;
        Request.pond_transaction_money(rule_id, year, month, type, String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                mView.OnFail(String.valueOf(errorCode), errorMessage);
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                if (seq != requestSeq) {
                    return;
                }
                if (isRefresh) {
                    setContent(response, true);
                } else {
                    setContent(response, false);
                }
            }
        });
    }

    private void setContent(String response, boolean isRefresh) {
        // Parses the response as a JSON array of rows.
        List<TradingVolumeRewardBean> list1 = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<TradingVolumeRewardBean>>() {
        }.getType());
        // An empty load-more page reports nothing to the view and leaves page unchanged, so the
        // next load-more asks for the same page again.
        if (list1.size() > 0) {
            if (list == null) {
                list = list1;
            } else {
                list.addAll(list1);
            }
            mView.OnSuccess(list, isRefresh);
            // Example: a refresh returns 10 rows and page becomes 2; a load-more returns 5, the
            // list holds 15 and page becomes 3.
            page++;
        } else if (isRefresh) {
            mView.OnSuccess(list, true);
        }
    }
}
