/*
 * Feeds a list widget one row per collection item, showing its image, title, VIP price and a
 * selection checkbox. Check state is kept outside the adapter in clickPositionList, indexed by row
 * position, which the caller supplies and may replace. checkIsShow decides whether the checkbox is
 * visible. Checkbox changes go to SingleRudderListener, so setSingleRudderListener must be called
 * before any row's check state can change.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.MyCollectionBean;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionAdapter extends BaseAdapter {
    private List<MyCollectionBean.DataBean> list;
    private Context mContext;
    private ArrayList<Boolean> clickPositionList;
    private boolean checkIsShow;
    private SingleRudderListener singleRudderListener;
    public MyCollectionAdapter(List<MyCollectionBean.DataBean> list, Context mContext, ArrayList<Boolean> clickPositionList, boolean checkIsShow) {
        this.list = list;
        this.mContext = mContext;
        this.clickPositionList = clickPositionList;
        this.checkIsShow = checkIsShow;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return list != null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean, so callers wanting the data must index the
        // list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: a view is inflated and its holder stored in its tag only the first
        // time, and later calls read the holder back from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_collection,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the image fails to load, the jiazai mipmap is shown instead.
        Glide.with(mContext).load(list.get(position).getImgPath())
                .apply(new RequestOptions().error(R.mipmap.jiazai))
                .into(holder.ivCollectionIcon);
        holder.tvCollectionName.setText(list.get(position).getTitle());
        // The price is shown after a yuan sign and a space.
        holder.tvCollectionMoney.setText("￥ "+list.get(position).getVipPrice());
        if (checkIsShow){
            holder.cbAllCheck.setVisibility(View.VISIBLE);
        }else {
            holder.cbAllCheck.setVisibility(View.GONE);
        }
        // The listener is attached again on every bind so that the captured position matches the
        // row this recycled view now shows. It is set before setChecked below, so restoring a
        // different state also reports that change through singleRudderListener.
        holder.cbAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                singleRudderListener.onSteeringWheelChanged(position,isChecked);
            }
        });
        // clickPositionList must hold an entry for every position, or get throws, and a null entry
        // fails when unboxed.
        if (clickPositionList.get(position)){
            holder.cbAllCheck.setChecked(true);
        }else {
            holder.cbAllCheck.setChecked(false);
        }

        return convertView;
    }

    /**
     * The new list is read only by later getView calls, so rows already on screen keep their old
     * check state until they are redrawn.
     */
    public void setClickPositionList(ArrayList<Boolean> clickPositionList) {
        this.clickPositionList = clickPositionList;
    }
    public void setSingleRudderListener(SingleRudderListener singleRudderListener) {
        this.singleRudderListener = singleRudderListener;
    }

    /**
     * Checkbox visibility changes row by row as getView runs again for each row.
     */
    public void setIsShow(boolean checkIsShow) {
        this.checkIsShow = checkIsShow;
    }

    static class ViewHolder {
        @BindView(R.id.cb_all_check)
        CheckBox cbAllCheck;
        @BindView(R.id.iv_collection_icon)
        ImageView ivCollectionIcon;
        @BindView(R.id.tv_collection_name)
        TextView tvCollectionName;
        @BindView(R.id.tv_collection_money)
        TextView tvCollectionMoney;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Called with the row position and new checked state whenever a row's checkbox changes,
     * including changes made by getView while restoring state.
     */
    public interface SingleRudderListener{
        void onSteeringWheelChanged(int position,boolean checkState);
    }
}
