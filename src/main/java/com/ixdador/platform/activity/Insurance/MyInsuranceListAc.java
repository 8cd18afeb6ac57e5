/*
 * Shows the user's insurance policies as a paged list filtered by status. A sliding tab bar and a
 * drop-down status panel both offer the same titles. Either one sets the shared Status, PageIndex
 * and selection state, then calls InsuranceList, which sends a GET request on an IO thread. The
 * reply is handled on the main thread, where setList merges it into list and setEmpty updates the
 * footer and ends the pull-down. Pull-to-refresh and the "refreshttb" event reload page 1, and
 * load-more advances PageIndex only while fewer than RecordCount rows have been fetched.
 */
package com.ixdador.platform.activity.Insurance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.Insurance.adapter.InsuranceListAdapter;
import com.ixdador.platform.activity.Insurance.entity.MyInsuranceListBean;
import com.ixdador.platform.activity.order.fragment.BlankFragment;
import com.ixdador.platform.activity.release.adapter.KillerScreenAdapter;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_myinsurancelist)
public class MyInsuranceListAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.sliding_tab)
    SlidingTabLayout sliding_tab;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recyclerView_status)
    RecyclerView recyclerView_status;
    @ViewInject(R.id.mask)
    View mask;
    @ViewInject(R.id.rl_more_status)
    RelativeLayout rl_more_status;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Backs the adapter: setList replaces it with the server's list on page 1 and appends to it on
     * later pages, so every replacement must be handed to the adapter again through setLists.
     */
    private List<MyInsuranceListBean.ResultBean> list;
    private InsuranceListAdapter adapter;
    private TextView tv_empty;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private ArrayList<Fragment> mFragments;
    private String[] mTitles;
    /**
     * One-based page number; every filter change, pull-down and refresh event resets it to 1
     * before requesting.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total rows reported by the server; it is compared with PageIndex * PageSize to decide
     * whether another page exists.
     */
    private int RecordCount = 0;
    /**
     * Status value sent to the server, derived from the selected title index: index 0 sends 0 and
     * any other index sends 9 plus the index, so index 1 sends 10 and index 2 sends 11.
     */
    private int Status = 0;
    private String GameID = "107";
    private KillerScreenAdapter statusListAdapter;
    private State statusState;
    /**
     * True while the status panel is open; showInsuranceStatus flips it each time it runs.
     */
    private boolean showPopwindow = false;//是否显示状态筛选框
    @Override
    protected void initView(Bundle savedInstanceState) {
        addSideslipClose=false;
        mTitles = getResources().getStringArray(R.array.status_insurace_arr);
        tv_title.setText("我的保单");
        list = new ArrayList<>();
        // Replaces the default with the launching intent's extra, which is null if the caller
        // supplied none; the value is passed on to the detail screen.
        GameID = getIntent().getStringExtra("GameID");
        // mTitles must already be loaded here because both the tabs and the status panel are built
        // from it, and initRecyView must run before the first request so that setEmpty finds
        // tv_empty created.
        initTab();
        initStatusList();
        initRecyView();
        initRefreshLayout();
        InsuranceList(Status);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    private void initRefreshLayout() {
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setDelegate(this);
        refreshViewHolder.setRefreshTopTex("找代练,就上爬坑");
    }

    private void initTab() {
        mFragments = new ArrayList<>();
        sliding_tab.setVisibility(View.VISIBLE);
        // Adds one page per title so the pager and the tab strip have matching counts; the rows
        // themselves are shown in the separate recyclerView.
        for (String mTitlete : mTitles) {
            mFragments.add(new BlankFragment());
        }
        sliding_tab.setViewPager(viewpager, mTitles, this, mFragments);
        sliding_tab.setOnTabSelectListener(tabSgSelectListener);
        sliding_tab.notifyDataSetChanged();
    }

    private void initStatusList() {
        recyclerView_status.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        statusListAdapter = new KillerScreenAdapter(this);
        statusState = new State<>();
        // Highlights the first title to match the initial Status of 0.
        statusState.setPos(0);
        statusListAdapter.setLists(Arrays.asList(mTitles), statusState);
        recyclerView_status.setAdapter(statusListAdapter);
        statusListAdapter.setItemClick(statusListener);
    }

    private void initRecyView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InsuranceListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setLists(list, null);
        initFootView();
        adapter.setItemClick(adapterListener);
    }

    private MyClickListener statusListener = new MyClickListener<String>() {
        @Override
        public void onClick(String string, int pos) {
            PageIndex = 1;
            statusState.setPos(pos);
            // Redraws the panel so the highlight moves to the clicked row, then moves the tab
            // strip to the same index to keep both selectors in step.
            statusListAdapter.notifyDataSetChanged();
            sliding_tab.setCurrentTab(pos);
            Status = pos == 0 ? 0 : 9 + pos;
            InsuranceList(Status);
        }
    };

    private MyClickListener adapterListener = new MyClickListener<MyInsuranceListBean.ResultBean>() {
        @Override
        public void onClick(MyInsuranceListBean.ResultBean bean, int pos) {
            LogUtil.e("price:" + bean.getPx());
            // Opens the detail screen with the policy's serial number, status and price taken from
            // the tapped row.
            startActivity(new Intent(MyInsuranceListAc.this, InsuranceDetailsAc.class)
                    .putExtra("GameID", GameID)
                    .putExtra("SerialNo", bean.getSerialNo())
                    .putExtra("Status", bean.getStatus())
                    .putExtra("price", bean.getPx())
            );
        }
    };

    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            PageIndex = 1;
            statusState.setPos(position);
            statusListAdapter.notifyDataSetChanged();
            // Forcing the flag to true makes showInsuranceStatus take its collapse branch, so
            // picking a tab always closes the panel.
            showPopwindow = true;
            showInsuranceStatus();
            Status = position == 0 ? 0 : 9 + position;
            InsuranceList(Status);
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    private void initFootView() {
        View footView = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) footView.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Leaves 48dp of space below the footer text.
        layoutParams.setMargins(0, 0, 0, Util.dip2px(this, 48));
        footView.setLayoutParams(layoutParams);
        adapter.addfooter(footView);
    }


    /**
     * Toggles the status panel together with its dimming mask; whichever branch runs also inverts
     * showPopwindow.
     */
    private void showInsuranceStatus() {
        if (showPopwindow) {
            showPopwindow = false;
            AnimationUtil.collapse(rl_more_status);
            mask.startAnimation(AnimationUtil.disappearAniation());
            mask.setVisibility(View.GONE);
        } else {
            showPopwindow = true;
            rl_more_status.setVisibility(View.VISIBLE);
            // Expands the panel to 250dp and fades the mask in behind it.
            AnimationUtil.expand(rl_more_status, Util.dip2px(this, 250));
            mask.startAnimation(AnimationUtil.appearAniation());//显示蒙版
            mask.setVisibility(View.VISIBLE);
        }
    }

    @Event(value = {R.id.ll_left,
            R.id.ll_more,
            R.id.mask})
    private void MyOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_more:
                showInsuranceStatus();
                break;
            case R.id.mask:
                // Setting the flag first means a tap on the mask always closes the panel and never
                // opens it.
                showPopwindow = true;
                showInsuranceStatus();
                break;
        }
    }

    /**
     * Fired by the "refreshttb" event that SettleAClaimAc posts after a successful claim; it
     * reloads page 1 under the current Status.
     */
    @Subscriber(tag = "refreshttb")
    private void refreshList(String message) {
        PageIndex = 1;
        InsuranceList(Status);
    }

    /**
     * 空赋值
     */
    private void setEmpty() {
        // More pages remain only when the rows requested so far fall short of the total: with
        // RecordCount 45 and PageSize 20, page 2 gives 40 < 45 and hides the footer text, while
        // page 3 gives 60 and shows the "no more" text.
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            tv_empty.setVisibility(View.GONE);
        } else {
            // A zero total empties the list before the footer text is shown.
            if (RecordCount == 0) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多订单了");
        }
        // Ends the pull-down indicator after every non-empty reply, whether or not it carried
        // rows.
        mRefreshLayout.endRefreshing();//下拉结束
    }

    /**
     * 设置列表
     */
    private void setList(String jsonString) {
        MyInsuranceListBean homeBean = GsonTools.changeGsonToBean(jsonString, MyInsuranceListBean.class);
        // A non-1 return code leaves the list untouched, though onNext still calls setEmpty
        // afterwards.
        if (homeBean.getReturnCode() != 1) {
            return;
        }
        if (homeBean.getResult() != null && homeBean.getResult().size() > 0) {
            // The total row count travels in the reply's message field.
            RecordCount = Integer.parseInt(homeBean.getMessage());
            if (PageIndex == 1) {
                list = homeBean.getResult();
                adapter.setLists(list, null);
            } else {
                list.addAll(homeBean.getResult());
                adapter.notifyDataSetChanged();
            }
        } else if (PageIndex == 1) {
            RecordCount = 0;
            list.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        PageIndex = 1;
        InsuranceList(Status);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Refuses load-more when the total is unknown or already covered: with RecordCount 45 and
        // PageIndex 3, 60 >= 45 ends loading at once.
        if ((RecordCount == 0) || (PageIndex * PageSize >= RecordCount)) {
            refreshLayout.endLoadingMore();
            return false;
        }
        Util.showDialog(getSupportFragmentManager());
        // Requests the next page after 200 ms, then dismisses the dialog and ends load-more 1000
        // ms later on a timer that does not wait for the reply.
        new android.os.Handler().postDelayed(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     PageIndex++;
                                                     InsuranceList(Status);
                                                     new android.os.Handler().postDelayed(new Runnable() {
                                                         @Override
                                                         public void run() {
                                                             Util.dismissLoading();
                                                             refreshLayout.endLoadingMore();
                                                         }
                                                     }, 1000);
                                                 }
                                             }
                , 200);
        return true;
    }

    /**
     * 我的保单列表
     */
    private void InsuranceList(int Status) {
        // Parameter names pair with the values added below by position, so both must stay in the
        // same order.
        String[] str = {"UserID", "Status", "GameID", "PageIndex", "PageSize", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        list.add(Status + "");
        list.add("107");
        list.add(PageIndex + "");
        list.add(PageSize + "");
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("revision/InsuranceList", str, list);
    }

    public void GetHttp(String url, String[] paramName, List<String> list) {
        // The subscription is disposed when the activity is destroyed, so a reply arriving after
        // that never reaches setList.
        Observable.getInstance().GetHttp(url, paramName, list)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String value) {
                        Util.dismissLoading();
                        // An empty body skips both setList and setEmpty.
                        if (value.isEmpty()) return;
                        setList(value);
                        setEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        if (PageIndex > 1) PageIndex--;
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
