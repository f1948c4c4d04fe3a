/*
 * Binds FriendEvaluationActivity's etSend field to the layout's et_send EditText and hooks the
 * title bar's back arrow to onViewClicked; unbind clears the field and removes that listener.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

public class FriendEvaluationActivity_ViewBinding<T extends FriendEvaluationActivity>
    extends BaseActicvity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove the back arrow's listener.
   */
  private View titleBackIvView;

  @UiThread
  public FriendEvaluationActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target handler takes no View, so the clicked view p0 is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.etSend = null;

    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
  }
}
