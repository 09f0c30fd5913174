/*
 * Shows one goods item's detail page and starts a purchase from it. initData fetches the item by
 * the goods_id intent extra, parses the JSON into a ShopDetailBean, and fills the text views, the
 * carousel and an HTML description in a WebView. onResume refreshes the user's certification and
 * pay-password flags, and the buy button checks them before opening a bottom sheet for picking a
 * quantity. A single onClick handles the page's buttons and the sheet's buttons. The sheet's
 * confirm button passes the chosen quantity and item data to SureOrderActivity.
 */
package com.daldanix.zhongtuoleague.home.material_purchas.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.home.material_purchas.sure_order.SureOrderActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.myInfo.CertificationActivity;
import com.daldanix.zhongtuoleague.my.set.initial.SetPayActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener, DialogToast.OnReturnLister {
    /**
     * Result code set in OnReturn when the page is closed through the error toast's return button.
     */
    private static final int GO_CODE = 1;
    private BGABanner bgaBanner;
    private TextView goodsNameTv;
    private TextView priceTv;
    private TextView goodsBriefTv;
    private TextView monthlySalesTv;
    private TextView expressFeeTv;
    private TextView goodsCityTv;
    private WebView webView;
    private ImageView buyIv;
    private DialogToast dialogToast;
    private LinearLayout return_layout;

    private TextView numTv;

    private Dialog mBottomDialog;
    private ImageView subIv;
    private TextView numberTv;
    private TextView dialogPriceTv;
    private TextView dialogStockTv;
    private RelativeLayout bLayout1;
    private RelativeLayout bLayout2;
    private ShopDetailBean shopDetailBean;
    /**
     * Both flags start at "0", so if onResume finds no user bean the buy button takes the "not
     * certified" branch.
     */
    private String paypwd_status = "0";
    private String auth = "0";
    private RelativeLayout layout;
    /**
     * URL of the item's small image, filled once the detail loads; it is the sheet's thumbnail and
     * the "thumbnail" extra for the order screen.
     */
    private String img = "";
    /**
     * Taken from the intent in initData, or 0 when the extra is absent; it is sent to the detail
     * request and passed on to the order screen.
     */
    private int goods_id;

    @Override
    protected int getLayout() {
        return R.layout.activity_shop_detail;
    }

    @Override
    protected void initView() {
        MyApplication.addDestoryActivity(ShopDetailActivity.this, "shopDetailActivity");
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        return_layout = bindView(R.id.activity_shop_detail_return_layout);
        bgaBanner = bindView(R.id.activity_shop_detail_bGABanner);
        numTv = bindView(R.id.activity_shop_detail_num_tv);
        buyIv = bindView(R.id.activity_shop_detail_buy_iv);
        goodsNameTv = bindView(R.id.activity_shop_detail_goods_name_tv);
        priceTv = bindView(R.id.activity_shop_detail_price_tv);
        goodsBriefTv = bindView(R.id.activity_shop_detail_goods_brief_tv);
        expressFeeTv = bindView(R.id.activity_shop_detail_express_fee_tv);
        monthlySalesTv = bindView(R.id.activity_shop_detail_monthly_sales_tv);
        goodsCityTv = bindView(R.id.activity_shop_detail_goods_city_tv);
        webView = bindView(R.id.activity_pond_inside_list_webview);
        buyIv.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        // One toast dialog is reused for request errors and for the out-of-stock message; its
        // return button calls OnReturn through the listener set below.
        dialogToast = new DialogToast(ShopDetailActivity.this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        dialogToast.setOnReturnLister(ShopDetailActivity.this);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);
        //加载插件的方法
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= 21) {
            // Mode 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW; the setting exists only from API
            // 21, hence the version check.
            webView.getSettings().setMixedContentMode(0);
        }

        // Returning true consumes the long press, so the WebView's own long-press handling never
        // runs on the description.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            goods_id = intent.getIntExtra("goods_id", 0);
            // Every view update happens in the callbacks, so until onSuccess runs shopDetailBean
            // stays null and the buy button shows the out-of-stock toast.
            Request.goods_info(String.valueOf(goods_id), new MStringCallback() {
                @Override
                public void onError(int httpCode, String errorMsg) {
                    // The isFinishing check keeps the dialog from being shown on an activity that
                    // is already closing.
                    if (!isFinishing()) {
                        dialogToast.show();
                        dialogToast.setMessage(errorMsg);
                    }
                }

                @Override
                public void onSuccess(String result, int id, int code, String flag) {
                    shopDetailBean = JsonUtils.parse2Obj(result, ShopDetailBean.class);

                    goodsNameTv.setText(shopDetailBean.getGoods_name());
                    priceTv.setText("Ұ "+ shopDetailBean.getGoods_money());
                    goodsBriefTv.setText(shopDetailBean.getGoods_brief());
                    goodsCityTv.setText(shopDetailBean.getGoods_city());
                    String content = shopDetailBean.getGoods_info();
                    img = shopDetailBean.getSmall_img();
                    // The description HTML first goes through getNewContent so that its images fit
                    // the WebView width; with a null base URL, relative links in it have no base
                    // to resolve against.
                    webView.loadDataWithBaseURL(null, getNewContent(content), "text/html", "UTF-8", null);
                    expressFeeTv.setText("快递费："+shopDetailBean.getCourier_type());
                    monthlySalesTv.setText("月销："+shopDetailBean.getMonthly_sales());

                    // Only the URLs are kept from the carousel entries, in server order, because
                    // the banner adapter loads each page from a plain string.
                    List<String> stringList = new ArrayList<>();
                    for (int i = 0; i < shopDetailBean.getCarousel_img().size(); i++) {
                        stringList.add(shopDetailBean.getCarousel_img().get(i).getUrl());
                    }

                    setBanner(stringList);

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flags are read again on every resume, not once, so the buy checks use whatever
        // UserInfoManager holds when the screen returns to the front.
        MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
        if (userInfoBean != null) {
            auth = String.valueOf(userInfoBean.getAuth());
            paypwd_status = String.valueOf(userInfoBean.getPaypwd_status());
        }
    }

    private void setBanner(List<String> stringList) {
        // Each string in the list becomes one banner page, and fillBannerItem loads that URL into
        // the page's ImageView with Picasso, cropped to fill.
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Picasso.with(ShopDetailActivity.this).load(model).into(itemView);
            }
        });

        // The click delegate is empty, so tapping a banner page does nothing.
        bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {

            }
        });
        bgaBanner.setData(stringList, Arrays.asList(new String[]{""}));
    }

    @Override
    public void onClick(View view) {
        // The sheet's buttons are also wired to this method in setDialog, so this switch serves
        // both the page and the sheet.
        switch (view.getId()) {
            case R.id.activity_shop_detail_buy_iv://立即购买
                // Buying goes through several checks: auth "0" sends the user to certification,
                // and auth "1" checks the pay password next. With auth "1" and paypwd_status "1",
                // the sheet opens only if stock is above 0. Any other flag value does nothing.
                if ("0".equals(auth)) {
                    MessageDialog.show(this, "实名认证", "未实名不能进行商品购买操作。", "确定", "取消").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            goToAty(ShopDetailActivity.this, CertificationActivity.class);
                            return false;
                        }
                    });
                } else if ("1".equals(auth)) {
                    if ("0".equals(paypwd_status)) {
                        MessageDialog.show(this, "温馨提示", "未设置支付密码不能进行商品购买操作。", "确定", "取消").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("pass", "");
                                goToAty(ShopDetailActivity.this, SetPayActivity.class, bundle);
                                return false;
                            }
                        });
                    } else if ("1".equals(paypwd_status)) {
                        if (shopDetailBean != null && shopDetailBean.getStock() > 0) {
                            setDialog();
                        }else {
                            if (!isFinishing()) {
                                dialogToast.show();
                                dialogToast.setMessage("当前商品库存不足!");
                            }
                        }
                    }
                }
                break;
            case R.id.activity_shop_detail_return_layout://返回
                finish();
                break;
            // The cases from here on belong to views inside the sheet, which exists only after
            // setDialog has run.
            case R.id.commodity_bottom_dialog_detele_iv://删除dialog
                mBottomDialog.cancel();
                break;
            case R.id.commodity_bottom_dialog_layout1://减号
                // The quantity lives only in the sheet's text view, so it is parsed back from
                // there on each tap. For example, 1 becomes 0, which greys the minus icon and
                // makes the minus layout unclickable.
                String number1 = numberTv.getText().toString();
                int Number1 = Integer.parseInt(number1);
                Number1--;
                numberTv.setText(Number1 + "");

                if (Number1 == 0) {
                    subIv.setBackgroundResource(R.drawable.commodity_bottom_dialog_sub1_iv);
                    bLayout1.setClickable(false);
                } else {
                    subIv.setBackgroundResource(R.drawable.commodity_bottom_dialog_sub_iv);
                    bLayout1.setClickable(true);
                }
                break;
            case R.id.commodity_bottom_dialog_layout2://加号
                String number = numberTv.getText().toString();
                int Number = Integer.parseInt(number);

                // The count goes up only while it is below stock. With a stock of 3, taps go 1, 2,
                // 3 and further taps leave 3.
                if (Number < shopDetailBean.getStock()) {
                    Number++;
                    numberTv.setText(Number + "");

                    if (Number == 0) {
                        subIv.setBackgroundResource(R.drawable.commodity_bottom_dialog_sub1_iv);
                        bLayout1.setClickable(false);
                    } else {
                        subIv.setVisibility(View.VISIBLE);
                        bLayout1.setClickable(true);
                        subIv.setBackgroundResource(R.drawable.commodity_bottom_dialog_sub_iv);
                    }
                }
                break;
            case R.id.commodity_bottom_dialog_sure_tv://确定
                // A quantity of "0" does nothing. Otherwise the item data and the quantity, as
                // text, go to SureOrderActivity and the sheet closes.
                if (!numberTv.getText().toString().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("num", numberTv.getText().toString());
                    bundle.putString("goods_name", shopDetailBean.getGoods_name());
                    bundle.putString("goods_money", shopDetailBean.getGoods_money());
                    bundle.putString("express_fee", shopDetailBean.getExpress_fee());
                    bundle.putString("courier_type", shopDetailBean.getCourier_type());
                    bundle.putString("thumbnail", img);
                    bundle.putInt("stock", shopDetailBean.getStock());
                    bundle.putInt("goods_id", goods_id);
                    goToAty(this, SureOrderActivity.class, bundle);
                    mBottomDialog.cancel();
                }
                break;
        }
    }

    /**
     * dialog的弹出
     */
    private void setDialog() {
        // A new Dialog and view tree are built on each call, and subIv, numberTv and the other
        // sheet fields are pointed at the new views, so the click handlers always work on the
        // sheet that is open now.
        mBottomDialog = new Dialog(ShopDetailActivity.this, R.style.BottomDialog);
        //蒙板 点击消失 一直等于false
        LinearLayout mRoot = (LinearLayout) LayoutInflater.from(ShopDetailActivity.this).inflate(R.layout.commodity_bottom_dialog, null);
        mBottomDialog.setCanceledOnTouchOutside(false);
        mRoot.findViewById(R.id.commodity_bottom_dialog_detele_iv).setOnClickListener(this);
        ImageView iv = mRoot.findViewById(R.id.commodity_bottom_dialog_iv);
        subIv = mRoot.findViewById(R.id.commodity_bottom_dialog_sub_iv);
        subIv.setBackgroundResource(R.drawable.commodity_bottom_dialog_sub_iv);
        numberTv = mRoot.findViewById(R.id.commodity_bottom_dialog_number_tv);
        bLayout1 = mRoot.findViewById(R.id.commodity_bottom_dialog_layout1);
        bLayout2 = mRoot.findViewById(R.id.commodity_bottom_dialog_layout2);
        dialogPriceTv = mRoot.findViewById(R.id.commodity_bottom_dialog_price_tv);
        dialogStockTv = mRoot.findViewById(R.id.commodity_bottom_dialog_stock_tv);
        dialogPriceTv.setText("Ұ " + shopDetailBean.getGoods_money());
        dialogStockTv.setText("库存" + shopDetailBean.getStock() + "件");
        Picasso.with(this).load(img).into(iv);

        bLayout1.setOnClickListener(this);
        bLayout2.setOnClickListener(this);
        mRoot.findViewById(R.id.commodity_bottom_dialog_sure_tv).setOnClickListener(this);
        mBottomDialog.setContentView(mRoot);

        Window dialogWindow = mBottomDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's natural
        // content height, which becomes the window height; the width is set to the full screen
        // width and the sheet sits at the bottom.
        mRoot.measure(0, 0);
        lp.height = mRoot.getMeasuredHeight();
        dialogWindow.setAttributes(lp);
        mBottomDialog.show();
    }

    /**
     * Jsoup parses the HTML and gives every img tag width 100% and height auto, so pictures scale
     * to the WebView width. doc.toString() returns the whole document, with html, head and body
     * added by the parser. If anything throws, the input is returned unchanged.
     */
    public static String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }

    @Override
    public void OnReturn(int id) {
        // Only the toast's return button closes the page here. It reports GO_CODE with an empty
        // intent to whatever started this activity.
        if (id == R.id.dialog_toast_return) {
            Intent intent = new Intent();
            setResult(GO_CODE, intent);
            finish();
        }
    }
}
