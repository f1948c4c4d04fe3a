/*
 * Connects EvaluationActivity's annotated fields and its onViewClicked handler to views of the
 * inflated layout, and undoes both in unbind. The constructor looks up each id in source, stores
 * the views the activity reads, and gives both tabs and the back arrow listeners that forward the
 * clicked view to onViewClicked. The three clickable views are also kept in fields here, so unbind
 * can detach their listeners after the activity's own references have been cleared.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.zhy.autolayout.AutoLinearLayout;

public class EvaluationActivity_ViewBinding<T extends EvaluationActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove these listeners.
   */
  private View tvTypeAllView;
  private View tvTypeImageView;
  private View titleBackIvView;

  @UiThread
  public EvaluationActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Throws with this description if the layout lacks the id, naming both the field and the
    // method that depend on the view.
    view = Utils.findRequiredView(source, R.id.tv_type_all, "field 'tvTypeAll' and method 'onViewClicked'");
    target.tvTypeAll = Utils.castView(view, R.id.tv_type_all, "field 'tvTypeAll'", TextView.class);
    tvTypeAllView = view;
    // DebouncingOnClickListener suppresses quick repeat clicks before calling doClick, and doClick
    // passes the view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type_image, "field 'tvTypeImage' and method 'onViewClicked'");
    target.tvTypeImage = Utils.castView(view, R.id.tv_type_image, "field 'tvTypeImage'", TextView.class);
    tvTypeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'parent'", AutoLinearLayout.class);
    // The back arrow has no field here; it is only wired to the click handler.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    titleBackIvView = view;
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

    target.tvTypeAll = null;
    target.tvTypeImage = null;
    target.lvList = null;
    target.parent = null;

    // Removing the listeners drops their captured reference to the activity, so these views no
    // longer reach it after unbind.
    tvTypeAllView.setOnClickListener(null);
    tvTypeAllView = null;
    tvTypeImageView.setOnClickListener(null);
    tvTypeImageView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
  }
}
