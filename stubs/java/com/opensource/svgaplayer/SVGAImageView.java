/*
 * Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer, not served by any registry): an
 * ImageView that plays an SVGAVideoEntity: each frame draws the sprites' bitmaps with their alpha,
 * box and transform, the canvas scaled into the view by the scale type (FIT_CENTER unless
 * CENTER_CROP / FIT_XY). It loops (forever unless setLoops) reporting to the SVGACallback, and
 * clear() empties it.
 */
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {

    private SVGAVideoEntity mVideoItem;
    private SVGACallback mCallback;
    private int mLoops;
    private int mCurrentFrame;
    private ValueAnimator mAnimator;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mSrc = new RectF();

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    /** 0 loops forever */
    public void setLoops(int loops) {
        mLoops = loops;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        stopAnimation();
        mVideoItem = videoItem;
        mCurrentFrame = 0;
        invalidate();
    }

    public boolean isAnimating() {
        return mAnimator != null && mAnimator.isRunning();
    }

    public void startAnimation() {
        stepToFrame(0, true);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        stopAnimation();
        if (mVideoItem == null || mVideoItem.frames <= 0) {
            return;
        }
        mCurrentFrame = Math.max(0, Math.min(frame, mVideoItem.frames - 1));
        invalidate();
        if (!andPlay) {
            if (mCallback != null) mCallback.onStep(mCurrentFrame, percentage());
            return;
        }
        final int frames = mVideoItem.frames;
        int fps = mVideoItem.fps > 0 ? mVideoItem.fps : 20;
        mAnimator = ValueAnimator.ofInt(mCurrentFrame, frames - 1);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(Math.max(1, (frames - mCurrentFrame) * 1000L / fps));
        mAnimator.setRepeatCount(mLoops <= 0 ? ValueAnimator.INFINITE : mLoops - 1);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int f = (Integer) animation.getAnimatedValue();
                if (f != mCurrentFrame) {
                    mCurrentFrame = f;
                    invalidate();
                    if (mCallback != null) mCallback.onStep(mCurrentFrame, percentage());
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (mCallback != null) mCallback.onRepeat();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && mCallback != null) mCallback.onFinished();
            }
        });
        mAnimator.start();
    }

    private double percentage() {
        return mVideoItem == null || mVideoItem.frames <= 0 ? 0 : (mCurrentFrame + 1) / (double) mVideoItem.frames;
    }

    public void pauseAnimation() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.pause();
            if (mCallback != null) mCallback.onPause();
        }
    }

    public void stopAnimation() {
        if (mAnimator != null) {
            ValueAnimator a = mAnimator;
            mAnimator = null;
            a.cancel();
            a.removeAllListeners();
            a.removeAllUpdateListeners();
        }
    }

    /** stops and shows nothing */
    public void clear() {
        stopAnimation();
        mVideoItem = null;
        mCurrentFrame = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        SVGAVideoEntity item = mVideoItem;
        if (item == null || item.viewBoxWidth <= 0 || item.viewBoxHeight <= 0) {
            return;
        }
        float vw = getWidth() - getPaddingLeft() - getPaddingRight();
        float vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (vw <= 0 || vh <= 0) return;
        float sx = vw / item.viewBoxWidth, sy = vh / item.viewBoxHeight;
        // Only FIT_XY and CENTER_CROP get their own scaling in this stub, and every other scale
        // type is drawn like FIT_CENTER. SVGAPlayer-Android instead places FIT_START, FIT_END,
        // CENTER and CENTER_INSIDE each by its own rule.
        ScaleType type = getScaleType();
        if (type != ScaleType.FIT_XY) {
            float s = type == ScaleType.CENTER_CROP ? Math.max(sx, sy) : Math.min(sx, sy);
            sx = s;
            sy = s;
        }
        int save = canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + vw, getPaddingTop() + vh);
        canvas.translate(getPaddingLeft() + (vw - item.viewBoxWidth * sx) / 2, getPaddingTop() + (vh - item.viewBoxHeight * sy) / 2);
        canvas.scale(sx, sy);
        for (SVGAVideoEntity.Sprite sprite : item.sprites) {
            if (mCurrentFrame >= sprite.frames.size()) continue;
            SVGAVideoEntity.Frame frame = sprite.frames.get(mCurrentFrame);
            if (frame.alpha <= 0) continue;
            Bitmap bmp = sprite.imageKey == null ? null : item.images.get(sprite.imageKey);
            if (bmp == null) continue;
            int spriteSave = canvas.save();
            canvas.concat(frame.transform);
            mSrc.set(0, 0, bmp.getWidth(), bmp.getHeight());
            mMatrix.setRectToRect(mSrc, frame.layout.width() > 0 && frame.layout.height() > 0 ? frame.layout
                    : new RectF(frame.layout.left, frame.layout.top, frame.layout.left + bmp.getWidth(), frame.layout.top + bmp.getHeight()),
                    Matrix.ScaleToFit.FILL);
            mPaint.setAlpha(Math.round(Math.min(1f, frame.alpha) * 255));
            canvas.drawBitmap(bmp, mMatrix, mPaint);
            canvas.restoreToCount(spriteSave);
        }
        canvas.restoreToCount(save);
    }
}
