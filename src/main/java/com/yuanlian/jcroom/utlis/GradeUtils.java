/*
 * Resolves the current user's id and nickname for the chat-room module. A user stored in DemoCache
 * wins when its field is non-empty; otherwise the platform's logged-in user data from Util is
 * used. Each field falls back on its own, so the id and the name can come from different sources.
 */
package com.yuanlian.jcroom.utlis;

import android.text.TextUtils;

import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.utils.Util;
import com.yuanlian.jcroom.action.DemoCache;
import com.yuanlian.jcroom.models.UserModel;

/**
 * 语聊房模块里取当前用户的工具：先用 DemoCache 里授权得到的用户，没有时用平台登录的用户
 */
public class GradeUtils {

    /** 当前用户 id（文字）；未登录时为 "0" */
    public static String getUserID() {
        UserModel user = DemoCache.getAccountInfo();
        // The cached id is used only when it is non-null and non-empty.
        if (user != null && !TextUtils.isEmpty(user.getUserId())) {
            return user.getUserId();
        }
        // String.valueOf turns the platform id into text, so both branches return the same type.
        return String.valueOf(Util.getUserId());
    }

    /** 当前用户昵称；取不到时为空串 */
    public static String getName() {
        UserModel user = DemoCache.getAccountInfo();
        if (user != null && !TextUtils.isEmpty(user.getNickname())) {
            return user.getNickname();
        }
        UserInfoListBean info = Util.getUserInfoList();
        // Guards both a missing user info object and a null nickname, so callers never get null.
        return info == null || info.getNickName() == null ? "" : info.getNickName();
    }
}
