/*
 * Part of the stand-in for the platform's API server (see ApiServer): order insurance, which the
 * platform sells with an order and whose claims it takes in. A taker (LevelOrderAccept) or a
 * publisher (LevelOrderAdd / LevelOrderAddConfirm, LifeInsuranceAdd afterwards) buys it at one of the
 * catalogue's prices ("orderInsurance"), paid from the balance with the order; the order's details
 * then carry the viewer's policy. A claim on a finished order names a catalogue claim type, proof
 * images uploaded to the object store, the payout bank account and the verified real name; it stays
 * under review (nobody reviews here) and the claim details read it back.
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

class InsuranceActions {

    /** policies kept per owner */
    static final String POLICIES = "policies";
    /** fund-detail change type of a premium (catalogue moneyChangeTypes) */
    static final int PREMIUM = 14;
    // policy states (as the order details name them)
    static final String INSURED = "10";
    static final String CLAIMING = "11";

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
        return true;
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
                if (s == Handlers.COMPLETED || s == Handlers.REVOKED) throw new ApiError(Handlers.ORDER_CHANGED, "订单已结束，不能购买保险");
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
}
