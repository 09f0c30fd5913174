/*
 * Shows a paged list of reward records for one rule, year and month, fetched with
 * Request.pond_culture_reward and drawn by TrainingAwardAdapter. initData reads the rule id, year,
 * month and title from the intent extras and requests page 1. Pull-to-refresh resets to page 1 and
 * clears the list before requesting again, and load-more requests the current page. Each
 * successful response goes through setContent, which appends the parsed records to the shared
 * list, hands that list to the adapter, and advances page only when records came back. The
 * empty-state image is shown whenever the accumulated list is empty, or when a first-page request
 * fails.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.training_award;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.promotion_award.PromotionAwardBean;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TrainingAwardActivity extends BaseActivity implements
        View.OnClickListener, TrainingAwardAdapter.OnTrainingAwardListener {
    private RecyclerView recyclerView;
    /**
     * Next page number to request. It starts at 1 and is reset to 1 by initData and by refresh.
     * setContent increments it only after a non-empty page, so an empty response leaves it on the
     * same page for the next load-more.
     */
    private int page = 1;
    /**
     * Records accumulated across pages. After setList the adapter holds this same list, so
     * clearing it here also empties the adapter's data.
     */
    private List<PromotionAwardBean> list = new ArrayList<>();
    private LinearLayout return_layout;
    private RelativeLayout layout;
    private ImageView emptyView;
    private RefreshLayout refreshLayout;
    /**
     * Query parameters filled from the intent in initData and reused unchanged by every refresh
     * and load-more.
     */
    private String rule_id = "";
    private String year = "";
    private String month = "";
    private TextView titleTv;
    private TrainingAwardAdapter trainingAwardAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_training_award;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        recyclerView = bindView(R.id.activity_training_award_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        trainingAwardAdapter = new TrainingAwardAdapter(this);
        trainingAwardAdapter.setOnTrainingAwardListener(this);
        recyclerView.setAdapter(trainingAwardAdapter);
        return_layout = bindView(R.id.activity_training_award_return_layout);
        emptyView = bindView(R.id.activity_training_award_emptyView);
        refreshLayout = bindView(R.id.activity_training_award_refreshLayout);
        titleTv = bindView(R.id.activity_training_award_title_tv);
        return_layout.setOnClickListener(this);

        // Keeps the list content from sliding down with the refresh header while it is pulled.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Page and list are reset, and the adapter is told, before the request goes out.
                // The old rows disappear at once and the response is appended to an empty list.
                page = 1;
                list.clear();
                trainingAwardAdapter.notifyDataSetChanged();
                Request.pond_culture_reward(rule_id, year, month,
                        String.valueOf(page), new MStringCallback() {
                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                emptyView.setVisibility(View.VISIBLE);
                                refreshlayout.finishRefresh(false);
                            }

                            @Override
                            public void onSuccess(String response, int code, int position, String msg) {
                                setContent(response,true);
                                // Ends the refresh animation 1000 ms later rather than
                                // immediately.
                                refreshlayout.finishRefresh(1000);
                            }
                        });
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests whatever page setContent last advanced to. For example, after pages 1
                // and 2 both returned records, page is 3.
                Request.pond_culture_reward(rule_id, year, month,
                        String.valueOf(page), new MStringCallback() {
                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                refreshLayout.finishLoadMore(false);
                            }

                            @Override
                            public void onSuccess(String response, int code, int position, String msg) {
                                // Passes false so the adapter is not set on the RecyclerView again
                                // while paging.
                                setContent(response,false);
                                refreshLayout.finishLoadMore();
                            }
                        });
            }
        });
    }

    @Override
    protected void initData() {
        // Expects the launcher to supply "rule_id", "year", "month" and "title" in the extras.
        Bundle bundle = getIntent().getExtras();
        rule_id = bundle.getString("rule_id");
        year = bundle.getString("year");
        month = bundle.getString("month");
        String title = bundle.getString("title");
        titleTv.setText(title);
        page = 1;
        list.clear();
        init(page, rule_id, year, month, true);
    }

    /**
     * The parameters shadow the fields of the same names. Unlike the refresh path, there is no
     * refresh state to finish here, so an error only reveals the empty image.
     */
    private void init(int page, String rule_id, String year, String month, boolean isInit) {
        Request.pond_culture_reward(rule_id, year, month, String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String response, int code, int position, String msg) {
                setContent(response,isInit);
            }
        });
    }

    /**
     * Parses the response as a JSON array of PromotionAwardBean with Gson. For example, with 10
     * rows held, page 2 and 10 rows returned, the list grows to 20 and page becomes 3; with 0 rows
     * returned, neither changes.
     */
    private void setContent(String response, boolean isInit) {
        List<PromotionAwardBean> mylist = JsonUtils.getGson()
                .fromJson(response,
                        new TypeToken<ArrayList<PromotionAwardBean>>() {
                        }.getType());
        if (mylist.size() > 0) {
            if (list == null) {
                list = mylist;
            } else {
                list.addAll(mylist);
            }
            trainingAwardAdapter.setList(list);
            trainingAwardAdapter.notifyDataSetChanged();
            page++;
        }
        // On the first load the adapter is attached again, after the data has been set.
        if (isInit) {
            recyclerView.setAdapter(trainingAwardAdapter);
        }
        // Decided on the accumulated list, not on this response, so an empty later page keeps
        // earlier rows visible.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.activity_training_award_return_layout) {
            finish();
        }
    }

    @Override
    public void OnTrainingAwardItemClick(View view, int position) {

    }


}
