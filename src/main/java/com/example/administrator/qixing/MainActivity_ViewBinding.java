/*
 * Looks up the main screen's tab bar in source, stores every tab layout, icon, label, the bottom
 * bar and the content frame on the target, and gives the five tab layouts debounced listeners that
 * all call target.onViewClicked(View). The constructor must run after the layout is inflated into
 * source, because every lookup is required and throws if an id is missing. unbind() undoes this:
 * it nulls each target field and detaches the five listeners through the Views kept in this
 * object.
 */
package com.example.administrator.qixing;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * Binds the bottom tab bar and the fragment container of MainActivity, and routes taps on the
 * five tabs to onViewClicked.
 */
public class MainActivity_ViewBinding<T extends MainActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * The five tab Views are kept only so unbind() can remove their listeners; each listener
   * captures target, so a listener left attached keeps the activity reachable from its view.
   */
  private View llLectureView;

  private View llCopyView;

  private View llTeachView;

  private View llMineView;

  private View llShareView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws IllegalStateException quoting this description if ll_lecture is
    // absent, and castView does the same if the view is not an AutoLinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_lecture, "field 'llLecture' and method 'onViewClicked'");
    target.llLecture = Utils.castView(view, R.id.ll_lecture, "field 'llLecture'", AutoLinearLayout.class);
    llLectureView = view;
    // The debouncing listener drops a tap that lands before its posted re-enable has run, so a
    // double tap on a tab calls onViewClicked once; the handler gets the tapped layout as p0 and
    // must tell the tabs apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_copy, "field 'llCopy' and method 'onViewClicked'");
    target.llCopy = Utils.castView(view, R.id.ll_copy, "field 'llCopy'", AutoLinearLayout.class);
    llCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_teach, "field 'llTeach' and method 'onViewClicked'");
    target.llTeach = Utils.castView(view, R.id.ll_teach, "field 'llTeach'", AutoLinearLayout.class);
    llTeachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    target.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", AutoLinearLayout.class);
    llMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // If any of these lookups throws, the four tab listeners attached above stay in place, because
    // the constructor rolls nothing back.
    target.ivLecture = Utils.findRequiredViewAsType(source, R.id.iv_lecture, "field 'ivLecture'", ImageView.class);
    target.ivCopy = Utils.findRequiredViewAsType(source, R.id.iv_copy, "field 'ivCopy'", ImageView.class);
    target.ivTeach = Utils.findRequiredViewAsType(source, R.id.iv_teach, "field 'ivTeach'", ImageView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvLecture = Utils.findRequiredViewAsType(source, R.id.tv_lecture, "field 'tvLecture'", TextView.class);
    target.tvCopy = Utils.findRequiredViewAsType(source, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.tvTeach = Utils.findRequiredViewAsType(source, R.id.tv_teach, "field 'tvTeach'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", AutoLinearLayout.class);
    target.rlmainContent = Utils.findRequiredViewAsType(source, R.id.rl_main_content, "field 'rlmainContent'", AutoFrameLayout.class);
    // ll_share is bound after the content frame but uses the same shared handler as the other four
    // tabs.
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", AutoLinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", ImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind(), so the clearing below does not rely on
    // this.target after the base class has unbound.
    T target = this.target;
    super.unbind();

    target.llLecture = null;
    target.llCopy = null;
    target.llTeach = null;
    target.llMine = null;
    target.ivLecture = null;
    target.ivCopy = null;
    target.ivTeach = null;
    target.ivMine = null;
    target.tvLecture = null;
    target.tvCopy = null;
    target.tvMine = null;
    target.tvTeach = null;
    target.llBottom = null;
    target.rlmainContent = null;
    target.llShare = null;
    target.ivShare = null;
    target.tvShare = null;

    // Detaching drops each listener's captured target; unbind must run only once, since these
    // saved views are null afterwards and a second call would fail on them.
    llLectureView.setOnClickListener(null);
    llLectureView = null;
    llCopyView.setOnClickListener(null);
    llCopyView = null;
    llTeachView.setOnClickListener(null);
    llTeachView = null;
    llMineView.setOnClickListener(null);
    llMineView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
  }
}
