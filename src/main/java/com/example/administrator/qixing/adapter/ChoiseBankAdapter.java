package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.View;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.UserBankBean;

import java.util.List;

/**
 * List adapter for picking a bank card: logo, bank and card number, without the default switch
 * and delete control of item_bank.
 */
public class ChoiseBankAdapter extends HolderAdapter<UserBankBean.DataBean, BankAdapter.ViewHolder> {

    public ChoiseBankAdapter(List<UserBankBean.DataBean> list, Context mContext) {
        super(list, mContext, R.layout.item_bank, row -> {
            row.findViewById(R.id.ll_operation).setVisibility(View.GONE);
            return new BankAdapter.ViewHolder(row);
        });
    }

    @Override
    protected void bind(BankAdapter.ViewHolder holder, int position) {
        holder.showCard(mContext, list.get(position));
    }
}
