package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.ComplaintRecordBean;

import java.util.List;

/**
 * List adapter for complaints: title, date, content and, once there is one, the reply.
 */
public class ComplaintRecordAdapter extends BaseAdapter {
    private List<ComplaintRecordBean.DataBean> list;
    private Context mContext;

    public ComplaintRecordAdapter(List<ComplaintRecordBean.DataBean> list, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_complaint_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ComplaintRecordBean.DataBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvDate.setText(bean.getCreateDate());
        holder.tvContent.setText(bean.getContent());
        if (TextUtils.isEmpty(bean.getReply())) {
            holder.tvReply.setVisibility(View.GONE);
        } else {
            holder.tvReply.setVisibility(View.VISIBLE);
            holder.tvReply.setText("回复：" + bean.getReply());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvTitle;
        TextView tvDate;
        TextView tvContent;
        TextView tvReply;

        ViewHolder(View view) {
            tvTitle = view.findViewById(R.id.tv_title);
            tvDate = view.findViewById(R.id.tv_date);
            tvContent = view.findViewById(R.id.tv_content);
            tvReply = view.findViewById(R.id.tv_reply);
        }
    }
}
