/*
 * Hosts one month's list in a RecyclerView. setList may arrive before or after initView. Before,
 * the list waits in the field and goes to the adapter when the view is built. After, it goes
 * straight to the existing adapter.
 */
package com.daldanix.zhongtuoleague.tribe.ally.recommend_ally.detail;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseFragment;

import java.util.List;

public class RecommendAllyDetailFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private RecommendAllyDetailFragmentAdapter recommendAllyDetailFragmentAdapter;
    private List<RecommendAllyDetailBean> list;

    public static RecommendAllyDetailFragment newInstance() {
        // Arguments are an empty Bundle; the fragment gets its data only through setList.
        Bundle args = new Bundle();

        RecommendAllyDetailFragment fragment = new RecommendAllyDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setList(List<RecommendAllyDetailBean> list) {
        this.list = list;
        // The adapter is null until initView runs, hence the check.
        if (recommendAllyDetailFragmentAdapter != null) {
            recommendAllyDetailFragmentAdapter.setList(list);
            recommendAllyDetailFragmentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_recommend_ally_detail;
    }

    @Override
    protected void initView() {
        recyclerView = bindView(R.id.fragment_recommend_ally_detail_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recommendAllyDetailFragmentAdapter = new RecommendAllyDetailFragmentAdapter(context);
        // A null list here gives zero rows until setList is called.
        recommendAllyDetailFragmentAdapter.setList(list);
        recyclerView.setAdapter(recommendAllyDetailFragmentAdapter);
    }

    @Override
    protected void initData() {

    }
}
