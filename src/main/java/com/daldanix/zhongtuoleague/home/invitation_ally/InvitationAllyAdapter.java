/*
 * Pager adapter over the poster list. instantiateItem builds a fresh ImageView for each page,
 * loads the poster URL into it with Picasso and adds it to the container; destroyItem removes it
 * again. The view itself is the page's key object, so isViewFromObject is a plain identity check.
 */
package com.daldanix.zhongtuoleague.home.invitation_ally;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One page per poster, each an image filling the page.
 */
public class InvitationAllyAdapter extends PagerAdapter {
    private Context context;
    private List<InvitationAllyBean> list;

    public InvitationAllyAdapter(Context context, List<InvitationAllyBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return list != null ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the poster over the whole page, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        String url = list.get(position).getUrl();
        // An empty URL is skipped and the page stays blank.
        if (!"".equals(url)) {
            Picasso.with(context).load(url).into(imageView);
        }
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Returning the view makes it the key that destroyItem later removes.
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
