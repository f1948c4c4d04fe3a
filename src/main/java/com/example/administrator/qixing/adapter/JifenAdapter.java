package com.example.administrator.qixing.adapter;

import android.content.Context;

import com.example.administrator.qixing.bean.CommissionDetailBean;

import java.util.List;

/**
 * List adapter for remaining-points (结余积分) entries: remark, date and amount, as commission entries.
 */
public class JifenAdapter extends CommissionDetailAdapter {

    public JifenAdapter(List<CommissionDetailBean.DataBean.ListBean> list, Context mContext) {
        super(list, mContext);
    }
}
