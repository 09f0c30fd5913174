/*
 * Screen for withdrawing part or all of an available balance, which arrives as the "balance"
 * string extra, to a bank card. initData runs three requests: one shows or hides the tax recharge
 * link and limit row, one loads the agreement title, and one shows the first saved card. onResume
 * refreshes the tax limit and, from stored user info, shows either the card row (layout1) or the
 * add-card row (layout2). Pressing withdraw checks the agreement box, the amount against the
 * balance and has_bank, then setApply sends the request and opens CashWithdrawalPayFragment. The
 * fragment reports back through the CloseLinster methods, which can open TaxDialog or pass the
 * results to CompleteCashWithdrawalActivity; bank_id, withdraw_tax_status and tax_deduction are
 * shared across these steps.
 */
package com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.BankData;
import com.daldanix.zhongtuoleague.home.help_center.HelpCenterActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.wallet.bank.BankBean;
import com.daldanix.zhongtuoleague.my.wallet.bank.info.WirteBankInfoActivity;
import com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal.tax_recharge.TaxRechargeActivity;
import com.daldanix.zhongtuoleague.my.wallet.select_bank.SelectBankActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.CashierInputFilter;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.web.MyHtmlActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as click handler for its own views, as listener for the pay fragment's callbacks and as
 * listener for TaxDialog button presses.
 */
public class CashWithdrawalActivity extends BaseActivity implements View.OnClickListener, CashWithdrawalPayFragment.CloseLinster, TaxDialog.OnTaxListener {

    private LinearLayout return_layout;
    private EditText priceEt;//金额
    private ImageView arrowIv;//箭头
    private TextView banakNameTv, bankTypeTv;//银行名字，类型
    private ImageView cashWithdrawalIv;//提现按钮
    private TextView problemTv;//遇到问题
    private TextView rechargeTv;//充值开票费处点击充值
    /**
     * Kept exactly as passed in, so it may contain thousands separators; commas are removed before
     * it is parsed or copied into the field.
     */
    private String balance = "";//可提现总额度
    private TextView balanceTv;
    private TextView allTv;//全部提现
    private TextView limitTv, agreementTv;//个税筹金额  协议跳转
    private RelativeLayout layout, layout1, layout2;//layout是提现按钮处的布局   layout1是有银行卡处的布局  layout2是无银行卡
    private TaxDialog taxDialog;//提示添加银行卡或者前往充值开票费的弹窗
    private DialogToast dialogToast;//通用弹窗
    private CashWithdrawalPayFragment cashWithdrawalPayFragment;//提现的支付信息弹窗
    /**
     * Request code for SelectBankActivity, matched again in onActivityResult.
     */
    private static final int BANK_CODE = 0x00;//跳转到银行列表返回码
    /**
     * Set from the first card in getBankList or from the SelectBankActivity result, and sent with
     * the apply request; it stays 0 until one of these arrives.
     */
    private int bank_id;//银行id
    /**
     * Filled only by a successful apply response in setApply and then forwarded to the completion
     * screen, so it is 0 before any apply succeeds.
     */
    private int withdraw_tax_status;//税筹充值开关
    /**
     * Read from the withdraw status response; passed both to the pay fragment and to the
     * completion screen.
     */
    private int tax_deduction;
    private LinearLayout limitLayout;
    private ImageView bankIv;
    private CheckBox checkBox;
    /**
     * Empty until Request.init answers, so an early unchecked-box message shows no title.
     */
    private String cloud_agreement_title = "";

    /**
     * "0" means no card. The default blocks withdrawal when no user info is stored, because
     * onResume only overwrites it when the user bean is non-null.
     */
    private String has_bank = "0";

    @Override
    protected int getLayout() {
        return R.layout.activity_cash_withdrawal;
    }

