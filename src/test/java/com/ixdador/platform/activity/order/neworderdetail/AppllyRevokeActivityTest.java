/*
 * The taker's revoke flow is tested end to end against the local server and object store. The
 * taker goes from the detail screen through the type picker to the revoke form. The form refuses a
 * submit while progress is missing and again while proof is missing. The taker then fills in
 * progress, reason, desire and a 10 yuan demand, attaches an image and pays. The publisher then
 * agrees, first with a wrong pay password and then with the right one. Two smaller tests cover a
 * coupon tip that survives recreation and the game limit of a per-game order. The helpers dialog,
 * clickText and agree find and drive views inside dialog fragments and lists.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.ImageTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.OrderTestSupport;
import com.ixdador.platform.activity.order.neworderdetail.dialog.AppllyReasonDialog;
import com.ixdador.platform.activity.order.neworderdetail.dialog.PayForPricePop;
import com.ixdador.platform.activity.order.neworderdetail.dialog.RevokeDesireDialog;
import com.ixdador.platform.activity.order.neworderdetail.dialog.RevokeProDialog;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 26 申请撤销：我接的订单详情点“异常/撤销订单”，选“申请撤销”打开撤销表单；没选进度、没传凭证时提交被拒，订单仍在代练中。
 * 填好进度（未开始代练）、撤销原因和详情、意愿（要求支付代练费 10 元）、上传凭证图、输入支付密码提交后，凭证传到对象存储，订单转为
 * 申请撤销中（16），发单人在撤销详情里同意、输对支付密码后撤销（输错时不动）：按所提金额，代练费 10 元付给接单人、其余退回发单人，保证金退回接单人。
 */
@RunWith(RobolectricTestRunner.class)
public class AppllyRevokeActivityTest {

