/*
 * Pager adapter for the business school tabs. getItem returns the fragment at an index and
 * getPageTitle returns the title at the same index. Each setter calls notifyDataSetChanged, so the
 * pager re-reads the count and titles.
 */
package com.daldanix.zhongtuoleague.home.business_school;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per article category. Titles and fragments are set separately and must have the same
 * length.
 */
public class BusinessSchoolAdapter extends FragmentPagerAdapter {

    private String mTitles[];
    private List<Fragment> list;

    public void setmTitles(String[] mTitles) {
        this.mTitles = mTitles;
        notifyDataSetChanged();
    }

    public void setList(List<Fragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public BusinessSchoolAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }

    @Override
    public int getCount() {
        // There are zero pages until setList is called, so a pager attached early shows nothing
        // instead of failing.
        return list != null ? list.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws if the titles are unset or shorter than the fragment list.
        return mTitles[position];
    }
}
