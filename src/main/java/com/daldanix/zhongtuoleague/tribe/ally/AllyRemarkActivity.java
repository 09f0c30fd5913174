/*
 * Screen for editing one ally's remark name. initData fills the field and phone label from the
 * launch extras and keeps user_id for the request, and a clear icon is shown only while the field
 * has text. Save sends the field text and user_id through user_setRemark; on success it posts a
 * NoticeData event, shows the server message and closes after two seconds, while an error message
 * appears in a dialog and the screen stays open. The back area hides the keyboard and closes the
 * screen at once.
 */
package com.daldanix.zhongtuoleague.tribe.ally;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.NoticeData;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class AllyRemarkActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private EditText nameEt;
    private ImageView nameIv;
    private TextView phoneTv;
    private TextView saveTv;
    private DialogToast dialogToast;
    private EasyToast easyToast;
    /**
     * Filled from the extras in initData and sent unchanged with the remark request.
     */
    private String user_id = "";
    private RelativeLayout layout;
    @Override
    protected int getLayout() {
        return R.layout.activity_ally_remark;
    }

    @Override
    protected void initView() {
        // White status bar with dark icons, and content laid out to fit around the system bars.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = bindView(R.id.activity_ally_remark_return_layout);
        nameEt = bindView(R.id.activity_ally_remark_name_et);
        nameIv = bindView(R.id.activity_ally_remark_iv1);
        saveTv = bindView(R.id.activity_ally_remark_save_tv);
        phoneTv = bindView(R.id.activity_ally_remark_phone_tv);
        nameIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        //设置textHint大小
        SpannableString ss = new SpannableString("请输入备注信息");
        // 15 with the dip flag set means 15dp; the span covers the whole hint, so only the hint is
        // resized and typed text keeps the field's size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameEt.setHint(new SpannedString(ss));

        easyToast = new EasyToast(this, R.style.my_dialog);
        // The success toast closes on an outside touch; the error dialog below does not.
        easyToast.setCanceledOnTouchOutside(true);
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String originText = editable.toString();
                // Also runs when initData sets the nickname, so the clear icon matches the
                // starting text.
                if ("".equals(originText)){
                    nameIv.setVisibility(View.GONE);
                }else {
                    nameIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Missing keys give null, which setText shows as an empty field or label.
        String other_nickname = bundle.getString("other_nickname");
        String mobile = bundle.getString("mobile");
        user_id = bundle.getString("user_id");
        nameEt.setText(other_nickname);
        phoneTv.setText(mobile);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_ally_remark_return_layout:
                hideSystemSofeKeyboard(this, nameEt);
                finish();
                break;
            case R.id.activity_ally_remark_save_tv://设置备注
                setName();
                break;
            case R.id.activity_ally_remark_iv1:
                // Empty text hides the clear icon through the watcher, and the cursor is moved to
                // position 0.
                nameEt.setText("");
                nameEt.setSelection(nameEt.length());
                break;
        }
    }

    private void setName() {
        final String remark = nameEt.getText().toString();
        Request.user_setRemark(user_id, remark, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Showing a dialog on an activity that is finishing can fail with a window error,
                // so it is skipped then.
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                }

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // The type 1 payload matches AllyFragment's check. The text is read when the
                // request is sent, so edits made while the request is pending are not what get sent.
                EventBus.getDefault().postSticky(new NoticeData(1, remark));
                // The event is posted before this check, so the fragment is told of the rename
                // even if the screen is already closing.
                if (isFinishing()) {
                    return;
                }
                easyToast.show();
                easyToast.setMessage(msg);
                // Runs 2000 ms with an empty 1000 ms tick; onFinish closes the toast, hides the
                // keyboard and closes the screen.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        hideSystemSofeKeyboard(AllyRemarkActivity.this, nameEt);
                        finish();
                    }
                }.start();
            }
        });
    }

    /**
     * 隐藏软键盘(可用于Activity，Fragment)
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        // Stops the field from opening the keyboard on focus, through reflection on API 11+ or
        // TYPE_NULL below that. It then hides any keyboard already shown. It is called right
        // before finish, since the field stays keyboard-less afterward.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                // getMethod finds only public methods; any failure is printed, and the keyboard is
                // still hidden below.
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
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
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the field must be attached to a window for the hide to
        // apply.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
