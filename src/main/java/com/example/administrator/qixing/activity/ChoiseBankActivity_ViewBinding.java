/*
 * Binds the bank-card list. lvList is stored on the target, and the title back arrow and
 * tv_add_bank get debounced listeners that call target.onViewClicked(View), which must tell them
 * apart by p0. unbind() nulls lvList and detaches both listeners.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

/**
 * The add-card view and the back button have no fields; both call onViewClicked(View).
 */
public class ChoiseBankActivity_ViewBinding<T extends ChoiseBankActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * Neither clickable view has a target field, so these two references are the only way unbind()
   * can reach them.
   */
  private View viewTitleBackIv;

  private View viewTvAddBank;

  @UiThread
  public ChoiseBankActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    viewTitleBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_bank, "method 'onViewClicked'");
    viewTvAddBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy is made before super.unbind(), so lvList can still be cleared.
    T target = this.target;
    super.unbind();

    target.lvList = null;

    // The listeners capture target, so removing them lets the activity be released.
    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
    viewTvAddBank.setOnClickListener(null);
    viewTvAddBank = null;
  }
}
