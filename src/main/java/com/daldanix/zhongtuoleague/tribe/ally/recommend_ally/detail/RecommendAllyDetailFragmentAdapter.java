/*
 * Draws item_recommend_ally_detail rows, one per entry in the list it is given.
 */
package com.daldanix.zhongtuoleague.tribe.ally.recommend_ally.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class RecommendAllyDetailFragmentAdapter extends RecyclerView.Adapter<RecommendAllyDetailFragmentAdapter.MyViewHolder> {

    private Context context;
    private List<RecommendAllyDetailBean> list;

    public void setList(List<RecommendAllyDetailBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public RecommendAllyDetailFragmentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_ally_detail, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Row contents come from fixed strings, not from the list entries. Only position 1 sets
        // its two text views; other positions keep the inflated text or whatever an earlier bind
        // left.
        if (position == 1) {
            holder.textView1.setText("交易总额150万元");
            holder.textView2.setText("POS交易30万元，MPOS交易120万元");
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the only thing taken from the list; a null list gives zero rows.
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the row's two text views, found once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView1, textView2;

        public MyViewHolder(View itemView) {
            super(itemView);
            textView1 = itemView.findViewById(R.id.item_recommend_ally_detail_tv1);
            textView2 = itemView.findViewById(R.id.item_recommend_ally_detail_tv2);
        }
    }
}
