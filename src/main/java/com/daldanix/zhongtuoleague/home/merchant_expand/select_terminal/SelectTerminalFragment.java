/*
 * List of terminals for one category, shown as one page of the terminal picker. The activity calls
 * setId with the category id, which clears the list and loads page 1 through init. setSn, the
 * search box and pull-to-refresh also reload from page 1, while load-more requests the page stored
 * from the last response and appends to the list. Every response goes through setContent, which
 * appends the groups to the shared list and updates page. Tapping a row checks that row alone and
 * posts a sticky SnData of type 1, which SelectTerminalActivity turns into its result. A Data of
 * type 40 hides the keyboard.
 */
package com.daldanix.zhongtuoleague.home.merchant_expand.select_terminal;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseFragment;
import com.daldanix.zhongtuoleague.eventBus.Data;
import com.daldanix.zhongtuoleague.eventBus.SnData;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：分类器具
 */
public class SelectTerminalFragment extends BaseFragment implements SelectTerminalFragmentAdapter.OnSelectTerminalFragmentListener {

    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private SelectTerminalFragmentAdapter selectTerminalFragmentAdapter;
    /**
     * Page number sent by load-more. setId and refresh reset it to 1; otherwise it takes the page
     * value from the last non-empty response.
     */
    private int page = 1;
    private EditText scanEt;
    /**
     * Rows shown by the adapter. setContent appends to this same list, so every new query clears
     * it first.
     */
    private List<SelectTerminalFragmentBean.GroupEntity> list;
    /**
     * Category id from the activity, sent with every query; 0 until setId is called.
     */
    private int id;
    /**
     * Sequence number of the latest query started by init; older responses are ignored.
     */
    private int requestSeq;

    /**
     * The arguments bundle stays empty; the category arrives later through setId, not through
     * arguments.
     */
    public static SelectTerminalFragment newInstance() {
        Bundle args = new Bundle();

        SelectTerminalFragment fragment = new SelectTerminalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_select_terminal;
    }

