/*
 * Robolectric tests for the fund management screens against a local test server. readyUser sets up
 * an account with a 100 balance, and screens are reached by tapping text or views, with openNext
 * returning the activity that tap started. The ledger test reads the first row, narrows the list
 * with filter(), then opens the detail page and flattens it with text() into "label|value|" pieces
 * for contains checks. The frozen tests create link orders through Http.LevelOrderUrlAdd, each
 * freezing a deposit, and delete one to release its deposit.
 */
package com.ixdador.platform.activity.user.funmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.UserCentreTests;
import com.ixdador.platform.http.Http;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

/**
 * 任务 37 资金明细：资金管理 → 明细，列出服务器记的余额变动（一笔已支付的 100 元充值），
 * 按类型筛选（全部支出里没有它，充值里有），点这一条的字看明细详情（金额、类型、余额）；
 * 资金管理 → 冻结，列出冻结着的一张链接订单的保证金，点这一条的字看冻结详情。
 */
@RunWith(RobolectricTestRunner.class)
public class FundManagementActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void fundDetailsShowTheLedger() throws Exception {
        // The 100 given here is the recharge row and the balance that the assertions below expect.
        MoneyTestSupport.readyUser("13900003701", 100);
        FundManagementActivity fund = AppTestSupport.open(FundManagementActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FundManagementActivity.class));
        AppTestSupport.tap(AppTestSupport.findText(fund.getWindow().getDecorView(), "明细"));
        Activity next = AppTestSupport.openNext(fund);
        assertTrue("fund details not opened: " + next, next instanceof FunDetailsActivity2);

        RecyclerView list = next.findViewById(R.id.recycleview);
        // Waits for more than one item. The filter check below expects the count to drop by
        // exactly one when the recharge is excluded, so at least one other item must be present.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1, 10));
        View row = MoneyTestSupport.row(list, 0);
        assertEquals("+100.00", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("充值", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("充值", ((TextView) row.findViewById(R.id.tv_type)).getText().toString());

        // 筛选：全部支出 没有这笔充值，充值 有
        int rows = list.getAdapter().getItemCount();
        // The column id picks which list inside the filter dialog holds the word to click.
        filter((FunDetailsActivity2) next, R.id.rcycleview1, "全部支出");
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows - 1, 10));
        filter((FunDetailsActivity2) next, R.id.rcycleview2, "充值");
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows, 10));
        // Row 0 is read again because the adapter reloaded for the "充值" filter.
        row = MoneyTestSupport.row(list, 0);

        AppTestSupport.tap(row.findViewById(R.id.tv_content));   // 点这一条的字
        Activity detail = AppTestSupport.openNext(next);
        assertTrue("detail not opened: " + detail, detail instanceof DetailsOfFundsActivity);
        LinearLayout content = detail.findViewById(R.id.ll_content);
        assertTrue(AppTestSupport.waitFor(() -> content.getChildCount() > 0, 10));
        // text() joins every TextView as "text|". A label next to its value therefore reads, for
        // example, "金额|100.00|".
        String shown = text(content);
        assertTrue(shown, shown.contains("金额|100.00|") && shown.contains("类型|充值|") && shown.contains("余额|100.00|"));

        // 冻结：生成一张链接订单冻结它的保证金 5 + 5 元，冻结明细列出这一笔，点开是冻结中的 10 元
        assertEquals(1, AppTestSupport.call(cb -> Http.LevelOrderUrlAdd("107-1-101", "王者荣耀 黄金到铂金", 24, 30, 5, 5,
                MoneyTestSupport.PAY_PASS, "", "official", cb)).getInt("ReturnCode"));
        // linear3 on the fund management screen opens the frozen list. openNext is asked on that
        // same screen.
        AppTestSupport.click(fund.findViewById(R.id.linear3));
        Activity frozen = AppTestSupport.openNext(fund);
        assertTrue("frozen money not opened: " + frozen, frozen instanceof FrozenDetailActivity2);
        RecyclerView frozenList = frozen.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> frozenList.getAdapter().getItemCount() > 1, 10));
        View sum = MoneyTestSupport.row(frozenList, 0);
        // Content, type and amount are joined with "|" so a single assertEquals checks all three
        // in order.
        assertEquals("链接订单保证金|保证金|10.00|", ((TextView) sum.findViewById(R.id.tv_content)).getText() + "|"
                + ((TextView) sum.findViewById(R.id.tv_type)).getText() + "|" + ((TextView) sum.findViewById(R.id.tv_money)).getText() + "|");
        AppTestSupport.tap(sum.findViewById(R.id.tv_content));   // 点这一条的字
        Activity freeze = AppTestSupport.openNext(frozen);
        LinearLayout facts = freeze.findViewById(R.id.ll_content);
        assertTrue(AppTestSupport.waitFor(() -> facts.getChildCount() > 0, 10));
        // The freeze detail shows the amount as "10.0", unlike the list's "10.00".
        assertTrue(text(facts), text(facts).contains("金额|10.0|") && text(facts).contains("状态|冻结中|"));
    }

    /** 旧版冻结明细（FrozenDetailActivity）：筛选“冻结中”后下拉刷新，仍只列冻结中的那笔，不混进已解冻的 */
    @Test
    public void frozenFilterIsKeptOnRefresh() {
        MoneyTestSupport.readyUser("13900003702", 100);
        AppTestSupport.call(cb -> Http.LevelOrderUrlAdd("107-1-101", "王者荣耀 黄金到铂金", 24, 30, 5, 5,
                MoneyTestSupport.PAY_PASS, "", "official", cb));
        // The second order's "Result" value is kept so that this order can be deleted next.
        String released = AppTestSupport.call(cb -> Http.LevelOrderUrlAdd("107-1-101", "王者荣耀 铂金到钻石", 24, 30, 5, 5,
                MoneyTestSupport.PAY_PASS, "", "official", cb)).optString("Result");
        AppTestSupport.call(cb -> Http.levelOrderUrlDel(released, "", cb));   // 删掉第二张，它的保证金解冻

        FrozenDetailActivity frozen = AppTestSupport.open(FrozenDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FrozenDetailActivity.class));
        RecyclerView list = frozen.findViewById(R.id.recycleview);
        // Two rows are expected before filtering: the still frozen deposit and the released one.
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(list) == 2, 10));
        // Posts the chosen state on the "Frozen_SearchHistory" tag, as the search page would,
        // instead of opening that page.
        EventBus.getDefault().post("冻结中", "Frozen_SearchHistory");   // 搜索页选了“冻结中”
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(list) == 1, 10));

        ((BGARefreshLayout) frozen.findViewById(R.id.bgarefreshlayout)).beginRefreshing();
        AppTestSupport.pump(3);
        assertEquals(1, UserCentreTests.count(list));
    }

    private static void filter(FunDetailsActivity2 details, int column, String word) {
        AppTestSupport.click(details.findViewById(R.id.tv_right));
        // The filter dialog is found with an empty tag. The column id selects one of its lists.
        RecyclerView kinds = (RecyclerView) AppTestSupport.dialogView(details, "", column);
        // findListText returns the matching TextView, and its parent row is clicked. If no row has
        // the word, the result is null and getParent throws.
        AppTestSupport.click((View) AppTestSupport.findListText(kinds, word).getParent());
    }

    /**
     * Walks the view tree depth-first in child order. A TextView yields its text plus "|", a
     * ViewGroup yields its children's results joined together, and any other view yields "".
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
