/*
 * Screen that lists the user's bank cards and lets one be picked for security verification.
 * initData reads the type extra, and also mobile when type is 1. It then fetches the cards with
 * Request.user_userbank_list, parses the JSON array with Gson and hands the list to the adapter.
 * Picking a row sends that card's name, type, code and id, together with type and, for type 1,
 * mobile, to SecurityVerificationNextActivity.
 */
package com.daldanix.zhongtuoleague.my.set.check_pass;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.wallet.bank.BankBean;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SecurityVerificationActivity extends BaseActivity implements View.OnClickListener, SecurityVerificationAdapter.OnSecurityVerificationListener {
    private LinearLayout return_layout;
    private RecyclerView recyclerView;
    private SecurityVerificationAdapter securityVerificationAdapter;
    /**
     * Same list object given to the adapter; OnSvItemClick reads the tapped card from it by
     * position, so it must match the adapter's contents.
     */
    private List<BankBean> list;
    private RelativeLayout layout;
    private String mobile = "";
    private int type;

    @Override
    protected int getLayout() {
        return R.layout.activity_security_verification;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this, "securityVerificationActivity");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        recyclerView = (RecyclerView) bindView(R.id.activity_security_verification_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        securityVerificationAdapter = new SecurityVerificationAdapter(this);
        // The activity itself receives row taps through the adapter's listener.
        securityVerificationAdapter.setOnSecurityVerificationListener(this);
        recyclerView.setAdapter(securityVerificationAdapter);
        return_layout = (LinearLayout) bindView(R.id.activity_security_verification_return_layout);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("type");
        if (type == 1){
            // mobile is read only for type 1; otherwise it stays empty and is not forwarded.
            mobile = bundle.getString("mobile");
        }
        Request.user_userbank_list(new MStringCallback() {
            @Override
            public void onSuccess(String result, int lastId, int id, String msg) {
                // The anonymous TypeToken subclass keeps the generic type ArrayList<BankBean> at
                // runtime, so Gson builds BankBean elements rather than maps.
                list = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<BankBean>>() {
                }.getType());
                securityVerificationAdapter.setList(list);
                // The adapter is set again after setList, so the RecyclerView resets and rebinds
                // every row from the new list.
                recyclerView.setAdapter(securityVerificationAdapter);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the adapter keeps no list, and only the server message is shown.
                Toast.makeText(SecurityVerificationActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_security_verification_return_layout:
                finish();
                break;
        }
    }

    @Override
    public void OnSvItemClick(View v, int poistion) {
        // poistion is the adapter position of the tapped row, used directly as an index into list.
        String bankName = list.get(poistion).getBank_name();
        String cardType = list.get(poistion).getCard_type();
        String bankCode = list.get(poistion).getBank_code() ;
        int bank_id = list.get(poistion).getId();
        Bundle bundle = new Bundle();
        bundle.putString("bankName",bankName);
        bundle.putString("cardType",cardType);
        bundle.putString("bankCode",bankCode);
        bundle.putInt("bank_id",bank_id);
        bundle.putInt("type",type);
        if (type == 1) {
            bundle.putString("mobile",mobile);
        }
        goToAty(this,SecurityVerificationNextActivity.class,bundle);
    }
}
