// Stand-in for the outside HTTP services the app calls: tianqiapi weather, the mxnzp joke list, WeChat mini-program
// QR codes, Aliyun OSS upload/download, the app update check and Baidu's token + idmatch. Served by StubServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

class Outside {

    /** An HTTP answer: status, content type, bytes. */
    static final class Answer {
        final int status;
        final String type;
        final byte[] body;
        Answer(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        static Answer json(int status, JsonElement e) {
            return new Answer(status, "application/json; charset=utf-8", StubServer.GSON.toJson(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
    static final int[] MONTH_MEAN = {-3, 1, 8, 16, 22, 26, 27, 26, 21, 14, 5, -1};   // northern China, ℃

    final State state;
    final Set<String> baiduTokens = new HashSet<>();

    Outside(State state) { this.state = state; }

    /** The answer for an outside-service path, or null when the path is not one. */
    Answer handle(String method, String path, Map<String, String> q, byte[] body, String host) throws Exception {
        if (path.equals("/api/jokes/list/random") && method.equals("GET")) return jokes(q);
        if (path.equals("/api/") && method.equals("GET")) return Answer.json(200, weather(q.get("city")));
        if (path.equals("/worker/QRCode") && method.equals("GET")) return qr(q.get("page"));
        if (path.startsWith("/hours/")) return file(method, path, body);
        if (path.equals("/app/checkUpdate") && method.equals("GET")) return update(q.get("versionCode"), host);
        if (path.equals("/oauth/2.0/token")) return baiduToken(q);
        if (path.equals("/rest/2.0/face/v3/person/idmatch") && method.equals("POST")) return idmatch(q.get("access_token"), body);
        return null;
    }

    /** tianqiapi v1: a 7-day forecast computed from the city name and the dates (no envelope). */
    JsonObject weather(String city) {
        city = city == null ? "" : city.trim();
        if (city.endsWith("市")) city = city.substring(0, city.length() - 1);
        JsonObject o = new JsonObject();
        if (city.isEmpty()) {
            o.addProperty("errcode", 100);
            o.addProperty("errmsg", "缺少城市参数city");
            return o;
        }
        LocalDate today = state.now().toLocalDate();
        o.addProperty("cityid", String.valueOf(101000000 + Math.abs(city.hashCode() % 1000000)));
        o.addProperty("city", city);
        o.addProperty("update_time", state.now().format(State.TIME));
        JsonArray data = new JsonArray();
        for (int k = 0; k < 7; k++) {
            LocalDate d = today.plusDays(k);
            Random r = new Random((city + d).hashCode());
            int mean = MONTH_MEAN[d.getMonthValue() - 1] + Math.abs(city.hashCode() % 3) - 1;
            int hi = mean + 4 + r.nextInt(5), lo = hi - 7 - r.nextInt(4);
            String[] kinds = mean < 3 ? new String[]{"晴", "多云", "阴", "小雪"} : new String[]{"晴", "多云", "阴", "小雨"};
            String wea = kinds[r.nextInt(10) < 4 ? 0 : r.nextInt(4)];
            String week = WEEK[d.getDayOfWeek().getValue() - 1];
            JsonObject day = State.obj("day", d.getDayOfMonth() + "日（" + week + "）", "date", d.format(State.DAY), "week", week,
                    "wea", wea, "tem", (lo + hi) / 2 + "℃", "tem1", hi + "℃", "tem2", lo + "℃", "win_speed", (1 + r.nextInt(4)) + "级");
            data.add(day);
        }
        o.add("data", data);
        return o;
    }

    /** mxnzp random jokes: the seed's jokes in a random order (at most 10), in the {code:200,msg,data} envelope. */
    Answer jokes(Map<String, String> q) {
        JsonObject env = new JsonObject();
        if (isEmpty(q.get("app_id")) || isEmpty(q.get("app_secret"))) {
            env.addProperty("code", 101);
            env.addProperty("msg", "app_id或app_secret不能为空");
            return Answer.json(200, env);
        }
        List<JsonObject> all;
        synchronized (state) { all = new ArrayList<>(state.jokes); }
        Collections.shuffle(all);
        JsonArray a = new JsonArray();
        for (JsonObject j : all.subList(0, Math.min(10, all.size()))) a.add(State.pub(j));
        env.addProperty("code", 200);
        env.addProperty("msg", "数据返回成功！");
        env.add("data", a);
        return Answer.json(200, env);
    }

    /** A real QR code (PNG) of the mini-program page string. */
    Answer qr(String page) throws Exception {
        if (isEmpty(page)) {
            return Answer.json(400, State.obj("errcode", 41030, "errmsg", "invalid page"));
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 2);
        BitMatrix m = new QRCodeWriter().encode(page, BarcodeFormat.QR_CODE, 280, 280, hints);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++)
            for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Answer(200, "image/png", out.toByteArray());
    }

    /** OSS: PUT stores the bytes at the path, GET serves them back (404 if none). */
    Answer file(String method, String path, byte[] body) {
        if (method.equals("PUT")) {
            state.putFile(path, body);
            return new Answer(200, "text/plain", new byte[0]);
        }
        byte[] b = state.file(path);
        if (b == null) return new Answer(404, "text/plain", "NoSuchKey".getBytes(StandardCharsets.UTF_8));
        String type = URLConnection.guessContentTypeFromName(path);
        return new Answer(200, type == null ? "application/octet-stream" : type, b);
    }

    /** Update check: the seed's app version when it is newer than versionCode, else data null. */
    Answer update(String versionCode, String host) {
        JsonObject env = new JsonObject();
        int installed;
        try { installed = Integer.parseInt(versionCode.trim()); } catch (Exception e) { installed = -1; }
        if (installed < 0) {
            env.addProperty("code", 400);
            env.addProperty("msg", "versionCode不正确");
            env.add("data", null);
            return Answer.json(200, env);
        }
        JsonObject v;
        synchronized (state) { v = state.config.getAsJsonObject("appVersion").deepCopy(); }
        if (State.s(v, "url").startsWith("/")) v.addProperty("url", "http://" + host + State.s(v, "url"));
        env.addProperty("code", 200);
        env.addProperty("msg", installed < State.i(v, "version") ? "发现新版本" : "已是最新版本");
        env.add("data", installed < State.i(v, "version") ? v : null);
        return Answer.json(200, env);
    }

    /** Baidu OAuth client-credentials token. */
    Answer baiduToken(Map<String, String> q) {
        if (!"client_credentials".equals(q.get("grant_type")) || isEmpty(q.get("client_id")) || isEmpty(q.get("client_secret"))) {
            return Answer.json(401, State.obj("error", "invalid_client", "error_description", "unknown client id"));
        }
        String t = "24." + UUID.randomUUID().toString().replace("-", "") + ".2592000." + System.currentTimeMillis() / 1000 + ".282335-0";
        synchronized (this) { baiduTokens.add(t); }
        return Answer.json(200, State.obj("access_token", t, "expires_in", 2592000, "scope", "public vis-faceverify_faceverify"));
    }

    /** Baidu idmatch: a known token, a non-empty name and an ID number of the right form and GB 11643 checksum. */
    Answer idmatch(String token, byte[] body) {
        boolean known;
        synchronized (this) { known = token != null && baiduTokens.contains(token); }
        if (!known) return Answer.json(200, State.obj("error_code", 110, "error_msg", "Access token invalid or no longer valid"));
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonObject b = new JsonObject();
        if (text.startsWith("{")) b = JsonParser.parseString(text).getAsJsonObject();
        else for (Map.Entry<String, String> e : StubServer.query(text).entrySet()) b.addProperty(e.getKey(), e.getValue());
        boolean match = !State.s(b, "name").trim().isEmpty() && State.validIdNumber(State.s(b, "id_card_number"));
        JsonObject o = match ? State.obj("error_code", 0, "error_msg", "SUCCESS")
                : State.obj("error_code", 222351, "error_msg", "id number and name not match");
        o.addProperty("log_id", Math.abs(new Random().nextLong() % 10000000000L));
        o.addProperty("timestamp", System.currentTimeMillis() / 1000);
        o.addProperty("cached", 0);
        o.add("result", null);
        return Answer.json(200, o);
    }

    static boolean isEmpty(String s) { return s == null || s.trim().isEmpty(); }
}
