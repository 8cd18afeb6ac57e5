// Stand-in for the Umeng share SDK's UMImage (com.umeng.socialize.media), which no registry serves.
// An image to share (by URL/path, file or bitmap) with its title and compression style.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {

    public enum CompressStyle {
        SCALE,
        QUALITY
    }

    public CompressStyle compressStyle = CompressStyle.SCALE;

    private final String url;
    private final File file;
    private final Bitmap bitmap;
    private String title;

    public UMImage(Context context, String url) {
        this(url, null, null);
    }

    public UMImage(Context context, File file) {
        this(null, file, null);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this(null, null, bitmap);
    }

    private UMImage(String url, File file, Bitmap bitmap) {
        this.url = url;
        this.file = file;
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
