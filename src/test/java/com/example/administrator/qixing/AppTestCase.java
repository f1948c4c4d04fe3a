package com.example.administrator.qixing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.qixing.activity.LoginActivity;
import com.example.administrator.qixing.common.URL;
import com.example.administrator.qixing.util.ClickUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in server on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static ShopServer server;

    /** Each test class gets a fresh server, seeded anew, at the address common.URL names. */
    @BeforeClass
    public static void startServer() throws IOException {
        server = ShopServer.start(java.net.URI.create(URL.URLBASEURL).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Each test is a fresh start of the app: Robolectric's clock starts again, so ClickUtil's last
     * tap must too, and the screens of earlier tests must not still hear the event bus.
     */
    @Before
    public void freshStart() {
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** Runs what the last tap posted: ButterKnife takes taps again only after its post has run. */
    @After
    public void idleAfterTaps() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen, as a user does (the tap more than a second after the last). */
    public static void login(String phone, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, phone);
        type(login, R.id.et_password, password);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        login.findViewById(R.id.btn_login).performClick();
        await(() -> login.isFinishing());
    }

    /** Runs the main looper until the condition holds, while the app's HTTP calls come back. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** The texts of the visible text views under the view, in screen order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The texts of the visible text views of the screen, in screen order. */
    public static List<String> visibleTexts(Activity screen) {
        return visibleTexts(screen.getWindow().getDecorView());
    }

    // ---------------------------------------------------------------- acting on screens

    /**
     * A tap as a user makes it: more than a second after the last (ClickUtil ignores quicker ones),
     * then the looper runs (ButterKnife takes no second tap in the same frame). Returns the toast
     * the tap shows at once, null if none.
     */
    public static String tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        ShadowToast.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    public static String tap(Activity screen, int id) {
        return tap(screen.findViewById(id));
    }

    /** A tap on a row of a list or grid, as {@link #tap(View)}. */
    public static void tapItem(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Waits until a list or grid gets an adapter other than the old one. */
    public static <T extends AdapterView<?>> T reloaded(final T list, final Object old) throws Exception {
        await(() -> list.getAdapter() != null && list.getAdapter() != old);
        return list;
    }

    /** The row view a list or grid makes for the position. */
    public static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of each row of a list once its adapter is set, one string per row. */
    public static List<String> rows(final ListView list) throws Exception {
        await(() -> list.getAdapter() != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.join(" ", visibleTexts(row(list, i))));
        }
        return rows;
    }

    /** The latest toast, once what is due on the main thread has run. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast, then forgets it, so that the same text later must be shown anew. */
    public static void expectToast(final String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    /** The popup window shown last (null if none). */
    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The content of the popup window shown last, which must still be showing. */
    public static View popupView() {
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * The intent of the next screen that is started, waited for and checked to be of the class.
     * Started screens are one list for the whole app; an intent that names no screen (MainActivity's
     * permission request) is passed over.
     */
    public static Intent started(Class<? extends Activity> screen) throws Exception {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** The next screen started, as {@link #started}, opened with the intent it was given. */
    public static <T extends Activity> ActivityController<T> follow(Class<T> screen) throws Exception {
        return Robolectric.buildActivity(screen, started(screen)).setup();
    }

    public static <T extends Activity> T next(Class<T> screen) throws Exception {
        return follow(screen).get();
    }

    /**
     * A new main screen on its mine tab, loaded: opened once the home tab's loading is over (they
     * share one loading dialog), then waited for until that dialog is gone and, for a member, the
     * member's figures are in.
     */
    public static MainActivity mineTab() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView home = main.findViewById(R.id.lv_home_data);
        await(() -> home.getAdapter() != null);
        tap(main.findViewById(R.id.ll_mine));
        final boolean member = "1".equals(session().getString("isLogin", ""));
        await(() -> (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing())
                && (!member || text(main, R.id.tv_yongjin).endsWith("元")));
        return main;
    }

    // ---------------------------------------------------------------- the session and the server

    /** What the app keeps of the login: isLogin, userId, headers (the token), isSetPassword. */
    public static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    /**
     * A call straight to the stand-in server with the session's token, to set up or read state;
     * the body of the answer. The form goes in the query of a GET or DELETE, else in the body.
     */
    public static String call(String method, String path, String... form) throws IOException {
        boolean query = method.equals("GET") || method.equals("DELETE");
        HttpUrl.Builder url = HttpUrl.parse(URL.URLBASEURL + path).newBuilder();
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            if (query) {
                url.addQueryParameter(form[i], form[i + 1]);
            } else {
                body.add(form[i], form[i + 1]);
            }
        }
        Request request = new Request.Builder().url(url.build()).header("authorization", session().getString("headers", ""))
                .method(method, query ? null : body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** {@link #call}, the answer parsed: {"code":..., "data":..., "msg":...}. */
    public static JsonObject api(String method, String path, String... form) throws IOException {
        return new JsonParser().parse(call(method, path, form)).getAsJsonObject();
    }

    /** The data of an answer, which must be code 200. */
    public static JsonElement ok(JsonObject answer) {
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        return answer.get("data");
    }

    /** Sets the logged-in member's pay password over HTTP, with the SMS code the server sent for it. */
    public static void setPayPassword(String phone, String password) throws IOException {
        ok(api("POST", "shop/memberssms", "phone", phone));
        ok(api("POST", "shop/memberssafe", "TradePassword", password, "newTradePassword", password, "code", server.smsCode(phone)));
    }

    /** A page the app points at (no session), as text. */
    public static String fetch(String url) throws IOException {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }
}
