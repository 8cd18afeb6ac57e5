/*
 * Loads an image file scaled down when it is wider than 1920 pixels and can return it as Base64
 * JPEG text. getSmallBitmap decodes the bounds first, picks a sample size from
 * calculateInSampleSize and then decodes the pixels. bitmapToString compresses that result to JPEG
 * and encodes it.
 */
package com.ixdador.platform.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import org.xutils.common.util.LogUtil;

/**
 * 尺寸缩放工具类
 */

public class PictureUtil {
    /**
     * 图片转成string
     */
    public static String bitmapToString(String filePath) {
        // A file that cannot be decoded gives null here, and compress below then throws.
        Bitmap bm = getSmallBitmap(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //修改图片的质量
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] b = baos.toByteArray();
        //记录base64的图片String
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * 根据路径获得图片并压缩，返回bitmap用于显示
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the size into options and loads no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int h = options.outHeight;
        int w = options.outWidth;
        int hh;
        int ww = 1920;//图片宽度合理范围内
        if (w > 1920) {
            // Keeps the aspect ratio at a width of 1920. Example: 4000x3000 gives hh 1440; both
            // ratios round to 2, so the image decodes at 2000x1500.
            hh = Math.round(1920.0f * h / w);
            options.inSampleSize = PictureUtil.calculateInSampleSize(options, ww, hh);
        } else {
            // Images 1920 pixels wide or narrower decode at full size whatever their height.
            options.inSampleSize = 1;
        }
        options.inJustDecodeBounds = false;

        //重新读入图片，读取缩放后的bitmap，注意这次要把options.inJustDecodeBounds 设为 false
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * @param options   图片属性的对象
     * @param reqWidth  要显示的控件的宽度
     * @param reqHeight 要显示的控件的高度
     * @return 缩小比例
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        //当前图片的宽高
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        LogUtil.e("图片高度height:" + height);
        LogUtil.e("图片宽度width:" + width);

        if (height > reqHeight || width > reqWidth) {
            //计算图片的高宽和我们目标高宽的比例,两者取小
            int heightRatio = Math.round((float) height / (float) reqHeight);//y
            int widthRatio = Math.round((float) width / (float) reqWidth);//x
            // The smaller ratio is chosen so that at least one side stays near or above the
            // target. BitmapFactory rounds the value down to a power of two.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }
}
