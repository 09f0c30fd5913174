/*
 * Lets the user attach a terminal to the merchant whose id and name arrive in the intent extras.
 * Tapping the terminal row opens SelectTerminalActivity for a result, and onActivityResult stores
 * the chosen terminal's id and is_mcnet flag and relabels the button. The submit button then uses
 * is_mcnet to pick the request: when it is 2, merchant_expand is sent and the screen closes two
 * seconds after success; otherwise merchant_netexpand_choice is sent and ApplicantInfoActivity
 * opens. If no terminal has been picked, both fields are still 0, so the second path runs with
 * terminal id "0".
 */
package com.daldanix.zhongtuoleague.tribe.user.sn;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.home.merchant_expand.select_terminal.SelectTerminalActivity;
import com.daldanix.zhongtuoleague.home.merchant_netIn.ApplicantInfoActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

/**
 * 描述：用户扩展
 */
public class UserExpandActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout layout;
    private LinearLayout return_layout;
    private RelativeLayout layout1;
    private TextView submitTv;
    private TextView snTv;
    private ImageView netIv;
    private TextView selectTv;
    /**
     * Request code that onActivityResult checks to recognise the result coming back from
     * SelectTerminalActivity.
     */
    private static final int SELECT_SN_CODE = 1;
    /**
     * Read as a string from the extras in initData and passed unchanged to both requests.
     */
    private String merchant_main_id = "";
    /**
     * Both of these stay 0 until onActivityResult fills them from the selected terminal.
     */
    private int terminal_id;
    private int is_mcnet;
    private EasyToast easyToast;
    private DialogToast dialogToast;
    @Override
    protected int getLayout() {
        return R.layout.activity_user_expand;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this,"userExpandActivity");
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        layout=(RelativeLayout)bindView(R.id.activity_user_expand_layout);
        // The header gets a top margin equal to the status bar height so it sits below the bar;
        // UserSnActivity gets the same effect with fitsSystemWindows instead.
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        return_layout=(LinearLayout)bindView(R.id.activity_user_expand_return_layout);
        layout1=(RelativeLayout)bindView(R.id.activity_user_expand_layout1);
        submitTv=(TextView)bindView(R.id.activity_user_expand_submit_tv);
        snTv=(TextView)bindView(R.id.activity_user_expand_terminal_tv);
        netIv=(ImageView)bindView(R.id.activity_user_expand_net_iv);
        selectTv=(TextView)bindView(R.id.activity_user_expand_select_tv);
        submitTv.setOnClickListener(this);
        layout1.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        // The success toast closes on an outside touch, while the error dialog can't be dismissed
        // that way.
        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        Bundle bundle=getIntent().getExtras();
        merchant_main_id = bundle.getString("merchant_main_id");
        String name=bundle.getString("name");
        selectTv.setText(name);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_user_expand_return_layout:
                finish();
                break;
            case R.id.activity_user_expand_submit_tv:
                // Only is_mcnet 2 submits directly; every other value, including the unset 0, goes
                // through netIn.
                if(is_mcnet==2){
                    submit();
                }else {
                    netIn();
                }
                break;
            case R.id.activity_user_expand_layout1:
                Intent intent=new Intent();
                intent.setClass(this,SelectTerminalActivity.class);
                startActivityForResult(intent, SELECT_SN_CODE);
                break;
        }
    }

    /*入网---------------------------------------------------------------*/
    private void netIn(){
        // The arguments are the terminal id, the fixed flag "1", two empty strings and the
        // merchant id. On success this screen stays open underneath ApplicantInfoActivity, which
        // receives the terminal id.
        Request.merchant_netexpand_choice(String.valueOf(terminal_id), "1","","",merchant_main_id, new MStringCallback() {
            @Override
            public void onError(int code, String msg) {
                // The isFinishing check avoids showing a dialog on an activity that is already
                // closing.
                if (!isFinishing()){
                    dialogToast.show();
                    dialogToast.setMessage(msg);
                }
            }

            @Override
            public void onSuccess(String response, int page, int type, String msg) {
                Bundle bundle=new Bundle();
                bundle.putInt("terminal_id",terminal_id);
                goToAty(UserExpandActivity.this,ApplicantInfoActivity.class,bundle);
            }
        });
    }

    /*提交---------------------------------------------------------------*/
    private void submit(){
        // The arguments are the terminal id, the merchant id, "0" and two empty strings, an order
        // that differs from netIn.
        Request.merchant_expand(String.valueOf(terminal_id),merchant_main_id,"0","","", new MStringCallback() {
            @Override
            public void onError(int code, String msg) {
                if (!isFinishing()){
                    dialogToast.show();
                    dialogToast.setMessage(msg);
                }
            }

            @Override
            public void onSuccess(String response, int page, int type, String msg) {
                if (!isFinishing()){
                    easyToast.show();
                    easyToast.setMessage(msg);
                }
                // onTick does nothing, so only the end of the two-second timer matters: it hides
                // the toast and closes the screen.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }
                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        finish();
                    }
                }.start();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result intent is null when the user backs out of the selection, so the previous
        // choice and labels are kept.
        if (data==null){
            return;
        }
        if (requestCode==SELECT_SN_CODE){
            String sn=data.getStringExtra("sn");
            terminal_id=data.getIntExtra("terminal_id",0);
            is_mcnet=data.getIntExtra("is_mcnet",0);
            // The button text is set to match the branch onClick will take: "提交" with the icon
            // hidden when is_mcnet is 2, otherwise "下一步" with the icon shown.
            if (is_mcnet==2){
                netIv.setVisibility(View.GONE);
                submitTv.setText("提交");
            }else {
                netIv.setVisibility(View.VISIBLE);
                submitTv.setText("下一步");
            }
            snTv.setText(sn);
        }
    }
}
