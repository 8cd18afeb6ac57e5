/*
 * Models one network request for a request queue: it holds the method, URL, error listener, retry
 * policy, cache entry and flags for cancellation, caching and delivery, while subclasses supply
 * parsing and success delivery. The queue attaches itself and a sequence number through
 * setRequestQueue and setSequence, and compareTo then orders requests by priority and, for equal
 * priority, by that sequence. Form bodies come from getParams, URL-encoded with getParamsEncoding.
 * finish tells the queue the request is done and, when marker logging is on, closes the marker log
 * on the main thread.
 */
package com.megvii.zhimasdk.volley;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

public abstract class Request<T> implements Comparable {
    /**
     * Null when marker logging is off; every use is guarded by VolleyLog.MarkerLog.ENABLED, so
     * that check must stay around any new access.
     */
    private final VolleyLog.MarkerLog markerLog;
    private boolean shouldCache;
    private boolean canceled;
    private boolean responseDelivered;
    private Object tag;
    private RequestQueue requestQueue;
    /**
     * Set by setSequence; compareByPriority unboxes it, so both requests being compared need a
     * sequence first.
     */
    private Integer sequence;
    private final Response.ErrorListener errorListener;
    private RetryPolicy retryPolicy;
    private boolean bypassCache;
    private final int method;
    private final String url;
    private Cache.Entry cacheEntry;
    /**
     * Hash of the URL host, computed once in the constructor and shown in hex by toString.
     */
    private final int trafficTag;
    
    @Override
    public int compareTo(final Object rhs) {
        return this.compareByPriority((Request) rhs);
    }
    
    public Request(final int method, final String url, final Response.ErrorListener listener) {
        this.markerLog = (VolleyLog.MarkerLog.ENABLED ? new VolleyLog.MarkerLog() : null);
        this.shouldCache = true;
        this.canceled = false;
        this.responseDelivered = false;
        this.bypassCache = false;
        this.cacheEntry = null;
        this.method = method;
        this.url = url;
        this.errorListener = listener;
        // Every request starts with a DefaultRetryPolicy, so getTimeoutMs works before any call to
        // setRetryPolicy.
        this.setRetryPolicy(new DefaultRetryPolicy());
        this.trafficTag = computeHostHash(url);
    }
    
    public int getMethod() {
        return this.method;
    }
    
    public Object getTag() {
        return this.tag;
    }
    
    public int getTrafficTag() {
        return this.trafficTag;
    }
    
    private static int computeHostHash(final String host) {
        if (TextUtils.isEmpty((CharSequence)host)) {
            return 0;
        }
        final Uri uri = Uri.parse(host);
        if (uri != null) {
            final String data = uri.getHost();
            if (data != null) {
                return data.hashCode();
            }
        }
        return 0;
    }
    
    public Request<?> setRetryPolicy(final RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }
    
    public void addMarker(final String tag) {
        if (VolleyLog.MarkerLog.ENABLED) {
            this.markerLog.add(tag, Thread.currentThread().getId());
        }
    }
    
