/*
 * Shows invitation posters in a paged carousel over a blurred copy of the current poster, and
 * saves the current poster to the device on request. initView sizes the pager and its touch area
 * from the screen size, ties page changes to the blurred background and poster_path, and asks for
 * storage permission. initData loads the poster list, builds the pager adapter and creates the
 * Handler that reports save results. Tapping the download bar runs DownLoadImageService on a new
 * thread, and its callbacks post messages to that Handler, so the dialog and toast are handled on
 * the thread that created it.
 */
package com.daldanix.zhongtuoleague.home.invitation_ally;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.home.invitation_ally.transverse_view_pager.ScreenUtils;
import com.daldanix.zhongtuoleague.home.invitation_ally.transverse_view_pager.ViewPagerAllResponse;
import com.daldanix.zhongtuoleague.home.invitation_ally.transverse_view_pager.ZoomOutPageTransformer;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;
import com.daldanix.zhongtuoleague.utils.DialogLoding;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InvitationAllyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Poster list from the last successful expand_url response; null until then, and indexed by
     * pager position in onPageSelected.
     */
    private List<InvitationAllyBean> list;
    private ViewPagerAllResponse mVp;
    private RelativeLayout mRoot;
    private RelativeLayout layout;
    private InvitationAllyAdapter invitationAllyAdapter;
    private LinearLayout return_layout;
    private ImageView emptyView;
    private ImageView imageView;
    private Dialog dialogLoding;
    private DialogToast dialogToast;
    private LinearLayout downloadLayout;
    private Handler handler;
    private static final int MSG_SUSCCESS = 1;
    private static final int MSG_FAIL = 2;
    private static final int REQUEST_CODE_PERMISSION_SINGLE = 100;
    private static final int REQUEST_CODE_SETTING = 300;
    /**
     * URL of the poster now shown, set on the first load and on every page change and passed to
     * the download; empty before the list loads.
     */
    private String poster_path = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_invitation_ally;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();
        layout = (RelativeLayout) bindView(R.id.activity_invitation_ally_layout);
        // Adds the status bar height as a top margin so the top bar starts below the status bar.
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        relLayoutParams.setMargins(0, statusBarHeight, 0, 0);
        mRoot = (RelativeLayout) bindView(R.id.activity_invitation_ally_root);
        mVp = (ViewPagerAllResponse) bindView(R.id.activity_invitation_ally_vp);
        return_layout = (LinearLayout) bindView(R.id.activity_invitation_ally_return_layout);
        imageView = (ImageView) bindView(R.id.activity_invitation_ally_iv);
        downloadLayout = (LinearLayout) bindView(R.id.activity_invitation_ally_download_layout);
        emptyView = (ImageView) bindView(R.id.activity_invitation_ally_emptyView);
        downloadLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        // Created once and cancelled straight away so it starts hidden; onClick shows it and the
        // Handler cancels it.
        dialogLoding = DialogLoding.createLoadingDialog(this, "下载中");
        dialogLoding.setCanceledOnTouchOutside(true);
        if (dialogLoding != null) {
            dialogLoding.cancel();
        }
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        // Touches anywhere on mRoot are forwarded to the pager, so swipes beside the narrower
        // pager still turn pages.
        mRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mVp.dispatchTouchEvent(event);
            }
        });
        // Integer division runs before multiplying: a 1080x1920 screen gives a 1080x960 root and a
        // pager of 1080/6*5 = 900 by 1920/4*3 = 1440.
        RelativeLayout.LayoutParams rll = (RelativeLayout.LayoutParams) mRoot.getLayoutParams();
        rll.width = ScreenUtils.getScreenWidth(this);
        rll.height = ScreenUtils.getScreenHeight(this) / 2;
        mRoot.setLayoutParams(rll);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVp.getLayoutParams();
        lp.width = ScreenUtils.getScreenWidth(this) / 6 * 5;
        lp.height = ScreenUtils.getScreenHeight(this) / 4 * 3;
        mVp.setLayoutParams(lp);
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Replays the fade, blurs the selected poster into the background and records its
                // URL for the download.
                showAlpha();
                Glide.with(InvitationAllyActivity.this)
                        .load(list.get(position).getUrl())
                        .transform(new MyBlurTransformation(InvitationAllyActivity.this, 25, 8))
                        .into(imageView);
                poster_path = list.get(position).getUrl();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Asks for storage permission when the screen opens; callback(this) sends the result to
        // the methods annotated with code 100, and a rationale dialog appears when the system asks
        // for one.
        AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION_SINGLE).permission(
                Permission.STORAGE).callback(this).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                AndPermission.rationaleDialog(InvitationAllyActivity.this, rationale).show();
            }
        }).start();

    }

    @Override
    protected void initData() {
        Request.expand_url(new MStringCallback() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(String data, int page, int id, String msg) {
                if (list != null && list.size() > 0) {
                    list.clear();
                }
                // Each response builds a new adapter from a JSON array of InvitationAllyBean, so a
                // repeated response rebuilds the pager.
                list = JsonUtils.getGson().fromJson(data, new TypeToken<ArrayList<InvitationAllyBean>>() {
                }.getType());
                List<InvitationAllyBean> list2 = list;
                invitationAllyAdapter = new InvitationAllyAdapter(InvitationAllyActivity.this, list2);
                mVp.setAdapter(invitationAllyAdapter);
                if (list.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // A limit equal to the list size keeps every page created, so with 5 posters all 5
                // stay alive for the zoom transform.
                mVp.setOffscreenPageLimit(list.size());
                mVp.setPageTransformer(true, new ZoomOutPageTransformer());
                // The negative margin draws neighbouring pages 50 pixels into the current one, so
                // they overlap.
                mVp.setPageMargin(-50);
                // The pager does not report the first page as selected when the adapter is set, so
                // the background and poster_path for position 0 are set here.
                if (list.size() > 0) {
                    showAlpha();
                    Glide.with(InvitationAllyActivity.this)
                            .load(list.get(0).getUrl())
                            .transform(new MyBlurTransformation(InvitationAllyActivity.this, 25, 8))
                            .into(imageView);
                    poster_path = list.get(0).getUrl();
                }
            }
        });
        // Created on the thread that runs initData, so results posted from the download thread
        // arrive here; both outcomes cancel the loading dialog and show a toast.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SUSCCESS:
                        // 保存到本地成功
                        dialogLoding.cancel();
                        Toast.makeText(InvitationAllyActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
                        break;
                    case MSG_FAIL:
                        // 保存到本地失败
                        dialogLoding.cancel();
                        Toast.makeText(InvitationAllyActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Starts the download only when storage permission is already granted; otherwise it opens
        // the settings dialog with code 300.
        if (view.getId() == R.id.activity_invitation_ally_download_layout) {
            if (AndPermission.hasPermission(this, Permission.STORAGE)) {
                dialogLoding.show();
                onDownLoad(poster_path);
            } else {
                AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING).show();
            }
        } else if (view.getId() == R.id.activity_invitation_ally_return_layout) {
            finish();
        }
    }

    // 在子线程中下载图片
    private void onDownLoad(String img_url) {
        // The service runs as a Runnable on a new thread. Its Bitmap success callback posts
        // MSG_SUSCCESS, its failure callback posts MSG_FAIL, both with zero delay, and the File
        // success callback does nothing.
        DownLoadImageService service = new DownLoadImageService(this,
                img_url,
                new ImageDownLoadCallBack() {
                    @Override
                    public void onDownLoadSuccess(File file) {
                    }

                    @Override
                    public void onDownLoadSuccess(Bitmap bitmap) {
                        Message message = new Message();
                        message.what = MSG_SUSCCESS;
                        handler.sendMessageDelayed(message, 0);
                    }

                    @Override
                    public void onDownLoadFailed() {
                        // 图片保存失败
                        Message message = new Message();
                        message.what = MSG_FAIL;
                        handler.sendMessageDelayed(message, 0);
                    }
                });
        //启动图片下载的线程
        new Thread(service).start();
    }

    //同意权限回调
    @PermissionYes(100)

    private void getMultiYes(@NonNull List<String> grantedPermissions) {
    }

    //拒绝权限回调
    @PermissionNo(100)

    private void getMultiNo(@NonNull List<String> deniedPermissions) {

        // Only a permanent denial sends the user to settings; an ordinary denial shows nothing,
        // and a later download tap opens the settings dialog instead.
        if (AndPermission.hasAlwaysDeniedPermission(InvitationAllyActivity.this, deniedPermissions)) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            AndPermission.defaultSettingDialog(InvitationAllyActivity.this, REQUEST_CODE_SETTING)
                    .setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。")
                    .setPositiveButton("ok")
                    .setNegativeButton("no", null)
                    .show();
        }
    }

    private void showAlpha() {
        // Fades the background from transparent to opaque once over 2000 ms; starting it again on
        // a page change replays the fade from the start.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setRepeatCount(0);//定义了动画循环执行的次数
        alphaAnimation.setRepeatMode(Animation.RESTART);//定义动画重复执行的样式
        alphaAnimation.setDuration(2000);//以毫秒为单位,定义动画从开始到结束的持续时间
        imageView.startAnimation(alphaAnimation);//开始动画
    }
}
