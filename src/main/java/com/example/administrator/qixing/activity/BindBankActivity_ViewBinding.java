/*
 * Binds a BindBankActivity's list and add-card text to their views. Clicks on the add text and on
 * the back icon go to onViewClicked(View), which tells them apart by id. Each clickable view is
 * saved in a private field so unbind can remove its listener after nulling the target's two
 * fields.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

public class BindBankActivity_ViewBinding<T extends BindBankActivity> extends BaseActicvity_ViewBinding<T> {
  private View viewTvAddBank;

  private View viewTitleBackIv;

  @UiThread
  public BindBankActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    View view;
    // The add view is both the tvAddBank field and a click source, so it is looked up once and
    // then cast to TextView.
    view = Utils.findRequiredView(source, R.id.tv_add_bank, "field 'tvAddBank' and method 'onViewClicked'");
    target.tvAddBank = Utils.castView(view, R.id.tv_add_bank, "field 'tvAddBank'", TextView.class);
    viewTvAddBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back icon is only a click source; no target field receives it.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    viewTitleBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before super.unbind runs, because the base may clear its own reference.
    T target = this.target;
    super.unbind();

    target.lvList = null;
    target.tvAddBank = null;

    viewTvAddBank.setOnClickListener(null);
    viewTvAddBank = null;
    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
  }
}
