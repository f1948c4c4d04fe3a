/*
 * Connects MessagePromotionActivity's list field and back-arrow click handler to views found in
 * the inflated layout, and detaches both again on unbind.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

public class MessagePromotionActivity_ViewBinding<T extends MessagePromotionActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View view2131231260;

  @UiThread
  public MessagePromotionActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // If the layout has no lv_list of type ListView, the lookup fails with a message naming field
    // 'lvList'.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    view2131231260 = view;
    // The debouncing listener drops rapid repeat clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied first so the activity is still at hand if super.unbind clears the shared target
    // field.
    T target = this.target;
    super.unbind();

    target.lvList = null;

    // Removing the listener stops the back view from keeping a reference to the activity.
    view2131231260.setOnClickListener(null);
    view2131231260 = null;
  }
}
