package com.example.administrator.qixing.adapter;

import android.content.Context;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.ShopDataListBean;

import java.util.List;

/**
 * List adapter for the row mode of a product search or category list: picture, name, member
 * price and sales count.
 */
public class ShopDataListAdapter extends HolderAdapter<ShopDataListBean.DataBean, ProductCell> {

    public ShopDataListAdapter(List<ShopDataListBean.DataBean> list, Context mContext) {
        super(list, mContext, R.layout.item_product_list, ProductCell::new);
    }

    @Override
    protected void bind(ProductCell cell, int position) {
        ShopDataListBean.DataBean product = list.get(position);
        cell.show(mContext, product.getImgPath(), product.getProductName(), product.getVipPrice());
        cell.tvSaleCount.setText("销量 " + product.getSaleCounts());
    }
}
