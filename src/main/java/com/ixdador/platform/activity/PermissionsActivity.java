/*
 * Requests a set of runtime permissions for the activity that starts it and reports the outcome as
 * the result code PERMISSIONS_GRANTED or PERMISSIONS_DENIED. It must be launched through one of
 * the static startActivityForResult helpers, which put the permission array in the intent, and
 * onCreate refuses to run without it. The check runs in onResume. The isRequireCheck flag stops
 * the resume that follows a denied system dialog from asking again before the screen closes.
 */
package com.ixdador.platform.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.permissions.PermissionsTransferAc;
import com.ixdador.platform.utils.PermissionsChecker;

import org.xutils.common.util.LogUtil;

/**
 * 权限申请页面
 */
public class PermissionsActivity extends AppCompatActivity {

    /**
     * PERMISSIONS_GRANTED shares the value 0 with Activity.RESULT_CANCELED, so callers should
     * compare against these constants.
     */
    public final static int PERMISSIONS_GRANTED = 0; // 权限授权
    public final static int PERMISSIONS_DENIED = 1; // 权限拒绝

    private static final int PERMISSION_REQUEST_CODE = 0; // 权限请求码
    private static final String EXTRA_PERMISSIONS =
            "example.permission.extra_permission"; // 权限参数
    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    private PermissionsChecker mChecker; // 权限检测器
    private boolean isRequireCheck; // 是否需要系统权限检测
    private PermissionsTransferAc permissionsTransferAc;


    // 启动当前权限页面的公开接口
    public static void startActivityForResult(Activity activity,
                                              int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    public static void startActivityForResult(Activity activity,
                                              int requestCode, PermissionsTransferAc ac, String... permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        // Also passes a PermissionsTransferAc as a Serializable extra, which getAc reads back in
        // onResume.
        intent.putExtra("ac", ac);
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 拿到intent里面的权限参数
        if (getIntent() == null || !getIntent().hasExtra(EXTRA_PERMISSIONS)) {
            // Any launch without the permission extra stops here with an exception before the
            // layout is set.
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        setContentView(R.layout.activity_permissions);
        mChecker = new PermissionsChecker(this);
        isRequireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the flag is true, either asks for the missing permissions or, when none are
        // missing, finishes at once with PERMISSIONS_GRANTED.
        if (isRequireCheck) {
            String[] permissions = getPermissions();
            permissionsTransferAc = getAc();
            if (mChecker.lacksPermissions(permissions)) {
                requestPermissions(permissions); // 请求权限
            } else {
                allPermissionsGranted(); // 权限都授权了
            }
        } else {
            // A resume that follows a denial only resets the flag, because the denial path has
            // already called finish.
            isRequireCheck = true;
        }
    }

    // 返回传递的权限参数
    private String[] getPermissions() {
        return getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
    }

    private PermissionsTransferAc getAc() {

        return (PermissionsTransferAc) getIntent().getSerializableExtra("ac");
    }

    // 请求权限兼容低版本
    private void requestPermissions(String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    // 全部权限均已获取
    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a full grant for this request code counts as success. A partial grant, a denial or
        // another request code all finish with PERMISSIONS_DENIED.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            LogUtil.e(PermissionsActivity.class.getName() + "权限允许");
            isRequireCheck = true;
            allPermissionsGranted();
        } else {
            isRequireCheck = false;
            LogUtil.e(PermissionsActivity.class.getName() + "权限拒绝");
            setResult(PERMISSIONS_DENIED);
            finish();
        }
    }

    /* 含有全部的权限*/
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty array, which the system delivers when the request is cancelled, counts as not
        // granted.
        if (grantResults.length == 0) {
            return false;
        }
        for (int grantResult : grantResults) {
            LogUtil.e("hasAllPermissions" + grantResult);
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    // 显示缺失权限提示
    public void showMissingPermissionDialog() {
        // Offers two choices: cancel finishes with PERMISSIONS_DENIED, and the other opens this
        // app's system settings while this screen stays open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("请在设置->应用管理->爬坑->权限管理->打开权限");
        // 拒绝
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(PERMISSIONS_DENIED);
                finish();
            }
        });
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startAppSettings();
            }
        });
        builder.show();


    }

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // For a package name com.example.app this gives package:com.example.app, the data the
        // settings action needs to open this app's detail page.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }

}
