/*
 * Runs the launch screen: it shows a cached or bundled image, gets a device identifier (asking for
 * READ_PHONE_STATE when none is cached), and stores it with the device model. It then starts a
 * 2.5-second timer and the startup config request side by side. The request's success handler
 * caches app settings in SPUtils, clears saved filter state and records the advertisement banner.
 * When the timer ends, jumpNextPage routes to QuickLoginActivity without a token, to
 * AdvertisementActivity when a banner image was received, or to MainActivity otherwise. The
 * permission and settings callbacks re-enter init so the flow resumes after the user answers.
 */
package com.daldanix.zhongtuoleague.welcome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.login.quicklogin.QuickLoginActivity;
import com.daldanix.zhongtuoleague.main.MainActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.GlobalCache;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.SPUtils;

public class SplashActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private ImageView imageView;//图片
    /**
     * Banner image and link from the startup response; they stay empty unless onSuccess runs
     * before the timer fires, and an empty img_path skips the advertisement.
     */
    private String img_path = "";
    private String url = "";
    /**
     * Startup image URL cached by an earlier successful request; it is empty on first launch,
     * which selects the bundled drawable in initData.
     */
    private String img = "";
    private CountDownTimer countDownTimer;
    public static final int REQUEST_READ_PHONE_STATE = 1;
    /**
     * Request code for the app-details settings screen; onActivityResult retries init when that
     * screen returns, whatever its result code.
     */
    public static final int REQUEST_PRE_SET = 2;//用户去设置后返回

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // Registered under this key so AdvertisementActivity can close this screen, because
        // jumpNextPage does not finish it on the advertisement path.
        MyApplication.addDestoryActivity(this, "splashActivity");
        ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f)
                .init();
        imageView = (ImageView) bindView(R.id.activity_splash_iv);
        img = String.valueOf(SPUtils.get(this, "start_up_img",""));
    }

    @Override
    protected void initData() {
        if(!"".equals(img)){
            Glide.with(this).load(img).into(imageView);
        }else {
            Glide.with(this).load(R.drawable.welcome_iv1).into(imageView);
        }
        init();
    }

    @SuppressLint("HardwareIds")
    private void init() {
        // An empty cached id leads to the permission check; a cached one goes straight to
        // initMyData together with the cached model.
        String imei = GlobalCache.getDeviceId();//获取IMEI号
        String devicemodel = GlobalCache.getDeviceModel();//获取手机型号
        if ("".equals(imei)) {
            //检查权限
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            // Without the permission the flow stops here and resumes in
            // onRequestPermissionsResult.
            if (PackageManager.PERMISSION_GRANTED != permissionCheck) {
                //申请READ_PHONE_STATE权限
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        REQUEST_READ_PHONE_STATE);
            } else {
                //获取设备串号
                TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId can throw SecurityException; treating that as empty falls through to
                // the generated id below.
                try {
                    imei = tm.getDeviceId();//获取设备串号
                } catch (SecurityException e) {
                    imei = "";
                }
                devicemodel = android.os.Build.MODEL;
                // When the telephony id is empty, getIMEINew supplies a 15-character substitute
                // built from Build fields.
                if (TextUtils.isEmpty(imei)) {
                    //拿不到imei号
                    imei = getIMEINew(this);
                }
                initMyData(imei, devicemodel);
            }
        } else {
            initMyData(imei, devicemodel);
        }
    }

    /**
     * 保存设备信息并请求启动配置
     *
     * @param imei
     * @param devicemodel
     */
    private void initMyData(String imei, String devicemodel) {
        GlobalCache.writeDeviceId(imei);
        GlobalCache.writeDeviceModel(devicemodel);
        // The timer starts before the request is sent, so navigation happens after 2.5 s whether
        // or not the response has arrived.
        startAnim();
        Request.init(new MStringCallback() {
            @Override
            public void onSuccess(String result, int code, int status, String msg) {
                // These values are cached for later screens; start_up_img is what the next launch
                // loads in initData.
                SplashBean splashBean = JsonUtils.parse2Obj(result, SplashBean.class);
                String app_name = splashBean.getApp_name();
                String splashImg = splashBean.getStart_up_img();
                String app_business_hours = splashBean.getApp_business_hours();
                String app_consumer_hotline = splashBean.getApp_consumer_hotline();
                int app_business_switch = splashBean.getApp_business_switch();
                SPUtils.put(SplashActivity.this,"app_name",app_name);
                SPUtils.put(SplashActivity.this,"start_up_img",splashImg);
                SPUtils.put(SplashActivity.this,"app_business_hours",app_business_hours);
                SPUtils.put(SplashActivity.this,"app_consumer_hotline",app_consumer_hotline);
                SPUtils.put(SplashActivity.this,"app_business_switch",app_business_switch);
                // These feed jumpNextPage; a non-empty img_path set here is what routes a
                // logged-in user to AdvertisementActivity.
                img_path = splashBean.getStart_up_banner().getImg_path();
                url = splashBean.getStart_up_banner().getUrl();
                //清空筛选数据
                SPUtils.put(MyApplication.getContext(),"transactionSelectStr","");
                SPUtils.put(MyApplication.getContext(),"transactionDataSource","");
                SPUtils.put(MyApplication.getContext(),"transactionHideKeyMap","");
                SPUtils.put(MyApplication.getContext(),"terminalSelectStr","");
                SPUtils.put(MyApplication.getContext(),"terminalDataSource","");
                SPUtils.put(MyApplication.getContext(),"terminalHideKeyMap","");
                SPUtils.put(MyApplication.getContext(),"teamSelectStr","");
                SPUtils.put(MyApplication.getContext(),"teamDataSource","");
                SPUtils.put(MyApplication.getContext(),"teamHideKeyMap","");
            }

            // On failure img_path and url stay empty, so a logged-in user goes straight to
            // MainActivity.
            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    private void startAnim() {
        //创建倒计时类
        countDownTimer = new CountDownTimer(2500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                jumpNextPage();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops a pending onFinish from starting a new screen
        // after this activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void jumpNextPage() {
        String token = GlobalCache.getToken();
        // With a token the user goes to the advertisement or main screen, and without one to quick
        // login. Only the advertisement path leaves this activity unfinished, for
        // AdvertisementActivity to close, and it uses a custom transition.
        if (!"".equals(token)) {
            if (!"".equals(img_path)) {
                Intent intent = new Intent();
                intent.putExtra("img_path", img_path);
                intent.putExtra("url", url);
                intent.setClass(this, AdvertisementActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.splash_in, R.anim.splash_out);
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, QuickLoginActivity.class));
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            // An empty grantResults array, which occurs when the request is interrupted, falls
            // through to the log branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                init();
            } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                //用户拒绝
                MessageDialog.show(this, "温馨提示", "拒绝申请权限后将无法使用", "知道了")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // Opens this app's system settings page; on return,
                                // onActivityResult receives REQUEST_PRE_SET.
                                toSelfSetting(SplashActivity.this);
                                return false;
                            }
                        });
            } else {
                Log.d("imei", "permission is not granted after requested！");
            }
        }
    }

    public void toSelfSetting(Context context) {
        Intent mIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + context.getPackageName());
        mIntent.setData(uri);
        startActivityForResult(mIntent, REQUEST_PRE_SET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // init checks the permission again, so if it is still not granted the system request is
        // shown again.
        if (requestCode == REQUEST_PRE_SET) {
            init();
        }
    }

    /**
     * Joins "35" with one digit per Build field, each digit being that field's length mod 10, for
     * 15 characters in all; for example, a BRAND of "google" has length 6 and adds the digit 6.
     * The result depends only on Build constants, so it is the same on every call for a given
     * device build.
     */
    public static String getIMEINew(Context context) {
        return "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);//15位
    }
}
