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
        // special-price packages (catalogue "specialPrices"): one by its id, and the tier a package
        // takes the order to from a start tier (numbers such as peak scores: start + Step, at most EndTier)
        h.put("revision/SpecialPriceById", r -> {
            JsonArray list = new JsonArray();
            JsonObject p = specialPrice(r.integer("SpecialPriceId", 0));
            if (p != null) list.add(p);
            return r.data(list);
        });
        h.put("revision/SpecialPriceTargetTier", this::targetTier);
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
