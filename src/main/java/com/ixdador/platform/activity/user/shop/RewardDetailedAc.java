/*
 * Shows a reward-details screen: a header with three reward amounts above a paged list of rebate
 * records, with pull-to-refresh and load-more through BGARefreshLayout. initView builds the
 * refresh layout, the adapter, its header and its footer, then sends two independent requests.
 * GetRewardAmount fills the header, and GetOrderRebatePageList fetches page PageIndex and hands
 * the parsed bean to setAdapterList. PageIndex, PageSize and RecordCount are shared paging state:
 * refresh resets PageIndex to 1, load-more increments it, and the total count returned by the
 * server decides whether another page exists. Both requests are bound to the DESTROY event, so
 * their subscriptions are disposed when the activity is destroyed.
 */
package com.ixdador.platform.activity.user.shop;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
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
import com.ixdador.platform.activity.user.shop.adapter.RewardDetailedListAdapter;
import com.ixdador.platform.activity.user.shop.entity.RewardAmountBean;
import com.ixdador.platform.activity.user.shop.entity.RewardDeatiledBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_reward_detailed)
public class RewardDetailedAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGANormalRefreshViewHolder refreshViewHolder;
    private LinearLayoutManager linearLayoutManager;
    private RewardDetailedListAdapter adapter;
    private TextView tv_empty, tv_price1, tv_price2, tv_price3;
    private RelativeLayout rl_empty;
    //当前请求的列表的页面
    private int PageIndex = 1;
    //请求返回记录
    private int PageSize = 20;
    /**
     * Total record count taken from the list response's message field. A value of 0 means no count
     * has been received yet, and it blocks load-more.
     */
    private int RecordCount = 0;

    /**
     * Padding in pixels for the empty tip, converted from 15dp in initView.
     */
    private int emptyPdpx = 0;
    private int padingTop = 0;
    /**
     * Rows shown by the adapter. A page-1 response replaces this object with the server's list,
     * and later pages are appended to it.
     */
    private List<RewardDeatiledBean.ResultBean> list = new ArrayList<>();

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void initView(Bundle savedInstanceState) {

        emptyPdpx = Util.dip2px(this,15f);
        padingTop = getResources().getDisplayMetrics().heightPixels/4;
        tv_title.setText("奖励明细");
        // Must run before the requests below, because their callbacks use the adapter and the
        // header and footer views created here.
        initRefreshViewHolder();

        // The two requests are not ordered relative to each other; the header and the list update
        // independently whenever each response arrives.
        GetRewardAmount();//获取奖励金信息
        GetOrderRebatePageList();//获取返利列表信息
    }

    private void initRefreshViewHolder() {
        // The second argument enables the load-more footer of the refresh holder.
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);

        //设置代理
        mRefreshLayout.setDelegate(this);
        //设置刷新样式
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("做代练,就上爬坑");

        linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new RewardDetailedListAdapter(this);

        // The adapter must be attached and exist before initHeadView and initFootView, which add
        // views to it.
        recyclerView.setAdapter(adapter);

        //初始化头部布局
        initHeadView();
        //初始化尾部布局
        initFootView();
    }

    private void initFootView() {
        View footView = View.inflate(this, R.layout.layout_foots, null);
        tv_empty = footView.findViewById(R.id.tv_empty);
        rl_empty = footView.findViewById(R.id.rl_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Gives the footer a 48dp bottom margin.
        layoutParams.setMargins(0,0,0,Util.dip2px(this,48f));
        footView.setLayoutParams(layoutParams);
        // The footer holds tv_empty, which setEmpty shows or hides.
        adapter.addfooter(footView);
    }

    private void initHeadView() {
        View headView = View.inflate(this,R.layout.item_head_reward,null);
        tv_price1 = headView.findViewById(R.id.tv_price1);
        tv_price2 = headView.findViewById(R.id.tv_price2);
        tv_price3 = headView.findViewById(R.id.tv_price3);
        // The three price views kept here are filled later by setRewardAmount.
        adapter.addHeader(headView);
    }

    /**
     * xUtils binds clicks on ll_left to this private method through the annotation.
     */
    @Event(value = {R.id.ll_left})
    private void MyOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }
    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resetting to page 1 makes the next list response take the replace branch in
        // setAdapterList, not the append branch.
        PageIndex = 1;
        recyclerView.removeAllViews();
        list.clear();

        GetRewardAmount();//获取奖励金信息
        GetOrderRebatePageList();
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Example with PageSize 20 and RecordCount 45: at PageIndex 1, 20 < 45, so it loads; at 2,
        // 40 < 45, so it loads; at 3, 60 >= 45, so it stops. Returning false tells the layout that
        // no load is running.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            refreshLayout.endLoadingMore();
            return false;
        } else {
            Util.showDialog(getSupportFragmentManager());
            // After 200ms the page number is advanced and the request sent. A second timer ends
            // load-more and dismisses the dialog 1000ms later, whether or not the response has
            // arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;

                    GetOrderRebatePageList();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            // Returning true keeps the load-more footer visible until endLoadingMore is called.
            return true;
        }
    }

    //设置空提示
    private void setEmpty(){
        // Uses the same test as load-more, so the tip appears whenever no further page remains,
        // including when there are no records. The refresh header is ended on every path.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setPadding(emptyPdpx,emptyPdpx,emptyPdpx,emptyPdpx);
            tv_empty.setText("您还没有推广订单哦");
        }else {
            tv_empty.setVisibility(View.GONE);
        }

        mRefreshLayout.endRefreshing();
    }

    //设置列表数据
    private void setAdapterList(RewardDeatiledBean bean) {

        // A return code of 1 counts as success. The total count comes as a string in the message
        // field, and empty or "0" is treated as no data. A non-numeric value makes parseInt throw
        // NumberFormatException.
        if (bean.getReturnCode() == 1) {
            String total_count = bean.getMessage();
            if (!TextUtils.isEmpty(total_count) && !total_count.equals("0")) {
                RecordCount = Integer.parseInt(total_count);
                tv_empty.setVisibility(View.GONE);
                if (PageIndex == 1) {
                    // Page 1 swaps in the server's list object. Later pages append to that same
                    // object and only notify the adapter.
                    list = bean.getResult();
                    adapter.setLists(list, null);
                } else {
                    list.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                }
            } else {
                RecordCount = 0;
                setEmpty();
            }
        } else {
            //数据为空
            setEmpty();
        }
    }

    private void setRewardAmount(RewardAmountBean.ResultBean bean){
        // Html.fromHtml decodes the entity into its currency sign, which prefixes each of the
        // three amounts.
        tv_price1.setText(Html.fromHtml("&yen").toString()+" "+bean.getCurrentmonthrewardamount());
        tv_price2.setText(Html.fromHtml("&yen").toString()+" "+bean.getLastmonthrewardamount());
        tv_price3.setText(Html.fromHtml("&yen").toString()+" "+bean.getWithdrawalrewardamount());
    }

    //获取返利列表信息
    private void GetOrderRebatePageList() {

        // Keys and values are paired by position, so the values must be added in the same order as
        // these keys.
        String[] keys = {"PageIndex", "PageSize", "UserID", "Device", "Token", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(PageIndex + "");
        values.add(PageSize + "");
        values.add(Util.getUserId() + "");
        values.add("0");
        values.add(Util.getUserToken());
        values.add("1.0");
        // The timestamp is the current time in seconds.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        // The request runs on the io scheduler and results are delivered on the main thread, so
        // the callbacks can update views.
        Observable.getInstance().PostJsonHttp("mallTwo/GetOrderRebatePageList", keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String str) {
                        if (!TextUtils.isEmpty(str)) {
                            RewardDeatiledBean bean = GsonTools.changeGsonToBean(str, RewardDeatiledBean.class);
                            setAdapterList(bean);

                            // Ends the refresh header after the list is handled. An empty body
                            // goes to setEmpty, which also ends it.
                            mRefreshLayout.endRefreshing();
                            Util.dismissLoading();
                        } else {
                            setEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the loading dialog and the refresh header are ended, and an
                        // advanced page number is stepped back.
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                        if (PageIndex > 1) {
                            PageIndex--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    //获取奖励金信息
    private void GetRewardAmount() {
        // Unlike the list request, this one sends no token or paging fields.
        String[] keys = {"UserID", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId()+"");
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().PostJsonHttp("mallTwo/GetRewardAmount", keys,values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String str) {
                        if (!TextUtils.isEmpty(str)) {
                            RewardAmountBean bean = GsonTools.changeGsonToBean(str,RewardAmountBean.class);
                            if (bean.getReturnCode() == 1){
                                // Only the first result element is used. An empty result leaves
                                // the header text unchanged.
                                if (bean.getResult().size()>0){
                                    setRewardAmount(bean.getResult().get(0));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

}
