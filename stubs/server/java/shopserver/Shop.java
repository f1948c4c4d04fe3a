package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The shop's state and rules. Entities are Gson JsonObjects, seeded from data.json; image URLs in
 * them hold "{base}", which the HTTP layer replaces with the request's own address. All methods
 * run under the caller's lock on this object.
 *
 * Order status: 0 unpaid, 2 paid (to send), 3 shipped (to receive), 4 received (to review),
 * 5 cancelled, 6 after-sale (a refund/return request: 6 in progress, 7 settled), 8 reviewed (done). payType: 1 balance,
 * 3 WeChat, 4 Alipay (0 = nothing to pay, the discount covered it). A paid order ships, and a
 * refund request is settled, once shipDelayMillis have passed (checked on every request).
 */
class Shop {

    /** A request as the routes see it. */
    static class Call {
        final String method;
        final String path;
        final Map<String, String> p;
        final List<Object[]> files; // {field name, file name, bytes}
        final String token;
        String id;
        String newToken;

        Call(String method, String path, Map<String, String> p, List<Object[]> files, String token) {
            this.method = method;
            this.path = path;
            this.p = p;
            this.files = files;
            this.token = token;
        }

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }
    }

    /** A refused request: code and the message the app shows. */
    static class Refused extends RuntimeException {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final String PAY_SECRET = "standin-pay-secret";
    long shipDelayMillis = Long.getLong("shopserver.shipSeconds", 60) * 1000;

    private final JsonObject banners;
    private final JsonArray config;
    private final JsonArray regions;
    private final JsonArray promotions;
    private final JsonObject cashSetting;
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> products = new ArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> members = new ArrayList<>();
    private final List<JsonObject> accountLogs = new ArrayList<>();
    private final List<JsonObject> interestLogs = new ArrayList<>();
    private final List<JsonObject> complaints = new ArrayList<>();
    private final List<JsonObject> addresses = new ArrayList<>();
    private final List<JsonObject> banks = new ArrayList<>();
    private final List<JsonObject> favourites = new ArrayList<>();
    private final List<JsonObject> carts = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> refunds = new ArrayList<>();
    private final List<JsonObject> messages = new ArrayList<>();
    private final List<JsonObject> postedComments = new ArrayList<>();
    private final List<JsonObject> cashes = new ArrayList<>();
    private final List<JsonObject> recharges = new ArrayList<>();
    private final Map<Integer, JsonObject> skus = new HashMap<>();
    private final Map<Integer, JsonObject> regionById = new HashMap<>();
    private final Map<Integer, Integer> regionParent = new HashMap<>();
    private final Map<Integer, Integer> regionLevel = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, Object[]> smsCodes = new HashMap<>(); // phone -> {code, expiry}
    final Map<String, byte[]> files = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    Shop(InputStream data) {
        JsonObject d = new JsonParser().parse(new InputStreamReader(data, StandardCharsets.UTF_8)).getAsJsonObject();
        banners = d.getAsJsonObject("banners");
        config = d.getAsJsonArray("config");
        regions = d.getAsJsonArray("regions");
        promotions = d.getAsJsonArray("promotions");
        cashSetting = d.getAsJsonObject("cashSetting");
        load(d, "categories", categories);
        load(d, "products", products);
        load(d, "comments", comments);
        load(d, "members", members);
        load(d, "accountLogs", accountLogs);
        load(d, "interestLogs", interestLogs);
        load(d, "complaints", complaints);
        for (JsonObject p : products) {
            for (JsonElement e : p.getAsJsonArray("skus")) {
                JsonObject sku = e.getAsJsonObject();
                sku.addProperty("productId", n(p, "id"));
                skus.put(n(sku, "id"), sku);
            }
        }
        indexRegions(regions, 0, 1);
        for (JsonObject m : members) {
            givePromotions(n(m, "id"));
        }
    }

    private static void load(JsonObject d, String key, List<JsonObject> into) {
        for (JsonElement e : d.getAsJsonArray(key)) {
            into.add(e.getAsJsonObject());
        }
    }

    private void indexRegions(JsonArray list, int parent, int level) {
        for (JsonElement e : list) {
            JsonObject r = e.getAsJsonObject();
            regionById.put(n(r, "areaId"), r);
            regionParent.put(n(r, "areaId"), parent);
            regionLevel.put(n(r, "areaId"), level);
            if (r.has("children")) {
                indexRegions(r.getAsJsonArray("children"), n(r, "areaId"), level + 1);
            }
        }
    }

    /** The last SMS code sent to a phone (the stand-in gateway only logs it). */
    String smsCode(String phone) {
        Object[] c = smsCodes.get(phone);
        return c == null ? null : (String) c[0];
    }

    JsonElement call(Call c) {
        tick();
        String route = c.path;
        int slash = route.lastIndexOf('/');
        if (slash > 0 && route.substring(slash + 1).matches("\\d+")) {
            c.id = route.substring(slash + 1);
            route = route.substring(0, slash) + "/{id}";
        }
        switch (c.method + " " + route) {
            case "GET shop/banner": return banners;
            case "GET shop/goodscategories": return categories(c);
            case "GET shop/goodsproducts": return searchProducts(c);
            case "GET shop/goodsproducts/{id}": return productDetail(c);
            case "GET shop/goodsproductsattributes": return product(c.p("productId")).getAsJsonArray("attributes");
            case "POST shop/attrtosku": return attrToSku(c);
            case "GET shop/goodsproductsrefer": return related(c);
            case "GET shop/goodscomments": return goodsComments(c);
            case "POST shop/goodscomments": return postGoodsComment(c);
            case "POST shop/comments": return postComment(c);
            case "GET shop/config": return config;
            case "GET shop/address": return regionList(c);
            case "POST shop/login": return login(c);
            case "GET shop/members": return memberView(me(c));
            case "POST shop/members": return register(c);
            case "POST shop/memberssms": return sendSms(c);
            case "POST shop/memberssafe": return safe(c);
            case "POST shop/modifypassword": return resetPassword(c);
            case "GET shop/membersaddress": return page(mine(addresses, me(c)), c);
            case "POST shop/membersaddress": return saveAddress(c, null);
            case "PUT shop/membersaddress/{id}": return saveAddress(c, owned(addresses, c.id, me(c), "地址不存在"));
            case "DELETE shop/membersaddress/{id}": return remove(addresses, owned(addresses, c.id, me(c), "地址不存在"));
            case "GET shop/membersbanks": return page(mine(banks, me(c)), c);
            case "POST shop/membersbanks": return addBank(c);
            case "PUT shop/membersbanks/{id}": return bankDefault(c);
            case "DELETE shop/membersbanks/{id}": return remove(banks, owned(banks, c.id, me(c), "银行卡不存在"));
            case "GET shop/membersfarvirate": return favouriteList(c);
            case "POST shop/membersfarvirate": return addFavourite(c);
            case "DELETE shop/membersfarvirate/{id}": return remove(favourites, owned(favourites, c.id, me(c), "收藏不存在"));
            case "POST shop/membersfarvirate/deletes": return removeAll(favourites, c, "收藏不存在");
            case "GET shop/memberscart": return cartList(c);
            case "POST shop/memberscart": return addCart(c);
            case "PUT shop/memberscart/{id}": return changeCart(c);
            case "POST shop/memberscart/deletes": return removeAll(carts, c, "购物车商品不存在");
            case "GET shop/membersmessage": return messageList(c);
            case "PUT shop/membersmessage/{id}": return readMessage(c);
            case "GET shop/complain": return list(mine(complaints, me(c)));
            case "GET shop/order": return orderList(c);
            case "POST shop/orders": return createOrder(c);
            case "POST shop/orders/status/pay": return pay(c);
            case "POST shop/orders/status/cancle": return cancel(c);
            case "POST shop/orders/status/express": return confirmReceipt(c);
            case "GET shop/orders/status/refund": return refundDetail(c);
            case "POST shop/orders/status/refund": return requestRefund(c);
            case "GET shop/express": return express(c);
            case "GET shop/membersaccount": return logs(accountLogs, c);
            case "GET shop/membersinterest": return interestList(c);
            case "POST shop/recharge/pay": return recharge(c);
            case "POST shop/memberscashsetting": return cashSetting;
            case "POST shop/memberscash": return withdraw(c);
            case "POST shop/transfer": return transfer(c);
            case "GET shop/teamtotal": return teamTotal(c);
            case "GET shop/memberschild": return children(c);
            case "GET shop/memberscenter": return center(c);
            case "POST shop/upload": return upload(c);
            default: throw new Refused(404, "接口不存在");
        }
    }

    // ---------------------------------------------------------------- helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int n(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static BigDecimal d(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    static String m(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static Refused no(String msg) {
        return new Refused(400, msg);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private int nextId() {
        return ++seq;
    }

    private static int num(Call c, String k, int def) {
        String v = c.p(k);
        if (v.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw no("参数格式错误：" + k);
        }
    }

    /** A positive or zero money amount from a parameter; "" is zero. */
    private static BigDecimal amount(Call c, String k, String err) {
        String v = c.p(k);
        if (v.isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            BigDecimal a = new BigDecimal(v);
            if (a.signum() < 0 || a.scale() > 2) {
                throw no(err);
            }
            return a;
        } catch (NumberFormatException e) {
            throw no(err);
        }
    }

    private static JsonArray list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) {
            a.add(o);
        }
        return a;
    }

    /** limit -1 is everything; otherwise page (from 1) of limit items, 10 by default. */
    private static JsonArray page(List<JsonObject> items, Call c) {
        int limit = num(c, "limit", 10);
        int page = Math.max(1, num(c, "page", 1));
        if (limit >= 0) {
            int from = Math.min(items.size(), (page - 1) * limit);
            items = items.subList(from, Math.min(items.size(), from + limit));
        }
        return list(items);
    }

    /** Sorts by orderStr "field.asc" / "field.desc", numbers as numbers. */
    private static void sort(List<JsonObject> items, String orderStr) {
        if (orderStr.isEmpty()) {
            return;
        }
        final String[] f = orderStr.split("\\.");
        Comparator<JsonObject> cmp = new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                String x = s(a, f[0]), y = s(b, f[0]);
                try {
                    return new BigDecimal(x).compareTo(new BigDecimal(y));
                } catch (NumberFormatException e) {
                    return x.compareTo(y);
                }
            }
        };
        Collections.sort(items, f.length > 1 && f[1].equals("desc") ? Collections.reverseOrder(cmp) : cmp);
    }

    private static List<JsonObject> newestFirst(List<JsonObject> items) {
        List<JsonObject> r = new ArrayList<>(items);
        Collections.reverse(r);
        return r;
    }

    private static JsonObject byId(List<JsonObject> items, String key, int id) {
        for (JsonObject o : items) {
            if (n(o, key) == id) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> mine(List<JsonObject> items, JsonObject me) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : items) {
            if (n(o, "memberId") == n(me, "id")) {
                r.add(o);
            }
        }
        return r;
    }

    private static JsonObject owned(List<JsonObject> items, String id, JsonObject me, String err) {
        JsonObject o = id.matches("\\d+") ? byId(items, "id", Integer.parseInt(id)) : null;
        if (o == null || n(o, "memberId") != n(me, "id")) {
            throw no(err);
        }
        return o;
    }

    private static JsonElement remove(List<JsonObject> items, JsonObject o) {
        items.remove(o);
        return new JsonObject();
    }

    /** Removes the caller's items whose ids are listed in "ids" (comma separated). */
    private JsonElement removeAll(List<JsonObject> items, Call c, String err) {
        JsonObject me = me(c);
        List<JsonObject> found = new ArrayList<>();
        for (String id : c.p("ids").split(",")) {
            found.add(owned(items, id.trim(), me, err));
        }
        items.removeAll(found);
        return new JsonObject();
    }

    private String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private byte[] digest(String alg, String text) {
        try {
            return MessageDigest.getInstance(alg).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- members and session

    private JsonObject me(Call c) {
        Integer id = c.token == null ? null : sessions.get(c.token);
        JsonObject m = id == null ? null : byId(members, "id", id);
        if (m == null) {
            throw new Refused(401, "请先登录");
        }
        return m;
    }

    private JsonObject memberByPhone(String phone) {
        for (JsonObject m : members) {
            if (s(m, "phone").equals(phone)) {
                return m;
            }
        }
        return null;
    }

    static JsonObject memberView(JsonObject m) {
        JsonObject o = m.deepCopy();
        o.remove("password");
        o.remove("tradePassword");
        o.addProperty("userId", n(m, "id"));
        o.addProperty("tradePasswordSet", s(m, "tradePassword").isEmpty() ? 0 : 1);
        return o;
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) {
            throw no("请输入正确的手机号");
        }
    }

    private static void checkPassword(String password) {
        if (password.length() < 6) {
            throw no("密码至少6位");
        }
    }

    private JsonElement sendSms(Call c) {
        String phone = c.p("phone");
        checkPhone(phone);
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, new Object[]{code, System.currentTimeMillis() + 5 * 60 * 1000});
        System.out.println("[sms] " + phone + " 验证码 " + code);
        return new JsonPrimitive("短信验证码已发送");
    }

    /** Checks the SMS code of a phone; use() consumes it once the request has passed all checks. */
    private void checkCode(String phone, String code) {
        Object[] c = smsCodes.get(phone);
        if (c == null || code.isEmpty() || !c[0].equals(code)) {
            throw no("验证码错误");
        }
        if ((Long) c[1] < System.currentTimeMillis()) {
            throw no("验证码已过期，请重新获取");
        }
    }

    private void useCode(String phone) {
        smsCodes.remove(phone);
    }

    private void dropSessions(int memberId) {
        sessions.values().removeAll(Collections.singleton(memberId));
    }

    private JsonElement register(Call c) {
        String phone = c.p("phone");
        checkPhone(phone);
        checkPassword(c.p("password"));
        checkCode(phone, c.p("code"));
        if (memberByPhone(phone) != null) {
            throw no("该手机号已注册");
        }
        JsonObject refer = null;
        if (!c.p("referPhone").isEmpty()) {
            refer = memberByPhone(c.p("referPhone"));
            if (refer == null) {
                throw no("推荐人不存在");
            }
        }
        useCode(phone);
        JsonObject m = new JsonObject();
        m.addProperty("id", nextId());
        m.addProperty("phone", phone);
        m.addProperty("password", c.p("password"));
        m.addProperty("tradePassword", "");
        m.addProperty("nickname", "");
        m.addProperty("headImg", "");
        for (String k : new String[]{"balance", "gift", "points", "interest", "standby"}) {
            m.addProperty(k, "0.00");
        }
        m.addProperty("agentId", 0);
        m.addProperty("agentName", "普通会员");
        m.addProperty("referrerId", refer == null ? 0 : n(refer, "id"));
        m.addProperty("createDate", now());
        members.add(m);
        givePromotions(n(m, "id"));
        return memberView(m);
    }

    private JsonElement login(Call c) {
        JsonObject m = memberByPhone(c.p("phone"));
        if (m == null || !s(m, "password").equals(c.p("password"))) {
            throw no("手机号或密码错误");
        }
        c.newToken = UUID.randomUUID().toString().replace("-", "");
        sessions.put(c.newToken, n(m, "id"));
        return memberView(m);
    }

    /** Change login password (password, newpassword), pay password (TradePassword,
     *  newTradePassword, code) or bound phone (phone, code). */
    private JsonElement safe(Call c) {
        JsonObject me = me(c);
        if (c.p.containsKey("newpassword")) {
            if (!s(me, "password").equals(c.p("password"))) {
                throw no("原密码错误");
            }
            checkPassword(c.p("newpassword"));
            me.addProperty("password", c.p("newpassword"));
            dropSessions(n(me, "id"));
        } else if (c.p.containsKey("newTradePassword") || c.p.containsKey("TradePassword")) {
            if (!c.p("TradePassword").matches("\\d{6}")) {
                throw no("支付密码须为6位数字");
            }
            if (!c.p("TradePassword").equals(c.p("newTradePassword"))) {
                throw no("两次密码输入不一致");
            }
            checkCode(s(me, "phone"), c.p("code"));
            useCode(s(me, "phone"));
            me.addProperty("tradePassword", c.p("TradePassword"));
        } else if (c.p.containsKey("phone")) {
            String phone = c.p("phone");
            checkPhone(phone);
            checkCode(phone, c.p("code"));
            JsonObject other = memberByPhone(phone);
            if (other != null && other != me) {
                throw no("该手机号已被绑定");
            }
            useCode(phone);
            me.addProperty("phone", phone);
        } else {
            throw no("参数错误");
        }
        return memberView(me);
    }

    private JsonElement resetPassword(Call c) {
        String phone = c.p("phone");
        JsonObject m = memberByPhone(phone);
        if (m == null) {
            throw no("该手机号未注册");
        }
        checkPassword(c.p("password"));
        checkCode(phone, c.p("code"));
        useCode(phone);
        m.addProperty("password", c.p("password"));
        dropSessions(n(m, "id"));
        return new JsonObject();
    }

    private void addLog(List<JsonObject> logs, JsonObject member, int type, BigDecimal money, String remark) {
        JsonObject l = new JsonObject();
        l.addProperty("id", nextId());
        l.addProperty("memberId", n(member, "id"));
        l.addProperty("type", type);
        l.addProperty("money", (money.signum() >= 0 ? "+" : "") + m(money));
        l.addProperty("remark", remark);
        l.addProperty("createDate", now());
        logs.add(l);
    }

    /** Adds delta to one of the member's money fields and logs it (balance: account log type 1;
     *  gift 2, points 3, standby 4, interest 5: interest logs). */
    private void credit(JsonObject member, String field, BigDecimal delta, String remark) {
        if (delta.signum() == 0) {
            return;
        }
        member.addProperty(field, m(d(member, field).add(delta)));
        if (field.equals("balance")) {
            addLog(accountLogs, member, 1, delta, remark);
        } else {
            int type = field.equals("gift") ? 2 : field.equals("points") ? 3 : field.equals("standby") ? 4 : 5;
            addLog(interestLogs, member, type, delta, remark);
        }
    }

    private JsonElement logs(List<JsonObject> logs, Call c) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject l : mine(logs, me(c))) {
            if (c.p("type").isEmpty() || s(l, "type").equals(c.p("type"))) {
                r.add(l);
            }
        }
        return page(newestFirst(r), c);
    }

    private JsonElement interestList(Call c) {
        JsonArray list = (JsonArray) logs(interestLogs, c);
        JsonObject o = new JsonObject();
        o.addProperty("dataCount", list.size());
        o.add("list", list);
        return o;
    }

    // ---------------------------------------------------------------- goods

    private JsonObject product(String id) {
        JsonObject p = id.matches("\\d+") ? byId(products, "id", Integer.parseInt(id)) : null;
        if (p == null) {
            throw no("商品不存在");
        }
        return p;
    }

    private JsonObject productOf(JsonObject sku) {
        return byId(products, "id", n(sku, "productId"));
    }

    private static boolean inCategory(JsonObject p, int categoryId) {
        for (JsonElement e : p.getAsJsonArray("categoryIds")) {
            if (e.getAsInt() == categoryId) {
                return true;
            }
        }
        return false;
    }

    private JsonObject summary(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n(p, "id"));
        o.addProperty("productId", n(p, "id"));
        for (String k : new String[]{"productName", "shortDescription", "imgPath", "salePrice", "vipPrice",
                "saleCounts", "addedDate", "productType", "freeShipping"}) {
            o.add(k, p.get(k));
        }
        o.addProperty("categoryId", p.getAsJsonArray("categoryIds").get(0).getAsInt());
        int stock = 0;
        for (JsonElement e : p.getAsJsonArray("skus")) {
            stock += n(e.getAsJsonObject(), "stock");
        }
        o.addProperty("stock", stock);
        return o;
    }

    private JsonObject skuView(JsonObject sku) {
        JsonObject o = sku.deepCopy();
        o.remove("attrs");
        o.addProperty("productName", s(productOf(sku), "productName"));
        return o;
    }

    private JsonElement categories(Call c) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject cat : categories) {
            if ((c.p("businussCode").isEmpty() || s(cat, "businussCode").equals(c.p("businussCode")))
                    && (c.p("pid").isEmpty() || s(cat, "pid").equals(c.p("pid")))) {
                JsonObject o = cat.deepCopy();
                JsonArray ps = new JsonArray();
                for (JsonObject p : products) {
                    if (inCategory(p, n(cat, "id"))) {
                        ps.add(summary(p));
                    }
                }
                o.add("products", ps);
                r.add(o);
            }
        }
        sort(r, "sort.asc");
        return page(r, c);
    }

    private JsonElement searchProducts(Call c) {
        String category = c.p("categoryId");
        String name = c.p("productName").toLowerCase();
        BigDecimal min = c.p("salePrice[0]").isEmpty() ? null : amount(c, "salePrice[0]", "价格格式不正确");
        BigDecimal max = c.p("salePrice[1]").isEmpty() ? null : amount(c, "salePrice[1]", "价格格式不正确");
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject p : products) {
            BigDecimal price = d(p, "salePrice");
            if ((category.isEmpty() || category.equals("-1") || inCategory(p, num(c, "categoryId", 0)))
                    && s(p, "productName").toLowerCase().contains(name)
                    && (min == null || price.compareTo(min) >= 0)
                    && (max == null || price.compareTo(max) <= 0)) {
                r.add(summary(p));
            }
        }
        sort(r, c.p("orderStr"));
        return page(r, c);
    }

    private JsonElement productDetail(Call c) {
        JsonObject p = product(c.id);
        JsonObject o = summary(p);
        int hasSku = 0;
        for (JsonElement e : p.getAsJsonArray("attributes")) {
            hasSku |= n(e.getAsJsonObject(), "isSku");
        }
        o.addProperty("hasSKU", hasSku);
        for (String k : new String[]{"banners", "content"}) {
            JsonArray a = new JsonArray();
            for (JsonElement e : p.getAsJsonArray(k)) {
                JsonObject path = new JsonObject();
                path.add("path", e);
                a.add(path);
            }
            o.add(k, a);
        }
        JsonArray skuList = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("skus")) {
            skuList.add(skuView(e.getAsJsonObject()));
        }
        o.add("skus", skuList);
        JsonObject fav = null;
        Integer memberId = c.token == null ? null : sessions.get(c.token);
        for (JsonObject f : favourites) {
            if (memberId != null && n(f, "memberId") == memberId && n(f, "productId") == n(p, "id")) {
                fav = f;
            }
        }
        o.addProperty("farvirate", fav != null);
        o.addProperty("farvirateId", fav == null ? 0 : n(fav, "id"));
        return o;
    }

    /** skuAttrs is "[[attributeId,valueId],...]"; the SKU with exactly that combination. */
    private JsonElement attrToSku(Call c) {
        JsonObject p = product(c.p("productId"));
        Set<String> wanted = new HashSet<>();
        try {
            for (JsonElement e : new JsonParser().parse(c.p("skuAttrs")).getAsJsonArray()) {
                wanted.add(e.getAsJsonArray().get(0).getAsInt() + ":" + e.getAsJsonArray().get(1).getAsInt());
            }
        } catch (RuntimeException e) {
            throw no("规格参数错误");
        }
        for (JsonElement e : p.getAsJsonArray("skus")) {
            Set<String> has = new HashSet<>();
            for (JsonElement a : e.getAsJsonObject().getAsJsonArray("attrs")) {
                has.add(a.getAsJsonArray().get(0).getAsInt() + ":" + a.getAsJsonArray().get(1).getAsInt());
            }
            if (has.equals(wanted)) {
                return skuView(e.getAsJsonObject());
            }
        }
        throw no("该规格暂无商品");
    }

    private JsonElement related(Call c) {
        JsonObject p = product(c.p("productId"));
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject other : products) {
            boolean shared = false;
            for (JsonElement e : p.getAsJsonArray("categoryIds")) {
                shared |= inCategory(other, e.getAsInt());
            }
            if (shared && other != p) {
                r.add(summary(other));
            }
        }
        sort(r, "saleCounts.desc");
        return page(r, c);
    }

    private JsonElement goodsComments(Call c) {
        int productId = num(c, "productId", 0);
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : comments) {
            if (n(o, "productId") == productId && (!c.p("hasImg").equals("1") || o.getAsJsonArray("imgs").size() > 0)) {
                r.add(o);
            }
        }
        sort(r, "reviewDate.desc");
        JsonObject o = new JsonObject();
        o.addProperty("dataCount", r.size());
        o.add("list", page(r, c));
        return o;
    }

    private static JsonArray splitList(String v) {
        JsonArray a = new JsonArray();
        for (String x : v.split(",")) {
            if (!x.trim().isEmpty()) {
                a.add(x.trim());
            }
        }
        return a;
    }

    /** A review of one item of the caller's received order; all items reviewed closes it. */
    private JsonElement postGoodsComment(Call c) {
        JsonObject me = me(c);
        int itemId = num(c, "itemId", 0);
        int mark = num(c, "reviewMark", 5);
        JsonObject order = null, item = null;
        for (JsonObject o : mine(orders, me)) {
            for (JsonElement e : o.getAsJsonArray("items")) {
                if (n(e.getAsJsonObject(), "id") == itemId) {
                    order = o;
                    item = e.getAsJsonObject();
                }
            }
        }
        if (item == null) {
            throw no("订单商品不存在");
        }
        if (n(order, "status") != 4) {
            throw no("确认收货后才能评价");
        }
        if (n(item, "isRated") == 1) {
            throw no("该商品已评价");
        }
        if (mark < 1 || mark > 5) {
            throw no("评分须为1到5星");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId());
        r.addProperty("productId", n(item, "productId"));
        r.addProperty("memberId", n(me, "id"));
        String phone = s(me, "phone");
        r.addProperty("username", s(me, "nickname").isEmpty() ? phone.substring(0, 3) + "****" + phone.substring(7) : s(me, "nickname"));
        r.addProperty("headImg", s(me, "headImg"));
        r.addProperty("reviewContent", c.p("reviewContent").isEmpty() ? "此用户没有填写评价。" : c.p("reviewContent"));
        r.addProperty("reviewMark", mark);
        r.addProperty("reviewDate", now());
        r.addProperty("skuName", s(item, "skuName"));
        r.add("imgs", splitList(c.p("imgs")));
        comments.add(r);
        item.addProperty("isRated", 1);
        boolean all = true;
        for (JsonElement e : order.getAsJsonArray("items")) {
            all &= n(e.getAsJsonObject(), "isRated") == 1;
        }
        if (all) {
            order.addProperty("status", 8);
        }
        return r;
    }

    private JsonElement postComment(Call c) {
        JsonObject me = me(c);
        if (c.p("content").isEmpty()) {
            throw no("请输入评论内容");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId());
        r.addProperty("memberId", n(me, "id"));
        r.addProperty("type", num(c, "type", 1));
        r.addProperty("pid", num(c, "pid", 0));
        r.addProperty("objectId", num(c, "objectId", 0));
        r.addProperty("content", c.p("content"));
        r.addProperty("createDate", now());
        postedComments.add(r);
        return r;
    }

    // ---------------------------------------------------------------- regions and addresses

    private JsonElement regionList(Call c) {
        int level = num(c, "level", 1);
        int parent = level == 1 ? 0 : num(c, "parentId", -1);
        List<JsonObject> r = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : regionParent.entrySet()) {
            if (e.getValue() == parent && regionLevel.get(e.getKey()) == level) {
                JsonObject area = new JsonObject();
                area.addProperty("areaId", e.getKey());
                area.addProperty("areaName", s(regionById.get(e.getKey()), "areaName"));
                r.add(area);
            }
        }
        sort(r, "areaId.asc");
        JsonObject o = new JsonObject();
        o.add("list", list(r));
        return o;
    }

    private void setDefault(List<JsonObject> items, JsonObject chosen) {
        if (n(chosen, "isDefault") == 1) {
            for (JsonObject o : items) {
                if (o != chosen && n(o, "memberId") == n(chosen, "memberId")) {
                    o.addProperty("isDefault", 0);
                }
            }
        }
    }

    /** Adds (a == null) or edits an address; PUT may carry only some fields (e.g. isDefault). */
    private JsonElement saveAddress(Call c, JsonObject a) {
        JsonObject me = me(c);
        JsonObject o = a == null ? new JsonObject() : a.deepCopy();
        for (String k : new String[]{"receiverName", "receiverPhone", "zipCode", "addrDetail"}) {
            if (a == null || c.p.containsKey(k)) {
                o.addProperty(k, c.p(k));
            }
        }
        for (String k : new String[]{"addrProvinceId", "addrCityId", "addrAreaId", "isDefault"}) {
            if (a == null || c.p.containsKey(k)) {
                o.addProperty(k, num(c, k, 0));
            }
        }
        if (s(o, "receiverName").isEmpty()) {
            throw no("请填写收货人");
        }
        if (s(o, "receiverPhone").isEmpty()) {
            throw no("请填写联系电话");
        }
        int prov = n(o, "addrProvinceId"), city = n(o, "addrCityId"), area = n(o, "addrAreaId");
        if (!Integer.valueOf(1).equals(regionLevel.get(prov)) || !Integer.valueOf(prov).equals(regionParent.get(city))
                || !Integer.valueOf(city).equals(regionParent.get(area))) {
            throw no("请选择所在地区");
        }
        if (s(o, "addrDetail").isEmpty()) {
            throw no("请填写详细地址");
        }
        o.addProperty("addrProvince", s(regionById.get(prov), "areaName"));
        o.addProperty("addrCity", s(regionById.get(city), "areaName"));
        o.addProperty("addrArea", s(regionById.get(area), "areaName"));
        if (a == null) {
            o.addProperty("id", nextId());
            o.addProperty("memberId", n(me, "id"));
            addresses.add(o);
        } else {
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                a.add(e.getKey(), e.getValue());
            }
            o = a;
        }
        setDefault(addresses, o);
        return o;
    }

    // ---------------------------------------------------------------- bank cards

    private JsonElement addBank(Call c) {
        JsonObject me = me(c);
        for (String k : new String[]{"bankName", "cardholder", "openingBank"}) {
            if (c.p(k).isEmpty()) {
                throw no("请补全银行卡信息");
            }
        }
        if (!c.p("bankCard").matches("\\d{12,19}")) {
            throw no("银行卡号格式不正确");
        }
        JsonObject b = new JsonObject();
        b.addProperty("id", nextId());
        b.addProperty("memberId", n(me, "id"));
        for (String k : new String[]{"bankName", "bankCard", "cardholder", "openingBank"}) {
            b.addProperty(k, c.p(k));
        }
        b.addProperty("isDefault", c.p("isDefault").equals("1") ? 1 : 0);
        b.addProperty("bankLogo", "{base}img/blue.png");
        b.addProperty("createDate", now());
        banks.add(b);
        setDefault(banks, b);
        String card = c.p("bankCard");
        notify(me, 3, "银行卡绑定成功", "<p>您已成功绑定" + c.p("bankName") + "（尾号" + card.substring(card.length() - 4) + "）。</p>");
        return b;
    }

    private JsonElement bankDefault(Call c) {
        JsonObject b = owned(banks, c.id, me(c), "银行卡不存在");
        b.addProperty("isDefault", c.p("isDefault").equals("1") ? 1 : 0);
        setDefault(banks, b);
        return b;
    }

    // ---------------------------------------------------------------- favourites and cart

    private JsonElement favouriteList(Call c) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject f : newestFirst(mine(favourites, me(c)))) {
            JsonObject o = summary(byId(products, "id", n(f, "productId")));
            o.addProperty("id", n(f, "id"));
            o.addProperty("title", s(o, "productName"));
            o.addProperty("createDate", s(f, "createDate"));
            r.add(o);
        }
        return page(r, c);
    }

    private JsonElement addFavourite(Call c) {
        JsonObject me = me(c);
        JsonObject p = product(c.p("productId"));
        for (JsonObject f : mine(favourites, me)) {
            if (n(f, "productId") == n(p, "id")) {
                return f;
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", nextId());
        f.addProperty("memberId", n(me, "id"));
        f.addProperty("productId", n(p, "id"));
        f.addProperty("createDate", now());
        favourites.add(f);
        return f;
    }

    private JsonObject cartView(JsonObject row) {
        JsonObject sku = skus.get(n(row, "skuId"));
        JsonObject p = productOf(sku);
        JsonObject o = row.deepCopy();
        o.addProperty("productId", n(p, "id"));
        o.add("productName", p.get("productName"));
        o.add("productType", p.get("productType"));
        for (String k : new String[]{"skuName", "skuImg", "vipPrice", "salePrice", "stock"}) {
            o.add(k, sku.get(k));
        }
        return o;
    }

    private JsonElement cartList(Call c) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject row : newestFirst(mine(carts, me(c)))) {
            r.add(cartView(row));
        }
        return page(r, c);
    }

    private JsonObject sku(Call c) {
        JsonObject sku = c.p("skuId").matches("\\d+") ? skus.get(Integer.parseInt(c.p("skuId"))) : null;
        if (sku == null) {
            throw no("请选择商品规格");
        }
        return sku;
    }

    private JsonElement addCart(Call c) {
        JsonObject me = me(c);
        JsonObject sku = sku(c);
        int quantity = num(c, "quantity", 1);
        if (quantity < 1) {
            throw no("数量不能少于1");
        }
        JsonObject row = null;
        for (JsonObject r : mine(carts, me)) {
            if (n(r, "skuId") == n(sku, "id")) {
                row = r;
            }
        }
        int total = quantity + (row == null ? 0 : n(row, "quantity"));
        if (total > n(sku, "stock")) {
            throw no("库存不足，仅剩" + n(sku, "stock") + "件");
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", nextId());
            row.addProperty("memberId", n(me, "id"));
            row.addProperty("skuId", n(sku, "id"));
            row.addProperty("checked", 0);
            carts.add(row);
        }
        row.addProperty("quantity", total);
        return cartView(row);
    }

    private JsonElement changeCart(Call c) {
        JsonObject row = owned(carts, c.id, me(c), "购物车商品不存在");
        JsonObject sku = c.p("skuId").isEmpty() ? skus.get(n(row, "skuId")) : sku(c);
        int quantity = num(c, "quantity", n(row, "quantity"));
        if (quantity < 1) {
            throw no("数量不能少于1");
        }
        if (quantity > n(sku, "stock")) {
            throw no("库存不足，仅剩" + n(sku, "stock") + "件");
        }
        row.addProperty("skuId", n(sku, "id"));
        row.addProperty("quantity", quantity);
        row.addProperty("checked", num(c, "checked", n(row, "checked")) == 1 ? 1 : 0);
        return cartView(row);
    }

    // ---------------------------------------------------------------- messages

    private void notify(JsonObject member, int type, String title, String content) {
        addMessage(n(member, "id"), type, 0, title, content);
    }

    private void givePromotions(int memberId) {
        for (JsonElement e : promotions) {
            JsonObject p = e.getAsJsonObject();
            addMessage(memberId, n(p, "type"), 1, s(p, "title"), s(p, "content"));
        }
    }

    private void addMessage(int memberId, int type, int isDiscounts, String title, String content) {
        JsonObject msg = new JsonObject();
        msg.addProperty("id", nextId());
        msg.addProperty("memberId", memberId);
        msg.addProperty("type", type);
        msg.addProperty("isDiscounts", isDiscounts);
        msg.addProperty("title", title);
        msg.addProperty("content", content);
        msg.addProperty("read", 0);
        msg.addProperty("createDate", now());
        messages.add(msg);
    }

    private JsonElement messageList(Call c) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject msg : newestFirst(mine(messages, me(c)))) {
            if (c.p("isDiscounts").isEmpty() || s(msg, "isDiscounts").equals(c.p("isDiscounts"))) {
                r.add(msg);
            }
        }
        sort(r, c.p("orderStr"));
        JsonObject o = new JsonObject();
        o.addProperty("dataCount", r.size());
        o.add("list", page(r, c));
        return o;
    }

    private JsonElement readMessage(Call c) {
        JsonObject msg = owned(messages, c.id, me(c), "消息不存在");
        msg.addProperty("read", num(c, "read", 1) == 1 ? 1 : 0);
        return msg;
    }

    // ---------------------------------------------------------------- orders

    private JsonObject order(Call c, JsonObject me) {
        for (JsonObject o : mine(orders, me)) {
            if (s(o, "orderId").equals(c.p("orderId"))) {
                return o;
            }
        }
        throw no("订单不存在");
    }

    private JsonElement orderList(Call c) {
        Set<String> statuses = new HashSet<>();
        for (Map.Entry<String, String> e : c.p.entrySet()) {
            if (e.getKey().matches("status(\\[\\d+\\])?") && !e.getValue().isEmpty()) {
                statuses.add(e.getValue().trim());
            }
        }
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : newestFirst(mine(orders, me(c)))) {
            if (statuses.isEmpty() || statuses.contains(s(o, "status"))) {
                r.add(o);
            }
        }
        return page(r, c);
    }

    /** skuAndNum is "[[skuId,num],...]". The price is the SKU's vipPrice; gift may cover up to
     *  half, points all, of the goods whose productType is not 1. */
    private JsonElement createOrder(Call c) {
        JsonObject me = me(c);
        JsonObject addr = null;
        for (JsonObject a : mine(addresses, me)) {
            if (s(a, "id").equals(c.p("addressId"))) {
                addr = a;
            }
        }
        if (addr == null) {
            throw no("请先选择收货地址");
        }
        Map<Integer, Integer> wanted = new LinkedHashMap<>();
        try {
            for (JsonElement e : new JsonParser().parse(c.p("skuAndNum")).getAsJsonArray()) {
                int skuId = e.getAsJsonArray().get(0).getAsInt(), qty = e.getAsJsonArray().get(1).getAsInt();
                if (qty < 1) {
                    throw no("购买数量不能少于1");
                }
                wanted.put(skuId, qty + (wanted.containsKey(skuId) ? wanted.get(skuId) : 0));
            }
        } catch (IllegalStateException | UnsupportedOperationException | IndexOutOfBoundsException
                | NumberFormatException | com.google.gson.JsonParseException e) {
            throw no("商品参数错误");
        }
        if (wanted.isEmpty()) {
            throw no("请选择商品");
        }
        BigDecimal total = BigDecimal.ZERO, discountable = BigDecimal.ZERO;
        JsonArray items = new JsonArray();
        for (Map.Entry<Integer, Integer> e : wanted.entrySet()) {
            JsonObject sku = skus.get(e.getKey());
            if (sku == null) {
                throw no("商品不存在");
            }
            JsonObject p = productOf(sku);
            if (n(sku, "stock") < e.getValue()) {
                throw no("库存不足：" + s(p, "productName") + " " + s(sku, "skuName") + " 仅剩" + n(sku, "stock") + "件");
            }
            BigDecimal line = d(sku, "vipPrice").multiply(new BigDecimal(e.getValue()));
            total = total.add(line);
            if (n(p, "productType") != 1) {
                discountable = discountable.add(line);
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", nextId());
            item.addProperty("productId", n(p, "id"));
            item.add("productName", p.get("productName"));
            item.addProperty("skuId", n(sku, "id"));
            item.add("skuName", sku.get("skuName"));
            item.add("imgPath", sku.get("skuImg"));
            item.add("salePrice", sku.get("vipPrice"));
            item.addProperty("quantity", e.getValue());
            item.addProperty("isRated", 0);
            items.add(item);
        }
        BigDecimal gift = amount(c, "gift", "配套积分格式不正确");
        BigDecimal points = amount(c, "points", "结余积分格式不正确");
        if (gift.signum() > 0 && points.signum() > 0) {
            throw no("配套积分与结余积分不能同时使用");
        }
        if (gift.compareTo(d(me, "gift")) > 0) {
            throw no("配套积分不足");
        }
        if (gift.multiply(new BigDecimal(2)).compareTo(discountable) > 0) {
            throw no("配套积分最多抵扣可抵扣商品金额的一半");
        }
        if (points.compareTo(d(me, "points")) > 0) {
            throw no("结余积分不足");
        }
        if (points.compareTo(discountable) > 0) {
            throw no("结余积分超出可抵扣金额");
        }
        for (Map.Entry<Integer, Integer> e : wanted.entrySet()) {
            moveStock(skus.get(e.getKey()), -e.getValue());
        }
        String orderId = String.valueOf(nextId() + 100000);
        credit(me, "gift", gift.negate(), "订单抵扣 " + orderId);
        credit(me, "points", points.negate(), "订单抵扣 " + orderId);
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(orderId));
        o.addProperty("orderId", orderId);
        o.addProperty("memberId", n(me, "id"));
        o.addProperty("status", 0);
        o.addProperty("totalPrice", m(total));
        o.addProperty("gift", m(gift));
        o.addProperty("points", m(points));
        o.addProperty("shippingPrice", "0.00");
        o.addProperty("payment", m(total.subtract(gift).subtract(points)));
        o.addProperty("payType", "");
        for (String k : new String[]{"receiverName", "receiverPhone", "addrProvince", "addrCity", "addrArea", "addrDetail"}) {
            o.add(k, addr.get(k));
        }
        o.addProperty("createDate", now());
        o.add("items", items);
        orders.add(o);
        if (d(o, "payment").signum() == 0) {
            markPaid(o, "0");
        }
        return new JsonPrimitive(orderId);
    }

    private void moveStock(JsonObject sku, int delta) {
        sku.addProperty("stock", n(sku, "stock") + delta);
        JsonObject p = productOf(sku);
        p.addProperty("saleCounts", n(p, "saleCounts") - delta);
    }

    /** Puts back the stock and the gift/points an order took. */
    private void restore(JsonObject o) {
        for (JsonElement e : o.getAsJsonArray("items")) {
            moveStock(skus.get(n(e.getAsJsonObject(), "skuId")), n(e.getAsJsonObject(), "quantity"));
        }
        JsonObject buyer = byId(members, "id", n(o, "memberId"));
        credit(buyer, "gift", d(o, "gift"), "订单退回 " + s(o, "orderId"));
        credit(buyer, "points", d(o, "points"), "订单退回 " + s(o, "orderId"));
    }

    /** Paid: the buyer's referrer earns 10% of the payment as pending commission (standby). */
    private void markPaid(JsonObject o, String payType) {
        o.addProperty("status", 2);
        o.addProperty("payType", payType);
        o.addProperty("payDate", now());
        o.addProperty("payTime", System.currentTimeMillis());
        JsonObject buyer = byId(members, "id", n(o, "memberId"));
        JsonObject refer = byId(members, "id", n(buyer, "referrerId"));
        BigDecimal commission = d(o, "payment").multiply(new BigDecimal("0.10")).setScale(2, RoundingMode.HALF_UP);
        if (refer != null && commission.signum() > 0) {
            credit(refer, "standby", commission, "推荐订单佣金（待发放） " + s(o, "orderId"));
            o.addProperty("commission", m(commission));
        }
    }

    private JsonElement pay(Call c) {
        JsonObject me = me(c);
        JsonObject o = order(c, me);
        if (n(o, "status") != 0 && n(o, "status") != 1) {
            throw no("该订单当前不能支付");
        }
        switch (c.p("payType")) {
            case "1":
                if (s(me, "tradePassword").isEmpty()) {
                    throw no("请先设置支付密码");
                }
                if (!s(me, "tradePassword").equals(c.p("tradePassword"))) {
                    throw no("支付密码错误");
                }
                if (d(me, "balance").compareTo(d(o, "payment")) < 0) {
                    throw no("余额不足");
                }
                credit(me, "balance", d(o, "payment").negate(), "订单支付 " + s(o, "orderId"));
                markPaid(o, "1");
                return o;
            case "3":
            case "4":
                o.addProperty("payType", c.p("payType"));
                return payParams(c.p("payType"), s(o, "orderId"), d(o, "payment"), "商城订单" + s(o, "orderId"));
            default:
                throw no("请选择支付方式");
        }
    }

    /** What the WeChat (3) or Alipay (4) SDK call needs; signed with the stand-in's own key. */
    private JsonElement payParams(String payType, String tradeNo, BigDecimal amount, String subject) {
        long time = System.currentTimeMillis() / 1000;
        if (payType.equals("3")) {
            JsonObject w = new JsonObject();
            w.addProperty("appid", "wx0000000000000000");
            w.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            w.addProperty("package", "Sign=WXPay");
            w.addProperty("partnerid", "1900000109");
            // WeChat Pay hands out prepayid from its unified-order request, while here it is built
            // locally from the current seconds and the trade number.
            w.addProperty("prepayid", "wx" + time + tradeNo);
            w.addProperty("timestamp", time);
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, JsonElement> e : w.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&');
            }
            w.addProperty("sign", hex(digest("MD5", sb + "key=" + PAY_SECRET)).toUpperCase());
            return w;
        }
        String biz = "{\"out_trade_no\":\"" + tradeNo + "\",\"total_amount\":\"" + m(amount)
                + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String content = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&sign_type=RSA2&timestamp=" + now() + "&version=1.0";
        StringBuilder order = new StringBuilder();
        for (String kv : content.split("&")) {
            int eq = kv.indexOf('=');
            order.append(kv, 0, eq + 1).append(enc(kv.substring(eq + 1))).append('&');
        }
        // Alipay's RSA2 sign is an SHA256withRSA signature made with the merchant's RSA private
        // key, while this one is a Base64 SHA-256 digest of the content with PAY_SECRET appended.
        String sign = Base64.getEncoder().encodeToString(digest("SHA-256", content + PAY_SECRET));
        return new JsonPrimitive(order + "sign=" + enc(sign));
    }

    private JsonElement cancel(Call c) {
        JsonObject o = order(c, me(c));
        if (n(o, "status") != 0 && n(o, "status") != 1) {
            throw no("该订单当前不能取消");
        }
        o.addProperty("status", 5);
        o.addProperty("cancelReason", c.p("reason"));
        o.addProperty("cancelDate", now());
        restore(o);
        return o;
    }

    private static JsonObject step(String context) {
        JsonObject s = new JsonObject();
        s.addProperty("context", context);
        s.addProperty("time", now());
        return s;
    }

    /** Confirm receipt: the referrer's pending commission is paid out. */
    private JsonElement confirmReceipt(Call c) {
        JsonObject me = me(c);
        JsonObject o = order(c, me);
        if (n(o, "status") != 3) {
            throw no("该订单当前不能确认收货");
        }
        o.addProperty("status", 4);
        o.addProperty("finishDate", now());
        JsonArray steps = o.getAsJsonObject("express").getAsJsonArray("data");
        JsonArray withSign = new JsonArray();
        withSign.add(step("已签收，签收人：" + s(o, "receiverName") + "。感谢使用"));
        withSign.addAll(steps);
        o.getAsJsonObject("express").add("data", withSign);
        BigDecimal commission = d(o, "commission");
        JsonObject refer = byId(members, "id", n(me, "referrerId"));
        if (refer != null && commission.signum() > 0) {
            credit(refer, "standby", commission.negate(), "佣金已发放 " + s(o, "orderId"));
            credit(refer, "interest", commission, "推荐订单佣金 " + s(o, "orderId"));
        }
        notify(me, 5, "订单已完成", "<p>订单 " + s(o, "orderId") + " 已确认收货，快去评价吧。</p>");
        return o;
    }

    private JsonElement express(Call c) {
        JsonObject o = order(c, me(c));
        if (o.has("express")) {
            return o.get("express");
        }
        JsonObject none = new JsonObject();
        none.addProperty("companyName", "");
        none.addProperty("nu", "");
        return none;
    }

    /** refundway 2: refund of a paid, unshipped order; 1: return of a shipped or received one. */
    private JsonElement requestRefund(Call c) {
        JsonObject me = me(c);
        JsonObject o = order(c, me);
        String way = c.p("refundway");
        int status = n(o, "status");
        if (!way.equals("1") && !way.equals("2")) {
            throw no("请选择退款方式");
        }
        if (way.equals("2") && status != 2) {
            throw no("只有待发货的订单可以申请退款");
        }
        if (way.equals("1") && status != 3 && status != 4) {
            throw no("只有已发货的订单可以申请退货");
        }
        if (c.p("reason").isEmpty() || c.p("reason").equals("请选择")) {
            throw no("请选择原因");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId());
        r.addProperty("memberId", n(me, "id"));
        r.addProperty("orderId", s(o, "orderId"));
        r.addProperty("refundway", Integer.parseInt(way));
        r.addProperty("reason", c.p("reason"));
        r.addProperty("desc", c.p("desc"));
        r.add("imgs", splitList(c.p("imgs")));
        r.add("money", o.get("payment"));
        r.addProperty("status", 6);
        r.addProperty("createDate", now());
        r.addProperty("createTime", System.currentTimeMillis());
        refunds.add(r);
        o.addProperty("status", 6);
        return r;
    }

    private JsonElement refundDetail(Call c) {
        JsonObject o = order(c, me(c));
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : newestFirst(refunds)) {
            if (s(x, "orderId").equals(s(o, "orderId"))) {
                r.add(x);
            }
        }
        return list(r);
    }

    /** Time-driven steps: paid orders ship, refund requests are settled to the balance. */
    private void tick() {
        long due = System.currentTimeMillis() - shipDelayMillis;
        for (JsonObject o : orders) {
            if (n(o, "status") == 2 && o.get("payTime").getAsLong() <= due) {
                o.addProperty("status", 3);
                o.addProperty("shipDate", now());
                JsonObject ex = new JsonObject();
                ex.addProperty("companyName", "顺丰速运");
                ex.addProperty("nu", "SF" + (7000000000L + n(o, "id")));
                JsonArray steps = new JsonArray();
                steps.add(step("快件已发出，正在发往" + s(o, "addrCity")));
                steps.add(step("商家已发货，快递已揽收"));
                ex.add("data", steps);
                o.add("express", ex);
                notify(byId(members, "id", n(o, "memberId")), 4, "订单发货通知",
                        "<p>您的订单 " + s(o, "orderId") + " 已发货，顺丰速运 " + s(ex, "nu") + "。</p>");
            }
        }
        for (JsonObject r : refunds) {
            if (n(r, "status") == 6 && r.get("createTime").getAsLong() <= due) {
                JsonObject o = null;
                for (JsonObject x : orders) {
                    if (s(x, "orderId").equals(s(r, "orderId"))) {
                        o = x;
                    }
                }
                JsonObject buyer = byId(members, "id", n(o, "memberId"));
                r.addProperty("status", 7);
                restore(o);
                credit(buyer, "balance", d(o, "payment"), "订单退款 " + s(o, "orderId"));
                JsonObject refer = byId(members, "id", n(buyer, "referrerId"));
                BigDecimal commission = d(o, "commission");
                if (refer != null && commission.signum() > 0) {
                    credit(refer, o.has("finishDate") ? "interest" : "standby", commission.negate(), "订单退款扣回佣金 " + s(o, "orderId"));
                }
            }
        }
    }

    // ---------------------------------------------------------------- money

    private JsonElement recharge(Call c) {
        JsonObject me = me(c);
        BigDecimal amount = amount(c, "amount", "请输入正确的充值金额");
        if (amount.signum() <= 0) {
            throw no("请输入正确的充值金额");
        }
        if (!c.p("payType").equals("3") && !c.p("payType").equals("4")) {
            throw no("请选择支付方式");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId());
        r.addProperty("memberId", n(me, "id"));
        r.addProperty("amount", m(amount));
        r.addProperty("payType", c.p("payType"));
        r.addProperty("status", 0);
        r.addProperty("createDate", now());
        recharges.add(r);
        return payParams(c.p("payType"), "R" + n(r, "id"), amount, "余额充值");
    }

    /** Withdraw commission (interest) to one of the caller's cards; at least min, fee pev %. */
    private JsonElement withdraw(Call c) {
        JsonObject me = me(c);
        BigDecimal money = amount(c, "money", "请输入正确的提现金额");
        JsonObject bank = owned(banks, c.p("bankId"), me, "请选择提现银行卡");
        if (money.compareTo(d(cashSetting, "min")) < 0) {
            throw no("提现金额不能低于" + s(cashSetting, "min") + "元");
        }
        if (money.compareTo(d(me, "interest")) > 0) {
            throw no("可提现佣金不足");
        }
        credit(me, "interest", money.negate(), "提现到" + s(bank, "bankName"));
        BigDecimal fee = money.multiply(d(cashSetting, "pev")).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        JsonObject r = new JsonObject();
        r.addProperty("id", nextId());
        r.addProperty("memberId", n(me, "id"));
        r.addProperty("bankId", n(bank, "id"));
        r.addProperty("money", m(money));
        r.addProperty("fee", m(fee));
        r.addProperty("actual", m(money.subtract(fee)));
        r.addProperty("status", 0);
        r.addProperty("createDate", now());
        cashes.add(r);
        return r;
    }

    private JsonElement transfer(Call c) {
        JsonObject me = me(c);
        BigDecimal amount = amount(c, "amount", "请输入正确的转账金额");
        if (amount.signum() <= 0) {
            throw no("请输入正确的转账金额");
        }
        if (amount.compareTo(d(me, "interest")) > 0) {
            throw no("可转佣金不足");
        }
        credit(me, "interest", amount.negate(), "转入账户余额");
        credit(me, "balance", amount, "佣金转入");
        notify(me, 2, "余额变动", "<p>佣金转入余额 " + m(amount) + " 元。</p>");
        return memberView(me);
    }

    private List<JsonObject> childrenOf(List<JsonObject> parents) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject m : members) {
            for (JsonObject p : parents) {
                if (n(m, "referrerId") == n(p, "id")) {
                    r.add(m);
                }
            }
        }
        return r;
    }

    private JsonElement teamTotal(Call c) {
        List<JsonObject> level1 = childrenOf(Collections.singletonList(me(c)));
        List<JsonObject> team = new ArrayList<>(level1);
        team.addAll(childrenOf(level1));
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            int st = n(o, "status");
            if ((st == 2 || st == 3 || st == 4 || st == 8) && byId(team, "id", n(o, "memberId")) != null) {
                total = total.add(d(o, "payment"));
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("teamtotal", m(total));
        return r;
    }

    private static JsonArray views(List<JsonObject> ms) {
        JsonArray a = new JsonArray();
        for (JsonObject m : ms) {
            JsonObject v = new JsonObject();
            for (String k : new String[]{"id", "phone", "nickname", "headImg", "agentId", "agentName", "createDate"}) {
                v.add(k, m.get(k));
            }
            a.add(v);
        }
        return a;
    }

    private JsonElement children(Call c) {
        List<JsonObject> level1 = childrenOf(Collections.singletonList(me(c)));
        JsonObject r = new JsonObject();
        r.add("level1", views(level1));
        r.add("level2", views(childrenOf(level1)));
        return r;
    }

    private static JsonObject counts(List<JsonObject> ms) {
        int vip = 0, speaker = 0;
        for (JsonObject m : ms) {
            vip += n(m, "agentId") == 1 ? 1 : 0;
            speaker += n(m, "agentId") == 2 ? 1 : 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("direct", ms.size());
        o.addProperty("vip", vip);
        o.addProperty("speaker", speaker);
        return o;
    }

    /** self: the caller's direct referrals; refer: the referrals of those. */
    private JsonElement center(Call c) {
        List<JsonObject> level1 = childrenOf(Collections.singletonList(me(c)));
        JsonObject r = new JsonObject();
        r.add("self", counts(level1));
        r.add("refer", counts(childrenOf(level1)));
        return r;
    }

    // ---------------------------------------------------------------- uploads

    private JsonElement upload(Call c) {
        me(c);
        // The app uploads once per reviewed item, also with no files (an empty list then).
        JsonArray urls = new JsonArray();
        for (Object[] f : c.files) {
            String fileName = (String) f[1];
            String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')).toLowerCase() : "";
            String name = UUID.randomUUID().toString().replace("-", "") + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : "");
            files.put(name, (byte[]) f[2]);
            urls.add("{base}files/" + name);
        }
        return urls;
    }
}
