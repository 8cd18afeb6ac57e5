/*
 * Part of the stand-in for the platform's API server (see ApiServer): actions of the publishing
 * screens (designated trainers, the check of an order's requirements) and of the zero-cost order
 * list, around the order flows in Handlers.
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

import java.util.List;

class ReleaseActions {

    private final Store store;

    ReleaseActions(Handlers h, Store store) {
        this.store = store;
        // the games a user may pick on the zero-cost order list: every game the platform serves
        h.put("share/GetGameListByUserID", this::userGames);
        // the publisher names trainers (comma-joined UIDs) who may take the orders he publishes;
        // kept as his members ("members" records)
        h.put("AddMemberBatch", r -> h.authed(r, u -> addMembers(r, u)));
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
        int me = u.get("UserID").getAsInt();
        String uids = r.require("MemberUID");
        synchronized (store) {
            List<JsonObject> members = store.records("members", me);
            for (String uid : uids.split(",")) {
                JsonObject member = null;
                for (JsonObject other : store.users.values()) {
                    if (uid.trim().equals(Store.str(other, "UID"))) member = other;
                }
                if (member == null) throw new ApiError(-1, "用户不存在: " + uid);
                if (member.get("UserID").getAsInt() == me) throw new ApiError(-1, "不能指定自己");
                boolean known = false;
                for (JsonObject m : members) {
                    if (Store.str(m, "MemberUID").equals(uid.trim())) known = true;
                }
                if (known) continue;
                JsonObject m = new JsonObject();
                m.addProperty("MemberUserID", member.get("UserID").getAsInt());
                m.addProperty("MemberUID", uid.trim());
                m.addProperty("NickName", Store.str(member, "NickName"));
                m.addProperty("IconUrl", Store.str(member, "IconUrl"));
                m.addProperty("CreateDate", Store.now());
                members.add(m);
            }
        }
        return r.done(null);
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
