package com.ixdador.platform.activity.order;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.aliauth.entity.AliAuthResult;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.order.presenters.OrderDetailsPresenters;
import com.ixdador.platform.activity.order.presenters.TakeOrderCondition;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.release.entity.InsPriceEntity;
import com.ixdador.platform.activity.release.presenters.RelsDetailsHttpManager;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.activity.user.dllevle.ActingTrainingLevelAc;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.alipay.PayResult;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.fragment.entity.VipSetingEntity;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.PullableScrollView;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.RechargeEntranceDialog;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Order detail screen for the order passed in the "bean" intent extra. It also carries the
 * take-order flow: login check, hint dialogs, deposit payment and identity checks. Presenter and
 * dialog callbacks all arrive here through the implemented view interfaces.
 */
@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity implements IimLoginView, ResultListener,
        NewResultListener<ObsResultBean>, PayDialogManage.IPayFor,
        OrderDetailsPresenters.IOrderDetailsView, TakeOrderCondition.IConditionView {

    private int GameID = 107;

    private boolean Already;
    private int Entrance;
    private boolean Similar;
    private AddPresenters addPresemter;
    private HTTPPresenters httpPresemters;
    private ImLoginPresenter imLoginPresenter;

    private boolean isAccepCode;

    @ViewInject(R.id.iv_arrow_left)
    ImageView iv_arrow_left;
    @ViewInject(R.id.iv_arrow_right)
    ImageView iv_arrow_right;
    @ViewInject(R.id.scroll_view)
    PullableScrollView scroll_view;
    @ViewInject(R.id.ll_icon0)
    LinearLayout ll_icon0;

    @ViewInject(R.id.txt_need_freeze)
    TextView txt_need_freeze;
    @ViewInject(R.id.vip_scroll)
    HorizontalScrollView vip_scroll;

    private String SourceType = "0";
    private String listtype = "0";

    private String alipay = "alipay";
    private String weixin = "wxpay";
    /**
     * Each payment choice overwrites payType before requesting payment, so this initial value only
     * matters until a choice is made.
     */
    private String payType = alipay;

    private int killJumpType;

    MyDialogHint lockdialog;
    private TakeOrderCondition orderCondition;
    private OrderDeatilsBean orderDeatilsBean;
    private OrderDetailsPresenters orderDetailsPresenters;
    private PayDialogManage payDialogManage;
    private RelsDetailsHttpManager relOrderPresenters;
    ShareOrderBean shareOrderBean;
    private String sort_Str;
    private UserInfoListBean userInfoListBean;
    private Util util;
    private boolean youxuan;

    private boolean ZeroOrder = false;


    private final String Action_CheckGameCertification = "gameCertification/CheckGameCertification";

    private final String Action_SelectNewUserLevelAcceptCheck = "revision/SelectNewUserLevelAcceptCheck";
    private final String Action_FaceVerify_Check = "FaceVerify_Check";

    private final String Action_GetIDCardStatus = "share/GetIDCardStatus";
    private final String Action_GetSysParam = "GetSysParam";
    private final String Action_RewardDetail = "order/RewardDetail";
    private final String Action_GetOrderAdvertising = "mallTwo/GetOrderAdvertising";
    private final String Action_InsertAppInformationLog = "share/InsertAppInformationLog";
    private final String Action_ShareOrder = "share/ShareOrder";




    private String TicketID = "0";
    private float couponDisPrice = 0;
    private int checkCouponType = -1;


    private int InsurancePrice = 2;
    private int InsCheckPos = 0;

    //会员选择
    private VipSetingEntity.ResultDTO monthVip = null;
    private VipSetingEntity.ResultDTO weekVip = null;
    private VipSetingEntity.ResultDTO seasonVip = null;
    private int checkVipPos = 0;
    protected String vipPs = "";
    protected String vipStamp = "";
    protected String vipSerialNo = "";
    private int vipPirce = 0;
    private boolean vipOpen = false;
    private boolean checkVip = false;

    boolean showMore = true;

    private int equityId = R.id.ll_icon0;



    List<String> screenReulst = new ArrayList<>();
    String SearchStrs="";
    String STier="";
    String ETier="";

    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener(200) {
        @Override
        public void onMultiClick(View v) {
            if (R.id.tv_follow == v.getId()) {
                // When not in accept-code mode, a user ID of 0 means not logged in. Loading is
                // dismissed and login opens with the flag marking this screen as the origin.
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
                        // Both IDs are turned into strings, so the comparison does not depend on
                        // their numeric types. This stops a user from designating an order to
                        // themselves.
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


    int BondPrice = 0;
    private float Balance = 0;
    private String hinpr = "";
    private String payps = "";

    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String data) {
            // Type 1000 is tested on its own, not as part of the chain below. Data "continueOrder"
            // resumes taking the order with the VIP choice cleared. Any other data sends the user
            // to recharge.
            if (type == 1000) {
                if (data != null && data.equals("continueOrder")) {
                    checkVip = false;
                    checkview();
                    // Zero orders re-fetch user info (mode 1) instead of calling clickTakeBtn
                    // directly.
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
            // Types 1017 and 1019 open the same verification screen. The channel is 6 for zero
            // orders and 3 otherwise, the same rule as the share chooser.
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

        // Cancelling the 2001 dialog reopens the pay dialog. Cancelling 1000 goes to recharge, the
        // same as confirming it without "continueOrder".
        @Override
        public void dialogCancel(int type, String data) {
            //忘记密码
            if (type == 2001) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_267");
                showPayForDialog();

            } else if (type == 1000) {
                //充值
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_260");
                startActivity(new Intent(OrderDetails.this, RechargeActivity.class));
            }
        }
    };


    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int position) {
            // Position 0 needs a logged-in user, position 3 builds a photo and position 4 copies
            // the text. All other positions show a paste hint for WeChat or QQ.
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
                // The share click is reported only for share status 1, and it is reported before
                // the content is built.
                if (shareOrderBean.getStatus() == 1) {
                    ShareOrderClick();
                }
                String shareOrderContent = getShareOrderContent(orderDeatilsBean, shareOrderBean);
                if (position == 4) {
                    CopyToClipboard(shareOrderContent);
                } else {
                    // shareCheck is kept for the hint dialog. A value of 1 gives the WeChat paste
                    // label, and any other value gives the QQ label.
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


    int shareCheck = 1;

    private boolean allowObtain = false;
    private boolean InputComplete = false;
    private boolean isshow = false;
    private long times = 0L;
    private long IMG_DOWNTIMER = 5000L;
    private long OTHER_DOWNTIMER = 3000L;
    private List<CouponBean> availableList = new ArrayList<>();
    private List<CouponBean> UseCpList = new ArrayList<>();
    private String Stamp = "";
    private boolean JumpVc = false;
    private boolean ZhiMaVc = false;
    private String Insurance = "0";
    private String MaxClaimAmount = "0";
    boolean isAccpet = false;
    private String sno = "";
    private String pass = "";
    private String visitType = "";
    boolean AuthQuery = false;
    int nextType = 0;
    boolean IsNeedImg = false;

    // 0: 微信 H5 支付, 1: 支付宝支付保证金
    private RechargeEntranceDialog.ChooseClickListener mChooseListener = new RechargeEntranceDialog.ChooseClickListener() {
        @Override
        public void click(int position) {
            // Both payment routes charge ensure1 + ensure2, the same amount shown in the freeze
            // text. Positions other than 0 and 1 do nothing, and payType keeps its previous value.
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
            // Only what == 1 is handled, and obj must be the raw result String. Status 9000 shows
            // no toast here, while every other status shows one. Loading is dismissed in all
            // cases.
            if (msg.what == 1) {
                Util.dismissLoading();
                LogUtil.d("error:" + msg.obj);
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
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
        payDialogManage = new PayDialogManage(this);
        orderDetailsPresenters = new OrderDetailsPresenters(this);
        orderCondition = new TakeOrderCondition(this);
        addConsumer(scroll_view);
        httpGetSysParam("1113");
        httpGetSysParam("1131");


        // Registration is needed for the @Subscriber methods below to receive events.
        EventBus.getDefault().register(this);
        httpPresemters = new HTTPPresenters(compositeDisposable, this);
        imLoginPresenter = new ImLoginPresenter(this);
        addPresemter = new AddPresenters(this, imLoginPresenter, getSupportFragmentManager());

        // The bean is dereferenced right away for Stamp, the footprint cache and the channel
        // version, so it must be present in the intent.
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
        // A missing string extra returns null, which replaces the "0" defaults of SourceType and
        // listtype.
        sort_Str = getIntent().getStringExtra("Sort_Str");
        SourceType = getIntent().getStringExtra("SourceType");
        listtype = getIntent().getStringExtra("listtype");
        // Entrance defaults to 2 when the caller does not pass it.
        Entrance = getIntent().getIntExtra("Entrance", 2);
        util = Util.getInstance();
        getUserInfoList(5);
        // Arriving with route "dltandroid" triggers a Zhima status query straight away.
        if (getIntent().getStringExtra("route") != null && getIntent().getStringExtra("route").equals("dltandroid")) {
            ZhimaCustomerStatusQuery();
        }

        relOrderPresenters = new RelsDetailsHttpManager(this);
        relOrderPresenters.SetChannelVersion(orderDeatilsBean.getSerialNo());
        // View.setOnScrollChangeListener needs API 23, so on older devices the arrows keep
        // whatever visibility the layout gives them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            vip_scroll.setOnScrollChangeListener((v, x, y, oldx, oldy) -> {
                int scrollX = x;
                // At exactly 10 both arrows are hidden. For example, x=5 shows only the right
                // arrow, and x=50 shows only the left one.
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

        txt_need_freeze.setText("需冻结" + (orderDeatilsBean1.getEnsure1() + orderDeatilsBean1.getEnsure2()) + "元保证金");


    }

    @Override
    public void onResume() {
        super.onResume();
        // The pay check runs on every resume. If the user left for verification (JumpVc), its
        // status is queried again on return.
        oneScoreCheckPay();

        if (JumpVc)
            ZhimaCustomerStatusQuery();
    }

    /**
     * Only results tagged with this class's simple name are handled, so results for other screens
     * are ignored. The hint toast is shown for every matching result, whether or not it succeeded.
     */
    @Subscriber(tag = "ali_auth_result_tag")
    private void aliauthresult(AliAuthResult result) {
        if (result.getTag().equals(OrderDetails.class.getSimpleName())) {
            // A recode of 1 continues the flow. Zero orders go back to the balance check, and
            // other orders record ZhiMaVc, close the lock dialog and go to quick pay.
            if (result.getRecode() == 1) {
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
            ToastUtils.showShort(result.getHint());
        }
    }

    /**
     * Any HeelOrder event closes this screen, and the payload is ignored.
     */
    @Subscriber(tag = "HeelOrder")
    private void HeelOrder(String result) {
        finish();
    }


    /**
     * Only the first entry is read, so infos must be non-empty when insurance is open. A non-zero
     * default selects position 1. When insurance is closed, the previous price (initially 2) and
     * position stay unchanged.
     */
    private void setInsurance(boolean InsuranceOpen, List<InsPriceEntity.ResultBean> infos) {
        if (InsuranceOpen) {
            InsurancePrice = infos.get(0).getPrice();
            InsCheckPos = infos.get(0).getDefault() != 0 ? 1 : 0;
        }
    }
}
