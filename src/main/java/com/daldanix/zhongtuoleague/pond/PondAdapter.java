/*
 * Feeds a ViewPager with a list of pages and a parallel array of tab titles, both set after
 * construction; each setter calls notifyDataSetChanged so the pager redraws.
 */
package com.daldanix.zhongtuoleague.pond;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.daldanix.zhongtuoleague.pond.inside.PondInsideFragment;

import java.util.List;

public class PondAdapter extends FragmentPagerAdapter {
    private List<PondInsideFragment> list;
    private String[] mTitles;

    public void setmTitles(String[] mTitles) {
        this.mTitles = mTitles;
        notifyDataSetChanged();
    }

    public void setList(List<PondInsideFragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public PondAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // With no list set, the pager shows zero pages.
        return list != null ? list.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same index as pages, so mTitles needs at least as many entries as
        // list.
        return mTitles[position];
    }
}
