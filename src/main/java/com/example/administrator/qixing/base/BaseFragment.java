/*
 * Turns setContentViewRes into the fragment's view and binds the annotated fields against it. Only
 * then does it call initView, so subclasses can use the bound views there.
 */
package com.example.administrator.qixing.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the tab fragments: inflates the layout, binds its views, then runs initView.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setContentViewRes(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    protected abstract int setContentViewRes();

    protected abstract void initView(View mainV);
}
