/*
 * Collects a merchant's settlement card details: holder name, card number, bank address, and
 * photos of the card's front and back. A photo moves through these steps: tap an image, check
 * permissions, pick and crop in PictureSelector, return through onActivityResult, compress with
 * Luban, upload, then store the server path in path1 or path2 and show a preview. The shared field
 * index picks which of the two slots receives the photo, so it is set before the picker opens.
 * Pressing next sends the text fields and both stored paths with terminal_id. On success it opens
 * ConfirmOpenActivity with the identity extras this screen received plus the card data. Camera and
 * storage permissions are requested once, in initView.
 */
package com.daldanix.zhongtuoleague.home.merchant_netIn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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

public class SettlementInfoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;
    private EditText nameEt,bankEt,openBankEt;
    private ImageView imageView1,imageView2;
    private TextView nextTv;

    /**
     * These five values come from the launch extras in initData and are only forwarded to the
     * confirm screen. Bundle.getString returns null for a key that is absent, which replaces the
     * "" defaults.
     */
    private int terminal_id;
    private String mName="";
    private String mIdCard="";
    private String mPhone="";
    private String merchantName="";

    @Override
    protected int getLayout() {
        return R.layout.activity_settlement_info;
    }

    @Override
    protected void initView() {
        // Registers this screen with MyApplication under this key. The other screen calls
        // MyApplication.destoryActivity with a key of the same kind.
        MyApplication.addDestoryActivity(this,"settlementInfoActivity");

        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true,0.2f).init();

        return_layout = bindView(R.id.activity_settlement_info_return_layout);

        nameEt = bindView(R.id.activity_settlement_info_name_et);
        bankEt = bindView(R.id.activity_settlement_info_bank_et);
        openBankEt = bindView(R.id.activity_settlement_info_opening_bank_et);

        imageView1 = bindView(R.id.activity_settlement_info_iv1);
        imageView2 = bindView(R.id.activity_settlement_info_iv2);

        nextTv = bindView(R.id.activity_settlement_info_next_tv);

        nextTv.setOnClickListener(this);
        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        // Each hint is wrapped in a 15sp size span so the hint keeps that size whatever text size
        // the EditText uses. The same is done for all three fields.
        SpannableString ss = new SpannableString("请输入持卡人姓名"); //定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true); //设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameEt.setHint(new SpannedString(ss));
        SpannableString ss1 = new SpannableString("请输入持卡人卡号");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true); //设置字体大小 true表示单位是sp
        ss1.setSpan(ass1, 0, ss1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        bankEt.setHint(new SpannedString(ss1));
        SpannableString ss2 = new SpannableString("请输入您的开户行地址");
        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(15, true); //设置字体大小 true表示单位是sp
        ss2.setSpan(ass2, 0, ss2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        openBankEt.setHint(new SpannedString(ss2));

        // Created once here. set() shows it for each upload and cancels it in the upload
        // callbacks.
        dialogLoading = DialogLoding.createLoadingDialog(SettlementInfoActivity.this, "加载中");
        dialogLoading.setCanceledOnTouchOutside(false);
        if (dialogLoading != null) {
            dialogLoading.cancel();
        }
        // Shows the error messages from the requests and from image compression.
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(false);
        // REQUEST_CODE_PERMISSION_MULTI, together with callback(this), routes the result to
        // getMultiYes/getMultiNo.
        AndPermission.with(SettlementInfoActivity.this).requestCode(REQUEST_CODE_PERMISSION_MULTI).permission(Permission.CAMERA, Permission.STORAGE).callback(SettlementInfoActivity.this)

                .rationale(new RationaleListener() {
                    // Shows the library's default explanation dialog, which continues or cancels
                    // the request through the given rationale.
                    @Override
                    public void showRequestPermissionRationale(int i, Rationale rationale) {
                        AndPermission.rationaleDialog(SettlementInfoActivity.this, rationale).show();
                    }
                }).start();


    }

    @Override
    protected void initData() {

        Bundle bundle = getIntent().getExtras();

        // These are read without a null check on the bundle, so this screen expects to be launched
        // with extras.
        terminal_id = bundle.getInt("terminal_id");
        mName = bundle.getString("mName");
        mIdCard = bundle.getString("mIdCard");
        mPhone = bundle.getString("mPhone");
        merchantName = bundle.getString("merchantName");

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.activity_settlement_info_return_layout:
                // Hides the soft keyboard for nameEt's window before leaving. This also turns off
                // the keyboard appearing on focus for nameEt.
                hideSystemSofeKeyboard(SettlementInfoActivity.this,nameEt);
                finish();
                break;
            case R.id.activity_settlement_info_iv1:

                // index must be set before the picker opens, because the picked photo is put in
                // that slot. The 200 here matches REQUEST_CODE_PERMISSION.
                if (AndPermission.hasPermission(SettlementInfoActivity.this, deniedPermissions)) {
                    index = 1;
                    showPhotoSelector();
                } else {
                    // Without permission, this opens the settings dialog instead of the picker and
                    // leaves index unchanged.
                    AndPermission.defaultSettingDialog(SettlementInfoActivity.this, 200).show();
                }

                break;
            case R.id.activity_settlement_info_iv2:
                if (AndPermission.hasPermission(SettlementInfoActivity.this, deniedPermissions)) {
                    // Slot 2 is the back of the card, set under the same rule as slot 1.
                    index = 2;
                    showPhotoSelector();
                } else {
                    AndPermission.defaultSettingDialog(SettlementInfoActivity.this, 200).show();
                }

                break;
            case R.id.activity_settlement_info_next_tv:
                next();
                break;
        }

    }

    /**
     * Sends the form to the server. The name is read at click time, and path1 or path2 is still ""
     * if that slot's upload has not succeeded. Errors appear in dialogToast.
     */
    private void next(){

        final String cardNumber = bankEt.getText().toString();
        final String openBank = openBankEt.getText().toString();
        Request.merchant_netexpand_clearing(String.valueOf(terminal_id),nameEt.getText().toString(),
                cardNumber,openBank,path1,path2, new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Skips the dialog once the activity is finishing, because showing a
                        // dialog on a window that is going away can throw.
                        if (!SettlementInfoActivity.this.isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {

                        // Repeats the incoming keys so ConfirmOpenActivity receives the same
                        // identity data. This screen is not finished here and stays on the back
                        // stack.
                        Bundle bundle = new Bundle();
                        bundle.putInt("terminal_id",terminal_id);
                        bundle.putString("mName",mName);
                        bundle.putString("mIdCard",mIdCard);
                        bundle.putString("mPhone",mPhone);
                        bundle.putString("merchantName",merchantName);
                        // Card number and bank address are the values sent with the request, read
                        // when submit was pressed.
                        bundle.putString("mCardNumber",cardNumber);
                        bundle.putString("mOpenBank",openBank);
                        goToAty(SettlementInfoActivity.this, ConfirmOpenActivity.class,bundle);

                    }
                });


    }

    /**
     * 0 means no slot has been chosen yet. Each image's click handler sets it to 1 or 2 just
     * before the picker opens.
     */
    private int index = 0;//当前选择的图片

    /**
     * 200 also appears as a literal in the settings-dialog calls. Keep them in step.
     */
    private static final int REQUEST_CODE_PERMISSION = 200; // 权限申请回调
    private static final int REQUEST_CODE_PERMISSION_MULTI = 101; // 权限申请回调
    /**
     * Null until either permission callback runs. The image click handlers pass whatever list was
     * stored last to hasPermission.
     */
    private List<String> deniedPermissions;

    /**
     * Picks exactly one image, cropped 1:1. The result comes back under request code
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void showPhotoSelector(){
        // Crop and compress are both on. onActivityResult reads getCompressPath, so compress has
        // to stay on for that path to be filled.
        PictureSelector.create(SettlementInfoActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(false)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .withAspectRatio(1, 1)// int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)// 是否显示uCrop工具栏 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩阵网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(true)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick does nothing, so an earlier photo and its stored path remain.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Must match forResult(PictureConfig.CHOOSE_REQUEST) in showPhotoSelector.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 取压缩后的路径
                    String path = selectList.get(0).getCompressPath();

                    // The picker's output is compressed again with Luban before it is uploaded.
                    initPhoto(path);

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Hold the server's "path" value for the card's front (path1) and back (path2). They stay ""
     * until an upload succeeds, and next() sends them as they are.
     */
    private String path1 = "";
    private String path2 = "";

    private void initPhoto(String filepath){

        // Copied at the moment the photo arrives, so tapping the other image during compression
        // does not send this file to the other slot.
        final int slot = index;
        // Compression runs after launch() and reports back through the listener. ignoreBy(450)
        // sets the size threshold below which Luban leaves a file as it is.
        Luban.with(SettlementInfoActivity.this)
                .load(filepath)
                .ignoreBy(450)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onSuccess(final File file) {
                        // The slot is chosen by index at the moment the photo was picked. The type
                        // string tells the server which side of the card this is.
                        if (slot == 1) {
                            set("img_frontbankcard", file);
                        } else if (slot == 2) {
                            set("img_reversebankcard", file);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same finishing guard as in next(), so the error dialog only appears
                        // on a live screen.
                        if (!SettlementInfoActivity.this.isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage("图片处理失败，请重新选择");
                        }
                    }
                }).launch();

    }

    private DialogToast dialogToast;
    private Dialog dialogLoading;
    private EasyToast easyToast;

    //图片上传
    private void set(String typrStr,File photoFile){
        // Shown before the request. It is cancelled on success, and on error only when the
        // activity is not finishing.
        dialogLoading.show();
        // Both slots send "file1.jpg" as the file name. Only the type string tells the server
        // which side of the card the file is.
        Request.merchant_imgupload(typrStr,"file1.jpg",photoFile, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!SettlementInfoActivity.this.isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                    dialogLoading.cancel();
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // Cancels the error dialog too, so a message left from an earlier failure closes
                // once an upload succeeds.
                dialogLoading.cancel();
                dialogToast.cancel();
                try {

                    // The response is expected to hold both keys. path is kept for submission, and
                    // show_path is only loaded into the preview.
                    String path = new JSONObject(response).getString("path");
                    String show_path = new JSONObject(response).getString("show_path");

                    // The slot follows the type string this upload was sent with.
                    if ("img_frontbankcard".equals(typrStr)) {
                        Picasso.with(SettlementInfoActivity.this).load(show_path).into(imageView1);
                        path1 = path;
                    } else if ("img_reversebankcard".equals(typrStr)) {
                        Picasso.with(SettlementInfoActivity.this).load(show_path).into(imageView2);
                        path2 = path;
                    }

                } catch (JSONException e) {
                    // A missing key or bad JSON leaves both the preview and the stored path as
                    // they were.
                    e.printStackTrace();
                }
            }
        });

    }

    //输入的时候隐藏软键盘
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        // On API 11 and later the keyboard is suppressed on focus. Earlier versions fall back to
        // TYPE_NULL, which stops text input altogether.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                // Looked up by reflection instead of called directly. Any failure is only printed,
                // and the keyboard is still hidden below.
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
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
        // Hides any keyboard currently shown for the EditText's window, with no extra flags.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @PermissionYes(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiYes(@NonNull List<String> grantedPermissions) {

        this.deniedPermissions = grantedPermissions;
    }

    @PermissionNo(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiNo(@NonNull List<String> grantedPermissions) {

        // Stores the list passed on denial. If any of them is permanently denied, it shows a
        // settings dialog under REQUEST_CODE_PERMISSION with custom title, message and buttons.
        this.deniedPermissions = grantedPermissions;
        if (AndPermission.hasAlwaysDeniedPermission(this, grantedPermissions)) {
            // 用自定义的提示语。
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_PERMISSION).setTitle("提示").setMessage("我们需要的一些必要权限被禁止，请授权给我们。").setPositiveButton("ok").setNegativeButton("no", null).show();
        }
    }

}
