/*
 * Shows the business scope categories fetched from the server in a list. When one is tapped, it
 * opens SelectMerchantTypeActivity with that category's id and its child entries. The list fetched
 * in initData is handed to the adapter and also kept here, because taps are resolved by position
 * against it.
 */
package com.daldanix.zhongtuoleague.home.merchant_netIn;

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
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusinessScopeActivity extends BaseActivity implements View.OnClickListener, BusinessScopeAdapter.OnBusinessScopeListener {
    private RecyclerView recyclerView;
    private BusinessScopeAdapter businessScopeAdapter;
    private LinearLayout return_layout;
    /**
     * The same list the adapter shows. Tap positions index into it.
     */
    private List<BusinessScopeBean> list;
    private RelativeLayout layout;

    @Override
    protected int getLayout() {
        return R.layout.activity_business_scope;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this, "businessScopeActivity");

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();

        recyclerView = (RecyclerView) bindView(R.id.activity_business_scope_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        businessScopeAdapter = new BusinessScopeAdapter(this);
        businessScopeAdapter.setOnBusinessScopeListener(this);
        recyclerView.setAdapter(businessScopeAdapter);
        return_layout = (LinearLayout) bindView(R.id.activity_business_scope_return_layout);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // On error the message is shown; the list stays null and the screen stays empty.
        Request.operate_linkage(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                Toast.makeText(BusinessScopeActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response, int msgCode, int count, String msg) {
                // Parses the response as a JSON array of BusinessScopeBean and passes the result
                // to the adapter.
                list = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<BusinessScopeBean>>() {
                }.getType());
                businessScopeAdapter.setList(list);
                recyclerView.setAdapter(businessScopeAdapter);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_business_scope_return_layout:
                finish();
                break;
        }
    }

    @Override
    public void OnBusinessScopeItemClick(View view, int position) {
        // For example, a tap on row 2 sends the third category's id as "pId" and its child list as
        // "myList". The cast requires that list's runtime type to be Serializable, or the cast
        // fails.
        List<BusinessScopeBean.ChildEntity> list1 = list.get(position).getChild();
        Bundle bundle = new Bundle();
        bundle.putInt("pId", list.get(position).getId());
        bundle.putSerializable("myList", (Serializable) list1);
        goToAty(this, SelectMerchantTypeActivity.class, bundle);
    }
}
