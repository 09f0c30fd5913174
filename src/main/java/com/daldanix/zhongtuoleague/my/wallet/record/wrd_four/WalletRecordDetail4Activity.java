/*
 * Displays one credit record fetched from the server. initData reads the "log_id" extra, passes it
 * to Request.user_integral_credit, and on success fills five text views from the name, money,
 * profit_type, source and create_time fields of the JSON response. The views are bound in
 * initView, so the callback relies on that having run first. onError is empty, so a failed request
 * leaves the views as the layout defines them.
 */
package com.daldanix.zhongtuoleague.my.wallet.record.wrd_four;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletRecordDetail4Activity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private RelativeLayout layout;
    private TextView moneyTv, statusTv, typeTv, sourceTv, timeTv;


    @Override
    protected int getLayout() {
        return R.layout.activity_wallet_record_detail4;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = (LinearLayout) bindView(R.id.activity_wallet_record_detail4_return_layout);
        statusTv = (TextView) bindView(R.id.activity_wallet_record_detail4_status_tv);
        moneyTv = (TextView) bindView(R.id.activity_wallet_record_detail4_money_tv);
        typeTv = (TextView) bindView(R.id.activity_wallet_record_detail4_type_tv);
        sourceTv = (TextView) bindView(R.id.activity_wallet_record_detail4_source_tv);
        timeTv = (TextView) bindView(R.id.activity_wallet_record_detail4_time_tv);

        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        String log_id = bundle.getString("log_id");
        Request.user_integral_credit(log_id, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                try {
                    // All five reads happen before any setText, so if any key is missing getString
                    // throws JSONException and none of the views are updated.
                    String name = new JSONObject(response).getString("name");
                    String money = new JSONObject(response).getString("money");
                    String profit_type = new JSONObject(response).getString("profit_type");
                    String source = new JSONObject(response).getString("source");
                    String create_time = new JSONObject(response).getString("create_time");
                    // The record's name field is shown in the status view.
                    statusTv.setText(name);
                    moneyTv.setText(money);
                    typeTv.setText(profit_type);
                    sourceTv.setText(source);
                    timeTv.setText(create_time);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The return row is the only view registered with this listener.
            case R.id.activity_wallet_record_detail4_return_layout:
                finish();
                break;
        }
    }
}
