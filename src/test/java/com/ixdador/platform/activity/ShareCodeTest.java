/*
 * Checks how the app turns clipboard text into a share-code dialog and where that dialog's buttons
 * lead. openCode is the common step: it puts text on the clipboard, makes MainActivity the
 * foreground task, gives it window focus and returns the ShareTokenDialog that appears. Codes come
 * either from the server (share/ShareOrder, LevelOrderUrlList, revision/MD5EnStr) or from the
 * app's own share buttons, which are read back through copied and clipboard. Tests switch users
 * with login between making a code and opening it. The link-order tests also share the static
 * creator field, which openLinkOrder sets before the test reads it.
 */
package com.ixdador.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.GenerateOrderDetailActivity;
import com.ixdador.platform.activity.order.OrderDetails;
import com.ixdador.platform.activity.order.SimilarOrderActvity;
import com.ixdador.platform.activity.order.TakeOrderCodeActivity;
import com.ixdador.platform.activity.recommend.RecUserOrderListAc;
import com.ixdador.platform.activity.recommend.entity.RecommendBean;
import com.ixdador.platform.activity.order.entity.ShareRecEntity;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.activity.user.shop.ShopDetailsActivity;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.activity.release.ReleaseTestSupport;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.google.gson.JsonObject;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.RechargeEntranceDialog;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.newdialog.ShareTokenDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/**
 * 任务 32 打开复制板里的分享口令：任一页面获得焦点时读复制板，口令交服务器解出订单，ShareTokenDialog 显示它，
 * “查看详情”打开订单详情；服务器没发过的口令只说“口令无效”。App 自己发出的其他口令（接单码“~!~”、商品“^*^”、
 * 推荐发单人“^!^”）各从它们的分享按钮取得，对话框显示分享的人或商品，按钮进对应页面。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class ShareCodeTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** 发单人分享已发布的订单（订单详情“复制”那样的文字），接单人回到首页时看到口令对话框，点“查看详情”进订单详情 */
    @Test
    public void copiedOrderCodeOpensTheOrder() throws Exception {
        AppTestSupport.login("13900003201", "abc12345");
        String sn = AppTestSupport.publishOrder("王者荣耀 白银到黄金", "107-1-101", 20);
        // A one-element array serves as a holder the lambdas can write to; the error path stores
        // "{}" so the wait ends, after which getJSONArray throws and fails the test.
        String[] answer = new String[1];
        Observable.getInstance().GetHttp("share/ShareOrder", new String[]{"SerialNo", "IsPub"}, Arrays.asList(sn, "1"))
                .subscribe(r -> answer[0] = r, e -> answer[0] = "{}");
        AppTestSupport.waitFor(() -> answer[0] != null, 10);
        // The link's last path segment is the code itself; for a link ending in /abc, the text
        // below carries ¥abc¥ between the surrounding words.
        String link = new JSONObject(answer[0]).getJSONArray("Result").getJSONObject(0).getString("Link");
        // Switches to a second user before opening the code, so the dialog is seen by someone
        // other than the publisher.
        AppTestSupport.login("13900003202", "abc12345");
        ReleaseTestSupport.loadStartData();

        ShareTokenDialog dialog = openCode("订单价格:20元\n" + link + "\n点击链接或复制这条信息¥"
                + link.substring(link.lastIndexOf('/') + 1) + "¥打开【爬坑】即可查看");
        assertNotNull("order code not shown", dialog);
        assertNotNull(AppTestSupport.findText(dialog.requireView(), sn));
        // 商品、接单人、发单人的卡片不显示
        assertFalse(dialog.requireView().findViewById(R.id.tv_shop_paste).isShown() || dialog.requireView().findViewById(R.id.tv_accept_paste).isShown()
                || dialog.requireView().findViewById(R.id.txt_see_rec_details).isShown());
        AppTestSupport.click(dialog.requireView().findViewById(R.id.tv_paste1));
        // Read from the application shadow because the dialog starts the activity; openCode
        // cleared any earlier starts, so this is the first start after the click.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetails.class.getName(), next.getComponent().getClassName());
        assertEquals(sn, ((OrderDeatilsBean) next.getSerializableExtra("bean")).getSerialNo());
    }

    /**
     * 任务 22 收链接订单的一方：复制的链接订单口令打开 GenerateOrderDetailActivity，填游戏账号，用余额和支付密码支付，
     * 订单以收链接的人名义发布（存进服务器、余额扣下价格），链接指向这张订单；生成链接的人冻结着的保证金解冻
     */
    @Test
    public void linkOrderCodeIsPaidAndPublished() throws Exception {
        // Opens the link order as a user with a balance of 100, which covers the 30 price.
        GenerateOrderDetailActivity detail = openLinkOrder("13900003212", 100);
        int uid = Util.getUserId();
        AppTestSupport.click(detail.findViewById(R.id.bt_pay));
        String tag = MyDialogHint.class.getName();
        // The pay-password dialog is found by its class-name tag and may appear only after a
        // server round trip.
        assertTrue("pay password not asked", AppTestSupport.waitFor(
                () -> detail.getSupportFragmentManager().findFragmentByTag(tag) != null, 10));
        ((EditText) AppTestSupport.dialogView(detail, tag, R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView(detail, tag, R.id.tv_confirm));
        // The order is published on the server after the password is confirmed, so the test waits
        // until the store holds an order created by this user.
        AppTestSupport.waitFor(() -> AppTestSupport.store().orders().stream()
                .anyMatch(o -> o.get("CreateUserID").getAsInt() == uid), 10);

        JsonObject order = AppTestSupport.store().orders().stream()
                .filter(o -> o.get("CreateUserID").getAsInt() == uid).findFirst().orElse(null);
        assertNotNull("order not published", order);
        assertEquals("王者荣耀 黄金到铂金", order.get("Title").getAsString());
        assertEquals("qq10001", order.get("GameAcc").getAsString());
        // A balance of 100 minus the price of 30 leaves 70.
        assertEquals(70, MoneyTestSupport.balance(uid), 0.001);
        // creator was set by openLinkOrder; its frozen deposit of 5 + 5 must drop to 0 once the
        // order is paid.
        assertEquals(0, MoneyTestSupport.account(creator).get("FreezeBal").getAsDouble(), 0.001);
    }

    /** 余额不够：弹出充值框，外部支付没有付款就不发布，余额和链接不变 */
    @Test
    public void unpaidLinkOrderPublishesNothing() throws Exception {
        // A balance of 10 is below the price of 30, so paying offers a recharge instead of asking
        // for the pay password.
        GenerateOrderDetailActivity detail = openLinkOrder("13900003213", 10);
        int uid = Util.getUserId();
        AppTestSupport.click(detail.findViewById(R.id.bt_pay));
        assertTrue("no recharge offered", AppTestSupport.waitFor(() -> detail.getSupportFragmentManager()
                .findFragmentByTag("") instanceof RechargeEntranceDialog, 10));
        AppTestSupport.click(AppTestSupport.dialogView(detail, "", R.id.text_ok));
        AppTestSupport.pump(2);
        detail.onResume(); // 从支付回来：查询这次付款
        AppTestSupport.pump(2);
        assertTrue(AppTestSupport.store().orders().stream().noneMatch(o -> o.get("CreateUserID").getAsInt() == uid));
        // The balance stays at 10 because nothing was charged.
        assertEquals(10, MoneyTestSupport.balance(uid), 0.001);
    }

    /** 生成链接订单的用户 */
    private static int creator;

    /** 另一个用户生成一张 30 元的链接订单（冻结保证金 5 + 5 元）；phone 用户（余额 balance）复制它的口令、从口令框打开，填好游戏账号 */
    private static GenerateOrderDetailActivity openLinkOrder(String phone, double balance) throws Exception {
        // The creator gets a balance of 10, enough for the 5 + 5 deposit that LevelOrderUrlAdd
        // freezes when it creates the 30 link order.
        creator = MoneyTestSupport.readyUser("13900003210", 10);
        AppTestSupport.call(cb -> Http.LevelOrderUrlAdd("107-1-101", "王者荣耀 黄金到铂金", 24, 30, 5, 5,
                MoneyTestSupport.PAY_PASS, "", "official", cb));
        // The first entry in the creator's link-order list is taken as the one just made.
        JSONObject link = AppTestSupport.call(cb -> Http.LevelOrderUrlList(1, 20, cb)).getJSONArray("Result").getJSONObject(0);
        // The url's last segment becomes the code between # marks in the clipboard text below,
        // where order codes use ¥.
        String url = link.getString("Url");
        MoneyTestSupport.readyUser(phone, balance);
        // GenerateOrderActivity 的“复制”那样的文字
        ShareTokenDialog dialog = openCode("订单任务:王者荣耀 黄金到铂金\n订单价格:30元\n" + url + "\n点击链接或复制这条信息#"
                + url.substring(url.lastIndexOf('/') + 1) + "#打开【爬坑】即可查看");
        assertNotNull("link code not shown", dialog);
        AppTestSupport.click(dialog.requireView().findViewById(R.id.tv_paste1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GenerateOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The started Intent is opened as a real activity so its fields can be filled in; the
        // title is polled for because the order loads asynchronously.
        GenerateOrderDetailActivity detail = AppTestSupport.open(GenerateOrderDetailActivity.class, next);
        AppTestSupport.waitFor(() -> AppTestSupport.findText(detail.getWindow().getDecorView(), "王者荣耀 黄金到铂金") != null, 10);
        ((EditText) detail.findViewById(R.id.et_account)).setText("qq10001");
        ((EditText) detail.findViewById(R.id.et_game_name)).setText("小明");
        ((EditText) detail.findViewById(R.id.et_pass)).setText("gamepass1");
        // Returned with the account, game name and password filled in but not yet paid; the caller
        // clicks bt_pay.
        return detail;
    }

    /** 外部赠送会员口令（“ぁ”）：对话框里文字中的 https 链接可以点 */
    @Test
    public void giftCodeHttpsLinkIsClickable() throws Exception {
        MoneyTestSupport.readyUser("13900003214", 10);
        AppTestSupport.call(cb -> Http.LevelOrderUrlAdd("107-1-101", "王者荣耀 黄金到铂金", 24, 30, 5, 5,
                MoneyTestSupport.PAY_PASS, "", "official", cb));
        String url = AppTestSupport.call(cb -> Http.LevelOrderUrlList(1, 20, cb)).getJSONArray("Result").getJSONObject(0).getString("Url");
        // The gift marker ぁ directly follows the opening # and comes before the link-order
        // segment; the surrounding text holds a single https link.
        ShareTokenDialog dialog = openCode("送你会员 https://m.vip.example/gift\n复制这条信息#ぁ"
                + url.substring(url.lastIndexOf('/') + 1) + "#打开【爬坑】即可查看");
        assertNotNull("gift code not shown", dialog);
        CharSequence text = ((TextView) dialog.requireView().findViewById(R.id.tv_content1)).getText();
        // Exactly one ClickableSpan shows that the https link in the text was made clickable.
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length);
    }

    /** 服务器没发过的口令：对话框只说“口令无效”，按钮不打开页面 */
    @Test
    public void unknownCodeIsInvalid() {
        AppTestSupport.login("13900003203", "abc12345");
        // The server never issued nosuchcode, so the dialog shows 口令无效.
        ShareTokenDialog dialog = openCode("复制这条信息¥nosuchcode¥打开【爬坑】即可查看");
        assertNotNull(dialog);
        assertNotNull(AppTestSupport.findText(dialog.requireView(), "口令无效"));
        AppTestSupport.click(dialog.requireView().findViewById(R.id.tv_paste1));
        // A null here means the button started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** 搜索口令“$*$”只有搜索词和游戏两段（没有 IsPub）：点“查看详情”打开同类订单，IsPub 用默认值 */
    @Test
    public void searchCodeWithoutIsPubOpensSimilarOrders() throws Exception {
        AppTestSupport.login("13900003204", "abc12345");
        String[] answer = new String[1];
        // The server encodes the search word and game id 107, joined by &, with the $*$ separator;
        // its Result string is used as the whole clipboard text.
        Observable.getInstance().GetHttp("revision/MD5EnStr", new String[]{"Str", "Separator"}, Arrays.asList("王者荣耀&107", "$*$"))
                .subscribe(r -> answer[0] = r, e -> answer[0] = "{}");
        AppTestSupport.waitFor(() -> answer[0] != null, 10);
        ShareTokenDialog dialog = openCode(new JSONObject(answer[0]).getString("Result"));
        assertNotNull("search code not shown", dialog);
        AppTestSupport.click(dialog.requireView().findViewById(R.id.tv_paste1));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimilarOrderActvity.class.getName(), next.getComponent().getClassName());
        // GameID comes from the second part of the code, and IsPub is not put into the Intent at
        // all.
        assertEquals("107", next.getStringExtra("GameID"));
        assertFalse(next.hasExtra("IsPub"));
    }

    /** 接单码“~!~”：接手人在接单码页“复制链接”，别人回到首页时看到他的资料卡，点“查看”进他的接单主页 */
    @Test
    public void copiedProfileCodeOpensTheTrainer() {
        int trainer = AppTestSupport.login("13900003221", "abc12345");
        String name = Util.getNickName();
        // Clicking iv_url on the code page is what copies the trainer's ~!~ code to the clipboard.
        AppTestSupport.click(AppTestSupport.open(TakeOrderCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TakeOrderCodeActivity.class).putExtra("userid", "" + trainer).putExtra("game", "王者荣耀").putExtra("gameId", "107"))
                .findViewById(R.id.iv_url));
        String copied = copied("~!~");
        AppTestSupport.login("13900003222", "abc12345");

        ShareTokenDialog dialog = openCode(copied);
        assertNotNull("profile code not shown: " + copied, dialog);
        // The card shows the trainer's nickname, captured before the login switch.
        assertEquals(name, ((TextView) dialog.requireView().findViewById(R.id.tv_accept_name)).getText().toString());
        AppTestSupport.click(dialog.requireView().findViewById(R.id.tv_accept_paste));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AcceptanceCodeListAc.class.getName(), next.getComponent().getClassName());
        // The first result in the bean must carry the trainer's user id.
        assertEquals(trainer, ((AcceptUserBean) next.getSerializableExtra("bean")).getResult().get(0).getUserID());
    }

    /** 商品口令“^*^”：商品详情“分享”到微信（先复制口令文字），别人回到首页时看到商品卡，点“查看”进这件商品 */
    @Test
    public void copiedGoodsCodeOpensTheGoods() {
        AppTestSupport.login("13900003231", "abc12345");
        ShopDetailsActivity shop = AppTestSupport.open(ShopDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShopDetailsActivity.class).putExtra("ProductSkuID", 1).putExtra("CategoryID", 1));
        // The product page loads asynchronously, so the share button is clicked only after its
        // title shows.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(shop.getWindow().getDecorView(), "改名卡") != null, 10);
        AppTestSupport.click(shop.findViewById(R.id.rl_share));
        AppTestSupport.waitFor(() -> shop.getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName()) != null, 10);
        // Choosing rl_wx in the share dialog and then confirming the hint dialog is the path that
        // copies the ^*^ code.
        AppTestSupport.click(AppTestSupport.dialogView(shop, ShareDialog.class.getName(), R.id.rl_wx));
        AppTestSupport.click(AppTestSupport.dialogView(shop, MyDialogHint.class.getSimpleName(), R.id.tv_confirm));
        String copied = copied("^*^");
        AppTestSupport.login("13900003232", "abc12345");

        ShareTokenDialog dialog = openCode(copied);
        assertNotNull("goods code not shown: " + copied, dialog);
        assertEquals("改名卡", ((TextView) dialog.requireView().findViewById(R.id.tv_shop_title)).getText().toString());
        AppTestSupport.click(dialog.requireView().findViewById(R.id.tv_shop_paste));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("ProductSkuID", -1));
    }

    /** 发单人口令“^!^”：在推荐发单人的订单页“复制链接”，别人回到首页时看到发单人卡片，点“查看”进他的订单列表 */
    @Test
    public void copiedPublisherCodeOpensThePublisher() {
        int publisher = AppTestSupport.login("13900003241", "abc12345");
        String name = Util.getNickName();
        AppTestSupport.publishOrder("王者荣耀 白银到黄金", "107-1-101", 20);
        AppTestSupport.login("13900003242", "abc12345");
        // The bean carries the publisher id and game 107, which the order page reads from its
        // Intent.
        RecommendBean.ResultBean bean = new RecommendBean.ResultBean();
        bean.setUserID(publisher);
        bean.setGameID(107);
        RecUserOrderListAc list = AppTestSupport.open(RecUserOrderListAc.class, new Intent(RuntimeEnvironment.getApplication(),
                RecUserOrderListAc.class).putExtra("GameName", "王者荣耀").putExtra("bean", bean));
        // “复制链接”在分享链接取回前只提示失败：取回后再点一次
        AppTestSupport.waitFor(() -> list.findViewById(R.id.ll_share4).performClick() && clipboard().contains("^!^"), 10);
        // In the poll above, each round clicks again: performClick is true once ll_share4 has a
        // listener, and the poll ends only when the clipboard also holds ^!^.
        String copied = copied("^!^");
        AppTestSupport.login("13900003243", "abc12345");

        ShareTokenDialog dialog = openCode(copied);
        assertNotNull("publisher code not shown: " + copied, dialog);
        // The publisher's name can arrive after the dialog itself, so it is polled for before the
        // exact text check.
        AppTestSupport.waitFor(() -> AppTestSupport.findText(dialog.requireView(), name) != null, 10);
        assertEquals(name, ((TextView) dialog.requireView().findViewById(R.id.txt_share_name)).getText().toString());
        AppTestSupport.click(dialog.requireView().findViewById(R.id.txt_see_rec_details));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecUserOrderListAc.class.getName(), next.getComponent().getClassName());
        // ShareRecEntity holds the user id as a string, hence the "" + publisher comparison.
        assertEquals("" + publisher, ((ShareRecEntity) next.getSerializableExtra("share")).getUserID());
    }

    /** 复制板上的口令文字：等 App 把含 marker 的文字放上去（最多 10 秒） */
    private static String copied(String marker) {
        // The waitFor result is ignored: on timeout, the current clipboard text is still returned
        // and the caller's assertions fail on it.
        AppTestSupport.waitFor(() -> clipboard().contains(marker), 10);
        return clipboard();
    }

    private static String clipboard() {
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clip present this returns an empty string, so the marker checks stay false
        // instead of throwing.
        return clip.hasPrimaryClip() ? clip.getPrimaryClip().getItemAt(0).getText().toString() : "";
    }

    /**
     * 把文字放进复制板，像系统那样让首页成为前台并获得窗口焦点，返回随之显示的口令对话框（没有时 null）
     */
    static ShareTokenDialog openCode(String clipboard) {
        Util.setClipboard(RuntimeEnvironment.getApplication(), clipboard);
        // The faked running task puts MainActivity on top, as though the system had brought it to
        // the front.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));
        // setup runs the activity through create, start and resume; the window focus change that
        // follows is what makes the page read the clipboard.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        // Cleared after setup so that starts made while MainActivity was coming up are not
        // mistaken for the one a dialog button starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShareTokenDialog[] shown = new ShareTokenDialog[1];
        AppTestSupport.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // A dialog counts only once its view exists, because callers read its views
                // straight away.
                if (f instanceof ShareTokenDialog && f.getView() != null) shown[0] = (ShareTokenDialog) f;
            }
            return shown[0] != null;
        }, 10);
        // One more pump after the dialog appears, before callers inspect its views; the result is
        // null if no dialog showed within the wait.
        AppTestSupport.pump(1);
        return shown[0];
    }
}
