/*
 * Shows a paged list of activation bonus records for the rule_id, year and month passed in the
 * launching intent, all fetched through Request.pond_act_reward. initData loads page 1,
 * pull-to-refresh clears and reloads from page 1, and load-more asks for the current page. Every
 * successful response goes through setContent, which parses it, appends to the shared list, hands
 * that list to the adapter and advances the page counter. The page counter and the list are the
 * state that the three request paths share.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_bonus;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivationBonusActivity extends BaseActivity implements View.OnClickListener,ActivationBonusAdapter.OnActivationBonusListener {

    private LinearLayout return_layout;
    private TextView titleTv;
    private RecyclerView recyclerView;
    private ActivationBonusAdapter activationBonusAdapter;
    /**
     * Holds the next page to request, starting at 1. setContent advances it only when a response
     * has rows, so a load-more after an empty page asks for the same page again.
     */
    private int page = 1;
    private RefreshLayout refreshLayout;
    private ImageView emptyView;
    /**
     * Rows collected across all loaded pages. The adapter gets this same list object, so clearing
     * it also empties what the adapter shows.
     */
    private List<ActivationBonusBean> list = new ArrayList<>();

    /**
     * These filter values go with every request. They are blank until initData copies them from
     * the intent extras.
     */
    private String rule_id = "";
    private String year = "";
    private String month = "";

    public ActivationBonusActivity() {
        super();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_activation_bonus;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        recyclerView = (RecyclerView) bindView(R.id.activity_activation_bonus_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        activationBonusAdapter = new ActivationBonusAdapter(this);
        activationBonusAdapter.setOnActivationBonusListener(this);
        return_layout = (LinearLayout) bindView(R.id.activity_activation_bonus_return_layout);
        emptyView = (ImageView) bindView(R.id.activity_activation_bonus_emptyView);
        refreshLayout = (RefreshLayout) bindView(R.id.activity_activation_bonus_refreshLayout);
        titleTv = (TextView) bindView(R.id.activity_activation_bonus_title_tv);

        return_layout.setOnClickListener(this);
        refreshLayout.setEnableHeaderTranslationContent(false);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // The page is reset and the old rows are cleared before the request, so that
                // setContent appends a fresh first page instead of adding to earlier pages.
                page = 1;
                list.clear();
                activationBonusAdapter.notifyDataSetChanged();
                Request.pond_act_reward(rule_id, year, month, String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // On failure the refresh is marked unsuccessful, and the list stays empty
                        // because it was already cleared.
                        refreshlayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(String result, int code, int id, String msg) {
                        setContent(result, true);
                        refreshlayout.finishRefresh(1000);
                    }
                });
            }
        });
        //上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the page that setContent has already moved past the last loaded one. For
                // example, after one non-empty first page this requests page 2.
                Request.pond_act_reward(rule_id, year, month, String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(String result, int code, int id, String msg) {
                        setContent(result, false);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // Expects the launching intent to carry the extras rule_id, year, month and title.
        Bundle bundle = getIntent().getExtras();

        rule_id = bundle.getString("rule_id");
        year = bundle.getString("year");
        month = bundle.getString("month");

        String title = bundle.getString("title");

        titleTv.setText(title);

        page = 1;
        list.clear();
        // The first load passes isInit as true, so setContent attaches the adapter to the
        // RecyclerView.
        init(page,rule_id,year,month,true);

    }

    private void init(int page, String rule_id, String year, String month,boolean isInit){
        Request.pond_act_reward(rule_id, year, month, String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int code, String msg) {
                // A failed first load only shows the empty image, and the adapter is not attached
                // here.
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String result, int code, int id, String msg) {
                setContent(result,isInit);
            }
        });
    }

    /**
     * Parses the result as a JSON array of ActivationBonusBean. Example: a first page of 10 rows
     * makes the list size 10 and moves page from 1 to 2; a later load-more with 0 rows leaves the
     * list and page unchanged, and the empty image stays hidden.
     */
    private void setContent(String result, boolean isInit) {
        List<ActivationBonusBean> mylist =  JsonUtils.getGson()
                .fromJson(result, new TypeToken<ArrayList<ActivationBonusBean>>() {
                }.getType());
        if (mylist.size() > 0) {
            if (list == null) {
                list = mylist;
            } else {
                list.addAll(mylist);
            }
            activationBonusAdapter.setList(list);
            activationBonusAdapter.notifyDataSetChanged();
            page++;
        }
        // The initial load and pull-to-refresh attach the adapter, as does a load-more while none is
        // attached; otherwise load-more only relies on the notify above.
        if (isInit || recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(activationBonusAdapter);
        }
        // The empty image depends on the total rows collected, not on the page just received.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_activation_bonus_return_layout) {
            finish();
        }
    }

    @Override
    public void OnActivationBonusItemClick(View view, int position) {

    }
}
