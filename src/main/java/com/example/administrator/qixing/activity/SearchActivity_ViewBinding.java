/*
 * Hooks SearchActivity to its search input, the CSLayout, the iv_search and iv_delete views and
 * the back icon. The last three share target.onViewClicked(View) through debounced listeners. The
 * first four become target fields. unbind() clears the four fields and removes the three
 * listeners.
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
import com.example.administrator.qixing.util.CSLayout;

/**
 * Binds the search field, history layout and the search and clear buttons, and routes the back
 * icon, clear icon and search button to onViewClicked.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> extends BaseActicvity_ViewBinding<T> {
  /**
   * Saved so unbind can detach the listener; titleBackIvView is the only reference to the back
   * icon.
   */
  private View ivSearchView;

  private View ivDeleteView;

  private View titleBackIvView;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // CSLayout is a project class; the cast accepts it or any subclass.
    target.csLayout = Utils.findRequiredViewAsType(source, R.id.cs_layout, "field 'csLayout'", CSLayout.class);
    // iv_search must be a TextView, not an ImageView; castView throws IllegalStateException
    // otherwise.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", TextView.class);
    ivSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_delete, by contrast, must be an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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

    target.etSearch = null;
    target.csLayout = null;
    target.ivSearch = null;
    target.ivDelete = null;

    // Each listener set in the constructor is cleared so the views stop referencing the activity
    // through the anonymous listeners.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    titleBackIvView.setOnClickListener(null);
    titleBackIvView = null;
  }
}
