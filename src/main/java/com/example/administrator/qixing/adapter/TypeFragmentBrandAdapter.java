/*
 * Supplies one row per product in the list, inflating item_type_fragment_brand and caching its
 * five bound views in a ViewHolder kept in the row's tag. getView creates or reuses the row view
 * and returns it without writing any product data into it. setDataList swaps the backing list that
 * getCount reads, and setChangeListener stores a ChangeListener.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.TypeBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.List;

public class TypeFragmentBrandAdapter extends BaseAdapter {
    private List<TypeBean.DataBean.ProductsBean> list;
    private Context mContext;
    private ChangeListener changeListener;
    /**
     * The listener stays null until setChangeListener is called.
     */
    public TypeFragmentBrandAdapter(List<TypeBean.DataBean.ProductsBean> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }
    @Override
    public int getCount() {
        // A null list, from the constructor or from setDataList, gives zero rows.
        return list != null?list.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the product bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: the layout is inflated and bound only when there is no view to reuse,
        // and otherwise the holder comes from the view's tag.
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_type_fragment_brand,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Replaces the list that getCount reads, so the row count changes only once the host widget
     * asks the adapter again.
     */
    public void setDataList(List<TypeBean.DataBean.ProductsBean> productsDataList) {
        this.list = productsDataList;
    }
    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    static class ViewHolder {
        @BindView(R.id.iv_hidden)
        TextView ivHidden;
        @BindView(R.id.tv_type_fragment_name)
        TextView tvTypeFragmentName;
        @BindView(R.id.rl_parent)
        AutoLinearLayout parent;
        @BindView(R.id.gv_type_list)
        GridView gvTypeList;
        @BindView(R.id.rl_type_fragment)
        AutoRelativeLayout rlTypeFragment;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Callback that takes a row position; setChangeListener stores it in changeListener.
     */
    public interface ChangeListener{
        void onChange(int position);
    }
}
