/*
 * Shows a bottom-sheet payment dialog for an order with three panes that slide in place of one
 * another: a summary with price, item name, chosen method and pay button (layout1), a six-box
 * password pad (layout2), and a list of payment methods (layout3). payList fetches the methods and
 * preselects the first, and a row click through the adapter callback changes paytype_id. Pressing
 * pay either hands type 1 straight to the host or opens the pad, where getPass fills the boxes
 * through currentIndex and the sixth digit triggers otherPay. Payment results, closing and
 * forgotten-password requests reach the host through CloseLinster.
 */
package com.daldanix.zhongtuoleague.home.material_purchas.sure_order;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.main.MyApplication;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.ButtonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's listener so that clicks on payment-method rows come back through
 * OnPayDetailFragmentItemClick.
 */
public class PayDetailFragment extends DialogFragment implements PayDetailFragmentAdapter.OnPayDetailFragmentListener {

    /**
     * The six digits joined from the boxes when the last box fills; rebuilt from scratch on each
     * submission.
     */
    private String strPassword = "";

    private String price = "";
    private String goodsName = "";
    private String num = "";
    private String mOrderId = "";
    private String mOrderNum = "";
    /**
     * Selected payment type: -1 until payList succeeds or a row is picked, and the pay button
     * ignores clicks while it is -1.
     */
    private int paytype_id = -1;
    /**
     * Index of the last filled password box: -1 when empty and 5 when all six are filled. getPass
     * advances it before writing, and delete clears a box before stepping back.
     */
    private int currentIndex = -1;

    /**
     * Host callbacks. Only the summary close button checks this for null, so the other paths
     * expect it to be set before the dialog is used.
     */
    private CloseLinster closeLinster;
    private RelativeLayout layout1;
    private RelativeLayout cLayout1;
    private RelativeLayout closeLayout1;
    private RelativeLayout closeLayout2;
    private RelativeLayout closeLayout3;
    private TextView totelPriceTv;
    private TextView goodsNameTv;
    private TextView forgetTv;
    private Button btnPay;

    private LinearLayout layout2;

    private RelativeLayout layout3;
    private TextView nameTv;
    private RecyclerView recyclerView;



    /**
     * Host side of the dialog: dismiss and forgot-password requests, the no-password hand-off from
     * aliPay, and the two outcomes of the password payment.
     */
    public interface CloseLinster {
        void ivDismiss();
        void forget();
        void PayDetailonCreatSuccess(String orderid,String order,String marginpaytype);
        void PayDetailonOtherpayError(String msg);
        void PayDetailonOtherpaySuccess(String orderid,String ordernum);
    }

    public void setCloseLinster(CloseLinster closeLinster) {
        this.closeLinster = closeLinster;
    }

    private int goods_id;

    /**
     * The six password boxes from left to right; an index here matches currentIndex.
     */
    private TextView[] tvList;
    /**
     * Digit keys indexed by the digit they type, so tv[6] holds the key whose id ends in _sex.
     */
    private TextView[] tv;
    private LinearLayout delLayout;
    private List<PayDetailFragmentBean> list;
    /**
     * Rows as handed to the adapter, including the extra copy payList inserts; row-click positions
     * index this list and not list.
     */
    private List<MyPayDetailFragmentBean> showList;
    private PayDetailFragmentAdapter payDetailFragmentAdapter;

    /**
     * Only stores values that are read later when the dialog is built and payList runs, so it has
     * to run before onCreateDialog; calling it afterwards changes neither the shown price nor the
     * loaded methods.
     */
    public void setData(String price, String goodsName, int goods_id, String mOrderId, String mOrderNum, String num) {
        this.price = price;
        this.goodsName = goodsName;
        this.goods_id = goods_id;
        this.mOrderId = mOrderId;
        this.mOrderNum = mOrderNum;
        this.num = num;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        // 设置Content前设定
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_pay_detail); // 自定义布局应该在这里添加，要在dialog.show()的前面
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消

        // 设置宽度为屏宽, 靠近屏幕底部。
        final Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 紧贴底部
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度持平
        // Height is 70% of the default display height: for a 1920-pixel display, 1920 * 3.5 / 5 =
        // 1344.
        lp.height = (int) (getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3.5f / 5);
        window.setAttributes(lp);

