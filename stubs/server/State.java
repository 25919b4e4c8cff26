// Stand-in for the app's backend: the in-memory data (seeded from /server/seed.json) and the rules of the
// worker API (accounts, grab pool, tasks, wallet, margin, tickets, score, leave, help). StubServer serves it.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stub backend's data and rules. Records are Gson {@link JsonObject}s whose keys are the app's entity
 * field names; keys starting with "_" are the server's own and never sent. Objects returned by the
 * accessors are the live records (changing them changes the server). All public methods are synchronized.
 */
public class State {

    /** A refusal: becomes the envelope {code, msg, data:null}. */
    public static class Refusal extends RuntimeException {
        public final int code;
        public Refusal(int code, String msg) { super(msg); this.code = code; }
    }

    /** A success: the envelope {code:200, msg, data}. */
    public static class Reply {
        public final String msg;
        public final JsonElement data;
        Reply(String msg, JsonElement data) { this.msg = msg; this.data = data; }
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /** Methods callable without a token. */
    static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("login", "register", "updateSendCode",
            "sendRegisterCode", "updatePwd", "userConfig", "userCityList"));
    static final Set<Integer> CREDIT = new HashSet<>(Arrays.asList(1, 2, 3, 7, 10, 12));
    static final Set<Integer> DEBIT = new HashSet<>(Arrays.asList(4, 5, 6, 8));
    static final String[] TYPE_STR = {"", "报酬", "交通费", "奖励", "罚款", "已提现", "待提现", "其他", "钱包缴纳保证金",
            "微信缴纳保证金", "退还保证金", "", "交通补助"};
    /** Task keys shown on the task's order (they are per worker). */
    static final String[] OVERLAY = {"isGrabOrder", "isSetOut", "leaveTime", "arriveTime", "signInTime", "finishTime",
            "isCalled", "actualPaymentType", "actualServiceTime", "actualCash", "meituanImage", "fangxinImageSuccess",
            "isSettlement"};

    final JsonObject config;
    final List<JsonObject> workers, orders, tasks, wallet, tickets, scores, leaves, signIns, rejects, helpNodes,
            jokes, promotions, shares, prepays = new ArrayList<>(), locations = new ArrayList<>();
    final Map<String, String> tokens = new HashMap<>();          // token -> worker id
    final Map<String, String[]> sms = new HashMap<>();           // phone -> {code, expiry "yyyy-MM-dd HH:mm:ss"}
    final Map<String, byte[]> files = new HashMap<>();           // uploaded path -> bytes
    final Random random = new Random();
    long seq = 1000;                                              // ids of new records
    LocalDateTime fixedNow;

