/*
 * Blurs a bitmap by running a horizontal and then a vertical box average three times over an ARGB
 * pixel array, which approximates a Gaussian blur. Each round passes the data from pix into tmp
 * and back again, so pix holds the result after every round.
 */
package com.ixdador.platform.utils;

import android.graphics.Bitmap;

/**
 * 高斯模糊近似 (three box-blur passes per axis)
 */
public class FastBlur {

    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        // The input is blurred in place only when the caller allows it and the bitmap is mutable.
        // Otherwise an ARGB_8888 copy is blurred and returned, and the input is left untouched.
        Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable()
                ? sentBitmap : sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the bitmap, or its copy, without blurring.
        if (radius < 1) return bitmap;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxH(pix, tmp, w, h, radius);
            boxV(tmp, pix, w, h, radius);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxH(int[] src, int[] dst, int w, int h, int r) {
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                long a = 0, rr = 0, g = 0, b = 0;
                int n = 0;
                // The window is clipped at the edges and n counts only real pixels: with r = 2, x
                // = 0 averages 3 pixels and an inner x averages 5.
                for (int k = Math.max(0, x - r); k <= Math.min(w - 1, x + r); k++) {
                    int p = src[y * w + k];
                    a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    n++;
                }
                // Each channel is averaged separately, with integer division rounding down, and
                // then packed back into ARGB.
                dst[y * w + x] = (int) ((a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n));
            }
        }
    }

    private static void boxV(int[] src, int[] dst, int w, int h, int r) {
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                long a = 0, rr = 0, g = 0, b = 0;
                int n = 0;
                for (int k = Math.max(0, y - r); k <= Math.min(h - 1, y + r); k++) {
                    int p = src[k * w + x];
                    a += p >>> 24; rr += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    n++;
                }
                dst[y * w + x] = (int) ((a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n));
            }
        }
    }
}
