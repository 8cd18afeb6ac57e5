/*
 * Robolectric tests drive the order photo screen against a local test server: an empty submission
 * is refused, a completion goes through, a completion is reached from the taker's order details
 * after the first images, a time-limited order needs a reached tier, and a first-image upload is
 * made on an order with a win-rate bounty. Each test logs in as a publisher, publishes an order,
 * readies a second user who accepts it, and turns the order-detail reply into an OrderDeatilsBean
 * that is passed to the screen as the "bean" extra. Results are checked through toasts, dialog
 * fragments found by tag, the server's object store and its stored orders, which the order helper
 * looks up by serial number.
 */
package com.ixdador.platform.activity.order.neworderdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.ImageTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.RecommendOrderActivity;
import com.ixdador.platform.activity.order.neworderdetail.fragment.MyOrStateFragment;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.server.ObjectStore;
import com.ixdador.platform.utils.GsonTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * 任务 25 上传完单图并完单：没选截图时提交被拒；接单人在“完单图”页选一张截图、提交并确认，图片传到对象存储，订单记下完单图、
 * 转为等待验收（13），再打开推荐订单页（页头读一场的价格）；发单人验收后订单结算（17），接单人拿到价格和保证金。
 */
@RunWith(RobolectricTestRunner.class)
public class UpPhotoActivityTest {

