/*
 * Logs in to the NIM SDK with one shared account and reports the result to one registered
 * Callback. Callers set the account with setAccountInfo and the listener with setCallback before
 * calling tryLogin. The SDK's asynchronous RequestCallback then calls afterLogin and the Callback
 * on success. On failure it reports the code and then calls fetchLoginAccount.
 */
package com.ixdador.charroom;

import com.jc.jclog.JcLog;
import com.ixdador.charroom.models.AccountInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.yuanlian.jcroom.action.ILoginAction;

import org.xutils.common.util.LogUtil;

/**
 * 登录管理器
 */
public class LoginManager implements ILoginAction {
    private static final String TAG = "LoginManager";
    /**
     * Created eagerly when the class loads. The constructor is private, so getInstance is the only
     * way to reach this single shared instance.
     */
    private static LoginManager instance = new LoginManager();

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    /**
     * Public and also settable through setAccountInfo. tryLogin reads account and token from it
     * without a null check, so it must be assigned before any login attempt.
     */
    public AccountInfo accountInfo;

    private Callback callback;

    private LoginManager() {

    }

    public static LoginManager getInstance() {
        return instance;
    }

    @Override
    public void tryLogin() {
        JcLog.d("imss","nim login: account = " + accountInfo.account);
        LoginInfo info = new LoginInfo(accountInfo.account, accountInfo.token);
        // Fixes the account for this attempt, so the SDK callbacks report the account that was
        // sent even if setAccountInfo is called again before the login completes.
        final AccountInfo finalAccountInfo = accountInfo;
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo s) {
                        LogUtil.e("Imssnim 登录成功！~~~~~~login success");
                        afterLogin(finalAccountInfo);
                        // The callback field is read when the SDK responds, not when the login
                        // starts, so a Callback must already be registered by then.
                        callback.onSuccess(finalAccountInfo);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.e("Imssnim login failed: code = " + code);
                        // Failures are reported with the SDK's code and an empty message, before
                        // fetchLoginAccount runs for the same account.
                        callback.onFailed(code, "");
                        fetchLoginAccount(finalAccountInfo.account);
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        throwable.printStackTrace();
                        // Exceptions use code 0. A null message becomes the text "null" through
                        // string concatenation.
                        callback.onFailed(0, ""+throwable.getMessage());
                    }
                });

    }

    /**
     * Works like tryLogin but takes the account as a parameter. It reports fixed messages instead
     * of empty ones and does not call fetchLoginAccount on failure.
     */
    private void login(final AccountInfo accountInfo) {
        LogUtil.d("nim login: account = " + accountInfo.account);
        LoginInfo loginInfo = new LoginInfo(accountInfo.account, accountInfo.token);
        NIMClient.getService(AuthService.class).login(loginInfo)
        .setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                LogUtil.d("nim login success");
                afterLogin(accountInfo);
                callback.onSuccess(accountInfo);
            }

            @Override
            public void onFailed(int code) {
                LogUtil.d("nim login failed: code = " + code);
                callback.onFailed(code, "SDK登录失败");
            }

            @Override
            public void onException(Throwable throwable) {
                callback.onFailed(throwable.hashCode(), "SDK登录异常");
            }
        });
    }

    private void afterLogin(AccountInfo accountInfo) {
        LogUtil.d("LoginManager"+"after login  , account = " + accountInfo.account + " , nick = " + accountInfo.nick);

    }

    /**
     * Only one listener is kept. Replacing it also redirects the results of logins still in
     * flight, because they read this field when they complete.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onSuccess(AccountInfo accountInfo);

        void onFailed(int errorCode, String errorMessage);
    }

    private void fetchLoginAccount(String account) {
    }
}
