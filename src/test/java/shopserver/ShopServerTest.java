package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The stand-in server's rules, through HTTP, each test on a freshly seeded server. */
public class ShopServerTest {

    /**
     * Referrer for the registration test and the account most tests act on.
     */
    private static final String MEMBER = "13800000001"; // seeded: password 123456, balance 1000.00
    /**
     * Session token that call sends as the authorization header; null sends none.
     */
    private ShopServer server;
    private String token;
    /**
     * Authorization header of the latest reply, overwritten by every call; login copies it into
     * token.
     */
    private String lastAuthHeader;

    @Before
    public void setUp() throws Exception {
        // A new server for each test gives every test freshly seeded data, and call builds its
        // URLs from server.port() rather than a fixed port.
        server = ShopServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * kv holds alternating names and values and must have even length, or kv[i + 1] throws. For
     * example, call("GET", "shop/order", "limit", "-1") requests /shop/order?limit=-1 with no
     * body.
     */
    private JsonObject call(String method, String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(kv[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        // GET and DELETE carry the form in the query string, and any other method sends it as a
        // url-encoded body.
        boolean query = method.equals("GET") || method.equals("DELETE");
        URL url = new URL("http://localhost:" + server.port() + "/" + path + (query && kv.length > 0 ? "?" + form : ""));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("authorization", token);
        }
        if (!query) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = c.getOutputStream();
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            out.close();
        }
        // Every reply, refusals included, must come with HTTP 200; the real outcome is in the JSON
        // code field.
        assertEquals(200, c.getResponseCode());
        lastAuthHeader = c.getHeaderField("authorization");
        InputStream in = c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads to end of stream, where read returns -1; with a non-empty buffer it never returns
        // 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            body.write(buf, 0, n);
        }
        // Decoding as UTF-8 lets the Chinese messages compare exactly.
        return new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
    }

    /**
     * A refusal is code 400 with the same message both at top level and under data.msg; the whole
     * reply goes into the failure text.
     */
    private static void assertRefused(JsonObject r, String msg) {
        assertEquals(r.toString(), 400, r.get("code").getAsInt());
        assertEquals(msg, r.get("msg").getAsString());
        assertEquals(msg, r.getAsJsonObject("data").get("msg").getAsString());
    }

    /**
     * Fails unless code is 200, and returns data, which is an object, an array or a string
     * depending on the path.
     */
    private static JsonElement ok(JsonObject r) {
        assertEquals(r.toString(), 200, r.get("code").getAsInt());
        return r.get("data");
    }

    private void login(String phone, String password) throws Exception {
        // Cleared first so the login request goes out without an older session's header.
        token = null;
        ok(call("POST", "shop/login", "phone", phone, "password", password));
        token = lastAuthHeader;
    }

    private String sms(String phone) throws Exception {
        ok(call("POST", "shop/memberssms", "phone", phone));
        // The code is read straight from the in-process server state.
        return server.shop.smsCode(phone);
    }

    private String address() throws Exception {
        // Creates a default address and returns its id for order creation.
        return ok(call("POST", "shop/membersaddress", "receiverName", "张三", "receiverPhone", "13900000000",
                "zipCode", "", "addrProvinceId", "440000", "addrCityId", "440100", "addrAreaId", "440106",
                "addrDetail", "天河路1号", "isDefault", "1")).getAsJsonObject().get("id").getAsString();
    }

