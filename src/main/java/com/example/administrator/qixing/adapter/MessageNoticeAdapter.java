package com.example.administrator.qixing.adapter;

import android.content.Context;

import com.example.administrator.qixing.bean.MessagePromotionBean;

import java.util.List;

/**
 * List adapter for notice messages, shown as promotion messages are.
 */
public class MessageNoticeAdapter extends MessageAdapter {

    public MessageNoticeAdapter(List<MessagePromotionBean.DataBean.ListBean> list, Context mContext) {
        super(list, mContext);
    }
}
