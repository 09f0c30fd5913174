/*
 * Runs the app's main screen: four tab fragments under a bottom bar whose labels and icons come
 * from the server, plus background tasks for app updates, notification prompts and push tags.
 * initView sets up the status bar and dialogs and requests storage permission. initData starts
 * several independent requests whose callbacks may arrive in any order. The update path begins in
 * the Request.init callback, which stores app_download_url and may show UpdateDialog. A tap on the
 * dialog goes through OnUpdateIvClick and checkIsAndroidO to initApk, where WorkThread downloads
 * and verifies the APK and passes it to the main-thread handler for install. EventBus events and
 * onResume's delayed message check change tab selection and the fourth tab's red dot.
 */
package com.daldanix.zhongtuoleague.main;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.maning.updatelibrary.InstallUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.SetNoticeData;
import com.daldanix.zhongtuoleague.home.HomeFragment;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.bottom.BottomBar;
import com.daldanix.zhongtuoleague.main.bottom.BottomBarTab;
import com.daldanix.zhongtuoleague.my.MyFragment;
import com.daldanix.zhongtuoleague.pond.PondFragment;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.tribe.TribeFragment;
import com.daldanix.zhongtuoleague.utils.NotificationsUtils;
import com.daldanix.zhongtuoleague.utils.ProgressBarDialog;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements UpdateDialog.OnUpdateListener, ProgressBarDialog.ProgressBarListener {
    private TextView mainTv;
    private BottomBar mBottomBar;
    /**
     * Static, so it keeps counting across MainActivity instances in the same process. It is
     * incremented before each setTags call, so the first call sends 2.
     */
    private static int sequence = 1;
    //权限请求码
    private static final int REQUEST_CODE_PERMISSION_SINGLE = 100;
    //权限设置请求码
    private static final int REQUEST_CODE_SETTING = 300;
    //安装应用的权限请求码（8.0以上）
    private static final int INSTALL_PERMISS_CODE = 400;
    /**
     * Used by both intents in goToSet. onActivityResult only acts on INSTALL_PERMISS_CODE, so
     * returning from those settings screens triggers nothing here.
     */
    private static final int NOTICE_PERMISS_CODE = 500;
    /**
     * Written by the Request.init callback and read on WorkThread when the download starts. It
     * stays empty if the version response never parses.
     */
    private String app_download_url = "";
    private UpdateDialog updateDialog;
    /**
     * Recreated on each initApk call. WorkThread reports download size and progress to it, and the
     * handler or the cancel button dismisses it.
     */
    private ProgressBarDialog pd;
    private static final int COMPLETED = 0;
    private DialogToast dialogToast;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this, "mainActivity");
        // Needed for getSetNoticeData to receive events. It is paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Dark status-bar icons match tab 0, which initMainBean selects first. onTabSelected
        // repeats this per tab.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mainTv = (TextView) bindView(R.id.main_tv);
        mBottomBar = (BottomBar) bindView(R.id.bottomBar);
        //自定义样式dialog吐司
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        // Built here but shown only when the version check finds a newer build. The listener sends
        // icon taps to OnUpdateIvClick.
        updateDialog = new UpdateDialog(this, R.style.dialog);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setOnUpdateListener(this);
        // callback(this) routes the result to the methods annotated with
        // REQUEST_CODE_PERMISSION_SINGLE, which are getMultiYes and getMultiNo. When the system
        // asks for a rationale, the library's own dialog is shown.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_SINGLE)
                .permission(Permission.STORAGE)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(MainActivity.this, rationale).show();
                    }
                })
                .start();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void initData() {
        // The order must match the tab order built in initMainBean, because BottomBar pairs tabs
        // and fragments by position.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(HomeFragment.newInstance());
        fragmentList.add(TribeFragment.newInstance());
        fragmentList.add(PondFragment.newInstance());
        fragmentList.add(MyFragment.newInstance());
        // Tabs are only added once getdynamicname succeeds; on error the bottom bar stays empty
        // and the message is shown.
        initMainBean(fragmentList);
        Request.init(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                try {
                    String app_version = new JSONObject(response).getString("app_version");
                    String upgrade_log = new JSONObject(response).getString("upgrade_log");
                    // Stored before the version comparison, so the URL is kept even when no update
                    // is offered.
                    app_download_url = new JSONObject(response).getString("app_download_url");
                    int versionCode = getVersionCode();
                    // Example: server "12" against installed versionCode 11 shows the dialog with
                    // upgrade_log. A server value of 11 or 10 shows nothing.
                    if (Integer.parseInt(app_version) > versionCode) {
                        updateDialog.setMessage(upgrade_log);
                        updateDialog.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        Request.user_personal_details(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // The parsed profile is cached through UserInfoManager for other screens. Request
                // errors are ignored.
                MyUserBean userInfoBean = JsonUtils.parse2Obj(response, MyUserBean.class);
                UserInfoManager.saveUserInfoBean(userInfoBean);
            }
        });
        boolean isNotif = NotificationsUtils.isNotificationEnabled(this);
        // 0 is the default when the key has never been written, which marks a first check.
        int isOldFirst = (int) SPUtils.get(this, "isOldFirst", 0);
        //判断是否有通知栏权限、是否第一次启动app
        if (!isNotif && isOldFirst == 0) {
            // The flag is set before the dialog appears, so the prompt shows at most once. It
            // shows the first time notifications are found disabled.
            SPUtils.put(this, "isOldFirst", 1);
            String app_name = String.valueOf(SPUtils.get(MainActivity.this, "app_name", ""));
            // The title includes the app_name saved in SPUtils, or an empty name if none is saved.
            MessageDialog.show(this, "'" + app_name + "'想给您发送通知", "'通知'可能包括提醒、声音和图标标记。这些可在'设置'中配置", "去设置", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            goToSet();
                            return false;
                        }
                    })
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // Cancelling tells the server to turn off both the record and income
                            // notices.
                            setNotice("0", "0");
                            return false;
                        }
                    });
        }
        // Turns the server's notice flags into JPush tags. Example: record "1" and income "0"
        // gives the set {"A"}, and both "1" gives {"A","B"}.
        Request.circuit_list(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                try {
                    //是否接收提现 状态，0未接收，1已接收
                    String record = new JSONObject(response).getString("record");
                    //是否接收收入 状态，0未接收，1已接收
                    String income = new JSONObject(response).getString("income");
                    Set<String> set = new HashSet<>();
                    if ("1".equals(record)) {
                        set.add("A");
                    }
                    if ("1".equals(income)) {
                        set.add("B");
                    }
                    // Each tag update gets a fresh sequence number from the shared static counter.
                    sequence++;
                    setTags(sequence, set);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the two 0/1 notice flags to circuit_offon and ignores the response.
     */
    private void setNotice(String record, String income) {
        Request.circuit_offon(record, income, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {

            }
        });
    }

    // 极光推送标签
    public void setTags(int sequence, Set<String> tags) {
        // JPush reports the outcome asynchronously under the same sequence number; nothing is
        // returned here.
        JPushInterface.setTags(MainActivity.this, sequence, tags);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, one second after the activity comes back to the foreground, and
        // refreshes the red dot on the fourth tab.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Request.message(new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {

                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        try {
                            //1有新消息  2当前没有新消息
                            String type = new JSONObject(response).getString("type");
                            // Index 3 is the fourth tab, created only after getdynamicname
                            // succeeds. The null check skips the update when no such tab is
                            // returned.
                            BottomBarTab bottomBarTab = mBottomBar.getItem(3);
                            if (bottomBarTab != null) {
                                // Only "1" shows the dot. "2" or any other value hides it.
                                if ("1".equals(type)) {
                                    bottomBarTab.showRedCount();
                                } else {
                                    bottomBarTab.hideRedCount();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 1000);

    }

    private void initMainBean(List<Fragment> fragmentList) {
        Request.getdynamicname(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                dialogToast.show();
                dialogToast.setMessage(errorMessage);
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                MainBean mainBean = JsonUtils.parse2Obj(response, MainBean.class);
                // Each tab gets a server label followed by its yes/no icon pair, in the same order
                // as fragmentList. A missing field reaches BottomBarTab as null.
                mBottomBar.addItem(new BottomBarTab(MainActivity.this, 0
                        , mainBean.getIndex_name()
                        , mainBean.getIndex_pic_yes()
                        , mainBean.getIndex_pic_no()
                ))
                        .addItem(new BottomBarTab(MainActivity.this, 0
                                , mainBean.getFoot_team()
                                , mainBean.getFoot_pic_yes()
                                , mainBean.getFoot_pic_no()
                        ))
                        .addItem(new BottomBarTab(MainActivity.this, 0
                                , mainBean.getProfit_name()
                                , mainBean.getProfit_pic_yse()
                                , mainBean.getProfit_pic_no()
                        ))
                        .addItem(new BottomBarTab(MainActivity.this, 0
                                , mainBean.getMy_name()
                                , mainBean.getMy_pic_yse()
                                , mainBean.getMy_pic_no()
                        ));
                // Fragments are attached to tabContainerLayout only after the tabs exist. Tab 0 is
                // then selected.
                mBottomBar.setDatas(getSupportFragmentManager(),
                        R.id.tabContainerLayout,
                        fragmentList);
                mBottomBar.setCurrentItem(0);
                // Tabs 0 and 1 use dark status-bar icons, and tabs 2 and 3 use light ones. Any
                // other position leaves the bar unchanged.
                mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(int position, int prePosition, boolean isImageView) {
                        // 底部状态
                        if (position == 0) {
                            ImmersionBar.with(MainActivity.this)
                                    .statusBarDarkFont(true, 0.2f)
                                    .init();
                        } else if (position == 1) {
                            ImmersionBar.with(MainActivity.this)
                                    .statusBarDarkFont(true, 0.2f)
                                    .init();
                        } else if (position == 2) {
                            ImmersionBar.with(MainActivity.this)
                                    .statusBarDarkFont(false, 0.2f)
                                    .init();
                        } else if (position == 3) {
                            ImmersionBar.with(MainActivity.this)
                                    .statusBarDarkFont(false, 0.2f)
                                    .init();
                        }
                    }

                    @Override
                    public void onTabUnselected(int position) {

                    }

                    @Override
                    public void onTabReselected(int position, boolean isImageView) {

                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSetNoticeData(SetNoticeData setNoticeData) {
        // Type 1 selects tab 1 and type 2 selects tab 2; any other type is ignored. That includes
        // the -1 event this method posts itself, which comes back to this subscriber and matches
        // neither branch.
        if (setNoticeData.getType() == 1) {
            mBottomBar.setCurrentItem(1);
            // With a 500 ms total and 500 ms interval, this works as a single 500 ms delay. The
            // sticky -1 event is then kept for subscribers that register later.
            new CountDownTimer(500, 500) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    EventBus.getDefault().postSticky(new SetNoticeData(-1));
                }
            }.start();
        } else if (setNoticeData.getType() == 2) {
            mBottomBar.setCurrentItem(2);
        }
    }

    private int getVersionCode() {
        // Supplies the installed versionCode that the Request.init callback compares against the
        // server's app_version.
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionCode;
    }

    @Override
    public void OnUpdateIvClick() {
        // Starts the update flow when the UpdateDialog image is tapped.
        checkIsAndroidO();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 成功回调的方法，用注解即可，里面的数字是请求时的requestCode。
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_SINGLE)
    private void getMultiYes(@NonNull List<String> deniedPermissions) {
    }

    /**
     * 失败回调的方法，用注解即可，里面的数字是请求时的requestCode。
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_SINGLE)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        // Only permissions the user denied permanently trigger the settings dialog. Its
        // REQUEST_CODE_SETTING result is not handled in onActivityResult.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("ok")
                    .setNegativeButton("no", null)
                    .show();
        }
    }

    /**
     * 检查是否是8.0及以上
     */
    private void checkIsAndroidO() {
        // Before Android 8.0 there is no per-app permission to install unknown apps, so the
        // download starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //先判断有没有权限 ，没有就在设置界面里授权
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {//没有权限
                // The download starts later in onActivityResult, and only if the settings screen
                // returns RESULT_OK.
                toInstallPermissionSettingIntent();
            } else {//有权限，开始安装应用程序
                initApk();
            }
        } else {
            initApk();
        }
    }

    /**
     * The progress dialog cannot be cancelled or dismissed by touch, so it stays until the handler
     * dismisses it after a completed download, or its 取消 button is tapped.
     */
    private void initApk() {
        // 进度条
        pd = new ProgressBarDialog(this);
        pd.setProgressBarListener(this);
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // The download runs off the main thread because Android throws
        // NetworkOnMainThreadException for network I/O on the UI thread.
        WorkThread workThread = new WorkThread();
        workThread.start();
    }

    private class WorkThread extends Thread {
        @Override
        public void run() {
            try {
                // Returns null when external storage is not mounted; that is handled like a failed
                // download.
                File file = getFileFromServer(app_download_url, pd);
                if (file == null) {
                    throw new Exception("external storage not mounted");
                }
                // Blocks installing any APK whose package name or signing certificates differ from
                // the installed app. A rejected file is deleted first.
                if (!isSignedAsThisApp(file)) {
                    file.delete();
                    throw new Exception("apk signature mismatch");
                }
                // The file is handed to the main-thread handler, which runs the installer and
                // dismisses pd.
                Message msg = new Message();
                msg.what = COMPLETED;
                msg.obj = file;
                handler.sendMessage(msg);
            } catch (Exception e) {
                // Any failure ends here: network errors, unmounted storage, a bad URL or a
                // signature mismatch. The message appears only while the activity is not
                // finishing.
                if (!isFinishing()) {
                    Looper.prepare();
                    dialogToast.show();
                    dialogToast.setMessage("下载新版本失败,请重试!");
                    Looper.loop();
                }
            }
        }
    }

    /**
     * Returns true only when the archive's package name equals this app's and both signature
     * arrays are equal element by element in the same order.
     */
    private boolean isSignedAsThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        // An unparseable APK or one without signatures is rejected.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, own.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Static and blocking; it must run on a worker thread. Progress goes straight to pd while
     * bytes are written.
     */
    public static File getFileFromServer(String uri, ProgressBarDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL url = new URL(uri);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Asks for an uncompressed body so the reported content length matches the bytes
            // actually read.
            conn.setRequestProperty("Accept-Encoding", "identity");
            // The 5-second limit applies only to opening the connection.
            conn.setConnectTimeout(5000);

            //获取到文件的大小
            pd.setDMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            long time = System.currentTimeMillis();
            // The current milliseconds are used as a prefix, so each download writes a new file in
            // the external storage root, named like <millis>lm.apk.
            File file = new File(Environment.getExternalStorageDirectory(), time + "lm.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            // A running byte count. Example: reads of 1024, 1024 and 500 bytes report progress of
            // 1024, 2048 and 2548.
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                pd.setDProgress(total);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            // Returned when external storage is not mounted; WorkThread turns this into a failure.
            return null;
        }
    }

    /**
     * 安装下载好的apk
     */
    protected void installApk(File file) {
        // Hands the verified file to InstallUtils. Its success and failure callbacks do nothing
        // here.
        InstallUtils.installAPK(this, file.getPath(), new InstallUtils.InstallCallBack() {

            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(Exception e) {

            }
        });
    }

    /**
     * Created with the no-arg constructor during field setup on the main thread, so messages are
     * handled on the main looper. That thread is needed for the install and the dialog dismiss.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == COMPLETED) {
                File file = (File) msg.obj;
                installApk(file);
                if (pd != null) {
                    pd.dismiss();
                }
            }
        }

    };

    /**
     * 开启设置安装未知来源应用权限界面
     */
    private void startInstallPermissionSettingActivity() {
        //注意这个是8.0新API
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void OnProgressCancelClick(View view, int id) {
        // Only the dialog closes; WorkThread keeps running. A finished, verified download still
        // reaches the handler and installs.
        pd.dismiss();
    }

    /**
     * 8.0及以上需要在设置中开启允许此应用安装
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        // The package: URI opens this app's own entry on the unknown-sources settings screen.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, INSTALL_PERMISS_CODE);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从允许安装未知来源应用的设置页返回后开始下载
        if (resultCode == RESULT_OK && requestCode == INSTALL_PERMISS_CODE) {
            initApk();
        }
    }

    /**
     * 跳转到应用设置界面
     */
    private void goToSet() {
        // Extras are sent under two key styles so different notification settings screens can find
        // the app. If launching throws, the app details screen opens instead.
        try {
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", this.getPackageName());
            localIntent.putExtra("android.intent.extra.CHANNEL_ID", this.getApplicationInfo().uid);
            localIntent.putExtra("app_package", this.getPackageName());
            localIntent.putExtra("app_uid", this.getApplicationInfo().uid);
            startActivityForResult(localIntent, NOTICE_PERMISS_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            //通知设置页打不开时改为打开应用详情页
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", this.getPackageName(), null);
            localIntent.setData(uri);
            startActivityForResult(localIntent, NOTICE_PERMISS_CODE);
        }
    }
}
