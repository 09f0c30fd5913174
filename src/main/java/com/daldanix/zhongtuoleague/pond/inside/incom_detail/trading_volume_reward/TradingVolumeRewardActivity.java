/*
 * Shows a three-tab pager of transaction-volume reward lists for one rule, year and month taken
 * from the launching intent. initView binds the views, the help dialog and the pager listener.
 * initData then builds one TradingVolumeRewardFragment per tab title, using the tab position as
 * its type index, and hands them to the pager adapter. When a page is selected, the tab strip
 * follows and that page's fragment reloads from its first page with the same rule, year and month.
 * The question button opens the help dialog, which closes through the OnVipRewardCancel callback.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_reward;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_reward.tradingvolumereward.TradingVolumeRewardFragment;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.vip_reward.Vip_rewardDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易量激励
 */
public class TradingVolumeRewardActivity extends BaseActivity implements View.OnClickListener, Vip_rewardDialog.OnVipRewardListener {
    private LinearLayout return_layout;//返回
    private LinearLayout questionLayout;//问号
    private TextView titleTv;//标题
    private SlidingTabLayout slidingTabLayout;//滑动导航条
    private ViewPager viewPager;
    private Vip_rewardDialog vip_rewardDialog;
    private TradingVolumeRewardAdapter tradingVolumeRewardAdapter;
    /**
     * One fragment per tab, in tab order, so the index given to newInstance matches the pager
     * position; empty until initData runs.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private String rule_id = "";
    private String year = "";
    private String month = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_trading_volume_reward;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = (LinearLayout) bindView(R.id.activity_trading_volume_reward_return_layout);
        questionLayout = (LinearLayout) bindView(R.id.activity_trading_volume_reward_question_layout);
        slidingTabLayout = (SlidingTabLayout) bindView(R.id.activity_trading_volume_reward_slidingTabLayout);
        viewPager = (ViewPager) bindView(R.id.activity_trading_volume_reward_vp);
        titleTv = (TextView) bindView(R.id.activity_trading_volume_reward_title_tv);
        questionLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        tradingVolumeRewardAdapter = new TradingVolumeRewardAdapter(getSupportFragmentManager());
        // Built once and reused for every question tap; touches outside it do not close it, so the
        // cancel callback closes it.
        vip_rewardDialog = new Vip_rewardDialog(TradingVolumeRewardActivity.this, R.style.dialog);
        vip_rewardDialog.setOnVipRewardListener(TradingVolumeRewardActivity.this);
        vip_rewardDialog.setCanceledOnTouchOutside(false);
        // This listener is registered before initData fills mFragments, so it can fire while the
        // list is still empty.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                slidingTabLayout.setCurrentTab(position);
                // With no fragments yet, a selection only moves the tab strip. Otherwise the
                // selected fragment reloads from page one; for example, swiping to position 2
                // requests type "2" with isRefresh true.
                if (mFragments.size() > 0) {
                    ((TradingVolumeRewardFragment) mFragments.get(position)).setId(position, rule_id, year, month);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // Reads the extras supplied by the launcher; titleTv and the adapter used below are
        // created in initView, so initView must run first.
        Bundle bundle = getIntent().getExtras();
        year = bundle.getString("year");
        month = bundle.getString("month");
        rule_id = bundle.getString("rule_id");
        String title = bundle.getString("title");
        titleTv.setText(title);
        String[] array = new String[]{"已达标", "进行中", "未达标"};
        tradingVolumeRewardAdapter.setmTitles(array);
        // A limit equal to the tab count keeps every page within reach of the current one, so with
        // three tabs none is torn down while swiping.
        viewPager.setOffscreenPageLimit(array.length);
        mFragments.clear();
        for (int i = 0; i < array.length; i++) {
            // Tab i gets index i. The fragment sends it as the request type and later uses it to
            // pick the row layout, where 0 shows the extra row parts.
            mFragments.add(TradingVolumeRewardFragment.newInstance(rule_id, year, month, i));
        }
        tradingVolumeRewardAdapter.setList(mFragments);
        viewPager.setAdapter(tradingVolumeRewardAdapter);
        // The tab strip is linked last so it reads the titles and pages already set on the
        // adapter.
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_trading_volume_reward_question_layout:
                if (vip_rewardDialog != null) {
                    vip_rewardDialog.show();
                    vip_rewardDialog.setMessage("终端自产生交易之日起，在活动截止时间内完成累计交易总额限定是为达标。");
                }
                break;
            case R.id.activity_trading_volume_reward_return_layout:
                finish();
                break;
        }
    }

    /**
     * Called by the dialog's cancel control; closes the help dialog if it was created.
     */
    @Override
    public void OnVipRewardCancel(View view) {
        if (vip_rewardDialog != null) {
            vip_rewardDialog.cancel();
        }
    }
}
