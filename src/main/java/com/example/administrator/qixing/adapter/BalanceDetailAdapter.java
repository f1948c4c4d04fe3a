/*
 * Fills the three text views of item_balance_detail with each entry's remark, date and amount.
 * ViewHolder.show is the single place that sets them, and CommissionDetailAdapter uses it with the
 * same layout.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.BalanceDetailBean;

import java.util.List;

/**
 * List adapter for balance and voucher entries: remark, date and amount.
 */
public class BalanceDetailAdapter extends HolderAdapter<BalanceDetailBean.DataBean, BalanceDetailAdapter.ViewHolder> {

    public BalanceDetailAdapter(List<BalanceDetailBean.DataBean> list, Context mContext) {
        // The shared layout and holder make balance entries look the same as commission entries.
        super(list, mContext, R.layout.item_balance_detail, ViewHolder::new);
    }

    @Override
    protected void bind(ViewHolder holder, int position) {
        BalanceDetailBean.DataBean bean = list.get(position);
        // All three values are shown as given, so the amount keeps the server's own formatting.
        holder.show(bean.getRemark(), bean.getCreateDate(), bean.getMoney());
    }

    /** The views of item_balance_detail, which commission entries use too. */
    static class ViewHolder {
        TextView tvRemark;
        TextView tvDate;
        TextView tvMoney;

        ViewHolder(View view) {
            tvRemark = view.findViewById(R.id.tv_remark);
            tvDate = view.findViewById(R.id.tv_date);
            tvMoney = view.findViewById(R.id.tv_money);
        }

        /**
         * show takes plain strings, so entries of different bean types can fill the same three
         * views.
         */
        void show(String remark, String date, String money) {
            tvRemark.setText(remark);
            tvDate.setText(date);
            tvMoney.setText(money);
        }
    }
}
