/*
 * Binds goods entries to rows that each show only a rounded cover image loaded with Picasso.
 * Clicking a cover passes that entry's goods id and cover URL to the registered listener. The list
 * is shared by reference with the caller, which must call notifyDataSetChanged after changing it.
 */
package com.daldanix.zhongtuoleague.home.material_purchas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class MaterialPurchasFragmentAdapter extends RecyclerView.Adapter<MaterialPurchasFragmentAdapter.MyViewHolder> {

    private Context context;
    private List<MaterialPurchasFragmentBean.DataEntity> list;
    private OnMaterialPurchasFragmentListener onMaterialPurchasFragmentListener;

    /**
     * Keeps the caller's list instead of a copy, so later changes to it show after the next
     * notify.
     */
    public void setList(List<MaterialPurchasFragmentBean.DataEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnMaterialPurchasFragmentListener(OnMaterialPurchasFragmentListener onMaterialPurchasFragmentListener) {
        this.onMaterialPurchasFragmentListener = onMaterialPurchasFragmentListener;
    }

    public MaterialPurchasFragmentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_material_purchas, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {


        // A new listener is set on each bind and captures the bound position, so the clicked index
        // matches this row as long as the data has not changed since binding.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored when no listener is set or the list is empty.
                if (onMaterialPurchasFragmentListener != null && list.size() > 0) {
                    onMaterialPurchasFragmentListener.OnMaterialPurchasFragmentItemClick(v, list.get(position).getGoods_id(), list.get(position).getCover_img());
                }
            }
        });

        // The same drawable is shown while the image loads and when it fails.
        Picasso.with(context)
                .load(list.get(position).getCover_img())
                .placeholder(R.drawable.item_material_purchas_iv)
                .error(R.drawable.item_material_purchas_iv)
                .into(holder.imageView);

    }

    @Override
    public int getItemCount() {

        // Reports zero items until setList is called, so the empty adapter is safe to attach.
        return list != null ? list.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (RoundedImageView) itemView.findViewById(R.id.item_material_purchas_iv);
        }
    }

    /**
     * Callback for cover taps, which MaterialPurchasFragment implements.
     */
    public interface OnMaterialPurchasFragmentListener {
        void OnMaterialPurchasFragmentItemClick(View view, int goods_id, String img);
    }


}
