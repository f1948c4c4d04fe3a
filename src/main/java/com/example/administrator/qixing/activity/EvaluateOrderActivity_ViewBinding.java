/*
 * Connects EvaluateOrderActivity's list and submit views to the layout and sends clicks on the
 * submit text and the back icon to the same onViewClicked(View). That method tells them apart by
 * the view's id. unbind clears both fields and detaches both listeners.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

public class EvaluateOrderActivity_ViewBinding<T extends EvaluateOrderActivity> extends BaseActicvity_ViewBinding<T> {
  private View tvSubmitEvaluateView;
  private View titleBackView;

  @UiThread
  public EvaluateOrderActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_comments, "field 'lvList'", RecyclerView.class);
    View view;
      // The submit view is both a field and a click target, so it is found once, cast to TextView
      // for the field, and kept in tvSubmitEvaluateView for unbind.
      view = Utils.findRequiredView(source, R.id.tv_submit_evaluate, "field 'tvSubmitEvaluate' and method 'onViewClicked'");
    target.tvSubmitEvaluate = Utils.castView(view, R.id.tv_submit_evaluate, "field 'tvSubmitEvaluate'", TextView.class);
      tvSubmitEvaluateView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
          target.onViewClicked(p0);
      }
    });
      // The back icon is bound only for its click. This binding keeps it in titleBackView for
      // unbind.
      view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
      titleBackView = view;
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

      target.lvList = null;
      target.tvSubmitEvaluate = null;

      // Detaching both listeners removes the views' references to listeners that hold the
      // activity.
      tvSubmitEvaluateView.setOnClickListener(null);
      tvSubmitEvaluateView = null;
      titleBackView.setOnClickListener(null);
      titleBackView = null;
  }
}
