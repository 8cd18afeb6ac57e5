/*
 * Tests for link orders against the local test server: creating, listing, sharing, editing and
 * deleting them, and what each does to the user's frozen money. Orders are added or read directly
 * through the Http calls, and the screens are driven through their dialogs and numeric keyboard.
 * shown picks the top visible dialog fragment. pick lays that dialog out, finds an option by text
 * in plain views or lists, and taps its clickable ancestor after the click-guard delay. type
 * focuses one field so the shared keyboard types into it.
 */
package com.ixdador.platform.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.http.Http;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 22 生成链接订单：“链接发单”列表（GenerateOrderActivity）点“新建”生成一张链接订单；列出的链接订单点“修改”改标题、改价再生成，
 * 服务器里的链接随之改变。生成时冻结支付框说的保证金，修改时冻结差额，删除后解冻。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class GenerateOrderActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void editedLinkOrderIsSaved() throws Exception {
        // Each test uses its own phone number with a balance of 100, so the frozen amounts start
        // from 0.
        int uid = MoneyTestSupport.readyUser("13900002201", 100);
        // 支付密码输错：不生成
        assertEquals(-3, AppTestSupport.call(cb -> Http.LevelOrderUrlAdd("107-1-101", "王者荣耀 黄金到铂金", 24, 30, 5, 5,
                "000000", "", "official", cb)).getInt("ReturnCode"));
        // Apart from the pay password, the arguments are the same as in the call that must fail
        // with -3, so any success is down to the correct password.
        JSONObject added = AppTestSupport.call(cb -> Http.LevelOrderUrlAdd("107-1-101", "王者荣耀 黄金到铂金", 24, 30, 5, 5,
                MoneyTestSupport.PAY_PASS, "", "official", cb));
        assertEquals(1, added.getInt("ReturnCode"));
        // The 10 frozen matches the two deposit amounts of 5 passed above; the later edit raises
        // one of them to 7 and the freeze to 12.
        assertEquals(10, MoneyTestSupport.account(uid).get("FreezeBal").getAsDouble(), 0.001);
        // TakeOrderCodeActivity 的“链接发单”（rl_jd2）带的参数
        GenerateOrderActivity list = AppTestSupport.open(GenerateOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GenerateOrderActivity.class).putExtra("game", "王者荣耀").putExtra("gameId", "107"));
        // The list loads from the server after opening. The return value of the wait is ignored,
        // so the assertNotNull below is what fails when the row never appears.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(list.getWindow().getDecorView(), "王者荣耀 黄金到铂金") != null, 10);
        View row = AppTestSupport.findText(list.getWindow().getDecorView(), "王者荣耀 黄金到铂金");
        assertNotNull("link order not listed", row);
        AppTestSupport.pump(1); // 行按钮（OnMultiClickListener）绑定后 400ms 内不响应点击
        // “分享” → “复制链接”：两个 # 之间是链接订单的口令，即链接的最后一段
        AppTestSupport.tap(AppTestSupport.findText(row.getRootView(), "分享"));
        AppTestSupport.click(((androidx.fragment.app.DialogFragment) list.getSupportFragmentManager()
                .findFragmentByTag(com.ixdador.platform.view.dialog.ShareDialog.class.getName())).requireView().findViewById(R.id.rl_copy));
        String copied = com.ixdador.platform.utils.Util.getClipboard(list);
        // The code is the text between the first and the last '#'. For a clipboard of "xx#ab12#yy"
        // it is "ab12", which must be the final path segment of the listed Url.
        String code = copied.substring(copied.indexOf('#') + 1, copied.lastIndexOf('#'));
        String url = AppTestSupport.call(cb -> Http.LevelOrderUrlList(1, 20, cb)).getJSONArray("Result").getJSONObject(0).getString("Url");
        assertTrue(copied, code.matches("[0-9a-z]+") && url.endsWith("/" + code));
        // 点行打开订单信息（GenerateOrderDetailActivity2）：标题栏（订单信息 / 修改订单）在最上，订单的值在它下面
        AppTestSupport.click(AppTestSupport.rowOf(row).findViewById(R.id.rl));
        Activity detail = AppTestSupport.openNext(list);
        assertEquals(GenerateOrderDetailActivity2.class, detail.getClass());
        for (int bar : new int[]{R.id.tv_title, R.id.tv_right}) {
            // A bottom at or above the nickname's top means neither title-bar view overlaps the
            // first value row.
            assertTrue(detail.findViewById(bar).getBottom() <= detail.findViewById(R.id.tv_nick_name).getTop());
        }
        // 订单类型标签（公共）的字读得出：字色和底色的对比度够
        android.widget.TextView badge = detail.findViewById(R.id.tv_head);
        // The badge background is expected to be a GradientDrawable with a color state list; its
        // default color is the fill.
        int fill = ((android.graphics.drawable.GradientDrawable) badge.getBackground()).getColor().getDefaultColor();
        // calculateContrast returns a ratio from 1 (same color) to 21, and the text must be more
        // than 2.5 against its fill.
        assertTrue(badge.getText() + " on its badge", androidx.core.graphics.ColorUtils.calculateContrast(badge.getCurrentTextColor(), fill) > 2.5);
        // The row's edit button lives on the list screen, which is still there beneath the detail
        // screen just opened.
        AppTestSupport.tap(AppTestSupport.findText(row.getRootView(), "修改"));
        Activity edit = AppTestSupport.openNext(list);
        assertEquals(GenerateOrderEditActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.et_order)).setText("王者荣耀 黄金到钻石");
        // 价格框预填着 ¥30：删掉一位再按 8，是 ¥38，点完成
        AppTestSupport.click(edit.findViewById(R.id.rl_jg));
        View pop = shown((FragmentActivity) edit).requireView();
        AppTestSupport.findText(pop.findViewById(R.id.view_keyboard), "删除").performClick();
        OrderTestSupport.typeOnKeyboard(pop.findViewById(R.id.view_keyboard), "8");
        assertEquals("¥38", ((EditText) pop.findViewById(R.id.et_price)).getText().toString());
        // 安全保证金 5 改成 7
        pop.findViewById(R.id.et_safety).requestFocus();
        AppTestSupport.findText(pop.findViewById(R.id.view_keyboard), "删除").performClick();
        OrderTestSupport.typeOnKeyboard(pop.findViewById(R.id.view_keyboard), "7");
        AppTestSupport.findText(pop.findViewById(R.id.view_keyboard), "完成").performClick();
        AppTestSupport.pump(1);
        AppTestSupport.click(edit.findViewById(R.id.bt_order));
        String tag = com.ixdador.platform.view.dialog.MyDialogHint.class.getName();
        // The pay-password dialog is added after the edit screen prepares its request, so the test
        // polls for it rather than checking once.
        assertTrue("pay password not asked", AppTestSupport.waitFor(
                () -> ((FragmentActivity) edit).getSupportFragmentManager().findFragmentByTag(tag) != null, 10));
        ((EditText) AppTestSupport.dialogView((FragmentActivity) edit, tag, R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView((FragmentActivity) edit, tag, R.id.tv_confirm));
        assertTrue("no answer to the edit", AppTestSupport.waitFor(() -> "编辑订单成功".equals(ShadowToast.getTextOfLatestToast()), 10));

        JSONObject link = AppTestSupport.call(cb -> Http.LevelOrderUrlList(1, 20, cb)).getJSONArray("Result").getJSONObject(0);
        assertEquals("王者荣耀 黄金到钻石", link.getString("Title"));
        // The listed link now carries the edited title and the price typed on the keyboard, 30 → 3
        // → 38.
        assertEquals(38, link.getInt("Price"));
        // 多冻结差额 2 元；删掉链接订单后解冻
        assertEquals(12, MoneyTestSupport.account(uid).get("FreezeBal").getAsDouble(), 0.001);
        AppTestSupport.call(cb -> Http.levelOrderUrlDel(link.optString("SerialNo"), link.optString("Stamp"), cb));
        // Deleting the link order releases all 12, leaving nothing frozen.
        assertEquals(0, MoneyTestSupport.account(uid).get("FreezeBal").getAsDouble(), 0.001);
    }

    /** 修改时只改标题、不打开价格键盘就提交：支付框说多冻结 0 元（不是负的原保证金），冻结不变 */
    @Test
    public void titleOnlyEditFreezesNothingMore() throws Exception {
        int uid = MoneyTestSupport.readyUser("13900002221", 100);
        assertEquals(1, AppTestSupport.call(cb -> Http.LevelOrderUrlAdd("107-1-101", "王者荣耀 黄金到铂金", 24, 30, 5, 5,
                MoneyTestSupport.PAY_PASS, "", "official", cb)).getInt("ReturnCode"));
        GenerateOrderActivity list = AppTestSupport.open(GenerateOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GenerateOrderActivity.class).putExtra("game", "王者荣耀").putExtra("gameId", "107"));
        // Waiting for the edit button rather than the title works here because the list holds only
        // this one order.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(list.getWindow().getDecorView(), "修改") != null, 10);
        AppTestSupport.pump(1);
        AppTestSupport.tap(AppTestSupport.findText(list.getWindow().getDecorView(), "修改"));
        FragmentActivity edit = (FragmentActivity) AppTestSupport.openNext(list);
        ((EditText) edit.findViewById(R.id.et_order)).setText("王者荣耀 黄金到钻石");
        AppTestSupport.click(edit.findViewById(R.id.bt_order));
        String tag = com.ixdador.platform.view.dialog.MyDialogHint.class.getName();
        assertTrue("pay password not asked", AppTestSupport.waitFor(() -> edit.getSupportFragmentManager().findFragmentByTag(tag) != null, 10));
        String message = ((android.widget.TextView) AppTestSupport.dialogView(edit, tag, R.id.tv_content)).getText().toString();
        // Without opening the keyboard the deposit fields keep their values, so the dialog's
        // difference is 0.
        assertTrue(message, message.contains("冻结0元"));
        ((EditText) AppTestSupport.dialogView(edit, tag, R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView(edit, tag, R.id.tv_confirm));
        assertTrue("no answer to the edit", AppTestSupport.waitFor(() -> "编辑订单成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        // The freeze stays at the 10 taken when the order was added.
        assertEquals(10, MoneyTestSupport.account(uid).get("FreezeBal").getAsDouble(), 0.001);
    }

    /** 新建：空列表点“新建”，选游戏区服、写标题、点“价格”在键盘框里填价格/时限/保证金，点“确定”输支付密码生成，链接订单存下这些值 */
    @Test
    public void newLinkOrderIsCreated() throws Exception {
        MoneyTestSupport.readyUser("13900002211", 100);
        // The game and zone pickers on the edit screen read these cached tables, so they must be
        // loaded before the screen opens.
        com.ixdador.platform.activity.release.ReleaseTestSupport.loadStartData(); // 启动时缓存的游戏区服表
        GenerateOrderActivity list = AppTestSupport.open(GenerateOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GenerateOrderActivity.class).putExtra("game", "王者荣耀").putExtra("gameId", "107"));
        AppTestSupport.tap(AppTestSupport.findText(list.getWindow().getDecorView(), "新建"));
        FragmentActivity edit = (FragmentActivity) AppTestSupport.openNext(list);
        assertEquals(GenerateOrderEditActivity.class, edit.getClass());
        AppTestSupport.pump(1);

        // A new order opens with the game dialog already showing. After a game is picked, the top
        // dialog is the zone list, so shown is called again for the second pick.
        pick(shown(edit), "王者荣耀"); // 新建时游戏弹窗自己打开
        pick(shown(edit), "安卓QQ1区");
        ((EditText) edit.findViewById(R.id.et_order)).setText("王者荣耀 钻石到星耀");
        AppTestSupport.tap(AppTestSupport.findText(edit.getWindow().getDecorView(), "价格"));
        View pop = shown(edit).requireView();
        // Each call focuses one field and then types on the shared keyboard, and the stored link
        // is checked field by field below: 60, 48, 8, 6.
        type(pop, R.id.et_price, "60");
        type(pop, R.id.et_limit, "48");
        type(pop, R.id.et_safety, "8");
        type(pop, R.id.et_efficiency, "6");
        AppTestSupport.findText(pop.findViewById(R.id.view_keyboard), "完成").performClick();
        AppTestSupport.pump(1);
        AppTestSupport.tap(AppTestSupport.findText(edit.getWindow().getDecorView(), "确定"));
        String tag = com.ixdador.platform.view.dialog.MyDialogHint.class.getName();
        // The latest toast is put into the failure message so that a rejected form shows its
        // reason.
        assertTrue("pay password not asked: " + ShadowToast.getTextOfLatestToast(), AppTestSupport.waitFor(
                () -> edit.getSupportFragmentManager().findFragmentByTag(tag) != null, 10));
        ((EditText) AppTestSupport.dialogView(edit, tag, R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView(edit, tag, R.id.tv_confirm));
        assertTrue("not created", AppTestSupport.waitFor(() -> "生成订单成功".equals(ShadowToast.getTextOfLatestToast()), 10));

        // Result index 0 is the only link order this user has.
        JSONObject link = AppTestSupport.call(cb -> Http.LevelOrderUrlList(1, 20, cb)).getJSONArray("Result").getJSONObject(0);
        assertEquals("王者荣耀 钻石到星耀", link.getString("Title"));
        assertEquals("107-1-101", link.getString("ZoneServerID"));
        assertEquals(60, link.getInt("Price"));
        assertEquals(48, link.getInt("TimeLimit"));
        assertEquals(8, link.getInt("Ensure1"));
        assertEquals(6, link.getInt("Ensure2"));
    }

    /** 显示着的最上层对话框碎片 */
    private static androidx.fragment.app.DialogFragment shown(FragmentActivity activity) {
        androidx.fragment.app.DialogFragment top = null;
        // The last visible DialogFragment in the manager's order is taken as the top one.
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && f.isVisible()) top = (androidx.fragment.app.DialogFragment) f;
        }
        // An exception rather than null makes a missing dialog fail at the lookup instead of later
        // at a null view.
        if (top == null) throw new IllegalStateException("no dialog shown");
        return top;
    }

    /** 在弹窗里点显示 text 的选项（选项有防连点，稍等再点） */
    private static void pick(androidx.fragment.app.DialogFragment pop, String text) throws InterruptedException {
        View root = pop.requireView();
        // Laying the dialog out at 1080×1920 lets RecyclerViews inside it bind rows, so list
        // options can be found by text.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View v = AppTestSupport.findText(root, text);
        // Plain views are searched first, and each list only while nothing has been found yet, so
        // the first list holding the text wins.
        for (View list : lists(root)) {
            if (v == null) v = AppTestSupport.findListText((androidx.recyclerview.widget.RecyclerView) list, text);
        }
        assertNotNull(text + " shown", v);
        View target = null;
        while (target == null) {
            // 行的点击在行里的 item / item1 视图上，或在行本身上
            for (int id : new int[]{R.id.item, R.id.item1}) {
                View item = v.findViewById(id);
                if (target == null && item != null && item.hasOnClickListeners()) target = item;
            }
            if (target == null && v.hasOnClickListeners()) target = v;
            // v moves up one parent on every pass, so the next ancestor is tried when this level
            // had no clickable view.
            v = (View) v.getParent();
        }
        // The options ignore a click that comes too soon, so the test waits 1100 ms before
        // clicking.
        Thread.sleep(1100);
        AppTestSupport.click(target);
        AppTestSupport.pump(1);
    }

    /** v 下所有的列表 */
    private static java.util.List<View> lists(View v) {
        java.util.List<View> found = new java.util.ArrayList<>();
        // The walk does not descend into a RecyclerView, so lists nested inside another list are
        // not returned separately.
        if (v instanceof androidx.recyclerview.widget.RecyclerView) found.add(v);
        else if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) found.addAll(lists(((android.view.ViewGroup) v).getChildAt(i)));
        return found;
    }

    /** 点一下键盘框里的输入框（取得焦点），再在它的数字键盘上按 digits */
    private static void type(View pop, int field, String digits) {
        // The keyboard writes into whichever field holds focus, so the field is focused before its
        // digits are typed.
        pop.findViewById(field).requestFocus();
        OrderTestSupport.typeOnKeyboard(pop.findViewById(R.id.view_keyboard), digits);
    }
}
