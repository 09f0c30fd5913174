/*
 * Supplies the fragments and titles for the nested sub-tab pager in TribeAllFragment, which must
 * call setmTitles and setList before the adapter is attached.
 */
package com.daldanix.zhongtuoleague.tribe.all;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TribeAllAdapter extends FragmentPagerAdapter {
    private String[] mTitles;
    private List<Fragment> list;

    public void setmTitles(String[] mTitles) {
        this.mTitles = mTitles;
        notifyDataSetChanged();
    }

    public void setList(List<Fragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public TribeAllAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so the pager stays empty until setList is called.
        return list != null ? list.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without a title array, or with an empty one, each tab gets an empty title, not an
        // exception.
        if (mTitles != null && mTitles.length > 0) {
            return mTitles[position];
        }
        return "";
    }
}
