/*
 * Fetches order entries through Request.goodsorder_orderlists and lists them, first with an empty
 * keyword and again with the field's text whenever the user presses send or Enter. initView wires
 * the views and the adapter, initData starts the first load, and init does each fetch. Each
 * successful response replaces mylist and hands the same list to the adapter. The item-click
 * callback then reads the order id from mylist at the clicked position, so both must refer to the
 * same list. The return row hides the keyboard and closes the screen; the cancel text clears the
 * search field.
 */
package com.daldanix.zhongtuoleague.my.order.search;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseActivity;
import com.daldanix.zhongtuoleague.my.order.MyOrderBean;
import com.daldanix.zhongtuoleague.my.order.detail.MyOrderDetailActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.lang.reflect.Method;
import java.util.List;

public class MyOrderSearchActivity extends BaseActivity implements View.OnClickListener, MyOrderSearchAdapter.OnMyOrderSearchListener {

    private RecyclerView recyclerView;
    private MyOrderSearchAdapter myOrderSearchAdapter;
    private LinearLayout return_layout;
    private TextView cancelTv;
    private EditText searchEt;
    private DialogToast dialogToast;
    private EasyToast easyToast;
    private RelativeLayout layout;
    /**
     * Null until the first successful response. It is replaced on each search and indexed by
     * OnMyOrderSearchItemClick, so it must match what the adapter is showing.
     */
    private List<MyOrderBean.GroupEntity> mylist;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_order_search;
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.2f)
                .init();
        recyclerView = (RecyclerView) bindView(R.id.activity_my_order_search_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created here but attached to the RecyclerView only in onSuccess, so the list has no
        // adapter until the first response arrives.
        myOrderSearchAdapter =new MyOrderSearchAdapter(this);
        myOrderSearchAdapter.setOnMyOrderSearchListener(this);

        return_layout = (LinearLayout) bindView(R.id.activity_my_order_search_return_layout);
        cancelTv = (TextView) bindView(R.id.activity_my_order_search_cancel_tv);
        searchEt = (EditText) bindView(R.id.activity_my_order_search_et);

        cancelTv.setOnClickListener(this);
        return_layout.setOnClickListener(this);

        dialogToast=new DialogToast(this,R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        easyToast=new EasyToast(this,R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(false);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the IME send action or on a hardware Enter press. Checking ACTION_DOWN
                // keeps one key press from running the search twice, once on down and once on up.
                if (actionId == EditorInfo.IME_ACTION_SEND||(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN))
                {
                    init(searchEt.getText().toString());//在这里调用服务器的接口，获取数据
                    // Returning true consumes the event so no other handling follows; any other
                    // key or action returns false and is left to the default behaviour.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // The initial load uses an empty keyword, the same call a search with an empty field
        // makes.
        init("");
    }
    /**
     * Every search sends the same two "1" arguments; only the keyword changes. A successful result
     * replaces the list instead of appending to it, and on failure the server message is shown in
     * a Toast while the old list stays on screen.
     */
    private void init(String key){
        Request.goodsorder_orderlists("1", key, "1", new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                Toast.makeText(MyOrderSearchActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String result, int page_number, int totalPage, String info) {
                MyOrderBean myOrderBean=JsonUtils.parse2Obj(result, MyOrderBean.class);
                mylist=myOrderBean.getGroup();
                // setMylist stores the list and notifies the adapter, so the rows redraw before
                // the adapter is set below.
                myOrderSearchAdapter.setMylist(mylist);
                // Runs on every success; after the first time it sets the same adapter again,
                // which rebinds all rows from the new list.
                recyclerView.setAdapter(myOrderSearchAdapter);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_my_order_search_return_layout:
                // Hides the keyboard before finishing, so it does not stay open over the previous
                // screen.
                hideSystemSofeKeyboard(this, searchEt);
                finish();
                break;
            case R.id.activity_my_order_search_cancel_tv:
                searchEt.setText("");
                // After clearing, the text length is 0, so this puts the cursor at the start of
                // the empty field.
                searchEt.setSelection(searchEt.getText().toString().length());
               break;
        }
    }

    /**
     * On SDK 11 and above, calls EditText.setShowSoftInputOnFocus(false) by reflection so focusing
     * the field no longer opens the keyboard; any exception is printed and ignored. On older
     * versions it sets the input type to TYPE_NULL instead. In both cases it then asks
     * InputMethodManager to hide any keyboard open for the field's window.
     */
    public static void hideSystemSofeKeyboard(Context mContext, EditText editText) {
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(editText, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void OnMyOrderSearchItemClick(View view, int position) {
        Bundle bundle=new Bundle();
        // position comes from the adapter, and the order id is read from mylist; with mylist null
        // or shorter than the adapter's list, this lookup throws.
        bundle.putInt("order_id",mylist.get(position).getOrder_id());
        goToAty(this, MyOrderDetailActivity.class,bundle);
    }
}
