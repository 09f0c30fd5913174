/*
 * Takes a new login password twice and sends both entries, with the "mobile" extra, to the
 * server's set-new-password request. Each field has a clear icon that a text watcher shows only
 * while the field holds text, and tapping it empties the field. On success the server message
 * stays up for two seconds. Then the keyboard is hidden, several registered screens are closed by
 * key, the cached token is emptied, and the login screen opens with setNewPass true before this
 * screen finishes. Errors appear in a dialog unless the activity is finishing.
 */
package com.daldanix.zhongtuoleague.my.set.check_pass;

import android.content.Context;
import android.os.Build;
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
import com.daldanix.zhongtuoleague.login.LoginActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.GlobalCache;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.lang.reflect.Method;

/**
 * 功能：设置登陆密码
 */
public class SetPassActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private EditText passEt;
    private EditText sureEt;
    private TextView sureTv;
    private EasyToast easyToast;
    /**
     * Clear icon for passEt; its visibility follows whether passEt is empty.
     */
    private ImageView imageView;
    /**
     * Clear icon for sureEt, driven the same way by sureEt's text.
     */
    private ImageView imageView1;
    private RelativeLayout layout;
    private DialogToast dialogToast;
    /**
     * Filled from the "mobile" extra in initData and sent as the account key with the new
     * password.
     */
    private String mobile = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_set_pass;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = bindView(R.id.activity_set_pass_return_layout);
        passEt = bindView(R.id.activity_set_pass_et);
        sureEt = bindView(R.id.activity_set_pass_et1);
        sureTv = bindView(R.id.activity_set_pass_sure_tv);
        imageView = bindView(R.id.activity_set_pass_iv);
        imageView1 = bindView(R.id.activity_set_pass_iv1);

        imageView1.setOnClickListener(this);
        imageView.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        //给指定控件的hint属性添加一个SpannableString
        SpannableString ss = new SpannableString("请输入新密码");
        //设置hint字体大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);//true表示sp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        passEt.setHint(new SpannedString(ss));

        //给指定控件的hint属性添加一个SpannableString
        SpannableString ss1 = new SpannableString("请确认新密码");
        //设置hint字体大小
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);//true表示sp
        ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sureEt.setHint(new SpannedString(ss1));

        // Only afterTextChanged acts. Any non-empty text, even a single space, shows the icon, and
        // deleting the last character hides it; before the first edit, visibility comes from the
        // layout.
        passEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String originText = editable.toString();
                if("".equals(originText)){
                    imageView.setVisibility(View.GONE);
                }else{
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same show and hide rule as the first field, applied to imageView1.
        sureEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String originText = editable.toString();
                if("".equals(originText)){
                    imageView1.setVisibility(View.GONE);
                }else{
                    imageView1.setVisibility(View.VISIBLE);
                }
            }
        });

        easyToast = new EasyToast(SetPassActivity.this,R.style.my_dialog);
        // Unlike the verification screen's toast, this one ignores outside touches, so the message
        // stays for the full two-second wait.
        easyToast.setCanceledOnTouchOutside(false);

        dialogToast = new DialogToast(SetPassActivity.this,R.style.dialog);
        // Error dialog that must be dismissed explicitly.
        dialogToast.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // getString returns null if the extra is absent, and that value goes straight into the
        // request.
        mobile = bundle.getString("mobile");
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_set_pass_iv:
                // setText("") fires the watcher, which hides the icon; length is then 0, so the
                // cursor sits at the start.
                passEt.setText("");
                passEt.setSelection(passEt.length());
                break;
            case R.id.activity_set_pass_iv1:
                // Same clear-and-reset as the first field, for the confirmation entry.
                sureEt.setText("");
                sureEt.setSelection(sureEt.length());
                break;
            case R.id.activity_set_pass_return_layout:
                // Hides the keyboard through passEt's window before closing.
                hideSystemSofeKeyboard(SetPassActivity.this, passEt);
                finish();
                break;
            case R.id.activity_set_pass_sure_tv:
                sure();
                break;
        }
    }

    /**
     * 确定修改
     */
    private void sure() {
        // Sends mobile, the new password and its confirmation exactly as typed; the server's reply
        // decides between onError and onSuccess.
        Request.login_setNewPwd(mobile, passEt.getText().toString(),
                sureEt.getText().toString(), new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Guarded by isFinishing, so a reply that arrives after the user has left
                        // shows no dialog.
                        if(!isFinishing()){
                            dialogToast.show();
                            dialogToast.setMessage(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        if(!isFinishing()){
                            easyToast.show();
                            easyToast.setMessage(msg);
                        }
                        // 2000 ms with 1000 ms ticks; the empty onTick means only onFinish
                        // matters, two seconds after success.
                        new CountDownTimer(2000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                            }

                            @Override
                            public void onFinish() {
                                easyToast.cancel();
                                // Hides the keyboard before the other screens close and the login
                                // screen opens.
                                hideSystemSofeKeyboard(SetPassActivity.this, passEt);
                                MyApplication.destoryActivity("mainActivity");
                                MyApplication.destoryActivity("setActivity");
                                MyApplication.destoryActivity("accountSecurityActivity");
                                MyApplication.destoryActivity("checkPassActivity");
                                MyApplication.destoryActivity("forgetPassActivity");
                                // Empties the cached token before LoginActivity starts.
                                GlobalCache.writeToken("");
                                Bundle bundle = new Bundle();
                                // Passes setNewPass true in the bundle to LoginActivity.
                                bundle.putBoolean("setNewPass", true);
                                goToAty(SetPassActivity.this, LoginActivity.class, bundle);
                                finish();
                            }
                        }.start();
                    }
                });
    }

    /**
     * Same keyboard helper as in SecurityVerificationNextActivity: TYPE_NULL on API 10 or lower,
     * otherwise reflective setShowSoftInputOnFocus(false) with exceptions printed and ignored,
     * then the keyboard for the field's window is closed.
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            }catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
