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
import com.example.administrator.qixing.bean.TypeBean;

import java.util.List;

/**
 * Grid adapter for the products of the category chosen on the category tab: picture and name.
 */
public class TypeFragmentListAdapter extends BaseAdapter {
    private List<TypeBean.DataBean.ProductsBean> list;
    private Context mContext;

    public TypeFragmentListAdapter(List<TypeBean.DataBean.ProductsBean> list, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_product_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(list.get(position).getImgPath())
                .apply(new RequestOptions().placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai))
                .into(holder.ivIcon);
        holder.tvName.setText(list.get(position).getProductName());
        // These products carry no price.
        holder.tvMoney.setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Swaps the list; the grid changes after notifyDataSetChanged.
     */
    public void setDataList(List<TypeBean.DataBean.ProductsBean> list) {
        this.list = list;
    }

    static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvMoney;

        ViewHolder(View view) {
            ivIcon = view.findViewById(R.id.iv_icon);
            tvName = view.findViewById(R.id.tv_name);
            tvMoney = view.findViewById(R.id.tv_money);
        }
    }
}
