/*
 * Shows a paged list of device serial numbers for one transfer record, chosen by the "translog_id"
 * intent extra. Every load calls Request.transferlog_terminallists with a page number and that id.
 * Every successful response goes through setContent, which parses it, appends its group rows to
 * the shared list and gives that list to the adapter. The first load and pull-to-refresh count as
 * initial content, while load-more appends to what is already shown. The page field carries the
 * page number from the last non-empty response into the next load-more request.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage.record.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class TerminalManageRecordDetailActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private RelativeLayout layout;
    private LinearLayout return_layout;

    private TerminalManageRecordDetailAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * The adapter receives this same list object through setList, so clearing or appending here
     * changes the adapter's rows directly. The notifyDataSetChanged call in setContent then
     * redraws them.
     */
    private List<TerminalManageRecordDetailBean.GroupEntity> list;
    /**
     * Each non-empty response overwrites this with its own page value, which the next load-more
     * sends unchanged. An empty response leaves it as it was, so the same page is requested again.
     */
    private int page = 1;
    private int translog_id;

    @Override
    protected int getLayout() {
        return R.layout.activity_terminal_manage_record_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white) .statusBarDarkFont(true,0.2f).init();
        recyclerView = bindView(R.id.activity_terminal_manage_record_detail_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new TerminalManageRecordDetailAdapter(this);

        recyclerView.setAdapter(adapter);
        return_layout = bindView(R.id.activity_terminal_manage_record_detail_return_layout);
        refreshLayout = bindView(R.id.activity_terminal_manage_record_detail_refreshLayout);
        return_layout.setOnClickListener(this);

        list = new ArrayList<>();

        // The list stays in place while the refresh header is pulled, instead of sliding down with
        // it.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Refresh restarts from page 1 and empties the shared list when the response arrives,
                // so the rows come only from the new response.
                Request.transferlog_terminallists(String.valueOf(1), String.valueOf(translog_id), new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        refreshlayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(String response, int p, int id, String msg) {
                        page = 1;
                        list.clear();
                        setContent(response,true);
                        // The refresh header stays shown for 1000 ms before it closes.
                        refreshlayout.finishRefresh(1000);
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                Request.transferlog_terminallists(String.valueOf(page), String.valueOf(translog_id), new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Passing false ends the load-more animation as failed, so the user can
                        // pull the footer again.
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(String response, int p, int id, String msg) {
                        setContent(response,false);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // If the bundle lacks this key, getInt returns 0 and that id is sent with every request.
        translog_id = getIntent().getExtras().getInt("translog_id");
        // Page is still 1 here, so the first request asks for the first page.
        init(page,translog_id);
    }

    private void init(int page,int translog_id) {
        Request.transferlog_terminallists(String.valueOf(page), String.valueOf(translog_id), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int p, int id, String msg) {
                setContent(response,true);
            }
        });
    }

    private void setContent(String response,boolean isInit){
        TerminalManageRecordDetailBean terminalManageRecordDetailBean = JsonUtils.parse2Obj(response, TerminalManageRecordDetailBean.class);
        List<TerminalManageRecordDetailBean.GroupEntity> mylist = terminalManageRecordDetailBean.getGroup();
        // An empty group appends nothing, skips the adapter notify and keeps page unchanged. For
        // example, with 10 rows shown and a response of 5, the list grows to 15 and page takes the
        // response's value.
        if(mylist.size()>0){
            if(list==null){
                list = mylist;
            }else{
                list.addAll(mylist);
            }
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            page = terminalManageRecordDetailBean.getPage();
        }
        // Setting the adapter again makes the RecyclerView drop its views and rebind every row
        // from scratch.
        if(isInit){
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_terminal_manage_record_detail_return_layout) {
            finish();
        }

    }
}
