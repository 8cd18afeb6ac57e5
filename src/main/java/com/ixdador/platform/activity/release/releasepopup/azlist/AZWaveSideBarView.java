/*
 * A custom side index bar. The letters start from a resource array and can be replaced by
 * setLetters. onMeasure asks for one fixed row per letter plus room for the bubble, and rowHeight
 * and firstRowTop split the actual height into rows and centre them. onDraw paints the letters,
 * the circle behind the chosen letter and the touch bubble, and onTouchEvent maps the finger's y
 * to a row index through chooseAt. mChoose, mTouching and mTouchY are the state shared between
 * touch handling and drawing, and the listener fires only when the chosen index changes.
 */
package com.ixdador.platform.activity.release.releasepopup.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.ixdador.platform.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 侧边字母栏：竖排画出索引字母（默认 R.array.slide_bar_value_list），按住或滑动时选中手指处的字母，
 * 在字母栏旁画出放大的气泡，并把字母交给 OnLetterChangeListener（列表据此跳到该字母的第一个条目）。
 * 字母栏靠右边，气泡在它左边；AZWaveSideBarLeftView 反过来。
 */
public class AZWaveSideBarView extends View {

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }

    private final List<String> mLetters = new ArrayList<>();
    private OnLetterChangeListener mListener;
    /**
     * 陪玩模式：字母来自列表本身（数量少），按固定行高紧凑地排在中间，而不是铺满整个高度
     */
    private boolean mPei = false;
    /**
     * The index of the highlighted letter, or -1 for none. setLetters resets it, because an old
     * index may not fit the new list.
     */
    private int mChoose = -1;
    private boolean mTouching = false;
    private float mTouchY;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mChoosePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubbleTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float mBarWidth;
    private final float mRowHeight;
    private final float mBubbleRadius;
    /**
     * 字母栏在左边（AZWaveSideBarLeftView）
     */
    protected boolean mBarOnLeft = false;

    public AZWaveSideBarView(Context context) {
        this(context, null);
    }

    public AZWaveSideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AZWaveSideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarWidth = dp(24);
        mRowHeight = dp(18);
        mBubbleRadius = dp(24);
        mTextPaint.setTextSize(sp(11));
        mTextPaint.setColor(Color.parseColor("#FF666666"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mChoosePaint.setColor(Color.parseColor("#FF006FF6"));
        mBubblePaint.setColor(Color.parseColor("#FF006FF6"));
        mBubbleTextPaint.setColor(Color.WHITE);
        mBubbleTextPaint.setTextSize(sp(20));
        mBubbleTextPaint.setTextAlign(Paint.Align.CENTER);
        mLetters.addAll(Arrays.asList(context.getResources().getStringArray(R.array.slide_bar_value_list)));
    }

    public void setLetters(List<String> letters) {
        // Copies the letters into the bar's own list, so later changes to the argument do not
        // affect the bar. Null leaves the bar empty.
        mLetters.clear();
        if (letters != null) {
            mLetters.addAll(letters);
        }
        mChoose = -1;
        // The letter count changes the wanted height, so a new measure pass is requested as well
        // as a redraw.
        requestLayout();
        invalidate();
    }

    public List<String> getLetters() {
        return mLetters;
    }

    public void setPei(boolean pei) {
        mPei = pei;
        requestLayout();
        invalidate();
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (mLetters.size() * mRowHeight) + getPaddingTop() + getPaddingBottom();
        // Leaves room for the bar and for a bubble centred 1.5 radii beyond the bar's edge, which
        // reaches 2.5 radii. For example, this is 24dp plus 72dp, or 96dp before padding.
        int wantedWidth = (int) (mBarWidth + mBubbleRadius * 3) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(Math.max(wantedWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(wanted, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /**
     * 每个字母占的高度：默认铺满可用高度，陪玩模式用固定行高
     */
    private float rowHeight() {
        if (mLetters.isEmpty()) {
            return mRowHeight;
        }
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        float spread = available / mLetters.size();
        // For example, with 600px available and 10 letters, the default mode gives 60px rows,
        // while pei mode caps rows at mRowHeight so the letters stay close together. With 100
        // letters, both modes give 6px rows.
        return mPei ? Math.min(mRowHeight, spread) : spread;
    }

    private float firstRowTop() {
        float available = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centres the block of rows. In the default mode the block fills the whole height, so this
        // is just the top padding.
        return getPaddingTop() + (available - rowHeight() * mLetters.size()) / 2f;
    }

    private float barCenterX() {
        return mBarOnLeft ? getPaddingLeft() + mBarWidth / 2f : getWidth() - getPaddingRight() - mBarWidth / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float top = firstRowTop();
        float x = barCenterX();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < mLetters.size(); i++) {
            float centerY = top + row * i + row / 2f;
            // Moves from the row centre to a baseline that centres the glyphs vertically; ascent
            // is negative, so the baseline ends up below the centre.
            float baseline = centerY - (fm.ascent + fm.descent) / 2f;
            if (i == mChoose) {
                canvas.drawCircle(x, centerY, Math.min(row, mBarWidth) / 2f, mChoosePaint);
                // The shared text paint is recoloured for each row, so white applies only to the
                // chosen letter and grey is restored for the others.
                mTextPaint.setColor(Color.WHITE);
            } else {
                mTextPaint.setColor(Color.parseColor("#FF666666"));
            }
            canvas.drawText(mLetters.get(i), x, baseline, mTextPaint);
        }
        // 按住时在字母栏旁边画出放大的当前字母
        if (mTouching && mChoose >= 0 && mChoose < mLetters.size()) {
            float bx = mBarOnLeft ? x + mBarWidth / 2f + mBubbleRadius * 1.5f : x - mBarWidth / 2f - mBubbleRadius * 1.5f;
            // The bubble follows the finger but is clamped so that the whole circle stays within
            // the view's height.
            float by = Math.max(mBubbleRadius, Math.min(getHeight() - mBubbleRadius, mTouchY));
            canvas.drawCircle(bx, by, mBubbleRadius, mBubblePaint);
            Paint.FontMetrics bfm = mBubbleTextPaint.getFontMetrics();
            canvas.drawText(mLetters.get(mChoose), bx, by - (bfm.ascent + bfm.descent) / 2f, mBubbleTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 只接收落在字母栏上的按下
                if (Math.abs(event.getX() - barCenterX()) > mBarWidth) {
                    // Declining the down event also means the rest of that gesture is not
                    // delivered to this view.
                    return false;
                }
                mTouching = true;
                // Stops a parent, such as a scrolling container, from taking over the gesture
                // while the finger slides along the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                chooseAt(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                chooseAt(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                // The redraw removes the bubble, while the chosen letter stays highlighted.
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void chooseAt(float y) {
        mTouchY = y;
        // Finds the row from y and clamps it, so a drag above or below the bar picks the first or
        // last letter. For example, with a top of 100 and 20px rows, y 145 gives index 2.
        int index = (int) ((y - firstRowTop()) / rowHeight());
        index = Math.max(0, Math.min(mLetters.size() - 1, index));
        if (index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onLetterChange(mLetters.get(index));
            }
        }
        // Redraws even when the index is unchanged, so the bubble keeps following the finger.
        invalidate();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }
}
