/*
 * Connects a BalanceDetailActivity's amount text and list to their views by id, sends back-icon
 * clicks to onViewClicked(), and undoes both in unbind. The back view has its own field because
 * the activity has no field for it, and unbind needs that reference to remove the listener.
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

public class BalanceDetailActivity_ViewBinding<T extends BalanceDetailActivity> extends BaseActicvity_ViewBinding<T> {
  private View viewTitleBackIv;

  @UiThread
  public BalanceDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'tvBalanceMoney'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    viewTitleBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument onViewClicked is called, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // target is captured before super.unbind runs; its two view fields are then nulled so the
    // activity stops holding the views.
    T target = this.target;
    super.unbind();

    target.tvBalanceMoney = null;
    target.lvList = null;

    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
  }
}
