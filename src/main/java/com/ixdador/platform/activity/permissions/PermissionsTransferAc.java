/*
 * Runs a permission request or a photo pick and upload for another screen, then reports back to it
 * over EventBus with the tag "permission_result_tag_dlt". The caller's PermissionIntent arrives as
 * an intent extra in initView. processLogic then calls checkPermission, which either hands work to
 * PhotoPresenters or requests the permissions through PermissionsActivity. Results return through
 * onActivityResult, through the EventBus subscribers, or through success, and each ends with a
 * posted PermissionResult that carries the caller's tag. exit hides the explanation panel and
 * finishes 200 ms later. onDestroy unregisters from EventBus.
 */
package com.ixdador.platform.activity.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.activity.user.plauthentication.presenters.IPhotoView;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.PermissionsActivity;
import com.ixdador.platform.activity.aliauth.AliAuthAc;
import com.ixdador.platform.activity.permissions.entity.GetSTSParams;
import com.ixdador.platform.activity.permissions.entity.PermissionIntent;
import com.ixdador.platform.activity.permissions.entity.PermissionMultiResult;
import com.ixdador.platform.activity.permissions.entity.PermissionPurpose;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.permissions.util.PhotoPresenters;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;

import java.io.Serializable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.permisson_ac)
public class PermissionsTransferAc extends BaseActivity implements Serializable, IPhotoView {
    private final  String EVENTBUS_TAG_DLT = "permission_result_tag_dlt";
    private final  String EVENTBUS_TAG_LTS = "permission_result_tag_lts";
    /**
     * Record codes placed in PermissionResult: 1 for success, 2 for failure and 3 for cancel.
     */
    private  final  int         RESULT_SUCCESE        = 1;
    private  final  int         RESULT_FAIL        =  2;
    private  final  int         RESULT_CANCEL       = 3;
    /**
     * Compared against permissionIntent.getSource(); source 2 runs an empty branch.
     */
    private final  int         SOURCE_DLT       = 1;
    private final  int         SOURCE_LTS      = 2;
    private final String  EventBus_Tag = PermissionsTransferAc.class.getSimpleName();
    /**
     * Read from the "permission_intent" extra; nearly every method dereferences it, so the extra
     * must be present.
     */
    public PermissionIntent permissionIntent;
    private PermissionImgUtil imgUtil;

    @ViewInject(R.id.rl_permission_explain)
    RelativeLayout rl_permission_explain;
    @ViewInject(R.id.permis_content)
    TextView permis_content;
    @ViewInject(R.id.permis_name)
    TextView permis_name;

    private PermissionsChecker permissionsChecker;
    /**
     * Set by setPermissionPurpose; while it is null, show_purpose_view leaves the panel hidden.
     */
    private PermissionPurpose ppurpose;
    /**
     * Non-null only after permissionsImgs runs, and its presence decides how onActivityResult
     * handles results.
     */
    private PhotoPresenters photoPresenters;

