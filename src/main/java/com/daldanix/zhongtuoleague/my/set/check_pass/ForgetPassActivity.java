/*
 * Screen that verifies a phone number by SMS code before a new password is set, in two modes
 * chosen by the type extra. With type 0, as sent by CheckPassActivity, the phone field is locked
 * and filled from the user's personal details, and the requests use the mobile value from that
 * response. With any other type, the number typed into the phone field is used. Getting a code
 * sends an SMS request and starts a 60-second countdown on the button. Next checks the typed code
 * with the server and on success opens SetPassActivity with the number; onDestroy stops the
 * countdown.
 */
package com.daldanix.zhongtuoleague.my.set.check_pass;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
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
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.CountDownTimerUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private EditText codeEt, phoneEt;
    private TextView getCodeTv, nextTv;
    private ImageView codeIv, phoneIv;
    private RelativeLayout layout;
    private EasyToast easyToast;
    private DialogToast dialogToast;
    private CountDownTimerUtils codeTimer;
    /**
     * Mode taken from the type extra, -1 until initData reads it. Both the phone watcher and the
     * click handler branch on it.
     */
    private int type = -1;
    /**
     * Number sent to the SMS requests in mode 0, filled from the personal-details response; it
     * stays empty until that request succeeds.
     */
    private String mobile = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_forget_pass;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this, "forgetPassActivity");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.forger_color)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = (LinearLayout) bindView(R.id.activity_forget_pass_return_layout);
        codeEt = (EditText) bindView(R.id.activity_forget_pass_code_et);
        getCodeTv = (TextView) bindView(R.id.activity_forget_pass_get_code);
        nextTv = (TextView) bindView(R.id.activity_forget_pass_next);
        codeIv = (ImageView) bindView(R.id.activity_forget_pass_code_iv);
        phoneIv = (ImageView) bindView(R.id.activity_forget_pass_phone_iv);
        phoneEt = (EditText) bindView(R.id.activity_forget_pass_phone_et);
        getCodeTv.setOnClickListener(this);
        phoneIv.setOnClickListener(this);
        codeIv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        SpannableString ss = new SpannableString("请输入验证码");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeEt.setHint(new SpannedString(ss));

        SpannableString ss1 = new SpannableString("请输入需要找回密码的手机号");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);
        ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEt.setHint(new SpannedString(ss1));

        // easyToast shows the send-success message and closes on an outside tap; dialogToast shows
        // errors and does not close that way.
        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);

        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String originText = editable.toString();
                if ("".equals(originText)) {
                    codeIv.setVisibility(View.GONE);
                } else {
                    codeIv.setVisibility(View.VISIBLE);
                }
            }
        });
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String originText = editable.toString();
                // In mode 0 the clear icon is never toggled, so filling the locked field from
                // initData does not reveal it.
                if (type != 0) {
                    if ("".equals(originText)) {
                        phoneIv.setVisibility(View.GONE);
                    } else {
                        phoneIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the type extra is absent, and 0 selects the locked-number mode.
        type = bundle.getInt("type");
        if (type == 0) {
            // The field is made unfocusable by touch so the filled number cannot be edited, and
            // phoneIv is hidden because the watcher will not toggle it in this mode.
            phoneEt.setFocusableInTouchMode(false);
            phoneIv.setVisibility(View.GONE);
            Request.user_personal_details(new MStringCallback() {
                @Override
                public void onSuccess(String result, int lastId, int id, String msg) {
                    try {
                        // The displayed text comes from the phone key, while the number used for
                        // requests comes from the mobile key; each new JSONObject parses result
                        // again. A missing key throws JSONException, which is printed and leaves
                        // both the field and mobile unchanged.
                        String uname = new JSONObject(result).getString("phone");
                        mobile = new JSONObject(result).getString("mobile");
                        phoneEt.setText(uname);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A failed details request is ignored, leaving the field empty and mobile as an
                // empty string.
                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_forget_pass_return_layout:
                hideSystemSofeKeyboard(this, codeEt);
                finish();
                break;
            case R.id.activity_forget_pass_get_code:
                // Mode 0 sends the number from the details response, never the displayed phone
                // text.
                if (type == 0) {
                    getCode(mobile);
                } else {
                    getCode(phoneEt.getText().toString());
                }
                break;
            case R.id.activity_forget_pass_next:
                if (type == 0) {
                    verification(mobile);
                } else {
                    verification(phoneEt.getText().toString());
                }
                break;
            case R.id.activity_forget_pass_code_iv:
                // Clearing the code fires its watcher, which hides codeIv again.
                codeEt.setText("");
                codeEt.setSelection(codeEt.length());
                break;
            case R.id.activity_forget_pass_phone_iv:
                phoneEt.setText("");
                phoneEt.setSelection(phoneEt.length());
                break;
        }
    }

    /**
     * Requests an SMS code for the given number. The button is made unclickable before the
     * request, so taps are ignored while it is pending.
     */
    private void getCode(String mobile) {
        getCodeTv.setClickable(false);
        Request.login_forget_sendSmsCode(mobile, new MStringCallback() {
            @Override
            public void onSuccess(String result, int lastId, int id, String msg) {
                // If the activity is closing, no timer or toast is started and the button stays
                // unclickable.
                if (isFinishing()) {
                    return;
                }
                // The countdown runs 60000 ms with a 1000 ms interval on getCodeTv. It is kept in
                // codeTimer so onDestroy can cancel it.
                codeTimer = new CountDownTimerUtils(getCodeTv, 60000, 1000);
                codeTimer.start();
                easyToast.show();
                easyToast.setMessage(msg);
                // A separate 2000 ms timer closes the success toast after two seconds and makes
                // the button clickable again at that point; its onTick does nothing.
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

            @Override
            public void onError(int code, String msg) {
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(msg);
                    // After a failure the button is re-enabled at once so the user can retry.
                    getCodeTv.setClickable(true);
                }
            }
        });
    }

    /**
     * The mobile parameter shadows the field, so the bundle carries whichever number the caller
     * chose: the details value in mode 0, or the typed text otherwise.
     */
    private void verification(String mobile) {
        // The code is sent exactly as typed, and validation is left to the server.
        Request.login_forget_checkSmsCode(mobile, codeEt.getText().toString(), new MStringCallback() {
            @Override
            public void onSuccess(String result, int lastId, int id, String msg) {
                Bundle bundle = new Bundle();
                bundle.putString("mobile", mobile);
                goToAty(ForgetPassActivity.this, SetPassActivity.class, bundle);
            }

            @Override
            public void onError(int code, String msg) {
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(msg);
                }

            }
        });
    }

    /**
     * Same keyboard helper as in CheckPassActivity. It disables showing the keyboard on focus, by
     * reflection on API 11 and later or with TYPE_NULL before that, and then hides it using the
     * field's window token.
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Keep the soft keyboard from showing when the field gains focus
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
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
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // codeTimer is null unless a code was sent successfully; otherwise it is cancelled so it
        // stops updating the button after the activity is gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}
