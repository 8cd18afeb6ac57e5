package com.ixdador.platform.activity.share.acceptance_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.http.Http;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 工作 50：看一个用户的主页（接单码页），关注他 */
@RunWith(RobolectricTestRunner.class)
public class AcceptanceCodeListAcTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void profileShowsUserAndFollowCounts() throws Exception {
        int trainer = AppTestSupport.login("13900005001", "abc12345");
        JSONObject renamed = AppTestSupport.call(cb -> Http.UserInfoUpdate("阿杰代练", "", "", "", "", "", "", "", "", cb));
        assertEquals(renamed.toString(), "1", renamed.optString("Result"));
        AppTestSupport.login("13900005002", "abc12345");

        // 像关注列表那样打开别人的主页
        AcceptanceCodeListAc profile = openProfile(trainer);
        RecyclerView page = profile.findViewById(R.id.rv_view);
        assertNotNull(AppTestSupport.findListText(page, "阿杰代练"));
        assertEquals("0", ((android.widget.TextView) AppTestSupport.findListText(page, "阿杰代练")
                .getRootView().findViewById(R.id.fs_numtext)).getText().toString());

        AppTestSupport.click(profile.findViewById(R.id.tabbttext1));
        assertEquals(View.GONE, profile.findViewById(R.id.tabbttext1).getVisibility());

        // 再打开：粉丝数 1，关注按钮不再显示
        AcceptanceCodeListAc again = openProfile(trainer);
        RecyclerView page2 = again.findViewById(R.id.rv_view);
        assertNotNull(AppTestSupport.findListText(page2, "阿杰代练"));
        View header = AppTestSupport.findListText(page2, "阿杰代练").getRootView();
        assertEquals("1", ((android.widget.TextView) header.findViewById(R.id.fs_numtext)).getText().toString());
        assertTrue(again.findViewById(R.id.tabbttext1).getVisibility() == View.GONE);
    }

    private static AcceptanceCodeListAc openProfile(int userId) {
        AcceptanceCodeListAc profile = AppTestSupport.open(AcceptanceCodeListAc.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptanceCodeListAc.class)
                        .putExtra("type", 1).putExtra("userid", userId));
        AppTestSupport.pump(2);
        return profile;
    }
}
