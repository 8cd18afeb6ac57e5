/*
 * Runs the search screen for the home order list. The query comes from the launching intent or the
 * search box and is written into the HomeParams object. LevelOrderList sends that query with every
 * filter and paging field to the server. Each network reply arrives through complete, and
 * processResponse routes it by action string to a handler that updates the list, the footer
 * message, the online-count header or the price-sort tab. Search history is stored per searchType
 * and drawn as tappable chips. Filter changes from the filter bar and from the screen activity
 * both end in RefreshList, which resets paging and requests page one.
 */
package com.ixdador.platform.activity.history;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.NewBaseActivity;
import com.ixdador.platform.activity.history.adapter.HotSearchListAdapter;
import com.ixdador.platform.activity.history.entity.HotSearchWord;
import com.ixdador.platform.activity.history.entity.SearchHistory;
import com.ixdador.platform.activity.order.OrderDetails;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.adapter.HomeSearchListAdapter;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.SearchBean;
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.entity.UserAcceptLevelBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.entity.ZoneData;
import com.ixdador.platform.fragment.entity.FilterBarTriggerEntity;
import com.ixdador.platform.fragment.entity.UserGrade;
import com.ixdador.platform.fragment.homeorder.presenters.HomeParams;
import com.ixdador.platform.fragment.homeorder.screen.Entity.ScreenTransferEntity;
import com.ixdador.platform.fragment.homeorder.screen.NewHomeScreenAc;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.listener.OpenDrawerListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.FilterBarView;
import com.ixdador.platform.view.MyRefreshHeader;
import com.ixdador.platform.wight.LineWrapLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @Description 首页搜索
 */
@ContentView(R.layout.activity_home_search)
public class HomeSearchActivity extends NewBaseActivity implements TextWatcher, NewResultListener<ObsResultBean> {

    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;

    @ViewInject(R.id.filter_bar)
    FilterBarView filterBarView;  // 上部筛选栏

    /**
     * Holds the hot-word section; addHotWord makes it visible once the server returns at least one
     * hot word.
     */
    @ViewInject(R.id.rl_hot_histroy)
    RelativeLayout rl_hot_histroy;

