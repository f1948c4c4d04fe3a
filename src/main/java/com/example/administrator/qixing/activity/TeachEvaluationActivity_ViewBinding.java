/*
 * Binds the comment input field of TeachEvaluationActivity and sends back-button clicks,
 * debounced, to its no-argument onViewClicked. unbind clears the input field, then detaches and
 * drops the stored back view. It needs the constructor to have run and can only be called once.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

public class TeachEvaluationActivity_ViewBinding<T extends TeachEvaluationActivity> extends BaseActicvity_ViewBinding<T> {
  private View titleBackIvView;

  @UiThread
  public TeachEvaluationActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.etSend = Utils.findRequiredViewAsType(source, R.id.et_send, "field 'etSend'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target method takes no parameter, so the clicked view is not passed on.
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