    @Override
    protected void initView() {
         // Registration is needed to receive the Data(40) events that hide the keyboard.
         if(!EventBus.getDefault().isRegistered(this)){
            //加上判断
            EventBus.getDefault().register(this);
        }
        recyclerView = (RecyclerView) bindView(R.id.fragment_select_terminal_rv);
        scanEt = (EditText) bindView(R.id.fragment_select_terminal_scan_et);
        refreshLayout = (RefreshLayout) bindView(R.id.fragment_select_terminal_refreshLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        selectTerminalFragmentAdapter = new SelectTerminalFragmentAdapter(context);
        selectTerminalFragmentAdapter.setOnSelectTerminalFragmentListener(this);
        recyclerView.setAdapter(selectTerminalFragmentAdapter);
        // The hint is a span sized at 13sp, so its size is set apart from the typed text.
        SpannableString ss = new SpannableString("搜索设备SN编码");//定义hint的值
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(13, true);//设置字体大小 true表示单位是sp
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scanEt.setHint(new SpannedString(ss));

        list = new ArrayList<>();

        scanEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search starts on the IME send action or the Enter key. The event is null for
                // IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                        // The list is cleared before the query because setContent appends rather
                        // than replaces.
                        list.clear();
                        selectTerminalFragmentAdapter.notifyDataSetChanged();
                        init(id,1,true,scanEt.getText().toString(),"","");
                        toggleSoftKeyboard(context,scanEt,false);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        // Keeps the list content in place while the refresh header is pulled down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets page to 1, clears the rows and the search text, and reloads with
                // no SN filter.
                page = 1;
                list.clear();
                selectTerminalFragmentAdapter.notifyDataSetChanged();
                scanEt.setText("");
                Request.terminal_mylists(String.valueOf(id),String.valueOf(page),"1","","","", new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        refreshlayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(String response, int page, int id, String msg) {
                        setContent(response,true);
                        // Closes the refresh header after a 1000 ms delay.
                        refreshlayout.finishRefresh(1000);
                    }
                });
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
               // Load-more clears the search text and requests the unfiltered list at the stored
               // page. Which page comes next depends on the page value the server returned last
               // time.
               scanEt.setText("");

               Request.terminal_mylists(String.valueOf(id),String.valueOf(page),"1","","","", new MStringCallback() {
                   @Override
                   public void onError(int errorCode, String errorMessage) {
                       refreshLayout.finishLoadMore(false);
                   }

                   @Override
                   public void onSuccess(String response, int page, int id, String msg) {
                       // isInit is false, so the rows are appended and the adapter is not set
                       // again.
                       setContent(response,false);
                       refreshLayout.finishLoadMore();
                   }
               });
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Switches the fragment to category id. It resets page, the rows and the search text, then
     * loads page 1. The null checks cover a call made before initView has created the list and the
     * field.
     */
    public void setId(int id){
        this.id = id;
        this.page = 1;
        if(list != null){
            list.clear();
        }

        if(scanEt != null){
            scanEt.setText("");
        }

        init(id,page,true,"","","");
    }

    /**
     * Shows the scanned code in the search box and reloads page 1 filtered by that SN.
     */
    public void setSn(String sn){
        scanEt.setText(sn);
        if(list != null){
            list.clear();
            selectTerminalFragmentAdapter.notifyDataSetChanged();
        }
        init(id,1,true,sn,"","");

    }

    /**
     * Queries one page for a category with an SN filter; callers here always pass empty range
     * bounds. Only the latest call's reply is applied. Example: setId starts query 3 and setSn
     * starts query 4; a late reply to 3 sees requestSeq 4 and is dropped. Errors are ignored.
     */
    private void init(int id,int page,boolean isInit,String sn,String startsn,String endsn){

        final int seq = ++requestSeq;
        Request.terminal_mylists(String.valueOf(id), String.valueOf(page),"1",sn,startsn,endsn, new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                  if (seq != requestSeq) {
                      return;
                  }
                  setContent(response,isInit);
            }
        });
    }

    /**
     * Parses the response and appends its groups. An empty group list leaves both the rows and
     * page unchanged, so load-more past the end keeps asking for the same page. When isInit is
     * true, the adapter is attached to the RecyclerView again.
     */
    private void setContent(String response,boolean isInit){
        SelectTerminalFragmentBean selectTerminalFragmentBean = JsonUtils.parse2Obj(response, SelectTerminalFragmentBean.class);
        List<SelectTerminalFragmentBean.GroupEntity> mylist = selectTerminalFragmentBean.getGroup();
        if (mylist.size() > 0) {
            if(this.list == null){
                this.list = mylist;
            }else {
                this.list.addAll(mylist);
            }
            selectTerminalFragmentAdapter.setList(this.list);
            selectTerminalFragmentAdapter.notifyDataSetChanged();
            // page takes the value the server reports with this response.
            page = selectTerminalFragmentBean.getPage();
        }

         if(isInit){
             recyclerView.setAdapter(selectTerminalFragmentAdapter);
         }
    }

    @Override
    public void OnSelectTerminalFragmentItemClick(View view, int poition) {
        // Guards against a stale position after the list has been cleared by a new query.
        if (poition < 0 || poition >= list.size()) {
            return;
        }
        // Single selection: every row is unchecked, then only the tapped row is checked.
        for (SelectTerminalFragmentBean.GroupEntity group : list){
            group.setChecked(false);
        }
        if(list.size() > 0){
            list.get(poition).setChecked(true);
        }
        selectTerminalFragmentAdapter.notifyDataSetChanged();

        // Type 1 tells SelectTerminalActivity to return this terminal and finish. As a sticky
        // event, it stays stored in EventBus after delivery.
        EventBus.getDefault().postSticky(new SnData(1,list.get(poition).getIs_mcnet(),list.get(poition).getSn(),list.get(poition).getId()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(Data data){
        // Type 40 is posted by the activity on a page change and on the back button.
        if(data.getType()== 40){
            toggleSoftKeyboard(context,scanEt,false);
        }
    }

    /**
     * Stops the field from opening the soft keyboard on focus while keeping it editable. Below API
     * 11 it clears the input type; otherwise it calls setShowSoftInputOnFocus(false) by reflection
     * and prints any failure. It then hides any keyboard that is already shown.
     */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        if (Build.VERSION.SDK_INT < 11) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, false);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }

    @Override
    public void onDestroy() {

        if(EventBus.getDefault().isRegistered(this)){
            //解注册的时候判断
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

    /**
     * Showing requests focus first because showSoftInput acts on the focused view. Hiding uses the
     * view's window token and needs no focus.
     */
    public static void toggleSoftKeyboard(Context context, View view, boolean isShow){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(isShow){
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }else{
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
