/*
 * Looks up a BannerWebActivity's WebView and parent layout by id when bound and nulls both fields
 * on unbind. No clicks are wired, so there are no listeners to remove.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.zhy.autolayout.AutoLinearLayout;

public class BannerWebActivity_ViewBinding<T extends BannerWebActivity> extends BaseActicvity_ViewBinding<T> {
  @UiThread
  public BannerWebActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Binding throws at once if webView or ll_parent is missing from the layout or has another
    // type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'parent'", AutoLinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.webView = null;
    target.parent = null;
  }
}
