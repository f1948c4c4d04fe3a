/*
 * Binds the add-bank-card form: four text fields are looked up and stored on the target, and the
 * default switch, the confirm text and the title back arrow get debounced listeners that forward
 * to target.onViewClicked(View). unbind() nulls the stored fields and detaches the three listeners
 * through the Views kept here.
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

/**
 * The default switch, the confirm text and the back button all call onViewClicked(View).
 */
public class AddBankActivity_ViewBinding<T extends AddBankActivity> extends BaseActicvity_ViewBinding<T> {
  private View viewIvIsDefault;

  private View viewTvConfim;

  /**
   * title_back_iv has no field on the target, so this reference is the only handle unbind() has
   * for removing its listener.
   */
  private View viewTitleBackIv;

  @UiThread
  public AddBankActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", EditText.class);
    target.etBankNumber = Utils.findRequiredViewAsType(source, R.id.et_bank_number, "field 'etBankNumber'", EditText.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etAccountBank = Utils.findRequiredViewAsType(source, R.id.et_account_bank, "field 'etAccountBank'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_is_default, "field 'ivIsDefault' and method 'onViewClicked'");
    target.ivIsDefault = Utils.castView(view, R.id.iv_is_default, "field 'ivIsDefault'", ImageView.class);
    viewIvIsDefault = view;
    // All three listeners share one handler, so onViewClicked must branch on p0's id to tell the
    // switch, the confirm text and the back arrow apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confim, "field 'tvConfim' and method 'onViewClicked'");
    target.tvConfim = Utils.castView(view, R.id.tv_confim, "field 'tvConfim'", TextView.class);
    viewTvConfim = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // Copied before super.unbind(), so the clearing below keeps a reference to the activity after
    // the base class has unbound.
    T target = this.target;
    super.unbind();

    target.etBankName = null;
    target.etBankNumber = null;
    target.etRealName = null;
    target.etAccountBank = null;
    target.ivIsDefault = null;
    target.tvConfim = null;

    // Removing the listeners drops their captured target; the saved views are null after this, so
    // unbind runs only once per binding.
    viewIvIsDefault.setOnClickListener(null);
    viewIvIsDefault = null;
    viewTvConfim.setOnClickListener(null);
    viewTvConfim = null;
    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
  }
}
