/*
 * Connects an order row holder's eight view fields to the views with matching ids inside a row
 * view, and clears them when the row is released. The constructor fills the fields and keeps the
 * holder, and unbind nulls the same fields and then the holder, so unbind can run only once.
 */
package com.example.administrator.qixing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.util.InnerListView;

public class OrderAdapter$ViewHolder_ViewBinding<T extends OrderAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type, and the quoted
    // text names the field in that error.
    target.tvOrderStatu = Utils.findRequiredViewAsType(source, R.id.tv_order_statu, "field 'tvOrderStatu'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.innerList = Utils.findRequiredViewAsType(source, R.id.inner_list, "field 'innerList'", InnerListView.class);
    target.tvGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tv_goods_money, "field 'tvGoodsMoney'", TextView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    target.tvLeftBtn = Utils.findRequiredViewAsType(source, R.id.tv_left_btn, "field 'tvLeftBtn'", TextView.class);
    target.tvAlignLeftBtn = Utils.findRequiredViewAsType(source, R.id.tv_align_left_btn, "field 'tvAlignLeftBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the holder already cleared and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderStatu = null;
    target.tvOrderNumber = null;
    target.innerList = null;
    target.tvGoodsMoney = null;
    target.tvGoodsNumber = null;
    target.tvRightBtn = null;
    target.tvLeftBtn = null;
    target.tvAlignLeftBtn = null;

    // Dropping the holder is what makes any later unbind fail at the check above.
    this.target = null;
  }
}