        layout1 = dialog.findViewById(R.id.fragment_pay_detail_layout1);
        cLayout1 = dialog.findViewById(R.id.fragment_pay_detail_layout1_cLayout);
        btnPay = dialog.findViewById(R.id.fragment_pay_detail_layout1_pay_tv);

        layout2 = dialog.findViewById(R.id.fragment_pay_detail_layout2);


        closeLayout2 = dialog.findViewById(R.id.fragment_pay_detail_layout2_close_layout);
        closeLayout1 = dialog.findViewById(R.id.fragment_pay_detail_layout1_close_layout);
        closeLayout3 = dialog.findViewById(R.id.fragment_pay_detail_layout3_close_layout);
        forgetTv = dialog.findViewById(R.id.fragment_pay_detail_layout2_forget_password);

        totelPriceTv = dialog.findViewById(R.id.fragment_pay_detail_layout1_prcie_tv);
        layout3 = dialog.findViewById(R.id.fragment_pay_detail_layout3);
        nameTv = dialog.findViewById(R.id.pay_etail_name_tv);
        recyclerView = dialog.findViewById(R.id.fragment_pay_detail_layout3_rv);
        goodsNameTv = dialog.findViewById(R.id.fragment_pay_detail_layout1_goods_name_tv);

        // The adapter is built here but attached only when payList succeeds, so the method list
        // stays empty until then.
        recyclerView.setLayoutManager(new LinearLayoutManager(MyApplication.getContext()));
        payDetailFragmentAdapter = new PayDetailFragmentAdapter(MyApplication.getContext());
        payDetailFragmentAdapter.setOnPayDetailFragmentListener(this);
        cLayout1.setOnClickListener(listener);
        forgetTv.setOnClickListener(listener);
        closeLayout1.setOnClickListener(listener);
        closeLayout2.setOnClickListener(listener);
        closeLayout3.setOnClickListener(listener);
        btnPay.setOnClickListener(listener);

