/*
 * Binds the header views and seven click targets once in initView, and fills the header in
 * showUser, which runs from onResume and from onHiddenChanged when the tab comes back into view. A
 * single onClick switches on the view id to open the matching screen.
 */
package com.daldanix.zhongtuoleague.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseFragment;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.my.exchange_certificate.ExchangeCertificateActivity;
import com.daldanix.zhongtuoleague.my.message.MessageActivity;
import com.daldanix.zhongtuoleague.my.myInfo.MyInfoActivity;
import com.daldanix.zhongtuoleague.my.service_center.ServiceCenterActivity;
import com.daldanix.zhongtuoleague.my.set.SetActivity;
import com.daldanix.zhongtuoleague.my.share.ShareActivity;
import com.daldanix.zhongtuoleague.my.wallet.WalletActivity;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

/**
 * "我的" tab: the signed-in user's header and the entries to the personal screens. The header is
 * read from the cached user each time the tab shows, so changes saved by those screens appear on
 * return.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Outer layout whose top margin is set to the status bar height.
     */
    private RelativeLayout layout;
    private RelativeLayout infoLayout;
    private RoundedImageView headIv;
    private TextView nameTv, phoneTv, codeTv, authTv;
    private ImageView messageIv, setIv;
    private RelativeLayout walletLayout, exchangeLayout, shareLayout, serviceLayout;

    /**
     * Arguments stay empty; the fragment reads everything from the cached user.
     */
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView() {
        layout = bindView(R.id.fragment_my_layout);
        int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(context);
        // The cast needs this layout's parent to be a RelativeLayout, which gives it
        // RelativeLayout params.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // The status bar is transparent over this tab, so the header starts below it.
        layoutParams.setMargins(0, statusBarHeight, 0, 0);

        infoLayout = bindView(R.id.fragment_my_info_layout);
        headIv = bindView(R.id.fragment_my_head_iv);
        nameTv = bindView(R.id.fragment_my_name_tv);
        phoneTv = bindView(R.id.fragment_my_phone_tv);
        codeTv = bindView(R.id.fragment_my_code_tv);
        authTv = bindView(R.id.fragment_my_auth_tv);
        messageIv = bindView(R.id.fragment_my_message_iv);
        setIv = bindView(R.id.fragment_my_set_iv);
        walletLayout = bindView(R.id.fragment_my_wallet_layout);
        exchangeLayout = bindView(R.id.fragment_my_exchange_certificate_layout);
        shareLayout = bindView(R.id.fragment_my_share_layout);
        serviceLayout = bindView(R.id.fragment_my_service_center_layout);

        // Every listener is this fragment, so a new entry also needs a case in onClick.
        infoLayout.setOnClickListener(this);
        messageIv.setOnClickListener(this);
        setIv.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        serviceLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers the first display and coming back from any screen opened here.
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tabs are shown and hidden rather than resumed, so the header is re-read here too.
        if (!hidden && nameTv != null) {
            showUser();
        }
    }

    /**
     * Reads the user afresh on each call rather than keeping a copy, so the header follows the
     * latest cached bean.
     */
    private void showUser() {
        MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
        // With no cached user, the header keeps whatever it last showed.
        if (userInfoBean != null) {
            String avatar = userInfoBean.getAvatar();
            // An empty avatar leaves the image view as it was. Otherwise the same drawable serves
            // as the placeholder and as the fallback when loading fails.
            if (!"".equals(avatar)) {
                Picasso.with(context)
                        .load(avatar)
                        .placeholder(R.drawable.fragment_my_head_iv)
                        .error(R.drawable.fragment_my_head_iv)
                        .into(headIv);
            }
            // Values are set as stored; a null nickname or phone shows as empty text.
            nameTv.setText(userInfoBean.getNickname());
            phoneTv.setText(userInfoBean.getPhone());
            codeTv.setText("联盟码：" + userInfoBean.getAlliance_code());
            // Only an auth of 1 reads as verified; 0 or any other value gives 未实名.
            if ("1".equals(String.valueOf(userInfoBean.getAuth()))) {
                authTv.setText("已实名");
            } else {
                authTv.setText("未实名");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each case opens one screen through goToAty; ids not listed do nothing.
        switch (v.getId()) {
            case R.id.fragment_my_info_layout://我的信息
                goToAty(context, MyInfoActivity.class);
                break;
            case R.id.fragment_my_message_iv://消息
                goToAty(context, MessageActivity.class);
                break;
            case R.id.fragment_my_set_iv://设置
                goToAty(context, SetActivity.class);
                break;
            case R.id.fragment_my_wallet_layout://钱包
                goToAty(context, WalletActivity.class);
                break;
            case R.id.fragment_my_exchange_certificate_layout://兑换券
                goToAty(context, ExchangeCertificateActivity.class);
                break;
            case R.id.fragment_my_share_layout://分享
                goToAty(context, ShareActivity.class);
                break;
            case R.id.fragment_my_service_center_layout://客服中心
                goToAty(context, ServiceCenterActivity.class);
                break;
        }
    }
}
