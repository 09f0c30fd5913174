/*
 * Shows a paged list of transaction profit entries filtered by rule id, year, month, day and type.
 * The host calls setData to store the filters and load page 1, pull-to-refresh reloads page 1, and
 * load-more asks for the current page, all through Request.pond_month_profit. Each successful
 * reply goes to setContent. setContent passes the day and month totals up to the hosting activity,
 * appends the new entries to the list the adapter shows, and advances page only when entries
 * arrived.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.transaction_profit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseFragment;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class TransactionProfitFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private TransactionProfitFragmentAdapter imageAdapter;
    private ImageView emptyView;
    private RefreshLayout refreshLayout;
    /**
     * Next page to request. It starts at 1, and setContent raises it by one after each non-empty
     * page, so once page 1 has returned rows it is 2.
     */
    private int page=1;
    /**
     * Entries accumulated across pages. The adapter is given this same list, so appends here show
     * after a notify.
     */
    private List<TransactionProfitBean.DetailEntity> list=new ArrayList<>();
    /**
     * Filters last passed to setData; refresh and load-more reuse them.
     */
    private String rule_id="";
    private String year="";
    private String month="";
    private String day="";
    private String type="";
    /**
     * The arguments are an empty Bundle; the filters arrive later through setData instead.
     */
    public static TransactionProfitFragment newInstance(){
        Bundle bundle=new Bundle();
        TransactionProfitFragment fragment=new TransactionProfitFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int setLayout() {
        return R.layout.fragment_transaction_profit;
    }

    @Override
    protected void initView() {
        recyclerView = bindView(R.id.fragment_transaction_profit_rv);
        emptyView=bindView(R.id.fragment_transaction_profit_emptyView);
        refreshLayout=bindView(R.id.fragment_transaction_profit_refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        imageAdapter=new TransactionProfitFragmentAdapter(context);
        //刷新
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resets to page 1 and empties the list before the request, and notifies the
                // adapter so the old rows disappear while the reply is pending.
                page=1;
                list.clear();
                imageAdapter.notifyDataSetChanged();
                Request.pond_month_profit(rule_id, year, month,day,type,String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int code, String message) {
                        // The list was already emptied above, so on failure the empty image is
                        // shown and the header closes as failed.
                        emptyView.setVisibility(View.VISIBLE);
                        refreshlayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(String data, int page, int id, String msg) {
                        // The onSuccess page argument is not used; setContent advances this
                        // fragment's own page field. The header closes 1000 ms after the reply.
                        setContent(data,true);
                        refreshlayout.finishRefresh(1000);
                    }
                });
            }
        });
        //加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the page setContent left in the field. If the last load-more page came
                // back empty, page did not advance, so the same page is asked for again.
                Request.pond_month_profit(rule_id, year, month,day,type,String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int code, String message) {
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(String data, int page, int id, String msg) {
                        setContent(data,false);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
    }
    //重新请求
    public void setData(String rule_id, String year, String month, String day,String type){
        this.year=year;
        this.month=month;
        this.rule_id=rule_id;
        this.day=day;
        this.type=type;
        page=1;
        list.clear();
        Request.pond_month_profit(rule_id, year, month,day,type,String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onSuccess(String data, int page, int id, String msg) {
                setContent(data,true);
            }
        });
    }
    private void setContent(String data,boolean isInit){
        TransactionProfitBean transactionProfitBean=JsonUtils.parse2Obj(data,TransactionProfitBean.class);
        List<TransactionProfitBean.DetailEntity> mylist=transactionProfitBean.getDetail();
        String day_profit=transactionProfitBean.getDay_profit();
        String month_profit=transactionProfitBean.getMonth_profit();
        // The host must be a TransactionProfitActivity, because getActivity is cast to it to pass
        // on the totals. A null activity, as after detaching, skips this step.
        if (getActivity()!=null){
            ((TransactionProfitActivity)getActivity()).getProfit(day_profit,month_profit);
        }
        // Only a non-empty page is appended and advances page; an empty one leaves both unchanged.
        if (mylist.size()>0){
            if (list==null){
                list=mylist;
            }else {
                list.addAll(mylist);
            }
            imageAdapter.setList(list);
            imageAdapter.notifyDataSetChanged();
            page++;
        }
        //recyclerView没有数据的时候先设置默认,有数据的时候在加载数据
        if (isInit || recyclerView.getAdapter() == null){
            // The adapter is attached on an initial load (refresh or setData) or when none is
            // attached yet; otherwise load-more reuses the one already attached.
            recyclerView.setAdapter(imageAdapter);
        }
        // The empty image follows the whole accumulated list, so an empty load-more page after
        // earlier rows keeps those rows visible.
        if (list.size()>0){
            emptyView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
