/*
 * Tests that pay for a product through Observable.OrderPay and then check where the purchase
 * appears in the app. The first test opens the buyer's shop order list and its details screen,
 * matching the order number returned by the payment. The second test passes a promoter's user ID
 * as the collecting user, then opens the promoter's reward details and checks the 5% rebate
 * figures. The payment result is taken from the subscribe callbacks through a one-element array,
 * and the wait on it ends on success or error alike.
 */
package com.ixdador.platform.activity.user.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.http.Observable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 任务 44 我的商城订单：买过的商品（App 的下单接口，余额 + 支付密码）列在订单列表里，点开看订单详情。
 * 别人经我的收款码（CollectUserID）买的商品，在奖励明细里有这单和它的返利。
 */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderListActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void boughtGoodsShowInMyOrders() throws Exception {
        // The buyer is prepared with a balance of 100, enough for the 5.00 product.
        MoneyTestSupport.readyUser("13900004401", 100);
        // A one-element array lets the lambdas write the reply; null means that no reply has
        // arrived yet.
        String[] answer = new String[1];
        // The fourth argument is left empty, so no collecting user is named; the rewards test
        // passes the promoter's ID there instead.
        Observable.getInstance().OrderPay(2, "", MoneyTestSupport.PAY_PASS, "", "1.0")
                .subscribe(r -> answer[0] = r, e -> answer[0] = "{}");
        assertTrue(AppTestSupport.waitFor(() -> answer[0] != null, 20));
        JSONObject paid = new JSONObject(answer[0]);
        // The "err" value of the first result is what the details screen must later show inside
        // its order number.
        String code = paid.getJSONArray("Result").getJSONObject(0).getString("err");

        ShopOrderListActivity orders = AppTestSupport.open(ShopOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopOrderListActivity.class));
        RecyclerView list = orders.findViewById(R.id.recycleview);
        // The adapter can still be null before the list loads, so the null check keeps the wait
        // from throwing.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10));
        android.view.View row = MoneyTestSupport.row(list, 0);
        // 行的点击防连点：刚生成的行 0.4 秒内的点击不算
        AppTestSupport.pump(2);
        AppTestSupport.click(row.findViewById(R.id.ll_item));

        // openNext returns the activity that the row click started, which the next line checks is
        // the details screen.
        Activity next = AppTestSupport.openNext(orders);
        assertTrue("order details not opened: " + next, next instanceof MyShopDeatilsActivity);
        TextView orderNo = next.findViewById(R.id.tv_orderno);
        // The details load asynchronously, so the test waits for the order number before reading
        // the other fields.
        assertTrue(AppTestSupport.waitFor(() -> orderNo.getText().toString().contains(code), 10));
        assertEquals("置顶卡", ((TextView) next.findViewById(R.id.tv_shop_title)).getText().toString());
        // The price text must read ¥ 5.00.
        assertEquals("¥ 5.00", ((TextView) next.findViewById(R.id.tv_shop_price)).getText().toString());
    }

    @Test
    public void goodsBoughtThroughMyCodeShowInMyRewards() throws Exception {
        // The promoter logs in first only to obtain the user ID that the payment will name.
        int promoter = AppTestSupport.login("13900004402", "abc12345");
        MoneyTestSupport.readyUser("13900004403", 100);
        String[] answer = new String[1];
        Observable.getInstance().OrderPay(2, "", MoneyTestSupport.PAY_PASS, String.valueOf(promoter), "1.0")
                .subscribe(r -> answer[0] = r, e -> answer[0] = "{}");
        assertTrue(AppTestSupport.waitFor(() -> answer[0] != null, 20));

        // The promoter logs in again so that the rewards screen is opened as that user.
        AppTestSupport.login("13900004402", "abc12345");
        RewardDetailedAc rewards = AppTestSupport.open(RewardDetailedAc.class,
                new Intent(RuntimeEnvironment.getApplication(), RewardDetailedAc.class));
        RecyclerView list = rewards.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list, "置顶卡") != null, 10));
        // 5 元的 5%：本月奖励、可提现奖励，和这一行的返利
        list.scrollToPosition(0);
        android.view.View head = MoneyTestSupport.row(list, 0);
        // 5.00 × 5% = 0.25, which must show as both the month reward and the withdrawable reward
        // in the header row.
        assertEquals("¥ 0.25", ((TextView) head.findViewById(R.id.tv_price1)).getText().toString());
        assertEquals("¥ 0.25", ((TextView) head.findViewById(R.id.tv_price3)).getText().toString());
        // Row 1 holds the order itself, with the same 0.25 rebate.
        assertEquals("¥ 0.25", ((TextView) MoneyTestSupport.row(list, 1).findViewById(R.id.tv_reward_price)).getText().toString());
        // 行点了没有反应，不写“查看”
        assertEquals("", ((TextView) MoneyTestSupport.row(list, 1).findViewById(R.id.ll_item)).getText().toString());
    }
}
