/*
 * Shows the signed-in user's profile page. On every resume, cached user data fills the views, and
 * a server call decides whether the certificate row appears. Tapping the avatar, once the
 * permission callbacks have recorded camera and storage access, opens a gallery-or-camera menu.
 * The cropped picture comes back through onActivityResult, is compressed again with Luban and
 * uploaded, and the returned URL is saved into the cached user record and loaded into both image
 * views. The auth and nickname fields are refreshed in onResume and read by onClick, so the
 * certificate gate and the nickname passed to the edit screen reflect the last resume.
 */
package com.daldanix.zhongtuoleague.my.myInfo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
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
import com.daldanix.zhongtuoleague.my.myInfo.address.MyAddressActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.BlurTransformation;
import com.daldanix.zhongtuoleague.utils.DialogLoding;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

///
/// 我的信息
///
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 第一次申请多个权限结果回调权限集合
     */
    private List<String> deniedPermissions;

    private static final int REQUEST_CODE_PERMISSION_MULTI = 101;

    /**
     * Request code given to the permission settings dialog. No branch in onActivityResult tests
     * it, so coming back from the settings screen triggers nothing here.
     */
    private static final int REQUEST_CODE_PERMISSION = 200;

    //相对布局 设置布局距离顶部的状态栏高度
    private RelativeLayout layout;
    //返回键
    private LinearLayout return_layout;
    //背景图片
    private ImageView imageView;
    //创建：自定义圆角ImageView
    private RoundedImageView headIv;
    //藏品认证布局
    private LinearLayout certificationLayout;
    //地址管理布局
    private RelativeLayout addressLayout;
    //用户昵称
    private TextView nameTv;
    //手机号码
    private TextView phoneTv;
    //用户认证信息
    private TextView authTv;
    //认证标签
    private ImageView authIv;
    //联盟码
    private TextView allianceCodeTv;
    //昵称布局
    private RelativeLayout nickNameLayout;
    //昵称
    private TextView nickNameTv;
    //证书展示
    private RelativeLayout certificateLayout;

    //是否认证
    private String auth = "";
    //用户昵称
    private String nickname = "";


    /**
     * 加载Loading
     */
    private Dialog dialogLoading;
    /**
     * 网络请求提示框
     */
    private DialogToast dialogToast;
    /**
     * 请求成功提示框
     */
    private EasyToast easyToast;

    /**
     * 设置布局获取
     */
    @Override
    protected int getLayout() {

        return R.layout.activity_my_info;
    }

    /**
     * 初始化方法
     */
    @Override
    protected void initView() {

        //设置状态栏透明
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();

        //设置布局距离顶部的状态栏高度
        layout = (RelativeLayout) bindView(R.id.activity_my_info_layout);
        // Pushes the content down by the status bar height, because the immersion bar draws over
        // the top of the window.
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // Only the top margin is set; left, right and bottom stay zero.
        relLayoutParams.setMargins(0, statusBarHeight, 0, 0);

        //返回键
        return_layout = (LinearLayout) bindView(R.id.activity_my_info_return_layout);
        //背景图片
        imageView = (ImageView) bindView(R.id.activity_my_info_iv);
        //创建：自定义圆角ImageView
        headIv = (RoundedImageView) bindView(R.id.activity_my_info_head_iv);
        //藏品认证布局
        certificationLayout = (LinearLayout) bindView(R.id.activity_my_info_layout_certification_layout);
        //地址管理
        addressLayout = (RelativeLayout) bindView(R.id.activity_my_info_address_layout);
        //用户名
        nameTv = (TextView) bindView(R.id.activity_my_info_name_tv);
        //手机号码
        phoneTv = (TextView) bindView(R.id.activity_my_info_phone_tv);
        //用户认知信息
        authTv = (TextView) bindView(R.id.activity_my_info_auth_tv);
        //认证标签
        authIv = (ImageView) bindView(R.id.activity_my_info_auth_iv);
        //联盟码
        allianceCodeTv = (TextView) bindView(R.id.activity_my_info_alliance_code_tv);
        //昵称布局
        nickNameLayout = (RelativeLayout) bindView(R.id.activity_my_info_nickName_layout);
        //昵称
        nickNameTv = (TextView) bindView(R.id.activity_my_info_nickName_tv);

        //证书展示
        certificateLayout = (RelativeLayout) bindView(R.id.activity_my_info_certificate_layout);

        //设置点击事件
        certificateLayout.setOnClickListener(this);
        // All six clickable views share this activity as their listener, and onClick tells them
        // apart by view id.
        headIv.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        certificationLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        // One loading dialog is created here and reused by init() for every upload. Cancelling it
        // right away keeps it hidden until an upload starts.
        dialogLoading = DialogLoding.createLoadingDialog(this, "加载中");
        dialogLoading.setCanceledOnTouchOutside(false);
        if (dialogLoading != null) {
            dialogLoading.cancel();
        }

        // Error dialog for failed uploads and failed compression. It does not close on an outside
        // touch, so the user must dismiss it.
        dialogToast = new DialogToast(MyInfoActivity.this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(false);


        // Asks for camera and storage access as soon as the page is built. callback(this) sends
        // the outcome to getMultiYes or getMultiNo, which store the list that the avatar click
        // later checks.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_MULTI)
                .permission(Permission.CAMERA, Permission.STORAGE)
                .callback(this)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // When the system says a rationale should be shown, the library's stock
                        // dialog explains the request and then continues or cancels it through the
                        // Rationale object.
                        AndPermission.rationaleDialog(MyInfoActivity.this, rationale).show();
                    }
                })
                .start();

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    /**
     * 每次页面执行的时候都是会调用
     */
    @Override
    protected void onResume() {

        // Reading the cache on every resume makes changes from other screens show up on return.
        // For example, after a nickname is saved and SetNickNameActiivity finishes, this call
        // shows the new nickname in both text views.
        super.onResume();

        // Global cached user record. If it is absent, the views keep their earlier content and
        // auth and nickname keep their last values, which start as empty strings.
        MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
        if (null != userInfoBean) {

            //用户头像
            String avatar = userInfoBean.getAvatar();
            //手机号
            String phone = userInfoBean.getPhone();
            //用户昵称
            nickname = userInfoBean.getNickname();
            //联盟码
            String alliance_code = userInfoBean.getAlliance_code();
            //是否认证
            auth = String.valueOf(userInfoBean.getAuth());

            //加载网络图像
            if (!"".equals(avatar)) {
                // The blurred copy fills the page background. An empty avatar string skips both
                // loads, so the layout's own images stay.
                Picasso.with(this).
                        load(avatar)
                        .placeholder(R.drawable.activity_my_info_iv)
                        .transform(new BlurTransformation(MyInfoActivity.this))
                        .error(R.drawable.activity_my_info_iv)
                        .into(imageView);

                // The same URL is loaded without blur into the round head view. On a load error
                // both views fall back to the same drawable.
                Picasso.with(this).
                        load(avatar)
                        .placeholder(R.drawable.activity_my_info_iv)
                        .error(R.drawable.activity_my_info_iv)
                        .into(headIv);
            }
            //显示用户昵称
            nameTv.setText(nickname);
            //显示昵称
            nickNameTv.setText(nickname);
            //显示手机号
            phoneTv.setText(phone);
            //显示联盟码
            allianceCodeTv.setText(alliance_code);
            // Only the exact string "1" counts as verified. Verified users get the "已实名" text, the
            // badge is hidden, and the certification row is no longer clickable. This works
            // because onResume runs after initView. Attaching a click listener again later would
            // make the row clickable again.
            if ("1".equals(auth)) {
                authTv.setText("已实名");
                authIv.setVisibility(View.GONE);
                //设置实名认证按钮不可用
                certificationLayout.setClickable(false);
            } else {
                // Any other auth value, including an empty one, counts as not verified and
                // re-enables the certification row.
                authTv.setText("未实名");
                authIv.setVisibility(View.VISIBLE);
                //设置实名认证按钮可用
                certificationLayout.setClickable(true);
            }

        }

        // Runs on every resume, whether or not a cached user exists. Errors are ignored, so the
        // certificate row keeps its last visibility.
        Request.user_personal_details(new MStringCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "certificate_type" key throws JSONException. The catch below only
                    // logs it, so visibility stays as it was.
                    String certificate_type = jsonObject.getString("certificate_type");
                    // "0" hides the certificate row. Any other value shows it.
                    if ("0".equals(certificate_type)) {
                        certificateLayout.setVisibility(View.GONE);
                    } else {
                        certificateLayout.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.activity_my_info_return_layout:
                //返回键
                finish();
                break;
            // Reached only while the row is clickable, that is, when auth was not "1" at the last
            // resume.
            case R.id.activity_my_info_layout_certification_layout:
                //藏品认证
                goToAty(MyInfoActivity.this, CertificationActivity.class);
                break;
            case R.id.activity_my_info_address_layout:
                //地址管理
                goToAty(MyInfoActivity.this, MyAddressActivity.class);
                break;
            // The picker opens only if the list saved by the permission callbacks is granted now.
            // Otherwise the library's settings dialog opens with REQUEST_CODE_PERMISSION.
            case R.id.activity_my_info_head_iv:
                //修改头像
                if (AndPermission.hasPermission(this, deniedPermissions)) {
                    //选择图片或拍照
                    showPhotoSelector();
                } else {
                    // Request permission.
                    AndPermission.defaultSettingDialog(this, REQUEST_CODE_PERMISSION).show();
                }
                break;
            case R.id.activity_my_info_nickName_layout:
                //昵称修改
                Bundle bundle = new Bundle();
                // The "nickname" key must match the key SetNickNameActiivity reads in initData.
                // The value is the one loaded at the last resume.
                bundle.putString("nickname", nickname);
                goToAty(MyInfoActivity.this, SetNickNameActiivity.class, bundle);
                break;
            // The certificate page opens only for auth "1". Anyone else gets a prompt whose OK
            // button leads to certification instead.
            case R.id.activity_my_info_certificate_layout:
                //证书展示
                if ("1".equals(auth)) {
                    goToAty(MyInfoActivity.this, CertificateActivity.class);
                } else {
                    MessageDialog dialog = MessageDialog.show(this,
                            "实名认证", "实名认证通过后可查看授权证书",
                            "去认证", "取消");
                    dialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // Opens the same certification page as the certification row, so
                            // unverified users reach it from either place.
                            goToAty(MyInfoActivity.this, CertificationActivity.class);
                            return false;
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示图片选择器
     */
    private void showPhotoSelector() {
        // Index 0 opens the gallery and index 1 opens the camera. Both use request code
        // PictureConfig.CHOOSE_REQUEST, which onActivityResult checks.
        BottomMenu.show(this, new String[]{"相册", "相机"}, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                // Any index other than 0 or 1 does nothing.
                if (index == 0) {

                    //启动图片选择器
                    PictureSelector.create(MyInfoActivity.this)
                            //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(1)// 最大图片选择数量 int
                            .minSelectNum(1)// 最小选择数量 int
                            .imageSpanCount(3)// 每行显示个数 int
                            .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                            .previewImage(true)// 是否可预览图片 true or false
                            .previewVideo(false)// 是否可预览视频 true or false
                            .enablePreviewAudio(false) // 是否可播放音频 true or false
                            .isCamera(false)// 是否显示拍照按钮 true or false
                            .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                            .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                            .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                            .enableCrop(true)// 是否裁剪 true or false
                            .compress(true)// 是否压缩 true or false
                            .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                            .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                            .isGif(false)// 是否显示gif图片 true or false
                            .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                            .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .openClickSound(true)// 是否开启点击声音 true or false
                            .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                            .cropCompressQuality(90)// 裁剪压缩质量 默认100 int
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .synOrAsy(true)//同步true或异步false 压缩 默认同步
                            .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                            .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                            .isDragFrame(true)// 是否可拖动裁剪框(固定)true or false
                            .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调onActivityResult code

                } else if (index == 1) {
                    // Uses the same settings as the gallery branch except openCamera. Crop and
                    // compression changes must go into both, because onActivityResult reads the
                    // compressed path from either one.
                    PictureSelector.create(MyInfoActivity.this)
                            //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                            .openCamera(PictureMimeType.ofImage())
                            .maxSelectNum(1)// 最大图片选择数量 int
                            .minSelectNum(1)// 最小选择数量 int
                            .imageSpanCount(3)// 每行显示个数 int
                            .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE : PictureConfig.SINGLE
                            .previewImage(true)// 是否可预览图片 true or false
                            .previewVideo(false)// 是否可预览视频 true or false
                            .enablePreviewAudio(false) // 是否可播放音频 true or false
                            .isCamera(false)// 是否显示拍照按钮 true or false
                            .imageFormat(".png")// 拍照保存图片格式后缀,默认jpeg
                            .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                            .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                            .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                            .enableCrop(true)// 是否裁剪 true or false
                            .compress(true)// 是否压缩 true or false
                            .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                            .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                            .isGif(false)// 是否显示gif图片 true or false
                            .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                            .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                            .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                            .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                            .openClickSound(true)// 是否开启点击声音 true or false
                            .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                            .cropCompressQuality(90)// 裁剪压缩质量 默认100 int
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .synOrAsy(true)//同步true或异步false 压缩 默认同步
                            .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                            .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                            .isDragFrame(true)// 是否可拖动裁剪框(固定)true or false
                            .forResult(PictureConfig.CHOOSE_REQUEST); //结果回调onActivityResult code
                }
            }
        });
    }

    /**
     * 图片选择回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results for PictureConfig.CHOOSE_REQUEST are handled. Single selection
        // means the first entry is the chosen image, and its compressed path exists because
        // compress(true) was set.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {

            // Turns the returned intent into the list of selected media. With single selection,
            // the list holds one entry.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The picker's compressed file is handed to init, which compresses it again before
            // uploading.
            init(selectList.get(0).getCompressPath());

        }
    }

    /**
     * Compresses the picked image again with Luban and uploads it. Files under 450 KB are passed
     * through unchanged by ignoreBy. The loading dialog shown here is cancelled by the upload
     * callbacks or by a compression error.
     */
    private void init(String filepath) {

        // Shown before compression starts. It is cancelled on compression error and, while the
        // page is open, on upload error or success. If the page is finishing when the upload
        // returns, it is left as is.
        dialogLoading.show();

        // Compression runs in the background. Only one of the callbacks below, onSuccess or
        // onError, leads to further work.
        Luban.with(this)
                .load(filepath)
                .ignoreBy(450)
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，上传压缩后的图片文件
                        Request.user_setAvatar("avatar", "file.jpg", file, new MStringCallback() {

                            @Override
                            public void onError(int code, String msg) {

                                // UI changes happen only while the activity is not finishing, so
                                // no dialog is shown on a page that is closing. The server message
                                // is set after the dialog is shown.
                                if (!isFinishing()) {
                                    dialogToast.show();
                                    dialogToast.setMessage(msg);
                                    dialogLoading.cancel();
                                }
                            }

                            @Override
                            public void onSuccess(String response, int page, int id, String msg) {

                                // While the page is open, both the loading dialog and any earlier
                                // error dialog are closed before the new avatar is shown.
                                if (!isFinishing()) {
                                    dialogLoading.cancel();
                                    dialogToast.cancel();
                                }
                                //展示图像

                                try {
                                    // The reply must contain "avatar_url". Without it a
                                    // JSONException is logged, and neither the cache nor the
                                    // images change, though the dialogs are already closed.
                                    JSONObject jsonObject = new JSONObject(response);
                                    String avatar_url = jsonObject.getString("avatar_url");
                                    //重新存储网络图片
                                    MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
                                    // Updating and saving the cached record lets the next
                                    // onResume, and other screens reading the cache, show the new
                                    // avatar.
                                    if (null != userInfoBean) {
                                        userInfoBean.setAvatar(avatar_url);
                                        UserInfoManager.saveUserInfoBean(userInfoBean);
                                    }

                                    // Repeats onResume's two loads with the new URL, so the page
                                    // updates without waiting for the next resume.
                                    Picasso.with(MyInfoActivity.this).
                                            load(avatar_url)
                                            .placeholder(R.drawable.activity_my_info_iv)
                                            .transform(new BlurTransformation(MyInfoActivity.this))
                                            .error(R.drawable.activity_my_info_iv)
                                            .into(imageView);

                                    Picasso.with(MyInfoActivity.this).
                                            load(avatar_url)
                                            .placeholder(R.drawable.activity_my_info_iv)
                                            .error(R.drawable.activity_my_info_iv)
                                            .into(headIv);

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
                        // The loading dialog is cancelled whether or not the page is finishing.
                        // The error dialog is shown only while it is not.
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage("图片压缩失败");
                        }
                    }
                }).launch();

    }


    /**
     * 成功回调处理
     *
     * @param grantedPermissions
     */

    @PermissionYes(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiYes(@NonNull List<String> grantedPermissions) {
        // Successfully.
        this.deniedPermissions = grantedPermissions;
    }

    /**
     * 失败回调的方法，用注解即可，里面的数字是请求码,和成功的区分开
     *
     * @param deniedPermissions
     */

    @PermissionNo(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        // The denied list replaces the stored list, so the avatar click's permission check fails
        // and opens the settings dialog instead of the picker.
        this.deniedPermissions = deniedPermissions;

        // The dialog appears now only if at least one denied permission can no longer be asked for
        // in the system prompt. Otherwise nothing is shown until the avatar is tapped.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // The negative button has no listener, so it only closes the dialog. The positive
            // button goes to the system settings using REQUEST_CODE_PERMISSION.
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_PERMISSION)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("ok")
                    .setNegativeButton("no", null)
                    .show();
        }
    }
}
