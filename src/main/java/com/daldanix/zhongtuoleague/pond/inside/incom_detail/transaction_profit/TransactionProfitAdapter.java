/*
 * Pager adapter over a caller-supplied list of TransactionProfitFragment and a parallel array of
 * tab titles. Both setters notify the pager. The page count follows the list, so the titles array
 * needs at least as many entries as the list.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.transaction_profit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TransactionProfitAdapter extends FragmentStatePagerAdapter {
    private List<TransactionProfitFragment> list;

    String[] mTitles;

    public void setmTitles(String[] mTitles) {
        this.mTitles = mTitles;
        notifyDataSetChanged();
    }

    public void setList(List<TransactionProfitFragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public TransactionProfitAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        // Returns the pre-built instance at i, so the fragment the activity calls setData on is
        // the one this pager receives.
        return list.get(i);
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Reads the array by page index, so it must line up with the fragment list.
        return mTitles[position];
    }
}
