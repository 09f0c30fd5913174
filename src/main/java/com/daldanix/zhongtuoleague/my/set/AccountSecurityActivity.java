/*
 * Shows the account-security screen, whose single row opens CheckPassActivity as the first step of
 * changing the login password, and whose back row closes it.
 */
package com.daldanix.zhongtuoleague.my.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.set.check_pass.CheckPassActivity;

/**
 * 账户安全: the entry to changing the login password. Registered as "accountSecurityActivity", so
 * SetPassActivity closes it once the new password is set.
 */
public class AccountSecurityActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private RelativeLayout layout1;

    @Override
    protected int getLayout() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void initView() {
        // The key must match the one used when this screen is closed from the password flow;
        // otherwise it stays open after the password changes.
        MyApplication.addDestoryActivity(this, "accountSecurityActivity");
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = bindView(R.id.activity_account_security_return_layout);
        layout1 = bindView(R.id.activity_account_security_layout1);
        layout1.setOnClickListener(this);
        return_layout.setOnClickListener(this);
    }

    /**
     * Nothing is loaded; the screen is static.
     */
    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_account_security_layout1://登录密码
                // This screen is not finished here, so it stays on the stack until closed by key
                // or by the back row.
                goToAty(this, CheckPassActivity.class);
                break;
            case R.id.activity_account_security_return_layout://返回
                finish();
                break;
        }
    }
}
