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
import com.example.administrator.qixing.bean.OrderBean;

import java.util.List;

/**
 * List adapter for the goods lines inside an order row: picture, name, SKU, unit price and
 * quantity.
 */
public class OrderItemAdapter extends BaseAdapter {
    private List<OrderBean.DataBean.ItemsBean> list;
    private Context mContext;

    public OrderItemAdapter(List<OrderBean.DataBean.ItemsBean> list, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderBean.DataBean.ItemsBean bean = list.get(position);
        Glide.with(mContext).load(bean.getImgPath())
                .apply(new RequestOptions().placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai))
                .into(holder.ivIcon);
        holder.tvName.setText(bean.getProductName());
        holder.tvSku.setText(bean.getSkuName());
        holder.tvMoney.setText("￥ " + bean.getSalePrice());
        holder.tvNumber.setText("x" + bean.getQuantity());
        return convertView;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvSku;
        TextView tvMoney;
        TextView tvNumber;

        ViewHolder(View view) {
            ivIcon = view.findViewById(R.id.iv_icon);
            tvName = view.findViewById(R.id.tv_name);
            tvSku = view.findViewById(R.id.tv_sku);
            tvMoney = view.findViewById(R.id.tv_money);
            tvNumber = view.findViewById(R.id.tv_number);
        }
    }
}
