/*
 * Takes a published order through the zero-cost order list. The order is found among the rendered
 * rows and opened as a zero-cost OrderDetails, then accepted by typing the pay password on the
 * dialog's keypad. The server store must show the taker as acceptor with an unchanged balance.
 * Leaving the list then brings up the feedback dialog; picking a reason highlights it, and
 * submitting finishes the list. typeDigits and find are the test's own way of pressing keypad keys
 * by their visible digit text.
 */
package com.ixdador.platform.activity.zero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.OrderDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 工作 11：0 元接单。首页 #gif_zero（HomePresenters.toZeroList）以当前游戏打开 ZeroOrdListActivity，
 * 列出可接的单；点一行取详情打开 OrderDetails（ZeroOrder），免保证金接手（余额不够保证金也行，余额不动）；
 * 点返回先问一次为什么离开（评价选项），提交后离开。
 */
@RunWith(RobolectricTestRunner.class)
public class ZeroOrdListActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void listedOrderIsTaken() {
        AppTestSupport.login("13800001101", "abc12345");
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30);
        // The taker's balance is set to 5. The test later expects exactly 5 afterwards, which
        // shows that accepting took no deposit from the balance.
        int taker = MoneyTestSupport.readyUser("13800001102", 5); // 保证金 5 + 5，平台垫付

        // GameID and GameName are the extras the list uses to choose which game's orders to load.
        ZeroOrdListActivity list = AppTestSupport.open(ZeroOrdListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ZeroOrdListActivity.class)
                        .putExtra("GameID", "107").putExtra("GameName", "王者荣耀"));
        AppTestSupport.pump(2);
        RecyclerView rows = list.findViewById(R.id.recycleview);
        // RecyclerView only creates its child views during layout, so the list is measured and
        // laid out at a fixed 1080x1920 before its rows are searched.
        rows.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        android.view.View row = null;
        // The loop stops at the first row whose title ends with the published title. It matches on
        // the ending because the title may carry something in front of it.
        for (int i = 0; i < rows.getChildCount() && row == null; i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.tv_title);
            if (title != null && title.getText().toString().endsWith("王者荣耀 青铜到白银")) row = rows.getChildAt(i);
        }
        // The adapter holds the published order plus a footer, so an item count of 2 means exactly
        // one open order was listed.
        assertEquals("one open order and the footer", 2, rows.getAdapter().getItemCount());
        assertTrue("published order listed", row != null);
        try {
            Thread.sleep(1100); // 行点击有防连点（OnMultiClickListener）
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AppTestSupport.click(row.findViewById(R.id.rl));
        AppTestSupport.pump(1);
        // Pumping after the click lets the details screen be started before openNext fetches it.
        Activity next = AppTestSupport.openNext(list);
        assertTrue(next instanceof OrderDetails);
        OrderDetails details = (OrderDetails) next;
        assertTrue("opened as a zero-cost order", details.getIntent().getBooleanExtra("ZeroOrder", false));
        AppTestSupport.pump(2);
        // ll_bottom_right is the accept button; the pay dialog it opens is found under the
        // "take_order_pay_dialog" tag.
        AppTestSupport.click(details.findViewById(R.id.ll_bottom_right));
        String payDialog = "take_order_pay_dialog";
        assertTrue("pay dialog not shown", AppTestSupport.waitFor(
                () -> details.getSupportFragmentManager().findFragmentByTag(payDialog) != null, 10));
        ((CheckBox) AppTestSupport.dialogView(details, payDialog, R.id.checkbox)).setChecked(true);
        // Entering the password on the keypad alone submits the acceptance; the test presses no
        // separate confirm button.
        typeDigits(AppTestSupport.dialogView(details, payDialog, R.id.view_keyboard), MoneyTestSupport.PAY_PASS);

        // The acceptance is confirmed when the stored order's AcceptUserID equals the taker's uid.
        assertTrue("order not taken", AppTestSupport.waitFor(
                () -> AppTestSupport.store().orders().get(0).get("AcceptUserID").getAsInt() == taker, 10));
        JsonObject order = AppTestSupport.store().orders().get(0);
        assertEquals(sn, order.get("SerialNo").getAsString());
        // Once the zero-cost acceptance has gone through, the stored order shows status 12.
        assertEquals(12, order.get("Status").getAsInt());
        assertEquals(5.0, AppTestSupport.store().account(taker).get("SumBal").getAsDouble(), 0.001);

        // The back tap goes to the list activity, which is still open behind the details screen.
        AppTestSupport.click(list.findViewById(R.id.rl_back));
        // The feedback dialog is recognised as the latest dialog that is showing and contains a
        // bt_ok button.
        assertTrue("evaluation not asked", AppTestSupport.waitFor(() -> {
            android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.bt_ok) != null;
        }, 10));
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView options = ask.findViewById(R.id.recycleView);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(options, "订单价格太低") != null, 5));
        // 点选项的字：点到包着它的那一格（EvalutateAdapter 的 ll_item），这一项被选上（字变蓝）
        android.view.View tapped = AppTestSupport.findListText(options, "订单价格太低");
        while (!tapped.hasOnClickListeners()) tapped = (android.view.View) tapped.getParent();
        AppTestSupport.click(tapped);
        // The chosen option is checked by comparing its text colour with color_new_blue from the
        // app resources.
        int blue = list.getResources().getColor(R.color.color_new_blue);
        assertEquals(blue, AppTestSupport.findListText(options, "订单价格太低").getCurrentTextColor());
        AppTestSupport.click(ask.findViewById(R.id.bt_ok));
        // After the feedback is submitted, the list screen finishes.
        assertTrue(AppTestSupport.waitFor(list::isFinishing, 10));
    }

    /** 在数字键盘上逐个点按 */
    private static void typeDigits(android.view.View v, String digits) {
        // Each character of the password is looked up as a key whose text is exactly that
        // character, and is clicked directly with performClick.
        for (char c : digits.toCharArray()) {
            android.view.View key = find(v, String.valueOf(c));
            // A missing key fails loudly instead of silently skipping a digit, which would
            // otherwise send a wrong password.
            if (key == null) throw new IllegalStateException("no key " + c);
            key.performClick();
        }
        // Pumping after the last key lets the dialog's submission callback run.
        AppTestSupport.pump(2);
    }

    /**
     * Depth-first search through the view tree, in child order. It returns the first TextView
     * whose whole text equals the given string, or null when none does.
     */
    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
