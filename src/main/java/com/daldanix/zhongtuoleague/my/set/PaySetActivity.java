/*
 * Routes the user from the payment settings screen to the right payment password screen. onResume
 * copies the real-name status and the password status from UserInfoManager's cached user into
 * string fields. onClick branches on those strings: an unverified user gets a dialog offering
 * CertificationActivity, a verified one opens SetPayActivity when no password is set and
 * SetPayCurrentActivity when one is. Because the fields are refreshed on every resume, coming back
 * from those screens picks up whatever the cached user holds at that moment.
 */
package com.daldanix.zhongtuoleague.my.set;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.my.myInfo.CertificationActivity;
import com.daldanix.zhongtuoleague.my.set.initial.SetPayActivity;
import com.daldanix.zhongtuoleague.my.set.initial.SetPayCurrentActivity;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;

public class PaySetActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private RelativeLayout layout1;
    /**
     * Both status fields start at "0", so when no user is cached the row behaves as unverified and
     * only offers certification.
     */
    private String paypwd_status = "0";
    private String auth="0";
    private int has_bank=0;
    private DialogToast dialogToast;//自定义toast对象

    @Override
    protected int getLayout() {
        return R.layout.activity_pay_set;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = bindView(R.id.activity_pay_set_return_layout);
        layout1 = bindView(R.id.activity_account_security_layout1);
        layout1.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
        if (userInfoBean!=null) {
            // String.valueOf turns each getter result into the "0"/"1" text form that onClick
            // compares against.
            auth = String.valueOf(userInfoBean.getAuth());
            paypwd_status = String.valueOf(userInfoBean.getPaypwd_status());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_account_security_layout1://支付密码
                // Only "0" and "1" are handled for either field, so any other value, say "2",
                // makes the tap do nothing.
                if ("0".equals(auth)){
                    MessageDialog.show(this, "实名认证", "未实名不能进行支付密码操作", "确定", "取消")
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    goToAty(PaySetActivity.this, CertificationActivity.class);
                                    return false;
                                }
                            });
                }else if ("1".equals(auth)){
                    if ("0".equals(paypwd_status)) {//没有设置过
                        Bundle bundle = new Bundle();
                        // The first-time setup path is opened with an empty string under "pass".
                        bundle.putString("pass", "");
                        goToAty(this, SetPayActivity.class,bundle);
                    } else if ("1".equals(paypwd_status)) {//已经设置
                        goToAty(this, SetPayCurrentActivity.class);
                    }
                }
                break;

            case R.id.activity_pay_set_return_layout://返回
                finish();
                break;
        }
    }
}
