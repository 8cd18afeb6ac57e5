/*
 * Checks whether the app lacks runtime permissions, with version-specific mappings. An instance is
 * built with a context or through build() and the setters. lacksPermissions stops at the first
 * missing permission, and when one is missing it passes it to an optional relay screen so that
 * screen can explain why the permission is needed.
 */
package com.ixdador.platform.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.ixdador.platform.activity.permissions.PermissionsTransferAc;

import org.xutils.common.util.LogUtil;

//权限检测类
public class PermissionsChecker {
    private Context mContext;

    public PermissionsChecker(Context context) {
        // The application context is kept so the checker does not hold an activity.
        mContext = context.getApplicationContext();
    }

    private PermissionsTransferAc permissionsTransferAc;

    /**
     * Leaves mContext null, so setContext must be called before any check.
     */
    public PermissionsChecker() {
    }

    // 判断权限集合
    // lacksPermissions是否还请求或者读取权限
    public boolean lacksPermissions(String... permissions) {
        // An empty argument list returns false, meaning nothing is missing.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                // Returns true at the first missing permission, so later permissions are not
                // checked.
                return lacksPermission(permission);

            }
        }

        return false;
    }

    //建造者方法，为了更好的使用
    public static PermissionsChecker build() {
        return new PermissionsChecker();
    }

    public PermissionsChecker setPermissionsTransferAc(PermissionsTransferAc permissionsTransferAc) {
        this.permissionsTransferAc = permissionsTransferAc;
        return this;
    }

    public PermissionsChecker setContext(Context context) {
        this.mContext = context.getApplicationContext();
        return this;
    }

    // 判断是否缺少权限,没有权限表示true
    public boolean lacksPermission(String permission) {
        LogUtil.e("获取权限：" + permission);

        //android 13 上将READ_EXTERNAL_STORAGE转换为READ_MEDIA_IMAGES
        if (Build.VERSION.SDK_INT >= 33 && permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        }

        // On API 33 and later, camera and image permissions return here directly, without logging
        // and without telling the relay screen.
        if (Build.VERSION.SDK_INT >= 33 && (
                permission.equals(Manifest.permission.CAMERA) || permission.equals(Manifest.permission.READ_MEDIA_IMAGES))) {
            return ContextCompat.checkSelfPermission(mContext, permission) ==
                    PackageManager.PERMISSION_DENIED;
        }

        if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
            LogUtil.e("缺少权限:" + permission);
            // Above API 29, a missing write-storage permission is treated as not missing.
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT > 29) {
                return false;
            }

            if (permissionsTransferAc != null) {
                // Tells the relay screen which permission is missing so it can show the matching
                // explanation.
                permissionsTransferAc.setPermissionPurpose(permission);
            }

            return true;
        } else {
            return false;
        }
    }

    // 权限检测是否给予
    public boolean hasPermissionsGranted(String permission) {
        // Asks the PackageManager for this package's grant, not through ContextCompat; this needs
        // mContext to be set.
        PackageManager pm = mContext.getPackageManager();
        boolean hasPermission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(permission, mContext.getPackageName()));

        return hasPermission;
    }

}
