/*
 * Shows the profit records for one rule as a list under a header that holds the total. initData
 * reads total_profit and rule_id from the intent extras. It then calls Request.pond_twelve_profit
 * with the flag "0" and parses the JSON reply into AccumulativeProfitBean objects. The list and
 * the total go to AccumulativeProfitAdapter, and only then is the adapter attached to the list
 * view. The return row closes the screen.
 */
package com.daldanix.zhongtuoleague.pond.inside.accumulative_profit;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓄水池-累计收益
 */
public class AccumulativeProfitActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;                 // 返回
    private RecyclerView recyclerView;                  // 累计收益列表
    private AccumulativeProfitAdapter accumulativeProfitAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_accumulative_profit;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();

        recyclerView = bindView(R.id.activity_accumulative_profit_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built here but attached to recyclerView only when the request succeeds.
        // Until then the list shows nothing, not even the header row.
        accumulativeProfitAdapter = new AccumulativeProfitAdapter(this);

        return_layout = bindView(R.id.activity_accumulative_profit_return_layout);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The launching screen must supply total_profit and rule_id as extras. total_profit is
        // only displayed, while rule_id selects the records to fetch.
        Bundle bundle = getIntent().getExtras();
        String total_profit = bundle.getString("total_profit");
        String rule_id = bundle.getString("rule_id");
        Request.pond_twelve_profit(rule_id, "0", new MStringCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String data, int id, int status, String msg) {
                List<AccumulativeProfitBean> list = JsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<AccumulativeProfitBean>>() {
                }.getType());
                // setList and setTotal_profit each call notifyDataSetChanged. The total lands in
                // the header row at position 0.
                accumulativeProfitAdapter.setList(list);
                accumulativeProfitAdapter.setTotal_profit(total_profit);
                recyclerView.setAdapter(accumulativeProfitAdapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_accumulative_profit_return_layout) {
            finish();
        }
    }
}
