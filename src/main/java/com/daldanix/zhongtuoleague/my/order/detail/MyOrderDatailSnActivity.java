/*
 * Lists the terminal serial numbers of one order. initData reads the int order_id extra and sends
 * it as a string to goodsorder_show_terminal. On success the JSON is parsed into
 * MyOrderDatailSnBean, and its group list goes into the adapter, which is only then attached to
 * the RecyclerView. A tap on the return row closes the page. The success callback uses the adapter
 * built in initView, so initView must have run first.
 */
package com.daldanix.zhongtuoleague.my.order.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

import java.util.List;

public class MyOrderDatailSnActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private RelativeLayout layout;
    private RecyclerView recyclerView;
    private MyOrderDatailSnAdapter myOrderDatailSnAdapter;
    @Override
    protected int getLayout() {
        return R.layout.activity_my_order_datail_sn;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f)
                .init();
        layout = (RelativeLayout) bindView(R.id.activity_my_order_datail_sn_layout);
        // Pushes the layout down by the status bar height so content isn't drawn under the status
        // bar; this ImmersionBar setup doesn't set fitsSystemWindows, unlike the detail page.
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this);
        ((RelativeLayout.LayoutParams) layout.getLayoutParams()).setMargins(0,statusBarHeight,0,0);
        recyclerView = (RecyclerView) bindView(R.id.activity_my_order_datail_sn_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created empty here; getItemCount gives 0 until setList is called from the
        // request callback.
        myOrderDatailSnAdapter = new MyOrderDatailSnAdapter(this);
        return_layout = (LinearLayout) bindView(R.id.activity_my_order_datail_sn_return_layout);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // MyOrderDetailActivity puts the id under the order_id key; Bundle.getInt gives 0 when
        // that key is absent.
        Bundle b= this.getIntent().getExtras();
        int order_id = b.getInt("order_id");
        Request.goodsorder_show_terminal(String.valueOf(order_id), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                MyOrderDatailSnBean myOrderDatailSnBean = JsonUtils.parse2Obj(response, MyOrderDatailSnBean.class);
                List<MyOrderDatailSnBean.GroupEntity> list = myOrderDatailSnBean.getGroup();
                myOrderDatailSnAdapter.setList(list);
                // The adapter is attached only after data arrives, so the list stays blank until
                // the first successful response.
                recyclerView.setAdapter(myOrderDatailSnAdapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_my_order_datail_sn_return_layout) {
            finish();
        }
    }
}
