/*
 * Drives the merchant home screen: a quick-release game grid, an order-tools grid, a
 * customer-acquisition grid, an ad banner, a scrolling notice and a paged list of the merchant's
 * published orders filtered by game and status. Requests go out through ReleaseHttpPresenters,
 * MerchantPresenters, NewObservable and a local Rx call, and replies come back through the three
 * complete callbacks and processResults, each keyed by an action tag. The order list loads in two
 * phases that share PageIndex, OverDays, RecordCount and AlternateList: unfinished orders first,
 * then completed orders once the unfinished pages run out. The init methods must run before the
 * first Refresh, because setNOMORE and the reply handlers use the adapters and the footer view
 * they create.
 */
package com.ixdador.platform.activity.merchant.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.merchant.AllReleaseModeAc;
import com.ixdador.platform.activity.merchant.MerchantPresenters;
import com.ixdador.platform.activity.merchant.activity.AgentBlackActivity;
import com.ixdador.platform.activity.merchant.activity.AgentManageActivity;
import com.ixdador.platform.activity.merchant.activity.DomainManageAc;
import com.ixdador.platform.activity.merchant.activity.GetQuotesActivity;
import com.ixdador.platform.activity.merchant.activity.PyqActivity;
import com.ixdador.platform.activity.merchant.activity.RevenueActivity;
import com.ixdador.platform.activity.merchant.activity.TakeoverSetActivity;
import com.ixdador.platform.activity.merchant.adapter.MerchantOrderAdapter;
import com.ixdador.platform.activity.merchant.adapter.OrderGamesAdapter;
import com.ixdador.platform.activity.merchant.adapter.OrderStatusAdapter;
import com.ixdador.platform.activity.merchant.adapter.OrderToolsAdapter;
import com.ixdador.platform.activity.merchant.adapter.UseGameModesAdapter;
import com.ixdador.platform.activity.merchant.entity.MerchantOrderStatus;
import com.ixdador.platform.activity.merchant.entity.MerchantOrderToolEntity;
import com.ixdador.platform.activity.merchant.entity.UseGamesEntity;
import com.ixdador.platform.activity.merchant.entity.UserGameEnterSetList;
import com.ixdador.platform.activity.order.entity.LevelOrderList;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.order.neworderdetail.fragment.MyOrBtnBottomFragment;
import com.ixdador.platform.activity.order.neworderdetail.presenters.ReleaseHttpPresenters;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.release.bsrelease.BsReleaseActivity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.activity.trusteeship.MyTrusteeshipaOrderDetails;
import com.ixdador.platform.activity.user.account.bean.ShopAdBean;
import com.ixdador.platform.activity.user.message.NoticeMesDetailsActivity;
import com.ixdador.platform.activity.user.sendmsg.MsgPushActitvity;
import com.ixdador.platform.adapter.ImageAdapter;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.Notice;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.entity.eventbus.EvbusIntent;
import com.ixdador.platform.fragment.NewBaseFragment;
import com.ixdador.platform.fragment.entity.SelectUserNoticeModel;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.MyRefreshHeader;
import com.ixdador.platform.view.ScrollingTextView;
import com.ixdador.platform.wight.CenterLayoutManager;
import com.ixdador.platform.wight.SpaceItemDecoration;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Layout comes from merchanfr through the ContentView annotation; the three listener interfaces
 * let each presenter call back into this same fragment with its replies.
 */
@ContentView(R.layout.merchanfr)
public class MerchantFragment extends NewBaseFragment implements ResultListener, NewResultListener<ObsResultBean>, MerchantPresenters.ConvertListener<GameZoneServerListBean> {


    /**
     * Ad carousel, made visible by creatBanner and hidden by handleAdvertisingResult whenever the
     * reply is not successful or is empty.
     */
    @ViewInject(R.id.banner)
    private Banner banner;
    /**
     * Image entries for the banner, rebuilt in BannerList order so a clicked banner position
     * indexes both lists alike.
     */
    private List<Notice> bannerImgUrls = new ArrayList<>();

    @ViewInject(R.id.recyclerView_order)
    RecyclerView recyclerView_order;

    @ViewInject(R.id.recyclerView_order_game)
    RecyclerView recyclerView_order_game;

    /**
     * Shown in place of the quick-release grid when the user has no quick-release entries.
     */
    @ViewInject(R.id.ll_empty_game_mode)
    public LinearLayout ll_empty_game_mode;

    @ViewInject(R.id.recyclerView_release_game)
    public RecyclerView recyclerView_release_game;


    @ViewInject(R.id.recyclerView_tools)
    RecyclerView recyclerView_tools;//订单工具
    /**
     * Filled from the GetOrderIssuingToolList reply in complete(String, String).
     */
    private OrderToolsAdapter toolsAdapter;

    @ViewInject(R.id.recyclerview_antic)
    RecyclerView recyclerview_antic;//获客工具

    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    @ViewInject(R.id.appbar_layout)
    public AppBarLayout appBarLayout;

    @ViewInject(R.id.sltext_layout)
    LinearLayout sltext_layout;//公告

    @ViewInject(R.id.tv_scrollView)
    ScrollingTextView tv_scrollView;//公告



    /**
     * Layout faded in and back out by showOpendPage and hideOpendPage right after the merchant
     * account is opened.
     */
    @ViewInject(R.id.ll_merchant_opend)
    private LinearLayout ll_merchant_opend;

    /**
     * Container for the opening screens; visible only when PAGE_TYPE is PAGE_MERCHANT_OPEND and
     * removed once the order screen has faded in.
     */
    @ViewInject(R.id.scro_merchant_opend)
    private ScrollView scro_merchant_opend;

    /**
     * Screen with the open-merchant button, faded out by hideNoOpendPage when opening succeeds.
     */
    @ViewInject(R.id.ll_merchant_no_opend)
    private LinearLayout ll_merchant_no_opend;


    /**
     * Hidden unless the acquisition-tips reply is successful and non-empty.
     */
    @ViewInject(R.id.rl6)
    RelativeLayout rlAntic;//获客工具


