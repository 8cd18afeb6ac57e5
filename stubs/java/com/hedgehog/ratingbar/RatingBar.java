/*
 * Stand-in for hedgehog's RatingBar (com.hedgehog.ratingbar, not served by any registry): a row
 * of five stars, filled up to the rating (halves allowed), set with setStar or by touch when
 * clickable, reported through OnRatingChangeListener.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    private int starCount = 5;
    private float star;
    private boolean clickable;
    private OnRatingChangeListener listener;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    /**
     * The attrs argument is passed to the View superclass only, so the library's XML attributes
     * (star count, star images, star size, clickable, half-star mode) are ignored in this stub.
     * Stars are drawn as grey and amber paths, where the library shows star images.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.parseColor("#E0E0E0"));
        fillPaint.setColor(Color.parseColor("#FFB400"));
    }

    public void setStarCount(int starCount) {
        this.starCount = Math.max(1, starCount);
        requestLayout();
        invalidate();
    }

    public void setStar(float star) {
        float rounded = Math.round(star * 2) / 2f;
        this.star = Math.max(0, Math.min(starCount, rounded));
        invalidate();
    }

    public float getStar() {
        return star;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        super.setClickable(clickable);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star gets a fixed 20dp cell in this stub, while the library sizes its stars from an
        // XML attribute.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        int w = resolveSize(size * starCount + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) starCount;
        float size = Math.min(cell, getHeight() - getPaddingTop() - getPaddingBottom());
        float top = getPaddingTop();
        for (int i = 0; i < starCount; i++) {
            float left = getPaddingLeft() + i * cell + (cell - size) / 2;
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                int save = canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        starPath.reset();
        float cx = left + size / 2, cy = top + size / 2;
        float outer = size / 2, inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double a = Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(a));
            float y = (float) (cy - r * Math.sin(a));
            if (k == 0) starPath.moveTo(x, y);
            else starPath.lineTo(x, y);
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickable) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_UP) {
            float cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) starCount;
            float value = (event.getX() - getPaddingLeft()) / cell;
            float old = star;
            setStar((float) Math.ceil(value * 2) / 2f);
            if (star != old && listener != null) {
                listener.onRatingChange(star);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
