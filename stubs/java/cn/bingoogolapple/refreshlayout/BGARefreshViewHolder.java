/*
 * Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout; the served 1.1.7 is pre-AndroidX
 * and cannot run beside androidx): supplies the header shown while pulling/refreshing and the
 * footer shown while loading more, and follows the layout's state changes.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class BGARefreshViewHolder {

    protected final Context mContext;
    protected final boolean mIsLoadingMoreEnabled;
    protected View mLoadMoreFooterView;
    protected String mLodingMoreText = "加载中...";

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    /** the view above the content, revealed by pulling down */
    public abstract View getRefreshHeaderView();

    public abstract void changeToIdle();

    public abstract void changeToPullDown();

    public abstract void changeToReleaseRefresh();

    public abstract void changeToRefreshing();

    public abstract void onEndRefreshing();

    /** scale: how far the header is pulled out, 0..1 (1 = whole header) */
    public void handleScale(float scale, int moveYDistance) {
    }

    /** the view shown at the bottom while loading more; null when loading more is off */
    public View getLoadMoreFooterView() {
        if (!mIsLoadingMoreEnabled) {
            return null;
        }
        if (mLoadMoreFooterView == null) {
            LinearLayout footer = new LinearLayout(mContext);
            footer.setOrientation(LinearLayout.HORIZONTAL);
            footer.setGravity(Gravity.CENTER);
            footer.setBackgroundColor(Color.parseColor("#F3F3F3"));
            int pad = dp(10);
            footer.setPadding(pad, pad, pad, pad);
            ProgressBar progress = new ProgressBar(mContext);
            footer.addView(progress, new LinearLayout.LayoutParams(dp(20), dp(20)));
            TextView text = new TextView(mContext);
            text.setText(mLodingMoreText);
            text.setTextColor(Color.parseColor("#777777"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = dp(8);
            footer.addView(text, lp);
            mLoadMoreFooterView = footer;
        }
        return mLoadMoreFooterView;
    }

    public void changeToLoadingMore() {
    }

    public void onEndLoadingMore() {
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }
}
