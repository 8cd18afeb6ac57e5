/*
 * Decides whether a permission request callback granted everything. The check exists both as an
 * instance method and as a static helper that PermissionsUtil also calls.
 */
package com.yuanlian.jcroom.utlis;

import android.content.pm.PackageManager;

/**
 * 权限回调的判断：回调里的权限全部授予才算成功（空结果表示申请被打断，不算成功）
 */
public class PermissionsUtil2 {

    public boolean isRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return allGranted(permissions, grantResults);
    }

    static boolean allGranted(String[] permissions, int[] grantResults) {
        // Null arrays, an empty result, or arrays of different lengths all count as not granted;
        // two permissions with one result give false.
        if (permissions == null || grantResults == null || grantResults.length == 0
                || grantResults.length != permissions.length) {
            return false;
        }
        // Every result must equal PERMISSION_GRANTED; one denial among three gives false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
