/*
 * Loads the "app" route group into a map and checks that it holds exactly three activity routes.
 * It then opens each route's destination with title and url extras and checks that a page of the
 * registered class opens. A local API server is started before and stopped after each test, and a
 * user is logged in first.
 */
package com.alibaba.android.arouter.routes;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.ixdador.charroom.activitys.YLWebActivity;
import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.server.ApiServer;

import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * ARouter 的 "app" 路由组：ARouter 按组调 loadInto 装入路由表，再按每条路由登记的类打开页面（同它的 navigation）。
 */
@RunWith(RobolectricTestRunner.class)
public class AppRouteGroupTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachRouteOpensTheActivityItRegisters() {
        // Logs in first so pages that need a user can load.
        AppTestSupport.login("13900002101", "pass1234");
        // A TreeMap keeps the keys sorted, so the string comparison below does not depend on the
        // order in which loadInto adds them.
        Map<String, RouteMeta> atlas = new TreeMap<>();
        new ARouter$$Group$$app().loadInto(atlas);
        assertEquals("[/app/BaseWebActivity, /app/RootRechargeActivity, /app/YLWebActivity]", atlas.keySet().toString());
        // Points the web pages at the local server's base URL so they load without the network.
        String url = ApiServer.current().getBaseUrl() + "h5/privacy";
        for (RouteMeta meta : atlas.values()) {
            assertEquals(RouteType.ACTIVITY, meta.getType());
            assertEquals("app", meta.getGroup());
            // Each destination is opened as the router would open it, with the same extras, and
            // must be an activity class.
            Activity page = AppTestSupport.open((Class<? extends Activity>) meta.getDestination(),
                    new Intent(RuntimeEnvironment.getApplication(), meta.getDestination()).putExtra("title", "路由").putExtra("url", url));
            assertEquals(meta.getDestination(), page.getClass());
            // Only the chat-room web page is checked for its shown title.
            if (page instanceof YLWebActivity) {
                // 网页路由常带的 title、url 两个参数：语聊房网页按它们显示
                assertEquals("路由", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            }
        }
    }
}
