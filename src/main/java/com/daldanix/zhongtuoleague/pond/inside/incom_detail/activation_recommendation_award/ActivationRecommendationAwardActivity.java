/*
 * Shows a paged list of activation recommendation awards for the year, month and rule id passed in
 * the launching bundle. initData reads those extras and fetches page 1. Pull-to-refresh refetches
 * page 1 and replaces the list, and load-more fetches the current page and appends to it. Each
 * successful response goes through setContent, which parses a JSON array, appends it to the shared
 * list, advances page and toggles the empty image, so page holds the next page number to request.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_recommendation_award;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 激活推荐奖励页面
 */
public class ActivationRecommendationAwardActivity extends BaseActivity implements View.OnClickListener, ActivationRecommendationAwardAdapter.OnActivationRecommendationAwardListener {
    private LinearLayout return_layout;
    private ImageView emptyView;
    private RecyclerView recyclerView;
    private ActivationRecommendationAwardAdapter adapter;
    private RefreshLayout refreshLayout;
    private RelativeLayout layout;
    /**
     * Query filters copied from the launching intent in initData; every request sends them
     * unchanged.
     */
    private String rule_id = "", year = "", month = "";
    /**
     * Next page to fetch: starts at 1, and setContent raises it by one after each non-empty batch,
     * so an empty batch leaves it unchanged and the next load-more asks for the same page again.
     */
    private int page = 1; //页数
    /**
     * Accumulated rows for all pages fetched so far; the same list instance is handed to the
     * adapter, so clearing it here also empties what the adapter shows.
     */
    private List<ActivationRecommendationAwardBean> list = new ArrayList<>();
    private TextView titleTv;

    @Override
    protected int getLayout() {
        return R.layout.activity_activation_recommendation_award;
    }

    @Override
    protected void initView() {
        //状态栏
        ImmersionBar.with(ActivationRecommendationAwardActivity.this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = bindView(R.id.activity_activation_recommendation_award_return_layout);
        emptyView = bindView(R.id.activity_activation_recommendation_award_emptyView);
        recyclerView = bindView(R.id.activity_activation_recommendation_award_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(ActivationRecommendationAwardActivity.this));
        adapter = new ActivationRecommendationAwardAdapter(this);
        adapter.setOnActivationRecommendationAwardListener(this);

        return_layout.setOnClickListener(this);
        refreshLayout = bindView(R.id.activity_activation_recommendation_award_refreshLayout);
        titleTv = bindView(R.id.activity_activation_recommendation_award_title_tv);
        // Keeps the list in place while the refresh header is pulled, instead of sliding it down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page "1" is sent literally, and the old rows stay on screen until the response
                // arrives; they are dropped only on success, so a failed refresh leaves the list
                // and the page counter as they were.
                Request.pond_act_recommend(year, month, rule_id, "1", new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        refreshlayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(String response, int code, int id, String msg) {
                        // Reset before setContent so that a non-empty first page leaves page at 2,
                        // ready for the next load-more.
                        page = 1;
                        list.clear();
                        adapter.notifyDataSetChanged();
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
                // Requests the page number that setContent left behind, e.g. 3 after pages 1 and 2
                // each returned rows.
                Request.pond_act_recommend(year, month, rule_id, String.valueOf(page), new MStringCallback() {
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
        // Expects the activity to be started with extras holding year, month, rule_id and title,
        // since getExtras returns null otherwise; titleTv must already be bound by initView.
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
        if (v.getId() == R.id.activity_activation_recommendation_award_return_layout) {
            finish();
        }
    }

    /**
     * The page parameter shadows the field and only this copy goes into the request, while
     * setContent increments the field.
     */
    private void init(int page, String rule_id, String year, String month, boolean isInit) {
        Request.pond_act_recommend(year, month, rule_id, String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failed first load only shows the empty image and leaves the adapter
                // unattached; a later successful load-more attaches it through the null check in
                // setContent.
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String response, int code, int id, String msg) {
                setContent(response, isInit);
            }
        });
    }

    private void setContent(String response, boolean isInit) {
        // The response is expected to be a bare JSON array of award objects.
        List<ActivationRecommendationAwardBean> mylist = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<ActivationRecommendationAwardBean>>() {
        }.getType());
        if (mylist.size() > 0) {
            if (list == null) {
                list = mylist;
            } else {
                list.addAll(mylist);
            }
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            this.page++;
        }
        // Attaches the adapter on the first load and after each refresh; load-more attaches it
        // only if no earlier load succeeded.
        if (isInit || recyclerView.getAdapter() == null)
            recyclerView.setAdapter(adapter);
        // Visibility follows the whole accumulated list, not the latest batch, so an empty later
        // page keeps earlier rows shown.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnActivationRecommendationAwardItemClick(View view, int position) {

    }
}
