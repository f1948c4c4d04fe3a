package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in shop server: the app's endpoints under /shop/, the placeholder images under /img/,
 * uploaded files under /files/, and the two web pages the app opens (/share/reg.html, /h5/dist/).
 * Every answer is HTTP 200 with {"code":200,"data":...}; a refused request carries another code
 * and its message both as "msg" and as data.msg (as data itself for PUT shop/membersmessage/{id}).
 */
public class ShopServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    final Shop shop;

    private ShopServer(HttpServer http, Shop shop) {
        this.http = http;
        this.shop = shop;
    }

    /** Starts on localhost:port (0 = any free port) with the seeded data. */
    public static ShopServer start(int port) throws IOException {
        Shop shop = new Shop(ShopServer.class.getResourceAsStream("/shopserver/data.json"));
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final ShopServer server = new ShopServer(http, shop);
        http.createContext("/", exchange -> server.handle(exchange));
        http.setExecutor(server.executor);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For tests: the last SMS code sent to a phone (the gateway only logs it). */
    public String smsCode(String phone) {
        synchronized (shop) {
            return shop.smsCode(phone);
        }
    }

    /** For tests: how long a paid order waits before it ships, and a refund before it settles. */
    public void shipAfter(long millis) {
        synchronized (shop) {
            shop.shipDelayMillis = millis;
        }
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8866);
        System.out.println("Shop stand-in server listening on http://localhost:" + server.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            // "//share/reg.html" arrives parsed as authority "share" with path "/reg.html".
            String path = (uri.getRawAuthority() == null ? "" : "/" + uri.getRawAuthority())
                    + (uri.getRawPath() == null ? "" : uri.getRawPath());
            path = decode(path).replaceAll("/+", "/").replaceAll("^/", "");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), params);
            String base = "http://" + (ex.getRequestHeaders().getFirst("Host") == null
                    ? "localhost:" + port() : ex.getRequestHeaders().getFirst("Host")) + "/";
            if (path.startsWith("shop/")) {
                api(ex, path, params, base);
            } else if (path.matches("img/[a-z0-9_]+\\.png")) {
                InputStream in = ShopServer.class.getResourceAsStream("/shopserver/" + path);
                send(ex, in == null ? 404 : 200, "image/png", in == null ? new byte[0] : readAll(in));
            } else if (path.startsWith("files/")) {
                byte[] file;
                synchronized (shop) {
                    file = shop.files.get(path.substring("files/".length()));
                }
                send(ex, file == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg", file == null ? new byte[0] : file);
            } else if (path.equals("share/reg.html")) {
                sendText(ex, 200, "text/html", regPage(params.containsKey("phone") ? params.get("phone") : ""));
            } else if (path.startsWith("h5/dist")) {
                sendText(ex, 200, "text/html", H5_PAGE);
            } else {
                sendText(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendText(ex, 500, "text/plain", "server error");
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path, Map<String, String> params, String base) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        List<Object[]> files = new ArrayList<>();
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String token = ex.getRequestHeaders().getFirst("authorization");
        Shop.Call call = new Shop.Call(ex.getRequestMethod(), path, params, files, token == null || token.isEmpty() ? null : token);
        JsonObject envelope = new JsonObject();
        String json;
        synchronized (shop) {
            try {
                JsonElement data = shop.call(call);
                envelope.addProperty("code", 200);
                envelope.add("data", data);
            } catch (Shop.Refused r) {
                envelope.addProperty("code", r.code);
                envelope.addProperty("msg", r.getMessage());
                if (path.startsWith("shop/membersmessage/")) {
                    envelope.addProperty("data", r.getMessage());
                } else {
                    JsonObject data = new JsonObject();
                    data.addProperty("msg", r.getMessage());
                    envelope.add("data", data);
                }
            }
            json = GSON.toJson(envelope);
        }
        if (call.newToken != null) {
            ex.getResponseHeaders().set("authorization", call.newToken);
        }
        Map<String, String> shown = new LinkedHashMap<>(params);
        for (Map.Entry<String, String> e : shown.entrySet()) {
            if (e.getKey().toLowerCase().contains("password")) {
                e.setValue("***");
            }
        }
        System.out.println(ex.getRequestMethod() + " /" + path + " " + shown + " -> " + envelope.get("code"));
        sendText(ex, 200, "application/json", json.replace("{base}", base));
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> params, List<Object[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
            int start = pos + delim.length + 2;
            int headEnd = indexOf(body, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
            if (next < 0) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (fileName == null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                files.add(new Object[]{name, fileName, content});
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void sendText(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static final String HEAD = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">";

    /** The referral page behind the QR card: registers with the referrer filled in. */
    private static String regPage(String phone) {
        String safe = phone.replaceAll("[^0-9]", "");
        return HEAD + "<title>注册</title></head><body><h3>注册会员</h3><form id=\"f\">"
                + "<p>手机号 <input name=\"phone\"></p><p>密码 <input name=\"password\" type=\"password\"></p>"
                + "<p>验证码 <input name=\"code\"> <button type=\"button\" onclick=\"send('memberssms')\">获取验证码</button></p>"
                + "<p>推荐人 <input name=\"referPhone\" value=\"" + safe + "\"></p>"
                + "<p><button type=\"button\" onclick=\"send('members')\">注册</button></p></form><p id=\"m\"></p>"
                + "<script>function send(u){fetch('/shop/'+u,{method:'POST',body:new URLSearchParams(new FormData("
                + "document.getElementById('f')))}).then(function(r){return r.json()}).then(function(j){"
                + "document.getElementById('m').textContent=j.code==200?(u=='members'?'注册成功，请下载APP登录':'验证码已发送'):j.msg})}"
                + "</script></body></html>";
    }

    /** The academy page; the app offers to share links containing "share.html?id=". */
    private static final String H5_PAGE = HEAD + "<title>学院</title></head><body><h3>商城学院</h3><ul>"
            + "<li>第1课 新手购物指南 <a href=\"share.html?id=1\">分享</a></li>"
            + "<li>第2课 会员与积分 <a href=\"share.html?id=2\">分享</a></li>"
            + "<li>第3课 推荐与佣金 <a href=\"share.html?id=3\">分享</a></li></ul></body></html>";
}
