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
import com.example.administrator.qixing.bean.CustomerBean;

import java.util.List;

/**
 * List adapter for the member's team: avatar, nickname, phone, agent level and join date.
 */
public class CustomerAdapter extends BaseAdapter {
    private List<CustomerBean.DataBean.Level1Bean> list;
    private Context mContext;

    public CustomerAdapter(List<CustomerBean.DataBean.Level1Bean> list, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_customer, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CustomerBean.DataBean.Level1Bean bean = list.get(position);
        Glide.with(mContext).load(bean.getHeadImg())
                .apply(new RequestOptions().placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai))
                .into(holder.ivHead);
        holder.tvName.setText(bean.getNickname());
        holder.tvPhone.setText(bean.getPhone());
        holder.tvAgent.setText(bean.getAgentName());
        holder.tvDate.setText(bean.getCreateDate());
        return convertView;
    }

    static class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        TextView tvPhone;
        TextView tvAgent;
        TextView tvDate;

        ViewHolder(View view) {
            ivHead = view.findViewById(R.id.iv_head);
            tvName = view.findViewById(R.id.tv_name);
            tvPhone = view.findViewById(R.id.tv_phone);
            tvAgent = view.findViewById(R.id.tv_agent);
            tvDate = view.findViewById(R.id.tv_date);
        }
    }
}
