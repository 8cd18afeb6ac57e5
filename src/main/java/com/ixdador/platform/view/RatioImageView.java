/*
 * An ImageView whose height can be tied to its measured width through a ratio set at runtime.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 九宫格里的图片：设置了宽高比（高/宽，大于 0）时按宽度算出高度，否则按普通 ImageView 测量。
 */
public class RatioImageView extends AppCompatImageView {
    private float ratio;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout makes the new ratio take effect in the next measure pass.
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            int width = getMeasuredWidth();
            // A width of 300 px with ratio 0.75 gives 225 px; the value is truncated and overrides
            // whatever the height spec allowed.
            setMeasuredDimension(width, (int) (width * ratio));
        }
    }
}
