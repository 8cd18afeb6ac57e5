/*
 * Covers the login state kept by Util and SPHelper, and the date helpers in TimeUtil. The first
 * test logs in against the local test server, changes the account on the server and refreshes it.
 * It then logs out through ToLogin and checks what is cleared, what survives and which screen
 * opens next. The second test parses several date spellings to one instant and formats remaining
 * time.
 */
package com.ixdador.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.activity.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 页面分支所依的登录状态与时间规则（Util、SPHelper、TimeUtil）。
 */
@RunWith(RobolectricTestRunner.class)
public class UtilLoginStateTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** 登录后用户详情随刷新更新（实名状态由“0”变“1”）；被挤下线时 ToLogin 清掉登录用户（保留隐私同意）并去登录页 */
    @Test
    public void loginStateFollowsTheServerAndToLoginClearsIt() {
        int uid = AppTestSupport.login("13800000005", "pass1234");
        assertEquals(uid, Util.getUserId());
        assertFalse(Util.getUserToken().isEmpty());
        assertEquals("0", Util.getHaveRealName());

        AppTestSupport.store().setRealName(uid, "张三", "110101199001011234");
        Util.getInstance().getUserInfoListss();
        // The refresh replies later, so the test polls the stored flag instead of reading it at
        // once.
        assertTrue(AppTestSupport.waitFor(() -> "1".equals(Util.getHaveRealName()), 10));

        // A fixed preference is set first so it can be shown to survive the logout.
        SPHelper.putFixedBoolean(app(), "AgreenAgreement", true);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        Util.ToLogin(screen, CommonCode.LOGIN_OUT);
        // 登录用户在默认偏好里，随退出清除；设备上的固定偏好（隐私同意等）保留
        assertTrue(SPHelper.getFixedBoolean(app(), "AgreenAgreement", false));
        assertEquals(0, Util.getUserId());
        assertEquals("", Util.getUserToken());
        assertEquals("0", Util.getHaveRealName());
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Lets the toast posted by ToLogin appear before it is read.
        AppTestSupport.pump(1);
        assertEquals("您的账号已在其他设备登录，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    private static android.content.Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** 服务器日期的几种写法（T、斜杠、毫秒）读成同一时刻；读不出时为 0 / 不是今天 */
    @Test
    public void serverDateFormsParseToTheSameInstant() throws Exception {
        // Computed with the default time zone and divided by 1000, because the helper returns
        // seconds.
        long expected = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2026-03-04 05:06:07").getTime() / 1000;
        assertEquals(expected, TimeUtil.getSecondsFromDate("2026-03-04 05:06:07"));
        // The fraction is dropped, so .123 gives the same whole second.
        assertEquals(expected, TimeUtil.getSecondsFromDate("2026-03-04T05:06:07.123"));
        assertEquals(expected, TimeUtil.getSecondsFromDate("2026/03/04 05:06:07"));
        // Text that cannot be parsed gives 0 rather than throwing.
        assertEquals(0, TimeUtil.getSecondsFromDate("昨天"));
        assertTrue(TimeUtil.isToday(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date())));
        assertFalse(TimeUtil.isToday("2020-01-01 00:00:00"));
        assertFalse(TimeUtil.isToday(""));
        // 26 hours 3 minutes plus 59 seconds gives "1天2小时3分"; leftover seconds are dropped, not
        // rounded up.
        assertEquals("1天2小时3分", TimeUtil.getResidueTime(((24 + 2) * 60 + 3) * 60000L + 59000));
        // A negative duration shows as "0分".
        assertEquals("0分", TimeUtil.getResidueTime(-5));
    }
}
