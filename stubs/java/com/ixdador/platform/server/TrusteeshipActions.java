/*
 * Part of the stand-in for the platform's API server (see ApiServer): trusteeship ("托管") orders
 * handed to a levelling shop (escrowBilling/...). Orders are kept as "tgOrders" records of their
 * publisher; shops, price rules and the service-fee rate come from catalogue.json. No shop works
 * here, so an order stays with the shop (托管审核中) until its publisher asks for after-sales.
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

class TrusteeshipActions {

    // states (index + 10 into the app's truseeshipa_state)
    static final int WITH_SHOP = 10;
    static final int IN_SERVICE = 11;
    static final int LEVELLING = 12;
    static final int AFTER_SALE = 13;
    static final int FINISHED = 14;

    private static final String KIND = "tgOrders";

    private final Handlers h;
    private final Store store;

    TrusteeshipActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        h.put("escrowBilling/GetShopInfo", this::shopInfo);
        h.put("escrowBilling/GetTGRecommendPrice", this::recommendPrice);
        h.put("escrowBilling/TGCalFee", this::fee);
        h.put("escrowBilling/TGOrderAddByAppVer", this::publish);
        h.put("escrowBilling/GetTGOrderListNew", this::list);
        h.put("escrowBilling/GetTGOrderInfoNew", this::detail);
        h.put("escrowBilling/TgMailList", this::stateLog);
        h.put("escrowBilling/OrderOperating", this::operate);
        h.put("escrowBilling/TGOrderCancel", this::cancel);
        h.put("escrowBilling/GetReleaseOrder", this::recentTitles);
        h.put("escrowBilling/GetBillingUser", this::publisherCount);
        h.put("share/GetCoinList", this::tokenOrders);
    }

    /** {ReturnCode:1, Result:[{result, msg, err}]}: the inner result the trusteeship screens read */
    private static JsonObject inner(int result, String msg, String err) {
        JsonObject row = new JsonObject();
        row.addProperty("result", result);
        row.addProperty("msg", msg);
        row.addProperty("err", err);
        JsonArray list = new JsonArray();
        list.add(row);
        JsonObject a = Handlers.envelope(1, result == 1 ? msg : err);
        a.add("Result", list);
        return a;
    }

    private JsonElement shopInfo(Request r) {
        String shopId = r.require("ShopID");
        JsonObject shop = null;
        for (JsonElement e : store.catalogueArray("tgShops")) {
            JsonObject s = e.getAsJsonObject();
            if (shopId.equals(Store.str(s, "ShopID")) || (shop == null && "0".equals(Store.str(s, "ShopID")))) shop = s;
        }
        if (shop == null) throw new ApiError(-1, "店铺不存在");
        JsonObject row = new JsonObject();
        row.add("Status", shop.get("Status"));
        row.add("Msg", shop.get("Msg"));
        row.add("Qq", shop.get("Qq"));
        JsonArray list = new JsonArray();
        list.add(row);
        return r.data(list);
    }

    /** the catalogue's rule whose game matches and whose task tiers the title names */
    private JsonObject priceRule(String zoneServerId, String title) {
        String game = zoneServerId.length() >= 3 ? zoneServerId.substring(0, 3) : zoneServerId;
        JsonObject chosen = null;
        for (JsonElement e : store.catalogueArray("tgPriceRules")) {
            JsonObject rule = e.getAsJsonObject();
            if (!game.equals(Store.str(rule, "GameID"))) continue;
            if (chosen == null) chosen = rule;
            String[] tiers = Store.str(rule, "Task").split("-");
            if (tiers.length == 2 && title.contains(tiers[0]) && title.contains(tiers[1])) return rule;
        }
        return chosen;
    }

    private JsonElement recommendPrice(Request r) {
        JsonObject rule = priceRule(r.str("ZoneServerID"), r.str("Title"));
        if (rule == null) throw new ApiError(-1, "该游戏暂不支持托管");
        JsonObject row = rule.deepCopy();
        row.remove("GameID");
        row.remove("Task");
        JsonArray list = new JsonArray();
        list.add(row);
        return r.data(list);
    }

    private int feeOf(double price) {
        double rate = store.catalogue.has("tgFeeRate") ? store.catalogue.get("tgFeeRate").getAsDouble() : 0;
        return price <= 0 ? 0 : (int) Math.max(1, Math.ceil(price * rate));
    }

    private JsonElement fee(Request r) {
        double price = r.number("Price", 0) + r.number("OverPriceSpecial", 0);
        JsonObject row = new JsonObject();
        row.addProperty("Tgfee", feeOf(price));
        JsonArray list = new JsonArray();
        list.add(row);
        return r.data(list);
    }

    /** publish: the price, fee, surcharge and insurance come off the balance; pay password checked */
    private JsonElement publish(Request r) {
        return h.authed(r, u -> {
            String title = r.require("Title");
            String zoneServerId = r.require("ZoneServerID");
            int price = (int) Math.round(r.number("Price", 0));
            if (price <= 0) throw new ApiError(-1, "缺少参数: Price");
            String stored = store.secret(Handlers.id(u), "PayPass");
            if (!Handlers.typedPayPassOk(u, stored, r.str("PayPass"))) return inner(-11, "", "支付密码不正确");
            int over = (int) Math.round(r.number("OverPriceSpecial", 0));
            // the token form (ZeroPublishAc) sends OrderType 3 / 4: such an order is paid in tokens
            // (IntegralNumber), SysParam 1140 of them a yuan, instead of from the balance, and
            // carries no service fee (the form shows none)
            int orderType = r.integer("OrderType", 1);
            boolean inTokens = orderType == 3 || orderType == 4;
            // Price is the sum the pay box froze: the order amount with its surcharge (OverPriceSpecial)
            // and the service fee (TGFee, from TGCalFee) already in it; only the insurance comes on top
            int fee = inTokens ? 0 : (int) Math.round(r.number("TGFee", 0));
            int insurance = (int) Math.round(InsuranceActions.premium(store, r.number("Insurance", 0)));
            // a coupon chosen on the form (TicketID) comes off the charge, as the pay box froze it
            JsonObject ticket;
            try {
                ticket = store.publishCoupon(Handlers.id(u), r.str("TicketID"), price);
            } catch (ApiError e) {
                return inner(-1, "", e.getMessage());
            }
            int off = ticket == null ? 0 : (int) Math.min(Math.round(ticket.get("Amount").getAsDouble()), price);
            int total = price - off + insurance;
            synchronized (store) {
                String sn = "TG" + store.newSerialNo();
                if (inTokens) {
                    int rate = Handlers.parseInt(Store.str(store.catalogueObject("sysParams"), "1140"));
                    if (rate <= 0) return inner(-1, "", "代币发单暂未开放");
                    int have = u.get("IntegralNumber").getAsInt();
                    if (have < total * rate) return inner(-2, "", "代币不足");
                    u.addProperty("IntegralNumber", have - total * rate);
                } else if (!store.addBalance(Handlers.id(u), -total, 8, "托管订单", sn)) return inner(-2, "", "余额不足，请先充值");
                String[] place = placeNames(zoneServerId);
                JsonObject o = new JsonObject();
                o.addProperty("id", store.newMessageId());
                o.addProperty("serialno", sn);
                o.addProperty("userid", Handlers.id(u));
                o.addProperty("shopid", Handlers.parseLong(r.str("ShopID")));
                o.addProperty("title", title);
                o.addProperty("price", price);
                o.addProperty("createdate", Store.now());
                o.addProperty("timelimit", r.integer("TimeLimit", 0));
                o.addProperty("zoneserverid", zoneServerId);
                o.addProperty("gameacc", r.str("GameAcc"));
                o.addProperty("gamepass", r.str("GamePass"));
                o.addProperty("actor", r.str("Actor"));
                o.addProperty("currinfo", r.str("CurrInfo"));
                o.addProperty("require", r.str("Require"));
                o.addProperty("gamemobile", r.str("GameMobile"));
                o.addProperty("contactname", r.str("ContactName"));
                o.addProperty("mobile", r.str("Mobile"));
                o.addProperty("qq", r.str("QQ"));
                o.addProperty("status", WITH_SHOP);
                o.addProperty("tgfee", fee);
                o.addProperty("overpricespecial", over);
                o.addProperty("pressordernumber", 0);
                o.addProperty("updatedate", Store.now());
                o.addProperty("game", place[0]);
                o.addProperty("zone", place[1]);
                o.addProperty("server", place[2]);
                o.addProperty("changepasscount", 0);
                o.addProperty("enddate", "");
                o.addProperty("changepowerlevelingcount", 0);
                o.addProperty("ticketamount", off);
                if (ticket != null) store.useCoupon(ticket, sn, off);
                o.addProperty("leavetime", r.str("TimeLimit") + "小时");
                o.addProperty("cancelcmt", "");
                o.addProperty("insurance", insurance);
                o.addProperty("maxclaimamount", r.integer("MaxClaimAmount", 0));
                o.addProperty("policyserialno", "");
                o.addProperty("policystatus", 0);
                o.addProperty("leavepolicy", "");
                o.addProperty("policystamp", 0);
                o.addProperty("claimstate", "0");
                o.addProperty("claimamount", 0);
                o.addProperty("IsOvertime", 0);
                o.addProperty("claimcomment", "");
                o.addProperty("policycompany", "");
                o.addProperty("policyexchargeno", "");
                o.addProperty("AddPriceLimit", 0);
                o.addProperty("claimisread", 1);
                o.addProperty("claimdate", "");
                o.addProperty("OrderType", r.integer("OrderType", 1));
                o.addProperty("IsPub", r.integer("IsPub", 1));
                o.add("log", new JsonArray());
                if (insurance > 0) {
                    // the premium is in the total paid above; the policy is the publisher's, as with a levelling order
                    JsonObject p = InsuranceActions.issue(store, sn, u, insurance, 1);
                    o.addProperty("maxclaimamount", p.get("MaxClaimAmount").getAsInt());
                    o.add("policyserialno", p.get("PolicySerialNo"));
                    o.addProperty("policycompany", Store.str(p, "PolicyCompany"));
                }
                log(o, "订单已托管给店铺，等待店铺处理");
                store.records(KIND, Handlers.id(u)).add(o);
            }
            return inner(1, "托管成功", "");
        });
    }

    private String[] placeNames(String zoneServerId) {
        String[] parts = zoneServerId.split("-");
        if (parts.length == 3) {
            return store.zoneServerNames(Handlers.parseInt(parts[0]), Handlers.parseInt(parts[1]), Handlers.parseInt(parts[2]));
        }
        return new String[]{"", "", ""};
    }

    private static void log(JsonObject o, String text) {
        JsonObject entry = new JsonObject();
        entry.addProperty("Body", text);
        entry.addProperty("SendDate", Store.now());
        o.getAsJsonArray("log").add(entry);
    }

    private JsonObject order(Request r, JsonObject u) {
        String sn = r.require("SerialNo");
        synchronized (store) {
            for (JsonObject o : store.records(KIND, Handlers.id(u))) {
                if (sn.equals(Store.str(o, "serialno"))) return o;
            }
        }
        throw new ApiError(Handlers.ORDER_MISSING, "订单不存在");
    }

    private static boolean statusMatches(String wanted, int status) {
        if (wanted.isEmpty() || wanted.equals("0") || wanted.equals("101")) return true;
        if (wanted.equals("10")) return status == WITH_SHOP || status == IN_SERVICE;
        return wanted.equals(String.valueOf(status));
    }

    private JsonElement list(Request r) {
        return h.authed(r, u -> {
            String game = r.any("GameId", "GameID");
            String title = r.str("Title");
            String status = r.str("Status");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject o : store.records(KIND, Handlers.id(u))) {
                    if (!game.isEmpty() && !game.equals("0") && !Store.str(o, "zoneserverid").startsWith(game)) continue;
                    if (!title.isEmpty() && !Store.str(o, "title").contains(title) && !Store.str(o, "serialno").equals(title)) continue;
                    if (!statusMatches(status, o.get("status").getAsInt())) continue;
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"id", "serialno", "title", "price", "status", "game", "zone", "server",
                            "zoneserverid", "actor", "policyserialno", "policystatus"}) {
                        row.add(key, o.get(key));
                    }
                    rows.add(0, row);
                }
            }
            JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
            a.add("Result", Handlers.pageOf(rows, r));
            return a;
        });
    }

    private JsonElement detail(Request r) {
        return h.authed(r, u -> {
            JsonObject d;
            synchronized (store) {
                d = order(r, u).deepCopy();
            }
            d.remove("log");
            showPolicy(d, Handlers.id(u));
            JsonArray list = new JsonArray();
            list.add(d);
            return r.data(list);
        });
    }

    /** the viewer's policy on the order (InsuranceActions.POLICIES) into its details, in their lowercase names */
    private void showPolicy(JsonObject d, int viewer) {
        JsonObject p = null;
        synchronized (store) {
            for (JsonObject q : store.records(InsuranceActions.POLICIES, viewer)) {
                if (Store.str(q, "SerialNo").equals(Store.str(d, "serialno"))) p = q;
            }
        }
        if (p == null) return;
        for (String key : new String[]{"PolicySerialNo", "PolicyStatus", "PolicyStamp", "PolicyCompany", "PolicyExChargeNo",
                "ClaimState", "ClaimIsRead"}) {
            d.add(key.toLowerCase(java.util.Locale.ROOT), p.get(key));
        }
        d.addProperty("maxclaimamount", p.get("MaxClaimAmount").getAsInt());
        JsonObject c = p.has("Claim") ? p.getAsJsonObject("Claim") : new JsonObject();
        d.addProperty("claimcomment", Store.str(c, "Comment"));
        d.addProperty("claimdate", Store.str(c, "CreateDate"));
    }

    /** a trusteeship order by its serial number, whoever published it, or null; the caller holds the lock */
    static JsonObject find(Store store, String serialNo) {
        for (JsonObject o : store.allRecords(KIND)) {
            if (serialNo.equals(Store.str(o, "serialno"))) return o;
        }
        return null;
    }

    private JsonElement stateLog(Request r) {
        return h.authed(r, u -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonElement e : order(r, u).getAsJsonArray("log")) rows.add(0, e.getAsJsonObject());
            }
            return r.data(Handlers.pageOf(rows, r));
        });
    }

    /** Kind 0: add money (Val yuan, pay password); 2: new game password (Val); 3: urge; 4: ask for another trainer */
    private JsonElement operate(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject o = order(r, u);
                int status = o.get("status").getAsInt();
                if (status == FINISHED) throw new ApiError(Handlers.ORDER_CHANGED, "订单已完成");
                int kind = r.integer("Kind", -1);
                switch (kind) {
                    case 0: {
                        int val = Handlers.parseInt(r.require("Val"));
                        if (val <= 0) throw new ApiError(-1, "缺少参数: Val");
                        String stored = store.secret(Handlers.id(u), "PayPass");
                        if (!Handlers.typedPayPassOk(u, stored, r.str("PayPass"))) throw new ApiError(-3, "支付密码不正确");
                        if (!store.addBalance(Handlers.id(u), -val, 7, "托管补款", Store.str(o, "serialno"))) {
                            throw new ApiError(Handlers.NO_BALANCE, "余额不足");
                        }
                        o.addProperty("price", o.get("price").getAsInt() + val);
                        log(o, "补款" + val + "元");
                        break;
                    }
                    case 2:
                        o.addProperty("gamepass", r.require("Val"));
                        o.addProperty("changepasscount", o.get("changepasscount").getAsInt() + 1);
                        log(o, "游戏密码已修改");
                        break;
                    case 3:
                        o.addProperty("pressordernumber", o.get("pressordernumber").getAsInt() + 1);
                        log(o, "已催单");
                        break;
                    case 4:
                        o.addProperty("changepowerlevelingcount", o.get("changepowerlevelingcount").getAsInt() + 1);
                        log(o, "申请更换代练");
                        break;
                    default:
                        throw new ApiError(-1, "缺少参数: Kind");
                }
                o.addProperty("updatedate", Store.now());
            }
            return inner(1, "操作成功", "");
        });
    }

    /** Flag 0: ask for after-sales (pay password; state -> 13); Flag 1: withdraw the request (back to the state before) */
    private JsonElement cancel(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject o = order(r, u);
                int status = o.get("status").getAsInt();
                if ("1".equals(r.str("Flag"))) {
                    if (status != AFTER_SALE) return inner(0, "", "订单不在售后中");
                    o.addProperty("status", o.has("before") ? o.get("before").getAsInt() : WITH_SHOP);
                    log(o, "已取消售后申请");
                } else {
                    if (status != WITH_SHOP && status != IN_SERVICE && status != LEVELLING) return inner(0, "", "订单状态已改变");
                    String stored = store.secret(Handlers.id(u), "PayPass");
                    if (!Handlers.typedPayPassOk(u, stored, r.str("PayPass"))) return inner(-2, "", "支付密码不正确");
                    o.addProperty("before", status);
                    o.addProperty("status", AFTER_SALE);
                    o.addProperty("cancelcmt", r.str("Comment"));
                    o.addProperty("refundapply", r.number("PayLevelBal", 0));
                    o.addProperty("cancelimgs", r.str("ImgUrl"));
                    log(o, "已申请售后：" + r.str("Comment"));
                }
                o.addProperty("updatedate", Store.now());
            }
            return inner(1, "提交成功", "");
        });
    }

    /** the titles of the latest trusteeship orders, for the notice marquee */
    private JsonElement recentTitles(Request r) {
        List<JsonObject> all = store.allRecords(KIND);
        all.sort((a, b) -> Store.str(b, "createdate").compareTo(Store.str(a, "createdate")));
        JsonArray list = new JsonArray();
        for (int i = 0; i < all.size() && i < 20; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("Title", Store.str(all.get(i), "game") + " " + Store.str(all.get(i), "title"));
            list.add(row);
        }
        return r.data(list);
    }

    /** the latest orders paid in tokens (OrderType 3 / 4), for the token page's marquee (ZeroReleaseGameActivity) */
    private JsonElement tokenOrders(Request r) {
        List<JsonObject> all = store.allRecords(KIND);
        all.sort((a, b) -> Store.str(b, "createdate").compareTo(Store.str(a, "createdate")));
        JsonArray list = new JsonArray();
        for (JsonObject o : all) {
            int type = o.get("OrderType").getAsInt();
            if ((type != 3 && type != 4) || list.size() >= 20) continue;
            JsonObject u = store.users.get(o.get("userid").getAsInt());
            JsonObject row = new JsonObject();
            row.addProperty("Comment", (u == null ? "" : Store.str(u, "NickName")) + " 用代币发布了 "
                    + Store.str(o, "game") + " " + Store.str(o, "title"));
            list.add(row);
        }
        return r.data(list);
    }

    /**
     * The user's trusteeship orders as rows of the levelling list (LevelOrderMyList with WithTG=1, IsTG 1):
     * unfinished ones (OverDays -99) or settled ones (99); a Status filter other than 0 keeps that state only.
     */
    static List<JsonObject> myListRows(Store store, int userId, String overDays, String status) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.records(KIND, userId)) {
                int s = o.get("status").getAsInt();
                if (overDays.equals("-99") && s == FINISHED || overDays.equals("99") && s != FINISHED) continue;
                if (!status.isEmpty() && !status.equals("0") && !status.equals(String.valueOf(s))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("IsTG", 1);
                row.addProperty("SerialNo", Store.str(o, "serialno"));
                row.addProperty("Title", Store.str(o, "title"));
                row.addProperty("Price", o.get("price").getAsInt());
                row.addProperty("Status", s);
                row.addProperty("Game", Store.str(o, "game"));
                row.addProperty("Zone", Store.str(o, "zone"));
                row.addProperty("Server", Store.str(o, "server"));
                row.addProperty("ZoneServerID", Store.str(o, "zoneserverid"));
                row.addProperty("Actor", Store.str(o, "actor"));
                row.addProperty("PolicySerialNo", Store.str(o, "policyserialno"));
                row.addProperty("PolicyStatus", Store.str(o, "policystatus"));
                row.addProperty("CreateDate", Store.str(o, "createdate"));
                rows.add(0, row);
            }
        }
        return rows;
    }

    private JsonElement publisherCount(Request r) {
        Set<Integer> users = new LinkedHashSet<>();
        for (JsonObject o : store.allRecords(KIND)) users.add(o.get("userid").getAsInt());
        return r.data(new com.google.gson.JsonPrimitive(String.valueOf(users.size())));
    }
}
