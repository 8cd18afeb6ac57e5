/*
 * Tells whether the device can take photos: one check asks the package manager for any camera
 * feature, and another asks whether some activity handles the image-capture intent; isCameraUsable
 * requires both.
 */
package com.ixdador.platform.activity.permissions.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

public class CameraUtils {

    public static boolean hasCameraHardware(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean isCameraAvailable(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        return intent.resolveActivity(packageManager) != null;
    }

    public static boolean isCameraUsable(Context context) {
        // && short-circuits, so the capture intent is never resolved when no camera hardware is
        // reported.
        return hasCameraHardware(context) && isCameraAvailable(context);
    }
}