    /**
     * Each test gets a fresh directory for the generated proof image, and JUnit deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void takerAppliesToRevokeWithProofAndPublisherAgrees() throws Exception {
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000026", 50);
        // After takeOrder the order is in progress, and that is the status 12 the test expects to
        // remain while the form is being refused.
        s.takeOrder();
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(
                AppTestSupport.call(cb -> Http.LevelOrderDetail(s.serialNo, 0, cb)).toString(), OrderDeatilsBean.class);
        // TakeOrderFragment 打开我接的订单详情时带的参数
        MyOrderDetailAc detail = AppTestSupport.open(MyOrderDetailAc.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                .putExtra("bean", bean).putExtra("game", bean.getGame()).putExtra("type", "jie")
                .putExtra("IsPublish", 0).putExtra("path", 2));
        AppTestSupport.pump(2);
        // On the taker's detail screen tv_state1 opens OrderCheckTypeAc, and rl_item5 on that
        // screen opens the revoke form.
        AppTestSupport.click(detail.findViewById(R.id.tv_state1));
        Activity types = AppTestSupport.openNext(detail);
        assertEquals(OrderCheckTypeAc.class, types.getClass());
        AppTestSupport.click(types.findViewById(R.id.rl_item5));
        AppllyRevokeActivity form = (AppllyRevokeActivity) AppTestSupport.openNext(types);
        assertEquals("¥ 30", ((TextView) form.findViewById(R.id.tv_price)).getText().toString());
        // Nothing is chosen yet, so the first refusal the form gives is the one about missing
        // progress.
        AppTestSupport.click(form.findViewById(R.id.tv_sub));
        assertEquals("请选择进度", ShadowToast.getTextOfLatestToast());

        AppTestSupport.click(form.findViewById(R.id.rl_click1));
        // Choosing "not started" closes the progress dialog, and the reason dialog appears
        // afterwards, so the next line waits for it instead of looking it up at once.
        clickText(dialog(form, RevokeProDialog.class), "未开始代练");
        AppTestSupport.waitFor(() -> dialog(form, AppllyReasonDialog.class) != null, 10);
        clickText(dialog(form, AppllyReasonDialog.class), "协商撤销");
        // The reason detail is a RecyclerView on the form itself, so clickText takes its list
        // branch here.
        clickText(form.findViewById(R.id.recyclerView), "无法继续代练");
        // The placeholder text shows that no desire has been picked yet, before the desire dialog
        // is opened.
        assertEquals("请选择您的撤单意愿", ((TextView) form.findViewById(R.id.rl_click5)).getText().toString());
        AppTestSupport.click(form.findViewById(R.id.rl_click5));
        clickText(dialog(form, RevokeDesireDialog.class), "我要求支付代练费");
        // Choosing "pay the fee" opens PayForPricePop, which has its own number keyboard for the
        // amount.
        AppTestSupport.waitFor(() -> dialog(form, PayForPricePop.class) != null, 10);
        View keyboard = dialog(form, PayForPricePop.class).findViewById(R.id.view_keyboard);
        OrderTestSupport.typeOnKeyboard(keyboard, "10");
        AppTestSupport.click(AppTestSupport.findText(keyboard, "完成"));
        // The keyboard's "完成" key closes the pop and writes the typed 10 onto the form as "10元".
        assertEquals("10元", ((TextView) form.findViewById(R.id.tv_revoke_price)).getText().toString());
        AppTestSupport.click(form.findViewById(R.id.tv_sub));
        assertEquals("请上传凭证", ShadowToast.getTextOfLatestToast());
        // Status 12 confirms that the refused submits sent nothing to the server.
        assertEquals(12, s.status());

        AppTestSupport.tap(form.findViewById(R.id.iv_add));     // 凭证图就在选图的 rl_add 里
        // A generated PNG in the temp folder is handed to the form as if it had been chosen in the
        // picker.
        ImageTestSupport.pickImage(form, ImageTestSupport.png(tmp.newFolder()));
        AppTestSupport.click(form.findViewById(R.id.tv_sub));
        String pay = "defaultPayDialog";
        // The assertion message includes the latest toast, so if a validation toast appears
        // instead of the pay dialog, the failure shows why.
        assertTrue("pay dialog not shown: " + ShadowToast.getTextOfLatestToast(),
                AppTestSupport.waitFor(() -> form.getSupportFragmentManager().findFragmentByTag(pay) != null, 10));
        // Entering the full pay password on the dialog's keyboard submits it; the form then
        // uploads the proof and sends the revoke request.
        OrderTestSupport.typeOnKeyboard(AppTestSupport.dialogView(form, pay, R.id.view_keyboard), MoneyTestSupport.PAY_PASS);

        // 16 is the revoke-pending status, and the wait is longer than elsewhere because the
        // upload and the request both finish asynchronously.
        assertTrue("revoke not applied", AppTestSupport.waitFor(() -> s.status() == 16, 20));
        // The first stored object's name, minus the "dltfile01/" prefix, is the upload key, and
        // the first order message must end with "/" plus that key, which ties the posted link to
        // the uploaded file.
        String key = AppTestSupport.store().objects().names().get(0).substring("dltfile01/".length());
        String message = AppTestSupport.call(cb -> Http.LevelOrderMessageList(s.serialNo, 1, 0, cb))
                .getJSONArray("LevelOrderMessageList").getJSONObject(0).getString("Msg");
        assertTrue(message, message.endsWith("/" + key));
        // After a successful apply the form finishes itself.
        assertTrue("form not closed", AppTestSupport.waitFor(form::isFinishing, 10));

        // 发单人（设了支付密码）在详情“查看撤销详情”里选“同意撤销”，在提示框的支付密码框里输入：输错时什么都不动；
        // 输对后订单撤销，代练费付给接单人 10 元、其余 20 元退回发单人，接单人拿回保证金 10 元
        MoneyTestSupport.readyUser("13900002601", 0);
        // The detail request uses 1 here for the publisher's view; the taker's request above used
        // 0.
        OrderDeatilsBean mine = GsonTools.changeGsonToBean(
                AppTestSupport.call(cb -> Http.LevelOrderDetail(s.serialNo, 1, cb)).toString(), OrderDeatilsBean.class);
        MyOrderDetailAc pub = AppTestSupport.open(MyOrderDetailAc.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                .putExtra("bean", mine).putExtra("IsPublish", 1).putExtra("path", 2));
        TextView see = pub.findViewById(R.id.tv_state3);
        // tv_state3 shows "查看撤销详情" only after the detail data has loaded, so the test waits for
        // that label before clicking.
        assertTrue(AppTestSupport.waitFor(() -> "查看撤销详情".equals(see.getText().toString()), 10));
        Thread.sleep(1100); // 底部按钮建好后 1 秒内不响应
        AppTestSupport.click(see);
        ProblemDeatilsAc problem = (ProblemDeatilsAc) AppTestSupport.openNext(pub);
        AppTestSupport.pump(2);
        // Choosing "同意撤销" sets the bottom action that agree then clicks.
        clickText(problem.findViewById(R.id.recyclerview_check), "同意撤销");
        agree(problem, "135790");
        // With the wrong password the toast reports it, CancelStatus stays 11 and no money moves.
        assertTrue(AppTestSupport.waitFor(() -> "支付密码不正确".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(11, s.order().get("CancelStatus").getAsInt());
        assertEquals(0.0, MoneyTestSupport.balance(s.publisher), 0.001);
        agree(problem, MoneyTestSupport.PAY_PASS);
        // CancelStatus 12 marks the agreed revoke, while the order status stays 16.
        assertTrue("not revoked", AppTestSupport.waitFor(() -> s.order().get("CancelStatus").getAsInt() == 12, 10));
        // 同意的回复带着它的话：撤销详情页提示它（并通知接单人）
        assertTrue(AppTestSupport.waitFor(() -> "已同意撤销，订单已撤销".equals(ShadowToast.getTextOfLatestToast()), 10));
        assertEquals(16, s.status());
        // The publisher goes from 0 to 20: the 30 price minus the 10 fee demanded on the form.
        assertEquals(20.0, MoneyTestSupport.balance(s.publisher), 0.001);
        // The taker's 60.0 includes the 10 fee and the returned 10 deposit on top of what the
        // taker held after taking the order.
        assertEquals(60.0, MoneyTestSupport.balance(s.taker), 0.001);
    }

    /** 用了现金券的订单，发单人点“同意撤销”弹出现金券提示；提示开着时页面重建（如转屏）：提示自己关掉，不崩溃，还能再点出来 */
    @Test
    public void couponTipClosesWhenTheScreenIsRecreated() {
        // Only a logged-in session is needed; the order is literal JSON, so it does not exist on
        // the server.
        AppTestSupport.login("13900002602", "pass1234");
        // The bean carries coupon fields (TicketID1, TicketAmount1) and is already in
        // revoke-pending state (Status 16, CancelStatus 11), viewed by the publisher through
        // IsPublish 1.
        OrderDeatilsBean bean = GsonTools.changeGsonToBean("{\"SerialNo\":\"DL1\",\"GameID\":107,\"Price\":40,\"TicketID1\":1,"
                + "\"TicketAmount1\":25,\"TicketPubPrice1\":50,\"NoEnsure\":\"0\",\"CancelCmt\":\"支出:20.00 收入:10.00\",\"CancelUserID\":\"1\","
                + "\"Status\":16,\"CancelStatus\":11,\"AcceptUserName\":\"接单人\",\"CreateUserName\":\"发单人\"}", OrderDeatilsBean.class);
        // setup creates, starts and resumes the activity, and the controller is kept so that
        // recreate can be driven later.
        org.robolectric.android.controller.ActivityController<ProblemDeatilsAc> controller = org.robolectric.Robolectric.buildActivity(ProblemDeatilsAc.class,
                new Intent(RuntimeEnvironment.getApplication(), ProblemDeatilsAc.class).putExtra("Title", "查看撤销详情").putExtra("bean", bean).putExtra("IsPublish", 1)).setup();
        clickText(controller.get().findViewById(R.id.recyclerview_check), "同意撤销");
        AppTestSupport.click(controller.get().findViewById(R.id.txt_touch_user));
        // The coupon tip is a dialog fragment added under the empty tag.
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag(""));
        // recreate destroys and rebuilds the activity as a rotation would, so controller.get()
        // returns the new instance from here on.
        controller.recreate();
        AppTestSupport.pump(1);
        // Null means the tip closed itself and was not restored on the new instance.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(""));
        clickText(controller.get().findViewById(R.id.recyclerview_check), "同意撤销");
        AppTestSupport.click(controller.get().findViewById(R.id.txt_touch_user));
        // The tip's tv_close reading "继续" on the rebuilt activity shows that it can be opened
        // again after recreation.
        assertEquals("继续", ((TextView) AppTestSupport.dialogView(controller.get(), "", R.id.tv_close)).getText().toString());
    }

    /** 点“同意撤销”，在弹出的提示框的支付密码框里输入 pass 并确定 */
    private static void agree(FragmentActivity problem, String pass) {
        // txt_touch_user is the bottom action, and it acts on the option chosen in the list before
        // it is clicked.
        AppTestSupport.click(problem.findViewById(R.id.txt_touch_user));
        String tag = MyDialogHint.class.getName();
        // The password hint is tagged with MyDialogHint's class name, so the helper finds it by
        // that tag.
        assertTrue("no pay board", AppTestSupport.waitFor(() -> problem.getSupportFragmentManager().findFragmentByTag(tag) != null, 10));
        ((TextView) AppTestSupport.dialogView(problem, tag, R.id.et_input)).setText(pass);
        AppTestSupport.click(AppTestSupport.dialogView(problem, tag, R.id.tv_confirm));
        // The result of this wait is not asserted, so agree returns either way and the caller
        // checks the outcome through the toast and order state.
        AppTestSupport.waitFor(() -> problem.getSupportFragmentManager().findFragmentByTag(tag) == null, 10);
    }

    /** 陪练场次单（标题“陪练 5场”，发单时加的“陪练 ”带空格）申请撤销：进度框的场次上限是 5 场，提示里写着 */
    @Test
    public void peiCountOrderRevokeAllowsItsGames() {
        // The title carries the game count 5, which the assertions expect as the input limit and
        // inside the hint.
        OrderDeatilsBean bean = GsonTools.changeGsonToBean("{\"GameID\":107,\"Title\":\"陪练 5场\",\"IsPub\":3,\"LevelType2\":\"\"}", OrderDeatilsBean.class);
        // A bare FragmentActivity is enough as the context for the presenter; this test makes no
        // server call.
        Activity activity = org.robolectric.Robolectric.buildActivity(FragmentActivity.class).setup().get();
        com.ixdador.platform.activity.order.neworderdetail.entity.InputEntity input =
                new com.ixdador.platform.activity.order.neworderdetail.presenters.DifftitlePresenters(activity, bean).diffGameTitle(1);
        assertEquals(5, input.getMaxInput1());
        assertEquals("请填写胜场加败方MVP，最多5场", input.getHint1());
    }

    /** activity 正显示着的 cls 对话框（DialogFragment）的视图，没有时 null */
    private static View dialog(FragmentActivity activity, Class<? extends DialogFragment> cls) {
        // Only the activity's own fragment manager is scanned, not child managers, and fragments
        // whose view is null are skipped; the first match is returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return f.getView();
        }
        return null;
    }

    /** 点 root 里显示 text 的条目（最近一个有点击监听的上层视图） */
    private static void clickText(View root, String text) {
        assertNotNull("no list", root);
        // RecyclerViews are searched with findListText and any other view with findText.
        View v = root instanceof androidx.recyclerview.widget.RecyclerView
                ? AppTestSupport.findListText((androidx.recyclerview.widget.RecyclerView) root, text) : AppTestSupport.findText(root, text);
        if (v == null && root instanceof android.view.ViewGroup) {
            // 列表在对话框里：先量一次、排一次
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            v = AppTestSupport.findText(root, text);
        }
        assertNotNull("no " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        AppTestSupport.click(v);
    }
}
