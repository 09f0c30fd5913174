/*
 * Draws a list of ChildEntity rows, each showing a name and a separator line that is hidden on the
 * last row. Row clicks reach a single listener as list positions. The click handler is attached
 * once for each inflated view. It reads the position from the view's tag, which onBindViewHolder
 * rewrites on every bind, so a recycled view reports the row it currently shows.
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

public class SelectMerchantTypeAdapter extends RecyclerView.Adapter<SelectMerchantTypeAdapter.MyViewHolder> {

    private Context context;
    /**
     * Null until setList is called, and getItemCount returns 0 in that state.
     */
    private List<BusinessScopeBean.ChildEntity> list;
    private OnSelectMerchantTypeListener onSelectMerchantTypeListener;

    public void setOnSelectMerchantTypeListener(OnSelectMerchantTypeListener onSelectMerchantTypeListener) {
        this.onSelectMerchantTypeListener = onSelectMerchantTypeListener;
    }

    public SelectMerchantTypeAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<BusinessScopeBean.ChildEntity> list) {
        this.list = list;
        // Redraws every row, since the new list is not compared with the old one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_select_merchant_type, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // Created once for each inflated view, not for each bind, so the position must come from
        // the tag and not from a captured variable.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no listener has been set, the click is ignored.
                if (onSelectMerchantTypeListener != null) {
                    onSelectMerchantTypeListener.OnSelectMerchantTypeItemClick(v, (Integer) v.getTag());
                }
            }
        });
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        // Rewritten on every bind so the click handler in onCreateViewHolder reads the row's
        // current position.
        myViewHolder.itemView.setTag(i);

        // With 4 items, position 3 hides the line and positions 0 to 2 show it. Both branches are
        // needed because a recycled holder keeps the visibility from its last bind.
        if (i==(list.size()-1)){
            myViewHolder.lineTv.setVisibility(View.GONE);
        }else {
            myViewHolder.lineTv.setVisibility(View.VISIBLE);
        }

        myViewHolder.nameTv.setText(list.get(i).getName());
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView nameTv;
        private TextView lineTv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.item_select_merchant_type_name_tv);
            lineTv = itemView.findViewById(R.id.item_select_merchant_type_line_tv);

        }
    }

    public interface OnSelectMerchantTypeListener {
        void OnSelectMerchantTypeItemClick(View view, int position);
    }
}
