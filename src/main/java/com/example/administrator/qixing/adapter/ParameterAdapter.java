package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.GoodsSpecofocatiomsBean;

import java.util.ArrayList;

/**
 * List adapter for the product parameters: each attribute name with its values joined by "、".
 */
public class ParameterAdapter extends BaseAdapter {
    private ArrayList<GoodsSpecofocatiomsBean.DataBean> list;
    private Context mContext;

    public ParameterAdapter(ArrayList<GoodsSpecofocatiomsBean.DataBean> list, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_parameter, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(list.get(position).getAttributeName());
        StringBuilder values = new StringBuilder();
        for (GoodsSpecofocatiomsBean.DataBean.ValuesBean value : list.get(position).getValues()) {
            if (values.length() > 0) {
                values.append("、");
            }
            values.append(value.getValueStr());
        }
        holder.tvValue.setText(values.toString());
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvValue;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvValue = view.findViewById(R.id.tv_value);
        }
    }
}
