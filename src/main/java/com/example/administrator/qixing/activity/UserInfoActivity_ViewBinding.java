/*
 * Connects UserInfoActivity's avatar, nickname and phone fields and its onViewClicked handler to
 * views found under source. The constructor looks up each required id and attaches debounced click
 * listeners to the back icon and the phone row. unbind undoes this: it clears the fields and
 * listeners so the views no longer point at the activity. The superclass binds and unbinds the
 * base screen's own views.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The back button and the phone row both call onViewClicked(View).
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * These references are kept only so that unbind can detach the listeners it attached.
   */
  private View viewTitleBackIv;

  private View viewRlPhone;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'ivUserImage'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    viewTitleBackIv = view;
    // The debouncing listener ignores further taps until its re-enable step has run on the main
    // thread. A quick double tap therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClicked'");
    viewRlPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is kept in a local so its fields can still be cleared after super.unbind() has
    // run.
    T target = this.target;
    super.unbind();

    target.ivUserImage = null;
    target.tvNickname = null;
    target.tvPhone = null;

    // Removing the listeners drops the references from the views back to the activity.
    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
    viewRlPhone.setOnClickListener(null);
    viewRlPhone = null;
  }
}
