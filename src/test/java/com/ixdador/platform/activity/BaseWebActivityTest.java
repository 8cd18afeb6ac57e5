/*
 * Robolectric test of the in-app web page against the local API server, started before and stopped
 * after each test. It opens BaseWebActivity with a WebBean holding a title and a server URL. It
 * then checks the title view, the URL the WebView loaded last, and how the page's WebViewClient
 * routes later links: server addresses stay in the WebView, while a non-web scheme goes to the
 * system as an ACTION_VIEW intent.
 */
package com.ixdador.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * 应用内网页：按调用方给的标题和地址打开；网页地址在本页打开，其它协议交给系统。
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void opensTheCallersAddressUnderItsTitle() {
        String url = ApiServer.current().getBaseUrl() + "h5/privacy";
        BaseWebActivity web = AppTestSupport.open(BaseWebActivity.class,
                new Intent().putExtra("bean", new WebBean("隐私政策", url)));
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        WebView view = web.findViewById(R.id.webview);
        assertEquals(url, Shadows.shadowOf(view).getLastLoadedUrl());

        // The client comes from the WebView's shadow so links can be fed to it directly. A false
        // return means the WebView loads the link itself; true means the page handled it some
        // other way.
        android.webkit.WebViewClient client = Shadows.shadowOf(view).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(view, ApiServer.current().getBaseUrl() + "h5/other"));
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://dl/business"));
        // Once the override has returned true, the page must have started an activity whose data
        // is the same weixin scheme string that was passed in.
        Intent outside = Shadows.shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("weixin://dl/business", outside.getDataString());
    }
}
