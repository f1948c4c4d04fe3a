/*
 * Binds the seven views of one order item row to an OrderDetailAdapter.ViewHolder, and later
 * releases them. The constructor resolves each view by id under the row's root view and casts it,
 * with the image as a NiceImageView and the rest as TextViews. unbind nulls every field and then
 * its own target.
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

public class OrderDetailAdapter$ViewHolder_ViewBinding<T extends OrderDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OrderDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws at once and names the field, so the row
    // layout must provide all seven ids.
    target.ivDataIcon = Utils.findRequiredViewAsType(source, R.id.iv_data_icon, "field 'ivDataIcon'", NiceImageView.class);
    target.ivDataText = Utils.findRequiredViewAsType(source, R.id.iv_data_text, "field 'ivDataText'", TextView.class);
    target.ivDataMoney = Utils.findRequiredViewAsType(source, R.id.iv_data_money, "field 'ivDataMoney'", TextView.class);
    target.ivDataNumber = Utils.findRequiredViewAsType(source, R.id.iv_data_number, "field 'ivDataNumber'", TextView.class);
    target.tvGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tv_goods_money, "field 'tvGoodsMoney'", TextView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
    // This field is bound to id iv_data_response, so the layout must use that id even though the
    // field name differs.
    target.tvDataResponse = Utils.findRequiredViewAsType(source, R.id.iv_data_response, "field 'tvDataResponse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a repeated call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivDataIcon = null;
    target.ivDataText = null;
    target.ivDataMoney = null;
    target.ivDataNumber = null;
    target.tvGoodsMoney = null;
    target.tvGoodsNumber = null;
    target.tvDataResponse = null;

    this.target = null;
  }
}
