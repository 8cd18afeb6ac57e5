/*
 * Adds one data load to BaseActivity. After super.onCreate, loadData subscribes to the subclass's
 * getObservable on the io scheduler and delivers each non-null item to onDataComplete on the main
 * thread. The subscription ends on the DESTROY event and is also added to compositeDisposable, and
 * errors are only logged, so subclasses get no failure callback.
 */
package com.ixdador.platform.activity;

import android.os.Bundle;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.xutils.common.util.LogUtil;

/**
 * 先加载一份基础数据（如游戏区服 ZoneData）再展示的页面基类：
 * 在 BaseActivity 的 initView / setListener / processLogic 之后请求 getObservable，结果交给 onDataComplete。
 */
public abstract class BaseLoadDataActivity<T> extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, so the initView, setListener and processLogic steps have
        // finished before the request starts.
        loadData();
    }

    /**
     * 请求基础数据，可再次调用重新加载
     */
    public void loadData() {
        Observable<T> observable = getObservable();
        // A subclass returns null when there is nothing to load; no subscription is made.
        if (observable == null) {
            return;
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<T>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(T data) {
                        // Only non-null items reach onDataComplete.
                        if (data != null) {
                            onDataComplete(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the page keeps whatever it already shows.
                        LogUtil.e(TAG + " 数据加载失败:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 基础数据到达
     */
    public abstract void onDataComplete(T data);

    /**
     * Called again on each loadData, so a reload resubscribes to whatever it returns then.
     */
    public abstract Observable<T> getObservable();
}
