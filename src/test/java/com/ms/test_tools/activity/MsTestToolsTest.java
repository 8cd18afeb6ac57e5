/*
 * Opens the ad SDK test-tool screens with Robolectric, storing their data through PreferenceUtil
 * and TestToolUtil before each launch. Robolectric only records started activities, so each test
 * takes the Intent from shadowOf(...).getNextStartedActivity() and opens the next screen itself.
 * Screens follow a user's path: pid list, then the tool page for one pid and ad type, then the SDK
 * config detail or history log. After a save, several tests reopen MsTestToolActivity with the
 * same Intent to see what was stored.
 */
package com.ms.test_tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meishu.sdk.core.ad.AdType;
import com.meishu.sdk.core.utils.PreferenceUtil;
import com.meishu.sdk.core.utils.TestToolUtil;
import com.ms.test_tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * 广告 SDK 测试工具页（任务 70）：按悬浮按钮 / 列表行给的 Intent 打开，显示 SDK 替身报告的内容。
 */
@RunWith(RobolectricTestRunner.class)
public class MsTestToolsTest {

    /**
     * JUnit creates a new instance per test, so this is the application of the test being run.
     * Every Intent and preference write in the class goes through it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start, resume and visible. The given intent is
     * what the activity reads from getIntent().
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Works on a decor view, a card or a list row alike, because the lookup is relative to root.
     */
    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 本机没有广告平台：pid 列表只有表头，工具页报告 0 个平台接入、8 个未接入，配置和历史为空 */
    @Test
    public void screensListWhatTheSdkReports() {
        // FloatingView 的点击这样打开 pid 列表
        ConfigPidListActivity pids = open(ConfigPidListActivity.class,
                new Intent(app, ConfigPidListActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        ListView pidList = pids.findViewById(R.id.activity_config_pidlist_listview);
        assertEquals(1, pidList.getAdapter().getCount()); // 只有全局设置的表头

        // MsTestToolActivity.startSelf 给的 Intent
        MsTestToolActivity tool = open(MsTestToolActivity.class,
                new Intent(app, MsTestToolActivity.class).putExtra("pid", "1001").putExtra("time", 0L));
        // The count and the imported list are empty, while sdk_unImport must name all eight
        // platforms. Each name is checked with contains, so order and separators are free.
        assertEquals("0", text(tool.getWindow().getDecorView(), R.id.sdk_num));
        assertEquals("", text(tool.getWindow().getDecorView(), R.id.sdk_import));
        String missing = text(tool.getWindow().getDecorView(), R.id.sdk_unImport);
        for (String sdk : new String[]{"穿山甲", "百度", "广点通", "快手", "京东", "倍孜", "Sigmob", "华为"}) {
            // The whole listed text is the failure message, so a missing name shows what was
            // actually listed.
            assertTrue(missing, missing.contains(sdk));
        }
        assertEquals(app.getPackageName(), text(tool.getWindow().getDecorView(), R.id.test_tool_app_package));
        assertEquals("", text(tool.getWindow().getDecorView(), R.id.test_tool_oaid));
        ListView config = tool.findViewById(R.id.sdk_config_listView);
        // No adapter at all and an empty adapter both count as zero rows here.
        assertEquals(0, config.getAdapter() == null ? 0 : config.getAdapter().getCount());

        // 历史日志卡片 → HistoryListActivity：没有任何加载记录
        android.view.ViewGroup cards = tool.findViewById(R.id.activity_ms_test_tool_ll);
        // The test relies on order: the last two children of activity_ms_test_tool_ll are the log
        // cards, this session's second to last and history's last.
        assertEquals("本次广告日志", text(cards.getChildAt(cards.getChildCount() - 2), R.id.layout_history_log_tv));
        android.view.View historyCard = cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.layout_history_log_cardview);
        assertEquals("历史广告日志", text(historyCard, R.id.layout_history_log_tv));
        historyCard.performClick();
        Intent next = shadowOf(tool).getNextStartedActivity();
        assertEquals(HistoryListActivity.class.getName(), next.getComponent().getClassName());
        HistoryListActivity history = open(HistoryListActivity.class, next);
        // With no load records, the history list gets no adapter rather than an empty one.
        assertNull(((ListView) history.findViewById(R.id.history_log_list_view)).getAdapter());
    }

    /**
     * SDK 存的 pid 配置变成“类型表头 + 各 pid 行”，点 pid 行带 pid 和类型打开工具页，离开时列表存为 pid_list
     * （下次打开读它，不再读 config_pid）
     */
    @Test
    public void pidListFollowsSdkConfigAndIsKept() {
        // There are two type groups: "2" with pids 2001 and 2002, and "3" with 3001. With the
        // global header that makes 1 + (1 + 2) + (1 + 1) = 6 rows, written below as 1 + 5.
        PreferenceUtil.putString(app, "config_pid",
                "{\"pids\":[{\"type\":\"2\",\"pids\":[{\"pid\":\"2001\"},{\"pid\":\"2002\"}]},"
                        + "{\"type\":\"3\",\"pids\":[{\"pid\":\"3001\"}]}]}");
        ActivityController<ConfigPidListActivity> controller = Robolectric.buildActivity(ConfigPidListActivity.class,
                new Intent(app, ConfigPidListActivity.class)).setup();
        ListView list = controller.get().findViewById(R.id.activity_config_pidlist_listview);
        ListAdapter adapter = list.getAdapter();
        assertEquals(1 + 5, adapter.getCount());
        // The rows run 0 header, 1 title for type "2" (shown as 开屏), 2 pid 2001, 3 pid 2002, 4
        // title for type "3" (Banner), 5 pid 3001.
        android.view.View title = adapter.getView(1, null, list);
        assertEquals("开屏", text(title, R.id.item_config_pid_title));
        assertNull(com.ixdador.platform.AppTestSupport.findText(title, "内容")); // 表头行只有类型名
        android.view.View row = adapter.getView(3, null, list);
        assertEquals("2002", text(row, R.id.item_config_pid_content_pid));
        // With no load or test records for the pid, these fields show 否 and 未测试.
        assertEquals("否", text(row, R.id.item_config_pid_content_isloaded));
        assertEquals("未测试", text(row, R.id.item_config_pid_content_test_status));
        assertEquals("Banner", text(adapter.getView(4, null, list), R.id.item_config_pid_title));

        row.findViewById(R.id.item_config_pid_content_rootview).performClick();
        // This Intent is read from the application's shadow, not the activity's. It must carry the
        // row's pid and its group's type, "2" as AdType.SPLASH.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsTestToolActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2002", next.getStringExtra("pid"));
        assertEquals(AdType.SPLASH, next.getSerializableExtra("adType"));

        controller.pause().stop().destroy();
        // config_pid is emptied before reopening. A screen that read it again would show only the
        // header, so six rows prove the list kept when the first screen was torn down is used.
        PreferenceUtil.putString(app, "config_pid", "{\"pids\":[]}");
        ConfigPidListActivity again = open(ConfigPidListActivity.class, new Intent(app, ConfigPidListActivity.class));
        assertEquals(1 + 5, ((ListView) again.findViewById(R.id.activity_config_pidlist_listview)).getAdapter().getCount());
    }

    /** SDK 配置卡：按价格从高到低列出各平台，有监测链接时加一行“美数”；“恢复”读回最初的配置 */
    @Test
    public void sdkConfigSortedByPriceAndRestorable() {
        // Two writes go to the same pid and type. The first, with CSJ 500, GDT 300, ecpm 400 and a
        // monitorUrl, is what restore brings back. The second, with only KS at 100 and loadNum 3,
        // is what the page shows first.
        TestToolUtil.setJsonByType(app, AdType.SPLASH, "{\"pid\":\"2001\",\"ecpm\":400,\"loadNum\":2,\"monitorUrl\":[\"u\"],"
                + "\"sdk\":[{\"sdk\":\"GDT\",\"pid\":\"g1\",\"price\":300},{\"sdk\":\"CSJ\",\"pid\":\"c1\",\"price\":500}]}");
        TestToolUtil.setJsonByType(app, AdType.SPLASH, "{\"pid\":\"2001\",\"ecpm\":0,\"loadNum\":3,"
                + "\"sdk\":[{\"sdk\":\"KS\",\"pid\":\"k1\",\"price\":100}]}");
        MsTestToolActivity tool = open(MsTestToolActivity.class, new Intent(app, MsTestToolActivity.class)
                .putExtra("pid", "2001").putExtra("adType", AdType.SPLASH));
        ListView config = tool.findViewById(R.id.sdk_config_listView);
        // Before restore there is one row, KS shown as 快手, and the load count is 3 from the latest
        // write.
        assertEquals(1, config.getAdapter().getCount());
        assertEquals("快手", text(config.getAdapter().getView(0, null, config), R.id.item_sdk_config_sdkName));
        assertEquals("3", text(tool.getWindow().getDecorView(), R.id.sdk_config_loadNum));

        tool.findViewById(R.id.restore_pid_tv).performClick();
        ListAdapter restored = config.getAdapter();
        // After restore the first write comes back as three rows, high to low: CSJ 500 as "5.0",
        // the ecpm 400 as the 美数 row (there was a monitorUrl) as "4.0", and GDT 300 as "3.0". Its
        // loadNum 2 also returns.
        assertEquals(3, restored.getCount());
        String[] names = {"穿山甲", "美数", "广点通"};
        String[] prices = {"5.0", "4.0", "3.0"};
        for (int i = 0; i < 3; i++) {
            android.view.View row = restored.getView(i, null, config);
            assertEquals(names[i], text(row, R.id.item_sdk_config_sdkName));
            assertEquals(prices[i], text(row, R.id.item_sdk_config_ecpm));
        }
        assertEquals("2", text(tool.getWindow().getDecorView(), R.id.sdk_config_loadNum));
    }

    /** 新加一条 SDK 配置、不点平台就保存：存的是平台按钮上写着的“广点通”，工具页再打开照常按价格列出 */
    @Test
    public void newSdkEntryKeepsTheShownPlatform() {
        // A single KS entry at price 100 gives the new entry something to be sorted against.
        TestToolUtil.setJsonByType(app, AdType.SPLASH, "{\"pid\":\"2001\",\"ecpm\":0,\"loadNum\":1,"
                + "\"sdk\":[{\"sdk\":\"KS\",\"pid\":\"k1\",\"price\":100}]}");
        Intent tool = new Intent(app, MsTestToolActivity.class).putExtra("pid", "2001").putExtra("adType", AdType.SPLASH);
        MsTestToolActivity screen = open(MsTestToolActivity.class, tool);
        screen.findViewById(R.id.add_pid_tv).performClick();
        SdkConfigDetailActivity detail = open(SdkConfigDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        // No platform is picked, so the 广点通 already written on the button is what the save must
        // store.
        assertEquals("广点通", text(detail.getWindow().getDecorView(), R.id.config_detail_sdk));
        ((TextView) detail.findViewById(R.id.config_detail_pid)).setText("g9");
        ((TextView) detail.findViewById(R.id.config_detail_price)).setText("2");
        detail.findViewById(R.id.config_detail_save_config).performClick();

        // A fresh tool screen built from the same Intent reads the stored config again. It shows
        // two rows, and the new 广点通 entry ranks above KS by price.
        ListView config = open(MsTestToolActivity.class, tool).findViewById(R.id.sdk_config_listView);
        assertEquals(2, config.getAdapter().getCount());
        assertEquals("广点通", text(config.getAdapter().getView(0, null, config), R.id.item_sdk_config_sdkName));
    }

    /** 新加一条选“美数”的 SDK 配置（存下的 sdk 为空）：工具页照常列出它，点修改打开详情页 */
    @Test
    public void entryWithoutSdkCodeListsAndOpens() {
        TestToolUtil.setJsonByType(app, AdType.SPLASH, "{\"pid\":\"2001\",\"ecpm\":0,\"loadNum\":1,"
                + "\"sdk\":[{\"sdk\":\"KS\",\"pid\":\"k1\",\"price\":100}]}");
        Intent tool = new Intent(app, MsTestToolActivity.class).putExtra("pid", "2001").putExtra("adType", AdType.SPLASH);
        MsTestToolActivity screen = open(MsTestToolActivity.class, tool);
        screen.findViewById(R.id.add_pid_tv).performClick();
        SdkConfigDetailActivity detail = open(SdkConfigDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        ((TextView) detail.findViewById(R.id.config_detail_sdk)).setText("美数");
        ((TextView) detail.findViewById(R.id.config_detail_pid)).setText("m9");
        ((TextView) detail.findViewById(R.id.config_detail_price)).setText("2");
        // The platform field is set by its text, not through a picker, so the save reads whatever
        // the field shows.
        detail.findViewById(R.id.config_detail_save_config).performClick();

        MsTestToolActivity again = open(MsTestToolActivity.class, tool);
        ListView config = again.findViewById(R.id.sdk_config_listView);
        android.view.View row = config.getAdapter().getView(0, null, config);
        // Row 0 is the new m9 entry, listed ahead of KS.
        assertEquals("m9", text(row, R.id.item_sdk_config_pid));
        row.findViewById(R.id.item_sdk_config_modify).performClick();
        // The modify button's Intent is on the application shadow, and the detail page it opens
        // must come back filled with pid m9.
        SdkConfigDetailActivity reopened = open(SdkConfigDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("m9", text(reopened.getWindow().getDecorView(), R.id.config_detail_pid));
    }

    /** 改一条 SDK 配置、价格留空就保存：提示输入价格并留在详情页，填上价格再保存才连同新 pid 一起存下 */
    @Test
    public void saveWithoutPriceStaysOnTheForm() {
        TestToolUtil.setJsonByType(app, AdType.SPLASH, "{\"pid\":\"2001\",\"ecpm\":0,\"loadNum\":1,"
                + "\"sdk\":[{\"sdk\":\"KS\",\"pid\":\"k1\",\"price\":100}]}");
        Intent tool = new Intent(app, MsTestToolActivity.class).putExtra("pid", "2001").putExtra("adType", AdType.SPLASH);
        ListView config = open(MsTestToolActivity.class, tool).findViewById(R.id.sdk_config_listView);
        // Row 0 is the only entry, KS with pid k1, and its modify button opens the detail page for
        // it.
        config.getAdapter().getView(0, null, config).findViewById(R.id.item_sdk_config_modify).performClick();
        SdkConfigDetailActivity detail = open(SdkConfigDetailActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((TextView) detail.findViewById(R.id.config_detail_pid)).setText("k2");
        ((TextView) detail.findViewById(R.id.config_detail_price)).setText("");
        detail.findViewById(R.id.config_detail_save_config).performClick();
        // An empty price blocks the save: the page does not finish, and a toast asks for the
        // price.
        assertFalse(detail.isFinishing());
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());

        ((TextView) detail.findViewById(R.id.config_detail_price)).setText("3");
        detail.findViewById(R.id.config_detail_save_config).performClick();
        // With a price filled in, saving calls finish(), which isFinishing() reports.
        assertTrue(detail.isFinishing());
        config = open(MsTestToolActivity.class, tool).findViewById(R.id.sdk_config_listView);
        android.view.View row = config.getAdapter().getView(0, null, config);
        assertEquals("k2", text(row, R.id.item_sdk_config_pid));
        // The price "3" comes back as "3.0" together with pid k2 in place of k1, so both edits
        // from the same form were stored.
        assertEquals("3.0", text(row, R.id.item_sdk_config_ecpm));
    }

    /** 改了并发数再去“添加”页、返回：输入框仍是刚输入的数 */
    @Test
    public void typedLoadNumSurvivesAddPidAndBack() {
        TestToolUtil.setJsonByType(app, AdType.SPLASH, "{\"pid\":\"2001\",\"ecpm\":0,\"loadNum\":1,"
                + "\"sdk\":[{\"sdk\":\"KS\",\"pid\":\"k1\",\"price\":100}]}");
        ActivityController<MsTestToolActivity> controller = Robolectric.buildActivity(MsTestToolActivity.class,
                new Intent(app, MsTestToolActivity.class).putExtra("pid", "2001").putExtra("adType", AdType.SPLASH)).setup();
        ((TextView) controller.get().findViewById(R.id.sdk_config_loadNum)).setText("5");
        controller.get().findViewById(R.id.add_pid_tv).performClick();
        // The add click opens the detail page. The lifecycle calls then replay leaving and
        // returning to the same instance, so the typed 5 must survive onStop and onRestart instead
        // of being reloaded from the stored loadNum 1.
        controller.pause().stop().restart().start().resume();
        assertEquals("5", text(controller.get().getWindow().getDecorView(), R.id.sdk_config_loadNum));
    }
}
