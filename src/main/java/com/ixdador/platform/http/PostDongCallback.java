/*
 * Connects an xUtils string callback to an RxJava emitter for the Dong POST request. On success
 * the response is logged, stored in the request bean by NewObservable.handleResult, and emitted
 * exactly once, followed by onComplete. Both request errors and cancellations are forwarded as
 * onError.
 */
package com.ixdador.platform.http;

import com.ixdador.platform.entity.ObsResultBean;

import io.reactivex.ObservableEmitter;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

class PostDongCallback implements Callback.CommonCallback<String> {

    final NewObservable observable;
    final ObservableEmitter emitter;
    final ObsResultBean obsResultBean;

    PostDongCallback(NewObservable observable, ObservableEmitter emitter, ObsResultBean obsResultBean) {
        this.observable = observable;
        this.emitter = emitter;
        this.obsResultBean = obsResultBean;
    }

    @Override
    public void onSuccess(String result) {
        // The check stops emission after the subscriber has disposed, so a response arriving late
        // is discarded.
        if (emitter != null && !emitter.isDisposed()) {
            LogUtil.e(NewObservable.ResultHeadType.Dong_Post_Result + obsResultBean.getAction() + "\n" + result);
            emitter.onNext(observable.handleResult(obsResultBean,result));
            emitter.onComplete();
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        if (emitter != null && !emitter.isDisposed())
            emitter.onError(ex);
    }

    @Override

    public void onCancelled(CancelledException cex) {
        // A cancelled request surfaces to subscribers as an error.
        if (emitter != null && !emitter.isDisposed())
            emitter.onError(cex);
    }

    @Override
    public void onFinished() {

    }


}
