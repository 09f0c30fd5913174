/*
 * Binds help entries to item_help_center_next rows and reports row taps to a listener. setList
 * replaces the whole list and redraws every row. onBindViewHolder stores each entry's help_id as
 * the row view's tag, and the click listener attached in onCreateViewHolder reads that tag back at
 * click time, so a recycled row reports the entry it currently shows. The divider view is hidden
 * only on the last row.
 */
package com.daldanix.zhongtuoleague.home.help_center.help_center_next;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class HelpCenterNextAdapter extends RecyclerView.Adapter<HelpCenterNextAdapter.MyViewHolder> {

    /**
     * Null until setList is called; getItemCount counts null as zero rows, so the adapter can be
     * attached before data arrives.
     */
    private List<HelpCenterNextBean> list;
    private Context context;

    public void setList(List<HelpCenterNextBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public interface OnHelpCenterNextListener {
        void OnHelpCenterNextItemClick(View view, int help_id);
    }

    /**
     * Optional; taps are dropped while it is null.
     */
    private OnHelpCenterNextListener onHelpCenterNextListener;

    public void setOnHelpCenterNextListener(OnHelpCenterNextListener onHelpCenterNextListener) {
        this.onHelpCenterNextListener = onHelpCenterNextListener;
    }

    public HelpCenterNextAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public HelpCenterNextAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_help_center_next, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // Created once per holder, so the listener reads the tag when clicked instead of capturing
        // a position; the cast expects the Integer tag set in onBindViewHolder.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHelpCenterNextListener != null) {
                    onHelpCenterNextListener.OnHelpCenterNextItemClick(v, (int) v.getTag());
                }
            }
        });
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HelpCenterNextAdapter.MyViewHolder holder, int position) {
        // Set on every bind because the same view is reused for other positions.
        holder.itemView.setTag(list.get(position).getHelp_id());
        holder.nameTv.setText(list.get(position).getTitle());
        // With 3 entries, positions 0 and 1 show the divider and position 2 hides it; both
        // branches are needed because a recycled view can carry the other state.
        if (position == list.size()-1){
            holder.lineTv.setVisibility(View.GONE);
        }else {
            holder.lineTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private TextView lineTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            lineTv = itemView.findViewById(R.id.item_help_center_next_line);
            nameTv = itemView.findViewById(R.id.item_help_center_next_name_tv);
        }
    }
}
