/*
 * Walks the shop pages against the local API server. The tests cover browsing a group to an item's
 * details, buying it with balance and pay password, and then seeing it in the order list. They
 * also cover searching by name, filtering results by a spec value, a balance too low for the item,
 * and a user with no pay password. Pages started by a click are opened through
 * AppTestSupport.openNext with the Intent the click produced, and text collects a view tree's text
 * for substring checks.
 */
package com.ixdador.charroom.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.activity.user.shop.ShopDetailsActivity;
import com.ixdador.platform.activity.user.shop.ShopOrderListActivity;
import com.ixdador.platform.activity.user.shop.ShopSearchActivity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.server.ApiServer;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 任务 43 商城购物：商城首页 → 推荐商品 → 商品详情 → 购买（实名、余额 + 支付密码）→ 我的商城订单。
 */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void browseAndBuy() {
        // User with balance 100, enough for the item bought below.
        int uid = MoneyTestSupport.readyUser("13900004301", 100);
        ShopActivity shop = AppTestSupport.open(ShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class));
        RecyclerView groups = shop.findViewById(R.id.recycleview4);
        assertTrue(AppTestSupport.waitFor(() -> groups.getAdapter().getItemCount() > 0, 10));
        // Each group row holds its own list of goods.
        RecyclerView goods = MoneyTestSupport.row(groups, 0).findViewById(R.id.recycleview);
        // 第 0 行是分组的标题（“更多”），商品从第 1 行起
        View first = MoneyTestSupport.row(goods, 1);
        AppTestSupport.pump(2);
        // 点商品卡片上的名字
        AppTestSupport.tap(AppTestSupport.findText(first, "改名卡"));
        // Opens the activity the tap asked to start.
        Activity next = AppTestSupport.openNext(shop);
        assertTrue("details not opened: " + next, next instanceof ShopDetailsActivity);
        ShopDetailsActivity details = (ShopDetailsActivity) next;
        AppTestSupport.pump(2);
        // 道具卡不是游戏账号：按钮是“立即购买”，不是“立即上号”
        assertEquals("立即购买", ((TextView) details.findViewById(R.id.tv_buy)).getText().toString());
        // 购买：实名、余额够 → 支付密码
        AppTestSupport.click(details.findViewById(R.id.tv_buy));
        assertTrue("pay dialog not shown", AppTestSupport.waitFor(() ->
                details.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName()) != null, 10));
        ((EditText) AppTestSupport.dialogView(details, MyDialogHint.class.getName(), R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView(details, MyDialogHint.class.getName(), R.id.tv_confirm));
        // Waits until the server has charged the account, then checks the exact amount.
        assertTrue("not paid: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                AppTestSupport.waitFor(() -> MoneyTestSupport.balance(uid) < 100, 10));
        // The balance fell from 100 to 90, so the item cost 10.
        assertEquals(90.0, MoneyTestSupport.balance(uid), 0.001);

        // 买好打开我的商城订单，列着这件
        Activity orders = AppTestSupport.openNext(details);
        // After paying, the details page itself starts the order list.
        assertTrue("order list not opened: " + orders, orders instanceof ShopOrderListActivity);
        RecyclerView list = orders.findViewById(R.id.recycleview);
        // The adapter may be null until the list's data arrives.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10));
        assertTrue(text(MoneyTestSupport.row(list, 0)).contains("改名卡"));
    }

    /** 商城首页 → 搜索框 → 输入商品名搜索，结果列出这件商品 */
    @Test
    public void searchFindsGoodsByName() {
        // No login here; the search works without a user.
        ShopActivity shop = AppTestSupport.open(ShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class));
        AppTestSupport.click(shop.findViewById(R.id.tv_search));
        Activity search = AppTestSupport.openNext(shop);
        assertTrue("search not opened: " + search, search instanceof ShopSearchActivity);
        ((EditText) search.findViewById(R.id.et_search)).setText("置顶");
        AppTestSupport.click(search.findViewById(R.id.tv_right));
        RecyclerView results = search.findViewById(R.id.recycleview);
        // findListText scrolls through the results until the name is found or the list ends.
        assertTrue("nothing found", AppTestSupport.waitFor(() -> AppTestSupport.findListText(results, "置顶卡") != null, 10));
        // Searching one name must not list the other item.
        assertEquals(null, AppTestSupport.findListText(results, "改名卡"));
        // 商品卡上没有空着的预估价、高级价
        View card = AppTestSupport.findListText(results, "置顶卡");
        while (card.getParent() != results) card = (View) card.getParent();
        // Both estimate price views must be hidden on the found card.
        assertFalse(card.findViewById(R.id.tv_estimate_price).isShown() || card.findViewById(R.id.tv_estimate_price2).isShown());
    }

    /** 搜索页的筛选栏：选一个规格值（白色），只剩有这个规格的商品 */
    @Test
    public void searchFilterKeepsGoodsWithTheSpec() {
        ShopSearchActivity search = AppTestSupport.open(ShopSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopSearchActivity.class));
        // Searching with the field left empty lists goods before filtering.
        AppTestSupport.click(search.findViewById(R.id.tv_right));
        RecyclerView results = search.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(results, "改名卡") != null, 10));
        // ll3 opens the spec filter list.
        AppTestSupport.click(search.findViewById(R.id.ll3));
        RecyclerView specs = search.findViewById(R.id.recycleview_cat);
        assertTrue("no spec filter", AppTestSupport.waitFor(() -> AppTestSupport.findListText(specs, "白色") != null, 10));
        AppTestSupport.click(AppTestSupport.findListText(specs, "白色"));
        // Waits for the non-matching item to disappear, then checks that a matching one remains.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(results, "改名卡") == null, 10));
        assertTrue(AppTestSupport.findListText(results, "电竞鼠标垫") != null);
    }

    /** 余额不够：提示“余额不足去充值”（差额取整），不下单、不扣钱 */
    @Test
    public void shortBalanceAsksForRecharge() {
        // Balance 100 against a 300 item leaves a shortfall of 200, which the prompt shows.
        int uid = MoneyTestSupport.readyUser("13900004302", 100);
        // 商城首页点商品时的 Intent：商品 3（王者荣耀账号，300 元）
        ShopDetailsActivity details = AppTestSupport.open(ShopDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class)
                        .putExtra("ProductSkuID", 3).putExtra("CategoryID", 2));
        AppTestSupport.pump(2);
        AppTestSupport.click(details.findViewById(R.id.tv_buy));
        assertTrue("no recharge prompt", AppTestSupport.waitFor(() ->
                details.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName()) != null, 10));
        View prompt = ((MyDialogHint<?>) details.getSupportFragmentManager()
                .findFragmentByTag(MyDialogHint.class.getName())).getDialog().getWindow().getDecorView();
        String shown = text(prompt);
        // The prompt must mention recharging and the whole-number shortfall 200.
        assertTrue(shown, shown.contains("去充值") && shown.contains("200"));
        assertEquals("余额不足去充值", ((TextView) prompt.findViewById(R.id.tv_title)).getText().toString());
        AppTestSupport.pump(2);
        // Pumps once more so that a late charge would show before the balance check.
        assertEquals(100.0, MoneyTestSupport.balance(uid), 0.001);
        // The page starts no other activity, so neither an order page nor a recharge page opens.
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    /** 没设支付密码、余额够：提示先设支付密码，点“去设置”打开设支付密码页 */
    @Test
    public void noPayPassOpensPayPassSetup() {
        // A fresh login, so this user has no pay password.
        int uid = AppTestSupport.login("13900004303", "abc12345");
        AppTestSupport.store().setRealName(uid, "张三", "110101199001011234");
        // The server treats payments as paid only while this flag is set, so this recharge gives
        // the user a balance; finally resets the flag even if the call throws.
        ApiServer.paymentsPaid = true;
        try {
            AppTestSupport.call(cb -> Http.GetPayInfo2("alipay", "100", "", cb));
        } finally {
            ApiServer.paymentsPaid = false;
        }
        // Reloads the stored user info so the page sees the new balance.
        MoneyTestSupport.refreshUserInfo();
        ShopDetailsActivity details = AppTestSupport.open(ShopDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class)
                        .putExtra("ProductSkuID", 2).putExtra("CategoryID", 1));
        AppTestSupport.pump(2);
        AppTestSupport.click(details.findViewById(R.id.tv_buy));
        assertTrue("no set-password prompt", AppTestSupport.waitFor(() ->
                details.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName()) != null, 10));
        // Confirming the prompt should start the pay password setup page.
        AppTestSupport.click(AppTestSupport.dialogView(details, MyDialogHint.class.getName(), R.id.tv_confirm));
        Intent next = shadowOf(details).getNextStartedActivity();
        // Compares the class name, or null when nothing was started.
        assertEquals(SetPayPsActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /**
     * Collects the text of every TextView under view depth-first, each followed by "|"; children
     * showing "A" and "B" give "A|B|", and a tree with no TextView gives nothing.
     */
    static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
