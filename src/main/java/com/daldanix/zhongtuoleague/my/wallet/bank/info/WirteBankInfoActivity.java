/*
 * Runs the first step of binding a bank card, where the user enters a card number and the
 * bank-reserved phone. Once the number is long enough, each edit sends Request.user_selectBank and
 * stores the returned bank id, name, card type and symbol in fields. The next button checks only
 * that both inputs are non-empty, then passes those fields and the typed values to
 * BindBankInfoActivity. The activity registers itself with MyApplication as
 * "wirteBankInfoActivity", so BindBankInfoActivity can close it after a successful binding.
 */
package com.daldanix.zhongtuoleague.my.wallet.bank.info;

import android.content.Context;
import android.os.Build;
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

import org.json.JSONException;
import org.json.JSONObject;

public class WirteBankInfoActivity extends BaseActivity implements View.OnClickListener {
    //布局文件
    private LinearLayout return_layout;                                                         //返回键
    private TextView nextTv;
    private TextView realNameTv;                                                                //真实姓名
    private EditText numberEt, phoneEt;                                                         //输入框
    /**
     * Filled by the card lookup. They stay "" while no lookup has succeeded, and an error resets
     * all four to "".
     */
    private String bank_name = "", card_type = "", bank_symbol = "", bank_id = "";
    private DialogToast dialogToast; //吐丝
    private RelativeLayout layout;                                                              //点击布局

    @Override
    protected int getLayout() {
        return R.layout.activity_wirte_bank_info;
    }

    @Override
    protected void initView() {
        // The key must match the one BindBankInfoActivity passes to MyApplication.destoryActivity,
        // or this screen stays open after binding.
        MyApplication.addDestoryActivity(this, "wirteBankInfoActivity");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = (LinearLayout) bindView(R.id.activity_wirte_bank_info_return_layout);
        numberEt = (EditText) bindView(R.id.activity_wirte_bank_info_number_et);
        phoneEt = (EditText) bindView(R.id.activity_wirte_bank_info_phone_et);
        nextTv = (TextView) bindView(R.id.activity_wirte_bank_info_next_tv);
        realNameTv = (TextView) bindView(R.id.activity_wirte_bank_info_realName_tv);

        nextTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        SpannableString ss = new SpannableString("请输入持卡人卡号");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The hint is wrapped in a 15dip span so its size is set apart from typed text.
        numberEt.setHint(new SpannedString(ss));

        SpannableString ss1 = new SpannableString("请输入银行预留手机号码");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);
        ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEt.setHint(new SpannedString(ss1));

        //初始化吐丝
        dialogToast = new DialogToast(this, R.style.dialog);
        // The error dialog stays open on outside taps and is closed only through the dialog
        // itself.
        dialogToast.setCanceledOnTouchOutside(false);
        numberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                // The lookup runs only once the text is longer than 15 characters, so from the
                // 16th character on. Each later edit sends another request. An error clears the
                // bank fields.
                if (editable.toString().length() > 15) {
                    Request.user_selectBank(numberEt.getText().toString(), new MStringCallback() {
                        @Override
                        public void onError(final int errorCode, final String errorMessage) {
                            bank_id = "";
                            bank_name = "";
                            card_type = "";
                            bank_symbol = "";
                        }

                        @Override
                        public void onSuccess(final String response, final int page, final int id, final String msg) {
                            try {
                                // Each line parses the response again. If a key is missing, the
                                // JSONException stops at that line: earlier fields keep the new
                                // values and later ones keep their previous values, so a missing
                                // "card_type" leaves the old card_type and bank_symbol.
                                bank_id = new JSONObject(response).getString("id");
                                bank_name = new JSONObject(response).getString("bank_name");
                                card_type = new JSONObject(response).getString("card_type");
                                bank_symbol = new JSONObject(response).getString("bank_symbol");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Shows a masked real name when user info exists. A name "ABC" becomes "**C", a
        // one-character name is shown as is, and an empty name shows nothing.
        MyUserBean myUserBean = UserInfoManager.getUserInfoBean();
        if (myUserBean != null) {
            String real_name = myUserBean.getRealname();
            if (real_name.length() > 1) {
                // substring(length - 1, length) takes only the last character.
                String str = real_name.substring(real_name.length() - 1, real_name.length());
                realNameTv.setText("**" + str);
            } else {
                realNameTv.setText(real_name);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_wirte_bank_info_return_layout:
                hideSystemSofeKeyboard(this, numberEt);
                finish();
                break;
            case R.id.activity_wirte_bank_info_next_tv:
                // Only emptiness is checked. The bank fields may still be "" if no lookup
                // succeeded, and they are passed on unchanged.
                if (!"".equals(numberEt.getText().toString())) {
                    if (!"".equals(phoneEt.getText().toString())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("bank_name", bank_name);
                        bundle.putString("card_type", card_type);
                        bundle.putString("bank_symbol", bank_symbol);
                        bundle.putString("bank_id", bank_id);
                        // The card number travels under the key "bank_code", which
                        // BindBankInfoActivity sends as the card number in its binding request.
                        bundle.putString("bank_code", numberEt.getText().toString());
                        bundle.putString("phone", phoneEt.getText().toString());
                        // This screen is not finished here. It stays registered so
                        // BindBankInfoActivity can close it after binding.
                        goToAty(WirteBankInfoActivity.this, BindBankInfoActivity.class, bundle);
                    } else {
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage("请输入预留手机号");
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        dialogToast.show();
                        dialogToast.setMessage("请输入持卡人卡号");
                    }
                }
                break;
        }
    }

    /**
     * Works the same as the copy in BindBankInfoActivity. After the reflective call the field no
     * longer opens the keyboard on focus, and the keyboard is then hidden for the field's window.
     */
    public static void hideSystemSofeKeyboard(Context context, EditText edittext) {
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Class<EditText> cls = EditText.class;
                Method method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(edittext, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            edittext.setInputType(InputType.TYPE_NULL);
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }
}
