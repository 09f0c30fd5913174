/*
 * Shows one order's full detail. initData reads order_id from the launching intent, and init
 * fetches goodsorder_order_info, whose JSON is parsed into MyOrderDetailBean and written into the
 * views bound in initView. Rows are shown or hidden from response fields: remarks, the courier and
 * delivery rows, the address and the SN row. Taps copy the order or courier number to the
 * clipboard with a toast that a shared two-second timer closes, open MyOrderDatailSnActivity for
 * the same order, or close the page. A failed request shows dialogToast, whose return button
 * finishes with ORDER_CODE, and onDestroy cancels the timer and dismisses the toast.
 */
package com.daldanix.zhongtuoleague.my.order.detail;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

/**
 * Receives both its own view clicks and DialogToast's button callback; both are registered in
 * initView.
 */
public class MyOrderDetailActivity extends BaseActivity implements View.OnClickListener, DialogToast.OnReturnLister {
    private LinearLayout return_layout,remarksLayout,addressLayout;
    private TextView namePhoneTv,addressTv,goodsNameTv,goodsInfoTv,orderNumTv,
            remarksTv,courierNumberTv,payTypeTv,createTimeTv,orderCopyTv,payTimeTv,deliveryTimeTv,goodsNumTv,
            priceTv,remarksLineTv,courierCopyTv,deliveryTimeLineTv,goodsPriceTv,snTv,snLineTv,expressFeeTv,
            courierNumberLineTv,expressFeeLineTv,courierLine,courierNameTv,ecourierTypeTv,stateTv;
    private RelativeLayout courierNumberLineLayout,deliveryTimeLineLayout,layout,expressFeeLayout,courierLayout,snLayout;
    private ImageView imageView;
    private EasyToast easyToast;
    /**
     * Shared by both copy actions, so at most one pending auto-close exists at a time; it stays
     * null until the first copy.
     */
    private CountDownTimer copyTimer;
    private DialogToast dialogToast;
    /**
     * Kept from initData so that a tap on the SN row can pass the same id on; it is 0 when the
     * intent had no order_id extra.
     */
    private int order_id;
    /**
     * Result code passed to setResult when the error dialog's return button closes the page; it
     * equals 1, the value of Activity.RESULT_FIRST_USER.
     */
    private static final int ORDER_CODE=1;
    @Override
    protected int getLayout() {
        return R.layout.fragment_my_order_detail;
    }

