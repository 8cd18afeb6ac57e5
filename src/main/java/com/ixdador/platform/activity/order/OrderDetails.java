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

/**
 * Order details screen: view bindings and state fields.
 */
@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity implements IimLoginView, ResultListener, NewResultListener<ObsResultBean>, PayDialogManage.IPayFor, OrderDetailsPresenters.IOrderDetailsView, TakeOrderCondition.IConditionView {


    private HTTPPresenters httpPresemters;

    private AddPresenters addPresemter;
    private RelsDetailsHttpManager relOrderPresenters;
    private ImLoginPresenter imLoginPresenter;
    /**
     * These final fields have no initializer, so every constructor must assign each of them
     * exactly once, or the class will not compile.
     */
    private final String Action_CheckGameCertification;
    private final String Action_SelectNewUserLevelAcceptCheck;
    private final String Action_FaceVerify_Check;
    private final String Action_GetIDCardStatus;
    private final String Action_GetSysParam;
    private final String Action_RewardDetail;
    private final String Action_GetOrderAdvertising;
    private final String Action_InsertAppInformationLog;
    private final String Action_ShareOrder;

    /**
     * Fields below without an initializer start at Java defaults: null for objects, 0 for numbers
     * and false for booleans.
     */
    private UserInfoListBean userInfoListBean;
    private boolean isAccepCode;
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
    /**
     * The field name differs from its view id: tv_SerialNo is bound to R.id.tv_details_number, so
     * search by the id when tracing the layout.
     */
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
    private CountDownTimer countDownTimer;
    private boolean Similar;
    private boolean Already;

    private String value2;
    private boolean youxuan;
    private String sort_Str;


    private int killJumpType;

    OrdVipTypeAdapter vipTypeAdapter;
    State vipTypeState;
    @ViewInject(R.id.txt_limit_end)
    TextView txt_limit_end;


    ShareOrderBean shareOrderBean;


    PayDgResultEntity mixPayResultEntity;
    MyDialogHint lockdialog;

    private int GameID = 107;
    private int IsPub = 1;
    private int Focused = -1;
    private String nonceStr = "";

    VerificationDialog verificationDialog;

    private int Entrance;

    private String SourceType = "0";
    private String listtype = "0";
    private String alipay = "alipay";
    private String weixin = "wxpay";
    /**
     * payType copies the reference held in alipay when the object is built, so alipay must stay
     * declared above this line; a later change to alipay does not change payType.
     */
    private String payType = alipay;
    private String value = "";
    private int isNewUser = 0;  //是否新用户


    //0元单
    private boolean ZeroOrder = false;

    private String TicketID;
    private float couponDisPrice;
    private int checkCouponType;
    private int InsurancePrice;
    private int InsCheckPos;
    private VipSetingEntity.ResultDTO monthVip;
    private VipSetingEntity.ResultDTO weekVip;
    private VipSetingEntity.ResultDTO seasonVip;
    private int checkVipPos;
    protected String vipPs;
    protected String vipStamp;
    protected String vipSerialNo;
    private int vipPirce;
    private boolean vipOpen;
    private boolean checkVip;
    boolean showMore;
    private int equityId;
    List<String> screenReulst;
    String SearchStrs;
    String STier;
    String ETier;
    private OnMultiClickListener onMultiClickListener;
    int BondPrice;
    private float Balance;
    private String hinpr;
    private String payps;
    private MyDialogHint.MyDialogHintOnclickListener listener;
    private ShareDialog.ChooseClickListener chooseClickListener;
    int shareCheck;
    private boolean allowObtain;
    private boolean InputComplete;
    private boolean isshow;
    private long times;
    /**
     * Despite their upper-case names, IMG_DOWNTIMER and OTHER_DOWNTIMER are mutable instance
     * fields that start at 0.
     */
    private long IMG_DOWNTIMER;
    private long OTHER_DOWNTIMER;
    private List<CouponBean> availableList;
    private List<CouponBean> UseCpList;
    private String Stamp;

    private boolean JumpVc;
    private boolean ZhiMaVc;
    private String Insurance;
    private String MaxClaimAmount;
    boolean isAccpet;


    private String sno;
    private String pass;
    private String visitType;
    boolean AuthQuery;
    int nextType;

    boolean IsNeedImg;
    private RechargeEntranceDialog.ChooseClickListener mChooseListener;
    double rechargePrice;
    Handler mHandler2;

}
