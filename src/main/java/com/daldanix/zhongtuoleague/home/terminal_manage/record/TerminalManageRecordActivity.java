/*
 * Shows a paged, filterable list of terminal operation records fetched with
 * Request.operationLog_lists, and lets the user copy SN codes, open a record's detail, view
 * failure reasons and unbind a terminal. initData loads page 1; pull-to-refresh restarts from page
 * 1, load-more requests the stored page, and a popup filter swaps the type and reloads; every path
 * feeds setContent, which appends rows to the shared list the adapter shows. The net-in dialog,
 * the pay-password fragment and unbind share the ids captured in OnTmrItemSeeClick. The fields
 * paypwd_status and has_bank, refreshed in onResume, decide which dialog or screen the unbind and
 * forgot-password flows open.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage.record;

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
import com.daldanix.zhongtuoleague.home.terminal_manage.record.detail.TerminalManageRecordDetailActivity;
import com.daldanix.zhongtuoleague.login.MyUserBean;
import com.daldanix.zhongtuoleague.login.manager.UserInfoManager;
import com.daldanix.zhongtuoleague.my.set.initial.SetPayActivity;
import com.daldanix.zhongtuoleague.my.set.initial.SmsVerificationActivity;
import com.daldanix.zhongtuoleague.my.wallet.bank.CurrencyPayFragment;
import com.daldanix.zhongtuoleague.my.wallet.bank.info.WirteBankInfoActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.util.ArrayList;
import java.util.List;

public class TerminalManageRecordActivity extends BaseActivity implements View.OnClickListener, TerminalManageRecordAdapter.OnTmrListener, TmrPopupView.OnTmrPopupListener, MerchantDialog.OnMerchantListener
, NetInDialog.OnNetInListener, CurrencyPayFragment.CloseLinster {
    private RefreshLayout refreshLayout;
    private LinearLayout return_layout;
    private RecyclerView recyclerView;
    private RelativeLayout selectLayout;
    private TextView tv;
    private ImageView emptyView;
    private TerminalManageRecordAdapter adapter;
    private EasyToast easyToast;
    private CountDownTimer copyTimer;
    /**
     * All loaded rows in display order; adapter callbacks pass positions that index straight into
     * this list.
     */
    private List<TerminalManageRecordBean.GroupEntity> list;
    /**
     * Page value sent with the next load-more request; setContent overwrites it with the page the
     * server reports.
     */
    private int page=1;
    /**
     * Filter type sent with every list request; empty string for the unfiltered list, otherwise
     * the value set by the popup filter.
     */
    private String type="";
    private TmrPopupView tmrPopupView;
    private DialogToast dialogToast;
    private MerchantDialog merchantDialog;
    private NetInDialog netInDialog;
    /**
     * Set together with terminal_id and sn by OnTmrItemSeeClick; unbind and the expand screen read
     * them later.
     */
    private String merchant_main_id="";
    private String terminal_id="";
    private String sn="";
    /**
     * Kept as strings and compared with "0" and "1"; the defaults apply until onResume finds a
     * user bean.
     */
    private String paypwd_status = "0";
    private String has_bank = "0";
    private CurrencyPayFragment currencyPayFragment;

    private static final int SELECT_RECORD_CODE = 1;

    @Override
    protected int getLayout() {
        return R.layout.activity_terminal_manage_record;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this).fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        refreshLayout = bindView(R.id.activity_terminal_manage_record_refreshLayout);
        return_layout = bindView(R.id.activity_terminal_manage_record_return_layout);
        recyclerView = bindView(R.id.activity_terminal_manage_record_rv);
        selectLayout = bindView(R.id.activity_terminal_manage_record_select_layout);
        tv = bindView(R.id.activity_terminal_manage_record_record_tv);
        emptyView = bindView(R.id.fragment_terminal_manage_record_emptyView);
        tv.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TerminalManageRecordAdapter(this);
        adapter.setOnTmrListener(this);
        recyclerView.setAdapter(adapter);
        return_layout.setOnClickListener(this);
        list = new ArrayList<>();
        // The copy toast closes on an outside touch, while the error and reason dialogs below must
        // be closed through their own buttons.
        easyToast = new EasyToast(TerminalManageRecordActivity.this,R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
        dialogToast  = new DialogToast(this,R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        merchantDialog  = new MerchantDialog(this,R.style.dialog);
        merchantDialog.setCanceledOnTouchOutside(false);
        merchantDialog.setOnMerchantListener(this);
        netInDialog  = new NetInDialog(this,R.style.dialog);
        netInDialog.setCanceledOnTouchOutside(false);
        netInDialog.setOnNetInListener(this);
        // Keeps the list content fixed while the refresh header is pulled down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to page 1 and empties the list before the request so stale rows vanish at
                // once and the response is not appended after them; the current type filter is
                // kept.
                page=1;
                list.clear();
                adapter.notifyDataSetChanged();
                Request.operationLog_lists(String.valueOf(page), type, new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Passing false ends the refresh and marks it as failed.
                        refreshlayout.finishRefresh(false);
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(String response, int p, int id, String msg) {
                        setContent(response,true);
                        // Ends the refresh animation after a 1000 ms delay.
                        refreshlayout.finishRefresh(1000);
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the page stored by the previous setContent; the response is appended,
                // not replacing existing rows.
                Request.operationLog_lists(String.valueOf(page), type, new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        refreshLayout.finishLoadMore(false);
                        if (!isFinishing()) {
                            dialogToast.show();
                            dialogToast.setMessage(errorMessage);
                        }
                    }

                    @Override
                    public void onSuccess(String response, int p, int id, String msg) {
                        setContent(response,false);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }


    @Override
    protected void initData() {
        // First load uses page 1 and no filter, so type starts out empty here.
        init(page,"");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a password or bank card set on a screen opened from here is
        // seen on return; a null bean leaves the last values.
        MyUserBean userInfoBean = UserInfoManager.getUserInfoBean();
        if( userInfoBean != null ) {
            paypwd_status = String.valueOf( userInfoBean.getPaypwd_status() );
            has_bank = String.valueOf( userInfoBean.getHas_bank() );
        }

    }

    /**
     * Plain load used by initData, the popup filter and the post-unbind reload; unlike refresh it
     * drives no refresh-layout animation.
     */
    private void init(int page,String type){
        Request.operationLog_lists(String.valueOf(page), type, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int p, int id, String msg) {
                setContent(response,true);
            }
        });
    }

    /**
     * Appends the parsed group entries to list and hands the list to the adapter; page is updated
     * only when entries arrived. Example: 10 rows shown and 10 returned gives 20 rows and the
     * server's page value, while an empty group leaves both list and page unchanged. The empty
     * image then follows the total row count, not the size of this response.
     */
    private void setContent(String response,boolean isInit){
        TerminalManageRecordBean terminalManageRecordBean = JsonUtils.parse2Obj(response, TerminalManageRecordBean.class);
        List<TerminalManageRecordBean.GroupEntity> mylist = terminalManageRecordBean.getGroup();
        if (mylist.size()>0){
            if (list==null){
                list=mylist;
            }else{
                list.addAll(mylist);
            }
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            page=terminalManageRecordBean.getPage();
        }
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Initial loads re-attach the adapter to the RecyclerView; load-more only notifies it.
        if (isInit) {
            recyclerView.setAdapter(adapter);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_terminal_manage_record_return_layout:
                // Result code 1 is returned to the caller before the screen closes.
                Intent intent = new Intent();
                setResult(1,intent);
                finish();
                break;
            case R.id.activity_terminal_manage_record_select_layout:
                // A new popup is built on every tap, anchored to selectLayout, and tv is shown as
                // the control that closes it.
                tmrPopupView = new TmrPopupView(selectLayout,  this);
                tmrPopupView.setOnTmrPopupListener(this);
                tmrPopupView.showView();
                tv.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_terminal_manage_record_record_tv:
                tv.setVisibility(View.GONE);
                // Uses the popup created by the select-layout tap, since tv is only made visible
                // there.
                tmrPopupView.dismissView();
                break;
        }
    }

    @Override
    public void OnTmrCopyClick(View view,String num) {
        // Empty SN values are ignored, so nothing is copied and no toast is shown.
        if (!num.equals("")){
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(num);
            easyToast.show();
            easyToast.setMessage("SN码复制成功！");
            // Cancels any running copy timer so an earlier timer cannot close this new toast
            // early.
            if (copyTimer != null) {
                copyTimer.cancel();
            }
            // Closes the toast 2000 ms later; the 1000 ms tick interval does nothing.
            copyTimer = new CountDownTimer(2000,1000){

                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    easyToast.cancel();
                }
            }.start();
        }
    }

    @Override
    public void OnTmrItemClick(View view,int position) {
        Bundle bundle=new Bundle();
        // The detail screen receives the record id under the key "translog_id".
        bundle.putInt("translog_id",list.get(position).getId());
        goToAty(this, TerminalManageRecordDetailActivity.class,bundle);
    }

    @Override
    public void OnTmrItemSeeClick2(View view, int position) {
        // Shows the record's fail_reason in the merchant dialog, whose buttons only close it.
        merchantDialog.setData(list.get(position).getFail_reason());
        merchantDialog.show();
    }

    @Override
    public void OnTmrItemCoypClick(View view, int position, String startSn) {
        // Same flow as OnTmrCopyClick, for the SN before replacement, with its own toast text.
        if (!startSn.equals("")){
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(startSn);
            easyToast.show();
            easyToast.setMessage("更换前SN码复制成功！");
            if (copyTimer != null) {
                copyTimer.cancel();
            }
            copyTimer = new CountDownTimer(2000,1000){

                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    easyToast.cancel();
                }
            }.start();
        }
    }

    @Override
    public void OnTmrItemCoypClick1(View view, int position, String endSn) {
        // Same flow as OnTmrCopyClick, for the SN after replacement, with its own toast text.
        if (!endSn.equals("")){
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(endSn);
            easyToast.show();
            easyToast.setMessage("更换后SN码复制成功！");
            if (copyTimer != null) {
                copyTimer.cancel();
            }
            copyTimer = new CountDownTimer(2000,1000){

                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    easyToast.cancel();
                }
            }.start();
        }
    }

    @Override
    public void OnTmrItemSeeClick(View view, int position) {
        // Besides showing the net-in failure reason, stores the record's merchant, terminal and SN
        // ids; the dialog's buttons and unbind depend on this call having run first.
        netInDialog.setData(list.get(position).getFailnet_reason());
        netInDialog.show();
        merchant_main_id = list.get(position).getMerchant_main_id();
        terminal_id = list.get(position).getTerminal_id();
        sn = list.get(position).getSn();
    }

    @Override
    public void OnTmrPopupTvClick(View view,int id) {
        // Each filter option closes the popup, empties the list, stores its type and reloads page
        // 1; the four options send "", "2", "3" and "1" in that order.
        switch (id){
            case R.id.activity_terminal_manage_record_layout_tv1:
                tv.setVisibility(View.GONE);
                tmrPopupView.dismissView();
                list.clear();
                this.type="";
                init(1,type);
                break;
            case R.id.activity_terminal_manage_record_layout_tv2:
                tv.setVisibility(View.GONE);
                tmrPopupView.dismissView();
                list.clear();
                this.type="2";
                init(1,type);
                break;
            case R.id.activity_terminal_manage_record_layout_tv3:
                tv.setVisibility(View.GONE);
                tmrPopupView.dismissView();
                list.clear();
                this.type="3";
                init(1,type);
                break;
            case R.id.activity_terminal_manage_record_layout_tv4:
                tv.setVisibility(View.GONE);
                tmrPopupView.dismissView();
                list.clear();
                this.type="1";
                init(1,type);
                break;
            case R.id.activity_terminal_manage_record_record_tv:
                tmrPopupView.dismissView();
                tv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void OnMerchantClick(View view,int id) {
        switch (id){
            // Both the confirm icon and the cancel text simply close the dialog.
            case R.id.dialog_merchant_sure_iv:
            case R.id.dialog_merchant_cancel_tv:
                merchantDialog.cancel();
                break;
        }
    }

    @Override
    public void OnNetInClick(View view,int id) {
        switch (id){
            case R.id.dialog_net_in_iv1:
                netInDialog.cancel();
                // Unbinding needs a payment password: with status "0" the user is offered
                // SetPayActivity (with an empty "pass" extra), with "1" the password fragment is
                // shown, and any other value does nothing.
                if ("0".equals(paypwd_status)){
                    MessageDialog.show(this, "温馨提示", "未设置支付密码不能解除绑定", "确定", "取消")
                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("pass","");
                                    goToAty(TerminalManageRecordActivity.this, SetPayActivity.class, bundle);
                                    // Returning false lets the dialog close itself after the
                                    // button tap.
                                    return false;
                                }
                            });
                }else if ("1".equals(paypwd_status)){
                    FragmentManager fm = getSupportFragmentManager();
                    // The fragment cannot be cancelled by back or outside touch; its close,
                    // forgot-password and input-complete callbacks come back to this activity
                    // through setCloseLinster.
                    currencyPayFragment = new CurrencyPayFragment();
                    currencyPayFragment.setCancelable(false);
                    currencyPayFragment.show(fm, "terminalManageRecordActivity");
                    currencyPayFragment.setCloseLinster(this);
                }
                break;
            case R.id.dialog_net_in_iv2:
                netInDialog.cancel();
                // Passes the ids stored by OnTmrItemSeeClick to RecordExpandActivity.
                Bundle bundle = new Bundle();
                bundle.putString("sn",sn);
                bundle.putString("terminal_id",terminal_id);
                bundle.putString("merchant_main_id",merchant_main_id);
                goToAty(TerminalManageRecordActivity.this, RecordExpandActivity.class, bundle);
                break;
            case R.id.dialog_net_in_cancel_tv:
                netInDialog.cancel();
                break;
        }
    }

    @Override
    public void ivDismiss() {
        // Close callback from the password fragment, dismissing the instance created in
        // OnNetInClick.
        currencyPayFragment.dismiss();
    }

    @Override
    public void PayDetailonForgetPass() {
        // Resetting the payment password needs a settlement card: "0" offers to add one in
        // WirteBankInfoActivity, "1" goes straight to SMS verification.
        if ("0".equals(has_bank)) {

            MessageDialog.show(this, "温馨提示", "您还未添加结算卡，不能进行忘记支付密码操作", "确定", "取消")
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            goToAty(TerminalManageRecordActivity.this, WirteBankInfoActivity.class);

                            return false;
                        }
                    });

        } else if ("1".equals(has_bank)) {
                goToAty( this, SmsVerificationActivity.class );

        }
    }

    @Override
    public void PayDetailonInputComplete(String pass) {
        // The entered password goes directly into the unbind request.
        unbind(pass);
    }

    private void unbind(String pass) {
        // Unbinds the terminal whose merchant and terminal ids were stored by OnTmrItemSeeClick,
        // using the entered payment password.
        Request.terminal_unwrap(merchant_main_id,terminal_id,pass, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                // On failure the password fragment is closed and the server message is shown,
                // unless the activity is finishing.
                if (!isFinishing()) {
                    currencyPayFragment.dismiss();
                    dialogToast.show();
                    dialogToast.setMessage(errorMessage);
                }
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                if (isFinishing()) {
                    return;
                }
                currencyPayFragment.dismiss();
                easyToast.show();
                easyToast.setMessage(msg);
                // After 2000 ms the success toast closes, the list is emptied and page 1 is
                // reloaded with the current filter, so the unbound record's new state is shown.
                new CountDownTimer(2000,1000){

                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        if (list!=null){
                            list.clear();
                        }
                        init(1,type);
                    }
                }.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops a pending copy timer so its onFinish does not run against the toast after the
        // activity is gone.
        if (copyTimer != null) {
            copyTimer.cancel();
        }
        easyToast.dismiss();
        super.onDestroy();
    }
}
