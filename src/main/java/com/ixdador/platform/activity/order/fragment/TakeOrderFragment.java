/*
 * Shows the user's taken orders in a paged, pull-to-refresh list, with a status tab row, a game
 * filter, an advanced filter popup, an ad header and an income-ranking entry. Every reload goes
 * through Refresh, which resets to page 1 and calls LevelOrderMyList. Responses from that request
 * and from the presenters arrive in complete(), which dispatches on the action string to one
 * handler per request. The list handler first pages through unfinished orders ("-99"). Unless
 * closeCpOrderList is on, it then moves on to completed orders ("99"), adding both phases to the
 * shared list. The filter fields Status, CancelStatus, GameID, curGetOrderStatus and SearchStr are
 * read when each request is built, so every UI or EventBus path sets them before calling Refresh.
 */
package com.ixdador.platform.activity.order.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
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
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.NewBaseFragment;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_take_order)
public class TakeOrderFragment extends NewBaseFragment implements NewResultListener<ObsResultBean> {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.rey_lable)
    RecyclerView rey_lable;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Back-to-top button, shown or hidden only by the scroll listener below and scrolled from
     * mainOnlick.
     */
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;
    @ViewInject(R.id.img_switch)
    ImageView img_switch;
    @ViewInject(R.id.img_rangk_list)
    ImageView img_rangk_list;
    /**
     * Income-ranking entry; stays in its layout state until the ranking response shows or hides
     * it.
     */
    @ViewInject(R.id.ll_ranking)
    LinearLayout ll_ranking;

    //===============？各种状态====================
    private List<LevelOrderList.LevelOrderListBean> list = new ArrayList<>();
    /**
     * Staging buffer for each response. Its rows are moved into list and then cleared. The last
     * unfinished page stays here while the completed phase is fetched, and is committed together
     * with the first completed page.
     */
    private List<LevelOrderList.LevelOrderListBean> AlternateList = new ArrayList<>();//当前页的数据
    /**
     * Comment entries that have a non-empty cancel comment, one per order, handed to the adapter
     * in full on each addition.
     */
    private List<CmtEntity> cmtEntities = new ArrayList<>();
    private int Publish = 0;//是否是发布列表（0接手，1发布）
    private int PageIndex = 1;//页数
    private int PageSize = 20;//单页数目
    private int Status = 0;//订单状态，接手时使用，从11开始
    private int CancelStatus = 0;//订单的撤销状态，11为撤销中
    //===============？各种状态====================
    private int GameID = 0;//游戏id
    /**
     * Phase selector for the list request. The handler treats any value other than
     * UnfinishedOrderStatus as the completed phase.
     */
    public String curGetOrderStatus = "-99";//接手所请求的订单状态
    public String SearchStr = "";//搜索关键字
    private String CompleteOrderStatus = "99";//已完成的订单
    private String UnfinishedOrderStatus = "-99";//未完成的订单
    /**
     * Holds the unfinished count during the first phase, then the unfinished plus completed total
     * once a completed response arrives.
     */
    private int RecordCount = 0;//总条数
    private int CompleteCount = 0;//已完成订单总条数
    private int UnfinishedCount = 0;//未完成订单条数
    /**
     * Set once at creation to 15 dp in pixels.
     */
    private int emptyPdpx = 0;//空状态内边距
    private int padingTop = 0;//空状态顶部内边距
    /**
     * True only while the ranking hint dialog is waiting for its cancel button; the user-setting
     * response sets it back to false.
     */
    private boolean showMessagePush = false;

    /**
     * Child fragment manager, passed to the order adapter when it is created.
     */
    private FragmentManager manager;
    private NewUserOrderListAdapter adapter;
    /**
     * Still null when initRefresh hands it to the adapter; it is assigned only when an order
     * detail response is parsed.
     */
    private OrderDeatilsBean orderDeatilsBean;
    private State orderStatus;
    private AddPresenters addPresemter;
    private TakeHttpPresenters takeHttpPresenters;
    /**
     * Stays null until SelectUserGameOrder returns a non-empty list; it is passed to the game
     * dialog as is.
     */
    private List<UserGameOrderEntity.ResultDTO> userGameList;
    /**
     * Created on the first game-tab click and reused afterwards, with its headline, list and
     * listener set again each time.
     */
    private GameScreenDialog gameScreenDialog;


    private RecyclerView advRecyclerView;
    private OrderAdvHorAdapter advAdapter;

    private TextView tv_empty, empty_bold;
    private RelativeLayout rl_img_empty;
    private TextView txt_intent;
    private AlertDialog dialog;
    private String Game = "";

    private OrderStatusListAdapter statusListAdapter;

    /**
     * Set by Refresh so that the next page-1 list response clears the old rows before new ones are
     * added.
     */
    private boolean refresh = false;
    private boolean closeCpOrderList = false;//该界面只展示当前正在处理的状态

    /**
     * The order of calls matters. initRefresh creates the adapter that initHeadAdvView and
     * initAdapterRelevantView attach their header and footer to. initLableRcy creates orderStatus.
     * Refresh comes last because its response handler uses the footer views.
     */
    @Override
    protected void oncreadview(Bundle savedInstanceState) {
        // Needed for the @Subscriber methods below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 15);
        int height = getResources().getDisplayMetrics().heightPixels;
        // A quarter of the screen height; for example, 2000 px gives 500.
        padingTop = height / 4;
        manager = getChildFragmentManager();
        // The presenter gets this fragment as its listener and the shared compositeDisposable, so
        // its requests are cleared in onDestroy.
        takeHttpPresenters = new TakeHttpPresenters(getContext(), this, compositeDisposable);
        addPresemter = new AddPresenters(getContext(), getChildFragmentManager());
        recyclerView.addOnScrollListener(recyclerViewListener);
        // These two requests are asynchronous; their results fill userGameList and the ranking
        // entry later, through complete().
        takeHttpPresenters.http_SelectUserGameOrder(this, 1);
        takeHttpPresenters.http_IncomeRankingParam(this);
        initRefresh();
        initLableRcy();
        initHeadAdvView();
        initAdapterRelevantView();
        initTakeParameters();

        Refresh();

    }

    /**
     * When scrolling state changes, the button shows once the first visible position is 2 or more.
     * The local named lastItem holds the first visible position, not the last.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                int lastItem = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                toTop.setVisibility(lastItem > 1 ? View.VISIBLE : View.GONE);
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Builds the horizontal ad row as the list header. A click logs an event, lets AddPresenters
     * route the ad, and sends a statistic with the ad id. The adapter must already exist. The ad
     * request is answered through the "share/GetOrderListAdvertising" case.
     */
    private void initHeadAdvView() {
        View advView = View.inflate(getContext(), R.layout.item_head_advlist, null);
        advRecyclerView = advView.findViewById(R.id.recycleview);
        advRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        advAdapter = new OrderAdvHorAdapter(getActivity());
        advRecyclerView.setAdapter(advAdapter);
        advAdapter.setMyOnlickClick((bean, position) -> {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_285");
            addPresemter.DistinguishIntent(bean);
            takeHttpPresenters.AddStatistics(bean.getId() + "");
        });
        adapter.addHeader(advView);
        takeHttpPresenters.GetOrderListAdvertising(2);
    }

    /**
     * Six-column grid, one cell per label. orderStatus holds the selected position shared with the
     * label adapter, so setting it and notifying redraws the highlight.
     */
    private void initLableRcy() {
        rey_lable.setLayoutManager(new GridLayoutManager(getContext(), 6));
        statusListAdapter = new OrderStatusListAdapter(getActivity());
        rey_lable.setAdapter(statusListAdapter);
        orderStatus = new State<>();
        orderStatus.setPos(0);
        statusListAdapter.setLists(Arrays.asList("全部游戏", "正在代练", "等待验收", "订单异常", "撤销中", "更多"), orderStatus);
        statusListAdapter.setmOnRvItemClickListener((position, s) -> {
            // Position 0 (the game label) does not move the highlight here; the game dialog
            // callback sets position 0 itself once a game is picked.
            if (position != 0) {
                orderStatus.setPos(position);
                statusListAdapter.notifyDataSetChanged();
            }
            if (position == 0) {
                showGamePop();
            } else if (position == 4) {//撤销中
                Status = 0;
                CancelStatus = 11;
                Refresh();
            } else if (position == 5) {
                showUserOrderScreen();
            } else {
                // Tabs 1 to 3 map to statuses 12 to 14; for example, position 2 gives 13. The
                // popup callback maps 12, 13 and 14 back to these positions.
                Status = position + 11;
                CancelStatus = 0;
                Refresh();
            }
        });
    }

    //========================view相关=============================
    protected void initRefresh() {
        // Built with Publish 0 and orderDeatilsBean still null at this point.
        adapter = new NewUserOrderListAdapter(getActivity(), Publish, manager, orderDeatilsBean);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // These are static fields, so the text applies to every ClassicsHeader created after this,
        // not only this one.
        ClassicsHeader.REFRESH_HEADER_RELEASE = "找代练,做代练,就上示例平台";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "找代练,做代练,就上示例平台";
        ClassicsHeader classicsHeader = new ClassicsHeader(getContext());
        //刷新头局部刷新时间
        classicsHeader.setEnableLastTime(false);
        classicsHeader.setTextSizeTitle(12);
        classicsHeader.setArrowDrawable(null);
        smartRefreshLayout.setRefreshHeader(classicsHeader);
        ClassicsFooter classicsFooter = new ClassicsFooter(getContext());
        classicsFooter.setTextSizeTitle(12);
        smartRefreshLayout.setRefreshFooter(classicsFooter);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        // Hides the end-of-list text first so it does not stay visible while page 1 reloads.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            tv_empty.setVisibility(View.GONE);
            Refresh();

        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Loading more is allowed only while the rows requested so far in the current phase are
            // fewer than that phase's record count. For example, with 20 per page and page 2,
            // 40 < 45 fetches page 3, while 40 < 40 stops.
            if (RecordCount != 0 && PageSize * PageIndex < phaseRecordCount()) {
                PageIndex++;
                LevelOrderMyList();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        });
        //付款
        adapter.setPayClick((bean, position) -> {
            // A user id of 0 makes the pay click do nothing.
            if (Util.getUserId() == 0) {
                return;
            }
            // The loading dialog is dismissed in handelLevelOrderDetailResult. The game name is
            // kept in Game for the detail screen intent.
            Util.showDialog(getChildFragmentManager());
            Game = bean.getGame();
            takeHttpPresenters.LevelOrderDetail(bean.getSerialNo(), Publish);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_288");
        });
        // Opens the tag's web page, passing the serial number of the row in list at the clicked
        // position.
        adapter.setTagClick(new MyClickListener<TagsBean.ResultBean>() {
            @Override
            public void onClick(TagsBean.ResultBean bean, int position) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_286");
                startActivity(new Intent(getContext(), BaseWebActivity.class)
                        .putExtra("bean", new WebBean(bean.getContent(), bean.getLinkUrl()))
                        .putExtra("type", "tag")
                        .putExtra("SerialNo", list.get(position).getSerialNo()));
            }
        });
    }

    //订单列表适配器
    private void initTakeParameters() {
        // Binds list to the adapter. The list handlers call setLists again for page 1 and notify
        // for later pages.
        recyclerView.setAdapter(adapter);
        adapter.setLists(list, null);
    }

    //空界面
    private void initAdapterRelevantView() {
        // Footer holding both the empty-state image and the end-of-list text, which setEmpty
        // switches between.
        View footer = View.inflate(MyApplication.getInstance(), R.layout.layout_morder_foot, null);
        rl_img_empty = footer.findViewById(R.id.rl_img_empty);
        txt_intent = footer.findViewById(R.id.txt_intent);
        tv_empty = footer.findViewById(R.id.tv_empty);
        empty_bold = footer.findViewById(R.id.empty_bold);
        empty_bold.setText("您还没有接手此游戏订单哦");
        txt_intent.setText("去接手");
        footer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.addfooter(footer);
        // INVISIBLE still takes up layout space, unlike the GONE that setEmpty and the refresh
        // listener set later.
        tv_empty.setVisibility(View.INVISIBLE);
        txt_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts 0 under the tag "replaceFr" for whichever subscriber handles that tag.
                EventBus.getDefault().post(0, "replaceFr");
            }
        });
    }

    //-------------------------------basic方法------------------------------------
    private void ResetAllParam() {
        // GameID and the first label text are left as they are, so a chosen game filter survives
        // ChangeTab.
        Publish = 0;
        PageIndex = 1;
        Status = 0;
        CancelStatus = 0;
        SearchStr = "";
        curGetOrderStatus = UnfinishedOrderStatus;
    }

    //重置订单状态
    private void resetOrderStatus() {
        orderStatus.setPos(0);
        statusListAdapter.notifyDataSetChanged();
    }

    //切换tab
    public void ChangeTab() {
        resetOrderStatus();
        ResetAllParam();
        Refresh();
    }

    private void setEmpty() {
        // If there are no records, the empty image shows. If the current page already covers
        // the current phase's record count, the end-of-list text shows. Both refresh and
        // load-more are finished in every case.
        if (RecordCount == 0) {
            rl_img_empty.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
        } else if (PageIndex * PageSize >= phaseRecordCount()) {
            tv_empty.setVisibility(View.VISIBLE);
            rl_img_empty.setVisibility(View.GONE);
        } else {
            rl_img_empty.setVisibility(View.GONE);
            tv_empty.setVisibility(View.GONE);
        }
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        // Runs after each list settles; the preference flag inside makes it act at most once per
        // time the flag is set.
        showRankingHint();
    }


    /**
     * One-shot hint driven by the default-preferences flag "showRankingHint". The flag is cleared
     * before any other check, so an empty list or a failed entry check still uses it up. The first
     * order decides whether the dialog shows.
     */
    private void showRankingHint() {
        if (!SPHelper.getDefaultBoolean(getContext(), "showRankingHint", false)) {
            return;
        }
        SPHelper.putDefaultBoolean(getContext(), "showRankingHint", false);

        if (list.size() == 0) {
            return;
        }
        LevelOrderList.LevelOrderListBean bean = list.get(0);
        int type = bean.getLevelType();
        // The first three characters of the first order's zone server id are used both for the
        // entry check and, parsed as an int, as the game id for NewDoubleRowActivity.
        String zoneServerID = bean.getZoneServerID().substring(0, 3);
        if (!Util.getInstance().isShowDobRowEnter(zoneServerID, bean.getTitle(), type + "", bean.getOrderType() + "")) {
            return;
        }
        // Lets the cancel button act once the dialog is visible.
        showMessagePush = true;
        @SuppressLint("InflateParams") View onleyEditView = getLayoutInflater().inflate(R.layout.dialog_zp2, null);
        dialog = new AlertDialog.Builder(getContext()).create();
        dialog.setCancelable(true);
        dialog.setView(onleyEditView);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.show();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Dialog width is 80% of the screen; for example, 1080 px gives 864.
        layoutParams.width = (int) (width * 0.8);
        dialog.getWindow().setAttributes(layoutParams);

        onleyEditView.findViewById(R.id.tv_confirm).setOnClickListener(v -> startActivity(new Intent(getContext(), NewDoubleRowActivity.class).putExtra("gameid", Integer.parseInt(zoneServerID))));
        // While showMessagePush is true, cancel asks for the user's push settings and closes the
        // dialog. The settings response then resets the flag.
        onleyEditView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (!showMessagePush) {
                return;
            }
            takeHttpPresenters.GetUserSetting();
            dialog.dismiss();
        });

    }

    // 刷新订单列表
    public void Refresh() {
        PageIndex = 1;
        refresh = true;
        AlternateList.clear();
        curGetOrderStatus = UnfinishedOrderStatus;
        LevelOrderMyList();
    }

    private void clearList() {
        // Clearing happens only on the first page-1 response after Refresh. The refresh flag is
        // cleared then even if the list is already empty.
        if (refresh) {
            refresh = false;
            if (list != null && list.size() > 0) {
                list.clear();
                cmtEntities.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * In the completed phase this returns only CompleteCount; for example, 30 even when
     * RecordCount is 55.
     */
    private int phaseRecordCount() {
        return curGetOrderStatus.equals(CompleteOrderStatus) ? CompleteCount : RecordCount;
    }

    //切换状态
    private void changeSwitch() {
        //代练订单列表 Switch 开启
        closeCpOrderList = !closeCpOrderList;
        int res = closeCpOrderList ? R.mipmap.icon_morder_switch_open : R.mipmap.icon_morder_switch_close;
        img_switch.setImageResource(res);
        Refresh();
    }


    //-------------------------------------itemClick------------------------------------
    @Event({R.id.rl_top, R.id.ll_switch_click, R.id.ll_ranking})
    private void mainOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl_top:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_277");
                recyclerView.smoothScrollToPosition(0);
                break;
            case R.id.ll_switch_click:
                //切换
                changeSwitch();
                break;

            case R.id.ll_ranking:
                //收入榜
                startActivity(new Intent(getContext(), RankListActivity.class));
                break;

        }
    }

    //高级筛选
    private void showUserOrderScreen() {
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_276");
        int curState = Status;
        String type = "status";
        if (curState == 0 && CancelStatus == 0) {
            curState = Integer.parseInt(curGetOrderStatus);
            type = "all";
        } else if (curState == 0) {
            type = "cancelstatus";
            curState = CancelStatus;
        }
        UserOrderScreenPop.build()
                .setType(0)
                .setGameID(GameID)
                .setState(type, curState)
                .setOnClick(new MyClickListener<UserOrderScreenPop.Bean>() {
                    @Override
                    public void onClick(UserOrderScreenPop.Bean bean, int position) {
                        // Writes the chosen filter back so that, as with the tabs, at most one of
                        // Status and CancelStatus is non-zero.
                        if (bean.getType().equals("all")) {
                            Status = 0;
                            CancelStatus = 0;
                            curGetOrderStatus = bean.getState() + "";
                        } else if (bean.getType().equals("status")) {
                            Status = bean.getState();
                            CancelStatus = 0;
                        } else {
                            Status = 0;
                            CancelStatus = bean.getState();

                        }
                        // Moves the tab highlight to match. "all" goes to 0. Statuses 12, 13 and
                        // 14 go to tabs 1, 2 and 3. Cancel status 11 goes to tab 4. Anything else,
                        // such as status 15 or cancel status 12, goes to "more" at 5.
                        if (bean.getType().equals("all")) {
                            resetOrderStatus();
                        } else if ((bean.getState() == 12 || bean.getState() == 13 || bean.getState() == 14) && !bean.getType().equals("cancelstatus")) {
                            int pos = bean.getState() == 12 ? 1 : bean.getState() == 13 ? 2 : 3;
                            orderStatus.setPos(pos);
                        } else {
                            if (CancelStatus == 11) {
                                orderStatus.setPos(4);
                            } else {
                                orderStatus.setPos(5);
                            }
                        }
                        statusListAdapter.notifyDataSetChanged();
                        Refresh();
                    }
                }).show(getChildFragmentManager(), "Take_UserOrderScreenPop");
    }

    /**
     * Shows the recently taken games. The click listener is attached after show on each open.
     */
    private void showGamePop() {
        if (gameScreenDialog == null) {
            gameScreenDialog = new GameScreenDialog();
        }
        gameScreenDialog.setHeadStr("近期接手的游戏");
        gameScreenDialog.setUserGameList(userGameList);
        gameScreenDialog.show(getChildFragmentManager(), "");
        gameScreenDialog.setGameOnClick(new MyClickListener<ItemEntity>() {
            @Override
            public void onClick(ItemEntity bean, int position) {
                String gameid = bean.getmGameID();
                String gameName = bean.getValue();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_6");
                // getGameData is split on commas; the first part is used as the label and game
                // name, the second as the id.
                String[] gameid_gameName_array = gameScreenDialog.getGameData().split(",");
                if (gameid_gameName_array.length > 0) {
                    gameName = gameid_gameName_array[0];
                    gameid = gameid_gameName_array[1];
                }
                orderStatus.setPos(0);
                // Replaces the first label's text so the tab shows the chosen game.
                statusListAdapter.getLists().set(0, gameName);
                statusListAdapter.notifyDataSetChanged();
                // The all-games label sets GameID back to its initial 0; any other choice parses
                // the id.
                if (gameName.equals("全部游戏")) {
                    GameID = 0;
                } else {
                    GameID = Integer.parseInt(gameid);
                }
                // A game choice clears the status, cancel status and search filters, so only the
                // game filter remains.
                Status = 0;
                CancelStatus = 0;
                curGetOrderStatus = UnfinishedOrderStatus;
                SearchStr = "";
                Refresh();
            }
        });
    }


    /**
     * Other screens post under "RefreshList"; only true reloads.
     */
    @Subscriber(tag = "RefreshList")
    private void RefreshList(boolean update) {
        LogUtil.e("刷新列表" + update);
        if (update) {
            Refresh();
        }
    }

    /**
     * The posted string is not read; every event asks for the push settings.
     */
    @Subscriber(tag = "showMessagePush")
    private void showMessagePush(String num) {
        takeHttpPresenters.GetUserSetting();
    }


    /**
     * Replaces only the keyword; the status and game filters stay as they are for the search.
     */
    @Subscriber(tag = "searchRefrshTakeOrder")
    private void search(String search) {
        LogUtil.e("searchRefrshTakeOrder:" + search);
        SearchStr = search;
        Refresh();
    }

    /**
     * Sends one comment request per order on the page, so a 20-row page sends 20 requests. Each
     * response is tagged with its serial number.
     */
    private void getListHint(List<LevelOrderList.LevelOrderListBean> AlternateList) {
        for (LevelOrderList.LevelOrderListBean bean : AlternateList) {
            takeHttpPresenters.LevelOrderMyListCmt(bean.getSerialNo());
        }
    }

    /**
     * Works in place on the parsed rows, stamping each one with the phase string, and returns the
     * same list.
     */
    private List<LevelOrderList.LevelOrderListBean> setListOverdays(List<LevelOrderList.LevelOrderListBean> levelOrderList, String s) {
        List<LevelOrderList.LevelOrderListBean> LevelOrderList = levelOrderList;
        for (LevelOrderList.LevelOrderListBean levelOrderListBean : LevelOrderList) {
            levelOrderListBean.setOverdays(s);
        }
        return LevelOrderList;
    }

    /**
     * Clearing the disposables stops pending requests from reaching the views after destruction;
     * unregistering pairs with the register in oncreadview.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) compositeDisposable.clear();
        EventBus.getDefault().unregister(this);
    }

    //----------------------http请求片段----------------------

    private void LevelOrderMyList() {
        //我的订单列表
        // Subscribed here, not through GetHttp_Dong, whose onError never calls error(), so that a
        // failed request still ends the refresh and load-more.
        compositeDisposable.add(NewObservable.getInstance().Obs_Get_Dong(HttpMapUtils.getInstance().LevelOrderMyList(
                        PageIndex + "",
                        PageSize + "",
                        Publish + "",
                        Status + "",
                        CancelStatus + "",
                        GameID + "",
                        curGetOrderStatus,
                        SearchStr,
                        ""), ObsResultBean.build().setAction("LevelOrderMyList"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The loading dialog comes from the pay flow; dismissing it here covers a list
                    // response that arrives while that dialog is showing.
                    Util.dismissLoading();
                    complete((ObsResultBean) bean);
                }, e -> error(null)));

    }
    //----------------------http请求片段----------------------

    //---------------------http结果处理片段----------------------

    private void handelLevelOrderMyListResult(ObsResultBean bean) throws JSONException {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        JSONObject jsonObject = new JSONObject(bean.getResult());
        if (jsonObject.isNull("Result")) {
            // Old rows are cleared only for page 1, and clearList acts only once per Refresh.
            if (PageIndex == 1) {
                clearList();
            }
            if (curGetOrderStatus.equals(UnfinishedOrderStatus)) {
                UnfinishedCount = jsonObject.getInt("RecordCount");
                RecordCount = UnfinishedCount;
                // With no unfinished orders and the switch off, it goes straight to completed page
                // 1 without showing anything yet.
                if (RecordCount == 0) {
                    if (!closeCpOrderList) {
                        PageIndex = 1;
                        curGetOrderStatus = CompleteOrderStatus;
                        LevelOrderMyList();
                    } else {
                        setEmpty();
                    }
                } else if (RecordCount <= PageSize * PageIndex) {
                    LevelOrderList response = GsonTools.changeGsonToBean(bean.getResult(), LevelOrderList.class);
                    AlternateList.addAll(setListOverdays(response.getLevelOrderList(), UnfinishedOrderStatus));
                    //false,则请求完成订单的
                    if (!closeCpOrderList) {
                        PageIndex = 1;
                        curGetOrderStatus = CompleteOrderStatus;
                        adapter.notifyDataSetChanged();
                        LevelOrderMyList();
                    } else {
                        // With the switch on, the list ends after the unfinished phase, so the
                        // staged rows are committed and the empty state is set.
                        list.addAll(AlternateList);
                        getListHint(AlternateList);
                        AlternateList.clear();
                        adapter.setLists(list, null);
                        setEmpty();
                    }
                } else if (RecordCount > PageSize * PageIndex) {
                    LevelOrderList response = GsonTools.changeGsonToBean(bean.getResult(), LevelOrderList.class);
                    AlternateList.addAll(setListOverdays(response.getLevelOrderList(), UnfinishedOrderStatus));
                    if (AlternateList != null && AlternateList.size() > 0) {
                        list.addAll(AlternateList);
                        getListHint(AlternateList);
                        AlternateList.clear();
                    }
                    if (PageIndex == 1) {
                        adapter.setLists(list, null);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    setEmpty();
                }
            } else {
                // Completed-phase responses are dropped whenever the switch is on, leaving
                // RecordCount and the list unchanged.
                if (closeCpOrderList) {
                    return;
                }
                CompleteCount = jsonObject.getInt("RecordCount");
                // From here on, RecordCount counts both phases. For example, 25 unfinished plus 30
                // completed gives 55, while later load-more and end-of-list checks compare the
                // completed pages with CompleteCount.
                RecordCount = UnfinishedCount + CompleteCount;
                // Both phases are empty, so the rows and comments are cleared and setEmpty shows
                // the empty image.
                if (RecordCount == 0) {
                    list.clear();
                    cmtEntities.clear();
                    adapter.notifyDataSetChanged();
                    setEmpty();
                } else {
                    // Adds this completed page to any unfinished rows still staged and commits
                    // them together.
                    LevelOrderList response = GsonTools.changeGsonToBean(bean.getResult(), LevelOrderList.class);
                    AlternateList.addAll(setListOverdays(response.getLevelOrderList(), CompleteOrderStatus));
                    if (AlternateList != null && AlternateList.size() > 0) {
                        list.addAll(AlternateList);
                        getListHint(AlternateList);
                        AlternateList.clear();
                    }
                    if (PageIndex == 1) {
                        adapter.setLists(list, null);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    setEmpty();
                }
            }
        } else {
            // Only the logout and expired codes act, sending the user to login; other codes leave
            // the list as it was.
            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue)
                Util.ToLogin(getActivity(), jsonObject.getInt("Result"));

        }

    }

    /**
     * Picks the header layout type from the ad count: 1 gives 1, 2 gives 2, and 3 or more gives 3
     * (for example, 5 ads gives 3). A non-1 return code or an empty result leaves the header
     * adapter untouched.
     */
    private void handelGetOrderListAdvertisingResult(ObsResultBean bean) {
        OrderAdvList resultAdvList = GsonTools.changeGsonToBean(bean.getResult(), OrderAdvList.class);
        if (resultAdvList.getReturnCode() == 1 && !resultAdvList.getResult().isEmpty()) {
            if (resultAdvList.getResult().size() > 0) {
                List<OrderAdvList.ResultBean> resultAdvListList = resultAdvList.getResult();
                int itemType = 1;
                if (resultAdvListList.size() == 1) {
                    itemType = 1;
                } else if (resultAdvListList.size() == 2) {
                    itemType = 2;
                } else {
                    itemType = 3;
                }
                advAdapter.setItemType(itemType);
                advAdapter.setLists(resultAdvListList, null);
                advAdapter.notifyDataSetChanged();
            }
        }
    }

    //获取用户设置
    private void handelGetUserSettingResult(ObsResultBean bean) {
        showMessagePush = false;
        UserPushSetEntity resultSetEntity = GsonTools.changeGsonToBean(bean.getResult(), UserPushSetEntity.class);
        if (resultSetEntity.getResult() != null && resultSetEntity.getResult().size() > 0) {
            UserPushSetEntity.ResultBean resultBean = resultSetEntity.getResult().get(0);
            int dynamic = resultBean.getSmsPubTotal();
            int dingdan = resultBean.getSmsAcceptTotal();
            //未开启订单提醒时提示去开启
            if (!(dingdan == 1)) {
                new MyDialogHint<>()
                        .create(1, 2000, "立即开启订单提醒，获取最新订单动态！", "#ff0000", "-1", "不需要", "去开启")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int type, Object o) {
                                startActivity(new Intent(getContext(), MsgPushSetActitvity.class)
                                        .putExtra("type", 2)
                                        .putExtra("resultBean", resultBean)
                                        .putExtra("showPayDialog", true));
                            }

                            @Override
                            public void dialogCancel(int type, Object o) {
                            }
                        }).show(getChildFragmentManager(), MyDialogHint.class.getName());
            }
        }
    }

    //获取评论标签
    private void handelLevelOrderMyListCmtResult(ObsResultBean bean) {
        // The tag holds the serial number set when the request was sent. It is copied into the
        // entry so the adapter can match comments to rows. Entries without a cancel comment are
        // discarded.
        String SerialNo = bean.getTag();
        CmtEntity cmtEntity = GsonTools.changeGsonToBean(bean.getResult(), CmtEntity.class);
        if (!TextUtils.isEmpty(cmtEntity.getCancelCmt())) {
            cmtEntity.setODSerialNo(SerialNo);
            cmtEntities.add(cmtEntity);
            adapter.setCmtList(cmtEntities);
        }
    }

    //订单详情
    private void handelLevelOrderDetailResult(ObsResultBean bean) throws JSONException {
        Util.dismissLoading();
        JSONObject jsonObject = new JSONObject(bean.getResult());
        if (!jsonObject.isNull("Result")) {
            Util.dismissLoading();
            if (!jsonObject.isNull("Result")) {
                if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                    Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_DATA_Fail || jsonObject.getInt("Result") == -106) {
                    //订单状态已改变
                    ToastUtils.showShort("订单状态已改变！");
                } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_DATA_Fails) {
                    //订单已删除
                    ToastUtils.showShort("订单已删除！");
                } else {
                    if (!jsonObject.isNull("Err")) {
                        ToastUtils.showShort(jsonObject.getString("Err"));
                    }
                }
                return;
            }
        }
        // Kept in the field as well as sent in the intent; the adapter still holds the null it was
        // built with.
        orderDeatilsBean = GsonTools.changeGsonToBean(bean.getResult(), OrderDeatilsBean.class);
        Intent intent = new Intent();
        intent.setClass(getContext(), MyOrderDetailAc.class);
        intent.putExtra("bean", orderDeatilsBean);
        intent.putExtra("game", Game);
        intent.putExtra("type", "jie");
        intent.putExtra("IsPublish", Publish);
        intent.putExtra("path", 2);
        startActivityForResult(intent, 1);
    }

    //代打可接的游戏
    private void handelSelectUserGameOrderResult(ObsResultBean bean) {
        UserGameOrderEntity resultGameOrderEntity = GsonTools.changeGsonToBean(bean.getResult(), UserGameOrderEntity.class);
        if (!(resultGameOrderEntity.getResult() == null || resultGameOrderEntity.getResult().isEmpty())) {
            userGameList = resultGameOrderEntity.getResult();
        }

    }

    //收益排行样式
    private void handelIncomeRankingParamResult(ObsResultBean bean) {
        RankingOpenEntity rankingOpenEntity = GsonTools.changeGsonToBean(bean.getResult(), RankingOpenEntity.class);
        if (rankingOpenEntity.getReturnCode().intValue() == 1) {
            if (rankingOpenEntity.getResult().getIsOpen().equals("1")) {
                ll_ranking.setVisibility(View.VISIBLE);
                Glide.with(getContext()).load(rankingOpenEntity.getResult().getImageUrl()).into(img_rangk_list);
            } else {
                ll_ranking.setVisibility(View.GONE);
            }
        }
    }

    //---------------------http结果处理片段----------------------
    @Override
    public void complete(ObsResultBean bean) {
        try {
            switch (bean.getAction()) {
                case "LevelOrderMyList":
                    handelLevelOrderMyListResult(bean);
                    break;
                case "share/IncomeRankingParam":
                    handelIncomeRankingParamResult(bean);
                    break;
                case "share/GetOrderListAdvertising":
                    handelGetOrderListAdvertisingResult(bean);
                    break;
                case "LevelOrderDetail":
                    handelLevelOrderDetailResult(bean);
                    break;
                case "LevelOrderMyListCmt":
                    handelLevelOrderMyListCmtResult(bean);
                    break;
                case "share/GetUserSetting":
                    handelGetUserSettingResult(bean);
                    break;
                case "revision/SelectUserGameOrder":
                    handelSelectUserGameOrderResult(bean);
                    break;

            }

        } catch (Exception e) {

        }

    }

    /**
     * Used for request failures; it dismisses loading and stops both refresh indicators so the
     * list never stays spinning.
     */
    @Override
    public void error(ObsResultBean bean) {
        Util.dismissLoading();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }
}
