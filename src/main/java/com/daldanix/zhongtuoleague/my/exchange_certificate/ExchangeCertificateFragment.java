/*
 * One pager page that lists the certificates of a single goods class. setList turns the server
 * beans into display rows. It inserts one header row (type 3) before the first status 2 item and
 * always appends a footer row (type 4), then shows the list or the empty image. The row adapter
 * reports copy clicks back here. A copy puts the terminal SN on the clipboard and shows a toast
 * that a 2 second timer closes. onDestroy stops that timer and closes the toast.
 */
package com.daldanix.zhongtuoleague.my.exchange_certificate;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseFragment;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换券  分页
 */
public class ExchangeCertificateFragment extends BaseFragment implements ExchangeCertificateFragmentAdapter.OnExchangeCertificateListener{
    private ImageView emptyView;
    private RecyclerView recyclerView;
    private ExchangeCertificateFragmentAdapter exchangeCertificateFragmentAdapter;
    private EasyToast easyToast;
    /**
     * Holds at most one running timer, which is replaced on each copy.
     */
    private CountDownTimer copyTimer;
    /**
     * The arguments bundle is empty: all data reaches the page later through setList.
     */
    public static ExchangeCertificateFragment newInstance() {
        Bundle args = new Bundle();
        ExchangeCertificateFragment fragment = new ExchangeCertificateFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int setLayout() {
        return R.layout.fragment_exchange_certificate;
    }
    @Override
    protected void initView() {
        emptyView=(ImageView)bindView(R.id.fragment_exchange_certificate_empty_view);
        recyclerView=(RecyclerView)bindView(R.id.fragment_exchange_certificate_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Created here but attached to the recycler only in setList, so the recycler has no
        // adapter until the first non-empty list.
        exchangeCertificateFragmentAdapter=new ExchangeCertificateFragmentAdapter(context);
        exchangeCertificateFragmentAdapter.setOnExchangeCertificateListener(this);
        // One toast instance is reused for every copy. A touch outside it closes it early.
        easyToast = new EasyToast(context,
                R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initData() {

    }

    /**
     * 显示标题下的优惠券列表
     * @param list
     */
    public void setList(List<ExchangeCertificateBean> list) {
        // An empty list only makes the empty image visible. The recycler keeps whatever it showed
        // before.
        if (list.size()>0){
            List<MyExchangeCertificateBean> list1=new ArrayList<>();
            // Ensures that at most one header row is inserted, before the first status 2 item.
            boolean isThree=true;
            for (int i=0;i<list.size();i++){
                int id=list.get(i).getId();
                int user_id=list.get(i).getUser_id();
                int goods_class_id=list.get(i).getGoods_class_id();
                int status=list.get(i).getStatus();
                String CDK=list.get(i).getCDK();
                String create_time=list.get(i).getCreate_time();
                String end_time=list.get(i).getEnd_time();
                String update_time=list.get(i).getUpdate_time();
                String goods_class_name=list.get(i).getGoods_class_name();
                String img_url=list.get(i).getImg_url();
                String terminal_sn=list.get(i).getTerminal_sn();
                // Example: statuses [1, 2, 2] give the rows type 1, header 3, type 2, type 2,
                // footer 4.
                if (status==2&&isThree){
                    // Header placeholder with zero ids and empty text. It carries the SN of the
                    // first status 2 item, but its layout binds nothing.
                    list1.add(new MyExchangeCertificateBean(0,0,0,0,"","",
                            "","","","",3,terminal_sn));
                    isThree=false;
                }
                // type is set to the status, so the status picks the row layout in the adapter.
                list1.add(new MyExchangeCertificateBean(id,user_id,goods_class_id,status,CDK,create_time,
                        end_time,update_time,goods_class_name,img_url,status,terminal_sn));
            }
            // The footer row is appended to every non-empty list.
            list1.add(new MyExchangeCertificateBean(0,0,0,0,"","",
                    "","","","",4,""));
            // Before initView runs, the adapter is null and the list is not shown.
            if (exchangeCertificateFragmentAdapter!=null){
                exchangeCertificateFragmentAdapter.setList(list1);
                exchangeCertificateFragmentAdapter.notifyDataSetChanged();
                recyclerView.setAdapter(exchangeCertificateFragmentAdapter);
                emptyView.setVisibility(View.GONE);
            }
        }else if (emptyView!=null){
            // emptyView is null before initView, in which case nothing changes.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnCopyClick(int position,String sn) {
        // An empty SN copies nothing. Rows with an empty SN also hide their copy button.
        if (!"".equals(sn)){
            // 得到剪贴板管理器
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            cm.setText(sn);
            easyToast.show();
            easyToast.setMessage("Sn复制成功！");
            //设置显示时间为2s
            if (copyTimer != null) {
                // Cancels the previous timer so that it cannot close this newer toast early.
                copyTimer.cancel();
            }
            // Runs for 2000 ms with a 1000 ms tick that does nothing. Only onFinish acts, closing
            // the toast.
            copyTimer = new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
                @Override
                public void onFinish() {
                    easyToast.cancel();
                }
            }.start();
        }

    }

    @Override
    public void onDestroy() {
        // Stops a pending timer so that onFinish does not run after the page is gone, and closes a
        // toast that may still be showing.
        if (copyTimer != null) {
            copyTimer.cancel();
        }
        if (easyToast != null) {
            easyToast.dismiss();
        }
        super.onDestroy();
    }
}
