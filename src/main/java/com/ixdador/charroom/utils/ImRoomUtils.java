/*
 * Keeps a static record of the current voice room id and gates room entry on
 * ImLoginPresenter.isLogined. openRoomActivity only records the id and shows a toast, opening no
 * screen. The two stop methods clear the id, and stopSeparateDltService stops DobleRowRoomService
 * through the application context.
 */
package com.ixdador.charroom.utils;

import android.content.Context;
import android.content.Intent;

import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.doublerow.presenter.DobleRowRoomService;
import com.ixdador.platform.utils.ToastUtils;

import org.xutils.common.util.LogUtil;

/**
 * 语聊房（云信聊天室）的入口和服务：进房要先登录云信（ImLoginPresenter）。
 * 本应用里没有语聊房模块的界面，未登录或模块不可用时提示而不进房。
 */
public class ImRoomUtils {

    /** 当前所在的语聊房（没有为 null） */
    private static String currentRoomId;

    /**
     * 打开语聊房
     *
     * @param context 发起的页面
     * @param roomId  房间号（如客服厅 "10002"）
     * @param type    进房类型（4：客服/普通语聊厅）
     */
    public static void openRoomActivity(Context context, String roomId, int type) {
        LogUtil.d("openRoom " + roomId + " type " + type);
        // When not logged in, the recorded room id stays as it was.
        if (!ImLoginPresenter.isLogined()) {
            ToastUtils.showShort("语聊服务暂不可用，请稍后再试");
            return;
        }
        currentRoomId = roomId;
        ToastUtils.showShort("当前版本不支持进入语聊房");
    }

    public static String getCurrentRoomId() {
        return currentRoomId;
    }

    /** 离开语聊房 */
    public static void stopRoomService() {
        currentRoomId = null;
    }

    /** 离开单独进入的语聊房 */
    public static void stopSeparateRoomService() {
        currentRoomId = null;
    }

    /** 停掉组排房间的前台服务（DobleRowRoomService） */
    public static void stopSeparateDltService() {
        // Uses the application context, so the service can be stopped without a live activity;
        // nothing happens when the context is null.
        Context context = MyApplication.getContext();
        if (context != null) {
            context.stopService(new Intent(context, DobleRowRoomService.class));
        }
    }
}
