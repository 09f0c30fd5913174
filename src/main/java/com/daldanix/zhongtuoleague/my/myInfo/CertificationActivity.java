/*
 * Collects the user's real name, ID number and photos of both sides of the ID card, and submits
 * them for real-name authentication. Tapping a card slot, when permissions allow, opens a bottom
 * dialog to take a photo or pick one from the gallery, and sets index to that slot.
 * onActivityResult turns the returned image into a file path, init compresses it with Luban, and
 * set uploads the compressed file and stores the server path in path1 or path2. Tapping submit
 * sends path1, path2 and the two text fields; on success the cached user info is marked
 * authenticated and the page closes about two seconds later. The camera and storage permission
 * results are kept in deniedPermissions, which the click handlers check.
 */
package com.daldanix.zhongtuoleague.my.myInfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.DialogLoding;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 实名认证
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private EditText nameEt, idCardEt;
    private ImageView nowIv, imageView1, imageView2;

    private Dialog dialogLoading;
    private DialogToast dialogToast;
    private EasyToast easyToast;

    private Dialog mBottomDialog1;
    /**
     * Fixed file the camera writes to; camera() deletes it first, and onActivityResult reads it
     * back for request code 0.
     */
    private static final String FILE_PATH = "/sdcard/syscamera.jpg";
    /**
     * Request code matching the annotated permission callbacks; REQUEST_CODE_PERMISSION is the
     * code passed to the settings dialogs.
     */
    private static final int REQUEST_CODE_PERMISSION_MULTI = 101;
    /**
     * Holds whichever list the last permission callback delivered, granted or denied; it is null
     * until a callback runs, and every hasPermission check in this class passes it.
     */
    private List<String> deniedPermissions;
    private static final int REQUEST_CODE_PERMISSION = 200;

    /**
     * This is the ID image slot the next photo fills: 1 means imageView1 ("idcard_positive"), 2
     * means imageView2 ("idcard_negative"). It is read when the picked photo comes back, so it
     * decides which slot gets the result.
     */
    private int index = 0;
    /**
     * Server paths of the uploaded front and back images, filled by set() and sent by
     * certification(); each stays empty until its upload succeeds.
     */
    private String path1 = "";
    private String path2 = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_certification;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = bindView(R.id.activity_certification_return_layout);
        return_layout.setOnClickListener(this);
        nameEt = bindView(R.id.activity_certification_name_et);
        idCardEt = bindView(R.id.activity_certification_idCard_et);
        nowIv = bindView(R.id.activity_certification_now_iv);
        imageView1 = bindView(R.id.activity_certification_iv1);
        imageView2 = bindView(R.id.activity_certification_iv2);

        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        nowIv.setOnClickListener(this);

        SpannableString ss1 = new SpannableString("请输入真实姓名");
        // The span draws the hint at 15dp (true means the size is in dip), whatever the field's
        // own text size is.
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);
        ss1.setSpan(ass1, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameEt.setHint(new SpannedString(ss1));

        SpannableString ss2 = new SpannableString("请输入18位身份证号码");
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(15, true);
        ss2.setSpan(ass2, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        idCardEt.setHint(new SpannedString(ss2));

        // Not cancelled by outside taps, so the user waits for compression and upload; the cancel
        // keeps it hidden until init shows it.
        dialogLoading = DialogLoding.createLoadingDialog(this, "加载中");
        dialogLoading.setCanceledOnTouchOutside(false);//加载中，点击自身以外区域不取消弹窗
        if (dialogLoading != null) {
            dialogLoading.cancel();
        }
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(false);

        // Requests camera and storage at start; callback(this) delivers the result to getMultiYes
        // or getMultiNo, which set deniedPermissions.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(this)
                // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框；
                // 避免用户勾选不再提示，导致以后无法申请权限。
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。
                        AndPermission.rationaleDialog(CertificationActivity.this, rationale).show();
                    }
                })
                .start();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_certification_return_layout:
                // Hides the keyboard before leaving; nameEt supplies the window token.
                hideSystemSofeKeyboard(CertificationActivity.this, nameEt);
                finish();
                break;
            case R.id.activity_certification_iv1:
                // index is set right after the dialog is shown and before any photo can come back,
                // so the result goes to slot 1.
                if (AndPermission.hasPermission(this, deniedPermissions)) {
                    setDialog();
                    index = 1;
                } else {
                    AndPermission.defaultSettingDialog(this, REQUEST_CODE_PERMISSION).show();
                }
                break;
            case R.id.activity_certification_iv2:
                if (AndPermission.hasPermission(this, deniedPermissions)) {
                    setDialog();
                    index = 2;
                } else {
                    AndPermission.defaultSettingDialog(this, REQUEST_CODE_PERMISSION).show();
                }
                break;
            // Submit sends whatever path1 and path2 hold, including empty strings for a side that
            // was never uploaded.
            case R.id.activity_certification_now_iv:
                certification();
                break;

            // These three ids belong to the bottom dialog built in setDialog, which registers this
            // activity as their click listener.
            case R.id.photographTv:
                camera();
                mBottomDialog1.cancel();
                break;
            case R.id.albumTv:
                gallery();
                mBottomDialog1.cancel();
                break;
            case R.id.cancelTv:
                mBottomDialog1.cancel();
                break;
        }
    }


    /**
     * 提交实名认证信息
     */
    private void certification() {
        // Disabled until the request fails or the success timer fires, so repeated taps cannot
        // send duplicate submissions.
        nowIv.setClickable(false);
        Request.user_realnameAuth(path1, path2, nameEt.getText().toString(), idCardEt.getText().toString(), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMassage) {
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMassage);
                    nowIv.setClickable(true);
                }
            }

            @Override
            public void onSuccess(String result, int position, int id, String msg) {
                if (!isFinishing()) {
                    easyToast.show();
                    easyToast.setMessage(msg);
                }

                // This runs even if the page is finishing: the cached user gets the entered name
                // and auth flag 1 and is saved, so other readers of UserInfoManager see the
                // update.
                MyUserBean myUserBean = UserInfoManager.getUserInfoBean();
                myUserBean.setRealname(nameEt.getText().toString());
                myUserBean.setAuth(1);
                UserInfoManager.saveUserInfoBean(myUserBean);

                // Counts 2000 ms in 1000 ms ticks; the ticks do nothing, and onFinish closes the
                // success dialog and the page, so the message stays up for about two seconds.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        finish();
                        nowIv.setClickable(true);
                    }
                }.start();
            }
        });
    }

    private void setDialog() {
        // Built once on first use and reused later, so the listeners and window layout are set
        // only once.
        if (mBottomDialog1 == null) {
            mBottomDialog1 = new Dialog(CertificationActivity.this, R.style.BottomDialog);
            LinearLayout root = (LinearLayout) LayoutInflater.from(CertificationActivity.this).inflate(R.layout.my_dialog_view, null);
            mBottomDialog1.setCanceledOnTouchOutside(true);

            /** 相册选择 */
            LinearLayout albumTv = (LinearLayout) root.findViewById(R.id.albumTv);
            albumTv.setOnClickListener(CertificationActivity.this);

            /** 拍照 */
            LinearLayout photographTv = (LinearLayout) root.findViewById(R.id.photographTv);
            photographTv.setOnClickListener(CertificationActivity.this);

            /** 取消 */
            LinearLayout cancelTv = (LinearLayout) root.findViewById(R.id.cancelTv);
            cancelTv.setOnClickListener(CertificationActivity.this);

            mBottomDialog1.setContentView(root);
            Window dialogWindow = mBottomDialog1.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
            // measure(0, 0) passes unspecified specs, so the root reports its natural height,
            // which becomes the window height at full screen width.
            root.measure(0, 0);
            lp.height = root.getMeasuredHeight();
            dialogWindow.setAttributes(lp);
            mBottomDialog1.show();
        } else {
            mBottomDialog1.show();
        }
    }


    /**
     * 相机
     */
    private void camera() {
        Intent intent = new Intent();
        //指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //根据文件地址创建文件
        File file = new File(FILE_PATH);
        // Deletes an old photo so that the file read back afterwards is the new capture.
        if (file.exists()) {
            file.delete();
        }
        //把文件地址转换成Uri格式
        Uri uri = Uri.fromFile(file);
        //设置系统相机拍摄照片完成后图片文件的存放地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 0 tells onActivityResult to read FILE_PATH instead of the returned intent
        // data.
        startActivityForResult(intent, 0);
    }


    /**
     * 相册
     */
    private void gallery() {
        if (AndPermission.hasPermission(this, deniedPermissions)) {
            Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Request code 2 tells onActivityResult to take the path from the returned content
            // Uri.
            startActivityForResult(Intent.createChooser(gallery, null), 2);
        } else {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_PERMISSION).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*
         * 0==拍照
         * 2==从相册里面取图片
         * CROP_IMAGE_ACTIVITY_REQUEST_CODE==剪裁
         */
        switch (resultCode) {
            // Only RESULT_OK is handled; any other result code reaches this default case and does
            // nothing.
            default:
                break;
            case Activity.RESULT_OK:
                if (requestCode == 0) {
                    //当从系统相机返回时，我们可以从设备的SD卡中读取刚刚他拍摄照片
                    //首先声明一个File对象，并设置读取路径
                    File file = new File(FILE_PATH);
                    //然后把路径转换成Uri地址
                    Uri uri = Uri.fromFile(file);
                    //最后取得文件路径进行压缩上传
                    String path = getRealFilePath(this, uri);
                    init(path);
                } else if (requestCode == 2) {
                    //从相册返回的Uri中取得文件路径
                    String path = getRealFilePath(this, data.getData());
                    init(path);
                } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                    // For a crop result, the file name is the text after the last '/' of the
                    // result Uri, joined to the cache directory; for example, a Uri ending in
                    // /crop_1.jpg gives cacheDir/crop_1.jpg.
                    CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    String uristring = result.getUri().toString();//可以获取截图后的uri地址
                    int index = uristring.lastIndexOf('/');
                    String filename = uristring.substring(index + 1);
                    String filepath = getCacheDir() + File.separator + filename;
                    init(filepath);
                }
                break;
        }
    }

    private void init(String filepath) {
        dialogLoading.show();
        // With ignoreBy(450), Luban leaves images of up to 450 KB uncompressed.
        int limit = 450;
        // index is copied now so that a tap on the other slot during compression cannot redirect
        // this photo; only slots 1 and 2 lead to an upload.
        final int slot = index;
        Luban.with(this)
                .load(filepath)
                .ignoreBy(limit)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    @RequiresApi(api = 19)
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        if (slot == 1) {
                            set("idcard_positive", file);
                        } else if (slot == 2) {
                            set("idcard_negative", file);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        if (!isFinishing()) {
                            // On failure the loading dialog closes and the message dialog reports
                            // the compression error; nothing is uploaded.
                            dialogLoading.cancel();
                            dialogToast.show();
                            dialogToast.setMessage("图片压缩失败");
                        }
                    }
                }).launch();    //启动压缩
    }

    private void set(String type, File file) {
        // Uploads the compressed file as "file.jpg" under the given type; the same request serves
        // both sides, which are told apart by type.
        Request.user_idcard_positive(type, "file.jpg", file, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMassage) {
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMassage);
                    dialogLoading.cancel();
                }
            }

            @Override
            public void onSuccess(String result, int position, int id, String msg) {
                // While the page is open, the dialogs are cancelled before parsing, so they close
                // even if the JSON is malformed.
                if (!isFinishing()) {
                    dialogLoading.cancel();
                    dialogToast.cancel();
                }

                try {
                    // path is the value the submit request sends; show_path is used only to
                    // display the uploaded image in its slot.
                    String path = new JSONObject(result).getString("path");
                    String show_path = new JSONObject(result).getString("show_path");
                    if ("idcard_positive".equals(type)) {
                        Picasso.with(CertificationActivity.this).load(show_path).into(imageView1);
                        path1 = path;
                    } else if ("idcard_negative".equals(type)) {
                        Picasso.with(CertificationActivity.this).load(show_path).into(imageView2);
                        path2 = path;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 通知OK的权限。
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiYes(@NonNull List<String> grantedPermissions) {
        // The granted list is stored in deniedPermissions, so later hasPermission calls check it.
        deniedPermissions = grantedPermissions;
    }

    /**
     * 通知Cancel的权限。
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        this.deniedPermissions = deniedPermissions;

        // The settings dialog appears only for permanent denials; after an ordinary denial,
        // tapping a slot still leads to the settings dialog.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_PERMISSION)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("ok")
                    .setNegativeButton("no", null)
                    .show();
        }
    }

    /**
     * 隐藏软件盘
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        // setShowSoftInputOnFocus(false) is called through reflection so focusing the field does
        // not reopen the keyboard, and any failure is only logged. Below HONEYCOMB, TYPE_NULL
        // is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // api level
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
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

        // Hides the keyboard for the field's window; flag 0 adds no extra conditions to the
        // request.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 获取真实文件路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // Resolves a Uri to a file path: null for a null Uri, the Uri's own path when it has no
        // scheme or the file scheme, the DATA column of the first row for content Uris, and null
        // for any other scheme or when the query finds nothing.
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // getColumnIndex returns -1 when the column is absent, which leaves data null.
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }
}
