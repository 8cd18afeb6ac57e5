/*
 * Clips the image view's normal drawing to a centred circle. When a border width is set, it then
 * strokes a ring on top, outside the clip. setBorder stores the width both in the field that gates
 * the ring and in the paint, and then requests a redraw.
 */
package com.ixdador.platform.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆形图片：按宽高中较小者为直径裁成圆，可加描边。
 */
public class CircleImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;

    public CircleImageView(Context context) {
        super(context);
        init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 描边宽度（像素）和颜色，宽度为 0 不描边
     */
    public void setBorder(int width, int color) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The diameter is the smaller side, so a non-square view shows the circle centred, with
        // empty space left on the longer axis.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // The ring's radius is pulled in by half the stroke so that the whole stroke stays inside
        // the circle. A 100×80 view has radius 40, so a 4 px border is drawn at radius 38 and
        // covers 36 to 40.
        if (borderWidth > 0) {
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
