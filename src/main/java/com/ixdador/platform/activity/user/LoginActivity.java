/*
 * The log-in screen: account (phone number or LoginID) and password, then back to the screen that
 * asked. Many screens start it when Util.getUserId() is 0, passing CommonCode.LOGIN_FLAG:
 * LOGIN_Nodeal / LOGIN_ORDERDEAILSAC / LOGIN_ActionAc (a String, the asking screen stays beneath and
 * is returned to) or LOGIN_OUT (an int, after logging out or from the guide: nothing to return to,
 * so MainActivity is brought up). CommonCode.LOGIN_PAGE_POS 1 opens password recovery at once.
 * Logging in runs GetLoginID (a phone number gives the account's LoginID, saved with
 * saveUserAccountMes), then UserLogin (the user saved with saveUserInfo, as Util reads it), then
 * StartSwitch (true: ServiceTypeActivity picks a role) or EnterPage (game and role restored), and
 * ends by re-sending the push client id and posting "IncompleteData" and "LoginSucceed", as the
 * register screens do. A refused log-in shows the server's Err text.
 */
package com.ixdador.platform.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.user.security.ForgetPsActivity;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.UserAccountMes;
import com.ixdador.platform.entity.UserBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.AgreementDialog;
import com.ixdador.platform.wight.MyTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_account)
    EditText et_account;  //账号（手机号或登录名）
    @ViewInject(R.id.et_login_ps)
    EditText et_login_ps;  //密码
    @ViewInject(R.id.iv_delete)
    ImageView iv_delete;  //清空账号
    @ViewInject(R.id.iv_eye)
    ImageView iv_eye;  //是否显示密码
    @ViewInject(R.id.iv_check)
    ImageView iv_check;  //协议复选框
    @ViewInject(R.id.tv_xieyi)
    MyTextView txt_xieyi;
    @ViewInject(R.id.tv_login)
    TextView tv_login;  //登录

    /**
     * 密码最短长度，与注册、修改密码一致
     */
    private static final int PS_MIN_LENGTH = 5;

    /**
     * true when the asking screen is gone (LOGIN_OUT: logged out, guide), so leaving this screen
     * brings up MainActivity instead of returning.
     */
    private boolean toMain = false;
    /**
     * Mirrors the agreement checkbox; checkXieyi persists it under "RegistAgreen" and initView
     * restores it, so agreeing once carries over to later visits.
     */
    private boolean check = false;
    /**
     * Current password visibility, flipped by the eye control through showPs.
     */
    private boolean showEye = false;
    /**
     * StartSwitch 为 true 时登录后先选择身份（ServiceTypeActivity）
     */
    private boolean startSwitch = false;
    /**
     * Set when a login starts and cleared by loginFailed or loginSucceed, so taps in between are
     * ignored; the StartSwitch branch finishes the screen without clearing it.
     */
    private boolean logging = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; "finsh" closes this screen after a registration.
        EventBus.getDefault().register(this);
        title.setText("登录");
        Bundle extras = getIntent().getExtras();
        // Reading the raw extra keeps its type: the three String flags and a missing flag all
        // leave toMain false, and only an Integer equal to LOGIN_OUT sets it.
        Object flag = extras == null ? null : extras.get(CommonCode.LOGIN_FLAG);
        toMain = flag instanceof Integer && (Integer) flag == CommonCode.LOGIN_OUT;

        // Both fields re-run JudgeBtnLoginState on every edit, keeping the button and the clear
        // icon in step.
        et_account.addTextChangedListener(this);
        et_login_ps.addTextChangedListener(this);
        // 上次登录/注册的账号
        String lastAccount = SPHelper.getFixedString(this, "UserAcc", "");
        if (!TextUtils.isEmpty(lastAccount)) {
            // Places the cursor at the end of the restored account.
            et_account.setText(lastAccount);
            et_account.setSelection(lastAccount.length());
        }

        List<KeyBean> keyBeans = new ArrayList<>();
        keyBeans.add(new KeyBean("《用户协议》", ""));
        keyBeans.add(new KeyBean("《隐私政策》", ""));
        // Clicks are matched by key text, so each key must equal the text given in keyBeans and
        // appear in the sentence.
        txt_xieyi.insertData("已阅读并同意《用户协议》和《隐私政策》", "", keyBeans, new MyTextView.OnClick() {
            @Override
            public void OnClick(int position, KeyBean key) {
                if (key.getContent().equals("《用户协议》")) {
                    startActivity(new Intent(LoginActivity.this, BaseWebActivity.class).
                            putExtra("bean", new WebBean("用户协议", "https://m.app-host.example/page/useragreement_PK.html")));
                } else if (key.getContent().equals("《隐私政策》")) {
                    startActivity(new Intent(LoginActivity.this, BaseWebActivity.class).
                            putExtra("bean", new WebBean("隐私政策", Constants.Privacy)));
                }
            }
        });
        // Restoring through checkXieyi also updates the icon and writes the same value back.
        check = SPHelper.getFixedBoolean(this, "RegistAgreen", false);
        checkXieyi(check);
        // Needed even without a prefilled account: no text change fires the watcher then, and this
        // call starts the button disabled.
        showPs(false);
        JudgeBtnLoginState();
    }

    @Override
    protected void setListener() {
        // With the agreement unchecked, the dialog runs first and its acceptance checks the box
        // and logs in; otherwise login starts at once.
        tv_login.setOnClickListener(new OnMultiClickListener(1500) {
            @Override
            public void onMultiClick(View v) {
                if (!check) {
                    showAgreenDialog();
                } else {
                    login();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // 第1页：直接找回密码（登录页留在下面，找回后可直接登录）
        if (getIntent().getIntExtra(CommonCode.LOGIN_PAGE_POS, 0) == 1) {
            toForgetPs();
        }
    }

    @Event(value = {R.id.ll_left, R.id.iv_delete, R.id.ll_click_eye, R.id.ll_check, R.id.tv_forget_ps, R.id.tv_register})
    private void LoginOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                // Goes through onBackPressed so the LOGIN_OUT case still brings up MainActivity.
                onBackPressed();
                break;
            case R.id.iv_delete:
                et_account.setText("");
                break;
            case R.id.ll_click_eye:
                showPs(!showEye);
                break;
            case R.id.ll_check:
                checkXieyi(!check);
                break;
            case R.id.tv_forget_ps:
                toForgetPs();
                break;
            case R.id.tv_register:
                toRegister();
                break;
        }
    }

    /**
     * 找回登录密码：账号是手机号时带上（Type 2 预填），否则手动输入（Type 0）
     */
    private void toForgetPs() {
        String account = et_account.getText().toString().trim();
        // A phone here is 1 followed by ten digits, eleven in all; e.g. "user01" is not, so
        // recovery opens with an empty phone and Type 0.
        boolean isPhone = account.matches("1\\d{10}");
        startActivity(new Intent(this, ForgetPsActivity.class)
                .putExtra("phone", isPhone ? account : "").putExtra("Type", isPhone ? 2 : 0));
    }

    /**
     * 注册：oppo、huawei、huawei02 渠道用验证码注册页，其他渠道用密码注册页（同新人红包入口）
     */
    private void toRegister() {
        // The channel comes from the app metadata; a missing channel is null, which Objects.equals
        // handles, so it falls to RegisterActivity. Only the three listed values pick
        // NewRegisterActivity.
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        boolean newRegister = Objects.equals("oppo", channel) || Objects.equals("huawei", channel)
                || Objects.equals("huawei02", channel);
        startActivity(new Intent(this, newRegister ? NewRegisterActivity.class : RegisterActivity.class).putExtra("flag", ""));
    }

    private void showAgreenDialog() {
        AgreementDialog dialog = new AgreementDialog();
        dialog.show(getSupportFragmentManager(), "");
        // Accepting persists the check and then starts the login the user asked for.
        dialog.setFinishListener((res) -> {
            checkXieyi(true);
            login();
        });
    }

    private void checkXieyi(boolean b) {
        check = b;
        iv_check.setImageResource(b ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        // Written on every toggle, so the choice persists even when no login is attempted.
        SPHelper.putFixedBoolean(this, "RegistAgreen", check);
    }

    private void showPs(boolean show) {
        showEye = show;
        et_login_ps.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Moves the cursor back to the end after the transformation changes.
        et_login_ps.setSelection(et_login_ps.getText().length());
        iv_eye.setImageResource(show ? R.mipmap.icon_open_eye : R.mipmap.icon_close_eye);
    }

    /**
     * 账号非空且密码不少于 5 位时可登录
     */
    private void JudgeBtnLoginState() {
        // The account is trimmed but the password is not, so spaces count toward its length.
        // Example: account "abc" with password "1234" leaves the button gray and disabled, and a
        // fifth character enables it; a whitespace-only account counts as empty and hides the
        // clear icon.
        int accountLen = et_account.getText().toString().trim().length();
        int psLen = et_login_ps.getText().length();
        iv_delete.setVisibility(accountLen == 0 ? View.GONE : View.VISIBLE);
        boolean enable = accountLen > 0 && psLen >= PS_MIN_LENGTH;
        tv_login.setEnabled(enable);
        tv_login.setBackgroundResource(enable ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        JudgeBtnLoginState();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 登录：先按账号取 LoginID（手机号登录时），再用 LoginID 和密码登录
     */
    private void login() {
        // Returns at once while a login is running.
        if (logging) return;
        String account = et_account.getText().toString().trim();
        // Not trimmed: the password is sent exactly as typed.
        String password = et_login_ps.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showShort("请输入账号");
            return;
        }
        if (password.length() < PS_MIN_LENGTH) {
            ToastUtils.showShort("请输入正确的密码");
            return;
        }
        // The guard is set before any request; the loading dialog is closed later by loginFailed,
        // loginSucceed or the StartSwitch branch.
        logging = true;
        Util.closeKeyBoard(this, et_login_ps);
        Util.showDialog(getSupportFragmentManager());
        getLoginId(account, password);
    }

    /**
     * A phone number is looked up for its LoginID; an account that is not found is taken as the
     * LoginID itself, so UserLogin decides (and its Err explains a wrong account).
     */
    private void getLoginId(final String account, final String password) {
        // onSuccess and onError only record the outcome; onFinished, which the library calls after
        // either, makes the decision, so both paths reach Login.
        Http.GetLoginID(account, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String r) {
                result = r;
            }

            @Override
            public void onError(Throwable e, boolean b) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                // Falls back to the typed account as LoginID when the lookup fails, errors or
                // returns no account.
                String loginId = account;
                String accountMes = "";
                if (!hasError && !TextUtils.isEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // An error envelope carries Result/Err; the account itself carries UserID.
                        if (!json.isNull("UserID") && json.optInt("UserID") != 0) {
                            UserAccountMes mes = GsonTools.changeGsonToBean(result, UserAccountMes.class);
                            if (mes != null && !TextUtils.isEmpty(mes.getLoginID())) {
                                loginId = mes.getLoginID();
                                // saved only once the password is accepted (it sets the UserID)
                                accountMes = result;
                            }
                        }
                    } catch (Exception e) {
                        // A malformed reply is treated like an account that was not found.
                        e.printStackTrace();
                    }
                }
                Login(account, loginId, password, accountMes);
            }
        });
    }

    /**
     * account is the typed text kept for prefill, loginId is what is sent, and accountMes is the
     * lookup record, saved only when this login succeeds.
     */
    private void Login(final String account, final String loginId, final String password, final String accountMes) {
        Http.UserLogin(loginId, password, "", new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String r) {
                result = r;
            }

            @Override
            public void onError(Throwable e, boolean b) {
                hasError = true;
                // The toast covers a network failure; onFinished still runs and resets the screen
                // through loginFailed.
                ToastUtils.showShort("网络异常，请稍后重试");
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                if (hasError || TextUtils.isEmpty(result)) {
                    loginFailed();
                    return;
                }
                try {
                    JSONObject resultJson = new JSONObject(result);
                    // Success is only the string "1" in Result; anything else shows Err, or "登录失败"
                    // when Err is absent or null.
                    if (resultJson.optString("Result").equals("1")) {
                        UserBean userBean = GsonTools.changeGsonToBean(result, UserBean.class);
                        if (!TextUtils.isEmpty(accountMes)) {
                            SPHelper.saveUserAccountMes(LoginActivity.this, accountMes);
                        }
                        SPHelper.putDefaultString(LoginActivity.this, "Warning", userBean.getWarning());
                        // Must come before getWYToken, which reads the user id through Util.
                        SPHelper.saveUserInfo(LoginActivity.this, result);
                        // 登录接口带回的 LoginID（没有时用登录所用的 LoginID），供修改密码等读取
                        String savedLoginId = resultJson.optString("LoginID", "");
                        SPHelper.putDefaultString(LoginActivity.this, SPHelper.KEY_LOGIN_ID,
                                TextUtils.isEmpty(savedLoginId) ? loginId : savedLoginId);
                        // Stores the account as typed, phone or LoginID, for the prefill in
                        // initView.
                        SPHelper.putFixedString(MyApplication.getInstance(), "UserAcc", account);
                        // The token request runs alongside; the login flow does not wait for it.
                        if (TextUtils.isEmpty(userBean.getWangYiToken())) {
                            getWYToken();
                        }
                        StartSwitch(userBean);
                    } else {
                        ToastUtils.showShort(resultJson.isNull("Err") ? "登录失败" : resultJson.getString("Err"));
                        loginFailed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error or an exception while saving ends the attempt without a toast.
                    loginFailed();
                }
            }
        });
    }

    /**
     * Clears the guard so the button works again, and closes the loading dialog.
     */
    private void loginFailed() {
        logging = false;
        Util.dismissLoading();
    }

    /**
     * 是否先选择身份；请求失败按 false 继续
     */
    private void StartSwitch(final UserBean userBean) {
        // onError does nothing: a failed request leaves result null, startSwitch stays false and
        // EnterPage runs.
        Http.StartSwitch(userBean.getUserID() + "", new Callback.CommonCallback<String>() {
            public String result;

            @Override
            public void onSuccess(String r) {
                result = r;
            }

            @Override
            public void onError(Throwable e, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Needs both ReturnCode 1 and the text "true"; e.g. ReturnCode 1 with
                        // Result "false" goes on to EnterPage.
                        startSwitch = json.optInt("ReturnCode") == 1 && "true".equals(json.optString("Result"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (startSwitch) {
                    Util.dismissLoading();
                    // The extra named "LoginID" carries the numeric user id. loginSucceed is not
                    // called on this branch, so nothing here re-sends the push id or posts the
                    // events.
                    startActivity(new Intent(LoginActivity.this, ServiceTypeActivity.class)
                            .putExtra("LoginID", userBean.getUserID() + "")
                            .putExtra("UID", userBean.getUID())
                            .putExtra("type", 2));
                    finish();
                } else {
                    EnterPage();
                }
            }
        });
    }

    /**
     * 恢复选中的游戏和身份；失败时用默认游戏继续
     */
    private void EnterPage() {
        // Bound to DESTROY, so a reply arriving after the screen is gone is dropped; the request
        // runs on io and the reply is handled on the main thread.
        Observable.getInstance().EnterPage()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // ReturnCode is compared as the text "1". isPublish is saved both by
                            // savePublish and as GAME_TYPE, which loginSucceed posts with
                            // "LoginSucceed".
                            if (jsonObject.optString("ReturnCode").equals("1")) {
                                JSONObject result = jsonObject.getJSONObject("Result");
                                int isPublish = result.getInt("isPublish");
                                SPHelper.saveGame(result.getInt("gameId"), result.getString("Game"), 0);
                                SPHelper.savePublish(isPublish);
                                SPHelper.putDefaultInt(LoginActivity.this, "GAME_TYPE", isPublish);
                            }
                        } catch (Exception e) {
                            // A parse failure still finishes the login, because the user is
                            // already saved.
                            e.printStackTrace();
                        }
                        loginSucceed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a failed request, a fixed default game and publish value 1 are saved
                        // before finishing; GAME_TYPE is left as it was.
                        SPHelper.saveGame(107, "王者荣耀", 0);
                        SPHelper.savePublish(1);
                        loginSucceed();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 登录完成：更新推送ID，通知各页面刷新，回到发起登录的页面
     */
    private void loginSucceed() {
        Util.dismissLoading();
        logging = false;
        // Sends the stored push client id and token, blank when never stored; the reply is only
        // logged.
        ClientIdUpdate(SPHelper.getFixedString(MyApplication.getInstance(), "ClientIdUpdate", ""),
                SPHelper.getFixedString(MyApplication.getInstance(), "ClientToken", ""));
        MobclickAgent.onProfileSignIn(Util.getUid());
        ToastUtils.showShort("登录成功");
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and closes everything above it
        // instead of stacking a new one.
        if (toMain) {
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        EventBus.getDefault().post(true, "IncompleteData");
        // GAME_TYPE defaults to 1 when EnterPage did not store it.
        EventBus.getDefault().post(SPHelper.getDefaultInt(this, "GAME_TYPE", 1), "LoginSucceed");
        finish();
    }

    //获取网易token
    private void getWYToken() {
        // Titles and values are parallel lists: "accid" pairs with the user id.
        String[] postTitle = {"accid"};
        List<String> postValue = new ArrayList<>();
        postValue.add(Util.getUserId() + "");
        Observable.getInstance().NewIMPost("WangYiChatroom/CreateUser", postTitle, postValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to compositeDisposable so it can be disposed with the screen's
                        // other subscriptions.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only Tag 1 carries a token, which is read from Data.Token and
                                // uploaded; every failure is silent.
                                if (jsonObject.optInt("Tag") == 1) {
                                    UpdateWangYiToken(jsonObject.getJSONObject("Data").getString("Token"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void UpdateWangYiToken(String token) {
        Http.UpdateWangYiToken(token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("更新网易token:" + s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 更新推送客户端ID；结果只记日志
     */
    private void ClientIdUpdate(String clientId, String clientToken) {
        Http.ClientIdUpdate(clientId, clientToken, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String r) {
                LogUtil.e(TAG + "\t" + r);
            }

            @Override
            public void onError(Throwable e, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 注册并登录成功（注册页、身份选择页发出）：登录页随之关闭
     */
    @Subscriber(tag = "finsh")
    private void finsh(String s) {
        // MainActivity is brought up only in the LOGIN_OUT case and only when a user is now logged
        // in; in every case this screen closes.
        if (toMain && !(Util.getUserId() == 0)) {
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Nothing to return to after a logout: the app goes on at MainActivity, logged out.
        if (toMain) {
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog left open by a request still pending when the screen goes away.
        Util.dismissLoading();
        EventBus.getDefault().unregister(this);
    }
}
