/*
 * Helpers shared by the trusteeship tests. Each calls Http.GetHttp through AppTestSupport.call and
 * reads the reply's "Result" array. publish posts an order and then reads its serial from
 * myOrders, so it takes the newest order to be the one just added.
 */
package com.ixdador.platform.activity.trusteeship;

import android.content.Intent;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.http.Http;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 托管订单测试共用：发单页的 Intent（像 TaskInfoManager.toReleaseAc 那样），直接发一张托管单，
 * 读我的托管订单列表（MyTrusteeshipaListFr 用的 GetTGOrderListNew）和订单详情。
 */
final class TruTestSupport {

    /** 王者荣耀 安卓QQ 1区，段位“黄金I-钻石I”（目录里有这一档托管建议价） */
    static final String ZONE = "107-1-101";
    static final String TITLE = "黄金I-钻石I";

    private TruTestSupport() {
    }

    /** TaskInfoManager.toReleaseAc 打开托管发单页的 Intent */
    static Intent publishIntent() {
        // Builds the intent for the publish screen. "top" joins the zone, the title, an empty
        // field and "排位赛" with "&".
        return new Intent(RuntimeEnvironment.getApplication(), TrusteeshipPublishAc.class)
                .putExtra("title", "王者荣耀/安卓QQ 1区").putExtra("requstMoney", TITLE).putExtra("GameID", "107")
                .putExtra("list", new ArrayList<>()).putExtra("top", ZONE + "&" + TITLE + "&&排位赛")
                .putExtra("pubtype", 0).putExtra("LevelType", 1).putExtra("ranking_type", "")
                .putExtra("orderMode", 1).putExtra("ordertype", 1).putExtra("gbTitle", "").putExtra("CurrInfo", "");
    }

    /** 以当前用户发一张托管单（发单页最后的 TGOrderAddByAppVer，支付密码原文），返回单号 */
    static String publish(int price) {
        return publish(price, 0);
    }

    /** 同上，带一档订单保险（保费 insurance 元，0 不买） */
    static String publish(int price, int insurance) {
        // The names and values are paired by position, eleven of each.
        String[] names = {"ShopID", "ZoneServerID", "Title", "Price", "TimeLimit", "GameAcc", "GamePass", "Actor", "PayPass",
                "Insurance", "MaxClaimAmount"};
        JSONObject added = AppTestSupport.call(cb -> Http.GetHttp("escrowBilling/TGOrderAddByAppVer", names,
                Arrays.asList("0", ZONE, TITLE, String.valueOf(price), "24", "acc001", "pass001", "角色甲",
                        MoneyTestSupport.PAY_PASS, String.valueOf(insurance), String.valueOf(insurance * 20)), cb));
        // An error is thrown when Result is missing or its first result is not 1, so a failed
        // publish stops the test at setup.
        if (added.optJSONArray("Result") == null || added.optJSONArray("Result").optJSONObject(0).optInt("result") != 1) {
            throw new IllegalStateException("trusteeship publish failed: " + added);
        }
        // Entry 0 is the newest order in the list.
        return myOrders().optJSONObject(0).optString("serialno");
    }

    /** 我的托管订单（全部状态，新的在前） */
    static JSONArray myOrders() {
        // Requests page 1 with 20 rows, GameId 0 and Status 0, so only the first 20 orders come
        // back.
        String[] names = {"PageIndex", "PageSize", "GameId", "Title", "Status"};
        JSONObject list = AppTestSupport.call(cb -> Http.GetHttp("escrowBilling/GetTGOrderListNew", names,
                Arrays.asList("1", "20", "0", "", "0"), cb));
        JSONArray rows = list.optJSONArray("Result");
        // A missing Result gives an empty array, so a user with no orders gets a length of 0.
        return rows == null ? new JSONArray() : rows;
    }

    /** 托管订单详情（GetTGOrderInfoNew） */
    static JSONObject detail(String serialNo) {
        JSONObject d = AppTestSupport.call(cb -> Http.GetHttp("escrowBilling/GetTGOrderInfoNew",
                new String[]{"SerialNo"}, Arrays.asList(serialNo), cb));
        JSONArray rows = d.optJSONArray("Result");
        // A missing Result gives an empty JSONObject, and a getInt on it then throws
        // JSONException.
        return rows == null ? new JSONObject() : rows.optJSONObject(0);
    }
}
