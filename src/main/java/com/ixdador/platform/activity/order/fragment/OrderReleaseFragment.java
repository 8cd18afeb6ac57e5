/*
 * Lists the orders the signed-in user has published, in pages, and drives the actions a row
 * offers: opening the detail, modifying, deleting, publishing an unpaid order, topping up an
 * escrow order and sharing. Each reload runs in two phases through getOrderList and
 * handelLevelOrderMyListResult: unfinished orders (OverDays "-99") page by page, then, unless the
 * switch hides them, completed orders (OverDays "99") appended below. Publishing is a chain of
 * asynchronous steps: GetIDCardStatus, getUserInfoLists(1), ChoosePubTicket, judBalance,
 * showPayForDialog and LevelOrderAddConfirm. Every step reads order fields (price2, paySerOD,
 * insurance, TicketID and others) copied from the clicked row, so a new click overwrites the state
 * of a chain still in flight. Presenter replies come back through complete(String, String) into
 * dispRuslt, while NewObservable replies arrive at complete(ObsResultBean) and are routed there by
 * their action string.
 */
package com.ixdador.platform.activity.order.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.Insurance.entity.MyInsuranceDetailsBean;
import com.ixdador.platform.activity.order.adapter.NewUserOrderListAdapter;
import com.ixdador.platform.activity.order.adapter.OrderAdvHorAdapter;
import com.ixdador.platform.activity.order.dialog.UserOrderScreenPop;
import com.ixdador.platform.activity.order.entity.FollowInvoiceBean;
import com.ixdador.platform.activity.order.entity.LevelOrderList;
import com.ixdador.platform.activity.order.entity.LevelOrderRightInfo;
import com.ixdador.platform.activity.order.entity.OrderAdvList;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.order.neworderdetail.adapter.OrderStatusListAdapter;
import com.ixdador.platform.activity.order.neworderdetail.entity.CmtEntity;
import com.ixdador.platform.activity.order.neworderdetail.entity.UserGameOrderEntity;
import com.ixdador.platform.activity.order.neworderdetail.presenters.ReleaseHttpPresenters;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.release.entity.InternalPracticeBean;
import com.ixdador.platform.activity.release.entity.MyMemberList;
import com.ixdador.platform.activity.release.presenters.RelsDatasUtils;
import com.ixdador.platform.activity.release.releasepopup.GameScreenDialog;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.trusteeship.MyTrusteeshipaOrderDetails;
import com.ixdador.platform.activity.trusteeship.entity.KeFuBean;
import com.ixdador.platform.activity.user.account.CouponActivity;
import com.ixdador.platform.activity.user.account.UseCouponActivity;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.activity.user.sendmsg.entity.UserPushSetEntity;
import com.ixdador.platform.alipay.PayResult;
import com.ixdador.platform.db.entity.ServiceArea;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.SimpleResultBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.OrderDetailDialog;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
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
 * @Description 我的-我的订单-我发布的
 */
