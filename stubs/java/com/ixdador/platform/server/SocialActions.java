/*
 * Part of the stand-in for the platform's API server (see ApiServer): a user's public profile and
 * posts ("动态": revision/Trends...), comments, likes, recommended publishers, search words, shared
 * links and the real-name record. Posts, comments and likes are kept as Store records; the
 * recommendation thresholds come from catalogue.json, the rest is computed from kept orders.
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

/**
 * Registers routes on the Handlers table in the constructor for profiles, settings, posts with
 * their comments and likes, publisher and trainer rankings, hot search words, share codes and
 * real-name records. Each handler reads a Request, often through h.authed for the calling user,
 * and builds its JSON answer from Store records, the per-user settings objects and the kept
 * orders, mostly under synchronized(store). Figures such as settle rates, scores, level counts and
 * fan counts are recomputed from the orders on every call and are not stored. Several routes give
 * fixed answers: ReadTrends changes nothing, StudioScoreList is always empty, SelectUserlevelShare
 * always answers code 0, and both Alipay identity routes always throw. As a result, a real-name
 * submission stays under review (2), because no code here sets a record to verified (1). A share
 * code is only text issued by the running server's Store, and decode refuses any code that Store
 * never issued.
 */
class SocialActions {

    private static final String TRENDS = "trends";
    private static final String COMMENTS = "trendComments";
    private static final String LIKES = "trendLikes";
    private static final String TREND_MSGS = "trendMsgs";
    private static final String TREND_REPORTS = "trendReports";
    private static final String SEARCHES = "searches";

    private final Handlers h;
    private final Store store;

    SocialActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        // profile and public settings
        h.put("revision/UserInfo1", this::profile);
        h.put("revision/Setting", this::publicSettings);
        h.put("revision/UpdateSettingNew", this::saveSettings);
        h.put("revision/UpdateSettingTrends", r -> h.authed(r, u -> {
            saveSetting(u, "TrendsOnOff", r.integer("OnOff", 0));
            return r.done(null);
        }));
        // the accept-settings switch "invite bosses to order" (the profile's QR-card button shows when on)
        h.put("revision/UpdateSettingInviteBoss", r -> h.authed(r, u -> {
            saveSetting(u, "InviteBossOnOff", r.integer("OnOff", 0));
            return r.done(null);
        }));
        h.put("revision/UserLevel", this::userLevel);
        h.put("share/NewUserLevel", r -> trainerLevel(r, false));
        h.put("share/NewUserLevelList", this::trainerLevelOrders);
        // the last period's record: orders taken in the calendar week before this one
        h.put("share/UpperUserLevel", r -> trainerLevel(r, true));
        h.put("share/SelectUserlevelShare", r -> Handlers.envelope(0, "暂无可分享的升级"));
        // the rights of a trainer level (PowerLevel 1-3), from the catalogue's trainerLevelRights
        h.put("share/UserLevelRights", r -> r.data(store.catalogueObject("trainerLevelRights").get(r.str("PowerLevel"))));
        // message, push and VIP-notice settings: catalogue defaults overlaid with what the user saved
        for (String save : new String[]{"share/UserSetting", "share/UserSettingVip"}) {
            h.put(save, this::saveSettings);
        }
        // reminder numbers: a number set anew needs the SMS code sent to it
        h.put("share/UserSettingNew", r -> h.authed(r, u -> {
            JsonObject defaults = store.catalogueObject("userSettingDefaults");
            for (String key : new String[]{"OrderAcceptAiPhone", "SmsPubMobile", "SmsAcceptMobile"}) {
                String mobile = r.str(key);
                if (mobile.isEmpty() || "null".equals(mobile)) continue;
                String old;
                synchronized (store) {
                    JsonObject s = settingsOf(Handlers.id(u));
                    old = s.has(key) ? s.get(key).getAsString() : Store.str(defaults, key);
                }
                String sent = store.smsCode(mobile);
                if (!mobile.equals(old) && (sent == null || !sent.equals(r.str("VerifyStr")))) {
                    throw new ApiError(-4, "验证码不正确");
                }
            }
            r.params.remove("VerifyStr");
            return saveSettings(r);
        }));
        h.put("share/GetUserSetting", r -> h.authed(r, u -> {
            JsonObject s = store.catalogueObject("userSettingDefaults");
            s.add("UserID", u.get("UserID"));
            synchronized (store) {
                for (Map.Entry<String, JsonElement> e : settingsOf(Handlers.id(u)).entrySet()) s.add(e.getKey(), e.getValue());
            }
            JsonArray list = new JsonArray();
            list.add(s);
            return r.data(list);
        }));
        // posts
        h.put("revision/AddTrends", this::addTrend);
        h.put("revision/TrendsList", this::trendList);
        h.put("revision/TrendsDetail", this::trendDetail);
        h.put("revision/ReadTrends", r -> r.done(null));
        h.put("revision/DelTrends", r -> ownTrend(r, t -> t.addProperty("Deleted", true)));
        h.put("revision/TopTrends", r -> ownTrend(r, t -> t.addProperty("OrderBy", 1)));
        h.put("revision/CancelTopTrends", r -> ownTrend(r, t -> t.addProperty("OrderBy", 0)));
        h.put("revision/ZanTrends", r -> like(r, true));
        h.put("revision/CancelZanTrends", r -> like(r, false));
        h.put("revision/TrendsCommentList", this::commentList);
        h.put("revision/TrendsCommentChildList", this::replyList);
        h.put("revision/AddTrendsComment", r -> addComment(r, false));
        h.put("revision/AddTrendsCommentChild", r -> addComment(r, true));
        h.put("revision/DelTrendsComment", r -> deleteComment(r, false));
        h.put("revision/DelTrendsCommentChild", r -> deleteComment(r, true));
        h.put("revision/TrendsFeedback", this::reportTrend);
        h.put("revision/TrendsMsgList", this::trendMessages);
        // recommended publishers
        h.put("revision/GoodPublisherList", this::goodPublishers);
        h.put("revision/MyGoodPublisher", this::myPublisherStats);
        h.put("revision/GoodPublisherSetting", this::publisherThresholds);
        h.put("revision/GoodPublisherDetailList", this::publisherScoreRecords);
        // trainers a publisher may designate: those who took orders of the game, by score
        h.put("revision/ScoreList1", this::trainerScores);
        h.put("revision/StudioScoreList", r -> r.data(new JsonArray()));
        // search
        h.put("share/HotSearchWord1", this::hotWords);
        // order helps: tips ("锦囊") by id, score records of the orders a trainer finished
        h.put("share/SilkBagDetail", r -> {
            String id = r.require("ID");
            for (JsonElement e : store.catalogueArray("silkBags")) {
                if (id.equals(Store.str(e.getAsJsonObject(), "ID"))) {
                    JsonArray list = new JsonArray();
                    list.add(e);
                    return r.data(list);
                }
            }
            throw new ApiError(-1, "锦囊不存在");
        });
        h.put("share/GetScoreTermList", this::scoreRecords);
        // shared links: the text travels as a token the server can read back
        // the text shared is the given one, or else the sharing user's id
        h.put("revision/MD5EnStr", this::shareCode);
        // an order's share link (SerialNo), or without one the sharing trainer's own (a profile share code);
        // share/GetShareOrder (Http.getShareOrder) is read as its V2 is: Result[0] a ShareOrderBean
        Handlers.Handler shareOrder = r -> {
            String sn = r.str("SerialNo");
            synchronized (store) {
                if (!sn.isEmpty() && store.orders.get(sn) == null) throw new ApiError(Handlers.ORDER_MISSING, "订单不存在");
            }
            JsonObject row = new JsonObject();
            row.addProperty("Link", shareLink(encode(sn.isEmpty() ? String.valueOf(r.userId()) : sn)));
            row.addProperty("Status", 1);
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        };
        h.put("share/GetShareOrder", shareOrder);
        h.put("share/GetShareOrderV2", shareOrder);
        h.put("share/MD5EnStr", this::shareCode);
        h.put("MD5DeStr", r -> r.data(new JsonPrimitive(decode(r.any("SignKey", "Str", "Content", "Code", "Text")))));
        // a share code naming a user answers that user's public profile
        h.put("MD5DeStr1", r -> {
            String text = decode(r.any("SignKey", "Str", "Content", "Code", "Text"));
            String id = text.contains("~") ? text.substring(0, text.indexOf('~')) : text;
            Request who = new Request(r.path, r.route, r.action, false, new java.util.LinkedHashMap<>(r.params));
            who.params.put("UserID", id);
            who.params.put("LoginUserID", String.valueOf(r.userId()));
            return profile(who);
        });
        // a team-room or publisher share link (MD5EnStr2's J/ link): Message is the page address it stands for
        h.put("revision/MD5DeStr2", r -> Handlers.envelope(1, decode(r.require("SignKey"))));
        // real name
        h.put("share/UserIdCardAdd", this::idCardAdd);
        h.put("share/SmsValidate", this::idCardCheck);
        h.put("IdCardInfo", this::idCardInfo);
        h.put("IdCardInfo1", this::idCardInfo);
        h.put("share/CancelIdCard", this::idCardCancel);
        h.put("share/IdCardCancel", this::idCardUnbind);
        // identity checks through Alipay are an outside service: not available here
        for (String zhima : new String[]{"ZhimaCustomerInit", "ZhimaCustomerCertify"}) {
            h.put(zhima, r -> {
                throw new ApiError(-1, "支付宝身份认证服务不可用");
            });
        }
        h.put("ZhimaCustomerStatusQuery", this::idCardStatus);
    }

    // ------------------------------------------------------------ profile

    /** UserID: whose profile; LoginUserID: who looks */
    private JsonElement profile(Request r) {
        JsonObject u = store.user(r.userId());
        if (u == null) throw new ApiError(-1, "用户不存在");
        int viewer = Handlers.parseInt(r.str("LoginUserID"));
        JsonObject p = new JsonObject();
        p.add("UserID", u.get("UserID"));
        p.add("GameID", u.get("GameID"));
        p.addProperty("Game", store.zoneServerNames(u.get("GameID").getAsInt(), 0, 0)[0]);
        p.addProperty("PowerLevel", Handlers.parseInt(Store.str(u, "PowerLevel")));
        // orders taken and published, as kept
        int taken = 0, published = 0, levelling = 0;
        int[] answers = new int[2];
        synchronized (store) {
            for (JsonObject o : store.orders.values()) {
                if (o.get("AcceptUserID").getAsInt() == Handlers.id(u)) taken++;
                if (o.get("AcceptUserID").getAsInt() == Handlers.id(u) && o.get("Status").getAsInt() == Handlers.TAKEN) levelling++;
                if (o.get("CreateUserID").getAsInt() == Handlers.id(u) && o.get("Status").getAsInt() != Handlers.UNPAID) published++;
                if (o.get("AcceptUserID").getAsInt() == Handlers.id(u)) countAnswers(o, answers);
            }
        }
        p.addProperty("AcceptCount", taken);
        p.addProperty("PubCount", published);
        for (String key : new String[]{"QQ", "NickName", "IconUrl", "UID", "Sex"}) p.addProperty(key, Store.str(u, key));
        p.addProperty("Sign", Store.str(u, "MySign"));
        p.addProperty("DiffDate", regDays(u));
        int fans = 0;
        synchronized (store) {
            for (Set<Integer> f : store.follows.values()) if (f.contains(u.get("UserID").getAsInt())) fans++;
        }
        p.addProperty("BeFocusCount", fans);
        p.addProperty("ImgUrl", "");
        p.addProperty("EwmUrl", "");
        // Online 1: the user has an order being levelled (AcceptanceCodeListAc warns before hiring him)
        p.addProperty("Online", levelling > 0 ? 1 : 0);
        p.addProperty("IsFocus", viewer > 0 && store.followsOf(viewer).contains(u.get("UserID").getAsInt()) ? 1 : 0);
        p.addProperty("Score", score(answers));
        // the heroes, positions and game devices saved in the accept settings (AcceptSetActivity)
        JsonObject saved = settingsOf(Handlers.id(u));
        for (String key : new String[]{"Heroes", "Position", "LoLHeroes", "LoLPosition", "Zone"}) p.addProperty(key, Store.str(saved, key));
        p.addProperty("GameTrainer", 0);
        p.addProperty("IsBlack", viewer > 0 && store.records("blacklist", viewer).stream()
                .anyMatch(b -> b.get("UserID").getAsInt() == u.get("UserID").getAsInt()) ? 0 : 1);
        p.addProperty("Grade", "1".equals(Store.str(u, "HaveRealName")) ? 1 : 0);
        p.addProperty("GradeImageUrl", "");
        p.add("IsVip", u.get("IsVip"));
        // IsPublish "1": an order publisher (AcceptanceCodeListAc), one who has published orders
        p.addProperty("IsPublish", published > 0 ? "1" : "0");
        // the god grade reached in the user's game (ProfileActions: catalogue godGrades)
        p.addProperty("CurGrade", ProfileActions.godGradeOf(store, Handlers.id(u), u.get("GameID").getAsInt()));
        p.addProperty("Label1", 0);
        p.addProperty("Label2", 0);
        JsonArray list = new JsonArray();
        list.add(p);
        return r.data(list);
    }

    private JsonObject settingsOf(int userId) {
        synchronized (store) {
            return store.settings.computeIfAbsent(userId, k -> new JsonObject());
        }
    }

    private void saveSetting(JsonObject u, String key, int value) {
        synchronized (store) {
            settingsOf(Handlers.id(u)).addProperty(key, value);
        }
    }

    /** someone's public settings (UserSetBean): catalogue defaults overlaid with what they saved */
    private JsonElement publicSettings(Request r) {
        JsonObject u = store.user(r.userId());
        if (u == null) throw new ApiError(-1, "用户不存在");
        JsonObject s = store.catalogueObject("publicSettingDefaults");
        s.add("GameID", u.get("GameID"));
        s.addProperty("Game", store.zoneServerNames(u.get("GameID").getAsInt(), 0, 0)[0]);
        s.addProperty("Sex", Handlers.parseInt(Store.str(u, "Sex")));
        synchronized (store) {
            for (Map.Entry<String, JsonElement> e : settingsOf(Handlers.id(u)).entrySet()) s.add(e.getKey(), e.getValue());
        }
        JsonArray list = new JsonArray();
        list.add(s);
        return r.data(list);
    }

    private static final Set<String> COMMON = new LinkedHashSet<>(java.util.Arrays.asList("UserID", "UserId", "Token",
            "TimeStamp", "Sign", "APPID", "AppID", "Version", "Channel", "OS", "Device"));

    private JsonElement saveSettings(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject s = settingsOf(Handlers.id(u));
                JsonObject defaults = store.catalogueObject("publicSettingDefaults");
                // a LoL game's heroes and positions (AcceptSetActivity sends them as Heroes/Position) are its LoL ones
                String game = r.str("GameID");
                boolean lol = game.equals("100") || game.equals("156");
                for (Map.Entry<String, String> e : r.params.entrySet()) {
                    if (COMMON.contains(e.getKey())) continue;
                    String v = e.getValue();
                    // the sex (AcceptSetActivity's 性别) and the game chosen there are the account's, which the profile reads too
                    if ("Sex".equals(e.getKey())) {
                        u.addProperty("Sex", v);
                        continue;
                    }
                    if ("GameID".equals(e.getKey())) {
                        u.addProperty("GameID", Integer.parseInt(v));
                        continue;
                    }
                    String key = lol && ("Heroes".equals(e.getKey()) || "Position".equals(e.getKey())) ? "LoL" + e.getKey() : e.getKey();
                    JsonElement old = s.has(key) ? s.get(key) : defaults.get(key);
                    // a switch the answer carries as true/false (IsRecommendedPrice) stays one; the app sends 0/1
                    if (old != null && old.isJsonPrimitive() && old.getAsJsonPrimitive().isBoolean()) {
                        s.addProperty(key, "1".equals(v) || "true".equalsIgnoreCase(v));
                    } else if (v.matches("-?\\d{1,9}")) s.addProperty(key, Integer.parseInt(v));
                    else s.addProperty(key, v);
                }
            }
            return r.done(null);
        });
    }

    /** the games where the user has finished orders as a trainer */
    private JsonElement userLevel(Request r) {
        int me = r.userId();
        Set<Integer> games = new LinkedHashSet<>();
        synchronized (store) {
            for (JsonObject o : store.orders.values()) {
                if (o.get("AcceptUserID").getAsInt() == me && o.get("Status").getAsInt() == Handlers.COMPLETED) {
                    games.add(o.get("GameID").getAsInt());
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int g : games) {
            JsonObject row = new JsonObject();
            row.addProperty("GameID", g);
            list.add(row);
        }
        return r.data(list);
    }

    /**
     * The trainer's record in a game and the level thresholds (catalogue trainerLevels: comma lists
     * indexed registration days, orders taken, orders settled, settle rate %, settled sum,
     * recommended publishers' orders, auto-taken orders; -1 = not required); lastWeek counts only the
     * orders taken in the calendar week before this one
     */
    private JsonElement trainerLevel(Request r, boolean lastWeek) {
        JsonObject u = store.user(r.userId());
        if (u == null) throw new ApiError(-1, "用户不存在");
        int game = r.integer("GameID", 0);
        int me = Handlers.id(u);
        int taken = 0, settled = 0, cancelled = 0;
        double settledSum = 0;
        java.util.Calendar monday = java.util.Calendar.getInstance();
        monday.setFirstDayOfWeek(java.util.Calendar.MONDAY);
        monday.set(java.util.Calendar.DAY_OF_WEEK, java.util.Calendar.MONDAY);
        String thisWeek = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(monday.getTime());
        monday.add(java.util.Calendar.DAY_OF_MONTH, -7);
        String weekBefore = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(monday.getTime());
        synchronized (store) {
            for (JsonObject o : store.orders.values()) {
                if (o.get("AcceptUserID").getAsInt() != me) continue;
                if (game != 0 && o.get("GameID").getAsInt() != game) continue;
                String start = Store.str(o, "StartDate");
                if (lastWeek && (start.compareTo(weekBefore) < 0 || start.compareTo(thisWeek) >= 0)) continue;
                taken++;
                int st = o.get("Status").getAsInt();
                if (st == Handlers.COMPLETED) {
                    settled++;
                    settledSum += o.get("Price").getAsDouble();
                } else if (Handlers.revoked(o)) {
                    cancelled++;
                }
            }
        }
        JsonObject row = store.catalogueObject("trainerLevels");
        row.addProperty("HasRights", 0);
        row.addProperty("RegDay", regDays(u));
        row.addProperty("IsSpecial", 0);
        // levels run 1 (junior) to 3 (senior); an account not yet graded is a junior trainer
        row.addProperty("PowerLevel", Math.max(1, Handlers.parseInt(Store.str(u, "PowerLevel"))));
        row.addProperty("AcceptCount", taken);
        row.addProperty("SettleCount", settled);
        row.addProperty("SettleBal", (int) settledSum);
        // the orders that count (ActingTrainingLevelAc's rate SettleCount / ToalCount): revoked ones (NoEffectCount) left out
        row.addProperty("ToalCount", taken - cancelled);
        row.addProperty("NoEffectCount", cancelled);
        row.addProperty("AutomaticAcceptCount", 0);
        row.addProperty("RecommendPubCount", 0);
        JsonArray list = new JsonArray();
        list.add(row);
        return r.data(list);
    }

    /** adds the order's answers in the publisher's evaluation (OrderCommentDialog) to counts {answers, good}: 未使用 (0) and 未邀请 (1) are the good answers */
    private static void countAnswers(JsonObject o, int[] counts) {
        for (int q = 1; q <= 2; q++) {
            if (!o.has("EvaluationAnswer" + q)) continue;
            counts[0]++;
            if (Store.str(o, "EvaluationAnswer" + q).equals(q == 1 ? "0" : "1")) counts[1]++;
        }
    }

    /** 评分: the catalogue's full score for the share of good answers among counts {answers, good} (full without any) */
    private String score(int[] counts) {
        double full = store.catalogue.get("fullScore").getAsDouble();
        return String.valueOf(counts[0] == 0 ? full : Math.round(full * counts[1] * 10 / counts[0]) / 10.0);
    }

    /** whole days since the user registered (0 when the date is unknown) */
    private static long regDays(JsonObject u) {
        try {
            java.util.Date reg = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).parse(Store.str(u, "RegDateTime"));
            return (System.currentTimeMillis() - reg.getTime()) / (24L * 3600 * 1000);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /**
     * The orders behind the level's counts (trainerLevel), newest first: Type 0 all taken, 1 the valid
     * ones (not revoked: in progress or settled), 2 revoked (invalid, Msg the reason); Message is the number of rows
     */
    private JsonElement trainerLevelOrders(Request r) {
        int game = r.integer("GameID", 0);
        int type = r.integer("Type", 0);
        int me = r.userId();
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.orders.values()) {
                if (o.get("AcceptUserID").getAsInt() != me) continue;
                if (game != 0 && o.get("GameID").getAsInt() != game) continue;
                if (type == 1 && Handlers.revoked(o) || type == 2 && !Handlers.revoked(o)) continue;
                JsonObject row = new JsonObject();
                for (String key : new String[]{"Status", "CancelStatus", "IsPub", "Price"}) row.add(key, o.get(key));
                for (String key : new String[]{"Title", "Game", "Zone", "Server", "StartDate", "EndDate", "UpdateDate"}) {
                    row.addProperty(key, Store.str(o, key));
                }
                // only a revoked order is invalid (WeekOrderAdapter shows any Msg as 无效订单, as the 无效 tab counts them)
                row.addProperty("Msg", Handlers.revoked(o) ? "订单已撤销" : "");
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Store.str(b, "UpdateDate").compareTo(Store.str(a, "UpdateDate")));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("px", i + 1);
        JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
        a.add("Result", Handlers.pageOf(rows, r));
        return a;
    }

    // ------------------------------------------------------------ posts

    private List<JsonObject> trendsOf(int userId) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject t : store.records(TRENDS, userId)) if (!t.get("Deleted").getAsBoolean()) out.add(t);
        }
        return out;
    }

    private JsonObject trend(String id) {
        int want = Handlers.parseInt(id);
        synchronized (store) {
            for (JsonObject t : store.allRecords(TRENDS)) {
                if (t.get("Id").getAsInt() == want && !t.get("Deleted").getAsBoolean()) return t;
            }
        }
        throw new ApiError(-1, "动态不存在");
    }

    /** a finished order of the user's becomes a post about it */
    private JsonElement addTrend(Request r) {
        return h.authed(r, u -> {
            String sn = r.require("SerialNo");
            synchronized (store) {
                JsonObject o = store.orders.get(sn);
                if (o == null) throw new ApiError(Handlers.ORDER_MISSING, "订单不存在");
                int me = Handlers.id(u);
                if (o.get("AcceptUserID").getAsInt() != me && o.get("CreateUserID").getAsInt() != me) throw new ApiError(-1, "不是你的订单");
                if (o.get("Status").getAsInt() != Handlers.COMPLETED) throw new ApiError(-1, "订单完成后才能发布动态");
                for (JsonObject t : trendsOf(me)) {
                    if (sn.equals(Store.str(t, "SerialNo"))) throw new ApiError(-1, "该订单已发布过动态");
                }
                JsonObject t = new JsonObject();
                t.addProperty("Id", store.newMessageId());
                t.addProperty("UserId", me);
                t.addProperty("SerialNo", sn);
                t.addProperty("TrendsTitle", r.any("TrendsTitle", "Content"));
                t.addProperty("Title", Store.str(o, "Title"));
                t.addProperty("Game", Store.str(o, "Game"));
                t.addProperty("Zone", Store.str(o, "Zone"));
                t.addProperty("Server", Store.str(o, "Server"));
                t.addProperty("Price", String.format(java.util.Locale.ROOT, "%.2f", o.get("Price").getAsDouble()));
                t.addProperty("TimeLimit", Handlers.parseInt(Store.str(o, "TimeLimit")));
                t.addProperty("Ensure1", String.format(java.util.Locale.ROOT, "%.2f", o.get("Ensure1").getAsDouble()));
                t.addProperty("Ensure2", String.format(java.util.Locale.ROOT, "%.2f", o.get("Ensure2").getAsDouble()));
                t.addProperty("Icon", "");
                t.addProperty("CreateDate", Store.now());
                t.addProperty("OrderBy", 0);
                t.addProperty("GiftPersonCount", 0);
                t.addProperty("RewardPrice", 0.0);
                t.addProperty("Deleted", false);
                store.records(TRENDS, me).add(t);
            }
            return r.done(null);
        });
    }

    /** a post as the viewer sees it (NewDtListBean names) */
    private JsonObject trendRow(JsonObject t, int viewer) {
        JsonObject row = t.deepCopy();
        row.remove("Deleted");
        // the post and its author as NewDtListBean reads them (likes, comments and rewards send this ID back)
        row.add("ID", row.remove("Id"));
        row.add("UserID", row.remove("UserId"));
        int id = t.get("Id").getAsInt();
        int likes = 0;
        boolean mine = false;
        synchronized (store) {
            for (JsonObject l : store.allRecords(LIKES)) {
                if (l.get("TrendId").getAsInt() != id) continue;
                likes++;
                if (l.get("UserId").getAsInt() == viewer) mine = true;
            }
        }
        row.addProperty("IsZan", mine ? 1 : 0);
        row.addProperty("ZanCount", likes);
        row.addProperty("CommentCount", comments(id, 0).size());
        return row;
    }

    private JsonElement trendList(Request r) {
        int owner = r.userId();
        int viewer = Handlers.parseInt(r.str("LoginUserID"));
        if (viewer == 0) viewer = owner;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : trendsOf(owner)) rows.add(0, trendRow(t, viewer));
        rows.sort((a, b) -> b.get("OrderBy").getAsInt() - a.get("OrderBy").getAsInt());
        JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
        a.add("Result", Handlers.pageOf(rows, r));
        return a;
    }

    private JsonElement trendDetail(Request r) {
        JsonObject t = trend(r.require("ID"));
        JsonArray list = new JsonArray();
        list.add(trendRow(t, r.userId()));
        return r.data(list);
    }

    interface TrendChange {
        void apply(JsonObject trend);
    }

    private JsonElement ownTrend(Request r, TrendChange change) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject t = trend(r.require("ID"));
                if (t.get("UserId").getAsInt() != Handlers.id(u)) throw new ApiError(-1, "不是你的动态");
                change.apply(t);
            }
            return r.done(null);
        });
    }

    private JsonElement like(Request r, boolean on) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject t = trend(r.require("ID"));
                int me = Handlers.id(u);
                List<JsonObject> likes = store.records(LIKES, t.get("Id").getAsInt());
                likes.removeIf(l -> l.get("UserId").getAsInt() == me);
                if (on) {
                    JsonObject l = new JsonObject();
                    l.addProperty("TrendId", t.get("Id").getAsInt());
                    l.addProperty("UserId", me);
                    l.addProperty("CreateDate", Store.now());
                    likes.add(l);
                    notify(t.get("UserId").getAsInt(), u, t, 1, "赞了你的动态");
                }
            }
            return r.done(null);
        });
    }

    /** a message to the post's owner about what someone did to it (not about one's own doings) */
    private void notify(int owner, JsonObject from, JsonObject t, int type, String text) {
        if (owner == Handlers.id(from)) return;
        JsonObject m = new JsonObject();
        m.addProperty("Id", store.newMessageId());
        m.addProperty("Type", type);
        m.addProperty("TrendsId", t.get("Id").getAsInt());
        m.addProperty("UserId", Handlers.id(from));
        m.addProperty("NickName", Store.str(from, "NickName"));
        m.addProperty("IconUrl", Store.str(from, "IconUrl"));
        m.addProperty("Content", text);
        m.addProperty("Title", Store.str(t, "Title"));
        m.addProperty("CreateDate", Store.now());
        m.addProperty("IsRead", 0);
        store.records(TREND_MSGS, owner).add(0, m);
    }

    /** comments of a post (parent 0) or replies to a comment */
    private List<JsonObject> comments(int trendId, int parent) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (store) {
            for (JsonObject c : store.records(COMMENTS, trendId)) {
                if (c.get("ParentId").getAsInt() == parent) out.add(c);
            }
        }
        return out;
    }

    private JsonObject commentRow(JsonObject c) {
        JsonObject row = new JsonObject();
        JsonObject u = store.user(c.get("UserId").getAsInt());
        row.add("Id", c.get("Id"));
        row.add("UserId", c.get("UserId"));
        row.addProperty("NickName", u == null ? "" : Store.str(u, "NickName"));
        row.addProperty("IconUrl", u == null ? "" : Store.str(u, "IconUrl"));
        row.addProperty("MedalIconUrl", "");
        row.addProperty("Label", "");
        row.add("Content", c.get("Content"));
        row.add("CreateDate", c.get("CreateDate"));
        return row;
    }

    private JsonElement commentList(Request r) {
        JsonObject t = trend(r.require("ID"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : comments(t.get("Id").getAsInt(), 0)) {
            JsonObject row = commentRow(c);
            List<JsonObject> replies = comments(t.get("Id").getAsInt(), c.get("Id").getAsInt());
            JsonObject childs = new JsonObject();
            childs.addProperty("RecordCount", replies.size());
            JsonArray list = new JsonArray();
            for (int i = 0; i < replies.size() && i < 3; i++) list.add(replyRow(replies.get(i)));
            childs.add("List", list);
            row.add("Childs", childs);
            rows.add(0, row);
        }
        JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
        a.add("Result", Handlers.pageOf(rows, r));
        return a;
    }

    private JsonObject replyRow(JsonObject c) {
        JsonObject row = commentRow(c);
        JsonObject to = store.user(c.get("ReplyUserId").getAsInt());
        row.addProperty("ReplyNickName", to == null ? "" : Store.str(to, "NickName"));
        return row;
    }

    private JsonObject comment(String id) {
        int want = Handlers.parseInt(id);
        synchronized (store) {
            for (JsonObject c : store.allRecords(COMMENTS)) if (c.get("Id").getAsInt() == want) return c;
        }
        throw new ApiError(-1, "评论不存在");
    }

    private JsonElement replyList(Request r) {
        JsonObject parent = comment(r.require("CommentID"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : comments(parent.get("TrendId").getAsInt(), parent.get("Id").getAsInt())) rows.add(replyRow(c));
        JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
        a.add("Result", Handlers.pageOf(rows, r));
        return a;
    }

    private JsonElement addComment(Request r, boolean reply) {
        return h.authed(r, u -> {
            String text = r.require("Content");
            synchronized (store) {
                JsonObject t = trend(r.require("ID"));
                JsonObject c = new JsonObject();
                c.addProperty("Id", store.newMessageId());
                c.addProperty("TrendId", t.get("Id").getAsInt());
                c.addProperty("UserId", Handlers.id(u));
                c.addProperty("Content", text);
                c.addProperty("CreateDate", Store.now());
                if (reply) {
                    JsonObject parent = comment(r.require("CommentId"));
                    c.addProperty("ParentId", parent.get("Id").getAsInt());
                    c.addProperty("ReplyUserId", Handlers.parseInt(r.str("ReplyUserId")));
                } else {
                    c.addProperty("ParentId", 0);
                    c.addProperty("ReplyUserId", 0);
                }
                store.records(COMMENTS, t.get("Id").getAsInt()).add(c);
                notify(t.get("UserId").getAsInt(), u, t, 2, text);
                JsonObject extra = new JsonObject();
                extra.add("Id", c.get("Id"));
                return r.done(extra);
            }
        });
    }

    /** the comment's writer or the post's owner may delete it */
    private JsonElement deleteComment(Request r, boolean reply) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject c = comment(r.require("CommentID"));
                JsonObject t = trend(String.valueOf(c.get("TrendId").getAsInt()));
                int me = Handlers.id(u);
                if (c.get("UserId").getAsInt() != me && t.get("UserId").getAsInt() != me) throw new ApiError(-1, "无权删除");
                int id = c.get("Id").getAsInt();
                store.records(COMMENTS, t.get("Id").getAsInt()).removeIf(x -> x.get("Id").getAsInt() == id || x.get("ParentId").getAsInt() == id);
            }
            return r.done(null);
        });
    }

    private JsonElement reportTrend(Request r) {
        return h.authed(r, u -> {
            JsonObject t = trend(r.require("ID"));
            JsonObject f = new JsonObject();
            f.add("TrendId", t.get("Id"));
            f.addProperty("UserId", Handlers.id(u));
            f.addProperty("Type", r.str("Type"));
            f.addProperty("Content", r.str("Content"));
            f.addProperty("CreateDate", Store.now());
            store.records(TREND_REPORTS, 0).add(f);
            return r.done(null);
        });
    }

    private JsonElement trendMessages(Request r) {
        return h.authed(r, u -> {
            List<JsonObject> rows;
            synchronized (store) {
                rows = new ArrayList<>(store.records(TREND_MSGS, Handlers.id(u)));
                JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
                a.add("Result", Handlers.pageOf(rows, r));
                for (JsonObject m : rows) m.addProperty("IsRead", 1);
                return a;
            }
        });
    }

    // ------------------------------------------------------------ recommended publishers

    /** a publisher's record in a game (0: all games), from the kept orders */
    private JsonObject publisherStats(int userId, int game) {
        int pub = 0;
        int taken = 0;
        int settled = 0;
        int arbitrated = 0;
        long settleMinutes = 0;
        synchronized (store) {
            for (JsonObject o : store.orders.values()) {
                if (o.get("CreateUserID").getAsInt() != userId) continue;
                if (game != 0 && o.get("GameID").getAsInt() != game) continue;
                int s = o.get("Status").getAsInt();
                if (s == Handlers.UNPAID) continue;
                pub++;
                if (o.get("AcceptUserID").getAsInt() > 0) taken++;
                if (s == Handlers.COMPLETED) {
                    settled++;
                    settleMinutes += Handlers.settleMillis(o) / 60000;
                }
                if (s == Handlers.ABNORMAL) arbitrated++;
            }
        }
        JsonObject u = store.user(userId);
        if (u == null) u = new JsonObject();
        JsonObject row = new JsonObject();
        row.addProperty("UserID", userId);
        row.addProperty("GameID", game);
        row.addProperty("UID", Store.str(u, "UID"));
        row.addProperty("NickName", Store.str(u, "NickName"));
        row.addProperty("IconUrl", Store.str(u, "IconUrl"));
        row.addProperty("PubCount", pub);
        row.addProperty("SettleCount", settled);
        double settleRate = taken == 0 ? 0 : Math.round(settled * 10000.0 / taken) / 100.0;
        double arbitrationRate = taken == 0 ? 0 : Math.round(arbitrated * 10000.0 / taken) / 100.0;
        row.addProperty("SettleRate", settleRate);
        row.addProperty("ArbitrationRate", arbitrationRate);
        // score: the settle rate less the arbitration rate, out of 100
        row.addProperty("Score", Math.max(0, Math.round((settleRate - arbitrationRate) * 100) / 100.0));
        // the average minutes from a completion to its settling (OrderRecommendAdapter's 结算时间, 结算最快)
        row.addProperty("SettleMinute", settled == 0 ? 0 : settleMinutes / settled);
        return row;
    }

    private JsonObject thresholds(int game) {
        JsonObject chosen = null;
        for (JsonElement e : store.catalogueArray("goodPublisherSettings")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("GameID").getAsInt() == game) return s;
            if (s.get("GameID").getAsInt() == 0) chosen = s;
        }
        if (chosen == null) throw new ApiError(-1, "暂无推荐设置");
        return chosen;
    }

    private boolean qualifies(JsonObject stats, JsonObject limits) {
        return stats.get("PubCount").getAsInt() >= limits.get("PubCount").getAsInt()
                && stats.get("SettleCount").getAsInt() >= limits.get("SettleCount").getAsInt()
                && stats.get("SettleRate").getAsDouble() >= limits.get("SettleRate").getAsDouble()
                && stats.get("Score").getAsDouble() >= limits.get("Score").getAsDouble();
    }

    private List<JsonObject> rankedPublishers(int game) {
        JsonObject limits = thresholds(game);
        Set<Integer> publishers = new LinkedHashSet<>();
        synchronized (store) {
            for (JsonObject o : store.orders.values()) publishers.add(o.get("CreateUserID").getAsInt());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int p : publishers) {
            JsonObject stats = publisherStats(p, game);
            if (qualifies(stats, limits)) rows.add(stats);
        }
        rows.sort((a, b) -> Double.compare(b.get("Score").getAsDouble(), a.get("Score").getAsDouble()));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("px", i + 1);
        return rows;
    }

    private JsonElement goodPublishers(Request r) {
        List<JsonObject> rows = rankedPublishers(r.integer("GameID", 0));
        String order = r.str("Orderfld");
        if (!order.isEmpty() && rows.size() > 0 && rows.get(0).has(order)) {
            // 结算最快 (SettleMinute) and 仲裁介入最低 (ArbitrationRate) lowest first, the others highest first
            int sign = order.equals("SettleMinute") || order.equals("ArbitrationRate") ? 1 : -1;
            rows.sort((a, b) -> sign * Double.compare(a.get(order).getAsDouble(), b.get(order).getAsDouble()));
        }
        JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
        a.add("Result", Handlers.pageOf(rows, r));
        return a;
    }

    /** a publisher's figures in a game: anyone may look (the share card, the publisher's order list) */
    private JsonElement myPublisherStats(Request r) {
        JsonObject u = store.user(r.userId());
        if (u == null) throw new ApiError(-1, "用户不存在");
        int game = r.integer("GameID", 0);
        JsonObject stats = publisherStats(Handlers.id(u), game);
        JsonObject limits = thresholds(game);
        int rank = 0;
        for (JsonObject row : rankedPublishers(game)) {
            if (row.get("UserID").getAsInt() == Handlers.id(u)) rank = row.get("px").getAsInt();
        }
        JsonObject row = new JsonObject();
        for (String key : new String[]{"UID", "GameID", "NickName", "IconUrl"}) row.add(key, stats.get(key));
        for (String key : new String[]{"Score", "PubCount", "SettleCount", "SettleRate", "ArbitrationRate", "SettleMinute"}) {
            row.addProperty(key, stats.get(key).getAsString());
        }
        row.addProperty("RegDay", 0);
        row.addProperty("Rank", rank);
        // OrderRecommendAc: 1 ranked, 0 hides the bar (nothing published), any other value 未上榜 with DiffScore
        row.addProperty("HasRank", rank > 0 ? 1 : stats.get("PubCount").getAsInt() > 0 ? 2 : 0);
        row.addProperty("DiffScore", String.valueOf(Math.max(0, limits.get("Score").getAsDouble() - stats.get("Score").getAsDouble())));
        row.addProperty("ArbitrationScore", "0");
        row.addProperty("CompensatePayScore", "0");
        row.addProperty("SettleMinuteScore", "0");
        row.addProperty("RepurchaseScore", "0");
        row.addProperty("CompensatePayRate", "0");
        row.addProperty("RepurchaseRate", "0");
        JsonArray list = new JsonArray();
        list.add(row);
        return r.data(list);
    }

    private JsonElement publisherThresholds(Request r) {
        JsonArray list = new JsonArray();
        list.add(thresholds(r.integer("GameID", 0)));
        return r.data(list);
    }

    /** the publisher's finished orders, each a score record */
    private JsonElement publisherScoreRecords(Request r) {
        int who = Handlers.parseInt(r.any("PubUserID", "TargetUserID", "UserID"));
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.orders.values()) {
                if (o.get("CreateUserID").getAsInt() != who) continue;
                int s = o.get("Status").getAsInt();
                if (s != Handlers.COMPLETED && s != Handlers.ABNORMAL) continue;
                JsonObject row = new JsonObject();
                row.add("SerialNo", o.get("SerialNo"));
                row.addProperty("Score", s == Handlers.COMPLETED ? 1 : -1);
                row.add("UpdateDate", o.get("UpdateDate"));
                row.addProperty("Remark", s == Handlers.COMPLETED ? "订单完成" : "订单异常");
                rows.add(0, row);
            }
        }
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("px", i + 1);
        JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
        a.add("Result", Handlers.pageOf(rows, r));
        return a;
    }

    /** the orders the user finished as trainer, newest first, each with the score its evaluation earns (as the profile's Score) */
    private JsonElement scoreRecords(Request r) {
        int me = r.userId();
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.orders.values()) {
                if (o.get("AcceptUserID").getAsInt() != me || o.get("Status").getAsInt() != Handlers.COMPLETED) continue;
                JsonObject row = new JsonObject();
                row.add("Serialno", o.get("SerialNo"));
                row.addProperty("Createdate", Store.str(o, "EndDate"));
                int[] answers = new int[2];
                countAnswers(o, answers);
                row.addProperty("Score", score(answers));
                row.addProperty("Comment", "");
                rows.add(0, row);
            }
        }
        JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
        a.add("Result", Handlers.pageOf(rows, r));
        return a;
    }

    /** trainers of the game: Score = finished / taken on a 5-point scale, Rate = finished % */
    private JsonElement trainerScores(Request r) {
        int game = r.integer("GameID", 0);
        boolean onlineOnly = "1".equals(r.str("OnLine"));
        Map<Integer, int[]> counts = new LinkedHashMap<>();
        synchronized (store) {
            for (JsonObject o : store.orders.values()) {
                int taker = o.get("AcceptUserID").getAsInt();
                if (taker == 0 || (game != 0 && o.get("GameID").getAsInt() != game)) continue;
                int[] c = counts.computeIfAbsent(taker, k -> new int[2]);
                c[0]++;
                if (o.get("Status").getAsInt() == Handlers.COMPLETED) c[1]++;
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, int[]> e : counts.entrySet()) {
            JsonObject u = store.user(e.getKey());
            if (u == null) continue;
            boolean online = !store.secret(e.getKey(), "Token").isEmpty();
            if (onlineOnly && !online) continue;
            JsonObject row = new JsonObject();
            row.addProperty("UserID", e.getKey());
            row.addProperty("GameID", game);
            row.addProperty("GameID1", game);
            row.addProperty("Score", Math.round(e.getValue()[1] * 50.0 / e.getValue()[0]) / 10.0);
            row.addProperty("Rate", e.getValue()[1] * 100 / e.getValue()[0]);
            row.addProperty("Status", 1);
            row.addProperty("IsShowRate", 1);
            row.addProperty("IsShowScore", 1);
            row.addProperty("LevelName", "");
            row.addProperty("Zone", "");
            row.addProperty("GradeImageUrl", "");
            row.addProperty("OrderBy", 0);
            row.addProperty("IconUrl", Store.str(u, "IconUrl"));
            row.addProperty("NickName", Store.str(u, "NickName"));
            row.addProperty("GameTrainer", 0);
            row.addProperty("AcceptCount", e.getValue()[0]);
            row.addProperty("UID", Store.str(u, "UID"));
            row.addProperty("PowerLevel", Store.str(u, "PowerLevel"));
            row.addProperty("OnLine", online ? 1 : 0);
            row.addProperty("Heroes", "");
            row.addProperty("Position", "");
            rows.add(row);
        }
        boolean byCount = "1".equals(r.str("AcceptCountOrderBy"));
        rows.sort((a, b) -> byCount ? b.get("AcceptCount").getAsInt() - a.get("AcceptCount").getAsInt()
                : Double.compare(b.get("Score").getAsDouble(), a.get("Score").getAsDouble()));
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("px", i + 1);
        JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
        a.add("Result", Handlers.pageOf(rows, r));
        return a;
    }

    // ------------------------------------------------------------ search words

    /** remembers a search made in the order hall (called from the hall) */
    void searched(String game, String word) {
        if (word.isEmpty()) return;
        JsonObject s = new JsonObject();
        s.addProperty("GameID", game);
        s.addProperty("Word", word);
        store.records(SEARCHES, 0).add(s);
    }

    /** the catalogue's words for the game, then the most searched words */
    private JsonElement hotWords(Request r) {
        String game = r.str("GameID");
        Map<String, Integer> counts = new LinkedHashMap<>();
        JsonObject byGame = store.catalogueObject("hotSearchWords");
        JsonElement fixed = byGame.has(game) ? byGame.get(game) : byGame.get("*");
        if (fixed != null) for (JsonElement w : fixed.getAsJsonArray()) counts.put(w.getAsString(), Integer.MAX_VALUE);
        synchronized (store) {
            for (JsonObject s : store.records(SEARCHES, 0)) {
                if (!game.isEmpty() && !game.equals(Store.str(s, "GameID"))) continue;
                counts.merge(Store.str(s, "Word"), 1, (a, b) -> a == Integer.MAX_VALUE ? a : a + b);
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> Integer.compare(b.getValue(), a.getValue()));
        JsonArray list = new JsonArray();
        for (int i = 0; i < ranked.size() && i < 10; i++) list.add(ranked.get(i).getKey());
        JsonObject a = Handlers.envelope(1, "成功");
        a.add("Result", list);
        a.addProperty("Result1", "");
        return a;
    }

    // ------------------------------------------------------------ shared links

    private static String shareText(Request r) {
        String text = r.any("Str", "Content", "Url", "Text");
        return text.isEmpty() ? r.userId() + r.str("Separator") : text;
    }

    /**
     * a share code for the text: Message a link carrying it (drawn as a QR code), Result the text to
     * copy, the code behind the caller's separator (its marker, e.g. "~!~") between "¥"
     */
    private JsonElement shareCode(Request r) {
        String code = encode(shareText(r));
        JsonObject answer = Handlers.envelope(1, shareLink(code));
        answer.addProperty("Result", pasteText(r.str("Separator"), code));
        return answer;
    }

    /** this server's short link carrying a share code */
    static String shareLink(String code) {
        return System.getProperty(ApiServer.PROPERTY, "") + "J/" + code;
    }

    /** the text a share copies: the code behind its marker (e.g. "~!~"), between "¥" */
    static String pasteText(String marker, String code) {
        return "复制这条信息¥" + marker + code + "¥打开【爬坑】即可查看";
    }

    /** a share code for the text, kept in the running server's Store */
    static String encode(String text) {
        return ApiServer.current().getStore().issueCode(text);
    }

    /** what a code the server issued stands for; a code it never issued is refused */
    static String decode(String token) {
        String text = ApiServer.current().getStore().codeText(token);
        if (text == null) throw new ApiError(-1, "无效的分享码");
        return text;
    }

    // ------------------------------------------------------------ real name

    private static boolean validIdCard(String id) {
        return id.matches("\\d{17}[\\dXx]");
    }

    /** a submission is kept and stays under review (2): nothing here can check an identity */
    private JsonElement idCardAdd(Request r) {
        return h.authed(r, u -> {
            String name = r.require("RealName");
            String card = r.require("IDCard");
            if (!validIdCard(card)) throw new ApiError(-1, "身份证号码格式不正确");
            if ("1".equals(Store.str(u, "HaveRealName"))) throw new ApiError(-1, "您已完成实名认证");
            u.addProperty("HaveRealName", "2");
            u.addProperty("RealName", name);
            u.addProperty("IDCard", card);
            u.addProperty("IdCardDate", Store.now());
            return Handlers.envelope(1, "提交成功，审核中");
        });
    }

    /** the form check before the Alipay step */
    private JsonElement idCardCheck(Request r) {
        return h.authed(r, u -> {
            r.require("RealName");
            if (!validIdCard(r.require("IDCard"))) throw new ApiError(-1, "身份证号码格式不正确");
            return r.done(null);
        });
    }

    private JsonElement idCardInfo(Request r) {
        return h.authed(r, u -> {
            String have = Store.str(u, "HaveRealName");
            if (!"1".equals(have) && !"2".equals(have)) return Handlers.envelope(0, "未实名认证");
            JsonObject row = new JsonObject();
            row.addProperty("Status", "1".equals(have) ? "11" : "10");
            String date = Store.str(u, "IdCardDate");   // AuthInfodetailActivity parses yyyy-MM-dd'T'HH:mm:ss.SSS
            row.addProperty("SettleDate", date.isEmpty() ? "" : date.replace(' ', 'T') + ".000");
            row.addProperty("RealName", Store.str(u, "RealName"));
            row.addProperty("IDCard", Store.str(u, "IDCard"));
            row.addProperty("Positive", "");
            JsonArray list = new JsonArray();
            list.add(row);
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", list);
            return a;
        });
    }

    private JsonElement idCardStatus(Request r) {
        return h.authed(r, u -> {
            String have = Store.str(u, "HaveRealName");
            JsonObject a;
            if ("1".equals(have)) a = Handlers.envelope(1, "认证成功");
            else if ("2".equals(have)) a = Handlers.envelope(1, "审核中");
            else a = Handlers.envelope(0, "未实名认证");
            a.addProperty("Result", have);
            return a;
        });
    }

    /** unbinds a verified record (AuthInfodetailActivity): the SMS code sent to the bound mobile must match */
    private JsonElement idCardUnbind(Request r) {
        return h.authed(r, u -> {
            String sent = store.smsCode(Store.str(u, "BindMobile"));
            if (sent == null || !sent.equals(r.str("VerifyCode"))) throw new ApiError(-4, "验证码不正确");
            if (!"1".equals(Store.str(u, "HaveRealName"))) throw new ApiError(-1, "没有已认证的实名信息");
            u.addProperty("HaveRealName", "0");
            u.addProperty("RealName", "");
            u.addProperty("IDCard", "");
            return Handlers.envelope(1, "解绑成功");
        });
    }

    /** withdraws a submission under review (share/CancelIdCard); a verified record is unbound by idCardUnbind */
    private JsonElement idCardCancel(Request r) {
        return h.authed(r, u -> {
            boolean pending = "2".equals(Store.str(u, "HaveRealName"));
            if (pending) {
                u.addProperty("HaveRealName", "0");
                u.addProperty("RealName", "");
                u.addProperty("IDCard", "");
            }
            // the revoking screen (AuthenticationActivity) reads Result as a number
            JsonObject answer = Handlers.envelope(pending ? 1 : -1, pending ? "撤销成功" : "没有审核中的实名信息");
            answer.addProperty("Result", pending ? 1 : -1);
            return answer;
        });
    }
}