    /**
     * Gives each test a fresh temporary directory to hold the PNG file that the image picker
     * returns; JUnit deletes it after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Started before every test so the publish, accept and detail calls have a server to
        // reach; it is paired with stopServer in tearDown.
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void completionScreenshotIsUploadedAndOrderSettles() throws Exception {
        // Publishing happens as this logged-in user, who is also the one who later accepts the
        // finished work.
        AppTestSupport.login("13900002501", "abc12345");
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30);
        AppTestSupport.publishOrder("王者荣耀 白银到黄金", "107-1-101", 40); // 完单后可推荐的另一单
        // readyUser returns the taker's id, which is kept so the balance can be read before and
        // after settlement; the accept call that follows is made without logging in again.
        int taker = MoneyTestSupport.readyUser("13900002502", 10);
        // The accept uses the pay password from MoneyTestSupport, with the remaining arguments
        // given as empty strings and zeros.
        AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS, "", "0", "0", "0", "", "0", 0, 0, "", cb));
        // The detail JSON is turned back into a string and parsed with Gson into the bean type the
        // screen expects in its "bean" extra.
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(
                AppTestSupport.call(cb -> Http.LevelOrderDetail(sn, 0, cb)).toString(), OrderDeatilsBean.class);
        // MyOrBtnBottomFragment 的“提交完单”带的参数
        UpPhotoActivity up = AppTestSupport.open(UpPhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UpPhotoActivity.class)
                .putExtra("bean", bean).putExtra("uptype", 2).putExtra("IsPublish", 0));
        // Lets the screen finish its startup work before the first click.
        AppTestSupport.pump(1);

        // Submits before any image is picked, which must be refused with a toast and no upload.
        AppTestSupport.click(up.findViewById(R.id.tv_sub));
        assertEquals("请添加上传截图", ShadowToast.getTextOfLatestToast());
        // Writes a PNG into a new folder under the temporary directory; the same file is handed to
        // the picker.
        File png = ImageTestSupport.png(tmp.newFolder());
        AppTestSupport.tap(up.findViewById(R.id.iv_addup_one1));     // 点图 1 的图选图
        // Completes the pick that the tap started by delivering the PNG to the screen as the
        // chosen image.
        ImageTestSupport.pickImage(up, png);
        AppTestSupport.click(up.findViewById(R.id.tv_sub));
        // The confirmation appears as a fragment with this tag, so the test polls for it up to a
        // limit of 10 instead of checking once.
        String tag = "hint_1";
        assertTrue("no confirmation", AppTestSupport.waitFor(() -> up.getSupportFragmentManager().findFragmentByTag(tag) != null, 10));
        AppTestSupport.pump(1); // 确认按钮（OnMultiClickListener）显示后片刻才响应
        AppTestSupport.click(AppTestSupport.dialogView(up, tag, R.id.tv_confirm));

        // Status 13 is read from the server's stored order, not from the screen, with a limit of
        // 20 so the upload and the submission can finish.
        assertTrue("completion not submitted", AppTestSupport.waitFor(() -> order(sn).get("Status").getAsInt() == 13, 20));
        // 图片在对象存储里，订单留言里的完单图链接指向它
        ObjectStore objects = AppTestSupport.store().objects();
        // Exactly one stored object means only the single completion screenshot was uploaded.
        assertEquals(1, objects.names().size());
        // Object names carry the bucket name and a slash as a prefix; stripping it gives the key
        // that get() takes together with the bucket name.
        String key = objects.names().get(0).substring("dltfile01/".length());
        // A non-empty body shows that image bytes actually reached the store.
        assertTrue(objects.get("dltfile01", key).bytes.length > 0);
        // Reads page 1 of the order's messages and takes the Msg text of the first entry.
        String message = AppTestSupport.call(cb -> Http.LevelOrderMessageList(sn, 1, 0, cb))
                .getJSONArray("LevelOrderMessageList").getJSONObject(0).getString("Msg");
        // The message is a label, the |#| separator and a link whose last path segment is the
        // stored key, which ties the record to the uploaded object; the message itself is the
        // failure text.
        assertTrue(message, message.startsWith("完单图|#|") && message.endsWith("/" + key));
        // peekNextStartedActivity only inspects the started intent without removing it, so it can
        // still be checked and then opened afterwards.
        assertTrue("no recommendations", AppTestSupport.waitFor(() -> shadowOf(up).peekNextStartedActivity() != null, 10));
        assertEquals(RecommendOrderActivity.class.getName(), shadowOf(up).peekNextStartedActivity().getComponent().getClassName());
        // 推荐订单页的页头读这一单一场的价格（标题没写几场：整单的价格）
        RecommendOrderActivity recommend = (RecommendOrderActivity) AppTestSupport.openNext(up);
        // The list must show the price of 30 with two decimals and the per-game suffix.
        assertTrue(AppTestSupport.findListText(recommend.findViewById(R.id.recycleview), "30.00/场") != null);

        // 发单人验收：结算给接单人价格和保证金
        double before = MoneyTestSupport.balance(taker);
        // Acceptance is the publisher's action, so the session switches back from the taker.
        AppTestSupport.login("13900002501", "abc12345");
        // Result "1" marks a successful server call, as asserted throughout these tests.
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderOver(sn, "", "", cb)).optString("Result"));
        assertEquals(17, order(sn).get("Status").getAsInt());
        // The expected increase is 40: the order price of 30 plus two amounts of 5. The delta of
        // 0.001 absorbs floating-point error in the balance.
        assertEquals(before + 30 + 5 + 5, MoneyTestSupport.balance(taker), 0.001);
    }

    /**
     * 任务 24：从我接的订单详情走：“上传首图”传一张首图回到详情，按钮变“提交完单”，再在完单图页传一张、确认：订单转为等待验收（13），
     * 状态栏提示几小时后自动结算
     */
    @Test
    public void completionAfterFirstImageFromTheDetails() throws Exception {
        AppTestSupport.login("13900002503", "abc12345");
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 30);
        MoneyTestSupport.readyUser("13900002504", 10);
        AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS, "", "0", "0", "0", "", "0", 0, 0, "", cb));
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(
                AppTestSupport.call(cb -> Http.LevelOrderDetail(sn, 0, cb)).toString(), OrderDeatilsBean.class);
        // TakeOrderFragment 打开我接的订单详情时带的参数
        MyOrderDetailAc detail = AppTestSupport.open(MyOrderDetailAc.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                .putExtra("bean", bean).putExtra("type", "jie").putExtra("IsPublish", 0).putExtra("path", 2));
        // Both views are read from the detail screen once; the waits below poll their text.
        android.widget.TextView button = detail.findViewById(R.id.tv_state3);
        android.widget.TextView state1 = detail.findViewById(R.id.tv_state1);
        // The button fills in after the detail loads, so the wait requires a non-empty state label
        // and the first-image text before the button is clicked.
        assertTrue(AppTestSupport.waitFor(() -> state1.length() > 0 && "上传首图".equals(button.getText().toString()), 10));
        File png = ImageTestSupport.png(tmp.newFolder());

        // Pumped before clicking because the button is clicked only a moment after it appears.
        AppTestSupport.pump(1);
        AppTestSupport.click(button);
        // openNext opens the activity the detail screen started, here the upload screen for first
        // images.
        UpPhotoActivity first = (UpPhotoActivity) AppTestSupport.openNext(detail);
        // 王者荣耀的首图：段位图、物品图和胜率图
        for (int id : new int[]{R.id.iv_show_two_1, R.id.iv_show_two_2, R.id.rl_rate}) {
            // Each image slot is clicked and then given the same PNG; all three are filled before
            // submitting.
            AppTestSupport.click(first.findViewById(id));
            ImageTestSupport.pickImage(first, png);
        }
        // Sending the first images makes the detail screen's button change to the completion text,
        // which shows that the upload finished and the detail refreshed.
        AppTestSupport.click(first.findViewById(R.id.tv_sub));
        assertTrue("first image not sent", AppTestSupport.waitFor(() -> "提交完单".equals(button.getText().toString()), 20));

        AppTestSupport.pump(1);
        AppTestSupport.click(button);
        // The same button now opens the upload screen for the completion image.
        UpPhotoActivity up = (UpPhotoActivity) AppTestSupport.openNext(detail);
        // Here the picker is opened from the rl_addup1 container rather than from the
        // iv_addup_one1 image used in the first test.
        AppTestSupport.click(up.findViewById(R.id.rl_addup1));
        ImageTestSupport.pickImage(up, png);
        AppTestSupport.click(up.findViewById(R.id.tv_sub));
        assertTrue("no confirmation", AppTestSupport.waitFor(() -> up.getSupportFragmentManager().findFragmentByTag("hint_1") != null, 10));
        AppTestSupport.pump(1);
        AppTestSupport.click(AppTestSupport.dialogView(up, "hint_1", R.id.tv_confirm));
        assertTrue("completion not submitted", AppTestSupport.waitFor(() -> order(sn).get("Status").getAsInt() == 13, 20));
        // 详情随之刷新：状态栏显示等待验收
        MyOrStateFragment state = null;
        // The state fragment is found by type among the detail's fragments, and the last match is
        // kept.
        for (androidx.fragment.app.Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyOrStateFragment) state = (MyOrStateFragment) f;
        }
        android.widget.TextView label = state.requireView().findViewById(R.id.tv1);
        // Waits because the label changes only after the detail refreshes following the status
        // change.
        assertTrue(label.getText().toString(), AppTestSupport.waitFor(() -> "等待验收".equals(label.getText().toString()), 10));
        // 提示离自动结算还有多少小时（提交完单起 72 小时）
        String hint = ((android.widget.TextView) state.requireView().findViewById(R.id.tv3)).getText().toString();
        // Only the fixed 72-hour wording is checked, not the number of hours left.
        assertTrue(hint, hint.contains("系统也会在72小时后自动结算"));
    }

    /**
     * 任务 25 限时单（OrderType 2）：完单图页要先选到达的段位；选好再提交，确认框按到达段位报结算金额，确认后订单转为等待验收（13），
     * 到达段位记在订单上，发单人读回的也是它
     */
    @Test
    public void timeLimitedOrderCompletesWithReachedTier() throws Exception {
        com.ixdador.platform.activity.release.ReleaseTestSupport.loadStartData(); // 段位表（选段位的弹窗读这份缓存）
        AppTestSupport.login("13900002505", "abc12345");
        // The extra key and value set OrderType to 2 on the published order.
        String sn = AppTestSupport.publishOrder("王者荣耀 青铜到黄金", "107-1-101", 30, "OrderType", "2"); // 限时单
        MoneyTestSupport.readyUser("13900002506", 10);
        AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS, "", "0", "0", "0", "", "0", 0, 0, "", cb));
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(
                AppTestSupport.call(cb -> Http.LevelOrderDetail(sn, 0, cb)).toString(), OrderDeatilsBean.class);
        UpPhotoActivity up = AppTestSupport.open(UpPhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UpPhotoActivity.class)
                .putExtra("bean", bean).putExtra("uptype", 2).putExtra("IsPublish", 0));
        AppTestSupport.pump(1);
        AppTestSupport.click(up.findViewById(R.id.rl_addup1));
        ImageTestSupport.pickImage(up, ImageTestSupport.png(tmp.newFolder()));
        // Lets the pick settle before submitting.
        AppTestSupport.pump(1);
        AppTestSupport.click(up.findViewById(R.id.tv_sub));
        // An image alone is not enough for this order type: submitting without a tier gives the
        // progress toast.
        assertEquals("请选择当前进度", ShadowToast.getTextOfLatestToast());

        // Opens the tier picker, a dialog fragment shown under the tag cutTaskPopup.
        AppTestSupport.click(up.findViewById(R.id.rl_order_xs));
        assertTrue("no tier picker", AppTestSupport.waitFor(() -> up.getSupportFragmentManager().findFragmentByTag("cutTaskPopup") != null, 10));
        AppTestSupport.pump(1);
        android.view.View pop = up.getSupportFragmentManager().findFragmentByTag("cutTaskPopup").requireView();
        // The tier is found by its visible text in the popup's right-hand list.
        android.widget.TextView tier = AppTestSupport.findListText(pop.findViewById(R.id.recycleview_right), "青铜III");
        AppTestSupport.tap(tier);
        // The chosen tier is written into et_content after its group name, separated by a space.
        assertEquals("青铜 青铜III", ((android.widget.TextView) up.findViewById(R.id.et_content)).getText().toString());

        AppTestSupport.pump(1);
        AppTestSupport.click(up.findViewById(R.id.tv_sub));
        // Unlike the normal completion, this order type confirms through a dialog tagged
        // MyDialogHint.
        String tag = "MyDialogHint";
        assertTrue("no confirmation", AppTestSupport.waitFor(() -> up.getSupportFragmentManager().findFragmentByTag(tag) != null, 10));
        // 没到订单的目标段位：按进度结算，金额是本服务验收时结算的订单价格
        assertTrue(AppTestSupport.findText(up.getSupportFragmentManager().findFragmentByTag(tag).requireView(), "只能按照进度结算费用30.00元") != null);
        AppTestSupport.pump(1);
        AppTestSupport.click(AppTestSupport.dialogView(up, tag, R.id.tv_confirm));
        assertTrue("completion not submitted", AppTestSupport.waitFor(() -> order(sn).get("Status").getAsInt() == 13, 20));
        // The server keeps the reached tier as exactly the string shown in the field.
        assertEquals("青铜 青铜III", order(sn).get("ReachedTier").getAsString());

        // 发单人的详情读回到达段位：验收按钮报按进度结算的金额
        AppTestSupport.login("13900002505", "abc12345");
        // A fresh detail is fetched as the publisher so the bean carries the stored reached tier.
        OrderDeatilsBean waiting = GsonTools.changeGsonToBean(
                AppTestSupport.call(cb -> Http.LevelOrderDetail(sn, 0, cb)).toString(), OrderDeatilsBean.class);
        // IsPublish 1 opens the detail on the publisher's side; no "type" extra is given here.
        MyOrderDetailAc detail = AppTestSupport.open(MyOrderDetailAc.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                .putExtra("bean", waiting).putExtra("IsPublish", 1).putExtra("path", 2));
        android.widget.TextView settle = detail.findViewById(R.id.tv_state3);
        // The button text carries the 30.00 settlement amount, the same amount the taker's
        // confirmation dialog showed.
        assertTrue(settle.getText().toString(), AppTestSupport.waitFor(() -> "已检查，结算30.00元代练费".equals(settle.getText().toString()), 10));
    }

    /**
     * 任务 24 英雄联盟单双排、带胜率赏金（OrderType 12）的单：首图页选了生涯界面图和胜率图、没选胜率赏金首图（提交检查允许），
     * 提交后首图照常上传并记进订单留言，回到详情
     */
    @Test
    public void lolWinRateFirstImageWithoutTheBountyImageIsUploaded() throws Exception {
        AppTestSupport.login("13900002507", "abc12345");
        String sn = AppTestSupport.publishOrder("英雄联盟 单双 黄金到铂金", "100-11-1101", 30);
        // readyUser is called on the publisher with 3, the same amount as the bounty price set
        // below.
        MoneyTestSupport.readyUser("13900002507", 3);
        // The bounty is a plain map that AddRewardBatch takes inside a single-element list.
        java.util.Map<String, Object> bounty = new java.util.HashMap<>();
        bounty.put("OrderType", 12);
        bounty.put("Title", "胜率赏金");
        bounty.put("Price", 3);
        bounty.put("RateNum", 1);
        // A one-element array lets the subscribe lambdas store the reply; null means no reply yet,
        // and an error stores an empty string, which never matches the success text.
        String[] added = new String[1];
        com.ixdador.platform.http.Observable.getInstance().AddRewardBatch(sn, "30", java.util.Collections.singletonList(bounty), null)
                .subscribe(r -> added[0] = r, e -> added[0] = "");
        assertTrue(AppTestSupport.waitFor(() -> added[0] != null && added[0].contains("添加赏金成功"), 10));
        MoneyTestSupport.readyUser("13900002508", 10);
        AppTestSupport.call(cb -> Http.LevelOrderAccept(sn, "", MoneyTestSupport.PAY_PASS, "", "0", "0", "0", "", "0", 0, 0, "", cb));
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(
                AppTestSupport.call(cb -> Http.LevelOrderDetail(sn, 0, cb)).toString(), OrderDeatilsBean.class);
        UpPhotoActivity up = AppTestSupport.open(UpPhotoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UpPhotoActivity.class)
                .putExtra("bean", bean).putExtra("uptype", 1).putExtra("IsPublish", 0));
        AppTestSupport.pump(1);
        File png = ImageTestSupport.png(tmp.newFolder());
        // Only the career and win-rate slots are filled; the bounty image slot stays empty, and
        // submission must accept that.
        for (int id : new int[]{R.id.iv_show_two_1, R.id.rl_rate}) {
            AppTestSupport.click(up.findViewById(id));
            ImageTestSupport.pickImage(up, png);
        }
        AppTestSupport.click(up.findViewById(R.id.tv_sub));

        // Success is detected by the screen finishing; the latest toast is added to the failure
        // message to show why it did not finish.
        assertTrue("first image not sent: " + ShadowToast.getTextOfLatestToast(), AppTestSupport.waitFor(up::isFinishing, 20));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // 生涯界面图和胜率图都传到对象存储，订单留言里的首图链接指向生涯界面图（胜率图另记进度）
        assertEquals(2, AppTestSupport.store().objects().names().size());
        String message = AppTestSupport.call(cb -> Http.LevelOrderMessageList(sn, 1, 0, cb))
                .getJSONArray("LevelOrderMessageList").getJSONObject(0).getString("Msg");
        // Splitting on the escaped |#| separator must give exactly two parts, the label and one
        // link.
        assertTrue(message, message.startsWith("首图|#|") && message.split("\\|#\\|").length == 2);
    }

    /**
     * Scans the server's stored orders one by one for a matching SerialNo, and throws with the
     * serial number instead of returning null when none matches.
     */
    private static JsonObject order(String sn) {
        for (JsonObject o : AppTestSupport.store().orders()) {
            if (sn.equals(o.get("SerialNo").getAsString())) return o;
        }
        throw new IllegalStateException(sn);
    }
}
