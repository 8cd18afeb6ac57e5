/*
 * Shows one order received in the "bean" extra and drives the multi-step take-order sequence. That
 * sequence runs an accept check, identity and face checks, and a balance test that leads either to
 * a deposit or recharge payment or to a password dialog, and it ends with the LevelOrderAccept
 * request. Most steps are asynchronous, and their results return through presenter callbacks
 * (RequirementsStep, handlerVerification, SysParamResult, PayForSuccess) or through the two
 * complete methods, which route by action or URL text. Shared fields such as orderDeatilsBean,
 * userInfoListBean, Stamp, TicketID, checkVip and the countdown flags carry the state between
 * steps. Alongside this, the screen loads similar orders, coupons, insurance price, bounty tasks
 * and tag links, and handles follow, share and report actions.
 */
package com.ixdador.platform.activity.order;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.adapter.OrdVipTypeAdapter;
import com.ixdador.platform.activity.order.entity.FollowInvoiceBean;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.order.presenters.OrderDetailsPresenters;
import com.ixdador.platform.activity.order.presenters.TakeOrderCondition;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.release.presenters.RelsDetailsHttpManager;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.fragment.entity.VipSetingEntity;
import com.ixdador.platform.fragment.homeorder.adapter.NewHomeListAdapter;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.PullableScrollView;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.RechargeEntranceDialog;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.ixdador.platform.view.dialog.VerificationDialog;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.ixdador.platform.wight.CircleImageView;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.aliauth.entity.AliAuthResult;
import com.ixdador.platform.activity.release.entity.InsPriceEntity;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.dllevle.ActingTrainingLevelAc;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.alipay.PayResult;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.wight.DropAnim;
import com.noober.background.drawable.DrawableCreator;
import java.util.Arrays;
import me.jessyan.autosize.utils.AutoSizeUtils;
import android.graphics.Paint;
import com.ixdador.platform.activity.order.neworderdetail.AcceptOrdersSkillActivity;
import com.ixdador.platform.activity.release.NextStepReleaseOrderAc;
import com.ixdador.platform.activity.release.entity.NextStepIntentModel;
import com.ixdador.platform.activity.user.ReportCenterActivity;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.DebounceUtils;
import com.ixdador.platform.view.HintPopwindow;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import org.json.JSONObject;
import org.xutils.view.annotation.Event;
import android.text.Html;
import com.ixdador.platform.activity.order.entity.VerificationImg;
import com.ixdador.platform.activity.share.PhotoGenerateActivity;
import com.ixdador.platform.activity.user.account.bean.VipTransmitEntity;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import java.util.Objects;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.aliauth.AliAuthAc;
import com.ixdador.platform.activity.aliauth.entity.AliAuthIntent;
import com.ixdador.platform.activity.order.entity.OrderGetSettingModel;
import com.ixdador.platform.activity.order.neworderdetail.entity.VerificationEntity;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.view.newdialog.entity.DialogResultEntity;
import android.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.WindowManager;
import androidx.core.content.ContextCompat;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.order.entity.PersonChat;
import com.ixdador.platform.activity.vip.ArbitateCardAc;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import org.xutils.common.Callback;
import com.ixdador.platform.activity.order.entity.RSucIntentBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.utils.EventBusNoticeUtil;
import com.ixdador.platform.utils.SPHelper;
import org.json.JSONException;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import android.content.res.Configuration;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.share.acceptance_code.entity.UserSetBean;
import com.ixdador.platform.activity.share.entity.AuthResultBean;
import com.ixdador.platform.activity.user.entity.RechareTypeModel;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import io.reactivex.ObservableTransformer;
import org.json.JSONArray;
import android.app.Activity;
import androidx.fragment.app.FragmentManager;
import com.ixdador.platform.activity.order.entity.SelectGbOrderTxtEt;
import com.ixdador.platform.activity.order.neworderdetail.adapter.BountyForeignDetailsAdapter;
import com.ixdador.platform.activity.user.account.bean.ShopAdBean;
import com.ixdador.platform.bean.BountyDetail2;
import com.ixdador.platform.entity.GetUserZeroAcceptRightBean;
import com.ixdador.platform.entity.VipCheckEntity;
import com.ixdador.platform.wight.GridDividerItemDecoration;
import com.ixdador.platform.wight.HorizontalItemDecoration;
import com.ixdador.platform.wight.HorizontalScrollBarColorDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Order details screen: view bindings and state fields.
 * <p>
 * Order detail screen for the order passed in the "bean" intent extra. It also carries the
 * take-order flow: login check, hint dialogs, deposit payment and identity checks. Presenter and
 * dialog callbacks all arrive here through the implemented view interfaces.
 * <p>
 * Order detail page that also hosts a VIP card panel. Each change to the VIP choice is passed to
 * payDialogManage through creatVipEntity.
 * <p>
 * Order detail page. It loads tag links, runs the two-step verification, follows the order
 * creator, and checks whether the user may accept the order. Layout and views are bound through
 * the xUtils annotations.
 * <p>
 * Title: OrderDetails
 * Description: 订单详情
 * <p>
 * Order detail screen that accepts an order, paying or recharging the deposit first when needed,
 * and also runs the Zhima identity check. Network results come back on the main thread and are
 * bound to the DESTROY event.
 * <p>
 * 应用程序的订单详情界面
 */
