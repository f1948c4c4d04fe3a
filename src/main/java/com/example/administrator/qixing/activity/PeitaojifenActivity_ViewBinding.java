/*
 * Binds PeitaojifenActivity's balance text and list into the target's fields and routes clicks on
 * the back icon to onViewClicked. The back icon is stored so that unbind() can detach its listener
 * before clearing the fields.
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

public class PeitaojifenActivity_ViewBinding<T extends PeitaojifenActivity> extends BaseActicvity_ViewBinding<T> {
  private View titleBackIvView;

  @UiThread
  public PeitaojifenActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Both lookups throw an exception naming the quoted field if the layout lacks the id or the
    // view has another type.
    target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'tvBalanceMoney'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    View view;
    // The back icon has no field on the target, so it is found only to attach a debounced click
    // listener and is kept for unbind().
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before the base unbind runs, and the fields below are
    // cleared through that local.
    T target = this.target;
    super.unbind();

    target.tvBalanceMoney = null;
    target.lvList = null;

    // The listener is removed before the reference is dropped, so the view stops holding a
    // listener that points at the activity.
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
  }
}
