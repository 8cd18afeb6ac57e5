/*
 * Wraps four HTTP request kinds, GET and POST for the Dong and Other endpoints, as RxJava
 * observables and subscribes them for callers. Each Obs_ method defers a NewHttp call until
 * subscription. It passes a callback that writes the raw response into the caller's ObsResultBean
 * and emits it. The GetHttp_ and PostHttp_ methods run that request on the io scheduler and
 * deliver on the Android main thread. They also register the subscription with the caller's
 * CompositeDisposable and, on a result, dismiss the loading indicator and pass the bean to the
 * listener. One shared instance is reached through getInstance.
 */
package com.ixdador.platform.http;

import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.utils.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;

public class NewObservable {

    /**
     * Uses the lazy holder idiom: the instance is built when the holder class is first
     * initialized, on the first call. JVM class initialization makes that creation happen once
     * across threads.
     */
    public static NewObservable getInstance() {
        return NewObservableHolder.INSTANCE;
    }

    private static class NewObservableHolder {
        private static final NewObservable INSTANCE = new NewObservable();
    }

    // Log prefixes for each kind of request
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultHeadType {
        String Dong_Post_Result = "李哥Post\t接口名\t";
        String Dong_Get_Result = "李哥Get\t接口名\t";
        String Other_Get_Result = "其他人Get\t接口名\t";
        String Other_Post_Result = "其他人Post\t接口名\t";
    }


    /**
     * Mutates and returns the same bean rather than a copy, so the subscriber receives the very
     * object the caller passed in.
     */
    final ObsResultBean handleResult(ObsResultBean obsResultBean, final String result) {
        obsResultBean.setResult(result);
        return obsResultBean;
    }

    /**
     * Observable.create runs the lambda on each subscription, so nothing is sent until subscribe
     * is called, and subscribing twice sends the request twice.
     */
    public Observable Obs_Post_Other(final LinkedHashMap<String, String> paramsMap, final ObsResultBean obsResultBean) {
        return Observable.create(emitter -> NewHttp.getInstance().PostHttpOther(paramsMap, obsResultBean, new PostOtherCallback(this, emitter, obsResultBean)));
    }

    public Observable Obs_Get_Other(LinkedHashMap<String, String> paramsMap, final ObsResultBean obsResultBean) {
        return Observable.create(emitter -> NewHttp.getInstance().GetHttpOther(paramsMap, obsResultBean, new GetOtherCallback(this, emitter, obsResultBean)));
    }

    public Observable Obs_Get_Dong(LinkedHashMap<String, String> paramsMap, final ObsResultBean obsResultBean) {
        return Observable.create(emitter -> NewHttp.getInstance().GetHttpDong(paramsMap, obsResultBean, new GetDongCallback(this, emitter, obsResultBean)));
    }

    public Observable Obs_Post_Dong(LinkedHashMap<String, String> paramsMap, final ObsResultBean obsResultBean) {
        return Observable.create(emitter -> NewHttp.getInstance().PostHttpDong(paramsMap, obsResultBean, new PostDongCallback(this, emitter, obsResultBean)));
    }


    public void GetHttp_Dong(final NewResultListener resultListener, final CompositeDisposable compositeDisposable, LinkedHashMap<String, String> paramsMap, final ObsResultBean obsResultBean) {
        // subscribeOn makes the NewHttp call start on an io thread, and observeOn moves onNext and
        // onError to the main thread, so the listener and the loading dismissal run there.
        Obs_Get_Dong(paramsMap, obsResultBean)
                .subscribeOn(Schedulers.io())               // 绑定被观察者的工作线程
                .observeOn(AndroidSchedulers.mainThread())  // 绑定在主线程
                .subscribe(new Observer<ObsResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Clearing or disposing this composite disposes the emitter, after which
                        // the callback drops any late response.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ObsResultBean baseBean) {
                        Util.dismissLoading();
                        // The bean arrives with its result field already set by handleResult.
                        resultListener.complete(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors, including cancellations turned into errors by the callback, only
                        // dismiss the loading indicator; the listener hears nothing.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void PostHttp_Dong(final NewResultListener resultListener, final CompositeDisposable compositeDisposable, LinkedHashMap<String, String> paramsMap, final ObsResultBean obsResultBean) {
        // Same pipeline as GetHttp_Dong, but issues the Dong POST request.
        Obs_Post_Dong(paramsMap, obsResultBean)
                .subscribeOn(Schedulers.io())               // 绑定被观察者的工作线程
                .observeOn(AndroidSchedulers.mainThread())  // 绑定在主线程
                .subscribe(new Observer<ObsResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ObsResultBean baseBean) {
                        Util.dismissLoading();
                        resultListener.complete(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void GetHttp_Other(NewResultListener resultListener, final CompositeDisposable compositeDisposable, LinkedHashMap<String, String> paramsMap, final ObsResultBean obsResultBean) {
        // Same pipeline for the Other GET request. resultListener is not declared final, but it is
        // usable in the anonymous class because it is effectively final.
        Obs_Get_Other(paramsMap, obsResultBean)
                .subscribeOn(Schedulers.io())                       // 绑定被观察者的工作线程
                .observeOn(AndroidSchedulers.mainThread())  // 绑定在主线程
                .subscribe(new Observer<ObsResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ObsResultBean baseBean) {
                        Util.dismissLoading();
                        resultListener.complete(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void PostHttp_Other(NewResultListener resultListener, final CompositeDisposable compositeDisposable, LinkedHashMap<String, String> paramsMap, final ObsResultBean obsResultBean) {
        // Same pipeline for the Other POST request.
        Obs_Post_Other(paramsMap, obsResultBean)
                .subscribeOn(Schedulers.io())                       // 绑定被观察者的工作线程
                .observeOn(AndroidSchedulers.mainThread())  // 绑定在主线程
                .subscribe(new Observer<ObsResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ObsResultBean baseBean) {
                        Util.dismissLoading();
                        resultListener.complete(baseBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

}
