/*
 * Shows the authorization certificate image fetched from the server and lets the user save it to
 * the device. initView binds the views, asks for storage permission and builds the loading and
 * message dialogs. initData then shows the loading dialog and requests the certificate. It reads
 * the "image" URL into poster_path and loads it with Picasso, showing the save button only when
 * the image loads. Tapping save with storage permission passes poster_path to a download service
 * on a new thread, whose callbacks post MSG_SUSCCESS or MSG_FAIL to the handler, which closes the
 * loading dialog and shows a toast.
 */
package com.daldanix.zhongtuoleague.my.myInfo;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.home.invitation_ally.DownLoadImageService;
import com.daldanix.zhongtuoleague.home.invitation_ally.ImageDownLoadCallBack;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.DialogLoding;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权证书
 */
public class CertificateActivity extends BaseActivity implements View.OnClickListener, DialogToast.OnReturnLister {

    private LinearLayout return_layout;
    private ImageView imageView,saveIv;

    private DialogToast dialogToast;
    private Dialog dialogLoding;

    private static final int REQUEST_CODE_PERMISSION_SINGLE = 100;
    private static final int REQUEST_CODE_SETTING = 300;
    /**
     * Values of what for the messages the download callbacks post to handler; handleMessage
     * switches on them.
     */
    private static final int MSG_SUSCCESS = 1;
    private static final int MSG_FAIL = 2;

    /**
     * Certificate image URL from the server response; it stays empty until the request succeeds,
     * and it is the URL the save button downloads.
     */
    private String poster_path = "";
    /**
     * Created in initData, used by the download callbacks and cleared in onDestroy.
     */
    private Handler handler;

    @Override
    protected int getLayout() {
        return R.layout.activity_certificate;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true,0.2f)
                .init();
        return_layout = bindView(R.id.activity_certificate_return_layout);
        saveIv = bindView(R.id.activity_certificate_save_iv);
        imageView = bindView(R.id.activity_certificate_iv);

        saveIv.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        // Asks for storage permission as soon as the page opens, because saving needs it;
        // callback(this) routes the result to the annotated methods of this class.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_SINGLE)
                .permission(Permission.STORAGE)
                .callback(this)
                // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框；
                // 避免用户勾选不再提示，导致以后无法申请权限。
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。
                        AndPermission.rationaleDialog(CertificateActivity.this, rationale).show();
                    }
                })
                .start();


        // Built once here and shown or cancelled later by initData, the save click and the
        // handler; the cancel keeps it hidden until a request starts.
        dialogLoding = DialogLoding.createLoadingDialog(this, "请稍等...");
        dialogLoding.setCanceledOnTouchOutside(true);//加载中，点击自身以外区域取消弹窗
        if (dialogLoding != null) {
            dialogLoding.cancel();
        }


        // Message dialog used only for error code 130002; its return button calls OnReturn, which
        // closes the page.
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        dialogToast.setOnReturnLister(this);
    }

    @Override
    protected void initData() {
        // The no-argument Handler is bound to the looper of the thread that calls initData, so
        // handleMessage runs there and can touch the dialog and show toasts.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Drops results that arrive after the page has started finishing, so no toast or
                // dialog is used on a closing activity.
                if (isFinishing()) {
                    return;
                }
                switch (msg.what){
                    case MSG_SUSCCESS:
                        dialogLoding.cancel();
                        Toast.makeText(CertificateActivity.this, "授权证书保存成功", Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_FAIL:
                        dialogLoding.cancel();
                        Toast.makeText(CertificateActivity.this, "授权证书保存失败", Toast.LENGTH_SHORT).show();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        // The loading dialog stays up until the request fails or Picasso reports success or
        // failure for the image.
        dialogLoding.show();
        Request.empowercertificate(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMassage) {
                if(!isFinishing()){
                    switch (errorCode){
                        // This code hides the save button and shows the non-cancellable message
                        // dialog instead of a toast, leaving its return button as the way out; any
                        // other code shows the message as a toast.
                        case 130002:
                            dialogLoding.cancel();
                            saveIv.setVisibility(View.GONE);
                            dialogToast.show();
                            dialogToast.setMessage(errorMassage);
                            break;
                        default:
                            dialogLoding.cancel();
                            Toast.makeText(CertificateActivity.this, errorMassage, Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }

            @Override
            public void onSuccess(String result, int position, int id, String msg) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // If "image" is missing, getString throws and the catch below only prints the
                    // trace; poster_path then keeps its previous value.
                    poster_path = obj.getString("image");
                    // The save button becomes visible only after the image has actually loaded, so
                    // saving is offered only for a certificate that is on screen.
                    Picasso.with(CertificateActivity.this).load(poster_path).into(imageView, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            if(!isFinishing()){
                                dialogLoding.cancel();
                                saveIv.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onError() {
                            if(!isFinishing()){
                                dialogLoding.cancel();
                                saveIv.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_certificate_return_layout:
                finish();
                break;
            case R.id.activity_certificate_save_iv:
                // The download starts only with storage permission; otherwise the settings dialog
                // lets the user grant it there.
                if (AndPermission.hasPermission(this, Permission.STORAGE)) {
                    dialogLoding.show();
                    onDownLoad(poster_path);
                } else {
                    AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING).show();
                }
                break;
        }
    }


    /**
     * 下载图片
     */
    private void onDownLoad(String url){
        // Only the Bitmap success overload and the failure callback report back; the File overload
        // does nothing. Both post a message instead of touching views, since the service runs on
        // the new thread started below.
        DownLoadImageService service = new DownLoadImageService(this, url,
                new ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(File file) {}

                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap) {
                        Message message=new Message();
                        message.what=MSG_SUSCCESS;
                        // A zero delay queues the message at once; handleMessage then closes the
                        // loading dialog and shows the success toast.
                        handler.sendMessageDelayed(message,0);
                    }

                    @Override
                    public void onDownLoadFailed() {
                        Message message=new Message();
                        message.what=MSG_FAIL;
                        handler.sendMessageDelayed(message,0);
                    }
                });
        //启动图片下载线程
        new Thread(service).start();
    }

    /**
     * 通知OK的权限。
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_SINGLE)
    private void getMultiYes(@NonNull List<String> grantedPermissions) {

    }

    /**
     * 通知Cancel的权限。
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_SINGLE)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        // The settings dialog appears only when a denial is permanent; after a plain denial,
        // tapping save still falls back to the settings dialog.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("ok")
                    .setNegativeButton("no", null)
                    .show();
        }
    }


    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removes pending download messages so that none is handled after the activity is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void OnReturn(int position) {
        switch (position){
            // Only the message dialog's return button closes the page; other ids are ignored.
            case R.id.dialog_toast_return:
                finish();
                break;
        }
    }
}
