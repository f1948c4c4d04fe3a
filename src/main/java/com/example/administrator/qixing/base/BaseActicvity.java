package com.example.administrator.qixing.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.event.LoadingDissmiss;
import com.example.administrator.qixing.util.LoadingCustom;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: sets the layout, binds views, then runs initTitle and initView. The title
 * bar views are optional, since some layouts have none.
 */
public abstract class BaseActicvity extends FragmentActivity {

    @Nullable
    @BindView(R.id.title_tv)
    protected TextView titleTV;
    @Nullable
    @BindView(R.id.title_right_tv)
    protected TextView rightTV;
    @Nullable
    @BindView(R.id.title_back_iv)
    protected ImageView backIV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setContentViewRes());
        // Not unbound on destroy: responses may still arrive after it and touch the views.
        ButterKnife.bind(this);
        initTitle();
        initView();
        if (needEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (needEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Every registered screen has this subscriber, so EventBus accepts the registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadingDissmiss event) {
        LoadingCustom.dismissprogress();
    }

    protected abstract int setContentViewRes();

    protected abstract void initView();

    protected abstract void initTitle();

    protected abstract boolean needEventBus();
}
