/*
 * Robolectric tests for the feedback screen against a local test server. setUp logs in, opens
 * FeedBackActivity with no extras, and pumps so that the submit button accepts clicks.
 * sendAndOpenRecords picks the first suggestion type, fills the description, submits, confirms the
 * resulting alert to reach FeedBackRecordAc, and waits for the records to load. The validation
 * tests check the toast text and use feedbackCount(), which asks the server, to show that nothing
 * was stored.
 */
package com.ixdador.platform.activity.user.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.activity.user.UserCentreTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** 任务 61：“我的”页 #jy_linear 打开的投诉建议，提交后在反馈记录里看到、点开看详情和回复 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Opened fresh in setUp for every test and shared by the helpers.
     */
    private FeedBackActivity screen;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.login("13800000061", "abc12345");
        // NewUserFragment 的 jy_linear：不带任何 extra
        screen = AppTestSupport.open(FeedBackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        // 提交按钮在页面建好后 800 毫秒（真实时间）内不响应连点
        AppTestSupport.pump(3);
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void feedbackSentShowsInRecords() {
        RecyclerView list = sendAndOpenRecords("订单列表刷新太慢").findViewById(R.id.recycleview);
        TextView content = UserCentreTests.row(list, 0).findViewById(R.id.txt_content);
        assertEquals("订单列表刷新太慢", content.getText().toString());

        // 点开记录：平台还没回复，反馈详情直接展开
        AppTestSupport.click(UserCentreTests.row(list, 0).findViewById(R.id.item));
        // The list's context is the records activity, so openNext looks for the screen that
        // activity started.
        FbrDetailsActivity detail = (FbrDetailsActivity) AppTestSupport.openNext((android.app.Activity) list.getContext());
        // Both the showDetilas field and rl2's visibility must hold, because with no reply yet the
        // detail opens expanded.
        assertTrue(AppTestSupport.waitFor(() -> detail.showDetilas && detail.rl2.getVisibility() == View.VISIBLE, 10));
    }

    @Test
    public void deletedRecordIsGoneFromServer() {
        FeedBackRecordAc records = sendAndOpenRecords("订单列表刷新太慢");
        AppTestSupport.click(records.findViewById(R.id.tv_right));      // 编辑
        AppTestSupport.click(records.findViewById(R.id.txt_checkall));   // 全选
        // With exactly one record selected, delete runs without a confirmation dialog.
        AppTestSupport.click(records.findViewById(R.id.tv_delete));      // 只有一条：直接删
        AppTestSupport.pump(1);
        // Confirms the delete reached the server, not just the list.
        assertEquals(0, feedbackCount());
    }

    /** 只选一条直接删：删后选择清空，删除键变回灰色 */
    @Test
    public void deletingOneRecordClearsTheChoice() {
        FeedBackRecordAc records = sendAndOpenRecords("订单列表刷新太慢");
        AppTestSupport.click(records.findViewById(R.id.tv_right));      // 编辑
        AppTestSupport.click(records.findViewById(R.id.txt_checkall));   // 全选
        AppTestSupport.click(records.findViewById(R.id.tv_delete));      // 只有一条：直接删
        AppTestSupport.pump(1);
        // After deleting, the delete button's text colour must equal color_999, meaning nothing is
        // selected.
        assertEquals(androidx.core.content.ContextCompat.getColor(records, R.color.color_999),
                ((TextView) records.findViewById(R.id.tv_delete)).getCurrentTextColor());
    }

    /** 选第一种建议类型、填写描述、提交，在提示框点“好的”进入反馈记录，等记录列出来 */
    private FeedBackRecordAc sendAndOpenRecords(String text) {
        chooseFirstType();
        ((EditText) screen.findViewById(R.id.tv_feedback)).setText(text);
        AppTestSupport.click(screen.findViewById(R.id.tv_confirm));
        // The alert appears only after the server answers the submit, so the test waits for it.
        assertTrue(AppTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // tv_ok in the alert starts FeedBackRecordAc.
        AppTestSupport.click(dialog.findViewById(R.id.tv_ok));
        FeedBackRecordAc records = (FeedBackRecordAc) AppTestSupport.openNext(screen);
        RecyclerView list = records.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(list) > 0, 10));
        return records;
    }

    @Test
    public void typeAndDescriptionAreRequired() {
        ((EditText) screen.findViewById(R.id.tv_feedback)).setText("没有选类型");
        AppTestSupport.click(screen.findViewById(R.id.tv_confirm));
        // A description is present but no type, so the type check is the one that fires.
        assertEquals("请选择建议类型", ShadowToast.getTextOfLatestToast());

        chooseFirstType();
        ((EditText) screen.findViewById(R.id.tv_feedback)).setText("   ");
        AppTestSupport.pump(1);
        AppTestSupport.click(screen.findViewById(R.id.tv_confirm));
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        // Neither invalid submit may create a record on the server.
        assertEquals(0, feedbackCount());
    }

    @Test
    public void complaintAboutTakerNeedsAnOrder() {
        // layout2 switches to complaints. The same recyclerView_status list then holds complaint
        // types, and row 2 is the one about the order taker.
        AppTestSupport.click(screen.findViewById(R.id.layout2));   // 投诉
        RecyclerView types = screen.findViewById(R.id.recyclerView_status);
        assertEquals("投诉接单者", ((TextView) UserCentreTests.row(types, 2).findViewById(R.id.tv_content)).getText().toString());
        AppTestSupport.click(UserCentreTests.row(types, 2).findViewById(R.id.item));
        // Choosing that type shows the order picker row.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_order_title).getVisibility());

        ((EditText) screen.findViewById(R.id.tv_feedback)).setText("接单者长时间不上线");
        AppTestSupport.click(screen.findViewById(R.id.tv_confirm));
        // No order was picked, so submission stops at the order check.
        assertEquals("请选择订单", ShadowToast.getTextOfLatestToast());
        assertEquals(0, feedbackCount());
    }

    /** 选了“投诉接单者”又切回建议页、没选建议类型就提交：要先选类型，投诉类型不带过去 */
    @Test
    public void switchingTabsDropsTheChosenType() {
        AppTestSupport.click(screen.findViewById(R.id.layout2));   // 投诉
        RecyclerView types = screen.findViewById(R.id.recyclerView_status);
        AppTestSupport.click(UserCentreTests.row(types, 2).findViewById(R.id.item));
        // layout1 switches back to suggestions, which must drop the complaint type chosen before.
        AppTestSupport.click(screen.findViewById(R.id.layout1));   // 建议

        ((EditText) screen.findViewById(R.id.tv_feedback)).setText("接单者长时间不上线");
        AppTestSupport.click(screen.findViewById(R.id.tv_confirm));
        assertEquals("请选择建议类型", ShadowToast.getTextOfLatestToast());
        assertEquals(0, feedbackCount());
    }

    /** 服务器上这个用户的反馈条数（用应用自己的 FeedBackList 请求） */
    private int feedbackCount() {
        // -1 is the default, so a reply without "RecordCount" cannot pass as zero.
        return AppTestSupport.call(cb -> Http.FeedBackList(1, 20, cb)).optInt("RecordCount", -1);
    }

    private void chooseFirstType() {
        // Row 0 of the type list is the first suggestion type. Clicking its item marks that type
        // as chosen.
        RecyclerView types = screen.findViewById(R.id.recyclerView_status);
        AppTestSupport.click(UserCentreTests.row(types, 0).findViewById(R.id.item));
    }
}
