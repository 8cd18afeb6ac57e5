/*
 * Shows a paged, pull-to-refresh list of insurable orders and hands the tapped order back through
 * EventBus before closing. setListener builds the layout manager, adapter and footer, then
 * processLogic loads page 1. Each request sends PageIndex and PageSize; onNext passes the response
 * to setList, which replaces the list on page 1 and appends on later pages, and then to setEmpty,
 * which drives the footer. RecordCount, parsed from the response message, decides whether
 * load-more may fetch another page, and onError rolls PageIndex back. The activity registers with
 * EventBus in initView and unregisters in onDestroy.
 */
package com.ixdador.platform.activity.Insurance;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.Insurance.adapter.OptionalInsuranceOrderAdapter;
import com.ixdador.platform.activity.Insurance.entity.OptionalInsuranceOrderBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.MingRecyclerView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 通通保-可保订单 （投保第一步骤）
 */
@ContentView(R.layout.actiivty_insurance_list)
public class InsurableListAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.tv_title)
    TextView txt_title; // 头部标题
    @ViewInject(R.id.recycleview)
    MingRecyclerView recyclerView; // 可保订单 recycler

    /**
     * 1-based; raised before each load-more request, reset to 1 by pull-to-refresh and lowered
     * again when a request fails.
     */
    private int PageIndex = 1; // 当前第几页
    private int PageSize = 20; // 一页多少条数据
    /**
     * Total order count taken from the response Message; while it is 0, load-more never requests
     * another page.
     */
    private int RecordCount = 0; // 返回的总数据
    private List<OptionalInsuranceOrderBean.ResultBean> optList;
    private OptionalInsuranceOrderAdapter adapter; // 可保订单适配器
    /**
     * Selection state shared with the adapter; setListener starts it at -1.
     */
    private State optState; // 当前可保订单item

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;

    private TextView tv_empty;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        txt_title.setText("可保订单");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getInsuranceOrderList(); // 获取可保订单
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上爬坑");
        // The library's own loading-more view is hidden; progress during load-more is shown
        // through Util.showDialog instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(InsurableListAc.this, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        //初始化可保 RecyclerView Adapter
        adapter = new OptionalInsuranceOrderAdapter(InsurableListAc.this);
        optState = new State();
        optList = new ArrayList<>();
        recyclerView.setAdapter(adapter);
        optState.setPos(-1);
        // The adapter receives this list object; setList later either swaps in a new list through
        // setLists or appends to this one in place.
        adapter.setLists(optList, optState);
        initFootView();
        adapter.setItemClick(new MyClickListener<OptionalInsuranceOrderBean.ResultBean>() {
            @Override
            public void onClick(OptionalInsuranceOrderBean.ResultBean bean, int position) {
                // 当前可保订单被点击，通知页面刷新
                EventBus.getDefault().post(bean, "refrshInsurableList");
                onBackPressed();
            }
        });
    }

    @Event({R.id.ll_left})
    private void Myonclick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {//下拉刷新
        PageIndex = 1; // 重置页面
        getInsuranceOrderList();
    }

    private void initFootView() {
        View foot = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = foot.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 48dp bottom margin keeps the footer text clear of the screen bottom.
        layoutParams.setMargins(0, 0, 0, Util.dip2px(this, 48));
        foot.setLayoutParams(layoutParams);
        adapter.addfooter(foot);
    }

    /**
     * 获取可保订单的网络请求
     */
    private void getInsuranceOrderList() {
        String[] Keys = new String[]{"UserID", "GameID", "PageIndex", "PageSize", "TimeStamp"};
        List<String> Values = new ArrayList<>();
        Values.add(Util.getUserId() + "");
        // The GameID parameter is a fixed "107" here rather than a value from the intent.
        Values.add("107");
        Values.add(PageIndex + "");
        Values.add(PageSize + "");
        Values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, "revision/InsuranceOrderList", Keys, Values);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {//上拉加载更多
        // Worked example with PageSize 20 and RecordCount 45: on page 1, 20 < 45 loads page 2; on
        // page 2, 40 < 45 loads page 3; on page 3, 60 is not below 45, so loading stops.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) { //是否还有更多数据
            Util.showDialog(getSupportFragmentManager());
            // The request goes out after 200 ms, and the loading dialog and load-more state are
            // closed one second later whether or not the response has arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    getInsuranceOrderList(); // 网络请求
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
        } else {
            refreshLayout.endLoadingMore();
            return false;
        }
        // Returning true tells BGARefreshLayout that loading more is under way until
        // endLoadingMore is called; the false branch ends it at once.
        return true;

    }

    /**
     * 列表是否为空的判断控制
     */
    private void setEmpty() {
        // Uses the same test as load-more: the footer hides while more pages remain; otherwise it
        // shows "没有更多订单了".
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            tv_empty.setVisibility(View.GONE);
        } else {
            // RecordCount changes only when a non-empty page is parsed, so it is still 0 here if
            // no such page has arrived, and the list is cleared.
            if (RecordCount == 0) {
                optList.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多订单了");
        }
        // Ends any pull-to-refresh animation once a response has been handled.
        mRefreshLayout.endRefreshing();
    }

    /**
     * 设置订单数据
     *
     * @param result
     */
    private void setList(String result) {
        OptionalInsuranceOrderBean entity = GsonTools.changeGsonToBean(result, OptionalInsuranceOrderBean.class);
        if (entity.getReturnCode() == 1) {
            if (entity.getResult() != null && entity.getResult().size() > 0) {
                // Integer.parseInt throws NumberFormatException if Message is not a plain integer.
                RecordCount = Integer.parseInt(entity.getMessage()); // 转换下总的数据量
                // Page 1 replaces the list reference and passes it to the adapter again; later
                // pages append to the existing list.
                if (PageIndex == 1) {
                    optList = entity.getResult();
                    adapter.setLists(optList, null);
                } else {
                    optList.addAll(entity.getResult());
                    adapter.notifyDataSetChanged();
                }
            } else if (PageIndex == 1) {
                optList.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * @param postType 接口路径
     * @param Keys     参数名
     * @param Values   参数值
     */
    public void GetHttp(final int type, String postType, String[] Keys, final List<String> Values) {
        Observable.getInstance().GetHttp(postType, Keys, Values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {//成功返回数据
                        // A null or empty response skips setList and setEmpty, so the refresh
                        // header and loading dialog stay as they are.
                        if (value != null && !TextUtils.isEmpty(value)) {
                            Util.dismissLoading();
                            setList(value); // 设置返回值
                            setEmpty(); // 空数据处理
                        }
                    }

                    @Override
                    public void onError(Throwable e) {//返回异常数据
                        Util.dismissLoading();
                        // Rolls back the page raised by load-more so a retry asks for the same
                        // page again; for example, a failed move from page 2 to 3 returns
                        // PageIndex to 2.
                        if (PageIndex > 1) {
                            PageIndex--;
                        }
                        mRefreshLayout.endRefreshing();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
