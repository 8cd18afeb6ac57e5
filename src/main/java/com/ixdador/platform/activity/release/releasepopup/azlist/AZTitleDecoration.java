/*
 * Draws group headers for a list whose adapter is an AZBaseAdapter. getItemOffsets reserves
 * mItemHeight pixels above each position that starts a non-empty group, and onDraw paints a header
 * into that gap for each visible group start. onDrawOver then paints a sticky header for the
 * topmost visible child on top of the rows. Colour, text size and typeface are copied into the
 * paints in the constructor, so they must be set on TitleAttributes before the decoration is
 * created. Height and padding are read from the attributes each time a header is drawn.
 */
package com.ixdador.platform.activity.release.releasepopup.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 字母索引列表的分组标题：每组第一个条目上方留出一条标题栏，写上分组名（AZBaseAdapter.getSortLetters），
 * 列表顶部悬停当前分组的标题，下一组标题到顶时把它顶上去。分组名为空的条目不画标题。
 */
public class AZTitleDecoration extends RecyclerView.ItemDecoration {

    private final TitleAttributes mTitleAttributes;
    private final Paint mBackgroundPaint;
    private final Paint mTextPaint;
    /**
     * Reused for every text measurement, so drawing allocates no new Rect.
     */
    private final Rect mTextBounds = new Rect();

    public AZTitleDecoration(TitleAttributes attributes) {
        mTitleAttributes = attributes;
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setColor(attributes.mBackgroundColor);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(attributes.mTextColor);
        mTextPaint.setTextSize(attributes.mTextSize);
        mTextPaint.setTypeface(attributes.mTypeface);
    }

    private String titleOf(RecyclerView parent, int position) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Any other adapter, or a row with no adapter position, gives null, which turns off both
        // the header and the offset for that row.
        if (!(adapter instanceof AZBaseAdapter) || position == RecyclerView.NO_POSITION) {
            return null;
        }
        return ((AZBaseAdapter) adapter).getSortLetters(position);
    }

    /**
     * 该位置是否是一组的第一个（且分组名不为空）
     */
    private boolean isGroupFirst(RecyclerView parent, int position) {
        String title = titleOf(parent, position);
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        // Compares the label with the previous position's label, so a group starts at position 0
        // or wherever the label changes. For example, labels A, A, B put headers above positions 0
        // and 2 only.
        return position == 0 || !title.equals(titleOf(parent, position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isGroupFirst(parent, position)) {
            outRect.set(0, mTitleAttributes.mItemHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isGroupFirst(parent, position)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The header fills the gap that getItemOffsets reserved directly above the child's
                // top margin, so its bottom edge is the child's top minus that margin.
                int bottom = child.getTop() - params.topMargin;
                drawTitle(c, left, right, bottom - mTitleAttributes.mItemHeight, bottom, titleOf(parent, position));
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        // The first child may be partly scrolled off, and its label is the group shown at the top.
        String title = titleOf(parent, position);
        if (TextUtils.isEmpty(title)) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        // 下一组的第一个条目到顶时，把悬停的标题顶上去
        String next = titleOf(parent, position + 1);
        // The header is pushed up only when the next position starts a different group and the
        // first child's bottom has risen above one header height. For example, with top 0, height
        // 28 and a first bottom of 20, the header is drawn from -8 to 20 and slides up with the
        // last row of its group.
        if (next != null && !title.equals(next) && first.getBottom() < top + mTitleAttributes.mItemHeight) {
            top = first.getBottom() - mTitleAttributes.mItemHeight;
        }
        drawTitle(c, left, right, top, top + mTitleAttributes.mItemHeight, title);
    }

    private void drawTitle(Canvas c, int left, int right, int top, int bottom, String title) {
        c.drawRect(left, top, right, bottom, mBackgroundPaint);
        mTextPaint.getTextBounds(title, 0, title.length(), mTextBounds);
        // Centres the text vertically from its measured glyph bounds. For example, top 0, bottom
        // 28 and a glyph height of 10 give a baseline of 14 + 5 = 19.
        float baseline = top + (bottom - top) / 2f + mTextBounds.height() / 2f;
        c.drawText(title, left + mTitleAttributes.mTextPadding, baseline, mTextPaint);
    }

    /**
     * 标题栏的样式，setter 可链式调用
     */
    public static class TitleAttributes {
        /**
         * Used only for the dp conversions and for the default sp text size.
         */
        private final Context mContext;
        int mItemHeight;
        int mTextPadding;
        float mTextSize;
        int mTextColor = Color.parseColor("#FF999999");
        int mBackgroundColor = Color.parseColor("#FFF5F5F5");
        Typeface mTypeface = Typeface.DEFAULT;

        public TitleAttributes(Context context) {
            mContext = context;
            // The defaults are a 28dp header height, a 16dp left text padding and 13sp text, each
            // converted to pixels here.
            mItemHeight = dp2px(28);
            mTextPadding = dp2px(16);
            mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics());
        }

        public TitleAttributes setTextTypeface(Typeface typeface) {
            mTypeface = typeface;
            return this;
        }

        public TitleAttributes setBackgroundColor(int color) {
            mBackgroundColor = color;
            return this;
        }

        public TitleAttributes setTextColor(int color) {
            mTextColor = color;
            return this;
        }

        /**
         * 文字左边距，单位 dp
         */
        public TitleAttributes setTextPadding(int dp) {
            // Takes dp and stores pixels, unlike setTextMMSize, which stores the pixel value as
            // given.
            mTextPadding = dp2px(dp);
            return this;
        }

        /**
         * 文字大小，单位 px
         */
        public TitleAttributes setTextMMSize(int px) {
            mTextSize = px;
            return this;
        }

        private int dp2px(float dp) {
            // Rounds to the nearest pixel. For example, 13dp at density 1.5 is 19.5, and adding
            // 0.5 then truncating gives 20.
            return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
