/*
 * Shows a horizontal bar chart of monthly transaction totals and, under it, a paged list of
 * per-merchant totals for the chosen month. initData asks the presenter for the months, and
 * onBarSuccess selects the last month, stores its date and requests page one of that month's list,
 * which onListSuccess shows. Tapping a bar, pulling to refresh and loading more all call
 * getListTransaction with the shared filter and date fields, so both must be current before each
 * call. A sticky SelectItemBean with code 5 replaces the filter and reloads the chart, which in
 * turn reloads the list.
 */
package com.daldanix.zhongtuoleague.tribe.user.monthtotal;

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

public class UserMonthTotalActivity extends MVPBaseActivity<UserMonthTotalContract.View, UserMonthTotalPresenter> implements UserMonthTotalContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private RelativeLayout layout;
    private RecyclerView chartRv, recyclerView;
    private LinearLayout returnLayout, screenLayout;
    private TextView priceTv;
    /**
     * Both start empty, so the first chart request goes out with an empty filter; date is set only
     * from a chart bean and is blanked again when the chart comes back empty.
     */
    private String date = "", filter = "";
    private UserMonthTotalAdapter userMonthTotalAdapter;
    private UserMonthTotalAdapter1 userMonthTotalAdapter1;
    private RefreshLayout refreshLayout;
    /**
     * Matches the selectItem value put in the bundle in onClick, so only selection events meant
     * for this screen are handled.
     */
    private static final int USER_MONTH_SELECT_CODE = 5;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_month_total;
    }

    @Override
    protected void initView() {
        // Guarded because EventBus throws on a second register of the same subscriber; as the
        // subscriber is sticky, the latest sticky SelectItemBean is delivered as soon as it
        // registers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
        this.layout = bindView(R.id.activity_user_month_total_layout);
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        relLayoutParams.setMargins(0, statusBarHeight, 0, 0);
        chartRv = bindView(R.id.activity_user_month_total_chart_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chartRv.setLayoutManager(linearLayoutManager);
        userMonthTotalAdapter = new UserMonthTotalAdapter(R.layout.item_user_month_total);
        userMonthTotalAdapter.setOnItemClickListener(this);
        chartRv.setAdapter(userMonthTotalAdapter);
        recyclerView = bindView(R.id.activity_user_month_total_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        userMonthTotalAdapter1 = new UserMonthTotalAdapter1(R.layout.item_user_month_total1);
        recyclerView.setAdapter(userMonthTotalAdapter1);
        returnLayout = bindView(R.id.activity_user_month_total_return_layout);
        screenLayout = bindView(R.id.activity_user_month_total_screen_layout);
        priceTv = bindView(R.id.activity_user_month_total_price_tv);
        refreshLayout = bindView(R.id.activity_user_month_total_refreshLayout);
        screenLayout.setOnClickListener(this);
        returnLayout.setOnClickListener(this);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reloads page one of the current month; the refresh animation closes after a
                // fixed 1000 ms delay, not when the reply arrives.
                mPresenter.getListTransaction(filter, date, true);
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page of the same month and filter; finishLoadMore is called at
                // once, not when the reply lands.
                mPresenter.getListTransaction(filter, date, false);
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData() {
        mPresenter.getMonthTransaction(filter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_user_month_total_return_layout://返回键
                finish();
                break;
            case R.id.activity_user_month_total_screen_layout://筛选
                Bundle bundle = new Bundle();
                // 5 is the same code that getUserMonthData checks for in SelectItemBean events.
                bundle.putInt("selectItem", 5);
                goToAty(this, MultipleSelectionActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onBarSuccess(List<UserMonthTotalBean> list) {
        List<Double> myList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Amounts arrive as numeric strings; the max keeps the fraction, e.g. "0.56" stays
            // 0.56, so the largest month fills its bar.
            double a = Double.parseDouble(list.get(i).getTransaction());
            myList.add(a);
        }
        // Guarded because Collections.max throws NoSuchElementException on an empty list.
        double maxProfit = myList.isEmpty() ? 0 : Collections.max(myList);
        if (list.size() > 0) {
            // The newest month is taken to be the last element: it is marked checked, its amount
            // is shown and its date drives the detail request.
            list.get(list.size() - 1).setChecked(true);
            priceTv.setText(list.get(list.size() - 1).getTransaction());
            date = list.get(list.size() - 1).getDate();
            //默认选中最后一个月，网络请求详细信息列表
            mPresenter.getListTransaction(filter, date, true);
        } else {
            // With no months, the price, date and detail list are all cleared, so no rows from the
            // previous filter remain.
            priceTv.setText("");
            date = "";
            userMonthTotalAdapter1.setNewData(new ArrayList<UserMonthIncomBean>());
        }
        chartRv.scrollToPosition(list.size() - 1);
        // setMaxProfit also calls notifyDataSetChanged, so the bars bound by setNewData are
        // redrawn against this reply's maximum.
        userMonthTotalAdapter.setNewData(list);
        userMonthTotalAdapter.setMaxProfit(maxProfit);

    }

    @Override
    public void onBarFail(String errorCode, String errorMessage) {

    }

    @Override
    public void onListSuccess(List<UserMonthIncomBean> list, boolean isRefresh) {
        if (isRefresh) {
            userMonthTotalAdapter1.setNewData(list);
        } else {
            userMonthTotalAdapter1.addData(list);
        }
    }

    @Override
    public void onListFail(String errorCode, String errorMessage) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<UserMonthTotalBean> list = adapter.getData();
        // Every bar is unchecked first so that only one stays highlighted, and
        // notifyDataSetChanged also redraws the bar that lost its highlight.
        for (UserMonthTotalBean bean : list) {
            bean.setChecked(false);
        }
        list.get(position).setChecked(true);
        priceTv.setText(list.get(position).getTransaction());
        adapter.notifyDataSetChanged();
        // date must be set before the request that reads it, and isRefresh true makes the
        // presenter start again at page one.
        date = list.get(position).getDate();
        //选中条目之后，网络请求详细信息列表
        mPresenter.getListTransaction(filter, date, true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserMonthData(SelectItemBean selectItemBean) {
        // Events with any other code belong to other screens and are ignored; a match reloads the
        // chart, whose success handler then reloads the list.
        if (USER_MONTH_SELECT_CODE == selectItemBean.getSelectCode()) {
            filter = selectItemBean.getSelectStr();
            mPresenter.getMonthTransaction(filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // onDestroy also runs when the activity is recreated, for example on rotation, so these
        // entries are blanked then too.
        SPUtils.put(this, "userMonthSelectStr", "");
        SPUtils.put(this, "userMonthDataSource", "");
        SPUtils.put(this, "userMonthHideKeyMap", "");
    }

}
