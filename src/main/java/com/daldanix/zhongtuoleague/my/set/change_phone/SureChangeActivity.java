/*
 * Takes a new phone number and an SMS code, then acts on the type extra set by the caller. After
 * WriteCodeActivity has checked the current number, type is "1". In that case canReceive submits
 * number and code through user_check_change and, on success, logs the user out. When
 * ChangePhoneActivity opens this screen directly, type is "2": checkSmsCode only checks the code
 * and forwards the typed number to SecurityVerificationActivity. getCode sends the code to the
 * typed number, and it shares codeTimer with onDestroy, which stops it.
 */
package com.daldanix.zhongtuoleague.my.set.change_phone;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.login.LoginActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.set.check_pass.SecurityVerificationActivity;
import com.daldanix.zhongtuoleague.request.GlobalCache;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.CountDownTimerUtils;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.lang.reflect.Method;

/**
 * @Description 输入新手机号码页面
 */
public class SureChangeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private RelativeLayout layout;
    private TextView getCodeTv;
    private TextView phoneTv;
    private EditText phoneEt;
    private EditText codeEt;
    private ImageView sureIv;
    private DialogToast dialogToast;
    private CountDownTimerUtils codeTimer;
    private EasyToast easyToast;
    /**
     * onClick compares this with equals, so a missing extra (null) or any value other than "1" or
     * "2" leaves the confirm button doing nothing.
     */
    private String type = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_sure_change;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this, "sureChangeActivity");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();

        return_layout = (LinearLayout) bindView(R.id.activity_sure_change_return_layout);
        phoneEt = (EditText) bindView(R.id.activity_sure_change_phone_et);
        codeEt = (EditText) bindView(R.id.activity_sure_change_code_et);
        sureIv = (ImageView) bindView(R.id.activity_sure_change_iv);
        getCodeTv = (TextView) bindView(R.id.activity_sure_change_getCode_tv);
        phoneTv = (TextView) bindView(R.id.activity_sure_change_phone_tv);

        getCodeTv.setOnClickListener(this);
        sureIv.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        // AbsoluteSizeSpan with dip=true sets the hint to 15 dp over the whole string, independent
        // of the field's text size; SpannedString gives setHint an immutable copy.
        SpannableString ss1 = new SpannableString("请输入新的登录手机号");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);
        ss1.setSpan(ass1, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEt.setHint(new SpannedString(ss1));

        SpannableString ss2 = new SpannableString("请输入6位验证码");
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(15, true);
        ss2.setSpan(ass2, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeEt.setHint(new SpannedString(ss2));

        // easyToast closes on an outside tap and is also cancelled by a timer; dialogToast, used
        // for server errors, ignores outside taps.
        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type");
        String phone = bundle.getString("phone");
        // This writes the field declared below checkSmsCode. It is null when the caller did not
        // put "mobile"; WriteCodeActivity sends only type and phone.
        mobile = bundle.getString("mobile");
        // This number is only displayed; every request here uses the number typed into phoneEt
        // instead.
        phoneTv.setText("您现在使用的手机号码是 " + phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_sure_change_return_layout:
                // Passing phoneEt works even when codeEt has focus, since both fields share the
                // window token that hideSoftInputFromWindow uses.
                hideSystemSofeKeyboard(this, phoneEt);
                finish();
                break;
            case R.id.activity_sure_change_getCode_tv:
                getCode();
                break;
            case R.id.activity_sure_change_iv:
                if ("1".equals(type)) {
                    canReceive();
                } else if ("2".equals(type)) {
                    checkSmsCode();
                }
                break;
        }
    }

    /**
     * @Description 获取验证码
     */
    private void getCode() {
        // Clicks are blocked while the request is pending so repeated taps do not send several
        // codes; onError re-enables them at once, onSuccess after its 2 s timer.
        getCodeTv.setClickable(false);
        // Sends to whatever is typed, with "new" as the second argument, where WriteCodeActivity
        // passes "" for the stored number.
        Request.user_sendSmsCode(phoneEt.getText().toString(), "new", new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // The reply can arrive after the user has left; the check keeps a dialog from
                // opening on a closing activity.
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                    getCodeTv.setClickable(true);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                if (isFinishing()) {
                    return;
                }
                // 60000 ms total with 1000 ms ticks gives a 60-tick countdown driven on getCodeTv;
                // each successful send assigns a new timer to the field that onDestroy cancels.
                codeTimer = new CountDownTimerUtils(getCodeTv, 60000, 1000);
                codeTimer.start();
                easyToast.show();
                easyToast.setMessage(msg);
                // onTick is empty, so only onFinish acts: about 2 s after the send succeeds it
                // hides the toast and makes getCodeTv clickable again.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        getCodeTv.setClickable(true);
                    }
                }.start();
            }
        });
    }

    /**
     * @Description 验证手机
     */
    private void checkSmsCode() {
        // Unlike canReceive, success here does not log out; it opens SecurityVerificationActivity
        // with the typed number.
        Request.user_checkSmsCode(phoneEt.getText().toString(), codeEt.getText().toString(),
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
                        // The type is put as an int here, while this screen itself reads type as a
                        // String.
                        bundle.putInt("type", 1);
                        bundle.putString("mobile", phoneEt.getText().toString());
                        goToAty(SureChangeActivity.this, SecurityVerificationActivity.class, bundle);
                    }
                });
    }

    private String mobile = "";

    /**
     * @Description 修改手机号码
     */
    private void canReceive() {
        Request.user_check_change(phoneEt.getText().toString(), codeEt.getText().toString(),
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
                        // Logout waits about 2 s; with an empty onTick, all the work happens in
                        // onFinish.
                        new CountDownTimer(2000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                // These keys match the ones passed to addDestoryActivity, e.g.
                                // "changePhoneActivity" (ChangePhoneActivity) and
                                // "writeCodeActivity" (WriteCodeActivity), so the screens
                                // registered under them close before the login screen opens.
                                MyApplication.destoryActivity("mainActivity");
                                MyApplication.destoryActivity("setActivity");
                                MyApplication.destoryActivity("changePhoneActivity");
                                MyApplication.destoryActivity("writeCodeActivity");
                                // Empties the stored login user and password, and below it the
                                // token, so no saved session data is kept.
                                SPUtils.put(SureChangeActivity.this, "login_user", "");
                                SPUtils.put(SureChangeActivity.this, "login_password", "");
                                // LoginActivity is started while this activity still runs;
                                // finish() then removes this screen, which is not in the destroy
                                // list above.
                                goToAty(SureChangeActivity.this, LoginActivity.class);
                                GlobalCache.writeToken("");
                                finish();
                            }
                        }.start();
                    }
                }
        );
    }

    /**
     * Stops editText from raising the soft keyboard and hides any keyboard already open. From API
     * 11 it calls setShowSoftInputOnFocus(false) by reflection; if getMethod throws
     * NoSuchMethodException, the error is only printed and the hide below still runs. Below API 11
     * it sets TYPE_NULL instead. When the reflective call succeeds, later focus no longer opens
     * the keyboard.
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        if (Build.VERSION.SDK_INT >= 11) {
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
            editText.setInputType(InputType.TYPE_NULL);
        }
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown from getCode, if one was started, so it stops running against
        // getCodeTv once the screen is destroyed.
        super.onDestroy();
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}
