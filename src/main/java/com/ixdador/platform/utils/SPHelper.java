/*
 * Wraps two SharedPreferences files behind typed get and put helpers. Login, account and profile
 * responses are stored both as raw JSON and as single keys parsed from them. Each helper resolves
 * the application context, so callers may pass any Context. The JSON save methods write all their
 * keys in one editor and commit synchronously, so readers see a consistent set right after the
 * call returns; single-value puts use apply. Beans are parsed by GsonTools, and its parse errors
 * reach the caller.
 */
package com.ixdador.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.share.acceptance_code.entity.UserLevelBean;
import com.ixdador.platform.entity.UserAcceptLevelBean;
import com.ixdador.platform.entity.UserAccountMes;
import com.ixdador.platform.entity.UserBean;
import com.ixdador.platform.entity.UserInfoListBean;

/**
 * 本地存储
 * Two stores:
 * - "Default" preferences (PreferenceManager default file): the logged-in user and everything that
 *   belongs to the session. clearSp (logout, token expiry, account cancellation) empties it.
 * - "Fixed" preferences (file {@link #FIXED_NAME}): device-wide flags that survive a logout
 *   (privacy consent, first launch, channel switches, cached dictionaries, last account typed).
 *
 * The logged-in user lives in the default store under the KEY_* names below; Util reads them.
 */
public class SPHelper {

    public static final String FIXED_NAME = "fixed_sp";

    //登录用户 (default store)
    public static final String KEY_USER_ID = "UserID";
    public static final String KEY_UID = "UID";
    public static final String KEY_TOKEN = "Token";
    public static final String KEY_LOGIN_ID = "LoginID";
    public static final String KEY_BIND_MOBILE = "BindMobile";
    public static final String KEY_QUESTION = "Question";
    /** 登录接口整段 JSON (UserBean) */
    public static final String KEY_USER_INFO = "UserInfo";
    /** 账号信息接口整段 JSON (UserAccountMes) */
    public static final String KEY_USER_ACCOUNT_MES = "UserAccountMes";
    /** 用户详情接口整段 JSON (UserInfoListBean) */
    public static final String KEY_USER_INFO_LIST = "UserInfoList";
    public static final String KEY_USER_LEVEL = "UserLevel";
    public static final String KEY_USER_ACCEPT_LEVEL = "UserAcceptLevel";

    //当前游戏 (default store)
    public static final String KEY_GAME_ID = "GAME_ID";
    public static final String KEY_GAME_NAME = "GAME_NAME";
    public static final String KEY_GAME_POSITION = "GAME_POSITION";
    //发布/接单身份 (fixed store)
    public static final String KEY_IS_PUBLISH = "isPublish";

    public static SharedPreferences getDefaultSP(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Android caches one SharedPreferences object per file in the process, so repeated calls are
     * cheap and see each other's writes at once.
     */
    public static SharedPreferences getFixedSP(Context context) {
        return context.getApplicationContext().getSharedPreferences(FIXED_NAME, Context.MODE_PRIVATE);
    }

    ///////////////////////////// default /////////////////////////////

    public static void putDefaultString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        getDefaultSP(context).edit().putString(key, value).apply();
    }

    /**
     * defValue is returned when the key is absent. Reading a key that was stored with another type
     * throws ClassCastException.
     */
    public static String getDefaultString(Context context, String key, String defValue) {
        return getDefaultSP(context).getString(key, defValue);
    }

    public static void putDefaultInt(Context context, String key, int value) {
        getDefaultSP(context).edit().putInt(key, value).apply();
    }

    public static int getDefaultInt(Context context, String key, int defValue) {
        return getDefaultSP(context).getInt(key, defValue);
    }

    public static void putDefaultLong(Context context, String key, long value) {
        getDefaultSP(context).edit().putLong(key, value).apply();
    }

    public static long getDefaultLong(Context context, String key, long defValue) {
        return getDefaultSP(context).getLong(key, defValue);
    }

