package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.HomeTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for the categories in the filter popup. A category whose flag in typeClickList is
 * true is shown chosen; the caller changes the flags and calls notifyDataSetChanged.
 */
public class ShopDataListTypeAdapter extends BaseAdapter {
    private List<HomeTypeBean.DataBean> list;
    private Context mContext;
    private ArrayList<Boolean> typeClickList;

    public ShopDataListTypeAdapter(List<HomeTypeBean.DataBean> list, Context mContext, ArrayList<Boolean> typeClickList) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text_choice, parent, false);
        }
        TextView tvChoice = (TextView) convertView;
        tvChoice.setText(list.get(position).getCateName());
        boolean chosen = typeClickList.get(position);
        tvChoice.setBackgroundResource(chosen ? R.drawable.borner_red : R.drawable.borber_gray);
        tvChoice.setTextColor(ContextCompat.getColor(mContext, chosen ? R.color.main : R.color.black));
        return convertView;
    }
}
