/*
 * Part of the stand-in for the platform's API server (see ApiServer): the merchant centre
 * (vendorBill/...) — opening a merchant account, the quick-release game entries, take-order rules
 * (who may take a merchant's orders), revenue figures computed from the orders kept, and the
 * read-only tool lists from catalogue.json.
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

class MerchantActions {

    private static final String RULES = "receivOrderSets";

    private final Handlers h;
    private final Store store;

    MerchantActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        h.put("vendorBill/MerchantUserAdd", r -> h.authed(r, u -> {
            u.addProperty("IsMerchant", 1);
            return r.done(null);
        }));
        // the merchant page's mode: 0 release only (not a merchant), 2 the opened merchant page
        h.put("vendorBill/GetVendorBillBtn1", r -> h.authed(r, u -> {
            JsonObject row = new JsonObject();
            row.addProperty("Result", u.has("IsMerchant") ? 2 : 0);
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        }));
        h.put("vendorBill/UserGameEnterSet", this::saveGameEntries);
        h.put("vendorBill/GetUserGameEnterSetList", this::gameEntries);
        h.put("vendorBill/GetMerchantOrderGameTypeList", r -> r.data(store.catalogueArray("merchantGameTypes")));
        h.put("vendorBill/GetOrderIssuingToolList", r -> r.data(store.catalogueArray("merchantTools")));
        h.put("vendorBill/GetCustomerAcquisitionTipsList", r -> r.data(store.catalogueArray("merchantAcquisitionTips")));
        // what an acquisition tool (id) offers: the private-domain texts to copy, the moments posts to share
        h.put("vendorBill/GetOrderIssuingToolDetailsList", r -> {
            String tool = r.require("id");
            JsonArray list = new JsonArray();
            for (JsonElement e : store.catalogueArray("merchantToolDetails")) {
                if (Store.str(e.getAsJsonObject(), "ToolId").equals(tool)) list.add(e);
            }
            return r.data(list);
        });
        h.put("vendorBill/GettbOrderIssuingToolSetList", r -> r.data(store.catalogueArray("merchantToolSettings")));
        h.put("vendorBill/GetReceivOrderGameList", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.catalogueArray("games")) {
                JsonObject row = new JsonObject();
                row.add("Id", e.getAsJsonObject().get("GameID"));
                row.add("Game", e.getAsJsonObject().get("GameName"));
                list.add(row);
            }
            return r.data(list);
        });
        h.put("vendorBill/GetInterventionRateList", r -> r.data(store.catalogueArray("interventionRates")));
        h.put("vendorBill/GetReceivOrderSetList", this::rules);
        h.put("vendorBill/UpdUserReceivOrderSet", this::saveRule);
        h.put("vendorBill/UserReceivOrderSetDel", this::deleteRule);
        h.put("vendorBill/GetRevenueData", this::revenue);
        // click and channel statistics the app sends and never reads back
        for (String log : new String[]{"vendorBill/VendorBillChannelStatisticsSave", "vendorBill/SaveCustomerAcquisitionTipsStatist"}) {
            h.put(log, r -> r.done(null));
        }
    }

    /** Str: entries "gameid,flag,gametypeId,IsTrusteeship,TrainingType" joined by "|" */
    private JsonElement saveGameEntries(Request r) {
        return h.authed(r, u -> {
            List<JsonObject> entries = new ArrayList<>();
            for (String part : r.require("Str").split("\\|")) {
                String[] f = part.split(",");
                if (f.length < 3) throw new ApiError(-1, "参数格式错误: Str");
                JsonObject e = new JsonObject();
                e.addProperty("gameid", Handlers.parseInt(f[0]));
                e.addProperty("gametypeId", Handlers.parseInt(f[2]));
                e.addProperty("IsTrusteeship", f.length > 3 ? Handlers.parseInt(f[3]) : 0);
                e.addProperty("TrainingType", f.length > 4 ? Handlers.parseInt(f[4]) : 0);
                entries.add(e);
            }
            synchronized (store) {
                List<JsonObject> kept = store.records("gameEntries", Handlers.id(u));
                kept.clear();
                kept.addAll(entries);
            }
            return r.done(null);
        });
    }

    private JsonElement gameEntries(Request r) {
        return h.authed(r, u -> {
            JsonArray list = new JsonArray();
            int n = 1;
            synchronized (store) {
                for (JsonObject e : store.records("gameEntries", Handlers.id(u))) {
                    JsonObject row = e.deepCopy();
                    row.addProperty("id", n++);
                    row.addProperty("gamename", store.zoneServerNames(e.get("gameid").getAsInt(), 0, 0)[0]);
                    row.addProperty("gametype", "");
                    for (JsonElement t : store.catalogueArray("merchantGameTypes")) {
                        JsonObject type = t.getAsJsonObject();
                        if (type.get("gametypeId").getAsInt() == e.get("gametypeId").getAsInt()) row.add("gametype", type.get("gametype"));
                    }
                    row.addProperty("icon", "");
                    list.add(row);
                }
            }
            return r.data(list);
        });
    }

    private JsonElement rules(Request r) {
        return h.authed(r, u -> {
            int game = r.integer("GameID", 0);
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject rule : store.records(RULES, Handlers.id(u))) {
                    if (game == 0 || rule.get("GameId").getAsInt() == game) list.add(rule.deepCopy());
                }
            }
            return r.data(list);
        });
    }

    /** Id 0 adds a rule, otherwise changes the user's rule with that id */
    private JsonElement saveRule(Request r) {
        return h.authed(r, u -> {
            int game = Handlers.parseInt(r.require("GameID"));
            int id = r.integer("Id", 0);
            synchronized (store) {
                List<JsonObject> rules = store.records(RULES, Handlers.id(u));
                JsonObject rule = null;
                for (JsonObject x : rules) if (x.get("Id").getAsInt() == id) rule = x;
                if (rule == null) {
                    if (id != 0) throw new ApiError(-1, "规则不存在");
                    rule = new JsonObject();
                    rule.addProperty("Id", store.newMessageId());
                    rule.addProperty("IsDefault", rules.isEmpty() ? 1 : 0);
                    rule.addProperty("UserId", Handlers.id(u));
                    rule.addProperty("Sort", rules.size() + 1);
                    rule.addProperty("CreateID", Handlers.id(u));
                    rule.addProperty("CreateDate", Store.now());
                    rules.add(rule);
                }
                rule.addProperty("GameId", game);
                rule.addProperty("Game", store.zoneServerNames(game, 0, 0)[0]);
                rule.addProperty("Score", r.number("Score", 0));
                rule.addProperty("InterventionRate", r.number("InterventionRate", 0));
                rule.addProperty("OrderNum", r.integer("OrderNum", 0));
            }
            return r.done(null);
        });
    }

    private JsonElement deleteRule(Request r) {
        return h.authed(r, u -> {
            int id = Handlers.parseInt(r.require("Id"));
            synchronized (store) {
                if (!store.records(RULES, Handlers.id(u)).removeIf(x -> x.get("Id").getAsInt() == id)) throw new ApiError(-1, "规则不存在");
            }
            return r.done(null);
        });
    }

    private static long time(String date) {
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.ROOT).parse(date).getTime();
            } catch (ParseException e) {
                // next
            }
        }
        return -1;
    }

    /** the publisher's orders created between StartDate and EndDate (inclusive days) */
    private JsonElement revenue(Request r) {
        return h.authed(r, u -> {
            long from = r.str("StartDate").isEmpty() ? 0 : time(r.str("StartDate"));
            long to = r.str("EndDate").isEmpty() ? Long.MAX_VALUE : time(r.str("EndDate")) + 24L * 3600 * 1000 - 1;
            int total = 0, cancelled = 0, settled = 0, arbitrated = 0;
            double issued = 0, cancelPay = 0, settledAmount = 0, arbitratePay = 0, settleHours = 0, takeHours = 0;
            int taken = 0;
            synchronized (store) {
                for (JsonObject o : store.orders.values()) {
                    if (o.get("CreateUserID").getAsInt() != Handlers.id(u)) continue;
                    long created = time(Store.str(o, "CreateDate"));
                    if (created < from || created > to) continue;
                    int s = o.get("Status").getAsInt();
                    if (s == Handlers.UNPAID) continue;
                    double price = o.get("Price").getAsDouble();
                    total++;
                    issued += price;
                    if (!Store.str(o, "StartDate").isEmpty()) {
                        taken++;
                        takeHours += (time(Store.str(o, "StartDate")) - created) / 3600000.0;
                    }
                    if (Handlers.revoked(o)) {
                        cancelled++;
                        cancelPay += price;
                    } else if (s == Handlers.COMPLETED) {
                        settled++;
                        settledAmount += price;
                        settleHours += (time(Store.str(o, "EndDate")) - created) / 3600000.0;
                    } else if (s == Handlers.ABNORMAL) {
                        arbitrated++;
                        arbitratePay += price;
                    }
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("TotalOrderCount", total);
            row.addProperty("CancelOrderCount", cancelled);
            row.addProperty("SettlementOrderCount", settled);
            row.addProperty("ArbitrateOrderCount", arbitrated);
            row.addProperty("TotalIssuanceAmount", (int) Math.round(issued));
            row.addProperty("CancelPayAmount", cancelPay);
            row.addProperty("SettlementAmount", settledAmount);
            row.addProperty("ArbitratePayAmount", arbitratePay);
            row.addProperty("AvgSettlementTime", settled == 0 ? 0 : Math.round(settleHours / settled * 100) / 100.0);
            row.addProperty("AvgReceiveTime", taken == 0 ? 0 : Math.round(takeHours / taken * 100) / 100.0);
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        });
    }
}
