package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.R;

import java.util.List;

/**
 * What the list and grid adapters share: the items and the context they were given, a count that
 * takes no list as empty, and rows inflated from one layout only when there is none to reuse,
 * each keeping the holder of its views as its tag. A subclass names its layout and holder and
 * shows the item at a position in a holder.
 *
 * @param <T> the item type
 * @param <H> the holder of a row's views
 */
abstract class HolderAdapter<T, H> extends BaseAdapter {
    protected List<T> list;
    protected final Context mContext;
    private final int layout;
    private final HolderFactory<H> holderFactory;

    /** Finds the views of a row just inflated. */
    interface HolderFactory<H> {
        H create(View row);
    }

    HolderAdapter(List<T> list, Context mContext, int layout, HolderFactory<H> holderFactory) {
        this.list = list;
        this.mContext = mContext;
        this.layout = layout;
        this.holderFactory = holderFactory;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
            convertView.setTag(holderFactory.create(convertView));
        }
        @SuppressWarnings("unchecked")
        H holder = (H) convertView.getTag();
        bind(holder, position);
        return convertView;
    }

    /** Shows the item at position in the views of holder. */
    protected abstract void bind(H holder, int position);

    /** Loads a picture into a view, showing the loading image until it comes or if it cannot. */
    static void loadPicture(Context context, String url, ImageView into) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai))
                .into(into);
    }
}
