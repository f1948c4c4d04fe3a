/*
 * Connects BackDetailActivity's annotated fields and its back-button handler to the views in its
 * layout, on top of whatever the base binding binds. The constructor looks up each view by id and
 * type and wires the back arrow to onViewClicked. unbind reverses this, so the activity no longer
 * holds the views.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.example.administrator.qixing.util.InnerListView;

public class BackDetailActivity_ViewBinding<T extends BackDetailActivity> extends BaseActicvity_ViewBinding<T> {
    /**
     * Kept so that unbind can remove the click listener from the back arrow.
     */
    private View view2131231260;

    @UiThread
    public BackDetailActivity_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws, naming the field, when the id is missing from the layout
        // or the view has another type. A layout that drops one of these ids therefore fails when
        // the screen is bound rather than later.
        target.tvOrderStatu = Utils.findRequiredViewAsType(source, R.id.tv_order_statu, "field 'tvOrderStatu'", TextView.class);
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", InnerListView.class);
        target.tvGoodsCombined = Utils.findRequiredViewAsType(source, R.id.tv_goods_combined, "field 'tvGoodsCombined'", TextView.class);
        target.tvPointsDeduction = Utils.findRequiredViewAsType(source, R.id.tv_points_deduction, "field 'tvPointsDeduction'", TextView.class);
        target.tvBackMoney = Utils.findRequiredViewAsType(source, R.id.tv_back_money, "field 'tvBackMoney'", TextView.class);
        target.tvRealPayment = Utils.findRequiredViewAsType(source, R.id.tv_real_payment, "field 'tvRealPayment'", TextView.class);
        target.tvRealNumber = Utils.findRequiredViewAsType(source, R.id.tv_real_number, "field 'tvRealNumber'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
        view2131231260 = view;
        // ButterKnife's debouncing listener forwards the tap to onViewClicked and ignores repeat
        // taps that arrive in the same main-thread pass.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is taken into a local before super.unbind(), so the field clears below still
        // reach the activity.
        T target = this.target;
        super.unbind();

        target.tvOrderStatu = null;
        target.tvOrderMoney = null;
        target.lvList = null;
        target.tvGoodsCombined = null;
        target.tvPointsDeduction = null;
        target.tvBackMoney = null;
        target.tvRealPayment = null;
        target.tvRealNumber = null;

        // Clearing the listener drops its reference to the target, so the back arrow no longer
        // holds on to the activity.
        view2131231260.setOnClickListener(null);
        view2131231260 = null;
    }
}
