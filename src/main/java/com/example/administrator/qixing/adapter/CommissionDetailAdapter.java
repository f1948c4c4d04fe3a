/*
 * Lists commission entries in the same layout and holder as BalanceDetailAdapter, so both lists
 * look alike. Only bind differs: it reads ListBean items from inside CommissionDetailBean's data.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.CommissionDetailBean;

import java.util.List;

/**
 * List adapter for commission entries: remark, date and amount.
 */
public class CommissionDetailAdapter extends HolderAdapter<CommissionDetailBean.DataBean.ListBean, BalanceDetailAdapter.ViewHolder> {

    public CommissionDetailAdapter(List<CommissionDetailBean.DataBean.ListBean> list, Context mContext) {
        // The holder factory is the one BalanceDetailAdapter uses, so rows from either adapter
        // have the same views.
        super(list, mContext, R.layout.item_balance_detail, BalanceDetailAdapter.ViewHolder::new);
    }

    @Override
    protected void bind(BalanceDetailAdapter.ViewHolder holder, int position) {
        CommissionDetailBean.DataBean.ListBean bean = list.get(position);
        // Remark, date and amount are passed to show unchanged.
        holder.show(bean.getRemark(), bean.getCreateDate(), bean.getMoney());
    }
}
