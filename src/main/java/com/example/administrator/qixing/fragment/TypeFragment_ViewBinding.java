/*
 * Binds a list, a grid, an advertising image and the title bar views into the fragment's fields on
 * the UI thread. unbind() later nulls the nine fragment fields, detaches the one listener and
 * drops the fragment; it throws if called twice.
 */
package com.example.administrator.qixing.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.util.InnerGridView;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Looks up the category tab's views and title bar, stores them in the fragment's fields, and
 * routes clicks on title_right_tv to onViewClicked.
 */
public class TypeFragment_ViewBinding<T extends TypeFragment> implements Unbinder {
  protected T target;

  /**
   * Raw view carrying the only listener, kept so unbind() can remove it.
   */
  private View titleRightTvView;

  @UiThread
  public TypeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws IllegalStateException naming the field.
    target.lvType = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lvType'", ListView.class);
    target.ivAdvertising = Utils.findRequiredViewAsType(source, R.id.iv_advertising, "field 'ivAdvertising'", ImageView.class);
    target.tvTypeFragmentName = Utils.findRequiredViewAsType(source, R.id.tv_type_fragment_name, "field 'tvTypeFragmentName'", TextView.class);
    target.gvRecommendBrand = Utils.findRequiredViewAsType(source, R.id.gv_recommend_brand, "field 'gvRecommendBrand'", InnerGridView.class);
    // Bound as a field only; this binding attaches no listener to title_back_iv.
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // One lookup serves both the field and the listener, hence the combined description in the
    // error text.
    view = Utils.findRequiredView(source, R.id.title_right_tv, "field 'titleRightTv' and method 'onViewClicked'");
    target.titleRightTv = Utils.castView(view, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
    titleRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleRightIv = Utils.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title_v, "field 'titleV'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null once a first call has completed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvType = null;
    target.ivAdvertising = null;
    target.tvTypeFragmentName = null;
    target.gvRecommendBrand = null;
    target.titleBackIv = null;
    target.titleTv = null;
    target.titleRightTv = null;
    target.titleRightIv = null;
    target.titleV = null;

    // Removes the anonymous listener, which holds target, from the view.
    titleRightTvView.setOnClickListener(null);
    titleRightTvView = null;

    this.target = null;
  }
}
