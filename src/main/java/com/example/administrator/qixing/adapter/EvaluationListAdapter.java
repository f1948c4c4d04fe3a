/*
 * Each row fills the fixed views from one review, then rebuilds the picture strip from the
 * review's imgs list. Each thumbnail's listener keeps both the row position and its own index, so
 * the screen can open that row's pictures at the tapped one.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.EvaluationBean;
import com.example.administrator.qixing.util.StarBarView;

import java.util.List;

/**
 * List adapter for product reviews: avatar, name, stars, date and SKU, text and picture
 * thumbnails. Tapping thumbnail index of row position reports (position, index).
 */
public class EvaluationListAdapter extends HolderAdapter<EvaluationBean.DataBean.ListBean, EvaluationListAdapter.ViewHolder> {
    /**
     * Must be set before a thumbnail is tapped, because thumbnail clicks call it without checking.
     */
    private ChangeListener changeListener;

    public EvaluationListAdapter(List<EvaluationBean.DataBean.ListBean> list, Context mContext) {
        super(list, mContext, R.layout.item_evaluation_list, ViewHolder::new);
    }

    @Override
    protected void bind(ViewHolder holder, final int position) {
        EvaluationBean.DataBean.ListBean bean = list.get(position);
        loadPicture(mContext, bean.getHeadImg(), holder.ivHead);
        holder.tvName.setText(bean.getUsername());
        // The stars only display the review's mark and cannot be changed by the user.
        holder.starView.setIsIndicator(true);
        holder.starView.setStarRating(bean.getReviewMark());
        // Date and SKU share one view, separated by two spaces.
        holder.tvDate.setText(bean.getReviewDate() + "  " + bean.getSkuName());
        holder.tvContent.setText(bean.getReviewContent());
        // Reused rows still hold the thumbnails of the review they showed before. Without clearing
        // them, the new pictures would be added after the old ones.
        holder.llImages.removeAllViews();
        List<String> imgs = bean.getImgs();
        // A null imgs list just leaves the strip empty.
        for (int k = 0; imgs != null && k < imgs.size(); k++) {
            // The thumbnail is inflated against llImages so its layout parameters apply. It is not
            // attached here, because addView below adds it once it is ready.
            ImageView ivImage = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.item_evaluation_image, holder.llImages, false);
            loadPicture(mContext, imgs.get(k), ivImage);
            // The loop counter is copied into a final local so the listener keeps its own value.
            // The third thumbnail of row 4 reports (4, 2).
            final int index = k;
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeListener.onChange(position, index);
                }
            });
            holder.llImages.addView(ivImage);
        }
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
