/*
 * Detail screen listing the terminals, each with an SN and activation time, behind one brand's
 * incentive for a year and month. It follows an MVP split: the activity calls
 * EncourageMoneyDetailPresenter.getEmdList and gets results back through the contract's OnSuccess
 * and OnFile. initData shows the brand name and summary and requests the first page. Refresh asks
 * for page 1 again and load-more for the next page. The presenter keeps the page counter, and the
 * activity only chooses between replacing and appending the adapter's rows.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.encourage_money.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.mvp.MVPBaseActivity;

import java.util.List;

public class EncourageMoneyDetailActivity extends MVPBaseActivity<EncourageMoneyDetailContract.View, EncourageMoneyDetailPresenter> implements EncourageMoneyDetailContract.View, View.OnClickListener {
    private String year = "";
    private String month = "";
    private String brand_id = "";
    private LinearLayout return_layout;
    private TextView nameTv
            , numTv;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyView;
    private EncourageMoneyDetailAdapter encourageMoneyDetailAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_encourage_money_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = bindView(R.id.activity_encourage_money_detail_return_layout);
        nameTv = bindView(R.id.activity_encourage_money_detail_name_tv);
        numTv = bindView(R.id.activity_encourage_money_detail_num_tv);
        emptyView = bindView(R.id.activity_encourage_money_detail_emptyView);
        refreshLayout = bindView(R.id.activity_encourage_money_detail_refreshLayout);
        recyclerView = bindView(R.id.activity_encourage_money_detail_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Attached right away, so the list is never without an adapter.
        encourageMoneyDetailAdapter = new EncourageMoneyDetailAdapter(R.layout.item_encourage_money_detail);
        recyclerView.setAdapter(encourageMoneyDetailAdapter);

        return_layout.setOnClickListener(this);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                mPresenter.getEmdList(year, month, brand_id,true);
                // Closes the header after a fixed 1000 ms delay without waiting for the response.
                refreshlayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // The load-more footer is closed later, by OnSuccess or OnFile.
                mPresenter.getEmdList(year, month, brand_id,false);
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the keys put by EncourageMoneyActivity.OnEncourageMoneyClick.
        Bundle bundle = getIntent().getExtras();
        year = bundle.getString("year");
        month = bundle.getString("month");
        brand_id = bundle.getString("brand_id");
        String brand_name = bundle.getString("brand_name");
        String body = bundle.getString("body");
        nameTv.setText(brand_name);
        numTv.setText(body);
        mPresenter.getEmdList(year, month, brand_id,true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_encourage_money_detail_return_layout) {
            finish();
        }

    }

    @Override
    public void OnSuccess(List<EncourageMoneyDetailBean.GroupEntity> list, boolean isRefresh) {
        // A refresh replaces all rows with setNewData; a load-more appends the batch with addData.
        if (isRefresh) {
            encourageMoneyDetailAdapter.setNewData(list);
        } else {
            encourageMoneyDetailAdapter.addData(list);
        }
        refreshLayout.finishLoadMore();
        // An empty load-more batch keeps the current state, since earlier rows stay shown.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else if (isRefresh) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnFile(String code, String msg) {
        refreshLayout.finishLoadMore();
    }
}
