/*
 * Hosts the app's four bottom-tab screens in one container and switches among them either from
 * taps on the tab bar or from EventBus events posted by other screens. Every switch makes the same
 * pair of calls: replaceFragment hides the fragment held in currentFragment, then shows the one
 * registered under a tag or creates and adds it, and changeTab repaints the four tab icons and
 * label colours so that the chosen tab is highlighted. The cart tab checks an isLogin flag in the
 * "session" preferences and opens the login screen instead when it reads "0". The back key uses a
 * static flag and a delayed handler message, so the process exits only on two presses within two
 * seconds.
 */
package com.example.administrator.qixing;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.qixing.activity.LoginActivity;
import com.example.administrator.qixing.base.BaseActicvity;
import com.example.administrator.qixing.event.CarFinishEvent;
import com.example.administrator.qixing.event.SetEvent;
import com.example.administrator.qixing.event.ShopEvent;
import com.example.administrator.qixing.event.TypeEvent;
import com.example.administrator.qixing.fragment.CarFragment;
import com.example.administrator.qixing.fragment.SetFragment;
import com.example.administrator.qixing.fragment.ShopFragment;
import com.example.administrator.qixing.fragment.TypeFragment;
import com.example.administrator.qixing.util.ClickUtil;
import com.umeng.socialize.UMShareAPI;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActicvity
{

    /**
     * Butter Knife binds these tab-bar views by id; the ll_ containers receive the clicks, while
     * the iv_/tv_ pairs are what changeTab restyles.
     */
    @BindView(R.id.ll_lecture)
    AutoLinearLayout llLecture;
    @BindView(R.id.ll_copy)
    AutoLinearLayout llCopy;
    @BindView(R.id.ll_teach)
    AutoLinearLayout llTeach;
    @BindView(R.id.ll_mine)
    AutoLinearLayout llMine;
    @BindView(R.id.iv_lecture)
    ImageView ivLecture;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.iv_teach)
    ImageView ivTeach;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_lecture)
    TextView tvLecture;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.tv_teach)
    TextView tvTeach;
    @BindView(R.id.ll_bottom)
    AutoLinearLayout llBottom;
    @BindView(R.id.rl_main_content)
    AutoFrameLayout rlmainContent;


    /**
     * Holds the fragment most recently handed to show or add; replaceFragment hides whatever this
     * holds before switching, then reassigns it to the fragment for the new tag.
     */
    Fragment currentFragment = new ShopFragment();
    @BindView(R.id.ll_share)
    AutoLinearLayout llShare;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_share)
    TextView tvShare;

    @Override
    protected int setContentViewRes() {
        // Layout resource handed to the base class; it must supply every id bound above, including
        // the rl_main_content container that the tab fragments are added into.
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

        //动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission requests exist only from Android 6.0 (M) onward, so older
            // versions skip this block.
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_APN_SETTINGS};

            // The request dialog is asynchronous, so the shop tab below is set up without waiting
            // for the user's answer; code 123 comes back to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(MainActivity.this, mPermissionList, 123);
        }


        // Starts on the shop tab: the "shop" fragment is created on this first use, and the first
        // icon and label are highlighted.
        replaceFragment("shop");
        //切换图标
        changeTab(R.mipmap.shouye_liang, R.mipmap.fenlei_hui, R.mipmap.gouwuche_hui, R.mipmap.wode_hui, R.color.main, R.color.textnormal, R.color.textnormal, R.color.textnormal);


    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected boolean needEventBus() {
        // Answers the base class's needEventBus hook with true; the @Subscribe handlers below only
        // receive events while this activity is registered.
        return true;
    }

    /**
     * Routes tab taps by view id: each case calls replaceFragment with the tab's tag, then
     * changeTab with that tab's _liang icon and R.color.main, while the other tabs get _hui icons
     * and R.color.textnormal. The outcome is the same whichever way ClickUtil.isFastClick answers.
     */
    @OnClick({R.id.ll_lecture, R.id.ll_copy,R.id.ll_share, R.id.ll_teach, R.id.ll_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_lecture:
                if (ClickUtil.isFastClick()) {
                    replaceFragment("shop");
                    changeTab(R.mipmap.shouye_liang, R.mipmap.fenlei_hui, R.mipmap.gouwuche_hui, R.mipmap.wode_hui, R.color.main, R.color.textnormal, R.color.textnormal, R.color.textnormal);
                } else {
                    replaceFragment("shop");
                    changeTab(R.mipmap.shouye_liang, R.mipmap.fenlei_hui, R.mipmap.gouwuche_hui, R.mipmap.wode_hui, R.color.main, R.color.textnormal, R.color.textnormal, R.color.textnormal);
                }
                break;
            case R.id.ll_copy:
                if (ClickUtil.isFastClick()) {
                    replaceFragment("type");
                    changeTab(R.mipmap.shouye_hui, R.mipmap.fenlei_liang, R.mipmap.gouwuche_hui, R.mipmap.wode_hui, R.color.textnormal, R.color.main, R.color.textnormal, R.color.textnormal);

                } else {
                    replaceFragment("type");
                    changeTab(R.mipmap.shouye_hui, R.mipmap.fenlei_liang, R.mipmap.gouwuche_hui, R.mipmap.wode_hui, R.color.textnormal, R.color.main, R.color.textnormal, R.color.textnormal);

                }
                break;

            case R.id.ll_teach:
                if (ClickUtil.isFastClick()) {
                    // The cart tab needs a login: isLogin defaults to "0" when it was never
                    // written, so on a fresh install LoginActivity opens, and the current tab and
                    // highlight stay as they were.
                    if (getSharedPreferences("session", Context.MODE_PRIVATE).getString("isLogin", "0").equals("0")) {
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        replaceFragment("car");
                        changeTab(R.mipmap.shouye_hui, R.mipmap.fenlei_hui, R.mipmap.gouwuche_liang, R.mipmap.wode_hui, R.color.textnormal, R.color.textnormal, R.color.main, R.color.textnormal);
                    }

                } else {
                    if (getSharedPreferences("session", Context.MODE_PRIVATE).getString("isLogin", "0").equals("0")) {
                        startActivity(new Intent(this, LoginActivity.class));

                    } else {
                        replaceFragment("car");
                        changeTab(R.mipmap.shouye_hui, R.mipmap.fenlei_hui, R.mipmap.gouwuche_liang, R.mipmap.wode_hui, R.color.textnormal, R.color.textnormal, R.color.main, R.color.textnormal);
                    }
                }
                break;
            case R.id.ll_mine:
                if (ClickUtil.isFastClick()) {
                    replaceFragment("set");
                    changeTab(R.mipmap.shouye_hui, R.mipmap.fenlei_hui, R.mipmap.gouwuche_hui, R.mipmap.wode_liang, R.color.textnormal, R.color.textnormal, R.color.textnormal, R.color.main);
                } else {
                    replaceFragment("set");
                    changeTab(R.mipmap.shouye_hui, R.mipmap.fenlei_hui, R.mipmap.gouwuche_hui, R.mipmap.wode_liang, R.color.textnormal, R.color.textnormal, R.color.textnormal, R.color.main);
                }
                break;
        }
    }


    //fragment替换

    private void replaceFragment(String tag) {

        // Hiding first keeps only one fragment visible in rl_main_content; commitAllowingStateLoss
        // lets the transaction run even after the activity has saved its state, at the cost of
        // that change not being kept in the saved state.
        if (currentFragment != null)
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();

        // Fragments added earlier are found by their tag, so each tab is created once and then
        // reused with its view and state intact instead of being rebuilt on every switch.
        currentFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (currentFragment == null) {
            // Only the four known tags create a fragment; for any other tag currentFragment stays
            // null when it reaches the add below.
            switch (tag) {
                case "shop":
                    currentFragment = new ShopFragment();
                    break;
                case "type":
                    currentFragment = new TypeFragment();
                    break;

                case "car":
                    currentFragment = new CarFragment();
                    break;
                case "set":
                    currentFragment = new SetFragment();
                    break;


            }


            // The tag given here is what findFragmentByTag matches the next time this tab is
            // chosen.
            getSupportFragmentManager().beginTransaction().add(R.id.rl_main_content, currentFragment, tag).commitAllowingStateLoss();
        } else {

            // Already added, so it only needs to be unhidden.
            getSupportFragmentManager().beginTransaction().show(currentFragment).commitAllowingStateLoss();
        }


    }

    //切换图片
    private void changeTab(int bgIvLecture, int bgIvCopy, int bgIvTeach, int bgIvMine, int colorTvLecture, int colorTvCopy, int colorTvTeach, int colorTvMine) {
        // Arguments follow tab order lecture, copy, teach, mine: the first four are drawable ids
        // for the icons and the last four are colour resource ids for the labels. For example, the
        // type tab passes fenlei_liang second and R.color.main sixth.
        ivLecture.setBackgroundResource(bgIvLecture);
        ivCopy.setBackgroundResource(bgIvCopy);
        ivTeach.setBackgroundResource(bgIvTeach);
        ivMine.setBackgroundResource(bgIvMine);

        // getColor resolves a colour resource id to an ARGB value, so these parameters must be
        // R.color ids and not raw colour ints.
        tvLecture.setTextColor(getResources().getColor(colorTvLecture));
        tvCopy.setTextColor(getResources().getColor(colorTvCopy));
        tvTeach.setTextColor(getResources().getColor(colorTvTeach));
        tvMine.setTextColor(getResources().getColor(colorTvMine));
    }


    /**
     * Receives the result of the request made in initView with code 123; the body is empty, so
     * granted and denied permissions lead to the same behaviour.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }


    /**
     * 双击退出程序
     */
    private static boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is not called, so the activity's own back handling does not run
        // from here and exit() decides between warning and quitting.
        boolean isDown = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) ) {
            exit();
            isDown = false;
        } else {
            isDown = super.onKeyDown(keyCode, event);
        }
        return isDown;
    }

    private void exit() {
        // First press: set the static flag and schedule message 1 after 2000 ms to clear it, so a
        // second press inside that window finds isExit true and quits.
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一退出程序", Toast.LENGTH_SHORT).show();// 两秒钟按两次再退出程序

            // 利用handler延迟发送更改状态信息
            handler.sendEmptyMessageDelayed(1, 2000);
        } else {
            finish();
            // finish() closes this activity, and System.exit(0) then ends the whole process.
            System.exit(0);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    isExit = false;

                    break;
            }
        }


    };

    /**
     * Lets other screens switch tabs. ThreadMode.MAIN delivers each event on the UI thread, which
     * the fragment transactions and view updates require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopEvent e) {
        replaceFragment("shop");
        changeTab(R.mipmap.shouye_liang, R.mipmap.fenlei_hui, R.mipmap.gouwuche_hui, R.mipmap.wode_hui, R.color.main, R.color.textnormal, R.color.textnormal, R.color.textnormal);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)

    public void onEvent(TypeEvent e) {
        replaceFragment("type");
        changeTab(R.mipmap.shouye_hui, R.mipmap.fenlei_liang, R.mipmap.gouwuche_hui, R.mipmap.wode_hui, R.color.textnormal, R.color.main, R.color.textnormal, R.color.textnormal);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetEvent e) {
        replaceFragment("set");
        changeTab(R.mipmap.shouye_hui, R.mipmap.fenlei_hui, R.mipmap.gouwuche_hui, R.mipmap.wode_liang, R.color.textnormal, R.color.textnormal, R.color.textnormal, R.color.main);
    }


    /**
     * Mirrors the cart-tab click but goes straight to the cart, without the isLogin check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CarFinishEvent e) {
        replaceFragment("car");
        changeTab(R.mipmap.shouye_hui, R.mipmap.fenlei_hui, R.mipmap.gouwuche_liang, R.mipmap.wode_hui, R.color.textnormal, R.color.textnormal, R.color.main, R.color.textnormal);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the Umeng share SDK, which needs them to finish share or
        // authorisation flows started from this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
