/*
 * Shows a paged, selectable list of terminals for one id, with an optional SN range filter, and
 * routes the chosen rows to allocation, replacement or merchant screens. Page loads from
 * Request.terminal_mylists all pass through setContent, which appends rows, records the stock and
 * active counts, and either resets or re-applies the selection. Row selection lives in two places
 * that are kept in step: the adapter's isSelected map, keyed by position, and the selectDatas set
 * of positions. setId starts a fresh load for a new id, and setSn applies a range filter.
 * Pull-to-refresh, the SN clear button and a MerchantExpandData event with type 1 reset the
 * filter.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseFragment;
import com.daldanix.zhongtuoleague.eventBus.MerchantExpandData;
import com.daldanix.zhongtuoleague.home.merchant_expand.MerchantExpandActivity;
import com.daldanix.zhongtuoleague.home.terminal_manage.allocation.TerminalAllocationActivity;
import com.daldanix.zhongtuoleague.home.terminal_manage.change.TerminalChangeActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the click listener for the bottom action dialog's rows, so the one onClick switch
 * handles both the fragment's views and the dialog's views.
 */
public class TerminalManageFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private TerminalManageFragmentAdapter terminalManageFragmentAdapter;
    private TextView numTv;
    private TextView terminalAllocationTv;
    private LinearLayout allLayout;
    private ImageView selectIv;
    /**
     * The arguments bundle is empty, so the id and shop name come only from setId.
     */
    public static TerminalManageFragment newInstance() {
        Bundle args = new Bundle();
        TerminalManageFragment fragment = new TerminalManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Positions into list that are currently selected; its size is what numTv shows, and the
     * allocation button reads row ids through these positions.
     */
    private Set<Integer> selectDatas = new HashSet<>();

    /**
     * True means the next tap on allLayout selects every eligible row, and false means it clears
     * them; the iv1 and iv2 icons on selectIv show which state applies.
     */
    private boolean selectAllNext = true;
    @Override
    public int setLayout() {
        return R.layout.fragment_terminal_manage;
    }

    @Override
    protected void initView() {
        // The guard keeps a repeated initView from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().register(this);
        }
        recyclerView = bindView(R.id.fragment_terminal_manage_rv);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(context,RecyclerView.VERTICAL,false));
         terminalManageFragmentAdapter = new TerminalManageFragmentAdapter(context);
        recyclerView.setAdapter(terminalManageFragmentAdapter);
        numTv = bindView(R.id.fragment_terminal_manage_num_tv);
        terminalAllocationTv = bindView(R.id.fragment_terminal_manage_terminal_allocation_tv);
        allLayout = bindView(R.id.fragment_terminal_manage_all_layout);
        selectIv = bindView(R.id.fragment_terminal_manage_select_iv);
        layout = bindView(R.id.fragment_terminal_manage_layout);
        startTv = bindView(R.id.fragment_terminal_manage_start_tv);
        endTv = bindView(R.id.fragment_terminal_manage_end_tv);
        openIv = bindView(R.id.fragment_terminal_manage_open_iv);
        refreshLayout = bindView(R.id.fragment_terminal_manage_refreshLayout);
        emptyView = bindView(R.id.fragment_terminal_manage_emptyView);

        // Starts in the "select all next" state, matching selectAllNext = true.
        selectIv.setBackgroundResource(R.drawable.item_terminal_change_iv1);
        openIv.setOnClickListener(this);
        allLayout.setOnClickListener(this);
        terminalAllocationTv.setOnClickListener(this);


        // The dialogs are built once here and reused; later calls only show them and set their
        // text.
        dialogToast = new DialogToast(context, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        easyToast = new EasyToast(context,R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(true);
        terminalManageDialog = new TerminalManageDialog(context,R.style.dialog);
        terminalManageDialog.setCanceledOnTouchOutside(false);




        terminalManageFragmentAdapter.setOnItemClickLitener(new TerminalManageFragmentAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {

                //如果未选中，则改为选中
                if (terminalManageFragmentAdapter.isSelected.get(position) == false) {
                    terminalManageFragmentAdapter.isSelected.put(position,true);
                    terminalManageFragmentAdapter.notifyItemChanged(position);
                    selectDatas.add(position);

                    numTv.setText("已选中" + selectDatas.size() + "项");
                } else {
                    //如果已经选中，则移除
                    for (int selectData : selectDatas) {

                    }
                    terminalManageFragmentAdapter.isSelected.put(position,false);
                    terminalManageFragmentAdapter.notifyItemChanged(position);
                    // A snapshot copy is searched, so the set is never modified while it is being
                    // iterated.
                    List<Integer> list1 = new ArrayList<>(selectDatas);


                    for(int i=0;i<selectDatas.size();i++){
                        if(position == list1.get(i)){
                            selectDatas.remove(list1.get(i));
                        }
                    }


                    numTv.setText("已选中" + selectDatas.size() + "项");
                }
            }

            @Override
            public void onItemOperationClick(View view, int position) {
                // The position is kept so that the dialog's row handlers in onClick know which
                // terminal to act on after the dialog is shown.
                myPosition = position;
                setDialog();
            }

            @Override
            public void onItemDialogClick(View view, int position) {
                // The info dialog shows the title and content of the tapped row.
                String title = list.get(position).getTitle();
                String body = list.get(position).getContent();
                terminalManageDialog.show();
                terminalManageDialog.setMessage(title,body);
            }

        });

        // list is created here, so setId may run before initView while list is still null; that is
        // why setId checks it.
        list = new ArrayList<>();
        // A refresh clears the rows and any SN filter, then reloads page 1 with an empty range.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                list.clear();
                terminalManageFragmentAdapter.notifyDataSetChanged();
                startsn = "";
                endsn = "";
                layout.setVisibility(View.GONE);
                Request.terminal_mylists(String.valueOf(id), String.valueOf(page), "1", "", "", "", new MStringCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // On failure the selection is dropped, the count reads 0, and the header
                        // is finished as failed.
                        selectDatas.clear();
                        numTv.setText("已选中0项");
                        terminalManageFragmentAdapter.notifyDataSetChanged();
                        refreshlayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(String result, int platform, int id, String msg) {
                        // A refresh counts as an initial load, so setContent resets the selection
                        // state.
                        setContent(result,true);
                        refreshlayout.finishRefresh(1000);
                    }

                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends the page value last taken from a response together with the
                // active SN range. setContent stores the server's page field, so the server
                // decides which page is asked for next.
                Request.terminal_mylists(String.valueOf(id), String.valueOf(page), "1", "", startsn, endsn, new MStringCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(String result, int platform, int id, String msg) {
                        setContent(result,false);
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
     * The id passed as the first argument to every list request; setId sets it.
     */
    private int id;
    private RefreshLayout refreshLayout;
    private int page = 1;
    private List<TerminalManageFragmentBean.GroupEntity> list;

    private String shopName = "";
    /**
     * Switches the fragment to another id. Every view is null-checked because this can run before
     * initView has bound them. It clears the selection, clears the rows and filter, and then loads
     * page 1 as a fresh load.
     */
    public void setId(int id,String shopName) {
        selectDatas.clear();

        if (this.list != null){
            for (int i = 0; i < this.list.size(); i++) {

                // Resets the flags only for rows that are already loaded, before the list is
                // cleared further down.
                terminalManageFragmentAdapter.isSelected.put(i,false);


            }
        }

        //RecyclerView滑动停止，或没有在计算子view的大小和位置时刷新
        if (recyclerView != null && (recyclerView.getScrollState()==0 || !recyclerView.isComputingLayout())){
            terminalManageFragmentAdapter.notifyDataSetChanged();
        }
        if (numTv !=null){
            numTv.setText("已选中0项");
        }


        this.id = id;
        this.shopName = shopName;
        page = 1;

        if (list != null){
            list.clear();
        }
        startsn = "";
        endsn = "";
        // The fresh load sends the empty range values just assigned, so no filter carries over
        // from the previous id.
        init(id, page,true,startsn,endsn);

        if(selectIv != null){
            selectAllNext = true;
            selectIv.setBackgroundResource(R.drawable.item_terminal_change_iv1);
        }
        if(layout != null){
            layout.setVisibility(View.GONE);
        }


    }

    private EasyToast easyToast;
    private CountDownTimer countDownTimer;

    /**
     * Loads one page and hands it to setContent; errors are ignored here, so a failed load leaves
     * the current rows as they are.
     */
    private void init(int id, int page,boolean isInit,String startsn,String endsn) {
        Request.terminal_mylists(String.valueOf(id), String.valueOf(page), "1", "", startsn, endsn, new MStringCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String result, int platform, int id, String msg) {
                setContent(result,isInit);

            }

        });
    }

    private int stock_num;
    private int act_num;
    /**
     * Parses the response, stores the stock and active counts read by getNum, and appends the
     * returned group to list.
     */
    private void setContent(String result ,boolean isInit) {
        TerminalManageFragmentBean terminalManageFragmentBean = JsonUtils.parse2Obj(result, TerminalManageFragmentBean.class);
        List<TerminalManageFragmentBean.GroupEntity> mylist = terminalManageFragmentBean.getGroup();
        stock_num = terminalManageFragmentBean.getStock_num();
        act_num = terminalManageFragmentBean.getAct_num();

        // An empty group adds nothing and leaves page unchanged, so a later load-more asks for the
        // same page again.
        if (mylist.size() > 0) {
            // If list has not been created yet, the response list itself becomes the backing list.
            if (list ==null){
                list = mylist;
            }else {
                list.addAll(mylist);
            }
            terminalManageFragmentAdapter.setList(list);
            terminalManageFragmentAdapter.notifyDataSetChanged();
            page = terminalManageFragmentBean.getPage();

        }

        // The empty image depends on all loaded rows, not just this page, so an empty later page
        // keeps earlier rows visible.
        if (list.size()>0){
            emptyView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // A fresh load drops every selection and returns the button to "select all next". Setting
        // the adapter again makes the RecyclerView rebuild its item views from the new data.
        if(isInit){
            selectIv.setBackgroundResource(R.drawable.item_terminal_change_iv1);
            selectAllNext = true;
            selectDatas.clear();
            for(int i=0;i<list.size();i++){
                terminalManageFragmentAdapter.isSelected.put(i,false);
            }
            terminalManageFragmentAdapter.notifyDataSetChanged();
            numTv.setText("已选中0项");
            recyclerView.setAdapter(terminalManageFragmentAdapter);
        }else {

            // For an appended page, the saved positions are written back and redrawn. Appending
            // does not move earlier rows, so positions such as 0 and 3 still point at the same
            // terminals.
            if(selectDatas.size()>0){
                List<Integer> list1 = new ArrayList<>(selectDatas);
                for (int i = 0;i < selectDatas.size();i++){

                    terminalManageFragmentAdapter.isSelected.put(list1.get(i),true);
                    terminalManageFragmentAdapter.notifyItemChanged(list1.get(i));
                }
                numTv.setText("已选中"+ selectDatas.size() +"项");
            }


        }
    }

    private ImageView emptyView;

    private TextView startTv;
    private TextView endTv;
    private String startsn = "";
    private String endsn = "";
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_terminal_manage_all_layout:
                // Does nothing while no rows are loaded.
                if (list != null && list.size()> 0){
                    if(selectAllNext){
                        selectIv.setBackgroundResource(R.drawable.item_terminal_change_iv2);
                        selectAllNext = false;
                        selectDatas.clear();
                        //写一个循环让其中的数据全部为true，不算更换中的
                        for(int i=0;i<list.size();i++){

                            // Rows whose status is "更换中" are skipped: with 5 loaded rows, one of
                            // them in that state, 4 become selected and the count reads 4.
                            if(!"更换中".equals(list.get(i).getStatus())){
                                terminalManageFragmentAdapter.isSelected.put(i,true);
                                selectDatas.add(i);
                            }
                        }
                        terminalManageFragmentAdapter.notifyDataSetChanged();
                        numTv.setText("已选中"+ selectDatas.size() +"项");
                    }else {
                        selectIv.setBackgroundResource(R.drawable.item_terminal_change_iv1);
                        selectAllNext = true;
                        selectDatas.clear();
                        //写一个循环让其中的数据全部取消
                        for(int i=0;i<list.size();i++){
                            terminalManageFragmentAdapter.isSelected.put(i,false);
                        }
                        terminalManageFragmentAdapter.notifyDataSetChanged();
                        numTv.setText("已选中0项");
                    }
                }

                break;
            case R.id.fragment_terminal_manage_terminal_allocation_tv:

                // Joins the ids of the selected rows with commas and counts those whose is_enjoy
                // is "1". Selected rows with ids 11 and 15 give "11,15,"; the trailing comma is
                // cut off to pass "11,15" with size 2.
                ArrayList<Integer> list1 = new ArrayList<>(selectDatas);
                String str = "";
                int index = 0;
                for(int i = 0; i<list1.size(); i++){
                    str+= list.get(list1.get(i)).getId()+",";
                    if("1".equals(list.get(list1.get(i)).getIs_enjoy())){
                        index++;
                    }
                }
                // With nothing selected, str is empty and no screen opens; one id plus its comma
                // already meets the length of 2.
                if (str.length()>=2) {
                    String strs = str.substring(0, str.length()-1);
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("id", strs);
                    bundle1.putString("shopName",shopName);
                    bundle1.putInt("size",list1.size());
                    bundle1.putInt("index",index);
                    goToAty(context, TerminalAllocationActivity.class, bundle1);
                }

                break;
            case R.id.fragment_terminal_manage_open_iv:
                // Clears the filter values and hides the filter bar; the rows already shown stay
                // until the next load.
                startsn = "";
                endsn = "";
                layout.setVisibility(View.GONE);

                break;
            case R.id.terminal_manage_dialog_view_copy_tv:
                // Copies the chosen row's SN to the clipboard and shows a toast. Any earlier timer
                // is cancelled first, so it cannot close the new toast early; the new one closes
                // it after 2000 ms.
                mBottomDialog1.cancel();
                String mSn = list.get(myPosition).getSn();
                if (!"".equals(mSn)) {
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setText(mSn);
                    easyToast.show();
                    easyToast.setMessage("SN复制成功！");
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new CountDownTimer(2000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            easyToast.cancel();
                        }
                    };
                    countDownTimer.start();
                }
                break;
            case R.id.terminal_manage_dialog_view_tv1:
                // Replacement is refused for a row in the "更换中" state and a notice is shown
                // instead; both branches close the action dialog.
                if (!list.get(myPosition).getStatus().equals("更换中")) {
                    // getId is a string in the bean and is parsed here, so a non-numeric id throws
                    // NumberFormatException.
                    int id = Integer.parseInt(list.get(myPosition).getId());//终端ID
                    String name = list.get(myPosition).getClass_name();//终端型号
                    String sn = list.get(myPosition).getSn();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", id);
                    bundle.putString("name", name);
                    bundle.putString("sn", sn);
                    bundle.putString("type", "1");
                    goToAty(context, TerminalChangeActivity.class, bundle);
                    //cancel
                    mBottomDialog1.cancel();
                }else {
                    dialogToast.show();
                    dialogToast.setMessage("当前终端处于更换中状态，暂不能进行终端换机操作");
                    mBottomDialog1.cancel();
                }
                break;
            case R.id.terminal_manage_dialog_view_tv2:
                // Opens the merchant screen for the chosen row. The id and is_mcnet strings are
                // parsed to ints before being put in the bundle.
                String sn = list.get(myPosition).getSn();
                int terminal_id = Integer.parseInt(list.get(myPosition).getId());
                int is_mcnet = Integer.parseInt(list.get(myPosition).getIs_mcnet());
                Bundle bundle = new Bundle();
                bundle.putString("sn", sn);
                bundle.putInt("terminal_id", terminal_id);
                bundle.putInt("is_mcnet", is_mcnet);
                goToAty(context, MerchantExpandActivity.class, bundle);
                //cancel
                mBottomDialog1.cancel();
                break;
            case R.id.terminal_manage_dialog_view_tv3:
                //cancel
                mBottomDialog1.cancel();
                break;
            default:
                break;
        }
    }


    private TerminalManageDialog terminalManageDialog;


    private RelativeLayout layout;
    private DialogToast dialogToast;
    private ImageView openIv;
    /**
     * Returns both counts from the latest response joined by a dash, for example "12-5" for 12 in
     * stock and 5 active.
     */
    public String getNum(){
        return stock_num + "-" + act_num;
    }

    /**
     * Applies an SN range. It shows the filter bar, empties the list and reloads page 1 as a fresh
     * load. The page field is reset to 1 and then set from the response.
     */
    public void setSn(String start,String end){
        layout.setVisibility(View.VISIBLE);
        startTv.setText("起始SN码：" + start );
        endTv.setText("终止SN码：" + end);
        list.clear();
        terminalManageFragmentAdapter.notifyDataSetChanged();
        page = 1;
        startsn = start;
        endsn = end;
        init(id, 1,true,start,end);
    }


    /**
     * The action dialog is built lazily on its first use and then reused, so its click listeners
     * are attached only once.
     */
    private Dialog mBottomDialog1;
    private int myPosition;

    private void setDialog() {
        // The first call inflates the view, binds the four rows to this fragment's onClick and
        // sizes the window.
        if (mBottomDialog1 == null) {
            mBottomDialog1 = new Dialog(context, R.style.BottomDialog);
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.terminal_manage_dialog_view, null);
            mBottomDialog1.setCanceledOnTouchOutside(true);
            LinearLayout changerLayout = dialogView.findViewById(R.id.terminal_manage_dialog_view_tv1);
            changerLayout.setOnClickListener(this);
            LinearLayout bingLayout = dialogView.findViewById(R.id.terminal_manage_dialog_view_tv2);
            bingLayout.setOnClickListener(this);
            LinearLayout cancelLayout = dialogView.findViewById(R.id.terminal_manage_dialog_view_tv3);
            cancelLayout.setOnClickListener(this);

            LinearLayout copylLayout = dialogView.findViewById(R.id.terminal_manage_dialog_view_copy_tv);
            copylLayout.setOnClickListener(this);

            mBottomDialog1.setContentView(dialogView);
            Window mWindow = mBottomDialog1.getWindow();
            mWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attr = mWindow.getAttributes();
            attr.x = 0;
            attr.y = 0;
            // The dialog spans the screen width; measure(0, 0) asks for the view's natural size,
            // whose height then becomes the window height.
            attr.width = getResources().getDisplayMetrics().widthPixels;  //手机屏幕的宽
            dialogView.measure(0, 0);
            attr.height = dialogView.getMeasuredHeight();
            mWindow.setAttributes(attr);
            mBottomDialog1.show();
        } else {
            mBottomDialog1.show();
        }

    }

    @Override
    public void onDestroy() {
        // Unregistering stops events reaching a destroyed fragment, and cancelling the timer keeps
        // onFinish from touching the toast after it has been dismissed.
        if (EventBus.getDefault().isRegistered(this)) {//加上判断
            EventBus.getDefault().unregister(this);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (easyToast != null) {
            easyToast.dismiss();
        }
        super.onDestroy();

    }

    /**
     * Delivered on the main thread, so the reload may touch views directly; only events with type
     * 1 trigger it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(MerchantExpandData data) {
        if (data.getType() == 1) {
            initMyData();
        }
    }

    /**
     * Reloads page 1 with no SN filter as a fresh load, like a pull-to-refresh but with no header
     * to finish. Errors are ignored, so after a failure the cleared list stays empty until the
     * next load.
     */
    private void initMyData() {
        page =1;
        list.clear();
        startsn = "";
        endsn = "";
        layout.setVisibility(View.GONE);
        Request.terminal_mylists(String.valueOf(id), String.valueOf(page), "1", "", "", "", new MStringCallback() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onSuccess(String result, int platform, int id, String msg) {
                setContent(result,true);
            }

        });
    }
}
