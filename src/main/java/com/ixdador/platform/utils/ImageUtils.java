/*
 * Encodes a file's bytes as single-line Base64, and downloads a network image to save it to the
 * gallery with a toast for the outcome. imageToBase64 is static. saveImgs runs on the lazily
 * created shared instance and returns at once; its result arrives later in the Universal Image
 * Loader callbacks.
 */
package com.ixdador.platform.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片：文件转 Base64，网络图片保存到相册
 */
public class ImageUtils {

    private static ImageUtils instance;

    /**
     * Created on first call under the class lock, so concurrent first calls still share one
     * instance.
     */
    public static synchronized ImageUtils getInstance() {
        if (instance == null) instance = new ImageUtils();
        return instance;
    }

    /**
     * 文件内容 Base64 (NO_WRAP); null when unreadable.
     */
    public static String imageToBase64(String path) {
        try (InputStream in = new FileInputStream(path)) {
            // For a file stream, available() reports the bytes left in the file, so the buffer
            // matches the file size. The loop keeps filling it because one read may return fewer
            // bytes than asked.
            byte[] data = new byte[in.available()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            // Only the bytes actually read are encoded. A file that shrank after sizing gives a
            // shorter string, not trailing zeros.
            return Base64.encodeToString(data, 0, read, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 下载图片并保存到相册，结果用 toast 提示
     */
    public void saveImgs(final Context context, String url) {
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ToastUtils.showShort("图片下载失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // Runs after the bitmap is decoded; the boolean from saveImageToGallery picks the
                // message.
                ToastUtils.showShort(BitmapUtil.saveImageToGallery(context, bitmap) ? "保存成功" : "保存失败");
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }
}
