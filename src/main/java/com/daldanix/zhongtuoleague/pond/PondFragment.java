/*
 * Builds a tab strip of pond rules: initIndex fetches the rules from Request.rule_rulename and, on
 * success, creates one PondInsideFragment per rule, gives the titles and pages to a PondAdapter,
 * and binds the ViewPager and SlidingTabLayout to it. titleList, nameList and mFragments are
 * filled in the same loop, so index i in each refers to the same rule. The first load and every
 * tab selection go through getList, which passes that rule's id and name to the page at that
 * index.
 */
package com.daldanix.zhongtuoleague.pond;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseFragment;
import com.daldanix.zhongtuoleague.pond.inside.PondInsideFragment;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

import java.util.ArrayList;
import java.util.List;

public class PondFragment extends BaseFragment {
    private RelativeLayout layout;
    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    private PondAdapter pondAdapter;
    private List<PondInsideFragment> mFragments = new ArrayList<>();
    private List<String> nameList;//顶部Title集合
    /**
     * Parsed rule entries; getList reads each rule's id from here by tab position.
     */
    private List<PondBean> titleList;

    public static PondFragment newInstance() {
        Bundle args = new Bundle();

        PondFragment fragment = new PondFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_pond;
    }

    @Override
    protected void initView() {
        layout = bindView(R.id.fragment_pond_layout);
        // Pushes the content down by the status bar height so it starts below the bar.
        int height = BarHeightUtils.GetStatusBarHeightUtils(context);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.setMargins(0, height, 0, 0);

        viewPager = bindView(R.id.fragment_pond_vp);
        slidingTabLayout = bindView(R.id.fragment_pond_slidingTabLayout);

        pondAdapter = new PondAdapter(getChildFragmentManager());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // nameList is set before the adapter is attached in initIndex, so it exists by the
                // time a page can be selected.
                getList(position, nameList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts the rule request; its callback uses pondAdapter and viewPager, which are created
        // above.
        initIndex();
    }

    @Override
    protected void initData() {
    }

    private void initIndex() {
        Request.rule_rulename(new MStringCallback() {
            // On failure no adapter is attached, so the pager and tabs stay empty.
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String response, int count, int pageCount, String msg) {
                titleList = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<PondBean>>() {
                }.getType());

                // An empty rule list leaves nameList null and attaches no adapter.
                if (titleList.size() > 0) {
                    nameList = new ArrayList<>();
                    for (int i = 0; i < titleList.size(); i++) {
                        nameList.add(titleList.get(i).getRule_name());
                        mFragments.add(PondInsideFragment.newInstance());
                    }

                    String[] titles = nameList.toArray(new String[nameList.size()]);

                    pondAdapter.setmTitles(titles);
                    pondAdapter.setList(mFragments);
                    viewPager.setAdapter(pondAdapter);
                    slidingTabLayout.setViewPager(viewPager);

                    //填充数据
                    if (nameList.size() > 0) {
                        // onPageSelected does not fire for the initial page, so the first rule is
                        // pushed explicitly.
                        getList(0, nameList.get(0));
                    }
                }
            }
        });
    }

    private void getList(int position, String name) {
        // The guards make the call do nothing on empty lists; for example, position 2 sends
        // titleList[2]'s id and nameList[2]'s name to mFragments[2].
        if (titleList.size() > 0) {
            int id = titleList.get(position).getId();
            if (mFragments.size() > 0) {
                mFragments.get(position).setId(id, name);
            }
        }
    }
}
