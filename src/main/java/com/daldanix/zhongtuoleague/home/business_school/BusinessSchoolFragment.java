/*
 * Shows one business-school tab in one of two modes chosen by setId: index 0 loads a URL into a
 * WebView, and any other index fills a RecyclerView with pages from Request.college_college_list
 * for the given id. A SmartRefresh layout wraps both views. Pull-to-refresh reloads the page or
 * restarts the list at page 1, while load-more, enabled only in list mode, asks for the page held
 * in the page field. setContent parses each response, appends it to the list the adapter shares,
 * and toggles the empty image. Item taps come back through OnBSFListener, open a detail or web
 * screen, and then report the item through college_college_info.
 */
package com.daldanix.zhongtuoleague.home.business_school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseFragment;
import com.daldanix.zhongtuoleague.eventBus.SchoolData;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.web.MyWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessSchoolFragment extends BaseFragment implements BusinessSchoolFragmentAdapter.OnBSFListener {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private BusinessSchoolFragmentAdapter businessSchoolFragmentAdapter;
    private ImageView emptyView;
    private List<BusinessSchoolFragmentBean.GroupEntity> list;
    /**
     * Next page number to send; it is reset to 1 on refresh or mode switch, then replaced by the
     * page each non-empty response reports.
     */
    private int page = 1;
    private int id;
    /**
     * Mode selector: 0 shows the WebView, any other value shows the list.
     */
    private int index;
    private WebView webView;
    private String url;

    /**
     * Arguments stay empty; the tab is configured later through setId.
     */
    public static BusinessSchoolFragment newInstance() {
        Bundle args = new Bundle();

        BusinessSchoolFragment fragment = new BusinessSchoolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_business_school;
    }

    @Override
    protected void initView() {
        // Guarded so a repeated initView does not register twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout = bindView(R.id.fragment_business_school_refreshLayout);
        recyclerView = bindView(R.id.fragment_business_school_rv);
        emptyView = bindView(R.id.fragment_business_school_emptyView);
        webView = bindView(R.id.fragment_business_school_webView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        businessSchoolFragmentAdapter = new BusinessSchoolFragmentAdapter(context);
        businessSchoolFragmentAdapter.setOnBSFListener(this);
        recyclerView.setAdapter(businessSchoolFragmentAdapter);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Returning true consumes the long press, so the WebView's own long-press handling, such
        // as text selection, does not start.
        webView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override

            public boolean onLongClick(View v) {

                return true;

            }

        });
        // Loads each followed link in this same WebView and returns true, keeping navigation
        // inside the tab instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        list = new ArrayList<>();
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // In web mode a refresh only reloads the page; the header closes after a fixed
                // 1000 ms delay rather than when loading ends.
                if (index == 0) {
                    webView.reload();
                    refreshlayout.finishRefresh(1000);
                } else {
                    // The list is emptied and the adapter notified before the request because the
                    // adapter holds this same list object; the response then refills it from page
                    // 1, and setContent attaches the adapter again.
                    page = 1;
                    list.clear();
                    businessSchoolFragmentAdapter.notifyDataSetChanged();
                    Request.college_college_list(String.valueOf(id), String.valueOf(page), new MStringCallback() {
                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // finishRefresh(false) closes the header in its failed state, leaving
                            // the list empty.
                            refreshlayout.finishRefresh(false);
                        }

                        @Override
                        public void onSuccess(String result, int code, int page, String msg) {
                            setContent(result, true);
                            refreshlayout.finishRefresh(1000);
                        }
                    });
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page held in the field, for example 2 if the last response reported
                // 2; setContent appends the result without attaching the adapter again.
                Request.college_college_list(String.valueOf(id), String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(String result, int code, int page, String msg) {
                        setContent(result, false);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // url is set only by setId, so this reapplies a mode that arrived before the views were
        // bound; without an earlier setId nothing loads.
        if (url != null) {
            setId(id, index, url);
        }
    }

    /**
     * Switches the tab's mode. Called before the view exists, it keeps the values and initData
     * applies them.
     */
    public void setId(int id, int index, String url) {
        this.id = id;
        this.index = index;
        this.url = url;
        // Until initView binds the views, only the values are kept.
        if (webView == null) {
            return;
        }
        if (index == 0) {
            webView.loadUrl(url);
            recyclerView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.setEnableRefresh(true);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setEnableRefresh(true);
            // Switching to list mode restarts at page 1 from an empty list; init is passed false,
            // so the adapter is not attached again.
            page = 1;
            list.clear();
            init(id, page, false);
        }

    }

    /**
     * Fetches one page for the given id; errors are dropped, leaving the list and the empty view
     * as they were. Inside the callback, page names the response's value, not this argument.
     */
    private void init(int id, int page, boolean isInit2) {
        Request.college_college_list(String.valueOf(id), String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String result, int code, int page, String msg) {
                setContent(result, isInit2);
            }
        });
    }

    /**
     * Shared by the first load, refresh and load-more. An empty group leaves both list and page
     * unchanged, so a later load-more repeats the same page number. A non-empty group is appended
     * and the adapter redraws. With isInit true, the adapter is attached to the RecyclerView
     * again.
     */
    private void setContent(String result, boolean isInit) {
        BusinessSchoolFragmentBean businessSchoolFragmentBean = JsonUtils.parse2Obj(result, BusinessSchoolFragmentBean.class);
        List<BusinessSchoolFragmentBean.GroupEntity> mylist = businessSchoolFragmentBean.getGroup();
        if (mylist.size() > 0) {
            if (list == null) {
                list = mylist;
            } else {
                list.addAll(mylist);
            }
            businessSchoolFragmentAdapter.setList(list);
            businessSchoolFragmentAdapter.notifyDataSetChanged();
            page = businessSchoolFragmentBean.getPage();
        }
        // The empty image follows the combined list, so an empty page after earlier ones keeps it
        // hidden.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (isInit) {
            recyclerView.setAdapter(businessSchoolFragmentAdapter);
        }
    }

    @Override
    public void OnBSFItemClick(View view, String content, String type, String id) {
        // Type "1" opens the detail screen with content as its text; any other type treats content
        // as a URL for MyWebActivity, with type fixed to "-1".
        if ("1".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("content", content);
            goToAty(context, BusinessSchoolDetailActivity.class, bundle);
        } else {
            Intent intent = new Intent();
            intent.putExtra("url", content);
            intent.putExtra("type", "-1");
            intent.setClass(context, MyWebActivity.class);
            context.startActivity(intent);
        }
        // Reported for every tap, whichever screen opened.
        info(id);
    }

    /**
     * Sends the item id to college_college_info; both the result and any error are ignored.
     */
    private void info(String id) {
        Request.college_college_info(id, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String result, int code, int page, String msg) {

            }
        });
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWbEventBus(SchoolData data) {
        // Only type 1 acts: the page reloads and the soft keyboard is hidden, with emptyView
        // supplying the window token for the hide. ThreadMode.MAIN delivers the event on the main
        // thread, so touching the views here is allowed.
        if (data.getType() == 1) {
            webView.reload();
            toggleSoftKeyboard(context, emptyView, false);
        }
    }

    /**
     * With isFocus true, edit takes focus and the keyboard is requested. With false, the keyboard
     * is hidden through edit's window token, which exists only while edit is attached to a window.
     */
    public static void toggleSoftKeyboard(Context ctx, View edit, boolean isFocus) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isFocus) {
            edit.requestFocus();//获取焦点 光标出现
            imm.showSoftInput(edit, 1);
        } else {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }
}
