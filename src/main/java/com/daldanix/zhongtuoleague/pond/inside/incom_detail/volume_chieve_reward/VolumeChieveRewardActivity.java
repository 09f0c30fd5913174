/*
 * Shows a paged list of reward records for the year, month and rule id passed in the launching
 * intent, plus a dialog holding rule text. initData reads the extras and asks the presenter for
 * the first page. Pull-to-refresh restarts from page one, and load-more asks for the next page.
 * The presenter answers through OnPromp and then OnSuccess, or through OnFail. The prompt saved by
 * OnPromp is what the dialog shows when the question area is tapped.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.volume_chieve_reward;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.mvp.MVPBaseActivity;

import java.util.List;

public class VolumeChieveRewardActivity
		extends MVPBaseActivity<VolumeChieveRewardContract.View, VolumeChieveRewardPresenter>
		implements VolumeChieveRewardContract.View, View.OnClickListener, VolumeChieveRewardDialog.OnVolumeChieveRewardLitener {
	private VolumeChieveRewardAdapter volumeChieveRewardAdapter;
	private RecyclerView recyclerView;
	private LinearLayout return_layout, questionLayout;
	private ImageView emptyView;
	private RefreshLayout refreshLayout;
	private TextView titleTv;
	private VolumeChieveRewardDialog volumeChieveRewardDialog;

	/**
	 * These stay empty strings until initData overwrites them from the extras. prompt stays empty
	 * until the first successful response, so opening the dialog before then shows an empty
	 * message.
	 */
	private String rule_id = "", year = "", month = "", prompt = "";

	@Override
	protected int getLayout() {
		return R.layout.activity_volume_chieve_reward;
	}

	@Override
	protected void initView() {
		ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
				.statusBarDarkFont(true, 0.2f).init();
		recyclerView = bindView(R.id.activity_volume_chieve_reward_rv);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		volumeChieveRewardAdapter = new VolumeChieveRewardAdapter(R.layout.item_volume_chieve_reward);
		recyclerView.setAdapter(volumeChieveRewardAdapter);
		return_layout = bindView(R.id.activity_volume_chieve_reward_return_layout);
		emptyView = bindView(R.id.activity_volume_chieve_reward_emptyView);
		refreshLayout = bindView(R.id.activity_volume_chieve_reward_refreshLayout);
		titleTv = bindView(R.id.activity_volume_chieve_reward_title_tv);
		questionLayout = bindView(R.id.activity_volume_chieve_reward_question_layout);

		questionLayout.setOnClickListener(this);
		return_layout.setOnClickListener(this);

		// The dialog is built once and reused. Outside touches do not close it, so its close icon,
		// handled in OnCancel, is the way out.
		volumeChieveRewardDialog = new VolumeChieveRewardDialog(this, R.style.dialog);
		volumeChieveRewardDialog.setCanceledOnTouchOutside(false);
		volumeChieveRewardDialog.setOnVolumeChieveRewardLitener(this);

		refreshLayout.setEnableHeaderTranslationContent(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				mPresenter.getVolumeChieveRewardList(year, month, rule_id, true);
				// The header animation stops after a fixed 1000 ms, whether or not the request has
				// returned yet.
				refreshlayout.finishRefresh(1000);
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				// Passing false keeps the presenter's page counter, so the returned rows are
				// appended rather than replacing the list.
				mPresenter.getVolumeChieveRewardList(year, month, rule_id, false);
			}
		});
	}

	@Override
	protected void initData() {
		Bundle bundle = getIntent().getExtras();
		// Requires the launching intent to carry extras; getExtras returns null otherwise and this
		// line would throw.
		year = bundle.getString("year");
		month = bundle.getString("month");
		rule_id = bundle.getString("rule_id");
		String title = bundle.getString("title");
		titleTv.setText(title);
		// Passing true resets the presenter's counter to page 1.
		mPresenter.getVolumeChieveRewardList(year, month, rule_id, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_volume_chieve_reward_return_layout:
				finish();
				break;
			case R.id.activity_volume_chieve_reward_question_layout:
				if (null != volumeChieveRewardDialog) {
					volumeChieveRewardDialog.show();
					// The message is set from the latest stored prompt each time the dialog opens.
					volumeChieveRewardDialog.setMessage(prompt);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void OnSuccess(List<VolumeChieveRewardBean.DataEntity> list, boolean isRefresh) {
		if (isRefresh) {
			// A refresh replaces all rows, while a load-more result is appended to the rows
			// already shown.
			volumeChieveRewardAdapter.setNewData(list);
		} else {
			volumeChieveRewardAdapter.addData(list);
		}
		// Called for refresh results too, because the refresh header is already ended by its
		// timer.
		refreshLayout.finishLoadMore();
		// Visibility depends on all rows the adapter holds.
		if (volumeChieveRewardAdapter.getData().size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void OnFail(String code, String message) {
		// Only the load-more footer is stopped; the rows and the empty view are left as they were.
		refreshLayout.finishLoadMore();
	}

	@Override
	public void OnPromp(String prompt) {
		this.prompt = prompt;
	}

	@Override
	public void OnCancel(View view, int id) {
		switch (id) {
			// Only the dialog's close icon is handled; any other id is ignored.
			case R.id.dialog_volume_chieve_reward_cancel_iv:
				if (null != volumeChieveRewardDialog) {
					volumeChieveRewardDialog.cancel();
				}
				break;
			default:
				break;
		}
	}
}
