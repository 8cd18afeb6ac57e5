/*
 * Robolectric tests of the start flow: the splash screen, the privacy dialog tagged "protection",
 * the guide pager, the main screen and basic-function mode. SPHelper preferences carry the user's
 * choice between launches inside one test, so each test relaunches SplashScreenActivity with
 * launcher() to check what was remembered. The keys in use are "AgreenAgreement", "key_frist" and
 * "basic_functional_mode". The fixed screen qualifiers give the layout position checks a known
 * size, and a local server runs around each test.
 */
package com.ixdador.platform.activity.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.user.BasicFunctionalModeAc;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.homeorder.HomeFragment;
import com.ixdador.platform.utils.SPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 任务 1：启动、同意隐私协议（或基本模式）。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class SplashScreenActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    /** 图标占位图的颜色 */
    private static int colour(android.view.View icon) throws java.io.IOException {
        // Looks up the resource the ImageView's drawable was created from, decodes that raw file
        // with ImageIO and returns the ARGB pixel at (0,0). This only works for an ImageView whose
        // drawable came from a resource in a format ImageIO can read.
        return javax.imageio.ImageIO.read(icon.getResources().openRawResource(
                shadowOf(((android.widget.ImageView) icon).getDrawable()).getCreatedFromResId())).getRGB(0, 0);
    }

    private static Intent launcher() {
        // This is the intent a home-screen launcher sends.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** 同意 → 引导页“立即体验” → 首页，订单大厅列出服务器上发布的订单；同意被记住，下次启动直接到首页 */
    @Test
    public void acceptingPrivacyGoesThroughGuideToTheOrderHall() throws Exception {
        // Logging in and publishing first puts a known order in the hall.
        AppTestSupport.login("13800000011", "pass1234");
        AppTestSupport.publishOrder("启动测试单 王者到星耀", "107-1-101", 30);
        // Clearing preferences removes the stored agreement, so the splash screen behaves like a
        // first launch and shows the dialog.
        SPHelper.clearSp(RuntimeEnvironment.getApplication());

        Activity current = AppTestSupport.open(SplashScreenActivity.class, launcher());
        AppTestSupport.click(AppTestSupport.dialogView((FragmentActivity) current, "protection", R.id.tv_agreen));
        // The test follows each newly started activity for up to 40 pumps until MainActivity
        // appears. When openNext returns null, nothing has started yet and the loop pumps again.
        // GuideActivity is handled if it shows up along the way.
        for (int i = 0; i < 40 && !(current instanceof MainActivity); i++) {
            AppTestSupport.pump(1);
            Activity next = AppTestSupport.openNext(current);
            if (next == null) continue;
            current = next;
            if (current instanceof GuideActivity) {
                // “立即体验”只在最后一页出现
                assertFalse(current.findViewById(R.id.experience).isShown());
                assertTrue(current.findViewById(R.id.iv1).isShown());
                // 三个圆点排成一行
                android.view.View dot1 = current.findViewById(R.id.iv1), dot3 = current.findViewById(R.id.iv3);
                // The dots count as one row when the third has the same top edge as the first and
                // starts at or to the right of the first one's right edge.
                assertTrue(dot3.getTop() == dot1.getTop() && dot3.getLeft() >= dot1.getRight());
                ((ViewPager) current.findViewById(R.id.viewpager)).setCurrentItem(2);
                AppTestSupport.pump(1);
                // 最后一页圆点让位给“立即体验”
                assertFalse(current.findViewById(R.id.iv1).isShown());
                // At page index 2, the third page, the experience button replaces the dots.
                assertEquals("立即体验", ((TextView) current.findViewById(R.id.experience)).getText().toString());
                AppTestSupport.click(current.findViewById(R.id.experience));
            }
        }
        assertTrue("ended on " + current, current instanceof MainActivity);
        // Agreeing stores AgreenAgreement as true.
        assertTrue(SPHelper.getFixedBoolean(RuntimeEnvironment.getApplication(), "AgreenAgreement", false));
        final Activity main = current;
        // 底部栏一开始就是“接单”选中的样子
        assertEquals(R.mipmap.main_navi_ic1_1, shadowOf(((android.widget.ImageView) main.findViewById(R.id.main_bottom_imagev1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.main_navi_ic2_0, shadowOf(((android.widget.ImageView) main.findViewById(R.id.main_bottom_imagev2)).getDrawable()).getCreatedFromResId());
        // 选中的图标一个颜色，其余三个同一个别的颜色
        int[] shade = new int[4];
        // Reads the corner pixel of each of the four tab icons, in tab order.
        for (int i = 0; i < 4; i++) shade[i] = colour(main.findViewById(new int[]{R.id.main_bottom_imagev1, R.id.main_bottom_imagev2,
                R.id.main_bottom_imagev3, R.id.main_bottom_imagev4}[i]));
        // The first colour must differ from the second, and the second, third and fourth must be
        // equal.
        assertTrue(shade[0] != shade[1] && shade[1] == shade[2] && shade[2] == shade[3]);
        // 标签也一样：“接单”color_333，其余三个color_A4
        int[] label = {R.id.main_bottom_textv1, R.id.main_bottom_textv2, R.id.main_bottom_textv3, R.id.main_bottom_textv4};
        // Label 0 is expected in color_333 and labels 1 to 3 in color_A4.
        for (int i = 0; i < 4; i++) assertEquals(main.getColor(i == 0 ? R.color.color_333 : R.color.color_A4),
                ((TextView) main.findViewById(label[i])).getCurrentTextColor());
        // The hall loads asynchronously, so the test waits up to 15 for the published title to
        // appear.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(
                main.findViewById(R.id.recyclerView_order), "启动测试单 王者到星耀") != null, 15));
        // 没下拉时刷新头（连同“在线 N人”那行）整个在大厅列表上面，列表上露不出它
        android.view.View header = ((HomeFragment) ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get()).refreshHeader;
        // Window y coordinates: the header's bottom edge, its top plus its height, must not go
        // below the list's top.
        int[] top = new int[2], list = new int[2];
        header.getLocationInWindow(top);
        main.findViewById(R.id.recyclerView_order).getLocationInWindow(list);
        assertTrue(top[1] + header.getHeight() + " > " + list[1], top[1] + header.getHeight() <= list[1]);

        // 下次启动不再问，倒计时后直接到首页
        Activity again = AppTestSupport.open(SplashScreenActivity.class, launcher());
        // The second launch finds no "protection" dialog because AgreenAgreement is still set.
        assertNull(((FragmentActivity) again).getSupportFragmentManager().findFragmentByTag("protection"));
        Activity next = null;
        // The countdown needs several pumps before MainActivity starts, so the test allows up to
        // 15.
        for (int i = 0; i < 15 && next == null; i++) {
            AppTestSupport.pump(1);
            next = AppTestSupport.openNext(again);
        }
        assertTrue("opened " + next, next instanceof MainActivity);
    }

    /** 开屏广告请求因网络不通失败：照样显示默认图倒计时，然后到首页，不停在启动页 */
    @Test
    public void failedAdRequestStillGoesOnToTheMainScreen() {
        // Both preferences are preset before launch, so the flow starts with the agreement already
        // given.
        SPHelper.putFixedBoolean(RuntimeEnvironment.getApplication(), "AgreenAgreement", true);
        SPHelper.putFixedInt(RuntimeEnvironment.getApplication(), "key_frist", 1);
        // Stopping the server makes the ad request fail.
        com.ixdador.platform.server.ApiServer.current().stop();   // 网络不通
        Activity splash = AppTestSupport.open(SplashScreenActivity.class, launcher());
        Intent next = null;
        for (int i = 0; i < 10 && next == null; i++) {
            AppTestSupport.pump(1);
            // The test polls the shadow's next started intent for up to 10 pumps. Finding none
            // means the app stayed on the splash screen.
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("stayed on the splash screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** 不同意 → 再确认“使用基本功能” → 基本功能模式页；打开开关后返回进入基本模式列表，下次启动直接进入它 */
    @Test
    public void decliningPrivacyOpensBasicModeWhichIsRemembered() {
        SplashScreenActivity splash = AppTestSupport.open(SplashScreenActivity.class, launcher());
        // 首次启动的隐私声明：标题、正文里的《用户协议》《隐私政策》是链接，按钮是“同意 / 不同意”
        assertEquals("隐私声明", ((TextView) AppTestSupport.dialogView(splash, "protection", R.id.title)).getText().toString());
        assertEquals("同意", ((TextView) AppTestSupport.dialogView(splash, "protection", R.id.tv_agreen)).getText().toString());
        assertEquals("不同意", ((TextView) AppTestSupport.dialogView(splash, "protection", R.id.tv_disagree)).getText().toString());
        TextView statement = (TextView) AppTestSupport.dialogView(splash, "protection", R.id.tv_content);
        Spanned text = (Spanned) statement.getText();
        for (String[] link : new String[][]{{"《用户协议》", "用户协议"}, {"《隐私政策》", "隐私政策"}}) {
            // For each link, the first character of the bracketed text must carry exactly one
            // ClickableSpan. Firing it must start BaseWebActivity whose WebBean title is the name
            // without brackets.
            int at = text.toString().indexOf(link[0]);
            ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
            assertEquals(link[0], 1, spans.length);
            spans[0].onClick(statement);
            Intent web = shadowOf(splash).getNextStartedActivity();
            assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(link[1], ((WebBean) web.getSerializableExtra("bean")).getTitle());
        }
        // After declining, the same dialog's tv_agreen button acts as the second confirmation. It
        // opens BasicFunctionalModeAc and leaves AgreenAgreement false.
        AppTestSupport.click(AppTestSupport.dialogView(splash, "protection", R.id.tv_disagree));
        AppTestSupport.click(AppTestSupport.dialogView(splash, "protection", R.id.tv_agreen));
        Activity basic = AppTestSupport.openNext(splash);
        assertNotNull(basic);
        assertEquals(BasicFunctionalModeAc.class, basic.getClass());
        assertFalse(SPHelper.getFixedBoolean(RuntimeEnvironment.getApplication(), "AgreenAgreement", false));

        // Turning on the switch in the list stores basic_functional_mode as true.
        AppTestSupport.click(basic.findViewById(R.id.recyclerView).findViewById(R.id.switch_button));
        assertTrue(SPHelper.getFixedBoolean(RuntimeEnvironment.getApplication(), "basic_functional_mode", false));
        // ll_left goes back, and with the mode on, this leads to UnauthorizedPrivacyListAc.
        AppTestSupport.click(basic.findViewById(R.id.ll_left));
        assertEquals(UnauthorizedPrivacyListAc.class, AppTestSupport.openNext(basic).getClass());

        // Because basic_functional_mode is remembered, a new launch goes straight to
        // UnauthorizedPrivacyListAc.
        SplashScreenActivity again = AppTestSupport.open(SplashScreenActivity.class, launcher());
        assertEquals(UnauthorizedPrivacyListAc.class, AppTestSupport.openNext(again).getClass());
    }
}
