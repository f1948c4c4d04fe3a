package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.UserBankBean;

import java.util.List;

/**
 * List adapter for the member's bank cards. Each row shows logo, bank, card number and the
 * default switch, and reports taps on the switch and on delete with the row position.
 */
public class BankAdapter extends BaseAdapter {
    private List<UserBankBean.DataBean> list;
    private Context mContext;
    private DeleteListener deleteListener;
    private ChangeListener changeListener;

    public BankAdapter(List<UserBankBean.DataBean> list, Context mContext) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bank, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserBankBean.DataBean bean = list.get(position);
        Glide.with(mContext).load(bean.getBankLogo())
                .apply(new RequestOptions().placeholder(R.mipmap.jiazai).error(R.mipmap.jiazai))
                .into(holder.ivBankIcon);
        holder.tvBankName.setText(bean.getBankName());
        holder.tvBankCard.setText(bean.getBankCard());
        // dizhi_kai marks the default card (isDefault not 0), dizhi_guan the others.
        holder.ivDefault.setBackgroundResource(bean.getIsDefault() != 0 ? R.mipmap.dizhi_kai : R.mipmap.dizhi_guan);
        holder.llDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.onChange(position);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onDelete(position);
            }
        });
        return convertView;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public interface DeleteListener {
        void onDelete(int position);
    }

    public interface ChangeListener {
        void onChange(int position);
    }

    static class ViewHolder {
        ImageView ivBankIcon;
        TextView tvBankName;
        TextView tvBankCard;
        View llDefault;
        ImageView ivDefault;
        TextView tvDelete;

        ViewHolder(View view) {
            ivBankIcon = view.findViewById(R.id.iv_bank_icon);
            tvBankName = view.findViewById(R.id.tv_bank_name);
            tvBankCard = view.findViewById(R.id.tv_bank_card);
            llDefault = view.findViewById(R.id.ll_default);
            ivDefault = view.findViewById(R.id.iv_default);
            tvDelete = view.findViewById(R.id.tv_delete);
        }
    }
}
