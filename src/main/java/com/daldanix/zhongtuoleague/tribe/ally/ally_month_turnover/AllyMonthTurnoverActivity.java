/*
 * Shows an ally's turnover over recent months as a horizontal bar chart, with the chosen month's
 * amount and its list of records below. initData asks the presenter for bar data; onBarSuccess
 * checks the last bar, shows its amount and requests that month's list, and tapping a bar does the
 * same for the tapped month. The shared fields filter, date and user_id go into every request. A
 * new filter arrives as a sticky EventBus event from the selection screen and reloads the bars,
 * which in turn reloads the list.
 */
package com.daldanix.zhongtuoleague.tribe.ally.ally_month_turnover;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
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

/**
 * @description: 盟友月交易额
 */
public class AllyMonthTurnoverActivity extends MVPBaseActivity<AllyMonthTurnoverContract.View, AllyMonthTurnoverPresenter> implements AllyMonthTurnoverContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private RelativeLayout layout;
    private LinearLayout return_layout;                                 //返回按钮
    private TextView priceTv;                                           //金额
    private RecyclerView recyclerView;                                  //交易记录列表
    private RecyclerView recyclerView1;                                 //柱形图
    private LinearLayout screenLayout;                                  //筛选按钮

    private AllyBarMonthTurnoverAdapter allyBarMonthTurnoverAdapter;
    private AllyMonthTurnoverAdapter allyMonthTurnoverAdapter;

    private int user_id;
    /**
     * The date of the currently selected bar, set from the bar data and sent with each list
     * request.
     */
    private String date = "";//时间
    /**
     * Empty until a filter selection arrives; the same value goes into both bar and list requests.
     */
    private String filter = "";
    /**
     * Sent to the selection screen and compared with each incoming SelectItemBean, so only
     * selections made for this screen apply here.
     */
    private static final int ALLY_MONTH_TURNOVER_SELECT_CODE = 8;

    @Override
    protected int getLayout() {
        return R.layout.activity_month_turnover_ally;
    }

    @Override
    protected void initView() {
        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps a second registration from happening. Because the
            // subscriber is sticky, a matching event already posted is delivered as soon as
            // registration runs.
            EventBus.getDefault().register(this);
        }
        //状态栏
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
        layout = bindView(R.id.activity_month_turnover_ally_layout);
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this); //状态栏的高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        recyclerView1 = bindView(R.id.activity_month_turnover_ally_rv1);
        //柱形图
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the bars out side by side so the months scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(linearLayoutManager);
        allyBarMonthTurnoverAdapter = new AllyBarMonthTurnoverAdapter(R.layout.item_month_turnover1_ally);
        allyBarMonthTurnoverAdapter.setOnItemClickListener(this);
        recyclerView1.setAdapter(allyBarMonthTurnoverAdapter);
        return_layout = bindView(R.id.activity_month_turnover_ally_return_layout);
        priceTv = bindView(R.id.activity_month_turnover_ally_price_tv);
        recyclerView = bindView(R.id.activity_month_turnover_ally_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        allyMonthTurnoverAdapter = new AllyMonthTurnoverAdapter(R.layout.item_month_turnover_ally);
        recyclerView.setAdapter(allyMonthTurnoverAdapter);
        screenLayout = bindView(R.id.activity_month_turnover_ally_screen_layout);
        //添加监听
        screenLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Precondition: the intent must carry extras; a missing user_id key reads as 0.
        user_id = getIntent().getExtras().getInt("user_id");
        mPresenter.getBarData(filter, String.valueOf(user_id));
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.activity_month_turnover_ally_return_layout://返回上一页
                finish();
                break;
            case R.id.activity_month_turnover_ally_screen_layout://筛选
                bundle = new Bundle();
                bundle.putInt("selectItem", ALLY_MONTH_TURNOVER_SELECT_CODE);
                goToAty(this, MultipleSelectionActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //刷新柱形图选中状态
        List<AllyMonthTurnoverBean> list = adapter.getData();
        // Clearing every item before checking the tapped one keeps exactly one bar checked.
        for (AllyMonthTurnoverBean bean : list) {
            bean.setChecked(false);
        }
        list.get(position).setChecked(true);
        //刷新数据
        priceTv.setText(list.get(position).getTransaction());
        date = list.get(position).getDate();
        // isRefresh is passed as true, and onListSuccess always replaces the list whatever this
        // flag is.
        mPresenter.getListData(filter, date, String.valueOf(user_id), true);
        // Redraws the bars so the checked and unchecked drawables and text colours swap.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBarSuccess(List<AllyMonthTurnoverBean> list) {
        //获取最大值
        List<Double> myList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each transaction must parse as a number, or parseDouble throws.
            double s = Double.parseDouble(list.get(i).getTransaction());
            myList.add(s);
        }
        // Worked example: amounts "120.5", "300" and "80" give a maximum of 300, and an empty list
        // gives 0.
        double maxProfit = myList.isEmpty() ? 0 : Collections.max(myList);
        //处理数据
        if (list.size() > 0) {
            // Checks the last bar and loads its list; in the example above, "80" is shown and its
            // date is requested.
            list.get(list.size() - 1).setChecked(true);
            priceTv.setText(list.get(list.size() - 1).getTransaction());
            date = list.get(list.size() - 1).getDate();
            mPresenter.getListData(filter, date, String.valueOf(user_id), true);
        } else {
            // With no bars, the amount is cleared and the record list is emptied, so nothing from
            // an earlier filter stays on screen.
            priceTv.setText("");
            allyMonthTurnoverAdapter.setNewData(new ArrayList<AllyMonthTurnoverIncomBean>());
        }
        // Scrolls so the last, checked bar is visible.
        recyclerView1.scrollToPosition(list.size() - 1);
        allyBarMonthTurnoverAdapter.setNewData(list);
        // Set after the new data so its notifyDataSetChanged rebinds every bar with this list's
        // maximum instead of the previous one.
        allyBarMonthTurnoverAdapter.setMaxProfit(maxProfit);
    }

    @Override
    public void onBarFail(String errorCode, String msg) {

    }

    @Override
    public void onListSuccess(List<AllyMonthTurnoverIncomBean> list, boolean isRefresh) {
        allyMonthTurnoverAdapter.setNewData(list);
    }

    @Override
    public void onListFail(String errorCode, String msg) {

    }

    //接收筛选的参数
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getAllyMonthTurnoverData(SelectItemBean selectItemBean) {
        // Events carrying any other select code are ignored. A match stores the filter and reloads
        // the bars, and onBarSuccess then reloads the list.
        if (ALLY_MONTH_TURNOVER_SELECT_CODE == (selectItemBean.getSelectCode())) {
            filter = selectItemBean.getSelectStr();
            mPresenter.getBarData(filter, String.valueOf(user_id));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // After unregistering, the three stored preference values under these keys are reset to
        // empty strings.
        SPUtils.put(this, "allyTurnoverMonthSelectStr", "");
        SPUtils.put(this, "allyTurnoverMonthDataSource", "");
        SPUtils.put(this, "allyTurnoverMonthHideKeyMap", "");
    }
}
