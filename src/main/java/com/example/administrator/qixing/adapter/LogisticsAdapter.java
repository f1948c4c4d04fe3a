package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.LogisticBean;

import java.util.List;

/**
 * List adapter for the tracking steps of a parcel: what happened and when.
 */
public class LogisticsAdapter extends BaseAdapter {
    private List<LogisticBean.DataBeanX.DataBean> list;
    private Context mContext;

    public LogisticsAdapter(List<LogisticBean.DataBeanX.DataBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_logistics, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvContext.setText(list.get(position).getContext());
        holder.tvTime.setText(list.get(position).getTime());
        return convertView;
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
