/*
 * Shows a paged list of goods orders for one id, loaded through Request.goodsorder_orderlists,
 * with pull-to-refresh and load-more on a SmartRefresh layout. Every response goes through
 * setContent, which appends its rows to the list shared with the adapter, keeps the page number
 * the server returned and shows the empty image when no rows remain. Tapping a row opens the order
 * detail, and coming back from it with result data reloads from page 1. The row button either
 * confirms receipt, removing the row two seconds later, or asks for a repeat purchase and then
 * opens the shop detail. initView must run before setId can load anything, because list stays null
 * until then.
 */
package com.daldanix.zhongtuoleague.my.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.beas.BaseFragment;
import com.daldanix.zhongtuoleague.home.material_purchas.shop.ShopDetailActivity;
import com.daldanix.zhongtuoleague.my.order.detail.MyOrderDetailActivity;
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;
import com.daldanix.zhongtuoleague.utils.toast_utils.DialogToast;
import com.daldanix.zhongtuoleague.utils.toast_utils.EasyToast;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends BaseFragment implements MyOrderFragmentAdapter.OnMyOrderFragmentListener {
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyView;
    private MyOrderFragmentAdapter myOrderFragmentAdapter;
    /**
     * id 0 means no id has been given yet. page is the value sent with the next request, and
     * setContent replaces it with the page the response reports.
     */
    private int id, page = 1;
    private List<MyOrderBean.GroupEntity> list;
    private DialogToast dialogToast;
    private EasyToast easyToast;
    /**
     * Request code for the detail screen, checked in onActivityResult.
     */
    private static final int ORDER_CODE = 1;

    public MyOrderFragment() {
    }

    public static MyOrderFragment newInstance() {
        Bundle args = new Bundle();
        MyOrderFragment fragment = new MyOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_my_order;
    }

    @Override
    protected void initView() {
        refreshLayout = bindView(R.id.fragment_my_order_refreshLayout);
        emptyView = bindView(R.id.fragment_my_order_emptyView);
        recyclerView = bindView(R.id.fragment_my_order_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        myOrderFragmentAdapter=new MyOrderFragmentAdapter(context);
        myOrderFragmentAdapter.setOnMyOrderFragmentListener(this);
        recyclerView.setAdapter(myOrderFragmentAdapter);
        dialogToast = new DialogToast(context, R.style.dialog);
        dialogToast.setCanceledOnTouchOutside(false);
        easyToast = new EasyToast(context, R.style.my_dialog);
        easyToast.setCanceledOnTouchOutside(false);
        // A non-null list is the sign that the view is ready. setId relies on it to decide whether
        // to load now or leave the load to initData.
        list = new ArrayList<>();

        /***刷新框架设置****/
        refreshLayout.setEnableHeaderTranslationContent(false);//没有内容随着数值变化，头被盖住
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Rows are cleared before the request goes out, so a failed refresh leaves the
                // list empty.
                page = 1;
                list.clear();
                myOrderFragmentAdapter.notifyDataSetChanged();
                Request.goodsorder_orderlists(String.valueOf(page), "", String.valueOf(id), new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        refreshlayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(String response, int pageNum, int id, String msg) {
                        setContent(response, true);
                        // Closes the refresh header after a 1000 ms delay instead of at once.
                        refreshlayout.finishRefresh(1000);
                    }
                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Sends page as setContent last stored it, with no increment here, so the page
                // reported by the server decides what load-more asks for. An empty page leaves
                // page unchanged, and the same page is requested again on the next load.
                Request.goodsorder_orderlists(String.valueOf(page), "", String.valueOf(id), new MStringCallback() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(String response, int pageNum, int id, String msg) {
                        setContent(response, false);
                        refreshLayout.finishLoadMore();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // Loads an id that arrived before the view existed. With id 0, nothing is requested.
        if (id != 0) setId(id);
    }

    /**
     * Switching id drops the rows and paging of the previous id before the first page is loaded.
     * An id that comes before the fragment has its view is kept and loaded in initData.
     */
    public void setId(int id) {
        this.id = id;
        page = 1;
        // Before initView the id and page are only stored, and initData performs the load.
        if (list == null) return;
        list.clear();
        myOrderFragmentAdapter.notifyDataSetChanged();
        init(page, "", id, true);
    }

    /**
     * Every caller passes "" as order_num. isInit is forwarded to setContent to decide whether the
     * adapter is reattached.
     */
    private void init(int page, String order_num, int id, boolean isInit) {
        Request.goodsorder_orderlists(String.valueOf(page), order_num, String.valueOf(id), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String response, int pageNum, int id, String msg) {
                setContent(response, isInit);
            }
        });
    }

    /**
     * Example: with 10 rows shown, a response holding 5 rows and page 3 gives 15 rows and page =
     * 3. A response with 0 rows changes neither list nor page, but still updates the empty image.
     */
    private void setContent(String response, boolean isInit) {
        MyOrderBean myOrderBean = JsonUtils.parse2Obj(response, MyOrderBean.class);
        List<MyOrderBean.GroupEntity> mylist = myOrderBean.getGroup();
        if (mylist.size() > 0) {
            if (list==null){
                list=mylist;
            }else {
                list.addAll(mylist);
            }
            myOrderFragmentAdapter.setList(list);
            myOrderFragmentAdapter.notifyDataSetChanged();
            // Only a non-empty response moves the page number.
            page = myOrderBean.getPage();
        }
        if (isInit) {
            // A first load sets the same adapter on the RecyclerView again, which makes it rebind
            // from scratch.
            recyclerView.setAdapter(myOrderFragmentAdapter);
        }
        // Checks the whole list, not the response, so earlier rows keep the empty image hidden.
        if (list.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnMyOrderFragmentItemClick(View view, int position) {
        //订单详情
        Intent intent=new Intent();
        // position indexes the same list the adapter binds from, so it points at the tapped row.
        intent.putExtra("order_id",list.get(position).getOrder_id());
        intent.setClass(context,MyOrderDetailActivity.class);
        startActivityForResult(intent,ORDER_CODE);
    }

    @Override
    public void OnMyOrderFragmentItemState(View view, int order, int send_out, int position) {
        // send_out 1 means shipped and leads to confirming receipt. 2 means completed and leads to
        // buying again. 0 and other values do nothing, and the adapter hides the button for 0.
        if (send_out!=0){
            if (1==send_out){
                //确认收货
                AlertDialog dialog = new AlertDialog.Builder(context).setTitle("是否确认收货")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sure(order,position);
                            }
                        }).create();
                // Only the two buttons close the dialog, so receipt is confirmed only by an
                // explicit choice.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }else if (2==send_out){
                //再次购买
                int goods_id=list.get(position).getGoods_id();
                // goods_id is read from the row now. The cover image is read from the same
                // position only when the request succeeds.
                again(goods_id,position);
            }
        }
    }

    /**
     * A successful buy-again response opens the shop detail page with goods_id and the row's cover
     * image. A failure shows the server message in dialogToast.
     */
    private void again(int goods_id, int position) {
        Request.goodsorder_buyAgain(String.valueOf(goods_id), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                dialogToast.show();
                dialogToast.setMessage(errorMessage);
            }

            @Override
            public void onSuccess(String response, int page, int id, String msg) {
                String img=list.get(position).getCover_img();
                Intent intent=new Intent();
                intent.putExtra("goods_id",goods_id);
                intent.putExtra("img",img);
                intent.setClass(context,ShopDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * order is the row's order_id, passed on by the adapter.
     */
    private void sure(int order, int position) {
        Request.goodsorder_receipt(String.valueOf(order), new MStringCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                dialogToast.show();
                dialogToast.setMessage(errorMessage);
            }

            @Override
            public void onSuccess(String response, int pageNum, int mId, String msg) {
                easyToast.show();
                easyToast.setMessage(msg);
                // Used only as a 2-second delay: onTick does nothing, and onFinish closes the
                // message and drops the row.
                new CountDownTimer(2000,1000){
                    @Override
                    public void onTick(long l) {
                    }
                    @Override
                    public void onFinish() {
                        easyToast.cancel();
                        // The row is removed from the list the adapter also holds, so
                        // notifyDataSetChanged is enough to update the screen.
                        MyOrderBean.GroupEntity m=list.get(position);
                        list.remove(m);
                        myOrderFragmentAdapter.notifyDataSetChanged();
                        if (list.size()>0){
                            emptyView.setVisibility(View.GONE);
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }.start();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs non-null result data and this request code. resultCode is not checked. The list is
        // reloaded from page 1 with isInit set.
        if (data!=null&&requestCode==ORDER_CODE){
            page = 1;
            if (list!=null){
                list.clear();
                myOrderFragmentAdapter.notifyDataSetChanged();
            }
            init(page, "", id, true);
        }
    }
}
