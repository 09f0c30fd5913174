/*
 * Runs the verification-code step of a quick login for a phone number and password that arrive in
 * the launching intent's extras. initView binds the views and wires the clicks, and initData then
 * fills in the phone and app name, so it relies on the views bound in initView. Tapping send-code
 * calls Request.login_send_code and starts a 60-second countdown on that button. Tapping login
 * sends the phone and the typed code to Request.login_by_code. On success the returned user's
 * token and profile are stored, the screens registered as "loginActivity" and "quickLoginActivity"
 * are closed, the phone and password go into SPUtils, and MainActivity opens.
 */
package com.daldanix.zhongtuoleague.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.MainActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.set.check_pass.ForgetPassActivity;
import com.daldanix.zhongtuoleague.request.GlobalCache;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.CountDownTimerUtils;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

/**
 * 快捷登陆时输入验证码界面
 */

public class LoginNextActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the typed verification code, and its content decides whether codeLayout is shown.
     */
    private EditText codeEt;
    private TextView loginTv, forgetTv, phoneTv, getCodeTv, appNameTv;
    private EasyToast easyToast;
    private DialogToast dialogToast;
    /**
     * Stays "" until initData replaces it with the "phone" extra, which is used both for sending
     * the code and for logging in.
     */
    private String phone = "";
    /**
     * Taken from the "pass" extra, but it is never sent to the server here; it is only saved to
     * SPUtils after a successful code login.
     */
    private String pass = "";
    /**
     * Stays null until the first successful code send, which is why onDestroy checks it before
     * cancelling.
     */
    private CountDownTimerUtils codeTimer;

    /**
     * Clickable area that empties codeEt; it is visible only while the code field has text.
     */
    private RelativeLayout codeLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Panning moves the window so the focused field stays above the keyboard instead of the
        // layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login_next;
    }

    @Override
    protected void initView() {
        // Registers this screen under "loginNextActivity", the same key mechanism that
        // MyApplication.destoryActivity uses below to close the earlier login screens.
        MyApplication.addDestoryActivity(this, "loginNextActivity");

        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();

        RelativeLayout layout = (RelativeLayout) bindView(R.id.activity_login_next_layout);
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this);//状态栏高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // ImmersionBar lets content draw behind the status bar, so without this margin the top of
        // the layout would sit under it.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);//注意上边距就是状态栏高度

        codeEt = (EditText) bindView(R.id.activity_login_next_code_et);

        loginTv = (TextView) bindView(R.id.activity_login_next_tv);
        codeLayout = (RelativeLayout) bindView(R.id.activity_login_next_code_layout);
        forgetTv = (TextView) bindView(R.id.activity_login_next_forget_tv);
        phoneTv = (TextView) bindView(R.id.activity_login_next_phone_tv);
        getCodeTv = (TextView) bindView(R.id.activity_login_next_getCode_tv);
        appNameTv = (TextView) bindView(R.id.activity_login_next_getCode_app_name_tv);

        getCodeTv.setOnClickListener(this);
        forgetTv.setOnClickListener(this);
        codeLayout.setOnClickListener(this);
        loginTv.setOnClickListener(this);

        //动态改变提示内容大小
        SpannableString ss1 = new SpannableString("请输入验证码");
        // With dip set to true, the 15 means 15dp, and the span covers only the hint text, not the
        // code the user types.
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);
        ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeEt.setHint(new SpannedString(ss1));

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Deleting the last character hides the clear area, and typing the first one shows
                // it again.
                if ("".equals(str)) {
                    codeLayout.setVisibility(View.GONE);
                } else {
                    codeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        easyToast = new EasyToast(this, R.style.my_dialog);
        // Tapping outside closes the success toast, while dialogToast below stays up until it is
        // dismissed explicitly.
        easyToast.setCanceledOnTouchOutside(true);

        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void initData() {
        // SPUtils.get returns an Object with "" as its default, so when no app_name is stored the
        // label reads ", 欢迎来到" with nothing after it.
        String app_name = String.valueOf(SPUtils.get(this, "app_name", ""));
        appNameTv.setText(", 欢迎来到" + app_name);

        // The launching intent must carry extras, because getExtras() returns null when there are
        // none.
        Bundle bundle = getIntent().getExtras();
        phone = bundle.getString("phone");
        pass = bundle.getString("pass");

        phoneTv.setText(phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_login_next_code_layout:
                codeEt.setText("");
                // After the text is cleared the length is 0, so the cursor goes back to the start
                // of the field.
                codeEt.setSelection(codeEt.getText().length());
                break;
            case R.id.activity_login_next_getCode_tv:
                getCode();
                break;
            case R.id.activity_login_next_forget_tv:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // Passes type 1 to ForgetPassActivity, and that screen decides what the value
                // means.
                goToAty(this, ForgetPassActivity.class, bundle);
                break;
            case R.id.activity_login_next_tv:
                sure();
                break;
        }
    }

    private void sure() {
        // The code is sent exactly as typed, with no local check for empty or short input, so any
        // rejection comes back through onError.
        Request.login_by_code(phone, codeEt.getText().toString(), new MStringCallback() {
            @Override
            public void onError(int code, String msg) {
                // The dialog is skipped while the activity is finishing, because showing a dialog
                // on a window that is going away can fail.
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(msg);
                }
            }

            @Override
            public void onSuccess(String data, int page, int id, String msg) {
                Log.d("6666666666", "----》快捷登陆");
                // The token is written to GlobalCache before the bean is saved, so later requests
                // can use it.
                MyUserBean userInfoBean = JsonUtils.parse2Obj(data, MyUserBean.class);
                GlobalCache.writeToken(userInfoBean.getToken());
                UserInfoManager.saveUserInfoBean(userInfoBean);//存储用户信息
                // Closing these screens by their registered keys keeps them from staying on the
                // back stack under MainActivity.
                MyApplication.destoryActivity("loginActivity");
                MyApplication.destoryActivity("quickLoginActivity");

                // Saves the phone and the password that came in the extras, not the one-time code.
                SPUtils.put(LoginNextActivity.this, "login_user", phone);
                SPUtils.put(LoginNextActivity.this, "login_password", pass);
                goToAty(LoginNextActivity.this, MainActivity.class);
                finish();
            }
        });
    }

    private void getCode() {
        // Disabling the button blocks repeat requests; it is re-enabled on error, or two seconds
        // after success by the timer below.
        getCodeTv.setClickable(false);
        Request.login_send_code(phone, "2", new MStringCallback() {
            @Override
            public void onError(int code, String msg) {
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(msg);
                    getCodeTv.setClickable(true);
                }
            }

            @Override
            public void onSuccess(String data, int page, int id, String msg) {
                // If the activity is closing, the method returns before any timer or toast is
                // created.
                if (isFinishing()) {
                    return;
                }
                // A 60000 ms total with 1000 ms steps gives 60 ticks of one second on getCodeTv.
                codeTimer = new CountDownTimerUtils(getCodeTv, 60000, 1000);
                codeTimer.start();//验证码倒计时
                easyToast.show();
                easyToast.setMessage(msg);
                // A 2000 ms timer whose onTick does nothing; only onFinish matters, and it closes
                // the toast and re-enables the button after two seconds.
                new CountDownTimer(2000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        easyToast.cancel();
                        getCodeTv.setClickable(true);
                    }
                }.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // codeTimer is null if no code was ever sent successfully.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

}
