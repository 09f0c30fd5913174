/*
 * Registration screen that takes a user from an invite code to a verified phone number. The invite
 * code is checked first through Request.login_check_alliance_code, and only a successful check
 * reveals the phone block (inviteLayoutP). Next an SMS code is requested with login_send_code,
 * which locks the get-code button until the request fails or a 2-second timer ends. next() then
 * verifies the phone and code before passing the phone number and invite code to
 * RegisterSureActivity. The agreement title loaded in initData is reused in the
 * unchecked-agreement warning, and each field's watcher shows or hides its own clear button, which
 * onClick empties.
 */
package com.daldanix.zhongtuoleague.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.CountDownTimerUtils;
import com.daldanix.zhongtuoleague.utils.DialogLoding;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;
import com.daldanix.zhongtuoleague.web.MyHtmlActivity;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请码注册页面
 */
public class InviteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title bar. initView pushes it below the status bar by giving it a top margin.
     */
    private RelativeLayout layout;

    private TextView loginTv; //登录
    private EditText inviteEt; //邀请码
    private TextView nextTv; //下一步
    /**
     * The three clear buttons for the invite, phone and code fields. Each one is visible only
     * while its field holds text, and tapping it empties that field.
     */
    private RelativeLayout inviteLayout1;
    private RelativeLayout inviteLayout2;
    private RelativeLayout inviteLayout3;
    /**
     * Container for the phone and SMS code inputs. checkCodde makes it visible only after the
     * invite code passes the server check.
     */
    private LinearLayout inviteLayoutP;
    /**
     * Tapping this starts the invite code check. It is hidden once the check succeeds, so the
     * check cannot be repeated from this screen.
     */
    private TextView inviteTv;
    private EditText phoneEt; //手机号
    private EditText codeEt; //验证码
    private CheckBox checkBox; //协议

    private DialogToast dialogToast;
    private EasyToast easyToast;
    private Dialog dialogLoading;
    private TextView appNameTv;//头部app名称
    private TextView agreementTv;//协议标题
    private TextView getCodeTv;//获取验证码
    /**
     * Stays null until the first successful SMS send, which is why onDestroy checks it. Each later
     * successful send replaces it with a new timer.
     */
    private CountDownTimerUtils codeTimer;

    /**
     * Starts empty. If the title request fails or its JSON lacks the key, the checkbox warning
     * shows the fixed prefix with nothing after it.
     */
    private String register_agreement_title="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //键盘弹出时平移窗口
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initView() {
        // Registers this activity with MyApplication under the key "inviteActivity". The
        // application class is asked elsewhere to destroy activities by such keys, as
        // LoginActivity does with "quickLoginActivity".
        MyApplication.addDestoryActivity(this,"inviteActivity");

        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();

        //标题栏
        layout =bindView(R.id.activity_invite_layout);

        // The status bar height becomes the title bar's top margin, so the title sits below the
        // status bar instead of under it.
        int GetStatusBarHeight= BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.setMargins(0,GetStatusBarHeight,0,0);

        //登录
        loginTv= bindView(R.id.activity_invite_login_tv);
        //邀请码
        inviteEt= bindView(R.id.activity_invite_invite_et);
        //校验邀请码
        inviteTv= bindView(R.id.activity_invite_invite_tv);
        inviteLayoutP= bindView(R.id.activity_invite_layout_p);
          //x
        inviteLayout1= bindView(R.id.activity_invite_layout1);
        inviteLayout2= bindView(R.id.activity_invite_layout2);
        inviteLayout3= bindView(R.id.activity_invite_layout3);

        phoneEt= bindView(R.id.activity_invite_phone_et);
        codeEt= bindView(R.id.activity_invite_code_et);
        checkBox= bindView(R.id.activity_invite_checkbox);
        nextTv= bindView(R.id.activity_invite_next_tv);

        appNameTv= bindView(R.id.activity_invite_getCode_app_name_tv);
        agreementTv= bindView(R.id.activity_invite_next_agreement_tv);
        getCodeTv= bindView(R.id.activity_invite_getCode_tv);


        // Checked by default, so tapping next goes straight to next() unless the user unchecks the
        // agreement.
        checkBox.setChecked(true); //默认选中

        //获取验证码
        getCodeTv.setOnClickListener(this);
        //阅读协议
        agreementTv.setOnClickListener(this);
        //下一步
        nextTv.setOnClickListener(this);
        inviteLayout1.setOnClickListener(this);
        inviteLayout2.setOnClickListener(this);
        inviteLayout3.setOnClickListener(this);
        inviteTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);

        //最好设为15sp
        SpannableString ss4 = new SpannableString("输入邀请码");
        // The second argument true makes the 15 a density-independent size. This sets the hint
        // size separately from the size of the text the user types.
        AbsoluteSizeSpan ass4 = new AbsoluteSizeSpan(15,true);
        ss4.setSpan(ass4,0,ss4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inviteEt.setHint(new SpannedString(ss4)); // 一定要进行转换,否则属性会丢失


        dialogToast=new DialogToast(InviteActivity.this,R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        easyToast=new EasyToast(InviteActivity.this,R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
        // One loading dialog is built here and reused by checkCodde and next(). It is cancelled
        // right away so it stays hidden until one of them calls show().
        dialogLoading= DialogLoding.createLoadingDialog(InviteActivity.this,"校验中");
        if (dialogLoading != null){
            dialogLoading.cancel();
        }


        //最好设为15sp
        SpannableString ss = new SpannableString("请输入手机号码");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15,true);
        ss.setSpan(ass,0,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEt.setHint(new SpannedString(ss)); // 一定要进行转换,否则属性会丢失

        //最好设为15sp
        SpannableString ss1 = new SpannableString("输入验证码");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15,true);
        ss1.setSpan(ass1,0,ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        codeEt.setHint(new SpannedString(ss1)); // 一定要进行转换,否则属性会丢失


        inviteEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入框输入数据结束后会回调这个方法
                String  string = s.toString();
                // Only a truly empty field hides the clear button. Any text, even a single space,
                // shows it.
                if ("".equals(string)){
                    inviteLayout1.setVisibility(View.GONE);
                }else {
                    inviteLayout1.setVisibility(View.VISIBLE);
                }
            }
        }) ;

        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入框输入数据结束后会回调这个方法
                String  string = s.toString();
                if ("".equals(string)){
                    inviteLayout2.setVisibility(View.GONE);
                }else {
                    inviteLayout2.setVisibility(View.VISIBLE);
                }
            }
        }) ;

        codeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入框输入数据结束后会回调这个方法
                String  string = s.toString();
                if ("".equals(string)){
                    inviteLayout3.setVisibility(View.GONE);
                }else {
                    inviteLayout3.setVisibility(View.VISIBLE);
                }
            }
        }) ;

    }

    @Override
    protected void initData() {

        // Reads the stored app name with an empty default. With no stored name, the header reads
        // just ", 欢迎注册".
        String app_name= String.valueOf(SPUtils.get(InviteActivity.this,"app_name",""));
        appNameTv.setText(", 欢迎注册"+app_name); //头部app名称


        // The response must be a JSON object with a register_agreement_title string. If the key is
        // missing, the JSONException is printed and agreementTv keeps its layout text. Errors are
        // ignored.
        Request.init(new MStringCallback() {
            @Override
            public void onError(int code, String error_msg) {

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                try {
                    JSONObject object=new JSONObject(response);
                    register_agreement_title=object.getString("register_agreement_title");
                    agreementTv.setText(register_agreement_title);//协议标题
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_invite_getCode_tv:  //获取验证码
                getCode();
                break;
            case R.id.activity_invite_next_agreement_tv: //阅读协议
                Bundle bundle=new Bundle();
                bundle.putString("type","1");
                goToAty(InviteActivity.this, MyHtmlActivity.class,bundle);

                break;
            case R.id.activity_invite_next_tv: //下一步

                if (checkBox.isChecked()){
                    //那就去下一页
                    next();
                }else {
                    // The isFinishing check keeps the warning dialog from being shown on an
                    // activity that is already closing.
                    if (!isFinishing()){
                        dialogToast.show();
                        dialogToast.setMessage("请勾选我已阅读并同意"+register_agreement_title);
                    }
                }

                break;
            case R.id.activity_invite_layout1:
                //有了字就可以删除
                inviteEt.setText("");
                // After clearing, the length is 0, so the cursor goes to the start. Setting ""
                // also fires the watcher, which hides this clear button.
                inviteEt.setSelection(inviteEt.length());
                break;

            case R.id.activity_invite_layout2:
                phoneEt.setText("");
                phoneEt.setSelection(phoneEt.length());
                break;

            case R.id.activity_invite_layout3:
                codeEt.setText("");
                codeEt.setSelection(codeEt.length());
                break;

            case R.id.activity_invite_invite_tv:

                checkCodde(); //校验邀请码
                break;

            case R.id.activity_invite_login_tv:
                //隐藏键盘然后关闭
                hideSystemSofeKeyboard(InviteActivity.this,inviteEt);
                finish();
                break;
        }
    }

    //校验邀请码
    private void checkCodde() {
        // Sends the invite field text exactly as typed, including an empty string, and leaves
        // validation to the server. The loading dialog is closed in both callbacks.
        dialogLoading.show();
        Request.login_check_alliance_code(inviteEt.getText().toString(), new MStringCallback() {
            @Override
            public void onError(int code, String error_msg) {
                if (!isFinishing()){
                    dialogLoading.cancel();
                    dialogToast.show();
                    dialogToast.setMessage(error_msg);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                //那就是true了....
                dialogLoading.cancel();
                // Any success response counts as a valid code. Its body is not read.
                inviteTv.setVisibility(View.GONE);
                inviteLayoutP.setVisibility(View.VISIBLE);
            }
        });
    }

    //获取验证码
    private void getCode() {
        // Disabled before the request so that repeated taps send only one SMS. It is re-enabled by
        // onError, or by the 2-second timer after success.
        getCodeTv.setClickable(false);
        Request.login_send_code(phoneEt.getText().toString(), "1", new MStringCallback() {
            @Override
            public void onError(int code, String error_msg) {
                if (!isFinishing()){
                    dialogToast.show();
                    dialogToast.setMessage(error_msg);
                    getCodeTv.setClickable(true);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                if (isFinishing()){
                    return;
                }
                // 60000 ms total with a 1000 ms interval gives 60 ticks of one second each.
                codeTimer = new CountDownTimerUtils(getCodeTv, 60000, 1000);
                codeTimer.start();//60秒


                easyToast.show();
                easyToast.setMessage(msg);
                //2秒后关闭提示
                new CountDownTimer(2000, 1000) {//2秒
                    @Override
                    public void onTick(long arg0) {
                        //记时过程
                    }
                    @Override
                    public void onFinish() {
                        //记时结束
                        easyToast.cancel();
                        getCodeTv.setClickable(true);
                    }
                }.start();
            }
        });

    }

    //下一步
    private void next() {

        dialogLoading.show();
        // Passes "1" as the first argument, the same value getCode passes to login_send_code,
        // together with the phone number and code as typed.
        Request.login_check_sms_code("1",phoneEt.getText().toString(), codeEt.getText().toString(), new MStringCallback() {
            @Override
            public void onError(int code, String error_msg) {
                if (!isFinishing()){
                    dialogLoading.cancel();
                    dialogToast.show();
                    dialogToast.setMessage(error_msg);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // The phone number and invite code are read from the fields when the response
                // arrives, not when the request was sent. Any edits made while it was pending are
                // what get forwarded.
                dialogLoading.cancel();
                Bundle bundle = new Bundle();
                bundle.putString("phone",phoneEt.getText().toString()); //手机号
                bundle.putString("alliance_code",inviteEt.getText().toString()); //邀请码
                goToAty(InviteActivity.this, RegisterSureActivity.class,bundle);
            }
        });
    }

    /**
     *     隐藏输入框的键盘
     * @param context
     * @param editText
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        // On API 11 and above, reflection calls setShowSoftInputOnFocus(false), so focusing the
        // field no longer opens the keyboard. Any failure is printed and ignored. On older
        // versions the input type is set to TYPE_NULL instead.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try
            {
                Class<EditText> cls = EditText.class;
                Method setSoftInputOnFocus = cls.getMethod( "setShowSoftInputOnFocus", boolean.class);
                setSoftInputOnFocus.setAccessible( true);
                setSoftInputOnFocus.invoke(editText, false); // 隐藏软键盘
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }  else {
            editText.setInputType( InputType.TYPE_NULL);
        }

        // Hides the keyboard that is already open for the window that holds the field. The flag 0
        // adds no extra conditions.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking after the screen is destroyed. It is
        // still null if no code was ever sent.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }

}
