/*
 * Builds a PullToRefreshLayout in code with two children and calls autoRefresh before any measure
 * or layout pass. It then checks the listener and the refreshing flag straight away, without
 * pumping the looper.
 */
package com.ixdador.platform.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

    /** 页面创建时（还没量过）就自动刷新：照样回调 onRefresh */
    @Test
    public void autoRefreshBeforeTheFirstLayoutRefreshes() {
        Context context = RuntimeEnvironment.getApplication();
        PullToRefreshLayout layout = new PullToRefreshLayout(context);
        layout.addView(new TextView(context));
        layout.addView(new ScrollView(context));
        // A one-element array lets the anonymous listener change a count the test reads
        // afterwards, since a local int cannot be assigned from inside it.
        int[] refreshed = {0};
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshed[0]++;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
        layout.autoRefresh();
        // The check runs right after autoRefresh returns, so onRefresh must be called
        // synchronously, and exactly once.
        assertEquals(1, refreshed[0]);
        assertTrue(layout.isRefreshing());
    }
}