    /** Fresh state from the classpath seed /server/seed.json. */
    public static State fromSeed() {
        try (InputStream in = State.class.getResourceAsStream("/server/seed.json")) {
            if (in == null) throw new IllegalStateException("/server/seed.json not on the classpath");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new State(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** State from seed text; "{d+N}" / "{d-N}" in it is replaced by the date N days from today. */
    public State(String seedText) {
        Matcher m = Pattern.compile("\\{d([+-]\\d+)\\}").matcher(seedText);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, LocalDate.now().plusDays(Integer.parseInt(m.group(1))).format(DAY));
        m.appendTail(sb);
        JsonObject seed = JsonParser.parseString(sb.toString()).getAsJsonObject();
        config = seed.getAsJsonObject("config");
        workers = list(seed, "workers"); orders = list(seed, "orders"); tasks = list(seed, "tasks");
        wallet = list(seed, "wallet"); tickets = list(seed, "tickets"); scores = list(seed, "scores");
        leaves = list(seed, "leaves"); signIns = list(seed, "signIns"); rejects = list(seed, "rejects");
        helpNodes = list(seed, "helpNodes"); jokes = list(seed, "jokes"); promotions = list(seed, "promotions");
        shares = list(seed, "shares");
        if (seed.has("tokens")) for (String t : seed.getAsJsonObject("tokens").keySet())
            tokens.put(t, seed.getAsJsonObject("tokens").get(t).getAsString());
        for (JsonObject o : orders) syncOrder(o);
    }

    static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> l = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    // ------------------------------------------------------------------ accessors for tests

    /** The last SMS code sent to this phone (register or password reset), or null. */
    public synchronized String smsCode(String phone) { String[] c = sms.get(phone); return c == null ? null : c[0]; }

    /** The worker (LoginInfo keys + "password" md5 hex, "score", "_inviterId") with this telephone, or null. */
    public synchronized JsonObject worker(String phone) { return find(workers, "telephone", phone); }

    /** The worker with this id, or null. */
    public synchronized JsonObject workerById(String id) { return find(workers, "id", id); }

    /** Issues a new token for the worker with this phone, as login does (null if no such worker). */
    public synchronized String issueToken(String phone) {
        JsonObject w = worker(phone);
        return w == null ? null : newToken(w);
    }

    /** Drops every token of this worker, so its next call answers 501. */
    public synchronized void expireTokens(String phone) {
        JsonObject w = worker(phone);
        if (w != null) tokens.values().removeIf(id -> id.equals(s(w, "id")));
    }

    /** The order (OrderBean keys; "_excellent" 1 = premium pool) with this orderNum, or null. */
    public synchronized JsonObject order(String orderNum) { return find(orders, "orderNum", orderNum); }

    /** Every order (pool, assigned, worker-entered, cancelled). */
    public synchronized List<JsonObject> orders() { return new ArrayList<>(orders); }

    /** The task with this id ("_workerId", "orderNum", "_status" 2..5, "_rejected", sign-in/finish fields), or null. */
    public synchronized JsonObject task(String id) { return find(tasks, "id", id); }

    /** The worker's live (not rejected) task on this order, or null. */
    public synchronized JsonObject taskByOrder(String phone, String orderNum) {
        JsonObject w = worker(phone);
        return w == null ? null : myTask(w, orderNum);
    }

    /** All tasks of the worker, rejected ones included. */
    public synchronized List<JsonObject> tasks(String phone) { return mine(tasks, worker(phone)); }

    /** The worker's wallet records (WorkerWallet record keys), oldest first. */
    public synchronized List<JsonObject> walletRecords(String phone) { return mine(wallet, worker(phone)); }

    /** The wallet summary as getWalletInfo answers it (type1..type12 sums, type7 withdrawable, type120 frozen). */
    public synchronized JsonObject walletSummary(String phone) { return summary(worker(phone)); }

    /** The withdrawable balance ("type7") as a string "0.00". */
    public synchronized String balance(String phone) { return s(summary(worker(phone)), "type7"); }

    /** Turns a pending withdrawal (type 6) into a done one (type 5), as the back office would. */
    public synchronized boolean approveWithdrawal(long recordId) {
        JsonObject r = find(wallet, "id", String.valueOf(recordId));
        if (r == null || i(r, "type") != 6) return false;
        r.addProperty("type", 5);
        r.addProperty("typeStr", TYPE_STR[5]);
        return true;
    }

    /** The worker's margin level (1 = base). */
    public synchronized int marginLevel(String phone) { return i(worker(phone), "marginLevel"); }

    /** WeChat prepay orders made by payMarginByWechat ("prepayid", "level", "amount", "_paid"). */
    public synchronized List<JsonObject> prepays(String phone) { return mine(prepays, worker(phone)); }

    /** The worker's unfreeze tickets (UnfreezeTicketBean keys; activeStatus 0 usable, 1 used, 2 expired). */
    public synchronized List<JsonObject> tickets(String phone) { return ticketsOf(worker(phone)); }

    /** The worker's score balance. */
    public synchronized int score(String phone) { return i(worker(phone), "score"); }

    /** The worker's score ledger (ScoreEntitiy keys), oldest first. */
    public synchronized List<JsonObject> scoreRecords(String phone) { return mine(scores, worker(phone)); }

    /** The worker's leave requests (Leave keys + "id", "createTime"; isApprove 1 pending, 2 approved, 3 refused). */
    public synchronized List<JsonObject> leaves(String phone) { return mine(leaves, worker(phone)); }

    /** Approves (true) or refuses (false) a leave request by id. */
    public synchronized boolean approveLeave(String id, boolean approve) {
        JsonObject l = find(leaves, "id", id);
        if (l == null) return false;
        l.addProperty("isApprove", approve ? 2 : 3);
        return true;
    }

    /** The worker's attendance sign-ins ("signLon", "signLat", "address", "phonto", "time"). */
    public synchronized List<JsonObject> signIns(String phone) { return mine(signIns, worker(phone)); }

    /** The worker's rejected orders (order snapshots with recedeOrderTime, recedeRemark, "_fine"). */
    public synchronized List<JsonObject> rejects(String phone) { return mine(rejects, worker(phone)); }

    /** The worker's uploaded positions ("longitude", "latitude", "address", "time"). */
    public synchronized List<JsonObject> locations(String phone) { return mine(locations, worker(phone)); }

    /** Bytes stored by PUT at this path (e.g. "/hours/img/x.jpg"), or null. */
    public synchronized byte[] file(String path) { return files.get(path); }

    /** Stores uploaded bytes at this path (PUT /hours/**). */
    public synchronized void putFile(String path, byte[] bytes) { files.put(path, bytes); }

    /** Lets the worker with this phone grab the order (e.g. another worker, before a test's tap): the answer code. */
    public synchronized int grabAs(String phone, String orderNum) {
        try { grab(worker(phone), orderNum); return 200; } catch (Refusal r) { return r.code; }
    }

    /** Pins the server's clock ("yyyy-MM-dd HH:mm:ss"), or back to the real clock with null. */
    public synchronized void setClock(String time) { fixedNow = time == null ? null : LocalDateTime.parse(time, TIME); }

    // ------------------------------------------------------------------ the API

    /** Answers POST /worker/&lt;method&gt; for the token's worker; throws Refusal for a non-200 answer. */
    public synchronized Reply call(String method, String token, JsonObject b) {
        JsonObject w = null;
        if (!PUBLIC.contains(method)) {
            String id = token == null ? null : tokens.get(token);
            w = id == null ? null : workerById(id);
            if (w == null) throw new Refusal(501, "登录已过期，请重新登录");
        }
        switch (method) {
            // ---- account
            case "login": return login(b);
            case "getUserInfo": return ok("", workerOut(w));
            case "register": return register(b);
            case "sendRegisterCode": return sendCode(b, true);
            case "updateSendCode": return sendCode(b, false);
            case "updatePwd": return updatePwd(b);
            case "mute":
                w.addProperty("isMute", i(b, "isMute") == 1 ? 1 : 0);
                w.addProperty("muteBeginTime", s(b, "muteBeginTime"));
                w.addProperty("muteEndTime", s(b, "muteEndTime"));
                return ok("设置成功", null);
            case "bindWx":
                if (s(b, "code").isEmpty()) throw new Refusal(400, "微信授权失败，请重试");
                w.addProperty("wxAuth", 1);
                w.addProperty("_openId", "o" + md5(s(b, "code")).substring(0, 27));
                return ok("绑定成功", null);
            case "getWorkerStatus": return workerStatus(w);
            case "perfectInfo": return perfectInfo(w, b);
            case "commitIdCard": return commitIdCard(w, b);
            case "getUserOrderConfig": {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"isExcellent", "isIdentity", "isWorkCard", "isToolkit", "isWorkClothes", "workerOrderNum"})
                    o.addProperty(k, i(w, k));
                return ok("", o);
            }
            case "uploadLocation": {
                locations.add(obj("_workerId", s(w, "id"), "longitude", s(b, "longitude"), "latitude", s(b, "latitude"),
                        "address", s(b, "address"), "time", now().format(TIME)));
                return ok("", null);
            }
            // ---- config
            case "userConfig": return ok("", globalConfig(true));
            case "userCityList": return ok("", globalConfig(false));
            case "getNotice": {
                JsonObject n = config.getAsJsonObject("notices");
                return ok("", obj("content", s(n, String.valueOf(i(b, "noticeType")))));
            }
            case "getOrderTypeDetail": {
                JsonObject t = serviceType(l(b, "serviceCategoryId"));
                if (t == null) throw new Refusal(400, "服务类型不存在");
                return ok("", obj("serviceContent", s(t, "serviceContent")));
            }
            case "getHelpService": return ok("", helpService(w));
            // ---- grab pool
            case "grabOrderList": return ok("", pool(w, b, "normal"));
            case "grabExcellentOrderList": return ok("", pool(w, b, "excellent"));
            case "grabTicketOrderList": return ok("", pool(w, b, "ticket"));
            case "league": return ok("", pool(w, b, "league"));
            case "grabOrder": return ok(grab(w, s(b, "orderNum")), null);
            // ---- tasks
            case "orderListByStatus": {
                int st = i(b.has("order") && b.get("order").isJsonObject() ? b.getAsJsonObject("order") : b, "orderStatus");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject t : mine(tasks, w)) if (!bool(t, "_rejected") && i(t, "_status") == st) l.add(t);
                final boolean done = st >= 5;
                l.sort((x, y) -> done ? s(y, "finishTime").compareTo(s(x, "finishTime"))
                        : s(order(s(x, "orderNum")), "beginTime").compareTo(s(order(s(y, "orderNum")), "beginTime")));
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject t : l) out.add(taskOut(t));
                return ok("", page(out, b));
            }
            case "getTask": {
                JsonObject t = find(tasks, "id", s(b, "id"));
                if (t == null || !s(t, "_workerId").equals(s(w, "id"))) throw new Refusal(400, "订单不存在");
                return ok("", taskOut(t));
            }
            case "updateTask": return updateTask(w, b);
            case "isSetOut": {
                JsonObject t = needTask(w, s(b, "orderNum"));
                if (i(t, "_status") != 3) throw new Refusal(400, "订单当前状态不能出发");
                if (i(t, "isSetOut") == 0) {
                    t.addProperty("isSetOut", 1);
                    t.addProperty("leaveTime", now().format(TIME));
                    syncOrder(order(s(t, "orderNum")));
                }
                return ok("已出发", null);
            }
            case "updateCallServer": {
                JsonObject t = needTask(w, s(b, "orderNum"));
                t.addProperty("isCalled", Math.max(0, i(b, "isCalled")));
                syncOrder(order(s(t, "orderNum")));
                return ok("", null);
            }
            case "rejectOrder": return rejectOrder(w, b);
            case "getRejectOrderList": {
                List<JsonObject> l = mine(rejects, w);
                Collections.reverse(l);
                JsonArray a = new JsonArray();
                for (JsonObject r : l) a.add(pub(r));
                return ok("", a);
            }
            // ---- orders the worker enters
            case "placeOrder": return placeOrder(w, b);
            case "modifyOrder": return modifyOrder(w, b);
            case "getMyOrderList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject o : orders) if (s(o, "workersId").equals(s(w, "id")) && "6".equals(s(o, "source"))) l.add(pub(o));
                l.sort((x, y) -> s(y, "createTime").compareTo(s(x, "createTime")));
                return ok("", page(l, b));
            }
            case "cancelOrder": {
                JsonObject o = ownOrder(w, s(b, "orderNum"));
                if (i(o, "orderStatus") == 6) throw new Refusal(400, "订单已取消");
                if (i(o, "orderStatus") != 1 || !live(o).isEmpty()) throw new Refusal(400, "订单已有师傅接单，不能取消");
                o.addProperty("orderStatus", 6);
                o.addProperty("modifyTime", now().format(TIME));
                return ok("取消成功", null);
            }
            // ---- leave / attendance
            case "leave": return leave(w, b);
            case "getLeaveList": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : mine(leaves, w)) l.add(pub(x));
                l.sort((x, y) -> s(y, "createTime").compareTo(s(x, "createTime")));
                return ok("", page(l, b));
            }
            case "leaveSignIn": {
                if (s(b, "address").isEmpty() || d(b, "signLon") == 0 || d(b, "signLat") == 0)
                    throw new Refusal(400, "未获取到位置，请稍后再试");
                signIns.add(obj("_workerId", s(w, "id"), "signLon", d(b, "signLon"), "signLat", d(b, "signLat"),
                        "address", s(b, "address"), "phonto", s(b, "phonto"), "time", now().format(TIME)));
                return ok("签到成功", null);
            }
            // ---- wallet
            case "getWalletInfo": return ok("", summary(w));
            case "getWalletList": {
                thawDue();
                int type = i(b, "type");
                boolean frozen = type == 120 || i(b, "frozenStatus") == 1;
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject r : mine(wallet, w))
                    if (frozen ? i(r, "frozenStatus") == 1 : (type <= 0 || i(r, "type") == type)) l.add(pub(r));
                l.sort((x, y) -> x.get("createTime").equals(y.get("createTime")) ? Long.compare(l(y, "id"), l(x, "id"))
                        : s(y, "createTime").compareTo(s(x, "createTime")));
                return ok("", page(l, b));
            }
            case "cashOut": return cashOut(w, b);
            case "withdrawRule": return ok("", config.get("withdrawRule").deepCopy());
            case "thawWallet": {
                thawDue();
                JsonObject r = find(wallet, "id", s(b, "id"));
                if (r == null || !s(r, "_workerId").equals(s(w, "id")) || i(r, "frozenStatus") != 1)
                    throw new Refusal(400, "该记录无需解冻");
                JsonObject ticket = null;
                for (JsonObject t : ticketsOf(w)) if (i(t, "activeStatus") == 0 && (ticket == null
                        || s(t, "expirationTime").compareTo(s(ticket, "expirationTime")) < 0)) ticket = t;
                if (ticket == null) throw new Refusal(205, "您还没有解冻券");
                ticket.addProperty("activeStatus", 1);
                ticket.addProperty("status", 2);
                ticket.addProperty("_usedTime", now().format(TIME));
                ticket.addProperty("_walletId", l(r, "id"));
                r.addProperty("frozenStatus", 0);
                return ok("解冻成功", null);
            }
            // ---- margin
            case "getMarginLevelList": {
                JsonArray levels = new JsonArray(), rules = new JsonArray();
                for (JsonElement e : config.getAsJsonArray("marginLevels")) levels.add(e.deepCopy());
                for (JsonElement e : config.getAsJsonArray("marginInstructions")) rules.add(obj("marginInstructions", e.getAsString()));
                JsonObject o = new JsonObject();
                o.add("marginInstructionsList", rules);
                o.add("marginLevelList", levels);
                return ok("", o);
            }
            case "getMyMarginLevel": return ok("", level(i(w, "marginLevel")).deepCopy());
            case "toPayMargin": return ok("", marginToPay(w, i(b, "level")));
            case "payMarginByWallet": {
                JsonObject due = marginToPay(w, i(b, "level"));
                BigDecimal amount = money(s(b, "amount"));
                if (amount == null || amount.compareTo(money(s(due, "amount"))) != 0) throw new Refusal(400, "缴纳金额不正确");
                if (money(s(summary(w), "type7")).compareTo(amount) < 0) throw new Refusal(400, "钱包可提现余额不足");
                addWallet(w, 8, amount, "保证金升级至" + i(b, "level") + "级", false, null, null, null);
                w.addProperty("marginLevel", i(b, "level"));
                return ok("缴纳成功", null);
            }
            case "payMarginByWechat": {
                JsonObject ml = b.has("marginLevel") && b.get("marginLevel").isJsonObject() ? b.getAsJsonObject("marginLevel") : b;
                JsonObject due = marginToPay(w, i(ml, "level"));
                return ok("", wxPrepay(w, i(ml, "level"), s(due, "amount")));
            }
            case "updateWorkerByMarginLevel": {
                int lv = i(b, "level");
                JsonObject p = null;
                for (JsonObject x : mine(prepays, w)) if (i(x, "level") == lv && !bool(x, "_paid")) p = x;
                if (p == null) throw new Refusal(400, "未找到该等级的支付订单");
                if (lv <= i(w, "marginLevel")) throw new Refusal(400, "目标等级须高于当前等级");
                p.addProperty("_paid", true);
                addWallet(w, 9, money(s(p, "amount")), "微信缴纳保证金，升级至" + lv + "级", false, null, null, null);
                w.addProperty("marginLevel", lv);
                return ok("保证金等级已更新", null);
            }
            case "refundMarginByWallet": {
                int lv = i(w, "marginLevel");
                if (lv <= 1) throw new Refusal(400, "您当前没有可退还的保证金");
                BigDecimal paid = money(s(level(lv), "amount")).subtract(money(s(level(1), "amount")));
                addWallet(w, 10, paid, "退还" + lv + "级保证金，15天后解冻", true,
                        now().toLocalDate().plusDays(15).format(DAY), null, null);
                w.addProperty("marginLevel", 1);
                return ok("退还成功，金额冻结15天后可提现", null);
            }
            // ---- tickets, score, invitations, promotion
            case "getUnfreezeTicketList": {
                int tab = i(b, "syType");
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject t : ticketsOf(w)) if (tab == 2 ? i(t, "activeStatus") != 0 : i(t, "activeStatus") == 0) l.add(pub(t));
                l.sort((x, y) -> tab == 2 ? s(y, "expirationTime").compareTo(s(x, "expirationTime"))
                        : s(x, "expirationTime").compareTo(s(y, "expirationTime")));
                return ok("", page(l, b));
            }
            case "getUnfreezeTicketVolume": return ok("", obj("explain", s(config, "ticketExplain")));
            case "getUserScore": return ok("", new JsonPrimitive(i(w, "score")));
            case "getUserScoreDetail": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : mine(scores, w)) l.add(pub(x));
                l.sort((x, y) -> s(y, "createDate").compareTo(s(x, "createDate")));
                return ok("", page(l, b));
            }
            case "getShareRecordList": {
                JsonArray a = new JsonArray();
                for (JsonObject x : mine(shares, w)) a.add(s(x, "text"));
                return ok("", a);
            }
            case "getInviteWorkerList": {
                JsonArray a = new JsonArray();
                int approved = 0;
                for (JsonObject x : workers) if (s(x, "_inviterId").equals(s(w, "id"))) {
                    a.add(obj("id", s(x, "id"), "name", s(x, "name"), "telephone", s(x, "telephone"),
                            "approvalStatus", i(x, "approvalStatus")));
                    if (i(x, "approvalStatus") == 1) approved++;
                }
                JsonObject o = new JsonObject();
                o.add("list", a);
                o.addProperty("workerNum", a.size());
                o.addProperty("income", fmt(money(s(config, "inviteBonus")).multiply(new BigDecimal(approved))));
                return ok("", o);
            }
            case "getPromotionalRecordList": {
                JsonArray a = new JsonArray();
                int buy = 0;
                BigDecimal bonus = BigDecimal.ZERO;
                List<JsonObject> l = mine(promotions, w);
                l.sort((x, y) -> s(y, "createDate").compareTo(s(x, "createDate")));
                for (JsonObject x : l) {
                    a.add(pub(x));
                    BigDecimal bo = money(s(x, "bonus"));
                    if (bo != null && bo.signum() > 0) { buy++; bonus = bonus.add(bo); }
                }
                JsonObject o = obj("inviteNum", a.size(), "buyNum", buy, "addBonus", bonus.intValue());
                o.add("promotionalRecordList", a);
                return ok("", o);
            }
            case "getPromotionalActivities": return ok("", config.get("promotionalActivities").deepCopy());
            // ---- help
            case "getHelpIndexData": {
                JsonArray a = new JsonArray();
                for (JsonObject n : helpNodes) if (l(n, "parentId") < 1 || "1".equals(s(n, "isUsed"))) a.add(pub(n));
                return ok("", a);
            }
            case "getHelpList": {
                JsonArray a = new JsonArray();
                for (JsonObject n : helpNodes) if (l(n, "parentId") == l(b, "nodeId") && l(n, "parentId") > 0) a.add(pub(n));
                return ok("", a);
            }
            case "getHelpDetail": {
                JsonObject n = find(helpNodes, "nodeId", String.valueOf(l(b, "nodeId")));
                if (n == null || l(n, "parentId") < 1) throw new Refusal(400, "问题不存在");
                JsonArray details = new JsonArray(), problem = new JsonArray();
                details.add(pub(n));
                for (JsonObject x : helpNodes)
                    if (l(x, "parentId") == l(n, "parentId") && x != n && problem.size() < 5) problem.add(pub(x));
                JsonObject o = new JsonObject();
                o.add("details", details);
                o.add("problem", problem);
                return ok("", o);
            }
            default:
                throw new Refusal(404, "接口不存在：" + method);
        }
    }

    // ------------------------------------------------------------------ account

    Reply login(JsonObject b) {
        JsonObject w = worker(s(b, "telephone"));
        if (w == null || s(b, "password").isEmpty() || !s(w, "password").equalsIgnoreCase(s(b, "password")))
            throw new Refusal(400, "手机号或密码错误");
        JsonObject out = workerOut(w);
        out.addProperty("token", newToken(w));
        return ok("登录成功", out);
    }

    String newToken(JsonObject w) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, s(w, "id"));
        return t;
    }

    Reply sendCode(JsonObject b, boolean forRegister) {
        String tel = s(b, "telephone");
        if (!tel.matches("1\\d{10}")) throw new Refusal(400, "请输入正确的手机号");
        if (forRegister && worker(tel) != null) throw new Refusal(400, "该手机号已注册");
        if (!forRegister && worker(tel) == null) throw new Refusal(400, "该手机号未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(tel, new String[]{code, now().plusMinutes(10).format(TIME)});
        System.out.println("[stub-server] SMS " + (forRegister ? "register" : "reset") + " code for " + tel + ": " + code);
        return ok("验证码已发送", null);
    }

    void useCode(String tel, String code) {
        String[] c = sms.get(tel);
        if (c == null || !c[0].equals(code) || c[1].compareTo(now().format(TIME)) < 0)
            throw new Refusal(400, "验证码错误或已过期");
        sms.remove(tel);
    }

    Reply register(JsonObject b) {
        String tel = s(b, "telephone");
        if (!tel.matches("1\\d{10}")) throw new Refusal(400, "请输入正确的手机号");
        if (worker(tel) != null) throw new Refusal(400, "该手机号已注册");
        if (s(b, "name").isEmpty()) throw new Refusal(400, "请填写姓名");
        if (!s(b, "password").matches("[0-9a-fA-F]{32}")) throw new Refusal(400, "请设置密码");
        if (!s(b, "idNumber").isEmpty() && !validIdNumber(s(b, "idNumber"))) throw new Refusal(400, "身份证号码不正确");
        useCode(tel, s(b, "code"));
        JsonObject w = obj("id", String.valueOf(++seq), "telephone", tel, "password", s(b, "password").toLowerCase());
        for (String k : new String[]{"name", "sex", "birthYear", "height", "weight", "idNumber", "latitude", "longitude",
                "nativePlace", "address"}) w.addProperty(k, s(b, k));
        w.addProperty("cityCode", s(b, "cityCode").isEmpty() ? "100000" : s(b, "cityCode"));
        for (JsonElement c : config.getAsJsonArray("cities"))        // no position given: the city's centre
            if (s(c.getAsJsonObject(), "value").equals(s(w, "cityCode")) && (d(w, "latitude") == 0 || d(w, "longitude") == 0)) {
                w.addProperty("latitude", s(c.getAsJsonObject(), "latitude"));
                w.addProperty("longitude", s(c.getAsJsonObject(), "longitude"));
            }
        w.addProperty("realName", s(b, "name"));
        w.addProperty("approvalStatus", s(b, "idNumber").isEmpty() ? 0 : 2);
        for (String k : new String[]{"isIdentity", "isExcellent", "isWorkCard", "isToolkit", "isWorkClothes",
                "workerOrderNum", "isMute", "wxAuth", "score"}) w.addProperty(k, 0);
        w.addProperty("showArrivalPrice", false);
        w.addProperty("marginLevel", 1);
        w.addProperty("_createTime", now().format(TIME));
        workers.add(w);
        return ok("注册成功", null);
    }

    Reply updatePwd(JsonObject b) {
        JsonObject w = worker(s(b, "telephone"));
        if (w == null) throw new Refusal(400, "该手机号未注册");
        if (!s(b, "password").matches("[0-9a-fA-F]{32}")) throw new Refusal(400, "请输入新密码");
        useCode(s(b, "telephone"), s(b, "code"));
        w.addProperty("password", s(b, "password").toLowerCase());
        return ok("密码修改成功", null);
    }

    Reply workerStatus(JsonObject w) {
        String today = now().format(DAY);
        for (JsonObject x : mine(signIns, w)) if (s(x, "time").startsWith(today)) throw new Refusal(201, "今日已签到");
        if (onLeave(w, now())) throw new Refusal(203, "今日请假中");
        if (i(w, "approvalStatus") != 1) throw new Refusal(204, "账号未审核通过");
        return ok("请及时签到", null);
    }

    Reply perfectInfo(JsonObject w, JsonObject b) {
        if (s(b, "realName").isEmpty()) throw new Refusal(400, "请填写真实姓名");
        if (!validIdNumber(s(b, "idNumber"))) throw new Refusal(400, "身份证号码不正确");
        for (String k : new String[]{"realName", "idNumber", "height", "weight", "birthYear", "cityCode", "sex",
                "latitude", "longitude", "nativePlace", "address"}) if (!s(b, k).isEmpty()) w.addProperty(k, s(b, k));
        w.addProperty("approvalStatus", 2);
        return ok("提交成功，请等待审核", null);
    }

    Reply commitIdCard(JsonObject w, JsonObject b) {
        if (s(b, "realName").isEmpty()) throw new Refusal(400, "请填写真实姓名");
        if (!validIdNumber(s(b, "idNumber"))) throw new Refusal(400, "身份证号码不正确");
        if (s(b, "idCardFront").isEmpty() || s(b, "idCardBack").isEmpty()) throw new Refusal(400, "请上传身份证正反面照片");
        for (String k : new String[]{"realName", "idNumber", "idCardFront", "idCardBack"}) w.addProperty(k, s(b, k));
        w.addProperty("isIdentity", 1);
        return ok("提交成功，请等待审核", null);
    }

    /** Form and GB 11643 checksum of an 18-character ID number, and a real past birth date. */
    public static boolean validIdNumber(String id) {
        if (id == null || !id.matches("[1-9]\\d{16}[0-9Xx]")) return false;
        int[] wt = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) sum += (id.charAt(k) - '0') * wt[k];
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) return false;
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.getYear() >= 1900 && !birth.isAfter(LocalDate.now());
        } catch (Exception e) {
            return false;
        }
    }

    boolean onLeave(JsonObject w, LocalDateTime t) {
        String hm = t.toLocalTime().toString().substring(0, 5);
        for (JsonObject x : mine(leaves, w)) {
            if (i(x, "isApprove") != 2) continue;
            String begin = s(x, "beginTime").trim(), end = s(x, "endTime").trim(), rule = "," + s(x, "rule").replace(" ", "") + ",";
            int type = i(x, "type");
            if (type == 1) {
                if (t.format(TIME).compareTo(begin) >= 0 && t.format(TIME).substring(0, 16).compareTo(end.substring(0, Math.min(16, end.length()))) <= 0) return true;
                continue;
            }
            boolean day = type == 2 || (type == 3 && rule.contains("," + t.getDayOfWeek().getValue() + ","))
                    || (type == 4 && rule.contains("," + t.getDayOfMonth() + ","));
            if (day && hm.compareTo(begin) >= 0 && hm.compareTo(end) <= 0) return true;
        }
        return false;
    }

    JsonObject workerOut(JsonObject w) {
        JsonObject o = pub(w);
        o.remove("password");
        return o;
    }

    // ------------------------------------------------------------------ config

    JsonObject globalConfig(boolean all) {
        JsonObject g = new JsonObject();
        g.add("cityCodeList", config.get("cities").deepCopy());
        if (!all) return g;
        JsonObject types = new JsonObject(), hot = new JsonObject();
        for (JsonElement e : config.getAsJsonArray("serviceTypes")) {
            JsonObject t = e.getAsJsonObject();
            types.addProperty(s(t, "id"), s(t, "name"));
            if (bool(t, "hot")) hot.addProperty(s(t, "id"), s(t, "name"));
        }
        g.add("orderTypeList", types);
        g.add("orderGeneralList", hot);
        g.add("paymentType", config.get("paymentTypes").deepCopy());
        return g;
    }

    JsonObject serviceType(long id) {
        for (JsonElement e : config.getAsJsonArray("serviceTypes"))
            if (l(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject helpService(JsonObject w) {
        JsonObject h = config.getAsJsonObject("helpService"), o = new JsonObject();
        o.add("attributionService", h.get("attributionService").deepCopy());
        JsonObject cities = h.getAsJsonObject("cityService");
        String city = s(w, "cityCode");
        o.add("cityService", cities.has(city) ? cities.get(city).deepCopy() : new JsonArray());
        o.add("moneyService", h.get("moneyService").deepCopy());
        return o;
    }

    // ------------------------------------------------------------------ grab pool

    JsonObject pool(JsonObject w, JsonObject b, String kind) {
        String city = s(b, "cityCode").isEmpty() ? (s(w, "cityCode").isEmpty() ? "100000" : s(w, "cityCode")) : s(b, "cityCode");
        if (kind.equals("league")) city = s(w, "cityCode").isEmpty() ? "100000" : s(w, "cityCode");
        String from = s(b, "beginTime");
        boolean here = b.has("latitude") && b.has("longitude");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : orders) {
            if (i(o, "orderStatus") != 1 || !s(o, "cityCode").equals(city) || myTask(w, s(o, "orderNum")) != null) continue;
            boolean alliance = l(o, "allianceIds") > 0;
            boolean in = kind.equals("league") ? alliance : !alliance && (kind.equals("excellent") ? i(o, "_excellent") == 1
                    : kind.equals("ticket") ? l(o, "activeVolumeId") > 0 : i(o, "_excellent") != 1);
            if (!in || (!from.isEmpty() && s(o, "beginTime").compareTo(from) < 0)) continue;
            JsonObject out = pub(o);
            if (here) {
                int m = (int) Math.round(metres(d(b, "latitude"), d(b, "longitude"), d(o, "latitude"), d(o, "longitude")));
                out.addProperty("distance", m);
                out.addProperty("distanceKm", new BigDecimal(m).divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP).toPlainString());
            }
            l.add(out);
        }
        Comparator<JsonObject> byTime = (x, y) -> s(x, "beginTime").compareTo(s(y, "beginTime"));
        l.sort(here ? Comparator.comparingInt((JsonObject x) -> i(x, "distance")).thenComparing(byTime) : byTime);
        return page(l, b);
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180, dLat = (lat2 - lat1) * r, dLon = (lon2 - lon1) * r;
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    String grab(JsonObject w, String orderNum) {
        if (w == null) throw new Refusal(501, "登录已过期，请重新登录");
        JsonObject o = order(orderNum);
        if (o == null) throw new Refusal(500, "订单不存在");
        if (i(w, "approvalStatus") != 1) throw new Refusal(493, "您的账号未审核通过，暂时不能抢单，请联系客服");
        if (i(o, "orderStatus") != 1) throw new Refusal(202, "手慢了，订单已被其他师傅抢走");
        if (myTask(w, orderNum) != null) throw new Refusal(498, "您已抢过此订单");
        if (l(o, "allianceIds") > 0) throw new Refusal(498, "联盟订单不能抢单，请联系客服");
        if (i(o, "_excellent") == 1 && i(w, "isExcellent") != 1) throw new Refusal(497, "您还未开通优质单，请联系客服开通");
        if (i(o, "isClothes") == 1 && i(w, "isWorkClothes") != 1) throw new Refusal(494, "此订单要求穿工服，您还未配备工服，请联系客服");
        if (i(o, "isTool") == 1 && i(w, "isToolkit") != 1) throw new Refusal(494, "此订单要求携带工具，您还未配备工具包，请联系客服");
        int need = i(o, "isQuantity") * 10;
        if (need > 0 && i(w, "workerOrderNum") <= need)
            throw new Refusal(492, "此订单要求单量大于" + need + "单，您当前单量为" + i(w, "workerOrderNum") + "单，例如完成更多订单后即可抢此类订单");
        int open = 0, max = i(config, "maxOpenTasks");
        for (JsonObject t : mine(tasks, w)) if (!bool(t, "_rejected") && i(t, "_status") < 5) open++;
        if (max > 0 && open >= max)
            throw new Refusal(492, "您当前未完成订单已达" + max + "单上限，例如完成或反馈已有订单后再来抢单");
        if (i(w, "marginLevel") < i(o, "marginLevel")) throw new Refusal(495, "此订单需要" + i(o, "marginLevel") + "级保证金用户可抢");
        int cost = -i(o, "orderTypeScore");
        if (cost > 0 && i(w, "score") < cost)
            throw new Refusal(496, "积分不足，此订单需要" + cost + "积分，您当前积分为" + i(w, "score"));
        if (cost > 0) addScore(w, -cost, "抢单消耗积分（订单" + orderNum + "）");
        JsonObject t = obj("id", String.valueOf(++seq), "_workerId", s(w, "id"), "orderNum", orderNum, "_status", 2,
                "isGrabOrder", 0, "isSetOut", 0, "isCalled", 0, "isSettlement", 0, "createTime", now().format(TIME));
        tasks.add(t);
        syncOrder(o);
        return l(o, "activeVolumeId") > 0 && i(o, "activeVolumeNum") > 0
                ? "恭喜您获得" + i(o, "activeVolumeNum") + "张解冻券" : "抢单成功";
    }

    // ------------------------------------------------------------------ tasks

    JsonObject myTask(JsonObject w, String orderNum) {
        for (JsonObject t : tasks)
            if (s(t, "_workerId").equals(s(w, "id")) && s(t, "orderNum").equals(orderNum) && !bool(t, "_rejected")) return t;
        return null;
    }

    JsonObject needTask(JsonObject w, String orderNum) {
        JsonObject t = myTask(w, orderNum);
        if (t == null) throw new Refusal(400, "订单不存在");
        return t;
    }

    List<JsonObject> live(JsonObject o) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : tasks) if (s(t, "orderNum").equals(s(o, "orderNum")) && !bool(t, "_rejected")) l.add(t);
        return l;
    }

    /** Recomputes an order's workers, status (1 while places are free, else the least task status) and times. */
    void syncOrder(JsonObject o) {
        if (o == null) return;
        // the app compares these with "" (LianmDetailActivity, FeedBackActivity): unset ones are sent as ""
        for (String k : new String[]{"fangxinImageTmp", "remark"}) if (!o.has(k)) o.addProperty(k, "");
        if (i(o, "orderStatus") == 6) return;
        List<JsonObject> act = live(o);
        JsonArray wl = new JsonArray();
        int st = 99;
        for (JsonObject t : act) {
            JsonObject x = workerById(s(t, "_workerId"));
            if (x != null) wl.add(obj("id", s(x, "id"), "name", s(x, "name"), "telephone", s(x, "telephone"), "sex", s(x, "sex")));
            st = Math.min(st, i(t, "_status"));
        }
        o.add("workerList", wl);
        o.addProperty("orderStatus", act.size() < Math.max(1, l(o, "workerNum")) ? 1 : st);
        for (String k : new String[]{"leaveTime", "arriveTime", "signInTime", "finishTime", "isCalled"}) {
            o.remove(k);
            for (JsonObject t : act) if (t.has(k) && !s(t, k).isEmpty()) { o.add(k, t.get(k).deepCopy()); break; }
        }
    }

    JsonObject taskOut(JsonObject t) {
        JsonObject out = pub(t), ord = pub(order(s(t, "orderNum")));
        ord.addProperty("orderStatus", i(t, "_status"));
        for (String k : OVERLAY) if (t.has(k)) ord.add(k, t.get(k).deepCopy());
        out.add("order", ord);
        out.add("workerList", ord.has("workerList") ? ord.get("workerList").deepCopy() : new JsonArray());
        return out;
    }

    Reply updateTask(JsonObject w, JsonObject b) {
        JsonObject so = b.has("order") && b.get("order").isJsonObject() ? b.getAsJsonObject("order") : new JsonObject();
        JsonObject t = s(b, "id").isEmpty() ? myTask(w, s(so, "orderNum")) : find(tasks, "id", s(b, "id"));
        if (t == null || !s(t, "_workerId").equals(s(w, "id")) || bool(t, "_rejected")) throw new Refusal(400, "订单不存在");
        JsonObject o = order(s(t, "orderNum"));
        int cur = i(t, "_status"), to = s(so, "orderStatus").isEmpty() ? cur : i(so, "orderStatus");
        boolean feedback = so.has("actualPaymentType") || so.has("actualCash") || so.has("actualServiceTime");
        if (i(t, "isSettlement") == 2 && feedback) throw new Refusal(400, "订单已核算，不能修改");
        if (!(to == cur || (to == 3 && cur == 2) || (to == 4 && cur == 3) || (to == 5 && (cur == 3 || cur == 4))))
            throw new Refusal(400, "订单状态已变化，请刷新后再试");
        if (to == 4 && cur == 3 && d(b, "latitude") != 0 && d(b, "longitude") != 0
                && metres(d(b, "latitude"), d(b, "longitude"), d(o, "latitude"), d(o, "longitude")) > 2000)
            throw new Refusal(400, "您不在服务地址2公里范围内，不能签到");
        for (String k : new String[]{"signInAddress", "longitude", "latitude", "beforePhoto", "afterPhoto", "signInTime", "finishTime"})
            if (!s(b, k).isEmpty()) t.addProperty(k, s(b, k));
        if (i(so, "actualPaymentType") > 0) t.addProperty("actualPaymentType", i(so, "actualPaymentType"));
        if (!s(so, "actualServiceTime").isEmpty() && !"0".equals(s(so, "actualServiceTime")))
            t.addProperty("actualServiceTime", s(so, "actualServiceTime"));
        for (String k : new String[]{"actualCash", "meituanImage", "fangxinImageSuccess"})
            if (!s(so, k).isEmpty()) t.addProperty(k, s(so, k));
        String msg = "提交成功";
        if (to == 3 && cur == 2) msg = "接单成功";
        if (to == 4 && cur == 3) {
            if (s(t, "signInTime").isEmpty()) t.addProperty("signInTime", now().format(TIME));
            t.addProperty("arriveTime", s(t, "signInTime"));
            t.addProperty("isSetOut", 2);
            msg = "签到成功";
        }
        if (to == 5 && cur != 5) { complete(w, t, o); msg = "订单已完成"; }
        t.addProperty("_status", to);
        syncOrder(o);
        return ok(msg, null);
    }

    /** Completion: finish time, the wage to the wallet, the order count, the score award, the order's tickets. */
    void complete(JsonObject w, JsonObject t, JsonObject o) {
        if (s(t, "finishTime").isEmpty()) t.addProperty("finishTime", now().format(TIME));
        t.addProperty("isSetOut", 3);
        BigDecimal wage = money(s(o, "wage"));
        if (wage != null && wage.signum() > 0)
            addWallet(w, 1, wage, "订单" + s(o, "orderNum") + "报酬", false, null, s(o, "orderTypeDesc"), s(o, "address"));
        w.addProperty("workerOrderNum", i(w, "workerOrderNum") + 1);
        if (i(o, "orderTypeScore") > 0) addScore(w, i(o, "orderTypeScore"), "完成订单奖励积分（订单" + s(o, "orderNum") + "）");
        if (l(o, "activeVolumeId") > 0) for (int k = 0; k < i(o, "activeVolumeNum"); k++)
            tickets.add(obj("id", String.valueOf(++seq), "_workerId", s(w, "id"), "workerId", l(w, "id"), "orderId", s(o, "orderNum"),
                    "status", 1, "activeVolumeId", s(o, "activeVolumeId"), "activeVolumeName", "解冻券",
                    "activeVolumeExplain", s(config, "ticketExplainShort"), "activeStatus", 0, "syType", 1,
                    "expirationTime", now().toLocalDate().plusDays(30).format(DAY)));
    }

    Reply rejectOrder(JsonObject w, JsonObject b) {
        JsonObject t = needTask(w, s(b, "orderNum"));
        if (s(b, "reason").trim().isEmpty()) throw new Refusal(400, "请填写退单原因");
        if (i(t, "_status") >= 5) throw new Refusal(400, "已完成的订单不能退单");
        JsonObject o = order(s(t, "orderNum"));
        int fine = 0;
        if (i(t, "isGrabOrder") == 0) {
            long mins = Duration.between(now(), parseTime(s(o, "beginTime"))).toMinutes();
            fine = mins > 240 ? 5 : mins > 120 ? 20 : mins >= 0 || i(t, "_status") >= 4 ? 30 : 80;
        }
        if (fine > 0) addWallet(w, 4, new BigDecimal(fine), "退单罚款（订单" + s(o, "orderNum") + "）", false, null, null, null);
        JsonObject r = taskOut(t).getAsJsonObject("order");
        r.addProperty("recedeOrderTime", now().format(TIME));
        r.addProperty("recedeRemark", s(b, "reason"));
        r.addProperty("_workerId", s(w, "id"));
        r.addProperty("_fine", fine);
        rejects.add(r);
        t.addProperty("_rejected", true);
        syncOrder(o);
        return ok(fine > 0 ? "退单成功，罚款" + fine + "元" : "退单成功", null);
    }

    // ------------------------------------------------------------------ orders the worker enters

    static final String[] ORDER_EDIT = {"telephoneNum", "cityCode", "district", "address", "latitude", "longitude",
            "workerNum", "quantity", "orderType", "beginTime", "endTime", "wage", "startingPrice", "weChatPrice", "amount",
            "workerSex", "isCharge", "remark", "dynamicRemarkJSONArray"};

    void checkOrderFields(JsonObject b) {
        if (!s(b, "telephoneNum").matches("1\\d{10}")) throw new Refusal(400, "客户电话不正确");
        if (s(b, "address").trim().isEmpty()) throw new Refusal(400, "请填写服务地址");
        if (serviceType(l(b, "orderType")) == null) throw new Refusal(400, "请选择服务类型");
        LocalDateTime begin = parseTime(s(b, "beginTime"));
        if (begin == null) throw new Refusal(400, "请选择服务时间");
        if (!s(b, "endTime").isEmpty() && (parseTime(s(b, "endTime")) == null || parseTime(s(b, "endTime")).isBefore(begin)))
            throw new Refusal(400, "结束时间不能早于开始时间");
    }

    Reply placeOrder(JsonObject w, JsonObject b) {
        checkOrderFields(b);
        JsonObject o = new JsonObject();
        for (String k : b.keySet()) if (!k.startsWith("_")) o.add(k, b.get(k).deepCopy());
        String num = now().format(DateTimeFormatter.ofPattern("yyMMdd")) + String.format("%04d", ++seq % 10000);
        while (order(num) != null) num = String.valueOf(Long.parseLong(num) + 1);
        o.addProperty("orderNum", num);
        o.addProperty("orderStatus", 1);
        o.addProperty("workersId", s(w, "id"));
        o.addProperty("source", "6");
        o.addProperty("isGrabOrder", 0);
        o.addProperty("workerNum", Math.max(1, l(b, "workerNum")));
        if (s(o, "cityCode").isEmpty()) o.addProperty("cityCode", s(w, "cityCode"));
        o.addProperty("orderTypeDesc", s(serviceType(l(b, "orderType")), "name"));
        o.addProperty("createTime", now().format(TIME));
        o.addProperty("modifyTime", now().format(TIME));
        if (l(o, "activeVolumeId") == 0) o.remove("activeVolumeId");
        if (l(o, "allianceIds") == 0) o.remove("allianceIds");
        orders.add(o);
        syncOrder(o);
        return ok("下单成功", null);
    }

    JsonObject ownOrder(JsonObject w, String orderNum) {
        JsonObject o = order(orderNum);
        if (o == null || !s(o, "workersId").equals(s(w, "id"))) throw new Refusal(400, "订单不存在");
        return o;
    }

    Reply modifyOrder(JsonObject w, JsonObject b) {
        JsonObject o = ownOrder(w, s(b, "orderNum"));
        if (i(o, "orderStatus") != 1 || !live(o).isEmpty()) throw new Refusal(400, "订单已有师傅接单，不能修改");
        checkOrderFields(b);
        for (String k : ORDER_EDIT) if (b.has(k)) o.add(k, b.get(k).deepCopy());
        o.addProperty("workerNum", Math.max(1, l(o, "workerNum")));
        o.addProperty("orderTypeDesc", s(serviceType(l(o, "orderType")), "name"));
        o.addProperty("modifyTime", now().format(TIME));
        return ok("修改成功", null);
    }

    // ------------------------------------------------------------------ leave

    Reply leave(JsonObject w, JsonObject b) {
        int type = i(b, "type");
        String begin = s(b, "beginTime").trim(), end = s(b, "endTime").trim(), rule = s(b, "rule").replace(" ", "");
        if (type < 1 || type > 4) throw new Refusal(400, "请选择请假类型");
        if (s(b, "reason").trim().isEmpty()) throw new Refusal(400, "请填写请假原因");
        if (type == 1) {
            LocalDateTime bt = parseTime(begin), et = parseTime(end);
            if (bt == null || et == null) throw new Refusal(400, "请选择请假时间");
            if (!et.isAfter(bt)) throw new Refusal(400, "结束时间须晚于开始时间");
        } else {
            if (!begin.matches("\\d{2}:\\d{2}") || !end.matches("\\d{2}:\\d{2}")) throw new Refusal(400, "请选择请假时间");
            if (end.compareTo(begin) <= 0) throw new Refusal(400, "结束时间须晚于开始时间");
            if (type == 3 && !rule.matches("[1-7](,[1-7])*")) throw new Refusal(400, "请选择每周请假的日期");
            if (type == 4 && !rule.matches("([1-9]|[12]\\d|3[01])(,([1-9]|[12]\\d|3[01]))*")) throw new Refusal(400, "请选择每月请假的日期");
        }
        leaves.add(obj("id", String.valueOf(++seq), "_workerId", s(w, "id"), "type", type, "beginTime", begin,
                "endTime", end, "rule", type >= 3 ? rule : "", "reason", s(b, "reason").trim(), "isApprove", 1,
                "createTime", now().format(TIME)));
        return ok("提交成功，请等待审核", null);
    }

    // ------------------------------------------------------------------ wallet

    /** Frozen records whose unfreeze date has passed become available. */
    void thawDue() {
        String today = now().format(DAY);
        for (JsonObject r : wallet)
            if (i(r, "frozenStatus") == 1 && !s(r, "paymentDate").isEmpty() && s(r, "paymentDate").compareTo(today) < 0)
                r.addProperty("frozenStatus", 0);
    }

    JsonObject summary(JsonObject w) {
        thawDue();
        BigDecimal[] sum = new BigDecimal[13];
        Arrays.fill(sum, BigDecimal.ZERO);
        BigDecimal balance = BigDecimal.ZERO, frozen = BigDecimal.ZERO;
        for (JsonObject r : mine(wallet, w)) {
            int t = i(r, "type");
            BigDecimal a = money(s(r, "amount"));
            if (a == null) continue;
            if (t >= 0 && t < 13) sum[t] = sum[t].add(a);
            if (i(r, "frozenStatus") == 1) frozen = frozen.add(a);
            else if (CREDIT.contains(t)) balance = balance.add(a);
            if (DEBIT.contains(t)) balance = balance.subtract(a);
        }
        JsonObject o = new JsonObject();
        for (int t = 1; t < 13; t++) if (t != 7 && t != 11) o.addProperty("type" + t, fmt(sum[t]));
        o.addProperty("type7", fmt(balance));
        o.addProperty("type120", fmt(frozen));
        return o;
    }

    JsonObject addWallet(JsonObject w, int type, BigDecimal amount, String remark, boolean frozen, String unfreezeDate,
                         String service, String address) {
        long id = 0;
        for (JsonObject r : wallet) id = Math.max(id, l(r, "id"));
        JsonObject r = obj("id", id + 1, "_workerId", s(w, "id"), "type", type, "typeStr", TYPE_STR[type],
                "amount", fmt(amount), "createTime", now().format(TIME), "remark", remark, "frozenStatus", frozen ? 1 : 0);
        if (unfreezeDate != null) r.addProperty("paymentDate", unfreezeDate);
        if (service != null) r.addProperty("service", service);
        if (address != null) r.addProperty("address", address);
        wallet.add(r);
        return r;
    }

    Reply cashOut(JsonObject w, JsonObject b) {
        BigDecimal amount = money(s(b, "amount"));
        if (amount == null || amount.signum() <= 0 || amount.scale() > 2) throw new Refusal(999, "请输入正确的提现金额");
        if (i(w, "wxAuth") != 1) throw new Refusal(403, "您还未绑定微信，不能提现");
        BigDecimal max = money(s(config, "maxWithdraw"));
        if (max != null && amount.compareTo(max) > 0) throw new Refusal(999, "单笔提现金额不能超过" + fmt(max) + "元");
        if (amount.compareTo(money(s(summary(w), "type7"))) > 0) throw new Refusal(999, "可提现余额不足");
        BigDecimal fee = null, lowest = null;
        for (JsonElement e : config.getAsJsonArray("withdrawRule")) {
            JsonObject tier = e.getAsJsonObject();
            BigDecimal one = money(s(tier, "priceOne")), two = money(s(tier, "priceTwo"));
            if (lowest == null || one.compareTo(lowest) < 0) lowest = one;
            if (amount.compareTo(one) < 0 || (two != null && amount.compareTo(two) >= 0)) continue;
            fee = two == null ? BigDecimal.ZERO : amount.multiply(money(s(tier, "feeRate"))).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            break;
        }
        if (fee == null) throw new Refusal(999, "单笔提现金额不能低于" + fmt(lowest == null ? BigDecimal.ZERO : lowest) + "元");
        JsonObject r = addWallet(w, 6, amount, "提现到微信，实际到账" + fmt(amount.subtract(fee)) + "元", false, null, null, null);
        r.addProperty("serviceCharge", fmt(fee));
        return ok("提现申请已提交，预计1-3个工作日到账", null);
    }

    // ------------------------------------------------------------------ margin and tickets

    JsonObject level(int lv) {
        for (JsonElement e : config.getAsJsonArray("marginLevels")) if (i(e.getAsJsonObject(), "level") == lv) return e.getAsJsonObject();
        return lv == 1 ? null : level(1);
    }

    JsonObject marginToPay(JsonObject w, int lv) {
        int cur = i(w, "marginLevel");
        JsonObject target = null;
        for (JsonElement e : config.getAsJsonArray("marginLevels")) if (i(e.getAsJsonObject(), "level") == lv) target = e.getAsJsonObject();
        if (target == null) throw new Refusal(400, "保证金等级不存在");
        if (lv <= cur) throw new Refusal(400, "目标等级须高于当前等级");
        JsonObject o = target.deepCopy();
        o.addProperty("amount", fmt(money(s(target, "amount")).subtract(money(s(level(cur), "amount")))));
        return o;
    }

    JsonObject wxPrepay(JsonObject w, int lv, String amount) {
        JsonObject pay = config.getAsJsonObject("wxPay");
        String prepayId = "wx" + now().format(DateTimeFormatter.ofPattern("ddHHmmss")) + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String sign = md5("appid=" + s(pay, "appid") + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + s(pay, "partnerid")
                + "&prepayid=" + prepayId + "&timestamp=" + ts + "&key=" + s(pay, "key")).toUpperCase();
        prepays.add(obj("_workerId", s(w, "id"), "prepayid", prepayId, "level", lv, "amount", amount, "_paid", false,
                "createTime", now().format(TIME)));
        return obj("partnerid", s(pay, "partnerid"), "prepayid", prepayId, "nonceStr", nonce, "timeStamp", ts, "paySign", sign);
    }

    /** The worker's tickets, with unused ones past their date turned expired (activeStatus 2). */
    List<JsonObject> ticketsOf(JsonObject w) {
        String today = now().format(DAY);
        List<JsonObject> l = mine(tickets, w);
        for (JsonObject t : l) if (i(t, "activeStatus") == 0 && s(t, "expirationTime").compareTo(today) < 0) t.addProperty("activeStatus", 2);
        return l;
    }

    void addScore(JsonObject w, int delta, String remark) {
        w.addProperty("score", i(w, "score") + delta);
        scores.add(obj("_workerId", s(w, "id"), "createDate", now().format(TIME), "addReduce", delta > 0 ? 2 : 1,
                "remark", remark + (delta > 0 ? " +" : " ") + delta));
    }

    // ------------------------------------------------------------------ helpers

    LocalDateTime now() { return fixedNow != null ? fixedNow : LocalDateTime.now().withNano(0); }

    /** "yyyy-MM-dd HH:mm[:ss]" or null. */
    static LocalDateTime parseTime(String v) {
        try {
            v = v.trim();
            return LocalDateTime.parse(v.length() == 16 ? v + ":00" : v, TIME);
        } catch (Exception e) {
            return null;
        }
    }

    static Reply ok(String msg, JsonElement data) { return new Reply(msg, data); }

    /** A JsonObject from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v == null) continue;
            if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[k], (Boolean) v);
            else o.addProperty((String) kv[k], v.toString());
        }
        return o;
    }

    /** A deep copy without the server's own "_" keys. */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        if (o == null) return c;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            JsonElement v = e.getValue();
            c.add(e.getKey(), v.isJsonObject() ? pub(v.getAsJsonObject()) : v.deepCopy());
        }
        return c;
    }

    /** {list, hasNextPage, totalPages, totalCount} of page pageNo (1-based) with pageSize (number or string). */
    static JsonObject page(List<JsonObject> all, JsonObject b) {
        int no = Math.max(1, i(b, "pageNo")), size = i(b, "pageSize") > 0 ? i(b, "pageSize") : 10;
        int pages = (all.size() + size - 1) / size;
        JsonArray a = new JsonArray();
        for (int k = (no - 1) * size; k < Math.min(all.size(), no * size); k++) a.add(all.get(k));
        JsonObject o = new JsonObject();
        o.add("list", a);
        o.addProperty("hasNextPage", no < pages);
        o.addProperty("totalPages", pages);
        o.addProperty("totalCount", all.size());
        return o;
    }

    static JsonObject find(List<JsonObject> l, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : l) if (value.equals(s(o, key))) return o;
        return null;
    }

    static List<JsonObject> mine(List<JsonObject> l, JsonObject w) {
        List<JsonObject> r = new ArrayList<>();
        if (w != null) for (JsonObject o : l) if (s(o, "_workerId").equals(s(w, "id"))) r.add(o);
        return r;
    }

    /** A value as text ("" when absent or null). */
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static BigDecimal money(String v) {
        try { return v == null || v.trim().isEmpty() ? null : new BigDecimal(v.trim()); } catch (Exception e) { return null; }
    }

    static String fmt(BigDecimal v) { return v.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    static int i(JsonObject o, String k) { BigDecimal v = money(s(o, k)); return v == null ? 0 : v.intValue(); }

    static long l(JsonObject o, String k) { BigDecimal v = money(s(o, k)); return v == null ? 0 : v.longValue(); }

    static double d(JsonObject o, String k) { BigDecimal v = money(s(o, k)); return v == null ? 0 : v.doubleValue(); }

    static boolean bool(JsonObject o, String k) { return "true".equals(s(o, k)) || "1".equals(s(o, k)); }

    static String md5(String text) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : h) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