    public static void putDefaultBoolean(Context context, String key, boolean value) {
        getDefaultSP(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getDefaultBoolean(Context context, String key, boolean defValue) {
        return getDefaultSP(context).getBoolean(key, defValue);
    }

    public static void removetDefault(Context context, String key) {
        getDefaultSP(context).edit().remove(key).apply();
    }

    /**
     * 清除登录用户及会话数据 (default store) and the chat room's cached user (ImLoginPresenter.logout).
     * Fixed preferences are kept.
     */
    public static void clearSp(Context context) {
        // commit() blocks until the cleared file is written, unlike the apply() calls elsewhere,
        // so the logout is on disk before this returns.
        getDefaultSP(context).edit().clear().commit();
        com.ixdador.charroom.presenter.ImLoginPresenter.logout();
    }

    ///////////////////////////// fixed /////////////////////////////

    public static void putFixedString(Context context, String key, String value) {
        getFixedSP(context).edit().putString(key, value).apply();
    }

    public static String getFixedString(Context context, String key, String defValue) {
        return getFixedSP(context).getString(key, defValue);
    }

    public static void putFixedInt(Context context, String key, int value) {
        getFixedSP(context).edit().putInt(key, value).apply();
    }

    public static int getFixedInt(Context context, String key, int defValue) {
        return getFixedSP(context).getInt(key, defValue);
    }

    public static void putFixedBoolean(Context context, String key, boolean value) {
        getFixedSP(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getFixedBoolean(Context context, String key, boolean defValue) {
        return getFixedSP(context).getBoolean(key, defValue);
    }

    public static void removeFiexd(Context context, String key) {
        getFixedSP(context).edit().remove(key).apply();
    }

    ///////////////////////////// 用户 /////////////////////////////

    /**
     * 保存登录结果 (UserBean JSON): user id, UID, token and bound phone become the logged-in user.
     */
    public static void saveUserInfo(Context context, String json) {
        // A null or empty json parses to null, so only the raw string is stored. Malformed JSON
        // throws here, before anything is written.
        UserBean bean = GsonTools.changeGsonToBean(json, UserBean.class);
        SharedPreferences.Editor editor = getDefaultSP(context).edit();
        editor.putString(KEY_USER_INFO, json);
        if (bean != null) {
            // Unlike saveUserAccountMes, these keys are written unconditionally. A response
            // without UserID stores 0, and a missing UID or token passes null to putString, which
            // removes that key.
            editor.putInt(KEY_USER_ID, bean.getUserID());
            editor.putString(KEY_UID, bean.getUID());
            editor.putString(KEY_TOKEN, bean.getToken());
            // The bound phone is overwritten only when the login response carries one, so an
            // earlier value survives a login that omits it.
            if (!TextUtils.isEmpty(bean.getBindMobile())) {
                editor.putString(KEY_BIND_MOBILE, bean.getBindMobile());
            }
        }
        editor.commit();
    }

    /**
     * 保存账号信息 (UserAccountMes JSON: UserID, UID, LoginID, Token, BindMobile, Question).
     */
    public static void saveUserAccountMes(Context context, String json) {
        UserAccountMes mes = GsonTools.changeGsonToBean(json, UserAccountMes.class);
        SharedPreferences.Editor editor = getDefaultSP(context).edit();
        editor.putString(KEY_USER_ACCOUNT_MES, json);
        if (mes != null) {
            // Each field is written only when present, so a partial response refreshes what it has
            // and keeps the rest; for example, UserID 0 leaves the stored id unchanged.
            if (mes.getUserID() != 0) editor.putInt(KEY_USER_ID, mes.getUserID());
            if (!TextUtils.isEmpty(mes.getUID())) editor.putString(KEY_UID, mes.getUID());
            if (!TextUtils.isEmpty(mes.getLoginID())) editor.putString(KEY_LOGIN_ID, mes.getLoginID());
            if (!TextUtils.isEmpty(mes.getToken())) editor.putString(KEY_TOKEN, mes.getToken());
            if (!TextUtils.isEmpty(mes.getBindMobile())) editor.putString(KEY_BIND_MOBILE, mes.getBindMobile());
            if (!TextUtils.isEmpty(mes.getQuestion())) editor.putString(KEY_QUESTION, mes.getQuestion());
        }
        editor.commit();
    }

    /**
     * 保存用户详情 (UserInfoListBean JSON); its LoginID, UID, bound phone and question refresh the
     * single keys too.
     */
    public static void saveUserInfoList(Context context, String json) {
        UserInfoListBean bean = GsonTools.changeGsonToBean(json, UserInfoListBean.class);
        SharedPreferences.Editor editor = getDefaultSP(context).edit();
        editor.putString(KEY_USER_INFO_LIST, json);
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getLoginID())) editor.putString(KEY_LOGIN_ID, bean.getLoginID());
            if (!TextUtils.isEmpty(bean.getUID())) editor.putString(KEY_UID, bean.getUID());
            // BindMobile and Question need only be non-null, so an empty string overwrites the
            // stored value, while LoginID and UID must be non-empty to be written.
            if (bean.getBindMobile() != null) editor.putString(KEY_BIND_MOBILE, bean.getBindMobile());
            if (bean.getQuestion() != null) editor.putString(KEY_QUESTION, bean.getQuestion());
        }
        editor.commit();
    }

    /**
     * 用户详情；未保存过时返回空对象 (all fields null/0), never null.
     */
    public static UserInfoListBean getUserInfoList(Context context) {
        String json = getDefaultSP(context).getString(KEY_USER_INFO_LIST, "");
        UserInfoListBean bean = null;
        // Malformed JSON is not caught and throws. Only a missing key, an empty string or JSON
        // that parses to null falls back to the new bean.
        if (!TextUtils.isEmpty(json)) {
            bean = GsonTools.changeGsonToBean(json, UserInfoListBean.class);
        }
        return bean == null ? new UserInfoListBean() : bean;
    }

    public static void saveUserLevel(Context context, String json) {
        // Only the raw JSON is stored; getUserLevel parses it again on each call.
        putDefaultString(context, KEY_USER_LEVEL, json);
    }

    /**
     * 用户各游戏激活等级；未保存过时为 null.
     */
    public static UserLevelBean getUserLevel(Context context) {
        String json = getDefaultString(context, KEY_USER_LEVEL, "");
        // Skips parsing when nothing is stored. A stored JSON null would also come back as null.
        if (TextUtils.isEmpty(json)) return null;
        return GsonTools.changeGsonToBean(json, UserLevelBean.class);
    }

    public static void saveUserAcceptLevel(Context context, String json) {
        putDefaultString(context, KEY_USER_ACCEPT_LEVEL, json);
    }

    /**
     * 用户可接单级别；未保存过时为 null.
     */
    public static UserAcceptLevelBean getUserAcceptLevel(Context context) {
        String json = getDefaultString(context, KEY_USER_ACCEPT_LEVEL, "");
        if (TextUtils.isEmpty(json)) return null;
        return GsonTools.changeGsonToBean(json, UserAcceptLevelBean.class);
    }

    ///////////////////////////// 游戏 /////////////////////////////

    /**
     * 保存当前选中的游戏 (GAME_ID, GAME_NAME) and where it was chosen from (0 启动/注册, 1 列表).
     */
    public static void saveGame(int gameId, String gameName, int position) {
        Context context = MyApplication.getContext();
        // The three values go in one edit, so a reader never sees a new GAME_ID next to the old
        // name or position.
        getDefaultSP(context).edit()
                .putInt(KEY_GAME_ID, gameId)
                .putString(KEY_GAME_NAME, gameName)
                .putInt(KEY_GAME_POSITION, position)
                .apply();
    }

    /**
     * 保存身份：1 发单，0 接单 (fixed "isPublish").
     */
    public static void savePublish(int isPublish) {
        // Kept in the fixed store, so the chosen role survives clearSp at logout.
        putFixedInt(MyApplication.getContext(), KEY_IS_PUBLISH, isPublish);
    }
}
