/*
 * Butter Knife binding for ComplaintRecordActivity: it binds lvList and forwards back icon clicks
 * to onViewClicked(View), which switches on the view id.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

public class ComplaintRecordActivity_ViewBinding<T extends ComplaintRecordActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the back icon's listener.
   */
  private View titleBackView;

  @UiThread
  public ComplaintRecordActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Kept in a local so lvList can still be cleared after super.unbind().
    T target = this.target;
    super.unbind();

    target.lvList = null;

    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
