/*
 * Lists the user's saved delivery addresses and lets the user pick one to return to the caller,
 * edit one, or add a new one through AddAddressActivity. The list is fetched again in every
 * onResume, so changes made in that form appear on return. The entry whose id equals the
 * "addressId" extra, 0 when absent, is marked checked. Adapter item clicks call back here with a
 * position that indexes the list from the latest successful fetch.
 */
package com.daldanix.zhongtuoleague.home.material_purchas.harvest_address;

import android.content.Intent;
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
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.myInfo.address.MyAddressBean;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class HarvestAddressActivity extends BaseActivity implements View.OnClickListener, HarvestAddressAdapter.OnHarvestAddressListener {
    private RecyclerView recyclerView;
    private RelativeLayout  layout;
    private LinearLayout  return_layout;
    private ImageView addIv;
    private List<MyAddressBean> list;
    private HarvestAddressAdapter harvestAddressAdapter;
    /**
     * Result code sent back with the chosen address. Its value 0 equals Activity.RESULT_CANCELED,
     * so a caller recognises a pick by the extras rather than by RESULT_OK.
     */
    private static final int  ADDRESS_CODE= 0;
    private int addressId;
    @Override
    protected int getLayout() {
        return R.layout.activity_harvest_address;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this, "harvestAddressActivity");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        recyclerView=(RecyclerView)bindView(R.id.activity_harvest_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        harvestAddressAdapter= new HarvestAddressAdapter(this);
        harvestAddressAdapter.setOnHarvestAddressListener(this);
        recyclerView.setAdapter(harvestAddressAdapter);
        return_layout=(LinearLayout)bindView(R.id.activity_harvest_address_return_layout);
        addIv=(ImageView)bindView(R.id.activity_harvest_add_iv);
        addIv.setOnClickListener(this);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        addressId=this.getIntent().getIntExtra("addressId",0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //data.请求数据
        Request.useraddress_lists(new MStringCallback() {
            @Override
            public void onSuccess(String result, int page, int id, String msg) {
                list = JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<MyAddressBean>>() {
                }.getType());
                // Every entry is cleared first and then only the one whose id matches addressId is
                // checked, so marks from a previous fetch never carry over. With addressId 0,
                // nothing is checked unless an entry has id 0.
                for (int i=0; i<list.size(); i++){
                    list.get(i).setChecked(false);
                    if (addressId==list.get(i).getId()){
                        list.get(i).setChecked(true);
                    }
                }
                harvestAddressAdapter.setList(list);
                recyclerView.setAdapter(harvestAddressAdapter);
            }
            @Override
            public void onError(int errorCode, String msg) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_harvest_address_return_layout://返回
                finish();
                break;
            case R.id.activity_harvest_add_iv://添加
                Bundle bundle1=new Bundle();
                // type 1 opens the form in create mode with empty fields.
                bundle1.putInt("type",1);
                goToAty(HarvestAddressActivity.this,AddAddressActivity.class,bundle1);
                break;
        }
    }

    @Override
    public void OnHarvestAddressItemEditClick(View view, int position) {
        // type 2 opens the form in edit mode with this record's fields. The province, city and
        // district ids go as ints, and "addr" joins their names with "-" for display in the form.
        Bundle bundle2=new Bundle();
        bundle2.putInt("type",2);
        bundle2.putString("name",list.get(position).getName());
        bundle2.putString("phone",list.get(position).getPhone());
        bundle2.putString("addr",list.get(position).getProvince_name()+"-"+list.get(position).getCity_name()+"-"+list.get(position).getDistrict_name());
        bundle2.putString("address",list.get(position).getAddress());
        bundle2.putInt("is_default",list.get(position).getIs_default());
        bundle2.putInt("id",list.get(position).getId());
        bundle2.putInt("province",list.get(position).getProvince());
        bundle2.putInt("city",list.get(position).getCity());
        bundle2.putInt("district",list.get(position).getDistrict());
        goToAty(HarvestAddressActivity.this,AddAddressActivity.class,bundle2);
    }

    @Override
    public void OnHarvestAddressItemSelectClick(View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("addressId", list.get(position).getId());
        intent.putExtra("isDefault",list.get(position).getIs_default());
        intent.putExtra("name",list.get(position).getName());
        intent.putExtra("phone",list.get(position).getPhone());
        // Unlike the edit label, these parts are joined without separators; for example, names A,
        // B and C with street D give "ABCD".
        intent.putExtra("address",list.get(position).getProvince_name()+list.get(position).getCity_name()+list.get(position).getDistrict_name()+list.get(position).getAddress());
        setResult(ADDRESS_CODE,intent);
        finish();
    }
}
