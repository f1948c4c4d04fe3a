/*
 * Binds the address-list screen. The list view and the add-address text are stored on the target,
 * and the add text and the title back arrow get debounced listeners that both call
 * target.onViewClicked(View), which must tell them apart by p0. unbind() nulls both fields and
 * detaches both listeners through the Views saved here.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

/**
 * Binds the address list and the add-address button.
 */
public class AddressManagerActivity_ViewBinding<T extends AddressManagerActivity> extends BaseActicvity_ViewBinding<T> {
    private View viewTvAddAddress;

    private View viewTitleBackIv;

    @UiThread
    public AddressManagerActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'onViewClicked'");
        target.tvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
        viewTvAddAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back arrow has no field; viewTitleBackIv is the only reference unbind() can use to
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
        viewTitleBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Read before super.unbind(), so the nulling below still reaches the activity.
        T target = this.target;
        super.unbind();

        target.lvList = null;
        target.tvAddAddress = null;

        // Detaching drops the captured target; call unbind only once, because these views are null
        // afterwards.
        viewTvAddAddress.setOnClickListener(null);
        viewTvAddAddress = null;
        viewTitleBackIv.setOnClickListener(null);
        viewTitleBackIv = null;
    }
}
