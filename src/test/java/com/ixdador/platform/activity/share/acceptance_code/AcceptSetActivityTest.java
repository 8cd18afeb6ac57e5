/*
 * Robolectric tests of the order-taker card settings, run against a local test server. Each test
 * logs in and opens AcceptSetActivity, either directly with an empty EwmUrl extra or through the
 * profile screen AcceptanceCodeListAc, and waits for the saved settings to load. It then changes
 * one setting through its dialog, grid, wheel or child screen. It checks the toast, the settings
 * row and, where it applies, a reopened settings screen and the profile. Dialogs are shown as
 * fragments under the empty tag, which is how the tests find and dismiss them.
 */
package com.ixdador.platform.activity.share.acceptance_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.ReleaseTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** 工作 51：设置我的接单名片（自动回复），再打开时还在；打开“邀请老板下单”后主页出现名片二维码按钮，选的性别主页也显示 */
@RunWith(RobolectricTestRunner.class)
public class AcceptSetActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void autoReplyIsSavedOnMyCard() {
        AppTestSupport.login("13900005101", "abc12345");
        // 自己的主页右上角设置（AcceptanceCodeListAc #iv_right2）
        AcceptanceCodeListAc profile = AppTestSupport.open(AcceptanceCodeListAc.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptanceCodeListAc.class));
        AppTestSupport.pump(1);
        // The settings button at the top right of the profile.
        AppTestSupport.click(profile.findViewById(R.id.iv_right2));
        Activity next = AppTestSupport.openNext(profile);
        // The next activity started must be the settings screen before it is cast.
        assertTrue("no settings screen: " + next, next instanceof AcceptSetActivity);
        AcceptSetActivity set = (AcceptSetActivity) next;
        AppTestSupport.pump(1);
        // A fresh account shows 未设置 for the first reply.
        assertEquals("未设置", ((TextView) set.findViewById(R.id.tv_reply1)).getText().toString());
        assertEquals(android.view.View.GONE, set.findViewById(R.id.tv_open_notice).getVisibility());   // 通知开着

        AppTestSupport.click(set.findViewById(R.id.rl_reply1));
        ((EditText) AppTestSupport.dialogView(set, "", R.id.et_reply1)).setText("在线秒接，欢迎下单");
        // 在线秒接，欢迎下单 is 9 characters, counting the full-width comma, against a limit of 30.
        assertEquals("9/30", ((TextView) AppTestSupport.dialogView(set, "", R.id.txt_count1)).getText().toString());
        // 每个字数紧跟在自己的输入框下
        View field2 = AppTestSupport.dialogView(set, "", R.id.et_reply2), count2 = AppTestSupport.dialogView(set, "", R.id.txt_count2);
        ViewGroup column = (ViewGroup) field2.getParent();
        // The count view must sit right after its input field, in the same parent.
        assertEquals(column.indexOfChild(field2) + 1, column.indexOfChild(count2));
        // 保存 is found by its text under the root view of the reply dialog.
        AppTestSupport.tap(AppTestSupport.findText(AppTestSupport.dialogView(set, "", R.id.et_reply1).getRootView(), "保存"));
        AppTestSupport.pump(1);

        // A second instance, so the reply shown must be the saved one, not the first screen's
        // state.
        AcceptSetActivity again = AppTestSupport.open(AcceptSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptSetActivity.class).putExtra("EwmUrl", ""));
        TextView reply = again.findViewById(R.id.tv_reply1);
        // Waits until the row no longer reads the literal tv_reply1 before comparing.
        AppTestSupport.waitFor(() -> !"tv_reply1".contentEquals(reply.getText()), 10);
        assertEquals("在线秒接，欢迎下单", reply.getText().toString());

        // The card QR entry on the profile stays hidden until 邀请老板下单 is switched on.
        assertEquals(android.view.View.GONE, profile.findViewById(R.id.tabbttext4).getVisibility());
        // Turning the switch on must report success within 10.
        AppTestSupport.click(again.findViewById(R.id.fdz_switch));
        assertTrue(AppTestSupport.waitFor(() -> "设置邀请老板下单成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10));
        // 性别改成“女生”
        AppTestSupport.click(again.findViewById(R.id.rl_set));
        // The sex choices are searched under the dialog's root view, reached from tv_sex1.
        View sexes = AppTestSupport.dialogView(again, "", R.id.tv_sex1).getRootView();
        AppTestSupport.tap(AppTestSupport.findText(sexes, "女生"));
        AppTestSupport.tap(AppTestSupport.findText(sexes, "确定"));
        assertTrue(AppTestSupport.waitFor(() -> "性别设置成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        // A new profile instance must show both the switch and the sex that were saved.
        AcceptanceCodeListAc mine = AppTestSupport.open(AcceptanceCodeListAc.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptanceCodeListAc.class));
        assertTrue(AppTestSupport.waitFor(() -> mine.findViewById(R.id.tabbttext4).getVisibility() == android.view.View.VISIBLE, 10));
        // After choosing 女生, the profile's sex image must be created from new_double_setic0.
        assertEquals(R.mipmap.new_double_setic0, org.robolectric.Shadows.shadowOf(mine.sex_image.getDrawable()).getCreatedFromResId());
    }

    /** 打开设置不会把载入的开关状态再发回去；之后第一次拨“联系QQ”“仅显示优选订单”开关就保存 */
    @Test
    public void firstSwitchTogglesAreSaved() {
        AppTestSupport.login("13900005104", "abc12345");
        AcceptSetActivity set = AppTestSupport.open(AcceptSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptSetActivity.class).putExtra("EwmUrl", ""));
        TextView reply = set.findViewById(R.id.tv_reply1);
        // Waits for the loaded data before counting toasts, so that loading itself is covered.
        AppTestSupport.waitFor(() -> "未设置".contentEquals(reply.getText()), 10);
        AppTestSupport.pump(1);
        // No toast shows that applying the loaded switch states sent no save.
        assertEquals(0, ShadowToast.shownToastCount());
        AppTestSupport.click(set.findViewById(R.id.qq_switch_button));
        // The first click after loading already saves and reports it.
        assertTrue(AppTestSupport.waitFor(() -> "联系QQ已隐藏".equals(ShadowToast.getTextOfLatestToast()), 10));
        AppTestSupport.click(set.findViewById(R.id.Preferred_switch));
        // The second switch reports its new on state.
        assertTrue(AppTestSupport.waitFor(() -> "仅显示优选订单开".equals(ShadowToast.getTextOfLatestToast()), 10));
    }

    /** 联系QQ、个性签名各自保存后，设置页各自的那一行显示它 */
    @Test
    public void savedQqAndSignatureShowOnTheirOwnRows() {
        AppTestSupport.login("13900005102", "abc12345");
        AcceptSetActivity set = AppTestSupport.open(AcceptSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptSetActivity.class).putExtra("EwmUrl", ""));
        AppTestSupport.click(set.findViewById(R.id.rl_qq));
        Activity qq = AppTestSupport.openNext(set);
        ((EditText) qq.findViewById(R.id.et_content)).setText("12345678");
        AppTestSupport.click(qq.findViewById(R.id.tv_confirm));
        TextView qqRow = set.findViewById(R.id.tv_qq);
        assertTrue(qqRow.getText().toString(), AppTestSupport.waitFor(() -> "12345678".contentEquals(qqRow.getText()), 10));

        // The signature row is reached by its label text.
        AppTestSupport.tap(AppTestSupport.findText(set.getWindow().getDecorView(), "个性签名"));
        Activity sign = AppTestSupport.openNext(set);
        ((EditText) sign.findViewById(R.id.et_autograph)).setText("在线秒接");
        AppTestSupport.click(sign.findViewById(R.id.tv_confirm));
        TextView signRow = set.findViewById(R.id.tv_sign);
        assertTrue(signRow.getText().toString(), AppTestSupport.waitFor(() -> "在线秒接".contentEquals(signRow.getText()), 10));
        // Saving the signature must leave the QQ row as it was.
        assertEquals("12345678", qqRow.getText().toString());
    }

    /** 选游戏设备：点“游戏设备”，在弹出的格子里点一个设备（打上勾），确定后设置里显示它并保存，主页也写着它 */
    @Test
    public void gameDeviceIsPicked() {
        AppTestSupport.login("13900005102", "abc12345");
        AcceptSetActivity set = AppTestSupport.open(AcceptSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptSetActivity.class).putExtra("EwmUrl", ""));
        TextView reply = set.findViewById(R.id.tv_reply1);
        AppTestSupport.waitFor(() -> "未设置".contentEquals(reply.getText()), 10);
        AppTestSupport.click(set.findViewById(R.id.rl_device));
        // Waits until a dialog holding the device grid exists.
        assertTrue(AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rlcy_game) != null, 10));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.view.View root = dialog.getWindow().getDecorView();
        // Measures and lays out the dialog at 1080 wide so the RecyclerView creates its cells;
        // without a layout, getChildAt(0) returns null.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        RecyclerView grid = dialog.findViewById(R.id.rlcy_game);
        android.view.View cell = grid.getChildAt(0);
        // The first device's name is kept to compare with the settings row, the reopened screen
        // and the profile.
        String device = ((TextView) cell.findViewById(R.id.tv_devicie)).getText().toString();
        assertTrue(device.length() > 0);
        // The check mark is hidden before the click and shown after it.
        assertEquals(android.view.View.GONE, cell.findViewById(R.id.iv_devicie_check).getVisibility());
        AppTestSupport.click(cell);
        assertEquals(android.view.View.VISIBLE, cell.findViewById(R.id.iv_devicie_check).getVisibility());
        AppTestSupport.click(dialog.findViewById(R.id.tv_ok));
        assertTrue(AppTestSupport.waitFor(() -> "设备设置成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        // Compared after trim, so only surrounding whitespace may differ.
        assertEquals(device, ((TextView) set.findViewById(R.id.tv_device)).getText().toString().trim());

        AcceptSetActivity again = AppTestSupport.open(AcceptSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptSetActivity.class).putExtra("EwmUrl", ""));
        TextView saved = again.findViewById(R.id.tv_device);
        // A reopened settings screen must show the saved device.
        assertTrue(AppTestSupport.waitFor(() -> device.equals(saved.getText().toString().trim()), 10));
        // 自己的主页写着这个设备，不再提示添加游戏信息
        AcceptanceCodeListAc mine = AppTestSupport.open(AcceptanceCodeListAc.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptanceCodeListAc.class));
        AppTestSupport.pump(2);
        // The profile header is reached through the list text 评分 and its root view; headtext_view5
        // holds the device.
        TextView zone = (TextView) AppTestSupport.findListText(mine.findViewById(R.id.rv_view), "评分").getRootView().findViewById(R.id.headtext_view5);
        assertEquals(device, zone.getText().toString());
        // The headtext_view6 prompt is hidden once a device is set.
        assertEquals(android.view.View.GONE, zone.getRootView().findViewById(R.id.headtext_view6).getVisibility());
    }

    /** 擅长位置的格子开着时页面重建（如转屏）：格子自己关掉，再点出来选上单，设置里显示“上单” */
    @Test
    public void positionGridClosesWhenTheScreenIsRecreated() {
        AppTestSupport.login("13900005105", "abc12345");
        // Built with an ActivityController rather than AppTestSupport.open, so the same screen can
        // be recreated.
        org.robolectric.android.controller.ActivityController<AcceptSetActivity> controller = org.robolectric.Robolectric.buildActivity(AcceptSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptSetActivity.class).putExtra("EwmUrl", "")).setup();
        AppTestSupport.pump(1);
        AppTestSupport.click(controller.get().findViewById(R.id.rl_pos));
        // The open position grid is a fragment under the empty tag.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(""));
        controller.recreate();
        AppTestSupport.pump(1);
        AcceptSetActivity set = controller.get();
        // After recreate, no fragment is left under that tag.
        assertNull(set.getSupportFragmentManager().findFragmentByTag(""));
        AppTestSupport.click(set.findViewById(R.id.rl_pos));
        RecyclerView grid = (RecyclerView) AppTestSupport.dialogView(set, "", R.id.recycleview);
        AppTestSupport.findListText(grid, "");   // 量一次、排一次格子，图标才绑定
        // Picks the first cell's icon; the grid must have been laid out by the line above for the
        // icon to exist.
        AppTestSupport.click(grid.getChildAt(0).findViewById(R.id.iv));
        AppTestSupport.click(AppTestSupport.dialogView(set, "", R.id.tv_close));
        // The first position in the grid is 上单.
        assertEquals("上单", ((TextView) set.findViewById(R.id.tv_pos)).getText().toString());
    }

    /** 英雄联盟的擅长英雄、擅长位置：选游戏英雄联盟，擅长英雄列出它的英雄；格子里第一个图标是上单（location_top），选它确定后设置里显示并保存“上单”，主页也写着它 */
    @Test
    public void topLaneIconSavesTopLane() {
        AppTestSupport.login("13900005103", "abc12345");
        ReleaseTestSupport.loadStartData();   // 启动页缓存的游戏列表：选游戏的滚轮读它
        AcceptSetActivity set = AppTestSupport.open(AcceptSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptSetActivity.class).putExtra("EwmUrl", ""));
        TextView reply = set.findViewById(R.id.tv_reply1);
        AppTestSupport.waitFor(() -> "未设置".contentEquals(reply.getText()), 10);
        // 选游戏：第一个滚轮转到“英雄联盟”，确定
        AppTestSupport.click(set.findViewById(R.id.rl_chekgame));
        TextView ok = AppTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The game wheel is the first NumberPicker under the second child of the grandparent of
        // the 确定 button.
        NumberPicker games = (NumberPicker) ((ViewGroup) ((ViewGroup) ok.getParent().getParent()).getChildAt(1)).getChildAt(0);
        // Turns the wheel to the index of 英雄联盟 in its displayed values.
        games.setValue(Arrays.asList(games.getDisplayedValues()).indexOf("英雄联盟"));
        AppTestSupport.click(ok);
        TextView game = set.findViewById(R.id.tv_game);
        assertTrue(game.getText().toString(), AppTestSupport.waitFor(() -> "英雄联盟".contentEquals(game.getText()), 10));
        AppTestSupport.pump(1);
        // 换过游戏再打开滚轮：每个游戏只列一次
        AppTestSupport.click(set.findViewById(R.id.rl_chekgame));
        TextView ok2 = AppTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String[] listed = ((NumberPicker) ((ViewGroup) ((ViewGroup) ok2.getParent().getParent()).getChildAt(1)).getChildAt(0)).getDisplayedValues();
        // A HashSet of the values with the same size as the array means no game is listed twice.
        assertEquals(Arrays.toString(listed), listed.length, new java.util.HashSet<>(Arrays.asList(listed)).size());
        AppTestSupport.click(ok2);
        AppTestSupport.pump(1);
        AppTestSupport.click(set.findViewById(R.id.rl_hero));
        AppTestSupport.pump(1);
        RecyclerView heroes = (RecyclerView) AppTestSupport.dialogView(set, "", R.id.game_recycleview);
        // The hero list follows the chosen game, so an 英雄联盟 hero must appear.
        assertTrue(AppTestSupport.findListText(heroes, "盖伦") != null);
        ((DialogFragment) set.getSupportFragmentManager().findFragmentByTag("")).dismissAllowingStateLoss();
        AppTestSupport.pump(1);

        AppTestSupport.click(set.findViewById(R.id.rl_pos));
        RecyclerView grid = (RecyclerView) AppTestSupport.dialogView(set, "", R.id.recycleview);
        AppTestSupport.findListText(grid, "");   // 量一次、排一次格子，图标才绑定
        android.widget.ImageView top = grid.getChildAt(0).findViewById(R.id.iv);
        // The first icon must be location_top.
        assertEquals(R.mipmap.location_top, org.robolectric.Shadows.shadowOf(top.getDrawable()).getCreatedFromResId());
        AppTestSupport.click(top);
        AppTestSupport.click(AppTestSupport.dialogView(set, "", R.id.tv_close));
        assertEquals("上单", ((TextView) set.findViewById(R.id.tv_pos)).getText().toString());

        AcceptSetActivity again = AppTestSupport.open(AcceptSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptSetActivity.class).putExtra("EwmUrl", ""));
        TextView saved = again.findViewById(R.id.tv_pos);
        // A reopened settings screen must show the saved 上单.
        assertTrue(saved.getText().toString(), AppTestSupport.waitFor(() -> "上单".contentEquals(saved.getText()), 10));
        AcceptanceCodeListAc mine = AppTestSupport.open(AcceptanceCodeListAc.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptanceCodeListAc.class));
        AppTestSupport.pump(2);
        // On the profile header, headtext_view4 holds the position.
        TextView pos = (TextView) AppTestSupport.findListText(mine.findViewById(R.id.rv_view), "评分").getRootView().findViewById(R.id.headtext_view4);
        assertEquals("上单", pos.getText().toString());
    }
}
