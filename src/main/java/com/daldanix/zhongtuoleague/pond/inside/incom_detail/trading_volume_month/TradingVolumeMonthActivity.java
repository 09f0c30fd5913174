/*
 * Shows one month's rows for the year, month and rule passed in the launching intent, with
 * pull-to-refresh and load-more paging. Each gesture calls the presenter's getData, which answers
 * through OnPrompt and OnSuccess. OnSuccess hands the list to the adapter and shows or hides the
 * empty image. The adapter's copy callback puts an SN on the clipboard and shows a notice for two
 * seconds. The question button shows the last prompt text in a dialog.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_month;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.mvp.MVPBaseActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.vip_reward.Vip_rewardDialog;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.util.List;

public class TradingVolumeMonthActivity extends MVPBaseActivity<TradingVolumeMonthContract.View, TradingVolumeMonthPresenter>
        implements TradingVolumeMonthContract.View, View.OnClickListener, TradingVolumeMonthAdapter.OnTradingVolumeMonthListener, Vip_rewardDialog.OnVipRewardListener {

    private LinearLayout return_layout;
    private TextView titleTv;
    private RecyclerView recyclerView;
    private TradingVolumeMonthAdapter tradingVolumeMonthAdapter;

    private RefreshLayout refreshLayout;
    /**
     * Empty until initData reads them from the intent extras; every later getData call reuses them
     * unchanged.
     */
    private String rule_id = "", year = "", month = "";
    private EasyToast easyToast;
    /**
     * Holds the countdown that closes the copy notice, so a new copy or onDestroy can cancel the
     * pending one.
     */
    private CountDownTimer timer;
    private LinearLayout questionLayout;
    private Vip_rewardDialog vip_rewardDialog;
    /**
     * Last prompt text from the presenter; stays empty until a response arrives, and the question
     * button does nothing while it is empty.
     */
    private String prompt = "";
    private ImageView emptyView;


    @Override
    protected int getLayout() {
        return R.layout.activity_trading_volume_month;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white) //状态栏颜色
                .statusBarDarkFont(true, 0.2f) //状态栏字体颜色
                .init();
        return_layout = bindView(R.id.activity_trading_volume_month_return_layout);//返回按钮
        titleTv = bindView(R.id.activity_trading_volume_month_title_tv);//标题
        refreshLayout = bindView(R.id.activity_trading_volume_month_refreshLayout);//刷新
        recyclerView = bindView(R.id.activity_trading_volume_month_rv);//列表
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = bindView(R.id.activity_trading_volume_month_emptyView);//空布局
        questionLayout = bindView(R.id.activity_trading_volume_month_question_layout);//疑问按钮

        tradingVolumeMonthAdapter = new TradingVolumeMonthAdapter(this);
        tradingVolumeMonthAdapter.setOnTradingVolumeMonthListener(this);

        questionLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);

        refreshLayout.setEnableHeaderTranslationContent(false);// 指定为false，使HeaderView不跟随内容偏移
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                /*
                  刷新
                 */
                mPresenter.getData(year, month, rule_id, true);
                // Ends the header animation after one second whatever the request does; results
                // arrive later through OnSuccess or OnFail.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                /*
                加载
                 */
                mPresenter.getData(year, month, rule_id, false);
                // The footer is closed at once; the presenter ignores this call while an earlier
                // request is still pending, and an empty page leaves the list unchanged.
                refreshLayout.finishLoadMore();
            }
        });
        vip_rewardDialog = new Vip_rewardDialog(this, R.style.dialog);
        vip_rewardDialog.setOnVipRewardListener(this);
        vip_rewardDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        // The launching intent must carry extras with these keys; the first request is a refresh,
        // so it asks for page 1.
        Bundle bundle = getIntent().getExtras();
        year = bundle.getString("year");
        month = bundle.getString("month");
        rule_id = bundle.getString("rule_id");
        String title = bundle.getString("title");
        titleTv.setText(title);
        mPresenter.getData(year, month, rule_id, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_trading_volume_month_question_layout:
                /*
                疑问按钮
                 */
                if (vip_rewardDialog != null && !"".equals(prompt)) {
                    vip_rewardDialog.show();
                    vip_rewardDialog.setMessage(prompt);
                }
                break;

            case R.id.activity_trading_volume_month_return_layout:
                /*
                关闭页面
                 */
                finish();
                break;
        }
    }

    @Override
    public void OnSuccess(List<TradingVolumeMonthBean.DataEntity> list, boolean isRefresh) {
        /*
        成功返回
         */
        tradingVolumeMonthAdapter.setList(list);
        if (isRefresh || recyclerView.getAdapter() == null) {
            // The adapter is attached on a refresh or when none is attached yet. Otherwise a
            // load-more relies on setList's notifyDataSetChanged to show the added rows.
            recyclerView.setAdapter(tradingVolumeMonthAdapter);
        }
        // A refresh with no rows still reaches here with an empty list, so the empty image
        // appears; a load-more with no rows never calls OnSuccess, leaving the image as it was.
        if (list.size()>0){
            emptyView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnFail(String code, String message) {
        /*
        错误返回
         */
    }

    @Override
    public void OnPrompt(String prompt) {
        // Called before OnSuccess on every accepted response, including ones with no rows.
        this.prompt = prompt;
    }

    @Override
    public void OnTVMClick(View view, int position, String sn) {
        if (!"".equals(sn)) {
            //获取剪贴板管理器：
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(sn);
            easyToast.show();
            easyToast.setMessage("Sn复制成功！");
            // Cancelling the previous countdown restarts the two-second window, so copying twice
            // one second apart keeps the notice up until two seconds after the second copy.
            if (timer != null) {
                timer.cancel();
            }
            // Only onFinish does work; the one-second tick is left empty.
            timer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    easyToast.cancel();
                }
            };
            timer.start();
        }
    }

    @Override
    public void OnVipRewardCancel(View view) {
        if (vip_rewardDialog != null) {
            vip_rewardDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a pending countdown so its onFinish cannot run on the notice after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
        }
        easyToast.dismiss();
        super.onDestroy();
    }
}
