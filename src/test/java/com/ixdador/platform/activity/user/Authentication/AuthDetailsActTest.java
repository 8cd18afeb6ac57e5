/*
 * Tests the game security certification screen opened with a GameID, as a logged-in user whose
 * real name is set in the store before each test. The first test funds the balance, pays the
 * earnest money by typing the payment password on the dialog keypad, and follows the result screen
 * into the certification list. It then unbinds the same game and checks that the frozen amount
 * returns to 0. The second test has no funds, so it expects a recharge prompt and an empty list.
 * Two recursive helpers find a keypad key by its text and join all texts of a list row.
 */
package com.ixdador.platform.activity.user.Authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.UserCentreTests;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.server.ApiServer;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 任务 55：接单时要求游戏安全认证（OrderDetailsPresenters 带 GameID 打开认证页）：付保证金（冻结）认证后在认证列表里，从列表解除认证（解冻）；保证金不够时先去充值 */
@RunWith(RobolectricTestRunner.class)
public class AuthDetailsActTest {

    /**
     * Server user id from the login in setUp; the balance checks read this account from the store.
     */
    private int user;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        user = AppTestSupport.login("13800000551", "abc12345");
        // Real-name data is written straight onto the store account rather than entered through
        // the app's screens.
        AppTestSupport.store().setRealName(user, "张三", "110101199001011234");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void certifiedGameShowsInListAndUnbinds() {
        // 余额（测试里付款算已付）和支付密码
        ApiServer.paymentsPaid = true;
        // With paymentsPaid set, this pay-info call for 200 counts as paid, giving the balance of
        // 200 checked later; the next call sets the payment password 135790 that both keypads
        // type.
        AppTestSupport.call(cb -> Http.GetPayInfo2("1", "200", "n1", cb));
        AppTestSupport.call(cb -> Http.UserChangePayPassword("0", "", "135790", cb));

        AuthDetailsAct screen = openDetails();
        AppTestSupport.click(screen.findViewById(R.id.txt_commit));   // 确定认证
        AppTestSupport.pump(2);
        // 支付密码框：用它的数字键盘输入
        View pad = AppTestSupport.dialogView(screen, "defaultPayDialog", R.id.view_keyboard);
        for (char digit : "135790".toCharArray()) {
            key(pad, String.valueOf(digit)).performClick();
        }
        AppTestSupport.pump(3);

        // Each cast on openNext fails the test if a different screen was started.
        AuthResultAct result = (AuthResultAct) AppTestSupport.openNext(screen);
        AppTestSupport.click(result.findViewById(R.id.txt_see_details));
        AuthenticationAct list = (AuthenticationAct) AppTestSupport.openNext(result);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Row count and content are polled because the list is filled by an asynchronous request.
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(rows) == 1, 10));
        assertTrue(textsOf(UserCentreTests.row(rows, 0)).contains("王者荣耀"));
        // 保证金冻结在余额里：余额还是 200，冻结着认证的 100
        assertEquals(200, AppTestSupport.store().account(user).get("SumBal").getAsDouble(), 0.001);
        assertEquals(100, AppTestSupport.store().account(user).get("FreezeBal").getAsDouble(), 0.001);

        // 点这条认证进解除认证：确认、输入支付密码后回到认证列表，已经没有这个游戏
        AppTestSupport.click(UserCentreTests.row(rows, 0).findViewById(R.id.rl_click_edit));
        AuthDetailsAct unbind = (AuthDetailsAct) AppTestSupport.openNext(list);
        TextView game = unbind.findViewById(R.id.txt_game);
        assertTrue(AppTestSupport.waitFor(() -> "王者荣耀".equals(game.getText().toString()), 10));
        assertEquals("解除认证", ((TextView) unbind.findViewById(R.id.txt_commit)).getText().toString());
        // 解绑页的提示和认证页的一样（不是“成功”）
        assertEquals(((TextView) screen.findViewById(R.id.txt_hint)).getText().toString(),
                ((TextView) unbind.findViewById(R.id.txt_hint)).getText().toString());
        assertTrue(((TextView) unbind.findViewById(R.id.txt_hint)).getText().toString().contains("保证金"));
        AppTestSupport.click(unbind.findViewById(R.id.txt_commit));
        // Unbinding asks for confirmation first and then shows the same payment dialog as
        // certification.
        AppTestSupport.click(AppTestSupport.dialogView(unbind, "", R.id.tv_confirm));   // 确认解绑
        AppTestSupport.pump(1);
        View unbindPad = AppTestSupport.dialogView(unbind, "defaultPayDialog", R.id.view_keyboard);
        for (char digit : "135790".toCharArray()) {
            key(unbindPad, String.valueOf(digit)).performClick();
        }
        AppTestSupport.pump(3);
        AuthenticationAct after = (AuthenticationAct) AppTestSupport.openNext(unbind);
        AppTestSupport.pump(1);
        // After unbinding, the list shows its empty view and FreezeBal is back to 0, so the 100
        // was released.
        assertEquals(View.VISIBLE, after.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(0, AppTestSupport.store().account(user).get("FreezeBal").getAsDouble(), 0.001);
    }

    @Test
    public void earnestMoneyBeyondBalanceAsksForRecharge() {
        // No pay-info call is made here, so the account has nothing to cover the earnest money.
        AuthDetailsAct screen = openDetails();

        AppTestSupport.click(screen.findViewById(R.id.txt_commit));   // 确定认证
        AppTestSupport.pump(2);
        // Only the start of the message is fixed; the assertion prints the whole text if it
        // differs.
        TextView content = (TextView) AppTestSupport.dialogView(screen, "", R.id.txt_content);
        assertTrue(content.getText().toString(), content.getText().toString().startsWith("账户资金不足请充值"));

        // 认证列表里没有这个游戏
        AuthenticationAct list = AppTestSupport.open(AuthenticationAct.class, new Intent(RuntimeEnvironment.getApplication(), AuthenticationAct.class));
        AppTestSupport.pump(1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_empty).getVisibility());
    }

    /**
     * Opens the details screen for game 107 and waits until the game name has loaded, so callers
     * start from a filled screen.
     */
    private AuthDetailsAct openDetails() {
        AuthDetailsAct screen = AppTestSupport.open(AuthDetailsAct.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthDetailsAct.class).putExtra("GameID", 107));
        TextView game = screen.findViewById(R.id.txt_game);
        assertTrue(AppTestSupport.waitFor(() -> "王者荣耀".equals(game.getText().toString()), 10));
        AppTestSupport.pump(1);
        return screen;
    }

    /**
     * Depth-first search that checks a view before its children and returns the first TextView
     * whose text equals text, or null when no view matches.
     */
    private static View key(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = key(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Joins the texts of every TextView under root in depth-first order, each followed by '|'. For
     * a row with texts A and B the result is "A|B|"; a view that is neither a TextView nor a
     * ViewGroup gives an empty string.
     */
    private static String textsOf(View root) {
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.append(textsOf(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
