/*
 * Shows a list of saved delivery addresses as RecyclerView rows and passes row taps back to one
 * listener. The caller builds the adapter with a Context and fills it through setList, which swaps
 * the whole list and redraws every row. Each bind reads one MyAddressBean and sets the selection
 * image, the default badge, the divider, and the name, phone and address text. A tap on the row
 * reports a select event, and a tap on the edit area reports an edit event, each with the position
 * that was bound.
 */
package com.daldanix.zhongtuoleague.home.material_purchas.harvest_address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.my.myInfo.address.MyAddressBean;

import java.util.List;

public class HarvestAddressAdapter extends RecyclerView.Adapter<HarvestAddressAdapter.MyViewHolder> {

    private Context context;
    /**
     * Stays null until setList is called; getItemCount then reports 0, so onBindViewHolder is
     * never reached with a null list.
     */
    private List<MyAddressBean> list;
    private HarvestAddressAdapter.OnHarvestAddressListener onHarvestAddressListener;

    /**
     * Keeps the caller's list reference as it is and refreshes every row, so the caller must call
     * this again after changing the list.
     */
    public void setList(List<MyAddressBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnHarvestAddressListener(HarvestAddressAdapter.OnHarvestAddressListener onHarvestAddressListener) {
        this.onHarvestAddressListener = onHarvestAddressListener;
    }

    /**
     * Row taps call the select method, and taps on the edit area call the edit method. Both pass
     * the adapter position that was bound to that row.
     */
    public interface OnHarvestAddressListener {
        void OnHarvestAddressItemSelectClick(View view, int position);

        void OnHarvestAddressItemEditClick(View view, int position);
    }

    public HarvestAddressAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public HarvestAddressAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself while the parent's layout params
        // still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_harvest_address, parent, false);
        HarvestAddressAdapter.MyViewHolder myViewHolder = new HarvestAddressAdapter.MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HarvestAddressAdapter.MyViewHolder holder, final int position) {
        // The isChecked flag picks the selected or unselected image. The badge visibility set here
        // is overwritten further down by the is_default check, which runs last.
        if (list.get(position).isChecked()) {
            holder.imageView.setBackgroundResource(R.drawable.item_harvest_address_iv2);
            holder.defaultIv.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.item_harvest_address_iv1);
            holder.defaultIv.setVisibility(View.GONE);
        }
        // Hides the divider only under the last row; with 3 addresses, positions 0 and 1 show it
        // and position 2 does not.
        if (position == list.size() - 1) {
            holder.lineTv.setVisibility(View.GONE);
        } else {
            holder.lineTv.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind so it captures this row's position. Clicks are
        // dropped while no listener is set.
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onHarvestAddressListener != null) {
                    onHarvestAddressListener.OnHarvestAddressItemEditClick(view, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onHarvestAddressListener != null) {
                    onHarvestAddressListener.OnHarvestAddressItemSelectClick(view, position);
                }
            }
        });

        holder.nameTv.setText(list.get(position).getName());
        holder.phoneTv.setText(list.get(position).getPhone());
        // The province, city, district and street strings are joined with no separator between
        // them.
        holder.addressTv.setText(list.get(position).getProvince_name()+list.get(position).getCity_name()+
                list.get(position).getDistrict_name()+list.get(position).getAddress());
        // A value of 1 marks the default address and shows the badge; any other value hides it.
        if (list.get(position).getIs_default()==1){
            holder.defaultIv.setVisibility(View.VISIBLE);
        }else {
            holder.defaultIv.setVisibility(View.GONE);
        }



    }

    @Override
    public int getItemCount() {
        return list !=null?list.size():0;
    }

    /**
     * Looks up the row's child views once, so that each bind only sets their values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView lineTv;
        private ImageView imageView;
        private ImageView defaultIv;
        private RelativeLayout editLayout;
        private TextView nameTv;
        private TextView phoneTv;
        private TextView addressTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            lineTv = (TextView) itemView.findViewById(R.id.item_harvest_address_line_tv);
            imageView = (ImageView) itemView.findViewById(R.id.item_harvest_address_iv);
            defaultIv = (ImageView) itemView.findViewById(R.id.item_harvest_address_default_iv);
            editLayout = (RelativeLayout) itemView.findViewById(R.id.item_harvest_address_edit_layout);
            nameTv = (TextView) itemView.findViewById(R.id.item_harvest_address_name_tv);
            phoneTv = (TextView) itemView.findViewById(R.id.item_harvest_address_phone_tv);
            addressTv = (TextView) itemView.findViewById(R.id.item_harvest_address_address_tv);
        }
    }

}
