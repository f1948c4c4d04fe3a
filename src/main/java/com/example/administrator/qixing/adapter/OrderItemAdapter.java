/*
 * Fills the goods lines inside one order row. HolderAdapter inflates item_order_goods and builds a
 * ViewHolder through the constructor reference, then bind copies one ItemsBean per position into
 * that holder's five views.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.OrderBean;

import java.util.List;

/**
 * List adapter for the goods lines inside an order row: picture, name, SKU, unit price and
 * quantity.
 */
public class OrderItemAdapter extends HolderAdapter<OrderBean.DataBean.ItemsBean, OrderItemAdapter.ViewHolder> {

    public OrderItemAdapter(List<OrderBean.DataBean.ItemsBean> list, Context mContext) {
        super(list, mContext, R.layout.item_order_goods, ViewHolder::new);
    }

    @Override
    protected void bind(ViewHolder holder, int position) {
        OrderBean.DataBean.ItemsBean bean = list.get(position);
        // Goes through HolderAdapter's shared picture loader, the same one ProductCell uses, so
        // item pictures and product cells load alike.
        loadPicture(mContext, bean.getImgPath(), holder.ivIcon);
        holder.tvName.setText(bean.getProductName());
        holder.tvSku.setText(bean.getSkuName());
        // The sale price string is shown as received, after the yuan sign and a space, so "12.50"
        // shows as "￥ 12.50" with no rounding or formatting.
        holder.tvMoney.setText("￥ " + bean.getSalePrice());
        // A quantity of 3 shows as "x3".
        holder.tvNumber.setText("x" + bean.getQuantity());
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
