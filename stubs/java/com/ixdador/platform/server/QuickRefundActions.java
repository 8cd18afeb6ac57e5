/*
 * Part of the stand-in for the platform's API server (see ApiServer): the taker's quick refund of
 * an order (OrderCheckTypeAc's quick-refund row, QuickRefundAc) and the revoke screens' log of the
 * reasons chosen (share/InsertRevokeLog).
 *
 * As the app's texts put it (MyOrStateFragment, QuickRefundAc): the taker of an order in progress
 * who cannot reach the publisher applies with the pay password ("申请快速退款后将无法继续代练"); the
 * order is then 快速退款中 (20) while the system verifies; the taker may cancel ("取消快速退款后将无法
 * 再次申请"; a fee is kept after the first minute); once verified ("如核实确实无法联系订单将直接关闭")
 * the order closes as revoked: the publisher gets back what was paid, the taker the deposit. No
 * verifying time or fee is named anywhere: they are the catalogue's quickRefund.verifyMinutes and
 * fee. Verifying ends when the window has passed, seen at the next read of the order (a quick-refund
 * request, its details or the my-orders list).
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

class QuickRefundActions {

    /** the order's state while a quick refund is verified (status_arr: 快速退款中) */
    static final int QUICK_REFUNDING = 20;
    static final String RECORDS = "quickRefunds";
    // a record's Status as QuickRefundAc reads it: 0 not applied (never kept), 1 verifying, 2 refunded, 3 failed (cancelled)
    private static final int VERIFYING = 1;
    private static final int REFUNDED = 2;
    private static final int CANCELLED = 3;
    private static final String REASON = "无法联系发单者";

    private final Handlers h;
    private final Store store;

    QuickRefundActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        h.put("order/GetQuickRefundBtn", this::button);
        h.put("order/SelectOrderQuickRefundRecord", this::select);
        h.put("order/InsertOrderQuickRefundRecord", this::apply);
        h.put("order/CancelOrderQuickRefundRecord", this::cancel);
        // the revoke reasons and details chosen on AppllyRevokeActivity / RevokeDetectionActivity (RevokeList of
        // RevokeId, ActionType, RevokeType), kept per user; nothing reads the answer
        h.put("share/InsertRevokeLog", r -> h.authed(r, u -> {
            JsonElement list = JsonParser.parseString(r.str("RevokeList").isEmpty() ? "[]" : r.str("RevokeList"));
            synchronized (store) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject rec = e.getAsJsonObject().deepCopy();
                    rec.addProperty("CreateDate", Store.now());
                    store.records("revokeLogs", Handlers.id(u)).add(rec);
                }
            }
            return r.done(null);
        }));
    }

    /**
     * QkPriceBtnEntity: Result 1 offers the row (an order in progress, or one whose quick refund is
     * being verified), 2 shows it disabled (a quick refund was cancelled: none again), else 0
     */
    private JsonElement button(Request r) {
        JsonObject row = new JsonObject();
        synchronized (store) {
            JsonObject o = h.order(r);
            JsonObject rec = due(o);
            int s = o.get("Status").getAsInt();
            int result = rec != null && rec.get("Status").getAsInt() == CANCELLED ? 2
                    : s == Handlers.TAKEN || s == QUICK_REFUNDING ? 1 : 0;
            double fee = fee();
            row.addProperty("Result", result);
            row.addProperty("Msg", result == 2 ? "取消快速退款后将无法再次申请"
                    : "系统核实" + verifyMinutes() + "分钟后关闭订单，代练费退还发单者");
            row.addProperty("Amount", fee);
            row.addProperty("PayPassMsg", fee > 0 ? "申请快速退款需支付" + fee + "元费用" : "");
            row.addProperty("Err", "");
        }
        JsonArray rows = new JsonArray();
        rows.add(row);
        return r.data(rows);
    }

    /** QuickRefundRecordBean: the order's quick refund, or what applying would be (Status 0) */
    private JsonElement select(Request r) {
        return h.authed(r, u -> {
            JsonObject row;
            synchronized (store) {
                JsonObject o = party(r, u);
                JsonObject rec = due(o);
                row = rec != null ? rec.deepCopy() : new JsonObject();
                int s = rec != null ? rec.get("Status").getAsInt() : 0;
                if (rec == null) {
                    row.addProperty("SerialNo", Store.str(o, "SerialNo"));
                    row.addProperty("Status", 0);
                    row.addProperty("Reason", REASON);
                    row.addProperty("RefundAmount", Handlers.paid(o));
                    row.addProperty("CreateDate", "");
                }
                long left = s == VERIFYING ? verifyMinutes() * 60L - (System.currentTimeMillis() - rec.get("Stamp").getAsLong()) / 1000 : 0;
                row.addProperty("VerifyMinute", verifyMinutes());
                row.addProperty("VerifySecond", Math.max(0, left));
                row.addProperty("Remark", s == 0 ? "申请快速退款后将无法继续代练，请谨慎操作。"
                        : s == VERIFYING ? "您申请了快速退款，请耐心等待系统核实，如核实确实无法联系订单将直接关闭。"
                        : s == REFUNDED ? "订单已关闭，代练费已退还发单者，保证金已退还。" : "快速退款已取消，无法再次申请。");
                row.addProperty("Describe", s == VERIFYING ? "取消快速退款后将无法再次申请" : "");
                row.remove("Stamp");
            }
            JsonArray rows = new JsonArray();
            rows.add(row);
            return r.data(rows);
        });
    }

    /** the taker applies (typed pay password): the order waits in 快速退款中 for the verifying window */
    private JsonElement apply(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject o = party(r, u);
                if (o.get("AcceptUserID").getAsInt() != Handlers.id(u)) throw new ApiError(-1, "只有接单者可以申请快速退款");
                if (!Handlers.typedPayPassOk(u, store.secret(Handlers.id(u), "PayPass"), r.str("PayPass"))) {
                    throw new ApiError(Handlers.BAD_PAY_PASS, "支付密码不正确");
                }
                JsonObject rec = due(o);
                if (rec != null && rec.get("Status").getAsInt() == CANCELLED) throw new ApiError(-1, "取消快速退款后将无法再次申请");
                if (rec != null || o.get("Status").getAsInt() != Handlers.TAKEN) throw new ApiError(Handlers.ORDER_CHANGED, "订单状态已改变");
                String sn = Store.str(o, "SerialNo");
                double fee = fee();
                if (!store.addBalance(Handlers.id(u), -fee, 0, "快速退款费用", sn)) throw new ApiError(Handlers.NO_BALANCE, "余额不足");
                rec = new JsonObject();
                rec.addProperty("SerialNo", sn);
                rec.addProperty("Status", VERIFYING);
                rec.addProperty("Reason", r.str("Reason").isEmpty() ? REASON : r.str("Reason"));
                rec.addProperty("RefundAmount", Handlers.paid(o));
                rec.addProperty("Fee", fee);
                rec.addProperty("CreateDate", Store.now());
                rec.addProperty("Stamp", System.currentTimeMillis());
                store.records(RECORDS, 0).add(rec);
                o.addProperty("Status", QUICK_REFUNDING);
                o.addProperty("UpdateDate", Store.now());
                store.mail(o.get("CreateUserID").getAsInt(), "快速退款", "订单【" + Store.str(o, "Title")
                        + "】接单者申请了快速退款，系统核实后将关闭此订单，请尽快与接单者联系取消快速退款。", "1");
            }
            return r.done(null);
        });
    }

    /** the taker cancels while verifying: the order goes on; the fee comes back within the first minute */
    private JsonElement cancel(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject o = party(r, u);
                if (o.get("AcceptUserID").getAsInt() != Handlers.id(u)) throw new ApiError(-1, "只有接单者可以取消快速退款");
                JsonObject rec = due(o);
                if (rec == null || rec.get("Status").getAsInt() != VERIFYING) throw new ApiError(Handlers.ORDER_CHANGED, "订单状态已改变");
                String sn = Store.str(o, "SerialNo");
                if (System.currentTimeMillis() - rec.get("Stamp").getAsLong() <= 60_000L) {
                    store.addBalance(Handlers.id(u), rec.get("Fee").getAsDouble(), 6, "快速退款费用退还", sn);
                }
                rec.addProperty("Status", CANCELLED);
                o.addProperty("Status", Handlers.TAKEN);
                o.addProperty("UpdateDate", Store.now());
            }
            return r.done(null);
        });
    }

    /**
     * the order's quick-refund record (null: none); one whose verifying window has passed is
     * refunded first: the order is revoked, the publisher gets back what was paid, the taker the deposit
     */
    JsonObject due(JsonObject o) {
        String sn = Store.str(o, "SerialNo");
        JsonObject rec = null;
        for (JsonObject q : store.records(RECORDS, 0)) {
            if (Store.str(q, "SerialNo").equals(sn)) rec = q;
        }
        if (rec == null || rec.get("Status").getAsInt() != VERIFYING
                || System.currentTimeMillis() - rec.get("Stamp").getAsLong() < verifyMinutes() * 60_000L) return rec;
        rec.addProperty("Status", REFUNDED);
        rec.addProperty("RefundTotalAmount", rec.get("Fee").getAsDouble());
        int publisher = o.get("CreateUserID").getAsInt();
        int taker = o.get("AcceptUserID").getAsInt();
        store.addBalance(publisher, Handlers.paid(o), 6, "快速退款", sn);
        store.addBalance(taker, Handlers.takerDeposit(o), 12, "保证金退还", sn);
        o.addProperty("Status", Handlers.REVOKED);
        o.addProperty("CancelStatus", Handlers.REVOKE_AGREED);
        o.addProperty("EndDate", Store.now());
        o.addProperty("CancelUserID", String.valueOf(taker));
        o.addProperty("CancelCmt", Store.str(rec, "Reason"));
        o.addProperty("UpdateDate", Store.now());
        store.mail(publisher, "订单已关闭", "订单【" + Store.str(o, "Title") + "】快速退款已核实，订单已关闭，代练费已退还。", "1");
        store.mail(taker, "订单已关闭", "订单【" + Store.str(o, "Title") + "】快速退款已核实，订单已关闭，保证金已退还。", "1");
        return rec;
    }

    /** the order of the request's SerialNo, which the user published or took */
    private JsonObject party(Request r, JsonObject u) {
        JsonObject o = h.order(r);
        int me = Handlers.id(u);
        if (me != o.get("CreateUserID").getAsInt() && me != o.get("AcceptUserID").getAsInt()) throw new ApiError(-1, "不是你的订单");
        return o;
    }

    private int verifyMinutes() {
        return store.catalogueObject("quickRefund").get("verifyMinutes").getAsInt();
    }

    private double fee() {
        return store.catalogueObject("quickRefund").get("fee").getAsDouble();
    }
}
