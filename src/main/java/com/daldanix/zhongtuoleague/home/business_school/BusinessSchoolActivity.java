/*
 * Hosts the business school screen: a sliding tab bar over a ViewPager with one
 * BusinessSchoolFragment per category. initView wires the views, starts the category request and
 * registers a broadcast receiver. When the request succeeds, the titles and fragments are built
 * and the first page is loaded. Selecting a page hands that fragment its category id, position and
 * url through getList. Leaving by the return button, the back key or the Home key posts a sticky
 * SchoolData(1) event on EventBus, and selecting any page other than the first posts it too.
 */
package com.daldanix.zhongtuoleague.home.business_school;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.SchoolData;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BusinessSchoolActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;

    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;

    private BusinessSchoolAdapter businessSchoolAdapter;

    /**
     * Categories from the last successful response, in tab order; null until the request succeeds,
     * and getList reads it by page position.
     */
    private List<BusinessSchoolTitleBean> titleList;

    /**
     * One fragment per category, index-aligned with titleList and the tab titles.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    private RelativeLayout layout;

    /**
     * Receiver for system-dialog close broadcasts, registered in initView and unregistered in
     * onDestroy.
     */
    private InnerRecevier home;

    @Override
    protected int getLayout() {
        return R.layout.activity_business_school;
    }

    @Override
    protected void initView() {
        // Fits the layout to system windows and uses a white status bar with dark icons.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = (LinearLayout) bindView(R.id.activity_business_school_return_layout);
        slidingTabLayout = (SlidingTabLayout) bindView(R.id.activity_business_school_slidingTabLayout);
        viewPager = (ViewPager) bindView(R.id.activity_business_school_vp);
        businessSchoolAdapter = new BusinessSchoolAdapter(getSupportFragmentManager());

        return_layout.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 posts no event here; every other page posts the sticky SchoolData(1)
                // before its data is requested.
                if(position!=0) {
                    EventBus.getDefault().postSticky(new SchoolData(1));
                }
                // Keeps the tab strip in step with pages changed by swiping.
                slidingTabLayout.setCurrentTab(position);
                getList(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts the asynchronous category request; the pager has no adapter until it returns.
        initIndex();

        home = new InnerRecevier();

        // ACTION_CLOSE_SYSTEM_DIALOGS is broadcast when the system closes dialogs, e.g. on
        // pressing Home or opening recent apps; the receiver tells them apart by the "reason"
        // extra.
        IntentFilter f = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        registerReceiver(home, f);


    }

    @Override
    protected void initData() {


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_business_school_return_layout) {
            // Posted as sticky so a subscriber registered later still receives the latest
            // SchoolData.
            EventBus.getDefault().postSticky(new SchoolData(1));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in initView.
        unregisterReceiver(home);
        super.onDestroy();
    }

    class InnerRecevier extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    // Only the "homekey" reason posts the event; any other reason, or a missing
                    // one, is ignored.
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        EventBus.getDefault().postSticky(new SchoolData(1));
                    }
                }
            }
        }
    }


    private void initIndex() {
        Request.collegeclass_class_list(new MStringCallback() {
            @Override
            public void onError(int errCode, String msg) {
            }

            @Override
            public void onSuccess(String response, int ret, int noncestr, String message) {
                // The response is parsed with Gson as a JSON array of BusinessSchoolTitleBean.
                titleList = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<BusinessSchoolTitleBean>>() {
                }.getType());

                List<String> mytitle = new ArrayList<>();

                for (int i = 0; i < titleList.size(); i++) {
                    mytitle.add(titleList.get(i).getName());
                }

                String[] mTitles = mytitle.toArray(new String[mytitle.size()]);
                businessSchoolAdapter.setmTitles(mTitles);
                // The offscreen limit equals the tab count, so every category fragment stays alive
                // once created, e.g. five tabs keep all five pages in memory.
                viewPager.setOffscreenPageLimit(mTitles.length);
                // Clearing first keeps the fragment list matched to the new title list if this
                // callback runs again.
                mFragments.clear();
                for (int i = 0; i < titleList.size(); i++) {
                    mFragments.add(BusinessSchoolFragment.newInstance());
                }
                businessSchoolAdapter.setList(mFragments);
                viewPager.setAdapter(businessSchoolAdapter);
                slidingTabLayout.setViewPager(viewPager);


                // onPageSelected does not fire for the initial page, so the first category is
                // requested directly here.
                getList(0);
            }
        });


    }


    //    商学院文章
    private void getList(int position) {
        // Nothing happens for an empty category list; the position stays within both lists because
        // one fragment is made per title.
        if (titleList.size() > 0) {
            int id = titleList.get(position).getId();

            if (mFragments.size() > 0) {
                ((BusinessSchoolFragment) mFragments.get(position)).setId(id, position,titleList.get(position).getUrl());
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key returns false; only the initial Back press, not auto-repeats, posts the event
        // and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            EventBus.getDefault().postSticky(new SchoolData(1));
            finish();
        }

        return false;
    }
}
