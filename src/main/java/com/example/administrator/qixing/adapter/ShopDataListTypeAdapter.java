package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.HomeTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for the categories in the filter popup. A category whose flag in typeClickList is
 * true is shown chosen; the caller changes the flags and calls notifyDataSetChanged.
 */
public class ShopDataListTypeAdapter extends HolderAdapter<HomeTypeBean.DataBean, TextView> {
    private ArrayList<Boolean> typeClickList;

    public ShopDataListTypeAdapter(List<HomeTypeBean.DataBean> list, Context mContext, ArrayList<Boolean> typeClickList) {
        super(list, mContext, R.layout.item_text_choice, row -> (TextView) row);
        this.typeClickList = typeClickList;
    }

    @Override
    protected void bind(TextView tvChoice, int position) {
        tvChoice.setText(list.get(position).getCateName());
        boolean chosen = typeClickList.get(position);
        tvChoice.setBackgroundResource(chosen ? R.drawable.borner_red : R.drawable.borber_gray);
        tvChoice.setTextColor(ContextCompat.getColor(mContext, chosen ? R.color.main : R.color.black));
    }
}
