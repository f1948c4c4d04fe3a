/*
 * Binds the detail screen. Two tab texts, a balance detail text, the list, a description text and
 * a balance amount text are stored on the target. The two tabs and the title back arrow get
 * debounced listeners that all call target.onViewClicked(View). unbind() nulls the six fields and
 * detaches the three listeners through the saved Views.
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

/**
 * The two tabs and the back button all call onViewClicked(View).
 */
public class DaijinquanDetailActivity_ViewBinding<T extends DaijinquanDetailActivity> extends BaseActicvity_ViewBinding<T> {
  private View viewTvNeedSend;

  private View viewTvAleardySend;

  private View viewTitleBackIv;

  @UiThread
  public DaijinquanDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The tabs are the only bound views that are both fields and click targets; onViewClicked
    // receives the tapped TextView as p0 and must branch on its id.
    view = Utils.findRequiredView(source, R.id.tv_need_send, "field 'tvNeedSend' and method 'onViewClicked'");
    target.tvNeedSend = Utils.castView(view, R.id.tv_need_send, "field 'tvNeedSend'", TextView.class);
    viewTvNeedSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_aleardy_send, "field 'tvAleardySend' and method 'onViewClicked'");
    target.tvAleardySend = Utils.castView(view, R.id.tv_aleardy_send, "field 'tvAleardySend'", TextView.class);
    viewTvAleardySend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are display-only; a missing id here throws after the two tab listeners are
    // already attached.
    target.tvBalanceDetail = Utils.findRequiredViewAsType(source, R.id.tv_balance_detail, "field 'tvBalanceDetail'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvBalanceMoney = Utils.findRequiredViewAsType(source, R.id.tv_balance_money, "field 'tvBalanceMoney'", TextView.class);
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
    // Copied before super.unbind(), so the clearing below still has the activity.
    T target = this.target;
    super.unbind();

    target.tvNeedSend = null;
    target.tvAleardySend = null;
    target.tvBalanceDetail = null;
    target.lvList = null;
    target.tvDesc = null;
    target.tvBalanceMoney = null;

    // Detaching releases the captured target; the saved views are null after this, so unbind must
    // not be repeated.
    viewTvNeedSend.setOnClickListener(null);
    viewTvNeedSend = null;
    viewTvAleardySend.setOnClickListener(null);
    viewTvAleardySend = null;
    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
  }
}
