package com.ixdador.platform.activity.Insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.annotation.Config;

/**
 * 任务 42 独立的游戏保险（“更多”页打开的通通保）：服务器没有可投保的账号/产品，页面提示先发布并结算订单，价格为 0。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class InsurancePolicyAcTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void noInsurableAccountIsShown() {
        AppTestSupport.login("13800004201", "pass1234");
        InsurancePolicyAc screen = AppTestSupport.open(InsurancePolicyAc.class,
                new Intent(RuntimeEnvironment.getApplication(), InsurancePolicyAc.class));
        AppTestSupport.pump(2);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.findListText(list, "您还没有可保账号，请先发布并结算订单") != null, 10));
        assertEquals("0.0", ((TextView) screen.findViewById(R.id.txt_price)).getText().toString());
    }
}
