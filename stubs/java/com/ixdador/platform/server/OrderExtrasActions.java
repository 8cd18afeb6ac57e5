/*
 * Part of the stand-in for the platform's API server (see ApiServer): order extras around the
 * order flows in Handlers — share links for an order, the publisher's evaluation of a finished
 * order, and the image-upload credentials (Aliyun OSS is an outside service: not available here).
 */
package com.ixdador.platform.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ixdador.platform.server.ApiServer.ApiError;
import com.ixdador.platform.server.ApiServer.Request;

class OrderExtrasActions {

    private final Handlers h;
    private final Store store;

    OrderExtrasActions(Handlers h, Store store) {
        this.h = h;
        this.store = store;
        h.put("share/ShareOrder", this::shareLink);
        h.put("order/GetOrderEvaluationSet", this::evaluationSetting);
        h.put("order/AddOrderEvaluation", this::evaluate);
        h.put("GetSTS", r -> {
            throw new ApiError(-1, "图片上传服务不可用");
        });
    }

    private JsonObject order(String sn) {
        synchronized (store) {
            JsonObject o = store.orders.get(sn);
            if (o == null || o.get("Deleted").getAsBoolean()) throw new ApiError(Handlers.ORDER_MISSING, "订单不存在");
            return o;
        }
    }

    /** a link to this server's share page carrying the order number as a share code */
    private JsonElement shareLink(Request r) {
        JsonObject o = order(r.require("SerialNo"));
        String base = System.getProperty(ApiServer.PROPERTY, "");
        JsonObject row = new JsonObject();
        row.addProperty("Link", base + "h5/share.html?code=" + SocialActions.encode(Store.str(o, "SerialNo")));
        row.addProperty("Status", 1);
        JsonArray list = new JsonArray();
        list.add(row);
        return r.data(list);
    }

    /** whether the publisher is asked to evaluate: the catalogue's switch and ranges, this user's counts */
    private JsonElement evaluationSetting(Request r) {
        return h.authed(r, u -> {
            JsonObject o = order(r.require("SerialNo"));
            JsonObject set = store.catalogueObject("evaluationSetting");
            int published = 0;
            synchronized (store) {
                for (JsonObject x : store.orders.values()) {
                    if (x.get("CreateUserID").getAsInt() == Handlers.id(u) && x.get("Status").getAsInt() != Handlers.UNPAID) published++;
                }
            }
            set.addProperty("PubCount", published);
            set.addProperty("IsEvaluation", o.has("EvaluationBy") && o.get("EvaluationBy").getAsInt() == Handlers.id(u) ? 1 : 0);
            return r.data(set);
        });
    }

    /** the publisher's evaluation of the order (Option: the answer chosen, OptionValue: the question) */
    private JsonElement evaluate(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject o = order(r.require("SerialNo"));
                if (o.get("CreateUserID").getAsInt() != Handlers.id(u)) throw new ApiError(-1, "只有发单人可以评价");
                if (o.has("EvaluationBy")) throw new ApiError(-1, "已评价");
                o.addProperty("EvaluationBy", Handlers.id(u));
                o.addProperty("EvaluationScore", r.str("Option"));
                o.addProperty("EvaluationQuestion", r.str("OptionValue"));
                o.addProperty("EvaluationDate", Store.now());
            }
            return Handlers.envelope(1, "感谢您的评价");
        });
    }
}
