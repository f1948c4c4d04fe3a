/*
 * Shows the user's card: avatar, nickname, a fixed membership label and a QR code for a
 * registration link built from the "phone" intent extra. All values come from intent extras and
 * are put into the views in initView. The share button creates a popup whose items share that same
 * link. The popwindow field is set on each share tap and is read later by itemsOnClick.
 */
package com.example.administrator.qixing.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.RewritePopwindow;
import com.example.administrator.qixing.util.ShareUtil;
import com.example.administrator.qixing.util.ZXingUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class ErCodeActivity extends BaseActicvity {
    @BindView(R.id.iv_user_image)
    CircleImageView ivUserImage;
    @BindView(R.id.ll_parent)
    AutoLinearLayout llParent;
    @BindView(R.id.iv_user_nickname)
    TextView ivUserNickname;
    @BindView(R.id.iv_ercode)
    ImageView ivErcode;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.iv_user_level)
    TextView tvUserLevel;
    private RewritePopwindow popwindow;

    @Override
    protected int setContentViewRes() {
        return R.layout.activity_ercode;
    }

    @Override
    protected void initView() {
        //头像
        Glide.with(this).load(getIntent().getStringExtra("icon")).apply(new RequestOptions().error(R.mipmap.morentouxiang)).into(ivUserImage);
        // A missing or empty nickname extra falls back to a fixed placeholder text, so the label
        // is never blank.
        if (getIntent().getStringExtra("nickName") == null || getIntent().getStringExtra("nickName").equals("")) {
            ivUserNickname.setText("未设置");
        } else {
            ivUserNickname.setText(getIntent().getStringExtra("nickName"));
        }
        tvUserLevel.setText("普通会员");
        // The QR bitmap is 500 by 500 pixels. If the "phone" extra is absent, Java string
        // concatenation puts the text "null" into the encoded link.
        ivErcode.setImageBitmap(ZXingUtils.createQRImage(URL.URLBASEURL+"/share/reg.html?phone="+getIntent().getStringExtra("phone"), 500, 500));
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap, and the field keeps the latest one so
                // itemsOnClick can dismiss it.
                popwindow = new RewritePopwindow(ErCodeActivity.this, itemsOnClick);
                popwindow.showAtLocation(llParent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    /**
     * Handles taps inside the popup. It dismisses the popup and calls backgroundAlpha with 1f
     * before choosing a share target, so this happens for any tapped item.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            popwindow.dismiss();
            popwindow.backgroundAlpha(ErCodeActivity.this, 1f);
            // Only the two share items act. Any other id leaves the switch without sharing.
            switch (v.getId()) {
                case R.id.weixinghaoyou: {
                    // Shares the same link as the QR code, with a fixed title, an empty
                    // description and the launcher icon, to the SHARE_MEDIA.WEIXIN target. The
                    // next case differs only in using WEIXIN_CIRCLE.
                    new ShareUtil(ErCodeActivity.this, ErCodeActivity.this).setShare(URL.URLBASEURL+"/share/reg.html?phone="+getIntent().getStringExtra("phone"),"示例商店","", R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN);
                    break;
                }
                case R.id.pengyouquan: {
                    new ShareUtil(ErCodeActivity.this, ErCodeActivity.this).setShare(URL.URLBASEURL+"/share/reg.html?phone="+getIntent().getStringExtra("phone"),"示例商店","", R.drawable.ic_launcher, SHARE_MEDIA.WEIXIN_CIRCLE);
                    break;
                }
            }

        }
    };

    @Override
    protected void initTitle() {
        titleTV.setText("二维码名片");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    /**
     * The title bar's back icon closes the screen.
     */
    @OnClick(R.id.title_back_iv)
    public void onViewClicked() {
        finish();
    }
}
