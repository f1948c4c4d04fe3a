package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.TypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the categories on the category tab. The row whose flag in typeClickList is
 * true is shown chosen; the caller changes the flags and calls notifyDataSetChanged.
 */
public class TypeFragmentAdapter extends HolderAdapter<TypeBean.DataBean, TextView> {
    private ArrayList<Boolean> typeClickList;

    public TypeFragmentAdapter(List<TypeBean.DataBean> list, Context mContext, ArrayList<Boolean> typeClickList) {
        super(list, mContext, R.layout.item_type_fragment, row -> (TextView) row);
        this.typeClickList = typeClickList;
    }

    @Override
    protected void bind(TextView tvTypeName, int position) {
        tvTypeName.setText(list.get(position).getCateName());
        if (typeClickList.get(position)) {
            tvTypeName.setTextColor(ContextCompat.getColor(mContext, R.color.main));
            tvTypeName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tvTypeName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            tvTypeName.setBackgroundColor(0xFFF5F5F5);
        }
    }
}
