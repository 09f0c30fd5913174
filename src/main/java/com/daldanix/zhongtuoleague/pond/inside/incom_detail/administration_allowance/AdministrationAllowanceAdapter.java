/*
 * RecyclerView adapter for allowance records: the activity hands it a row list through setList,
 * and item clicks go back through OnAdministrationAllowanceListener. Each row shows an avatar
 * loaded with Picasso, the nickname, the creation time, the transaction money, the reward money
 * with a plus sign, and the brand name after a source label. The list is held by reference, so the
 * owner's changes appear after a notify.
 */
package com.daldanix.zhongtuoleague.pond.inside.incom_detail.administration_allowance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class AdministrationAllowanceAdapter extends RecyclerView.Adapter<AdministrationAllowanceAdapter.MyViewHolder> {

    private Context context;

    /**
     * Null until setList is called. getItemCount reports 0 then, so no row is bound before data
     * arrives.
     */
    private List<AdministrationAllowanceBean> list;

    /**
     * Keeps the given list object itself and refreshes all rows.
     */
    public void setList(List<AdministrationAllowanceBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private OnAdministrationAllowanceListener onAdministrationAllowanceListener;

    public void setOnAdministrationAllowanceListener(OnAdministrationAllowanceListener onAdministrationAllowanceListener) {
        this.onAdministrationAllowanceListener = onAdministrationAllowanceListener;
    }

    public AdministrationAllowanceAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_administration_allowance, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A new click listener is set on every bind and captures the position from this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, clicks are ignored.
                if (onAdministrationAllowanceListener != null) {
                    onAdministrationAllowanceListener.OnAaItemClick(view, position);
                }
            }
        });

        String avatar = list.get(position).getAvatar();
        // A null or whitespace-only avatar becomes null. With a null path, Picasso makes no
        // request and shows the placeholder head image; the same image is used if a real load
        // fails.
        Picasso.with(context).load(avatar != null && avatar.trim().length() > 0 ? avatar : null)
                .placeholder(R.drawable.item_ally_head_iv)
                .error(R.drawable.item_ally_head_iv)
                .into(holder.roundedImageView);

        holder.nameTv.setText(list.get(position).getOther_nickname());
        holder.timeTv.setText(list.get(position).getCreate_time());
        holder.transactionMoneyTv.setText(list.get(position).getTransaction_money());
        // The money value is shown with a leading plus sign.
        holder.moneyTv.setText("+" + list.get(position).getMoney());
        holder.formTv.setText("来源：" + list.get(position).getBrand_name());
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up each child view once, when the row view is created, so binding only sets values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView roundedImageView;
        private TextView nameTv, timeTv, transactionMoneyTv, moneyTv, formTv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            roundedImageView = itemView.findViewById(R.id.item_administration_allowance_head_roundedImageView);
            nameTv = itemView.findViewById(R.id.item_administration_allowance_name_tv);
            timeTv = itemView.findViewById(R.id.item_administration_allowance_time_tv);
            transactionMoneyTv = itemView.findViewById(R.id.item_administration_allowance_transaction_money_tv);
            moneyTv = itemView.findViewById(R.id.item_administration_allowance_money_tv);
            formTv = itemView.findViewById(R.id.item_administration_allowance_form_tv);
        }
    }

    /**
     * Implemented by the owner to receive the clicked row view and its bound position.
     */
    public interface OnAdministrationAllowanceListener {

        void OnAaItemClick(View view, int pos);
    }

}
