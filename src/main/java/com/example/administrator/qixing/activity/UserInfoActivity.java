/*
 * Shows the signed-in member's avatar, nickname and phone and lets them go back or change the
 * bound phone. Each onResume calls getUserInfo, which sends a GET to URL.MEMBERS with the session
 * header and fills the three bound views from the parsed UserInfoBean. onViewClicked serves the
 * back icon and the phone row. The phone row passes the phone text currently shown to
 * ChangeBindPhoneActivity.
 */
package com.example.administrator.qixing.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.administrator.qixing.R;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.bean.UserInfoBean;
import com.example.administrator.qixing.common.MyCallBack;
import com.example.administrator.qixing.common.URL;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import de.hdodenhof.circleimageview.CircleImageView;

/*
 * 个人信息
 * */
public class UserInfoActivity extends BaseActicvity {

    /**
     * UserInfoActivity_ViewBinding fills these three fields from the layout. Only the response
     * handler in getUserInfo writes to them afterwards.
     */
    @BindView(R.id.iv_user_image)
    CircleImageView ivUserImage;//头像
    @BindView(R.id.tv_nickname)
    TextView tvNickname;//昵称
    @BindView(R.id.tv_phone)
    TextView tvPhone;//手机号

    @Override
    protected int setContentViewRes() {
        // Every id bound in UserInfoActivity_ViewBinding must exist in this layout, or binding
        // fails when the screen opens.
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {

    }

    /**
     * Reloaded on every resume, so a phone changed in ChangeBindPhoneActivity shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    @Override
    protected void initTitle() {
        titleTV.setText("个人信息");
    }

    @Override
    protected boolean needEventBus() {
        return false;
    }

    //获取用户信息
    private void getUserInfo() {
        // The authorization value is read from the "session" preferences under the key "headers".
        // If nothing is stored there, an empty string is sent as the header.
        OkHttpUtils.get().url(URL.MEMBERS)
                .addHeader("authorization", getSharedPreferences("session", Context.MODE_PRIVATE).getString("headers", ""))
                .build().execute(new MyCallBack() {
            @Override
            public void onResponse(String response) throws IOException {
                // The whole response body is parsed into UserInfoBean, and all three views below
                // read from its data object.
                UserInfoBean userInfoBean = new Gson().fromJson(response, UserInfoBean.class);
                // If the head image cannot be loaded, the default avatar morentouxiang is shown
                // instead.
                Glide.with(UserInfoActivity.this).load(userInfoBean.getData().getHeadImg()).apply(new RequestOptions().error(R.mipmap.morentouxiang)).into(ivUserImage);
                // A null nickname and an empty one both show the placeholder text.
                if (userInfoBean.getData().getNickname() != null && !userInfoBean.getData().getNickname().equals("")) {
                    tvNickname.setText(userInfoBean.getData().getNickname());
                } else {
                    tvNickname.setText("未设置昵称");
                }
                // The phone is shown exactly as the server sends it, and onViewClicked later reads
                // this text back to pass it on.
                tvPhone.setText(userInfoBean.getData().getPhone());
            }
        });
    }

    @OnClick({R.id.title_back_iv, R.id.rl_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.rl_phone:
                // The shown number is the current one; it is empty until the profile has loaded.
                Intent intent = new Intent(this, ChangeBindPhoneActivity.class);
                intent.putExtra("phone", tvPhone.getText().toString());
                startActivity(intent);
                break;
        }
    }
}
