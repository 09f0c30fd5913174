/*
 * Shows material categories as tabs over a ViewPager, with one MaterialPurchasFragment per
 * category. initView wires the tabs and pager to each other and then calls initIndex, which
 * fetches the category list, builds titles and fragments, and attaches the adapter. Whenever a
 * page is selected, getList hands that page's category id to its fragment, which then loads its
 * own goods. titleList and mFragments share index order, so position i in one matches position i
 * in the other.
 */
package com.daldanix.zhongtuoleague.home.material_purchas;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class MaterialPurchasActivity extends BaseActivity implements View.OnClickListener {

    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private LinearLayout return_layout;
    private RelativeLayout layout;

    private List<MaterialPurchasFragment> mFragments = new ArrayList<>();
    private MaterialPurchasAdapter materialPurchasAdapter;

    private List<MaterialPurchasTitleBean> titleList;


    @Override
    protected int getLayout() {
        return R.layout.activity_material_purchas;
    }

    @Override
    protected void initView() {
        // Status bar is made white with dark icons, and the layout fits the system windows.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        slidingTabLayout = (SlidingTabLayout) bindView(R.id.activity_material_purchas_slidingTabLayout);
        viewPager = (ViewPager) bindView(R.id.activity_material_purchas_vp);
        return_layout = (LinearLayout) bindView(R.id.activity_material_purchas_return_layout);

        // Created empty here; it gets its titles and fragments only once the category request
        // succeeds.
        materialPurchasAdapter = new MaterialPurchasAdapter(getSupportFragmentManager());
        return_layout.setOnClickListener(this);

        // Tapping a tab scrolls the pager, and the page listener below moves the tab back in step.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab strip in step with swipes and reloads the newly shown category.
                slidingTabLayout.setCurrentTab(position);
                getList(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Must run after the adapter and listeners exist, since its success callback uses all of
        // them.
        initIndex();

    }

    @Override
    protected void initData() {


    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_material_purchas_return_layout) {
            finish();
        }
    }


    private void initIndex() {
        // Requests the category list with "0" as its argument, and the reply is a JSON array of
        // MaterialPurchasTitleBean. Errors are ignored, so the pager stays empty.
        Request.goodsclass_lists("0", new MStringCallback() {
            @Override
            public void onError(int id, String err_msg) {

            }

            @Override
            public void onSuccess(String str, int resultCode, int total_page, String err_msg) {
                titleList = JsonUtils.getGson().fromJson(str, new TypeToken<ArrayList<MaterialPurchasTitleBean>>() {
                }.getType());

                List<String> mytitle = new ArrayList<>();
                for (int i = 0; i < titleList.size(); i++) {
                    mytitle.add(titleList.get(i).getClass_name());
                }

                // The titles go into the adapter before the fragment list, because setList calls
                // notifyDataSetChanged and the tab strip then reads page titles from mTitles.
                String[] array = mytitle.toArray(new String[mytitle.size()]);
                materialPurchasAdapter.setmTitles(array);
                // The limit equals the page count, so the pager keeps every fragment alive and
                // each keeps the list it has loaded while swiping between tabs.
                viewPager.setOffscreenPageLimit(array.length);

                // Cleared so a repeat call rebuilds exactly one fragment per category instead of
                // appending more.
                mFragments.clear();
                for (int i = 0; i < titleList.size(); i++) {
                    mFragments.add(MaterialPurchasFragment.newInstance());
                }
                materialPurchasAdapter.setList(mFragments);
                viewPager.setAdapter(materialPurchasAdapter);
                slidingTabLayout.setViewPager(viewPager);

                // The first page is loaded here directly, because the page-change listener only
                // handles later selections.
                getList(0);
            }
        });
    }


    /**
     * Looks up the category id at this position and pushes it into the fragment at the same index,
     * which restarts that fragment's list from page 1.
     */
    private void getList(int position) {

        if (titleList.size() > 0) {
            int class_id = titleList.get(position).getId();
            if (mFragments.size() > 0) {
                mFragments.get(position).setId(class_id);
            }
        }
    }
}
