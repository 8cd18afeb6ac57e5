/*
 * Shows the signed-in user's interaction messages as a paged list with pull-to-refresh and a
 * scroll-to-top bar. initView wires up the refresh delegate, the scroll listener, the footer and
 * the adapter, and processLogic then calls GetActivity for the first page. Every request goes
 * through GetActivity. Its response flows into setList, which replaces or appends rows, and then
 * into setEmpty, which decides whether the footer's end-of-list text shows. PageIndex, PageSize
 * and RecordCount are shared by the refresh delegate, setList and setEmpty, and RecordCount, taken
 * from the server's message field, decides whether more pages may be loaded.
 */
package com.ixdador.platform.activity.share.acceptance_code;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.share.acceptance_code.adapter.ActivityInteractionMessageAdapter;
import com.ixdador.platform.fragment.entity.DtMessageBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 互动消息中心
 */
@ContentView(R.layout.actiivty_interaction_message_list)
public class InteractionMessageCenter extends BaseActivity {
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    private ActivityInteractionMessageAdapter adapter;
    private BGANormalRefreshViewHolder refreshViewHolder;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    /**
     * 1-based page number sent with each request; pull-to-refresh resets it to 1 and load-more
     * increments it.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total record count reported by the server; 0 means no records or a non-success response, and
     * it blocks load-more.
     */
    private int RecordCount = 0;
    @ViewInject(R.id.rl_top)
    RelativeLayout rl_top;
    private TextView tv_empty;

    /**
     * Backing rows for the adapter; setList replaces this reference on page 1, so the adapter is
     * handed the new list each time.
     */
    private List<DtMessageBean.ResultBean> list = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A user ID of 0 is treated as not logged in: the page closes, the login screen opens, and
        // return skips all view setup below.
        if (Util.getUserId() == 0) {
            onBackPressed();
            Util.ToLogin(this, -102);
            return;
        }
        tvTitle.setText("互动消息");
        adapter = new ActivityInteractionMessageAdapter(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上爬坑");
        // The library's own load-more view is hidden; the footer added by initFootView carries the
        // end-of-list text instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerview.addOnScrollListener(recyclerViewListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        // Raises the RecyclerView fling velocity cap to 15000 pixels per second.
        setScrollSpeed(recyclerview, 15000);
        // Must run after the adapter is created, because the footer is attached to that adapter.
        initFootView();
        recyclerview.setAdapter(adapter);
        adapter.setLists(list, null);
        adapter.setItemClick(new MyClickListener<DtMessageBean.ResultBean>() {
            @Override
            public void onClick(DtMessageBean.ResultBean item, int position) {
                Intent intent = new Intent(InteractionMessageCenter.this, AcceptanceDetailsActivity.class);
                // The trend ID is passed as a string extra under the key "id".
                intent.putExtra("id", item.getTrendsID() + "");
                startActivity(intent);
            }
        });
    }

    /**
     * Overwrites RecyclerView's private mMaxFlingVelocity field by reflection; if the lookup or
     * write throws, the stack trace is printed and the default cap stays in place.
     */
    public static void setScrollSpeed(RecyclerView recyclerView, int max) {
        try {
            Field flingField = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            flingField.setAccessible(true);
            flingField.set(recyclerView, max);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event(value = {R.id.ll_left, R.id.rl_top})
    private void MyOnlick(View v) {
        if (v.getId() == R.id.ll_left) {
            onBackPressed();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_304");
        }
        // Tapping the top bar smooth-scrolls back to the first row.
        if (v.getId() == R.id.rl_top) {
            recyclerview.smoothScrollToPosition(0);
        }

    }

    /* *************************************************************************************************
     *                                 业务逻辑
     ***************************************************************************************************/
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            recyclerView.findChildViewUnder(0, 0);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The bar appears only once the first visible position is 2 or later; it is updated on
            // scroll-state changes, not on every scrolled pixel.
            if (layoutManager instanceof LinearLayoutManager) {
                int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                rl_top.setVisibility(firstPosition > 1 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        GetActivity();
    }


    /**
     * 初始化页脚
     */
    private void initFootView() {
        View footview = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = footview.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.setMargins(0, 0, 0, Util.dip2px(InteractionMessageCenter.this, 48));
        footview.setLayoutParams(param);
        adapter.addfooter(footview);
    }

    /**
     * 没有更多数据时显示页脚提示
     */
    private void setEmpty() {
        // Treats the data as exhausted when the server reported nothing or the loaded pages cover
        // the total: with PageSize 20 and RecordCount 45, page 3 gives 60 >= 45, so the footer
        // text shows.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            if (RecordCount == 0) {
                // setList leaves the old rows in place when the count is 0, so they are cleared
                // here.
                list.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有互动消息了");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        mRefreshLayout.endRefreshing();
    }

    private void setList(String datas) {
        DtMessageBean bean = GsonTools.changeGsonToBean(datas, DtMessageBean.class);
        if (bean != null) {
            if (bean.getReturnCode() == 1) {
                // The total arrives as text in the message field; a non-numeric value throws, and
                // the catch in onNext prints it, so the list and footer stay unchanged.
                RecordCount = Integer.parseInt(bean.getMessage());

                if (RecordCount > 0) {
                    // Page 1 (first load or pull-to-refresh) replaces the rows; later pages are
                    // appended to the existing list.
                    if (PageIndex == 1) {
                        list = bean.getResult();
                        adapter.setLists(list, null);
                    } else {
                        list.addAll(bean.getResult());
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // A return code other than 1 is handled like an empty result, so setEmpty then
                // clears the list.
                RecordCount = 0;
            }
        }
    }


    /**
     * 刷新懒加载  底部刷新
     */
    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            PageIndex = 1;
            GetActivity();
        }

        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            // Refuses load-more once everything is loaded; returning false tells the layout that
            // no load is in progress.
            if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                refreshLayout.endLoadingMore();
                return false;
            }
            Util.showDialog(getSupportFragmentManager());
            final BGARefreshLayout finalRefreshLayout = refreshLayout;
            // PageIndex is incremented and the request sent 200 ms later. The dialog and the
            // load-more state are ended after a further 1000 ms, whether or not the response has
            // arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    GetActivity();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            finalRefreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            return true;
        }
    };


    /**
     * 获取互动列表
     */

    private void GetActivity() {
        Util.showDialog(getSupportFragmentManager());
        final int requestedPage = PageIndex;
        // Keys and values are paired by position, so both must keep the same order.
        String[] key = {"UserID", "PageIndex", "PageSize", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        // This local list holds the request values and shadows the row-list field.
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add(PageIndex + "");
        list.add(PageSize + "");
        list.add(Constants.APPID);
        list.add(Util.getVersionName(MyApplication.getContext()));
        list.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        list.add(Util.getUserToken() + "");
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Bound to the activity's DESTROY event, so the subscription ends when the activity is
        // destroyed; the response is handled on the main thread.
        Observable.getInstance().PostJsonHttp("revision/TrendsMsgList", key, list)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // Both indicators are stopped because the same method serves refresh and
                        // load-more; an empty body leaves the list and footer as they were.
                        mRefreshLayout.endLoadingMore();
                        mRefreshLayout.endRefreshing();
                        Util.dismissLoading();
                        try {
                            if (!TextUtils.isEmpty(s)) {
                                setList(s);
                                setEmpty();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the indicators are reset and a load-more increment is undone,
                        // so the same page is requested again next time.
                        if (requestedPage > 1 && PageIndex == requestedPage) {
                            PageIndex--;
                        }
                        Util.dismissLoading();
                        mRefreshLayout.endLoadingMore();
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    protected void setListener() {
    }


}
