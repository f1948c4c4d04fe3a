package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.event.DeletePictureEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Grid adapter for picked pictures (local paths) plus an add cell after them while there are
 * fewer than 9. Any cell tap is handled by the caller (it opens the picker); the delete mark of
 * picture i posts a DeletePictureEvent whose picture index is i.
 */
public class ApplyPictureAdapter extends HolderAdapter<String, ApplyPictureAdapter.ViewHolder> {
    private static final int MAX_COUNT = 9;

    public ApplyPictureAdapter(ArrayList<String> list, Context mContext) {
        super(list, mContext, R.layout.item_picture, ViewHolder::new);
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
    protected void bind(ViewHolder holder, final int position) {
        if (position == list.size()) {
            // The add cell.
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.ivPicture.setVisibility(View.GONE);
            holder.tvDelete.setVisibility(View.GONE);
            return;
        }
        holder.tvAdd.setVisibility(View.GONE);
        holder.ivPicture.setVisibility(View.VISIBLE);
        holder.tvDelete.setVisibility(View.VISIBLE);
        loadPicture(mContext, list.get(position), holder.ivPicture);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(deleteEvent(position));
            }
        });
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
