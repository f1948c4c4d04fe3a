package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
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
public class ShopDetailSpecificationsAdapter extends BaseAdapter {
    private ArrayList<GoodsSpecofocatiomsBean.DataBean> list;
    private Context mContext;
    private ArrayList<SpecificationCountBean> selections;
    private SingleRudderListener singleRudderListener;

    public ShopDetailSpecificationsAdapter(ArrayList<GoodsSpecofocatiomsBean.DataBean> list, Context mContext, ArrayList<SpecificationCountBean> selections) {
        this.list = list;
        this.mContext = mContext;
        this.selections = selections;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_specification, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(list.get(position).getAttributeName());
        List<String> values = new ArrayList<>();
        for (GoodsSpecofocatiomsBean.DataBean.ValuesBean value : list.get(position).getValues()) {
            values.add(value.getValueStr());
        }
        final int chosen = selections.get(position).getI();
        holder.gvValues.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_text_choice, values) {
            @Override
            public View getView(int i, View convertView, ViewGroup parent) {
                TextView tvChoice = (TextView) super.getView(i, convertView, parent);
                tvChoice.setBackgroundResource(i == chosen ? R.drawable.borner_red : R.drawable.borber_gray);
                tvChoice.setTextColor(ContextCompat.getColor(mContext, i == chosen ? R.color.main : R.color.black));
                return tvChoice;
            }
        });
        holder.gvValues.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                singleRudderListener.onSteeringWheelChanged(position, i);
            }
        });
        return convertView;
    }

    public void setSingleRudderListener(SingleRudderListener singleRudderListener) {
        this.singleRudderListener = singleRudderListener;
    }

    public interface SingleRudderListener {
        void onSteeringWheelChanged(int positions, int i);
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
