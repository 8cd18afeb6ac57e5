/*
 * Gets images for the permission transfer page and returns local file paths. click() records the
 * source and limit, then either opens the camera or picker at once or starts PermissionsActivity;
 * that answer comes back to onActivityResult as REQUEST_PERMISSION and opens the source if
 * granted. Each returned file or Uri becomes a compressed local copy passed to IPhotoView.success,
 * and refusal or failure ends in cancel(). clickType, maxCount and cameraFile carry state from
 * click() to the result, so one instance serves one request at a time.
 */
package com.ixdador.platform.activity.permissions.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.ixdador.platform.activity.PermissionsActivity;
import com.ixdador.platform.activity.permissions.PermissionsTransferAc;
import com.ixdador.platform.activity.user.plauthentication.presenters.IPhotoView;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.PictureUtil;
import com.ixdador.platform.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 权限中转页（PermissionsTransferAc）的取图：拍照或从相册选择，先检查并申请所需权限，
 * 取到的图片压缩后存成本地文件，路径交给 IPhotoView.success；取消时关闭中转页。
 * PermissionsTransferAc 把所有 onActivityResult 转交到这里。
 */
public class PhotoPresenters {
    /**
     * click 的 type：0 拍照，1 相册
     */
    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_ALBUM = 1;

    /**
     * The three request codes tell the stages apart when results come back through
     * onActivityResult, so they must stay distinct.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_ALBUM = 1002;
    private static final int REQUEST_PERMISSION = 1003;

    private PermissionsTransferAc permissionsTransferAc;
    private IPhotoView iPhotoView;
    private PermissionsChecker permissionsChecker;
    private boolean isMultiple = false;//相册是否多选
    /**
     * 取图用途，见 PermissionIntent.set_photop_persenter_type：1 头像（压得更小），其它为普通图片
     */
    private int type = 0;
    private int clickType = TYPE_ALBUM;//等待权限结果时记住要打开的是相机还是相册
    private int maxCount = 1;
    private File cameraFile;//拍照输出文件

    public static PhotoPresenters bulid() {
        return new PhotoPresenters();
    }

    public PhotoPresenters setPermissionsTransferAc(PermissionsTransferAc permissionsTransferAc) {
        this.permissionsTransferAc = permissionsTransferAc;
        return this;
    }

    public PhotoPresenters setIPhotoView(IPhotoView iPhotoView) {
        this.iPhotoView = iPhotoView;
        return this;
    }

    /**
     * 创建权限检查器；缺少权限时检查器会把用途说明交给中转页显示
     */
    public PhotoPresenters creatPchecker() {
        // Uses getActivity(), so setIPhotoView or setPermissionsTransferAc must be called first,
        // or the checker receives null.
        permissionsChecker = new PermissionsChecker(getActivity()).setPermissionsTransferAc(permissionsTransferAc);
        return this;
    }

    public PhotoPresenters setIsMultiple(boolean isMultiple) {
        this.isMultiple = isMultiple;
        return this;
    }

    public PhotoPresenters setType(int type) {
        this.type = type;
        return this;
    }

    private Activity getActivity() {
        // Prefers the view's Activity and falls back to the transfer page; it returns null only
        // when neither is set, for example after onDestroy().
        if (iPhotoView != null && iPhotoView.getActivity() != null) {
            return iPhotoView.getActivity();
        }
        return permissionsTransferAc;
    }

