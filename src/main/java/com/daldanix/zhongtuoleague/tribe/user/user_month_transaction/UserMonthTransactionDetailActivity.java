/*
 * Shows a merchant's monthly transaction totals as a horizontal bar chart, with the entries of the
 * selected month listed below it. initData reads merchant_id from the launching intent and asks
 * the presenter for the monthly bars. onBarSuccess selects the last bar, shows its total and
 * requests that month's list, which onListSuccess either replaces or extends. Tapping a bar moves
 * the selection and reloads the list. A filter chosen on the selection screen comes back as a
 * sticky EventBus SelectItemBean carrying code 6; it is stored and the bars are reloaded.
 */
package com.daldanix.zhongtuoleague.tribe.user.user_month_transaction;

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

public class UserMonthTransactionDetailActivity
        extends MVPBaseActivity<UserMonthTransactionDetailContract.View, UserMonthTransactionDetailPresenter>
        implements UserMonthTransactionDetailContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Passed to MultipleSelectionActivity under "selectItem"; getUserDetailMonthData acts only on
     * SelectItemBean events that carry this same code.
     */
    private static final int USER_DETAIL_MONTH_SELECT_CODE = 6;
    private RecyclerView chartRv;
    private RecyclerView recyclerView;
    private RelativeLayout layout;
    private LinearLayout returnLayout;
    private LinearLayout screenLayout;
    private RefreshLayout refreshLayout;
    private UserMonthTransactionAdapter userMonthTransactionAdapter;
    private UserMonthTransactionDetailChartAdapter userMonthTransactionChartAdapter;
    private TextView priceTv;
    /**
     * Current filter from the selection screen, empty until one arrives; it is sent with every bar
     * request and every list request.
     */
    private String filter = "";
    private int merchant_id;
    /**
     * Date of the selected bar, used as the month key when requesting that month's entries.
     */
    private String date= "";

    @Override
    protected int getLayout() {
        return R.layout.activity_user_month_transaction_detail;
    }

    @Override
    protected void initView() {

        // EventBus throws if the same subscriber registers twice, hence the check; because the
        // subscriber method is sticky, a SelectItemBean posted earlier is delivered as soon as
        // registration completes.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
        layout = (RelativeLayout) bindView(R.id.activity_user_month_transaction_detail_layout);
        // A top margin equal to the status-bar height keeps the content below the status bar,
        // which ImmersionBar lets the window draw under.
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        relLayoutParams.setMargins(0, statusBarHeight, 0, 0);
        chartRv = (RecyclerView) bindView(R.id.activity_user_month_transaction_detail_chart_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        chartRv.setLayoutManager(linearLayoutManager);
        userMonthTransactionChartAdapter = new UserMonthTransactionDetailChartAdapter(R.layout.item_user_month_transaction_detail_chart);
        // Only the chart adapter gets this item-click listener, so onItemClick always refers to
        // the chart's data.
        userMonthTransactionChartAdapter.setOnItemClickListener(this);
        chartRv.setAdapter(userMonthTransactionChartAdapter);

        recyclerView = (RecyclerView)bindView(R.id.activity_user_month_transaction_detail_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        userMonthTransactionAdapter = new UserMonthTransactionAdapter(R.layout.item_user_month_transaction);
        recyclerView.setAdapter(userMonthTransactionAdapter);
        returnLayout = (LinearLayout)bindView(R.id.activity_user_month_transaction_detail_return_layout);
        priceTv = (TextView)bindView(R.id.activity_user_month_transaction_detail_price_tv);
        screenLayout = (LinearLayout)bindView(R.id.activity_user_month_transaction_detail_screen_layout);
        returnLayout.setOnClickListener(this);
        screenLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The intent must carry extras, because getExtras() is dereferenced directly; if the key
        // is absent, getInt returns 0.
        merchant_id = getIntent ().getExtras().getInt("merchant_id");
        mPresenter.getUserMonthTransaction(String.valueOf(merchant_id),filter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_user_month_transaction_detail_return_layout:
                this.finish();
                break;
            case R.id.activity_user_month_transaction_detail_screen_layout:
                // The selection screen reports its result through EventBus rather than an activity
                // result; the code 6 in the bundle comes back inside the SelectItemBean.
                Bundle bundle = new Bundle();
                bundle.putInt("selectItem", USER_DETAIL_MONTH_SELECT_CODE);
                goToAty(this, MultipleSelectionActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getData returns the adapter's own list, so changing the flags here changes what is drawn
        // after notifyDataSetChanged; clearing every flag first leaves exactly one bar checked.
        List<UserMonthTransactionBean> list = userMonthTransactionChartAdapter.getData();
        for (UserMonthTransactionBean bean : list) {
            bean.setChecked(false);
        }
        list.get(position).setChecked(true);
        priceTv.setText(list.get(position).getTransaction());
        date = list.get(position).getDate();
        // isRefresh true makes the presenter reset its page counter and makes onListSuccess
        // replace the list instead of appending to it.
        mPresenter.getUserMonthTransactionList(String.valueOf(merchant_id),date,filter,true);
        userMonthTransactionChartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBarSuccess(List<UserMonthTransactionBean> list) {
        // Each transaction string is parsed to a double, and a non-numeric value throws
        // NumberFormatException; the largest becomes the chart's full scale, so totals "120",
        // "300" and "75" give maxProfit 300, and an empty list gives 0.
        List<Double> myList = new ArrayList<>();
        for(int i=0;i< list.size();i++){
            double a  = Double.parseDouble(list.get(i).getTransaction());
            myList.add(a);
        }
        double maxProfit = myList.isEmpty() ? 0 : Collections.max(myList);
        // The last bar in response order is selected by default, and its total and month's entries
        // are loaded as if it had been tapped.
        if (list.size() > 0){
            list.get(list.size()-1).setChecked(true);
            priceTv.setText(list.get(list.size()-1).getTransaction());
            date = list.get(list.size()-1).getDate();
            mPresenter.getUserMonthTransactionList(String.valueOf(merchant_id),date,filter,true);
        } else {
            // With no bars, the price and the entry list are cleared so that results from an
            // earlier filter do not stay on screen.
            priceTv.setText("");
            userMonthTransactionAdapter.setNewData(new ArrayList<UserMonthTransactionIncomBean>());
        }
        chartRv.scrollToPosition(list.size()-1);
        // setMaxProfit runs after setNewData and redraws every row, so the bars are scaled against
        // the new maximum.
        userMonthTransactionChartAdapter.setNewData(list);
        userMonthTransactionChartAdapter.setMaxProfit(maxProfit);
    }

    @Override
    public void onBarFail(String errorCode, String errorMessage) {
    }

    @Override
    public void onListSuccess(List<UserMonthTransactionIncomBean> list, boolean isRefresh) {
        // A refresh replaces the rows; otherwise the new entries are appended.
        if (isRefresh)
            userMonthTransactionAdapter.setNewData(list);
        else
            userMonthTransactionAdapter.addData(list);
    }

    @Override
    public void onListFail(String errorCode, String errorMessage) {
    }

    /**
     * Runs on the main thread, so it can touch views and call the presenter directly.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void getUserDetailMonthData(SelectItemBean selectItemBean) {
        if (USER_DETAIL_MONTH_SELECT_CODE == selectItemBean.getSelectCode() ){
            filter = selectItemBean.getSelectStr();
            // Reloading the bars also reloads the entry list, because onBarSuccess requests the
            // list for the newly selected last bar.
            mPresenter.getUserMonthTransaction(String.valueOf(merchant_id),filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Writes empty strings under the three userDetailMonth keys when the screen is destroyed.
        SPUtils.put(this, "userDetailMonthSelectStr", "");
        SPUtils.put(this, "userDetailMonthDataSource", "");
        SPUtils.put(this, "userDetailMonthHideKeyMap", "");
    }
}
