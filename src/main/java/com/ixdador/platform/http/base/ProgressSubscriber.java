/*
 * Observes one request stream, showing a cancelable loading dialog on subscribe and hiding it when
 * the stream errors or completes. Each constructor sets one of three listener types, and each
 * callback forwards to whichever listeners are non-null. The Disposable stored in onSubscribe is
 * shared with onComplete and onCancelProgress, which dispose it, so onSubscribe must run before
 * either of them.
 */
package com.ixdador.platform.http.base;

import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.xutils.common.util.LogUtil;

/**
 * 订阅者
 */

public class ProgressSubscriber<T> implements ProgressCancelListener, Observer<T> {
    /**
     * Each constructor sets only one of these three listeners; the other two stay null and are
     * skipped in every callback.
     */
    private SubscriberOnNextListener mSubscriberOnNextListener;              // 成功回调
    private SubscriberOnAllLister subscriberOnAllLister;
    private SubscriberOnNextAndErrorListener subscriberOnNextAndErrorListener;
    private RxAppCompatActivity activity;
    private RxFragment fragment;
    private Disposable mDisposable;
    /**
     * When true, no dialog is shown on subscribe and none is dismissed at the end; only the third
     * constructor sets it, otherwise it stays false.
     */
    private boolean isHideDialog;


    public ProgressSubscriber(SubscriberOnNextListener subscriberOnNextListener, RxAppCompatActivity mActivity) {
        mSubscriberOnNextListener = subscriberOnNextListener;
        activity = mActivity;
    }

    /**
     * Leaves activity null, so showProgressDialog and dismissProgressDialog do nothing for a
     * subscriber built here.
     */
    public ProgressSubscriber(SubscriberOnNextListener subscriberOnNextListener, RxFragment mFragment) {
        mSubscriberOnNextListener = subscriberOnNextListener;
        fragment = mFragment;
    }

    public ProgressSubscriber(SubscriberOnNextListener subscriberOnNextListener, RxAppCompatActivity mActivity, boolean hideDialog) {
        mSubscriberOnNextListener = subscriberOnNextListener;
        activity = mActivity;
        isHideDialog = hideDialog;
    }

    public ProgressSubscriber(SubscriberOnAllLister subscriberOnAllLister, RxAppCompatActivity mActivity) {
        this.subscriberOnAllLister = subscriberOnAllLister;
        activity = mActivity;
    }

    public ProgressSubscriber(SubscriberOnNextAndErrorListener subscriberOnNextAndErrorListener, RxAppCompatActivity mActivity) {
        this.subscriberOnNextAndErrorListener = subscriberOnNextAndErrorListener;
        activity = mActivity;
    }

    /**
     * 显示弹出框
     */
    private void showProgressDialog() {
        if (activity != null) {
            if (activity instanceof RxAppCompatActivity)
                Util.showCancleDialog(activity.getSupportFragmentManager(), true);
        }
    }

    /**
     * 取消弹出框
     */
    private void dismissProgressDialog() {
        if (activity != null) {
            if (activity instanceof RxAppCompatActivity) {
                // Skips dismissal once the hosting activity is finishing.
                if (activity.isFinishing()) return;
                Util.dismissCancleLoading();
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        //显示加载圈
        mDisposable = d;
        // Also skips the dialog when the subscription is already disposed at subscribe time, so a
        // request cancelled that early shows nothing.
        if (!isHideDialog && !mDisposable.isDisposed())
            showProgressDialog();
    }

    /**
     * The dialog stays visible through every onNext; it is closed only in onError or onComplete.
     */
    @Override
    public void onNext(T t) {
        //加载完成后处理
        if (mSubscriberOnNextListener != null) {
            mSubscriberOnNextListener.onNext(t);
        }
        if (subscriberOnNextAndErrorListener != null) {
            subscriberOnNextAndErrorListener.onNext(t);
        }
        if (subscriberOnAllLister != null) {
            subscriberOnAllLister.onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Dismisses before notifying listeners, so listener code runs with the dialog already
        // closed.
        if (!isHideDialog)
            dismissProgressDialog();
        if (subscriberOnNextAndErrorListener != null) {
            subscriberOnNextAndErrorListener.onError(e);
        }
        if (subscriberOnAllLister != null) {
            subscriberOnAllLister.onError(e);
        }
    }

    @Override
    public void onComplete() {
        if (!isHideDialog)
            dismissProgressDialog();
        if (subscriberOnAllLister != null) {
            subscriberOnAllLister.onComplete();
        }
        // Disposing here means a later onCancelProgress finds the subscription disposed and does
        // nothing.
        if (!mDisposable.isDisposed()) {
            LogUtil.d("取消订阅者");
            mDisposable.dispose();
        }
    }


    @Override
    public void onCancelProgress() {
        // After dispose, no further onNext, onError or onComplete arrives, so those callbacks do
        // not dismiss the dialog for this request.
        if (!mDisposable.isDisposed()) {
            LogUtil.d("取消订阅者");
            mDisposable.dispose();
        }
    }
}
