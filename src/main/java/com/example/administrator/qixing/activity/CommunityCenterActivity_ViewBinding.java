/*
 * Butter Knife binding for CommunityCenterActivity: it fills the four count labels and the
 * LinearLayout1 container from the layout, routes back icon clicks to the no-argument
 * onViewClicked(), and unbind clears them.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.zhy.autolayout.AutoLinearLayout;

public class CommunityCenterActivity_ViewBinding<T extends CommunityCenterActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * Held only so unbind can remove the back icon's listener; the activity keeps no field for that
   * view.
   */
  private View titleBackView;

  @UiThread
  public CommunityCenterActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvZhishu = Utils.findRequiredViewAsType(source, R.id.tv_zhishu, "field 'tvZhishu'", TextView.class);
    target.tvZhishuDesc = Utils.findRequiredViewAsType(source, R.id.tv_zhishu_desc, "field 'tvZhishuDesc'", TextView.class);
    target.tvGuanli = Utils.findRequiredViewAsType(source, R.id.tv_guanli, "field 'tvGuanli'", TextView.class);
    target.tvGuanliDesc = Utils.findRequiredViewAsType(source, R.id.tv_guanli_desc, "field 'tvGuanliDesc'", TextView.class);
    // findRequiredViewAsType fails with this description if R.id.LinearLayout1 is missing or is
    // not an AutoLinearLayout.
    target.LinearLayout1 = Utils.findRequiredViewAsType(source, R.id.LinearLayout1, "field 'LinearLayout1'", AutoLinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no View, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.tvZhishu = null;
    target.tvZhishuDesc = null;
    target.tvGuanli = null;
    target.tvGuanliDesc = null;
    target.LinearLayout1 = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
