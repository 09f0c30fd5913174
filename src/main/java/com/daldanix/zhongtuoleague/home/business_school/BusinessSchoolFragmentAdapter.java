/*
 * Binds BusinessSchoolFragmentBean.GroupEntity rows to the item layout, showing the time, the
 * title and a Picasso-loaded image. Row taps are forwarded as content, type and id to an
 * OnBSFListener. The list shown is the object passed to setList, not a copy, so changes the owner
 * makes appear after the next notify. With no list set, the adapter reports zero items.
 */
package com.daldanix.zhongtuoleague.home.business_school;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class BusinessSchoolFragmentAdapter extends RecyclerView.Adapter<BusinessSchoolFragmentAdapter.MyViewHolder> {
    private Context context;
    private List<BusinessSchoolFragmentBean.GroupEntity> list;
    private OnBSFListener onBSFListener;

    public void setOnBSFListener(OnBSFListener onBSFListener) {
        this.onBSFListener = onBSFListener;
    }

    /**
     * Stores the reference and redraws every row.
     */
    public void setList(List<BusinessSchoolFragmentBean.GroupEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public BusinessSchoolFragmentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_business_school_fragment, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv, timeTv;
        private ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_business_school_fragment_iv);
            titleTv = itemView.findViewById(R.id.item_business_school_fragment_title_tv);
            timeTv = itemView.findViewById(R.id.item_business_school_fragment_time_tv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.timeTv.setText(list.get(position).getCreate_time());
        holder.titleTv.setText(list.get(position).getTitle());
        // An empty URL cancels any load still pending for this recycled ImageView and clears it,
        // so the previous row's picture does not appear.
        if (!"".equals(list.get(position).getUrl())) {
            Picasso.with(context).load(list.get(position).getUrl()).into(holder.imageView);
        } else {
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        // position is captured at bind time, so a click reads whatever row sits at that index when
        // tapped; nothing is sent while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBSFListener != null) {
                    onBSFListener.OnBSFItemClick(v, list.get(position).getContent(), list.get(position).getType(), list.get(position).getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero before setList is called, so the RecyclerView can be attached first.
        return list != null ? list.size() : 0;
    }

    public interface OnBSFListener {
        void OnBSFItemClick(View view, String content, String type, String id);
    }
}
