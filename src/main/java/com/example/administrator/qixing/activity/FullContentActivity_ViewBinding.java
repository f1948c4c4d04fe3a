/*
 * Finds the tv_shop_content TextView for FullContentActivity and routes back arrow clicks to its
 * onViewClicked; unbind nulls the field and removes that listener.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

public class FullContentActivity_ViewBinding<T extends FullContentActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * Held for unbind, which needs the view to detach its click listener.
   */
  private View titleBackIvView;

  @UiThread
  public FullContentActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Throws with the quoted description if the layout lacks this id or the view found is not a
    // TextView.
    target.tvShopContent = Utils.findRequiredViewAsType(source, R.id.tv_shop_content, "field 'tvShopContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no parameter, so the clicked view is dropped here.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvShopContent = null;

    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
  }
}
