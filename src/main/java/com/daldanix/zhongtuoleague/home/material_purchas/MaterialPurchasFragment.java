/*
 * Shows one category's goods as a paged, pull-to-refresh list of cover images. The activity calls
 * setId, which resets paging and loads the first page. Pull to refresh reloads from page 1, and
 * load-more requests the page number last returned by the server. setContent parses each response,
 * appends the items to the shared list, and toggles the empty image. Tapping an item opens the
 * goods detail screen, and a result with data from that screen reloads the list.
 */
package com.daldanix.zhongtuoleague.home.material_purchas;

import android.content.Intent;
import android.os.Bundle;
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
import com.daldanix.zhongtuoleague.request.MStringCallback;
import com.daldanix.zhongtuoleague.request.Request;
import com.daldanix.zhongtuoleague.request.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class MaterialPurchasFragment extends BaseFragment implements MaterialPurchasFragmentAdapter.OnMaterialPurchasFragmentListener {

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView emptyView;
    private MaterialPurchasFragmentAdapter materialPurchasFragmentAdapter;

    /**
     * Every loaded page is appended to this list. The adapter holds the same reference, so
     * clearing it here also empties the adapter.
     */
    private List<MaterialPurchasFragmentBean.DataEntity> list;
    /**
     * Holds the page value from the last non-empty response, and load-more sends it as-is.
     */
    private int page = 1;
    /**
     * Category id, set through setId and sent with every goods request.
     */
    private int id;
    private static final int GO_CODE = 1;

    /**
     * The arguments bundle is empty, and the category arrives later through setId.
     */
    public static MaterialPurchasFragment newInstance() {
        Bundle args = new Bundle();
        MaterialPurchasFragment fragment = new MaterialPurchasFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_material_purchas;
    }


    @Override
    protected void initView() {
        refreshLayout = (RefreshLayout) bindView(R.id.fragment_material_purchas_refreshLayout);
        recyclerView = (RecyclerView) bindView(R.id.fragment_material_purchas_rv);
        emptyView = (ImageView) bindView(R.id.fragment_material_purchas_empty_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        materialPurchasFragmentAdapter = new MaterialPurchasFragmentAdapter(context);
        materialPurchasFragmentAdapter.setOnMaterialPurchasFragmentListener(this);
        recyclerView.setAdapter(materialPurchasFragmentAdapter);

        // Created here, so setId before initView finds it null and only skips the clear.
        list = new ArrayList<>();

        // Keeps the list content still while the refresh header is pulled down.
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Resets paging and clears the shared list, then notifies at once so the
                // RecyclerView does not keep views for removed items.
                page = 1;
                list.clear();
                materialPurchasFragmentAdapter.notifyDataSetChanged();
                // The callback's own id parameter shadows the field, but String.valueOf(id) is
                // evaluated outside it and sends the category id.
                Request.goods_lists(String.valueOf(id), String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int id, String err_msg) {
                        refreshlayout.finishRefresh(false);
                    }

                    @Override
                    public void onSuccess(String str, int resultCode, int total_page, String err_msg) {
                        setContent(str, true);
                        // The argument is a delay in milliseconds before the refresh header
                        // closes.
                        refreshlayout.finishRefresh(1000);
                    }

                });
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Request.goods_lists(String.valueOf(id), String.valueOf(page), new MStringCallback() {
                    @Override
                    public void onError(int id, String err_msg) {
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onSuccess(String str, int resultCode, int total_page, String err_msg) {
                        // false appends the page without re-setting the adapter, so the current
                        // scroll position is kept.
                        setContent(str, false);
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
     * The activity calls this on every page selection, so each tab switch reloads its category
     * from page 1.
     */
    public void setId(int id) {
        this.id = id;
        page = 1;
        if (list != null){
            list.clear();
        }
        init(id, page, true);
    }

    /**
     * Request failures are ignored here, so the list stays as it was.
     */
    private void init(int id, int page, final boolean isInit) {
        Request.goods_lists(String.valueOf(id), String.valueOf(page), new MStringCallback() {
            @Override
            public void onError(int id, String err_msg) {
            }

            @Override
            public void onSuccess(String str, int resultCode, int total_page, String err_msg) {
                setContent(str, isInit);
            }

        });
    }


    /**
     * Parses one page and merges it into the list. For example, if a first load returns 10 items
     * with page 2, the list holds 10 items, page becomes 2 and the empty image is hidden. An empty
     * page leaves both list and page unchanged.
     */
    private void setContent(String str, boolean isInit) {

        MaterialPurchasFragmentBean materialPurchasFragmentBean = JsonUtils.parse2Obj(str, MaterialPurchasFragmentBean.class);
        List<MaterialPurchasFragmentBean.DataEntity> mylist = materialPurchasFragmentBean.getData();

        if (mylist.size() > 0) {

            // This branch covers a response that arrives before initView has created the list.
            if (list == null) {
                list = mylist;
            } else {
                list.addAll(mylist);
            }

            if (materialPurchasFragmentAdapter != null) {
                materialPurchasFragmentAdapter.setList(list);
                materialPurchasFragmentAdapter.notifyDataSetChanged();
            }
            page = materialPurchasFragmentBean.getPage();
        }

        // The empty image depends on the whole accumulated list, so an empty later page keeps
        // earlier items visible.
        if (list.size() > 0 && emptyView != null) {
            emptyView.setVisibility(View.GONE);
        } else if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }

        // Re-setting the adapter on a fresh load makes the RecyclerView rebuild all its item
        // views.
        if (isInit) {
            recyclerView.setAdapter(materialPurchasFragmentAdapter);
        }

    }


    @Override
    public void OnMaterialPurchasFragmentItemClick(View view, int goods_id, String img) {

        // Only the goods id is passed to the detail screen.
        Intent intent = new Intent();
        intent.putExtra("goods_id", goods_id);
        intent.setClass(context, ShopDetailActivity.class);
        startActivityForResult(intent,GO_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when the detail screen returns an Intent, and it then starts
        // again from page 1.
        if (data != null){
            switch (requestCode){
                case GO_CODE:
                    page = 1;
                    if (list !=null){
                        list.clear();
                    }
                    init(id, page, true);
                    break;
            }
        }
    }
}
