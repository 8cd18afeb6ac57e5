package com.ixdador.platform.activity.officialgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 工作 14：官方组队群：打开时显示首页所选游戏的群，搜索游戏名换到另一个游戏的群 */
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
        // 首页“官方组队”入口（HomePresenters.toOfficialGroupAc）带着首页所选游戏打开
        OfficialGroupActivity groups = AppTestSupport.open(OfficialGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfficialGroupActivity.class).putExtra("checkGameID", 100));
        AppTestSupport.pump(1);
        assertEquals("英雄联盟", gameName(groups));
        assertEquals("英雄联盟官方组队群", ((TextView) groups.findViewById(R.id.txt_example_content)).getText().toString());

        ((EditText) groups.findViewById(R.id.et_content)).setText("王者");
        AppTestSupport.pump(1);
        RecyclerView found = groups.findViewById(R.id.search_recyclerview);
        assertNull(AppTestSupport.findListText(found, "英雄联盟"));
        AppTestSupport.click(AppTestSupport.findListText(found, "王者荣耀"));
        assertEquals("王者荣耀", gameName(groups));
        assertEquals("王者荣耀官方组队群", ((TextView) groups.findViewById(R.id.txt_example_content)).getText().toString());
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
