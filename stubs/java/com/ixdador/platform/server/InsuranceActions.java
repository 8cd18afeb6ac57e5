/*
 * Part of the stand-in for the platform's API server (see ApiServer): order insurance, which the
 * platform sells with an order and whose claims it takes in. A taker (LevelOrderAccept) or a
 * publisher (LevelOrderAdd / LevelOrderAddConfirm, LifeInsuranceAdd afterwards) buys it at one of the
 * catalogue's prices ("orderInsurance"), paid from the balance with the order; the order's details
 * then carry the viewer's policy. A claim on a finished order names a catalogue claim type, proof
 * images uploaded to the object store, the payout bank account and the verified real name; it stays
 * under review (nobody reviews here) and the claim details read it back.
 *
 * Also the standalone game-account insurance product (catalogue "productInsurance"): an account of an
 * order I published and that is done can be insured, within the catalogue's insurableHours of its
 * completion, for 7, 15 or 30 days at the catalogue's price, with three screenshots uploaded to the
 * object store, paid from the balance. Within the hesitation hours it may be refunded (the
 * application waits for review, and can be withdrawn); after them a claim can be made (waits for
 * review too).
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

import java.util.ArrayList;
import java.util.List;

class InsuranceActions {

    /** policies kept per owner */
    static final String POLICIES = "policies";
    /** fund-detail change type of a premium (catalogue moneyChangeTypes) */
    static final int PREMIUM = 14;
    // policy states (as the order details name them)
    static final String INSURED = "10";
    static final String CLAIMING = "11";
    /** standalone product policies kept per owner */
    static final String PRODUCT_POLICIES = "productPolicies";
    // product policy states (status_insurace_arr): before it takes effect (refundable), insured,
    // claim under review, insurance over, refund under review
    static final int PENDING = 10;
    static final int ACTIVE = 11;
    static final int CLAIM_REVIEW = 12;
    static final int ENDED = 15;
    static final int REFUND_REVIEW = 18;

    private final Handlers h;
    private final Store store;

    InsuranceActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        for (String price : new String[]{"revision/LifeInsurancePriceNew", "revision/LifeInsurancePriceNew2",
                "revision/LifeInsurancePricePub"}) {
            h.put(price, this::prices);
        }
        h.put("revision/LifeInsuranceAdd", this::addToOrder);
        h.put("revision/LifeInsuranceClaimType", r -> {
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", store.catalogueObject("orderInsurance").getAsJsonArray("claimTypes"));
            return a;
        });
        // the claim form fills in the name and ID number of the user's real-name record
        h.put("revision/LifeInsuranceIDCard", r -> h.authed(r, u -> {
            if (!"1".equals(Store.str(u, "HaveRealName"))) throw new ApiError(-1, "请先完成实名认证");
            JsonObject card = new JsonObject();
            card.addProperty("RealName", Store.str(u, "RealName"));
            card.addProperty("IDCard", Store.str(u, "IDCard"));
            JsonArray list = new JsonArray();
            list.add(card);
            return r.data(list);
        }));
        h.put("revision/InsuranceOrderList", this::insurableOrders);
        h.put("revision/InsuranceAdd", this::buyProduct);
        h.put("revision/InsuranceList", this::productPolicies);
        h.put("revision/InsuranceDetail", r -> h.authed(r, u -> {
            synchronized (store) {
                JsonArray list = new JsonArray();
                list.add(view(productPolicy(u, r.require("SerialNo"))));
                return r.data(list);
            }
        }));
        h.put("revision/InsuranceCancelApply", r -> changeProduct(r, PENDING, REFUND_REVIEW));
        h.put("revision/InsuranceCancelRecovery", r -> changeProduct(r, REFUND_REVIEW, PENDING));
        h.put("revision/InsurancePayApply", r -> changeProduct(r, ACTIVE, CLAIM_REVIEW));
        h.put("revision/LifeInsuranceClaim", this::claim);
        h.put("revision/LifeInsuranceClaimDetail", this::claimDetail);
        h.put("revision/LifeInsuranceTuoGuanClaimDetail", this::claimDetail);
        h.put("revision/LifeInsuranceClaimReadModify", r -> {
            synchronized (store) {
                JsonObject p = policy(r.require("SerialNo"));
                if (p != null) p.addProperty("ClaimIsRead", "1");
            }
            return r.done(null);
        });
    }

    /** the catalogue's premiums ({Price, Default}); Result1 1 when the insurer is PICC */
    private JsonElement prices(Request r) {
        JsonObject cat = store.catalogueObject("orderInsurance");
        JsonObject a = Handlers.envelope(1, "成功");
        a.add("Result", cat.getAsJsonArray("prices"));
        a.addProperty("Result1", "1".equals(Store.str(cat, "company")) ? 1 : 0);
        return a;
    }

    /**
     * The premium a request asks for (parameter Insurance, or Price for LifeInsuranceAdd): 0 for
     * none; a sum the catalogue doesn't sell is refused.
     */
    static double premium(Store store, double asked) {
        if (asked <= 0) return 0;
        for (JsonElement e : store.catalogueObject("orderInsurance").getAsJsonArray("prices")) {
            if (Math.abs(e.getAsJsonObject().get("Price").getAsDouble() - asked) < 0.001) return asked;
        }
        throw new ApiError(-1, "保险价格不正确");
    }

    /**
     * Insures the order for the user (isPub 1 publisher, 0 taker): takes the premium off the balance
     * (false, nothing done, when it is short) and keeps the policy. The caller holds the store's lock.
     */
    static boolean insure(Store store, JsonObject o, JsonObject u, double premium, int isPub) {
        if (premium <= 0) return true;
        int uid = Handlers.id(u);
        String order = Store.str(o, "SerialNo");
        if (!store.addBalance(uid, -premium, PREMIUM, "购买保险", order)) return false;
        issue(store, order, u, premium, isPub);
        return true;
    }

    /** keeps the user's policy on an order whose premium is already paid (a trusteeship order takes it in its total); the caller holds the lock */
    static JsonObject issue(Store store, String order, JsonObject u, double premium, int isPub) {
        int uid = Handlers.id(u);
        JsonObject cat = store.catalogueObject("orderInsurance");
        JsonObject p = new JsonObject();
        p.addProperty("PolicySerialNo", "BX" + store.newSerialNo());
        p.addProperty("SerialNo", order);
        p.addProperty("UserID", uid);
        p.addProperty("UID", Store.str(u, "UID"));
        p.addProperty("IsPub", isPub);
        p.addProperty("Insurance", premium);
        p.addProperty("MaxClaimAmount", premium * cat.get("claimMultiple").getAsDouble());
        p.addProperty("PolicyStatus", INSURED);
        p.addProperty("PolicyStamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.addProperty("PolicyCompany", Store.str(cat, "company"));
        p.addProperty("PolicyExChargeNo", "");
        p.addProperty("CreateDate", Store.now());
        p.addProperty("ClaimState", "");
        p.addProperty("ClaimIsRead", "1");
        store.records(POLICIES, uid).add(p);
        return p;
    }

    /** the viewer's policy on the order into its details (Insurance 0 when the viewer holds none) */
    static void showPolicy(Store store, JsonObject details, int viewer) {
        JsonObject p = null;
        synchronized (store) {
            for (JsonObject q : store.records(POLICIES, viewer)) {
                if (Store.str(q, "SerialNo").equals(Store.str(details, "SerialNo"))) p = q;
            }
        }
        details.addProperty("Insurance", p == null ? 0 : p.get("Insurance").getAsDouble());
        if (p == null) return;
        for (String key : new String[]{"MaxClaimAmount", "PolicySerialNo", "PolicyStatus", "PolicyStamp", "PolicyCompany",
                "PolicyExChargeNo", "ClaimState", "ClaimIsRead"}) {
            details.add(key, p.get(key));
        }
        JsonObject c = p.has("Claim") ? p.getAsJsonObject("Claim") : new JsonObject();
        details.addProperty("ClaimAmount", Store.str(c, "ClaimAmount"));
        details.addProperty("ClaimComment", Store.str(c, "Comment"));
        details.addProperty("ClaimDate", Store.str(c, "CreateDate"));
        details.addProperty("LeavePolicy", "");
        details.addProperty("IsShowCancelInsurance", "0");
        details.addProperty("IsShowCancelInsuranceAccept", 0);
        details.addProperty("IsReadInsurance", 1);
    }

    /** a policy by its serial number (any owner), or null */
    private JsonObject policy(String policySerialNo) {
        for (JsonObject p : store.allRecords(POLICIES)) {
            if (Store.str(p, "PolicySerialNo").equals(policySerialNo)) return p;
        }
        return null;
    }

    /** insurance bought afterwards for one of my orders (order lists' "buy insurance") */
    private JsonElement addToOrder(Request r) {
        return h.authed(r, u -> {
            h.checkPayPass(u, r);
            double premium = premium(store, r.number("Price", 0));
            if (premium <= 0) throw new ApiError(-1, "缺少参数: Price");
            synchronized (store) {
                JsonObject o = store.orders.get(r.require("SerialNo"));
                if (o == null || o.get("Deleted").getAsBoolean()) throw new ApiError(Handlers.ORDER_MISSING, "订单不存在");
                int me = Handlers.id(u);
                int isPub = o.get("CreateUserID").getAsInt() == me ? 1 : o.get("AcceptUserID").getAsInt() == me ? 0 : -1;
                if (isPub < 0) throw new ApiError(-1, "不是你的订单");
                int s = o.get("Status").getAsInt();
                if (s == Handlers.COMPLETED || Handlers.revoked(o)) throw new ApiError(Handlers.ORDER_CHANGED, "订单已结束，不能购买保险");
                for (JsonObject p : store.records(POLICIES, me)) {
                    if (Store.str(p, "SerialNo").equals(Store.str(o, "SerialNo"))) throw new ApiError(-1, "该订单已购买保险");
                }
                if (!insure(store, o, u, premium, isPub)) throw new ApiError(Handlers.NO_BALANCE, "余额不足");
            }
            return r.done(null);
        });
    }

    /**
     * A claim on my policy of a finished order: a catalogue claim type (CheckReaon), proof images
     * (Img, "|"-joined URLs of objects uploaded to the object store), the payout account and the
     * name and ID number of my real-name record. It waits for review (ClaimState 0).
     */
    private JsonElement claim(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject p = policy(r.require("SerialNo"));
                if (p == null || p.get("UserID").getAsInt() != Handlers.id(u)) throw new ApiError(-1, "保单不存在");
                String stamp = r.str("Stamp");
                if (!stamp.isEmpty() && !stamp.equals(Store.str(p, "PolicyStamp"))) throw new ApiError(Handlers.ORDER_CHANGED, "保单状态已改变");
                if (!INSURED.equals(Store.str(p, "PolicyStatus"))) throw new ApiError(-1, "该保单已申请理赔");
                JsonObject o = store.orders.get(Store.str(p, "SerialNo"));
                int s = o == null ? 0 : o.get("Status").getAsInt();
                // a trusteeship order (kept by TrusteeshipActions) may be claimed once finished
                JsonObject tg = o == null ? TrusteeshipActions.find(store, Store.str(p, "SerialNo")) : null;
                if (tg != null && tg.get("status").getAsInt() == TrusteeshipActions.FINISHED) s = Handlers.COMPLETED;
                if (s != Handlers.COMPLETED && s != Handlers.REVOKE_APPLIED) throw new ApiError(-1, "订单完成后才能申请理赔");
                String type = r.require("CheckReaon");
                String typeName = null;
                for (JsonElement e : store.catalogueObject("orderInsurance").getAsJsonArray("claimTypes")) {
                    if (Store.str(e.getAsJsonObject(), "ID").equals(type)) typeName = Store.str(e.getAsJsonObject(), "Name");
                }
                if (typeName == null) throw new ApiError(-1, "理赔类型不正确");
                String img = r.str("Img");
                if (img.isEmpty()) throw new ApiError(-1, "请上传理赔证据截图");
                for (String url : img.split("\\|")) {
                    if (!uploaded(url)) throw new ApiError(-1, "理赔证据截图未上传成功，请重新上传");
                }
                if (r.str("Comment").isEmpty()) throw new ApiError(-1, "请输入您的理赔原因");
                for (String key : new String[]{"BankID", "BankAcc", "ProvinceCode", "CityCode"}) r.require(key);
                if (!"1".equals(Store.str(u, "HaveRealName"))) throw new ApiError(-1, "请先完成实名认证");
                if (!r.str("RealName").equals(Store.str(u, "RealName")) || !r.str("IDCard").equalsIgnoreCase(Store.str(u, "IDCard"))) {
                    throw new ApiError(-1, "姓名或身份证号与实名认证信息不一致");
                }
                JsonObject c = new JsonObject();
                c.addProperty("CheckReaon", type);
                c.addProperty("CheckReaonName", typeName);
                c.addProperty("Img", img);
                c.addProperty("Comment", r.str("Comment"));
                c.addProperty("StartDate", r.str("StartDate"));
                c.addProperty("EndDate", r.str("EndDate"));
                c.addProperty("BankID", r.str("BankID"));
                c.addProperty("BankAcc", r.str("BankAcc"));
                c.addProperty("ProvinceCode", r.str("ProvinceCode"));
                c.addProperty("CityCode", r.str("CityCode"));
                c.addProperty("RealName", r.str("RealName"));
                c.addProperty("CreateDate", Store.now());
                c.addProperty("ClaimAmount", "");
                c.addProperty("ClaimRate", "");
                c.addProperty("UpdateDate", "");
                p.add("Claim", c);
                p.addProperty("PolicyStatus", CLAIMING);
                p.addProperty("ClaimState", "0");
            }
            return r.done(null);
        });
    }

    /** an image URL the app reports after uploading (".../key" in the bucket dltfile01) that the object store holds */
    private boolean uploaded(String url) {
        int cut = url.indexOf("://");
        int slash = cut < 0 ? -1 : url.indexOf('/', cut + 3);
        if (slash < 0) return false;
        ObjectStore objects = store.objects();
        return objects != null && objects.get("dltfile01", url.substring(slash + 1)) != null;
    }

    /** the claim on a policy (SerialNo: the policy's), as the claim details read it; none yet: an empty list */
    private JsonElement claimDetail(Request r) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            JsonObject p = policy(r.require("SerialNo"));
            if (p == null) throw new ApiError(-1, "保单不存在");
            if (p.has("Claim")) {
                JsonObject c = p.getAsJsonObject("Claim");
                JsonObject row = new JsonObject();
                row.add("SerialNo", p.get("PolicySerialNo"));
                row.add("RelaSerialNo", p.get("SerialNo"));
                row.add("UID", p.get("UID"));
                for (String key : new String[]{"Comment", "Img", "ClaimAmount", "ClaimRate", "BankAcc", "StartDate", "EndDate",
                        "CheckReaon", "UpdateDate"}) {
                    row.add(key, c.get(key));
                }
                row.addProperty("ActualLimit", "");
                row.addProperty("Price", (int) Math.round(p.get("Insurance").getAsDouble()));
                row.addProperty("MaxPrice", (int) Math.round(p.get("MaxClaimAmount").getAsDouble()));
                row.add("PolicyCompany", p.get("PolicyCompany"));
                row.add("PolicyExChargeNo", p.get("PolicyExChargeNo"));
                list.add(row);
            }
        }
        return r.data(list);
    }

    // ------------------------------------------------------------ standalone insurance product

    /** my done orders of the product's game that no live policy covers, with the catalogue prices (Message: their count) */
    private JsonElement insurableOrders(Request r) {
        return h.authed(r, u -> {
            JsonObject cat = store.catalogueObject("productInsurance");
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject o : store.orders.values()) {
                    if (!insurable(u, o)) continue;
                    JsonObject row = new JsonObject();
                    row.add("SerialNo", o.get("SerialNo"));
                    // the end of the chance to insure it: completion plus the catalogue's insurableHours
                    row.addProperty("LastDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date(insurableUntil(o))));
                    row.addProperty("GameAcc", Store.str(o, "GameAcc"));
                    row.add("NActor", Handlers.row(o).get("Actor"));
                    row.add("Rank", o.get("Title"));
                    row.addProperty("Level", 0);
                    for (String days : new String[]{"7", "15", "30"}) row.add("day" + days, cat.getAsJsonObject("prices").get(days));
                    rows.add(row);
                }
            }
            JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
            a.add("Result", Handlers.pageOf(rows, r));
            return a;
        });
    }

    /** when the chance to insure a done order ends: its completion (EndDate) plus the catalogue's insurableHours */
    private long insurableUntil(JsonObject o) {
        return Store.parseDate(Store.str(o, "EndDate")) + (long) (store.catalogueObject("productInsurance").get("insurableHours").getAsDouble() * 3_600_000L);
    }

    /**
     * a done order of mine in the product's game, still within its insurable hours, without a policy
     * that is still in force; the caller holds the lock
     */
    private boolean insurable(JsonObject u, JsonObject o) {
        if (o.get("Deleted").getAsBoolean() || o.get("CreateUserID").getAsInt() != Handlers.id(u)
                || o.get("Status").getAsInt() != Handlers.COMPLETED || insurableUntil(o) <= System.currentTimeMillis()
                || o.get("GameID").getAsInt() != store.catalogueObject("productInsurance").get("gameId").getAsInt()) {
            return false;
        }
        for (JsonObject p : store.records(PRODUCT_POLICIES, Handlers.id(u))) {
            if (Store.str(p, "ODSerialNo").equals(Store.str(o, "SerialNo")) && status(p) != ENDED) return false;
        }
        return true;
    }

    /**
     * Insures the account of one of my insurable orders (SerialNo) for ServerDay days at the catalogue's
     * price for them (Price must match), with three uploaded screenshots (Img, "|"-joined); paid from
     * the balance after the pay password.
     */
    private JsonElement buyProduct(Request r) {
        return h.authed(r, u -> {
            // the fill-in screen sends the typed pay password
            if (!Handlers.typedPayPassOk(u, store.secret(Handlers.id(u), "PayPass"), r.str("PayPass"))) {
                throw new ApiError(Handlers.BAD_PAY_PASS, "支付密码不正确");
            }
            String days = r.require("ServerDay");
            JsonElement price = store.catalogueObject("productInsurance").getAsJsonObject("prices").get(days);
            if (price == null || Math.abs(price.getAsDouble() - r.number("Price", -1)) > 0.001) throw new ApiError(-1, "保险价格不正确");
            String[] shots = r.str("Img").split("\\|");
            if (shots.length != 3) throw new ApiError(-1, "请上传账号截图");
            for (String url : shots) {
                if (!uploaded(url)) throw new ApiError(-1, "账号截图未上传成功，请重新上传");
            }
            synchronized (store) {
                JsonObject o = store.orders.get(r.require("SerialNo"));
                if (o == null || !insurable(u, o)) throw new ApiError(-1, "该订单不可投保");
                String sn = "TB" + store.newSerialNo();
                if (!store.addBalance(Handlers.id(u), -price.getAsDouble(), PREMIUM, "购买通通保", sn)) {
                    throw new ApiError(Handlers.NO_BALANCE, "余额不足");
                }
                long now = System.currentTimeMillis();
                JsonObject p = new JsonObject();
                p.addProperty("SerialNo", sn);
                p.add("ODSerialNo", o.get("SerialNo"));
                for (String key : new String[]{"Game", "Zone", "Server"}) p.add(key, o.get(key));
                p.addProperty("GameAcc", Store.str(o, "GameAcc"));
                p.add("NActor", Handlers.row(o).get("Actor"));
                p.addProperty("Rank", r.str("Rank"));
                p.addProperty("ServerDay", Integer.parseInt(days));
                p.add("px", price);
                p.addProperty("Img", r.str("Img"));
                p.addProperty("Stamp", now);
                p.addProperty("Status", PENDING);
                p.addProperty("CreateDate", Store.now());
                p.addProperty("UpdateDate", Store.now());
                p.addProperty("StartDate", date(now + hesitation()));
                p.addProperty("EndDate", date(now + hesitation() + Integer.parseInt(days) * 86_400_000L));
                store.records(PRODUCT_POLICIES, Handlers.id(u)).add(p);
            }
            return r.done(null);
        });
    }

    /** my policies, newest first, of one state (Status; 0 all) */
    private JsonElement productPolicies(Request r) {
        return h.authed(r, u -> {
            int wanted = r.integer("Status", 0);
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject p : store.records(PRODUCT_POLICIES, Handlers.id(u))) {
                    if (wanted == 0 || status(p) == wanted) rows.add(0, view(p));
                }
            }
            JsonObject a = Handlers.envelope(1, String.valueOf(rows.size()));
            a.add("Result", Handlers.pageOf(rows, r));
            return a;
        });
    }

    /** moves my policy (SerialNo) from one state to another: refund (with Reason and Comment), its withdrawal, a claim */
    private JsonElement changeProduct(Request r, int from, int to) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject p = productPolicy(u, r.require("SerialNo"));
                if (status(p) != from) {
                    throw new ApiError(-1, to == REFUND_REVIEW ? "已过犹豫期，不能退款" : to == CLAIM_REVIEW ? "保单当前不能申请理赔" : "保单状态已改变");
                }
                if (to == REFUND_REVIEW) {
                    p.addProperty("Reason", r.require("Reason"));
                    p.addProperty("Comment", r.require("Comment"));
                } else if (to == CLAIM_REVIEW) {
                    p.addProperty("GamePass", r.require("GamePass"));
                    p.addProperty("StartRank", r.require("StartRank"));
                    if (!uploaded(r.require("Img"))) throw new ApiError(-1, "图片未上传成功，请重新上传");
                    p.addProperty("ClaimImg", r.str("Img"));
                }
                p.addProperty("Status", to);
                p.addProperty("UpdateDate", Store.now());
            }
            return Handlers.envelope(1, to == REFUND_REVIEW ? "退款申请已提交" : to == CLAIM_REVIEW ? "理赔申请已提交" : "已取消退款");
        });
    }

    private JsonObject productPolicy(JsonObject u, String serialNo) {
        for (JsonObject p : store.records(PRODUCT_POLICIES, Handlers.id(u))) {
            if (Store.str(p, "SerialNo").equals(serialNo)) return p;
        }
        throw new ApiError(-1, "保单不存在");
    }

    /** a policy's state now: one before it takes effect turns insured after the hesitation hours, an insured one ends with its days */
    private int status(JsonObject p) {
        int s = p.get("Status").getAsInt();
        long elapsed = System.currentTimeMillis() - p.get("Stamp").getAsLong();
        if (s == PENDING && elapsed >= hesitation()) s = ACTIVE;
        if (s == ACTIVE && elapsed >= hesitation() + p.get("ServerDay").getAsInt() * 86_400_000L) s = ENDED;
        if (s != p.get("Status").getAsInt()) p.addProperty("Status", s);
        return s;
    }

    /** the policy as the lists and details read it (IsRefund 1 while a refund may be asked for) */
    private JsonObject view(JsonObject p) {
        JsonObject v = p.deepCopy();
        int s = status(p);
        v.addProperty("Status", s);
        v.addProperty("IsRefund", s == PENDING ? 1 : 0);
        for (String secret : new String[]{"GamePass", "Stamp"}) v.remove(secret);
        return v;
    }

    private long hesitation() {
        return (long) (store.catalogueObject("productInsurance").get("hesitationHours").getAsDouble() * 3_600_000L);
    }

    private static String date(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(new java.util.Date(millis));
    }
}
