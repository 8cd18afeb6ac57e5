package com.ixdador.platform.activity.godauthentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 任务 54 大神等级：还没完成订单的用户从自己的接单码页打开王者荣耀的大神等级，停在第一档（普通打手），
 * 升级任务写着完成 5 单升青铜大神。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class GodAuthenticationAcTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void newTrainerSeesTheFirstGradeAndItsRiseTask() {
        int uid = AppTestSupport.login("13800005401", "pass1234");
        GodAuthenticationAc screen = AppTestSupport.open(GodAuthenticationAc.class,
                new Intent(RuntimeEnvironment.getApplication(), GodAuthenticationAc.class)
                        .putExtra("gameId", "107").putExtra("gameName", "王者荣耀")
                        .putExtra("uid", "" + uid).putExtra("userid", "" + uid));
        // 页面自己的任务列表（权益卡片里也有同 id 的列表）
        RecyclerView tasks = screen.recyclerView;
        assertTrue(AppTestSupport.waitFor(() -> tasks.getAdapter() != null
                && AppTestSupport.findListText(tasks, "完成5个订单升级为青铜大神") != null, 10));
        assertTrue(screen.is_activation);
        assertEquals(0, screen.godUserEntity.getResult().get(0).getGrade());
    }
}
