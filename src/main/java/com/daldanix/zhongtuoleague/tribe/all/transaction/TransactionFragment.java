/*
 * Shows a transaction statistics screen: a horizontal strip of period bars, the selected period's
 * totals, a doughnut chart with a legend grid, and a paged list of team or personal transactions.
 * getBarData returns the periods, and onBarSuccess selects the last one and requests its list.
 * Tapping a bar or switching tabs requests the list again with the current type, date and filter.
 * Pull-to-refresh reloads the bars and load-more appends the next list page. An EventBus
 * SelectItemBean with code 2 replaces the filter and reloads. All these paths share the filter,
 * date and type fields as the current query.
 */
package com.daldanix.zhongtuoleague.tribe.all.transaction;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.eventBus.SelectItemBean;
import com.daldanix.zhongtuoleague.mvp.MVPBaseFragment;
import com.daldanix.zhongtuoleague.pond.TabEntity;
import com.daldanix.zhongtuoleague.tribe.all.team.MyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransactionFragment extends MVPBaseFragment<TransactionContract.View, TransactionPresenter>
        implements TransactionContract.View, OnTabSelectListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Marks a SelectItemBean as meant for this screen; events carrying any other code are ignored.
     */
    private static final int TRANSACTION_SELECT_CODE = 2;
    private MyRecyclerView barRv;
    private TransactionBarAdapter transactionBarAdapter;
    /**
     * Tab titles; index 0 maps to type "1" and index 1 to type "2" in onTabSelect.
     */
    private String[] titles = {"团队交易", "我的交易"};
    private CommonTabLayout commonTabLayout;
    private RefreshLayout refreshLayout;
    private RecyclerView teamTransactionRv;
    private TeamTransactionAdapter teamTransactionAdapter;
    /**
     * Current query sent with both presenter requests: filter comes from EventBus, date from the
     * selected bar and type from the selected tab.
     */
    private String filter = "";
    private String date = "";
    private String type = "1";
    /**
     * numTv shows the selected period's total, numberTv the period label and trade count, and
     * teamTv and myTv the team and personal turnovers.
     */
    private TextView numTv,doughnutNameTv,numberTv, teamTv,myTv;
    private LinearLayout pieChartLine;
    private PieChart pieChart;

    private LinearLayout baseLayout;
    private RecyclerView chartRv;
    /**
     * Slice palette; dataPieChat cycles through these seven by index, so any slice after the
     * seventh reuses a color.
     */
    private String[] myColors = {"#ff3131","#ffc100","#2d78e8","#07aa0e","#00FFFF","#0000FF","#8B00FF"};
    private TansactionChartAdapter tansactionChartAdapter;

    public static TransactionFragment newInstance() {
        Bundle args = new Bundle();
        TransactionFragment fragment = new TransactionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_transaction;
    }

    @Override
    protected void initView() {
        /**
         * EventBus的动态注册
         */
        if (!EventBus.getDefault().isRegistered(this)) {
            // Registering only when not yet registered avoids EventBus's exception on a duplicate
            // register if initView runs again.
            EventBus.getDefault().register(this);
        }
        numTv = bindView(R.id.fragment_transaction_num_tv);
        barRv = bindView(R.id.fragment_transaction_bar_rv);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(context);
        // Horizontal so the period bars scroll sideways.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        barRv.setLayoutManager(mLinearLayoutManager);
        transactionBarAdapter = new TransactionBarAdapter(R.layout.item_fragment_transaction);
        // Bar taps go to onItemClick, which changes the selected period.
        transactionBarAdapter.setOnItemClickListener(this);
        barRv.setAdapter(transactionBarAdapter);

        pieChart = bindView(R.id.fragment_transaction_pie_chart);

        chartRv = bindView(R.id.fragment_transaction_chart_rv);
        chartRv.setLayoutManager(new GridLayoutManager(context,2));
        chartRv.addItemDecoration(new DividerItemDecoration(context));
        // The legend adapter is attached to chartRv only later, in setData, once slice colors have
        // been assigned.
        tansactionChartAdapter = new TansactionChartAdapter(R.layout.item_fragment_transaction_chart);

        commonTabLayout = bindView(R.id.fragment_transaction_commonTabLayout);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            mTabEntities.add(new TabEntity(titles[i]));
        }
        commonTabLayout.setTabData(mTabEntities);
        //选择第一个
        commonTabLayout.setCurrentTab(0);
        commonTabLayout.setOnTabSelectListener(this);
        //团队交易布局
        teamTransactionRv = bindView(R.id.fragment_team_transaction_rv);
        teamTransactionRv.setLayoutManager(new LinearLayoutManager(context));
        teamTransactionAdapter = new TeamTransactionAdapter(R.layout.item_fragment_transaction_data);
        teamTransactionRv.setAdapter(teamTransactionAdapter);
        //交易总额展示
        numberTv = bindView(R.id.fragment_transaction_number_tv);
        teamTv = bindView(R.id.fragment_transaction_team_tv);
        myTv = bindView(R.id.fragment_transaction_my_tv);

        pieChartLine = bindView(R.id.fragment_transaction_pie_chart_line);
        doughnutNameTv = bindView(R.id.fragment_transaction_doughnut_name_tv);
        //refreshLayout刷新
        refreshLayout = bindView(R.id.fragment_transaction_refreshLayout);
        baseLayout = bindView(R.id.fragment_transaction_base_layout);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh returns to the team tab and reloads only the bars; onBarSuccess then
                // requests page 1 of the list for the last period.
                type = "1";
                commonTabLayout.setCurrentTab(0);
                mPresenter.getBarData(filter);
                // Ends the refresh animation after a 1000 ms delay instead of waiting for the
                // reply.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Appends the next page for the current type, date and filter; the presenter keeps
                // the page number.
                mPresenter.getFromData(type, date, filter, false);
                refreshLayout.finishLoadMore();
            }
        });
    }
    @Override
    protected void initData() {
        // Loads the bars first, since every other part of the screen is filled from that reply.
        mPresenter.getBarData(filter);
        View view = getLayoutInflater().inflate(R.layout.fragment_transaction_foot,null);
        // The footer view is appended to baseLayout, which initView must already have bound.
        baseLayout.addView(view);
    }

    /**
     * 饼状图赋值
     *
     * @param mPieChart
     * @param doughnut
     */
    private void dataPieChat(PieChart mPieChart, List<TransactionBarBean.DoughnutEntity> doughnut) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < doughnut.size(); i++) {
            // i%7 wraps the palette, so the eighth slice (i = 7) gets the first color again.
            String color = myColors[i%7];
            TransactionBarBean.DoughnutEntity doughnutEntity = doughnut.get(i);
            // Stores the color on the entity so the legend rows drawn by TansactionChartAdapter
            // match their slices.
            doughnutEntity.setColor(color);
            // Turnover is parsed as the slice value; a non-numeric turnover throws
            // NumberFormatException.
            entries.add(new PieEntry(Float.parseFloat(doughnut.get(i).getTurnover()), doughnut.get(i).getName()));
            colors.add(Color.parseColor(color));
        }
        setData(entries, mPieChart, colors, doughnut);
        mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        Legend l = mPieChart.getLegend();  //设置比例图
        // The chart's built-in legend is turned off and the chartRv grid serves as the legend, so
        // the settings below only matter if it is enabled.
        l.setEnabled(false);
        l.setForm(Legend.LegendForm.CIRCLE);//设置比例块为圆形
        l.setFormSize(4);//比例块大小
        l.setWordWrapEnabled(true);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(0f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        // Slice names are not drawn on the chart; the grid below lists them.
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setEntryLabelColor(Color.WHITE);//设置文字颜色
        mPieChart.setEntryLabelTextSize(12f);//设置文字大小
    }
    private void initPieChat(PieChart pieChart,String totlePrice){
        // Slice values are shown as percentages of the total instead of raw amounts.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);//是否显示文字
        pieChart.setExtraOffsets(10.f, 0.f, 10.f, 0.f);  //偏移
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        // Center label: a caption line, then the total on the next line.
        String content = "交易总额(元)"+"\n"+totlePrice;
        Spannable spannable = new SpannableString(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        // Indices 0–8 cover the seven-character caption plus the newline. For total "500" the
        // string has length 11: the caption is gray at 0.8x and characters 8–10 are drawn at 1.2x.
        spannable.setSpan(colorSpan, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
        spannable.setSpan(relativeSizeSpan, 0, 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan1 = new RelativeSizeSpan(1.2f);
        spannable.setSpan(relativeSizeSpan1, 8, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        pieChart.setCenterText(spannable);
        pieChart.setDrawHoleEnabled(true);//是否显示空心区域
        pieChart.setHoleColor(Color.WHITE);//空心区域颜色
        pieChart.setTransparentCircleColor(Color.WHITE);//半透明区域颜色
        pieChart.setTransparentCircleAlpha(110);//半透明区域透明度
        pieChart.setHoleRadius(58f);//空心半径
        pieChart.setTransparentCircleRadius(61f);//半透明区域半径
        pieChart.setDrawCenterText(true);//在中央画字符
        pieChart.setRotationAngle(-90f);//设置初始的圆点位置
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
    }
    /**
     * 饼状图赋值
     *
     * @param entries
     * @param mPieChart
     * @param myColors
     */
    private void setData(ArrayList<PieEntry> entries, PieChart mPieChart, ArrayList<Integer> myColors, List<TransactionBarBean.DoughnutEntity> doughnut) {
        //数据和颜色
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(myColors);
        //添加数据到饼状图
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        // Value text is transparent, so percentages are formatted but not visible on the slices.
        data.setValueTextColor(Color.TRANSPARENT);
        mPieChart.setData(data);
        // undo all highlights
        mPieChart.highlightValues(null);
        //刷新
        mPieChart.invalidate();

        // The legend grid gets the same doughnut list that dataPieChat has just given colors.
        tansactionChartAdapter.setNewData(doughnut);
        // Setting the adapter here is what first attaches it to chartRv; later calls set it again
        // with the new data.
        chartRv.setAdapter(tansactionChartAdapter);
    }

    @Override
    public void onTabSelect(int position) {
        // Any position other than 0 selects type "2".
        if (position == 0) {
            type = "1";
        } else {
            type = "2";
        }
        // Switching tabs reloads the list from page 1 for the currently selected date.
        mPresenter.getFromData(type, date, filter, true);
    }

    @Override
    public void onTabReselect(int position) {

    }


    @Override
    public void onDestroy() {
        /**
         * EventBus的解除动态注册
         */
        if (EventBus.getDefault().isRegistered(this)) {
            // Unregisters so the bus no longer holds this fragment once it is destroyed.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the handler can touch views and call the presenter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTransactionData(SelectItemBean selectItemBean) {
        if (TRANSACTION_SELECT_CODE == selectItemBean.getSelectCode()) {
            // The new filter is kept for later list requests; reloading the bars then requests the
            // list again through onBarSuccess.
            filter = selectItemBean.getSelectStr();
            mPresenter.getBarData(filter);
        }
    }


    @Override
    public void onBarSuccess(List<TransactionBarBean> list) {
        // Turnovers keep their fraction when taking the max. For example, 1234.56 and 800 give
        // 1234.56. An empty list gives 0.
        List<Double> myList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            double a = Double.parseDouble(list.get(i).getTurnover_total());
            myList.add(a);
        }
        double maxProfit = myList.isEmpty() ? 0 : Collections.max(myList);
        // Scrolls to the end so the last period, which becomes the selected one below, is in view.
        barRv.scrollToPosition(list.size()-1);
        transactionBarAdapter.setNewData(list);
        // Set after setNewData so the adapter's notifyDataSetChanged rescales the new items.
        transactionBarAdapter.setMaxProfit(maxProfit);
        // An empty list leaves the date, totals and chart as they were and requests no list.
        if (list.size() > 0) {
                // The last period is selected by default, and its date drives the list request.
                list.get(list.size() - 1).setChecked(true);
                date = list.get(list.size() - 1).getDate();
                mPresenter.getFromData(type, date, filter, true);
                String turnover_total = list.get(list.size() - 1).getTurnover_total() + "元";
                numTv.setText(turnover_total);
                // setContent replaces the plain text just set with a styled version of the same
                // string.
                setContent(numTv, turnover_total);
                numberTv.setText(list.get(list.size() - 1).getIndex() + "交易总额，共交易" + list.get(list.size() - 1).getNumber_total() + "笔");
                teamTv.setText(list.get(list.size() - 1).getTurnover_team());
                myTv.setText(list.get(list.size() - 1).getTurnover_self());
                //饼状图赋值
                doughnutNameTv.setText(list.get(list.size() - 1).getDoughnut_name());
                // With no slices the whole chart block is hidden instead of drawing an empty
                // chart.
                if (list.get(list.size() - 1).getDoughnut().size()>0){
                    pieChartLine.setVisibility(View.VISIBLE);
                    initPieChat(pieChart,list.get(list.size() - 1).getTurnover_total());
                    dataPieChat(pieChart, list.get(list.size() - 1).getDoughnut());
                }else {
                    pieChartLine.setVisibility(View.GONE);
                }
        }
    }

    @Override
    public void onBarFail(String code, String msg) {
    }


    @Override
    public void onFromSuccess(List<TeamTransactionBean> list, boolean isRefresh) {
        // A refresh replaces the list; a load-more appends the next page to it.
        if (isRefresh) {
            teamTransactionAdapter.setNewData(list);
        } else {
            teamTransactionAdapter.addData(list);
        }
    }

    @Override
    public void onFromFail(String code, String msg) {

    }

    /**
     * Bolds every character but the last and sets the last one to 15dp. str must be non-empty; for
     * "1234.56元" indices 0–6 are bold and index 7 is resized.
     */
    public void setContent(TextView tv, String str) {
        Spannable spannable = new SpannableString(str);
        //金额加粗，末尾的单位单独设置字号
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(15, true), str.length() - 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getData returns the adapter's own list, so the checked flags set here are the ones
        // convert reads.
        List<TransactionBarBean> list = adapter.getData();
        // Clearing every flag first keeps exactly one bar checked.
        for (TransactionBarBean transactionBarBean : list) {
            transactionBarBean.setChecked(false);
        }
        list.get(position).setChecked(true);
        date = list.get(position).getDate();
        // Reloads the list from page 1 for the tapped period with the current tab's type and
        // filter.
        mPresenter.getFromData(type, date, filter, true);
        String turnover_total = list.get(position).getTurnover_total() + "元";
        numTv.setText(turnover_total);
        setContent(numTv, turnover_total);
        numberTv.setText(list.get(position).getIndex() + "交易总额，共交易" + list.get(position).getNumber_total() + "笔");
        teamTv.setText(list.get(position).getTurnover_team());
        myTv.setText(list.get(position).getTurnover_self());
        //饼状图赋值
        doughnutNameTv.setText(list.get(position).getDoughnut_name());
        if (list.get(position).getDoughnut().size()>0){
            pieChartLine.setVisibility(View.VISIBLE);
            initPieChat(pieChart,list.get(position).getTurnover_total());
            dataPieChat(pieChart, list.get(position).getDoughnut());
        }else {
            pieChartLine.setVisibility(View.GONE);
        }
        // Rebinds the bars so both the old and the new selection are redrawn with the right
        // drawable.
        adapter.notifyDataSetChanged();
    }
}
