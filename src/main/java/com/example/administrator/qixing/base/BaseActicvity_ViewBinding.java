/*
 * Wires the title bar views of a BaseActicvity into its fields and clears them on unbind. A layout
 * without one of the ids leaves that field null instead of failing.
 */
package com.example.administrator.qixing.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;

/**
 * Binds the shared title bar views. Each one is optional, because some layouts have no title bar.
 */
public class BaseActicvity_ViewBinding<T extends BaseActicvity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseActicvity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTV = Utils.findOptionalViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
    target.rightTV = Utils.findOptionalViewAsType(source, R.id.title_right_tv, "field 'rightTV'", TextView.class);
    target.backIV = Utils.findOptionalViewAsType(source, R.id.title_back_iv, "field 'backIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the binding keeps no reference to the activity
    // afterwards.
    this.target = null;

    target.titleTV = null;
    target.rightTV = null;
    target.backIV = null;
  }
}
