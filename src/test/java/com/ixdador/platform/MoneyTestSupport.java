/*
 * Prepares a user who can pay. It logs in, records a real name in the server store, sets the pay
 * password through Http and, for a positive balance, pays a recharge while the server counts
 * payments as paid. It then caches fresh user info in SPHelper. balance and account read the
 * server store; row forces a layout so list rows exist.
 */
package com.ixdador.platform;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.server.ApiServer;
import com.ixdador.platform.utils.SPHelper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * 钱包、充值、提现、商城测试共用：建一个已登录、实名、设了支付密码、充了值的用户，读服务替身里的余额。
 */
public final class MoneyTestSupport {

    /** 测试用户的支付密码 */
    public static final String PAY_PASS = "246810";

    private MoneyTestSupport() {
    }

    /**
     * 登录一个新用户；实名认证（替身的测试入口）、用 App 的接口设支付密码，并按已支付充值 balance 元，
     * 最后像 App 一样把最新用户信息存进 SPHelper。返回 UserID。
     */
    public static int readyUser(String phone, double balance) {
        int uid = AppTestSupport.login(phone, "abc12345");
        AppTestSupport.store().setRealName(uid, "张三", "110101199001011234");
        JSONObject set = AppTestSupport.call(cb -> Http.UserChangePayPassword("0", "", PAY_PASS, cb));
        // Result "1" means success; any other value stops setup and puts the whole response in the
        // message.
        if (!"1".equals(set.optString("Result"))) {
            throw new IllegalStateException("pay password not set: " + set);
        }
        if (balance > 0) {
            // This static flag is shared. The finally block resets it even when the recharge
            // fails, so later calls see unpaid payments again.
            ApiServer.paymentsPaid = true;
            try {
                JSONObject paid = AppTestSupport.call(cb -> Http.GetPayInfo2("alipay", String.valueOf(balance), "", cb));
                if (!"1".equals(paid.optString("Result"))) {
                    throw new IllegalStateException("recharge not paid: " + paid);
                }
            } finally {
                ApiServer.paymentsPaid = false;
            }
        }
        // Runs last so the cached info includes the new pay password and balance.
        refreshUserInfo();
        return uid;
    }

    /** 像各页面那样取用户详情并存进 SPHelper */
    public static void refreshUserInfo() {
        JSONObject info = AppTestSupport.call(Http::GetUserInfoList);
        SPHelper.saveUserInfoList(RuntimeEnvironment.getApplication(), info.toString());
    }

    /** 服务替身记着的余额 */
    public static double balance(int uid) {
        return account(uid).get("SumBal").getAsDouble();
    }

    /** 列表的第 position 行（先按窗口宽度量一次、排一次，让 RecyclerView 生成行视图）；没有时为 null */
    public static View row(RecyclerView list, int position) {
        int width = list.getResources().getDisplayMetrics().widthPixels;
        int height = list.getResources().getDisplayMetrics().heightPixels;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // Without this measure and layout the list has no children.
        // findViewHolderForAdapterPosition still returns null for a row that does not fit in the
        // screen height.
        list.layout(0, 0, width, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    public static JsonObject account(int uid) {
        return AppTestSupport.store().account(uid);
    }
}
