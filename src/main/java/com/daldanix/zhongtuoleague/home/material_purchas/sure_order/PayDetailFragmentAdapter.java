/*
 * Shows a list of payment-option beans in a RecyclerView and picks one of three row layouts for
 * each item from the bean's own type value. A caller builds the adapter with a Context, supplies
 * data through setList, and may register a listener that receives clicks on rows of type 0.
 * getItemViewType reads each bean's type, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder fills in an icon, a name and a price text whose format depends on
 * the bean's pay type id. Until setList is called the list is null and the adapter reports zero
 * rows.
 */
package com.daldanix.zhongtuoleague.home.material_purchas.sure_order;

import android.content.Context;
import android.util.Log;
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

public class PayDetailFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MyPayDetailFragmentBean> list;
    /**
     * These view-type values must match what the bean's getType returns; value 1 selects the
     * layout and holder suffixed 2, and value 2 selects those suffixed 1.
     */
    private static final int ITEM_TYPE = 0;
    private static final int ITEM3_TYPE = 1;
    private static final int ITEM2_TYPE = 2;
    private OnPayDetailFragmentListener onPayDetailFragmentListener;

    public void setOnPayDetailFragmentListener(OnPayDetailFragmentListener onPayDetailFragmentListener) {
        this.onPayDetailFragmentListener = onPayDetailFragmentListener;
    }

    public interface OnPayDetailFragmentListener {
        void OnPayDetailFragmentItemClick(View v, int position);
    }
    /**
     * The given list is stored by reference and every row is redrawn, so later changes to that
     * list appear only after another notify call.
     */
    public void setList(List<MyPayDetailFragmentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public PayDetailFragmentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Maps the view type to a layout and holder: 0 gives the plain layout with MyViewHolder, 1
        // gives layout 2 with MyViewHolder2, and 2 gives layout 1 with MyViewHolder1.
        switch (viewType) {
            case ITEM_TYPE:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_detail_fragment, parent, false));
            case ITEM3_TYPE:
                return new MyViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_pay_detail_fragment2, parent, false));
            case ITEM2_TYPE:
                return new MyViewHolder1(LayoutInflater.from(context).inflate(R.layout.item_pay_detail_fragment1, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            // Price text depends on the pay type id: 1 clears it, 2 shows the balance after a
            // fixed prefix, and 3 joins the user coupon and the goods coupon with a slash, so 2
            // and 5 give "2/5"; any other id leaves whatever text the view already held.
            if (1 == list.get(position).getPaytype_id()) {
                ((MyViewHolder) holder).priceTv.setText("");
            } else if (2 == list.get(position).getPaytype_id()) {
                ((MyViewHolder) holder).priceTv.setText("Ұ " + list.get(position).getBalance());
                Log.d("1112222", list.get(position).getBalance() + "");
            } else if (3 == list.get(position).getPaytype_id()) {
                ((MyViewHolder) holder).priceTv.setText(list.get(position).getUser_coupon() + "/" + list.get(position).getGoods_coupon());
            }
            ((MyViewHolder) holder).nameTv.setText(list.get(position).getName());
            Picasso.with(context).load(list.get(position).getIcon()).into(((MyViewHolder) holder).imageView);
            ((MyViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onPayDetailFragmentListener!=null) {
                        onPayDetailFragmentListener.OnPayDetailFragmentItemClick(v, position);
                    }
                }
            });
            // The divider is hidden only on the first row, so no line appears above the top entry;
            // the other branch restores it when a recycled row moves elsewhere.
            if (position==0){
                ((MyViewHolder) holder).lineTv.setVisibility(View.GONE);
            }else {
                ((MyViewHolder) holder).lineTv.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof MyViewHolder2) {
            // Type 1 rows follow the same price and name rules but get no click listener and no
            // divider handling, while type 2 rows have nothing bound at all.
            if (1 == list.get(position).getPaytype_id()) {
                ((MyViewHolder2) holder).priceTv.setText("");
            } else if (2 == list.get(position).getPaytype_id()) {
                ((MyViewHolder2) holder).priceTv.setText("Ұ " + list.get(position).getBalance());
            } else if (3 == list.get(position).getPaytype_id()) {
                ((MyViewHolder2) holder).priceTv.setText(list.get(position).getUser_coupon() + "/" + list.get(position).getGoods_coupon());
            }

            ((MyViewHolder2) holder).nameTv.setText(list.get(position).getName());
            Picasso.with(context).load(list.get(position).getIcon()).into(((MyViewHolder2) holder).imageView);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no other method reads it before setList has been called.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so the list is non-null here.
        return list.get(position).getType();
    }

    /**
     * Holder for type 0 rows; it looks up the icon, name, price and divider views once, so binding
     * does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView nameTv;
        private TextView priceTv;
        private TextView lineTv;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_pay_detail_fragment_iv);
            nameTv = (TextView) itemView.findViewById(R.id.item_pay_detail_fragment_name_tv);
            priceTv = (TextView) itemView.findViewById(R.id.item_pay_detail_fragment_price_tv);
            lineTv=(TextView) itemView.findViewById(R.id.item_pay_detail_fragment_line_tv);
        }
    }

    /**
     * Holder for type 2 rows; it looks up no views, so these rows show their layout as inflated.
     */
    class MyViewHolder1 extends RecyclerView.ViewHolder {

        public MyViewHolder1(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for type 1 rows, looking up the same four kinds of view in the second layout.
     */
    class MyViewHolder2 extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView nameTv;
        private TextView priceTv, lineTv;

        public MyViewHolder2(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_pay_detail_fragment2_iv);
            nameTv = (TextView) itemView.findViewById(R.id.item_pay_detail_fragment2_name_tv);
            priceTv = (TextView) itemView.findViewById(R.id.item_pay_detail_fragment2_price_tv);
            lineTv = (TextView) itemView.findViewById(R.id.item_pay_detail_fragment2_line_tv);
        }
    }
}
