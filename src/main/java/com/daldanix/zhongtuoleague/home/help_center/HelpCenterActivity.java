/*
 * Shows the help-center category list fetched from the server, and opens HelpCenterNextActivity
 * for a tapped category. initView binds the views and builds the adapter, and initData requests
 * the categories through Request.helpclass_index; this order matters because initData uses
 * recyclerView, helpCenterAdapter and emptyView. The parsed list goes to HelpCenterAdapter. The
 * adapter calls back into OnHelpCenterItemClick with the category id, which travels to the next
 * screen in a Bundle.
 */
package com.daldanix.zhongtuoleague.home.help_center;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.home.help_center.help_center_next.HelpCenterNextActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends BaseActivity implements View.OnClickListener,HelpCenterAdapter.OnHelpCenterListener {

    /**
     * Back area; tapping it finishes this activity.
     */
    private LinearLayout return_layout;
    private RelativeLayout layout;

    private RecyclerView recyclerView;
    private HelpCenterAdapter helpCenterAdapter;

    /**
     * Shown in place of the list when the request fails or returns no categories.
     */
    private ImageView emptyView;

    @Override
    protected int getLayout() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void initView() {
        // White status bar with dark icons, with content kept below the bar.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();

        recyclerView = bindView(R.id.activity_help_center_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is only attached to the RecyclerView in onSuccess, after it has data.
        helpCenterAdapter = new HelpCenterAdapter(this);
        helpCenterAdapter.setOnHelpCenterListener(this);

        return_layout = bindView(R.id.activity_help_center_return_layout);
        emptyView = bindView(R.id.activity_help_center_emptyView);

        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Request.helpclass_index(new MStringCallback() {
            @Override
            public void onError(int err, String error) {
                // On failure the empty image replaces the list.
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(String s, int code, int id, String msg) {
                // Gson reads the response body as a JSON array; the anonymous TypeToken subclass
                // keeps the generic ArrayList<HelpCenterBean> type at runtime.
                List<HelpCenterBean> list = JsonUtils.getGson().fromJson(s, new TypeToken<ArrayList<HelpCenterBean>>() {
                }.getType());
                helpCenterAdapter.setList(list);
                // Attaching after setList means the first layout pass already sees the fetched
                // rows.
                recyclerView.setAdapter(helpCenterAdapter);
                // Toggle by count: for example, 3 categories show the list and hide the image, and
                // 0 categories do the reverse.
                if(list.size()>0){
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener.
        switch (v.getId()) {
            case R.id.activity_help_center_return_layout:
                finish();
                break;
        }
    }

    @Override
    public void OnHelpCenterItemClick(View v, int help_class_id) {
        Bundle bundle =new Bundle();
        // The key "help_class_id" must match what the next activity reads.
        bundle.putInt("help_class_id",help_class_id);
        goToAty(HelpCenterActivity.this, HelpCenterNextActivity.class,bundle);
    }

}
