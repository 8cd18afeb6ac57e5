/*
 * Robolectric test, run at a fixed screen size, of the earnings ranking screen against a local
 * test server: a publisher posts an order of 40, a readied trainer accepts it, the publisher
 * accepts the work, and the trainer then opens the ranking. It checks the top row's nickname and
 * income and the viewer's own rank. It then clicks the like count and waits for it to go from 0 to
 * 1 and become selected.
 */
package com.ixdador.platform.activity.ranklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.http.Http;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 任务 16 收益排行榜：接手并被验收了一单（40 元）的打手排第一，榜首显示他的昵称和收益，“我的排名”为第1名；
 * 点榜首的点赞数，服务器记下点赞，重新加载后显示 1。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class RankListActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void settledTrainerTopsTheListAndCanBeLiked() {
        AppTestSupport.login("13800001601", "pass1234");
        String sn = AppTestSupport.publishOrder("王者荣耀 黄金到钻石", "107-1-101", 40);
        int taker = MoneyTestSupport.readyUser("13800001602", 50);
        // The accept call is made without logging in again after readyUser.
        JSONObject taken = AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS, "0", "", "0", "0",
                "", "0", 0, 0, "", cb));
        // The reply is used as the failure message, so the server's answer is shown if Result is
        // not "1".
        assertEquals(taken.toString(), "1", taken.optString("Result"));
        // Back to the publisher, who accepts the finished order so the trainer's income is
        // settled.
        AppTestSupport.login("13800001601", "pass1234");
        JSONObject over = AppTestSupport.call(cb -> Http.LevelOrderOver(sn, "", "", cb));
        assertEquals(over.toString(), "1", over.optString("Result"));
        // The ranking is viewed as the trainer, so "my rank" refers to the taker.
        AppTestSupport.login("13800001602", "abc12345");

        // 接单页“排行榜”那样打开
        RankListActivity screen = AppTestSupport.open(RankListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankListActivity.class));
        TextView name = screen.findViewById(R.id.txt_user_name1);
        // The expected nickname is read from the server's account record for the taker's id.
        String nick = AppTestSupport.store().account(taker).get("NickName").getAsString();
        assertTrue(AppTestSupport.waitFor(() -> nick.contentEquals(name.getText()), 10));
        // Income is shown as 40, the order price, with no decimals.
        assertEquals("40", ((TextView) screen.findViewById(R.id.txt_income1)).getText().toString());
        assertEquals("第1名", ((TextView) screen.findViewById(R.id.txt_my_number)).getText().toString());

        TextView likes = screen.findViewById(R.id.txt_like_num1);
        assertEquals("0", likes.getText().toString());
        AppTestSupport.click(likes);
        // Waits because the count updates only after the like reaches the server.
        assertTrue(AppTestSupport.waitFor(() -> "1".contentEquals(likes.getText()), 10));
        assertTrue(likes.isSelected());
    }
}
