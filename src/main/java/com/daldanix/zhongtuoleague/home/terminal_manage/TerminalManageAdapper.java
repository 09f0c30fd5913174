/*
 * Supplies the terminal category fragments and their tab titles to a ViewPager. Each setter calls
 * notifyDataSetChanged so the pager rebuilds. The count comes only from the fragment list and is 0
 * until setList is called. getPageTitle indexes mTitles directly, so the titles array must have at
 * least as many entries as the list.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TerminalManageAdapper extends FragmentPagerAdapter {

    private String[] mTitles;
    private List<TerminalManageFragment> list;

    public void setmTitles(String[] mTitles) {
        this.mTitles = mTitles;
        notifyDataSetChanged();
    }

    public void setList(List<TerminalManageFragment> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    public TerminalManageAdapper(FragmentManager fm) {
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
