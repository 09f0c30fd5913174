/*
 * Password login screen that can also sign in by itself at startup. initData fills the phone and
 * password from SharedPreferences and calls login() at once if GlobalCache holds a non-empty
 * token. When the launching bundle carries setNewPass true, it blanks the password and skips that
 * automatic login. login() sends both fields to Request.login: code 110050 opens LoginNextActivity
 * with the credentials, other errors show a dialog, and success stores the token, user info and
 * credentials. It then opens MainActivity, asks MyApplication to destroy "quickLoginActivity" and
 * finishes.
 */
package com.daldanix.zhongtuoleague.login;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.MainActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.set.check_pass.ForgetPassActivity;
import com.daldanix.zhongtuoleague.request.GlobalCache;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.DialogLoding;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title bar. initView pushes it below the status bar by giving it a top margin.
     */
    private RelativeLayout layout;

    private EditText phoneEt; //手机号码
    private EditText passWordEt; //登录密码
    /**
     * Clear buttons for the phone and password fields. Each is shown only while its field holds
     * text.
     */
    private RelativeLayout phoneLayout;
    private RelativeLayout passwordLayout;
    private TextView loginTv; //登录
    private TextView quickLoginTv; //快捷登录
    private TextView registerTv; //注册
    private TextView forgetTv; //忘记密码

    /**
     * One loading dialog shared by every login() call. It is created hidden in initView.
     */
    private Dialog dialogLoding;
    private DialogToast dialogToast;
    private TextView appNameTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //键盘弹出时平移窗口
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Registered under "loginActivity" so MyApplication can look this screen up by that key.
        MyApplication.addDestoryActivity(this,"loginActivity");

        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f)
                .init();

        //标题栏
        layout =bindView(R.id.activity_login_layout);

        // The status bar height becomes the title bar's top margin, so the title does not sit
        // under the status bar.
        int GetStatusBarHeight= BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.setMargins(0,GetStatusBarHeight,0,0);

        //手机号码
        phoneEt=bindView(R.id.activity_login_phone);
        //登录密码
        passWordEt=bindView(R.id.activity_login_password);

        phoneLayout=bindView(R.id.activity_login_phone_layout);

        passwordLayout=bindView(R.id.activity_login_password_layout);

        loginTv=bindView(R.id.activity_login_tv);

        quickLoginTv=bindView(R.id.activity_quick_login_tv);

        registerTv=bindView(R.id.activity_login_register_tv);

        forgetTv=bindView(R.id.activity_login_forget_tv);

        appNameTv= bindView(R.id.activity_login_app_name_tv);



        quickLoginTv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        forgetTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);

        //最好设为15sp
        SpannableString ss = new SpannableString("请输入手机号码");
        // True means the 15 is in density-independent units, so the hint size does not depend on
        // the field's text size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15,true);
        ss.setSpan(ass,0,ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEt.setHint(new SpannedString(ss)); // 一定要进行转换,否则属性会丢失

        //最好设为15sp
        SpannableString ss1 = new SpannableString("请输入登录密码");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15,true);
        ss1.setSpan(ass1,0,ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        passWordEt.setHint(new SpannedString(ss1)); // 一定要进行转换,否则属性会丢失

        dialogToast=new DialogToast(LoginActivity.this,R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        // Touching outside the dialog dismisses it. It is cancelled at once so it stays hidden
        // until login() shows it.
        dialogLoding= DialogLoding.createLoadingDialog(LoginActivity.this,"登录中");
        dialogLoding.setCanceledOnTouchOutside(true);
        if (dialogLoding != null){
            dialogLoding.cancel();
        }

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
               // Only an empty string hides the clear button. Any text, spaces included, shows it.
               if ("".equals(string)){
                   phoneLayout.setVisibility(View.GONE);
               }else {
                   phoneLayout.setVisibility(View.VISIBLE);
               }
            }
        }) ;

        passWordEt.addTextChangedListener(new TextWatcher() {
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
                    passwordLayout.setVisibility(View.GONE);
                }else {
                    passwordLayout.setVisibility(View.VISIBLE);
                }
            }
        }) ;


    }

    @Override
    protected void initData() {

        //密码不可显示
        TransformationMethod method = PasswordTransformationMethod.getInstance();
        // The password is masked here, so text filled in from storage just below also appears as
        // dots.
        passWordEt.setTransformationMethod(method);


        String app_name = String.valueOf(SPUtils.get(LoginActivity.this, "app_name", ""));
        appNameTv.setText(", 欢迎来到"+app_name); //头部app名称

        // If there is a bundle but no setNewPass key, getBoolean returns false and the flow
        // matches the no-bundle branch: fill both fields and log in automatically when a token
        // exists.
        Bundle bundle= getIntent().getExtras();
        if (bundle !=null){
            boolean setNewPass=bundle.getBoolean("setNewPass");
            if (setNewPass){
                // With setNewPass true, only the stored phone is restored, the password is cleared
                // and login() is not called.
                String user= (String) SPUtils.get(LoginActivity.this,"login_user","");
                phoneEt.setText(user);
                passWordEt.setText("");
            }else {
                String user= (String) SPUtils.get(LoginActivity.this,"login_user","");
                phoneEt.setText(user);
                String password= (String) SPUtils.get(LoginActivity.this,"login_password","");
                passWordEt.setText(password);
                //token存在就走登录流程
                if (! "".equals(GlobalCache.getToken()) && GlobalCache.getToken() != null){
                    login();
                }
            }
        }else {
            String user= (String) SPUtils.get(LoginActivity.this,"login_user","");
            phoneEt.setText(user);
            String password= (String) SPUtils.get(LoginActivity.this,"login_password","");
            passWordEt.setText(password);
            //token存在就走登录流程
            if (! "".equals(GlobalCache.getToken()) && GlobalCache.getToken() != null){
                login();
            }
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_login_phone_layout:

                phoneEt.setText("");
                // The field was just set to "", so the cursor moves to position 0.
                phoneEt.setSelection(phoneEt.getText().length());
                break;

            case R.id.activity_login_password_layout:

                passWordEt.setText("");
                passWordEt.setSelection(passWordEt.getText().length());
                break;
            // Quick login only closes this screen and returns to the one beneath it.
            case R.id.activity_quick_login_tv:
                finish();
                break;

            case R.id.activity_login_tv:

                login(); //登录

                break;

            case R.id.activity_login_register_tv: //注册

                goToAty(LoginActivity.this, InviteActivity.class);

                break;

            case R.id.activity_login_forget_tv: //忘记密码
                Bundle bundle=new Bundle();
                // ForgetPassActivity receives type as the int 1.
                bundle.putInt("type",1);
                goToAty(LoginActivity.this, ForgetPassActivity.class,bundle);
                break;
        }
    }

    //登录
    private void login() {

        // Sends the current field text. On automatic login this is the stored phone and password
        // restored in initData.
        dialogLoding.show();
        Request.login(phoneEt.getText().toString(),passWordEt.getText().toString(), new MStringCallback() {
            @Override
            public void onError(int code, String error_msg) {
                // Code 110050 leads to the second-step page with the typed phone and password.
                // This activity is not finished, so going back returns here.
                if (code==110050){ //前往登录二次验证页面
                    if (!isFinishing()){
                        dialogLoding.cancel();
                    }
                    Bundle bundle=new Bundle();
                    bundle.putString("phone",phoneEt.getText().toString());
                    bundle.putString("pass",passWordEt.getText().toString());
                    goToAty(LoginActivity.this, LoginNextActivity.class,bundle);
                }else {
                    if (!isFinishing()){
                        dialogLoding.cancel();
                        dialogToast.show();
                        dialogToast.setMessage(error_msg);
                    }
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                Log.d("6666666666","----》账号密码登陆");
                if (!isFinishing()){
                    dialogLoding.cancel();
                }//Login success
                // Sets the login button enabled again after a successful login.
                loginTv.setEnabled(true);
                // The token is written to GlobalCache before the user info is saved.
                MyUserBean userInfoBean=JsonUtils.parse2Obj(response,MyUserBean.class);
                GlobalCache.writeToken(userInfoBean.getToken()); //存储token
                UserInfoManager.saveUserInfoBean(userInfoBean); //存储登录后用户信息
                // Stores the phone and password under login_user and login_password, the keys
                // initData reads on the next launch to refill the fields and log in.
                SPUtils.put(LoginActivity.this,"login_user",phoneEt.getText().toString()); //存储账号密码 下次可以直接登录
                SPUtils.put(LoginActivity.this,"login_password",passWordEt.getText().toString()); //存储账号密码 下次可以直接登录

                goToAty(LoginActivity.this, MainActivity.class);
                // MainActivity is opened first, then the activity registered as
                // "quickLoginActivity" is destroyed and this one finishes, so neither login screen
                // stays behind MainActivity.
                MyApplication.destoryActivity("quickLoginActivity");
                finish();

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen comes back to the foreground, the cursor is moved to the end of
        // whatever text each field holds.
        phoneEt.setSelection(phoneEt.getText().length());
        passWordEt.setSelection(passWordEt.getText().length());
    }
}
