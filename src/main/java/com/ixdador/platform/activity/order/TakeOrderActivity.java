/*
 * Shows the orders the current user has taken on as one paged list that first walks the unfinished
 * orders and then carries on into the finished ones. Above the list sit a status tab bar, a game
 * filter, a search term and a horizontal advertising header. Taps, popups and EventBus messages
 * set the filter fields (Status, CancelStatus, GameID, OverDays, SearchStr), and every change ends
 * in Refresh, which restarts paging through getOrderList. Network results return through complete
 * and are routed by action string in dispRuslt, which merges pages into list, asks for a
 * cancel-comment hint per order and posts message 4 so setEmpty can update the footer. Tapping an
 * order's pay button loads its detail and opens the detail screen.
 */
package com.ixdador.platform.activity.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.SearchActivity;
import com.ixdador.platform.activity.doublerow.NewDoubleRowActivity;
import com.ixdador.platform.activity.order.adapter.NewUserOrderListAdapter;
import com.ixdador.platform.activity.order.adapter.OrderAdvHorAdapter;
import com.ixdador.platform.activity.order.dialog.UserOrderScreenPop;
import com.ixdador.platform.activity.order.entity.LevelOrderList;
import com.ixdador.platform.activity.order.entity.OrderAdvList;
import com.ixdador.platform.activity.order.entity.RankingOpenEntity;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.order.neworderdetail.adapter.OrderStatusListAdapter;
import com.ixdador.platform.activity.order.neworderdetail.entity.CmtEntity;
import com.ixdador.platform.activity.order.neworderdetail.entity.UserGameOrderEntity;
import com.ixdador.platform.activity.order.neworderdetail.presenters.TakeHttpPresenters;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.ranklist.RankListActivity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.GameScreenDialog;
import com.ixdador.platform.activity.user.sendmsg.MsgPushSetActitvity;
import com.ixdador.platform.activity.user.sendmsg.entity.UserPushSetEntity;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout and the ViewInject fields are bound through xUtils annotations. ResultListener
 * results arrive in complete and getObservableTransformer, and the IimLoginView callbacks are the
 * two-argument error and success.
 */
@ContentView(R.layout.activty_takeorder_ac)
public class TakeOrderActivity extends BaseActivity implements ResultListener, IimLoginView {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @ViewInject(R.id.ll_delete_search)
    LinearLayout ll_delete_search;
    @ViewInject(R.id.rey_lable)
    RecyclerView rey_lable;
    /**
     * Back-to-top button; its visibility is switched by recyclerViewListener as the list scrolls.
     */
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;
    @ViewInject(R.id.img_rangk_list)
    ImageView img_rangk_list;
    /**
     * Ranking entry; IncomeRankingParam shows it only when the server reports it as open.
     */
    @ViewInject(R.id.ll_ranking)
    LinearLayout ll_ranking;

