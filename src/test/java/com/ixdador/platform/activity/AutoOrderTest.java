package com.ixdador.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.server.ApiServer;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * 任务 12：自动抢单，从首页的“自动转单”入口进。设置页保存的模板（同设置页发出的请求）出现在模板列表页，写明区服和价格条件；
 * 选中它点“预览”，预览页列出大厅里符合条件的订单（优选价格比、每场价格）；“管理”里勾一个删除，只删它；“添加”打开设置页，
 * 什么都没设时它先让用户选区服，区服弹窗列出各平台的大区（GetHttpDL3）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class AutoOrderTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void savedTemplateIsListedPreviewedAndAddOpensTheSettings() {
        AppTestSupport.login("13800000012", "pass1234");
        AppTestSupport.publishOrder("够价单 星耀", "107-1-101", 40);
        AppTestSupport.publishOrder("低价单 青铜", "107-1-101", 10);
        // 王者荣耀 安卓QQ1区，08:00 开始，场均价格 30 元以上（PriceMode 1），新模板（IsAddEdit 0）；另一个在苹果微信1区
        save(1, 101, 30);
        save(2, 201, 20);
        // 余额（测试里付款算已付）和支付密码，重新登录让用户信息里有它们
        ApiServer.paymentsPaid = true;
        AppTestSupport.call(cb -> Http.GetPayInfo2("1", "50", "", cb));
        ApiServer.paymentsPaid = false;
        AppTestSupport.call(cb -> Http.UserChangePayPassword("0", "", "135790", cb));
        AppTestSupport.login("13800000012", "pass1234");

        // 首页“自动转单”入口（王者荣耀入口行的第一张图）：自动接单未开启时先到自动接单页，由它进模板管理
        MainActivity main = AppTestSupport.open(MainActivity.class, new Intent());
        RecyclerView entrances = main.findViewById(R.id.rv_entrance);
        assertTrue(AppTestSupport.waitFor(() -> entrances.getAdapter().getItemCount() > 0, 10));
        AppTestSupport.findListText(entrances, "\u0000");
        AppTestSupport.click(entrances.findViewById(R.id.img1));
        Activity start = AppTestSupport.openNext(main);
        assertEquals(StartAutoOrderActivity.class, start.getClass());
        AppTestSupport.click(start.findViewById(R.id.tv_action));
        AutoOrderEffectActivity effect = (AutoOrderEffectActivity) AppTestSupport.openNext(start);
        RecyclerView list = effect.findViewById(R.id.recycleView);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list, "安卓QQ1区") != null, 10));
        assertNotNull(AppTestSupport.findListText(list, "场均价格30元以上"));
        // 开始按钮读“开始排队抢单”；行里的“查看”打开价格排行：安卓QQ区够价的 40 元单（优选价 30 元，133%）
        assertEquals("开始排队抢单", ((TextView) effect.findViewById(R.id.tv_start_order)).getText().toString());
        AppTestSupport.click(listRow(list, "安卓QQ1区").findViewById(R.id.tv_reason2));
        Dialog excel = ShadowDialog.getLatestDialog();
        assertEquals("最低价格：133%", ((TextView) excel.findViewById(R.id.tv_price2)).getText().toString());
        assertEquals("苹果", ((TextView) excel.findViewById(R.id.tv_ios)).getText().toString());
        assertEquals(1, ((RecyclerView) excel.findViewById(R.id.recycleView)).getAdapter().getItemCount());
        excel.dismiss();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list, "安卓QQ1区") != null, 10));

        View row = AppTestSupport.findListText(list, "安卓QQ1区");
        while (row.getParent() != list) row = (View) row.getParent();
        AppTestSupport.click(row);
        AppTestSupport.click(effect.findViewById(R.id.ll_start_order2));
        Activity preview = AppTestSupport.openNext(effect);
        assertNotNull(preview);
        assertEquals(YLOrderEffectActivity.class, preview.getClass());
        RecyclerView orders = preview.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(orders, "够价单 星耀") != null, 10));
        // 40 元对王者荣耀的优选价 30 元，每场约 40 元
        assertNotNull(AppTestSupport.findListText(orders, "优选价格比133%"));
        assertNotNull(AppTestSupport.findListText(orders, "40.00/场"));
        assertEquals(templates().optJSONObject(0).optString("ID"), preview.getIntent().getStringExtra("Ids"));

        // 开始自动接单的支付密码框：“……请谨慎使用。”只在正文末尾出现一次，用提示色标出，不另起一行重复
        AppTestSupport.click(effect.findViewById(R.id.ll_start_order));
        String tag = MyDialogHint.class.getName();
        assertTrue(AppTestSupport.waitFor(() -> effect.getSupportFragmentManager().findFragmentByTag(tag) != null, 10));
        Spanned said = (Spanned) ((TextView) AppTestSupport.dialogView(effect, tag, R.id.tv_content)).getText();
        int at = said.toString().indexOf("自动接手的订单包含自定义订单");
        assertTrue(said.toString(), at > 0 && said.toString().endsWith("请谨慎使用。"));
        assertEquals(0xFFE86161, said.getSpans(at, at + 1, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(View.GONE, AppTestSupport.dialogView(effect, tag, R.id.tv_tips).getVisibility());
        ((MyDialogHint<?>) effect.getSupportFragmentManager().findFragmentByTag(tag)).dismiss();
        AppTestSupport.pump(1);

        AppTestSupport.click(effect.findViewById(R.id.tv_manage));
        AppTestSupport.click(row);
        AppTestSupport.click(effect.findViewById(R.id.ll_start_order));
        assertTrue(AppTestSupport.waitFor(() -> templates().length() == 1, 10));
        assertEquals(201, templates().optJSONObject(0).optInt("ServerID"));
        // 管理里编辑剩下的代练模板：设置页仍是代练，保存改的是这个模板，不另添一个
        String id = templates().optJSONObject(0).optString("ID");
        AppTestSupport.click(listRow(list, "苹果微信1区").findViewById(R.id.iv_edit));
        Activity editing = AppTestSupport.openNext(effect);
        assertEquals(editing.getResources().getColor(R.color.white), ((TextView) editing.findViewById(R.id.tv_type_1)).getCurrentTextColor());
        AppTestSupport.click(editing.findViewById(R.id.tv_save));
        Activity effect2 = AppTestSupport.openNext(editing);
        assertEquals(1, templates().length());
        assertEquals(id, templates().optJSONObject(0).optString("ID"));
        assertEquals(1, templates().optJSONObject(0).optInt("GameLevelType"));

        AppTestSupport.click(effect2.findViewById(R.id.tv_add));
        Activity edit = AppTestSupport.openNext(effect2);
        assertNotNull(edit);
        assertEquals(AutoOrderActivity.class, edit.getClass());
        assertEquals(1, edit.getIntent().getIntExtra("jumpType2", 0));
        assertEquals("请选择区服", ((TextView) edit.findViewById(R.id.tv_qf)).getText().toString());
        AppTestSupport.pump(2);
        AppTestSupport.click(edit.findViewById(R.id.rl_qf));
        View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // 区服弹窗只有两列和关闭、确定，没有设置页自己的“保存”“切换”
        assertNull(AppTestSupport.findText(pop, "保存"));
        RecyclerView tiers = pop.findViewById(R.id.rlcycle_left);
        assertNotNull(AppTestSupport.findListText(tiers, "苹果"));
        AppTestSupport.click(listRow(tiers, "安卓"));
        RecyclerView zones = pop.findViewById(R.id.rlcycle_right);
        AppTestSupport.click(listRow(zones, "安卓QQ"));
        AppTestSupport.click(pop.findViewById(R.id.tv_confrim));
        assertEquals("安卓/安卓QQ", ((TextView) edit.findViewById(R.id.tv_qf)).getText().toString());
    }

    private static void save(int zone, int server, int minPrice) {
        String saved = AppTestSupport.call(cb -> Http.selectUserAutomaticAccept(Util.getUserId(), 107, zone, server, 0, 1, "", "",
                "", "", "08:00", 0, 0, 1, minPrice, 0, 0, 0, 2, 30, 1, 0, "0", 0, "0", 0, "0", 0, 0, 0, "1", "0", 0, cb)).toString();
        assertTrue(saved, saved.contains("保存成功"));
    }

    /** the templates as the list page reads them (SelectAutomaticAccept) */
    private static org.json.JSONArray templates() {
        return AppTestSupport.call(cb -> Http.selectAutomaticAccept(Util.getUserId(), cb)).optJSONArray("Result");
    }

    private static View listRow(RecyclerView list, String text) {
        View v = AppTestSupport.findListText(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }
}
