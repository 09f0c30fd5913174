/*
 * Shows a single-item order confirmation screen and carries it through to payment. Goods data
 * arrive in the launching Intent's extras, and the first saved address is fetched from the server.
 * The quantity buttons recompute the total as unit price times quantity plus express fee. Submit
 * checks storage permission, a visible address row and a non-zero quantity, then creates the order
 * on the server and opens PayDetailFragment, which reports back through the CloseLinster methods
 * implemented here. A successful payment, through Alipay after the order is confirmed or through
 * the sheet's other route, shows a toast for two seconds, closes several named activities and
 * finishes this one.
 */
package com.daldanix.zhongtuoleague.home.material_purchas.sure_order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.alipay.AlipayUtil;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.eventBus.AddressData;
import com.daldanix.zhongtuoleague.home.material_purchas.harvest_address.HarvestAddressActivity;
import com.daldanix.zhongtuoleague.home.material_purchas.harvest_address.NewAddressActivity;
import com.daldanix.zhongtuoleague.home.material_purchas.sure_order.remarks.OrderRemarksActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.my.myInfo.address.MyAddressBean;
import com.daldanix.zhongtuoleague.my.set.initial.SmsVerificationActivity;
import com.daldanix.zhongtuoleague.my.wallet.bank.info.WirteBankInfoActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.DialogLoding;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every tappable row and as the pay sheet's listener.
 * payDetailFragment is assigned only in orderPay's success path, and each CloseLinster method here
 * dereferences it, so those callbacks rely on the sheet having been shown first.
 */
public class SureOrderActivity extends BaseActivity implements View.OnClickListener, PayDetailFragment.CloseLinster {
    private RelativeLayout layout1, layout2;
    private ImageView addIv, subIv;
    private TextView numberTv;
    private RelativeLayout addressLayout1, addressLayout2;
    private TextView nameAndPhoneTv, addressTv, submitTv, shopNameTv, shopPriceTv, shopNumTv, expressFeeTv, totalPriceTv;
    private ImageView shopIv;
    /**
     * Upper bound for the plus button, read from the extras. Bundle.getInt returns 0 when the key
     * is absent, and a stock of 0 blocks every increase.
     */
    private int stock;
    private LinearLayout return_layout;
    private TextView nameAddPhoneTv;
    /**
     * Stays 0 until an address is loaded from the list or returned by the address picker. It is
     * sent unchanged with the create-order request.
     */
    private int addressId; //  地址id
    private int goods_id; //  商品id
    private String goods_money = ""; //  商品价格
    private String goods_name = ""; //  商品名称
    private String express_fee = ""; //  快递费
    private String orderRemarks = ""; //  订单备注信息
    /**
     * Recomputed on every quantity change and sent with the create request. The pay sheet shows
     * the price the server returns, not this value.
     */
    private double totalPrice; //  支付金额
    private String courier_type = ""; //  快递公司
    private DialogToast dialogToast;
    private EasyToast easyToast;
    private Dialog dialogLoding;
    private PayDetailFragment payDetailFragment;
    private int isDefault; //  是否设置默认地址
    private RelativeLayout remarksLayout;
    private TextView remarksTv;
    private ImageView defaultIv;
    /**
     * These request codes let onActivityResult tell an address pick from a remarks edit.
     */
    private static final int ADDRESS_CODE = 0;
    private static final int ORDER_CODE = 1;
    private static final int REQUEST_CODE_PERMISSION_MULTI = 100;// 请求码
    private static final int REQUEST_CODE_MULTI = 200;
    /**
     * Refreshed in onResume from the cached user. It stays "0" when no user is cached, which sends
     * forget() to the add-card prompt.
     */
    private String has_bank = "0";