    /**
     * The queue is told first; the marker log is then finished on the main thread, posting there
     * when called from another thread.
     */
    void finish(final String event) {
        if (this.requestQueue != null) {
            this.requestQueue.finish(this);
        }
        if (VolleyLog.MarkerLog.ENABLED) {
            // The thread id is read before posting so the log records the finishing thread, not
            // the main thread that runs the Runnable.
            final long threadId = Thread.currentThread().getId();
            if (Looper.myLooper() != Looper.getMainLooper()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Request.this.markerLog.add(event, threadId);
                        Request.this.markerLog.finish(Request.this.toString());
                    }
                });
                // Returning here keeps the log from being finished a second time on this thread.
                return;
            }
            this.markerLog.add(event, threadId);
            this.markerLog.finish(this.toString());
        }
    }
    
    public Request<?> setRequestQueue(final RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
        return this;
    }
    
    public final Request<?> setSequence(final int sequence) {
        this.sequence = sequence;
        return this;
    }
    
    public String getUrl() {
        return this.url;
    }
    
    public String getUrlString() {
        return this.getUrl();
    }
    
    public Request<?> setCacheEntry(final Cache.Entry cacheEntry) {
        this.cacheEntry = cacheEntry;
        return this;
    }
    
    public Cache.Entry getCacheEntry() {
        return this.cacheEntry;
    }
    
    public void cancel() {
        this.canceled = true;
    }
    
    public boolean isCanceled() {
        return this.canceled;
    }
    
    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }
    
    @Deprecated
    protected Map<String, String> getLegacyParams() {
        return this.getParams();
    }
    
    @Deprecated
    protected String getLegacyBodyEncoding() {
        return this.getParamsEncoding();
    }

    protected abstract Response<T> parseNetworkResponse(final NetworkResponse p0);
    
    protected VolleyError parseNetworkError(final VolleyError volleyError) {
        return volleyError;
    }
    
    @Deprecated
    public byte[] getLegacyBody() {
        final Map<String, String> params = this.getLegacyParams();
        if (params != null && params.size() > 0) {
            return this.encodeParameters(params, this.getLegacyBodyEncoding());
        }
        return null;
    }
    
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + this.getParamsEncoding();
    }
    
    public byte[] getBody() {
        final Map<String, String> params = this.getParams();
        // Null params or an empty map yield a null body rather than an empty array.
        if (params != null && params.size() > 0) {
            return this.encodeParameters(params, this.getParamsEncoding());
        }
        return null;
    }
    
    protected Map<String, String> getParams() {
        return null;
    }
    
    /**
     * Writes each pair as key=value followed by '&', so the result keeps a trailing '&'; for
     * example {q: "a b"} in UTF-8 becomes "q=a+b&". Map iteration order decides pair order, and an
     * unknown charset name is rethrown as an unchecked RuntimeException.
     */
    private byte[] encodeParameters(final Map<String, String> params, final String paramsEncoding) {
        final StringBuilder encodedParams = new StringBuilder();
        try {
            for (final Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        }
        catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }
    
    protected String getParamsEncoding() {
        return "UTF-8";
    }
    
    public final boolean isShouldCache() {
        return this.shouldCache;
    }
    
    public final boolean isBypassCache() {
        return this.bypassCache;
    }
    
    public Priority getPriority() {
        return Priority.NORMAL;
    }
    
    public final int getTimeoutMs() {
        return this.retryPolicy.getCurrentTimeout();
    }
    
    public RetryPolicy getRetryPolicy() {
        return this.retryPolicy;
    }
    
    public void markDelivered() {
        this.responseDelivered = true;
    }
    
    public boolean isResponseDelivered() {
        return this.responseDelivered;
    }
    
    protected abstract void deliverResponse(final T p0);
    
    public void deliverError(final VolleyError error) {
        if (this.errorListener != null) {
            this.errorListener.onErrorResponse(error);
        }
    }
    
    /**
     * Higher priorities sort first because ordinals are subtracted right minus left: HIGH (2)
     * against NORMAL (1) gives 1 - 2 = -1, putting this HIGH request ahead. Equal priorities fall
     * back to sequence, so sequence 3 precedes 7.
     */
    public int compareByPriority(final Request<T> other) {
        final Priority left = this.getPriority();
        final Priority right = other.getPriority();
        return (left == right) ? (this.sequence - other.sequence) : (right.ordinal() - left.ordinal());
    }
    
    @Override
    public String toString() {
        // Output looks like "[X] url 0x1f4 NORMAL 3", where [X] marks a cancelled request and [ ]
        // an active one.
        final String trafficStatsTag = "0x" + Integer.toHexString(this.getTrafficTag());
        return (this.canceled ? "[X] " : "[ ] ") + this.getUrl() + " " + trafficStatsTag + " " + this.getPriority() + " " + this.sequence;
    }
    
    /**
     * Declaration order sets the ordinals used by compareByPriority, so reordering constants
     * changes queue order; IMMEDIATE ranks highest.
     */
    public enum Priority
    {
        LOW, 
        NORMAL, 
        HIGH, 
        IMMEDIATE;
    }
}
