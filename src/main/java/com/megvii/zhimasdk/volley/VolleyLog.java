/*
 * Holds the Volley log tag and a per-request marker log that collects timed markers and prints
 * them once as a block.
 */
package com.megvii.zhimasdk.volley;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求日志。
 */
public class VolleyLog {

    public static final String TAG = "Volley";

    /**
     * 一个请求的打点日志：Request 在各阶段 add 打点（名称 + 线程），结束时 finish 一次性输出，
     * 每个打点带上距上一个打点的耗时。只有 TAG 开启 VERBOSE 日志时（ENABLED）Request 才会创建它。
     */
    public static class MarkerLog {

        /**
         * Read once when the class loads, so changing the tag's log level later has no effect on
         * this flag until the process restarts.
         */
        public static final boolean ENABLED = Log.isLoggable(TAG, Log.VERBOSE);

        private final List<String> names = new ArrayList<String>();
        private final List<Long> threadIds = new ArrayList<Long>();
        private final List<Long> times = new ArrayList<Long>();
        /**
         * Once true, add and finish both return early, so a finished log never grows or prints
         * again.
         */
        private boolean finished;

        /**
         * 记一个打点；finish 之后再记的忽略。
         */
        public synchronized void add(String name, long threadId) {
            if (finished) {
                return;
            }
            names.add(name);
            threadIds.add(threadId);
            times.add(SystemClock.elapsedRealtime());
        }

        /**
         * 输出全部打点：先是总耗时和 header（请求的描述），再逐个打点。只输出一次。
         */
        public synchronized void finish(String header) {
            if (finished) {
                return;
            }
            finished = true;
            if (names.isEmpty()) {
                return;
            }
            long first = times.get(0);
            // Example: markers at 100, 130 and 180 ms print a total of 80 ms, then +0, +30 and
            // +50; the first marker always shows +0 because previous starts at its own time.
            long total = times.get(times.size() - 1) - first;
            Log.d(TAG, "(" + total + " ms) " + header);
            long previous = first;
            for (int i = 0; i < names.size(); i++) {
                long time = times.get(i);
                Log.d(TAG, "(+" + (time - previous) + ") [" + threadIds.get(i) + "] " + names.get(i));
                previous = time;
            }
        }
    }
}
