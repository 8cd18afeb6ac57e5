/*
 * Collects the details of an escrow (托管) or sparring (陪练) order, prices it, and submits it.
 * Payment comes from the account balance, a coupon, or a top-up through Alipay or WeChat Pay.
 * initView splits the incoming title, restores a saved draft and asks for a recommended price.
 * That reply fills the price tiers and calls TGCalFee; the service fee it returns drives
 * setReleasePriceAndTimes, the totals and the insurance query. Submitting runs inspect, then the
 * ID card check, shop check, user info load, balance check and coupon query, and ends in
 * TGOrderAdd. Most network replies meet in processResults, which branches on the request path;
 * payment replies arrive through complete.
 */
package com.ixdador.platform.activity.trusteeship;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.release.adapter.InsuranceChoiceAdapter;
import com.ixdador.platform.activity.release.presenters.RelsDatasUtils;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.trusteeship.adapter.TruAccountCacheAdapter;
import com.ixdador.platform.activity.trusteeship.adapter.TruPhoneNumberAdapter;
import com.ixdador.platform.activity.trusteeship.adapter.TruRoleAdapter;
import com.ixdador.platform.activity.trusteeship.entity.NewRecommendPrice;
import com.ixdador.platform.activity.trusteeship.entity.TgSelectCacheModel2;
import com.ixdador.platform.activity.user.account.CouponActivity;
import com.ixdador.platform.activity.user.account.UseCouponActivity;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.alipay.PayResult;
import com.ixdador.platform.bean.GameRole;
import com.ixdador.platform.bean.UserAccount;
import com.ixdador.platform.bean.UserPhoneNumber;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.ColorFontTextView;
import com.ixdador.platform.wight.MyTextView;
import com.umeng.analytics.MobclickAgent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import android.os.Bundle;
import android.text.TextUtils;
import com.ixdador.platform.activity.release.presenters.FloatingManager;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import java.util.Objects;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import android.graphics.Paint;
import android.text.Html;
import androidx.recyclerview.widget.GridLayoutManager;
import com.ixdador.platform.activity.release.releasepopup.Entity.OrderRequireEntity;
import com.ixdador.platform.activity.trusteeship.adapter.UserPosAdapter;
import com.ixdador.platform.utils.ToastUtils;
import java.util.Arrays;
import android.graphics.Typeface;
import android.util.TypedValue;
import androidx.core.content.ContextCompat;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.view.newdialog.entity.MixPayDetailsModel;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import java.text.DecimalFormat;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.trusteeship.dialog.TruSmallGridSelectDialog;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.utils.CommonCode;
import org.xutils.view.annotation.Event;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ixdador.platform.activity.release.entity.InsPriceEntity;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.listener.MyClickListener;
import org.simple.eventbus.Subscriber;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.TimeUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.ixdador.platform.activity.order.OrderManagerActivity;
import com.ixdador.platform.activity.release.entity.InsAddEntity;
import com.ixdador.platform.activity.release.killer_recom.KillerScreenActivity;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.presenters.RelsDBUtils;
import com.ixdador.platform.activity.trusteeship.entity.KeFuBean;
import com.ixdador.platform.activity.trusteeship.entity.TGCalFeeBean;
import com.ixdador.platform.activity.trusteeship.entity.TGOrderAddBean;
import com.ixdador.platform.bean.RelsDeatilsAcCache;
import com.ixdador.platform.utils.CacheUtil;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import org.json.JSONObject;
import android.text.Editable;
import com.alipay.sdk.app.PayTask;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.http.Http;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import io.reactivex.ObservableTransformer;
import org.json.JSONException;
import org.xutils.common.Callback;



/**
 * 托管发布第二界面-2
 */
/*
 * 托管 - 发布
 **/
/**
 * @desc 托管发布
 */
