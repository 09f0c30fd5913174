/*
 * Shows one ally's profile and figures, and lets the user phone or text them, edit a remark, or
 * open their recruited allies and monthly turnover screens. The ally id comes from the launching
 * intent in initData, and every onResume fetches the detail and fills both the views and the
 * fields mobile, other_nickname and the counts. Those fields are the state that onClick reads
 * later: the phone and SMS dialogs use mobile, and the remark screen receives the current remark,
 * mobile and id. Until the first response arrives, mobile and other_nickname stay empty strings.
 */
package com.daldanix.zhongtuoleague.tribe.ally.ally_detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.tribe.ally.AllyRemarkActivity;
import com.daldanix.zhongtuoleague.tribe.ally.ally_month_turnover.AllyMonthTurnoverActivity;
import com.daldanix.zhongtuoleague.tribe.ally.recommend_ally.RecommendAllyActivity;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

public class AllyDetailActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout layout;
    private LinearLayout return_layout;                     //返回按钮布局
    private RelativeLayout priceLayout;                     //流水按钮
    private LinearLayout smsLayout;                         //短信按布局
    private LinearLayout phoneLayout;                       //打电话布局
    private RelativeLayout remarksLayout;                   //备注布局
    private RelativeLayout personLayout;                    //人员按钮

    private ImageView headIv;                               //头像
    private TextView nameTv;                                //名字
    private TextView phoneTv;                               //手机号
    private TextView monthMoneyTv;                          //当月交易额
    private TextView allyNumTv;                             //名下盟友数量
    private TextView merchantNumTv;                         //商户数量
    private TextView authTv;                                //是否实名
    private TextView createTimeTv;                          //加入时间
    private TextView otherNicknameTv;                       //被查看方设置别名
    private TextView inventoryActivationTv;                 //库存/激活
    private TextView deliveryVolumeTv;                      //出货量


    /**
     * Filled from getMobile(), not from getPhone(), which is what phoneTv displays; only this
     * value is used to dial, text and pass to the remark screen.
     */
    private  String mobile = "";//手机号
    private String month_money = "";//本月成交额
    private int ally_num;//盟友数
    private int merchant_num;//商户数
    private int auth;//是否实名认证
    private String  create_time = "";//加入时间
    private String other_nickname = "";//备注名
    /**
     * Read once in initData; getInt returns 0 if the extra key is absent.
     */
    private int user_id;
    @Override
    protected int getLayout() {
        return R.layout.activity_ally_detail;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        layout = bindView(R.id.activity_ally_detail_layout);
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(this); //状态栏的高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // Pushes the whole layout down by the status bar height so its content does not sit under
        // the bar.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        return_layout = bindView(R.id.activity_ally_detail_return_layout);
        priceLayout = bindView(R.id.activity_ally_detail_price_layout);
        smsLayout = bindView(R.id.activity_ally_detail_sms_layout);
        phoneLayout = bindView(R.id.activity_ally_detail_phone_layout);
        remarksLayout = bindView(R.id.activity_ally_detail_remarks_layout);
        personLayout = bindView(R.id.activity_ally_detail_person_layout);

        headIv = bindView(R.id.activity_ally_detail_head_iv);
        nameTv = bindView(R.id.activity_ally_detail_name_tv);
        phoneTv = bindView(R.id.activity_ally_detail_phone_tv);
        monthMoneyTv = bindView(R.id.activity_ally_detail_month_money_tv);
        allyNumTv = bindView(R.id.activity_ally_detail_ally_num_tv);
        merchantNumTv = bindView(R.id.activity_ally_detail_merchant_num_tv);
        authTv = bindView(R.id.activity_ally_detail_auth_tv);
        createTimeTv = bindView(R.id.activity_ally_detail_create_time_tv);
        otherNicknameTv = bindView(R.id.activity_ally_detail_other_nickname_tv);
        inventoryActivationTv = bindView(R.id.activity_ally_detail_inventory_activation_tv);
        deliveryVolumeTv = bindView(R.id.activity_ally_detail_delivery_volume_tv);

        //添加监听
        personLayout.setOnClickListener(this);
        remarksLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        smsLayout.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Precondition: the launching intent must carry extras, since getExtras() is dereferenced
        // directly. The request in onResume reads user_id, so this must have set it first.
        user_id = getIntent().getExtras().getInt("user_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just once, so coming back from any screen opened here, such as
        // the remark editor, reloads the figures and shows the updated remark. On error nothing
        // changes and the views keep what they showed before.
        Request.tribe_ally_detail(String.valueOf(user_id), new MStringCallback() {
            @Override
            public void onError(int e, String error) {

            }

            @Override
            public void onSuccess(String response, int id, int stateCode, String msg) {
                //返回数据处理
                AllyDetailBean allyDetailBean = JsonUtils.parse2Obj(response, AllyDetailBean.class);
                // An empty avatar string skips loading and keeps the layout's own image; otherwise
                // Picasso shows the default head image while loading and if the load fails.
                if (!"".equals(allyDetailBean.getAvatar())) {
                    Picasso.with(AllyDetailActivity.this).load(allyDetailBean.getAvatar()).placeholder(R.drawable.fragment_my_head_iv).error(R.drawable.fragment_my_head_iv).into(headIv);
                }
                nameTv.setText(allyDetailBean.getNickname());
                phoneTv.setText(allyDetailBean.getPhone());
                //拨打电话
                mobile = allyDetailBean.getMobile();
                //本月交易额
                month_money = allyDetailBean.getMonth_money();
                monthMoneyTv.setText(month_money);
                //盟友数
                ally_num = allyDetailBean.getAlly_num();
                // Appending "" turns the int into text; passing the int itself to setText would be
                // read as a string resource id.
                allyNumTv.setText(ally_num + "");
                //商户数
                merchant_num = allyDetailBean.getMerchant_num();
                merchantNumTv.setText(merchant_num + "");
                //库存/激活
                inventoryActivationTv.setText(allyDetailBean.getTerminal_stock() + "/" + allyDetailBean.getTerminal_activated());
                //出货量
                deliveryVolumeTv.setText(allyDetailBean.getTerminal_sold() + "");
                //是否实名认证
                auth = allyDetailBean.getAuth();
                // Only 0 counts as not verified; any other value, including unexpected ones, shows
                // the verified label.
                if (auth == 0) {
                    authTv.setText("未实名");
                } else {
                    authTv.setText("已实名");
                }
                //加入时间
                create_time = allyDetailBean.getCreate_time();
                createTimeTv.setText(create_time);
                //查看方的是否备注
                other_nickname = allyDetailBean.getOther_nickname();
                // An empty remark shows the placeholder label instead of a blank line;
                // other_nickname is still stored as "" and passed on that way to the remark
                // screen.
                if ("".equals(other_nickname)) {
                    otherNicknameTv.setText("未设置备注");
                } else {
                    Log.d("2233444", "" + other_nickname);
                    otherNicknameTv.setText(other_nickname);
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.activity_ally_detail_return_layout://返回按钮
                finish();
                break;
            case R.id.activity_ally_detail_phone_layout://打电话
                // The dialog shows the number as its message, and the dialer opens only after the
                // OK button is pressed.
                MessageDialog.show(this, "温馨提示", mobile, "确定", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                // ACTION_DIAL opens the dialer with the number filled in and
                                // leaves the call to the user.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
                                startActivity(intent);
                                return false;
                            }
                        });
                break;
            case R.id.activity_ally_detail_sms_layout: //发短信
                MessageDialog.show(this, "温馨提示", "发送短信至：" + mobile, "确定", "取消")
                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                            @Override
                            public boolean onClick(BaseDialog baseDialog, View v) {
                                //发短信
                                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
                                intent.putExtra("sms_body", "");
                                startActivity(intent);
                                return false;
                            }
                        });
                break;
            case R.id.activity_ally_detail_remarks_layout: //备注
                bundle = new Bundle();
                bundle.putString("other_nickname", other_nickname);
                bundle.putString("mobile", mobile);
                // The remark screen gets user_id as a String, while the person and turnover
                // screens below get it as an int under the same key.
                bundle.putString("user_id", String.valueOf(user_id));
                goToAty(this, AllyRemarkActivity.class, bundle);
                break;
            case R.id.activity_ally_detail_person_layout: //人员
                bundle = new Bundle();
                bundle.putInt("user_id", user_id);
                goToAty(this, RecommendAllyActivity.class, bundle);
                break;
            case R.id.activity_ally_detail_price_layout: //交易额
                bundle = new Bundle();
                bundle.putInt("user_id", user_id);
                goToAty(this, AllyMonthTurnoverActivity.class, bundle);
                break;
        }
    }
}
