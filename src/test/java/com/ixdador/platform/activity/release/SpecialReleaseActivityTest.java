/*
 * Tests SpecialReleaseActivity, which publishes a fixed-price package opened by its id, against
 * the test server. openPackage starts the page. fillAndSubmit picks a zone and rank type in the
 * page's popups, fills the account fields and taps publish. pay ticks the agreement and types the
 * pay password on the dialog's keypad, and fillAndPublish chains these steps and pumps. Results
 * are read from the store through onlyOrder, or through packageOrder, which matches SpecialPriceId
 * 1. setUp gives the publisher 100, so the 25 package leaves 75.
 */
package com.ixdador.platform.activity.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.release.fragment.SpecialGameInforFr;
import com.ixdador.platform.activity.release.releasepopup.ComTaskPop;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 工作 21：特价套餐发单（SpecialReleaseActivity）。发单页的特价列表以套餐 id 打开它（"id"）：
 * 读套餐（英雄联盟 定位赛5场，25 元，内部通道），选区服和排位类型、填账号，点发布，
 * 在付款框输支付密码；订单按套餐价发布，记着套餐编号。
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialReleaseActivityTest {

    private int uid;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        uid = MoneyTestSupport.readyUser("13800002101", 100);
        ReleaseTestSupport.loadStartData();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * 对话框里显示 text 的那一项（先量一次、排一次窗口让列表绑定条目），点它的点击区：
     * 行里的 R.id.item（区服格子）或可点的那层
     */
    private static void pick(DialogFragment dialog, String text) {
        // The decor view is measured and laid out at 1080 × 1920 so that list rows are bound
        // before findText looks for the text.
        View root = dialog.getDialog().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        View v = AppTestSupport.findText(root, text);
        assertNotNull(text + " shown", v);
        View target = null;
        // Walks up from the text until it finds a view containing a different, clickable R.id.item
        // or a view that is clickable itself; a clickable item is preferred over the view holding
        // it.
        while (target == null) {
            View item = v.findViewById(R.id.item);
            if (item != null && item != v && item.hasOnClickListeners()) target = item;
            else if (v.hasOnClickListeners()) target = v;
            else v = (View) v.getParent();
        }
        try {
            Thread.sleep(1100); // 选项有防连点（OnMultiClickListener）
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AppTestSupport.click(target);
    }

    /** 页面里（含各碎片的子碎片）显示着的 cls 碎片 */
    private static <T extends Fragment> T shown(SpecialReleaseActivity ac, Class<T> cls) {
        T found = find(ac.getSupportFragmentManager().getFragments(), cls);
        if (found == null) throw new IllegalStateException(cls.getSimpleName() + " not shown");
        return found;
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> cls) {
        for (Fragment f : fragments) {
            if (cls.isInstance(f)) return cls.cast(f);
            // Searches depth first, descending only into the child managers of added fragments,
            // and returns the first match in that order.
            T inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** 像发单页的特价列表那样以套餐 id 打开 */
    private static SpecialReleaseActivity openPackage(int id) {
        SpecialReleaseActivity ac = AppTestSupport.open(SpecialReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialReleaseActivity.class).putExtra("id", id));
        AppTestSupport.pump(2);
        return ac;
    }

    /** 选区服和排位类型、填账号，点发布，在付款框勾选同意发单者协议、用数字键盘输支付密码 */
    private static void fillAndPublish(SpecialReleaseActivity ac) {
        fillAndSubmit(ac);
        pay(ac);
        AppTestSupport.pump(3);
    }

    /** 在付款框勾选同意发单者协议、用数字键盘输支付密码（不推进主线程） */
    private static void pay(SpecialReleaseActivity ac) {
        ((android.widget.CheckBox) AppTestSupport.dialogView(ac, "defaultPayDialog", R.id.checkbox)).setChecked(true);
        // Each digit of PAY_PASS is typed by finding the key that shows it and climbing to its
        // clickable parent; performClick is called directly, so the main looper does not advance
        // between keys.
        View pad = AppTestSupport.dialogView(ac, "defaultPayDialog", R.id.view_keyboard);
        for (char digit : MoneyTestSupport.PAY_PASS.toCharArray()) {
            View key = AppTestSupport.findText(pad, String.valueOf(digit));
            while (!key.hasOnClickListeners()) key = (View) key.getParent();
            key.performClick();
        }
    }

    /** 选区服和排位类型、填账号，点发布 */
    private static void fillAndSubmit(SpecialReleaseActivity ac) {
        SpecialGameInforFr info = shown(ac, SpecialGameInforFr.class);
        RecyclerView rows = info.getView().findViewById(R.id.rcy_game_info);
        // Row 0 of the game info list opens the zone popup, and row 1 opens the rank type popup.
        AppTestSupport.click(MoneyTestSupport.row(rows, 0).findViewById(R.id.right_content_click));
        pick(shown(ac, ReleaseScreenPopup.class), "艾欧尼亚");
        AppTestSupport.click(MoneyTestSupport.row(rows, 1).findViewById(R.id.right_content_click));
        pick(shown(ac, ComTaskPop.class), "单双排");
        ac.et_account_number.setText("acc123");
        ac.et_password.setText("pw123");
        ac.et_name.setText("小明");
        ac.et_verification_moblie.setText("13900000000");

        // Publishing shows the payment dialog tagged defaultPayDialog that pay operates; when the
        // balance is short, it shows the take_order_pay_dialog used by unpaidTopUpPublishesNothing
        // instead.
        AppTestSupport.click(ac.findViewById(R.id.txt_special_release));
        AppTestSupport.pump(2);
    }

    /** 服务替身里按该套餐发布的那张订单 */
    private static JsonObject packageOrder() {
        for (JsonObject o : AppTestSupport.store().orders()) {
            // Matches on SpecialPriceId 1, the package that every test here opens.
            if ("1".equals(o.get("SpecialPriceId").getAsString())) return o;
        }
        return null;
    }

    @Test
    public void specialPackageIsPublishedAtItsPrice() {
        SpecialReleaseActivity ac = openPackage(1);
        // The page shows the package price of 25 before anything is filled in.
        assertEquals("25", ((TextView) ac.findViewById(R.id.txt_special_price)).getText().toString());
        fillAndPublish(ac);

        JsonObject order = ReleaseTestSupport.onlyOrder();
        assertNotNull("one order stored; toast: " + ShadowToast.getTextOfLatestToast(), order);
        // The zone picked as 艾欧尼亚 is stored as 100-11-1101.
        assertEquals("100-11-1101", order.get("ZoneServerID").getAsString());
        assertEquals("单双排 黄金 定位赛5场", order.get("Title").getAsString());
        assertEquals(25, order.get("Price").getAsDouble(), 0.001);
        // 安全、效率保证金取表上两项（套餐给的 5 元）
        assertEquals(5, order.get("Ensure1").getAsDouble(), 0.001);
        assertEquals(5, order.get("Ensure2").getAsDouble(), 0.001);
        assertEquals("1", order.get("SpecialPriceId").getAsString());
        // No trainer was chosen, so Members is empty.
        assertEquals("", order.get("Members").getAsString());
        assertEquals(11, order.get("Status").getAsInt());
        // 100 − 25 = 75.
        assertEquals(75, MoneyTestSupport.balance(uid), 0.001);
        assertTrue(ReleaseTestSupport.myPublished().contains(order.get("SerialNo").getAsString()));
    }

    /** 付款时网络断了，发单请求失败：页面提示网络异常，不是什么都不说 */
    @Test
    public void failedPublishSaysSo() {
        SpecialReleaseActivity ac = openPackage(1);
        fillAndSubmit(ac);
        pay(ac);
        // 支付密码核对的回复到了、还没处理时断网：随后发出的发单请求失败
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The server is stopped before any pump, so the publish request sent while handling that
        // reply cannot reach it.
        AppTestSupport.stopServer();
        AppTestSupport.pump(3);

        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * 工作 18 的规则：内部通道的套餐可指定内部代练（#rl_nei_click → InternalPracticeActivity）。
     * 订单记着选中的代练；别人接这单时服务端以提示拒绝，他本人接得了。
     */
    @Test
    public void orderForChosenTrainerIsOnlyHis() {
        // 发单人的一位内部代练（内部代练页“添加”发的 AddMember），和一个外人
        int trainer = MoneyTestSupport.readyUser("13800002102", 50);
        // This is read straight after readyUser for the trainer, so it is that user's uid, which
        // is the text later searched for in the trainer list.
        String trainerUid = com.ixdador.platform.utils.Util.getUid();
        MoneyTestSupport.readyUser("13800002103", 50);
        // Logs back in as the publisher before adding the trainer as a member.
        AppTestSupport.login("13800002101", "abc12345");
        String[] added = new String[1];
        // The error branch stores an empty string, so waitFor also ends when AddMember fails.
        com.ixdador.platform.http.Observable.getInstance().AddMember(trainerUid).subscribe(r -> added[0] = r, e -> added[0] = "");
        AppTestSupport.waitFor(() -> added[0] != null, 10);

        SpecialReleaseActivity ac = openPackage(1);
        AppTestSupport.click(ac.findViewById(R.id.rl_nei_click));
        InternalPracticeActivity pickScreen = (InternalPracticeActivity) AppTestSupport.openNext(ac);
        AppTestSupport.pump(2);
        View row = AppTestSupport.findListText(pickScreen.findViewById(R.id.recycleview), trainerUid);
        while (row.findViewById(R.id.checkBox) == null) row = (View) row.getParent();
        AppTestSupport.click(row.findViewById(R.id.checkBox));
        // tv_right confirms the choice and returns the trainer to the package page.
        AppTestSupport.click(pickScreen.findViewById(R.id.tv_right));
        fillAndPublish(ac);

        JsonObject order = packageOrder();
        assertNotNull("order stored; toast: " + ShadowToast.getTextOfLatestToast(), order);
        // Members holds the trainer's numeric user id from readyUser, not the uid text.
        assertEquals(String.valueOf(trainer), order.get("Members").getAsString());
        String sn = order.get("SerialNo").getAsString();
        // The outsider is refused with an Err message, and the trainer then takes the same order
        // with Result 1.
        AppTestSupport.login("13800002103", "abc12345");
        JSONObject refused = take(sn);
        assertEquals("该订单已指定代练，您不能接手", refused.optString("Err"));
        AppTestSupport.login("13800002102", "abc12345");
        assertEquals("1", take(sn).optString("Result"));
    }

    /**
     * 余额不够时点发布：混合支付框补差价走外部支付（支付宝），付款没完成，回到页面查询支付结果
     * （OneScoreCheckPay）仍是未付——订单不发布，余额不动。
     */
    @Test
    public void unpaidTopUpPublishesNothing() throws Exception {
        // A balance of 10 is below the 25 package price, so publishing goes through the
        // mixed-payment dialog.
        int poor = MoneyTestSupport.readyUser("13800002104", 10);
        // The controller is kept so the test can pause and resume the page later.
        org.robolectric.android.controller.ActivityController<SpecialReleaseActivity> screen = org.robolectric.Robolectric
                .buildActivity(SpecialReleaseActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpecialReleaseActivity.class)
                        .putExtra("id", 1)).setup();
        SpecialReleaseActivity ac = screen.get();
        AppTestSupport.pump(3);
        fillAndSubmit(ac);
        Thread.sleep(1100); // 确认键有防连点
        AppTestSupport.click(AppTestSupport.dialogView(ac, "take_order_pay_dialog", R.id.text_ok));
        AppTestSupport.pump(2);
        screen.pause().resume();   // 从支付宝回来
        AppTestSupport.pump(3);

        // No package order exists, and the balance is still 10.
        assertEquals(null, packageOrder());
        assertEquals(10, MoneyTestSupport.balance(poor), 0.001);
    }

    /** 以当前用户接单（详情页接单按钮最后发的 LevelOrderAccept） */
    private static JSONObject take(String sn) {
        // Accepts with PAY_PASS as the pay password, and zeros or empty strings for the remaining
        // arguments.
        return AppTestSupport.call(cb -> com.ixdador.platform.http.Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS,
                "", "0", "0", "0", "", "0", 0, 0, "", cb));
    }
}
