package com.ixdador.platform.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 工作 49：推广赚赏金：“高价单”列出可分享的订单，价高的在前 */
@RunWith(RobolectricTestRunner.class)
public class HPriceOrderActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void highPriceOrdersComeFirst() {
        int uid = AppTestSupport.login("13900004901", "abc12345");
        AppTestSupport.publishOrder("王者荣耀 青铜到白银 便宜单", "107-1-101", 30);
        AppTestSupport.publishOrder("王者荣耀 钻石到王者 高价单", "107-1-101", 200);
        AppTestSupport.login("13900004902", "abc12345");

        // 赏金页的“高价单”入口（ShareBonusActivity #iv_hp_order），切到王者荣耀
        HPriceOrderActivity orders = AppTestSupport.open(HPriceOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HPriceOrderActivity.class));
        AppTestSupport.click(orders.findViewById(R.id.tv_wz));
        AppTestSupport.pump(1);
        RecyclerView list = orders.findViewById(R.id.recycleview);
        assertNotNull(AppTestSupport.findListText(list, "便宜单"));
        View first = MoneyTestSupport.row(list, 0);
        assertTrue("first row: " + first, first != null && AppTestSupport.findText(first, "高价单") != null);
        String publisher = AppTestSupport.store().account(uid).get("NickName").getAsString();
        assertEquals("发布人：" + publisher, AppTestSupport.findText(first, "发布人：").getText().toString());
    }
}
