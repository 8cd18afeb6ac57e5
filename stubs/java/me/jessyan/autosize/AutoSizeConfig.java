/*
 * Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize, not served by any registry):
 * the design width (application meta-data "design_width_in_dp", else 750) and the adaptation of
 * the "mm" sub-unit: once init(application) has run (from InitProvider or on first use of
 * AutoSizeUtils/AutoSizeCompat), the application's and every activity's display metrics get an
 * xdpi at which one mm (TypedValue.COMPLEX_UNIT_MM) is one pixel of the design drawing scaled to
 * the screen width, the unit the app's sizes and text sizes are given in.
 */
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

public final class AutoSizeConfig {

    /** design width in design pixels when the app declares none */
    public static final int DEFAULT_DESIGN_WIDTH = 750;

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private Application mApplication;
    private int mDesignWidth;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public synchronized AutoSizeConfig init(Application application) {
        if (mApplication != null || application == null) {
            return this;
        }
        mApplication = application;
        mDesignWidth = readDesignWidth(application);
        adaptSubunits(application.getResources());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                adaptSubunits(activity.getResources());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                adaptSubunits(activity.getResources());
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return this;
    }

    /** init from any context of the app, once */
    public void ensureInit(Context context) {
        if (mApplication == null && context != null && context.getApplicationContext() instanceof Application) {
            init((Application) context.getApplicationContext());
        }
    }

    public int getDesignWidthInDp() {
        return mDesignWidth > 0 ? mDesignWidth : DEFAULT_DESIGN_WIDTH;
    }

    /** the design width, read from the app's meta-data on first use */
    public int getDesignWidth(Context context) {
        if (mDesignWidth <= 0 && context != null) {
            mDesignWidth = readDesignWidth(context);
        }
        return getDesignWidthInDp();
    }

    /** xdpi so that 1 mm = screen width / design width pixels */
    public void adaptSubunits(Resources resources) {
        if (resources == null) return;
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (dm.widthPixels <= 0) return;
        dm.xdpi = dm.widthPixels * 25.4f / getDesignWidthInDp();
    }

    private static int readDesignWidth(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.getInt("design_width_in_dp", 0) > 0) {
                return info.metaData.getInt("design_width_in_dp");
            }
        } catch (Exception ignored) {
        }
        return DEFAULT_DESIGN_WIDTH;
    }
}
