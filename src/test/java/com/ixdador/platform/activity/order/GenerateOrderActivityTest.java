package com.ixdador.platform.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.MoneyTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.http.Http;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 22 生成链接订单：“链接发单”列表（GenerateOrderActivity）列出我的链接订单，点“修改”改标题再生成，服务器里的链接随之改变。
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class GenerateOrderActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void editedLinkOrderIsSaved() throws Exception {
        MoneyTestSupport.readyUser("13900002201", 100);
        JSONObject added = AppTestSupport.call(cb -> Http.LevelOrderUrlAdd("107-1-101", "王者荣耀 黄金到铂金", 24, 30, 5, 5,
                MoneyTestSupport.PAY_PASS, "", "official", cb));
        assertEquals(1, added.getInt("ReturnCode"));
        // TakeOrderCodeActivity 的“链接发单”（rl_jd2）带的参数
        GenerateOrderActivity list = AppTestSupport.open(GenerateOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GenerateOrderActivity.class).putExtra("game", "王者荣耀").putExtra("gameId", "107"));
        AppTestSupport.waitFor(() -> AppTestSupport.findText(list.getWindow().getDecorView(), "王者荣耀 黄金到铂金") != null, 10);
        View row = AppTestSupport.findText(list.getWindow().getDecorView(), "王者荣耀 黄金到铂金");
        assertNotNull("link order not listed", row);
        AppTestSupport.pump(1); // 行按钮（OnMultiClickListener）绑定后 400ms 内不响应点击
        AppTestSupport.click(list.findViewById(R.id.bt_modify_order));
        Activity edit = AppTestSupport.openNext(list);
        assertEquals(GenerateOrderEditActivity.class, edit.getClass());
        ((EditText) edit.findViewById(R.id.et_order)).setText("王者荣耀 黄金到钻石");
        AppTestSupport.click(edit.findViewById(R.id.bt_order));
        String tag = com.ixdador.platform.view.dialog.MyDialogHint.class.getName();
        assertTrue("pay password not asked", AppTestSupport.waitFor(
                () -> ((FragmentActivity) edit).getSupportFragmentManager().findFragmentByTag(tag) != null, 10));
        ((EditText) AppTestSupport.dialogView((FragmentActivity) edit, tag, R.id.et_input)).setText(MoneyTestSupport.PAY_PASS);
        AppTestSupport.click(AppTestSupport.dialogView((FragmentActivity) edit, tag, R.id.tv_confirm));
        assertTrue("no answer to the edit", AppTestSupport.waitFor(() -> "编辑订单成功".equals(ShadowToast.getTextOfLatestToast()), 10));

        JSONObject link = AppTestSupport.call(cb -> Http.LevelOrderUrlList(1, 20, cb)).getJSONArray("Result").getJSONObject(0);
        assertEquals("王者荣耀 黄金到钻石", link.getString("Title"));
    }
}
