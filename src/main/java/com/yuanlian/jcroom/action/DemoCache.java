/*
 * Holds the chat-room module's current user and an application Context in static fields that every
 * caller shares. getContext falls back to MyApplication's context whenever none was set. clear
 * drops only the user and leaves any stored context in place.
 */
package com.yuanlian.jcroom.action;

import android.content.Context;

import com.ixdador.platform.App.MyApplication;
import com.yuanlian.jcroom.models.UserModel;

/**
 * 语聊房模块的全局缓存：当前用户（WYUser/AuthorizeUser 取得）和应用的 Context。
 * 没有设置过 Context 时用 MyApplication 的，所以推送等处不需要先初始化。
 */
public class DemoCache {

    private static Context context;
    private static UserModel accountInfo;

    public static Context getContext() {
        return context != null ? context : MyApplication.getContext();
    }

    public static void setContext(Context ctx) {
        // Storing the application context instead of the one passed in keeps an Activity from
        // being held by this static field; passing null returns getContext to the fallback.
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    public static UserModel getAccountInfo() {
        return accountInfo;
    }

    public static void saveAccountInfo(UserModel user) {
        accountInfo = user;
    }

    /** 退出登录时清掉 */
    public static void clear() {
        accountInfo = null;
    }
}
