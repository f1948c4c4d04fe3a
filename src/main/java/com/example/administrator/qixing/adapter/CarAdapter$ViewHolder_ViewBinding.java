/*
 * Binds the views of one cart row into a CarAdapter.ViewHolder and later releases them. The
 * constructor looks up each of the nine views in source by id and type and stores it on the
 * holder. unbind nulls those same fields and drops the holder, so the binding can be cleared only
 * once.
 */
package com.example.administrator.qixing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.zhy.autolayout.AutoLinearLayout;

public class CarAdapter$ViewHolder_ViewBinding<T extends CarAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being filled. It stays set until unbind, and unbind uses null here to detect a
   * second call.
   */
  protected T target;

  @UiThread
  public CarAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source lacks the id or the view has
    // another type, so a row layout missing any of these ids cannot be bound.
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.ivGoodsIcon = Utils.findRequiredViewAsType(source, R.id.iv_goods_icon, "field 'ivGoodsIcon'", ImageView.class);
    target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
    target.tvGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tv_goods_money, "field 'tvGoodsMoney'", TextView.class);
    target.tvReduction = Utils.findRequiredViewAsType(source, R.id.tv_reduction, "field 'tvReduction'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", EditText.class);
    target.tvGoodsDesc = Utils.findRequiredViewAsType(source, R.id.tv_goods_desc, "field 'tvGoodsDesc'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.llIntent = Utils.findRequiredViewAsType(source, R.id.ll_intent, "field 'llIntent'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbCheck = null;
    target.ivGoodsIcon = null;
    target.tvGoodsTitle = null;
    target.tvGoodsMoney = null;
    target.tvReduction = null;
    target.tvNumber = null;
    target.tvGoodsDesc = null;
    target.tvAdd = null;
    target.llIntent = null;

    // Dropping the reference marks this binding as spent and lets the holder be collected apart
    // from it.
    this.target = null;
  }
}
