/*
 * Feeds a RecyclerView with tax record rows, choosing each row's layout from the bean's type
 * field. The owning screen calls setList to hand over the records and setOnTaxRecordLsitener to
 * receive row taps. getItemViewType reads each bean's type, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder then fills the time label and status icon for the
 * three holder kinds that have views, and passes taps on to the listener.
 */
package com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal.tax_recharge;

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

public class TaxRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list itself is kept, not a copy. It stays null until setList is called, and
     * getItemCount counts null as zero rows.
     */
    private List<MyTaxRecordBean> list;
    private Context context;
    /**
     * Values 1 to 5 are the bean type codes that the switch in onCreateViewHolder maps to layouts.
     */
    private static final int ITEM_TYPE = 1;
    private static final int ITEM2_TYPE = 2;
    private static final int ITEM3_TYPE = 3;
    private static final int ITEM4_TYPE = 4;
    private static final int ITEM5_TYPE = 5;

    public void setOnTaxRecordLsitener(OnTaxRecordLsitener onTaxRecordLsitener) {
        this.onTaxRecordLsitener = onTaxRecordLsitener;
    }

    private OnTaxRecordLsitener onTaxRecordLsitener;

    public void setList(List<MyTaxRecordBean> list) {
        this.list = list;
        // No single-item change is reported, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public TaxRecordAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type gets its own layout; type 4 uses the item_exchange_certificate3 layout. Types
        // 4 and 5 get holders that look up no views.
        switch (viewType) {
            case ITEM_TYPE:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tax_record, parent, false));
            case ITEM2_TYPE:
                return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_tax_record1, parent, false));
            case ITEM3_TYPE:
                return new MyViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_tax_record2, parent, false));
            case ITEM4_TYPE:
                return new MyViewHolder3(LayoutInflater.from(context).inflate(R.layout.item_exchange_certificate3, parent, false));
            case ITEM5_TYPE:
                return new MyViewHolder4(LayoutInflater.from(context).inflate(R.layout.item_tax_record5, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        // Holders are matched by class. MyViewHolder3 and MyViewHolder4 match no branch, so rows
        // of type 4 and 5 only show their inflated layout and get no click listener.
        if (viewHolder instanceof MyViewHolder) {
            ((MyViewHolder) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps made before setOnTaxRecordLsitener is called are ignored.
                    if (onTaxRecordLsitener != null) {
                        onTaxRecordLsitener.OnTaxRecordItemClick(view, position);
                    }
                }
            });
            ((MyViewHolder) viewHolder).timeTv.setText("获得时间：" + list.get(position).getCreate_time());
            // Statuses 1, 2 and 3 each pick a different icon: status 2 loads iv3 and status 3
            // loads iv2. Any other status loads no image.
            if (list.get(position).getStatus() == 1) {
                Picasso.with(context).load(R.drawable.item_tax_record_iv1).into(((MyViewHolder) viewHolder).stateIv);
            } else if (list.get(position).getStatus() == 2) {
                Picasso.with(context).load(R.drawable.item_tax_record_iv3).into(((MyViewHolder) viewHolder).stateIv);
            } else if (list.get(position).getStatus() == 3) {
                Picasso.with(context).load(R.drawable.item_tax_record_iv2).into(((MyViewHolder) viewHolder).stateIv);
            }
        } else if (viewHolder instanceof MyViewHolder1) {
            ((MyViewHolder1) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTaxRecordLsitener != null) {
                        // Unlike type 1 rows, rows of type 2 and 3 report position - 1, so a tap
                        // on adapter row 3 reaches the listener as 2.
                        onTaxRecordLsitener.OnTaxRecordItemClick(view, position - 1);
                    }
                }
            });
            ((MyViewHolder1) viewHolder).timeTv.setText("获得时间：" + list.get(position).getCreate_time());
            if (list.get(position).getStatus() == 1) {
                Picasso.with(context).load(R.drawable.item_tax_record_iv1).into(((MyViewHolder1) viewHolder).stateIv);
            } else if (list.get(position).getStatus() == 2) {
                Picasso.with(context).load(R.drawable.item_tax_record_iv3).into(((MyViewHolder1) viewHolder).stateIv);
            } else if (list.get(position).getStatus() == 3) {
                Picasso.with(context).load(R.drawable.item_tax_record_iv2).into(((MyViewHolder1) viewHolder).stateIv);
            }
        } else if (viewHolder instanceof MyViewHolder2) {
            ((MyViewHolder2) viewHolder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTaxRecordLsitener != null) {
                        onTaxRecordLsitener.OnTaxRecordItemClick(view, position - 1);
                    }
                }
            });
            ((MyViewHolder2) viewHolder).timeTv.setText("获得时间：" + list.get(position).getCreate_time());
            if (list.get(position).getStatus() == 1) {
                Picasso.with(context).load(R.drawable.item_tax_record_iv1).into(((MyViewHolder2) viewHolder).stateIv);
            } else if (list.get(position).getStatus() == 2) {
                Picasso.with(context).load(R.drawable.item_tax_record_iv3).into(((MyViewHolder2) viewHolder).stateIv);
            } else if (list.get(position).getStatus() == 3) {
                Picasso.with(context).load(R.drawable.item_tax_record_iv2).into(((MyViewHolder2) viewHolder).stateIv);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Before setList, or after setList(null), there are no rows, so the binding methods never
        // index a null list.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type code becomes the view type, so a list with mixed types gets a
        // matching layout for each row.
        return list.get(position).getType();
    }

    /**
     * Holder for type 1 rows. The other two populated holders differ only in the view ids they
     * look up.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private ImageView stateIv;

        public MyViewHolder(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.item_tax_record_time_tv);
            stateIv = itemView.findViewById(R.id.item_tax_record_state_iv);
        }
    }

    class MyViewHolder1 extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private ImageView stateIv;

        public MyViewHolder1(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.item_tax_record_time_tv1);
            stateIv = itemView.findViewById(R.id.item_tax_record_state1);
        }
    }

    class MyViewHolder2 extends RecyclerView.ViewHolder {
        private TextView timeTv;
        private ImageView stateIv;

        public MyViewHolder2(View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.item_tax_record_time_tv2);
            stateIv = itemView.findViewById(R.id.item_tax_record_state2);
        }
    }

    /**
     * Holder for type 4 rows. It looks up no views, and onBindViewHolder leaves it untouched.
     */
    class MyViewHolder3 extends RecyclerView.ViewHolder {

        public MyViewHolder3(View itemView) {
            super(itemView);

        }
    }

    /**
     * Holder for type 5 rows, empty in the same way.
     */
    class MyViewHolder4 extends RecyclerView.ViewHolder {

        public MyViewHolder4(View itemView) {
            super(itemView);

        }
    }

    /**
     * Callback for row taps. The position is the adapter position for type 1 rows and one less for
     * type 2 and 3 rows.
     */
    public interface OnTaxRecordLsitener {
        void OnTaxRecordItemClick(View view, int position);
    }
}
