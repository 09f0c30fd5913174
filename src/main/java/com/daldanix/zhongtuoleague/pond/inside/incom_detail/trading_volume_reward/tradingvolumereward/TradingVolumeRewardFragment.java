/*
 * Shows one tab of reward rows, identified by rule id, year, month and a tab index that also
 * serves as the request type. The fragment loads its first page in onCreate and again whenever the
 * activity calls setId. Pull-to-refresh reloads and pull-up appends, both through the presenter,
 * and OnSuccess feeds the presenter's accumulated list into the adapter. Tapping a row's copy text
 * puts its SN on the clipboard and shows a confirmation that a timer closes after two seconds.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_reward.tradingvolumereward;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.mvp.MVPBaseFragment;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.util.List;

public class TradingVolumeRewardFragment extends MVPBaseFragment<TradingVolumeRewardContract.View, TradingVolumeRewardPresenter> implements TradingVolumeRewardContract.View, TradingVolumeRewardAdpter.OnTVRListener {
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private TradingVolumeRewardAdpter tradingVolumeRewardAdpter;
    private ImageView emptyView;
    private EasyToast easyToast;
    /**
     * Only one countdown runs at a time; a new copy cancels the old countdown before starting its
     * own.
     */
    private CountDownTimer copyTimer;
    private String rule_id = "";
    private String year = "";
    private String month = "";
    /**
     * Kept as a String because it is sent as the request type. OnSuccess parses it back to an int
     * for the adapter, so "0" selects the first-tab layout.
     */
    private String index = "0";

    /**
     * Every value goes into the arguments bundle, with index converted to text, so onCreate can
     * read them back when the system recreates the fragment.
     */
    public static TradingVolumeRewardFragment newInstance(String rule_id, String year, String month, int index) {
        Bundle args = new Bundle();
        args.putString("rule_id", rule_id);
        args.putString("year", year);
        args.putString("month", month);
        args.putString("index", String.valueOf(index));
        TradingVolumeRewardFragment fragment = new TradingVolumeRewardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            rule_id = bundle.getString("rule_id");
            year = bundle.getString("year");
            month = bundle.getString("month");
            index = bundle.getString("index");
            // Requests page one for this tab at once, so the list loads without waiting for the
            // pager to select the tab.
            mPresenter.OnTransactionMoney(rule_id, year, month, String.valueOf(index), true);
        }
    }

    /**
     * Called by the activity when this page is selected. It updates the stored query so later
     * pulls use it, then reloads from page one.
     */
    public void setId(int in, String rule_id, String year, String month) {
        this.rule_id = rule_id;
        this.year = year;
        this.month = month;
        this.index = String.valueOf(in);
        mPresenter.OnTransactionMoney(rule_id, year, month, String.valueOf(in), true);
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_trading_volume_reward;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) bindView(R.id.fragment_trading_volume_reward_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout = (RefreshLayout) bindView(R.id.fragment_trading_volume_reward_refreshLayout);
        emptyView = (ImageView) bindView(R.id.fragment_trading_volume_reward_emptyView);
        tradingVolumeRewardAdpter = new TradingVolumeRewardAdpter(context);
        tradingVolumeRewardAdpter.setOnTVRListener(TradingVolumeRewardFragment.this);
        easyToast = new EasyToast(context, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
        // Keeps the list in place while the refresh header is pulled down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.OnTransactionMoney(rule_id, year, month, index, true);
                // The request finishes asynchronously, so the header closes after one second
                // whatever the response is.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isRefresh false tells the presenter to request its current page and append it;
                // the footer closes at once, before the answer arrives.
                mPresenter.OnTransactionMoney(rule_id, year, month, index, false);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void OnSuccess(List<TradingVolumeRewardBean> list, boolean isRefresh) {
        // The adapter receives the presenter's own list, so after a load-more it already holds the
        // appended rows and only needs a redraw.
        tradingVolumeRewardAdpter.setList(list, Integer.parseInt(index));
        tradingVolumeRewardAdpter.notifyDataSetChanged();
        // The adapter is attached on refresh or when none is attached yet; otherwise load-more
        // just notifies.
        if (isRefresh || recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(tradingVolumeRewardAdpter);
        }
        // An empty list reaches this point only from a refresh that returned no rows; the empty
        // image then covers the list area.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnFail(String code, String msg) {

    }

    @Override
    public void OnCopyClick(View view, String sn) {
        // An empty SN is not copied and shows no confirmation.
        if (!"".equals(sn)) {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(sn);
            easyToast.show();
            easyToast.setMessage("sn复制成功！");
            if (copyTimer != null) {
                copyTimer.cancel();
            }
            // Ticks every second but acts only on finish. For example, copies at 0 s and 1.5 s
            // close the dialog at 3.5 s, because the first timer is cancelled.
            copyTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    easyToast.cancel();
                }
            }.start();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer first so its onFinish cannot run after teardown, then dismisses the
        // dialog before the fragment ends.
        if (copyTimer != null) {
            copyTimer.cancel();
        }
        if (easyToast != null) {
            easyToast.dismiss();
        }
        super.onDestroy();
    }
}
