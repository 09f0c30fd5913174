/*
 * Edits one merchant's remark name, phone number and avatar. initData fills the form from intent
 * extras: merchant id, phone, name, head_url and head_file. A new avatar is chosen from the album
 * or camera, compressed by Luban and uploaded with merchant_set_avatar. The server's avatar_path
 * and avatar_url then replace head_file and head_url. save sends the id, both text fields and
 * head_file through merchant_npupdate. On success it posts a sticky NoticeData(2, "name,head_url")
 * for the merchant list, shows the message and closes after two seconds. Camera permission is
 * requested when the screen opens, and checked again when the avatar area is clicked.
 */
package com.daldanix.zhongtuoleague.tribe.user.info;

import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.NoticeData;
import com.daldanix.zhongtuoleague.main.bottom.GlideUtils;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 基本信息
 */
public class EssentialInformationActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private EditText nameEt, phoneEt;
    private TextView saveTv;
    /**
     * Read from the extras, and 0 if absent. It is sent to the server as a decimal string on save.
     */
    private int merchant_id;
    private ImageView nameIv, nameIv2, headIv;
    /**
     * Error dialog. It stays open on outside touches and is reused for both save and upload
     * errors.
     */
    private DialogToast dialogToast;
    /**
     * Success message dialog, shown on save and closed by the two-second timer.
     */
    private EasyToast easyToast;
    private RelativeLayout headLayout;
    /**
     * Request code for the system settings dialog that asks the user to grant the camera
     * permission.
     */
    private static final int REQUEST_CODE_PERMISSION = 200;
    /**
     * head_file is the server-side path sent on save, and head_url is the display URL used for the
     * image and the notice. Both come from the extras and are replaced only after a successful
     * upload.
     */
    private String head_file = "", head_url = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_essential_information;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = bindView(R.id.activity_essential_information_return_layout);
        nameEt = bindView(R.id.activity_essential_information_name_et);
        saveTv = bindView(R.id.activity_essential_information_save_tv);
        phoneEt = bindView(R.id.activity_essential_information_phone_et);
        nameIv = bindView(R.id.activity_essential_information_iv1);
        nameIv2 = bindView(R.id.activity_essential_information_iv2);
        headLayout = bindView(R.id.activity_essential_information_head_layout);
        headIv = bindView(R.id.activity_essential_information_head_iv);
        headLayout.setOnClickListener(this);
        nameIv2.setOnClickListener(this);
        nameIv.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        // The hint text is wrapped in a 15 dip AbsoluteSizeSpan, so the hint keeps that size
        // whatever text size the field uses.
        SpannableString ss = new SpannableString("请输入备注信息");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameEt.setHint(new SpannedString(ss));

        SpannableString ss1 = new SpannableString("请输入手机号");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);
        ss1.setSpan(ass1, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneEt.setHint(new SpannedString(ss1));

        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        // Shows the clear icon for the name only while the field has text.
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
                if ("".equals(originText)) {
                    nameIv.setVisibility(View.GONE);
                } else {
                    nameIv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Does the same for the phone field and its own clear icon.
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String originText = editable.toString();
                if ("".equals(originText)) {
                    nameIv2.setVisibility(View.GONE);
                } else {
                    nameIv2.setVisibility(View.VISIBLE);
                }
            }
        });

        // Asks for the camera permission at startup under code 101. callback(this) routes the
        // result to the methods annotated with that code, and the rationale listener shows the
        // library's explanation dialog.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                .permission(Permission.CAMERA)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(EssentialInformationActivity.this, rationale).show();
                    }
                })
                .start();
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the key is missing.
        merchant_id = bundle.getInt("merchant_id");
        String phone = bundle.getString("phone");
        String name = bundle.getString("name");
        head_url = bundle.getString("head_url");
        head_file = bundle.getString("head_file");

        // An empty URL shows the bundled placeholder. Any other value loads as a rounded image
        // with radius 5.
        if ("".equals(head_url)) {
            GlideUtils.loadImage(EssentialInformationActivity.this, R.drawable.activity_essential_information_head_iv, headIv);
        } else {
            GlideUtils.loadImageRound(EssentialInformationActivity.this, head_url, headIv, 5);
        }
        phoneEt.setText(phone);
        nameEt.setText(name);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_essential_information_return_layout:
                // Hides the keyboard before the screen finishes.
                hideSystemSofeKeyboard(this, nameEt);
                this.finish();
                break;
            case R.id.activity_essential_information_save_tv:
                save();
                break;
            case R.id.activity_essential_information_iv1:
                // Clearing the field and putting the cursor at its end (now 0) also hides the
                // clear icon through the text watcher.
                nameEt.setText("");
                nameEt.setSelection(nameEt.length());
                break;
            case R.id.activity_essential_information_iv2:
                phoneEt.setText("");
                phoneEt.setSelection(phoneEt.length());
                break;
            case R.id.activity_essential_information_head_layout:
                // With the camera permission the picker opens. Without it, the settings dialog
                // opens instead of a new request.
                if (AndPermission.hasPermission(this, Permission.CAMERA)) {
                    showPhotoSelector();
                } else {
                    AndPermission.defaultSettingDialog(this, REQUEST_CODE_PERMISSION).show();
                }

                break;
        }
    }

    private void showPhotoSelector() {
        // Index 0 opens the album and index 1 the camera. Both take one image cropped 1:1 and
        // return with request code PictureConfig.CHOOSE_REQUEST.
        BottomMenu.show(this, new String[]{"相册", "相机"}, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // The two builders are identical except for openGallery and openCamera.
                if (index == 0) {
                    PictureSelector.create(EssentialInformationActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .imageSpanCount(3)// 每行显示个数
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(true)// 是否可预览图片
                            .previewVideo(false)// 是否可预览视频
                            .enablePreviewAudio(false) // 是否可播放音频
                            .isCamera(false) // 是否显示拍照按钮
                            .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .sizeMultiplier(0.5f)
                            .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                            .enableCrop(true)// 是否裁剪 true or false
                            .compress(true)// 是否压缩 true or false
                            .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                            .hideBottomControls(true)// 隐藏uCrop工具栏
                            .isGif(false)// 是否显示gif图片 true or false
                            .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                            .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .openClickSound(true)
                            .previewEggs(true)
                            .cropCompressQuality(90)// 裁剪压缩质量
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .synOrAsy(true)//同步true或异步false 压缩
                            .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                            .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                            .isDragFrame(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                } else if (index == 1) {
                    PictureSelector.create(EssentialInformationActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .maxSelectNum(1)// 最大图片选择数量
                            .minSelectNum(1)// 最小选择数量
                            .imageSpanCount(3)// 每行显示个数
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(true)// 是否可预览图片
                            .previewVideo(false)// 是否可预览视频
                            .enablePreviewAudio(false) // 是否可播放音频
                            .isCamera(false) // 是否显示拍照按钮
                            .imageFormat(PictureMimeType.PNG)// 拍照保存图片格式后缀
                            .isZoomAnim(true)// 图片列表点击 缩放效果
                            .sizeMultiplier(0.5f)
                            .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                            .enableCrop(true)// 是否裁剪 true or false
                            .compress(true)// 是否压缩 true or false
                            .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                            .hideBottomControls(true)// 隐藏uCrop工具栏
                            .isGif(false)// 是否显示gif图片 true or false
                            .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                            .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .openClickSound(true)
                            .previewEggs(true)
                            .cropCompressQuality(90)// 裁剪压缩质量
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .synOrAsy(true)//同步true或异步false 压缩
                            .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                            .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                            .isDragFrame(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                }
            }
        });
    }

    private void save() {
        // Sends the current text of both fields. head_file is the value from the extras unless an
        // avatar upload has since succeeded.
        Request.merchant_npupdate(String.valueOf(merchant_id), nameEt.getText().toString(), phoneEt.getText().toString(), head_file, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Shows the dialog only while the activity is still active, so it is not shown on
                // a closing window.
                if (!EssentialInformationActivity.this.isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // Posted before the finishing check, so the list receives the update even if this
                // screen is already closing. Because it is sticky, a subscriber that registers
                // later still gets the last notice.
                EventBus.getDefault().postSticky(new NoticeData(2, nameEt.getText().toString()+","+head_url));
                if (EssentialInformationActivity.this.isFinishing()) {
                    return;
                }
                easyToast.show();
                easyToast.setMessage(msg);
                // 2000 ms total with 1000 ms ticks. Only onFinish acts: it closes the message,
                // hides the keyboard and finishes.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        easyToast.cancel();//自动关闭
                        hideSystemSofeKeyboard(EssentialInformationActivity.this, nameEt);
                        EssentialInformationActivity.this.finish();
                    }
                }.start();
            }
        });
    }

    /**
     * On SDK 11 and above it calls setShowSoftInputOnFocus(false) through reflection. Any failure
     * is printed and ignored. Below SDK 11 it sets the input type to TYPE_NULL. In both cases the
     * open keyboard is then hidden through the field's window token.
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        if (android.os.Build.VERSION.SDK_INT >= 11) {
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
        // 如果软键盘已经显示，则隐藏
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }


    private static final int REQUEST_CODE_PERMISSION_MULTI = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The case matches forResult in showPhotoSelector.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    //选择头像
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Takes the one selected item's compressed path, which exists because the
                    // picker runs with compress(true), and passes it to a second compression
                    // before upload.
                    init(selectList.get(0).getCompressPath());
                    break;
            }
        }
    }

    /**
     * Luban skips compression for files under 450 KB. The result is uploaded as form field
     * "avatar" with file name "file.jpg". If compression fails, onError is empty, so nothing is
     * uploaded and no message is shown.
     */
    private void init(String filepath) {
        Luban.with(this).load(filepath).ignoreBy(450).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onSuccess(File file) {
                Request.merchant_set_avatar("avatar", "file.jpg", file, new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (!EssentialInformationActivity.this.isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        // Closes any error dialog left from an earlier failed attempt.
                        dialogToast.cancel();
                        try {
                            // Reads avatar_url for display and avatar_path for the next save. A
                            // JSONException is only printed.
                            head_url = new JSONObject(response).getString("avatar_url");
                            head_file = new JSONObject(response).getString("avatar_path");
                            GlideUtils.loadImageRound(EssentialInformationActivity.this, head_url, headIv, 5);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {

            }
        }).launch();
    }

    /**
     * Granting needs no action here, because the avatar click checks the permission again.
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiYes(@NonNull List<String> deniedPermissions) {
    }

    @PermissionNo(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        // 是否有不再提示并拒绝的权限。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // 用自定义的提示语。
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_PERMISSION)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("ok")
                    .setNegativeButton("no", null)
                    .show();
        }
    }
}
