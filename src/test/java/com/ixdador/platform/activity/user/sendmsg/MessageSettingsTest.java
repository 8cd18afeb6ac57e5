/*
 * Robolectric tests that drive the message settings screens against a test server started in setUp
 * and stopped in tearDown, with a user logged in before each test. Most tests change a setting
 * through the UI, then reopen a fresh screen or query share/GetUserSetting to check that the
 * server kept the value, not just that the view redrew. Switch states are read from the drawable
 * resource a switch ImageView was created from, using Robolectric shadows. The private helpers at
 * the end build the navigation paths: openSmsSettings enters through MsgPushActitvity's first
 * item, and submitWithCode requests an SMS code and reads it back from the test store.
 */
package com.ixdador.platform.activity.user.sendmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.UserCentreTests;
import com.ixdador.platform.activity.user.security.MessageSetAc;
import com.ixdador.platform.activity.user.sendmsg.entity.UserPushSetEntity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** 任务 59：消息页 #ll_msg_set 打开的消息设置（MessageSetAc）和它通向的短信提醒、电话提醒号码设置 */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingsTest {

    @Before
    public void setUp() {
        // startServer comes first so that the login that follows has a server to reach.
        AppTestSupport.startServer();
        AppTestSupport.login("13800000591", "abc12345");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void switchingMessagesOffIsKept() {
        RecyclerView rows = openSettings().findViewById(R.id.recyclerView);
        // waitFor returns whether the condition came true within its limit, so asserting it turns
        // a timeout into a failure instead of a later out-of-range row lookup.
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(rows) > 1, 10));
        // The switch starts on newms_set_ic3; one click plus a reopen must leave it on
        // newms_set_ic4.
        assertEquals(R.mipmap.newms_set_ic3, switchImage(rows, 1));
        // 第 1 行的总开关：三类消息一起关
        AppTestSupport.click(UserCentreTests.row(rows, 1).findViewById(R.id.switch_button));
        AppTestSupport.pump(1);

        // This is a new MessageSetAc instance, so the image it shows comes from the stored setting
        // rather than from the view that was clicked.
        RecyclerView again = openSettings().findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> UserCentreTests.count(again) > 1, 10));
        assertEquals(R.mipmap.newms_set_ic4, switchImage(again, 1));
    }

    @Test
    public void smsReminderNeedsPayPassword() {
        MsgPushSetActitvity sms = openSmsSettings();
        RecyclerView smsRows = sms.findViewById(R.id.recyclerView);
        // Checking the heading first makes sure the click below lands on the SMS reminder row and
        // not on a shifted row.
        assertEquals("短信提醒", ((TextView) UserCentreTests.row(smsRows, 0).findViewById(R.id.tv_head)).getText().toString());
        AppTestSupport.click(UserCentreTests.row(smsRows, 0).findViewById(R.id.item));
        // 没有支付密码：先去设置，开关不动
        TextView hint = (TextView) AppTestSupport.dialogView(sms, "com.ixdador.platform.view.dialog.MyDialogHint", R.id.tv_content);
        // The user has no pay password here, so the hint dialog must mention it.
        assertTrue(hint.getText().toString().contains("支付密码"));
    }

    @Test
    public void smsReminderSwitchedOnIsKept() {
        // The pay password is set to 135790 straight through the API, so that the UI flow below
        // only has to enter it.
        AppTestSupport.call(cb -> Http.UserChangePayPassword("0", "", "135790", cb));
        AppTestSupport.login("13800000591", "abc12345");   // 重新登录：用户信息里已有支付密码

        MsgPushSetActitvity sms = openSmsSettings();
        RecyclerView rows = sms.findViewById(R.id.recyclerView);
        // Before any attempt the row shows the closed switch image.
        assertEquals(R.mipmap.icon_switch_close, smsSwitch(rows));
        // 按条计费的确认框里输入支付密码：错的被拒绝，开关不动
        AppTestSupport.click(UserCentreTests.row(rows, 0).findViewById(R.id.item));
        ((EditText) AppTestSupport.dialogView(sms, "", R.id.et_input)).setText("111111");
        AppTestSupport.click(AppTestSupport.dialogView(sms, "", R.id.tv_confirm));
        // 111111 differs from the 135790 set above, so the server must refuse it and the screen
        // must show the refusal toast.
        assertTrue(AppTestSupport.waitFor(() -> "支付密码不正确".equals(ShadowToast.getTextOfLatestToast()), 10));
        // A freshly opened screen still shows closed, so the refused attempt changed nothing on
        // the server.
        assertEquals(R.mipmap.icon_switch_close, smsSwitch(openSmsSettings().findViewById(R.id.recyclerView)));

        // The second attempt runs on a new screen instance, so no dialog or state is left over
        // from the refused one.
        MsgPushSetActitvity sms2 = openSmsSettings();
        AppTestSupport.click(UserCentreTests.row(sms2.findViewById(R.id.recyclerView), 0).findViewById(R.id.item));
        ((EditText) AppTestSupport.dialogView(sms2, "", R.id.et_input)).setText("135790");
        AppTestSupport.click(AppTestSupport.dialogView(sms2, "", R.id.tv_confirm));
        AppTestSupport.pump(1);

        RecyclerView again = openSmsSettings().findViewById(R.id.recyclerView);
        // After the correct password, a reopened screen shows the open switch image.
        assertEquals(R.mipmap.icon_switch_open, smsSwitch(again));
        // 输入的支付密码不留在设置里
        String kept = AppTestSupport.call(cb -> Http.GetHttp("share/GetUserSetting", new String[0], new ArrayList<>(), cb)).toString();
        assertTrue(kept, kept.contains("SmsHostTotal") && !kept.contains("PayPass"));
    }

    /** 同一页里先输错支付密码被拒，再输对：开关开着，服务器上也开着 */
    @Test
    public void smsReminderOnAfterARefusedPasswordIsKept() {
        AppTestSupport.call(cb -> Http.UserChangePayPassword("0", "", "135790", cb));
        AppTestSupport.login("13800000591", "abc12345");

        MsgPushSetActitvity sms = openSmsSettings();
        RecyclerView rows = sms.findViewById(R.id.recyclerView);
        // Both attempts reuse the same rows view: 111111 is refused first, then 135790 is
        // accepted, each time reopening the confirm dialog from row 0.
        for (String pass : new String[]{"111111", "135790"}) {
            AppTestSupport.click(UserCentreTests.row(rows, 0).findViewById(R.id.item));
            ((EditText) AppTestSupport.dialogView(sms, "", R.id.et_input)).setText(pass);
            AppTestSupport.click(AppTestSupport.dialogView(sms, "", R.id.tv_confirm));
            AppTestSupport.pump(1);
        }
        // The view that saw the refusal must still end up open, and a reopened screen at 118
        // proves the server agrees.
        assertEquals(R.mipmap.icon_switch_open, smsSwitch(rows));
        assertEquals(R.mipmap.icon_switch_open, smsSwitch(openSmsSettings().findViewById(R.id.recyclerView)));
    }

    /** 开着接单者短信提醒和自动接单，打开号主短信提醒：确认框说“开通”，自动接单照旧开着 */
    @Test
    public void ownerSwitchLeavesAutoTakingOn() {
        AppTestSupport.call(cb -> Http.UserChangePayPassword("0", "", "135790", cb));
        int me = AppTestSupport.login("13800000591", "abc12345");
        // This sets up an automatic accepting configuration for the current user; the positional
        // values are passed as they stand.
        AppTestSupport.call(cb -> Http.selectUserAutomaticAccept(me, 107, 1, 101, 0, 1, "", "", "", "", "08:00", 0, 0, 1, 20,
                0, 0, 0, 2, 30, 0, 0, "0", 0, "0", 0, "0", 0, 0, 0, "1", "0", 0, cb));
        // This turns automatic accepting on with the pay password, so the test can later check
        // that it was not switched off.
        AppTestSupport.call(cb -> Http.updateAutomaticAccept(me, "0", 1, "135790", "0", cb));
        ArrayList<String> on = new ArrayList<>();
        on.add("1");
        // GetHttp pairs each key in the array with the value at the same index in the list; here
        // it sends SmsAcceptTotal = "1".
        AppTestSupport.call(cb -> Http.GetHttp("share/UserSetting", new String[]{"SmsAcceptTotal"}, on, cb));

        MsgPushSetActitvity sms = openSmsSettings();
        AppTestSupport.click(UserCentreTests.row(sms.findViewById(R.id.recyclerView), 0).findViewById(R.id.item));
        TextView hint = (TextView) AppTestSupport.dialogView(sms, "", R.id.tv_content);
        // With the taker reminder already on, the owner dialog must show the opening wording
        // checked here.
        assertTrue(hint.getText().toString().contains("确认现在开通"));
        ((EditText) AppTestSupport.dialogView(sms, "", R.id.et_input)).setText("135790");
        AppTestSupport.click(AppTestSupport.dialogView(sms, "", R.id.tv_confirm));
        AppTestSupport.pump(1);
        // After the owner switch is confirmed, the first automatic accepting record must still
        // have Enable = 1.
        assertEquals(1, AppTestSupport.call(cb -> Http.selectAutomaticAccept(me, cb)).optJSONArray("Result").optJSONObject(0).optInt("Enable"));
    }

    /** 商家从没设过自定义短信：服务器给的审核状态是 null，短信提醒页照常打开，列出全部 12 行 */
    @Test
    public void shopSmsSettingsOpenWithoutCustomTexts() {
        // Gson maps the explicit JSON null onto the bean field, so the screen receives a bean
        // whose review status is null.
        UserPushSetEntity.ResultBean bean = GsonTools.changeGsonToBean("{\"SmsHostAcceptMsgStatus\":null}", UserPushSetEntity.ResultBean.class);
        MsgPushSetActitvity sms = AppTestSupport.open(MsgPushSetActitvity.class, new Intent(RuntimeEnvironment.getApplication(),
                MsgPushSetActitvity.class).putExtra("type", 0).putExtra("resultBean", bean));
        // All 12 rows must be built even though the status is null.
        assertEquals(12, UserCentreTests.count(sms.findViewById(R.id.recyclerView)));
    }

    /** 短信提醒里的“短信模板内容”（接单者 layottype 2）：列出平台的自动接单短信模板 */
    @Test
    public void smsTemplatesShowTheAutoTakingOne() {
        // The template screen is opened directly, with the layottype extra that selects the taker
        // layout.
        MsgTemplateActitvity templates = AppTestSupport.open(MsgTemplateActitvity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgTemplateActitvity.class).putExtra("layottype", 2));
        // The auto template row only becomes visible after the templates load, so the test waits
        // for it before reading its text.
        assertTrue(AppTestSupport.waitFor(() -> templates.findViewById(R.id.rl_auto).getVisibility() == android.view.View.VISIBLE, 10));
        assertTrue(((TextView) templates.findViewById(R.id.tv_auto)).getText().toString().contains("自动接单"));
    }

    /** 电话提醒的接听号码（MsgPushActitvity #layout4 → 号码行）：换号要填发到新号码的验证码，错的被拒绝 */
    @Test
    public void reminderPhoneNeedsTheCodeSentToIt() {
        // The config screen's relayot row starts the phone editing screen, which openNext returns.
        MsgPhConfigActitvity config = AppTestSupport.open(MsgPhConfigActitvity.class, new Intent(RuntimeEnvironment.getApplication(), MsgPhConfigActitvity.class));
        AppTestSupport.click(config.findViewById(R.id.relayot));
        MsgSetPhActitvity phone = (MsgSetPhActitvity) AppTestSupport.openNext(config);
        ((EditText) phone.findViewById(R.id.edit2)).setText("13800000599");
        AppTestSupport.pump(2);   // 获取验证码和选项行防连点
        AppTestSupport.click(phone.findViewById(R.id.tv_get_ems));
        // The verification-way chooser is a dialog fragment found by the tag "pics"; its first
        // item is the SMS way.
        RecyclerView ways = (RecyclerView) AppTestSupport.dialogView(phone, "pics", R.id.lv_choose);
        AppTestSupport.pump(1);
        AppTestSupport.click(ways.getChildAt(0).findViewById(R.id.tv_content));   // 短信验证码
        AppTestSupport.pump(1);
        // The test store keeps the code issued for each number, so the test reads the real code
        // instead of receiving an SMS.
        String code = AppTestSupport.store().smsCode("13800000599");
        assertNotNull(code);

        ((EditText) phone.findViewById(R.id.et_ems)).setText(code.equals("000000") ? "111111" : "000000");
        AppTestSupport.click(phone.findViewById(R.id.commit2));
        assertTrue(AppTestSupport.waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()), 10));
        // A refused code leaves the screen open so that the user can retry.
        assertFalse(phone.isFinishing());

        ((EditText) phone.findViewById(R.id.et_ems)).setText(code);
        AppTestSupport.click(phone.findViewById(R.id.commit2));
        assertTrue(AppTestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        // A freshly opened config screen must show the new number, which proves the change was
        // stored.
        MsgPhConfigActitvity again = AppTestSupport.open(MsgPhConfigActitvity.class, new Intent(RuntimeEnvironment.getApplication(), MsgPhConfigActitvity.class));
        assertEquals("13800000599", ((TextView) again.findViewById(R.id.phtext)).getText().toString());
    }

    /** 改电话提醒号码、短信接收号码时，关着的订单状态消息照旧关着，不被订单留言的开关（开着）盖掉 */
    @Test
    public void changingReminderNumbersKeepsOrderStatusOff() {
        ArrayList<String> off = new ArrayList<>();
        off.add("0");
        // OrderStatusMsg is switched off on the server before either number change, so any change
        // that overwrites it shows up as 1.
        AppTestSupport.call(cb -> Http.GetHttp("share/UserSetting", new String[]{"OrderStatusMsg"}, off, cb));

        MsgPhConfigActitvity config = AppTestSupport.open(MsgPhConfigActitvity.class, new Intent(RuntimeEnvironment.getApplication(), MsgPhConfigActitvity.class));
        AppTestSupport.click(config.findViewById(R.id.relayot));
        MsgSetPhActitvity phone = (MsgSetPhActitvity) AppTestSupport.openNext(config);
        ((EditText) phone.findViewById(R.id.edit2)).setText("13800000598");
        AppTestSupport.pump(2);
        // The number typed into edit2 must be the one passed in, because the code is looked up by
        // that number.
        submitWithCode(phone, "13800000598");
        assertTrue(AppTestSupport.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 10));
        // After the call-reminder number change, OrderStatusMsg must still read 0, not the -1 used
        // when it is missing.
        assertEquals(0, orderStatusMsg());

        MsgPushActitvity push = AppTestSupport.open(MsgPushActitvity.class, new Intent(RuntimeEnvironment.getApplication(), MsgPushActitvity.class));
        AppTestSupport.click(push.findViewById(R.id.layout2));   // 第二项：短信接收号码是 SmsPubMobile
        AppTestSupport.pump(1);
        MsgPushSetActitvity sms = (MsgPushSetActitvity) AppTestSupport.openNext(push);
        RecyclerView rows = sms.findViewById(R.id.recyclerView);
        // This searches the rows by heading; it stops at the last row if none matches, so a
        // missing row leads to a click on the last row rather than an out-of-range lookup.
        int at = 0;
        while (at < UserCentreTests.count(rows) - 1
                && !"短信接收号码".contentEquals(((TextView) UserCentreTests.row(rows, at).findViewById(R.id.tv_head)).getText())) at++;
        AppTestSupport.click(UserCentreTests.row(rows, at).findViewById(R.id.item));
        MsgCgConfigActitvity number = (MsgCgConfigActitvity) AppTestSupport.openNext(sms);
        ((EditText) number.findViewById(R.id.edit2)).setText("13800000597");
        submitWithCode(number, "13800000597");
        // This screen shows success by finishing, so the test waits for isFinishing instead of a
        // toast.
        assertTrue(AppTestSupport.waitFor(() -> number.isFinishing(), 10));
        // The SMS receiving number change must also leave OrderStatusMsg at 0.
        assertEquals(0, orderStatusMsg());
    }

    /** 取验证码（短信），填上再提交 */
    private static void submitWithCode(androidx.fragment.app.FragmentActivity screen, String mobile) {
        AppTestSupport.click(screen.findViewById(R.id.tv_get_ems));
        RecyclerView ways = (RecyclerView) AppTestSupport.dialogView(screen, "pics", R.id.lv_choose);
        AppTestSupport.pump(1);
        // Child 0 of the chooser is the SMS way, and the pump after it gives the request time to
        // reach the server before the code is read.
        AppTestSupport.click(ways.getChildAt(0).findViewById(R.id.tv_content));
        AppTestSupport.pump(1);
        String code = AppTestSupport.store().smsCode(mobile);
        assertNotNull(code);
        ((EditText) screen.findViewById(R.id.et_ems)).setText(code);
        AppTestSupport.click(screen.findViewById(R.id.commit2));
    }

    /**
     * Reads the first settings record from the server; the default of -1 tells a missing key apart
     * from a stored 0.
     */
    private static int orderStatusMsg() {
        return AppTestSupport.call(cb -> Http.GetHttp("share/GetUserSetting", new String[0], new ArrayList<>(), cb))
                .optJSONArray("Result").optJSONObject(0).optInt("OrderStatusMsg", -1);
    }

    /** 消息推送设置（MessageSetAc 的位置 2 不带 extra 打开它）→ 第一项（号主）短信提醒 */
    private MsgPushSetActitvity openSmsSettings() {
        MsgPushActitvity push = AppTestSupport.open(MsgPushActitvity.class, new Intent(RuntimeEnvironment.getApplication(), MsgPushActitvity.class));
        AppTestSupport.click(push.findViewById(R.id.layout1));
        AppTestSupport.pump(1);
        MsgPushSetActitvity sms = (MsgPushSetActitvity) AppTestSupport.openNext(push);
        assertNotNull(sms);
        return sms;
    }

    /**
     * getCreatedFromResId gives the resource id the drawable was loaded from, which callers
     * compare with icon_switch_open or icon_switch_close.
     */
    private int smsSwitch(RecyclerView rows) {
        ImageView image = UserCentreTests.row(rows, 0).findViewById(R.id.iv_switch);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private MessageSetAc openSettings() {
        return AppTestSupport.open(MessageSetAc.class, new Intent(RuntimeEnvironment.getApplication(), MessageSetAc.class));
    }

    /**
     * Same lookup as smsSwitch, but for the switch_button at any row of the MessageSetAc list.
     */
    private int switchImage(RecyclerView rows, int position) {
        ImageView image = UserCentreTests.row(rows, position).findViewById(R.id.switch_button);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }
}
