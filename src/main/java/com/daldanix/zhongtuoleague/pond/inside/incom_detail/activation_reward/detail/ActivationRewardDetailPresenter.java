/*
 * Fetches one page of terminal records for a brand, year and month, parses the JSON into
 * ActivitionRewardDetailBean and hands its group list to the view. The page field is shared
 * between calls: a refresh resets it to 1, and each non-empty reply advances it, so the next
 * load-more asks for the following page.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_reward.detail;

import com.daldanix.zhongtuoleague.mvp.BasePresenterImpl;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.List;

public class ActivationRewardDetailPresenter extends BasePresenterImpl<ActivationRewardDetailContract.View> implements ActivationRewardDetailContract.Presenter {

    /**
     * Next page to request. Example: a refresh loads page 1 with 10 rows and page becomes 2;
     * load-more then asks for page 2. A page with no rows leaves the value unchanged, so the next
     * load-more asks for the same page again.
     */
    int page = 1;

    @Override
    public void getArdList(String year, String month, String brand_id, boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }

        Request.pond_brand_terminal_list(year, month, brand_id, String.valueOf(page),
                new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (mView != null) {
                            mView.OnFial(String.valueOf(errorCode), errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        // isRefresh comes from the getArdList call that started this request, not
                        // from any later call.
                        if (isRefresh) {
                            setContent(response, true);
                        } else {
                            setContent(response, false);
                        }
                    }
                }
        );
    }

    private void setContent(String response, boolean isRefresh) {
        ActivitionRewardDetailBean activitionRewardDetailBean = JsonUtils.parse2Obj(response, ActivitionRewardDetailBean.class);
        List<ActivitionRewardDetailBean.GroupEntity> mylist = activitionRewardDetailBean.getGroup();

        // page advances only while a view is attached, and only after the view has received the
        // rows.
        if (mView != null) {
            mView.OnSuccess(mylist, isRefresh);
            if (mylist.size() > 0) {
                page += 1;
            }
        }
    }
}
