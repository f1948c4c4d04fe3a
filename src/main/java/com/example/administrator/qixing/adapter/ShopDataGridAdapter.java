/*
 * Binds search or category products into item_product_grid cells through the shared ProductCell;
 * ShopTypeListAdapter inherits all of this unchanged.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.ShopDataListBean;

import java.util.List;

/**
 * Grid adapter for a product search or category list: picture, name and member price.
 */
public class ShopDataGridAdapter extends HolderAdapter<ShopDataListBean.DataBean, ProductCell> {

    public ShopDataGridAdapter(List<ShopDataListBean.DataBean> list, Context mContext) {
        super(list, mContext, R.layout.item_product_grid, ProductCell::new);
    }

    @Override
    protected void bind(ProductCell cell, int position) {
        ShopDataListBean.DataBean product = list.get(position);
        // The four-argument show fills the picture, the name and the member price with its yuan
        // prefix. The sales line stays untouched because the grid layout has none.
        cell.show(mContext, product.getImgPath(), product.getProductName(), product.getVipPrice());
    }
}
