/*
 * Draws one row per SKU attribute, each holding a nested grid of that attribute's values. The
 * highlighted index comes from the caller's selections list, read by row position. Taps go back
 * out through the listener, and the caller decides what changes.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.GoodsSpecofocatiomsBean;
import com.example.administrator.qixing.bean.SpecificationCountBean;
import com.example.administrator.qixing.util.InnerGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the SKU attributes in the specification popup. Row position shows the
 * attribute's values; the one at index selections.get(position).getI() is shown chosen. Tapping
 * value i reports (position, i); the caller updates selections and calls notifyDataSetChanged.
 */
public class ShopDetailSpecificationsAdapter extends HolderAdapter<GoodsSpecofocatiomsBean.DataBean, ShopDetailSpecificationsAdapter.ViewHolder> {
    /**
     * Held by reference from the caller, so the caller's updates are seen on the next bind. It
     * needs an entry for every row position in list.
     */
    private ArrayList<SpecificationCountBean> selections;
    /**
     * Must be set before any value can be tapped, because the click handler calls it directly.
     */
    private SingleRudderListener singleRudderListener;

    public ShopDetailSpecificationsAdapter(ArrayList<GoodsSpecofocatiomsBean.DataBean> list, Context mContext, ArrayList<SpecificationCountBean> selections) {
        super(list, mContext, R.layout.item_specification, ViewHolder::new);
        this.selections = selections;
    }

    @Override
    protected void bind(ViewHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getAttributeName());
        List<String> values = new ArrayList<>();
        for (GoodsSpecofocatiomsBean.DataBean.ValuesBean value : list.get(position).getValues()) {
            values.add(value.getValueStr());
        }
        // Captured once per bind, so the inner grid keeps this highlight until
        // notifyDataSetChanged rebinds the row.
        final int chosen = selections.get(position).getI();
        // A fresh ArrayAdapter on each bind, so a recycled row never keeps the previous
        // attribute's values or highlight.
        holder.gvValues.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_text_choice, values) {
            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                TextView tvChoice = (TextView) super.getView(i, convertView, parent);
                // With chosen = 1, only the second value gets the red border and main colour.
                // Every other value stays grey and black, and so do all values if chosen matches
                // no index.
                tvChoice.setBackgroundResource(i == chosen ? R.drawable.borner_red : R.drawable.borber_gray);
                tvChoice.setTextColor(ContextCompat.getColor(mContext, i == chosen ? R.color.main : R.color.black));
                return tvChoice;
            }
        });
        holder.gvValues.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // position is the attribute row captured in bind, and i is the tapped value's
                // index inside that row's grid.
                singleRudderListener.onSteeringWheelChanged(position, i);
            }
        });
    }

    public void setSingleRudderListener(SingleRudderListener singleRudderListener) {
        this.singleRudderListener = singleRudderListener;
    }

    public interface SingleRudderListener {
        void onSteeringWheelChanged(int position, int valueIndex);
    }

    static class ViewHolder {
        TextView tvName;
        InnerGridView gvValues;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            gvValues = view.findViewById(R.id.gv_values);
        }
    }
}
