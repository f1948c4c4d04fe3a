/*
 * Lists a parcel's tracking steps, each showing what happened and when. Rows come from
 * HolderAdapter. bind puts the step's context and time text into the holder's two views unchanged.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.LogisticBean;

import java.util.List;

/**
 * List adapter for the tracking steps of a parcel: what happened and when.
 */
public class LogisticsAdapter extends HolderAdapter<LogisticBean.DataBeanX.DataBean, LogisticsAdapter.ViewHolder> {

    public LogisticsAdapter(List<LogisticBean.DataBeanX.DataBean> list, Context mContext) {
        // The ViewHolder for item_logistics is created once per inflated row and then reused.
        super(list, mContext, R.layout.item_logistics, ViewHolder::new);
    }

    @Override
    protected void bind(ViewHolder holder, int position) {
        // Both values are read from the list again at each bind and shown exactly as received.
        holder.tvContext.setText(list.get(position).getContext());
        holder.tvTime.setText(list.get(position).getTime());
    }

    static class ViewHolder {
        TextView tvContext;
        TextView tvTime;

        ViewHolder(View view) {
            tvContext = view.findViewById(R.id.tv_context);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
