/*
 * Binds MyAddressBean rows into item_my_address views for the address list. setList swaps the
 * backing list and redraws every row, and getItemCount reports 0 until a list is set. Each bound
 * row forwards taps on its edit area, and long presses on the whole row, to the registered
 * OnMyAddressEditListener with the position it was bound at.
 */
package com.daldanix.zhongtuoleague.my.myInfo.address;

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

import java.util.List;

public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressAdapter.MyViewHolder> {
    private Context context;
    /**
     * Null until setList is called; it holds the caller's own list object, so the activity and
     * adapter index the same list.
     */
    private List<MyAddressBean> list;
    private OnMyAddressEditListener onMyAddressEditListener;

    public void setOnMyAddressEditListener(OnMyAddressEditListener onMyAddressEditListener) {
        this.onMyAddressEditListener = onMyAddressEditListener;
    }

    public void setList(List<MyAddressBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public MyAddressAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_address, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.nameTv.setText(list.get(position).getName());
        holder.phoneTv.setText(list.get(position).getPhone());
        // The full address is the names concatenated without separators, unlike the hyphen-joined
        // form the activity passes for editing.
        holder.addressTv.setText(list.get(position).getProvince_name() + list.get(position).getCity_name() + list.get(position).getDistrict_name() + list.get(position).getAddress());
        // Only is_default == 1 shows the default marker. Both branches set visibility because
        // recycled holders keep whatever state their last row left.
        if (list.get(position).getIs_default() == 1) {
            holder.defaultIv.setVisibility(View.VISIBLE);
        } else {
            holder.defaultIv.setVisibility(View.GONE);
        }
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMyAddressEditListener != null) {
                    onMyAddressEditListener.OnMyAddressEditItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onMyAddressEditListener != null) {
                    onMyAddressEditListener.OnMyAddressItemLongClick(v, position);
                }
                // Returning false leaves the long press unconsumed by this listener.
                return false;
            }
        });
        // The divider is hidden only on the last row; with 3 items, position 2 has no line and
        // positions 0 and 1 do.
        if (position == list.size() - 1) {
            holder.lineTv.setVisibility(View.GONE);
        } else {
            holder.lineTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Looks each child view up once per inflated row so that binding does not search the tree
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv, phoneTv, addressTv;
        private ImageView defaultIv;
        private RelativeLayout editLayout;
        private TextView lineTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_my_address_name_tv);
            phoneTv = itemView.findViewById(R.id.item_my_address_phone_tv);
            defaultIv = itemView.findViewById(R.id.item_my_address_default_iv);
            addressTv = itemView.findViewById(R.id.item_my_address_addr_tv);
            editLayout = itemView.findViewById(R.id.item_harvest_address_edit_layout);
            lineTv = itemView.findViewById(R.id.item_harvest_address_line_tv);
        }
    }

    /**
     * Implemented by MyAddressActivity, which opens the edit screen or the delete dialog for the
     * reported position.
     */
    public interface OnMyAddressEditListener {
        void OnMyAddressEditItemClick(View view, int position);

        void OnMyAddressItemLongClick(View v, int position);
    }
}