    /**
     * Panel with the history and hot words, shown while the search box has focus;
     * focusChangeListener swaps it with ll_result, which holds the order list.
     */
    @ViewInject(R.id.scroll_view)
    ScrollView scroll_view;
    @ViewInject(R.id.linewraplayout)
    LineWrapLayout linewraplayout;
    /**
     * Each edit is copied, trimmed, into homeParams.SearchStr by afterTextChanged, so setText
     * calls elsewhere also update the query.
     */
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.img_search)
    ImageView img_search;
    /**
     * Delete button, shown only while the box has text; img_search shows in the opposite case.
     */
    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;
    @ViewInject(R.id.ll_result)
    RelativeLayout ll_result;

    @ViewInject(R.id.recy_hot)
    RecyclerView recy_hot;
    @ViewInject(R.id.iv_hot)
    ImageView iv_hot;
    /**
     * Hot-word list body, shown or hidden by the ll_hot_search_clear toggle without reloading the
     * words.
     */
    @ViewInject(R.id.fr_hot_search)
    FrameLayout fr_hot_search;

    /**
     * Key that splits stored search history in DBUtils; getIntentData replaces it with the
     * incoming SearchBean's type, so different entry points keep separate histories.
     */
    private String searchType = "Home_SearchHistory";

    /**
     * Holds every query, filter and paging field plus the list data; it is reset when the screen
     * is created and then filled from the intent.
     */
    private HomeParams homeParams; // 搜索参数封装类
    ZoneData zoneData;

    private HomeSearchListAdapter adapter;
    private MyRefreshHeader refreshHeader;
    private SearchBean searchBean; // 搜索实体类
    private TextView tv_empty;
    private OpenDrawerListener mOnClick;

    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();
    private boolean isLoadMore = false; // 是否是加载更多
    private int RecordIsPub = -1;
    /**
     * When true, the history area shows up to 20 chips instead of 10; flipped by the arrow chip.
     */
    private boolean open = false;
    /**
     * Current state of the hot-word toggle; it starts shown.
     */
    private boolean showHot = true;
    private int parentWidth = 1000;
    private HotSearchListAdapter hotSearchListAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies dark status-bar text on every resume, so the look is restored after returning
        // from another screen.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    /**
     * Setup order matters. EventBus is registered first so screen results can arrive. Params are
     * reset before getIntentData writes the query and GameID into them. initHomeRcy creates the
     * adapter and the footer text that reply handlers use. initSearch runs last because it may
     * call search() at once.
     */
    @Override
    protected void oncreatview(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Clears earlier filters so this screen starts from defaults; getIntentData then overlays
        // the query, search type and GameID.
        homeParams = HomeParams.getInstance().initParams(this).ResetAllParam();
        // The zone/server list loads asynchronously, so homeParams.gameZoneServerList is filled
        // only after this method returns.
        getCashList();
        getIntentData();
        initHotAdapter();
        initFiltBarView();
        initHomeRcy();
        ActivityTag();
        // Draws the stored history at start and also saves the incoming query if it is not blank,
        // before any search runs.
        addHisotry();
        UserOnline();
        initSearch();
    }

    /**
     * @Description 设置 搜索框 和发起搜索
     */
    private void initSearch() {
        et_search.addTextChangedListener(this);
        et_search.setOnFocusChangeListener(focusChangeListener);
        et_search.setOnEditorActionListener(mEditorActionListener);

        // 判断是否有输入的历史数据
        if (!TextUtils.isEmpty(homeParams.SearchStr)) {
            // setText fires afterTextChanged, which stores the trimmed text back into SearchStr.
            // requestFocus opens the history panel, and search() then clears focus to switch to
            // the results.
            et_search.setText(homeParams.SearchStr);
            et_search.requestFocus();
            search();
        } else {
            // With no incoming query the keyboard is opened so the user can type at once; no
            // request is sent until they search.
            Util.getInstance().showKeyBoard(this, et_search);
        }
    }

    private void initFiltBarView() {
        // Gives the bar the same HomeParams, so choices made in its tabs change the fields that
        // LevelOrderList sends.
        filterBarView.TransferPresenters(homeParams)
                .TransferControl(this, null, adapter)
                .TransferParams(4);

        filterBarView.setFilterBarListener(filterBarListener);
    }

    /**
     * Forwards each filter-bar event to handleFilterBarClick, which picks the action by method
     * name.
     */
    FilterBarView.FilterBarListener filterBarListener = (FilterBarView.FilterBarListener<FilterBarTriggerEntity>) entity -> {
        handleFilterBarClick(entity);
    };


    /**
     *@Description 处理筛选栏触发的事件
     */
    public void handleFilterBarClick(FilterBarTriggerEntity entity) {
        // Dispatches on the method-name string; unknown names do nothing, and any exception is
        // logged instead of crashing the screen.
        try {
            switch (entity.getMethodName()) {
                case "RefreshList":
                    RefreshList();
                    break;
                case "RefreshListNoChange":
                    RefreshListNoChange();
                    break;
                case "UserAction":
                    UserAction(entity.getParma1(),entity.getParma2());
                    break;
                case "GetHeroDatas":
                    // The action string must match the "revision/GameHeroes" case in
                    // processResponse, so the reply reaches handleGameHeroesResult and opens the
                    // filter screen.
                    NewObservable.getInstance().GetHttp_Other(this, compositeDisposable,
                            HttpMapUtils.getInstance().GetHeroDatas(entity.getParma1()),ObsResultBean.build().setAction("revision/GameHeroes"));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.e("Error occurred while processing result: " + e.getMessage());
        }
    }


    /**
     *@Description 获取前一个页面传递过来的全部参数
     */
    private void getIntentData() {
        // Precedence: SEARCHZEROBEAN is read after SEARCHBEAN, so it wins when both are present.
        // The plain ShowNoEnsure string extra is read last and overrides any value taken from the
        // bean.
        if (getIntent() != null) {
            if (getIntent().getSerializableExtra("SEARCHBEAN") != null) {
                searchBean = (SearchBean) getIntent().getSerializableExtra("SEARCHBEAN");
            }
            if (getIntent().getSerializableExtra("SEARCHZEROBEAN") != null) {
                searchBean = (SearchBean) getIntent().getSerializableExtra("SEARCHZEROBEAN");
                // Only a bean whose searchType contains the zero-history marker passes its
                // ShowNoEnsure value into the params.
                if (searchBean.searchType.contains("Zero_SearchHistory")) {
                    homeParams.ShowNoEnsure = searchBean.ShowNoEnsure;
                }
            }
            if (getIntent().getStringExtra("ShowNoEnsure") != null) {
                homeParams.ShowNoEnsure = getIntent().getStringExtra("ShowNoEnsure");
            }
        }
        // Without a SearchBean the screen closes; with one, the query, history key and GameID are
        // taken from it.
        if (searchBean != null) {
            homeParams.SearchStr = searchBean.SearchStr;
            searchType = searchBean.searchType;
            homeParams.GameID = searchBean.GameID;
        } else {
            finish();
        }
    }


    /**
     *@Description 初始化首页展示的list
     */
    private void initHomeRcy() {
        adapter = new HomeSearchListAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setRefreshHeader(refreshHeader = new MyRefreshHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Pull-down and pull-up both go through short delayed handlers; the refresh or load-more
        // indicator is finished later by the reply handlers or by pullUpLoadMore's timer.
        smartRefreshLayout.setOnRefreshListener(rl -> dropdownRefresh());
        smartRefreshLayout.setOnLoadMoreListener(rl -> pullUpLoadMore());
        // Item taps go to clickListener, which records the tapped position and requests the order
        // detail.
        adapter.setPayClick(clickListener);
        initFoot();
    }


    /**
     * Adds a footer TextView that serves as the empty-state message, the no-more-orders line and a
     * tappable link to other channels.
     */
    private void initFoot() {
        View inflate = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = inflate.findViewById(R.id.tv_empty);
        inflate.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.addfooter(inflate);
        // Shares the tapped-positions list with the state object that setHomeAdapterList hands to
        // the adapter, so positions recorded in clickListener reach the adapter.
        homeParams.state.setPostionS(homeParams.postions);
        tv_empty.setOnClickListener(multiClickListener);

    }


    /**
     * Tapping the footer does nothing when it shows no-more-orders. The other messages point to
     * the public channel, so a tap switches IsPub to 1, marks the screen label and reloads.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            if (tv_empty.getText().toString().equals("没有更多订单")) {
                return;
            }
            homeParams.IsPub = 1;
            homeParams.Screen = "筛选";
            RefreshList();
        }
    };

    private List<String> tabScreenList = new ArrayList<>();

    /**
     *@Description 下拉刷新获得数据发生改变 更新 下拉筛选参数参数选项
     */
    public void RefreshList() {
        // Early exit: when the user is not senior for this GameID and FilterType is 1 with IsPub
        // 7, the list is emptied and explained, and no request is sent. finishRefresh stops the
        // pull-down spinner that would otherwise keep spinning.
        if (!Util.getInstance().judgeSeniorLevel(homeParams.GameID) && homeParams.FilterType == 1 && homeParams.IsPub == 7) {
            // 非高级代练且仅看可接手时不请求列表
            homeParams.list.clear();
            adapter.notifyDataSetChanged();
            tv_empty.setText("您设置了“仅看可接手的”，您还不是高级代练不能接手优先订单哦！");
            tv_empty.setPadding(homeParams.emptyPdpx,
                    homeParams.padingTop, homeParams.emptyPdpx, homeParams.emptyPdpx);

            tv_empty.setVisibility(View.VISIBLE);
            smartRefreshLayout.finishRefresh();
            return;
        }

        // 重新设置 Tab 组件文本
        filterBarView.setTabText(2);
        filterBarView.setTabText(3);
        filterBarView.setTabText(4);
        // The adapter learns the channel before the reload, tapped positions are forgotten, and
        // PageIndex 1 makes setHomeAdapterList replace the list rather than append to it.
        adapter.setIsPub(homeParams.IsPub);
        homeParams.postions.clear();
        homeParams.PageIndex = 1;
        // The list request is asynchronous, so the user-level request below runs alongside it.
        LevelOrderList();

        // 获取我的最高接单等级
        if (Util.getUserId() != 0) {
            GetUserLevel();
        } else {
            // A user id of 0 means no logged-in user, so the price-sort tab is hidden without
            // asking the server.
            filterBarView.rl_Price_Desc.setVisibility(View.GONE);
        }
    }

    /**
     *@Description 下拉刷新获得数据没变 更新 下拉筛选参数参数选项
     */
    public void RefreshListNoChange() {
        // Same reload as RefreshList but without the senior-level guard, the tab text reset or the
        // user-level request.
        adapter.setIsPub(homeParams.IsPub);
        homeParams.postions.clear();
        homeParams.PageIndex = 1;
        LevelOrderList();
    }

    /**
     * This tag equals the setPageNotice value passed in toNewScreenAc, so results from the filter
     * screen come back here.
     */
    @Subscriber(tag = "evenbus_notice_homesearch")
    private void notice(EventBusTransfer transfer) {
        handleEventBusNotice(transfer);
    }


    //订单条目点击事件
    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        // A position is added only once, thanks to the contains check, and the list is redrawn.
        // Detail type 2 is then requested, and its reply is handled in
        // handleLevelOrderDetailResult.
        @Override
        public void onClick(OrderListBean.LevelOrderListBean levelOrderListBean, int position) {
            int headerSize = adapter.getHeaderSize();
            if (!homeParams.postions.contains(position)) {
                homeParams.postions.add(position);
                adapter.notifyDataSetChanged();
            }
            getLevelOrderDetail(levelOrderListBean.getSerialNo(), 2);
        }
    };

    //TAG 点击事件
    private MyClickListener<TagsBean.ResultBean> tagClickListener = new MyClickListener<TagsBean.ResultBean>() {
        // Sends an analytics event, then opens the tag's content and link in the web screen. The
        // serial number comes from this activity's own list field at the same index.
        @Override
        public void onClick(TagsBean.ResultBean bean, int pos) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_5");
            Intent intent = new Intent(HomeSearchActivity.this, BaseWebActivity.class)
                    .putExtra("bean", new WebBean(bean.getContent(), bean.getLinkUrl())).putExtra("type", "tag")
                    .putExtra("SerialNo", list.get(pos).getSerialNo());
            startActivity(intent);
        }
    };


    /**
     * Order: save history first, then clear focus (which shows the results panel), close the
     * keyboard and request page 1. Tapped positions and filters are kept.
     */
    private void search() {
        addHisotry(); // 记录搜索历史
        et_search.clearFocus();
        Util.closeKeyBoard(this, et_search);
        LogUtil.e("SearchStr:" + homeParams.SearchStr);
        homeParams.PageIndex = 1;   // 搜索重置页码
        LevelOrderList();
    }

    /**
     * Saves the trimmed query if it is not blank, then rebuilds every chip from scratch. Example:
     * with 15 stored entries and open false, 10 chips plus the open arrow are drawn; with open
     * true, all 15 are drawn plus the fold arrow.
     */
    private void addHisotry() {
        if (!TextUtils.isEmpty(homeParams.SearchStr.trim())) {
            DBUtils.addSearchHistory(homeParams.SearchStr.trim(), searchType);
        }
        if (linewraplayout != null) {
            linewraplayout.removeAllViews();
        }

        List<SearchHistory> allSearchHistory = DBUtils.getAllSearchHistory(searchType);
        int count = 10;
        if (open) {
            count = 20;
        }
        for (int i = 0; i < allSearchHistory.size(); i++) {
            if (i < count) {
                addSearchHistory(allSearchHistory.get(i).getContent());
            }
        }
        // The arrow chip appears only with more than 10 entries; with exactly 10, every entry
        // shows and there is no arrow.
        if (allSearchHistory.size() > 10) {
            if (open) {
                addSearchHistory("0x11fold");
            } else {
                addSearchHistory("0x12open");
            }
        }
    }

    /**
     *@Description 初始化热搜词
     */
    private void initHotAdapter() {
        hotSearchListAdapter = new HotSearchListAdapter();
        recy_hot.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recy_hot.setAdapter(hotSearchListAdapter);
    }

    /**
     *@Description 显示热搜词
     */
    private void addHotWord(List<String> hotWordList) {
        // Both hot-word containers are shown before the words are set. The item listener is
        // replaced on every call, and a tap runs the same search as a history chip.
        rl_hot_histroy.setVisibility(View.VISIBLE);
        fr_hot_search.setVisibility(View.VISIBLE);
        hotSearchListAdapter.setLists(hotWordList, null);
        hotSearchListAdapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<String>() {
            @Override
            public void onItemClick(int pos, String txt) {
                // Ignored when there is no SearchBean. setText below triggers afterTextChanged,
                // which stores the trimmed word back into SearchStr.
                if (searchBean != null) {
                    searchBean.SearchStr = txt;
                    homeParams.SearchStr = txt;
                    addHisotry();

                    et_search.clearFocus();
                    et_search.setText(homeParams.SearchStr.trim());
                    Util.closeKeyBoard(HomeSearchActivity.this, et_search);
                    homeParams.PageIndex = 1;   // 搜索重置页码
                    LevelOrderList();
                }
            }
        });
    }



    /**
     * The two marker strings, matched with contains, select the arrow chip; any other text becomes
     * a plain history chip.
     */
    private void addSearchHistory(String str) {
        if (str.contains("0x11fold") || str.contains("0x12open")) {
            RelativeLayout inflate = (RelativeLayout) View.inflate(this, R.layout.item_search_img, null);

            ImageView img_jiantou = inflate.findViewById(R.id.img_jiantou);
            // The fold marker shows an up arrow and the open marker shows a down arrow.
            img_jiantou.setImageResource(str.contains("0x11fold") ? R.mipmap.gray_jiantou_top : R.mipmap.gray_jiantou_bt);
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips between 10 and 20 visible entries and redraws the whole history area.
                    open = !open;
                    addHisotry();
                }
            });
            linewraplayout.addView(inflate);
        } else {

            TextView textView = (TextView) View.inflate(this, R.layout.item_search, null);
            textView.setText(str);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Makes the tapped entry the query, moves it through addHisotry, fills the box
                    // and loads page 1 of results.
                    if (searchBean != null) {
                        searchBean.SearchStr = str;
                        homeParams.SearchStr = str;
                        addHisotry();

                        et_search.clearFocus();
                        et_search.setText(homeParams.SearchStr.trim());
                        Util.closeKeyBoard(HomeSearchActivity.this, et_search);
                        homeParams.PageIndex = 1;   // 搜索重置页码
                        LevelOrderList();
                    }
                }
            });
            linewraplayout.addView(textView);
        }
    }

    private void dropdownRefresh() {
        // After 200 ms the page is reset and RefreshList runs; the pull-down indicator is finished
        // by setEmpty or by RefreshList's early exit.
        new Handler().postDelayed(() -> {
            homeParams.PageIndex = 1;
            RefreshList();
        }, 200);
    }

    /**
     * @Description 上拉加载更多
     */
    private void pullUpLoadMore() {
        // 判断 当前是否存在数据，RecordCount 条数和  页码的大小值
        if (homeParams.RecordCount != 0 && ((homeParams.PageIndex * homeParams.PageSize) < homeParams.RecordCount)) {
            // More pages remain only while PageIndex × PageSize is below RecordCount. Example:
            // PageSize 10 and RecordCount 25 let page 2 load page 3 (20 < 25). At page 3, 30 is
            // not below 25, so the footer is shown instead.
            new Handler().postDelayed(() -> {
                homeParams.PageIndex++;   // 上拉页码加一
                Util.closeKeyBoard(HomeSearchActivity.this, et_search);
                LevelOrderList();
                // The loading dialog and load-more indicator are closed one second later, whether
                // or not the reply has arrived.
                new Handler().postDelayed(() -> {
                    Util.dismissLoading();
                    smartRefreshLayout.finishLoadMore();
                }, 1000);
            }, 200);
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * @Description 获取接手等级
     */
    private String getAcceptLevel() {
        // The last entry whose gameID matches GameID as text wins. An empty result falls back to
        // the default level, and the method returns an empty string when nothing is saved.
        String AcceptLevel = "";
        UserAcceptLevelBean userAcceptLevel = SPHelper.getUserAcceptLevel(this);
        if (userAcceptLevel != null && userAcceptLevel.getAcceptLevelList() != null
                && userAcceptLevel.getAcceptLevelList().size() > 0) {
            for (UserAcceptLevelBean.AcceptLevelListBean bean : userAcceptLevel.getAcceptLevelList()) {
                if (homeParams.GameID.equals(bean.getGameID() + "")) {
                    AcceptLevel = bean.getAcceptLevel();
                }
            }
            //如果服务端未返回当前游戏接手等级取默认接手等级
            if (TextUtils.isEmpty(AcceptLevel)) {
                AcceptLevel = userAcceptLevel.getDefaltAcceptLevel();
            }
        }
        return AcceptLevel;
    }

    /**
     * @Description 设置列表数据
     */
    public void setHomeAdapterList(OrderListBean bean) {
        // For page 1, homeParams.list is replaced and given to the adapter with the state. For
        // later pages, rows are appended and the adapter is only notified. An empty page changes
        // nothing here.
        try {
            if (bean.getLevelOrderList().size() > 0) {
                if (homeParams.PageIndex == 1) {
                    smartRefreshLayout.finishRefresh();
                    homeParams.list = bean.getLevelOrderList();
                    adapter.setLists(homeParams.list, homeParams.state);
                } else {
                    smartRefreshLayout.finishLoadMore();
                    homeParams.list.addAll(bean.getLevelOrderList());
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Packs the current filters for the filter screen. An empty levelType is sent as 0 and an
     * empty GameID as 107. A non-numeric value makes parseInt throw, which processResponse catches
     * and logs.
     */
    public void toNewScreenAc(ArrayList<String> heroList) {
        ScreenTransferEntity transferEntity = new ScreenTransferEntity.Builder()
                .setCheckHeroValues(homeParams.checkHeros !=null && homeParams.checkHeros.size()>0 ? homeParams.checkHeros : new ArrayList<>())
                .setHeroList(heroList)
                .setLevelType2(TextUtils.isEmpty(homeParams.levelType) ? 0 : Integer.parseInt(homeParams.levelType))
                .setLevelTypeValue(homeParams.levelTypeValue)
                .setGameID(TextUtils.isEmpty(homeParams.GameID) ? 107 : Integer.parseInt(homeParams.GameID))
                .setPubCancel(homeParams.PubCancel + "")
                .setSettleHour(homeParams.SettleHour + "")
                .setPrice_Str(homeParams.Price_Str)
                .setSTier(homeParams.STier).setETier(homeParams.ETier)
                .setScore1(homeParams.score1).setScore2(homeParams.score2)
                .setIsPub(homeParams.IsPub).setFilterType(homeParams.FilterType)
                .setPageNotice("evenbus_notice_homesearch").build();
        LogUtil.e("筛选="+transferEntity.toString());
        Intent intent = new Intent(this, NewHomeScreenAc.class);
        intent.putExtra("screenTransferEntity", transferEntity);
        startActivity(intent);
    }

    /**
     * Parses the detail JSON into a bean. ZeroOrder is true only when ShowNoEnsure equals "1", so
     * ShowNoEnsure must not be null here.
     */
    public void toOrderDeatilsAc(String Result) {
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(Result, OrderDeatilsBean.class);
        Intent intent = new Intent(this, OrderDetails.class);
        intent.putExtra("bean", bean);
        intent.putExtra("type", "dai");
        intent.putExtra("ZeroOrder" ,homeParams.ShowNoEnsure.equals("1")); // 转递零代订单

        startActivity(intent);
    }

    /**
     * A logged-out Result clears saved preferences and reloads as a guest. Otherwise the header
     * shows OnlineCount × OnlineRate truncated to an int: 120 × 1.5 gives "在线 180人". A missing
     * OnlineCount throws JSONException, which the caller catches.
     */
    public void handleUserOnlineResult(String result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result);
        if (!jsonObject.isNull("Result")) {
            if (jsonObject.getString("Result").equals(CommonCode.LOGIN_OUT + "")) {
                SPHelper.clearSp(MyApplication.getInstance());
                RefreshList();
                return;
            }
        }

        homeParams.OnlineCount = jsonObject.getInt("OnlineCount");
        refreshHeader.setSecendLineTxt("在线 " + (int) (homeParams.OnlineCount * homeParams.OnlineRate) + "人");
    }

    /**
     * The filter screen opens only when ReturnCode is 1 and the result is not null; it receives a
     * copy of the saved hero list.
     */
    public void handleGameHeroesResult(ObsResultBean bean) {
        AllHeroEntity allHeroEntity = GsonTools.changeGsonToBean(bean.getResult(), AllHeroEntity.class);
        if (allHeroEntity.getReturnCode() == 1) {
            if (allHeroEntity.getResult() != null) {
                homeParams.heroList = new ArrayList<>(allHeroEntity.getResult());
                toNewScreenAc(new ArrayList<>(homeParams.heroList));
            }
        }
    }

    /**
     * A Result field marks an error code. Logout or expiry codes open login, the data-fail code or
     * -106 shows a status-changed toast, and the delete code shows a deleted toast. Other codes
     * are ignored. Without Result, the whole body is the detail.
     */
    public void handleLevelOrderDetailResult(ObsResultBean bean) throws JSONException {
        JSONObject jsonObject = new JSONObject(bean.getResult());
        if (!jsonObject.isNull("Result")) {
            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                Util.ToLogin(this, jsonObject.getInt("Result"));
            } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_DATA_Fail || jsonObject.getInt("Result") == -106) {
                ToastUtils.showShort("订单状态已改变！");
            } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_DATA_Fails) {
                ToastUtils.showShort("订单已删除！");
            }
        } else {
            toOrderDeatilsAc(bean.getResult());
        }
    }

    /**
     * Tags reach the adapter only on ReturnCode 1 with a non-empty result; otherwise the earlier
     * tags stay.
     */
    private void handelActivityTag(String result) {
        TagsBean tagsBean = GsonTools.changeGsonToBean(result, TagsBean.class);
        if (tagsBean.getReturnCode() == 1) {
            if (tagsBean.getResult() != null && tagsBean.getResult().size() > 0) {
                adapter.setTagList(tagsBean.getResult());
            }
        }
    }

    /**
     * The price-sort tab shows when any grade entry matches the current GameID while IsPub is
     * neither 2 nor 6. An empty result hides it, and a failed ReturnCode falls back to
     * accordingUserLv.
     */
    private void handelUserLevelResult(String result) {
        UserGrade userGrade = GsonTools.changeGsonToBean(result, UserGrade.class);
        if (userGrade.getReturnCode() == 1) {
            if (userGrade.getResult() != null && userGrade.getResult().size() > 0) {
                boolean isShow = false;
                for (UserGrade.ResultBean grade : userGrade.getResult()) {
                    if (homeParams.GameID.equals(grade.getGameID() + "")) {
                        if (homeParams.IsPub != 2 && homeParams.IsPub != 6) {
                            filterBarView.rl_Price_Desc.setVisibility(View.VISIBLE);
                            isShow = true;
                        }
                    }
                }
                if (!isShow) {
                    filterBarView.rl_Price_Desc.setVisibility(View.GONE);
                }
            } else {
                filterBarView.rl_Price_Desc.setVisibility(View.GONE);
            }
        } else {
            accordingUserLv();
        }
    }

    /**
     *@Description 处理未被抢订单列表结果
     */
    public void handleOrderNoRobbedResult(String result) {
        // A logged-out reply clears preferences, resets every param and reloads. A missing
        // RecordCount becomes 0 through optInt and is treated as an empty result. The footer is
        // updated in every non-exception path.
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("Result") && jsonObject.getString("Result").equals(String.valueOf(CommonCode.LOGIN_OUT))) {
                SPHelper.clearSp(MyApplication.getInstance());
                homeParams.ResetAllParam();
                RefreshList();
                return;
            }

            homeParams.RecordCount = jsonObject.optInt("RecordCount");
            if (homeParams.RecordCount == 0) {
                homeParams.list.clear();
                adapter.notifyDataSetChanged();
            } else {
                OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                setHomeAdapterList(bean);
            }
            setEmpty();
        } catch (JSONException e) {
            LogUtil.e("Error occurred while parsing JSON: " + e.getMessage());
        }
    }


    /**
     * When more pages remain and the list has rows, the footer is hidden. On the last page,
     * channel 2 or followed lists get their specific empty message only when RecordCount is 0;
     * every other case shows no-more-orders.
     */
    public void setEmpty() {
        smartRefreshLayout.finishRefresh();

        if (homeParams.RecordCount != 0 && (homeParams.PageIndex * homeParams.PageSize) < homeParams.RecordCount
                && homeParams.list.size() != 0) {
            if (homeParams.list != null && homeParams.list.size() == 0) {
                if (homeParams.IsPub == 2 || homeParams.Follow.equals("1")) {
                    setTv_empty();
                }
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        } else {
            if (homeParams.IsPub == 2 || homeParams.Follow.equals("1")) {
                tv_empty.setVisibility(View.VISIBLE);
                if (homeParams.RecordCount == 0) {
                    setTv_empty();
                } else {
                    setTxtEmpty("没有更多订单", "");
                }
            } else {
                setTxtEmpty("没有更多订单", "");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Picks the empty message by channel. IsPub 1 or OrderType 1 gives no-more-orders. IsPub 3 or
     * 4 points to the public channel, with separate wording for GameID "100". IsPub 2 with rows
     * leaves the text unchanged.
     */
    public void setTv_empty() {
        tv_empty.setVisibility(View.VISIBLE);
        if (homeParams.IsPub == 1||homeParams.OrderType ==1) {
            setTxtEmpty("没有更多订单", "");
        } else if (homeParams.IsPub == 3 || homeParams.IsPub == 4) {
            if (homeParams.GameID.equals("100")) {
                setTxtEmpty(homeParams.GameName + "优选订单已经被抢光啦\n更多订单请进入公共频道", "公共频道");
            } else {
                setTxtEmpty(homeParams.GameName + "暂未开放优选频道\n更多订单请进入公共频道", "公共频道");
            }
        } else if (homeParams.IsPub == 2) {
            if (homeParams.RecordCount == 0) {
                setTxtEmpty("没有指定接手的订单\n邀请老板下单", "邀请老板下单");
            }
        }
    }

    /**
     * Colours only the key phrase inside the text. The no-more-orders line gets even padding,
     * while other messages use the larger top padding.
     */
    public void setTxtEmpty(String txt, String key) {
        tv_empty.setVisibility(View.VISIBLE);
        tv_empty.setText(txt);
        if (!TextUtils.isEmpty(key)) {
            Util.setTextColor(tv_empty, key, "#72A5FF");
        }

        if (txt.equals("没有更多订单")) {
            tv_empty.setPadding(homeParams.emptyPdpx,
                    homeParams.emptyPdpx, homeParams.emptyPdpx, homeParams.emptyPdpx);
        } else {
            tv_empty.setPadding(homeParams.emptyPdpx,
                    homeParams.padingTop, homeParams.emptyPdpx, homeParams.emptyPdpx);
        }
    }

    /**
     *@Description 在线人数统计
     */
    public void UserOnline() {
        // The reply reaches handleUserOnlineResult through processResponse, which fills the
        // refresh header's second line.
        NewObservable.getInstance().GetHttp_Dong(this,
                compositeDisposable,
                HttpMapUtils.getInstance().UserOnline(),
                ObsResultBean.build().setAction(Constants.Action_UserOnline));
    }

    /**
     * @Description 请求列表主数据
     */
    private void LevelOrderList() {
        // Shows the loading dialog, then sends every filter and paging field plus the stored
        // accept level. The "未被抢" tag lets processResponse accept only this list request's
        // replies.
        Util.showDialog(getSupportFragmentManager());
        String acceptLevel = getAcceptLevel();
        LinkedHashMap<String, String> LevelOrderList =
                HttpMapUtils.getInstance().LevelOrderList(homeParams.PageIndex, homeParams.PageSize, homeParams.IsPub,
                        homeParams.GameID, homeParams.ZoneID, homeParams.ServerID, homeParams.SearchStr,
                        homeParams.Sort_Str, homeParams.Price_Str, homeParams.PubCancel,
                        homeParams.SettleHour, homeParams.FilterType, homeParams.PGType, homeParams.Follow,
                        homeParams.STier, homeParams.ETier, homeParams.levelType, homeParams.score1, homeParams.score2,
                        acceptLevel, homeParams.OrderType + "", homeParams.PubRecommend + "", homeParams.ShowNoEnsure);

        NewObservable.getInstance().GetHttp_Dong(this,
                compositeDisposable,
                LevelOrderList,
                ObsResultBean.build().setAction(Constants.Action_LevelOrderList).setTag("未被抢"));
    }

    /**
     * @Description 订单详情
     */
    private void getLevelOrderDetail(String serialNo, int type) {
        // Handled by handleLevelOrderDetailResult, which either opens the detail screen or shows
        // the server's error.
        NewObservable.getInstance().GetHttp_Dong(this,
                compositeDisposable,
                HttpMapUtils.getInstance().LevelOrderDetail(serialNo, type),
                ObsResultBean.build().setAction(Constants.Action_LevelOrderDetail));
    }

    private void HotSearchWord() {
        // The reply is shown through addHotWord when it contains at least one word.
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().HotSearchWord1(homeParams.GameID), ObsResultBean.build().setAction("share/HotSearchWord1"));
    }

    /**
     * @Description 获取最大打手接单等级
     */
    private void GetUserLevel() {
        // Its reply decides in handelUserLevelResult whether the price-sort tab is visible.
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().UserLevel(), ObsResultBean.build().setAction("revision/UserLevel"));
    }

    /**
     *@Description 获取Tag 信息
     */
    private void ActivityTag() {
        // Its reply gives the adapter the activity tags through handelActivityTag.
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().ActivityTag(), ObsResultBean.build().setAction("activity/ActivityTag"));
    }

    /**
     *@Description 按用户权限等级决定是否显示价格排序
     */
    private void accordingUserLv() {
        // Power levels "2" and "3" show the price-sort tab; any other value, including null, hides
        // it.
        String powerLevel = Util.getUserInfoList().getPowerLevel();
        if ("2".equals(powerLevel) || "3".equals(powerLevel)) {
            filterBarView.rl_Price_Desc.setVisibility(View.VISIBLE);
        } else {
            filterBarView.rl_Price_Desc.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Gaining focus shows the history panel; losing it shows the results and closes the keyboard,
     * so clearFocus calls elsewhere also switch panels.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                ll_result.setVisibility(View.VISIBLE);
                scroll_view.setVisibility(View.GONE);
                Util.closeKeyBoard(HomeSearchActivity.this, et_search);
            } else {
                ll_result.setVisibility(View.GONE);
                scroll_view.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void afterTextChanged(Editable editable) {
        // Keeps SearchStr equal to the trimmed box text after every change and swaps the delete
        // and search icons.
        int size = et_search.getText().length();
        ll_delete.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
        img_search.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
        homeParams.SearchStr = et_search.getText().toString().trim();
    }


    @Event(value = {R.id.ll_back, R.id.ll_delete, R.id.tv_right, R.id.ll_search_clear, R.id.ll_hot_search_clear})
    private void mainOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            // After the text is cleared, the focus request and clear run the focus listener both
            // ways before the keyboard is opened again.
            case R.id.ll_delete:
                et_search.setText("");
                et_search.requestFocus();
                et_search.clearFocus();
                Util.getInstance().showKeyBoard(this, et_search);
                break;
            case R.id.tv_right: // 确定按钮搜索
                search();
                break;
            // Deletes stored history for this searchType only and removes all chips; the open flag
            // is left as it was.
            case R.id.ll_search_clear:
                DBUtils.deleteAllSearchHistory(searchType);
                linewraplayout.removeAllViews();
                break;
            case R.id.ll_hot_search_clear:
                showHot = !showHot;
                iv_hot.setImageResource(showHot ? R.mipmap.icon_show_hot : R.mipmap.icon_hint_hot);
                fr_hot_search.setVisibility(showHot ? View.VISIBLE : View.GONE);
                break;
        }
    }

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Fires on the IME send action or the Enter key and returns true to consume it. Any
            // other action returns false so the default handling runs.
            if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                homeParams.SearchStr = et_search.getText().toString();
                search();
                return true;
            } else {
                return false;
            }
        }
    };

    String screen = "-1";


    /**
     *@Description 读取本地缓存的区服列表
     */
    public void getCashList() {

        // Reads and parses the cached list on the io thread and stores it on the main thread. The
        // subscription is kept in compositeDisposable, and a failure is only logged.
        compositeDisposable.add(Observable.fromCallable(() -> {
                    String json = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, "");
                    return GsonTools.fromJsonArray(json, GameZoneServerListBean.class);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(gameZoneServerList -> {
                    homeParams.gameZoneServerList = gameZoneServerList;
                }, throwable -> {
                    LogUtil.e("RxJava错误: " + throwable);
                }));
    }

    @Override
    public void complete(ObsResultBean obsResultBean) {
        // Every request in this screen passes this activity as listener, so all successful replies
        // enter here.
        processResponse(obsResultBean);
    }

    @Override
    public void error(ObsResultBean obsResultBean) {
    }

    /**
     * Routes by action string; unknown actions are ignored. Any exception from a handler, such as
     * bad JSON or a parseInt failure, is logged here instead of crashing.
     */
    public void processResponse(ObsResultBean obsResultBean) {
        try {
            String action = obsResultBean.getAction();
            String result = obsResultBean.getResult();

            switch (action) {
                case "UserOnline":
                    handleUserOnlineResult(result);
                    break;

                case "revision/GameHeroes":
                    handleGameHeroesResult(obsResultBean);
                    break;

                case "LevelOrderList":
                    // List replies without the "未被抢" tag are ignored.
                    if (obsResultBean.getTag().equals("未被抢")) {
                        handleOrderNoRobbedResult(result);
                    }
                    break;

                case "LevelOrderDetail":
                    handleLevelOrderDetailResult(obsResultBean);
                    break;

                case "share/HotSearchWord1":
                    // Hot words are shown only on ReturnCode 1 with a non-empty list.
                    HotSearchWord hotSearchWord = GsonTools.changeGsonToBean(result, HotSearchWord.class);
                    if (hotSearchWord.getReturnCode() == 1) {
                        if (hotSearchWord.getResult() != null && hotSearchWord.getResult().size() > 0) {
                            List<String> hotWordList = hotSearchWord.getResult();
                            addHotWord(hotWordList);
                        }
                    }
                    break;

                case "revision/UserLevel":
                    handelUserLevelResult(result);
                    break;

                case "activity/ActivityTag":
                    handelActivityTag(result);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.e("Error occurred while processing result: " + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the refresh header's animation and unregisters from EventBus to match the
        // registration in oncreatview.
        refreshHeader.destroyGifDrawable();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @Description 筛选完成后更新参数并刷新列表
     */
    public void handleEventBusNotice(EventBusTransfer bus) {
        // The outer TAG names the sender and the inner tag names the event; only screenComplete
        // from NewHomeScreenAc is handled.
        String Tag = bus.getTAG();
        String tag = bus.getEntity().getNoticeTag();

        switch (Tag) {
            case "NewHomeScreenAc":
                if (tag.equals("screenComplete")) {
                    ScreenTransferEntity transferEntity = bus.getEntity().getTransferEntity();
                    // Copies the chosen filters back. SearchStr becomes the checked-hero text,
                    // which replaces any typed query. PubCancel and SettleHour are parsed back
                    // from the strings toNewScreenAc sent, and levelType 0 becomes "", reversing
                    // the mapping in toNewScreenAc.
                    homeParams.FilterType = transferEntity.getFilterType();
                    homeParams.checkHeros = new ArrayList<>();
                    homeParams.checkHeros.addAll(transferEntity.getCheckHeroValues());
                    homeParams.SearchStr = transferEntity.getCheckHeroValueStr();
                    homeParams.STier = transferEntity.getSTier();
                    homeParams.ETier = transferEntity.getETier();
                    homeParams.PubCancel = Integer.parseInt(transferEntity.getPubCancel());
                    homeParams.SettleHour = Integer.parseInt(transferEntity.getSettleHour());
                    homeParams.Price_Str = transferEntity.getPrice_Str();
                    homeParams.Screen = "已筛选";
                    homeParams.levelType = transferEntity.getLevelType2() != 0 ? transferEntity.getLevelType2() + "" : "";
                    homeParams.levelTypeValue = transferEntity.getLevelTypeValue();
                    homeParams.score1 = transferEntity.getScore1();
                    homeParams.score2 = transferEntity.getScore2();
                    // Updates the bar's labels and tab 4, then reloads page 1 with the new
                    // filters.
                    filterBarView.setLableState();
                    // 刷新页面Tab 参数
                    filterBarView.setTabText(4);
                    RefreshList();
                }
                break;
        }
    }
}
