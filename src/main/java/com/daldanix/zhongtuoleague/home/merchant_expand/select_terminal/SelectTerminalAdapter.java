/*
 * Pager adapter for the category tabs. It serves the fragments and titles that
 * SelectTerminalActivity supplies through setList and setmTitles, and each setter notifies the
 * pager. getCount follows the fragment list and is 0 while that list is null, so the titles array
 * must have at least as many entries as there are fragments.
 */
package com.daldanix.zhongtuoleague.home.merchant_expand.select_terminal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class SelectTerminalAdapter extends FragmentPagerAdapter {

    private String mTitles[];
    private List<SelectTerminalFragment> list;

    public void setmTitles(String[] mTitles) {
        this.mTitles = mTitles;
        notifyDataSetChanged();
    }

    public void setList(List<SelectTerminalFragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public SelectTerminalAdapter(FragmentManager fm) {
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
