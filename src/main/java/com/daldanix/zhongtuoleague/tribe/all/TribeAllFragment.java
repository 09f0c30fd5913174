/*
 * Shows the nested pager on the first tribe page with three fixed sub-tabs: transaction, team and
 * terminal. Each sub-tab change posts StatisticsData with the new index, and TribeFragment stores
 * it to choose which selection code its filter click sends.
 */
package com.daldanix.zhongtuoleague.tribe.all;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseFragment;
import com.daldanix.zhongtuoleague.eventBus.StatisticsData;
import com.daldanix.zhongtuoleague.tribe.MyViewPager;
import com.daldanix.zhongtuoleague.tribe.all.team.TeamFragment;
import com.daldanix.zhongtuoleague.tribe.all.terminal.TerminalFragment;
import com.daldanix.zhongtuoleague.tribe.all.transaction.TransactionFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TribeAllFragment extends BaseFragment {
    private SlidingTabLayout slidingTabLayout;
    private MyViewPager viewPager;

    private TribeAllAdapter tribeAllAdapter;

    public static TribeAllFragment newInstance() {
        Bundle args = new Bundle();
        TribeAllFragment fragment = new TribeAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
                return R.layout.fragment_tribe_all;
    }

    @Override
    protected void initView() {
        slidingTabLayout = bindView(R.id.fragment_tribe_all_slidingTabLayout);
        viewPager = bindView(R.id.fragment_tirbe_all_vp);

        // Uses the child fragment manager because these pages are nested inside this fragment,
        // which is itself a page of TribeFragment.
        tribeAllAdapter = new TribeAllAdapter(getChildFragmentManager());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This is a plain post, not a sticky one, so only subscribers registered at that
                // moment receive it. Until the first swipe nothing is posted, and TribeFragment
                // keeps its default type 0, which matches sub-tab 0.
                EventBus.getDefault().post(new StatisticsData(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // The title order must match the fragment order below, because index 0, 1 or 2 is what the
        // page listener posts and what TribeFragment maps to selection codes 2, 3 or 4.
        String[] mTitles = {"交易", "团队", "终端"};
        tribeAllAdapter.setmTitles(mTitles);

        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(TransactionFragment.newInstance());
        mFragments.add(TeamFragment.newInstance());
        mFragments.add(TerminalFragment.newInstance());
        tribeAllAdapter.setList(mFragments);
        viewPager.setAdapter(tribeAllAdapter);
        // The tab layout is bound after the adapter is attached, so it can read the titles. No
        // page is set here, so the pager opens on index 0.
        slidingTabLayout.setViewPager(viewPager);
    }

}
