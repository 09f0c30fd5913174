/*
 * Maps the activity's list of month groups onto GroupedRecyclerViewAdapter. Each group gets a
 * header row showing its date and totals, followed by one child row per detail entry, with no
 * footers. Taps on headers and rows go to the single OnWalletRecordListener.
 */
package com.daldanix.zhongtuoleague.my.wallet.record;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.my.wallet.record.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.daldanix.zhongtuoleague.my.wallet.record.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class WalletRecordAdapter extends GroupedRecyclerViewAdapter {
    public void setOnWalletRecordListener(OnWalletRecordListener onWalletRecordListener) {
        this.onWalletRecordListener = onWalletRecordListener;
    }

    private OnWalletRecordListener onWalletRecordListener;

    private List<WBean> beanList;
   /**
    * Keeps the caller's list object itself, so later changes to it show on the next rebind;
    * notifyDataChanged rebuilds the grouped structure.
    */
   public void setList(List<WBean> list){
        this.beanList = list;
        notifyDataChanged();
   }

    public WalletRecordAdapter(Context context) {
        super(context);

    }

    public WalletRecordAdapter(Context context, boolean useDataBinding) {
        super(context, useDataBinding);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the adapter can be attached before any data
        // arrives.
        return beanList != null ? beanList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the group's detail list directly and expects it to be present.
        return beanList.get(groupPosition).getDetail().size();

    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {

        // Every header uses this layout whatever the view type.
        return R.layout.wallet_record_one;
    }

    @Override
    public int getFooterLayout(int viewType) {
        // Never inflated, since hasFooter returns false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.wallet_record_two;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, final int groupPosition) {
        RelativeLayout relativeLayout = (RelativeLayout) holder.get(R.id.wallet_record_one_layout);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onWalletRecordListener != null) {
                    // The second argument is the header layout's view id, not the group position,
                    // so the receiver cannot tell which month was tapped.
                    onWalletRecordListener.OnWalletRecordLayoutClick(v, R.id.wallet_record_one_layout);
                }
            }
        });
        TextView textView = (TextView) holder.get(R.id.activity_wallet_record_month);
        TextView priceTv = (TextView) holder.get(R.id.activity_wallet_record_price_tv);
        textView.setText(beanList.get(groupPosition).getDate());
        // Shows the expense amount, then the income amount, each after a fixed symbol, as given by
        // the group's getters.
        priceTv.setText("支出 \u04b0 "+beanList.get(groupPosition).getExpand()+"  收入 \u04b0 "+beanList.get(groupPosition).getIncome());
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, final int groupPosition, final int childPosition) {
        RelativeLayout layout = (RelativeLayout) holder.get(R.id.wallet_record_two_layout);
        TextView twoDirectionsTv = (TextView) holder.get(R.id.wallet_record_two_directions);
        TextView twoTimeTv = (TextView) holder.get(R.id.wallet_record_two_time);
        TextView twoMoneyTv = (TextView) holder.get(R.id.wallet_record_two_money);
        // Each row shows the entry's name, date and money as strings, without formatting.
        twoDirectionsTv.setText(beanList.get(groupPosition).getDetail().get(childPosition).getName());
        twoTimeTv.setText(beanList.get(groupPosition).getDetail().get(childPosition).getDate());
        twoMoneyTv.setText(beanList.get(groupPosition).getDetail().get(childPosition).getMoney());
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onWalletRecordListener != null) {
                    // Passes the positions captured when this row was bound.
                    onWalletRecordListener.OnWalletRecordClildLayoutClick(v, groupPosition, childPosition);
                }
            }
        });
    }

    /**
     * Callbacks for header taps (view, view id) and entry taps (view, group position, child
     * position).
     */
    public interface OnWalletRecordListener {
        void OnWalletRecordLayoutClick(View v, int p);

        void OnWalletRecordClildLayoutClick(View v, int p, int p1);
    }
}
