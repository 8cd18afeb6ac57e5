/*
 * Part of the stand-in for the platform's API server (see ApiServer): publish-by-link
 * (levelOrderUrl/...). A user keeps order drafts as links; whoever opens a link fills in the game
 * account and publishes it as an ordinary order (paid from their balance, through LevelOrderAdd),
 * after which the link points at that order. The link order's deposits are frozen on its creator's
 * balance while it stands (Store.freeze).
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

class LinkOrderActions {

    private static final String KIND = "orderLinks";
    /** a link order's deposits in the frozen-money list (Store.freeze) */
    private static final int DEPOSIT_KIND = 11;
    private static final String DEPOSIT_NAME = "链接订单保证金";

    private final Handlers h;
    private final Store store;

    LinkOrderActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        // the pay box of GenerateOrderEditActivity sends the pay password (adding and modifying): a wrong one is refused
        h.put("levelOrderUrl/LevelOrderUrlAdd", r -> h.authed(r, u -> {
            h.checkPayPass(u, r);
            JsonObject link = new JsonObject();
            synchronized (store) {
                String sn = store.newSerialNo();
                link.addProperty("SerialNo", sn);
                link.add("UserID", u.get("UserID"));
                link.add("UID", u.get("UID"));
                link.add("NickName", u.get("NickName"));
                link.add("Mobile", u.get("BindMobile"));
                link.add("qq", u.get("QQ"));
                link.addProperty("Status", 0);
                link.addProperty("IsPub", 1);
                link.add("RelaSerialNo", com.google.gson.JsonNull.INSTANCE);
                // the code is the last path segment (GenerateOrderActivity shares what follows the last "/")
                link.addProperty("Url", System.getProperty(ApiServer.PROPERTY, "") + "h5/orderlink/" + SocialActions.encode(sn));
                fill(link, r);
                freeze(u, link);
                store.records(KIND, 0).add(link);
            }
            return r.data(link.get("SerialNo"));
        }));
        h.put("levelOrderUrl/LevelOrderUrlModify", r -> h.authed(r, u -> {
            h.checkPayPass(u, r);
            synchronized (store) {
                JsonObject link = own(u, r.require("SerialNo"));
                if (link.get("Status").getAsInt() != 0) throw new ApiError(Handlers.ORDER_CHANGED, "该链接订单已发布");
                JsonObject edited = link.deepCopy();
                fill(edited, r);
                freeze(u, edited);
                for (Map.Entry<String, JsonElement> e : edited.entrySet()) link.add(e.getKey(), e.getValue());
            }
            return r.done(null);
        }));
        h.put("levelOrderUrl/LevelOrderUrlDel", r -> h.authed(r, u -> {
            synchronized (store) {
                JsonObject link = own(u, r.require("SerialNo"));
                store.records(KIND, 0).remove(link);
                store.freeze(Handlers.id(u), Store.str(link, "SerialNo"), 0, DEPOSIT_KIND, DEPOSIT_NAME);
            }
            return r.done(null);
        }));
        h.put("levelOrderUrl/LevelOrderUrlList", r -> h.authed(r, u -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject l : store.records(KIND, 0)) if (l.get("UserID").getAsInt() == Handlers.id(u)) rows.add(0, l);
            }
            for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("px", i + 1);
            JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
            a.add("Result", Handlers.pageOf(rows, r));
            return a;
        }));
        h.put("levelOrderUrl/LevelOrderUrlDetail", r -> {
            JsonArray list = new JsonArray();
            list.add(link(r.require("SerialNo")).deepCopy());
            return r.data(list);
        });
        h.put("levelOrderUrl/LevelOrderAdd", this::publishFromLink);
        h.put("activity/VFactionInstructions", this::openCode);
    }

    /**
     * a share code pasted from the clipboard (a link's last segment "...?code=X" or the code alone):
     * a link order's code answers the link's page (the app reads its number from it), a published
     * order's code answers the order; a code this server never issued answers an empty order
     */
    private JsonElement openCode(Request r) {
        String code = r.str("Instructions");
        int at = code.lastIndexOf("code=");
        String text = store.codeText(at < 0 ? code : code.substring(at + 5));
        if (text != null) {
            synchronized (store) {
                for (JsonObject l : store.records(KIND, 0)) {
                    if (text.equals(Store.str(l, "SerialNo"))) {
                        return new com.google.gson.JsonPrimitive(System.getProperty(ApiServer.PROPERTY, "") + "h5/orderlink.html?SerialNo=" + text);
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        boolean order;
        synchronized (store) {
            order = text != null && store.orders.containsKey(text);
        }
        o.addProperty("orderno", order ? text : "");
        o.addProperty("iswx", "0");
        o.addProperty("extendiserid", "");
        o.addProperty("ispublish", "0");
        return o;
    }

    /**
     * freezes the link order's deposits (Ensure1 + Ensure2), as GenerateOrderEditActivity's pay box
     * announces; modified, the difference
     */
    private void freeze(JsonObject u, JsonObject link) {
        double deposits = link.get("Ensure1").getAsDouble() + link.get("Ensure2").getAsDouble();
        if (!store.freeze(Handlers.id(u), Store.str(link, "SerialNo"), deposits, DEPOSIT_KIND, DEPOSIT_NAME)) {
            throw new ApiError(Handlers.NO_BALANCE, "余额不足");
        }
    }

    private void fill(JsonObject link, Request r) {
        String zs = r.require("ZoneServerID");
        double price = r.number("Price", 0);
        if (price <= 0) throw new ApiError(-1, "缺少参数: Price");
        link.addProperty("ZoneServerID", zs);
        link.addProperty("Title", r.require("Title"));
        link.addProperty("Price", price);
        link.addProperty("TimeLimit", r.integer("TimeLimit", 0));
        link.addProperty("Ensure1", r.number("Ensure1", 0));
        link.addProperty("Ensure2", r.number("Ensure2", 0));
        link.addProperty("Stamp", System.currentTimeMillis() / 1000);
        String[] p = zs.split("-");
        String[] names = p.length == 3
                ? store.zoneServerNames(Handlers.parseInt(p[0]), Handlers.parseInt(p[1]), Handlers.parseInt(p[2]))
                : new String[]{"", "", ""};
        link.addProperty("Game", names[0]);
        link.addProperty("Zone", names[1]);
        link.addProperty("Server", names[2]);
    }

    private JsonObject link(String sn) {
        synchronized (store) {
            for (JsonObject l : store.records(KIND, 0)) if (sn.equals(Store.str(l, "SerialNo"))) return l;
        }
        throw new ApiError(Handlers.ORDER_MISSING, "链接订单不存在");
    }

    private JsonObject own(JsonObject u, String sn) {
        JsonObject l = link(sn);
        if (l.get("UserID").getAsInt() != Handlers.id(u)) throw new ApiError(-1, "不是你的链接订单");
        return l;
    }

    /** the opener publishes the linked draft with their game account; Result is the new order's number */
    private JsonElement publishFromLink(Request r) {
        JsonObject l = link(r.require("SerialNo"));
        if (l.get("Status").getAsInt() != 0) throw new ApiError(Handlers.ORDER_CHANGED, "该链接订单已发布");
        Map<String, String> p = new LinkedHashMap<>();
        for (String key : new String[]{"UserID", "Token"}) p.put(key, r.str(key));
        p.put("Title", Store.str(l, "Title"));
        p.put("ZoneServerID", Store.str(l, "ZoneServerID"));
        p.put("Price", Store.str(l, "Price"));
        p.put("Ensure1", Store.str(l, "Ensure1"));
        p.put("Ensure2", Store.str(l, "Ensure2"));
        p.put("TimeLimit", Store.str(l, "TimeLimit"));
        p.put("Mobile", r.str("Mobile"));
        p.put("GameMobile", r.str("Mobile"));
        p.put("Actors", r.str("GameRole"));
        p.put("PayPass", r.str("PayPass"));
        JsonElement answer = h.handle(new Request("/levelOrderUrl/LevelOrderAdd", "LevelOrderAdd", "LevelOrderAdd", false, p));
        String sn = answer.getAsJsonObject().getAsJsonObject("Result").get("SerialNo").getAsString();
        synchronized (store) {
            JsonObject o = store.orders.get(sn);
            o.addProperty("GameAcc", r.str("GameAccount"));
            o.addProperty("GamePass", r.str("GamePass"));
            l.addProperty("Status", 1);
            l.addProperty("RelaSerialNo", sn);
            // published: the link order ends and its creator's deposits are released
            store.freeze(l.get("UserID").getAsInt(), Store.str(l, "SerialNo"), 0, DEPOSIT_KIND, DEPOSIT_NAME);
        }
        return r.data(new com.google.gson.JsonPrimitive(sn));
    }
}
