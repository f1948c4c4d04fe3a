/*
 * Connects MessageNoticeActivity to its layout. The constructor stores the required list view in
 * the activity and wires the title back icon to the no-argument onViewClicked(). unbind() clears
 * the list field and detaches the listener, so no bound view keeps the activity reachable.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;

public class MessageNoticeActivity_ViewBinding<T extends MessageNoticeActivity> extends BaseActicvity_ViewBinding<T> {
    private View view2131231260;

    @UiThread
    public MessageNoticeActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
        view2131231260 = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the current one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.lvList = null;

        // With the listener removed and the field set to null, the back icon no longer refers to
        // the activity.
        view2131231260.setOnClickListener(null);
        view2131231260 = null;
    }
}
