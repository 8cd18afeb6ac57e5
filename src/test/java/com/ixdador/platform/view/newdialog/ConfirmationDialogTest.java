/*
 * Shows ConfirmationDialog on a bare FragmentActivity and clicks its rl_item view as the tap
 * outside the content. It then checks what the outside-click callback received and whether the
 * fragment is still registered.
 */
package com.ixdador.platform.view.newdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局确认弹框。
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmationDialogTest {

    /** 点弹框内容以外的地方：弹框关上，登记了外部点击的调用方收到一次取消 */
    @Test
    public void tapOutsideTellsTheCallerAndCloses() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> taps = new ArrayList<>();
        ConfirmationDialog.build().setContent("确定退出房间吗？")
                .addOutsideClick((result, type) -> taps.add(type))
                .show(screen.getSupportFragmentManager(), "confirm");
        // show only commits the transaction; the pump lets the dialog and its views exist before
        // they are looked up.
        AppTestSupport.pump(1);
        AppTestSupport.click(AppTestSupport.dialogView(screen, "confirm", R.id.rl_item));
        // The callback's second argument is the click type, and exactly one entry,
        // CLICK_TYPE_CANCEL, is expected.
        assertEquals(List.of(DialogType.CLICK_TYPE_CANCEL), taps);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("confirm"));
    }
}
