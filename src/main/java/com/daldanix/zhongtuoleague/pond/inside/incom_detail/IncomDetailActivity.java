/*
 * Shows one rule's income screen: a horizontal bar chart of monthly totals, with the selected
 * month's income entries below it. initData fetches the months with the flag "1" and selects the
 * first month the server returns. It shows that month's total and loads its entries through init.
 * It then reverses the list so the selected month sits at the end, where the chart scrolls.
 * Tapping a bar re-selects a month through OnIncomDetailItemClick. Tapping an entry marks it read
 * and opens a detail screen chosen by its type. The year and month fields hold the selected month
 * for init, initDot and that routing.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.pond.inside.StrategyRuleActivity;
import com.daldanix.zhongtuoleague.pond.inside.accumulative_profit.AccumulativeProfitBean;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_bonus.ActivationBonusActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_recommendation_award.ActivationRecommendationAwardActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_reward.ActivationRewardActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.administration_allowance.AdministrationAllowanceActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.encourage_money.EncourageMoneyActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.promotion_award.PromotionAwardActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.shop_award.ShopAwardActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_month.TradingVolumeMonthActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_reward.TradingVolumeRewardActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.training_award.TrainingAwardActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.transaction_profit.TransactionProfitActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.vip_reward.Vip_rewardActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.volume_chieve_reward.VolumeChieveRewardActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IncomDetailActivity extends BaseActivity implements View.OnClickListener, IncomDetailAdapter.OnIncomDetailListener, IncomDetailAdapter1.OnIncomDetailListener1 {
    private RelativeLayout layout;                  // 布局
    private LinearLayout return_layout;             // 返回
    private TextView priceTv;                       // 累计收益
    private LinearLayout ruleLayout;                // 收益规则
    private RecyclerView recyclerView;              // 日期
    private IncomDetailAdapter incomDetailAdapter;  // 适配器
    private RecyclerView incomRv;                   // 收益列表
    /**
     * Read from the extras in initData. It is reused by every request and passed to every screen
     * this activity opens.
     */
    private String rule_id = "";                    // 规则id
    /**
     * year and month are set from the selected date before each init call. This lets init's
     * success handler compare against them and drop stale replies.
     */
    private String year = "";                       // 年份
    private String month = "";                      // 月份
    private ImageView emptyView;                    // 空布局
    /**
     * Monthly totals from pond_twelve_profit, held in reversed order after loading.
     * IncomDetailAdapter holds this same list object, so checked flags changed here appear on its
     * next refresh.
     */
    private List<AccumulativeProfitBean> list;
    /**
     * Entries of the selected month. They are replaced on each accepted init reply and indexed by
     * the entry adapter's click position.
     */
    private List<IncomDetailBean> detailBeanList;
    private IncomDetailAdapter1 incomDetailAdapter1;

    @Override
    protected int getLayout() {
        return R.layout.activity_incom_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
        layout = bindView(R.id.activity_incom_detail_layout);
        // The top margin is set on the layout's existing params object. It pushes the layout down
        // by the status bar height.
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this); //获取状态栏高度
        RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        relLayoutParams.setMargins(0, statusBarHeight, 0, 0);

        recyclerView = bindView(R.id.activity_incom_detail_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the monthly bars sit side by side.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        incomDetailAdapter = new IncomDetailAdapter(this);
        incomDetailAdapter.setOnIncomDetailListener(this);
        recyclerView.setAdapter(incomDetailAdapter);

        return_layout = bindView(R.id.activity_incom_detail_return_layout);

        priceTv = bindView(R.id.activity_incom_detail_price_tv);
        ruleLayout = bindView(R.id.activity_incom_detail_rule_layout);
        emptyView = bindView(R.id.activity_incom_detail_intcom_emptyView);

        ruleLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        incomRv = bindView(R.id.activity_incom_detail_intcom_rv);
        incomRv.setLayoutManager(new LinearLayoutManager(this));

        // Created here but attached to incomRv only when a month's entries arrive in init.
        incomDetailAdapter1 = new IncomDetailAdapter1(this);      // 收益列表适配器
        incomDetailAdapter1.setOnIncomDetailListener1(this);
    }

    @Override
    protected void initData() {
        // rule_id must be among the extras. It is stored in the field so that later callbacks and
        // clicks use it.
        rule_id = getIntent().getExtras().getString("rule_id");
        // 日期列表
        Request.pond_twelve_profit(rule_id, "1", new MStringCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String data, int id, int status, String msg) {
                list = JsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<AccumulativeProfitBean>>() {
                }.getType());

                // Each profit must parse as a double and keeps its fraction. For example, "123.9"
                // stays 123.9.
                List<Double> myList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    double d = Double.parseDouble(list.get(i).getProfit());
                    myList.add(d);
                }

                // maxProfit is the largest profit, or 0 when the list is empty. The bar
                // adapter scales every bar against it.
                double maxProfit = myList.isEmpty() ? 0 : Collections.max(myList);

                // 默认显示第一个 收益列表
                if (list.size() > 0) {
                    // The first month the server returns becomes the selected one, and its total
                    // is shown in priceTv.
                    list.get(0).setChecked(true);
                    priceTv.setText(list.get(0).getProfit());           // 收益总数
                    // 获取年、月
                    String[] strings = list.get(0).getDate().split("-");
                    // The date must contain a "-", since the year is part 0 and the month is part
                    // 1. The fields change before init, so init's reply matches them and is kept.
                    year = strings[0];
                    month = strings[1];
                    init(strings[0], strings[1]);
                }
                // Reversing moves the server's first month, which is the selected one, to the last
                // index. For n months, it moves from index 0 to index n - 1.
                Collections.reverse(list);

                // Scrolls the chart to that last bar so the selected month is in view.
                recyclerView.scrollToPosition(list.size() - 1);

                // maxProfit was computed before the reversal, and the order does not change the
                // maximum.
                incomDetailAdapter.setList(list, maxProfit);
            }
        });
    }

    //参数1是rule_id  规则id    参数2是year  年份    参数3是month  月份
    private void init(String year, String month) {
        // Fetches the entries of one month for rule_id. The year and month arguments travel with
        // the callback so the check below can tell which request answered. Example: the user taps
        // month A and then month B. If A's reply arrives last, its arguments no longer equal the
        // fields, which now hold B, so it is dropped.
        Request.pond_profit_detail(rule_id, year, month, new MStringCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String data, int id, int status, String msg) {
                // A response for a month that is no longer selected is ignored.
                if (!year.equals(IncomDetailActivity.this.year) || !month.equals(IncomDetailActivity.this.month)) {
                    return;
                }
                detailBeanList = JsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<IncomDetailBean>>() {
                }.getType());
                // The adapter is attached here on every accepted reply, which also covers the
                // first load.
                incomDetailAdapter1.setDetailBeanList(detailBeanList);
                incomDetailAdapter1.notifyDataSetChanged();
                incomRv.setAdapter(incomDetailAdapter1);

                // The placeholder image shows only when the month has no entries.
                if (detailBeanList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The return row closes the screen. The rule row opens StrategyRuleActivity with this
        // rule_id, the title 规则 and the type "2".
        switch (v.getId()) {
            case R.id.activity_incom_detail_return_layout:
                // 返回
                finish();
                break;
            case R.id.activity_incom_detail_rule_layout:
                // 收益规则
                Bundle bundle = new Bundle();
                bundle.putString("title", "规则");
                bundle.putString("rule_id", rule_id);
                bundle.putString("type", "2");
                goToAty(IncomDetailActivity.this, StrategyRuleActivity.class, bundle);
                break;
        }
    }

    @Override
    public void OnIncomDetailItemClick(View view, int position) {
        // position indexes the reversed list, which is the same object the bar adapter draws.
        // Clearing every flag and then setting one leaves exactly one highlighted bar.
        for (AccumulativeProfitBean accumulativeProfitBean : list) {
            accumulativeProfitBean.setChecked(false);
        }
        list.get(position).setChecked(true);
        priceTv.setText(list.get(position).getProfit());           // 收益总数

        // 获取年、月
        String[] strings = list.get(position).getDate().split("-");
        // The fields change before init, so only the reply for this month is shown.
        year = strings[0];
        month = strings[1];
        init(strings[0], strings[1]);

        // Redraws every bar so that the previous highlight clears.
        incomDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void OnIncomDetailItemClick1(View view, int ischeck, int type, String title, int position, String isRead) {// 收益列表
        // Entries whose ischeck is not 1 do nothing: no read marking and no navigation.
        if (1 == ischeck) {
            // 是否读取执行存储和点击跳转
            if ("0".equals(isRead)) {

                // The read flag changes locally and the row redraws at once. The server is told
                // through initDot, whose outcome is ignored.
                detailBeanList.get(position).setIs_read("1");
                incomDetailAdapter1.notifyItemChanged(position);
                // 点击存储
                initDot(rule_id, year, month, type);
            }
            // 0 1 12 14 15 17 26 27 28 29 30 31 32 33 34 35 36 37 38 39 25 //
            Bundle bundle = new Bundle();
            // Every detail screen receives rule_id, the selected year and month, and the entry's
            // title.
            bundle.putString("rule_id", rule_id);
            bundle.putString("year", year);
            bundle.putString("month", month);
            bundle.putString("title", title);
            // Several types share one screen: 26 and 27, 29 to 31, 28 with 32 and 33, 34 and 35,
            // and 37 to 39. A type not listed here opens nothing.
            if (type == 0) {
                // 交易收益
                goToAty(this, TransactionProfitActivity.class, bundle);
            } else if (type == 1) { // 激活奖励
                goToAty(this, ActivationBonusActivity.class, bundle);
            } else if (type == 12) { //领导津贴
                goToAty(this, AdministrationAllowanceActivity.class, bundle);
            } else if (type == 14) { // 推广奖
                goToAty(this, PromotionAwardActivity.class, bundle);
            } else if (type == 15) {//培训奖
                goToAty(this, TrainingAwardActivity.class, bundle);
            } else if (type == 17) { //门店补贴池
                goToAty(this, ShopAwardActivity.class, bundle);
            } else if (type == 26 || type == 27) {
                // 激励直推奖,激励团队奖
                goToAty(this, ActivationRecommendationAwardActivity.class, bundle);
            } else if (type == 29 || type == 30 || type == 31) {
                // 消灭负债,康乐奖
                goToAty(this, EncourageMoneyActivity.class, bundle);
            } else if (type == 28 || type == 32 || type == 33) { //激励社区奖,周免单,月免单
                goToAty(this, ActivationRewardActivity.class, bundle);
            } else if (type == 34 || type == 35) {// VIP红包,VIP奖金
                goToAty(this, Vip_rewardActivity.class, bundle);
            } else if (type == 36) {  // 36 激励达标交易量奖
                goToAty(this, TradingVolumeRewardActivity.class, bundle);
            } else if (type == 37 || type == 38 || type == 39) { // 激励月交易量直推奖 38.激励月交易量团队奖 39.激励月交易量社区奖
                goToAty(this, TradingVolumeMonthActivity.class, bundle);
            } else if (type == 25) { //激励达标奖
                goToAty(this, VolumeChieveRewardActivity.class, bundle);
            }
        }
    }

    // 点击存储
    private void initDot(String rule_id, String year, String month, int type) {
        // 收益列表 点击存储  rule_id 规则id  year 年份  month 月份 type 类型
        Request.pond_click_read_profit(rule_id, year, month, String.valueOf(type), new MStringCallback() {
            // Both outcomes are ignored, so the local is_read of "1" stays set whether or not the
            // call succeeds.
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String data, int id, int status, String msg) {

            }
        });
    }
}
