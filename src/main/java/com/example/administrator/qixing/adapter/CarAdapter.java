/*
 * Shows the shopping cart list. Each row draws one item's image, name, price, quantity and sku
 * name, plus a checkbox whose state is read from clickPositionList at the same index. Row actions
 * do not change any data here. A check change goes to the SingleRudderListener, and a minus or
 * plus tap goes to the ReductionListener with the wanted new quantity. The caller then updates its
 * lists and hands them back through setListData and setClickListData. Tapping the row body opens
 * the product detail screen. Both listeners must be set before rows are shown, because the
 * handlers call them directly.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.activity.ShopDataDetailActivity;
import com.example.administrator.qixing.bean.CarBean;
import com.example.administrator.qixing.util.ClickUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CarAdapter extends BaseAdapter {
    private List<CarBean.DataBean> list;
    private Context mContext;
    /**
     * Check state per row, read by index. It must hold at least as many entries as list, or
     * getView fails on the last rows.
     */
    private ArrayList<Boolean> clickPositionList;

    public CarAdapter(List<CarBean.DataBean> list, Context mContext, ArrayList<Boolean> clickPositionList) {
        this.list = list;
        this.mContext = mContext;
        this.clickPositionList = clickPositionList;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the cart item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder is stored in the tag, so recycled rows reuse it and skip the view
            // lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_car, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the sku image fails to load, R.mipmap.jiazai is shown instead.
        Glide.with(mContext).load(list.get(position).getSkuImg()).apply(new RequestOptions().error(R.mipmap.jiazai)).into(holder.ivGoodsIcon);
        holder.tvGoodsTitle.setText(list.get(position).getProductName());
        holder.tvGoodsMoney.setText("￥ " + list.get(position).getVipPrice());
        // Joining with "" turns the quantity into text. A bare number passed to setText would be
        // read as a resource id.
        holder.tvNumber.setText("" + list.get(position).getQuantity());
        holder.tvGoodsDesc.setText(list.get(position).getSkuName());
        // Set on every call because a recycled view still carries the check state of the row it
        // last showed. Its listener, bound to that row's position, is dropped first so that this
        // setChecked reports nothing.
        holder.cbCheck.setOnCheckedChangeListener(null);
        if (clickPositionList.get(position)) {
            holder.cbCheck.setChecked(true);
        } else {
            holder.cbCheck.setChecked(false);
        }
        // The new listener captures this call's position, replacing the one from the row this view
        // showed before.
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                singleRudderListener.onSteeringWheelChanged(position, isChecked);
            }
        });
        holder.tvReduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for one less than the current quantity, for example 3 gives 2. No lower
                // bound is applied here, so the listener decides what 0 means.
                reductionListener.onReduction(position, list.get(position).getQuantity() - 1);
            }
        });
        holder.tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for one more than the current quantity, for example 3 gives 4.
                reductionListener.onReduction(position, list.get(position).getQuantity() + 1);
            }
        });
        holder.llIntent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens only when ClickUtil.isFastClick returns false.
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(mContext, ShopDataDetailActivity.class);
                    intent.putExtra("productId", "" + list.get(position).getProductId());
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives minus and plus taps. It is null until setReductionListener is called.
     */
    private ReductionListener reductionListener;

    public void setReductionListener(ReductionListener reductionListener) {
        this.reductionListener = reductionListener;
    }

    /**
     * Receives the row position and the quantity the user asked for, not the quantity already
     * stored.
     */
    public interface ReductionListener {
        void onReduction(int position, int quantity);
    }

    /**
     * Receives checkbox changes. It is null until setSingleRudderListener is called.
     */
    private SingleRudderListener singleRudderListener;

    public void setSingleRudderListener(SingleRudderListener singleRudderListener) {
        this.singleRudderListener = singleRudderListener;
    }

    public interface SingleRudderListener {
        void onSteeringWheelChanged(int position, boolean isCheck);
    }

    static class ViewHolder {
        @BindView(R.id.cb_check)
        CheckBox cbCheck;
        @BindView(R.id.iv_goods_icon)
        ImageView ivGoodsIcon;
        @BindView(R.id.tv_goods_title)
        TextView tvGoodsTitle;
        @BindView(R.id.tv_goods_money)
        TextView tvGoodsMoney;
        @BindView(R.id.tv_reduction)
        TextView tvReduction;
        @BindView(R.id.tv_number)
        EditText tvNumber;
        @BindView(R.id.tv_goods_desc)
        TextView tvGoodsDesc;
        @BindView(R.id.tv_add)
        TextView tvAdd;
        @BindView(R.id.ll_intent)
        AutoLinearLayout llIntent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only swaps the reference; rows show the new data the next time the list view redraws them.
     */
    public void setListData(List<CarBean.DataBean> list) {
        this.list = list;
    }

    /**
     * The new list must match the cart list in length, since getView reads it by the same index.
     */
    public void setClickListData(ArrayList<Boolean> clickPositionList) {
        this.clickPositionList = clickPositionList;
    }
}
