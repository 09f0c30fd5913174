/*
 * Shows a month pager with twelve tabs, each holding one RecommendAllyDetailFragment, linked to a
 * SlidingTabLayout. initView builds the titles and fragments in initIndex, attaches the adapter,
 * then selects the last tab. Each page selection moves the tab strip and hands that page's
 * fragment a fresh list from getList. getList builds the same two entries every time and uses its
 * index only to pick the fragment.
 */
package com.daldanix.zhongtuoleague.tribe.ally.recommend_ally.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐盟友详情
 */

public class RecommendAllyDetailActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    private RecommendAllyDetailAdapter recommendAllyDetailAdapter;
    private LinearLayout return_layout;
    private List<RecommendAllyDetailFragment> mFragments = new ArrayList<>();
    private String[] mTitles;
    private List<RecommendAllyDetailBean> list;
    private RelativeLayout layout;

    @Override
    protected int getLayout() {
        return R.layout.activity_recommend_ally_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        layout = bindView(R.id.activity_recommend_ally_detail_layout);
        // The status bar height becomes a top margin. The existing params are changed in place
        // before the first layout pass, so the content starts below the bar.
        int bar = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.setMargins(0, bar, 0, 0);
        return_layout = bindView(R.id.activity_recommend_ally_detail_return_layout);
        viewPager = bindView(R.id.activity_recommend_ally_detail_vp);
        slidingTabLayout = bindView(R.id.activity_recommend_ally_detail_slidingTabLayout);
        recommendAllyDetailAdapter = new RecommendAllyDetailAdapter(getSupportFragmentManager());
        return_layout.setOnClickListener(this);

        //选中后，上方的滑动条位置改变
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                slidingTabLayout.setCurrentTab(position);
                getList(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initIndex();
        // ViewPager treats a limit below 1 as 1, so the neighbour on each side is still created.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(recommendAllyDetailAdapter);
        slidingTabLayout.setViewPager(viewPager);
        // Selects index 11, the last of the twelve titles; moving the pager there runs
        // onPageSelected(11), which fills that fragment.
        slidingTabLayout.setCurrentTab(mTitles.length - 1);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_recommend_ally_detail_return_layout:
                finish();
                break;
        }
    }

    private void initIndex() {
        // One fragment is created per title, so positions 0 to 11 are valid for both getItem and
        // getPageTitle.
        mTitles = new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"};

        recommendAllyDetailAdapter.setmTitles(mTitles);
        mFragments.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(RecommendAllyDetailFragment.newInstance());
        }
        // Page 0 is filled before the adapter gets the fragments; the fragment keeps the list
        // until its view is built.
        getList(0);
        recommendAllyDetailAdapter.setList(mFragments);
        viewPager.setAdapter(recommendAllyDetailAdapter);
    }

    private void getList(int num) {
        // A new list on each call, so no two fragments share one instance.
        list = new ArrayList<>();
        list.add(new RecommendAllyDetailBean("测试2", 1));
        list.add(new RecommendAllyDetailBean("测试2", 1));
        // Guards calls made before any fragment exists; num must lie between 0 and
        // mFragments.size() - 1.
        if (mFragments.size() > 0) {
            mFragments.get(num).setList(list);
        }
    }
}
