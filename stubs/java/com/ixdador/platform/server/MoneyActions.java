/*
 * Part of the stand-in for the platform's API server (see ApiServer): fund details (the ledger the
 * Store keeps of every balance change), frozen funds, recharge channels and fees, charm, gold and
 * diamonds. Recharging itself is a payment and answers unpaid (see Handlers.pay).
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

class MoneyActions {

    private final Handlers h;
    private final Store store;

    MoneyActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        h.put("MoneyChangeList", this::fundDetails);
        h.put("share/MoneyChangeList", this::fundDetails2);
        h.put("share/MoneyChangeDetail", this::fundDetail);
        // frozen money (Store.freeze): link orders' and game certifications' deposits. Old style, FrozenDetailActivity
        // (FrozenBean): FreezeType picks a kind (0 all), TradeNo a record or the order it is for, QueryBalance a state
        // (its filter's 冻结中 11 still frozen, 已解冻 10 released; 0 all)
        h.put("UserMoneyFreezeList", r -> h.authed(r, u -> {
            int kind = r.integer("FreezeType", 0);
            int query = r.integer("QueryBalance", 0);
            String no = r.str("TradeNo");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : freezes(u)) {
                if (kind > 0 && f.get("FreezeType").getAsInt() != kind) continue;
                if (query != 0 && f.get("Status").getAsInt() != (query == 11 ? 10 : 11)) continue;
                if (!no.isEmpty() && !no.equals(Store.str(f, "SerialNo")) && !no.equals(Store.str(f, "RelaSerialNo"))) continue;
                JsonObject row = new JsonObject();
                for (String key : new String[]{"SerialNo", "FreezeDate", "UnFreezeDate", "RelaSerialNo", "FreezeBal", "FreezeType", "Status"}) {
                    row.add(key, f.get(key));
                }
                row.add("Comment", f.get("MoneyName"));
                rows.add(row);
            }
            JsonObject a = new JsonObject();
            a.addProperty("RecordCount", rows.size());
            a.add("UserMoneyFreezeList", Handlers.pageOf(rows, r));
            return r.dong ? a : r.data(a);
        }));
        // new style, FrozenDetailActivity2 (FrozenBean2): FreezeType 1 still frozen, 2 released (0 all); Category is
        // the filter's kind (1 预付款, 2 保证金, 3 补款, 4 其他; 0 all), and every sum frozen here is a deposit (保证金)
        h.put("share/UserMoneyFreezeList", r -> h.authed(r, u -> {
            int state = r.integer("FreezeType", 0);
            int category = r.integer("Category", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject f : freezes(u)) {
                if (category != 0 && category != 2) continue;
                if (state != 0 && f.get("Status").getAsInt() != (state == 1 ? 10 : 11)) continue;
                JsonObject row = new JsonObject();
                for (String key : new String[]{"SerialNo", "FreezeDate", "MoneyName", "Status"}) row.add(key, f.get(key));
                row.addProperty("MoneyType", "保证金");
                row.addProperty("FreezeBal", String.format(Locale.ROOT, "%.2f", f.get("FreezeBal").getAsDouble()));
                rows.add(row);
            }
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Result1", rows.size());
            a.add("Result", Handlers.pageOf(rows, r));
            return a;
        }));
        // one frozen sum (FreezeDetailActivity, FreezeBean): its Status reads 1 once released
        h.put("share/UserMoneyFreezeDetail", r -> h.authed(r, u -> {
            String sn = r.require("SerialNo");
            for (JsonObject f : freezes(u)) {
                if (!sn.equals(Store.str(f, "SerialNo"))) continue;
                JsonObject d = new JsonObject();
                for (String key : new String[]{"MoneyName", "FreezeBal", "FreezeDate", "UnFreezeDate", "RelaSerialNo"}) d.add(key, f.get(key));
                d.addProperty("Status", f.get("Status").getAsInt() == 11 ? 1 : 0);
                d.add("OrderNo", f.get("RelaSerialNo"));
                d.add("Comment", f.get("MoneyName"));
                JsonArray list = new JsonArray();
                list.add(d);
                JsonObject a = Handlers.envelope(1, "成功");
                a.add("Result", list);
                return a;
            }
            throw new ApiError(-1, "冻结记录不存在");
        }));
        h.put("revision/ReChargeQuota", this::rechargeFee);
        h.put("RechargeDesc", this::rechargeChannels);
        h.put("share/GetCharmNumber", r -> h.authed(r, u -> {
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Result", charm(u));
            a.addProperty("Result1", 0);
            return a;
        }));
        // the wallet's income figures (UserData2): diamonds, gold and charm held, and how many changes of
        // each the user's change lists hold (gifts given; gifts received and charm withdrawals; gold never changes)
        h.put("share/GetUserMoneyRelated", r -> h.authed(r, u -> {
            int given = 0, charmChanges = 0;
            synchronized (store) {
                for (JsonObject g : store.records("gifts", 0)) {
                    if (g.get("From").getAsInt() == Handlers.id(u)) given++;
                    if (g.get("To").getAsInt() == Handlers.id(u)) charmChanges++;
                }
                charmChanges += store.records("charmWithdrawals", Handlers.id(u)).size();
            }
            JsonObject m = new JsonObject();
            m.addProperty("DiamondBal", u.has("Diamond") ? u.get("Diamond").getAsInt() : 0);
            m.addProperty("DiamondChangeCount", given);
            m.addProperty("GoldBal", u.has("Gold") ? u.get("Gold").getAsDouble() : 0.0);
            m.addProperty("GoldChangeCount", 0);
            m.addProperty("CharmBal", charm(u));
            m.addProperty("CharmChangeCount", charmChanges);
            return r.data(m);
        }));
        h.put("share/CharmChangeList", this::charmList);
        h.put("share/CharmChangeWithdraw", this::charmWithdraw);
        h.put("share/GetDltUserGold", r -> h.authed(r, u -> {
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Tag", -1);
            JsonObject data = new JsonObject();
            data.addProperty("GoldBal", u.has("Gold") ? u.get("Gold").getAsDouble() : 0.0);
            a.add("Data", data);
            return a;
        }));
        // the diamond recharge screen: balance (nothing frozen) and the payment channels it offers
        h.put("Diamond/GetUserDiamond2", r -> h.authed(r, u -> {
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Tag", 1);
            JsonObject data = new JsonObject();
            data.addProperty("DiamondBal", u.has("Diamond") ? u.get("Diamond").getAsInt() : 0);
            data.addProperty("FreezeDiamond", 0);
            a.add("Data", data);
            return a;
        }));
        h.put("AggregatePayment/GetTeadeTypeList", r -> {
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Tag", 1);
            a.add("Data", store.catalogueArray("diamondPayTypes"));
            return a;
        });
        h.put("ReCharge/GetDiamondList", r -> {
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Tag", 1);
            a.add("Data", store.catalogueArray("diamondPackages"));
            return a;
        });
        h.put("Diamond/GetDiamondChangeList", r -> h.authed(r, u -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject g : store.records("gifts", 0)) {
                    boolean out = g.get("From").getAsInt() == Handlers.id(u);
                    if (!out) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("SerialNo", "D" + g.get("CreateDate").getAsString().replaceAll("\\D", ""));
                    row.addProperty("ChangeBal", -g.get("Diamonds").getAsDouble());
                    row.addProperty("ChangeTypeStr", "送礼");
                    row.addProperty("Comment", "赠送礼物");
                    row.add("ChangeDate", g.get("CreateDate"));
                    row.add("SubTime", g.get("CreateDate"));
                    rows.add(0, row);
                }
            }
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Tag", 1);
            a.add("Data", Handlers.pageOf(rows, r));
            return a;
        }));
    }

    private String typeName(int changeType) {
        JsonObject names = store.catalogueObject("moneyChangeTypes");
        String key = String.valueOf(changeType);
        return names.has(key) ? names.get(key).getAsString() : "余额变动";
    }

    /** the catalogue's moneyKinds word for an income (in) or expense (out) of a change type; 调整 for others */
    private String kindName(int changeType, boolean out) {
        JsonObject kinds = store.catalogueObject("moneyKinds").getAsJsonObject(out ? "out" : "in");
        String key = String.valueOf(changeType);
        return kinds.has(key) ? kinds.get(key).getAsString() : "调整";
    }

    /**
     * FundetailScreenDialog's codes: -1 all, 0 all expenses, 1 all income, 10-17 an income and 18-22 an expense
     * of the kind the catalogue's moneyFilters names (the row's MoneyType word)
     */
    private boolean kindMatches(JsonObject m, int filter) {
        boolean out = Store.str(m, "ChangeBal").startsWith("-");
        if (filter < 0) return true;
        if (filter <= 1) return out == (filter == 0);
        JsonObject words = store.catalogueObject("moneyFilters");
        String key = String.valueOf(filter);
        return out == (filter >= 18) && words.has(key)
                && words.get(key).getAsString().equals(kindName(m.get("ChangeType").getAsInt(), out));
    }

    /** the user's frozen sums, newest first */
    private List<JsonObject> freezes(JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject f : store.records("freezes", Handlers.id(u))) rows.add(0, f);
        }
        return rows;
    }

    private List<JsonObject> ledger(JsonObject u, int type) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject m : store.records("money", Handlers.id(u))) {
                if (type > 0 && m.get("ChangeType").getAsInt() != type) continue;
                rows.add(0, m);
            }
        }
        return rows;
    }

    /** old style: {RecordCount, MoneyChangeList:[{ChangeDate, ChangeType, ChangeBal, RelaSerialNo, Comment}]} */
    private JsonElement fundDetails(Request r) {
        return h.authed(r, u -> {
            String orderNo = r.str("OrderNo");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : ledger(u, r.integer("TypeID", 0))) {
                if (!orderNo.isEmpty() && !orderNo.equals(Store.str(m, "RelaSerialNo"))) continue;
                JsonObject row = new JsonObject();
                row.add("ChangeDate", m.get("ChangeDate"));
                row.addProperty("ChangeType", typeName(m.get("ChangeType").getAsInt()));
                row.add("ChangeBal", m.get("ChangeBal"));
                row.add("RelaSerialNo", m.get("RelaSerialNo"));
                row.add("Comment", m.get("Memo"));
                rows.add(row);
            }
            JsonObject a = new JsonObject();
            a.addProperty("RecordCount", rows.size());
            a.add("MoneyChangeList", Handlers.pageOf(rows, r));
            return r.dong ? a : r.data(a);
        });
    }

    private JsonObject row2(JsonObject m, int number) {
        JsonObject row = new JsonObject();
        row.addProperty("Number", number);
        for (String key : new String[]{"SerialNo", "UserID", "ChangeType", "ChangeBal", "ChangeDate", "RelaSerialNo", "Memo"}) {
            row.add(key, m.get(key));
        }
        int type = m.get("ChangeType").getAsInt();
        row.addProperty("MoneyName", typeName(type));
        // the row's type badge (FunDetailsAdapter2): the kind of change in the words of the fund-details filter
        row.addProperty("MoneyType", kindName(type, Store.str(m, "ChangeBal").startsWith("-")));
        row.addProperty("TypeName", type);
        return row;
    }

    /** new style: Result rows, Result1 the count */
    private JsonElement fundDetails2(Request r) {
        return h.authed(r, u -> {
            List<JsonObject> rows = new ArrayList<>();
            int n = 1;
            int filter = r.integer("Type", -1);
            for (JsonObject m : ledger(u, 0)) if (kindMatches(m, filter)) rows.add(row2(m, n++));
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", Handlers.pageOf(rows, r));
            a.addProperty("Result1", rows.size());
            return a;
        });
    }

    private JsonElement fundDetail(Request r) {
        return h.authed(r, u -> {
            String sn = r.require("SerialNo");
            for (JsonObject m : ledger(u, 0)) {
                if (!sn.equals(Store.str(m, "SerialNo"))) continue;
                JsonObject d = row2(m, 1);
                d.add("ApplyDate", m.get("ChangeDate"));
                d.addProperty("ExRelaSerialNo", "");
                d.addProperty("ExSerialNo", "");
                d.addProperty("TypeName", typeName(m.get("ChangeType").getAsInt()));
                d.add("SumBal", m.get("SumBal"));
                JsonObject a = Handlers.envelope(1, "成功");
                a.add("Result", d);
                a.add("Result1", new JsonObject());
                return a;
            }
            throw new ApiError(-1, "记录不存在");
        });
    }

    /** the recharge fee (Result, yuan) for the amount Bal, at the catalogue's rate */
    private JsonElement rechargeFee(Request r) {
        return h.authed(r, u -> {
            double bal = r.number("Bal", 0);
            if (bal <= 0) throw new ApiError(-1, "缺少参数: Bal");
            double rate = store.catalogue.has("rechargeFeeRate") ? store.catalogue.get("rechargeFeeRate").getAsDouble() : 0;
            JsonObject a = Handlers.envelope(1, "");
            a.addProperty("Result", String.format(Locale.ROOT, "%.2f", bal * rate));
            // Result1: the pay type used last (0 none yet); the mixed-pay dialog reads it as a number
            a.addProperty("Result1", 0);
            return a;
        });
    }

    /** the payment channels; -2 when the catalogue says recharging needs a verified real name */
    private JsonElement rechargeChannels(Request r) {
        return h.authed(r, u -> {
            boolean needsRealName = store.catalogue.has("rechargeNeedsRealName")
                    && store.catalogue.get("rechargeNeedsRealName").getAsBoolean();
            if (needsRealName && !"1".equals(Store.str(u, "HaveRealName"))) throw new ApiError(-2, "请先完成实名认证");
            return r.data(store.catalogueArray("rechargeChannels"));
        });
    }

    private static double charm(JsonObject u) {
        return u.has("Charm") ? u.get("Charm").getAsDouble() : 0;
    }

    private JsonElement charmList(Request r) {
        return h.authed(r, u -> {
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject g : store.records("gifts", 0)) {
                    if (g.get("To").getAsInt() != Handlers.id(u)) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("serialno", "C" + g.get("CreateDate").getAsString().replaceAll("\\D", ""));
                    row.addProperty("changebal", g.get("Diamonds").getAsDouble());
                    row.addProperty("changetype", 1);
                    row.add("changedate", g.get("CreateDate"));
                    row.addProperty("comment", "收到礼物");
                    rows.add(0, row);
                }
                for (JsonObject w : store.records("charmWithdrawals", Handlers.id(u))) rows.add(0, w);
            }
            rows.sort((a, b) -> Store.str(b, "changedate").compareTo(Store.str(a, "changedate")));
            // the total count in Result1, as share/MoneyChangeList
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", Handlers.pageOf(rows, r));
            a.addProperty("Result1", rows.size());
            return a;
        });
    }

    /** charm is turned into balance at the catalogue's rate */
    private JsonElement charmWithdraw(Request r) {
        return h.authed(r, u -> {
            double amount = r.number("Charm", 0);
            if (amount <= 0) throw new ApiError(-1, "缺少参数: Charm");
            synchronized (store) {
                if (charm(u) < amount) throw new ApiError(-2, "魅力值不足");
                double rate = store.catalogue.has("charmToYuan") ? store.catalogue.get("charmToYuan").getAsDouble() : 0;
                u.addProperty("Charm", charm(u) - amount);
                String sn = store.newSerialNo();
                store.addBalance(Handlers.id(u), Math.floor(amount * rate * 100) / 100.0, 9, "魅力值提现", sn);
                JsonObject row = new JsonObject();
                row.addProperty("serialno", sn);
                row.addProperty("changebal", -amount);
                row.addProperty("changetype", 2);
                row.addProperty("changedate", Store.now());
                row.addProperty("comment", "魅力值提现");
                store.records("charmWithdrawals", Handlers.id(u)).add(row);
            }
            return r.done(null);
        });
    }
}
