/*
 * Robolectric tests of the fission invite page, run against a local test server that is started
 * and stopped around each test. Each test grants training gold to the logged-in inviter through
 * the server store and refreshes user info. It then opens FissionActivity and checks its labels,
 * its lists and the server balances. The first test registers an invited friend and recharges as
 * that friend before opening the page, then follows the exchange centre and the gold records
 * screens. The second test checks that an exchange the balance cannot cover is refused and leaves
 * the gold unchanged.
 */
package com.ixdador.platform.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** 工作 48：邀请的好友列在活动页，代练金在兑换中心花掉，明细里看到这笔兑换 */
@RunWith(RobolectricTestRunner.class)
public class FissionActivityTest {

    /**
     * Id of the inviter, set in setUp by logging in. It is the AffID given at the friend's
     * registration, and the account that gold is granted to and read from.
     */
    private int uid;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        uid = AppTestSupport.login("13900004801", "abc12345");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** 口令弹窗（ShareTokenDialog 类型 13）打开活动页，像 App 一样先取过用户详情 */
    private FissionActivity openWithGold(int gold) {
        // Gold is written straight into the server store, so the cached user info is refreshed
        // before the page opens and reads the new amount.
        AppTestSupport.store().grantTrainingGold(uid, gold, "好友甲");
        MoneyTestSupport.refreshUserInfo();
        return AppTestSupport.open(FissionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FissionActivity.class));
    }

    /** 点兑换按钮，在确认框里点“确定” */
    private static void exchange(View button) {
        AppTestSupport.click(button);
        // Reads the latest alert dialog, so the click before it must have shown the confirm box.
        AppTestSupport.click(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_ok));
        // Lets the exchange request and the UI update that follows it run before callers assert.
        AppTestSupport.pump(2);
    }

    private static int gold(int uid) {
        // Reads the server-side account rather than the screen, so it checks what was actually
        // stored.
        return MoneyTestSupport.account(uid).get("TrainingGold").getAsInt();
    }

    @Test
    public void invitedFriendShowsAndGoldIsSpentInExchangeCentre() throws Exception {
        // 好友经邀请注册（注册页把分享人的 id 作 AffID 发出）
        String friend = "13900004803";
        Observable.getInstance().SendEms(null, true, friend, 1, 10, "0").subscribe(r -> { }, e -> { });
        // SendEms is fired without waiting on its result, so this waits up to 20 for the server
        // store to hold the code that registration needs.
        AppTestSupport.waitFor(() -> AppTestSupport.store().smsCode(friend) != null, 20);
        AppTestSupport.call(cb -> Http.UserRegister(friend, "abc12345", AppTestSupport.store().smsCode(friend), friend,
                "", "好友乙", "", String.valueOf(uid), 0, cb));
        // 好友注册当天首充：邀请人得 4 代练金，好友一行到了“待完成结算订单”
        AppTestSupport.login(friend, "abc12345");
        // Sets the test server's paymentsPaid flag before the friend makes the recharge of 10
        // through alipay.
        ApiServer.paymentsPaid = true;
        AppTestSupport.call(cb -> Http.GetPayInfo2("alipay", "10", "", cb));
        // Back to the inviter, whose page is opened next.
        AppTestSupport.login("13900004801", "abc12345");

        // The 346 granted here plus the 4 earned from the friend's first recharge gives the 350
        // shown in tv_money_1.
        FissionActivity fission = openWithGold(346);
        assertEquals("1人", ((TextView) fission.findViewById(R.id.tv_work_people)).getText().toString());
        assertNotNull(AppTestSupport.findListText(fission.findViewById(R.id.recycleview), "好友乙"));
        assertNotNull(AppTestSupport.findListText(fission.findViewById(R.id.recycleview), "已赚4代练金 | 待完成结算订单"));
        assertEquals("350", ((TextView) fission.findViewById(R.id.tv_money_1)).getText().toString());

        // “更多兑换”（#gd_text，xUtils 的数字 id 尚未固定：直接调它的点击处理）进兑换中心，兑 30 元红包（300 代练金）
        Method onclick = FissionActivity.class.getDeclaredMethod("onclick", View.class);
        onclick.setAccessible(true);
        onclick.invoke(fission, fission.findViewById(R.id.gd_text));
        Activity centre = AppTestSupport.openNext(fission);
        TextView red = AppTestSupport.findListText(centre.findViewById(R.id.recycle_red), "30元现金红包");
        exchange(AppTestSupport.rowOf(red).findViewById(R.id.tv_bt));

        // 350 minus the 300 spent on the 30 red packet leaves 50, both on the server and in the
        // centre's tv_money.
        assertEquals(50, gold(uid));
        assertEquals("50", ((TextView) centre.findViewById(R.id.tv_money)).getText().toString());
        // 余额一栏进代练金明细：这笔兑换在审核中
        AppTestSupport.click(centre.findViewById(R.id.rl_money));
        Activity records = AppTestSupport.openNext(centre);
        TextView row = AppTestSupport.findListText(records.findViewById(R.id.recycleview), "兑换30元现金红包");
        assertNotNull(row);
        assertNotNull(AppTestSupport.findText(AppTestSupport.rowOf(row), "审核中"));
        assertNotNull(AppTestSupport.findText(AppTestSupport.rowOf(row), "-300"));
        // “收入”一栏只列得到的代练金，兑换不在其中
        AppTestSupport.tap(AppTestSupport.findText(records.findViewById(R.id.ll_sr), "收入"));
        assertEquals(View.VISIBLE, records.findViewById(R.id.view2).getVisibility());
        // The exchange row leaves the list only after the income tab reloads it, hence the wait of
        // up to 10 rather than an immediate check.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(records.findViewById(R.id.recycleview), "兑换30元现金红包") == null, 10));
    }

    @Test
    public void exchangeRefusedWhenGoldIsShort() {
        FissionActivity fission = openWithGold(100);
        // 活动页第一格是 30 元红包（300 代练金）：按钮提示差额，确认后服务端拒绝，代练金和明细不变
        TextView button = fission.findViewById(R.id.tv_bt3);
        // 300 needed minus the 100 held gives the 200 in the button text, yet the button still
        // opens the confirm box.
        assertEquals("还需200代练金", button.getText().toString());
        exchange(button);

        assertEquals("代练金不足", ShadowToast.getTextOfLatestToast());
        // The refusal is checked on both the server balance and the page's label.
        assertEquals(100, gold(uid));
        assertEquals("100", ((TextView) fission.findViewById(R.id.tv_money_1)).getText().toString());
    }
}
