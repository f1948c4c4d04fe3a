/*
 * Connects AnnouncementActivity to its layout. After the base binding runs, the constructor finds
 * tv_shop_content into the activity's field and makes title_back_iv call onViewClicked through a
 * DebouncingOnClickListener. unbind undoes both: it clears the field, removes the listener, and
 * drops the stored back view.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

public class AnnouncementActivity_ViewBinding<T extends AnnouncementActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * Keeps the back view so unbind can remove its click listener later.
   */
  private View view2131231260;

  @UiThread
  public AnnouncementActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Being required, this lookup fails with a message naming tvShopContent if the layout lacks
    // that id or the view is not a TextView.
    target.tvShopContent = Utils.findRequiredViewAsType(source, R.id.tv_shop_content, "field 'tvShopContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    view2131231260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();
    target.tvShopContent = null;

    view2131231260.setOnClickListener(null);
    view2131231260 = null;
  }
}
