/*
 * Binds CommissionActivity's views to its fields and routes clicks on five views to its
 * onViewClicked method; unbind undoes both. The constructor looks up each view in source and
 * stores it on the target. For each clickable view it also keeps the view in a field of this
 * class, so unbind can remove that view's listener later.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.zhy.autolayout.AutoLinearLayout;

public class CommissionActivity_ViewBinding<T extends CommissionActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * These five fields exist only so unbind can detach the click listeners. title_back_iv and
   * tv_zhuanyue are kept here even though the activity has no field for them.
   */
  private View view2131231299;

  private View view2131231311;

  private View view2131231395;

  private View view2131231260;

  private View view2131231451;

  @UiThread
  public CommissionActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // The required lookups fail when the layout lacks the id. The quoted text names the field or
    // method in that error.
    target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'tvBalanceMoney'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding, so the same view is cast, stored and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_check_detail, "field 'tvCheckDetail' and method 'onViewClicked'");
    target.tvCheckDetail = Utils.castView(view, R.id.tv_check_detail, "field 'tvCheckDetail'", TextView.class);
    view2131231299 = view;
    // Every listener forwards to the single onViewClicked, which tells the views apart by id.
    // DebouncingOnClickListener calls doClick only for clicks it does not filter as rapid repeats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.et_withdraw_money, "field 'etWithdrawMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm_withdraw, "field 'tvConfirmWithdraw' and method 'onViewClicked'");
    target.tvConfirmWithdraw = Utils.castView(view, R.id.tv_confirm_withdraw, "field 'tvConfirmWithdraw'", TextView.class);
    view2131231311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge_type, "field 'tvRechargeType' and method 'onViewClicked'");
    target.tvRechargeType = Utils.castView(view, R.id.tv_recharge_type, "field 'tvRechargeType'", TextView.class);
    view2131231395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", AutoLinearLayout.class);
    target.tvLeftBtn = Utils.findRequiredViewAsType(source, R.id.tv_left_btn, "field 'tvLeftBtn'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
    target.tvWithDrawDesc = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_desc, "field 'tvWithDrawDesc'", TextView.class);
    target.ivRechargeType = Utils.findRequiredViewAsType(source, R.id.iv_recharge_type, "field 'ivRechargeType'", ImageView.class);
    // The back button and tv_zhuanyue have no field in the activity, so only their listeners are
    // set.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    view2131231260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhuanyue, "method 'onViewClicked'");
    view2131231451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read into a local before super.unbind runs, and its fields are then cleared
    // through that local.
    T target = this.target;
    super.unbind();

    // From this point, any use of these fields in the activity finds null.
    target.tvBalanceMoney = null;
    target.tvCheckDetail = null;
    target.etWithdrawMoney = null;
    target.tvConfirmWithdraw = null;
    target.tvRechargeType = null;
    target.rlParent = null;
    target.tvLeftBtn = null;
    target.tvAllMoney = null;
    target.tvWithDrawDesc = null;
    target.ivRechargeType = null;

    // Removing each listener stops further clicks from reaching onViewClicked once the binding is
    // released.
    view2131231299.setOnClickListener(null);
    view2131231299 = null;
    view2131231311.setOnClickListener(null);
    view2131231311 = null;
    view2131231395.setOnClickListener(null);
    view2131231395 = null;
    view2131231260.setOnClickListener(null);
    view2131231260 = null;
    view2131231451.setOnClickListener(null);
    view2131231451 = null;
  }
}
