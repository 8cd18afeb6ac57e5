/*
 * Robolectric tests for the message screens against a local test server. setUp keeps the signed-in
 * user's id so that store().mail can put mails of kind "0" or "1" straight into that user's
 * mailbox. open(type) starts SytemsMesActivity with the "type" extra. "1" lists only kind "1"
 * mails, and "0" lists all mails, newest first. The tests also cover edit, select and delete,
 * opening a shop order from a mail title, and the notice list with its detail page.
 */
package com.ixdador.platform.activity.user.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.UserCentreTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 任务 58：消息页的系统消息、订单状态（SytemsMesActivity，type "0"/"1"）和公告（NoticeMesActivity → 详情） */
@RunWith(RobolectricTestRunner.class)
public class SytemsMesActivityTest {

    /**
     * Id of the signed-in user, used to address the seeded mails.
     */
    private int user;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        user = AppTestSupport.login("13800000581", "abc12345");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void mailsShowUnderTheirKind() {
        AppTestSupport.store().mail(user, "系统维护通知", "今晚维护", "0");
        AppTestSupport.store().mail(user, "订单已被接手", "您的订单已被接手", "1");

        // 消息页第 0 项：订单状态（type "1"）只列订单邮件
        RecyclerView orders = list(open("1"));
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(orders) == 1, 10));
        assertEquals("订单已被接手", title(orders, 0));

        // 第 2 项：系统消息（type "0"）列出全部，新的在前
        RecyclerView all = list(open("0"));
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(all) == 2, 10));
        // The second mail seeded is listed first, because the newest comes first.
        assertEquals("订单已被接手", title(all, 0));
        assertEquals("系统维护通知", title(all, 1));
    }

    @Test
    public void deleteChosenMailsIsKeptByServer() {
        AppTestSupport.store().mail(user, "系统维护通知", "今晚维护", "0");
        AppTestSupport.store().mail(user, "活动上线", "新活动", "0");
        SytemsMesActivity screen = open("0");
        RecyclerView rows = list(screen);
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(rows) == 2, 10));

        AppTestSupport.click(screen.findViewById(R.id.txt_right));      // 编辑
        AppTestSupport.click(screen.findViewById(R.id.txt_checkall));   // 全选
        // Deleting two selected mails asks for confirmation in the "MyDialogHint" dialog.
        AppTestSupport.click(screen.findViewById(R.id.tv_delete));      // 删除两条要确认
        AppTestSupport.click(AppTestSupport.dialogView(screen, "MyDialogHint", R.id.tv_confirm));
        AppTestSupport.pump(2);

        // Reopened so the empty count reflects the server, not the old adapter.
        RecyclerView again = list(open("0"));
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(again) == 0, 10));
    }

    @Test
    public void deletingOneMailTakesItOffTheOpenList() {
        AppTestSupport.store().mail(user, "系统维护通知", "今晚维护", "0");
        AppTestSupport.store().mail(user, "活动上线", "新活动", "0");
        SytemsMesActivity screen = open("0");
        RecyclerView rows = list(screen);
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(rows) == 2, 10));

        AppTestSupport.click(screen.findViewById(R.id.txt_right));      // 编辑
        // In edit mode, tapping a row's content toggles its selection instead of opening it.
        AppTestSupport.click(UserCentreTests.row(rows, 0).findViewById(R.id.rl_content));   // 勾选第一条
        AppTestSupport.click(screen.findViewById(R.id.tv_delete));      // 只删一条，不用确认
        // Waits on the list already open, which must drop the row without reloading the screen.
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(rows) == 1, 10));
        // Row 0 was the newer mail, "活动上线", so the older one is left.
        assertEquals("系统维护通知", title(rows, 0));
    }

    @Test
    public void tappingAShopOrderMailOpensTheOrder() {
        // The title carries caret-separated parts. The tap must pass the last part as "OrderCode"
        // to MyShopDeatilsActivity.
        AppTestSupport.store().mail(user, "店铺订单已付款^1^SN20261221", "买家已付款", "0");
        SytemsMesActivity screen = open("0");
        RecyclerView rows = list(screen);
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(rows) == 1, 10));

        AppTestSupport.click(UserCentreTests.row(rows, 0).findViewById(R.id.rl_content));
        // Reads the started intent directly and does not open the target screen.
        Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertTrue("mail tap opened nothing", next != null);
        assertEquals(com.ixdador.platform.activity.user.shop.MyShopDeatilsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SN20261221", next.getStringExtra("OrderCode"));
    }

    @Test
    public void noticeOpensItsDetails() {
        NoticeMesActivity notices = AppTestSupport.open(NoticeMesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeMesActivity.class));
        RecyclerView rows = notices.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(rows) > 0, 10));
        assertEquals("平台公告", ((TextView) UserCentreTests.row(rows, 0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("2026-01-01 00:00:00", ((TextView) UserCentreTests.row(rows, 0).findViewById(R.id.tv_time)).getText().toString());

        // The click goes to the row view itself, not to a child view.
        UserCentreTests.row(rows, 0).performClick();
        NoticeMesDetailsActivity details = (NoticeMesDetailsActivity) AppTestSupport.openNext(notices);
        TextView content = details.findViewById(R.id.tv_content);
        // Checks with contains because the content may hold more text than this phrase.
        assertTrue(AppTestSupport.waitFor(() -> content.getText().toString().contains("文明接单"), 10));
    }

    private SytemsMesActivity open(String type) {
        return AppTestSupport.open(SytemsMesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SytemsMesActivity.class).putExtra("type", type));
    }

    private RecyclerView list(SytemsMesActivity screen) {
        return screen.findViewById(R.id.recycleview);
    }

    private String title(RecyclerView list, int position) {
        return ((TextView) UserCentreTests.row(list, position).findViewById(R.id.tv_title)).getText().toString();
    }
}
