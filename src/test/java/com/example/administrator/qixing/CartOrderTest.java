/*
 * Drives the cart tab, the confirm-order screen, the order detail screen and the WeChat pay result
 * screen through taps, then checks both what the screens show and what the server holds. Each test
 * logs in, arranges the server's state over HTTP with the private helpers (cart, addresses, order,
 * loginWithPayPassword), and only then builds the screens, so each screen loads that state with
 * its first requests. Screens the app starts are taken up with started or follow in the order they
 * were started, and results are handed back with receiveResult. Reads of the member, the cart and
 * the orders go through the same helpers and must answer code 200.
 */
package com.example.administrator.qixing;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.qixing.activity.AddressManagerActivity;
import com.example.administrator.qixing.activity.ChangePayPasswordActivity;
import com.example.administrator.qixing.activity.ConfirmOrderActivity;
import com.example.administrator.qixing.activity.OrderActivity;
import com.example.administrator.qixing.activity.OrderDetailActivity;
import com.example.administrator.qixing.activity.ShopDataDetailActivity;
import com.example.administrator.qixing.bean.OrderBean;
import com.example.administrator.qixing.bean.OrderIntentBean;
import com.example.administrator.qixing.bean.UserInfoBean;
import com.example.administrator.qixing.event.OrderEvent;
import com.example.administrator.qixing.fragment.CarFragment;
import com.example.administrator.qixing.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cart tab, confirm order, and paying an order (balance, WeChat, Alipay). */
public class CartOrderTest extends AppTestCase {

    /**
     * Two members' phones and a six-digit pay password; the balance payment test expects FRIEND to
     * have no pay password yet.
     */
    private static final String ME = "13800000001", FRIEND = "13800000002", PAY = "246810";

    // ------------------------------------------------------------------ what a user does

