/*
 * Robolectric tests that run the honor-score screens against the local server AppTestSupport
 * starts before each test and stops after it. One test checks that an account that has taken no
 * order gets no honor row. The other test has one account publish two orders. Two other accounts
 * each take one of them, and the publisher then finishes only the first, so its taker outscores
 * the second taker. That first taker then goes from the auto-order page to the score page, the
 * details page and the ranking, and ends on the comparison dialog for the second taker.
 */
package com.ixdador.platform.activity.honor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.AutoOrderEffectActivity;
import com.ixdador.platform.http.Http;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 任务 12 荣耀分：接过单的用户在自动抢单页看到荣耀分，点进“我的荣耀分”、分数明细（较昨日上涨）、排行榜
 * （按分数排名），在榜上点另一位接单人弹出两人的分数对比。
 * 分数由服务替身按接单、按时完成、余额等算出：A 接单并被验收（接单 10、按时 10、服务 10、余额 80 元 8）= 38 分，
 * B 只接单（接单 10、余额 40 元 4）= 14 分。还没接过单的用户没有荣耀分一栏。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class HonorScoreTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * Takes order sn as the logged-in user through LevelOrderAccept, using the shared pay password
     * and empty or zero values for every other argument. The assertion message is the whole JSON
     * reply, so a refused take shows the server's answer.
     */
    private static void take(String sn) {
        JSONObject took = AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS,
                "", "0", "0", "0", "", "0", 0, 0, "", cb));
        assertEquals(took.toString(), "1", took.optString("Result"));
    }

    /**
     * Reads a view's current text by id; the cast throws ClassCastException if the id belongs to a
     * view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void noHonorRowBeforeTheFirstTakenOrder() {
        AppTestSupport.login("13800001204", "abc12345");
        AutoOrderEffectActivity effect = AppTestSupport.open(AutoOrderEffectActivity.class, new Intent());
        View honorRow = effect.findViewById(R.id.rl_honor);
        // The row's visibility is set only after the score request returns, so the test polls
        // instead of checking right after opening.
        assertTrue(AppTestSupport.waitFor(() -> honorRow.getVisibility() == View.GONE, 10));
    }

    @Test
    public void takerSeesScoreDetailsRankingAndComparison() {
        AppTestSupport.login("13800001201", "abc12345");
        String first = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30);
        String second = AppTestSupport.publishOrder("王者荣耀 白银到黄金", "107-1-101", 30);
        // b keeps the second taker's numeric id so that its nickname can be read from the store
        // when the ranking row is checked.
        int b = MoneyTestSupport.readyUser("13800001203", 50);
        take(second);
        MoneyTestSupport.readyUser("13800001202", 50);
        take(first);
        // The publisher finishes the first order through LevelOrderOver, so only its taker gets
        // the completion points: 38 against the second taker's 14.
        AppTestSupport.login("13800001201", "abc12345");
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderOver(first, "", "", cb)).optString("Result"));
        // Logs back in as the first order's taker, the account whose score the screens below
        // should show.
        AppTestSupport.login("13800001202", "abc12345");

        AutoOrderEffectActivity effect = AppTestSupport.open(AutoOrderEffectActivity.class, new Intent());
        View honorRow = effect.findViewById(R.id.rl_honor);
        assertTrue(AppTestSupport.waitFor(() -> honorRow.getVisibility() == View.VISIBLE, 10));
        assertEquals("我的荣耀分：38分", text(effect, R.id.txt_user_honor_grade));

        // Taps the grade text itself instead of the whole row, so the text view's own click is the
        // one tested.
        AppTestSupport.tap(effect.findViewById(R.id.txt_user_honor_grade));     // 点荣耀分那一行的字
        Activity points = AppTestSupport.openNext(effect);
        assertEquals(MyHonorPointsActivity.class, points.getClass());
        assertTrue(AppTestSupport.waitFor(() -> text(points, R.id.recy_task_lengt).contains("完成以上3个条件"), 10));
        assertEquals("今日分数又涨了，我可真棒 *^_^*", text(points, R.id.txt_bubble_hint));

        AppTestSupport.click(points.findViewById(R.id.ll_click_seedetails));
        Activity details = AppTestSupport.openNext(points);
        assertEquals(MyHonorDetailsActivity.class, details.getClass());
        assertTrue(AppTestSupport.waitFor(() -> "38".equals(text(details, R.id.txt_today_grade)), 10));
        assertEquals("0", text(details, R.id.txt_yesterday_grade));
        assertEquals("上涨38分", text(details, R.id.txt_comparison_results));
        assertEquals("10", text(details, R.id.txt_grade_5));

        // The ranking is started from the score page, not from the details page, so openNext is
        // asked about the activity launched by points.
        AppTestSupport.click(points.findViewById(R.id.txt_click_ranklist));
        HonorRankListActivity ranks = (HonorRankListActivity) AppTestSupport.openNext(points);
        assertNotNull(ranks);
        assertTrue(AppTestSupport.waitFor(() -> "38分".equals(text(ranks, R.id.txt_user_honor_grade)), 10));
        // isShown is false both when the reason view is hidden and when a parent hides it, so
        // either way counts as "no reason shown".
        assertFalse(ranks.findViewById(R.id.txt_user_reason).isShown());     // 上榜的用户没有未上榜的原因
        RecyclerView list = ranks.findViewById(R.id.recyclerview);
        String nameB = AppTestSupport.store().account(b).get("NickName").getAsString();
        assertNotNull(AppTestSupport.findListText(list, "14分"));
        // Row index 1 is the second taker's row because the ranking is ordered by score, and 38
        // comes before 14.
        View rowB = MoneyTestSupport.row(list, 1);
        assertNotNull(AppTestSupport.findText(rowB, nameB));

        AppTestSupport.click(rowB);
        // The comparison dialog's views are found with an empty tag, and its values arrive after a
        // request, so the right-hand score is polled first.
        TextView right = (TextView) AppTestSupport.dialogView(ranks, "", R.id.right_text3);
        assertTrue(AppTestSupport.waitFor(() -> "14".equals(right.getText().toString()), 10));
        assertEquals("38", ((TextView) AppTestSupport.dialogView(ranks, "", R.id.left_text3)).getText().toString());
        assertEquals(nameB, ((TextView) AppTestSupport.dialogView(ranks, "", R.id.right_text)).getText().toString());
    }
}
