package com.ixdador.platform.activity.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

/**
 * 任务 62 编辑资料：账户设置里点“昵称”，改名并确认，服务器记下新昵称；免费改名次数用完后不能再改。
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void renameOnceThenNoRenamesLeft() {
        int userId = AppTestSupport.login("13900000062", "pass123");
        AccountSettingActivity settings = AppTestSupport.open(AccountSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class));
        Activity page = openNicknameEditor(settings);
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_num2)).getText().toString());
        ((EditText) page.findViewById(R.id.et_content)).setText("新的昵称");
        AppTestSupport.click(page.findViewById(R.id.tv_confirm));
        AppTestSupport.pump(1);
        AppTestSupport.click(AppTestSupport.dialogView((SetAttributeActivity) page, "ConfirmationDialog", R.id.tv_confirm));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 10));
        assertEquals("新的昵称", AppTestSupport.store().account(userId).get("NickName").getAsString());

        Activity again = openNicknameEditor(settings);
        assertEquals("0", ((TextView) again.findViewById(R.id.tv_num2)).getText().toString());
        ((EditText) again.findViewById(R.id.et_content)).setText("再改一次");
        AppTestSupport.click(again.findViewById(R.id.tv_confirm));
        assertEquals("您的可改名次数为0，无法修改", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals("新的昵称", AppTestSupport.store().account(userId).get("NickName").getAsString());
    }

    private Activity openNicknameEditor(AccountSettingActivity settings) {
        RecyclerView rows = settings.findViewById(R.id.recycleview);
        rows.scrollToPosition(2);
        AppTestSupport.pump(1);
        AppTestSupport.click(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item));
        Activity page = AppTestSupport.openNext(settings);
        assertTrue(page instanceof SetAttributeActivity);
        AppTestSupport.pump(1);
        return page;
    }
}
