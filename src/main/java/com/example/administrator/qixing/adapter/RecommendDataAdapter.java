package com.example.administrator.qixing.adapter;

import android.content.Context;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.RecommendBean;

import java.util.List;

/**
 * Grid adapter for the products recommended on the detail screen: picture, name and member price.
 */
public class RecommendDataAdapter extends HolderAdapter<RecommendBean.DataBean, ProductCell> {

    public RecommendDataAdapter(List<RecommendBean.DataBean> list, Context mContext) {
        super(list, mContext, R.layout.item_product_grid, ProductCell::new);
    }

    @Override
    protected void bind(ProductCell cell, int position) {
        RecommendBean.DataBean product = list.get(position);
        cell.show(mContext, product.getImgPath(), product.getProductName(), product.getVipPrice());
    }
}
