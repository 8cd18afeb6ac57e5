/*
 * Applies one fixed chain to a request: subscribe on the io scheduler, optionally bind to a page
 * lifecycle, then deliver results on the main thread. The holder class is loaded only on the first
 * getInstance call, so the single instance is created once and only then.
 */
package com.ixdador.platform.http.base;

import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 订阅帮助：请求在 io 线程，结果回主线程，并随页面生命周期结束而取消
 */
public class BaseObserverHelper {

    private BaseObserverHelper() {
    }

    public static BaseObserverHelper getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final BaseObserverHelper INSTANCE = new BaseObserverHelper();
    }

    /**
     * @param observable 被观察者
     * @param observer   观察者（如 ProgressSubscriber）
     * @param provider   页面（RxAppCompatActivity、RxFragment 等），为 null 时不绑定生命周期
     */
    @SuppressWarnings("unchecked")
    public <T> void toSubscribe(Observable<T> observable, Observer<T> observer, LifecycleProvider provider) {
        Observable<T> source = observable.subscribeOn(Schedulers.io());
        if (provider != null) {
            // Binding happens before observeOn, so the lifecycle ends the stream before the
            // main-thread hop. With a null provider the request runs until it completes or fails.
            source = source.compose(provider.<T>bindToLifecycle());
        }
        source.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
