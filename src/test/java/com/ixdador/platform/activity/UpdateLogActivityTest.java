/*
 * Opens the update log and waits for the server's version list to show the 1.0.0 entry, then taps
 * that entry and checks the detail screen's title and text. Finally it presses update and checks
 * that no dialog appears.
 */
package com.ixdador.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 任务 68：更新日志列出服务器的版本记录，点开一条看该版本的新功能介绍；检查更新时已是最新版本不显示“更新”。
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateLogActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void updateLogListsVersionsAndOpensTheirNotes() {
        UpdateLogActivity log = AppTestSupport.open(UpdateLogActivity.class, new Intent());
        RecyclerView list = log.findViewById(R.id.recycle_update);
        // The list fills asynchronously, so the 1.0.0 entry is waited for before it is tapped.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list, "1.0.0新功能介绍") != null, 10));
        // 版本号那一行字就在点开详情的 rl_update1 里
        AppTestSupport.tap(AppTestSupport.findListText(list, "1.0.0新功能介绍"));

        Intent next = org.robolectric.Shadows.shadowOf(log).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UpdateLogDetailActivity.class.getName(), next.getComponent().getClassName());
        UpdateLogDetailActivity detail = AppTestSupport.open(UpdateLogDetailActivity.class, next);
        assertEquals("1.0.0新功能介绍", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("订单大厅、发单、接单。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        AppTestSupport.pump(2);
        // 服务器答复已是最新版本（status 0）：没有新版本可装，点“更新”也不弹下载框
        AppTestSupport.click(detail.findViewById(R.id.bt_update));
        AppTestSupport.pump(2);
        // getLatestDialog is null only when no dialog at all has been shown, so neither a download
        // dialog nor any other dialog may appear.
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }
}
