/*
 * Robolectric tests of the medal wall and the medal-wearing page against a local server started
 * and stopped around each test. The first test publishes an order and opens the wall with a user
 * bean, the way the acceptance-code page does. It then checks the lit count, the lit and unlit
 * images by pixel colour, the time shown in the single-medal dialog, and the link to the wearing
 * page. The second test calls the wearing page's listener with SDK_INT temporarily lowered, then
 * asks the server for the medal list to check which medal is shown.
 */
package com.ixdador.platform.activity.medal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.medal.entity.UserAchieveMedalModel;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.http.Observable;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * 任务 52 勋章墙：发过一单的用户打开自己的勋章墙（接单码页那样带上用户资料），点亮“发单新人”，计数为 1/4；
 * 点亮的勋章和没点亮的显示不同的图（服务替身给的纯色图：点亮 F5A623，未点亮 BFBFBF），点开点亮的勋章看得到获得时间。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class MedalWallActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void publishedOrderLightsItsMedal() {
        int uid = AppTestSupport.login("13800005201", "pass1234");
        AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 20);

        // Only the user id and nickname are set on the bean passed as acceptResultBean; the wall
        // loads the rest from the server.
        AcceptUserBean.ResultBean me = new AcceptUserBean.ResultBean();
        me.setUserID(uid);
        me.setNickName("勋章用户");
        MedalWallActivity wall = AppTestSupport.open(MedalWallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MedalWallActivity.class).putExtra("acceptResultBean", me));
        TextView count = wall.findViewById(R.id.txt_medal_num);
        // The lit count and the total are in separate TextViews: "1" and "/4".
        assertTrue(AppTestSupport.waitFor(() -> "1".contentEquals(count.getText()), 10));
        assertEquals("/4", ((TextView) wall.findViewById(R.id.txt_medal_count)).getText().toString());
        RecyclerView list = wall.findViewById(R.id.recyclerview);
        assertNotNull(AppTestSupport.findListText(list, "发单新人"));
        assertEquals(0xFFF5A623, medalColour(list, "发单新人"));
        assertEquals(0xFFBFBFBF, medalColour(list, "初出茅庐"));
        // 点开点亮的勋章：获得时间是今天
        AppTestSupport.click(((View) AppTestSupport.findListText(list, "发单新人").getParent()).findViewById(R.id.item));
        AppTestSupport.pump(1);
        // get() throws NoSuchElementException if no MedalSingleShowDialog fragment was added,
        // which fails the test.
        View shown = wall.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.ixdador.platform.activity.medal.dialog.MedalSingleShowDialog).findFirst().get().getView();
        // The expected date uses the default time zone, the same day the order was published in
        // this test.
        assertEquals("获得时间：" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()),
                ((TextView) shown.findViewById(R.id.txt_create_time)).getText().toString());
        // “佩戴勋章”打开选佩戴勋章的页
        AppTestSupport.tap(AppTestSupport.findText(wall.findViewById(R.id.ll_medal_admin_click), "佩戴勋章"));
        assertEquals(MedalAdminActivity.class, AppTestSupport.openNext(wall).getClass());
    }

    /** 安卓 7.0 以下的手机上选“发单新人”（MedalID 3）戴在勋章墙、确定：服务里它戴上了（TitleShow 1） */
    @Test
    public void chosenMedalIsWornBelowAndroid7() throws Exception {
        int uid = AppTestSupport.login("13800005202", "pass1234");
        AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 20);
        MedalAdminActivity admin = AppTestSupport.open(MedalAdminActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MedalAdminActivity.class));
        UserAchieveMedalModel.ResultDTO medal = new UserAchieveMedalModel.ResultDTO();
        medal.setMedalID(3);
        // The real SDK_INT is saved and then set to M (API 23). The finally block puts it back
        // even if btnClick throws, so later tests see the real value.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            // The listener is called directly with a one-medal list, so only that medal is asked
            // to be worn.
            admin.listener.btnClick(Collections.singletonList(medal), MedalAdminActivity.Wearing_Medal_Wall);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        AppTestSupport.pump(2);
        String[] reply = new String[1];
        // Asks the server directly for the user's medal list, so the check does not depend on any
        // screen.
        Observable.getInstance().PostJsonHttp("share/GetUserAchieveMedalList", new String[]{"UserID"},
                Collections.singletonList(uid)).subscribe(r -> reply[0] = r, e -> reply[0] = "{}");
        assertTrue(AppTestSupport.waitFor(() -> reply[0] != null, 10));
        JSONArray medals = new JSONObject(reply[0]).getJSONArray("Result");
        for (int i = 0; i < medals.length(); i++) {
            JSONObject m = medals.getJSONObject(i);
            // MedalID 3 must have TitleShow 1 and every other medal 0; the message names the medal
            // that failed.
            assertEquals("MedalID " + m.getInt("MedalID"), m.getInt("MedalID") == 3 ? 1 : 0, m.getInt("TitleShow"));
        }
    }

    /** 勋章格子里这枚勋章的图解码后的颜色 */
    private static int medalColour(RecyclerView list, String name) {
        // The image sits in the same cell as the name label, under the label's parent.
        ImageView image = ((View) AppTestSupport.findListText(list, name).getParent()).findViewById(R.id.img_medal);
        // The image loads asynchronously, so its drawable is polled before the pixel is read.
        assertTrue(AppTestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable, 10));
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }
}
