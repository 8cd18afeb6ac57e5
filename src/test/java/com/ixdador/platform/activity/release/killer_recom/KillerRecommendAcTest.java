/*
 * Robolectric tests for the recommended-trainer screen. Each test works with three accounts: a
 * publisher places an order for game 107, a trainer accepts it, and a third user opens the screen
 * with GameID 107, an empty preselected list and the cached game list. The test class registers
 * itself with EventBus under tag "kills" before opening the screen. The trainers the screen posts
 * on confirm land in picked, and the tests compare them with the trainer's ids. tearDown
 * unregisters and stops the server.
 */
package com.ixdador.platform.activity.release.killer_recom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.ReleaseTestSupport;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.fragment.entity.KillerBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 工作 18：指定谁可以接我的单。发单页的特殊要求弹窗（SpecialReqPop.toKill）以游戏、已选高手和游戏列表
 * 打开 KillerRecommendAc：列出接过该游戏订单的代练，勾选一位、点“确定”，服务端记下指定成员，
 * 所选高手以 "kills" 交回发单页。
 */
@RunWith(RobolectricTestRunner.class)
public class KillerRecommendAcTest {

    /**
     * Written only by the "kills" subscriber; it stays null if the screen never posts.
     */
    private List<KillerBean> picked;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Unregistered before the server stops, so the test instance does not stay on the default
        // EventBus after the test.
        EventBus.getDefault().unregister(this);
        AppTestSupport.stopServer();
    }

    /**
     * Receives the trainer list the screen posts on confirm; the tag must match the one the screen
     * posts under.
     */
    @Subscriber(tag = "kills")
    private void kills(List<KillerBean> list) {
        picked = list;
    }

    @Test
    public void pickedTrainerGoesBackToTheForm() {
        // 一位代练接过一单王者荣耀（他因此出现在高手推荐里）
        AppTestSupport.login("13800001801", "abc12345");
        // The logged-in user publishes an order for game 107 and gets back its serial number,
        // which the trainer then accepts.
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30);
        int trainer = MoneyTestSupport.readyUser("13800001802", 50);
        // Read straight after readyUser, so it is the trainer's session UID; the screen must post
        // this same UID.
        String trainerUid = Util.getUid();
        // Accepts the order as the trainer, which is what puts the trainer on this game's
        // recommended list; "1" in Result means it was accepted.
        JSONObject took = AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS,
                "", "0", "0", "0", "", "0", 0, 0, "", cb));
        assertEquals(took.toString(), "1", took.optString("Result"));
        // 发单人登录，打开高手推荐
        AppTestSupport.login("13800001803", "abc12345");
        ReleaseTestSupport.loadStartData();
        // Registered only now, and before the screen opens, so the post made on confirm is caught.
        EventBus.getDefault().register(this);
        // The game list comes from the cache that loadStartData filled.
        List<GameZoneServerListBean> games = GsonTools.fromJsonArray(
                SPHelper.getFixedString(RuntimeEnvironment.getApplication(), CommonCode.T_GameZoneServerList, ""), GameZoneServerListBean.class);
        KillerRecommendAc ac = AppTestSupport.open(KillerRecommendAc.class,
                new Intent(RuntimeEnvironment.getApplication(), KillerRecommendAc.class).putExtra("GameID", "107")
                        .putExtra("list", (Serializable) new ArrayList<KillerBean>()).putExtra("gameList", (Serializable) games));
        AppTestSupport.pump(2);

        RecyclerView rows = ac.findViewById(R.id.recycleview);
        // Measured and laid out at a fixed 1080x1920, so the RecyclerView creates its row views;
        // without this the loop below finds no children.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = null;
        // Stops at the first child that has an rl_item.
        for (int i = 0; i < rows.getChildCount() && row == null; i++) {
            row = rows.getChildAt(i).findViewById(R.id.rl_item);
        }
        assertNotNull("trainer listed", row);
        // 没选人时不能确定
        AppTestSupport.click(ac.findViewById(R.id.txt_define));
        assertEquals("请选择指定高手", ShadowToast.getTextOfLatestToast());
        // Waits out the anti-double-click window before tapping the row.
        sleep();
        AppTestSupport.click(row);
        // 对方有进行中的订单（他正代练着那一单）：确认继续指定
        AppTestSupport.click(AppTestSupport.dialogView(ac, MyDialogHint.class.getSimpleName(), R.id.tv_confirm));
        AppTestSupport.click(ac.findViewById(R.id.txt_define));
        AppTestSupport.pump(2);

        assertNotNull("picks posted to the form", picked);
        assertEquals(1, picked.size());
        assertEquals(trainer, picked.get(0).getUserID());
        assertEquals(trainerUid, picked.get(0).getUID());
        // The screen closes itself once the picks are posted.
        assertTrue(ac.isFinishing());
    }

    /** 全选后点“确定”：交回发单页的高手里有全选选中的代练，不只是他们的 UID */
    @Test
    public void selectAllPassesThePickedTrainersOn() {
        AppTestSupport.login("13800001811", "abc12345");
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30);
        int trainer = MoneyTestSupport.readyUser("13800001812", 50);
        JSONObject took = AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS,
                "", "0", "0", "0", "", "0", 0, 0, "", cb));
        assertEquals(took.toString(), "1", took.optString("Result"));
        AppTestSupport.login("13800001813", "abc12345");
        ReleaseTestSupport.loadStartData();
        EventBus.getDefault().register(this);
        List<GameZoneServerListBean> games = GsonTools.fromJsonArray(
                SPHelper.getFixedString(RuntimeEnvironment.getApplication(), CommonCode.T_GameZoneServerList, ""), GameZoneServerListBean.class);
        KillerRecommendAc ac = AppTestSupport.open(KillerRecommendAc.class,
                new Intent(RuntimeEnvironment.getApplication(), KillerRecommendAc.class).putExtra("GameID", "107")
                        .putExtra("list", (Serializable) new ArrayList<KillerBean>()).putExtra("gameList", (Serializable) games));
        AppTestSupport.pump(2);

        // Taps the select-all control directly, without ticking any row first.
        AppTestSupport.click(ac.findViewById(R.id.rl_check_details));
        AppTestSupport.click(ac.findViewById(R.id.txt_define));
        AppTestSupport.pump(2);

        assertNotNull("picks posted to the form", picked);
        // Only one trainer has taken an order for this game, so select-all yields exactly him.
        assertEquals(1, picked.size());
        assertEquals(trainer, picked.get(0).getUserID());
    }

    /** 行点击有防连点（OnMultiClickListener） */
    private static void sleep() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
