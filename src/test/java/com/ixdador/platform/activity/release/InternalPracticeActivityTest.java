/*
 * Robolectric test of choosing internal trainers against a local test server. A publisher's order
 * is accepted by a readied trainer, and the publisher then opens InternalPracticeActivity directly
 * with the extras that the release form's popup would pass. The trainer is found in the list by
 * uid, added, compared with the server's member list, checked and confirmed. The test registers
 * itself on EventBus so the chosen handler stores the posted result in picked, and tearDown
 * unregisters it.
 */
package com.ixdador.platform.activity.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.entity.InternalPracticeBean;
import com.ixdador.platform.activity.release.releasepopup.Entity.PracticeResultEt;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Util;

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

import java.util.List;

/**
 * 工作 18：指定谁可以接我的单——内部代练。发单页的特殊要求弹窗（SpecialReqPop.toInternalPractice）
 * 以已选成员、优选价开关和游戏打开 InternalPracticeActivity：最近接过我订单的代练列在上面，
 * 点“添加”成为我的成员（服务端记下，我的成员列表读得回），勾选后点“确认”，所选成员以
 * "chooseint_result" 交回发单页。
 */
@RunWith(RobolectricTestRunner.class)
public class InternalPracticeActivityTest {

    /**
     * Stays null until the screen posts its chooseint_result event, which is how the test detects
     * that the choice was sent.
     */
    private PracticeResultEt picked;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Unregistering pairs with the register inside the test so this instance stops receiving
        // events once the test ends.
        EventBus.getDefault().unregister(this);
        AppTestSupport.stopServer();
    }

    /**
     * The tag must match the one the screen posts under, or picked stays null.
     */
    @Subscriber(tag = "chooseint_result")
    private void chosen(PracticeResultEt result) {
        picked = result;
    }

    /** 列表里显示 text 的那一行（含“添加”按钮、勾选框的行视图） */
    private static View row(RecyclerView list, String text) {
        // The search starts at the text view that shows the given text and fails with that text if
        // none is found.
        View v = AppTestSupport.findListText(list, text);
        assertNotNull("row of " + text, v);
        // Climbs parents until it reaches a view that contains the add button, taken as the row,
        // from which both add and checkBox can be reached.
        while (v.findViewById(R.id.add) == null) {
            ViewParent p = v.getParent();
            v = (View) p;
        }
        return v;
    }

    @Test
    public void recentTrainerBecomesMemberAndIsChosen() {
        // 一位代练接过发单人的一单（他因此出现在“最近接单代练”里）
        AppTestSupport.login("13800001811", "abc12345");
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30);
        int trainer = MoneyTestSupport.readyUser("13800001812", 50);
        // Read right after readyUser and before logging back in, so it is the trainer's uid, which
        // the list row shows as text.
        String trainerUid = Util.getUid();
        JSONObject took = AppTestSupport.call(cb -> com.ixdador.platform.http.Http.LevelOrderAccept(sn, "",
                MoneyTestSupport.PAY_PASS, "", "0", "0", "0", "", "0", 0, 0, "", cb));
        assertEquals(took.toString(), "1", took.optString("Result"));

        // Back to the publisher, whose recent trainers and members the screen lists.
        AppTestSupport.login("13800001811", "abc12345");
        // Registered before the screen opens so the result event cannot be missed.
        EventBus.getDefault().register(this);
        InternalPracticeActivity ac = AppTestSupport.open(InternalPracticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InternalPracticeActivity.class)
                        .putExtra("faultSugPrice", false).putExtra("gameid", "107"));
        AppTestSupport.pump(2);
        RecyclerView list = ac.findViewById(R.id.recycleview);

        // 添加为我的成员：服务端记下，我的成员列表读得回
        View recent = row(list, trainerUid);
        // The add button is visible because the trainer is not yet a member.
        assertEquals(View.VISIBLE, recent.findViewById(R.id.add).getVisibility());
        AppTestSupport.click(recent.findViewById(R.id.add));
        AppTestSupport.pump(1);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A one-element array lets the subscribe lambda pass the list back; errors are ignored and
        // leave it null.
        List<InternalPracticeBean>[] members = new List[1];
        Observable.getInstance().GetMyMemberListList(1, "0").subscribe(l -> members[0] = l, e -> { });
        AppTestSupport.waitFor(() -> members[0] != null, 10);
        assertEquals(1, members[0].size());
        // Member ids are strings, so the int id from readyUser is converted before comparing.
        assertEquals(String.valueOf(trainer), members[0].get(0).getMemberUserID());
        // After adding, the list shows the "my internal trainers" heading.
        assertNotNull("listed under my members", AppTestSupport.findListText(list, "我的内部代练"));

        // 没选人不能确认；勾选他后确认，所选成员交回发单页
        AppTestSupport.click(ac.findViewById(R.id.tv_right));
        assertEquals("请至少选择一个", ShadowToast.getTextOfLatestToast());
        AppTestSupport.click(row(list, trainerUid).findViewById(R.id.checkBox));
        // Checking the box updates the selected count to one.
        assertEquals("已选1人", ((android.widget.TextView) ac.findViewById(R.id.tv_choosed)).getText().toString());
        AppTestSupport.click(ac.findViewById(R.id.tv_right));

        assertNotNull("choice posted to the form", picked);
        assertEquals(1, picked.getPracticeBeanArrayList().size());
        assertEquals(String.valueOf(trainer), picked.getPracticeBeanArrayList().get(0).getMemberUserID());
        // The screen closes itself after posting the choice.
        assertTrue(ac.isFinishing());
    }
}
