/*
 * Tests the income section of WalletActivity2 and the charm history it opens. Each test logs in a
 * friend and then the acting user, so the acting user is the current one; it then buys diamonds
 * with the server's payments flag set and sends gifts to the friend through Http.giveAwayGifts.
 * The wallet is checked before and after, either by opening a new instance through wallet() or by
 * pausing and resuming one controller, which runs onResume again. The charm test logs back in as
 * the friend and calls the page's load-more callback directly to reach the second page.
 */
package com.ixdador.platform.activity.user.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.UserCentreTests;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** 工作 37：钱包（WalletActivity2）的收入栏：还没有钻石、魅力、金币往来时不显示，送出礼物后显示，钻石数是持有的 */
@RunWith(RobolectricTestRunner.class)
public class WalletActivity2Test {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * The pump after opening lets the wallet's data arrive before callers read the views.
     */
    private static WalletActivity2 wallet() {
        WalletActivity2 wallet = AppTestSupport.open(WalletActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity2.class));
        AppTestSupport.pump(2);
        return wallet;
    }

    @Test
    public void incomeRowsShowAfterAGift() {
        // The friend logs in first only to obtain an ID; the second login leaves the acting user
        // as the current one.
        int friend = AppTestSupport.login("13900003711", "abc12345");
        int me = AppTestSupport.login("13900003712", "abc12345");
        // With no diamond, charm or gold history yet, the charm row is hidden.
        assertEquals(View.GONE, wallet().findViewById(R.id.rl_charm2).getVisibility());

        // 买一档钻石（外部支付，按已支付），给好友送一个“奶茶”
        ApiServer.paymentsPaid = true;
        // The reply is ignored; the wait below watches the store until the account has a Diamond
        // entry.
        Observable.getInstance().GetHttp("ReCharge/RechargeDiamond", new String[]{"RSId", "TradeType"}, Arrays.asList("1", "2"))
                .subscribe(r -> { }, e -> { });
        AppTestSupport.waitFor(() -> AppTestSupport.store().account(me).has("Diamond"), 10);
        // Gift 2 is sent once to the friend, and it costs 10 diamonds per the comment below.
        AppTestSupport.call(cb -> Http.giveAwayGifts(0, 0, "", me, String.valueOf(friend), 2, 1, "", "", "0", "", "", 0, cb));
        WalletActivity2 wallet = wallet();
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.rl_charm2).getVisibility());
        // 买了 60 颗、送出 10 颗：显示持有的 50 颗钻石
        assertEquals("50", ((android.widget.TextView) wallet.findViewById(R.id.tv_diamond)).getText().toString());
        // 点魅力值打开魅力页
        AppTestSupport.tap(wallet.findViewById(R.id.tv_charm));
        // getNextStartedActivity must name CharmActivity, which shows the tap started it.
        assertEquals(CharmActivity.class.getName(), org.robolectric.Shadows.shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    /** 收到 21 次点赞（多于一页 20 条）：魅力页上拉载入第二页，列出全部 21 条 */
    @Test
    public void charmHistoryLoadsTheNextPage() {
        int friend = AppTestSupport.login("13900003715", "abc12345");
        int me = AppTestSupport.login("13900003716", "abc12345");
        ApiServer.paymentsPaid = true;
        Observable.getInstance().GetHttp("ReCharge/RechargeDiamond", new String[]{"RSId", "TradeType"}, Arrays.asList("1", "2"))
                .subscribe(r -> { }, e -> { });
        AppTestSupport.waitFor(() -> AppTestSupport.store().account(me).has("Diamond"), 10);
        // 21 gifts of type 1 give the friend 21 entries, one more than the 20 on a page.
        for (int i = 0; i < 21; i++) {
            AppTestSupport.call(cb -> Http.giveAwayGifts(0, 0, "", me, String.valueOf(friend), 1, 1, "", "", "0", "", "", 0, cb));
        }
        // Logging in as the friend makes the charm page list the friend's received likes.
        AppTestSupport.login("13900003715", "abc12345");

        CharmActivity charm = AppTestSupport.open(CharmActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CharmActivity.class).putExtra("charmNum", "21"));
        RecyclerView rows = charm.findViewById(R.id.recycleview_charm);
        // The first load stops at one page of 20.
        assertEquals(20, UserCentreTests.count(rows));
        // The load-more callback is called directly instead of simulating a pull, and the pump
        // lets the second page arrive.
        charm.onBGARefreshLayoutBeginLoadingMore(charm.findViewById(R.id.bgarefreshlayout));
        AppTestSupport.pump(2);
        assertEquals(21, UserCentreTests.count(rows));
    }

    /** 还没有往来时收入栏隐藏；送出礼物后回到同一个钱包页（onResume），收入栏（含金币一行）重新显示 */
    @Test
    public void incomeRowShowsAgainOnResume() {
        int friend = AppTestSupport.login("13900003713", "abc12345");
        int me = AppTestSupport.login("13900003714", "abc12345");
        // A controller keeps one activity instance so that the same page can be paused and resumed
        // later.
        ActivityController<WalletActivity2> page = Robolectric.buildActivity(WalletActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity2.class)).setup();
        AppTestSupport.pump(2);
        assertEquals(View.GONE, page.get().findViewById(R.id.rl_money_income).getVisibility());

        ApiServer.paymentsPaid = true;
        Observable.getInstance().GetHttp("ReCharge/RechargeDiamond", new String[]{"RSId", "TradeType"}, Arrays.asList("1", "2"))
                .subscribe(r -> { }, e -> { });
        AppTestSupport.waitFor(() -> AppTestSupport.store().account(me).has("Diamond"), 10);
        AppTestSupport.call(cb -> Http.giveAwayGifts(0, 0, "", me, String.valueOf(friend), 2, 1, "", "", "0", "", "", 0, cb));
        // pause().resume() runs onResume again on the same page, which must refresh the income
        // rows without reopening the page.
        page.pause().resume();
        AppTestSupport.pump(2);
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.rl_charm2).getVisibility());
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.rl_money_income).getVisibility());
    }
}
