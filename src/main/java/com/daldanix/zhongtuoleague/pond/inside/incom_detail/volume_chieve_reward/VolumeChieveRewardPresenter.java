/*
 * Loads reward records one page at a time and keeps the page number between calls. A refresh
 * resets the counter to 1. Each successful response is parsed into the bean, and its prompt and
 * then its row list are passed to the view. The counter moves forward only after a page that had
 * rows.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.volume_chieve_reward;

import com.daldanix.zhongtuoleague.mvp.BasePresenterImpl;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.List;

public class VolumeChieveRewardPresenter extends BasePresenterImpl<VolumeChieveRewardContract.View> implements
		VolumeChieveRewardContract.Presenter {
    /**
     * Number of the next page to request, starting at 1. Example: a refresh loads page 1 with 10
     * rows and the counter becomes 2. Load-more then asks for page 2. If page 2 is empty, the
     * counter stays 2, so the next load-more asks for page 2 again.
     */
    private int page = 1;

	@Override
	public void getVolumeChieveRewardList(String year, String month, String rule_id, final boolean isRefresh) {
		if (isRefresh) {
			page = 1;
		}
        Request.pond_transaction_reach_money(rule_id, year, month, String.valueOf(page), new MStringCallback() {

            @Override
            public void onError(int errorCode, String errorMessage) {
                mView.OnFail(String.valueOf(errorCode), errorMessage);
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                if (isRefresh) {
                    setContent(response, true);
                } else {
                    setContent(response, false);
                }

            }
        });
	}

	private void setContent(String response, boolean isInit) {
		VolumeChieveRewardBean activityListBean = JsonUtils.parse2Obj(response, VolumeChieveRewardBean.class);
		List<VolumeChieveRewardBean.DataEntity> mylist = activityListBean.getData();
		String prompt = activityListBean.getPrompt();

		mView.OnPromp(prompt);
		mView.OnSuccess(mylist, isInit);
		// Only a page with rows advances the counter, so an empty page is asked for again on the
		// next load-more.
		if (mylist.size() > 0) {
			page++;
		}
	}
}
