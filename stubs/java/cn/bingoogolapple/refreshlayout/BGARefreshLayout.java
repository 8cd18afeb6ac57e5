/*
 * Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout; the served 1.1.7 is pre-AndroidX
 * and cannot run beside androidx). A frame around one content view (the child from the layout):
 * pulling down while the content is at its top reveals the refresh holder's header; released past
 * the header's height (or on beginRefreshing()) it stays open and the delegate's
 * onBGARefreshLayoutBeginRefreshing is called until endRefreshing(). Reaching the bottom of the
 * content (a scroll or an upward drag that cannot scroll further) asks the delegate's
 * onBGARefreshLayoutBeginLoadingMore; when it returns true the footer shows until endLoadingMore().
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This stub extends FrameLayout and slides both header and content with translationY. The
 * library's BGARefreshLayout is a vertical LinearLayout that opens its header by changing the
 * header's top padding.
 */
public class BGARefreshLayout extends FrameLayout {

    public interface BGARefreshLayoutDelegate {
        /** pull-to-refresh started; call endRefreshing() when done */
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** the end of the content was reached; return true and call endLoadingMore() when done, false when there is nothing more */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    public enum RefreshStatus {
        IDLE, PULL_DOWN, RELEASE_REFRESH, REFRESHING
    }

    private static final float PULL_RATIO = 0.5f;

    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mRefreshViewHolder;
    private View mHeaderView;
    private View mFooterView;
    private View mContentView;
    private RecyclerView mWatchedRecyclerView;
    private RefreshStatus mStatus = RefreshStatus.IDLE;
    private boolean mIsLoadingMore;
    private boolean mIsShowLoadingMoreView = true;
    private final int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private boolean mPulling;
    private boolean mMovedUp;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder refreshViewHolder) {
        findContentView();
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mRefreshViewHolder = refreshViewHolder;
        mHeaderView = refreshViewHolder.getRefreshHeaderView();
        if (mHeaderView != null) {
            detach(mHeaderView);
            addView(mHeaderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        mFooterView = refreshViewHolder.getLoadMoreFooterView();
        if (mFooterView != null) {
            detach(mFooterView);
            mFooterView.setVisibility(GONE);
            addView(mFooterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        refreshViewHolder.changeToIdle();
    }

    public void setIsShowLoadingMoreView(boolean isShowLoadingMoreView) {
        mIsShowLoadingMoreView = isShowLoadingMoreView;
        if (!isShowLoadingMoreView && mFooterView != null) {
            mFooterView.setVisibility(GONE);
        }
    }

    public RefreshStatus getCurrentRefreshStatus() {
        return mStatus;
    }

    public boolean isLoadingMore() {
        return mIsLoadingMore;
    }

    /** opens the header and starts refreshing, as if pulled */
    public void beginRefreshing() {
        if (mStatus == RefreshStatus.REFRESHING) {
            return;
        }
        if (mHeaderView != null && mHeaderView.getHeight() == 0 && !isLaidOut()) {
            post(new Runnable() {
                @Override
                public void run() {
                    beginRefreshing();
                }
            });
            return;
        }
        startRefreshing();
    }

    public void endRefreshing() {
        if (mStatus == RefreshStatus.IDLE) {
            return;
        }
        mStatus = RefreshStatus.IDLE;
        animateOffset(0);
        if (mRefreshViewHolder != null) {
            mRefreshViewHolder.onEndRefreshing();
        }
    }

    /** asks the delegate to load more, as when the end of the content is reached */
    public void beginLoadingMore() {
        if (mIsLoadingMore || mStatus == RefreshStatus.REFRESHING || mDelegate == null
                || mRefreshViewHolder == null || !mRefreshViewHolder.isLoadingMoreEnabled()) {
            return;
        }
        if (mDelegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            mIsLoadingMore = true;
            if (mIsShowLoadingMoreView && mFooterView != null) {
                mFooterView.setVisibility(VISIBLE);
                mFooterView.bringToFront();
            }
            mRefreshViewHolder.changeToLoadingMore();
        }
    }

    public void endLoadingMore() {
        if (!mIsLoadingMore) {
            return;
        }
        mIsLoadingMore = false;
        if (mFooterView != null) {
            mFooterView.setVisibility(GONE);
        }
        if (mRefreshViewHolder != null) {
            mRefreshViewHolder.onEndLoadingMore();
        }
    }

    // ------------------------------------------------------------------ layout

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findContentView();
    }

    private void findContentView() {
        if (mContentView != null && mContentView.getParent() == this) {
            return;
        }
        mContentView = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                mContentView = child;
                break;
            }
        }
        watchRecyclerView();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            // 头部放在内容上方（可见区域之外），靠 translationY 拉出来
            int h = mHeaderView.getMeasuredHeight();
            mHeaderView.layout(0, -h, right - left, 0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findContentView();
    }

    private int headerHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getHeight();
    }

    private void setOffset(float offset) {
        if (mHeaderView != null) mHeaderView.setTranslationY(offset);
        if (mContentView != null) mContentView.setTranslationY(offset);
    }

    private void animateOffset(float offset) {
        if (mHeaderView != null) mHeaderView.animate().translationY(offset).setDuration(200).start();
        if (mContentView != null) mContentView.animate().translationY(offset).setDuration(200).start();
    }

    private void startRefreshing() {
        mStatus = RefreshStatus.REFRESHING;
        animateOffset(headerHeight());
        if (mRefreshViewHolder != null) {
            mRefreshViewHolder.changeToRefreshing();
        }
        if (mDelegate != null) {
            mDelegate.onBGARefreshLayoutBeginRefreshing(this);
        }
    }

    // ------------------------------------------------------------------ scrolling content

    /** the view that actually scrolls: the content or the first scrolling view inside it */
    private View scrollTarget() {
        View found = findScrollable(mContentView);
        return found != null ? found : mContentView;
    }

    private static View findScrollable(View v) {
        if (v == null) return null;
        if (v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof NestedScrollView || v instanceof WebView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findScrollable(g.getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    private final RecyclerView.OnScrollListener mLoadMoreScrollListener = new RecyclerView.OnScrollListener() {
        private boolean scrolledDown;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0) scrolledDown = true;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolledDown) {
                scrolledDown = false;
                if (!recyclerView.canScrollVertically(1)) {
                    beginLoadingMore();
                }
            }
        }
    };

    private void watchRecyclerView() {
        View target = scrollTarget();
        if (target instanceof RecyclerView && target != mWatchedRecyclerView) {
            if (mWatchedRecyclerView != null) {
                mWatchedRecyclerView.removeOnScrollListener(mLoadMoreScrollListener);
            }
            mWatchedRecyclerView = (RecyclerView) target;
            mWatchedRecyclerView.addOnScrollListener(mLoadMoreScrollListener);
        }
    }

    private boolean contentAtTop() {
        View t = scrollTarget();
        return t == null || !t.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        View t = scrollTarget();
        return t == null || !t.canScrollVertically(1);
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMovedUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY - ev.getY() > mTouchSlop) mMovedUp = true;
                break;
            case MotionEvent.ACTION_UP:
                if (mMovedUp && !mPulling && contentAtBottom()) {
                    beginLoadingMore();
                }
                break;
            default:
                break;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mLastY = mDownY;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mHeaderView == null || mStatus == RefreshStatus.REFRESHING || mIsLoadingMore) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && contentAtTop()) {
                mPulling = true;
                mLastY = ev.getY();
                return true;
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mPulling = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mPulling) {
            return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN && mHeaderView != null;
        }
        int h = headerHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                float offset = Math.max(0, (event.getY() - mDownY) * PULL_RATIO);
                setOffset(offset);
                RefreshStatus next = offset >= h && h > 0 ? RefreshStatus.RELEASE_REFRESH : RefreshStatus.PULL_DOWN;
                if (next != mStatus && mRefreshViewHolder != null) {
                    if (next == RefreshStatus.RELEASE_REFRESH) mRefreshViewHolder.changeToReleaseRefresh();
                    else mRefreshViewHolder.changeToPullDown();
                }
                mStatus = next;
                if (mRefreshViewHolder != null && h > 0) {
                    mRefreshViewHolder.handleScale(Math.min(1f, offset / h), (int) offset);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPulling = false;
                if (mStatus == RefreshStatus.RELEASE_REFRESH && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefreshing();
                } else {
                    mStatus = RefreshStatus.IDLE;
                    animateOffset(0);
                    if (mRefreshViewHolder != null) mRefreshViewHolder.changeToIdle();
                }
                return true;
            default:
                return true;
        }
    }

    private static void detach(View v) {
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }
}
