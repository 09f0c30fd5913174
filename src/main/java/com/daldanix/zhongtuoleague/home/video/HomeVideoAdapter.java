/*
 * Binds a list of TypeFourBean to carousel cards, inflating item_home_video for each card and
 * filling in its title and cover. setList swaps the whole list and redraws every card; until it is
 * called the adapter reports zero items.
 */
package com.daldanix.zhongtuoleague.home.video;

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

/**
 * Cards of the home video carousel: cover image and title. Taps are handled by the carousel's
 * centre-item listener in TypeFourViewHolder.
 */
public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.MyViewHolder> {
    private Context context;
    private List<TypeFourBean> list;

    public HomeVideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is held, not copied, so later edits to it show only after another setList or notify
     * call.
     */
    public void setList(List<TypeFourBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_video, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.titleTv.setText(list.get(position).getTitle());
        String img_path = list.get(position).getImg_path();
        // Only the empty string skips loading. The holder may be recycled, so the pending request
        // from its last card is cancelled and the old image cleared; otherwise a stale cover could
        // appear.
        if (!"".equals(img_path)) {
            Picasso.with(context).load(img_path).into(holder.imageView);
        } else {
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleTv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_home_video_iv);
            titleTv = itemView.findViewById(R.id.item_home_video_title_tv);
        }
    }
}
