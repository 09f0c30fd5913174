/*
 * Supplies the fixed set of category fragments and their tab titles to the ViewPager. It reports
 * zero pages until setList is called.
 */
package com.daldanix.zhongtuoleague.home.material_purchas;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MaterialPurchasAdapter extends FragmentPagerAdapter {


    private List<MaterialPurchasFragment> list;
    private String[] mTitles;

    public void setmTitles(String[] mTitles) {
        this.mTitles = mTitles;
    }

    /**
     * Stores the caller's list itself and tells the pager the page set has changed.
     */
    public void setList(List<MaterialPurchasFragment> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public MaterialPurchasAdapter(FragmentManager fm) {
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
        // mTitles must have an entry for every fragment, which holds here because the activity
        // builds both from the same category list.
        return mTitles[position];
    }
}
