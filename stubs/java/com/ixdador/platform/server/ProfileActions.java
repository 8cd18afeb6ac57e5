/*
 * Part of the stand-in for the platform's API server (see ApiServer): a user's blacklist, feedback
 * records, coupons held (granted by the platform; tests grant through Store.grantCoupon), medals
 * and god grades. Medal and grade definitions come from catalogue.json; what a user has reached is
 * computed from the orders and sign-ins the Store keeps. Also the chat-room companion certification's
 * game list, sex and read marks (its applications: RoomActions).
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

class ProfileActions {

    private static final String BLACK = "blacklist";

    private final Handlers h;
    private final Store store;

    ProfileActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        // blacklist
        h.put("revision/BlackMember", r -> black(r, r.require("FocusUserID"), true));
        h.put("revision/CancelBlackMember", r -> black(r, r.require("FocusUserID"), false));
        h.put("AddBlack", r -> black(r, r.require("MemberUserID"), true));
        h.put("revision/BlackUserList", this::blackList);
        h.put("share/BlackUserList", this::blackList);
        // the follow list as the follow screens read it (MyFocusListEntity: lower-case names), SearchInfo filters
        h.put("revision/MyFocusList", this::myFocusList);
        // feedback records
        h.put("share/FeedbackById", this::feedbackById);
        // the platform's replies to a feedback (RelaFeedBackID); its staff, who would write them, isn't rebuilt here
        h.put("share/Feedback", r -> h.authed(r, u -> {
            JsonObject f = feedback(u, r.require("RelaFeedBackID"));
            return r.data(f.has("Replies") ? f.getAsJsonArray("Replies").deepCopy() : new JsonArray());
        }));
        h.put("share/DelFeedBacks", this::deleteFeedback);
        // coupons
        h.put("share/HistoryTicket", r -> coupons(r, false, null));
        h.put("share/ChooseAcceptTicket", r -> coupons(r, true, false));
        h.put("share/ChoosePubTicketNew", r -> coupons(r, true, true));
        // the same list as the release form (ReleaseOrderActivity) asks it
        h.put("share/ChoosePubTicketNew3", r -> coupons(r, true, true));
        // medals
        h.put("share/GetUserAchieveMedalList", this::medals);
        h.put("share/SetUpUserAchieveMedal", this::wearMedals);
        // game-account certification: an order of a game the catalogue lists needs it (ReturnCode 1: ask for it)
        h.put("gameCertification/CheckGameCertification", r -> h.authed(r, u -> {
            int game;
            synchronized (store) {
                JsonObject o = store.orders.get(r.require("SerialNo"));
                if (o == null) throw new ApiError(Handlers.ORDER_MISSING, "订单不存在");
                game = o.get("GameID").getAsInt();
            }
            boolean needed = false;
            for (JsonElement g : store.catalogueArray("certificationGames")) needed |= g.getAsInt() == game;
            boolean has = false;
            synchronized (store) {
                for (JsonObject c : store.records("gameCertifications", Handlers.id(u))) has |= c.get("GameID").getAsInt() == game;
            }
            return needed && !has ? Handlers.envelope(1, "请先完成游戏账号认证") : Handlers.envelope(0, "无需认证");
        }));
        // order insurance (prices, buying, claims) and the standalone insurance product: InsuranceActions.
        // Changing a bought order policy (re-buy, cancel, modify) is not offered here
        for (String write : new String[]{"revision/LifeInsuranceReBuy", "revision/LifeInsuranceCancel", "revision/LifeInsuranceModify"}) {
            h.put(write, r -> {
                throw new ApiError(-1, "保险服务暂不可用");
            });
        }
        // game-account certification: an earnest sum is taken off the balance (frozen) while certified
        h.put("gameCertification/GetGameCertificationSetList", r -> {
            JsonObject a = Handlers.envelope(1, Store.str(store.catalogue, "certificationHint"));
            a.add("Result", store.catalogueArray("certificationSets"));
            return a;
        });
        h.put("gameCertification/GetGameCertificationAmountSetList", r -> {
            int set = Handlers.parseInt(r.require("Id"));
            JsonArray list = new JsonArray();
            for (JsonElement e : store.catalogueArray("certificationAmounts")) {
                if (e.getAsJsonObject().get("GameCertificationSetId").getAsInt() == set) list.add(e);
            }
            return r.data(list);
        });
        // the publish form advertises certified trainers for games that have a certification
        h.put("gameCertification/GameCertificationAdvertSwitch", r -> {
            int game = r.integer("GameId", r.integer("GameID", 0));
            for (JsonElement e : store.catalogueArray("certificationSets")) {
                if (e.getAsJsonObject().get("GameID").getAsInt() == game) return Handlers.envelope(1, "成功");
            }
            return Handlers.envelope(0, "该游戏无认证");
        });
        h.put("gameCertification/AddGameCertification", this::certify);
        h.put("gameCertification/GameCertificationUnBind", this::uncertify);
        h.put("gameCertification/GetGameCertificationUserInfoList", r -> h.authed(r, u -> {
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject c : store.records("gameCertifications", Handlers.id(u))) list.add(c.deepCopy());
            }
            return r.data(list);
        }));
        // the unbinding screen sends the record's Id alone
        h.put("gameCertification/GetGameCertificationUserInfo", r -> {
            int id = Handlers.parseInt(r.require("Id"));
            JsonObject c = null;
            synchronized (store) {
                for (JsonObject x : store.allRecords("gameCertifications")) if (x.get("Id").getAsInt() == id) c = x;
            }
            if (c == null) throw new ApiError(-1, "认证记录不存在");
            JsonObject set = certificationSet(c.get("GameCertificationSetId").getAsInt()).deepCopy();
            set.add("EarnestMoney", c.get("FreezeBal"));
            JsonArray list = new JsonArray();
            list.add(set);
            // AuthDetailsPresenters shows Message as the page's bottom hint: the set list's hint
            JsonObject a = Handlers.envelope(1, Store.str(store.catalogue, "certificationHint"));
            a.add("Result", list);
            return a;
        });
        // income ranking of trainers
        h.put("share/IncomeRankingList", this::ranking);
        h.put("share/IncomeRankingLike", this::likeRanking);
        // god grades
        h.put("revision/SelectUserGodGrade", this::godGrade);
        h.put("revision/SelectUserGodGradeTask", this::godGradeTasks);
        h.put("revision/SelectGameGodGradeActivation", r -> {
            JsonObject row = new JsonObject();
            boolean open = gradesOf(r.integer("GameID", r.integer("GameId", 0))).size() > 0;
            row.addProperty("Result", open ? 1 : 0);
            row.addProperty("IsShow", open ? 1 : 0);
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        });
        // chat-room companion certification (Skill/Verify, Skill/SubmitSkills: RoomActions); answers {"Tag","Message","Data"}
        h.put("Game/GetList", r -> {
            // the catalogue's games, each with its tier names as the levels to pick from
            JsonArray games = new JsonArray();
            for (JsonElement e : store.catalogueArray("games")) {
                JsonObject g = e.getAsJsonObject();
                List<String> levels = new ArrayList<>();
                for (JsonElement t : store.catalogueArray("gameTierList")) {
                    if (t.getAsJsonObject().get("GameID").getAsInt() != g.get("GameID").getAsInt()) continue;
                    for (JsonElement tier : t.getAsJsonObject().getAsJsonArray("TierList")) {
                        levels.add(tier.getAsJsonObject().get("TierName").getAsString());
                    }
                }
                JsonObject game = new JsonObject();
                game.add("Id", g.get("GameID"));
                game.add("Name", g.get("GameName"));
                game.add("Type", g.get("GameType"));
                game.addProperty("Img", Store.str(g, "ICON"));
                game.addProperty("GameLevel", String.join(",", levels));
                game.addProperty("ExampleImg", "");
                games.add(game);
            }
            return tagged(1, "成功", games);
        });
        h.put("Skill/SkillVerify", r -> h.authed(r, u -> {
            JsonObject data = new JsonObject();
            synchronized (store) {
                List<JsonObject> applied = store.records("skillApplications", Handlers.id(u));
                data.addProperty("GameID", applied.isEmpty() ? 0 : Handlers.parseInt(Store.str(applied.get(applied.size() - 1), "GameID")));
                data.addProperty("SkillCount", applied.size());
            }
            data.addProperty("IsIDCard", "1".equals(Store.str(u, "HaveRealName")) ? 1 : 0);
            return tagged(1, "成功", data);
        }));
        h.put("User/SetUserSex", r -> h.authed(r, u -> {
            String sex = r.require("Sex");
            if (!"0".equals(sex) && !"1".equals(sex)) throw new ApiError(-1, "性别不正确");
            u.addProperty("Sex", sex);
            return tagged(1, "成功", null);
        }));
        // reading name and number off an ID-card photo is an outside recognition service: not available here
        h.put("share/ImgBase64Uploadnew", r -> {
            throw new ApiError(-1, "身份证识别服务不可用");
        });
        // what the user has read of the certification notices (ChangeType: which notice)
        h.put("share/ChangeReadStatus", r -> h.authed(r, u -> {
            u.addProperty("ReadStatus" + r.integer("ChangeType", 0), 1);
            return r.done(null);
        }));
    }

    /** answer of the Skill/Game actions: {"Tag":tag,"Message":message,"Data":data} */
    static JsonObject tagged(int tag, String message, JsonElement data) {
        JsonObject a = Handlers.envelope(tag, message);
        a.addProperty("Tag", tag);
        if (data != null) a.add("Data", data);
        return a;
    }

    // ------------------------------------------------------------ blacklist

    private JsonElement black(Request r, String target, boolean on) {
        return h.authed(r, u -> {
            int other = Handlers.parseInt(target);
            if (store.user(other) == null) throw new ApiError(-1, "用户不存在");
            if (other == Handlers.id(u)) throw new ApiError(-1, "不能拉黑自己");
            synchronized (store) {
                List<JsonObject> list = store.records(BLACK, Handlers.id(u));
                list.removeIf(b -> b.get("UserID").getAsInt() == other);
                if (on) {
                    JsonObject b = new JsonObject();
                    b.addProperty("UserID", other);
                    b.addProperty("CreateDate", Store.now());
                    list.add(b);
                    store.followsOf(Handlers.id(u)).remove(other);
                }
            }
            return r.done(null);
        });
    }

    private JsonElement blackList(Request r) {
        return h.authed(r, u -> {
            String key = r.str("Keyword");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject b : store.records(BLACK, Handlers.id(u))) {
                    JsonObject o = store.user(b.get("UserID").getAsInt());
                    if (o == null) continue;
                    if (!key.isEmpty() && !Store.str(o, "NickName").contains(key) && !Store.str(o, "UserID").equals(key)) continue;
                    JsonObject row = Handlers.userRow(o);
                    row.add("MemberUserID", o.get("UserID"));
                    row.addProperty("gradeimageurl", "");
                    row.addProperty("Level", "");
                    row.addProperty("IsCloseBtn", 0);
                    rows.add(0, row);
                }
            }
            JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
            a.add("Result", Handlers.pageOf(rows, r));
            if (r.dong) {
                a.addProperty("Result", 1);
                a.add("AgentBlackList", Handlers.pageOf(rows, r));
                a.addProperty("RecordCount", rows.size());
            }
            return a;
        });
    }

    /** whom I follow, newest last; SearchInfo matches a nickname part or the user id; Message carries the count */
    private JsonElement myFocusList(Request r) {
        return h.authed(r, u -> {
            String key = r.str("SearchInfo");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (Integer id : store.followsOf(Handlers.id(u))) {
                    JsonObject o = store.user(id);
                    if (o == null) continue;
                    if (!key.isEmpty() && !Store.str(o, "NickName").contains(key) && !String.valueOf(id).equals(key)) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("focususerid", id);
                    row.add("nickname", o.get("NickName"));
                    row.add("iconurl", o.get("IconUrl"));
                    row.addProperty("gradeImageUrl", "");
                    row.addProperty("game", "无");
                    row.addProperty("powerlevel", 1);
                    row.addProperty("iseachfocus", store.followsOf(id).contains(Handlers.id(u)) ? 1 : 0);
                    row.addProperty("isclosebtn", 0);
                    row.addProperty("roomid", 0);
                    rows.add(row);
                }
            }
            JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
            a.add("Result", Handlers.pageOf(rows, r));
            return a;
        });
    }

    // ------------------------------------------------------------ feedback

    private JsonObject feedback(JsonObject u, String id) {
        synchronized (store) {
            for (JsonObject f : store.listOf(store.feedback, Handlers.id(u))) {
                if (id.equals(Store.str(f, "ID"))) return f;
            }
        }
        throw new ApiError(-1, "反馈不存在");
    }

    private JsonElement feedbackById(Request r) {
        return h.authed(r, u -> {
            // a system message's reply names its feedback by RelaFeedBackID
            JsonObject row = feedback(u, r.any("ID", "Id", "FeedBackID", "RelaFeedBackID")).deepCopy();
            row.addProperty("id", row.get("ID").getAsString());
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        });
    }

    private JsonElement deleteFeedback(Request r) {
        return h.authed(r, u -> {
            List<String> ids = Arrays.asList(r.any("IDStr", "IDs", "Ids", "ID", "FeedBackIDs").split(","));
            synchronized (store) {
                store.listOf(store.feedback, Handlers.id(u)).removeIf(f -> ids.contains(Store.str(f, "ID")));
            }
            return r.done(null);
        });
    }

    // ------------------------------------------------------------ coupons

    /**
     * usable: the user's unused, unexpired coupons (for publishing when forPublish, else for
     * taking); one whose PubPrice the Price sent, or the price of an order named by SerialNo, does
     * not reach comes with its UnUseReason, which the choosing screens list as not usable;
     * otherwise the used or expired ones.
     */
    private JsonElement coupons(Request r, boolean usable, Boolean forPublish) {
        return h.authed(r, u -> {
            double price = r.number("Price", -1);
            String sn = r.any("SerialNo", "ODSerialNo");
            if (!sn.isEmpty()) {
                synchronized (store) {
                    JsonObject o = store.orders.get(sn);
                    if (o != null) price = o.get("Price").getAsDouble();
                }
            }
            String today = Store.now();
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject c : store.listOf(store.coupons, Handlers.id(u))) {
                    boolean expired = Store.str(c, "EndDate").compareTo(today) < 0;
                    boolean used = c.has("Status") && c.get("Status").getAsInt() == 1;
                    if (usable == (expired || used)) continue;
                    if (usable && forPublish != null && c.has("IsPublish") && c.get("IsPublish").getAsBoolean() != forPublish) continue;
                    JsonObject row = c.deepCopy();
                    row.addProperty("State", used ? "已使用" : expired ? "已过期" : "未使用");
                    // whole days left until EndDate (a part day counts), 0 once expired
                    row.addProperty("DiffDay", expired ? 0 : (Store.parseDate(Store.str(c, "EndDate")) - System.currentTimeMillis() + 86_399_999L) / 86_400_000L);
                    // a coupon that starts later (a VIP plan's weekly envelopes) is listed but can't be picked yet
                    if (usable && Store.str(c, "StartDate").compareTo(today) > 0) {
                        row.addProperty("UnUseReason", Store.str(c, "StartDate") + "起可用");
                    } else if (usable && price >= 0 && c.has("PubPrice") && c.get("PubPrice").getAsDouble() > price) {
                        row.addProperty("UnUseReason", "订单金额满" + Store.str(c, "PubPrice") + "元可用");
                    }
                    rows.add(row);
                }
            }
            return r.data(Handlers.pageOf(rows, r));
        });
    }

    // ------------------------------------------------------------ medals

    /** how far the user has come on a medal's (or a point task's) measure */
    static int measure(Store store, JsonObject u, String what) {
        int me = Handlers.id(u);
        int n = 0;
        synchronized (store) {
            switch (what) {
                case "taken":
                    for (JsonObject o : store.orders.values()) {
                        if (o.get("AcceptUserID").getAsInt() == me && o.get("Status").getAsInt() == Handlers.COMPLETED) n++;
                    }
                    return n;
                case "published":
                    for (JsonObject o : store.orders.values()) {
                        if (o.get("CreateUserID").getAsInt() == me && o.get("Status").getAsInt() != Handlers.UNPAID) n++;
                    }
                    return n;
                case "signins":
                    return store.records("signins", me).size();
                default:
                    return 0;
            }
        }
    }

    private JsonElement medals(Request r) {
        JsonObject u = store.user(r.userId());
        if (u == null) throw new ApiError(-1, "用户不存在");
        JsonObject worn;
        synchronized (store) {
            worn = store.settings.computeIfAbsent(Handlers.id(u), k -> new JsonObject());
        }
        List<String> center = Arrays.asList(Store.str(worn, "MedalCenter").split(","));
        List<String> title = Arrays.asList(Store.str(worn, "MedalTitle").split(","));
        JsonArray list = new JsonArray();
        for (JsonElement e : store.catalogueArray("medals")) {
            JsonObject m = e.getAsJsonObject();
            int current = measure(store, u, Store.str(m, "Measure"));
            boolean active = current >= m.get("ActiveNum").getAsInt();
            JsonObject row = m.deepCopy();
            row.remove("Measure");
            row.add("UserID", u.get("UserID"));
            row.addProperty("CurrentNum", current);
            row.addProperty("IsActive", active ? 1 : 0);
            // when it was earned: kept the first time it counts as earned (MedalSingleShowDialog parses yyyy-MM-dd'T'HH:mm:ss)
            String kept = "MedalDate" + Store.str(m, "MedalID");
            synchronized (store) {
                if (active && !worn.has(kept)) worn.addProperty(kept, Store.now().replace(' ', 'T'));
            }
            row.addProperty("ActiveDate", active ? Store.str(worn, kept) : "");
            row.addProperty("IsRecently", 0);
            row.addProperty("CenterShow", active && center.contains(Store.str(m, "MedalID")) ? 1 : 0);
            row.addProperty("TitleShow", active && title.contains(Store.str(m, "MedalID")) ? 1 : 0);
            list.add(row);
        }
        return r.data(list);
    }

    /** Type 1: the medals shown on the profile card; otherwise the one worn beside the name */
    private JsonElement wearMedals(Request r) {
        return h.authed(r, u -> {
            String ids = r.str("MedalIDStr");
            JsonArray mine = ((JsonObject) medals(r)).getAsJsonArray("Result");
            for (String id : ids.split(",")) {
                if (id.isEmpty()) continue;
                boolean ok = false;
                for (JsonElement e : mine) {
                    JsonObject m = e.getAsJsonObject();
                    if (id.equals(Store.str(m, "MedalID")) && m.get("IsActive").getAsInt() == 1) ok = true;
                }
                if (!ok) throw new ApiError(-1, "勋章未获得");
            }
            synchronized (store) {
                JsonObject s = store.settings.computeIfAbsent(Handlers.id(u), k -> new JsonObject());
                s.addProperty("1".equals(r.str("Type")) ? "MedalCenter" : "MedalTitle", ids);
            }
            return r.done(null);
        });
    }

    // ------------------------------------------------------------ game-account certification

    private JsonObject certificationSet(int id) {
        for (JsonElement e : store.catalogueArray("certificationSets")) {
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new ApiError(-1, "认证项目不存在");
    }

    private JsonObject certification(JsonObject u, int id) {
        synchronized (store) {
            for (JsonObject c : store.records("gameCertifications", Handlers.id(u))) {
                if (c.get("Id").getAsInt() == id) return c;
            }
        }
        throw new ApiError(-1, "认证记录不存在");
    }

    private void checkPayPass(JsonObject u, Request r) {
        String stored = store.secret(Handlers.id(u), "PayPass");
        if (stored.isEmpty()) throw new ApiError(-1, "请先设置支付密码");
        if (!stored.equals(r.str("PayPass"))) throw new ApiError(Handlers.BAD_PAY_PASS, "支付密码不正确");
    }

    private JsonElement certify(Request r) {
        return h.authed(r, u -> {
            JsonObject set = certificationSet(Handlers.parseInt(r.require("GameCertificationSetId")));
            double money = r.number("EarnestMoney", 0);
            if (money < set.get("EarnestMoneyMin").getAsDouble() || money > set.get("EarnestMoneyMax").getAsDouble()) {
                throw new ApiError(-1, "保证金金额不在范围内");
            }
            if (set.get("IsIDCard").getAsInt() == 1 && !"1".equals(Store.str(u, "HaveRealName"))) {
                throw new ApiError(-2, "请先完成实名认证");
            }
            checkPayPass(u, r);
            synchronized (store) {
                for (JsonObject c : store.records("gameCertifications", Handlers.id(u))) {
                    if (c.get("GameID").getAsInt() == set.get("GameID").getAsInt()) throw new ApiError(-1, "该游戏已认证");
                }
                String sn = "C" + store.newSerialNo();
                if (!store.freeze(Handlers.id(u), sn, money, 15, "游戏认证保证金")) throw new ApiError(Handlers.NO_BALANCE, "余额不足");
                JsonObject c = new JsonObject();
                c.addProperty("Id", store.newMessageId());
                c.add("GameID", set.get("GameID"));
                c.add("GameCertificationSetId", set.get("Id"));
                c.add("Game", set.get("Game"));
                c.add("icon", set.get("icon"));
                c.addProperty("OrderType", Handlers.parseInt(r.str("OrderType")));
                c.addProperty("OrderTypeStr", Store.str(set, "OrderType"));
                c.addProperty("FreezeBal", money);
                c.addProperty("FreezeBalStr", String.format(java.util.Locale.ROOT, "%.2f", money));
                c.addProperty("Describe", Store.str(set, "Remarks"));
                c.addProperty("SerialNo", sn);
                store.records("gameCertifications", Handlers.id(u)).add(c);
            }
            return r.done(null);
        });
    }

    private JsonElement uncertify(Request r) {
        return h.authed(r, u -> {
            JsonObject c = certification(u, Handlers.parseInt(r.require("GameCertificationUserInfoId")));
            checkPayPass(u, r);
            synchronized (store) {
                store.records("gameCertifications", Handlers.id(u)).remove(c);
                store.freeze(Handlers.id(u), Store.str(c, "SerialNo"), 0, 15, "游戏认证保证金");
            }
            return r.done(null);
        });
    }

    // ------------------------------------------------------------ income ranking

    /** trainers ranked by the price of the orders they finished; likes counted per trainer */
    private JsonElement ranking(Request r) {
        java.util.Map<Integer, Double> income = new java.util.LinkedHashMap<>();
        synchronized (store) {
            for (JsonObject o : store.orders.values()) {
                if (o.get("Status").getAsInt() != Handlers.COMPLETED) continue;
                income.merge(o.get("AcceptUserID").getAsInt(), o.get("Price").getAsDouble(), Double::sum);
            }
        }
        List<java.util.Map.Entry<Integer, Double>> ranked = new ArrayList<>(income.entrySet());
        ranked.sort((a, b) -> Double.compare(b.getValue(), a.getValue()));
        int me = r.userId();
        int myRank = 0;
        List<JsonObject> rows = new ArrayList<>();
        for (int i = 0; i < ranked.size(); i++) {
            int who = ranked.get(i).getKey();
            JsonObject u = store.user(who);
            if (u == null) continue;
            List<JsonObject> likes = store.records("rankLikes", who);
            JsonObject row = new JsonObject();
            row.addProperty("Number", i + 1);
            row.addProperty("NickName", Store.str(u, "NickName"));
            row.addProperty("IconUrl", Store.str(u, "IconUrl"));
            row.addProperty("Income", ranked.get(i).getValue());
            row.addProperty("IncomeNumber", likes.size());
            row.addProperty("Id", who);
            row.addProperty("IsShow", likes.stream().anyMatch(l -> l.get("UserID").getAsInt() == me) ? 1 : 0);
            row.addProperty("UserId", who);
            rows.add(row);
            if (who == me) myRank = i + 1;
        }
        JsonObject mine = new JsonObject();
        mine.addProperty("Number", myRank);
        mine.addProperty("NumberTxt", "");
        mine.addProperty("NumberDescribe", myRank == 0 ? "完成订单后即可上榜" : "");
        mine.addProperty("RuleTxt", Store.str(store.catalogue, "rankingRule"));
        JsonObject a = Handlers.envelope(1, "成功");
        a.add("Result", Handlers.pageOf(rows, r));
        a.add("Result1", mine);
        return a;
    }

    /** a like on a ranked trainer (Id); a second like takes it back */
    private JsonElement likeRanking(Request r) {
        return h.authed(r, u -> {
            int who = Handlers.parseInt(r.require("Id"));
            if (store.user(who) == null) throw new ApiError(-1, "用户不存在");
            synchronized (store) {
                List<JsonObject> likes = store.records("rankLikes", who);
                if (!likes.removeIf(l -> l.get("UserID").getAsInt() == Handlers.id(u))) {
                    JsonObject l = new JsonObject();
                    l.addProperty("UserID", Handlers.id(u));
                    likes.add(l);
                }
            }
            return r.done(null);
        });
    }

    // ------------------------------------------------------------ god grades

    private List<JsonObject> gradesOf(int game) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.catalogueArray("godGrades")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("GameID").getAsInt() == game) out.add(g);
        }
        return out;
    }

    /** the orders of the game the user took and got settled */
    private static int settledOrders(Store store, int userId, int game) {
        int done = 0;
        synchronized (store) {
            for (JsonObject o : store.orders.values()) {
                if (o.get("AcceptUserID").getAsInt() == userId && o.get("GameID").getAsInt() == game
                        && o.get("Status").getAsInt() == Handlers.COMPLETED) done++;
            }
        }
        return done;
    }

    /**
     * the user's grade in the game: the highest whose finished-order count the user has reached; null
     * before the first (grades count from 1: GodAuthenticationAc shows grade N on page N-1)
     */
    private static JsonObject gradeReached(Store store, int userId, int game) {
        int done = settledOrders(store, userId, game);
        JsonObject mine = null;
        for (JsonElement e : store.catalogueArray("godGrades")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("GameID").getAsInt() == game && done >= g.get("Orders").getAsInt()) mine = g;
        }
        return mine;
    }

    /** the grade number reached (0 where the game has no grades) */
    static int godGradeOf(Store store, int userId, int game) {
        JsonObject g = gradeReached(store, userId, game);
        return g == null ? 0 : g.get("Grade").getAsInt();
    }

    private JsonElement godGrade(Request r) {
        return h.authed(r, u -> {
            int game = r.integer("GameId", r.integer("GameID", 0));
            JsonObject mine = gradeReached(store, Handlers.id(u), game);
            JsonArray all = new JsonArray();
            for (JsonObject g : gradesOf(game)) {
                JsonObject row = g.deepCopy();
                row.remove("GameID");
                row.remove("Orders");
                row.remove("Tasks");
                all.add(row);
            }
            if (all.size() == 0) throw new ApiError(-1, "该游戏暂未开通大神认证");
            // no grade reached yet: Grade 0
            JsonObject row = new JsonObject();
            row.addProperty("Grade", mine == null ? 0 : mine.get("Grade").getAsInt());
            row.addProperty("GradeName", mine == null ? "" : Store.str(mine, "GradeName"));
            row.addProperty("GradeImageUrl", mine == null ? "" : Store.str(mine, "GradeImageUrl"));
            JsonArray list = new JsonArray();
            list.add(row);
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", list);
            a.add("Result1", all);
            return a;
        });
    }

    /**
     * the tasks at a grade (0: none reached yet): the catalogue's entry and defence tasks, and the rise
     * to the next grade with the user's progress in settled orders (TaskRiseAdapter shows
     * Title(CompleteTxt); LinkTitle 已完成 marks it done)
     */
    private JsonElement godGradeTasks(Request r) {
        int game = r.integer("GameId", r.integer("GameID", 0));
        int grade = r.integer("Grade", 0);
        JsonObject at = null, next = null;
        for (JsonObject g : gradesOf(game)) {
            if (g.get("Grade").getAsInt() == grade) at = g;
            if (g.get("Grade").getAsInt() == grade + 1) next = g;
        }
        if (at == null && (grade != 0 || next == null)) throw new ApiError(-1, "等级不存在");
        JsonObject tasks = at == null ? new JsonObject() : at.getAsJsonObject("Tasks").deepCopy();
        if (!tasks.has("EnterList")) tasks.add("EnterList", new JsonArray());
        if (!tasks.has("DefendList")) tasks.add("DefendList", new JsonArray());
        int done = settledOrders(store, r.userId(), game);
        int goal = (next != null ? next : at).get("Orders").getAsInt();
        JsonObject rise = new JsonObject();
        String title = next == null ? "已是最高等级" : "完成" + goal + "个订单升级为" + Store.str(next, "GradeName");
        rise.addProperty("Title", title);
        rise.addProperty("CompleteTxt", Math.min(done, goal) + "/" + goal);
        rise.addProperty("Content", title);
        rise.addProperty("LinkTitle", done >= goal ? "已完成" : "去接单");
        rise.addProperty("LinkValue", "");
        JsonArray riseList = new JsonArray();
        riseList.add(rise);
        tasks.add("RiseList", riseList);
        return r.data(tasks);
    }
}
