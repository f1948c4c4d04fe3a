/*
 * Rows come from HolderAdapter, which inflates item_address_manager only when there is no row to
 * reuse and keeps a ViewHolder as the row's tag. bind fills that holder for a position. The screen
 * registers the three listeners through the setters. Each listener receives only the row position,
 * so the screen looks up the address in its own list.
 */
package com.example.administrator.qixing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.bean.AddressManagerBean;

import java.util.List;

/**
 * List adapter for the delivery addresses. Each row shows receiver, phone, full address and the
 * default switch, and reports taps on the switch, edit and delete with the row position.
 */
public class AddressManagerAdapter extends HolderAdapter<AddressManagerBean.DataBean, AddressManagerAdapter.ViewHolder> {
    /**
     * All three listeners must be set before any row is tapped, because the click handlers call
     * them without checking.
     */
    private DeleteListener deleteListener;
    private ChangeListener changeListener;
    private EditorListener editorListener;

    public AddressManagerAdapter(List<AddressManagerBean.DataBean> list, Context mContext) {
        // ViewHolder::new is the HolderFactory, and it runs once for each newly inflated row.
        super(list, mContext, R.layout.item_address_manager, ViewHolder::new);
    }

    @Override
    protected void bind(ViewHolder holder, final int position) {
        AddressManagerBean.DataBean bean = list.get(position);
        holder.tvName.setText(bean.getReceiverName());
        holder.tvPhone.setText(bean.getReceiverPhone());
        // The four parts are joined with no separator, so province "A", city "B", area "C" and
        // detail "D" show as "ABCD".
        holder.tvAddress.setText(bean.getAddrProvince() + bean.getAddrCity() + bean.getAddrArea() + bean.getAddrDetail());
        // dizhi_kai marks the default address (isDefault not 0), dizhi_guan the others.
        holder.ivDefault.setBackgroundResource(bean.getIsDefault() != 0 ? R.mipmap.dizhi_kai : R.mipmap.dizhi_guan);
        // The click listeners are set again on every bind. A reused row would otherwise report the
        // position it showed before.
        holder.llDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeListener.onChange(position);
            }
        });
        holder.tvEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editorListener.onEditor(position);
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

    public void setEditorListener(EditorListener editorListener) {
        this.editorListener = editorListener;
    }

    public interface DeleteListener {
        void onDelete(int position);
    }

    public interface ChangeListener {
        void onChange(int position);
    }

    public interface EditorListener {
        void onEditor(int position);
    }

    /**
     * Looks up the row's views once per inflated row, so later binds skip findViewById.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;
        View llDefault;
        ImageView ivDefault;
        TextView tvEditor;
        TextView tvDelete;

        ViewHolder(View view) {
            tvName = view.findViewById(R.id.tv_name);
            tvPhone = view.findViewById(R.id.tv_phone);
            tvAddress = view.findViewById(R.id.tv_address);
            llDefault = view.findViewById(R.id.ll_default);
            ivDefault = view.findViewById(R.id.iv_default);
            tvEditor = view.findViewById(R.id.tv_editor);
            tvDelete = view.findViewById(R.id.tv_delete);
        }
    }
}
