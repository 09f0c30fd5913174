/*
 * Shows an ally's monthly trading totals as a horizontal row of bars, with a paged list of
 * per-member income for the selected month below it. onBarSuccess selects the newest bar, stores
 * its date and asks for page one of the list; tapping another bar does the same for that month.
 * The filter string is shared by both requests. It changes only when a SelectItemBean tagged with
 * ALLY_MONTH_SELECT_CODE arrives, which reloads the bars and, through them, the list. Pull-down
 * refresh and load-more page the list for the current date and filter.
 */
package com.daldanix.zhongtuoleague.tribe.ally.monthtotal;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.eventBus.SelectItemBean;
import com.daldanix.zhongtuoleague.mvp.MVPBaseActivity;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.select.MultipleSelectionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** *
 * 单位盟主   -  统计分析  -  月度统计
 */


public class AllyMonthTotalActivity extends MVPBaseActivity<AllyMonthTotalContract.View, AllyMonthTotalPresenter> implements
        AllyMonthTotalContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private RelativeLayout layout;
    private LinearLayout return_layout, screenLayout;
    private RecyclerView chartRv, recyclerView;
    private AllyMonthTotalAdapter allyMonthTotalAdapter;
    private AllyMonthTotalAdapter1 allyMonthTotalAdapter1;
    private TextView priceTv;

    /**
     * date holds the selected bar's date, sent with every list request, and stays empty while no
     * bar is selected; filter holds the last selection string and stays empty until one arrives.
     */
    private String date = "",filter = "";
    private RefreshLayout refreshLayout;
    /**
     * Tag sent to the selection screen and matched against incoming SelectItemBean codes, so only
     * replies meant for this screen change the filter.
     */
    private final static int ALLY_MONTH_SELECT_CODE = 7;


    @Override
    protected int getLayout() {
        return R.layout.activity_month_total_ally;
    }

    @Override
    protected void initView() {

        // The guard avoids registering twice; because the subscriber is sticky, EventBus also
        // delivers the latest sticky SelectItemBean right at registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();

        layout = (RelativeLayout) bindView(R.id.activity_month_total_ally_layout);
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(AllyMonthTotalActivity.this);
        RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // Pushes the content down by the status bar height so it sits below the immersive status
        // bar.
        relLayoutParams.setMargins(0, statusBarHeight, 0, 0);

        chartRv = (RecyclerView) bindView(R.id.activity_month_total_ally_chart_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AllyMonthTotalActivity.this);
        // The chart row scrolls sideways, one bar per month, and only this adapter gets the item
        // click listener.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chartRv.setLayoutManager(linearLayoutManager);
        allyMonthTotalAdapter = new AllyMonthTotalAdapter(R.layout.item_ally_month_total);
        allyMonthTotalAdapter.setOnItemClickListener(this);
        chartRv.setAdapter(allyMonthTotalAdapter);


        recyclerView = (RecyclerView) bindView(R.id.activity_month_total_ally_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(AllyMonthTotalActivity.this));
        allyMonthTotalAdapter1 = new AllyMonthTotalAdapter1(R.layout.item_ally_month_total1);
        recyclerView.setAdapter(allyMonthTotalAdapter1);

        return_layout = (LinearLayout) bindView(R.id.activity_month_total_ally_return_layout);
        screenLayout = (LinearLayout) bindView(R.id.activity_month_total_ally_screen_layout);
        priceTv = (TextView) bindView(R.id.activity_month_total_ally_price_tv);

        screenLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        refreshLayout = (RefreshLayout) bindView(R.id.activity_month_total_ally_refreshLayout);
        refreshLayout.setEnableHeaderTranslationContent(false);//是否下拉Header的时候向下平移列表或者内容

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads only the member list from page one; the bars stay as they are.
                // The header closes after 1000 ms whether or not the reply has come.
                mPresenter.getListAllyMonthTotal(filter,date,true);
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the presenter's next page, which is appended; the footer closes at
                // once, before the reply.
                mPresenter.getListAllyMonthTotal(filter,date,false);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getBarAllyMonthTotal(filter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_month_total_ally_return_layout: //  返回
                finish();
                break;
            case R.id.activity_month_total_ally_screen_layout://筛选
                Bundle bundle = new Bundle();
                bundle.putInt("selectItem",ALLY_MONTH_SELECT_CODE);
                goToAty(AllyMonthTotalActivity.this, MultipleSelectionActivity.class,bundle);
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


        // Only one bar is checked at a time: all are cleared, then the tapped one is set, its
        // total shown and its date used to reload the list from page one.
        List<AllyMonthTotalBean> list = adapter.getData();
        for (AllyMonthTotalBean allyMonthBean:list) {
            allyMonthBean.setChecked(false);
        }
        list.get(position).setChecked(true);
        priceTv.setText(list.get(position).getTransaction());
        date = list.get(position).getDate();
        mPresenter.getListAllyMonthTotal(filter,date,true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBarSuccess(List<AllyMonthTotalBean> list) {
        List<Double> myList = new ArrayList<>();
        // Bar values keep their fraction, so 0.5 and 0.8 give a max of 0.8.
        for (int i = 0; i < list.size(); i++) {
            // Each total arrives as a string and must parse as a number, since the same value
            // later sets the bar height.
            double transaction = Double.parseDouble(list.get(i).getTransaction());
            myList.add(transaction);
        }
        // An empty list gives 0 here because Collections.max throws NoSuchElementException on an
        // empty collection.
        double maxProfit = myList.isEmpty() ? 0 : Collections.max(myList);   //获取最大值

        // An empty result selects nothing and requests no list; the old list is cleared.
        if (list.size() > 0) {
            // The last bar is the default selection; its flag is set before the data reaches the
            // adapter, so it draws checked.
            list.get(list.size() -1).setChecked(true);
            priceTv.setText(list.get(list.size() -1).getTransaction());
            date = list.get(list.size() -1).getDate();
            mPresenter.getListAllyMonthTotal(filter,date,true);
        } else {
            priceTv.setText("");
            date = "";
            allyMonthTotalAdapter1.setNewData(new ArrayList<AllyMonthTotalIncomBean>());
        }
        // Scrolls the row to its end so the selected last bar is in view, then hands over the bars
        // and the new scale; setMaxProfit redraws the rows with it.
        chartRv.scrollToPosition(list.size() -1);
        allyMonthTotalAdapter.setNewData(list);
        allyMonthTotalAdapter.setMaxProfit(maxProfit);
    }

    @Override
    public void onBarFail(String errorCode, String errorMessage) {
    }

    @Override
    public void onListSuccess(List<AllyMonthTotalIncomBean> list, boolean IsRefresh) {
        if (IsRefresh) {
            // A refresh replaces the member list and a load-more appends to it.
            allyMonthTotalAdapter1.setNewData(list);
        }else {
            allyMonthTotalAdapter1.addData(list);
        }

    }

    @Override
    public void onListFail(String errorCode, String errorMessage) {
    }

    /**
     * Runs on the main thread; a matching reply stores the new filter and reloads the bars, which
     * reselect the last month and reload the list.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getAllyMonthData(SelectItemBean selectItemBean) {
        if (ALLY_MONTH_SELECT_CODE == selectItemBean.getSelectCode()) {
            filter = selectItemBean.getSelectStr();
            mPresenter.getBarAllyMonthTotal(filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Overwrites three stored keys with empty strings when the screen closes.
        SPUtils.put(AllyMonthTotalActivity.this,"allyMonthSelectStr","");
        SPUtils.put(AllyMonthTotalActivity.this,"allyMonthDataSource","");
        SPUtils.put(AllyMonthTotalActivity.this,"allyMonthHideKeyMap","");
    }
}
