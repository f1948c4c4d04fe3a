/*
 * Connects CarFragment's annotated fields to the views of an inflated layout and sends clicks on
 * the delete/pay and editor views to onViewClicked; unbind undoes all of it. The constructor needs
 * the layout already inflated: each lookup fails if its id is missing or the view has the wrong
 * type, and the message names the field. unbind nulls every field and listener so that the
 * fragment and its views drop their references to each other, and it can run only once.
 */
package com.example.administrator.qixing.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class CarFragment_ViewBinding<T extends CarFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener after the target's field has been nulled.
   */
  private View deletePayView;

  private View editorView;

  @UiThread
  public CarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.titleRightTv = Utils.findRequiredViewAsType(source, R.id.title_right_tv, "field 'titleRightTv'", TextView.class);
    target.titleRightIv = Utils.findRequiredViewAsType(source, R.id.title_right_iv, "field 'titleRightIv'", ImageView.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.title_v, "field 'titleV'", AutoRelativeLayout.class);
    target.lvCarList = Utils.findRequiredViewAsType(source, R.id.lv_car_list, "field 'lvCarList'", ListView.class);
    target.cbAllCheck = Utils.findRequiredViewAsType(source, R.id.cb_all_check, "field 'cbAllCheck'", CheckBox.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_goods_number, "field 'tvGoodsNumber'", TextView.class);
    View view;
    // Looked up as a plain View first because the same view serves both the field and the click
    // binding; the description text names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_delete_pay, "field 'tvDeletePay' and method 'onViewClicked'");
    target.tvDeletePay = Utils.castView(view, R.id.tv_delete_pay, "field 'tvDeletePay'", TextView.class);
    deletePayView = view;
    // Clicks are debounced here before they reach onViewClicked, in addition to the ClickUtil
    // check made there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_editor, "field 'tvEditor' and method 'onViewClicked'");
    target.tvEditor = Utils.castView(view, R.id.tv_editor, "field 'tvEditor'", TextView.class);
    editorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlNoneData = Utils.findRequiredViewAsType(source, R.id.rl_none_data, "field 'rlNoneData'", AutoRelativeLayout.class);
    target.llMoney = Utils.findRequiredViewAsType(source, R.id.ll_money, "field 'llMoney'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBackIv = null;
    target.titleTv = null;
    target.titleRightTv = null;
    target.titleRightIv = null;
    target.titleV = null;
    target.lvCarList = null;
    target.cbAllCheck = null;
    target.tvMoney = null;
    target.tvGoodsNumber = null;
    target.tvDeletePay = null;
    target.tvEditor = null;
    target.rlNoneData = null;
    target.llMoney = null;

    deletePayView.setOnClickListener(null);
    deletePayView = null;
    editorView.setOnClickListener(null);
    editorView = null;

    this.target = null;
  }
}
