/*
 * Tests the physical-goods checkout and two related purchase screens against the test server. The
 * main test goes from product details, through spec choice, name, phone, region and address entry,
 * to pay-password payment, and then follows the order list that opens next into the order details.
 * A second test checks that the checkout refuses an empty form and, when the balance is short,
 * shows a top-up prompt without charging or ordering. The third test covers the account goods
 * screen, where ticking the service adds its price to the total and shows its entry row. The pick
 * helper walks the region picker one level at a time.
 */
package com.ixdador.platform.activity.user.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.view.dialog.AddressDialog;
import com.ixdador.platform.view.dialog.MyDialogHint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 43 实物商品下单：商品详情选规格 → 填收货地址（地区选择器）→ 余额 + 支付密码 → 我的商城订单（任务 44：列表和详情里的地址）。
 */
@RunWith(RobolectricTestRunner.class)
public class SubShopOrderACTest {

    /** 商城里的实物商品：电竞鼠标垫，颜色 黑色 20 元 / 白色 25 元 */
    private static final int PAD = 4;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void checkoutByAddressAndBalanceShowsInMyOrders() {
        // The balance of 100 covers the 25.00 white pad, so the payment can go through.
        int uid = MoneyTestSupport.readyUser("13900004303", 100);
        ShopDetailsActivity details = AppTestSupport.open(ShopDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class)
                        .putExtra("ProductSkuID", PAD).putExtra("CategoryID", 3));
        // The spec sheet text shows once the product data has loaded; clicking buy any earlier
        // would have no specs to choose.
        assertTrue("spec sheet not loaded", AppTestSupport.waitFor(() ->
                AppTestSupport.findText(details.findViewById(R.id.linewraplayout), "共2种颜色可选") != null, 10));
        // 没选规格时“购买”先打开规格面板；选白色再在面板里购买
        AppTestSupport.click(details.findViewById(R.id.tv_buy));
        // The spec values are listed in the panel's recycleview, which only exists after tv_buy
        // opened the panel.
        TextView white = AppTestSupport.findListText(details.findViewById(R.id.recycleview), "白色");
        assertNotNull("spec values not shown", white);
        AppTestSupport.click(white);
        // Choosing white must switch the shown price to 25.00.
        assertTrue(((TextView) details.findViewById(R.id.tv_price)).getText().toString().contains("25.00"));
        AppTestSupport.click(details.findViewById(R.id.tv_dlog_buy));
        Activity next = AppTestSupport.openNext(details);
        assertTrue("checkout not opened: " + next, next instanceof SubShopOrderAC);
        SubShopOrderAC checkout = (SubShopOrderAC) next;

