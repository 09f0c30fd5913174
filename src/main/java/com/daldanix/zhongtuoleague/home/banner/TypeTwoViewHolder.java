/*
 * Binds the home banner section: a BGABanner that shows every entry's image and opens content when
 * an image is tapped. bindHolder sets a fresh adapter that loads each path with Picasso, a
 * delegate that reads the tapped entry's type from the same HomeBean, then the auto-play flag and
 * the image list. Type "1" opens the article detail screen with its content and title. Type "2"
 * opens a titled web page whose address is the entry's content field when that is non-empty. Type
 * "0" or any other type does nothing.
 */
package com.daldanix.zhongtuoleague.home.banner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.squareup.picasso.Picasso;
import com.daldanix.zhongtuoleague.R;
import com.daldanix.zhongtuoleague.home.HomeBean;
import com.daldanix.zhongtuoleague.home.TypeAbstractViewHolder;
import com.daldanix.zhongtuoleague.home.business_school.BusinessSchoolDetailActivity;
import com.daldanix.zhongtuoleague.web.MyTitleWebActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TypeTwoViewHolder extends TypeAbstractViewHolder {

    /**
     * Holds the Context passed to the constructor; used for Picasso loads and for starting
     * activities.
     */
    private Context content;
    private BGABanner bgaBanner;

    public TypeTwoViewHolder(View itemView, Context context) {
        super(itemView);
        this.content = context;
        bgaBanner = (BGABanner) itemView.findViewById(R.id.home_item1_bGABanne);
    }

    @Override
    public void bindHolder(final HomeBean data) {
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String path, int position) {
                // FIT_XY stretches each image to fill its banner page regardless of aspect ratio.
                itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                Picasso.with(content).load(path).into(itemView);
            }
        });

        // The delegate captures this bind's data, and the banner position indexes data.getData()
        // directly because the image list below is built in the same order.
        bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                if (!"0".equals(data.getData().get(position).getType())) {
                    if ("1".equals(data.getData().get(position).getType())) {
//文章
//                        跳转文章详情
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Article content and title travel in a Bundle under "content" and "title"
                        // for the detail screen.
                        bundle.putString("content", data.getData().get(position).getContent());
                        bundle.putString("title", data.getData().get(position).getTitle());
                        intent.putExtras(bundle);

                        intent.setClass(content, BusinessSchoolDetailActivity.class);
                        content.startActivity(intent);

                    } else if ("2".equals(data.getData().get(position).getType())) {

//                        webView
                        if (!"".equals(data.getData().get(position).getContent())) {
                            Intent intent = new Intent();
                            intent.putExtra("title",data.getData().get(position).getTitle());
                            // For web entries the content field carries the address, sent as the
                            // "url" extra alongside "title".
                            intent.putExtra("url", data.getData().get(position).getContent());
                            intent.setClass(content, MyTitleWebActivity.class);
                            content.startActivity(intent);
                        }

                    }
                }
            }
        });

        // For example, three entries give three paths, while one entry gives a single path and
        // auto-play is switched off below.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.getData().size(); i++) {
            list.add(data.getData().get(i).getImg_path());
        }
//        只有一张图片时关闭自动轮播
        if (list.size() > 0 && list.size() == 1) {
            bgaBanner.setAutoPlayAble(false);
        } else {
            bgaBanner.setAutoPlayAble(true);
        }

        // The paths become the models handed to fillBannerItem as path and to onBannerItemClick as
        // model.
        bgaBanner.setData(list, Arrays.asList("", "", ""));
    }


}
