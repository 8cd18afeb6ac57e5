/*
 * Checks nickname editing and avatar upload from the account settings page against a test server.
 * Row 2 of the settings list opens SetAttributeActivity, where tv_num2 shows the renames left. One
 * rename goes through a confirmation dialog and is read back from the server store, and a second
 * try at zero renames is refused with a toast. Row 0 then picks a generated image, and
 * showsUploaded samples a pixel to confirm that both the settings row and the main page's head
 * view show it.
 */
package com.ixdador.platform.activity.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.ImageTestSupport;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * 任务 62 编辑资料：账户设置里点“昵称”，改名并确认，服务器记下新昵称；免费改名次数用完后不能再改。
 * 换头像后，头像行和“我的”页显示上传的那张图。
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

    /**
     * Holds the image file that ImageTestSupport.png writes; JUnit deletes the folder after the
     * test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void renameOnceThenNoRenamesLeftAndChangeAvatar() throws IOException {
        int userId = AppTestSupport.login("13900000062", "pass123");
        AccountSettingActivity settings = AppTestSupport.open(AccountSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class));
        Activity page = openNicknameEditor(settings);
        // One free rename before changing: "1" here, "0" when the editor is reopened.
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_num2)).getText().toString());
        ((EditText) page.findViewById(R.id.et_content)).setText("新的昵称");
        AppTestSupport.click(page.findViewById(R.id.tv_confirm));
        AppTestSupport.pump(1);
        // Renaming takes two confirms: the page's tv_confirm opens the dialog tagged
        // ConfirmationDialog, and that dialog's own tv_confirm sends the change; the pump lets the
        // dialog show first.
        AppTestSupport.click(AppTestSupport.dialogView((SetAttributeActivity) page, "ConfirmationDialog", R.id.tv_confirm));
        assertTrue(AppTestSupport.waitFor(page::isFinishing, 10));
        assertEquals("新的昵称", AppTestSupport.store().account(userId).get("NickName").getAsString());

        Activity again = openNicknameEditor(settings);
        assertEquals("0", ((TextView) again.findViewById(R.id.tv_num2)).getText().toString());
        ((EditText) again.findViewById(R.id.et_content)).setText("再改一次");
        AppTestSupport.click(again.findViewById(R.id.tv_confirm));
        // At 0 renames the page refuses locally: the toast shows, the page stays open and the
        // server keeps the earlier nickname.
        assertEquals("您的可改名次数为0，无法修改", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        assertEquals("新的昵称", AppTestSupport.store().account(userId).get("NickName").getAsString());

        // 换头像：从相册选一张图上传，头像行显示它（图在对象存储替身上），“我的”页的头像也是它
        RecyclerView rows = settings.findViewById(R.id.recycleview);
        // Scroll and pump so row 0 has a laid-out holder; findViewHolderForAdapterPosition gives
        // null for rows that are not laid out.
        rows.scrollToPosition(0);
        AppTestSupport.pump(1);
        AppTestSupport.click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item));
        ImageTestSupport.pickImage(settings, ImageTestSupport.png(tmp.newFolder()));
        assertTrue(AppTestSupport.waitFor(() -> "头像修改成功！".equals(ShadowToast.getTextOfLatestToast()), 10));
        ImageView row = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_user_img);
        assertTrue(AppTestSupport.waitFor(() -> showsUploaded(row), 10));
        // Bottom tab 4 of the main page shows iv_head, which must load the same uploaded image.
        MainActivity main = AppTestSupport.open(MainActivity.class, new Intent());
        AppTestSupport.click(main.findViewById(R.id.main_bottom_layout4));
        ImageView head = main.findViewById(R.id.iv_head);
        assertTrue(AppTestSupport.waitFor(() -> showsUploaded(head), 10));
    }

    /** 显示的是上传的图（红白相间的 8x8 格子，上传时存成 JPEG）：左上一格偏红，不是占位图 */
    private static boolean showsUploaded(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) return false;
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples at 1/16 of the width and height, the centre of the top-left cell of the 8x8
        // grid; for a 128x128 bitmap that is pixel (8,8), inside the cell spanning 0 to 15.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 16, bitmap.getHeight() / 16);
        // Red must exceed both green and blue by more than 0x30 (48), a margin that tolerates JPEG
        // colour shifts, while a white placeholder has equal channels and fails.
        return Color.red(pixel) > Color.green(pixel) + 0x30 && Color.red(pixel) > Color.blue(pixel) + 0x30;
    }

    private Activity openNicknameEditor(AccountSettingActivity settings) {
        RecyclerView rows = settings.findViewById(R.id.recycleview);
        // The nickname is row 2; it is scrolled into view and pumped before its holder is used,
        // and the started editor is pumped again before it is returned.
        rows.scrollToPosition(2);
        AppTestSupport.pump(1);
        AppTestSupport.click(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item));
        Activity page = AppTestSupport.openNext(settings);
        assertTrue(page instanceof SetAttributeActivity);
        AppTestSupport.pump(1);
        return page;
    }
}
