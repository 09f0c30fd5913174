/*
 * Shows the signed-in user's current phone number and offers two ways on. initData reads phone and
 * mobile once from UserInfoManager. The first option opens WriteCodeActivity with no extras, and
 * that screen checks an SMS code for the current number. The second opens SureChangeActivity
 * directly with type "2" plus both numbers. The activity registers under "changePhoneActivity" so
 * that a successful change in SureChangeActivity can close it by that key.
 */
package com.daldanix.zhongtuoleague.my.set.change_phone;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.MyApplication;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private RelativeLayout layout;
    private TextView textView1;
    private TextView textView2;
    private TextView phoneTv;
    /**
     * Both stay "" when no user info is stored, so the second option then passes empty strings
     * rather than null.
     */
    private String phone = "";
    private String mobile = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this, "changePhoneActivity");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();

        return_layout = (LinearLayout) bindView(R.id.activity_change_phone_return_layout);
        textView1 = (TextView) bindView(R.id.activity_change_phone_tv1);
        textView2 = (TextView) bindView(R.id.activity_change_phone_tv2);
        phoneTv = (TextView) bindView(R.id.activity_change_phone_tv);

        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
        if (null != userInfoBean) {
            phone = userInfoBean.getPhone();
            mobile = userInfoBean.getMobile();
            phoneTv.setText(phone);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_change_phone_return_layout:
                finish();
                break;
            case R.id.activity_change_phone_tv1:
                goToAty(this, WriteCodeActivity.class);
                break;
            case R.id.activity_change_phone_tv2:
                Bundle bundle = new Bundle();
                // Type "2" routes SureChangeActivity's confirm button to checkSmsCode;
                // WriteCodeActivity sends "1", which routes it to canReceive instead.
                bundle.putString("type", "2");
                bundle.putString("phone", phone);
                bundle.putString("mobile", mobile);
                goToAty(this, SureChangeActivity.class, bundle);
                break;
        }
    }
}
