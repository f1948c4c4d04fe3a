package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.View;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.TypeBean;

import java.util.List;

/**
 * Grid adapter for the products of the category chosen on the category tab: picture and name.
 */
public class TypeFragmentListAdapter extends HolderAdapter<TypeBean.DataBean.ProductsBean, ProductCell> {

    public TypeFragmentListAdapter(List<TypeBean.DataBean.ProductsBean> list, Context mContext) {
        super(list, mContext, R.layout.item_product_grid, ProductCell::new);
    }

    @Override
    protected void bind(ProductCell cell, int position) {
        TypeBean.DataBean.ProductsBean product = list.get(position);
        cell.show(mContext, product.getImgPath(), product.getProductName());
        // These products carry no price.
        cell.tvMoney.setVisibility(View.GONE);
    }

    /**
     * Swaps the list; the grid changes after notifyDataSetChanged.
     */
    public void setDataList(List<TypeBean.DataBean.ProductsBean> list) {
        this.list = list;
    }
}
