/*
 * Lists the items about to be ordered, one row per OrderIntentBean. Each row shows the image,
 * title, unit price, count, sku name and a line total. The adapter has no listeners and no
 * setters, so the list passed to the constructor is its only data, read again on every getView.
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
import com.example.administrator.qixing.bean.OrderIntentBean;
import com.othershe.library.NiceImageView;

import java.math.BigDecimal;
import java.util.List;

public class ConfirmOrderAdapter extends BaseAdapter {

    private List<OrderIntentBean> list;
    private Context mContext;

    public ConfirmOrderAdapter(List<OrderIntentBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the OrderIntentBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder rides in the view's tag, so recycled rows skip the view lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_confirm_order, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(list.get(position).getImageUrl()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(holder.ivDataIcon);
        holder.ivDataText.setText(list.get(position).getTitle());
        // The price string is shown as given. It is also parsed as a decimal below, so it must be
        // a plain number.
        holder.ivDataMoney.setText(list.get(position).getMoney());
        // For example, a count of 3 shows as "x3".
        holder.ivDataNumber.setText("x" + list.get(position).getNumber());
        // The line total is money times number, parsed from strings and multiplied exactly. For
        // example, "12.50" and "3" give 37.50. A value that does not parse throws here and breaks
        // the row.
        BigDecimal v = new BigDecimal(list.get(position).getMoney()).multiply(new BigDecimal(list.get(position).getNumber()));
        // BigDecimal keeps the scale of the product, so "12.5" times "3" prints 37.5, while
        // "12.50" times "3" prints 37.50.
        holder.tvGoodsMoney.setText("合计：" + v);
        // For example, a count of 3 shows as "共3件商品".
        holder.tvGoodsNumber.setText("共" + list.get(position).getNumber() + "件商品");
        holder.ivDataResponse.setText(list.get(position).getSkuName());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_data_icon)
        NiceImageView ivDataIcon;
        @BindView(R.id.iv_data_text)
        TextView ivDataText;
        @BindView(R.id.iv_data_response)
        TextView ivDataResponse;
        @BindView(R.id.iv_data_money)
        TextView ivDataMoney;
        @BindView(R.id.iv_data_number)
        TextView ivDataNumber;
        @BindView(R.id.tv_goods_money)
        TextView tvGoodsMoney;
        @BindView(R.id.tv_goods_number)
        TextView tvGoodsNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
