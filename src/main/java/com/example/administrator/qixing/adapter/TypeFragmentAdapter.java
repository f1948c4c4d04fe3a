package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.TypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the categories on the category tab. The row whose flag in typeClickList is
 * true is shown chosen; the caller changes the flags and calls notifyDataSetChanged.
 */
public class TypeFragmentAdapter extends BaseAdapter {
    private List<TypeBean.DataBean> list;
    private Context mContext;
    private ArrayList<Boolean> typeClickList;

    public TypeFragmentAdapter(List<TypeBean.DataBean> list, Context mContext, ArrayList<Boolean> typeClickList) {
        this.list = list;
        this.mContext = mContext;
        this.typeClickList = typeClickList;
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
        TextView tvTypeName;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_type_fragment, parent, false);
        }
        tvTypeName = (TextView) convertView;
        tvTypeName.setText(list.get(position).getCateName());
        if (typeClickList.get(position)) {
            tvTypeName.setTextColor(ContextCompat.getColor(mContext, R.color.main));
            tvTypeName.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tvTypeName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            tvTypeName.setBackgroundColor(0xFFF5F5F5);
        }
        return convertView;
    }
}
