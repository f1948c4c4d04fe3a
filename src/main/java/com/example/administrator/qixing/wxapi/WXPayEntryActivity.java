/*
 * Receives WeChat payment callback intents, shows the payment outcome, and on leaving opens the
 * order list. initView creates the WeChat API handle and passes it the launching intent, and the
 * SDK then calls onReq or onResp on this activity. onNewIntent does the same for later intents, so
 * it depends on initView having already created the handle. onResp posts an OrderEvent unless the
 * screen was rebuilt from saved state, then sets the icon and text from the error code.
 */
package com.example.administrator.qixing.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.MyApplication;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.activity.OrderActivity;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.event.OrderEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActicvity implements IWXAPIEventHandler {
    private IWXAPI api;
    /** True while the launching intent is handled again by a screen rebuilt from saved state. */
    private boolean restored;

    @BindView(R.id.iv_pay_reult)
    ImageView ivPayReult;
    @BindView(R.id.tv_pay_reult)
    TextView tvPayReult;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null bundle means the system is rebuilding this screen, so the intent it handles
        // again was already handled and its event already posted. The flag is set before the base
        // onCreate runs.
        restored = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        titleTV.setText("支付结果");
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The SDK reads the intent and calls back onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent means a later rebuild handles this payment rather than the
        // original launch intent.
        setIntent(intent);
        // A fresh intent is a new response, so its event must be posted even if this screen was
        // rebuilt earlier.
        restored = false;
        // Uses the handle created in initView without a null check, so initView must have run
        // first.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("支付结果", "" + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("支付结果", "" + resp.errCode);
        // Posted for every response before the type check, so subscribers refresh orders on
        // cancel, failure and non-payment responses too; a rebuilt screen only shows the
        // response it already posted.
        if (!restored) {
            EventBus.getDefault().post(new OrderEvent());
        }
        // Any other error code, or a response that is not a payment, leaves the layout's default
        // icon and text in place.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ivPayReult.setBackgroundResource(R.mipmap.pingjia_chenggong);
                tvPayReult.setText("恭喜您已支付成功!");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                ivPayReult.setBackgroundResource(R.mipmap.pingjia_shibai);
                tvPayReult.setText("支付失败!");
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ivPayReult.setBackgroundResource(R.mipmap.pingjia_shibai);
                tvPayReult.setText("支付取消!");
            }
        }
    }

    /**
     * Both buttons only close the screen. Opening the order list is left to onDestroy.
     */
    @OnClick({R.id.title_back_iv, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_confirm:
                finish();
                break;
        }
    }

    /**
     * Every exit from this screen, whether by back, confirm or the system, opens OrderActivity
     * with type "send", whatever the payment outcome. A configuration change is no exit: the
     * screen is rebuilt in place.
     */
    @Override
    protected void onDestroy() {
        if (!isChangingConfigurations()) {
            Intent intent = new Intent();
            intent.setClass(MyApplication.getInstance(), OrderActivity.class);
            intent.putExtra("type", "send");
            startActivity(intent);
        }
        super.onDestroy();
    }
}
