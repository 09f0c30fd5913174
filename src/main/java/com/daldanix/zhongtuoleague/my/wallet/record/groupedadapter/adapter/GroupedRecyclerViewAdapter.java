package com.daldanix.zhongtuoleague.my.wallet.record.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.my.wallet.record.groupedadapter.holder.BaseViewHolder;

/**
 * A RecyclerView adapter over groups. Each group is laid out as an optional header, its
 * children, then an optional footer; subclasses say how many groups and children there are, which
 * layouts to use and how to bind each row.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;
    /**
     * Kept for the callers that ask for it; this build has no data binding, so every row is
     * inflated the plain way either way.
     */
    protected boolean useBinding;

    public GroupedRecyclerViewAdapter(Context context) {
        this(context, false);
    }

    public GroupedRecyclerViewAdapter(Context context, boolean useBinding) {
        this.mContext = context;
        this.useBinding = useBinding;
    }

    /**
     * Tells the list that the groups changed as a whole (positions are worked out again on every
     * call, so nothing else is kept).
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == TYPE_HEADER) {
            layoutId = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layoutId = getFooterLayout(viewType);
        } else {
            layoutId = getChildLayout(viewType);
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int groupPosition = getGroupPositionForPosition(position);
        int type = judgeType(position);
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            onBindChildViewHolder(holder, groupPosition, getChildPositionForPosition(groupPosition, position));
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    /**
     * Rows taken by one group: its header, children and footer.
     */
    public int countGroupItem(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        if (hasHeader(groupPosition)) {
            count++;
        }
        if (hasFooter(groupPosition)) {
            count++;
        }
        return count;
    }

    /**
     * TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for the row at this adapter position.
     */
    public int judgeType(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            int count = countGroupItem(i);
            if (position < start + count) {
                if (hasHeader(i) && position == start) {
                    return TYPE_HEADER;
                }
                if (hasFooter(i) && position == start + count - 1) {
                    return TYPE_FOOTER;
                }
                return TYPE_CHILD;
            }
            start += count;
        }
        return TYPE_CHILD;
    }

    /**
     * The group the row at this adapter position belongs to, or -1 past the end.
     */
    public int getGroupPositionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            start += countGroupItem(i);
            if (position < start) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The adapter position of a group's header row (its first row).
     */
    public int getPositionForGroupHeader(int groupPosition) {
        int position = 0;
        for (int i = 0; i < groupPosition && i < getGroupCount(); i++) {
            position += countGroupItem(i);
        }
        return position;
    }

    /**
     * The index inside its group of the child row at this adapter position.
     */
    public int getChildPositionForPosition(int groupPosition, int position) {
        int child = position - getPositionForGroupHeader(groupPosition);
        if (hasHeader(groupPosition)) {
            child--;
        }
        return child;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);
}
