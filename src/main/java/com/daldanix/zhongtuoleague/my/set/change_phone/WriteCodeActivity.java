/*
 * Lets the user prove the current number by sending an SMS code to the stored mobile number and
 * checking what they type. initData loads phone and mobile from UserInfoManager. getCode and next
 * both use mobile, while phone is only displayed and forwarded. A correct code opens
 * SureChangeActivity with type "1", which routes that screen's confirm button to canReceive. The
 * activity registers as "writeCodeActivity" so that canReceive can close it.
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
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.CountDownTimerUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.lang.reflect.Method;

public class WriteCodeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private EditText codeEt;
    private RelativeLayout layout;
    private EasyToast easyToast;
    private DialogToast dialogToast;
    private CountDownTimerUtils codeTimer;
    private ImageView nextIv;
    private TextView phoneTv;
    private TextView getCodeTv;
    /**
     * Both default to "", so with no stored user info, getCode and next send an empty number
     * rather than null.
     */
    private String mobile = "";
    private String phone = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_write_code;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this, "writeCodeActivity");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();

        return_layout = (LinearLayout) bindView(R.id.activity_write_code_return_layout);
        codeEt = (EditText) bindView(R.id.activity_write_code_et);
        nextIv = (ImageView) bindView(R.id.activity_write_code_next_iv);
        phoneTv = (TextView) bindView(R.id.activity_write_code_phone_Tv);
        getCodeTv = (TextView) bindView(R.id.activity_write_getCode_tv);

        getCodeTv.setOnClickListener(this);
        nextIv.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        // The AbsoluteSizeSpan with dip=true sets the hint to 15 dp across the whole text.
        SpannableString ss1 = new SpannableString("请输入6位验证码");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);
        ss1.setSpan(ass1, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeEt.setHint(new SpannedString(ss1));

        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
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
            case R.id.activity_write_code_return_layout:
                // Passing codeEt is enough, since hideSoftInputFromWindow only needs its window
                // token.
                hideSystemSofeKeyboard(this, codeEt);
                finish();
                break;
            case R.id.activity_write_code_next_iv:
                next();
                break;
            case R.id.activity_write_getCode_tv:
                // The mobile field goes in as an argument; getCode's parameter of the same name
                // shadows it.
                getCode(mobile);
                break;
        }
    }

    /**
     * @Description 核验验证码
     */
    private void next() {
        // The code is checked against the stored mobile number, the same one getCode sent it to.
        Request.user_checkSmsCode(mobile, codeEt.getText().toString(),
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
                        // Type "1" makes SureChangeActivity's confirm button call canReceive;
                        // phone is only displayed on that screen.
                        bundle.putString("type", "1");
                        bundle.putString("phone", phone);
                        goToAty(WriteCodeActivity.this, SureChangeActivity.class, bundle);

                    }
                });
    }

    /**
     * @Description 获取验证码
     */
    private void getCode(String mobile) {
        // Clicks stay blocked until the server answers; onError restores them at once, onSuccess
        // after its 2 s timer.
        getCodeTv.setClickable(false);
        // Passes "" as the second argument, where SureChangeActivity passes "new" with the typed
        // number.
        Request.user_sendSmsCode(mobile, "", new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Skips UI work once the activity is finishing, since the reply can come after the
                // user left.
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
                // 60000 ms with 1000 ms ticks gives a 60-tick countdown on getCodeTv, which
                // onDestroy cancels.
                codeTimer = new CountDownTimerUtils(getCodeTv, 60000, 1000);
                codeTimer.start();
                easyToast.show();
                easyToast.setMessage(msg);
                // onTick is empty, so this acts only once, about 2000 ms later, hiding the toast
                // and re-enabling clicks.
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
     * Works like SureChangeActivity.hideSystemSofeKeyboard: from API 11 it turns off
     * keyboard-on-focus by reflection and only prints failures. Below API 11 it uses TYPE_NULL. It
     * then hides any open keyboard through the field's window token.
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
        super.onDestroy();
        // Stops a countdown left running from getCode; codeTimer stays null when no code was sent
        // successfully.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}
