/*
 * Part of the stand-in for the platform's API server (see ApiServer): the "me" centre — points,
 * daily sign-in and point exchange, VIP membership (read; buying is a payment and answers unpaid),
 * password-free taking, order conversations and unread counts, notices, coupons claimed, the
 * update check and update log. Catalogue parts (sign-in rewards, point gifts, tasks, VIP cards,
 * notices, versions) come from catalogue.json.
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

class CentreActions {

    private final Handlers h;
    private final Store store;

    CentreActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        // points and sign-in
        h.put("share/SelectUserIntegral", this::points);
        h.put("share/SelectUserIntegralRecord", this::pointRecords);
        h.put("share/SelectUserSignin", this::signinWeek);
        h.put("share/UserSignin", this::signIn);
        h.put("share/UserSigninPrice", r -> {
            throw new ApiError(-1, "暂无可领取的奖励");
        });
        h.put("share/SelectUserTask", r -> h.authed(r, u -> r.data(store.catalogueArray("pointTasks"))));
        h.put("share/SelectGift", this::gifts);
        h.put("share/GiftExchange", this::exchange);
        // VIP
        h.put("vip/InfoList", this::vipInfo);
        h.put("vip/GetCardSetting", r -> r.data(store.catalogueArray("vipCardSettings")));
        h.put("vip/BuyList", r -> h.authed(r, u -> r.data(new JsonArray())));
        h.put("vip/HisBuyList", r -> h.authed(r, u -> r.data(new JsonArray())));
        for (String pay : new String[]{"vip/BuyCard2", "vip/BuyCard3", "vip/FastBuy", "vip/BuyCard2Check"}) {
            h.put(pay, h::pay);
        }
        // cards and VIP coupons come only with purchases, which answer unpaid: the lists hold what was kept
        h.put("vip/MyCardList", r -> h.authed(r, u -> r.data(Handlers.pageOf(store.records("vipCards", Handlers.id(u)), r))));
        h.put("vip/HisCardList", r -> h.authed(r, u -> r.data(new JsonArray())));
        for (String tickets : new String[]{"vip/TicketList", "vip/HisTicketList"}) {
            h.put(tickets, r -> h.authed(r, u -> {
                List<JsonObject> rows = store.records("vipTickets", Handlers.id(u));
                JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
                a.add("Result", Handlers.pageOf(rows, r));
                a.addProperty("Result1", "");
                return a;
            }));
        }
        h.put("vip/UseCard", r -> {
            throw new ApiError(-1, "没有可用的卡");
        });
        for (String refund : new String[]{"vip/Refund", "vip/RefundCard2"}) {
            h.put(refund, r -> {
                throw new ApiError(-1, "没有可退款的购买记录");
            });
        }
        h.put("share/UserVipCheck", r -> h.authed(r, u -> {
            JsonObject row = new JsonObject();
            row.addProperty("Result", u.get("IsVip").getAsInt());
            return r.data(row);
        }));
        h.put("vip/Click", r -> r.done(null));
        // password-free taking
        h.put("user/GetSetting", this::noPassSettings);
        h.put("user/Setting", this::saveNoPass);
        h.put("user/InsurancePriceSetting", r -> {
            JsonObject a = Handlers.envelope(1, "成功");
            JsonObject prices = store.catalogueObject("insurancePrices");
            a.addProperty("Result", Store.str(prices, "Result"));
            a.addProperty("Result1", Store.str(prices, "Result1"));
            return a;
        });
        // update check and log: the versions the catalogue names
        h.put("share/AppUpdate", r -> store.catalogueObject("appUpdate"));
        h.put("share/GetSysVersionInfo", r -> r.data(store.catalogueArray("versionLog")));
        // messages
        h.put("msg/List", this::conversations);
        h.put("msg/Del", this::hideConversation);
        h.put("msg/Clear", this::readAll);
        h.put("revision/UnReadCount1", this::unreadCounts);
        h.put("revision/SelectUserNoticeMsg", r -> r.data(store.catalogueArray("notices")));
        h.put("revision/SelectUserNoticeMsgDetails", this::notice);
        // help centre: the catalogue's articles of a DisplayType, grouped by their Category (HelpCenterBean)
        h.put("share/HelpCenter", this::helpCategories);
        h.put("share/LifeHelpCenter", this::helpCategories);
        // coupons
        h.put("share/TicketMax", this::newCoupon);
    }

    // ------------------------------------------------------------ points

    private static int points(JsonObject u) {
        return u.get("IntegralNumber").getAsInt();
    }

    /** points change, kept in the user's point records; false when it would go below zero */
    private boolean addPoints(JsonObject u, int number, String memo) {
        synchronized (store) {
            int now = points(u) + number;
            if (now < 0) return false;
            u.addProperty("IntegralNumber", now);
            if (number > 0) {
                u.addProperty("TotalIntegralNumber", String.valueOf(Handlers.parseInt(Store.str(u, "TotalIntegralNumber")) + number));
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("Number", number);
            rec.addProperty("CreateDate", Store.now());
            rec.addProperty("Type", number >= 0 ? 1 : 2);
            rec.addProperty("ExpireTime", "");
            rec.addProperty("Memo", memo);
            store.records("points", Handlers.id(u)).add(rec);
            return true;
        }
    }

    private JsonElement points(Request r) {
        return h.authed(r, u -> {
            JsonObject row = new JsonObject();
            row.addProperty("IntegralNumber", points(u));
            row.addProperty("OneYuanFree", 0);
            row.addProperty("SumIntegral", Handlers.parseInt(Store.str(u, "TotalIntegralNumber")));
            row.addProperty("FlopNumber", 0);
            row.addProperty("IntegralUnclaimed", 0);
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        });
    }

    /** Status 1: points gained, 2: points spent, else all */
    private JsonElement pointRecords(Request r) {
        return h.authed(r, u -> {
            int status = r.integer("Status", 0);
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject rec : store.records("points", Handlers.id(u))) {
                    if ((status == 1 || status == 2) && rec.get("Type").getAsInt() != status) continue;
                    rows.add(0, rec);
                }
            }
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Result1", String.valueOf(rows.size()));
            a.add("Result", Handlers.pageOf(rows, r));
            return a;
        });
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    private boolean signedOn(JsonObject u, String date) {
        synchronized (store) {
            for (JsonObject s : store.records("signins", Handlers.id(u))) {
                if (date.equals(Store.str(s, "Date"))) return true;
            }
        }
        return false;
    }

    /** days signed in a row up to yesterday (today not counted) */
    private int streakBeforeToday(JsonObject u) {
        int n = 0;
        while (signedOn(u, day(-(n + 1)))) n++;
        return n;
    }

    /**
     * The week of sign-in days (catalogue signinRewards): SingnDay 1 signed, 0 today (not yet
     * signed), 2 days still to come. A run of signed days longer than the week starts over.
     */
    private JsonElement signinWeek(Request r) {
        return h.authed(r, u -> r.data(week(u)));
    }

    private JsonArray week(JsonObject u) {
        JsonArray rewards = store.catalogueArray("signinRewards");
        int size = Math.max(1, rewards.size());
        boolean today = signedOn(u, day(0));
        int run = streakBeforeToday(u) + (today ? 1 : 0);
        int signedInWeek = run == 0 ? 0 : ((run - 1) % size) + 1;
        if (!today && signedInWeek == size) signedInWeek = 0;
        JsonArray list = new JsonArray();
        for (int i = 0; i < rewards.size(); i++) {
            JsonObject reward = rewards.get(i).getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("SigninId", "1");
            row.addProperty("SigninDetailsId", i + 1);
            row.addProperty("SingninNumber", i + 1);
            row.add("FlopNumber", reward.get("FlopNumber"));
            row.add("Type", reward.get("Type"));
            row.add("Number", reward.get("Number"));
            row.addProperty("SingnDay", i < signedInWeek ? 1 : (i == signedInWeek && !today ? 0 : 2));
            list.add(row);
        }
        return list;
    }

    private JsonElement signIn(Request r) {
        return h.authed(r, u -> {
            int detail = Handlers.parseInt(r.require("SigninDetailsId"));
            synchronized (store) {
                if (signedOn(u, day(0))) throw new ApiError(-1, "今日已签到");
                JsonObject todayRow = null;
                for (JsonElement e : week(u)) {
                    if (e.getAsJsonObject().get("SingnDay").getAsInt() == 0) todayRow = e.getAsJsonObject();
                }
                if (todayRow == null || todayRow.get("SigninDetailsId").getAsInt() != detail) throw new ApiError(-1, "签到日期不对");
                int number = todayRow.get("Number").getAsInt();
                JsonObject s = new JsonObject();
                s.addProperty("Date", day(0));
                s.addProperty("Id", store.newMessageId());
                store.records("signins", Handlers.id(u)).add(s);
                addPoints(u, number, "签到");
                JsonObject a = Handlers.envelope(1, "签到成功");
                a.addProperty("Result", s.get("Id").getAsString());
                JsonObject got = new JsonObject();
                got.addProperty("Number", number);
                a.add("Result1", got);
                return a;
            }
        });
    }

    /**
     * the catalogue's gifts, each Status the button label the points mall shows: "立即兑换" when the
     * user's points cover it, else "代币不足"
     */
    private JsonElement gifts(Request r) {
        return h.authed(r, u -> {
            JsonArray groups = store.catalogueArray("pointGifts").deepCopy();
            for (JsonElement g : groups) {
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("ListGift")) {
                    JsonObject gift = e.getAsJsonObject();
                    gift.addProperty("Status", points(u) >= gift.get("IntegralNumber").getAsInt() ? "立即兑换" : "代币不足");
                }
            }
            return r.data(groups);
        });
    }

    /** a catalogue gift for points; gifts marked NeedRealName need a verified real name (State -1) */
    private JsonElement exchange(Request r) {
        return h.authed(r, u -> {
            int giftId = Handlers.parseInt(r.require("GiftId"));
            int count = Math.max(1, Handlers.parseInt(r.str("SerialNo")));
            JsonObject gift = null;
            for (JsonElement g : store.catalogueArray("pointGifts")) {
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("ListGift")) {
                    if (e.getAsJsonObject().get("GiftId").getAsInt() == giftId) gift = e.getAsJsonObject();
                }
            }
            if (gift == null) throw new ApiError(-1, "礼品不存在");
            JsonObject row = new JsonObject();
            row.addProperty("SerialNo", "");
            row.addProperty("IDCard", "");
            row.addProperty("RealName", "");
            if (gift.has("NeedRealName") && gift.get("NeedRealName").getAsBoolean() && !"1".equals(Store.str(u, "HaveRealName"))) {
                row.addProperty("Message", "请先完成实名认证");
                row.addProperty("State", -1);
            } else if (!addPoints(u, -gift.get("IntegralNumber").getAsInt() * count, "兑换" + Store.str(gift, "GiftName"))) {
                row.addProperty("Message", "积分不足");
                row.addProperty("State", 0);
            } else {
                String sn = "P" + store.newSerialNo();
                row.addProperty("SerialNo", sn);
                row.addProperty("Message", "兑换成功");
                row.addProperty("State", 1);
                JsonObject ex = gift.deepCopy();
                ex.addProperty("SerialNo", sn);
                ex.addProperty("Count", count);
                ex.addProperty("CreateDate", Store.now());
                store.records("pointExchanges", Handlers.id(u)).add(ex);
            }
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        });
    }

    // ------------------------------------------------------------ VIP

    /** membership: none is ever bought here (payments answer unpaid), so the type is the account's */
    private JsonElement vipInfo(Request r) {
        return h.authed(r, u -> {
            JsonObject row = new JsonObject();
            row.addProperty("EndDate", Store.str(u, "VipEndDate"));
            row.addProperty("VipType", u.get("IsVip").getAsInt() == 1 ? Handlers.parseInt(Store.str(u, "VipType")) : 0);
            int tickets = store.listOf(store.coupons, Handlers.id(u)).size();
            row.addProperty("TicketCount", tickets);
            row.addProperty("StatDate", 0);
            row.addProperty("Num", 0);
            JsonArray list = new JsonArray();
            list.add(row);
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", list);
            a.add("Result1", new JsonArray());
            return a;
        });
    }

    // ------------------------------------------------------------ password-free taking

    private JsonObject noPass(JsonObject u) {
        JsonObject defaults = store.catalogueObject("noPassDefaults");
        JsonObject row = new JsonObject();
        JsonObject saved;
        synchronized (store) {
            saved = store.settings.computeIfAbsent(Handlers.id(u), k -> new JsonObject());
        }
        for (String key : new String[]{"NoPwdOnOff", "NoPwdBal", "NoPwdCount", "NoPwdTicketOnOff", "NoPwdInsurancePrice"}) {
            JsonElement v = saved.has(key) ? saved.get(key) : defaults.get(key);
            String lower = Character.toLowerCase(key.charAt(0)) + key.substring(1);
            row.addProperty(lower, v == null ? 0 : Handlers.parseInt(v.getAsString()));
        }
        row.addProperty("noPwdTodayCount", 0);
        return row;
    }

    private JsonElement noPassSettings(Request r) {
        return h.authed(r, u -> {
            JsonArray list = new JsonArray();
            list.add(noPass(u));
            return r.data(list);
        });
    }

    /** turning password-free taking on needs the pay password; other fields change freely */
    private JsonElement saveNoPass(Request r) {
        return h.authed(r, u -> {
            if ("1".equals(r.str("NoPwdOnOff"))) {
                String stored = store.secret(Handlers.id(u), "PayPass");
                if (stored.isEmpty()) throw new ApiError(-1, "请先设置支付密码");
                // the password-free screen sends the typed pay password; the server digests it as
                // the pay password is kept (MD5 of its MD5 and the user's UID)
                String given = r.str("PayPass");
                if (!stored.equals(given) && !stored.equalsIgnoreCase(Handlers.md5(Handlers.md5(given) + Store.str(u, "UID")))) {
                    throw new ApiError(Handlers.BAD_PAY_PASS, "支付密码不正确");
                }
            }
            synchronized (store) {
                JsonObject s = store.settings.computeIfAbsent(Handlers.id(u), k -> new JsonObject());
                for (String key : new String[]{"NoPwdOnOff", "NoPwdBal", "NoPwdCount", "NoPwdTicketOnOff", "NoPwdInsurancePrice"}) {
                    if (!r.str(key).isEmpty()) s.addProperty(key, Handlers.parseInt(r.str(key)));
                }
            }
            return r.done(null);
        });
    }

    // ------------------------------------------------------------ messages

    /** the last message id the user has read in an order's conversation */
    private int lastRead(int userId, String sn) {
        synchronized (store) {
            for (JsonObject m : store.records("msgRead", userId)) {
                if (sn.equals(Store.str(m, "SerialNo"))) return m.get("LastId").getAsInt();
            }
        }
        return 0;
    }

    /** marks an order's conversation read up to lastId (called when its messages are listed) */
    void markRead(int userId, String sn, int lastId) {
        synchronized (store) {
            for (JsonObject m : store.records("msgRead", userId)) {
                if (sn.equals(Store.str(m, "SerialNo"))) {
                    m.addProperty("LastId", Math.max(lastId, m.get("LastId").getAsInt()));
                    return;
                }
            }
            JsonObject m = new JsonObject();
            m.addProperty("SerialNo", sn);
            m.addProperty("LastId", lastId);
            store.records("msgRead", userId).add(m);
        }
    }

    private boolean hidden(int userId, String sn, int lastId) {
        synchronized (store) {
            for (JsonObject m : store.records("msgHidden", userId)) {
                if (sn.equals(Store.str(m, "SerialNo")) && m.get("UpTo").getAsInt() >= lastId) return true;
            }
        }
        return false;
    }

    private List<JsonObject> conversationRows(int me) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (Map.Entry<String, List<JsonObject>> e : store.orderMessages.entrySet()) {
                JsonObject o = store.orders.get(e.getKey());
                if (o == null || e.getValue().isEmpty()) continue;
                int creator = o.get("CreateUserID").getAsInt();
                int taker = o.get("AcceptUserID").getAsInt();
                if (me != creator && me != taker) continue;
                JsonObject last = e.getValue().get(e.getValue().size() - 1);
                if (hidden(me, e.getKey(), last.get("ID").getAsInt())) continue;
                int read = lastRead(me, e.getKey());
                int unread = 0;
                for (JsonObject m : e.getValue()) {
                    if (m.get("ID").getAsInt() > read && m.get("UserID").getAsInt() != me) unread++;
                }
                JsonObject other = store.user(me == creator ? taker : creator);
                JsonObject row = new JsonObject();
                row.addProperty("UnRead", unread);
                row.add("LastMsg", last.get("Msg"));
                row.add("LastDate", last.get("CreateDate"));
                row.add("Msg", last.get("Msg"));
                row.add("MsgDate", last.get("CreateDate"));
                row.addProperty("IconUrl", other == null ? "" : Store.str(other, "IconUrl"));
                row.addProperty("Nickname", other == null ? "" : Store.str(other, "NickName"));
                row.addProperty("CreateUserImg", Store.str(store.user(creator), "IconUrl"));
                row.add("CreateUserName", o.get("CreateUserName"));
                row.addProperty("IsPub", me == creator ? 1 : 0);
                row.add("Title", o.get("Title"));
                row.add("SerialNo", o.get("SerialNo"));
                row.addProperty("UserID", creator);
                row.addProperty("AcceptUserID", taker);
                row.add("ID", last.get("ID"));
                row.addProperty("GameImg", "");
                row.addProperty("FromNic", Store.str(last, "NickName"));
                row.addProperty("FromId", Store.str(last, "UserID"));
                row.add("Status", o.get("Status"));
                row.add("CancelStatus", o.get("CancelStatus"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Store.str(b, "LastDate").compareTo(Store.str(a, "LastDate")));
        return rows;
    }

    private JsonElement conversations(Request r) {
        return h.authed(r, u -> {
            List<JsonObject> rows = conversationRows(Handlers.id(u));
            JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
            a.add("Result", Handlers.pageOf(rows, r));
            return a;
        });
    }

    private JsonElement hideConversation(Request r) {
        return h.authed(r, u -> {
            String sn = r.require("SerialNo");
            int upTo = 0;
            synchronized (store) {
                for (JsonObject m : store.orderMessages.getOrDefault(sn, new ArrayList<>())) upTo = Math.max(upTo, m.get("ID").getAsInt());
                JsonObject hide = new JsonObject();
                hide.addProperty("SerialNo", sn);
                hide.addProperty("UpTo", upTo);
                store.records("msgHidden", Handlers.id(u)).add(hide);
            }
            markRead(Handlers.id(u), sn, upTo);
            return r.data(new com.google.gson.JsonPrimitive("1"));
        });
    }

    private JsonElement readAll(Request r) {
        return h.authed(r, u -> {
            for (JsonObject row : conversationRows(Handlers.id(u))) {
                markRead(Handlers.id(u), Store.str(row, "SerialNo"), row.get("ID").getAsInt());
            }
            return r.data(new com.google.gson.JsonPrimitive("1"));
        });
    }

    private JsonElement unreadCounts(Request r) {
        return h.authed(r, u -> {
            int orders = 0;
            for (JsonObject row : conversationRows(Handlers.id(u))) orders += row.get("UnRead").getAsInt();
            int system = 0;
            synchronized (store) {
                for (JsonObject m : store.listOf(store.mails, Handlers.id(u))) {
                    if (!m.has("IsRead") || !m.get("IsRead").getAsBoolean()) system++;
                }
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("OrderCount", orders);
            counts.addProperty("NoticeCount", 0);
            counts.addProperty("SystemCount", system);
            return r.data(counts);
        });
    }

    private JsonElement helpCategories(Request r) {
        String type = r.str("DisplayType");
        Map<String, JsonObject> groups = new java.util.LinkedHashMap<>();
        for (JsonElement e : store.catalogueArray("helpArticles")) {
            JsonObject a = e.getAsJsonObject();
            if (!type.isEmpty() && !type.equals(Store.str(a, "DisplayType"))) continue;
            String title = Store.str(a, "Category");
            JsonObject group = groups.computeIfAbsent(title, t -> {
                JsonObject g = new JsonObject();
                g.addProperty("ID", String.valueOf(groups.size() + 1));
                g.addProperty("IconUrl", "");
                g.addProperty("Title", t);
                g.add("Children", new JsonArray());
                return g;
            });
            JsonObject child = new JsonObject();
            child.addProperty("ID", Store.str(a, "ID"));
            child.addProperty("Title", Store.str(a, "Title"));
            child.addProperty("CreateDate", "");
            child.addProperty("Content", Store.str(a, "Content"));
            child.addProperty("IsChatroom", "0");
            group.getAsJsonArray("Children").add(child);
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : groups.values()) list.add(g);
        return r.data(list);
    }

    private JsonElement notice(Request r) {
        int id = Handlers.parseInt(r.any("Id", "ID", "NoticeId"));
        for (JsonElement e : store.catalogueArray("notices")) {
            if (e.getAsJsonObject().get("Id").getAsInt() == id) {
                // the detail screen reads Result.Comment (the notice's text)
                JsonObject detail = e.getAsJsonObject().deepCopy();
                detail.add("Comment", detail.get("Content"));
                return r.data(detail);
            }
        }
        throw new ApiError(-1, "公告不存在");
    }

    // ------------------------------------------------------------ coupons

    /** the largest coupon granted to the user and not yet announced (ReturnCode 0 when none) */
    private JsonElement newCoupon(Request r) {
        return h.authed(r, u -> {
            JsonObject best = null;
            synchronized (store) {
                for (JsonObject c : store.listOf(store.coupons, Handlers.id(u))) {
                    if (c.has("Announced")) continue;
                    if (best == null || c.get("Amount").getAsDouble() > best.get("Amount").getAsDouble()) best = c;
                }
                if (best == null) return Handlers.envelope(0, "暂无新优惠券");
                for (JsonObject c : store.listOf(store.coupons, Handlers.id(u))) c.addProperty("Announced", 1);
            }
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Result", String.format(Locale.ROOT, "%.2f", best.get("Amount").getAsDouble()));
            return a;
        });
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }
}
