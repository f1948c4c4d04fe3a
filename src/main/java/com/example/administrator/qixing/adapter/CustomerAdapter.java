/*
 * Lists the members under the current user in item_customer rows. bind fills the avatar and four
 * text fields of each row from one Level1Bean. The avatar goes through HolderAdapter.loadPicture,
 * which shows the loading image until the picture arrives or if it fails.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.CustomerBean;

import java.util.List;

/**
 * List adapter for the member's team: avatar, nickname, phone, agent level and join date.
 */
public class CustomerAdapter extends HolderAdapter<CustomerBean.DataBean.Level1Bean, CustomerAdapter.ViewHolder> {

    public CustomerAdapter(List<CustomerBean.DataBean.Level1Bean> list, Context mContext) {
        // Rows are inflated only when there is no row to reuse, and the ViewHolder found for a row
        // stays on it as its tag.
        super(list, mContext, R.layout.item_customer, ViewHolder::new);
    }

    @Override
    protected void bind(ViewHolder holder, int position) {
        CustomerBean.DataBean.Level1Bean bean = list.get(position);
        // Because a reused row still shows the previous avatar, loading a new one into it replaces
        // that image.
        loadPicture(mContext, bean.getHeadImg(), holder.ivHead);
        holder.tvName.setText(bean.getNickname());
        holder.tvPhone.setText(bean.getPhone());
        holder.tvAgent.setText(bean.getAgentName());
        holder.tvDate.setText(bean.getCreateDate());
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
