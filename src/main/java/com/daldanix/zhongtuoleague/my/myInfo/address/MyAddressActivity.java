/*
 * Shows the user's saved delivery addresses and reloads them from the server each time the screen
 * resumes. The adapter reports edit taps and long presses back to this activity. An edit tap opens
 * AddAddressActivity with type 2 and that row's fields, while the add icon opens it with type 1. A
 * long press asks for confirmation before sending a delete request. After a successful delete, a
 * success dialog stays up for two seconds and then the list is fetched again.
 */
package com.daldanix.zhongtuoleague.my.myInfo.address;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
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
import com.daldanix.zhongtuoleague.home.material_purchas.harvest_address.AddAddressActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.util.ArrayList;
import java.util.List;

public class MyAddressActivity extends BaseActivity implements View.OnClickListener, MyAddressAdapter.OnMyAddressEditListener {

    private RecyclerView recyclerView;
    private ImageView addIv;
    private LinearLayout return_layout;
    private List<MyAddressBean> list;
    private MyAddressAdapter myAddressAdapter;
    private ImageView emptyView;

    private DialogToast dialogToast;//提示dialog
    private EasyToast easyToast;//成功展示dialog
    private RelativeLayout layout;
    /**
     * Holds the timer started after a successful delete, so that onDestroy can cancel it before it
     * closes the dialog and reloads the list.
     */
    private CountDownTimer deleteTimer;

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_address;
    }


    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        recyclerView = bindView(R.id.activity_my_address_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        myAddressAdapter = new MyAddressAdapter(this);
        myAddressAdapter.setOnMyAddressEditListener(this);
        addIv = bindView(R.id.activity_my_address_add_iv);
        return_layout = bindView(R.id.activity_my_address_return_layout);
        emptyView = bindView(R.id.activity_my_address_emptyView);

        addIv.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        // Both dialogs are created once and reused for every delete result; disabling
        // outside-touch cancel means only code or a button closes them.
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        if (deleteTimer != null) {
            deleteTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData also refreshes the list when the user comes back
        // from adding or editing an address.
        init();
    }

    private void init() {
        Request.useraddress_lists(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // The response is parsed as a JSON array and replaces the field, so positions
                // passed in by later taps index this newest list.
                list = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<MyAddressBean>>() {
                }.getType());
                // The empty-state image is shown only when zero addresses come back.
                if (list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                myAddressAdapter.setList(list);
                // setList already notifies the adapter, so setting the adapter again on each load
                // just attaches it on the first load.
                recyclerView.setAdapter(myAddressAdapter);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_my_address_add_iv:
                Bundle bundle = new Bundle();
                // The add icon passes type 1 and the edit tap passes type 2, which is how the
                // shared AddAddressActivity tells the two entries apart.
                bundle.putInt("type", 1);
                goToAty(this, AddAddressActivity.class, bundle);
                break;
            case R.id.activity_my_address_return_layout:
                finish();
                break;
        }
    }

    @Override
    public void OnMyAddressEditItemClick(View view, int position) {
        /**
         * 编辑事件
         */
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putString("name", list.get(position).getName());
        bundle.putString("phone", list.get(position).getPhone());
        // Region names are joined with hyphens, for example "P-C-D", while the numeric province,
        // city and district ids are passed separately below.
        bundle.putString("addr", list.get(position).getProvince_name() + "-" + list.get(position).getCity_name() + "-" + list.get(position).getDistrict_name());
        bundle.putString("address", list.get(position).getAddress());
        bundle.putInt("is_default", list.get(position).getIs_default());
        bundle.putInt("id", list.get(position).getId());
        bundle.putInt("province", list.get(position).getProvince());
        bundle.putInt("city", list.get(position).getCity());
        bundle.putInt("district", list.get(position).getDistrict());
        goToAty(this, AddAddressActivity.class, bundle);
    }

    @Override
    public void OnMyAddressItemLongClick(View view, int position) {
        /**
         * 删除
         */
        // The id is read when the dialog opens, so a reload while it is open does not change
        // which address is deleted.
        final int id = list.get(position).getId();
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("是否删除此收货地址")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request takes the id as a string, so the int captured when the
                        // dialog opened is converted here.
                        delete(String.valueOf(id));
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void delete(String id) {
        Request.useraddress_delete(id, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // The dialog is shown only while the activity is not finishing, because a dialog
                // cannot be shown on a closing window.
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                if (!isFinishing()) {
                    easyToast.show();
                    easyToast.setMessage(msg);
                }
                // Runs for 2000 ms with 1000 ms ticks, and onTick does nothing. The only effect is
                // that, two seconds after success, the dialog closes and init reloads the list
                // without the deleted address.
                deleteTimer = new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        //删除成功调用加载数据接口
                        init();
                    }
                }.start();
            }
        });
    }
}
