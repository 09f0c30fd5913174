/*
 * Screen for asking that a terminal be replaced. It shows the device's name and serial from the
 * launching intent, loads change reasons from the server into a single-choice list, and submits
 * the chosen reason with optional text. The selection state lives in the shared list of
 * TerminalChangeBean objects: the adapter reads it and OnTerminalChangeItemClick rewrites it.
 * Submitting opens CurrencyPayFragment. When that fragment reports an entered password, the
 * checked reason's id goes through one of two requests chosen by type. On success the screen
 * closes after about two seconds.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage.change;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.MerchantExpandData;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.my.set.initial.SmsVerificationActivity;
import com.daldanix.zhongtuoleague.my.wallet.bank.CurrencyPayFragment;
import com.daldanix.zhongtuoleague.my.wallet.bank.info.WirteBankInfoActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 终端更换
 */
public class TerminalChangeActivity extends BaseActivity implements View.OnClickListener
        , TerminalChangeAdapter.OnTerminalChangeListener, CurrencyPayFragment.CloseLinster{
    private RecyclerView recyclerView;
    private TerminalChangeAdapter terminalChangeAdapter;
    private LinearLayout return_layout;
    private TextView submitTv;
    private RelativeLayout layout1;
    /**
     * Reasons shown in the list. The parsed response replaces it, and the same object goes to the
     * adapter, so checked flags set here show on the next rebind. It starts empty, so submit and
     * the click handler work before loading finishes.
     */
    private List<TerminalChangeBean> list;
    private EditText reasonEt;
    private TextView brandTv, terminalTv;
    private int id;//设备id
    /**
     * Shows request errors and the missing-reason message; a touch outside does not close it.
     */
    private DialogToast dialogToast;
    private EasyToast easyToast;

    /**
     * A new instance is created on each submit; ivDismiss dismisses whichever was created last.
     */
    private CurrencyPayFragment currencyPayFragment;
    /**
     * "2" selects the merchant-bound request in PayDetailonInputComplete; any other value uses the
     * plain request.
     */
    private String type = "";
    private String merchant_main_id = "";
    /**
     * "0" means no settlement card, "1" means one exists; onResume refreshes it from the stored
     * user.
     */
    private String has_bank = "0";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window so the focused reason field stays visible, instead of resizing the
        // layout, when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //判断用户是否有结算卡
        MyUserBean myUserBean = UserInfoManager.getUserInfoBean();
        // With no stored user, has_bank keeps its last value ("0" on first resume). Re-reading on
        // each resume picks up a card added on the bank-info screen.
        if (myUserBean != null){
            has_bank = String.valueOf(myUserBean.getHas_bank());
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_terminal_change;
    }

    @Override
    protected void initView() {
        // White status bar with dark icons; fitsSystemWindows keeps content from drawing under it.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f).init();

        recyclerView = bindView(R.id.activity_terminal_change_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        terminalChangeAdapter = new TerminalChangeAdapter(this);
        // The listener is attached before any list exists; getItemCount returns 0 until setList
        // runs.
        terminalChangeAdapter.setOnTerminalChangeListener(this);
        recyclerView.setAdapter(terminalChangeAdapter);

        return_layout = bindView(R.id.activity_terminal_change_return_layout);
        submitTv = bindView(R.id.activity_terminal_change_submit_tv);
        layout1 = bindView(R.id.activity_terminal_change_layout1);
        brandTv = bindView(R.id.activity_terminal_change_brand_tv);
        terminalTv = bindView(R.id.activity_terminal_change_terminal_tv);
        reasonEt = bindView(R.id.activity_terminal_change_reason_et);

        submitTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        // Empty until the reasons request succeeds.
        list = new ArrayList<>();

        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // initData reads the views bound in initView. A missing "id" extra yields 0.
        id = bundle.getInt("id");
        String name = bundle.getString("name");
        String sn = bundle.getString("sn");
        type = bundle.getString("type");
        // merchant_main_id is read only for type "2"; otherwise it stays "".
        if("2".equals(type)){
            merchant_main_id = bundle.getString("merchant_main_id");
        }

        brandTv.setText(name);
        terminalTv.setText(sn);
        Request.changereason_lists(new MStringCallback() {
            @Override
            public void onError(int code, String msg) {
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(msg);
                }
            }

            @Override
            public void onSuccess(String response, int code, int count, String msg) {
                list = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<TerminalChangeBean>>() {}.getType());
                // Pre-checks the first reason, so a non-empty list always has one checked reason
                // to submit.
                if(list.size() > 0){
                    list.get(0).setChecked(true);
                }
                terminalChangeAdapter.setList(list);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_terminal_change_return_layout:
                // Hides the keyboard for reasonEt before leaving, so it does not stay open over
                // the previous screen.
                hideSystemSofeKeyboard(this, reasonEt);
                finish();
                break;
            case R.id.activity_terminal_change_submit_tv:
                submit();
                break;
        }
    }

    private void submit() {
        if(list.size() > 0){
            // Only the last reason demands text. With three reasons, choosing index 2 and leaving
            // the field blank shows the message and opens no password dialog.
            if(list.get(list.size() - 1).isChecked() && "".equals(reasonEt.getText().toString())){
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage("请填写终端更换原因");
                }
                return;
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        currencyPayFragment = new CurrencyPayFragment();
        // The fragment is not cancelable; ivDismiss is the callback that dismisses it here.
        currencyPayFragment.setCancelable(false);
        currencyPayFragment.show(fm, "terminalChangeActivity");
        // The listener is set after show; the fragment's callbacks come only after user input, so
        // they arrive here.
        currencyPayFragment.setCloseLinster(this);
    }

    @Override
    public void OnTerminalChangeItemClick(View v, int position) {
        // Clearing every flag before checking one keeps exactly one reason selected.
        for(TerminalChangeBean terminalChangeBean : list){
            terminalChangeBean.setChecked(false);
        }
        list.get(position).setChecked(true);
        terminalChangeAdapter.notifyDataSetChanged();
        // Only the last position reveals layout1; any other choice hides it again.
        if(position == list.size() - 1){
            layout1.setVisibility(View.VISIBLE);
        }else {
            layout1.setVisibility(View.GONE);
        }
    }

    @Override
    public void ivDismiss() {
        currencyPayFragment.dismiss();
    }

    @Override
    public void PayDetailonForgetPass() {
        //跳转修改支付密码
        if("0".equals(has_bank)){
            // Without a card the user is offered the bank-info screen instead of SMS verification.
            // The OK handler opens that screen.
            MessageDialog.show(this, "温馨提示", "您还未添加结算卡，不能进行忘记支付密码操作。", "确定", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            goToAty(TerminalChangeActivity.this, WirteBankInfoActivity.class);
                            return false;
                        }
                    });
        }else if("1".equals(has_bank)){
            goToAty(this, SmsVerificationActivity.class);
        }
    }

    @Override
    public void PayDetailonInputComplete(String password) {
        int changereason_id = 0;
        // The loop keeps the id of the checked reason (the last one found). With ids [5, 7, 9] and
        // position 1 checked, "7" is sent. If the list is empty, 0 is sent.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isChecked()) {
                changereason_id = list.get(i).getId();
            }
        }
        if("2".equals(type)){
            insert1(String.valueOf(changereason_id), password, merchant_main_id);
        }else {
            insert(String.valueOf(changereason_id), password);
        }

    }

    private void insert(String changereason_id, String password) {
        // Sends device id, reason id, the reason text (even when layout1 is hidden) and the
        // password.
        Request.replacelog_insert(String.valueOf(id), changereason_id
                , reasonEt.getText().toString(), password, new MStringCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage(msg);
                        }
                    }

                    @Override
                    public void onSuccess(String response, int code, int count, String msg) {
                        // Posts MerchantExpandData(1) before the message is shown, so subscribers
                        // get it even if the screen is finishing.
                        EventBus.getDefault().post(new MerchantExpandData(1));
                        if (!isFinishing()) {
                            easyToast.show();
                            easyToast.setMessage(msg);
                        }
                        // Runs 2000 ms with unused 1000 ms ticks, then closes the success message
                        // and finishes the activity.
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

    /**
     * Same flow as insert, but it adds the merchant id, uses replacelog_insert1 and posts no
     * EventBus event.
     */
    private void insert1(String changereason_id, String password, String merchant_id){
        Request.replacelog_insert1(String.valueOf(id), changereason_id
                , reasonEt.getText().toString(), password, merchant_id,new MStringCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage(msg);
                        }
                    }
                    @Override
                    public void onSuccess(String response, int code, int count, String msg) {
                        if (!isFinishing()) {
                            easyToast.show();
                            easyToast.setMessage(msg);
                        }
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


    /**
     * On API 11 and up, it calls setShowSoftInputOnFocus(false) on the field through reflection;
     * below that it sets TYPE_NULL. Either way, later focus on that field no longer raises the
     * keyboard. Reflection errors are printed and skipped. The keyboard is then hidden using the
     * field's window token.
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 11) {
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
