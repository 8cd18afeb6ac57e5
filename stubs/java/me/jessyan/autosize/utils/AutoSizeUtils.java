/*
 * Stand-in for AndroidAutoSize's AutoSizeUtils (me.jessyan.autosize, not served by any registry).
 * dp2px converts with the display metrics' density. mm2px converts the design sub-unit the app
 * measures in (AutoSize's "mm": one unit is one pixel of the design drawing) to screen pixels:
 * value * screen width / design width (AutoSizeConfig: meta-data "design_width_in_dp", else 750).
 */
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import me.jessyan.autosize.AutoSizeConfig;

public class AutoSizeUtils {

    public static int dp2px(Context context, float value) {
        AutoSizeConfig.getInstance().ensureInit(context);
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int mm2px(Context context, float value) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        config.ensureInit(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (value * dm.widthPixels / config.getDesignWidth(context) + 0.5f);
    }
}
