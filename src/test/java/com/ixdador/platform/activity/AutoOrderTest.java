package com.ixdador.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.ReleaseTestSupport;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.activity.trusteeship.dialog.TrurwEditDialog2;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.server.ApiServer;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.AutoOrderIsPriceDialog;
import com.ixdador.platform.view.AutoOrderPriceDialog;
import com.ixdador.platform.view.AutoOrderSelectDialog;
import com.ixdador.platform.view.AutoOrderTimeRangeDialog;
import com.ixdador.platform.view.AutoOrderTypeRangeDialog;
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
 * 什么都没设时它先让用户选区服，区服弹窗列出各平台的大区（GetHttpDL3）；之后依次弹出范围、价格、时间/场次、接单时间，
 * 代练、陪练模板各存一个，列表写明段位范围；新模板未开始，输支付密码开始后自动接单页读“1个模板生效中”。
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
        AppTestSupport.publishOrder("够价单 钻石到王者", "107-1-101", 40);
        // 王者荣耀 安卓QQ1区，黄金到星耀，08:00 开始，场均价格 30 元以上（PriceMode 1），新模板（IsAddEdit 0）；另一个在苹果微信1区
        save(1, 101, 30, "黄金", "星耀");
        save(2, 201, 20, "", "");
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
        // 保存的模板还没有开始
        assertEquals("暂无生效的自动接单模板", ((TextView) start.findViewById(R.id.tv_hint)).getText().toString());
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
        // 够价但段位出了黄金到星耀的单列在下面，标为不符合条件
        assertEquals(View.VISIBLE, listRow(orders, "够价单 钻石到王者").findViewById(R.id.tv_price4).getVisibility());
        assertEquals(View.GONE, listRow(orders, "够价单 星耀").findViewById(R.id.tv_price4).getVisibility());
        assertEquals(templates().optJSONObject(0).optString("ID"), preview.getIntent().getStringExtra("Ids"));
        // 标题栏和三个页签在列表上面，页签读各自的 ScreenType（0 全部，1 符合条件，2 不符合条件），
        // 三个页签在标题栏下面并排成一行（同一高度，从左到右）
        View refresh = preview.findViewById(R.id.bgarefreshlayout);
        String[] tabs = {"全部", "符合条件", "不符合条件"};
        int[] tabIds = {R.id.layout_text1, R.id.layout_text2, R.id.layout_text3};
        View top = preview.findViewById(R.id.tv_top);
        int[] place = new int[2], title = new int[2], below = new int[2];
        top.getLocationOnScreen(title);
        refresh.getLocationOnScreen(below);
        int line = -1, right = 0;
        for (int i = 0; i < 3; i++) {
            TextView tab = preview.findViewById(tabIds[i]);
            assertEquals(tabs[i], tab.getText().toString());
            tab.getLocationOnScreen(place);
            line = i == 0 ? place[1] : line;
            assertEquals(tabs[i], line, place[1]);
            assertTrue(tabs[i], tab.getWidth() > 0 && place[0] >= right);
            right = place[0] + tab.getWidth();
            assertTrue(tabs[i], place[1] >= title[1] + top.getHeight() && place[1] + tab.getHeight() <= below[1]);
        }
        assertTrue(preview.findViewById(R.id.iv_back).getBottom() <= refresh.getTop());
        assertTrue(top.getBottom() <= refresh.getTop());
        // 打开时是“全部”（ScreenType 0）：页签的颜色同点“全部”之后；列表下面的 tv_add 读“添加”
        int[] colors = {R.color.color_5190FF, R.color.color_666, R.color.color_666};
        for (int i = 0; i < 3; i++) {
            assertEquals(tabs[i], preview.getResources().getColor(colors[i]), ((TextView) preview.findViewById(tabIds[i])).getCurrentTextColor());
        }
        TextView add = preview.findViewById(R.id.tv_add);
        assertEquals("添加", add.getText().toString());
        assertTrue(add.getTop() >= refresh.getBottom());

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
        View pop = pickZone(edit, "安卓", "安卓QQ");
        // 区服弹窗只有两列和关闭、确定，没有设置页自己的“保存”“切换”
        assertNull(AppTestSupport.findText(pop, "保存"));
        assertNotNull(AppTestSupport.findListText(pop.findViewById(R.id.rlcycle_left), "苹果"));
        assertEquals("安卓/安卓QQ", ((TextView) edit.findViewById(R.id.tv_qf)).getText().toString());

        // 接着弹出的范围、价格（先问比例和可用的价格模式）、时间/场次、接单时间各选一项，存下代练模板；再添加一个陪练模板
        ReleaseTestSupport.loadStartData();
        Activity effect3 = fillAndSave((FragmentActivity) edit, "普通订单");
        RecyclerView list3 = effect3.findViewById(R.id.recycleView);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list3, "青铜III-钻石III") != null, 10));
        // 行末写明范围弹窗选的类型（代练默认排位赛）
        assertTrue(((TextView) listRow(list3, "青铜III-钻石III").findViewById(R.id.tv_game)).getText().toString().endsWith(" 排位赛"));
        AppTestSupport.click(effect3.findViewById(R.id.tv_add));
        Activity edit2 = AppTestSupport.openNext(effect3);
        AppTestSupport.pump(2);
        AppTestSupport.click(edit2.findViewById(R.id.tv_type_2));
        pickZone(edit2, "苹果", "苹果QQ");
        AutoOrderEffectActivity effect4 = (AutoOrderEffectActivity) fillAndSave((FragmentActivity) edit2, "陪练订单");
        assertEquals(3, templates().length());
        // 为苹果QQ做的模板存着这个区，列表行写明它
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(effect4.findViewById(R.id.recycleView), "苹果QQ") != null, 10));
        for (int i = 0; i < 3; i++) assertEquals(0, templates().optJSONObject(i).optInt("Enable"));
        // 选陪练模板，输支付密码开始：自动接单页读“1个模板生效中”，模板的“延长抢单”仍是保存时的
        RecyclerView list4 = effect4.findViewById(R.id.recycleView);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list4, "陪练") != null, 10));
        AppTestSupport.click(listRow(list4, "陪练"));
        AppTestSupport.click(effect4.findViewById(R.id.ll_start_order));
        assertTrue(AppTestSupport.waitFor(() -> effect4.getSupportFragmentManager().findFragmentByTag(tag) != null, 10));
        ReleaseTestSupport.confirmPay(effect4, "135790");
        Activity started = AppTestSupport.openNext(effect4);
        assertTrue(AppTestSupport.waitFor(() -> ((TextView) started.findViewById(R.id.tv_hint)).getText().toString().contains("1个模板生效中"), 10));
        org.json.JSONObject on = templates().optJSONObject(2);
        assertEquals(2, on.optInt("GameLevelType"));
        assertEquals(1, on.optInt("Enable"));
        assertEquals(0, on.optInt("IsAccept"));

        // 另一个用户发两单进大厅：符合这个已开始的陪练模板（苹果QQ、青铜III 到 钻石III、25 元以上）的一单由模板的主人接手，
        // 价低的一单留在大厅；模板的今日接单记下这一单
        int owner = Util.getUserId();
        AppTestSupport.login("13800000013", "pass1234");
        String meets = AppTestSupport.publishOrder("自动单 黄金", "107-4-401", 40);
        String cheap = AppTestSupport.publishOrder("低价单 黄金", "107-4-401", 10);
        org.json.JSONObject taken = AppTestSupport.call(cb -> Http.LevelOrderDetail(meets, 1, cb));
        assertEquals(taken.toString(), 12, taken.optInt("Status"));
        assertEquals(owner, taken.optInt("AcceptUserID"));
        assertEquals(11, AppTestSupport.call(cb -> Http.LevelOrderDetail(cheap, 1, cb)).optInt("Status"));
        AppTestSupport.login("13800000012", "pass1234");
        assertEquals(1, templates().optJSONObject(2).optInt("TodayAccetpCount"));
    }

    /** 设置页的区服弹窗选平台 / 大区（如安卓 / 安卓QQ），确定 */
    private static View pickZone(Activity edit, String platform, String zone) {
        AppTestSupport.click(edit.findViewById(R.id.rl_qf));
        View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppTestSupport.click(listRow(pop.findViewById(R.id.rlcycle_left), platform));
        AppTestSupport.click(listRow(pop.findViewById(R.id.rlcycle_right), zone));
        AppTestSupport.click(pop.findViewById(R.id.tv_confrim));
        return pop;
    }

    /** 区服之后设置页依次弹出的范围（青铜III 到 钻石III）、价格（时均 25 元）、时长（1-10 小时）、接单时间，然后保存 */
    private static Activity fillAndSave(FragmentActivity edit, String orders) {
        Dialog range = shown(edit, AutoOrderTypeRangeDialog.class);
        AppTestSupport.click(range.findViewById(R.id.tv_scope_low));
        for (String tier : new String[]{"青铜III", "钻石", "钻石III"}) pick(edit, tier);
        AppTestSupport.click(range.findViewById(R.id.tv_confrim));
        Dialog price = shown(edit, AutoOrderPriceDialog.class);
        assertEquals(orders, ((TextView) price.findViewById(R.id.tv_normal_order)).getText().toString());
        AppTestSupport.click(price.findViewById(R.id.rl_price));
        type(shown(edit, TrurwEditDialog2.class), "25", "");
        AppTestSupport.click(price.findViewById(R.id.tv_confrim));
        Dialog session = shown(edit, AutoOrderTimeRangeDialog.class);
        AppTestSupport.click(session.findViewById(R.id.tv_session_low));
        type(shown(edit, TrurwEditDialog2.class), "1", "10");
        AppTestSupport.click(session.findViewById(R.id.tv_confrim));
        AppTestSupport.click(AppTestSupport.findText(shown(edit, AutoOrderSelectDialog.class).getWindow().getDecorView(), "确定"));
        // 延长抢单：降价继续抢单才显示降价比例一行，选不降价后它收起，确定
        AppTestSupport.click(edit.findViewById(R.id.rl_accept_time2));
        Dialog extend = shown(edit, AutoOrderIsPriceDialog.class);
        AppTestSupport.click(extend.findViewById(R.id.select_text2));
        assertTrue(extend.findViewById(R.id.lin_layout1).isShown());
        AppTestSupport.click(extend.findViewById(R.id.select_text1));
        assertFalse(extend.findViewById(R.id.lin_layout1).isShown());
        AppTestSupport.click(extend.findViewById(R.id.close));
        TextView save = edit.findViewById(R.id.tv_save);
        assertTrue(AppTestSupport.waitFor(() -> save.getText().toString().startsWith("保存 ("), 10));
        AppTestSupport.click(save);
        return AppTestSupport.openNext(edit);
    }

    private static void type(Dialog d, String first, String second) {
        ((TextView) d.findViewById(R.id.et_input1)).setText(first);
        ((TextView) d.findViewById(R.id.et_input2)).setText(second);
        AppTestSupport.click(d.findViewById(R.id.tv_confirm));
    }

    /** 段位弹窗里点 text（选项有防连点） */
    private static void pick(FragmentActivity edit, String text) {
        View root = shown(edit, ReleaseScreenPopup.class).getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View v = AppTestSupport.findText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        AppTestSupport.pump(1);
        v.performClick();
        AppTestSupport.pump(1);
    }

    /** 正显示着的 cls 对话框（含对话框里再弹出的） */
    private static Dialog shown(FragmentActivity activity, Class<? extends DialogFragment> cls) {
        DialogFragment[] found = new DialogFragment[1];
        assertTrue(cls.getSimpleName(), AppTestSupport.waitFor(() -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), cls)) != null, 10));
        return found[0].getDialog();
    }

    private static DialogFragment find(java.util.List<Fragment> fragments, Class<? extends DialogFragment> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f) && f.isAdded()) return (DialogFragment) f;
            DialogFragment inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static void save(int zone, int server, int minPrice, String from, String to) {
        String saved = AppTestSupport.call(cb -> Http.selectUserAutomaticAccept(Util.getUserId(), 107, zone, server, 0, 1, "", "",
                from, to, "08:00", 0, 0, 1, minPrice, 0, 0, 0, 2, 30, 1, 0, "0", 0, "0", 0, "0", 0, 0, 0, "1", "0", 0, cb)).toString();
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
