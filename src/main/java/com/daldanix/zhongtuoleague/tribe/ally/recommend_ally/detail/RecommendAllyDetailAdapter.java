/*
 * Pages over a ready-made list of RecommendAllyDetailFragment, titled from a parallel mTitles
 * array indexed by position.
 */
package com.daldanix.zhongtuoleague.tribe.ally.recommend_ally.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class RecommendAllyDetailAdapter extends FragmentPagerAdapter {

    private List<RecommendAllyDetailFragment> list;
    String[] mTitles;

    public void setmTitles(String[] mTitles) {
        this.mTitles = mTitles;
        notifyDataSetChanged();
    }

    public void setList(List<RecommendAllyDetailFragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public RecommendAllyDetailAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTitles needs at least getCount() entries; a shorter array throws for the extra
        // positions.
        return mTitles[position];
    }
}
