/*
 * Exercises the order message screens and the notifications for order messages. The first two
 * tests take an order through OrderTestSupport, open a message page with the extras the app
 * passes, and check what the list shows and what the server stored. The last two drive the
 * EventBus event and NotificationUtils2 directly, then read the posted notifications from
 * Robolectric's NotificationManager shadow.
 */
package com.ixdador.platform.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.NotificationUtils2;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 任务 28 订单留言：从我的订单详情的“留言”打开 OrderMessageActivity2，输入文字点发送，服务器记下这条留言，
 * 云信通知发出后自己发的这条立刻出现在聊天列表里。
 */
@RunWith(RobolectricTestRunner.class)
public class OrderMessageActivity2Test {

    @Before
    public void setUp() {
        // Each test starts the server before any order is published; tearDown stops it.
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void sentMessageIsStoredForTheOrder() throws Exception {
        // Each test uses its own phone prefix, so the publisher and taker accounts differ from
        // those in every other shown test.
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000028", 50);
        // Taking the order makes the logged-in taker its accept user, and so the sender of the
        // message.
        s.takeOrder();
        OrderDeatilsBean bean = s.detailBean();
        // MyOrdetailsFragment 的“留言”（rl_bottom_message）带的参数
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderMessageActivity2.class)
                .putExtra("SerialNo", bean.getSerialNo())
                .putExtra("OrderTitle", bean.getTitle())
                .putExtra("IsPub", bean.getIsPub())
                .putExtra("showUpImg", false)
                .putExtra("IsPublish", 0)
                .putExtra("CreateUID", bean.getCreateUID())
                .putExtra("AcceptUID", bean.getAcceptUID())
                .putExtra("CreateUserName", bean.getCreateUserName())
                .putExtra("AcceptUserName", bean.getAcceptUserName())
                .putExtra("title", bean.getTitle())
                .putExtra("data", bean)
                .putExtra("IconUrl", bean.getIconUrl());
        // The extras mirror the ones the app passes when opening this page, including the parsed
        // bean under data.
        OrderMessageActivity2 chat = AppTestSupport.open(OrderMessageActivity2.class, intent);
        EditText input = chat.findViewById(R.id.et_message);
        input.setText("老板你好，已经开始代练了");
        AppTestSupport.click(chat.findViewById(R.id.tv_send));
        // A cleared input is the sign that the send request came back.
        assertTrue("input not cleared after sending", AppTestSupport.waitFor(() -> input.getText().toString().isEmpty(), 10));
        RecyclerView list = chat.findViewById(R.id.recycle);
        assertTrue("sent text not shown", AppTestSupport.waitFor(
                () -> AppTestSupport.findListText(list, "老板你好，已经开始代练了") != null, 10));

        // The server returns exactly one message, with the typed text and the taker's UserID,
        // which shows the send was stored once for the logged-in taker.
        JSONArray messages = AppTestSupport.call(cb -> Http.LevelOrderMessageList(s.serialNo, 0, 0, cb))
                .getJSONArray("LevelOrderMessageList");
        assertEquals(1, messages.length());
        assertEquals("老板你好，已经开始代练了", messages.getJSONObject(0).getString("Msg"));
        assertEquals(s.taker, messages.getJSONObject(0).getInt("UserID"));
    }

