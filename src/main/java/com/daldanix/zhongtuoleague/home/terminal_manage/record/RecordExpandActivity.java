/*
 * A screen that collects a merchant for a terminal, either a new one typed in as name and phone or
 * an existing one chosen in SelectMerchantActivity. initData reads the terminal's sn, terminal_id
 * and merchant_main_id from the launching intent and fetches that merchant's details to fill the
 * selection label. The two segment tabs swap between the input rows and the picker row, and both a
 * tab change and a pick rewrite merchant_main_id. On submit the inputs and the current
 * merchant_main_id are sent. Success opens ApplicantInfoActivity with the terminal id, and a
 * failure shows the server's message in a dialog.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.home.merchant_expand.select_merchant.SelectMerchantActivity;
import com.daldanix.zhongtuoleague.home.merchant_netIn.ApplicantInfoActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordExpandActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private TextView terminalTv,selectTv,submitTv;
    private RelativeLayout layout,layout3,layout4,layout5;
    private EditText mNameEt,phoneEt;
    private SegmentTabLayout segmentTabLayout;
    private DialogToast dialogToast;//弹窗

    /**
     * Request code for the merchant picker, matched again in onActivityResult.
     */
    private static final int SELECT_MERCHANT_CODE = 0;

    /**
     * Index 0 is the new-merchant mode and index 1 the existing-merchant mode, the positions
     * checked in onTabSelect.
     */
    private String[] mTitles = {"新增", "现有"};

    /**
     * The id sent on submit: set from the intent, replaced by the picker result, and emptied when
     * tab 0 is selected.
     */
    private String merchant_main_id = "";
    /**
     * Kept as text for the request and parsed to int only when handed to ApplicantInfoActivity.
     */
    private String terminal_id = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_record_expand;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this,"recordExpandActivity");

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true,0.2f).init();
        segmentTabLayout = (SegmentTabLayout) bindView(R.id.activity_record_expand_segmentTabLayout);
        terminalTv = (TextView) bindView(R.id.activity_record_expand_terminal_tv);
        return_layout = (LinearLayout) bindView(R.id.activity_record_expand_return_layout);
        layout3 = (RelativeLayout) bindView(R.id.activity_record_expand_layout3);
        layout4 = (RelativeLayout) bindView(R.id.activity_record_expand_layout4);
        layout5 = (RelativeLayout) bindView(R.id.activity_record_expand_layout5);
        mNameEt = (EditText) bindView(R.id.activity_record_expand_mName_et);
        phoneEt = (EditText) bindView(R.id.activity_record_expand_phone_et);
        selectTv = (TextView) bindView(R.id.activity_record_expand_select_tv);
        submitTv = (TextView) bindView(R.id.activity_record_expand_submit_tv);

        submitTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        layout5.setOnClickListener(this);


        // The listener is attached further down, so selecting the last tab here does not run
        // onTabSelect, and the existing-merchant layout below is set up by hand.
        segmentTabLayout.setTabData(mTitles);
        segmentTabLayout.setCurrentTab(mTitles.length-1);
        toggleSoftKeyboard(this,mNameEt,false);
        layout3.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout5.setVisibility(View.VISIBLE);
        mNameEt.setText("");
        phoneEt.setText("");


        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0){//新增
                    layout3.setVisibility(View.VISIBLE);
                    layout4.setVisibility(View.VISIBLE);
                    layout5.setVisibility(View.GONE);
                    // Drops any previously chosen merchant, so a submit from this tab sends an
                    // empty merchant_main_id.
                    merchant_main_id = "";
                }else if (position == 1){//现有
                    toggleSoftKeyboard(RecordExpandActivity.this,mNameEt,false);
                    layout3.setVisibility(View.GONE);
                    layout4.setVisibility(View.GONE);
                    layout5.setVisibility(View.VISIBLE);
                    mNameEt.setText("");
                    phoneEt.setText("");
                    // Only the label is reset; merchant_main_id keeps whatever the previous tab or
                    // the picker left.
                    selectTv.setText("选择商户");
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        SpannableString ss = new SpannableString("请输入商户姓名");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15,true);//15是字体大小，true表示单位是sp
        ss.setSpan(ass,0,ss.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The hint takes its size from the 15sp span, independent of the size of the field's typed
        // text.
        mNameEt.setHint(new SpannedString(ss));

        SpannableString ss1 = new SpannableString("请输入商户手机号");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15,true);//15是字体大小，true表示单位是sp
        ss1.setSpan(ass1,0,ss1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEt.setHint(new SpannedString(ss1));


        // Created once and reused for every submit error.
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void initData() {
        // Expects sn, terminal_id and merchant_main_id as string extras on the launching intent.
        Bundle extras = getIntent().getExtras();
        String sn = extras.getString("sn");
        terminal_id = extras.getString("terminal_id");
        merchant_main_id = extras.getString("merchant_main_id");

        terminalTv.setText(sn);

        // Fetches the merchant named by the intent so selectTv shows it before any pick is made.
        init(merchant_main_id);
    }

    private void init(String merchant_main_id){
        Request.merchant_info(merchant_main_id, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                try {
                    String merchant_username = new JSONObject(response).getString("merchant_username");
                    String merchant_phone = new JSONObject(response).getString("merchant_phone");
                    // Masks the phone to its first three and last four characters, e.g.
                    // 13812345678 is shown as name(138****5678); if either field is missing,
                    // getString throws JSONException and the label stays unchanged.
                    selectTv.setText(merchant_username+"("+merchant_phone.substring(0,3)+"****"+merchant_phone.substring(merchant_phone.length()-4,merchant_phone.length())+")");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_record_expand_return_layout:
                finish();
                break;
            case R.id.activity_record_expand_layout5:
                Intent intent1 = new Intent();
                intent1.setClass(this,SelectMerchantActivity.class);
                // The chosen merchant comes back through onActivityResult under
                // SELECT_MERCHANT_CODE.
                startActivityForResult(intent1,SELECT_MERCHANT_CODE);
                break;
            case R.id.activity_record_expand_submit_tv:
                netIn();
                break;
        }
    }

    private void netIn(){
        // Sends all inputs in both modes: the existing-merchant tab has empty name and phone, and
        // the new-merchant tab has an empty merchant_main_id.
        Request.merchant_netexpand_choice(terminal_id,"1", mNameEt.getText().toString(), phoneEt.getText().toString(), merchant_main_id, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Skips the dialog once the activity is finishing, because a dialog shown on a
                // closing window can throw.
                if (!RecordExpandActivity.this.isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                Bundle bundle = new Bundle();
                // terminal_id must be numeric text here, or Integer.parseInt throws
                // NumberFormatException.
                bundle.putInt("terminal_id", Integer.parseInt(terminal_id));
                goToAty(RecordExpandActivity.this, ApplicantInfoActivity.class,bundle);

            }
        });

    }

    /**
     * 显示/隐藏软键盘
     * @param context
     * @param view
     * @param isShow
     */
    public static void toggleSoftKeyboard(Context context, View view, boolean isShow) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Showing needs focus first because showSoftInput works on the focused view; hiding needs
        // only the view's window token.
        if (isShow) {
            //显示软键盘
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries data updates the selection; resultCode is not checked.
        if (data != null){
            switch (requestCode){
                case SELECT_MERCHANT_CODE:
                    String mName = data.getStringExtra("mName");
                    String mPhone = data.getStringExtra("mPhone");
                    // Read as an int extra and stored as text, so a missing extra gives "0".
                    merchant_main_id = String.valueOf(data.getIntExtra("merchant_main_id", 0));
                    // Uses the same masking as the merchant_info reply, e.g. 13912345678 becomes
                    // name(139****5678).
                    selectTv.setText(mName+"("+mPhone.substring(0,3)+"****"+mPhone.substring(mPhone.length()-4,mPhone.length())+")");
                    break;
            }
        }
    }
}
