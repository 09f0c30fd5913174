/*
 * Binds HelpCenterBean categories to item_help_center rows, showing each name and a divider line
 * below every row but the last. A row tap reports the category id through OnHelpCenterListener.
 * The id travels in the row view's tag: onBindViewHolder stores it, and the one click listener
 * made per view in onCreateViewHolder reads it at tap time, so recycled rows report their current
 * item. setList swaps the whole list and redraws every row.
 */
package com.daldanix.zhongtuoleague.home.help_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class HelpCenterAdapter extends RecyclerView.Adapter<HelpCenterAdapter.MyViewHolder> {
    private Context context;
    private List<HelpCenterBean> list;
    private OnHelpCenterListener onHelpCenterListener;

    public void setList(List<HelpCenterBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnHelpCenterListener(OnHelpCenterListener onHelpCenterListener){
        this.onHelpCenterListener =onHelpCenterListener;
    }

    public HelpCenterAdapter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // Inflated against the parent for layout params, but not attached, since RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_help_center, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        // Set once per created view rather than on every bind; the tag supplies the current id.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHelpCenterListener != null) {
                    // Unboxes the Integer tag written by onBindViewHolder.
                    onHelpCenterListener.OnHelpCenterItemClick(v,(int)v.getTag());
                }
            }
        });
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // The tag is rewritten on every bind, keeping it in step when the holder is reused.
        holder.itemView.setTag(list.get(position).getHelp_class_id());
        holder.nameTv.setText(list.get(position).getHelp_class_name());

        // With 3 items, positions 0 and 1 show the line and position 2 hides it. The else branch
        // is needed because a recycled holder keeps its last visibility.
        if(position==list.size()-1){
            holder.lineTv.setVisibility(View.GONE);
        }else{
            holder.lineTv.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public int getItemCount() {

        // Zero rows until setList is called, so binding never runs on a null list.
        return list != null ? list.size() : 0;

    }

    /**
     * Implemented by HelpCenterActivity to open the tapped category.
     */
    public interface OnHelpCenterListener {
        void OnHelpCenterItemClick(View v, int help_class_id);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;

        private TextView lineTv;

        public MyViewHolder(View itemView) {
            super(itemView);

            lineTv = itemView.findViewById(R.id.item_help_center_line);
            nameTv = itemView.findViewById(R.id.item_help_center_name_tv);
        }
    }

}