    /**
     * Scans the member's whole order list (limit -1) and fails if orderId is absent.
     */
    private JsonObject order(String orderId) throws Exception {
        for (JsonElement e : ok(call("GET", "shop/order", "limit", "-1")).getAsJsonArray()) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    private int stock(String productId, String skuAttrs) throws Exception {
        // Gives the stock of the SKU matching a product's attribute pairs.
        return ok(call("POST", "shop/attrtosku", "productId", productId, "skuAttrs", skuAttrs))
                .getAsJsonObject().get("stock").getAsInt();
    }

    private String createOrder(String addressId, String skuAndNum) throws Exception {
        // skuAndNum is a JSON list of [skuId, count] pairs, and the reply data is the new order
        // id.
        return ok(call("POST", "shop/orders", "addressId", addressId, "skuAndNum", skuAndNum)).getAsString();
    }

    private void setPayPassword(String password) throws Exception {
        // The pay password is set with a fresh SMS code, with the same value in both password
        // fields.
        String code = sms(MEMBER);
        ok(call("POST", "shop/memberssafe", "TradePassword", password, "newTradePassword", password, "code", code));
    }

    @Test
    public void registerNeedsTheSmsCodeSentToThePhone() throws Exception {
        String phone = "13900000009";
        assertRefused(call("POST", "shop/members", "phone", phone, "password", "abc123", "code", "123456",
                "referPhone", MEMBER), "验证码错误");
        String code = sms(phone);
        assertNotNull(code);
        // Adds one modulo 1000000 and pads to six digits, so the result always differs from the
        // real code: 999999 becomes 000000, and 004217 becomes 004218.
        String wrong = String.format("%06d", (Integer.parseInt(code) + 1) % 1000000);
        assertRefused(call("POST", "shop/members", "phone", phone, "password", "abc123", "code", wrong,
                "referPhone", MEMBER), "验证码错误");
        // The right code with an unknown referrer is refused, yet the code stays usable, as the
        // next call succeeds with it.
        assertRefused(call("POST", "shop/members", "phone", phone, "password", "abc123", "code", code,
                "referPhone", "13911112222"), "推荐人不存在");
        JsonObject member = ok(call("POST", "shop/members", "phone", phone, "password", "abc123", "code", code,
                "referPhone", MEMBER)).getAsJsonObject();
        assertEquals(phone, member.get("phone").getAsString());
        assertEquals(0, member.get("tradePasswordSet").getAsInt());
        // the code is used up, and the phone is taken
        assertRefused(call("POST", "shop/members", "phone", phone, "password", "abc123", "code", code,
                "referPhone", MEMBER), "验证码错误");
        login(phone, "abc123");
        JsonArray children = ok(call("GET", "shop/memberschild")).getAsJsonObject().getAsJsonArray("level1");
        assertEquals(0, children.size());
        login(MEMBER, "123456");
        // The referrer now has three level-one children, the new member among them.
        assertEquals(3, ok(call("GET", "shop/memberschild")).getAsJsonObject().getAsJsonArray("level1").size());
    }

    @Test
    public void loginAnswersATokenHeaderThatLaterRequestsNeed() throws Exception {
        // Without a token the refusal is code 401, still inside an HTTP 200 reply, so
        // assertRefused, which wants 400, does not apply.
        JsonObject refused = call("GET", "shop/members");
        assertEquals(401, refused.get("code").getAsInt());
        assertEquals("请先登录", refused.getAsJsonObject("data").get("msg").getAsString());
        assertRefused(call("POST", "shop/login", "phone", MEMBER, "password", "wrong1"), "手机号或密码错误");
        login(MEMBER, "123456");
        assertTrue(token != null && !token.isEmpty());
        assertEquals(MEMBER, ok(call("GET", "shop/members")).getAsJsonObject().get("phone").getAsString());
        // changing the login password ends the session
        ok(call("POST", "shop/memberssafe", "password", "123456", "newpassword", "654321"));
        assertEquals(401, call("GET", "shop/members").get("code").getAsInt());
        login(MEMBER, "654321");
        // A made-up token is rejected like a missing one.
        token = "not-a-session";
        assertEquals(401, call("GET", "shop/memberscart", "limit", "-1").get("code").getAsInt());
    }

    @Test
    public void orderTotalsComeFromSkuPricesAndTakeStock() throws Exception {
        login(MEMBER, "123456");
        String addressId = address();
        // Ordering two of SKU 202 takes this stock from 8 to 6, so 202 is product 2 with
        // attributes [[4,41],[5,52]].
        assertEquals(8, stock("2", "[[4,41],[5,52]]"));
        String orderId = createOrder(addressId, "[[202,2],[301,1]]");
        JsonObject order = order(orderId);
        assertEquals(0, order.get("status").getAsInt());
        assertEquals("617.00", order.get("payment").getAsString()); // 2 x 269.00 + 79.00
        assertEquals(2, order.getAsJsonArray("items").size());
        assertEquals(6, stock("2", "[[4,41],[5,52]]"));
        // Product 3 has no attributes, so its SKU (301) is looked up with an empty list.
        assertEquals(49, stock("3", "[]"));
        // Seven against six left is refused as a whole and takes no stock, so the count stays at
        // 6.
        assertRefused(call("POST", "shop/orders", "addressId", addressId, "skuAndNum", "[[202,7]]"),
                "库存不足：轻便跑步鞋 白色 42 仅剩6件");
        assertEquals(6, stock("2", "[[4,41],[5,52]]"));
        // An unknown address id is refused before any stock check.
        assertRefused(call("POST", "shop/orders", "addressId", "999999", "skuAndNum", "[[202,1]]"), "请先选择收货地址");
        // gift covers at most half of the goods it applies to (59.00 here)
        assertRefused(call("POST", "shop/orders", "addressId", addressId, "skuAndNum", "[[101,1]]", "gift", "30.00"),
                "配套积分最多抵扣可抵扣商品金额的一半");
        // 20.00 is within half of 59.00 (29.50), so the order is taken and pays 59.00 - 20.00 =
        // 39.00; the member's gift figure then reads 30.00.
        String withGift = ok(call("POST", "shop/orders", "addressId", addressId, "skuAndNum", "[[101,1]]",
                "gift", "20.00")).getAsString();
        assertEquals("39.00", order(withGift).get("payment").getAsString());
        assertEquals("30.00", ok(call("GET", "shop/members")).getAsJsonObject().get("gift").getAsString());
    }

    @Test
    public void balancePayChecksPayPasswordAndBalance() throws Exception {
        login(MEMBER, "123456");
        String addressId = address();
        // Each order is 3 x 269.00 = 807.00, so the 1000.00 balance covers one order but not both.
        String first = createOrder(addressId, "[[202,3]]"); // 807.00
        String second = createOrder(addressId, "[[204,3]]"); // 807.00
        // Balance pay (payType 1) needs a pay password set first.
        assertRefused(call("POST", "shop/orders/status/pay", "payType", "1", "orderId", first, "tradePassword", "123456"),
                "请先设置支付密码");
        setPayPassword("246810");
        assertEquals(1, ok(call("GET", "shop/members")).getAsJsonObject().get("tradePasswordSet").getAsInt());
        assertRefused(call("POST", "shop/orders/status/pay", "payType", "1", "orderId", first, "tradePassword", "111111"),
                "支付密码错误");
        // A wrong password leaves the order unpaid (status 0).
        assertEquals(0, order(first).get("status").getAsInt());
        ok(call("POST", "shop/orders/status/pay", "payType", "1", "orderId", first, "tradePassword", "246810"));
        assertEquals(2, order(first).get("status").getAsInt());
        // 1000.00 - 807.00 = 193.00, which is less than the second order's 807.00, hence the
        // refusal next.
        assertEquals("193.00", ok(call("GET", "shop/members")).getAsJsonObject().get("balance").getAsString());
        assertRefused(call("POST", "shop/orders/status/pay", "payType", "1", "orderId", second, "tradePassword", "246810"),
                "余额不足");
        assertEquals(0, order(second).get("status").getAsInt());
        // A paid order (status 2) cannot be paid again.
        assertRefused(call("POST", "shop/orders/status/pay", "payType", "1", "orderId", first, "tradePassword", "246810"),
                "该订单当前不能支付");
        // WeChat pay answers the SDK parameters and leaves the order unpaid
        JsonObject wx = ok(call("POST", "shop/orders/status/pay", "payType", "3", "orderId", second)).getAsJsonObject();
        assertTrue(wx.has("prepayid") && wx.has("sign"));
        assertEquals(0, order(second).get("status").getAsInt());
    }

    @Test
    public void cancelAndConfirmReceiptMoveTheStatus() throws Exception {
        login(MEMBER, "123456");
        String addressId = address();
        setPayPassword("135790");
        String unpaid = createOrder(addressId, "[[401,2]]");
        // Two of SKU 401 take product 4's stock to 28, and cancelling returns them (30).
        assertEquals(28, stock("4", "[[7,71]]"));
        ok(call("POST", "shop/orders/status/cancle", "orderId", unpaid, "reason", "我不想买了"));
        // Status 5 marks the cancelled order, and a second cancel is refused.
        assertEquals(5, order(unpaid).get("status").getAsInt());
        assertEquals(30, stock("4", "[[7,71]]"));
        assertRefused(call("POST", "shop/orders/status/cancle", "orderId", unpaid, "reason", "其他原因"), "该订单当前不能取消");

        String paid = createOrder(addressId, "[[402,1]]");
        ok(call("POST", "shop/orders/status/pay", "payType", "1", "orderId", paid, "tradePassword", "135790"));
        assertEquals(2, order(paid).get("status").getAsInt());
        // Paid but not yet shipped, the order can neither be confirmed as received nor cancelled.
        assertRefused(call("POST", "shop/orders/status/express", "orderId", paid), "该订单当前不能确认收货");
        assertRefused(call("POST", "shop/orders/status/cancle", "orderId", paid, "reason", "其他原因"), "该订单当前不能取消");
        server.shop.shipDelayMillis = 0; // a paid order ships once the delay has passed
        // Read after the delay is set to zero, the order shows as shipped (3) with tracking
        // entries; confirming moves it to 4, once only.
        assertEquals(3, order(paid).get("status").getAsInt());
        assertTrue(ok(call("GET", "shop/express", "orderId", paid)).getAsJsonObject().getAsJsonArray("data").size() > 0);
        ok(call("POST", "shop/orders/status/express", "orderId", paid));
        assertEquals(4, order(paid).get("status").getAsInt());
        assertRefused(call("POST", "shop/orders/status/express", "orderId", paid), "该订单当前不能确认收货");
    }
}
