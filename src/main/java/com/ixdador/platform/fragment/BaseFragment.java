/*
 * Base class for the app's fragments. It inflates the layout once through xUtils injection and
 * keeps that view, then runs initView, setListener and processLogic in that order on the first
 * creation only. It works out when the fragment is visible from the user-visible hint together
 * with resume and pause, so that onLazyLoadOnce fires at the first visible moment and
 * onVisibleToUser or onInvisibleToUser fire on later changes. A CompositeDisposable created with
 * the view holds request subscriptions. That disposable is disposed in onDestroy, where the
 * fragment is also unregistered from EventBus.
 */
package com.ixdador.platform.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.x;

/**
 *
 * Fragment基类
 *
 */
public abstract class BaseFragment extends RxFragment {
    /**
     * Set in onAttach, so these are null before the fragment is attached.
     */
    protected MyApplication mApp;
    protected Util util;
    protected View mContentView;
    /**
     * Guards onLazyLoadOnce and is never reset. Because the content view is cached, the lazy load
     * runs once per fragment instance, even when the view is shown again.
     */
    protected boolean mIsLoadedData = false;
    public boolean isBack = true;
    public boolean isRight = true;
    /**
     * Holds the simple name of the runtime subclass, not of BaseFragment.
     */
    public String TAG = getClass().getSimpleName();

    /**
     * Created only on the first pass through onCreateView. PostHttp and http_VipClick must
     * therefore run after that point, because PostHttp's onSubscribe adds to this field.
     */
    public CompositeDisposable compositeDisposable;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mApp = MyApplication.getInstance();
        util = Util.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing ends every subscription added through onSubscribe. Under RxJava rules,
        // anything added to the disposable after this point is disposed at once.
        if (compositeDisposable != null) {
            if (!compositeDisposable.isDisposed()) {
                compositeDisposable.dispose();
            }
        }
        // Pairs with the register call that subclasses such as MyOrderManagerFr make during their
        // setup.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the fragment is resumed, for example under a pager. In that
        // case nothing is sent here, and onResume reports visibility instead. Example: the hint
        // becomes true while paused, so nothing happens until onResume sees the hint and calls the
        // handler with true.
        if (isResumed()) {
            handleOnVisibilityChangedToUser(isVisibleToUser);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment whose hint is true counts as visible on resume, so a page that is
        // resumed but hidden gets no callbacks.
        if (getUserVisibleHint()) {
            handleOnVisibilityChangedToUser(true);
        }
        // Resets the status bar on every resume so that another screen's bar settings do not carry
        // over.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: a visible fragment that pauses is reported as invisible.
        if (getUserVisibleHint()) {
            handleOnVisibilityChangedToUser(false);
        }
    }

    private void handleOnVisibilityChangedToUser(boolean isVisibleToUser) {
        // On the first visible moment, onLazyLoadOnce runs before onVisibleToUser. Later visible
        // moments call only onVisibleToUser.
        if (isVisibleToUser) {
            if (!mIsLoadedData) {
                mIsLoadedData = true;
                onLazyLoadOnce();
            }
            onVisibleToUser();
        } else {
            onInvisibleToUser();
        }
    }

    /**
     * 首次显示在用户面前的时候调用，可用于懒加载数据。
     * 与{@link #onVisibleToUser()}的区别在于：
     * 切换Fragment的显示状态时，只在第一次可见时调用{@link #onLazyLoadOnce()}而{@link #onVisibleToUser()}在每次可见时都会调用。
     */
    protected void onLazyLoadOnce() {
        LogUtil.e("onLazyLoadOnce");
    }


    /**
     * 对用户可见时触发该方法（如Fragment显示）
     */
    protected void onVisibleToUser() {

    }

    /**
     * 对用户不可见时触发该方法（如Fragment隐藏）
     */
    protected void onInvisibleToUser() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the view and runs the setup chain. Later calls reuse the cached
        // view and do not run setup again.
        if (mContentView == null) {
            mContentView = x.view().inject(this, inflater, container);

            LogUtil.e("onCreateView");
            // Created before initView so that subclass setup can already subscribe through it.
            compositeDisposable = new CompositeDisposable();
            ImmersionBar.with(this)
                    .reset()
                    .statusBarDarkFont(true)
                    .init();
            initView(savedInstanceState);
            setListener();
            processLogic(savedInstanceState);
        } else {
            // The cached view may still belong to the previous container, and a View can have only
            // one parent. Without detaching it first, adding it again would throw
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }
        return mContentView;

    }

    /**
     * 根据id查找控件
     */
    @SuppressWarnings("unchecked")
    protected <VT extends View> VT getViewById(int id) {
        // Unchecked cast to whatever type the caller expects, so a wrong type fails with
        // ClassCastException at the call site. It needs mContentView to be inflated already.
        return (VT) mContentView.findViewById(id);
    }

    /**
     * 初始化view等
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 设置View的监听器等
     */
    protected abstract void setListener();

    /**
     * 对界面业务的实现
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    public FragmentManager getAppFragmentManager() {
        return getChildFragmentManager();
    }

    public void http_VipClick(String order_type) {


        // Fire-and-forget request whose listener ignores both success and error. It needs
        // compositeDisposable to exist.
        NewObservable.getInstance().PostHttp_Other(new NewResultListener() {
            @Override
            public void complete(Object json) {
            }

            @Override
            public void error(Object json) {
            }
        }, compositeDisposable, HttpMapUtils.getInstance().vipClick(order_type), ObsResultBean.build().setAction("vip/Click"));


    }

    /**
     * 用户操作
     *
     * @param menu
     * @param action
     */
    public void UserAction(String menu, String action) {
        // Keys and values are paired by index, so the order of the values added below must follow
        // this array exactly.
        String keys[] = {"UserID", "Menu", "Action", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List values = new ArrayList();

        values.add(Util.getUserId() + "");
        values.add(menu);
        values.add(action);
        values.add(Constants.APPID);
        values.add(Util.getVersionName(MyApplication.getContext()));
        values.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        values.add(Util.getUserToken());
        // The timestamp is the current time in seconds, formatted as a date string and then
        // converted back to seconds.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        PostHttp("statistics/UserAction", keys, values);
    }

    /**
     * 统一处理
     *
     * @param url
     * @param keys
     * @param values
     */
    public void PostHttp(String url, String[] keys, List<String> values) {
        // The request runs on the IO scheduler and its callbacks arrive on the Android main
        // thread.
        Observable.getInstance().PostJsonHttp(url, keys, values)
                .subscribeOn(Schedulers.io())               //在子线程中做查询
                .observeOn(AndroidSchedulers.mainThread())  //在主线程中显示结果
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription means onDestroy cancels a request that is
                        // still running.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        // A non-empty result is checked but not used.
                        if (result != null) {

                            if (!TextUtils.isEmpty(result)) {
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only hide the loading indicator; nothing is retried or reported.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
