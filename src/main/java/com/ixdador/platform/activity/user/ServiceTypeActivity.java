/*
 * Lets a newly logged-in user pick one of two service roles, then records the choice on the server
 * and locally and opens the main screen. A click sets ServiceType and calls newServiceType, and
 * both success and failure continue through nextActivity and saveUserInfo to newNexActivity.
 * newNexActivity writes preferences, posts login events and starts MainActivity in a cleared task.
 * isCheckService records whether the role request succeeded, and onDestroy logs the session out
 * when it did not.
 */
package com.ixdador.platform.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.SysUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sericetype)
public class ServiceTypeActivity extends BaseActivity {
    @ViewInject(R.id.iv_do_dl)
    ImageView doImg;
    @ViewInject(R.id.iv_find_dl)
    ImageView findImg;
    /**
     * ServiceType is "1" or "0" after a click and drives every value that newNexActivity stores.
     */
    private String LoginID = "", passWord = "", ServiceType = "0";
    /**
     * 1, the default, shows the register-and-login toast; any other value shows the plain login
     * toast.
     */
    private int type = 1;
    String UID = "";
    /**
     * isCheckService is set by the role requests and read in onDestroy.
     */
    private boolean isCheckService, newFalg;

    private String token, channel;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Token and channel are read once here and reused by the role request.
        token = Util.getUserToken();
        channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        addSideslipClose = false;
        // Missing extras leave these fields at their empty defaults.
        if (getIntent().getStringExtra("LoginID") != null)
            LoginID = getIntent().getStringExtra("LoginID");
        if (getIntent().getStringExtra("UID") != null)
            UID = getIntent().getStringExtra("UID");
        type = getIntent().getIntExtra("type", 1);

        if (MyApplication.switch_xiaomi) {
            doImg.setImageResource(R.mipmap.btn_do_dl_1);
            findImg.setImageResource(R.mipmap.btn_find_dl_1);
        } else {
            doImg.setImageResource(R.mipmap.btn_do_dl);
            findImg.setImageResource(R.mipmap.btn_find_dl);
        }
        doImg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ServiceType = "1";
                // Sets a fixed preference flag before the request; the other button sets a
                // different key.
                SPHelper.putFixedInt(ServiceTypeActivity.this, "showCz1", 1);
                newServiceType(1);
                UserAction(UAParms.Menu_Login, UAParms.Action_Login8);
            }
        });
        findImg.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                ServiceType = "0";
                SPHelper.putFixedInt(ServiceTypeActivity.this, "showCz", 1);
                newServiceType(0);
                UserAction(UAParms.Menu_Login, UAParms.Action_Login7);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        ImmersionBar immersionBar = ImmersionBar.with(this).reset().statusBarDarkFont(false);
        immersionBar.init();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Consumes the back key's down event so that back does not close this screen; any
            // other action falls through to the default case.
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 用户登录的服务类别
     */
    private void newServiceType(int serviceType) {
        String androidId = SysUtil.getAndroidId(getApplicationContext());
        Http.newUserServiceType(serviceType, channel, token, androidId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("新用户1:" + result);
                newFalg = true;
                isCheckService = true;
                nextActivity();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request still moves on, but isCheckService false makes onDestroy log
                // the session out.
                newFalg = true;
                isCheckService = false;
                nextActivity();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 用户登录的服务类别
     */
    private void ServiceType(String UserID) {
        // Shows the loading dialog that newNexActivity dismisses; this path continues only when
        // onSuccess gets a non-null value or the request fails.
        Util.showDialog(getSupportFragmentManager());
        Http.ServiceType(UserID, ServiceType, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String value) {
                if (value != null) {
                    result = value;
                    LogUtil.e(TAG + result);
                    isCheckService = true;
                    nextActivity();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                isCheckService = false;
                nextActivity();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 用户登录成功
     */
    private void nextActivity() {
        saveUserInfo();
    }

    /**
     * 用户缓存基本数据信息
     */
    private void saveUserInfo() {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // The body is stored only when its Result field is missing or null; a body
                    // that isn't JSON throws before newNexActivity, so navigation stops there.
                    if (object.isNull("Result")) {
                        SPHelper.saveUserInfoList(ServiceTypeActivity.this, result);
                    }
                    newNexActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request skips caching but still continues to the main screen.
                newNexActivity();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void newNexActivity() {
        SPHelper.putFixedBoolean(ServiceTypeActivity.this, "RedEenveSwith", true);
        Util.dismissLoading();
        // Keeps the saved game if there is one, otherwise falls back to id 107 with the stored or
        // default name.
        int GAME_ID = SPHelper.getDefaultInt(MyApplication.getContext(), "GAME_ID", -1);
        String name = SPHelper.getDefaultString(MyApplication.getContext(), "GAME_NAME", "王者荣耀");
        if (GAME_ID == -1) {
            SPHelper.saveGame(107, name, 0);//默认选中王者荣耀
        } else {
            SPHelper.saveGame(GAME_ID, name, 0);//默认选中
        }
        // For role "1": savePublish 0, GAME_TYPE 0, the isPublish extra 1, and LoginSucceed posts
        // 0; for "0" each of these is flipped.
        SPHelper.savePublish(ServiceType.equals("1") ? 0 : 1);
        ToastUtils.showShort(type == 1 ? "注册并登录成功" : "登录成功");
        SPHelper.putFixedBoolean(MyApplication.getInstance(), "ShowRule", true);
        SPHelper.putDefaultString(MyApplication.getInstance(), "SericeType", ServiceType);
        SPHelper.putDefaultInt(MyApplication.getInstance(), "GAME_TYPE", ServiceType.equals("0") ? 1 : 0);
        EventBus.getDefault().post("", "finsh");
        MobclickAgent.onProfileSignIn(UID);
        LogUtil.e("登录切换1:" + ServiceType);
        // Sends the stored push client id and token; the request runs in the background and
        // navigation does not wait for it.
        ClientIdUpdate(SPHelper.getFixedString(MyApplication.getInstance(), "ClientIdUpdate", ""), SPHelper.getFixedString(MyApplication.getInstance(), "ClientToken", ""));
        // The two flags start MainActivity in a fresh task and clear the existing one, this screen
        // included.
        startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("isPublish", !ServiceType.equals("0") ? 1 : 0));
        EventBus.getDefault().post(ServiceType.equals("0") ? 1 : 0, "LoginSucceed");
        finish();
    }

    /**
     * 更新推送客户端ID
     */
    private void ClientIdUpdate(String clientIdUpdate, String clientToken) {
        // The response is only logged; hasError and result are not read afterwards.
        Http.ClientIdUpdate(clientIdUpdate, clientToken, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String value) {
                if (value != null) {
                    result = value;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
        // When the role was not confirmed, the login session is dropped as the screen closes.
        if (!isCheckService) {
            MyApplication.getInstance().imlogout();
        }
    }
}
