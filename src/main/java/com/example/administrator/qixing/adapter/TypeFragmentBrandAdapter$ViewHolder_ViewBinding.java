/*
 * Binds five views of one brand row to a TypeFragmentBrandAdapter.ViewHolder and clears them
 * again. The constructor finds each view by id under the row's root view and casts it: two
 * TextViews, an AutoLinearLayout, a GridView and an AutoRelativeLayout. unbind nulls each field
 * and then target, after which the binding cannot be reused.
 */
package com.example.administrator.qixing.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class TypeFragmentBrandAdapter$ViewHolder_ViewBinding<T extends TypeFragmentBrandAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TypeFragmentBrandAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent or the view has another class.
    target.ivHidden = Utils.findRequiredViewAsType(source, R.id.iv_hidden, "field 'ivHidden'", TextView.class);
    target.tvTypeFragmentName = Utils.findRequiredViewAsType(source, R.id.tv_type_fragment_name, "field 'tvTypeFragmentName'", TextView.class);
    // Field parent is bound to id rl_parent, and the view there must be an AutoLinearLayout.
    target.parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'parent'", AutoLinearLayout.class);
    target.gvTypeList = Utils.findRequiredViewAsType(source, R.id.gv_type_list, "field 'gvTypeList'", GridView.class);
    target.rlTypeFragment = Utils.findRequiredViewAsType(source, R.id.rl_type_fragment, "field 'rlTypeFragment'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHidden = null;
    target.tvTypeFragmentName = null;
    target.parent = null;
    target.gvTypeList = null;
    target.rlTypeFragment = null;

    this.target = null;
  }
}
