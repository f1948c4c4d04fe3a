package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.UserBankBean;

import java.util.List;

/**
 * List adapter for the member's bank cards. Each row shows logo, bank, card number and the
 * default switch, and reports taps on the switch and on delete with the row position.
 */
public class BankAdapter extends HolderAdapter<UserBankBean.DataBean, BankAdapter.ViewHolder> {
    private DeleteListener deleteListener;
    private ChangeListener changeListener;

    public BankAdapter(List<UserBankBean.DataBean> list, Context mContext) {
        super(list, mContext, R.layout.item_bank, ViewHolder::new);
    }

    @Override
    protected void bind(ViewHolder holder, final int position) {
        UserBankBean.DataBean bean = list.get(position);
        holder.showCard(mContext, bean);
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

    /** The views of item_bank, which the card picker uses too. */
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

        /** Shows the card's bank logo, bank name and card number. */
        void showCard(Context context, UserBankBean.DataBean bean) {
            HolderAdapter.loadPicture(context, bean.getBankLogo(), ivBankIcon);
            tvBankName.setText(bean.getBankName());
            tvBankCard.setText(bean.getBankCard());
        }
    }
}
