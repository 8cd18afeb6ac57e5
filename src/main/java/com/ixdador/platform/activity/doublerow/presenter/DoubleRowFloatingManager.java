/*
 * Holds the floating window state in two flags. dismissFloating clears only showing, so a hidden
 * window still counts as created, while destroyFloating clears both; calling either one again
 * changes nothing.
 */
package com.ixdador.platform.activity.doublerow.presenter;

/**
 * 组排房间的悬浮窗：最小化房间时留在屏幕上的小窗。
 * 回到房间时隐藏（dismissFloating），离开房间/服务结束时移除（destroyFloating）。
 * 这一版没有地方打开悬浮窗（DobleRowRoomService.MyBinder.showFloating 是空的），
 * 所以这里只记着是否有悬浮窗，两个方法都把它关掉。
 */
public class DoubleRowFloatingManager {

    /** 悬浮窗是否显示中 */
    private boolean showing;
    /** 悬浮窗是否存在（隐藏后仍存在） */
    private boolean created;

    /**
     * 隐藏悬浮窗
     */
    public void dismissFloating() {
        showing = false;
    }

    /**
     * 销毁悬浮窗
     */
    public void destroyFloating() {
        showing = false;
        created = false;
    }
}
