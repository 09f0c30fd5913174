/*
 * RecyclerView adapter that shows one row per bank card: its icon loaded by Picasso, the bank
 * name, the card type and a masked card number. The activity supplies the list through setList and
 * receives row taps through OnSecurityVerificationListener, which is called with the tapped view
 * and its position.
 */
package com.daldanix.zhongtuoleague.my.set.check_pass;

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
import com.daldanix.zhongtuoleague.my.wallet.bank.BankBean;

import java.util.List;

public class SecurityVerificationAdapter extends RecyclerView.Adapter<SecurityVerificationAdapter.MyViewHolder> {
    /**
     * Null until setList is called; getItemCount reports 0 meanwhile, so no row is bound against a
     * null list.
     */
    private List<BankBean> list;
    private Context context;
    private OnSecurityVerificationListener onSecurityVerificationListener;

    public void setList(List<BankBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public void setOnSecurityVerificationListener(OnSecurityVerificationListener onSecurityVerificationListener) {
        this.onSecurityVerificationListener = onSecurityVerificationListener;
    }

    public SecurityVerificationAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_security_verification, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The listener is looked up at tap time, so one set after binding still receives the
        // click; with none set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSecurityVerificationListener != null) {
                    onSecurityVerificationListener.OnSvItemClick(v, position);
                }
            }
        });
        // Picasso.with(context) returns the shared Picasso instance, and the icon is loaded
        // asynchronously into headIv.
        Picasso.with(context)
                .load(list.get(position).getIcon())
                .into(holder.headIv);
        holder.nameTv.setText(list.get(position).getBank_name());
        holder.typeTv.setText(list.get(position).getCard_type());
        // Show only the last four digits of the card number
        if (list.get(position).getBank_code().length() > 4){
            // The last four characters are cut from bank_code. For example, 6222020000001234 has
            // 16 characters, so substring(12, 16) gives 1234, shown as ****  ****  ****  1234.
            String substring = list.get(position).getBank_code().substring(list.get(position).getBank_code().length() - 4,list.get(position).getBank_code().length());
            holder.numberTv.setText("****  ****  ****  " + substring);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Holds the four views of one row, found once when the row is inflated so binding does not
     * search for them again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView headIv;
        private TextView nameTv,typeTv,numberTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            headIv = (ImageView) itemView.findViewById(R.id.item_security_verification_iv);
            nameTv = (TextView) itemView.findViewById(R.id.item_security_verification_name_tv);
            typeTv = (TextView) itemView.findViewById(R.id.item_security_verification_type_tv);
            numberTv = (TextView) itemView.findViewById(R.id.item_security_verification_number_tv);

        }
    }

    /**
     * Implemented by SecurityVerificationActivity to react when a row is tapped.
     */
    public interface OnSecurityVerificationListener {
        void OnSvItemClick(View v, int poistion);
    }


}
