/*
 * Connects EvaluateSuccessActivity's layout to the activity. The constructor looks up tv_my_order
 * and title_back_iv in source, stores tv_my_order in target.tvMyOrder, and points clicks on both
 * views at target.onViewClicked(View). unbind() reverses this: it clears the target field and
 * detaches both listeners.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

/**
 * Binds the review-success screen; both clicks close it.
 */
public class EvaluateSuccessActivity_ViewBinding<T extends EvaluateSuccessActivity> extends BaseActicvity_ViewBinding<T> {
    private View viewTvMyOrder;

    /**
     * Held only here, since the activity has no field for the back icon; without it unbind could
     * not detach that view's listener.
     */
    private View viewTitleBackIv;

    @UiThread
    public EvaluateSuccessActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_my_order, "field 'tvMyOrder' and method 'onViewClicked'");
        target.tvMyOrder = Utils.castView(view, R.id.tv_my_order, "field 'tvMyOrder'", TextView.class);
        viewTvMyOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        // Copied before super.unbind() so the target fields below can still be cleared, whatever
        // the base call does to this.target.
        T target = this.target;
        super.unbind();

        target.tvMyOrder = null;

        viewTvMyOrder.setOnClickListener(null);
        viewTvMyOrder = null;
        viewTitleBackIv.setOnClickListener(null);
        viewTitleBackIv = null;
    }
}
