package com.example.administrator.qixing.adapter;

import android.content.Context;

import com.example.administrator.qixing.bean.CommissionDetailBean;

import java.util.List;

/**
 * List adapter for bundled-points (配套积分) entries: remark, date and amount, as commission entries.
 */
public class PeiTaoAdapter extends CommissionDetailAdapter {

    public PeiTaoAdapter(List<CommissionDetailBean.DataBean.ListBean> list, Context mContext) {
        super(list, mContext);
    }
}