@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity implements IimLoginView, ResultListener, NewResultListener<ObsResultBean>, PayDialogManage.IPayFor, OrderDetailsPresenters.IOrderDetailsView, TakeOrderCondition.IConditionView {


    /**
     * Presenter for SelectGbOrderTxt, BuyVip, GetVipSetting and ChooseAcceptTicket;
     * complete(String, String) matches replies whose names contain those same operations.
     */
    private HTTPPresenters httpPresemters;

    /**
     * Turns a tapped shop advertisement into navigation through DistinguishIntent; built in
     * initView with the IM login presenter and the fragment manager.
     */
    private AddPresenters addPresemter;
    private RelsDetailsHttpManager relOrderPresenters;
    private ImLoginPresenter imLoginPresenter;
    /**
     * These action names are the keys that complete(ObsResultBean) switches on. The http helpers
     * below tag their requests with literal copies of the same text, so renaming one means
     * updating the helper, the switch and this constant together.
     */
    private final String Action_CheckGameCertification = "gameCertification/CheckGameCertification";
    private final String Action_SelectNewUserLevelAcceptCheck = "revision/SelectNewUserLevelAcceptCheck";
    private final String Action_FaceVerify_Check = "FaceVerify_Check";
    private final String Action_GetIDCardStatus = "share/GetIDCardStatus";
    private final String Action_GetSysParam = "GetSysParam";
    private final String Action_RewardDetail = "order/RewardDetail";
    private final String Action_GetOrderAdvertising = "mallTwo/GetOrderAdvertising";
    private final String Action_InsertAppInformationLog = "share/InsertAppInformationLog";
    private final String Action_ShareOrder = "share/ShareOrder";

    /**
     * Filled by getUserInfoList for every cache type except 1. judBalance, setVipView, the
     * ArbitateCardAc unlock dialog and the coupon branch of complete read it, so they expect at
     * least one user-info fetch to have finished.
     */
    private UserInfoListBean userInfoListBean;
    /**
     * Taken from the "isAccepCode" extra. When true the bottom take-order bar and divider are
     * hidden, and the follow and release-similar actions open SugPriceActivity through getUserSet
     * instead of the release flow.
     */
    private boolean isAccepCode;
    /**
     * The order on screen. It is set from the intent in initView and replaced only when
     * getLevelOrderDetail(10, ...) refetches it just before ZhiMaLock.
     */
    private OrderDeatilsBean orderDeatilsBean;

    private OrderDetailsPresenters orderDetailsPresenters;
    private NewHomeListAdapter simailarAdapter;
    private PayDialogManage payDialogManage;
    private TakeOrderCondition orderCondition;

    private FollowInvoiceBean followInvoiceBean;
    private Util util;

    @ViewInject(R.id.jd_jq_im)
    ImageView jd_jq_im;


    @ViewInject(R.id.txt_hint)
    TextView txt_hint;
    @ViewInject(R.id.txt_cp_hint)
    TextView txt_cp_hint;
    @ViewInject(R.id.txt_underline_price1)
    TextView txt_underline_price1;
    @ViewInject(R.id.txt6)
    TextView txt6;
    @ViewInject(R.id.txt12)
    TextView txt12;
    @ViewInject(R.id.txt_underline_price2)
    TextView txt_underline_price2;
    @ViewInject(R.id.txt_vip_hint)
    TextView txt_vip_hint;
    @ViewInject(R.id.txt_vip_hint1)
    TextView txt_vip_hint1;
    @ViewInject(R.id.txt_vip_cp_price)
    TextView txt_vip_cp_price;
    @ViewInject(R.id.txt_vip_cp_num)
    TextView txt_vip_cp_num;
    @ViewInject(R.id.tv_information1)
    TextView tv_information1;
    @ViewInject(R.id.tv_information2)
    TextView tv_information2;
    @ViewInject(R.id.tv_information3)
    TextView tv_information3;
    @ViewInject(R.id.rl_privilege)
    RelativeLayout rl_privilege;
    @ViewInject(R.id.txt_huodong)
    TextView txt_huodong;
    @ViewInject(R.id.ll_order_bottom)
    LinearLayout ll_order_bottom;
    @ViewInject(R.id.ll_bottom_right)
    LinearLayout ll_bottom_right;
    @ViewInject(R.id.iv_vip_arrow)
    ImageView iv_vip_arrow;
    @ViewInject(R.id.line)
    View line;
    @ViewInject(R.id.rl_safety)
    LinearLayout rl_safety;
    @ViewInject(R.id.ll_icon0)
    LinearLayout ll_icon0;
    @ViewInject(R.id.ll_icon1)
    LinearLayout ll_icon1;
    @ViewInject(R.id.ll_icon4)
    LinearLayout ll_icon4;
    @ViewInject(R.id.ll_icon6)
    LinearLayout ll_icon6;
    @ViewInject(R.id.ll_icon7)
    LinearLayout ll_icon7;
    @ViewInject(R.id.ll_icon2)
    LinearLayout ll_icon2;
    @ViewInject(R.id.ll_icon3)
    LinearLayout ll_icon3;
    @ViewInject(R.id.ll_order_tip)
    LinearLayout ll_order_tip;
    @ViewInject(R.id.vip_mask)
    View vip_mask;
    @ViewInject(R.id.vip_scroll)
    HorizontalScrollView vip_scroll;
    @ViewInject(R.id.tv_current_message)
    TextView tv_current_message;
    @ViewInject(R.id.rl_vip_open)
    RelativeLayout rl_vip_open;
    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price;
    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price;
    @ViewInject(R.id.rey_vip_cardtype)
    RecyclerView rey_vip_cardtype;
    @ViewInject(R.id.rl_vip_item)
    RelativeLayout rl_vip_item;
    @ViewInject(R.id.rl_vip_close)
    RelativeLayout rl_vip_close;
    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.iv_arrow_right)
    ImageView iv_arrow_right;
    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;
    @ViewInject(R.id.iv_arrow_left)
    ImageView iv_arrow_left;
    @ViewInject(R.id.tv_release_similar)
    TextView tv_release_similar;
    @ViewInject(R.id.recycleview_similar)
    RecyclerView recycleview_similar;
    @ViewInject(R.id.ll_similar_order)
    LinearLayout ll_similar_order;
    @ViewInject(R.id.txt_bounty_state)
    TextView txt_bounty_state;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_details_number)
    TextView tv_SerialNo;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.tv_ispub_title)
    TextView tv_ispub_title;
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;
    @ViewInject(R.id.tv_requirement)
    TextView tv_requirement;
    @ViewInject(R.id.ll_details_requirement)
    LinearLayout ll_details_requirement;
    @ViewInject(R.id.ll_details_game)
    LinearLayout ll_details_game;
    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time;
    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit;
    @ViewInject(R.id.iv_check)
    ImageView iv_check;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.ll_bond0)
    LinearLayout ll_bond0;
    @ViewInject(R.id.ll_bond1)
    LinearLayout ll_bond1;
    @ViewInject(R.id.ll_bond2)
    LinearLayout ll_bond2;
    @ViewInject(R.id.recy_bounty)
    RecyclerView recy_bounty;
    @ViewInject(R.id.rl_bounty)
    RelativeLayout rl_bounty;

    @ViewInject(R.id.tv_take_order)
    TextView tv_take_order;
    @ViewInject(R.id.tv_creat)
    TextView tv_creat;
    @ViewInject(R.id.tv_focused)
    TextView tv_focused;
    @ViewInject(R.id.iv_user_img)
    CircleImageView iv_user_img;
    @ViewInject(R.id.scroll_view)
    PullableScrollView scroll_view;


    @ViewInject(R.id.txt_need_freeze)
    TextView txt_need_freeze;
    @ViewInject(R.id.money_rl1)
    RelativeLayout money_rl1;
    @ViewInject(R.id.money_tv1)
    TextView money_tv1;
    @ViewInject(R.id.money_tv2)
    TextView money_tv2;
    @ViewInject(R.id.money_rl4)
    RelativeLayout money_rl4;
    @ViewInject(R.id.money_tv4)
    TextView money_tv4;
    @ViewInject(R.id.money_tv5)
    TextView money_tv5;
    /**
     * Only one timer runs at a time: countdown cancels the previous one before starting a new one,
     * and onDestroy cancels whatever is left.
     */
    private CountDownTimer countDownTimer;
    /**
     * Similar is passed with youxuan to isShowSeiorDialog when the take button is pressed; orders
     * opened from the similar list get Similar set to true by getLevelOrderDetail(String, int).
     */
    private boolean Similar;
    private boolean Already;

    /**
     * Written by the results of both sys param 1131 and sys param 1149, so it holds whichever of
     * the two replied last.
     */
    private String value2;
    private boolean youxuan;
    /**
     * Sort key from the caller; "UnitPrice_DESC" turns visitType into "1" for the accept request.
     */
    private String sort_Str;


    private int killJumpType;

    /**
     * The adapter and vipTypeState share the selected position; the item click updates both and
     * then checkVipPos.
     */
    OrdVipTypeAdapter vipTypeAdapter;
    State vipTypeState;
    @ViewInject(R.id.txt_limit_end)
    TextView txt_limit_end;


    /**
     * Set by handleShareOrderResult before the share dialog opens, so chooseClickListener can read
     * its status and link.
     */
    ShareOrderBean shareOrderBean;


    PayDgResultEntity mixPayResultEntity;
    /**
     * Lock or verification dialog kept between calls so showOrderLockDialog can refresh it in
     * place; confirmClick clears it on "取消" or "知道了".
     */
    MyDialogHint lockdialog;

    /**
     * Default game ID used until setDetails copies the order's own value; it picks the
     * similar-order keyword list and is passed to the authentication screen.
     */
    private int GameID = 107;
    private int IsPub = 1;
    /**
     * Starts at -1, so the follow button does nothing until setDetails loads the real value;
     * GetHttp flips it after a follow (1) or unfollow (0) reply.
     */
    private int Focused = -1;//0：关注1.取消关注
    /**
     * Generated fresh by GetPayInfo and GetH5Payparams and sent with the accept request; once it
     * is non-empty, every onResume runs oneScoreCheckPay with it.
     */
    private String nonceStr = "";

    VerificationDialog verificationDialog;

    private int Entrance;

    /**
     * Passed unchanged to the accept request as its source type.
     */
    private String SourceType = "0";
    /**
     * "1" makes a successful accept post DoubleRecommendListActivity_close; any other value posts
     * ReleaseSuccess.
     */
    private String listtype = "0";
    private String alipay = "alipay";
    private String weixin = "wxpay";
    /**
     * Last chosen payment channel, either the alipay or the wxpay string above; GetPayInfo
     * compares its PayID against alipay to pick the reply parser.
     */
    private String payType = alipay;
    /**
     * Result of sys param 1113, loaded in initView. goQuickPay reads it as "1", "2" or "3" to
     * decide whether a balance check is needed before continuing.
     */
    private String value = "";
    /**
     * Filled from getUserInfoList(3); goQuickPay checks it when value is "2", and only new users
     * then need enough balance.
     */
    private int isNewUser = 0;  //是否新用户


    //0元单
    private boolean ZeroOrder = false;//是否开启0元单

    /**
     * Coupon ID sent with the accept request. It starts at "0", showPayForDialog clears it to "",
     * and it is set back to "0" when it is empty while a VIP is open and checked. Otherwise it
     * comes from the pay dialog or from the VIP ticket found after a purchase.
     */
    private String TicketID = "0";
    private float couponDisPrice = 0;
    /**
     * -1 until the pay dialog reports a choice. It becomes 0 when no VIP entity comes back, or
     * after a VIP ticket is applied; a non-zero value lets the post-purchase coupon step look for
     * a VIP ticket.
     */
    private int checkCouponType = -1;
    /**
     * Updated only when the insurance query returns at least one price: the first entry's price,
     * and position 1 when that entry is marked default.
     */
    private int InsurancePrice = 2;
    private int InsCheckPos = 0;
    //会员选择
    private VipSetingEntity.ResultDTO monthVip = null;
    private VipSetingEntity.ResultDTO weekVip = null;
    private VipSetingEntity.ResultDTO seasonVip = null;
    /**
     * Index into the card list built in initVipTypeRcy: 0 is month, 1 is week, 2 is season. BuyVip
     * receives the matching type code "1", "3" or "11".
     */
    private int checkVipPos = 0;
    /**
     * Serial number, stamp and password saved when a VIP purchase starts, so LevelOrderAccept can
     * be replayed with them after the purchase reply.
     */
    protected String vipPs = "";
    protected String vipStamp = "";
    protected String vipSerialNo = "";
    /**
     * Price of the selected card: the new-user price when the user is not a VIP, otherwise the
     * discount price. judBalance adds it to the amount needed when checkVip is true.
     */
    private int vipPirce = 0;
    /**
     * True when the UserVipCheck reply reports an open VIP status; with checkVip it keeps TicketID
     * at "0" instead of empty.
     */
    private boolean vipOpen = false;
    private boolean checkVip = false;//VIP是否被选中
    boolean showMore = true;
    /**
     * Currently highlighted privilege tile; setVipView reapplies it after each card change.
     */
    private int equityId = R.id.ll_icon0;
    /**
     * Search words found in the order title; SimilarOrder fills them and they feed the
     * similar-order query and the "more" screen.
     */
    List<String> screenReulst = new ArrayList<>();
    String SearchStrs="";
    String STier="";
    String ETier="";
    /**
     * Debounced at 200 ms. A follow tap either sends a guest to login, opens the release flow, or,
     * in accept-code mode, opens SugPriceActivity.
     */
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener(200) {
        @Override
        public void onMultiClick(View v) {
            if (R.id.tv_follow == v.getId()) {
                // The login check applies only outside accept-code mode; the accept-code branch
                // goes straight to the server settings call.
                if (!isAccepCode) {
                    if (Util.getUserId() == 0) {
                        Util.dismissLoading();
                        startActivity(new Intent(OrderDetails.this, LoginActivity.class)
                                .putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC));
                        return;
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_271");

                    if (orderDeatilsBean != null) getFollowInvoiceBean();
                } else {
                    if (orderDeatilsBean != null) {
                        // IDs are compared as strings, so the accepting user of this order cannot
                        // target themselves.
                        if (("" + orderDeatilsBean.getAcceptUserID()).equals("" + Util.getUserId())) {
                            ToastUtils.showShort("抱歉！不能指定发单给自己。");
                            return;
                        }
                        getUserSet(orderDeatilsBean);
                    }
                }
            }
        }
    };
    /**
     * Deposit needed to accept: ensure1 plus ensure2, or 0 in zero-deposit mode; set by judBalance
     * and passed to both pay dialogs.
     */
    int BondPrice = 0;
    /**
     * Spendable balance (total minus frozen) computed in judBalance.
     */
    private float Balance = 0;
    /**
     * Hint shown in the pay dialog about password-free payment, set by setMiHint.
     */
    private String hinpr = "";
    /**
     * Password reported by the pay dialog; lastStep(1) sends it when the countdown finishes.
     */
    private String payps = "";
    /**
     * Shared handler for the hint dialogs. The dialog type code decides the action: recharge or
     * continue, level upgrade, set pay password, real-name auth, the Zhima check, forgot password,
     * or paste into WeChat or QQ.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String data) {
            // Type 1000 is the balance dialog. Its confirm button carries data "continueOrder" to
            // retry the accept without the VIP card; any other data sends the user to recharge.
            if (type == 1000) {
                if (data != null && data.equals("continueOrder")) {
                    // Unchecks the VIP card first so judBalance no longer adds vipPirce to the
                    // required amount.
                    checkVip = false;
                    checkview();
                    // Zero-deposit mode restarts at the ID-card check; the normal mode restarts at
                    // the title check in clickTakeBtn.
                    if (ZeroOrder) {
                        getUserInfoList(1);
                    } else {
                        clickTakeBtn();
                    }
                } else {
                    UserAction(UAParms.Menu_Take_Order, UAParms.Action_Take_Order12);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_260");
                    startActivity(new Intent(OrderDetails.this, RechargeActivity.class));
                }
            }
            // A separate if chain, so a type 1000 confirm also passes through here without
            // matching any branch.
            if (type == 1014) {
                startActivity(new Intent(OrderDetails.this, ActingTrainingLevelAc.class)
                        .putExtra("bean", orderDeatilsBean));
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_261");
            } else if (type == 1018) {
                //支付密码认证
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_262");
                startActivity(new Intent(OrderDetails.this, SetPayPsActivity.class));
            } else if (type == 1017) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_263");
                // Channel 6 is sent in zero-deposit mode and 3 otherwise; 1017 and 1019 open the
                // same screen.
                startActivity(new Intent(OrderDetails.this, AuthenticationActivity.class)
                        .putExtra("Status", "12")
                        .putExtra("channel", ZeroOrder ? 6 : 3)
                        .putExtra("GameID", GameID));
            } else if (type == 1019) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_263");
                startActivity(new Intent(OrderDetails.this, AuthenticationActivity.class)
                        .putExtra("Status", "12")
                        .putExtra("channel", ZeroOrder ? 6 : 3)
                        .putExtra("GameID", GameID));
            } else if (type == 1020) {
                //芝麻认证
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_264");
                // Uses the real name and ID number the presenter obtained from the ID-card status
                // reply.
                ZhimaCustomerCertificationInitialize(orderDetailsPresenters.userIDCardName, orderDetailsPresenters.userIDCard);
            }
            //忘记密码
            else if (type == 2001) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_265");
                startActivity(new Intent(OrderDetails.this, ForgetPayPsActivity.class));
            } else if (type == 1 || type == 2) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_266");
                //复制
                Util.setClipboard(OrderDetails.this, data);
                if (type == 1) {
                    if (util.isWeixinAvilible(OrderDetails.this)) {
                        util.openExternalApp(OrderDetails.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    } else {
                        ToastUtils.showShort("请安装微信客户端");
                    }
                } else {
                    util.startQQ("com.tencent.mobileqq", OrderDetails.this);
                }
            }
        }

        @Override
        public void dialogCancel(int type, String data) {
            //忘记密码
            if (type == 2001) {
                // Cancelling the wrong-password dialog reopens the password dialog to retry.
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_267");
                showPayForDialog();

            } else if (type == 1000) {
                //充值
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_260");
                startActivity(new Intent(OrderDetails.this, RechargeActivity.class));
            }
        }
    };
    /**
     * Handles the ShareDialog choices: 0 sends a guest to login and a user to authentication, 3
     * builds a photo, 4 copies the text, and other positions show the paste hint for WeChat or QQ.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int position) {
            if (position == 0) {
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(OrderDetails.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(OrderDetails.this, AuthenticationActivity.class)
                            .putExtra("Status", "12")
                            .putExtra("channel", ZeroOrder ? 6 : 3)
                            .putExtra("GameID", GameID));
                }
            } else if (position == 3) {
                //生成照片
                toPhotoGenerateActivity();
            } else {
                // shareOrderBean must already be set, which handleShareOrderResult does before it
                // shows this dialog; status 1 also reports the share click.
                if (shareOrderBean.getStatus() == 1) {
                    ShareOrderClick();
                }
                String shareOrderContent = getShareOrderContent(orderDeatilsBean, shareOrderBean);
                if (position == 4) {
                    CopyToClipboard(shareOrderContent);
                } else {
                    // The position is kept so the listener above knows whether to open WeChat (1)
                    // or QQ (2).
                    shareCheck = position;
                    new MyDialogHint<String>()
                            .create(5, -1, shareCheck, shareOrderContent, "-1"
                                    , shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴").setmData(shareOrderContent)
                            .setMyDialogHintOnclickListener(listener)
                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                }
            }
        }
    };
    /**
     * Which app the paste hint targets: 1 is WeChat, anything else is QQ.
     */
    int shareCheck = 1;
    /**
     * allowObtain turns true when the countdown ends; InputComplete turns true when a password or
     * payment result arrives; isshow keeps the loading dialog from opening twice. The accept runs
     * only once both the time and the input are there, in whichever order.
     */
    private boolean allowObtain = false;
    private boolean InputComplete = false;
    private boolean isshow = false;
    /**
     * Remaining countdown length while a timer runs, 0 when none runs; showPayForDialog starts a
     * new 3-second timer only when this is 0.
     */
    private long times = 0L;
    /**
     * Wait before accept: 5 s after an image verification, 3 s otherwise.
     */
    private long IMG_DOWNTIMER = 5000L;
    private long OTHER_DOWNTIMER = 3000L;
    /**
     * availableList holds coupons with no unusable reason. UseCpList is the display list with
     * section headers; Recombination rebuilds both from each coupon reply.
     */
    private List<CouponBean> availableList = new ArrayList<>();
    private List<CouponBean> UseCpList = new ArrayList<>();
    /**
     * Order version stamp sent to the lock and check calls; the lock reply's Result1 overwrites
     * it.
     */
    private String Stamp = "";

    /**
     * JumpVc is set once the Zhima certify step hands off to verification, so onResume queries the
     * result. ZhiMaVc records whether that query succeeded.
     */
    private boolean JumpVc = false;
    private boolean ZhiMaVc = false;
    /**
     * Insurance premium and maximum claim, both strings for the accept request; the claim is
     * always 20 times the premium.
     */
    private String Insurance = "0";
    private String MaxClaimAmount = "0";
    /**
     * Set when the 1149 reply starts the accept request and cleared by each accept callback; while
     * set, LevelOrderAccept returns early.
     */
    boolean isAccpet = false;


    /**
     * Serial number and password captured by LevelOrderAccept and read later by accpeptOrder,
     * after the 1149 sys param reply.
     */
    private String sno = "";
    /* 支付密码 */
    private String pass = "";
    /**
     * "1" when the list was sorted by unit price descending, otherwise "0".
     */
    private String visitType = "";
    boolean AuthQuery = false;
    /**
     * Passed to lastStep; every assignment in this file is 0, so that path opens the password
     * dialog.
     */
    int nextType = 0;

    boolean IsNeedImg = false;
    // 0: 微信 H5 支付, 1: 支付宝支付保证金
    private RechargeEntranceDialog.ChooseClickListener mChooseListener = new RechargeEntranceDialog.ChooseClickListener() {
        @Override
        public void click(int position) {
            // Position 0 uses WeChat H5 pay and position 1 uses Alipay; both charge ensure1 plus
            // ensure2, not the amount shown in the recharge dialog. Any other position does
            // nothing.
            if (position != 0) {
                if (position == 1) {
                    payType = alipay;
                    GetPayInfo(payType, orderDeatilsBean.getEnsure1() + orderDeatilsBean.getEnsure2());
                }
            } else {
                payType = weixin;
                GetH5Payparams(orderDeatilsBean.getEnsure1() + orderDeatilsBean.getEnsure2());
            }
        }
    };
    double rechargePrice = 0.0;
    // 支付宝支付结果
    Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Util.dismissLoading();
                LogUtil.d("error:" + msg.obj);
                PayResult payResult = new PayResult((String) msg.obj);
                // Parses the SDK result string; only the status code is used afterwards.
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // Success ("9000") shows nothing here. The other codes map to toasts for
                // confirming, cancelled by user, network error or repeated request, and any
                // unknown code shows "支付失败".
                if (!TextUtils.equals(resultStatus, "9000")) {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showShort("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showShort("用户中途取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtils.showShort("网络连接出错");
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        ToastUtils.showShort("重复请求");
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                }
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        UserAction(UAParms.Menu_Take_Order, UAParms.Action_Take_Order10);
        // Presenters and managers are built before any request, because the replies are routed
        // back through them.
        payDialogManage = new PayDialogManage(this);
        orderDetailsPresenters = new OrderDetailsPresenters(this);
        orderCondition = new TakeOrderCondition(this);
        // Sys param 1113 fills value, read later by goQuickPay; 1131 fills value2.
        addConsumer(scroll_view);
        httpGetSysParam("1113");
        httpGetSysParam("1131");


        EventBus.getDefault().register(this);
        httpPresemters = new HTTPPresenters(compositeDisposable, this);
        imLoginPresenter = new ImLoginPresenter(this);
        addPresemter = new AddPresenters(this, imLoginPresenter, getSupportFragmentManager());

        // The "bean" extra must be present: its stamp, footprint and serial number are read
        // immediately below, before the later null check.
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        killJumpType = getIntent().getIntExtra("killJumpType", 0);
        Stamp = orderDeatilsBean.getStamp() + "";

        //加入足迹缓存
        DBUtils.addFootMark(orderDeatilsBean);
        youxuan = getIntent().getBooleanExtra("youxuan", false);
        Similar = getIntent().getBooleanExtra("Similar", false);
        Already = getIntent().getBooleanExtra("Already", false);
        ZeroOrder = getIntent().getBooleanExtra("ZeroOrder", false);
        isAccepCode = getIntent().getBooleanExtra("isAccepCode", false);
        sort_Str = getIntent().getStringExtra("Sort_Str");
        SourceType = getIntent().getStringExtra("SourceType");
        listtype = getIntent().getStringExtra("listtype");
        Entrance = getIntent().getIntExtra("Entrance", 2);
        util = Util.getInstance();
        // Cache type 5 fetches and stores the user info, then stops before any balance or
        // victory-order checks.
        getUserInfoList(5);
        // Returning from the external verification route "dltandroid" triggers an immediate status
        // query.
        if (getIntent().getStringExtra("route") != null && getIntent().getStringExtra("route").equals("dltandroid")) {
            ZhimaCustomerStatusQuery();
        }

        relOrderPresenters = new RelsDetailsHttpManager(this);
        relOrderPresenters.SetChannelVersion(orderDeatilsBean.getSerialNo());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Scroll arrows: past 10 px the left arrow shows and the right hides; below 10 px the
            // reverse. At exactly 10 px both are hidden. For example, x = 40 shows only the left
            // arrow.
            vip_scroll.setOnScrollChangeListener((v, x, y, oldx, oldy) -> {
                int scrollX = x;
                if (scrollX > 10) {
                    iv_arrow_left.setVisibility(View.VISIBLE);
                } else {
                    iv_arrow_left.setVisibility(View.GONE);
                }
                if (scrollX < 10) {
                    iv_arrow_right.setVisibility(View.VISIBLE);
                } else {
                    iv_arrow_right.setVisibility(View.GONE);
                }
            });
        }
        if (orderDeatilsBean != null) {
            setDetails(orderDeatilsBean);
        }
    }

    private void setTakeOrderTxt(OrderDeatilsBean orderDeatilsBean1) {

        // Sums both deposits into the bottom label; for example, 20 + 30 gives "需冻结50元保证金".
        // setZeroOrderView may overwrite it afterwards.
        txt_need_freeze.setText("需冻结" + (orderDeatilsBean1.getEnsure1() + orderDeatilsBean1.getEnsure2()) + "元保证金");


    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks the last started payment by its nonceStr; a ReturnCode of 1 starts the accept
        // without a password.
        oneScoreCheckPay();

        // Set after ZhimaCustomerCertify hands off to verification, so coming back to this screen
        // asks for the result.
        if (JumpVc)
            ZhimaCustomerStatusQuery();
    }

    @Subscriber(tag = "ali_auth_result_tag")
    private void aliauthresult(AliAuthResult result) {
        // Only results tagged with this class's name are handled, because toAliAuth sets that tag.
        if (result.getTag().equals(OrderDetails.class.getSimpleName())) {
            if (result.getRecode() == 1) {
                // Zero-deposit mode goes back to the balance check; otherwise face verification is
                // recorded and the lock dialog closed before the quick-pay decision.
                if (ZeroOrder) {
                    judBalance(userInfoListBean);
                } else {
                    ZhiMaVc = true;
                    if (lockdialog != null) {
                        lockdialog.dismiss();
                    }
                    goQuickPay();
                }
            }
            // The hint is shown whether or not verification succeeded.
            ToastUtils.showShort(result.getHint());
        }
    }

    @Subscriber(tag = "HeelOrder")
    private void HeelOrder(String result) {
        // Any "HeelOrder" event closes this screen.
        finish();
    }


    private void setInsurance(boolean InsuranceOpen, List<InsPriceEntity.ResultBean> infos) {
        if (InsuranceOpen) {
            // Only the first price entry is used; the caller passes a non-empty list when
            // InsuranceOpen is true. A false call leaves the previous values unchanged.
            InsurancePrice = infos.get(0).getPrice();
            InsCheckPos = infos.get(0).getDefault() != 0 ? 1 : 0;
        }
    }



    private void resetData(List<VipSetingEntity.ResultDTO> list) {
        // Later entries with the same type overwrite earlier ones, and unknown types are ignored.
        // All three cards must be present, because setVipView dereferences each of them.
        for (VipSetingEntity.ResultDTO resultDTO : list) {
            if (resultDTO.getType() == 1) {
                monthVip = resultDTO;
            }

            if (resultDTO.getType() == 3) {
                weekVip = resultDTO;
            }

            if (resultDTO.getType() == 11) {
                seasonVip = resultDTO;
            }

        }
        initVipTypeRcy();

        setVipView();
    }
    private void initVipTypeRcy() {
        // Three columns, one per card, in the fixed order month, week, season, which is what gives
        // checkVipPos its meaning.
        rey_vip_cardtype.setLayoutManager(new GridLayoutManager(this, 3));
        vipTypeAdapter = new OrdVipTypeAdapter();
        rey_vip_cardtype.setAdapter(vipTypeAdapter);
        List<VipSetingEntity.ResultDTO> dtoList = Arrays.asList(monthVip, weekVip, seasonVip);
        vipTypeState = new State();
        vipTypeState.setPos(0);
        vipTypeAdapter.setLists(dtoList,vipTypeState);

        vipTypeAdapter.setItemClick((dto, pos) -> {
            // The shared state marks the chosen card; the full refresh redraws all three selection
            // borders.
            vipTypeState.setPos(pos);
            vipTypeAdapter.notifyDataSetChanged();
            checkVipPos = pos;
            setVipView();
        });
        }
    private void setVipView(){
        // The first privilege tile is hidden for the week card.
        ll_icon0.setVisibility(checkVipPos==1?View.GONE:View.VISIBLE);
        // The counts and prices below are fixed display text for each card position, not values
        // from the VIP settings.
        if(checkVipPos==1){
            txt12.setText("15");
            money_rl1.setVisibility(View.INVISIBLE);
            money_tv2.setText("￥4");
            money_rl4.setVisibility(View.INVISIBLE);
            money_tv5.setText("￥4");
        }else if(checkVipPos==0){
            txt12.setText("50");
            money_rl1.setVisibility(View.VISIBLE);
            money_tv1.setText("￥2");
            money_tv2.setText("￥16");
            money_rl4.setVisibility(View.VISIBLE);
            money_tv4.setText("￥2");
            money_tv5.setText("￥8");
        }else if(checkVipPos==2){
            txt12.setText("134");
            money_rl1.setVisibility(View.VISIBLE);
            money_tv1.setText("￥6");
            money_tv2.setText("￥18");
            money_rl4.setVisibility(View.VISIBLE);
            money_tv4.setText("￥6");
            money_tv5.setText("￥12");
        }
        // The week card shows 6 privileges and the others 7, matching the hidden first tile.
        txt6.setText(checkVipPos==1?"6":"7");

        // Needs userInfoListBean, which getUserInfoList(3) sets before GetVipSetting runs.
        int isVip = userInfoListBean.getIsVip();
        // Red-packet amount and count come from the selected card; for example, position 2 reads
        // seasonVip.
        int balace = checkVipPos==2?seasonVip.getAmount():checkVipPos==0?monthVip.getAmount(): weekVip.getAmount();
        int num = checkVipPos==2?seasonVip.getNum():checkVipPos==0?monthVip.getNum(): weekVip.getNum();

        txt_vip_hint1.setText("此单多赚"+balace+"元");
        Util.setTextColor(txt_vip_hint1,balace+"元","#E65050");
        txt_vip_hint.setText("红包已到账。点击“接手订单” 自动使用"+balace+"元红包");
        Util.setTextColor(txt_vip_hint,balace+"元","#FF4822");
        txt_vip_cp_price.setText(balace+"");
        txt_vip_cp_num.setText(num+"");

        // New-user price when the user has never been a VIP (isVip 0), otherwise the discount
        // price; for example, the month card for a non-VIP uses monthVip.getNewUserPrice().
        vipPirce = checkVipPos==2?isVip==0?seasonVip.getNewUserPrice():seasonVip.getDiscountPrice():
                checkVipPos==0?isVip==0?monthVip.getNewUserPrice():monthVip.getDiscountPrice():
                        isVip==0?weekVip.getNewUserPrice():weekVip.getDiscountPrice();

        txt_cp_hint.setText(checkVipPos==2||checkVipPos==0?"*每周生效1张，生效后7日内可用":"*发放一张，7日内有效");
        // Reapplies the highlight because ll_icon0 may have just become visible again.
        setEquityCheck(equityId);

        // Every change to the card choice is pushed to the pay dialog manager so its totals match.
        creatVipEntity();
    }

    private void creatVipEntity() {
        payDialogManage.creatVipEntity(seasonVip, monthVip, weekVip,checkVip,vipOpen,checkVipPos,checkCouponType);
    }
    /**
     * 设置选中
     */
    private void setEquityCheck(int id) {

        // Remembered so setVipView can restore the highlight after a card change.
        equityId = id;
        // Grey fill for unselected tiles; the orange-stroked drawable below marks the selected
        // one.
        Drawable mCurrentBackground0 = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 12))
                .setSolidColor(Color.parseColor("#FFF7F7F7"))//实心颜色
                .setStrokeColor(Color.parseColor("#FFF7F7F7"))//边框颜色
                .setStrokeWidth(1)//边框粗细
                .build();

        Drawable mCurrentBackground1 = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 12))
                .setSolidColor(Color.parseColor("#FFFFFBF9"))//实心颜色
                .setStrokeColor(Color.parseColor("#FFFFB585"))//边框颜色
                .setStrokeWidth(1)//边框粗细
                .build();

        // Exactly one of the seven tiles gets the highlight, or none if the id is not one of them.
        ll_icon0.setBackground(id == R.id.ll_icon0 ? mCurrentBackground1 : mCurrentBackground0);
        ll_icon1.setBackground(id == R.id.ll_icon1 ? mCurrentBackground1 : mCurrentBackground0);
        ll_icon2.setBackground(id == R.id.ll_icon2 ? mCurrentBackground1 : mCurrentBackground0);
        ll_icon3.setBackground(id == R.id.ll_icon3 ? mCurrentBackground1 : mCurrentBackground0);
        ll_icon4.setBackground(id == R.id.ll_icon4 ? mCurrentBackground1 : mCurrentBackground0);
        ll_icon6.setBackground(id == R.id.ll_icon6 ? mCurrentBackground1 : mCurrentBackground0);
        ll_icon7.setBackground(id == R.id.ll_icon7 ? mCurrentBackground1 : mCurrentBackground0);
    }

    private void showVipClickHint(int id) {

        String hint = "";
        // Any id not listed falls through to the last hint; the privilege tiles that route here
        // only leave ll_icon6 for that case.
        if(id==R.id.ll_icon0){
            hint = "会员专享加速仲裁通道";
        }else if (id==R.id.ll_icon1) {
            hint = "专属会员客服,咨询快人一步";
        }else if (id==R.id.ll_icon2) {
            hint = "享折扣购买接单现金券特权";
        }else if (id==R.id.ll_icon3) {
            // The SMS count depends on the card: 3 for the week card, 20 for the others.
            hint = checkVipPos==1?"免费接单短信3条":"免费接单短信20条";
        }else if (id==R.id.ll_icon4) {
            hint = "工作时间预计15分钟内到账\n其它时间预计12小时内到账\n(资金异常情况除外)";
        }else if (id==R.id.ll_icon7) {
            hint = "会员用户享购改名卡专属优惠";
        }else {
            hint = "满足条件享购接手陪练肥单特权";
        }
        ToastUtils.showShortCENTER(hint);
    }

    private void checkview() {

        // Keeps the pay dialog's VIP entity, when one exists, in step with the checkbox on screen.
        if (payDialogManage.vipTransmitEntity != null) {
            payDialogManage.vipTransmitEntity.setCheckVip(checkVip);
        }
        iv_check.setImageResource(checkVip ? R.mipmap.icon_vip_check : R.mipmap.icon_vip_uncheck);

    }

    private void showPrivilege() {

        // Toggles first, so true here means the panel is now expanding.
        showMore = !showMore;
        if (showMore) {
            // Heights are in AutoSize mm units converted to pixels: the privilege block opens to
            // 178 and the VIP panel grows to 830, or shrinks back to 652 when collapsing.
            AnimationUtil.expand(rl_privilege, AutoSizeUtils.mm2px(this, 178), rl_vip_open, AutoSizeUtils.mm2px(this, 830));
        } else {
            AnimationUtil.collapse(rl_privilege, rl_vip_open, AutoSizeUtils.mm2px(this, 652));
        }
        // The arrow rotates from -180 to 0 when expanding and back when collapsing.
        iv_vip_arrow.startAnimation(AnimationUtil.RotateAnimationSet(showMore ? -180 : 0, showMore ? 0 : -180));
        rl_privilege.setVisibility(showMore ? View.VISIBLE : View.GONE);
    }

    private void expandShrinkVip(boolean isExpand) {

        // true collapses the open VIP panel and fades the mask away; false reports the click, then
        // grows the panel from 0 to 830 mm and shows the mask.
        if (isExpand) {
            DropAnim.getInstance().animateHeight(rl_vip_open, AutoSizeUtils.mm2px(this, 830), 0, false);
            vip_mask.startAnimation(AnimationUtil.disappearAniation());
        } else {
            http_VipClick("2");
            DropAnim.getInstance().animateHeight(rl_vip_open, 0, AutoSizeUtils.mm2px(this, 830), true);
            vip_mask.startAnimation(AnimationUtil.appearAniation());
        }
        // Visibility is set after the animations so the open panel and the collapsed bar are never
        // both shown.
        rl_vip_open.setVisibility(isExpand ? View.GONE : View.VISIBLE);
        rl_vip_close.setVisibility(isExpand ? View.VISIBLE : View.GONE);
        vip_mask.setVisibility(isExpand ? View.GONE : View.VISIBLE);
    }

    private void setDetails(OrderDeatilsBean details) {
        // Status 18 closes the screen before any views are filled.
        if (details.getStatus() == 18) {
            ToastUtils.showShort("该订单已下架");
            finish();
            return;
        }
        Util.dismissLoading();
        setTakeOrderTxt(details);
        //状态   11 已发布 12 抢单中 13 满单 14 已付款 15 撤单 16 买断过期 17 交易完成 18下架 19 异常
        int status = details.getStatus();
        GameID = details.getGameID();
        IsPub = details.getIsPub();
        // Only status 11 keeps the take-order button and its bottom area visible.
        if (status != 11) {//订单状态，除待接单不显示接单按钮
            tv_take_order.setVisibility(View.GONE);
            ll_bottom_right.setVisibility(View.GONE);
        } else {
            ll_bottom_right.setVisibility(View.VISIBLE);
            tv_take_order.setVisibility(View.VISIBLE);
        }

        tv_order_title.setText(details.getTitle());
        // Channels 3 and 4 show training rules for game 100 and order rules for other games; all
        // other channels show boosting requirements.
        tv_ispub_title.setText(IsPub == 3 || IsPub == 4 ? GameID == 100 ? "陪练规则" : "订单要求" : "代练要求");
        tv_title.setText("订单详情");
        tv_right.setText("跟发");

        // The follow-release button is hidden, but keeps its space, for channels 0, 3 and 4.
        tv_right.setVisibility(IsPub == 0 || IsPub == 3 || IsPub == 4 ? View.INVISIBLE : View.VISIBLE);
        tv_price.setText(String.valueOf(details.getPrice()));
        tv_details_area.setText(Util.getInstance().DistrictTransformation(details.getGame(), details.getZone(), details.getServer()));


        // Level types 19 and 20 show a settle date with "完成" when the date is non-empty, otherwise
        // the time limit. Type 21 shows "赛季结束" with no suffix, and all other types show the time
        // limit.
        if (details.getLevelType2().equals("19") || details.getLevelType2().equals("20")) {

            if(!details.getGbSettleDate().isEmpty()){

                tv_details_time_limit.setText(TimeUtil.cmTimeFormats(details.getGbSettleDate()));
                txt_limit_end.setText("完成");
            }else{
                tv_details_time_limit.setText(String.valueOf(details.getTimeLimit()));
            }

        } else {
            if (details.getLevelType2().equals("21")){
                tv_details_time_limit.setText("赛季结束");
                txt_limit_end.setText("");
            }else{
                tv_details_time_limit.setText(String.valueOf(details.getTimeLimit()));
            }
        }
        tv_security_price.setText(String.valueOf(details.getEnsure1()));
        tv_efficiency_price.setText(String.valueOf(details.getEnsure2()));
        tv_SerialNo.setText("订单编号：" + details.getSerialNo());
        tv_release_time.setText("发布时间：" + details.getCreateDate());
        tv_creat.setText("发单者：" + details.getCreateUserName());
        tv_current_message.setText(details.getCurrInfo());
        tv_requirement.setText(details.getRequire());
        ll_details_requirement.setVisibility(TextUtils.isEmpty(details.getRequire()) ? View.GONE : View.VISIBLE);
        ll_details_game.setVisibility(TextUtils.isEmpty(details.getCurrInfo()) ? View.GONE : View.VISIBLE);
        tv_information1.setText(details.getPubCount());//发布量
        // Percent sign removed, since the layout supplies its own.
        tv_information2.setText(details.getPubCancel().replace("%", ""));//撤单率
        tv_information3.setText(details.getSettleHour());//平均回款时间
        ll_order_tip.setVisibility(details.getShowTip() == 1 ? View.VISIBLE : View.GONE);
        ll_order_bottom.setVisibility(isAccepCode ? View.GONE : View.VISIBLE);
        line.setVisibility(isAccepCode ? View.GONE : View.VISIBLE);
        Focused = details.getFocused();
        // 0 means not followed and shows blue "关注"; any other value shows grey "已关注".
        tv_focused.setText(Focused == 0 ? "关注" : "已关注");//0未关注，1已关注
        tv_focused.setTextColor(Color.parseColor(Focused == 0 ? "#5190FF" : "#999999"));//0未关注，1已关注

        LoadLocalImageUtil.getInstance().setAcUrlImg(OrderDetails.this, iv_user_img, details.getIconUrl(), R.mipmap.app_icon, R.mipmap.app_icon);

        // The tag text is only filled after ActivityTag's reply matches the order's tag ID.
        if (!TextUtils.isEmpty(details.getTags())) {
            ActivityTag();
        } else {
            txt_huodong.setVisibility(View.GONE);
        }
        setSimilarOrder(status);
        // The coupon query is sent with the serial number, although its parameter is named GameID.
        ChooseAcceptTicket(details.getSerialNo());
        //保险价格
        if (orderDeatilsBean.getIsPub() == 1) {
            GetinsurancePrice(details.getIsGoodOrder() + "", "0", GameID + "");
        }
        //查询订单有没有红包
        if (details.getRewardMoney() > 0) {
            httpRewardDetail(orderDeatilsBean.getSerialNo());
        }
        //增加一次浏览
        AddBrowse(details.getSerialNo());
        setZeroOrderView(details);
    }

    /**
     * 设置推荐订单
     *
     * @param status
     */
    private void setSimilarOrder(int status) {
        // Similar orders are skipped entirely in accept-code mode.
        if (!isAccepCode) {
            String[] keyword = null;
            // Game 156 shares game 100's keyword list. Any other game leaves keyword null, so
            // SimilarOrder keeps its previous search words.
            switch (GameID) {

                case 156:
                case 100:
                    keyword = Util.keyWord100;
                    break;
                case 107:
                    keyword = Util.keyWord107;
                    break;
                case 121:
                    keyword = Util.keyWord121;
                    break;
                case 124:
                    keyword = Util.keyWord124;
                    break;
                case 125:
                    keyword = Util.keyWord125;
                    break;
                case 126:
                    keyword = Util.keyWord126;
                    break;

            }

            SimilarOrder(keyword, orderDeatilsBean.getTitle());
            // The list and its request are only set up for statuses 11, 12, 13, 15, 16 and 17.
            if (status == 11 || status == 12 || status == 13 || status == 15 || status == 16 || status == 17) {
                simailarAdapter = new NewHomeListAdapter(this);
                recycleview_similar.setNestedScrollingEnabled(false);
                recycleview_similar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

                simailarAdapter.setPayClick(new MyClickListener<OrderListBean.LevelOrderListBean>() {

                    @Override
                    public void onClick(OrderListBean.LevelOrderListBean obj, int pos) {
                        // A tap re-checks that order's stamp before opening it, so a stale entry
                        // shows "订单状态已改变" instead.
                        getLevelOrderCheck(obj.getSerialNo(), obj.getStamp());
                    }
                });
                // The first and second title keywords found by SimilarOrder go into the zone and
                // level parameters.
                LevelOrderList(STier, ETier);
            }
        }
    }

    /**
     * Single click entry for every view registered here; the switch matches by resource ID.
     */
    @Event({2131364673, 2131367292, 2131365945, 2131365948, 2131364635, 2131367344, 2131364572, 2131367976, 2131367691,
            2131364794, 2131364923, 2131364854, 2131364773, 2131364523, 2131367426, 2131367880, 2131367893, 2131364647,
            2131366513, 2131368986, 2131366037, 2131364653, 2131364654, 2131364655, 2131364656, 2131364657, 2131368264,
            2131368260, 2131364524, 2131364658, 2131364659, 2131363586, 2131367903, 2131364517, 2131364518, 2131364519})
    private void OrderDetailsOnlick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_left:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_255");//订单详情统计
                onBackPressed();
                break;
            case R.id.txt4:
                ToastUtils.showShortCENTER("公共、优选频道可用");
                break;
            // Privilege tiles only move the highlight and show their hint, with no request.
            case R.id.ll_icon0:
            case R.id.ll_icon1:
            case R.id.ll_icon2:
            case R.id.ll_icon3:
            case R.id.ll_icon4:
            case R.id.ll_icon6:
            case R.id.ll_icon7:
                setEquityCheck(view.getId());
                showVipClickHint(view.getId());
                break;
            case R.id.tv_right:
                // The body runs only when DebounceUtils.isFastClick(500) returns true.
                if (DebounceUtils.isFastClick(500)) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_270");
                    if (isAccepCode) {
                        getUserSet(orderDeatilsBean);
                    } else {
                        if (Util.getUserId() == 0) {
                            Util.dismissLoading();
                            startActivity(new Intent(this, LoginActivity.class)
                                    .putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC)
                            );
                        } else if (orderDeatilsBean != null) {
                            getFollowInvoiceBean();
                        }
                    }
                }
                break;
            //VIP布局
            case R.id.rl_check:
                //VIP选择按钮
                checkVip = !checkVip;
                checkview();
                break;
            //收起会员布局
            case R.id.rl_vip_close:
                expandShrinkVip(false);
                break;
            case R.id.vip_mask:
                expandShrinkVip(true);
                break;
            //开通特权点击事件
            case R.id.txt8:
                showPrivilege();
                break;

            case R.id.tv_focused:
                // Following first refetches the order and follows only if it is still status 11.
                // Unfollowing (1) calls CancelFocus directly. At -1 nothing happens.
                if (Focused == 0) {
                    if (orderDeatilsBean.getStatus() == 11) {//订单状态为11时才能关注，否则提示关注失败
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_248");//关注点击
                        getLevelOrderDetail(11, orderDeatilsBean.getSerialNo());
                    } else {
                        ToastUtils.showShort("订单状态已改变，关注失败");
                    }
                } else if (Focused == 1) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_249");//取消关注点击
                    UserOperation(3, "" + orderDeatilsBean.getCreateUserID());
                }
                break;
            case R.id.tv_report://我要举报
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_322");//举报
                Intent intent = new Intent(this, ReportCenterActivity.class);
                intent.putExtra("orderId", orderDeatilsBean.getSerialNo());
                startActivity(intent);
                break;
            case R.id.jd_jq_im:
                //技能快速抢单
                if (orderDeatilsBean == null) {
                    return;
                }
                Intent intent1 = new Intent(this, AcceptOrdersSkillActivity.class);
                intent1.putExtra("status", "" + orderDeatilsBean.getStatus());
                intent1.putExtra("gameid", orderDeatilsBean.getGameID());
                intent1.putExtra("CancelStatus", "" + orderDeatilsBean.getCancelStatus());
                startActivity(intent1);
                break;
            case R.id.tv_more_similar_order://查看更多
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_253");//查看更多
                startActivity(new Intent(this, SimilarOrderActvity.class)
                        .putExtra("SearchStrs", SearchStrs)
                        .putExtra("GameID", "" + GameID).putExtra("IsPub", IsPub)
                        .putExtra("SourceOrder", orderDeatilsBean.getTitle()));
                break;
            case R.id.rl1://相似单_view
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_250");//相似订单点击
                startActivity(
                        new Intent(this, SimilarOrderActvity.class)
                                .putExtra("SearchStrs", SearchStrs)
                                .putExtra("GameID", "" + GameID).putExtra("IsPub", IsPub)
                                .putExtra("SourceOrder", orderDeatilsBean.getTitle())
                                .putExtra("ZoneID", orderDeatilsBean.getZone())
                );
                break;
            case R.id.rl2://分享按钮
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_251");//分享点击
                // Devices whose type contains "OPPO_ABANDON", in either case, skip the share
                // dialog and copy the text directly (type 5).
                if (Util.getPhoneType().contains("OPPO_ABANDON") || Util.getPhoneType().contains("oppo_abandon")) {
                    http_ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 5);
                } else {
                    http_ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 0);
                }
                break;
            case R.id.ll_wx:    //微信
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_244");//微信点击
                http_ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 1);
                break;
            case R.id.ll_qq:    //QQ
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_245");//QQ
                http_ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 2);
                break;
            case R.id.ll_share_copy://复制链接
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_246");//复制链接点击
                http_ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 3);
                break;
            case R.id.ll_photo:
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_247");//更多
                http_ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 4);
                break;
            case R.id.tv_release_similar://发布同类订单
                if (isAccepCode) {
                    if (orderDeatilsBean != null) {
                        getUserSet(orderDeatilsBean);//发布同类订单
                    }
                } else {
                    if (Util.getUserId() == 0) {
                        Util.dismissLoading();
                        startActivity(new Intent(this, LoginActivity.class)
                                .putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC));
                        return;
                    } else {
                        if (orderDeatilsBean != null)
                            getFollowInvoiceBean();//发布同类订单
                    }
                }
                UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter4);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_240");//发布同类订单点击
                break;
            case R.id.ll_bond0:
                showHintPopwindow(0);
                break;
            case R.id.ll_bond1:
                showHintPopwindow(1);
                break;
            case R.id.ll_bond2:
                showHintPopwindow(2);
                break;
            case R.id.ll_bottom_right:
                UserAction(UAParms.Menu_Take_Order, UAParms.Action_Take_Order11);
                // Order type 2 asks for a confirmation about the end tier first. After that, or
                // right away for other types, zero-deposit mode asks sys param 1137 and normal
                // mode runs the title check.
                if (orderDeatilsBean.getOrderType() == 2) {
                    //限时订单先弹窗提示
                    new MyDialogHint<>()
                            .setTitle("提示")
                            .setCancel("取消").setConfirm("确定")
                            .setContent("本限时订单需达到" + orderDeatilsBean.getEndTier() + "才能得到全部费用，请仔细阅读限时订单规则后再接手。")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int position, Object data) {
                                    if (ZeroOrder) {
                                        httpGetSysParam("1137");
                                    } else
                                        clickTakeBtn();

                                }

                                @Override
                                public void dialogCancel(int position, Object data) {
                                }
                            }).show(getAppFragmentManager(), "");
                } else {
                    if (ZeroOrder) {
                        httpGetSysParam("1137");
                    } else
                        clickTakeBtn();
                }

                break;
            case R.id.ll_copy:  //复制单号
            case R.id.tv_details_number:    //复制单号ID
                // Assumes orderDeatilsBean is set, unlike the share cases above.
                CopyToClipboard("" + orderDeatilsBean.getSerialNo());
                break;
            case R.id.ll_hint:
                showHintPopwindow();
                break;
            case R.id.ll_bounty_right_click:
                // Shows a one-button explanation of bounty tasks; the "-1" arguments are passed
                // through to MyDialogHint as given.
                new MyDialogHint<>()
                        .create(1,
                                1,
                                "赏金任务指发单者在订单内的额外任务，完成不同任务可获得相应奖励哦",
                                "赏金说明", "-1",
                                "-1")
                        .show(getAppFragmentManager(),
                                MyDialogHint.class.getSimpleName());
                break;
        }
    }

    //投保说明提示弹出框
    private void showHintPopwindow() {
        // Popup is 145 by 200 dp and anchored under ll_hint.
        HintPopwindow hintPopwindow = new HintPopwindow(OrderDetails.this, Util.dip2px(OrderDetails.this,
                145.0F), Util.dip2px(OrderDetails.this, 200.0F), "接单时可为此订单投保，若因检测“第三方代打掉星”，接单者无需承担责任，享受保险全额进度费赔偿，保费2元起购。",
                3);
        hintPopwindow.showAsDropDown(findViewById(R.id.ll_hint));
        // Losing focus dismisses it, so a tap elsewhere closes it; setFocusable and update are
        // needed for that focus to arrive.
        hintPopwindow.getContentView().setOnFocusChangeListener((view1, b) -> {
            if (!b)
                hintPopwindow.dismiss();
        });
        hintPopwindow.setFocusable(true);
        hintPopwindow.update();
    }

    private void setZeroOrderView(OrderDeatilsBean orderDeatilsBean) {
        // Shows both deposits struck through and replaces the button and freeze texts; outside
        // zero-deposit mode nothing changes.
        if (ZeroOrder) {
            rl_safety.setVisibility(View.GONE);
            txt_underline_price1.setText("" + orderDeatilsBean.getEnsure1());
            txt_underline_price2.setText("" + orderDeatilsBean.getEnsure2());
            txt_underline_price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            txt_underline_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_take_order.setText(ZeroOrder ? "免保证金接单" : "接手订单");
            txt_need_freeze.setText("无需冻结保证金");
        }
    }

    /**
     * 获取相似订单条件参数
     */
    private void SimilarOrder(String[] NumbersStr, String OrderTitle) {
        LogUtil.e("搜索:" + OrderTitle);

        // A null keyword list leaves the previous search words unchanged.
        if (NumbersStr != null) {
            this.screenReulst.clear();
            this.SearchStrs = "";
            this.STier = "";
            this.ETier = "";
            // A keyword found in the title takes one slot, and a second occurrence of the same
            // keyword takes the next slot. At most two slots fill. For example, keywords [K1, K2,
            // K3] with a title containing K2 twice give [K2, K2].
            for (String str : NumbersStr) {
                int i = OrderTitle.indexOf(str);
                if (i != -1 && this.screenReulst.size() < 2) {
                    this.screenReulst.add(str);
                    if (this.screenReulst.size() >= 2 || OrderTitle.indexOf(str, i + 1) == -1) {
                        continue;
                    }
                    this.screenReulst.add(str);
                }
            }

            // No match clears the tiers. Otherwise the first word becomes STier, the last becomes
            // ETier, and SearchStrs joins them with a space; for example, [K2, K3] gives "K2 K3".
            if (this.screenReulst.size() == 0) {
                this.STier = "";
                this.ETier = "";
                this.SearchStrs = "";
            } else {
                for (String str : this.screenReulst) {
                    if (TextUtils.isEmpty(this.SearchStrs)) {
                        this.SearchStrs = str;
                        this.STier = this.SearchStrs;
                    } else {
                        this.ETier = str;
                        this.SearchStrs += " " + str;
                    }
                }
            }
        }
        // The zone is then appended: an empty search becomes just the zone, and "K2 K3" with zone
        // Z becomes "K2 K3 Z". With both empty, the result is a single space.
        if (("").equalsIgnoreCase(this.SearchStrs) && !orderDeatilsBean.getZone().equals("")) {
            this.SearchStrs = this.orderDeatilsBean.getZone();
        } else {
            this.SearchStrs = (this.SearchStrs + " " + this.orderDeatilsBean.getZone());
        }
        LogUtil.e("SearchStrs:" + this.SearchStrs + "\tSTier:" + this.STier + "\tETier:" + this.ETier);
    }

    /**
     * 查询能否技能抢单，Result为1时显示入口
     *
     * @param serialNo 订单号
     * @param gameId   游戏ID
     */
    public void CheckAcceptSkill(String serialNo, String gameId) {
        // Keys and values are matched by position, so both lists must keep the same order.
        String[] accountKeys = {
                "UserID",
                "GameID",
                "SerialNo",
                "APPID",
                "Version",
                "Channel",
                "Token",
                "TimeStamp",};
        List<String> accountValues = new ArrayList<>();
        accountValues.add("" + Util.getUserId());
        accountValues.add("" + gameId);
        accountValues.add("" + serialNo);
        accountValues.add(Constants.APPID);
        accountValues.add(Util.getVersionName(MyApplication.getContext()));
        accountValues.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        accountValues.add("" + Util.getUserToken());
        accountValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        Observable.getInstance()
                .PostJsonHttp("revision/CheckAcceptSkill", accountKeys, accountValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//页面销毁时停止订阅
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The skill entry shows only when both ReturnCode and Result are 1. A
                            // parse error hides it, and a network error leaves it as it was.
                            if (jsonObject.getInt("ReturnCode") == 1 && jsonObject.getInt("Result") == 1) {
                                jd_jq_im.setVisibility(View.VISIBLE);
                            } else {
                                jd_jq_im.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            jd_jq_im.setVisibility(View.GONE);
                        }
                    }

                });
    }

    private void getFollowInvoiceBean() {
        Intent intent = new Intent();
        // Copies the game, zone and title into the release screen model; result code 17 is not
        // checked in onActivityResult.
        NextStepIntentModel nextStepIntentModel = new NextStepIntentModel();
        intent.setClass(this, NextStepReleaseOrderAc.class);
        nextStepIntentModel.setGameID(GameID);
        nextStepIntentModel.setGameName(orderDeatilsBean.getGame());
        nextStepIntentModel.setZoneServerID(orderDeatilsBean.getZoneServerID());
        nextStepIntentModel.setZoneServerValue(orderDeatilsBean.getServer());
        nextStepIntentModel.setOrderTitle(orderDeatilsBean.getTitle());
        intent.putExtra("model", nextStepIntentModel);
        startActivityForResult(intent, 17);
    }

    /**
     * 判断标题中关键词后的金额是否低于最低价
     *
     * @param title
     * @return 低于最低价时返回true
     */
    private boolean judgeTitle(String title) {
        String key = getKey(title);
        if (key != null) {
            String nums = getNums(key, title);
            // Returns true when a price follows a keyword in the title and is below the order's
            // minimum price. For example, "结算35元" with a minimum of 40 reads 35 and returns true.
            return !TextUtils.isEmpty(nums) && (Integer.parseInt(nums) < orderDeatilsBean.getMinPrice());
        }
        return false;
    }

    private String getKey(String title) {
        String text = null;
        // Keyword priority is "结算", then "打完给", then "此单"; null when none appears.
        if (title.contains("结算") || title.contains("打完给") || title.contains("此单")) {
            text = title.contains("结算") ? "结算" : title.contains("打完给") ? "打完给" : "此单";
        }
        return text;
    }

    private String getNums(String key, String title) {
        String prices = "";
        // Reads characters one at a time after the first occurrence of key and stops at the first
        // non-digit or at the end. For example, key "此单" in "此单12元" gives "12", and "此单元" gives
        // "".
        for (int i = 0; i < title.length(); i++) {
            int a = title.indexOf(key) + key.length() + i;
            int b = a + 1;
            if (b > title.length()) break;
            String text = title.substring(a, b);
            if (Util.isNumeric(text)) {
                prices += text;
            } else break;
        }
        return prices;
    }

    private void showHintPopwindow(int type){
        HintPopwindow hintPopwindow = new HintPopwindow(this, Util.dip2px(this,220), Util.dip2px(this,160),
        type == 0 ? "需要在此代练时长内完成代练任务":type == 1 ? "为保障任务完成度及时间效率，需冻结安全保证金":"为保障任务完成度及时间效率，需冻结效率保证金", type);
        hintPopwindow.getContentView().setOnFocusChangeListener((popView,hasfocus)->{
            if (!hasfocus)hintPopwindow.dismiss();
        });
        hintPopwindow.setFocusable(true);
        if (type == 0){
            hintPopwindow.showAsDropDown(ll_bond0, 40, 0,5);
        }else if (type == 1){
            hintPopwindow.showAsDropDown(ll_bond1, 40, 0,5);
        }else {
            hintPopwindow.showAsDropDown(ll_bond2, 40, 0,5);
        }
        hintPopwindow.update();
    }

    private void clickTakeBtn() {
        if (orderDeatilsBean != null) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_241");
            // A title price below the minimum needs an extra confirmation, because the settled
            // amount follows the title.
            if (judgeTitle(orderDeatilsBean.getTitle())) {
                ConfirmationDialog.build().setTitle("提示").setContent("此单结算金额以标题为准，请确定是否接手订单").setCancel("取消").setConfirm("确定接手")
                        .addConfirmClick((entity, index) -> {
                            takeOrder();
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_242");
                        }).addCancelClick((entity, index) -> { MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_243"); })
                        .show(getAppFragmentManager(), "");
                return;
            }
            takeOrder();
        }
    }

    private void takeOrder() {
        // isShowSeiorDialog is given Similar and youxuan; only a false answer sends the server
        // accept check.
        if (!orderCondition.isShowSeiorDialog(Similar, youxuan)) {
            LevelOrderAcceptCheck(orderDeatilsBean.getSerialNo());
        }
    }

    private void judBalance(UserInfoListBean bean) {
        // Example: total 100 and frozen 30 give a balance of 70. Ensures 20 + 30 make a deposit of
        // 50, and a checked card of 25 leaves 70 - 50 - 25 = -5, which opens the recharge dialog.
        // Without the card, 20 remains and the face check runs.
        Balance = bean.getSumBal() - bean.getFreezeBal();
        if (orderDeatilsBean != null) {
            BondPrice = ZeroOrder ? 0 : orderDeatilsBean.getEnsure1() + orderDeatilsBean.getEnsure2();
            if (Balance - BondPrice - (checkVip ? vipPirce : 0) >= 0) {
                Util.dismissLoading();
                httpFaceVerify_Check();
            } else showRechargeDialog();
        }
    }

    private void showRechargeDialog() {
        // An empty coupon with an open, checked VIP is sent as "0".
        if (TextUtils.isEmpty(TicketID) && vipOpen && checkVip){
            TicketID = "0";
        }
        payDialogManage.showTakeOrderMixPayDialog(
                getAppFragmentManager(),BondPrice, Balance,couponDisPrice,ZeroOrder,hinpr,TicketID, availableList, UseCpList,orderDeatilsBean,(result, resultCode)->{
                    // The callback receives the chosen coupon, discount and VIP choice even when
                    // the user does not pay, so the VIP panel is redrawn right away.
                    mixPayResultEntity = result;
                    TicketID = result.getTicketId();
                    couponDisPrice = result.getCouponDisPrice();
                    if (result.getVipTransmitEntity() != null){
                        VipTransmitEntity transmitEntity = result.getVipTransmitEntity();
                        checkCouponType = transmitEntity.getCheckCouponType();
                        checkVipPos = transmitEntity.getCheckPos();
                        checkVip = transmitEntity.isCheckVip();
                        setVipView();
                    }else {
                        checkCouponType = 0;
                    }
                    // resultCode 1 means pay now: the premium is stored with a claim of 20 times
                    // it (3 gives 60), then the full recharge amount goes to Alipay or WeChat H5
                    // depending on the chosen type.
                    if (resultCode == 1){
                        InputComplete = true;
                        Insurance = "" + result.getInsNeedPayPrice();
                        MaxClaimAmount = "" + result.getInsNeedPayPrice() * 20;
                        if (Objects.equals(result.getPayType(), alipay)) {
                            this.payType = alipay;
                            GetPayInfo(alipay, result.getAllRecharge());
                        }else if (Objects.equals(result.getPayType(), weixin)){
                            this.payType = weixin;
                            GetH5Payparams(result.getAllRecharge());
                        }
                    }
                });
    }

    private void SequentiaRequirementStep0() {
        // Without a payment password the sequence stops here and offers the setup screen.
        if (Util.getHavePayPass().equals("0")) {
            new MyDialogHint().create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                    .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            return;
        }
        // Level types 19 and 20 fetch the order tip text through SelectGbOrderTxt; all others run
        // the new-user level check, whose reply and error both lead to step 1.
        if (!orderDeatilsBean.getLevelType2().equals("19") && !orderDeatilsBean.getLevelType2().equals("20")) {
            // Sends the game ID and serial number, although the helper's parameters are named
            // SerialNo and Stamp.
            httpSelectNewUserLevelAcceptCheck("" + orderDeatilsBean.getGameID(), orderDeatilsBean.getSerialNo());
        } else {
            nextType = 0;
            httpPresemters.SelectGbOrderTxt(orderDeatilsBean.getSerialNo());
        }
    }

    private void SequentiaRequirementStep1() {
        // Step 1 asks whether the game certification is satisfied; the reply goes to the
        // presenter's auth handler.
        httpCheckGameCertification();
    }

    private void SequentiaRequirementsStep2() {
        // Step 2 loads the password-free settings, handled in the GetSetting branch of
        // distinguishLockOrder.
        GetSetting();
    }

    private void toPhotoGenerateActivity() {
        if (orderDeatilsBean != null) startActivity(new Intent(this, PhotoGenerateActivity.class).putExtra("type", 1).putExtra("IsPublish", 3).putExtra("bean", orderDeatilsBean));
    }

    private void CopyToClipboard(String text) {
        Util.setClipboard(OrderDetails.this, text);
        ToastUtils.showShort("复制到粘贴板成功");
    }

    private String getShareOrderContent(OrderDeatilsBean orderDeatilsBean, ShareOrderBean shareOrderBean) {
        int status = orderDeatilsBean.getStatus();
        String ChannelName = orderDeatilsBean.getIsPub() == 1 ? "公共频道" : orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4 ? "内部频道" : orderDeatilsBean.getIsPub() == 2 ? "优选频道" : "陪练频道";
        String StatusText = "";
        // Both arrays are indexed by code minus 10: status 12 reads DefaultStatus[2], and status
        // 16 reads CancelStatus[cancelStatus - 10]. Status 20 has a fixed text.
        String[] DefaultStatus = getResources().getStringArray(R.array.status_arr);
        String[] CancelStatus = getResources().getStringArray(R.array.cancelstatus_arr);
        if (status == 20) StatusText = "快速退款中";
        else StatusText = status == 16 ? CancelStatus[orderDeatilsBean.getCancelStatus() - 10] : DefaultStatus[status - 10];
        // The short code is the part of the link after its last slash, wrapped in ¥ signs; a link
        // ending in "/abc123" gives "¥abc123¥".
        return "" +
                orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer() + "\n" +
                orderDeatilsBean.getSerialNo() + "\n" +
                ChannelName + ":" + StatusText + "\n" +
                "订单任务:" + orderDeatilsBean.getTitle() + "\n" +
                "订单价格:" + orderDeatilsBean.getPrice() + "元\n" +
                shareOrderBean.getLink() + "\n" + "点击链接或复制这条信息" + Html.fromHtml("&yen") +
                shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + Html.fromHtml("&yen") + "打开【爬坑】即可查看";

    }

    private void showPayForDialog() {
        // Clears any previous coupon before the dialog opens; showNewPayForDialog may set it back
        // to "0".
        TicketID = "";
        couponDisPrice = 0;
        // A 3-second wait is started only when no timer runs and the order needs no image check;
        // image-checked orders get their timer in newCustomVerity.
        if (times == 0 && orderDeatilsBean.getIsNeedImg() == 0) countdown(OTHER_DOWNTIMER);
        showNewPayForDialog();
    }

    private void showNewPayForDialog(){
        if (TextUtils.isEmpty(TicketID) && vipOpen && checkVip){
            TicketID = "0";
        }
        payDialogManage.showTakeOrderPayDialog(getAppFragmentManager(), BondPrice, Balance,couponDisPrice,ZeroOrder,hinpr,TicketID, availableList, UseCpList,orderDeatilsBean
        );
    }

    @Subscriber(tag = "getUserInfo")
    private void RefreshBalance(boolean con) {
        getUserInfoList(1);
    }

    private void countdown(long millisInFuture) {
        // Clears all three flags so input left from a previous try cannot accept early.
        allowObtain = InputComplete = isshow = false;
        times = millisInFuture;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.e("倒计时(" + millisUntilFinished / 1000 + ")");
                // If the password arrived before the time ran out, the loading dialog is shown
                // once while waiting.
                if (InputComplete && !isshow) {
                    isshow = true;
                    Util.showDialog(getSupportFragmentManager());
                }
            }

            @Override
            public void onFinish() {
                // If the password is already in, the accept goes now; if not, PayForSuccess
                // accepts when it arrives because allowObtain is now true.
                allowObtain = true;
                times = 0;
                if (InputComplete) {
                    LogUtil.e("倒计时结束 -接手订单");
                    lastStep(1);
                }
            }
        }.start();
    }

    private void newCustomVerity(VerificationImg verificationImg) {
        verificationDialog = new VerificationDialog();
        // Needs at least one entry in the image result list; the first is shown with Result1.
        verificationDialog.setDatas(verificationImg.getResult1(), verificationImg.getResult().get(0));
        verificationDialog.setMyDialogHintOnclickListener(new VerificationDialog.MyDialogHintOnclickListener<Integer>() {
            @Override
            public void dialogRefesh(int defaultvalue, Integer okvalue) {
                // 重置
                GeetestInit1(8, orderDeatilsBean.getSerialNo());
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_268");
            }

            @Override
            public void dialogconfirm(int defaultvalue, ArrayList<Integer> okvalue) {
                // 提交
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_269");
                // Submits the chosen points with the serial number, user ID and dialog value in
                // the three string slots.
                GeetestSubmitToken(okvalue,orderDeatilsBean.getSerialNo(),"" + Util.getUserId(),"" + defaultvalue);
            }
        });
        verificationDialog.show(getSupportFragmentManager(),"");
        // Starts the 5-second wait here, so the accept cannot happen sooner than that after the
        // image appears.
        countdown(IMG_DOWNTIMER);
    }

    private void DisVerification(int defaultvalue, String okvalue) {
        Util.dismissLoading();
        // Zero-deposit mode ignores the code and asks sys param 1124, whose "1" leads to the face
        // path and any other value to the plain user-info path.
        if (ZeroOrder) {
            httpGetSysParam(1124 + "");
        } else {
            // Code 1 passes. Preferred orders on channels other than 0 and 4 go to the Zhima
            // check, image-check orders go to the image verification, and the rest go to quick
            // pay.
            if (defaultvalue == 1) {
                int isPub = orderDeatilsBean.getIsPub();
                int isGoodOrder = orderDeatilsBean.getIsGoodOrder();
                int isNeedImg = orderDeatilsBean.getIsNeedImg();
                if (isPub != 0 && isPub != 4 && isGoodOrder == 1) {
                    ZhiMaCheck();
                } else if (isNeedImg == 1) {
                    IsNeedImg = true;
                    GeetestInit1(7, orderDeatilsBean.getSerialNo());
                } else {
                    goQuickPay();
                }
            } else if (defaultvalue == 2 || defaultvalue == 4) {
                new MyDialogHint().create(1, -1, 1019, "您还没有实名认证，不能接手WX区订单哦！", "取消", "去认证")
                        .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            } else if (defaultvalue == 3 || defaultvalue == 6 || defaultvalue == 7 || defaultvalue == 9 || defaultvalue == 8) {
                String string = "请在人脸验证后接手微信订单！";
                if (defaultvalue == 7 || defaultvalue == 9) string = "检测到您在异地登录，请在人脸验证后再接手WX订单！";
                new MyDialogHint().create(1, -1, 1020, string, "取消", "去验证").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            } else if (defaultvalue == 5 || defaultvalue == 10) {
                ToastUtils.showShort(okvalue);
            } else ToastUtils.showShort(okvalue);
        }

    }

    private void Recombination(List<CouponBean> result) {
        // Coupons with no unusable reason are usable. For example, three coupons where one has a
        // reason give ["可用现金券（2张）", c1, c2, "不可用现金券（1张）", c3]; a null or empty result leaves both
        // lists empty.
        List<CouponBean> UnUseList = new ArrayList<>();
        UseCpList.clear();
        availableList.clear();
        if (result != null && result.size() > 0) {
            for (CouponBean bean : result) {
                if (TextUtils.isEmpty(bean.getUnUseReason())) {
                    availableList.add(bean);
                }else {
                    UnUseList.add(bean);
                }
            }
            if (availableList.size() > 0){
                CouponBean sf = new CouponBean();
                sf.setSubheading("可用现金券（" + availableList.size() + "张）");
                UseCpList.add(sf);
                UseCpList.addAll(availableList);
            }
            if (UnUseList.size() > 0){
                CouponBean sf = new CouponBean();
                sf.setSubheading("不可用现金券（" + UnUseList.size() + "张）");
                UseCpList.add(sf);
                UseCpList.addAll(UnUseList);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // 0x11 closes this screen and 0x103 refreshes the cached user info; other codes are
        // ignored.
        if (resultCode == 0x11){
            finish();
        }else if (resultCode == 0x103){
            Util.getInstance().getUserInfoListss();
        }
    }

    private void UserOperation(int defaultvalue, String okvalue) {
        Util.showDialog(getSupportFragmentManager());
        // 2 follows, 3 unfollows, 4 blocks, any other value unblocks. Only a follow sends channel
        // "1" and the serial number, so keys and values stay aligned.
        String Url = "revision/" + (defaultvalue == 2 ? "FocusNew" : defaultvalue == 3 ? "CancelFocus" : defaultvalue == 4 ? "BlackMember" : "CancelBlackMember"), keys[] = defaultvalue == 2 ? new String[]{"UserID", "FocusUserID", "Channel", "SerialNo", "TimeStamp"} : new String[]{"UserID", "FocusUserID", "TimeStamp"};
        List<String> Pars = new ArrayList<String>();
        Pars.add("" + Util.getUserId());
        Pars.add("" + okvalue);
        if (defaultvalue == 2) {
            Pars.add("1");
            Pars.add(orderDeatilsBean.getSerialNo());
        }
        Pars.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // The operation code becomes GetHttp's type, which sets the follow button text and color
        // from the reply.
        GetHttp(defaultvalue, Url, keys, Pars);
    }
    /**
     * 锁定弹窗提示
     */
    private void showOrderLockDialog(final int type, int lockTime) {
        String content = "";
        // Types 1, 2, 3, 4, 5 and 7 come from distinguishLockOrder, and -3 and -4 come straight
        // from the lock reply's return code; unknown types leave both texts empty.
        if (type == 1) {
            content = "已为您锁定订单，请"+lockTime+"秒内人脸验证并输入支付密码，否则接单失败";
        } else if (type == 2) {
            content = "该订单已有人锁定，若"+lockTime+"秒后仍未成功接手，您将有接单机会";
        } else if (type == 3) {
            content = "本单内容已变化，请刷新后再操作";
        } else if (type == 4) {
            content = " 订单已解除锁定，请确定是否接手订单";
        } else if (type == 5) {
            content = "本单已被他人接手或已删除！";
        } else if (type == 7) {
            content = "人脸验证失败，请重新验证";
        }else if (type == -3) {
            content = "已被禁止接手优选3次，当日禁止接手优选订单！";
        }else if (type == -4) {
            content = "人脸识别失败3次，禁止接手优选订单60分钟！";
        }
        String tipsContent = "取消";
        // -3 and -4 pass "-1" as the cancel text and offer only "知道了".
        if(type == -3||type ==-4){
            tipsContent ="-1";
        }
        String sureContent = "";
        if (type == 1) {
            sureContent = "人脸验证";
        } else if (type == 2) {
            sureContent = "继续等待";
        } else if (type == 3) {
            sureContent = "刷新订单";
        } else if (type == 4) {
            sureContent = "立即接手";
        } else if (type == 5) {
            sureContent = "返回列表";
        } else if (type == 7) {
            sureContent = "重新验证";
        }else if (type == -3||type == -4) {
            sureContent = "知道了";
        }
        // A dialog already on screen is refreshed in place, but only for types 1, 2 and 4; other
        // types keep the current text.
        if (lockdialog != null && lockdialog.getDialog() != null) {
            if(type ==1||type==2||type==4) {
                if (lockdialog != null) {
                    lockdialog.vcRefresh(content, lockTime, tipsContent,sureContent);
                }
            }
        } else {
            lockdialog = new MyDialogHint()
                    .create(1, -1, 10086, lockTime, content, tipsContent, sureContent)
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                        @Override
                        public void dialogconfirm(int requestCode, String name) {
                            confirmClick(name);
                        }

                        @Override
                        public void dialogCancel(int requestCode, String name) {
                            // Cancelling the "order taken" dialog (type 5) also goes back to the
                            // list; other cancels clear the stored dialog.
                            if (type == 5)
                                confirmClick("返回列表");
                            else
                                confirmClick("取消");
                        }
                    });
        }
        lockdialog.show(getSupportFragmentManager(), "");

    }


    /**
     * 左右按钮事件
     */
    private void confirmClick(String str) {
        // Actions are chosen by the button text, so these strings must match the labels set in
        // showOrderLockDialog.
        if (str.equals("人脸验证") || str.equals("重新验证")) {
           toAliAuth();
        } else if (str.equals("立即接手") || str.equals("刷新订单")) {
            // Refetches the order before locking again, so a changed order is not locked with an
            // old stamp.
            getLevelOrderDetail(10, orderDeatilsBean.getSerialNo());
        } else if (str.equals("ZhiMaCheck")) {
            ZhiMaCheck2();
        } else if (str.equals("返回列表")) {
            onBackPressed();
        } else if (str.equals("取消") || str.equals("知道了")) {
            lockdialog = null;
        }
    }

    /**
     * 判断是否是全胜单
     */
    private boolean victoryOrderJudge(OrderDeatilsBean orderDeatilsBean) {
        // Only win-all orders (type 1) outside channels 0 and 4 are gated. Both branches show a
        // dialog and return false, so the caller stops; only the second dialog's confirm continues
        // to judBalance.
        if(orderDeatilsBean.getOrderType()==1&&orderDeatilsBean.getIsPub()!=4&&orderDeatilsBean.getIsPub()!=0) {
            // Example: a limit of 10 with 7 finished shows "还差3单" and offers the public order
            // list.
            if (orderDeatilsBean.getAcceptOverCount() < orderDeatilsBean.getVictoryLimitCount()) {
                Util.dismissLoading();
                String content = "当前游戏限制须接手订单≥" + orderDeatilsBean.getVictoryLimitCount() + "单方可接手全胜订单，您目前还差" + (orderDeatilsBean.getVictoryLimitCount() - orderDeatilsBean.getAcceptOverCount()) + "单才可接手此类订单";
                new MyDialogHint().create(1, -1, 1019, content, "取消", "去接手公共订单").setMyDialogHintOnclickListener(
                        new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int requestCode, Object obj) {
                                startActivity(new Intent(OrderDetails.this, MainActivity.class).putExtra("isPublish", 0));
                            }

                            @Override
                            public void dialogCancel(int requestCode, Object obj) {
                            }
                        })
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                return false;
            } else {
                Util.dismissLoading();
                String content1 = "全胜订单需100%胜率才能得到全部费用，请仔细阅读全胜规则后再接手";
                new MyDialogHint().create(1, -1, 1019, content1, "取消", "接手订单").setMyDialogHintOnclickListener(
                        new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int requestCode, Object obj) {
                                judBalance(userInfoListBean);
                            }

                            @Override
                            public void dialogCancel(int requestCode, Object obj) {
                            }
                        })
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                return false;
            }
        }else{
            return true;
        }
    }
    /**
     * 芝麻接手验证
     */
    private void ZhiMaLock() {
        // The real name and ID number must both be known from the ID-card status reply, otherwise
        // the user is sent to real-name auth.
        if(TextUtils.isEmpty(orderDetailsPresenters.userIDCardName)||TextUtils.isEmpty(orderDetailsPresenters.userIDCard)){
            String content1 = "您还没有实名认证，不能接手优选订单哦！";
            new MyDialogHint().create(1, -1, 1019, content1, "取消", "去认证").setMyDialogHintOnclickListener(
                    listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            return;
        }
        String[] key = {"UserID", "SerialNo", "Stamp", "Version", "OS", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(orderDeatilsBean.getSerialNo());
        value.add(Stamp);
        value.add(Util.getVersionName(OrderDetails.this));
        value.add("Android");
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // GetHttp type 11 hands the reply to distinguishLockOrder, which recognises it by
        // "ZhiMaLock" in the URL.
        GetHttp(11, "share/ZhiMaLock", key, value);
    }

    /**
     * 芝麻反查接口
     */
    private void ZhiMaCheck() {
        String[] key = {"UserID", "SerialNo", "Stamp", "Version", "OS", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(orderDeatilsBean.getSerialNo());
        value.add(Stamp);
        value.add(Util.getVersionName(OrderDetails.this));
        value.add("Android");
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Type 10 goes straight on to ZhiMaLock whatever the check reply says.
        GetHttp(10, "share/ZhiMaCheck", key, value);
    }

    private void ZhiMaCheck2() {
        String[] key = {"UserID", "SerialNo", "Stamp", "Version", "OS", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(orderDeatilsBean.getSerialNo());
        value.add(Stamp);
        value.add(Util.getVersionName(OrderDetails.this));
        value.add("Android");
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Same check as ZhiMaCheck, but type 18 passes the reply to distinguishLockOrder, where
        // lock code 1 opens the "unlocked, take it now" dialog.
        GetHttp(18, "share/ZhiMaCheck", key, value);
    }

    private void toAliAuth() {
        // The tag lets aliauthresult recognise the result of this screen's request.
        startActivity(new Intent(this, AliAuthAc.class).putExtra("bean", new AliAuthIntent()
                .setRealName(orderDetailsPresenters.userIDCardName).setIdCard(orderDetailsPresenters.userIDCard).setSerialNo(orderDeatilsBean.getSerialNo()).setTag(OrderDetails.class.getSimpleName())));
    }

    /**
     * 支付宝 信用认证 初始化接口
     */
    private void ZhimaCustomerInit() {
        Util.showDialog(getSupportFragmentManager());
        // The reply goes to distinguishLockOrder's ZhimaCustomerInit branch, which continues with
        // ZhimaCustomerCertify.
        String[] key = {"Name", "IDCard", "UserId", "Version", "OS", "SerialNo" , "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(orderDetailsPresenters.userIDCardName);
        value.add(orderDetailsPresenters.userIDCard);
        value.add(Util.getUserId()+"");
        value.add(Util.getVersionName(OrderDetails.this));
        value.add("Android");
        value.add(orderDeatilsBean.getSerialNo());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp("share/ZhimaCustomerInit", key, value);
    }

    /**
     * 支付宝 信用认证 验证 认证
     */
    private void ZhimaCustomerCertify(String id, String route) {
        String[] key = {"CertifyId", "SerialNo" ,"Route", "IsPublish", "Version", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(id);
        value.add(orderDeatilsBean.getSerialNo());
        value.add(route);
        // Fixed IsPublish value "2"; the route "dltandroid" matches the route initView checks on
        // return.
        value.add("2");
        value.add(Util.getVersionName(OrderDetails.this));
        value.add("Android");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp("share/ZhimaCustomerCertify", key, value);
    }

    /**
     * 查询信用认证结果
     */
    private void ZhimaCustomerStatusQuery() {
        // Any lock dialog is closed first, because success leads to quick pay and failure to a
        // retry dialog.
        if(lockdialog!=null)
            lockdialog.dismissAllowingStateLoss();
        Util.showDialog(getSupportFragmentManager());
        String[] key = {"UserID", "SerialNo", "Version", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        // An empty serial number is sent when no order is loaded.
        value.add(orderDeatilsBean!=null?orderDeatilsBean.getSerialNo():"");
        value.add(Util.getVersionName(OrderDetails.this));
        value.add("Android");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp("share/ZhimaCustomerStatusQuery", key, value);
    }

    /**
     * geeTest验证码初始化接口
     */
    private void GeetestInit1(int type, String serialno) {
        Util.showDialog(getSupportFragmentManager());
        String[] key = {"UserID", "OS", "SerialNo", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + Util.getUserId());
        value.add("Android");
        value.add(serialno);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Types 7 and 8 decide in GetHttp whether a new verification dialog opens or the open one
        // refreshes.
        GetHttp(type, "share/GeetestInit2", key, value);
    }
    /**
     * 获取页面配置信息
     */
    private void GetSetting() {

        String[] key = {"UserID", "Entrance", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        // Entrance is always "1" for this screen.
        value.add("1");
        value.add(Constants.APPID);
        value.add(Util.getVersionName(OrderDetails.this));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp("user/GetSetting", key, value);
    }
    private void distinguishLockOrder(String url1, String result) {
        int countDown = 1;
        // The branch is chosen by the URL. Both ZhiMaLock and ZhiMaCheck replies share the lock
        // codes, and the stamp is taken from every such reply.
        if (url1.contains("ZhiMaLock") || url1.contains("ZhiMaCheck")) {
            VerificationEntity lockEntity = GsonTools.changeGsonToBean(result, VerificationEntity.class);
            int lockType = lockEntity.getReturnCode();
            boolean sameOne = (lockEntity.getLockID()).equals(Util.getUserId() + "");//如果是同一个人锁定
            Stamp = lockEntity.getResult1() + "";
            // Code 1 means this user now holds the lock: dialog 1 after ZhiMaLock, dialog 4 after
            // a check. Code -1 means it is already locked: dialog 1 if this user holds it, dialog
            // 2 if someone else does.
            if (lockType == 1) {
                countDown = 1;
                if (!url1.contains("ZhiMaLock"))
                    countDown = 4;
                showOrderLockDialog(countDown, lockEntity.getTime());
            } else if (lockType == -1) {
                if (sameOne) {
                    countDown = 1;
                } else
                    countDown = 2;
                showOrderLockDialog(countDown, lockEntity.getTime());
            } else if (lockType == -2 || lockType == -5) {
                countDown = 3;
                showOrderLockDialog(countDown, -1);
            } else if (lockType == -6) {
               if (orderDeatilsBean.getIsNeedImg()==1) {
                   GeetestInit1(7, orderDeatilsBean.getSerialNo());
               }else {
                   goQuickPay();
               }
            }else if (lockType == -3||lockType ==-4) {
                showOrderLockDialog(lockType,-1);
            }
        } else if (url1.contains("ZhimaCustomerInit")) {
            BasicsBean1 basicsBean1 = GsonTools.changeGsonToBean(result, BasicsBean1.class);
            if (basicsBean1.getReturnCode() == 1) {//验证成功
                ZhimaCustomerCertify(basicsBean1.getResult(), "dltandroid");
            } else {
                // Code 10 has its own blacklisted ID message; other failures show the server
                // message.
                if (basicsBean1.getReturnCode() == 10) {
                    ToastUtils.showLong("该身份证已加入黑名单，无法进行支付宝身份认证！");
                } else {
                    ToastUtils.showShort(basicsBean1.getMessage());
                }
            }
        }else if (url1.contains("ZhimaCustomerCertify")) {
            BasicsBean1 basicsBean1 = GsonTools.changeGsonToBean(result, BasicsBean1.class);
            if (basicsBean1.getReturnCode() == 1) {//验证成功
                // Marks that verification is in progress so onResume queries the result.
                JumpVc = true;
                Util.getInstance().doVerify(this,basicsBean1.getResult());
            }
        } else if (url1.contains("ZhimaCustomerStatusQuery")) {
            BasicsBean1 basicsBean1 = GsonTools.changeGsonToBean(result, BasicsBean1.class);
            if (basicsBean1.getReturnCode() == 1) {//验证成功
                // On success zero-deposit mode rechecks the balance, while the normal mode closes
                // the lock dialog and decides on quick pay. On failure a dialog offers to run
                // ZhimaCustomerInit again.
                if(ZeroOrder){
                        judBalance(userInfoListBean);
                }else {
                    ZhiMaVc = true;
                    if(lockdialog!=null){
                        lockdialog.dismiss();
                    }
                    goQuickPay();
                }
            } else {
                ZhiMaVc = false;
                ConfirmationDialog.build().setContent("验证失败，请重新验证").setCancel("取消").setConfirm("重新验证")
                        .addConfirmClick(new MyClickListener<DialogResultEntity>() {
                            @Override
                            public void onClick(DialogResultEntity data, int position) {
                                ZhimaCustomerInit();
                            }
                        }).show(getAppFragmentManager(),"");
            }
        }else if(url1.contains("GetSetting")) {
            OrderGetSettingModel getSettingModel = GsonTools.changeGsonToBean(result, OrderGetSettingModel.class);
            if (getSettingModel.getReturnCode() == 1&&getSettingModel.getResult()!=null&&getSettingModel.getResult().size()>0) {
                OrderGetSettingModel.ResultDTO info = getSettingModel.getResult().get(0);
                int payFor = 0;
                // Example: password-free on, deposit 20 + 30 = 50, limit 100 and 2 of 5 uses today
                // give payFor 1 and the presenter's hint. A deposit of 150 gives 3, and 5 of 5
                // uses gives 2. When the feature is off, payFor stays 0.
                if(info.getNoPwdOnOff() == 1 ){
                    //免密功能打开中
                    double paymentAmount = orderDeatilsBean.getEnsure1()+orderDeatilsBean.getEnsure2();
                    if(paymentAmount > info.getNoPwdBal()){
                        //单笔金额超限
                        payFor = 3;
                    }else if(info.getNoPwdTodayCount() < info.getNoPwdCount()){
                        payFor = 1;
                    }else{
                        //免密次数已达上限
                        payFor = 2;
                    }
                }
                if(payFor ==1){
                    orderDetailsPresenters.showMiHintDialog();
                }else{
                    // Any other payFor value, or a failed settings reply, sets the hint text and
                    // opens the password dialog through lastStep(0).
                    setMiHint(payFor);
                }
            } else {
                setMiHint(0);
            }
        }
    }

    private void setMiHint(int pay){
        if(pay == 0){
            hinpr = "免密支付，接单更快捷";
        }else if(pay == 2){
            hinpr = "您的免密次数已达今日上限";
        }else if(pay ==3){
            hinpr = "该笔订单保证金超出免密额度";
        }
        nextType = 0;
        lastStep(nextType);
    }
    public void PostJsonHttp(String Url, final String[] key, final List<String> value) {
        Observable.getInstance().PostJsonHttp(Url, key, value).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // Empty replies are ignored and leave the loading dialog up; any reply is
                        // passed to distinguishLockOrder with the request URL.
                        if (null != result && !TextUtils.isEmpty(result)) {
                            Util.dismissLoading();
                            distinguishLockOrder(Url, result);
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

    public void GetHttp(final int type, final String method, String[] param, List<String> List){
        Observable.getInstance().GetHttp(method,param,List).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(String value) {
                // Any exception while handling a reply is caught and dropped.
                try{
                    if(value != null && !TextUtils.isEmpty(value)){
                        Util.dismissLoading();
                        // Type routing: 1 tags, 7 new image verification, 8 image refresh, 4
                        // ignored, 10 lock after check, 11 and 18 lock result. Everything else is
                        // treated as a follow operation.
                        if (type==1){//标签
                            TagsBean bean = GsonTools.changeGsonToBean(value, TagsBean.class);
                            if (bean.getReturnCode()==1&&bean.getResult()!=null&&bean.getResult().size()>0){
                                String tid=orderDeatilsBean.getTags();
                                for (final TagsBean.ResultBean resultBean : bean.getResult()) {
                                    // Tags are compared as text with the order's tag ID; each
                                    // match makes the label link to a web page for that tag.
                                    if (tid.equals(resultBean.getID()+"")){
                                        txt_huodong.setVisibility(View.VISIBLE);
                                        txt_huodong.setText(resultBean.getContent());
                                        txt_huodong.setOnClickListener(new OnMultiClickListener() {
                                            @Override
                                            public void onMultiClick(View view) {
                                                startActivity(new Intent(OrderDetails.this, BaseWebActivity.class)
                                                        .putExtra("bean", new WebBean(resultBean.getContent(), resultBean.getLinkUrl()))
                                                        .putExtra("type", "tag")
                                                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo()));
                                            }
                                        });
                                    }
                                }
                            }
                        }else if (type==7){//极验二次验证
                            VerificationImg img =   GsonTools.changeGsonToBean(value, VerificationImg.class);
                            if (img.getReturnCode()==1){
                                newCustomVerity(img);
                            }else{
                                ToastUtils.showShort(img.getMessage());
                            }
                        }else if (type==8){//极验二次验证刷新
                            VerificationImg  img= GsonTools.changeGsonToBean(value, VerificationImg.class);
                            if (img.getReturnCode()==1 && verificationDialog!=null){
                                verificationDialog.refesh(img.getResult1(),img.getResult().get(0));
                            }else{
                                ToastUtils.showShort(img.getMessage());
                            }
                        }
                        else if(type==4){//不处理
                        }
                        else if (type==10){//芝麻认证 锁定
                            ZhiMaLock();
                        }
                        else if (type==18){//判断订单不能抢单原因
                            distinguishLockOrder(method,value);
                        }
                        else if (type==11){//判断订单不能抢单原因
                            distinguishLockOrder(method,value);
                        }
                        else{
                            BasicsBean bean = GsonTools.changeGsonToBean(value, BasicsBean.class);
                            if (bean.getReturnCode()==1){//成功
                                // Follow (2) shows "已关注" in grey and sets Focused to 1. Any other
                                // operation shows "关注" and sets 0, and only unfollow (3) uses blue
                                // text. The message is shown whether or not it succeeded.
                                tv_focused.setText(type==2?"已关注":"关注");
                                Focused=type==2?1:0;
                                tv_focused.setTextColor(ContextCompat.getColor(OrderDetails.this,type==3?R.color.text_color_new_blue:R.color.text_color_new_gay));
                            }
                            ToastUtils.showShort(bean.getMessage());
                        }
                    }
                }catch (Exception e){}

            }
            @Override
            public void onError(Throwable e) {Util.dismissLoading();}

            @Override
            public void onComplete() {
            }
        });
    }


    private void GeetestSubmitToken(ArrayList<Integer> orders, String geetest_challeng, String geetest_validate, String geetest_seccode) {
        Observable.getInstance().GeetestSubmitToken(orders,geetest_challeng,geetest_validate,geetest_seccode).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(String value) {
                try {
                    BasicsBean bean = GsonTools.changeGsonToBean(value, BasicsBean.class);
                    // On success the accept continues from the user-info check only while the
                    // dialog is still referenced. On failure a new image is requested.
                    if (bean.getReturnCode()==1){//成功
                        if (verificationDialog!=null) {
                            verificationDialog.dismissAllowingStateLoss();
                            getUserInfoList(2);
                        }
                    }else{
                        GeetestInit1(8,orderDeatilsBean.getSerialNo());
                        ToastUtils.showShort(bean.getMessage());
                    }
                }catch (Exception e){}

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
    /**
     * 判断用户是否可以接手订单
     * @param ordNumbers
     */
    private void LevelOrderAcceptCheck(String ordNumbers) {
        String[] param={"ODSerialNo"};
        List<String> List =new ArrayList<>();List.add(ordNumbers);
       // The reply is handled in GetHttpDG; a network error there still continues to the ID-card
       // step.
       GetHttpDG("LevelOrderAcceptCheck",param,List);
    }

    public void GetHttpDG(final String getIdentifyCode, String[] param, List<String> List){

        Observable.getInstance().GetHttpDG(getIdentifyCode,param,List).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {}

            @Override
            public void onNext(String value) {
                // Result "1" continues to the ID-card step. -102 and -103 send the user to login;
                // -101 and -100 show the auto-accept dialog. Other codes show a hint, and -2 adds
                // the fat-order unlock text.
                Util.dismissLoading();
                if(value != null && !TextUtils.isEmpty(value)){
                    try{
                        Util.dismissLoading();
                        final JSONObject object = new JSONObject(value);
                        if(!object.isNull("Result")){
                            if (object.getString("Result").equals("1")){//走接手流程
                                getUserInfoList(1);
                            }else{
                                final String result=object.getString("Result");
                                if (result.equals("-102")||result.equals("-103")){//重新登录
                                    Util.ToLoginAndRetrun(OrderDetails.this,-102);
                                }else if (object.getString("Result").equals("-101")){
                                    showDialog2(object.getString("Err"),1);
                                }else if (object.getString("Result").equals("-100")){
                                    showDialog2(object.getString("Err"),2);
                                }else{
                                    String str=object.getString("Err");
                                    if (result.equals("-2")){
                                        str+="或解锁会员专属陪练肥单特权即可接手，点击解锁>>";
                                    }
                                    MyDialogHint.create()
                                            .setCancel("好的")
                                            .setKey("点击解锁>>")
                                            .setConfirm("如何升级")
                                            .setKeyColor("#5F97F5")
                                            .setContent(str)
                                            .setLayoutType(1)
                                            .setDialogType(-1)
                                            .setPrice(-1)
                                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                @Override public void dialogconfirm(int type, Object object) {
                                                    // The unlock link (10086) opens the card page,
                                                    // passing monthVip to users who are not VIPs; the
                                                    // other button opens the level page.
                                                    if (type==10086){//解锁
                                                        Intent intent = new Intent();
                                                        intent.setClass(OrderDetails.this, ArbitateCardAc.class);
                                                        if(userInfoListBean.getIsVip() !=1){
                                                            intent.putExtra("monthvip",monthVip);
                                                        }
                                                        intent.putExtra("isVip",Util.getUserInfoList().getIsVip());
                                                        intent.putExtra("viptype",Util.getUserInfoList().getVipType().equals("1")?0:1);
                                                        startActivity(intent);
                                                    }else{
                                                        startActivity(new Intent(OrderDetails.this, ActingTrainingLevelAc.class).putExtra("bean",orderDeatilsBean));
                                                    }
                                                }
                                                @Override
                                                public void dialogCancel(int type, Object object) {}
                                            })
                                            .show(getAppFragmentManager(),"");
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
                getUserInfoList(1);
            }

            @Override
            public void onComplete() {
            }

        });
    }

    private void showDialog2(String msg,int backType) {
        LayoutInflater mInflater = this.getLayoutInflater();
        View view=mInflater.inflate(R.layout.dialog_base_zp, null);
        TextView tv_content=(TextView)view.findViewById(R.id.tv_content);
        TextView tv_cancel=(TextView)view.findViewById(R.id.tv_ok);
        // backType 1 labels the OK button "关闭" and also turns off auto-accept; backType 2 labels
        // it "继续". Both continue to the ID-card step.
        if (backType==1){
            tv_cancel.setText("关闭");
        }else{
            tv_cancel.setText("继续");
        }
        tv_content.setText(msg);
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        mDialog.setCancelable(true);
        mDialog.setView(view);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        mDialog.show();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams dialogParams = mDialog.getWindow().getAttributes();
        // The dialog is set to 80% of the screen width after show, so the window already exists.
        dialogParams.width = (int) (width * 0.8);
        mDialog.getWindow().setAttributes(dialogParams);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // The cancel button continues only for backType 1; for backType 2 it just closes.
            if (backType == 1) {
                getUserInfoList(1);
            }
            mDialog.dismiss();
        });
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (backType == 1){//关闭自动接单
                getUserInfoList(1);
                stopOrder();
            }else{
                getUserInfoList(1);
            }
            mDialog.dismiss();
        });
    }
    private void stopOrder() {
        // Turns auto-accept off; the reply is only logged.
        Http.updateAutomaticAccept(Util.getUserId(), "0", 0, "", new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("自动:"+result);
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
     * 查询订单详情并打开新的订单详情页
     * @param ordNumbers
     */
    private void getLevelOrderDetail(final String ordNumbers, final int ODIsPub) {
        // Used by the similar-order list. A successful reply with no Result field opens a new copy
        // of this screen for that order, flagged Similar.
        Http.LevelOrderDetail(ordNumbers, ODIsPub, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result = null;
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
            @Override public void onFinished() {
                // onSuccess only stores the text; parsing waits until onFinished, and only runs
                // when no error was reported.
                if(!hasError && result != null){
                    try{
                        Util.dismissLoading();
                        final JSONObject object = new JSONObject(result);
                        if(!object.isNull("Result")){
                            if (object.getInt("Result") == CommonCode.LOGIN_OUT
                                    || object.getInt("Result")==CommonCode.LOGIN_Be_verdue) {//重新登录
                                Util.ToLoginAndRetrun(OrderDetails.this, object.getInt("Result"));
                            }
                        }else{
                            OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            startActivity(new Intent(OrderDetails.this, OrderDetails.class)
                                    .putExtra("bean", bean)
                                    .putExtra("type", IsPub == 3 ? "pei" : "dai").putExtra("Similar",true));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onSuccess(String arg0) {
                if(arg0!=null){
                    result = arg0;
                }
            }
        });
    }


    /**
     * 再次查询订单，按type处理关注或锁定
     */
    private void getLevelOrderDetail(final int type, final String ordNumbers) {
        // Refetches with channel 2. Type 11 follows the creator only if the order is still status
        // 11, and type 10 replaces the current order and locks it.
        Http.LevelOrderDetail(ordNumbers, 2, new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result = null;
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
            @Override public void onFinished() {
                if(!hasError && result != null){
                    try{
                        Util.dismissLoading();
                        final JSONObject object = new JSONObject(result);
                        if(!object.isNull("Result")){
                            if (object.getInt("Result") == CommonCode.LOGIN_OUT
                                    || object.getInt("Result")==CommonCode.LOGIN_Be_verdue) {//重新登录
                                Util.ToLoginAndRetrun(OrderDetails.this, object.getInt("Result"));
                            }
                        }else{
                            if (type==11){//立即关注
                                OrderDeatilsBean detailsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                                if (detailsBean.getStatus()==11){
                                    UserOperation(2, detailsBean.getCreateUserID()+"");
                                }else{
                                    ToastUtils.showShort("订单状态已改变，关注失败");
                                }
                            }else if (type==10){
                                orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                                ZhiMaLock();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onSuccess(String arg0) {
                if(arg0!=null){
                    result = arg0;
                }
            }
        });
    }

    /**
     * 通知发单人订单已被接手
     */
    private void sendSysMsg() {
        PersonChat chat = new PersonChat();
        chat.setTitle("接手订单");
        chat.setChatMessage("您发布的订单已被接手");
        chat.setAccount(orderDeatilsBean.getCreateUserID()+"");
        chat.setSerialNo(orderDeatilsBean.getSerialNo());
        // Posted on EventBus under "SendSysMsg" for whichever component sends the chat notice.
        EventBus.getDefault().post(chat, "SendSysMsg");
    }

    private void LevelOrderAccept(String vipSerialNo, String vipStamp, String vipPs) {
        // A checked VIP card is bought first and this method returns. The vip/BuyNew reply clears
        // checkVip and, through the coupon query, calls this again with the saved values.
        if (checkVip){//购买会员
            this.vipPs = vipPs;
            this.vipStamp = vipStamp;
            this.vipSerialNo = vipSerialNo;
            Util.showDialog(getAppFragmentManager());
            // Card position maps to the purchase type code: 2 to "11", 0 to "1", and 1 to "3".
            httpPresemters.BuyVip(checkVipPos == 2 ? "11" : (checkVipPos == 0 ? "1" : "3"), vipPs, "", orderDeatilsBean.getSerialNo(), 1);
            return;
        }
        // Skips a second accept while the previous request has not called back.
        if (isAccpet) return;
        visitType = "0";
        if ("UnitPrice_DESC".equals(sort_Str)) {
            visitType = "1";
        }
        sno = vipSerialNo;
        pass = vipPs;
        // The accept itself happens after sys param 1149 replies, in SysParamResult; sno and pass
        // are kept for it.
        httpGetSysParam("1149");
    }

    /**
     * 确认接单
     */
    private void accpeptOrder(int phoneValidCheck) {

        String wx_accept_order_sn = SPHelper.getDefaultString(OrderDetails.this, "wx_accept_order_sn", "");

        int isSign = 0;
        // isSign is 1 only when the stored order serial equals this one; otherwise the stored
        // value is cleared.
        if (!TextUtils.isEmpty(wx_accept_order_sn) && wx_accept_order_sn.equals(sno)) {
            isSign = 1;
        } else {
            SPHelper.putDefaultString(MyApplication.getContext(), "wx_accept_order_sn", "");
        }

        // The 1149 result becomes phoneValidCheck; zero-deposit mode sends "1".
        Http.LevelOrderAccept(sno, Stamp, pass, TicketID, visitType, Insurance, MaxClaimAmount, nonceStr, ZeroOrder ? "1" : "0", phoneValidCheck, isSign, SourceType, new CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    isAccpet = false;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                isAccpet = false;
            }

            @Override
            public void onFinished() {
                isAccpet = false;
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject dataJson = new JSONObject(result);
                        if (!dataJson.isNull("Result")) {
                            int Result = dataJson.getInt("Result");
                            // Success logs the event, notifies the creator, and appends the serial
                            // with "|" to "TakeOverMsg". It then may flag the ranking hint, and
                            // closes after posting the close or success event.
                            if (Result == 1) {

                                httpInsertAppInformationLog();
                                sendSysMsg();

                                // The accepted order's serial number is added, followed by '|', to
                                // the list kept under "TakeOverMsg" for other screens to read.
                                SPHelper.putDefaultString(OrderDetails.this, "TakeOverMsg", SPHelper.getDefaultString(OrderDetails.this, "TakeOverMsg", "") + orderDeatilsBean.getSerialNo() + "|");
                                ToastUtils.showShort("订单接手成功，请到订单管理查看我接手的订单。");
                                if (Util.getInstance().isShowDobRowEnter("" + GameID, orderDeatilsBean.getTitle(), orderDeatilsBean.getLevelType2(), orderDeatilsBean.getOrderType() + "")) {
                                    SPHelper.putDefaultBoolean(OrderDetails.this, "showRankingHint", true);
                                }
                                UserAction(UAParms.Menu_Take_Order, UAParms.Action_Take_Order14);

                                if ("1".equals(listtype)) {
                                    // 双推
                                    EventBus.getDefault().post("", "DoubleRecommendListActivity_close");
                                    finish();
                                } else {
                                    EventBus.getDefault().post(new RSucIntentBean(0), "ReleaseSuccess");
                                    finish();
                                }

                            } else if (Result == -23) {
                                new MyDialogHint<>()
                                        .create(1, 1014, dataJson.getString("Err"), "好的", "如何升级")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            } else if (Result == -16) {
                                //未实名认证弹窗
                                new MyDialogHint<>()
                                        .create(1, -1, 1017, "您还没有实名认证哦，请实名认证后再接手该区服订单！", "取消", "实名认证")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            } else if (Result == -4) {
                                //密码错误弹窗
                                new MyDialogHint<>()
                                        .create(6, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            } else if (Result == -27) {
                                String err = dataJson.getString("Err");
                                new MyDialogHint<>()
                                        .create(1, 2019, dataJson.getString("Err"), "取消", "联系客服")
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int dialogType, Object object) {
                                                if (err.contains("QQ")) {
                                                    // The contact is the text from "QQ" to the end of
                                                    // the error message.
                                                    String qq = err.substring(err.indexOf("QQ"), err.length());
                                                    Util.toQQ(OrderDetails.this, qq);
                                                }
                                            }

                                            @Override
                                            public void dialogCancel(int dialogType, Object object) {

                                            }
                                        })
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            } else if (Result == CommonCode.LOGIN_OUT || Result == CommonCode.LOGIN_Be_verdue) {
                                if (Result == CommonCode.LOGIN_OUT) {
                                    //用户未登录
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                } else if (Result == CommonCode.LOGIN_Be_verdue) {
                                    //您的登陆已过期
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(OrderDetails.this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC));
                            } else if (Result == -17) {
                                if (orderDeatilsBean.getIsPub() == 1) {
                                    SPHelper.putDefaultBoolean(OrderDetails.this, "FilterSwitch", true);
                                    //刷新首页
                                    EventBus.getDefault().post(true, "refreshHome");
                                    EventBusNoticeUtil.getInstance().setParamBoolean(true).currencyNotice(OrderDetails.class.getSimpleName(), "refreshHome", "evenbus_notice_home");
                                }

                                if (!dataJson.isNull("Err")) {
                                    ToastUtils.showShort(dataJson.getString("Err"));
                                }
                            } else {
                                if (!dataJson.isNull("Err")) {
                                    ToastUtils.showShort(dataJson.getString("Err"));
                                }
                            }
                        } else {
                            if (!dataJson.isNull("Err")) {
                                ToastUtils.showShort(dataJson.getString("Err"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                isAccpet = false;
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param typeCache
     */
    public void getUserInfoList(int typeCache) {
        // Type 1 does not fetch user info; it starts the ID-card status check, whose handler
        // decides the next step.
        if (typeCache == 1) {
            httpGetIDCardStatus();
        } else {
            Http.GetUserInfoList(new CommonCallback<String>() {
                public boolean hasError = false;
                public String result;

                @Override
                public void onSuccess(String result) {
                    if (result != null) {
                        this.result = result;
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
                    if (!hasError && result != null) {
                        try {
                            JSONObject dataJson = new JSONObject(result);
                            // A Result field means an error code. Without one, the reply is the
                            // user info.
                            if (dataJson.isNull("Result")) {

                                userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                                // Type 4 runs face verification when the user has none; users who
                                // already passed continue like type 2.
                                if (typeCache == 4) {
                                    if (userInfoListBean.getIsHumanFace() == 0) {
                                        SPHelper.saveUserInfoList(OrderDetails.this, result);
                                        //进行人脸识别
                                        toAliAuth();
                                        return;
                                    }
                                }

                                // Type 3 only refreshes the new-user flag and loads VIP settings
                                // for non-VIPs; it does not save the info.
                                if (typeCache == 3) {
                                    isNewUser = userInfoListBean.getIsNewUser();
                                    if (userInfoListBean.getIsVip() != 1) {
                                        httpPresemters.GetVipSetting();
                                    }
                                    return;
                                }

                                SPHelper.saveUserInfoList(OrderDetails.this, result);

                                if (typeCache == 5) {
                                    return;
                                }

                                // Types 2 and 4 then run the win-all gate and the balance check.
                                if (!victoryOrderJudge(orderDeatilsBean)) {
                                    return;
                                }

                                judBalance(userInfoListBean);

                            } else {
                                Util.dismissLoading();
                                if (dataJson.getInt("Result") == CommonCode.LOGIN_OUT) {
                                    //用户未登录
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                } else if (dataJson.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                    //您的登陆已过期
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(OrderDetails.this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 分享订单
     */
    public void http_ShareOrder(String dregeeID, int type, int typeHttp) {
        Util.showDialog(getSupportFragmentManager());
        // typeHttp is kept in the result bean and read by handleShareOrderResult: 0 dialog, 1
        // WeChat, 2 QQ, 3 copy, 4 photo, 5 direct copy.
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().ShareOrder(dregeeID, type), ObsResultBean.build().setAction("share/ShareOrder").setType(typeHttp));
    }

    /**
     * 查询订单是否符合保险条件
     */
    public void GetinsurancePrice(String isGoodPrice, String price, String gameID) {
        String[] key = new String[]{"UserID", "IsPub", "GameID", "IsGoodPrice", "Price", "ZoneID", "Version", "OS", "TimeStamp"};
        List<String> vlaue = new ArrayList<>();
        vlaue.add(Util.getUserId() + "");
        // IsPub is always sent as "0", whatever the order's channel.
        vlaue.add("0");
        vlaue.add(gameID);
        vlaue.add(isGoodPrice);
        vlaue.add(price);
        // ZoneID is characters 3 to 6 of ZoneServerID, so "ABC1234XYZ" gives "1234"; shorter IDs
        // cannot be cut this way.
        vlaue.add(orderDeatilsBean.getZoneServerID().substring(3, 7));
        vlaue.add(Util.getVersionName(this));
        vlaue.add(Constants.OS);
        vlaue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp("revision/LifeInsurancePriceNew", key, vlaue).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // An empty reply, a failure code, an empty list or a network error all keep the
                // current insurance values.
                if (TextUtils.isEmpty(s)) {
                    setInsurance(false, null);
                } else {
                    InsPriceEntity insPriceEntity = GsonTools.changeGsonToBean(s, InsPriceEntity.class);
                    if (insPriceEntity.getReturnCode() == 1 && insPriceEntity.getResult() != null && insPriceEntity.getResult().size() > 0) {
                        setInsurance(true, insPriceEntity.getResult());
                    } else {
                        setInsurance(false, null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                setInsurance(false, null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询接单可用的优惠券
     *
     * @param GameID
     */
    private void ChooseAcceptTicket(String GameID) {
        Util.showDialog(getSupportFragmentManager());

        Observable.getInstance().ChooseAcceptTicket(GameID).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                Util.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only ReturnCode "1" rebuilds the coupon lists; other replies leave the
                    // previous lists in place.
                    if (jsonObject.getString("ReturnCode").equals("1")) {
                        try {
                            List<CouponBean> couponBeanList = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                            Recombination(couponBeanList);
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
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }

    /**
     * 分享订单 点击
     */
    public void ShareOrderClick() {
        // Reports a share click; the reply is not used.
        Http.ShareOrderClick(new CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }
        });
    }

    /**
     * 添加订单浏览数
     *
     * @param serialNo
     */
    private void AddBrowse(String serialNo) {
        Observable.getInstance().AddBrowse(serialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {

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
     * 相似订单 列表
     */
    private void LevelOrderList(String zoneId, String level) {
        // Channel code for the query: 3 becomes 6, 0 and 4 become 2, 2 becomes 3, and 1 stays 1.
        int type = IsPub;
        if (type == 3) {
            type = 6;
        } else if (type == 0 || type == 4) {
            type = 2;
        } else if (type == 2) {
            type = 3;
        }
        String GameType = "";

        if (orderDeatilsBean != null) {
            //巅峰赛
            if (orderDeatilsBean.getTitle().contains("巅峰赛")) {
                GameType = "13";
                //战力
            } else if (orderDeatilsBean.getTitle().contains("战力")) {
                GameType = "15";
            }
        }
        Http.LevelOrderList_Similar(
                orderDeatilsBean.getSerialNo(),
                type + "",
                GameID + "",
                zoneId,
                level,
                GameType, new CommonCallback<String>() {
                    public boolean hasError = false;
                    public String result;

                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hasError = true;
                        Util.dismissLoading();
                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        if (!hasError && result != null) {
                            try {
                                JSONObject dataJson = new JSONObject(result);
                                // -102 clears the saved login. Other Result codes are ignored, and
                                // only a non-empty order list shows the section.
                                if (!dataJson.isNull("Result")) {
                                    if (dataJson.getString("Result").equals("-102")) {
                                        // 登录认证过期
                                        SPHelper.clearSp(MyApplication.getInstance());
                                    }
                                } else {
                                    int recordCount = dataJson.getInt("RecordCount");
                                    if (recordCount > 0) {
                                        OrderListBean orderListBean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                                        if (!orderListBean.getLevelOrderList().isEmpty()) {
                                            recycleview_similar.setAdapter(simailarAdapter);
                                            simailarAdapter.setIsPub(IsPub);
                                            simailarAdapter.setLists(orderListBean.getLevelOrderList(), new State<>());
                                            ll_similar_order.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                });
    }

    /**
     * 检查订单
     */
    private void getLevelOrderCheck(String SerialNo, long stamp) {
        Http.LevelOrderCheck(SerialNo, stamp + "",
                new CommonCallback<String>() {
                    public boolean hasError = false;
                    public String result;

                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hasError = true;
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常");
                    }

                    @Override
                    public void onFinished() {
                        if (!hasError && result != null) {
                            try {
                                JSONObject dataJson = new JSONObject(result);
                                if (!dataJson.isNull("Result")) {
                                    // Only Result 1 opens the order; other codes show "订单状态已改变". A
                                    // missing Result does nothing.
                                    int reslut = dataJson.getInt("Result");
                                    if (reslut == 1) {
                                        getLevelOrderDetail(SerialNo, 2);
                                    } else {
                                        Util.dismissLoading();
                                        ToastUtils.showShort("订单状态已改变");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }
                });
    }
    
    /**
     * 芝麻客户认证初始化
     */
    private void ZhimaCustomerCertificationInitialize(String name , String idCard) {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().ZhimaCustomerCertificationInitialize(name , idCard).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                  .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<String>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                      }
                      @Override
                      public void onNext(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // ReturnCode 1 passes the business number to the certify call; 10 is a
                            // blacklisted ID.
                            if (json.getString("ReturnCode").equals("1")) {
                                String zhima_biz_no = json.getString("Result");
                                ZhimaCustomerCertificationCertify(zhima_biz_no); // 认证对接
                            } else if (json.getString("ReturnCode").equals("10")) {
                                ToastUtils.showShort("该身份证已加入黑名单，无法进行支付宝身份认证！");
                            } else {
                                ToastUtils.showShort("初始化认证失败，请重新认证！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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


    private void ActivityTag(){
        final String httpType = "activity/" + "ActivityTag";
        String[] paramsName = new String[]{ "TimeStamp"};
        List<String> paramsValues = new ArrayList<>();
        // GetHttp type 1 compares each returned tag with the order's Tags value.
        paramsValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(1, httpType, paramsName , paramsValues);
    }

    /**
     * 芝麻客户认证对接
     */
    private void ZhimaCustomerCertificationCertify(String zhima_biz_no) {
        Observable.getInstance().ZhimaCustomerCertificationCertify(zhima_biz_no, orderDeatilsBean.getSerialNo(), "1").compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            if (json.getString("ReturnCode").equals("1")) {
                                String zhima_biz_no = json.getString("Result");
                                Util.getInstance().doVerify(OrderDetails.this, zhima_biz_no);
                            }else {
                                ToastUtils.showShort("初始化认证失败，请重新认证！");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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
    /**
     * 查询用户认证状态
     * */
    private void CertificationQuery() {
        // Marks that a query was made; the toast reports the first entry's status, 1 meaning
        // success.
        AuthQuery = true;
        Observable.getInstance().CertificationQuery().compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            if (json.getInt("ReturnCode")==1){
                                JSONArray result = json.getJSONArray("Result");
                                if (result.length()>0){
                                    AuthResultBean authResultBean = GsonTools.changeGsonToBean(result.get(0).toString(), AuthResultBean.class);
                                    ToastUtils.showShort(authResultBean.getStatus()==1?"认证成功":"认证失败");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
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

    private void UserReadInfoget() {
        Util.showDialog(getSupportFragmentManager());
        final String taskTag = "share/" + "GetUserReadInfo";
        String[] paramsName = new String[]{"UserID" ,"TimeStamp"};
        List<String> paramsValues = new ArrayList<>();
        paramsValues.add(""+Util.getUserId());
        paramsValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // Type 4 replies are ignored by GetHttp.
        GetHttp(4, taskTag, paramsName , paramsValues);
    }

    private void getUserSet(final OrderDeatilsBean orderDeatilsBean) {
         Util.showDialog(getSupportFragmentManager());
         String[] paramsName = new String[]{"UserID", "TimeStamp"};
         List<String> paramsValues = new ArrayList<>();
         paramsValues.add(""+ Util.getUserId());
         paramsValues.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
         Observable.getInstance()
                   .GetHttp("revision/Setting" ,
                           paramsName ,paramsValues)
                   .compose(OrderDetails.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                   .subscribeOn(Schedulers.io())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(new Observer<String>() {
                       @Override
                       public void onSubscribe(Disposable d) {
                       }
                       @Override
                       public void onNext(String s) {
                           Util.dismissLoading();
                           if (!TextUtils.isEmpty(s)){
                               UserSetBean userSetBean = GsonTools.changeGsonToBean(s, UserSetBean.class);
                               if (userSetBean.getReturnCode() ==1){
                                   if (userSetBean.getResult()!=null && userSetBean.getResult().size()>0){
                                       UserSetBean.ResultBean resultBean = userSetBean.getResult().get(0);
                                       // Recode joins accepting user ID, accepting user name, game
                                       // ID and recommended-price flag with "|-|"; for example, 8,
                                       // "abc", 107 and true give "8|-|abc|-|107|-|true".
                                       String Recode = orderDeatilsBean.getAcceptUserID()+"|-|"+orderDeatilsBean.getAcceptUserName()+"|-|"+resultBean.getGameID()+"|-|"+resultBean.isIsRecommendedPrice();
                                       int gameID = resultBean.getGameID();
                                       startActivity(new Intent(OrderDetails.this , SugPriceActivity.class)
                                               .putExtra("type" ,5)
                                               .putExtra("GameID",gameID)
                                               .putExtra("bean",resultBean)
                                               .putExtra("Recode" , Recode));
                                   }
                               }
                           }
                       }
                       @Override
                       public void onError(Throwable e) {Util.dismissLoading();}
                       @Override
                       public void onComplete() {}
                   });
        }

    private void lastStep(int isDesposit) {
        // 0 opens the password dialog; any other value accepts now with the stored password.
        if (isDesposit == 0) {
            showPayForDialog();
        } else {
            LevelOrderAccept(orderDeatilsBean.getSerialNo() ,
                    orderDeatilsBean.getStamp() +"" ,payps);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the stored serial so a later screen does not treat it as signed.
        SPHelper.putDefaultString(MyApplication.getContext(),"wx_accept_order_sn", "");
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if(imLoginPresenter !=null){
            imLoginPresenter.onDestroy();
        }
        // Unregisters so EventBus stops delivering to the finished screen.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void error(String message, int Type) {
        Util.dismissLoading();
        ToastUtils.showLong(message);
    }

    @Override
    public void success(String message, int Type) {
        Util.dismissLoading();
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Ties presenter requests to this screen's DESTROY event.
        return OrderDetails.this.<ActivityEvent>bindUntilEvent(ActivityEvent.DESTROY);
    }



    public void GetRechargerice(final int price) {
        Util.showDialog(getSupportFragmentManager());
        String[] paramsName = new String[]{"TimeStamp"};
        List<String> paramsValues = new ArrayList<>();
        paramsValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance()
                .GetHttp("/share/RechargeDesc",
                        paramsName, paramsValues)
                .compose(OrderDetails.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            if ("1".equals(json.getString("ReturnCode"))) {
                                JSONArray result = json.getJSONArray("Result");
                                ArrayList<RechareTypeModel> datalist = new Gson().fromJson(result.toString(), new TypeToken<ArrayList<RechareTypeModel>>() {
                                }.getType());
                                // The recharge methods from the first reply are passed on to the
                                // quota query.
                                ReChargeQuota(price, datalist);
                            } else {
                                ToastUtils.showShort(json.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLong("支付异常");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("支付异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showLong("支付异常");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });

    }

    public void ReChargeQuota(final int price, final ArrayList<RechareTypeModel> datalist) {
        Util.showDialog(getSupportFragmentManager());
        String[] paramsName = new String[]{"UserID", "Bal", "Version", "OS", "TimeStamp"};
        List<String> paramsValues = new ArrayList<>();
        paramsValues.add("" + Util.getUserId());
        paramsValues.add("" + price);
        paramsValues.add(Util.getVersionName(this));
        paramsValues.add("Android");
        paramsValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance()
                .GetHttp("revision/ReChargeQuota",
                        paramsName, paramsValues)
                .compose(OrderDetails.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject json = new JSONObject(s);
                            if ("1".equals(json.getString("ReturnCode"))) {
                                String message = json.getString("Message");
                                String result = json.getString("Result");
                                RechargeEntranceDialog
                                        .create(price + Double.parseDouble(result), datalist, message)
                                        .setmChooseListener(mChooseListener)
                                        .show(getSupportFragmentManager(), "");
                            } else {
                                ToastUtils.showShort(json.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLong("支付异常");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("支付异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showLong("支付异常");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });

    }
    private void GetPayInfo(String PayID, double rechargePrice) {
        // Stored so payWXApplet can put the same amount in the mini program path.
        this.rechargePrice = rechargePrice;
        Util.showDialog(getSupportFragmentManager());
        // A new nonce per request links this payment to the later oneScoreCheckPay in onResume.
        nonceStr = Util.getInstance().getNonceStr();
        Http.GetPayInfo2(PayID,
                "" + rechargePrice, nonceStr, new Callback.CommonCallback<String>() {
                    public String result;
                    public boolean hasError = false;
                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                        }
                    }
                    @Override
                    public void onError(Throwable ex,boolean isOnCallback) {
                        hasError = true;
                        Util.dismissLoading();
                    }
                    @Override
                    public void onCancelled(CancelledException arg0) {
                    }
                    @Override
                    public void onFinished() {
                        if (!hasError && result != null) {

                            try {
                                LogUtil.d(TAG+result);
                                // Alipay replies are order strings; a reply containing "禁止支付" is
                                // shown instead of paid. Other channels reply with JSON that
                                // selects the mini program or in-app WeChat pay.
                                if (PayID.equals(alipay)) {
                                    String substring = result.lastIndexOf("&") >= 0 ? result.substring(0, result.lastIndexOf("&")) : result;
                                    if (result.contains("禁止支付")) {
                                        ToastUtils.showShort(result);
                                        Util.dismissLoading();
                                        return;
                                    }
                                    aliPay(result);

                                } else {
                                    JSONObject jsonObject = new JSONObject(result);
                                    Util.dismissLoading();
                                    if (jsonObject.toString().contains("MicroAppPay")){
                                        payWXApplet();
                                    }else {
                                        payWeixin(jsonObject);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
    
    private void GetH5Payparams(double rechargePrice) {
        this.rechargePrice = rechargePrice;
        Util.showDialog(getSupportFragmentManager());
        nonceStr = Util.getInstance().getNonceStr();
        Http.GetH5Payparams2(""+rechargePrice,nonceStr,new CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if(s != null){
                    result=s;
                    LogUtil.e(TAG+"\t"+result);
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
                if (!hasError && result != null) {
                    try {
                        LogUtil.d(TAG + result);
                        Util.dismissLoading();
                        // The reply selects the path: "MicroAppPay" opens the mini program,
                        // "Sign=WXPay" is in-app pay JSON, and anything else goes to Util.toApp.
                        if (result.contains("MicroAppPay")) {
                            payWXApplet();
                        } else if (result.contains("Sign=WXPay")) {
                            JSONObject jsonObject = new JSONObject(result);
                            payWeixin(jsonObject);
                        } else {
                            Util.toApp(OrderDetails.this, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    
    private void payWeixin(JSONObject jsonObject) {
        // Fills the pay request from the reply fields; a missing field shows "微信支付错误！" instead of
        // sending.
        PayReq req = new PayReq();
        try {
            req.appId = jsonObject.getString("appid");
            req.nonceStr = jsonObject.getString("noncestr");
            req.partnerId = jsonObject.getString("partnerid");
            req.prepayId = jsonObject.getString("prepayid");
            req.timeStamp = jsonObject.getString("timestamp");
            req.packageValue = jsonObject.getString("package");
            req.sign = jsonObject.getString("sign");
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
            msgApi.registerApp("YOUR_WX_APP_ID");
            msgApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("微信支付错误！");
        }

    }

    public void payWXApplet() {
        // The path carries the user ID and the amount saved by the last payment request.
        String path = "pages/index/pay" + "?uid=" + Util.getUid()+"&amount="+rechargePrice;
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APPLET_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_WX_APPLET_ORIGINAL_ID"; // 填小程序原始id
        req.path = path;   //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    private void aliPay(final String orderInfo) {

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks, so it runs on its own thread, and the result goes through
                // mHandler2 to the main thread.
                PayTask alipay = new PayTask(OrderDetails.this);
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler2.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //用户快捷支付
    private void oneScoreCheckPay() {
        // Only runs after a payment request has generated a nonce.
        if (!TextUtils.isEmpty(nonceStr)) {
            Http.oneScoreCheckPay(nonceStr, new CommonCallback<String>() {
                @Override
                public void onError(Throwable arg0, boolean arg1) {
                }

                @Override
                public void onCancelled(CancelledException arg0) {
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(String arg0) {
                    LogUtil.e("快捷支付:" + arg0);
                    if (!TextUtils.isEmpty(arg0)) {
                        try {
                            JSONObject json = new JSONObject(arg0);
                            // A confirmed payment starts the accept without a password.
                            if (json.getInt("ReturnCode")==1){
                                LevelOrderAccept(orderDeatilsBean.getSerialNo() ,
                                        orderDeatilsBean.getStamp() +"" ,"");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }


    private void goQuickPay() {
        UserInfoListBean userInfo = Util.getUserInfoList();
        // Uses the cached user info for the balance, not a fresh fetch.
        float v = userInfo.getSumBal() - userInfo.getFreezeBal();
        int depositSum = orderDeatilsBean.getEnsure1()+orderDeatilsBean.getEnsure2();
        // Value (sys param 1113): "1" always continues, "3" needs enough balance, and "2" needs
        // enough balance only for new users. Example: a balance of 40 with deposits of 50 opens
        // recharge for 50. Other values do nothing.
        if (value.equals("1")) {
            getUserInfoList(2);
        } else if (value.equals("2")) {
            if (isNewUser==1){
                if (v - depositSum >=0){
                    getUserInfoList(2);
                }else {
                    GetRechargerice(depositSum);
                }
            }else {
                getUserInfoList(2);
            }
        } else if (value.equals("3")) {
            if (v - depositSum >=0){
                getUserInfoList(2);
            }else {
                GetRechargerice(depositSum);
            }
        }
    }


    @Override
    public void complete(String str, String str2) {
        try {
            // Routed by the URL text in str, with the raw reply in str2. Any exception is logged
            // and the loading dialog closed.
            if (str.contains("SetChannelVersion")) {
                BasicsBean1 basicsBean1 = GsonTools.changeGsonToBean(str2, BasicsBean1.class);
                // The hint shows when the channel version reply's Result is "1".
                txt_hint.setVisibility(basicsBean1.getResult().equals("1") ? View.VISIBLE : View.GONE);
            } else if (str.contains("UserVipCheck")) {
//              获取用户商家会员身份
                VipCheckEntity userVipCheck = GsonTools.changeGsonToBean(str2, VipCheckEntity.class);

                // An open VIP status checks and opens the card and shows the collapsed VIP bar;
                // then getUserInfoList(3) loads the prices.
                if (userVipCheck.getReturnCode() == 1 && userVipCheck.getResult().getResult() == 1) {
                    checkVip = true;
                    vipOpen = true;
                } else {
                    checkVip = false;
                    vipOpen = false;
                }

                checkview();

                rl_vip_close.setVisibility(checkVip ? View.VISIBLE : View.GONE);

                getUserInfoList(3);
            } else if (str.contains("SelectGbOrderTxt")) {
                Util.dismissLoading();
                SelectGbOrderTxtEt selectGbOrderTxtEt = GsonTools.changeGsonToBean(str2, SelectGbOrderTxtEt.class);
                // A tip with IsTips 1 needs "继续接手" to move on to step 1; otherwise
                // lastStep(nextType) opens the password dialog.
                if (selectGbOrderTxtEt.getReturnCode().intValue() == 1 && selectGbOrderTxtEt.getResult().getIsTips().intValue() == 1) {
                    MyDialogHint instance = new MyDialogHint<>().create(1, 2000, selectGbOrderTxtEt.getResult().getMessage(), "继续接手");
                    instance.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        public void dialogconfirm(int what, Object data) {
                            OrderDetails.this.SequentiaRequirementStep1();
                        }

                        public void dialogCancel(int what, Object data) {
                            Util.dismissLoading();
                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    lastStep(nextType);
                }
            } else if (str.contains("GetUserZeroAcceptRight")) {
//              用户是否开启了免密码接取订单
                GetUserZeroAcceptRightBean getUserZeroAcceptRightBean = GsonTools.changeGsonToBean(str2, GetUserZeroAcceptRightBean.class);
                // ReturnCode "1" continues to the face check (type 4).
                if ("1".equals(getUserZeroAcceptRightBean.getReturnCode())) {
                    getUserInfoList(4);
                } else {
                    ToastUtils.showShort(getUserZeroAcceptRightBean.getMessage());
                }
            } else if (str.contains("GetVipSetting")) {


//              VIP费用配置
                VipSetingEntity vipSeting = GsonTools.changeGsonToBean(str2, VipSetingEntity.class);
                if (vipSeting.getReturnCode() == 1 && vipSeting.getResult() != null && vipSeting.getResult().size() > 0) {
                    resetData(vipSeting.getResult());

                }
            }

            else if (str.contains("vip/BuyNew")) {

//              VIP购买
                BasicsBean basicsBean = GsonTools.changeGsonToBean(str2, BasicsBean.class);
                // After buying, checkVip is cleared so the replayed LevelOrderAccept does not buy
                // again, and the coupons are reloaded to pick up the new card's ticket.
                if (basicsBean.getReturnCode() == 1) {
                    checkVip = false;
                    getUserInfoList(3);
                    httpPresemters.ChooseAcceptTicket(orderDeatilsBean.getSerialNo());
                } else {
                    Util.dismissLoading();
                    ToastUtils.showShort(basicsBean.getMessage());
                }
            } else if (str.contains("share/ChooseAcceptTicket")) {

                JSONObject jsonObject = new JSONObject(str2);
                if (jsonObject.getString("ReturnCode").equals(new String("1"))) {
                    // VIP users with a coupon type not yet applied take the first usable VIP
                    // ticket; in every branch the accept is replayed with the saved VIP values.
                    if (checkCouponType != 0 && userInfoListBean.getIsVip() == 1) {
                        List<CouponBean> list = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                        for (CouponBean information : list) {
                            if (TextUtils.isEmpty(information.getUnUseReason()) && information.getVipType() == 1) {
                                TicketID = information.getID();
                                checkCouponType = 0;
                                LevelOrderAccept(vipSerialNo, vipStamp, vipPs);
                                return;
                            }
                        }
                        LevelOrderAccept(vipSerialNo, vipStamp, vipPs);
                    } else {
                        checkVip = false;
                        LevelOrderAccept(vipSerialNo, vipStamp, vipPs);
                    }
                }


            }

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            Util.dismissLoading();
        }

    }
    //企业悬赏

    private void setBountyView(List<BountyDetail2.Result> bountyList) {
        if (bountyList != null && bountyList.size() > 0) {
            rl_bounty.setVisibility(View.VISIBLE);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(MyApplication.getContext(), 2);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            // More than two tasks scroll horizontally with a scroll bar; two or fewer use a
            // two-column grid.
            boolean moved = bountyList.size() > 2;
            recy_bounty.setLayoutManager(moved ? horizontalLayoutManager : gridLayoutManager);
//          添加固定的分割线
            if (moved) {
                recy_bounty.addItemDecoration(new HorizontalItemDecoration(15));

                recy_bounty.addItemDecoration(new HorizontalScrollBarColorDecoration(this, (float) 6, (float) 66, (float) 28, 0xffdededf, 0xffbbbbbd));

            } else {
                recy_bounty.addItemDecoration(new GridDividerItemDecoration(2, AutoSizeUtils.mm2px(this, 15), 0, 0));
            }

            BountyForeignDetailsAdapter mAdapter = new BountyForeignDetailsAdapter(this);

            recy_bounty.setAdapter(mAdapter);

            mAdapter.setLists(bountyList, null);
        } else {
            rl_bounty.setVisibility(View.GONE);
        }
    }


    private void handlerRewardDetailResult(ObsResultBean obsResultBean) {
        // An empty result, or a return code other than 1, leaves the bounty section as it was.
        if (!TextUtils.isEmpty(obsResultBean.getResult())) {
            BountyDetail2 bountyDetailEntity = GsonTools.changeGsonToBean(obsResultBean.getResult(), BountyDetail2.class);
            if (bountyDetailEntity.getReturnCode() == 1) {
                setBountyView(bountyDetailEntity.getResult());
            }
        }
    }

    private void handlerGetOrderAdvertisingResult(ObsResultBean obsResultBean) {

        ShopAdBean shopAdBean = GsonTools.changeGsonToBean(obsResultBean.getResult(), ShopAdBean.class);
        if (shopAdBean.getReturnCode() == 1 && shopAdBean.getResult() != null
                && shopAdBean.getResult().size() > 0) {
            ll_ad_shop.setVisibility(View.VISIBLE);

            final ShopAdBean.ResultBean resultBean = shopAdBean.getResult().get(0);

            int screenWidth = getResources().getDisplayMetrics().widthPixels;// 屏幕宽（像素，如：480px）

            // The banner is the screen width minus 30 dp, at a 4:1 ratio; for example, 1080 px
            // minus 90 px gives 990 by 247.
            int w = screenWidth - Util.dip2px(this, 30);
            int h = w / 4;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            iv_ad_shop.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(resultBean.getImgurl(), iv_ad_shop, util.getDisplayImageOptions());

            iv_ad_shop.setOnClickListener(v -> addPresemter.DistinguishIntent(resultBean));


        }
    }


    private void handleShareOrderResult(ObsResultBean obsResultBean) throws JSONException {
        Util.dismissLoading();
        int type = obsResultBean.getType();
        // Only ReturnCode "1" with at least one result does anything; the first entry becomes
        // shareOrderBean.
        JSONObject jsonObject = new JSONObject(obsResultBean.getResult());
        if (!jsonObject.isNull("ReturnCode") && jsonObject.getString("ReturnCode").equals("1") &&
                jsonObject.getJSONArray("Result").length() > 0) {
            ShareOrderBean resultBean = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
            this.shareOrderBean = resultBean;
            // Type 5 copies at once, 0 opens the share dialog (mode 2 when status is 0, else 1), 4
            // builds a photo, 3 copies, and 1 or 2 show the paste hint for that app.
            if (type == 5) {
                String str = getShareOrderContent(orderDeatilsBean, resultBean);
                CopyToClipboard(str);
            } else {
                if (type == 0) {
                    ShareDialog.create(resultBean.getStatus() == 0 ? 2 : 1)
                            .setmChooseListener(chooseClickListener)
                            .show(getSupportFragmentManager(), ShareDialog.class.getName());
                } else if (type == 4) {
                    toPhotoGenerateActivity();
                } else {
                    String str = getShareOrderContent(orderDeatilsBean, resultBean);
                    if (type == 3) {
                        CopyToClipboard(str);
                    } else {
                        shareCheck = type;
                        new MyDialogHint<>().create(5, -1, shareCheck, str, "-1", shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴").setmData(str).setMyDialogHintOnclickListener(listener)
                                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    }
                }
            }
        }
    }

    public void httpGetSysParam(String parentId) {
        // The parent ID travels as the tag so SysParamResult knows which parameter answered.
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable, HttpMapUtils.getInstance().GetSysParam(parentId), ObsResultBean.build().setAction("GetSysParam").setTag(parentId));
    }

    private void httpRewardDetail(String orderSerialNo) {
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().rewardDetail(orderSerialNo), ObsResultBean.build().setAction("order/RewardDetail"));
    }

    private void httpGetOrderAdvertising(int moudle, int page, int max) {
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().GetOrderAdvertising(moudle, page, max), ObsResultBean.build().setAction("mallTwo/GetOrderAdvertising"));
    }

    private void httpInsertAppInformationLog() {
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().InsertAppInformationLog(11), ObsResultBean.build().setAction("share/InsertAppInformationLog"));

    }


    private void httpSelectNewUserLevelAcceptCheck(String SerialNo, String Stamp) {
        // Replies and errors both end up in step 1 through complete or error.
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().SelectNewUserLevelAcceptCheck(SerialNo, Stamp), ObsResultBean.build().setAction("revision/SelectNewUserLevelAcceptCheck"));
    }

    private void httpCheckGameCertification() {
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().CheckGameCertification(orderDeatilsBean.getSerialNo()),
                ObsResultBean.build().setAction("gameCertification/CheckGameCertification").setType(orderDeatilsBean.getGameID()));
    }

    private void httpFaceVerify_Check() {
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable, HttpMapUtils.getInstance().FaceVerify_Check(orderDeatilsBean.getGameID()), ObsResultBean.build().setAction("FaceVerify_Check"));
    }

    private void httpGetIDCardStatus() {
        Util.showDialog(getSupportFragmentManager());
        // The type (6 zero-deposit, 3 normal) is carried with the request.
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().GetIDCardStatus(orderDeatilsBean.getSerialNo()), ObsResultBean.build().setAction("share/GetIDCardStatus").setType(ZeroOrder ? 6 : 3));
    }

    @Override
    public void PayForSuccess(PayDgResultEntity entity, int payCount) {
        // Coupon and VIP choices are applied on every callback, even when no password is entered.
        TicketID = entity.getTicketId();
        couponDisPrice = entity.getCouponDisPrice();

        if (entity.getVipTransmitEntity() != null) {
            VipTransmitEntity vipTransmitEntity = entity.getVipTransmitEntity();
            checkCouponType = vipTransmitEntity.getCheckCouponType();
            checkVipPos = vipTransmitEntity.getCheckPos();
            checkVip = vipTransmitEntity.isCheckVip();
            setVipView();
        } else {
            checkCouponType = 0;
        }


        // payCount 1 means a password was entered. It is stored for the countdown, and the accept
        // runs now only if the wait has already ended.
        if (payCount == 1) {
            payps = entity.getResult();
            InputComplete = true;
            Insurance = entity.getInsNeedPayPrice() + "";
            // The claim is 20 times the premium; a premium of 2 gives 40.
            MaxClaimAmount = (entity.getInsNeedPayPrice() * 20) + "";
            if (allowObtain) {
                LevelOrderAccept(orderDeatilsBean.getSerialNo(), "" + orderDeatilsBean.getStamp(), entity.getResult());
            }
        }


    }

    @Override
    public void AliFaceVerify() {
        ZhimaCustomerInit();
    }

    @Override
    public void handlerVerification(int action, String s) {
        DisVerification(action, s);

    }

    @Override
    public void complete(ObsResultBean response) {
        try {
            // Routing by action name; the cases must match the names the http helpers set.
            switch (response.getAction()) {
                case "gameCertification/CheckGameCertification":
                    orderDetailsPresenters.handlerAuthResult(response);
                    break;
                case "revision/SelectNewUserLevelAcceptCheck":
                    orderDetailsPresenters.handlerNewUserAcCheck(response);
                    break;
                case "FaceVerify_Check":
                    orderDetailsPresenters.handlerFaceVerifyCheckResult(response);
                    break;
                case "share/GetIDCardStatus":
                    orderDetailsPresenters.handlerGetIDCardStatusResult(response);
                    break;
                case "GetSysParam":
                    orderDetailsPresenters.handlerSysParamResult(response);
                    break;
                case "order/RewardDetail":
//                    获取悬赏信息
                    handlerRewardDetailResult(response);
                    break;
                case "mallTwo/GetOrderAdvertising":
                    handlerGetOrderAdvertisingResult(response);
                    break;
                case "share/ShareOrder":
                    handleShareOrderResult(response);
                    break;
            }

        } catch (Exception e) {
            Util.dismissLoading();
            switch (response.getAction()) {
                case "revision/SelectNewUserLevelAcceptCheck":
                    SequentiaRequirementStep1();
                    break;
                case "GetSysParam":
                    if (Objects.equals("1149", response.getTag())) {
                        accpeptOrder(0);
                    }
                    break;
                case "share/GetIDCardStatus":
                    DisVerification(1, "");
                    break;
            }
            e.printStackTrace();
        }
    }

    @Override
    public void error(ObsResultBean response) {
        Util.dismissLoading();
        // A network error on the new-user check still moves on to step 1; other errors only close
        // the loading dialog.
        switch (response.getAction()) {
            case "revision/SelectNewUserLevelAcceptCheck":
                SequentiaRequirementStep1();
                break;
        }
    }

    @Override
    public void SysParamResult(String PId, String result) {
        // 1149 starts the accept, with "1" enabling the phone check. 1131 and 1113 only store
        // values. For 1124 and 1137, "1" picks the face path (4) or the ID-card path (1), and any
        // other value continues with type 2.
        if (Objects.equals("1149", PId)) {
            value2 = result;
            isAccpet = true;
            accpeptOrder(result.equals("1") ? 1 : 0);
        } else if (Objects.equals("1131", PId)) {
            value2 = result;
        } else if (Objects.equals("1113", PId)) {
            value = result;
        } else if (Objects.equals("1124", PId)) {
            if (result.equals("1")) {
                getUserInfoList(4);
            } else {
                getUserInfoList(2);
            }
        } else if (Objects.equals("1137", PId)) {
            if (result.equals("1")) {
                getUserInfoList(1);
            } else {
                getUserInfoList(2);
            }
        }
    }

    @Override
    public void RequirementsStep(int type) {
        // Steps are chosen by the presenters: 0 password and level checks, 1 game certification, 2
        // password-free settings; other values are ignored.
        if (type == 0) {
            SequentiaRequirementStep0();
        } else if (type == 1) {
            SequentiaRequirementStep1();
        } else if (type == 2) {
            SequentiaRequirementsStep2();
        }
    }

    @Override
    public void OrderAccept(int value) {
        // Only value 1 accepts, with no password.
        if (value == 1) {
            LevelOrderAccept(orderDeatilsBean.getSerialNo(), "" + orderDeatilsBean.getStamp(), "");
        }
    }

    @Override
    public OrderDeatilsBean getOrderBean() {
        return orderDeatilsBean;
    }

    @Override
    public FragmentManager getFm() {
        return getAppFragmentManager();
    }

    @Override
    public void error(String error) {

    }

    @Override
    public Activity getAc() {
    return OrderDetails.this;
    }

    @Override
    protected void processLogic(Bundle bundle) {

    }

    @Override
    protected void setListener() {

    }
}