        ((EditText) checkout.findViewById(R.id.et_name)).setText("李四");
        ((EditText) checkout.findViewById(R.id.et_phone)).setText("13900004303");
        // Clicking the region field opens the AddressDialog, and each pick below waits for the
        // next level before clicking.
        AppTestSupport.click(checkout.findViewById(R.id.et_region));
        for (String place : new String[]{"广东省", "深圳市", "南山区", "粤海街道"}) {
            pick(checkout, place);
        }
        // The four chosen levels are joined without separators into the region field.
        assertEquals("广东省深圳市南山区粤海街道", ((EditText) checkout.findViewById(R.id.et_region)).getText().toString());
        ((EditText) checkout.findViewById(R.id.et_address)).setText("科技园 1 号");
        AppTestSupport.click(checkout.findViewById(R.id.tv_sub));
        // The pay dialog is found by its class name used as the fragment tag, and it appears only
        // after the order is submitted.
        assertTrue("pay dialog not shown", AppTestSupport.waitFor(() ->
                checkout.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName()) != null, 10));
        ((EditText) AppTestSupport.dialogView(checkout, MyDialogHint.class.getName(), R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView(checkout, MyDialogHint.class.getName(), R.id.tv_confirm));
        assertTrue("not paid: " + ShadowToast.getTextOfLatestToast(),
                AppTestSupport.waitFor(() -> MoneyTestSupport.balance(uid) < 100, 10));
        // 100 − 25.00 = 75.0, so exactly the white price was charged.
        assertEquals(75.0, MoneyTestSupport.balance(uid), 0.001);

        // 地址送出后打开我的商城订单：列着这件，详情里是填的收货地址和规格
        Activity orders = null;
        // The order list opens only after payment completes, so this polls up to 10 times with a
        // pump in between, and 450 fails if it never opens.
        for (int i = 0; i < 10 && orders == null; i++) {
            orders = AppTestSupport.openNext(checkout);
            if (orders == null) AppTestSupport.pump(1);
        }
        assertTrue("order list not opened: " + orders, orders instanceof ShopOrderListActivity);
        RecyclerView list = orders.findViewById(R.id.recycleview);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list, "电竞鼠标垫") != null, 10));
        // Pumping before the row click avoids the short period in which a freshly built row
        // ignores clicks.
        AppTestSupport.pump(2);
        AppTestSupport.click(MoneyTestSupport.row(list, 0).findViewById(R.id.ll_item));
        Activity order = AppTestSupport.openNext(orders);
        assertTrue("order details not opened: " + order, order instanceof MyShopDeatilsActivity);
        TextView address = order.findViewById(R.id.txt_addrees);
        // The details load asynchronously, so the test waits until the typed street address
        // appears.
        assertTrue(AppTestSupport.waitFor(() -> "科技园 1 号".equals(address.getText().toString()), 10));
        assertEquals("李四", ((TextView) order.findViewById(R.id.txt_name)).getText().toString());
        // The chosen spec may sit in any view of the details screen, so the whole decor view is
        // searched.
        assertNotNull(AppTestSupport.findText(order.getWindow().getDecorView(), "白色"));
    }

    /** 不填收货地址不能提交；余额不够时提示去充值（没有正文），不下单、不扣钱，点去充值打开充值页 */
    @Test
    public void refusedWithoutAddressOrEnoughBalance() {
        // A balance of 10 is below the pad's price, so submitting must lead to the top-up prompt.
        int uid = MoneyTestSupport.readyUser("13900004304", 10);
        SubShopOrderAC checkout = AppTestSupport.open(SubShopOrderAC.class,
                new Intent(RuntimeEnvironment.getApplication(), SubShopOrderAC.class)
                        .putExtra("CategoryID", 3).putExtra("ProductSkuID", PAD).putExtra("ProductSkuSpec", "11"));
        // With every field empty, the first check to fail is the receiver name, and no pay dialog
        // opens.
        AppTestSupport.click(checkout.findViewById(R.id.tv_sub));
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        assertNull(checkout.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName()));

        ((EditText) checkout.findViewById(R.id.et_name)).setText("李四");
        ((EditText) checkout.findViewById(R.id.et_phone)).setText("13900004304");
        ((EditText) checkout.findViewById(R.id.et_region)).setText("广东省深圳市南山区粤海街道");
        ((EditText) checkout.findViewById(R.id.et_address)).setText("科技园 1 号");
        // The region is typed in directly this time, because only a filled form matters here.
        AppTestSupport.click(checkout.findViewById(R.id.tv_sub));
        assertTrue("no recharge prompt", AppTestSupport.waitFor(() ->
                checkout.getSupportFragmentManager().findFragmentByTag(MyDialogHint.class.getName()) != null, 10));
        // The prompt's own window is searched, because its text is not part of the activity's view
        // tree.
        View prompt = ((MyDialogHint<?>) checkout.getSupportFragmentManager()
                .findFragmentByTag(MyDialogHint.class.getName())).getDialog().getWindow().getDecorView();
        assertNotNull(AppTestSupport.findText(prompt, "去充值"));
        // 内容传的是 "-1"（无正文），不显示成文字
        assertNull(AppTestSupport.findText(prompt, "-1"));
        AppTestSupport.pump(2);
        // The balance must still be exactly 10, so nothing was charged.
        assertEquals(10.0, MoneyTestSupport.balance(uid), 0.001);
        // getNextStartedActivity removes what it returns, so this null check also confirms that
        // the top-up screen at 491 was started by the confirm click alone.
        assertNull(shadowOf(checkout).getNextStartedActivity());
        // 点“去充值”打开充值页
        AppTestSupport.click(AppTestSupport.dialogView(checkout, MyDialogHint.class.getName(), R.id.tv_confirm));
        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertNotNull("top-up not opened", next);
        assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
    }

    /** 账号商品（王者荣耀账号 300 元，服务“找回包赔”30 元，只一个填写项）：合计带商品价，勾服务后出填写行 */
    @Test
    public void accountGoodsServiceShowsItsEntryRow() {
        // The account goods screen is opened as a logged-in user.
        AppTestSupport.login("13900004305", "abc12345");
        AccountTcransactionAc buy = AppTestSupport.open(AccountTcransactionAc.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountTcransactionAc.class)
                        .putExtra("CategoryID", 2).putExtra("ProductSkuID", 3));
        TextView total = buy.findViewById(R.id.txt_order_price);
        // The total loads asynchronously; waiting until it ends with 300.0 and the service option
        // is visible means both have arrived.
        assertTrue("total: " + total.getText(), AppTestSupport.waitFor(() -> total.getText().toString().endsWith("300.0")
                && buy.findViewById(R.id.txt_camp).getVisibility() == View.VISIBLE, 10));
        AppTestSupport.click(buy.findViewById(R.id.txt_camp));
        // Ticking the 30 service gives 300 + 30 = 330.0.
        assertTrue(total.getText().toString().endsWith("330.0"));
        // The service's single entry row must now be visible, headed by the service label checked
        // next.
        assertEquals(View.VISIBLE, buy.findViewById(R.id.ll1_1).getVisibility());
        assertEquals("包赔服务", ((TextView) buy.findViewById(R.id.txt1_1)).getText().toString());
    }

    /** 在地区选择器里点一级地名，等下一级列出来 */
    private static void pick(SubShopOrderAC checkout, String place) {
        // This scans all fragments and keeps the last AddressDialog found, failing if none is
        // present.
        AddressDialog dialog = null;
        for (Fragment f : checkout.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddressDialog) dialog = (AddressDialog) f;
        }
        assertNotNull("address picker not shown", dialog);
        // The region list is inside the dialog's own window, so it is looked up through
        // getDialog().
        RecyclerView regions = dialog.getDialog().findViewById(R.id.recyclerview);
        assertTrue(place + " not listed", AppTestSupport.waitFor(() -> AppTestSupport.findListText(regions, place) != null, 10));
        // After the place is listed, one more pump lets the list settle before the click.
        AppTestSupport.pump(1);
        AppTestSupport.click(AppTestSupport.findListText(regions, place));
    }
}
