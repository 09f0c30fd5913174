/*
 * Edits the user's nickname. initData fills the field from the "nickname" extra, and a clear
 * button stays visible only while the field has text. Saving sends the text to the server without
 * any local checks. On success a toast stays for two seconds, then the keyboard is hidden, the
 * cached user record gets the new nickname and the screen closes, so MyInfoActivity's onResume
 * shows it. On failure the server's message appears in an error dialog and the screen stays open.
 */
package com.daldanix.zhongtuoleague.my.myInfo;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.lang.reflect.Method;

///
/// 设置昵称
///
public class SetNickNameActiivity extends BaseActivity implements View.OnClickListener {

    //相对布局
    private RelativeLayout layout;
    //返回键 布局
    private LinearLayout return_layout;
    //昵称
    private EditText nameEt;
    //删除 图片按钮
    private ImageView nameIv;
    //保存
    private TextView saveTv;
    // 请求成功提示框
    private EasyToast easyToast;
    //网络请求提示框
    private DialogToast dialogToast;


    /**
     * 设置布局获取
     */
    @Override
    protected int getLayout() {

        return R.layout.activity_set_nick_name;
    }

    /**
     * 初始化方法
     */
    @Override
    protected void initView() {

        // fitsSystemWindows keeps the content below a white status bar with dark icons.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();

        //返回键 布局
        return_layout = (LinearLayout) bindView(R.id.activity_set_nick_name_return_layout);
        //昵称
        nameEt = (EditText) bindView(R.id.activity_set_nick_name_et);
        //扣掉 图片按钮
        nameIv = (ImageView) bindView(R.id.activity_set_nick_name_iv1);
        //保存
        saveTv = (TextView) bindView(R.id.activity_set_nick_name_save_tv);
        //设置点击事件
        nameIv.setOnClickListener(this);
        // The clear button, save text and back layout all go through onClick, which tells them
        // apart by view id.
        saveTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        //改变默认选项的大小,改变长度来控制大小
        SpannableString ss = new SpannableString("请输入昵称");
        //减少文字直接在这做：这样可以控制不同部分文字的大小，不会被代码修改
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        // The span covers the whole hint at 15 dip, since the second argument is true. This sizes
        // the hint separately from the typed text.
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The spanned hint keeps its size span when set on the field.
        nameEt.setHint(new SpannedString(ss));
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //输入框输入文字的时候
                String originText = editable.toString();
                // Also runs when initData fills the field, so the clear button matches the
                // prefilled nickname. An empty field hides it, and any text, even one space, shows
                // it.
                if ("".equals(originText)) {
                    nameIv.setVisibility(View.GONE);
                } else {
                    nameIv.setVisibility(View.VISIBLE);
                }
            }
        });

        //初始化 请求成功提示框
        easyToast = new EasyToast(this, R.style.my_dialog);
        // The success toast can be dismissed by touching outside it. The error dialog cannot.
        easyToast.setCanceledOnTouchOutside(true);

        //网络请求提示框
        dialogToast = new DialogToast(SetNickNameActiivity.this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // The screen must be started with an extras bundle. A missing "nickname" key gives null,
        // which leaves the field empty.
        String nickname = getIntent().getExtras().getString("nickname");
        // Setting the text fires the watcher above, which updates the clear button before the
        // cursor is moved to the end.
        nameEt.setText(nickname);
        //EditText定位到文字末尾
        nameEt.setSelection(nameEt.length());
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_set_nick_name_return_layout:
                //返回键
                hideSystemSofeKeyboard(SetNickNameActiivity.this, nameEt);
                finish();
                break;
            case R.id.activity_set_nick_name_iv1:
                //删除 图片按钮
                nameEt.setText("");
                //EditText定位到文字末尾
                nameEt.setSelection(nameEt.length());

                break;
            case R.id.activity_set_nick_name_save_tv:
                //保存
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        // The text is sent exactly as typed, including an empty or blank value. The server decides
        // whether to accept it.
        final String nickname = nameEt.getText().toString();
        Request.user_updateNickname(nickname, new MStringCallback() {
            @Override
            public void onError(int code, String msg) {
                // On failure, only the error dialog appears and the screen stays open for another
                // try.
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(msg);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                if (!isFinishing()) {
                    easyToast.show();
                    easyToast.setMessage(msg);
                }

                // Keeps the success toast on screen for 2000 ms before closing. Ticks every 1000
                // ms are ignored. The nickname cached for MyInfoActivity is the one sent when
                // saving was tapped, not the field text when the timer ends.
                CountDownTimer timer = new CountDownTimer(2 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        hideSystemSofeKeyboard(SetNickNameActiivity.this, nameEt);

                        // Reads the cached record when the timer ends, not when save was tapped. A
                        // record must exist here.
                        MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
                        //存储昵称
                        userInfoBean.setNickname(nickname);
                        UserInfoManager.saveUserInfoBean(userInfoBean);
                        finish();
                    }
                };
                timer.start();
            }
        });
    }

    /**
     * 反射调用方法，屏蔽软键盘
     *
     * @param context
     * @param editText
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        // On API 11 and up, setShowSoftInputOnFocus(false) is called through reflection so focus
        // no longer opens the keyboard. Older versions set TYPE_NULL instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // api 11及以上
            try {
                Class<EditText> cls = EditText.class;
                // getMethod only finds public methods. Any failure is printed and ignored, and the
                // keyboard is still hidden below.
                Method setShowSoftInputOnFocus = cls.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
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
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Closes the keyboard attached to the field's window. Flag 0 sets no hide conditions.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
