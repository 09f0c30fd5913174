/*
 * Lists the user's past invoice submissions in a RecyclerView and opens a detail screen when a row
 * is tapped. The server JSON is parsed into TaxRecordBean objects, which are copied into a display
 * list of MyTaxRecordBean objects. Each display item carries a last constructor value that the
 * adapter uses to choose the row layout. The adapter is attached only after data arrives, so on a
 * request error the list stays empty.
 */
package com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal.tax_recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal.tax_recharge.detail.TaxRecordDetailActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.BarHeightUtils;

import java.util.ArrayList;
import java.util.List;

public class TaxRecordActivity extends BaseActivity implements View.OnClickListener, TaxRecordAdapter.OnTaxRecordLsitener {
    private RelativeLayout layout;
    private LinearLayout return_layout;
    private RecyclerView recyclerView;
    private TaxRecordAdapter taxRecordAdapter;
    /**
     * Holds the records as parsed from the server. The item click reads ids from this list by
     * position, while the adapter shows the longer display list.
     */
    private List<TaxRecordBean> list;

    @Override
    protected int getLayout() {
        return R.layout.activity_tax_record;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        layout=bindView(R.id.activity_tax_record_layout);
        int statusBarHeight1 = BarHeightUtils.GetStatusBarHeightUtils(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        params.setMargins(0,statusBarHeight1,0,0);
        recyclerView=bindView(R.id.activity_tax_record_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created and its click listener is set here, but it is attached to the
        // RecyclerView only in the success callback.
        taxRecordAdapter = new TaxRecordAdapter(this);
        taxRecordAdapter.setOnTaxRecordLsitener(this);
        return_layout=bindView(R.id.activity_tax_record_return_layout);
        return_layout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Fetches the submission log. The error callback is empty, so a failure leaves the screen
        // blank with no message.
        Request.user_tax_receipt_log(new MStringCallback() {
            @Override
            public void onError(int i, String message) {

            }

            @Override
            public void onSuccess(String result, int page, int id, String msg) {
                // Gson parses the response into a typed ArrayList through an anonymous TypeToken,
                // which keeps the generic element type at runtime.
                list= JsonUtils.getGson().fromJson(result, new TypeToken<ArrayList<TaxRecordBean>>(){}.getType());

                List<MyTaxRecordBean> list1=new ArrayList<>();
                //定义标记
                boolean isThree=true;

                // Each record is copied into the display list with its status as the row type. A
                // tip row with type 5 is inserted once, directly before the first record whose
                // status is not 1.
                for (int i = 0; i <list.size() ; i++) {
                    int mId=list.get(i).getId();
                    int user_id=list.get(i).getUser_id();
                    String path=list.get(i).getPath();
                    double false_money=list.get(i).getFalse_money();
                    double true_money=list.get(i).getTrue_money();
                    String error_data=list.get(i).getError_data();
                    int status=list.get(i).getStatus();
                    String create_time=list.get(i).getCreate_time();
                    String update_time=list.get(i).getUpdate_time();

                    // For example, statuses [1, 0, 2] produce row types [1, 5, 0, 2] before the
                    // final row. The isThree flag stops a second tip row from being added at the
                    // later status 2.
                    if (status != 1 && isThree) {
                        MyTaxRecordBean myTaxRecordBean = new MyTaxRecordBean(mId, user_id,  path, false_money, true_money,  error_data, status, create_time, update_time, 5);//5用来作为提示标识符
                        list1.add(myTaxRecordBean);
                        //赋值为false,只进来一次
                        isThree=false;
                    }
                    // The tip row and this row hold the same record data. They differ only in the
                    // last value that picks the layout.
                    MyTaxRecordBean myTaxRecordBean = new MyTaxRecordBean(mId, user_id,  path, false_money, true_money,  error_data, status, create_time, update_time, status);//把数据添加到要显示的集合中
                    list1.add(myTaxRecordBean);

                }
                //创建一个实体类，用来显示没有加载更多的条目布局
                MyTaxRecordBean taxRecordBean = new MyTaxRecordBean(0, 0,  "", 0, 0,  "", 0,  "", "", 4);//4用来作为没有更多的布局标识
                // A placeholder row with type 4 and zero or empty fields is always appended last,
                // even when the list is empty, so the "no more" layout is shown.
                list1.add(taxRecordBean);
                taxRecordAdapter.setList(list1);
                taxRecordAdapter.notifyDataSetChanged();
                // The adapter is attached only after its list has been filled, so the RecyclerView
                // first lays out with the full data.
                recyclerView.setAdapter(taxRecordAdapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_tax_record_return_layout:
                finish();
                break;
        }
    }

    @Override
    public void OnTaxRecordItemClick(View view, int position) {
        Bundle bundle=new Bundle();
        // Looks up the record id in the parsed list at the clicked position and passes it to the
        // detail screen under "tax_receipt_id".
        bundle.putInt("tax_receipt_id",list.get(position).getId());
        goToAty(this, TaxRecordDetailActivity.class,bundle);
    }
}
