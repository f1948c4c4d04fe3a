package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.EvaluationBean;
import com.example.administrator.qixing.util.StarBarView;

import java.util.List;

/**
 * List adapter for product reviews: avatar, name, stars, date and SKU, text and picture
 * thumbnails. Tapping thumbnail index of row position reports (position, index).
 */
public class EvaluationListAdapter extends BaseAdapter {
    private List<EvaluationBean.DataBean.ListBean> list;
    private Context mContext;
    private ChangeListener changeListener;

    public EvaluationListAdapter(List<EvaluationBean.DataBean.ListBean> list, Context mContext) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluation_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EvaluationBean.DataBean.ListBean bean = list.get(position);
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai);
        Glide.with(mContext).load(bean.getHeadImg()).apply(options).into(holder.ivHead);
        holder.tvName.setText(bean.getUsername());
        holder.starView.setIsIndicator(true);
        holder.starView.setStarRating(bean.getReviewMark());
        holder.tvDate.setText(bean.getReviewDate() + "  " + bean.getSkuName());
        holder.tvContent.setText(bean.getReviewContent());
        holder.llImages.removeAllViews();
        List<String> imgs = bean.getImgs();
        for (int k = 0; imgs != null && k < imgs.size(); k++) {
            ImageView ivImage = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_evaluation_image, holder.llImages, false);
            Glide.with(mContext).load(imgs.get(k)).apply(options).into(ivImage);
            final int index = k;
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeListener.onChange(position, index);
                }
            });
            holder.llImages.addView(ivImage);
        }
        return convertView;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface ChangeListener {
        void onChange(int position, int index);
    }

    static class ViewHolder {
        ImageView ivHead;
        TextView tvName;
        StarBarView starView;
        TextView tvDate;
        TextView tvContent;
        LinearLayout llImages;

        ViewHolder(View view) {
            ivHead = view.findViewById(R.id.iv_head);
            tvName = view.findViewById(R.id.tv_name);
            starView = view.findViewById(R.id.star_view);
            tvDate = view.findViewById(R.id.tv_date);
            tvContent = view.findViewById(R.id.tv_content);
            llImages = view.findViewById(R.id.ll_images);
        }
    }
}
