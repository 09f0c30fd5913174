/*
 * Shows the help entries under one help category and opens a detail screen for the entry that is
 * tapped. initView connects the RecyclerView to a HelpCenterNextAdapter, registers this activity
 * as the listener for both the back bar and adapter item taps, and sets up pull-to-refresh.
 * initData reads the category id from the intent extras and calls init, which requests the
 * entries, parses them and switches between the list and an empty image. The id is kept in
 * help_class_id so that every refresh repeats the same request.
 */
package com.daldanix.zhongtuoleague.home.help_center.help_center_next;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.home.help_center.detail.HelpCenterDetailActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpCenterNextActivity extends BaseActivity implements View.OnClickListener, HelpCenterNextAdapter.OnHelpCenterNextListener {

    private LinearLayout return_layout;
    private RecyclerView recyclerView;
    private HelpCenterNextAdapter helpCenterNextAdapter;
    private ImageView emptyView;
    private RefreshLayout refreshLayout;
    private RelativeLayout layout;
    /**
     * Category id taken from the "help_class_id" extra in initData and reused by each
     * pull-to-refresh.
     */
    private int help_class_id;

    @Override
    protected int getLayout() {
        return R.layout.activity_help_center_next;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)     //顶部状态栏修改颜色
                .statusBarDarkFont(true, 0.2f)
                .init();
        recyclerView = (RecyclerView) bindView(R.id.activity_help_center_next_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        helpCenterNextAdapter = new HelpCenterNextAdapter(this);
        helpCenterNextAdapter.setOnHelpCenterNextListener(this);
        recyclerView.setAdapter(helpCenterNextAdapter);
        return_layout = (LinearLayout) bindView(R.id.activity_help_center_next_return_layout);
        emptyView = (ImageView) bindView(R.id.activity_help_center_next_emptyView);
        return_layout.setOnClickListener(this);
        refreshLayout = (RefreshLayout) bindView(R.id.activity_help_center_next_smartRefreshLayout);
        // Keeps the list in place while the refresh header is pulled, instead of moving the
        // content down with the header.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                init(String.valueOf(help_class_id));
                // Closes the header after a fixed 1000 ms rather than when the request returns, so
                // the header can vanish before or after the new data is shown.
                refreshlayout.finishRefresh(1000);
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the key is missing, so callers must put "help_class_id" as an int.
        help_class_id = bundle.getInt("help_class_id");
        init(String.valueOf(help_class_id));
    }

    private void init(String help_class_id) {
        // The id travels as a string, and errors are ignored, so the list and empty image keep
        // whatever they already show.
        Request.help_index(help_class_id, new MStringCallback() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(String data, int page, int id, String msg) {
                // Gson reads the data as a JSON array of HelpCenterNextBean; the TypeToken
                // supplies the generic element type that a plain class literal would lose.
                List<HelpCenterNextBean> list = JsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<HelpCenterNextBean>>() {
                }.getType());
                helpCenterNextAdapter.setList(list);
                recyclerView.setAdapter(helpCenterNextAdapter);
                // A non-empty result shows the list and hides the empty image, and an empty one
                // does the reverse, so "[]" leaves only emptyView visible.
                if (list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_help_center_next_return_layout:
                finish();
                break;
        }
    }

    @Override
    public void OnHelpCenterNextItemClick(View view, int help_id) {
        // The help_id arrives from the row tag set by the adapter and is passed on to
        // HelpCenterDetailActivity under the key "help_id".
        Bundle bundle = new Bundle();
        bundle.putInt("help_id", help_id);
        goToAty(this, HelpCenterDetailActivity.class, bundle);
    }
}
