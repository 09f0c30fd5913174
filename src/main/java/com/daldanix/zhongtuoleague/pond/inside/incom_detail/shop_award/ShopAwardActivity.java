/*
 * Shows a paged list of shop purchase reward records for one rule, year and month read from the
 * intent extras, with pull-to-refresh and load-more. initData stores the filters and loads the
 * first page. Refresh and load-more reuse the same request, and each successful response is passed
 * to setContent. setContent appends rows to the list shared with the adapter and moves page
 * forward. Both listeners send the filter fields, so initData must have filled them first.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.shop_award;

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
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopAwardActivity extends BaseActivity implements View.OnClickListener,ShopAwardAdapter.OnShopAwardListener {
    //声明
    private RecyclerView recyclerView;
    private ShopAwardAdapter shopAwardAdapter;
    private RelativeLayout layout;
    private LinearLayout return_layout;
    private RefreshLayout refreshLayout;
    /**
     * The next page to request; it only grows when a response contains rows.
     */
    private int page = 1;//默认第一页
    /**
     * Given to the adapter through setList, which then reads this same list object.
     */
    private List<ShopAwardBean> list = new ArrayList<>();
    private ImageView emptyView;
    private TextView titleTv;
    /**
     * Set once from the extras and sent with every page request.
     */
    private String rule_id = "",year= "",month= "";
    @Override
    protected int getLayout() {
        return R.layout.activity_shop_award;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();

        recyclerView =  bindView(R.id.activity_shop_award_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shopAwardAdapter = new ShopAwardAdapter(this);
        shopAwardAdapter.setOnShopAwardListener(this);//添加监听事件
        recyclerView.setAdapter(shopAwardAdapter);
        return_layout =   bindView(R.id.activity_shop_award_return_layout);
        emptyView =  bindView(R.id.activity_shop_award_emptyView);
        refreshLayout =  bindView(R.id.activity_shop_award_refreshLayout);
        titleTv =  bindView(R.id.activity_shop_award_title_tv);
        return_layout.setOnClickListener(this);
        // The header is pulled down over the list rather than dragging the content with it.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Page and list are reset when the first page arrives, so the response replaces
                // the rows rather than being appended.
                Request.pond_buy_reward(rule_id, year, month,"1", new MStringCallback() {
                    @Override
                    public void onError(int i, String s) {
                        refreshlayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(String response, int i, int i1, String s) {
                        // Reset only after success, so a failed refresh leaves the rows already
                        // shown untouched.
                        page = 1;
                        list.clear();
                        shopAwardAdapter.notifyDataSetChanged();
                        setContent(response,true);
                        // The header stays visible for the given milliseconds before closing.
                        refreshlayout.finishRefresh(1000);
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the page setContent last advanced to; after pages 1 and 2 each returned
                // rows, this asks for page 3.
                Request.pond_buy_reward(rule_id, year, month,String.valueOf(page),new MStringCallback() {
                    @Override
                    public void onError(int i, String s) {
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(String response, int i, int i1, String s) {
                        // Passing false skips re-attaching the adapter, so the extra rows simply
                        // extend the list.
                        setContent(response,false);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        year = bundle.getString("year");
        month = bundle.getString("month");
        rule_id = bundle.getString("rule_id");
        String title = bundle.getString("title");
        titleTv.setText(title);
        page = 1;
        list.clear();
        init(page,rule_id, year, month ,true);
    }

    /**
     * Loads one page on first entry; on failure it only shows the empty view, and on success
     * isInit is forwarded to setContent.
     */
    private void init(int page_,String rule_id,String year,String month,boolean isInit){
        Request.pond_buy_reward(rule_id,year, month, String.valueOf(page_),new MStringCallback() {
            @Override
            public void onError(int i, String s) {
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String response, int i, int i1, String s) {
                setContent(response,isInit);
            }
        });
    }

    /**
     * Parses the response as a JSON array of records and appends any it holds. For example, 8
     * records on page 1 give 8 rows and page 2. An empty array adds nothing and keeps page at 2,
     * so the next load-more repeats page 2.
     */
    private void setContent(String response,boolean isInit){
        List<ShopAwardBean> mylist = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<ShopAwardBean>>(){}.getType());
        if (mylist.size() > 0){
            if (list == null){
                list = mylist;
            }else {
                list.addAll(mylist);
            }
            shopAwardAdapter.setList(list);
            shopAwardAdapter.notifyDataSetChanged();
            page ++;
        }
        if (isInit){
            // Setting the adapter again forces the RecyclerView to rebind all rows from scratch.
            recyclerView.setAdapter(shopAwardAdapter);
        }
        // Decided on the whole list, so an empty later page does not hide rows loaded before it.
        if (list.size() > 0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The back area finishes this screen.
        if (view.getId() == R.id.activity_shop_award_return_layout){
            finish();
        }
    }

    @Override
    public void ShopAwardItemClick(View view, int position) {

    }
}
