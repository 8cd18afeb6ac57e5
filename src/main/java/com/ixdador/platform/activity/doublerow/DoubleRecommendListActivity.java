/*
 * Shows a paged list of double-queue orders in an activity whose filters can be changed, with
 * pull-to-refresh, load-more, tap-to-open-details and a separate filter screen. At startup,
 * initView reads the intent extras and builds the list. analysisZoneServerLists then parses the
 * cached zone list, and returndata configures the filter bar and makes the first request. Every
 * reload goes through getdata, which calls getGameList and then newGetHttp. All of these share
 * PageIndex, RecordCount, orderList and the singleton homeParams. The activity registers with
 * EventBus in initView and unregisters in onDestroy, so results from the filter screen update
 * homeParams and reload from page 1.
 */
package com.ixdador.platform.activity.doublerow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.adapter.DoubleRecommendOrderListAdapter;
import com.ixdador.platform.activity.doublerow.entity.DoubleRecommendModel;
import com.ixdador.platform.activity.order.OrderDetails;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserAcceptLevelBean;
import com.ixdador.platform.fragment.entity.FilterBarTriggerEntity;
import com.ixdador.platform.fragment.homeorder.presenters.HomeParams;
import com.ixdador.platform.fragment.homeorder.screen.Entity.ScreenTransferEntity;
import com.ixdador.platform.fragment.homeorder.screen.NewHomeScreenAc;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.base.BaseObserverHelper;
import com.ixdador.platform.http.base.ProgressSubscriber;
import com.ixdador.platform.http.base.SubscriberOnNextListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.FilterBarView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout and the annotated fields are bound by xUtils; the class also serves as the
 * refresh-layout delegate and as the NewResultListener for the hero-data request.
 */
@ContentView(R.layout.ac_double_recommend_list)
public class DoubleRecommendListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, NewResultListener<ObsResultBean> {

    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    //刷新
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Created in initView with load-more turned on, so the layout calls both the refresh and the
     * load-more delegate methods.
     */
    private BGANormalRefreshViewHolder refreshViewHolder;
    @ViewInject(R.id.filter_bar_mask)
    public FilterBarView filterBarViewMask;
    private DoubleRecommendOrderListAdapter adapter;
    /**
     * Comes from the footer inflated in initFootView. Each load-more attempt hides it, and it is
     * shown again only when no page is left to fetch.
     */
    private TextView tv_empty;//空白view
    private String Ids = "";
    /**
     * Passed to the adapter with every list, and its overdue set decides whether toOrderDeatilsAc
     * adds the "Already" extra.
     */
    private State state = new State<>();
    private List<Integer> BeoverdueS = new ArrayList<>();

    /**
     * Total set by the last successful response; while it is 0, load-more refuses to fetch.
     */
    private int RecordCount = 0;
    private String gameid = "";
    private String modifySegment = "";
    private String modifyZoneserverid = "";

    /**
     * Taken from the HomeParams singleton and reset in initView; every request field is read from
     * it, and results from the filter screen are written back into it.
     */
    private HomeParams homeParams;//筛选参数


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered before any filter screen can be opened, so its result events reach the
        // @Subscriber methods; onDestroy undoes this.
        EventBus.getDefault().register(this);

        gameid = getIntent().getStringExtra("gameid");
        modifySegment = getIntent().getStringExtra("modifySegment");
        modifyZoneserverid = getIntent().getStringExtra("modifyZoneserverid");
        // A null or empty segment becomes "0"; otherwise slashes become commas, for example
        // "1/2/3/" turns into "1,2,3,", and the next check trims it to "1,2,3".
        if (TextUtils.isEmpty(modifySegment)) {
            modifySegment = "0";
        } else {
            modifySegment = modifySegment.replace("/", ",");
        }
        // Only one trailing comma is removed, so "1,," would leave "1,".
        if (modifySegment.endsWith(",")) {
            modifySegment = modifySegment.substring(0, modifySegment.length() - 1);
        }

        iv_back.setOnClickListener(v -> onBackPressed());

        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setDelegate(this);
        refreshViewHolder.setRefreshTopTex("找代练,就上爬坑");

