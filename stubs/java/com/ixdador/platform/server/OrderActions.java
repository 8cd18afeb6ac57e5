/*
 * Part of the stand-in for the platform's API server (see ApiServer): the order actions of the
 * order screens (activity/order) that the order table in Handlers lacks — the check the order
 * details screen runs before taking an order.
 */
package com.ixdador.platform.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

class OrderActions {

    private final Handlers h;
    private final Store store;

    OrderActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        h.put("LevelOrderAcceptCheck", this::acceptCheck);
    }

    /**
     * may the logged-in user take the order: it is still published and not their own; while their
     * automatic taking is switched on, -101 asks (OrderDetails: either button takes the order, 关闭
     * also switches automatic taking off)
     */
    private JsonElement acceptCheck(Request r) {
        return h.authed(r, u -> {
            String sn = r.require("ODSerialNo");
            synchronized (store) {
                JsonObject o = store.orders.get(sn);
                if (o == null || o.get("Deleted").getAsBoolean()) throw new ApiError(Handlers.ORDER_MISSING, "订单不存在");
                if (o.get("Status").getAsInt() != Handlers.PUBLISHED) throw new ApiError(Handlers.ORDER_CHANGED, "订单状态已改变");
                if (o.get("CreateUserID").getAsInt() == Handlers.id(u)) throw new ApiError(-1, "不能接自己发布的订单");
            }
            if (AutoAcceptActions.switchedOn(store, Handlers.id(u))) {
                throw new ApiError(-101, "您的自动接单正在进行中。接手此订单时，点“关闭”同时关闭自动接单，点“取消”则保持开启。");
            }
            return r.done(null);
        });
    }
}
