package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.event.DeletePictureEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Grid adapter for picked pictures (local paths) plus an add cell after them while there are
 * fewer than 9. Any cell tap is handled by the caller (it opens the picker); the delete mark of
 * picture i posts a DeletePictureEvent whose picture index is i.
 */
public class ApplyPictureAdapter extends BaseAdapter {
    private static final int MAX_COUNT = 9;
    private ArrayList<String> list;
    private Context mContext;

    public ApplyPictureAdapter(ArrayList<String> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size() < MAX_COUNT ? list.size() + 1 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picture, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (position == list.size()) {
            // The add cell.
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.ivPicture.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
            return convertView;
        }
        holder.tvAdd.setVisibility(View.GONE);
        holder.ivPicture.setVisibility(View.VISIBLE);
        holder.tvDelete.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(list.get(position))
                .apply(new RequestOptions().placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai))
                .into(holder.ivPicture);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(deleteEvent(position));
            }
        });
        return convertView;
    }

    /**
     * The event for deleting picture index. These pictures belong to no review row, so the row
     * index is -1.
     */
    protected DeletePictureEvent deleteEvent(int index) {
        return new DeletePictureEvent(-1, index);
    }

    static class ViewHolder {
        ImageView ivPicture;
        TextView tvAdd;
        TextView tvDelete;

        ViewHolder(View view) {
            ivPicture = view.findViewById(R.id.iv_picture);
            tvAdd = view.findViewById(R.id.tv_add);
            tvDelete = view.findViewById(R.id.tv_delete);
        }
    }
}
