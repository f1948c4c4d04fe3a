/*
 * Renders each product attribute as one row, with its name in one view and all of its values
 * folded into a single string in the other.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.GoodsSpecofocatiomsBean;

import java.util.ArrayList;

/**
 * List adapter for the product parameters: each attribute name with its values joined by "、".
 */
public class ParameterAdapter extends HolderAdapter<GoodsSpecofocatiomsBean.DataBean, ParameterAdapter.ViewHolder> {

    public ParameterAdapter(ArrayList<GoodsSpecofocatiomsBean.DataBean> list, Context mContext) {
        super(list, mContext, R.layout.item_parameter, ViewHolder::new);
    }

    @Override
    protected void bind(ViewHolder holder, int position) {
        holder.tvName.setText(list.get(position).getAttributeName());
        StringBuilder values = new StringBuilder();
        for (GoodsSpecofocatiomsBean.DataBean.ValuesBean value : list.get(position).getValues()) {
            // The separator goes only between values, so ["red","blue","green"] becomes
            // "red、blue、green" with no leading or trailing mark. One value shows alone, and an
            // empty values list leaves the text empty.
            if (values.length() > 0) {
                values.append("、");
            }
            values.append(value.getValueStr());
        }
        holder.tvValue.setText(values.toString());
    }

    /**
     * Holds the two text views of item_parameter, found once per inflated row.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvValue;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvValue = view.findViewById(R.id.tv_value);
        }
    }
}
