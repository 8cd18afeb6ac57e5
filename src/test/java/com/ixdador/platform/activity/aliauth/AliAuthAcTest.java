/*
 * Opens the face-check screen AliAuthAc with a filled AliAuthIntent and follows it to
 * PermissionsTransferAc, whose permission request is answered with a denial. A Receiver registered
 * on the default EventBus collects every result posted under ali_auth_result_tag. The test then
 * checks the toast, that both screens are finishing, and the first result's code, hint and tag.
 */
package com.ixdador.platform.activity.aliauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.activity.PermissionsActivity;
import com.ixdador.platform.activity.aliauth.entity.AliAuthIntent;
import com.ixdador.platform.activity.permissions.PermissionsTransferAc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 接单时的人脸核验（订单详情打开 AliAuthAc）与权限中转页：核验先经中转页要相机权限拍照；用户拒绝授权时中转页提示并关闭，
 * 核验页向订单详情报告“认证取消”（没有做过核验）并关闭。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class AliAuthAcTest {

    /** 像订单详情那样接收核验结果 */
    public static class Receiver {
        /**
         * Read through waitFor, because the result may be posted after the denial has been
         * handled.
         */
        final List<com.ixdador.platform.activity.aliauth.entity.AliAuthResult> results = new ArrayList<>();

        /**
         * Matched by both the tag and the AliAuthResult parameter type; the library finds the
         * private method on the registered object.
         */
        @Subscriber(tag = "ali_auth_result_tag")
        private void onResult(com.ixdador.platform.activity.aliauth.entity.AliAuthResult result) {
            results.add(result);
        }
    }

    private final Receiver receiver = new Receiver();

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // Registered before each test and unregistered in tearDown, so a receiver from one test
        // never collects results from another.
        EventBus.getDefault().register(receiver);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(receiver);
        AppTestSupport.stopServer();
    }

    @Test
    public void refusedCameraEndsTheCheckUnverified() {
        AppTestSupport.login("13800007001", "pass1234");
        // The tag OrderDetails is expected back unchanged in the result.
        AliAuthAc check = AppTestSupport.open(AliAuthAc.class, new Intent(RuntimeEnvironment.getApplication(), AliAuthAc.class)
                .putExtra("bean", new AliAuthIntent().setRealName("张三").setIdCard("110101199001011234")
                        .setSerialNo("S1").setTag("OrderDetails")));
        Activity next = AppTestSupport.openNext(check);
        assertNotNull(next);
        assertEquals(PermissionsTransferAc.class, next.getClass());

        // 中转页为拍照要相机权限；用户拒绝
        ShadowActivity.IntentForResult ask = shadowOf(next).getNextStartedActivityForResult();
        assertNotNull(ask);
        assertEquals(PermissionsActivity.class.getName(), ask.intent.getComponent().getClassName());
        // Feeds PERMISSIONS_DENIED back to the transfer screen as the result of its request, as if
        // the user had refused.
        shadowOf(next).receiveResult(ask.intent, PermissionsActivity.PERMISSIONS_DENIED, null);
        AppTestSupport.pump(1);

        assertTrue(ShadowToast.showedToast("缺少相机或存储权限，请在设置中打开"));
        assertTrue(next.isFinishing());
        assertTrue(AppTestSupport.waitFor(() -> !receiver.results.isEmpty(), 5));
        // The result carries code 3 together with the 认证取消 hint, meaning the check never ran.
        assertEquals(3, receiver.results.get(0).getRecode());
        assertEquals("认证取消", receiver.results.get(0).getHint());
        assertEquals("OrderDetails", receiver.results.get(0).getTag());
        assertTrue(check.isFinishing());
    }
}
