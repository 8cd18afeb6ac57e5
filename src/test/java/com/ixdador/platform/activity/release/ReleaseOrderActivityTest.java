/*
 * Covers ReleaseOrderActivity, the custom-price publish form, against the test server: new orders,
 * coupons, a rate ticket, editing a published order, the bounty dialog and master selection. Each
 * test goes through a filledForm overload. It builds a ReleaseIntentEntity from the cached
 * game-zone list, starts the activity with window focus, types the task, price, deadline and
 * account fields, and usually taps publish. ReleaseTestSupport.confirmPay then settles the payment
 * dialog. setUp gives the user 500 and loads the start data that filledForm reads, so every
 * balance assertion counts down from 500.
 */
package com.ixdador.platform.activity.release;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.entity.FollowInvoiceBean;
import com.ixdador.platform.activity.release.entity.ReleaseIntentEntity;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.ShareDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * 工作 17：发布代练单的另一张表 ReleaseOrderActivity（自定义价格）。
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseOrderActivityTest {

    private int uid;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        uid = MoneyTestSupport.readyUser("13800000170", 500);
        // This must run before any filledForm call, because filledForm parses the game list that
        // this call caches.
        ReleaseTestSupport.loadStartData();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /**
     * 自定义价格的发单表（SugPriceActivity → TaskInfoManager.toReleaseAc 以 "releaseIntent" 打开）：
     * 填任务、价格、时限、账号信息，点发布，要求检查（share/CheckStr）通过后在付款框输支付密码；“订单”页随后提示自动验收的时间。
     * 页面在窗口第一次取得焦点时才读 intent。
     */
    @Test
    public void customPriceOrderIsPublished() throws Exception {
        // MainActivity is opened and its order tab shown before publishing, so that
        // myOrderManagerFr exists to show the auto-acceptance hint once the success dialog is
        // closed.
        com.ixdador.platform.activity.MainActivity main = AppTestSupport.open(com.ixdador.platform.activity.MainActivity.class, new Intent());
        AppTestSupport.click(main.findViewById(R.id.main_bottom_layout2)); // 先看过“订单”页
        ReleaseOrderActivity ra = filledForm();
        ReleaseTestSupport.confirmPay(ra, MoneyTestSupport.PAY_PASS);
        // “发布成功”点“确认”回到“订单”页，它提示多久后自动验收
        AppTestSupport.click(AppTestSupport.dialogView(ra, MyDialogHint.class.getSimpleName(), R.id.tv_cancel));
        // The hint is a child fragment of the order tab added under the empty tag; waitFor polls
        // until it appears, and only then is its txt_content read.
        androidx.fragment.app.FragmentManager tab = main.myOrderManagerFr.getChildFragmentManager();
        assertTrue(AppTestSupport.waitFor(() -> tab.findFragmentByTag("") != null, 10));
        String hint = ((TextView) tab.findFragmentByTag("").requireView().findViewById(R.id.txt_content)).getText().toString();
        assertTrue(hint, hint.contains("提交完单后72小时后系统自动验收"));

        // The charge here is 500 − 40 = 460, the same as on the other publish form.
        JsonObject order = ReleaseTestSupport.onlyOrder();
        assertNotNull("one order stored", order);
        assertEquals("107-1-101", order.get("ZoneServerID").getAsString());
        assertEquals(40, order.get("Price").getAsDouble(), 0.001);
        assertEquals(11, order.get("Status").getAsInt());
        assertEquals(460, MoneyTestSupport.balance(uid), 0.001);
        assertTrue(ReleaseTestSupport.myPublished().contains(order.get("SerialNo").getAsString()));
        // “发布成功”的“分享”打开 OrderManagerActivity（share 1）：取这一单的分享链接（share/GetShareOrder）弹出分享框，
        // “复制链接”复制的文字带着订单价格、链接和它的口令
        String sn = order.get("SerialNo").getAsString();
        // The extras share 1 and shareSerialNo make OrderManagerActivity fetch that order's share
        // link and show ShareDialog inside one of its fragments.
        androidx.fragment.app.FragmentActivity om = AppTestSupport.open(com.ixdador.platform.activity.order.OrderManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.ixdador.platform.activity.order.OrderManagerActivity.class)
                        .putExtra("share", 1).putExtra("shareSerialNo", sn));
        // A one-element array lets the waitFor lambda hand the dialog out, since a lambda can only
        // capture effectively final locals.
        androidx.fragment.app.DialogFragment[] share = new androidx.fragment.app.DialogFragment[1];
        assertTrue("no share dialog", AppTestSupport.waitFor(() -> {
            // ShareDialog sits in some fragment's child manager, so every added top-level fragment
            // is searched; a later match overwrites an earlier one.
            for (androidx.fragment.app.Fragment f : om.getSupportFragmentManager().getFragments()) {
                if (f.isAdded() && f.getChildFragmentManager().findFragmentByTag(ShareDialog.class.getName()) != null) {
                    share[0] = (androidx.fragment.app.DialogFragment) f.getChildFragmentManager().findFragmentByTag(ShareDialog.class.getName());
                }
            }
            return share[0] != null;
        }, 10));
        // Tapping rl_copy puts the share text on the clipboard, and getClipboard reads it back for
        // the checks on serial, task, price and token sign.
        AppTestSupport.click(share[0].requireView().findViewById(R.id.rl_copy));
        String copied = com.ixdador.platform.utils.Util.getClipboard(RuntimeEnvironment.getApplication());
        assertTrue(copied, copied.contains(sn) && copied.contains("订单任务:钻石到星耀") && copied.contains("订单价格:40元")
                && copied.contains("¥"));
    }

    /**
     * 工作 40：付款框的现金券一行先读“1张可用”，点它在选券页选“5元发单券”（满 20 可用）：订单仍是 40 元，只扣 35 元，订单记着用掉的券
     */
    @Test
    public void chosenCouponComesOffTheCharge() throws Exception {
        // grantCoupon(uid, 3) returns the coupon id, which is expected back later in the order's
        // TicketID1.
        String coupon = AppTestSupport.store().grantCoupon(uid, 3);
        ReleaseOrderActivity ra = filledForm();
        assertEquals("1张可用", ((TextView) AppTestSupport.dialogView(ra, MyDialogHint.class.getName(), R.id.tv_coupon))
                .getText().toString());
        // chooseCoupon goes through the coupon picker, after which the dialog line changes from
        // the count of usable coupons to the amount taken off.
        ReleaseTestSupport.chooseCoupon(ra, "5元发单券");
        assertEquals("已减5元", ((TextView) AppTestSupport.dialogView(ra, MyDialogHint.class.getName(), R.id.tv_coupon))
                .getText().toString());
        ReleaseTestSupport.confirmPay(ra, MoneyTestSupport.PAY_PASS);

        JsonObject order = ReleaseTestSupport.onlyOrder();
        assertEquals(40, order.get("Price").getAsDouble(), 0.001);
        // The order keeps its 40 price while the charge is 40 − 5 = 35, so the balance is 500 − 35
        // = 465.
        assertEquals(465, MoneyTestSupport.balance(uid), 0.001);
        assertEquals(coupon, order.get("TicketID1").getAsString());
    }

    /** 折扣券（TicketType 2）8 折、价格 40：发出的价格是 32，不因浮点误差进位成 33 */
    @Test
    public void rateCouponChargesTheDiscountedPrice() throws Exception {
        ReleaseOrderActivity ra = filledForm();
        // 选中一张 8 折券时付款框记下的值（onEvent：TicketType "2"，DiscountAmount 为折数）
        ra.TicketType = "2";
        ra.DiscountAmount = 8f;
        ReleaseTestSupport.confirmPay(ra, MoneyTestSupport.PAY_PASS);

        JsonObject order = ReleaseTestSupport.onlyOrder();
        assertNotNull("one order stored", order);
        // Rate 8 on a 40 price gives 40 × 8 / 10 = 32, and the balance drops by exactly that: 500
        // − 32 = 468.
        assertEquals(32, order.get("Price").getAsDouble(), 0.001);
        assertEquals(468, MoneyTestSupport.balance(uid), 0.001);
    }

    /**
     * 编辑已发布的单（“我发布的”点“修改订单” → SugPriceActivity → 本页，modifyOrder 1，带订单详情做成的 FollowInvoiceBean）：
     * 改价付款后订单变价、差价照扣，弹“修改订单成功！”；再改区服（LevelOrderModify_With_ZoneServer），订单换到新区服
     */
    @Test
    public void publishedOrderIsEdited() throws Exception {
        // Publishes once at 40 (balance 460) so there is a stored order to edit.
        ReleaseTestSupport.confirmPay(filledForm(), MoneyTestSupport.PAY_PASS);
        String sn = ReleaseTestSupport.onlyOrder().get("SerialNo").getAsString();
        // Raising the price from 40 to 50 charges the 10 difference, taking the balance from 460
        // to 450.
        edited(sn, "107-1-101", "50");
        assertEquals(50, ReleaseTestSupport.onlyOrder().get("Price").getAsDouble(), 0.001);
        assertEquals(450, MoneyTestSupport.balance(uid), 0.001);
        // The second edit moves the order to zone 107-1-102 and raises 50 to 60; the server
        // records that zone's server name and charges another 10, from 450 to 440.
        edited(sn, "107-1-102", "60");
        JsonObject order = ReleaseTestSupport.onlyOrder();
        assertEquals("107-1-102", order.get("ZoneServerID").getAsString());
        assertEquals("安卓QQ2区", order.get("Server").getAsString());
        assertEquals(60, order.get("Price").getAsDouble(), 0.001);
        assertEquals(440, MoneyTestSupport.balance(uid), 0.001);
    }

    /**
     * 赏金框：选“连胜赏金”（默认 3 场）确定；再打开时它已选、场次列表显示着它，直接点“8场”确定：
     * 付款框和发布后的订单都按 8 场的赏金算（40 元的 5% × 8 = 16 元）
     */
    @Test
    public void reopenedBountyTakesTheTappedSessions() throws Exception {
        // Passing release false stops before publish is tapped, so the bounty can be set first.
        ReleaseOrderActivity ra = filledForm("107-1-101", "40", null, false);
        AppTestSupport.pump(1); // 价格输入后页面才算出发布价
        AppTestSupport.click(ra.findViewById(R.id.rl_bounty_click));
        // Row 1 of the task list is the win-streak bounty, and confirming it keeps its default
        // session count.
        AppTestSupport.click(MoneyTestSupport.row(bountyView(ra).findViewById(R.id.recyclerView_task), 1).findViewById(R.id.rl_item));
        AppTestSupport.click(bountyView(ra).findViewById(R.id.txt_confirm));
        // The dialog is reopened to check that the earlier choice still shows the sessions list,
        // whose row 2 reads 8 sessions.
        AppTestSupport.click(ra.findViewById(R.id.rl_bounty_click));
        View eight = MoneyTestSupport.row(bountyView(ra).findViewById(R.id.recyclerView_percentage), 2);
        assertEquals("8场", ((TextView) eight.findViewById(R.id.txt_content)).getText().toString());
        AppTestSupport.click(eight.findViewById(R.id.txt_content));
        AppTestSupport.click(bountyView(ra).findViewById(R.id.txt_confirm));
        Thread.sleep(1100); // 发布按钮有防连点
        // Publish now opens the payment dialog, whose text must carry the 8-session bounty: 5% of
        // 40 is 2, and 2 × 8 = 16.
        AppTestSupport.click(ra.findViewById(R.id.tv_release_order));
        AppTestSupport.pump(3);
        String box = ((TextView) AppTestSupport.dialogView(ra, MyDialogHint.class.getName(), R.id.tv_content)).getText().toString();
        assertTrue(box, box.contains("赏金订单16元"));
        ReleaseTestSupport.confirmPay(ra, MoneyTestSupport.PAY_PASS);
        // waitFor polls the store until the order carries RewardMoney, and only then is its value
        // read.
        assertTrue(AppTestSupport.waitFor(() -> ReleaseTestSupport.onlyOrder().has("RewardMoney"), 10));
        assertEquals(16, ReleaseTestSupport.onlyOrder().get("RewardMoney").getAsInt());
    }

    /**
     * 特殊要求框：高手推荐先交回一位高手，改选后又交回另一位；确定后表上指定的只有后选的那位
     */
    @Test
    public void reselectedMastersReplaceTheFirst() throws Exception {
        ReleaseOrderActivity ra = filledForm("107-1-101", "40", null, false);
        AppTestSupport.pump(1);
        AppTestSupport.click(ra.findViewById(R.id.rl_spc_click));
        // The special-request popup is found among the activity's fragments; if there are several,
        // the last SpecialReqPop wins.
        com.ixdador.platform.activity.release.releasepopup.SpecialReqPop pop = null;
        for (androidx.fragment.app.Fragment f : ra.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ixdador.platform.activity.release.releasepopup.SpecialReqPop) pop = (com.ixdador.platform.activity.release.releasepopup.SpecialReqPop) f;
        }
        assertNotNull("SpecialReqPop shown", pop);
        // 高手推荐页（KillerRecommendAc）每次确定都以 "kills" 交回这次所选的高手，见 KillerRecommendAcTest
        for (int id : new int[]{11, 12}) {
            com.ixdador.platform.fragment.entity.KillerBean k = new com.ixdador.platform.fragment.entity.KillerBean();
            k.setUserID(id);
            k.setUID("u" + id);
            org.simple.eventbus.EventBus.getDefault().post(new java.util.ArrayList<>(java.util.Collections.singletonList(k)), "kills");
            AppTestSupport.pump(1);
        }
        ((EditText) pop.getDialog().getWindow().getDecorView().findViewById(R.id.et_requirement)).setText("按时上号");
        Thread.sleep(1100); // 确定有防连点
        AppTestSupport.click(pop.getDialog().getWindow().getDecorView().findViewById(R.id.txt_confirm));
        // Only the later selection remains (members 12, master u12), so each post replaces the
        // earlier choice rather than adding to it.
        assertEquals("12", ra.resultEntity.getMembers());
        assertEquals("u12", ra.resultEntity.getMaster());
    }

    /** 显示着的赏金框的窗口（量好、排好，列表绑定了条目） */
    private static View bountyView(ReleaseOrderActivity ra) {
        // Scans the activity's fragments for a BountyPop whose dialog is currently showing; later
        // matches override earlier ones.
        com.ixdador.platform.activity.release.releasepopup.BountyPop d = null;
        for (androidx.fragment.app.Fragment f : ra.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.ixdador.platform.activity.release.releasepopup.BountyPop && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                    && ((androidx.fragment.app.DialogFragment) f).getDialog().isShowing()) d = (com.ixdador.platform.activity.release.releasepopup.BountyPop) f;
        }
        assertNotNull("BountyPop shown", d);
        View root = d.getDialog().getWindow().getDecorView();
        // Measuring and laying out the decor view at 1080 × 1920 makes the recycler views bind
        // their rows, so that row lookups find them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** 以订单详情（LevelOrderDetail）打开编辑表、改区服和价格后付款，看到“修改订单成功！” */
    private void edited(String sn, String zone, String price) throws Exception {
        // Fetches the stored order detail through AppTestSupport.call as a JSONObject, then maps
        // it onto OrderDeatilsBean through its JSON text.
        OrderDeatilsBean detail = GsonTools.changeGsonToBean(AppTestSupport.call(cb ->
                com.ixdador.platform.http.Http.LevelOrderDetail(sn, 1, cb)).toString(), OrderDeatilsBean.class);
        FollowInvoiceBean follow = new FollowInvoiceBean();
        follow.setOrderDeatilsBean(detail);
        follow.setZoneServerID(detail.getZoneServerID());
        // Follow type 3 and an empty member id go with the non-null bean, which makes filledForm
        // set modifyOrder 1 and open the form as an edit.
        follow.setFollowType(3);
        follow.setMembersID("");
        ReleaseOrderActivity ra = filledForm(zone, price, follow);
        ReleaseTestSupport.confirmPay(ra, MoneyTestSupport.PAY_PASS);
        // The cancel button of the success dialog is located first, so the search for the success
        // text can run over that dialog's root view.
        View ok = AppTestSupport.dialogView(ra, MyDialogHint.class.getSimpleName(), R.id.tv_cancel);
        assertNotNull(AppTestSupport.findText(ok.getRootView(), "修改订单成功！"));
    }

    private ReleaseOrderActivity filledForm() throws Exception {
        // The default new order uses zone 107-1-101, price 40 and no follow bean.
        return filledForm("107-1-101", "40", null);
    }

    private ReleaseOrderActivity filledForm(String zone, String price, FollowInvoiceBean follow) throws Exception {
        return filledForm(zone, price, follow, true);
    }

    /** release：填完后点不点“发布” */
    private ReleaseOrderActivity filledForm(String zone, String price, FollowInvoiceBean follow, boolean release) throws Exception {
        // Reads the game-zone list that loadStartData cached; the entry for game 107 supplies the
        // area zone list.
        List<GameZoneServerListBean> games = GsonTools.fromJsonArray(
                SPHelper.getFixedString(RuntimeEnvironment.getApplication(), CommonCode.T_GameZoneServerList, ""), GameZoneServerListBean.class);
        ReleaseIntentEntity e = new ReleaseIntentEntity();
        e.setTitle("王者荣耀/安卓QQ/安卓QQ1区");
        // -1 marks a new order, and 1 marks an edit of the order carried in follow.
        e.setModifyOrder(follow == null ? -1 : 1);
        e.setFollowInvoiceBean(follow);
        // If several entries carry game 107, the last one's zones are kept; if none does, the zone
        // list stays unset.
        for (GameZoneServerListBean g : games) {
            if (g.getGameID() == 107) e.setAreaZoneList(g.getZoneList());
        }
        e.setGameID(107);
        e.setZoneServerID(zone);
        e.setEnterType(1);
        e.setOrderMode(11);
        e.setCategory(0);
        e.setDuanSessions(0);
        e.setLevelType2("14");
        ReleaseOrderActivity ra = Robolectric.buildActivity(ReleaseOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReleaseOrderActivity.class).putExtra("releaseIntent", e))
                .setup().windowFocusChanged(true).get();
        // Pumps the main looper before typing, so the page has finished reacting to the focus
        // change and reading its intent.
        AppTestSupport.pump(3);
        ((EditText) ra.findViewById(R.id.et_task_title)).setText("钻石到星耀");
        ((EditText) ra.findViewById(R.id.et_other_order_price)).setText(price);
        ((EditText) ra.findViewById(R.id.et_other_game_limit)).setText("24");
        ((EditText) ra.findViewById(R.id.et_mxdj)).setText("30");
        ra.et_account_number.setText("acc123");
        ra.et_password.setText("pw123");
        ra.et_name.setText("小明");
        ra.et_verification_moblie.setText("13900000000");
        // With release false the method returns here, leaving the form filled but unsent.
        if (!release) return ra;
        Thread.sleep(1100); // 发布按钮有防连点
        // Tapping publish runs the form checks and opens the payment dialog that confirmPay then
        // fills.
        AppTestSupport.click(ra.findViewById(R.id.tv_release_order));
        AppTestSupport.pump(3);
        return ra;
    }
}
