/*
 * Draws one group row: a title, a three-column grid of the group's options in a fresh
 * MsItemAdapter, and a divider line. A click on an option first records the old selection, then
 * updates the inner adapter in single or multi mode depending on the group's is_single flag, and
 * finally reports the clicked option with both row and cell positions to the listener set by
 * MsAdapter.
 */
package com.daldanix.zhongtuoleague.utils.select;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.utils.select.impl.ItemListener;

import java.util.List;

public class MultipleProvider extends BaseItemProvider<MyMsBean, BaseViewHolder> {

    public ItemListener mOnClickItemListener;

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_ms2;
    }

    @Override
    public void convert(BaseViewHolder helper, MyMsBean data, int position) {
        helper.setText(R.id.item_ms2_tv, data.getName());

        RecyclerView recyclerView = helper.getView(R.id.item_ms2_rv);
        // A new layout manager and inner adapter are built on every bind, so the selection drawn
        // always comes from the entries in the group data.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        MsItemAdapter msItemAdapter = new MsItemAdapter(R.layout.item_ms1);
        msItemAdapter.addData(data.getValue());
        recyclerView.setAdapter(msItemAdapter);
        msItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int clickPosition) {
                // Read before the selection changes, so the listener gets the index that was
                // selected before this click.
                int oldSelectPosition = msItemAdapter.getCurrentSelect();
                if("1".equals(data.getIs_single())){
                    // In single mode a click on the already selected option does nothing, so the
                    // group always keeps one selection once it has one; otherwise setSingleSelect
                    // turns the clicked option on.
                    if(!msItemAdapter.getData().get(clickPosition).getIs_selected().equals("1")){
                        msItemAdapter.setSingleSelect(clickPosition);
                    }
                }else{
                    msItemAdapter.setMoreSelect(clickPosition);
                }
                List<String> list = msItemAdapter.getHideKey(clickPosition);
                for(int i=0;i<list.size();i++){
                    Log.d("3333333",""+list.get(i));
                }
                if(mOnClickItemListener!=null) {
                    // position is the row index captured when this row was bound, and
                    // clickPosition is the option index inside that row.
                    mOnClickItemListener.onItemClick(data.getValue().get(clickPosition),oldSelectPosition,position,clickPosition,data);
                }
            }
        });

        TextView lineTv = helper.getView(R.id.item_ms2_line_tv);
        // Only the last row hides its divider line; for a list of 3 groups, row 2 hides it and
        // rows 0 and 1 show it.
        if(position==mData.size()-1){
            lineTv.setVisibility(View.GONE);
        }else{
            lineTv.setVisibility(View.VISIBLE);
        }

    }
    public void setOnClickItemListener(ItemListener mOnClickItemListener){
        this.mOnClickItemListener = mOnClickItemListener;
    }
}
