/*
 * Shows the user's invoicing company details, takes an invoice amount and an uploaded receipt
 * image, and submits both to the server. The image comes from the camera or the gallery, goes
 * through a square crop, is compressed, and is uploaded. The server path from that upload is kept
 * in save_url and sent with the amount. A camera and storage permission request starts in
 * initView, and its callbacks store the permission list that the upload and gallery actions check
 * before opening their pickers. A single onClick handler serves both the page's views and the rows
 * of the bottom popup.
 */
package com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal.tax_recharge;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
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
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.CashierInputFilter;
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
 * The activity registers itself as the click listener for its own views and for the rows of the
 * popup built in showMyDialog.
 */
public class TaxRechargeActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout layout;
    private LinearLayout return_layout;
    private TextView recordTv,nameTv,phoneTv,taxLimitTv,addressTv,billingNameTv,identificationNumberTv;
    private RelativeLayout layout1;
    private ImageView arrowIv,imageView,uploadIv;
    private EditText priceEt;
    private TextView submitTv,seeTv;
    private DialogToast dialogToast;
    private EasyToast easyToast;
    private Dialog dialogLoading;
    /**
     * Holds the server-side path returned by the last successful image upload. It stays empty
     * until an upload succeeds, and submit sends whatever it holds.
     */
    private String save_url="";
    private static final int REQUEST_CODE_PERMISSION_MULTI = 101;

    /**
     * Holds the granted list after a successful permission request and the denied list after a
     * failed one, so later hasPermission checks test whichever list the last callback stored.
     */
    private List<String> deniedPermissions;
    private PopupWindow popupWindow;
    /**
     * The camera writes its capture to this fixed file, and onActivityResult reads the same path
     * back for cropping.
     */
    private static final String FILE_PATH = "/sdcard/syscamera.jpg";
    /**
     * Request code for the settings dialog shown when permissions are missing. It is separate from
     * the code used for the runtime permission request.
     */
    private static final int REQUEST_CODE_PERMISSION = 200;

    @Override
    protected int getLayout() {
        return R.layout.activity_tax_recharge;
    }

    @Override
    protected void initView() {
        // Registers this activity with the application under a string key, so other code can look
        // it up by that key and finish it.
        MyApplication.addDestoryActivity(TaxRechargeActivity.this,"taxRechargeActivity");
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        layout=bindView(R.id.activity_tax_recharge_layout);
        // The status bar is styled by ImmersionBar, and the header is pushed down by the status
        // bar height in a top margin.
        int statusBarHeight1 = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.setMargins(0,statusBarHeight1,0,0);
        return_layout=bindView(R.id.activity_tax_recharge_return_layout);
        priceEt=bindView(R.id.activity_tax_recharge_price_et);
        arrowIv=bindView(R.id.activity_tax_recharge_arrow_iv);
        submitTv=bindView(R.id.activity_tax_recharge_submit_tv);
        recordTv=bindView(R.id.activity_tax_recharge_record_tv);
        nameTv=bindView(R.id.activity_tax_recharge_name_tv);
        phoneTv=bindView(R.id.activity_tax_recharge_phone_tv);
        taxLimitTv=bindView(R.id.activity_tax_recharge_tax_limit_tv);
        addressTv=bindView(R.id.activity_tax_recharge_address_tv);
        billingNameTv=bindView(R.id.activity_tax_recharge_billing_name_tv);
        identificationNumberTv=bindView(R.id.activity_tax_recharge_identification_number_tv);
        layout1=bindView(R.id.activity_tax_recharge_layout1);
        imageView=bindView(R.id.activity_tax_recharge_iv);
        seeTv=bindView(R.id.activity_tax_recharge_see_tv);
        uploadIv=bindView(R.id.activity_tax_recharge_upload_image);

        uploadIv.setOnClickListener(this);
        seeTv.setOnClickListener(this);
        layout1.setOnClickListener(this);
        recordTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        arrowIv.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        SpannableString ss = new SpannableString("请输入开票金额");
        // The size is 15 with dip set to true, so the hint text is 15dp whatever the EditText's
        // own text size is.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15,true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString ss1 = new SpannedString(ss);//不可编辑的
        priceEt.setHint(ss1);
        InputFilter[] filters = {new CashierInputFilter()};
        // setFilters replaces the whole filter array, so this filter is the only one applied to
        // the amount field.
        priceEt.setFilters(filters);
        priceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String originText = editable.toString();
                if ("".equals(originText)){
                    arrowIv.setVisibility(View.GONE);
                }else {
                    arrowIv.setVisibility(View.VISIBLE);
                }
            }
        });
        dialogToast = new DialogToast(TaxRechargeActivity.this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        easyToast = new EasyToast(TaxRechargeActivity.this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(false);

        // The loading dialog is created once and cancelled right away, so it starts hidden and the
        // upload callbacks can show and cancel it later.
        dialogLoading = DialogLoding.createLoadingDialog(TaxRechargeActivity.this, "加载中");
        dialogLoading.setCanceledOnTouchOutside(false);
        if (dialogLoading != null){
            dialogLoading.cancel();
        }

        //添加权限回调
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                .permission(
                        Permission.CAMERA,
                        Permission.STORAGE)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // Shows the library's rationale dialog for the Rationale object handed to
                        // this callback.
                        AndPermission.rationaleDialog(TaxRechargeActivity.this, rationale).show();
                    }
                })
                .start();
    }

    @Override
    protected void initData() {
        // Loads the company and invoicing details. On error it shows the server message, but only
        // while the activity is not finishing.
        Request.user_tax_company(new MStringCallback() {
            @Override
            public void onError(int i, String message) {
                if (!TaxRechargeActivity.this.isFinishing()){
                    dialogToast.show();
                    dialogToast.setMessage(message);
                }
            }

            @Override
            public void onSuccess(String result, int page, int id, String msg) {
                try {
                    // Each field is read from a fresh parse of the same JSON. getString throws if
                    // a key is missing, and since every read comes before any setText, one missing
                    // key leaves all the views unchanged.
                    String name=new JSONObject(result).getString("name");
                    String phone=new JSONObject(result).getString("phone");
                    String tax_limit=new JSONObject(result).getString("tax_limit");
                    String prov=new JSONObject(result).getString("prov");
                    String city=new JSONObject(result).getString("city");
                    String county=new JSONObject(result).getString("county");
                    String address=new JSONObject(result).getString("address");
                    String billing_name=new JSONObject(result).getString("billing_name");
                    String identification_number=new JSONObject(result).getString("identification_number");
                    String image=new JSONObject(result).getString("image");

                    nameTv.setText(name);
                    phoneTv.setText(phone);
                    taxLimitTv.setText(tax_limit);
                    // The address parts are joined with no separator, so province "A", city "B",
                    // county "C" and address "D" display as "ABCD".
                    addressTv.setText(prov+city+county+address);
                    billingNameTv.setText("开票名称："+billing_name);
                    identificationNumberTv.setText("纳税人识别号："+identification_number);
                    // Loads the company image URL from the response into imageView asynchronously.
                    Picasso.with(TaxRechargeActivity.this).load(image).into(imageView);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The popup row ids (albumTv, cancelTv, photographTv) reach this handler only after
        // showMyDialog has created popupWindow, so popupWindow is set when those cases dismiss it.
        switch (v.getId()){
            case R.id.activity_tax_recharge_return_layout:
                hideSystemSofeKeyboard(this, priceEt);
                finish();
                break;
            case R.id.activity_tax_recharge_arrow_iv:
                // Clearing the text also hides the clear arrow through the TextWatcher. The cursor
                // is then placed at the end of the now-empty field.
                priceEt.setText("");
                priceEt.setSelection(priceEt.length());
                break;
            case R.id.activity_tax_recharge_layout1:
                // The overlay hides itself on tap, and the "see" text shows it again.
                layout1.setVisibility(View.GONE);
                break;
            case R.id.activity_tax_recharge_see_tv:
                layout1.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_tax_recharge_record_tv:
                goToAty(TaxRechargeActivity.this, TaxRecordActivity.class);
                break;
            case R.id.activity_tax_recharge_submit_tv:
                submit();
                break;
            // Opens the photo source popup only if the stored permission list passes
            // hasPermission. Otherwise it shows the settings dialog so the user can grant
            // permissions there.
            case R.id.activity_tax_recharge_upload_image:
                //权限判断
                if (AndPermission.hasPermission(TaxRechargeActivity.this, deniedPermissions)){
                    showMyDialog();
                }else {
                    AndPermission.defaultSettingDialog(TaxRechargeActivity.this,REQUEST_CODE_PERMISSION).show();
                }
                break;
            // Each popup row starts its action first and then dismisses the popup.
            case R.id.albumTv:
                gallery();
                popupWindow.dismiss();
                break;
            case R.id.cancelTv:
                popupWindow.dismiss();
                break;
            case R.id.photographTv:
                camera();
                popupWindow.dismiss();
                break;
        }
    }

    /**
     * Sends the stored image path and the raw text of the amount field. On success it shows the
     * server message and closes the page two seconds later.
     */
    private void submit() {
        Request.user_tax_receipt(save_url, priceEt.getText().toString(), new MStringCallback() {
            @Override
            public void onError(int code, String message) {
                if (!TaxRechargeActivity.this.isFinishing()){
                    dialogToast.show();
                    dialogToast.setMessage(message);
                }
            }

            @Override
            public void onSuccess(String result, int page, int id, String msg) {
                easyToast.show();
                easyToast.setMessage(msg);
                // The timer runs 2000 ms with 1000 ms ticks. onTick does nothing, so the timer
                // only delays onFinish, which dismisses the message and finishes the activity.
                CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        finish();
                    }
                };
                countDownTimer.start();
            }
        });
    }

    /**
     * Builds a bottom popup with album, camera and cancel rows, all wired to this activity's
     * onClick.
     */
    private void showMyDialog() {
        View view= LayoutInflater.from(this).inflate(R.layout.my_dialog_view,null,false);
        LinearLayout albumTv=view.findViewById(R.id.albumTv);
        albumTv.setOnClickListener(this);
        LinearLayout photographTv=view.findViewById(R.id.photographTv);
        photographTv.setOnClickListener(this);
        LinearLayout cancelTv=view.findViewById(R.id.cancelTv);
        cancelTv.setOnClickListener(this);

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Making the popup focusable lets it take touch and key events while it is open. Outside
        // touches are not set to dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setAnimationStyle(R.style.dialogStyle);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Starts the system camera with request code 0 and tells it to write the photo to FILE_PATH.
     */
    private void camera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        File file = new File(FILE_PATH);
        // A file left from an earlier capture is deleted first, so the result read in
        // onActivityResult is the new photo.
        if(file.exists()){
            file.delete();// 删除旧的文件
        }
        Uri uri = Uri.fromFile(file);
        // 传递路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // 回调
        startActivityForResult(intent, 0);
    }

    /**
     * Checks permissions again before opening the image picker, because this path is reached from
     * the popup and not only from the upload button.
     */
    private void gallery(){
        if (AndPermission.hasPermission(TaxRechargeActivity.this, deniedPermissions)) {
            // Wraps ACTION_PICK on external images in a chooser with no title and uses request
            // code 2.
            Intent picture_itent = Intent.createChooser(new Intent(Intent.ACTION_PICK,
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), null);
            startActivityForResult(picture_itent, 2);
        }else {
            AndPermission.defaultSettingDialog(TaxRechargeActivity.this,REQUEST_CODE_PERMISSION).show();
        }
    }

    /**
     * Handles results in a chain: a camera result (code 0) or gallery result (code 2) starts the
     * crop screen, and the crop result then starts compression and upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled camera, gallery or crop screens are ignored.
        if (resultCode == RESULT_OK) {
            // The camera returns no data Uri, so the crop source is rebuilt from FILE_PATH.
            if (requestCode == 0) {// 相机
                File file = new File(FILE_PATH);
                Uri uri = Uri.fromFile(file);
                // The crop frame has a 1:1 aspect ratio, green guidelines, and multi-touch turned
                // off. The border thickness comes from the text_margin dimension in pixels.
                CropImage.activity(uri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setCropShape(CropImageView.CropShape.OVAL)
                        .setGuidelinesColor(Color.GREEN)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setBorderLineThickness((float) getResources().getDimensionPixelSize(R.dimen.text_margin))
                        .setAspectRatio(1, 1)
                        .setMultiTouchEnabled(false)
                        .start(this);

            } else if (requestCode == 2) {// 相册
                // The gallery result carries the picked image's content Uri in data.
                Uri uri = data.getData();
                CropImage.activity(uri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setCropShape(CropImageView.CropShape.OVAL)
                        .setGuidelinesColor(Color.GREEN)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setBorderLineThickness((float) getResources().getDimensionPixelSize(R.dimen.text_margin))
                        .setAspectRatio(1, 1)
                        .setMultiTouchEnabled(false)
                        .start(this);
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // 结果
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                // Takes the file name after the last slash of the cropped Uri and resolves it
                // inside getCacheDir(). For example, ".../cache/cropped123.jpg" becomes cacheDir +
                // "/cropped123.jpg".
                String imagestring = result.getUri().toString();

                int startIndex = imagestring.lastIndexOf("/");
                String filename = imagestring.substring(startIndex + 1);

                File cacheDir = this.getCacheDir();
                String myfile = cacheDir + File.separator + filename;
                // Passes that cache path on to compression and upload.
                init(myfile);
            }
        }
    }

    /**
     * Compresses the cropped file, uploads it, and on success stores save_url and shows show_url
     * in uploadIv. A compression error shows a message, and no upload happens.
     */
    private void init(String imagestring1) {
        // Luban compresses the file asynchronously, and the listener below receives either the
        // result file or an error.
        Luban
                .with(this)
                .load(imagestring1)
                .ignoreBy(450) //小于450KB的图片不压缩
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        dialogLoading.show();
                        // Uploads the compressed file under the form field "image" with the fixed
                        // file name "file.jpg", whatever the real file is called.
                        Request.user_upload_tax("image", "file.jpg", file, new MStringCallback() {
                            @Override
                            public void onError(int code, String message) {
                                // On upload failure it shows the message and hides the loading
                                // dialog, but only while the activity is still alive.
                                if(!TaxRechargeActivity.this.isFinishing()){
                                    dialogToast.show();
                                    dialogToast.setMessage(message);
                                    dialogLoading.cancel();
                                }
                            }

                            @Override
                            public void onSuccess(String result, int page, int id, String msg) {
                                // Both dialogs are dismissed before parsing, so a JSON error still
                                // leaves the screen free of the loading dialog.
                                dialogLoading.cancel();
                                dialogToast.cancel();
                                try {
                                    // save_url is assigned before show_url is read, so if show_url
                                    // is missing the path is still kept for submit even though no
                                    // preview is shown.
                                    save_url=new JSONObject(result).getString("save_url");
                                    String show_url=new JSONObject(result).getString("show_url");
                                    Picasso.with(TaxRechargeActivity.this).load(show_url).into(uploadIv);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        if (!TaxRechargeActivity.this.isFinishing()){
                            // A compression error shows a fixed message and never starts the
                            // upload or the loading dialog.
                            dialogToast.show();
                            dialogToast.setMessage("图片压缩失败");
                        }
                    }
                }).launch();//启动压缩
    }


    /**
     * Stops the soft keyboard from opening on focus and then hides any keyboard that is showing
     * for the field's window.
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        // On API 11 and above it calls setShowSoftInputOnFocus(false) by reflection. Any exception
        // is only printed, and the code still goes on to hide the keyboard.
        if (Build.VERSION.SDK_INT >= 11) {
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
            // On older versions the input type is set to TYPE_NULL, which prevents soft keyboard
            // input for the field.
            editText.setInputType(InputType.TYPE_NULL);
        }
        // hideSoftInputFromWindow uses the field's window token, so it takes effect only while the
        // field is attached to a window.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Runs when the multi-permission request is granted and stores the granted list for later
     * hasPermission checks.
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiYes( @NonNull List<String> grantedPermissions) {
        // 申请权限成功。
        deniedPermissions=grantedPermissions;
    }

    /**
     * Runs when the request is denied. The parameter shadows the field, so this. is needed for the
     * assignment.
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        // 申请权限失败。
        this.deniedPermissions=deniedPermissions;
        // The settings dialog appears only when some permission is permanently denied. Otherwise
        // nothing else happens and the user can be asked again later.
        if (AndPermission.hasAlwaysDeniedPermission(TaxRechargeActivity.this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(TaxRechargeActivity.this,REQUEST_CODE_PERMISSION)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("ok")
                    .setNegativeButton("no", null)
                    .show();
        }
    }
}
