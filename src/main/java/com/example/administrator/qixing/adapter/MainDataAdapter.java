/*
 * Renders the home page by category. Each row shows the category name and a horizontal strip of
 * that category's products, drawn by a new MainDataItemAdapter. Tapping a product opens its detail
 * screen. Tapping the row's rl_data_list area opens the category list screen with the category id
 * and name. Both taps go ahead only when ClickUtil.isFastClick returns false.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.activity.ShopDataDetailActivity;
import com.example.administrator.qixing.activity.ShopTypeListActivity;
import com.example.administrator.qixing.bean.HomeDataBean;
import com.example.administrator.qixing.util.ClickUtil;
import com.example.administrator.qixing.util.HorizontalListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class MainDataAdapter extends BaseAdapter {

    private List<HomeDataBean.DataBean> list;
    private Context mContext;

    public MainDataAdapter(List<HomeDataBean.DataBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the category.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        ViewHolder holder;
        if (convertView == null) {
            // The holder is stored in the tag, so recycled rows skip the view lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_main_data_type_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTypeData.setText(list.get(position).getCateName());
        // A new inner adapter is built on each bind, so a recycled row shows this category's
        // products rather than the previous one's.
        MainDataItemAdapter adapter = new MainDataItemAdapter(list.get(position).getProducts(), mContext);
        holder.gvData.setAdapter(adapter);
        // position picks the category and i picks the product within it, for example position 1
        // and i 2 open the third product of the second category.
        holder.gvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(mContext, ShopDataDetailActivity.class);
                    intent.putExtra("productId", "" + list.get(position).getProducts().get(i).getProductId());
                    // No NEW_TASK flag is added here, so mContext must be an Activity for this
                    // start to succeed.
                    mContext.startActivity(intent);
                }
            }
        });
        holder.rlDataList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(mContext, ShopTypeListActivity.class);
                    // The category id goes under the key "productId", as a String.
                    intent.putExtra("productId", "" + list.get(position).getId());
                    intent.putExtra("categoryName", list.get(position).getCateName());
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_type_data)
        TextView tvTypeData;
        @BindView(R.id.rl_parent)
        AutoLinearLayout rlParent;
        @BindView(R.id.rl_data_list)
        AutoRelativeLayout rlDataList;
        @BindView(R.id.gv_data)
        HorizontalListView gvData;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
