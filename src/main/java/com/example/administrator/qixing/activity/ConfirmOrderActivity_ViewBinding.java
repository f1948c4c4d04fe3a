package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.example.administrator.qixing.util.InnerListView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Butter Knife binding for ConfirmOrderActivity. The constructor assigns eighteen view fields from
 * the layout and attaches click listeners to seven views: the confirm button, both address views,
 * ll_daijinquan, rl_peitaojifen, rl_jieyujifen and the back icon. Every listener calls the same
 * onViewClicked(View), so the activity tells them apart by view id. unbind clears all eighteen
 * fields and removes all seven listeners.
 */
public class ConfirmOrderActivity_ViewBinding<T extends ConfirmOrderActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * These seven fields keep the views that got listeners so unbind can detach them; the back icon
   * is reachable only through titleBackView because the activity has no field for it.
   */
  private View btnConfirmOrderView;

  private View tvNoAddressView;

  private View llHasAddressView;

  private View llDaiJinQuanView;

  private View rlPeitaojifenView;

  private View rlJieyujifenView;

  private View titleBackView;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // One local is reused for each clickable lookup, because such a view is both cast into an
    // activity field and given a listener.
    View view;
    // findRequiredView fails with this description if the id is missing, and castView then fails
    // if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_confirm_order, "field 'btnConfirmOrder' and method 'onViewClicked'");
    target.btnConfirmOrder = Utils.castView(view, R.id.btn_confirm_order, "field 'btnConfirmOrder'", Button.class);
    btnConfirmOrderView = view;
    // The listener passes on the clicked view; for example, a tap on btn_confirm_order reaches
    // onViewClicked with that Button, whose id the handler can switch on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAllOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_order_money, "field 'tvAllOrderMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_no_address, "field 'tvNoAddress' and method 'onViewClicked'");
    target.tvNoAddress = Utils.castView(view, R.id.tv_no_address, "field 'tvNoAddress'", TextView.class);
    tvNoAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserAdress = Utils.findRequiredViewAsType(source, R.id.tv_user_adress, "field 'tvUserAdress'", TextView.class);
    // ll_has_address and tv_no_address are both clickable and both go to the same handler.
    view = Utils.findRequiredView(source, R.id.ll_has_address, "field 'llHasAddress' and method 'onViewClicked'");
    target.llHasAddress = Utils.castView(view, R.id.ll_has_address, "field 'llHasAddress'", AutoLinearLayout.class);
    llHasAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // lvList is looked up as an InnerListView, so the activity's field must be that type or a
    // supertype for this assignment to compile.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", InnerListView.class);
    // The field is named parent but is bound from R.id.rl_parent.
    target.parent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'parent'", AutoRelativeLayout.class);
    // ll_daijinquan takes clicks, while rl_daijinquan, bound further down, gets no listener.
    view = Utils.findRequiredView(source, R.id.ll_daijinquan, "field 'llDaiJinQuan' and method 'onViewClicked'");
    target.llDaiJinQuan = Utils.castView(view, R.id.ll_daijinquan, "field 'llDaiJinQuan'", AutoLinearLayout.class);
    llDaiJinQuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivDaijinquan = Utils.findRequiredViewAsType(source, R.id.iv_daijinquan, "field 'ivDaijinquan'", ImageView.class);
    target.tvYouhuijine = Utils.findRequiredViewAsType(source, R.id.tv_youhuijine, "field 'tvYouhuijine'", TextView.class);
    target.ivPeitaojifen = Utils.findRequiredViewAsType(source, R.id.iv_peitaojifen, "field 'ivPeitaojifen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_peitaojifen, "field 'rlPeitaojifen' and method 'onViewClicked'");
    target.rlPeitaojifen = Utils.castView(view, R.id.rl_peitaojifen, "field 'rlPeitaojifen'", AutoRelativeLayout.class);
    rlPeitaojifenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivJieyujifen = Utils.findRequiredViewAsType(source, R.id.iv_jieyujifen, "field 'ivJieyujifen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_jieyujifen, "field 'rlJieyujifen' and method 'onViewClicked'");
    target.rlJieyujifen = Utils.castView(view, R.id.rl_jieyujifen, "field 'rlJieyujifen'", AutoRelativeLayout.class);
    rlJieyujifenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAliPay = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay, "field 'tvAliPay'", TextView.class);
    // Bound as a field only; no listener is attached to this row.
    target.rlDaijinquan = Utils.findRequiredViewAsType(source, R.id.rl_daijinquan, "field 'rlDaijinquan'", AutoRelativeLayout.class);
    // The back icon gets a listener but no activity field.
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
    // Kept in a local so the eighteen fields can still be cleared after super.unbind().
    T target = this.target;
    super.unbind();

    target.btnConfirmOrder = null;
    target.tvAllOrderMoney = null;
    target.tvNoAddress = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserAdress = null;
    target.llHasAddress = null;
    target.lvList = null;
    target.parent = null;
    target.llDaiJinQuan = null;
    target.ivDaijinquan = null;
    target.tvYouhuijine = null;
    target.ivPeitaojifen = null;
    target.rlPeitaojifen = null;
    target.ivJieyujifen = null;
    target.rlJieyujifen = null;
    target.tvAliPay = null;
    target.rlDaijinquan = null;

    // Each listener is removed before its view reference is dropped, since once the field is null
    // the view can no longer be reached to detach it.
    btnConfirmOrderView.setOnClickListener(null);
    btnConfirmOrderView = null;
    tvNoAddressView.setOnClickListener(null);
    tvNoAddressView = null;
    llHasAddressView.setOnClickListener(null);
    llHasAddressView = null;
    llDaiJinQuanView.setOnClickListener(null);
    llDaiJinQuanView = null;
    rlPeitaojifenView.setOnClickListener(null);
    rlPeitaojifenView = null;
    rlJieyujifenView.setOnClickListener(null);
    rlJieyujifenView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
