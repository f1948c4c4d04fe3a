/*
 * Binds the grid and parent layout of ShopTypeListActivity and sends the back button's clicks,
 * debounced, to onViewClicked(View). The back view is kept in a field so that unbind can detach
 * its listener after clearing the target's two view fields. unbind needs the constructor to have
 * run and can only be called once, since it dereferences that stored view.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.zhy.autolayout.AutoLinearLayout;

public class ShopTypeListActivity_ViewBinding<T extends ShopTypeListActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * Kept only for unbind, since the back button has no field on the activity.
   */
  private View titleBackIvView;

  @UiThread
  public ShopTypeListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each lookup throws if the id is missing from the layout or the view is not of the declared
    // type.
    target.gvShopDataList = Utils.findRequiredViewAsType(source, R.id.gv_shop_data_list, "field 'gvShopDataList'", GridView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", AutoLinearLayout.class);
    View view;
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

    target.gvShopDataList = null;
    target.llParent = null;

    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
  }
}
