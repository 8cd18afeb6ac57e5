/*
 * Part of the stand-in for the platform's API server (see ApiServer): what the server keeps in
 * memory while it runs — accounts, profiles and settings, SMS codes sent, orders and their
 * messages, mails, follows, addresses, claimed coupons — plus the read-only catalogue.
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Store {

    /** the catalogue file's content */
    final JsonObject catalogue;

    /** accounts by UserID; each holds the profile fields the app reads (UserInfoListBean names) */
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    /** private account data by UserID: "PassWord", "PayPass" (digests), "Token" */
    final Map<Integer, Map<String, String>> secrets = new LinkedHashMap<>();
    /** settings saved by the user, by UserID */
    final Map<Integer, JsonObject> settings = new LinkedHashMap<>();
    /** last SMS code sent to a mobile (no SMS is delivered; tests read it through smsCode) */
    final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** orders by SerialNo, in publish order (OrderDeatilsBean names) */
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** order messages by SerialNo */
    final Map<String, List<JsonObject>> orderMessages = new LinkedHashMap<>();
    /** progress entries (pictures, notes) by SerialNo */
    final Map<String, List<JsonObject>> orderProgress = new LinkedHashMap<>();
    /** mails by receiving UserID */
    final Map<Integer, List<JsonObject>> mails = new LinkedHashMap<>();
    /** followed user ids by follower */
    final Map<Integer, Set<Integer>> follows = new LinkedHashMap<>();
    /** delivery addresses by UserID */
    final Map<Integer, List<JsonObject>> addresses = new LinkedHashMap<>();
    /** feedback sent, by UserID */
    final Map<Integer, List<JsonObject>> feedback = new LinkedHashMap<>();
    /** withdrawal applications by UserID */
    final Map<Integer, List<JsonObject>> withdrawals = new LinkedHashMap<>();
    /** coupons claimed by UserID */
    final Map<Integer, List<JsonObject>> coupons = new LinkedHashMap<>();

    /** team-up voice rooms by room number */
    final Map<Integer, JsonObject> rooms = new LinkedHashMap<>();
    /**
     * Other kept records by kind and owner ("trends" posts, "tgOrders", "gifts" ...; owner 0 for
     * records every user sees), oldest first
     */
    final Map<String, Map<Integer, List<JsonObject>>> records = new LinkedHashMap<>();

    /** the object store stand-in running beside the server (image uploads; GetSTS issues its credentials) */
    volatile ObjectStore objects;

    private int nextRoomId = 100001;
    private int nextUserId = 10001;
    private int nextOrder = 1;
    private int nextMessage = 1;
    private final SecureRandom random = new SecureRandom();

    Store(JsonObject catalogue) {
        this.catalogue = catalogue;
    }

    /** the object store stand-in: what the app uploaded (for tests to look at) */
    public ObjectStore objects() {
        return objects;
    }

    // ------------------------------------------------------------ accounts

    synchronized JsonObject user(int userId) {
        return users.get(userId);
    }

    synchronized JsonObject userByLogin(String loginOrMobile) {
        for (JsonObject u : users.values()) {
            if (loginOrMobile.equals(str(u, "LoginID")) || loginOrMobile.equals(str(u, "BindMobile"))) {
                return u;
            }
        }
        return null;
    }

    synchronized JsonObject register(String loginId, String passwordDigest, String mobile, String nickName, String qq) {
        int id = nextUserId++;
        JsonObject u = new JsonObject();
        u.addProperty("UserID", id);
        u.addProperty("LoginID", loginId);
        u.addProperty("UID", "U" + id);
        u.addProperty("NickName", nickName.isEmpty() ? "用户" + id : nickName);
        u.addProperty("BindMobile", mobile);
        u.addProperty("Mobile", mobile);
        u.addProperty("QQ", qq);
        u.addProperty("IconUrl", "");
        u.addProperty("IconIndex", "0");
        u.addProperty("MySign", "");
        u.addProperty("Sex", "0");
        u.addProperty("OpenID", "");
        u.addProperty("LoginMode", "0");
        u.addProperty("LoginMode1", "0");
        u.addProperty("HavePayPass", "0");
        u.addProperty("HaveBank", "0");
        u.addProperty("HaveRealName", "0");
        u.addProperty("UserBankID", "");
        u.addProperty("BankID", "");
        u.addProperty("BankUser", "");
        u.addProperty("BankAcc", "");
        u.addProperty("Question", "");
        u.addProperty("PowerLevel", "0");
        u.addProperty("PubCount", "0");
        u.addProperty("AcceptCount", "0");
        u.addProperty("LockStatus", "0");
        // lock notes shown to the user (RechargeActivity splits them); none for a new account
        u.addProperty("LockMoreInfo", "");
        u.addProperty("UserType", "0");
        u.addProperty("RegDateTime", now());
        u.addProperty("CurrentDate", now());
        u.addProperty("BeFocusCount", "0");
        u.addProperty("FocusCount", "0");
        u.addProperty("SumBal", 0.0);
        u.addProperty("FreezeBal", 0.0);
        u.addProperty("TotalIntegralNumber", "0");
        u.addProperty("IntegralNumber", 0);
        u.addProperty("GameID", 107);
        u.addProperty("NoPass", 0);
        u.addProperty("IsRecharge", 0);
        u.addProperty("IsNewUser", 1);
        u.addProperty("ServiceType", 0);
        u.addProperty("IsVip", 0);
        u.addProperty("VipEndDate", "");
        u.addProperty("VipType", "");
        users.put(id, u);
        Map<String, String> s = new LinkedHashMap<>();
        s.put("PassWord", passwordDigest);
        s.put("PayPass", "");
        s.put("Token", "");
        secrets.put(id, s);
        return u;
    }

    /** a new token for the user (log in) */
    synchronized String newToken(int userId) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        secrets.get(userId).put("Token", token);
        return token;
    }

    synchronized String secret(int userId, String key) {
        Map<String, String> s = secrets.get(userId);
        return s == null ? "" : s.getOrDefault(key, "");
    }

    synchronized void setSecret(int userId, String key, String value) {
        Map<String, String> s = secrets.get(userId);
        if (s != null) s.put(key, value);
    }

    /** balance change without a named reason; false when it would go below zero */
    synchronized boolean addBalance(int userId, double amount) {
        return addBalance(userId, amount, 0, "余额变动", "");
    }

    /**
     * Balance change; false (and nothing changed) when it would go below zero or, spending, below the
     * frozen money (FreezeBal, see freeze). Each change is
     * kept in the user's fund details ("money" records): changeType names the reason (the
     * catalogue's moneyChangeTypes), relaSerialNo the order or application it belongs to.
     */
    synchronized boolean addBalance(int userId, double amount, int changeType, String memo, String relaSerialNo) {
        JsonObject u = users.get(userId);
        if (u == null) return false;
        double bal = u.get("SumBal").getAsDouble() + amount;
        if (bal < (amount < 0 ? u.get("FreezeBal").getAsDouble() : 0) - 0.000001) return false;
        u.addProperty("SumBal", Math.round(bal * 100) / 100.0);
        if (amount != 0) {
            JsonObject m = new JsonObject();
            m.addProperty("SerialNo", "M" + newSerialNo());
            m.addProperty("UserID", userId);
            m.addProperty("ChangeType", changeType);
            m.addProperty("ChangeBal", String.format(Locale.ROOT, "%.2f", amount)); // signed only when negative: the fund-detail lists add "+" themselves
            m.addProperty("SumBal", String.format(Locale.ROOT, "%.2f", bal));
            m.addProperty("ChangeDate", now());
            m.addProperty("RelaSerialNo", relaSerialNo);
            m.addProperty("Memo", memo);
            records("money", userId).add(m);
        }
        return true;
    }

    /**
     * Frozen money: the part of the balance held back for a deposit. SumBal keeps it and FreezeBal
     * counts it (the app shows SumBal - FreezeBal as available). One "freezes" record per deposit:
     * relaSerialNo is the link order or certification it is for, kind its code in the frozen-money
     * list (FrozenDetailsAdapter: 11 订单保证金, 15 高级代练认证保证金), name what the list calls it.
     * Sets the deposit to amount (0 releases it: Status 10 frozen, 11 released); false (nothing
     * changed) when more would be frozen than the balance holds.
     */
    synchronized boolean freeze(int userId, String relaSerialNo, double amount, int kind, String name) {
        JsonObject u = users.get(userId);
        if (u == null) return false;
        JsonObject f = null;
        for (JsonObject x : records("freezes", userId)) {
            if (relaSerialNo.equals(str(x, "RelaSerialNo")) && x.get("Status").getAsInt() == 10) f = x;
        }
        double held = f == null ? 0 : f.get("FreezeBal").getAsDouble();
        double frozen = u.get("FreezeBal").getAsDouble() - held + amount;
        if (amount > held && frozen > u.get("SumBal").getAsDouble() + 0.000001) return false;
        u.addProperty("FreezeBal", Math.round(frozen * 100) / 100.0);
        if (f == null && amount > 0) {
            f = new JsonObject();
            f.addProperty("SerialNo", "F" + newSerialNo());
            f.addProperty("RelaSerialNo", relaSerialNo);
            f.addProperty("FreezeType", kind);
            f.addProperty("MoneyName", name);
            f.addProperty("FreezeDate", now());
            f.addProperty("UnFreezeDate", "");
            f.addProperty("Status", 10);
            records("freezes", userId).add(f);
        }
        if (f != null && amount > 0) {
            f.addProperty("FreezeBal", amount);
        } else if (f != null) {
            f.addProperty("Status", 11);
            f.addProperty("UnFreezeDate", now());
        }
        return true;
    }

    synchronized String newSmsCode(String mobile) {
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** the last code "sent" to a mobile, for tests */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /**
     * a mail from the platform (or a user) to a user's mailbox (SytemsMsBean names); public so tests
     * can stand for the platform's operators, who send system mails by hand
     */
    public synchronized void mail(int userId, String title, String body, String type) {
        if (!users.containsKey(userId)) return;
        JsonObject m = new JsonObject();
        m.addProperty("ID", String.valueOf(newMessageId()));
        m.addProperty("Title", title);
        m.addProperty("Body", body);
        m.addProperty("CreateDate", now());
        m.addProperty("IsRead", false);
        m.addProperty("RelaFeedBackID", 0);
        m.addProperty("Type", type);
        listOf(mails, userId).add(m);
    }

    // ------------------------------------------------------------ orders

    synchronized String newSerialNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", nextOrder++);
    }

    synchronized int newMessageId() {
        return nextMessage++;
    }

    // ------------------------------------------------------------ share codes

    /** share codes the server issued (MD5EnStr*, share links) and the text each stands for */
    final Map<String, String> shareCodes = new LinkedHashMap<>();
    private final SecureRandom codeRandom = new SecureRandom();

    /** a share code for the text: the one issued before, else a new random one kept here */
    synchronized String issueCode(String text) {
        for (Map.Entry<String, String> e : shareCodes.entrySet()) if (e.getValue().equals(text)) return e.getKey();
        String code;
        do {
            code = Long.toString(Math.abs(codeRandom.nextLong()) % 2821109907456L, 36); // up to 8 characters
        } while (shareCodes.containsKey(code) || code.length() < 4);
        shareCodes.put(code, text);
        return code;
    }

    /** what an issued code stands for; null for a code this server never issued */
    synchronized String codeText(String code) {
        return shareCodes.get(code);
    }

    /** a copy of the orders, for tests */
    public synchronized List<JsonObject> orders() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : orders.values()) list.add(o.deepCopy());
        return list;
    }

    /**
     * Marks an account as real-name verified. Nothing in the server does this by itself (identity
     * checks are outside services here); only tests may call it.
     */
    public synchronized void setRealName(int userId, String name, String idCard) {
        JsonObject u = users.get(userId);
        if (u == null) return;
        u.addProperty("HaveRealName", "1");
        u.addProperty("RealName", name);
        u.addProperty("IDCard", idCard);
    }

    /**
     * Gives an account a coupon from the catalogue (the platform grants coupons; the app has no
     * claim action of its own): coupons exchanged for points or won at the card flip; tests may
     * call it too. Returns the coupon's ID (what the publish forms send as TicketID), null when
     * there is no such account or coupon.
     */
    public synchronized String grantCoupon(int userId, int ticketId) {
        if (!users.containsKey(userId)) return null;
        for (JsonElement e : catalogueArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("TicketID").getAsInt() == ticketId) {
                Date start = new Date();
                Date end = new Date(start.getTime() + c.get("Days").getAsLong() * 24 * 3600 * 1000);
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
                int id = newMessageId();
                // the coupon screens read ID (text); the history's buy-back sends id (a number)
                c.addProperty("ID", String.valueOf(id));
                c.addProperty("id", id);
                c.addProperty("ReceiveDate", f.format(start));
                c.addProperty("StartDate", f.format(start));
                c.addProperty("EndDate", f.format(end));
                c.addProperty("ExpiredDate", f.format(end));
                c.addProperty("Status", 0);
                coupons.computeIfAbsent(userId, k -> new ArrayList<>()).add(c);
                return String.valueOf(id);
            }
        }
        return null;
    }

    /**
     * The account's coupon that a publish form chose for an order of price (TicketID, or DiscountID
     * for a rate coupon: the coupon's ID); null when none is sent ("" or "0"). One that is used,
     * not yet started or expired, for taking orders, or whose PubPrice the price doesn't reach is
     * refused.
     */
    synchronized JsonObject publishCoupon(int userId, String id, double price) {
        return coupon(userId, id, price, true);
    }

    /**
     * The same for a coupon sent with taking an order of price (LevelOrderAccept's TicketID: a cash
     * coupon for takers, such as a VIP plan's red envelope, paid out when the order is settled).
     */
    synchronized JsonObject takeCoupon(int userId, String id, double price) {
        return coupon(userId, id, price, false);
    }

    /** a coupon that can be used at the time now: not used, started and not expired */
    static boolean usable(JsonObject c, String now) {
        return !(c.has("Status") && c.get("Status").getAsInt() == 1) && str(c, "StartDate").compareTo(now) <= 0
                && str(c, "EndDate").compareTo(now) >= 0;
    }

    private JsonObject coupon(int userId, String id, double price, boolean forPublish) {
        if (id.isEmpty() || id.equals("0")) return null;
        String now = now();
        for (JsonObject c : coupons.getOrDefault(userId, new ArrayList<>())) {
            if (!str(c, "ID").equals(id)) continue;
            if (!usable(c, now) || (c.has("IsPublish") && c.get("IsPublish").getAsBoolean() != forPublish)) {
                throw new ApiServer.ApiError(-1, "该现金券不可用");
            }
            if (c.has("PubPrice") && c.get("PubPrice").getAsDouble() > price) {
                throw new ApiServer.ApiError(-1, "订单金额满" + str(c, "PubPrice") + "元可用");
            }
            return c;
        }
        throw new ApiServer.ApiError(-1, "现金券不存在");
    }

    /**
     * Marks a coupon used by the order serialNo; ransom is the cash it took off the charge (0 for a
     * rate coupon), which HistoryTicket lists and RedeemTicket buys back.
     */
    synchronized void useCoupon(JsonObject coupon, String serialNo, double ransom) {
        coupon.addProperty("Status", 1);
        coupon.addProperty("Ransom", ransom);
        coupon.addProperty("ODSerialNo", serialNo);
    }

    /**
     * Adds points to an account's balance (the platform grants points for activity; the app has no
     * such action of its own). Nothing in the server calls it; tests may.
     */
    public synchronized void grantPoints(int userId, int number) {
        JsonObject u = users.get(userId);
        if (u == null) return;
        u.addProperty("IntegralNumber", u.get("IntegralNumber").getAsInt() + number);
        u.addProperty("TotalIntegralNumber", String.valueOf(Handlers.parseInt(str(u, "TotalIntegralNumber")) + number));
    }

    /**
     * Credits training gold for a friend's progress in the invite campaign (ShareActions, as the
     * friend's tasks are done), with an income record naming the friend. Tests may call it.
     */
    public synchronized void grantTrainingGold(int userId, int number, String friendNickName) {
        JsonObject u = users.get(userId);
        if (u == null) return;
        u.addProperty("TrainingGold", (u.has("TrainingGold") ? u.get("TrainingGold").getAsInt() : 0) + number);
        records(ShareActions.GOLD_RECORDS, userId).add(ShareActions.goldRecord(ShareActions.EARNED, "邀请奖励", number, friendNickName));
    }

    /**
     * Credits a share bonus to a user for a kept order taken by a user they invited (level 1) or their
     * team's (2): ShareActions, when the order is settled.
     */
    public synchronized boolean shareBonus(int userId, String serialNo, int level, double amount) {
        if (!users.containsKey(userId) || !orders.containsKey(serialNo)) return false;
        JsonObject b = new JsonObject();
        b.addProperty("SerialNo", serialNo);
        b.addProperty("Level", level);
        b.addProperty("PreBal", String.format(Locale.ROOT, "%.2f", amount));
        b.addProperty("Date", now());
        records(ShareActions.BONUSES, userId).add(b);
        return true;
    }

    /** a copy of an account's profile, for tests */
    public synchronized JsonObject account(int userId) {
        JsonObject u = users.get(userId);
        return u == null ? null : u.deepCopy();
    }

    /** copies of the chat-room companion certification applications a user submitted (Skill/SubmitSkills), for tests */
    public synchronized List<JsonObject> skillApplications(int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : records("skillApplications", userId)) list.add(a.deepCopy());
        return list;
    }

    /** copies of the insurance policies a user bought (with a "Claim" once claimed: InsuranceActions), for tests */
    public synchronized List<JsonObject> policies(int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : records(InsuranceActions.POLICIES, userId)) list.add(p.deepCopy());
        return list;
    }

    /** copies of the standalone insurance product's policies a user bought (InsuranceActions), for tests */
    public synchronized List<JsonObject> productPolicies(int userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : records(InsuranceActions.PRODUCT_POLICIES, userId)) list.add(p.deepCopy());
        return list;
    }

    /** moves the buying time of a user's product policies hours back, as if that time had passed (test entry) */
    public synchronized void backdateProductPolicies(int userId, double hours) {
        for (JsonObject p : records(InsuranceActions.PRODUCT_POLICIES, userId)) {
            p.addProperty("Stamp", p.get("Stamp").getAsLong() - (long) (hours * 3_600_000L));
        }
    }

    /** moves an order's completion (EndDate) hours back, as if that time had passed (test entry) */
    public synchronized void backdateCompletion(String serialNo, double hours) {
        JsonObject o = orders.get(serialNo);
        long done = parseDate(str(o, "EndDate")) - (long) (hours * 3_600_000L);
        o.addProperty("EndDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(done)));
    }

    /** moves the applying time of an order's quick refund minutes back, as if that time had passed (test entry) */
    public synchronized void backdateQuickRefund(String serialNo, double minutes) {
        for (JsonObject q : records(QuickRefundActions.RECORDS, 0)) {
            if (str(q, "SerialNo").equals(serialNo)) q.addProperty("Stamp", q.get("Stamp").getAsLong() - (long) (minutes * 60_000L));
        }
    }

    /** moves a trusteeship order to a state (TrusteeshipActions: the shop working it is another party; test entry) */
    public synchronized void setTrusteeshipStatus(String serialNo, int status) {
        JsonObject o = TrusteeshipActions.find(this, serialNo);
        if (o != null) o.addProperty("status", status);
    }

    /** a copy of the team-up rooms (with their "members"), for tests */
    public synchronized List<JsonObject> rooms() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject room : rooms.values()) list.add(room.deepCopy());
        return list;
    }

    synchronized Set<Integer> followsOf(int userId) {
        return follows.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    synchronized List<JsonObject> listOf(Map<Integer, List<JsonObject>> map, int userId) {
        return map.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    synchronized int newRoomId() {
        return nextRoomId++;
    }

    /** the live list of records of a kind kept for an owner (0: shared by all) */
    synchronized List<JsonObject> records(String kind, int owner) {
        return records.computeIfAbsent(kind, k -> new LinkedHashMap<>()).computeIfAbsent(owner, k -> new ArrayList<>());
    }

    /** every record of a kind, whoever owns it */
    synchronized List<JsonObject> allRecords(String kind) {
        List<JsonObject> all = new ArrayList<>();
        for (List<JsonObject> list : records.computeIfAbsent(kind, k -> new LinkedHashMap<>()).values()) all.addAll(list);
        return all;
    }

    // ------------------------------------------------------------ catalogue

    JsonArray catalogueArray(String name) {
        JsonElement e = catalogue.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray().deepCopy() : new JsonArray();
    }

    JsonObject catalogueObject(String name) {
        JsonElement e = catalogue.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject().deepCopy() : new JsonObject();
    }

    /** game, zone and server names for ids (empty when unknown) */
    String[] zoneServerNames(int gameId, int zoneId, int serverId) {
        String[] names = {"", "", ""};
        for (JsonElement g : catalogueArray("games")) {
            JsonObject game = g.getAsJsonObject();
            if (game.get("GameID").getAsInt() != gameId) continue;
            names[0] = str(game, "GameName");
            for (JsonElement z : game.getAsJsonArray("ZoneList")) {
                JsonObject zone = z.getAsJsonObject();
                if (zone.get("ZoneID").getAsInt() != zoneId) continue;
                names[1] = str(zone, "ZoneName");
                for (JsonElement s : zone.getAsJsonArray("ServerList")) {
                    JsonObject server = s.getAsJsonObject();
                    if (server.get("ServerID").getAsInt() == serverId) names[2] = str(server, "ServerName");
                }
            }
        }
        return names;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** a time as now() writes it, in milliseconds; 0 when it isn't one */
    static long parseDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(date).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }
}
