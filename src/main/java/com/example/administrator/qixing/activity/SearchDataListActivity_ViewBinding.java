/*
 * Binds the search-results layout into a SearchDataListActivity. The constructor looks up each
 * view by id in the source hierarchy and stores it in the matching field of the target. Clickable
 * views also get a debounced listener that passes the clicked View to target.onViewClicked, so one
 * activity method handles every click by view id. Views with a listener are kept in private fields
 * here so unbind can detach them, and unbind then nulls every field it set on the target.
 */
package com.example.administrator.qixing.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity_ViewBinding;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * T can be the activity or any subclass of it; the base binding receives the same target and
 * source before anything here runs.
 */
public class SearchDataListActivity_ViewBinding<T extends SearchDataListActivity> extends BaseActicvity_ViewBinding<T> {
    @UiThread
    public SearchDataListActivity_ViewBinding(final T target, View source) {
        // The base binding runs first, so whatever it binds is ready before these fields are set.
        super(target, source);

        View view;
        // findRequiredView throws if the id is absent from the source hierarchy; the description
        // string names, in that error, the field and method that needed the view.
        view = Utils.findRequiredView(source, R.id.iv_change_xml, "field 'ivChangeXml' and method 'onViewClicked'");
        // castView checks the found view is a TextView, so the layout must declare this id as a
        // TextView or a subclass of it.
        target.ivChangeXml = Utils.castView(view, R.id.iv_change_xml, "field 'ivChangeXml'", TextView.class);
        // Kept only so unbind can remove the click listener later.
        ivChangeXmlView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // first, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the type check in one call, used for views
        // that need a field but no click handler.
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvComprehensiveText = Utils.findRequiredViewAsType(source, R.id.tv_comprehensive_text, "field 'tvComprehensiveText'", TextView.class);
        target.ivComprehensiveIcon = Utils.findRequiredViewAsType(source, R.id.iv_comprehensive_icon, "field 'ivComprehensiveIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_comprehensive, "field 'llComprehensive' and method 'onViewClicked'");
        target.llComprehensive = Utils.castView(view, R.id.ll_comprehensive, "field 'llComprehensive'", AutoLinearLayout.class);
        llComprehensiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvNumberText = Utils.findRequiredViewAsType(source, R.id.tv_number_text, "field 'tvNumberText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_number, "field 'llNumber' and method 'onViewClicked'");
        target.llNumber = Utils.castView(view, R.id.ll_number, "field 'llNumber'", AutoLinearLayout.class);
        llNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPriceText = Utils.findRequiredViewAsType(source, R.id.tv_price_text, "field 'tvPriceText'", TextView.class);
        target.ivPriceIcon = Utils.findRequiredViewAsType(source, R.id.iv_price_icon, "field 'ivPriceIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_price, "field 'llPrice' and method 'onViewClicked'");
        target.llPrice = Utils.castView(view, R.id.ll_price, "field 'llPrice'", AutoLinearLayout.class);
        llPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.gvShopDataList = Utils.findRequiredViewAsType(source, R.id.gv_shop_data_list, "field 'gvShopDataList'", GridView.class);
        target.lvShopDataList = Utils.findRequiredViewAsType(source, R.id.lv_shop_list, "field 'lvShopDataList'", ListView.class);
        target.llOrderType = Utils.findRequiredViewAsType(source, R.id.ll_order_type, "field 'llOrderType'", AutoLinearLayout.class);
        target.tvScreenText = Utils.findRequiredViewAsType(source, R.id.tv_screen_text, "field 'tvScreenText'", TextView.class);
        target.ivScreenIcon = Utils.findRequiredViewAsType(source, R.id.iv_screen_icon, "field 'ivScreenIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_screen, "field 'llScreen' and method 'onViewClicked'");
        target.llScreen = Utils.castView(view, R.id.ll_screen, "field 'llScreen'", AutoLinearLayout.class);
        llScreenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", AutoLinearLayout.class);
        // This id is bound for its click only, so no field on the target is set and no cast is
        // done; any View type works here.
        view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
        titleBackIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        ivSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind() runs, so the clearing below does not depend on
        // what the base unbind does to this.target.
        T target = this.target;
        super.unbind();

        // Nulling the fields releases the activity's references to the views.
        target.ivChangeXml = null;
        target.etSearch = null;
        target.tvComprehensiveText = null;
        target.ivComprehensiveIcon = null;
        target.llComprehensive = null;
        target.tvNumberText = null;
        target.llNumber = null;
        target.tvPriceText = null;
        target.ivPriceIcon = null;
        target.llPrice = null;
        target.gvShopDataList = null;
        target.lvShopDataList = null;
        target.llOrderType = null;
        target.tvScreenText = null;
        target.ivScreenIcon = null;
        target.llScreen = null;
        target.llParent = null;

        // Each listener holds the target, so removing it breaks the chain view to listener to
        // activity before the view reference is dropped here.
        ivChangeXmlView.setOnClickListener(null);
        ivChangeXmlView = null;
        llComprehensiveView.setOnClickListener(null);
        llComprehensiveView = null;
        llNumberView.setOnClickListener(null);
        llNumberView = null;
        llPriceView.setOnClickListener(null);
        llPriceView = null;
        llScreenView.setOnClickListener(null);
        llScreenView = null;
        titleBackIvView.setOnClickListener(null);
        titleBackIvView = null;
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
    }

    /**
     * Only views that received a click listener are stored, one field per listener removed in
     * unbind.
     */
    private View ivChangeXmlView;
    private View llComprehensiveView;
    private View llNumberView;
    private View llPriceView;
    private View llScreenView;
    private View titleBackIvView;
    private View ivSearchView;
}
