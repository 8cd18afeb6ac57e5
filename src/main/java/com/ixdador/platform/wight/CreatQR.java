/*
 * Encodes a string into a QR bit matrix with zxing and paints each module in one of two colors
 * into an ARGB bitmap of the requested size. It can optionally stamp a centred logo onto a copy of
 * that bitmap. Empty content, a non-positive size or a caught encoding exception all give null.
 */
package com.ixdador.platform.wight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片（编码用 zxing core）。
 */
public class CreatQR {

    /**
     * @param content         内容
     * @param width           宽（像素）
     * @param height          高（像素）
     * @param characterSet    字符集，如 "UTF-8"
     * @param errorCorrection 容错级别 L/M/Q/H
     * @param margin          空白边距（模块数），如 "1"
     * @param colorBlack      前景色
     * @param colorWhite      背景色
     * @param logoBitmap      中间的 logo，可为 null
     * @param logoPercent     logo 宽度占图片宽度的比例（0-1）
     * @return 二维码，内容为空或编码失败时返回 null
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height, String characterSet, String errorCorrection,
                                            String margin, int colorBlack, int colorWhite, Bitmap logoBitmap, float logoPercent) {
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0) {
            return null;
        }
        try {
            // Only non-empty options become hints, so any option left out keeps zxing's default.
            Map<EncodeHintType, Object> hints = new HashMap<>();
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrection)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrection);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // The matrix is copied into a row-major array, where pixel (x, y) sits at y * width +
            // x. Each set cell takes colorBlack and each clear cell takes colorWhite.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? colorBlack : colorWhite;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBitmap != null) {
                return addLogo(bitmap, logoBitmap, logoPercent);
            }
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap addLogo(Bitmap src, Bitmap logo, float logoPercent) {
        // A percentage outside (0, 1] falls back to 0.2.
        if (logoPercent <= 0 || logoPercent > 1) {
            logoPercent = 0.2f;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        int logoW = (int) (w * logoPercent);
        // The logo keeps its aspect ratio. On a 400×400 code at 0.2, logoW is 80, a 100×50 logo
        // gets logoH = 80 * 50 / 100 = 40, and it is drawn at left 160, top 180.
        int logoH = logo.getWidth() == 0 ? logoW : logoW * logo.getHeight() / logo.getWidth();
        // The logo is drawn on a mutable copy, and the encoded bitmap itself is not drawn on.
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int left = (w - logoW) / 2;
        int top = (h - logoH) / 2;
        canvas.drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
        return result;
    }
}
