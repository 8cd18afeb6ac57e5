/*
 * Shows one adapter row at a time. Every three seconds it slides the current row up and out while
 * the next row slides in from below, going back to the first row after the last. A Handler on the
 * main thread runs scrollTask, which scrolls and then reschedules itself, and schedule only posts
 * while playing and when there are at least two rows. Any change to the adapter's data calls
 * reset, which starts again from row 0. The row that scrolled out is kept and passed back to
 * getView as convertView.
 */
package com.ixdador.platform.activity.integral.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * 垂直轮播：每次显示适配器的一行，每隔 INTERVAL 毫秒向上滚出当前行、滚入下一行，循环播放。
 * 行视图由适配器的 getView 生成，滚出的行作为 convertView 复用。
 * pausePlay/resumePlay 跟随页面的 onPause/onResume，destroy 在页面销毁时停止并解除适配器监听。
 */
public class VerticalScrollView extends FrameLayout {
    private static final long INTERVAL = 3000;//停留时间
    private static final long DURATION = 500;//滚动动画时间

    private BaseAdapter adapter;
    /**
     * Index of currentView in the adapter, kept in the range 0 to count−1.
     */
    private int position;//当前显示的行
    private View currentView;
    /**
     * Set only when the slide-out animation ends; because the pause is longer than the animation,
     * it is normally ready before the next getView call.
     */
    private View recycledView;
    /**
     * Starts as true, so setAdapter begins cycling at once without a call to resumePlay.
     */
    private boolean playing = true;
    /**
     * Bound to the main looper, so scrolling and view changes run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollNext();
            // Rescheduling after every scroll keeps the loop going; schedule ends it once play is
            // paused or fewer than two rows remain.
            schedule();
        }
    };

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Any data change or invalidation starts again from the first row, so position never
            // points past a shrunken list.
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public VerticalScrollView(Context context) {
        this(context, null);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering the old adapter first stops its later changes from resetting this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
    }

    /**
     * 从第一行重新开始显示
     */
    private void reset() {
        handler.removeCallbacks(scrollTask);
        // All row views are dropped, and recycledView is cleared, so row 0 is built fresh with no
        // convertView.
        removeAllViews();
        currentView = null;
        recycledView = null;
        position = 0;
        // A missing or empty adapter leaves the view blank, with nothing scheduled.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        currentView = adapter.getView(0, null, this);
        addView(currentView);
        schedule();
    }

    private void schedule() {
        // Removing any pending task first keeps at most one scroll queued.
        handler.removeCallbacks(scrollTask);
        if (playing && adapter != null && adapter.getCount() > 1) {
            handler.postDelayed(scrollTask, INTERVAL);
        }
    }

    private void scrollNext() {
        if (adapter == null || currentView == null) {
            return;
        }
        int count = adapter.getCount();
        if (count <= 1) {
            return;
        }
        // Example: with 3 rows the order runs 0, 1, 2, 0, 1…
        position = (position + 1) % count;
        final View outView = currentView;
        View inView = adapter.getView(position, recycledView, this);
        recycledView = null;
        // getView may return the recycled row, which has already been removed, or a new view; it
        // is added only when it has no parent, so the same view is never added twice.
        if (inView.getParent() == null) {
            addView(inView);
        }
        // getHeight can be 0 before layout, so the outgoing row's height is used as the slide
        // distance instead.
        int height = getHeight() > 0 ? getHeight() : outView.getHeight();
        inView.setTranslationY(height);
        inView.animate().translationY(0).setDuration(DURATION).start();
        // At the end of the animation the outgoing row is detached, its offset is reset to 0 so it
        // can be reused from rest, and it is kept for the next getView call.
        outView.animate().translationY(-height).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(outView);
                outView.setTranslationY(0);
                recycledView = outView;
            }
        }).start();
        // Updated right away, not when the animation ends, so the next scroll starts from the row
        // that is sliding in.
        currentView = inView;
    }

    /**
     * 暂停轮播
     */
    public void pausePlay() {
        playing = false;
        handler.removeCallbacks(scrollTask);
    }

    /**
     * 继续轮播
     */
    public void resumePlay() {
        playing = true;
        schedule();
    }

    /**
     * 停止轮播并解除适配器监听
     */
    public void destroy() {
        // playing stays false after this, so a later setAdapter shows row 0 but does not cycle
        // until resumePlay is called.
        pausePlay();
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
            adapter = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the pending scroll is cancelled here; playing is left unchanged, so a later
        // resumePlay or data change starts the cycle again.
        handler.removeCallbacks(scrollTask);
    }
}
