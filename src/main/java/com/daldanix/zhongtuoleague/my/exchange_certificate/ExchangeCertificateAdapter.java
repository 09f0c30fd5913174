/*
 * Feeds the pager the fragments and tab titles that the activity sets once the class list loads.
 * Each setter notifies the pager so that it redraws.
 */
package com.daldanix.zhongtuoleague.my.exchange_certificate;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class ExchangeCertificateAdapter extends FragmentPagerAdapter {
    private List<ExchangeCertificateFragment> list;
    private String[] mTitles;

    public void setmTitles(String[] mTitles) {
        this.mTitles= mTitles;
        notifyDataSetChanged();
    }

    public void setList(List<ExchangeCertificateFragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public ExchangeCertificateAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }

    @Override
    public int getCount() {
        // Reports zero pages until setList is called, so the pager shows nothing before data
        // arrives.
        return list != null ? list.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // mTitles must have at least getCount entries, or this throws for the last pages.
        return mTitles[position];
    }
}
