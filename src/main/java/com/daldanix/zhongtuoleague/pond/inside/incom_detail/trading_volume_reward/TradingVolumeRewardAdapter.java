package com.daldanix.zhongtuoleague.pond.inside.incom_detail.trading_volume_reward;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the three tabs (已达标, 进行中, 未达标). Titles are looked up by the same position as the
 * fragments, so both must be the same length.
 */
public class TradingVolumeRewardAdapter extends FragmentPagerAdapter {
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

    public TradingVolumeRewardAdapter(FragmentManager fm) {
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
