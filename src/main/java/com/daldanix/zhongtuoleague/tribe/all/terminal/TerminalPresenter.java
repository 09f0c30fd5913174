/*
 * Fetches the chart and the paged ranking list and hands the parsed results to the attached view.
 * The ranking keeps a page counter: a refresh resets it to 1, and each non-empty reply advances
 * it. A generation count, raised on every refresh, stops replies to older requests from moving
 * that counter. Replies that arrive after the view is detached are dropped.
 */
package com.daldanix.zhongtuoleague.tribe.all.terminal;

import com.google.gson.reflect.TypeToken;
import com.daldanix.zhongtuoleague.mvp.BasePresenterImpl;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TerminalPresenter extends BasePresenterImpl<TerminalContract.View> implements TerminalContract.Presenter {
    @Override
    public void getTerminalBarList(String filter) {
        Request.statistics_terminal_top(filter, new MStringCallback() {
            @Override
            public void onError(int errorType, String errorMessage) {
                if (mView != null) {
                    mView.onBarFail(String.valueOf(errorType), errorMessage);
                }
            }

            @Override
            public void onSuccess(String result, int flag, int code, String msg) {
                TerminalBarBean terminalBarBean = JsonUtils.parse2Obj(result, TerminalBarBean.class);
                // The list is passed on as parsed, and the fragment reads its size, so it must not
                // be null.
                List<TerminalBarBean.ListEntity> barList = terminalBarBean.getList();
                if (mView != null) {
                    mView.onBarSuccess(barList, terminalBarBean.getTerminal_num(), terminalBarBean.getTerminal_active_num());
                }
            }
        });
    }

    @Override
    public void getTerminalFromList(String type, String filter, String date,
                                    String team_active_num, String my_active_num, boolean isRefresh) {
        if (isRefresh) {
            // A refresh starts again from page 1 and marks every request still outstanding as
            // older.
            page = 1;
            generation++;
        }
        // Captured so the reply can tell whether a refresh has happened since it was sent.
        final int requestGeneration = generation;
        // Sends the current page: 1 after a refresh, and for load-more the page following the last
        // non-empty reply.
        Request.statistics_terminal_bottom(type, String.valueOf(page), filter,
                date, team_active_num, my_active_num,
                new MStringCallback() {
                    @Override
                    public void onError(int errorType, String errorMessage) {
                        if (mView != null) {
                            mView.onFromFail(String.valueOf(errorType), errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(String result, int flag, int code, String msg) {
                        if (isRefresh) {
                            setContent(result, true, requestGeneration);
                        } else {
                            setContent(result, false, requestGeneration);
                        }
                    }
                });
    }


    private int page = 1;

    /**
     * Counts refreshes, so that a reply to a request sent before the last refresh leaves the page alone.
     */
    private int generation = 0;

    private void setContent(String result, boolean isInit, int requestGeneration) {

        List<TerminalFromBean> mylist = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<TerminalFromBean>>() { }.getType());
        // Only a non-empty reply to the newest generation advances the page. For example, a
        // refresh sets page 1 and generation 3; ten rows come back and page becomes 2. If another
        // refresh has set generation 4 in the meantime, the old reply leaves page at 1. Either
        // way, the rows still reach the view.
        if (mylist.size() > 0 && requestGeneration == generation) {
            page = page + 1;
        }
        if (mView != null) {
            mView.onFromSuccess(mylist,isInit);
        }
    }
}
