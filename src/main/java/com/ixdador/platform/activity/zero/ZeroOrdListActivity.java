/*
 * Shows a paged, pull-to-refresh list of orders for one game, with search, filters, a game
 * switcher and two rating dialogs. Every query value, page counter and the shown row list live in
 * the HomeParams object, which the filter bar reads too. The chain starts when the base class
 * hands over zone data: onDataComplete asks for the user's games, that reply calls RefreshList,
 * RefreshList sends the UserOnline heartbeat, and the heartbeat reply loads the first list tagged
 * "未被抢". When that list runs out, AlreadyOrderList loads a second list tagged "已被抢", and its rows
 * are appended below the first with their indexes kept in BeoverdueS. Replies from NewObservable
 * come back through complete and are routed by action name, while results from the filter screen
 * come back over EventBus.
 */
package com.ixdador.platform.activity.zero;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseLoadDataActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.history.HomeSearchActivity;
import com.ixdador.platform.activity.order.OrderDetails;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.activity.zero.entity.GameListEntity;
import com.ixdador.platform.adapter.EvalutateAdapter;
import com.ixdador.platform.adapter.NewZeroOrderListAdapter;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.adapter.viewholder.EvalutateGameAdapter;
import com.ixdador.platform.bean.ZeroData;
import com.ixdador.platform.bean.ZeroOrderData;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.LevelOrderCountGameBean;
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
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.FilterBarView;
import com.ixdador.platform.view.MyRefreshHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * xUtils sets the layout from ContentView and fills the ViewInject fields. The base class loads
 * ZoneData from getObservable and hands it to onDataComplete. Because this class is a
 * NewResultListener and passes itself to every NewObservable call, each reply comes back through
 * complete.
 */
@ContentView(value = R.layout.ac_zero_ord_list)
public class ZeroOrdListActivity extends BaseLoadDataActivity<ZoneData> implements NewResultListener<ObsResultBean> {

    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;

    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The filter bar is given homeParams in initFiltBarView. It asks this activity for work
     * through filterBarListener, naming a method as a string.
     */
    @ViewInject(R.id.filter_bar)
    FilterBarView filterBarView;

    /**
     * Not injected. It is found in the footer layout in initFoot and is used both as the empty or
     * end-of-list message and as a tap target.
     */
    private TextView tv_empty;

    @ViewInject(R.id.txt_search_hint)
    TextView txt_search_hint;


    /**
     * Built in initHomeRcy. It shows homeParams.list together with homeParams.state, and the
     * footer view from initFoot is added to it.
     */
    private NewZeroOrderListAdapter adapter;

    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();

    /**
     * Holds every filter, paging counter and list that the requests and the adapter use. initView
     * takes it from HomeParams.getInstance() and resets all its values first.
     */
    private HomeParams homeParams;
    /**
     * Kept after setup so that handleUserOnlineResult can write the online count into its second
     * line and onDestroy can free its GIF.
     */
    private MyRefreshHeader refreshHeader;
    /**
     * The Kind of the rating option picked last in showEvalutatePop. The OK button sends it as it
     * stands, so with no pick it stays -1.
     */
    private int kind = -1;

    /**
     * Created on the first game-switch tap and reused for later ones.
     */
    private ReleaseScreenPopup gameReleaseScreenPopup;
    /**
     * Sent with both list requests and the search bean, and given to the adapter each time a
     * first-list page is set.
     */
    String ShowNoEnsure = "1";

    /**
     * Search-box hint text keyed by game ID string. The "-1" entry is the fallback that
     * setDftSearchHint uses for games with no entry.
     */
    private HashMap<String, String> map = new HashMap<>();

    /**
     * Set in onDataComplete before GetGameListByUserID is sent, so filterGameList can read its
     * zone list when that reply arrives.
     */
    private ZoneData zoneData;

    /**
     * The rating dialog shown most recently. insertZeroUserEvaluate dismisses it when the submit
     * succeeds and also when it fails.
     */
    private AlertDialog evaluateDialog;

    /**
     * Passes every filter bar trigger straight to handleFilterBarClick.
     */
    FilterBarView.FilterBarListener filterBarListener = (FilterBarView.FilterBarListener<FilterBarTriggerEntity>) filterBridgeEntity -> handleFilterBarClick(filterBridgeEntity);

    /**
     * Must run before setDftSearchHint, which only reads this map.
     */
    private void initSearchMapHint() {
        map.put("107", "钻石-星耀");
        map.put("100", "白银-黄金");
        map.put("156", "白银-黄金");
        map.put("124", "星钻-皇冠");
        map.put("101", "1-80级");
        map.put("133", "枪圣-枪神");
        map.put("239", "钻石-大师");
        map.put("136", "大师-王者");
        map.put("110", "上忍-超影");
        map.put("121", "星耀-车神");
        map.put("138", "钻石-大师");
        map.put("190", "风神瞳");
        map.put("117", "5E对战");
        map.put("119", "等级");
        map.put("-1", "关键词搜索");
    }


    /**
     * The status bar is reset to dark text on every resume, so the look comes back after another
     * screen has changed it.
     */
    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset()
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Order matters here. EventBus is registered before the filter screen can post results. The
     * params are reset before the intent's GameID and GameName are written into them. The hint map
     * is filled before the hint that depends on GameID is picked.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        homeParams = HomeParams.getInstance().initParams(this).ResetAllParam();

        homeParams.GameID = getIntent().getStringExtra("GameID");
        homeParams.GameName = getIntent().getStringExtra("GameName");
        initSearchMapHint();
        setDftSearchHint();

        initFiltBarView();

