/*
 * Pager adapter that serves the order fragments and their tab titles to the ViewPager, taking both
 * from MyOrderActivity after the categories load.
 */
package com.daldanix.zhongtuoleague.my.order;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyOrderAdapter extends FragmentPagerAdapter {
    private List<MyOrderFragment> list;
    private String[] mTitles;

    public void setmTitles(String[] mTitles) {
        this.mTitles = mTitles;
    }

    public void setList(List<MyOrderFragment> list) {
        this.list = list;
        // Only the page list triggers a recount; titles carry no notify, so they are set before
        // this call.
        notifyDataSetChanged();
    }


    public MyOrderAdapter(FragmentManager fm) {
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
        return mTitles[position];
    }
}
