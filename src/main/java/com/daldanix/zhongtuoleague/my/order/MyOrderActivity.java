/*
 * Order screen with one tab per search category fetched from the server. initView wires the views
 * and page listener, then initIndex requests the categories. On success it builds the titles and
 * one MyOrderFragment per category, then attaches the adapter and tab strip. getList hands the
 * selected tab's search_id to its fragment through setId, both for the first tab and on every page
 * change. titleList and mFragments are filled in the same order, so index i in one matches index i
 * in the other.
 */
package com.daldanix.zhongtuoleague.my.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.my.order.search.MyOrderSearchActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private List<MyOrderBaseBean> titleList;
    private List<MyOrderFragment> mFragments = new ArrayList<>();

    private LinearLayout return_layout;
    private MyOrderAdapter myOrderAdapter;
    private LinearLayout searchLayout;
    private RelativeLayout layout;


    @Override
    protected int getLayout() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        layout = bindView(R.id.activity_my_order_layout);
        // A top margin equal to the status bar height keeps the header below the status bar; the
        // margin is set on the view's existing LayoutParams object.
        int height = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams headLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        headLayoutParams.setMargins(0, height, 0, 0);
        return_layout = bindView(R.id.activity_my_order_return_layout);
        slidingTabLayout = bindView(R.id.activity_my_order_slidingTabLayout);
        viewPager = bindView(R.id.activity_my_order_vp);
        searchLayout = bindView(R.id.activity_my_order_search_layout);

        myOrderAdapter = new MyOrderAdapter(getSupportFragmentManager());
        searchLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        // The listener is registered before any adapter exists and takes effect once initIndex
        // attaches one.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip highlight in step with swiping and gives the newly shown
                // fragment its category id.
                slidingTabLayout.setCurrentTab(position);
                getList(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called last so the adapter and listener are ready before the asynchronous response
        // arrives.
        initIndex();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_my_order_return_layout:
                finish();
                break;
            case R.id.activity_my_order_search_layout:
                goToAty(this, MyOrderSearchActivity.class);
                break;
        }
    }

    private void initIndex() {
        Request.goodsorder_search_lists(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                titleList = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<MyOrderBaseBean>>() {
                }.getType());
                List<String> myTitle = new ArrayList<>();
                for (int i = 0; i < titleList.size(); i++) {
                    myTitle.add(titleList.get(i).getName());
                }
                String[] mTitles = myTitle.toArray(new String[myTitle.size()]);
                myOrderAdapter.setmTitles(mTitles);
                // Keeping as many offscreen pages as there are tabs retains every fragment; with 4
                // tabs the limit is 4.
                viewPager.setOffscreenPageLimit(mTitles.length);
                // Cleared first so that a repeated load does not append a second set of fragments.
                mFragments.clear();
                for (int i = 0; i < titleList.size(); i++) {
                    mFragments.add(MyOrderFragment.newInstance());
                }
                myOrderAdapter.setList(mFragments);
                viewPager.setAdapter(myOrderAdapter);
                slidingTabLayout.setViewPager(viewPager);
                // onPageSelected does not fire for the initial page, so the first tab's id is set
                // directly.
                getList(0);
            }
        });
    }

    private void getList(int position) {
        // With no categories there is nothing to assign; the second check skips the fragment call
        // when no pages have been built.
        if (titleList.size() > 0) {
            int id = titleList.get(position).getSearch_id();
            if (mFragments.size() > 0) {
                mFragments.get(position).setId(id);
            }
        }
    }
}
