/*
 * Shows two notification switches, keeps them in step with the server, and mirrors them as JPush
 * tags. initData loads record and income from circuit_list and sets the switches to match. Each
 * switch listener posts the record/income pair through setNotice, then rebuilds the tags from sn1
 * and sn2: "A" follows the first switch and "B" the second. On resume, and on return from the
 * settings screen, mySet checks whether system notifications are enabled; when they are not, it
 * forces both switches off and posts that. The flags isRecordFirst, isIncomeFirst and isFirst
 * decide which change callbacks and which success toasts are skipped.
 */
package com.daldanix.zhongtuoleague.my.set.notice;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.NotificationsUtils;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.SwitchButton;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeSetActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private TextView noticeTv;
    private SwitchButton switchButton1, switchButton2;
    private TextView tv1, tv2;
    private DialogToast dialogToast;
    private EasyToast easyToast;
    /**
     * record and income hold the switch states as "1" or "0" and are always posted together, so
     * changing one switch resends the other's last known value.
     */
    private String record = "";
    private String income = "";

    private static final int NOTICE_PERMISS_CODE = 500;

    /**
     * Static JPush request counter; setTags increments it before each call, while cleanTags reuses
     * the current value.
     */
    private static int sequence = 1;

    /**
     * While true, the next change callback of that switch only clears the flag; both start true,
     * and initData sets them true again whenever the server reports "1".
     */
    private boolean isRecordFirst = true;
    private boolean isIncomeFirst = true;

    /**
     * While true, the next successful setNotice shows no toast and clears this flag instead; mySet
     * sets it when notifications are off.
     */
    private boolean isFirst = true;

    /**
     * True while mySet forces both switches off, so the change callbacks do not post on their own.
     */
    private boolean isResetting = false;

    /**
     * Switch states used for tags: -1 before anything is known, 0 off, 1 on. Being static, they
     * keep their values across instances of this activity.
     */
    private static int sn1 = -1;
    private static int sn2 = -1;

    @Override
    protected int getLayout() {
        return R.layout.activity_notice_set;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();
        return_layout = (LinearLayout) bindView(R.id.activity_notice_set_return_layout);
        noticeTv = (TextView) bindView(R.id.activity_notice_set_notice_tv);
        switchButton1 = (SwitchButton) bindView(R.id.activity_notice_set_switchButton1);
        switchButton2 = (SwitchButton) bindView(R.id.activity_notice_set_switchButton2);
        tv1 = (TextView) bindView(R.id.activity_notice_set_tv1);
        tv2 = (TextView) bindView(R.id.activity_notice_set_tv2);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        switchButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Example: initData sets isRecordFirst to true before checking the switch; if that
                // fires this callback, it lands here and nothing is posted.
                if (isRecordFirst) {
                    isRecordFirst = false;
                } else {
                    if (isChecked) {
                        sn1 = 1;
                        record = "1";
                        setNotice(record, income);
                        Set<String> set = new HashSet<>();
                        // If the other switch is still -1 (unknown), only this switch's tag is
                        // set.
                        if (sn1 == 1 && sn2 == 1) {
                            set.add("A");
                            set.add("B");
                        } else if (sn1 == 1 && sn2 != 1) {
                            set.add("A");
                        }
                        // Example: with sn2 at 0 the tags become {A}; with sn2 at 1 they become
                        // {A, B}.
                        setTags(set);
                    } else {
                        sn1 = 0;
                        record = "0";
                        // During mySet's reset the post is skipped here and made once after both
                        // switches are off; the tags are still updated.
                        if (!isResetting) {
                            setNotice(record, income);
                        }
                        Set<String> set = new HashSet<>();
                        if (sn2 == 1) {
                            set.add("B");
                            setTags(set);
                        } else {
                            // With both switches off no tag is left, so all tags are cleared
                            // rather than setting an empty set.
                            JPushInterface.cleanTags(NoticeSetActivity.this, sequence);
                        }
                    }
                }

            }
        });
        // Mirrors the first listener: income and sn2 drive tag B, and tag A is kept whenever sn1
        // is 1.
        switchButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isIncomeFirst) {
                    isIncomeFirst = false;
                } else {
                    if (isChecked) {
                        sn2 = 1;
                        income = "1";
                        setNotice(record, income);
                        Set<String> set = new HashSet<>();
                        if (sn1 == 1 && sn2 == 1) {
                            set.add("A");
                            set.add("B");
                        } else if (sn1 != 1 && sn2 == 1) {
                            set.add("B");
                        }
                        setTags(set);
                    } else {
                        sn2 = 0;
                        income = "0";
                        if (!isResetting) {
                            setNotice(record, income);
                        }
                        Set<String> set = new HashSet<>();
                        if (sn1 == 1) {
                            set.add("A");
                            setTags(set);
                        } else {
                            JPushInterface.cleanTags(NoticeSetActivity.this, sequence);
                        }
                    }
                }
            }
        });

        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initData() {
        Request.circuit_list(new MStringCallback() {
            @Override
            public void onError(int code, String errorInfo) {

            }

            @Override
            public void onSuccess(String reponse, int page, int what, String info) {
                try {
                    // Both keys must be present: a missing record leaves everything unchanged,
                    // while a missing income after record was read updates record but no switch.
                    record = new JSONObject(reponse).getString("record");
                    income = new JSONObject(reponse).getString("income");

                    // The flag is set true only before switching on; the off case sets it false so
                    // a later user change is handled at once.
                    if ("1".equals(record)) {
                        isRecordFirst = true;
                        switchButton1.setChecked(true);//开
                        sn1 = 1;
                    } else {
                        isRecordFirst = false;
                        switchButton1.setChecked(false);//关
                        sn1 = 0;
                    }
                    if ("1".equals(income)){
                        isIncomeFirst = true;
                        switchButton2.setChecked(true);
                        sn2 = 1;
                    }else {
                        isIncomeFirst = false;
                        switchButton2.setChecked(false);
                        sn2 = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from the system settings screen refreshes the
        // label and the switches.
        boolean isNotif = NotificationsUtils.isNotificationEnabled(this);
        Log.d("22222333344555", "isNotif:" + isNotif);
        mySet(isNotif);
    }

    /**
     * When notifications are off, both switches are forced off and the off pair is posted with
     * isFirst set, so that post shows no success toast. When they are on, only the label and the
     * hint visibility change, and the switches keep their loaded states.
     */
    private void mySet(boolean isNotif) {
        if (!isNotif) {
            isFirst = true;
            noticeTv.setText("未开启");
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            record = "0";
            income = "0";
            isResetting = true;
            switchButton1.setChecked(false);
            switchButton2.setChecked(false);
            isResetting = false;
            setNotice(record, income);
        } else {
            isFirst = false;
            noticeTv.setText("已开启");
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_notice_set_return_layout:
                finish();
                break;
            case R.id.activity_notice_set_tv1:
                String app_name = String.valueOf(SPUtils.get(this, "app_name", ""));
                // The app name comes from stored preferences with "" as the default; the OK button
                // opens the system settings through goToSet.
                MessageDialog.show(this, "'" + app_name + "'想给您发送通知", "请到手机系统的'设置'——'通知栏状态栏'中开启应用通知", "去设置", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {

                                goToSet();
                                return false;
                            }
                        });
                break;
            case R.id.activity_notice_set_tv2:
                dialogToast.show();
                dialogToast.setMessage("功能暂未开放!");
                break;
        }
    }

    /**
     * An error shows the server message in a dialog unless the activity is finishing, and leaves
     * isFirst unchanged.
     */
    private void setNotice(String record, String income) {
        Request.circuit_offon(record, income, new MStringCallback() {
            @Override
            public void onError(int code, String errorInfo) {
                if (!NoticeSetActivity.this.isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorInfo);
                }
            }

            @Override
            public void onSuccess(String reponse, int page, int what, String info) {
                // Example: mySet(false) sets isFirst and posts; that success shows nothing and
                // clears isFirst, so the next switch change shows its toast for two seconds.
                if (!isFirst && !NoticeSetActivity.this.isFinishing()) {
                    easyToast.show();
                    easyToast.setMessage(info);
                    new CountDownTimer(2000, 1000) {
                        @Override
                        public void onTick(long l) {

                        }

                        @Override
                        public void onFinish() {
                            easyToast.cancel();
                        }
                    }.start();
                } else {
                    isFirst = false;
                }
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // NOTICE_PERMISS_CODE is the request code that goToSet uses.
        if (requestCode == NOTICE_PERMISS_CODE) {
            // onResume also runs on return, so mySet can run twice; with notifications still off,
            // each run posts the off pair again.
            boolean isNotif = NotificationsUtils.isNotificationEnabled(this);
            mySet(isNotif);
        }
    }

    private void goToSet() {
        // The app-notification settings action is tried first with package and uid extras. If
        // starting it throws, for example when no activity handles the action, the general app
        // details screen opens instead under the same request code.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
            intent.putExtra("app_package", getPackageName());
            intent.putExtra("app_uid", getApplicationInfo().uid);
            startActivityForResult(intent, NOTICE_PERMISS_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, NOTICE_PERMISS_CODE);
        }
    }

    /**
     * Replaces the app's JPush tags with the given set under a new sequence number; the listeners
     * pass only {A}, {B} or {A, B}.
     */
    public void setTags(Set<String> set) {
        sequence++;
        JPushInterface.setTags(this, sequence, set);
    }
}