    @Override
    protected int getLayout() {
        return R.layout.activity_sure_order;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so address events reach getEventMyBus
        // only while this screen exists.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f).init();
        return_layout = bindView(R.id.activity_sure_order_return_layout);
        layout1 = bindView(R.id.activity_sure_order_layout1);
        layout2 = bindView(R.id.activity_sure_order_layout2);
        addIv = bindView(R.id.activity_sure_order_add_iv);
        subIv = bindView(R.id.activity_sure_order_sub_iv);
        subIv.setBackgroundResource(R.drawable.commodity_bottom_dialog_sub_iv);
        numberTv = bindView(R.id.activity_sure_order_number_tv);
        addressLayout1 = bindView(R.id.activity_sure_order_address_layout1);
        nameAndPhoneTv = bindView(R.id.activity_sure_order_name_add_phone_tv);
        addressTv = bindView(R.id.activity_sure_order_address_tv);
        submitTv = bindView(R.id.activity_sure_order_submit_tv);
        shopNameTv = bindView(R.id.activity_sure_order_shop_name_tv);
        shopPriceTv = bindView(R.id.activity_sure_order_shop_price_tv);
        shopNumTv = bindView(R.id.activity_sure_order_shop_num_tv);
        expressFeeTv = bindView(R.id.activity_sure_order_express_fee_tv);
        totalPriceTv = bindView(R.id.activity_sure_order_total_price_tv);
        // This binds the same view id as nameAndPhoneTv, so the list load and the address picker
        // write to one TextView.
        nameAddPhoneTv = bindView(R.id.activity_sure_order_name_add_phone_tv);
        defaultIv = bindView(R.id.activity_sure_order_default_iv);
        shopIv = bindView(R.id.activity_sure_order_shop_iv);
        addressLayout2 = bindView(R.id.activity_sure_order_address_layout2);
        remarksLayout = bindView(R.id.activity_sure_order_remarks_layout);
        remarksTv = bindView(R.id.activity_sure_order_remarks_tv);

        // The back, address, remarks, quantity and submit rows all route to onClick, which
        // switches on the view id.
        remarksLayout.setOnClickListener(this);
        addressLayout2.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        addressLayout1.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);

        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(false);

        // Cancelled right after creation so it starts hidden. Only the other-pay success path
        // touches it again.
        dialogLoding = DialogLoding.createLoadingDialog(this, "支付中");
        dialogLoding.setCanceledOnTouchOutside(true);
        if (dialogLoding != null) {
            dialogLoding.cancel();
        }

