/*
 * Shows one picture per page from a list of picture URLs. instantiateItem builds an ImageView for
 * a page, adds it to the container and returns it as the page's key; destroyItem removes that same
 * view. A tap on any page posts ImageDetailEvent to the default EventBus.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.administrator.qixing.event.ImageDetailEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Pager of a review's pictures, one full picture per page. A tap posts ImageDetailEvent, which
 * closes the picture popup.
 */
public class DetailsPagerAdapter extends PagerAdapter {
    private List<String> list;
    private Context mContext;

    public DetailsPagerAdapter(List<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than an error.
        return list != null ? list.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the view itself, so a page matches its key only
        // when they are the same object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The picture uses the loading image as both placeholder and error image.
        HolderAdapter.loadPicture(mContext, list.get(position), imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ImageDetailEvent());
            }
        });
        // The view must be added to the container before it is returned, or the pager would have a
        // key for a page it cannot show.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object here is the ImageView returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
