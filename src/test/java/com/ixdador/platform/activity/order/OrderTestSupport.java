/*
 * Shared fixture for order tests. publishedOrder logs in a publisher, publishes one order and then
 * readies a taker who stays logged in, keeping the three ids on the instance. Instance methods
 * read or act on that one order by its serial number, through the app's Http calls or by scanning
 * the server's stored orders. The static helpers search the view tree on screen for order rows and
 * keyboard keys.
 */
package com.ixdador.platform.activity.order;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.GsonTools;

import org.robolectric.RuntimeEnvironment;

/**
 * 订单区测试共用：一个发单人发布的订单和一个可以接单的用户（实名、支付密码、余额），按订单号读服务替身里的订单，
 * 在支付框的数字键盘上输入支付密码。
 */
public final class OrderTestSupport {

    /**
     * Used both to publish the order and to find its rows on screen.
     */
    public static final String TITLE = "王者荣耀 青铜到白银";

    /** 发单人的 UserID、订单号、接单人的 UserID */
    public int publisher;
    public String serialNo;
    public int taker;

    private OrderTestSupport() {
    }

    /** 发单人登录并发布一单（保证金 5 + 5），再登录一个余额 takerBalance 元的接单人（之后一直是他登录着） */
    public static OrderTestSupport publishedOrder(String phonePrefix, double takerBalance) {
        OrderTestSupport s = new OrderTestSupport();
        // Suffixes 01 and 02 on one prefix give the publisher and the taker separate accounts that
        // tests can log back into.
        s.publisher = AppTestSupport.login(phonePrefix + "01", "abc12345");
        // Area 107-1-101 and price 30 are what the details test reads back as the game path and
        // the price.
        s.serialNo = AppTestSupport.publishOrder(TITLE, "107-1-101", 30);
        s.taker = MoneyTestSupport.readyUser(phonePrefix + "02", takerBalance);
        return s;
    }

    /** 订单大厅点一行时 App 取的订单详情（LevelOrderDetail），解析成页面间传递的 bean */
    public OrderDeatilsBean detailBean() {
        // The detail is fetched from the server on every call, so the bean reflects the order's
        // current state.
        String json = AppTestSupport.call(cb -> Http.LevelOrderDetail(serialNo, 2, cb)).toString();
        return GsonTools.changeGsonToBean(json, OrderDeatilsBean.class);
    }

    /** 像首页 HomePresenters.toOrderDeatilsAc 那样打开别人发布的订单详情 */
    OrderDetails openDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetails.class)
                .putExtra("bean", detailBean())
                .putExtra("type", "dai")
                .putExtra("Entrance", 2)
                .putExtra("Sort_Str", "")
                .putExtra("youxuan", false);
        OrderDetails details = AppTestSupport.open(OrderDetails.class, intent);
        // Gives the screen's first requests time to come back before the caller inspects it.
        AppTestSupport.pump(2);
        return details;
    }

    /** 接单人用 App 的接单请求（LevelOrderAccept，带支付密码）接下这一单 */
    public void takeOrder() {
        org.json.JSONObject answer = AppTestSupport.call(cb -> Http.LevelOrderAccept(serialNo, "", MoneyTestSupport.PAY_PASS,
                "", "0", "0", "0", "", "0", 0, 0, "", cb));
        // Any Result other than 1 throws, so a failed take stops the test at this step rather than
        // in later asserts.
        if (!"1".equals(answer.optString("Result"))) {
            throw new IllegalStateException("take failed: " + answer);
        }
    }

    /** 打开 App 主页，点底部“订单”页签（我的订单，默认“我接的”） */
    public static com.ixdador.platform.activity.MainActivity openMyOrders() {
        com.ixdador.platform.activity.MainActivity main = AppTestSupport.open(com.ixdador.platform.activity.MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.ixdador.platform.activity.MainActivity.class));
        AppTestSupport.pump(2);
        // main_bottom_layout2 is the bottom tab for my orders.
        AppTestSupport.click(main.findViewById(com.ixdador.platform.R.id.main_bottom_layout2));
        AppTestSupport.pump(3);
        return main;
    }

    /** 我的订单列表（显示着的那个页签）里显示着这一单标题的行；列表请求回来前最多等 10 秒，没有时 null */
    static View myOrderRow(android.app.Activity main) {
        return myOrderRow(main, TITLE);
    }

    /** 同上，按标题 title 找 */
    public static View myOrderRow(android.app.Activity main, String title) {
        AppTestSupport.waitFor(() -> rowWithTitle(main.getWindow().getDecorView(), title) != null, 10);
        // 行上的点击监听（OnMultiClickListener）在绑定后 400ms 内不响应点击，像用户一样稍等再点
        AppTestSupport.pump(1);
        return rowWithTitle(main.getWindow().getDecorView(), title);
    }

    /** 我的订单列表（显示着的那个页签）里显示这一标题的行数 */
    static int myOrderRows(android.app.Activity main, String title) {
        // Counts every sibling under the found row's parent that shows the title, which catches
        // duplicate rows; with no row found the count is 0.
        View row = myOrderRow(main, title);
        ViewGroup list = row == null ? null : (ViewGroup) row.getParent();
        int n = 0;
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (AppTestSupport.findText(list.getChildAt(i), title) != null) {
                n++;
            }
        }
        return n;
    }

    /** 等 from 要求启动下一个页面（可能要等请求回来），再打开它；没有时 null */
    static android.app.Activity openNextWhenStarted(android.app.Activity from) {
        // Some screens start the next page only after a request returns, hence the wait of up to
        // 10 seconds before opening.
        AppTestSupport.waitFor(() -> org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null, 10);
        return AppTestSupport.openNext(from);
    }

    private static View rowWithTitle(View v, String title) {
        // Invisible subtrees are skipped, so a row on a hidden tab is never returned.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Inside the list with id recyclerView, only its direct children count as rows and the
        // search goes no deeper. A list with no match returns null, so the caller's loop moves on
        // to its siblings.
        if (v instanceof androidx.recyclerview.widget.RecyclerView && v.getId() == com.ixdador.platform.R.id.recyclerView) {
            ViewGroup list = (ViewGroup) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppTestSupport.findText(list.getChildAt(i), title) != null) {
                    return list.getChildAt(i);
                }
            }
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = rowWithTitle(g.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** 服务替身里的这一单 */
    public JsonObject order() {
        // Scans the stored orders linearly by SerialNo and throws if the order is absent.
        for (JsonObject o : AppTestSupport.store().orders()) {
            if (serialNo.equals(o.get("SerialNo").getAsString())) {
                return o;
            }
        }
        throw new IllegalStateException("order not stored: " + serialNo);
    }

    public int status() {
        // Reads the store on every call, so it reflects changes made after the fixture was built.
        return order().get("Status").getAsInt();
    }

    /** 在数字键盘（XNumberKeyboardView）上逐个点按 digits */
    public static void typeOnKeyboard(View keyboard, String digits) {
        // Each digit is found by its key label and clicked in order; a missing key throws before
        // any later digit is typed.
        for (char c : digits.toCharArray()) {
            View key = key(keyboard, String.valueOf(c));
            if (key == null) {
                throw new IllegalStateException("no key " + c);
            }
            key.performClick();
        }
        // Lets the work triggered by the clicks run before the caller checks results.
        AppTestSupport.pump(2);
    }

    private static View key(View v, String text) {
        // Searches depth-first; the first TextView whose whole text equals the label is returned.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = key(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