        initHomeRcy();
    }

    /**
     * Connects the filter bar to homeParams and this activity, shows its game selector and checks
     * the default sort tab before the bar listener is attached.
     */
    private void initFiltBarView() {
        filterBarView.TransferPresenters(homeParams).
                TransferControl(this, null, adapter).TransferParams(3, 0xFFF8F9FA);
        filterBarView.showGameView();
        filterBarView.setSortCheck(R.id.tv_moren);
        filterBarView.setFilterBarListener(filterBarListener);
    }

    /**
     * Pulling down goes through refreshWithDelay and pulling up goes through pullUpLoadMore. Row
     * taps go to clickListener, and the footer is added last, once the adapter exists.
     */
    private void initHomeRcy() {
        adapter = new NewZeroOrderListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setRefreshHeader(refreshHeader = new MyRefreshHeader(this));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshWithDelay());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> pullUpLoadMore());

        adapter.setPayClick(clickListener);
        initFoot();
    }

    /**
     * The footer keeps a bottom margin of 60 mm, turned into pixels by AutoSizeUtils. The adapter
     * state gets the clicked-position and second-list index collections from homeParams, and taps
     * on the footer text go to multiClickListener.
     */
    private void initFoot() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, AutoSizeUtils.mm2px(this, 60));
        view.setLayoutParams(layoutParams);
        adapter.addfooter(view);

        homeParams.state.setPostionS(homeParams.postions);
        homeParams.state.setBeoverdueS(homeParams.BeoverdueS);
        tv_empty.setOnClickListener(multiClickListener);
    }

    /**
     * A tap on the "没有更多订单" footer does nothing. Any other footer text, such as the prompts from
     * setTv_empty, switches IsPub to 1, marks the screen as filtered and reloads the list.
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

    /**
     * Saves the chosen game, resets the filter bar for it, clears the rows and reloads. An empty
     * id saves 107 with the default display name, so changeGame("x", "") stores 107, while
     * changeGame("Name", "124") stores 124 with "Name". homeParams.GameName always takes the given
     * name. A non-empty id that is not a number makes Integer.parseInt throw.
     */
    public void changeGame(String name, String id) {
        int dftGame = 107;
        String displayName = "王者荣耀";

        SPHelper.saveGame(
                TextUtils.isEmpty(id) ? dftGame : Integer.parseInt(id),
                TextUtils.isEmpty(id) ? displayName : name,
                1);

        homeParams.GameName = name;
        homeParams.changeGame(id);

        filterBarView.tv_game.setText(name);
        filterBarView.showRecommendView(false);
        filterBarView.RestTabText();
        filterBarView.InitiList(homeParams.gameZoneServerList);
        // This reads GameID after homeParams.changeGame(id) has run, and only game 107 gets the
        // special default area.
        if (homeParams.GameID.equals("107")) filterBarView.setWzMorenArea();
        homeParams.list.clear();
        adapter.notifyDataSetChanged();
        RefreshList();
    }

    /**
     * Finds the accept level for the current game in the saved UserAcceptLevelBean. When several
     * entries share the game, the last one wins. With no match, it falls back to the bean's
     * default level. With no saved bean or an empty list, it returns "". For example, entries for
     * 107 and 124 with GameID "124" give the 124 entry's level, and GameID "100" gives the
     * default.
     */
    private String getAcceptLevel() {
        UserAcceptLevelBean userAcceptLevelBean = SPHelper.getUserAcceptLevel(this);
        String acceptLevel = "";
        if (userAcceptLevelBean != null &&
                userAcceptLevelBean.getAcceptLevelList() != null
                && userAcceptLevelBean.getAcceptLevelList().size() > 0) {
            String accepttemp = "";
            for (UserAcceptLevelBean.AcceptLevelListBean e :
                    userAcceptLevelBean.getAcceptLevelList()) {
                if (homeParams.GameID.equals(e.getGameID() + "")) {
                    accepttemp = e.getAcceptLevel();
                }
            }
            if (TextUtils.isEmpty(accepttemp)) {
                acceptLevel = userAcceptLevelBean.getDefaltAcceptLevel();
            } else {
                acceptLevel = accepttemp;
            }
        }
        return acceptLevel;
    }


    /**
     * A missing or empty hint for the current game falls back to the "-1" entry.
     */
    private void setDftSearchHint() {
        if (map.get(homeParams.GameID) != null && !TextUtils.isEmpty(map.get(homeParams.GameID))) {
            txt_search_hint.setText(map.get(homeParams.GameID));
        } else {
            txt_search_hint.setText(map.get("-1"));
        }
    }

    /**
     * Runs only when isAcceptOrder lets it through. It resets the tab texts, clears the rows and
     * marks, and asks for the user level only when logged in, which decides whether the price row
     * shows. It always ends with the heartbeat, whose reply loads the list. Page indexes stay as
     * they are, and refreshWithDelay sets them to 1 before calling here.
     */
    public void RefreshList() {
        if (isAcceptOrder()) {
            filterBarView.showSupScreen();
            filterBarView.setTabText(2);
            filterBarView.setTabText(3);
            filterBarView.setTabText(4);
            clearAllTag();
            if (Util.getUserId() != 0) {
                GetUserLevel();
            } else {
                //未登录无优价身份
                filterBarView.rl_Price_Desc.setVisibility(View.GONE);
            }
            UserOnline();
        }
    }

    /**
     * 非高玩不能接手优先订单
     */
    private boolean isAcceptOrder() {
        // With FilterType 1, IsPub 7 and no senior level for this game, nothing is requested. The
        // rows are cleared, the footer shows the message with the larger top padding, the refresh
        // spinner stops, and false tells RefreshList to stop.
        if (!Util.getInstance().judgeSeniorLevel(homeParams.GameID) && homeParams.FilterType == 1 && homeParams.IsPub == 7) {//当前条件为 非高玩,可接手订单
            homeParams.list.clear();
            adapter.notifyDataSetChanged();
            tv_empty.setText("您设置了“仅看可接手的”，您还不是高级代练不能接手优先订单哦！");
            tv_empty.setPadding(homeParams.emptyPdpx, homeParams.padingTop, homeParams.emptyPdpx, homeParams.emptyPdpx);
            tv_empty.setVisibility(View.VISIBLE);
            smartRefreshLayout.finishRefresh();
            return false;
        } else {
            return true;
        }
    }


    /**
     * Used when the user level query returns a ReturnCode other than 1. Power level "2" or "3"
     * shows the price row, and any other value hides it.
     */
    private void accordingUserLv() {
        String powerLv = Util.getUserInfoList().getPowerLevel();

        if ("2".equals(powerLv) || "3".equals(powerLv)) {
            filterBarView.rl_Price_Desc.setVisibility(View.VISIBLE);
        } else {
            filterBarView.rl_Price_Desc.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新上车中的列表(不含已上车列表)
     */
    public void RefreshListNoChange() {
        // Reloads only the first list from page 1 and clears the clicked marks. It keeps the
        // second-list indexes, skips the heartbeat, and leaves the rows in place until the page-1
        // reply replaces them.
        homeParams.postions.clear();
        homeParams.PageIndex = 1;
        LevelOrderList();
    }

    /**
     * After 200 ms, both the first-list and second-list page indexes go back to 1 before
     * RefreshList runs.
     */
    private void refreshWithDelay() {
        new Handler().postDelayed(() -> {
            homeParams.PageIndex = 1;
            homeParams.AlreadyPagIndex = 1;
            RefreshList();
        }, 200);
    }

    /**
     * Uses the same check as isAcceptOrder but only stops the load-more spinner. Otherwise the
     * first list counts as used up when RecordCount is 0 or PageIndex × PageSize reaches
     * RecordCount. With a page size of 10 and RecordCount 25, page 2 gives 20 < 25, so page 3 is
     * fetched. On page 3, 30 ≥ 25, so handleNoMoreData takes over.
     */
    private void pullUpLoadMore() {
        //非高玩选择“看可接手”，接手优先订单无数据时直接显示无更多订单
        if (!Util.getInstance().judgeSeniorLevel(homeParams.GameID) && homeParams.FilterType == 1 && homeParams.IsPub == 7) {
            smartRefreshLayout.finishLoadMore();
            return;
        }
        if (homeParams.RecordCount == 0 ||
                homeParams.PageIndex * homeParams.PageSize >= homeParams.RecordCount) {

            handleNoMoreData();
        } else {
            Util.showDialog(getSupportFragmentManager());
            incrementPageIndexAndLoadMore();
        }
    }

    /**
     * AlreadyPagIndex 1 means no second-list page has been added yet, so that page is requested.
     * The loading dialog is skipped for IsPub 2, IsPub 6 or Follow "1". AlreadyOrderList sends
     * nothing for IsPub 2 or Follow "1", so the spinner is stopped here for those cases. Once a
     * second-list page has been added, AlreadyPagIndex is above 1, and later calls only stop the
     * spinner and set the footer.
     */
    private void handleNoMoreData() {
        if (homeParams.AlreadyPagIndex == 1) {
            if (!(homeParams.IsPub == 2 || homeParams.IsPub == 6 || homeParams.Follow.equals("1"))) {
                Util.showDialog(getSupportFragmentManager());
            }
            AlreadyOrderList();
            if (homeParams.IsPub == 2 || homeParams.Follow.equals("1")) {
                smartRefreshLayout.finishLoadMore();
            }
        } else {
            smartRefreshLayout.finishLoadMore();
            setTv_empty();
        }
    }

    /**
     * After 200 ms the page index goes up and the next first-list page is requested. One second
     * later the loading dialog and the load-more spinner are closed whether or not the reply has
     * arrived, and a reply for a page above 1 also stops the spinner.
     */
    private void incrementPageIndexAndLoadMore() {
        new Handler().postDelayed(() -> {
            homeParams.PageIndex = homeParams.PageIndex + 1;
            LevelOrderList();
            new Handler().postDelayed(() -> {
                Util.dismissLoading();
                smartRefreshLayout.finishLoadMore();
            }, 1000);
        }, 200);
    }

    /**
     * xUtils binds both views to this method. The back tap does not close the screen here:
     * selectZeroUserIsEvaluate(1) either opens the rating dialog or calls onBackPressed, depending
     * on the reply.
     */
    @Event(value = {R.id.rl_back, R.id.rl_search})
    private void mainOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                selectZeroUserIsEvaluate(1);
                break;
            case R.id.rl_search:
                filterBarView.hideMarquee();

                // The search screen gets the current game, FilterType and ShowNoEnsure in a
                // SearchBean under the "SEARCHZEROBEAN" extra.
                SearchBean searchBean = new SearchBean();
                searchBean.searchType = "Zero_SearchHistorybean";
                searchBean.FilterType = homeParams.FilterType;
                searchBean.GameID = homeParams.GameID;
                searchBean.ShowNoEnsure = ShowNoEnsure;
                startActivity(new Intent(this, HomeSearchActivity.class).putExtra("SEARCHZEROBEAN", searchBean));
                break;
        }
    }

    /**
     * 设置adapter数据
     *
     * @param orderListBean
     */
    public void setHomeAdapterList(OrderListBean orderListBean) {
        // On page 1, homeParams.list is replaced by the reply's list and handed to the adapter
        // with the state. Later pages are appended to the same list. A reply with no rows leaves
        // the list alone. Any exception, such as a null order list, is caught and ignored.
        try {
            adapter.setShowNoEnsure(ShowNoEnsure);
            if (orderListBean.getLevelOrderList().size() > 0) {
                if (homeParams.PageIndex == 1) {//首次查询、下拉刷新、点击筛选
                    smartRefreshLayout.finishRefresh();
                    homeParams.list = orderListBean.getLevelOrderList();
                    adapter.setLists(homeParams.list, homeParams.state);
                } else {//上拉加载更多
                    smartRefreshLayout.finishLoadMore();
                    homeParams.list.addAll(orderListBean.getLevelOrderList());
                    adapter.notifyDataSetChanged();

                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * The tag matches the page notice that toNewScreenAc puts in the ScreenTransferEntity, so
     * results from NewHomeScreenAc reach this activity.
     */
    @Subscriber(tag = "evenbus_notice_zero")
    private void notice(EventBusTransfer entity) {
        handleEventBusNotice(entity);
    }

    /**
     * 处理消息
     */
    public void handleEventBusNotice(EventBusTransfer entity) {
        // Reacts only when TAG is "NewHomeScreenAc" and the notice tag is "screenComplete". It
        // copies every filter value from the screen entity into homeParams, updates the bar labels
        // and reloads.
        String TAG = entity.getTAG();
        String screenComplete = entity.getEntity().getNoticeTag();

        switch (TAG) {
            case "NewHomeScreenAc":
                switch (screenComplete) {
                    case "screenComplete":
                        ScreenTransferEntity screenTransferEntity = entity.getEntity().getTransferEntity();
                        homeParams.FilterType = screenTransferEntity.getFilterType();

                        // The chosen heroes are put into a new list, so homeParams does not hold
                        // the entity's own list.
                        homeParams.checkHeros = new ArrayList<>();
                        homeParams.checkHeros.addAll(screenTransferEntity.getCheckHeroValues());

                        homeParams.SearchStr = screenTransferEntity.getCheckHeroValueStr();
                        homeParams.STier = screenTransferEntity.getSTier();
                        homeParams.ETier = screenTransferEntity.getETier();
                        // PubCancel and SettleHour come back as strings, because toNewScreenAc
                        // sends the int values as strings, and they are parsed back to ints here.
                        homeParams.PubCancel = Integer.parseInt(screenTransferEntity.getPubCancel());

                        homeParams.SettleHour = Integer.parseInt(screenTransferEntity.getSettleHour());
                        homeParams.Price_Str = screenTransferEntity.getPrice_Str();
                        homeParams.Screen = "已筛选";

                        // A levelType2 of 0 is stored as "" and any other value as its digits.
                        // toNewScreenAc turns "" back into 0, so the value survives the round
                        // trip: 0 → "" → 0, and 3 → "3" → 3.
                        homeParams.levelType = screenTransferEntity.getLevelType2() != 0 ? screenTransferEntity.getLevelType2() + "" : "";
                        homeParams.levelTypeValue = screenTransferEntity.getLevelTypeValue();
                        homeParams.score1 = screenTransferEntity.getScore1();
                        homeParams.score2 = screenTransferEntity.getScore2();
                        filterBarView.setLableState();
                        filterBarView.setTabText(4);
                        RefreshList();
                        break;
                }
        }

    }


    public void toNewScreenAc(ArrayList<String> allHeros) {
        // Fills the filter screen with the current filters. An empty heroes selection becomes an
        // empty list, an empty levelType becomes 0 and an empty GameID becomes 107. The page
        // notice makes the result come back to notice.
        ScreenTransferEntity screenTransferEntity = new ScreenTransferEntity.Builder()
                .setCheckHeroValues(homeParams.checkHeros != null && homeParams.checkHeros.size() > 0 ?
                        homeParams.checkHeros : new ArrayList<>())
                .setHeroList(allHeros)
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
                .setFilterType(homeParams.FilterType)
                .setPageNotice("evenbus_notice_zero")
                .build();

        LogUtil.e("筛选=" + screenTransferEntity.toString());
        Intent screenIntent = new Intent(this, NewHomeScreenAc.class);
        screenIntent.putExtra("screenTransferEntity", screenTransferEntity);
        startActivity(screenIntent);
    }


    /**
     * 跳转到订单详情
     *
     * @param result
     * @param i
     */
    public void toOrderDeatilsAc(String result, int i) {
        // result is the full detail JSON and i is the adapter position carried through the
        // request's type. The Already extra is set only when that position is in BeoverdueS,
        // meaning the row came from the second list. youxuan is true only for IsPub 7.
        OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);

        Intent data = new Intent(ZeroOrdListActivity.this, OrderDetails.class);
        data.putExtra("bean", bean);
        data.putExtra("type", "dai");
        data.putExtra("ZeroOrder", true);
        data.putExtra("Sort_Str", homeParams.Sort_Str);
        data.putExtra("Entrance", 1);
        data.putExtra("youxuan", homeParams.IsPub == 7);
        if (homeParams.state.getBeoverdueS().contains(i)) {
            data.putExtra("Already", true);
        }

        startActivity(data);
    }

    /**
     * http返回方法
     *
     * @param obsResultBean
     */
    @Override
    public void complete(ObsResultBean obsResultBean) {
        // Every NewObservable reply for this activity ends up here.
        processResponse(obsResultBean);
    }

    public void handleFilterBarClick(FilterBarTriggerEntity filterBarTriggerEntity) {
        try {
            // The filter bar names the method as a string. "GetHeroDatas" requests heroes for the
            // game in Parma1, and the reply opens the filter screen through
            // handleGameHeroesResult. An unknown name does nothing, and exceptions are logged.
            switch (filterBarTriggerEntity.getMethodName()) {
                case "gameClick":
                    handleGameClick();
                    break;
                case "RefreshList":
                    RefreshList();
                    break;
                case "RefreshListNoChange":
                    RefreshListNoChange();
                    break;
                case "UserAction":
                    UserAction(filterBarTriggerEntity.getParma1(), filterBarTriggerEntity.getParma2());
                    break;
                case "GetHeroDatas":
                    NewObservable.getInstance().GetHttp_Other(ZeroOrdListActivity.this,
                            compositeDisposable,
                            HttpMapUtils.getInstance().GetHeroDatas(filterBarTriggerEntity.getParma1()),
                            ObsResultBean.build().setAction("revision/GameHeroes"));
                    break;

            }
        } catch (Exception e) {
            LogUtil.e("Error occurred while processing result: " + e.getMessage());
        }
    }


    public void processResponse(ObsResultBean obsResultBean) {
        try {
            String action = obsResultBean.getAction();
            String result = obsResultBean.getResult();
            // Routes by the action set at request time. Exceptions thrown by the handlers, such as
            // JSONException from a bad reply, are logged here and nothing else happens.
            switch (action) {
                // 处理第一个HTTP请求结果
                case "revision/GameHeroes":
                    handleGameHeroesResult(obsResultBean);
                    break;
                // 处理第二个HTTP请求结果
                case "LevelOrderCountGame":
                    handleOrderCountResult(result);
                    break;
                // 处理第三个HTTP请求结果
                case "UserOnline":
                    handleUserOnlineResult(result);
                    break;
                // 处理第四个HTTP请求结果
                case "LevelOrderList":
                    // Both list requests share one action, so the tag set in LevelOrderList or
                    // AlreadyOrderList tells the two replies apart.
                    if (obsResultBean.getTag().equals("未被抢")) {
                        handleOrderNoRobbedResult(result);
                    } else {
                        handleOrderRobbedResult(result);
                    }
                    break;
                case "LevelOrderDetail":
                    handleLevelOrderDetailResult(obsResultBean);
                    break;
                case "revision/UserLevel":
                    //获取用户代练等级
                    handelUserLevelResult(result);
                    break;
                case "activity/ActivityTag":
                    //活动标签
                    handelActivityTag(result);
                    break;
                case "share/GetGameListByUserID":
                    // The zone list is cut down to the user's games and the bar is rebuilt before
                    // RefreshList starts loading. After that, the hint is reset and the startup
                    // rating check runs with type 0.
                    GameListEntity gameListEntity = GsonTools.changeGsonToBean(result, GameListEntity.class);
                    filterGameList(gameListEntity.getResult());
                    filterBarView.InitiList(homeParams.gameZoneServerList);
                    RefreshList();
                    setDftSearchHint();
                    //获取用户是否评价0元单
                    selectZeroUserIsEvaluate(0);
                    break;
            }
        } catch (Exception e) {
            LogUtil.e("Error occurred while processing result: " + e.getMessage());
        }
    }

    //请求游戏英雄列表
    public void handleGameHeroesResult(ObsResultBean obsResultBean) {
        // Only ReturnCode 1 with a non-null result stores the heroes and opens the filter screen.
        // Any other reply does nothing.
        AllHeroEntity allHeroEntity = GsonTools.changeGsonToBean(obsResultBean.getResult(), AllHeroEntity.class);
        if (allHeroEntity.getReturnCode() == 1) {
            if (allHeroEntity.getResult() != null) {
                homeParams.heroList = new ArrayList<>(allHeroEntity.getResult());
                toNewScreenAc(new ArrayList<>(homeParams.heroList));
            }
        }
    }

    /**
     * handleGameClick needs these per-game counts before it can show the switcher. The reply only
     * stores them, so when they are missing the popup opens on the next tap.
     */
    public void LevelOrderCountGame() {
        NewObservable.getInstance().GetHttp_Dong(ZeroOrdListActivity.this,
                compositeDisposable,
                HttpMapUtils.getInstance().LevelOrderCountGame("1"),
                ObsResultBean.build().setAction(Constants.Action_LevelOrderCountGame));
    }

    //获取用户等级
    private void GetUserLevel() {

        // The reply goes to handelUserLevelResult, which shows or hides the price row.
        NewObservable.getInstance().GetHttp_Other(ZeroOrdListActivity.this,
                compositeDisposable,
                HttpMapUtils.getInstance().UserLevel(),
                ObsResultBean.build().setAction("revision/UserLevel"));
    }

    private void ActivityTag() {
        NewObservable.getInstance().GetHttp_Other(ZeroOrdListActivity.this,
                compositeDisposable,
                HttpMapUtils.getInstance().ActivityTag(),
                ObsResultBean.build().setAction("activity/ActivityTag"));
    }

    //用户心跳接口
    public void UserOnline() {
        // The heartbeat reply is what calls LevelOrderList, so every RefreshList load goes through
        // this request.
        NewObservable.getInstance().GetHttp_Dong(ZeroOrdListActivity.this,
                compositeDisposable,
                HttpMapUtils.getInstance().UserOnline(),
                ObsResultBean.build().setAction(Constants.Action_UserOnline));
    }

    public void GetGameListByUserID() {
        NewObservable.getInstance().GetHttp_Other(ZeroOrdListActivity.this,
                compositeDisposable,
                HttpMapUtils.getInstance().GetGameListByUserID(),
                ObsResultBean.build().setAction("share/GetGameListByUserID"));

    }

    /**
     * A non-null Result equal to LOGIN_OUT clears the saved preferences and calls RefreshList
     * again. Any other Result value falls through. The header shows OnlineCount × OnlineRate cut
     * to an int, so 150 × 1.2 shows 180. The first list is requested last.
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

        LevelOrderList();
    }

    //获取上车中的数据
    private void LevelOrderList() {
        //请求的时候显示
        Util.showDialog(getSupportFragmentManager());

        // The accept level for the current game goes with the first-list request only, and the
        // second list sends "".
        String acceptLevel = getAcceptLevel();


        // Arguments are positional, so their order must match HttpMapUtils.LevelOrderList. This
        // request uses the first-list PageIndex and PageSize along with every active filter.
        LinkedHashMap<String, String> map = HttpMapUtils.getInstance().LevelOrderList(homeParams.PageIndex, homeParams.PageSize, homeParams.IsPub,
                homeParams.GameID, homeParams.ZoneID, homeParams.ServerID, homeParams.SearchStr, homeParams.Sort_Str, homeParams.Price_Str,
                homeParams.PubCancel, homeParams.SettleHour, homeParams.FilterType, homeParams.PGType, homeParams.Follow, homeParams.STier,
                homeParams.ETier, homeParams.levelType, homeParams.score1, homeParams.score2, acceptLevel, homeParams.OrderType + "",
                homeParams.PubRecommend + "", ShowNoEnsure);

        NewObservable.getInstance().GetHttp_Dong(ZeroOrdListActivity.this,
                compositeDisposable,
                map,
                ObsResultBean.build().setAction(Constants.Action_LevelOrderList).setTag("未被抢"));

    }

    /**
     * 获取已上车的数据
     */
    public void AlreadyOrderList() {
        //判断为未上车的情况即为已抢，无须再次加载已抢
        if (!(homeParams.IsPub == 2 || homeParams.Follow.equals("1"))) {
            // For the second list, the IsPub value is picked in this order: OrderType 1 gives 12,
            // Sort "超级排序" gives 10, IsPub 6 gives 11, IsPub 7 gives 8, and anything else gives 9.
            // For example, OrderType 0 with another sort and IsPub 7 sends 8.
            int IsPub = 0;
            if (homeParams.OrderType == 1) {
                IsPub = 12;
            } else if (homeParams.Sort.equals("超级排序")) {
                IsPub = 10;
            } else if (homeParams.IsPub == 6) {
                IsPub = 11;
            } else if (homeParams.IsPub == 7) {
                IsPub = 8;
            } else {
                IsPub = 9;
            }
            // The second list uses AlreadyPagIndex and AlreadyPagSize. It sends empty or zero
            // search, sort, price, PubCancel, SettleHour, tier and accept-level values, but keeps
            // the game, zone, server, level and score filters.
            LinkedHashMap<String, String> map = HttpMapUtils.getInstance().LevelOrderList(homeParams.AlreadyPagIndex, homeParams.AlreadyPagSize, IsPub,
                    homeParams.GameID, homeParams.ZoneID, homeParams.ServerID, "", "", "",
                    0, 0, homeParams.FilterType, homeParams.PGType, homeParams.Follow,
                    "", "", homeParams.levelType, homeParams.score1, homeParams.score2,
                    "", homeParams.OrderType + "", homeParams.PubRecommend + "", ShowNoEnsure);

            NewObservable.getInstance().GetHttp_Dong(ZeroOrdListActivity.this,
                    compositeDisposable,
                    map,
                    ObsResultBean.build().setAction(Constants.Action_LevelOrderList).setTag("已被抢"));
        }
    }

    /**
     * 获取单条订单详情
     *
     * @param SerialNo
     * @param Call
     */
    private void getLevelOrderDetail(String SerialNo, int Call, int type) {
        // type carries the adapter position of the tapped row, so the reply can say which row it
        // was in toOrderDeatilsAc.
        NewObservable.getInstance().GetHttp_Dong(ZeroOrdListActivity.this,
                compositeDisposable,
                HttpMapUtils.getInstance().LevelOrderDetail(SerialNo, Call),
                ObsResultBean.build().setAction(Constants.Action_LevelOrderDetail).setType(type));
    }

    /**
     * Any non-null Result stops without storing counts, and only LOGIN_OUT also clears the
     * preferences.
     */
    public void handleOrderCountResult(String result) throws Exception {
        JSONObject jsonObject = null;
        jsonObject = new JSONObject(result);
        if (!jsonObject.isNull("Result")) {
            if (jsonObject.getString("Result").equals(CommonCode.LOGIN_OUT + "")) {
                SPHelper.clearSp(MyApplication.getInstance());
            }
            return;
        }
        homeParams.OrderCountGame = GsonTools.fromJsonArray(jsonObject.getJSONArray("LevelOrderCountGame").toString(), LevelOrderCountGameBean.class);
    }

    //获取详情数据
    public void handleLevelOrderDetailResult(ObsResultBean obsResultBean) throws JSONException {
        // Only a reply with no Result opens the details. Logout or expiry codes go to the login
        // screen. LOGIN_DATA_Fail or -106 shows the state-changed toast, LOGIN_DATA_Fails shows
        // the deleted toast, and any other Result value returns without a message.
        JSONObject jsonObject3 = new JSONObject(obsResultBean.getResult());
        if (!jsonObject3.isNull("Result")) {
            if (jsonObject3.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject3.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                Util.ToLogin(this, jsonObject3.getInt("Result"));
            } else if (jsonObject3.getInt("Result") == CommonCode.LOGIN_DATA_Fail || jsonObject3.getInt("Result") == -106) {
                ToastUtils.showShort("订单状态已改变！");
            } else if (jsonObject3.getInt("Result") == CommonCode.LOGIN_DATA_Fails) {
                ToastUtils.showShort("订单已删除！");
            }
            return;
        }
        toOrderDeatilsAc(obsResultBean.getResult(), obsResultBean.getType());
    }

    /**
     * Keeps each zone entry whose GameID appears in the user's game list, in the order of the
     * user's list. For user games [124, 107] it yields the 124 entry and then the 107 entry, and
     * an ID listed twice adds its entry twice.
     */
    private void filterGameList(List<GameListEntity.ResultDTO> list) {
        homeParams.gameZoneServerList = new ArrayList<>();
        for (GameListEntity.ResultDTO e : list) {
            for (GameZoneServerListBean e1 : zoneData.getGameZoneServerList()) {
                if (e1.getGameID() == e.getGameID().intValue()) {
                    homeParams.gameZoneServerList.add(e1);
                }
            }
        }
    }

    private void handelActivityTag(String result) {
        TagsBean tagsBean = GsonTools.changeGsonToBean(result, TagsBean.class);
        if (tagsBean.getReturnCode() == 1 && tagsBean.getResult() != null) {
            tagsBean.getResult().size();
        }
    }

    /**
     * With ReturnCode 1 and entries, the price row shows when any entry matches the current game
     * and IsPub is neither 2 nor 6, and hides otherwise. An empty result hides it. A ReturnCode
     * other than 1 falls back to accordingUserLv.
     */
    private void handelUserLevelResult(String result) {

        UserGrade userGrade = GsonTools.changeGsonToBean(result, UserGrade.class);
        if (userGrade.getReturnCode() == 1) {

            if (userGrade.getResult() != null && userGrade.getResult().size() > 0) {
                boolean isHaveTag = false;

                for (UserGrade.ResultBean e : userGrade.getResult()) {

                    if (homeParams.GameID.equals(e.getGameID() + "") && !((homeParams.IsPub == 2 || homeParams.IsPub == 6))) {
                        filterBarView.rl_Price_Desc.setVisibility(View.VISIBLE);
                        isHaveTag = true;
                    }
                }
                if (!isHaveTag) {
                    filterBarView.rl_Price_Desc.setVisibility(View.GONE);
                }
            } else {
                filterBarView.rl_Price_Desc.setVisibility(View.GONE);
            }
        } else {
            //查询不到用户等级
            accordingUserLv();
        }
    }

    /**
     * LOGIN_OUT clears the preferences, resets all params and reloads. RecordCount defaults to 0
     * when it is missing, and a count of 0 clears the rows. setEmpty then decides between the
     * footer text and loading the second list.
     */
    public void handleOrderNoRobbedResult(String result) {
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
                OrderListBean orderListBean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                setHomeAdapterList(orderListBean);
            }
            setEmpty();
        } catch (JSONException e) {
            LogUtil.e("Error occurred while parsing JSON: " + e.getMessage());
        }
    }

    /**
     * Any non-null Result stops here. A count of 0, or IsPub 2, sets the footer unless it is
     * already on screen. Otherwise the rows are appended through setAlreadyAdapterList.
     */
    public void handleOrderRobbedResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (!jsonObject.isNull("Result")) {
                if (jsonObject.getString("Result").equals(CommonCode.LOGIN_OUT + "")) {
                    SPHelper.clearSp(MyApplication.getInstance());
                }
                return;
            }

            homeParams.AlreadyRecordCount = jsonObject.getInt("RecordCount");

            if (homeParams.AlreadyRecordCount == 0 || homeParams.IsPub == 2) {
                if (!tv_empty.isShown()) {
                    setTv_empty();//添加底部语句
                }
                adapter.notifyDataSetChanged();
                return;
            }

            OrderListBean orderListBean = GsonTools.changeGsonToBean(result, OrderListBean.class);
            setAlreadyAdapterList(orderListBean);
        } catch (Exception ex) {
        }
    }

    /**
     * Rows from the second list go after the first-list rows, and their indexes are added to
     * BeoverdueS so that toOrderDeatilsAc can flag them. If 25 first-list rows are shown and 5
     * arrive, indexes 25 to 29 are recorded. With no rows shown yet, the reply list itself becomes
     * the shown list. An empty reply sets only the footer text.
     */
    public void setAlreadyAdapterList(OrderListBean orderListBean) {
        if (orderListBean.getLevelOrderList().size() > 0) {
            int AlreadyPos = 0;
            if (homeParams.list != null && homeParams.list.size() > 0)
                AlreadyPos = homeParams.list.size();

            // Goes up only when rows arrive, and this is what makes handleNoMoreData stop asking
            // for the second list.
            homeParams.AlreadyPagIndex++;

            if (homeParams.list.size() == 0) {
                homeParams.list = orderListBean.getLevelOrderList();
                addBeoverdues(0, homeParams.list);
                homeParams.state.setBeoverdueS(homeParams.BeoverdueS);
                adapter.setLists(homeParams.list, homeParams.state);
            } else {
                homeParams.list.addAll(orderListBean.getLevelOrderList());
                addBeoverdues(AlreadyPos, homeParams.list);
                adapter.notifyDataSetChanged();
            }

            smartRefreshLayout.finishLoadMore();
        } else {
            if (homeParams.RecordCount == 0) {
                setTv_empty();
            } else {
                setTxtEmpty("没有更多订单", "");
            }
        }
    }

    /**
     * Records every index from Start up to the end of the list, so the caller passes the size the
     * list had before the append.
     */
    public void addBeoverdues(int Start, List<OrderListBean.LevelOrderListBean> list) {
        for (int i = Start; i < list.size(); i++) {
            homeParams.BeoverdueS.add(i);
        }
    }

    /**
     * isHasData is true when the first list is used up or no rows are shown. With RecordCount 25,
     * PageSize 10 and page 1 holding rows, it is false and the footer is hidden. On page 3 it is
     * true, so handleNoMoreData moves on to the second list. IsPub 2 and Follow "1" get their
     * footer text first, because no second list is loaded for them.
     */
    public void setEmpty() {
        smartRefreshLayout.finishRefresh();
        boolean isHasData = (homeParams.RecordCount == 0 || (homeParams.PageIndex * homeParams.PageSize) >= homeParams.RecordCount)
                || homeParams.list.size() == 0;

        if (!isHasData) {
            if (homeParams.list != null && homeParams.list.size() == 0) {
                //循环到已抢没有的情况
                if (!(homeParams.IsPub == 2 || homeParams.Follow.equals("1"))) {
                    handleNoMoreData();
                } else {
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
            }

            handleNoMoreData();

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * IsPub 1 or OrderType 1 shows the no-more-orders text. IsPub 3 or 4 points to the public
     * channel, with different wording for game "100". IsPub 2 with no records shows the invite
     * text. Any other case makes the footer visible and keeps its last text.
     */
    public void setTv_empty() {
        tv_empty.setVisibility(View.VISIBLE);
        if (homeParams.IsPub != 1 && homeParams.OrderType != 1) {
            if (homeParams.IsPub == 3 || homeParams.IsPub == 4) {
                if (homeParams.GameID.equals("100"))
                    setTxtEmpty(homeParams.GameName + "优选订单已经被抢光啦\n更多订单请进入公共频道", "公共频道");
                else
                    setTxtEmpty(homeParams.GameName + "暂未开放优选频道\n更多订单请进入公共频道", "公共频道");
            } else if (homeParams.IsPub == 2 && homeParams.RecordCount == 0) {
                setTxtEmpty("没有指定接手的订单\n邀请老板下单", "邀请老板下单");
            }
        } else {
            setTxtEmpty("没有更多订单", "");
        }
    }

    /**
     * cont is the part of the text passed to Util.setTextColor with the colour #72A5FF. The
     * no-more-orders text uses emptyPdpx padding on all sides, while the other messages use
     * padingTop at the top.
     */
    public void setTxtEmpty(String name, String cont) {
        tv_empty.setText(name);
        if (!TextUtils.isEmpty(cont))
            Util.setTextColor(tv_empty, cont, "#72A5FF");
        if (name.equals("没有更多订单"))
            tv_empty.setPadding(homeParams.emptyPdpx, homeParams.emptyPdpx, homeParams.emptyPdpx, homeParams.emptyPdpx);
        else
            tv_empty.setPadding(homeParams.emptyPdpx, homeParams.padingTop, homeParams.emptyPdpx, homeParams.emptyPdpx);
    }


    private MyClickListener<TagsBean.ResultBean> tagClickListener = new MyClickListener<TagsBean.ResultBean>() {
        @Override
        public void onClick(TagsBean.ResultBean positionRe, int position) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_5");
            startActivity(new Intent(ZeroOrdListActivity.this, BaseWebActivity.class).
                    putExtra("bean", new WebBean(positionRe.getContent(), positionRe.getLinkUrl())).
                    putExtra("type", "tag").
                    putExtra("SerialNo", list.get(position).getSerialNo()));
        }
    };

    /**
     * A position is added to postions only once, and the adapter is redrawn so it can mark the
     * row. The detail request is then sent with Call 2 and the row's position.
     */
    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean positionRe, int position) {
            filterBarView.hideMarquee();
            adapter.getHeaderSize();
            if (!homeParams.postions.contains(position)) {
                homeParams.postions.add(position);
                adapter.notifyDataSetChanged();
            }

            getLevelOrderDetail(positionRe.getSerialNo(), 2, position);
        }
    };

    /**
     * 游戏切换框
     */
    private void handleGameClick() {
        // With no per-game counts yet, only the counts are requested. Otherwise the popup gets the
        // user's zones and the counts each time it opens. The picked value from getGameData is
        // read as name then id, so "Name,124" leads to changeGame("Name", "124").
        if (homeParams.OrderCountGame == null || homeParams.OrderCountGame.isEmpty()) {
            LevelOrderCountGame();
        } else {
            if (gameReleaseScreenPopup == null) {
                gameReleaseScreenPopup = ReleaseScreenPopup.creat();
            }

            gameReleaseScreenPopup.setGameScreenData(homeParams.gameZoneServerList, homeParams.OrderCountGame, 1);
            gameReleaseScreenPopup.show(getSupportFragmentManager(), "");
            gameReleaseScreenPopup.setGameOnClick(new MyClickListener<ItemEntity>() {
                @Override
                public void onClick(ItemEntity positionRe, int position) {
                    String id = positionRe.getmGameID();
                    String gameName = positionRe.getValue();
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_6");
                    String str = gameReleaseScreenPopup.getGameData();
                    String[] arrayList = str.split(",");
                    if (arrayList.length > 0) {
                        String gameNameStr = arrayList[0];
                        String gameIdStr = arrayList[1];
                        changeGame(gameNameStr, gameIdStr);
                    } else {
                        changeGame(gameName, id);
                    }
                }
            });
        }
    }

    /**
     * Clears the clicked marks, the second-list indexes and the shown rows together, so no stale
     * index points into the next list.
     */
    private void clearAllTag() {
        homeParams.postions.clear();
        homeParams.BeoverdueS.clear();
        homeParams.list.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The GIF in the header is freed, the immersion bar for this activity is destroyed, and
        // the EventBus registration from initView is removed.
        refreshHeader.destroyGifDrawable();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);

        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDataComplete(ZoneData data) {
        // The zone data is stored first, because the game list reply reads it in filterGameList.
        this.zoneData = data;
        LevelOrderCountGame();
        GetGameListByUserID();

    }

    @Override
    public Observable getObservable() {
        // Zone data is loaded for the GameID that initView took from the intent.
        return com.ixdador.platform.http.Observable.getInstance().dealZoneData(homeParams.GameID);
    }

    //获取用户是否评价0元单
    private void selectZeroUserIsEvaluate(int type) {
        // type 1 comes from the back tap: Result "1" loads the rating options and shows that
        // dialog, and "0" leaves the screen. type 0 runs after the game list loads, and GameResult
        // "1" opens the game picker. An empty reply, another ReturnCode or an error does nothing.
        Http.selectZeroUserIsEvaluate(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    ZeroOrderData zeroOrderData = GsonTools.changeGsonToBean(result, ZeroOrderData.class);
                    if (zeroOrderData.getReturnCode() == 1) {
                        String resultStr = zeroOrderData.getResult().getResult();
                        String gameResult = zeroOrderData.getResult().getGameResult();
                        if (resultStr.equals("1") && type == 1) {
                            selectZeroUserEvaluate();
                        } else if (resultStr.equals("0") && type == 1) {
                            onBackPressed();
                        } else if (gameResult.equals("1") && type == 0) {
                            showEvalutateGamePop();
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //提交近期游戏列表选中游戏信息
    private void insertZeroUserGameStatistics(String gameId) {
        // The id is parsed as an int, so it must be numeric, and "-1" is sent when the game picker
        // closes.
        Http.insertZeroUserGameStatistics(Integer.parseInt(gameId), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //提交评论
    private void insertZeroUserEvaluate(String key, List<JSONObject> list) {
        // key is the game ID parsed as an int. On success the dialog closes and the screen is
        // left, while on error the dialog only closes.
        Http.insertZeroUserEvaluate(Integer.parseInt(key), list, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("评论提交:" + result);
                if (evaluateDialog != null) evaluateDialog.dismiss();
                onBackPressed();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (evaluateDialog != null) evaluateDialog.dismiss();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //获取评价选项
    private void selectZeroUserEvaluate() {
        // Only a non-empty reply with ReturnCode 1 opens the rating dialog with its options.
        Http.selectZeroUserEvaluate(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    ZeroData zeroData = GsonTools.changeGsonToBean(result, ZeroData.class);
                    if (zeroData.getReturnCode() == 1) {
                        List<ZeroData.Result> resultList = zeroData.getResult();
                        showEvalutatePop(resultList);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * The window width is set to 80% of the screen after show(), once the window exists. Options
     * appear in two columns.
     */
    private void showEvalutatePop(List<ZeroData.Result> list) {

        View evaView;
        View v = getLayoutInflater().inflate(R.layout.pop_zreo_evaluate, null);
        evaView = v;

        RecyclerView recycleView = (RecyclerView) evaView.findViewById(R.id.recycleView);
        EditText ed_1 = (EditText) evaView.findViewById(R.id.ed_1);
        TextView tv_num = (TextView) evaView.findViewById(R.id.tv_num);
        Button bt_ok = (Button) evaView.findViewById(R.id.bt_ok);
        RelativeLayout rl1 = (RelativeLayout) evaView.findViewById(R.id.rl1);
        ImageView iv_close = (ImageView) evaView.findViewById(R.id.iv_close);


        //对话弹框
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog cannot be cancelled. It closes only through the close icon or the OK button,
        // and both submit a rating; it closes when the submit ends, and goes back if it succeeds.
        dialog.setCancelable(false);
        evaluateDialog = dialog;
        dialog.setView(evaView);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

        //获取屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (width * 0.8);
        dialog.getWindow().setAttributes(params);

        EvalutateAdapter adapter = new EvalutateAdapter(this);
        recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        recycleView.setAdapter(adapter);
        adapter.setLists(list, null);

        adapter.setOnRecycleViewListener(new EvalutateAdapter.OnRecycleViewListener() {
            @Override
            public void onItemClick(int position, ZeroData.Result resultZreo) {
                // Keeps one option picked by clearing every other option's flag. The option whose
                // value is "其他" reveals the free-text area rl1.
                kind = resultZreo.getKind();
                //重新刷新数据
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChoose(i == position);
                }

                if (resultZreo.getValue().equals("其他")) {
                    rl1.setVisibility(View.VISIBLE);
                } else {
                    rl1.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();

            }
        });


        ed_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // The count uses the trimmed text, so "  ab " shows "2/200".
                tv_num.setText(str.length() + "/200");
            }
        });


        // Closing sends a rating with Kind -1 and empty content, so the close icon also goes
        // through the submit path.
        iv_close.setOnClickListener(v1 -> {
            List<JSONObject> listParma = new ArrayList<>();
            JSONObject object = new JSONObject();
            try {
                object.put("Kind", -1);
                object.put("Content", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listParma.add(object);
            insertZeroUserEvaluate(homeParams.GameID, listParma);
        });

        // Sends the picked Kind and the trimmed text as the only item in the list.
        bt_ok.setOnClickListener(v12 -> {
            List<JSONObject> listParma = new ArrayList<>();
            JSONObject object = new JSONObject();
            try {
                object.put("Kind", kind);
                object.put("Content", ed_1.getText().toString().trim());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listParma.add(object);
            insertZeroUserEvaluate(homeParams.GameID, listParma);
        });

    }

    /**
     * A cancelable picker, 90% of the screen wide, showing the user's games in four columns.
     * Picking a game sends its statistics, hides the marquee, switches to it and closes the
     * dialog. Because the dismiss listener fires on every close, "-1" is also sent after a pick,
     * on the skip text and on cancel.
     */
    private void showEvalutateGamePop() {
        List<GameEntity> list = getHisGameList();

        View view = getLayoutInflater().inflate(R.layout.pop_zero_game_evalutate, null);

        TextView tv_tg = (TextView) view.findViewById(R.id.tv_tg);
        RecyclerView recycle_game = (RecyclerView) view.findViewById(R.id.recycle_game);

        //对话弹框
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(true);
        dialog.setView(view);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

        //获取屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = (int) (width * 0.9);
        dialog.getWindow().setAttributes(params);

        EvalutateGameAdapter evaluateGameAdapter = new EvalutateGameAdapter(this);
        recycle_game.setLayoutManager(new GridLayoutManager(this, 4));
        recycle_game.setAdapter(evaluateGameAdapter);
        evaluateGameAdapter.setLists(list, null);

        evaluateGameAdapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<GameEntity>() {
            @Override
            public void onItemClick(int position, GameEntity gameEntity) {
                insertZeroUserGameStatistics(gameEntity.getGameID());
                String gameID = gameEntity.getGameID();
                String gameName = gameEntity.getName();
                //隐藏跑马灯
                filterBarView.hideMarquee();
                changeGame(gameName, gameID);
                dialog.dismiss();
            }
        });

        tv_tg.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                insertZeroUserGameStatistics("-1");
            }
        });
    }

    /**
     * Turns each zone entry the user has into a GameEntity made of its name, its game ID as a
     * string and its icon.
     */
    private List<GameEntity> getHisGameList() {
        List<GameEntity> list = new ArrayList<>();

        for (GameZoneServerListBean e : homeParams.gameZoneServerList) {
            list.add(new GameEntity(e.getGameName(), e.getGameID() + "", e.getICON()));
        }

        return list;
    }

    @Override
    public void error(ObsResultBean o) {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }
}
