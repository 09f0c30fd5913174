/*
 * Fetches one month's rows page by page and keeps them in one growing list that it passes to the
 * view. A refresh asks for page 1 and raises a generation counter, so late answers to older
 * requests are dropped. A load-more asks for the current page and is skipped while any request is
 * pending. Each accepted response clears the loading flag and sends the prompt. When rows came
 * back, it also appends them and advances the page.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_month;

import com.daldanix.zhongtuoleague.mvp.BasePresenterImpl;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TradingVolumeMonthPresenter extends BasePresenterImpl<TradingVolumeMonthContract.View> implements TradingVolumeMonthContract.Presenter {

    private List<TradingVolumeMonthBean.DataEntity> list = new ArrayList<>();
    /**
     * Next page a load-more will ask for; after a refresh with rows it is 2, after one with no
     * rows it stays 1.
     */
    private int page = 1;
    /**
     * Goes up with each refresh, so responses to older requests are ignored.
     */
    private int generation;
    /**
     * True while a request for the current generation is still waiting for its response.
     */
    private boolean loading;

    @Override
    public void getData(String year, String month, String rule_id, final boolean isRefresh) {
        /*
        获取月交易量数据
         */
        if (!isRefresh && loading) {
            return;
        }
        if (isRefresh) {
            // The list and page are reset when the response arrives.
            generation++;
        }
        loading = true;
        final int gen = generation;
        // Example: a refresh answers with rows and page goes from 1 to 2; the next load-more sends
        // "2", and a load-more that gets no rows leaves page at 2, so the following one asks for
        // page 2 again.
        Request.pond_transaction_month_money(year, month, rule_id, String.valueOf(isRefresh ? 1 : page), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Example: refresh A takes generation 1 and refresh B takes generation 2 before A
                // answers; A's callback sees 1 != 2 and returns without touching loading or the
                // view.
                if (gen != generation) {
                    return;
                }
                loading = false;
                if (mView != null) {
                    mView.OnFail(String.valueOf(errorCode), errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                if (gen != generation) {
                    return;
                }
                loading = false;
                // With no view attached the response is dropped, and the list and page stay as
                // they were.
                if (mView != null) {
                    if (isRefresh) {
                        setContent(response, true);
                    } else {
                        setContent(response, false);
                    }
                }
            }
        });
    }

    private void setContent(String response, boolean isInit) {

        TradingVolumeMonthBean tradingVolumeMonthBean = JsonUtils.parse2Obj(response, TradingVolumeMonthBean.class);
        List<TradingVolumeMonthBean.DataEntity> mylist =  tradingVolumeMonthBean.getData();
        String prompt = tradingVolumeMonthBean.getPrompt();
        mView.OnPrompt(prompt);
        // Clearing in place keeps the adapter, which holds this same list object, in step.
        if (isInit) {
            list.clear();
            page = 1;
        }
        // A load-more with no rows sends nothing to the view apart from the prompt.
        if (mylist.size() > 0) {
            if (list == null) {
                list = mylist;
            } else {
                list.addAll(mylist);
            }
            mView.OnSuccess(list, isInit);
            page++;
        } else if (isInit) {
            // 刷新无数据时也要通知界面，显示空布局
            mView.OnSuccess(list, true);
        }
    }
}
