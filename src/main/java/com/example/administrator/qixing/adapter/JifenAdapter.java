package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.CommissionDetailBean;

import java.util.List;

/**
 * List adapter for remaining-points (结余积分) entries: remark, date and amount.
 */
public class JifenAdapter extends BaseAdapter {
    private List<CommissionDetailBean.DataBean.ListBean> list;
    private Context mContext;

    public JifenAdapter(List<CommissionDetailBean.DataBean.ListBean> list, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_balance_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvRemark.setText(list.get(position).getRemark());
        holder.tvDate.setText(list.get(position).getCreateDate());
        holder.tvMoney.setText(list.get(position).getMoney());
        return convertView;
    }

    static class ViewHolder {
        TextView tvRemark;
        TextView tvDate;
        TextView tvMoney;

        ViewHolder(View view) {
            tvRemark = view.findViewById(R.id.tv_remark);
            tvDate = view.findViewById(R.id.tv_date);
            tvMoney = view.findViewById(R.id.tv_money);
        }
    }
}
