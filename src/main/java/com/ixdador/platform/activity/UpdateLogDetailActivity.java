/*
 * Shows one version's release notes, passed in through the intent, together with the installed
 * version name. It also asks the server whether a newer build exists for this install's channel. A
 * silent check on create reveals the update button when the response status is non-zero. Pressing
 * the button repeats the check and opens an UpdateManager download dialog. That dialog reports
 * back on the EventBus tag "acUp"; a state of 1001 leads to a camera-permission check before
 * upManager.upDialog() runs. The activity registers on EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.ixdador.platform.activity;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.UpdateManager;
import com.ixdador.platform.utils.Util;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_update_log_detail)
public class UpdateLogDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_content)
    TextView tvContent;
    @ViewInject(R.id.tv_version)
    TextView tvVersion;
    @ViewInject(R.id.bt_update)
    Button btUpdate;
    /**
     * Assigned only in AppUpdate's onFinished, when tag is true and the server status is non-zero.
     * startPermissionsActivity relies on it having been set by then.
     */
    private UpdateManager upManager;
    private String title1 = "";
    private String content = "";
    private String channel = "";
    private boolean isUpdate = false;
    /**
     * Handed to the permission transfer screen as the tag for its reply.
     */
    private final String EventBus_Tag = UpdateLogDetailActivity.class.getSimpleName();
    private static final int REQUEST_CODE = 0; // 请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };

    private PermissionsChecker mPermissionsChecker; // 权限检测器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must happen before any "acUp" event can arrive. It is balanced by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // The "UMENG_CHANNEL" manifest meta-data value is sent with every update check.
        channel = Util.getAppMetaData(MyApplication.getContext(),"UMENG_CHANNEL");
        title1 = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        tvTitle.setText(title1+"新功能介绍");
        tvContent.setText(content);
        tvVersion.setText("当前使用版本:"+ Util.getVersionName(this));
        // Passing false only decides whether btUpdate becomes visible; no dialog is shown.
        AppUpdate(false);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.btn_left).setOnClickListener(view -> finish());
        // Passing true re-queries the server and, if an update exists, builds upManager and shows
        // the download dialog.
        btUpdate.setOnClickListener(view -> AppUpdate(true));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Broadcasts on tag "getUserInfo" only when isUpdate is true.
        if(isUpdate){
            EventBus.getDefault().post(isUpdate,"getUserInfo");
        }
    }
    /**
     * Receives the "acUp" tag that AppUpdate passes to showDownloadDialog. Any state other than
     * 1001 is ignored.
     */
    @Subscriber(tag = "acUp")
    private void update(int states){
        if (states == 1001)
            startPermissionsActivity();
    }
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult result){
        if (result.getTag().equals(EventBus_Tag) && result.getPermissions_recode() == 1)
            upManager.upDialog();
    }
    private void startPermissionsActivity() {
        // Runtime permissions exist only from API 23. On older systems the camera permission is
        // granted at install, so the dialog opens directly.
        if(Build.VERSION.SDK_INT >= 23){
            // 缺少权限时, 进入权限配置页面
            mPermissionsChecker = new PermissionsChecker(this);
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                // When the camera permission is missing, control goes to the permission transfer
                // flow and upDialog is not called here.
                PermissionImgUtil.build().toPermissionsTransferAc(this, PERMISSIONS, EventBus_Tag);
            }else {
                upManager.upDialog();
            }
        }else {
            upManager.upDialog();
        }
    }

    private void AppUpdate(final boolean tag) {
        Http.AppUpdate(channel, "2", new Callback.CommonCallback<String>() {
            // onSuccess only stores the body. Parsing waits for onFinished, which runs after
            // either success or error, so hasError tells the two apart.
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String Result) {
                if (null != Result) {
                    result = Result;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && null != result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        if (!json.isNull("status")) {
                            // A status of 0 returns early and leaves btUpdate in whatever
                            // visibility the layout gave it.
                            if (json.getInt("status") == 0) return;
                            btUpdate.setVisibility(View.VISIBLE);
                            if (tag) {
                                upManager = new UpdateManager(UpdateLogDetailActivity.this);
                                // The fourth argument is true exactly when "isforce" equals "0".
                                // The last argument, "acUp", is the tag update() listens on.
                                upManager.showDownloadDialog(json.getString("title"), json.getString("url"), json.getString("note"), json.getString("isforce").equals("0"), "acUp");
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a missing title, url, note or isforce key ends here,
                        // after the button may already have been shown.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
