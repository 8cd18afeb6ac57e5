/*
 * Shows network images in ImageViews through the Universal Image Loader singleton, with memory and
 * disk caching. Every method goes through ImageLoader.getInstance(), so the loader must be
 * configured before the first call. getPhotoImageOption supplies the shared photo options, the
 * avatar method builds its own options with a fallback image, and clear_actvity stops a view's
 * load and blanks it.
 */
package com.ixdador.platform.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Universal Image Loader 图片加载 (MyApplication initialises the loader)
 */
public class ImageLoaderUtil {

    public static ImageLoader getImageLoader(Context context) {
        return ImageLoader.getInstance();
    }

    /**
     * RGB_565 stores two bytes per pixel with no alpha channel, so transparent areas are lost.
     * EXIF orientation is applied to camera photos.
     */
    public static DisplayImageOptions getPhotoImageOption() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView, getPhotoImageOption());
    }

    /** 头像：placeholder/error 为 defaultRes */
    public static void loadImage_head_context(Context context, String url, ImageView imageView, int defaultRes) {
        // defaultRes covers three cases: while loading, for a null or empty url, and after a
        // failed load. Unlike the photo options, EXIF orientation is not applied here.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public static void displayImage(Context context, ImageView imageView, String url, DisplayImageOptions options,
                                    ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }

    /** 取消加载并清空 */
    public static void clear_actvity(Context context, ImageView imageView) {
        // Cancelling first keeps a pending task from setting its bitmap after the view has been
        // blanked.
        ImageLoader.getInstance().cancelDisplayTask(imageView);
        imageView.setImageDrawable(null);
    }
}
