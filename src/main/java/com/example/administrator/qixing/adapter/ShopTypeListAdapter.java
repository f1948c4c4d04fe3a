package com.example.administrator.qixing.adapter;

import android.content.Context;

import com.example.administrator.qixing.bean.ShopDataListBean;

import java.util.List;

/**
 * Grid adapter for the products of a home category, as a product search grid.
 */
public class ShopTypeListAdapter extends ShopDataGridAdapter {

    public ShopTypeListAdapter(List<ShopDataListBean.DataBean> list, Context mContext) {
        super(list, mContext);
    }
}
