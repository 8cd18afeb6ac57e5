/*
 * Base fragment for screens that load data as soon as they are set up. After the subclass's
 * oncreadview runs, loadData subscribes to the subclass's observable through a ProgressSubscriber.
 * Each result is cast to T and passed to onDataComplete.
 */
package com.ixdador.platform.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.http.base.BaseObserverHelper;
import com.ixdador.platform.http.base.ProgressSubscriber;

import io.reactivex.Observable;

public abstract class LoadDataBaseFragment<T> extends BaseFragment {
    @Override
    protected void initView(Bundle savedInstanceState) {
        oncreadview(savedInstanceState);

        // Runs inside initView, so loading starts on the first view creation only, not at the
        // lazy-load moment.
        loadData();

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    public void loadData() {
        // getObservable is called twice, once for this null check and again for subscribing, so it
        // must return non-null both times. A null result throws a RuntimeException with no
        // message.
        if (getObservable() == null) {
            throw new RuntimeException();
        }
        // The result is cast to T without a check, so a response of the wrong type surfaces as a
        // ClassCastException inside onDataComplete.
        ProgressSubscriber subscriber=new ProgressSubscriber(result -> onDataComplete((T) result),this);
        BaseObserverHelper.getInstance().toSubscribe(getObservable(), subscriber,this);
    }

    public abstract Observable getObservable();

    public abstract void onDataComplete(T result);

    @Override
    public FragmentManager getAppFragmentManager() {
        FragmentManager fm;

            fm = getChildFragmentManager();

        return fm;
    }

    /**
     * 初始化view等
     */
    protected abstract void oncreadview(Bundle savedInstanceState);
}
