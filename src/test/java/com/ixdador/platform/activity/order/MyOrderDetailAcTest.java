/*
 * Checks the "my orders" lists (taken and published) and the order details screen against the test
 * server, which is started before each test and stopped after it. Each test sets up accounts and
 * orders through OrderTestSupport, AppTestSupport and direct Http calls, then opens MainActivity's
 * orders tab or a specific activity and reads the labels on rows and screens. The login sequence
 * decides which account acts and which side of an order a screen is shown from. Lists, dialogs and
 * nested fragments are located by climbing view parents or walking fragment managers, and the two
 * markup methods search the fragment tree recursively for the markup dialog. Clicks on debounced
 * buttons are preceded by sleeps longer than their debounce windows, and asynchronous results are
 * polled with waitFor.
 */
package com.ixdador.platform.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.order.neworderdetail.NewSeeAccountAc;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.view.dialog.MarkupDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 任务 23 我的订单列表（“订单”页签的 TakeOrderFragment）、任务 24 我的订单详情与进度（MyOrderDetailAc）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class MyOrderDetailAcTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** 任务 23：接下的订单出现在“订单”页签“我接的”列表里，显示价格、区服和“代练中” */
    @Test
    public void takenOrderShowsInMyOrders() {
        // publishedOrder returns a helper that holds the publisher id, the serial number and the
        // order. takeOrder makes the order accepted, so it shows up under the taken orders.
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000023", 50);
        s.takeOrder();
        MainActivity main = OrderTestSupport.openMyOrders();
        View row = OrderTestSupport.myOrderRow(main);
        assertNotNull("taken order not listed", row);
        assertEquals("30", text(row, R.id.tv_price));
        assertEquals("王者荣耀/安卓QQ/安卓QQ1区", text(row, R.id.tv_constituency));
        assertEquals("代练中", text(row, R.id.tv_state));
        // 未完成、已完成两段加载：这一单只列一次；剩余时间；发单人一栏点开他的主页（任务 50）
        assertEquals(1, OrderTestSupport.myOrderRows(main, OrderTestSupport.TITLE));
        // The remaining time shown is the 24-hour limit the order was published with, because the
        // order has only just been taken.
        assertEquals("剩余时间：24小时", text(row, R.id.tv_leavetime));
        String publisherName = AppTestSupport.store().account(s.publisher).get("NickName").getAsString();
        assertEquals(publisherName, text(row, R.id.txt_order_username));
        // Tapping the publisher area has to start AcceptanceCodeListAc with the publisher's id in
        // the userid extra.
        AppTestSupport.click(row.findViewById(R.id.ll_order_user_click));
        Activity profile = AppTestSupport.openNext(main);
        assertTrue("no profile: " + profile, profile instanceof AcceptanceCodeListAc);
        assertEquals(s.publisher, profile.getIntent().getIntExtra("userid", 0));
    }

    /** 任务 23：旧的“我接手的”页（TakeOrderActivity）打开后也列出接下的订单 */
    @Test
    public void takeOrderScreenListsTheTakenOrder() {
        OrderTestSupport.publishedOrder("139000123", 50).takeOrder();
        // This older screen is opened on its own, outside MainActivity, and must list the same
        // taken order.
        TakeOrderActivity screen = AppTestSupport.open(TakeOrderActivity.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), TakeOrderActivity.class));
        View row = OrderTestSupport.myOrderRow(screen);
        assertNotNull("taken order not listed", row);
        assertEquals("代练中", text(row, R.id.tv_state));
    }

    /** 任务 23：“我接的”有 21 单（多于一页 20 单），上拉加载第二页后接着读已完成的一段，先列出的 20 单仍在：共 21 行 */
    @Test
    public void loadingMoreKeepsTheTakenOrdersAlreadyListed() {
        AppTestSupport.login("13900002321", "abc12345");
        java.util.List<String> sns = new java.util.ArrayList<>();
        // Each publishOrder call returns the new serial number, and all 21 orders come from the
        // same publisher account.
        for (int i = 0; i < 21; i++) sns.add(AppTestSupport.publishOrder(OrderTestSupport.TITLE, "107-1-101", 30));
        MoneyTestSupport.readyUser("13900002322", 300);
        // The account readied just above accepts every order, so its taken list holds 21 rows: one
        // more than a page.
        for (String sn : sns) {
            assertEquals("1", AppTestSupport.call(cb -> com.ixdador.platform.http.Http.LevelOrderAccept(sn, "",
                    MoneyTestSupport.PAY_PASS, "", "0", "0", "0", "", "0", 0, 0, "", cb)).optString("Result"));
        }
        MainActivity main = OrderTestSupport.openMyOrders();
        // The row's direct parent is the list RecyclerView, and its adapter counts content rows
        // without headers or footers.
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) OrderTestSupport.myOrderRow(main).getParent();
        com.ixdador.platform.adapter.base.MySimpleStateRvAdapter<?> adapter = (com.ixdador.platform.adapter.base.MySimpleStateRvAdapter<?>) list.getAdapter();
        // The first page holds 20 rows.
        assertEquals(20, adapter.getContentItemCount());
        View refresh = list;
        while (!(refresh instanceof com.scwang.smart.refresh.layout.SmartRefreshLayout)) refresh = (View) refresh.getParent();
        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) refresh).autoLoadMore();
        // The wait only checks that the count changed; after a pump the count must be exactly 21,
        // which shows that the second page was appended and the first 20 rows were kept.
        assertTrue("second page not loaded", AppTestSupport.waitFor(() -> adapter.getContentItemCount() != 20, 10));
        AppTestSupport.pump(1);
        assertEquals(21, adapter.getContentItemCount());
    }

    /** 任务 23：断网时下拉刷新“我接的”：刷新收起，不一直转圈挡住下一次下拉 */
    @Test
    public void takenOrdersRefreshEndsWhenTheNetworkFails() {
        // The view hierarchy is climbed from the row to find the SmartRefreshLayout.
        OrderTestSupport.publishedOrder("139000029", 50).takeOrder();
        MainActivity main = OrderTestSupport.openMyOrders();
        View refresh = OrderTestSupport.myOrderRow(main);
        while (!(refresh instanceof com.scwang.smart.refresh.layout.SmartRefreshLayout)) refresh = (View) refresh.getParent();
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = (com.scwang.smart.refresh.layout.SmartRefreshLayout) refresh;
        // The server is stopped before the refresh starts, so the list request fails.
        AppTestSupport.stopServer();
        assertTrue(layout.autoRefresh());
        // The layout state returning to None shows the failed request still finished the refresh.
        assertTrue(AppTestSupport.waitFor(() -> layout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None, 10));
    }

    /** 任务 23：“我接的”点“撤销中”，只列出申请了撤销的那一单，不列还在代练的 */
    @Test
    public void revokingTabListsOnlyRevokingOrders() {
        // This order gets a revoke request later; a second order is published further down and
        // stays in progress, with an abnormal report.
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000026", 100);
        AppTestSupport.login("13900002601", "abc12345");
        String running = AppTestSupport.publishOrder("王者荣耀 白银到黄金", "107-1-101", 30);
        // The session switches to the accepting account, which takes both orders.
        AppTestSupport.login("13900002602", "abc12345");
        s.takeOrder();
        assertEquals("1", AppTestSupport.call(cb -> com.ixdador.platform.http.Http.LevelOrderAccept(running, "",
                com.ixdador.platform.MoneyTestSupport.PAY_PASS, "", "0", "0", "0", "", "0", 0, 0, "", cb)).optString("Result"));
        // 接单人对第一单申请撤销（AppllyRevokeActivity 的 LevelOrderCancel Flag 0）
        assertEquals("1", AppTestSupport.call(cb -> com.ixdador.platform.http.Http.LevelOrderCancel(s.serialNo, "0", "0", "0",
                "撤销原因:协商撤销 发单人要求撤销^0.0;|目前进度:无进度|撤销意愿:要求支付代练费0元", "", cb)).optString("Result"));
        // 第二单报了异常（SubExcepActivity 的 LevelOrderAbnormal Flag 1）：行上读“异常”
        assertEquals("1", AppTestSupport.call(cb -> com.ixdador.platform.http.Http.LevelOrderAbnormal(running, "对方不上号", "1", cb)).optString("Result"));
        // A reported abnormality changes the second order's label to "异常" in the default list.
        MainActivity main = OrderTestSupport.openMyOrders();
        assertEquals("异常", text(OrderTestSupport.myOrderRow(main, "白银到黄金"), R.id.tv_state));
        // The "撤销中" tab label is found by its text, then the parents are climbed to the list item
        // that holds it, because the listener is on the item.
        TextView tab = AppTestSupport.findText(main.getWindow().getDecorView(), "撤销中");
        View item = tab;
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) item = (View) item.getParent();
        AppTestSupport.click(item);
        AppTestSupport.pump(2);
        View revoking = OrderTestSupport.myOrderRow(main, OrderTestSupport.TITLE);
        assertNotNull("revoking order not listed", revoking);
        assertEquals("协商撤销中", text(revoking, R.id.tv_state));
        // The in-progress order must be missing from the revoking tab.
        assertNull("running order listed as revoking", OrderTestSupport.myOrderRow(main, "白银到黄金"));
        // 行下是撤销的理由（LevelOrderMyListCmt），不带申请里的 ^金额; 和 | 各栏
        assertTrue(text(revoking, R.id.tv_hint), AppTestSupport.waitFor(() -> "撤销原因:协商撤销 发单人要求撤销".equals(text(revoking, R.id.tv_hint)), 10));
        // “更多”按状态数出我接的单（LevelOrderCount）：异常、申请撤销中各一；点“订单异常(1)”只列异常的那一单
        androidx.recyclerview.widget.RecyclerView tabs = (androidx.recyclerview.widget.RecyclerView) item.getParent();
        // rowOf turns the "更多" label into the list row that is tapped.
        AppTestSupport.click(AppTestSupport.rowOf(AppTestSupport.findListText(tabs, "更多")));
        androidx.recyclerview.widget.RecyclerView counts = null;
        // The counts pop sits two fragment levels below the activity and is looked up by its tag
        // "Take_UserOrderScreenPop" in each grandchild fragment manager.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                Fragment pop = c.getChildFragmentManager().findFragmentByTag("Take_UserOrderScreenPop");
                if (pop != null) counts = pop.requireView().findViewById(R.id.recyclerview1);
            }
        }
        assertNotNull("no 更多 pop", counts);
        // The counts come from the server: one order being revoked and one abnormal order.
        assertNotNull(AppTestSupport.findListText(counts, "申请撤销中(1)"));
        // Choosing the abnormal filter lists only the abnormal order and drops the revoking one.
        AppTestSupport.tap(AppTestSupport.findListText(counts, "订单异常(1)"));
        AppTestSupport.pump(2);
        assertNotNull(OrderTestSupport.myOrderRow(main, "白银到黄金"));
        assertNull(OrderTestSupport.myOrderRow(main, OrderTestSupport.TITLE));
        // “全部游戏”打开选游戏框，最上一行是近期接手的游戏（revision/SelectUserGameOrder）
        item = AppTestSupport.findText(main.getWindow().getDecorView(), "全部游戏");
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) item = (View) item.getParent();
        // The "全部游戏" label is climbed to its tab item and clicked, which opens the game picker
        // dialog.
        AppTestSupport.click(item);
        AppTestSupport.pump(2);
        com.ixdador.platform.activity.release.releasepopup.GameScreenDialog games = null;
        // The game picker is three fragment levels deep, so three nested loops walk the child
        // managers.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                for (Fragment d : c.getChildFragmentManager().getFragments()) {
                    if (d instanceof com.ixdador.platform.activity.release.releasepopup.GameScreenDialog) {
                        games = (com.ixdador.platform.activity.release.releasepopup.GameScreenDialog) d;
                    }
                }
            }
        }
        assertNotNull("no game picker", games);
        // Row 0 of the picker's list holds the games taken recently, in a nested list of its own.
        View recent = MoneyTestSupport.row(games.requireView().findViewById(R.id.game_recycleview), 0);
        assertNotNull(AppTestSupport.findListText(recent.findViewById(R.id.recycleview), "王者荣耀"));
    }

    /** 任务 23：发单人在“我发的”（OrderReleaseFragment）里看到自己发布、还没人接的订单，加价后订单和列表是新价格 */
    @Test
    public void publishedOrderShowsInMyReleasedOrders() throws InterruptedException {
        AppTestSupport.login("13900002311", "abc12345");
        AppTestSupport.publishOrder(OrderTestSupport.TITLE, "107-1-101", 30);
        MainActivity main = OrderTestSupport.openMyOrders();
        // txt_release switches the orders tab from taken orders to published orders.
        AppTestSupport.click(main.findViewById(R.id.txt_release));
        AppTestSupport.pump(2);
        View row = OrderTestSupport.myOrderRow(main);
        assertNotNull("published order not listed", row);
        assertEquals("30", text(row, R.id.tv_price));
        assertEquals("未接手", text(row, R.id.tv_state));
        // 没人接：接手人一栏（头像、名字）整栏收起
        assertFalse(row.findViewById(R.id.img_user).isShown());
        // 加价：取订单详情和加价档位，弹出加价框，默认第一档（30 元加 10% 为 33 元）
        Thread.sleep(900); // 加价按钮（OnMultiClickListener(800)）绑定后 800ms 内不响应
        // The markup button loads the order details and the markup tiers before the dialog
        // appears, so the dialog is found by polling.
        AppTestSupport.click(row.findViewById(R.id.ll_price_up));
        AppTestSupport.waitFor(() -> markup(main) != null, 10);
        MarkupDialog markup = markup(main);
        assertNotNull("no markup dialog", markup);
        // The first tier adds 10%: 30 × 1.1 = 33.
        assertEquals("33", ((TextView) markup.getDialog().findViewById(R.id.et1)).getText().toString());
        // 点第二档的字“推荐”（加 20%）：36 元
        AppTestSupport.tap(AppTestSupport.findListText(markup.getDialog().findViewById(R.id.recycleview), "推荐"));
        // The second tier adds 20%: 30 × 1.2 = 36.
        assertEquals("36", ((TextView) markup.getDialog().findViewById(R.id.et1)).getText().toString());
        // 确定后在支付框勾选发单者协议、输支付密码（加价框把输入的密码以 PassWord 发出）：订单改为 36 元，补扣 6 元
        int publisher = MoneyTestSupport.readyUser("13900002311", 10);
        Thread.sleep(1600); // 确定按钮（OnMultiClickListener(1500)）
        AppTestSupport.click(markup.getDialog().findViewById(R.id.tv_sure));
        // The pay dialog is a child of the markup dialog, so it is looked up in the markup
        // dialog's child fragment manager.
        androidx.fragment.app.FragmentManager fm = markup.getChildFragmentManager();
        assertTrue("no pay dialog", AppTestSupport.waitFor(() -> fm.findFragmentByTag("defaultPayDialog") != null, 10));
        android.app.Dialog pay = ((androidx.fragment.app.DialogFragment) fm.findFragmentByTag("defaultPayDialog")).getDialog();
        ((android.widget.CheckBox) pay.findViewById(R.id.checkbox)).setChecked(true);
        // Entering the full password on the keyboard triggers the payment, and the markup dialog
        // closes when the server accepts it.
        OrderTestSupport.typeOnKeyboard(pay.findViewById(R.id.view_keyboard), MoneyTestSupport.PAY_PASS);
        assertTrue("price not raised", AppTestSupport.waitFor(() -> markup(main) == null, 10));
        // The store holds one order, and its price is now 36.
        assertEquals(36, AppTestSupport.store().orders().get(0).get("Price").getAsDouble(), 0.001);
        assertEquals(4, MoneyTestSupport.balance(publisher), 0.001);
        // The list reloads after the markup, and the row's price is polled until it shows 36.
        assertTrue(AppTestSupport.waitFor(() -> "36".equals(text(OrderTestSupport.myOrderRow(main), R.id.tv_price)), 10));
        // 列表末行说没有更多订单
        assertNotNull(AppTestSupport.findListText((androidx.recyclerview.widget.RecyclerView) OrderTestSupport.myOrderRow(main).getParent(), "没有更多订单"));
    }

    /** 任务 23：“我发的”的“更多”里选“未接手”，列出未接手的单，页签亮的是“未接手” */
    @Test
    public void releasedMoreChoiceLightsItsOwnTab() {
        AppTestSupport.login("13900002312", "abc12345");
        AppTestSupport.publishOrder(OrderTestSupport.TITLE, "107-1-101", 30);
        MainActivity main = OrderTestSupport.openMyOrders();
        AppTestSupport.click(main.findViewById(R.id.txt_release));
        AppTestSupport.pump(2);
        assertNotNull(OrderTestSupport.myOrderRow(main));
        // OrderReleaseFragment is a child of one of the activity's fragments, and its tab list and
        // pop are reached through it.
        com.ixdador.platform.activity.order.fragment.OrderReleaseFragment release = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof com.ixdador.platform.activity.order.fragment.OrderReleaseFragment) {
                    release = (com.ixdador.platform.activity.order.fragment.OrderReleaseFragment) c;
                }
            }
        }
        androidx.recyclerview.widget.RecyclerView tabs = release.requireView().findViewById(R.id.rey_lable);
        AppTestSupport.click(AppTestSupport.rowOf(AppTestSupport.findListText(tabs, "更多")));
        // Here the pop is looked up in the release fragment's own child manager, not two levels
        // down as on the taken side.
        androidx.fragment.app.Fragment pop = release.getChildFragmentManager().findFragmentByTag("Take_UserOrderScreenPop");
        assertNotNull("no 更多 pop", pop);
        // AppTestSupport.tap is the shared helper, not a local one; the count next to the label
        // comes from the server.
        AppTestSupport.tap(AppTestSupport.findListText(pop.requireView().findViewById(R.id.recyclerview1), "未接手(1)"));
        AppTestSupport.pump(2);
        assertNotNull(OrderTestSupport.myOrderRow(main));
        // 页签在下次重绑时（如选了游戏）按选中位置亮起
        tabs.getAdapter().notifyDataSetChanged();
        AppTestSupport.pump(1);
        // The selected tab has to carry the first colour and the other tab the second.
        assertEquals(0xFF3E95FA, AppTestSupport.findListText(tabs, "未接手").getCurrentTextColor());
        assertEquals(0xFF999999, AppTestSupport.findListText(tabs, "正在代练").getCurrentTextColor());
    }

    /** 任务 23：发布后打开的“我发布的”页（OrderManagerActivity）在本机还没存过大区列表时，也列出我发布的订单 */
    @Test
    public void orderManagerListsMyOrdersWithoutCachedZones() {
        AppTestSupport.login("13900002312", "abc12345");
        AppTestSupport.publishOrder(OrderTestSupport.TITLE, "107-1-101", 30);
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The cached zone list is cleared, so the screen loads without cached zones.
        com.ixdador.platform.utils.SPHelper.putFixedString(app, com.ixdador.platform.utils.CommonCode.T_GameZoneServerList, "");
        // The Publish extra set to 1 opens the published-orders view.
        OrderManagerActivity om = AppTestSupport.open(OrderManagerActivity.class,
                new android.content.Intent(app, OrderManagerActivity.class).putExtra("Publish", 1));
        View row = OrderTestSupport.myOrderRow(om);
        assertNotNull("published order not listed", row);
        assertEquals("未接手", text(row, R.id.tv_state));
    }

    private static MarkupDialog markup(MainActivity main) {
        // The search starts from the activity's top-level fragments.
        return markup(main.getSupportFragmentManager().getFragments());
    }

    private static MarkupDialog markup(java.util.List<Fragment> fragments) {
        // The search is depth-first and returns the first MarkupDialog found, at any depth, or
        // null once the dialog is dismissed. This null is what the test polls to tell the markup
        // finished.
        for (Fragment f : fragments) {
            MarkupDialog found = f instanceof MarkupDialog ? (MarkupDialog) f : markup(f.getChildFragmentManager().getFragments());
            if (found != null) return found;
        }
        return null;
    }

    /**
     * 任务 24：点列表里的订单打开我的订单详情：订单信息、接手时间，进度按钮先要“上传首图”；发单人一栏是他的发布量、
     * 仲裁介入率和结算时间（他先前一单由这个接单人接手、当即验收），发单人看到的接单人一栏是接手量和撤单数；撤销之后详情读完成时间
     */
    @Test
    public void myOrderOpensWithItsProgress() {
        // This order is taken by the second account later on; first, its publisher publishes an
        // earlier order that the same taker accepts and that is settled at once.
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000024", 50);
        AppTestSupport.login("13900002401", "abc12345");
        String earlier = AppTestSupport.publishOrder("王者荣耀 白银到黄金", "107-1-101", 30);
        AppTestSupport.login("13900002402", "abc12345");
        assertEquals("1", AppTestSupport.call(cb -> com.ixdador.platform.http.Http.LevelOrderAccept(earlier, "",
                MoneyTestSupport.PAY_PASS, "", "0", "0", "0", "", "0", 0, 0, "", cb)).optString("Result"));
        AppTestSupport.login("13900002401", "abc12345");
        // Settling the earlier order gives the publisher one settled order and the taker one taken
        // order before this one.
        assertEquals("1", AppTestSupport.call(cb -> com.ixdador.platform.http.Http.LevelOrderOver(earlier, "", "", cb)).optString("Result"));
        AppTestSupport.login("13900002402", "abc12345");
        s.takeOrder();
        MainActivity main = OrderTestSupport.openMyOrders();
        // 已验收的那一单读验收的时刻为完成时间（任务 23）
        String settledAt = AppTestSupport.store().orders().stream().filter(o -> earlier.equals(o.get("SerialNo").getAsString()))
                .findFirst().get().get("EndDate").getAsString();
        // The settled order's row is found in the same list, by climbing from its title text to
        // the list's direct child.
        androidx.recyclerview.widget.RecyclerView orders = (androidx.recyclerview.widget.RecyclerView) OrderTestSupport.myOrderRow(main).getParent();
        View settledRow = AppTestSupport.findListText(orders, "白银到黄金");
        while (settledRow.getParent() != orders) settledRow = (View) settledRow.getParent();
        // The finished time shown has to equal the EndDate stored when the order was settled.
        assertEquals("完成时间：" + settledAt, text(settledRow, R.id.tv_complete1));
        // The list is scrolled back to the top so myOrderRow finds the order that is still
        // running.
        orders.scrollToPosition(0);
        // The click listener is on the row's rl child, and the click starts MyOrderDetailAc.
        AppTestSupport.click(OrderTestSupport.myOrderRow(main).findViewById(R.id.rl));
        Activity detail = OrderTestSupport.openNextWhenStarted(main);
        assertNotNull("my order details not started", detail);
        assertEquals(MyOrderDetailAc.class, detail.getClass());
        View root = detail.getWindow().getDecorView();
        // The first progress label fills in asynchronously; the wait's result is checked by the
        // assertion a few lines below.
        AppTestSupport.waitFor(() -> "异常/撤销订单".equals(text(root, R.id.tv_state1)), 10);
        assertEquals("订单编号：" + s.serialNo, text(root, R.id.tv_details_number));
        // The take time shown is the StartDate stored on the order.
        assertEquals("接手时间：" + s.order().get("StartDate").getAsString(), text(root, R.id.tv_take_time));
        assertEquals("上传首图", text(root, R.id.tv_state3));
        assertEquals("异常/撤销订单", text(root, R.id.tv_state1));
        // 标题栏在上，其下 scrollview 是这一屏的一栏：依次装着状态、详情、按钮三块，每块和它的内容一样高（不是 200dp 的小窗）
        View column = root.findViewById(R.id.scrollview);
        // The back button's bottom edge must not be below the top of the scroll column, which
        // keeps the title bar above it.
        assertTrue(root.findViewById(R.id.iv_back).getBottom() <= column.getTop());
        // Each frame's grandparent has to be the scroll column, and each frame has to be as tall
        // as the first child of its first child, so it is sized by its content.
        for (int id : new int[] {R.id.frameLayout1, R.id.frameLayout2, R.id.frameLayout3}) {
            android.view.ViewGroup frame = root.findViewById(id);
            assertTrue(frame.getParent().getParent() == column);
            assertEquals(((android.view.ViewGroup) frame.getChildAt(0)).getChildAt(0).getHeight(), frame.getHeight());
        }
        // The taker sees the publisher's column: 2 orders published, then 0 and 0.
        assertEquals("2 0 0", text(root, R.id.tv_information1) + " " + text(root, R.id.tv_information2) + " " + text(root, R.id.tv_information3));
        // 没买保险：保险栏连同它的字都收起
        assertFalse(root.findViewById(R.id.txt_ins_hint).isShown());
        // 查看账号：发单时填的账号、密码、角色
        AppTestSupport.click(root.findViewById(R.id.tv_see));
        // Tapping the account button opens NewSeeAccountAc with the account, password and role
        // filled in when the order was published.
        Activity account = OrderTestSupport.openNextWhenStarted(detail);
        assertTrue("no account screen: " + account, account instanceof NewSeeAccountAc);
        assertEquals("acc001", text(account.getWindow().getDecorView(), R.id.tv_account));
        assertEquals("pass001", text(account.getWindow().getDecorView(), R.id.tv_password));
        assertEquals("角色甲", text(account.getWindow().getDecorView(), R.id.tv_game_name));
        // 接单人看到的贴心提示（revision/SelectOrderCozyContent，目录 orderCozyContent）
        assertTrue(text(account.getWindow().getDecorView(), R.id.mess_tv).startsWith("接单如遇密码错误"));
        // 发单人打开这一单：接单人接手过两单，没有协商撤单、介入撤单
        AppTestSupport.login("13900002401", "abc12345");
        // Opened from the publisher's side, with IsPublish set to 1, the screen shows the taker's
        // column: two orders taken, with no negotiated and no arbitrated revocations.
        Activity mine = AppTestSupport.open(MyOrderDetailAc.class, new android.content.Intent(detail, MyOrderDetailAc.class)
                .putExtra("bean", s.detailBean()).putExtra("IsPublish", 1).putExtra("path", 2));
        View box = mine.getWindow().getDecorView();
        assertTrue(AppTestSupport.waitFor(() -> "接手订单".equals(text(box, R.id.tv_information1_h2)), 10));
        assertEquals("2 0 0", text(box, R.id.tv_information1) + " " + text(box, R.id.tv_information2) + " " + text(box, R.id.tv_information3));
        // 发单人申请撤销、接单人同意：撤销的单详情读撤销的时刻为完成时间
        assertEquals("1", AppTestSupport.call(cb -> com.ixdador.platform.http.Http.LevelOrderCancel(s.serialNo, "0", "0", "0",
                "不想打了", "", cb)).optString("Result"));
        // The taker agrees to the publisher's revoke request with flag "2" and the pay password,
        // which ends the order.
        AppTestSupport.login("13900002402", "abc12345");
        assertEquals("1", AppTestSupport.call(cb -> com.ixdador.platform.http.Http.LevelOrderCancel(s.serialNo, "2", "", "", "",
                MoneyTestSupport.PAY_PASS, cb)).optString("Result"));
        // The screen is opened again from the taker's side, with type set to "jie" and IsPublish
        // set to 0, to read the finished time.
        Activity revoked = AppTestSupport.open(MyOrderDetailAc.class, new android.content.Intent(detail, MyOrderDetailAc.class)
                .putExtra("bean", s.detailBean()).putExtra("type", "jie").putExtra("IsPublish", 0).putExtra("path", 2));
        View ended = revoked.getWindow().getDecorView();
        // The finished time is the EndDate the store set when the revocation ended the order.
        String complete = "完成时间：" + s.order().get("EndDate").getAsString();
        assertTrue(text(ended, R.id.tv_complete_time), AppTestSupport.waitFor(() -> complete.equals(text(ended, R.id.tv_complete_time)), 10));
    }

    /** 任务 24：详情在后台时别的页面要求刷新（如对方申请了撤销），刷新的详情在后台回来：回到前台时显示新的状态 */
    @Test
    public void refreshAnsweredInTheBackgroundShowsOnReturn() {
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000028", 50);
        s.takeOrder();
        // An ActivityController is used so the test can move the screen to the background and back
        // on demand.
        org.robolectric.android.controller.ActivityController<MyOrderDetailAc> c = org.robolectric.Robolectric.buildActivity(MyOrderDetailAc.class,
                new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyOrderDetailAc.class)
                        .putExtra("bean", s.detailBean()).putExtra("type", "jie").putExtra("IsPublish", 0).putExtra("path", 2));
        c.setup();
        View root = c.get().getWindow().getDecorView();
        assertTrue(AppTestSupport.waitFor(() -> "上传首图".equals(text(root, R.id.tv_state3)), 10));
        // Pause, saving state and stop put the screen in the background while it is still alive.
        c.pause().saveInstanceState(new android.os.Bundle()).stop();
        // The publisher's account requests the revocation while the details screen is in the
        // background.
        AppTestSupport.login("13900002801", "abc12345");
        assertEquals("1", AppTestSupport.call(cb -> com.ixdador.platform.http.Http.LevelOrderCancel(s.serialNo, "0", "0", "0",
                "不想打了", "", cb)).optString("Result"));
        AppTestSupport.login("13900002802", "abc12345");
        // The post is tagged "refresh", which makes the background details screen reload.
        org.simple.eventbus.EventBus.getDefault().post("刷新订单", "refresh");
        AppTestSupport.pump(2); // 刷新的详情在后台回来
        // Restarting and resuming brings the screen back, and the reply that arrived in the
        // background must now be shown.
        c.restart().resume();
        AppTestSupport.pump(1);
        assertEquals("查看撤销详情", text(root, R.id.tv_state3));
    }

    /**
     * The cast assumes the id names a TextView; an id that is missing throws a
     * NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
