/*
 * Collects the holder's name, ID number and phone number for a bank card handed over by the
 * previous screen, and shows that card with the last four characters of its number. On confirm it
 * sends the three typed fields, with the card's id and number, to one of two server requests
 * chosen by the "type" extra. When type is 1 the request also carries the "mobile" extra; on
 * success it clears the saved login and token, closes several registered screens after two seconds
 * and opens the login screen. For any other type, success opens SetPayActivity instead. Errors
 * from either request appear in a dialog while the activity is not finishing.
 */
package com.daldanix.zhongtuoleague.my.set.check_pass;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.daldanix.zhongtuoleague.login.LoginActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.set.initial.SetPayActivity;
import com.daldanix.zhongtuoleague.request.GlobalCache;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.lang.reflect.Method;

/**
 * 功能：安全验证下一步界面
 */
public class SecurityVerificationNextActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private EditText nameEt;   //姓名
    private EditText idCardEt;   //身份证
    private EditText phoneEt;   //手机
    private TextView bankNameTv;    //银行名称
    private RelativeLayout layout;
    private TextView sureTv;    //确定键
    /**
     * Shows the server's success message; unlike dialogToast it closes on a touch outside it.
     */
    private EasyToast easyToast;
    /**
     * Shows request errors and stays up until dismissed, since outside touches do not cancel it.
     */
    private DialogToast dialogToast;
    /**
     * Card number from the "bankCode" extra; its last four characters label the card, and the full
     * value goes out with both requests.
     */
    private String bankCode = "";
    /**
     * Read with getInt, so it is 0 when the extra is absent; sent to the server as its decimal
     * string.
     */
    private int bank_id;
    /**
     * Stays "" unless type is 1, because initData reads the "mobile" extra only in that case.
     */
    private String mobile = "";
    /**
     * Picks the request on confirm: 1 calls change(), any other value, including 0 from a missing
     * extra, calls sure().
     */
    private int type;
    @Override
    protected int getLayout() {
        return R.layout.activity_security_verification_next;
    }

    @Override
    protected void initView() {
        // Registers this activity with MyApplication under a string key, the same kind of key
        // change() later passes to destoryActivity to close other screens.
        MyApplication.addDestoryActivity(this,"securityVerificationNextActivity");
        // White status bar with dark icons; fitsSystemWindows keeps the content below the bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = bindView(R.id.activity_security_verification_next_return_layout);
        sureTv = bindView(R.id.activity_security_verification_next_sure_tv);
        nameEt = bindView(R.id.activity_security_verification_next_name_et);
        idCardEt = bindView(R.id.activity_security_verification_next_idCard_et);
        phoneEt = bindView(R.id.activity_security_verification_next_phone_et);
        bankNameTv = bindView(R.id.activity_security_verification_next_bank_name_tv);
        sureTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        //给指定控件的hint属性添加一个SpannableString
        SpannableString ss = new SpannableString("请输入完整姓名");
        //设置hint字体大小
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);//true表示sp
        // The span runs from 0 to the hint's full length, so the whole hint is drawn at 15 sp
        // whatever text size the EditText uses.
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameEt.setHint(new SpannedString(ss));

        //给指定控件的hint属性添加一个SpannableString
        SpannableString ss1 = new SpannableString("请输入证件号");
        //设置hint字体大小
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);//true表示sp
        // Same whole-length 15 sp hint as the name field.
        ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        idCardEt.setHint(new SpannedString(ss1));

        //给指定控件的hint属性添加一个SpannableString
        SpannableString ss2 = new SpannableString("请输入银行预留手机号");
        //设置hint字体大小
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(15, true);//true表示sp
        // Same whole-length 15 sp hint as the name field.
        ss2.setSpan(ass2, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEt.setHint(new SpannedString(ss2));

        dialogToast = new DialogToast(SecurityVerificationNextActivity.this,R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        easyToast = new EasyToast(SecurityVerificationNextActivity.this,R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initData() {
        // Expects the launching intent to carry bankName, cardType, bankCode, bank_id and type;
        // getInt returns 0 for a missing int key.
        Bundle bundle = getIntent().getExtras();
        String bankName = bundle.getString("bankName");
        String cardType = bundle.getString("cardType");
        bankCode = bundle.getString("bankCode");
        bank_id = bundle.getInt("bank_id");
        type = bundle.getInt("type");
        if(type == 1){
            mobile = bundle.getString("mobile");
        }
        // Only numbers longer than four characters get a label. For example, bankCode
        // "6222020012345678" with bankName "X" and cardType "Y" gives tail "5678" and label "X  Y
        // (5678)"; shorter numbers leave the layout's text in bankNameTv.
        if(bankCode.length() > 4){
            String cardTail = bankCode.substring(bankCode.length() - 4,bankCode.length());
            bankNameTv.setText(bankName + "  " + cardType + "  (" + cardTail + ")");
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_security_verification_next_return_layout:
                // Hides the keyboard through nameEt's window before closing, so it does not stay
                // up over the previous screen.
                hideSystemSofeKeyboard(SecurityVerificationNextActivity.this, nameEt);
                finish();
                break;
            case R.id.activity_security_verification_next_sure_tv:
                if(type == 1){
                    change();
                }else {
                    sure();
                }
                break;
        }
    }

    /**
     * 更换手机号
     */
    private void change() {
        // Sends bank_id as a string, the card number, the three fields exactly as entered, and the
        // mobile read in initData.
        Request.user_safety_change(String.valueOf(bank_id), bankCode, nameEt.getText().toString(),
                idCardEt.getText().toString(),phoneEt.getText().toString(), mobile, new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // Skips the dialog when the activity is already finishing, so no dialog is
                        // shown on a window that is going away.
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
                        // 2000 ms in total with 1000 ms ticks; onTick does nothing, so the success
                        // message stays up for two seconds before onFinish runs the logout steps.
                        new CountDownTimer(2000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {}
                            @Override
                            public void onFinish() {
                                easyToast.cancel();
                                // Closes the screens registered under these keys through
                                // MyApplication.
                                MyApplication.destoryActivity("mainActivity");
                                MyApplication.destoryActivity("setActivity");
                                MyApplication.destoryActivity("changePhoneActivity");
                                MyApplication.destoryActivity("sureChangeActivity");
                                MyApplication.destoryActivity("securityVerificationActivity");
                                // Overwrites the stored login user and password with empty
                                // strings.
                                SPUtils.put(SecurityVerificationNextActivity.this,"login_user","");
                                SPUtils.put(SecurityVerificationNextActivity.this,"login_password","");
                                goToAty(SecurityVerificationNextActivity.this,LoginActivity.class);
                                // Empties the token held by GlobalCache after the login screen has
                                // been started.
                                GlobalCache.writeToken("");
                                finish();
                            }
                        }.start();
                    }
                });
    }

    /**
     * Same request fields as change() except the mobile. On success it opens SetPayActivity with
     * an empty "pass" string and does not finish this activity, so back returns here.
     */
    private void sure() {
        Request.user_safety(String.valueOf(bank_id), bankCode, nameEt.getText().toString(),
                idCardEt.getText().toString(),phoneEt.getText().toString(), new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if(!isFinishing()){
                            dialogToast.show();
                            dialogToast.setMessage(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        Bundle bundle = new Bundle();
                        bundle.putString("pass","");
                        goToAty(SecurityVerificationNextActivity.this,SetPayActivity.class,bundle);
                    }
                });
    }


    /**
     * On API 10 or lower it sets the field's input type to TYPE_NULL. On later versions it calls
     * setShowSoftInputOnFocus(false) by reflection, printing and ignoring any exception. In every
     * case it then closes the keyboard shown for the field's window. The field keeps the change
     * afterwards, which matters little here because each caller finishes the activity right after.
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

        // INPUT_METHOD_SERVICE is used unqualified because the activity inherits it from Context;
        // flag 0 means no extra hide conditions.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
