/*
 * Lists orders for one set of Ids in three tabs (ScreenType 0, 1 and 2) and opens an order's
 * detail page when it is tapped. getGameList builds parallel key and value lists and sends them
 * through Observable.GetHttp, using RxJava bound to the activity's DESTROY event. onNext parses
 * the page and merges it into orderList according to the tab, PageIndex and isSecondPass.
 * Positions recorded in BeoverdueS are wrapped in a State, handed to the adapter with the list,
 * and later decide whether the detail screen gets the "Already" flag. Pull-to-refresh resets to
 * page 1. Load-more either advances PageIndex or, in tab 0, starts a second pass that appends a
 * different result set.
 */
package com.ixdador.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.order.OrderDetails;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.adapter.YLOrderListAdapter;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.ac_effect_yl)
public class YLOrderEffectActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.layout_text1)
    TextView layout_text1;
    @ViewInject(R.id.layout_text2)
    TextView layout_text2;
    @ViewInject(R.id.layout_text3)
    TextView layout_text3;
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_top)
    TextView tv_top;


    private TextView tv_empty;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private YLOrderListAdapter adapter;
    /**
     * 0, 1 or 2, set by the three tab views. It is sent as the ScreenType parameter and selects
     * the merge rule in onNext.
     */
    private int ScreenType = 0;
    /**
     * Comes from the "Ids" intent extra and is sent unchanged with every list request.
     */
    private String Ids = "";
    /**
     * Shares BeoverdueS with the adapter, and with toOrderDeatilsAc for the "Already" check.
     */
    private State state = new State<>();
    /**
     * List positions marked in State. Tab 0 marks second-pass rows and tab 2 marks every row.
     */
    private List<Integer> BeoverdueS = new ArrayList<>();
    @ViewInject(R.id.tv_add)
    TextView tv_add;
    /**
     * The total count from the latest response. It drives the tab-0 banner and the end-of-data
     * test in load-more.
     */
    private int RecordCount = 0;
    /**
     * A user id of 0 is treated as not logged in and sends the user to LoginActivity instead of
     * loading details.
     */
    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean obj, int pos) {
            if (Util.getUserId() == 0) {
                startActivity(new Intent(YLOrderEffectActivity.this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ActionAc));
                return;
            }
            getLevelOrderDetail(obj.getSerialNo(), 2, pos);
        }
    };
    /**
     * The position of the last tapped order, read by toOrderDeatilsAc after the detail request
     * returns.
     */
    private int index = 0;
    private List<OrderListBean.LevelOrderListBean> orderList = new ArrayList<>();
    /**
     * 1-based paging. PageIndex * PageSize is compared with RecordCount to detect the last page.
     */
    private int PageSize = 50, PageIndex = 1;
    /**
     * Only meaningful in tab 0. When true, the request sends ScreenType "2" instead of "1", and
     * the results are appended and marked in BeoverdueS.
     */
    private boolean isSecondPass = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        Ids = getIntent().getStringExtra("Ids");
        iv_back.setOnClickListener(view -> onBackPressed());
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setDelegate(this);
        // Sets the pull-down header text shown while refreshing.
        refreshViewHolder.setRefreshTopTex("找代练,就上爬坑");
        initHomeParameters();
        getdata();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initHomeParameters() {
        adapter = new YLOrderListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setPayClick(clickListener);
        // The footer depends on the adapter, so it must be added after the adapter is created.
        initFootView();
    }

    private void initFootView() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 48dp bottom margin keeps the footer's "no more" text clear of the bottom edge.
        params.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(params);
        adapter.addfooter(view);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {

    }

    private void getdata() {
        getGameList();
    }

    @Event({R.id.layout_text1, R.id.layout_text2, R.id.layout_text3})
    private void mainOnlick(View view) {
        // Every tab resets the second-pass flag, the marked positions and the list, recolors the
        // tab labels, hides the footer text and reloads from page 1.
        PageIndex = 1;
        switch (view.getId()) {
            case R.id.layout_text1:
                ScreenType = 0;
                isSecondPass = false;
                BeoverdueS.clear();
                orderList = new ArrayList<>();
                layout_text1.setTextColor(getResources().getColor(R.color.color_5190FF));
                layout_text2.setTextColor(getResources().getColor(R.color.color_666));
                layout_text3.setTextColor(getResources().getColor(R.color.color_666));
                tv_empty.setVisibility(View.GONE);
                getdata();
                break;
            case R.id.layout_text2:
                ScreenType = 1;
                isSecondPass = false;
                BeoverdueS.clear();
                orderList = new ArrayList<>();
                layout_text1.setTextColor(getResources().getColor(R.color.color_666));
                layout_text2.setTextColor(getResources().getColor(R.color.color_5190FF));
                layout_text3.setTextColor(getResources().getColor(R.color.color_666));
                tv_empty.setVisibility(View.GONE);
                getdata();
                break;
            case R.id.layout_text3:
                ScreenType = 2;
                isSecondPass = false;
                BeoverdueS.clear();
                layout_text1.setTextColor(getResources().getColor(R.color.color_666));
                layout_text2.setTextColor(getResources().getColor(R.color.color_666));
                layout_text3.setTextColor(getResources().getColor(R.color.color_5190FF));
                tv_empty.setVisibility(View.GONE);
                orderList = new ArrayList<>();
                getdata();
                break;
        }
    }

    private void getLevelOrderDetail(String SerialNo, int Type, int pos) {
        // Saved before the asynchronous call so the response handler knows which row was tapped.
        index = pos;
        Util.showDialog(getSupportFragmentManager());
        // Sends Type 2 with the order's serial number.
        Http.LevelOrderDetail(SerialNo, Type, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String Result) {
                if (null != Result) {
                    result = Result;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // The loading dialog is dismissed here whatever the outcome, so every path ends
                // the spinner.
                mRefreshLayout.endRefreshing();
                Util.dismissLoading();
                if (!hasError && null != result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // A "Result" key marks an error reply. Any reply that has one returns
                        // without navigating; only a reply without it is treated as order-detail
                        // JSON.
                        if (!json.isNull("Result")) {
                            // For the logout and expired-login codes, the user is sent back to
                            // login via Util.ToLogin.
                            if (json.getInt("Result") == CommonCode.LOGIN_OUT || json.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(YLOrderEffectActivity.this, json.getInt("Result"));
                            } else if (json.getInt("Result") == CommonCode.LOGIN_DATA_Fail || json.getInt("Result") == -106) {// 状态变化
                                ToastUtils.showShort("订单状态已改变！");
                            } else if (json.getInt("Result") == CommonCode.LOGIN_DATA_Fails) {// 已删除
                                ToastUtils.showShort("订单已删除！");
                            }
                            return;
                        }
                        // The whole response body is deserialized as the detail bean.
                        toOrderDeatilsAc(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void toOrderDeatilsAc(String json) {
        OrderDeatilsBean obj = GsonTools.changeGsonToBean(json, OrderDeatilsBean.class);
        Intent intent = new Intent(this, OrderDetails.class);
        intent.putExtra("bean", obj);
        intent.putExtra("type", "dai");
        intent.putExtra("Sort_Str", "");
        intent.putExtra("SourceType", "1");//接单方式
        // True only when IsGoodOrder is 1.
        intent.putExtra("youxuan", obj.getIsGoodOrder() == 1);
        // The tapped position counts as overdue if it is in the marked set. Example: in tab 0,
        // with 10 first-pass rows and 5 second-pass rows, tapping row 12 adds Already=true.
        if (state.getBeoverdueS().contains(index)) {
            intent.putExtra("Already", true);
        }
        startActivity(intent);
    }

    private void getGameList() {
        Util.showDialog(getSupportFragmentManager());
        // The keys pair with stringList by position, so values must be added in exactly this
        // order.
        String[] strings = {"UserId", "ScreenType", "Ids", "PageSize", "PageIndex", "TimeStamp"};
        List<String> stringList = new ArrayList<>();
        stringList.add(Util.getUserId() + "");  //用户ID
        // Tab 0 sends "1" on the first pass and "2" on the second. Tabs 1 and 2 send their own
        // number.
        if (ScreenType == 0) {
            if (isSecondPass)
                stringList.add("2");
            else
                stringList.add("1");
        } else
            stringList.add(ScreenType + "");
        stringList.add(Ids + "");
        stringList.add(PageSize + ""); //每页数量
        stringList.add(PageIndex + "");//页数
        // The current time, converted to seconds.
        stringList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");  //时间戳
        newGetHttp(1, "revision/SelectAutomaticLevelOrder", strings, stringList);
    }

    public void newGetHttp(int type, String methodName, String[] strings, List<String> stringList) {
        //        订阅(传入监听，发射出数据源）————》被观察者发送消息给观察者
        //        Subscriber 要发送的消息的目标————》封装了事件触发的方法
        //        Subscribe 订阅，链接 订阅者和被订阅者
        Observable.getInstance().GetHttp(methodName, strings, stringList)
                //        使绑定 结束生命周期 才进行注销
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                //指定被观察者的线程
                .subscribeOn(Schedulers.io())
                //响应在哪个线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String json) {
                        // Refresh, load-more and the dialog are all closed as soon as any response
                        // arrives, before parsing.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                        Util.dismissLoading();
                        if (null != json && !TextUtils.isEmpty(json)) try {
                            JSONObject jsonObject = new JSONObject(json);
                            // Only ReturnCode 1 changes the list. Any other code leaves the screen
                            // as it was.
                            if (jsonObject.getInt("ReturnCode") == 1) {
                                OrderListBean obj = GsonTools.changeGsonToBean(jsonObject.getString("Result"), OrderListBean.class);
                                RecordCount = obj.getRecordCount();
                                if (ScreenType == 0) {
                                    if (isSecondPass) {
                                        // The size before appending is the first new position.
                                        // Example: 10 existing rows plus 5 new rows mark positions
                                        // 10 to 14.
                                        int num = orderList.size();
                                        orderList.addAll(obj.getLevelOrderList());
                                        addBeoverdues(num, orderList);
                                        state.setBeoverdueS(BeoverdueS);
                                    } else {
                                        // On page 1 the list is replaced and the banner is chosen
                                        // from RecordCount: 0 shows the no-orders notice, 1 to 5
                                        // the high-requirements notice, and 6 or more hides it.
                                        if (PageIndex == 1) {
                                            orderList = obj.getLevelOrderList();
                                            if (RecordCount == 0){
                                                tv_top.setVisibility(View.VISIBLE);
                                                tv_top.setText("当前暂无符合条件订单，请尽快开启排队抢单，先抢先得！");
                                            }else if (RecordCount > 0 && RecordCount < 6){
                                                tv_top.setVisibility(View.VISIBLE);
                                                tv_top.setText("当前接单要求条件较高，建议您尽快开启排队抢单，先抢先得！");
                                            }else tv_top.setVisibility(View.GONE);
                                            // Fewer than 15 records start the second pass right
                                            // away and return before rendering. Example:
                                            // RecordCount 8 sends a ScreenType "2" request whose
                                            // rows are appended after the 8 and then shown
                                            // together.
                                            if (RecordCount < 15) {
                                                isSecondPass = true;
                                                getGameList();
                                                return;
                                            }
                                        } else orderList.addAll(obj.getLevelOrderList());
                                    }
                                } else if (ScreenType == 1) {
                                    // Tab 1 only replaces or appends rows and marks nothing.
                                    if (PageIndex == 1) orderList = obj.getLevelOrderList();
                                    else orderList.addAll(obj.getLevelOrderList());
                                } else if (ScreenType == 2) {
                                    // Tab 2 marks every position from 0, so all its rows count as
                                    // overdue.
                                    if (PageIndex == 1) {
                                        orderList = obj.getLevelOrderList();
                                        addBeoverdues(0, orderList);
                                        state.setBeoverdueS(BeoverdueS);
                                        adapter.setLists(orderList, state);
                                    } else {
                                        orderList.addAll(obj.getLevelOrderList());
                                        addBeoverdues(0, orderList);
                                        state.setBeoverdueS(BeoverdueS);
                                    }
                                }
                                // Every successful ReturnCode 1 response ends by pushing the
                                // current list and State to the adapter.
                                adapter.setLists(orderList, state);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Errors dismiss the dialog and end the refresh and load-more indicators.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Appends every position from index to beans.size() - 1. When index is at or past the end,
     * nothing is added.
     */
    private void addBeoverdues(int index, List<OrderListBean.LevelOrderListBean> beans) {
        for (int x = index; x < beans.size(); x++) {
            BeoverdueS.add(x);
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh restarts tab 0 from its first pass. The page-1 response then replaces
        // orderList, except during a second pass, where it appends.
        PageIndex = 1;
        isSecondPass = false;
        BeoverdueS.clear();
        getdata();
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        tv_empty.setVisibility(View.GONE);
        // This is the last page when nothing was counted or the pages already fetched cover
        // RecordCount. Example: PageIndex 1, PageSize 50 and RecordCount 40 give 50 >= 40.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            // In tab 0 the first time data runs out, loading switches to the second pass from page
            // 1 instead of showing the end text.
            if (ScreenType == 0 && !isSecondPass) {
                isSecondPass = true;
                PageIndex = 1;
                getdata();
            } else {
                tv_empty.setVisibility(View.VISIBLE);
                tv_empty.setText("没有更多订单了");
            }
            refreshLayout.endLoadingMore();
            // Load-more has already been ended above, and false is returned because no further
            // page is requested in this branch.
            return false;
        } else {
            Util.showDialog(getSupportFragmentManager());
            // After 200 ms the next page is requested. Another 1000 ms later the dialog and
            // load-more state are cleared, whether or not the response has arrived.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    getdata();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            return true;
        }
    }
}
