/*
 * Feeds a RecyclerView with one header row, one row per AllyBean and an optional footer row.
 * getItemViewType splits positions by count: position 0 is the header, positions at or past the
 * list size plus one are footers when footCount is nonzero, and the rest are body rows whose list
 * index is position minus one. The header shows the two monthly strings passed to setNum, body
 * rows show avatar, nickname, a counts line and a badge, and the footer shows the list size.
 * Header and row clicks go to the OnAllyListener when one is set, and every setter that changes
 * shown data calls notifyDataSetChanged so all rows rebind.
 */
package com.daldanix.zhongtuoleague.tribe.ally;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class AllyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context                         context;
    private List<AllyBean>                  list;
    private OnAllyListener                  onAllyListener;
    private static final int                HEAD_TYPE                = 1;
    private static final int                BODY_TYPE                = 2;
    private static final int                FOOT_TYPE                = 3;
    /**
     * Number of header rows ahead of the body; onBindViewHolder writes the offset as the literal
     * position - 1, so the two must stay in step.
     */
    private int                             headCount                = 1;
    /**
     * Zero means no footer row; getItemCount adds this value directly, so 2 would make two rows
     * that both bind as footers.
     */
    private int                             footCount                = 0;
    /**
     * Header texts start empty and are replaced by setNum once the totals request answers.
     */
    private String                          month_transaction        = "";
    private String                          month_activation        = "";

    public AllyAdapter(Context mContext) {
        this.context = mContext;
    }


    public void setFootCount(int pFootCount) {
        this.footCount = pFootCount;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object, so the fragment can edit entries in place and call
     * notifyDataSetChanged; a null list counts as zero body rows in getBodySize.
     */
    public void setList(List<AllyBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setNum(String month_transaction, String month_activation) {
        this.month_transaction = month_transaction;
        this.month_activation = month_activation;
        notifyDataSetChanged();
    }

    public void setOnAllyListener(OnAllyListener onAllyListener) {
        this.onAllyListener = onAllyListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the three constants, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case HEAD_TYPE:
                View firstView = LayoutInflater.from(context).inflate(R.layout.item_ally_head, parent, false);
                holder = new HeadViewHolder(firstView);
                break;
            case BODY_TYPE:
                View secondView = LayoutInflater.from(context).inflate(R.layout.item_ally, parent, false);
                holder = new MyViewHolder(secondView);
                break;
            case FOOT_TYPE:
                View thirdView = LayoutInflater.from(context).inflate(R.layout.item_ally_foot, parent, false);
                holder = new FootViewHolder(thirdView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAllyListener != null) {
                        onAllyListener.OnAllyMonthClick();
                    }
                }
            });
            ((HeadViewHolder) holder).monthTransactionTv.setText(month_transaction);
            ((HeadViewHolder) holder).merchantNumTv.setText(month_activation);
        } else if (holder instanceof MyViewHolder) {
            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAllyListener != null) {
                        // Turns the adapter position into a list index, for example the first body
                        // row at position 1 reports index 0; the position is the one captured at
                        // bind time.
                        onAllyListener.OnAllyItenClick(view, position - 1);
                    }
                }
            });
            // An empty avatar skips the network load and shows the default drawable instead.
            if (!"".equals(list.get(position - 1).getAvatar())) {
                Picasso.with(context).load(list.get(position - 1).getAvatar())
                        .placeholder(R.drawable.item_ally_head_iv)
                        .error(R.drawable.item_ally_head_iv)
                        .into(((MyViewHolder) holder).headIv);
            } else {
                // Cancels any load still pending for this recycled view, which could otherwise
                // land later and replace the default image with another row's avatar.
                Picasso.with(context).cancelRequest(((MyViewHolder) holder).headIv);
                ((MyViewHolder) holder).headIv.setImageResource(R.drawable.item_ally_head_iv);
            }
            ((MyViewHolder) holder).nameTv.setText(list.get(position - 1).getOther_nickname());
            ((MyViewHolder) holder).numTv.setText("团队总数"+list.get(position - 1).getAlly_num()+"个，当月总额"+list.get(position - 1).getMonth_transaction()+"元");
            int is_new = list.get(position - 1).getIs_new();
            // A value of 0 hides the badge and any other value shows it; the fragment sets it to 0
            // once a row is opened.
            if (is_new == 0) {
                ((MyViewHolder) holder).iv1.setVisibility(View.GONE);
            } else {
                ((MyViewHolder) holder).iv1.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).footTv.setText(list.size() + " 位联系人");
        }
    }


    private int getBodySize() {
        return list != null ? list.size() : 0;
    }


    private boolean isHead(int position) {
        // With headCount 1 only position 0 is the header.
        return headCount != 0 && position < headCount;

    }

    private boolean isFoot(int position) {
        // With 5 entries and headCount 1, positions 6 and up are footers; with footCount 1,
        // getItemCount is 7, so position 6 is the only footer.
        return footCount != 0 && position >= (getBodySize() + headCount);
    }

    @Override
    public int getItemCount() {
        return headCount + getBodySize() + footCount;
    }


    @Override
    public int getItemViewType(int position) {
        // The header is tested first, so with an empty list and a footer, position 0 is the header
        // and position 1 the footer.
        if (isHead(position)) {
            return HEAD_TYPE;
        } else if (isFoot(position)) {
            return FOOT_TYPE;
        } else {
            return BODY_TYPE;
        }
    }

    /**
     * Each holder looks up its child views once when inflated, and onBindViewHolder reuses them.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout1;
        private TextView     monthTransactionTv;
        private TextView     merchantNumTv;

        public HeadViewHolder(View itemView) {
            super(itemView);
            layout1 = (LinearLayout) itemView.findViewById(R.id.item_ally_head_layout1);
            monthTransactionTv = itemView.findViewById(R.id.item_ally_head_month_transaction_tv);
            merchantNumTv = itemView.findViewById(R.id.item_ally_head_merchant_num_tv);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView footTv;

        public FootViewHolder(View itemView) {
            super(itemView);
            footTv = (TextView) itemView.findViewById(R.id.item_ally_foot_tv);
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView       headIv;
        private TextView        nameTv, numTv;
        private RelativeLayout  layout;
        private ImageView       iv1;

        public MyViewHolder(View itemView) {
            super(itemView);
            headIv = (ImageView) itemView.findViewById(R.id.item_ally_head_iv);
            nameTv = (TextView) itemView.findViewById(R.id.item_ally_name_tv);
            numTv = (TextView) itemView.findViewById(R.id.item_ally_num_tv);
            layout = (RelativeLayout) itemView.findViewById(R.id.item_ally_layout);
            iv1 = (ImageView) itemView.findViewById(R.id.item_ally_iv1);
        }
    }

    /**
     * The item callback receives the list index, already shifted past the header, not the adapter
     * position.
     */
    public interface OnAllyListener {
        void OnAllyItenClick(View v, int position);

        void OnAllyMonthClick();
    }

}
