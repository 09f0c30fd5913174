/*
 * Collects a terminal plus either a newly typed merchant name and phone or an existing merchant
 * picked on another screen, then sends them to the server. The terminal comes from the launching
 * Intent's extras and can be replaced by picking one in SelectTerminalActivity. The shared fields
 * terminal_id, is_mcnet and merchant_main_id carry that state between the tabs, the pickers and
 * the submit. When is_mcnet is 2 the form goes out through merchant_expand and the screen closes
 * two seconds after success. Any other value sends it through merchant_netexpand_choice and then
 * opens ApplicantInfoActivity with the terminal id.
 */
package com.daldanix.zhongtuoleague.home.merchant_expand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.MerchantExpandData;
import com.daldanix.zhongtuoleague.home.merchant_expand.select_merchant.SelectMerchantActivity;
import com.daldanix.zhongtuoleague.home.merchant_expand.select_terminal.SelectTerminalActivity;
import com.daldanix.zhongtuoleague.home.merchant_netIn.ApplicantInfoActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import org.greenrobot.eventbus.EventBus;

/**
 * 商户拓展/网络拓展页面
 */
public class MerchantExpandActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private EditText mNameEt, phoneEt;
    private RelativeLayout layout1, layout3, layout4, layout5;
    private TextView submitTv, selectTv, snTv;
    private ImageView netIv;
    private SegmentTabLayout segmentTabLayout;
    /**
     * Tab order matters to onTabSelect: position 0 shows the name and phone inputs, and position 1
     * shows the merchant picker row.
     */
    private String[] mTitles = {"新增", "现有"};
    private EasyToast easyToast;
    private DialogToast dialogToast;
    /**
     * Both request codes are passed to startActivityForResult and matched in onActivityResult, so
     * they must stay distinct for the two picker results to be told apart.
     */
    private static final int SELECT_MERCHANT_CODE = 0;
    private static final int SELECT_SN_CODE = 1;
    /**
     * Stays 0 when neither the launch extras nor a terminal selection supply it.
     */
    private int terminal_id;// 终端id
    /**
     * Any value other than 2, including the default 0 when the extra is missing, sends submit to
     * netIn and shows netIv.
     */
    private int is_mcnet;// 是否网拓，2为否
    /**
     * Empty while a new merchant is typed in. It holds the picked merchant's id as text after a
     * selection and is reset to empty when tab 0 is chosen, so a merchant picked earlier is not
     * sent along with typed details.
     */
    private String merchant_main_id = "";//商户id

    @Override
    protected int getLayout() {
        return R.layout.activity_merchant_expand;
    }

    @Override
    protected void initView() {
        //添加销毁Activity
        MyApplication.addDestoryActivity(this, "merchantExpandActivity");
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = (LinearLayout) bindView(R.id.activity_merchant_expand_return_layout);
        mNameEt = (EditText) bindView(R.id.activity_merchant_expand_mName_et);
        phoneEt = (EditText) bindView(R.id.activity_merchant_expand_phone_et);
        layout1 = (RelativeLayout) bindView(R.id.activity_merchant_expand_layout1);
        layout3 = (RelativeLayout) bindView(R.id.activity_merchant_expand_layout3);
        layout4 = (RelativeLayout) bindView(R.id.activity_merchant_expand_layout4);
        layout5 = (RelativeLayout) bindView(R.id.activity_merchant_expand_layout5);
        submitTv = (TextView) bindView(R.id.activity_merchant_expand_submit_tv);
        selectTv = (TextView) bindView(R.id.activity_merchant_expand_select_tv);
        snTv = (TextView) bindView(R.id.activity_merchant_expand_terminal_tv);
        segmentTabLayout = (SegmentTabLayout) bindView(R.id.activity_merchant_expand_terminal_segmentTabLayout);
        netIv = (ImageView) bindView(R.id.activity_merchant_expand_net_iv);

        // Only these four views get this listener, so onClick's switch needs cases for these ids
        // alone.
        submitTv.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout5.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        //修改hint字体大小
        SpannableString ss = new SpannableString("请输入商户姓名"); //定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true); //设置字体大小 true表示单位是dp
        // The span runs from 0 to the hint's full length, so every character of the hint uses the
        // 15dp size rather than the field's text size.
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mNameEt.setHint(new SpannedString(ss));

        //修改hint字体大小
        SpannableString ss1 = new SpannableString("请输入商户手机号"); //定义hint的值
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true); //设置字体大小 true表示单位是dp
        ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEt.setHint(new SpannedString(ss1));

        // Both dialogs are built once here and reused by every request callback, and a touch
        // outside them does not dismiss them.
        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(false);
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        segmentTabLayout.setTabData(mTitles);
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Switching back to typed entry clears merchant_main_id, so submit sends an empty
                // id together with the typed name and phone.
                if (position == 0) {
                    layout3.setVisibility(View.VISIBLE);
                    layout4.setVisibility(View.VISIBLE);
                    layout5.setVisibility(View.GONE);
                    merchant_main_id = "";

                } else if (position == 1) {
                    // The keyboard is hidden before the inputs disappear, and the typed name and
                    // phone are cleared so they are not submitted alongside a picked merchant.
                    toggleSoftKeyboard(MerchantExpandActivity.this, mNameEt, false);
                    layout3.setVisibility(View.GONE);
                    layout4.setVisibility(View.GONE);
                    layout5.setVisibility(View.VISIBLE);
                    mNameEt.setText("");
                    phoneEt.setText("");
                    selectTv.setText("选择商户");
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }

    @Override
    protected void initData() {
        // Without extras, terminal_id and is_mcnet stay 0, snTv is left unchanged, and submit
        // takes the netIn path because 0 is not 2.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String sn = bundle.getString("sn");
            // getInt yields 0 for a missing key, which counts as a non-2 value below.
            terminal_id = bundle.getInt("terminal_id");
            is_mcnet = bundle.getInt("is_mcnet");
            // The same label and icon choice is repeated in onActivityResult for a newly picked
            // terminal, so the two branches must be kept in step.
            if (is_mcnet == 2) {
                netIv.setVisibility(View.GONE);
                submitTv.setText("提交");
            } else {
                netIv.setVisibility(View.VISIBLE);
                submitTv.setText("下一步");
            }
            snTv.setText(sn);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_merchant_expand_layout1:
                Intent intent = new Intent();
                intent.setClass(this, SelectTerminalActivity.class);
                startActivityForResult(intent, SELECT_SN_CODE);
                break;

            case R.id.activity_merchant_expand_layout5:
                Intent intent1 = new Intent();
                intent1.setClass(this, SelectMerchantActivity.class);
                startActivityForResult(intent1, SELECT_MERCHANT_CODE);
                break;

            case R.id.activity_merchant_expand_return_layout:
                toggleSoftKeyboard(this, mNameEt, false);
                finish();
                break;

            case R.id.activity_merchant_expand_submit_tv:
                // is_mcnet holds whatever the launch extras or the latest terminal selection set.
                if (is_mcnet == 2) {
                    submit();
                } else {
                    netIn();
                }
                break;
        }
    }

    private void netIn() {
        // The button stays disabled until a callback re-enables it, so repeated taps cannot start
        // a second request while one is pending.
        submitTv.setEnabled(false);
        // In tab 1 the name and phone are empty strings, and in tab 0 merchant_main_id is empty,
        // so only one way of naming the merchant is filled in.
        Request.merchant_netexpand_choice(String.valueOf(terminal_id), "1", mNameEt.getText().toString(), phoneEt.getText().toString(),
                merchant_main_id, new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // UI work is skipped once the activity is finishing, and in that case the
                        // button is left disabled.
                        if (!isFinishing()) {
                            submitTv.setEnabled(true);
                            dialogToast.show();
                            dialogToast.setMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("terminal_id", terminal_id);
                        // Only terminal_id is passed on to the next screen.
                        goToAty(MerchantExpandActivity.this, ApplicantInfoActivity.class, bundle);
                        submitTv.setEnabled(true);
                    }
                });
    }

    /**
     * 提交
     */
    private void submit() {
        submitTv.setEnabled(false);
        // The argument order differs from netIn: merchant_main_id comes before the fixed "0", and
        // the name and phone come last.
        Request.merchant_expand(String.valueOf(terminal_id), merchant_main_id, "0", mNameEt.getText().toString(), phoneEt.getText().toString(),
                new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage(errorMessage);
                            submitTv.setEnabled(true);
                        }
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        // The event is posted before the finishing check, so subscribers hear of
                        // the success even if this screen is already closing.
                        EventBus.getDefault().post(new MerchantExpandData(1));
                        if (!isFinishing()) {
                            easyToast.show();
                            easyToast.setMessage(msg);
                        }
                        // The timer lasts 2000 ms and onTick does nothing, so only onFinish
                        // matters. The toast is dismissed and the screen closed after two seconds,
                        // and the button stays disabled for that whole delay.
                        new CountDownTimer(2000, 1000) {
                            @Override
                            public void onTick(long l) {

                            }

                            @Override
                            public void onFinish() {
                                easyToast.cancel();
                                finish();
                                submitTv.setEnabled(true);
                            }
                        }.start();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a selection returns null data and changes nothing. resultCode is
        // not checked, and SelectMerchantActivity reports 0 as its result code.
        if (data != null) {
            if (requestCode == SELECT_MERCHANT_CODE) {
                String mName = data.getStringExtra("mName");
                String mPhone = data.getStringExtra("mPhone");
                // getIntExtra falls back to 0, so a missing id becomes the text "0" rather than an
                // empty string.
                merchant_main_id = String.valueOf(data.getIntExtra("merchant_main_id", 0));
                // The phone is masked to its first three and last four digits. For example,
                // "13812345678" uses substring(0,3) = "138" and substring(7,11) = "5678", giving
                // "Name(138****5678)".
                if (!"".equals(mPhone)) {
                    selectTv.setText(mName + "(" + mPhone.substring(0, 3) + "****" + mPhone.substring(mPhone.length() - 4
                            , mPhone.length()) + ")");
                } else {
                    selectTv.setText(mName);
                }
            } else if (requestCode == SELECT_SN_CODE) {
                String sn = data.getStringExtra("sn");
                // Missing extras default to 0, so a terminal returned without is_mcnet is treated
                // like a non-2 terminal.
                terminal_id = data.getIntExtra("terminal_id", 0);
                is_mcnet = data.getIntExtra("is_mcnet", 0);
                if (is_mcnet == 2) {
                    netIv.setVisibility(View.GONE);
                    submitTv.setText("提交");
                } else {
                    netIv.setVisibility(View.VISIBLE);
                    submitTv.setText("下一步");
                }
                snTv.setText(sn);
            }
        }
    }

    /**
     * 显示或隐藏软键盘
     *
     * @param context 上下文
     * @param edittext 输入框
     * @param isShow true为显示，false为隐藏
     */
    public static void toggleSoftKeyboard (Context context, View edittext, boolean isShow) {
        // When showing, the view requests focus first, because showSoftInput acts on a focused
        // view. Hiding uses the view's window token, so any view attached to the window works.
        // This class calls it only with isShow false.
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            edittext.requestFocus();
            imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
        }else{
            imm.hideSoftInputFromWindow(edittext.getWindowToken(),0);
        }
    }
}
