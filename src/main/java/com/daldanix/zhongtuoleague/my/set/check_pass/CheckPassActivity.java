/*
 * Screen that checks the user's current login password before a new one may be set. initView wires
 * the views and a watcher that shows the clear icon only while the field has text. initData copies
 * the signed-in user's mobile number into the mobile field. Tapping next sends the typed password
 * to Request.login_check_login_pwd; on success it opens SetPassActivity with that number, and on
 * failure it shows the server message in a dialog. The forget view opens ForgetPassActivity with
 * type 0, and the return view hides the keyboard before closing.
 */
package com.daldanix.zhongtuoleague.my.set.check_pass;

import android.content.Context;
import android.os.Bundle;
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
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;

import java.lang.reflect.Method;

public class CheckPassActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private EditText passEt;
    private ImageView imageView;
    private TextView forgetTv,nextTv;
    private RelativeLayout layout;
    private DialogToast dialogToast;
    /**
     * Number forwarded to SetPassActivity; it stays empty when UserInfoManager returns no user
     * bean.
     */
    private String mobile = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_check_pass;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this, "checkPassActivity");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.forger_color)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = (LinearLayout) bindView(R.id.activity_check_pass_return_layout);
        passEt = (EditText) bindView(R.id.activity_check_pass_et);
        imageView = (ImageView) bindView(R.id.activity_check_pass_iv);
        forgetTv = (TextView) bindView(R.id.activity_check_pass_forget_tv);
        nextTv = (TextView) bindView(R.id.activity_check_pass_next_tv);
        nextTv.setOnClickListener(this);
        imageView.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        forgetTv.setOnClickListener(this);

        // The hint is wrapped in a 15dip AbsoluteSizeSpan over its whole length, so the hint's
        // size does not depend on the text size set on the field.
        SpannableString ss = new SpannableString("请输入当前登录密码");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        dialogToast = new DialogToast(this, R.style.dialog);
        // The error dialog cannot be dismissed by tapping outside it.
        dialogToast.setCanceledOnTouchOutside(false);

        passEt.setHint(new SpannedString(ss));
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
                // An empty field hides the clear icon; any text, even a single space, shows it.
                if ("".equals(originText)) {
                    imageView.setVisibility(View.GONE);
                }else {
                    imageView.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    protected void initData() {
        MyUserBean myUserBean = UserInfoManager.getUserInfoBean();
        if (myUserBean != null){
            mobile = myUserBean.getMobile();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_check_pass_return_layout:
                // The keyboard is hidden while the field's window token is still valid, before
                // finish() tears the window down.
                hideSystemSofeKeyboard(this, passEt);
                finish();
                break;
            case R.id.activity_check_pass_iv:
                // Clearing the text fires afterTextChanged, which hides the clear icon again; the
                // cursor then lands at offset 0.
                passEt.setText("");
                passEt.setSelection(passEt.length());
                break;
            case R.id.activity_check_pass_next_tv:
                next();
                break;
            case R.id.activity_check_pass_forget_tv:
                Bundle bundle = new Bundle();
                // type 0 tells ForgetPassActivity to lock the phone field and use the account's
                // own number instead of a typed one.
                bundle.putInt("type",0);
                goToAty(this, ForgetPassActivity.class,bundle);
                break;
        }
    }
    private void next(){
        // The password is sent exactly as typed, with no local check for empty input, so the
        // server decides whether it matches.
        Request.login_check_login_pwd(passEt.getText().toString(), new MStringCallback() {
            @Override
            public void onSuccess(String result, int lastId, int id, String msg) {
                Bundle bundle = new Bundle();
                bundle.putString("mobile",mobile);
                goToAty(CheckPassActivity.this, SetPassActivity.class,bundle);
            }
            @Override
            public void onError(int code, String msg) {
                // The dialog is skipped once the activity is finishing, because its window is
                // going away.
                if (!isFinishing()){
                    dialogToast.show();
                    dialogToast.setMessage(msg);
                }
            }
        });
    }
    /**
     * Hides the soft keyboard for editText and stops it from reappearing when the field regains
     * focus. On API 11 and later it calls setShowSoftInputOnFocus(false) by reflection; if that
     * method is absent or the call throws, the exception is printed and the keyboard is still
     * hidden below. Before API 11 the field's input type becomes TYPE_NULL instead.
     */
    public static void hideSystemSofeKeyboard(Context context,EditText editText){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Keep the soft keyboard from showing when the field gains focus
            try{
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            }catch(SecurityException e){
                e.printStackTrace();
            }catch (NoSuchMethodException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            editText.setInputType(InputType.TYPE_NULL);
        }
        // hideSoftInputFromWindow with flags 0 hides the keyboard however it was opened, not only
        // when it was shown implicitly.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(),0);
    }
}
