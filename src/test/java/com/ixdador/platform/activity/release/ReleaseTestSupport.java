/*
 * Helpers shared by the publishing tests. loadStartData runs InitDataService once to cache start
 * data. confirmPay and chooseCoupon operate the payment dialog, looked up under the MyDialogHint
 * class name. hall, myPublished and onlyOrder read results back from the server's lists or its
 * store. hall and myPublished both go through serials, which pulls the SerialNo values out of a
 * LevelOrderList array.
 */
package com.ixdador.platform.activity.release;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.service.InitDataService;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * 发单测试共用：像启动页那样取一次启动数据（游戏区服缓存），付款对话框里输支付密码确认，
 * 读大厅 / 我发布的订单列表里的单号。
 */
public final class ReleaseTestSupport {

    private ReleaseTestSupport() {
    }

    /** 像启动页那样启动 InitDataService，缓存游戏区服列表等（选游戏、区服的弹窗都读这份缓存） */
    public static void loadStartData() {
        // create followed by startCommand(0, 1) runs the service as a single start with no flags,
        // and the pump lets its requests finish and the cache be written.
        Robolectric.buildService(InitDataService.class,
                new Intent(RuntimeEnvironment.getApplication(), InitDataService.class)).create().startCommand(0, 1);
        AppTestSupport.pump(3);
    }

    /** 在发单付款对话框（MyDialogHint）里输入支付密码并点确定 */
    public static void confirmPay(FragmentActivity activity, String payPass) {
        // The dialog's tag is the full class name of MyDialogHint, so that is what every lookup
        // here passes.
        String tag = MyDialogHint.class.getName();
        ((EditText) AppTestSupport.dialogView(activity, tag, com.ixdador.platform.R.id.et_input)).setText(payPass);
        View confirm = AppTestSupport.dialogView(activity, tag, com.ixdador.platform.R.id.tv_confirm);
        AppTestSupport.click(confirm);
        // Pumps after the click so the replies are handled before the caller inspects the store or
        // the balance.
        AppTestSupport.pump(2);
    }

    /** 在发单付款对话框里点“现金券”，在打开的选券页（UseCouponActivity）点标题为 title 的券，选券页随之关闭 */
    public static void chooseCoupon(FragmentActivity form, String title) throws InterruptedException {
        AppTestSupport.click(AppTestSupport.dialogView(form, MyDialogHint.class.getName(), com.ixdador.platform.R.id.ll_coupon));
        // openNext returns the activity that tapping the coupon line started.
        android.app.Activity choose = AppTestSupport.openNext(form);
        androidx.recyclerview.widget.RecyclerView rows = choose.findViewById(com.ixdador.platform.R.id.recycleview);
        // Polls until the title is bound into the list; a coupon that never appears fails with its
        // title in the message.
        if (!AppTestSupport.waitFor(() -> AppTestSupport.findListText(rows, title) != null, 10)) {
            throw new IllegalStateException("coupon not listed: " + title);
        }
        View row = AppTestSupport.findListText(rows, title);
        while (row.getParent() != rows) row = (View) row.getParent();
        Thread.sleep(800); // 券行有防连点
        AppTestSupport.click(row.findViewById(com.ixdador.platform.R.id.item));
        // The picker finishes itself once a coupon is chosen, so if it is still open the choice
        // did not register.
        if (!choose.isFinishing()) throw new IllegalStateException("coupon not chosen");
    }

    /** 订单大厅（LevelOrderList）里该游戏的单号 */
    public static List<String> hall(int gameId) {
        // Asks for page 1 with 20 rows for this game only, so orders beyond the first 20 would not
        // be seen.
        JSONObject answer = AppTestSupport.call(cb -> Http.LevelOrderList("1", "20", "1", String.valueOf(gameId), "", "", "", "",
                "", "", "", 0, 0, "", cb));
        return serials(answer);
    }

    /** 我发布的订单（LevelOrderMyList Publish=1）里的单号 */
    public static List<String> myPublished() {
        JSONObject answer = AppTestSupport.call(cb -> Http.GetLevelOrderMyList("1", "20", "1", "0", "", "", "", "", cb));
        return serials(answer);
    }

    private static List<String> serials(JSONObject answer) {
        List<String> list = new ArrayList<>();
        // optJSONArray gives null when the key is missing, and the loop condition then leaves the
        // list empty.
        JSONArray rows = answer.optJSONArray("LevelOrderList");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            list.add(rows.optJSONObject(i).optString("SerialNo"));
        }
        return list;
    }

    /** 服务替身里唯一的一张订单（没有或多于一张时为 null） */
    public static JsonObject onlyOrder() {
        List<JsonObject> orders = AppTestSupport.store().orders();
        // Returns null for zero orders and for several orders alike, so assertNotNull checks that
        // exactly one order was stored.
        return orders.size() == 1 ? orders.get(0) : null;
    }
}
