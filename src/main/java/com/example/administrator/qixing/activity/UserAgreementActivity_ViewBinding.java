/*
 * Binds the agreement text, confirm button, checkbox, agreement label and container of
 * UserAgreementActivity. Clicks on the confirm button and the back button go, debounced, to
 * onViewClicked(View), which tells the two apart by id. Both clickable views are kept in fields so
 * that unbind can remove their listeners after nulling the target's five fields. unbind
 * dereferences those stored views, so it needs the constructor to have run and can only be called
 * once.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.zhy.autolayout.AutoLinearLayout;

public class UserAgreementActivity_ViewBinding<T extends UserAgreementActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * Clickable views are stored only so unbind can remove their listeners.
   */
  private View brnConfirmView;
  private View titleBackIvView;

  @UiThread
  public UserAgreementActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.tvShopContent = Utils.findRequiredViewAsType(source, R.id.tv_shop_content, "field 'tvShopContent'", TextView.class);
    View view;
    // The confirm button is both a field and a click source, so it is found once and then cast,
    // rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.brn_confirm, "field 'brnConfirm' and method 'onViewClicked'");
    target.brnConfirm = Utils.castView(view, R.id.brn_confirm, "field 'brnConfirm'", Button.class);
    brnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each remaining lookup throws if its id is missing from the layout or the view has a
    // different type.
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvAgreeAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agree_agreement, "field 'tvAgreeAgreement'", TextView.class);
    target.llUserDeal = Utils.findRequiredViewAsType(source, R.id.ll_user_deal, "field 'llUserDeal'", AutoLinearLayout.class);
    // The back button has no field on the target; only its listener is wired, and the view is kept
    // here for unbind.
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
    T target = this.target;
    super.unbind();

    target.tvShopContent = null;
    target.brnConfirm = null;
    target.cbAgree = null;
    target.tvAgreeAgreement = null;
    target.llUserDeal = null;

    // Removing the listeners stops the anonymous classes from holding the activity; a second
    // unbind would fail here because these fields are now null.
    brnConfirmView.setOnClickListener(null);
    brnConfirmView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
  }
}
