/*
 * Binds system messages into item_message rows through MessageAdapter's own holder, so both
 * message lists look alike; the unread dot is hidden on every row here.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.MessageBean;

import java.util.List;

/**
 * List adapter for system messages: title, date and content. These carry no read flag.
 */
public class MessageListAdapter extends HolderAdapter<MessageBean.DataBean.ListBean, MessageAdapter.ViewHolder> {

    public MessageListAdapter(List<MessageBean.DataBean.ListBean> list, Context mContext) {
        // Reusing MessageAdapter.ViewHolder means item_message must keep every id that holder
        // looks up, or both adapters break together.
        super(list, mContext, R.layout.item_message, MessageAdapter.ViewHolder::new);
    }

    @Override
    protected void bind(MessageAdapter.ViewHolder holder, int position) {
        MessageBean.DataBean.ListBean bean = list.get(position);
        holder.show(false, bean.getTitle(), bean.getCreateDate(), bean.getContent());
    }
}
