/*
 * Part of the stand-in for the platform's API server (see ApiServer): automatic order grabbing
 * templates (revision/...AutomaticAccept...). Templates are kept per user and switched on and off
 * (their Enable: 0 未开始, 1 已开始, 4 已结束); switching on needs the pay password. An order entering
 * the hall is taken for the owner of a switched-on template it meets (offer).
 * Also the honor score of order-takers (revision/SelectAutomaticAcceptScore...): five part scores
 * worked out from the orders and fund details the store holds (see honor()), the day-on-day change,
 * the privileges it unlocks, a ranking of all users and a comparison of two users.
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

class AutoAcceptActions {

    private static final String KIND = "autoAccept";
    private static final Set<String> COMMON = new LinkedHashSet<>(Arrays.asList("UserID", "UserId", "Token", "TimeStamp",
            "Sign", "APPID", "AppID", "Version", "Channel", "OS", "Device", "AutomaticID", "IsAddEdit"));

    private final Handlers h;
    private final Store store;

    AutoAcceptActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        h.put("revision/SelectUserAutomaticAccept", this::save);
        h.put("revision/SelectAutomaticAccept", this::list);
        h.put("revision/UpdateAutomaticAccept", this::switchOn);
        h.put("revision/DeleteAutomaticAccept", this::delete);
        h.put("revision/SelectUserAutomaticAcceptHighPrice", r -> h.authed(r, u -> {
            JsonObject row = new JsonObject();
            row.addProperty("PopUpType", 0);
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        }));
        h.put("revision/SelectUserAutomaticAcceptCount", this::matchingCount);
        h.put("revision/SelectAutomaticLevelOrder", this::matchingOrders);
        h.put("revision/SelectUserAutomaticAcceptPriceList", this::priceList);
        // the editor's 价格模式 step: the price dialog's cap and words, then the price modes the trainer level allows
        h.put("revision/SelectAutomaticAcceptPercentage", this::percentage);
        h.put("revision/SelectAutomaticAcceptPriceType", this::priceTypes);
        // the games with their zones and their platforms' zones (GameDeviceData), a bare array: the
        // template form, the accept settings and the voice room pick zones from it
        h.put("share/GetHttpDL3", r -> store.catalogueArray("games"));
        // the honor score of order-takers (five part scores from what the store holds)
        h.put("revision/SelectAutomaticAcceptScoreOpen", this::honorOpen);
        h.put("revision/SelectAutomaticAcceptScore", this::honorScore);
        h.put("revision/SelectAutomaticAcceptScoreRanking", this::honorRanking);
        h.put("revision/SelectAutomaticAcceptComparisonScore", this::honorComparison);
    }

    private static Object value(String v) {
        return v.matches("-?\\d{1,9}") ? (Object) Integer.parseInt(v) : v;
    }

    /** IsAddEdit "Edit" (the editor's word) with AutomaticID changes that template; otherwise a new one is added */
    private JsonElement save(Request r) {
        return h.authed(r, u -> {
            int game = Handlers.parseInt(r.require("GameID"));
            JsonObject t = null;
            synchronized (store) {
                List<JsonObject> all = store.records(KIND, Handlers.id(u));
                int id = r.integer("AutomaticID", 0);
                if ("Edit".equals(r.str("IsAddEdit"))) {
                    for (JsonObject x : all) if (x.get("ID").getAsInt() == id) t = x;
                    if (t == null) throw new ApiError(-1, "模板不存在");
                } else {
                    t = new JsonObject();
                    t.addProperty("ID", store.newMessageId());
                    t.addProperty("UserId", Handlers.id(u));
                    t.addProperty("Enable", 0);
                    t.addProperty("TodayAccetpCount", 0);
                    t.addProperty("YesterdayAcceptCount", 0);
                    all.add(t);
                }
                for (Map.Entry<String, String> e : r.params.entrySet()) {
                    if (COMMON.contains(e.getKey())) continue;
                    Object v = value(e.getValue());
                    if (v instanceof Integer) t.addProperty(e.getKey(), (Integer) v);
                    else t.addProperty(e.getKey(), (String) v);
                }
                t.addProperty("GameId", game);
                t.addProperty("PriceType", r.integer("PriceMode", 0));
                String[] names = store.zoneServerNames(game, r.integer("ZoneID", 0), r.integer("ServerID", 0));
                t.addProperty("ServerName", names[2].isEmpty() ? names[1] : names[2]);
                t.addProperty("LevelTypeName", levelTypeName(game, r.integer("LevelType", 0)));
                t.addProperty("DanName", danName(game, t));
                if (r.integer("PriceMode", 0) == 3) t.addProperty("MaxPrice", PRICE_PROPORTION);
                // Type as the editor sends it ("1" 代练, "2" 陪练), read back as GameLevelType
                t.addProperty("GameLevelType", r.integer("Type", 0));
                if (!t.has("IsAccept")) t.addProperty("IsAccept", 0);
            }
            JsonObject row = new JsonObject();
            row.addProperty("Result", 1);
            row.addProperty("Message", "保存成功");
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        });
    }

    private JsonElement list(Request r) {
        return h.authed(r, u -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject t : store.records(KIND, Handlers.id(u))) rows.add(t.deepCopy());
            }
            JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
            a.add("Result", Handlers.pageOf(rows, r));
            return a;
        });
    }

    private List<JsonObject> chosen(JsonObject u, String ids) {
        List<String> wanted = Arrays.asList(ids.split(","));
        boolean all = ids.isEmpty() || wanted.contains("-1") || wanted.contains("0");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : store.records(KIND, Handlers.id(u))) {
            if (all || wanted.contains(Store.str(t, "ID"))) out.add(t);
        }
        return out;
    }

    /**
     * Status 1 switches the chosen templates on (Enable 1; IsIgnore 2 only checks and changes
     * nothing; the pay password must match); Status 0 (or the QZTime form) switches those that are
     * on off (Enable 4). IsAccept, the template's 延长抢单 flag, stays as saved.
     */
    private JsonElement switchOn(Request r) {
        return h.authed(r, u -> {
            boolean on = "1".equals(r.str("Status"));
            if (on && "2".equals(r.str("IsIgnore"))) return r.done(null);
            synchronized (store) {
                List<JsonObject> templates = chosen(u, r.str("Ids"));
                if (on) {
                    if (templates.isEmpty()) throw new ApiError(-2, "请先添加自动接单模板");
                    String stored = store.secret(Handlers.id(u), "PayPass");
                    if (stored.isEmpty()) throw new ApiError(-2, "请先设置支付密码");
                    if (!stored.equals(r.str("PayPass"))) throw new ApiError(Handlers.BAD_PAY_PASS, "支付密码不正确");
                }
                for (JsonObject t : templates) if (on || on(t)) t.addProperty("Enable", on ? 1 : 4);
            }
            return r.done(null);
        });
    }

    private static boolean on(JsonObject t) {
        int enable = t.get("Enable").getAsInt();
        return enable == 1 || enable == 3;
    }

    /** whether the user has a template switched on (已开始 or 等待中) */
    static boolean switchedOn(Store store, int user) {
        synchronized (store) {
            for (JsonObject t : store.records(KIND, user)) if (on(t)) return true;
        }
        return false;
    }

    /**
     * LevelType as the editor's 范围 picker (AutoOrderTypeRangeDialog, pop_auto_grad) names it: 代练 10 排位赛,
     * 13 巅峰赛 (王者荣耀), 18 (the other games) 峡谷之巅 for 英雄联盟手游, else 定位赛, 15 荣耀战力; 陪练 100 段位, 101 场次
     */
    private static String levelTypeName(int game, int levelType) {
        switch (levelType) {
            case 10: return "排位赛";
            case 13: return "巅峰赛";
            case 18: return game == 156 ? "峡谷之巅" : "定位赛";
            case 15: return "荣耀战力";
            case 100: return "段位";
            case 101: return "场次";
            default: return "";
        }
    }

    /**
     * The span of tiers a template was saved with (DanName, as the editor's 范围 reads it): the
     * catalogue's names of StartName's level StartPoint and EndName's level EndPoint - 1 (the
     * pickers' positions); a score span (no names) as its scores.
     */
    private String danName(int game, JsonObject t) {
        int from = t.has("StartPoint") ? t.get("StartPoint").getAsInt() : -1;
        int to = t.has("EndPoint") ? t.get("EndPoint").getAsInt() : -1;
        String start = Store.str(t, "StartName");
        if (start.isEmpty()) return from > 0 ? from + "分-" + to + "分" : "";
        return levelName(game, start, from) + "-" + levelName(game, Store.str(t, "EndName"), to - 1);
    }

    private String levelName(int game, String tier, int i) {
        for (JsonElement g : store.catalogueArray("gameTierList")) {
            if (g.getAsJsonObject().get("GameID").getAsInt() != game) continue;
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("TierList")) {
                JsonArray levels = e.getAsJsonObject().getAsJsonArray("LevelList");
                if (tier.equals(Store.str(e.getAsJsonObject(), "TierName")) && i >= 0 && i < levels.size()) {
                    return Store.str(levels.get(i).getAsJsonObject(), "LevelName");
                }
            }
        }
        return tier;
    }

    /** the highest minimum 优选价格比 a template may ask, and a percentage template's MaxPrice (100: 以上) */
    private static final int PRICE_PROPORTION = 100;

    /**
     * The price dialog's set-up for GameID and Type ("1" 代练, "2" 陪练): PriceProportion (a minimum
     * percentage stays below it), Content (what 优选价格比 means) and OrderContent (what the normal
     * orders are); IsGoodPrice "0" where there are no 优选 orders (陪练, or a game without 优选价 in
     * priceRules), else "1" once the honor score unlocks them and "2" (shown greyed) before.
     */
    private JsonElement percentage(Request r) {
        return h.authed(r, u -> {
            int game = Handlers.parseInt(r.require("GameID"));
            boolean training = !"2".equals(r.str("Type"));
            String orders = store.zoneServerNames(game, 0, 0)[0] + (training ? "代练" : "陪练") + "订单";
            JsonObject row = new JsonObject();
            row.addProperty("PriceProportion", PRICE_PROPORTION);
            row.addProperty("Content", "优选价格比是订单价格与它的优选价之比，只接手优选价格比不低于所设百分比的" + orders);
            row.addProperty("OrderContent", "普通订单：接手大厅里符合所设区服、范围、价格和时间的" + orders);
            boolean good = training && Handlers.priceRule(store, game, "") != null;
            row.addProperty("IsGoodPrice", !good ? "0" : honor(u, "9999").get("SumScore").getAsInt() >= GOOD_PRICE_SCORE ? "1" : "2");
            return r.data(row);
        });
    }

    /**
     * The price modes (PriceType, comma-separated) the user's trainer level (PowerLevel, as the
     * level page grades it) allows for GameID: 时均价格 (2) for all; 场均价格 (1) and, where the game
     * has 优选价, 优选价格比 (3) from the middle level (the dialog: 中高级代练可设置更多的价格模式).
     */
    private JsonElement priceTypes(Request r) {
        return h.authed(r, u -> {
            int level = Math.max(1, Handlers.parseInt(Store.str(u, "PowerLevel")));
            boolean priced = Handlers.priceRule(store, Handlers.parseInt(r.require("GameID")), "") != null;
            JsonObject row = new JsonObject();
            row.addProperty("PriceType", "2" + (level >= 2 ? ",1" : "") + (level >= 2 && priced ? ",3" : ""));
            row.addProperty("PowerLevel", level);
            return r.data(row);
        });
    }

    private JsonElement delete(Request r) {
        return h.authed(r, u -> {
            String ids = r.require("Ids");
            synchronized (store) {
                List<JsonObject> gone = chosen(u, ids);
                store.records(KIND, Handlers.id(u)).removeAll(gone);
            }
            return r.done(null);
        });
    }

    /**
     * Open orders for the chosen templates (Ids; empty or -1/0: all): ScreenType 1 those that meet a
     * template's game, zone/server, tier span and lowest price; 2 the others of the templates' games (shown
     * below as not meeting the conditions). Result {RecordCount, LevelOrderList} as the hall.
     */
    private JsonElement matchingOrders(Request r) {
        return h.authed(r, u -> {
            boolean meeting = !"2".equals(r.str("ScreenType"));
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                List<JsonObject> templates = chosen(u, r.str("Ids"));
                for (JsonObject o : store.orders.values()) {
                    if (o.get("Deleted").getAsBoolean() || o.get("Status").getAsInt() != Handlers.PUBLISHED) continue;
                    boolean sameGame = false;
                    boolean meets = false;
                    for (JsonObject t : templates) {
                        if (t.get("GameId").getAsInt() != o.get("GameID").getAsInt()) continue;
                        sameGame = true;
                        if (fits(t, o)) meets = true;
                    }
                    if (sameGame && meets == meeting) {
                        JsonObject row = Handlers.row(o);
                        // YLOrderListAdapter's 约¥x/场 and 优选价格比x%: one game's price, and the price over its 优选价
                        // (RecommendPrice's BasePrice for the order's game and title) in whole percent
                        row.addProperty("UnitPrice", Handlers.fmt(Handlers.unitPrice(o)));
                        JsonObject rule = Handlers.priceRule(store, o.get("GameID").getAsInt(), Store.str(o, "Title"));
                        double base = rule == null ? 0 : Handlers.parseInt(Store.str(rule, "BasePrice"));
                        row.addProperty("GoodProportion", base > 0 ? String.valueOf(Math.round(o.get("Price").getAsDouble() * 100 / base)) : "");
                        rows.add(0, row);
                    }
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("RecordCount", rows.size());
            result.add("LevelOrderList", Handlers.pageOf(rows, r));
            return r.data(result);
        });
    }

    /** whether order o meets template t: its game, zone/server (when set), tier span and lowest price */
    private boolean fits(JsonObject t, JsonObject o) {
        int zone = t.has("ZoneID") ? t.get("ZoneID").getAsInt() : 0;
        int server = t.has("ServerID") ? t.get("ServerID").getAsInt() : 0;
        double min = t.has("MinPrice") ? t.get("MinPrice").getAsDouble() : 0;
        return t.get("GameId").getAsInt() == o.get("GameID").getAsInt()
                && (zone <= 0 || o.get("ZoneID").getAsInt() == zone) && (server <= 0 || o.get("ServerID").getAsInt() == server)
                && o.get("Price").getAsDouble() >= min && inSpan(o, Store.str(t, "StartName"), Store.str(t, "EndName"));
    }

    /**
     * An order entering the hall: the first switched-on template (Enable 1) of another user that it meets
     * (fits, as matchingOrders) takes it for its owner as a hand take does: the deposit (Ensure1 + Ensure2)
     * from the owner's balance (an owner who can't cover it passes), Status 12, the publisher told; the
     * owner is told too, and the template's TodayAccetpCount counts it.
     */
    void offer(JsonObject o) {
        synchronized (store) {
            for (JsonObject t : store.allRecords(KIND)) {
                int owner = t.get("UserId").getAsInt();
                JsonObject u = store.user(owner);
                if (t.get("Enable").getAsInt() != 1 || u == null || owner == o.get("CreateUserID").getAsInt() || !fits(t, o)) continue;
                // an order with designated trainers (Members) is theirs alone, as a hand take refuses the others
                String members = Store.str(o, "Members");
                if (!members.isEmpty() && !java.util.Arrays.asList(members.split(",")).contains(String.valueOf(owner))) continue;
                if (!store.addBalance(owner, -Handlers.takerDeposit(o), 4, "接单保证金", Store.str(o, "SerialNo"))) continue;
                h.takenBy(o, u);
                t.addProperty("TodayAccetpCount", t.get("TodayAccetpCount").getAsInt() + 1);
                store.mail(owner, "自动接单成功", "您的自动接单模板已为您接手订单【" + Store.str(o, "Title") + "】。", "1");
                return;
            }
        }
    }

    /** how many orders in the hall the template would take now: same game (and zone/server when set), tier span, price at least MinPrice */
    private JsonElement matchingCount(Request r) {
        int game = r.integer("GameID", 0);
        int zone = r.integer("ZoneID", 0);
        int server = r.integer("ServerID", 0);
        double min = r.number("MinPrice", 0);
        int n = 0;
        synchronized (store) {
            for (JsonObject o : store.orders.values()) {
                if (o.get("Deleted").getAsBoolean() || o.get("Status").getAsInt() != Handlers.PUBLISHED) continue;
                if (game != 0 && o.get("GameID").getAsInt() != game) continue;
                if (zone > 0 && o.get("ZoneID").getAsInt() != zone) continue;
                if (server > 0 && o.get("ServerID").getAsInt() != server) continue;
                if (o.get("Price").getAsDouble() < min || !inSpan(o, r.str("StartName"), r.str("EndName"))) continue;
                n++;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("RowNumber", n);
        JsonArray list = new JsonArray();
        list.add(row);
        return r.data(list);
    }

    /**
     * The price ranking behind a template row's 查看: the open orders of GameID in the zone sent as
     * PGType (the list page sends the template's ZoneID there; 0 or less: any), of LevelType (when both
     * the template and the order name one), priced at least MinPrice, whose title names only tiers from
     * StartName's to EndName's (each when it names a tier of the game). Per platform (安卓, 苹果: the
     * game's PGList), one row per tier span the titles name (Dan), highest first: MinPrice the lowest
     * such order's price, GoodPrice its 优选价 (RecommendPrice's BasePrice), ChangePrice the one less
     * the other. Isb 1 on the platform of the sent zone; Result1 the lowest 优选价格比 (price over its
     * 优选价, whole percent) of those orders.
     */
    private JsonElement priceList(Request r) {
        return h.authed(r, u -> {
            int game = r.integer("GameID", 0);
            int zone = r.integer("PGType", 0);
            String levelType = r.str("LevelType");
            double min = r.number("MinPrice", 0);
            List<String> tiers = tiers(game);
            int from = tierOf(tiers, r.str("StartName"));
            int to = tierOf(tiers, r.str("EndName"));
            JsonArray platforms = new JsonArray();
            for (JsonElement g : store.catalogueArray("games")) {
                if (g.getAsJsonObject().get("GameID").getAsInt() == game && g.getAsJsonObject().has("PGList")) platforms = g.getAsJsonObject().getAsJsonArray("PGList");
            }
            JsonArray result = new JsonArray();
            Integer lowestRatio = null;
            for (String name : new String[]{"安卓", "苹果"}) {
                JsonObject pg = null;
                Set<Integer> zones = new java.util.HashSet<>();
                for (JsonElement p : platforms) {
                    if (!name.equals(Store.str(p.getAsJsonObject(), "PGTypeName"))) continue;
                    pg = p.getAsJsonObject();
                    for (JsonElement z : pg.getAsJsonArray("ZoneList")) zones.add(z.getAsJsonObject().get("ZoneID").getAsInt());
                }
                Map<String, JsonObject> byDan = new java.util.LinkedHashMap<>();
                synchronized (store) {
                    for (JsonObject o : store.orders.values()) {
                        if (o.get("Deleted").getAsBoolean() || o.get("Status").getAsInt() != Handlers.PUBLISHED) continue;
                        int z = o.get("ZoneID").getAsInt();
                        if (o.get("GameID").getAsInt() != game || !zones.contains(z) || (zone > 0 && z != zone)) continue;
                        String lt = Store.str(o, "LevelType2");
                        if (Handlers.parseInt(levelType) > 0 && !lt.isEmpty() && !lt.equals(levelType)) continue;
                        double price = o.get("Price").getAsDouble();
                        if (price < min) continue;
                        String title = Store.str(o, "Title");
                        List<String> named = new ArrayList<>();
                        boolean inRange = true;
                        for (int i = 0; i < tiers.size(); i++) {
                            if (!title.contains(tiers.get(i))) continue;
                            named.add(tiers.get(i));
                            inRange &= (from < 0 || i >= from) && (to < 0 || i <= to);
                        }
                        if (!inRange) continue;
                        String dan = named.isEmpty() ? title : String.join("-", named);
                        JsonObject rule = Handlers.priceRule(store, game, title);
                        double base = rule == null ? 0 : Handlers.parseInt(Store.str(rule, "BasePrice"));
                        if (base > 0) {
                            int ratio = (int) Math.round(price * 100 / base);
                            if (lowestRatio == null || ratio < lowestRatio) lowestRatio = ratio;
                        }
                        JsonObject row = byDan.get(dan);
                        if (row != null && Double.parseDouble(Store.str(row, "MinPrice")) <= price) continue;
                        row = new JsonObject();
                        row.addProperty("Dan", dan);
                        row.addProperty("GoodPrice", Handlers.fmt(base));
                        row.addProperty("MinPrice", Handlers.fmt(price));
                        row.addProperty("ChangePrice", Handlers.fmt(price - base));
                        row.addProperty("Isb", 1);
                        byDan.put(dan, row);
                    }
                }
                List<JsonObject> rows = new ArrayList<>(byDan.values());
                rows.sort((a, b) -> Double.compare(Double.parseDouble(Store.str(b, "MinPrice")), Double.parseDouble(Store.str(a, "MinPrice"))));
                JsonObject side = new JsonObject();
                side.addProperty("ServiceID", pg == null ? 0 : pg.get("PGType").getAsInt());
                side.addProperty("ServiceName", name);
                side.addProperty("Isb", zones.contains(zone) ? 1 : 0);
                side.add("AutomaticAcceptPrizeList", Handlers.array(rows));
                result.add(side);
            }
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", result);
            a.addProperty("Result1", lowestRatio == null ? "0" : String.valueOf(lowestRatio));
            return a;
        });
    }

    /** the game's tier names, lowest first (gameTierList) */
    private List<String> tiers(int game) {
        List<String> tiers = new ArrayList<>();
        for (JsonElement g : store.catalogueArray("gameTierList")) {
            if (g.getAsJsonObject().get("GameID").getAsInt() != game) continue;
            for (JsonElement t : g.getAsJsonObject().getAsJsonArray("TierList")) tiers.add(Store.str(t.getAsJsonObject(), "TierName"));
        }
        return tiers;
    }

    /**
     * whether each tier the order's title names (its game's name left out: 王者荣耀 is not 王者) lies
     * from the tier of startName to that of endName (a template's span); no span: any order
     */
    private boolean inSpan(JsonObject o, String startName, String endName) {
        List<String> tiers = tiers(o.get("GameID").getAsInt());
        int from = tierOf(tiers, startName);
        int to = tierOf(tiers, endName);
        String title = Store.str(o, "Title").replace(Store.str(o, "Game"), "");
        for (int i = 0; i < tiers.size(); i++) {
            if (title.contains(tiers.get(i)) && ((from >= 0 && i < from) || (to >= 0 && i > to))) return false;
        }
        return true;
    }

    /** the place in tiers (lowest first) of the first tier that name names, -1 when none */
    private static int tierOf(List<String> tiers, String name) {
        for (int i = 0; i < tiers.size(); i++) if (name.contains(tiers.get(i))) return i;
        return -1;
    }

    // ------------------------------------------------------------ honor score

    /** each part score is capped here */
    private static final int PART_MAX = 200;
    /** the score that unlocks the good-price orders (IsGoodPrice) and is the first priority task */
    private static final int GOOD_PRICE_SCORE = 60;
    /** how many users the ranking lists */
    private static final int RANK_SIZE = 100;

    private static long time(String date) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).parse(date).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /**
     * A user's honor score from what happened before the cutoff ("yyyy-MM-dd HH:mm:ss", exclusive):
     * AcceptScore 10 for each order taken; TimeScore 10 for each order completed within its time
     * limit; RepurchaseScore 20 for each completed order whose publisher had completed one with this
     * taker before; ServiceAttitudeScore 10 for each completed order less 20 for each taken order
     * the taker revoked (not below 0); BalanceScore 1 for each 10 yuan of balance held at the cutoff.
     * Each part at most PART_MAX; SumScore the sum.
     */
    private JsonObject honor(JsonObject u, String cutoff) {
        int me = Handlers.id(u);
        int taken = 0, onTime = 0, completed = 0, revoked = 0, repeat = 0;
        Set<Integer> publishers = new java.util.HashSet<>();
        synchronized (store) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject o : store.orders.values()) {
                if (o.get("AcceptUserID").getAsInt() == me && Store.str(o, "StartDate").compareTo(cutoff) < 0) mine.add(o);
            }
            mine.sort((a, b) -> Store.str(a, "EndDate").compareTo(Store.str(b, "EndDate")));
            for (JsonObject o : mine) {
                taken++;
                int status = o.get("Status").getAsInt();
                String end = Store.str(o, "EndDate");
                if (status == Handlers.COMPLETED && !end.isEmpty() && end.compareTo(cutoff) < 0) {
                    completed++;
                    if (!publishers.add(o.get("CreateUserID").getAsInt())) repeat++;
                    long hours = Handlers.parseInt(Store.str(o, "TimeLimit"));
                    if (time(end) - time(Store.str(o, "StartDate")) <= hours * 3600_000L) onTime++;
                } else if (Handlers.revoked(o) && String.valueOf(me).equals(Store.str(o, "CancelUserID"))
                        && Store.str(o, "UpdateDate").compareTo(cutoff) < 0) {
                    revoked++;
                }
            }
        }
        double balance = 0;
        synchronized (store) {
            for (JsonObject m : store.records("money", me)) {
                if (Store.str(m, "ChangeDate").compareTo(cutoff) < 0) balance = Double.parseDouble(Store.str(m, "SumBal"));
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("NickName", Store.str(u, "NickName"));
        row.addProperty("IconUrl", Store.str(u, "IconUrl"));
        int[] parts = {Math.min(PART_MAX, 20 * repeat), Math.min(PART_MAX, 10 * onTime), Math.min(PART_MAX, (int) (balance / 10)),
                Math.min(PART_MAX, Math.max(0, 10 * completed - 20 * revoked)), Math.min(PART_MAX, 10 * taken)};
        String[] names = {"RepurchaseScore", "TimeScore", "BalanceScore", "ServiceAttitudeScore", "AcceptScore"};
        int sum = 0;
        for (int i = 0; i < parts.length; i++) {
            row.addProperty(names[i], parts[i]);
            sum += parts[i];
        }
        row.addProperty("SumScore", sum);
        return row;
    }

    /** the score now, with YesteryScore the change since the end of yesterday */
    private JsonObject honorToday(JsonObject u) {
        JsonObject now = honor(u, "9999");
        int yesterday = honor(u, CentreActions.today() + " 00:00:00").get("SumScore").getAsInt();
        now.addProperty("YesteryScore", now.get("SumScore").getAsInt() - yesterday);
        return now;
    }

    /** the tasks that unlock priority grabbing (IsPentagon when all are done): Status "1" done */
    private JsonArray honorTasks(JsonObject u, int sum) {
        boolean autoOn = switchedOn(store, Handlers.id(u));
        String[] names = {"荣耀分达到" + GOOD_PRICE_SCORE + "分", "完成实名认证", "开启自动接单"};
        boolean[] done = {sum >= GOOD_PRICE_SCORE, "1".equals(Store.str(u, "HaveRealName")), autoOn};
        JsonArray tasks = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("TaskName", names[i]);
            t.addProperty("Status", done[i] ? "1" : "0");
            tasks.add(t);
        }
        return tasks;
    }

    private static boolean allDone(JsonArray tasks) {
        for (JsonElement t : tasks) if (!"1".equals(Store.str(t.getAsJsonObject(), "Status"))) return false;
        return true;
    }

    /** the honor score is open to users who have taken an order */
    private boolean honorOpenFor(JsonObject u) {
        return honor(u, "9999").get("AcceptScore").getAsInt() > 0;
    }

    private JsonElement honorOpen(Request r) {
        return h.authed(r, u -> {
            int sum = honor(u, "9999").get("SumScore").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("IsOpen", honorOpenFor(u) ? 1 : 0);
            row.addProperty("SumScore", sum);
            row.addProperty("IsGoodPrice", sum >= GOOD_PRICE_SCORE ? 1 : 0);
            row.addProperty("IsPentagon", allDone(honorTasks(u, sum)) ? 1 : 0);
            return r.data(row);
        });
    }

    /** Result: [the score], Result1: the priority tasks, Result2: a notice when the score fell since yesterday */
    private JsonElement honorScore(Request r) {
        return h.authed(r, u -> {
            JsonObject row = honorToday(u);
            int sum = row.get("SumScore").getAsInt();
            row.addProperty("Ranking", rankOf(Handlers.id(u)));
            JsonArray list = new JsonArray();
            list.add(row);
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", list);
            a.add("Result1", honorTasks(u, sum));
            int change = row.get("YesteryScore").getAsInt();
            if (change < 0) {
                JsonObject notice = new JsonObject();
                notice.addProperty("Title", "荣耀分下滑提醒");
                notice.addProperty("Comment", "今日荣耀分较昨日下滑" + (-change) + "分，按时完成订单、减少撤单可以提升分数。");
                a.add("Result2", notice);
            }
            return a;
        });
    }

    /** users with a score above 0, highest first (ties: earlier account first), at most RANK_SIZE */
    private List<JsonObject> ranking() {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> users;
        synchronized (store) {
            users = new ArrayList<>(store.users.values());
        }
        for (JsonObject u : users) {
            JsonObject s = honor(u, "9999");
            if (s.get("SumScore").getAsInt() <= 0) continue;
            JsonObject row = new JsonObject();
            row.addProperty("UserId", Handlers.id(u));
            row.add("NickName", s.get("NickName"));
            row.add("IconUrl", s.get("IconUrl"));
            row.addProperty("CreateDate", Store.str(u, "RegDateTime"));
            row.add("SumScore", s.get("SumScore"));
            row.addProperty("IsGoodPrice", s.get("SumScore").getAsInt() >= GOOD_PRICE_SCORE ? 1 : 0);
            row.addProperty("IsPentagon", allDone(honorTasks(u, s.get("SumScore").getAsInt())) ? 1 : 0);
            rows.add(row);
        }
        rows.sort((a, b) -> a.get("SumScore").getAsInt() != b.get("SumScore").getAsInt()
                ? b.get("SumScore").getAsInt() - a.get("SumScore").getAsInt() : a.get("UserId").getAsInt() - b.get("UserId").getAsInt());
        if (rows.size() > RANK_SIZE) rows = new ArrayList<>(rows.subList(0, RANK_SIZE));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("Ranking", i + 1);
        return rows;
    }

    /** the user's place in the ranking, 0 when not ranked */
    private int rankOf(int userId) {
        for (JsonObject row : ranking()) if (row.get("UserId").getAsInt() == userId) return row.get("Ranking").getAsInt();
        return 0;
    }

    /** Result: the ranking; Result1: the user's own place (RankingNumber 0: not ranked) and score */
    private JsonElement honorRanking(Request r) {
        return h.authed(r, u -> {
            List<JsonObject> rows = ranking();
            JsonObject me = new JsonObject();
            me.addProperty("RankingNumber", rankOf(Handlers.id(u)));
            me.addProperty("NickName", Store.str(u, "NickName"));
            me.addProperty("IconUrl", Store.str(u, "IconUrl"));
            me.add("SumScore", honor(u, "9999").get("SumScore"));
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", Handlers.array(rows));
            a.add("Result1", me);
            return a;
        });
    }

    /** Result: [my score], Result1: [the score of NewUserId] */
    private JsonElement honorComparison(Request r) {
        return h.authed(r, u -> {
            JsonObject other = store.user(Handlers.parseInt(r.require("NewUserId")));
            if (other == null) throw new ApiError(-1, "用户不存在");
            JsonArray mine = new JsonArray();
            mine.add(honor(u, "9999"));
            JsonArray theirs = new JsonArray();
            theirs.add(honor(other, "9999"));
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", mine);
            a.add("Result1", theirs);
            return a;
        });
    }
}
