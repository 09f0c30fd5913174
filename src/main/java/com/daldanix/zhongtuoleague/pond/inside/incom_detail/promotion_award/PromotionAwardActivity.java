/*
 * Shows a paged list of promotion reward records for one rule, year and month taken from the
 * launching intent's extras, with pull-to-refresh and load-more. initData reads the extras and
 * fetches the first page. Refresh and load-more fetch further pages through the same request.
 * Every successful response goes through setContent, which appends rows to the shared list and
 * advances page. The adapter reads that same list object, so added rows appear after the notify
 * call. The filter fields must be set by initData before either listener fires, since both send
 * them.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.promotion_award;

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

public class PromotionAwardActivity extends BaseActivity implements View.OnClickListener,PromotionAwardAdapter.OnPromotionAwardListener {
    //声明
    private RecyclerView recyclerView;
    private PromotionAwardAdapter promotionAwardAdapter;
    private RelativeLayout layout;
    private LinearLayout return_layout;
    private RefreshLayout refreshLayout;
    /**
     * The next page number to request; it only advances when a response brings at least one row.
     */
    private int page = 1;//默认第一页
    /**
     * Handed to the adapter through setList, so the adapter reads this very list object.
     */
    private List<PromotionAwardBean> list = new ArrayList<>();
    private ImageView emptyView;
    private TextView titleTv;
    /**
     * Filled from the intent extras in initData and sent unchanged with every page request.
     */
    private String rule_id = "",year = "",month = "";
    @Override
    protected int getLayout() {
        return R.layout.activity_promotion_award;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();

        recyclerView =  bindView(R.id.activity_promotion_award_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        promotionAwardAdapter = new PromotionAwardAdapter(this);
        promotionAwardAdapter.setOnPromotionAwardListener(this);//添加监听事件
        recyclerView.setAdapter(promotionAwardAdapter);
        return_layout =   bindView(R.id.activity_promotion_award_return_layout);
        emptyView =  bindView(R.id.activity_promotion_award_emptyView);
        refreshLayout =  bindView(R.id.activity_promotion_award_refreshLayout);
        titleTv =  bindView(R.id.activity_promotion_award_title_tv);
        return_layout.setOnClickListener(this);
        // The header slides down without pushing the list content along with it.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh starts over: page goes back to 1, and the rows are cleared and redrawn
                // empty before the request, so the first page lands in an empty list.
                page = 1;
                list.clear();
                promotionAwardAdapter.notifyDataSetChanged();
                Request.pond_expand_reward(rule_id, year, month,String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int i, String s) {
                        refreshlayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(String response, int i, int i1, String s) {
                        setContent(response,true);
                        // The delay in milliseconds keeps the refresh header shown briefly before
                        // it closes.
                        refreshlayout.finishRefresh(1000);
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Sends the current page value, which setContent already moved past the last page
                // that returned rows; after page 1 returned rows, this asks for page 2.
                Request.pond_expand_reward(rule_id, year, month,String.valueOf(page),new MStringCallback() {
                    @Override
                    public void onError(int i, String s) {
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(String response, int i, int i1, String s) {
                        // Passing false leaves the adapter attached as is, so new rows extend the
                        // list without a full rebind.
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
        rule_id = bundle.getString("rule_id");
        year = bundle.getString("year");
        month = bundle.getString("month");
        String title = bundle.getString("title");
        titleTv.setText(title);
        page = 1;
        list.clear();
        init(page,rule_id, year, month ,true);
    }

    /**
     * Fetches one page for the first load; a failure only shows the empty view, and isInit is
     * passed on to setContent.
     */
    private void init(int page_, String rule_id,String year,String month,boolean isInit){
        Request.pond_expand_reward(rule_id, year, month,String.valueOf(page_),new MStringCallback() {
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
     * Parses the response as a JSON array of records and appends them. For example, a first call
     * with 10 records makes 10 rows and sets page to 2. A later call with 0 records adds nothing
     * and leaves page at 2, so the next load-more asks for page 2 again.
     */
    private void setContent(String response,boolean isInit){
        List<PromotionAwardBean> mylist = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<PromotionAwardBean>>(){}.getType());
        if (mylist.size() > 0){
            if (list == null){
                list = mylist;
            }else {
                list.addAll(mylist);
            }
            promotionAwardAdapter.setList(list);
            promotionAwardAdapter.notifyDataSetChanged();
            page ++;
        }
        if (isInit){
            // Setting the same adapter again makes the RecyclerView drop its row views and bind
            // every row afresh.
            recyclerView.setAdapter(promotionAwardAdapter);
        }

        // Visibility follows the whole list rather than this response, so an empty later page
        // keeps the existing rows shown.
        if (list.size() > 0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // The back area closes this screen.
        if (view.getId() == R.id.activity_promotion_award_return_layout){
            finish();
        }
    }

    @Override
    public void OnPromotionAwardItemClick(View view, int position) {

    }
}
