/*
 * Feeds a grid of help categories: setList stores the list and redraws, and getView inflates a
 * cell only when no recycled one is offered, then writes the category name into it.
 */
package com.daldanix.zhongtuoleague.my.service_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.home.help_center.HelpCenterBean;

import java.util.List;

/**
 * Cells of the help-category grid: one category name each. Clicks are handled by the activity.
 */
public class ServiceCenterAdapter extends BaseAdapter {
    private Context context;
    private List<HelpCenterBean> list;

    public ServiceCenterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Kept by reference, not copied; edits made to it later appear only after another refresh.
     */
    public void setList(List<HelpCenterBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be attached before data arrives.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_center, parent, false);
        }
        TextView nameTv = convertView.findViewById(R.id.item_service_center_name_tv);
        nameTv.setText(list.get(position).getHelp_class_name());
        return convertView;
    }
}
