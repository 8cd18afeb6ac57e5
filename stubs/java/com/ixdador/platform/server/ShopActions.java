/*
 * Part of the stand-in for the platform's API server (see ApiServer): the shop (mallTwo/...). Goods
 * (with their spec sheets), banners, brands, spec filters and the address picker's regions come from
 * catalogue.json; collections, the orders bought and their delivery addresses are kept in the Store.
 * Checkout pays from the balance (pay password checked, stock and balance must suffice); no outside
 * payment is made. Goods bought through a user's acceptance code (CollectUserID) earn that user the
 * catalogue's shopRebateRate of the price, listed as rebates and summed as reward amounts.
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

/**
 * Registers each shop action with the Handlers table in the constructor, so each handler is a
 * lambda or method reference working over the shared Store, and every loop over the Store's record
 * lists runs inside a synchronized (store) block. Checkout writes an order under the buyer's id.
 * Order detail, services and deletion find it again by order code through order(), which passes
 * over orders marked Deleted. Stock and rebates instead scan the orders of every user. Goods rows
 * and detail strip the serving, specs and specValues arrays from a copy of the catalogue entry and
 * add the asking user's collection mark, while separate actions serve those arrays. The rename
 * allowance combines the catalogue's freeRenames with renameCard goods bought less the cards
 * recorded as used, and both setProfile and SpecialMallUse consult that count.
 */
class ShopActions {

    private static final String ORDERS = "shopOrders";
    private static final String COLLECTED = "shopCollections";

    /** shop order states, as MyShopDeatilsActivity reads them */
    static final int PAID = 10;

    private final Handlers h;
    private final Store store;

    ShopActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        h.put("mallTwo/GetHomeManagement", r -> r.data(store.catalogueArray("shopBanners")));
        h.put("GetHomeProductRecommendation", r -> r.data(goodsRows(r, null)));
        h.put("GetSearchProductPageList", this::search);
        h.put("mallTwo/GetRecommendProduct", r -> r.data(goodsRows(r, g -> Store.str(g, "categoryid").equals(r.str("CategoryID")))));
        h.put("mallTwo/GetProductSkuInfo", this::detail);
        h.put("mallTwo/GetOrderCodeProductSkuInfo", this::detail);
        // sharing goods: a share code standing for "categoryid&id", read back by mall/ParsingPwd
        h.put("mallTwo/GenerateProductShareUrl", this::shareGoods);
        h.put("mall/ParsingPwd", r -> r.data(new JsonPrimitive(SocialActions.decode(r.require("SignKey")))));
        h.put("mallTwo/GetProductSkuServing", r -> {
            JsonObject g = goods(Handlers.parseInt(r.require("ProductSkuID")));
            return r.data(g.has("serving") ? g.getAsJsonArray("serving") : new JsonArray());
        });
        // the goods' spec sheet: one row per spec value, and the priced combinations (specvalueid: value ids)
        h.put("mallTwo/GetProductSkuSpec", r -> r.data(part(goods(Handlers.parseInt(r.require("ProductSkuID"))), "specs")));
        h.put("mallTwo/GetProductSkuSpecValue", r -> r.data(part(goods(Handlers.parseInt(r.require("ProductSkuID"))), "specValues")));
        h.put("mallTwo/GetMallSearchInfo", r -> r.data(store.catalogueArray("shopSpecs")));
        h.put("mallTwo/GetSearchMallBrand", r -> r.data(store.catalogueArray("shopBrands")));
        h.put("mallTwo/UptCollection", this::collect);
        // the delivery address of an order bought (SubShopOrderAC sends it with the order code OrderPay gave)
        h.put("mallTwo/AddMallOrderAddress", this::addOrderAddress);
        h.put("mallTwo/GetMallAddress", this::orderAddress);
        // the address picker's regions, level by level (iLevel 1 = provinces under parentID 1)
        h.put("GetRegion", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.catalogueArray("regions")) {
                JsonObject g = e.getAsJsonObject();
                if (Store.str(g, "Level").equals(r.str("iLevel")) && Store.str(g, "ParentID").equals(r.str("parentID"))) {
                    JsonObject row = new JsonObject();
                    row.add("ID", g.get("ID"));
                    row.add("Name", g.get("Name"));
                    list.add(row);
                }
            }
            return r.data(list);
        });
        h.put("mallTwo/OrderPay1", this::checkout);
        h.put("mallTwo/OrderPay", this::checkout);
        h.put("mallTwo/GetOrderPageList", this::orderList);
        h.put("mallTwo/GetOrderInfo", this::orderInfo);
        h.put("mallTwo/GetOrderProductSkuServing", r -> h.authed(r, u -> {
            JsonObject o = order(u, r.require("OrderCode"));
            return r.data(o.has("servings") ? o.getAsJsonArray("servings") : new JsonArray());
        }));
        h.put("mallTwo/GetUserPurchases", r -> h.authed(r, u -> {
            JsonObject row = new JsonObject();
            int bought = 0;
            String last = "";
            synchronized (store) {
                for (JsonObject o : store.records(ORDERS, Handlers.id(u))) {
                    bought++;
                    last = Store.str(o, "ordercode");
                }
            }
            row.addProperty("userid", Handlers.id(u));
            row.addProperty("buy", bought);
            row.addProperty("refund", 0);
            row.addProperty("ordercode", last);
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        }));
        // rename cards: goods marked renameCard, bought and not yet used
        h.put("share/GetRenameNum", this::renameCards);
        h.put("share/SpecialMallUse", this::useRenameCard);
        h.put("User/SetUserInfoRZ", this::setProfile);
        h.put("mallTwo/DelOrderByOrderCode", r -> h.authed(r, u -> {
            order(u, r.require("OrderCode")).addProperty("Deleted", true);
            return r.done(null);
        }));
        // rebates: goods bought through a user's acceptance code (CollectUserID) earn that user the catalogue's share
        h.put("mallTwo/GetOrderRebatePageList", this::rebates);
        h.put("mallTwo/GetRewardAmount", this::rewardAmount);
        // the app reports its channel and version (SerialNo: the order viewed, if any); kept, Result "1" once kept
        h.put("SetChannelVersion", r -> {
            JsonObject report = new JsonObject();
            for (String key : new String[]{"SerialNo", "Channel", "Version"}) report.addProperty(key, r.str(key));
            report.addProperty("CreateDate", Store.now());
            synchronized (store) {
                store.records("channelReports", r.userId()).add(report);
            }
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Result", "1");
            return a;
        });
    }

    /** orders bought by anyone through this user's acceptance code, newest first */
    private List<JsonObject> rebateOrders(int userId) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.allRecords(ORDERS)) {
                if (Store.str(o, "collectuserid").equals(String.valueOf(userId))) rows.add(o);
            }
        }
        rows.sort((a, b) -> Store.str(b, "paydate").compareTo(Store.str(a, "paydate")));
        return rows;
    }

    private double rebateOf(JsonObject o) {
        return Double.parseDouble(Store.str(o, "actualprice")) * store.catalogue.get("shopRebateRate").getAsDouble();
    }

    /** Message: the count of all rebate rows (the screen pages by it); Result: the page */
    private JsonElement rebates(Request r) {
        return h.authed(r, u -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : rebateOrders(Handlers.id(u))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"ordercode", "title", "img", "orderprice", "actualprice", "paydate", "status"}) {
                    row.add(key, o.get(key));
                }
                row.addProperty("rewardamount", String.format(Locale.ROOT, "%.2f", rebateOf(o)));
                rows.add(row);
            }
            JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
            a.add("Result", Handlers.pageOf(rows, r));
            return a;
        });
    }

    /** the rebates of orders paid this month, last month, and all of them (what may be withdrawn) */
    private JsonElement rewardAmount(Request r) {
        return h.authed(r, u -> {
            java.time.YearMonth month = java.time.YearMonth.now();
            double current = 0, last = 0, all = 0;
            for (JsonObject o : rebateOrders(Handlers.id(u))) {
                String paid = Store.str(o, "paydate");
                double rebate = rebateOf(o);
                if (paid.startsWith(month.toString())) current += rebate;
                if (paid.startsWith(month.minusMonths(1).toString())) last += rebate;
                all += rebate;
            }
            JsonObject row = new JsonObject();
            row.addProperty("currentmonthrewardamount", String.format(Locale.ROOT, "%.2f", current));
            row.addProperty("lastmonthrewardamount", String.format(Locale.ROOT, "%.2f", last));
            row.addProperty("withdrawalrewardamount", String.format(Locale.ROOT, "%.2f", all));
            JsonArray list = new JsonArray();
            list.add(row);
            return r.data(list);
        });
    }

    private JsonObject goods(int skuId) {
        for (JsonElement e : store.catalogueArray("shopGoods")) {
            if (e.getAsJsonObject().get("id").getAsInt() == skuId) return e.getAsJsonObject();
        }
        throw new ApiError(-1, "商品不存在");
    }

    private static JsonArray part(JsonObject goods, String name) {
        return goods.has(name) ? goods.getAsJsonArray(name).deepCopy() : new JsonArray();
    }

    /** the goods' spec value ids */
    private static List<String> specIds(JsonObject goods) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : part(goods, "specs")) ids.add(Store.str(e.getAsJsonObject(), "id"));
        return ids;
    }

    private boolean collected(int userId, int skuId) {
        if (userId == 0) return false;
        synchronized (store) {
            for (JsonObject c : store.records(COLLECTED, userId)) if (c.get("id").getAsInt() == skuId) return true;
        }
        return false;
    }

    interface GoodsFilter {
        boolean keep(JsonObject goods);
    }

    /** goods as list rows (ShopBean names), with the asking user's collection mark */
    private JsonArray goodsRows(Request r, GoodsFilter filter) {
        int me = r.userId();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.catalogueArray("shopGoods")) {
            JsonObject g = e.getAsJsonObject();
            if (filter != null && !filter.keep(g)) continue;
            JsonObject row = g.deepCopy();
            row.remove("serving");
            row.remove("specs");
            row.remove("specValues");
            row.addProperty("isusercollection", collected(me, g.get("id").getAsInt()) ? 1 : 0);
            rows.add(row);
        }
        return Handlers.pageOf(rows, r);
    }

    private JsonElement search(Request r) {
        String category = r.str("CategoryID");
        String brand = r.str("BrandID");
        String key = r.any("SearchKey", "Title");
        boolean onlyCollected = "1".equals(r.str("IsCollection"));
        // spec values picked in the filter drawer: the goods must offer each of them
        List<String> specs = r.str("SearchInfo").isEmpty() ? new ArrayList<>() : Arrays.asList(r.str("SearchInfo").split(","));
        int me = r.userId();
        GoodsFilter filter = g -> (category.isEmpty() || category.equals(Store.str(g, "categoryid")))
                && (brand.isEmpty() || brand.equals(Store.str(g, "brandid")))
                && (key.isEmpty() || Store.str(g, "title").contains(key) || Store.str(g, "introduction").contains(key))
                && specIds(g).containsAll(specs)
                && (!onlyCollected || collected(me, g.get("id").getAsInt()));
        int total = 0;
        for (JsonElement e : store.catalogueArray("shopGoods")) if (filter.keep(e.getAsJsonObject())) total++;
        // the search screens read the number of goods found from Message (the page is in Result)
        JsonObject a = Handlers.envelope(1, String.valueOf(total));
        a.add("Result", goodsRows(r, filter));
        return a;
    }

    private JsonElement detail(Request r) {
        JsonObject g = goods(Handlers.parseInt(r.require("ProductSkuID"))).deepCopy();
        g.remove("serving");
        g.remove("specs");
        g.remove("specValues");
        g.addProperty("isusercollection", collected(r.userId(), g.get("id").getAsInt()) ? 1 : 0);
        JsonArray list = new JsonArray();
        list.add(g);
        return r.data(list);
    }

    /** Message the goods' share link, Result the text to paste: its code behind "^*^" between "¥" */
    private JsonElement shareGoods(Request r) {
        JsonObject g = goods(Handlers.parseInt(r.require("ProductID")));
        String code = SocialActions.encode(Store.str(g, "categoryid") + "&" + g.get("id").getAsInt());
        String link = SocialActions.shareLink(code);
        JsonObject answer = Handlers.envelope(1, link);
        answer.addProperty("Result", "【爬坑】" + r.any("Title", "Content") + "\n" + link + "\n" + SocialActions.pasteText("^*^", code));
        return answer;
    }

    /** Type 1 collects, otherwise uncollects */
    private JsonElement collect(Request r) {
        return h.authed(r, u -> {
            int sku = Handlers.parseInt(r.require("ProductSkuID"));
            goods(sku);
            synchronized (store) {
                List<JsonObject> list = store.records(COLLECTED, Handlers.id(u));
                list.removeIf(c -> c.get("id").getAsInt() == sku);
                if (!"0".equals(r.str("Type"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", sku);
                    list.add(c);
                }
            }
            return r.done(null);
        });
    }

    private static JsonObject inner(int result, String err) {
        JsonObject row = new JsonObject();
        row.addProperty("result", result);
        row.addProperty("err", err);
        JsonArray list = new JsonArray();
        list.add(row);
        JsonObject a = Handlers.envelope(1, result == 1 ? "购买成功" : err);
        a.add("Result", list);
        return a;
    }

    /** the goods' price x quantity plus the chosen services comes off the balance */
    private JsonElement checkout(Request r) {
        return h.authed(r, u -> {
            int sku = Handlers.parseInt(r.any("ProductSkuID", "ProductID"));
            if (sku == 0) throw new ApiError(-1, "缺少参数: ProductSkuID");
            JsonObject g = goods(sku);
            String stored = store.secret(Handlers.id(u), "PayPass");
            if (stored.isEmpty()) return inner(-1, "请先设置支付密码");
            if (!stored.equals(r.str("PayPass"))) return inner(-11, "支付密码不正确");
            int quantity = Math.max(1, Handlers.parseInt(r.str("Quantity")));
            // goods with a spec sheet are bought in one priced combination (SpecValueName: its specvalueid)
            String specName = r.any("ProductSkuSpec", "SpecValueName", "Roles");
            JsonObject combination = null;
            for (JsonElement e : part(g, "specValues")) {
                if (Store.str(e.getAsJsonObject(), "specvalueid").equals(specName)) combination = e.getAsJsonObject();
            }
            if (g.has("specValues") && combination == null) return inner(-1, "请选择商品规格");
            if (combination != null) {
                List<String> names = new ArrayList<>();
                for (JsonElement e : part(g, "specs")) {
                    if (Arrays.asList(specName.split(",")).contains(Store.str(e.getAsJsonObject(), "id"))) {
                        names.add(Store.str(e.getAsJsonObject(), "specvalue"));
                    }
                }
                specName = String.join(";", names);
            }
            String price = combination != null ? Store.str(combination, "specvalueprice") : Store.str(g, "price");
            double total = Double.parseDouble(price) * quantity;
            JsonArray servings = new JsonArray();
            List<String> chosen = Arrays.asList(r.str("Serving").split(","));
            if (g.has("serving")) {
                for (JsonElement e : g.getAsJsonArray("serving")) {
                    if (!chosen.contains(Store.str(e.getAsJsonObject(), "id"))) continue;
                    servings.add(e);
                    total += e.getAsJsonObject().get("price").getAsDouble();
                }
            }
            synchronized (store) {
                int sold = 0;
                for (JsonObject o : store.allRecords(ORDERS)) {
                    if (o.get("productskuid").getAsInt() == sku && (combination == null || specName.equals(Store.str(o, "specvaluename")))) {
                        sold += o.get("count").getAsInt();
                    }
                }
                int stock = (combination != null ? combination : g).get("stockquantity").getAsInt();
                if (sold + quantity > stock) return inner(-1, "库存不足");
                String code = "S" + store.newSerialNo();
                if (!store.addBalance(Handlers.id(u), -total, 10, "商城购物", code)) return inner(-2, "余额不足，请先充值");
                JsonObject o = new JsonObject();
                o.addProperty("ordercode", code);
                o.add("productid", g.get("productid"));
                o.addProperty("productskuid", sku);
                o.add("categoryid", g.get("categoryid"));
                o.addProperty("gameid", g.has("gameid") ? g.get("gameid").getAsInt() : 0);
                o.add("type", g.get("type"));
                o.add("title", g.get("title"));
                o.add("img", g.get("img"));
                o.addProperty("specvaluename", specName);
                String money = String.format(Locale.ROOT, "%.2f", total);
                o.addProperty("orderprice", money);
                o.addProperty("actualprice", money);
                o.addProperty("productPrice", price);
                o.addProperty("quantity", String.valueOf(quantity));
                o.addProperty("count", quantity);
                o.addProperty("paydate", Store.now());
                o.addProperty("refunddate", "");
                o.addProperty("sendinfo", "");
                o.addProperty("usedescription", Store.str(g, "usedescription"));
                o.add("qq", g.get("QQ"));
                o.addProperty("status", PAID);
                o.addProperty("collectuserid", r.str("CollectUserID"));
                o.add("servings", servings);
                o.addProperty("Deleted", false);
                store.records(ORDERS, Handlers.id(u)).add(o);
                // on success "err" carries the order code (SubShopOrderAC sends the address for it)
                return inner(1, code);
            }
        });
    }

    /** rename cards bought (quantity of renameCard goods) less those used */
    private int renameCardsLeft(JsonObject u) {
        int bought = 0;
        synchronized (store) {
            for (JsonObject o : store.records(ORDERS, Handlers.id(u))) {
                JsonObject g = goods(o.get("productskuid").getAsInt());
                if (g.has("renameCard") && g.get("renameCard").getAsBoolean()) bought += o.get("count").getAsInt();
            }
            return bought - store.records("renameCardsUsed", Handlers.id(u)).size();
        }
    }

    private int renameCardGoods() {
        for (JsonElement e : store.catalogueArray("shopGoods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.has("renameCard") && g.get("renameCard").getAsBoolean()) return g.get("id").getAsInt();
        }
        return 0;
    }

    private JsonElement renameCards(Request r) {
        return h.authed(r, u -> {
            JsonObject row = new JsonObject();
            row.addProperty("MallId", renameCardGoods());
            row.addProperty("UserId", Handlers.id(u));
            // renames the user may still make: the catalogue's free ones left plus unused cards
            int free = store.catalogue.has("freeRenames") ? store.catalogue.get("freeRenames").getAsInt() : 0;
            int renamed = u.has("Renamed") ? u.get("Renamed").getAsInt() : 0;
            row.addProperty("RenameNumber", Math.max(0, free - renamed) + Math.max(0, renameCardsLeft(u)));
            JsonArray list = new JsonArray();
            list.add(row);
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", list);
            JsonArray used = new JsonArray();
            synchronized (store) {
                for (JsonObject x : store.records("renameCardsUsed", Handlers.id(u))) used.add(x.deepCopy());
            }
            a.add("Result1", used);
            return a;
        });
    }

    private JsonElement useRenameCard(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                if (renameCardsLeft(u) <= 0) throw new ApiError(-1, "没有可用的改名卡");
                JsonObject x = new JsonObject();
                x.addProperty("Number", -1);
                x.addProperty("CreateDate", Store.now());
                x.addProperty("Memo", "使用改名卡");
                store.records("renameCardsUsed", Handlers.id(u)).add(x);
            }
            return r.done(null);
        });
    }

    /**
     * Profile change ({Tag, Message}): a new nickname needs a rename card after the catalogue's
     * free renames are spent (the app then reports the card used through SpecialMallUse).
     */
    private JsonElement setProfile(Request r) {
        return h.authed(r, u -> {
            JsonObject a = new JsonObject();
            String nick = r.str("NickName");
            synchronized (store) {
                if (!nick.isEmpty() && !nick.equals(Store.str(u, "NickName"))) {
                    int free = store.catalogue.has("freeRenames") ? store.catalogue.get("freeRenames").getAsInt() : 0;
                    int renamed = u.has("Renamed") ? u.get("Renamed").getAsInt() : 0;
                    if (renamed >= free && renameCardsLeft(u) <= 0) {
                        a.addProperty("Tag", 0);
                        a.addProperty("Message", "改名卡不足，请先购买改名卡");
                        return a;
                    }
                    u.addProperty("NickName", nick);
                    u.addProperty("Renamed", renamed + 1);
                }
                if (!r.str("IconUrl").isEmpty()) u.addProperty("IconUrl", r.str("IconUrl"));
                if (!r.str("uSign").isEmpty()) u.addProperty("MySign", r.str("uSign"));
                if (!r.str("Sex").isEmpty()) u.addProperty("Sex", r.str("Sex"));
            }
            a.addProperty("Tag", 1);
            a.addProperty("Message", "设置成功");
            a.addProperty("Total", 0);
            a.add("Data", com.google.gson.JsonNull.INSTANCE);
            return a;
        });
    }

    private JsonObject order(JsonObject u, String code) {
        synchronized (store) {
            for (JsonObject o : store.records(ORDERS, Handlers.id(u))) {
                if (code.equals(Store.str(o, "ordercode")) && !o.get("Deleted").getAsBoolean()) return o;
            }
        }
        throw new ApiError(-1, "订单不存在");
    }

    /** the address sent for an order bought: kept on the order and among the user's addresses */
    private JsonElement addOrderAddress(Request r) {
        return h.authed(r, u -> {
            JsonObject o = order(u, r.require("OrderCode"));
            JsonObject a = new JsonObject();
            a.addProperty("id", store.newMessageId());
            a.addProperty("Name", r.str("Name"));
            a.addProperty("Phone", r.any("Mobile", "Phone"));
            a.addProperty("ProvinceValue", r.str("Province"));
            a.addProperty("CityValue", r.str("City"));
            a.addProperty("AreaValue", r.str("Region"));
            a.addProperty("StreetValue", r.str("Street"));
            a.addProperty("Address", r.str("Address"));
            a.addProperty("IsDefault", 0);
            synchronized (store) {
                o.add("address", a);
                if (!r.str("Address").isEmpty()) store.listOf(store.addresses, Handlers.id(u)).add(a.deepCopy());
            }
            return r.done(a);
        });
    }

    /** with an order code, that order's address; otherwise (or when it has none) the user's saved addresses */
    private JsonElement orderAddress(Request r) {
        return h.authed(r, u -> {
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject o : store.records(ORDERS, Handlers.id(u))) {
                    if (o.has("address") && Store.str(o, "ordercode").equals(r.str("OrderCode"))) list.add(o.get("address").deepCopy());
                }
                if (list.size() == 0) {
                    for (JsonObject a : store.listOf(store.addresses, Handlers.id(u))) list.add(a.deepCopy());
                }
            }
            return r.data(list);
        });
    }

    private JsonElement orderList(Request r) {
        return h.authed(r, u -> {
            String title = r.str("Title");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject o : store.records(ORDERS, Handlers.id(u))) {
                    if (o.get("Deleted").getAsBoolean()) continue;
                    if (!title.isEmpty() && !Store.str(o, "title").contains(title)) continue;
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"ordercode", "productid", "productskuid", "categoryid", "title", "img",
                            "orderprice", "actualprice", "paydate", "status", "qq"}) {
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

    private JsonElement orderInfo(Request r) {
        return h.authed(r, u -> {
            JsonObject o = order(u, r.require("OrderCode")).deepCopy();
            o.remove("servings");
            o.remove("address");
            o.remove("Deleted");
            o.remove("count");
            return r.data(o);
        });
    }
}
