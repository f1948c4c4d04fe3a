package com.example.administrator.qixing.adapter;

import android.content.Context;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.HomeDataBean;

import java.util.List;

/**
 * Product cells of a home category (horizontal strip): picture, name and member price. Taps are handled by the callers.
 */
public class MainDataItemAdapter extends HolderAdapter<HomeDataBean.DataBean.ProductsBean, ProductCell> {

    public MainDataItemAdapter(List<HomeDataBean.DataBean.ProductsBean> list, Context mContext) {
        super(list, mContext, R.layout.item_product_grid, ProductCell::new);
    }

    @Override
    protected void bind(ProductCell cell, int position) {
        HomeDataBean.DataBean.ProductsBean product = list.get(position);
        cell.show(mContext, product.getImgPath(), product.getProductName(), product.getVipPrice());
    }
}
