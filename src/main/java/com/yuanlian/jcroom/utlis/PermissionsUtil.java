/*
 * Checks Android runtime permissions for the voice room without requesting them. initPermission
 * reports whether every listed permission is already granted. isRequestPermissionsResult judges a
 * permission callback through PermissionsUtil2's shared check. REQUEST_CODE is the code callers
 * pass when they make the request themselves.
 */
package com.yuanlian.jcroom.utlis;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 语音房权限检查：initPermission 只检查，不弹系统框（调用方没有权限时自己去权限说明页申请）；
 * isRequestPermissionsResult 判断系统权限回调里是否全部授予。
 */
public class PermissionsUtil {

    /** 申请权限时用的 requestCode */
    public static final int REQUEST_CODE = 1001;

    private final String[] permissions;
    private final Activity activity;

    public PermissionsUtil(String[] permissions, Activity activity) {
        // A null list becomes empty, and initPermission then returns true.
        this.permissions = permissions == null ? new String[0] : permissions;
        this.activity = activity;
    }

    /**
     * @return 所有权限都已授予
     */
    public boolean initPermission() {
        // Returns false at the first permission that is not granted; the rest are not checked.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return 这次回调的权限全部授予
     */
    public boolean isRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Judges the arrays from the callback, not the list given to the constructor.
        return PermissionsUtil2.allGranted(permissions, grantResults);
    }
}
