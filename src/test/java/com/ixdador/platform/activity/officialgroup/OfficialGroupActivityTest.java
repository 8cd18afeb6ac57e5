package com.ixdador.platform.activity.officialgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 工作 14：官方组队群：从首页“官方组队”入口打开，显示首页所选游戏的群，搜索游戏名换到另一个游戏的群 */
@RunWith(RobolectricTestRunner.class)
public class OfficialGroupActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void showsGroupOfChosenGameAndSearchSwitchesGame() {
        AppTestSupport.login("13900001401", "abc12345");
        // 首页“官方组队”入口（王者荣耀入口行的第三张图）带着首页所选游戏打开
        MainActivity main = AppTestSupport.open(MainActivity.class, new Intent());
        RecyclerView entrances = main.findViewById(R.id.rv_entrance);
        assertTrue(AppTestSupport.waitFor(() -> entrances.getAdapter().getItemCount() > 0, 10));
        AppTestSupport.findListText(entrances, "\u0000");
        AppTestSupport.click(entrances.findViewById(R.id.img3));
        OfficialGroupActivity groups = (OfficialGroupActivity) AppTestSupport.openNext(main);
        AppTestSupport.pump(1);
        assertEquals("王者荣耀", gameName(groups));
        assertEquals("王者荣耀官方组队群", ((TextView) groups.findViewById(R.id.txt_example_content)).getText().toString());

        ((EditText) groups.findViewById(R.id.et_content)).setText("英雄");
        AppTestSupport.pump(1);
        RecyclerView found = groups.findViewById(R.id.search_recyclerview);
        assertNull(AppTestSupport.findListText(found, "王者荣耀"));
        AppTestSupport.click(AppTestSupport.findListText(found, "英雄联盟"));
        assertEquals("英雄联盟", gameName(groups));
        assertEquals("英雄联盟官方组队群", ((TextView) groups.findViewById(R.id.txt_example_content)).getText().toString());
    }

    /** 服务器的群列表里英雄联盟排在王者荣耀前面：带着英雄联盟（100）打开，选中的仍是英雄联盟，不被默认的王者荣耀盖掉 */
    @Test
    public void requestedGameListedBeforeTheDefaultStaysChosen() {
        com.google.gson.JsonObject catalogue = org.robolectric.util.ReflectionHelpers.getField(AppTestSupport.store(), "catalogue");
        com.google.gson.JsonArray groups = catalogue.getAsJsonObject("reads")
                .getAsJsonObject("WeChat/GetGameWeChatGroupList").getAsJsonArray("Result");
        groups.add(groups.remove(0));
        AppTestSupport.login("13900001402", "abc12345");
        OfficialGroupActivity page = AppTestSupport.open(OfficialGroupActivity.class, new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), OfficialGroupActivity.class).putExtra("checkGameID", 100));
        AppTestSupport.pump(1);
        assertEquals("英雄联盟", gameName(page));
        assertEquals("英雄联盟官方组队群", ((TextView) page.findViewById(R.id.txt_example_content)).getText().toString());
    }

    /** 右侧所选游戏的名字（左侧游戏列表的行里也有同 id 的视图，故只在页面本身的视图里找） */
    private static String gameName(OfficialGroupActivity groups) {
        ViewGroup page = (ViewGroup) groups.findViewById(R.id.et_content).getParent();
        for (int i = 0; i < page.getChildCount(); i++) {
            if (page.getChildAt(i).getId() == R.id.txt_game_name) {
                return ((TextView) page.getChildAt(i)).getText().toString();
            }
        }
        throw new IllegalStateException("no game name");
    }
}
