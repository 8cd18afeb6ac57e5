/*
 * Helpers for image tests. png writes a small checkerboard PNG. pickImage must follow a page's
 * request to open PermissionsTransferAc: it grants read permissions, registers a gallery activity,
 * opens the next started activity, taps the album item in its source dialog and returns the PNG as
 * the gallery result. upload sends a fresh PNG through PermissionImgUtil.GetSTS and waits until
 * the object store holds one more object.
 */
package com.ixdador.platform;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.ixdador.platform.activity.permissions.PermissionsTransferAc;
import com.ixdador.platform.activity.permissions.entity.GetSTSParams;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * 选图、上传图片的测试共用：页面点“上传图片”后打开的权限中转页（PermissionsTransferAc），像用户那样在它的对话框里选
 * “从相册选择”，由“相册”交回一张真实的小 PNG；App 再把图片交回调用页（多步：本地路径）或自己取 GetSTS 凭证上传到
 * 对象存储替身（server.ObjectStore，上传的内容看 AppTestSupport.store().objects()）。
 *
 * <pre>
 *   File png = ImageTestSupport.png(tmp.newFolder());
 *   AppTestSupport.click(screen.findViewById(R.id.add_image));   // 页面启动 PermissionsTransferAc
 *   ImageTestSupport.pickImage(screen, png);
 * </pre>
 */
public final class ImageTestSupport {

    private ImageTestSupport() {
    }

    /** 在 dir 里写一张 8x8 的真实 PNG，返回它 */
    public static File png(File dir) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                // Alternates two colours by the parity of x + y: (0,0) and (1,1) get the first,
                // (1,0) the second, giving a checkerboard instead of one flat colour.
                image.setRGB(x, y, (x + y) % 2 == 0 ? 0xE53935 : 0xFFFFFF);
            }
        }
        File file = new File(dir, "shot.png");
        // The name is fixed, so a second call with the same dir overwrites the first file.
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * from 刚要求打开权限中转页：打开它（存储权限视作已授予、设备上有相册），在选图对话框里点“从相册选择”，
     * 相册交回 image；推进主线程直到中转页处理完。返回中转页。
     */
    public static Activity pickImage(Activity from, File image) {
        // Both read permissions are granted, so the transfer page finds storage access whichever
        // one it checks on the running API level.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // 设备上的相册应用：应答 ACTION_GET_CONTENT image/*
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.PickActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            filter.addDataType("image/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, filter);

        Activity transfer = AppTestSupport.openNext(from);
        if (!(transfer instanceof PermissionsTransferAc)) {
            throw new IllegalStateException("image picker not started: " + transfer);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            throw new IllegalStateException("no picture source dialog");
        }
        ListView items = ((AlertDialog) dialog).getListView();
        int album = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Matches each adapter item's string form against the album label; when several match,
            // the last index wins.
            if ("从相册选择".equals(String.valueOf(items.getAdapter().getItem(i)))) album = i;
        }
        items.performItemClick(null, album, album);
        // Lets the item click run so the transfer page can start the gallery for a result.
        AppTestSupport.pump(1);
        ShadowActivity.IntentForResult chooser = shadowOf(transfer).getNextStartedActivityForResult();
        if (chooser == null) {
            throw new IllegalStateException("gallery not opened");
        }
        // Delivers RESULT_OK and a file Uri for image, answering the request the chooser intent
        // was started with.
        shadowOf(transfer).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        AppTestSupport.pump(2);
        return transfer;
    }

    /** 像 App 那样（PermissionImgUtil.GetSTS）把 dir 里的一张 PNG 上传到对象存储替身，返回 App 上报的地址 */
    public static String upload(File dir) throws IOException {
        // This count is the threshold for the wait below and, if new names are appended, also the
        // index of the uploaded object's name.
        int before = AppTestSupport.store().objects().names().size();
        PermissionImgUtil.build().GetSTS(new GetSTSParams().setFilepath(png(dir).getPath()).setObjectkey_type(1).setTag("test"));
        if (!AppTestSupport.waitFor(() -> AppTestSupport.store().objects().names().size() > before, 10)) {
            throw new IllegalStateException("image not uploaded");
        }
        // The address is a fixed prefix plus the new object name with its leading folder segment
        // removed.
        return "https://img.example/" + AppTestSupport.store().objects().names().get(before).substring("dltfile01/".length());
    }
}
