/*
 * Shows a profit record's total and time with a breakdown list that can be expanded. initData
 * sends the "money" and "date" extras to Request.user_profit_detail; on success the JSON is parsed
 * into Wrd3Bean, its detail list goes to the adapter, and the total and creation time fill the
 * header. Tapping layout1 shows or hides the list, with detailsExpanded tracking the state and the
 * label and icon swapped to match. The adapter is created in initView but attached to the
 * RecyclerView only when data arrives.
 */
package com.daldanix.zhongtuoleague.my.wallet.record.wrd_three;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.List;

public class WalletRecordDetail3Activity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private RecyclerView recyclerView;
    private WalletRecordDetail3Adapter walletRecordDetail3Adapter;
    private RelativeLayout layout, layout1;
    private TextView textView, priceTv,timeTv;
    private ImageView imageView;


    /**
     * False means collapsed; this matches the iv2 icon set in initView, so the first tap expands.
     */
    private boolean detailsExpanded = false;

    @Override
    protected int getLayout() {
        return R.layout.activity_wallet_record_detail3;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        recyclerView = (RecyclerView) bindView(R.id.activity_wallet_record_detail3_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        walletRecordDetail3Adapter = new WalletRecordDetail3Adapter(this);
        return_layout = (LinearLayout) bindView(R.id.activity_wallet_record_detail3_return_layout);
        layout1 = (RelativeLayout) bindView(R.id.activity_wallet_record_detail3_layout1);
        textView = (TextView) bindView(R.id.activity_wallet_record_detail3_tv1);
        imageView = (ImageView) bindView(R.id.activity_wallet_record_detail3_iv1);
        priceTv = (TextView) bindView(R.id.activity_wallet_record_detail3_price_tv);
        timeTv = (TextView) bindView(R.id.activity_wallet_record_detail3_time_tv);
        // Collapsed-state icon, matching detailsExpanded starting false.
        imageView.setBackgroundResource(R.drawable.activity_wallet_record_detail3_iv2);

        layout1.setOnClickListener(this);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        String money = bundle.getString("money");
        String date = bundle.getString("date");
        // The query is keyed by the money and date extras rather than by a record id.
        Request.user_profit_detail(money, date, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // The server's error text is shown directly as a short toast.
                Toast.makeText(WalletRecordDetail3Activity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                Wrd3Bean wrd3Bean = JsonUtils.parse2Obj(response, Wrd3Bean.class);
                List<Wrd3Bean.DetailEntity> list = wrd3Bean.getDetail();
                // setList stores the list and notifies the adapter; setAdapter then attaches it,
                // so the rows appear only once the response has been parsed.
                walletRecordDetail3Adapter.setList(list);
                recyclerView.setAdapter(walletRecordDetail3Adapter);
                // Same symbol prefix as the single-record screen, e.g. money "30" becomes "Ұ30".
                priceTv.setText("Ұ"+wrd3Bean.getMoney());
                timeTv.setText(wrd3Bean.getCreate_time());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_wallet_record_detail3_return_layout:
                finish();
                break;
            case R.id.activity_wallet_record_detail3_layout1:
                // Each tap flips the state: from false, the list is shown with the "收起" label and
                // icon iv1; from true, it is hidden and the "查看详情" label and icon iv2 return.
                if (detailsExpanded) {
                    recyclerView.setVisibility(View.GONE);
                    detailsExpanded = false;
                    textView.setText("查看详情");
                    imageView.setBackgroundResource(R.drawable.activity_wallet_record_detail3_iv2);

                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    detailsExpanded = true;
                    textView.setText("收起");
                    imageView.setBackgroundResource(R.drawable.activity_wallet_record_detail3_iv1);
                }
                break;
        }
    }
}
