/*
 * Lists the user's messages page by page with pull-to-refresh and load-more, and hands a message's
 * id to a detail screen when its row is tapped. initView binds the views and listeners but leaves
 * the RecyclerView without an adapter. init, run from initData, attaches the adapter through
 * setContent with isInit true on the first successful response. setContent appends each page to
 * the shared list, stores the reported page for the next load-more, and shows or hides the
 * adapter's footer row. Refresh empties the list before asking for page 1 again.
 */
package com.daldanix.zhongtuoleague.my.message;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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

public class MessageActivity extends BaseActivity implements View.OnClickListener, MessageAdapter.OnMessageListener {

    private RecyclerView recyclerView;
    private RelativeLayout layout;
    private RefreshLayout refreshLayout;
    private MessageAdapter messageAdapter;
    /**
     * Next page to request: 1 at start and on refresh, then the page value from the last non-empty
     * response.
     */
    private int page = 1;
    private List<MessageBean.GroupEntity> list;
    private LinearLayout return_layout;

    @Override
    protected int getLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true,0.2f)
                .init();
        recyclerView = bindView(R.id.activity_message_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(this);
        // The adapter is not set on the RecyclerView here; that happens in setContent's isInit
        // branch.
        messageAdapter.setOnMessageListener(this);

        refreshLayout = bindView(R.id.activity_message_refreshLayout);
        return_layout = bindView(R.id.activity_message_return_layout);
        return_layout.setOnClickListener(this);


        // Created once, so setContent appends to it. After setList the adapter shares this list
        // object.
        list = new ArrayList<>();

        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
                // Rows are cleared before the request is sent, so the list is already empty when a
                // failed refresh ends.
                page = 1;
                list.clear();
                messageAdapter.notifyDataSetChanged();
                Request.message_lists(String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        refreshlayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(String response, int o, int code, String msg) {
                        setContent(response,true);
                        refreshlayout.finishRefresh(1000);
                    }
                });
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull final RefreshLayout refreshLayout) {
                // Uses the page stored by the last setContent. On error page is unchanged, so the
                // same page is asked for next time.
                Request.message_lists(String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(String response, int o, int code, String msg) {
                        setContent(response,false);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        init(page);
    }

    /**
     * Errors are ignored. If this first request fails, the adapter stays unattached until a
     * refresh succeeds.
     */
    private void init(int page) {
        Request.message_lists(String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String response, int o, int code, String msg) {
                // isInit true attaches the adapter, which initView did not do.
                setContent(response, true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.activity_message_return_layout) {
            finish();
        }
    }

    /**
     * Example: with 8 rows shown and a response of 4 rows with page 2, list grows to 12, the
     * footer row is removed, page becomes 2 and load-more stays on.
     */
    private void setContent(String response, boolean isInit) {
        final MessageBean messageBean = JsonUtils.parse2Obj(response, MessageBean.class);
        List<MessageBean.GroupEntity> mylist=  messageBean.getGroup();

        if (mylist.size() > 0) {
            if (list == null) {
                list = mylist;
            }else    list.addAll(mylist);

            messageAdapter.setList(list);
            messageAdapter.setFootCount(0);
            messageAdapter.notifyDataSetChanged();
            page = messageBean.getPage();
            refreshLayout.setEnableLoadMore(true);

        } else {
            // An empty page adds one footer row and disables load-more. A non-empty page resets the
            // footer to 0, and this screen has no empty view.
            messageAdapter.setFootCount(1);
            refreshLayout.setEnableLoadMore(false);
        }

        if (isInit) {
            // Runs on the first load and on each successful refresh.
            recyclerView.setAdapter(messageAdapter);
        }

    }

    /**
     * headCount is 0 in the adapter, so the adapter position is an index into list. The bundle
     * carries that message's id under the key "id" and is passed to goToAty with
     * MessageDetailActivity.
     */
    @Override
    public void OnMessageItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id",list.get(position).getId());
        goToAty(this, MessageDetailActivity.class, bundle);
    }
}
