/*
 * Binds the favourites screen. The list, the delete text, the select-all checkbox and the editor
 * bar are stored on the target. The delete text, the title back arrow and the title right text get
 * debounced listeners that all call target.onViewClicked(View). unbind() nulls the four fields and
 * detaches the three listeners through the Views saved here.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Binds the favourites list and its edit bar. title_right_tv toggles edit mode.
 */
public class CollectionActivity_ViewBinding<T extends CollectionActivity> extends BaseActicvity_ViewBinding<T> {
    private View viewTvDelete;

    private View viewTitleBackIv;

    private View viewTitleRightTv;

    @UiThread
    public CollectionActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // cbAllCheck gets no listener here, so any reaction to its state has to be set up by the
        // activity itself.
        target.cbAllCheck = Utils.findRequiredViewAsType(source, R.id.cb_all_check, "field 'cbAllCheck'", CheckBox.class);
        target.rlEditor = Utils.findRequiredViewAsType(source, R.id.rl_editor, "field 'rlEditor'", AutoRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
        viewTitleBackIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // title_right_tv, like the back arrow, is bound for its click only; the shared handler
        // must tell it apart from tv_delete and the back arrow by p0's id.
        view = Utils.findRequiredView(source, R.id.title_right_tv, "method 'onViewClicked'");
        viewTitleRightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Taken before super.unbind(), so the clearing below still reaches the activity.
        T target = this.target;
        super.unbind();

        target.lvList = null;
        target.tvDelete = null;
        target.cbAllCheck = null;
        target.rlEditor = null;

        // Detaching releases the captured target; with these views nulled, unbind must run only
        // once.
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;
        viewTitleBackIv.setOnClickListener(null);
        viewTitleBackIv = null;
        viewTitleRightTv.setOnClickListener(null);
        viewTitleRightTv = null;
    }
}
