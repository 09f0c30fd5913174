/*
 * Runs the final step of registration, collecting a nickname and a password typed twice for the
 * phone number and alliance code passed in the intent extras. The go button sends all five values
 * to Request.register and stays disabled until the request fails. On success the token and user
 * bean are stored, the screens registered as quickLoginActivity, loginActivity and inviteActivity
 * are closed, the returned mobile number and the typed password are saved in SPUtils, and
 * MainActivity opens. The return button hides the keyboard through the static
 * hideSystemSofeKeyboard helper and then finishes.
 */
package com.daldanix.zhongtuoleague.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.daldanix.zhongtuoleague.request.GlobalCache;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;

import java.lang.reflect.Method;

public class RegisterSureActivity extends BaseActivity implements View.OnClickListener {
    private EditText nickNameEt, pswEt, pswEt1;
    private TextView goTv, returnTv;
    private DialogToast dialogToast;
    /**
     * Both values are read from the extras in initData and only passed on to Request.register.
     */
    private String phone, alliance_code;
    private RelativeLayout layout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Panning keeps the focused field visible above the keyboard instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register_sure;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        layout = (RelativeLayout) bindView(R.id.activity_register_sure_layout);
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this);//状态栏高度
        RelativeLayout.LayoutParams layoutParams;
        layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // The top margin equals the status bar height because ImmersionBar lets content draw
        // behind the bar.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);//注意上边距就是状态栏高度

        nickNameEt = (EditText) bindView(R.id.activity_register_sure_nickName_et);
        pswEt = (EditText) bindView(R.id.activity_register_sure_psw_et);
        pswEt1 = (EditText) bindView(R.id.activity_register_sure_psw_et1);
        goTv = (TextView) bindView(R.id.activity_register_sure_go_tv);
        goTv.setOnClickListener(this);
        returnTv = (TextView) bindView(R.id.activity_register_sure_return_tv);
        returnTv.setOnClickListener(this);

        //动态改变提示内容大小
        SpannableString ss = new SpannableString("昵称");
        // 15 with dip set to true means 15dp, applied only to the hint text of each field.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nickNameEt.setHint(new SpannedString(ss));

        SpannableString ss1 = new SpannableString("设置登录密码");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);
        ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pswEt.setHint(new SpannedString(ss1));

        SpannableString ss2 = new SpannableString("确认登录密码");
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(15, true);
        ss2.setSpan(ass2, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pswEt1.setHint(new SpannedString(ss2));

        dialogToast = new DialogToast(this, R.style.dialog);
        // The error dialog cannot be dismissed by tapping outside it.
        dialogToast.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        // The launching intent must carry extras, because getExtras() returns null when there are
        // none.
        Bundle bundle = getIntent().getExtras();
        phone = bundle.getString("phone");
        alliance_code = bundle.getString("alliance_code");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_register_sure_go_tv:
                register();
                break;
            case R.id.activity_register_sure_return_tv:
                // Any view in the window gives the same window token, so passing nickNameEt hides
                // the keyboard whichever field has focus.
                hideSystemSofeKeyboard(this, nickNameEt);
                finish();
                break;
        }
    }

    private void register() {
        // Blocks double submission while the request is pending; onError re-enables it so the user
        // can correct the input and try again.
        goTv.setClickable(false);
        // Both password entries are sent as typed, and any check that they match is not done in
        // this screen.
        Request.register(phone, alliance_code, pswEt.getText().toString(), pswEt1.getText().toString(), nickNameEt.getText().toString(), new MStringCallback() {
            @Override
            public void onError(int code, String msg) {
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(msg);
                    goTv.setClickable(true);
                }
            }

            @Override
            public void onSuccess(String data, int page, int id, String msg) {
                Log.d("6666666666", "----》注册登陆");
                MyUserBean userInfoBean = JsonUtils.parse2Obj(data, MyUserBean.class);
                GlobalCache.writeToken(userInfoBean.getToken());
                UserInfoManager.saveUserInfoBean(userInfoBean);//存储用户信息
                // Closes the three earlier screens by their registered keys so they do not stay
                // behind MainActivity.
                MyApplication.destoryActivity("quickLoginActivity");
                MyApplication.destoryActivity("loginActivity");
                MyApplication.destoryActivity("inviteActivity");
                goToAty(RegisterSureActivity.this, MainActivity.class);
                // Stores the mobile number from the server response rather than the phone extra,
                // and the password read from pswEt, which still holds the typed text at this
                // point.
                SPUtils.put(RegisterSureActivity.this, "login_user", userInfoBean.getMobile());
                SPUtils.put(RegisterSureActivity.this, "login_password", pswEt.getText().toString());
                finish();
                goTv.setClickable(true);
            }
        });
    }

    /**
     * On SDK 11 and above it uses reflection to call setShowSoftInputOnFocus(false), so focusing
     * the field no longer raises the keyboard; on older versions it sets TYPE_NULL instead. Any
     * reflection failure is only printed, and the keyboard is hidden in either case.
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Class<EditText> cls = EditText.class;
                // getMethod finds only public methods and throws NoSuchMethodException when the
                // method is missing, which the catch below handles.
                Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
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

        // Flag 0 hides the keyboard currently shown for this window, with no extra conditions.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

}
