/*
 * Binds the seven views of an order confirmation row into a ConfirmOrderAdapter.ViewHolder and
 * releases them on unbind. The constructor fills each holder field from source by id and type.
 * unbind nulls the same fields and drops the holder, so a second call throws.
 */
package com.example.administrator.qixing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.othershe.library.NiceImageView;

public class ConfirmOrderAdapter$ViewHolder_ViewBinding<T extends ConfirmOrderAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being filled. It is null after unbind, which is how a repeat call is caught.
   */
  protected T target;

  @UiThread
  public ConfirmOrderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type throws an exception naming the field, so the row
    // layout must contain all seven.
    target.ivDataIcon = Utils.findRequiredViewAsType(source, R.id.iv_data_icon, "field 'ivDataIcon'", NiceImageView.class);
    target.ivDataText = Utils.findRequiredViewAsType(source, R.id.iv_data_text, "field 'ivDataText'", TextView.class);
    target.ivDataResponse = Utils.findRequiredViewAsType(source, R.id.iv_data_response, "field 'ivDataResponse'", TextView.class);
    target.ivDataMoney = Utils.findRequiredViewAsType(source, R.id.iv_data_money, "field 'ivDataMoney'", TextView.class);
    target.ivDataNumber = Utils.findRequiredViewAsType(source, R.id.iv_data_number, "field 'ivDataNumber'", TextView.class);
    target.tvGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tv_goods_money, "field 'tvGoodsMoney'", TextView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDataIcon = null;
    target.ivDataText = null;
    target.ivDataResponse = null;
    target.ivDataMoney = null;
    target.ivDataNumber = null;
    target.tvGoodsMoney = null;
    target.tvGoodsNumber = null;

    // Clearing the reference marks the binding as spent.
    this.target = null;
  }
}
