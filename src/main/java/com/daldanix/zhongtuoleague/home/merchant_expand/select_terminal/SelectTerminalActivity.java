/*
 * Screen for picking a terminal: it loads goods categories, builds one tab and one
 * SelectTerminalFragment for each category, and returns the terminal that a fragment reports. On
 * start it registers with EventBus and fetches the categories through Request.goodsclass_lists. It
 * then gives the selected page its category id through getList, which makes that fragment run its
 * query. The scan button starts a 1D barcode scan with ScanActivity, and the scanned text is sent
 * as an SN search to the fragment at myPosition. When a fragment posts an SnData of type 1, the
 * activity puts sn, is_mcnet and terminal_id into the result intent and finishes.
 */
package com.daldanix.zhongtuoleague.home.merchant_expand.select_terminal;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.daldanix.zhongtuoleague.eventBus.Data;
import com.daldanix.zhongtuoleague.eventBus.SnData;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：选择器具
 */
public class SelectTerminalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Result code passed to setResult once a terminal is chosen; the caller reads the sn, is_mcnet
     * and terminal_id extras under it.
     */
    private static final int SELECT_SN_CODE = 1;
    private static final int REQUEST_CODE_PERMISSION_MULTI = 100;
    /**
     * Request code for the settings dialog shown when camera permission is missing or permanently
     * denied.
     */
    private static final int REQUEST_CODE_MULTI = 200;

    private LinearLayout return_layout;
    private SlidingTabLayout slidingTabLayout;
    private RelativeLayout layout;
    private ViewPager viewPager;
    private SelectTerminalAdapter selectTerminalAdapter;
    /**
     * Fragments in tab order: index i matches titleList index i and ViewPager page i. initIndex
     * rebuilds the list.
     */
    private List<SelectTerminalFragment> mFragments = new ArrayList<>();
    /**
     * Categories parsed from the server response; null until initIndex succeeds.
     */
    private List<SelectTerminalTitleBean> titleList;
    /**
     * Index of the selected page, set in onPageSelected and used to route scan results. It starts
     * at 0, so a scan made before any swipe goes to the first tab.
     */
    private int myPosition;
    private LinearLayout scanLayout;


    @Override
    protected int getLayout() {
        return R.layout.activity_select_terminal;
    }

    @Override
    protected void initView() {

        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first; the activity must be registered to receive SnData.
        if(!EventBus.getDefault().isRegistered(this)){
            //加上判断
            EventBus.getDefault().register(this);
        }

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = (LinearLayout) bindView(R.id.activity_select_terminal_return_layout);
        slidingTabLayout = (SlidingTabLayout) bindView(R.id.activity_select_terminal_slidingTabLayout);
        viewPager = (ViewPager) bindView(R.id.activity_select_terminal_manage_vp);
        scanLayout = (LinearLayout) bindView(R.id.activity_select_terminal_scan_layout);
        scanLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        selectTerminalAdapter = new SelectTerminalAdapter(getSupportFragmentManager());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change records the position, posts Data(40) so the fragments hide the
                // soft keyboard, and calls getList so the page now shown gets its category id and
                // reloads from page 1.
                myPosition = position;
                EventBus.getDefault().post(new Data(40));
                viewPager.setCurrentItem(position,true);
                getList(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The category fetch is asynchronous; the adapter gets fragments only in its onSuccess, so
        // getCount is 0 until then.
        initIndex();

        // 先检查一次。
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                .permission(Permission.CAMERA)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        // Shows the library's rationale dialog when the system asks for a
                        // rationale before prompting for the camera again.
                        AndPermission.rationaleDialog(SelectTerminalActivity.this, rationale).show();
                    }
                })
                .start();



    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_select_terminal_return_layout:
                // Posts Data(40) so the fragments hide the keyboard, then closes without setting a
                // result.
                EventBus.getDefault().post(new Data(40));
                finish();
                break;
            case R.id.activity_select_terminal_scan_layout:
                // Permission is checked again on each tap because the first request may have been
                // denied; in that case the settings dialog opens instead of the scanner.
                if (AndPermission.hasPermission(this, Permission.CAMERA)) {

                    IntentIntegrator integrator = new IntentIntegrator(this);

                    // ONE_D_CODE_TYPES limits decoding to linear barcodes, so 2D codes are not
                    // read.
                    integrator.setDesiredBarcodeFormats(IntentIntegrator.ONE_D_CODE_TYPES); // 扫描条形码
                    integrator.setCaptureActivity(ScanActivity.class);         // 自定义扫描界面
                    integrator.setPrompt("请扫描条形码");                             // 中心提示语
                    integrator.setCameraId(0);                              // 使用后置相机拍摄
                    integrator.setBeepEnabled(true);                                 // 扫描成功的时候发出声音
                    integrator.setBarcodeImageEnabled(true);                        // 保存图片
                    // The scan runs in ScanActivity, and its result comes back through
                    // onActivityResult.
                    integrator.initiateScan();                                      // 初始化扫描


                } else {
                    AndPermission.defaultSettingDialog(this, REQUEST_CODE_MULTI).show();
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null for results that don't belong to the integrator, so
        // those results are ignored here.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null){
            String result = scanResult.getContents();
            // A cancelled scan gives null contents. The size check stops a scan made before the
            // categories load (empty mFragments) from indexing out of range.
            if(result != null && myPosition < mFragments.size()){
                SelectTerminalFragment selectTerminalFragment = mFragments.get(myPosition);
                selectTerminalFragment.setSn(result);
            }
        }
    }

    /**
     * Fetches the categories and builds the tabs. Titles and fragments come from the same
     * titleList, so the two arrays stay the same length.
     */
    private void initIndex(){
        Request.goodsclass_lists("1", new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                Toast.makeText(SelectTerminalActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {

                titleList = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<SelectTerminalTitleBean>>(){}.getType());
                List<String> mytitle = new ArrayList<>();
                for (int i = 0;i < titleList.size(); i++){
                    mytitle.add(titleList.get(i).getClass_name());
                }

                // Example: three categories give three titles, so the offscreen limit is 3. That
                // keeps every fragment alive, so setId and setSn can always reach their views.
                String[] array = mytitle.toArray(new String[mytitle.size()]);
                selectTerminalAdapter.setmTitles(array);
                viewPager.setOffscreenPageLimit(array.length);
                // Cleared first so that a repeated success does not append a second set of
                // fragments.
                mFragments.clear();
                for (int i = 0; i < titleList.size(); i++){
                        mFragments.add(SelectTerminalFragment.newInstance());
                }

                // The adapter receives the fragments before it is attached, and the tab layout is
                // bound only after the pager has its adapter.
                selectTerminalAdapter.setList(mFragments);
                viewPager.setAdapter(selectTerminalAdapter);
                slidingTabLayout.setViewPager(viewPager);
                // The first page is not reported through onPageSelected, so it gets its category
                // id here.
                getList(0);
            }
        });

    }

    /**
     * Passes the category id at index to the fragment at the same index. The fragment's setId then
     * resets its state and reloads. Nothing happens when there are no categories or no fragments.
     */
    private void getList(int index){
        if(titleList.size() > 0){
            int  id = titleList.get(index).getId();

            if(mFragments.size()> 0){
                mFragments.get(index).setId(id);
            }
        }

    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so that no SnData arrives once the activity is torn
        // down.
        if(EventBus.getDefault().isRegistered(this)){
            //解注册的时候判断
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Receives the SnData that a fragment posts when a row is tapped. postSticky also delivers to
     * this ordinary subscriber while it is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(SnData snData){
        if(snData.getType() == 1){
            String sn = snData.getSn();
            int is_mcnet = snData.getIs_mcnet();
            int terminal_id = snData.getTerminal_id();
            Intent intent = new Intent();
            intent.putExtra("sn",sn);
            intent.putExtra("is_mcnet",is_mcnet);
            intent.putExtra("terminal_id",terminal_id);
            // The result code is SELECT_SN_CODE rather than RESULT_OK, so callers must compare
            // against 1.
            setResult(SELECT_SN_CODE,intent);
            finish();
        }

    }

    /**
     * Nothing happens when permission is granted; scanning checks the permission again on each
     * tap.
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiYes(@NonNull List<String> deniedPermissions) {
    }

    /**
     * Reacts only to a denial with "don't ask again". A plain denial shows nothing here; the scan
     * button later opens the settings dialog.
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_MULTI)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("ok")
                    .setNegativeButton("no",null)
                    .show();
        }

    }
}