    /**
     * Used to turn an advertising item click into navigation through DistinguishIntent.
     */
    private AddPresenters addPresemter;
    private CompositeDisposable compositeDisposable;
    private OrderDeatilsBean orderDeatilsBean;
    private RecyclerView advRecyclerView;
    private NewUserOrderListAdapter adapter;
    private OrderAdvHorAdapter advAdapter;
    private GameScreenDialog gameScreenDialog;
    /**
     * Filled by http_SelectUserGameOrder only when the result is non-empty, and handed as-is to
     * the game picker, so it may still be null when the picker opens.
     */
    private List<UserGameOrderEntity.ResultDTO> userGameList;
    private ImLoginPresenter imLoginPresenter;
    /**
     * The ranking-hint dialog built in showRankingHint.
     */
    private AlertDialog dialog;
    /**
     * The rows on screen; the same instance is given to adapter.setLists, so adding to it and
     * notifying the adapter updates the view.
     */
    private List<LevelOrderList.LevelOrderListBean> list = new ArrayList<>();
    private List<LevelOrderList.LevelOrderListBean> AlternateList = new ArrayList<>();//临时列表。用处：查询是要展示未完成和已完成的单子，以防重复，先拿去其中一个的数据，放
    //临时列表里，再去查询另一个
    private List<CmtEntity> cmtEntities = new ArrayList<>();//评论集合
    /**
     * Selection positions shared with the adapter through state.setPostionS.
     */
    private List<Integer> postions = new ArrayList<>();
    /**
     * Nothing in this class changes it from 0; it is sent with every list and detail request and
     * passed to the adapter and the detail screen.
     */
    private int Publish = 0;//是否我发单 0是我接 1是我发
    /**
     * One-based page of whichever list OverDays currently selects; it goes back to 1 when paging
     * moves from unfinished to finished orders.
     */
    private int PageIndex = 1;
    /**
     * Also the threshold in dispRuslt that decides whether the unfinished list is exhausted on the
     * current page.
     */
    private int PageSize = 20;
    private int Status = 0;//接单状态，12代练中，13等待验收，14订单异常
    private int CancelStatus = 0;//撤单状态，11为撤销中
    private int GameID = 0;//游戏ID
    /**
     * Switched from -99 to 99 inside dispRuslt while paging, so it does not only reflect the
     * user's filter; Refresh always puts it back to -99.
     */
    public String OverDays = "-99";//完结筛选，-99未完结，99已完结
    public String SearchStr = "";
    private String OrderComplete = "99";//码来展示完成订单和未完成订单
    private String OrderUnfinished = "-99";//码来展示完成订单和未完成订单
    /**
     * While unfinished orders are being paged, this is their count; once finished orders are
     * reached, it is unfinished plus finished. Load-more and setEmpty both compare it with
     * PageIndex * PageSize.
     */
    private int RecordCount = 0;//总共多少条数据
    private int CompleteCount = 0;//已完成的订单数据
    private int UnfinishedCount = 0;//没有完成的订单数据
    /**
     * 15dp in pixels, used on every side of the footer text except the top of the empty-state
     * prompt.
     */
    private int emptyPdpx = 0;//底部展示的提示文字的内边距
    /**
     * A quarter of the screen height, so the empty-state prompt sits well below the header instead
     * of directly under it.
     */
    private int padingTop = 0;//是顶部的距离
    /**
     * Set when the ranking dialog is shown and cleared when the GetUserSetting result arrives, so
     * the cancel button asks for push settings at most once.
     */
    private boolean showMessagePush = false;

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.txt_search)
    TextView txt_search;

    private TextView tv_empty;
    /**
     * Issues the list, detail, comment, advertising and setting requests; their results come back
     * through complete with an action string.
     */
    private TakeHttpPresenters takeHttpPresenters;
    private FragmentManager manager;
    /**
     * Game name copied from the tapped order so it is still available when the detail response
     * arrives and the detail screen is opened.
     */
    private String Game = "";
    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity;
     * dispRuslt posts message 4 to run setEmpty after the list changes.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 4 is the only message handled; anything else is ignored.
            if (msg.what == 4) {
                setEmpty();
            }
        }

    };
    /**
     * Selection state shared with the order list adapter.
     */
    private State state;
    /**
     * Holds the highlighted index of the status tab bar; the adapter reads it on every
     * notifyDataSetChanged.
     */
    private State orderStatus;
    private OrderStatusListAdapter statusListAdapter;

    /**
     * Registers for EventBus here and unregisters in onDestroy; every Subscriber method below
     * depends on this registration.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        title.setText("我接手的");
        state = new State();
        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 15);
        // For example, on a 2400px-tall screen the empty-state prompt gets a 600px top padding.
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;
        manager = getSupportFragmentManager();
        compositeDisposable = new CompositeDisposable();
        // The presenter's results go on to complete; a comment result carries its order's serial
        // number in the tag, which goes in front of the action and an "&" as dispRuslt reads it.
        takeHttpPresenters = new TakeHttpPresenters(this, new NewResultListener<ObsResultBean>() {
            @Override
            public void complete(ObsResultBean bean) {
                TakeOrderActivity.this.complete(TextUtils.isEmpty(bean.getTag()) ? bean.getAction() : bean.getTag() + "&" + bean.getAction(), bean.getResult());
            }

            @Override
            public void error(ObsResultBean bean) {
                TakeOrderActivity.this.error(bean.getResult());
            }
        }, compositeDisposable);
        addPresemter = new AddPresenters(this, imLoginPresenter, getSupportFragmentManager());
        imLoginPresenter = new ImLoginPresenter(this);
    }

    @Override
    protected void setListener() {
        recyclerView.addOnScrollListener(recyclerViewListener);
    }

    /**
     * The order matters: initRefresh creates the adapter that initHeadAdvView and
     * initAdapterRelevantView attach the header and footer to. tv_empty must also exist before the
     * Refresh response reaches setEmpty.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        http_SelectUserGameOrder();
        IncomeRankingParam();
        initRefresh();
        initLableRcy();
        initHeadAdvView();
        initAdapterRelevantView();
        initTakeParameters();
        Refresh();
    }

    /**
     * 顶部广告轮播、
     */
    private void initHeadAdvView() {
        // The header view is inflated separately and added to the list adapter, so it scrolls with
        // the orders.
        View advView = View.inflate(this, R.layout.item_head_advlist, null);
        advRecyclerView = advView.findViewById(R.id.recycleview);
        advRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        advAdapter = new OrderAdvHorAdapter(this);
        advRecyclerView.setAdapter(advAdapter);
        // An advertising click records an analytics event, navigates through addPresemter and
        // reports a statistics hit for the item's id.
        advAdapter.setMyOnlickClick((getBean, type) -> {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_285");
            addPresemter.DistinguishIntent(getBean);
            takeHttpPresenters.AddStatistics(getBean.getId() + "");
        });
        adapter.addHeader(advView);
        // The response is handled in the GetOrderListAdvertising branch of dispRuslt.
        takeHttpPresenters.GetOrderListAdvertising(2);
    }

    /**
     * 顶部标签
     */
    private void initLableRcy() {
        // Horizontal tab bar whose highlighted index lives in orderStatus.
        rey_lable.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        statusListAdapter = new OrderStatusListAdapter(this);
        rey_lable.setAdapter(statusListAdapter);
        orderStatus = new State();
        orderStatus.setPos(0);
        // Index meaning: 0 opens the game picker, 1 to 3 filter Status 12, 13 and 14, 4 filters
        // CancelStatus 11, and 5 opens the full filter popup.
        statusListAdapter.setLists(Arrays.asList("全部游戏", "正在代练", "等待验收", "订单异常", "撤销中", "更多"), orderStatus);
        statusListAdapter.setmOnRvItemClickListener((pos, cont) -> {
            // Tapping index 0 leaves the current highlight alone because it only opens the picker;
            // the picker moves the highlight to 0 once a game is chosen.
            if (pos != 0) {
                orderStatus.setPos(pos);
                statusListAdapter.notifyDataSetChanged();
            }
            if (pos == 0) {
                showGamePop();
            } else if (pos == 4) {//撤销中
                // Status and CancelStatus are used as exclusive filters, so choosing the cancel
                // tab clears Status, and the status tabs clear CancelStatus below.
                Status = 0;
                CancelStatus = 11;//11撤销订单
                Refresh();
            } else if (pos == 5) { // 更多
                // Index 5 is highlighted but nothing reloads here; the reload happens only when an
                // option is picked in the popup.
                showUserOrderScreen();
            } else {
                if (pos == 1) { // 代练中
                    Status = 12;
                } else if (pos == 2) { // 等待验收
                    Status = 13;
                } else if (pos == 3) { // 订单异常
                    Status = 14;
                }
                // GameID and SearchStr are kept, so a status tab narrows the current game and
                // search instead of replacing them.
                CancelStatus = 0;
                Refresh();
            }
        });
    }


    /**
     * Builds the order list adapter and the pull-to-refresh and load-more behaviour. This must run
     * before anything that calls adapter.
     */
    protected void initRefresh() {
        adapter = new NewUserOrderListAdapter(this, Publish, manager, orderDeatilsBean);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // These are static fields of ClassicsHeader, so the text applies to every header created
        // after this in the process.
        ClassicsHeader.REFRESH_HEADER_RELEASE = "找代练,做代练,就上示例平台";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "找代练,做代练,就上示例平台";
        ClassicsHeader header = new ClassicsHeader(this);
        header.setEnableLastTime(false);
        header.setTextSizeTitle(12);
        header.setArrowDrawable(null);
        smartRefreshLayout.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(this);
        footer.setTextSizeTitle(12);
        smartRefreshLayout.setRefreshFooter(footer);

        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);

        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Hides the footer text during a pull so the old prompt is not shown while the new
            // first page loads.
            tv_empty.setVisibility(View.GONE);
            Refresh();

        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Example with PageSize 20 and RecordCount 45: after page 1, 20 < 45 loads page 2;
            // after page 2, 40 < 45 loads page 3; after page 3, 60 is not below 45, so only the
            // load-more animation is stopped.
            if (RecordCount != 0 && PageIndex * PageSize < phaseRecordCount()) { // 小于总数 加载更多
                PageIndex++;
                getOrderList();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        });
        adapter.setPayClick((t, pos) -> {//支付点击
            // A user id of 0 means not logged in, and the tap is ignored silently.
            if (Util.getUserId() == 0) { // 判断是否登录
                return;
            }
            // The loading dialog shown here is dismissed when the detail response reaches
            // dispRuslt or an error callback runs.
            Util.showDialog(getSupportFragmentManager());
            Game = t.getGame();
            takeHttpPresenters.LevelOrderDetail(t.getSerialNo(), Publish);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_288");
        });
        adapter.setTagClick((bean, pos) -> {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_286");//接单之接单 标签点击
            // pos is used as an index into list to fetch the serial number passed to the web page
            // along with the tag's content and link.
            startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean(bean.getContent(), bean.getLinkUrl())).putExtra("type", "tag").putExtra("SerialNo", list.get(pos).getSerialNo()));
        });
    }

    private void initTakeParameters() {
        recyclerView.setAdapter(adapter);
        state.setPostionS(postions);//多选适配器，选中参数
        // The adapter keeps these references, so later additions to list followed by a notify show
        // up without calling setLists again.
        adapter.setLists(list, state);//列表数据
    }

    /**
     * The footer holds tv_empty, which setEmpty turns into either the empty-state invitation or
     * the end-of-list notice.
     */
    private void initAdapterRelevantView() {
        View foot = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        tv_empty = foot.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 48dp bottom margin keeps the last row's footer clear of the bottom of the screen.
        layoutParams.setMargins(0, 0, 0, Util.dip2px(this, 48));
        foot.setLayoutParams(layoutParams);
        adapter.addfooter(foot);
        // INVISIBLE rather than GONE keeps the footer's space until setEmpty decides what to show.
        tv_empty.setVisibility(View.INVISIBLE);
        tv_empty.setOnClickListener(v -> {
            // Only the invitation text reacts to taps. The check compares against the exact
            // end-of-list string set in setEmpty, so the two must stay identical.
            if (tv_empty.getText().toString().equals("没有更多订单了")) {
                return;
            }
            finish();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_283");//接单的接单 底部引导接单点击
            // After closing this screen, posts 1 under the "replaceFr" tag for a subscriber
            // outside this class.
            EventBus.getDefault().post(1, "replaceFr");
        });
    }

    /**
     * 重置所有参数
     */
    private void ResetAllParam() {
        // GameID and the game name on the first tab are left as they are; only status, cancel,
        // search, paging and the finished flag are reset.
        Publish = 0;
        PageIndex = 1;
        Status = 0;
        CancelStatus = 0;
        SearchStr = "";
        OverDays = OrderUnfinished;
    }

    /**
     * 重置状态
     */
    private void resetOrderStatus() {
        orderStatus.setPos(0);
        statusListAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the tab bar to index 0, clears the filters except the game, and reloads from page 1.
     */
    public void ChangeTab() {
        resetOrderStatus();
        ResetAllParam();
        Refresh();
    }


    /**
     * Runs through message 4 after every list change and decides what the footer shows.
     */
    private void setEmpty() {
        // More pages remain, so no footer text is needed yet.
        if (RecordCount != 0 && PageIndex * PageSize < phaseRecordCount()) { // 小于总数 加载更多
            tv_empty.setVisibility(View.GONE);
        } else {
            // The invitation appears only when nothing came back and no status, cancel or game
            // filter is set. SearchStr is not part of this test, so an empty search result gets
            // the end-of-list text only if another filter is set.
            if (list.size() == 0 && Status == 0 && CancelStatus == 0 && GameID == 0) {
                tv_empty.setText("您还没有接手订单哦，立即接手");
                // Passes characters 10 to 14 of the prompt to Util.setTextColor with a highlight
                // colour.
                Util.setTextColor(tv_empty, 10, 14, "#72A5FF");
                tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            } else {
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
                tv_empty.setText("没有更多订单了");
            }
            tv_empty.setVisibility(View.VISIBLE);
        }
        // The ranking hint is checked after every list load, not just the first.
        showRankingHint();
    }

    /**
     * 服务器推荐下代练的
     */
    private void showRankingHint() {
        // The flag is one-shot: it is cleared as soon as it is read. If the list is empty or Util
        // declines, the hint is dropped until something sets the flag again.
        if (SPHelper.getDefaultBoolean(TakeOrderActivity.this, "showRankingHint", false)) {
            SPHelper.putDefaultBoolean(TakeOrderActivity.this, "showRankingHint", false);
            if (list.size() != 0) {
                LevelOrderList.LevelOrderListBean entities = list.get(0);
                int levelType = entities.getLevelType();
                // The first three characters of the first order's ZoneServerID are used as the
                // game id and later parsed with Integer.parseInt for the confirm button.
                String game = entities.getZoneServerID().substring(0, 3);
                // Util decides from the game, title, level type and order type whether the
                // double-row entry applies to this order.
                if (!Util.getInstance().isShowDobRowEnter(game, entities.getTitle(), "" + entities.getLevelType(), "" + entities.getOrderType())) {
                    return;
                }
                showMessagePush = true;
                View view1 = getLayoutInflater().inflate(R.layout.dialog_zp2, null);
                dialog = new AlertDialog.Builder(this).create();
                dialog.setCancelable(true);
                dialog.setView(view1);
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                dialog.show();
                //这里设置显示框的宽度，我设置为屏幕宽度4/5。动态设置，不用再xml文件中设置
                DisplayMetrics dm = getResources().getDisplayMetrics();
                int width = dm.widthPixels;
                int height = dm.heightPixels;
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                params.width = (int) (width * 0.8);
                dialog.getWindow().setAttributes(params);
                view1.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
                    // Confirm opens NewDoubleRowActivity for that game; the dialog stays open.
                    startActivity(new Intent(this, NewDoubleRowActivity.class).putExtra("gameid", Integer.parseInt(game)));
                });
                view1.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
                    // The cancel button only asks for push settings while showMessagePush is still
                    // true; the GetUserSetting result clears it.
                    if (showMessagePush) takeHttpPresenters.GetUserSetting();
                    dialog.dismiss();
                });
            }
        }
    }

    /**
     * Set by Refresh and consumed by clearList on the first page-1 response, so only the first
     * response of a refresh clears the old rows. It is consumed even if the list was already empty.
     */
    private boolean refresh = false;

    /**
     * Every reload starts at the unfinished orders on page 1; the finished list is reached only
     * through dispRuslt.
     */
    public void Refresh() {
        PageIndex = 1;
        refresh = true;
        AlternateList.clear();
        OverDays = OrderUnfinished;
        getOrderList();
    }

    /**
     * Clearing happens when the response arrives rather than in Refresh, so the old rows stay
     * visible until new data replaces them. Comment hints are cleared with them because they are
     * keyed by serial number.
     */
    private void clearList() {
        if (refresh) {
            refresh = false;
            if (list != null && list.size() > 0) {
                list.clear();
                cmtEntities.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private int phaseRecordCount() {
        return OverDays.equals(OrderComplete) ? CompleteCount : RecordCount;
    }

    /**
     * true hides the clear-search button and false shows it.
     */
    public void showTab(boolean show) {
        ll_delete_search.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Every filter is sent as a string, with OverDays and SearchStr passed unchanged.
     */
    private void getOrderList() {
        takeHttpPresenters.GetLevelOrderMyList(PageIndex + "", PageSize + "", Publish + "", Status + "", CancelStatus + "", GameID + "", OverDays, SearchStr);
    }

    /**
     * Click handler bound by xUtils to the five ids listed in the annotation.
     */
    @Event({R.id.rl_top, R.id.ll_left, R.id.ll_delete_search, R.id.ll_ranking, R.id.rl_right})
    private void mainOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl_top:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_277");//点击回到顶部事件
                recyclerView.smoothScrollToPosition(0);
                break;
            // Clearing the search hides the clear button, empties the shown term and resets all
            // filters except the game.
            case R.id.ll_delete_search:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_279");
                showTab(true);
                txt_search.setText("");
                ChangeTab();
                break;
            case R.id.ll_left:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_281");
                onBackPressed();
                break;
            case R.id.ll_ranking:
                startActivity(new Intent(this, RankListActivity.class));
                break;
            case R.id.rl_right:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_280");
                startActivity(new Intent(this, SearchActivity.class).putExtra("searchType", "take_order_search"));
                break;
        }
    }

    /**
     * Opens the filter popup preset to the current filter. For example, Status 13 opens it with
     * type "status" and state 13; with no status or cancel filter, it opens with "all" and
     * OverDays as a number (-99 or 99).
     */
    private void showUserOrderScreen() {
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_276");//筛选订单列表事件
        String type;
        int state;
        // OverDays is always a numeric string here, so parseInt works on it.
        if (Status == 0 && CancelStatus == 0) {
            type = "all";
            state = Integer.parseInt(OverDays);
        } else if (Status == 0) {
            type = "cancelstatus";
            state = CancelStatus;
        } else {
            type = "status";
            state = Status;
        }
        UserOrderScreenPop.build().setType(0).setGameID(GameID).setState(type, state).setOnClick(new MyClickListener<UserOrderScreenPop.Bean>() {
            @Override
            public void onClick(UserOrderScreenPop.Bean bean, int pos) {
                // Maps the chosen option back onto the fields; "all" also takes its finished flag
                // from the popup, but Refresh resets OverDays to -99 afterwards.
                if (bean.getType().equals("all")) {
                    Status = 0;
                    CancelStatus = 0;
                    OverDays = bean.getState() + "";
                } else if (bean.getType().equals("status")) {
                    Status = bean.getState();
                    CancelStatus = 0;
                } else {
                    CancelStatus = bean.getState();
                    Status = 0;
                }
                // Moves the highlight to match the choice: status 12, 13 and 14 go to tabs 1, 2
                // and 3, cancel state 11 goes to tab 4, and any other status goes to tab 5.
                if (bean.getType().equals("all")) {
                    resetOrderStatus();
                } else if ((bean.getState() == 12 || bean.getState() == 13 || bean.getState() == 14) && !bean.getType().equals("cancelstatus")) { // 12 代练中 13 等待验收 14 订单异常
                    orderStatus.setPos(bean.getState() == 12 ? 1 : bean.getState() == 13 ? 2 : 3);
                } else {
                    if (CancelStatus == 11) {
                        orderStatus.setPos(4);//撤销中
                    } else {
                        orderStatus.setPos(5);
                    }
                }
                statusListAdapter.notifyDataSetChanged();
                Refresh();
            }
        }).show(getSupportFragmentManager(), "Take_UserOrderScreenPop");
    }

    private void showGamePop() {
        // The dialog is created once and reused; the game list and click listener are set again
        // each time it opens.
        if (gameScreenDialog == null) gameScreenDialog = new GameScreenDialog();
        gameScreenDialog.setHeadStr("近期接手的游戏");
        gameScreenDialog.setUserGameList(userGameList);
        gameScreenDialog.show(getSupportFragmentManager(), "");
        gameScreenDialog.setGameOnClick((MyClickListener<ItemEntity>) (t, pos) -> {
            String gameId = t.getmGameID();
            String name = t.getValue();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_6");
            // The dialog's game data is read as "name,id" and replaces the name and id taken from
            // the tapped item.
            String[] split = gameScreenDialog.getGameData().split(",");//先去游戏名字
            if (split.length > 0) {
                name = split[0];
                gameId = split[1];
            }
            orderStatus.setPos(0);
            // The first tab's label becomes the chosen game name, so the tab bar shows the active
            // game.
            statusListAdapter.getLists().set(0, name);
            statusListAdapter.notifyDataSetChanged();
            // "全部游戏" (all games) clears the game filter instead of parsing an id.
            if (name.equals("全部游戏")) {
                GameID = 0;
            } else {
                GameID = Integer.parseInt(gameId);
            }
            // Choosing a game also clears the status, cancel and search filters; this differs from
            // the status tabs, which keep the game.
            Status = 0;
            CancelStatus = 0;
            OverDays = OrderUnfinished;
            SearchStr = "";
            Refresh();
        });
    }

    /**
     * Reloads only when true is posted.
     */
    @Subscriber(tag = "RefreshList")
    private void RefreshList(boolean refresh) {
        LogUtil.e("刷新列表" + refresh);
        if (refresh) Refresh();
    }

    /**
     * The payload is ignored; any post checks the push setting.
     */
    @Subscriber(tag = "showMessagePush")
    private void showMessagePush(String params) {
        takeHttpPresenters.GetUserSetting();
    }

    /**
     * Sets the search term and shows the clear button, keeping the current status and game
     * filters.
     */
    @Subscriber(tag = "take_order_search")
    private void search(String content) {
        LogUtil.e("take_order_search:" + content);
        showTab(false);
        txt_search.setText(content);
        SearchStr = content;
        Refresh();
    }

    /**
     * 查询接手是否有提示文案
     *
     * @param list
     */
    private void getListHint(List<LevelOrderList.LevelOrderListBean> list) {
        // Sends one comment request per order; each response reaches dispRuslt on its own under
        // the LevelOrderMyListCmt action.
        for (LevelOrderList.LevelOrderListBean levelOrderListBean : list) {
            takeHttpPresenters.LevelOrderMyListCmt(levelOrderListBean.getSerialNo());
        }
    }

    /**
     * 订单状态标识 -99未完结、99已完结
     *
     * @param list
     * @param overdays
     * @return
     */
    private List<LevelOrderList.LevelOrderListBean> setListOverdays(List<LevelOrderList.LevelOrderListBean> list, String overdays) {
        // Tags each row with the list it came from and returns the same list after changing it in
        // place.
        for (LevelOrderList.LevelOrderListBean levelOrderListBean : list) {
            levelOrderListBean.setOverdays(overdays);
        }
        return list;
    }


    /**
     * Routes every network result by action string.
     */
    private void dispRuslt(String action, String result) {
        // Both refresh animations are stopped for every action, including advertising and comment
        // results that may arrive mid-load.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        try {
            if (action.contains("GetOrderListAdvertising")) {
                OrderAdvList advList = GsonTools.changeGsonToBean(result, OrderAdvList.class);
                if (advList.getReturnCode() == 1) {
                    if (advList.getResult().isEmpty() || advList.getResult().size() <= 0) return;
                    List<OrderAdvList.ResultBean> result1 = advList.getResult();

                    // Item type 1 or 2 matches one or two ads, and 3 covers three or more.
                    advAdapter.setItemType(result1.size() == 1 ? 1 : result1.size() == 2 ? 2 : 3);
                    advAdapter.setLists(result1, null);
                    advAdapter.notifyDataSetChanged();
                }
            } else if (action.contains("GetUserSetting")) {
                // Cleared first, so the ranking dialog's cancel button no longer repeats this
                // request.
                showMessagePush = false;
                UserPushSetEntity entity = GsonTools.changeGsonToBean(result, UserPushSetEntity.class);
                if (entity.getResult() != null && entity.getResult().size() > 0) {
                    UserPushSetEntity.ResultBean resultBean = entity.getResult().get(0);
                    int smsPubTotal = resultBean.getSmsPubTotal();
                    int smsAcceptTotal = resultBean.getSmsAcceptTotal();
                    // The switch counts as on only when smsAcceptTotal is exactly 1; any other
                    // value shows the prompt to enable order notifications.
                    boolean isSwitcher = smsAcceptTotal - 1 == 0;
                    if (!isSwitcher) {
                        MyDialogHint<Object> myDialogHint = new MyDialogHint<>();
                        MyDialogHint<Object> create = myDialogHint.create(1, 2000, "立即开启订单提醒，获取最新订单动态！", "#ff0000", "-1", "不需要", "去开启");
                        create.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int pos, Object object) {
                                // Opens the push-setting screen with type 2, the fetched settings
                                // and showPayDialog set.
                                startActivity(new Intent(TakeOrderActivity.this, MsgPushSetActitvity.class).putExtra("type", 2).putExtra("resultBean", resultBean).putExtra("showPayDialog", true));
                            }

                            @Override
                            public void dialogCancel(int pos, Object object) {
                            }
                        });
                        create.show(getSupportFragmentManager(), MyDialogHint.class.getName());
                    }
                }
            } else if (action.contains(Constants.Action_LevelOrderMyListCmt)) {
                // The order's serial number is carried in the action string before the first '&'.
                String[] split = action.split("&");
                String serialNo = split[0];
                CmtEntity entity = GsonTools.changeGsonToBean(result, CmtEntity.class);
                // Only non-empty cancel comments are kept, and the adapter is given the whole
                // collected list each time one arrives.
                if (!TextUtils.isEmpty(entity.getCancelCmt())) {
                    entity.setODSerialNo(serialNo);
                    cmtEntities.add(entity);
                    adapter.setCmtList(cmtEntities);
                }
            } else if (action.equals(Constants.Action_LevelOrderDetail)) {
                Util.dismissLoading();
                JSONObject jsonObject = new JSONObject(result);
                // A Result field here means an error code; a successful detail body has none and
                // falls through to parsing.
                if (!jsonObject.isNull("Result")) {
                    Util.dismissLoading();
                    if (!jsonObject.isNull("Result")) {
                        if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) { // 未登录
                            Util.ToLogin(this, jsonObject.getInt("Result"));
                        } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_DATA_Fail || jsonObject.getInt("Result") == -106) { // 订单状态已改变！
                            ToastUtils.showShort("订单状态已改变！");
                        } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_DATA_Fails) { // 订单已删除！
                            ToastUtils.showShort("订单已删除！");
                        } else if (!jsonObject.isNull("Err")) {
                            ToastUtils.showShort(jsonObject.getString("Err"));
                        }
                        return;
                    }
                }
                // The detail screen is opened for a result with request code 1, together with the
                // game name saved at tap time and the publish flag.
                orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                Intent intent = new Intent();
                intent.setClass(this, MyOrderDetailAc.class);
                intent.putExtra("bean", orderDeatilsBean);
                intent.putExtra("game", Game);
                intent.putExtra("type", "jie");
                intent.putExtra("IsPublish", Publish);
                intent.putExtra("path", 2);

                startActivityForResult(intent, 1);
            } else if (!action.contains("ActivityTag") && action.equals(Constants.Action_LevelOrderMyList)) {
                JSONObject jsonObject = new JSONObject(result);
                // A Result field in a list response means an error; only login errors lead
                // anywhere, and the list is left untouched.
                if (!jsonObject.isNull("Result")) {
                    if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) { // 未登录
                        Util.ToLogin(this, jsonObject.getInt("Result"));
                    }
                    return;
                }
                // Only page-1 responses can clear the old rows, and only once per refresh because
                // of the refresh flag.
                if (PageIndex == 1) clearList();

                // Unfinished phase: RecordCount here counts unfinished orders only.
                if (OverDays.equals(OrderUnfinished)) {
                    RecordCount = jsonObject.getInt("RecordCount");
                    UnfinishedCount = RecordCount;
                    // No unfinished orders, so paging goes straight to page 1 of the finished
                    // orders.
                    if (RecordCount == 0) {//未完成订单列表中取到的数据是0，再取完成订单列表
                        PageIndex = 1;
                        OverDays = OrderComplete;
                        getOrderList();
                    } else if (RecordCount <= PageSize * PageIndex) {//取到的订单不足20条，需要查询已完成的订单数据
                        LevelOrderList levelOrderList = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                        AlternateList.addAll(setListOverdays(levelOrderList.getLevelOrderList(), OrderUnfinished));
                        PageIndex = 1;
                        OverDays = OrderComplete;
                        adapter.notifyDataSetChanged();
                        getOrderList();

                    } else if (RecordCount > PageSize * PageIndex) {//>20条，展示数据，可以加载更多
                        LevelOrderList levelOrderList = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                        AlternateList.addAll(setListOverdays(levelOrderList.getLevelOrderList(), OrderUnfinished));

                        if (AlternateList != null && AlternateList.size() > 0) {
                            list.addAll(AlternateList);
                            getListHint(AlternateList);
                            AlternateList.clear();
                        }
                        if (PageIndex == 1) {
                            adapter.setLists(list, state);
                        } else {
                            adapter.notifyDataSetChanged();
                        }

                        // The footer is updated only after the rows are in place.
                        mHandler.sendEmptyMessage(4);
                    }
                } else {
                    // Finished phase: RecordCount becomes unfinished plus finished, while load-more
                    // and the footer compare the finished pages with CompleteCount.
                    CompleteCount = jsonObject.getInt("RecordCount");
                    RecordCount = UnfinishedCount + CompleteCount;
                    // Both lists are empty, so the screen is emptied and setEmpty shows the
                    // invitation or end-of-list text.
                    if (RecordCount == 0) {//未完成订单 和 完成订单 都是0，展示暂无订单
                        list.clear();
                        cmtEntities.clear();
                        adapter.notifyDataSetChanged();
                        mHandler.sendEmptyMessage(4);
                    } else {//是完成订单的数据，可能大于20
                        LevelOrderList levelOrderList = GsonTools.changeGsonToBean(result, LevelOrderList.class);
                        AlternateList.addAll(setListOverdays(levelOrderList.getLevelOrderList(), OrderComplete));
                        if (AlternateList != null && AlternateList.size() > 0) {
                            list.addAll(AlternateList);
                            getListHint(AlternateList);
                            AlternateList.clear();
                        }
                        // On page 1, setLists hands the adapter the merged list; later pages only
                        // notify.
                        if (PageIndex == 1) {
                            adapter.setLists(list, state);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        mHandler.sendEmptyMessage(4);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or JSON error is logged and dropped, which leaves the list and counters as
            // they were.
            LogUtil.e("e" + e.getMessage());
        }
    }

    //查询是否有提示描述
    public void GetDGHttp(String ODSerialNo, String action, String[] key, List<String> value) {
        // Fetches the cancel comment for one order and merges it the same way as the
        // LevelOrderMyListCmt branch of dispRuslt; the subscription is bound to DESTROY.
        Observable.getInstance().GetHttpDG(action, key, value).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                Util.dismissLoading();
                CmtEntity entity = GsonTools.changeGsonToBean(result, CmtEntity.class);
                // Empty comments are skipped, so cmtEntities only holds orders that have a cancel
                // comment.
                if (!TextUtils.isEmpty(entity.getCancelCmt())) {
                    entity.setODSerialNo(ODSerialNo);
                    cmtEntities.add(entity);
                    adapter.setCmtList(cmtEntities);
                }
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

    public void PostHttp(String action, String[] key, List<String> value) {
        // Posts JSON and handles the reply as an advertising list, the same way as the
        // GetOrderListAdvertising branch.
        Observable.getInstance().PostJsonHttp(action, key, value).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                try {
                    // Null and empty replies are ignored before parsing, and parse errors are
                    // swallowed.
                    if (s == null) return;
                    if (TextUtils.isEmpty(s)) return;
                    OrderAdvList advList = GsonTools.changeGsonToBean(s, OrderAdvList.class);
                    if (advList.getReturnCode() == 1) {
                        if (advList.getResult().isEmpty() || advList.getResult().size() <= 0) return;
                        List<OrderAdvList.ResultBean> result = advList.getResult();

                        advAdapter.setItemType(result.size() == 1 ? 1 : result.size() == 2 ? 2 : 3);
                        advAdapter.setLists(result, null);
                        advAdapter.notifyDataSetChanged();


                    }
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shows or hides the back-to-top button once scrolling settles.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (null != layoutManager && layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                int lastVisiblePosition = linearManager.findLastVisibleItemPosition();
                int firstVisiblePosition = linearManager.findFirstVisibleItemPosition();
                // The button appears only after the first visible adapter position moves past 1,
                // counting the header row.
                if (firstVisiblePosition > 1) toTop.setVisibility(View.VISIBLE);
                else toTop.setVisibility(View.GONE);
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any queued message 4 so setEmpty cannot run against views of a destroyed
        // activity.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        if (imLoginPresenter != null) imLoginPresenter.onDestroy();
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.clear();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * IimLoginView failure: drops the loading dialog and shows the message.
     */
    @Override
    public void error(String errStr, int code) {
        Util.dismissLoading();
        ToastUtils.showLong(errStr);
    }

    /**
     * IimLoginView success: opens the chat room for the returned id with 4 as the last argument.
     */
    @Override
    public void success(String roomIdStr, int code) {
        Util.dismissLoading();
        ImRoomUtils.openRoomActivity(this, roomIdStr, 4);
    }

    /**
     * Requests made through the ResultListener are bound to the activity and stop at DESTROY.
     */
    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * Every ResultListener result is handed to dispRuslt, where action selects the branch.
     */
    @Override
    public void complete(String action, String result) {//action:msg参数名称
        dispRuslt(action, result);
    }

    @Override
    public void error(String msg) {

    }

    /**
     * 获取用户订过的游戏列表
     */
    private void http_SelectUserGameOrder() {
        // Loads the games the user has taken orders in, for the game picker; the 1 is passed
        // through to the presenter.
        takeHttpPresenters.http_SelectUserGameOrder(new NewResultListener<ObsResultBean>() {
            @Override
            public void complete(ObsResultBean result) {
                try {
                    UserGameOrderEntity entity = GsonTools.changeGsonToBean(result.getResult(), UserGameOrderEntity.class);
                    // An empty or failed result keeps the previous userGameList, and parse errors
                    // are swallowed.
                    if (entity.getResult() != null && entity.getResult().size() > 0) {
                        userGameList = entity.getResult();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(ObsResultBean result) {
            }
        }, 1);
    }

    public void IncomeRankingParam() {
        // Asks the server whether the income ranking entry should be shown.
        Http.IncomeRankingParam(new Callback.CommonCallback<String>() {
            String result = "";

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            // xUtils calls onFinished after both success and failure, so parsing here works on
            // whatever onSuccess stored; exceptions leave the entry's visibility unchanged.
            @Override
            public void onFinished() {
                try {
                    RankingOpenEntity rankingOpenEntity = GsonTools.changeGsonToBean(result, RankingOpenEntity.class);
                    if (1 == rankingOpenEntity.getReturnCode()) {
                        if (rankingOpenEntity.getResult().getIsOpen().equals("1")) {
                            ll_ranking.setVisibility(View.VISIBLE);
                            Glide.with(TakeOrderActivity.this).load(rankingOpenEntity.getResult().getImageUrl()).into(img_rangk_list);
                        } else {
                            ll_ranking.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            }

            // Only stores the body; parsing and UI updates happen in onFinished.
            @Override
            public void onSuccess(String data) {
                result = data;
            }
        });
    }
}
