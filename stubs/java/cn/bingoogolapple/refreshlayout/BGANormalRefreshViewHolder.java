/*
 * Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout; the served 1.1.7 is pre-AndroidX
 * and cannot run beside androidx): the plain header, a line of text (setRefreshTopTex) over a
 * status line ("下拉刷新" / "释放更新" / "加载中...", hidden with setPullDownRefreshTextVis(false))
 * with a spinner while refreshing.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header is built in code as a text line over a spinner and a status text. The library's
 * normal holder also shows an arrow image that turns between pull-down and release, which this
 * stub lacks, so here those states change only the text.
 */
public class BGANormalRefreshViewHolder extends BGARefreshViewHolder {

    private String mPullDownRefreshText = "下拉刷新";
    private String mReleaseRefreshText = "释放更新";
    private String mRefreshingText = "加载中...";

    private LinearLayout mHeaderView;
    private TextView mTopTextTv;
    private TextView mStatusTv;
    private ProgressBar mProgress;
    private String mTopText;
    private boolean mStatusVisible = true;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        super(context, isLoadingMoreEnabled);
    }

    /** a line shown at the top of the header, e.g. a slogan */
    public void setRefreshTopTex(String text) {
        mTopText = text;
        if (mTopTextTv != null) {
            mTopTextTv.setText(text);
            mTopTextTv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /** shows or hides the status line */
    public void setPullDownRefreshTextVis(boolean visible) {
        mStatusVisible = visible;
        if (mStatusTv != null) {
            mStatusTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View getRefreshHeaderView() {
        if (mHeaderView == null) {
            mHeaderView = new LinearLayout(mContext);
            mHeaderView.setOrientation(LinearLayout.VERTICAL);
            mHeaderView.setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = dp(12);
            mHeaderView.setPadding(pad, pad, pad, pad);

            mTopTextTv = new TextView(mContext);
            mTopTextTv.setTextColor(Color.parseColor("#999999"));
            mTopTextTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mHeaderView.addView(mTopTextTv, wrap());
            setRefreshTopTex(mTopText);

            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            mProgress = new ProgressBar(mContext);
            mProgress.setVisibility(View.GONE);
            row.addView(mProgress, new LinearLayout.LayoutParams(dp(18), dp(18)));
            mStatusTv = new TextView(mContext);
            mStatusTv.setTextColor(Color.parseColor("#777777"));
            mStatusTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mStatusTv.setText(mPullDownRefreshText);
            LinearLayout.LayoutParams lp = wrap();
            lp.leftMargin = dp(6);
            row.addView(mStatusTv, lp);
            LinearLayout.LayoutParams rowLp = wrap();
            rowLp.topMargin = dp(4);
            mHeaderView.addView(row, rowLp);
            setPullDownRefreshTextVis(mStatusVisible);
        }
        return mHeaderView;
    }

    private static LinearLayout.LayoutParams wrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void changeToIdle() {
        if (mStatusTv == null) return;
        mStatusTv.setText(mPullDownRefreshText);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void changeToPullDown() {
        if (mStatusTv == null) return;
        mStatusTv.setText(mPullDownRefreshText);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void changeToReleaseRefresh() {
        if (mStatusTv == null) return;
        mStatusTv.setText(mReleaseRefreshText);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void changeToRefreshing() {
        if (mStatusTv == null) return;
        mStatusTv.setText(mRefreshingText);
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onEndRefreshing() {
        changeToIdle();
    }
}
