/*
 * Verifies the user by SMS code before a payment-password reset. initData takes the displayed
 * phone, and the mobile value used by both requests, from the stored user info. getCode asks the
 * server to send a code, starts a 60-second countdown on the get-code button and briefly shows the
 * server's message. sure submits the typed code and, on success, opens
 * SecurityVerificationActivity with type 2. Failures from either request appear in a modal dialog,
 * the return button hides the soft keyboard before closing, and onDestroy stops the countdown.
 */
package com.daldanix.zhongtuoleague.my.set.initial;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.set.check_pass.SecurityVerificationActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.CountDownTimerUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.lang.reflect.Method;

public class SmsVerificationActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private EditText codeEt;
    private TextView getCodeTv, sureTv, phoneTv;
    /**
     * Value sent in both requests; it stays empty when no user info is stored, and is sent that
     * way.
     */
    private String mobile = "";
    private RelativeLayout layout;

    private DialogToast dialogToast;

    /**
     * Null until a code has been sent successfully; it is kept as a field so onDestroy can cancel
     * it.
     */
    private CountDownTimerUtils codeTimer;
    private EasyToast easyToast;

    @Override
    protected int getLayout() {
        return R.layout.activity_sms_verification;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this, "smsVerificationActivity");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = (LinearLayout) bindView(R.id.activity_sms_verification_return_layout);
        codeEt = (EditText) bindView(R.id.activity_sms_verification_code_et);
        getCodeTv = (TextView) bindView(R.id.activity_sms_verification_get_code_tv);
        sureTv = (TextView) bindView(R.id.activity_sms_verification_sure_tv);
        phoneTv = (TextView) bindView(R.id.activity_sms_verification_phone_tv);

        getCodeTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        //定义hint的值
        SpannableString ss = new SpannableString("请输入短信验证码");
        //设置字体大小 true表示单位是 dp
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        // The span runs from 0 to the hint's length, so every character of the hint is 15dp.
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A size set through the hint's span affects only the placeholder; typed digits keep the
        // EditText's own text size.
        codeEt.setHint(new SpannedString(ss));

        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);

    }

    @Override
    protected void initData() {
        MyUserBean bean = UserInfoManager.getUserInfoBean();
        if (bean != null) {
            // Two values come from the user info: phone is only displayed, and mobile is what the
            // requests send.
            String phone = bean.getPhone();
            mobile = bean.getMobile();
            phoneTv.setText(phone);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_sms_verification_get_code_tv:
                getCode();
                break;
            case R.id.activity_sms_verification_sure_tv:
                sure();
                break;
            case R.id.activity_sms_verification_return_layout:
                // Hides the keyboard before closing; the helper also stops it from opening again
                // when codeEt is focused.
                hideSystemSofeKeyboard(SmsVerificationActivity.this, codeEt);
                finish();
                break;
        }
    }

    private void sure() {
        // The code is sent exactly as typed, with no local check on length or emptiness; a server
        // rejection reaches the user through onError.
        Request.user_checkSmsCode_paypwd(
                mobile,
                codeEt.getText().toString(),
                new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        goToAty(SmsVerificationActivity.this, SecurityVerificationActivity.class, bundle);
                    }
                });
    }

    private void getCode() {
        // Disabled before the request so repeated taps cannot send several at once. The error
        // path, or the end of the success delay, turns it back on.
        getCodeTv.setClickable(false);
        Request.user_sendSmsCode_paypwd(
                mobile,
                new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage(errorMessage);
                            // Re-enabled on failure so the user can retry straight away.
                            getCodeTv.setClickable(true);
                        }
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        // A success that arrives after the screen started finishing is ignored, so
                        // no timer or notice is created for a closing activity.
                        if (isFinishing()) {
                            return;
                        }
                        // 60000 ms in total with 1000 ms ticks, a 60-second countdown driven on
                        // the get-code button itself.
                        codeTimer = new CountDownTimerUtils(getCodeTv, 60000, 1000);
                        codeTimer.start();

                        easyToast.show();
                        easyToast.setMessage(msg);
                        // Two-second delay whose ticks are unused. At the end the notice is
                        // dismissed and the button is made clickable again.
                        CountDownTimer timer = new CountDownTimer(2000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {

                            }

                            @Override
                            public void onFinish() {
                                easyToast.cancel();
                                getCodeTv.setClickable(true);
                            }
                        };
                        timer.start();
                    }
                });
    }

    //隐藏系统键盘
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        // From API 11 up, stops the soft keyboard from opening on focus by calling
        // setShowSoftInputOnFocus(false) through reflection. Any failure is only printed, and the
        // hide call below still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Older releases get the same effect by clearing the input type, which keeps the
            // keyboard from opening for this field.
            editText.setInputType(InputType.TYPE_NULL);
        }

        // Closes any keyboard already shown, using the field's window token. INPUT_METHOD_SERVICE
        // is the Context constant inherited by this activity.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates the button after the activity is gone; it is
        // null if no code was ever sent.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}
