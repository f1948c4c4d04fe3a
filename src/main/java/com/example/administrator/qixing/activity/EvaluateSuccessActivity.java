/*
 * Confirmation screen shown after reviews are posted. It has no view setup, and both the back icon
 * and the "my order" text simply close it.
 */
package com.example.administrator.qixing.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;

public class EvaluateSuccessActivity extends BaseActicvity {
    @BindView(R.id.tv_my_order)
    TextView tvMyOrder;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_evaluate_success;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitle() {
        titleTV.setText("订单晒单");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @OnClick({R.id.title_back_iv, R.id.tv_my_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            // Tapping the order link finishes this screen just as the back icon does, and opens
            // nothing else.
            case R.id.tv_my_order:
                finish();
                break;
        }
    }
}
