/*
 * Keeps two rectangles in view coordinates: cropRect, which is recomputed from the view size, and
 * imageRect, which says where the drawable is placed. Drags offset imageRect and pinches scale it
 * about the focus point, and each change ends with a clamp that slides the image back over the
 * box. getCropImage reruns the same layout and renders the box region off screen. The saved image
 * therefore has the box's size in view pixels, not the source's resolution.
 */
package com.ixdador.platform.wight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片：中间为 cropWidth×cropHeight 的裁剪框（框外变暗），图片可拖动、双指缩放，但始终盖满裁剪框；
 * getCropImage 把框内的图片按 JPEG 存到指定文件。
 */
public class CropImageView extends View {
    private Drawable drawable;
    private int cropWidth;
    private int cropHeight;
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private float lastX;
    private float lastY;
    private final ScaleGestureDetector scaleDetector;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Feeds the scale factor and focus point of each pinch step into scaleBy.
                scaleBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        this.drawable = drawable;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        // Emptying imageRect makes the next initRects fit the new image to the box again.
        imageRect.setEmpty();
        requestLayout();
        invalidate();
    }

    private void initRects() {
        // Runs lazily from onDraw and getCropImage because the view size is unknown until layout.
        // Until then it leaves both rectangles as they are.
        if (drawable == null || getWidth() == 0) {
            return;
        }
        float cw = Math.min(cropWidth, getWidth());
        float ch = Math.min(cropHeight, getHeight());
        cropRect.set((getWidth() - cw) / 2f, (getHeight() - ch) / 2f, (getWidth() + cw) / 2f, (getHeight() + ch) / 2f);
        if (imageRect.isEmpty()) {
            int iw = Math.max(drawable.getIntrinsicWidth(), 1);
            int ih = Math.max(drawable.getIntrinsicHeight(), 1);
            // Uses the larger ratio so the image covers the box. A 600×400 image in a 300×300 box
            // scales by max(0.5, 0.75) = 0.75 to 450×300, centred on the box.
            float scale = Math.max(cw / iw, ch / ih);
            float w = iw * scale;
            float h = ih * scale;
            imageRect.set(cropRect.centerX() - w / 2, cropRect.centerY() - h / 2, cropRect.centerX() + w / 2, cropRect.centerY() + h / 2);
        }
    }

    private void scaleBy(float factor, float fx, float fy) {
        float newW = imageRect.width() * factor;
        float newH = imageRect.height() * factor;
        // If the step would make either side smaller than the box, the factor becomes the one at
        // which the image just covers the box. For example, a 450×300 image at 0.8 would be
        // 360×240, so the factor becomes max(300/450, 300/300) = 1 and nothing shrinks.
        if (newW < cropRect.width() || newH < cropRect.height()) {
            factor = Math.max(cropRect.width() / imageRect.width(), cropRect.height() / imageRect.height());
        }
        // Each edge keeps its distance ratio to the focus point, so the point under the fingers
        // stays fixed.
        imageRect.set(fx - (fx - imageRect.left) * factor, fy - (fy - imageRect.top) * factor,
                fx + (imageRect.right - fx) * factor, fy + (imageRect.bottom - fy) * factor);
        keepCovered();
        invalidate();
    }

    //图片始终盖满裁剪框
    private void keepCovered() {
        // Moves each axis by at most one edge. This relies on the image being at least as large as
        // the box, which the initial fit and scaleBy maintain, so a gap can open on only one side
        // of each axis.
        float dx = 0;
        float dy = 0;
        if (imageRect.left > cropRect.left) {
            dx = cropRect.left - imageRect.left;
        } else if (imageRect.right < cropRect.right) {
            dx = cropRect.right - imageRect.right;
        }
        if (imageRect.top > cropRect.top) {
            dy = cropRect.top - imageRect.top;
        } else if (imageRect.bottom < cropRect.bottom) {
            dy = cropRect.bottom - imageRect.bottom;
        }
        imageRect.offset(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawable == null) {
            return false;
        }
        // The detector sees every event first. A move drags the image only with one finger and no
        // pinch in progress, but lastX and lastY still update during a pinch, so a later drag
        // starts without a jump.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    imageRect.offset(event.getX() - lastX, event.getY() - lastY);
                    keepCovered();
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, tracking moves to the other finger, so the next
                // move does not jump by the distance between them.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null) {
            return;
        }
        initRects();
        Rect bounds = new Rect();
        imageRect.round(bounds);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        maskPath.reset();
        // With even-odd fill, the inner rectangle cancels out the outer one, so only the area
        // outside the box is darkened.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.drawRect(cropRect, framePaint);
    }

    /**
     * 把裁剪框内的图片存为 JPEG 文件
     */
    public Bitmap getCropImage(String fileName) throws IOException {
        if (drawable == null) {
            throw new IOException("no image");
        }
        initRects();
        int w = Math.max((int) cropRect.width(), 1);
        int h = Math.max((int) cropRect.height(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts the canvas so that the box's top-left corner becomes the bitmap's origin, and
        // only the region inside the box lands in the bitmap.
        canvas.translate(-cropRect.left, -cropRect.top);
        Rect bounds = new Rect();
        imageRect.round(bounds);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            // Writes a JPEG at quality 90. If the file cannot be opened, an IOException propagates
            // and no bitmap is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return bitmap;
    }
}
