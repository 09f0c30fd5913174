/*
 * Shows a list of child merchant types passed in through the launch extras, each under the parent
 * id "pId". A tap on a row posts a MyData event over EventBus carrying 1, that parent id, the
 * chosen child's id and its name. It then closes the screen registered as "businessScopeActivity"
 * and finishes this one. The adapter is attached only after the extras are read, so the list and
 * the adapter share one order of items.
 */
package com.daldanix.zhongtuoleague.home.merchant_netIn;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.MyData;
import com.daldanix.zhongtuoleague.main.MyApplication;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectMerchantTypeActivity extends BaseActivity implements View.OnClickListener, SelectMerchantTypeAdapter.OnSelectMerchantTypeListener {

    private RecyclerView recyclerView;
    private SelectMerchantTypeAdapter selectMerchantTypeAdapter;
    private RelativeLayout layout;
    private List<BusinessScopeBean.ChildEntity> list;
    private LinearLayout return_layout;
    /**
     * Parent id read from the extras and copied unchanged into every event this screen posts.
     */
    private int pId;

    @Override
    protected int getLayout() {
        return R.layout.activity_select_merchant_type;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true,0.2f).init();

        recyclerView = bindView(R.id.activity_select_merchant_type_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        selectMerchantTypeAdapter = new SelectMerchantTypeAdapter(this);
        selectMerchantTypeAdapter.setOnSelectMerchantTypeListener(this);

        return_layout = bindView(R.id.activity_select_merchant_type_return_layout);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            pId = bundle.getInt("pId");
            // The adapter gets this same list object, so an adapter position indexes it directly.
            // Without extras, no adapter is set and the list stays empty.
            list = (List<BusinessScopeBean.ChildEntity>) bundle.getSerializable("myList");
            selectMerchantTypeAdapter.setList(list);
            recyclerView.setAdapter(selectMerchantTypeAdapter);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.activity_select_merchant_type_return_layout:
                finish();
                break;
        }

    }

    @Override
    public void OnSelectMerchantTypeItemClick(View view, int position) {

        // Closes the screen kept under this key as well as this one, which finishes below.
        MyApplication.destoryActivity("businessScopeActivity");

        int cId = list.get(position).getId();
        String name = list.get(position).getName();
        // For example, a tap on position 2 sends list.get(2)'s id and name together with the pId
        // from the extras.
        EventBus.getDefault().post(new MyData(1, pId,cId,name));

        finish();

    }
}
