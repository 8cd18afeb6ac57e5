/*
 * Robolectric tests for the bidding release screen, run against the local test server. setUp
 * starts the server, readies a user with a 500 balance and loads the start data the form needs.
 * Each test opens the screen, puts the order template on the clipboard and taps "identify" so the
 * form is filled. It then either releases and pays, checking the stored order and the balance, or
 * checks that validation stops the order. Every tap goes through clickLater, because the page
 * ignores taps that come less than a second apart.
 */
package com.ixdador.platform.activity.release.bsrelease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.ReleaseTestSupport;
import com.ixdador.platform.activity.release.bsrelease.presenters.BsRestDatas;
import com.ixdador.platform.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 工作 21：商家竞价发单（BsReleaseActivity）：按模板复制的订单信息粘贴识别成表单，发布并付款。
 */
@RunWith(RobolectricTestRunner.class)
public class BsReleaseActivityTest {

    /**
     * One "label：value" per line, with full-width colons. The last field, 订单要求, runs over two
     * lines, and the first test expects both lines kept in Require and in Actors.
     */
    private static final String TEMPLATE = "订单标题：王者荣耀 钻石到星耀\n订单价格：30\n代练时限：24\n游戏区服：安卓QQ/安卓QQ1区\n"
            + "游戏昵称：小明\n游戏账号：acc123\n游戏密码：pw123\n号主手机：13900000000\n订单要求：不要开麦\n请勿改名";

