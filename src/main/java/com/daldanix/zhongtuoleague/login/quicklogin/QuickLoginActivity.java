/*
 * Drives the SMS-code login screen: the user enters a phone number, requests a code, types it and
 * submits. Each request is handed to QuickLoginPresenter, and its outcome comes back through the
 * QuickLoginContract.View callbacks. The get-code button is made unclickable while a request is
 * pending and is re-enabled by either code callback. A successful login parses the response into a
 * MyUserBean, stores its token and the bean, and remembers the phone number for prefilling. It
 * then opens MainActivity and closes this screen. A clear button beside each field empties it and
 * is shown only while the field holds text.
 */
package com.daldanix.zhongtuoleague.login.quicklogin;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.login.InviteActivity;
import com.daldanix.zhongtuoleague.login.LoginActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.MainActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.mvp.MVPBaseActivity;
import com.daldanix.zhongtuoleague.request.GlobalCache;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.CountDownTimerUtils;
import com.daldanix.zhongtuoleague.utils.DialogLoding;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

public class QuickLoginActivity extends MVPBaseActivity<QuickLoginContract.View, QuickLoginPresenter>implements QuickLoginContract.View,View.OnClickListener {

    private RelativeLayout layout;
    private TextView appNameTv, registerTv, loginTv, getCodeTv, pswTv;
    private EditText phoneEt, codeEt;
    private RelativeLayout phoneLayout, codeLayout;
    private DialogToast dialogToast;
    private EasyToast easyToast;
    private Dialog dialogLoding;
    /**
     * Countdown started on the get-code button after a code is sent; it is kept in a field so
     * onDestroy can cancel it.
     */
    private CountDownTimerUtils codeTimer;


    @Override
    protected int getLayout() {
        return R.layout.activity_quick_login;
    }

    @Override
    protected void initView() {
        /**
         * 保存待关闭页面
         */
        MyApplication.addDestoryActivity(this, "quickLoginActivity");

        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        layout = (RelativeLayout) bindView(R.id.activity_quick_login_layout);
        // The status bar height becomes the layout's top margin, which pushes the content below
        // the status bar.
        int barHeight = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();//取控件当前的布局参数
        layoutParams.setMargins(0, barHeight, 0, 0);// 控件的距离

        phoneEt = (EditText) bindView(R.id.activity_quick_login_phone);
        phoneLayout = (RelativeLayout) bindView(R.id.activity_quick_login_phone_layout);
        codeLayout = (RelativeLayout) bindView(R.id.activity_quick_login_code_layout);
        loginTv = (TextView) bindView(R.id.activity_quick_login_tv);
        getCodeTv = (TextView) bindView(R.id.activity_quick_login_getCode_tv);
        codeEt = (EditText) bindView(R.id.activity_quick_login_code_et);
        registerTv = (TextView) bindView(R.id.activity_quick_login_register_tv);
        appNameTv = (TextView) bindView(R.id.activity_quick_login_app_name_tv);
        pswTv = (TextView) bindView(R.id.activity_quick_login_psw_tv);
        pswTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        getCodeTv.setOnClickListener(this);
        codeLayout.setOnClickListener(this);
        // Error dialog for both code and login failures; outside taps do not dismiss it.
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        // Message dialog for a sent code; it is closed by the 2-second timer in OnCodeSuccess or
        // by an outside tap.
        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);

        /**
         * 加载等待框
         */
        dialogLoding = DialogLoding.createLoadingDialog(this, "登录中");
        dialogLoding.setCanceledOnTouchOutside(true);
        if (dialogLoding != null) {
            // The dialog is only meant to appear on login, so it starts out cancelled.
            dialogLoding.cancel();
        }

        SpannableString ss = new SpannableString("请输入手机号码");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        // The 15sp span covers the whole hint, from index 0 to its length, so only the hint is
        // sized this way; typed text keeps the field's own size.
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEt.setHint(new SpannedString(ss));

