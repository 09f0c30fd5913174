/*
 * Shows per-day transaction profit for a rule and month as swipeable tabbed pages, one
 * TransactionProfitFragment per date returned by Request.pond_all_date. initData builds 31
 * fragments up front and reads rule_id, title, year and month from the intent. initIndex then
 * fetches the dates and builds the tab titles and pages from the first fragments. When a page
 * becomes current, getList tells its fragment which date and filter type to load. A filter chosen
 * in MultipleSelectionActivity arrives as a sticky EventBus event and reloads the current page.
 * getProfit lets other code fill in the day and month totals.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.transaction_profit;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.SelectItemBean;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.select.MultipleSelectionActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransactionProfitActivity extends BaseActivity implements
        View.OnClickListener{
    private LinearLayout return_layout;
    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    private RelativeLayout selectLayout;
    private TextView monthProfitTv, dayProfitTv;
    /**
     * Tags the selection request; only SelectItemBean events carrying this code change the filter.
     */
    private static final int SELECT_CODE = 1;

    private String rule_id = "";
    private String year = "";
    private String month = "";
    /**
     * Dates from the server. Index i here matches page i and mFragments.get(i).
     */
    private List<TransactionProfitTimeBean> list = new ArrayList<>();
    private TransactionProfitAdapter transactionProfitAdapter;
    /**
     * Pool of 31 fragments, one per possible day. initIndex takes one per returned date, so it
     * relies on at most 31 dates coming back.
     */
    private List<TransactionProfitFragment> mFragments;
    private TextView titleTv;
    /**
     * Current filter string. It is empty until a selection arrives and is passed to every
     * fragment's setData.
     */
    private String type = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_transaction_profit;
    }

    @Override
    protected void initView() {
        // Registering here delivers any sticky SelectItemBean at once. While myList is still null,
        // getMyData only records the type, and getList skips loading; later page selections then
        // use that type.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = bindView(R.id.activity_transaction_profit_return_layout);
        viewPager = bindView(R.id.activity_transaction_profit_vp);
        slidingTabLayout = bindView(R.id.activity_transaction_profit_slidingTabLayout);
        selectLayout = bindView(R.id.activity_transaction_profit_select_layout);
        monthProfitTv = bindView(R.id.activity_transaction_profit_month_profit_tv);
        dayProfitTv = bindView(R.id.activity_transaction_profit_day_profit_tv);
        titleTv = bindView(R.id.activity_transaction_profit_day_profit_title_tv);

        selectLayout.setOnClickListener(this);

        transactionProfitAdapter = new TransactionProfitAdapter(getSupportFragmentManager());

        return_layout.setOnClickListener(this);
        mFragments = new ArrayList<>();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the selected page so that a later filter change reloads that same
                // page.
                pos = position;
                slidingTabLayout.setCurrentTab(position);
                getList(myList, position, type);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * The fragments actually shown, in the same order as list. Null until initIndex succeeds with
     * at least one date.
     */
    private List<TransactionProfitFragment> myList;

    @Override
    protected void initData() {
        // Fragments are created before the request so that initIndex can take them by index.
        for (int i = 0; i < 31; i++) {
            mFragments.add(TransactionProfitFragment.newInstance());
        }
        Bundle bundle = getIntent().getExtras();
        rule_id = bundle.getString("rule_id");
        String title = bundle.getString("title");
        titleTv.setText(title);
        year = bundle.getString("year");
        month = bundle.getString("month");
        initIndex();
    }

    private void initIndex() {
        Request.pond_all_date(year, month, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int code, int position, String msg) {
                list = JsonUtils.getGson()
                        .fromJson(response,
                                new TypeToken<ArrayList<TransactionProfitTimeBean>>() {
                                }.getType());
                // With an empty response no adapter is set, and the pager and tabs stay empty.
                if (list.size() > 0) {
                    myList = new ArrayList<>();
                    List<String> mTitles = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        // Tab title is the date followed by the day suffix, for example "15"
                        // becomes "15日".
                        mTitles.add(list.get(i).getDate() + "日");
                        myList.add(mFragments.get(i));
                    }
                    String[] array = mTitles.toArray(new String[mTitles.size()]);
                    transactionProfitAdapter.setmTitles(array);
                    transactionProfitAdapter.setList(myList);
                    viewPager.setAdapter(transactionProfitAdapter);
                    slidingTabLayout.setViewPager(viewPager);
                    // Moves to the last date. For example, with 20 dates tab 19 becomes current,
                    // and the resulting onPageSelected loads that day.
                    slidingTabLayout.setCurrentTab(mTitles.size() - 1);
                    if (mTitles.size() == 1) getList(myList, 0, type); // page 0 is already current: no onPageSelected
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_transaction_profit_return_layout) {
            finish();
        }else if (id == R.id.activity_transaction_profit_select_layout){
            Bundle bundle = new Bundle();
            bundle.putInt("selectItem", SELECT_CODE);
            // Opens the selection screen. The choice returns through getMyData as an EventBus
            // event, not as an activity result.
            goToAty(TransactionProfitActivity.this,
                    MultipleSelectionActivity.class, bundle);
        }
    }

    private int pos;

    /**
     * Uses index in both myList and list, so the fragment at that page gets the date of the same
     * position together with the filter type.
     */
    private void getList(List<TransactionProfitFragment> myList, int index,String type) {
        if (myList != null && myList.size() > 0) {
            myList.get(index).setData(rule_id, year, month, list.get(index).getDate(),type);
        }

    }

    /**
     * Takes the day total first and the month total second.
     */
    public void getProfit(String dayProfit,String monthProfit){
        monthProfitTv.setText(monthProfit);
        dayProfitTv.setText(dayProfit);
    }

    /**
     * Sticky and delivered on the main thread, so it can update the current fragment directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMyData(SelectItemBean selectItemBean) {
        if (SELECT_CODE == selectItemBean.getSelectCode()) {
          type = selectItemBean.getSelectStr();
            getList(myList, pos, selectItemBean.getSelectStr());



        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets three stored selection keys to empty strings when the screen closes.
        SPUtils.put(this, "selectStr", "");
        SPUtils.put(this, "MyDataSource", "");
        SPUtils.put(this, "hideKeyMap", "");

        // Unregisters after the cleanup, so no further selection events reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


}
