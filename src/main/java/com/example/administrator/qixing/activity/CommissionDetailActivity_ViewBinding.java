/*
 * Butter Knife binding for CommissionDetailActivity: the constructor fills the activity's view
 * fields by id and sends clicks on the two tab labels and the back icon to onViewClicked(View),
 * and unbind undoes both.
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

public class CommissionDetailActivity_ViewBinding<T extends CommissionDetailActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * The clicked views are held here too so unbind can remove their listeners; the back icon has no
   * field in the activity, so this is its only reference.
   */
  private View tvAleardySendView;

  private View tvNeedSendView;

  private View titleBackView;

  @UiThread
  public CommissionDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'tvBalanceMoney'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    View view;
    // One lookup serves both the field and the listener: findRequiredView fails with the given
    // description if the layout lacks the id, and castView fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_aleardy_send, "field 'tvAleardySend' and method 'onViewClicked'");
    target.tvAleardySend = Utils.castView(view, R.id.tv_aleardy_send, "field 'tvAleardySend'", TextView.class);
    tvAleardySendView = view;
    // DebouncingOnClickListener drops a click that comes before its posted re-enable runs, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_need_send, "field 'tvNeedSend' and method 'onViewClicked'");
    target.tvNeedSend = Utils.castView(view, R.id.tv_need_send, "field 'tvNeedSend'", TextView.class);
    tvNeedSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBalanceDetail = Utils.findRequiredViewAsType(source, R.id.tv_balance_detail, "field 'tvBalanceDetail'", TextView.class);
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
    // The target is kept in a local so its fields can still be cleared after super.unbind().
    T target = this.target;
    super.unbind();

    target.tvBalanceMoney = null;
    target.lvList = null;
    target.tvAleardySend = null;
    target.tvNeedSend = null;
    target.tvBalanceDetail = null;

    tvAleardySendView.setOnClickListener(null);
    tvAleardySendView = null;
    tvNeedSendView.setOnClickListener(null);
    tvNeedSendView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
