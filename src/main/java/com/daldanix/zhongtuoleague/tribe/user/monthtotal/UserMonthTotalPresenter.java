/*
 * Fetches the monthly totals and the paged merchant list through Request, parses each reply with
 * Gson and passes it to the view while one is attached. The list side keeps a page counter. A
 * refresh resets it to one, and it grows only after a non-empty reply to the latest refresh.
 */
package com.daldanix.zhongtuoleague.tribe.user.monthtotal;

import com.google.gson.reflect.TypeToken;
import com.daldanix.zhongtuoleague.mvp.BasePresenterImpl;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class UserMonthTotalPresenter extends BasePresenterImpl<UserMonthTotalContract.View> implements UserMonthTotalContract.Presenter {


    @Override
    public void getMonthTransaction(String filter) {
        Request.tribe_month_transaction_merchant(filter, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (mView != null) {
                    mView.onBarFail(String.valueOf(errorCode), errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                List<UserMonthTotalBean> list = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<UserMonthTotalBean>>() {
                }.getType());
                if (mView != null) {
                    mView.onBarSuccess(list);
                }
            }
        });
    }



    /**
     * Next page to request; it is sent as a string and advances only in setContent.
     */
    private int page = 1;

    /**
     * Counts refreshes, so that a reply to a request sent before the last refresh leaves the page alone.
     */
    private int generation = 0;

    @Override
    public void getListTransaction(String filter, String date, boolean isRefresh) {
        // Resetting page and bumping generation together means that replies to requests sent
        // before this refresh no longer advance page.
        if (isRefresh) {
            page = 1;
            generation++;
        }
        // Captured now because generation may change before the reply arrives; the callback's own
        // page parameter shadows the field and is not used.
        final int requestGeneration = generation;
        Request.tribe_month_transaction_merchant_list(filter, date, String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (mView != null) {
                    mView.onListFail(String.valueOf(errorCode), errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                if (isRefresh) {
                    setContent(response, true, requestGeneration);
                } else {
                    setContent(response, false, requestGeneration);
                }
            }
        });
    }

    private void setContent(String response, boolean isInit, int requestGeneration) {
        List<UserMonthIncomBean> mylist = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<UserMonthIncomBean>>() {
        }.getType());
        // For example, after a refresh to page 1, a reply with rows moves page to 2, so the next
        // load asks for page 2. An empty reply or a stale generation leaves page unchanged, though
        // the rows still reach the view.
        if (mylist.size() > 0 && requestGeneration == generation) {
            page++;
        }
        if (mView != null) {
            mView.onListSuccess(mylist,isInit);
        }
    }
}
