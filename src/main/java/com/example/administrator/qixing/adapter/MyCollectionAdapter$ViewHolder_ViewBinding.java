/*
 * Binds the four views of one collection row to a MyCollectionAdapter.ViewHolder, and later clears
 * them. The constructor looks each view up by id under the row's root view and casts it to the
 * field's type. unbind nulls the same fields and then its own target, so the holder no longer
 * holds the row's views.
 */
package com.example.administrator.qixing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;

public class MyCollectionAdapter$ViewHolder_ViewBinding<T extends MyCollectionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyCollectionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has another class,
    // so the row layout must contain all four ids.
    target.cbAllCheck = Utils.findRequiredViewAsType(source, R.id.cb_all_check, "field 'cbAllCheck'", CheckBox.class);
    target.ivCollectionIcon = Utils.findRequiredViewAsType(source, R.id.iv_collection_icon, "field 'ivCollectionIcon'", ImageView.class);
    target.tvCollectionName = Utils.findRequiredViewAsType(source, R.id.tv_collection_name, "field 'tvCollectionName'", TextView.class);
    target.tvCollectionMoney = Utils.findRequiredViewAsType(source, R.id.tv_collection_money, "field 'tvCollectionMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and a second call is rejected with an exception
    // rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cbAllCheck = null;
    target.ivCollectionIcon = null;
    target.tvCollectionName = null;
    target.tvCollectionMoney = null;

    this.target = null;
  }
}
