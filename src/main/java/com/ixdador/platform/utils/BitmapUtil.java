/*
 * Writes a bitmap as a full-quality JPEG into the shared Pictures collection and reports success
 * as a boolean. On Android 10 and later it inserts a MediaStore row and streams into that row's
 * URI. Earlier versions write a file into the public Pictures folder and broadcast a media scan so
 * the gallery picks the file up.
 */
package com.ixdador.platform.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 保存图片到相册：JPEG in Pictures (MediaStore on Android 10+, a file plus media scan before).
 * true when written.
 */
public class BitmapUtil {

    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) return false;
        // The name embeds the current time in milliseconds.
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null URI means the provider did not create the row, so nothing can be written.
                if (uri == null) return false;
                try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            } else {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // Fails only when the folder is missing and cannot be created.
                if (!dir.exists() && !dir.mkdirs()) return false;
                File file = new File(dir, name);
                boolean ok;
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                // The scan is broadcast whether or not compress succeeded; the returned value
                // still reflects compress.
                context.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                return ok;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
