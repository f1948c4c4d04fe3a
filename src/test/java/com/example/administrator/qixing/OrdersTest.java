/*
 * Exercises the order screens against the test server. Orders are created and moved through their
 * statuses with api calls, and settle lets the server ship paid orders and settle refund requests.
 * Screens are opened from the intents the previous screen started, driven by taps, popups and
 * touch events, and checked by their visible texts and by reading the orders back from the server.
 * addressOf is static and keeps one delivery address per member's phone across tests, while
 * started holds the current test's screens so that closeScreens can destroy them.
 */
package com.example.administrator.qixing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.example.administrator.qixing.activity.ApplyRefundActivity;
import com.example.administrator.qixing.activity.ApplyRefundGoodActivity;
import com.example.administrator.qixing.activity.BackDetailActivity;
import com.example.administrator.qixing.activity.ChangePayPasswordActivity;
import com.example.administrator.qixing.activity.EvaluateOrderActivity;
import com.example.administrator.qixing.activity.EvaluateSuccessActivity;
import com.example.administrator.qixing.activity.EvaluationActivity;
import com.example.administrator.qixing.activity.OrderActivity;
import com.example.administrator.qixing.activity.OrderDetailActivity;
import com.example.administrator.qixing.activity.ShopDataDetailActivity;
import com.example.administrator.qixing.event.CarEvent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: the list, the detail, refund and return requests, the refund detail and reviews. */
@Config(qualifiers = "h2000dp") // a tall screen, so that the rows a test looks at are laid out
public class OrdersTest extends AppTestCase {

    /**
     * The member logged in before each test; a test may log in as another member afterwards, and
     * the helpers follow whoever is logged in.
     */
    private static final String ME = "13800000001";
    /**
     * This map is static, so across all tests of a run each phone gets one address, created on its
     * member's first order. The key is the phone because the tests use more than one member.
     */
    private static final Map<String, String> addressOf = new HashMap<>();
    /**
     * JUnit makes a new instance for each test, so this list holds only the current test's
     * screens.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Logs in; the first time also sets the pay password 123456 and moves the commission to the balance. */
    @Before
    public void logIn() throws Exception {
        login(ME, "123456");
        // A tradePasswordSet of 0 means there is no pay password yet. The block runs only while
        // that holds, so the 300 transfer to the balance is made only before the password exists.
        if (api("GET", "shop/members").getAsJsonObject("data").get("tradePasswordSet").getAsInt() == 0) {
            setPayPassword(ME, "123456");
            api("POST", "shop/transfer", "amount", "300");
            login(ME, "123456");
        }
    }

    /** Screens still subscribed to EventBus would hear the next test's events. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            // Each screen is paused, stopped and destroyed in that order, the path Android takes,
            // so its teardown runs.
            c.pause().stop().destroy();
        }
    }

    // ---------------------------------------------------------------- helpers

    /** An order of the logged-in member, taken to status 0 (unpaid), 2 (paid), 3 (shipped) or 4 (received). */
    static String order(String skuAndNum, int status) throws IOException {
        // The phone is read from the server, so the helper serves whichever member is logged in.
        String phone = api("GET", "shop/members").getAsJsonObject("data").get("phone").getAsString();
        if (!addressOf.containsKey(phone)) {
            addressOf.put(phone, api("POST", "shop/membersaddress", "receiverName", "张三", "receiverPhone", phone,
                    "addrProvinceId", "110000", "addrCityId", "110100", "addrAreaId", "110101",
                    "addrDetail", "东华门大街1号", "isDefault", "1").getAsJsonObject("data").get("id").getAsString());
        }
        // skuAndNum is a JSON array of [sku, count] pairs: [[101,2],[301,1]] is two of sku 101 and
        // one of sku 301. The reply's data is the new order's id. The steps below add up, so
        // status 4 pays, ships and then confirms receipt.
        String id = api("POST", "shop/orders", "addressId", addressOf.get(phone), "skuAndNum", skuAndNum).get("data").getAsString();
        if (status >= 2) {
            // The order is paid with payType 1 and the pay password that logIn sets.
            api("POST", "shop/orders/status/pay", "payType", "1", "orderId", id, "tradePassword", "123456");
        }
        // Orders ship only as server time passes, so settle is needed to reach status 3.
        if (status >= 3) {
            settle();
        }
        if (status >= 4) {
            api("POST", "shop/orders/status/express", "orderId", id);
        }
        return id;
    }

    /** Lets the server's time pass: every paid order ships, every refund request is settled. */
    static void settle() throws IOException {
        // With the delay at zero, everything waiting is due. The following request gives the
        // server a call to act on, and the delay goes back to 60000 so that orders paid later in
        // the test stay unshipped.
        server.shipAfter(0);
        api("GET", "shop/config");
        server.shipAfter(60000);
    }

