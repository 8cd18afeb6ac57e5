/*
 * Shows a list of privacy settings: withdrawing the privacy policy, storage and camera permission
 * status, a clipboard toggle, and a link to recommendation management. The permission rows show
 * whether the permission is actually granted. PermissionSwitch recomputes them when the screen is
 * built and again on every resume, so changes made in system settings appear when the user
 * returns. Taps reach adapterListener, which switches on the row title string, so the titles in
 * initDatas, adapterListener and PermissionSwitch must match exactly. Server settings are
 * requested through a shared resultListener that routes responses by action name. Withdrawing the
 * policy clears the cache through CacheManager and then closes every activity in the task.
 */
package com.ixdador.platform.activity.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.share.acceptance_code.entity.UserSetBean;
import com.ixdador.platform.activity.user.adapter.PrivacySetAdapter;
import com.ixdador.platform.activity.user.entity.PrivacySetEntity;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.lzf.easyfloat.permission.PermissionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 隐私设置
 */

@ContentView(R.layout.activity_privacy_set)
public class PrivacySetActivity extends NewBaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recycleview;
    private PrivacySetAdapter adapter;
    /**
     * Rows in display order; entries are changed in place through setOpen and the adapter is
     * notified afterwards.
     */
    private ArrayList<PrivacySetEntity> list = new ArrayList<>();
    /**
     * Mirrors the persisted "copy" flag, which defaults to true when nothing has been stored yet.
     */
    private boolean copy;
    private CacheManager cacheManager;
    /**
     * 1 means the setting is open; it stays 1 until getSetting answers, and UpdateSettingTrends
     * always sends the opposite of this value.
     */
    private int trendsOnOff =1;


    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        title.setText("隐私设置");
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PrivacySetAdapter(this);
        recycleview.setAdapter(adapter);
        adapter.setMyClick(adapterListener);
        // Read before initDatas because the clipboard row takes its initial open state from this
        // flag.
        copy = SPHelper.getFixedBoolean(this, "copy", true);

        // Configured once here so outApp can call clearCache later; its subscriptions are added to
        // the activity's compositeDisposable.
        cacheManager = CacheManager.getInstance()
                .setContext(this)
                .setClearType(2)
                .addCompositeDisposable(compositeDisposable);
        initDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks permissions on every resume, because goIntentSetting sends the user to system
        // settings where grants can change.
        PermissionSwitch();
    }

    private void initDatas() {
        // The title strings act as keys for adapterListener and PermissionSwitch; the false values
        // on permission rows are placeholders until PermissionSwitch runs.
        list.add(new PrivacySetEntity(2, "撤回个人信息保护政策", "", "", true));
        list.add(new PrivacySetEntity(1, "存储权限", "实现您图片取用与上传。《关于存储》", "《关于存储》", false));
        list.add(new PrivacySetEntity(1, "相机权限", "实现您拍摄，上传。《关于相机》", "《关于相机》", false));
        list.add(new PrivacySetEntity(1, "剪切板设置", "管理读取剪切板功能", "", copy));
        list.add(new PrivacySetEntity(1, "推荐管理", "管理个性化推荐内容展示", "", false));

        adapter.setLists(list, null);
        // Runs after setLists so the placeholder states are replaced by real grant results before
        // the first draw.
        PermissionSwitch();
        getSetting();
    }

    @Event({R.id.iv_left})
    private void onclick(View view) {
        onBackPressed();
    }

    /**
     * Dispatches on the row title; a title with no matching case is silently ignored.
     */
    private MyClickListener<PrivacySetEntity> adapterListener = (detailsBean, position) -> {
        switch (detailsBean.getTitle()) {
            case "剪切板设置":
                // The new value is the inverse of the row's current state, not of the field; it is
                // persisted first and then applied to the row.
                copy = !list.get(position).isOpen();
                SPHelper.putFixedBoolean(this, "copy", copy);
                list.get(position).setOpen(copy);
                adapter.notifyItemChanged(position);
                break;
            case "撤回个人信息保护政策":
                // Only the confirm button leads to outApp; cancel does nothing beyond closing the
                // dialog.
                MyDialogHint.create().setTitle("提示").setContent("撤回个人信息保护政策,您将安全退出App,我们将停止在当前设备搜集您的个人信息").setCancel("取消").setConfirm("撤回并退出").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int type, Object object) {
                        outApp();
                    }

                    @Override
                    public void dialogCancel(int type, Object object) {
                    }
                }).show(getAppFragmentManager(), "");
                break;
            case "存储权限":
            case "麦克风权限":
            case "相机权限":
            case "悬浮窗权限":
                goIntentSetting();
                break;
            case "推荐管理":
                // Opens a web page with the current user id appended as a query parameter.
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("个性化推荐", "https://m.app.example/page/personalizeSet.html?" + "AppID=android" + "&userid=" + Util.getUserId())));
                break;
            case "动态信息可见":
                UpdateSettingTrends();
                break;

        }
    };


    private void outApp() {
        // Success and failure both end in finishAffinity, so the app exits even when clearing the
        // cache fails.
        Disposable d = cacheManager
                .clearCache()
                .subscribe(this::onOperationSuccess, this::onOperationError);
        compositeDisposable.add(d);
    }

    /**
     * 操作成功
     */
    private void onOperationSuccess() {
        finishAffinity();
    }

    /**
     * 操作失败
     */
    private void onOperationError(Throwable throwable) {
        finishAffinity();
    }


    /**
     * 权限开关
     */
    private void PermissionSwitch() {
        // Rows whose title matches no case keep their current open value.
        for (PrivacySetEntity privacySetEntity : list) {
            String title = privacySetEntity.getTitle();
            switch (title) {
                case "存储权限":
                    privacySetEntity.setOpen(checkStoragePermission());
                    break;
                case "麦克风权限":
                    privacySetEntity.setOpen(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
                    break;
                case "相机权限":
                    privacySetEntity.setOpen(ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
                    break;
                case "悬浮窗权限":
                    privacySetEntity.setOpen(PermissionUtils.checkPermission(this));
                    break;
            }
        }
        // Full refresh, because several rows may have changed in one pass.
        adapter.notifyDataSetChanged();
    }
    /**
     * 检查存储权限状态
     */
    private boolean checkStoragePermission() {
        // API 33 and above checks READ_MEDIA_IMAGES, API 23 to 32 checks READ_EXTERNAL_STORAGE,
        // and below 23 returns true because permissions were granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 检查媒体权限
            return ContextCompat.checkSelfPermission(this, 
                Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6+ 检查读取存储权限
            return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true; // 低版本默认有权限
        }
    }
    /**
     * 去系统设置权限界面
     */
    private void goIntentSetting() {
        // Opens this package's app details page in system settings; the catch stops the activity
        // crashing if no activity handles the intent.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", Util.getPackageName(PrivacySetActivity.this), null);
        intent.setData(uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ClearClientId() {
    }


    private void getSetting() {
        LinkedHashMap<String, String> clear = HttpMapUtils.getInstance().Setting();
        NewObservable.getInstance().GetHttp_Other(resultListener, compositeDisposable, clear, ObsResultBean.build().setAction("revision/Setting"));
    }

    private void UpdateSettingTrends() {
        Util.showDialog(getAppFragmentManager());
        // Requests the flipped value, so a current trendsOnOff of 1 sends 0, and 0 sends 1.
        LinkedHashMap<String, String> clear = HttpMapUtils.getInstance().UpdateSettingTrends(trendsOnOff==1?0:1);
        NewObservable.getInstance().GetHttp_Other(resultListener, compositeDisposable, clear, ObsResultBean.build().setAction("revision/UpdateSettingTrends"));
    }

    private NewResultListener<ObsResultBean> resultListener = new NewResultListener<ObsResultBean>() {

        @Override
        public void complete(ObsResultBean result) {
            try {
                Util.dismissLoading();
                String action = result.getAction();
                // One listener serves both requests, so the action string set on ObsResultBean
                // decides how the body is parsed.
                switch (action) {
                    case "revision/Setting": {
                        UserSetBean bean = GsonTools.changeGsonToBean(result.getResult(), UserSetBean.class);
                        // A returnCode of 1 is treated as success, and only the first element of
                        // the result list is read.
                        if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                            trendsOnOff =bean.getResult().get(0).getTrendsOnOff();
                            upTrendsOnOff();
                        }
                        break;
                    }
                    case "revision/UpdateSettingTrends": {
                        BasicsBean bean = GsonTools.changeGsonToBean(result.getResult(), BasicsBean.class);
                        if (bean.getReturnCode() == 1) {
                            // The local value flips only after the server confirms, so 1 becomes 0
                            // and 0 becomes 1.
                            trendsOnOff = (trendsOnOff==1?0:1);
                        }
                        break;
                    }
                }

            } catch (Exception e) {
            }
        }

        @Override
        public void error(ObsResultBean result) {
            // On failure only the loading indicator is dismissed, and trendsOnOff keeps its
            // previous value.
            Util.dismissLoading();
        }
    };

    private void upTrendsOnOff() {
        for (PrivacySetEntity privacySetEntity : list) {
            // Stops at the first row with this title.
            if (privacySetEntity.getTitle().equals("动态信息可见")) {
                privacySetEntity.setOpen(trendsOnOff == 1);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
