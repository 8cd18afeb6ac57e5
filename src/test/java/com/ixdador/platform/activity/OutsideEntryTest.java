/*
 * Drives the app's outside entry points under Robolectric against a local test server that setUp
 * starts and tearDown stops around every test. The entry points are a VIEW link into the splash
 * screen, a link handed straight to ExternalVisitTransitionAc, push taps that reach CustomActivity
 * as a vpushscheme URI or as plain extras, and payloads handed to the vivo receiver and the HWPush
 * service. Screen hops are followed in two ways: by polling the next started activity, or by
 * opening each started activity in turn until the expected screen appears. Notification checks
 * read the posted Notification by id and unwrap its fullScreenIntent to find the screen a tap
 * would open.
 */
package com.ixdador.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.activity.order.OrderDetails;
import com.ixdador.platform.activity.order.OrderMessageActivity2;
import com.ixdador.platform.activity.start.SplashScreenActivity;
import com.ixdador.platform.activity.user.message.SytemsMesActivity;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.SPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * 任务 2：从外部链接打开（启动页 → ExternalVisitTransitionAc → MainActivity → 订单详情）；
 * 任务 3：从推送通知打开（厂商推送点开的 CustomActivity 按 msgType 去订单会话、订单详情、系统消息）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class OutsideEntryTest {

    @Before
    public void setUp() {
        // Paired with stopServer in tearDown; the logins, published orders and Http calls in each
        // test run while it is up.
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** 分享的订单链接：经启动页、转译页到首页，首页打开该订单的详情 */
    @Test
    public void sharedOrderLinkOpensTheOrderDetails() {
        AppTestSupport.login("13800000002", "pass1234");
        String sn = AppTestSupport.publishOrder("外链测试单 星耀到王者", "107-1-101", 25);
        // Both stored flags are set before the splash screen opens; the push test sets the same
        // pair again before its own splash launch.
        SPHelper.putFixedBoolean(RuntimeEnvironment.getApplication(), "AgreenAgreement", true);
        SPHelper.putFixedInt(RuntimeEnvironment.getApplication(), "key_frist", 1);
        // oIsPub and oUserid travel with the serial number; orderLinkWithoutKindOpensHome drops
        // oIsPub to cover the case where the kind is missing.
        Uri link = Uri.parse("ixdador://open?oSerialNo=" + sn + "&oIsPub=1&oUserid=10001");

        Activity current = AppTestSupport.open(SplashScreenActivity.class, new Intent(Intent.ACTION_VIEW, link));
        // Follows the chain splash → transition → home → details one hop at a time: each round
        // pumps once and, if the current screen started another, opens it. Thirty rounds is the
        // cap; if OrderDetails never appears, the assertion below reports the last screen reached.
        for (int i = 0; i < 30 && !(current instanceof OrderDetails); i++) {
            AppTestSupport.pump(1);
            Activity next = AppTestSupport.openNext(current);
            // A null from openNext means nothing new was started this round, so the same screen is
            // checked again after the next pump.
            if (next != null) current = next;
        }
        assertTrue("ended on " + current, current instanceof OrderDetails);
        // The details screen receives the order as a serialized bean, so the serial number is read
        // from that bean rather than from a plain extra.
        OrderDeatilsBean bean = (OrderDeatilsBean) current.getIntent().getSerializableExtra("bean");
        assertEquals(sn, bean.getSerialNo());
        // The default 0 applies only when the key is absent, so this proves the link flow stored 1
        // under IsRecode.
        assertEquals(1, SPHelper.getFixedInt(RuntimeEnvironment.getApplication(), "IsRecode", 0));
    }

    /** 订单链接没带 oIsPub（订单类型）：转译页不崩，去首页并关掉自己 */
    @Test
    public void orderLinkWithoutKindOpensHome() {
        // The link arrives as a Uri extra named uri instead of as intent data, and oIsPub is left
        // out; the screen must still start MainActivity and finish rather than throw.
        ExternalVisitTransitionAc ac = AppTestSupport.open(ExternalVisitTransitionAc.class,
                new Intent().putExtra("uri", Uri.parse("ixdador://open?oSerialNo=SN1&oUserid=10001")));
        Intent next = Shadows.shadowOf(ac).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ac.isFinishing());
    }

    /** 推送点开：msgType 1 去订单会话（显示留言），验收类通知去订单详情，6 去系统消息；带 intentFlag 的启动页去订单详情 */
    @Test
    public void pushTapOpensTheScreenItsTypeNames() {
        AppTestSupport.login("13800000003", "pass1234");
        String sn = AppTestSupport.publishOrder("推送测试单", "107-1-101", 15);
        // Posts a message on the order first, so the chat opened by the msgType 1 tap has a
        // message to show; the call must answer Result "1".
        assertEquals("1", AppTestSupport.call(cb -> Http.LevelOrderMessageAdd(sn, "推送的留言", cb)).optString("Result"));

        // OrderTitle is URI-encoded because it is Chinese text inside a query string.
        Intent next = tap("msgType=1&SerialNo=" + sn + "&OrderTitle=" + Uri.encode("推送测试单"));
        assertEquals(OrderMessageActivity2.class.getName(), next.getComponent().getClassName());
        OrderMessageActivity2 chat = AppTestSupport.open(OrderMessageActivity2.class, next);
        // The chat loads its messages asynchronously, so the text is polled for with waitFor
        // instead of being checked at once.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findText(chat.getWindow().getDecorView(), "推送的留言") != null, 10));

        // msgType 2 with acceptance wording in content goes to the order detail screen; the same
        // msgType without content goes to the order chat instead, as
        // orderPushTapWithoutContentOpensTheOrderChat checks.
        next = tap("msgType=2&SerialNo=" + sn + "&content=" + Uri.encode("您接手的订单已被验收，请查看"));
        assertEquals(com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc.class.getName(), next.getComponent().getClassName());
        assertEquals(sn, next.getStringExtra("SerialNo"));

        // An empty SerialNo is accepted for msgType 6, which opens system messages with type "0"
        // and JumpType 1.
        next = tap("msgType=6&SerialNo=&content=x");
        assertEquals(SytemsMesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0", next.getStringExtra("type"));
        assertEquals(1, next.getIntExtra("JumpType", 0));

        // 应用内通知点开启动页（intentFlag 2 + 订单号）：倒计时后去订单详情
        SPHelper.putFixedBoolean(RuntimeEnvironment.getApplication(), "AgreenAgreement", true);
        SPHelper.putFixedInt(RuntimeEnvironment.getApplication(), "key_frist", 1);
        SplashScreenActivity splash = AppTestSupport.open(SplashScreenActivity.class,
                new Intent().putExtra("intentFlag", 2).putExtra("SerialNo", sn));
        Intent started = null;
        // Waits up to 15 pumps for the splash countdown to start the detail screen; started stays
        // null until then, so assertNotNull catches a countdown that never fires.
        for (int i = 0; i < 15 && started == null; i++) {
            AppTestSupport.pump(1);
            started = Shadows.shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc.class.getName(), started.getComponent().getClassName());
        assertEquals(sn, started.getStringExtra("SerialNo"));
    }

    /** vivo 透传消息到达：接收器发出通知（同一 id，新的替换旧的），点开去消息里的订单详情 */
    @Test
    public void vendorPushMessagePostsANotificationThatOpensTheOrder() {
        com.ixdador.platform.receiver.PushMessageReceiverImpl receiver = new com.ixdador.platform.receiver.PushMessageReceiverImpl();
        // Type "2" with OrderNo SN123 should produce a notification whose tap opens
        // MyOrderDetailAc for that serial number.
        receiver.onTransmissionMessage(RuntimeEnvironment.getApplication(), new com.vivo.push.model.UnvarnishedMessage(
                "{\"type\":\"2\",\"title\":\"订单消息\",\"content\":\"您的订单已被接手\",\"OrderNo\":\"SN123\"}"));
        android.app.NotificationManager nm = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The vivo receiver posts under id 18, while the HWPush test reads id 17.
        android.app.Notification shown = Shadows.shadowOf(nm).getNotification(18);
        assertNotNull(shown);
        assertEquals("订单消息", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        // The PendingIntent is unwrapped through its shadow to get the Intent it would launch.
        Intent open = Shadows.shadowOf(shown.fullScreenIntent).getSavedIntent();
        assertEquals(com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc.class.getName(), open.getComponent().getClassName());
        assertEquals("SN123", open.getStringExtra("SerialNo"));

        // A second message, of type "0", reuses id 18, so the manager still holds a single
        // notification, and that notification now leads to system messages.
        receiver.onTransmissionMessage(RuntimeEnvironment.getApplication(), new com.vivo.push.model.UnvarnishedMessage(
                "{\"type\":\"0\",\"title\":\"系统通知\",\"content\":\"x\"}"));
        assertEquals(1, Shadows.shadowOf(nm).size());
        open = Shadows.shadowOf(Shadows.shadowOf(nm).getNotification(18).fullScreenIntent).getSavedIntent();
        assertEquals(SytemsMesActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("0", open.getStringExtra("type"));
    }

    /** 华为推送的数据消息到达：通知的标题和正文取自消息 */
    @Test
    public void hwPushMessageShowsItsTitleAndText() {
        // setupService builds and creates the service before onMessageReceived is called with a
        // JSON data payload.
        org.robolectric.Robolectric.setupService(com.ixdador.platform.service.HWPush.class).onMessageReceived(
                new com.huawei.hms.push.RemoteMessage("{\"title\":\"订单消息\",\"content\":\"您的订单已被接手\"}"));
        android.app.NotificationManager nm = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification shown = Shadows.shadowOf(nm).getNotification(17);
        assertEquals("订单消息", shown.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("您的订单已被接手", shown.extras.getString(android.app.Notification.EXTRA_TEXT));
    }

    /** 订单通知点开时没带 content：不崩，去订单会话 */
    @Test
    public void orderPushTapWithoutContentOpensTheOrderChat() {
        // There is no content parameter; CustomActivity must not fail on the missing field, and it
        // routes msgType 2 to the order chat with the serial number.
        Intent next = tap("msgType=2&SerialNo=SN1&OrderTitle=x");
        assertEquals(OrderMessageActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("SN1", next.getStringExtra("SerialNo"));
    }

    /** vivo 单人聊天透传没带 ispub：接收器不崩，照样发出通知，点开去订单留言 */
    @Test
    public void vendorChatPushWithoutIsPubStillPostsItsNotification() {
        // The payload names the order in para and has no ispub field; the notification still
        // appears under id 18 and opens OrderMessageActivity, not OrderMessageActivity2.
        new com.ixdador.platform.receiver.PushMessageReceiverImpl().onTransmissionMessage(RuntimeEnvironment.getApplication(), new com.vivo.push.model.UnvarnishedMessage(
                "{\"type\":\"5\",\"title\":\"订单留言\",\"content\":\"你好\",\"para\":\"SN9\",\"time\":\"2026-01-01 09:05:00\"}"));
        android.app.NotificationManager nm = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        Intent open = Shadows.shadowOf(Shadows.shadowOf(nm).getNotification(18).fullScreenIntent).getSavedIntent();
        assertEquals(com.ixdador.platform.activity.order.OrderMessageActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("SN9", open.getStringExtra("SerialNo"));
    }

    /** OPPO 推送把字段放在 extras 里（没有链接数据）：msgType 5 打开 extras 里的 Url */
    @Test
    public void webPushInExtrasOpensItsUrl() {
        // There is no intent data here, only string extras, so CustomActivity has to read msgType
        // and Url from the extras; msgType "5" leads to BaseWebActivity with the Url wrapped in a
        // WebBean.
        CustomActivity custom = AppTestSupport.open(CustomActivity.class, new Intent()
                .putExtra("sessionID", "10001").putExtra("msgType", "5").putExtra("Url", "https://m.app.example/a"));
        Intent next = Shadows.shadowOf(custom).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.app.example/a", ((com.ixdador.platform.entity.WebBean) next.getSerializableExtra("bean")).getUrl());
        assertTrue(custom.isFinishing());
    }

    /**
     * Simulates tapping a vivo-style notification: the query string becomes the data of a VIEW
     * intent to CustomActivity. Each tap must start a next screen and finish CustomActivity, and
     * the started Intent is returned so the caller can check its target and extras.
     */
    private static Intent tap(String query) {
        Intent push = new Intent(Intent.ACTION_VIEW, Uri.parse("vpushscheme://com.vivo.push.notifysdk/detail?" + query));
        CustomActivity custom = AppTestSupport.open(CustomActivity.class, push);
        Intent next = Shadows.shadowOf(custom).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(custom.isFinishing());
        return next;
    }
}