    static JsonObject order(String orderId) throws IOException {
        // With limit -1 the helpers read all orders in one reply; the order is found by a linear
        // search, and null comes back when it is absent.
        for (JsonElement o : api("GET", "shop/order", "limit", "-1").getAsJsonArray("data")) {
            if (o.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume, and the controller is recorded
        // for closeScreens.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** The next screen started (see {@link #started}), opened to be closed after the test. */
    <T extends Activity> T open(Class<T> type) throws Exception {
        // The screen is built from the intent the last screen started for this type, so extras
        // such as the order travel as they would on a device.
        return start(type, started(type));
    }

    OrderActivity orders(String type) throws Exception {
        // The type extra chooses the tab the screen opens on, such as send or pay.
        OrderActivity a = start(OrderActivity.class, new Intent().putExtra("type", type));
        final ListView lv = a.findViewById(R.id.lv_list);
        // Only the adapter is awaited here; tab waits for the rows themselves.
        await(() -> lv.getAdapter() != null);
        return a;
    }

    /** How many rows a tab shows on its first page, by the server's own count. */
    static int rowsOf(int tab) throws IOException {
        // Each tab maps to the one-character status codes it lists. The pay tab takes 0 and 1, so
        // an order of status 1 counts because "01" contains "1". Any other tab, the all tab
        // included, takes the empty string and counts every order.
        String statuses = tab == R.id.tv_pay ? "01" : tab == R.id.tv_send ? "2" : tab == R.id.tv_receive ? "3" : tab == R.id.tv_finish ? "4" : "";
        int n = 0;
        for (JsonElement o : api("GET", "shop/order", "limit", "-1").getAsJsonArray("data")) {
            n += statuses.isEmpty() || statuses.contains(o.getAsJsonObject().get("status").getAsString()) ? 1 : 0;
        }
        // A first page holds at most 10 rows, so 12 orders give 10.
        return Math.min(10, n);
    }

    /** Taps a tab (a second after the last tap) and waits for its rows. */
    static ListView tab(OrderActivity a, int tab) throws Exception {
        final int rows = rowsOf(tab);
        tap(a, tab);
        final ListView lv = a.findViewById(R.id.lv_list);
        // Awaiting the exact server count makes the check wait until this tab's rows have loaded.
        await(() -> lv.getAdapter().getCount() == rows);
        return lv;
    }

    /** The shown row of an order (orders made in a test are the newest, so they come first). */
    static View row(ListView lv, String orderId) {
        // Only laid-out children are searched, so an order scrolled out of sight gives null; the
        // tall screen set on the class keeps the test's rows laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lets the list lay out its rows
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (visibleTexts(lv.getChildAt(i)).contains("订单号：" + orderId)) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }

    /** Waits until the list, reloaded after an action, no longer shows the order. */
    static void reloadedWithout(OrderActivity a, int tab, final String orderId) throws Exception {
        final int rows = rowsOf(tab);
        final ListView lv = a.findViewById(R.id.lv_list);
        // Both conditions are needed: the count alone can match before the order leaves, and the
        // order's absence alone also holds while the list is empty.
        await(() -> lv.getAdapter().getCount() == rows && row(lv, orderId) == null);
    }

    static String texts(Activity a) {
        return visibleTexts(a).toString();
    }

    static String texts(View v) {
        return visibleTexts(v).toString();
    }

    static void confirmDialog() {
        // Clicks the positive button of the newest dialog; in these tests that confirms receipt.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_pos).performClick();
    }

    /** Scrolls the list to a row, then drags it by dy: down at the top refreshes, up at the bottom loads more. */
    static void scrollAndPull(Activity a, int position, float dy) {
        ((ListView) a.findViewById(R.id.lv_list)).setSelection(position);
        // The pause lets the list scroll to the selected row before the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View layout = a.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        // A drag at x 100 that starts at y 300 and moves halfway, then fully, by dy in 10 ms
        // steps. A dy of -400 ends at y -100, an upward pull, and a dy of 400 ends at y 700.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 300 + dy / 2, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    /** A picture file of its own size. */
    static File picture(int width) throws IOException {
        // The width sets both the image and the file name p<width>.png, so pictures of different
        // widths differ in content, and the same width reuses one path.
        Bitmap b = Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + width + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Taps the first cell of a picture grid and picks the files in the picker it opens. */
    static void pick(Activity a, GridView grid, File... files) {
        // While the grid has room, tapping cell 0 starts the picker for a result; at nine pictures
        // it shows a toast instead.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        List<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getPath());
        }
        // The chosen paths are handed to ImageSelector before the picker screen is built from the
        // request. The picker's result code and data are then delivered to the requesting screen.
        ImageSelector.setPickedImages(paths);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(ImageSelectorActivity.class, request.intent).setup().get();
        shadowOf(a).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Idling lets the screen apply the returned pictures before the caller checks the grid.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] download(JsonElement url) throws IOException {
        // Fetches an uploaded picture's bytes synchronously by its URL, using a fresh client.
        return new OkHttpClient().newCall(new Request.Builder().url(url.getAsString()).build()).execute().body().bytes();
    }

    // ---------------------------------------------------------------- what a user does

    @Test
    public void orderListTabsAndRowActions() throws Exception {
        // There are four orders, one per status. The unpaid one is made last, so it is the newest
        // and comes first in its list. It holds two of sku 101 at 59.0 and one of sku 301 at 79.0:
        // 118.0 + 79.0 = 197.0.
        String received = order("[[101,1]]", 4);
        String shipped = order("[[101,1]]", 3);
        String paid = order("[[101,1]]", 2);
        String unpaid = order("[[101,2],[301,1]]", 0);

        OrderActivity a = orders("send");
        ListView lv = tab(a, R.id.tv_send);
        // The marker under the chosen tab shows, and the others are gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_send).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.view_all).getVisibility());
        String texts = texts(row(lv, paid));
        // A paid row offers the detail but shows no refund button.
        assertTrue(texts, texts.contains("待发货") && texts.contains("查看详情") && !texts.contains("申请退款"));
        row(lv, paid).findViewById(R.id.tv_right_btn).performClick();
        assertTrue(texts(open(OrderDetailActivity.class)).contains("订单号：" + paid));

        lv = tab(a, R.id.tv_pay);
        texts = texts(row(lv, unpaid));
        assertTrue(texts, texts.contains("待付款") && texts.contains("共3件商品") && texts.contains("合计：￥197.0")
                && texts.contains("取消订单") && texts.contains("确认付款"));
        row(lv, unpaid).findViewById(R.id.tv_right_btn).performClick();
        assertTrue(texts(open(OrderDetailActivity.class)).contains("确认付款"));
        ((ListView) row(lv, unpaid).findViewById(R.id.inner_list)).performItemClick(null, 1, 1);
        // A click on an item inside the row, here the second one, opens the same order's detail.
        assertTrue(texts(open(OrderDetailActivity.class)).contains("订单号：" + unpaid));
        row(lv, unpaid).findViewById(R.id.tv_left_btn).performClick();
        popupView().findViewById(R.id.rb_other).performClick();
        popupView().findViewById(R.id.tv_confirm_reason).performClick();
        expectToast("取消订单成功！");
        reloadedWithout(a, R.id.tv_pay, unpaid);
        // Status is printed raw, so the number 5 shows plainly next to the cancel reason stored by
        // the server.
        assertEquals("5 其他原因", order(unpaid).get("status") + " " + order(unpaid).get("cancelReason").getAsString());

        lv = tab(a, R.id.tv_receive);
        row(lv, shipped).findViewById(R.id.tv_left_btn).performClick(); // 申请退货, hidden
        assertTrue(texts(open(ApplyRefundGoodActivity.class)).contains("申请退货"));
        row(lv, shipped).findViewById(R.id.tv_right_btn).performClick();
        // The right button of a shipped row asks for confirmation in a dialog before receipt is
        // sent.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您是否确认收货"));
        confirmDialog();
        expectToast("已确认收货");
        reloadedWithout(a, R.id.tv_receive, shipped);
        // Confirming receipt moves the order from status 3 to 4.
        assertEquals(4, order(shipped).get("status").getAsInt());

        lv = tab(a, R.id.tv_finish);
        // The order received just now waits for its review in the finish tab.
        assertTrue(texts(row(lv, shipped)).contains("待评价"));
        row(lv, received).findViewById(R.id.tv_right_btn).performClick();
        open(EvaluateOrderActivity.class);

        lv = tab(a, R.id.tv_all);
        // The all tab still lists the cancelled order, labelled as cancelled.
        assertTrue(texts(row(lv, unpaid)).contains("订单已取消"));
        row(lv, paid).findViewById(R.id.tv_left_btn).performClick(); // 申请退款, hidden
        assertTrue(texts(open(ApplyRefundActivity.class)).contains("申请退款"));
    }

    @Test
    public void orderDetailShowsTheOrderPaysAndCancels() throws Exception {
        String unpaid = order("[[101,2],[301,1]]", 0);
        OrderActivity a = orders("pay");
        ListView lv = tab(a, R.id.tv_pay);
        row(lv, unpaid).findViewById(R.id.tv_right_btn).performClick();
        OrderDetailActivity d = open(OrderDetailActivity.class);
        // This is the whole visible text in screen order. Each item line has its price, count and
        // subtotal, followed by the goods total of 197.0, freight of 0.00 and the amount to pay.
        assertEquals("[订单详情, 待付款, 订单金额：￥197.0, 张三, 13800000001, 北京市北京市东城区东华门大街1号, "
                + "纯棉圆领T恤, 红色 M, 59.0, x2, 共2件商品, 合计：118.0, 不锈钢保温杯, 79.0, x1, 共1件商品, 合计：79.0, "
                + "商品合计, ￥ 197.0, 运费, ￥ 0.00, 实付款, ￥ 197.0, 订单号：" + unpaid + ", 下单时间："
                + order(unpaid).get("createDate").getAsString() + ", 取消订单, 确认付款]", texts(d));
        ((ListView) d.findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
        // The item at position 1 is the cup of sku 301, whose product id is 3.
        assertEquals("3", started(ShopDataDetailActivity.class).getStringExtra("productId"));

        // Pay with the balance: a short password stays here, a wrong one is refused by the server.
        tap(d, R.id.tv_right_btn);
        ((EditText) popupView().findViewById(R.id.password)).setText("12345");
        popupView().findViewById(R.id.tv_confim_password).performClick();
        // 12345 has only five digits, so the screen refuses it without asking the server.
        expectToast("请输入支付密码！");
        ((EditText) popupView().findViewById(R.id.password)).setText("654321");
        popupView().findViewById(R.id.tv_confim_password).performClick();
        expectToast("支付密码错误");
        // The wrong password leaves the order unpaid at status 0.
        assertEquals(0, order(unpaid).get("status").getAsInt());
        // The balance is read before paying so that the charge can be checked: after = before −
        // 197.
        String balance = api("GET", "shop/members").getAsJsonObject("data").get("balance").getAsString();
        tap(d, R.id.tv_right_btn);
        ((EditText) popupView().findViewById(R.id.password)).setText("123456");
        popupView().findViewById(R.id.tv_confim_password).performClick();
        expectToast("支付成功！");
        assertTrue(d.isFinishing());
        // payType comes back as a JSON string, so it prints with quotes, while status is a number.
        assertEquals("2 \"1\"", order(unpaid).get("status") + " " + order(unpaid).get("payType"));
        // BigDecimal.equals also compares scale, so both figures must carry the same decimals; for
        // instance, 1000.00 − 197 gives 803.00.
        assertEquals(new BigDecimal(balance).subtract(new BigDecimal("197")),
                new BigDecimal(api("GET", "shop/members").getAsJsonObject("data").get("balance").getAsString()));

        // Cancel with the reason the popup starts with.
        String other = order("[[601,1]]", 0);
        lv = tab(a, R.id.tv_pay);
        row(lv, other).findViewById(R.id.tv_right_btn).performClick();
        d = open(OrderDetailActivity.class);
        tap(d, R.id.tv_left_btn);
        popupView().findViewById(R.id.tv_confirm_reason).performClick();
        expectToast("取消订单成功！");
        assertTrue(d.isFinishing());
        assertEquals("5 我不想买了", order(other).get("status") + " " + order(other).get("cancelReason").getAsString());
    }

    @Test
    public void orderDetailShowsLogisticsConfirmsReceiptAndOpensTheReview() throws Exception {
        String shipped = order("[[101,1]]", 3);
        OrderActivity a = orders("receive");
        ListView lv = tab(a, R.id.tv_receive);
        ((ListView) row(lv, shipped).findViewById(R.id.inner_list)).performItemClick(null, 0, 0);
        // Tapping an inner item opens the order detail, just as the row's button does.
        OrderDetailActivity d = open(OrderDetailActivity.class);
        assertTrue(texts(d).contains("待收货"));

        // The logistics button is hidden in the layout; its handler shows the steps.
        tap(d, R.id.tv_align_left_btn);
        // The logistics steps arrive from the server, so the popup is awaited.
        await(() -> popup() != null);
        // The waybill number is SF followed by 7000000000 plus the order id; order 15, for
        // example, gives SF7000000015.
        assertEquals("[顺丰速运, 运单号：SF" + (7000000000L + Long.parseLong(shipped)) + "]", visibleTexts(popupView()).subList(0, 2).toString());
        assertEquals(2, ((ListView) popupView().findViewById(R.id.lv_logistic)).getAdapter().getCount());
        ViewGroup steps = popupView().findViewById(R.id.step);
        assertEquals(2, steps.getChildCount());
        // The first child of the second step holds the text saying the goods were shipped and
        // collected.
        assertEquals("商家已发货，快递已揽收", ((TextView) ((ViewGroup) steps.getChildAt(1)).getChildAt(0)).getText().toString());

        tap(d, R.id.tv_right_btn);
        confirmDialog();
        expectToast("已确认收货");
        // Confirming receipt from the detail screen also closes that screen.
        assertTrue(d.isFinishing());
        assertEquals(4, order(shipped).get("status").getAsInt());

        lv = tab(a, R.id.tv_finish);
        ((ListView) row(lv, shipped).findViewById(R.id.inner_list)).performItemClick(null, 0, 0);
        d = open(OrderDetailActivity.class);
        assertTrue(texts(d).contains("待评价"));
        // In the finish tab, the detail's right button starts the review.
        tap(d, R.id.tv_right_btn);
        open(EvaluateOrderActivity.class);
    }

    @Test
    public void refundAndReturnRequestsWithReasonPicturesAndDescription() throws Exception {
        String paid = order("[[101,2],[301,1]]", 2);
        OrderActivity a = orders("send");
        ListView lv = tab(a, R.id.tv_send);
        row(lv, paid).findViewById(R.id.tv_right_btn).performClick();
        OrderDetailActivity d = open(OrderDetailActivity.class);
        tap(d, R.id.tv_right_btn); // 申请退款, hidden in the layout
        ApplyRefundActivity r = open(ApplyRefundActivity.class);
        // The order paid 197.0, so the form offers the full 197.0 with 0.00 postage.
        assertTrue(texts(r), texts(r).contains("￥ 197.0") && texts(r).contains("最多￥197.0元，含发货邮费￥0.00元"));
        tap(r, R.id.brn_confirm);
        // Without a reason, the form refuses to submit.
        expectToast("请选择退款原因！");
        tap(r, R.id.tv_apply_reson);
        popupView().findViewById(R.id.rb_quality).performClick();
        popupView().findViewById(R.id.tv_confirm_reason).performClick();
        // The chosen reason replaces the placeholder text.
        assertEquals("商品质量问题", ((TextView) r.findViewById(R.id.tv_apply_reson)).getText().toString());
        ((EditText) r.findViewById(R.id.et_apply_desc)).setText("杯子有裂纹");
        GridView grid = r.findViewById(R.id.gv_list);
        // The different widths give two distinct files.
        pick(r, grid, picture(40), picture(60));
        assertEquals(3, grid.getAdapter().getCount()); // two pictures and the add cell
        tap(r, R.id.brn_confirm);
        expectToast("提交成功！");
        assertTrue(r.isFinishing());
        // The request stores refundway 2 for a refund and, as the return below shows, 1 for a
        // return; either way the order then sits at status 6.
        JsonObject refund = api("GET", "shop/orders/status/refund", "orderId", paid).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("2 商品质量问题 杯子有裂纹", refund.get("refundway") + " " + refund.get("reason").getAsString() + " " + refund.get("desc").getAsString());
        JsonArray imgs = refund.getAsJsonArray("imgs");
        assertEquals(2, imgs.size());
        assertFalse("each picture is uploaded, not the last one twice", Arrays.equals(download(imgs.get(0)), download(imgs.get(1))));
        assertEquals(6, order(paid).get("status").getAsInt());

        // A return, with the reason the popup starts with and no pictures.
        String shipped = order("[[101,1]]", 3);
        lv = tab(a, R.id.tv_receive);
        ((ListView) row(lv, shipped).findViewById(R.id.inner_list)).performItemClick(null, 0, 0);
        d = open(OrderDetailActivity.class);
        tap(d, R.id.tv_left_btn); // 申请退货, hidden in the layout
        ApplyRefundGoodActivity g = open(ApplyRefundGoodActivity.class);
        tap(g, R.id.brn_confirm);
        expectToast("请选择退货原因！");
        tap(g, R.id.tv_apply_reson);
        popupView().findViewById(R.id.tv_confirm_reason).performClick();
        tap(g, R.id.brn_confirm);
        expectToast("提交成功！");
        assertTrue(g.isFinishing());
        refund = api("GET", "shop/orders/status/refund", "orderId", shipped).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("1 不喜欢 []", refund.get("refundway") + " " + refund.get("reason").getAsString() + " " + refund.get("imgs"));
        assertEquals(6, order(shipped).get("status").getAsInt());
        lv = tab(a, R.id.tv_all);
        // The all tab labels the order as having after-sale in progress.
        assertTrue(texts(row(lv, shipped)).contains("售后进行中"));
    }

    @Test
    public void refundDetailShowsTheRequestAndItsSettlement() throws Exception {
        String received = order("[[301,1]]", 4);
        String paid = order("[[101,1]]", 2);
        // Both requests are made through the API: a refund of the paid order and a return of the
        // received one.
        api("POST", "shop/orders/status/refund", "orderId", paid, "refundway", "2", "reason", "拍错");
        api("POST", "shop/orders/status/refund", "orderId", received, "refundway", "1", "reason", "商品质量问题");
        OrderActivity a = orders("all");
        ListView lv = tab(a, R.id.tv_all);
        // Nothing opens the refund detail; it takes the order the way the other order screens do.
        row(lv, paid).findViewById(R.id.tv_right_btn).performClick();
        // The intent kept here is used again after settling.
        Intent refundOrder = shadowOf(a).getNextStartedActivity();
        final Activity b = start(BackDetailActivity.class, refundOrder);
        await(() -> texts(b).contains("退款进行中"));
        // Sku 101 costs 59.00, which is the refund amount, and the refund number is the order id.
        assertTrue(texts(b), texts(b).contains("￥ 59.00") && texts(b).contains("退款原因：拍错")
                && texts(b).contains("退款金额：￥ 59.00") && texts(b).contains("退款编号：" + paid));
        row(lv, received).findViewById(R.id.tv_right_btn).performClick();
        final Activity b2 = start(BackDetailActivity.class, shadowOf(a).getNextStartedActivity());
        await(() -> texts(b2).contains("退货进行中"));
        assertTrue(texts(b2), texts(b2).contains("退货原因：商品质量问题") && texts(b2).contains("退货编号：" + received));

        // After settling, a new detail screen built from the same intent shows the refund as done.
        settle();
        final Activity b3 = start(BackDetailActivity.class, refundOrder);
        await(() -> texts(b3).contains("退款成功"));
    }

    @Test
    public void reviewWithStarsTextAndPicturesPerItem() throws Exception {
        // The order has one of sku 101, which is product 1, and one of sku 301, which is product
        // 3.
        String received = order("[[101,1],[301,1]]", 4);
        OrderActivity a = orders("finish");
        ListView lv = tab(a, R.id.tv_finish);
        row(lv, received).findViewById(R.id.tv_right_btn).performClick();
        EvaluateOrderActivity e = open(EvaluateOrderActivity.class);
        RecyclerView items = e.findViewById(R.id.lv_comments);
        View star = items.getChildAt(0).findViewById(R.id.star_view);
        long t = SystemClock.uptimeMillis();
        // A lone ACTION_UP at half the star view's width sets the first item's mark. The server
        // stores that mark as 3, while the untouched second item keeps 5.
        star.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, star.getWidth() * 0.5f, 5, 0));
        ((EditText) items.getChildAt(0).findViewById(R.id.edt_content)).setText("面料很好");
        ((EditText) items.getChildAt(1).findViewById(R.id.edt_content)).setText("保温一般");
        // The first item gets two pictures and the second gets one, as the imgs counts below
        // confirm.
        pick(e, (GridView) items.getChildAt(0).findViewById(R.id.gv_list), picture(41), picture(42));
        pick(e, (GridView) items.getChildAt(1).findViewById(R.id.gv_list), picture(43));
        tap(e, R.id.tv_submit_evaluate);
        expectToast("发表成功！");
        assertTrue(e.isFinishing());
        EvaluateSuccessActivity ok = open(EvaluateSuccessActivity.class);
        assertTrue(texts(ok).contains("评价成功"));
        // Both the my-order button and the back button close the success screen; the second copy
        // is built directly with an empty intent.
        tap(ok, R.id.tv_my_order);
        assertTrue(ok.isFinishing());
        ok = start(EvaluateSuccessActivity.class, new Intent());
        tap(ok, R.id.title_back_iv);
        assertTrue(ok.isFinishing());

        // Each item's comment carries its own mark, text and pictures; the order is done.
        assertEquals(8, order(received).get("status").getAsInt());
        JsonObject shirt = api("GET", "shop/goodscomments", "productId", "1").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        JsonObject cup = api("GET", "shop/goodscomments", "productId", "3").getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("面料很好 3 2", shirt.get("reviewContent").getAsString() + " " + shirt.get("reviewMark") + " " + shirt.getAsJsonArray("imgs").size());
        assertEquals("保温一般 5 1", cup.get("reviewContent").getAsString() + " " + cup.get("reviewMark") + " " + cup.getAsJsonArray("imgs").size());
        // The comment list of product 3 loads the new text.
        final Activity comments = start(EvaluationActivity.class, new Intent().putExtra("productId", "3"));
        await(() -> texts(comments).contains("保温一般"));
    }

    // ---------------------------------------------------------------- rules and refusals

    @Test
    public void pagesLoadMoreAndEveryFreshListStartsAtPageOne() throws Exception {
        login("13800000002", "123456"); // a member with no orders and no pay password
        // Twelve orders are more than one page of 10, so the second page holds 2.
        for (int i = 0; i < 12; i++) {
            order("[[601,1]]", 0);
        }
        OrderActivity a = orders("pay");
        final ListView lv = tab(a, R.id.tv_pay);
        assertEquals(10, lv.getAdapter().getCount());
        // Position 9 is the last row of page 1, and pulling up there loads page 2.
        scrollAndPull(a, 9, -400); // up at the bottom: the next page
        await(() -> lv.getAdapter().getCount() == 12);
        scrollAndPull(a, 0, 400); // down at the top: page 1 anew
        await(() -> lv.getAdapter().getCount() == 10);
        scrollAndPull(a, 9, -400);
        await(() -> lv.getAdapter().getCount() == 12);
        // Switching tab resets paging, so the all tab shows 10 rows and not the 12 loaded before.
        tab(a, R.id.tv_all); // page 1 again, not page 2
        assertEquals(10, lv.getAdapter().getCount());
        // This member has nothing paid, so the send tab shows the empty placeholder.
        tap(a, R.id.tv_send);
        await(() -> a.findViewById(R.id.rl_none_data).getVisibility() == View.VISIBLE);

        // Paying without a pay password sends the member to set one.
        tab(a, R.id.tv_pay);
        // The first child is the newest unpaid order.
        lv.getChildAt(0).findViewById(R.id.tv_right_btn).performClick();
        OrderDetailActivity d = open(OrderDetailActivity.class);
        tap(d, R.id.tv_right_btn);
        expectToast("请先设置支付密码！");
        // The screen started next is the one for setting the password.
        started(ChangePayPasswordActivity.class);
    }

    @Test
    public void picturesAreCappedAtNinePerRequestAndPerReviewedItem() throws Exception {
        // Nine pictures of widths 50 to 58, each one distinct.
        File[] nine = new File[9];
        for (int i = 0; i < 9; i++) {
            nine[i] = picture(50 + i);
        }
        String paid = order("[[101,1]]", 2);
        OrderActivity a = orders("send");
        ListView lv = tab(a, R.id.tv_send);
        row(lv, paid).findViewById(R.id.tv_left_btn).performClick();
        ApplyRefundActivity r = open(ApplyRefundActivity.class);
        GridView grid = r.findViewById(R.id.gv_list);
        pick(r, grid, nine);
        assertEquals(9, grid.getAdapter().getCount()); // no add cell
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        expectToast("最多可选择9张图片！");
        assertEquals(-1, shadowOf(r).getNextStartedActivityForResult().requestCode); // the refund screen's own start; no picker
        // Deleting the first picture shifts the rest up, so nine[1] comes first, and eight
        // pictures plus the add cell make 9 cells.
        grid.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(nine[1].getPath(), grid.getAdapter().getItem(0));
        assertEquals(9, grid.getAdapter().getCount()); // eight and the add cell

        // In a review the cap is counted per item.
        String received = order("[[101,1],[301,1]]", 4);
        lv = tab(a, R.id.tv_finish);
        row(lv, received).findViewById(R.id.tv_right_btn).performClick();
        EvaluateOrderActivity e = open(EvaluateOrderActivity.class);
        RecyclerView items = e.findViewById(R.id.lv_comments);
        pick(e, (GridView) items.getChildAt(0).findViewById(R.id.gv_list), nine);
        // The second row must be laid out before its view holder can be found.
        items.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        GridView second = items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.gv_list);
        pick(e, second, nine[0]);
        // One picture plus the add cell: the first item's nine pictures do not count against the
        // second.
        assertEquals(2, second.getAdapter().getCount());
        items.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        GridView first = items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gv_list);
        first.performItemClick(first.getChildAt(0), 0, 0);
        // The first item is still at its cap.
        expectToast("最多可选择9张图片！");
    }

    @Test
    public void serverRefusalsAreShownAndNoLogisticsYetIsSaid() throws Exception {
        String paid = order("[[101,1]]", 2);
        OrderActivity a = orders("send");
        ListView lv = tab(a, R.id.tv_send);
        row(lv, paid).findViewById(R.id.tv_align_left_btn).performClick(); // hidden logistics button
        // A paid order has not shipped yet, so the logistics query finds nothing and says so.
        expectToast("查询无结果，请隔段时间再查");

        // The order ships while the refund form is open: the server's refusal is shown.
        row(lv, paid).findViewById(R.id.tv_left_btn).performClick();
        ApplyRefundActivity r = open(ApplyRefundActivity.class);
        tap(r, R.id.tv_apply_reson);
        popupView().findViewById(R.id.rb_no_buy).performClick();
        popupView().findViewById(R.id.tv_confirm_reason).performClick();
        settle();
        tap(r, R.id.brn_confirm);
        // The refusal comes from the server; the form stays open, and the order stays shipped at
        // status 3.
        expectToast("只有待发货的订单可以申请退款");
        assertFalse(r.isFinishing());
        assertEquals(3, order(paid).get("status").getAsInt());
    }

    @Test
    public void refundAndReturnLeaveOutAPictureThatIsGone() throws Exception {
        String paid = order("[[103,1]]", 2);
        OrderActivity a = orders("send");
        ListView lv = tab(a, R.id.tv_send);
        row(lv, paid).findViewById(R.id.tv_left_btn).performClick(); // 申请退款, hidden
        ApplyRefundActivity r = open(ApplyRefundActivity.class);
        tap(r, R.id.tv_apply_reson);
        popupView().findViewById(R.id.tv_confirm_reason).performClick();
        File gone = picture(46);
        pick(r, (GridView) r.findViewById(R.id.gv_list), picture(45), gone);
        // The file is removed after picking but before submitting, so only the remaining picture
        // is uploaded.
        assertTrue(gone.delete());
        tap(r, R.id.brn_confirm);
        expectToast("提交成功！");
        assertEquals(1, api("GET", "shop/orders/status/refund", "orderId", paid).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("imgs").size());

        String shipped = order("[[102,1]]", 3);
        lv = tab(a, R.id.tv_receive);
        row(lv, shipped).findViewById(R.id.tv_left_btn).performClick(); // 申请退货, hidden
        ApplyRefundGoodActivity g = open(ApplyRefundGoodActivity.class);
        tap(g, R.id.tv_apply_reson);
        popupView().findViewById(R.id.tv_confirm_reason).performClick();
        // The same width gives the same path, p46.png, which is recreated after the earlier
        // delete; this time the missing file comes first.
        gone = picture(46);
        pick(g, (GridView) g.findViewById(R.id.gv_list), gone, picture(45));
        assertTrue(gone.delete());
        tap(g, R.id.brn_confirm);
        expectToast("提交成功！");
        assertEquals(1, api("GET", "shop/orders/status/refund", "orderId", shipped).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("imgs").size());
        settle(); // both are paid back
    }

    @Test
    public void refundDetailOfAnOrderWithoutRefundSaysSo() throws Exception {
        String unpaid = order("[[601,1]]", 0);
        OrderActivity a = orders("pay");
        ListView lv = tab(a, R.id.tv_pay);
        row(lv, unpaid).findViewById(R.id.tv_right_btn).performClick();
        // The intent meant for the order detail opens the refund detail of an unpaid order.
        start(BackDetailActivity.class, started(OrderDetailActivity.class));
        expectToast("暂无退款信息");
    }

    @Test
    public void orderAwaitingPaymentWithStatusOnePaysAndCancels() throws Exception {
        String unpaid = order("[[601,1]]", 0);
        OrderActivity a = orders("pay");
        ListView lv = tab(a, R.id.tv_pay);
        row(lv, unpaid).findViewById(R.id.tv_right_btn).performClick();
        Intent intent = started(OrderDetailActivity.class);
        // Status 1 is shown as awaiting payment too; the server takes a payment or a cancel at 0 or 1.
        ReflectionHelpers.setField(intent.getBundleExtra("bundle").getSerializable("order"), "status", 1);
        OrderDetailActivity d = start(OrderDetailActivity.class, intent);
        assertTrue(texts(d), texts(d).contains("待付款"));
        tap(d, R.id.tv_right_btn);
        assertTrue(popupView().findViewById(R.id.password) != null); // the pay password
        // The pay popup is closed so that the next popup is the one with the cancel reasons.
        popup().dismiss();
        tap(d, R.id.tv_left_btn);
        popupView().findViewById(R.id.tv_confirm_reason).performClick();
        expectToast("取消订单成功！");
        // The server accepts the cancel and stores status 5.
        assertEquals(5, order(unpaid).get("status").getAsInt());
    }

    @Test
    public void cartEventReloadsTheListWithoutDoubles() throws Exception {
        order("[[601,1]]", 0);
        OrderActivity a = orders("pay");
        ListView lv = tab(a, R.id.tv_pay);
        int rows = lv.getAdapter().getCount();
        // The event makes the open order screen load its list again.
        EventBus.getDefault().post(new CarEvent());
        // Once no OkHttp call is running and the looper is idle, the reload's result is on screen.
        // The count stays the same, so the rows were replaced, not appended.
        await(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rows, lv.getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "h380dp") // a short screen, so that review rows go out of sight
    public void reviewRowReusedForAnotherItemShowsAndKeepsItsOwnText() throws Exception {
        // There are three items, so on the short screen a row leaves sight when scrolled.
        String received = order("[[101,1],[102,1],[301,1]]", 4);
        OrderActivity a = orders("finish");
        ListView lv = tab(a, R.id.tv_finish);
        row(lv, received).findViewById(R.id.tv_right_btn).performClick();
        EvaluateOrderActivity e = open(EvaluateOrderActivity.class);
        RecyclerView items = e.findViewById(R.id.lv_comments);
        items.setItemViewCacheSize(0); // a row out of sight is free at once for another item, as in a longer list
        View first = items.getChildAt(0);
        ((EditText) first.findViewById(R.id.edt_content)).setText("尺码正好");
        // Twenty scrolls of 100 px move the first row out of sight, so its view is taken for the
        // third item.
        for (int i = 0; i < 20; i++) {
            items.scrollBy(0, 100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View third = items.findViewHolderForAdapterPosition(2).itemView;
        assertTrue("the first row's view now shows the third item", third == first);
        // The reused view shows the third item's own empty text, not the first item's text.
        assertEquals("", ((EditText) third.findViewById(R.id.edt_content)).getText().toString());
        ((EditText) third.findViewById(R.id.edt_content)).setText("杯盖很紧");
        tap(e, R.id.tv_submit_evaluate);
        expectToast("发表成功！");
        String shirts = api("GET", "shop/goodscomments", "productId", "1").getAsJsonObject("data").getAsJsonArray("list").toString();
        String cups = api("GET", "shop/goodscomments", "productId", "3").getAsJsonObject("data").getAsJsonArray("list").toString();
        // Each text reaches its own item's product: the first text goes only to product 1, and the
        // third goes to product 3.
        assertTrue(shirts, shirts.contains("尺码正好") && !shirts.contains("杯盖很紧"));
        assertTrue(cups, cups.contains("杯盖很紧"));
    }
}
