/*
 * A settings screen that shows the app version and sends each row tap to another screen or to a
 * web page. It also runs a version check and logs the user out. The version check can open an
 * update dialog. Before that dialog opens, storage permission is checked on API 23 and up, and a
 * missing permission is requested through a transfer screen. The result of that request returns as
 * an EventBus event. Logout clears the cache through CacheManager and then opens the login screen,
 * whether the clear succeeds or fails.
 */
package com.ixdador.platform.activity.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.user.account.AccountSettingActivity;
import com.ixdador.platform.activity.user.help.FeedBackActivity;
import com.ixdador.platform.activity.user.security.SecurityActivity;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UpdateManager;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_set)
public class UserSettingActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_version)
    TextView tv_version;

    /**
     * Read only in onDestroy: when true at that point, it is posted under the tag getUserInfo.
     */
    private boolean isUpdate = false;
    /**
     * Stays null until AppUpdate gets a status other than 0. startPermissionsActivity and
     * permission_result call it directly, so the version check must run first.
     */
    private UpdateManager upManager;
    //存储权限判断
    private PermissionsChecker mPermissionsChecker;
    /**
     * The only permission checked before the update dialog is shown.
     */
    static final String[] PERMISSIONS = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Read from the UMENG_CHANNEL manifest meta-data in processLogic and sent with each version
     * check.
     */
    private String channel;

    @Override
    protected void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the status bar colour and dark icons come back after
        // another screen changes them.
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_F7F8FB)     //状态栏颜色，不写默认透明色
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Subscribes update and permission_result to their EventBus tags. onDestroy removes the
        // subscription.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Must be set before AppUpdate runs, because the channel is passed to the update request.
        channel=Util.getAppMetaData(MyApplication.getContext(),"UMENG_CHANNEL");
        title.setText("设置");
        tv_version.setText("当前版本：" + Util.getVersionName(this));
    }

    /**
     * Maps a row index from 0 to 8 to a destination, and any other value does nothing. Indexes 3,
     * 4, 5 and 8 open BaseWebActivity with a WebBean (page title, URL) under the extra key bean.
     */
    private void itemclick(int data) {
        switch (data) {
            case 0:
                startActivity(new Intent(this, AccountSettingActivity.class));
                break;
            case 1:
                // Records an analytics click event before the screen opens.
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_45");
                startActivity(new Intent(this, SecurityActivity.class));
                break;
            case 2:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_44");
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case 3:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("发单者协议", "https://m.app.example/page/agreement_pub_PK.html")));
                break;
            case 4:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("接单者协议", "https://m.app.example/page/agreement_PK.html")));
                break;
            case 5:
                // Picks the privacy URL by comparing the app_name string resource with a fixed
                // name: Constants.Privacy when they match, Constants.DKTPrivacy otherwise.
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("隐私政策", getResources().getString(R.string.app_name).equals("爬坑") ? Constants.Privacy : Constants.DKTPrivacy)));
                break;
            case 6:
                startActivity(new Intent(this, PrivacySetActivity.class));
                break;
            case 7:
                startActivity(new Intent(this, PersonalInfoCollectionActivity.class));
                break;
            case 8:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("第三方信息共享清单", "https://m.app.example/page/userInfoPolicy/infoShareList.html?AppID=android")));
                break;
        }
    }

    @Event({R.id.ll_left, R.id.txt_update, R.id.tv_out, R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5, R.id.layout6, R.id.layout7, R.id.layout8, R.id.layout9})
    private void mclick(View v) {
        // layout1 to layout9 map in order to itemclick indexes 0 to 8. For example, layout6 gives
        // 5, which opens the privacy policy page.
        switch (v.getId()) {
            case R.id.ll_left://返回
                onBackPressed();
                break;
            case R.id.layout1://账户设置
                itemclick(0);
                break;
            case R.id.layout2://安全设置
                itemclick(1);
                break;
            case R.id.layout3://用户反馈
                itemclick(2);
                break;
            case R.id.layout4://发单者协议
                itemclick(3);
                break;
            case R.id.layout5://接单者协议
                itemclick(4);
                break;
            case R.id.layout6://隐私政策
                itemclick(5);
                break;
            case R.id.layout7://隐私设置
                itemclick(6);
                break;
            case R.id.layout8://个人信息收集
                itemclick(7);
                break;
            case R.id.layout9://第三方信息共享清单
                itemclick(8);
                break;
            case R.id.txt_update://检查更新
                AppUpdate();
                break;
            case R.id.tv_out://退出
                showDialog();
                break;
        }
    }

    private AlertDialog dialog;

    /**
     * The labels are swapped against the view ids: tv_ok is labelled cancel and only closes the
     * dialog, while tv_cancel is labelled confirm and starts the logout.
     */
    private void showDialog() {
        LayoutInflater inflate = getLayoutInflater();
        final View dialogView = inflate.inflate(R.layout.dialog_base_zp, null);
        final TextView content = dialogView.findViewById(R.id.tv_content);
        final TextView ok = dialogView.findViewById(R.id.tv_ok);
        final TextView cancel = dialogView.findViewById(R.id.tv_cancel);
        ok.setText("取消");
        cancel.setText("确定");
        content.setText("退出登录后将清除一切缓存，确定要退出吗？");

        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setView(dialogView);
        // A transparent window background lets the rounded or padded shape of the custom layout
        // show instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        int width = d.widthPixels;
        int height = d.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The width is set to 80% of the screen. For example, a 1080 px wide display gives
        // (int)(1080 * 0.8) = 864 px.
        params.width = (int) (width * 0.8);
        dialog.getWindow().setAttributes(params); //设置dialog窗体宽度

        dialogView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            // Clearing the field matters because onOperationSuccess and onOperationError dismiss
            // through it.
            dialog = null;
        });

        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Disables the confirm button at once, so repeated taps cannot start a second cache
            // clear.
            v.setEnabled(false);
            outLogin();
        });
    }

    private void outLogin() {
        // Clear type 1 is used with this activity as context. The Disposable is added to
        // compositeDisposable, which ties the clear to the activity's lifetime.
        Disposable subscribe = CacheManager.getInstance()
                .setClearType(1)
                .setContext(this)
                .addCompositeDisposable(compositeDisposable)
                .clearCache()
                .subscribe(
                        () -> onOperationSuccess(),
                        throwable -> onOperationError(throwable)
                );
        compositeDisposable.add(subscribe);
    }

    private void onOperationError(Throwable e) {
        // Both outcomes are handled the same way: open the login screen with the LOGIN_OUT flag,
        // close the dialog and finish. This expects dialog to still be set by showDialog.
        startActivity(new Intent(this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_OUT));
        dialog.dismiss();
        dialog = null;
        finish();
    }

    private void onOperationSuccess() {
        // The success path does exactly what the error path does, so a failed cache clear still
        // ends the session on screen.
        startActivity(new Intent(this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_OUT));
        dialog.dismiss();
        dialog = null;
        finish();
    }


    // 安装包权限请求
    @Subscriber(tag = "acUp")
    private void update(int isup) {
        // Only the value 1001 posted under the acUp tag starts the permission step. acUp is the
        // tag handed to showDownloadDialog in AppUpdate.
        if (isup == 1001) {
            startPermissionsActivity();
        }
    }

    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult result) {
        // Only a result tagged with this class's simple name counts, which is the tag passed in
        // startPermissionsActivity. It must also carry a recode of 1 before the update dialog
        // opens.
        if (result.getTag().equals(UserSettingActivity.class.getSimpleName()) && result.getPermissions_recode() == 1) {
            upManager.upDialog();
        }
    }

    private void startPermissionsActivity() {
        // Runtime permissions exist only from API 23. On older versions the dialog opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            mPermissionsChecker = new PermissionsChecker(this);
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                // Sends the request to a transfer screen. Its answer comes back through
                // permission_result, not through onActivityResult.
                PermissionImgUtil.build().toPermissionsTransferAc(this, PERMISSIONS, UserSettingActivity.class.getSimpleName());
            } else {
                upManager.upDialog();
            }
        } else {
            upManager.upDialog();
        }
    }

    // 请求权限结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of RESULT_OK or 19 closes the download dialog. Any exception raised while
        // dismissing it is printed and ignored.
        if (resultCode == RESULT_OK || resultCode == 19) {
            try {
                if (upManager != null)
                    upManager.downloadDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void PostHttp(String url,String [] keys, List<String> value) {
        // The request runs on the io scheduler and delivers on the main thread. It is bound to
        // ActivityEvent.DESTROY, so the subscription ends when the activity is destroyed. Both
        // success and error hide the loading indicator.
        Observable.getInstance().newPostHttp(url, keys, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void ClearClientId(){
        // Keys and values pair up by position: UserID gets the current user id, and TimeStamp gets
        // TimeUtil.getSecondsFromDate applied to the current date string.
        String [] keys=new String[]{"UserID","TimeStamp"};
        List<String> value=new ArrayList<>();
        value.add(Util.getUserId()+"");
        String time= TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"";
        value.add(time+"");
        GetHttp("revision/ClearClientId",keys,value);
    }

    public void GetHttp(String url,String [] keys, List<String> value) {
        // Uses the same pipeline as PostHttp, but sends the request through Observable.GetHttp.
        Observable.getInstance().GetHttp(url, keys, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (result.isEmpty()){

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 检查版本更新
     */
    private void AppUpdate() {
        // xUtils calls onFinished after onSuccess or onError. The response is therefore parsed in
        // onFinished, and only when no error was flagged and a non-null response was stored.
        Http.AppUpdate(channel,"2", new Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jo = new JSONObject(result);
                        // A missing or null status shows nothing. Status 0 shows the up-to-date
                        // toast, and any other status builds a new UpdateManager and shows its
                        // dialog.
                        if (!jo.isNull("status")) {
                            if (jo.getInt("status") == 0) {//最新版
                                ToastUtils.showShort("已经是最新版本，无需更新");

                            } else {
                                upManager = new UpdateManager(UserSettingActivity.this);
                                // The fourth argument is true only when isforce is the string "0".
                                // A missing key throws a JSONException, which is printed by the
                                // catch below.
                                upManager.showDownloadDialog(jo.getString("title"), jo.getString("url"), jo.getString("note"), jo.getString("isforce").equals("0"), "acUp");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(String response) {
                // A null response leaves result null, so onFinished then shows no message at all.
                if (response != null) {
                    result = response;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isUpdate) {
            // Posts the flag before unregistering, so listeners on getUserInfo get it when this
            // screen closes.
            EventBus.getDefault().post(isUpdate, "getUserInfo");
        }
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this);
        // Releases the ImmersionBar state kept for this activity.
        ImmersionBar.destroy(this, null);
    }
}