    /**
     * Staging buffer for the two-phase load: the last unfinished page is parked here until the
     * first completed page arrives, then both are appended to list together and the buffer is
     * cleared.
     */
    private List<LevelOrderList.LevelOrderListBean> AlternateList = new ArrayList<>();
    /**
     * Rows bound to the order adapter; the tag click handler reads it with the adapter position,
     * so the two must stay in the same order.
     */
    private List<LevelOrderList.LevelOrderListBean> list = new ArrayList<>();
    private MerchantOrderAdapter adapter;
    private OrderToolsAdapter anticAdapter;
    /**
     * Sent with every list and detail request and passed to the detail screen as IsPublish.
     */
    private int Publish = 1;
    /**
     * PageIndex is 1-based; RecordCount decides whether load-more fetches another page;
     * UnfinishedCount and CompleteCount hold the per-phase totals that RecordCount is built from.
     */
    private int PageIndex = 1, PageSize = 10, Status = 0, CancelStatus = 0, GameID = 0, RecordCount = 0, CompleteCount = 0, UnfinishedCount = 0;
    /**
     * Current phase filter sent to the server, either OrderUnfinished or OrderComplete; Refresh
     * always sets it back to the unfinished phase.
     */
    public String OverDays = "-99", SearchStr = "";//OverDays -99为未完成
    /**
     * Padding applied to the empty footer text; padingTop only sets the top.
     */
    private int emptyPdpx = 0, padingTop = 80;
    private TextView tv_empty;

    /**
     * Phase values compared against OverDays and also stamped on each row by setListOverdays.
     */
    private String OrderUnfinished = "-99", OrderComplete = "99";

    /**
     * Set by Refresh and consumed by clearList, so the old rows are dropped once per refresh when
     * the first unfinished page arrives rather than as soon as the pull starts.
     */
    private boolean refresh = false;


    private CenterLayoutManager gameCenterManager;

    @ViewInject(R.id.recyclerView_status)
    private RecyclerView recyclerView_status;

    public UseGameModesAdapter useGameModesAdapter;

    /**
     * Game ids in adapter order, with id 0 for the "全部游戏" entry at index 0, so indexOf turns a
     * game id into its tab position.
     */
    public ArrayList<Integer> GameIDlist;

    /**
     * Raw game list from the presenter without the "全部游戏" entry; handed to the screening popup.
     */
    public List<GameZoneServerListBean> gameZoneServerList;//游戏列表

    /**
     * Selected position in the game tab strip, shared with OrderGamesAdapter so it can mark the
     * selected tab.
     */
    public State orderGameState;//选中的是哪个

    /**
     * Selected position in the status tab strip, shared with OrderStatusAdapter.
     */
    public State statusState;
    private State state;
    private List<MerchantOrderStatus> statusList;

    public OrderGamesAdapter orderGamesAdapter;

    private MerchantPresenters merchantPresenters;

    private ReleaseScreenPopup gameReleaseScreenPopup;


    /**
     * State objects reused by recyToCenterPos each time a tab is scrolled to the center.
     */
    private RecyclerView.State recyGametate, recyStatustate;

    private MyRefreshHeader refreshHeader;

    private OrderStatusAdapter orderStatusAdapter;

    private CenterLayoutManager statusCenterManager;

    private ReleaseHttpPresenters httpPresenters;


    /**
     * Kept in step with GameID whenever a game is picked from the tabs or the popup.
     */
    private String GameName = "";


    /**
     * Page type codes; PAGE_TYPE keeps PAGE_MERCHANT unless the arguments carry another value.
     */
    private final int PAGE_MERCHANT = 101;
    private final int PAGE_RELEASE_CP = 104;
    private final int PAGE_MERCHANT_OPEND = 105;
    private int PAGE_TYPE = PAGE_MERCHANT;

    /**
     * Action tags attached to NewObservable requests and matched in complete(ObsResultBean) to
     * route each reply.
     */
    private final String Action_MerchantUserAdd = "vendorBill/MerchantUserAdd";
    private final String Action_GetAdvertising = "share/GetAdvertising";
    private final String Action_AdvertisingClick = "Advertising/AdvertisingClick";
    private final String Action_GetCustomerAcquisitionTipsList = "vendorBill/GetCustomerAcquisitionTipsList";
    private final String Action_SaveCustomerAcquisitionTipsStatist = "vendorBill/SaveCustomerAcquisitionTipsStatist";


    /**
     * Builds the fragment with the page type stored under "PAGE_TYPE", which oncreadview reads
     * back.
     */
    public static MerchantFragment newInstance(int selected) {

        MerchantFragment fragment = new MerchantFragment();
        // 创建Bundle对象用于传递数据
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE_TYPE", selected);
        // 将Bundle对象添加到Fragment
        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * Setup runs in a fixed order: page type, event bus, presenters, then views, since the init
     * methods call into both presenters.
     */
    @Override
    protected void oncreadview(Bundle saved) {
        if (getArguments() != null) {
            PAGE_TYPE = getArguments().getInt("PAGE_TYPE");
        }
        // Registered here and unregistered in onDestroy; the Subscriber methods below only receive
        // events in between.
        EventBus.getDefault().register(this);

        // Both presenters share compositeDisposable, so their requests are disposed together with
        // the fragment's.
        httpPresenters = new ReleaseHttpPresenters(this, compositeDisposable);


        // The game filter list comes back through complete(List, int) once this fragment is set as
        // the convert listener.
        merchantPresenters = new MerchantPresenters(this, compositeDisposable).setReleaseHttpPresenters(httpPresenters).setContext(getActivity());
        merchantPresenters.setConvertListener(this);

        gameReleaseScreenPopup = ReleaseScreenPopup.creat();


        // Needs httpPresenters already built, as it requests the user's quick-release entries
        // straight away.
        initFastReleaseGames();
        initRefresh();
        initOrderGames();

        initToolsView();
        initAnticView();
        initOrderStatus();
        // Must follow initRefresh: it adds the footer to the order adapter created there and
        // creates tv_empty, which setNOMORE uses.
        initAdapterRelevantView();

        // Sets the starting visibility of the opening screens and order screen from PAGE_TYPE.
        showMerchantOpend();


    }

    /**
     * First-time data load: game filter list, order tools, then the orders, ads, tips and notice
     * through Refresh.
     */
    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        merchantPresenters.getGameZoneServerList();//商家游戏筛选配置
        httpPresenters.GetOrderIssuingToolList();

        Refresh();
    }


