/*
 * Builds the breakdown rows for WalletRecordDetail3Activity's list; each row shows a detail
 * entry's name and money, a coloured badge and a separator line. setList replaces the list and
 * refreshes every row, and until it is called getItemCount reports zero, so onBindViewHolder never
 * reads a null list.
 */
package com.daldanix.zhongtuoleague.my.wallet.record.wrd_three;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class WalletRecordDetail3Adapter extends RecyclerView.Adapter<WalletRecordDetail3Adapter.MyViewHolder> {

    private List<Wrd3Bean.DetailEntity> list;
    private Context context;
    /**
     * Seven badge colours, picked in turn by row position.
     */
    private String[] colors = {"#FF0000", "#FF7F00", "#FFFF00", "#00FF00", "#00FFFF", "#0000FF", "#8B00FF"};

    public WalletRecordDetail3Adapter(Context context) {
        this.context = context;
    }

    public void setList(List<Wrd3Bean.DetailEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wallet_record_detail3, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull WalletRecordDetail3Adapter.MyViewHolder myViewHolder, int i) {
        // Needs the badge's background in item_wallet_record_detail3 to be a GradientDrawable;
        // otherwise this cast throws.
        GradientDrawable myGrad = (GradientDrawable) myViewHolder.textView.getBackground();
        // The position modulo 7 cycles the palette: row 7 reuses colors[0] and row 9 uses
        // colors[2].
        int color = Color.parseColor(colors[i % 7]);
        myGrad.setColor(color);
        // Only the last row hides its separator; the else branch is needed because a recycled
        // holder may still have it hidden from an earlier last row.
        if (i == (list.size() - 1)) {
            myViewHolder.lineTv.setVisibility(View.GONE);
        } else {
            myViewHolder.lineTv.setVisibility(View.VISIBLE);
        }
        // The money value is shown as the entry provides it, with no prefix added.
        myViewHolder.nameTv.setText(list.get(i).getName());
        myViewHolder.priceTv.setText(list.get(i).getMoney());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, covering the time before setList is first called.
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView textView, nameTv, priceTv, lineTv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.item_wallet_record_detail3_tv);
            lineTv = (TextView) itemView.findViewById(R.id.item_wallet_record_detail3_line_tv);
            nameTv = (TextView) itemView.findViewById(R.id.item_wallet_record_detail3_name_tv);
            priceTv = (TextView) itemView.findViewById(R.id.item_wallet_record_detail3_price_tv);
        }
    }
}