    /**
     * 选择拍照或相册；取消则关闭中转页
     */
    public void showImgDialog() {
        // Item 0 opens the camera and item 1 the album, always with a limit of 1. Choosing an item
        // calls dismiss, which does not fire the cancel listener, while the Cancel button or a
        // back press cancels the dialog and so reaches cancel().
        new AlertDialog.Builder(getActivity())
                .setItems(new String[]{"拍照", "从相册选择"}, (dialog, which) -> {
                    dialog.dismiss();
                    click(which == 0 ? TYPE_CAMERA : TYPE_ALBUM, 1);
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.cancel())
                .setOnCancelListener(dialog -> cancel())
                .show();
    }

    /**
     * @param type     0 拍照，1 相册
     * @param maxCount 最多取几张（仅相册多选时大于 1 才有效）
     */
    public void click(int type, int maxCount) {
        // Any type other than TYPE_CAMERA becomes TYPE_ALBUM, and maxCount is raised to at least
        // 1, so click(5, 0) opens the album with a limit of 1.
        this.clickType = type == TYPE_CAMERA ? TYPE_CAMERA : TYPE_ALBUM;
        this.maxCount = Math.max(1, maxCount);
        String[] permissions = neededPermissions(clickType);
        if (permissionsChecker == null) {
            creatPchecker();
        }
        // When the permission is missing, the purpose panel is shown first and the request goes to
        // PermissionsActivity; open() runs later only if that result reports it granted.
        if (permissionsChecker.lacksPermissions(permissions)) {
            if (permissionsTransferAc != null) {
                permissionsTransferAc.show_purpose_view();
            }
            PermissionsActivity.startActivityForResult(getActivity(), REQUEST_PERMISSION, permissions);
        } else {
            open();
        }
    }

    private String[] neededPermissions(int type) {
        if (type == TYPE_CAMERA) {
            return new String[]{Manifest.permission.CAMERA};
        }
        return new String[]{Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private void open() {
        Activity activity = getActivity();
        try {
            if (clickType == TYPE_CAMERA) {
                // The camera check comes before the output file is made, so an unusable camera
                // ends in a toast and cancel() with no file created.
                if (!CameraUtils.isCameraUsable(activity)) {
                    ToastUtils.showShort("当前设备无法拍照");
                    cancel();
                    return;
                }
                cameraFile = newImageFile();
                // The authority is the package name plus ".fileprovider" and must match a
                // FileProvider declared in the manifest; otherwise getUriForFile throws and the
                // catch below cancels. The grant flags let the camera app write to and read this
                // Uri.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                if (isMultiple && maxCount > 1) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
                // A null from resolveActivity means no app answered the image intent, so a toast
                // is shown and the page closes.
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    ToastUtils.showShort("未找到可用的相册");
                    cancel();
                    return;
                }
                activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_ALBUM);
            }
        } catch (Exception e) {
            LogUtil.e("打开相机/相册失败：" + e.getMessage());
            cancel();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PERMISSION) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                open();
            } else {
                // 拒绝权限：提示后关闭中转页
                ToastUtils.showShort("缺少相机或存储权限，请在设置中打开");
                cancel();
            }
            return;
        }
        // A cancelled camera or album closes the page; a non-OK result with any other request code
        // is ignored.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_ALBUM) {
                cancel();
            }
            return;
        }
        List<String> paths = new ArrayList<>();
        if (requestCode == REQUEST_CAMERA) {
            // The camera writes to cameraFile through EXTRA_OUTPUT, so the result Intent is not
            // read; a missing or zero-length file adds no path.
            if (cameraFile != null && cameraFile.exists() && cameraFile.length() > 0) {
                paths.add(compress(cameraFile));
            }
        } else if (requestCode == REQUEST_ALBUM && data != null) {
            // Multiple picks arrive in ClipData and a single pick in getData(); ClipData is tried
            // first and cut at maxCount, so choosing 5 with maxCount 3 keeps the first 3, and
            // items whose copy fails are skipped.
            ClipData clipData = data.getClipData();
            if (clipData != null && clipData.getItemCount() > 0) {
                for (int i = 0; i < clipData.getItemCount() && i < maxCount; i++) {
                    String path = copyToFile(clipData.getItemAt(i).getUri());
                    if (path != null) paths.add(path);
                }
            } else if (data.getData() != null) {
                String path = copyToFile(data.getData());
                if (path != null) paths.add(path);
            }
        }
        if (paths.isEmpty()) {
            ToastUtils.showShort("获取图片失败");
            cancel();
            return;
        }
        // success is called once per path in pick order; iPhotoView may be null after onDestroy(),
        // so each call is guarded.
        for (String path : paths) {
            if (iPhotoView != null) {
                iPhotoView.success(path);
            }
        }
    }

    private void cancel() {
        if (permissionsTransferAc != null) {
            permissionsTransferAc.cancel();
        }
    }

    private File newImageFile() {
        // getExternalFilesDir returns null when shared storage is unavailable, so the app's
        // internal files directory is used instead; neither location needs a storage permission.
        File dir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getActivity().getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 相册图片复制为本地文件并压缩，返回路径；失败返回 null
     */
    private String copyToFile(Uri uri) {
        if (uri == null) {
            return null;
        }
        File file = newImageFile();
        // try-with-resources closes both streams on every exit, including the early return when
        // the resolver yields no stream.
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            LogUtil.e("读取图片失败：" + e.getMessage());
            return null;
        }
        return compress(file);
    }

    /**
     * 按宽度压缩成 jpg（头像质量更低），压缩失败时返回原文件
     */
    private String compress(File file) {
        try {
            Bitmap bitmap = PictureUtil.getSmallBitmap(file.getAbsolutePath());
            if (bitmap == null) {
                return file.getAbsolutePath();
            }
            // The compressed copy sits beside the source with a C_ prefix, so IMG_5.jpg becomes
            // C_IMG_5.jpg; the source file is kept.
            File out = new File(file.getParentFile(), "C_" + file.getName());
            try (OutputStream os = new FileOutputStream(out)) {
                // Type 1 uses JPEG quality 60 and every other type 80.
                bitmap.compress(Bitmap.CompressFormat.JPEG, type == 1 ? 60 : 80, os);
            }
            bitmap.recycle();
            return out.getAbsolutePath();
        } catch (Exception e) {
            return file.getAbsolutePath();
        }
    }

    /**
     * Drops both references; afterwards getActivity() returns null, so no other method should be
     * called on this instance.
     */
    public void onDestroy() {
        iPhotoView = null;
        permissionsTransferAc = null;
    }
}