// 托管发布
@ContentView(R.layout.actiivty_trusteeshipa_deatils)
public class TrusteeshipPublishAc extends BaseActivity implements TextWatcher, IimLoginView, NewResultListener<ObsResultBean> {
    //验证手机号
    //验证码
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.rcy_cache)
    RecyclerView rcyCache;
    @ViewInject(R.id.ll_cache)
    LinearLayout llCache;
    @ViewInject(R.id.ll_wupai)
    LinearLayout ll_wupai;
    @ViewInject(R.id.ll_aqtw_huhang)
    LinearLayout ll_aqtw_huhang;
    @ViewInject(R.id.ll_aqtw_huhang_dt)
    LinearLayout ll_aqtw_huhang_dt;

    @ViewInject(R.id.ll_aqtw_huhang_jk)
    LinearLayout ll_aqtw_huhang_jk;

    @ViewInject(R.id.ll_aqtw_keb)
    LinearLayout ll_aqtw_keb;
    @ViewInject(R.id.ll_hero_question_keb)
    LinearLayout ll_hero_question_keb;
    @ViewInject(R.id.iv_wupai_huhang_keb)
    ImageView iv_wupai_huhang_keb;
    @ViewInject(R.id.tv_wupai_huhang_keb)
    TextView tv_wupai_huhang_keb;
    @ViewInject(R.id.iv_wupai_huhang_dt)
    ImageView iv_wupai_huhang_dt;

    @ViewInject(R.id.tv_wupai_huhang_dt)
    TextView tv_wupai_huhang_dt;
    @ViewInject(R.id.iv_wupai_huhang_jk)
    ImageView iv_wupai_huhang_jk;
    /**
     * Check icon for the 禁止养猪 option. checkWupai and specialRequirements swap its image and edit
     * tv_order_title to match.
     */
    @ViewInject(R.id.iv_wupai)
    ImageView iv_wupai;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @ViewInject(R.id.ll_qrcode_hint)
    LinearLayout ll_qrcode_hint;
    @ViewInject(R.id.txt_qrcode_title)
    TextView txt_qrcode_title;
    @ViewInject(R.id.ll_release_nei)
    LinearLayout ll_release_nei;
    @ViewInject(R.id.rl_renshou)
    RelativeLayout rl_renshou;
    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;
    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;
    /**
     * Bound to the same R.id.rl_12 view as rl12 further down, so both names reach one view.
     * initFloationManager passes rl12_ for escrow orders and rl12 for sparring orders.
     */
    @ViewInject(R.id.rl_12)
    RelativeLayout rl12_;
    @ViewInject(R.id.ll_hero_question)
    LinearLayout ll_hero_question;
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;
    @ViewInject(R.id.ll_appoint2)
    LinearLayout ll_appoint2;
    @ViewInject(R.id.view_2)
    View view_2;
    @ViewInject(R.id.iv_appoint2)
    ImageView iv_appoint2;
    @ViewInject(R.id.tv_appoint2)
    TextView tv_appoint2;
    //二维码连接
    private String intentUrl = "";
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    //下面的线
    @ViewInject(R.id.line1)
    View line1;
    //账号密码下面的线
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.zconstalayout)
    ConstraintLayout zconstalayout;
    @ViewInject(R.id.text_im1)
    ImageView text_im1;
    @ViewInject(R.id.text_title1)
    TextView text_title1;
    @ViewInject(R.id.text_title2)
    TextView text_title2;
    @ViewInject(R.id.txt_price1)
    TextView txt_price1;
    @ViewInject(R.id.txt_hour1)
    TextView txt_hour1;
    @ViewInject(R.id.txt_price2)
    TextView txt_price2;
    @ViewInject(R.id.txt_hour2)
    TextView txt_hour2;
    /**
     * Shows the order total: ReleasePrice for sparring orders, ReleasePrice plus Insurance
     * otherwise, as set in setOrderTotalPrice.
     */
    @ViewInject(R.id.txt_order_pirce)
    TextView txt_order_pirce;
    @ViewInject(R.id.tv_order_Explain)
    TextView tv_order_Explain;
    @ViewInject(R.id.txt_hour3)
    TextView txt_hour3;
    @ViewInject(R.id.tv3)
    TextView tv3;
    //商品下单价格提示
    @ViewInject(R.id.txt_order_price_hint)
    TextView txt_order_price_hint;
    @ViewInject(R.id.iv_check1)
    ImageView iv_check1;
    @ViewInject(R.id.iv_appoint)
    ImageView iv_appoint;
    @ViewInject(R.id.iv_check2)
    ImageView iv_check2;
    @ViewInject(R.id.iv_anti_indulgence)
    ImageView iv_anti_indulgence;
    /**
     * Label text is set by setPremiumPrice, and its surcharge suffix is recoloured grey through
     * Util.setTextColor.
     */
    @ViewInject(R.id.tv_anti_indulgence)
    ColorFontTextView tv_anti_indulgence;
    //单选框
    @ViewInject(R.id.check_xieyi)
    LinearLayout check_xieyi;
    @ViewInject(R.id.iv_check_xieyi)
    ImageView iv_check_xieyi;
    //勾选协议
    @ViewInject(R.id.txt_xieyi)
    MyTextView txt_xieyi;

    @ViewInject(R.id.iv_check3)
    ImageView iv_check3;
    @ViewInject(R.id.tv_Optprice_title)
    TextView tv_Optprice_title;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_appoint_title)
    TextView tv_appoint_title;
    @ViewInject(R.id.moneyLayout_li_1)
    LinearLayout moneyLayout_li_1;
    @ViewInject(R.id.iv_add_slight)
    ImageView iv_add_slight;
    @ViewInject(R.id.moneyLayout_li_2)
    LinearLayout moneyLayout_li_2;
    //补总分
    @ViewInject(R.id.iv_add_total)
    ImageView iv_add_total;
    @ViewInject(R.id.moneyLayout_li_3)
    LinearLayout moneyLayout_li_3;
    //账号密码登录
    @ViewInject(R.id.tv_account_title)
    TextView tv_account_title;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout Rlbottom;
    /**
     * Read from the "pubtype" extra. A non-zero value makes a successful order also report
     * VendorBillChannelStatisticsSave(1, 2).
     */
    private int pubType = 0;
    /**
     * These hold the same text as the literals passed to setAction and compared in complete().
     * Renaming one means changing all of those places.
     */
    private final String Action_GetPayInfo = "GetPayInfo";
    private final String Action_OneScoreCheckPay = "revision/OneScoreCheckPay";
    //区服ID
    //大区
    // 基地区服
    private String ZoneServerID = "";
    //等级
    /**
     * Decides which title suffix rules getTaskTitle applies for GameID 274 and 394.
     */
    // 等级符文
    private String gradeRune = "";
    //大标题
    // 固定标题
    private String fixedTitle = "";
    //二级标题
    // 可编辑标题
    private String editTitle = "";
    //游戏id
    /**
     * 当前游戏id
     */
    //游戏ID
    // 游戏ID
    private String GameID = "";
    //区分游戏币类型
    //详细区服
    private String CurrInfo = "";
    /**
     * 商品价格
     */
    //发布单价
    private String FormPrice = "0";
    /**
     * 商品限时
     */
    // 发布下限
    private String FormLimit = "0";
    /**
     * 自定义最低价格
     */
    // 止损价格
    private String MinPrice = "";
    /**
     * Tier 3 price, taken from getLowestprice in setData. "0" or empty hides the third price row
     * and its divider.
     */
    private String eaPrice = "0";
    /**
     * 优选价格
     */
    //区点价
    private String OptPrice = "";
    // 发布结尾
    private String endTile = "";
    /**
     * 服务费
     */
    //服务费用
    /**
     * "0" means no fee is taken off ReleasePrice in ChoosePubTicket.
     */
    // 加价金
    private String chargePrice = "0";
    /**
     * 托管价格
     */
    //冻结金额
    //价格
    // 标价
    private String ReleasePrice = "";
    /**
     * 托管时间
     */
    //发布时间
    // 约时
    private String ReleaseTime = "";
    //预定英雄
    /**
     * 指定英雄切换开关
     */
    //指定角色
    //是否勾选指定
    //是否指定
    private boolean CheckAppoint = false;
    //防沉迷
    //是否勾选有防沉迷
    //是否防沉迷
    private boolean CheckAntiIndulgence = false;
    /**
     * 包补分开关
     */
    //是否勾选包补分
    //是否包补分
    private boolean CheckAddSlight = false;
    //扣分多
    //是否勾选包补分多严重补分
    //是否扣分多严重
    private boolean CheckAddTotal = false;
    //价格类型
    /**
     * 托管价格类型
     */
    //计价模式
    /**
     * Tier 3 is passed to TGCalFee as 5 wherever the current tier is reused.
     */
    //订单价格类型 【1-普通；2-高级；3-权威；4-自定义】
    //================订单属性======================
    /**
     * Set to 1, 2 or 3 by the fee response, or from the cached price.
     */
    //1好价
    private int OrderPriceType = 1;
    //ShopID
    private String ShopID = "228547114051833856";
    /**
     * 是否需要填写登录验证码的手机
     */
    //是否需要验证手机号
    private boolean ShowMoblie = false;
    //可用优惠券列表
    private List<CouponBean> availableList = new ArrayList<>();
    //现金券列表
    private List<CouponBean> UseCpList = new ArrayList<>();
    /**
     * "0" means no coupon selected; judAvailable resets the ID to this value.
     */
    //优惠券ID
    //使用现金券ID
    private String TicketID = "0";
    /**
     * Set to 2 by getGameType when the cached zone list for this GameID is empty. TGOrderAdd then
     * sends the login phone as GameMobile.
     */
    private int GameType = 1;
    //单双排
    /**
     * 事钟点托管类型 1 =普通订单 ，2 =陪玩  3=普通活动订单
     */
    // 订单类型
    // 【1-独立通用模板；2-通用模板】
    // 2 为陪练订单
    private int ordertype = 1;
    private String ranking_type = "";
    /**
     * Login mode as text, "1" for QR and "2" for account and password. setData restores it from
     * the draft and saveCache writes it back.
     */
    private String loginType = "";
    //保险档位
    private String insurance = "";
    //保险金额，指定金额
    private String insurancePrice1 = "";
    //托管地区
    private String orderLocation = "";
    /**
     * Name of the chosen player position, appended to the title as " 号主" plus the name.
     * orderLocation holds its grid index.
     */
    private String orderLocationData = "";
    public boolean isOtherGame = false;
    //计算手续费
    private String gameType = "";
    /**
     * Tier number restored from the draft. The GetTGRecommendPrice branch parses it to choose the
     * tier of the first TGCalFee request, together with gameType from the same draft.
     */
    private String price1 = "";
    /**
     * Set once the user taps a price tier. After that, setInsurance stops restoring the insurance
     * position from the draft and keeps the server default.
     */
    private boolean controlTag = false;
    /**
     * "1" when the screen was opened with ordertype 3. TGOrderAdd then sends IsPub "4", and the
     * game 107 surcharge row stays hidden.
     */
    private String showtype = "";
    private String gbTitle = "";
    private TruPhoneNumberAdapter truPhoneNumberAdapter;
    /**
     * Draft written by saveCache on each pause. It is separate from tgSelectCacheModel2, which
     * holds the draft read back at start.
     */
    private TgSelectCacheModel2 cacheModel2;

    /**
     * Shared by four input fields. On any IME action it moves each field's cursor to its end, and
     * returning false lets the default action still run.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            setEdtxtSelection();
            return false;
        }
    };
    /**
     * True while 禁止养猪 is ticked. It is saved as the draft's special requirements flag and restored
     * only for sparring orders of game 107.
     */
    private boolean CheckWupai = false;
    @ViewInject(R.id.ll_verification_moblie)
    LinearLayout ll_verification_moblie;
    @ViewInject(R.id.ll_sparring)
    LinearLayout ll_sparring;
    @ViewInject(R.id.ll_game_ac)
    LinearLayout ll_game_ac;
    @ViewInject(R.id.ll_ms)
    LinearLayout ll_ms;
    /**
     * Whether 禁卡保底 需撤离成功 is kept in the game 274 escort title. It starts true, and initask clears
     * it when the server marks that option as not default.
     */
    private boolean huhangJk = true;
    /**
     * 是否勾选动态护航
     */
    //护航类型 是否指定
    private boolean huhangdt = false;
    /**
     * 动态护航费
     */
    //指定加价百分比
    /**
     * Shown as a percentage in the map label, e.g. 20 gives "指定地图(加价20%)" followed by the map
     * name.
     */
    //加钱
    private int adddtMoney = 20;
    /**
     * Map name picked in switchhuhangdt. It appears in the title, the label and the price
     * breakdown as 指定 plus the name.
     */
    private String huhangdtstr = "";
    /**
     * 是否勾选克比护航
     */
    //护航类型  是否 纯币
    private boolean huhangkeb = false;
    /**
     * 克比护航费
     */
    //纯币加价百分比
    private int addkebMoney = 50;
    /**
     * The title suffix currently added for the player position. Keeping it lets the next change
     * strip exactly that text before adding the new one.
     */
    String locationKey = "";

    /**
     * 小程序登录：1扫码登录 2=账号密码登录
     */
    //小程序登录：1扫码登录 2=账号密码登录
    private int ThugLoginType = 2;
    //商品售价
    String publishPrice = "";
    @ViewInject(R.id.tv_appoint)
    TextView tv_appoint;
    @ViewInject(R.id.ll_new_add)
    LinearLayout ll_new_add;
    //超级托管用的加价
    int OverPriceSpecial = 0;
    @ViewInject(R.id.txt_priceyj)
    TextView txt_priceyj;
    /**
     * Top-up amount returned by the mixed-pay dialog. It is sent to the pay request and, for the
     * mini-program path, to payWXApplet.
     */
    private double rechargePrice = 0f;
    //充值方式
    ///支付的方式
    private String alipay = "alipay";
    /**
     * Pay channel codes. payType holds the one last passed to otherRecharge, and complete()
     * branches on it when the pay info returns.
     */
    private String weixin = "wxpay";
    //当前选择的支付方式
    private String payType = alipay;
    @ViewInject(R.id.txt_price3)
    TextView txt_price3;
    @ViewInject(R.id.rc_Opt)
    RelativeLayout rc_Opt;
    @ViewInject(R.id.rc_Opt_pei)
    RelativeLayout rc_Opt_pei;
    @ViewInject(R.id.txt_pei_price)
    TextView txt_pei_price;
    @ViewInject(R.id.txt_pei_hour)
    TextView txt_pei_hour;


    @ViewInject(R.id.txt_moblie_click)
    public TextView txt_moblie_click;
    @ViewInject(R.id.txt_name_click)
    public TextView txt_name_click;
    @ViewInject(R.id.txt_acnumber_click)
    public TextView txt_acnumber_click;
    @ViewInject(R.id.txt_sprring_name_click)
    public TextView txt_sprring_name_click;
    @ViewInject(R.id.mask)
    public View mask;
    @ViewInject(R.id.txt_user_mobile_click)
    public TextView txt_user_mobile_click;
    @ViewInject(R.id.rl_12)
    RelativeLayout rl12;
    @ViewInject(R.id.txt_submit)
    TextView txt_submit;
    @ViewInject(R.id.txt_price_prefix)
    TextView txt_price_prefix;
    /**
     * Order amount shown in the confirm text: FormPrice for escrow orders, the mid price for
     * sparring orders.
     */
    String tgPrice = "";
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Confirm dialog from showPayForDialogNew. CouponReleaseOrder rewrites its text while it
     * exists, and confirming with a pay password dismisses it before TGOrderAdd.
     */
    private MyDialogHint myDialogHint;
    /**
     * Level type from the intent (default 10). It is sent as LevelType unless gbTitle decides that
     * value, and it is passed to the mixed-pay dialog.
     */
    private int LevelType;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    /**
     * One listener serves several dialogs, told apart by the code given to create: 1007 order
     * confirm, 1018 set pay password, 10000 recharge, 2001 wrong pay password, 1019 real-name
     * check.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int s, String hint) {
            Intent intent;
            Log.e("~~", "~~~~~~~~~~~~~" + hint + "   s:" + s);
            if (s == 1007) {
                if (hint.equals("coupon")) {
                    // With no coupons in either list, it opens CouponActivity instead of the
                    // coupon picker.
                    if(UseCpList.size() ==0 && availableList.size() == 0 ) startActivity(new Intent(TrusteeshipPublishAc.this, CouponActivity.class).putExtra("type",1));
                    else {
                        intent = new Intent(TrusteeshipPublishAc.this, UseCouponActivity.class);
                        // When UseCpList has entries, the grouped list is handed over. Otherwise
                        // only the price type flag, ReleasePrice and OptPrice are sent.
                        if (UseCpList != null && UseCpList.size() > 0)
                            intent.putExtra("list", (Serializable) UseCpList);
                        else {
                            intent.putExtra("IsInGoodprice", OrderPriceType == 1 ? "1" : "0");
                            intent.putExtra("ReleasePrice",ReleasePrice);
                            intent.putExtra("Goodprice",OptPrice);
                        }
                        intent.putExtra("type", 2);
                        intent.putExtra("modifyTicketID", TicketID);
                        intent.putExtra("ispub",1);
                        startActivity(intent);
                    }

                } else {
                    // Any other hint is the pay password typed into the dialog. It is sent as
                    // PayPass with an empty nonce.
                    if (myDialogHint != null) myDialogHint.dismissAllowingStateLoss();
                    TGOrderAdd(hint, "");
                }
            } else if (s == 1018) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_94");
                startActivity(new Intent(TrusteeshipPublishAc.this, SetPayPsActivity.class));
            } else if (s == 10000) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_95");
                // Request code 259 gets no handling in onActivityResult, which reacts only to
                // request code 0.
                startActivityForResult(new Intent(TrusteeshipPublishAc.this, RechargeActivity.class), 259);
            } else if (s == 2001) {
                //忘记密码
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_96");
                startActivity(new Intent(TrusteeshipPublishAc.this, ForgetPayPsActivity.class));
            } else if (s == 1019) {
                //实名认证
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_263");
                startActivity(new Intent(TrusteeshipPublishAc.this, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 3).putExtra("GameID", GameID));
            }
        }

        @Override
        public void dialogCancel(int s, String val) {
            // Cancel on the wrong-password dialog recomputes the price and reruns the coupon query
            // with b true, which reopens the balance confirm dialog.
            if (s == 2001) {
                setReleasePriceAndTimes();
                ChoosePubTicket(true);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_97");
            }
        }
    };
    /**
     * Message from a successful order reply, handed to OrderManagerActivity.
     */
    private String Msg = "";
    /**
     * Selected insurance index into insurancePrice. It is -1 until setInsurance runs, which sets
     * it to 3 when no entry is marked default.
     */
    private int InsCheckPos = -1;
    private String AppointHero = "";
    /**
     * These are percentages of FormPrice, except that PremiumX holds hours for games other than
     * "107".
     */
    //商品的加价比例
    //防沉迷加价百分比
    /**
     * Surcharge percentages shown as "(加价N%)".
     */
    //加价
    private int PremiumX = 0;
    private int PremiumY = 0;
    private String insuranceName = "\u4e2d\u56fd\u4eba\u5bff\u8d22\u9669";
    /**
     * 保险类型
     * @param sdk
     */
    private boolean isInsRm = false;
    /**
     * Four tier prices. Server values overwrite them by index, so the last slot keeps 0 unless the
     * server sends four entries.
     */
    private Integer[] insurancePrice = new Integer[]{1, 10, 50, 0};
    /**
     * 保险的额外加价
     */
    private String Insurance = "0";
    /**
     * Maximum claim, 20 times the chosen insurance price; for example, 10 gives 200. It is "0"
     * when insurance is off.
     */
    private String MaxClaimAmount = "20";
    /**
     * 用户是否确认了协议
     */
    private boolean checkXieYi = true;
    /**
     * Insurance index held before the user tapped the zero-price entry. The confirm dialog uses it
     * to restore that choice.
     */
    private int oldPos = 0;
    @ViewInject(R.id.ll_dai)
    LinearLayout ll_dai;
    @ViewInject(R.id.ll_appoint)
    LinearLayout ll_appoint;
    @ViewInject(R.id.ll_game_pass)
    LinearLayout ll_game_pass;
    @ViewInject(R.id.ll_packet_supplement)
    LinearLayout ll_packet_supplement;
    @ViewInject(R.id.ll_user_location)
    LinearLayout ll_user_location;
    //镖局
    private boolean checkZb;
    //英雄角色名
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    //密码
    @ViewInject(R.id.et_password)
    EditText et_password;
    //验证手机号
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;
    @ViewInject(R.id.et_ms_1)
    EditText et_ms_1;
    @ViewInject(R.id.et_ms_2)
    EditText et_ms_2;
    @ViewInject(R.id.et_ms_3)
    EditText et_ms_3;
    @ViewInject(R.id.et_ms_4)
    EditText et_ms_4;
    @ViewInject(R.id.et_racing_name)
    EditText et_racing_name;
    //陪玩的角色名
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;
    @ViewInject(R.id.et_hero)
    EditText et_hero;
    //防沉迷的线性布局
    @ViewInject(R.id.ll_anti_indulgence)
    LinearLayout ll_anti_indulgence;
    @ViewInject(R.id.iv_ins_rm)
    ImageView iv_ins_rm;
    /**
     * Helper that turns the Alipay result into a hint and starts the WeChat mini-program payment.
     */
    private RelsDatasUtils relsDatasUtils;
    private AddPresenters addPresemter;
    private List<GameRole> gameRoleList;
    private List<UserAccount> userAccountList;
    private List<UserPhoneNumber> userPhoneNumberList;
    private List<String> heroList;
    private String price;
    private String requstMoney;
    private String nonceStr;
    private ImLoginPresenter imLoginPresenter;
    private TruRoleAdapter truRoleAdapter;
    /**
     * Draft read from SharedPreferences in initData. It stays null when there is none, and later
     * steps check for that before reading it.
     */
    private TgSelectCacheModel2 tgSelectCacheModel2;
    private String heroName2;
    private String hint2;
    private State insuranceState;
    private InsuranceChoiceAdapter insuranceChoiceAdapter;
    //清除缓存
    private boolean cleanCache;
    //用户信息
    private UserInfoListBean userInfolistBean;
    private TruAccountCacheAdapter accountCacheAdapter;
    //显示指定英雄
    private boolean showAppointHero;
    //推荐价格
    NewRecommendPrice recommendPrice;
    private String limit;
    private String top;


    /**
     * Receives the Alipay result from the worker thread started in aliPay, so the result is
     * handled on the main thread. Only what 1 is handled.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://支付宝支付调起返回
                    Util.dismissLoading();
                    PayResult result = new PayResult((String) msg.obj);
                    relsDatasUtils.getPayResultHint(result);
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is needed for the CouponReleaseOrder subscriber and is undone in onDestroy.
        EventBus.getDefault().register(this);
        relsDatasUtils = new RelsDatasUtils(this);
        pubType = getIntent().getIntExtra("pubtype", 0);
        cacheModel2 = new TgSelectCacheModel2();
        imLoginPresenter = new ImLoginPresenter(this);
        // The "login2" tag makes success() skip opening a chat room.
        imLoginPresenter.dltLogin("login2");
        addPresemter = new AddPresenters(this, imLoginPresenter, getSupportFragmentManager());
        ll_release_nei.setVisibility(View.GONE);
        title.setText("");
        AreaZoneList = (List<GameZoneServerListBean.ZoneListBean>) getIntent().getSerializableExtra("AreaZoneList");
        CurrInfo = getIntent().getStringExtra("CurrInfo");
        // Defaults to 10 when the extra is missing.
        LevelType = getIntent().getIntExtra("LevelType", 10);
        top = getIntent().getStringExtra("top");
        LogUtil.e("托管标题:" + top);
        // Must run before initData, which reads gradeRune, and before recommendPrice, which sends
        // ZoneServerID. A missing "top" extra makes split throw.
        splitString(top);
        GameID = getIntent().getStringExtra("GameID");
        // Turns the login phone row on. setChangeThugLoginType may turn it off again for game 100.
        ShowMoblie = true;
        requstMoney = getIntent().getStringExtra("requstMoney");
        ranking_type = getIntent().getStringExtra("ranking_type");
        ordertype = getIntent().getIntExtra("ordertype", 1);

        gbTitle = getIntent().getStringExtra("gbTitle");//拿出大小国标
        int i = getIntent().getIntExtra("orderMode", 1);
        LogUtil.e("托管国标:" + gbTitle);

        // ordertype 3 is recorded in showtype and from then on handled as a sparring order (2).
        if (ordertype == 3) {
            LogUtil.e("托管国标女神:" + gbTitle);
            showtype = "1";
        }
        if (ordertype == 3) {
            ordertype = 2;
        }

        // initData needs GameID, gradeRune and gbTitle, which are all set above this call.
        initData();

        if (ranking_type == null) ranking_type = "";

        if (ordertype == 2) {
            tv_account_title.setText("联系方式");
        }
        // For 10V10 titles the grade text is put in front of fixedTitle here. The same prefix goes
        // on the recommend-price title below.
        if (gradeRune.contains("10V10排位赛")) {
            fixedTitle = gradeRune + " " + fixedTitle;
        }

        getGameType();

        // The recommend-price reply starts the pricing chain (setData, TGCalFee, insurance), so no
        // price is shown until it returns.
        if (!TextUtils.isEmpty(gbTitle)) {
            recommendPrice(gbTitle, ZoneServerID);
        } else {
            if (gradeRune.contains("10V10排位赛")) {
                recommendPrice(gradeRune + " " + requstMoney, ZoneServerID);
            } else {//当前等级
                recommendPrice("" + requstMoney, ZoneServerID);
            }
        }
        // Order requirements decide the extra surcharge rows. The third argument is the order
        // mode: fixed per game and grade, or taken from the orderMode extra for 314 and for 126
        // 排位赛. Other games and grades make no request.
        if (GameID.equals("190")) {
            getOrderRequire(GameID, "1", "25", "0", "0");
        } else if (GameID.equals("314")) {
            getOrderRequire(GameID, "1", "" + i, "0", "0");
        } else if (GameID.equals("274") && Objects.equals(gradeRune, "护航")) {
            getOrderRequire(GameID, "1", "30", "0", "0");
        } else if (GameID.equals("274") && Objects.equals(gradeRune, "柯恩币")) {
            getOrderRequire(GameID, "1", "31", "0", "0");
        } else if (GameID.equals("394") && Objects.equals(gradeRune, "护航")) {
            getOrderRequire(GameID, "1", "30", "0", "0");//护航
        } else if (GameID.equals("394") && Objects.equals(gradeRune, "哈夫币")) {
            getOrderRequire(GameID, "1", "32", "0", "0");//哈夫币
        } else if (GameID.equals("394") && Objects.equals(gradeRune, "赛季3X3保险箱")) {
            getOrderRequire(GameID, "1", "33", "0", "0");//保险箱
        } else if (GameID.equals("126") && Objects.equals(gradeRune, "排位赛")) {
            getOrderRequire(GameID, "1", "" + i, "0", "0");
        }
        initFloationManager();
        if (!TextUtils.isEmpty(gbTitle)) {
            tv_order_Explain.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the floating suggestions to the input fields of the current order type. Escrow and
     * sparring orders use different sets of fields.
     */
    public void initFloationManager() {
        FloatingManager.getInstance().initview(scrollView, this);
        if (ordertype == 1) {
            FloatingManager.getInstance().addListener(et_account_number, et_name, et_verification_moblie,
                    txt_acnumber_click, txt_name_click, txt_moblie_click, mask, rl12_);


        } else {
            FloatingManager.getInstance().addListener(et_sprring_name, et_user_mobile, txt_sprring_name_click,
                    txt_user_mobile_click, mask, rl12);
        }
    }

    /**
     * Restores the draft saved by saveCache, a single JSON entry stored under one fixed key. For
     * game 126 it stops after the account fields, so the appoint, hero and 禁止养猪 choices are not
     * restored.
     */
    private void initData() {
        String string = SPHelper.getFixedString(this, TgSelectCacheModel2.CACHNAME2, "");
        if (!TextUtils.isEmpty(string)) {
            LogUtil.e("托管二级缓存");
            tgSelectCacheModel2 = GsonTools.changeGsonToBean(string, TgSelectCacheModel2.class);
            orderLocation = tgSelectCacheModel2.getOrderLocation();
            orderLocationData = tgSelectCacheModel2.getOrderLocationData();
            insurance = tgSelectCacheModel2.getInsurance();
            insurancePrice1 = tgSelectCacheModel2.getInsurancePrice();
            et_account_number.setText(tgSelectCacheModel2.getGanmeAccount());
            et_password.setText(tgSelectCacheModel2.getGanmePassWord());
            et_sprring_name.setText(tgSelectCacheModel2.getGanmeRole());
            et_name.setText(tgSelectCacheModel2.getGanmeRole());
            if (Objects.equals(GameID, "126")) {
                return;
            }
            CheckAppoint = tgSelectCacheModel2.isCheckAppoint();
            // Appoint is forced off for 荣耀战力 grades and for 大国标 or 小国标 titles, even when the draft
            // had it on.
            if (gradeRune.contains("荣耀战力") || gbTitle.contains("大国标") || gbTitle.contains("小国标")) {
                CheckAppoint = false;
            }
            if (CheckAppoint) {
                // Runs half a second later, after initView has returned. setPremiumChannel(2,
                // true) only ticks the icon, because CheckAppoint is already true, and then
                // requests the fee.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPremiumChannel(2, true);
                        setReleasePriceAndTimes();
                    }
                }, 500);
            }
            et_hero.setText(tgSelectCacheModel2.getAppointHero());
            if (ordertype==2&&tgSelectCacheModel2.isSpecialRequirements()&& GameID.equals("107")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        specialRequirements();
                    }
                }, 500);
            }

        }
    }

    /**
     * Unlike checkWupai, this always turns the option on and appends the suffix. It is called only
     * when the draft had the flag set.
     */
    private void specialRequirements() {
        iv_wupai.setImageResource(R.mipmap.icon_check_img);
        String price = tv_order_title.getText().toString();
        tv_order_title.setText(price + " 禁止养猪");
        CheckWupai = true;
    }

    /**
     * Copies the form into cacheModel2 and stores it as JSON. Phone and role come from the escrow
     * or sparring fields, depending on ordertype. The tier is stored as OrderPriceType and read
     * back in the recommend-price branch. Game 126 drafts are never written.
     */
    private void saveCache() {
        cacheModel2.setGameId(GameID);
        cacheModel2.setGameType("" + ordertype);
        cacheModel2.setGanmeAccount(et_account_number.getText().toString().trim());
        cacheModel2.setGanmePassWord(et_password.getText().toString().trim());
        if (ordertype == 1) {
            cacheModel2.setPhoneNumber(et_verification_moblie.getText().toString().trim());
            cacheModel2.setGanmeRole(et_name.getText().toString().trim());
        } else {
            cacheModel2.setPhoneNumber(et_user_mobile.getText().toString().trim());
            cacheModel2.setGanmeRole(et_sprring_name.getText().toString().trim());
        }

        cacheModel2.setSpecialRequirements(CheckWupai);

        cacheModel2.setLoginType(loginType);
        cacheModel2.setCheckZb(checkZb);
        cacheModel2.setCheckAppoint(CheckAppoint);
        cacheModel2.setPrice("" + OrderPriceType);
        cacheModel2.setAppointHero(et_hero.getText().toString());
        cacheModel2.setInsurance(insurance);
        cacheModel2.setInsurancePrice(insurancePrice1);
        cacheModel2.setOrderLocation(orderLocation);
        cacheModel2.setOrderLocationData(orderLocationData);
        if (!Objects.equals(GameID, "126")) {
            String fixedString = GsonTools.createGsonString(cacheModel2);
            SPHelper.putFixedString(this, TgSelectCacheModel2.CACHNAME2, fixedString);
        }
    }

    /**
     * Saves the draft on every pause, except after a successful order. There cleanCache is set so
     * that the cleared cache is not filled again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!cleanCache) {
            saveCache();
        }
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        // The activity itself is the TextWatcher, so onTextChanged strips spaces and limits the
        // role name whichever field changed.
        et_hero.addTextChangedListener(this);
        et_account_number.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        et_verification_moblie.addTextChangedListener(this);
        et_hero.addTextChangedListener(this);
        et_racing_name.addTextChangedListener(this);
        et_name.addTextChangedListener(this);
        et_account_number.setOnEditorActionListener(onEditorActionListener);
        et_password.setOnEditorActionListener(onEditorActionListener);
        et_verification_moblie.setOnEditorActionListener(onEditorActionListener);
        et_hero.setOnEditorActionListener(onEditorActionListener);
        // Validation with inspect comes first. GetIDCardStatus then starts the chain of requests
        // that ends in TGOrderAdd.
        txt_submit.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                if (inspect()) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Trusteeshipa_Submit");
                    GetIDCardStatus();
                }
            }
        });
    }

    /**
     * 分割上一页传回的区服、标题、等级
     */
    private void splitString(String originalString) {
        // Parts are taken by position: zone and server ID, fixed title (trimmed), editable title,
        // grade. Extra parts are ignored and missing ones keep their "" defaults; for example,
        // "Z&T&E" leaves gradeRune empty.
        String[] split = originalString.split("&");
        for (int i = 0; i < split.length; i++) {
            if (i == 0) {
                ZoneServerID = split[0];
            } else if (i == 1) {
                fixedTitle = split[1].trim();
                LogUtil.e("托管标题2:" + fixedTitle);
            } else if (i == 2) {
                editTitle = split[2];
            } else if (i == 3) {
                gradeRune = split[3];
            }
        }
        // Collapses the repeated text 大师大师（包含大师 into 大师.
        if (fixedTitle.contains("大师大师（包含大师")) {
            fixedTitle = fixedTitle.replace("大师大师（包含大师", "大师");
        }
    }

    /**
     * Called once the recommended price arrives. It maps the reply onto the three tiers and shows
     * the login and extra rows each game needs. It then sets the title and phone fields and
     * computes the first totals.
     */
    private void setData() {

        String title = getIntent().getStringExtra("title");
        this.title.setText(title);
        ll_verification_moblie.setVisibility(ShowMoblie ? View.VISIBLE : View.GONE);

        // Tier 2 takes the mid price, tier 1 the base price and tier 3 the lowest price. The
        // service fee starts as getMinprice2 until a TGCalFee reply replaces it.
        MinPrice = recommendPrice.getMidprice();
        OptPrice = recommendPrice.getBaseprice();
        eaPrice = recommendPrice.getLowestprice();
        chargePrice=recommendPrice.getMinprice2()+"";
        if (MinPrice.equals("0")) {
            ToastUtils.showShort("暂未提供建议价格");
        }
        try {
            // When the good price is below the base price, tier 1 uses the good price and the base
            // price is shown struck through; for example, base 120 and good 100 show 100 with 120
            // crossed out. A non-numeric price leaves OptPrice at the base price.
            if (Integer.parseInt(OptPrice)>Integer.parseInt(recommendPrice.getGoodprice())){//判断
                //开启
                text_im1.setVisibility(View.VISIBLE);
                OptPrice=recommendPrice.getGoodprice();
                txt_priceyj.setText(""+recommendPrice.getBaseprice());
                txt_priceyj.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
            }else {
               //关闭
                text_im1.setVisibility(View.GONE);
                txt_priceyj.setText("");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        //如果是陪练订单
        if (ordertype==2){
            // Sparring orders show one row with the mid price and its hours instead of the tier
            // card.
            rc_Opt.setVisibility(View.GONE);
            rc_Opt_pei.setVisibility(View.VISIBLE);
            txt_pei_price.setText(recommendPrice.getMidprice());
            txt_pei_hour.setText(recommendPrice.getMidtimelimit());
        }else {
            // 判断最低价格 如果最低价格不为空 则显示出来
            if (!TextUtils.isEmpty(eaPrice) && !"0".equals(eaPrice)) {
                moneyLayout_li_3.setVisibility(View.VISIBLE);
                view_2.setVisibility(View.VISIBLE);
                //切换背景
                zconstalayout.setBackgroundResource(R.mipmap.bg_release_price_check);
                txt_hour3.setText(recommendPrice.getTimelimit());
                txt_price3.setText(eaPrice);
            } else {
                moneyLayout_li_3.setVisibility(View.GONE);
                view_2.setVisibility(View.GONE);
                zconstalayout.setBackgroundResource(R.mipmap.bg_release_price_check1);
            }
        }
        txt_hour1.setText(recommendPrice.getYxtimelimit());
        txt_hour2.setText(recommendPrice.getMidtimelimit());
        txt_price1.setText(OptPrice);
        txt_price2.setText(MinPrice);
        if (GameID.equals("100") && "排位赛".equals(gradeRune)&&ordertype!=2) {
            ll_packet_supplement.setVisibility(View.VISIBLE);
        }
        // By Java precedence, the non-empty title test binds only to game 121. The other listed
        // games show the QR row for any escrow order.
        if ((GameID.equals("107") || GameID.equals("156") || GameID.equals("100") || GameID.equals("124")
                || GameID.equals("190") || GameID.equals("314") || GameID.equals("194")|| GameID.equals("138")
                || GameID.equals("121") && !title.isEmpty()) && ordertype==1) {
            ll_qrcode.setVisibility(View.VISIBLE);
            //干活二维码上的连接
            intentUrl = "https://qr.platform.example/?" + "GameID=" + GameID +
                    "&Zone=" + (title.contains("安卓") ? "Android" : "IOS") + "&Server=" + (title.contains("QQ") || title.contains("qq") ? "QQ" : "weixin");
            LogUtil.e("intentUrl=" + intentUrl);

            // The draft's login type wins. Without one, QR login is chosen and recorded as "1".
            if (tgSelectCacheModel2 != null) {
                loginType = tgSelectCacheModel2.getLoginType();
            }
            if (!TextUtils.isEmpty(loginType) && ordertype==1) {
                setChangeThugLoginType(Integer.parseInt(loginType));
            } else {
                loginType = "1";
                setChangeThugLoginType(1);
            }
        }
        //小程序
        ll_ms.setVisibility(GameID.equals("101") ? View.VISIBLE : View.GONE);
        // Starts on tier 1. ReleasePrice is recomputed by setOrderTotalPrice at the end of this
        // method.
        FormPrice = OptPrice;
        ReleasePrice = FormPrice;

        if (GameID.equals("107")) {
            //标题含战力时隐藏
            if (fixedTitle.contains("战力")) {
                ll_appoint.setVisibility(View.GONE);
            }
        }
        //代币、宝典时隐藏
        if ("代币".equals(gradeRune) || "宝典".equals(gradeRune)) {
            ll_appoint.setVisibility(View.GONE);
        }
        /*
        填入标题:
        1.有gbTitle时 107使用gbTitle, 其他使用 fixedTitle+editTitle
        2.否则 107使用fixedTitle固定标题
        3.190使用 gradeRune+" "+fixedTitle
        4.其他游戏使用 fixedTitle+editTitle
        */
        String tgTitle="";
        if (!TextUtils.isEmpty(gbTitle)) {
            tgTitle=GameID.equals("107")?gbTitle:fixedTitle + editTitle;

        } else {
            if (GameID.equals("107")) {
                tgTitle=fixedTitle;
            } else if (GameID.equals("190")) {
              tgTitle=gradeRune + " " + fixedTitle;
            } else {
                tgTitle=fixedTitle + editTitle;
            }
        }
        tv_order_title.setText(tgTitle);
        //说明只在107时填入 editTitle + " " + CurrInfo
        tv_order_Explain.setText(GameID.equals("107") ? editTitle + " " + CurrInfo : "");

        if (!TextUtils.isEmpty(gbTitle)) {

            tv_order_Explain.setVisibility(View.GONE);
        } else {
            tv_order_Explain.setVisibility(tv_order_Explain.getText().toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
        }

        // Only these three games fetch the surcharge percentages from the system parameters.
        if (GameID.equals("107") || GameID.equals("100") || GameID.equals("156")) {
            GetSysParam();
        }
        // A phone number from the draft takes priority over the bound phone, and both phone fields
        // get the same value.
        String BindMobile = Util.getBindMobile();//用户手机号
        if (tgSelectCacheModel2 != null&&!tgSelectCacheModel2.getPhoneNumber().equals("")) {//之前填写过
            //本地手机号不为空
            et_verification_moblie.setText(tgSelectCacheModel2.getPhoneNumber());
            et_user_mobile.setText(tgSelectCacheModel2.getPhoneNumber());
        } else {
            et_verification_moblie.setText(TextUtils.isEmpty(BindMobile) ? "" : BindMobile);
            et_user_mobile.setText(!TextUtils.isEmpty(BindMobile) ? BindMobile : "");
        }
        setOrderTotalPrice();

    }

    /**
     * Toggles 禁止养猪 and keeps the title in step by adding or removing the same suffix, so repeated
     * toggles leave the title as it was.
     */
    private void checkWupai() {
        iv_wupai.setImageResource(!CheckWupai ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        CheckWupai = !CheckWupai;
        String title = tv_order_title.getText().toString();
        tv_order_title.setText(CheckWupai ? title + " 禁止养猪" : title.replace(" 禁止养猪", ""));
    }
    /**
     * Recomputes ReleasePrice first, so callers can change FormPrice, flags or fees and then call
     * this to refresh the total. Escrow totals add Insurance; for example, ReleasePrice 125 with
     * Insurance 10 shows 135, and both must be integer strings. Sparring orders also reveal the
     * sparring rows and, for game 107, the position grid.
     */
    private void setOrderTotalPrice() {
        setReleasePriceAndTimes();
        // The "&yen" entity renders as the ¥ sign.
        txt_price_prefix.setText(Html.fromHtml("&yen").toString());
        if (ordertype == 2) {
            txt_order_pirce.setText("" + ReleasePrice);
            LogUtil.e("保险1");
            txt_order_price_hint.setText(chargePrice.equals("0")?"免服务费":"服务费"+chargePrice+"元");
            ll_dai.setVisibility(View.GONE);
            ll_sparring.setVisibility(View.VISIBLE);
            if (GameID.equals("107")) {
                ll_wupai.setVisibility(View.VISIBLE);
                if (!fixedTitle.contains("战力") && !"1".equals(showtype)) {
                    ll_new_add.setVisibility(View.VISIBLE);
                }
                ll_user_location.setVisibility(View.VISIBLE);
                ll_appoint.setVisibility(View.GONE);
                ll_release_nei.setVisibility(View.GONE);
                setUserLocation();
            }
        } else {
            if (Insurance.equals("0")) {
                txt_order_pirce.setText(ReleasePrice);
            } else {
                txt_order_pirce.setText(""+ (Integer.parseInt(ReleasePrice) + Integer.parseInt(Insurance)));
            }
        }
    }
    /**
     * Handles order requirements for game 274. For 护航 it shows the escort rows and reads the map
     * surcharge; for 柯恩币 it reads the pure-coin surcharge. A null list does nothing.
     */
    private void initask(List<OrderRequireEntity.Result1DTO> data) {
        if (data == null) {
            return;
        }
        ll_new_add.setVisibility(View.VISIBLE);
        ll_appoint.setVisibility(View.GONE);
        if (Objects.equals(gradeRune, "护航")) {
            ll_aqtw_huhang.setVisibility(View.VISIBLE);
            ll_aqtw_huhang_jk.setVisibility(View.GONE);
            ll_aqtw_huhang_dt.setVisibility(View.GONE);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getTitle().equals("禁卡保底 需撤离成功")) {
                    ll_aqtw_huhang_jk.setVisibility(View.VISIBLE);
                    if (data.get(i).getIsDefault() != 1) {
                        huhangJk = false;
                        iv_wupai_huhang_jk.setImageResource(R.mipmap.icon_gray_uncheck);
                    }
                } else if (data.get(i).getTitle().contains("指定地图")) {
                    try {
                        // The map option appears only when the second space-separated word of
                        // fixedTitle is longer than five characters. A one-word title throws here,
                        // which is caught and leaves the row hidden.
                        if (fixedTitle.split(" ")[1].length() > 5) {
                            adddtMoney = data.get(i).getAddPrice();
                            ll_aqtw_huhang_dt.setVisibility(View.VISIBLE);
                            tv_wupai_huhang_dt.setText("指定地图(加价" + adddtMoney + "%)");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (Objects.equals(gradeRune, "柯恩币")) {
            ll_aqtw_keb.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getTitle().contains("纯柯恩币")) {
                    addkebMoney = data.get(i).getAddPrice();
                    tv_wupai_huhang_keb.setText("纯柯恩币,不包含仓库价值(加价" + addkebMoney + "%)");
                }
            }
        }
    }

    /**
     * Does the same for game 394. The 哈夫币 and 3X3 box grades share the pure-coin row and its
     * addkebMoney percentage, and the 禁卡 row is never shown.
     */
    private void inisjztask(List<OrderRequireEntity.Result1DTO> data) {
        if (data == null) {
            return;
        }
        ll_new_add.setVisibility(View.VISIBLE);
        ll_appoint.setVisibility(View.GONE);
        ll_hero_question_keb.setVisibility(View.GONE);
        if (Objects.equals(gradeRune, "护航")) {
            ll_aqtw_huhang.setVisibility(View.VISIBLE);
            ll_aqtw_huhang_jk.setVisibility(View.GONE);
            ll_aqtw_huhang_dt.setVisibility(View.GONE);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getTitle().contains("指定地图")) {
                    try {
                        if (fixedTitle.split(" ")[1].length() > 5) {
                            adddtMoney = data.get(i).getAddPrice();
                            ll_aqtw_huhang_dt.setVisibility(View.VISIBLE);
                            tv_wupai_huhang_dt.setText("指定地图(加价" + adddtMoney + "%)");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (Objects.equals(gradeRune, "哈夫币")) {
            ll_aqtw_keb.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getTitle().contains("纯哈夫币")) {
                    addkebMoney = data.get(i).getAddPrice();
                    tv_wupai_huhang_keb.setText("纯哈夫币,不包含仓库价值(加价" + addkebMoney + "%)");
                }
            }
        } else if (Objects.equals(gradeRune, "赛季3X3保险箱")) {
            ll_aqtw_keb.setVisibility(View.VISIBLE);
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getTitle().contains("必完成")) {
                    addkebMoney = data.get(i).getAddPrice();
                    tv_wupai_huhang_keb.setText("必完成 未完成0结算(加价" + addkebMoney + "%)");
                }
            }
        }
    }

    /**
     * Builds the six-position grid for game 107 sparring orders. A stored non-zero position is
     * selected and its suffix added to the title. Tapping the selected item or 不限 resets to 0 and
     * removes the suffix, leaving orderLocationData as it was.
     */
    private void setUserLocation() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        UserPosAdapter adapter = new UserPosAdapter(this);
        State state = new State<>();
        LogUtil.e("号主位置:" + orderLocation + "," + orderLocationData);
        if (orderLocation.equals("") || orderLocation.equals("0")) {
            state.setPos(0);
        } else {
            state.setPos(Integer.parseInt(orderLocation));
            // Strips the old suffix before adding one, so a repeated call does not stack two
            // suffixes.
            String title2 = tv_order_title.getText().toString();
            tv_order_title.setText(title2.replace(locationKey, ""));
            String title = tv_order_title.getText().toString();
            locationKey = " 号主"+orderLocationData;
            tv_order_title.setText(title+locationKey);
        }

        recyclerView.setAdapter(adapter);
        List<String> lists = Arrays.asList("不限","边路","中路","打野","射手","辅助");
        adapter.setLists(lists, state);

        adapter.setmOnRvItemClickListener((position, data1) -> {
            String title2 = tv_order_title.getText().toString();
            tv_order_title.setText(title2.replace(locationKey, ""));
            String title = tv_order_title.getText().toString();
            if (state.getPos() == position|| position==0) {
                state.setPos(0);
                orderLocation = "0";
            } else {
                state.setPos(position);
                orderLocation = position + "";
                orderLocationData=data1;
                locationKey = " 号主"+orderLocationData;
                tv_order_title.setText(title+locationKey);
            }
            adapter.notifyDataSetChanged();
        });
    }
    /**
     * Moves FormPrice and FormLimit to the chosen tier, recomputes the totals and asks for
     * insurance prices at the new price. Sparring orders keep their prices and only refresh the
     * fee hint.
     */
    private void PriceCheckType(int type, int premium) {
        LogUtil.e("保险2");
        txt_order_price_hint.setText(chargePrice.equals("0") ? "免服务费" : "服务费" + chargePrice + "元");
        if (ordertype == 2) return;//如果是陪玩类型 就不走这段逻辑
        if (type == 1) { //优选
            FormPrice = OptPrice;
            FormLimit = recommendPrice.getYxtimelimit();
            LogUtil.e("保险3");
            txt_order_price_hint.setText(chargePrice.equals("0") ? "免服务费" : "服务费" + chargePrice + "元");
            setBtHint();
        } else if (type == 2) {
            FormPrice = MinPrice;
            FormLimit = recommendPrice.getMidtimelimit();
            LogUtil.e("保险4");
            txt_order_price_hint.setText(chargePrice.equals("0") ? "免服务费" : "服务费" + chargePrice + "元");
            setBtHint();
        } else {
            FormPrice = eaPrice;
            FormLimit = recommendPrice.getTimelimit();
            LogUtil.e("保险5");
            txt_order_price_hint.setText(chargePrice.equals("0") ? "免服务费" : "服务费" + chargePrice + "元");
            setBtHint();
        }
        setReleasePriceAndTimes();
        GetinsurancePrice("1", FormPrice, GameID);//托管
    }

    /**
     * Fills the phone fields from the user info. The escrow phone field is always set; the
     * sparring one is set only for sparring orders.
     */
    private void setUserInfo(UserInfoListBean result) {
        if (ordertype == 2) {
            et_user_mobile.setText(result.getBindMobile());
        }
        et_verification_moblie.setText(result.getBindMobile());
    }

    /**
     * Stops at the first missing field with a toast. Checks depend on order type, login mode
     * (account and password only for mode 2), ShowMoblie, the appoint flag and game 101's four
     * extra fields. The agreement is checked only when Insurance is not "0". processResults makes
     * zconstalayout visible on a successful tier-1 fee reply, and submission is refused while it
     * is gone.
     */
    private boolean inspect() {
        if (zconstalayout.getVisibility() == View.GONE) {
            ToastUtils.showShort("数据异常,请重试！");
            return false;
        }
        if (ordertype == 2) {//陪玩特殊处理
            if (TextUtils.isEmpty(et_sprring_name.getText())) {
                ToastUtils.showShort("请填写陪练角色名");
                return false;
            }
            if (TextUtils.isEmpty(et_user_mobile.getText())) {
                ToastUtils.showShort("请填写手机号");
                return false;
            }
        } else {//下面是正常托管提交逻辑
            if (ThugLoginType == 2) {
                if (TextUtils.isEmpty(et_account_number.getText())) {
                    ToastUtils.showShort("请填写游戏账号");
                    return false;
                }
                if (TextUtils.isEmpty(et_password.getText())) {
                    ToastUtils.showShort("请填写游戏密码");
                    return false;
                }
            }
            if (TextUtils.isEmpty(et_name.getText())) {
                ToastUtils.showShort("请填写角色名");
                return false;
            }
            if (ShowMoblie && TextUtils.isEmpty(et_verification_moblie.getText())) {
                ToastUtils.showShort("请填写登录验证码的手机");
                return false;
            }
            if (CheckAppoint && TextUtils.isEmpty(et_hero.getText().toString())) {
                if (Objects.equals("126", GameID)){
                    ToastUtils.showShort("请选择指定角色");
                }else {
                    ToastUtils.showShort("请填写指定英雄");
                }
                return false;
            }
            if (GameID.equals("101")) { //需要填写分账号，阵营，种族和天赋
                if (TextUtils.isEmpty(et_ms_1.getText())) {
                    ToastUtils.showShort("请填写分账号");
                    return false;
                }
                if (TextUtils.isEmpty(et_ms_2.getText())) {
                    ToastUtils.showShort("请填写阵营");
                    return false;
                }
                if (TextUtils.isEmpty(et_ms_3.getText())) {
                    ToastUtils.showShort("请填写种族和性别");
                    return false;
                }
                if (TextUtils.isEmpty(et_ms_4.getText())) {
                    ToastUtils.showShort("请填写职业和天赋");
                    return false;
                }
            }
            if (!checkXieYi) {
                //选择了需要保险服务的，才需要确认保险协议
                if (!Insurance.equals("0")) {
                    ToastUtils.showShort("请确认《保险须知》《代练安全险》");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Switches between QR login (1) and account login (2). It sets the underline, colour, weight
     * and size in mm of the two tabs, and shows or hides the account and password rows. For game
     * 100 only QR login asks for the verification phone. It changes ThugLoginType only; callers
     * set loginType.
     */
    private void setChangeThugLoginType(final int thugLoginType) {
        ThugLoginType = thugLoginType;
        line1.setVisibility(thugLoginType == 1 ? View.VISIBLE : View.GONE);
        line2.setVisibility(thugLoginType == 2 ? View.VISIBLE : View.GONE);
        txt_qrcode_title.setTextColor(thugLoginType == 1 ? ContextCompat.getColor(TrusteeshipPublishAc.this, R.color.color_333) :
                ContextCompat.getColor(TrusteeshipPublishAc.this, R.color.color_999));
        tv_account_title.setTextColor(thugLoginType == 2 ? ContextCompat.getColor(TrusteeshipPublishAc.this, R.color.color_333) :
                ContextCompat.getColor(TrusteeshipPublishAc.this, R.color.color_999));
        txt_qrcode_title.setTypeface(null, thugLoginType == 1 ? Typeface.BOLD : Typeface.NORMAL);
        tv_account_title.setTypeface(null, thugLoginType == 2 ? Typeface.BOLD : Typeface.NORMAL);
        txt_qrcode_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, thugLoginType == 1 ? 30 : 26);
        tv_account_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, thugLoginType == 2 ? 30 : 26);
        ll_game_ac.setVisibility(thugLoginType == 1 ? View.GONE : View.VISIBLE);
        ll_game_pass.setVisibility(thugLoginType == 1 ? View.GONE : View.VISIBLE);
        ll_qrcode_hint.setVisibility(thugLoginType == 1 ? View.VISIBLE : View.GONE);
        if (GameID.equals("100")) {
            //扫码登录的手机验证码
            ShowMoblie = thugLoginType == 1 ? true : false;
            ll_verification_moblie.setVisibility(ShowMoblie ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * type 1 toggles anti-indulgence, type 2 toggles appoint, and other types only recalculate.
     * With appoint true the icon is ticked without changing CheckAppoint. Turning appoint on loads
     * the heroes. Every call shows loading and requests TGCalFee for the current tier, with tier 3
     * sent as 5.
     */
    private void setPremiumChannel(int type, boolean appoint) {
        if (type == 1) {
            iv_anti_indulgence.setImageResource(CheckAntiIndulgence ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
            CheckAntiIndulgence = !CheckAntiIndulgence;
        } else if (type == 2) {
            if (appoint) {
                iv_appoint.setImageResource(R.mipmap.icon_check_img);
            } else {
                iv_appoint.setImageResource(type == 2 && CheckAppoint == false ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
                CheckAppoint = !CheckAppoint;
                if (CheckAppoint) {//勾选了才去请求接口
                    GetHeroDatas(GameID);//如果选择了 再去请求英雄
                }
            }

        }
        Util.showDialog(getSupportFragmentManager());
        TGCalFee(OrderPriceType == 3 ? 5 : OrderPriceType);
    }

    /**
     * The two 补分 options exclude each other: choosing one clears the other, and tapping the chosen
     * one again clears both. The fee is then recalculated.
     */
    private void setAddBranch(int type) {
        if (type == 1) {
            CheckAddSlight = !CheckAddSlight;
            CheckAddTotal = false;
            iv_add_slight.setImageResource(CheckAddSlight ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
            iv_add_total.setImageResource(R.mipmap.icon_gray_uncheck);
        } else {
            CheckAddTotal = !CheckAddTotal;
            CheckAddSlight = false;
            iv_add_total.setImageResource(type == 2 && CheckAddTotal == true ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
            iv_add_slight.setImageResource(R.mipmap.icon_gray_uncheck);
        }
        Util.showDialog(getSupportFragmentManager());
        TGCalFee(OrderPriceType == 3 ? 5 : OrderPriceType);
    }

    /**
     * Game 156 hides the option row. Game 107 shows the value as a price percentage for 防沉迷; other
     * games show it as extra hours for 裁决之镰. A non-numeric Premiumx keeps the old PremiumX and
     * also skips updating PremiumY.
     */
    private void setPremiumPrice(String Premiumx, String Premiumy) {
        if (GameID.equals("156")) {
            ll_anti_indulgence.setVisibility(View.GONE);
        }
        tv_anti_indulgence.setText(GameID.equals("107") ? !Premiumx.equals("0") ? "有防沉迷  (加价" + Premiumx + "%)" : "有防沉迷" : !Premiumx.equals("0") ? "有裁决之镰 （加时" + Premiumx + "小时）" : "有裁决之镰");
        String str = tv_anti_indulgence.getText().toString().contains("防沉迷") ? "(加价" + Premiumx + "%)" : "（加时" + Premiumx + "小时）";
        Util.setTextColor(tv_anti_indulgence, str, "#cccccc");
        tv_appoint.setText(!Premiumy.equals("0") ? "(加价" + Premiumy + "%)" : "");
        try {
            PremiumX = Integer.parseInt(Premiumx);
            PremiumY = Integer.parseInt(Premiumy);
        } catch (Exception e) {
            LogUtil.e("类型转换错误 Premiumx:" + Premiumx + " Premiumy:" + Premiumy);
        }
    }

    //商品加价
    private int getPremiumPirce() {
        // Premiumx 防沉迷的加价 Premiumy 指定英雄的加价
        int Premiumx = GameID.equals("107") && CheckAntiIndulgence ? PremiumXPrice() : 0;
        int Premiumy = CheckAppoint || checkZb ? PremiumYPrice() : 0;
        int SlightMoney = (CheckAddTotal || CheckAddSlight) ? SpointsPrice() : 0;
        if (Objects.equals("274", GameID)) {//护航独立于加价逻辑之外
            if (Objects.equals(gradeRune, "护航") && huhangdt) {
                return Premiumx + Premiumy + SlightMoney + countPrice(adddtMoney);//护航按动态护航费比例加价
            } else if (Objects.equals(gradeRune, "柯恩币") && huhangkeb) {
                return Premiumx + Premiumy + SlightMoney + countPrice(addkebMoney);//柯恩币按克比护航费比例加价
            }
        }
        if (Objects.equals("394", GameID)) {//护航独立于加价逻辑之外
            if (Objects.equals(gradeRune, "护航") && huhangdt) {
                return Premiumx + Premiumy + SlightMoney + countPrice(adddtMoney);//护航按动态护航费比例加价
            } else if (Objects.equals(gradeRune, "哈夫币") && huhangkeb ||
                    Objects.equals(gradeRune, "赛季3X3保险箱") && huhangkeb) {
                return Premiumx + Premiumy + SlightMoney + countPrice(addkebMoney);//按克比护航费比例加价
            }
        }
        return Premiumx + Premiumy + SlightMoney;
    }

    //包补分加价，不含服务费
    private int SpointsPrice() {
        // 包补分 adds 50% and 扣分多严重 adds 100%; for example, FormPrice 45 gives ceil(22.5) = 23 or 45.
        // An empty FormPrice is stored back as "0".
        int PriceBi = CheckAddTotal ? 100 : 50;//判断一下当前是包种补分还是总补分
        float addPricePremium = PriceBi * 100 / 100 / 100F;
        FormPrice = TextUtils.isEmpty(FormPrice) ? "0" : FormPrice;
        return (int) Math.ceil(Integer.parseInt(FormPrice) * (addPricePremium));
    }

    /**
     * 计算防沉迷加价
     *
     * @return
     */
    private int PremiumXPrice() {
        // PremiumX * 100 / 100 stays an integer and the final / 100F makes the fraction. So
        // PremiumX 15 with FormPrice 45 gives ceil(6.75) = 7.
        float addPricePremium = PremiumX * 100 / 100 / 100F;
        FormPrice = TextUtils.isEmpty(FormPrice) ? "0" : FormPrice;
        return (int) Math.ceil(Integer.parseInt(FormPrice) * (addPricePremium));
    }

    /**
     * 计算指定英雄加价
     *
     * @return
     */
    private int PremiumYPrice() {
        // Same rounding as PremiumXPrice, using PremiumY. FormPrice is trimmed before parsing.
        float addPricePremium = PremiumY * 100 / 100 / 100F;
        FormPrice = TextUtils.isEmpty(FormPrice) ? "0" : FormPrice;
        LogUtil.e("formPrice:" + FormPrice);
        return (int) Math.ceil(Integer.parseInt(FormPrice.trim()) * (addPricePremium));
    }

    /**
     * 计算护航的手续费
     *
     * @param addMoney 加价
     * @return
     */
    private int countPrice(int addMoney) {
        // Same rounding with the given percentage; for example, adddtMoney 20 on FormPrice 99
        // gives ceil(19.8) = 20.
        float addPricePremium = addMoney * 100 / 100 / 100F;
        FormPrice = TextUtils.isEmpty(FormPrice) ? "0" : FormPrice;
        LogUtil.e("formPrice:" + FormPrice);
        return (int) Math.ceil(Integer.parseInt(FormPrice.trim()) * (addPricePremium));
    }

    /**
     * Extra hours are added only for game 100 with anti-indulgence on, and PremiumX then holds
     * hours rather than a percentage.
     */
    private int getPremiumTime() {
        return GameID.equals("100") && CheckAntiIndulgence ? PremiumX : 0;
    }

    /**
     * Builds the short surcharge text in the order 补分, anti-indulgence, appoint, total. The total
     * appears only for game 107 with both anti-indulgence and appoint.
     */
    private String getReleasePremiumHint() {
        int premiumPirce = getPremiumPirce();
        int premiumTime = getPremiumTime();
        String Premiumx = CheckAntiIndulgence && PremiumX != 0 ?
                (GameID.equals("107") ? "防沉迷加价" + PremiumXPrice() + "元 " : "裁决之镰加时" + premiumTime + "小时 ") : "";
        String Premiumy = CheckAppoint && PremiumY != 0 ? "指定英雄加价" + PremiumYPrice() + "元 " : "";
        String total = GameID.equals("107") && CheckAntiIndulgence && CheckAppoint ? "总计加价" + premiumPirce + "元 " : "";
        String Slight = CheckAddSlight || CheckAddTotal ?
                (CheckAddSlight ? "包补分加价" : "扣分多严重补分") + SpointsPrice() + "元 " : "";
        return Slight + Premiumx + Premiumy + total;
    }

    /**
     * Escrow: ReleasePrice = FormPrice + surcharges + service fee, publishPrice leaves out the
     * fee, and ReleaseTime = FormLimit + extra hours. For example, 100 + 20 + 5 gives 125, and
     * publishPrice is 120. Sparring: the mid price plus the fee. chargePrice must be an integer
     * string, and sparring needs recommendPrice loaded.
     */
    private void setReleasePriceAndTimes() {
        if (ordertype == 1) {//普通托管
            int PremiumPirce = getPremiumPirce();//计算加价
            int PremiumTime = getPremiumTime();
            int addPrice = Integer.parseInt(chargePrice);//服务费
            LogUtil.e("托管价格:" + FormPrice + "," + PremiumPirce + "," + addPrice);
            FormPrice = FormPrice.equals("") ? "0" : FormPrice;
            FormLimit = FormLimit.equals("") ? "0" : FormLimit;
            ReleasePrice = "" + (Integer.parseInt(FormPrice) + PremiumPirce + addPrice);
            publishPrice = "" + (Integer.parseInt(FormPrice) + PremiumPirce);
            ReleaseTime = "" + (Integer.parseInt(FormLimit) + PremiumTime);
            LogUtil.e("ReleasePrice:" + ReleasePrice + "\taddPrice=" + addPrice);
        } else { //非普通托管
            int addPrice = Integer.parseInt(chargePrice);
            ReleasePrice = (Integer.parseInt(recommendPrice.getMidprice()) + addPrice) + "";
            LogUtil.e("ReleasePrice=" + ReleasePrice + "\tchargePrice=" + chargePrice);
            publishPrice = recommendPrice.getMidprice();
        }
    }

    /**
     * FormPrice must be switched to the tier first, because getPremiumPirce works on it. Any tier
     * other than 1 and 2, such as 5, uses the lowest price. The surcharge total is left in
     * OverPriceSpecial for the request.
     */
    private String TgcalfeeReleasePrice(int priceType) {
        OverPriceSpecial = 0;
        if (priceType == 1) {
            FormPrice = OptPrice;
        } else if (priceType == 2) {
            FormPrice = MinPrice;
        } else {
            FormPrice = eaPrice;
        }
        OverPriceSpecial = getPremiumPirce();//超级托管用
        return FormPrice;
    }

    /**
     * Compares the free balance (sum minus frozen) with ReleasePrice plus Insurance; for example,
     * 200 - 50 = 150 against 135 returns true. Equal values count as enough.
     */
    private boolean judBalance() {
        setReleasePriceAndTimes();
        UserInfoListBean user = null;
        user = Util.getUserInfoList();

        float different = user.getSumBal() - user.getFreezeBal();
        int price = Integer.parseInt(ReleasePrice);
        //如果勾选了保险服务，则此额外的收费也需要用钱包支付
        price = Insurance.equals("0") ? price : price + Integer.parseInt(Insurance);
        return different - price < 0 ? false : true;
    }

    /**
     * Each top-up gets a new nonce, which onResume later uses to check the payment. WeChat uses
     * the H5 pay endpoint and Alipay the app endpoint, both tagged GetPayInfo.
     */
    private void otherRecharge(String paytype, String amount) {
        Util.showDialog(getAppFragmentManager());
        payType = paytype;
        nonceStr = Util.getInstance().getNonceStr();
        if (Objects.equals(payType, weixin)) {
            H5PayInfo(payType, amount, nonceStr);
        } else if (Objects.equals(payType, alipay)) {
            GetPayInfo(payType, amount, nonceStr);
        }
    }

    /**
     * Mixed-pay dialog for when the balance is short. The base amount is FormPrice without
     * surcharges; the surcharges, service fee and insurance come as separate lines. judAvailable
     * may return -1, which is passed as the coupon amount, and it resets TicketID when no usable
     * coupon matches. Only result position 1 starts a top-up.
     */
    public void showPayDialog() {
        UserInfoListBean userInfoListBean = Util.getUserInfoList();
        float orderMoney = userInfoListBean.getSumBal() - userInfoListBean.getFreezeBal();
        int avAvailable = judAvailable();
        List<MixPayDetailsModel> list = getRechargeAddPriceHint();
        int orderMoney1 = Integer.parseInt(FormPrice);
        //不为零，添加托管服务费
        if (!chargePrice.equals("0")) {
            list.add(new MixPayDetailsModel().setPrice(Integer.parseInt(chargePrice)).setHead("托管服务费"));
        }
        if (!TextUtils.isEmpty(Insurance) && !Insurance.equals("0")) {
            int price = Integer.parseInt(Insurance);
            list.add(new MixPayDetailsModel().setPrice(price).setHead("代练险基础保障"));
        }

        String pricingModelType = OrderPriceType == 1 ? "1" : "0";
        String gameTitle = this.ordertype == 2 ? "10" : this.LevelType + "";
        float couponMoney = avAvailable;
        PayDialogManage payDialogManage = new PayDialogManage();
        payDialogManage.showTGReleseOrderMixPayDialog(getAppFragmentManager(),
                "发布订单", gameTitle, orderMoney1, orderMoney,
                couponMoney, TicketID, 1, pricingModelType, "" + OptPrice, availableList, UseCpList, list,
                new PayDialogManage.IPayFor() {
                    @Override
                    public void PayForSuccess(PayDgResultEntity result, int position) {
                        if (position == 1) {
                            rechargePrice = result.getAllRecharge();
                            TicketID = result.getTicketId();
                            if (Objects.equals(result.getPayType(), alipay)) {
                                otherRecharge(alipay, rechargePrice + "");
                            } else if (Objects.equals(result.getPayType(), weixin)) {
                                otherRecharge(weixin, rechargePrice + "");
                            }
                        }

                    }
                });
    }

    /**
     * Uses the H5 pay domain but the same GetPayInfo action, so complete() handles both channels
     * in one branch.
     */
    private void H5PayInfo(String type, String price, String nonceStr) {
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable, HttpMapUtils.getInstance().Action_GetH5PayInfo(type, price, nonceStr), ObsResultBean.build().setAction("GetPayInfo").setDomainUrl_Dong(Constants.GetH5Pay_URL));
    }

    private void GetPayInfo(String type, String price, String nonceStr) {
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable, HttpMapUtils.getInstance().Action_GetPayInfo(type, price, nonceStr), ObsResultBean.build().setAction("GetPayInfo"));
    }

    //预算金额
    List<MixPayDetailsModel> getRechargeAddPriceHint() {
        // Lists the surcharges as pay-dialog lines. There is at most one appoint-type line (live
        // stream for 190, role for 126 排位赛, hero otherwise). Then come anti-indulgence for 107,
        // the chosen 补分, and one escort line for 274 or 394. A zero percentage adds no line.
        List<MixPayDetailsModel> list = new ArrayList<>();
        if (GameID.equals("190") && checkZb && PremiumY != 0) {
            list.add(new MixPayDetailsModel().setPrice(PremiumYPrice()).setHead("直播加价" + PremiumY + "%"));
        } else if (GameID.equals("126") && Objects.equals(gradeRune, "排位赛") && CheckAppoint && PremiumY != 0) {
            list.add(new MixPayDetailsModel().setPrice(PremiumYPrice()).setHead("指定角色加价" + PremiumY + "%"));
        } else if (CheckAppoint && PremiumY != 0) {
            list.add(new MixPayDetailsModel().setPrice(PremiumYPrice()).setHead("指定英雄加价" + PremiumY + "%"));
        }
        if (CheckAntiIndulgence && PremiumX != 0 && GameID.equals("107"))
            list.add(new MixPayDetailsModel().setPrice(PremiumXPrice()).setHead("防沉迷加价" + PremiumX + "%"));

        int premium = SpointsPrice();
        if (CheckAddSlight) list.add(new MixPayDetailsModel().setPrice(premium).setHead("包补分加价"));
        if (CheckAddTotal) list.add(new MixPayDetailsModel().setPrice(premium).setHead("扣分多严重补分"));

        if (Objects.equals("274", GameID)) {
            if (Objects.equals(gradeRune, "护航") && huhangdt) {
                int dt = countPrice(adddtMoney);
                list.add(new MixPayDetailsModel().setPrice(dt).setHead("指定" + huhangdtstr + "加价" + adddtMoney + "%"));
            } else if (Objects.equals(gradeRune, "柯恩币") && huhangkeb) {
                int keb = countPrice(addkebMoney);
                list.add(new MixPayDetailsModel().setPrice(keb).setHead("纯柯恩币加价" + addkebMoney + "%"));
            }
        }
        if (Objects.equals("394", GameID)) {
            if (Objects.equals(gradeRune, "护航") && huhangdt) {
                int dt = countPrice(adddtMoney);
                list.add(new MixPayDetailsModel().setPrice(dt).setHead("指定" + huhangdtstr + "加价" + adddtMoney + "%"));
            } else if (Objects.equals(gradeRune, "哈夫币") && huhangkeb) {
                int keb = countPrice(addkebMoney);
                list.add(new MixPayDetailsModel().setPrice(keb).setHead("纯哈夫币加价" + addkebMoney + "%"));
            } else if (Objects.equals(gradeRune, "赛季3X3保险箱") && huhangkeb) {
                int keb = countPrice(addkebMoney);
                list.add(new MixPayDetailsModel().setPrice(keb).setHead("必完成加价" + addkebMoney + "%"));
            }
        }
        return list;
    }

    //保留两位小数
    private String RetainPrice(float price) {
        // Formats with two decimals and at least one integer digit; for example, 5.5 becomes 5.50.
        return new DecimalFormat("##0.00").format(price);
    }

    /**
     * Builds the confirm text for paying from the balance. The frozen amount is ReleasePrice minus
     * the selected coupon, e.g. 125 - 10 = 115. yhq gives the coupon state: the usable count, 0
     * when only unusable ones exist, -2 when there are none, -1 when one is selected. Extras
     * follow "；", and the wording changes when there is a fee.
     */
    private void showPayForDialogNew() {

        int PremiumPirce = getPremiumPirce();
        int PremiumTime = getPremiumTime();
        String Premium = "";
        if (CheckAntiIndulgence && PremiumX != 0) {
            if (GameID.equals("107")) {
                Premium = "防沉迷加价" + PremiumXPrice() + "" + "元 ";
            } else {
                Premium = "裁决之镰加时" + PremiumTime + "小时 ";
            }
        }
        if (GameID.equals("190")) {
            if (checkZb && PremiumY != 0) {
                hint2 = "直播加价" + PremiumYPrice() + "元 ";
            } else {
                hint2 = "";
            }
        } else if (GameID.equals("126") && Objects.equals(gradeRune, "排位赛")) {
            if (CheckAppoint && PremiumY != 0) {
                hint2 = "指定角色加价" + PremiumYPrice() + "元 ";
            } else {
                hint2 = "";
            }
        } else {
            if (CheckAppoint && PremiumY != 0) {
                hint2 = "指定英雄加价" + PremiumYPrice() + "元 ";
            } else {
                hint2 = "";
            }
        }
        String appoint = "";

        if (GameID.equals("107") && CheckAntiIndulgence && CheckAppoint) {
            appoint = "总计加价" + PremiumPirce + "元 ";
        }
        int Spoints = SpointsPrice();
        String supplementary = "";
        if (CheckAddSlight || CheckAddTotal) {
            String supplementary1 = (CheckAddSlight ? "包补分加价" : "扣分多严重补分") + Spoints + "元 ";
            supplementary = supplementary1;
        }
        if (ordertype == 1) {
            tgPrice = FormPrice;
        } else {
            tgPrice = recommendPrice.getMidprice();
        }
        LogUtil.e("托管价格:" + tgPrice);
        int ordertype1 = this.ordertype;
        int freezePirce = Integer.parseInt(ReleasePrice);
        int judAvailable = judAvailable();
        if (judAvailable != -1) {
            freezePirce = freezePirce - judAvailable;
        }
        int yhq = -1;
        if (judAvailable == -1) {
            if (availableList.size() != 0) {
                yhq = availableList.size();
            } else if (UseCpList.size() != 0) {
                yhq = 0;
            } else {
                yhq = -2;
            }
        }
        String title = "";
        List<String> addprice = new ArrayList<>();
        // Insurance goes into addprice before the escort amount from getaddtitle and before the
        // fixed list of amounts.
        if (!Insurance.equals("0")) {
            title = "并支付" + insuranceName + Insurance + "元。";
            addprice.add(Insurance + "元");
        }
        String adds = getaddtitle(addprice);


        int ordertype = this.ordertype;
        int chargePrice = Integer.parseInt(this.chargePrice);//托管服务费
        String risk;
        if (chargePrice == 0) {
            if (TextUtils.isEmpty(Premium + hint2 + appoint + supplementary + adds)) {
                risk = "托管订单后，您的帐号将被冻结" + freezePirce + "元。(订单金额" + tgPrice + "元" + Premium + hint2 + appoint + supplementary + adds + ")，" + title;
            } else {
                risk = "托管订单后，您的帐号将被冻结" + freezePirce + "元。(订单金额" + tgPrice + "元；" + Premium + hint2 + appoint + supplementary + adds + ")，" + title;
            }
        } else {
            if (TextUtils.isEmpty(Premium + hint2 + appoint + supplementary + adds)) {
                risk = "托管订单后，您的帐号将被冻结" + freezePirce + "元,(订单金额" + tgPrice + "元；" + Premium + hint2 + appoint + supplementary + adds + "服务费" + chargePrice + "元。)" + title;
            } else {
                risk = "托管订单后，您的帐号将被冻结" + freezePirce + "元,(订单金额" + tgPrice + "元；" + Premium + hint2 + appoint + supplementary + adds + "，服务费" + chargePrice + "元。)" + title;
            }
        }
        addprice.add(freezePirce + "元");
        addprice.add(tgPrice + "元");
        addprice.add(PremiumXPrice() + "元");
        addprice.add(PremiumYPrice() + "元");
        addprice.add(PremiumPirce + "元");
        addprice.add(Spoints + "元");
        addprice.add(chargePrice + "元");
        // Confirm code 1007 routes back to the listener, which sends the typed pay password to
        // TGOrderAdd. userInfolistBean must be loaded, which the submit chain does first.
        myDialogHint = new MyDialogHint().create(2, freezePirce, 1007, yhq, judAvailable, risk, 0, true, "#E86161", addprice, userInfolistBean.getNoDigitalPass(), true);
        myDialogHint.setMyDialogHintOnclickListener(this.listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());

    }

    /**
     * Returns the escort surcharge text for 274 or 394 and appends the same amount to addprice, so
     * callers get matching text and list entries.
     */
    String getaddtitle(List<String> addprice) {
        String adds = "";
        if (Objects.equals("274", GameID)) {
            if (Objects.equals(gradeRune, "护航") && huhangdt) {
                int dt = countPrice(adddtMoney);
                adds = "指定" + huhangdtstr + "加价" + dt + "元 ";
                addprice.add(dt + "元");
            } else if (Objects.equals(gradeRune, "柯恩币") && huhangkeb) {
                int keb = countPrice(addkebMoney);
                adds = "纯柯恩币加价" + keb + "元 ";
                addprice.add(keb + "元");
            }
        }
        if (Objects.equals("394", GameID)) {
            int dt;
            if (Objects.equals(gradeRune, "护航") && huhangdt) {
                dt = countPrice(adddtMoney);
                adds = "指定" + huhangdtstr + "加价" + dt + "元 ";
                addprice.add(dt + "元");
            } else if (Objects.equals(gradeRune, "哈夫币") && huhangkeb) {
                int keb = countPrice(addkebMoney);
                adds = "纯哈夫币加价" + keb + "元 ";
                addprice.add(keb + "元");
            } else if (Objects.equals(gradeRune, "赛季3X3保险箱") && huhangkeb) {
                int keb = countPrice(addkebMoney);
                adds = "必完成加价" + keb + "元 ";
                addprice.add(keb + "元");
            }
        }
        return adds;
    }

    //判断可用优惠券金额
    private int judAvailable() {
        // Returns the amount of the usable coupon whose ID equals TicketID. When none matches,
        // TicketID is reset to "0" and -1 is returned, so calling this also clears a stale ticket.
        if (availableList.size() > 0) {
            for (CouponBean couponBean : availableList) {
                if (couponBean.getID().equals(TicketID)) {
                    return couponBean.getAmount();
                }
            }
        }
        TicketID = "0";
        return -1;
    }

    /**
     * xUtils routes clicks on these view IDs to Myonclick.
     */
    @Event(value = {
            R.id.ll_left,  //返回事件
            R.id.mask,
            R.id.ll_qrcode, //二维码
            R.id.ll_account, //账号
            R.id.to_qrcode,
            R.id.ll_Opt_edit,
            R.id.ll_appoint,
            R.id.et_hero,
            R.id.ll_wupai,
            R.id.ll_aqtw_huhang_jk,
            R.id.ll_kefu,
            R.id.tv_wupai_huhang_keb,
            R.id.iv_wupai_huhang_keb,
            R.id.ll_hero_question_keb,
            R.id.ll_hero_question,
            R.id.ll_aqtw_huhang_dt,
            R.id.ll_appoint2,
            R.id.ll_total_explain,
            R.id.ll_slight_explain,
            R.id.moneyLayout_li_3,
            R.id.moneyLayout_li_2,
            R.id.moneyLayout_li_1,
            R.id.ll_add_total,
            R.id.ll_add_slight,
            R.id.ll_anti_indulgence,
            2131364492,
            2131364493
    })
    private void Myonclick(View v) {
        // The price tier rows send tier 3 as 5, and they set controlTag so the insurance choice is
        // no longer restored from the draft.
        switch (v.getId()) {
            case R.id.iv_wupai_huhang_keb:
            case R.id.tv_wupai_huhang_keb:
                switchkeb();
                break;
            case R.id.ll_appoint2:
                // The live option puts 【直播】 in front of the title and stores the new title in
                // requstMoney, which getTaskTitle returns for game 190.
                if (!checkZb) {
                    iv_appoint2.setImageResource(R.mipmap.icon_check_img);
                    checkZb = true;
                    tv_order_title.setText("【直播】" + tv_order_title.getText().toString());
                    requstMoney = tv_order_title.getText().toString();
                } else {
                    iv_appoint2.setImageResource(R.mipmap.icon_gray_uncheck);
                    checkZb = false;
                    String s = tv_order_title.getText().toString().replace("【直播】", "");
                    tv_order_title.setText(s);
                    requstMoney = tv_order_title.getText().toString();
                }

                // Type 3 only recalculates the fee with the new title.
                setPremiumChannel(3, false);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_total_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_89");
                new MyDialogHint<>().create(1,1,"同一段位输分减加分≤14分算补分（翡翠及以上段位输分减加分≤10分算补分）",
                        "什么严重包补分?","确认","-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int tag, Object data) {
                                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_91");
                            }

                            @Override
                            public void dialogCancel(int tag, Object data) {

                            }
                        })
                        .show(getSupportFragmentManager(),MyDialogHint.class.getSimpleName());
                break;
            case R.id.ll_slight_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_88");
                new MyDialogHint<>().create(1,1,"上传同一段位3张胜场总加分≤60分的加分截图算补分（翡翠及以上段位是3张胜场≤48分的加分截图）",
                        "什么是包补分?","确认","-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int tag, Object data) {
                                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_90");
                            }

                            @Override
                            public void dialogCancel(int tag, Object data) {

                            }
                        })
                        .show(getSupportFragmentManager(),MyDialogHint.class.getSimpleName());
                break;
            case R.id.moneyLayout_li_3:  //权威
                TGCalFee(5);
                controlTag = true;
                break;
            case R.id.moneyLayout_li_2: //高级
                TGCalFee(2);
                controlTag = true;
                break;
            case R.id.moneyLayout_li_1: //普通
                TGCalFee(1);
                controlTag = true;
                break;
            case R.id.ll_left:  //返回事件
                onBackPressed();
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_79");
                break;
            case R.id.mask:
                FloatingManager.getInstance().hideCacheView();
                break;
            case R.id.ll_qrcode:  //二维码
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_82");
                setChangeThugLoginType(1);
                break;
            case R.id.ll_account:  //账号
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_83");
                setChangeThugLoginType(2);
                loginType = "2";
                break;
            case R.id.to_qrcode:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("如何用二维码登录", intentUrl)));
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_80");
                break;
            case R.id.ll_Opt_edit:
                Util.showDialog(getSupportFragmentManager());
                TGCalFee(1);
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_81");
                break;
            case R.id.ll_appoint:
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_87");
                setPremiumChannel(2, false);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_anti_indulgence:
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_86");
                setPremiumChannel(1, false);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_add_slight:
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_84");
                setAddBranch(1);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_add_total:
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_85");
                setAddBranch(2);
                setReleasePriceAndTimes();
                break;
            // Tapping the hero field loads the hero list. Its reply opens the picker with request
            // code 0.
            case R.id.et_hero: //选择英雄
                GetHeroDatas(GameID);
                break;
            case R.id.ll_wupai:  //点击标记无排
                checkWupai();
                break;
            case R.id.ll_aqtw_huhang_jk: //切换禁卡勾选
                switchhuhangJk();
                break;
            case R.id.ll_aqtw_huhang_dt:  //切换地图选择
                switchhuhangdt();
                break;
            case R.id.ll_kefu:
                startActivity(new Intent(this, MyCusService.class).putExtra("DisplayType", "6"));
                break;
            case R.id.ll_hero_question_keb:
                new MyDialogHint<>().create(1,1,"未勾选则默认柯恩币数量包含仓库价值",
                        "提示","确认","-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int tag, Object data) {

                            }

                            @Override
                            public void dialogCancel(int tag, Object data) {

                            }
                        }).show(getSupportFragmentManager(),MyDialogHint.class.getSimpleName());
                break;
            case R.id.ll_hero_question:
                new MyDialogHint<>().create(1,1,"被ban被抢情况上传截图至订单留言内，可支持接单者使用其他英雄",
                        "提示","确认","-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int tag, Object data) {
                                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_90");
                            }

                            @Override
                            public void dialogCancel(int tag, Object data) {

                            }
                        }).show(getSupportFragmentManager(),MyDialogHint.class.getSimpleName());
                break;
        }
    }
    /**
     * Toggles the pure-coin option and recalculates the fee, which then includes or drops
     * addkebMoney.
     */
    private void switchkeb() {
        if(huhangkeb){
            iv_wupai_huhang_keb.setImageResource(R.mipmap.icon_gray_uncheck);
            huhangkeb=false;
        }else{
            iv_wupai_huhang_keb.setImageResource(R.mipmap.icon_check_img);

            huhangkeb=true;
        }
        Util.showDialog(getSupportFragmentManager());
        TGCalFee(OrderPriceType==3?5:OrderPriceType);
    }
    /**
     * Toggles the 禁卡 part of the title. This changes only the title sent with the fee request, not
     * the price, and no loading dialog is shown here.
     */
    private void switchhuhangJk() {
        if(huhangJk){
            iv_wupai_huhang_jk.setImageResource(R.mipmap.icon_gray_uncheck);
            huhangJk =false;
        }else{
            iv_wupai_huhang_jk.setImageResource(R.mipmap.icon_check_img);
            huhangJk =true;
        }
        TGCalFee(OrderPriceType==3?5:OrderPriceType);
    }
    /**
     * Unchecking clears the map option at once. Checking first asks for a map name, and only a
     * pick sets huhangdt, so closing the dialog leaves the option off. The map list depends on the
     * game.
     */
    private void switchhuhangdt() {
        if(huhangdt){
            iv_wupai_huhang_dt.setImageResource(R.mipmap.icon_gray_uncheck);
            huhangdt=false;
            Util.showDialog(getSupportFragmentManager());
            TGCalFee(OrderPriceType==3?5:OrderPriceType);
        }else{
            ArrayList<String> adapter= new ArrayList<>();
            if(Objects.equals(GameID,"274")){
                adapter.add("农场");
                adapter.add("山谷");
                adapter.add("北部山区");
                adapter.add("前先要塞");
                adapter.add("电视台");
            }else if(Objects.equals(GameID,"394")){
                adapter.add("零号大坝");
                adapter.add("长弓溪谷");
                adapter.add("航天基地");
                adapter.add("巴克什");
            }
            TruSmallGridSelectDialog.create(adapter,"请选择地图名称",
                    huhangdtstr).setmChooseListener(new TruSmallGridSelectDialog.ChooseClickListener() {
                @Override
                public void click(int position, String data) {
                    huhangdt=true;
                    huhangdtstr=""+data;
                    tv_wupai_huhang_dt.setText("指定地图(加价"+adddtMoney+"%)"+huhangdtstr);
                    iv_wupai_huhang_dt.setImageResource(R.mipmap.icon_check_img);
                    Util.showDialog(getSupportFragmentManager());
                    TGCalFee(OrderPriceType==3?5:OrderPriceType);
                }
            }).show(getSupportFragmentManager(),"");

        }

    }
    /**
     * Builds the title sent to the server; the first match wins. The order is gbTitle, the shown
     * title for sparring orders, requstMoney for 190, the escort rules for 274 and 394, the role
     * rule for 126 排位赛, and otherwise a general title.
     */
    private String getTaskTitle(int flag) {
        String cmdTmp = "";
        if(!TextUtils.isEmpty(gbTitle)){
            return gbTitle;
        }else
        if (ordertype == 2) {
            return  tv_order_title.getText().toString();
        } else if (GameID.equals("190")) {
            return requstMoney;
        }else
        if(GameID.equals("274")){
            if (Objects.equals(gradeRune, "护航")) {
                if(huhangdt){
                    cmdTmp = cmdTmp+"指定"+huhangdtstr+" ";
                }
                // For the 274 escort title the parts are joined with spaces and the trailing space
                // is cut; for example, map 农场 with 禁卡 gives "指定农场 禁卡保底 需撤离成功".
                if(huhangJk){
                    cmdTmp = cmdTmp+"禁卡保底 需撤离成功 ";
                }
                if(cmdTmp.length()>0){
                    cmdTmp=cmdTmp.substring(0,cmdTmp.length()-1);
                }
            } else if (Objects.equals(gradeRune, "大金")) {
                return fixedTitle;
            }else if(Objects.equals(gradeRune, "柯恩币")&&huhangkeb){
                cmdTmp =cmdTmp+"不包含仓库价值";
            }
            String fixedTitlecc=fixedTitle;
            if(!TextUtils.isEmpty(cmdTmp)){
                // When the title contains 保险, the extra text goes before its last five characters
                // instead of at the end, so such a title must be at least five characters long.
                if(fixedTitle.contains("保险")){
                    StringBuffer stringBuffer = new StringBuffer(fixedTitlecc);
                    stringBuffer.insert(fixedTitlecc.length()-5,cmdTmp+" ");
                    fixedTitlecc=stringBuffer.toString();
                }else{
                    fixedTitlecc=fixedTitlecc+" "+cmdTmp;
                }
            }
            Log.e("~~","fixedTitlec~~~~~~~~~~~~~"+fixedTitlecc);
            return fixedTitlecc;
        }else if(GameID.equals("394")){

            // For the 394 escort title only the map is added. 非洲之心 and the 3X3 box grades return
            // early.
            if (Objects.equals(gradeRune, "护航")) {
                if(huhangdt){
                    cmdTmp = cmdTmp+"指定"+huhangdtstr;
                }
            } else if (Objects.equals(gradeRune, "非洲之心")) {
                return fixedTitle;
            }else if(Objects.equals(gradeRune, "哈夫币")){
                if(huhangkeb){
                    cmdTmp =cmdTmp+"不包含仓库价值";
                }
            }else if(Objects.equals(gradeRune, "赛季3X3保险箱")){
                if(huhangkeb){
                    return fixedTitle+" 必完成 未完成0结算";
                }else{
                    return fixedTitle;
                }
            }

            String fixedTitlecc=fixedTitle;
            if(!TextUtils.isEmpty(cmdTmp)){
                if(fixedTitle.contains("保险")){
                    StringBuffer stringBuffer = new StringBuffer(fixedTitlecc);
                    stringBuffer.insert(fixedTitlecc.length()-5,cmdTmp+" ");
                    fixedTitlecc=stringBuffer.toString();
                }else{
                    fixedTitlecc=fixedTitlecc+" "+cmdTmp;
                }
            }
            Log.e("~~","fixedTitlec~~~~~~~~~~~~~"+fixedTitlecc);
            return fixedTitlecc;
        }else if(GameID.equals("126")){
            if (Objects.equals(gradeRune, "排位赛")) {
                String fixedTitlecc=fixedTitle;
                if(CheckAppoint){  //有勾选上指定英雄
                    fixedTitlecc += " 指定角色"+et_hero.getText().toString().trim();
                }
                return  fixedTitlecc;
            }
        }
        // General title: fixedTitle plus editTitle, then getEndTitle; game 107 instead puts
        // editTitle and CurrInfo in the middle. After trimming, game 136's racing name and the 补分
        // text are attached with no space. For example, "A" and "B" with no options give "AB".
        String fixedTitlecc=fixedTitle;
        if (!GameID.equals("107")){
            fixedTitlecc += editTitle;
        }
        String CurrInfotemp="";
        if (GameID.equals("107")){
            CurrInfotemp = editTitle+ " "+ CurrInfo;
        }

        endTile=getEndTitle();
        String sfwg="";
        if(GameID.equals("136")){
            sfwg=et_racing_name.getText().toString().trim();
        }
        String slightstr="";
        if(CheckAddSlight||CheckAddTotal){
            slightstr=CheckAddSlight?"包补分"
                    :"包补分扣分多严重补分";
        }

        String finalStr = (fixedTitlecc + " " + CurrInfotemp + " " + endTile).trim();
        return finalStr+sfwg+slightstr;
    }

    /**
     * Lists the options in the order 有防沉迷 (107), 有裁决 (100), then 指定 plus the hero field; for
     * example, 107 with both gives "有防沉迷 指定X".
     */
    private String getEndTitle() {
        String finalStr = ""+  ((CheckAntiIndulgence&&GameID.equals("107")) ?  "有防沉迷 ":"") +(  (CheckAntiIndulgence&&GameID.equals("100"))
                ?"有裁决 ":"" ) +( CheckAppoint?("指定"+et_hero.getText().toString().trim()):"");
        return  finalStr;
    }

    /**
     * Reads the cached zone list of all games. A matching game with no zones gets GameType 2 and
     * one with zones gets 1. If the game is absent or the cache cannot be parsed, GameType keeps
     * its default of 1.
     */
    private void getGameType(){

        try {
            List<GameZoneServerListBean> beans = GsonTools.fromJsonArray(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerLists, ""), GameZoneServerListBean.class);
            for (GameZoneServerListBean bean : beans) {
                String gameIdtemp = String.valueOf(bean.getGameID());
                if (GameID.equals(gameIdtemp)) {
                    if(bean.getZoneList()==null||bean.getZoneList().size()<=0){
                        GameType=2;
                    }else{
                        GameType=1;
                    }
                    return;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Request code 0 is the hero picker started from the GameHeroes reply; result code 1 carries
     * the chosen name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==0&&resultCode==1){
            heroName2=data.getStringExtra("heroName");
            et_hero.setText(heroName2);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changing the text inside the watcher calls this method again. The second pass finds no
        // space and goes no further.
        if (et_account_number.getText().toString().contains(" ")) {
            et_account_number.setText(et_account_number.getText().toString().replace(" ", ""));
        }
       if (et_password.getText().toString().contains(" ")) {
            et_password.setText(et_password.getText().toString().replace(" ", ""));
        }
        if (et_name.getText().toString().contains(" ")) {
            et_name.setText(et_name.getText().toString().replace(" ", ""));
        }
        // Counts bytes per character in the default charset, UTF-8 on Android, so 30 bytes allow
        // 30 ASCII letters or 10 Chinese characters. RealLength is the index of the character that
        // crosses 30, and the text is cut just before it; for example, 11 Chinese characters keep
        // 10.
        int realLength = 0;
        int RealLength = 0;
        String editable = et_name.getText().toString();
        int len = editable.length();
        for (int i = 0; i < len; i++) {
            String temp = editable.substring(i, i + 1);
            int a = temp.getBytes().length;
            realLength += a;
            if (realLength > 30) {
                RealLength= i;
                break;
            }

        }
        if (realLength > 30) {
            // Truncates the role name text itself, whichever field fired this callback.
            et_name.setText(editable.subSequence(0, RealLength));
            et_name.setSelection(et_name.getText().toString().length());
        }
    }

    /**
     * Only these four fields are touched, whichever one fired the action.
     */
    private void setEdtxtSelection() {
        et_account_number.setSelection(et_account_number.getText().length());
        et_password.setSelection(et_password.getText().length());
        et_verification_moblie.setSelection(et_verification_moblie.getText().length());
        et_hero.setSelection(et_hero.getText().length());
    }


    /**
     * 筛选现金券
     *
     * @param data
     */
    private void Recombination(List<CouponBean> data) {
        // Splits coupons by whether an unuse reason is present; availableList holds only the
        // usable ones. UseCpList gets a header bean and the usable coupons, then a header and the
        // unusable ones. For example, two usable and one unusable give five entries. Null or empty
        // input leaves both lists empty.
        List<CouponBean> couponBeanNo = new ArrayList<>();
        UseCpList.clear();
        availableList.clear();
        couponBeanNo.clear();
        if (data != null && data.size() > 0) {
            for (CouponBean bean : data) {
                if (TextUtils.isEmpty(bean.getUnUseReason())) {
                    availableList.add(bean);                    //可用现金券
                } else {
                    couponBeanNo.add(bean);                     //不可用现金券
                }
            }

            if (availableList.size() > 0) {
                CouponBean bean = new CouponBean();
                bean.setSubheading("可用现金券（" + availableList.size() + "张）");
                UseCpList.add(bean);
                UseCpList.addAll(availableList);
            }
            if (couponBeanNo.size() > 0) {
                CouponBean bean = new CouponBean();
                bean.setSubheading("不可用现金券（" + couponBeanNo.size() + "张）");
                UseCpList.add(bean);
                UseCpList.addAll(couponBeanNo);
            }
        }
    }

    /**
     * 选择现金券返回
     * @param bean
     */
    @Subscriber(tag = "CouponReleaseOrder")
    private void CouponReleaseOrder(CouponBean bean) {
        // EventBus delivers the coupon picked on the coupon page. While the confirm dialog exists,
        // its text is rewritten: frozen = ReleasePrice - coupon, and order amount = frozen - fee.
        // For example, 125 with coupon 10 and fee 5 gives 115 and 110. An empty ticket ID means no
        // coupon.
        if(myDialogHint!=null){
            int Price = getPremiumPirce();
            int Time = getPremiumTime();
            String hint1 = "";
            if(CheckAntiIndulgence==true&&PremiumX!=0){
                if (GameID.equals("107")){
                    hint1 = "防沉迷加价"+PremiumXPrice()+"元 ";
                }else {
                    hint1 = "裁决之鞭加时" + Time + "小时 ";
                }
            }
            if(GameID.equals("190")){
                hint2 = checkZb==true&&PremiumY!=0 ?"直播加价"+PremiumYPrice()+"元 ":"";
            }else {
                hint2 = CheckAppoint==true&&PremiumY!=0 ?"指定英雄加价"+PremiumYPrice()+"元 ":"";
            }
            String hint3 = "";
            if(GameID.equals("107")&&CheckAntiIndulgence==true&&CheckAppoint==true){
                hint3 = "总计加价"+Price+"元 ";
            }
            int PointPrice = SpointsPrice();
            String hint4 = "";
            if(CheckAddSlight==true||CheckAddTotal==true){
                hint4 = CheckAddSlight==true?"包补分加价"+PointPrice+"元 ":"扣分多严重补分"+PointPrice+"元 ";
            }
            TicketID = bean.getID();
            String content;
            myDialogHint.setCouponPrice(TicketID.isEmpty()?availableList.size()==0?"无可用现金券":availableList.size()+"张可用":"已减"+bean.getAmount()+"元");
            int Money = Integer.parseInt(ReleasePrice);
            int TicketPriceY = TextUtils.isEmpty(TicketID) ? 0 : bean.getAmount();
            int ReleasePrice1 =Money-TicketPriceY;
            int PayOrder = Integer.parseInt(chargePrice);
            int  prices = Money- TicketPriceY-PayOrder;
            List<String> price =new ArrayList<>();
            if(PayOrder==0){
               content =TextUtils.isEmpty(hint1+hint2+hint3+hint4)?"托管订单后，您的帐号将被冻结"+ReleasePrice1+"元。(订单金额"+prices+"元"+hint1+hint2+hint3+hint4+")，":"托管订单后，您的帐号将被冻结"+ReleasePrice1+"元。(订单金额"+prices+"元；"+hint1+hint2+hint3+hint4+")，";
            }else {
                content=TextUtils.isEmpty(hint1+hint2+hint3+hint4)?"托管订单后，您的帐号将被冻结"+ReleasePrice1+"元,(订单金额"+prices+"元；"+hint1+hint2+hint3+hint4+"服务费"+PayOrder+"元。)":"托管订单后，您的帐号将被冻结"+ReleasePrice1+"元,(订单金额"+prices+"元；"+hint1+hint2+hint3+hint4+"，服务费"+PayOrder+"元。)";
            }
            if(!Insurance.equals("0")){
                String text = "并支付" + insuranceName + Insurance + "元。";
                content+=text;
                price.add(Insurance + "元");
            }
            price.add(ReleasePrice1+ "元");
            price.add(prices+ "元");
            price.add( PremiumXPrice() + "元");
            price.add( PremiumYPrice()+ "元");
            price.add(Price+ "元");
            price.add(PointPrice+ "元");
            price.add(PayOrder+ "元");
            myDialogHint.setDialogContent2(content,ReleasePrice1 + "元",  "#E65050", price);
        }
    }
    /**
     * A server flag of "1" switches the insurer name used in texts and agreement links, hides
     * rl_renshou and shows iv_ins_rm.
     */
    private void setInsTxtKey(String sdk) {
        isInsRm = sdk.equals("1");
        if (isInsRm) {
            insuranceName = "中国人民保险";
            rl_renshou.setVisibility(View.GONE);
            iv_ins_rm.setVisibility(View.VISIBLE);
            tv3.setText("账号有保障，代练更安心，已超百万用户添加，为您的账号保驾护航。");
        } else {
            tv3.setText("账号有保障，代练更安心，已超百万用户添加，为您的账号保驾护航。");
        }
    }

    /**
     * With insurance on, it loads the ad and fills the tier prices by index. It then picks the
     * default or the draft's position, shows the total, and binds the tier list and the agreement
     * links. More than four entries overflow the array; processResults catches that and shows a
     * toast. With insurance off, it hides the row and zeroes Insurance and MaxClaimAmount.
     */
    private void setInsurance(boolean insurance, List<InsPriceEntity.ResultBean> insurance_prices) {
        if (insurance) {
            GetPantnerAd();
            for (int i = 0; i < insurance_prices.size(); i++) {
                InsPriceEntity.ResultBean resultBean = insurance_prices.get(i);
                insurancePrice[i] = resultBean.getPrice();
                if (resultBean.getDefault() == 1) {
                    InsCheckPos = i;
                }
            }
            if (InsCheckPos == -1)
                InsCheckPos = 3;

            LogUtil.e("保险缓存:" + InsCheckPos + "," + controlTag);
            // The draft's insurance position applies only until the user picks a price tier, which
            // sets controlTag.
            if (tgSelectCacheModel2 != null && !controlTag) {
                String insurance1 = tgSelectCacheModel2.getInsurance();
                if (!insurance1.equals("")) {
                    InsCheckPos = Integer.parseInt(insurance1);
                }
            }
            Insurance = insurancePrice[InsCheckPos] + "";
            MaxClaimAmount = (insurancePrice[InsCheckPos] * 20) + "";
            setOrderTotalPrice();

            rl_insurance.setVisibility(View.VISIBLE);
            insuranceChoiceAdapter = new InsuranceChoiceAdapter(this);
            recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            insuranceState = new State();
            insuranceState.setPress(isInsRm);
            insuranceState.setPos(InsCheckPos);

            LogUtil.e("托管保险:" + InsCheckPos + "," + isInsRm + "," + GsonTools.createGsonString(insurance_prices));
            recyclerview.setAdapter(insuranceChoiceAdapter);

            List<KeyBean> keyBeans = new ArrayList<>();
            keyBeans.add(new KeyBean("《保险须知》", "1"));
            keyBeans.add(new KeyBean("《代练安全险》", "2"));
            txt_xieyi.insertData("本人与平台均有账号等安全保障需求，统一由平台作为投保人向" + insuranceName + "投保，本人承担相关费用。投保后订单曝光量更大，接手率更快！ 《保险须知》《代练安全险》", "", keyBeans, new MyTextView.OnClick() {
                @Override
                public void OnClick(int pos, KeyBean bean) {
                    if (bean.getHide_content().equals("1")) {
                        startActivity(new Intent(TrusteeshipPublishAc.this, BaseWebActivity.class).putExtra("bean", new WebBean("保险须知", isInsRm ? "https://m.service.example/lifeNoticeZGRM.html" : "https://m.service.example/lifeNotice.html")));
                    } else if (bean.getHide_content().equals("2")) {
                        startActivity(new Intent(TrusteeshipPublishAc.this, BaseWebActivity.class).putExtra("bean", new WebBean("代练安全险", isInsRm ? "https://m.service.example/lifeSafety2.html" : "https://m.service.example/lifeSafety.html")));
                    }
                }
            });

            //切换协议勾选
            check_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Starts ticked. Unticking blocks submission only when insurance costs
                    // something.
                    checkXieYi = !checkXieYi;
                    iv_check_xieyi.setImageResource((checkXieYi ? R.mipmap.icon_check_blue : R.mipmap.icon_uncheck_gray));

                }
            });

            setBtHint();

            insuranceChoiceAdapter.setLists(Arrays.asList(insurancePrice), insuranceState);

            insuranceChoiceAdapter.setItemClick(new MyClickListener<Integer>() {
                @Override
                public void onClick(Integer integer, int pos) {

                    // Tapping the zero-price entry while the selected entry is not index 3 applies
                    // it at once and opens a dialog whose confirm callback restores the previous
                    // entry. For example, from 10 at index 1, tapping 0 sets Insurance to 0, and
                    // confirming sets it back to 10.
                    if (insuranceState.getPos() != 3) {
                        if (integer == 0) {
                            oldPos = insuranceState.getPos();
                            new MyDialogHint<>().create(1, -1, 1033, "检测代练原因封号、禁榜、禁言均可理赔", "暂不投保", "确认投保").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int from, Object object) {
                                    insurancePrice1 = insurancePrice[oldPos] + "";
                                    TrusteeshipPublishAc.this.insurance = oldPos + "";
                                    Insurance = insurancePrice[oldPos] + "";
                                    MaxClaimAmount = (insurancePrice[oldPos] * 20) + "";
                                    insuranceState.setPos(oldPos);
                                    insuranceChoiceAdapter.setHintPos(oldPos);
                                    setOrderTotalPrice();
                                    setBtHint();

                                }

                                @Override
                                public void dialogCancel(int from, Object object) {

                                }
                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        }
                    }

                    // Analytics events are sent for the first three positions only.
                    String eventName = pos == 0 ? "dlt_click_338" : pos == 1 ? "dlt_click_339" : pos == 2 ? "dlt_click_340" : "";
                    if (pos != 3) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), eventName);
                    }

                    insurancePrice1 = integer + "";
                    TrusteeshipPublishAc.this.insurance = pos + "";
                    LogUtil.e("选择:" + pos + "," + integer);
                    insuranceState.setPos(pos);
                    insuranceChoiceAdapter.setHintPos(pos);
                    Insurance = integer + "";
                    MaxClaimAmount = (integer * 20) + "";
                    setOrderTotalPrice();
                    setBtHint();
                }
            });
        } else {
            rl_insurance.setVisibility(View.GONE);
            Insurance = "0";
            MaxClaimAmount = "0";

        }
    }

    /**
     * Shows the fee text, plus the insurer and amount when insured.
     */
    private void setBtHint() {

        LogUtil.e("保险" + Insurance);
        String chargePriceHint = chargePrice.equals("0") ? "免服务费" : "服务费" + chargePrice + "元";
        if (Insurance.equals("0")) {
            txt_order_price_hint.setText(chargePriceHint);
        } else {
            LogUtil.e("保险2" + insurance);
            txt_order_price_hint.setText(chargePriceHint + "," + insuranceName + Insurance + "元");
        }

    }

    /**
     * 获取保险价格
     *
     * @param IsGoodPrice
     * @param price
     */
    public void GetinsurancePrice(String IsGoodPrice, String price, String GameID) {
        // Sparring orders never ask for insurance.
        if (ordertype == 2) {
            return;
        }
        String params[] = {"UserID", "IsPub", "GameID", "IsGoodPrice", "Price", "ZoneID", "Version", "OS", "TimeStamp",};
        List data = new ArrayList();
        data.add("" + Util.getUserId());
        data.add("1");
        data.add(GameID);
        data.add(IsGoodPrice);
        data.add(price);
        // Sends characters 3 to 6 of ZoneServerID, so the ID must be at least seven characters
        // long or substring throws.
        data.add(ZoneServerID.substring(3, 7));
        data.add(Util.getVersionName(MyApplication.getContext()));
        data.add(Constants.OS);
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp("revision/LifeInsurancePriceNew", params, data);
    }

    //获取订单要求
    public void getOrderRequire(String GameID, String OrderType, String OrderMode, String Category, String Sessions) {
        // The values in data match params by position, here and in every request builder, so a
        // missing entry shifts every later value.
        String params[] = {"GameID", "OrderType", "OrderMode", "Category", "Sessions", "TimeStamp",};
        String relativeUrl = "share/" + "GetOrderRequire";
        List data = new ArrayList();
        data.add("" + GameID);
        data.add("" + OrderType);
        data.add("" + OrderMode);
        data.add(Category);
        data.add(Sessions);
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(-1, relativeUrl, params, data);
    }

    /**
     * 获取建议价格
     */
    private void recommendPrice(String Title, String ZoneServerID) {
        // A 女神陪练 title sets gradeRune to "0", which the later title and surcharge rules then see.
        LogUtil.e("获取建议价标题=" + Title + "\t" + ZoneServerID + "\tgradeRune=" + gradeRune);
        if (Title.contains("女神陪练")) {
            gradeRune = "0";
        }
        Util.showDialog(getSupportFragmentManager());

        String params[] = {"Title", "ZoneServerID", "ShopID", "LevelingType", "PriceType", "TimeStamp",};
        List data = new ArrayList();
        data.add(Title);
        data.add(ZoneServerID);
        data.add(ShopID);
        data.add(gradeRune);
        data.add(ordertype == 2 ? "1" : "0");
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        LogUtil.e("托管价格:" + "escrowBilling/" + "GetTGRecommendPrice," + params + "," + data);
        GetHttp(-1, "escrowBilling/GetTGRecommendPrice", params, data);
    }
    /**
     * Requested when the insurance row is shown. The reply shows one ad image, and addPresemter
     * handles its tap.
     */
    private void GetPantnerAd() {

        String params[] = {"UserID", "ID", "Version", "OS", "TimeStamp",};
        List data = new ArrayList();
        data.add(Util.getUserId() + "");
        data.add("202");
        data.add(Util.getVersionName(TrusteeshipPublishAc.this));
        data.add(Constants.OS);
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(-1, "share/GetPantnerAd", params, data);

    }
    /**
     * Fetched when appoint is turned on or the hero field is tapped. A non-empty reply opens
     * KillerScreenActivity for the pick.
     */
    private void GetHeroDatas(String gameID) {
        String relativeUrl = "revision/" + "GameHeroes";
        String params[] = {"GameID", "TimeStamp",};
        List data = new ArrayList();
        data.add(gameID);
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(-1, relativeUrl, params, data);
    }
    /**
     * Fetches the surcharge percentages; the reply goes through processResults under the
     * GetSysParam tag. Sparring orders skip it.
     */
    private void GetSysParam() {
        if (ordertype == 2) {
            return;
        }
        Observable.getInstance().GetSysParam("1059")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//线程调度
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        processResults(-1, result, "GetSysParam");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    //托管服务费计算
    private void TGCalFee(int priceType) {
        // priceType is passed on as the request code so the reply can set OrderPriceType: 1 and 2
        // map to themselves and anything else maps to 3. The title is built first so it reflects
        // the current options.
        String relativeUrl = "escrowBilling/" + "TGCalFee";
        String params[] = {"ShopID", "ZoneServerID", "Title", "Price", "OverPriceSpecial", "OrderType", "TimeStamp",};
        String Title = getTaskTitle(priceType);

        List data = new ArrayList();
        data.add(ShopID);
        data.add(ZoneServerID);
        data.add(Title);
        String price;
        if (ordertype == 2) {
            price = recommendPrice.getMidprice();
        } else {
            price = TgcalfeeReleasePrice(priceType);
        }

        data.add(TextUtils.isEmpty(price) ? "0" : price);//发布价格
        data.add("" + OverPriceSpecial);
        data.add(ordertype != 1 ? "1" : "0");
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(priceType, relativeUrl, params, data);
    }
    /**
     * Places the order. Prices are recomputed first, and the data list must match the 30 names in
     * params. PayPass is the password for balance payment; after a verified top-up it is empty and
     * nonceStr is sent instead. userInfolistBean must already be loaded.
     */
    private void TGOrderAdd(String PayPass, String nonceStr) {
        Util.showDialog(getSupportFragmentManager());
        String relativeUrl = "escrowBilling/" + "TGOrderAddByAppVer";

        String params[] = {"UserID", "ShopID", "ZoneServerID", "Title", "Price", "TGFee", "OverPriceSpecial", "TimeLimit", "GameAcc", "GamePass", "Actor", "CurrInfo", "Require", "GameMobile", "ContactName", "Mobile", "QQ", "PayPass", "APPID", "LevelType", "TicketID", "OrderType", "PriceType", "Insurance", "MaxClaimAmount", "IsPub", "AppVer", "Channel", "NonceStr", "TimeStamp"};
        List data = new ArrayList();
        String GameAcc = "微信扫码";
        String GamePass = "微信扫码";

        // QR login sends 微信扫码 as both account and password instead of the typed fields. isShown
        // also requires every parent view to be visible.
        boolean qrcodeShown = ll_qrcode.isShown();
        if (qrcodeShown && ThugLoginType == 1) {
            GameAcc = "微信扫码";
            GamePass = "微信扫码";
        } else {
            GameAcc = et_account_number.getText().toString().trim();
            GamePass = et_password.getText().toString().trim();
        }
        String ContactName = et_name.getText().toString().trim();

        setReleasePriceAndTimes();
        data.add(Util.getUserId() + "");
        data.add(ShopID);
        data.add(ZoneServerID);
        data.add(getTaskTitle(OrderPriceType == 3 ? 5 : OrderPriceType));

        data.add(ReleasePrice);
        data.add(chargePrice + "");

        data.add((ordertype == 2) ? "0" : getPremiumPirce() + "");
        data.add(ordertype == 2 ? recommendPrice.getMidtimelimit() : ReleaseTime);
        data.add(ordertype == 2 ? "陪练订单" : GameAcc);
        data.add(ordertype == 2 ? "陪练订单" : GamePass);
        data.add(ordertype == 2 ? et_sprring_name.getText().toString().trim() : ContactName);

        String CurrInfo1 = "";
        if (ordertype == 2) {

        } else if (GameID.equals("101")) {
            CurrInfo1 = "分账号:" + et_ms_1.getText().toString().trim() + "\r\n" +
                    "阵营:" + et_ms_2.getText().toString().trim() + "\r\n" +
                    "种族和性别:" + et_ms_3.getText().toString().trim() + "\r\n" +
                    "职业和天赋:" + et_ms_4.getText().toString().trim();
        } else {
            CurrInfo1 = CurrInfo;
        }
        data.add(CurrInfo1);

        data.add("");// Require 补充需求
        if (GameID.equals("314") || GameID.equals("190") || GameID.equals("194") || GameID.equals("138")) {
            data.add(et_verification_moblie.getText().toString());
        } else {
            // Escrow orders send the login phone only when the game has no zones, for game 101, or
            // for game 100 with QR login. The four games above always send it.
            String GameMobile = ordertype == 2 ? et_user_mobile.getText().toString().trim() : GameType == 2 || (GameID.equals("101")) || (GameID.equals("100") && ThugLoginType == 1) ? et_verification_moblie.getText().toString() : "";
            data.add(GameMobile);//游戏手机号
        }
        data.add("");//ContactName
        data.add(userInfolistBean.getBindMobile());//联系人手机号
        data.add(userInfolistBean.getQQ());
        data.add(PayPass);//支付密码
        data.add("21");//APPID

        if (!TextUtils.isEmpty(gbTitle)) {
            if (gbTitle.contains("大国标")) {
                data.add("19");
            } else if (gbTitle.contains("小国标")) {
                data.add("20");
            } else if (gbTitle.contains("魔方")) {
                data.add("21");
            }
        } else {
            data.add(ordertype == 2 ? "10" : "" + LevelType + "");
        }
        data.add(TicketID + "");
        // OrderType is 2 for tier 1 and 1 otherwise, and PriceType is the tier. Sparring orders
        // send 1 and 4.
        data.add(ordertype == 2 ? "1" : "" + ((OrderPriceType == 1) ? 2 : 1));
        data.add(ordertype == 2 ? "4" : ("" + OrderPriceType));
        data.add("" + Insurance);//订单保险服务费
        data.add("" + MaxClaimAmount );//订单保险最大金额
        if (showtype.equals("1")) {
            data.add("4");
        } else {
            data.add(ordertype == 2 ? "3" : "1");
        }
        data.add(Util.getVersionName(MyApplication.getContext()));
        data.add(Constants.AppID);
        data.add("" + nonceStr);
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(3, relativeUrl, params, data);
    }
    /**
     * Reports the order channel. It is called only after a successful order when pubType is
     * non-zero.
     */
    public void VendorBillChannelStatisticsSave(int pubType, int _type) {
        String params[] = {"UserID", "PubType", "Type", "TimeStamp"};
        List data = new ArrayList();
        data.add(Util.getUserId() + "");
        data.add(pubType + "");
        data.add(_type + "");
        data.add((TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())) + "");
        PostHttp("vendorBill/VendorBillChannelStatisticsSave", params, data);
    }
    /**
     * Checks the fixed shop; the reply is handled under GetShopInfo with request code 4.
     */
    private void GetShopInfo() {
        String relativeUrl = "escrowBilling/" + "GetShopInfo";
        String params[] = {"ShopID", "TimeStamp",};
        List data = new ArrayList();
        data.add("228547114051833856");
        data.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(4, relativeUrl, params, data);
    }

    // 按Tag区分接口，统一处理后台返回的数据
    private void processResults(int requestCode, String result, String Tag) {
        try {
            // Tags are matched with contains and the first matching branch wins. That lets full
            // paths and suffixed tags such as ChoosePubTicketNew2 reach their branch.
            if (Tag.contains("TGCalFee")) {
                TGCalFeeBean tgCalFee = GsonTools.changeGsonToBean(result, TGCalFeeBean.class);
                if (tgCalFee.getReturnCode() == 1) {
                    if (tgCalFee.getResult() != null && tgCalFee.getResult().size() > 0) {
                        // The fee must be stored before setOrderTotalPrice, because ReleasePrice
                        // adds it.
                        chargePrice = tgCalFee.getResult().get(0).getTgfee() + "";
                        setOrderTotalPrice();//设置总价
                        if (requestCode == 1) {
                            OrderPriceType = 1;
                            // The price card is first shown here, on a successful tier-1 fee
                            // reply. inspect refuses to submit while it is hidden.
                            if (zconstalayout.getVisibility() == View.GONE) {
                                zconstalayout.setVisibility(View.VISIBLE);
                            }
                        } else if (requestCode == 2) {
                            OrderPriceType = 2;
                        } else {
                            OrderPriceType = 3;
                        }
                        selettype();
                        PriceCheckType(OrderPriceType, 1);//指定类型布局选择，加手续费
                    }
                }
            } else if (Tag.contains("GetOrderRequire")) {
                // Games 274 and 394 have their own parsers. For other games a matching title sets
                // PremiumY for live stream (190), hero (314) or role (126).
                OrderRequireEntity requir = GsonTools.changeGsonToBean(result, OrderRequireEntity.class);
                if (requir.getReturnCode() == 1 && requir.getResult1() != null && requir.getResult1().size() > 0) {
                    List<OrderRequireEntity.Result1DTO> list = requir.getResult1();
                    if (Objects.equals(GameID, "274")) {
                        initask(list);
                    } else if (Objects.equals(GameID, "394")) {
                        inisjztask(list);
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getTitle().equals("直播") && GameID.equals("190")) {// 直播加价
                                PremiumY = list.get(i).getAddPrice();
                                ll_new_add.setVisibility(View.VISIBLE);
                                ll_appoint2.setVisibility(View.VISIBLE);
                                ll_appoint.setVisibility(View.GONE);
                                tv_appoint2.setText("(加价" + PremiumY + "%)");
                            } else if (list.get(i).getTitle().equals("指定英雄") && GameID.equals("314")) {
                                PremiumY = list.get(i).getAddPrice();
                                showAppointHero = true;
                                ll_new_add.setVisibility(View.VISIBLE);
                                tv_appoint.setText("(加价" + PremiumY + "%)");
                            } else if (list.get(i).getTitle().equals("指定角色") && GameID.equals("126")) {
                                PremiumY = list.get(i).getAddPrice();
                                showAppointHero = true;
                                ll_hero_question.setVisibility(View.GONE);
                                et_hero.setHint("指定角色");
                                tv_appoint_title.setText("指定角色");
                                ll_new_add.setVisibility(View.VISIBLE);
                                tv_appoint.setText("(加价" + PremiumY + "%)");
                            }
                        }
                    }
                }
            } else if (Tag.contains("GetPantnerAd")) {
                InsAddEntity entity = GsonTools.changeGsonToBean(result, InsAddEntity.class);
                if (entity.getReturnCode() == 1) {
                    if (entity.getResult() != null && entity.getResult().size() > 0) {
                        InsAddEntity.ResultBean shopinfo = entity.getResult().get(0);
                        ll_ad_shop.setVisibility(View.VISIBLE);
                        LoadLocalImageUtil.setUrlImg_Round_Activity(this, iv_ad_shop, shopinfo.getImgUrl(), 10);
                        iv_ad_shop.setOnClickListener(view -> addPresemter.DistinguishIntent(shopinfo));
                    }
                }
            } else if (Tag.contains("TGOrderAddByAppVer")) {
                Util.dismissLoading();
                TGOrderAddBean tgOrderAdd = GsonTools.changeGsonToBean(result, TGOrderAddBean.class);
                if (tgOrderAdd.getReturnCode() == 1) {
                    if (tgOrderAdd.getResult() != null && tgOrderAdd.getResult().size() > 0) {
                        int result1 = tgOrderAdd.getResult().get(0).getResult();
                        if (result1 == 1) {
                            // cleanCache stops onPause from saving the draft again after the cache
                            // is cleared.
                            cleanCache = true;
                            EventBus.getDefault().post("", "cleanCache");
                            CacheUtil.clearAllTGCache(this, 1);
                            // Stores the entered account, name and phone as suggestions with types
                            // 1, 2 and 3. Sparring orders store the name and phone only.
                            if (ordertype == 1) {
                                //账号
                                RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_account_number.getText().toString(), 1, Util.getUserId()));
                                //用户昵称
                                RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_name.getText().toString(), 2, Util.getUserId()));
                                //手机号码
                                RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_verification_moblie.getText().toString(), 3, Util.getUserId()));
                            } else {
                                //用户昵称
                                RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_sprring_name.getText().toString(), 2, Util.getUserId()));
                                //手机号码
                                RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_user_mobile.getText().toString(), 3, Util.getUserId()));
                            }
                            if (!TextUtils.isEmpty(tgOrderAdd.getResult().get(0).getMsg())) {
                                Msg = tgOrderAdd.getResult().get(0).getMsg();
                            }
                            if (pubType != 0) {
                                VendorBillChannelStatisticsSave(1, 2);
                            }
                            new MyDialogHint<String>().create(1, 3, "托管成功，代练期间可能需要您协助上号，还请您保持电话畅通哦！", "-1", "确定").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int requestCode, Object info) {
                                    // setResult and onBackPressed close this screen before the
                                    // order list opens.
                                    setResult(RESULT_OK);
                                    onBackPressed();// 返回
                                    Intent intent = new Intent(TrusteeshipPublishAc.this, OrderManagerActivity.class);
                                    intent.putExtra("Publish", 1);
                                    intent.putExtra("Msg", Msg);
                                    startActivity(intent);
                                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_92");
                                }

                                @Override
                                public void dialogCancel(int requestCode, Object info) {
                                }
                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        } else if (result1 == -11) {//支付密码错误
                            // Code 2001 routes to the shared listener: cancel retries, and confirm
                            // opens the forgot-password page.
                            new MyDialogHint<String>().create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        } else {
                            ToastUtils.showShort(tgOrderAdd.getResult().get(0).getErr());
                        }
                    }
                }
            } else if (Tag.contains("GetShopInfo")) {
                KeFuBean keFuBean = GsonTools.changeGsonToBean(result, KeFuBean.class);
                if (keFuBean.getReturnCode() == 1) {
                    if (keFuBean.getResult() != null && keFuBean.getResult().size() > 0) {
                        KeFuBean.ResultBean resultBean = keFuBean.getResult().get(0);
                        if (resultBean.getStatus() == 1) {
                            getUserInfoLists(1);
                        } else {
                            ToastUtils.showShort(resultBean.getMsg());
                        }
                    }
                }
            } else if (Tag.contains("GetUserInfoList")) {
                // Login-expired codes send the user to the login screen and stop. Otherwise the
                // info is saved before judBalance, which reads the balance through
                // Util.getUserInfoList.
                JSONObject json = new JSONObject(result);
                Util.dismissLoading();
                if (!json.isNull("Result")) {
                    int returnCode = json.getInt("Result");//返回值
                    if (returnCode == CommonCode.LOGIN_OUT || returnCode == CommonCode.LOGIN_Be_verdue) {
                        Util.ToLoginAndRetrun(this, returnCode);
                        return;
                    }
                }
                userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                SPHelper.saveUserInfoList(this, result);
                if (requestCode == 1) {
                    // The coupon query runs whether or not the balance is enough: true leads to
                    // the balance confirm dialog, false to the mixed-pay dialog. When the balance
                    // is enough but no pay password exists, the set-password prompt is shown as
                    // well.
                    boolean FlagBal = judBalance();//判断余额是否够此单发布
                    if (FlagBal) {
                        if (Util.getHavePayPass().equals("0")) {
                            new MyDialogHint<String>().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                        }
                    }
                    ChoosePubTicket(FlagBal);
                } else if (requestCode == 0) {
                    setUserInfo(userInfolistBean);
                }
            } else if (Tag.contains("GetIDCardStatus1")) {
                JSONObject json = new JSONObject(result);
                int returnCode = json.getInt("ReturnCode");//返回值
                String Message = json.getString("Message");//返回值
                // -2 asks for real-name verification (code 1019) and -3 only informs the user. Any
                // other code continues to the shop check.
                if (returnCode == -2) {
                    Util.dismissLoading();
                    new MyDialogHint<String>().create(1, -1, 1019, Message, "取消", "去认证").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                } else if (returnCode == -3) {
                    Util.dismissLoading();
                    new MyDialogHint<String>().create(1, 2000, Message, "知道了").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int requestCode, Object info) {

                        }

                        @Override
                        public void dialogCancel(int requestCode, Object info) {
                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    GetShopInfo();
                }
            } else if (Tag.contains("GetTGRecommendPrice")) {
                JSONObject json = new JSONObject(result);
                int ReturnCode = json.getInt("ReturnCode");
                if (ReturnCode == 1) {
                    String Result = json.getString("Result");
                    List<NewRecommendPrice> Resultlist = GsonTools.fromJsonArray(Result, NewRecommendPrice.class);
                    if (Resultlist.size() > 0) {
                        // The first result is used. The draft's tier is reused only for escrow
                        // drafts (gameType "1"); otherwise the first fee request is for tier 1.
                        recommendPrice = Resultlist.get(0);
                        if (recommendPrice == null) return;
                        setData();
                        if (tgSelectCacheModel2 != null) {
                            gameType = tgSelectCacheModel2.getGameType();
                            price1 = tgSelectCacheModel2.getPrice();
                        }
                        if (!TextUtils.isEmpty(gameType) && gameType.equals("1")) {
                            if (!TextUtils.isEmpty(price1)) {
                                OrderPriceType = Integer.parseInt(price1);
                                if (OrderPriceType != 1) {
                                    TGCalFee(Integer.parseInt(price1));
                                } else {
                                    TGCalFee(1);
                                }
                            } else {
                                TGCalFee(1);
                            }
                        } else {
                            TGCalFee(1);
                        }
                        // Insurance is requested at once with the FormPrice set in setData.
                        // PriceCheckType requests it again after each fee reply.
                        GetinsurancePrice("1", FormPrice, GameID);
                    } else {
                        ToastUtils.showShort("请求错误，请稍后再试");
                        Util.dismissLoading();
                    }
                } else {
                    ToastUtils.showShort("请求错误，请稍后再试");
                    Util.dismissLoading();
                }
            } else if (Tag.contains("LifeInsurancePriceNew")) {
                // An empty or failed reply hides insurance and sets its cost to 0.
                if (TextUtils.isEmpty(result)) {
                    setInsurance(false, null);
                } else {
                    InsPriceEntity entity = GsonTools.changeGsonToBean(result, InsPriceEntity.class);
                    if (entity.getReturnCode() == 1) {
                        if (entity.getResult() != null && entity.getResult().size() > 0) {
                            setInsTxtKey(entity.getResult1());
                            setInsurance(true, entity.getResult());
                        } else {
                            setInsurance(false, null);
                        }
                    } else {
                        setInsurance(false, null);
                    }
                }
            } else if (Tag.contains("ChoosePubTicketNew")) {
                // Coupon reply for the balance path. On a parse error no dialog is shown.
                JSONObject json = new JSONObject(result);
                String returncode = json.getString("ReturnCode");
                if (returncode.equals("1")) {
                    try {
                        List<CouponBean> ticketList = GsonTools.fromJsonArray(json.getJSONArray("Result").toString(), CouponBean.class);
                        Recombination(ticketList);
                        showPayForDialogNew();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (Tag.contains("GetSysParam")) {
                JSONObject json = new JSONObject(result);
                if (!json.isNull("Result")) {
                    int returnCode = json.getInt("Result");//返回值
                    if (returnCode == CommonCode.LOGIN_OUT || returnCode == CommonCode.LOGIN_Be_verdue) {
                        Util.ToLogin(this, json.getInt("Result"));
                        finish();
                        return;
                    }
                }
                if (!json.isNull("Value")) {
                    String Value = json.getString("Value");
                    if (!TextUtils.isEmpty(Value)) {
                        // Value is made of groups split by |, each with comma fields. Groups 0, 2
                        // and 4 start with a game ID and hold Premiumx in their third field; the
                        // group after each holds Premiumy there. For example,
                        // "107,a,15|107,b,20|..." gives 15 and 20 for game 107. Fewer than six
                        // groups throw, and the catch below handles it.
                        if (Value.contains("|") && Value.contains(",")) {
                            String[] ZonYan = Value.split("\\|");
                            String ItemPos0 = ZonYan[0].split(",")[0];
                            String ItemPos1 = ZonYan[2].split(",")[0];
                            String ItemPos2 = ZonYan[4].split(",")[0];
                            if (GameID.equals(ItemPos0)) {
                                String price1 = ZonYan[0].split(",")[2];
                                String price2 = ZonYan[1].split(",")[2];
                                setPremiumPrice(price1, price2);
                            } else if (GameID.equals(ItemPos1)) {
                                String price1 = ZonYan[2].split(",")[2];
                                String price2 = ZonYan[3].split(",")[2];
                                setPremiumPrice(price1, price2);
                            } else if (GameID.equals(ItemPos2)) {
                                String price1 = ZonYan[4].split(",")[2];
                                String price2 = ZonYan[5].split(",")[2];
                                setPremiumPrice(price1, price2);
                            }
                        }
                    }
                }
                // Sets the surcharge row's visibility. It is shown if a hero option exists and
                // hidden for game 100 代币 or 宝典 titles. It is also hidden when either percentage is
                // 0. For 107 it is left unchanged on 战力 titles or showtype 1. Otherwise it is
                // shown.
                if (showAppointHero) {//用户选择了指定英雄，显示加价
                    ll_new_add.setVisibility(View.VISIBLE);
                } else if (GameID.equals("100") && (fixedTitle.contains("代币") || fixedTitle.contains("宝典"))) {//代币、宝典不显示加价
                    ll_new_add.setVisibility(View.GONE);
                } else if (PremiumX == 0 || PremiumY == 0) {
                    ll_new_add.setVisibility(View.GONE);
                } else if (GameID.equals("107")) {
                    if (fixedTitle.contains("战力") || "1".equals(showtype)) { //战力或showtype为1时不显示加价

                    } else {
                        ll_new_add.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_new_add.setVisibility(View.VISIBLE);
                }
            } else if (Tag.contains("GameHeroes")) {
                AllHeroEntity entity = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
                if (entity.getReturnCode() == 1) {
                    if (entity.getResult() != null && entity.getResult().size() > 0) {
                        heroList = entity.getResult();
                        startActivityForResult(new Intent(this, KillerScreenActivity.class).putExtra("herolist", (Serializable) heroList).putExtra("checkHeroName", "")
                                .putExtra("checkPosName", "").putExtra("checkItemPos", -1)
                                .putExtra("type", 1), 0);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse error shows a toast. When request code 1 was used (the tier-1 fee, ID card
            // and user info replies), the tier layout is refreshed with the current tier.
            ToastUtils.showShort("网络数据异常");
            LogUtil.e("处理数据异常" + e.getMessage());
            if (requestCode == 1) {
                PriceCheckType(OrderPriceType, 0);//指定类型布局选择，加手续费
            }
        }
    }


    /**
     * Mixed-pay path of the coupon reply: it regroups the coupons and opens showPayDialog.
     */
    private void isshowpayprocessResults(final int RequestCode, String result, String domainName) {
        try {

            if (domainName.contains("ChoosePubTicketNew")) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("ReturnCode").equals("1")) {
                    try {
                        List<CouponBean> datasResult = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                        Recombination(datasResult);
                        showPayDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort("网络数据异常");
            LogUtil.e("处理数据异常" + e.getMessage());
        }
    }

    /**
     * Queries coupons for the price without the service fee, e.g. 125 - 5 = 120, and marks tier 1
     * orders with isTGN "1". b chooses the next dialog: true for the balance confirm, false for
     * mixed pay. On a network error that dialog still opens with the earlier coupon lists.
     */
    private void ChoosePubTicket(final boolean b) {
        int prices = Integer.parseInt(ReleasePrice);
        int chargePrices = Integer.parseInt(chargePrice);

        // ReleasePrice 减去 chargePrice 手续费
        String isTGN = "0";
        if (OrderPriceType == 1) {
            isTGN = "1";
        }

        com.ixdador.platform.utils.Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().ChoosePubTicketNew("0", GameID, isTGN, "" + (prices - chargePrices), "" + TicketID, "1", "1", "0", "" + OptPrice)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result1) {
                        com.ixdador.platform.utils.Util.dismissLoading();
                        if (b) {
                            processResults(-1, result1, "ChoosePubTicketNew2");
                        } else {
                            isshowpayprocessResults(-1, result1, "ChoosePubTicketNew2");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        com.ixdador.platform.utils.Util.dismissLoading();
                        if (b) {
                            showPayForDialogNew();
                        } else {
                            showPayDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        com.ixdador.platform.utils.Util.dismissLoading();
                    }
                });
    }

    /**
     * First step of submission; the reply is processed with request code 1. A network error only
     * hides the loading view.
     */
    private void GetIDCardStatus() {
        com.ixdador.platform.utils.Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetIDCardStatus1()
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())                                         //在子线程执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        processResults(1, result, "GetIDCardStatus1");
                    }

                    @Override
                    public void onError(Throwable e) {
                        com.ixdador.platform.utils.Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * POST helper. Empty replies and errors are dropped without notice, and the request is bound
     * to the activity's destroy event.
     */
    public void PostHttp(final String domainName, String[] call, List<String> formLists) {
        Observable.getInstance().PostJsonHttp(domainName, call, formLists)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())                                         //在子线程执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null) {
                            if (!TextUtils.isEmpty(result)) {
                                processResults(-1, result, domainName);
                            }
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
     * GET helper in which Decision becomes the request code in processResults. On error a toast is
     * shown, and a failed tier-1 fee request still refreshes the tier layout.
     */
    public void GetHttp(final int Decision, final String domainName, String[] call, List<String> formLists) {
        Observable.getInstance().GetHttp(domainName, call, formLists)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())                                         //在子线程执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        com.ixdador.platform.utils.Util.dismissLoading();
                        processResults(Decision, result, domainName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("异常:" + e.toString());
                        com.ixdador.platform.utils.Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                        if (domainName.contains("TGCalFee")) {
                            if (Decision == 1) {
                                PriceCheckType(OrderPriceType, 0);
                            }
                        } else if (domainName.contains("LifeInsurancePrice1")) {
                            setInsurance(false, null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * xUtils callback that keeps the body in onSuccess and processes it in onFinished, only when
     * no error happened.
     */
    public void getUserInfoLists(final int Decision) {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                com.ixdador.platform.utils.Util.dismissLoading();
                if (Decision != 1) {
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    processResults(Decision, result, "GetUserInfoList");
                }
            }
        });
    }

    /**
     * Highlights the row for OrderPriceType, which holds only 1, 2 or 3 here.
     */
    public void selettype() {
        iv_check1.setImageResource(OrderPriceType == 1 ? R.mipmap.icon_gou_check_blue : R.mipmap.icon_uncheck_gray);
        iv_check2.setImageResource(OrderPriceType == 2 ? R.mipmap.icon_gou_check_blue : R.mipmap.icon_uncheck_gray);
        iv_check3.setImageResource(OrderPriceType == 3 ? R.mipmap.icon_gou_check_blue : R.mipmap.icon_uncheck_gray);
        moneyLayout_li_1.setBackgroundResource(OrderPriceType == 1 ? R.mipmap.bg_trusteeshipa_check : R.color.white);
        moneyLayout_li_2.setBackgroundResource(OrderPriceType == 2 ? R.mipmap.bg_trusteeshipa_check : R.color.white);
        moneyLayout_li_3.setBackgroundResource(OrderPriceType == 3 ? R.mipmap.bg_trusteeshipa_check : R.color.white);
    }

    /**
     * Unregisters from EventBus and drops pending Alipay messages, so none are handled after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); // 反注册
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void error(String info, int requestCode) {
        com.ixdador.platform.utils.Util.dismissLoading();
        ToastUtils.showLong(info);
    }

    /**
     * The initial "login2" login only dismisses the loading view; any other room result opens the
     * chat room.
     */
    @Override
    public void success(String room, int requestCode) {
        com.ixdador.platform.utils.Util.dismissLoading();
        if (!room.equals("login2")) {
            ImRoomUtils.openRoomActivity(this, room, 4);
        }

    }


    /**
     * Binds NewObservable requests to this activity's destroy event.
     */
    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void error(ObsResultBean resultBean) {

    }

    /**
     * Maps the action name to a case by hash and then by equality. An unknown action leaves c at
     * 65535, so nothing runs. Parse errors are swallowed.
     */
    @Override
    public void complete(ObsResultBean resultBean) {
        try {
            String result = resultBean.getResult();
            String action = resultBean.getAction();
            char c = 65535;
            switch (action.hashCode()) {
                case -2052387488:
                    if (action.equals("GetPayInfo")) {
                        c = 0;
                        break;
                    }
                    break;
                case -1611071936:
                    if (action.equals("revision/OneScoreCheckPay")) {
                        c = 1;
                        break;
                    }
                    break;

            }
            switch (c) {
                case 0:
                    if (Objects.equals(payType, weixin)) {//微信
                        // For WeChat the kind of reply picks the path: mini-program payment, a
                        // native SDK request, or handing the string to Util.toApp.
                        if (result.contains("MicroAppPay")) {//微信小程序支付
                            relsDatasUtils.payWXApplet(rechargePrice + "", this);
                        } else if (result.contains("Sign=WXPay")) {
                            payWeixin(new JSONObject(result));
                        } else {
                            Util.toApp(this, result);
                        }
                    } else if (Objects.equals(payType, alipay)) {//支付宝
                        // A reply containing 禁止支付 is shown as a toast, and the payment stops.
                        if (result.contains("禁止支付")) {
                            ToastUtils.showShort(resultBean.getResult());
                            com.ixdador.platform.utils.Util.dismissLoading();
                            return;
                        }
                        aliPay(result, mHandler);
                    }
                    break;
                case 1:
                    BasicsBean dataBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                    // A confirmed top-up places the order with the nonce, then clears the nonce so
                    // onResume stops checking.
                    if (dataBean.getReturnCode() == 1) {
                        TGOrderAdd("", nonceStr);
                        nonceStr = null;
                    }
                    break;
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume while nonceStr is set, so coming back from an external payment
        // app triggers a payment check. A confirmed payment clears it.
        if (!TextUtils.isEmpty(nonceStr)) {
            http_OneScoreCheckPay(nonceStr);
        }
    }

    /**
     * Checks the top-up tied to the nonce. The reply reaches complete() under
     * revision/OneScoreCheckPay.
     */
    private void http_OneScoreCheckPay(String nonceStr) {
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().Action_OneScoreCheckPay(nonceStr), ObsResultBean.build().setAction("revision/OneScoreCheckPay"));
    }


    /**
     * Copies the server's signed fields into a PayReq and sends it through the WeChat SDK. A
     * missing field raises JSONException and shows a toast.
     */
    public void payWeixin(JSONObject jsonObject) {

        PayReq request = new PayReq();
        try {


            request.appId = jsonObject.getString("appid");
            request.nonceStr = jsonObject.getString("noncestr");
            request.partnerId = jsonObject.getString("partnerid");
            request.prepayId = jsonObject.getString("prepayid");
            request.timeStamp = jsonObject.getString("timestamp");
            request.packageValue = jsonObject.getString("package");
            request.sign = jsonObject.getString("sign");


            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("微信支付错误！");
        }
    }



    /**
     * PayTask.pay blocks until the user finishes, so it runs on a new thread, and true asks the
     * SDK to show its loading view. The result string comes back through mHandler with what 1.
     */
    public void aliPay(final String payInfo, final Handler mHandler) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(TrusteeshipPublishAc.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
