/*
 * Renders one rule's page as a list with one header row followed by one image row per regular
 * entry. setPondInsideBean supplies the header data, the total profit text and the entries
 * together, then redraws; the header row is always counted, so the bean must be set before the
 * adapter is attached. Position 0 binds the header, and any position p of 1 or more binds entry p
 * - 1. Clicks go out through OnPondInsideListener: header views report their own resource id, and
 * image rows report the entry's id.
 */
package com.daldanix.zhongtuoleague.pond.inside;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;

import java.text.DecimalFormat;
import java.util.List;

public class PondInsideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private PondInsideBean pondInsideBean;
    private List<PondInsideBean.RegularEntity> list;
    private OnPondInsideListener onPondInsideListener;
    /**
     * One header row, which shifts every entry down by one adapter position.
     */
    private int headCount = 1;
    /**
     * footCount stays 0, so isFoot is false for every position and only the header and body types
     * occur.
     */
    private int footCount = 0;
    private static final int HEAD_TYPE = 1;
    private static final int BODY_TYPE = 2;
    private static final int FOOT_TYPE = 3;
    /**
     * Total profit text shown in the header; the fragment passes it alongside the bean.
     */
    private String total_profit = "";

    public PondInsideAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the bean, the profit text and the entry list at once, then rebinds every row.
     */
    public void setPondInsideBean(PondInsideBean pondInsideBean, String total_profit, List<PondInsideBean.RegularEntity> list) {
        this.pondInsideBean = pondInsideBean;
        this.total_profit = total_profit;
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnPondInsideListener(OnPondInsideListener onPondInsideListener) {
        this.onPondInsideListener = onPondInsideListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the header or entry layout according to the type from getItemViewType.
        switch (viewType) {
            case HEAD_TYPE:
                return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pond_nside_head, parent, false));
            case BODY_TYPE:
                return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pond_nside, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Click listeners are set again on each bind; each one passes its own view id, so a single
        // callback can tell the four header targets apart.
        if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder) holder).layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onPondInsideListener != null) {
                        onPondInsideListener.OnIncomeTvClick(R.id.item_pond_nside_head_layout1);
                    }
                }
            });

            ((HeadViewHolder) holder).detailTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onPondInsideListener != null) {
                        onPondInsideListener.OnIncomeTvClick(R.id.item_pond_nside_head_detail_tv);
                    }
                }
            });

            ((HeadViewHolder) holder).yestodayMoneyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onPondInsideListener != null) {
                        onPondInsideListener.OnIncomeTvClick(R.id.item_pond_nside_head_yestoday_money_tv);
                    }
                }
            });

            ((HeadViewHolder) holder).strategyIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onPondInsideListener != null) {
                        onPondInsideListener.OnIncomeTvClick(R.id.item_pond_nside_head_strategy_iv);
                    }
                }
            });


            //进度条
            final String numerator = pondInsideBean.getMolecule();
            final String denominator = pondInsideBean.getDenominator();
            ((HeadViewHolder) holder).greadTv.setText(pondInsideBean.getPrefix() + "." + pondInsideBean.getLv());
            ((HeadViewHolder) holder).priceTv.setText(numerator + "/" + denominator + pondInsideBean.getUnit());

            ((HeadViewHolder) holder).monthMoneyTv.setText(pondInsideBean.getMonth_money());
            ((HeadViewHolder) holder).yestodayMoneyTv.setText(pondInsideBean.getYestoday_money());


            // Both strings must be numeric; Double.parseDouble throws NumberFormatException
            // otherwise.
            double num = Double.parseDouble(numerator);
            double denominators = Double.parseDouble(denominator);

            // Percentage for the bar; for example, numerator "30" over denominator "200" gives
            // 15.0.
            double result = num / denominators * 100;

            // The bar never shows below 5: the percentage is truncated to an int and anything up
            // to 5 is raised to 5, so 3/200 = 1.5 shows as 5 while 30/200 = 15 shows as 15.
            if ((int) result <= 5) {
                ((HeadViewHolder) holder).progressBar.setProgress(5);
            } else {
                ((HeadViewHolder) holder).progressBar.setProgress((int) result);
            }
            ((HeadViewHolder) holder).totalProfitTv.setText(total_profit);

        } else if (holder instanceof MyViewHolder) {
            //加载图片
            if (!"".equals(list.get(position - 1).getImage())) {
                // Entries start at adapter position 1, so position - 1 is the list index; position
                // 1 shows list[0].
                Picasso.with(context).load(list.get(position - 1).getImage()).into(((MyViewHolder) holder).imageView);
            } else {
                // An empty image string cancels any pending load and clears the view, so a
                // recycled holder does not keep another entry's picture.
                Picasso.with(context).cancelRequest(((MyViewHolder) holder).imageView);
                ((MyViewHolder) holder).imageView.setImageDrawable(null);
            }

            ((MyViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onPondInsideListener != null) {
                        // position is captured at bind time, so the click reports the id of the
                        // entry bound then.
                        onPondInsideListener.OnIncomeItemClick(view, list.get(position - 1).getId());
                    }
                }
            });
        }
    }

    private int getBodySize() {
        // A null list counts as no entries, which leaves just the header.
        return list != null ? list.size() : 0;
    }

    private boolean isHead(int position) {
        // With headCount 1, only position 0 is the header.
        return !(headCount == 0) && position < headCount;
    }

    private boolean isFoot(int position) {
        // Footer positions would start right after the last entry, at entry count + headCount.
        return !(footCount == 0) && (position >= (getBodySize() + headCount));
    }

    @Override
    public int getItemCount() {
        // Header plus entries plus footer; for example, 4 entries give 5 rows.
        return headCount + getBodySize() + footCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first, then the footer, and every other position is an entry.
        if (isHead(position)) {
            return HEAD_TYPE;
        } else if (isFoot(position)) {
            return FOOT_TYPE;
        } else {
            return BODY_TYPE;
        }
    }

    /**
     * Looks up each header view once per inflated header, so binds only set text and listeners.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private LinearLayout layout1;
        private TextView detailTv, greadTv, priceTv, monthMoneyTv, yestodayMoneyTv, totalProfitTv;
        private ImageView strategyIv;

        public HeadViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.item_pond_nside_head_progressBar);
            layout1 = itemView.findViewById(R.id.item_pond_nside_head_layout1);
            detailTv = itemView.findViewById(R.id.item_pond_nside_head_detail_tv);
            greadTv = itemView.findViewById(R.id.item_pond_nside_head_gread_tv);
            priceTv = itemView.findViewById(R.id.item_pond_nside_head_price_tv);
            monthMoneyTv = itemView.findViewById(R.id.item_pond_nside_head_month_money_tv);
            yestodayMoneyTv = itemView.findViewById(R.id.item_pond_nside_head_yestoday_money_tv);
            totalProfitTv = itemView.findViewById(R.id.item_pond_nside_head_total_profit_tv);
            strategyIv = itemView.findViewById(R.id.item_pond_nside_head_strategy_iv);
        }
    }

    /**
     * Holds the single image view of an entry row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.item_pond_nside_iv);
        }
    }


    /**
     * Always gives two decimals; for example, 3.1 becomes "3.10" and 7 becomes "7.00".
     */
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
    }

    /**
     * Header clicks send the clicked view's resource id; entry clicks send the image view and the
     * entry's id.
     */
    public interface OnPondInsideListener {
        void OnIncomeTvClick(int id);

        void OnIncomeItemClick(View v, int id);
    }
}
