/*
 * Shows one list of TeamAddBean rows in one of two layouts, chosen for the whole list by the type
 * field rather than per item. setList and setType each replace their state and redraw every row.
 * getItemViewType gives the same type for every position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it by checking which holder class it got. Type 1 rows show a
 * name, a growth count and a progress bar; type 2 rows show a name, a time and an avatar.
 */
package com.daldanix.zhongtuoleague.tribe.all.team;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.main.bottom.GlideUtils;

import java.util.List;

public class TeamAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Single view type shared by every row; starts at 1, matching ITEM_TYPE, and changes only
     * through setType.
     */
    private int type = 1;
    private static final int ITEM_TYPE = 1;
    private static final int ITEM2_TYPE = 2;
    private List<TeamAddBean> list;
    private Context context;

    public TeamAddAdapter(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list reference, so edits the caller makes to that list appear on the next
     * bind.
     */
    public void setList(List<TeamAddBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case ITEM_TYPE:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_team_add,parent,false));
            case ITEM2_TYPE:
                return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_my_add,parent,false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class stands for the type: MyViewHolder came from item_team_add, and any
        // other holder is cast to MyViewHolder1 from item_my_add. For type 1 rows, percentage must
        // be a whole-number string such as "40", because it is parsed straight into the progress
        // value.
        if(holder instanceof MyViewHolder){
            ((MyViewHolder) holder).nameTv.setText(list.get(position).getNickname());
            ((MyViewHolder) holder).bodyTv.setText("团队拓展" + list.get(position).getAdd_num() + "人");
            ((MyViewHolder) holder).progressBar.setProgress(Integer.parseInt(list.get(position).getPercentage()));
        }else {
            ((MyViewHolder1) holder).nameTv.setText(list.get(position).getNickname());
            ((MyViewHolder1) holder).timeTv.setText(list.get(position).getCreate_time());
            // The avatar URL goes through GlideUtils.loadImageRound into the head ImageView, with
            // 5 as the last argument.
            GlideUtils.loadImageRound(context,list.get(position).getAvatar(),((MyViewHolder1) holder).headIv , 5);
        }

    }

    @Override
    public int getItemCount() {
        // A list that has not been set counts as empty, so the adapter can be attached before any
        // data arrives.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, so a setType call redraws all rows in the other
        // layout.
        return type;
    }

    /**
     * Holder for type 1 rows built from item_team_add.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView nameTv;
        private TextView bodyTv;
        private ProgressBar progressBar;

        MyViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_team_add_name_tv);
            bodyTv = itemView.findViewById(R.id.item_team_add_body_tv);
            progressBar = itemView.findViewById(R.id.item_team_add_progressBar);
        }
    }

    /**
     * Holder for type 2 rows built from item_my_add.
     */
    private class MyViewHolder1 extends RecyclerView.ViewHolder{
        private TextView nameTv;
        private TextView timeTv;
        private ImageView headIv;

        MyViewHolder1(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_my_add_name_tv);
            timeTv = itemView.findViewById(R.id.item_my_add_time_tv);
            headIv = itemView.findViewById(R.id.item_my_add_head_iv);
        }
    }
}