        // ResetAllParam clears any filter state left in the shared singleton before this screen's
        // game ID is set on it.
        this.homeParams = HomeParams.getInstance().initParams(this).ResetAllParam();
        this.homeParams.GameID = gameid;
        // The filter bar gets the same HomeParams object, so both read and write one set of
        // filters.
        this.filterBarViewMask.TransferPresenters(homeParams).TransferParams(4);
        // Must run before the zone list is read, because returndata ends in getdata, and the
        // response handler hands results to the adapter built here.
        initHomeParameters();
        //读取缓存的大区列表
        analysisZoneServerLists();
    }

    /**
     * Picks the filter bar mode from the intent's game and zone extras. For game "107", zone "1"
     * sets ZoneID 1030 and mode 1, zone "2" sets ZoneID 1031 and mode 2, and anything else sets
     * mode 0. It runs before getdata in returndata, so the first request already carries the
     * chosen ZoneID.
     */
    private void initFiltBarView() {
        if (Objects.equals(this.gameid, "107")) {
            if (Objects.equals(modifyZoneserverid, "1")) {
                homeParams.ZoneID = 1030;
                filterBarViewMask.setDoubleRecommendListView(1);

            } else if (Objects.equals(modifyZoneserverid, "2")) {
                homeParams.ZoneID = 1031;
                filterBarViewMask.setDoubleRecommendListView(2);
            } else {
                filterBarViewMask.setDoubleRecommendListView(0);
            }
        } else {
            filterBarViewMask.setDoubleRecommendListView(0);
        }
        filterBarViewMask.setSortCheck(R.id.tv_moren);
        filterBarViewMask.setFilterBarListener(filterBarListener);
    }

    FilterBarView.FilterBarListener filterBarListener = (FilterBarView.FilterBarListener<FilterBarTriggerEntity>) triggerEntity -> handleFilterBarClick(triggerEntity);

    /**
     * Dispatches on the trigger's method name: "RefreshList" goes back to page 1 and reloads, and
     * "GetHeroDatas" requests hero data, whose reply comes back through complete. Any other name
     * is ignored. A null name throws inside the switch and is only logged.
     */
    public void handleFilterBarClick(FilterBarTriggerEntity entity) {
        try {
            Log.e("handleFilterBarClick", "triggerEntity:" + entity.toString());
            String methodName = entity.getMethodName();
            switch (methodName) {
                case "RefreshList":
                    PageIndex = 1;
                    getdata();
                    break;
                case "GetHeroDatas":
                    NewObservable.getInstance().GetHttp_Other(
                            this,
                            compositeDisposable,
                            HttpMapUtils.getInstance().GetHeroDatas(entity.getParma1()),
                            ObsResultBean.build().setAction("revision/GameHeroes")
                    );
                    break;
            }
        } catch (Exception e) {
            LogUtil.e("Error occurred while processing result: " + e.getMessage());
        }
    }


    /**
     * 读取缓存的大区列表
     */
    public void analysisZoneServerLists() {
        // Emits exactly one list, parsed from the cached JSON stored under T_GameZoneServerLists
        // (the default is an empty string), and ProgressSubscriber passes it to returndata.
        BaseObserverHelper.getInstance().toSubscribe(Observable.create(new ObservableOnSubscribe<List<GameZoneServerListBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GameZoneServerListBean>> e) throws Exception {
                e.onNext(GsonTools.fromJsonArray(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerLists, ""), GameZoneServerListBean.class));
                e.onComplete();
            }
        }), new ProgressSubscriber(new SubscriberOnNextListener<List<GameZoneServerListBean>>() {
            @Override
            public void onNext(List<GameZoneServerListBean> temp) {
                returndata(temp);
            }
        }, this), this);
    }


    /**
     * Sets the filter bar's starting state, installs the zone list only when it is non-empty, then
     * applies initFiltBarView and loads page 1. A null or empty list leaves
     * homeParams.gameZoneServerList as the reset left it.
     */
    public void returndata(List<GameZoneServerListBean> objects) {
        if (Objects.equals(gameid, "107")) {
            if (Objects.equals(modifyZoneserverid, "1")) {
                filterBarViewMask.setDoubleRecommendListView(1);
            } else if (Objects.equals(modifyZoneserverid, "2")) {
                filterBarViewMask.setDoubleRecommendListView(1);
            } else {
                filterBarViewMask.setDristViewinitialStart(0);
            }
        } else {
            filterBarViewMask.setDristViewinitialStart(0);
        }

        if (objects != null && objects.size() > 0) {
            homeParams.gameZoneServerList = objects;
            filterBarViewMask.InitiList(homeParams.gameZoneServerList);
        }
        initFiltBarView();
        getdata();
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    /**
     * Each request asks for 50 rows; PageIndex is 1-based and is advanced only by load-more.
     */
    private int PageSize = 50;
    private int PageIndex = 1;
    /**
     * Adapter position of the last tapped order, saved by getLevelOrderDetail and read by
     * toOrderDeatilsAc.
     */
    private int index = 0;
    /**
     * Holds every page loaded so far; page 1 replaces it and later pages are appended.
     */
    private List<DoubleRecommendModel.ResultDTO> orderList = new ArrayList<>();


    //设置双排的rv
    private void initHomeParameters() {
        adapter = new DoubleRecommendOrderListAdapter(this);
        LinearLayoutManager lm = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(lm);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // Taps on the adapter's pay action go to clickListener, which opens the order details.
        adapter.setPayClick(clickListener);

        initFootView();
    }

    //设置无订单时显示
    private void initFootView() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 48dp bottom margin keeps the footer's empty-state text clear of the bottom of the
        // list.
        params.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(params);
        adapter.addfooter(view);
    }

    /**
     * The single reload entry used by refresh, load-more, filter-bar clicks and filter-screen
     * results.
     */
    private void getdata() {
        getGameList();
    }


    private boolean isf = false;

    @Event({R.id.rb_1, R.id.rb_2, R.id.rb_3})
    private void mainOnlick(View view) {
        view.getId();
    }

    /**
     * A user ID of 0 is treated as logged out and opens LoginActivity; otherwise the order detail
     * is requested with method 2 for the tapped row.
     */
    private MyClickListener<DoubleRecommendModel.ResultDTO> clickListener = new MyClickListener<DoubleRecommendModel.ResultDTO>() {

        @Override
        public void onClick(DoubleRecommendModel.ResultDTO resultDTO, int position) {
            if (Util.getUserId() == 0) {
                startActivity(new Intent(DoubleRecommendListActivity.this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ActionAc));
            } else {
                getLevelOrderDetail(resultDTO.getSerialNo(), 2, position);
            }
        }
    };

    /**
     * Shows a loading dialog and fetches the order detail. onSuccess only stores the body, and
     * onError only sets a flag; onFinished then decides what to do. If the JSON has a non-null
     * "Result", it is read as a status code: logout codes send the user to login, and the
     * state-changed and deleted codes show a toast. Any other code returns silently. Only a reply
     * with no "Result" opens the details screen.
     */
    private void getLevelOrderDetail(String SerialNo, final int method, int index) {
        this.index = index;
        Util.showDialog(getSupportFragmentManager());
        Http.LevelOrderDetail(SerialNo, method, new Callback.CommonCallback<String>() {

            // These are fields of the callback object so that onFinished can see what onSuccess or
            // onError recorded earlier.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String res) {
                if (res != null) {
                    this.result = res;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                mRefreshLayout.endRefreshing();
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == CommonCode.LOGIN_OUT || object.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLogin(DoubleRecommendListActivity.this, object.getInt("Result"));
                            } else if (object.getInt("Result") == CommonCode.LOGIN_DATA_Fail || object.getInt("Result") == -106) {//订单状态异常
                                ToastUtils.showShort("订单状态已改变！");
                            } else if (object.getInt("Result") == CommonCode.LOGIN_DATA_Fails) {
                                ToastUtils.showShort("订单已删除！");
                            }
                            return;
                        }
                        toOrderDeatilsAc(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //记录从pos起的订单位置为逾期
    private void addBeoverdues(int pos, List<OrderListBean.LevelOrderListBean> orderLis) {
        for (int i = pos; i < orderLis.size(); i++) {
            BeoverdueS.add(i);
        }
    }

    /**
     * Parses the detail JSON into OrderDeatilsBean and opens OrderDetails with fixed extras.
     * "youxuan" is true only when IsGoodOrder equals 1, and "Already" is added only if the tapped
     * index is in the state's overdue list.
     */
    private void toOrderDeatilsAc(String result) {
        OrderDeatilsBean beanDetail = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
        Intent intent = new Intent(this, OrderDetails.class);
        intent.putExtra("bean", beanDetail);
        intent.putExtra("type", "dai");
        intent.putExtra("Sort_Str", "");//排序
        intent.putExtra("SourceType", "0");
        intent.putExtra("listtype", "1");
        if (beanDetail.getIsGoodOrder() == 1) {
            intent.putExtra("youxuan", true);
        } else {
            intent.putExtra("youxuan", false);
        }

        if (state.getBeoverdueS().contains(index)) {//逾期标识
            intent.putExtra("Already", true);
        }
        startActivity(intent);
    }

    private void getGameList() {
        // Parameter names in request order. Entry i here pairs with entry i of the value list
        // below, so a new field must be added at the same position in both (28 each now).
        String[] ss = new String[]{
                "UserID",//0
                "GameID",//1
                "PageIndex",
                "PageSize",
                "Version",
                "ZoneID",
                "ServerID",
                "Sort_Str",
                "Price_Str",
                "PubCancel",//9
                "SettleHour",
                "LevelType",
                "FilterType",
                "SameCity",
                "PGType",//14
                "Focused",
                "IP",
                "Score1",
                "Score2",
                "AcceptLevel",//19
                "ODM",
                "OrderType",
                "PubRecommend",
                "ShowNoEnsure",
                "BrandID",//24
                "SearchStr",//25
                "Segment",
                "TimeStamp"
        };

        List<String> s = new ArrayList<>();
        s.add("" + Util.getUserId());//0,用户id
        s.add(homeParams.GameID + "");//1,游戏id
        s.add(PageIndex + "");//2,第几页
        s.add(PageSize + "");//3,页面大小
        s.add(Util.getVersionName(MyApplication.getContext()));//4,版本号
        s.add(homeParams.ZoneID + "");//5,大区
        s.add(homeParams.ServerID + "");//6,小区
        s.add(homeParams.Sort_Str + "");//7,排序
        s.add(homeParams.Price_Str + "");//8,报价区间筛选
        s.add(homeParams.PubCancel + "");//9
        s.add(homeParams.SettleHour + "");//10
        s.add(homeParams.levelType + "");//11,等级筛选
        s.add(homeParams.FilterType + "");//12
        // The same-city and IP fields are always sent empty.
        s.add("");//13,同城,未传
        s.add(homeParams.PGType + "");//14,游戏类型
        s.add(homeParams.Follow + "");//15,关注
        s.add("");//16,ip
        // Empty scores are sent as "0", not as blanks.
        s.add(TextUtils.isEmpty(homeParams.score1) ? "0" : homeParams.score1);//17
        s.add(TextUtils.isEmpty(homeParams.score2) ? "0" : homeParams.score2);//18
        s.add(getAcceptLevel(homeParams.GameID) + "");//19,接单等级
        s.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL") + "");//20,ODM 渠道
        s.add(homeParams.OrderType + "");//21,订单类型
        s.add(homeParams.PubRecommend + "");//22
        s.add(homeParams.ShowNoEnsure + "");//23
        s.add("0");//24,brandid
        s.add(homeParams.SearchStr + "");//25,搜索内容
        s.add(modifySegment + "");//26
        // Request timestamp in seconds, derived from the current time formatted as a string.
        s.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));//27
        newGetHttp(1, "doubleRoomTwo/GetOrganizeLevelOrderList", ss, s);
    }

    /**
     * Searches the cached accept-level list for the game; with no break, the last matching entry
     * wins. If no entry matches, or the match is empty, the default level is used. If nothing is
     * cached, it returns "". For example, entries 107→"A" and 108→"B" with gameID "108" give "B".
     */
    public String getAcceptLevel(String gameID) {
        String lev = "";
        String l = "";
        UserAcceptLevelBean user_AcceptLevel_bean = SPHelper.getUserAcceptLevel(this);
        if (user_AcceptLevel_bean != null && user_AcceptLevel_bean.getAcceptLevelList() != null && user_AcceptLevel_bean.getAcceptLevelList().size() > 0) {
            for (UserAcceptLevelBean.AcceptLevelListBean bean : user_AcceptLevel_bean.getAcceptLevelList()) {
                if (gameID.equals(bean.getGameID() + "")) {
                    l = bean.getAcceptLevel();
                }
            }
            if (TextUtils.isEmpty(l)) {
                lev = user_AcceptLevel_bean.getDefaltAcceptLevel();
            } else {
                lev = l;
            }
        }
        return lev;
    }

    /**
     * 访问网络
     */
    public void newGetHttp(int index, String url, String[] names, List<String> values) {
        // Posts the name/value lists as JSON on the io scheduler and handles the reply on the main
        // thread; binding to DESTROY drops replies that arrive after the activity is gone.
        com.ixdador.platform.http.Observable.getInstance().PostJsonHttp(url, names, values)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()) // 指定被观察者的线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定订阅者的线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String res) {
                        // Refresh, load-more and the dialog are closed before parsing, so the
                        // spinners stop even when the body is empty or malformed.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                        Util.dismissLoading();
                        if (res != null && !TextUtils.isEmpty(res)) {
                            try {
                                DoubleRecommendModel doubResult = GsonTools.changeGsonToBean(res, DoubleRecommendModel.class);
                                // Only ReturnCode 1 updates RecordCount and the list, and the
                                // adapter always receives the whole accumulated list.
                                if (doubResult.getReturnCode() == 1) {
                                    RecordCount = doubResult.getRecordCount();
                                    if (PageIndex == 1) {
                                        orderList = doubResult.getResult();
                                    } else {
                                        orderList.addAll(doubResult.getResult());
                                    }
                                    adapter.setLists(orderList, state);
                                } else if (PageIndex > 1) {
                                    --PageIndex;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                        // Rolls back a transport failure the same way as a failed ReturnCode.
                        if (PageIndex > 1) {
                            --PageIndex;
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * 刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Restarting at page 1 makes the response replace orderList instead of appending to it.
        PageIndex = 1;
        isf = false;
        getdata();
    }

    /**
     * 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Stops when nothing is left to fetch. With RecordCount 120, PageIndex 1 gives 50<120 and
        // page 2 loads; PageIndex 2 gives 100<120 and page 3 loads; PageIndex 3 gives 150≥120, so
        // the empty-state text is shown and false is returned.
        tv_empty.setVisibility(View.GONE);
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多订单了");
            refreshLayout.endLoadingMore();
            return false;
        }
        Util.showDialog(getSupportFragmentManager());
        // The page is advanced and requested after 200 ms. The dialog and the load-more state are
        // then closed 1000 ms later, whether or not the reply has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ++PageIndex;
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

    /**
     * Receives replies from NewObservable requests such as the hero-data call; failures reported
     * through error are ignored.
     */
    @Override
    public void complete(ObsResultBean obj) {
        processResponse(obj);
    }

    @Override
    public void error(ObsResultBean obj) {

    }

    /**
     * Routes a reply by its action tag; only the hero-data action is handled. A null action throws
     * inside the switch and is only logged.
     */
    public void processResponse(ObsResultBean obj) {
        String action = "";
        try {
            action = obj.getAction();
            String res = obj.getResult();
            switch (action) {
                case "revision/GameHeroes":
                    handleGameHeroesResult(obj);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.e("Error occurred while processing result: " + e.getMessage());
        }
    }

    /**
     * 处理获取全部英雄数据
     *
     * @param obj
     */
    public void handleGameHeroesResult(ObsResultBean obj) {
        // Only ReturnCode 1 with a non-null result saves the heroes into homeParams and opens the
        // filter screen, passing it a separate copy of the list.
        AllHeroEntity gameHeroesBean = GsonTools.changeGsonToBean(obj.getResult(), AllHeroEntity.class);
        if (gameHeroesBean.getReturnCode() == 1) {
            if (gameHeroesBean.getResult() != null) {
                homeParams.heroList = new ArrayList<>(gameHeroesBean.getResult());
                // 跳转到筛选页面
                toNewScreenAc(new ArrayList<>(homeParams.heroList));
            }
        }
    }

    /**
     * 跳转到筛选页面
     *
     * @param homeHeroList
     */
    public void toNewScreenAc(ArrayList<String> homeHeroList) {
        // Packs the current filters into the transfer object. An empty levelType becomes 0 and an
        // empty GameID becomes 107. The page notice equals the tag this activity subscribes to for
        // results.
        ScreenTransferEntity transferEntity = new ScreenTransferEntity.Builder()
                .setCheckHeroValues(homeParams.checkHeros != null && homeParams.checkHeros.size() > 0 ? homeParams.checkHeros : new ArrayList<>())
                .setHeroList(homeHeroList)
                .setLevelType2(TextUtils.isEmpty(homeParams.levelType) ? 0 : Integer.parseInt(homeParams.levelType))
                .setLevelTypeValue(homeParams.levelTypeValue)
                .setGameID(TextUtils.isEmpty(homeParams.GameID) ? 107 : Integer.parseInt(homeParams.GameID))
                .setPubCancel(homeParams.PubCancel + "")
                .setSettleHour(homeParams.SettleHour + "")
                .setPrice_Str(homeParams.Price_Str)
                .setSTier(homeParams.STier)
                .setETier(homeParams.ETier)
                .setScore1(homeParams.score1)
                .setScore2(homeParams.score2)
                .setIsPub(homeParams.IsPub)
                .setFilterType(0)
                .setisclosetype(true)
                .setPageNotice("DoubleRecommendListActivity")
                .build();
        LogUtil.e("筛选=" + transferEntity.toString());
        Intent intent = new Intent(this, NewHomeScreenAc.class);
        intent.putExtra("screenTransferEntity", transferEntity);
        startActivity(intent);
    }

    /**
     * Receives EventBusTransfer posts under this activity's tag and passes them to
     * handleEventBusNotice.
     */
    @Subscriber(tag = "DoubleRecommendListActivity")
    private void notice(EventBusTransfer transferEntity) {
        handleEventBusNotice(transferEntity);
    }

    /**
     * Any String posted under the close tag finishes this activity.
     */
    @Subscriber(tag = "DoubleRecommendListActivity_close")
    private void notice(String transferEntity) {
        finish();
    }

    /**
     * Acts only on TAG "NewHomeScreenAc" with notice "screenComplete". It copies each chosen
     * filter into homeParams, turns a levelType of 0 into "", refreshes the filter bar's labels,
     * and reloads from page 1.
     */
    public void handleEventBusNotice(EventBusTransfer transfer) {
        String entityTag = transfer.getTAG();
        String noticeTag = transfer.getEntity().getNoticeTag();
        switch (entityTag) {
            case "NewHomeScreenAc":
                switch (noticeTag) {
                    case "screenComplete":
                        ScreenTransferEntity transferEntity = transfer.getEntity().getTransferEntity();
                        this.homeParams.FilterType = transferEntity.getFilterType();
                        // A fresh list replaces the hero selection rather than merging with the
                        // previous one.
                        this.homeParams.checkHeros = new ArrayList<>();
                        this.homeParams.checkHeros.addAll(transferEntity.getCheckHeroValues());
                        this.homeParams.SearchStr = transferEntity.getCheckHeroValueStr();
                        this.homeParams.STier = transferEntity.getSTier();
                        this.homeParams.ETier = transferEntity.getETier();
                        this.homeParams.PubCancel = Integer.parseInt(transferEntity.getPubCancel());
                        this.homeParams.SettleHour = Integer.parseInt(transferEntity.getSettleHour());
                        this.homeParams.Price_Str = transferEntity.getPrice_Str();
                        this.homeParams.Screen = "已筛选";
                        this.homeParams.levelType = transferEntity.getLevelType2() != 0 ? transferEntity.getLevelType2() + "" : "";
                        this.homeParams.levelTypeValue = transferEntity.getLevelTypeValue();
                        this.homeParams.score1 = transferEntity.getScore1();
                        this.homeParams.score2 = transferEntity.getScore2();
                        filterBarViewMask.setLableState();
                        filterBarViewMask.setTabText(4);
                        PageIndex = 1;
                        getdata();
                        break;
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so events no longer reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
