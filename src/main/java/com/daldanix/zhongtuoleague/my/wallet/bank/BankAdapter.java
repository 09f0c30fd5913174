/*
 * Adapts a list of BankBean cards for a RecyclerView as header rows, then one row per card, then
 * footer rows. Row kinds depend only on position: getItemCount adds headCount, the list size and
 * footCount, and getItemViewType marks positions past the cards as footer. With headCount 0 and
 * footCount 1, each position below the list size maps straight to a list index and the last row is
 * the add-card footer. Taps go out through OnBankListener: card taps carry their position, footer
 * taps carry none.
 */
package com.daldanix.zhongtuoleague.my.wallet.bank;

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

public class BankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes 1, 2 and 3 choose the layout in onCreateViewHolder.
     */
    private static final int HEAD_TYPE = 1; // 头部view
    private static final int BODY_TYPE = HEAD_TYPE + 1; // 内容view
    private static final int FOOT_TYPE = BODY_TYPE + 1; // 底部view

    /**
     * One footer row, so even a null or empty list yields a single add-card row.
     */
    private int footCount = 1; // 底部view数量

    private OnBankListener onBankListener;

    private Context context;
    private List<BankBean> list;
    /**
     * This is zero, so isHead is never true and positions are not offset before list.get.
     */
    private int headCount = 0;// 头部view的数量

    public BankAdapter(Context context){
        this.context = context;
    }

    /**
     * Replaces the backing list by reference and redraws every row.
     */
    public void setList(List<BankBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnBankListener(OnBankListener onBankListener) {
        this.onBankListener = onBankListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            // Header rows would reuse the card layout.
            case HEAD_TYPE:
            case BODY_TYPE:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bank,parent,false));
            case FOOT_TYPE:
                return  new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.item_bank_foot,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // The click listener is set again on every bind, so a recycled holder reports the position
        // it now shows.
        if (holder instanceof MyViewHolder){
            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBankListener != null)
                        onBankListener.OnItemClick(v,position);
                }
            });
            // An empty icon cancels any pending Picasso load and clears the image, so a reused
            // holder does not keep the previous card's icon.
            if (!"".equals(list.get(position).getIcon())) {
                Picasso.with(context).load(list.get(position).getIcon()).into(((MyViewHolder) holder).imageView);
            } else {
                Picasso.with(context).cancelRequest(((MyViewHolder) holder).imageView);
                ((MyViewHolder) holder).imageView.setImageDrawable(null);
            }
            ((MyViewHolder) holder).nameTv.setText(list.get(position).getBank_name());
            ((MyViewHolder) holder).cardTypeTv.setText(list.get(position).getCard_type());
            // Only codes longer than four characters are masked. For example, "6222021234567890"
            // shows "****  ****  ****  7890". Shorter codes clear numberTv.
            if (list.get(position).getBank_code().length() > 4) {
                String str = list.get(position).getBank_code().substring(list.get(position).getBank_code().length() - 4, list.get(position).getBank_code().length());
                ((MyViewHolder) holder).numberTv.setText("****  ****  ****  " + str);
            } else {
                ((MyViewHolder) holder).numberTv.setText("");
            }
        }else if (holder instanceof FootViewHolder){
            ((FootViewHolder) holder).footTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBankListener != null)
                        onBankListener.OnAddClick();
                }
            });
        }
    }

    private int getBodySize() {
        // A list that has not been set yet counts as zero cards.
        return null == list ? 0 : list.size();
    }

    private boolean isHead(int pos) {
        return headCount != 0 && pos < headCount;
    }

    private boolean isFoot(int pos) {
        // For example, with 2 cards and no header, positions 2 and above are footer rows.
        return footCount != 0 && pos >= (getBodySize() + headCount);
    }

    @Override
    public int getItemCount() {
        return headCount + getBodySize() + footCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHead(position)) {
            return HEAD_TYPE;
        } else if (isFoot(position)) {
            return FOOT_TYPE;
        } else {
            return BODY_TYPE;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView imageView;
        private TextView nameTv,numberTv,cardTypeTv;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_bank_iv);
            nameTv = itemView.findViewById(R.id.item_bank_name_tv);
            numberTv = itemView.findViewById(R.id.item_bank_number_tv);
            cardTypeTv = itemView.findViewById(R.id.item_bank_card_type_tv);
        }
    }
    class FootViewHolder extends RecyclerView.ViewHolder{

        private TextView footTv;
        public FootViewHolder(View itemView) {
            super(itemView);
            footTv = itemView.findViewById(R.id.item_bank_foot_add_tv);
        }
    }

    /**
     * The host implements these callbacks. OnItemClick receives the adapter position, which equals
     * the list index while headCount is 0.
     */
    public interface OnBankListener{
        void OnItemClick(View view, int position);
        void OnAddClick();
    }
}
