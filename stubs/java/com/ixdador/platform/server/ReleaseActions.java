/*
 * Part of the stand-in for the platform's API server (see ApiServer): actions of the publishing
 * screens (designated trainers, the publisher's own trainers and the trainers who took his orders
 * lately, special-price packages, the check of an order's requirements) and of the zero-cost order
 * list, around the order flows in Handlers.
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ReleaseActions {

    private final Store store;

    ReleaseActions(Handlers h, Store store) {
        this.store = store;
        // after publishing, OrderManagerActivity / MyOrderManagerFr put the whole answer in their hint as the time
        // after which a submitted order settles itself: the catalogue's autoSettleHours
        h.put("share/GetAutoSettleHour", r -> new com.google.gson.JsonPrimitive(store.catalogue.get("autoSettleHours").getAsInt() + "小时"));
        // the games a user may pick on the zero-cost order list: every game the platform serves
        h.put("share/GetGameListByUserID", this::userGames);
        // the publisher names trainers (comma-joined UIDs) who may take the orders he publishes;
        // kept as his members ("members" records)
        h.put("AddMemberBatch", r -> h.authed(r, u -> addMembers(r, u)));
        // one trainer (his UID, as Accounts or MemberUID) made the publisher's member; -2 when he already is one
        h.put("AddMember", r -> h.authed(r, u -> {
            String uid = r.any("Accounts", "MemberUID");
            if (uid.isEmpty()) throw new ApiError(-1, "缺少参数: Accounts");
            if (!addMember(Handlers.id(u), uid)) throw new ApiError(-2, "重复添加成员");
            return r.done(null);
        }));
        // the publisher's members, a page at a time (RelaID / GroupID other than "0": that member only)
        h.put("MyMemberList", r -> h.authed(r, u -> memberList(r, u)));
        // the trainers who took the publisher's orders, latest first, each once
        h.put("share/GetRecnetPracticeList", r -> h.authed(r, u -> recentTrainers(r, u)));
        // the publisher's members in his groups ("memberGroups" records; a member's GroupID names
        // his group, the default group holds the rest): the groups with their members (Keyword:
        // only members whose nickname or UID holds it), the matching members alone, add/rename,
        // move a member (SourceGroupID: his FocusId, the member's UserID), delete (members go to
        // the default group, which cannot be deleted)
        h.put("share/GetTrainingManageList", r -> h.authed(r, u -> r.data(groupList(u, r.str("Keyword")))));
        h.put("share/GetTrainingManageSearchList", r -> h.authed(r, u -> {
            JsonArray found = new JsonArray();
            for (JsonElement g : groupList(u, r.str("Keyword"))) {
                found.addAll(g.getAsJsonObject().getAsJsonArray("FocusUserList"));
            }
            return r.data(found);
        }));
        h.put("share/FocusUserGroupEdit", r -> h.authed(r, u -> editGroup(r, u)));
        h.put("share/FocusUserGroupUpd", r -> h.authed(r, u -> {
            synchronized (store) {
                JsonObject group = group(u, r.integer("TargetGroupID", 0));
                for (JsonObject m : store.records("members", Handlers.id(u))) {
                    if (Store.str(m, "MemberUserID").equals(r.require("SourceGroupID"))) {
                        m.addProperty("GroupID", Store.str(group, "Id"));
                        return Handlers.envelope(1, "移动成功");
                    }
                }
            }
            throw new ApiError(-1, "成员不存在");
        }));
        h.put("share/FocusUserGroupDel", r -> h.authed(r, u -> {
            synchronized (store) {
                JsonObject group = group(u, r.integer("ID", 0));
                if (group.get("IsDefault").getAsInt() == 1) throw new ApiError(-1, "默认分组不能删除");
                store.records(GROUPS, Handlers.id(u)).remove(group);
            }
            return Handlers.envelope(1, "删除成功");
        }));
        // special-price packages (catalogue "specialPrices"): one by its id, and the tier a package
        // takes the order to from a start tier (numbers such as peak scores: start + Step, at most EndTier)
        h.put("revision/SpecialPriceById", r -> {
            JsonArray list = new JsonArray();
            JsonObject p = specialPrice(r.integer("SpecialPriceId", 0));
            if (p != null) list.add(p);
            return r.data(list);
        });
        h.put("revision/SpecialPriceTargetTier", this::targetTier);
        // the one-yuan order lifts the account by one grade. Grades: the game's tiers and levels in
        // the catalogue's "gameTierList" (what the app's rank popups show), lowest first, named as the
        // popup writes them ("黄金 黄金I" for games 107 and 156, tier and level run together otherwise).
        // SelectType 0: the start grades on offer, every grade but the top one; SelectType 1: the grade
        // one step above Stier (refused when Stier is not a grade of the game or is the top one)
        h.put("revision/OneScoreQueryEndTier", this::oneScoreEndTier);
        // the publish form's check of the order's requirements against the words the platform
        // forbids: 3 with the word as Message when one occurs, 1 when none does
        h.put("share/CheckStr", r -> {
            String text = r.str("Str");
            for (JsonElement w : store.catalogueArray("bannedWords")) {
                if (text.contains(w.getAsString())) {
                    JsonObject a = Handlers.envelope(3, w.getAsString());
                    a.addProperty("Result", "");
                    return a;
                }
            }
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Result", "");
            return a;
        });
        // the bounty tasks on offer for the order's game and level type, priced from its Price (BountyEntity)
        h.put("order/SelectRewardOrderMode", this::bountyModes);
        // the publish form's price offer (MultiPriceEntity): one price, the 优选价 sent, and the hint under it
        h.put("share/SelectOrderPriceContent", this::priceContent);
        // the bounties picked on the form, sent for the order once it is published (addBountyOrder) and again, whole,
        // after an edit (ModifyRewardOrder, the pay password as Value): they become the order's bounties
        h.put("revision/AddRewardBatch", r -> h.authed(r, u -> setRewards(r, u, h.order(r), false)));
        h.put("revision/ModifyRewardBatch", r -> h.authed(r, u -> setRewards(r, u, h.order(r), true)));
        // an order's bounties as BountyDetail2 rows (OrderType, Title, Price, RateNum, IsNeedImg, Value: the custom
        // task's words, Status 1 done): nothing marks a task done here
        h.put("order/RewardDetail", r -> {
            JsonArray rows = new JsonArray();
            JsonObject o = h.order(r);
            synchronized (store) {
                if (o.has(REWARDS)) rows = o.getAsJsonArray(REWARDS).deepCopy();
            }
            return r.data(rows);
        });
    }

    static final String REWARDS = "Rewards";

    /**
     * The publisher's bounties for his published order: List (BountyPostEntity: Title, RateNum, Price, OrderType) and
     * Model, the custom task (mode 14, counted when ticked: its first RewardPrice, its words cusContent). Their sum is
     * the order's RewardMoney (what the details read) and is charged as the price is, as the pay box says (冻结 the
     * price with 赏金订单); a change of it is charged or refunded.
     */
    private JsonElement setRewards(Request r, JsonObject u, JsonObject o, boolean edit) {
        JsonArray rows = new JsonArray();
        int sum = 0;
        try {
            JsonArray list = r.str("List").isEmpty() ? new JsonArray() : com.google.gson.JsonParser.parseString(r.str("List")).getAsJsonArray();
            for (JsonElement e : list) {
                JsonObject b = e.getAsJsonObject();
                rows.add(reward(o, b.get("OrderType").getAsInt(), Store.str(b, "Title"), b.get("Price").getAsInt(),
                        b.has("RateNum") ? b.get("RateNum").getAsInt() : 1, ""));
            }
            JsonObject m = r.str("Model").isEmpty() ? null : com.google.gson.JsonParser.parseString(r.str("Model")).getAsJsonObject();
            if (m != null && m.has("ischeck") && m.get("ischeck").getAsBoolean()) {
                JsonObject row = reward(o, 14, Store.str(m, "Title"), (int) m.getAsJsonArray("RewardOrderModelNumberList").get(0)
                        .getAsJsonObject().get("RewardPrice").getAsDouble(), 1, Store.str(m, "cusContent"));
                row.add("IsNeedImg", m.get("IsNeedImg"));
                rows.add(row);
            }
        } catch (RuntimeException e) {
            throw new ApiError(-1, "赏金格式错误");
        }
        for (JsonElement e : rows) sum += e.getAsJsonObject().get("Price").getAsInt();
        synchronized (store) {
            if (o.get("CreateUserID").getAsInt() != Handlers.id(u)) throw new ApiError(-1, "不是你的订单");
            if (Handlers.status(o) != Handlers.PUBLISHED) throw new ApiError(Handlers.ORDER_CHANGED, "订单状态已改变");
            if (edit && !Handlers.typedPayPassOk(u, store.secret(Handlers.id(u), "PayPass"), r.str("Value"))) {
                throw new ApiError(Handlers.BAD_PAY_PASS, "支付密码不正确");
            }
            int diff = sum - (o.has("RewardMoney") ? o.get("RewardMoney").getAsInt() : 0);
            if (diff != 0 && !store.addBalance(Handlers.id(u), -diff, diff > 0 ? 3 : 6, diff > 0 ? "赏金订单" : "赏金退还", Store.str(o, "SerialNo"))) {
                throw new ApiError(Handlers.NO_BALANCE, "余额不足");
            }
            o.addProperty("RewardMoney", sum);
            o.add(REWARDS, rows);
        }
        return Handlers.envelope(1, edit ? "修改赏金成功" : "添加赏金成功");
    }

    /** one bounty row; IsNeedImg as the catalogue's bountyModes say for the order's game */
    private JsonObject reward(JsonObject o, int type, String title, int price, int sessions, String words) {
        JsonObject row = new JsonObject();
        row.addProperty("OrderType", type);
        row.addProperty("Title", title);
        row.addProperty("Price", price);
        row.addProperty("RateNum", sessions);
        row.addProperty("Status", 0);
        row.addProperty("Value", words);
        row.addProperty("IsNeedImg", 0);
        for (JsonElement e : store.catalogueObject("bountyModes").getAsJsonArray("modes")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("GameID").equals(o.get("GameID")) && m.get("RewardMode").getAsInt() == type) row.add("IsNeedImg", m.get("IsNeedImg"));
        }
        return row;
    }

    /**
     * the catalogue's bountyModes of the sent game (an entry for the sent LevelType in place of its mode's plain one),
     * each session count with its reward: Rate percent of Price per session, in whole yuan (at least 1); the
     * publisher's own task (14) starts at 0, the price he types
     */
    private JsonElement bountyModes(Request r) {
        int game = r.integer("GameID", 0);
        String levelType = r.str("LevelType");
        double price = r.number("Price", 0);
        JsonArray all = store.catalogueObject("bountyModes").getAsJsonArray("modes");
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("GameID").getAsInt() != game) continue;
            if (m.has("LevelType") ? !Store.str(m, "LevelType").equals(levelType) : hasLevelTypeMode(all, m, levelType)) continue;
            int mode = m.get("RewardMode").getAsInt();
            JsonObject row = new JsonObject();
            row.addProperty("ID", list.size() + 1);
            row.addProperty("RewardMode", mode);
            row.addProperty("TaskType", mode);
            row.addProperty("Title", Store.str(m, "Title"));
            row.add("IsNeedImg", m.get("IsNeedImg"));
            JsonArray numbers = new JsonArray();
            JsonArray sessions = m.has("Sessions") ? m.getAsJsonArray("Sessions") : new JsonArray();
            if (mode == 14) sessions.add(1);
            for (JsonElement n : sessions) {
                int count = n.getAsInt();
                double reward = mode == 14 ? 0 : Math.max(1, Math.ceil(price * m.get("Rate").getAsDouble() * count / 100));
                JsonObject number = new JsonObject();
                number.addProperty("SessionNumber", count);
                number.addProperty("SessionPrice", reward / count);
                number.addProperty("RewardPrice", reward);
                number.addProperty("IsStart", 1);
                number.addProperty("Message", "");
                numbers.add(number);
            }
            row.add("RewardOrderModelNumberList", numbers);
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("RewardOrderModelList", list);
        return r.data(result);
    }

    private static boolean hasLevelTypeMode(JsonArray all, JsonObject plain, String levelType) {
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("GameID").equals(plain.get("GameID")) && m.get("RewardMode").equals(plain.get("RewardMode"))
                    && Store.str(m, "LevelType").equals(levelType) && !levelType.isEmpty()) return true;
        }
        return false;
    }

    /**
     * PriceType 1 (one price: the PreferredPrice sent, for TimeLimit hours); its Content is the hint under it, by the
     * form's OrderType (2 陪练 and game 101 name it 建议价, 4 全胜价) and whether OrderPrice is below it; no extra
     * deposit (Result2 0) and no further hint (Message "", which the form shows under the price when set)
     */
    private JsonElement priceContent(Request r) {
        int type = r.integer("OrderType", 1);
        int game = r.integer("GameId", 0);
        int preferred = (int) r.number("PreferredPrice", 0);
        String name = type == 4 ? "全胜价" : type == 2 || game == 101 ? "建议价" : "优选价";
        JsonObject offer = new JsonObject();
        offer.addProperty("PriceType", 1);
        offer.addProperty("GameID", game);
        offer.addProperty("Title", name);
        offer.addProperty("Price", preferred);
        offer.addProperty("TimeLimit", r.integer("TimeLimit", 0));
        offer.addProperty("IsEdit", 1);
        offer.addProperty("Content", r.number("OrderPrice", preferred) < preferred ? "低于" + name + preferred + "元，接单会慢一些"
                : type == 4 ? "接单者达到全胜方可获取全部代练费用" : "按" + name + "发布，在众多订单中脱颖而出");
        JsonArray offers = new JsonArray();
        offers.add(offer);
        JsonObject kind = new JsonObject();
        kind.addProperty("PriceType", 1);
        JsonObject a = Handlers.envelope(1, "");
        a.add("Result", offers);
        a.add("Result1", kind);
        a.addProperty("Result2", 0);
        return a;
    }

    private JsonElement addMembers(Request r, JsonObject u) {
        for (String uid : r.require("MemberUID").split(",")) addMember(Handlers.id(u), uid.trim());
        return r.done(null);
    }

    /** makes the user with this UID one of me's members ("members" records); false when he already is */
    private boolean addMember(int me, String uid) {
        synchronized (store) {
            List<JsonObject> members = store.records("members", me);
            JsonObject member = null;
            for (JsonObject other : store.users.values()) {
                if (uid.equals(Store.str(other, "UID"))) member = other;
            }
            if (member == null) throw new ApiError(-1, "用户不存在: " + uid);
            if (Handlers.id(member) == me) throw new ApiError(-1, "不能指定自己");
            for (JsonObject m : members) {
                if (Store.str(m, "MemberUID").equals(uid)) return false;
            }
            JsonObject m = new JsonObject();
            m.addProperty("MemberUserID", Handlers.id(member));
            m.addProperty("MemberUID", uid);
            m.addProperty("NickName", Store.str(member, "NickName"));
            m.addProperty("IconUrl", Store.str(member, "IconUrl"));
            m.addProperty("GroupID", "0");
            m.addProperty("CreateDate", Store.now());
            members.add(m);
            return true;
        }
    }

    private boolean isMember(int me, int userId) {
        synchronized (store) {
            for (JsonObject m : store.records("members", me)) {
                if (m.get("MemberUserID").getAsInt() == userId) return true;
            }
            return false;
        }
    }

    /**
     * A trainer as the member lists show him (InternalPracticeBean names): orders he took and the
     * share of them that went to arbitration, his 优选价 switch and game from his saved settings
     */
    private JsonObject trainerRow(JsonObject trainer, boolean member, int gameId) {
        int id = Handlers.id(trainer);
        int taken = 0, arbitrated = 0;
        for (JsonObject o : store.orders.values()) {
            if (o.get("AcceptUserID").getAsInt() != id) continue;
            taken++;
            if (o.get("Status").getAsInt() == Handlers.ABNORMAL) arbitrated++;
        }
        JsonObject saved = store.settings.getOrDefault(id, new JsonObject());
        JsonElement rprice = saved.has("IsRecommendedPrice") ? saved.get("IsRecommendedPrice")
                : store.catalogueObject("publicSettingDefaults").get("IsRecommendedPrice");
        boolean on = rprice != null && rprice.isJsonPrimitive()
                && (rprice.getAsJsonPrimitive().isBoolean() ? rprice.getAsBoolean() : "1".equals(rprice.getAsString()));
        JsonObject row = new JsonObject();
        row.addProperty("MemberUserID", String.valueOf(id));
        row.addProperty("UID", Store.str(trainer, "UID"));
        row.addProperty("UserID", id);
        row.addProperty("NickName", Store.str(trainer, "NickName"));
        row.addProperty("IconUrl", Store.str(trainer, "IconUrl"));
        row.addProperty("GradeImageUrl", "");
        row.addProperty("GameID", String.valueOf(gameId > 0 ? gameId : saved.has("GameID") ? saved.get("GameID").getAsInt()
                : trainer.get("GameID").getAsInt()));
        row.addProperty("AcceptCount", taken);
        row.addProperty("AcceptCancelRate", taken == 0 ? "0" : String.valueOf(Math.round(arbitrated * 100.0 / taken)));
        row.addProperty("IsMember", member ? "1" : "0");
        row.addProperty("IsRecommendedPrice", on ? 1 : 0);
        return row;
    }

    private JsonElement memberList(Request r, JsonObject u) {
        String only = r.any("RelaID", "GroupID", "MemberUserID");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject m : store.records("members", Handlers.id(u))) {
                if (!only.isEmpty() && !"0".equals(only) && !only.equals(Store.str(m, "MemberUserID"))) continue;
                JsonObject trainer = store.users.get(m.get("MemberUserID").getAsInt());
                if (trainer != null) rows.add(trainerRow(trainer, true, 0));
            }
        }
        return r.data(Handlers.pageOf(rows, r));
    }

    private static final String GROUPS = "memberGroups";

    /** the user's groups by Sort, the default group ("默认分组", Id 0, made on first use) at first */
    private List<JsonObject> groups(JsonObject u) {
        synchronized (store) {
            List<JsonObject> groups = store.records(GROUPS, Handlers.id(u));
            if (groups.isEmpty()) {
                JsonObject def = new JsonObject();
                def.addProperty("Id", 0);
                def.addProperty("Name", "默认分组");
                def.addProperty("IsDefault", 1);
                def.addProperty("Sort", 0);
                groups.add(def);
            }
            List<JsonObject> sorted = new ArrayList<>(groups);
            sorted.sort((a, b) -> a.get("Sort").getAsInt() - b.get("Sort").getAsInt());
            return sorted;
        }
    }

    private JsonObject group(JsonObject u, int id) {
        for (JsonObject g : groups(u)) {
            if (g.get("Id").getAsInt() == id) return g;
        }
        throw new ApiError(-1, "分组不存在");
    }

    /** AgentData: the groups, each with its members (Id: the group, FocusId/FocusUserID: the member) */
    private JsonArray groupList(JsonObject u, String keyword) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            List<JsonObject> groups = groups(u);
            for (JsonObject g : groups) {
                JsonArray members = new JsonArray();
                for (JsonObject m : store.records("members", Handlers.id(u))) {
                    JsonObject in = null;
                    for (JsonObject other : groups) {
                        if (Store.str(other, "Id").equals(Store.str(m, "GroupID"))) in = other;
                    }
                    if (in == null) in = group(u, 0);
                    JsonObject trainer = store.users.get(m.get("MemberUserID").getAsInt());
                    if (in != g || trainer == null) continue;
                    if (!keyword.isEmpty() && !Store.str(trainer, "NickName").contains(keyword)
                            && !Store.str(trainer, "UID").contains(keyword)) continue;
                    JsonObject t = trainerRow(trainer, true, 0);
                    JsonObject row = new JsonObject();
                    row.add("Id", g.get("Id"));
                    row.addProperty("FocusId", Handlers.id(trainer));
                    row.addProperty("FocusUserID", Handlers.id(trainer));
                    row.add("Uid", t.get("UID"));
                    row.add("Name", g.get("Name"));
                    row.add("Nickname", t.get("NickName"));
                    row.add("IconUrl", t.get("IconUrl"));
                    row.addProperty("Level", Store.str(trainer, "Level"));
                    row.add("AcceptCount", t.get("AcceptCount"));
                    row.add("AcceptCancelRate", t.get("AcceptCancelRate"));
                    row.addProperty("IsEachFocus", 0);
                    members.add(row);
                }
                JsonObject row = g.deepCopy();
                row.add("FocusUserList", members);
                list.add(row);
            }
        }
        return list;
    }

    /**
     * As the group screen sends it: ID 0 adds a group (last); a group's ID (-1 for the default
     * group, whose ID is 0) renames it; its own name with Sort 0 moves it to the top.
     */
    private JsonElement editGroup(Request r, JsonObject u) {
        String name = r.str("Name").trim();
        if (name.isEmpty()) throw new ApiError(-1, "分组名不能为空");
        int id = r.integer("ID", 0);
        synchronized (store) {
            List<JsonObject> groups = groups(u);
            JsonObject g = id == 0 ? null : group(u, id == -1 ? 0 : id);
            for (JsonObject other : groups) {
                if (other != g && Store.str(other, "Name").equals(name)) throw new ApiError(-1, "分组名称已存在");
            }
            if (g == null) {
                g = new JsonObject();
                g.addProperty("Id", store.newMessageId());
                g.addProperty("Name", name);
                g.addProperty("IsDefault", 0);
                g.addProperty("Sort", groups.get(groups.size() - 1).get("Sort").getAsInt() + 1);
                store.records(GROUPS, Handlers.id(u)).add(g);
                return Handlers.envelope(1, "添加成功");
            }
            if (name.equals(Store.str(g, "Name")) && r.integer("Sort", 0) == 0) {
                g.addProperty("Sort", groups.get(0).get("Sort").getAsInt() - 1);
                return Handlers.envelope(1, "置顶成功");
            }
            g.addProperty("Name", name);
        }
        return Handlers.envelope(1, "修改成功");
    }

    private JsonElement recentTrainers(Request r, JsonObject u) {
        int me = Handlers.id(u);
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            List<JsonObject> orders = new ArrayList<>(store.orders.values());
            Set<Integer> seen = new HashSet<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i);
                int taker = o.get("AcceptUserID").getAsInt();
                if (o.get("CreateUserID").getAsInt() != me || taker == 0 || !seen.add(taker)) continue;
                JsonObject trainer = store.users.get(taker);
                if (trainer != null) rows.add(trainerRow(trainer, isMember(me, taker), o.get("GameID").getAsInt()));
            }
        }
        return r.data(Handlers.pageOf(rows, r));
    }

    private JsonObject specialPrice(int id) {
        for (JsonElement e : store.catalogueArray("specialPrices")) {
            if (e.getAsJsonObject().get("Id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonElement targetTier(Request r) {
        JsonObject p = specialPrice(r.integer("SpecialPriceId", 0));
        if (p == null) throw new ApiError(-1, "特价不存在");
        int start, first, last;
        try {
            start = Integer.parseInt(r.require("STier"));
            first = Integer.parseInt(Store.str(p, "StartTier"));
            last = Integer.parseInt(Store.str(p, "EndTier"));
        } catch (NumberFormatException e) {
            throw new ApiError(-1, "该特价不按分数换档");
        }
        if (start < first || start >= last) throw new ApiError(-1, "当前分数不在特价范围内");
        return r.data(new com.google.gson.JsonPrimitive(String.valueOf(Math.min(start + p.get("Step").getAsInt(), last))));
    }

    private JsonElement oneScoreEndTier(Request r) {
        String gameId = r.require("GameID");
        List<JsonObject> grades = new ArrayList<>();
        String gameName = "";
        for (JsonElement e : store.catalogueArray("gameTierList")) {
            JsonObject g = e.getAsJsonObject();
            if (!gameId.equals(Store.str(g, "GameID"))) continue;
            gameName = Store.str(g, "GameName");
            String join = "107".equals(gameId) || "156".equals(gameId) ? " " : "";
            for (JsonElement t : g.getAsJsonArray("TierList")) {
                String tier = Store.str(t.getAsJsonObject(), "TierName");
                for (JsonElement l : t.getAsJsonObject().getAsJsonArray("LevelList")) {
                    JsonObject grade = new JsonObject();
                    grade.addProperty("ID", grades.size() + 1);
                    grade.addProperty("GradeName", tier + join + Store.str(l.getAsJsonObject(), "LevelName"));
                    grade.addProperty("GroupByName", tier);
                    grade.addProperty("Enable", 1);
                    grades.add(grade);
                }
            }
        }
        if (grades.size() < 2) throw new ApiError(-1, "该游戏没有一元段位");
        for (int i = 0; i < grades.size(); i++) {
            JsonObject grade = grades.get(i);
            grade.add("Stier", grade.get("GradeName"));
            grade.addProperty("Etier", i + 1 < grades.size() ? Store.str(grades.get(i + 1), "GradeName") : "");
        }
        JsonArray stars = new JsonArray();
        if ("0".equals(r.str("SelectType"))) {
            for (JsonObject grade : grades.subList(0, grades.size() - 1)) stars.add(grade);
        } else if ("1".equals(r.str("SelectType"))) {
            String stier = r.require("Stier").replace(" ", "");
            int at = -1;
            for (int i = 0; i < grades.size(); i++) {
                if (Store.str(grades.get(i), "GradeName").replace(" ", "").equals(stier)) at = i;
            }
            if (at < 0) throw new ApiError(-1, "当前段位不存在");
            if (at == grades.size() - 1) throw new ApiError(-1, "已是最高段位");
            stars.add(grades.get(at + 1));
        } else {
            throw new ApiError(-1, "SelectType 只能是 0 或 1");
        }
        JsonObject group = new JsonObject();
        group.addProperty("GroupByName", gameName);
        group.add("StarList", stars);
        JsonArray list = new JsonArray();
        list.add(group);
        return r.data(list);
    }

    private JsonElement userGames(Request r) {
        JsonArray list = new JsonArray();
        for (JsonElement g : store.catalogueArray("games")) {
            JsonObject row = new JsonObject();
            row.add("GameID", g.getAsJsonObject().get("GameID"));
            list.add(row);
        }
        return r.data(list);
    }
}
