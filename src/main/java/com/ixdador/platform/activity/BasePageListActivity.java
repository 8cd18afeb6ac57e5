/*
 * Drives a paged list screen: a pull-down or a call to loadData resets to page 1 and requests it,
 * and a pull-up advances the page counter and requests the next page. Subclasses build the request
 * for getCurrPageIndex in getObservable. Results arrive through onRefreshComplete, which replaces
 * the list, or onLoadMoreComplete, which appends to it. The fields currPageIndex, hasMore and
 * loading carry the paging state between one request and the next gesture.
 */
package com.ixdador.platform.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 分页列表页的基类：下拉刷新从第1页重新加载（onRefreshComplete），上拉加载下一页（onLoadMoreComplete）。
 * 子类给出每一页的请求（getObservable，用 getCurrPageIndex 取页码）、刷新控件和“没有更多”提示。
 * 在 BaseActivity 的 initView / setListener / processLogic 之后绑定刷新控件并加载第1页。
 */
public abstract class BasePageListActivity<T> extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Page requested most recently. It is raised before a load-more request and lowered again when
     * that page comes back empty or fails, so it points at the last page that was really shown.
     */
    private int currPageIndex = 1;
    /**
     * 是否还有下一页：某一页返回空列表后为 false，刷新后恢复
     */
    private boolean hasMore = true;
    /**
     * When false, a pull-down ends at once without reloading; loadData can still be called
     * directly.
     */
    private boolean openRefresh = true;
    /**
     * True while a request is in flight. It blocks a second load-more, but not a refresh.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BGARefreshLayout refreshLayout = getBGARefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.setDelegate(this);
            refreshLayout.setRefreshViewHolder(new BGANormalRefreshViewHolder(this, true));
        }
        // The first page is requested as soon as the screen is created. A null refresh layout is
        // allowed for screens without pull gestures.
        loadData();
    }

    /**
     * 当前页码，从1开始
     */
    public int getCurrPageIndex() {
        return currPageIndex;
    }

    /**
     * 是否允许下拉刷新
     */
    public void setOpenRefresh(boolean openRefresh) {
        this.openRefresh = openRefresh;
    }

    /**
     * 从第1页重新加载
     */
    public void loadData() {
        currPageIndex = 1;
        hasMore = true;
        request(true);
    }

    /**
     * 条件改变后重新加载（筛选、添加成员等）
     */
    public void reLoadData() {
        loadData();
    }

    private void request(final boolean refresh) {
        Observable<List<T>> observable = getObservable();
        // A subclass can return null to skip loading. The spinners are still stopped, so the
        // layout does not stay in its refreshing state.
        if (observable == null) {
            endLoading();
            return;
        }
        loading = true;
        // The request runs on the io scheduler and results come back on the main thread for view
        // updates. The subscription is dropped on DESTROY, so late results are not delivered to a
        // destroyed screen.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<List<T>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<List<T>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<T> list) {
                        // A null list counts as empty. On refresh it is passed on as a new empty
                        // list, so onRefreshComplete can still clear the old rows.
                        boolean empty = list == null || list.isEmpty();
                        if (refresh) {
                            onRefreshComplete(list == null ? new java.util.ArrayList<T>() : list);
                        } else if (!empty) {
                            onLoadMoreComplete(list);
                        }
                        // Example: pages 1 and 2 are shown and a pull-up sets page 3. Page 3 comes
                        // back empty, so hasMore turns false and the counter returns to 2. Further
                        // pull-ups are refused until loadData resets both.
                        if (empty) {
                            hasMore = false;
                            // 回到上一页，下次上拉仍请求这一页
                            if (!refresh && currPageIndex > 1) {
                                currPageIndex--;
                            }
                        }
                        showEmptyView(empty);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG + " 列表加载失败:" + e.getMessage());
                        // A failed load-more gives the page number back, so the next pull-up
                        // retries the same page. A failed refresh leaves it at 1.
                        if (!refresh && currPageIndex > 1) {
                            currPageIndex--;
                        }
                        endLoading();
                    }

                    @Override
                    public void onComplete() {
                        endLoading();
                    }
                });
    }

    private void showEmptyView(boolean empty) {
        TextView emptyView = getEmtyView();
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Ends both the pull-down and the pull-up animation, whichever one started, and closes any
     * loading dialog shown through Util.
     */
    private void endLoading() {
        loading = false;
        Util.dismissLoading();
        BGARefreshLayout refreshLayout = getBGARefreshLayout();
        if (refreshLayout != null) {
            refreshLayout.endRefreshing();
            refreshLayout.endLoadingMore();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (!openRefresh) {
            refreshLayout.endRefreshing();
            return;
        }
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout not to enter its loading-more state. That happens after
        // the last page, or while another request is running.
        if (!hasMore || loading) {
            return false;
        }
        currPageIndex++;
        request(false);
        return true;
    }

    /**
     * 第1页（刷新）返回的数据，子类先清空再添加
     */
    public abstract void onRefreshComplete(List<T> list);

    /**
     * 后续页返回的数据，子类追加
     */
    public abstract void onLoadMoreComplete(List<T> list);

    /**
     * 当前页（getCurrPageIndex）的请求
     */
    public abstract Observable<List<T>> getObservable();

    /**
     * 没有数据/没有更多时显示的提示
     */
    public abstract TextView getEmtyView();

    public abstract BGARefreshLayout getBGARefreshLayout();
}