    @Override
    protected void initView(Bundle bundle) {
        // Registration must come before any subscriber can fire; onDestroy undoes it.
        EventBus.getDefault().register(this);
        permissionsChecker =new PermissionsChecker(this).setPermissionsTransferAc(this);
        permissionIntent= (PermissionIntent) getIntent().getSerializableExtra("permission_intent");
    }

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle bundle) {
        checkPermission();
    }

    private void checkPermission() {
        if(permissionIntent.getSource() == SOURCE_DLT){
            // Photo flows go to PhotoPresenters. Otherwise missing permissions show the
            // explanation panel and start PermissionsActivity with request code 0, which
            // onActivityResult handles. When every permission is already granted, success is
            // posted at once, the customer-service screen opens if IsKefu is set, and the activity
            // exits.
            if(permissionIntent.isIs_need_photopersenter()){
                permissionsImgs();
            }else {
                if (permissionsChecker.lacksPermissions(permissionIntent.getPermissions())) {
                    show_purpose_view();
                    PermissionsActivity.startActivityForResult(PermissionsTransferAc.this, 0, permissionIntent.getPermissions());
                }else{
                    EventBus.getDefault().post(new PermissionResult().setPermissions_recode(RESULT_SUCCESE).setTag(permissionIntent.getTag()),EVENTBUS_TAG_DLT);
                    if(permissionIntent.IsKefu()){
                        Util.getInstance().CustomerName(this,permissionIntent.getKefuEntity());
                    }
                    exit();

                }
            }
        }else if(permissionIntent.getSource() == SOURCE_LTS){

        }

    }



    public void show_purpose_view(){
        // This is a no-op until setPermissionPurpose has run.
        if(ppurpose!=null){
            permis_name.setText(ppurpose.getTitle());
            permis_content.setText(ppurpose.getContent());
            rl_permission_explain.setVisibility(View.VISIBLE);
            rl_permission_explain.setAnimation(AnimationUtil.appearAniation());
        }
    }

    public void exit(){
        rl_permission_explain.setVisibility(View.GONE);
        rl_permission_explain.setAnimation(AnimationUtil.disappearAniation());
        // finish runs 200 ms after the hide animation is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    public void cancel(){
        // A cancel result is posted only when the caller's tag matches AliAuthAc's simple name;
        // other callers receive nothing on cancel.
        if(permissionIntent.getTag().equals(AliAuthAc.class.getSimpleName())){
            EventBus.getDefault().post(new PermissionResult().setPermissions_recode(RESULT_CANCEL).setTag(permissionIntent.getTag()),EVENTBUS_TAG_DLT);
        }
        rl_permission_explain.setVisibility(View.GONE);
        rl_permission_explain.setAnimation(AnimationUtil.disappearAniation());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }


    private void permissionsImgs() {
        // imgUtil is created here and used later in success to request upload credentials.
        imgUtil=PermissionImgUtil.build().setFragmentManager(getAppFragmentManager());
        photoPresenters = PhotoPresenters.bulid().setPermissionsTransferAc(this).setIPhotoView(this).creatPchecker().setIsMultiple(permissionIntent.isMultiple()).setType(permissionIntent.getPhotop_persenter_type());
        // The intent chooses between showing the picker dialog and opening the source named by
        // open_directly_type directly.
        if (permissionIntent.isShowImgDialog()){
            photoPresenters.showImgDialog();
        }else {
            photoPresenters.click(permissionIntent.getOpen_directly_type(),1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once a photo presenter exists, every result is forwarded to it; otherwise the result
        // answers the permission request.
        if(photoPresenters!=null){
            photoPresenters.onActivityResult(requestCode,resultCode,data);
        }else{
            // A result of RESULT_OK or 19 finishes the activity right away, apart from the
            // request-code checks that follow.
            if (resultCode == RESULT_OK || resultCode == 19) {
                finish();
            }
            // Request code 0 matches the startActivityForResult call in checkPermission. A denial
            // posts a failure and then offers the settings dialog.
            if (requestCode == 0) {
                // 0: 权限已授予，1: 权限被拒绝
                if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                    EventBus.getDefault().post(new PermissionResult().setPermissions_recode(RESULT_SUCCESE).setTag(permissionIntent.getTag()),EVENTBUS_TAG_DLT);
                    exit();
                } else if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                    EventBus.getDefault().post(new PermissionResult().setPermissions_recode(RESULT_FAIL).setTag(permissionIntent.getTag()),EVENTBUS_TAG_DLT);
                    showMissingPermissionDialog();
                }
            }
        }

    }

    /**
     * Any exception raised while showing the dialog is swallowed.
     */
    @Subscriber(tag = "permission_request_fail_show")
    private void requests(String data) {
            try {
                showMissingPermissionDialog();
            }catch (Exception e){

            }
    }


    @Subscriber(tag = "task_multi_result_tag")
    private void OSSonSuccess(PermissionMultiResult result) {

        // Only uploads started by this activity, which carry its simple name as tag, are handled,
        // and only in single-step mode. A failed upload shows a toast and keeps the activity open;
        // a successful one posts the returned URL as the file path and exits.
        if(!permissionIntent.isMultiple_steps() && result.getTag().equals(PermissionsTransferAc.class.getSimpleName())){
            if(!result.isResult()){
                ToastUtils.showShort("图片上传失败，请重新上传");
                return;
            }
            EventBus.getDefault().post(new PermissionResult().setPermissions_recode(RESULT_SUCCESE).setTag(permissionIntent.getTag()).setFilepath(result.getUrl()),EVENTBUS_TAG_DLT);
            exit();
        }
    }

    public void setPermissionPurpose(String permission){
        String title = "";
        String content = "";
        // The first matching branch wins. Notifications, camera, microphone and Bluetooth are
        // matched by substring and storage by exact equality. An unmatched permission still yields
        // a non-null purpose with an empty title and content.
        if(permission.contains(Manifest.permission.POST_NOTIFICATIONS)){
            title = "通知权限使用说明";
            content = "用于用户提示用户接收最新消息";
        }else if(permission.contains(Manifest.permission.CAMERA)){
            title = "相机使用说明";
            content = "用于更换头像、订单留言上传照片、保险理赔上传照片、建议投诉、实人人脸上传照片等场景的拍照，实现您拍照与上传。";
        }else if(permission.equals(Manifest.permission.READ_MEDIA_IMAGES) || permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)){
            title = "存储使用说明";
            content = "用于更换头像、订单留言上传照片、保险理赔上传照片、建议投诉上传照片等场景，实现您图片取用与上传。";
        }else if(permission.contains(Manifest.permission.RECORD_AUDIO)){
            title = "麦克风使用说明";
            content = "用于创建房间、组排上麦交流、组排私聊交流、缓存礼物特效等场景是否允许爬坑APP获取麦克风权限用于“房间、聊天室上麦交流,缓存礼物特效,以及组排私聊交流”";
        }else if(permission.contains(Manifest.permission.BLUETOOTH_CONNECT)){
            title = "蓝牙使用说明";
            content = "用于创建房间、组排上麦交流、组排私聊交流、缓存礼物特效等场景是否允许爬坑APP获取蓝牙权限用于“房间、聊天室上麦交流,缓存礼物特效,以及组排私聊交流”";
        }
        ppurpose=new PermissionPurpose().setContent(content).setTitle(title);
    }
    @Override
    public void success(String filepath) {
        // In multi-step mode the local path is returned with upload set to false. Otherwise
        // credentials are requested and the upload is tagged with this class name so OSSonSuccess
        // picks up the result.
        if(permissionIntent.isMultiple_steps()){
            EventBus.getDefault().post(new PermissionResult().setUpload(false).setFilepath(filepath).setTag(permissionIntent.getTag()).setPermissions_recode(RESULT_SUCCESE),EVENTBUS_TAG_DLT);
            exit();
        }else{
            imgUtil.setFragmentManager(getAppFragmentManager()).GetSTS(new GetSTSParams().setFilepath(filepath).setOosBucketType(permissionIntent.getOos_bucket_type()).setObjectkey_type(permissionIntent.getObjectkey_type()).setTag(PermissionsTransferAc.class.getSimpleName()));
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
    @Override
    public FragmentManager getFramentManager() {
        return getAppFragmentManager();
    }
    @Override
    public Fragment getFragment() {
        // This host is an activity, so there is no fragment to return.
        return null;
    }
    @Override
    public Activity getActivity() {
        return this;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The photo presenter is released first; then the activity leaves EventBus so posted
        // results no longer reach it.
        if(photoPresenters!=null){
            photoPresenters.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * 显示提示信息
     */
    public void showMissingPermissionDialog() {
        // Both buttons dismiss the dialog and start exit; the positive button also opens the
        // system settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("请在设置->应用管理->爬坑->权限管理->打开权限");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exit();
            }
        });
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exit();
                startAppSettings();
            }
        });
        builder.show();
    }
    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        // Opens the system details page for this app, built from a "package:" URI.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }
}
