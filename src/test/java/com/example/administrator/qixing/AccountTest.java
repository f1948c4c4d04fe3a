/*
 * Drives the account screens end to end under Robolectric against a server reached through the
 * base class's helpers. It covers log-in, registration with a scanned referrer and SMS code,
 * password recovery and changes, the pay password, changing the bound phone, and the mine tab's
 * figures, links, cache clearing and log-out. Tests tap views and type text, then check the toast
 * a tap yields, the activity started with its extras, and the saved session values isLogin,
 * userId, headers and isSetPassword. Results that depend on a server reply are polled with await
 * instead of being read right after the tap.
 */
package com.example.administrator.qixing;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.qixing.activity.*;
import com.example.administrator.qixing.common.URL;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestCase {

    /** Taps a view that sends a request and waits for the toast it ends with. */
    private static String tapAndWait(Activity a, int id) throws Exception {
        // The tap comes first, and the await only sees a toast once it has been recorded. The
        // latest toast is taken as the reply to this tap.
        tap(a, id);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void logIn() throws Exception {
        // MainActivity is built first, so the test can check that logging in switches its visible
        // fragment to the tab tagged set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields are refused in order, phone then password, and the plain tap already
        // returns the message without waiting.
        assertEquals("请输入手机号！", tap(login, R.id.btn_login));
        type(login, R.id.et_username, "13800000001");
        assertEquals("请输入密码！", tap(login, R.id.btn_login));
        type(login, R.id.et_password, "654321");
        // A wrong password leaves the screen open and isLogin at 0.
        assertEquals("手机号或密码错误", tapAndWait(login, R.id.btn_login));
        assertFalse(login.isFinishing());
        assertEquals("0", session().getString("isLogin", "0"));

        // A correct log-in finishes the screen and saves the login flag, user id 1, isSetPassword
        // 0 and a non-empty token under headers. It also sets the push alias of type UID to the
        // user id.
        type(login, R.id.et_password, "123456");
        assertEquals("登录成功！", tapAndWait(login, R.id.btn_login));
        assertTrue(login.isFinishing());
        assertEquals("1", session().getString("isLogin", ""));
        assertEquals("1", session().getString("userId", ""));
        assertEquals(0, session().getInt("isSetPassword", -1));
        assertNotEquals("", session().getString("headers", ""));
        assertEquals("1", PushAgent.getInstance(login).getAlias("UID"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("set").isVisible());
    }

    @Test
    public void loginLinks() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The find-password link opens recovery and keeps the login screen. tv_register is tried
        // on a freshly built screen, so the isFinishing check reflects only that tap.
        tap(login, R.id.tv_find_password);
        started(GetBackPasswordNotLoginActivity.class);
        assertFalse(login.isFinishing());
        tap(login, R.id.title_right_tv);
        started(RegisterActivity.class);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_register);
        started(RegisterActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void register() throws Exception {
        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The referrer comes from a scanned referral card; the part after "phone=" is kept.
        scan(reg, URL.URLBASEURL + "share/reg.html?phone=13800000001");
        // The referral card's link yields only the phone after the query's equals sign.
        assertEquals("13800000001", text(reg, R.id.et_recommend_username));

        type(reg, R.id.et_username, "13900000009");
        // The send button becomes a countdown; the test waits until it reads 59s.
        assertEquals("短信验证码已发送！", tapAndWait(reg, R.id.et_send_message));
        String code = server.smsCode("13900000009");
        await(() -> text(reg, R.id.et_send_message).equals("59s"));
        tap(reg, R.id.et_send_message); // while counting down, no second code is sent
        // The unchanged code shows that the tap during the countdown sent nothing new.
        assertEquals(code, server.smsCode("13900000009"));

        type(reg, R.id.et_password, "abcdef");
        type(reg, R.id.et_message, code);
        // The agreement checkbox is checked before the request is made.
        assertEquals("请先同意【用户协议】！", tap(reg, R.id.btn_login));
        // The agreement page returns its checkbox state.
        tap(reg, R.id.tv_agree_agreement);
        // The agreement page is opened with the check extra set to the current unchecked state.
        Intent page = started(UserAgreementActivity.class);
        assertFalse(page.getBooleanExtra("check", true));
        final UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class, page).setup().get();
        // The agreement text arrives by request, so the test waits for it before ticking the box.
        await(() -> text(agreement, R.id.tv_shop_content).length() > 0);
        ((CheckBox) agreement.findViewById(R.id.cb_agree)).setChecked(true);
        tap(agreement, R.id.brn_confirm);
        // The agreement's result code and intent are handed to the registration screen through
        // receiveResult, which ticks its checkbox.
        shadowOf(reg).receiveResult(page, shadowOf(agreement).getResultCode(), shadowOf(agreement).getResultIntent());
        assertTrue(((CheckBox) reg.findViewById(R.id.cb_agree)).isChecked());

        // Success opens login and finishes registration. It also uses up the SMS code, so smsCode
        // then returns null.
        assertEquals("注册成功！", tapAndWait(reg, R.id.btn_login));
        started(LoginActivity.class);
        assertTrue(reg.isFinishing());
        assertNull(server.smsCode("13900000009"));
        login("13900000009", "abcdef");
        assertEquals("1", session().getString("isLogin", ""));
    }


    /**
     * Two send taps more than a second apart, both before the first reply, must run one countdown.
     * Over the measured time t, the shown seconds may drop by at most t + 1; with t = 3.1 s the
     * limit is 4.1, where two counters ticking together would drop about 6.
     */
    @Test
    public void twoSendsBeforeTheFirstReplyCountDownOnce() throws Exception {
        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_username, "13900000016");
        // Two taps more than a second apart, both before the first reply is in.
        View send = reg.findViewById(R.id.et_send_message);
        ShadowToast.reset();
        reg.onViewClicked(send);
        // Advances the shadow clock 1.1 s, so the second call comes more than a second after the
        // first.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1100));
        reg.onViewClicked(send);
        // Both toasts must be shown and the button must show seconds before timing starts.
        await(() -> ShadowToast.shownToastCount() == 2 && text(reg, R.id.et_send_message).endsWith("s"));
        int left = Integer.parseInt(text(reg, R.id.et_send_message).replace("s", ""));
        long start = System.nanoTime();
        // A real sleep, after which idle runs what fell due on the main looper.
        Thread.sleep(3100);
        shadowOf(Looper.getMainLooper()).idle();
        double seconds = (System.nanoTime() - start) / 1e9;
        int dropped = left - Integer.parseInt(text(reg, R.id.et_send_message).replace("s", ""));
        assertTrue(dropped + " in " + seconds + " s", dropped <= seconds + 1);
    }

    /** Taps the scan button and lets the scanner read the text. */
    private static void scan(RegisterActivity reg, String read) throws Exception {
        // The scan tap must start CaptureActivity. Its result text is set beforehand, a capture
        // screen is built from that intent, and its result goes back to registration.
        tap(reg, R.id.iv_scan);
        Intent scan = started(CaptureActivity.class);
        CaptureActivity.setScanResult(read);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        shadowOf(reg).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void registerChecksInOrderThenTheServerRefuses() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Sending without a phone is refused first. Register then checks agreement, referrer,
        // phone, password and code in that order before any request.
        assertEquals("请先输入手机号！", tap(reg, R.id.et_send_message));
        assertEquals("请先同意【用户协议】！", tap(reg, R.id.btn_login));
        ((CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        assertEquals("请先输入推荐人手机号！", tap(reg, R.id.btn_login));
        scan(reg, "13700000000"); // plain text is taken whole
        assertEquals("13700000000", text(reg, R.id.et_recommend_username));
        assertEquals("请先输入手机号！", tap(reg, R.id.btn_login));
        type(reg, R.id.et_username, "13900000010");
        assertEquals("请先输入密码！", tap(reg, R.id.btn_login));
        type(reg, R.id.et_password, "abcdef");
        assertEquals("请先输入验证码！", tap(reg, R.id.btn_login));
        type(reg, R.id.et_message, "1");
        // A wrong code is refused by the server. With a valid code the unknown referrer is refused
        // next, and the screen stays open.
        assertEquals("验证码错误", tapAndWait(reg, R.id.btn_login));
        tapAndWait(reg, R.id.et_send_message);
        type(reg, R.id.et_message, server.smsCode("13900000010"));
        assertEquals("推荐人不存在", tapAndWait(reg, R.id.btn_login));
        assertFalse(reg.isFinishing());
    }

    /**
     * Creates a member through the API: it asks for an SMS code for the phone, then registers with
     * password 123456 and the code issued.
     */
    private static void newMember(String phone) throws IOException {
        call("POST", "shop/memberssms", "phone", phone);
        call("POST", "shop/members", "phone", phone, "password", "123456", "code", server.smsCode(phone));
    }

    /** The mine tab of a main screen. */
    private static Fragment mine(MainActivity main) {
        // The mine tab is the fragment tagged set.
        return main.getSupportFragmentManager().findFragmentByTag("set");
    }

    /** A tap on the mine tab, which ignores taps less than a second apart. */
    private static String tap(Fragment f, int id) {
        return tap(f.getView().findViewById(id));
    }

    private static String text(Fragment f, int id) {
        View v = f.getView().findViewById(id);
        // Hidden views read as null, so assertNull checks that a counter or label is not shown at
        // all.
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    @Test
    public void forgottenPasswordLoggedOut() throws Exception {
        newMember("13900000011");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_find_password);
        GetBackPasswordNotLoginActivity reset = next(GetBackPasswordNotLoginActivity.class);
        // Logged-out recovery needs phone, then code, then new password. A wrong code is refused,
        // and the right one lets the next log-in use the new password.
        assertEquals("请先输入手机号码！", tap(reset, R.id.et_send_message));
        type(reset, R.id.et_phone, "13900000011");
        assertEquals("短信验证码已发送！", tapAndWait(reset, R.id.et_send_message));
        assertEquals("请输入验证码！", tap(reset, R.id.tv_confim));
        // In this screen et_confirm_password takes the SMS code and et_old_password the new
        // password.
        type(reset, R.id.et_confirm_password, "1");
        assertEquals("请输入新的登录密码！", tap(reset, R.id.tv_confim));
        type(reset, R.id.et_old_password, "newpass1");
        assertEquals("验证码错误", tapAndWait(reset, R.id.tv_confim));
        type(reset, R.id.et_confirm_password, server.smsCode("13900000011"));
        assertEquals("找回成功！", tapAndWait(reset, R.id.tv_confim));
        assertTrue(reset.isFinishing());
        login("13900000011", "newpass1");
        assertEquals("1", session().getString("isLogin", ""));
    }

    @Test
    public void passwordMenuThenResetWhileLoggedIn() throws Exception {
        newMember("13900000012");
        login("13900000012", "123456");
        MainActivity main = mineTab();
        Fragment set = mine(main);
        // Password management opens from the mine tab, and choosing recovery closes that menu.
        tap(set, R.id.ll_mma);
        PasswordManagerActivity menu = next(PasswordManagerActivity.class);
        tap(menu, R.id.rl_back_password);
        assertTrue(menu.isFinishing());
        GetBackPasswordActivity reset = next(GetBackPasswordActivity.class);
        // Recovery while logged in fills in the member's phone and rejects missing fields with one
        // message.
        assertEquals("13900000012", text(reset, R.id.et_phone));
        assertEquals("请补全信息！", tap(reset, R.id.tv_confim));
        assertEquals("短信验证码已发送！", tapAndWait(reset, R.id.et_send_message));
        type(reset, R.id.et_confirm_password, server.smsCode("13900000012"));
        type(reset, R.id.et_old_password, "12345");
        // The server refuses a five-character password.
        assertEquals("密码至少6位", tapAndWait(reset, R.id.tv_confim));
        type(reset, R.id.et_old_password, "newpass2");
        assertEquals("找回成功！", tapAndWait(reset, R.id.tv_confim));
        // Success logs out: the flag is 0, the token is emptied and the login screen opens.
        assertEquals("0", session().getString("isLogin", ""));
        assertEquals("", session().getString("headers", "x"));
        next(LoginActivity.class);
        login("13900000012", "newpass2");
    }

    @Test
    public void changeLoginPassword() throws Exception {
        newMember("13900000013");
        login("13900000013", "123456");
        // The token is kept to show later that the server no longer accepts it.
        String token = session().getString("headers", "");
        PasswordManagerActivity menu = Robolectric.buildActivity(PasswordManagerActivity.class).setup().get();
        tap(menu, R.id.rl_login_password);
        assertTrue(menu.isFinishing());
        ChangeLoginPasswordActivity change = next(ChangeLoginPasswordActivity.class);
        // Old, new and confirmation are required in that order and must match before the server is
        // asked.
        assertEquals("请先输入旧密码！", tap(change, R.id.tv_confim));
        type(change, R.id.et_old_password, "654321");
        assertEquals("请先输入新密码！", tap(change, R.id.tv_confim));
        type(change, R.id.et_new_password, "abcdefg");
        assertEquals("请先输入确认密码！", tap(change, R.id.tv_confim));
        type(change, R.id.et_confirm_password, "abcdefh");
        assertEquals("两次密码输入不一致！", tap(change, R.id.tv_confim));
        type(change, R.id.et_confirm_password, "abcdefg");
        // The server checks the old password.
        assertEquals("原密码错误", tapAndWait(change, R.id.tv_confim));
        type(change, R.id.et_old_password, "123456");
        assertEquals("修改成功！", tapAndWait(change, R.id.tv_confim));
        // A changed password logs out locally as well.
        assertEquals("0", session().getString("isLogin", ""));
        next(LoginActivity.class);
        // The old session is gone on the server too.
        session().edit().putString("headers", token).commit();
        assertTrue(call("POST", "shop/memberssafe").contains("请先登录"));
        login("13900000013", "abcdefg");
    }

    @Test
    public void setPayPassword() throws Exception {
        newMember("13900000014");
        login("13900000014", "123456");
        // A new member starts without a pay password.
        assertEquals(0, session().getInt("isSetPassword", -1));
        PasswordManagerActivity menu = Robolectric.buildActivity(PasswordManagerActivity.class).setup().get();
        tap(menu, R.id.rl_pay_password);
        assertTrue(menu.isFinishing());
        ChangePayPasswordActivity pay = next(ChangePayPasswordActivity.class);
        // The code is sent first. Pay password, confirmation and their match are then checked
        // locally, and only then does the server check the code.
        assertEquals("短信验证码已发送！", tapAndWait(pay, R.id.et_send_message));
        String code = server.smsCode("13900000014");
        assertEquals("请输入支付密码！", tap(pay, R.id.tv_confim));
        type(pay, R.id.et_old_password, "135790");
        assertEquals("请输入确认密码！", tap(pay, R.id.tv_confim));
        type(pay, R.id.et_new_password, "135791");
        assertEquals("两次密码输入不一致！", tap(pay, R.id.tv_confim));
        type(pay, R.id.et_new_password, "135790");
        assertEquals("验证码错误", tapAndWait(pay, R.id.tv_confim));
        type(pay, R.id.et_confirm_password, code);
        assertEquals("修改成功！", tapAndWait(pay, R.id.tv_confim));
        assertTrue(pay.isFinishing());
        // Both the session flag and tradePasswordSet in a fresh log-in reply turn to 1.
        assertEquals(1, session().getInt("isSetPassword", -1));
        assertTrue(call("POST", "shop/login", "phone", "13900000014", "password", "123456").contains("\"tradePasswordSet\":1"));
    }

    @Test
    public void userInfoAndChangeOfPhone() throws Exception {
        login("13800000002", "123456");
        MainActivity main = mineTab();
        Fragment set = mine(main);
        tap(set, R.id.rl_user);
        // The controller is kept so the info screen can be paused and resumed at the end.
        ActivityController<UserInfoActivity> screen = follow(UserInfoActivity.class);
        final UserInfoActivity info = screen.get();
        // The profile arrives by request, and the phone text appearing marks it as loaded.
        await(() -> text(info, R.id.tv_phone).length() > 0);
        assertEquals("新朋友", text(info, R.id.tv_nickname));
        assertEquals("13800000002", text(info, R.id.tv_phone));

        tap(info, R.id.rl_phone);
        ChangeBindPhoneActivity phone = next(ChangeBindPhoneActivity.class);
        assertEquals("13800000002", text(phone, R.id.tv_old_phone));
        assertEquals("请先输入手机号！", tap(phone, R.id.tv_send_code));
        type(phone, R.id.tv_new_phone, "13800000001");
        assertEquals("短信验证码已发送！", tapAndWait(phone, R.id.tv_send_code));
        assertEquals("请先输入验证码！", tap(phone, R.id.tv_confim));
        type(phone, R.id.et_check_code, server.smsCode("13800000001"));
        // A phone already bound to another member is refused even with that phone's valid code.
        assertEquals("该手机号已被绑定", tapAndWait(phone, R.id.tv_confim));
        type(phone, R.id.tv_new_phone, "13900000015");
        type(phone, R.id.et_check_code, "123");
        assertEquals("验证码错误", tapAndWait(phone, R.id.tv_confim));
        assertEquals("短信验证码已发送！", tapAndWait(phone, R.id.tv_send_code));
        // A resend during the countdown goes on counting once a second.
        int left = Integer.parseInt(text(phone, R.id.tv_send_code).replace("s", ""));
        // Over 3.1 s the countdown may drop by at most 5: from 57 it must read 52 or more, so the
        // resend has not sped it up.
        Thread.sleep(3100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(left - Integer.parseInt(text(phone, R.id.tv_send_code).replace("s", "")) <= 5);
        type(phone, R.id.et_check_code, server.smsCode("13900000015"));
        assertEquals("修改成功！", tapAndWait(phone, R.id.tv_confim));
        assertTrue(phone.isFinishing());
        // After a pause and resume, the info screen shows the new phone.
        screen.pause().resume();
        await(() -> text(info, R.id.tv_phone).equals("13900000015"));
    }

    @Test
    public void mineTabShowsTheMember() throws Exception {
        login("13800000001", "123456");
        // Two unpaid orders, and one that points paid in full.
        JsonObject address = api("POST", "shop/membersaddress", "receiverName", "张三", "receiverPhone", "13800000001",
                "addrProvinceId", "110000", "addrCityId", "110100", "addrAreaId", "110101", "addrDetail", "一号").getAsJsonObject("data");
        // Orders need an address id, so one is created first. Then three orders of SKU 101 ×1
        // follow: two with no points and one paying 59.00 in points.
        for (String points : new String[]{"", "", "59.00"}) {
            call("POST", "shop/orders", "addressId", address.get("id").getAsString(), "skuAndNum", "[[101,1]]", "points", points);
        }
        Fragment set = mine(mineTab());
        assertEquals("演示会员", text(set, R.id.tv_user_name));
        // The phone is shown with its middle four digits starred.
        assertEquals("手机号：138****0001", text(set, R.id.iv_user_phone));
        assertEquals("50.00元", text(set, R.id.tv_zhanghu));
        assertEquals("21.00元", text(set, R.id.tv_yongjin));
        // Two orders await payment and one awaits sending, so the order paid wholly in points
        // counts as paid. The empty counters and the login label stay hidden.
        assertEquals("2", text(set, R.id.tv_need_pay_number));
        assertEquals("1", text(set, R.id.tv_need_send_number));
        assertNull(text(set, R.id.tv_need_receive_number));
        assertNull(text(set, R.id.tv_alerdy_finish_number));
        assertNull(text(set, R.id.iv_user_level));
    }

    /** A member whose profile did not come (a stale token): the rows that read it do nothing. */
    @Test
    public void mineTabRowsWaitForTheProfile() throws Exception {
        // A login flag with a token the server does not accept.
        session().edit().putString("isLogin", "1").putString("headers", "stale").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView home = main.findViewById(R.id.lv_home_data);
        // The tab is switched only once the home list has its adapter.
        await(() -> home.getAdapter() != null);
        tap(main.findViewById(R.id.ll_mine));
        expectToast("请先登录");
        // Every activity started so far is drained, so the checks below see only starts caused by
        // the rows.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        Fragment set = mine(main);
        for (int id : new int[]{R.id.ll_mma, R.id.ll_my_yongjin, R.id.ll_daijinquan, R.id.ll_my_zhanghu, R.id.ll_shequn}) {
            // None of these rows, which read the profile, starts anything.
            tap(set, id);
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    /** Gives a member another phone value, straight in the stand-in server's records. */
    private static void givePhone(String phone, String other) {
        // Changes the phone in the server object's member list by reflection, while holding the
        // shop object's monitor.
        Object shop = ReflectionHelpers.getField(server, "shop");
        synchronized (shop) {
            for (JsonObject m : ReflectionHelpers.<List<JsonObject>>getField(shop, "members")) {
                if (m.get("phone").getAsString().equals(phone)) {
                    m.addProperty("phone", other);
                }
            }
        }
    }

    @Test
    public void mineTabShowsAShortPhoneAsItIs() throws Exception {
        newMember("13900000017");
        login("13900000017", "123456");
        // The five-digit phone is shown whole instead of masked, and a new member's balance shows
        // 0.00.
        givePhone("13900000017", "10086");
        Fragment set = mine(mineTab());
        assertEquals("手机号：10086", text(set, R.id.iv_user_phone));
        assertEquals("0.00元", text(set, R.id.tv_zhanghu));
    }

    @Test
    public void mineTabEntries() throws Exception {
        MainActivity main = mineTab();
        Fragment set = mine(main);
        // Logged out, the header shows the login label and no name, and the account row is gone.
        assertEquals("登录/注册", text(set, R.id.iv_user_level));
        assertNull(text(set, R.id.tv_user_name));
        assertEquals(View.GONE, set.getView().findViewById(R.id.ll_zhanghu).getVisibility());
        // Each guarded row sends a logged-out user to login, while help opens its page without
        // login.
        int[] guarded = {R.id.iv_user_level, R.id.ll_all_order, R.id.ll_need_pay, R.id.ll_need_send, R.id.ll_need_receive,
                R.id.ll_alerdy_finish, R.id.ll_dizhi, R.id.ll_mma, R.id.ll_shequn, R.id.ll_shoucang, R.id.ll_tequan,
                R.id.ll_xueyuan, R.id.ll_yinhangka, R.id.rl_user, R.id.ll_tuichu, R.id.ll_daijinquan};
        for (int id : guarded) {
            tap(set, id);
            started(LoginActivity.class);
        }
        tap(set, R.id.ll_bangzhu);
        started(ShopContentActivity.class);

        login("13800000001", "123456");
        main = mineTab();
        set = mine(main);
        // The commission figure shown is expected back as the money extra of its row.
        String points = text(set, R.id.tv_yongjin).replace("元", "");
        // Each entry holds the row, the screen it starts and, optionally, an extra's name and
        // expected value.
        Object[][] entries = {
                {R.id.ll_all_order, OrderActivity.class, "type", "all"}, {R.id.ll_need_pay, OrderActivity.class, "type", "pay"},
                {R.id.ll_need_send, OrderActivity.class, "type", "send"}, {R.id.ll_need_receive, OrderActivity.class, "type", "receive"},
                {R.id.ll_alerdy_finish, OrderActivity.class, "type", "finish"}, {R.id.ll_dizhi, AddressManagerActivity.class},
                {R.id.ll_shoucang, CollectionActivity.class}, {R.id.ll_shequn, BalanceDetailActivity.class, "money", "1000.00"},
                {R.id.ll_tequan, CommissionActivity.class}, {R.id.ll_my_yongjin, JieyujifenActivity.class, "money", points},
                {R.id.ll_my_zhanghu, PeitaojifenActivity.class, "money", "50.00"}, {R.id.ll_xueyuan, MyTeamActivity.class},
                {R.id.ll_yinhangka, BindBankActivity.class}, {R.id.ll_bangzhu, ShopContentActivity.class},
                {R.id.ll_mma, PasswordManagerActivity.class, "phone", "13800000001"}, {R.id.rl_user, UserInfoActivity.class},
                {R.id.ll_daijinquan, DaijinquanDetailActivity.class, "money", "50.00"}};
        // Keeps the last started intent, the voucher row's, for the voucher screen below.
        Intent open = null;
        for (Object[] e : entries) {
            tap(set, (Integer) e[0]);
            open = started((Class<? extends Activity>) e[1]);
            // The extra is compared only where the entry lists one.
            if (e.length > 2) {
                assertEquals(e[3], open.getStringExtra((String) e[2]));
            }
        }
        // The voucher row opens the vouchers given out, then those still to come.
        final DaijinquanDetailActivity vouchers = Robolectric.buildActivity(DaijinquanDetailActivity.class, open).setup().get();
        // The voucher screen shows the 50.00 passed in as its money extra.
        assertEquals("￥ 50.00", text(vouchers, R.id.tv_balance_money));
        await(() -> visibleTexts(vouchers.findViewById(R.id.lv_list)).contains("代金券发放"));
        tap(vouchers, R.id.tv_need_send);
        await(() -> visibleTexts(vouchers.findViewById(R.id.lv_list)).contains("代金券待发放"));
    }

    @Test
    public void clearCacheAndLogOut() throws Exception {
        login("13800000001", "123456");
        MainActivity main = mineTab();
        Fragment set = mine(main);
        // A 3072-byte file, 3 KB, is put in the cache directory so the prompt reports at least
        // 3.0.
        File cached = new File(main.getCacheDir(), "picture.bin");
        java.nio.file.Files.write(cached.toPath(), new byte[3072]);
        tap(set, R.id.ll_huancu);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        String size = ((TextView) dialog.findViewById(R.id.alert_msg)).getText().toString();
        // The message must give the size in KB with one decimal, and the number taken from it must
        // be at least 3.
        assertTrue(size, size.matches("可释放\\d+\\.\\dKB缓存，是否清除？") && Double.parseDouble(size.replaceAll("[^.0-9]", "")) >= 3);
        // Confirming deletes the file, so the next prompt reads 0.0KB; the negative button then
        // closes it.
        assertEquals("已清除", tap(dialog.findViewById(R.id.alert_btn_pos)));
        assertFalse(cached.exists());
        tap(set, R.id.ll_huancu);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("可释放0.0KB缓存，是否清除？", ((TextView) dialog.findViewById(R.id.alert_msg)).getText().toString());
        dialog.findViewById(R.id.alert_btn_neg).performClick();

        // Log-out asks first, and the negative button leaves the session as it was.
        tap(set, R.id.ll_tuichu);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出？", ((TextView) dialog.findViewById(R.id.alert_msg)).getText().toString());
        dialog.findViewById(R.id.alert_btn_neg).performClick();
        assertEquals("1", session().getString("isLogin", ""));
        tap(set, R.id.ll_tuichu);
        // Confirming empties the flag and token, shows the shop tab again and opens login.
        assertEquals("退出成功！", tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_pos)));
        assertEquals("0", session().getString("isLogin", ""));
        assertEquals("", session().getString("headers", "x"));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("shop").isVisible());
        started(LoginActivity.class);
    }
}
