/*
 * Lets the user pick an ally and hands the choice back to the calling screen through setResult.
 * initData loads the full ally list once and gives it to SelectAllyAdapter; tapping a row reads
 * that same list by position and finishes with the ally's name and id. A search mode, entered from
 * the search bar and left by the cancel text or Back, swaps the title and body layouts. Typed
 * searches and QR scans both go through init, which opens SelectAllyDetailActivity for the first
 * match instead of returning a result. Camera permission is requested on start so that scanning
 * can open the camera.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage.allocation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gyf.immersionbar.ImmersionBar;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.home.merchant_expand.select_terminal.ScanActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.tribe.ally.AllyBean;
import com.daldanix.zhongtuoleague.utils.DialogLoding;

import java.util.ArrayList;
import java.util.List;

public class SelectAllyActivity extends BaseActivity implements View.OnClickListener, SelectAllyAdapter.SelectAllyListener {


    private RelativeLayout scanLayout, clearLayout,layout;

    private RecyclerView recyclerView;

    private LinearLayout return_layout, searchLayout,bodyLayout1,bodyLayout2;

    private RelativeLayout titleLayout1, titleLayout2;
    private TextView cancelTv,nothingTv,titleTv;

    //声明EditText对象
    private EditText searchEt;
    private Dialog dialogLoding;

    private SelectAllyAdapter selectAllyAdapter;

    /**
     * Holds only the list from the initial load; search results from init never replace it, so
     * item positions always refer to this list. Stays null if that load fails.
     */
    private List<AllyBean> list;
    //选择盟友回调码
    private static final int TREMINAL_CODE = 0;
    private static final int REQUEST_CODE_PERMISSION_MULTI = 100;
    private static final int REQUEST_CODE_MULTI = 200;

    @Override
    protected int getLayout() {
        return R.layout.activity_select_ally;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this, "selectAllyActivity");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.fa_color)
                .statusBarDarkFont(true, 0.2f)
                .init();

        recyclerView = ((RecyclerView) bindView(R.id.activity_select_ally_rv));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is attached to the RecyclerView only once the initial load succeeds in
        // initData.
        selectAllyAdapter = new SelectAllyAdapter(this);
        selectAllyAdapter.setSelectAllyListener(this);

        return_layout = ((LinearLayout) bindView(R.id.activity_select_ally_return_layout));
        searchLayout = ((LinearLayout) bindView(R.id.activity_select_ally_search_layout));

        titleLayout1 = ((RelativeLayout) bindView(R.id.activity_select_ally_title_layout1));
        titleLayout2 = ((RelativeLayout) bindView(R.id.activity_select_ally_title_layout2));
        //取消Tv
        cancelTv = ((TextView) bindView(R.id.activity_select_ally_title_cancel_tv));
        searchEt = ((EditText) bindView(R.id.factivity_select_ally_title_search_et));
        bodyLayout1 = ((LinearLayout) bindView(R.id.activity_select_ally_body_layout1));
        bodyLayout2 = ((LinearLayout) bindView(R.id.activity_select_ally_body_layout2));
        scanLayout = ((RelativeLayout) bindView(R.id.activity_select_ally_scan_Layout));
        nothingTv = ((TextView) bindView(R.id.activity_select_ally_nothing_tv));
        clearLayout = ((RelativeLayout) bindView(R.id.factivity_select_ally_title_clear_layout));
        titleTv = ((TextView) bindView(R.id.factivity_select_ally_title_tv));

        clearLayout.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        // On the keyboard's search action, an empty field runs init with an empty key and an empty
        // reason, a 7-character entry uses the "邀请码搜索" reason and an 11-character one uses
        // "手机号搜索"; any other length sends nothing. The search action is consumed in every case,
        // and other actions are not.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId==EditorInfo.IME_ACTION_SEARCH){
                    if ("".equals(searchEt.getText().toString())){
                        Log.d("9999999999", "aaaaaa");
                        init(searchEt.getText().toString(),"");
                    }else {
                        if (searchEt.getText().toString().length() == 7){
                            Log.d("9999999999", "aaaaaa邀请码搜索");
                            init(searchEt.getText().toString(),"邀请码搜索");
                        }else if (searchEt.getText().toString().length() == 11){
                            Log.d("9999999999", "aaaaaa手机号搜索");
                            init(searchEt.getText().toString(),"手机号搜索");
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Shows the clear button only while the field holds text; this also runs when the
            // clear button empties the field.
            @Override
            public void afterTextChanged(Editable editable) {
                String mString = editable.toString();
                if ("".equals(mString)) {
                    clearLayout.setVisibility(View.GONE);
                } else {
                    clearLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        //权限申请
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                .permission(Permission.CAMERA)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(SelectAllyActivity.this, rationale).show();
                    }
                })
                .start();

        // One loading dialog is built here and reused by every init call;
        // setCanceledOnTouchOutside lets the user dismiss it by tapping outside.
        dialogLoding = DialogLoding.createLoadingDialog(this, "搜索中");
        dialogLoding.setCanceledOnTouchOutside(true);
        if (null != dialogLoding) {
            // 使用cancel 和 dismiss 都可以
            dialogLoding.cancel();
        }
    }

    @Override
    protected void initData() {

        // setText with a missing extra (null) leaves the title empty.
        String reward_name = getIntent().getStringExtra("reward_name");

        titleTv.setText(reward_name);

        // Unlike init, this call passes "0" as its first argument and an empty key; its result
        // fills the list that item clicks read from.
        Request.ally_list_v2("0", "1", "1", "", new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                list = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<AllyBean>>() {
                }.getType());
                // nothingTv is only ever hidden here, so after an empty result it keeps whatever
                // visibility it already had.
                if (list.size() > 0) {
                    nothingTv.setVisibility(View.GONE);
                }
                selectAllyAdapter.setList(list);
                recyclerView.setAdapter(selectAllyAdapter);
            }
        });
    }

    /**
     * Runs one lookup for key. On success, the first match's id, remark name, phone, avatar and
     * alliance code are bundled with reason and SelectAllyDetailActivity is opened; further
     * matches are ignored and nothing is returned to this screen's caller. With no match,
     * nothingTv is shown instead. Example: typing an 11-digit number and pressing search arrives
     * here with "手机号搜索", which the detail screen finds under "reason".
     */
    private void init(String key,String reason) {

        // Shown before the request and cancelled in both callbacks unless the activity is
        // finishing, so every completed lookup hides it.
        dialogLoding.show(); //加载框显示

        Request.ally_list_v2("1", "1", "1", key, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!SelectAllyActivity.this.isFinishing()) {
                    // 使用cancel 和 dismiss 都可以
                    dialogLoding.cancel(); //dialog消失
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {

                List<AllyBean> myList = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<AllyBean>>() {
                }.getType());
                if (myList.size() > 0) {
                    nothingTv.setVisibility(View.GONE);
                    int mId = myList.get(0).getId();
                    String remarkname = myList.get(0).getRemarkname();
                    String phone = myList.get(0).getPhone();
                    String avatar = myList.get(0).getAvatar();
                    String alliance_code = myList.get(0).getAlliance_code();

                    Bundle bundle = new Bundle();
                    bundle.putInt("mId", mId);
                    bundle.putString("remarkname", remarkname);
                    bundle.putString("phone", phone);
                    bundle.putString("avatar", avatar);
                    bundle.putString("alliance_code", alliance_code);
                    bundle.putString("reason", reason);
                    goToAty(SelectAllyActivity.this, SelectAllyDetailActivity.class, bundle);
                } else {
                    nothingTv.setVisibility(View.VISIBLE);
                }

                if (!SelectAllyActivity.this.isFinishing()) {
                    // 使用cancel 和 dismiss 都可以
                    dialogLoding.cancel(); //dialog消失
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // setText("") fires afterTextChanged, which hides clearLayout; setSelection then puts
            // the cursor at position 0.
            case R.id.factivity_select_ally_title_clear_layout:
                //点击清空文本搜索内容
                searchEt.setText("");
                searchEt.setSelection(searchEt.length());
                break;
            // With camera permission, zxing's IntentIntegrator starts ScanActivity, and the code
            // comes back through onActivityResult. Without it, the settings dialog with
            // REQUEST_CODE_MULTI is shown and no scan starts.
            case R.id.activity_select_ally_scan_Layout:
                //扫一扫
                if (AndPermission.hasPermission(this, Permission.CAMERA)) {
                    // 具有相机权限，直接调用相机扫码
                    IntentIntegrator integrator = new IntentIntegrator(this);
                    // Scanning is limited to QR formats and uses ScanActivity as the
                    // scanner screen.
                    integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
                    integrator.setCaptureActivity(ScanActivity.class);
                    integrator.setPrompt("请扫描二维码");
                    integrator.setCameraId(0);
                    integrator.setBeepEnabled(true);
                    integrator.setBarcodeImageEnabled(true);
                    integrator.initiateScan();
                } else {
                    // 不具有相机权限，打开权限设置对话框
                    AndPermission.defaultSettingDialog(this, REQUEST_CODE_MULTI).show();
                }
                break;
            // Leaves search mode by hiding the keyboard and restoring the normal title and body
            // layouts; the typed text is kept.
            case R.id.activity_select_ally_title_cancel_tv:
                //点击取消TextView
                toggleSoftKeyboard(this, searchEt, false);
                titleLayout1.setVisibility(View.VISIBLE);
                titleLayout2.setVisibility(View.GONE);
                bodyLayout1.setVisibility(View.VISIBLE);
                bodyLayout2.setVisibility(View.GONE);
                break;
            // Enters search mode; the field is made focusable and focused first because the soft
            // keyboard is shown for the focused view.
            case R.id.activity_select_ally_search_layout:
                //点击搜索
                titleLayout1.setVisibility(View.GONE);
                titleLayout2.setVisibility(View.VISIBLE);
                bodyLayout1.setVisibility(View.GONE);
                bodyLayout2.setVisibility(View.VISIBLE);
                //获取焦点
                searchEt.setFocusable(true);
                searchEt.setFocusableInTouchMode(true);
                searchEt.requestFocus();
                //打开软件盘
                toggleSoftKeyboard(this, searchEt, true);
                break;
            // Hides the keyboard, then closes without setting a result.
            case R.id.activity_select_ally_return_layout:
                toggleSoftKeyboard(this, searchEt, false);
                finish();
                break;
        }
    }

    //扫一扫返回结果，按码值查找盟友
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //扫描结果回调
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data); //将获取的intent数据传入
        // parseActivityResult returns null for request codes that do not belong to a zxing scan,
        // so other results are ignored here.
        if (scanResult != null) { //正常情况下是返回非空的数据
            //这里是码值返回操作
            String result = scanResult.getContents(); //获得二维码中的码值
            // getContents is null when the scan was cancelled; only a non-empty code starts a
            // lookup, tagged with the "扫一扫查找" reason.
            if (!"".equals(result) && result != null) {
                init(result,"扫一扫查找");
            }
        }
    }

    /**
     * position indexes the list from the initial load, which is the same list the adapter was
     * given. The chosen ally's nickname and id go back as "name" and "tranuser_id" with result
     * code 0.
     */
    @Override
    public void OnSelectAllyItemClick(View view, int position) {
        //回调后关闭。。。。
        Intent intent = new Intent();
        intent.putExtra("name", list.get(position).getOther_nickname());
        intent.putExtra("tranuser_id", list.get(position).getId());
        setResult(0, intent);
        finish();
    }
    /**
     * 开启/关闭软键盘
     */
    public static void toggleSoftKeyboard(Context context, View view, boolean enable) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Showing requests focus first so the keyboard targets view; hiding uses the view's window
        // token, which is null when view is not attached to a window.
        if (enable) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else  {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back key event is handled: in search mode it returns to the normal
        // layout, otherwise it closes the screen without a result.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            //点击取消小键盘
            if (titleLayout1.getVisibility() == View.GONE){
                toggleSoftKeyboard(this, searchEt, false);
                titleLayout1.setVisibility(View.VISIBLE);
                titleLayout2.setVisibility(View.GONE);
                bodyLayout1.setVisibility(View.VISIBLE);
                bodyLayout2.setVisibility(View.GONE);
            }else {
                toggleSoftKeyboard(this, searchEt, false);
                finish();
            }
        }
        // False is returned for every key, including a Back press already handled above.
        return false;
    }

    /**
     * Nothing to do when the camera is granted, since the scan button checks the permission again
     * on each tap.
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiYes(@NonNull List<String> deniedPermissions) {

    }

    @PermissionNo(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        // The settings dialog appears only when the user has chosen never to be asked again; after
        // a plain denial, the scan button opens the settings dialog when tapped.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_MULTI)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("ok")
                    .setNegativeButton("no", null)
                    .show();
        }
    }
}
