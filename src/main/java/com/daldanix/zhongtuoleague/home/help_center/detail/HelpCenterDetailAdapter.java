/*
 * Binds the related-article ListEntity items of HelpCenterDetailBean to item_help_center_detail
 * rows showing each title. A row tap reports that item's help_id through
 * OnHelpCenterDetailListener. Unlike HelpCenterAdapter, the click listener is set on every bind
 * and captures the bound position, not a tag. setList replaces the whole list and redraws every
 * row.
 */
package com.daldanix.zhongtuoleague.home.help_center.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class HelpCenterDetailAdapter extends RecyclerView.Adapter<HelpCenterDetailAdapter.MyViewHolder> {
    private Context context;
    private List<HelpCenterDetailBean.ListEntity> list;
    private OnHelpCenterDetailListener onHelpCenterDetailListener;

    public void setOnHelpCenterDetailListener(OnHelpCenterDetailListener onHelpCenterDetailListener){
        this.onHelpCenterDetailListener = onHelpCenterDetailListener;
    }

    public void setList(List<HelpCenterDetailBean.ListEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public HelpCenterDetailAdapter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // Inflated against the parent for layout params, but not attached, since RecyclerView adds
        // the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_help_center_detail, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.nameTv.setText(list.get(position).getTitle());

        // Each bind replaces the previous listener on a reused itemView, so a tap reports the item
        // bound last. The captured position reads from whatever list is current when the tap
        // happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onHelpCenterDetailListener!=null){
                    onHelpCenterDetailListener.OnHelpCenterDetailItemClick(v,list.get(position).getHelp_id());
                }
            }
        });


    }


    @Override
    public int getItemCount() {

        // Zero rows until setList is called, so binding never runs on a null list.
        return list != null ? list.size() : 0;

    }

    /**
     * Implemented by HelpCenterDetailActivity, which loads the tapped article into the same
     * screen.
     */
    public interface OnHelpCenterDetailListener {
        void OnHelpCenterDetailItemClick(View view, int help_id);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;


        public MyViewHolder(View itemView) {
            super(itemView);

            nameTv = itemView.findViewById(R.id.item_help_center_detail_name_tv);
        }
    }

}