@ContentView(R.layout.fragment_order_release)
public class OrderReleaseFragment extends BaseFragment implements IimLoginView,
        ResultListener, NewResultListener<ObsResultBean> {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.img_switch)
    ImageView img_switch;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Shown by recyclerViewListener once the first visible item position is above 1; tapping it
     * smooth-scrolls the list back to position 0.
     */
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;
    /**
     * Hosts the status tabs in a 6-column grid holding five labels; the selected index lives in
     * orderStatus.
     */
    @ViewInject(R.id.rey_lable)
    RecyclerView rey_lable;
    /**
     * inGoodPrice, dfPub and GoodPrice are copied from the row whose publish button was tapped.
     * They are later read by ChoosePubTicket, showPayForDialog, judBalance and the coupon picker
     * intent.
     */
    private int inGoodPrice;
    private int dfPub;
    private int GoodPrice;
    /**
     * Footer view from initAdapterRelevantView; setNOMORE shows it only when RecordCount is 0.
     */
    private RelativeLayout rl_img_empty;
    private GameScreenDialog gameScreenDialog;
    /**
     * Order kept while the rights and member-list requests run, so the DELAY handler message and
     * the rights branch of dispRuslt can open the form for it afterwards.
     */
    private OrderDeatilsBean oneMoreBean;
    /**
     * Share info for the last order passed to ShareOrder; chooseClickListener reads its status and
     * link, so it must be set before the share dialog fires.
     */
    ShareOrderBean data;
    /**
     * Index of the highlighted tab, shared with statusListAdapter. Values 0 to 4 match the five
     * labels; 5 highlights none.
     */
    private State orderStatus;
    private ReleaseHttpPresenters httpPresenters;
    private UserPushSetEntity.ResultBean resultBean;
    /**
     * Collects the list, payment and presenter requests; onDestroy clears it so their callbacks
     * stop after the fragment goes away.
     */
    private CompositeDisposable compositeDisposable;
    private AlertDialog dialog;
    private TextView txt_intent, tv_empty, empty_bold;
    private OrderStatusListAdapter statusListAdapter;
    /**
     * Cancel comments gathered per order by dispRuslt and handed to the adapter whole; cleared
     * together with list in clearList.
     */
    private List<CmtEntity> cmtEntities = new ArrayList<>();
    /**
     * Rows the adapter shows: unfinished orders first, then completed ones, each tagged by
     * setListOverdays with its phase.
     */
    private List<LevelOrderList.LevelOrderListBean> list = new ArrayList<>();
    /**
     * Staging area for the rows of one response. On the last unfinished page it holds those rows
     * until the first completed page arrives, so both are appended to list together.
     */
    private List<LevelOrderList.LevelOrderListBean> AlternateList = new ArrayList<>();
    private List<Integer> postions = new ArrayList<>();
    private NewUserOrderListAdapter adapter;
    private UserInfoListBean userInfolistBean;
    private OrderAdvHorAdapter advAdapter;
    private OrderDeatilsBean orderDeatilsBean;
    private FollowInvoiceBean followInvoiceBean;
    private RelsDatasUtils relsDatasUtils;
    private ImLoginPresenter imLoginPresenter;
    /**
     * Passed to the adapter with list in every setLists call.
     */
    private State state;
    private RecyclerView advRecyclerView;
    private AddPresenters addPresemter;
    /**
     * Recently published games from http_SelectUserGameOrder; it stays null if that reply is empty
     * or fails, and showGamePop hands it to the dialog as it is.
     */
    private List<UserGameOrderEntity.ResultDTO> userGameList;

    /**
     * 2 when the row's IsPub is 3, otherwise 1. ChoosePubTicket turns it into "3" or "1", and the
     * coupon picker intent into ispub 3 or 1.
     */
    private int enterType;
    /**
     * Fixed at 1 and sent with the list, ad and detail requests, and passed to the detail screen
     * as IsPublish.
     */
    private int Publish = 1;
    /**
     * Page counters: PageIndex restarts at 1 in Refresh and again when the completed phase begins;
     * load-more raises it by one per page.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    /**
     * Status filter sent with each list request; 0 means no status filter. Tabs 1 to 3 set 11 to
     * 13, and value 1 at start sets 19.
     */
    private int Status = 0;
    /**
     * Cancel-state filter. It is set only when Status is 0, and its values 11, 14, 15 and 16
     * switch the last list parameter to "0".
     */
    private int CancelStatus = 0;
    /**
     * Game filter sent with the list request; 0 stands for the "all games" choice in showGamePop.
     */
    private int GameID = 0;
    /**
     * Selects the phase of the next list request: OrderUnfinished ("-99") or OrderComplete ("99").
     * Refresh always puts it back to the unfinished phase.
     */
    public String OverDays = "-99";
    public String SearchStr = "";
    private String OrderComplete = "99";
    private String OrderUnfinished = "-99";


    /**
     * Position from the last pay click. -1 makes a detail reply reopen the publish form through
     * InternalDecision(bean), -11 blocks later pay clicks, and any other value opens the detail
     * screen.
     */
    private int checkItemPos = 0;
    /**
     * After the unfinished phase it holds the unfinished count; after the completed phase it holds
     * the sum of both counts. Zero means the user has no orders at all.
     */
    private int RecordCount = 0;
    /**
     * Totals kept per phase, so phaseRecordCount and the completed branch can combine them.
     */
    private int CompleteCount = 0;
    private int UnfinishedCount = 0;


    private int emptyPdpx = 0;
    private int padingTop = 0;


    /**
     * Compared with DRUG_RELEASE and DRUG_TEST in getFollowInvoiceBean to choose the modifyOrder
     * and zhiding extras.
     */
    private int AppointType = 0;
    private int IsPub = 0;
    double BondPrice;
    /**
     * Comma-joined member IDs gathered while the rights and member-list replies arrive;
     * getFollowInvoiceBean attaches the final string to the form bean.
     */
    String MembersID = "";

    /**
     * Reward price of the order being published; -1 until a publish click sets it, and judBalance
     * then treats it as 0.
     */
    private int price2 = -1;
    /**
     * Serial number of the order being published; both the password confirm and the post-recharge
     * confirm pass it to LevelOrderAddConfirm.
     */
    private String paySerOD = "";
    /**
     * Share channel chosen in the share dialog: 1 opens the detail dialog in mode 2 and then the
     * WeChat app; other values use mode 3 and the QQ app. Type 4 copies the text instead.
     */
    int shareCheck = 1;

    /**
     * Pay dialog kept so that CouponReleaseOrder can rewrite its price text when a coupon is
     * picked.
     */
    private MyDialogHint myDialogHint;
    /**
     * Parsed from the row on a publish click and passed to ChoosePubTicket in its GameLevelID
     * position.
     */
    private int OrderType = 0;
    /**
     * Insurance amount read from the row's PrepareStr JSON. It is 0 when the key or the JSON is
     * missing, and it is subtracted from the price in every frozen-amount figure.
     */
    private int insurance = 0;


    /**
     * From the arguments; 1 makes initTakeParameters open on tab 1 with Status 19, and any other
     * value opens on the default filters.
     */
    private int value = 0;

    private String ShopID = "228547114051833856";
    /**
     * Nonzero share argument makes initView fetch shareSerialNo's detail and go straight into the
     * share flow.
     */
    private int share = 0;


    /**
     * Member-list replies still outstanding. The rights branch of dispRuslt sets it, and each
     * DELAY message lowers it by one.
     */
    private int count;
    /**
     * First three characters of the row's ZoneServerID; the success dialog of LevelOrderAddConfirm
     * adds a line when it equals "107".
     */
    private String gameId;
    private String shareSerialNo;
    /**
     * Action tags that complete(ObsResultBean) switches on. The Alipay and the H5 WeChat request
     * both use Action_GetPayInfo, so handelPayInfoResult tells them apart by payType.
     */
    private final String Action_GetPayInfo = "GetPayInfo";
    private final String Action_OneScoreCheckPay = "revision/OneScoreCheckPay";
    /**
     * Operation sent by OrderOperating: the top-up dialog sets 0, and GetHttp uses 3 to choose its
     * toast and to skip the reload of the escrow info.
     */
    private int Kind = -1;
    /**
     * Top-up amount and payment password split out of the dialog result "amount&~&password";
     * judBalance2 parses VAL as an integer.
     */
    private String VAL = "1";
    private String PayPass = "1";

    /**
     * Message code for a finished member-list reply; code 1 carries the Alipay result string.
     */
    private static final int DELAY = 0;
    /**
     * Game name and level type of the row being published; showPayForDialog uses them to drop
     * coupons for some orders.
     */
    private int dfLevelType;
    private String dfGame;

    /**
     * Created with no Looper argument, so it runs on the thread that creates the fragment. That
     * lets the Alipay thread and dispRuslt post here and touch views safely.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DELAY:
                    // One DELAY message arrives per member-list reply, so with two members the
                    // form opens only after the second reply. The pre-decrement means a stray
                    // message with count already 0 goes negative and opens nothing.
                    count--;
                    if (count == 0) {
                        OrderDeatilsBean bean = (OrderDeatilsBean) msg.getData().getSerializable("bean");
                        getFollowInvoiceBean(bean);
                    }
                    break;
                case 1:
                    // Only the outcome hint from relsDatasUtils is shown here; the order itself is
                    // confirmed after the server's payment check on resume.
                    Util.dismissLoading();
                    PayResult payResult = new PayResult((String) msg.obj);
                    relsDatasUtils.getPayResultHint(payResult);
                    break;
            }
        }
    };


    /**
     * Clears paging, the status filters and the search text, and sets the unfinished phase. GameID
     * and the completed-orders switch are kept.
     */
    private void ResetAllParam() {
        Publish = 1;
        PageIndex = 1;
        Status = 0;
        CancelStatus = 0;
        SearchStr = "";
        OverDays = OrderUnfinished;
    }

    /**
     * Sets up the presenters before anything sends a request. It also starts the customer-service
     * lookup, and starts the share flow when the arguments carry share.
     */
    @Override
    protected void initView(Bundle view) {
        LogUtil.e(OrderReleaseFragment.class.getSimpleName() + ":initView");
        EventBus.getDefault().register(this);
        compositeDisposable = new CompositeDisposable();
        // The host activity must be a BaseActivity, or this cast throws.
        relsDatasUtils = new RelsDatasUtils(((BaseActivity) getActivity()));
        // The fragment serves as both listeners, so presenter results reach complete(String,
        // String) and dispRuslt. Requests go into compositeDisposable.
        httpPresenters = new ReleaseHttpPresenters(this, this, compositeDisposable);
        imLoginPresenter = new ImLoginPresenter(this);
        addPresemter = new AddPresenters(getActivity(), imLoginPresenter, getFragmentManager());
        state = new State();
        emptyPdpx = Util.dip2px(getActivity(), 15);
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;
        // Tag 4 reply fills Kefu, which the top-up success dialog uses to contact service.
        GetShopInfo();
        if (getArguments() != null) {
            shareSerialNo = getArguments().getString("shareSerialNo", "");
            share = getArguments().getInt("share", 0);
            value = getArguments().getInt("value", 0);
        }

        // Index 2 and tag 1 make getLevelOrderDetail pass the reply to ShareOrder instead of the
        // modify form.
        if (share != 0)
            getLevelOrderDetail(shareSerialNo, 2, 1);

    }

    @Override
    protected void setListener() {
        recyclerView.addOnScrollListener(recyclerViewListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // initRefresh must run first because it creates the adapter that initHeadAdvView and
        // initAdapterRelevantView attach their header and footer to.
        initRefresh();
        initHeadAdvView();
        initLableRcy();
        // The footer views it creates are read by setNOMORE and the refresh listener, so it must
        // run before initTakeParameters issues the first list request.
        initAdapterRelevantView();
        initTakeParameters();
        http_SelectUserGameOrder();
    }

    private void initLableRcy() {
        // Six columns for five labels; the grid width is set here, not by the label count.
        rey_lable.setLayoutManager(new GridLayoutManager(getContext(), 6));
        statusListAdapter = new OrderStatusListAdapter(getActivity());
        rey_lable.setAdapter(statusListAdapter);

        orderStatus = new State();
        orderStatus.setPos(0);
        // Index 0 shows the chosen game name (replaced in showGamePop), 1 to 3 are status tabs,
        // and 4 opens the full screen pop.
        statusListAdapter.setLists(Arrays.asList("全部游戏", "未接手", "正在代练", "等待验收", "更多"), orderStatus);
        // Tab 0 does not move the highlight here; showGamePop sets position 0 only once a game is
        // picked, and the screen pop may set 5.
        statusListAdapter.setmOnRvItemClickListener((pos, data) -> {
            if (pos != 0) {
                orderStatus.setPos(pos);
                statusListAdapter.notifyDataSetChanged();
            }
            if (pos == 0) {
                showGamePop();
            } else if (pos == 4) {
                showUserOrderScreen();
            } else {
                // Tabs 1, 2 and 3 give Status 11, 12 and 13, the same values the screen pop maps
                // back to them.
                Status = pos + 10;
                CancelStatus = 0;
                Refresh();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(OrderReleaseFragment.class.getSimpleName() + ":onResume");
        // The status bar style is reset on every resume, so it holds after coming back from
        // screens that change it.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
        // nonceStr is set by otherRecharge before the user leaves for the third-party payment.
        // Each later resume asks the server whether that payment went through, until it is
        // confirmed.
        if (!TextUtils.isEmpty(nonceStr))
            http_OneScoreCheckPay(nonceStr);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 初始化刷新
     */
    protected void initRefresh() {
        adapter = new NewUserOrderListAdapter(getActivity(), 1, getFragmentManager(), orderDeatilsBean);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), GridLayoutManager.VERTICAL, false));
        state.setPostionS(postions);
        // These are static fields of ClassicsHeader, so the texts apply to every header created
        // afterwards, not only this one.
        ClassicsHeader.REFRESH_HEADER_RELEASE = "找代练,做代练,就上爬坑";
        ClassicsHeader.REFRESH_HEADER_REFRESHING = "找代练,做代练,就上爬坑";
        ClassicsHeader header = new ClassicsHeader(requireActivity());
        header.setEnableLastTime(false);
        header.setTextSizeTitle(12);
        header.setArrowDrawable(null);
        smartRefreshLayout.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(requireActivity());
        footer.setTextSizeTitle(12);
        smartRefreshLayout.setRefreshFooter(footer);
        smartRefreshLayout.setEnableRefresh(true);//启用刷新
        smartRefreshLayout.setEnableLoadMore(true);//启用加载更多
        // Hides the footer text first, so a pull does not show an end-of-list line over rows about
        // to be replaced.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            tv_empty.setVisibility(View.GONE);
            Refresh();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Loads another page only while rows of the current phase remain. With 25 of them and
            // PageSize 10, pages 2 and 3 load, and after page 3 (30 >= 25) loading just stops.
            if (RecordCount != 0 && PageIndex * PageSize < phaseRecordCount()) {
                PageIndex++;
                getOrderList();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        });
        // Ignored when no user is signed in, for rows in status 19, and after a click at position
        // -11. Otherwise it shows the loading dialog and asks the presenter for the order detail,
        // which dispRuslt handles.
        adapter.setPayClick((bean, pos) -> {
            if (Util.getUserId() == 0 || bean.getStatus() == 19 || checkItemPos == -11)
                return;
            Util.showDialog(getFragmentManager());
            checkItemPos = pos;
            if (pos != -1 && pos != -11)
                UserAction(UAParms.Menu_Release, UAParms.Action_Release3);
            else
                UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter5);
            // With position -11 only the loading dialog and the analytics events happen; no detail
            // is requested.
            if (checkItemPos != -11)
                httpPresenters.LevelOrderDetail(bean.getSerialNo(), Publish);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_125");
        });

        // Escrow rows open their own detail screen keyed by serial number.
        adapter.setPayClick2(new MyClickListener<LevelOrderList.LevelOrderListBean>() {//托管详情
            @Override
            public void onClick(LevelOrderList.LevelOrderListBean data, int position) {
                startActivity(new Intent(getActivity(), MyTrusteeshipaOrderDetails.class)
                        .putExtra("SerialNo", data.getSerialNo()));
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_129");
            }
        });
        adapter.setTagClick((data, position) -> {//获取标签tag
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_123");
            // position is used directly as an index into list, so the adapter must report the
            // row's index in list here.
            startActivity(new Intent(getActivity(), BaseWebActivity.class)
                    .putExtra("bean", new WebBean(data.getContent(), data.getLinkUrl()))
                    .putExtra("type", "tag")
                    .putExtra("SerialNo", list.get(position).getSerialNo()));
        });

        // Deleting goes through the confirm dialog; delOrder reloads the list only when the server
        // answers Result 1.
        adapter.setDelOrderClickListener(new NewUserOrderListAdapter.OnItemClickListener() {
            @Override
            public void onDelOrderClick(String serialNo) {
                showDelOrderDialog(serialNo);
            }
        });


        adapter.setModifyOrderClickListener(new NewUserOrderListAdapter.OnItemClickListener2() {
            @Override
            public void onModifyOrderClick(LevelOrderList.LevelOrderListBean items) {
                // Index 1 with tag 0 makes getLevelOrderDetail set AppointType to DRUG_RELEASE and
                // open the form in modify mode.
                getLevelOrderDetail(items.getSerialNo(), 1, 0);
            }
        });

        // Copies every figure the publish chain needs into fields before the chain starts. A
        // second tap overwrites them even while an earlier chain is still running.
        adapter.setReleaseOrderClickListener(new NewUserOrderListAdapter.OnItemClickListener3() {
            @Override
            public void onReleaseOrderClick(LevelOrderList.LevelOrderListBean bean) {
                price2 = bean.getPrice();//发布悬赏金
                paySerOD = bean.getSerialNo();
                // OrderType and LevelType2 must be decimal integers, because these parseInt calls
                // are not inside a try.
                OrderType = Integer.parseInt(bean.getOrderType());
                dfGame = bean.getGame();
                String zoneServerID = bean.getZoneServerID();

                dfLevelType = Integer.parseInt(bean.getLevelType2());
                // ZoneServerID needs at least three characters; for example "1071234" gives gameId
                // "107".
                gameId = zoneServerID.substring(0, 3);
                inGoodPrice = bean.getInGoodPrice();

                dfPub = bean.getIsPub();
                GoodPrice = (int) bean.getGoodPrice();
                JSONObject jsonObject;
                // A PrepareStr without an "Insurance" number, or text that is not JSON, leaves
                // insurance at 0.
                String preselectionEntity = bean.getPrepareStr();
                try {
                    jsonObject = new JSONObject(preselectionEntity);
                    insurance = jsonObject.getInt("Insurance");
                } catch (JSONException e) {
                    e.printStackTrace();
                    insurance = 0;
                }
                // Only IsPub 3 gives enterType 2, while gefollowInvoiceBean gives 2 for both 3 and
                // 4.
                if (bean.getIsPub() == 3) {
                    enterType = 2;
                } else {
                    enterType = 1;
                }

                // First step of publishing: the ID check; its reply decides whether
                // getUserInfoLists(1) runs.
                GetIDCardStatus();
            }
        });




        adapter.setPayClick3(new MyClickListener<LevelOrderList.LevelOrderListBean>() {//补款
            @Override
            public void onClick(LevelOrderList.LevelOrderListBean data, int position) {
                UserAction(UAParms.Menu_Release, UAParms.Action_Release1);
                // SerialNo must be set before GetTGOrderInfo and OrderOperating read it.
                SerialNo = data.getSerialNo();
                // Fetches addPriceLimit while the amount dialog is open, so GetHttp can compare it
                // with the amount once the top-up succeeds.
                GetTGOrderInfo();
                new MyDialogHint<String>()
                        .create(2, 10002,
                                "请输入补款金额", "确定", "取消", "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass())
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                            @Override
                            public void dialogconfirm(int tag, String result) {
                                // Only a result with the separator continues; the left side
                                // becomes VAL and the right side PayPass, and Kind 0 marks this as
                                // a top-up.
                                if (result.contains("&~&")) {
                                    String[] strs = result.split("&~&");
                                    Kind = 0;
                                    VAL = strs[0];
                                    PayPass = strs[1];
                                    getUserInfoLists();
                                }
                            }

                            @Override
                            public void dialogCancel(int tag, String result) {

                            }

                        }).show(getActivity().getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    //<editor-fold desc="筛选">
    private void resetOrderStatus() {
        // Highlights tab 0 and redraws the tabs; the filters themselves are left to the caller.
        orderStatus.setPos(0);
        statusListAdapter.notifyDataSetChanged();
    }

    /**
     * Turns the current filters into the (type, value) pair the pop preselects. For example,
     * Status 12 gives ("status", 12), Status 0 with CancelStatus 14 gives ("cancelstatus", 14),
     * and no filter gives ("all", -99).
     */
    private void showUserOrderScreen() {
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_121");
        String statusStr = "cancelstatus";
        int statusPos = CancelStatus;
        if (Status == 0 && CancelStatus == 0) {
            statusStr = "all";
            statusPos = -99;
        } else {
            if (Status == 0) {
                statusStr = "cancelstatus";
                statusPos = CancelStatus;
            } else {
                statusStr = "status";
                statusPos = Status == 0 ? CancelStatus : Status;
            }
        }
        LogUtil.e(statusStr + "\t" + statusPos);

        // Type 1 and the current GameID are handed in, so the pop opens with the present game and
        // state.
        UserOrderScreenPop.build().setType(1)
                .setGameID(GameID)
                .setState(statusStr, statusPos)
                .setOnClick(new MyClickListener<UserOrderScreenPop.Bean>() {
                    @Override
                    public void onClick(UserOrderScreenPop.Bean data, int position) {
                        // The three types are exclusive: "status" clears CancelStatus, any other
                        // non-"all" type clears Status, and "all" also returns to the unfinished
                        // phase.
                        if (data.getType().equals("all")) {
                            Status = 0;
                            CancelStatus = 0;
                            OverDays = OrderUnfinished;
                        } else if (data.getType().equals("status")) {
                            Status = data.getState();
                            CancelStatus = 0;
                        } else {
                            Status = 0;
                            CancelStatus = data.getState();
                        }
                        // Maps the chosen state back to a tab: 19 and 11 to tab 1, 12 to tab 2,
                        // 13 to tab 3, as the tabs' own taps do. Any cancel state or other status
                        // gives 5, which matches none of the five labels.
                        if (data.getType().equals("all"))
                            resetOrderStatus();
                        else
                            orderStatus.setPos(data.getState() == 19 || data.getState() == 11
                                    || data.getState() == 12 || data.getState() == 13 ?
                                    data.getType().equals("cancelstatus") ? 5 :
                                            data.getState() == 19 ? 1 :
                                                    data.getState() == 11 ? 1 :
                                                            data.getState() == 12 ? 2 : 3
                                    : 5);
                        Refresh();
                    }
                }).show(getAppFragmentManager(), "Take_UserOrderScreenPop");
    }

    /**
     * 游戏筛选
     */
    private void showGamePop() {
        // The dialog is created once and reused; the game list and click handler are set again on
        // each opening.
        if (gameScreenDialog == null) {
            gameScreenDialog = new GameScreenDialog();
        }
        gameScreenDialog.setHeadStr("近期发布的游戏");
        gameScreenDialog.setUserGameList(userGameList);
        gameScreenDialog.show(getAppFragmentManager(), "");
        gameScreenDialog.setGameOnClick((data, position) -> {
            String gameID = data.getmGameID();
            String gameName = data.getValue();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_6");
            // getGameData is read as "name,id", so "X,105" sets the tab label to X and GameID to
            // 105. A name equal to the all-games label sets GameID 0.
            String[] str = gameScreenDialog.getGameData().split(",");
            if (str.length > 0) {
                gameName = str[0];
                gameID = str[1];
            }
            orderStatus.setPos(0);
            statusListAdapter.getLists().set(0, gameName);
            statusListAdapter.notifyDataSetChanged();
            if (gameName.equals("全部游戏")) {
                GameID = 0;
            } else {
                GameID = Integer.parseInt(gameID);
            }
            // Choosing a game drops the status, cancel and search filters, so the reload shows
            // every order of that game.
            Status = 0;
            CancelStatus = 0;
            OverDays = OrderUnfinished;
            SearchStr = "";
            Refresh();
        });
    }

    //</editor-fold>

    //<editor-fold desc="一系列弹窗">

    private void showDelOrderDialog(String serialNo) {
        // Reuses the rename layout, hides its rename field and second title, and restyles the rest
        // as a yes/no prompt. The dialog field is replaced each time this opens.
        View layout = getLayoutInflater().inflate(R.layout.dialog_rename, null);
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCancelable(true);
        dialog.setView(layout);
        dialog.show();
        LinearLayout ll_1 = (LinearLayout) layout.findViewById(R.id.ll_1);
        ll_1.setBackground(getResources().getDrawable(R.drawable.btn_cricle_white_big));
        TextView tv_rename = layout.findViewById(R.id.tv_rename);
        tv_rename.setVisibility(View.GONE);
        layout.findViewById(R.id.tv_title9).setVisibility(View.GONE);
        TextView tv_title8 = layout.findViewById(R.id.tv_title8);
        tv_title8.setText("确定要取消订单吗？");
        tv_title8.setTextColor(getResources().getColor(R.color.color_444));
        TextView tv_cancel = layout.findViewById(R.id.tv_cancel);
        tv_cancel.setText("取消");
        tv_cancel.setTextColor(getResources().getColor(R.color.color_999));
        tv_cancel.setTextSize(16);
        TextView tv_ok = layout.findViewById(R.id.tv_ok);
        tv_ok.setTextSize(16);
        tv_ok.setText("确定");
        tv_ok.setTextColor(getResources().getColor(R.color.blue9));
        TextView tv_title = layout.findViewById(R.id.tv_title);
        tv_title.setTextSize(16);
        tv_title.setTextColor(getResources().getColor(R.color.color_444));

        // Dismisses after starting the delete, so the reload arrives with the dialog already gone.
        tv_ok.setOnClickListener(view -> {
            delOrder(serialNo);
            dialog.dismiss();
        });
        tv_cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
    }
    //</editor-fold>

    //<editor-fold desc="修改订单,发布订单">
    private void getLevelOrderDetail(String serialNo, int index, int tag) {
        // The reply is only stored in onSuccess and parsed in onFinished, and only if onError did
        // not fire. index goes to the request; tag 1 then shares the order, and any other tag
        // opens the modify form.
        Http.LevelOrderDetail(serialNo, index, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String re) {
                if (re != null) {
                    result = re;
                    LogUtil.e(result);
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
                if (!hasError && result != null)
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A "Result" key marks a failed reply; only the two login codes lead
                        // anywhere, and every such reply stops here without opening a form.
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT
                                    || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue)
                                Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                            return;
                        }
                        orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        if (tag == 1) {
                            ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());
                        } else {
                            AppointType = DRUG_RELEASE;
                            InternalDecision();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });

    }

    /**
     * IsPub 0 and 4 preset MembersID to the accepting user; other IsPub values leave it empty.
     * Both branches then build and open the form.
     */
    private void InternalDecision() {
        IsPub = orderDeatilsBean.getIsPub();
        MembersID = "";
        if (orderDeatilsBean != null) {
            Util.showDialog(getFragmentManager());
            if (IsPub != 0 && IsPub != 4)
                getFollowInvoiceBean(orderDeatilsBean);
            else {
                MembersID = "" + orderDeatilsBean.getAcceptUserID();
                getFollowInvoiceBean(orderDeatilsBean);
            }
        }
    }

    /**
     * Builds the form bean off the main thread, then on the main thread attaches the current
     * MembersID and opens SugPriceActivity with request code 17. type is 4 for IsPub 3 or 4 and 3
     * otherwise. IsPub, AppointType and MembersID are read when onNext runs.
     */
    private void getFollowInvoiceBean(OrderDeatilsBean bean) {
        // bindUntilEvent drops the result if the fragment is destroyed before the bean is ready.
        Observable.just("").map(integer -> gefollowInvoiceBean(bean))
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FollowInvoiceBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FollowInvoiceBean resultBean) {
                        followInvoiceBean = resultBean;
                        followInvoiceBean.setMembersID(MembersID);
                        startActivityForResult(new Intent(getActivity(), SugPriceActivity.class)
                                .putExtra("type", IsPub == 3 || IsPub == 4 ? 4 : 3)
                                .putExtra("modifyOrder", AppointType == DRUG_RELEASE ? 1 : -1)
                                .putExtra("zhiding", AppointType == DRUG_TEST ? 1 : -1)
                                .putExtra("bean", followInvoiceBean)
                                .putExtra("LevelType2", bean.getLevelType2())
                                .putExtra("AutoAppoint", bean.getAutoAppoint()), 17);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both end paths close the loading dialog that InternalDecision or the
                        // detail request opened.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    private void delOrder(String serialNo) {
        Http.LevelOrderDelSelf(serialNo, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s != null && !TextUtils.isEmpty(s)) {
                    LogUtil.e("待付款取消订单订单:" + s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int result = jsonObject.getInt("Result");
                        // Only Result 1 reloads; other results, unparsable text and network errors
                        // leave the list as it is.
                        if (result == 1)
                            Refresh();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }
    //</editor-fold>

    //<editor-fold desc="广告">
    private void initHeadAdvView() {
        // The ad strip is a horizontal list inside a header view added to the order adapter, so it
        // scrolls with the orders. Its data arrives in dispRuslt under GetOrderListAdvertising.
        View head_view = View.inflate(getActivity(), R.layout.item_head_advlist, null);
        advRecyclerView = (RecyclerView) head_view.findViewById(R.id.recycleview);
        advRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), GridLayoutManager.HORIZONTAL, false));
        advAdapter = new OrderAdvHorAdapter(getActivity());
        advRecyclerView.setAdapter(advAdapter);
        advAdapter.setMyOnlickClick(new MyClickListener<OrderAdvList.ResultBean>() {
            @Override
            public void onClick(OrderAdvList.ResultBean data, int position) {
                addPresemter.DistinguishIntent(data);
            }
        });
        adapter.addHeader(head_view);
        httpPresenters.GetOrderListAdvertising(Publish);
    }
    //</editor-fold>

    //<editor-fold desc="设置状态">
    private void setNOMORE() {
        // Chooses one of three footer states and stops both animations. For example, with
        // CompleteCount 30 on completed page 3, 3 * 10 >= 30 shows tv_empty; with no orders at all
        // the empty image shows instead.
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
    }

    /**
     * Public entry that returns to tab 0 and the default filters before reloading; the game filter
     * is kept.
     */
    public void ChangeTab() {
        resetOrderStatus();
        ResetAllParam();
        Refresh();
    }

    /**
     * Sets the refresh flag so clearList empties the old rows when the first unfinished page
     * arrives, instead of at once; until then the old rows stay on screen.
     */
    public void Refresh() {
        PageIndex = 1;
        refresh = true;
        AlternateList.clear();
        OverDays = OrderUnfinished;
        getOrderList();
    }

    /**
     * Runs only once per refresh and only when there are rows; with an empty list the flag stays
     * set until a later refresh finds rows.
     */
    private void clearList() {
        if (refresh && list != null && list.size() > 0) {
            list.clear();
            cmtEntities.clear();
            refresh = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * For example, with OverDays "99" and 30 completed orders it returns 30 even when RecordCount
     * holds 38, so paging follows the phase being loaded.
     */
    private int phaseRecordCount() {
        return OverDays.equals(OrderComplete) ? CompleteCount : RecordCount;
    }
    //</editor-fold>

    //<editor-fold>网络请求

    private void getOrderList() {
        // The last parameter is "0" only when no status is set and CancelStatus is 11, 14, 15 or
        // 16; otherwise it is "1". Subscribed here, not through GetHttp_Dong, whose onError tells no
        // listener, so that a failed request still ends the refresh and load-more.
        compositeDisposable.add(NewObservable.getInstance().Obs_Get_Dong(
                HttpMapUtils.getInstance().LevelOrderMyList(
                        PageIndex + "",
                        PageSize + "",
                        Publish + "",
                        Status + "",
                        CancelStatus + "",
                        GameID + "",
                        OverDays,
                        SearchStr,(Status == 0 && (CancelStatus == 11 || CancelStatus == 14 || CancelStatus == 15 || CancelStatus == 16))?"0":"1"),
                ObsResultBean.build().setAction("LevelOrderMyList"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // complete routes the reply by its action "LevelOrderMyList" to
                    // handelLevelOrderMyListResult.
                    Util.dismissLoading();
                    complete((ObsResultBean) data);
                }, e -> {
                    // A failed request still closes the loading view and both refresh animations,
                    // so a pull does not spin forever.
                    Util.dismissLoading();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }));
    }
    /**
     * Set by Refresh and cleared by clearList; it tells the first reply of a reload to discard the
     * old rows.
     */
    private boolean refresh = false;//是否下拉刷新

    //</editor-fold>

    private void initTakeParameters() {
        // With value 1 the first load waits 10 ms on a new Handler of the current thread, then
        // selects tab 1 and filters by Status 19.
        if (value == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    orderStatus.setPos(1);
                    statusListAdapter.notifyDataSetChanged();
                    Status = 19;
                    Refresh();
                }
            }, 10);
        } else {
            // Default start: tab 0, no status or cancel filter, then a full reload.
            resetOrderStatus();
            Status = 0;

            CancelStatus = 0;
            Refresh();
        }

    }

    //<editor-fold desc="关闭或者open全部订单">
    private void initAdapterRelevantView() {
        // The footer holds the empty image, the tv_empty line and a button that posts 4 under the
        // "replaceFr" EventBus tag. It is inflated with the application context.
        View foot_view = View.inflate(MyApplication.getInstance(), R.layout.layout_morder_foot, null);
        rl_img_empty = (RelativeLayout) foot_view.findViewById(R.id.rl_img_empty);
        txt_intent = (TextView) foot_view.findViewById(R.id.txt_intent);
        tv_empty = (TextView) foot_view.findViewById(R.id.tv_empty);
        empty_bold = (TextView) foot_view.findViewById(R.id.empty_bold);
        empty_bold.setText("您还没有发布此游戏订单哦");
        txt_intent.setText("去发布");
        // tv_empty starts invisible; setNOMORE later switches it between VISIBLE and GONE.
        tv_empty.setVisibility(View.INVISIBLE);
        foot_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        adapter.addfooter(foot_view);
        txt_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(4, "replaceFr");
            }
        });

    }

    private boolean closeCpOrderList = false;
    /**
     * Only the first visible position is used: above 1 the back-to-top button appears, otherwise
     * it hides. The check runs when the scroll state changes, not on every scrolled pixel.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            int visibleItemNumber;
            int lastVisiblePosition;
            LinearLayoutManager layoutManager;
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                visibleItemNumber = layoutManager.findFirstVisibleItemPosition();
                toTop.setVisibility(visibleItemNumber > 1 ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    //</editor-fold>

    //<editor-fold desc="把全部订单关闭或者open">
    private void changeSwitch() {
        // While closeCpOrderList is true the completed phase is skipped and only unfinished orders
        // load; the icon shows the new state and the list reloads.
        closeCpOrderList = !closeCpOrderList;
        img_switch.setImageResource(closeCpOrderList ? R.mipmap.icon_morder_switch_open : R.mipmap.icon_morder_switch_close);
        Refresh();
    }

    /**
     * xUtils binds this method to clicks on the two listed view IDs.
     */
    @Event({R.id.ll_switch_click,
            R.id.rl_top
    })
    private void mainOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_switch_click:
                changeSwitch();
                break;
            case R.id.rl_top://返回顶部
                recyclerView.smoothScrollToPosition(0);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_122");
                break;
        }
    }

    /**
     * 搜索，调用的是这个方法
     *
     * @param keyword 关键字
     */
    @Subscriber(tag = "searchRefrshReleaseOrder")
    private void search(String keyword) {
        LogUtil.e("searchRefrshReleaseOrder:" + keyword);
        // The keyword survives later Refresh calls. It is cleared only by picking a game or by
        // ResetAllParam.
        SearchStr = keyword;

        Refresh();
    }

    /**
     * 刷新订单
     *
     * @param refresh
     */
    @Subscriber(tag = "RefreshList")
    private void RefreshList(boolean refresh) {
        // Other screens post false or true under "RefreshList"; only true reloads.
        if (refresh)
            Refresh();
    }
    //</editor-fold>

    //<editor-fold desc="基类操作">

    private void getListHint(List<LevelOrderList.LevelOrderListBean> list1) {
        // Sends one cancel-comment request per row of the page. Each reply comes back to dispRuslt
        // with the serial number at the front of its action string.
        for (LevelOrderList.LevelOrderListBean bean :
                list1) {
            httpPresenters.LevelOrderMyListCmt(bean.getSerialNo());
        }
    }

    /**
     * Shared presenter error callback: closes the loading dialog and shows the message.
     */
    @Override
    public void error(String error, int type) {
        Util.dismissLoading();
        ToastUtils.showLong(error);
    }

    @Override
    public void success(String info, int type) {
        Util.dismissLoading();
    }

    /**
     * Presenters apply this transformer, so their requests end when the fragment is destroyed.
     */
    @Override
    public ObservableTransformer getObservableTransformer() {
        return this.bindUntilEvent(FragmentEvent.DESTROY);
    }

    /**
     * Tags each row with its phase string in place and returns the same list, so the adapter can
     * tell unfinished rows from completed ones.
     */
    private List<LevelOrderList.LevelOrderListBean> setListOverdays(List<LevelOrderList.LevelOrderListBean> list, String Overdays) {
        for (LevelOrderList.LevelOrderListBean bean :
                list) {
            bean.setOverdays(Overdays);
        }
        return list;
    }

    //</editor-fold>

    //<editor-fold desc="insertLevelOrderinfo">

    private static final int DRUG_TEST = 1;
    /**
     * AppointType equal to DRUG_RELEASE sends modifyOrder 1 and DRUG_TEST sends zhiding 1; any
     * other value sends -1 for both.
     */
    private static final int DRUG_RELEASE = 3;

    /**
     * Used when a pay click at position -1 brings back a detail. For IsPub 0, 3 or 4 with status
     * 11, the order's rights are fetched first to collect members. For the same IsPub with another
     * status the accepting user becomes the member. Other IsPub values open the form with
     * MembersID as it stands.
     */
    private void InternalDecision(OrderDeatilsBean bean) {

        if (bean != null) {
            Util.showDialog(getFragmentManager());
            IsPub = bean.getIsPub();
            if (bean.getIsPub() == 0 || bean.getIsPub() == 4 || bean.getIsPub() == 3) {
                // count is zeroed and the order kept in oneMoreBean, because the rights and
                // member-list replies continue the flow later.
                if (bean.getStatus() == 11) {
                    MembersID = "";
                    count = 0;
                    oneMoreBean = bean;
                    httpPresenters.LevelOrderRightInfo(bean.getSerialNo());
                } else {
                    MembersID = "" + bean.getAcceptUserID();
                    getFollowInvoiceBean(bean);
                }
            } else
                getFollowInvoiceBean(bean);
        }
    }

    /**
     * 获取到对象后，把对象转换成传值
     *
     * @param bean
     * @return
     */

    private FollowInvoiceBean gefollowInvoiceBean(OrderDeatilsBean bean) {
        // Builds the form bean from the detail: area as "zone/server", the game name plus a suffix
        // that differs for IsPub 3, and enterType 2 for IsPub 3 or 4, otherwise 1.
        FollowInvoiceBean invoiceBean = new FollowInvoiceBean();
        invoiceBean.setArea(bean.getZone() + "/" + bean.getServer());
        invoiceBean.setOrderDeatilsBean(bean);
        invoiceBean.setTitle(bean.getTitle());
        invoiceBean.setLevetype(bean.getLevelType2());
        invoiceBean.setFollowType(1);
        invoiceBean.setPageTitle(bean.getGame() + (bean.getIsPub() == 3 ? "陪练" : "代练"));
        invoiceBean.setGameID(bean.getGameID() + "");
        invoiceBean.setZoneServerID(bean.getZoneServerID());
        invoiceBean.setEnterType(bean.getIsPub() == 3 || bean
                .getIsPub() == 4 ?
                2 : 1);
        return invoiceBean;
    }

    /**
     * Routes presenter replies by their action string. It stops both refresh animations for every
     * reply, and any exception inside, such as a JSON or parse error, is only logged.
     */
    private void dispRuslt(String action, String result) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        try {
            if (action.contains("GetOrderListAdvertising")) {
                OrderAdvList advList = GsonTools.changeGsonToBean(result, OrderAdvList.class);
                // Ads with return code 1 and at least one entry replace the strip. The layout type
                // is 1 or 2 for one or two ads and 3 for three or more.
                if (advList.getReturnCode() == 1 && !advList.getResult().isEmpty()
                        && advList.getResult().size() > 0) {
                    List<OrderAdvList.ResultBean> advListBeans = advList.getResult();
                    advAdapter.setItemType(advListBeans.size() == 1 ? 1 : advListBeans.size() == 2 ? 2 : 3);
                    advAdapter.setLists(advListBeans, null);
                    advAdapter.notifyDataSetChanged();
                }
            } else if (action.equals(Constants.MyMemberList)) {
                // Member IDs of one group are appended to MembersID only when RecordCount is above
                // 0.
                JSONObject o = new JSONObject(result);
                if (!o.isNull("RecordCount") && o.getInt("RecordCount") > 0) {
                    MyMemberList myMemberList = GsonTools.changeGsonToBean(result, MyMemberList.class);
                    for (InternalPracticeBean bean :
                            myMemberList.getMyMemberList()) {
                        if (TextUtils.isEmpty(MembersID)) {
                            MembersID = bean.getMemberUserID();
                        } else
                            MembersID += "," + bean.getMemberUserID();
                    }
                }
                // The DELAY message is posted even for an empty group, so count still falls and
                // the form opens after the last reply.
                Message msg = new Message();
                msg.what = DELAY;
                Bundle b = new Bundle();
                b.putSerializable("bean", oneMoreBean);
                msg.setData(b);
                mHandler.sendMessage(msg);

            } else if (action.contains("ActivityTag")) {
                // 活动标签结果不做处理
            } else if (action.contains(Constants.Action_LevelOrderMyListCmt)) {
                // The action reads "serial&...", so arr[0] is the order the comment belongs to;
                // only non-empty cancel comments are kept.
                String arr[] = action.split("&");
                CmtEntity CE = GsonTools.changeGsonToBean(result, CmtEntity.class);
                if (!TextUtils.isEmpty(CE.getCancelCmt())) {
                    CE.setODSerialNo(arr[0]);
                    cmtEntities.add(CE);
                    adapter.setCmtList(cmtEntities);
                }
            } else if (action.equals(Constants.Action_LevelOrderDetail)) {
                // A "Result" key marks a failure: login codes go to the login screen, the two
                // order-state codes and the deleted code show fixed toasts, and anything else
                // shows Err when present.
                JSONObject object = new JSONObject(result);
                if (!object.isNull("Result")) {
                    Util.dismissLoading();
                    if (object.getInt("Result") == CommonCode.LOGIN_OUT
                            || object.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                        Util.ToLogin(getActivity(), object.getInt("Result"));
                    } else if (object.getInt("Result") == CommonCode.LOGIN_DATA_Fail
                            || object.getInt("Result") == -106) {
                        ToastUtils.showShort("订单状态已改变！");
                    } else if (object.getInt("Result") == CommonCode.LOGIN_DATA_Fails) {
                        ToastUtils.showShort("订单已删除！");
                    } else if (!object.isNull("Err"))
                        ToastUtils.showShort(object.getString("Err"));
                    return;
                }
                OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                // checkItemPos still holds the position of the pay click that requested this
                // detail.
                if (checkItemPos == -1) {
                    InternalDecision(bean);
                } else {
                    // Opens the order detail with request code 1, the parsed order, the Publish
                    // flag and path 2.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), MyOrderDetailAc.class);
                    intent.putExtra("bean", bean);
                    intent.putExtra("IsPublish", Publish);
                    intent.putExtra("path", 2);
                    startActivityForResult(intent, 1);
                }


            } else if (action.equals(Constants.LevelOrderRightInfo)) {
                JSONObject object = new JSONObject(result);
                // An empty rights array opens the form at once with no added members.
                if (object.getJSONArray("LevelOrderRightInfo").length() > 0) {
                    // Rights with RightType 0 name groups whose members must be fetched; other
                    // rights add their RelaID straight to MembersID. For example, [0/5, 1/9, 0/7]
                    // gives MembersID "9", count 2 and two member-list requests.
                    List<LevelOrderRightInfo> levelOrderRightInfos =
                            GsonTools.fromJsonArray(object.getJSONArray("LevelOrderRightInfo").toString(), LevelOrderRightInfo.class);
                    List<String> Members = new ArrayList<>();
                    for (LevelOrderRightInfo bean :
                            levelOrderRightInfos) {
                        if (bean.getRightType() == 0)
                            Members.add("" + bean.getRelaID());
                        else if (TextUtils.isEmpty(MembersID))
                            MembersID = bean.getRelaID();
                        else
                            MembersID += "," + bean.getRelaID();
                    }
                    if (Members.size() > 0) {
                        // count is set before any request goes out, so each reply lowers it from
                        // the full number.
                        count = Members.size();
                        for (int i = 0; i < Members.size(); i++) {
                            httpPresenters.MyMemberList(Members.get(i));
                        }
                    } else
                        getFollowInvoiceBean(oneMoreBean);
                } else
                    getFollowInvoiceBean(oneMoreBean);
            }

        } catch (Exception e) {
            LogUtil.e("接口错误：" + e.getMessage());
        }

    }

    /**
     * 获取用户游戏
     */
    private void http_SelectUserGameOrder() {
        // Failures and empty replies are ignored, leaving userGameList as it was; the 0 is passed
        // through to the presenter.
        httpPresenters.http_SelectUserGameOrder(new NewResultListener<ObsResultBean>() {
            @Override
            public void complete(ObsResultBean data) {
                try {
                    UserGameOrderEntity app = GsonTools.changeGsonToBean(data.getResult(), UserGameOrderEntity.class);
                    if (app.getResult() != null && app.getResult().size() > 0)
                        userGameList = app.getResult();
                } catch (Exception ignored) {

                }


            }

            @Override
            public void error(ObsResultBean error) {

            }
        }, 0);

    }

    @Override
    public void complete(String action, String result) {
        dispRuslt(action, result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending Alipay results and DELAY messages, so none reaches a destroyed fragment.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (imLoginPresenter != null) {
            imLoginPresenter.onDestroy();
        }

        // clear disposes the current requests but keeps the container usable.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
        // Pairs with the register call in initView; without it EventBus would keep calling search,
        // RefreshList and CouponReleaseOrder on a dead fragment.
        EventBus.getDefault().unregister(this);
    }


    //<editor-fold desc="发布订单接手">
    //step1  先查看是否实名认证
    //step2  在去查看是否设置密码

    private void GetIDCardStatus() {
        // ReturnCode -2 asks the user to verify identity (dialog tag 1019), and -3 only shows the
        // message. Any other code, or a reply that is not JSON, moves on to getUserInfoLists(1).
        Util.showDialog(getActivity().getSupportFragmentManager());
        com.ixdador.platform.http.Observable.getInstance().GetIDCardStatus1()
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String aDouble) {
                        try {
                            LogUtil.e(aDouble);
                            JSONObject jsonObject = new JSONObject(aDouble);
                            int ReturnCode = jsonObject.getInt("ReturnCode");
                            String Message = jsonObject.getString("Message");
                            if (ReturnCode == -2) {
                                Util.dismissLoading();
                                new MyDialogHint<Integer>()
                                        .create(1, -1, 1019, Message, "取消", "去认证")
                                        .setMyDialogHintOnclickListener(listener).
                                        show(getActivity().getSupportFragmentManager(), MyDialogHint.class.getName());
                            } else if (ReturnCode == -3) {
                                Util.dismissLoading();
                                // An empty cancel text shows just the single acknowledge button;
                                // the publish chain stops here.
                                ConfirmationDialog.build()
                                        .setCancel("")
                                        .setConfirm("知道了")
                                        .setContent(Message).show(getAppFragmentManager(), "");
                            } else
                                getUserInfoLists(1);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            getUserInfoLists(1);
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

    /**
     * 获取用户信息，Decision 为 1 时检查支付密码后查询可用现金券
     */
    public void getUserInfoLists(int Decision) {
        // Refreshes the profile and saves it to SPHelper before the pay-password check. Decision 1
        // then continues the publish chain; other values only save.
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String re) {
                if (re != null) {
                    result = re;
                    LogUtil.e(TAG + result);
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
                if (!hasError && result != null)
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Util.dismissLoading();
                        // A "Result" key with a login code sends the user to log in; other Result
                        // values fall through and are parsed as a profile.
                        if (!jsonObject.isNull("Result")) {
                            int ret = jsonObject.getInt("Result");
                            if (ret == CommonCode.LOGIN_OUT || ret == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(getActivity(), ret);
                                return;
                            }
                        }
                        userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        SPHelper.saveUserInfoList(getActivity(), result);
                        if (Decision == 1) {
                            // Pay-password flag "0" shows the set-password dialog (tag 1018) and
                            // ends the chain.
                            if (Util.getHavePayPass().equals("0")) {
                                new MyDialogHint<Integer>().create(1, -1, 1018,
                                                "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                                        .setMyDialogHintOnclickListener(listener).
                                        show(getActivity().getSupportFragmentManager(), MyDialogHint.class.getName());
                                return;
                            }
                            // Clears any coupon picked for an earlier order, so judAvailable
                            // starts from no selection.
                            TicketID = "0";
                            TicketType = "1";
                            DiscountAmount = 0.0f;
                            // Arguments are passed by position: inGoodPrice lands in priceMoney,
                            // price2 in GoodPrice and GoodPrice in inGoodprice.
                            ChoosePubTicket(inGoodPrice + "", price2 + "", gameId + "",
                                    OrderType + "", enterType, GoodPrice + "");
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }

    /**
     * amount is price2. A selected coupon's deduction comes off first, then insurance. For
     * example, price 100, cash coupon 10 and insurance 5 give a frozen 85 and the list ["5元",
     * "85元"].
     */
    private void showPayForDialog(int amount) {
        LogUtil.e("订单保险:" + amount);
        int coupon = judAvailable();

        if (coupon != -1)//如果不为不可用现金券，就减去
            amount -= coupon;
        // explan is -1 when a coupon is selected. Without one it is the count of usable coupons,
        // -2 when there are no coupons at all, and 0 when there are only unusable ones.
        int explan = coupon == -1 ? availableList.size() != 0 ? availableList.size() : (UseCpList.size() == 0 ? -2 : 0) : -1;
        // Orders from the default pool (dfPub 0), certain games at level type 14 and two games at
        // any level get explan and coupon -1, so the dialog offers no coupon.
        if (dfPub == 0
                || (dfGame.equals("王者荣耀") && dfLevelType == 14)
                || (dfGame.equals("英雄联盟") && dfLevelType == 14)
                || (dfGame.equals("英雄联盟手游") && dfLevelType == 14)
                || (dfGame.equals("金铲铲之战") && dfLevelType == 14)
                || (dfGame.equals("和平精英") && dfLevelType == 14)
                || (dfGame.equals("qq飞车手游") && dfLevelType == 14)
                || (dfGame.equals("云顶之弈") && dfLevelType == 14)
                || (dfGame.equals("跑跑卡丁车手游") && dfLevelType == 14)
                || (dfGame.equals("穿越火线手游") && dfLevelType == 14)
                || (dfGame.equals("魔兽怀旧服"))
                || (dfGame.equals("火影忍者") && dfLevelType == 14)
                || (dfGame.equals("原神") && dfLevelType == 14)
                || (dfGame.equals("无畏契约"))
        ){//这些订单不使用优惠卷
            explan = -1;
            coupon = -1;
        }


        String price = "";
        List<String> lists = new ArrayList<>();
        // With insurance the text names it separately and the list gets an insurance entry before
        // the frozen amount.
        if (insurance != 0) {
            price = "，并支付保险" + insurance + "元。";
            lists.add(insurance + "元");
        }
        amount = amount - insurance;
        String tipInfo = "发布订单后，您的帐号将被冻结" + amount + "元" + price;
        lists.add(amount + "元");

        // Tag 1006 routes the dialog's answers to listener: "coupon" opens the picker, and
        // anything else is taken as the payment password.
        myDialogHint = new MyDialogHint<Integer>().create(2, amount, 1006,
                explan, coupon, tipInfo, 0, true, "#E86161", lists,
                userInfolistBean.getNoDigitalPass(), true);

        myDialogHint.setMyDialogHintOnclickListener(listener).
                show(getActivity().getSupportFragmentManager(), MyDialogHint.class.getName());

    }

    /**
     * EventBus reply from the coupon picker; it rewrites the open pay dialog without a new server
     * request. A discount coupon (type 2) with floatAmount 8 on 95 after insurance deducts 95 -
     * ceil(95 * 0.8) = 19 and freezes 76, while a cash coupon deducts its amount.
     */
    @Subscriber(tag = "CouponReleaseOrder")
    private void CouponReleaseOrder(CouponBean bean) {
        if (myDialogHint != null) {
            String price = "",
                    content = "";
            List<String> lists = new ArrayList<>();
            if (insurance != 0) {
                price = "并支付中国人寿财险" + insurance + "元。";
                lists.add(insurance + "元");
            }


            // Counts from price2 minus insurance, the same base judAvailable uses, so both dialogs
            // agree.
            int amount = price2 - insurance;
            TicketID = bean.getID();
            int Amount = bean.getAmount();//抵扣的现金金额
            int type = bean.getType();
            if (type == 2) {//打折卷
                TicketType = "2";
                // floatAmount is read in tenths, so 8 means paying 0.8 of the price.
                float disAmount = bean.getfloatAmount() / 10;
                DiscountAmount = bean.getfloatAmount();
                BigDecimal price1e = new BigDecimal(amount);
                // Passing the float through String.valueOf gives BigDecimal the printed 0.8 rather
                // than the float's binary expansion; rounding the paid part up rounds the
                // deduction down.
                Amount = amount - price1e.multiply(new BigDecimal(String.valueOf(disAmount))).setScale(0, RoundingMode.UP).intValue();
            } else {
                TicketType = "1";
                DiscountAmount = 0.0f;
            }

            String couponPrice = "";
            // An empty TicketID means no coupon is chosen, so the text shows how many usable
            // coupons exist instead of a deduction.
            if (TicketID.isEmpty()) {
                //如果当前没有选中的优惠卷
                couponPrice = availableList.size() == 0 ? "无可用现金券" : availableList.size() + "张可用";
            } else {
                couponPrice = "已减" + Amount + "元";
            }
            myDialogHint.setCouponPrice(couponPrice);

            // The deduction is applied only when a coupon ID is set.
            Amount = amount - (!TextUtils.isEmpty(TicketID) ? Amount : 0);
            lists.add(Amount + "元");
            content = "发布订单后，您的帐号将被冻结" + Amount + "元";
            myDialogHint.setDialogContent(content + "," + price, "" + Amount, "#E86161", lists);

        }
    }

    /**
     * 判断是否够支付金额
     *
     * @param type 为1时只检测，其它情况余额不足时弹出混合支付弹窗
     * @return
     */
    private boolean judBalance(int type) {
        // Available money is the total balance minus the frozen balance, compared with the whole
        // price2 including insurance; -1 counts as 0. For example, 40.5 available against 100 is
        // short by ceil(59.5) = 60.
        UserInfoListBean bean = Util.getUserInfoList();
        float bal = bean.getSumBal() - bean.getFreezeBal();
        float price = price2 == -1 ? 0 : price2;
        if (bal - price >= 0) {
            //账户余额 >= 单价
            return true;
        } else {
            //账户余额 < 单价
            //账户余额补上单价需要补的金额，目前是单价-账户余额
            int price1 = (int) Math.ceil(price - bal);//充值金额
            // Type 1 only checks. Other types open the mixed-payment dialog, whose confirm with
            // num 1 starts a third-party recharge of the amount it reports.
            if (type != 1) {
                int coupon = judAvailable();
                String insurance = "" + inGoodPrice;
                // The dialog receives the current coupon selection and both coupon lists, so it
                // can show the same deduction as the pay dialog.
                new PayDialogManage().showReleseOrderMixPayDialog(getAppFragmentManager(), "发布订单", dfLevelType + "", price2, bal,
                        coupon, TicketID, this.insurance, enterType, insurance, GoodPrice + "", availableList,
                        UseCpList, null, new PayDialogManage.IPayFor() {
                            @Override
                            public void PayForSuccess(PayDgResultEntity entity, int num) {
                                if (num == 1) {
                                    rechargePrice = entity.getAllRecharge();
                                    if (Objects.equals(entity.getPayType(), alipay)) {
                                        otherRecharge(alipay, rechargePrice + "");
                                    } else if (Objects.equals(entity.getPayType(), weixin)) {
                                        otherRecharge(weixin, rechargePrice + "");
                                    }
                                }
                            }
                        });
            }
            return false;
        }

    }

    /**
     * Amount last sent to a third-party recharge; the WeChat mini-program path pays this figure.
     */
    private double rechargePrice = 0;
    /**
     * 相应支付方式处理结果
     */
    private String alipay = "alipay";
    private String weixin = "wxpay";
    private String payType = alipay;
    /**
     * Random string made per recharge. onResume keeps checking it with the server until
     * handelOnScoreCheckPayResult clears it.
     */
    private String nonceStr;

    /**
     * Each recharge makes a new nonceStr, so a resume checks only the latest payment. WeChat asks
     * the H5 pay domain and Alipay the normal one; both replies carry Action_GetPayInfo.
     */
    private void otherRecharge(String payType, String money) {
        Util.showDialog(getAppFragmentManager());
        this.payType = payType;
        this.nonceStr = Util.getInstance().getNonceStr();
        if (Objects.equals(this.payType, weixin)) {
            H5PayInfo(this.payType, money, nonceStr);
        } else if (Objects.equals(this.payType, alipay)) {
            GetPayInfo(this.payType, money, nonceStr);
        }

    }

    /**
     * Coupon selection sent with the confirm. For type "2" TicketID goes as the coupon ID with "0"
     * as card ID; otherwise it goes as the card ID. "0" means no coupon.
     */
    public String TicketID = "0";
    public String TicketType = "1";
    public float DiscountAmount = 0.0f;

    /**
     * One listener serves several dialogs, told apart by tag: 1006 pay, 1019 identity, 1018 pay
     * password, 10000 recharge (request code 259) and 2001 forgotten password.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int tag, String result) {
            if (tag == 1006) {
                if (result.equals("coupon")) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_209");
                    // With no coupons at all the coupon list screen opens. Otherwise the picker
                    // opens with the grouped list, or, if that list is empty, with the prices it
                    // needs to query coupons.
                    if (UseCpList.size() == 0 && availableList.size() == 0) {
                        startActivity(new Intent(getActivity(), CouponActivity.class)
                                .putExtra("type", 1));
                    } else {

                        Intent intent = new Intent(getActivity(), UseCouponActivity.class);
                        if (!(UseCpList == null || UseCpList.size() <= 0))
                            intent.putExtra("list", (Serializable) UseCpList);
                        else {
                            int price3 = price2 - insurance;
                            intent.putExtra("IsInGoodprice", inGoodPrice + "");
                            intent.putExtra("ReleasePrice", price3 + "");
                            intent.putExtra("Goodprice", GoodPrice + "");


                        }
                        intent.putExtra("type", 2);
                        intent.putExtra("modifyTicketID", TicketID);//已选中id
                        intent.putExtra("ispub", enterType == 2 ? 3 : 1);

                        startActivity(intent);
                    }
                } else {
                    // Splits TicketID by type as described for the coupon fields, then confirms
                    // with the typed password and no message.
                    String couponID = "";
                    String cardUserID = "";
                    if ("2".equals(TicketType)) {
                        couponID = TicketID;
                        cardUserID = "0";
                    } else {
                        cardUserID = TicketID;
                        couponID = "0";
                    }

                    LevelOrderAddConfirm(paySerOD, cardUserID, result, "", couponID);
                }
            } else if (tag == 1019) {
                // Opens identity verification with status "12", channel 3 and the current GameID
                // filter.
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_263");
                startActivity(new Intent(getActivity(), AuthenticationActivity.class)
                        .putExtra("Status", "12")
                        .putExtra("channel", 3)
                        .putExtra("GameID", GameID));
            } else if (tag == 1018) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_211");
                startActivity(new Intent(getActivity(), SetPayPsActivity.class));
            } else if (tag == 10000) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_212");
                startActivityForResult(new Intent(getActivity(), RechargeActivity.class), 259);
            } else if (tag == 2001) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_213");
                startActivity(new Intent(getActivity(), ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int tag, String result) {

        }
    };

    /**
     * 确认发布
     *
     * @param SerialNo     订单编号
     * @param TicketID     优惠卷id
     * @param PayPass      支付密码
     * @param UserPublishR 留言
     * @param TicketId
     */
    private void LevelOrderAddConfirm(String SerialNo, String TicketID, String PayPass, String UserPublishR, String TicketId) {

        // Result 1 reloads the list and shows the success dialog, whose share button fetches the
        // detail with tag 1 to start sharing. Either button records the app log. Other results
        // show Err, and network errors are ignored. The TicketID parameter hides the field of the
        // same name.
        Http.LevelOrderAddConfirm(SerialNo,
                TicketID, PayPass, UserPublishR, TicketId,
                new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.e("待付款发布:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int ret = jsonObject.getInt("Result");
                                if (ret == 1) {
                                    Refresh();
                                    // Game ID "107" adds an extra reminder line to the success
                                    // text.
                                    String str = "107".equals(gameId) ? "\n" + "请务必设置游戏内二级密码，以保障账号安全" : "";
                                    LogUtil.e("待付款弹窗");
                                    new MyDialogHint<Object>().create(1, 3,
                                                    "发布订单成功，预计3小时内被接手，可前往'我的-我的订单-我发布的'中查看订单详情\n" +
                                                            "分享订单会加快接手速度哦！" + str,
                                                    "发布成功", "分享", "确认")
                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<Object>() {
                                                @Override
                                                public void dialogconfirm(int tag, Object result) {
                                                    Util.showDialog(getAppFragmentManager());
                                                    InsertAppInformationLog();
                                                    getLevelOrderDetail(SerialNo, 2, 1);
                                                }

                                                @Override
                                                public void dialogCancel(int tag, Object result) {
                                                    InsertAppInformationLog();

                                                }
                                            })
                                            .show(getAppFragmentManager(), MyDialogHint.class.getSimpleName());
                                } else {
                                    ToastUtils.showShort(jsonObject.getString("Err"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean b) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });

    }

    /**
     * 付款成功后的APP内容日志记录
     */
    private void InsertAppInformationLog() {
        // Fire-and-forget report with code 12; every callback is empty.
        Http.InsertAppInformationLog(12, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * ReturnCode "1" splits the coupons and checks the balance: short money opens the
     * mixed-payment dialog, and enough money opens the pay dialog. Other return codes only close
     * the loading dialog.
     */
    private void ChoosePubTicket(String priceMoney, String GoodPrice, String GameID, String GameLevelID, int enterType, String inGoodprice) {
        Util.showDialog(getActivity().getSupportFragmentManager());
        com.ixdador.platform.http.Observable.getInstance()
                .ChoosePubTicketNew(GameLevelID + "", GameID, priceMoney, GoodPrice, "2",
                        enterType == 2 ? "3" : "1", "0", "0", inGoodprice + "")
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String ReturnCode = jsonObject.getString("ReturnCode");
                            if (ReturnCode.equals("1")) {
                                try {
                                    JSONArray jsonArray = jsonObject.getJSONArray("Result");
                                    List<CouponBean> list = GsonTools.fromJsonArray(jsonArray.toString(), CouponBean.class);
                                    Recombination(list);
                                    boolean isAvailableMoney = judBalance(0);
                                    if (!isAvailableMoney) {
                                        return;
                                    }
                                    showPayForDialog(price2);//弹出支付弹窗;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed coupon query still opens the pay dialog, without a balance
                        // check, using the coupon lists left from the last successful query.
                        showPayForDialog(price2);
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * availableList holds usable coupons; UseCpList is the grouped list for the picker, with a
     * heading item before each group.
     */
    private List<CouponBean> availableList = new ArrayList<>();//可用
    private List<CouponBean> UseCpList = new ArrayList<>();

    /**
     * Returns the deduction of the coupon in availableList whose ID equals TicketID, and sets
     * TicketType. A discount coupon of 9 on 100 after insurance returns 100 - ceil(90) = 10. If no
     * coupon matches, the selection is reset to "0" and "1" and -1 is returned.
     */
    private int judAvailable() {
        if (availableList.size() > 0) {
            for (CouponBean bean :
                    availableList) {
                if (bean.getID().equals(TicketID)) {
                    int Amount = bean.getAmount();//抵扣的现金金额
                    int type = bean.getType();
                    if (type == 2) {
                        float disAmount = bean.getfloatAmount() / 10;//计算折扣
                        DiscountAmount = bean.getfloatAmount();//实际折扣率
                        int price2 = this.price2 - insurance;

                        BigDecimal price1e = new BigDecimal(price2);
                        Amount = price2 - (price1e.multiply(new BigDecimal(String.valueOf(disAmount)))).setScale(0, RoundingMode.UP).intValue();
                        TicketType = "2";
                    } else {
                        TicketType = "1";
                    }
                    return Amount;
                }
            }
        }
        TicketID = "0";
        TicketType = "1";
        return -1;
    }

    /**
     * A coupon is usable when its UnUseReason is empty. For example, three usable and one unusable
     * give UseCpList = heading, 3 coupons, heading, 1 coupon, six entries in all. Null or empty
     * input leaves every list empty.
     */
    private void Recombination(List<CouponBean> lists) {
        List<CouponBean> UnAvailableList = new ArrayList<>();//不可用
        UseCpList.clear();
        availableList.clear();
        UnAvailableList.clear();

        if (lists != null && lists.size() > 0) {
            for (CouponBean bean :
                    lists)
                if (TextUtils.isEmpty(bean.getUnUseReason())) availableList.add(bean);
                else UnAvailableList.add(bean);

            if (availableList.size() > 0) {
                CouponBean couponBean = new CouponBean();
                couponBean.setSubheading("可用现金券（" + availableList.size() + "张）");
                UseCpList.add(couponBean);
                UseCpList.addAll(availableList);
            }
            if (UnAvailableList.size() > 0) {
                CouponBean couponBean = new CouponBean();
                couponBean.setSubheading("不可用现金券（" + UnAvailableList.size() + "张）");
                UseCpList.add(couponBean);
                UseCpList.addAll(UnAvailableList);
            }
        }
    }

    /**
     * Top-up path: refreshes and saves the profile, then judBalance2 checks the typed amount
     * against it.
     */
    public void getUserInfoLists() {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String re) {
                if (re != null) {
                    result = re;
                    LogUtil.e(TAG + result);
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
                if (!hasError && result != null)
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Util.dismissLoading();
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT
                                    || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(getActivity(), jsonObject.getInt("Result"));
                                return;
                            }
                        }
                        userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        SPHelper.saveUserInfoList(getActivity(), result);
                        judBalance2(userInfolistBean);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }

    /**
     * Escrow order being topped up, set by the top-up click and read by OrderOperating and
     * GetTGOrderInfo.
     */
    private String SerialNo = "";

    private void OrderOperating() {

        Util.showDialog(getActivity().getSupportFragmentManager());
        // keys and the values list are matched by position, so both must keep the same order.
        String[] keys = {"UserID",
                "SerialNo",
                "Kind",//订单操作类型
                "Val",//补款金额
                "PayPass",//操作用户支付密码
                "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(SerialNo);
        values.add(Kind + "");
        values.add(VAL);
        values.add(PayPass);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Tag 2 makes GetHttp report the outcome and, for a top-up at or above addPriceLimit, show
        // the service dialog.
        GetHttp(2, "escrowBilling/OrderOperating", keys, values);

    }

    /**
     * 判断余额够不够支付
     *
     * @param bean
     */
    private void judBalance2(UserInfoListBean bean) {

        // An empty amount stops here; a non-numeric one makes parseInt throw, and getUserInfoLists
        // catches that.
        if (TextUtils.isEmpty(VAL)) {
            ToastUtils.showShort("请填写正确价格");
            return;
        }
        int Val = Integer.parseInt(VAL);
        BondPrice = 0.0;
        // Enough balance leads to the pay-password check and OrderOperating. A shortfall shows the
        // recharge prompt with the missing amount rounded up, for example 20 - 12.3 = 7.7 giving
        // 8.
        float bal = bean.getSumBal() - bean.getFreezeBal();
        if (bal - Val >= 0) {
            //账户余额 >= 单价
            if (Util.getHavePayPass().equals("0")) {
                // Tag 1018 sends the user to set a payment password, the same as in the publish
                // chain.
                new MyDialogHint<Integer>().create(1, 1018,
                                "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                        .setMyDialogHintOnclickListener(listener).
                        show(getActivity().getSupportFragmentManager(), MyDialogHint.class.getName());
            } else {
                OrderOperating();
            }
            return;

        } else {
            //账户余额 < 单价
            //账户余额补上单价需要补的金额，目前是单价-账户余额
            double price1 = Val - bal;//充值金额
            int price2 = (int) (price1 == 0 ? 1 : Math.ceil(price1));//补上金额
            new MyDialogHint<String>().create(3, price2,
                            -1, "-1",
                            "知道了", "去充值")
                    .setMyDialogHintOnclickListener(listener).
                    show(getActivity().getSupportFragmentManager(), MyDialogHint.class.getName());
        }


    }

    /**
     * tag selects the handling: 1 stores addPriceLimit, 4 stores the service contact in Kefu, and
     * 2 reports an order operation. Parse errors are swallowed, and network errors show a generic
     * toast.
     */
    public void GetHttp(int tag, String str, String[] keys, List<String> values) {

        com.ixdador.platform.http.Observable.getInstance().GetHttp(str, keys, values)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            // An empty reply returns before the loading dialog is closed.
                            if (result == null || TextUtils.isEmpty(result)) return;
                            Util.dismissLoading();
                            if (tag == 1) {
                                MyInsuranceDetailsBean bean = GsonTools.changeGsonToBean(result
                                        , MyInsuranceDetailsBean.class);
                                if (bean != null && bean.getReturnCode() == 1
                                        && bean.getResult() != null && bean.getResult().size() > 0) {
                                    addPriceLimit = bean.getResult().get(0).getAddPriceLimit();
                                    LogUtil.e("托管价格限制:" + addPriceLimit);
                                }

                            } else if (tag == 4) {
                                KeFuBean bean = GsonTools.changeGsonToBean(result, KeFuBean.class);
                                if (bean != null && bean.getReturnCode() == 1
                                        && bean.getResult() != null && bean.getResult().size() > 0) {
                                    Kefu = bean.getResult().get(0).getQq();
                                }
                            } else if (tag == 2) {
                                SimpleResultBean bean = GsonTools.changeGsonToBean(result,
                                        SimpleResultBean.class);
                                if (bean.getReturnCode() == 1) {
                                    ToastUtils.showShort(Kind == 3 ? "催单成功" :
                                            "修改成功");
                                    // addPriceLimit stays 0 until the escrow info reply arrives,
                                    // so an earlier success with any amount of 0 or more shows the
                                    // dialog; for example, a limit of 50 and VAL 60 show it.
                                    if (Kind == 0 && Integer.parseInt(VAL) - addPriceLimit >= 0)
                                        showDialog();
                                    // Reloads the escrow info after every successful change except
                                    // Kind 3.
                                    if (Kind != 3)
                                        GetTGOrderInfo();
                                } else if (bean.getReturnCode() == -3 && Kind != 3) {
                                    // ReturnCode -3 on a change means a wrong payment password;
                                    // tag 2001 offers the reset screen.
                                    new MyDialogHint<String>().create(6, 2001, "支付密码不正确",
                                                    "重新输入", "忘记密码")
                                            .setMyDialogHintOnclickListener(listener).
                                            show(getActivity().getSupportFragmentManager(), MyDialogHint.class.getName());
                                } else
                                    ToastUtils.showShort(bean.getMessage());
                            }
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Tag 1 reply sets addPriceLimit for the order in SerialNo.
     */
    private void GetTGOrderInfo() {
        String[] keys = {"UserID",
                "SerialNo",
                "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(SerialNo);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(1, "escrowBilling/GetTGOrderInfoNew", keys, values);
    }

    private String Kefu = "";
    private int addPriceLimit = 0;

    /**
     * Built with setCancelable(false), so back does not close it; the service button dismisses it
     * before contacting service.
     */
    private void showDialog() {
        View layout = getLayoutInflater().inflate(R.layout.dialog_supplement, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCancelable(false);
        dialog.setView(layout);
        dialog.show();
        layout.findViewById(R.id.tv_kefu).setOnClickListener(view -> {
            dialog.dismiss();
            TOKF(Kefu);
        });

    }

    /**
     * An empty contact uses the fixed fallback number. A value with "|" is split into fields:
     * field 0, if present, is a QQ number. Otherwise fields 1 to 4 give game ID, level ID, a pay
     * flag ("0" is false) and a price, for example "|105|3|1|20". A value without "|" is used
     * whole as a QQ number.
     */
    private void TOKF(String kf) {
        if (TextUtils.isEmpty(kf)) {
            Util.toQQ(getActivity(), "100000001");
            return;
        }

        if (kf.indexOf("|") != -1) {
            String[] kefu;
            // The -1 limit keeps empty trailing fields, so "|105||0|" still yields five entries.
            kefu = kf.split("\\|", -1);//客服
            if (!TextUtils.isEmpty(kefu[0])) {
                Util.toQQ(getActivity(), kefu[0]);
            } else {
                // Empty fields become -1; non-empty ones must be integers, since these parseInt
                // calls are not caught.
                int GameID = TextUtils.isEmpty(kefu[1]) ? -1 : Integer.parseInt(kefu[1]);
                int ToAnswerGameLeveID = TextUtils.isEmpty(kefu[2]) ? -1 : Integer.parseInt(kefu[2]);
                boolean PricePay = kefu[3].equals("0") ? false : true;
                double Price = TextUtils.isEmpty(kefu[4]) ? -1 : Integer.parseInt(kefu[4]);
                Util.toKeFu(getActivity(),
                        "当前版本：" + Util.getVersionName(getActivity()) + "安卓原生爬坑 来源页：通通保首页",
                        GameID, ToAnswerGameLeveID, (int) Price, PricePay);
            }
        } else Util.toQQ(getActivity(), kf);

    }

    private void GetShopInfo() {

        String url = "escrowBilling/" + "GetShopInfo";
        String[] keys = {"ShopID",
                "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(ShopID);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(4, url, keys, values);
    }


    /**
     * Needs data and orderDeatilsBean from ShareOrder. Share status 1 first reports a click. Type
     * 4 copies the text; other types open the detail dialog, which then opens WeChat for type 1
     * and QQ otherwise.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int type) {
            if (data.getStatus() == 1) ShareOrderClick();
            shareCheck = type;
            String content = getShareOrderContent(orderDeatilsBean, data);
            if (type == 4) {
                Util.setClipboard(getActivity(), content);
                ToastUtils.showShort("复制到粘贴板成功");
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_219");
            } else {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_218");
                new OrderDetailDialog().build(content, shareCheck == 1 ? 2 : 3)
                        .setOnclickListener(dialogListener)
                        .show(getAppFragmentManager(), "");


            }
        }
    };


    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String content) {
            // The text is copied first so the user can paste it into the app opened next; without
            // WeChat installed only a toast shows.
            Util.setClipboard(getActivity(), content);
            if (shareCheck == 1) {//微信
                if (Util.isWeixinAvilible(getActivity())) {
                    Util.openExternalApp(getActivity(), "com.tencent.mm",
                            "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("请安装WX客户端");
                }
            } else {
                Util.startQQ("com.tencent.mobileqq", getActivity());

            }
        }
    };

    /**
     * 获取分享订单的详情
     *
     * @param serialNo
     * @param isPub
     */
    public void ShareOrder(String serialNo, int isPub) {
        // Loading is closed in onFinished whatever happens. ReturnCode "1" with at least one
        // Result entry stores the first entry in data. Phones whose type matches the marker
        // checked here get the text copied directly; the rest get a share dialog in mode 2 for
        // status 0 and mode 1 otherwise.
        Http.getShareOrder(serialNo, isPub, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String re) {
                if (re != null) {
                    result = re;
                    LogUtil.e(TAG + result);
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
                Util.dismissLoading();
                if (!hasError && result != null)
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("ReturnCode")) {
                            String code = jsonObject.getString("ReturnCode");
                            if (code.equals("1")) {
                                if (jsonObject.getJSONArray("Result").length() > 0) {
                                    data = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
                                    if (Util.getPhoneType().contains("OPPO_ABANDON") ||
                                            Util.getPhoneType().contains("oppo_abandon")) {
                                        String content = getShareOrderContent(orderDeatilsBean, data);
                                        Util.setClipboard(getActivity(), content);
                                        ToastUtils.showShort("复制到粘贴板成功");
                                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_219");
                                    } else ShareDialog
                                            .create(data.getStatus() == 0 ? 2 : 1)
                                            .setmChooseListener(chooseClickListener)
                                            .show(getAppFragmentManager(), ShareDialog.class.getName());
                                }
                            }
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
            }
        });
    }

    private String ReleasePrice = "";

    /**
     * The channel label follows IsPub: 1, then 0 or 4, then 2, and every other value gets the last
     * label. The area comes from DBUtils by ZoneServerID. The link's last path segment, such as
     * abc123 in ".../abc123", is placed between two Html.fromHtml("&yen") conversions.
     * ReleasePrice is set as a side effect.
     */
    private String getShareOrderContent(OrderDeatilsBean bean, ShareOrderBean data) {
        String type = bean.getIsPub() == 1 ? "公共频道" : (bean.getIsPub() == 0 || bean.getIsPub() == 4 ? "内部频道"
                : bean.getIsPub() == 2 ? "优选频道" : "陪练频道");
        ServiceArea area = DBUtils.GetServiceArea(bean.getZoneServerID());
        ReleasePrice = bean.getPrice() + "";

        String str = area.getGameName() + "/" + area.getZoneName() + "/" + area.getServerName() + "\n" +
                bean.getSerialNo() + "\n" +
                type + ":未接手\n" +
                "订单任务:" + bean.getTitle() + "\n" +
                "订单价格:" + ReleasePrice + "元\n" +
                data.getLink() + "\n" +
                "点击链接或复制" + "这条信息" + Html.fromHtml("&yen") +
                data.getLink().substring(data.getLink().lastIndexOf("/") + 1, data.getLink().length()) +
                Html.fromHtml("&yen").toString()
                + "打开【爬坑】即可查看";
        return str;
    }

    /**
     * Reports a share click; the reply is only logged.
     */
    public void ShareOrderClick() {
        Http.ShareOrderClick(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String re) {
                if (re != null) {
                    result = re;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }


    /**
     * Checks the payment with this nonceStr; the reply reaches handelOnScoreCheckPayResult through
     * complete.
     */
    private void http_OneScoreCheckPay(String nonceStr) {
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable,
                HttpMapUtils.getInstance().Action_OneScoreCheckPay(nonceStr), ObsResultBean.build().setAction(Action_OneScoreCheckPay));

    }

    //获取支付宝支付信息
    private void GetPayInfo(String payType, String money, String nonceStr) {
        // Alipay order info for the recharge; handelPayInfoResult reads it.
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable,
                HttpMapUtils.getInstance().Action_GetPayInfo(payType, money, nonceStr), ObsResultBean.build().setAction(Action_GetPayInfo));
    }

    /**
     * Same action tag as the Alipay request but sent to the H5 pay domain.
     */
    private void H5PayInfo(String payType, String money, String nonceStr) {
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable,
                HttpMapUtils.getInstance().Action_GetH5PayInfo(payType, money, nonceStr), ObsResultBean.build().setAction(Action_GetPayInfo)
                        .setDomainUrl_Dong(Constants.GetH5Pay_URL));
    }

    /**
     * The branch follows payType saved by otherRecharge. WeChat replies with "MicroAppPay" open
     * the mini-program for rechargePrice, replies with "Sign=WXPay" are parsed as an SDK pay
     * request, and anything else goes to Util.toApp. Alipay replies containing the
     * payment-forbidden text are shown as a toast; the rest start the SDK.
     */
    private void handelPayInfoResult(ObsResultBean data) throws JSONException {

        if (Objects.equals(payType, weixin)) {
            if (data.getResult().contains("MicroAppPay")) {
                relsDatasUtils.payWXApplet(rechargePrice + "", getActivity());

            } else if (data.getResult().contains("Sign=WXPay")) {
                payWeixin(new JSONObject(data.getResult()));
            } else {
                Util.toApp(getActivity(), data.getResult());
            }
        } else if (Objects.equals(payType, alipay)) {
            if (data.getResult().contains("禁止支付")) {
                ToastUtils.showShort(data.getResult());
                Util.dismissLoading();
                return;
            }
            aliPay(data.getResult(), mHandler);
        }
    }

    /**
     * Return code 1 clears nonceStr, which ends the checks on resume, and confirms the order with
     * the current coupon and an empty password. Any other code keeps nonceStr, so the next resume
     * checks again.
     */
    private void handelOnScoreCheckPayResult(ObsResultBean data) {
        BasicsBean bean = GsonTools.changeGsonToBean(data.getResult(), BasicsBean.class);
        if (bean.getReturnCode() == 1) {
            nonceStr = null;
            String cardUserID = "";
            String couponID = "";
            if ("2".equals(TicketType)) {
                couponID = TicketID;
                cardUserID = "0";
            } else {
                cardUserID = TicketID;
                couponID = "0";
            }
            LevelOrderAddConfirm(paySerOD, cardUserID, "", "", couponID);
        }
    }

    /**
     * A "Result" key means failure, and only login codes act. Take 8 unfinished and 30 completed
     * orders with PageSize 10. Page 1 of the unfinished phase fits, so its 8 rows wait in
     * AlternateList. Then completed page 1 appends those 8 and 10 more, and RecordCount becomes
     * 38. Load-more fetches completed pages 2 and 3, where 30 >= 30 ends the list.
     */
    private void handelLevelOrderMyListResult(ObsResultBean data) throws JSONException {
        JSONObject object = new JSONObject(data.getResult());
        if (!object.isNull("Result")) {
            if (object.getInt("Result") == CommonCode.LOGIN_OUT || object.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                Util.ToLogin(getActivity(), object.getInt("Result"));
            }
            return;
        }
        LogUtil.e("我发布的:" + PageIndex + "," + PageSize + "," + OverDays + "," + OrderUnfinished +
                "," + RecordCount);
        // Old rows are dropped only when the first unfinished page of a reload arrives, so they
        // stay on screen until new data is ready.
        if (PageIndex == 1 && OverDays.equals(OrderUnfinished)) {
            clearList();
        }
        if (OverDays.equals(OrderUnfinished)) {
            //未完成订单接口
            UnfinishedCount = object.getInt("RecordCount");
            // With no unfinished orders and the switch open, the completed phase starts at page 1;
            // with the switch closed, setNOMORE shows the empty image.
            RecordCount = UnfinishedCount;
            if (RecordCount == 0) {
                //如果当前未完成订单没有则如果关闭就不管，否就去查完成的
                if (!closeCpOrderList) {
                    //列表没关闭就去查已完成订单
                    PageIndex = 1;
                    OverDays = OrderComplete;
                    getOrderList();
                } else {
                    setNOMORE();
                }
            } else {
                // The last unfinished page has arrived: with the switch closed its rows are shown
                // now, and otherwise they wait in AlternateList while the completed phase begins.
                if (RecordCount <= (PageIndex * PageSize)) {
                    //没有下一页
                    LevelOrderList LevelOrderListBean = GsonTools.changeGsonToBean(data.getResult(), LevelOrderList.class);
                    AlternateList.addAll(setListOverdays(LevelOrderListBean.getLevelOrderList(), OrderUnfinished));
                    //列表关闭就直接显示，否则继续请求已完成订单
                    if (closeCpOrderList) {
                        // The cancel comments are requested for these rows before AlternateList is
                        // emptied.
                        list.addAll(AlternateList);
                        getListHint(AlternateList);
                        AlternateList.clear();
                        adapter.setLists(list, state);
                        setNOMORE();
                    } else {
                        PageIndex = 1;
                        OverDays = OrderComplete;
                        adapter.notifyDataSetChanged();
                        getOrderList();
                    }
                } else if (RecordCount > (PageIndex * PageSize)) {
                    //有下一页
                    LevelOrderList LevelOrderListBean = GsonTools.changeGsonToBean(data.getResult(), LevelOrderList.class);
                    // More unfinished pages follow, so these rows go straight to the list. Page 1
                    // gives the adapter the list; later pages just redraw it.
                    AlternateList.addAll(setListOverdays(LevelOrderListBean.getLevelOrderList(), OrderUnfinished));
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
                    setNOMORE();
                }

            }
        } else {
            // A completed reply arriving after the switch was closed is ignored.
            if (closeCpOrderList) return;
            //已完成订单接口，
            CompleteCount = object.getInt("RecordCount");
            // RecordCount covers both phases, for example 8 unfinished and 30 completed give 38.
            // The footer and load-more checks compare the completed pages with CompleteCount.
            RecordCount = CompleteCount + UnfinishedCount;
            // No orders at all: the rows are cleared if the reload flag is still set, then
            // setNOMORE shows the empty image.
            if (RecordCount == 0) {
                //没有任何订单
                clearList();
                adapter.notifyDataSetChanged();
            } else {
                // A zero completed count adds no rows but still flushes any unfinished rows
                // waiting in AlternateList.
                if (CompleteCount != 0) {
                    LevelOrderList LevelOrderListBean = GsonTools.changeGsonToBean(data.getResult(), LevelOrderList.class);
                    AlternateList.addAll(setListOverdays(LevelOrderListBean.getLevelOrderList(), OrderComplete));
                }
                if (AlternateList != null &&
                        AlternateList.size() > 0) {
                    list.addAll(AlternateList);
                    getListHint(AlternateList);
                    AlternateList.clear();
                }
                if (PageIndex == 1) {
                    adapter.setLists(list, state);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
            // Always runs after the completed phase, so both refresh animations end and the footer
            // matches the completed count.
            setNOMORE();
        }
    }

    /**
     * Switches on the action string set when each request was built; an exception from any handler
     * is swallowed.
     */
    @Override
    public void complete(ObsResultBean data) {
        try {
            String action = data.getAction();
            switch (action) {
                case Action_GetPayInfo:
                    handelPayInfoResult(data);
                    break;
                case Action_OneScoreCheckPay:  //帐号支付
                    handelOnScoreCheckPayResult(data);
                    break;
                case "LevelOrderMyList":
                    handelLevelOrderMyListResult(data);
                    break;

            }

        } catch (Exception ex) {

        }
    }

    /**
     * NewResultListener failure callback; it does nothing.
     */
    @Override
    public void error(ObsResultBean bean) {
    }

    /**
     * PayTask.pay blocks until the user finishes, so it runs on a new thread, and the result is
     * posted to mHandler as code 1. The second argument asks the SDK to show its own loading view.
     */
    public void aliPay(String payInfo, Handler mHandler) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread alipayThread = new Thread(payRunnable);
        alipayThread.start();
    }

    /**
     * The request fields are read from the server JSON keys appid, noncestr, partnerid, prepayid,
     * timestamp, package and sign. A missing key throws before anything is sent and shows the
     * error toast; otherwise the app ID is registered and the request handed to the WeChat SDK.
     */
    public void payWeixin(JSONObject Result) {
        PayReq request = new PayReq();
        try {

            request.appId = Result.getString("appid");
            request.nonceStr = Result.getString("noncestr");
            request.partnerId = Result.getString("partnerid");
            request.prepayId = Result.getString("prepayid");
            request.timeStamp = Result.getString("timestamp");
            request.packageValue = Result.getString("package");
            request.sign = Result.getString("sign");
            IWXAPI msgApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
            msgApi.registerApp("YOUR_WX_APP_ID");
            msgApi.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("微信支付错误！");
        }
    }


    /**
     * Listener error callback; it does nothing.
     */
    @Override
    public void error(String str) {
    }
    //</editor-fold>
}
