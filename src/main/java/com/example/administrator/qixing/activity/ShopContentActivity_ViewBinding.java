/*
 * Links ShopContentActivity's WebView and its AutoRelativeLayout parent to target fields and
 * attaches one debounced listener to the back icon. unbind() nulls both fields and removes that
 * listener.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds the WebView and its parent; the back button calls the no-argument onViewClicked.
 */
public class ShopContentActivity_ViewBinding<T extends ShopContentActivity> extends BaseActicvity_ViewBinding<T> {
  private View viewTitleBackIv;

  @UiThread
  public ShopContentActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // The id R.id.webView must name an android.webkit.WebView or a subclass, or the lookup throws.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", AutoRelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    viewTitleBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // With a single click source there is nothing to tell apart, so p0 is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied first so the two field clears below still have the activity after super.unbind().
    T target = this.target;
    super.unbind();

    target.webView = null;
    target.llParent = null;

    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
  }
}
