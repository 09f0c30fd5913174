/*
 * Collects the applicant's name, ID card number, phone, SMS code and three ID photos for a
 * merchant application, then submits them and moves on to MerchantInfoActivity. Camera and storage
 * permissions are requested at start, and the callback's list is kept for later checks. A photo
 * tap records its slot in index and opens the picture selector. The result then passes through
 * onActivityResult, Luban compression and an upload whose response fills one of path1 to path3 and
 * the matching image. next sends the current paths, and any slot not yet uploaded goes as an empty
 * string.
 */
package com.daldanix.zhongtuoleague.home.merchant_netIn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.CountDownTimerUtils;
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

public class ApplicantInfoActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout return_layout;
    private EditText nameEt, idCardEt, phoneEt, codeEt;
    private TextView getCodeTv, nextTv;
    private ImageView imageView1, imageView2, imageView3;
    private Dialog dialogLoading;
    private DialogToast dialogToast;
    private CountDownTimerUtils codeTimer;
    private EasyToast easyToast;
    /**
     * Server paths of the front, back and handheld ID photos, taken from the upload responses.
     * Each stays "" until its slot's upload succeeds and is sent as-is by next.
     */
    private String path1 = "", path2 = "", path3 = "";
    /**
     * Photo slot 1 to 3 that the picker was opened for. It is read when the picked photo comes
     * back, so it decides which field and which image get the result.
     */
    private int index = 0;
    /**
     * Read from the launching intent's extras in initData. It is sent with the application and
     * passed on to the next screen.
     */
    private int terminal_id;

    /**
     * Request code for the settings dialog opened when permissions are missing. The annotated
     * callbacks below listen only on REQUEST_CODE_PERMISSION_MULTI.
     */
    private final static int REQUEST_CODE_PERMISSION = 200;
    private final static int REQUEST_CODE_PERMISSION_MULTI = 101;

    /**
     * Set by whichever permission callback runs: the granted list from getMultiYes or the denied
     * list from getMultiNo, and null before either runs. The photo taps pass it to
     * AndPermission.hasPermission to choose between opening the picker and showing the settings
     * dialog.
     */
    private List<String> deniedPermissions;

    @Override
    protected int getLayout() {
        return R.layout.activity_applicant_info;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(this, "applicantInfoActivity");

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true, 0.2f).init();

        return_layout = (LinearLayout) bindView(R.id.activity_applicant_info_return_layout);

        nameEt = (EditText) bindView(R.id.activity_applicant_info_name_et);
        idCardEt = (EditText) bindView(R.id.activity_applicant_info_idCard_et);
        phoneEt = (EditText) bindView(R.id.activity_applicant_info_phone_et);
        codeEt = (EditText) bindView(R.id.activity_applicant_info_code_et);
        getCodeTv = (TextView) bindView(R.id.activity_applicant_info_get_code_tv);
        imageView1 = (ImageView) bindView(R.id.activity_applicant_info_iv1);
        imageView2 = (ImageView) bindView(R.id.activity_applicant_info_iv2);
        imageView3 = (ImageView) bindView(R.id.activity_applicant_info_iv3);
        nextTv = (TextView) bindView(R.id.activity_applicant_info_next_tv);


        getCodeTv.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);

        return_layout.setOnClickListener(this);

        // Each hint is wrapped in an AbsoluteSizeSpan of 15 in density-independent units, so the
        // hint is drawn at that size whatever the field's own text size is.
        SpannableString ss = new SpannableString("请输入姓名");//定义hint的值

        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15,true);//sp
        //提示字体的大小

        ss.setSpan(ass,0,ss.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        nameEt.setHint(new SpannedString(ss));

        SpannableString ss1 = new SpannableString("请输入二代身份证号码");//定义hint的值

        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15,true);//sp
        //提示字体的大小

        ss1.setSpan(ass1,0,ss1.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        idCardEt.setHint(new SpannedString(ss1));

        SpannableString ss2 = new SpannableString("请输入11位手机号码");//定义hint的值

        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(15,true);//sp
        //提示字体的大小

        ss2.setSpan(ass2,0,ss2.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        phoneEt.setHint(new SpannedString(ss2));


        SpannableString ss3 = new SpannableString("请输入短信验证码");//定义hint的值

        AbsoluteSizeSpan ass3 = new AbsoluteSizeSpan(15,true);//sp
        //提示字体的大小

        ss3.setSpan(ass3,0,ss3.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        codeEt.setHint(new SpannedString(ss3));


        // Created once here and shown only while an upload runs in set.
        dialogLoading = DialogLoding.createLoadingDialog(this, "加载中");
        dialogLoading.setCanceledOnTouchOutside(false);
        if (dialogLoading != null)
            dialogLoading.cancel();

        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(false);

        // Asks for camera and storage together under REQUEST_CODE_PERMISSION_MULTI. callback(this)
        // routes the outcome to the @PermissionYes and @PermissionNo methods that carry that code,
        // and the rationale listener shows the library's explanation dialog when the system asks
        // for one.
        AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION_MULTI).permission(Permission.CAMERA,
                Permission.STORAGE).callback(this).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int i, final Rationale rationale) {
                AndPermission.rationaleDialog(ApplicantInfoActivity.this, rationale).show();
            }

        }).start();

    }

    @Override
    protected void initData() {
        // The launching intent must carry extras. Bundle.getInt yields 0 when the "terminal_id"
        // key is absent.
        terminal_id = getIntent().getExtras().getInt("terminal_id");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_applicant_info_next_tv:
                next();
                break;
            case R.id.activity_applicant_info_get_code_tv:
                //请求验证码
                getCode();
                break;
            // Each photo slot sets index before opening the picker. For example, tapping
            // imageView2 sets index to 2, so the compressed photo uploads as img_reverseidcard and
            // its result lands in path2 and imageView2.
            case R.id.activity_applicant_info_iv1:
                if (AndPermission.hasPermission(this, deniedPermissions)) {
                    //权限通过
                    index = 1;
                    showPhotoSelector();
                } else {
                    // 申请权限。
                    AndPermission.defaultSettingDialog(this, REQUEST_CODE_PERMISSION).show();
                }
                break;
            case R.id.activity_applicant_info_iv2:
                if (AndPermission.hasPermission(this, deniedPermissions)) {
                    //权限通过
                    index = 2;
                    showPhotoSelector();
                } else {
                    // 申请权限。
                    AndPermission.defaultSettingDialog(this, REQUEST_CODE_PERMISSION).show();
                }
                break;
            case R.id.activity_applicant_info_iv3:
                if (AndPermission.hasPermission(this, deniedPermissions)) {
                    //权限通过
                    index = 3;
                    showPhotoSelector();
                } else {
                    // 申请权限。
                    AndPermission.defaultSettingDialog(this, REQUEST_CODE_PERMISSION).show();
                }
                break;
            case R.id.activity_applicant_info_return_layout:
                // Stops nameEt from raising the keyboard on focus and hides any open keyboard
                // before finishing.
                hideSystemSofeKeyboard(this, nameEt);
                finish();
                break;
        }
    }

    /**
     * No field is checked here: the raw text and current paths are sent, and any rejection comes
     * back through onError with its message shown in dialogToast. On success only terminal_id,
     * name, ID number and phone are passed on. The code and photo paths are not.
     */
    private void next() {
        Request.merchant_netexpand_proposer(String.valueOf(terminal_id), nameEt.getText().toString(), idCardEt.getText().toString(), phoneEt.getText().toString(), codeEt.getText().toString(), path1, path2, path3, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Replies can arrive after the screen has started closing, so isFinishing keeps
                // dialogs from being shown on it.
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int msgCode, int count, String msg) {
                Bundle bundle = new Bundle();
                bundle.putInt("terminal_id", terminal_id);
                bundle.putString("mName", nameEt.getText().toString());
                bundle.putString("mIdCard", idCardEt.getText().toString());
                bundle.putString("mPhone", phoneEt.getText().toString());
                goToAty(ApplicantInfoActivity.this, MerchantInfoActivity.class, bundle);
            }
        });

    }

    private void getCode() {
        // The button is disabled while the request is out so the code cannot be requested twice.
        // The "6" argument is passed to merchant_sendsmscode as-is.
        getCodeTv.setClickable(false);
        Request.merchant_sendsmscode(phoneEt.getText().toString(), "6", new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                    getCodeTv.setClickable(true);
                }
            }

            @Override
            public void onSuccess(String response, int msgCode, int count, String msg) {
                // Built over getCodeTv with 60,000 ms in total and 1,000 ms steps. It is kept in
                // codeTimer so onDestroy can cancel it.
                codeTimer = new CountDownTimerUtils(getCodeTv, 60 * 1000, 1000);
                codeTimer.start();
                if (!isFinishing()) {
                    easyToast.show();
                    easyToast.setMessage(msg);
                }
                // A separate 2,000 ms timer closes the success toast and makes getCodeTv clickable
                // again when it finishes. Its ticks do nothing.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        getCodeTv.setClickable(true);
                    }
                }.start();
            }
        });
    }

    /**
     * Request code PictureConfig.CHOOSE_REQUEST must match the check in onActivityResult.
     */
    private void showPhotoSelector() {
        // Opens a single-image gallery with a camera button, square crop and compression. Because
        // compress(true) is set, onActivityResult reads the compressed path of the picked image.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径,可不填
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .previewEggs(true)//预览图片时，可滑动切换左右图片 true or false
                .cropCompressQuality(90)// 裁剪压缩质量 默认100 int
                .minimumCompressSize(100)// 小于多少kb的图片不压缩 int
                .synOrAsy(true)//同步true或异步false 压缩图片 默认同步
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult  requestCode
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for CHOOSE_REQUEST is handled, so a cancelled pick leaves index
        // and the paths unchanged. Single selection with a minimum and maximum of one puts the
        // picked image at position 0.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            initPhoto(images.get(0).getCompressPath());
        }
    }

    private void initPhoto(String filepath) {
        // Copies index now, so a tap on another slot while compression runs does not change where
        // this photo goes.
        final int slot = index;
        // Luban compresses the file again, skipping any file under 450 KB, and calls back with the
        // file to upload.
        Luban.with(this)
                .load(filepath)                                     // 传人要压缩的图片
                .ignoreBy(450)                                      // 忽略不压缩图片的大小，单位为kb
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    // Picks the server field from the slot tapped when the photo was picked; any slot
                    // outside 1 to 3 uploads nothing.
                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        if (slot == 1) {
                            set("img_frontidcard", file);
                        } else if (slot == 2) {
                            set("img_reverseidcard", file);
                        } else if (slot == 3) {
                            set("img_handidcard", file);
                        }
                    }

                    // A compression failure uploads nothing and leaves the path as it was.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage("图片处理失败，请重新选择");
                        }
                    }
                }).launch();    //启动压缩
    }

    /**
     * Uploads one photo under its server field name with a fixed file name and shows the loading
     * dialog until a reply arrives. The same key routes the response. For example, key
     * img_handidcard stores the returned "path" in path3 and loads "show_path" into imageView3.
     */
    private void set(String key, File file) {
        dialogLoading.show();
        Request.merchant_imgupload(key, "file1.jpg", file, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                    dialogLoading.cancel();
                }
            }

            @Override
            public void onSuccess(String response, int msgCode, int count, String msg) {
                // Closes the loading dialog and any error toast still open from an earlier
                // attempt.
                if (!isFinishing()) {
                    dialogLoading.cancel();
                    dialogToast.cancel();
                }
                // Both "path" and "show_path" must be present. If either is missing or the reply
                // is not a JSON object, the exception is printed and the slot keeps its old path
                // and image, because the path is assigned only after both reads succeed.
                try {
                    String path = new JSONObject(response).getString("path");
                    String show_path = new JSONObject(response).getString("show_path");
                    if ("img_frontidcard".equals(key)) {
                        Picasso.with(ApplicantInfoActivity.this).load(show_path).into(imageView1);
                        path1 = path;
                    } else if ("img_reverseidcard".equals(key)) {
                        Picasso.with(ApplicantInfoActivity.this).load(show_path).into(imageView2);
                        path2 = path;
                    } else if ("img_handidcard".equals(key)) {
                        Picasso.with(ApplicantInfoActivity.this).load(show_path).into(imageView3);
                        path3 = path;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops the field from raising the soft keyboard on focus, then hides any keyboard showing for
     * its window. From API 11 it calls EditText.setShowSoftInputOnFocus(false) by reflection,
     * printing and ignoring any failure. On older versions it clears the input type instead.
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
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
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    /**
     * 成功回调的方法，用注解即可，里面的数字是请求时的requestCode参数。
     *
     * @param grantPermissions 权限名。
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiYes(@NonNull List<String> grantPermissions) {
        // 申请的权限全部允许
        deniedPermissions = grantPermissions;
    }

    /**
     * 失败回调的方法，用注解即可，里面的数字是请求时的requestCode参数。
     *
     * @param deniedPermissions 权限名。
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        // Keeps the denied list for the photo taps' hasPermission check. Only when some permission
        // is marked never ask again does it offer the settings dialog under
        // REQUEST_CODE_PERMISSION.
        this.deniedPermissions = deniedPermissions;
        // 申请的权限有不允许的
        // 只要用户勾选了不再询问，下面这句代码就会生效。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 这里使用一个Dialog展示没有这些权限应用程序无法继续运行，询问用户是否去设置中授权。
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_PERMISSION)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("ok")
                    .setNegativeButton("no", null)
                    .show();
        }
    }

    /**
     * Stops the SMS countdown, if getCode started one, once the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeTimer != null) {
            codeTimer.cancel();
        }
    }
}
