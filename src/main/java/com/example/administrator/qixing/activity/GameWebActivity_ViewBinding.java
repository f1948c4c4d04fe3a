/*
 * Looks up the WebView and the root AutoRelativeLayout for GameWebActivity by id and clears both
 * fields in unbind; it sets no click listeners, as that activity wires its back arrow itself in
 * initTitle.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.zhy.autolayout.AutoRelativeLayout;

public class GameWebActivity_ViewBinding<T extends GameWebActivity>
    extends BaseActicvity_ViewBinding<T> {
  @UiThread
  public GameWebActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", AutoRelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // Clearing both fields drops the activity's references to views of the unbound layout.
    target.webView = null;
    target.llParent = null;
  }
}
