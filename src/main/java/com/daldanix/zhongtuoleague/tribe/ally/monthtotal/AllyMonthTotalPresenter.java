/*
 * Fetches bar data and the paged member list through Request, parses each JSON reply with Gson,
 * and forwards it to the view while one is attached. Paging state for the member list lives here.
 * A refresh starts again at page one and bumps a generation count. Each non-empty reply from the
 * current generation advances the page for the next load-more.
 */
package com.daldanix.zhongtuoleague.tribe.ally.monthtotal;

import com.google.gson.reflect.TypeToken;
import com.daldanix.zhongtuoleague.mvp.BasePresenterImpl;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AllyMonthTotalPresenter extends BasePresenterImpl<AllyMonthTotalContract.View> implements
    AllyMonthTotalContract.Presenter {

    /**
     * Page number sent with the next list request; starts at 1.
     */
    private int page = 1;

    /**
     * Counts refreshes, so that a reply to a request sent before the last refresh leaves the page alone.
     */
    private int generation = 0;

    @Override
    public void getBarAllyMonthTotal(String filter) {
        Request.ally_twelve_month(filter, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (mView != null) {
                    mView.onBarFail(String.valueOf(errorCode),errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {

                List<AllyMonthTotalBean> list = JsonUtils.getGson()
                        .fromJson(response, new TypeToken<ArrayList<AllyMonthTotalBean>>() {
                        }.getType());
                if (mView != null) {
                    mView.onBarSuccess(list);
                }
            }
        });
    }

    @Override
    public void getListAllyMonthTotal(String filter,String date,boolean IsRefresh) {
        if (IsRefresh) {
            page = 1;
            generation++;
        }
        // Captured so the callback can tell whether a refresh happened after this request was
        // sent.
        final int requestGeneration = generation;

        Request.twelve_ally_list(filter,date, String.valueOf(page),new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (mView != null) {
                    mView.onListFail(String.valueOf(errorCode),errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                List<AllyMonthTotalIncomBean> mylist = JsonUtils.getGson()
                        .fromJson(response, new TypeToken<ArrayList<AllyMonthTotalIncomBean>>() {
                        }.getType());
                // Only a non-empty reply from the current generation moves the page on; the outer
                // class name is needed because the callback's own page parameter hides the field.
                if (mylist.size() > 0 && requestGeneration == generation) {
                    AllyMonthTotalPresenter.this.page = AllyMonthTotalPresenter.this.page + 1;
                }

                if (mView != null) {
                    // The reply reaches the view whatever its generation, along with the refresh
                    // flag it was sent with.
                    mView.onListSuccess(mylist,IsRefresh);
                }
            }
        });
    }
}