        SpannableString ss1 = new SpannableString("请输入验证码");//定义hint的值
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);//设置字体大小 true表示单位是sp
        ss1.setSpan(ass1, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeEt.setHint(new SpannedString(ss1));

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();
                // Hides the phone clear button when the field is empty and shows it otherwise.
                // This also runs when initData prefills the number.
                if ("".equals(string)) {
                    phoneLayout.setVisibility(View.GONE);
                } else {
                    phoneLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();
                // Same rule for the code field's clear button.
                if ("".equals(string)) {
                    codeLayout.setVisibility(View.GONE);
                } else {
                    codeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Both values come from SPUtils with empty defaults. "login_user" holds the phone number
        // saved after the last successful login, so a returning user sees it filled in.
        String app_name = String.valueOf(SPUtils.get(this, "app_name", ""));
        appNameTv.setText(", 欢迎来到" + app_name);

        String user = (String) SPUtils.get(this, "login_user", "");
        phoneEt.setText(user);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_quick_login_phone_layout:
                phoneEt.setText("");
                // After clearing, the cursor goes to position 0, which is the end of the now empty
                // text.
                phoneEt.setSelection(phoneEt.getText().length());
                break;
            case R.id.activity_quick_login_getCode_tv:
                // Stays unclickable until OnCodeSuccess (after 2 seconds) or OnCodeFail re-enables
                // it, so repeated taps do not send extra requests while one is pending.
                getCodeTv.setClickable(false);
                mPresenter.getCode(phoneEt.getText().toString());
                break;
            case R.id.activity_quick_login_code_layout:
                codeEt.setText("");
                codeEt.setSelection(codeEt.getText().length());
                break;
            case R.id.activity_quick_login_register_tv:
                goToAty(QuickLoginActivity.this, InviteActivity.class);
                break;
            case R.id.activity_quick_login_tv:
                // The loading dialog stays up until OnLoginSuccess or OnLoginFail cancels it, or
                // until an outside tap closes it.
                dialogLoding.show();
                // The phone number and the typed code are passed as the contract's userName and
                // password.
                mPresenter.quickLogin(phoneEt.getText().toString(),codeEt.getText().toString());
                break;
            case R.id.activity_quick_login_psw_tv:
                goToAty(QuickLoginActivity.this, LoginActivity.class);
                break;
        }
    }

    @Override
    public void OnCodeSuccess(String msg) {
        // The response may arrive after the screen has started closing; in that case nothing is
        // shown and no timer starts.
        if (isFinishing()) {
            return;
        }
        // 60000 ms in total with 1000 ms ticks, giving 60 one-second steps on getCodeTv.
        codeTimer = new CountDownTimerUtils(getCodeTv, 60000, 1000);
        codeTimer.start();
        easyToast.show();
        easyToast.setMessage(msg);
        // A separate 2-second timer whose ticks do nothing. When it finishes, it hides the toast
        // and makes the get-code button clickable again.
        new CountDownTimer(2 * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                easyToast.cancel();
                getCodeTv.setClickable(true);
            }
        }.start();
    }

    @Override
    public void OnCodeFail(int errorCode, String errorMessage) {
        // Runs only while the screen is alive: shows the error and re-enables the get-code button
        // so the user can retry.
        if (!isFinishing()) {
            dialogToast.show();
            dialogToast.setMessage(errorMessage);
            getCodeTv.setClickable(true);
        }
    }

    @Override
    public void OnLoginSuccess(String response) {
        // Only the loading dialog is guarded by isFinishing; the remaining steps run either way.
        if (!isFinishing()) {
            dialogLoding.cancel();
        }
        loginTv.setEnabled(true);
        MyUserBean userInfoBean = JsonUtils.parse2Obj(response, MyUserBean.class);
        // The token goes to GlobalCache before the bean is saved, and both stay available after
        // this screen finishes.
        GlobalCache.writeToken(userInfoBean.getToken());
        UserInfoManager.saveUserInfoBean(userInfoBean);
        // This saved phone number is what initData prefills next time.
        SPUtils.put(this, "login_user", phoneEt.getText().toString());
        goToAty(QuickLoginActivity.this, MainActivity.class);
        // Calling finish() after starting MainActivity removes this screen from the back stack.
        finish();
    }

    @Override
    public void OnLoginFail(int errorCode, String errorMessage) {
        if (!isFinishing()) {
            // Cancels the loading dialog, shows the error and re-enables the login button. All of
            // this is skipped if the screen is finishing.
            dialogLoding.cancel();
            dialogToast.show();
            dialogToast.setMessage(errorMessage);
            loginTv.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null until the first code is sent. Cancelling it stops the countdown from
        // updating getCodeTv after destruction.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }



}