        // Asks for storage when the screen starts. The result reaches getMultiYes or getMultiNo
        // through the request code, and a rationale dialog appears when the system asks for one.
        // Submit checks this permission again before paying.
        AndPermission.with(this).requestCode(REQUEST_CODE_PERMISSION_MULTI).
                permission(Permission.STORAGE).callback(this).rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                AndPermission.rationaleDialog(SureOrderActivity.this, rationale).show();
            }
        }).start();
    }

    @Override
    protected void initData() {
        // Expects num, goods_money and express_fee as numeric strings. The parses below throw on
        // null or non-numeric values.
        Bundle bundle = getIntent().getExtras();
        String num = bundle.getString("num");
        goods_name = bundle.getString("goods_name");
        goods_money = bundle.getString("goods_money");
        express_fee = bundle.getString("express_fee");
        courier_type = bundle.getString("courier_type");
        String thumbnail = bundle.getString("thumbnail");
        stock = bundle.getInt("stock");
        goods_id = bundle.getInt("goods_id");

        shopNameTv.setText(goods_name);
        shopPriceTv.setText("Ұ " + goods_money);
        shopNumTv.setText("x " + num);
        expressFeeTv.setText(courier_type);
        numberTv.setText(num);
        Picasso.with(this).load(thumbnail).into(shopIv);

        //  计算价格
        totalPrice = Double.parseDouble(goods_money) * Integer.parseInt(num) + Double.parseDouble(express_fee);
        totalPriceTv.setText("合计：Ұ " + doubleToString(totalPrice));
        //  判断地址列表
        getAddressList();
    }

    /**
     * Fetches the saved addresses and shows only the first one. An empty list swaps to the
     * add-address row, and an error leaves both rows as they were.
     */
    private void getAddressList() {
        Request.useraddress_lists(new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                List<MyAddressBean> myAddressBeanList = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<MyAddressBean>>() {
                }.getType());
                if (myAddressBeanList.size() > 0) {
                    String name = myAddressBeanList.get(0).getName();
                    String phone = myAddressBeanList.get(0).getPhone();
                    String province_name = myAddressBeanList.get(0).getProvince_name();
                    String city_name = myAddressBeanList.get(0).getCity_name();
                    String district_name = myAddressBeanList.get(0).getDistrict_name();
                    String address = myAddressBeanList.get(0).getAddress();
                    addressId = myAddressBeanList.get(0).getId();
                    nameAddPhoneTv.setText(name + "  " + phone);
                    addressTv.setText(province_name + city_name + district_name + address);
                    isDefault = myAddressBeanList.get(0).getIs_default();
                    if (isDefault == 1) {
                        defaultIv.setVisibility(View.VISIBLE);
                    } else {
                        defaultIv.setVisibility(View.GONE);
                    }
                    // A visible addressLayout1 means an address is chosen. Submit tests exactly
                    // this visibility.
                    addressLayout1.setVisibility(View.VISIBLE);
                    addressLayout2.setVisibility(View.GONE);
                } else {
                    addressLayout1.setVisibility(View.GONE);
                    addressLayout2.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the current addressId to the list screen. The chosen address comes back
            // through onActivityResult with ADDRESS_CODE.
            case R.id.activity_sure_order_address_layout1: // 跳转到收货地址列表
                Intent intent7 = new Intent();
                intent7.putExtra("addressId", addressId);
                intent7.setClass(SureOrderActivity.this, HarvestAddressActivity.class);
                startActivityForResult(intent7, ADDRESS_CODE);
                break;
            case R.id.activity_sure_order_address_layout2: // 跳转到新建地址
                // Started without requesting a result. This screen refreshes its address when an
                // AddressData event of type 1 arrives.
                goToAty(this, NewAddressActivity.class);
                break;
            // Example: at 1 the count drops to 0 and the total falls to the express fee alone. The
            // minus icon then switches to its other image, and the row stops taking clicks until
            // plus is pressed.
            case R.id.activity_sure_order_layout1: // 减
                String num1 = numberTv.getText().toString();
                int nums1 = Integer.parseInt(num1);
                nums1 = nums1 - 1;
                numberTv.setText("" + nums1);
                shopNumTv.setText("x " + nums1);
                totalPrice = Double.parseDouble(goods_money) * nums1 + Double.parseDouble(express_fee);
                totalPriceTv.setText("合计：Ұ " + doubleToString(totalPrice));
                if (nums1 == 0) {
                    subIv.setBackgroundResource(R.drawable.commodity_bottom_dialog_sub1_iv);
                    layout1.setClickable(false);
                } else {
                    subIv.setBackgroundResource(R.drawable.commodity_bottom_dialog_sub_iv);
                    layout1.setClickable(true);
                }
                break;
            case R.id.activity_sure_order_layout2: // 加
                String num = numberTv.getText().toString();
                int nums = Integer.parseInt(num);
                // Increases only while below stock. With stock 5, a tap at 5 changes nothing.
                if (nums < stock) {
                    nums = nums + 1;
                    numberTv.setText("" + nums);
                    shopNumTv.setText("x " + nums);
                    totalPrice = Double.parseDouble(goods_money) * nums + Double.parseDouble(express_fee);
                    totalPriceTv.setText("合计：Ұ " + doubleToString(totalPrice));
                    if (nums == 0) {
                        subIv.setBackgroundResource(R.drawable.commodity_bottom_dialog_sub1_iv);
                        layout1.setClickable(false);
                    } else {
                        // Any positive count restores the normal minus icon and re-enables the
                        // minus row that was disabled at zero.
                        subIv.setVisibility(View.VISIBLE);
                        layout1.setClickable(true);
                        subIv.setBackgroundResource(R.drawable.commodity_bottom_dialog_sub_iv);
                    }

                }
                break;
            case R.id.activity_sure_order_remarks_layout:
                Intent intent1 = new Intent();
                intent1.setClass(this, OrderRemarksActivity.class);
                startActivityForResult(intent1, ORDER_CODE);
                break;
            case R.id.activity_sure_order_return_layout: // 返回
                finish();
                break;
            case R.id.activity_sure_order_submit_tv: // 提交支付
                // Checks run in order: storage permission, then a visible address row, then a
                // quantity above 0. A missing permission opens the system settings prompt instead
                // of paying.
                if (AndPermission.hasPermission(this, Permission.STORAGE)) {
                    int isHave = addressLayout1.getVisibility();
                    // 0 is View.VISIBLE, meaning an address has been loaded or picked.
                    if (isHave == 0) {
                        int buyNum = Integer.parseInt(numberTv.getText().toString());
                        if (buyNum > 0) {
                            orderPay();
                        } else {
                            // The isFinishing guard keeps a dialog from being shown on an activity
                            // that is already closing.
                            if (!isFinishing()) {
                                dialogToast.show();
                                dialogToast.setMessage("购买数量不能为0");
                            }
                        }
                    } else {
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage("请添加收货地址!");
                        }
                    }
                } else {
                    AndPermission.defaultSettingDialog(SureOrderActivity.this, REQUEST_CODE_MULTI).show();
                }
                break;
        }
    }

    /**
     * Submit stays unclickable while the create request is pending, so repeated taps do not create
     * duplicate orders. It becomes clickable again on error or once the pay sheet is shown. A
     * reply without order_id, order_num or price also makes it clickable again.
     */
    private void orderPay() {
        submitTv.setClickable(false);
        // Sends the displayed quantity, the locally computed total as a string, and any remarks
        // entered so far.
        Request.goodsorder_create_order(String.valueOf(goods_id), String.valueOf(addressId), numberTv.getText().toString(), String.valueOf(totalPrice),
                orderRemarks, new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage(errorMessage);
                            submitTv.setClickable(true);
                        }
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        try {
                            // Each getString throws JSONException when its key is absent, which
                            // takes the catch path and re-enables submit.
                            String mOrderId = new JSONObject(response).getString("order_id");
                            String mOrderNum = new JSONObject(response).getString("order_num");
                            String mPrice = new JSONObject(response).getString("price");
                            FragmentManager fm = getSupportFragmentManager();
                            payDetailFragment = new PayDetailFragment();
                            // The pay sheet gets the server's order id, order number and price,
                            // along with the name, id and current quantity.
                            payDetailFragment.setData(mPrice, goods_name, goods_id, mOrderId, mOrderNum, numberTv.getText().toString());
                            payDetailFragment.setCancelable(false);
                            payDetailFragment.show(fm, "payDetail");
                            payDetailFragment.setCloseLinster(SureOrderActivity.this);
                            submitTv.setClickable(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            submitTv.setClickable(true);
                            if (!isFinishing()) {
                                dialogToast.show();
                                dialogToast.setMessage("订单创建失败");
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts whenever data is present and does not check resultCode. Missing int extras fall
        // back to 0, so a reply without addressId resets it to 0.
        if (data != null) {
            if (requestCode == ADDRESS_CODE) {
                String name = data.getStringExtra("name");
                String phone = data.getStringExtra("phone");
                String address = data.getStringExtra("address");
                addressId = data.getIntExtra("addressId", 0);
                isDefault = data.getIntExtra("isDefault", 0);
                // The picker returns the address as one preformatted string. The list load instead
                // joins province, city, district and street.
                nameAndPhoneTv.setText(name + " " + phone);
                addressTv.setText(address);
                if (isDefault == 1) {
                    defaultIv.setVisibility(View.VISIBLE);
                } else {
                    defaultIv.setVisibility(View.GONE);
                }
            } else if (requestCode == ORDER_CODE) {
                // Kept for the next create-order request as well as displayed.
                orderRemarks = data.getStringExtra("orderRemarks");
                remarksTv.setText(orderRemarks);
            }
        }
    }

    @Override
    public void ivDismiss() {
        // Closes the sheet from the host side. Submit was already made clickable again when the
        // sheet opened.
        payDetailFragment.dismiss();
    }

    @Override
    public void forget() {
        // Resetting the pay password needs a bound card. "0" offers to add one, "1" goes to SMS
        // verification, and any other value does nothing.
        if ("0".equals(has_bank)) { // 没有绑卡

            MessageDialog.show(this, "温馨提示", "您还未添加结算卡，不能进行忘记支付密码操作。", "确定", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            goToAty(SureOrderActivity.this, WirteBankInfoActivity.class);
                            return false;
                        }
                    });

        } else if ("1".equals(has_bank)) { // 已经绑卡
            goToAty(this, SmsVerificationActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so coming back from the add-card screen updates has_bank before
        // the next forget().
        MyUserBean myUserBean = UserInfoManager.getUserInfoBean();
        if (myUserBean != null) {
            has_bank = String.valueOf(myUserBean.getHas_bank());
        }
    }

    @Override
    public void PayDetailonCreatSuccess(String mOrderId, String mOrderNum, String mPrice) {
        // Confirms the created order with a fixed "1" and an empty string, echoing the server's
        // order id, number and price plus the current quantity. The reply's "key" is handed to
        // AlipayUtil.payV2.
        Request.goodsorder_confirm_order(mOrderId, String.valueOf(goods_id), "1", mPrice, "", numberTv.getText().toString(), mOrderNum,
                new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (!isFinishing()) {
                            payDetailFragment.dismiss();
                            dialogToast.show();
                            dialogToast.setMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        // The sheet closes on any successful reply, before the key is parsed, so a
                        // parse failure shows its message with the sheet already gone.
                        payDetailFragment.dismiss();
                        String param = null;
                        try {
                            param = new JSONObject(response).getString("key");
                            new AlipayUtil(SureOrderActivity.this, new AlipayUtil.OnPayListener() {
                                @Override
                                public void onPaySuccess() {
                                    // RESULT_OK is set for whichever screen started this one for a
                                    // result.
                                    setResult(RESULT_OK, new Intent());
                                    easyToast.show();
                                    easyToast.setMessage("支付成功!");
                                    // Two-second timer whose ticks are ignored. onFinish hides the
                                    // toast, closes the purchase-flow activities registered with
                                    // MyApplication under these names, then finishes this screen.
                                    new CountDownTimer(2000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }

                                        @Override
                                        public void onFinish() {
                                            easyToast.cancel();
                                            MyApplication.destoryActivity("shopDetailActivity");
                                            MyApplication.destoryActivity("harvestAddressActivity");
                                            MyApplication.destoryActivity("newAddressActivity");
                                            MyApplication.destoryActivity("addAddressActivity");
                                            finish();
                                        }
                                    }.start();
                                }

                                @Override
                                public void onPayFail() {
                                    if (!isFinishing()) {
                                        dialogToast.show();
                                        dialogToast.setMessage("支付失败");
                                    }
                                }
                            }).payV2(param);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (!isFinishing()) {
                                dialogToast.show();
                                dialogToast.setMessage("支付失败");
                            }
                        }
                    }
                });
    }

    @Override
    public void PayDetailonOtherpayError(String errorMessage) {
        // The sheet is dismissed only when the activity is not finishing, together with the error
        // dialog.
        if (!isFinishing()) {
            payDetailFragment.dismiss();
            dialogToast.show();
            dialogToast.setMessage(errorMessage);
        }
    }

    @Override
    public void PayDetailonOtherpaySuccess(String response, String msg) {
        // Same ending as the Alipay success path, except that no result is set here.
        payDetailFragment.dismiss();
        easyToast.show();
        easyToast.setMessage("支付成功!");
        // The loading dialog is cancelled here as well. Cancelling a dialog that is not showing
        // has no visible effect.
        dialogLoding.cancel();
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                easyToast.cancel();
                MyApplication.destoryActivity("shopDetailActivity");
                MyApplication.destoryActivity("harvestAddressActivity");
                MyApplication.destoryActivity("newAddressActivity");
                MyApplication.destoryActivity("addAddressActivity");
                finish();
            }
        }.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMyBus(AddressData addressData) {
        // Type 1 reloads the list and shows the add-address row in the meantime. If the reply then
        // carries addresses, getAddressList switches back to the address row, since it sets
        // visibility last.
        if (addressData.getType() == 1) {
            getAddressList();
            addressLayout1.setVisibility(View.GONE);
            addressLayout2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView. Registering the same subscriber twice makes
        // EventBus throw, so register and unregister must stay matched.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Always gives two decimals and at least one integer digit, using DecimalFormat's default
     * HALF_EVEN rounding: 3 becomes "3.00" and 0.125 becomes "0.12".
     */
    public static String doubleToString(double num) {
        // 保留两位小数
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(num);
    }

    /**
     * The granted case needs no action because submit checks the permission itself on every tap.
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiYes(@NonNull List<String> grantedPermissions) {

    }

    /**
     * 失败回调的方法，用注解即可，里面的数字是请求时的requestCode
     *
     * @param deniedPermissions 失败的权限名称
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_MULTI)
    private void getMultiNo(@NonNull List<String> deniedPermissions) {
        // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            // Shown only when the denial is permanent. A plain denial leaves the screen usable
            // until submit, which prompts for settings again.
            AndPermission.defaultSettingDialog(SureOrderActivity.this, REQUEST_CODE_MULTI).setTitle("提示")
                    .setMessage("我们需要的一些必要权限被禁止，请授权给我们。").setPositiveButton("ok").setNegativeButton("no", null).show();
        }
    }
}
