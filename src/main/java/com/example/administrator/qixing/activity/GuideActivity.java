/*
 * Splash screen that counts down three seconds on a skip label and then opens MainActivity.
 * Tapping the label opens it at once. A Timer posts message 0 to a main-thread Handler each
 * second, and the Handler updates the label, lowers `second`, and leaves once it passes zero.
 */
package com.example.administrator.qixing.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.administrator.qixing.MainActivity;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;

import java.util.Timer;
import java.util.TimerTask;

public class GuideActivity extends BaseActicvity {
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.tv_tiaoguo)
    TextView tvTiaoguo;
    private Timer timer;
    /**
     * Shown before it is lowered, so the count runs 3, 2, 1, 0.
     */
    private int second = 3;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Ticks 1 to 4 show "3s" down to "0s". The fourth tick, about three seconds
                    // after the start, leaves `second` at -1 and opens MainActivity.
                    tvTiaoguo.setText(second + "s 跳过");
                    second--;

                    if (second == -1) {
                        timer.cancel();
                        startActivity(new Intent(GuideActivity.this,MainActivity.class));
                        finish();
                    }

                    break;
            }
        }
    };

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        // The countdown starts as soon as the views are bound, with its first tick at once.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        timer.schedule(timerTask, 0, 1000);
        tvTiaoguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The Timer is cancelled first so that a pending tick cannot also open
                // MainActivity.
                timer.cancel();
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    /**
     * Leaving the splash (back) stops the countdown, so it no longer opens MainActivity.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
}
