/*
 * Runs the second step of binding a bank card. It takes the card number, bank identifiers and
 * phone from the launching extras, lets the user pick a province and city from the bundled
 * city.json and a branch from OpenSubbranchActivity, requests an SMS code, and then submits
 * everything with Request.user_bankCardBinding. The region and branch fields start empty and are
 * filled only by the picker and by onActivityResult, and binding() sends whatever they hold at
 * click time. On success it marks the stored user as bound, closes the screen registered as
 * "wirteBankInfoActivity", posts BankData(1) and finishes after two seconds.
 */
package com.daldanix.zhongtuoleague.my.wallet.bank.info;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.BankData;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.wallet.bank.info.open_bubbranch.OpenSubbranchActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.CountDownTimerUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;
import com.daldanix.zhongtuoleague.web.MyHtmlActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BindBankInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult for the branch screen and matched again in
     * onActivityResult.
     */
    private static final int OPEN_SUBBRANCH_CODE = 0;
    private LinearLayout return_layout;                                                 //返回键
    private EditText phoneEt, codeEt;                                                   //输入框
    private TextView getCodeTv, agreementTv, openSubbranchTv, bankNameTv, cardTypeTv,
            bindTv, openBankTv;                                                         //提示框
    /**
     * Values sent by binding(). They start as empty strings and stay empty until initData, the
     * region picker, the branch result or the agreement request assigns them.
     */
    private String bank_symbol = "", bank_code = "", bankprov = "", bankcity = "",
            bank_id = "", branch_bank_id = "", bank_branch = "", line_num = "",
            bound_agreement_title = "";                                                 //参数
    private CheckBox checkBox;                                                          //按钮
    private RelativeLayout openSubbranchLayout, layout, openBankLayout;
    private DialogToast dialogToast;                                                    //吐丝
    /**
     * Created only after an SMS code is sent successfully, and kept here so onDestroy can cancel a
     * running countdown.
     */
    private CountDownTimerUtils codeTimer;
    private EasyToast easyToast;                                                        //吐丝


    @Override
    protected int getLayout() {
        return R.layout.activity_bind_bank_info;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = (LinearLayout) bindView(R.id.activity_bind_bank_info_return_layout);
        phoneEt = (EditText) bindView(R.id.activity_bind_bank_info_phone_et);
        codeEt = (EditText) bindView(R.id.activity_bind_bank_info_code_et);
        bindTv = (TextView) bindView(R.id.activity_bind_bank_info_bind_tv);
        bankNameTv = (TextView) bindView(R.id.activity_bind_bank_info_name_tv);
        cardTypeTv = (TextView) bindView(R.id.activity_bind_bank_info_card_type_tv);
        checkBox = (CheckBox) bindView(R.id.activity_bind_bank_info_checkbox);
        openBankLayout = (RelativeLayout) bindView(R.id.activity_bind_bank_info_openBank_layout);
        openBankTv = (TextView) bindView(R.id.activity_bind_bank_info_openBank_tv);
        openSubbranchLayout = (RelativeLayout) bindView(R.id.activity_bind_bank_info_openSubbranch_layout);
        getCodeTv = (TextView) bindView(R.id.activity_bind_bank_info_getCode_tv);
        agreementTv = (TextView) bindView(R.id.activity_bind_bank_info_agreement_tv);
        openSubbranchTv = (TextView) bindView(R.id.activity_bind_bank_info_openSubbranch_tv);
        // The agreement box starts ticked, so the bind button proceeds unless the user unticks it.
        checkBox.setChecked(true);

        getCodeTv.setOnClickListener(this);
        agreementTv.setOnClickListener(this);
        openSubbranchLayout.setOnClickListener(this);
        openBankLayout.setOnClickListener(this);
        bindTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        // The hint is wrapped in a 15dip AbsoluteSizeSpan (true means the size is in dip), so the
        // hint size is set apart from the size of typed text.
        SpannableString ss = new SpannableString("请输入6位验证码");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeEt.setHint(new SpannedString(ss));

        SpannableString ss1 = new SpannableString("请输入银行预留手机号码");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);
        ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEt.setHint(new SpannedString(ss1));

        //初始化吐丝
        dialogToast = new DialogToast(this, R.style.dialog);
        // The error dialog cannot be closed by tapping outside it, while easyToast can be and is
        // also closed by the two-second timers below.
        dialogToast.setCanceledOnTouchOutside(false);
        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initData() {
        // Requires the launching intent to carry extras. The keys match the bundle that
        // WirteBankInfoActivity builds before opening this screen.
        Bundle bundle = getIntent().getExtras();
        String bank_name = bundle.getString("bank_name");
        String card_type = bundle.getString("card_type");
        bank_symbol = bundle.getString("bank_symbol");
        // bank_code holds the card number typed on the previous screen, not a bank identifier.
        bank_code = bundle.getString("bank_code");
        bank_id = bundle.getString("bank_id");
        String phone = bundle.getString("phone");
        phoneEt.setText(phone);
        bankNameTv.setText(bank_name);
        cardTypeTv.setText(card_type);
        // Fetches the agreement title for agreementTv. Errors are ignored, so the title stays ""
        // and the text view keeps its layout default.
        Request.init(new MStringCallback() {
            @Override
            public void onError(final int errorCode, final String errorMessage) {

            }

            @Override
            public void onSuccess(final String response, final int page, final int id, final String msg) {
                try {
                    // If parsing fails, bound_agreement_title keeps its previous value, which is
                    // "" on first load.
                    bound_agreement_title = new JSONObject(response).getString("bound_agreement_title");
                    agreementTv.setText(bound_agreement_title);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_bind_bank_info_agreement_tv:
                Bundle bundle = new Bundle();
                // The value "2" is passed under the "type" key, and MyHtmlActivity decides what it
                // selects.
                bundle.putString("type", "2");
                goToAty(BindBankInfoActivity.this, MyHtmlActivity.class,bundle);
                break;
            case R.id.activity_bind_bank_info_bind_tv:
                // Binding is allowed only while the box is ticked. Otherwise the dialog shows a
                // prompt ending with the agreement title, which is empty if the title request
                // failed.
                if (checkBox.isChecked()) {
                    binding();
                } else {
                    // The isFinishing check avoids showing a dialog on an activity that is
                    // closing.
                    if (!isFinishing()) {
                        dialogToast.show();
                        dialogToast.setMessage("请勾选我已阅读同意" + bound_agreement_title);
                    }
                }
                break;
            case R.id.activity_bind_bank_info_getCode_tv:
                getCode();
                break;
            case R.id.activity_bind_bank_info_openBank_layout:
                try {
                    ArrayList<Province> data = new ArrayList<>();
                    // The province list is read from assets and parsed with fastjson on each tap.
                    // Any read or parse exception is only logged, and no picker appears.
                    String json = ConvertUtils.toString(getAssets().open("city.json"));
                    data.addAll(JSON.parseArray(json, Province.class));
                    AddressPicker picker = new AddressPicker(BindBankInfoActivity.this, data);
                    picker.setSelectedItem("北京", "北京市", "海淀区");
                    picker.setTitleText("选择所在地区");
                    // With the county column hidden, only province and city are chosen, and the
                    // county argument below goes unused.
                    picker.setHideCounty(true);
                    picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                        @Override
                        public void onAddressPicked(Province province, City city, County county) {
                            // Picking province "北京" and city "北京市" shows "北京-北京市" and stores the
                            // two names separately for the branch search and the binding request.
                            openBankTv.setText(province.getName() + "-" + city.getName());
                            bankprov = province.getName();
                            bankcity = city.getName();
                        }
                    });
                    picker.show();
                } catch (Exception e) {
                    Log.d("2222222", e.getMessage());
                }
                break;
            case R.id.activity_bind_bank_info_openSubbranch_layout:
                Intent intent1 = new Intent();
                // The bank symbol and chosen region go to the branch screen. If no region was
                // picked, bankprov and bankcity are sent as "".
                intent1.putExtra("banksymbol", bank_symbol);
                intent1.putExtra("bankprov", bankprov);
                intent1.putExtra("bankcity", bankcity);
                intent1.setClass(this, OpenSubbranchActivity.class);
                startActivityForResult(intent1, OPEN_SUBBRANCH_CODE);
                break;
            case R.id.activity_bind_bank_info_return_layout:
                // Hides the keyboard for phoneEt before closing. That helper also stops the field
                // from opening the keyboard on focus.
                hideSystemSofeKeyboard(BindBankInfoActivity.this, phoneEt);
                finish();
                break;
        }
    }

    /**
     * Disables the code button until the request answers. An error re-enables it, but only while
     * the activity is not finishing.
     */
    private void getCode() {
        getCodeTv.setClickable(false);
        // The phone number is sent exactly as typed. No format or length check happens here.
        Request.user_sendSmsCode_bank(phoneEt.getText().toString(), new MStringCallback() {
            @Override
            public void onError(final int errorCode, final String errorMessage) {
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                    getCodeTv.setClickable(true);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // Sets a countdown on getCodeTv of 60000 ms with 1000 ms steps, which is 60 ticks.
                codeTimer = new CountDownTimerUtils(getCodeTv, 60000, 1000);
                codeTimer.start(); //倒计时
                if (!isFinishing()) {
                    easyToast.show();
                    easyToast.setMessage(msg);
                }
                // A 2000 ms timer whose only job is onFinish: it closes the toast and makes the
                // code button clickable again.
                new CountDownTimer(1000 * 2, 1000) {
                    @Override
                    public void onTick(final long l) {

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
     * Disables the bind button while the request is in flight. The error path re-enables it.
     */
    private void binding() {
        bindTv.setClickable(false);
        // The arguments are positional: card number, branch name, line number, province, city,
        // phone, bank id, branch id and SMS code, so their order must match the Request signature.
        Request.user_bankCardBinding(bank_code, bank_branch, line_num, bankprov, bankcity,
                phoneEt.getText().toString(), bank_id, branch_bank_id, codeEt.getText().toString(),
                new MStringCallback() {
                    @Override
                    public void onError(final int errorCode, final String errorMessage) {
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage(errorMessage);
                            bindTv.setClickable(true);
                        }
                    }

                    @Override
                    public void onSuccess(final String response, final int page, final int id, final String msg) {
                        if (!isFinishing()) {
                            easyToast.show();
                            easyToast.setMessage(msg);
                        }
                        MyUserBean myUserBean = UserInfoManager.getUserInfoBean();
                        // Saving the changed bean lets later reads through UserInfoManager see the
                        // card as bound.
                        myUserBean.setHas_bank(1); //1是已经绑定了
                        UserInfoManager.saveUserInfoBean(myUserBean);
                        new CountDownTimer(1000 * 2, 1000) {
                            @Override
                            public void onTick(final long l) {

                            }

                            @Override
                            public void onFinish() {
                                easyToast.cancel();
                                // Runs two seconds after success so the toast stays visible. It
                                // closes the card-entry screen registered under this key, notifies
                                // BankData subscribers, and then finishes this screen.
                                MyApplication.destoryActivity("wirteBankInfoActivity");
                                EventBus.getDefault().post(new BankData(1));
                                finish();
                                bindTv.setClickable(true);
                            }
                        }.start();
                    }
                });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null result intent is applied, and resultCode is not checked. If the branch
        // screen returns no intent, the earlier branch values stay.
        if (data != null) {
            switch (requestCode) {
                case OPEN_SUBBRANCH_CODE:
                    // getStringExtra returns null for a missing key, so these fields can become
                    // null and be sent that way by binding().
                    branch_bank_id = data.getStringExtra("branch_bank_id");
                    bank_branch = data.getStringExtra("branch_bank");
                    line_num = data.getStringExtra("line_num");
                    openSubbranchTv.setText(bank_branch);
                    break;
            }
        }
    }

    /**
     * On API 11 and above, calls EditText.setShowSoftInputOnFocus(false) through reflection, then
     * prints and ignores any exception. In every case it then asks InputMethodManager to hide the
     * keyboard for the field's window.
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
            // TYPE_NULL means no soft keyboard is shown for this field.
            edittext.setInputType(InputType.TYPE_NULL);
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // codeTimer stays null unless an SMS code was sent, hence the check.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}
