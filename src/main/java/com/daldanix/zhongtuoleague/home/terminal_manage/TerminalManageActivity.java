/*
 * Shows terminal inventory as one tab per goods category, and lets the user filter the current tab
 * by a start and end SN range that can be typed or scanned as a barcode. initIndex downloads the
 * categories, builds one TerminalManageFragment per category and attaches them to the ViewPager
 * and SlidingTabLayout. getList passes each tab's category id and name to its fragment when the
 * page is selected. The search button opens a bottom dialog that is built only once. Its scan
 * icons set cameraIndex before the scanner is launched, so onActivityResult knows which SN field
 * receives the scanned text. onResume polls the server to show or hide a red marker on the record
 * button.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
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
import com.daldanix.zhongtuoleague.home.terminal_manage.record.TerminalManageRecordActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.CustomDialog;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TerminalManageActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private RelativeLayout recordLayout;
    private RelativeLayout searchLayout;

    /**
     * Categories returned by the server. Index i here matches tab i and mFragments.get(i), because
     * initIndex builds both lists from this one.
     */
    private List<TerminalManageTitleBean> titleList;
    private SlidingTabLayout slidingTabLayout;
    //viewpager
    private ViewPager viewPager;
    private TerminalManageAdapper terminalManageAdapper;
    /**
     * One fragment per category, refilled in initIndex. Until the category request succeeds it
     * stays empty, and the search button does nothing.
     */
    private List<TerminalManageFragment> mFragments = new ArrayList<>();

    private Dialog mBottomDialog;
    /**
     * These dialog widgets stay null until setDialog first runs. The scan and clear handlers that
     * touch them are only reachable from inside the dialog.
     */
    private EditText startEt, endEt;
    private ImageView startIv, startIv1, endIv, endIv1;
    private TextView numTv, redTv;

    private static final int SELECT_RECORD_CODE = 1;
    /**
     * Tells which field the next scan result fills: 1 means startEt, 2 means endEt, and 0 (before
     * any scan) fills neither.
     */
    private int cameraIndex = 0;
    private DialogToast dialogToast;

    private static final int REQUEST_CODE_PERMISSION_MULTI = 100;
    private static final int REQUEST_CODE_MULTI = 200;
    /**
     * Index of the tab currently shown. It is kept by onPageSelected and used by search and by the
     * refresh after the record screen returns.
     */
    private int myPosition = 0;

    @Override
    protected int getLayout() {
        return R.layout.activity_terminal_manage;
    }

    @Override
    protected void initView() {
        // Registers this activity with the application under a string key, so other code can find
        // it by that name.
        MyApplication.addDestoryActivity(TerminalManageActivity.this, "terminalManageActivity");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = bindView(R.id.activity_terminal_manage_return_layout);
        recordLayout = bindView(R.id.activity_terminal_manage_record_layout);
        slidingTabLayout = bindView(R.id.activity_terminal_manage_commonTabLayout);
        viewPager = bindView(R.id.activity_terminal_manage_vp);
        searchLayout= bindView(R.id.activity_terminal_manage_search_layout);
        redTv = bindView(R.id.activity_terminal_manage_record_red_tv);

        searchLayout.setOnClickListener(this);

        terminalManageAdapper = new TerminalManageAdapper(getSupportFragmentManager());
        recordLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        // Selecting a page records its index and hands that tab's category to its fragment. The
        // first page gets no such event, so initIndex calls getList(0) itself.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                myPosition = position;
                getList(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initIndex();

        // The camera permission is requested up front, because the scan icons check it and
        // otherwise only open the settings dialog.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                .permission(Permission.CAMERA)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(TerminalManageActivity.this, rationale).show();
                    }
                }).start();

        // One reusable error dialog; touching outside it does not dismiss it.
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the red marker is refreshed after returning from other screens.
        // An is_looked of 0 hides it, any other value shows it, and a failed request leaves it as
        // it was.
        Request.recordhaslooked_checknew(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {}

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                try {
                    JSONObject object = new JSONObject(response);
                    int is_looked = object.getInt("is_looked");
                    if (is_looked == 0){
                        redTv.setVisibility(View.GONE);
                    }else{
                        redTv.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Fetches the category list with the argument "1" and builds the tabs from it. On error the
     * message is shown only while the activity is not finishing, so no dialog is shown on a window
     * that is going away.
     */
    private void initIndex() {
        Request.goodsclass_lists("1", new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // The response is expected to be a JSON array of TerminalManageTitleBean.
                titleList = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<TerminalManageTitleBean>>() {
                }.getType());
                List<String> mytitle = new ArrayList<>();
                for (int i = 0; i < titleList.size(); i++) {
                    mytitle.add(titleList.get(i).getClass_name());
                }
                // Titles are set on the adapter before the fragment list, so getPageTitle has an
                // entry for every page once the list gives the adapter its count.
                String[] array = mytitle.toArray(new String[mytitle.size()]);
                terminalManageAdapper.setmTitles(array);
                // Setting the offscreen limit to the number of categories keeps every tab's
                // fragment alive. For example, with 4 categories each fragment keeps its state
                // while the user switches tabs.
                viewPager.setOffscreenPageLimit(array.length);
                mFragments.clear();
                //分类的类型
                for (int i = 0 ; i<titleList.size() ; i++){
                    mFragments.add(TerminalManageFragment.newInstance());
                }

                terminalManageAdapper.setList(mFragments);
                // The adapter must be attached before setViewPager, because the tab strip reads
                // its titles and count from it.
                viewPager.setAdapter(terminalManageAdapper);
                slidingTabLayout.setViewPager(viewPager);
                getList(0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_terminal_manage_record_layout:
                Intent intent1 = new Intent();
                intent1.setClass(TerminalManageActivity.this , TerminalManageRecordActivity.class);
                // onActivityResult compares against SELECT_RECORD_CODE to refresh the current tab.
                startActivityForResult(intent1 , SELECT_RECORD_CODE);
                break;
            case R.id.activity_terminal_manage_return_layout:
                finish();
                break;
            case R.id.activity_terminal_manage_search_layout:
                // Ignored until categories have loaded, because mFragments.get(myPosition) needs a
                // fragment to exist.
                if (mFragments.size() > 0){
                    setDialog();
                    // These clears run after the watchers are in place, so they also reset the
                    // icons to the scan state every time the dialog reopens.
                    startEt.setText("");
                    endEt.setText("");
                    TerminalManageFragment terminalManageFragment = mFragments.get(myPosition);
                    // getNum must contain a "-" so that num[1] exists. For example, "12-5" shows a
                    // stock of 12 and 5 activated.
                    String[] num = terminalManageFragment.getNum().split("-");
                    numTv.setText("当前库存" + num[0] + "台，已激活" + num[1] + "台");
                }
                break;
            case R.id.fragment_terminal_manage_bottom_dialog_detele_layout:
                // The keyboard is hidden before the dialog closes, while startEt still has a
                // window token to hide it with.
                toggleSoftKeyboard(TerminalManageActivity.this, startEt , false);
                if (mBottomDialog != null) mBottomDialog.cancel();
                break;
            case R.id.fragment_terminal_manage_bottom_dialog_end_iv:
                endEt.setText("");
                break;
            case R.id.fragment_terminal_manage_bottom_dialog_end_iv1:
                // This tag is set before the scanner starts, so onActivityResult puts the result
                // into endEt.
                cameraIndex = 2;
                if (AndPermission.hasPermission(this, Permission.CAMERA)) {
                    IntentIntegrator integrator = new IntentIntegrator(this);
                    // Only one-dimensional barcode formats are accepted, and the custom
                    // ScanActivity provides the scanning screen.
                    integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
                    // 设置自定义扫码Activity,集成的扫码布局就是在这个Activity里
                    integrator.setCaptureActivity(ScanActivity.class);
                    integrator.setPrompt("请扫描条形码");
                    integrator.setCameraId(0); // 前置或者后置摄像头
                    integrator.setBeepEnabled(true);// 扫描成功的「哔哔」声，默认开启
                    integrator.setBarcodeImageEnabled(true);
                    integrator.initiateScan();
                } else {
                    // Without camera permission, the settings dialog is shown instead of a scan,
                    // with request code REQUEST_CODE_MULTI.
                    AndPermission.defaultSettingDialog(this, REQUEST_CODE_MULTI).show();
                }
                break;
            case R.id.fragment_terminal_manage_bottom_dialog_seach_tv:
                if (isFinishing()) return;
                // Both ends of the range are required. Neither is trimmed, so a value of only
                // spaces passes this check.
                if ("".equals(startEt.getText().toString())
                        || "".equals(endEt.getText().toString())){
                    dialogToast.show();
                    dialogToast.setMessage("起始SN码和终止SN码不能为空！");
                }else{
                    toggleSoftKeyboard(TerminalManageActivity.this, startEt , false);
                    String startSn = startEt.getText().toString();
                    String endSn = endEt.getText().toString();
                    TerminalManageFragment terminalManageFragment = mFragments.get(myPosition);
                    // The range is passed to the fragment of the tab the user is on. That fragment
                    // does the actual filtering.
                    terminalManageFragment.setSn(startSn , endSn);
                    if (mBottomDialog != null) mBottomDialog.cancel();
                }
                break;
            case R.id.fragment_terminal_manage_bottom_dialog_start_iv:
                startEt.setText("");
                break;
            case R.id.fragment_terminal_manage_bottom_dialog_start_iv1:
                // Same scan flow as the end icon, but tagged 1 so the result goes into startEt.
                cameraIndex = 1;
                if (AndPermission.hasPermission(this, Permission.CAMERA)) {
                    IntentIntegrator integrator = new IntentIntegrator(this);
                    integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES);
                    integrator.setCaptureActivity(ScanActivity.class);
                    integrator.setPrompt("请扫描条形码");
                    integrator.setCameraId(0); // 前置或者后置摄像头
                    integrator.setBeepEnabled(true);// 扫描成功的「哔哔」声，默认开启
                    integrator.setBarcodeImageEnabled(true);
                    integrator.initiateScan();
                } else {
                    AndPermission.defaultSettingDialog(this, REQUEST_CODE_MULTI).show();
                }
                break;
        }
    }

    /**
     * Gives the fragment at this position the category id and name stored at the same index. It
     * does nothing before the categories load or when the server returned none.
     */
    private void getList(int position) {
        if (titleList != null && titleList.size() > 0){
            int id = titleList.get(position).getId();
            String shopName =  titleList.get(position).getClass_name();
            if (mFragments.size() > 0) {
                TerminalManageFragment terminalManageFragment = mFragments.get(position);
                terminalManageFragment.setId(id , shopName);
            }
        }
    }

    /**
     * Builds the dialog only on the first call and just shows it on later calls. The EditTexts,
     * icons and listeners are therefore created once and reused.
     */
    private void setDialog() {
        if (mBottomDialog == null) {
            mBottomDialog = new CustomDialog(this, R.style.BottomDialog);
            LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(
                    R.layout.fragment_terminal_manage_bottom_dialog, null);
            mBottomDialog.setCanceledOnTouchOutside(true);
            root.findViewById(R.id.fragment_terminal_manage_bottom_dialog_detele_layout).setOnClickListener(this);
            startEt = root.findViewById(R.id.fragment_terminal_manage_bottom_dialog_start_et);
            endEt = root.findViewById(R.id.fragment_terminal_manage_bottom_dialog_end_et);
            numTv = root.findViewById(R.id.fragment_terminal_manage_bottom_dialog_num_tv);
            // These clears run before any watcher is attached, so the first icon state comes from
            // the layout itself.
            startEt.setText("");
            endEt.setText("");
            startIv = root.findViewById(R.id.fragment_terminal_manage_bottom_dialog_start_iv);
            startIv.setOnClickListener(this);
            startIv1 = root.findViewById(R.id.fragment_terminal_manage_bottom_dialog_start_iv1);
            startIv1.setOnClickListener(this);
            endIv = root.findViewById(R.id.fragment_terminal_manage_bottom_dialog_end_iv);
            endIv.setOnClickListener(this);
            endIv1 = root.findViewById(R.id.fragment_terminal_manage_bottom_dialog_end_iv1);
            endIv1.setOnClickListener(this);
            // An empty field shows the scan icon (startIv1). A field with text shows the clear
            // icon (startIv) instead.
            startEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String originText = editable.toString();
                    if ("".equals(originText)){
                        startIv.setVisibility(View.GONE);
                        startIv1.setVisibility(View.VISIBLE);
                    }else{
                        startIv.setVisibility(View.VISIBLE);
                        startIv1.setVisibility(View.GONE);
                    }
                }
            });

            // Same icon swap as startEt, for the end field's clear (endIv) and scan (endIv1)
            // icons.
            endEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String originText = editable.toString();
                    if ("".equals(originText)){
                        endIv.setVisibility(View.GONE);
                        endIv1.setVisibility(View.VISIBLE);
                    }else{
                        endIv.setVisibility(View.VISIBLE);
                        endIv1.setVisibility(View.GONE);
                    }
                }
            });

            root.findViewById(R.id.fragment_terminal_manage_bottom_dialog_seach_tv).setOnClickListener(this);
            mBottomDialog.setContentView(root);
            Window dialogWindow = mBottomDialog.getWindow();
            // Anchors the dialog to the bottom edge at full screen width.
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = getResources().getDisplayMetrics().widthPixels;
            // Measuring with zero specs (unspecified) gives the layout's natural height, which
            // becomes the window height.
            root.measure(0, 0);
            lp.height = root.getMeasuredHeight();
            dialogWindow.setAttributes(lp);
            mBottomDialog.show();
        } else {
            mBottomDialog.show();
        }

    }

    /**
     * Static, so any context can use it. Hiding needs the view's window token, so the view must be
     * attached to a window.
     */
    public static void toggleSoftKeyboard(Context context, View view, boolean show) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        if (show) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @PermissionYes(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiYes(@NonNull List<String> grantedPermissions) {
    }

    /**
     * Runs when the camera request is refused. Only if the user chose never to be asked again does
     * it point them to system settings.
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_MULTI).setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("ok")
                    .setNegativeButton("no", null).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes that are not from the scanner, so
        // record-screen results skip this block.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // 处理扫描结果
            String result = scanResult.getContents();
            if (cameraIndex == 1) {
                startEt.setText(result);
                startEt.setSelection(startEt.getText().length());
            } else if (cameraIndex == 2) {
                endEt.setText(result);
                endEt.setSelection(endEt.getText().length());
            }
        }
        // The current tab is refreshed only if the record screen returned data.
        if (data != null && requestCode == SELECT_RECORD_CODE){
            // Sends the current tab's category to its fragment again.
            getList(myPosition);
        }
    }
}
