/*
 * Shows a paged list of incentive reward records for the year, month and rule id passed in the
 * launching Intent's extras, fetched with Request.pond_hearten_money. initData reads the extras
 * and loads page 1. Pull-to-refresh fetches page 1 again and replaces the list, while load-more
 * asks for the current page and appends to it. Every successful response goes through setContent,
 * which parses the JSON, appends the rows to the list shared with the adapter and moves the page
 * counter on only when rows arrived. Tapping a row opens EncourageMoneyDetailActivity for that
 * record's brand and period.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.encourage_money;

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
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.pond.inside.incom_detail.encourage_money.detail.EncourageMoneyDetailActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 激励金钱
 */
public class EncourageMoneyActivity extends BaseActivity implements View.OnClickListener, EncourageMoneyAdapter.OnEncourageMoneyListener {
    /**
     * Request filters read from the extras in initData; the refresh and load-more listeners read
     * these fields each time they fire.
     */
    private String rule_id = "";
    private String year = "";
    private String month = "";
    private LinearLayout return_layout;
    private TextView titleTv;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private EncourageMoneyAdapter encourageMoneyAdapter;
    private ImageView emptyView;
    /**
     * Next page to request. setContent increments it after each non-empty response, so once page 1
     * returns rows it becomes 2 and load-more asks for page 2; an empty response leaves it
     * unchanged.
     */
    private int page = 1;
    /**
     * The adapter receives this same list object through setList, so clearing or appending here
     * changes the adapter's rows directly.
     */
    private List<EncourageMoneyBean.DataEntity> list = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_encourage_money;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = bindView(R.id.activity_encourage_money_return_layout);
        titleTv = bindView(R.id.activity_encourage_money_title_tv);
        refreshLayout = bindView(R.id.activity_encourage_money_refreshLayout);
        recyclerView = bindView(R.id.activity_encourage_money_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyView = bindView(R.id.activity_encourage_money_emptyView);

        // The adapter is attached to the RecyclerView only later, in setContent, once a response
        // has arrived.
        encourageMoneyAdapter = new EncourageMoneyAdapter(this);
        encourageMoneyAdapter.setOnEncourageMoneyListener(this);
        return_layout.setOnClickListener(this);
        // Keeps the list in place while the refresh header is pulled, so the header is drawn over
        // it instead of pushing it down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // Reset the page and drop old rows once the first page arrives, so the first page
                // replaces the list instead of being appended to it.
                Request.pond_hearten_money(year, month, rule_id, String.valueOf(1), new MStringCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        refreshlayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(String data, int code, int id, String msg) {
                        page = 1;
                        list.clear();
                        encourageMoneyAdapter.notifyDataSetChanged();
                        setContent(data, true);
                        // Closes the header 1000 ms later; onError closes it at once.
                        refreshlayout.finishRefresh(1000);
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // Uses page as it stands, and setContent advances it only on a non-empty response.
                // After an error, page is unchanged, so the next load-more retries the same page.
                Request.pond_hearten_money(year, month, rule_id, String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(String data, int code, int id, String msg) {
                        setContent(data, false);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // Expects the extras year, month, rule_id and title.
        Bundle bundle = getIntent().getExtras();
        year = bundle.getString("year");
        month = bundle.getString("month");
        rule_id = bundle.getString("rule_id");
        String title = bundle.getString("title");
        titleTv.setText(title);

        // Starts from an empty list on page 1, so the first response fills the list from scratch.
        page = 1;
        list.clear();
        init(page, rule_id, year, month, true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_encourage_money_return_layout) {
            finish();
        }

    }

    /**
     * The page parameter shadows the field, so the request uses the value passed in. A failed
     * first load shows only the empty image, and the adapter stays unattached.
     */
    private void init(int page, String rule_id, String year, String month, final boolean isInit) {
        Request.pond_hearten_money(year, month, rule_id, String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int code, String msg) {
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String data, int code, int id, String msg) {
                setContent(data, isInit);
            }
        });
    }

    /**
     * Example: the list holds 10 rows and page is 2. A response with 10 rows makes the list 20
     * rows long and page 3. An empty response appends nothing and leaves page at 2.
     */
    private void setContent(String data, boolean isInit) {
        EncourageMoneyBean encourageMoneyBean = JsonUtils.parse2Obj(data, EncourageMoneyBean.class);
        List<EncourageMoneyBean.DataEntity> mylist = encourageMoneyBean.getData();
        if (mylist.size() > 0) {
            if (list == null) {
                list = mylist;
            } else {
                this.list.addAll(mylist);
            }
            encourageMoneyAdapter.setList(list);
            encourageMoneyAdapter.notifyDataSetChanged();
            page++;
        }
        // Attaches the adapter on the first load and on refresh, or on a load-more if the first
        // load failed and left the RecyclerView without an adapter.
        if (isInit || recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(encourageMoneyAdapter);
        }
        // Decides from the whole list, so an empty load-more page does not hide rows already
        // shown.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void OnEncourageMoneyClick(View view, int brand_id, String brand_name, String body, String month) {
        // month holds the row's activation time; its first two '-'-separated parts become the year
        // and month. The value needs at least one '-', or strings[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] strings = month.split("-");
        String myYear = strings[0];
        String myMonth = strings[1];

        // These keys are the ones EncourageMoneyDetailActivity.initData reads.
        Bundle bundle = new Bundle();
        bundle.putString("year", myYear);
        bundle.putString("month", myMonth);
        bundle.putString("brand_id", String.valueOf(brand_id));
        bundle.putString("brand_name", brand_name);
        bundle.putString("body", body);
        goToAty(this, EncourageMoneyDetailActivity.class, bundle);
    }

}
