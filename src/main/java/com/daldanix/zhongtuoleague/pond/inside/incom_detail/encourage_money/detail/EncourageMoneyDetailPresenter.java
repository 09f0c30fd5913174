/*
 * Fetches pages of a brand's terminal list with Request.pond_brand_terminal_list and passes the
 * parsed rows to the attached view. page persists across calls: a refresh resets it to 1 before
 * the request, and each non-empty response advances it, so the next load-more asks for the
 * following page.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.encourage_money.detail;

import com.daldanix.zhongtuoleague.mvp.BasePresenterImpl;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.List;

public class EncourageMoneyDetailPresenter extends BasePresenterImpl<EncourageMoneyDetailContract.View>
        implements EncourageMoneyDetailContract.Presenter {
    /**
     * Shared across calls; it is read when each request is built.
     */
    private int page = 1;

    @Override
    public void getEmdList(String year, String month, String brand_id, final boolean isRefresh) {

        if (isRefresh) {
            page = 1;
        }

        Request.pond_brand_terminal_list(year, month, brand_id, String.valueOf(page), new MStringCallback() {

            @Override
            public void onError(int code, String msg) {
                if (mView != null) {
                    mView.OnFile(String.valueOf(code), msg);
                }
            }

            @Override
            public void onSuccess(String data, int page, int id, String msg) {
                if (isRefresh) {
                    setContent(data, true);
                } else {
                    setContent(data, false);
                }
            }
        });
    }

    /**
     * page advances only when a view is attached and rows came back. For example, page 1 returning
     * rows makes it 2, while an empty batch leaves it at 1, so the next load-more asks for that
     * page again.
     */
    private void setContent(String data, boolean isRefresh) {
        EncourageMoneyDetailBean encourageMoneyDetailBean = JsonUtils.parse2Obj(data, EncourageMoneyDetailBean.class);
        List<EncourageMoneyDetailBean.GroupEntity> mylist = encourageMoneyDetailBean.getGroup();
        if (mView != null) {
            mView.OnSuccess(mylist, isRefresh);
            if (mylist.size() > 0) {
                page++;
            }
        }
    }


}
