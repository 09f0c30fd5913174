/*
 * Shows one merchant's details. It reads an avatar color and a merchant id from the launching
 * extras. Each time the screen resumes, it requests that merchant's info by id and fills in the
 * name, avatar, masked phone, monthly amount and terminal count. The response values are kept in
 * fields so the click handlers can pass them to follow-up screens, or use the phone for SMS and
 * dialing after a confirmation dialog. initData colors headTv, so it needs initView to have bound
 * the views first.
 */
package com.daldanix.zhongtuoleague.tribe.user;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.main.bottom.GlideUtils;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.tribe.user.info.EssentialInformationActivity;
import com.daldanix.zhongtuoleague.tribe.user.sn.UserSnActivity;
import com.daldanix.zhongtuoleague.tribe.user.user_month_transaction.UserMonthTransactionDetailActivity;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These start as empty strings, so a click before the response arrives passes "" rather than
     * null. The SMS and phone actions stay inactive until phone is filled.
     */
    private String phone="";
    private String name="";
    private String head_url="";
    private String head_file="";
    /**
     * Stays 0 when the activity was started without extras.
     */
    private int merchant_id;

    private RelativeLayout layout,priceLayout,infoLayout,snLayout;
    private LinearLayout phoneLayout,smsLayout,return_layout;
    private TextView headTv,nameTv,phoneTv,monthMoneyTv,terminalNumTv,nameInfoTv;
    private ImageView headIv;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_detail;
    }

    @Override
    protected void initView() {

        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();    // 深色图标+黑色字体

        layout = (RelativeLayout) bindView(R.id.activity_user_detail_layout);
        // The top margin is set to the status bar height so the layout begins below the bar.
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.setMargins(0, statusBarHeight, 0, 0);

        return_layout = (LinearLayout) bindView(R.id.activity_user_detail_return_layout);
        priceLayout = (RelativeLayout) bindView(R.id.activity_user_detail_price_layout);
        infoLayout = (RelativeLayout) bindView(R.id.activity_user_detail_info_layout);
        snLayout = (RelativeLayout) bindView(R.id.activity_user_detail_sn_layout);
        smsLayout = (LinearLayout) bindView(R.id.activity_user_detail_sms_layout);
        phoneLayout = (LinearLayout) bindView(R.id.activity_user_detail_phone_layout);
        headTv = (TextView) bindView(R.id.activity_user_detail_head_tv);
        nameTv = (TextView) bindView(R.id.activity_user_detail_name_tv);
        phoneTv = (TextView) bindView(R.id.activity_user_detail_phone_tv);
        monthMoneyTv = (TextView) bindView(R.id.activity_user_detail_month_money_tv);
        terminalNumTv = (TextView) bindView(R.id.activity_user_detail_terminal_num_tv);
        nameInfoTv = (TextView) bindView(R.id.activity_user_detail_name_info_tv);

        headIv = (ImageView) bindView(R.id.activity_user_detail_head_iv);

        phoneLayout.setOnClickListener(this);
        smsLayout.setOnClickListener(this);
        snLayout.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Bundle.getInt returns 0 when the key is absent, so the avatar background is then set
            // to color value 0.
            int color = bundle.getInt("color");
            merchant_id = bundle.getInt("merchant_id");

            // The cast requires the layout to give headTv a GradientDrawable background.
            GradientDrawable myGrad = (GradientDrawable)headTv.getBackground();
            myGrad.setColor(color);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs in onResume rather than once, so the details are fetched again whenever the
        // user returns here, for example from the info screen.
        Request.tribe_merchant_infos(String.valueOf(merchant_id), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                try {
                    // Each value is parsed from a fresh JSONObject of the same response. A missing
                    // key makes org.json throw JSONException, which skips every later assignment
                    // and view update; the catch only prints the stack trace.
                    name = new JSONObject(response).getString("name");
                    phone = new JSONObject(response).getString("phone");
                    String month_money = new JSONObject(response).getString("month_money");

                    head_url = new JSONObject(response).getString("head_url");
                    head_file = new JSONObject(response).getString("head_file");

                    int terminal_num = new JSONObject(response).getInt("terminal_num");

                    nameTv.setText(name);
                    nameInfoTv.setText(name);

                    // Same avatar rule as the list rows: an exact empty head_url shows the last
                    // character of the name, and anything else loads the image. When name is
                    // empty, the text is left unchanged.
                    if ("".equals(head_url)) {
                        headIv.setVisibility(View.GONE);
                        headTv.setVisibility(View.VISIBLE);
                        if (name.length() > 0) {
                            headTv.setText(name.substring(name.length() - 1, name.length()));
                        }
                    } else {
                        headTv.setVisibility(View.GONE);
                        headIv.setVisibility(View.VISIBLE);
                        GlideUtils.loadImageRound(UserDetailActivity.this,head_url,headIv,5);
                    }

                    // "".endsWith(phone) is true only when phone is empty, so masking runs only
                    // for a non-empty number. For example, "13812345678" becomes "138****5678":
                    // the first 3 characters, four asterisks, then the last 4.
                    if (!"".endsWith(phone)){
                        String str = phone.substring(0,3) + "****" + phone.substring(phone.length()-4,phone.length());
                        phoneTv.setText(str);
                    }

                    monthMoneyTv.setText(month_money);
                    // terminal_num was read with getInt, so a non-numeric value throws before this
                    // line runs.
                    terminalNumTv.setText(terminal_num+"个终端");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()){
            case R.id.activity_user_detail_return_layout:
                finish();
                break;
            // Opens the monthly transaction screen, passing only the merchant id.
            case R.id.activity_user_detail_price_layout:
                bundle = new Bundle();
                bundle.putInt("merchant_id",merchant_id);
                goToAty(UserDetailActivity.this,UserMonthTransactionDetailActivity.class,bundle);
                break;
            // Passes the fields stored by the last successful response, or the initial empty
            // strings if none has arrived yet.
            case R.id.activity_user_detail_info_layout:
                bundle = new Bundle();
                bundle.putInt("merchant_id",merchant_id);
                bundle.putString("phone",phone);
                bundle.putString("name",name);
                bundle.putString("head_url",head_url);
                bundle.putString("head_file",head_file);
                goToAty(UserDetailActivity.this, EssentialInformationActivity.class,bundle);
                break;
            case R.id.activity_user_detail_sn_layout:
                bundle = new Bundle();
                bundle.putInt("merchant_id",merchant_id);
                bundle.putString("name",name);
                goToAty(UserDetailActivity.this, UserSnActivity.class,bundle);
                break;
            // Opens a confirmation dialog. Its OK button launches an ACTION_SENDTO intent to an
            // smsto: URI with an empty sms_body, which leaves sending to the messaging app.
            case R.id.activity_user_detail_sms_layout:
                if (!"".endsWith(phone)) {
                    MessageDialog
                            .show(UserDetailActivity.this, "温馨提示", "是否给此商户发送短信：" + phone, "确定", "取消")
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                                    intent.putExtra("sms_body", "");
                                    startActivity(intent);
                                    return false;
                                }
                            });
                }
                break;
            // ACTION_DIAL only opens the dialer with the number filled in. The user still has to
            // place the call, so no call permission is needed.
            case R.id.activity_user_detail_phone_layout:
                if (!"".endsWith(phone)) {
                    MessageDialog.show(UserDetailActivity.this, "温馨提示", "是否拨打此商户电话：" + phone, "确定", "取消")
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                    startActivity(dialIntent);
                                    return false;
                                }
                            });
                }
                break;
            default:
                break;
        }
    }
}
