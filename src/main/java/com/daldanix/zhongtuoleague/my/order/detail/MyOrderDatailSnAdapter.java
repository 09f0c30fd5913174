/*
 * Binds a list of group entries from MyOrderDatailSnBean into rows of item_my_order_datail_sn.
 * Each row shows the goods class name and the SN. The list is swapped wholesale through setList,
 * and a null list renders no rows.
 */
package com.daldanix.zhongtuoleague.my.order.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class MyOrderDatailSnAdapter extends RecyclerView.Adapter<MyOrderDatailSnAdapter.MyViewHolder> {
    private Context context;
    private List<MyOrderDatailSnBean.GroupEntity> list;
    /**
     * Replaces the list reference without copying it and redraws every row; the caller's later
     * edits to that list show on the next bind.
     */
    public void setList(List<MyOrderDatailSnBean.GroupEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    public MyOrderDatailSnAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_order_datail_sn,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.nameTv.setText(list.get(position).getGoodsclass_name());
        // The SN is prefixed with "SN" and a full-width colon, e.g. "SN：" followed by the value.
        holder.snTv.setText("SN："+list.get(position).getSn());

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached or queried before
        // setList runs.
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the two TextViews looked up once per inflated row, so binding only sets text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView nameTv,snTv;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.item_my_order_datail_sn_name_tv);
            snTv = (TextView) itemView.findViewById(R.id.item_my_order_datail_sn_sn_tv);
        }
    }
}
