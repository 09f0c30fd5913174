/*
 * Hosts a list of groups of selectable options as rows of a multi-type list adapter, with every
 * row drawn by one MultipleProvider. The adapter registers itself as the provider's click listener
 * and forwards each option click to whatever ItemListener the screen has set, so callers see
 * clicks from every row through one callback.
 */
package com.daldanix.zhongtuoleague.utils.select;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.daldanix.zhongtuoleague.utils.select.impl.ItemListener;

import java.util.List;

public class MsAdapter extends MultipleItemRvAdapter<MyMsBean, BaseViewHolder> implements ItemListener {

    private List<MyMsBean> baseList = getData();

    public ItemListener mOnClickItemListener;

    public MsAdapter(@Nullable List<MyMsBean> data) {
        super(data);
        // The library expects this call once the data is in place; it sets up the provider
        // delegate and runs registerItemProvider below.
        finishInitialize();
    }

    @Override
    protected int getViewType(MyMsBean msDemoBean) {
        // Every group maps to view type 0, the value MultipleProvider.viewType returns, so all
        // rows use that provider.
        return 0;
    }

    @Override
    public void registerItemProvider() {
        MultipleProvider multipleProvider = new MultipleProvider();
        // The provider reports clicks back to this adapter, which relays them in onItemClick if a
        // listener is set.
        multipleProvider.setOnClickItemListener(this);
        mProviderDelegate.registerProvider(multipleProvider);
    }

    @Override
    public void onItemClick( MyMsBean.ValueEntity data,int oldSelectPosition,int position,int childPosition,MyMsBean datas) {
        if (mOnClickItemListener != null) {
            mOnClickItemListener.onItemClick(data,oldSelectPosition,position,childPosition,datas);
        }
    }

    public void setOnClickItemListener(ItemListener mOnClickItemListener) {
        this.mOnClickItemListener = mOnClickItemListener;
    }
}
