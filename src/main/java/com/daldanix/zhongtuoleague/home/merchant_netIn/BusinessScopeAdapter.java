/*
 * Adapts a list of business-scope entries into a RecyclerView, with one row per entry showing its
 * name and a divider line that is hidden on the last row. Each row is tagged with its adapter
 * position at bind time. A single click listener, set when the holder is created, reads that tag
 * back and reports the clicked position to an optional listener. Callers supply data through
 * setList, which redraws every row.
 */
package com.daldanix.zhongtuoleague.home.merchant_netIn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class BusinessScopeAdapter extends RecyclerView.Adapter<BusinessScopeAdapter.MyViewHolder> {
    private Context context;
    private OnBusinessScopeListener onBusinessScopeListener;

    /**
     * Replaces the whole list and forces a full rebind; a null list makes the adapter report zero
     * rows.
     */
    public void setList(List<BusinessScopeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private List<BusinessScopeBean> list;

    public void setOnBusinessScopeListener(OnBusinessScopeListener onBusinessScopeListener) {
        this.onBusinessScopeListener = onBusinessScopeListener;
    }

    public BusinessScopeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public BusinessScopeAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_business_scope, parent, false);
        final MyViewHolder myViewHolder = new MyViewHolder(view);
        // The listener is attached once per inflated view, not on each bind, so the position must
        // come from the tag written in onBindViewHolder rather than from a captured variable.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBusinessScopeListener!=null){
                    onBusinessScopeListener.OnBusinessScopeItemClick(view, ((Integer) view.getTag()).intValue());
                }
            }
        });
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessScopeAdapter.MyViewHolder holder, final int position) {
        // Stores the position as a boxed Integer, which the click handler unboxes; a recycled view
        // carries the tag of its latest bind.
        holder.itemView.setTag(position);
        // Example: with 3 entries, positions 0 and 1 show the divider and position 2 hides it.
        // VISIBLE is set explicitly because a recycled holder may have been hidden earlier.
        if (position==list.size()-1){
            holder.lineTv.setVisibility(View.GONE);
        }else {
            holder.lineTv.setVisibility(View.VISIBLE);
        }

        holder.nameTv.setText(list.get(position).getName());

    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv,lineTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_business_scope_name_tv);
            lineTv = itemView.findViewById(R.id.item_business_scope_line_tv);
        }
    }

    /**
     * Receives the clicked row view and its position in the current list.
     */
    public interface OnBusinessScopeListener {
        void OnBusinessScopeItemClick(View view, int position);
    }
}