    @Test
    public void cartTabTicksRowsSavesQuantityOpensGoodsAndSettles() throws Exception {
        login(ME, "123456");
        // The cart lists the newest first, so row 0 is sku 301 and row 1 is sku 101 with quantity
        // 2.
        cart("101", "2", "301", "1");
        MainActivity main = openCart(2);
        ListView lv = main.findViewById(R.id.lv_car_list);
        // Nothing is ticked yet, so the total starts at 0.00.
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("商品：2", "不锈钢保温杯", "纯棉圆领T恤", "红色 M", "合计：0.00")));

        // Ticking row 0 (sku 301 at 79.00) makes the total 79.00.
        tap(lv.getChildAt(0).findViewById(R.id.cb_check));
        assertTrue(visibleTexts(main).contains("合计：79.00"));
        // Ticking row 1 adds 2 x 59.00 for sku 101: 79.00 + 118.00 = 197.00, and with every row
        // ticked the select-all box turns on too.
        tap(lv.getChildAt(1).findViewById(R.id.cb_check));
        assertTrue(visibleTexts(main).contains("合计：197.00"));
        assertTrue(((CheckBox) main.findViewById(R.id.cb_all_check)).isChecked());

        tap(lv.getChildAt(1).findViewById(R.id.tv_add)); // saved to the server, then reloaded
        // Awaited because the new total appears only after the reload: 79.00 + 3 x 59.00 = 256.00.
        await(() -> visibleTexts(main).contains("合计：256.00"));
        assertEquals(3, cartRow("101").get("quantity").getAsInt());
        assertEquals("3", ((TextView) lv.getChildAt(1).findViewById(R.id.tv_number)).getText().toString());

        // Tapping the row body opens the goods screen with that row's product as the productId
        // extra.
        tap(lv.getChildAt(1).findViewById(R.id.ll_intent));
        assertEquals("1", started(ShopDataDetailActivity.class).getStringExtra("productId"));

        tap(main.findViewById(R.id.cb_all_check)); // unticks all
        assertTrue(visibleTexts(main).contains("合计：0"));
        // Only sku 101, now at quantity 3, is ticked before settling.
        tap(lv.getChildAt(1).findViewById(R.id.cb_check));
        tap(main.findViewById(R.id.tv_delete_pay));
        Intent confirm = started(ConfirmOrderActivity.class);
        // The confirm screen gets isDelete -1 and a serializable list of OrderIntentBean, one per
        // ticked row.
        assertEquals(-1, confirm.getIntExtra("isDelete", 0));
        List<OrderIntentBean> beans = (List<OrderIntentBean>) confirm.getSerializableExtra("bean");
        assertEquals(1, beans.size());
        assertEquals(101, beans.get(0).getId());
        assertEquals("3", beans.get(0).getNumber());
        // Each bean carries the cart row's id as its order id, the sku as its id and the quantity
        // as a string.
        assertEquals(cartRow("101").get("id").getAsInt(), beans.get(0).getOrderId());
    }

    /**
     * Orders a full cart with two addresses on file, trying the gift discount and the other
     * address before confirming.
     */
    @Test
    public void confirmOrderShowsAddressGoodsAndDiscountThenOrdersAndEmptiesTheCart() throws Exception {
        loginWithPayPassword(ME);
        addresses("张三", "李四");
        cart("101", "2", "301", "1");
        MainActivity main = openCart(2);
        ActivityController<ConfirmOrderActivity> c = settleAll(main);
        ConfirmOrderActivity co = c.get();
        // The first address named is the default and shows with its detail numbered 1; the total
        // is 197.00 as in the first test.
        assertTrue(visibleTexts(co).containsAll(Arrays.asList("张三", "广东省广州市天河区体育西路1号", "不锈钢保温杯", "纯棉圆领T恤", "x2", "197.00")));

        tap(co.findViewById(R.id.ll_daijinquan)); // gift 50 of at most 118 / 2
        // The cap is 118 / 2 = 59, so the whole 50 comes off: 197.00 - 50.00 = 147.00.
        assertTrue(visibleTexts(co).containsAll(Arrays.asList("积分：50.00", "147.00")));
        // A second tap turns the gift off and the total goes back to 197.00.
        tap(co.findViewById(R.id.ll_daijinquan));
        assertTrue(visibleTexts(co).contains("197.00"));

        tap(co.findViewById(R.id.ll_has_address));
        Intent pick = started(AddressManagerActivity.class);
        // The address list is opened with result -1; pickAddress then picks a row and hands the
        // result back to this screen.
        assertEquals(-1, pick.getIntExtra("result", 0));
        pickAddress(co, pick, "李四");
        assertTrue(visibleTexts(co).contains("李四"));

        tap(co.findViewById(R.id.btn_confirm_order));
        // The pay password popup shows once the order call has come back, so the order can be read
        // from the server after it.
        await(() -> popup() != null && popup().isShowing());
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals("李四", order.get("receiverName").getAsString());
        // The full 197.00 is recorded because the gift was turned off again.
        assertEquals("197.00", order.get("payment").getAsString());
        assertEquals(0, order.get("status").getAsInt());
        assertEquals(2, order.getAsJsonArray("items").size());
        // The ordered rows leave the cart, and the cart tab shows it.
        await(() -> main.findViewById(R.id.rl_none_data).getVisibility() == View.VISIBLE);
        // The server's cart is empty as well as the screen's.
        assertEquals(0, get("shop/memberscart?limit=-1").getAsJsonArray().size());
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("商品：0", "合计：0.00")));
        // The empty cart covers the old rows: touches on it reach none of them.
        View old = ((ListView) main.findViewById(R.id.lv_car_list)).getChildAt(0);
        // Toasts are cleared first, so any toast found after the touches, such as the quantity
        // refusal, came from them.
        ShadowToast.reset();
        for (int id : new int[] {R.id.tv_reduction, R.id.tv_add, R.id.cb_check}) {
            int[] at = new int[2];
            old.findViewById(id).getLocationInWindow(at);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // A down and an up two pixels inside each button's corner make a tap routed by the
                // window, not a performClick on the view.
                main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 2, at[1] + 2, 0));
            }
            // Moving the clock more than a second keeps ClickUtil from dropping the next touch as
            // too quick.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_none_data).getVisibility());
        // No toast at all means none of the three buttons acted.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Pays by balance, first setting the pay password from the confirm screen, then checks the
     * order list and the balance left.
     */
    @Test
    public void payingByBalanceFirstSetsThePayPasswordThenTheOrderAwaitsShipping() throws Exception {
        login(FRIEND, "123456");
        addresses("王五");
        cart("301", "1", "601", "1");
        ActivityController<ConfirmOrderActivity> c = settleAll(openCart(2));
        ConfirmOrderActivity co = c.get();

        // With no pay password, the confirm tap shows this toast at once and opens the screen that
        // sets one.
        assertEquals("请先设置支付密码！", tap(co.findViewById(R.id.btn_confirm_order)));
        ChangePayPasswordActivity set = next(ChangePayPasswordActivity.class);
        tap(set.findViewById(R.id.et_send_message));
        // The server holds the SMS code only once the app's request is answered, hence the wait.
        await(() -> server.smsCode(FRIEND) != null);
        type(set, R.id.et_old_password, PAY);
        type(set, R.id.et_new_password, PAY);
        // The SMS code goes into the field with id et_confirm_password, while the old and new
        // password fields both take PAY.
        type(set, R.id.et_confirm_password, server.smsCode(FRIEND));
        tap(set.findViewById(R.id.tv_confim));
        await(set::isFinishing);

        c.pause().resume(); // back on the confirm screen, which reloads the member
        // The member is read from the screen's private userInfoBean, which changes only when the
        // reload's answer arrives.
        await(() -> userInfo(co).getData().getTradePasswordSet() == 1);
        tap(co.findViewById(R.id.btn_confirm_order));
        await(() -> popup() != null && popup().isShowing());
        // The order is on the server once the popup shows, so its id can be read before paying.
        String orderId = orders().get(0).getAsJsonObject().get("orderId").getAsString();
        TextView password = popup().getContentView().findViewById(R.id.password);
        View pay = popup().getContentView().findViewById(R.id.tv_confim_password);
        // Five digits are refused on the screen with an immediate toast, before any request.
        password.setText("24681");
        assertEquals("请输入支付密码！", tap(pay));
        password.setText("111111");
        tap(pay);
        // A wrong six-digit password is sent to the server, and its refusal arrives only with the
        // answer, hence the wait.
        expectToast("支付密码错误");
        password.setText(PAY);
        tap(pay);
        await(co::isFinishing);
        // The success toast is read after the confirm screen finishes.
        assertEquals("支付成功！", toast());
        Intent list = started(OrderActivity.class);
        assertEquals("send", list.getStringExtra("type"));

        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class, list).setup().get();
        ListView lv = orders.findViewById(R.id.lv_list);
        // One row only: this order is the only one awaiting shipping.
        await(() -> lv.getChildCount() == 1);
        assertTrue(visibleTexts(lv).containsAll(Arrays.asList("订单号：" + orderId, "待发货")));
        assertEquals("32.00", member().get("balance").getAsString());
    }

    /** The pay-type rows exist but the screen keeps them hidden (GONE) in every status. */
    @Test
    public void wechatAndAlipayHandOverTheServersPayloadAndTheOrderStaysUnpaid() throws Exception {
        login(ME, "123456");
        addresses("张三");
        // Places an order over HTTP for one each of sku 101 and sku 301, to the member's first
        // address.
        String orderId = order("[[101,1],[301,1]]");
        OrderDetailActivity detail = orderDetail(orderId);
        // Hidden as it is, each pay-type row still takes performClick, which is how a way to pay
        // is chosen here.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_pay_type).getVisibility());
        tap(detail.findViewById(R.id.ll_wechat_pay));
        tap(detail.findViewById(R.id.tv_right_btn)); // the request goes to the SDK, which has no WeChat here
        await(detail::isFinishing);
        // The server records payType 3 after the WeChat attempt.
        assertEquals("3", orders().get(0).getAsJsonObject().get("payType").getAsString());

        OrderDetailActivity again = orderDetail(orderId);
        tap(again.findViewById(R.id.ll_ali_pay));
        // The Alipay SDK refuses a call within 3 s (of its clock) of the last as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        tap(again.findViewById(R.id.tv_right_btn));
        // Waits for the app's own alert dialog, told from other dialogs by its alert_msg view.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("支付失败！", ((TextView) dialog.findViewById(R.id.alert_msg)).getText().toString());
        // The dialog's positive button closes the detail screen.
        dialog.findViewById(R.id.alert_btn_pos).performClick();
        assertTrue(again.isFinishing());
        JsonObject order = orders().get(0).getAsJsonObject();
        assertEquals("4", order.get("payType").getAsString());
        // Alipay leaves payType 4 recorded, while the status stays 0.
        assertEquals(0, order.get("status").getAsInt());
    }

    /**
     * Builds the result screen once per WeChat error code and checks its text, its finish on
     * confirm and the order list it opens.
     */
    @Test
    public void wechatPayResultScreenShowsSuccessFailureAndCancel() throws Exception {
        String[] shown = {"恭喜您已支付成功!", "支付失败!", "支付取消!"};
        // Codes 0, -1 and -2 pair in order with the three texts above.
        int[] codes = {0, -1, -2};
        for (int i = 0; i < codes.length; i++) {
            ActivityController<WXPayEntryActivity> c = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer(codes[i])).setup();
            assertTrue(visibleTexts(c.get()).contains(shown[i]));
            tap(c.get().findViewById(R.id.tv_confirm));
            assertTrue(c.get().isFinishing());
            // The screen is destroyed before the order list is looked for, since the screen opens
            // that list as it is left.
            c.destroy();
            assertEquals("send", started(OrderActivity.class).getStringExtra("type"));
        }
    }

    /**
     * Counts OrderEvents delivered to this test object; only the turned-screen test registers it,
     * on a default bus AppTestCase clears before each test.
     */
    private int orderEvents;

    @Subscribe
    public void onEvent(OrderEvent event) {
        orderEvents++;
    }

    @Test
    public void wechatPayResultScreenTurnedKeepsItsAnswerAndOpensTheOrdersOnlyWhenLeft() throws Exception {
        EventBus.getDefault().register(this);
        ActivityController<WXPayEntryActivity> c = Robolectric.buildActivity(WXPayEntryActivity.class, wechatAnswer(0)).setup();
        c.recreate(); // the device is turned
        assertTrue(visibleTexts(c.get()).contains("恭喜您已支付成功!"));
        // Turning the screen starts nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Exactly one OrderEvent has arrived over both creations of the screen.
        assertEquals(1, orderEvents);
        tap(c.get().findViewById(R.id.tv_confirm));
        c.destroy();
        assertEquals("send", started(OrderActivity.class).getStringExtra("type"));
        // Nothing else was started: the order list opens once, not once per creation.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ rules and refusals

    @Test
    public void cartRefusesEmptySelectionsAndQuantityZeroAndDeletesTickedRows() throws Exception {
        login(ME, "123456");
        cart("101", "1", "301", "1");
        MainActivity main = openCart(2);
        ListView lv = main.findViewById(R.id.lv_car_list);
        // With no row ticked, settling is refused with a toast.
        assertEquals("至少选择一项！", tap(main.findViewById(R.id.tv_delete_pay)));
        // Row 0 is sku 301 (added last) at quantity 1, so the minus would make 0 and is refused
        // with a toast.
        tap(lv.getChildAt(0).findViewById(R.id.tv_reduction)); // 1 -> 0
        expectToast("数量不能少于1");
        await(() -> !cartCallbackRunning()); // the refused change's worker goes back to its pool
        // The server's quantity stays 1.
        assertEquals(1, cartRow("301").get("quantity").getAsInt());

        // The editor tap switches the bottom button to delete mode and hides the money row.
        tap(main.findViewById(R.id.tv_editor));
        assertEquals("删除", ((TextView) main.findViewById(R.id.tv_delete_pay)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_money).getVisibility());
        assertEquals("请选择需要删除的商品！", tap(main.findViewById(R.id.tv_delete_pay)));
        // Ticking row 0 selects sku 301, the only row deleted.
        tap(lv.getChildAt(0).findViewById(R.id.cb_check));
        tap(main.findViewById(R.id.tv_delete_pay));
        expectToast("删除成功！");
        // Waits for the reloaded list to hold the one row left.
        await(() -> lv.getAdapter().getCount() == 1);
        assertEquals("结算", ((TextView) main.findViewById(R.id.tv_delete_pay)).getText().toString());
        JsonArray left = get("shop/memberscart?limit=-1").getAsJsonArray();
        assertEquals(1, left.size());
        // The row left is sku 101.
        assertEquals(101, left.get(0).getAsJsonObject().get("skuId").getAsInt());
    }

    @Test
    public void scrolledRowsKeepTheirTicksAndSelectAllTotalsTheCart() throws Exception {
        login(ME, "123456");
        // Seven skus, one each; newest first, so 301 is at position 0 and 401 at position 1.
        cart("101", "1", "102", "1", "103", "1", "201", "1", "202", "1", "401", "1", "301", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.ll_teach));
        ListView lv = main.findViewById(R.id.lv_car_list);
        await(() -> lv.getAdapter() != null && lv.getChildCount() > 0);
        // Fewer child views than rows, so scrolling reuses row views for other rows.
        assertTrue(lv.getChildCount() < 7); // more rows than the list shows
        View first = lv.getChildAt(0);
        tap(first.findViewById(R.id.cb_check)); // 301 at 79.00
        assertTrue(visibleTexts(main).contains("合计：79.00"));
        // Scrolling one row height plus the divider moves row 0 off the top, freeing its view for
        // a row further down.
        lv.scrollListBy(first.getHeight() + lv.getDividerHeight()); // its view comes back lower down for an unticked row
        shadowOf(Looper.getMainLooper()).idle();
        // The total is unchanged: the tick stays with the row, not with the reused view.
        assertTrue(visibleTexts(main).contains("合计：79.00"));
        tap(main.findViewById(R.id.cb_all_check));
        // Select-all ticks every row, shown or not, for 1153.00.
        assertTrue(visibleTexts(main).contains("合计：1153.00"));
        tap(main.findViewById(R.id.cb_all_check));
        assertTrue(visibleTexts(main).contains("合计：0"));
        tap(main.findViewById(R.id.cb_all_check));
        // Position 1 is sku 401; its child index subtracts the first visible position since the
        // list is scrolled: 1153.00 - 359.00 = 794.00.
        tap(lv.getChildAt(1 - lv.getFirstVisiblePosition()).findViewById(R.id.cb_check)); // unticks 401 at 359.00 alone
        assertTrue(visibleTexts(main).contains("合计：794.00"));
    }

    @Test
    public void selectAllOnAnEmptyCartTicksNothing() throws Exception {
        login(ME, "123456");
        // With no pairs the helper only empties the cart.
        cart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.ll_teach));
        await(() -> main.findViewById(R.id.rl_none_data).getVisibility() == View.VISIBLE);
        // Select-all on no rows leaves the count at 0 and the total at 0.00, and settling is still
        // refused.
        tap(main.findViewById(R.id.cb_all_check));
        assertTrue(visibleTexts(main).containsAll(Arrays.asList("商品：0", "合计：0.00")));
        assertEquals("至少选择一项！", tap(main.findViewById(R.id.tv_delete_pay)));
    }

    @Test
    public void confirmScreenTotalsDecimalPricesExactlyAndWaitsForTheMember() throws Exception {
        login(ME, "123456");
        // One bean priced 19.90 with quantity 3, so the total must read 59.70.
        ArrayList<OrderIntentBean> beans = new ArrayList<>(Arrays.asList(new OrderIntentBean(101, "", "红色 M", "纯棉圆领T恤", "19.90", "3", 1, 2)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class).putExtra("bean", beans);
        // An unusable token makes the server refuse the member and address calls, so the screen
        // never gets a member.
        session().edit().putString("headers", "expired").commit(); // the member and addresses are refused
        ConfirmOrderActivity co = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        expectToast("请先登录");
        // Goods and total come from the intent alone, without the member.
        assertTrue(visibleTexts(co).containsAll(Arrays.asList("19.90", "x3", "合计：59.70")));
        tap(co.findViewById(R.id.ll_daijinquan));
        // Without a member the discount amount stays hidden after the gift tap.
        assertEquals(View.GONE, co.findViewById(R.id.tv_youhuijine).getVisibility());
        tap(co.findViewById(R.id.tv_no_address));
        // An address is handed back directly with result code 8888, the code pickAddress sees the
        // list return with, so only the missing member remains.
        shadowOf(co).receiveResult(started(AddressManagerActivity.class), 8888, new Intent().putExtra("id", 1).putExtra("name", "张三"));
        // With no member loaded, the confirm tap shows no toast and the screen stays open.
        assertEquals(null, tap(co.findViewById(R.id.btn_confirm_order)));
        assertFalse(co.isFinishing());
    }

    @Test
    public void noAddressIsRefusedAndDiscountsAreCappedUpToAFreeOrder() throws Exception {
        loginWithPayPassword(ME);
        // With no names the helper removes every address.
        addresses();
        cart("101", "1");
        ConfirmOrderActivity co = settleAll(openCart(1)).get();
        assertEquals(View.VISIBLE, co.findViewById(R.id.tv_no_address).getVisibility());
        // With no address the no-address view shows and confirming is refused with a toast.
        assertEquals("请先选择收货地址！", tap(co.findViewById(R.id.btn_confirm_order)));

        // The address is added on the server after the screen has loaded, then picked through the
        // list.
        addresses("赵六");
        tap(co.findViewById(R.id.tv_no_address));
        pickAddress(co, started(AddressManagerActivity.class), "赵六");
        tap(co.findViewById(R.id.ll_daijinquan)); // gift 50 is capped at half of 59
        // One sku 101 at 59.00 caps the gift at 59 / 2 = 29.50, leaving 59.00 - 29.50 = 29.50 to
        // pay.
        assertTrue(visibleTexts(co).containsAll(Arrays.asList("积分：29.50", "29.50")));
        tap(co.findViewById(R.id.rl_jieyujifen)); // points 80 are capped at 59
        // The discount shown grows to the full 59.00 and nothing is left to pay.
        assertTrue(visibleTexts(co).containsAll(Arrays.asList("积分：59.00", "0.00")));
        // The member is read before confirming so points and balance can be compared after.
        JsonObject before = member();
        tap(co.findViewById(R.id.btn_confirm_order)); // nothing left to pay: no password asked
        await(co::isFinishing);
        assertEquals("支付成功！", toast());
        assertEquals("send", started(OrderActivity.class).getStringExtra("type"));
        JsonObject order = orders().get(0).getAsJsonObject();
        // The order is recorded with status 2 and a payment of 0.00.
        assertEquals(2, order.get("status").getAsInt());
        assertEquals("0.00", order.get("payment").getAsString());
        JsonObject after = member();
        // Exactly 59 points are used and the balance is untouched.
        assertEquals(before.get("points").getAsBigDecimal().subtract(new BigDecimal(59)), after.get("points").getAsBigDecimal());
        assertEquals(before.get("balance").getAsString(), after.get("balance").getAsString());
    }

    @Test
    public void orderDetailBalancePayShowsTheServersRefusalWhenBalanceIsShort() throws Exception {
        loginWithPayPassword(ME);
        addresses("张三");
        String orderId = order("[[401,3]]"); // 1077.00, more than the balance
        OrderDetailActivity detail = orderDetail(orderId);
        // On the unpaid order the right button opens the pay password popup.
        tap(detail.findViewById(R.id.tv_right_btn));
        await(() -> popup() != null && popup().isShowing());
        ((TextView) popup().getContentView().findViewById(R.id.password)).setText(PAY);
        tap(popup().getContentView().findViewById(R.id.tv_confim_password));
        // The server refuses the payment, and the toast comes only with its answer.
        expectToast("余额不足");
        assertFalse(detail.isFinishing());
        // The screen stays open and the order stays at status 0.
        assertEquals(0, orders().get(0).getAsJsonObject().get("status").getAsInt());
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity openCart(int rows) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping ll_teach brings up the cart tab.
        tap(main.findViewById(R.id.ll_teach));
        ListView lv = main.findViewById(R.id.lv_car_list);
        // Waits for the exact number of row views, so every row has been laid out before the test
        // taps them.
        await(() -> lv.getAdapter() != null && lv.getChildCount() == rows);
        return main;
    }

    /** Ticks every cart row and settles; the confirm screen is back once its requests have. */
    private static ActivityController<ConfirmOrderActivity> settleAll(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.cb_all_check));
        tap(main.findViewById(R.id.tv_delete_pay));
        ActivityController<ConfirmOrderActivity> c = follow(ConfirmOrderActivity.class);
        TextView total = c.get().findViewById(R.id.tv_all_order_money);
        // Both the total and the member must be in before confirming, as the expired-token test
        // shows the tap doing nothing without the member.
        await(() -> total.getText().length() > 0 && userInfo(c.get()) != null);
        return c;
    }

    private static UserInfoBean userInfo(ConfirmOrderActivity co) throws Exception {
        // Reads the screen's private member by reflection; it is null until the member request is
        // answered.
        Field f = ConfirmOrderActivity.class.getDeclaredField("userInfoBean");
        f.setAccessible(true);
        return (UserInfoBean) f.get(co);
    }

    /** Picks an address on the address list opened from the confirm screen and returns with it. */
    private static void pickAddress(ConfirmOrderActivity co, Intent pick, String name) throws Exception {
        // Opens the address list with the very intent the confirm screen started it with.
        AddressManagerActivity am = Robolectric.buildActivity(AddressManagerActivity.class, pick).setup().get();
        ListView lv = am.findViewById(R.id.lv_list);
        await(() -> lv.getChildCount() > 0);
        for (int i = 0; i < lv.getChildCount(); i++) {
            // Taps each row whose visible texts contain the name.
            if (visibleTexts(lv.getChildAt(i)).contains(name)) {
                tapItem(lv, i);
            }
        }
        assertTrue(am.isFinishing());
        assertEquals(8888, shadowOf(am).getResultCode());
        // The list finished with result code 8888, and its result intent is delivered to the
        // confirm screen along with the request intent.
        shadowOf(co).receiveResult(pick, 8888, shadowOf(am).getResultIntent());
    }

    /** Whether a thread is still inside one of the cart tab's callbacks, as a worker that never returns is. */
    private static boolean cartCallbackRunning() {
        // Scans every live thread's stack for a frame of a class nested in CarFragment, whose
        // names start with CarFragment$.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(CarFragment.class.getName() + "$")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The order detail screen as the order list opens it (extra bundle/order). */
    private static OrderDetailActivity orderDetail(String orderId) throws Exception {
        // Searches the member's orders for the id and hands its JSON, turned into
        // OrderBean.DataBean, to the detail screen in a bundle.
        for (JsonElement e : orders()) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", new Gson().fromJson(e, OrderBean.DataBean.class));
                Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("bundle", bundle);
                return Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
            }
        }
        // An id not among the orders fails the test with that id.
        throw new AssertionError(orderId);
    }

    /** The intent the WeChat app sends back after a payment, made with the SDK's own channel. */
    private static Intent wechatAnswer(int errCode) throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The PayResp with the chosen code is written into a bundle by the SDK's own method.
        resp.toBundle(bundle);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // MMessageActV2.send starts WXPayEntryActivity in this app's package and must report true.
        assertTrue(MMessageActV2.send(app, args));
        // The WeChat app also adds its token, by which the SDK knows the intent came from it.
        return started(WXPayEntryActivity.class).putExtra("wx_token_key", "com.tencent.mm.openapi.token");
    }

    // Arranging the server's state for the signed-in member, over HTTP.

    private static JsonElement get(String path) throws Exception {
        // ok() fails the test on any code other than 200 and returns the data.
        return ok(api("GET", path));
    }

    private static JsonObject member() throws Exception {
        return get("shop/members").getAsJsonObject();
    }

    private static JsonArray orders() throws Exception {
        return get("shop/order?limit=-1").getAsJsonArray();
    }

    private static JsonObject cartRow(String skuId) throws Exception {
        for (JsonElement e : get("shop/memberscart?limit=-1").getAsJsonArray()) {
            // Finds the cart row by its sku; a missing sku fails the test with that sku.
            if (e.getAsJsonObject().get("skuId").getAsString().equals(skuId)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(skuId);
    }

    /** Empties the cart, then adds sku/quantity pairs in order (the cart lists the newest first). */
    private static void cart(String... skuQty) throws Exception {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : get("shop/memberscart?limit=-1").getAsJsonArray()) {
            ids.add(e.getAsJsonObject().get("id").getAsString());
        }
        if (!ids.isEmpty()) {
            // All old rows go in one call, skipped when the cart is already empty.
            ok(api("POST", "shop/memberscart/deletes", "ids", String.join(",", ids)));
        }
        for (int i = 0; i < skuQty.length; i += 2) {
            // Pairs are added one by one in order, so the last pair becomes the first row.
            ok(api("POST", "shop/memberscart", "skuId", skuQty[i], "quantity", skuQty[i + 1]));
        }
    }

    /** Replaces the member's addresses; the first one named is the default. */
    private static void addresses(String... names) throws Exception {
        for (JsonElement e : get("shop/membersaddress?limit=-1").getAsJsonArray()) {
            // Each old address is deleted by its id.
            ok(api("DELETE", "shop/membersaddress/" + e.getAsJsonObject().get("id").getAsString()));
        }
        for (int i = 0; i < names.length; i++) {
            // The first name is the default, and detail lines are numbered from 1, as the confirm
            // screen's address check expects.
            ok(api("POST", "shop/membersaddress", "receiverName", names[i], "receiverPhone", "13900000000",
                    "addrProvinceId", "440000", "addrCityId", "440100", "addrAreaId", "440106",
                    "addrDetail", "体育西路" + (i + 1) + "号", "isDefault", i == 0 ? "1" : "0"));
        }
    }

    private static String order(String skuAndNum) throws Exception {
        // The order goes to the first address the server lists.
        String addressId = get("shop/membersaddress?limit=-1").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
        // The answer's data is the new order's id.
        return ok(api("POST", "shop/orders", "addressId", addressId, "skuAndNum", skuAndNum)).getAsString();
    }

    /** Logs in with a pay password set (set once over HTTP with the SMS code the server sent). */
    private static void loginWithPayPassword(String phone) throws Exception {
        login(phone, "123456");
        // The pay password is set only when the member has none, followed by a second login;
        // otherwise one login is enough.
        if (member().get("tradePasswordSet").getAsInt() == 0) {
            setPayPassword(phone, PAY);
            login(phone, "123456");
        }
    }
}
