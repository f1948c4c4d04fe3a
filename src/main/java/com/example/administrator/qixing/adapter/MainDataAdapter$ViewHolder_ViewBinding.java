/*
 * Binds the five views of a home category row into a MainDataAdapter.ViewHolder and releases them
 * on unbind. The constructor fills each holder field from source by id and type. unbind nulls the
 * same fields and clears the holder, so it works only once.
 */
package com.example.administrator.qixing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.util.HorizontalListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MainDataAdapter$ViewHolder_ViewBinding<T extends MainDataAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being filled. It is null once unbind has run.
   */
  protected T target;

  @UiThread
  public MainDataAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws an exception naming the field.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTypeData = Utils.findRequiredViewAsType(source, R.id.tv_type_data, "field 'tvTypeData'", TextView.class);
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", AutoLinearLayout.class);
    target.rlDataList = Utils.findRequiredViewAsType(source, R.id.rl_data_list, "field 'rlDataList'", AutoRelativeLayout.class);
    target.gvData = Utils.findRequiredViewAsType(source, R.id.gv_data, "field 'gvData'", HorizontalListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivIcon = null;
    target.tvTypeData = null;
    target.rlParent = null;
    target.rlDataList = null;
    target.gvData = null;

    // Clearing the reference makes any later unbind fail at the check above.
    this.target = null;
  }
}
