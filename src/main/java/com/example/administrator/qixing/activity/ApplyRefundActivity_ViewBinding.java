/*
 * Connects ApplyRefundActivity's @BindView fields to the views in its layout. It also sends clicks
 * on the reason text, the back icon and the confirm button to onViewClicked. The constructor must
 * finish before the activity touches those fields. unbind() clears the fields and removes the
 * three click listeners.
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
import com.example.administrator.qixing.util.InnerGridView;
import com.example.administrator.qixing.util.InnerListView;
import com.zhy.autolayout.AutoRelativeLayout;

public class ApplyRefundActivity_ViewBinding<T extends ApplyRefundActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * The three clickable views are kept only so unbind() can detach their listeners.
   */
  private View tvApplyResonView;

  private View titleBackIvView;

  private View brnConfirmView;

  @UiThread
  public ApplyRefundActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // The quoted description is used in the error report when the required view is missing.
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", InnerListView.class);
    target.gvList = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gvList'", InnerGridView.class);
    View view;
    // This view both fills tvApplyReson and takes a click handler, so it is fetched once and cast
    // separately.
    view = Utils.findRequiredView(source, R.id.tv_apply_reson, "field 'tvApplyReson' and method 'onViewClicked'");
    target.tvApplyReson = Utils.castView(view, R.id.tv_apply_reson, "field 'tvApplyReson'", TextView.class);
    tvApplyResonView = view;
    // The listener calls onViewClicked, which switches on the view id to choose the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvApplyMoney = Utils.findRequiredViewAsType(source, R.id.tv_apply_money, "field 'tvApplyMoney'", TextView.class);
    target.tvTopMoney = Utils.findRequiredViewAsType(source, R.id.tv_top_money, "field 'tvTopMoney'", TextView.class);
    target.etApplyDesc = Utils.findRequiredViewAsType(source, R.id.et_apply_desc, "field 'etApplyDesc'", EditText.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    titleBackIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.brn_confirm, "method 'onViewClicked'");
    brnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is held in a local so its fields can be cleared after super.unbind() runs.
    T target = this.target;
    super.unbind();

    target.lvList = null;
    target.gvList = null;
    target.tvApplyReson = null;
    target.tvApplyMoney = null;
    target.tvTopMoney = null;
    target.etApplyDesc = null;
    target.mParent = null;

    tvApplyResonView.setOnClickListener(null);
    tvApplyResonView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
    brnConfirmView.setOnClickListener(null);
    brnConfirmView = null;
  }
}