    /** 推送打开的旧留言页（OrderMessageActivity）：标题段是空的图片留言，那一张图仍列在图里，不当作标题 */
    @Test
    public void imageMessageWithEmptyHeadingKeepsItsImage() throws Exception {
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000032", 50);
        s.takeOrder();
        String image = "https://img.example/progress1.png";
        // The text before |#| is the heading part, left empty here; the image address follows it.
        AppTestSupport.call(cb -> Http.LevelOrderMessageAdd(s.serialNo, "|#|" + image, cb));
        OrderMessageActivity chat = AppTestSupport.open(OrderMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderMessageActivity.class)
                        .putExtra("SerialNo", s.serialNo).putExtra("OrderTitle", OrderTestSupport.TITLE)
                        .putExtra("IsPub", "1").putExtra("IsPublish", 0));
        RecyclerView list = chat.findViewById(R.id.recycleview);
        // 共1张 counts the one image, so the image stayed in the picture list instead of being used
        // as the heading.
        assertTrue("image message not shown", AppTestSupport.waitFor(() -> AppTestSupport.findListText(list, "共1张") != null, 10));
    }

    /**
     * 聊天页退到后台（按了 Home）后，后台里先开的另一页被关掉：应用仍在后台，订单新消息照样弹出系统通知
     */
    @Test
    public void orderMessageNotifiesAfterABackgroundScreenIsDestroyed() throws Exception {
        OrderTestSupport s = OrderTestSupport.publishedOrder("139000031", 50);
        s.takeOrder();
        OrderDeatilsBean bean = s.detailBean();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderMessageActivity2.class)
                .putExtra("SerialNo", bean.getSerialNo()).putExtra("OrderTitle", bean.getTitle())
                .putExtra("IsPub", bean.getIsPub()).putExtra("showUpImg", false).putExtra("IsPublish", 0)
                .putExtra("title", bean.getTitle()).putExtra("data", bean);
        // 先开的一页在下面，聊天页开在它上面
        org.robolectric.android.controller.ActivityController<android.app.Activity> below =
                org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().pause();
        org.robolectric.android.controller.ActivityController<OrderMessageActivity2> chat =
                org.robolectric.Robolectric.buildActivity(OrderMessageActivity2.class, intent).setup();
        // Stopping and saving the lower screen models it leaving the foreground as the chat covers
        // it.
        below.stop().saveInstanceState(new android.os.Bundle());
        AppTestSupport.pump(1);
        // 按 Home，聊天页退到后台；之后后台里下面那一页被关掉
        chat.pause().stop().saveInstanceState(new android.os.Bundle());
        // The notification must still appear after this destroy, while the chat screen is stopped.
        below.destroy();

        // Posts an order-message payload on the EventBus with the showOrderMsg tag, as a JSON
        // string.
        org.simple.eventbus.EventBus.getDefault().post(new org.json.JSONObject().put("msgType", 2).put("SerialNo", s.serialNo)
                .put("OrderTitle", bean.getTitle()).put("content", "接单者给您留言了").toString(), "showOrderMsg");
        AppTestSupport.pump(1);
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Exactly one posted notification shows the event still became a system notification while
        // the app was in the background.
        assertEquals(1, org.robolectric.Shadows.shadowOf(manager).size());
    }

    /** 两单先后来新留言：点后来的那条通知，打开的是后一单 */
    @Test
    public void newerOrderNotificationOpensItsOwnOrder() throws Exception {
        // Two notifications for different orders are posted back to back on the same helper.
        NotificationUtils2 push = new NotificationUtils2(RuntimeEnvironment.getApplication());
        push.showNotification(new org.json.JSONObject().put("msgType", 2).put("SerialNo", "DL001")
                .put("OrderTitle", "前一单").put("content", "接单者给您留言了").toString());
        push.showNotification(new org.json.JSONObject().put("msgType", 2).put("SerialNo", "DL002")
                .put("OrderTitle", "后一单").put("content", "接单者给您留言了").toString());
        android.app.NotificationManager manager = (android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Finds the notification titled 后一单 and checks that its tap intent carries DL002, not the
        // first order's number; returning ends the test as passed.
        for (android.app.Notification n : org.robolectric.Shadows.shadowOf(manager).getAllNotifications()) {
            if ("后一单".equals(n.extras.getString(android.app.Notification.EXTRA_TITLE))) {
                assertEquals("DL002", org.robolectric.Shadows.shadowOf(n.contentIntent).getSavedIntent().getStringExtra("SerialNo"));
                return;
            }
        }
        // Reached only when no posted notification has the newer order's title.
        throw new AssertionError("no notification for the newer order");
    }
}
