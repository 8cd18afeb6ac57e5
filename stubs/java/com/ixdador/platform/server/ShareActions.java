/*
 * Part of the stand-in for the platform's API server (see ApiServer): the invite campaign
 * ("代练金": training gold earned by inviting friends, spent in the exchange centre, with its
 * records, share copy and invite link) and the share-bonus programme ("推广赏金": income from
 * orders that came through a user's share, income reports, team order list, ranking, banners),
 * and the order poster. Exchange items, the share copy, the rules, the bonus rates and the poster
 * come from catalogue.json; training gold, its records, invited friends (accounts registered with a
 * user's id as AffID) and share bonuses are kept in the Store. Gold is credited as the rules page
 * (ac_rule) says: 4 when a friend makes the first recharge on the day of joining, 6 more when the
 * friend then has an order settled (recharged, settled); bonuses when an order taken by an invited
 * user (first or second level) is settled.
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

class ShareActions {

    /** training-gold records by UserID (TrainingData.TableDTO names) */
    static final String GOLD_RECORDS = "trainingGold";
    /** share bonuses by sharing UserID: SerialNo, Level, PreBal, Date */
    static final String BONUSES = "shareBonus";
    /** friends a user invited, by inviting UserID (FissionData.Result names, Level 1 or 2) */
    static final String INVITEES = "invitees";

    /** record types as the record list shows them: 1 支出, 2 收入, 3 审核中, 4 不通过 */
    static final int SPENT = 1;
    static final int EARNED = 2;
    static final int UNDER_REVIEW = 3;
    /** days an invited friend has to complete the campaign's tasks */
    static final int INVITE_DAYS = 7;
    /** a friend's tasks (FissionAdapter's Status): joined, first recharge done (4 gold), all done (10 gold) */
    static final int JOINED = 1;
    static final int RECHARGED = 3;
    static final int ALL_DONE = 4;

    private final Handlers h;
    private final Store store;

    ShareActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        // invite campaign
        h.put("activity/SelectActivityConfigList", r -> r.data(store.catalogueArray("trainingGoldItems")));
        h.put("activity/SelectTrainingGoldList", this::invitees);
        h.put("activity/SelectTrainingGoldRecordList", this::goldRecords);
        h.put("activity/TrainingGoldExchange", this::exchange);
        h.put("share/SetShareCopy", r -> r.data(store.catalogue.get("shareCopy")));
        // the invite/share link signed for a QR code: a short link of this server, "J/" + a share code
        // standing for the whole page address (the team room and publisher shares copy the code after "J/";
        // revision/MD5DeStr2 reads it back)
        h.put("revision/MD5EnStr2", r -> Handlers.envelope(1, SocialActions.shareLink(SocialActions.encode(r.require("Url")))));
        // share-bonus programme
        h.put("share/GetIndex", this::index);
        h.put("share/Index", this::index);
        h.put("share/GetBinefitReport", this::report);
        h.put("share/GetTeamOrderList", this::teamOrders);
        h.put("share/GetRankList", this::ranking);
        h.put("share/Withdraw", this::withdraw);
        // banners of the programme: no ad is booked on this machine
        h.put("share/GetShareAD1", r -> r.data(new JsonArray()));
        h.put("share/GetShareAD2", r -> r.data(new JsonArray()));
        // an order's poster (PhotoGenerateActivity): Message the status-bar colour, Result[0] the top
        // (Src) and bottom images, from the catalogue's orderPoster
        h.put("share/ShareOrderImg", r -> {
            h.order(r);
            JsonObject poster = store.catalogueObject("orderPoster");
            JsonArray list = new JsonArray();
            list.add(poster.getAsJsonObject("Images"));
            JsonObject a = Handlers.envelope(1, Store.str(poster, "Color"));
            a.add("Result", list);
            return a;
        });
    }

    // ------------------------------------------------------------ invite campaign

    /** the user's invite link and share code, the friends they invited in a state and the three counts */
    private JsonElement invitees(Request r) {
        return h.authed(r, u -> {
            int uid = Handlers.id(u);
            int type = r.integer("Type", 0);
            String[] names = {"进行中", "已完成", "已失效"};
            int[] counts = new int[3];
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject kept : store.records(INVITEES, uid)) {
                    if (kept.get("Level").getAsInt() != 1) continue;
                    JsonObject f = kept.deepCopy();
                    f.addProperty("CreateDate", daysLeft(Store.str(f, "JoinDate")));
                    int state = stateOf(f);
                    counts[state]++;
                    if (state == type) list.add(f);
                }
            }
            JsonObject link = new JsonObject();
            link.addProperty("url", "https://m.invite.example/#/pages/reg/inviteReg?tg=" + uid);
            link.addProperty("KouLing", SocialActions.encode(String.valueOf(uid)));
            JsonArray totals = new JsonArray();
            for (int i = 0; i < 3; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("type", i);
                c.addProperty("text", names[i]);
                c.addProperty("num", counts[i]);
                totals.add(c);
            }
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", list);
            a.add("Result1", link);
            a.add("Result2", totals);
            return a;
        });
    }

    /** days a friend has left to complete the campaign's tasks, out of INVITE_DAYS from joining */
    private static int daysLeft(String joinDate) {
        try {
            long joined = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(joinDate).getTime();
            return Math.max(0, INVITE_DAYS - (int) ((System.currentTimeMillis() - joined) / (24L * 3600 * 1000)));
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /**
     * A new account registered through a user's share or invite link (AffID: that user's id, as the
     * register screens send it) joins that user's friends (level 1) and their inviter's team (level 2).
     */
    static void invited(Store store, JsonObject u, String affId) {
        int inviter = Handlers.parseInt(affId);
        synchronized (store) {
            if (!store.users.containsKey(inviter) || inviter == Handlers.id(u)) return;
            u.addProperty("InviterID", inviter);
            for (int level = 1; level <= 2 && store.users.containsKey(inviter); level++) {
                JsonObject f = new JsonObject();
                f.addProperty("UserId", Handlers.id(u));
                f.addProperty("NickName", Store.str(u, "NickName"));
                f.addProperty("IconUrl", Store.str(u, "IconUrl"));
                f.addProperty("Status", 1);
                f.addProperty("IsCompleted", 0);
                f.addProperty("Level", level);
                f.addProperty("JoinDate", Store.now());
                store.records(INVITEES, inviter).add(f);
                inviter = Handlers.parseInt(Store.str(store.users.get(inviter), "InviterID"));
            }
        }
    }

    /** 0 in progress, 1 completed, 2 lapsed (no days left) */
    private static int stateOf(JsonObject friend) {
        if (friend.get("IsCompleted").getAsInt() == 1) return 1;
        return friend.get("CreateDate").getAsInt() <= 0 ? 2 : 0;
    }

    /** the row of an invited user in their inviter's friends (level 1), or null */
    private static JsonObject friendRow(Store store, JsonObject u) {
        int inviter = Handlers.parseInt(Store.str(u, "InviterID"));
        if (inviter == 0) return null;
        for (JsonObject f : store.records(INVITEES, inviter)) {
            if (f.get("Level").getAsInt() == 1 && f.get("UserId").getAsInt() == Handlers.id(u)) return f;
        }
        return null;
    }

    /** a user's first recharge (called before it is marked): on the day of joining it earns the inviter 4 gold */
    static void recharged(Store store, JsonObject u) {
        synchronized (store) {
            JsonObject f = friendRow(store, u);
            if (u.get("IsRecharge").getAsInt() != 0 || f == null || f.get("Status").getAsInt() != JOINED
                    || !Store.now().startsWith(Store.str(f, "JoinDate").substring(0, 10))) return;
            f.addProperty("Status", RECHARGED);
            store.grantTrainingGold(Handlers.parseInt(Store.str(u, "InviterID")), 4, Store.str(u, "NickName"));
        }
    }

    /**
     * A settled order: a party who is a friend with the first recharge done, within the task days,
     * completes all tasks (6 more gold, 10 in all); the taker's inviter (level 1) and that inviter's
     * inviter (level 2) get a bonus of the order's price at the catalogue's shareBonusRates.
     */
    static void settled(Store store, JsonObject o) {
        synchronized (store) {
            for (String party : new String[]{"CreateUserID", "AcceptUserID"}) {
                JsonObject u = store.users.get(o.get(party).getAsInt());
                JsonObject f = u == null ? null : friendRow(store, u);
                if (f == null || f.get("Status").getAsInt() != RECHARGED || daysLeft(Store.str(f, "JoinDate")) <= 0) continue;
                f.addProperty("Status", ALL_DONE);
                f.addProperty("IsCompleted", 1);
                store.grantTrainingGold(Handlers.parseInt(Store.str(u, "InviterID")), 6, Store.str(u, "NickName"));
            }
            JsonArray rates = store.catalogueArray("shareBonusRates");
            JsonObject u = store.users.get(o.get("AcceptUserID").getAsInt());
            for (int level = 1; level <= 2 && u != null; level++) {
                int inviter = Handlers.parseInt(Store.str(u, "InviterID"));
                store.shareBonus(inviter, Store.str(o, "SerialNo"), level, o.get("Price").getAsDouble() * rates.get(level - 1).getAsDouble());
                u = store.users.get(inviter);
            }
        }
    }

    /** the user's training-gold records, newest first: Type 0 all, 1 spent, 2 earned */
    private JsonElement goldRecords(Request r) {
        return h.authed(r, u -> {
            int type = r.integer("Type", 0);
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject rec : store.records(GOLD_RECORDS, Handlers.id(u))) {
                    int change = rec.get("ChangeBal").getAsInt();
                    if (type == 0 || (type == 1 && change < 0) || (type == 2 && change > 0)) rows.add(0, rec);
                }
            }
            JsonObject total = new JsonObject();
            total.addProperty("Total", rows.size());
            JsonArray table1 = new JsonArray();
            table1.add(total);
            JsonObject result = new JsonObject();
            result.add("Table", Handlers.pageOf(rows, r));
            result.add("Table1", table1);
            return r.data(result);
        });
    }

    /**
     * Spends training gold on an item of the exchange list: the price (Value1) is taken from the
     * user's gold and the exchange is recorded as under review (the platform's operators deliver
     * the item); too little gold is refused and changes nothing.
     */
    private JsonElement exchange(Request r) {
        return h.authed(r, u -> {
            int id = r.integer("ActivityID", 0);
            JsonObject item = null;
            for (JsonElement e : store.catalogueArray("trainingGoldItems")) {
                if (e.getAsJsonObject().get("Id").getAsInt() == id) item = e.getAsJsonObject();
            }
            if (item == null) throw new ApiError(-1, "兑换项目不存在");
            int price = Handlers.parseInt(Store.str(item, "Value1"));
            synchronized (store) {
                int gold = u.has("TrainingGold") ? u.get("TrainingGold").getAsInt() : 0;
                if (gold < price) throw new ApiError(Handlers.NO_BALANCE, "代练金不足");
                u.addProperty("TrainingGold", gold - price);
                store.records(GOLD_RECORDS, Handlers.id(u)).add(
                        goldRecord(UNDER_REVIEW, "兑换" + Store.str(item, "Name").split(",")[0], -price, ""));
            }
            JsonObject done = new JsonObject();
            done.addProperty("Result", 1);
            done.addProperty("Err", "");
            JsonArray list = new JsonArray();
            list.add(done);
            JsonObject a = Handlers.envelope(1, "兑换成功，等待审核");
            a.add("Result", list);
            return a;
        });
    }

    static JsonObject goldRecord(int type, String typeStr, int change, String nickName) {
        JsonObject rec = new JsonObject();
        rec.addProperty("Type", type);
        rec.addProperty("TypeStr", typeStr);
        rec.addProperty("ChangeBal", change);
        rec.addProperty("CreateDate", Store.now());
        rec.addProperty("NickName", nickName);
        return rec;
    }

    // ------------------------------------------------------------ share bonus

    /** the user's bonus rows with the order each came from (OrderListBean names), newest first */
    private List<JsonObject> bonusRows(int uid, int level) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject b : store.records(BONUSES, uid)) {
                if (level != 0 && b.get("Level").getAsInt() != level) continue;
                JsonObject o = store.orders.get(Store.str(b, "SerialNo"));
                if (o == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("SerialNo", Store.str(o, "SerialNo"));
                row.addProperty("Title", Store.str(o, "Title"));
                row.addProperty("Price", Handlers.fmt(o.get("Price").getAsDouble()));
                row.addProperty("Game", Store.str(o, "Game"));
                row.addProperty("StartDate", Store.str(o, "StartDate"));
                row.addProperty("Status", statusText(o.get("Status").getAsInt()));
                row.addProperty("CancelStatus", "");
                row.addProperty("ChangeBal", Handlers.fmt(o.get("Price").getAsDouble()));
                row.addProperty("PreBal", Store.str(b, "PreBal"));
                row.addProperty("Level", b.get("Level").getAsInt());
                row.addProperty("Date", Store.str(b, "Date"));
                rows.add(0, row);
            }
        }
        return rows;
    }

    private static String statusText(int status) {
        switch (status) {
            case Handlers.PUBLISHED: return "待接手";
            case Handlers.TAKEN: return "代练中";
            case Handlers.WITHDRAWN:
            case Handlers.REVOKED: return "已撤销";
            case Handlers.COMPLETED: return "已完成";
            case Handlers.ABNORMAL: return "异常";
            default: return "未支付";
        }
    }

    /** sum of bonuses of a level (0: all) whose date starts with prefix ("" for all) */
    private static double sum(List<JsonObject> rows, int level, String prefix) {
        double s = 0;
        for (JsonObject row : rows) {
            if ((level == 0 || row.get("Level").getAsInt() == level) && Store.str(row, "Date").startsWith(prefix)) {
                s += Double.parseDouble(Store.str(row, "PreBal"));
            }
        }
        return s;
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    private static String month(int offset) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(c.getTime());
    }

    /** the user's invited friends of a level who joined on a date starting with prefix */
    private int friends(int uid, int level, String prefix) {
        int n = 0;
        synchronized (store) {
            for (JsonObject f : store.records(INVITEES, uid)) {
                if (f.get("Level").getAsInt() == level && Store.str(f, "JoinDate").startsWith(prefix)) n++;
            }
        }
        return n;
    }

    /** the programme's summary for the user (ShareBounsBean.ResultBean names) */
    private JsonElement index(Request r) {
        return h.authed(r, u -> {
            int uid = Handlers.id(u);
            List<JsonObject> rows = bonusRows(uid, 0);
            String today = day(0);
            String yesterday = day(-1);
            JsonObject b = new JsonObject();
            b.addProperty("MonthProfit", Handlers.fmt(sum(rows, 0, month(0))));
            b.addProperty("LastMonthProfit", Handlers.fmt(sum(rows, 0, month(-1))));
            b.addProperty("Rule", Store.str(store.catalogue, "shareRule"));
            b.addProperty("WithdrawCash", Handlers.fmt(withdrawable(uid, false)));
            b.addProperty("ExtensionCount", rows.size());
            b.addProperty("Date", today);
            b.addProperty("TodayNum", String.valueOf(friends(uid, 1, today) + friends(uid, 2, today)));
            b.addProperty("YesterdayNum", String.valueOf(friends(uid, 1, yesterday) + friends(uid, 2, yesterday)));
            b.addProperty("Next1", String.valueOf(friends(uid, 1, "")));
            b.addProperty("Next2", String.valueOf(friends(uid, 2, "")));
            b.addProperty("TodayTotalProfit", Handlers.fmt(sum(rows, 0, today)));
            b.addProperty("TodayNextProfit", Handlers.fmt(sum(rows, 1, today)));
            b.addProperty("TodayGroupProfit", Handlers.fmt(sum(rows, 2, today)));
            b.addProperty("YesterdayTotalProfit", Handlers.fmt(sum(rows, 0, yesterday)));
            b.addProperty("YesterdayNextProfit", Handlers.fmt(sum(rows, 1, yesterday)));
            b.addProperty("YesterdayGroupProfit", Handlers.fmt(sum(rows, 2, yesterday)));
            b.addProperty("Status", "1");
            JsonArray list = new JsonArray();
            list.add(b);
            return r.data(list);
        });
    }

    /** the bonuses not yet withdrawn; take: marks them withdrawn */
    private double withdrawable(int uid, boolean take) {
        double s = 0;
        synchronized (store) {
            for (JsonObject b : store.records(BONUSES, uid)) {
                if (b.has("Withdrawn")) continue;
                s += Double.parseDouble(Store.str(b, "PreBal"));
                if (take) b.addProperty("Withdrawn", Store.now());
            }
        }
        return s;
    }

    /** ShareBonusActivity's 提现: with the SMS code sent to the bound mobile, the withdrawable bonus goes to the balance */
    private JsonElement withdraw(Request r) {
        return h.authed(r, u -> {
            String sent = store.smsCode(Store.str(u, "BindMobile"));
            if (sent == null || !sent.equals(r.str("SmsCode"))) throw new ApiError(-4, "验证码不正确");
            synchronized (store) {
                double cash = withdrawable(Handlers.id(u), true);
                if (cash <= 0) throw new ApiError(-1, "没有可提现的推广奖金");
                store.addBalance(Handlers.id(u), cash, 0, "推广奖金提现", "");
            }
            return Handlers.envelope(1, "提现成功");
        });
    }

    /** income report: totals of the user's own (level 1) and team (level 2) bonuses (BinefitReportBean names) */
    private JsonElement report(Request r) {
        return h.authed(r, u -> {
            int uid = Handlers.id(u);
            List<JsonObject> rows = bonusRows(uid, 0);
            JsonObject rep = new JsonObject();
            rep.addProperty("TotalFee", Handlers.fmt(sum(rows, 0, "")));
            rep.addProperty("OneFee", Handlers.fmt(sum(rows, 1, "")));
            rep.addProperty("GroupFee", Handlers.fmt(sum(rows, 2, "")));
            rep.addProperty("OneClickCount", "0");
            rep.addProperty("GroupClickCount", "0");
            rep.addProperty("OneRegCount", String.valueOf(friends(uid, 1, "")));
            rep.addProperty("GroupRegCount", String.valueOf(friends(uid, 2, "")));
            rep.addProperty("OneOrderCount", String.valueOf(bonusRows(uid, 1).size()));
            rep.addProperty("GroupOrderCount", String.valueOf(bonusRows(uid, 2).size()));
            JsonArray list = new JsonArray();
            list.add(rep);
            return r.data(list);
        });
    }

    /** the orders behind the user's bonuses of a Level (1 own, 2 team); Message carries the total */
    private JsonElement teamOrders(Request r) {
        return h.authed(r, u -> {
            List<JsonObject> rows = bonusRows(Handlers.id(u), r.integer("Level", 1));
            JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
            a.add("Result", Handlers.pageOf(rows, r));
            return a;
        });
    }

    /** users by bonus of this month (Type 1) or last month (Type 2), highest first (URankBean names) */
    private JsonElement ranking(Request r) {
        String prefix = month(r.integer("Type", 1) == 2 ? -1 : 0);
        List<JsonObject> ranks = new ArrayList<>();
        synchronized (store) {
            Map<Integer, JsonObject> users = new LinkedHashMap<>(store.users);
            for (Map.Entry<Integer, JsonObject> e : users.entrySet()) {
                List<JsonObject> rows = bonusRows(e.getKey(), 0);
                double total = sum(rows, 0, prefix);
                if (total <= 0) continue;
                int orders = 0;
                for (JsonObject row : rows) if (Store.str(row, "Date").startsWith(prefix)) orders++;
                JsonObject rank = new JsonObject();
                rank.addProperty("Nickname", Store.str(e.getValue(), "NickName"));
                rank.addProperty("IconUrl", Store.str(e.getValue(), "IconUrl"));
                rank.addProperty("PreBal", Handlers.fmt(total));
                rank.addProperty("AcceptCount", String.valueOf(orders));
                rank.addProperty("LevelUser", String.valueOf(friends(e.getKey(), 1, prefix) + friends(e.getKey(), 2, prefix)));
                ranks.add(rank);
            }
        }
        ranks.sort((a, b) -> Double.compare(b.get("PreBal").getAsDouble(), a.get("PreBal").getAsDouble()));
        JsonArray list = new JsonArray();
        for (JsonObject rank : ranks) list.add(rank);
        return r.data(list);
    }
}