    /**
     * Id of the user readied in setUp; the balance checks read it back after paying.
     */
    private int uid;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // The 500 is the starting balance the later checks count from: paying the 30 price leaves
        // 470.
        uid = MoneyTestSupport.readyUser("13800000021", 500);
        ReleaseTestSupport.loadStartData();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * Order matters here: the screen must have opened and run its queued start-up work before the
     * clipboard is set, and the clipboard must be set before "identify" is tapped, or there is
     * nothing to recognise.
     */
    private BsReleaseActivity openWithClipboard(String clipboard) {
        BsReleaseActivity ac = AppTestSupport.open(BsReleaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), BsReleaseActivity.class));
        AppTestSupport.pump(2);
        Util.setClipboard(ac, clipboard);
        clickLater(ac.findViewById(R.id.txt_identify));
        return ac;
    }

    /** 页面的按钮有防连点（Fastclick），两次点击之间隔开一秒多 */
    private static void clickLater(View view) {
        try {
            // 1100 ms is just over the one-second anti-double-click window, so the tap is never
            // dropped as a repeat.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of swallowing it, then taps anyway.
            Thread.currentThread().interrupt();
        }
        AppTestSupport.click(view);
        // Runs the work the click queued, so callers can assert on toasts and server state right
        // away.
        AppTestSupport.pump(1);
    }

    @Test
    public void pastedTemplateIsPublished() {
        BsReleaseActivity ac = openWithClipboard(TEMPLATE);
        clickLater(ac.findViewById(R.id.txt_relase));
        // Enters the pay password in the payment step; the order exists on the server only after
        // this.
        ReleaseTestSupport.confirmPay(ac, MoneyTestSupport.PAY_PASS);

        List<JsonObject> orders = AppTestSupport.store().orders();
        assertEquals(1, orders.size());
        JsonObject o = orders.get(0);
        assertEquals("王者荣耀 钻石到星耀", o.get("Title").getAsString());
        // The template's zone text "安卓QQ/安卓QQ1区" is sent as this zone-server ID, resolved through
        // the start data loaded in setUp.
        assertEquals("107-1-101", o.get("ZoneServerID").getAsString());
        assertEquals(30, o.get("Price").getAsDouble(), 0.001);
        // 保证金按价格的一半自动填入
        assertEquals(15, o.get("Ensure1").getAsDouble(), 0.001);
        assertEquals(15, o.get("Ensure2").getAsDouble(), 0.001);
        assertEquals("13900000000", o.get("GameMobile").getAsString());
        // 账号信息：账号|*|密码|*|角色|*|说明|*|要求，Base64 传送
        String actors = new String(Base64.decode(o.get("Actors").getAsString(), Base64.DEFAULT), StandardCharsets.UTF_8);
        // The fourth slot is empty because the template has no line for it, which leaves two
        // separators side by side.
        assertEquals("acc123|*|pw123|*|小明|*||*|不要开麦\n请勿改名", actors);
        assertEquals("不要开麦\n请勿改名", o.get("Require").getAsString());
        assertEquals(11, o.get("Status").getAsInt());
        // 500 starting balance minus the 30 price is 470, so the margins are not deducted from
        // this balance.
        assertEquals(470, MoneyTestSupport.balance(uid), 0.001);
    }

    @Test
    public void formRulesStopBadOrders() {
        // 价格为 0：校验拦下，不发单
        BsReleaseActivity ac = openWithClipboard(TEMPLATE.replace("订单价格：30", "订单价格：0"));
        clickLater(ac.findViewById(R.id.txt_relase));
        assertEquals("订单价格需大于0元", ShadowToast.getTextOfLatestToast());
        // 粘贴板里没有模板字段：提示未识别
        Util.setClipboard(ac, "随便写的一段话");
        clickLater(ac.findViewById(R.id.txt_identify));
        assertEquals("未识别到订单信息，请按模板填写后复制", ShadowToast.getTextOfLatestToast());
        // Neither the zero-price release nor the failed recognition reached the server.
        assertTrue(AppTestSupport.store().orders().isEmpty());

        // 保证金：价格的一半，不低于 2 元、不高于 25 元
        BsRestDatas rules = new BsRestDatas(null);
        assertEquals("15", rules.getMarginPrice("30"));
        assertEquals("25", rules.getMarginPrice("100"));
        assertEquals("2", rules.getMarginPrice("3"));
    }

    @Test
    public void scrollingKeepsTheFormValues() {
        // 粘贴识别后把表单上下滚动两遍：滚出屏的输入行被复用给别的行，各行的值不能被别的行写坏
        BsReleaseActivity ac = openWithClipboard(TEMPLATE);
        RecyclerView rows = ac.findViewById(R.id.recyclerView);
        // 替身布局里表单下面的控件占满了窗口，给表单一个高度，让行像真机上那样绑定、滚动复用
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rows.getLayoutParams();
        // A fixed 1500 height with weight 0, so the weight cannot stretch the list again; not
        // every row fits, so scrolling binds rows again and reuses their views.
        lp.height = 1500;
        lp.weight = 0;
        rows.setLayoutParams(lp);
        for (int i = 0; i < 2; i++) {
            // Going to the last row and back to the first, twice, pushes every row off screen and
            // back.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            AppTestSupport.pump(1);
            rows.scrollToPosition(0);
            AppTestSupport.pump(1);
        }
        clickLater(ac.findViewById(R.id.txt_relase));
        ReleaseTestSupport.confirmPay(ac, MoneyTestSupport.PAY_PASS);

        List<JsonObject> orders = AppTestSupport.store().orders();
        // Uses the latest toast as the failure message, so if validation stopped the release, the
        // reason shows up.
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), 1, orders.size());
        JsonObject o = orders.get(0);
        // Prints the whole order on failure, to show which field was overwritten.
        assertEquals(o.toString(), "王者荣耀 钻石到星耀", o.get("Title").getAsString());
        assertEquals(o.toString(), 30, o.get("Price").getAsDouble(), 0.001);
        assertEquals(o.toString(), 15, o.get("Ensure1").getAsDouble(), 0.001);
        assertEquals(o.toString(), 15, o.get("Ensure2").getAsDouble(), 0.001);
        // TimeLimit 24 comes from the template's 代练时限 line; it is checked only here, after
        // scrolling.
        assertEquals(o.toString(), 24, o.get("TimeLimit").getAsInt());
        assertEquals(470, MoneyTestSupport.balance(uid), 0.001);
    }
}
