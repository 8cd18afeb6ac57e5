/*
 * Logs the user into the NetEase IM in two steps. dltLogin posts the platform token to
 * WYUser/AuthorizeUser, and on Tag 1 with a Data object, imLogin gives the returned account, IM
 * token and nickname to LoginManager and starts its login. The static logined flag is shared by
 * every instance and read by ImRoomUtils; it is set by LoginManager's success callback and cleared
 * by failure or logout. Results reach the IimLoginView as success(tag, 1) or error(message, code),
 * and onDestroy cancels the pending request and drops the view.
 */
package com.ixdador.charroom.presenter;

import android.text.TextUtils;

import com.ixdador.charroom.LoginManager;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.models.AccountInfo;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;
import com.yuanlian.jcroom.action.DemoCache;
import com.yuanlian.jcroom.models.UserModel;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 云信（IM）登录：先向服务器授权（WYUser/AuthorizeUser）取得云信账号，再用 LoginManager 登录云信。
 * 结果回调界面：成功 success(tag, 1)，失败 error(原因, 失败码)。
 * login(roomId) 已登录时返回 true（调用方直接进房间），否则发起登录并返回 false。
 */
public class ImLoginPresenter {

    /** 云信已登录（整个应用共用） */
    private static volatile boolean logined = false;

    /**
     * Not final, because onDestroy clears it; every callback checks it for null.
     */
    private IimLoginView view;
    /**
     * Holds only the AuthorizeUser request, so onDestroy can cancel it; the LoginManager login is
     * not tracked here.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ImLoginPresenter(IimLoginView view) {
        this.view = view;
    }

    public static boolean isLogined() {
        return logined;
    }

    /**
     * 进房间前检查登录
     *
     * @param roomId 要进的房间，登录完成后原样交给 success
     * @return 已登录返回 true
     */
    public boolean login(String roomId) {
        if (logined) {
            return true;
        }
        // The roomId becomes the tag, so success hands the view the room to enter.
        dltLogin(roomId);
        return false;
    }

    /**
     * 登录云信
     *
     * @param tag 回调时原样带回的标记
     * @return 已登录平台、发出了云信登录时返回 true
     */
    public boolean dltLogin(final String tag) {
        // A user id of 0 means no platform login. The error is reported at once and no request is
        // sent.
        if (Util.getUserId() == 0) {
            if (view != null) view.error("未登录", -1);
            return false;
        }
        String[] names = {"Token", "Device"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserToken() + "");
        values.add("android");
        disposables.add(Observable.getInstance().NewPost("WYUser/AuthorizeUser", names, values)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An empty body is parsed as {}, so it falls into the failure branch below
                    // instead of throwing.
                    JSONObject json = new JSONObject(TextUtils.isEmpty(result) ? "{}" : result);
                    if (json.optInt("Tag") != 1 || json.optJSONObject("Data") == null) {
                        fail(TextUtils.isEmpty(json.optString("Message")) ? "云信授权失败" : json.optString("Message"), -1);
                        return;
                    }
                    UserModel user = GsonTools.changeGsonToBean(json.getString("Data"), UserModel.class);
                    // A missing nickname, including the literal text "null", is replaced by the
                    // user id.
                    if (TextUtils.isEmpty(user.getNickname()) || "null".equals(user.getNickname())) {
                        user.setNickname(user.getUserId());
                    }
                    DemoCache.saveAccountInfo(user);
                    imLogin(tag, user);
                }, e -> fail("网络异常，请稍后再试", -1)));
        return true;
    }

    private void imLogin(final String tag, UserModel user) {
        // The accid is preferred; when it is empty, the platform user id serves as the IM account.
        String account = TextUtils.isEmpty(user.getAccid()) ? user.getUserId() : user.getAccid();
        LoginManager manager = LoginManager.getInstance();
        manager.setAccountInfo(new AccountInfo(account, user.getImToken(), user.getNickname()));
        manager.setCallback(new LoginManager.Callback() {
            @Override
            public void onSuccess(AccountInfo accountInfo) {
                // logined changes only in these two results, never when the authorize step
                // succeeds.
                logined = true;
                if (view != null) view.success(tag, 1);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                logined = false;
                fail(TextUtils.isEmpty(errorMessage) ? "云信登录失败" : errorMessage, errorCode);
            }
        });
        // The account and callback must be set before tryLogin starts.
        manager.tryLogin();
    }

    private void fail(String msg, int code) {
        LogUtil.e("ImLogin: " + msg + " " + code);
        if (view != null) view.error(msg, code);
    }

    /** 退出登录时调用 */
    public static void logout() {
        // Resets only the local flag and cache; it makes no IM SDK call itself.
        logined = false;
        DemoCache.clear();
    }

    public void onDestroy() {
        disposables.clear();
        view = null;
    }
}
