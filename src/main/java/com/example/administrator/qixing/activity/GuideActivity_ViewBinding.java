/*
 * Binds GuideActivity's image and skip label into its fields after the base binding, and clears
 * both fields on unbind.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

public class GuideActivity_ViewBinding<T extends GuideActivity> extends BaseActicvity_ViewBinding<T> {
  @UiThread
  public GuideActivity_ViewBinding(T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails when the view is missing or has the wrong type; the description
    // string names the field in that error.
    target.ivGuide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'ivGuide'", ImageView.class);
    target.tvTiaoguo = Utils.findRequiredViewAsType(source, R.id.tv_tiaoguo, "field 'tvTiaoguo'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind(), so its fields can still be cleared
    // afterward.
    T target = this.target;

    super.unbind();

    target.ivGuide = null;
    target.tvTiaoguo = null;
  }
}
