/*
 * Lists complaints in item_complaint_record rows. Title, date and content are always set; the
 * reply line is shown only when the entry has a reply.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.ComplaintRecordBean;

import java.util.List;

/**
 * List adapter for complaints: title, date, content and, once there is one, the reply.
 */
public class ComplaintRecordAdapter extends HolderAdapter<ComplaintRecordBean.DataBean, ComplaintRecordAdapter.ViewHolder> {

    public ComplaintRecordAdapter(List<ComplaintRecordBean.DataBean> list, Context mContext) {
        super(list, mContext, R.layout.item_complaint_record, ViewHolder::new);
    }

    @Override
    protected void bind(ViewHolder holder, int position) {
        ComplaintRecordBean.DataBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvDate.setText(bean.getCreateDate());
        holder.tvContent.setText(bean.getContent());
        // TextUtils.isEmpty treats null and "" alike, so both hide the reply line. Visibility is
        // set in both branches because reused rows keep their previous state. Without that, a
        // complaint with no reply could show the reply of the row it reuses.
        if (TextUtils.isEmpty(bean.getReply())) {
            holder.tvReply.setVisibility(View.GONE);
        } else {
            holder.tvReply.setVisibility(View.VISIBLE);
            // A reply of "ok" shows as "回复：ok".
            holder.tvReply.setText("回复：" + bean.getReply());
        }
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