    @Override
    protected void initView() {
        // fitsSystemWindows(true) keeps content below a white status bar, so unlike the SN page no
        // manual top margin is needed.
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true,0.2f)
                .init();
        return_layout = (LinearLayout) bindView(R.id.fragment_my_order_detail_return_layout);
        namePhoneTv = (TextView) bindView(R.id.fragment_my_order_detail_name_phone_tv);
        addressTv = (TextView) bindView(R.id.fragment_my_order_detail_address_tv);
        imageView = (ImageView) bindView(R.id.fragment_my_order_detail_iv);
        goodsNameTv = (TextView) bindView(R.id.fragment_my_order_detail_goods_name_tv);
        goodsInfoTv = (TextView) bindView(R.id.fragment_my_order_detail_goods_info_tv);
        expressFeeTv = (TextView) bindView(R.id.fragment_my_order_detail_express_fee_tv);
        payTypeTv = (TextView) bindView(R.id.fragment_my_order_detail_pay_type_tv);
        orderNumTv = (TextView) bindView(R.id.fragment_my_order_detail_order_num_tv);
        courierNumberTv = (TextView) bindView(R.id.fragment_my_order_detail_courier_number_tv);
        courierNameTv = (TextView) bindView(R.id.fragment_my_order_detail_courier_name_tv);
        stateTv = (TextView) bindView(R.id.fragment_my_order_detail_courier_state_tv);
        snTv = (TextView) bindView(R.id.fragment_my_order_detail_num_sn_tv);
        snLineTv = (TextView) bindView(R.id.fragment_my_order_detail_num_sn_line);
        snLayout = (RelativeLayout) bindView(R.id.fragment_my_order_detail_num_sn_layout);
        courierLayout = (RelativeLayout) bindView(R.id.fragment_my_order_detail_courier_layout);
        courierLine = (TextView) bindView(R.id.fragment_my_order_detail_courier_line);
        ecourierTypeTv = (TextView) bindView(R.id.fragment_my_order_detail_ecourier_type_tv);
        priceTv = (TextView) bindView(R.id.fragment_my_order_detail_price_tv);
        remarksTv = (TextView) bindView(R.id.fragment_my_order_detail_remarks_tv);
        remarksLineTv = (TextView) bindView(R.id.fragment_my_order_detail_remarks_line_tv);
        remarksLayout= (LinearLayout) bindView(R.id.fragment_my_order_detail_remarks_layout);
        orderCopyTv = (TextView) bindView(R.id.fragment_my_order_detail_order_copy_tv);
        createTimeTv = (TextView) bindView(R.id.fragment_my_order_detail_create_time_tv);
        payTimeTv = (TextView) bindView(R.id.fragment_my_order_detail_pay_time_tv);
        deliveryTimeTv = (TextView) bindView(R.id.fragment_my_order_detail_delivery_time_tv);
        courierCopyTv = (TextView) bindView(R.id.fragment_my_order_detail_courier_copy_tv);
        deliveryTimeLineTv = (TextView) bindView(R.id.fragment_my_order_detail_delivery_time_line_tv);
        deliveryTimeLineLayout = (RelativeLayout) bindView(R.id.fragment_my_order_detail_delivery_time_layout);
        courierNumberLineTv = (TextView) bindView(R.id.fragment_my_order_detail_courier_number_line);
        courierNumberLineLayout = (RelativeLayout) bindView(R.id.fragment_my_order_detail_courier_number_layout);
        expressFeeLayout = (RelativeLayout) bindView(R.id.fragment_my_order_detail_express_fee_layout);
        expressFeeLineTv = (TextView) bindView(R.id.fragment_my_order_detail_express_fee_line_tv);
        goodsNumTv = (TextView) bindView(R.id.fragment_my_order_detail_goods_num_tv);
        goodsPriceTv = (TextView) bindView(R.id.fragment_my_order_detail_goods_price_tv);
        addressLayout = (LinearLayout) bindView(R.id.fragment_my_order_detail_address_layout);
        // All these listeners go to onClick, which picks the action by view id.
        courierCopyTv.setOnClickListener(this);
        orderCopyTv.setOnClickListener(this);
        courierLayout.setOnClickListener(this);
        snLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        // easyToast closes on an outside tap; dialogToast does not, and its button presses come
        // back through OnReturn.
        easyToast = new EasyToast(this,R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
        dialogToast = new DialogToast(this,R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        dialogToast.setOnReturnLister(this);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing, and the request is then still sent with "0".
        order_id = getIntent().getIntExtra("order_id",0);
        init(String.valueOf(order_id));
    }
    private void init(String order_id){
        // The callbacks write into views and dialogs bound in initView, so this must not run
        // before initView.
        Request.goodsorder_order_info(order_id, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // Skips the dialog when the activity is already finishing, since the response can
                // arrive after the user has left.
                if (!isFinishing()) {
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                MyOrderDetailBean myOrderDetailBean = JsonUtils.parse2Obj(response, MyOrderDetailBean.class);
                // Name and phone are joined with two spaces, while the four address parts are
                // concatenated with no separator into one string.
                namePhoneTv.setText(myOrderDetailBean.getReceiving_name()+"  "+myOrderDetailBean.getReceiving_phone());
                String address = myOrderDetailBean.getReceiving_province_name() +
                        myOrderDetailBean.getReceiving_city_name() +
                        myOrderDetailBean.getReceiving_district_name() +
                        myOrderDetailBean.getReceiving_address();
                addressTv.setText(address);
                goodsNameTv.setText(myOrderDetailBean.getGoods_name());
                goodsInfoTv.setText(myOrderDetailBean.getGoods_brief());
                courierNameTv.setText(myOrderDetailBean.getCourier_name());
                // An empty small_img skips the Picasso load and leaves whatever the image view
                // already shows.
                if (!"".equals(myOrderDetailBean.getSmall_img())) {
                    Picasso.with(MyOrderDetailActivity.this).load(myOrderDetailBean.getSmall_img()).into(imageView);
                }
                expressFeeTv.setText(myOrderDetailBean.getExpress_fee());
                orderNumTv.setText(myOrderDetailBean.getOrder_num());
                ecourierTypeTv.setText(myOrderDetailBean.getCourier_type());
                goodsNumTv.setText("数量："+myOrderDetailBean.getBuy_num());
                courierNumberTv.setText(myOrderDetailBean.getCourier_number());
                payTypeTv.setText(myOrderDetailBean.getPay_type());
                // Price and goods money get the Ұ sign in front and are shown exactly as the
                // server sends them, with no number formatting.
                priceTv.setText("Ұ"+myOrderDetailBean.getPrice());
                createTimeTv.setText(myOrderDetailBean.getCreate_time());
                deliveryTimeTv.setText(myOrderDetailBean.getSend_time());
                payTimeTv.setText(myOrderDetailBean.getPay_time());
                goodsPriceTv.setText("Ұ"+myOrderDetailBean.getGoods_money());
                // The remarks row and its divider line are shown together only for non-empty
                // remarks, and both are hidden otherwise so no blank row remains.
                if (!"".equals(myOrderDetailBean.getRemarks())) {
                    remarksLayout.setVisibility(View.VISIBLE);
                    remarksLineTv.setVisibility( View.VISIBLE);
                    remarksTv.setText(myOrderDetailBean.getRemarks());
                } else {
                    remarksLayout.setVisibility(View.GONE);
                    remarksLineTv.setVisibility( View.GONE);
                }

                // send_out values 0, 1 and 2 pick the not-shipped, shipped and completed labels;
                // any other value leaves stateTv's text as it was.
                int send_out = myOrderDetailBean.getSend_out();
                if (send_out == 0) {
                    stateTv.setText("未发货");
                } else if (1 == send_out) {
                    stateTv.setText("已发货");
                } else if (2 == send_out) {
                    stateTv.setText("已完成");
                }
                // Delivery-time and courier rows and their divider lines are hidden when the order
                // is unshipped or the courier type is the self-pickup value. For example, send_out
                // 1 with self-pickup still hides them, while send_out 2 with any other type shows
                // them.
                if (send_out == 0 || "自提".equals(myOrderDetailBean.getCourier_type())) {
                    deliveryTimeLineTv.setVisibility(View.GONE);
                    deliveryTimeLineLayout.setVisibility(View.GONE);
                    courierLine.setVisibility(View.GONE);
                    courierLayout.setVisibility(View.GONE);
                    courierNumberLineTv.setVisibility( View.GONE);
                    courierNumberLineLayout.setVisibility(View.GONE);
                } else {

                    deliveryTimeLineTv.setVisibility(View.VISIBLE);
                    deliveryTimeLineLayout.setVisibility(View.VISIBLE);
                    courierLine.setVisibility(View.VISIBLE);
                    courierLayout.setVisibility(View.VISIBLE);
                    courierNumberLineTv.setVisibility( View.VISIBLE);
                    courierNumberLineLayout.setVisibility(View.VISIBLE);
                }

                // Self-pickup orders also hide the receiving address, whatever send_out is.
                if ("自提".equals(myOrderDetailBean.getCourier_type())) {
                    addressLayout.setVisibility(View.GONE);

                } else {
                    addressLayout.setVisibility(View.VISIBLE);
                }
                // The terminal count gets a count suffix. terminal_show 0 hides the SN row, which
                // is this page's only path to MyOrderDatailSnActivity.
                snTv.setText(myOrderDetailBean.getTerminal_num()+"个");
                if (myOrderDetailBean.getTerminal_show() == 0) {
                    snLineTv.setVisibility(View.GONE);
                    snLayout.setVisibility(View.GONE);
                } else {
                    snLineTv.setVisibility(View.VISIBLE);
                    snLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }
    @Override
    public void onClick(View v) {
        // Each case constant must match an id that was given this listener in initView, or the tap
        // does nothing.
        switch (v.getId()) {
            case R.id.fragment_my_order_detail_return_layout:
                finish();
                break;
            case R.id.fragment_my_order_detail_order_copy_tv:
                // Copies only non-empty text, which is the value set by the last successful
                // response.
                if (!"".equals(orderNumTv.getText().toString())) {
                    ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(orderNumTv.getText().toString());
                    easyToast.show();
                    easyToast.setMessage("订号复制成功！");
                    // Cancelling the previous timer first stops an older countdown from closing
                    // the toast that a second copy tap just showed.
                    if (copyTimer != null) {
                        copyTimer.cancel();
                    }
                    // Counts down 2000 ms with 1000 ms ticks; onTick is empty, so only onFinish
                    // acts, closing the toast about two seconds after the copy.
                    copyTimer = new CountDownTimer(2000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }
                        @Override
                        public void onFinish() {
                            easyToast.cancel();

                        }
                    }.start();
                }
                break;
            // Same clipboard, toast and timer steps as the order number, applied to the courier
            // number.
            case R.id.fragment_my_order_detail_courier_copy_tv:
                if (!"".equals(courierNumberTv.getText().toString())) {
                    ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(courierNumberTv.getText().toString());
                    easyToast.show();
                    easyToast.setMessage("快递单号复制成功！");
                    if (copyTimer != null) {
                        copyTimer.cancel();
                    }
                    copyTimer = new CountDownTimer(2000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }
                        @Override
                        public void onFinish() {
                            easyToast.cancel();
                        }
                    }.start();
                }
                break;
            case R.id.fragment_my_order_detail_num_sn_layout:
                // Passes the stored order_id under the order_id key, which MyOrderDatailSnActivity
                // reads back with getInt.
                Bundle bundle = new Bundle();
                bundle.putInt("order_id",order_id);
                goToAty(this,MyOrderDatailSnActivity.class,bundle);
                break;

        }
    }

    @Override
    public void OnReturn(int id) {
        // Only the dialog's return button acts here: the caller gets result code ORDER_CODE (1)
        // with an intent that has no extras, and the page finishes.
        if (id == R.id.dialog_toast_return) {
            Intent intent = new Intent();
            setResult(ORDER_CODE,intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops its onFinish from touching easyToast after the activity is
        // gone; the toast is then dismissed before super.onDestroy runs.
        if (copyTimer != null) {
            copyTimer.cancel();
        }
        easyToast.dismiss();
        super.onDestroy();
    }
}
