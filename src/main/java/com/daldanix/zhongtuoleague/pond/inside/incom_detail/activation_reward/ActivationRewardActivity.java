/*
 * Shows a paged list of activation-count rewards grouped by brand for the rule, year and month
 * passed in the launching bundle, and opens a detail page for a tapped brand. initData reads the
 * extras and fetches page 1. Pull-to-refresh clears the list and refetches from page 1, and
 * load-more fetches the current page and appends to it. setContent parses each response into an
 * ActivationRewardBean and appends its group entries to the shared list, then advances page and
 * toggles the empty image.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_reward;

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
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_reward.detail.ActivationRewardDetailActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活奖励页面
 */
public class ActivationRewardActivity extends BaseActivity implements View.OnClickListener,
        ActivationRewardAdapter.OnActivationRewardListener {
    private LinearLayout return_layout;
    private ImageView emptyView;
    private RecyclerView recyclerView;
    private ActivationRewardAdapter activationRewardAdapter;
    private RefreshLayout refreshLayout;
    /**
     * Filters copied from the intent in initData and sent with every request; year and month are
     * also forwarded to the detail page.
     */
    private String rule_id = "", year = "", month = "";
    /**
     * Next page to request; it is raised only after a non-empty batch, so an empty page is asked
     * for again on the next load-more.
     */
    private int page = 1; //页数
    /**
     * Accumulates group entries across pages; the adapter holds this same list instance.
     */
    private List<ActivationRewardBean.GroupEntity> list = new ArrayList<>();
    private TextView titleTv;

    @Override
    protected int getLayout() {
        return R.layout.activity_activation_reward;
    }

    @Override
    protected void initView() {
        //状态栏
        ImmersionBar.with(ActivationRewardActivity.this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = bindView(R.id.activity_activation_reward_return_layout);
        titleTv = bindView(R.id.activity_activation_reward_title_tv);
        refreshLayout = bindView(R.id.activity_activation_reward_refreshLayout);
        recyclerView = bindView(R.id.activity_activation_reward_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = bindView(R.id.activity_activation_reward_emptyView);
        activationRewardAdapter = new ActivationRewardAdapter(this);
        activationRewardAdapter.setOnActivationRewardListener(this);

        return_layout.setOnClickListener(this);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Unlike the recommendation screen, refresh clears the rows before the request is
                // sent, so a failed refresh leaves the list empty with page at 1.
                page = 1;
                list.clear();
                activationRewardAdapter.notifyDataSetChanged();
                // Argument order for this request is rule_id, year, month, page.
                Request.pond_act_nums_award(rule_id, year, month, String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        refreshlayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(String response, int code, int id, String msg) {
                        setContent(response, true);
                        // Closes the header after a 1000 ms delay.
                        refreshlayout.finishRefresh(1000);
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends the page left by the last successful batch, e.g. 2 after the first page
                // returned rows.
                Request.pond_act_nums_award(rule_id, year, month, String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(String response, int code, int id, String msg) {
                        setContent(response, false);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // Requires extras with year, month, rule_id and title, since getExtras returns null
        // without them; titleTv must already be bound by initView.
        Bundle bundle=getIntent().getExtras();
        year = bundle.getString("year");
        month = bundle.getString("month");
        rule_id = bundle.getString("rule_id");
        String title = bundle.getString("title");
        titleTv.setText(title);
        page = 1;
        list.clear();
        init(page, rule_id, year, month, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_activation_reward_return_layout) {
            finish();
        }
    }

    /**
     * The page parameter shadows the field and is used only to build the request; setContent
     * updates the field.
     */
    private void init(int page, String rule_id, String year, String month, boolean isInit) {
        Request.pond_act_nums_award(rule_id, year, month, String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure only the empty image is shown, and the adapter stays unattached until
                // some later load succeeds.
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String response, int code, int id, String msg) {
                setContent(response, isInit);
            }
        });
    }

    private void setContent(String response, boolean isInit) {
        // The response must be a JSON object whose group list is non-null, because its size is
        // read straight away.
        ActivationRewardBean activationRewardBean = JsonUtils.parse2Obj(response, ActivationRewardBean.class);
        List<ActivationRewardBean.GroupEntity> mylist = activationRewardBean.getGroup();
        if (mylist.size() > 0) {
            if (list == null) {
                list = mylist;
            } else {
                list.addAll(mylist);
            }
            activationRewardAdapter.setList(list);
            activationRewardAdapter.notifyDataSetChanged();
            this.page++;
        }
        // Reattaches the adapter on the first load and after a refresh; load-more reuses the one
        // already attached.
        if (isInit || recyclerView.getAdapter() == null)
            recyclerView.setAdapter(activationRewardAdapter);
        // Based on the whole accumulated list, so rows from earlier pages stay visible if a later
        // page is empty.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnActivationRewardItemClick(View view, int brand_id, String brand_name, String body) {
        // Passes the period and the tapped brand to the detail page; brand_id travels as a string,
        // and body is the summary text the adapter built for that row.
        Bundle bundle = new Bundle();
        bundle.putString("year", year);
        bundle.putString("month", month);
        bundle.putString("brand_id", String.valueOf(brand_id));
        bundle.putString("brand_name", brand_name);
        bundle.putString("body", body);
        //到详情页面
        goToAty(this, ActivationRewardDetailActivity.class, bundle);
    }
}
