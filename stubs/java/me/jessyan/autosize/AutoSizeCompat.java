/*
 * Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan.autosize, not served by any
 * registry): autoConvertDensity rescales a Resources' display metrics so that the screen's width
 * (or height) spans sizeInDp dp, and sets the "mm" sub-unit as AutoSizeConfig does.
 */
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        if (resources == null || sizeInDp <= 0) {
            return;
        }
        DisplayMetrics dm = resources.getDisplayMetrics();
        Resources system = Resources.getSystem();
        DisplayMetrics sys = system != null ? system.getDisplayMetrics() : dm;
        int screenSize = isBaseOnWidth ? dm.widthPixels : dm.heightPixels;
        if (screenSize <= 0) {
            return;
        }
        float density = screenSize / sizeInDp;
        float fontScale = sys.density > 0 ? sys.scaledDensity / sys.density : 1f;
        dm.density = density;
        dm.densityDpi = (int) (density * 160);
        dm.scaledDensity = density * fontScale;
        AutoSizeConfig.getInstance().adaptSubunits(resources);
    }
}
