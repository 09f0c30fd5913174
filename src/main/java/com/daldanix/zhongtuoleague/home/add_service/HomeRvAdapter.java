/*
 * Shows a list of image addresses as a row of image items, loading each with Picasso, and reports
 * item clicks with their adapter position to one optional listener. The owner supplies the
 * addresses through setList, which replaces the list and redraws every item; until then the
 * adapter reports zero items.
 */
package com.daldanix.zhongtuoleague.home.add_service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;

import java.util.List;

public class HomeRvAdapter extends RecyclerView.Adapter<HomeRvAdapter.MyViewHoler> {
    private Context context;
    private List<String> list;


    /**
     * Optional; when it is null, item clicks are ignored.
     */
    private HomeRvListener homeRvListener;

    public void setHomeRvListener(HomeRvListener homeRvListener) {
        this.homeRvListener = homeRvListener;
    }

    /**
     * Stores the caller's list reference and triggers a rebind of all items.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public HomeRvAdapter(Context context) {
        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_rv, parent, false);
        MyViewHoler myViewHoler = new MyViewHoler(view);
        return myViewHoler;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHoler holder, final int position) {



        // The string at this position is passed to Picasso as the image source and loaded
        // asynchronously into the holder's image view.
        Picasso.with(context).load(list.get(position)).into(holder.imageView);


        // A new click listener is set on each bind, replacing the one from the holder's previous
        // binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homeRvListener != null) {
                    homeRvListener.OnHomeRvItemClick(view, position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setList is called.
        return list != null ? list.size() : 0;
    }

    class MyViewHoler extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public MyViewHoler(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.item_home_rv_iv);

        }
    }

    /**
     * Callback for item clicks, given the clicked view and its position in the list.
     */
    public interface HomeRvListener {

        void OnHomeRvItemClick(View view, int position);


    }
}
