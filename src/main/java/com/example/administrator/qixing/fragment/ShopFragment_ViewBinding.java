/*
 * Finds views under the root passed in, assigns them to the fragment's fields, and attaches a
 * debounced forwarding listener to four of them. unbind() undoes this once: it nulls the fields,
 * detaches the listeners through the raw views kept here, then drops the fragment reference.
 */
package com.example.administrator.qixing.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.util.HorizontalListView;
import com.example.administrator.qixing.util.InnerListView;
import com.youth.banner.Banner;

/**
 * Looks up the home tab's views, stores them in the fragment's fields, and routes clicks on the
 * message, QR code, search and cart views to onViewClicked.
 */
public class ShopFragment_ViewBinding<T extends ShopFragment> implements Unbinder {
  /**
   * Non-null between construction and unbind(); a null value here makes unbind() throw.
   */
  protected T target;

  /**
   * The four *View fields hold the untyped views that carry listeners, so unbind() can detach them
   * after the typed fragment fields are nulled.
   */
  private View ivToMessageView;

  private View ivMessageView;

  private View etSearchView;

  private View ivCarView;

  @UiThread
  public ShopFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each view that needs both a stored field and a listener.
    View view;
    // The two banners, the advertising image, the type label, the login image and both lists are
    // bound without listeners. A missing id or wrong type throws IllegalStateException naming the
    // field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.iv_to_message, "field 'ivToMessage' and method 'onViewClicked'");
    target.ivToMessage = Utils.castView(view, R.id.iv_to_message, "field 'ivToMessage'", ImageView.class);
    ivToMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
    target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
    ivMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.banner1 = Utils.findRequiredViewAsType(source, R.id.banner1, "field 'banner1'", Banner.class);
    target.ivAdvertising = Utils.findRequiredViewAsType(source, R.id.iv_advertising, "field 'ivAdvertising'", ImageView.class);
    // et_search is cast to TextView, so the layout may declare any TextView subclass there; a tap
    // on it is debounced and forwarded like the icons.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", TextView.class);
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_car, "field 'ivCar' and method 'onViewClicked'");
    target.ivCar = Utils.castView(view, R.id.iv_car, "field 'ivCar'", ImageView.class);
    ivCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTypeData = Utils.findRequiredViewAsType(source, R.id.tv_type_data, "field 'tvTypeData'", TextView.class);
    target.ivLogin = Utils.findRequiredViewAsType(source, R.id.iv_login, "field 'ivLogin'", ImageView.class);
    target.horList = Utils.findRequiredViewAsType(source, R.id.hor_list, "field 'horList'", HorizontalListView.class);
    target.lvHomeData = Utils.findRequiredViewAsType(source, R.id.lv_home_data, "field 'lvHomeData'", InnerListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.ivToMessage = null;
    target.ivMessage = null;
    target.banner1 = null;
    target.ivAdvertising = null;
    target.etSearch = null;
    target.ivCar = null;
    target.tvTypeData = null;
    target.ivLogin = null;
    target.horList = null;
    target.lvHomeData = null;

    // Removing the listeners takes away the anonymous classes' hold on target from these views.
    ivToMessageView.setOnClickListener(null);
    ivToMessageView = null;
    ivMessageView.setOnClickListener(null);
    ivMessageView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    ivCarView.setOnClickListener(null);
    ivCarView = null;

    this.target = null;
  }
}
