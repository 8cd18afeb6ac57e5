/*
 * Turns each upstream error into either a delayed retry signal or a final error, for use with
 * retryWhen. A timer emission after the delay makes retryWhen resubscribe to the source, while an
 * error emission ends the stream with that throwable.
 */
package com.ixdador.platform.http;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 出错后延时重试（用于 Flowable.retryWhen）
 *
 * maxRetries 小于 0 时一直重试（如轮询房间消息）；否则重试 maxRetries 次后把最后的错误交给下游。
 */
public class RetryWithDelay implements Function<Flowable<Throwable>, Publisher<?>> {

    /** 两次重试之间的间隔 */
    public static final long DEFAULT_DELAY_MILLIS = 3000;

    private final int maxRetries;
    private final long retryDelayMillis;
    private int retryCount;

    public RetryWithDelay(int maxRetries) {
        this(maxRetries, DEFAULT_DELAY_MILLIS);
    }

    public RetryWithDelay(int maxRetries, long retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> errors) {
        return errors.flatMap(throwable -> {
            // The short-circuit means retryCount only grows when retries are limited. With
            // maxRetries 2, the first two errors each wait the delay and retry, and the third
            // error is passed downstream.
            if (maxRetries < 0 || ++retryCount <= maxRetries) {
                return Flowable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
            }
            return Flowable.error(throwable);
        });
    }
}
