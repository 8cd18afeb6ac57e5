/*
 * Shows PermissonExplainDialog for the camera permission in a bare FragmentActivity and checks the
 * title and body text it fills in for that permission.
 */
package com.ixdador.platform.utils;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixdador.platform.AppTestSupport;
import com.ixdador.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 权限说明弹窗：按申请的权限写明它的用途。
 */
@RunWith(RobolectricTestRunner.class)
public class PermissonExplainDialogTest {

    /** 申请相机权限前弹出说明：标题和内容写明相机的用途 */
    @Test
    public void cameraPermissionIsExplained() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PermissonExplainDialog.build().setPermissonType(Manifest.permission.CAMERA)
                .show(screen.getSupportFragmentManager(), "permission");
        // Lets the fragment transaction run so the dialog has a view to read.
        AppTestSupport.pump(1);
        // show 先移除自己再添加，添加后的弹窗不带 tag，按类找它
        PermissonExplainDialog dialog = (PermissonExplainDialog) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PermissonExplainDialog).findFirst().get();
        // requireView throws if the dialog was never created, so a failure shows here rather than
        // as a null later.
        View shown = dialog.requireView();
        assertEquals("相机使用说明", ((TextView) shown.findViewById(R.id.permis_name)).getText().toString());
        assertEquals("用于更换头像、订单留言上传照片、保险理赔上传照片、建议投诉、实人人脸上传照片等场景的拍照，实现您拍照与上传。",
                ((TextView) shown.findViewById(R.id.permis_content)).getText().toString());
    }
}
