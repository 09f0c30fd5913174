/*
 * Shows the terminals bound to one merchant as a paged list that supports pull-to-refresh and
 * load-more, and lets the user open the add screen or manage a single device. Tapping an item
 * first checks whether a payment password is set. The item's status string is then mapped to a
 * type from 1 to 5, and that type decides which buttons the bottom dialog enables and what onClick
 * does. Unbinding takes two steps: the dialog button stores terminal_id and opens
 * CurrencyPayFragment, and that fragment's PayDetailonInputComplete callback sends
 * terminal_unwrap. The fields list, page, mPosition, type, terminal_id and ter_num carry state
 * between these steps.
 */
package com.daldanix.zhongtuoleague.tribe.user.sn;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.home.terminal_manage.change.TerminalChangeActivity;
import com.daldanix.zhongtuoleague.home.terminal_manage.record.RecordExpandActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.my.set.initial.SetPayActivity;
import com.daldanix.zhongtuoleague.my.set.initial.SmsVerificationActivity;
import com.daldanix.zhongtuoleague.my.wallet.bank.CurrencyPayFragment;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：用户绑定的sn
 */
public class UserSnActivity extends BaseActivity implements View.OnClickListener, UserSnAdapter.OnUserSnListener,
        CurrencyPayFragment.CloseLinster {
    private TextView terNumTv;
    private LinearLayout return_layout;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout layout;
    private RelativeLayout addLayout;
    /**
     * The page to request next. It is reset to 1 on refresh and on onResume, and is otherwise
     * replaced only by the page value of a non-empty response in setContent.
     */
    private int page = 1;
    private UserSnAdapter userSnAdapter;
    /**
     * Holds every page loaded so far in order, and the adapter is given this same list.
     */
    private List<UserSnBean.GroupEntity>list;
    private int merchant_id;
    private int terminal_id;
    /**
     * The bound-device count from the last response, reduced by one locally after each successful
     * unbind.
     */
    private int ter_num;
    /**
     * Index of the last tapped item, used later by the dialog buttons and by the unbind success
     * callback to find the entry.
     */
    private int mPosition;
    private Dialog mBottomDialog1;
    /**
     * The status code of the last tapped item, from 1 to 5, chosen in OnUserSnItemClick and read
     * by setDialog and onClick.
     */
    private int type;
    private String name="";
    /**
     * Refreshed from UserInfoManager on every onResume, so a password set in SetPayActivity takes
     * effect when the user comes back.
     */
    private String paypwd_status="0";//交易密码是否开启:1=是 0=否
    private CurrencyPayFragment currencyPayFragment;
    private EasyToast easyToast;
    private DialogToast dialogToast;
    @Override
    protected int getLayout() {
        return R.layout.activity_user_sn;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.fa_color)
                .statusBarDarkFont(true, 0.2f)
                .init();
        recyclerView=(RecyclerView)bindView(R.id.activity_user_sn_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        userSnAdapter=new UserSnAdapter(this);
        userSnAdapter.setOnUserSnListener(this);
        recyclerView.setAdapter(userSnAdapter);
        return_layout=(LinearLayout)bindView(R.id.activity_user_sn_return_layout);
        terNumTv=(TextView)bindView(R.id.activity_user_sn_ter_num_tv);
        refreshLayout =(RefreshLayout) bindView(R.id.activity_user_sn_refreshLayout);

        addLayout=(RelativeLayout)bindView(R.id.activity_user_sn_add_layout);
        addLayout.setOnClickListener(this);
        return_layout.setOnClickListener(this);
        easyToast = new EasyToast(this, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
        dialogToast = new DialogToast(this, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        list =new ArrayList<>();
        // Keeps the list content still while the refresh header is pulled down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The list is emptied before the request so that setContent appends page 1 to an
                // empty list instead of duplicating entries.
                page=1;
                list.clear();
                userSnAdapter.notifyDataSetChanged();
                // The callback's page parameter shadows the field; setContent updates the field
                // from the parsed response, not from this argument.
                Request.merchant_merterminal(String.valueOf(merchant_id),String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        refreshlayout.finishRefresh(false);
                    }
                    @Override
                    public void onSuccess(String response, int page, int type, String msg) {
                        setContent(response,true);
                        // Keeps the refresh header visible for another 1000 ms before it closes.
                        refreshlayout.finishRefresh(1000);
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests whatever page value setContent last stored; nothing here increments it.
                Request.merchant_merterminal(String.valueOf(merchant_id),String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        refreshLayout.finishLoadMore(false);
                    }
                    @Override
                    public void onSuccess(String response, int page, int type, String msg) {
                        // Passing false skips re-attaching the adapter, so appended rows don't
                        // reset the RecyclerView.
                        setContent(response,false);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // If there are no extras, merchant_id stays 0 and name stays empty.
        Bundle bundle=getIntent().getExtras();
        if (bundle!=null){
            merchant_id=bundle.getInt("merchant_id");
            name= bundle.getString("name");
        }
    }

    @Override
    protected void onResume() {
        // Runs on first show and on every return from the add, change, record or set-password
        // screens. Because it always reloads from page 1, changes made on those screens appear in
        // the list.
        super.onResume();
        MyUserBean myUserBean= UserInfoManager.getUserInfoBean();
        if(myUserBean!=null){
            paypwd_status= String.valueOf(myUserBean.getPaypwd_status());
        }
        if(list!=null){
            list.clear();
            userSnAdapter.notifyDataSetChanged();
        }

        page=1;
        init(merchant_id,page,true);

    }

    /**
     * The parameters shadow the fields of the same names. Unlike the refresh and load-more
     * handlers, a failure here shows the server message in dialogToast.
     */
    private void init(int merchant_id, int page, boolean isInit){
        Request.merchant_merterminal(String.valueOf(merchant_id),String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int code, String msg) {
                if (!isFinishing()){
                    dialogToast.show();
                    dialogToast.setMessage(msg);
                }
            }
            @Override
            public void onSuccess(String response, int page, int type, String msg) {
                setContent(response,isInit);
            }
        });
    }

    /**
     * The device count text is updated on every response. Rows are appended and page is advanced
     * only when the group list is non-empty, so an empty page leaves both the list and the page
     * number unchanged. For example, a second response with 0 rows keeps the list at the first
     * page's size.
     */
    private void setContent(String response, boolean isInit){
        UserSnBean userSnBean= JsonUtils.parse2Obj(response,UserSnBean.class);
        List<UserSnBean.GroupEntity>mylist=userSnBean.getGroup();
        ter_num=userSnBean.getTer_num();
        terNumTv.setText("当前已绑定" +ter_num + "个设备");
        if (mylist.size()>0){
            if(list==null){
                list=mylist;
            }else{
                list.addAll(mylist);
            }
            userSnAdapter.setList(list);
            userSnAdapter.notifyDataSetChanged();
            page=userSnBean.getPage();
        }
        // Initial loads re-attach the adapter, while load-more passes false.
        if (isInit){
            recyclerView.setAdapter(userSnAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_user_sn_return_layout:
                finish();
                break;
            case R.id.activity_user_sn_add_layout:
                Bundle bundle=new Bundle();
                // The id is passed as a string under merchant_main_id because UserExpandActivity
                // reads it with getString.
                bundle.putString("merchant_main_id",String.valueOf(merchant_id));
                bundle.putString("name",name);
                goToAty(this,UserExpandActivity.class,bundle);
                break;
            case R.id.activity_user_sn_dialog_view_layout1:
                // This row is enabled only for types 4 and 5 in setDialog, so types 1 to 3 never
                // get here. Type 4 opens TerminalChangeActivity with type "2", and type 5 opens
                // RecordExpandActivity.
                if(type==1){
                }else if(type==2){
                }else if(type==3){
                }else if(type==4){
                    mBottomDialog1.cancel();
                    // The entry is looked up by mPosition, the index stored when the item was
                    // tapped.
                    int sn_id=list.get(mPosition).getId();
                    String ter_name=list.get(mPosition).getClass_name();
                    String sn=list.get(mPosition).getSn();
                    Bundle bundle1=new Bundle();
                    bundle1.putInt("id",sn_id);
                    bundle1.putString("name",ter_name);
                    bundle1.putString("sn",sn);
                    bundle1.putString("type","2");
                    bundle1.putString("merchant_main_id",String.valueOf(merchant_id));
                    goToAty(this,TerminalChangeActivity.class,bundle1);
                }else if(type==5){
                    mBottomDialog1.cancel();
                    Bundle bundle1=new Bundle();
                    String sn=list.get(mPosition).getSn();
                    bundle1.putString("sn",sn);
                    // Stored in the field and also passed on as a string.
                    terminal_id=list.get(mPosition).getId();
                    bundle1.putString("terminal_id",String.valueOf(terminal_id));
                    bundle1.putString("merchant_main_id",String.valueOf(merchant_id));
                    goToAty(this,RecordExpandActivity.class,bundle1);
                }
                break;
            case R.id.activity_user_sn_dialog_view_layout2:
                // Types 2 to 5 behave the same way: they close the dialog, remember the terminal
                // id and ask for the payment password. The actual unbind happens later in
                // PayDetailonInputComplete. Type 1 has this row disabled.
                if(type==1){
                }else if(type==2){
                    mBottomDialog1.cancel();
                    terminal_id=list.get(mPosition).getId();
                    setPay();
                }else if(type==3){
                    mBottomDialog1.cancel();
                    terminal_id=list.get(mPosition).getId();
                    setPay();
                }else if(type==4){
                    mBottomDialog1.cancel();
                    terminal_id=list.get(mPosition).getId();
                    setPay();
                }else if(type==5){
                    mBottomDialog1.cancel();
                    terminal_id=list.get(mPosition).getId();
                    setPay();
                }
                break;
            case R.id.activity_user_sn_dialog_view_layout3:
                mBottomDialog1.cancel();
                break;

        }
    }

    /**
     * A new fragment is created on each call. Because it isn't cancelable, it closes only through
     * ivDismiss or the unbind callbacks. The close listener is attached after show.
     */
    public void setPay(){
        FragmentManager fm = getSupportFragmentManager();
        currencyPayFragment = new CurrencyPayFragment();
        currencyPayFragment.setCancelable(false);
        currencyPayFragment.show(fm, "userSnActivity");
        currencyPayFragment.setCloseLinster(this);
    }

    @Override
    public void OnUserSnItemClick(View view, int position) {
        mPosition=position;
        Log.d("1111111111",paypwd_status+"");
        if("0".equals(paypwd_status)){
            MessageDialog.show(this, "温馨提示",
                    "未设置支付密码不能进行终端设备操作", "确定", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            Bundle bundle1=new Bundle();
                            bundle1.putString("pass","");
                            goToAty(UserSnActivity.this,SetPayActivity.class,bundle1);
                            return false;
                        }
                    });
        }else if("1".equals(paypwd_status)){
            String status=list.get(position).getStatus();
            if("审核中".equals(status)){
                type=1;
                setDialog(type);
            }else if("未激活".equals(status)){
                type=2;
                setDialog(type);
            }else if("更换中".equals(status)){
                type=3;
                setDialog(type);
            }else if("已激活".equals(status)){
                type=4;
                setDialog(type);
            }else if("入网失败".equals(status)){
                type=5;
                setDialog(type);
            }
        }
    }

    /**
     * A new dialog is built on each tap and replaces mBottomDialog1. Disabled rows use the same
     * gray with 0x66 alpha and don't fire clicks, which is what keeps onClick from acting on them.
     */
    private void setDialog(int type) {
        mBottomDialog1 = new Dialog(this, R.style.BottomDialog);
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_user_sn_dialog_view, null);
        mBottomDialog1.setCanceledOnTouchOutside(true); // 外部点击取消
        /*重新入网或设备更换*/
        LinearLayout changerLayout = (LinearLayout) root.findViewById(R.id.activity_user_sn_dialog_view_layout1);
        TextView changerTv = (TextView) root.findViewById(R.id.activity_user_sn_dialog_view_tv1);
        changerLayout.setOnClickListener(this);
        /*解除绑定*/
        LinearLayout bdingLayout = (LinearLayout) root.findViewById(R.id.activity_user_sn_dialog_view_layout2);
        TextView bdingTv = (TextView) root.findViewById(R.id.activity_user_sn_dialog_view_tv2);
        bdingLayout.setOnClickListener(this);

        LinearLayout closeLayout = (LinearLayout) root.findViewById(R.id.activity_user_sn_dialog_view_layout3);
        closeLayout.setOnClickListener(this);

        if(type==1){
            changerLayout.setEnabled(false);
            changerTv.setTextColor(Color.parseColor("#66333333"));
            changerTv.setText("解除绑定");

            bdingLayout.setEnabled(false);
            bdingTv.setTextColor(Color.parseColor("#66333333"));
            bdingTv.setText("设备更换");
        }else if(type==2){
            changerLayout.setEnabled(false);
            changerTv.setTextColor(Color.parseColor("#66333333"));
            changerTv.setText("重新提交");

            bdingLayout.setEnabled(true);
            bdingTv.setTextColor(Color.parseColor("#333333"));
            bdingTv.setText("解除绑定");
        }else if(type==3){
            changerLayout.setEnabled(false);
            changerTv.setTextColor(Color.parseColor("#66333333"));
            changerTv.setText("设备更换");

            bdingLayout.setEnabled(true);
            bdingTv.setTextColor(Color.parseColor("#333333"));
            bdingTv.setText("解除绑定");
        }else if(type==4){
            changerLayout.setEnabled(true);
            changerTv.setTextColor(Color.parseColor("#333333"));
            changerTv.setText("设备更换");

            bdingLayout.setEnabled(true);
            bdingTv.setTextColor(Color.parseColor("#333333"));
            bdingTv.setText("解除绑定");
        }else if(type==5){
            changerLayout.setEnabled(true);
            changerTv.setTextColor(Color.parseColor("#333333"));
            changerTv.setText("重新提交");

            bdingLayout.setEnabled(true);
            bdingTv.setTextColor(Color.parseColor("#333333"));
            bdingTv.setText("解除绑定");
        }
        mBottomDialog1.setContentView(root);
        Window dialogWindow = mBottomDialog1.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Measuring with 0, 0 uses UNSPECIFIED specs, so the window height comes out as the
        // layout's natural height, while its width fills the screen.
        root.measure(0, 0);
        lp.height = root.getMeasuredHeight();

        dialogWindow.setAttributes(lp);
        mBottomDialog1.show();
    }
    /*---------------------------------------------支付部分----------------------------------------*/

    @Override
    public void ivDismiss() {
        // Called from the payment fragment's close control.
        currencyPayFragment.dismiss();
    }

    @Override
    public void PayDetailonForgetPass() {
        goToAty(this,SmsVerificationActivity.class);
    }

    @Override
    public void PayDetailonInputComplete(String pwd) {
        // Unbinds the terminal_id that the dialog button stored just before setPay.
        unbind(pwd);
    }
    /*所属用户解绑终端设备*/
    private void unbind(String pwd){
        // Both outcomes dismiss the payment fragment. On success the row is removed locally and
        // the count lowered, with no reload from the server.
        Request.terminal_unwrap(String.valueOf(merchant_id), String.valueOf(terminal_id), pwd, new MStringCallback() {
            @Override
            public void onError(int code, String msg) {
                if (!isFinishing()){
                    currencyPayFragment.dismiss();
                    dialogToast.show();
                    dialogToast.setMessage(msg);
                }
            }
            @Override
            public void onSuccess(String response, int page, int type, String msg) {
                if (!isFinishing()){
                    currencyPayFragment.dismiss();
                    easyToast.show();
                    easyToast.setMessage(msg);
                }
                // The entry is found through mPosition, so it is the row that was tapped before
                // the password was entered.
                UserSnBean.GroupEntity delectBean=list.get(mPosition);
                list.remove(delectBean);
                ter_num=ter_num-1;
                terNumTv.setText("当前已绑定" +ter_num + "个设备");
                userSnAdapter.notifyDataSetChanged();
                // Unlike UserExpandActivity's timer, this one only hides the toast after two
                // seconds; the screen stays open.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                    }
                }.start();
            }
        });
    }
}
