/*
 * Feeds the home RecyclerView from two parallel lists. The list of DataType gives the item count
 * and each row's view type, and homeBeanList gives the bean that the holder at the same position
 * binds. View types 0 to 5 select TypeEnd and TypeOne through TypeFive holders. Item clicks from
 * TypeOne holders and layout clicks from TypeFive holders are relayed to a single
 * OnHomeOneListener. Both lists must have the same length and order, and HomeFragment builds them
 * together.
 */
package com.daldanix.zhongtuoleague.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.home.add_service.TypeThreeViewHolder;
import com.daldanix.zhongtuoleague.home.banner.TypeTwoViewHolder;
import com.daldanix.zhongtuoleague.home.foot.TypeEndViewHolder;
import com.daldanix.zhongtuoleague.home.nine_palace.TypeOneViewHolder;
import com.daldanix.zhongtuoleague.home.transaction.TypeFiveViewHolder;
import com.daldanix.zhongtuoleague.home.video.TypeFourViewHolder;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements TypeOneViewHolder.OnTypeOneListener, TypeFiveViewHolder.OnTypeFiveListener {
    private Context context;
    /**
     * Controls the row count and the view types; positions in it index homeBeanList as well.
     */
    private List<DataType> list;
    private List<HomeBean> homeBeanList;

    /**
     * HomeFragment calls this before setList. Because the count comes from list, this notify does
     * not bind rows for a list that has not been set yet.
     */
    public void setHomeBeanList(List<HomeBean> homeBeanList) {
        this.homeBeanList = homeBeanList;
        notifyDataSetChanged();
    }
    public interface OnHomeOneListener {
        void OnHomeOneItemClick(View view, int position);
        void OnHomeFiveLayoutClick();
    }

    private OnHomeOneListener onHomeOneListener;

    public void setOnHomeOneListener(OnHomeOneListener onHomeOneListener) {
        this.onHomeOneListener = onHomeOneListener;
    }

    public void setList(List<DataType> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public HomeAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TypeEndViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item_end, parent, false), context);
            case 1:
                TypeOneViewHolder typeOneViewHolder = new TypeOneViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item1, parent, false), context);
                // Only type 1 and type 5 holders are wired back to the adapter; the other holders
                // produce no callbacks here.
                typeOneViewHolder.setOnTypeOneListener(this);
                return typeOneViewHolder;
            case 2:
                return new TypeTwoViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item2, parent, false), context);
            case 3:
                return new TypeThreeViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item3, parent, false), context);
            case 4:
                return new TypeFourViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item4, parent, false), context);
            case 5:
                TypeFiveViewHolder typeFiveViewHolder = new TypeFiveViewHolder(LayoutInflater.from(context).inflate(R.layout.home_item5, parent, false), context);
                typeFiveViewHolder.setOnTypeFiveListener(this);
                return typeFiveViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This relies on every holder created above extending TypeAbstractViewHolder.
        TypeAbstractViewHolder viewHolder = (TypeAbstractViewHolder) holder;
        viewHolder.bindHolder(homeBeanList.get(position));

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound until setList has been called.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The type chooses the case in onCreateViewHolder; for example, a DataType whose type is 5
        // gets a TypeFiveViewHolder.
        return list.get(position).getType();
    }


    @Override
    public void OnTypeOneItemClick(View view, int position) {
        // The position is passed on unchanged; HomeFragment switches on it to pick a screen.
        if (onHomeOneListener != null) {
            onHomeOneListener.OnHomeOneItemClick(view, position);
        }
    }

    @Override
    public void onLayoutClick() {
        // A layout click from a TypeFive holder is turned into OnHomeFiveLayoutClick on the same
        // listener.
        if (onHomeOneListener != null) {
            onHomeOneListener.OnHomeFiveLayoutClick();
        }
    }
}
