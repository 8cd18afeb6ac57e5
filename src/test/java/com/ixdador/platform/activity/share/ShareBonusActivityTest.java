/*
 * Robolectric test of the promotion bonus flow, run against a local test server. It registers a
 * friend with the sharer as AffID, then has another user publish a 250 order that the friend
 * accepts and the publisher completes. As the sharer, it opens SemActivity with the getIndex data
 * as an extra. From there it walks the bonus page, the withdrawal through a code dialog, the
 * income detail and order income screens, and the ranking, checking for the same 12.50 on each.
 * Logins switch the current user between server calls, so their order matters.
 */
package com.ixdador.platform.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.entity.ShareBounsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 工作 49：分享订单赚推广赏金：邀请的好友接的单结算后，我的推广、收益明细、订单收益列表和奖金排行读到这笔赏金 */
@RunWith(RobolectricTestRunner.class)
public class ShareBonusActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * Reads the text of a view by id; the cast fails if the view is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bonusShowsInPromotionScreens() throws Exception {
        // 分享人邀请的好友（注册时 AffID 是分享人）接下一张 250 元的单，发单人验收：分享人得一级推广奖金（5%）
        int sharer = AppTestSupport.login("13900004912", "abc12345");
        String friend = "13900004913";
        Observable.getInstance().SendEms(null, true, friend, 1, 10, "0").subscribe(r -> { }, e -> { });
        // Registration needs the code the server store recorded for the friend, so this waits up
        // to 20 for it.
        AppTestSupport.waitFor(() -> AppTestSupport.store().smsCode(friend) != null, 20);
        AppTestSupport.call(cb -> Http.UserRegister(friend, "abc12345", AppTestSupport.store().smsCode(friend), friend,
                "", "好友", "", String.valueOf(sharer), 0, cb));
        AppTestSupport.login("13900004911", "abc12345");
        String sn = AppTestSupport.publishOrder("王者荣耀 推广来的订单", "107-1-101", 250);
        // readyUser prepares the friend before the accept call that passes
        // MoneyTestSupport.PAY_PASS.
        MoneyTestSupport.readyUser(friend, 20);
        AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS, "", "0", "0", "0", "", "0", 0, 0, "", cb));
        AppTestSupport.login("13900004911", "abc12345");
        // The publisher confirms the finished order, and the Result must be the string 1.
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderOver(sn, "", "", cb)).optString("Result"));
        // From here on, the sharer is the current user for every screen.
        AppTestSupport.login("13900004912", "abc12345");

        // 推广页（SemActivity）带着服务端 share/GetIndex 给的赏金数据（它交给“我的推广”的 bounsBean）
        ShareBounsBean.ResultBean bean = GsonTools.changeGsonToBean(AppTestSupport.call(Http::getIndex).toString(),
                ShareBounsBean.class).getResult().get(0);
        SemActivity sem = AppTestSupport.open(SemActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SemActivity.class).putExtra("bounsBean", bean));
        assertFalse(sem.findViewById(R.id.rl_pop).isShown());     // 规则弹层点“规则”才出来
        AppTestSupport.click(sem.findViewById(R.id.tv_right));
        Activity bonus = AppTestSupport.openNext(sem);
        // 5% of the 250 order is 12.50, shown as the withdrawable amount, this month's bonus and
        // the income.
        assertEquals("12.50", text(bonus, R.id.tv_withdraw));
        assertEquals("12.50", text(bonus, R.id.tv_monthbouns));
        assertEquals("12.50", text(bonus, R.id.tv_income_price));

        // 提现（页面的发码 sendsms 打开输码框）：输入发到绑定手机的验证码，奖金进余额，不能再提
        double before = MoneyTestSupport.balance(sharer);
        Method send = ShareBonusActivity.class.getDeclaredMethod("sendsms", String.class);
        send.setAccessible(true);
        // sendsms is private, so it is called by reflection with the bound mobile, which opens the
        // code dialog.
        send.invoke(bonus, Util.getBindMobile());
        AppTestSupport.pump(1);
        FragmentActivity fa = (FragmentActivity) bonus;
        // The code dialog is found as a fragment under the empty tag.
        assertEquals("输入验证码", ((TextView) AppTestSupport.dialogView(fa, "", R.id.tv_title3)).getText().toString());
        EditText code = (EditText) AppTestSupport.dialogView(fa, "", R.id.et_ems);
        assertEquals("请输入验证码", code.getHint().toString());
        // The code is taken from the server store, where the one sent to the bound mobile is
        // recorded.
        code.setText(AppTestSupport.store().smsCode(Util.getBindMobile()));
        // tv_paste3 submits the entered code.
        AppTestSupport.click(AppTestSupport.dialogView(fa, "", R.id.tv_paste3));
        assertTrue(AppTestSupport.waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        // The balance grows by the 12.5 bonus, within a tolerance of 0.001.
        assertEquals(before + 12.5, MoneyTestSupport.balance(sharer), 0.001);
        // WithdrawCash drops to 0.00, so the same bonus cannot be withdrawn twice.
        assertEquals("0.00", AppTestSupport.call(Http::getIndex).optJSONArray("Result").optJSONObject(0).optString("WithdrawCash"));

        // 提现明细 → 收益明细（一级收益）→ 订单收益：这张订单和它的推广收入
        AppTestSupport.click(bonus.findViewById(R.id.rl_detailed));
        Activity income = AppTestSupport.openNext(bonus);
        AppTestSupport.pump(1);
        assertEquals("12.50", text(income, R.id.tv_income_price2));
        AppTestSupport.click(income.findViewById(R.id.rl_my_order_income));
        Activity orders = AppTestSupport.openNext(income);
        AppTestSupport.pump(1);
        TextView title = AppTestSupport.findListText(orders.findViewById(R.id.recycleview), "推广来的订单");
        assertNotNull(title);
        assertNotNull(AppTestSupport.findText(AppTestSupport.rowOf(title), "推广收入：￥12.50"));

        // 推广页的“排行榜”：本月奖金排行里有这位用户
        AppTestSupport.click(sem.findViewById(R.id.tv_2));
        Activity ranking = AppTestSupport.openNext(sem);
        AppTestSupport.pump(1);
        assertNotNull(AppTestSupport.findListText(ranking.findViewById(R.id.recycleview), "奖金：12.50元"));
    }
}
