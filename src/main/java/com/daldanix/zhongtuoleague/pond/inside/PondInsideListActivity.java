/*
 * Shows the reward rows of one regular. initView styles the status bar, binds the views and sets
 * up a one-layout list adapter. initData then reads the int id extra, requests the rewards and, on
 * success, fills the title, the list and the empty image. initData uses the adapter and views that
 * initView created, so it must run after it.
 */
package com.daldanix.zhongtuoleague.pond.inside;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

/**
 * The rewards of one regular (an image row of the pond page), from Regular/regular_info.
 * Extra: id (int).
 */
public class PondInsideListActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private TextView titleTv;
    private ImageView emptyView;
    private BaseQuickAdapter<PondInsideListBean.ListEntity, BaseViewHolder> adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_pond_inside_list;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = bindView(R.id.activity_pond_inside_list_return_layout);
        titleTv = bindView(R.id.activity_pond_inside_list_title_tv);
        emptyView = bindView(R.id.activity_pond_inside_list_emptyView);
        RecyclerView recyclerView = bindView(R.id.activity_pond_inside_list_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows name and content as sent, with no formatting.
        adapter = new BaseQuickAdapter<PondInsideListBean.ListEntity, BaseViewHolder>(R.layout.item_pond_inside_list) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, PondInsideListBean.ListEntity item) {
                helper.setText(R.id.item_pond_inside_list_name_tv, item.getName());
                helper.setText(R.id.item_pond_inside_list_content_tv, item.getContent());
            }
        };
        recyclerView.setAdapter(adapter);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // getInt gives 0 when the key is absent, so a missing id extra requests regular 0.
        int id = getIntent().getExtras().getInt("id");
        // The id goes out as its decimal string, for example 12 as "12". onError does nothing, so
        // a failed request leaves the title and list empty.
        Request.Regular_regular_info(String.valueOf(id), new MStringCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String data, int p, int status, String msg) {
                PondInsideListBean bean = JsonUtils.parse2Obj(data, PondInsideListBean.class);
                titleTv.setText(bean.getTitle());
                // setNewData replaces any earlier rows, so a repeat response does not append.
                adapter.setNewData(bean.getList());
                // An empty list makes the image VISIBLE; one or more rows make it GONE.
                emptyView.setVisibility(bean.getList().size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_pond_inside_list_return_layout) {
            finish();
        }
    }
}