    @Override
    protected void initView() {
        // Must be paired with the unregister in onDestroy; without it getEventBus never receives
        // BankData events.
        EventBus.getDefault().register(this);
        MyApplication.addDestoryActivity(this, "cashWithdrawalActivity");
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = bindView(R.id.activity_cash_withdrawal_return_layout);
        layout1 = bindView(R.id.activity_cash_withdrawal_layout1);
        priceEt = bindView(R.id.activity_cash_withdrawal_price_et);
        arrowIv = bindView(R.id.activity_cash_withdrawal_arrow_iv);
        banakNameTv = bindView(R.id.activity_cash_withdrawal_bank_name_tv);
        bankTypeTv = bindView(R.id.activity_cash_withdrawal_bank_type_tv);
        cashWithdrawalIv = bindView(R.id.activity_cash_withdrawal_iv);
        problemTv = bindView(R.id.activity_cash_withdrawal_problem_tv);
        rechargeTv = bindView(R.id.activity_cash_withdrawal_recharge_tv);
        balanceTv = bindView(R.id.activity_cash_withdrawal_balance_tv);
        allTv = bindView(R.id.activity_cash_withdrawal_all_tv);
        limitTv = bindView(R.id.activity_cash_withdrawal_limit_tv);
        layout2 = bindView(R.id.activity_cash_withdrawal_layout2);
        limitLayout = bindView(R.id.activity_cash_withdrawal_limit_layout);
        bankIv = bindView(R.id.activity_cash_withdrawal_bank_logo);
        checkBox = bindView(R.id.activity_cash_withdrawal_checkbox);
        agreementTv = bindView(R.id.activity_cash_withdrawal_agreement_tv);
        agreementTv.setOnClickListener(this);
        layout2.setOnClickListener(this);
        allTv.setOnClickListener(this);
        rechargeTv.setOnClickListener(this);
        problemTv.setOnClickListener(this);
        cashWithdrawalIv.setOnClickListener(this);
        arrowIv.setOnClickListener(this);
        layout1.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        //修改提现页面editext是hint的字体大小
        SpannableString ss = new SpannableString("请输入金额");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceEt.setHint(new SpannedString(ss));//设置hint
        dialogToast = new DialogToast(this, R.style.dialog);//弹窗
        dialogToast.setCanceledOnTouchOutside(false);
        taxDialog = new TaxDialog(this, R.style.dialog);//没银行卡和充值手续费的弹窗
        taxDialog.setCanceledOnTouchOutside(false);
        taxDialog.setOnTaxListener(this);
        // Starts ticked, so the agreement counts as accepted unless the user unticks it.
        checkBox.setChecked(true);
        // setFilters replaces any filters set in the layout, leaving CashierInputFilter as the
        // only one.
        InputFilter[] filters = {new CashierInputFilter()};
        priceEt.setFilters(filters);
        priceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // arrowIv doubles as the clear button, so it is shown only while the field holds
                // text.
                String originText = editable.toString();
                if ("".equals(originText)) {
                    arrowIv.setVisibility(View.GONE);
                } else {
                    arrowIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        //可体现金额参数
        balance = getIntent().getExtras().getString("balance");
        // Shows the raw string, commas included.
        balanceTv.setText("可提现金额" + balance + "元,");
        Request.user_withdraw_status(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(String requestResult, int dataId, int count, String tag) {
                try {
                    // tax_status 0 hides both the recharge link and the limit row; any other value
                    // shows them.
                    int tax_status = new JSONObject(requestResult).getInt("tax_status");
                    //用户税筹扣款开关 0:关闭，1：开启
                    tax_deduction = new JSONObject(requestResult).getInt("tax_deduction");
                    if (tax_status == 0) {//隐藏税筹充值及额度
                        rechargeTv.setVisibility(View.GONE);
                        limitLayout.setVisibility(View.GONE);
                    } else {//显示税筹充值及额度
                        rechargeTv.setVisibility(View.VISIBLE);
                        limitLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Its only use here is the agreement title, shown on agreementTv and reused in the
        // unchecked-box message.
        Request.init(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(String requestResult, int dataId, int count, String tag) {
                try {
                    cloud_agreement_title = new JSONObject(requestResult).getString("cloud_agreement_title");
                    agreementTv.setText(cloud_agreement_title);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //获取银行列表的接口
        getBankList();
    }

    //获取银行列表的接口
    private void getBankList() {
        Request.user_userbank_list(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(String requestResult, int dataId, int count, String tag) {
                // Gson reads the response as a JSON array of BankBean.
                List<BankBean> list = JsonUtils.getGson().fromJson(requestResult, new TypeToken<ArrayList<BankBean>>() {
                }.getType());

                // Only the first card is shown. An empty list leaves the views as laid out and
                // bank_id unchanged.
                if (list.size() > 0) {
                    banakNameTv.setText(list.get(0).getBank_name());
                    String bankCode = list.get(0).getBank_code();
                    String cardType = list.get(0).getCard_type();
                    String icon = list.get(0).getIcon();
                    // An empty icon URL skips the Picasso load, keeping the current logo.
                    if (!"".equals(icon)) {
                        Picasso.with(CashWithdrawalActivity.this).load(icon).into(bankIv);
                    }
                    // Example: bankCode "6222021234567890" gives "7890" as the tail; codes of four
                    // characters or fewer leave bankTypeTv untouched.
                    if (bankCode.length() > 4) {
                        String str = bankCode.substring(bankCode.length() - 4, bankCode.length());
                        bankTypeTv.setText("尾号" + str + "  " + cardType);
                    }
                    bank_id = list.get(0).getId();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        //税筹明细limit
        Request.user_taxreceipt_limit(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(String requestResult, int dataId, int count, String tag) {
                try {
                    String taxreceipt_limit = new JSONObject(requestResult).getString("taxreceipt_limit");
                    limitTv.setText(taxreceipt_limit);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Read again on every resume, so adding a card elsewhere switches from layout2 to layout1
        // when the user returns.
        MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
        if (userInfoBean != null) {
            has_bank = String.valueOf(userInfoBean.getHas_bank());
            //判断是否显示无银行卡的布局
            if ("0".equals(has_bank)) {
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);
            } else {
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_cash_withdrawal_return_layout://关闭按钮
                //隐藏键盘
                hideSystemSofeKeyboard(this, priceEt);
                finish();
                break;
            case R.id.activity_cash_withdrawal_all_tv://全部提现处点击
                // Example: "1,234.50" becomes "1234.50" in the field, and the caret is then moved
                // to its end.
                String str = balance.replace(",", "");
                priceEt.setText("" + str);
                priceEt.setSelection(priceEt.length());
                break;
            // Clearing the field also hides this arrow through the text watcher.
            case R.id.activity_cash_withdrawal_arrow_iv://输入框处箭头 x号
                priceEt.setText("");
                priceEt.setSelection(priceEt.length());
                break;
            case R.id.activity_cash_withdrawal_layout1://提现的银行卡布局
                Intent intent = new Intent();
                intent.setClass(this, SelectBankActivity.class);
                // The chosen card comes back in onActivityResult under BANK_CODE.
                startActivityForResult(intent, BANK_CODE);
                break;
            case R.id.activity_cash_withdrawal_iv://提现按钮处
                // Checks run in this order: agreement box, amount against balance, then card
                // presence; setApply runs only when all three pass, and each failure shows its own
                // message.
                if (checkBox.isChecked()) {
                    String str1 = balance.replace(",", "");
                    double balVal = Double.parseDouble(str1);//余额
                    double inputMoney;//输入的金额
                    // Empty input counts as 0, which passes the balance check and card check; the
                    // request is still sent, and the empty field is caught when the response
                    // arrives in setApply.
                    if ("".equals(priceEt.getText().toString())) {
                        inputMoney = Double.parseDouble("0");
                    } else
                        inputMoney = Double.parseDouble(priceEt.getText().toString());
                    //只有输入的金额小于最大金额的时候才能提现
                    if (inputMoney <= balVal) {
                        //个人中心没添加银行卡时无法提现
                        if ("0".equals(has_bank)) {
                            if (!isFinishing()) {
                                dialogToast.show();
                                dialogToast.setMessage("请输入添加银行卡");
                            }
                        } else {
                            setApply();
                        }
                    } else {
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage("提现金额不能大于可用余额");
                        }
                    }
                } else {
                    if (!isFinishing()) {
                        dialogToast.show();
                        dialogToast.setMessage("请勾选我已阅读同意" + cloud_agreement_title);
                    }
                }

                break;
            case R.id.activity_cash_withdrawal_recharge_tv://充值手续费的点击
                goToAty(this, TaxRechargeActivity.class);
                break;
            case R.id.activity_cash_withdrawal_problem_tv://遇到问题的点击
                goToAty(this, HelpCenterActivity.class);
                break;
            case R.id.activity_cash_withdrawal_layout2://无银行卡的布局
                goToAty(this, WirteBankInfoActivity.class);
                break;
            // Opens MyHtmlActivity with "type" set to "3" in its bundle.
            case R.id.activity_cash_withdrawal_agreement_tv:
                Bundle bundle = new Bundle();
                bundle.putString("type", "3");
                goToAty(this, MyHtmlActivity.class, bundle);

                break;
            default:
                break;

        }
    }

    //有银行卡之后进行提现申请调起dialog
    private void setApply() {
        // Disabled while the request is in flight so repeated taps cannot send duplicate
        // applications; it is turned back on in the error, success and JSON-failure paths.
        cashWithdrawalIv.setClickable(false);
        // The amount is sent as typed text and bank_id as a string; the server returns the fee and
        // tax figures.
        Request.user_withdraw_apply(priceEt.getText().toString(), String.valueOf(bank_id), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMsg);
                    cashWithdrawalIv.setClickable(true);
                }
            }

            @Override
            public void onSuccess(String requestResult, int dataId, int count, String tag) {
                try {
                    //提现金额
                    String withdraw_money = new JSONObject(requestResult).getString("withdraw_money");
                    //手续费
                    String withdraw_fee = new JSONObject(requestResult).getString("withdraw_fee");
                    //税筹金额
                    String withdraw_tax = new JSONObject(requestResult).getString("withdraw_tax");
                    //提现到哪家银行
                    String user_bank_code = new JSONObject(requestResult).getString("user_bank_code");
                    //手续费充值开关 0:关闭充值，1：开启充值
                    String withdraw_fee_status = new JSONObject(requestResult).getString("withdraw_fee_status");
                    //税筹充值开关 0:关闭充值，1：开启充值
                    withdraw_tax_status = new JSONObject(requestResult).getInt("withdraw_tax_status");
                    //税筹充值金额限制
                    String tax_limit = new JSONObject(requestResult).getString("tax_limit");
                    // Commas are removed from the limit before it reaches the fragment, as with
                    // balance.
                    tax_limit = tax_limit.replace(",", "");
                    //当前订单税筹扣款百分比
                    String tax_percentage = new JSONObject(requestResult).getString("tax_percentage");
                    // The field is read when the response arrives, not when the request was sent,
                    // so text cleared in between shows the prompt instead of the dialog.
                    if (!"".equals(priceEt.getText().toString())) {
                        //调起提现弹窗
                        FragmentManager fm = getSupportFragmentManager();
                        cashWithdrawalPayFragment = new CashWithdrawalPayFragment();
                        // The fragment receives the typed amount, the server's figures for this
                        // order and tax_deduction from the earlier status request.
                        cashWithdrawalPayFragment.setData(priceEt.getText().toString(), bank_id, withdraw_money, withdraw_fee, withdraw_tax, withdraw_fee_status, withdraw_tax_status, tax_limit, tax_percentage, user_bank_code, tax_deduction);
                        // Not cancelable, so the dialog closes only through ivDismiss or the other
                        // callbacks, each of which dismisses it.
                        cashWithdrawalPayFragment.setCancelable(false);
                        cashWithdrawalPayFragment.show(fm, "payDetail");
                        // Registers this activity for the fragment's callbacks, which all act on
                        // the cashWithdrawalPayFragment created here.
                        cashWithdrawalPayFragment.setCloseLinster(CashWithdrawalActivity.this);
                        cashWithdrawalIv.setClickable(true);
                    } else {
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage("请输入提现金额");
                            cashWithdrawalIv.setClickable(true);
                        }
                    }

                } catch (JSONException e) {
                    cashWithdrawalIv.setClickable(true);
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // No data, for example when the user backs out of the list, keeps the current card.
        if (data != null) {
            if (requestCode == BANK_CODE) {
                // Falls back to 0 when the extra is missing.
                bank_id = data.getIntExtra("Bank_id", 0);
                String Bank_name = data.getStringExtra("Bank_name");
                String Card_type = data.getStringExtra("Card_type");
                String Bank_code = data.getStringExtra("Bank_code");
                String Bank_icon = data.getStringExtra("Bank_icon");
                banakNameTv.setText(Bank_name);
                if (!"".equals(Bank_icon)) {
                    Picasso.with(this).load(Bank_icon).into(bankIv);
                }
                // Same last-four-digits rule as getBankList.
                if (Bank_code.length() > 4) {
                    String str = Bank_code.substring(Bank_code.length() - 4, Bank_code.length());
                    bankTypeTv.setText("尾号" + str + "  " + Card_type);
                }
            }
        }
    }

    /**
     * Static helper, called before finish when the close button is pressed.
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {

        // From API 11 on, setShowSoftInputOnFocus(false) is called through reflection so
        // refocusing the field does not reopen the keyboard. On older versions, TYPE_NULL stops
        // the field from accepting input. Any reflection failure is only logged, and the keyboard
        // is still hidden below.
        if (Build.VERSION.SDK_INT >= 11) {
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

        // Runs whatever the reflection above did; flag 0 means no extra hiding conditions.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);//强制隐藏键盘
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Called from the fragment's close control; only closes the dialog, leaving the entered amount
     * in place.
     */
    @Override
    public void ivDismiss() {//cashWithdrawalPayFragment关闭按钮
        cashWithdrawalPayFragment.dismiss();
    }

    @Override
    public void PayDetailonError(String error) {//错误提示框
        if (!isFinishing()) {
            cashWithdrawalPayFragment.dismiss();
            dialogToast.show();
            dialogToast.setMessage(error);
        }
    }

    /**
     * Opens TaxDialog, whose buttons come back through OnTaxTvClick.
     */
    @Override
    public void PayDetailonQuestion() {//问题投诉
        taxDialog.show();
    }

    /**
     * The pay dialog is closed first; if the response cannot be parsed, the user stays on this
     * screen and no completion screen opens.
     */
    @Override
    public void PayDetailonSuccess(String requestResult, String info, String rate) {//支付成功，跳转消费完成
        cashWithdrawalPayFragment.dismiss();
        try {
            //应付金额
            String payable_money = new JSONObject(requestResult).getString("payable_money");
            //手续费金额
            String fee_money = new JSONObject(requestResult).getString("fee_money");
            //税筹金额
            String tax_money = new JSONObject(requestResult).getString("tax_money");
            //税筹余额
            String tax_receipt_money = new JSONObject(requestResult).getString("tax_receipt_money");
            //银行卡类型+最后四位卡号
            String bank = new JSONObject(requestResult).getString("bank");
            //时间
            String accounting_time = new JSONObject(requestResult).getString("accounting_time");
            Bundle bundle = new Bundle();
            bundle.putString("payable_money", payable_money);
            bundle.putString("fee_money", fee_money);
            bundle.putString("tax_money", tax_money);
            bundle.putString("tax_receipt_money", tax_receipt_money);
            bundle.putString("bank", bank);
            bundle.putString("accounting_time", accounting_time);
            //税筹充值百分比
            bundle.putString("tax_percentage", rate);
            //之前抓到的税筹开关
            bundle.putInt("withdraw_tax_status", withdraw_tax_status);
            //用户税筹扣款开关
            bundle.putInt("tax_deduction", tax_deduction);
            goToAty(this, CompleteCashWithdrawalActivity.class, bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnTaxTvClick(View view, int id) {

        switch (id) {
            // The first button closes the pay dialog, opens TaxRechargeActivity and closes this
            // dialog; the limit is reloaded in onResume on return.
            case R.id.dialog_tax_tv1:
                cashWithdrawalPayFragment.dismiss();
                goToAty(this, TaxRechargeActivity.class);
                taxDialog.cancel();
                break;
            // The second button only closes the dialog, leaving the pay dialog open.
            case R.id.dialog_tax_tv2:

                taxDialog.cancel();
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread; only type 1 reloads the bank list, so the first saved card is
     * shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(BankData data) {
        if (data.getType() == 1) {
            getBankList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

}
