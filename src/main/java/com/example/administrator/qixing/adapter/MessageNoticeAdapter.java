package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.MessagePromotionBean;

import java.util.List;

/**
 * List adapter for notice messages: an unread dot while read is 0, title, date and a text
 * preview of the HTML content.
 */
public class MessageNoticeAdapter extends BaseAdapter {
    private List<MessagePromotionBean.DataBean.ListBean> list;
    private Context mContext;

    public MessageNoticeAdapter(List<MessagePromotionBean.DataBean.ListBean> list, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessagePromotionBean.DataBean.ListBean bean = list.get(position);
        holder.viewUnread.setVisibility(bean.getRead() == 0 ? View.VISIBLE : View.GONE);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvDate.setText(bean.getCreateDate());
        holder.tvContent.setText(Html.fromHtml(bean.getContent()).toString());
        return convertView;
    }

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
    }
}
