/*
 * Builds an order history through the test server's Http calls, logging in as the publisher or the
 * taker before each step, then checks the level page and its weekly order list. One order is
 * accepted and settled, and a second is accepted and then cancelled by both sides. A third is
 * accepted and left running only after the level page has loaded its statistics. The weekly list's
 * tab titles keep the counts from when the level page opened, while its fragments load rows
 * afterwards, so titles and row counts differ by the third order.
 */
package com.ixdador.platform.activity.user.dllevle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.UserCentreTests;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 任务 53：主页的等级徽章（AcceptanceCodeListAc 不带 extra）打开的代练等级页：当前等级，
 * 本周期接手、结算的单数、结算率和结算金额（接手一单并被验收之后），上周期数据，分享卡片的接单数、复制口令，等级权益，
 * 本周期订单流水（结算的单读作已结算，代练中的和它都在“有效”里）；撤销的单不算进结算率，只在“无效”里
 */
@RunWith(RobolectricTestRunner.class)
public class ActingTrainingLevelAcTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void settledOrderCountsTowardLevel() {
        // The publisher logs in to create the order, then readyUser prepares the taker,
        // 13800000531, with 50 before the accept call.
        AppTestSupport.login("13800000532", "abc12345");
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30);
        MoneyTestSupport.readyUser("13800000531", 50);
        // AppTestSupport.call returns the JSON reply of the callback; Result "1" means success,
        // and the whole reply goes into the failure message.
        JSONObject took = AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS,
                "", "0", "0", "0", "", "0", 0, 0, "", cb));
        assertEquals(took.toString(), "1", took.optString("Result"));
        AppTestSupport.login("13800000532", "abc12345");
        // Settlement is sent by the publisher, so the login switches back first.
        JSONObject settled = AppTestSupport.call(cb -> Http.LevelOrderOver(sn, "", "", cb));
        assertEquals(settled.toString(), "1", settled.optString("Result"));
        // 另一单接下后协商撤销：无效，不算进结算率
        String revoked = AppTestSupport.publishOrder("王者荣耀 黄金到铂金", "107-1-101", 25);
        AppTestSupport.login("13800000531", "abc12345");
        AppTestSupport.call(cb -> Http.LevelOrderAccept(revoked, "", MoneyTestSupport.PAY_PASS, "", "0", "0", "0", "", "0", 0, 0, "", cb));
        // Cancelling takes both sides: the taker's call gives a reason, then the publisher's call
        // follows under its own login.
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderCancel(revoked, "0", "0", "0", "不想打了", "", cb)).optString("Result"));
        AppTestSupport.login("13800000532", "abc12345");
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderCancel(revoked, "2", "", "", "", "", cb)).optString("Result"));
        AppTestSupport.login("13800000531", "abc12345");

        ActingTrainingLevelAc screen = AppTestSupport.open(ActingTrainingLevelAc.class,
                new Intent(RuntimeEnvironment.getApplication(), ActingTrainingLevelAc.class));
        TextView count = screen.findViewById(R.id.txt_acount);
        // The settled count over the accepted orders that count leaves out the cancelled order,
        // giving 1/1 and a rate of 100%, while the share card's count includes it: 共接手 2个订单.
        assertTrue(count.getText().toString(), AppTestSupport.waitFor(() -> "1/1".equals(count.getText().toString()), 10));
        assertEquals("初级", ((TextView) screen.findViewById(R.id.tv_senior_level)).getText().toString());
        assertEquals("100%", ((TextView) screen.findViewById(R.id.txt_settlement_rate)).getText().toString());
        assertEquals("30元", ((TextView) screen.findViewById(R.id.txt_SettleBal)).getText().toString());
        // 分享卡片上的接单数
        assertTrue(((TextView) screen.findViewById(R.id.txt_count)).getText().toString().endsWith("共接手 2个订单"));

        // 上周期数据：初级代练看到升中级的任务
        AppTestSupport.click(screen.findViewById(R.id.tv_up_week));
        // The previous-period dialog appears asynchronously; for a junior taker it names the
        // mid-level task.
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 10));
        assertEquals("中级任务", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_level)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // 分享面板（点空白处关闭的 rl_share_other 也在其中）点“分享”才出来；复制口令：服务器给的分享码放进复制板
        assertFalse(screen.findViewById(R.id.rl_share_other).isShown());
        AppTestSupport.click(screen.findViewById(R.id.txt_share));
        assertTrue(screen.findViewById(R.id.rl_share_other).isShown());
        AppTestSupport.click(screen.findViewById(R.id.iv_url));
        String copied = Util.getClipboard(RuntimeEnvironment.getApplication());
        assertTrue(copied, copied.startsWith("¥*!*") && copied.length() > 6);

        // 初级代练的等级权益
        RecyclerView rights = screen.findViewById(R.id.frameLayout).findViewById(R.id.recyclerview);
        // The rights list sits in the fragment inside frameLayout; the junior rights include 公共订单.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(rights, "公共订单") != null, 10));

        // 再接一单，还在代练中
        AppTestSupport.login("13800000532", "abc12345");
        // Accepted after the level page loaded, this order shows in the weekly lists but not in
        // the tab counts read below.
        String open = AppTestSupport.publishOrder("王者荣耀 白银到黄金", "107-1-101", 20);
        AppTestSupport.login("13800000531", "abc12345");
        AppTestSupport.call(cb -> Http.LevelOrderAccept(open, "", MoneyTestSupport.PAY_PASS, "", "0", "0", "0", "", "0", 0, 0, "", cb));
        // 本周期订单：全部三单（代练中的不标无效），有效是结算的和代练中的两单，无效是撤销的那单
        AppTestSupport.click(screen.findViewById(R.id.txt_see_details));
        ThisWeekOrderListAc week = (ThisWeekOrderListAc) AppTestSupport.openNext(screen);
        AppTestSupport.pump(2);
        // 标签上的数是打开等级页时的统计（那时接手两单，一单撤销）
        assertEquals("全部(2) 有效(1) 无效(1)", week.viewpager.getAdapter().getPageTitle(0) + " "
                + week.viewpager.getAdapter().getPageTitle(1) + " " + week.viewpager.getAdapter().getPageTitle(2));
        // Row counts indexed by each fragment's Type argument: 0 all, 1 valid, 2 invalid; expected
        // 3, 2 and 1 once the running order is included.
        int[] rows = new int[3];
        for (Fragment f : week.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof WeekOrderFragmet)) continue;
            RecyclerView list = f.requireView().findViewById(R.id.recycleview);
            rows[f.getArguments().getInt("Type")] = UserCentreTests.count(list);
            // In the all tab, the row of the running order carries no 无效订单 mark; climbing to the
            // list's direct child keeps findText inside that row.
            if (f.getArguments().getInt("Type") == 0) {
                android.view.View running = AppTestSupport.findListText(list, "王者荣耀 白银到黄金");
                while (running.getParent() != list) running = (android.view.View) running.getParent();
                assertNull(AppTestSupport.findText(running, "无效订单"));
            }
            // The valid tab holds the settled 30-yuan order.
            if (f.getArguments().getInt("Type") == 1) {
                assertNotNull(AppTestSupport.findListText(list, "王者荣耀 青铜到白银"));
                assertNotNull(AppTestSupport.findListText(list, "¥ 30.00"));
                // 已验收（状态 17）的单读作“已结算”
                assertNotNull(AppTestSupport.findListText(list, "已结算"));
            }
        }
        assertArrayEquals(new int[]{3, 2, 1}, rows);
    }
}
