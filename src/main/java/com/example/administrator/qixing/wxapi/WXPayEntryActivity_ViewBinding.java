/*
 * Finds the payment result screen's image, text and confirm views in the source view and stores
 * them in the activity's fields. It attaches debouncing listeners that send both the confirm text
 * and the back icon to one onViewClicked, which tells them apart by the view. unbind clears those
 * fields and takes the listeners off again.
 */
package com.example.administrator.qixing.wxapi;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

/**
 * Binds the payment result image, text and confirm button, and routes the back icon and confirm
 * button to onViewClicked.
 */
public class WXPayEntryActivity_ViewBinding<T extends WXPayEntryActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * Kept only so unbind can remove this view's listener.
   */
  private View tvConfirmView;

  private View titleBackIvView;

  @UiThread
  public WXPayEntryActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.ivPayReult = Utils.findRequiredViewAsType(source, R.id.iv_pay_reult, "field 'ivPayReult'", ImageView.class);
    target.tvPayReult = Utils.findRequiredViewAsType(source, R.id.tv_pay_reult, "field 'tvPayReult'", TextView.class);
    // A missing id fails here with the quoted description, naming the field and method that need
    // it.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // The debouncing listener ignores a click that follows right on another, so a quick double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before super.unbind and kept in this local for the clearing below.
    T target = this.target;
    super.unbind();

    target.ivPayReult = null;
    target.tvPayReult = null;
    target.tvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
  }
}
