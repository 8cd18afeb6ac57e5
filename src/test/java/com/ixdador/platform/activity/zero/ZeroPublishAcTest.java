/*
 * Publishes an order paid in tokens from the token order screen and checks the result through the
 * server's list of the user's escrow orders. The setup gives a user a balance of 1, and each test
 * grants the tokens it needs. publish opens the screen with the same extras the game picker would
 * send, fills in the form and submits it. It then reads the token cost from the payment dialog and
 * confirms the pay password. With enough tokens, exactly that many are spent, the balance stays at
 * 1, and the IM login succeeds. The token page's marquee then lists the new order. With too few
 * tokens the server refuses, and neither the order list nor the token count changes.
 */
package com.ixdador.platform.activity.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixdador.charroom.LoginManager;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.ReleaseTestSupport;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.view.MarqueeView;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 工作 21：用代币发单（ZeroPublishAc）。它只由没有页面承载的 ZeroGameSelectFragment 打开，这里照它
 * jumpNext 的 Intent 打开：选好的区服段位、每元折合的代币数（系统参数 1140，"value"）和账号的代币数
 * （"money2"）。填账号、角色、手机，提交，付款框里输支付密码：订单按托管单发布，付的是代币，余额不动；
 * 代币不够时服务端拒绝，什么也不发。打开发单页时的云信登录（WYUser/AuthorizeUser 给的账号）成功，不提示错误。
 */
@RunWith(RobolectricTestRunner.class)
public class ZeroPublishAcTest {

    /**
     * The uid of the user readied in setUp; both the token and balance checks read this account.
     */
    private int uid;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // A balance of 1 lets the tests check that publishing spends tokens and never money from
        // the balance.
        uid = MoneyTestSupport.readyUser("13800002111", 1);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    private int tokens() {
        // The token count lives in the account's IntegralNumber field.
        return MoneyTestSupport.account(uid).get("IntegralNumber").getAsInt();
    }

    /** 填好表、提交、输支付密码；返回付款框说要扣的代币数 */
    private static int publish(int tokens) throws InterruptedException {
        // The extras copy what the game picker passes. "money2" is the user's token count as a
        // float, "value" is the tokens per yuan, and zeroPrice is set to 500.
        ZeroPublishAc ac = AppTestSupport.open(ZeroPublishAc.class, new Intent(RuntimeEnvironment.getApplication(), ZeroPublishAc.class)
                .putExtra("title", "王者荣耀/安卓QQ/安卓QQ1区").putExtra("requstMoney", "黄金I-钻石I").putExtra("GameID", "107")
                .putExtra("list", new ArrayList<>()).putExtra("top", "107-1-101&黄金I-钻石I&&排位赛").putExtra("LevelType", 10)
                .putExtra("ranking_type", "").putExtra("ordertype", 1).putExtra("money2", (float) tokens)
                .putExtra("value", "10").putExtra("zeroPrice", 500).putExtra("CurrInfo", ""));
        AppTestSupport.pump(2);
        ac.et_account_number.setText("acc001");
        ac.et_password.setText("pass001");
        ac.et_name.setText("角色甲");
        ac.et_verification_moblie.setText("13900002111");
        Thread.sleep(1100); // 提交按钮有防连点
        AppTestSupport.click(ac.findViewById(R.id.txt_submit));
        AppTestSupport.pump(2);
        // The cost is taken from the dialog text rather than worked out in the test, so the later
        // checks compare against what the user was told.
        String hint = ((android.widget.TextView) AppTestSupport.dialogView(ac, MyDialogHint.class.getName(), R.id.tv_content)).getText().toString();
        // The first run of digits in the phrase "代币将被扣除…个" is captured as the token count.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("代币将被扣除(\\d+)个").matcher(hint);
        assertTrue(hint, m.find());
        // The cost is returned after the pay password is confirmed, so callers check the server
        // state only after payment.
        ReleaseTestSupport.confirmPay(ac, MoneyTestSupport.PAY_PASS);
        return Integer.parseInt(m.group(1));
    }

    /** 我的托管订单（MyTrusteeshipaListFr 用的 GetTGOrderListNew） */
    private static JSONArray myOrders() {
        // The names and values are paired by position: page 1, 20 rows, GameId 0, an empty Title
        // and Status 0.
        String[] names = {"PageIndex", "PageSize", "GameId", "Title", "Status"};
        JSONObject list = AppTestSupport.call(cb -> Http.GetHttp("escrowBilling/GetTGOrderListNew", names,
                Arrays.asList("1", "20", "0", "", "0"), cb));
        JSONArray rows = list.optJSONArray("Result");
        // A reply without a "Result" array counts as no orders, so the refused case reads a length
        // of 0 instead of failing on null.
        return rows == null ? new JSONArray() : rows;
    }

    @Test
    public void tokenOrderIsPaidInTokens() throws Exception {
        // 1000 tokens is twice the 500 the order is expected to cost.
        AppTestSupport.store().grantPoints(uid, 1000);
        int cost = publish(1000);

        JSONArray mine = myOrders();
        assertEquals("toast: " + ShadowToast.getTextOfLatestToast(), 1, mine.length());
        JSONObject order = mine.getJSONObject(0);
        assertEquals("107-1-101", order.getString("zoneserverid"));
        assertEquals("黄金I-钻石I", order.getString("title"));
        // 扣的是付款框说的代币数（建议价 50 元 × 每元 10 代币，代币单免服务费），余额不动
        assertEquals(500, cost);
        // 1000 minus the reported 500 leaves 500 tokens, while the balance stays at its original
        // 1.
        assertEquals(1000 - cost, tokens());
        assertEquals(1, MoneyTestSupport.balance(uid), 0.001);
        // The IM service error toast must never appear, and the IM account logged in must be the
        // user's uid as a string.
        assertFalse(ShadowToast.showedToast("云信服务不可用"));
        assertTrue(ImLoginPresenter.isLogined());
        assertEquals(String.valueOf(uid), LoginManager.getInstance().getAccountInfo().account);

        // 代币页（签到页进来）的滚动公告列出这张代币单
        ZeroReleaseGameActivity page = AppTestSupport.open(ZeroReleaseGameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZeroReleaseGameActivity.class));
        AppTestSupport.pump(2);
        // The marquee must hold exactly one notice, and it must mention tokens and the order's
        // rank title.
        List<CharSequence> notices = ((MarqueeView) page.findViewById(R.id.marqueeView)).getNotices();
        assertEquals(1, notices.size());
        assertTrue(notices.get(0).toString(), notices.get(0).toString().contains("代币") && notices.get(0).toString().contains("黄金I-钻石I"));
        // 点“签到”去签到页赚代币
        AppTestSupport.tap(AppTestSupport.findText(page.getWindow().getDecorView(), "签到"));
        // The activity started next is taken from the page's shadow, so the sign-in screen never
        // needs to be opened.
        assertEquals(com.ixdador.platform.activity.integral.SignInActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tooFewTokensPublishNothing() throws Exception {
        // 100 tokens is less than the 500 the order costs.
        AppTestSupport.store().grantPoints(uid, 100);
        publish(100);

        // The server's "代币不足" reply is the last toast, no escrow order exists, and the token count
        // is still 100.
        assertEquals("代币不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, myOrders().length());
        assertEquals(100, tokens());
    }
}
