package com.ixdador.platform.activity.user.plauthentication;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 任务 36：聊天室陪陪认证（清单里声明，第一版里没有页面启动它）：未申请的用户点“去认证”进入填写资料页
 */
@RunWith(RobolectricTestRunner.class)
public class PlIntroductionAcTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        AppTestSupport.login("13800000361", "abc12345");
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void notYetCertifiedGoesToApplication() {
        PlIntroductionAc intro = AppTestSupport.open(PlIntroductionAc.class,
                new Intent(RuntimeEnvironment.getApplication(), PlIntroductionAc.class));
        AppTestSupport.click(intro.findViewById(R.id.iv_plrz));
        AppTestSupport.pump(1);
        Activity next = AppTestSupport.openNext(intro);
        assertTrue(String.valueOf(next), next instanceof PlrzActivity);
    }
}
