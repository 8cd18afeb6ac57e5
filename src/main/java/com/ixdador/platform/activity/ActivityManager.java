/*
 * Process-wide registry of open activities, held in one list inside a lazily created singleton,
 * with every public method synchronized on that instance. Lookups skip activities that are already
 * finishing, and both exit methods go through finishAll, which empties the registry before
 * finishing its members.
 */
package com.ixdador.platform.activity;

import android.app.Activity;

import com.ixdador.platform.activity.doublerow.DoubleRowChatActivity2;
import com.ixdador.platform.activity.integral.SignInActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面管理：BaseActivity 在 onCreate 里登记、onDestroy 里移除，用于整体退出和查找某个已打开的页面。
 */
public class ActivityManager {

    private final List<Activity> activities = new ArrayList<>();

    private ActivityManager() {
    }

    private static class ActivityManagerHolder {
        private static final ActivityManager INSTANCE = new ActivityManager();
    }

    public static ActivityManager getInstance() {
        return ActivityManagerHolder.INSTANCE;
    }

    /**
     * 保存Activity到管理中
     */
    public synchronized void addActivity(Activity activity) {
        // Null and duplicate adds are ignored, so each activity is listed at most once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 将Activity从管理中移除
     */
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 组排房间页（DoubleRowChatActivity2）若还开着则返回它，交给调用者关闭；没有则返回 null
     */
    public synchronized Activity finishDbRowAc() {
        // Returns the first match without finishing it.
        for (Activity activity : activities) {
            if (activity instanceof DoubleRowChatActivity2 && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 签到页（积分页）是否已打开
     */
    public synchronized boolean isHaveSignInAc() {
        for (Activity activity : activities) {
            if (activity instanceof SignInActivity && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 退出应用：关闭所有登记的页面（包括主页）
     */
    public synchronized void removeALLActivity_() {
        finishAll();
    }

    /**
     * 重新登录前：关闭所有登记的页面
     */
    public synchronized void removeALLActivity__() {
        finishAll();
    }

    private void finishAll() {
        // Works from a copy and clears the registry first, so a removeActivity call made during an
        // activity's teardown cannot change the list being looped over.
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            // Activities already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
