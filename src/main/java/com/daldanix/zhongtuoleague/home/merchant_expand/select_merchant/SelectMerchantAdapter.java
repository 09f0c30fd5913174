/*
 * Binds merchant rows for the merchant picker, showing the name, a masked phone, the terminal
 * count and the monthly amount. Each row also has an avatar, which is either a loaded image or a
 * colored badge with the name's last character. The list is supplied from outside through setList,
 * which refreshes every row, and the adapter shows no rows while the list is null. Row taps are
 * forwarded with their bound position to the registered OnSelectMerchantListener, which reads the
 * item from its own reference to the list.
 */
package com.daldanix.zhongtuoleague.home.merchant_expand.select_merchant;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.main.bottom.GlideUtils;
import com.daldanix.zhongtuoleague.tribe.user.UserBean;

import java.util.List;
import java.util.Random;

/**
 * 选择商户适配器
 */
public class SelectMerchantAdapter extends RecyclerView.Adapter<SelectMerchantAdapter.MyViewHolder> {
    private Context context;
    private List<UserBean.DetailEntity> list;
    /**
     * Six badge colors, picked in onBindViewHolder by the position modulo a random divisor between
     * 1 and 6.
     */
    private String [] colors = {"#5DC2D2","#F2A749","#51A497","#DB6159","#8DC35F","#57B5F0"};
    private OnSelectMerchantListener onSelectMerchantListener;

    public SelectMerchantAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<UserBean.DetailEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnSelectMerchantListener(OnSelectMerchantListener onSelectMerchantListener) {
        this.onSelectMerchantListener = onSelectMerchantListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_merchant, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the RecyclerView can be attached before setList is
        // called.
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The listener is looked up when the tap happens, so one registered after binding still
        // receives taps. The position is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectMerchantListener != null){
                    onSelectMerchantListener.OnSelectMerchantItemClick(view, position);
                }
            }
        });
        holder.nameTv.setText(list.get(position).getMerchant_username());
        String phone = list.get(position).getMerchant_phone();
        // This uses the same masking as MerchantExpandActivity: "13812345678" is shown as
        // "(138****5678)", and an empty phone leaves the text blank.
        if (!"".equals(phone)){
            holder.phoneTv.setText("(" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4
                    , phone.length()) + ")");
        } else {
            holder.phoneTv.setText("");
        }
        // The badge shows the name's last character, so a name of "Zhang" gives "g".
        if ((list.get(position).getMerchant_username()).length() > 0){
            String str = list.get(position).getMerchant_username();
            holder.headTv.setText(str.substring(str.length()-1, str.length()));
        }
        // An empty head_url switches the row to the text badge. Its background is cast to
        // GradientDrawable, so the layout must give headTv that kind of background.
        if ("".equals(list.get(position).getHead_url())){
            holder.headIv.setVisibility(View.GONE);
            holder.headTv.setVisibility(View.VISIBLE);
            // 获取背景drawable
            GradientDrawable myGrad = (GradientDrawable) holder.headTv.getBackground();
            // 随机颜色
            int index = new Random().nextInt(6) + 1;
            // index is a random number from 1 to 6, so position % index always falls within 0 to
            // 5. For example, position 7 with index 4 gives 3, which is "#DB6159". A fresh random
            // number is drawn on every bind, so a row's color can change when it is rebound.
            int color = Color.parseColor(colors[position%index]);
            myGrad.setColor(color);
        }else {
            holder.headIv.setVisibility(View.VISIBLE);
            holder.headTv.setVisibility(View.GONE);
            // Otherwise the badge is hidden, and the image view is filled from head_url through
            // GlideUtils.
            GlideUtils.loadImageRound(context, list.get(position).getHead_url(), holder.headIv, 2);
        }
        holder.numTv.setText("终端总数" + list.get(position).getTerminal_num() + "个，当月总额" + list.get(position).getTransaction() + "元");
    }

    /**
     * Each holder looks up its row's views once, when the row is inflated, and bindings reuse
     * those references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView headTv, nameTv, phoneTv, numTv;
        private ImageView headIv;
        public MyViewHolder(View itemView) {
            super(itemView);
            headTv = itemView.findViewById(R.id.item_select_merchant_head_tv);
            nameTv = itemView.findViewById(R.id.item_select_merchant_name_tv);
            phoneTv = itemView.findViewById(R.id.item_select_merchant_phone_tv);
            numTv = itemView.findViewById(R.id.item_select_merchant_num_tv);
            headIv = itemView.findViewById(R.id.item_select_merchant_head_iv);
        }
    }

    /**
     * SelectMerchantActivity implements this interface and resolves the position against its own
     * list.
     */
    public interface OnSelectMerchantListener{
        void OnSelectMerchantItemClick(View view, int position);
    }
}
