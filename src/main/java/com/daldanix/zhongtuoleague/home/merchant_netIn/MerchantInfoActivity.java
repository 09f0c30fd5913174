/*
 * Collects a merchant's shop name, region, street address, business scope and license photo, then
 * submits them for a terminal. On success it passes the applicant fields and the shop name on to
 * SettlementInfoActivity. Region data comes from SharedPreferences under "listStr" or, when that
 * is empty, from the server, and is parsed into AddressPicker entities whose area ids are kept for
 * submission. The business scope arrives as a MyData event of type 1. The photo is picked with
 * PictureSelector, compressed with Luban and uploaded, and the server path it returns is kept for
 * the submit request.
 */
package com.daldanix.zhongtuoleague.home.merchant_netIn;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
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
import com.daldanix.zhongtuoleague.eventBus.MyData;
import com.daldanix.zhongtuoleague.home.material_purchas.harvest_address.RegionLinkageBean;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.DialogLoding;
import com.daldanix.zhongtuoleague.utils.SPUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MerchantInfoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout return_layout;//返回键
    private EditText nameEt, addressEt;
    private TextView nextTv, addressTv,rangeTv;
    private RelativeLayout addressLayout,rangeLayout;
    private Dialog dialogLoading;
    private ImageView imageView1;
    /**
     * Server-side path of the uploaded license image, set from the upload response; it stays empty
     * until an upload succeeds and is sent as it stands.
     */
    private String path = "";
    private int terminal_id;
    /**
     * Region tree as a JSON array string; empty means it has not been loaded yet, which the
     * address row checks before opening the picker.
     */
    private String mData = "";
    /**
     * The region fields hold area ids, not names, as chosen in the picker; the applicant fields
     * are only passed through to the next screen.
     */
    private String merchant_province = "", merchant_city = "", merchant_district = "", mName = "", mIdCard = "", mPhone = "";
    private DialogToast dialogToast;
    private EasyToast easyToast;
    /**
     * Scope ids taken from the MyData event; they stay 0 until a scope is chosen and are then sent
     * as "0".
     */
    private int pId,cId;

    @Override
    protected int getLayout() {
        return R.layout.activity_merchant_info;
    }

    @Override
    protected void initView() {
        // Registered under the key that ConfirmOpenActivity later passes to
        // MyApplication.destoryActivity.
        MyApplication.addDestoryActivity(this,"merchantInfoActivity");
        // Pairs with the unregister call in onDestroy; it must happen before the scope screen can
        // post its MyData event.
        EventBus.getDefault().register(this);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();

        return_layout = bindView(R.id.activity_merchant_info_return_layout);
        nameEt = bindView(R.id.activity_merchant_info_name_et);
        addressLayout = bindView(R.id.activity_merchant_info_address_layout);
        addressTv = bindView(R.id.activity_merchant_info_address_tv);
        addressEt = bindView(R.id.activity_merchant_info_address_et);
        nextTv = bindView(R.id.activity_merchant_info_next_tv);
        imageView1 = bindView(R.id.activity_merchant_info_iv1);
        rangeLayout = bindView(R.id.activity_merchant_info_range_layout);
        rangeTv = bindView(R.id.activity_merchant_info_range_tv);

        rangeLayout.setOnClickListener(this);
        imageView1.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        // The hint is wrapped in a 15dp absolute size span so it renders at that size whatever the
        // EditText text size is; SpannedString keeps the span on the hint.
        SpannableString ss = new SpannableString("店铺名称，如：紫光园饭店");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameEt.setHint(new SpannedString(ss));

        SpannableString ss1 = new SpannableString("请填写店铺经营地址");
        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(15, true);
        ss1.setSpan(ass1, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        addressEt.setHint(new SpannedString(ss1));

        // The loading dialog is created once and hidden straight away; it is shown only while a
        // photo is being compressed and uploaded.
        String content = "加载中";
        dialogLoading = DialogLoding.createLoadingDialog(MerchantInfoActivity.this, content);
        dialogLoading.setCanceledOnTouchOutside(false);
        if (dialogLoading != null) {
            dialogLoading.cancel();
        }

        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(false);

        // Camera and storage permissions are requested up front. The result reaches the
        // @PermissionYes and @PermissionNo methods tagged with REQUEST_CODE_PERMISSION_MULTI,
        // which store the list the image click checks later.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(MerchantInfoActivity.this, rationale).show();
                    }
                })
                .start();

    }

    @Override
    protected void initData() {
        // The applicant values come from the previous screen and are only forwarded in next().
        Bundle bundle =getIntent().getExtras();
        terminal_id =bundle.getInt("terminal_id");
        mName = bundle.getString("mName");
        mIdCard =bundle.getString("mIdCard");
        mPhone =bundle.getString("mPhone");

        // Cached region JSON is reused across launches; it is fetched only when the cache is
        // empty, and the fetch stores it back.
        String data = (String) SPUtils.get(this, "listStr", "");
        if (!"".equals(data)) {
            mData = data;
        } else {
            init();
        }

    }

    /**
     * Fetches the region tree, re-serializes only its group list with Gson, and caches the result
     * in mData and in SharedPreferences under "listStr". The picker later parses that JSON as
     * Province objects with fastjson.
     */
    public void init() {
        Request.region_linkage(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!MerchantInfoActivity.this.isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                RegionLinkageBean regionLinkageBean = JsonUtils.parse2Obj(response, RegionLinkageBean.class);
                List<RegionLinkageBean.GroupEntity> mList = regionLinkageBean.getGroup();
                Gson gson = new Gson();
                String data = gson.toJson(mList);
                mData = data;
                SPUtils.put(MerchantInfoActivity.this, "listStr", data);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_merchant_info_return_layout:
                finish();
                break;

            case R.id.activity_merchant_info_address_layout:
                // If region data is not loaded yet, the tap only starts the fetch; the user must
                // tap again once it has arrived.
                if ("".equals(mData)) {
                    init();
                    break;
                }
                try {
                    ArrayList<Province> data = new ArrayList<>();
                    data.addAll(JSON.parseArray(mData, Province.class));
                    AddressPicker picker = new AddressPicker(MerchantInfoActivity.this, data);
                    // Preselects a fixed province, city and county; setHideCounty(false) keeps the
                    // third column, so a county is picked along with province and city.
                    picker.setSelectedItem("北京", "北京市", "海淀区");
                    picker.setTitleText("选择所在地区");
                    picker.setHideCounty(false);
                    picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {

                        @Override
                        public void onAddressPicked(Province province, City city, County county) {
                            // Example: picking province A, city B and county C shows "A-B-C",
                            // while the three area ids are kept for the request.
                            addressTv.setText(province.getName() + "-" + city.getName() + "-" + county.getName());

                            merchant_province = province.getAreaId();
                            merchant_city = city.getAreaId();
                            merchant_district = county.getAreaId();
                        }
                    });
                    picker.show();
                } catch (Exception e) {
                    // Any parse or picker failure is only logged, so the tap has no visible
                    // effect.
                    Log.d("AddAddressActivity", String.valueOf(e.getMessage()));
                }

                break;

            case R.id.activity_merchant_info_next_tv:
                next();
                break;

            case R.id.activity_merchant_info_iv1:
                // Checks the permission list stored by the permission callbacks; the gallery opens
                // only when those are held, otherwise the app-settings dialog is shown.
                if (AndPermission.hasPermission(this, deniedPermissions)) {
                    showPhotoSelector();
                } else {
                    // 请求权限
                    AndPermission.defaultSettingDialog(this, REQUEST_CODE_PERMISSION).show();
                }
                break;

            case R.id.activity_merchant_info_range_layout:
                // Opens the scope chooser; the chosen scope comes back through getEventBus, not
                // through an activity result.
                goToAty(this,BusinessScopeActivity.class);

                break;
        }

    }

    private void next() {
        // Sends every field in one request, with region and scope ids as strings and path as the
        // uploaded image path. On failure the server's error message is shown in the dialog.
        Request.merchant_netexpand_merchant(String.valueOf(terminal_id), nameEt.getText().toString(),  merchant_province,  merchant_city,  merchant_district, addressEt.getText().toString(),String.valueOf(pId),String.valueOf(cId),  path, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!MerchantInfoActivity.this.isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // Forwards the applicant fields and the entered shop name to the settlement step;
                // region, address, scope and image are not forwarded.
                Bundle bundle = new Bundle();
                bundle.putInt("terminal_id", terminal_id);
                bundle.putString("mName", mName);
                bundle.putString("mIdCard", mIdCard);
                bundle.putString("mPhone", mPhone);
                bundle.putString("merchantName", nameEt.getText().toString());
                goToAty(MerchantInfoActivity.this, SettlementInfoActivity.class,bundle);
            }
        });
    }

    /**
     * 101 tags the initial multi-permission request and 200 the settings dialog. The picture
     * selector result comes back under PictureConfig.CHOOSE_REQUEST.
     */
    private static final int REQUEST_CODE_PERMISSION_MULTI = 101;
    private static final int REQUEST_CODE_PERMISSION = 200;
    /**
     * Holds the list handed to the most recent permission callback and is checked before the
     * gallery opens.
     */
    private List<String> deniedPermissions;

    /**
     * Single-image pick with a camera option, cropped (free-style, starting at 1:1) and compressed
     * by the selector, so the result carries a compress path.
     */
    private void showPhotoSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(true)
                .imageFormat(PictureMimeType.PNG)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .setOutputCameraPath("/CustomPath")
                .enableCrop(true)
                .compress(true)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(false)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(false)
                .openClickSound(true)
                .previewEggs(true)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片、视频、音频选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // In single selection mode only the first entry is used.
                    LocalMedia media = selectList.get(0);

                    // Uses the selector's compressed file, which exists because compress(true) was
                    // set; Luban compresses it again before upload.
                    String filepath = media.getCompressPath();
                    initPhoto(filepath);
                    break;
            }
        }
    }

    /**
     * Shows the loading dialog and compresses the file with Luban, leaving images under 450 KB
     * untouched. It then uploads the file under the field "img_license", and the compression and
     * upload callbacks hide the dialog again.
     */
    private void initPhoto(String filepath) {
        dialogLoading.show();
        Luban.with(this)
                .load(filepath)                                   // 传人要压缩的图片
                .ignoreBy(450)                                  // 忽略不压缩图片的大小
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    @RequiresApi(api = 19)
                    public void onSuccess(File file) {
                        // The file part is named "file1.jpg" whatever the image's real format is.
                        Request.merchant_imgupload("img_license", "file1.jpg", file, new MStringCallback() {
                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                if (!MerchantInfoActivity.this.isFinishing()) {
                                    dialogToast.show();
                                    dialogToast.setMessage(errorMessage);
                                    dialogLoading.cancel();
                                }

                            }

                            @Override
                            public void onSuccess(String response, int page, int id, String msg) {
                                dialogLoading.cancel();
                                dialogToast.cancel();
                                try {
                                    // Keeps "path" for submission and loads "show_path" into the
                                    // thumbnail; a missing key only prints a trace and leaves the
                                    // previous path in place.
                                    path = new JSONObject(response).getString("path");
                                    String show_path = new JSONObject(response).getString("show_path");
                                    Picasso.with(MerchantInfoActivity.this).load(show_path).into(imageView1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        dialogLoading.cancel();
                        if (!MerchantInfoActivity.this.isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage("图片处理失败，请重新选择");
                        }
                    }
                }).launch();
    }

    /**
     * Suppresses the soft keyboard for an EditText. Below API 11 it clears the input type;
     * otherwise it calls setShowSoftInputOnFocus(false) by reflection. Either way it then hides
     * any keyboard already shown.
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        if (Build.VERSION.SDK_INT < 11) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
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
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }

    /**
     * Called when the multi-permission request is granted; the stored list is what the image click
     * checks.
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiYes(@NonNull List<String> deniedPermissions) {
        this.deniedPermissions = deniedPermissions;
    }

    /**
     * On denial, stores the list. If a permission was denied permanently, it offers the
     * app-settings dialog under REQUEST_CODE_PERMISSION.
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        this.deniedPermissions = deniedPermissions;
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
     * Delivered on the main thread so the TextView can be updated directly; events of any other
     * type are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(MyData myData) {
        if (myData.getType() == 1) {
            pId = myData.getpId();
            cId = myData.getcId();
            String name = myData.getName();
            rangeTv.setText(name);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering stops MyData events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
