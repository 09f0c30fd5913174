/*
 * A RecyclerView adapter for the bank-card picker; each row shows a check mark, the bank icon, the
 * name, the card type and a masked card number. It draws from a list that its owner passes in with
 * setList, and it never changes that list. Taps are reported through OnSelectBankListener with the
 * row's position. The check mark depends only on each bean's flag, so to move it the owner must
 * change the flags and then call notifyDataSetChanged.
 */
package com.daldanix.zhongtuoleague.my.wallet.select_bank;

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

public class SelectBankAdapter extends RecyclerView.Adapter<SelectBankAdapter.MyViewHolder> {
    private Context context;
    /**
     * Null until setList is called; getItemCount then reports 0, so no row is bound without a
     * list.
     */
    private List<SelectBankBean> list;

    public interface OnSelectBankListener {
        public void OnSelectBankItemClick(View view, int position);
    }

    private OnSelectBankListener onSelectBankListener;

    public void setOnSelectBankListener(OnSelectBankListener onSelectBankListener) {
        this.onSelectBankListener = onSelectBankListener;
    }

    /**
     * Replaces the whole list and redraws every row; passing null empties the view.
     */
    public void setList(List<SelectBankBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SelectBankAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot false, the RecyclerView adds the row itself; the parent is passed only
        // so the row's layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_bank, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Both branches set the background because holders are reused; setting it in only one
        // branch would leave a stale mark on a recycled row.
        if (list.get(position).isChecked()) {
            holder.selectIv.setBackgroundResource(R.drawable.item_terminal_change_iv2);
        } else {
            holder.selectIv.setBackgroundResource(R.drawable.item_terminal_change_iv1);
        }

        // Each bind creates a new listener that captures that bind's position. The null check
        // makes taps do nothing until a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectBankListener != null) {
                    onSelectBankListener.OnSelectBankItemClick(v, position);
                }
            }
        });

        // An empty icon string cancels any pending load and clears the image, so a recycled row
        // neither keeps nor later receives another bank's icon.
        if (!"".equals(list.get(position).getIcon())) {
            Picasso.with(context).load(list.get(position).getIcon()).into(holder.imageView);
        } else {
            Picasso.with(context).cancelRequest(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }
        holder.nameTv.setText(list.get(position).getBank_name());
        holder.cardTypeTv.setText(list.get(position).getCard_type());
        String str;
        // Masks all but the last four characters. For example, "6222020012345678" shows "****
        // ****  ****  5678". Codes of four or fewer characters clear the text.
        if (list.get(position).getBank_code().length() > 4) {
            str = list.get(position).getBank_code().substring(list.get(position).getBank_code().length() - 4, list.get(position).getBank_code().length());
            holder.numberTv.setText("****  ****  ****  " + str);
        } else {
            holder.numberTv.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    /**
     * Looks up the row's views once per holder, so onBindViewHolder only has to set values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView selectIv, imageView;
        private TextView nameTv, cardTypeTv, numberTv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            selectIv = itemView.findViewById(R.id.item_select_bank_select_iv);
            nameTv = itemView.findViewById(R.id.item_select_bank_name_tv);
            imageView = itemView.findViewById(R.id.item_select_bank_iv);
            cardTypeTv = itemView.findViewById(R.id.item_select_bank_type_tv);
            numberTv = itemView.findViewById(R.id.item_select_bank_number_tv);

        }
    }
}
