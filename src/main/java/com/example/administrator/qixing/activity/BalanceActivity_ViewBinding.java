/*
 * Binds the views of a balance screen onto a BalanceActivity and sends four clicks to its
 * onViewClicked(View), then undoes both in unbind. The constructor looks up each view in source by
 * id and casts it where a typed field needs it. It also keeps every clickable view in a private
 * field so unbind can detach its listener later. unbind lets the base binding clear its part
 * first, then nulls the six target fields and removes the four listeners.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.zhy.autolayout.AutoLinearLayout;

public class BalanceActivity_ViewBinding<T extends BalanceActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * Kept apart from the target's field so unbind can still reach the view and remove its listener;
   * the same holds for the three View fields below.
   */
  private View viewTvCheckDetail;

  private View viewTvConfirmWithdraw;

  private View viewTvRechargeType;

  private View viewTitleBackIv;

  @UiThread
  public BalanceActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws with the quoted description if the id is absent or the view
    // has another type, so a layout change shows up as an exception at bind time.
    target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'tvBalanceMoney'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_check_detail, "field 'tvCheckDetail' and method 'onViewClicked'");
    target.tvCheckDetail = Utils.castView(view, R.id.tv_check_detail, "field 'tvCheckDetail'", TextView.class);
    viewTvCheckDetail = view;
    // DebouncingOnClickListener passes the clicked view on, so onViewClicked tells the clicks
    // apart by view id. It ignores further clicks until its reset has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.et_withdraw_money, "field 'etWithdrawMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_withdraw, "field 'tvConfirmWithdraw' and method 'onViewClicked'");
    target.tvConfirmWithdraw = Utils.castView(view, R.id.tv_confirm_withdraw, "field 'tvConfirmWithdraw'", TextView.class);
    viewTvConfirmWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_type, "field 'tvRechargeType' and method 'onViewClicked'");
    target.tvRechargeType = Utils.castView(view, R.id.tv_recharge_type, "field 'tvRechargeType'", TextView.class);
    viewTvRechargeType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", AutoLinearLayout.class);
    // The back icon has no field on the target, only a click handler, so viewTitleBackIv is its
    // only reference here.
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

    target.tvBalanceMoney = null;
    target.tvCheckDetail = null;
    target.etWithdrawMoney = null;
    target.tvConfirmWithdraw = null;
    target.tvRechargeType = null;
    target.rlParent = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the activity reachable.
    viewTvCheckDetail.setOnClickListener(null);
    viewTvCheckDetail = null;
    viewTvConfirmWithdraw.setOnClickListener(null);
    viewTvConfirmWithdraw = null;
    viewTvRechargeType.setOnClickListener(null);
    viewTvRechargeType = null;
    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
  }
}
