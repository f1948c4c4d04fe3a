package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.UserBankBean;

import java.util.List;

/**
 * List adapter for picking a bank card: logo, bank and card number, without the default switch
 * and delete control of item_bank.
 */
public class ChoiseBankAdapter extends BaseAdapter {
    private List<UserBankBean.DataBean> list;
    private Context mContext;

    public ChoiseBankAdapter(List<UserBankBean.DataBean> list, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bank, parent, false);
            convertView.findViewById(R.id.ll_operation).setVisibility(View.GONE);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Glide.with(mContext).load(list.get(position).getBankLogo())
                .apply(new RequestOptions().placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai))
                .into(holder.ivBankIcon);
        holder.tvBankName.setText(list.get(position).getBankName());
        holder.tvBankCard.setText(list.get(position).getBankCard());
        return convertView;
    }

    static class ViewHolder {
        ImageView ivBankIcon;
        TextView tvBankName;
        TextView tvBankCard;

        ViewHolder(View view) {
            ivBankIcon = view.findViewById(R.id.iv_bank_icon);
            tvBankName = view.findViewById(R.id.tv_bank_name);
            tvBankCard = view.findViewById(R.id.tv_bank_card);
        }
    }
}
