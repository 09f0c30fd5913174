/*
 * Shows one brand's activated terminals for a given year and month as a paged list, with the brand
 * name and a body text from the launching intent shown above it. initData reads year, month and
 * brand_id from the extras and asks the presenter for the first page. Pull-to-refresh asks again
 * from page one, and load-more asks for the next page with the same three values. The presenter
 * answers through OnSuccess or OnFial. These replace or append adapter rows, end the load-more
 * footer and show or hide the empty image.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_reward.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.mvp.MVPBaseActivity;

import java.util.List;

public class ActivationRewardDetailActivity extends MVPBaseActivity<ActivationRewardDetailContract.View, ActivationRewardDetailPresenter>
        implements ActivationRewardDetailContract.View, View.OnClickListener {
    private LinearLayout return_layout;
    private TextView nameTv, numTv;
    private ImageView emptyView;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ActivationRewardDetailAdapter activationRewardDetailAdapter;
    /**
     * Query values passed to every presenter request. The refresh and load-more listeners read
     * these fields when they fire, not when they are registered, so they use whatever initData
     * stored from the extras.
     */
    private String year = "";
    private String month = "";
    private String brand_id = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_activation_reward_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = bindView(R.id.activity_activation_reward_detail_return_layout);
        nameTv = bindView(R.id.activity_activation_reward_detail_name_tv);
        numTv = bindView(R.id.activity_activation_reward_detail_num_tv);
        emptyView = bindView(R.id.activity_activation_reward_detail_emptyView);
        refreshLayout = bindView(R.id.activity_activation_reward_detail_refreshLayout);


        recyclerView = bindView(R.id.activity_activation_reward_detail_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter inflates this item layout for each row and fills it from one GroupEntity.
        activationRewardDetailAdapter = new ActivationRewardDetailAdapter(R.layout.item_activity_activation_reward_detail);
        recyclerView.setAdapter(activationRewardDetailAdapter);

        return_layout.setOnClickListener(this);
        // Keeps the list content in place while the refresh header is pulled down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // true makes the presenter reset its page to 1 and makes OnSuccess replace the
                // rows instead of appending them.
                mPresenter.getArdList(year, month, brand_id, true);
                // The header closes after a fixed 1000 ms, whether or not the response has arrived
                // by then.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // false appends the next page. finishLoadMore is called when the response arrives.
                mPresenter.getArdList(year, month, brand_id, false);
            }
        });
    }

    @Override
    protected void initData() {
        // Expects the launching intent to carry these extras; getExtras returns null when the
        // intent has none.
        Bundle bundle = getIntent().getExtras();
        year = bundle.getString("year");
        month = bundle.getString("month");
        brand_id = bundle.getString("brand_id");
        String brand_name = bundle.getString("brand_name");
        String body = bundle.getString("body");

        nameTv.setText(brand_name);
        numTv.setText(body);

        // First load: page 1, replacing whatever the adapter holds.
        mPresenter.getArdList(year, month, brand_id, true);
    }


    @Override
    public void OnSuccess(List<ActivitionRewardDetailBean.GroupEntity> list, boolean isRefresh) {
        // isRefresh is echoed back from the presenter call, so a refresh reply replaces the rows
        // and a load-more reply appends them.
        if (isRefresh) {
            activationRewardDetailAdapter.setNewData(list);
        } else {
            activationRewardDetailAdapter.addData(list);
        }
        // Called for both replace and append replies, so a pending load-more footer closes either
        // way.
        refreshLayout.finishLoadMore();
        // Visibility depends on all rows the adapter holds.
        if (activationRewardDetailAdapter.getData().size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnFial(String code, String message) {
        // A failure only ends the load-more footer; the rows and the empty image stay as they
        // were.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onClick(View v) {
        // The return bar is the only view registered with this listener; it closes the screen.
        if (v.getId() == R.id.activity_activation_reward_detail_return_layout) {
            finish();
        }
    }


}
