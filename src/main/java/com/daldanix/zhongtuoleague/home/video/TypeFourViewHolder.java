/*
 * Shows a titled horizontal video carousel on the home screen. The constructor builds the carousel
 * once and registers a click handler for the centered item, and bindHolder supplies the title and
 * entries. Each entry becomes a TypeFourBean holding its title and image path for the adapter. The
 * original entries stay in the list field, so a click reads the video url at the same position.
 */
package com.daldanix.zhongtuoleague.home.video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;
import com.azoft.carousellayoutmanager.DefaultChildSelectionListener;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.home.HomeBean;
import com.daldanix.zhongtuoleague.home.TypeAbstractViewHolder;
import com.daldanix.zhongtuoleague.web.MyWebActivity;

import java.util.ArrayList;
import java.util.List;

public class TypeFourViewHolder extends TypeAbstractViewHolder {
    private RecyclerView recyclerView;
    private HomeVideoAdapter homeVideoAdapter;
    private TextView nameTv;
    private List<HomeBean.DataEntity> list;
    public TypeFourViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.home_item4_rv);
        nameTv = itemView.findViewById(R.id.home_item4_name_tv);
        // The inner list takes no part in nested scrolling with the list that contains it.
        recyclerView.setNestedScrollingEnabled(false);
        homeVideoAdapter = new HomeVideoAdapter(context);
        // The second argument true makes the carousel a circular layout, and the zoom listener
        // resizes items by their distance from the center.
        CarouselLayoutManager layoutManager1 = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, true);
        layoutManager1.setPostLayoutListener(new CarouselZoomPostLayoutListener());
        layoutManager1.setMaxVisibleItems(1);

        recyclerView.setLayoutManager(layoutManager1);
        recyclerView.setHasFixedSize(true);

        // When scrolling stops, the nearest item snaps to the center.
        recyclerView.addOnScrollListener(new CenterScrollListener());
        // This handler runs for a click on the centered item. The position is resolved against the
        // list field that the latest bindHolder assigned.
        DefaultChildSelectionListener.initCenterItemListener(new DefaultChildSelectionListener.OnCenterItemClickListener() {
            @Override
            public void onCenterItemClicked(@NonNull final RecyclerView recyclerView, @NonNull final CarouselLayoutManager carouselLayoutManager, @NonNull final View v) {

                final int position = recyclerView.getChildLayoutPosition(v);
                // Entries whose video url equals the empty string open nothing. Any other url is
                // passed to MyWebActivity as the "url" extra.
                if(!"".equals(list.get(position).getVideo_url())){
                    Intent intent = new Intent();
                    intent.putExtra("url",list.get(position).getVideo_url());
                    intent.putExtra("type","-1");
                    intent.setClass(context, MyWebActivity.class);
                    context.startActivity(intent);
                }

            }
        }, recyclerView, layoutManager1);
    }

    @Override
    public void bindHolder(HomeBean data) {
        nameTv.setText(data.getName());
        list = data.getData();
        List<TypeFourBean> myList = new ArrayList<>();
        for(int i = 0;i<list.size();i++){
            myList.add(new TypeFourBean(list.get(i).getTitle(),list.get(i).getImg_path()));
        }
        homeVideoAdapter.setList(myList);
        // Setting the adapter on every bind makes the carousel rebind from the newly built list.
        recyclerView.setAdapter(homeVideoAdapter);
    }
}
