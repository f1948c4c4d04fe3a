/*
 * Binds an OrderDetailActivity's views from the source view into the target's fields and sends
 * clicks on seven views to the target's single onViewClicked method. The constructor must run
 * first: it fills the fields and keeps each clickable view in a private field. unbind() later uses
 * those stored views to remove the listeners, then clears both the target's fields and its own.
 * Only the back icon is bound for its click alone, with no field on the target.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.example.administrator.qixing.util.InnerListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * Each of these seven fields holds a view that was given a click listener, so unbind() can
   * detach the listener from that same instance without looking it up again.
   */
  private View llBalancePayView;

  private View llWechatPayView;

  private View llAliPayView;

  private View tvRightBtnView;

  private View tvLeftBtnView;

  private View tvAlignLeftBtnView;

  private View titleBackIvView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    // The base binding is constructed first, and the fields declared for this activity are bound
    // after it.
    super(target, source);

    // This variable is reused for every clickable view. Each one is looked up once, cast into its
    // typed field where there is one, stored for unbind(), and then given a listener.
    View view;
    // A required lookup throws an exception naming the quoted field if the layout lacks the id or
    // the view has another type, so a mismatch between layout and activity shows up at bind time
    // instead of as a later null.
    target.tvOrderStatu = Utils.findRequiredViewAsType(source, R.id.tv_order_statu, "field 'tvOrderStatu'", TextView.class);
    target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAdress = Utils.findRequiredViewAsType(source, R.id.tv_user_adress, "field 'tvUserAdress'", TextView.class);
    target.llHasAddress = Utils.findRequiredViewAsType(source, R.id.ll_has_address, "field 'llHasAddress'", AutoLinearLayout.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", InnerListView.class);
    target.tvGoodsCombined = Utils.findRequiredViewAsType(source, R.id.tv_goods_combined, "field 'tvGoodsCombined'", TextView.class);
    target.tvPointsDeduction = Utils.findRequiredViewAsType(source, R.id.tv_points_deduction, "field 'tvPointsDeduction'", TextView.class);
    target.tvRealPayment = Utils.findRequiredViewAsType(source, R.id.tv_real_payment, "field 'tvRealPayment'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
    target.ivBalancePay = Utils.findRequiredViewAsType(source, R.id.iv_balance_pay, "field 'ivBalancePay'", ImageView.class);
    target.tvBalancePay = Utils.findRequiredViewAsType(source, R.id.tv_balance_pay, "field 'tvBalancePay'", TextView.class);
    // A clickable view is first found as a plain View so that one object can be cast into the
    // typed field, kept in llBalancePayView and given a listener. The description names both the
    // field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.ll_balance_pay, "field 'llBalancePay' and method 'onViewClicked'");
    target.llBalancePay = Utils.castView(view, R.id.ll_balance_pay, "field 'llBalancePay'", AutoLinearLayout.class);
    llBalancePayView = view;
    // All seven listeners call the same target.onViewClicked, so that method has to tell them
    // apart by p0's id. The debouncing listener ignores a repeat click that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWechatPay = Utils.findRequiredViewAsType(source, R.id.iv_wechat_pay, "field 'ivWechatPay'", ImageView.class);
    target.tvWechatPay = Utils.findRequiredViewAsType(source, R.id.tv_wechat_pay, "field 'tvWechatPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wechat_pay, "field 'llWechatPay' and method 'onViewClicked'");
    target.llWechatPay = Utils.castView(view, R.id.ll_wechat_pay, "field 'llWechatPay'", AutoLinearLayout.class);
    llWechatPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAliPay = Utils.findRequiredViewAsType(source, R.id.iv_ali_pay, "field 'ivAliPay'", ImageView.class);
    target.tvAliPay = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay, "field 'tvAliPay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'llAliPay' and method 'onViewClicked'");
    target.llAliPay = Utils.castView(view, R.id.ll_ali_pay, "field 'llAliPay'", AutoLinearLayout.class);
    llAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'tvRightBtn' and method 'onViewClicked'");
    target.tvRightBtn = Utils.castView(view, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    tvRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_left_btn, "field 'tvLeftBtn' and method 'onViewClicked'");
    target.tvLeftBtn = Utils.castView(view, R.id.tv_left_btn, "field 'tvLeftBtn'", TextView.class);
    tvLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_align_left_btn, "field 'tvAlignLeftBtn' and method 'onViewClicked'");
    target.tvAlignLeftBtn = Utils.castView(view, R.id.tv_align_left_btn, "field 'tvAlignLeftBtn'", TextView.class);
    tvAlignLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'parent'", AutoRelativeLayout.class);
    target.llPayType = Utils.findRequiredViewAsType(source, R.id.ll_pay_type, "field 'llPayType'", AutoLinearLayout.class);
    // The back icon has no field on the target, only a click handler. For that reason only the
    // listener is attached here, and the view is kept so unbind() can remove it.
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
    // The target is held in a local before super.unbind(), so the fields below are cleared through
    // this reference whatever the base unbind does to this.target.
    T target = this.target;
    super.unbind();

    // Setting these to null drops the activity's references to the views. Any code in the activity
    // that reads them after unbind sees null.
    target.tvOrderStatu = null;
    target.tvOrderMoney = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserAdress = null;
    target.llHasAddress = null;
    target.lvList = null;
    target.tvGoodsCombined = null;
    target.tvPointsDeduction = null;
    target.tvRealPayment = null;
    target.tvOrderNumber = null;
    target.tvOrderDate = null;
    target.ivBalancePay = null;
    target.tvBalancePay = null;
    target.llBalancePay = null;
    target.ivWechatPay = null;
    target.tvWechatPay = null;
    target.llWechatPay = null;
    target.ivAliPay = null;
    target.tvAliPay = null;
    target.llAliPay = null;
    target.tvRightBtn = null;
    target.tvLeftBtn = null;
    target.tvAlignLeftBtn = null;
    target.parent = null;
    target.llPayType = null;

    // Each listener is removed before its stored view is dropped, so the views no longer hold the
    // anonymous listeners that reference the target.
    llBalancePayView.setOnClickListener(null);
    llBalancePayView = null;
    llWechatPayView.setOnClickListener(null);
    llWechatPayView = null;
    llAliPayView.setOnClickListener(null);
    llAliPayView = null;
    tvRightBtnView.setOnClickListener(null);
    tvRightBtnView = null;
    tvLeftBtnView.setOnClickListener(null);
    tvLeftBtnView = null;
    tvAlignLeftBtnView.setOnClickListener(null);
    tvAlignLeftBtnView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
  }
}
