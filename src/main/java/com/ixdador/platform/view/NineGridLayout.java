/*
 * An abstract image grid. setUrlList copies the URLs and rebuilds one RatioImageView for each URL
 * shown, then picks the column and row counts. It posts bindImages so loading runs once the real
 * width is known. Subclasses load images through displayImage, or displayOneImage for a single
 * image, and handle taps in onClickImage. onMeasure and onLayout place the children using the
 * columns and rows chosen during the rebuild.
 */
package com.ixdador.platform.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格图片：1 张时由子类按图片比例定大小（displayOneImage 返回 false 表示稍后自己设置），
 * 多张时每行 3 格（4 张时 2 格），最多 9 张；isShowAll 为 false 时多于 9 张只显示前 9 张。
 */
public abstract class NineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    //格子间距（像素）
    protected int mSpacing = 10;
    protected Context mContext;
    protected boolean mIsShowAll;
    protected List<String> mUrlList = new ArrayList<>();
    private int mColumns;
    private int mRows;
    private int mSingleWidth;

    public NineGridLayout(Context context) {
        super(context);
        mContext = context;
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    public void setSpacing(int spacing) {
        mSpacing = spacing;
    }

    public void setUrlList(List<String> urlList) {
        // A fresh list each time, so later changes to the caller's list do not affect the grid.
        mUrlList = new ArrayList<>();
        if (urlList != null) {
            mUrlList.addAll(urlList);
        }
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        // With isShowAll the whole list is shown. Otherwise the count is capped, so 12 URLs show
        // 9.
        int count = mIsShowAll ? mUrlList.size() : Math.min(mUrlList.size(), MAX_COUNT);
        // An empty list hides the whole grid instead of leaving an empty gap.
        if (count == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // One image gives 1 column, two or four images give 2, and any other count gives 3. For
        // example, 5 images give 3 columns.
        mColumns = count == 4 ? 2 : Math.min(count, 3);
        // Ceiling division: 5 images in 3 columns need (5 + 2) / 3 = 2 rows.
        mRows = (count + mColumns - 1) / mColumns;
        // Snapshot handed to click callbacks. Each listener gets the full list from this rebuild,
        // including URLs beyond the shown count.
        final ArrayList<String> urls = new ArrayList<>(mUrlList);
        for (int i = 0; i < count; i++) {
            final int index = i;
            final String url = mUrlList.get(i);
            RatioImageView imageView = new RatioImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickImage(index, url, urls);
                }
            });
            addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Posting defers binding to a later main-thread turn, after the newly added views are laid
        // out, so getWidth reflects the real size.
        post(new Runnable() {
            @Override
            public void run() {
                bindImages();
            }
        });
    }

    private void bindImages() {
        int count = getChildCount();
        // Width inside the padding. It is passed to displayOneImage and used for the default
        // single-image size.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < count; i++) {
            RatioImageView imageView = (RatioImageView) getChildAt(i);
            String url = mUrlList.get(i);
            if (count == 1) {
                if (displayOneImage(imageView, url, width)) {
                    // A true return gives the default size, a square of half the content width.
                    // For example, a 600px content width gives 300x300.
                    setOneImageLayoutParams(imageView, width / 2, width / 2);
                }
            } else {
                displayImage(imageView, url);
            }
        }
    }

    /**
     * 只有一张图时设置它的大小
     */
    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {
        mSingleWidth = width;
        // A fixed pixel size replaces WRAP_CONTENT. onMeasure then uses this size for the single
        // child instead of the half-width default.
        imageView.setLayoutParams(new LayoutParams(width, height));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int content = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = getPaddingTop() + getPaddingBottom();
        if (count == 1) {
            View child = getChildAt(0);
            LayoutParams lp = child.getLayoutParams();
            // Positive sizes from setOneImageLayoutParams take priority. WRAP_CONTENT is negative,
            // so before that call the image is measured as a square of half the content width.
            int w = lp.width > 0 ? lp.width : content / 2;
            int h = lp.height > 0 ? lp.height : w;
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            height += h;
        } else if (count > 1) {
            // A cell is always a third of the content width minus two gaps, even with 2 columns.
            // For example, content 320 with spacing 10 gives (320 - 20) / 3 = 100.
            int cell = (content - mSpacing * 2) / 3;
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
            }
            // The rows of cells plus the gaps between them. For example, 2 rows of cell 100 with
            // spacing 10 give 210, plus padding.
            height += cell * mRows + mSpacing * (mRows - 1);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // The max(…, 1) avoids dividing by zero when no rebuild has set the column count yet.
            int row = i / Math.max(mColumns, 1);
            int column = i % Math.max(mColumns, 1);
            // Each child's own measured size is the step, so a single child sized by the subclass
            // is placed correctly.
            int left = getPaddingLeft() + column * (child.getMeasuredWidth() + mSpacing);
            int top = getPaddingTop() + row * (child.getMeasuredHeight() + mSpacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /**
     * 只有一张图时显示；返回 true 表示由父类按默认大小（半宽正方形）显示
     */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, String url);

    protected abstract void onClickImage(int position, String url, ArrayList<String> urlList);
}
