/*
 * Part of the stand-in for the platform's API server (see ApiServer): automatic order grabbing
 * templates (revision/...AutomaticAccept...). Templates are kept per user and switched on and off;
 * switching on needs the pay password. The server here does not itself take orders for a switched-on
 * template (no background matching runs).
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
    }

    private static Object value(String v) {
        return v.matches("-?\\d{1,9}") ? (Object) Integer.parseInt(v) : v;
    }

    /** IsAddEdit 1 with AutomaticID changes that template; otherwise a new one is added */
    private JsonElement save(Request r) {
        return h.authed(r, u -> {
            int game = Handlers.parseInt(r.require("GameID"));
            JsonObject t = null;
            synchronized (store) {
                List<JsonObject> all = store.records(KIND, Handlers.id(u));
                int id = r.integer("AutomaticID", 0);
                if ("1".equals(r.str("IsAddEdit"))) {
                    for (JsonObject x : all) if (x.get("id").getAsInt() == id) t = x;
                    if (t == null) throw new ApiError(-1, "模板不存在");
                } else {
                    t = new JsonObject();
                    t.addProperty("id", store.newMessageId());
                    t.addProperty("UserId", Handlers.id(u));
                    t.addProperty("Enable", 1);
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
                t.addProperty("LevelTypeName", "");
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
            if (all || wanted.contains(Store.str(t, "id"))) out.add(t);
        }
        return out;
    }

    /**
     * Status 1 switches the chosen templates on (IsIgnore 2 only checks and changes nothing; the
     * pay password must match); Status 0 (or the QZTime form) switches them off.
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
                for (JsonObject t : templates) t.addProperty("IsAccept", on ? 1 : 0);
            }
            return r.done(null);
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

    /** how many orders in the hall the template would take now: same game (and zone/server when set), price at least MinPrice */
    /**
     * Open orders for the chosen templates (Ids; empty or -1/0: all): ScreenType 1 those that meet a
     * template's game, zone/server and lowest price; 2 the others of the templates' games (shown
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
                        int zone = t.has("ZoneID") ? t.get("ZoneID").getAsInt() : 0;
                        int server = t.has("ServerID") ? t.get("ServerID").getAsInt() : 0;
                        double min = t.has("MinPrice") ? t.get("MinPrice").getAsDouble() : 0;
                        if ((zone <= 0 || o.get("ZoneID").getAsInt() == zone) && (server <= 0 || o.get("ServerID").getAsInt() == server)
                                && o.get("Price").getAsDouble() >= min) {
                            meets = true;
                        }
                    }
                    if (sameGame && meets == meeting) rows.add(0, Handlers.row(o));
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("RecordCount", rows.size());
            result.add("LevelOrderList", Handlers.pageOf(rows, r));
            return r.data(result);
        });
    }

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
                if (o.get("Price").getAsDouble() < min) continue;
                n++;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("RowNumber", n);
        JsonArray list = new JsonArray();
        list.add(row);
        return r.data(list);
    }
}
