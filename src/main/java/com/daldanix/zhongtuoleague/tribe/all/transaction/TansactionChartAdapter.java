/*
 * Binds one legend row per pie-chart slice: a color swatch, the slice name and its turnover. The
 * fragment fills in each entity's color string before the list reaches this adapter, so each row's
 * swatch matches its slice on the chart.
 */
package com.daldanix.zhongtuoleague.tribe.all.transaction;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daldanix.zhongtuoleague.R;

public class TansactionChartAdapter extends BaseQuickAdapter<TransactionBarBean.DoughnutEntity, BaseViewHolder> {
    public TansactionChartAdapter(int layoutResId) {
        super(layoutResId);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void convert(@NonNull BaseViewHolder helper, TransactionBarBean.DoughnutEntity item) {
        TextView tv = helper.getView(R.id.item_fragment_transaction_chart_color_tv);
        // Color.parseColor throws on a null or malformed string, so setColor must already have
        // been called on every item.
        tv.setBackgroundColor(Color.parseColor(item.getColor()));
        helper.setText(R.id.item_fragment_transaction_chart_name_tv,item.getName());
        helper.setText(R.id.item_fragment_transaction_chart_price_tv,item.getTurnover());
    }
}
