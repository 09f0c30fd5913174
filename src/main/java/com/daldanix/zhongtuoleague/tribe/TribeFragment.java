/*
 * Builds the tribe screen, a three-page pager whose tab titles come from a MainBean read from
 * ACache under "mainBean", or fetched through Request.getdynamicname and then cached. Each page
 * switch posts a sticky TribeData with the page index, shows the filter layout only on page 0, and
 * hides the soft keyboard. The nested TribeAllFragment reports its active sub-tab through
 * StatisticsData, and onClick uses that index to pick the selection code sent to
 * MultipleSelectionActivity. A SetNoticeData event with type -1 returns the pager to page 0.
 */
package com.daldanix.zhongtuoleague.tribe;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseFragment;
import com.daldanix.zhongtuoleague.eventBus.SetNoticeData;
import com.daldanix.zhongtuoleague.eventBus.StatisticsData;
import com.daldanix.zhongtuoleague.eventBus.TribeData;
import com.daldanix.zhongtuoleague.main.MainBean;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.tribe.all.TribeAllFragment;
import com.daldanix.zhongtuoleague.tribe.ally.AllyFragment;
import com.daldanix.zhongtuoleague.tribe.user.UserFragment;
import com.daldanix.zhongtuoleague.utils.ACache;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.select.MultipleSelectionActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TribeFragment extends BaseFragment implements View.OnClickListener {
    private SlidingTabLayout slidingTabLayout;
    private MyViewPager viewPager;

    private TribeAdapter tribeAdapter;

    /**
     * Values sent under the "selectItem" key to MultipleSelectionActivity; onClick picks one from
     * the current type.
     */
    private static final int TRANSACTION_SELECT_CODE = 2;
    private static final int TEAM_SELECT_CODE = 3;
    private static final int TERMINAL_SELECT_CODE = 4;
    /**
     * Index of the active sub-tab in TribeAllFragment, set from StatisticsData. It starts at 0, so
     * a click before any sub-tab swipe sends TRANSACTION_SELECT_CODE.
     */
    private int type = 0;

    private RelativeLayout layout;
    private RelativeLayout selectLayout;

    private ACache mCache;//缓存对象

    public static TribeFragment newInstance() {
        Bundle args = new Bundle();
        TribeFragment fragment = new TribeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Taken from the activity in onCreate and used only to hide the keyboard when the page
     * changes.
     */
    private InputMethodManager manager;
    private View currentFocus; //获取焦点的View

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_tribe;
    }

    @Override
    protected void initView() {
        // The check avoids registering twice if initView runs again, because EventBus throws when
        // a subscriber is registered a second time.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        layout = bindView(R.id.fragment_tribe_layout);
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(context);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // The top margin equals the status bar height, so the content starts below the bar.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);

        slidingTabLayout = bindView(R.id.fragment_tribe_slidingTabLayout);
        viewPager = bindView(R.id.fragment_tirbe_vp);

        selectLayout = bindView(R.id.fragment_tribe_select_layout1);
        selectLayout.setOnClickListener(this);

        // Uses the child fragment manager because the pages are nested inside this fragment.
        tribeAdapter = new TribeAdapter(getChildFragmentManager());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {//0-全部,1-盟友,2-用户
                slidingTabLayout.setCurrentTab(position);
                if (position == 0) {
                    EventBus.getDefault().postSticky(new TribeData(0));//全部
                    selectLayout.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    EventBus.getDefault().postSticky(new TribeData(1));//盟友
                    selectLayout.setVisibility(View.GONE);
                } else if (position == 2) {
                    EventBus.getDefault().postSticky(new TribeData(2));//用户
                    selectLayout.setVisibility(View.GONE);
                }
                // The context is cast to Activity to find the focused view, and any keyboard it
                // opened is closed. Errors are printed and not rethrown.
                currentFocus = ((Activity) context).getCurrentFocus();
                if (null != currentFocus && manager.isActive()) {
                    try {
                        manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // initData reads mCache and tribeAdapter, both set here, so initView has to run first.
        mCache = ACache.get(context);
    }

    @Override
    protected void initData() {
        // On a cache hit the pages are built at once. On a miss or an expired entry the titles are
        // fetched, and the pages appear only when the request succeeds.
        MainBean mainBean = (MainBean) mCache.getAsObject("mainBean");
        if (mainBean == null) {
            initMainBean();
        } else {
            String foot_sum = mainBean.getFoot_sum();
            String foot_friend = mainBean.getFoot_friend();
            String foot_merchant = mainBean.getFoot_merchant();
            // The title order must match the fragment order below: 0 is all, 1 is ally, 2 is user,
            // the same indices that onPageSelected posts.
            String[] mTitles = {foot_sum, foot_friend, foot_merchant};
            tribeAdapter.setmTitles(mTitles);

            List<Fragment> mFragments = new ArrayList<>();
            mFragments.add(TribeAllFragment.newInstance());
            mFragments.add(AllyFragment.newInstance());
            mFragments.add(UserFragment.newInstance());
            tribeAdapter.setList(mFragments);
            // The tab layout is bound after the adapter is set, so it can read the page count and
            // titles.
            viewPager.setAdapter(tribeAdapter);
            slidingTabLayout.setViewPager(viewPager);
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Fetches the MainBean, caches it, and builds the same pages as the cache-hit branch of
     * initData. On error it only shows a toast, so the pager keeps no adapter.
     */
    private void initMainBean() {
        Request.getdynamicname(new MStringCallback() {
            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                MainBean mainBean = JsonUtils.parse2Obj(response, MainBean.class);
                // cached for one day (86400 seconds)
                mCache.put("mainBean", mainBean, 86400);
                String foot_sum = mainBean.getFoot_sum();//后台传来的标题
                String foot_friend = mainBean.getFoot_friend();
                String foot_merchant = mainBean.getFoot_merchant();
                String[] mTitles = {foot_sum, foot_friend, foot_merchant};
                tribeAdapter.setmTitles(mTitles);

                List<Fragment> mFragments = new ArrayList<>();
                mFragments.add(TribeAllFragment.newInstance());
                mFragments.add(AllyFragment.newInstance());
                mFragments.add(UserFragment.newInstance());
                tribeAdapter.setList(mFragments);
                viewPager.setAdapter(tribeAdapter);
                slidingTabLayout.setViewPager(viewPager);
                viewPager.setCurrentItem(0);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in initView, so the fragment stops receiving events after it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSetNoticeData(SetNoticeData setNoticeData) {
        // Only type -1 acts: it returns to the first page and shows the filter again. Any other
        // type is ignored.
        if (setNoticeData.getType() == -1) {
            viewPager.setCurrentItem(0);
            selectLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatisticsData(StatisticsData statisticsData) {
        // Records the sub-tab index that TribeAllFragment posts on each page change.
        this.type = statisticsData.getType();
    }


    @Override
    public void onClick(View view) {
        // type 0 sends code 2, 1 sends 3, and 2 sends 4. Any other type opens nothing.
        if (view.getId() == R.id.fragment_tribe_select_layout1) {
            if (type == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("selectItem", TRANSACTION_SELECT_CODE);
                goToAty(context, MultipleSelectionActivity.class, bundle);
            } else if (1 == type) {
                Bundle bundle = new Bundle();
                bundle.putInt("selectItem", TEAM_SELECT_CODE);
                goToAty(context, MultipleSelectionActivity.class, bundle);
            } else if (2 == type) {
                Bundle bundle = new Bundle();
                bundle.putInt("selectItem", TERMINAL_SELECT_CODE);
                goToAty(context, MultipleSelectionActivity.class, bundle);
            }
        }
    }
}
