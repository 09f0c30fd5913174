/*
 * Shows the signed-in user's share card: avatar, nickname, alliance code, a phone line with the
 * real name masked, and a QR image fetched from the server. initView binds the views and wires the
 * clicks. initData fills the views from the cached user bean and starts the asynchronous QR
 * request. onClick then toggles the contact line using the phone, mobile, realname and masked-name
 * fields that initData stored.
 */
package com.daldanix.zhongtuoleague.my.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout layout;
    private LinearLayout return_layout;
    private ImageView imageView;
    private ImageView avatarIv;
    private TextView nameTv;
    private TextView phoneTv;
    private ImageView iv;
    private LinearLayout layout2;
    private TextView codeTv;
    /**
     * These defaults stay in place when no cached user bean exists, so the toggle then shows only
     * the brackets.
     */
    private String phone="",mobile="";
    private String realname="";
    private boolean contactMasked=true;
    /**
     * Masked form of realname, built once in initData and reused by the toggle when switching
     * back.
     */
    private String s="";


    @Override
    protected int getLayout() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        layout = (RelativeLayout) bindView(R.id.activity_share_layout);
        final int statusBarHeight = BarHeightUtils.GetStatusBarHeightUtils(ShareActivity.this);
        RelativeLayout.LayoutParams relLayoutParams1 =(RelativeLayout.LayoutParams) layout.getLayoutParams();
        // Pushes the header down by the status bar height so it does not sit under the status bar.
        relLayoutParams1.setMargins(0, statusBarHeight, 0, 0);
        return_layout = (LinearLayout) bindView(R.id.activity_share_return_layout);

        imageView = (ImageView) bindView(R.id.activity_share_code_iv);
        avatarIv = (ImageView) bindView(R.id.activity_share_head_iv);
        nameTv = (TextView) bindView(R.id.activity_share_name_tv);
        phoneTv = (TextView) bindView(R.id.activity_share_phone_tv);
        iv = (ImageView) bindView(R.id.activity_share_iv);
        layout2 = (LinearLayout) bindView(R.id.activity_share_layout2);
        // Matches the starting contactMasked == true state, which is the masked line.
        iv.setBackgroundResource(R.drawable.activity_share_iv1);
        codeTv = (TextView) bindView(R.id.activity_share_code_tv);



        layout2.setOnClickListener(this);
        return_layout.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        MyUserBean myUserBean = UserInfoManager.getUserInfoBean();
        // Without a cached user the views keep their layout defaults and the masked fields stay
        // empty, but the QR request below still runs.
        if(myUserBean!=null){
            String avatar =myUserBean.getAvatar();
            phone =myUserBean.getPhone();
            String nickname =myUserBean.getNickname();
            realname =myUserBean.getRealname();
            mobile =myUserBean.getMobile();
            String alliance_code =myUserBean.getAlliance_code();
            codeTv.setText(alliance_code);
            // An empty avatar skips loading and leaves the layout's own image; a failed load shows
            // the placeholder drawable.
            if(!"".equals(avatar)){
                Picasso.with(this)
                        .load(avatar)
                        .placeholder(R.drawable.item_ally_head_iv)
                        .error(R.drawable.item_ally_head_iv)
                        .into(avatarIv);
            }
            // mask every character of the real name except the last one
            if(realname.length()>1){
                for (int i=0;i<(realname.length()-1);i++){
                    s=s+"*";
                }
                s=s+realname.substring(realname.length()-1,realname.length());
            }else{
                s=realname;
            }

            nameTv.setText(nickname);
            phoneTv.setText(phone+"（"+s+"）");
        }

        // The QR image appears only after a successful response; onError does nothing, so the
        // image view keeps its layout default.
        Request.user_user_qrcode(new MStringCallback() {
            @Override
            public void onSuccess(String data,int retcode, int totalcount, String msg) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getString throws JSONException when "url" is absent, which is caught and
                    // logged, so the image stays unset; an empty url is skipped too.
                    String url = jsonObject.getString("url");
                    if(!"".equals(url)){
                        Picasso.with(ShareActivity.this)
                                .load(url)
                                .into(imageView);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int result, String msg) {

            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_share_layout2:
                // toggle between the masked and the full contact display
                if(contactMasked){
                    contactMasked=false;
                    phoneTv.setText(mobile+"（"+realname+"）");
                    iv.setBackgroundResource(R.drawable.activity_share_iv2);
                }else{
                    phoneTv.setText(phone+"（"+s+"）");
                    iv.setBackgroundResource(R.drawable.activity_share_iv1);
                    contactMasked=true;
                }

                break;
            case R.id.activity_share_return_layout:
                finish();
                break;
        }
    }
}
