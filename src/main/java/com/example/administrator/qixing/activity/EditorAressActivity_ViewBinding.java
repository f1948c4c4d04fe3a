/*
 * Binds the edit-address form to the target activity with the same ids and fields as the
 * add-address binding. Nine views are stored on the target, and six of them get debounced
 * listeners that all call target.onViewClicked(View). Lookups go top to bottom, and a missing or
 * mistyped id throws IllegalStateException at that point, leaving the earlier fields and listeners
 * in place. unbind() clears the nine fields and detaches the six listeners through the Views this
 * object saved.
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
 * Binds the edit-address form; it shares activity_address with AddressActivity.
 */
public class EditorAressActivity_ViewBinding<T extends EditorAressActivity> extends BaseActicvity_ViewBinding<T> {
    /**
     * Held only so unbind() can detach the listeners; each listener captures target, so one left
     * attached keeps the activity reachable.
     */
    private View viewTvChoiseProvince;

    private View viewTvChoiseCity;

    private View viewTvChoiseArea;

    private View viewIvIsDefault;

    private View viewTvConfim;

    private View viewTitleBackIv;

    @UiThread
    public EditorAressActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.etContact = Utils.findRequiredViewAsType(source, R.id.et_contact, "field 'etContact'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etZipCode = Utils.findRequiredViewAsType(source, R.id.et_zip_code, "field 'etZipCode'", EditText.class);
        View view;
        // Province, city and area are text fields and click targets at once; the handler gets the
        // tapped TextView as p0 and must pick the right picker by its id.
        view = Utils.findRequiredView(source, R.id.tv_choise_province, "field 'tvChoiseProvince' and method 'onViewClicked'");
        target.tvChoiseProvince = Utils.castView(view, R.id.tv_choise_province, "field 'tvChoiseProvince'", TextView.class);
        viewTvChoiseProvince = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choise_city, "field 'tvChoiseCity' and method 'onViewClicked'");
        target.tvChoiseCity = Utils.castView(view, R.id.tv_choise_city, "field 'tvChoiseCity'", TextView.class);
        viewTvChoiseCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choise_area, "field 'tvChoiseArea' and method 'onViewClicked'");
        target.tvChoiseArea = Utils.castView(view, R.id.tv_choise_area, "field 'tvChoiseArea'", TextView.class);
        viewTvChoiseArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
        // The default switch is an ImageView; castView throws IllegalStateException if the view at
        // iv_is_default is some other type.
        view = Utils.findRequiredView(source, R.id.iv_is_default, "field 'ivIsDefault' and method 'onViewClicked'");
        target.ivIsDefault = Utils.castView(view, R.id.iv_is_default, "field 'ivIsDefault'", ImageView.class);
        viewIvIsDefault = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The debouncing listener drops a second confirm tap that arrives before its posted
        // re-enable runs, so a double tap calls onViewClicked once.
        view = Utils.findRequiredView(source, R.id.tv_confim, "field 'tvConfim' and method 'onViewClicked'");
        target.tvConfim = Utils.castView(view, R.id.tv_confim, "field 'tvConfim'", TextView.class);
        viewTvConfim = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back arrow has no target field; viewTitleBackIv is the only handle for removing its
        // listener.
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
        // Read into a local, so the clearing below still reaches the activity after
        // super.unbind().
        T target = this.target;
        super.unbind();

        target.etContact = null;
        target.etPhone = null;
        target.etZipCode = null;
        target.tvChoiseProvince = null;
        target.tvChoiseCity = null;
        target.tvChoiseArea = null;
        target.etRealName = null;
        target.ivIsDefault = null;
        target.tvConfim = null;

        // Listeners are detached after the fields are nulled; the saved views end up null, so a
        // second unbind would fail at the first setOnClickListener.
        viewTvChoiseProvince.setOnClickListener(null);
        viewTvChoiseProvince = null;
        viewTvChoiseCity.setOnClickListener(null);
        viewTvChoiseCity = null;
        viewTvChoiseArea.setOnClickListener(null);
        viewTvChoiseArea = null;
        viewIvIsDefault.setOnClickListener(null);
        viewIvIsDefault = null;
        viewTvConfim.setOnClickListener(null);
        viewTvConfim = null;
        viewTitleBackIv.setOnClickListener(null);
        viewTitleBackIv = null;
    }
}
