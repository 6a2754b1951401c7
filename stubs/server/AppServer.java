/*
 * Stand-in for the app's server (it can't be had): a small HTTP server on loopback that answers
 * the app's actions from its own state, seeded from seed.json. The app keeps its own URLs and
 * reaches it as the JVM's HTTP proxy. Codes "sent" by SMS or voice are printed (the gateway).
 * The menu icons that seed.json names are the placeholder PNGs beside it, served under /pic/.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppServer {
    private static final long SESSION_SECONDS = 7 * 24 * 3600;
    private static final int MAX_PIC_BYTES = 2 * 1024 * 1024;

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final JSONArray menuList;
    /**
     * All accounts, sessions, codes and uploads live only in these in-memory maps, and each
     * construction seeds them again from seed.json, so nothing registered or changed outlasts the
     * process.
     */
    private final Map<String, JSONObject> staffByPhone = new ConcurrentHashMap<>();
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> pics = new ConcurrentHashMap<>();
    private int nextStaffId;

    public AppServer(int port) throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(readAll(AppServer.class.getResourceAsStream("seed.json")),
                StandardCharsets.UTF_8));
        menuList = seed.getJSONArray("menu_list");
        for (int i = 0; i < menuList.length(); i++) {
            String icon = menuList.getJSONObject(i).getString("icon_url");
            String name = icon.substring(icon.lastIndexOf('/') + 1);
            pics.put(name, readAll(AppServer.class.getResourceAsStream(name)));
        }
        JSONArray staff = seed.getJSONArray("staff");
        for (int i = 0; i < staff.length(); i++) {
            JSONObject one = staff.getJSONObject(i);
            staffByPhone.put(one.getString("phone"), one);
            nextStaffId = Math.max(nextStaffId, one.getInt("staff_id"));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on a free loopback port and makes it the JVM's HTTP proxy. */
    public static AppServer startAsProxy() throws IOException, JSONException {
        // Port 0 lets the system pick a free port. That port is read back for the proxy setting,
        // so every plain-http URL opened in this JVM reaches this server, whatever host it names.
        AppServer server = new AppServer(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.http.getAddress().getPort()));
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to a phone: what its owner reads from the SMS or the call. */
    public String codeSentTo(String phone) {
        return codes.get(phone);
    }

    /** A staff's record as the server keeps it, or null. */
    public JSONObject staff(String phone) {
        return staffByPhone.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = readAll(exchange.getRequestBody());
        if (path.startsWith("/pic/") && pics.containsKey(path.substring(5))) {
            send(exchange, 200, "image/png", pics.get(path.substring(5)));
            return;
        }
        if (!path.equals("/api/index.php") || query == null || !query.startsWith("c=app&a=")) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String action = query.substring("c=app&a=".length());
        JSONObject reply;
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new HashMap<>();
            JSONObject params = type != null && type.startsWith("multipart/form-data")
                    ? parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), files)
                    : new JSONObject(new String(body, StandardCharsets.UTF_8));
            reply = answer(action, params, files);
        } catch (JSONException e) {
            reply = error(1003, "参数错误");
        }
        System.out.println("[server] " + action + " -> " + reply.optInt("code"));
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized JSONObject answer(String action, JSONObject p, Map<String, byte[]> files) throws JSONException {
        String phone = p.optString("phone");
        JSONObject staff = staffByPhone.get(phone);
        switch (action) {
            case "verify_code_sms":
            case "verify_code_ivr":
                if (!phone.matches("\\d{11}")) {
                    return error(1404, "手机号格式错误");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                // A code stays valid until a successful registration or password reset removes it,
                // or a newer request for the same phone replaces it; nothing here expires it by
                // time.
                codes.put(phone, code);
                System.out.println("[" + (action.endsWith("sms") ? "sms" : "voice") + "] " + phone + ": " + code);
                return ok(new JSONObject());
            case "verify_code_check":
                return codeMatches(p) ? ok(new JSONObject()) : error(1503, "验证码错误");
            case "staff_not_exist":
                return staff != null ? error(1400, "该手机号已注册") : ok(new JSONObject());
            case "staff_reg":
                if (!codeMatches(p)) {
                    return error(1503, "验证码错误");
                }
                if (staff != null) {
                    return error(1400, "该手机号已注册");
                }
                staff = newStaff(phone, p.getString("password"));
                codes.remove(phone);
                return ok(newSession(staff));
            case "staff_password_reset":
                if (!codeMatches(p)) {
                    return error(1503, "验证码错误");
                }
                if (staff == null) {
                    return error(1201, "用户不存在");
                }
                staff.put("password", p.getString("password"));
                codes.remove(phone);
                return ok(newSession(staff));
            case "staff_login":
                if (staff == null) {
                    return error(1201, "用户不存在");
                }
                if (!staff.getString("password").equals(p.optString("password"))) {
                    return error(1202, "密码错误");
                }
                return ok(newSession(staff));
            default:
                return sessionAction(action, p, files);
        }
    }

    private JSONObject sessionAction(String action, JSONObject p, Map<String, byte[]> files) throws JSONException {
        JSONObject session = sessions.get(p.optString("session_key"));
        if (session == null || session.getInt("staff_id") != p.optInt("staff_id")
                || session.getLong("expired_time") <= System.currentTimeMillis() / 1000) {
            return error(1403, "登录已过期");
        }
        JSONObject staff = staffByPhone.get(session.getString("phone"));
        JSONObject shop = staff.getJSONObject("shop");
        switch (action) {
            case "staff_refresh_session":
                sessions.remove(p.optString("session_key"));
                return ok(newSession(staff));
            case "staff_logout":
                sessions.remove(p.optString("session_key"));
                return ok(new JSONObject());
            case "staff_shop_info":
                return ok(new JSONObject(shop.toString()).put("menu_list", menuList));
            case "shop_open_status_update":
                if (!shop.getString("shop_id").equals(p.optString("shop_id"))) {
                    return error(1003, "门店不存在");
                }
                shop.put("open_status", p.getInt("open_status"));
                return ok(new JSONObject());
            case "staff_push_switch_set":
                staff.put("push_switch", p.getInt("push_switch"));
                staff.put("equipment_id", p.optString("equipment_id"));
                return ok(new JSONObject());
            case "staff_upload_pic":
                byte[] pic = files.get("pic_file");
                if (pic == null) {
                    return error(1701, "没有图片");
                }
                if (pic.length == 0) {
                    return error(1702, "图片为空");
                }
                if (pic.length > MAX_PIC_BYTES) {
                    return error(1703, "图片过大");
                }
                String name = (pics.size() - menuList.length() + 1) + ".png"; // uploads count from 1, after the icons
                pics.put(name, pic);
                // The returned URL is fetched through the same proxy, so handle serves these bytes
                // back from pics under /pic/; like all other state, they are gone once the process
                // ends.
                return ok(new JSONObject().put("pic_url", "http://www.app.example/pic/" + name));
            default:
                return error(1003, "未知接口");
        }
    }

    private boolean codeMatches(JSONObject p) {
        String code = codes.get(p.optString("phone"));
        return code != null && code.equals(p.optString("verify_code"));
    }

    private JSONObject newStaff(String phone, String password) throws JSONException {
        int staffId = ++nextStaffId;
        JSONObject shop = new JSONObject().put("shop_id", String.valueOf(staffId)).put("name", phone)
                .put("pic_url", "").put("status", 1).put("balance", 0).put("freeze", 0)
                .put("open_status", 0).put("order_all", 0).put("order_today", 0).put("order_month", 0);
        JSONObject staff = new JSONObject().put("staff_id", staffId).put("phone", phone)
                .put("password", password).put("shop", shop);
        staffByPhone.put(phone, staff);
        return staff;
    }

    private JSONObject newSession(JSONObject staff) throws JSONException {
        byte[] key = new byte[16];
        random.nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key) {
            hex.append(String.format("%02x", b));
        }
        JSONObject session = new JSONObject().put("staff_id", staff.getInt("staff_id"))
                .put("session_key", hex.toString())
                .put("expired_time", System.currentTimeMillis() / 1000 + SESSION_SECONDS);
        sessions.put(hex.toString(), new JSONObject(session.toString()).put("phone", staff.getString("phone")));
        return new JSONObject(session.toString()).put("expired_time", session.getString("expired_time"));
    }

    private static JSONObject parseMultipart(byte[] body, String boundary, Map<String, byte[]> files)
            throws JSONException {
        JSONObject params = new JSONObject();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            int nameAt = headers.indexOf("name=\"") + 6;
            String name = headers.substring(nameAt, headers.indexOf('"', nameAt));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("msg", "").put("data", data);
    }

    private static JSONObject error(int code, String msg) {
        try {
            return new JSONObject().put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