    /**
     * 快速发单
     */
    private void initFastReleaseGames() {
        // Five-column grid of quick-release entries.
        recyclerView_release_game.setLayoutManager(new GridLayoutManager(getContext(), 5));
        useGameModesAdapter = new UseGameModesAdapter(MerchantFragment.this);
        recyclerView_release_game.setAdapter(useGameModesAdapter);

        // Nested scrolling is turned off so the outer layout does the scrolling instead of the
        // grid.
        recyclerView_release_game.setNestedScrollingEnabled(false);//禁止滑动


        // The reply is handled under GetUserGameEnterSetList in complete(String, String), which
        // decides between the grid and the empty layout.
        httpPresenters.GetUserGameEnterSetList();


        // The "更多" entry opens AllReleaseModeAc with the adapter's whole current list as a
        // Serializable extra; any other entry starts its release page through the presenter.
        useGameModesAdapter.setImageClickClick((enter, i) -> {
            if (enter.getGametype().equals("更多")) {
                List<UseGamesEntity> list = useGameModesAdapter.getLists();
                startActivity(new Intent(getActivity(), AllReleaseModeAc.class).putExtra("list", (Serializable) list));
            } else {
                merchantPresenters.startReleasePage(getActivity(), enter, i);
            }
        });


    }

    /**
     * Order tools grid, filled later from the GetOrderIssuingToolList reply.
     */
    private void initToolsView() {
        recyclerView_tools.setLayoutManager(new GridLayoutManager(getContext(), 5));
        toolsAdapter = new OrderToolsAdapter(getActivity());
        recyclerView_tools.setAdapter(toolsAdapter);
        recyclerView_tools.setNestedScrollingEnabled(false);

        // Each tool is dispatched by its function name string; a name not listed here does nothing
        // when tapped.
        toolsAdapter.setImageClickClick((dto, i) -> {
            String functionName = dto.getFunctionName();
            if (functionName.equals("获取报价")) {
                // Quote and template entries both record a channel statistic (6 and 5) and pass
                // the same number as PubType to the page they open.
                startActivity(new Intent(getActivity(), GetQuotesActivity.class).putExtra("PubType", 6));
                httpPresenters.VendorBillChannelStatisticsSave(6, 1);
            } else if (functionName.equals("黑名单")) {
                startActivity(new Intent(getActivity(), AgentBlackActivity.class));
            } else if (functionName.equals("订单提醒")) {
                startActivity(new Intent(getActivity(), MsgPushActitvity.class));
            } else if (functionName.equals("营收报表")) {
                startActivity(new Intent(getActivity(), RevenueActivity.class));
            } else if (functionName.equals("代练管理")) {
                startActivity(new Intent(getActivity(), AgentManageActivity.class));
            } else if (functionName.equals("接单设置")) {
                startActivity(new Intent(getActivity(), TakeoverSetActivity.class));
            } else if (functionName.equals("发单模板")) {
                httpPresenters.VendorBillChannelStatisticsSave(5, 1);
                startActivity(new Intent(getContext(), BsReleaseActivity.class).putExtra("PubType", 5));
            }

        });
    }