        tvList = new TextView[6];
        tvList[0] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_box1);
        tvList[1] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_box2);
        tvList[2] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_box3);
        tvList[3] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_box4);
        tvList[4] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_box5);
        tvList[5] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_box6);

        tv = new TextView[10];
        tv[0] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_keyboard_zero);
        tv[1] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_keyboard_one);
        tv[2] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_keyboard_two);
        tv[3] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_keyboard_three);
        tv[4] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_keyboard_four);
        tv[5] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_keyboard_five);
        tv[6] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_keyboard_sex);
        tv[7] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_keyboard_seven);
        tv[8] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_keyboard_eight);
        tv[9] = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_keyboard_nine);
        delLayout = dialog.findViewById(R.id.fragment_pay_detail_layout2_pay_keyboard_del);

        // All ten digit keys and the delete key share one handler, which routes by view id.
        for (int i = 0; i < 10; i++) {
            tv[i].setOnClickListener(listener);
        }

        delLayout.setOnClickListener(listener);

        // Only the last box is watched, so submission fires when the sixth digit lands; clearing
        // that box leaves length 0 and submits nothing.
        tvList[5].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // 第六位输入后提交密码
                if (s.toString().length() == 1) {

                    // Reset first so that retyping the sixth digit after a delete does not append
                    // to the earlier password.
                    strPassword = "";
                    for (int i = 0; i < 6; i++) {
                        strPassword += tvList[i].getText().toString().trim();
                    }
                    otherPay(strPassword);

                }
            }
        });

        // The price string from setData is shown as given, only prefixed with a fixed symbol.
        totelPriceTv.setText("Ұ" + price);
        goodsNameTv.setText(goodsName);
        // Starts loading the methods; until it succeeds paytype_id stays -1 and the pay button
        // does nothing.
        payList();


        return dialog;

    }

    /**
     * Locks every digit key and delete while the confirmation request is in flight so the password
     * cannot change, then unlocks them on either outcome. The request carries the order id, goods
     * id, chosen type, price, entered password, quantity and order number.
     */
    private void otherPay(String pass){
        tv[0].setClickable(false);
        tv[1].setClickable(false);
        tv[2].setClickable(false);
        tv[3].setClickable(false);
        tv[4].setClickable(false);
        tv[5].setClickable(false);
        tv[6].setClickable(false);
        tv[7].setClickable(false);
        tv[8].setClickable(false);
        tv[9].setClickable(false);
        delLayout.setClickable(false);
        Request.goodsorder_confirm_order(mOrderId,String.valueOf(goods_id),String.valueOf(paytype_id),price,pass,num,mOrderNum,
                new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Boxes and currentIndex are left as they were, so with index 5 no digit
                        // is accepted until delete has cleared a box.
                        closeLinster.PayDetailonOtherpayError(errorMessage);
                        tv[0].setClickable(true);
                        tv[1].setClickable(true);
                        tv[2].setClickable(true);
                        tv[3].setClickable(true);
                        tv[4].setClickable(true);
                        tv[5].setClickable(true);
                        tv[6].setClickable(true);
                        tv[7].setClickable(true);
                        tv[8].setClickable(true);
                        tv[9].setClickable(true);
                        delLayout.setClickable(true);
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        // Passes the host the raw response and the server's message.
                        closeLinster.PayDetailonOtherpaySuccess(response,msg);
                        tv[0].setClickable(true);
                        tv[1].setClickable(true);
                        tv[2].setClickable(true);
                        tv[3].setClickable(true);
                        tv[4].setClickable(true);
                        tv[5].setClickable(true);
                        tv[6].setClickable(true);
                        tv[7].setClickable(true);
                        tv[8].setClickable(true);
                        tv[9].setClickable(true);
                        delLayout.setClickable(true);
                    }
                });

    }

    /**
     * Loads the payment methods. On error the message is shown: list stays null, the adapter is
     * never attached, and paytype_id stays -1.
     */
    private void payList() {
        Request.goodsorder_pay_list(String.valueOf(goods_id), price, num, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                Toast.makeText(MyApplication.getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                // Parses the response as a JSON array of PayDetailFragmentBean.
                list = JsonUtils.getGson().fromJson(response, new TypeToken<ArrayList<PayDetailFragmentBean>>() {
                }.getType());
                boolean isTwo = true;
                MyPayDetailFragmentBean bean;
                List<MyPayDetailFragmentBean> list1 = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // This local shadows the field only inside the loop.
                    int paytype_id = list.get(i).getPaytype_id();
                    String name = list.get(i).getName();
                    String icon = list.get(i).getIcon();
                    int status = list.get(i).getStatus();
                    String balance = list.get(i).getBalance();
                    String user_coupon = list.get(i).getUser_coupon();
                    String goods_coupon = list.get(i).getGoods_coupon();
                    // The first entry with status 1 is added twice: first as a copy whose last
                    // argument is 2, then as its normal row carrying its own status. Example:
                    // statuses 0, 1, 1 give rows A(0), B(2), B(1), C(1). isTwo turning false stops
                    // further copies.
                    if (status == 1 && isTwo) {
                        bean = new MyPayDetailFragmentBean(paytype_id, name, icon, status, user_coupon, balance, goods_coupon, 2);
                        list1.add(bean);
                        isTwo = false;
                    }
                    list1.add(new MyPayDetailFragmentBean(paytype_id, name, icon, status, user_coupon, balance, goods_coupon, status));
                }
                if (list1.size() > 0) {
                    // Here paytype_id is the field again, since the loop's local is out of scope:
                    // the first row becomes the default choice whatever its status, A in the
                    // example above. An empty response preselects nothing and leaves -1.
                    paytype_id = list1.get(0).getPaytype_id();
                    String name = list1.get(0).getName();
                    nameTv.setText(name);
                }
                showList = list1;
                payDetailFragmentAdapter.setList(list1);
                recyclerView.setAdapter(payDetailFragmentAdapter);

            }
        });

    }

    /**
     * One handler for every clickable view; all four animations are loaded on each click, even for
     * keys that use none.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Animation animation1 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left);
            Animation animation2 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_to_left);
            Animation animation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_right);
            Animation animation4 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left_in);
            switch (v.getId()) {
                case R.id.fragment_pay_detail_layout2_pay_keyboard_one:
                    getPass("1");
                    break;
                case R.id.fragment_pay_detail_layout2_pay_keyboard_two:
                    getPass("2");
                    break;
                case R.id.fragment_pay_detail_layout2_pay_keyboard_three:
                    getPass("3");
                    break;
                case R.id.fragment_pay_detail_layout2_pay_keyboard_four:
                    getPass("4");
                    break;
                case R.id.fragment_pay_detail_layout2_pay_keyboard_five:
                    getPass("5");
                    break;
                case R.id.fragment_pay_detail_layout2_pay_keyboard_sex:
                    getPass("6");
                    break;
                case R.id.fragment_pay_detail_layout2_pay_keyboard_seven:
                    getPass("7");
                    break;
                case R.id.fragment_pay_detail_layout2_pay_keyboard_eight:
                    getPass("8");
                    break;
                case R.id.fragment_pay_detail_layout2_pay_keyboard_nine:
                    getPass("9");
                    break;
                case R.id.fragment_pay_detail_layout2_pay_keyboard_zero:
                    getPass("0");
                    break;
                case R.id.fragment_pay_detail_layout2_pay_keyboard_del:
                    // Equivalent to currentIndex >= 0: clears the last filled box, then steps
                    // back. After three digits (index 2) a delete empties box 2 and leaves index
                    // 1; on an empty pad it does nothing.
                    if (currentIndex - 1 >= -1) {
                        tvList[currentIndex--].setText("");
                    }
                    break;
                case R.id.fragment_pay_detail_layout1_pay_tv:
                    if (!ButtonUtils.isFastDoubleClick(R.id.fragment_pay_detail_layout1_pay_tv)) {
                        // Type 1 needs no password. Every other type opens the password pad,
                        // except the -1 left when loading failed, which does nothing.
                        if(paytype_id==1){
                            aliPay();
                        }else if(paytype_id!=-1){
                            layout1.startAnimation(animation1);
                            layout1.setVisibility(View.GONE);
                            layout2.startAnimation(animation2);
                            layout2.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case R.id.fragment_pay_detail_layout1_close_layout:
                    if (closeLinster != null) {
                        closeLinster.ivDismiss();
                    }
                    break;
                // Back from the password pad to the summary; digits already entered stay in the
                // boxes.
                case R.id.fragment_pay_detail_layout2_close_layout:
                    layout1.startAnimation(animation4);
                    layout1.setVisibility(View.VISIBLE);
                    layout2.startAnimation(animation3);
                    layout2.setVisibility(View.GONE);
                    break;
                case R.id.fragment_pay_detail_layout2_forget_password:
                    closeLinster.forget();
                    break;
                // Opens the payment-method list in place of the summary.
                case R.id.fragment_pay_detail_layout1_cLayout:
                    layout1.startAnimation(animation1);
                    layout1.setVisibility(View.GONE);
                    layout3.startAnimation(animation2);
                    layout3.setVisibility(View.VISIBLE);
                    break;
                case R.id.fragment_pay_detail_layout3_close_layout:
                    layout1.startAnimation(animation4);
                    layout1.setVisibility(View.VISIBLE);
                    layout3.startAnimation(animation3);
                    layout3.setVisibility(View.GONE);
                    break;
            }
        }
    };
    /**
     * Sends no request itself; it only hands the host the order id, order number and price.
     */
    private void aliPay(){
        closeLinster.PayDetailonCreatSuccess(mOrderId,mOrderNum,price);
    }


    /**
     * Writes the digit into the next empty box. The guard admits indexes -1 through 4, so at most
     * six digits are taken; with index 5 further presses are ignored.
     */
    public void getPass(String i) {
        if (currentIndex >= -1 && currentIndex < 5) {
            tvList[++currentIndex].setText(i);
        }
    }


    /**
     * Row click from the adapter: slides the list out, shows the summary again and makes the
     * clicked row the current choice. position is read from showList, so the inserted status-2
     * copy and the row after it select the same type.
     */
    @Override
    public void OnPayDetailFragmentItemClick(View view, int position) {
        Animation animation3 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_right);
        Animation animation4 = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left_in);
        layout1.startAnimation(animation4);
        layout1.setVisibility(View.VISIBLE);
        layout3.startAnimation(animation3);
        layout3.setVisibility(View.GONE);
        // The name shown on the summary follows the picked row, the same field payList fills for
        // the default choice.
        String name = showList.get(position).getName();
        nameTv.setText(name);
        paytype_id = showList.get(position).getPaytype_id();
    }
}
