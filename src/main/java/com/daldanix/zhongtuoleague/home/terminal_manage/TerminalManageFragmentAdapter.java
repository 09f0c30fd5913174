/*
 * Binds a list of terminal records to RecyclerView rows, showing name, SN, a status icon, a
 * signing icon, body text and merchant number for each. setList stores the list, rebuilds the
 * static isSelected map with one false entry per index, then triggers a full rebind; getItemCount
 * returns 0 until that first call. Each bind reads isSelected to pick the row background and wires
 * three click targets (the whole row, the operation area and the content area) to the matching
 * method of the registered OnItemClickLitener, passing the position the row was bound at.
 * setMargins is a standalone helper that shares no state with the adapter.
 */
package com.daldanix.zhongtuoleague.home.terminal_manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;

import java.util.HashMap;
import java.util.List;

public class TerminalManageFragmentAdapter extends RecyclerView.Adapter<TerminalManageFragmentAdapter.MyViewHolder> {

    private List<TerminalManageFragmentBean.GroupEntity> list;
    private Context context;
    private OnItemClickLitener onItemClickLitener;

    /**
     * Callbacks for the three click targets of a row; each receives the clicked view and the
     * adapter position that row was bound at.
     */
    public interface OnItemClickLitener{
        void onItemClick(View v,int position);
        void onItemOperationClick(View v,int position);
        void onItemDialogClick(View v,int position);
    }
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    /**
     * The list must be non-null, because init reads its size before it is stored. isSelected is
     * rebuilt first so that, when notifyDataSetChanged rebinds rows, every index of the new list
     * already has an entry.
     */
    public void setList(List<TerminalManageFragmentBean.GroupEntity> list) {
        init(list);
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Static, so one map is shared by every instance of this adapter and any code can read or flip
     * an entry; true gives that row the iv10 background on its next bind, false the iv12 one.
     */
    public static HashMap<Integer, Boolean> isSelected;
    /**
     * Replaces the map rather than clearing it; for a 3-item list it ends as {0=false, 1=false,
     * 2=false}.
     */
    private void init(List<TerminalManageFragmentBean.GroupEntity> datas) {
        isSelected = new HashMap<Integer, Boolean>();
        for (int i = 0; i < datas.size(); i++) {
            isSelected.put(i, false);
        }
    }

    public TerminalManageFragmentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_terminal_manage_fragment, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The listener field is read at click time, so a listener set after binding still receives
        // clicks; position is the value captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickLitener!=null){
                    onItemClickLitener.onItemClick(view,position);
                }
            }
        });  //更换终端背景
        // Skipped while the map has never been built, which leaves the background from the layout
        // or from whatever row this holder showed before.
        if (null != isSelected) {
            if (isSelected.get(position) == true) {
                //item点击效果
                holder.layout.setBackgroundResource(R.drawable.item_terminal_manage_fragment_iv10);
            } else {
                //item点击效果
                holder.layout.setBackgroundResource(R.drawable.item_terminal_manage_fragment_iv12);
            }
        }

        holder.nameTv.setText(list.get(position).getGoods_name());
        holder.snTv.setText("SN：" + list.get(position).getSn());
        String status = list.get(position).getStatus();
        //判断启用状态
        if ("已激活".equals(status)){
            // Only the three status strings are matched. For any other status the clickable flag
            // is not set here and the icon is cleared.
            holder.itemView.setClickable(true);
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv4).into(holder.imageView);
        }else if ("未激活".equals(status)){
            holder.itemView.setClickable(true);
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv3).into(holder.imageView);
        }else if ("更换中".equals(status)){
            holder.itemView.setClickable(false);
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv5).into(holder.imageView);
        }else {
            // Cancelling first stops an icon load started for an earlier row bound to this
            // recycled holder from landing after the image is cleared.
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        //判断商户签约情况
        String is_enjoy = list.get(position).getIs_enjoy();
        // Values other than "1", "2" and "3" leave contentIv as it is.
        if ("1".equals(is_enjoy)){
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv6).into(holder.contentIv);
        }else if ("2".equals(is_enjoy)){
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv7).into(holder.contentIv);
        }else if ("3".equals(is_enjoy)){
            Picasso.with(context).load(R.drawable.item_terminal_manage_fragment_iv8).into(holder.contentIv);
        }
        holder.contentTv.setText(list.get(position).getBody());
        holder.merchantNumberTv.setText("商户编号：" + list.get(position).getMerchant_number());
        holder.operationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickLitener!=null){
                    onItemClickLitener.onItemOperationClick(view,position);
                }
            }
        });
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickLitener!=null){
                    onItemClickLitener.onItemDialogClick(view,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null until setList runs, so the list shows no rows before the first data arrives.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks each child view up once per holder so binding does not search the view hierarchy every
     * time.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout layout,operationLayout;
        private TextView nameTv,snTv,contentTv,merchantNumberTv;
        private ImageView imageView,contentIv;
        private LinearLayout contentLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.item_terminal_manage_fragment_layout);
            operationLayout = itemView.findViewById(R.id.item_terminal_manage_fragment_layout1);
            nameTv = itemView.findViewById(R.id.item_terminal_manage_fragment_name_tv);
            snTv = itemView.findViewById(R.id.item_terminal_manage_fragment_sn_tv);
            imageView = itemView.findViewById(R.id.item_terminal_manage_fragment_iv);
            contentIv = itemView.findViewById(R.id.item_terminal_manage_fragment_content_iv);
            contentTv = itemView.findViewById(R.id.item_terminal_manage_fragment_content_tv);
            contentLayout = itemView.findViewById(R.id.item_terminal_manage_fragment_content_layout);
            merchantNumberTv = itemView.findViewById(R.id.item_terminal_manage_fragment_merchant_number_tv);
        }
    }

    //动态修改布局参数(设置margin left/topmargin等)的方法中，LayoutParams可能有多种类型(LinearLayout.LayoutParams等)
    // 而实际用到的是LinearLayout.LayoutParams子类中属于MarginLayoutParams的部分，所以可以统一用marginLayoutParams进行处理
    public static void setMargins (View v, int l, int t, int r, int b) {
        // Layout params of any other type are left unchanged and no layout is requested.
        // requestLayout is needed because editing the margins on the existing params object does
        // not by itself schedule a new measure and layout pass.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