    /**
     * Customer-acquisition grid, filled by handleGetCustomerAcquisitionTipsList.
     */
    private void initAnticView() {
        recyclerview_antic.setLayoutManager(new GridLayoutManager(getContext(), 5));
        anticAdapter = new OrderToolsAdapter(getActivity());
        recyclerview_antic.setAdapter(anticAdapter);
        recyclerview_antic.setNestedScrollingEnabled(false);

        // Each entry records an acquisition statistic with its own SourceID, 5 to 8, before
        // opening its page; ids are passed on as strings.
        anticAdapter.setImageClickClick((dto, i) -> {
            String functionName = dto.getFunctionName();
            if (functionName.equals("私域管理")) {
                http_SaveCustomerAcquisitionTipsStatist(5);
                startActivity(new Intent(getActivity(), DomainManageAc.class).putExtra("id", dto.getId() + ""));
            } else if (functionName.equals("电商获客")) {
                http_SaveCustomerAcquisitionTipsStatist(6);
                // Opened in the shared web page screen with the entry title and a fixed page
                // address.
                startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("电商获客", "https://m.dailiantong.com/#/pages/miniModule/HKSkill/sikllOnline?id=8&appid=android")));

            } else if (functionName.equals("自媒体获客")) {
                http_SaveCustomerAcquisitionTipsStatist(7);
                startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("自媒体获客", "https://m.dailiantong.com/#/pages/miniModule/HKSkill/sikllMedia?id=9&appid=android")));

            } else if (functionName.equals("朋友圈素材")) {
                http_SaveCustomerAcquisitionTipsStatist(8);
                startActivity(new Intent(getActivity(), PyqActivity.class).putExtra("id", dto.getId() + ""));
            }

        });
    }


    /**
     * Game tab strip; the entries arrive later through complete(List, int).
     */
    private void initOrderGames() {
        GameIDlist = new ArrayList<>();

        gameCenterManager = new CenterLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView_order_game.setLayoutManager(gameCenterManager);
        orderGamesAdapter = new OrderGamesAdapter(getActivity());
        recyclerView_order_game.setAdapter(orderGamesAdapter);

        // Keeps up to 10 off-screen tab views cached.
        recyclerView_order_game.setItemViewCacheSize(10);

        // Position 0 is the "全部游戏" entry that complete(List, int) puts first, matching GameID's
        // starting value of 0.
        orderGameState = new State();
        orderGameState.setPos(0);
        recyGametate = new RecyclerView.State();
        // A tab tap centers the tab, stores its game id and name, moves the highlight and reloads
        // the orders from the first page.
        orderGamesAdapter.setImageClickClick((gameZoneServerListBean, i) -> {
            merchantPresenters.recyToCenterPos(gameCenterManager, recyclerView_order_game, recyGametate, i);
            GameID = gameZoneServerListBean.getGameID();
            GameName = gameZoneServerListBean.getGameName();
            orderGameState.setPos(i);
            orderGamesAdapter.notifyDataSetChanged();

            Refresh();
        });


        // Watches the app bar offset to run the padding animation on the game tab row.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Folded only when the bar is fully collapsed, that is the absolute offset equals
                // the total scroll range.
                boolean isFold = Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange();
                // The animation runs only when the folded state flips, not on every offset change.
                if (isFoldGameTab != isFold) {
                    isFoldGameTab = isFold;
                    animatePadding(rl_game_tab);
                }
            }

        });
    }

    @ViewInject(R.id.rl_game_tab)
    RelativeLayout rl_game_tab;
    /**
     * Folded state of the app bar, flipped before animatePadding reads it.
     */
    private boolean isFoldGameTab = false;


    // 自定义方法，用于处理动画
    private void animatePadding(View view) {
        // Reads isFoldGameTab after it has been flipped: collapsing animates the horizontal
        // padding from 20mm (converted to px) down to 0, expanding animates it from 0 up to 20mm.
        int startPadding = isFoldGameTab ? AutoSizeUtils.mm2px(getContext(), (float) 20) : 0;
        int endPadding = isFoldGameTab ? 0 : AutoSizeUtils.mm2px(getContext(), (float) 20);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(startPadding, endPadding);
        valueAnimator.setDuration(500); // 动画持续时间（毫秒）
        valueAnimator.setInterpolator(new LinearInterpolator());

        // Only the left and right padding follow the animated value; top and bottom stay 0.
        valueAnimator.addUpdateListener(animation -> {
            int currentPadding = (int) animation.getAnimatedValue();
            view.setPadding(currentPadding, 0, currentPadding, 0);
        });

        valueAnimator.start();
    }


    /**
     * Status tab strip, filled straight away from the presenter's fixed status list.
     */
    private void initOrderStatus() {
        statusState = new State();
        statusState.setPos(0);
        // Position 0 starts selected, matching Status and CancelStatus starting at 0.
        statusList = merchantPresenters.getOrderStatus();
        statusCenterManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView_status.setLayoutManager(statusCenterManager);
        recyStatustate = new RecyclerView.State();
        orderStatusAdapter = new OrderStatusAdapter(getContext());
        recyclerView_status.setAdapter(orderStatusAdapter);

        orderStatusAdapter.setLists(statusList, statusState);


        // A status tap stores Status and CancelStatus, which feed getOrderList and its isTrust
        // flag, then centers the tab and reloads from the first page.
        orderStatusAdapter.setImageClickClick(new MyClickListener<MerchantOrderStatus>() {
            @Override
            public void onClick(MerchantOrderStatus merchantOrderStatus, int i) {
                statusState.setPos(i);
                Status = merchantOrderStatus.getStatus();
                CancelStatus = merchantOrderStatus.getCancelStatus();
                orderStatusAdapter.notifyDataSetChanged();
                merchantPresenters.recyToCenterPos(statusCenterManager, recyclerView_status, recyStatustate, i);
                Refresh();
            }
        });


    }


    /**
     * Order list, pull-to-refresh, load-more and the row click handlers.
     */
    protected void initRefresh() {
        state = new State();
        // The host activity is cast to BaseActivity, so this fragment must sit inside one.
        adapter = new MerchantOrderAdapter((BaseActivity) getActivity(), 1);
        recyclerView_order.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // 10mm spacing between order rows.
        recyclerView_order.addItemDecoration(new SpaceItemDecoration(AutoSizeUtils.mm2px(getActivity(), 10)));

        //滚动效果
        recyclerView_order.setNestedScrollingEnabled(false);
        recyclerView_order.setAdapter(adapter);


        smartRefreshLayout.setRefreshHeader(refreshHeader = new MyRefreshHeader(getActivity()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        smartRefreshLayout.setEnableRefresh(true);//启用下拉刷新
        smartRefreshLayout.setEnableLoadMore(true);//启用上拉加载

        // Pull-to-refresh hides the footer first so the old empty text does not show while the
        // reload runs.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {

            tv_empty.setVisibility(View.GONE);

            Refresh();

        });


        // Load-more only fetches when records remain beyond the loaded pages, e.g. RecordCount 25,
        // PageSize 10, PageIndex 2 gives 25 > 20, so page 3 is requested; with RecordCount 20 it
        // just stops the spinner.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (RecordCount != 0 && (OverDays.equals(OrderComplete) ? CompleteCount : RecordCount) > PageSize * PageIndex) {
                PageIndex++;
                getOrderList();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        });


        // Row tap loads the order detail, and the reply in complete(String, String) opens the
        // detail screen.
        adapter.setPayClick(new MyClickListener<LevelOrderList.LevelOrderListBean>() {
            @Override
            public void onClick(LevelOrderList.LevelOrderListBean bean, int pos) {
                // Nothing happens when logged out (user id 0), for orders with status 19, or for
                // position -11.
                if (Util.getUserId() == 0 || bean.getStatus() == 19 || pos == -11) {
                    return;
                }
                // The loading dialog is dismissed in the detail reply when it carries a Result
                // field.
                Util.showDialog(getAppFragmentManager());

                // Position -1 records the order-entry user action; any other position records the
                // release action.
                if (pos == -1 || pos == -11) {

                    //订单详情
                    UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter5);

                } else {
                    UserAction(UAParms.Menu_Release, UAParms.Action_Release3);
                }


                String order = bean.getSerialNo();
                httpPresenters.LevelOrderDetail(order, Publish);


                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_125");

            }
        });

        // Opens the trusteeship detail screen for the tapped order by serial number.
        adapter.setPayClick2(new MyClickListener<LevelOrderList.LevelOrderListBean>() {
            @Override
            public void onClick(LevelOrderList.LevelOrderListBean levelOrderListBean, int i) {
                Intent intent = new Intent(getActivity(), MyTrusteeshipaOrderDetails.class);
                intent.putExtra("SerialNo", levelOrderListBean.getSerialNo());//传订单编号
                startActivity(intent);

                //托管打手加埋点
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_129");
            }
        });


        // Tag tap opens the tag link in the web screen with the tag content as title, type "tag"
        // and the serial number of row i in list.
        adapter.setTagClick(new MyClickListener<TagsBean.ResultBean>() {
            @Override
            public void onClick(TagsBean.ResultBean resultBean, int i) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_123");
                startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean(resultBean.getContent(), resultBean.getLinkUrl())).putExtra("type", "tag").putExtra("SerialNo", list.get(i).getSerialNo()));

            }
        });

    }

    /**
     * Adds the footer that shows the empty-state prompt under the order rows.
     */
    private void initAdapterRelevantView() {
        //添加空脚标
        View view = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        // Footer text, shown or hidden by setNOMORE.
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 48dp bottom margin below the footer.
        layoutparam.setMargins(0, 0, 0, Util.dip2px(getActivity(), 48));
        view.setLayoutParams(layoutparam);
        adapter.addfooter(view);
        // Stays INVISIBLE until the first setNOMORE call decides its state.
        tv_empty.setVisibility(View.INVISIBLE);

        // Tapping the prompt opens the price-suggestion screen unless it shows the no-more-orders
        // text.
        tv_empty.setOnClickListener(view1 -> {
            if (tv_empty.getText().toString().equals("没有更多订单了")) {
                return;
            }
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_283");

            // Release type saved under "ReleaseEv_TYPE", 1 when nothing has been saved.
            int type = SPHelper.getDefaultInt(getActivity(), "ReleaseEv_TYPE", 1);

            //价格建议
            startActivity(new Intent(getActivity(), SugPriceActivity.class).putExtra("type", type));

        });
    }

    /**
     * Ad entries from the last successful advertising reply, indexed by banner position on click.
     */
    private List<ShopAdBean.ResultBean> BannerList;

    /**
     * Binds bannerImgUrls to the banner with a circle indicator and ties it to the view lifecycle;
     * exceptions are printed and ignored.
     */
    private void creatBanner() {
        try {
            // Image corner size is 19mm converted to pixels.
            banner.setAdapter(new ImageAdapter(bannerImgUrls, MerchantFragment.this, AutoSizeUtils.mm2px(getActivity(), (float) 19)))
                    .setIndicator(new CircleIndicator(getActivity()))//设置指示器
                    .addBannerLifecycleObserver(getViewLifecycleOwner())
                    .setOnBannerListener((data, position) -> {//点击事件
                        // The clicked position indexes BannerList, which bannerImgUrls was built
                        // from in the same order; the click records an ad-click statistic, then
                        // hands the entry to AddPresenters to open its target.
                        if (BannerList.size() > 0) {
                            http_AddStatistics(BannerList.get(position).getId() + "");
                            AddPresenters.getInstance().setContext(getActivity()).DistinguishIntent(BannerList.get(position));
                        }
                    });
            banner.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches between the quick-release grid and the empty layout.
     */
    private void setEmptyGameMode(List<UseGamesEntity> lists) {
        // An empty reply clears the adapter's own list too, so no stale entries remain behind the
        // hidden grid.
        if (lists.size() == 0) {
            useGameModesAdapter.getLists().clear();
            useGameModesAdapter.notifyDataSetChanged();
            recyclerView_release_game.setVisibility(View.GONE);
            ll_empty_game_mode.setVisibility(View.VISIBLE);
        } else {
            // A non-empty list gets the "更多" entry added before binding.
            useGameModesAdapter.setLists(addMoreGameMode(lists), null);
            recyclerView_release_game.setVisibility(View.VISIBLE);
            ll_empty_game_mode.setVisibility(View.GONE);
        }

    }

    //=====================================================================================================
    public void showMerchantOpend() {
        int visibility;
        // With PAGE_MERCHANT_OPEND (105) the opening container and its not-opened screen show and
        // the order screen is hidden; any other page type gives the reverse.
        visibility = PAGE_TYPE == PAGE_MERCHANT_OPEND ? View.VISIBLE : View.GONE;
        scro_merchant_opend.setVisibility(visibility);
        visibility = PAGE_TYPE == PAGE_MERCHANT_OPEND ? View.GONE : View.VISIBLE;
        smartRefreshLayout.setVisibility(visibility);
        visibility = PAGE_TYPE == PAGE_MERCHANT_OPEND ? View.VISIBLE : View.GONE;
        ll_merchant_no_opend.setVisibility(visibility);

    }

    /**
     * First step of the opening sequence: a 1s fade-out of the not-opened screen, then
     * showOpendPage.
     */
    private void hideNoOpendPage() {
        ll_merchant_no_opend.animate()
                .alpha(0f)
                .setDuration(1000) // 设置动画持续时间
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ll_merchant_no_opend.setVisibility(View.GONE);
                        showOpendPage();
                    }
                });
    }

    /**
     * Fades the opened screen in over 1s, starting from fully transparent.
     */
    private void showOpendPage() {
        ll_merchant_opend.setAlpha(0f); // 初始时设置为完全透明
        ll_merchant_opend.animate()
                .alpha(1f)
                .setDuration(1000) // 设置动画持续时间
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ll_merchant_opend.setVisibility(View.VISIBLE);
                        // Waits 1.5s with the opened screen fully shown before starting
                        // hideOpendPage.
                        new Handler().postDelayed(() -> {
                            hideOpendPage();
                        }, 1500);
                    }
                });
    }

    /**
     * Fades the order screen in over 1s, starting from fully transparent.
     */
    private void showMerchantPage() {
        smartRefreshLayout.setAlpha(0f); // 初始时设置为完全透明
        smartRefreshLayout.animate()
                .alpha(1f)
                .setDuration(1000) // 设置动画持续时间
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The order screen is made visible and the opening container removed only
                        // when the fade ends.
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                        scro_merchant_opend.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Fades the opened screen out over 1s.
     */
    private void hideOpendPage() {
        ll_merchant_opend.animate()
                .alpha(0f)
                .setDuration(1000) // 设置动画持续时间
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ll_merchant_opend.setVisibility(View.GONE);
                    }
                });
        // Called without waiting for the fade-out, so both fades run at the same time.
        showMerchantPage();
    }


    /**
     * Reloads everything that depends on the user: orders from page 1 of the unfinished phase,
     * ads, acquisition tips and the notice.
     */
    public void Refresh() {
        // Logged out: no requests, just settles the footer and stops the spinners.
        if (Util.getUserId() == 0) {
            setNOMORE();
        } else {
            // Resets paging and the phase; refresh lets clearList drop the old rows when the first
            // page arrives.
            PageIndex = 1;
            refresh = true;
            AlternateList.clear();
            OverDays = OrderUnfinished;
            getOrderList();
            // Ads for type "107" and id 8, handled under Action_GetAdvertising, plus the
            // acquisition tips list.
            http_GetAdvertising("107", 8);
            http_GetCustomerAcquisitionTipsList();
        }
        // The notice is queried whether or not the user is logged in.
        getSelectUserNoticeMsg();
    }

    //清除数据
    private void clearList() {
        // Clears only once per refresh and only if rows exist; the flag is reset at the same time.
        if (refresh) {
            if (list != null && list.size() > 0) {
                list.clear();
                refresh = false;
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Requests one page using the current paging, phase, filters and search text.
     */
    private void getOrderList() {
        // isTrust is 0 only when Status is 0 and CancelStatus is 11, 14, 15 or 16; every other
        // combination sends 1.
        int isTrust = Status == 0 && (CancelStatus == 11 || CancelStatus == 14 || CancelStatus == 15 || CancelStatus == 16) ? 0 : 1;
        // Every parameter is sent as a string.
        httpPresenters.GetLevelOrderMyList(PageIndex + "", PageSize + "", Publish + "", Status + "", CancelStatus + "", GameID + "", OverDays, SearchStr, isTrust + "");
    }

    /**
     * Opens the game screening popup and applies the picked game to the tabs and the list.
     */
    private void showGamePop() {

        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_100");

        // The popup gets the raw list, without the "全部游戏" entry.
        gameReleaseScreenPopup.setGameScreenData(gameZoneServerList);//传数据
        gameReleaseScreenPopup.show(getAppFragmentManager(), "");


        //点击游戏
        gameReleaseScreenPopup.setGameOnClick(new MyClickListener<ItemEntity>() {
            @Override
            public void onClick(ItemEntity itemEntity, int position) {

                String gameid = itemEntity.getmGameID();
                String gameName = itemEntity.getValue();

                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_6");

                // The popup's game data is read as "name,id": the first part becomes GameName and
                // the second GameID.
                String[] split = gameReleaseScreenPopup.getGameData().split(",");
                if (split.length > 0) {
                    String gameData = split[0];
                    String Gameid = split[1];
                    GameID = Integer.parseInt(Gameid);
                    GameName = gameData;
                } else {
                    GameID = Integer.parseInt(gameid);
                    GameName = gameName;
                }
                // Turns the game id into its tab position through GameIDlist; indexOf gives -1
                // when the id is not listed.
                int indexOf = GameIDlist.indexOf(GameID);

                orderGameState.setPos(indexOf);
                orderGamesAdapter.notifyDataSetChanged();
                gameCenterManager.scrollToPosition(indexOf);

                // Reloads the orders from the first page, as a tab tap does.
                Refresh();
            }
        });
    }

    /**
     * 快速模式添加更多
     */
    private List<UseGamesEntity> addMoreGameMode(List<UseGamesEntity> lists) {

        // Looks for an existing "更多" entry so it is never added twice.
        boolean noMore = true;
        for (UseGamesEntity mode : lists) {
            if (mode.getGametype().equals("更多")) {
                noMore = false;
            }
        }
        if (noMore) {
            // Adds the "更多" entry at the end; the same list is changed in place and returned.
            lists.add(new UseGamesEntity().setGametype("更多").setTrainingType(1).setIsTrusteeship(0));
        }

        return lists;
    }

    //创建点击事件
    @Event({R.id.ll_more, R.id.l1, R.id.l2, R.id.l3, R.id.tv_fast_empty, R.id.txt_open_merchant_click})
    private void monclick(View view) {
        // Clicks wired by the Event annotation for the listed view ids.
        switch (view.getId()) {
            case R.id.txt_open_merchant_click:
                // The open-merchant request is sent only when Fastclick allows it, which guards
                // against repeated taps.
                if (Fastclick.isFastClick()) {
                    http_MerchantUserAdd();
                }
                break;
            case R.id.ll_more:
                showGamePop();

                break;
            case R.id.l1:
                // The three release buttons record channel statistics 1 to 3, then open release
                // pages 101 to 103.
                httpPresenters.VendorBillChannelStatisticsSave(1, 1);
                merchantPresenters.startReleasePage(101, 1);
                break;
            case R.id.l2:
                httpPresenters.VendorBillChannelStatisticsSave(2, 1);
                merchantPresenters.startReleasePage(102, 1);
                break;
            case R.id.l3:
                httpPresenters.VendorBillChannelStatisticsSave(3, 1);
                merchantPresenters.startReleasePage(103, 1);
                break;
            case R.id.tv_fast_empty:
                // The empty-state button opens AllReleaseModeAc with an empty list.
                List<UseGamesEntity> list = new ArrayList<>();
                startActivity(new Intent(getActivity(), AllReleaseModeAc.class).putExtra("list", (Serializable) list));
                break;

        }
    }

    /**
     * Reloads quick-release entries and orders when "REFRESH_TAG_SUCCESS" is posted on the
     * "REFRESH_TAG" tag.
     */
    @Subscriber(tag = "REFRESH_TAG")
    private void evenBusNotice(String tag) {
        if (tag.equals("REFRESH_TAG_SUCCESS")) {
            httpPresenters.GetUserGameEnterSetList();
            Refresh();
        }
    }

    /**
     * The sender's class name picks the reload: AllReleaseModeAc reloads quick-release entries,
     * MyOrBtnBottomFragment reloads the orders.
     */
    @Subscriber(tag = "evenbus_transfer_list")
    private void evenBusNotice(EventBusTransfer tag) {
        // Any exception, such as a missing TAG, is swallowed.
        try {
            if (tag.getTAG().equals(AllReleaseModeAc.class.getSimpleName())) {
                httpPresenters.GetUserGameEnterSetList();
            } else if (tag.getTAG().equals(MyOrBtnBottomFragment.class.getSimpleName())) {
                Refresh();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Handles ReleaseHttpPresenters replies: the first four checks match by substring, the list
     * and detail replies by exact action; any parse error is swallowed.
     */
    @Override
    public void complete(String tag, String result) {
        try {
            if (tag.contains("GetOrderIssuingToolList")) {
                MerchantOrderToolEntity bean = GsonTools.changeGsonToBean(result, MerchantOrderToolEntity.class);
                if (bean.getReturnCode().intValue() == 1) {
                    toolsAdapter.setLists(bean.getResult(), null);
                }
            } else if (tag.contains("GetUserGameEnterSetList")) {
                UserGameEnterSetList bean = GsonTools.changeGsonToBean(result, UserGameEnterSetList.class);
                List<UseGamesEntity> lists = new ArrayList<>();
                // lists stays empty unless the reply is successful and non-empty, so
                // setEmptyGameMode then shows the empty layout.
                if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                    lists.addAll(bean.getResult());
                    useGameModesAdapter.setLists(addMoreGameMode(lists), null);
                }
                setEmptyGameMode(lists);
            } else if (tag.contains("ActivityTag")) {
                TagsBean bean = GsonTools.changeGsonToBean(result, TagsBean.class);
                if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                    adapter.setTagList(bean.getResult());
                }
            } else if (tag.equals(Constants.Action_LevelOrderDetail)) {
                JSONObject jsonObject = new JSONObject(result);
                // A Result field in this reply ends the loading dialog; the logged-out and expired
                // codes send the user to login instead of opening the screen.
                if (!jsonObject.isNull("Result")) {
                    Util.dismissLoading();
                    if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                        Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                        return;
                    }
                }
                OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                Intent intent = new Intent();
                intent.setClass(getActivity(), MyOrderDetailAc.class);
                intent.putExtra("bean", bean);
                intent.putExtra("IsPublish", Publish);
                intent.putExtra("path", 2);

                // Opened with request code 1.
                startActivityForResult(intent, 1);

            } else if (tag.equals(Constants.Action_LevelOrderMyList)) {
                // List reply, driving the two-phase load.
                JSONObject jsonObject = new JSONObject(result);
                // A Result field means no list was returned: the logged-out and expired codes
                // redirect to login and the reply is dropped either way.
                if (!jsonObject.isNull("Result")) {
                    if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                        Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                    }
                    return;
                }
                LogUtil.e("我发布的:" + PageIndex + "," + PageSize + "," + OverDays + "," + OrderUnfinished + "," + RecordCount);


                // The first unfinished page of a refresh is what clears the old rows.
                if (PageIndex == 1 && OverDays.equals(OrderUnfinished)) {
                    clearList();
                }
                if (OverDays.equals(OrderUnfinished)) {
                    // Worked example with PageSize 10: 15 unfinished orders on page 1 means 15 >
                    // 10, so 10 rows show; load-more fetches page 2, where 15 <= 20 parks 5 rows
                    // and moves to page 1 of completed orders.
                    RecordCount = UnfinishedCount = jsonObject.getInt("RecordCount");
                    // No unfinished orders: switches straight to page 1 of the completed phase.
                    if (RecordCount == 0) {
                        PageIndex = 1;
                        OverDays = OrderComplete;
                        getOrderList();
                    } else if (UnfinishedCount <= PageSize * PageIndex) {
                        LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                        AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderUnfinished));
                        PageIndex = 1;
                        OverDays = OrderComplete;
                        adapter.notifyDataSetChanged();
                        getOrderList();
                    } else if (UnfinishedCount > PageSize * PageIndex) {
                        LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                        AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderUnfinished));
                        if (AlternateList != null && AlternateList.size() > 0) {
                            list.addAll(AlternateList);
                            AlternateList.clear();
                        }
                        if (PageIndex == 1) {
                            adapter.setLists(list, state);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        setNOMORE();
                    }
                } else {
                    // Completed phase: RecordCount becomes the sum of both phases, e.g. 15
                    // unfinished and 8 completed gives 23.
                    CompleteCount = jsonObject.getInt("RecordCount");
                    RecordCount = UnfinishedCount + CompleteCount;
                    // Nothing in either phase: the rows are cleared if a refresh is pending and
                    // the adapter redrawn.
                    if (RecordCount == 0) {
                        //记录为0 清除数据
                        clearList();
                        adapter.notifyDataSetChanged();
                    } else {
                        // Completed rows are parked with any leftover unfinished rows so both are
                        // appended to list in one step.
                        if (CompleteCount != 0) {
                            LevelOrderList bean = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                            AlternateList.addAll(setListOverdays(bean.getLevelOrderList(), OrderComplete));
                        }
                        if (AlternateList != null && AlternateList.size() > 0) {
                            list.addAll(AlternateList);
                            AlternateList.clear();
                        }
                        // On page 1 the adapter gets the list and state again; later pages only
                        // redraw.
                        if (PageIndex == 1) {
                            adapter.setLists(list, state);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Settles the footer and stops the spinners on every completed-phase path.
                    setNOMORE();
                }
            }
        } catch (Exception e) {

        }
    }

    //提示
    private void setNOMORE() {
        //没有更多了
        if (RecordCount != 0 && (OverDays.equals(OrderComplete) ? CompleteCount : RecordCount) > PageIndex * PageSize) {
            // More records remain beyond PageIndex * PageSize, e.g. RecordCount 25 on page 2, so
            // the footer stays hidden.
            tv_empty.setVisibility(View.GONE);
        } else {
            // Nothing more to load: the prompt shows only when the list is empty, with "点我发单"
            // colored.
            tv_empty.setVisibility(View.VISIBLE);
            if (list.size() == 0) {
                tv_empty.setText("暂无处理的订单   点我发单");
                Util.setTextColor(tv_empty, "点我发单", "#5190FF");
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            } else {
                tv_empty.setVisibility(View.GONE);
            }
        }

        // Always stops both the refresh and load-more spinners, which is why each final path of a
        // load ends here.
        smartRefreshLayout.finishRefresh();// 完成刷新
        smartRefreshLayout.finishLoadMore();// 完成加载
    }

    //设置返回数据
    private List<LevelOrderList.LevelOrderListBean> setListOverdays(List<LevelOrderList.LevelOrderListBean> orderlist, String Overdays) {
        // Stamps the phase value on every row; the same list is changed in place and returned.
        for (LevelOrderList.LevelOrderListBean bean : orderlist) {
            bean.setOverdays(Overdays);
        }
        return orderlist;
    }

    /**
     * Receives the game filter list from MerchantPresenters and builds the tab strip.
     */
    @Override
    public void complete(List<GameZoneServerListBean> list, int position) {
        gameZoneServerList = list;
        List<GameZoneServerListBean> gameZoneServerListBeans = new ArrayList<>();
        GameZoneServerListBean bean = new GameZoneServerListBean();
        bean.setGameID(0);
        bean.setGameName("全部游戏");
        gameZoneServerListBeans.add(bean);
        // GameIDlist gets id 0 and then each id in the same order as the adapter list, keeping
        // index and tab position aligned.
        GameIDlist.add(0);
        for (GameZoneServerListBean gameZoneServerListBean : list) {
            gameZoneServerListBeans.add(gameZoneServerListBean);
            GameIDlist.add(gameZoneServerListBean.getGameID());
        }
        // The tabs show the "全部游戏" entry first, then each game as received.
        orderGamesAdapter.setLists(gameZoneServerListBeans, orderGameState);

    }

    @Override
    public void error(String tag) {

    }

    /**
     * Unregisters from the event bus registered in oncreadview.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//事件解绑
    }


    //获取广告
    public void http_GetAdvertising(String AdvertisingType, int TypeID) {
        // Ad request; the reply goes to handleAdvertisingResult.
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().GetAdvertising(AdvertisingType, TypeID), ObsResultBean.build().setAction(Action_GetAdvertising));
    }

    //开通商家
    public void http_MerchantUserAdd() {
        // Opens the merchant account; the reply goes to handleMerchantUserAdd.
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().MerchantUserAdd(), ObsResultBean.build().setAction(Action_MerchantUserAdd));
    }

    //标记广告点击数
    public void http_AddStatistics(String AdvertisingID) {
        // Records an ad click; the reply has no handler in complete(ObsResultBean).
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().AdvertisingClick(AdvertisingID), ObsResultBean.build().setAction(Action_AdvertisingClick));
    }

    //获客列表
    public void http_GetCustomerAcquisitionTipsList() {
        // Acquisition tips request with the common parameters; the reply goes to
        // handleGetCustomerAcquisitionTipsList.
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().currencyMaps(), ObsResultBean.build().setAction(Action_GetCustomerAcquisitionTipsList));
    }

    //获客统计
    public void http_SaveCustomerAcquisitionTipsStatist(int SourceID) {
        // Records an acquisition statistic for SourceID; the reply has no handler in
        // complete(ObsResultBean).
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().SaveCustomerAcquisitionTipsStatist(SourceID), ObsResultBean.build().setAction(Action_SaveCustomerAcquisitionTipsStatist));

    }


    /**
     * Fills the banner from the first image URL of each ad entry, or hides it on a failed or empty
     * reply.
     */
    public void handleAdvertisingResult(String result) {
        ShopAdBean bean = GsonTools.changeGsonToBean(result, ShopAdBean.class);
        if (bean.getReturnCode() == 1) {
            if (bean.getResult() == null || bean.getResult().size() <= 0) {
                banner.setVisibility(View.GONE);
            } else {
                BannerList = bean.getResult();
                bannerImgUrls.clear();
                for (int i = 0; i < BannerList.size(); i++) {
                    Notice notice = new Notice();
                    notice.setImageUrl(BannerList.get(i).getImgurl1());
                    bannerImgUrls.add(notice);
                }
                if (bannerImgUrls.size() > 0) {
                    creatBanner();
                }
            }
        } else {
            banner.setVisibility(View.GONE);
        }

    }

    /**
     * On success, posts an "action_refresh" event on "refresh_page" and starts the opening
     * animation; otherwise shows the server message.
     */
    private void handleMerchantUserAdd(ObsResultBean cObsResultBean) {
        BasicsBean bean = GsonTools.changeGsonToBean(cObsResultBean.getResult(), BasicsBean.class);
        if (bean.getReturnCode() == 1) {
            // 开通成功
            EventBus.getDefault().post(new EvbusIntent().setAction("action_refresh").setTag(MerchantFragment.class.getSimpleName()), "refresh_page");
            hideNoOpendPage();
        } else {
            ToastUtils.showShort(bean.getMessage());
        }
    }


    /**
     * Shows the acquisition section only for a successful non-empty reply.
     */
    private void handleGetCustomerAcquisitionTipsList(ObsResultBean cObsResultBean) {
        MerchantOrderToolEntity bean = GsonTools.changeGsonToBean(cObsResultBean.getResult(), MerchantOrderToolEntity.class);
        if (bean.getReturnCode().intValue() == 1) {
            if (bean.getResult() == null || bean.getResult().size() <= 0) {
                rlAntic.setVisibility(View.GONE);
            } else {

                rlAntic.setVisibility(View.VISIBLE);
                anticAdapter.setLists(bean.getResult(), null);
            }
        } else {
            rlAntic.setVisibility(View.GONE);
        }
    }


    /**
     * Routes NewObservable replies by action tag; actions not listed are ignored and exceptions
     * only printed.
     */
    @Override
    public void complete(ObsResultBean bean) {
        try {
            switch (bean.getAction()) {
                case Action_GetAdvertising:
                    handleAdvertisingResult(bean.getResult());//推荐图广告
                    break;

                case Action_MerchantUserAdd:
                    handleMerchantUserAdd(bean);//添加商家用户
                    break;
                case Action_GetCustomerAcquisitionTipsList:
                    handleGetCustomerAcquisitionTipsList(bean);//获客列表
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(ObsResultBean cObsResultBean) {

    }


    /**
     * Action for the scrolling notice query, also used to recognise its reply in processResults.
     */
    private static final String Action_SELECT_USER_NOTICE_MSG = "revision/SelectUserNoticeMsg";//轮播公告

    /**
     * 查询是否有轮播公告
     */
    private void getSelectUserNoticeMsg() {
        // Hidden first, so the notice bar stays hidden unless the reply carries at least one
        // notice.
        sltext_layout.setVisibility(View.GONE);
        // column and value are matched by position: user id, ShowType "2" and the current time in
        // seconds.
        String[] column = {"UserId", "ShowType", "TimeStamp"};
        List<String> value = new ArrayList<String>();
        value.add("" + Util.getUserId());
        value.add("2");
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(Action_SELECT_USER_NOTICE_MSG, column, value);
    }

    /**
     * Sends a GET on the io scheduler and handles the reply on the main thread.
     */
    public void GetHttp(String Action, String[] column, List<String> value) {
        // Bound to the DESTROY event so no reply reaches the fragment after it is destroyed.
        Observable.getInstance().GetHttp(Action, column, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String t) {
                        Util.dismissLoading();
                        // Empty replies are skipped; any reply or error dismisses the loading
                        // dialog.
                        if (!t.isEmpty())
                            processResults(t, Action);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //结果解析
    private void processResults(String result, String action) {
        // Only the notice action is parsed here; parse errors are swallowed.
        try {
            if (action.contains(Action_SELECT_USER_NOTICE_MSG)) {
                SelectUserNoticeModel bean = GsonTools.changeGsonToBean(result, SelectUserNoticeModel.class);
                // Only the first notice in the reply is shown.
                if (bean.getReturnCode() == 1 && bean.getResult().size() > 0) {
                    initSelectUserNoticeMsg(bean.getResult().get(0));
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the notice title in the scrolling text and opens its detail screen when tapped.
     */
    void initSelectUserNoticeMsg(SelectUserNoticeModel.ResultDTO resultDTO) {
        sltext_layout.setVisibility(View.VISIBLE);// 控件上下滚动-垂直滚动：

        tv_scrollView.setText("" + resultDTO.getShowTitle());
        sltext_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NoticeMesDetailsActivity.class);
                // The whole notice entry is passed to the detail screen under "data".
                intent.putExtra("data", resultDTO);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the immersion bar and switches the status bar to dark text.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();

    }
}
