/*
 * Connects ErCodeActivity's annotated fields and back-icon handler to views found in the inflated
 * layout, and disconnects them again on unbind. The constructor runs on the UI thread after the
 * base binding. unbind clears every field it set and detaches the click listener.
 */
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
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ErCodeActivity_ViewBinding<T extends ErCodeActivity> extends BaseActicvity_ViewBinding<T> {
    private View titleBackView;

    @UiThread
    public ErCodeActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name appears in that error. The layout must therefore contain all six
        // views.
        target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.iv_user_image, "field 'ivUserImage'", CircleImageView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", AutoLinearLayout.class);
        target.ivUserNickname = Utils.findRequiredViewAsType(source, R.id.iv_user_nickname, "field 'ivUserNickname'", TextView.class);
        target.ivErcode = Utils.findRequiredViewAsType(source, R.id.iv_ercode, "field 'ivErcode'", ImageView.class);
        target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", Button.class);
        target.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'tvUserLevel'", TextView.class);
        View view;
        // The back icon is bound only for its click and not stored in a field of the activity.
        // That is why this binding keeps it in titleBackView for unbind.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
        titleBackView = view;
        // ButterKnife's debouncing listener drops a second click that arrives before the first has
        // been handled, so onViewClicked does not run twice for one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind, and the fields below are cleared
        // through that local.
        T target = this.target;

        super.unbind();

        target.ivUserImage = null;
        target.llParent = null;
        target.ivUserNickname = null;
        target.ivErcode = null;
        target.btnShare = null;
        target.tvUserLevel = null;

        // Detaching the listener removes the view's reference to the anonymous listener, which
        // holds the activity.
        titleBackView.setOnClickListener(null);
        titleBackView = null;
    }
}
