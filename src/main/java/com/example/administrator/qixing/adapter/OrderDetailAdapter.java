/*
 * Shows one row per ordered item: image, product name, unit sale price, quantity, line total, item
 * count and SKU name. Rows are recycled through a ViewHolder kept in the view's tag. All text is
 * computed again from the list on every getView call, so the adapter keeps no state beyond the
 * list and the context.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.OrderBean;
import com.othershe.library.NiceImageView;

import java.util.List;

public class OrderDetailAdapter extends BaseAdapter {
    private List<OrderBean.DataBean.ItemsBean> list;
    private Context mContext;

    public OrderDetailAdapter(List<OrderBean.DataBean.ItemsBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list != null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the item bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and bound; a recycled row reuses the holder stored in its
        // tag.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_confirm_order,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the image fails to load, the jiazai mipmap is drawn in its place.
        Glide.with(mContext).load(list.get(position).getImgPath())
                .apply(new RequestOptions().error(R.mipmap.jiazai))
                .into(holder.ivDataIcon);
        holder.ivDataText.setText(list.get(position).getProductName());
        // Joining with an empty string turns the price into a String before setText.
        holder.ivDataMoney.setText(list.get(position).getSalePrice()+"");
        // A quantity of 3 shows as x3.
        holder.ivDataNumber.setText("x"+list.get(position).getQuantity());
        // The line total is unit price times quantity: a price of 12 and a quantity of 3 show
        // 合计：36, or 36.0 if the price is a floating-point type.
        holder.tvGoodsMoney.setText("合计："+list.get(position).getSalePrice()*list.get(position).getQuantity());
        // A quantity of 3 shows as 共3件商品.
        holder.tvGoodsNumber.setText("共"+list.get(position).getQuantity()+"件商品");
        holder.tvDataResponse.setText(list.get(position).getSkuName());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_data_icon)
        NiceImageView ivDataIcon;
        @BindView(R.id.iv_data_text)
        TextView ivDataText;
        @BindView(R.id.iv_data_money)
        TextView ivDataMoney;
        @BindView(R.id.iv_data_number)
        TextView ivDataNumber;
        @BindView(R.id.tv_goods_money)
        TextView tvGoodsMoney;
        @BindView(R.id.tv_goods_number)
        TextView tvGoodsNumber;
        @BindView(R.id.iv_data_response)
        TextView tvDataResponse;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
