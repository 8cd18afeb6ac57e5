package com.ixdador.platform.activity.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 工作 7：相似订单：列出段位词都相同的订单，不列别的段位 */
@RunWith(RobolectricTestRunner.class)
public class SimilarOrderActvityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void moreSimilarOrdersListsSameTiers() throws Exception {
        AppTestSupport.login("13900000703", "abc12345");
        AppTestSupport.publishOrder("王者荣耀 黄金到钻石 急", "107-1-101", 30);
        AppTestSupport.publishOrder("王者荣耀 黄金三星打到钻石一星", "107-1-101", 35);
        AppTestSupport.publishOrder("王者荣耀 青铜到白银", "107-1-101", 20);
        AppTestSupport.login("13900000704", "abc12345");

        // 订单详情“查看更多”（或外部链接的搜索结果页）带着从标题里挑出的段位词打开
        SimilarOrderActvity similar = AppTestSupport.open(SimilarOrderActvity.class,
                new Intent(RuntimeEnvironment.getApplication(), SimilarOrderActvity.class)
                        .putExtra("SearchStrs", "黄金 钻石").putExtra("GameID", "107").putExtra("IsPub", 1)
                        .putExtra("SourceOrder", "王者荣耀 黄金到钻石 急"));
        AppTestSupport.pump(2);

        RecyclerView list = similar.findViewById(R.id.recycleview);
        assertNotNull(AppTestSupport.findListText(list, "黄金三星打到钻石一星"));
        assertNull(AppTestSupport.findListText(list, "青铜到白银"));
    }
}
