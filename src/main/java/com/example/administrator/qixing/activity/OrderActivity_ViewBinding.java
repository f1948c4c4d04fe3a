/*
 * Attaches OrderActivity's tab row, order list and placeholder views. Five tab texts (all, pay,
 * send, receive, finish) are each bound with a click listener that calls
 * target.onViewClicked(View). Each tab text is followed by a plain View from view_all, view_pay
 * and so on, bound with no cast and no listener. After the tabs come the ListView, the
 * PullToRefreshLayout, rl_none_data and ll_parent, then the back icon. unbind() nulls all fourteen
 * target fields and detaches the six listeners.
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
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds the five order tabs with their underlines, the list and its refresh layout.
 */
public class OrderActivity_ViewBinding<T extends OrderActivity> extends BaseActicvity_ViewBinding<T> {
    /**
     * Six saved views, one per listener: the five tab texts and the back icon.
     */
    private View viewTvAll;

    private View viewTvPay;

    private View viewTvSend;

    private View viewTvReceive;

    private View viewTvFinish;

    private View viewTitleBackIv;

    @UiThread
    public OrderActivity_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
        viewTvAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredView returns the View without a cast, so any widget type under view_all is
        // accepted; only a missing id throws.
        target.viewAll = Utils.findRequiredView(source, R.id.view_all, "field 'viewAll'");
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        viewTvPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewPay = Utils.findRequiredView(source, R.id.view_pay, "field 'viewPay'");
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        viewTvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewSend = Utils.findRequiredView(source, R.id.view_send, "field 'viewSend'");
        view = Utils.findRequiredView(source, R.id.tv_receive, "field 'tvReceive' and method 'onViewClicked'");
        target.tvReceive = Utils.castView(view, R.id.tv_receive, "field 'tvReceive'", TextView.class);
        viewTvReceive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewReceive = Utils.findRequiredView(source, R.id.view_receive, "field 'viewReceive'");
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
        target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
        viewTvFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Last of the five text/view pairs. Bindings run in order, so a missing view_finish throws
        // IllegalStateException after every earlier field has been set.
        target.viewFinish = Utils.findRequiredView(source, R.id.view_finish, "field 'viewFinish'");
        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
        // The field name refreshLayout differs from its id R.id.refresh; the cast requires the
        // view there to be a PullToRefreshLayout or a subclass.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", PullToRefreshLayout.class);
        // rl_none_data must be an AutoRelativeLayout and ll_parent an AutoLinearLayout; a plain
        // RelativeLayout or LinearLayout fails the cast.
        target.rlNoneData = Utils.findRequiredViewAsType(source, R.id.rl_none_data, "field 'rlNoneData'", AutoRelativeLayout.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'parent'", AutoLinearLayout.class);
        // The back icon is bound last and kept only in viewTitleBackIv, because the activity has
        // no field for it.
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
        // Saved before super.unbind() so the fourteen field clears below still reach the activity.
        T target = this.target;
        super.unbind();

        target.tvAll = null;
        target.viewAll = null;
        target.tvPay = null;
        target.viewPay = null;
        target.tvSend = null;
        target.viewSend = null;
        target.tvReceive = null;
        target.viewReceive = null;
        target.tvFinish = null;
        target.viewFinish = null;
        target.lvList = null;
        target.refreshLayout = null;
        target.rlNoneData = null;
        target.parent = null;

        // Only the six listened views are detached here; this binding set no listener on the
        // view_* views or the list views.
        viewTvAll.setOnClickListener(null);
        viewTvAll = null;
        viewTvPay.setOnClickListener(null);
        viewTvPay = null;
        viewTvSend.setOnClickListener(null);
        viewTvSend = null;
        viewTvReceive.setOnClickListener(null);
        viewTvReceive = null;
        viewTvFinish.setOnClickListener(null);
        viewTvFinish = null;
        viewTitleBackIv.setOnClickListener(null);
        viewTitleBackIv = null;
    }
}
