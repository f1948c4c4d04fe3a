package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.MessagePromotionBean;

import java.util.List;

/**
 * List adapter for promotion messages: an unread dot while read is 0, title, date and a text
 * preview of the HTML content.
 */
public class MessageAdapter extends HolderAdapter<MessagePromotionBean.DataBean.ListBean, MessageAdapter.ViewHolder> {

    public MessageAdapter(List<MessagePromotionBean.DataBean.ListBean> list, Context mContext) {
        super(list, mContext, R.layout.item_message, ViewHolder::new);
    }

    @Override
    protected void bind(ViewHolder holder, int position) {
        MessagePromotionBean.DataBean.ListBean bean = list.get(position);
        holder.show(bean.getRead() == 0, bean.getTitle(), bean.getCreateDate(), bean.getContent());
    }

    /** The views of item_message, which system messages use too. */
    static class ViewHolder {
        View viewUnread;
        TextView tvTitle;
        TextView tvDate;
        TextView tvContent;

        ViewHolder(View view) {
            viewUnread = view.findViewById(R.id.view_unread);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDate = view.findViewById(R.id.tv_date);
            tvContent = view.findViewById(R.id.tv_content);
        }

        /** Shows the unread dot or not, title, date and the text of the HTML content. */
        void show(boolean unread, String title, String date, String htmlContent) {
            viewUnread.setVisibility(unread ? View.VISIBLE : View.GONE);
            tvTitle.setText(title);
            tvDate.setText(date);
            tvContent.setText(Html.fromHtml(htmlContent).toString());
        }
    }
}
