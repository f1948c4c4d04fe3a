/*
 * Connects ApplyRefundGoodActivity's annotated fields to views in the inflated layout and routes
 * clicks on the reason field, the back icon and the confirm button to its onViewClicked. The
 * constructor looks up every required view and keeps the three clickable ones in fields. Later,
 * unbind uses those fields to remove their listeners, and it nulls every bound field on the
 * activity.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.example.administrator.qixing.util.InnerGridView;
import com.example.administrator.qixing.util.InnerListView;
import com.zhy.autolayout.AutoRelativeLayout;

public class ApplyRefundGoodActivity_ViewBinding<T extends ApplyRefundGoodActivity> extends BaseActicvity_ViewBinding<T> {
    /**
     * Clickable views are kept only so that unbind can clear their listeners.
     */
    private View view2131231288;
    private View view2131231260;
    private View view2131230775;

    @UiThread
    public ApplyRefundGoodActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType fails with an exception naming the field when the view is missing
        // or of another type, so a layout mismatch shows up at bind time.
        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", InnerListView.class);
        target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", InnerGridView.class);
        // tvApplyReson is both a bound field and a click source, so it is looked up once and then
        // cast for the field.
        View view = Utils.findRequiredView(source, R.id.tv_apply_reson, "field 'tvApplyReson' and method 'onViewClicked'");
        target.tvApplyReson = Utils.castView(view, R.id.tv_apply_reson, "field 'tvApplyReson'", TextView.class);
        view2131231288 = view;
        // DebouncingOnClickListener passes the click to onViewClicked, which tells the three views
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvApplyMoney = Utils.findRequiredViewAsType(source, R.id.tv_apply_money, "field 'tvApplyMoney'", TextView.class);
        target.tvTopMoney = Utils.findRequiredViewAsType(source, R.id.tv_top_money, "field 'tvTopMoney'", TextView.class);
        target.etApplyDesc = Utils.findRequiredViewAsType(source, R.id.et_apply_desc, "field 'etApplyDesc'", EditText.class);
        target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", AutoRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
        view2131231260 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brn_confirm, "method 'onViewClicked'");
        view2131230775 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind() so this method still holds the
        // activity whatever the base class does with the field.
        T target = this.target;
        super.unbind();


        target.lvList = null;
        target.gvList = null;
        target.tvApplyReson = null;
        target.tvApplyMoney = null;
        target.tvTopMoney = null;
        target.etApplyDesc = null;
        target.mParent = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        view2131231288.setOnClickListener(null);
        view2131231288 = null;
        view2131231260.setOnClickListener(null);
        view2131231260 = null;
        view2131230775.setOnClickListener(null);
        view2131230775 = null;

    }
}
