/*
 * Drives the settings screen: each tappable row opens a sub-screen, some of them behind account
 * checks, and the last rows clear the cache and log out. onResume copies the real-name and
 * settlement-card status from UserInfoManager's cached user into string fields, and onClick
 * compares those fields against "0" and "1". Changing the login phone needs both to be "1", while
 * payment settings need only real-name. initData fills the version and cache-size labels, and the
 * cache row refreshes the size after a two-second loading dialog. Logging out blanks saved list
 * state in SPUtils, then out() ends the session and moves to quick login.
 */
package com.daldanix.zhongtuoleague.my.set;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.login.quicklogin.QuickLoginActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.myInfo.CertificationActivity;
import com.daldanix.zhongtuoleague.my.set.change_phone.ChangePhoneActivity;
import com.daldanix.zhongtuoleague.my.set.notice.NoticeSetActivity;
import com.daldanix.zhongtuoleague.my.wallet.bank.info.WirteBankInfoActivity;
import com.daldanix.zhongtuoleague.request.GlobalCache;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.CacheUtil;
import com.daldanix.zhongtuoleague.utils.DialogLoding;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;

public class SetActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private RelativeLayout layout,layout1,layout2,layout3,layout4,layout5;
    private TextView clearTv;//缓存大小显示tv
    private Dialog dialogLoding;
    /**
     * Both default to "0", so without a cached user every gated row shows its dialog instead of
     * opening its target.
     */
    private String auth="0";
    private String has_bank="0";
    private DialogToast dialogToast;//自定义toast对象
    private TextView outTv,versionNameTv;
    /**
     * Because it is static, the value keeps rising across every SetActivity instance for the life
     * of the process. out() increments it before each JPush cleanTags call, so the first logout
     * sends 2 and the next sends 3.
     */
    public static int sequence = 1;

    @Override
    protected void onResume() {
        super.onResume();
        MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
        if (userInfoBean!=null) {
            auth = String.valueOf(userInfoBean.getAuth());
            has_bank = String.valueOf(userInfoBean.getHas_bank());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        // Registers this screen under "setActivity" in MyApplication so it can be closed by name,
        // the same way out() closes the screen registered as "mainActivity".
        MyApplication.addDestoryActivity(this, "setActivity");
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout=bindView(R.id.activity_set_return_layout);
        layout1=bindView(R.id.activity_set_layout1);
        layout2=bindView(R.id.activity_set_layout2);
        layout3=bindView(R.id.activity_set_layout3);
        layout4=bindView(R.id.activity_set_layout4);
        layout5=bindView(R.id.activity_set_layout5);
        clearTv=bindView(R.id.activity_set_clear_tv);
        outTv=bindView(R.id.activity_set_out_tv);
        versionNameTv=bindView(R.id.activity_set_versionName_tv);
        //点击监听
        outTv.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        //加载框
        dialogLoding = DialogLoding.createLoadingDialog(this, "清理中");
        dialogLoding.setCanceledOnTouchOutside(true);
        // Cancelling right after creation keeps the loading dialog off screen until the cache row
        // calls show().
        if(dialogLoding != null){
            dialogLoding.cancel();
        }
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        PackageManager packageManager = getPackageManager();
        try {
            // Flag 0 requests no extra package data; only versionName is read, which shows as "v
            // 2.1" for a versionName of "2.1".
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionNameTv.setText("v"+" "+packInfo.versionName);
            //缓存大小显示
            String cacheSize = CacheUtil.getTotalCacheSize(this);
            clearTv.setText(cacheSize);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_set_layout1://更换登录手机号
                // The checks run in order, real-name first and settlement card second. A user with
                // auth "1" and has_bank "0" gets the card dialog, which leads to
                // WirteBankInfoActivity, and only "1"/"1" reaches ChangePhoneActivity. Values
                // other than "0" or "1" leave the tap without effect.
                if ("0".equals(auth)){
                    MessageDialog.show(this, "实名认证", "未实名不能进行更换登录手机号操作", "确定", "取消")
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    goToAty(SetActivity.this, CertificationActivity.class);
                                    return false;
                                }
                            });
                }else if ("1".equals(auth)){
                    if ("0".equals(has_bank)){
                        MessageDialog.show(this, "实名认证", "您还未添加结算卡，不能进行更换登录手机号操作", "确定", "取消")
                                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        goToAty(SetActivity.this, WirteBankInfoActivity.class);
                                        return false;
                                    }
                                });
                    }else  if ("1".equals(has_bank)){
                        goToAty(this, ChangePhoneActivity.class);
                    }
                }
                break;

            case R.id.activity_set_layout2://账户安全
                goToAty(this,AccountSecurityActivity.class);
                break;

            case R.id.activity_set_layout3://支付设置
                // Only real-name status gates this row; PaySetActivity reads auth and the payment
                // password status again in its own onResume.
                if ("0".equals(auth)){
                    MessageDialog.show(this, "实名认证", "未实名不能进行支付设置操作", "确定", "取消")
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    goToAty(SetActivity.this, CertificationActivity.class);
                                    return false;
                                }
                            });
                }else if ("1".equals(auth)){
                    goToAty(this, PaySetActivity.class);
                }
                break;

            case R.id.activity_set_layout4://消息通知设置
                goToAty(this, NoticeSetActivity.class);
                break;

            case R.id.activity_set_layout5://缓存清理
                //显示自定义加载框
                dialogLoding.show();
                //清除缓存操作
                CacheUtil.clearAllCache(this);
                // With a 2000 ms total and 1000 ms ticks, onFinish fires once after about two
                // seconds. onTick is empty, so the timer only keeps the dialog up for that long.
                new CountDownTimer(2000, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }
                    public void onFinish() {
                        // The catch stops a failure while cancelling the dialog or reading the
                        // size from escaping the timer callback.
                        try {
                            dialogLoding.cancel();
                            //读取缓存大小
                            String cacheSize = CacheUtil.getTotalCacheSize(SetActivity.this);
                            clearTv.setText(cacheSize);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;

            case R.id.activity_set_return_layout://返回上一页
                finish();
                break;

            case R.id.activity_set_out_tv://退出
                MessageDialog.show(this, "温馨提示", "是否确定退出当前账号", "确定", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                //清空数据
                                SPUtils.put(MyApplication.getContext(), "transactionSelectStr", "");
                                SPUtils.put(MyApplication.getContext(), "transactionDataSource", "");
                                SPUtils.put(MyApplication.getContext(), "transactionHideKeyMap", "");
                                SPUtils.put(MyApplication.getContext(), "terminalSelectStr", "");
                                SPUtils.put(MyApplication.getContext(), "terminalDataSource", "");
                                SPUtils.put(MyApplication.getContext(), "terminalHideKeyMap", "");
                                SPUtils.put(MyApplication.getContext(), "teamSelectStr", "");
                                SPUtils.put(MyApplication.getContext(), "teamDataSource", "");
                                SPUtils.put(MyApplication.getContext(), "teamHideKeyMap", "");
                                out();
                                return false;
                            }
                        });
                break;
        }
    }

    /**
     * The logout request goes out first, with the token it ends; both callbacks ignore the result,
     * so leaving never waits on the network. Then the session ends locally: the token and saved
     * credentials are blanked, the screen registered as "mainActivity" is destroyed, and
     * QuickLoginActivity opens.
     */
    private void out() {
        Request.logout(new MStringCallback() {
            @Override
            public void onSuccess(String response, int page, int id, String msg) {

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });
        GlobalCache.writeToken("");
        sequence++;
        JPushInterface.cleanTags(SetActivity.this, sequence);
        // Closing the screen registered as "mainActivity" keeps it from remaining behind the login
        // screen for the logged-out account.
        MyApplication.destoryActivity("mainActivity");
        SPUtils.put(SetActivity.this, "login_user", "");
        SPUtils.put(SetActivity.this, "login_password", "");
        goToAty(SetActivity.this, QuickLoginActivity.class);
        // finish() comes after QuickLoginActivity is started and removes this settings screen too,
        // because it was not among the screens closed by name above.
        finish();
    }
}
