/*
 * Binds JieyujifenActivity's balance text and list fields, and routes back-button clicks to
 * onViewClicked through a DebouncingOnClickListener. unbind clears the two fields, detaches the
 * listener, and drops the stored back-button view.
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

public class JieyujifenActivity_ViewBinding<T extends JieyujifenActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * The back-button view is kept so that unbind can remove its click listener.
   */
  private View titleBackIvView;

  @UiThread
  public JieyujifenActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'tvBalanceMoney'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    titleBackIvView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before passing one to the
    // target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    // The fields are cleared after super.unbind(), using the target saved in the local above.
    target.tvBalanceMoney = null;
    target.lvList = null;

    // Removing the listener drops its reference to the target, so the bound views no longer point
    // at the activity.
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
  }
}
