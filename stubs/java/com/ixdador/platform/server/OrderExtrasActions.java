/*
 * Part of the stand-in for the platform's API server (see ApiServer): order extras around the
 * order flows in Handlers — share links for an order, the publisher's evaluation of a finished
 * order and the good-review prompt, what the my-order list and details read beside the order (row
 * hints, recent games, advertising, activities, tips, studio check, score terms), the zero-cost
 * order list's evaluation and game questions, and the image-upload credentials (GetSTS) for the
 * object store stand-in ObjectStore.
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
        h.put("LevelOrderList_Similar", this::similar);
        // after completing or settling: the good-review prompt (Result true) until the user has gone
        // to review once (InsertInvite, kept)
        h.put("share/Invitation", r -> h.authed(r, u -> {
            JsonObject a = Handlers.envelope(1, "成功");
            synchronized (store) {
                a.addProperty("Result", store.records("reviewInvites", Handlers.id(u)).isEmpty());
            }
            return a;
        }));
        h.put("share/InsertInvite", r -> h.authed(r, u -> {
            JsonObject rec = new JsonObject();
            rec.addProperty("IsPublish", r.str("IsPublish"));
            rec.addProperty("CreateDate", Store.now());
            synchronized (store) {
                store.records("reviewInvites", Handlers.id(u)).add(rec);
            }
            return r.done(null);
        }));
        // the terms the order's score was made of (GradeEntity rows: Score, Type 2 a deduction, CreateDate,
        // Comment): none is kept, as neither the code nor the catalogue gives a rule for scoring an order
        h.put("share/GetScoreTermBySerialNoList", r -> h.authed(r, u -> {
            synchronized (store) {
                myOrder(r.require("SerialNo"), u);
            }
            return r.data(new JsonArray());
        }));
        // the hint under a row of my orders (CmtEntity): the reason given for revoking it, while a revoke
        // is asked for or done; the rows show it as is, so AppllyRevokeActivity's Comment (撤销原因:… item^price;…|目前进度:…)
        // gives its reason part without the ^price; and | field marks
        h.put("LevelOrderMyListCmt", r -> h.authed(r, u -> {
            JsonObject extra = new JsonObject();
            synchronized (store) {
                JsonObject o = myOrder(r.require("ODSerialNo"), u);
                int s = o.get("Status").getAsInt();
                extra.addProperty("CancelCmt", s == Handlers.REVOKE_APPLIED || Handlers.revoked(o)
                        ? Store.str(o, "CancelCmt").split("\\|")[0].replaceAll("\\^[^;]*;", " ").trim() : "");
            }
            return r.done(extra);
        }));
        h.put("revision/SelectUserGameOrder", this::recentGames);
        // whether the order is a studio's (share/ and WangYiYun/IsStudioOrder): its taker has set up as a studio
        // (public setting IsStudio 1)
        h.put("IsStudioOrder", r -> h.authed(r, u -> {
            JsonObject a = Handlers.envelope(1, "成功");
            synchronized (store) {
                JsonObject taker = store.user(order(r.require("SerialNo")).get("AcceptUserID").getAsInt());
                a.addProperty("Result", taker != null && "1".equals(Store.str(h.settingsOf(taker), "IsStudio")));
            }
            return a;
        }));
        // the score rules the order met or missed (Result, Result1: Title, Score, IsOk): none, as with the score terms
        h.put("share/ScoreDetail", r -> h.authed(r, u -> {
            synchronized (store) {
                myOrder(r.require("SerialNo"), u);
            }
            JsonObject a = Handlers.envelope(1, "成功");
            a.add("Result", new JsonArray());
            a.add("Result1", new JsonArray());
            return a;
        }));
        // the platform's activities shown on an order's details (ActivityEntity rows), the catalogue's
        // orderActivities of the order's game (GameID 0: any)
        h.put("revision/OrderDetailActivity", r -> {
            int game;
            synchronized (store) {
                game = order(r.require("SerialNo")).get("GameID").getAsInt();
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : store.catalogueArray("orderActivities")) {
                int only = Handlers.parseInt(Store.str(e.getAsJsonObject(), "GameID"));
                if (only == 0 || only == game) rows.add(e);
            }
            return r.data(rows);
        });
        // the tip over an order's account details, the catalogue's for the publisher (Type 1) or the taker (0)
        h.put("revision/SelectOrderCozyContent", r -> {
            JsonObject tip = new JsonObject();
            tip.addProperty("Comment", Store.str(store.catalogueObject("orderCozyContent"), "1".equals(r.str("Type")) ? "1" : "0"));
            return r.data(tip);
        });
        // hours an arbitration is expected to take: no queue of arbitrations is kept to estimate from, so
        // none ("": the app then shows its own text)
        h.put("share/EstimatedTime", r -> {
            JsonObject a = Handlers.envelope(1, "成功");
            a.addProperty("Result", "");
            return a;
        });
        // the platform's own advertising over the my-order lists (OrderAdvList rows: id, title, imgurl,
        // type, value), those of the list's Position, from the catalogue's orderListAdvertising
        h.put("share/GetOrderListAdvertising", r -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : store.catalogueArray("orderListAdvertising")) {
                if (Store.str(e.getAsJsonObject(), "Position").equals(r.str("Position"))) rows.add(e);
            }
            return r.data(rows);
        });
        // after a taker submits completion: orders to recommend next (the hall's open orders of the
        // same game); the recommendation screen opens (IsOpen 1) only when there are some
        h.put("revision/SelectOrderRecommendList", r -> {
            JsonArray rows = similar(r, r.require("SerialNo"), Math.max(1, r.integer("PageSize", 10)));
            JsonObject answer = new JsonObject();
            answer.addProperty("RecordCount", rows.size());
            answer.add("OrderList", rows);
            return r.data(answer);
        });
        // recognition of the order's task from its title (the revoke form reads it): this server
        // knows no task templates, so the title stands as is and the system-task switches are off
        h.put("share/SelectRepeatCustomTitle", r -> {
            JsonObject t = new JsonObject();
            t.addProperty("levelType", 14);
            t.addProperty("newTitle", r.str("Title"));
            t.addProperty("editTitle", "");
            t.addProperty("proTitle", "");
            t.addProperty("titleEnabled", 0);
            t.addProperty("priceEnabled", 0);
            t.addProperty("pubEnabled", 0);
            return r.data(t);
        });
        h.put("revision/SelectOrderSettlementOpen", r -> h.authed(r, u -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("IsOpen", similar(r, r.require("SerialNo"), 1).size() > 0 ? 1 : 0);
            return r.data(answer);
        }));
        h.put("share/GetGoodLevelOrder", this::highPriceOrders);
        // the zero-cost order list's questions: leaving it asks once why (the catalogue's options),
        // and a user who hasn't said which game they play is offered the game picker
        h.put("share/SelectZeroUserIsEvaluate", r -> h.authed(r, u -> {
            JsonObject answer = new JsonObject();
            synchronized (store) {
                answer.addProperty("Result", store.records("zeroEvaluate", Handlers.id(u)).isEmpty() ? "1" : "0");
                answer.addProperty("GameResult", store.records("zeroGame", Handlers.id(u)).isEmpty() ? "1" : "0");
            }
            return r.data(answer);
        }));
        h.put("share/SelectZeroUserEvaluate", r -> h.authed(r, u -> r.data(store.catalogueArray("zeroEvaluateOptions"))));
        h.put("share/InsertZeroUserEvaluate", r -> h.authed(r, u -> zeroRecord(r, u, "zeroEvaluate", "List")));
        h.put("share/InsertZeroUserGameStatistics", r -> h.authed(r, u -> zeroRecord(r, u, "zeroGame", "GameID")));
        // the publish form's check of title and notes against the catalogue's sensitive words:
        // ReturnCode 1 with the warning when one occurs, 0 when none does
        h.put("share/IsContainKeyWord", r -> {
            String text = r.str("Title") + " " + r.str("CurrInfo") + " " + r.str("RequireInfo");
            for (JsonElement w : store.catalogueArray("sensitiveWords")) {
                if (text.contains(w.getAsString())) {
                    JsonObject a = Handlers.envelope(1, "含有敏感词");
                    a.addProperty("Result", "订单内容含有敏感词“" + w.getAsString() + "”，可能影响接单，是否继续发单？");
                    return a;
                }
            }
            JsonObject a = Handlers.envelope(0, "无敏感词");
            a.addProperty("Result", "");
            return a;
        });
        // trusteeship publishing: real name needed only when the catalogue says so (-2 asks for it)
        h.put("share/GetIDCardStatus1", r -> h.authed(r, u -> {
            boolean needed = store.catalogue.has("trusteeshipNeedsRealName") && store.catalogue.get("trusteeshipNeedsRealName").getAsBoolean();
            if (needed && !"1".equals(Store.str(u, "HaveRealName"))) return Handlers.envelope(-2, "请先完成实名认证");
            return Handlers.envelope(1, "成功");
        }));
        // temporary credentials for uploading to the object store stand-in (ObjectStore), for a
        // logged-in user; the answer is the credentials object itself
        h.put("GetSTS", r -> h.authed(r, u -> {
            JsonObject c = store.objects.issueCredentials();
            return r.dong ? c : r.data(c);
        }));
    }

    private JsonObject order(String sn) {
        synchronized (store) {
            JsonObject o = store.orders.get(sn);
            if (o == null || o.get("Deleted").getAsBoolean()) throw new ApiError(Handlers.ORDER_MISSING, "订单不存在");
            return o;
        }
    }

    /** keeps a zero-cost list answer: the evaluation (EvaluateKey: the game, List: [{Kind, Content}]) or the game picked (-1: none) */
    private JsonElement zeroRecord(Request r, JsonObject u, String kind, String field) {
        JsonObject rec = new JsonObject();
        rec.addProperty("GameID", r.any("EvaluateKey", "GameID"));
        rec.addProperty(field, r.require(field));
        rec.addProperty("CreateDate", Store.now());
        synchronized (store) {
            store.records(kind, Handlers.id(u)).add(rec);
        }
        return r.done(null);
    }

    /** published orders of the same game as the given one (the hall's rows), without that order */
    private JsonElement similar(Request r) {
        JsonArray rows = similar(r, r.require("ODSerialNo"), Math.max(1, r.integer("PageSize", 10)));
        JsonObject answer = new JsonObject();
        answer.addProperty("RecordCount", rows.size());
        answer.add("LevelOrderList", rows);
        return r.dong ? answer : r.data(answer);
    }

    /** the hall's open orders (first page of size) of the same game as order sn, without it */
    private JsonArray similar(Request r, String sn, int size) {
        JsonObject o = order(sn);
        java.util.Map<String, String> p = new java.util.LinkedHashMap<>();
        p.put("GameID", Store.str(o, "GameID"));
        p.put("PageIndex", "1");
        p.put("PageSize", String.valueOf(size + 1));
        JsonObject hall = h.handle(new Request(r.path, "LevelOrderList", "LevelOrderList", true, p)).getAsJsonObject();
        JsonArray rows = new JsonArray();
        for (JsonElement e : hall.getAsJsonArray("LevelOrderList")) {
            if (!Store.str(o, "SerialNo").equals(Store.str(e.getAsJsonObject(), "SerialNo")) && rows.size() < size) rows.add(e);
        }
        return rows;
    }

    /** the promotion programme's high-price orders to share: a game's open orders in the hall, dearest first */
    private JsonElement highPriceOrders(Request r) {
        java.util.Map<String, String> p = new java.util.LinkedHashMap<>();
        p.put("GameID", r.str("GameID"));
        p.put("PageIndex", "1");
        p.put("PageSize", String.valueOf(Integer.MAX_VALUE));
        JsonObject hall = h.handle(new Request(r.path, "LevelOrderList", "LevelOrderList", true, p)).getAsJsonObject();
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : hall.getAsJsonArray("LevelOrderList")) rows.add(e.getAsJsonObject());
        rows.sort((a, b) -> Double.compare(b.get("Price").getAsDouble(), a.get("Price").getAsDouble()));
        JsonObject answer = Handlers.envelope(1, String.valueOf(rows.size()));
        answer.add("Result", Handlers.pageOf(rows, r));
        return answer;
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

    /**
     * the publisher's evaluation of the order, one question at a time (OrderCommentDialog): Option is the
     * question (1, 2), OptionValue the answer picked (0, 1), kept as EvaluationAnswer1 / EvaluationAnswer2;
     * Option 0 is the dialog closed. Either way the order counts as evaluated (IsEvaluation 1)
     */
    private JsonElement evaluate(Request r) {
        return h.authed(r, u -> {
            synchronized (store) {
                JsonObject o = order(r.require("SerialNo"));
                if (o.get("CreateUserID").getAsInt() != Handlers.id(u)) throw new ApiError(-1, "只有发单人可以评价");
                String question = r.require("Option");
                if (!question.matches("[012]")) throw new ApiError(-1, "没有这个问题");
                if (!question.equals("0")) {
                    if (o.has("EvaluationAnswer" + question)) throw new ApiError(-1, "已评价");
                    o.addProperty("EvaluationAnswer" + question, r.require("OptionValue"));
                }
                o.addProperty("EvaluationBy", Handlers.id(u));
                o.addProperty("EvaluationDate", Store.now());
            }
            return Handlers.envelope(1, "感谢您的评价");
        });
    }

    /** a party of the order (the list's hint and the score terms are theirs); the caller holds the lock */
    private JsonObject myOrder(String sn, JsonObject u) {
        JsonObject o = order(sn);
        if (o.get("CreateUserID").getAsInt() != Handlers.id(u) && o.get("AcceptUserID").getAsInt() != Handlers.id(u)) {
            throw new ApiError(-1, "不是你的订单");
        }
        return o;
    }

    /**
     * the games of my orders (Type 1: taken, 0: published), the latest first, for the game picker's
     * "recent" row: GameId, Game, EnGame (its search name), ICON, OrderCount, Xh (place in the row)
     */
    private JsonElement recentGames(Request r) {
        return h.authed(r, u -> {
            String side = r.integer("Type", 0) == 1 ? "AcceptUserID" : "CreateUserID";
            java.util.List<JsonObject> mine = new java.util.ArrayList<>();
            synchronized (store) {
                for (JsonObject o : store.orders.values()) {
                    if (!o.get("Deleted").getAsBoolean() && o.get(side).getAsInt() == Handlers.id(u)) mine.add(o);
                }
            }
            mine.sort((a, b) -> Store.str(b, "CreateDate").compareTo(Store.str(a, "CreateDate")));
            java.util.Map<Integer, JsonObject> games = new java.util.LinkedHashMap<>();
            for (JsonObject o : mine) {
                int id = o.get("GameID").getAsInt();
                JsonObject row = games.get(id);
                if (row == null) {
                    JsonObject g = null;
                    for (JsonElement e : store.catalogueArray("games")) {
                        if (e.getAsJsonObject().get("GameID").getAsInt() == id) g = e.getAsJsonObject();
                    }
                    if (g == null) continue;
                    row = new JsonObject();
                    row.addProperty("GameId", id);
                    row.add("Game", g.get("GameName"));
                    row.addProperty("EnGame", Store.str(g, "SearchName"));
                    row.addProperty("ICON", Store.str(g, "ICON"));
                    row.addProperty("OrderCount", 0);
                    row.addProperty("Xh", games.size() + 1);
                    games.put(id, row);
                }
                row.addProperty("OrderCount", row.get("OrderCount").getAsInt() + 1);
            }
            JsonArray list = new JsonArray();
            for (JsonObject row : games.values()) list.add(row);
            return r.data(list);
        });
    }
}
