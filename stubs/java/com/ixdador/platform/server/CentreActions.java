/*
 * Part of the stand-in for the platform's API server (see ApiServer): the "me" centre — points,
 * daily sign-in, point exchange, the card flip and the addresses its prizes go to, VIP membership
 * (with its red envelopes) and acceleration-arbitration cards (buying is a payment: it answers
 * unpaid unless a test has set ApiServer.paymentsPaid, then it is paid from the balance), password-free taking, order
 * conversations and unread counts, notices, coupons claimed and bought back, the update check and
 * update log, video tutorials. Catalogue parts (sign-in rewards, point gifts, tasks, flip prizes
 * and costs, VIP plans and cards, notices, versions, tutorial videos) come from catalogue.json.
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
        // the wallet's points (WalletActivity reads Result1)
        h.put("share/GetUserMoneyInfo", r -> h.authed(r, u -> {
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Result1", String.valueOf(points(u)));
            return a;
        }));
        h.put("share/SelectUserIntegralRecord", this::pointRecords);
        h.put("share/SelectUserSignin", this::signinWeek);
        h.put("share/UserSignin", this::signIn);
        h.put("share/UserSigninPrice", r -> {
            throw new ApiError(-1, "暂无可领取的奖励");
        });
        // point tasks (catalogue pointTasks): each one's progress counted as a medal's (Measure), paid once when claimed
        h.put("share/SelectUserTask", r -> h.authed(r, u -> r.data(tasks(u))));
        h.put("share/TaskIntegralAction", this::claimTask);
        h.put("share/SelectGift", this::gifts);
        h.put("share/GiftExchange", this::exchange);
        // card flip (catalogue flopPrizes, flopCosts, flopTask): a round deals the nine prizes face
        // down; each flip costs a free flip or the points of its place in the round
        h.put("share/SelectUserFlopFirst", this::flopBoard);
        h.put("share/SelectUserFlopRefresh", this::flopDeal);
        h.put("share/SelectFlopNumber", this::flopCost);
        h.put("share/UserFlopLuckdraw", this::flopDraw);
        h.put("share/SelectFlopPrize", this::flopNews);
        h.put("share/SelectFlopTask", this::flopTask);
        h.put("share/SelectUserFlop", this::flopWins);
        h.put("share/ReceiveUserFlop", this::flopClaim);
        // where won things are sent
        h.put("share/SelectUserReceiving", this::receivingList);
        h.put("share/UpdateUserReceiving", this::saveReceiving);
        h.put("share/DeleteUserReceiving", this::deleteReceiving);
        // VIP
        h.put("vip/InfoList", this::vipInfo);
        h.put("vip/GetCardSetting", r -> r.data(cardSettings()));
        h.put("vip/BuyNew", this::buyVip);
        // purchase records: the current ones (period not over, refunded ones included), the history
        h.put("vip/BuyList", r -> h.authed(r, u -> vipBuys(r, u, false)));
        h.put("vip/HisBuyList", r -> h.authed(r, u -> vipBuys(r, u, true)));
        for (String pay : new String[]{"vip/BuyCard2", "vip/BuyCard3", "vip/FastBuy", "vip/BuyCard2Check"}) {
            h.put(pay, h::pay);
        }
        // acceleration-arbitration cards: bought from the balance (a payment: unpaid unless a test
        // sets ApiServer.paymentsPaid), used on an order in dispute, refunded while unused
        h.put("vip/BuyCard", this::buyCards);
        h.put("vip/MyCardList", r -> h.authed(r, u -> r.data(Handlers.pageOf(cards(u, "1".equals(r.str("IsRecommend")) ? 0 : 1), r))));
        // the history list reads the number of records from Message
        h.put("vip/HisCardList", r -> h.authed(r, u -> {
            List<JsonObject> rows = cards(u, 2);
            JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
            a.add("Result", Handlers.pageOf(rows, r));
            return a;
        }));
        h.put("vip/UseCard", this::useCard);
        h.put("vip/RefundCard", this::refundCard);
        h.put("vip/RefundCard2", this::refundCard);
        h.put("LevelOrderCSList", this::disputedOrders);
        for (String tickets : new String[]{"vip/TicketList", "vip/HisTicketList"}) {
            h.put(tickets, r -> h.authed(r, u -> {
                List<JsonObject> rows = vipTickets(u, tickets.startsWith("vip/His"));
                JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
                a.add("Result", Handlers.pageOf(rows, r));
                a.addProperty("Result1", "");
                return a;
            }));
        }
        h.put("vip/Refund", this::refundVip);
        h.put("share/UserVipCheck", r -> h.authed(r, u -> {
            JsonObject row = new JsonObject();
            row.addProperty("Result", u.get("IsVip").getAsInt());
            return r.data(row);
        }));
        h.put("vip/Click", r -> r.done(null));
        // password-free taking
        h.put("user/GetSetting", this::noPassSettings);
        h.put("user/Setting", this::saveNoPass);
        // the lowest and highest premium of the order insurance (catalogue orderInsurance), each one number
        h.put("user/InsurancePriceSetting", r -> {
            java.math.BigDecimal low = null, high = null;
            for (JsonElement e : store.catalogueObject("orderInsurance").getAsJsonArray("prices")) {
                java.math.BigDecimal p = e.getAsJsonObject().get("Price").getAsBigDecimal();
                if (low == null || p.compareTo(low) < 0) low = p;
                if (high == null || p.compareTo(high) > 0) high = p;
            }
            if (low == null) throw new ApiError(-1, "暂无保险");
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Result", low.stripTrailingZeros().toPlainString());
            a.addProperty("Result1", high.stripTrailingZeros().toPlainString());
            return a;
        });
        // the WeChat customer service's code comes from WeChat, an outside service: unavailable (MyCusService reads Total, 0 = shown)
        h.put("WeChatProgram/GetPaKengCustomer", r -> {
            JsonObject a = new JsonObject();
            a.addProperty("Total", -1);
            a.addProperty("Message", "微信客服不可用");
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
        // help search: those groups with the articles whose title holds the word (Title)
        h.put("share/HelpCenterSearch1", this::helpCategories);
        h.put("share/LifeHelpCenterSearch", this::helpCategories);
        // coupons
        h.put("share/TicketMax", this::newCoupon);
        h.put("share/RedeemTicket", this::redeemCoupon);
        // video tutorials: the catalogue's columns and their videos
        h.put("share/VideoList", this::videos);
    }

    /**
     * The tutorial columns (catalogue videoTutorials) with their videos; a video's path is made
     * absolute on this server's address. Result is the list as a JSON string, as the list screen
     * reads it.
     */
    private JsonElement videos(Request r) {
        JsonArray columns = store.catalogueArray("videoTutorials");
        String base = System.getProperty(ApiServer.PROPERTY, "");
        for (JsonElement c : columns) {
            for (JsonElement v : c.getAsJsonObject().getAsJsonArray("Children")) {
                JsonObject video = v.getAsJsonObject();
                String url = Store.str(video, "VideoUrl");
                if (!url.isEmpty() && !url.contains("://")) video.addProperty("VideoUrl", base + url);
            }
        }
        return r.data(new com.google.gson.JsonPrimitive(columns.toString()));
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
            row.addProperty("FlopNumber", Handlers.parseInt(Store.str(u, "FreeFlops")));
            row.addProperty("IntegralUnclaimed", 0);
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        });
    }

    /**
     * The catalogue's point tasks with the account's progress: CompleteSpeed "done/Target" (done counted by the
     * task's Measure: orders published, orders taken and completed), Status 1 once done, else 0
     */
    private JsonArray tasks(JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.catalogueArray("pointTasks")) {
            JsonObject row = e.getAsJsonObject();
            int target = row.get("Target").getAsInt();
            int done = Math.min(target, ProfileActions.measure(store, u, Store.str(row, "Measure")));
            for (String key : new String[]{"Target", "Measure", "Action"}) row.remove(key);
            row.add("UserId", u.get("UserID"));
            row.addProperty("CompleteSpeed", done + "/" + target);
            row.addProperty("Status", done >= target ? 1 : 0);
            list.add(row);
        }
        return list;
    }

    /**
     * TaskIntegralAction: the app reports an action done (Action), with what it was done on in ExternalXml. A task
     * whose Action it is (PubOrder, AcceptOrder: sent when the publisher settles the order that ExternalId names)
     * pays its Number once to the party of that order whom its Measure counts (the publisher for published, the
     * taker for taken) when their progress has reached the task's Target. Actions no task counts are acknowledged.
     */
    private JsonElement claimTask(Request r) {
        java.util.regex.Matcher sn = java.util.regex.Pattern.compile("<Name>ExternalId</Name><Value>([^<]*)</Value>").matcher(r.str("ExternalXml"));
        synchronized (store) {
            JsonObject o = sn.find() ? store.orders.get(sn.group(1)) : null;
            for (JsonElement e : store.catalogueArray("pointTasks")) {
                JsonObject task = e.getAsJsonObject();
                if (o == null || !Store.str(task, "Action").equals(r.str("Action"))) continue;
                int me = Handlers.id(h.currentUser(r));
                if (me != o.get("CreateUserID").getAsInt() && me != o.get("AcceptUserID").getAsInt()) throw new ApiError(-1, "不是你的订单");
                JsonObject party = store.user(o.get("taken".equals(Store.str(task, "Measure")) ? "AcceptUserID" : "CreateUserID").getAsInt());
                if (party == null || ProfileActions.measure(store, party, Store.str(task, "Measure")) < task.get("Target").getAsInt()) continue;
                List<JsonObject> paid = store.records("pointTasksPaid", Handlers.id(party));
                if (paid.stream().anyMatch(p -> Store.str(p, "Action").equals(Store.str(task, "Action")))) continue;
                JsonObject p = new JsonObject();
                p.add("Action", task.get("Action"));
                p.addProperty("CreateDate", Store.now());
                paid.add(p);
                addPoints(party, task.get("Number").getAsInt(), Store.str(task, "Title"));
            }
        }
        return r.done(null);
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
                // a day's reward may bring free card flips
                u.addProperty("FreeFlops", Handlers.parseInt(Store.str(u, "FreeFlops")) + todayRow.get("FlopNumber").getAsInt());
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

    /**
     * a catalogue gift for points; gifts marked NeedRealName need a verified real name (State -1).
     * The gift reaches the user: a gift naming a TicketID as that coupon, else its Price in cash
     * to the balance. SerialNo is the face check's serial (empty on the first try), not a count.
     */
    private JsonElement exchange(Request r) {
        return h.authed(r, u -> {
            int giftId = Handlers.parseInt(r.require("GiftId"));
            int count = 1;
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
                if (gift.has("TicketID")) {
                    store.grantCoupon(Handlers.id(u), gift.get("TicketID").getAsInt());
                } else {
                    store.addBalance(Handlers.id(u), gift.get("Price").getAsDouble(), 0, "代币兑换" + Store.str(gift, "GiftName"), sn);
                }
            }
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        });
    }

    // ------------------------------------------------------------ card flip

    /** the user's current round: SerialNo, Deal (prize index per position 1-9), Flipped positions */
    private JsonObject flopRound(JsonObject u) {
        List<JsonObject> rounds = store.records("flopRound", Handlers.id(u));
        return rounds.isEmpty() ? null : rounds.get(0);
    }

    private static JsonObject prizeRow(JsonObject prize, int position, String sn) {
        JsonObject row = new JsonObject();
        row.add("Id", prize.get("Id"));
        row.add("Name", prize.get("Name"));
        row.add("Images", prize.get("Images"));
        row.add("Type", prize.get("Type"));
        row.addProperty("FlopPosition", position);
        row.addProperty("SerialNo", sn);
        return row;
    }

    /**
     * The board on entering: the cards of the round already turned (Result1 0, each with its
     * position and the round's SerialNo), or, before any card of a round is turned, the prizes
     * on offer face up in card order (Result1 1).
     */
    private JsonElement flopBoard(Request r) {
        return h.authed(r, u -> {
            JsonArray prizes = store.catalogueArray("flopPrizes");
            JsonArray rows = new JsonArray();
            int mode = 1;
            synchronized (store) {
                JsonObject round = flopRound(u);
                if (round != null && round.getAsJsonArray("Flipped").size() > 0) {
                    mode = 0;
                    for (JsonElement p : round.getAsJsonArray("Flipped")) {
                        int pos = p.getAsInt();
                        JsonObject prize = prizes.get(round.getAsJsonArray("Deal").get(pos - 1).getAsInt()).getAsJsonObject();
                        rows.add(prizeRow(prize, pos, Store.str(round, "SerialNo")));
                    }
                }
            }
            if (mode == 1) {
                for (int i = 0; i < prizes.size(); i++) rows.add(prizeRow(prizes.get(i).getAsJsonObject(), i + 1, ""));
            }
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", rows);
            a.addProperty("Result1", mode);
            return a;
        });
    }

    /** a new round: the prizes shuffled face down; Result its SerialNo ("" when there are no prizes) */
    private JsonElement flopDeal(Request r) {
        return h.authed(r, u -> {
            if (!signedOn(u, day(0))) throw new ApiError(-1, "签到完才可以进行翻牌哦");
            int size = store.catalogueArray("flopPrizes").size();
            JsonObject a = Handlers.envelope(1, "成功");
            if (size < 9) {
                a.addProperty("Result", "");
                return a;
            }
            List<Integer> deal = new ArrayList<>();
            for (int i = 0; i < 9; i++) deal.add(i);
            java.util.Collections.shuffle(deal);
            JsonObject round = new JsonObject();
            round.addProperty("SerialNo", "F" + store.newSerialNo());
            JsonArray order = new JsonArray();
            for (int i : deal) order.add(i);
            round.add("Deal", order);
            round.add("Flipped", new JsonArray());
            synchronized (store) {
                List<JsonObject> rounds = store.records("flopRound", Handlers.id(u));
                rounds.clear();
                rounds.add(round);
            }
            a.addProperty("Result", Store.str(round, "SerialNo"));
            return a;
        });
    }

    /** the points the nth flip of a round costs (the last price for later ones) */
    private int flopPrice(int n) {
        JsonArray costs = store.catalogueArray("flopCosts");
        if (costs.size() == 0) return 0;
        return costs.get(Math.max(0, Math.min(n, costs.size()) - 1)).getAsInt();
    }

    /** what the FlopNumber-th flip takes: one free flip (FlopNumber), else Number points */
    private JsonElement flopCost(Request r) {
        return h.authed(r, u -> {
            JsonObject row = new JsonObject();
            row.addProperty("FlopNumber", 1);
            row.addProperty("Number", flopPrice(Math.max(1, r.integer("FlopNumber", 1))));
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        });
    }

    /**
     * Turns the card at FlopPosition of the round SerialNo: a free flip or the points of its place
     * in the round pay for it; the prize is won (Code -1 and Message when refused). Coupons
     * (Type 1, 2) are given at once; things (3) and cash (4) wait to be claimed.
     */
    private JsonElement flopDraw(Request r) {
        return h.authed(r, u -> {
            JsonObject row = new JsonObject();
            row.addProperty("Code", "-1");
            synchronized (store) {
                JsonObject round = flopRound(u);
                int pos = r.integer("FlopPosition", 0);
                if (round == null || !Store.str(round, "SerialNo").equals(r.str("SerialNo"))) {
                    row.addProperty("Message", "请重新洗牌");
                } else if (pos < 1 || pos > 9 || round.getAsJsonArray("Flipped").contains(new com.google.gson.JsonPrimitive(pos))) {
                    row.addProperty("Message", "请不要重复翻牌");
                } else {
                    int free = Handlers.parseInt(Store.str(u, "FreeFlops"));
                    int price = flopPrice(round.getAsJsonArray("Flipped").size() + 1);
                    if (free > 0) {
                        u.addProperty("FreeFlops", free - 1);
                    } else if (!addPoints(u, -price, "翻牌")) {
                        row.addProperty("Message", "翻牌代币不足");
                    }
                    if (!row.has("Message")) {
                        round.getAsJsonArray("Flipped").add(pos);
                        JsonObject prize = store.catalogueArray("flopPrizes").get(round.getAsJsonArray("Deal").get(pos - 1).getAsInt()).getAsJsonObject();
                        JsonObject win = prize.deepCopy();
                        win.addProperty("Id", store.newMessageId());
                        win.add("PrizeId", prize.get("Id"));
                        win.add("UserID", u.get("UserID"));
                        win.addProperty("CreateDate", Store.now());
                        win.addProperty("ReceivingTxt", "");
                        win.addProperty("ReceivingName", "");
                        win.addProperty("ReceivingPhone", "");
                        int type = prize.get("Type").getAsInt();
                        if (type == 1 || type == 2) {
                            store.grantCoupon(Handlers.id(u), prize.get("TicketID").getAsInt());
                            win.addProperty("ReceivingTxt", "已发放到优惠券");
                        }
                        win.addProperty("Status", type == 1 || type == 2 ? 2 : 1);
                        store.records("flopWins", Handlers.id(u)).add(win);
                        row = prizeRow(prize, pos, Store.str(round, "SerialNo"));
                        row.add("Id", win.get("Id"));
                        row.add("Price", prize.get("Price"));
                        row.addProperty("Code", "1");
                        row.addProperty("Message", "");
                    }
                }
            }
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        });
    }

    /** the latest prizes won by anyone, for the carousel */
    private JsonElement flopNews(Request r) {
        List<JsonObject> wins = store.allRecords("flopWins");
        wins.sort((a, b) -> Store.str(b, "CreateDate").compareTo(Store.str(a, "CreateDate")));
        JsonArray list = new JsonArray();
        for (JsonObject w : wins.subList(0, Math.min(20, wins.size()))) {
            JsonObject winner = store.user(w.get("UserID").getAsInt());
            JsonObject row = new JsonObject();
            row.addProperty("IconUrl", Store.str(winner, "IconUrl"));
            row.addProperty("UID", Store.str(winner, "NickName"));
            row.addProperty("Memo", "翻中了" + Store.str(w, "Name"));
            list.add(row);
        }
        return r.data(list);
    }

    /**
     * This month's flip count (WcCount, flips won this month) against the catalogue's milestones
     * (flopTask Levels; Status 1 when reached), the month's end and the task button
     */
    private JsonElement flopTask(Request r) {
        return h.authed(r, u -> {
            String month = day(0).substring(0, 7);
            int done = 0;
            synchronized (store) {
                for (JsonObject w : store.records("flopWins", Handlers.id(u))) {
                    if (Store.str(w, "CreateDate").startsWith(month)) done++;
                }
            }
            JsonObject task = store.catalogueObject("flopTask");
            JsonArray levels = new JsonArray();
            for (JsonElement e : task.getAsJsonArray("Levels")) {
                JsonObject level = new JsonObject();
                level.addProperty("FlopNumber", e.getAsInt());
                level.addProperty("Status", done >= e.getAsInt() ? 1 : 0);
                levels.add(level);
            }
            Calendar end = Calendar.getInstance();
            end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
            JsonObject head = new JsonObject();
            head.addProperty("WcCount", done);
            head.addProperty("EndDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(end.getTime()) + " 23:59:59");
            head.add("ButtonTxt", task.get("ButtonTxt"));
            head.add("TaskLink", task.get("TaskLink"));
            head.add("IsOpen", task.get("IsOpen"));
            JsonArray heads = new JsonArray();
            heads.add(head);
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", levels);
            a.add("Result1", heads);
            return a;
        });
    }

    /** the user's prizes, latest first: Status -1 all, 1 waiting to be claimed, 2 claimed (Result1 the total) */
    private JsonElement flopWins(Request r) {
        return h.authed(r, u -> {
            int status = r.integer("Status", -1);
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject w : store.records("flopWins", Handlers.id(u))) {
                    if (status == -1 || w.get("Status").getAsInt() == status) rows.add(0, w);
                }
            }
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Result1", String.valueOf(rows.size()));
            a.add("Result", Handlers.pageOf(rows, r));
            return a;
        });
    }

    /**
     * Claims a prize (ID) waiting to be claimed: a thing (Type 3) to the Address, Name and Phone
     * sent; cash (Type 4) to the balance (IsPublish 0) or as its coupon (IsPublish 1)
     */
    private JsonElement flopClaim(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject win = null;
                for (JsonObject w : store.records("flopWins", Handlers.id(u))) {
                    if (Store.str(w, "Id").equals(r.require("ID"))) win = w;
                }
                if (win == null) throw new ApiError(-1, "奖品不存在");
                if (win.get("Status").getAsInt() != 1) throw new ApiError(-1, "该奖品已领取");
                int type = win.get("Type").getAsInt();
                if (type == 3) {
                    if (r.str("Address").isEmpty() || r.str("Name").isEmpty() || r.str("Phone").isEmpty()) throw new ApiError(-1, "请设置收货地址");
                    win.addProperty("ReceivingTxt", r.str("Address"));
                    win.addProperty("ReceivingName", r.str("Name"));
                    win.addProperty("ReceivingPhone", r.str("Phone"));
                } else if (type == 4 && "1".equals(r.str("IsPublish"))) {
                    store.grantCoupon(Handlers.id(u), win.get("TicketID").getAsInt());
                    win.addProperty("ReceivingTxt", "已发放到优惠券");
                } else if (type == 4 && "0".equals(r.str("IsPublish"))) {
                    store.addBalance(Handlers.id(u), win.get("Price").getAsDouble(), 0, "翻牌奖励" + Store.str(win, "Name"), "");
                    win.addProperty("ReceivingTxt", "已到账");
                } else {
                    throw new ApiError(-1, "请选择领取方式");
                }
                win.addProperty("Status", 2);
            }
            return Handlers.envelope(1, "领取成功");
        });
    }

    // ------------------------------------------------------------ receiving addresses (prizes sent by post)

    private String regionName(String id) {
        for (JsonElement e : store.catalogueArray("regions")) {
            if (Store.str(e.getAsJsonObject(), "ID").equals(id)) return Store.str(e.getAsJsonObject(), "Name");
        }
        return "";
    }

    /** the user's addresses, the default first */
    private JsonElement receivingList(Request r) {
        return h.authed(r, u -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject a : store.records("receiving", Handlers.id(u))) {
                    if (a.get("IsDefault").getAsInt() == 1) rows.add(0, a.deepCopy());
                    else rows.add(a.deepCopy());
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject a : rows) list.add(a);
            return r.data(list);
        });
    }

    /** Type Insert adds an address, Update rewrites ReceivingId; IsDefault 1 makes it the only default */
    private JsonElement saveReceiving(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                List<JsonObject> all = store.records("receiving", Handlers.id(u));
                JsonObject a = null;
                if ("Update".equals(r.str("Type"))) {
                    for (JsonObject x : all) {
                        if (Store.str(x, "ID").equals(r.require("ReceivingId"))) a = x;
                    }
                    if (a == null) throw new ApiError(-1, "地址不存在");
                } else {
                    a = new JsonObject();
                    a.addProperty("ID", store.newMessageId());
                    all.add(a);
                }
                boolean first = all.size() == 1;
                a.addProperty("Name", r.require("Name"));
                a.addProperty("Phone", r.require("Phone"));
                a.addProperty("Address", r.require("Address"));
                String[][] parts = {{"ProvinceId", "ProvinceValue"}, {"CityId", "CityValue"}, {"AreaId", "AreaValue"}, {"StreetId", "StreetValue"}};
                for (String[] p : parts) {
                    a.addProperty(p[0], Handlers.parseInt(r.str(p[0])));
                    a.addProperty(p[1], regionName(r.str(p[0])));
                }
                boolean isDefault = "1".equals(r.str("IsDefault")) || first;
                if (isDefault) {
                    for (JsonObject x : all) x.addProperty("IsDefault", 0);
                }
                a.addProperty("IsDefault", isDefault ? 1 : 0);
            }
            return r.done(null);
        });
    }

    private JsonElement deleteReceiving(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                if (!store.records("receiving", Handlers.id(u)).removeIf(a -> Store.str(a, "ID").equals(r.require("ReceivingId")))) {
                    throw new ApiError(-1, "地址不存在");
                }
            }
            return r.done(null);
        });
    }

    // ------------------------------------------------------------ VIP

    /** the account's membership (type and end, as vip/BuyNew and vip/Refund leave them) */
    private JsonElement vipInfo(Request r) {
        return h.authed(r, u -> {
            JsonObject row = new JsonObject();
            row.addProperty("EndDate", Store.str(u, "VipEndDate"));
            row.addProperty("VipType", u.get("IsVip").getAsInt() == 1 ? Handlers.parseInt(Store.str(u, "VipType")) : 0);
            // the member page's red-envelope count: the current envelopes its plans brought
            row.addProperty("TicketCount", vipTickets(u, false).size());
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

    /**
     * Membership for the balance (a payment: unpaid unless a test sets ApiServer.paymentsPaid).
     * VipType names a plan of the catalogue's vipCards (1 month, 3 week, 11 season); the add-on
     * packs (2, 4, 12) keep the plain payment answer. The first membership costs NewUserPrice, later
     * ones DiscountPrice; the plan's Days are added to the end of a running membership, else to now.
     * It brings Num red envelopes of Amount yuan (the figures DidVipFragment announces), one starting
     * each week of its period, each usable for 7 days from its start.
     */
    private JsonElement buyVip(Request r) {
        int asked = Handlers.parseInt(r.str("VipType"));
        if (asked != 1 && asked != 3 && asked != 11) return h.pay(r);
        return h.authed(r, u -> {
            JsonObject plan = null;
            for (JsonElement e : store.catalogueArray("vipCards")) {
                if (e.getAsJsonObject().get("Type").getAsInt() == asked) plan = e.getAsJsonObject();
            }
            if (plan == null) throw new ApiError(-1, "会员类型不存在");
            if (!ApiServer.paymentsPaid) throw new ApiError(Handlers.NO_BALANCE, "未支付");
            synchronized (store) {
                checkPayPass(u, r.str("PayPass"));
                String end = Store.str(u, "VipEndDate");
                double price = plan.get(end.isEmpty() ? "NewUserPrice" : "DiscountPrice").getAsDouble();
                if (!store.addBalance(Handlers.id(u), -price, 0, "开通会员", "")) throw new ApiError(Handlers.NO_BALANCE, "余额不足");
                Calendar c = Calendar.getInstance();
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
                if (end.compareTo(Store.now()) > 0) {
                    try {
                        c.setTime(f.parse(end));
                    } catch (java.text.ParseException e) {
                        // a malformed end: count from now
                    }
                }
                long from = c.getTimeInMillis();
                c.add(Calendar.DAY_OF_MONTH, plan.get("Days").getAsInt());
                u.addProperty("IsVip", 1);
                u.addProperty("VipType", plan.get("Type").getAsString());
                String start = end.compareTo(Store.now()) > 0 ? end : Store.now();
                u.addProperty("VipEndDate", f.format(c.getTime()));
                JsonObject buy = new JsonObject();
                buy.addProperty("Id", store.newMessageId());
                buy.addProperty("UserId", Handlers.id(u));
                buy.add("SettingId", plan.get("Id"));
                buy.addProperty("Type", asked);
                String text = Store.str(plan, "Instructions");
                buy.addProperty("Title", text.contains("：") ? text.substring(0, text.indexOf('：')) : text);
                buy.addProperty("Instructions", text);
                buy.addProperty("Price", price);
                buy.addProperty("Amount", price);
                buy.add("PubPrice", plan.get("OriginalPrice"));
                buy.add("Num", plan.get("Num"));
                buy.addProperty("StartDate", start);
                buy.addProperty("EndDate", f.format(c.getTime()));
                buy.addProperty("CreateDate", Store.now());
                buy.addProperty("Refunded", false);
                store.records(VIP_BUYS, Handlers.id(u)).add(buy);
                // the plan's red envelopes (Num of Amount yuan, from an order of PubPrice) arrive as taker coupons
                // (UseCouponActivity: "限接单使用，订单结算后直接发放余额"), one a week
                for (int i = 0; i < plan.get("Num").getAsInt(); i++) {
                    long week = 7L * 24 * 3600_000L;
                    JsonObject t = new JsonObject();
                    int id = store.newMessageId();
                    t.addProperty("ID", String.valueOf(id));
                    t.addProperty("id", id);
                    t.addProperty("Title", "会员红包");
                    t.addProperty("Amount", plan.get("Amount").getAsInt());
                    t.add("PubPrice", plan.get("PubPrice"));
                    t.addProperty("IsPublish", false);
                    t.addProperty("IsTuoGuan", 0);
                    t.addProperty("Ransom", 0);
                    t.addProperty("Comment", Store.str(plan, "Instructions"));
                    t.addProperty("Type", 0);
                    t.addProperty("VipType", asked);
                    t.addProperty("ReceiveDate", Store.now());
                    t.addProperty("CreateDate", Store.now());
                    t.addProperty("StartDate", f.format(new Date(from + i * week)));
                    t.addProperty("EndDate", f.format(new Date(from + (i + 1) * week)));
                    t.addProperty("ExpiredDate", f.format(new Date(from + (i + 1) * week)));
                    t.addProperty("Status", 0);
                    t.addProperty("BuyId", buy.get("Id").getAsInt());
                    store.listOf(store.coupons, Handlers.id(u)).add(t);
                }
            }
            return Handlers.envelope(1, "开通成功");
        });
    }

    private static final String VIP_BUYS = "vipBuys";

    /**
     * the member's red envelopes (the coupons VIP plans brought), latest first: the current ones
     * (Status 0 unused, 3 still to come), or (history) the used (1) and expired (2) ones
     */
    private List<JsonObject> vipTickets(JsonObject u, boolean history) {
        List<JsonObject> rows = new ArrayList<>();
        String now = Store.now();
        synchronized (store) {
            for (JsonObject c : store.listOf(store.coupons, Handlers.id(u))) {
                if (!c.has("VipType")) continue;
                boolean over = c.get("Status").getAsInt() == 1 || Store.str(c, "EndDate").compareTo(now) <= 0;
                if (over != history) continue;
                JsonObject row = c.deepCopy();
                if (!over && Store.str(c, "StartDate").compareTo(now) > 0) row.addProperty("Status", 3);
                if (over && c.get("Status").getAsInt() != 1) row.addProperty("Status", 2);
                row.addProperty("State", over ? (c.get("Status").getAsInt() == 1 ? "已使用" : "已过期") : "未使用");
                rows.add(0, row);
            }
        }
        return rows;
    }

    /** a purchase's state text (ExpiredDate, shown as is): 生效中 while its period runs or is to come */
    private static String buyState(JsonObject buy) {
        if (buy.get("Refunded").getAsBoolean()) return "已退款";
        return Store.str(buy, "EndDate").compareTo(Store.now()) > 0 ? "生效中" : "已过期";
    }

    /** the user's purchases, latest first: those whose period is not over, or (history) those over */
    private JsonElement vipBuys(Request r, JsonObject u, boolean history) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject buy : store.records(VIP_BUYS, Handlers.id(u))) {
                if ((Store.str(buy, "EndDate").compareTo(Store.now()) <= 0) != history) continue;
                JsonObject row = buy.deepCopy();
                row.addProperty("ExpiredDate", buyState(buy));
                row.addProperty("State", buyState(buy));
                rows.add(0, row);
            }
        }
        JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
        a.add("Result", Handlers.pageOf(rows, r));
        return a;
    }

    /**
     * A membership purchase in effect (a month, week or season plan; the list offers no other) back
     * for its price: its days come off the membership (later stacked purchases move up), which ends
     * when none are left.
     */
    private JsonElement refundVip(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject buy = null;
                for (JsonObject b : store.records(VIP_BUYS, Handlers.id(u))) {
                    if (Store.str(b, "Id").equals(r.require("BuyID"))) buy = b;
                }
                if (buy == null) throw new ApiError(-1, "购买记录不存在");
                int type = buy.get("Type").getAsInt();
                if (type != 1 && type != 3 && type != 11) throw new ApiError(-1, "该记录不能退款");
                if (!"生效中".equals(buyState(buy))) throw new ApiError(-1, "该记录" + buyState(buy) + "，不能退款");
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
                String now = Store.now();
                String from = Store.str(buy, "StartDate").compareTo(now) > 0 ? Store.str(buy, "StartDate") : now;
                long cut;
                try {
                    cut = f.parse(Store.str(buy, "EndDate")).getTime() - f.parse(from).getTime();
                    for (JsonObject b : store.records(VIP_BUYS, Handlers.id(u))) {
                        if (b == buy || b.get("Refunded").getAsBoolean() || Store.str(b, "StartDate").compareTo(Store.str(buy, "EndDate")) < 0) continue;
                        b.addProperty("StartDate", f.format(new Date(f.parse(Store.str(b, "StartDate")).getTime() - cut)));
                        b.addProperty("EndDate", f.format(new Date(f.parse(Store.str(b, "EndDate")).getTime() - cut)));
                    }
                    u.addProperty("VipEndDate", f.format(new Date(f.parse(Store.str(u, "VipEndDate")).getTime() - cut)));
                } catch (java.text.ParseException e) {
                    throw new ApiError(-1, "购买记录日期有误");
                }
                store.addBalance(Handlers.id(u), buy.get("Price").getAsDouble(), 6, "会员退款", "V" + Store.str(buy, "Id"));
                buy.addProperty("Refunded", true);
                // its red envelopes not yet used go with it
                String buyId = Store.str(buy, "Id");
                store.listOf(store.coupons, Handlers.id(u)).removeIf(c -> Store.str(c, "BuyId").equals(buyId) && c.get("Status").getAsInt() == 0);
                if (Store.str(u, "VipEndDate").compareTo(now) <= 0) u.addProperty("IsVip", 0);
            }
            return Handlers.envelope(1, "退款成功");
        });
    }

    // ------------------------------------------------------------ arbitration cards

    private static final String CARDS = "vipCards";
    /** card Status: unused, used on an order, refunded */
    private static final int CARD_UNUSED = 0, CARD_USED = 1, CARD_REFUNDED = 2;

    private static String daysLater(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(c.getTime());
    }

    /** the catalogue's card settings, EndDate the end of a card bought now */
    private JsonArray cardSettings() {
        JsonArray list = store.catalogueArray("vipCardSettings");
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("EndDate", daysLater(c.get("ValidityDay").getAsInt()).substring(0, 10));
        }
        return list;
    }

    /** State: "" while the card can be used, else why not */
    private static String cardState(JsonObject card) {
        int status = card.get("Status").getAsInt();
        if (status == CARD_USED) return "已使用";
        if (status == CARD_REFUNDED) return "已退款";
        return Store.str(card, "EndDate").compareTo(Store.now()) < 0 ? "已过期" : "";
    }

    /**
     * The user's cards. which 0: the usable ones (soonest to expire first); 1: those not used or
     * refunded, usable first, then the expired; 2: the history of used, refunded and expired cards
     * (latest change first).
     */
    private List<JsonObject> cards(JsonObject u, int which) {
        List<JsonObject> usable = new ArrayList<>();
        List<JsonObject> others = new ArrayList<>();
        synchronized (store) {
            for (JsonObject card : store.records(CARDS, Handlers.id(u))) {
                JsonObject row = card.deepCopy();
                String state = cardState(card);
                row.addProperty("State", state);
                if (state.isEmpty()) usable.add(row);
                else if (which == 2 || "已过期".equals(state)) others.add(row);
            }
        }
        usable.sort((a, b) -> Store.str(a, "EndDate").compareTo(Store.str(b, "EndDate")));
        others.sort((a, b) -> Store.str(b, "UpdateDate").compareTo(Store.str(a, "UpdateDate")));
        if (which == 2) return others;
        if (which == 1) usable.addAll(others);
        return usable;
    }

    /**
     * the typed pay password against the kept one (as the app sent it when set, or its digest: MD5
     * of its MD5 and the user's UID)
     */
    private void checkPayPass(JsonObject u, String given) {
        String stored = store.secret(Handlers.id(u), "PayPass");
        if (stored.isEmpty()) throw new ApiError(-1, "请先设置支付密码");
        if (!Handlers.typedPayPassOk(u, stored, given)) {
            throw new ApiError(Handlers.BAD_PAY_PASS, "支付密码不正确");
        }
    }

    private JsonObject ownCard(JsonObject u, String id) {
        for (JsonObject card : store.records(CARDS, Handlers.id(u))) {
            if (Store.str(card, "ID").equals(id)) return card;
        }
        throw new ApiError(-1, "卡不存在");
    }

    /** List: [{Id: setting ID, Num: count}, ...]; the total comes from the balance */
    private JsonElement buyCards(Request r) {
        return h.authed(r, u -> {
            JsonArray wanted;
            try {
                wanted = com.google.gson.JsonParser.parseString(r.require("List")).getAsJsonArray();
            } catch (RuntimeException e) {
                throw new ApiError(-1, "购买列表格式错误");
            }
            List<JsonObject> settings = new ArrayList<>();
            List<Integer> counts = new ArrayList<>();
            double total = 0;
            for (JsonElement e : wanted) {
                int id = Handlers.parseInt(Store.str(e.getAsJsonObject(), "Id"));
                int num = Handlers.parseInt(Store.str(e.getAsJsonObject(), "Num"));
                JsonObject setting = null;
                for (JsonElement c : store.catalogueArray("vipCardSettings")) {
                    if (c.getAsJsonObject().get("ID").getAsInt() == id) setting = c.getAsJsonObject();
                }
                if (setting == null || num < 1) throw new ApiError(-1, "卡不存在");
                if (num > setting.get("LimitNum").getAsInt()) throw new ApiError(-1, "超过限购数量");
                settings.add(setting);
                counts.add(num);
                total += setting.get("Price").getAsDouble() * num;
            }
            if (settings.isEmpty()) throw new ApiError(-1, "请选择要购买的卡");
            if (!ApiServer.paymentsPaid) throw new ApiError(Handlers.NO_BALANCE, "未支付");
            synchronized (store) {
                checkPayPass(u, r.str("PayPass"));
                int buy = store.newMessageId();
                if (!store.addBalance(Handlers.id(u), -total, 0, "购买加速仲裁卡", "C" + buy)) throw new ApiError(Handlers.NO_BALANCE, "余额不足");
                for (int i = 0; i < settings.size(); i++) {
                    JsonObject s = settings.get(i);
                    for (int n = 0; n < counts.get(i); n++) {
                        JsonObject card = new JsonObject();
                        card.addProperty("ID", store.newMessageId());
                        card.addProperty("BuyID", buy);
                        card.addProperty("UserID", Handlers.id(u));
                        card.add("CardType", s.get("CardType"));
                        card.addProperty("Type", 1);
                        card.add("Price", s.get("Price"));
                        card.addProperty("CreateDate", Store.now());
                        String end = daysLater(s.get("ValidityDay").getAsInt());
                        card.addProperty("EndDate", end);
                        card.addProperty("EndDate1", end.substring(0, 10));
                        card.addProperty("Title", s.get("CardType").getAsInt() == 0 ? Store.str(s, "Name")
                                : "加速仲裁卡（" + s.get("CardType").getAsInt() + "小时）");
                        card.addProperty("Status", CARD_UNUSED);
                        card.addProperty("UpdateDate", Store.now());
                        card.addProperty("RelaSerialNo", "");
                        card.addProperty("Stamp", Handlers.parseInt(Store.str(s, "Stamp")));
                        card.add("Instructions", s.get("Instructions"));
                        card.addProperty("Channels", 0);
                        store.records(CARDS, Handlers.id(u)).add(card);
                    }
                }
            }
            return Handlers.envelope(1, "购买成功");
        });
    }

    /**
     * the orders a card can be used on: the user's (Publish 1: published, else taken) that are in
     * arbitration (仲裁介入中) and have no card yet, of the GameID (0/empty: all), SearchStr in the title or the
     * serial number; as the hall answers (RecordCount, LevelOrderList)
     */
    private JsonElement disputedOrders(Request r) {
        return h.authed(r, u -> {
            String owner = "1".equals(r.str("Publish")) ? "CreateUserID" : "AcceptUserID";
            String game = r.str("GameID");
            String search = r.str("SearchStr");
            JsonArray rows = new JsonArray();
            synchronized (store) {
                for (JsonObject o : store.orders.values()) {
                    if (o.get(owner).getAsInt() != Handlers.id(u) || !inArbitration(o)) continue;
                    if (o.has("ArbitrateCardID")) continue;
                    if (!game.isEmpty() && !"0".equals(game) && !game.equals(Store.str(o, "GameID"))) continue;
                    if (!search.isEmpty() && !Store.str(o, "Title").contains(search) && !Store.str(o, "SerialNo").equals(search)) continue;
                    rows.add(Handlers.row(o));
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("RecordCount", rows.size());
            answer.add("LevelOrderList", rows);
            return r.data(answer);
        });
    }

    /** 仲裁介入中 (16, CancelStatus 14): where the order screen offers the card (MyOrStateFragment) */
    private static boolean inArbitration(JsonObject o) {
        return o.get("Status").getAsInt() == Handlers.REVOKE_APPLIED && o.get("CancelStatus").getAsInt() == 14;
    }

    /** a usable card on one of the user's orders that is in arbitration (仲裁介入中), once per order */
    private JsonElement useCard(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject card = ownCard(u, r.require("CardID"));
                if (!cardState(card).isEmpty()) throw new ApiError(-1, "该卡" + cardState(card));
                JsonObject o = store.orders.get(r.require("SerialNo"));
                if (o == null) throw new ApiError(Handlers.ORDER_MISSING, "订单不存在");
                int me = Handlers.id(u);
                if (me != o.get("CreateUserID").getAsInt() && me != o.get("AcceptUserID").getAsInt()) throw new ApiError(-1, "不是你的订单");
                if (!inArbitration(o)) throw new ApiError(-1, "该订单不在仲裁中，无需使用加速仲裁卡");
                if (o.has("ArbitrateCardID")) throw new ApiError(-1, "该订单已使用过加速仲裁卡");
                card.addProperty("Status", CARD_USED);
                card.addProperty("RelaSerialNo", Store.str(o, "SerialNo"));
                card.addProperty("UpdateDate", Store.now());
                o.add("ArbitrateCardID", card.get("ID"));
                o.add("ArbitrateCardHours", card.get("CardType"));
                // the order screen (MyOrStateFragment, 仲裁介入中) tells the minutes the card speeds it up by
                o.addProperty("VipCardMi", card.get("CardType").getAsInt() * 60);
            }
            return Handlers.envelope(1, "使用成功，仲裁将加速处理");
        });
    }

    /** an unused paid card back for its price */
    private JsonElement refundCard(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject card = ownCard(u, r.any("CardID", "ID"));
                if (card.get("Type").getAsInt() != 1) throw new ApiError(-1, "赠送的卡不能退款");
                if (!cardState(card).isEmpty()) throw new ApiError(-1, "该卡" + cardState(card) + "，不能退款");
                store.addBalance(Handlers.id(u), card.get("Price").getAsDouble(), 6, "加速仲裁卡退款", "C" + Store.str(card, "BuyID"));
                card.addProperty("Status", CARD_REFUNDED);
                card.addProperty("UpdateDate", Store.now());
            }
            return Handlers.envelope(1, "退款成功");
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
                if (!Handlers.typedPayPassOk(u, stored, given)) {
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
            if (!Store.str(a, "Title").contains(r.str("Title"))) continue;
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

    /**
     * the largest coupon granted to the user and not yet announced (ReturnCode 0 when none); with
     * nobody logged in, the largest the catalogue offers new users (NewUser), which the start
     * screen's red-envelope popup shows beside its register button
     */
    private JsonElement newCoupon(Request r) {
        if (store.user(r.userId()) == null) {
            double most = 0;
            for (JsonElement e : store.catalogueArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("NewUser") && c.get("NewUser").getAsBoolean()) most = Math.max(most, c.get("Amount").getAsDouble());
            }
            if (most <= 0) return Handlers.envelope(0, "暂无新人红包");
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Result", String.format(Locale.ROOT, "%.2f", most));
            return a;
        }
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

    /**
     * Buys back a cash coupon that an order used (Ransom > 0, used, not expired): its Ransom is
     * paid from the balance with the pay password, and the coupon is unused again
     */
    private JsonElement redeemCoupon(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject coupon = null;
                for (JsonObject c : store.listOf(store.coupons, Handlers.id(u))) {
                    if (Store.str(c, "id").equals(r.require("TicketID"))) coupon = c;
                }
                if (coupon == null) throw new ApiError(-1, "现金券不存在");
                double ransom = coupon.has("Ransom") ? coupon.get("Ransom").getAsDouble() : 0;
                if (ransom <= 0 || coupon.get("Status").getAsInt() != 1) throw new ApiError(-1, "该券无需赎回");
                if (Store.str(coupon, "EndDate").compareTo(Store.now()) < 0) throw new ApiError(-1, "该券已过期");
                checkPayPass(u, r.str("PayPass"));
                if (!store.addBalance(Handlers.id(u), -ransom, 0, "赎回现金券", Store.str(coupon, "ODSerialNo"))) {
                    throw new ApiError(Handlers.NO_BALANCE, "余额不足");
                }
                coupon.addProperty("Status", 0);
                coupon.addProperty("Ransom", 0);
                coupon.addProperty("ODSerialNo", "");
            }
            return Handlers.envelope(1, "赎回成功");
        });
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }
}
