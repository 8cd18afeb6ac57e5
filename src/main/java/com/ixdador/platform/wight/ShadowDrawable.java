/*
 * Draws one filled rounded rectangle or circle with a blurred shadow, inset within its bounds so
 * the shadow fits. The Builder collects shape, corner radius, colours, blur radius and offsets,
 * then builds a drawable whose settings are final. onBoundsChange works out the shape rectangle.
 * draw paints that shape twice: first with a paint carrying the shadow layer, then with a plain
 * paint of the same colour on top.
 */
package com.ixdador.platform.wight;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 带阴影的背景：shape 1 为圆角矩形（shapeRadius 为圆角），2 为圆形；阴影颜色、模糊半径和偏移可设。
 * 需要在软件层绘制（setLayerType(LAYER_TYPE_SOFTWARE)）阴影才会显示。
 */
public class ShadowDrawable extends Drawable {
    public static final int SHAPE_ROUND = 1;
    public static final int SHAPE_CIRCLE = 2;

    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int shape;
    private final int shapeRadius;
    private final int shadowRadius;
    private final int offsetX;
    private final int offsetY;
    /**
     * The shape rectangle in the drawable's coordinates; it stays null until bounds are first set.
     */
    private RectF rect;

    private ShadowDrawable(Builder b) {
        shape = b.shape;
        shapeRadius = b.shapeRadius;
        shadowRadius = b.shadowRadius;
        offsetX = b.offsetX;
        offsetY = b.offsetY;
        shadowPaint.setColor(b.bgColor);
        shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, b.shadowColor);
        bgPaint.setColor(b.bgColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Insets each side by the blur radius and shifts the rectangle against the offset, so the
        // shadow, drawn offset by (offsetX, offsetY), reaches the bounds exactly. Example: bounds
        // 0,0,200,100 with blur 12 and offset (0,4) give 12,8,188,84, and the shadow then spans 0
        // to 100 vertically.
        rect = new RectF(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
    }

    @Override
    public void draw(Canvas canvas) {
        if (rect == null) {
            // Covers a draw that comes before any bounds change, using whatever the current bounds
            // are.
            onBoundsChange(getBounds());
        }
        // Any shape value other than SHAPE_CIRCLE is drawn as a rounded rectangle.
        if (shape == SHAPE_CIRCLE) {
            // The circle fits the shorter side and is centred in the rectangle.
            float r = Math.min(rect.width(), rect.height()) / 2;
            canvas.drawCircle(rect.centerX(), rect.centerY(), r, shadowPaint);
            canvas.drawCircle(rect.centerX(), rect.centerY(), r, bgPaint);
        } else {
            canvas.drawRoundRect(rect, shapeRadius, shapeRadius, shadowPaint);
            // The second pass has no shadow layer and paints over the first pass's fill, so only
            // the blur shows around the shape.
            canvas.drawRoundRect(rect, shapeRadius, shapeRadius, bgPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        shadowPaint.setAlpha(alpha);
        bgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the shadow and the corners leave partly transparent
        // pixels.
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int shape = SHAPE_ROUND;
        /**
         * Radii and offsets are in pixels.
         */
        private int shapeRadius = 12;
        private int shadowColor = 0x33000000;
        private int shadowRadius = 12;
        private int offsetX;
        private int offsetY;
        private int bgColor = 0xFFFFFFFF;

        public Builder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public Builder setShapeRadius(int shapeRadius) {
            this.shapeRadius = shapeRadius;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /**
         * Each call builds a new drawable from the current settings, so one Builder can produce
         * several.
         */
        public ShadowDrawable builder() {
            return new ShadowDrawable(this);
        }
    }
}
