/*
 * Shows the options of one group as text cells and keeps their selection state in each entry's
 * is_selected flag, where "1" means selected and anything else means not selected.
 * MultipleProvider builds one of these per row, calls setSingleSelect or setMoreSelect on a click,
 * and reads getCurrentSelect and getHideKey around it. Both select methods change the entries in
 * place and then redraw the whole list.
 */
package com.daldanix.zhongtuoleague.utils.select;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class MsItemAdapter extends BaseQuickAdapter<MyMsBean.ValueEntity,BaseViewHolder> {

    public MsItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyMsBean.ValueEntity item) {
        TextView screenTv = helper.getView(R.id.item_ms1_tv);
        screenTv.setText(item.getName());
        // A selected cell gets the selected state and the orange text colour; every other cell
        // reverts to grey, since cells are reused.
        if("1".equals(item.getIs_selected())){
            screenTv.setSelected(true);
            screenTv.setTextColor(Color.parseColor("#FF5F31"));
        }else{
            screenTv.setSelected(false);
            screenTv.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Multi-select mode: flips only the clicked entry, so "1" becomes "0" and any other value
     * becomes "1"; other entries stay as they are.
     */
    public void setMoreSelect(int position){
        MyMsBean.ValueEntity group = mData.get(position);
        if("1".equals(group.getIs_selected())){
            group.setIs_selected("0");
        }else{
            group.setIs_selected("1");
        }
        notifyDataSetChanged();
    }

    /**
     * Single-select mode: with entries ["0","1","0"] and position 2, index 2 flips to "1" and
     * indexes 0 and 1 are set to "0", giving ["0","0","1"].
     */
    public void setSingleSelect(int position){
        for (int i=0;i<mData.size();i++){
            MyMsBean.ValueEntity group = mData.get(i);
            if(i==position){
                if("1".equals(group.getIs_selected())){
                    group.setIs_selected("0");
                }else{
                    group.setIs_selected("1");
                }
            }else{
                group.setIs_selected("0");
            }
        }
        notifyDataSetChanged();
    }
    public List<String> getHideKey(int position){
        MyMsBean.ValueEntity group = mData.get(position);
        List<String> hide_key = group.getHide_key();
        return hide_key;
    }
    /**
     * Returns the index of the first entry marked "1"; with none selected, or an empty list, it
     * returns 0, the same value as when the first entry is selected.
     */
    public int getCurrentSelect(){
        int currentSelect = 0;
        if (mData!=null&&mData.size()>0) {
            for (int i = 0; i < mData.size(); i++) {
                MyMsBean.ValueEntity content = mData.get(i);
                if(content.getIs_selected().equals("1")){
                    currentSelect = i;
                    break;
                }
            }
        }
        return currentSelect;
    }
}
