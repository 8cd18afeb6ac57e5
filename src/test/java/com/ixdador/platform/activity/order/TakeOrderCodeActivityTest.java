/*
 * The test logs in, opens the acceptance-code list screen and clicks its fourth tab item, which
 * must start TakeOrderCodeActivity. Clicking the link icon there must show the copy-success toast
 * and leave a non-empty text clip on the system clipboard. The local server runs only for the
 * duration of each test.
 */
package com.ixdador.platform.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 工作 51：我的接单码：从自己的主页打开，复制接单链接 */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderCodeActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void copiesMyOrderTakingLink() {
        AppTestSupport.login("13900005102", "abc12345");
        AcceptanceCodeListAc profile = AppTestSupport.open(AcceptanceCodeListAc.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptanceCodeListAc.class));
        AppTestSupport.pump(1);
        AppTestSupport.click(profile.findViewById(R.id.tabbttext4));
        Activity next = AppTestSupport.openNext(profile);
        // An instanceof check fails on null as well, and the message prints whichever activity did
        // open, so a wrong screen is easy to spot.
        assertTrue("no order-taking code screen: " + next, next instanceof TakeOrderCodeActivity);

        AppTestSupport.click(next.findViewById(R.id.iv_url));
        AppTestSupport.pump(1);
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
        // The copied link is read back from the application's clipboard service; the assertions
        // check only that it is present and non-empty, not the exact URL.
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clip.hasPrimaryClip());
        assertFalse(clip.getPrimaryClip().getItemAt(0).getText().toString().isEmpty());
    }
}
