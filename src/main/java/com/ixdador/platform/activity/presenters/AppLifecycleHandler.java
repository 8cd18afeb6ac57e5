/*
 * Tracks the foreground activity and a shown flag for the app, once this instance is registered as
 * Application lifecycle callbacks. Each create, start and resume records the activity as current.
 * Stop and destroy clear it only when it is that same activity, so a late stop of the previous
 * activity does not wipe the newer reference. isShow becomes true on resume and false on
 * save-state, or when a destroy leaves no current activity. Until registration, the getters return
 * null and false.
 */
package com.ixdador.platform.activity.presenters;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * This is a strong reference, released only when the same activity stops or is destroyed.
     */
    private Activity currentActivity;
    private static AppLifecycleHandler instance;
    private boolean isShow;

    private AppLifecycleHandler(){
    }

    public static synchronized AppLifecycleHandler getInstance() {
        if (instance == null) {
            instance = new AppLifecycleHandler();
        }
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        isShow = true;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Saving state marks the app as not shown. It is only set true again on resume.
        isShow = false;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
        if (currentActivity == null) {
            isShow = false;
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean getAppState(){
        return isShow;
    }

}
