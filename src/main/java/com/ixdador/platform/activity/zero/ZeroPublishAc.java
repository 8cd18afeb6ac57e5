/*
 * Runs an Android screen where the user enters game-account or sparring details and publishes an
 * escrow order. The user picks one of up to three recommended price tiers and can add surcharges
 * and insurance. Startup reads the intent extras and requests the recommended prices. That reply
 * triggers a fee calculation, the system premium parameters and the insurance prices. Every
 * network reply goes into processResults, which dispatches on the request path and a numeric type
 * tag. Price state lives in shared fields (FormPrice, FormLimit, the premium flags), so
 * setReleasePriceAndTimes must run before ReleasePrice, publishPrice or ReleaseTime are read.
 * Submitting runs a fixed chain of form check, ID-card status, shop status, user info, coupon
 * lookup and payment dialog, ending in TGOrderAdd.
 */
package com.ixdador.platform.activity.zero;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.order.OrderManagerActivity;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.release.adapter.InsuranceChoiceAdapter;
import com.ixdador.platform.activity.release.entity.InsAddEntity;
import com.ixdador.platform.activity.release.entity.InsPriceEntity;
import com.ixdador.platform.activity.release.killer_recom.KillerScreenActivity;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.presenters.FloatingManager;
import com.ixdador.platform.activity.release.presenters.RelsDBUtils;
import com.ixdador.platform.activity.trusteeship.adapter.TruAccountCacheAdapter;
import com.ixdador.platform.activity.trusteeship.adapter.TruPhoneNumberAdapter;
import com.ixdador.platform.activity.trusteeship.adapter.TruRoleAdapter;
import com.ixdador.platform.activity.trusteeship.adapter.UserPosAdapter;
import com.ixdador.platform.activity.trusteeship.entity.KeFuBean;
import com.ixdador.platform.activity.trusteeship.entity.NewRecommendPrice;
import com.ixdador.platform.activity.trusteeship.entity.TGCalFeeBean;
import com.ixdador.platform.activity.trusteeship.entity.TGOrderAddBean;
import com.ixdador.platform.activity.trusteeship.entity.TgSelectCacheModel2;
import com.ixdador.platform.activity.user.account.CouponActivity;
import com.ixdador.platform.activity.user.account.UseCouponActivity;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.bean.GameRole;
import com.ixdador.platform.bean.RelsDeatilsAcCache;
import com.ixdador.platform.bean.UserAccount;
import com.ixdador.platform.bean.UserPhoneNumber;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.CacheUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.ColorFontTextView;
import com.ixdador.platform.wight.MyTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.DecimalFormat;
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

@ContentView(R.layout.activity_zero_deatils)
public class ZeroPublishAc extends BaseActivity implements TextWatcher, IimLoginView {


    @ViewInject(R.id.ll_dai)
    LinearLayout ll_dai;
    @ViewInject(R.id.ll_appoint)
    LinearLayout ll_appoint;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.ll_packet_supplement)
    LinearLayout ll_packet_supplement;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.moneyLayout_li_1)
    LinearLayout moneyLayout_li_1;
    @ViewInject(R.id.moneyLayout_li_2)
    LinearLayout moneyLayout_li_2;
    @ViewInject(R.id.moneyLayout_li_3)
    LinearLayout moneyLayout_li_3;
    @ViewInject(R.id.iv_check1)
    ImageView iv_check1;
    @ViewInject(R.id.iv_check2)
    ImageView iv_check2;
    @ViewInject(R.id.iv_check3)
    ImageView iv_check3;
    @ViewInject(R.id.iv_check_xieyi)
    ImageView iv_check_xieyi;
    @ViewInject(R.id.rc_Opt)
    RelativeLayout rc_Opt;
    @ViewInject(R.id.txt_hour1)
    TextView txt_hour1;
    @ViewInject(R.id.txt_hour2)
    TextView txt_hour2;
    @ViewInject(R.id.txt_hour3)
    TextView txt_hour3;
    @ViewInject(R.id.txt_price1) TextView txt_price1;
    @ViewInject(R.id.txt_price2) TextView txt_price2;
    @ViewInject(R.id.txt_price3) TextView txt_price3;
    @ViewInject(R.id.txt_end_hour1) TextView txt_end_hour1;
    @ViewInject(R.id.view_yx) View view_yx;
    @ViewInject(R.id.view_cx) View view_cx;
    @ViewInject(R.id.view_cz) View view_cz;
    @ViewInject(R.id.txt_end_hour2) TextView txt_end_hour2;
    @ViewInject(R.id.view_2) View view_2;
    @ViewInject(R.id.tv_title) TextView title;
    @ViewInject(R.id.ll_release_nei) LinearLayout ll_release_nei;
    @ViewInject(R.id.rl_bottom) RelativeLayout Rlbottom;
    @ViewInject(R.id.txt_xieyi) MyTextView txt_xieyi;
    @ViewInject(R.id.ll_sparring) LinearLayout ll_sparring;
    @ViewInject(R.id.rc_Opt_pei) RelativeLayout rc_Opt_pei;
    @ViewInject(R.id.tv_order_title) TextView tv_order_title;
    @ViewInject(R.id.tv_order_Explain) TextView tv_order_Explain;
    @ViewInject(R.id.txt_pei_price) TextView txt_pei_price;
    @ViewInject(R.id.txt_pei_hour) TextView txt_pei_hour;
    @ViewInject(R.id.et_sprring_name) EditText et_sprring_name;
    @ViewInject(R.id.et_racing_name) EditText et_racing_name;
    @ViewInject(R.id.et_hero) EditText et_hero;
    @ViewInject(R.id.et_name) EditText et_name;
    @ViewInject(R.id.text_title1) TextView text_title1;
    @ViewInject(R.id.text_title2) TextView text_title2;
    @ViewInject(R.id.et_user_mobile) EditText et_user_mobile;
    @ViewInject(R.id.tv_account_title) TextView tv_account_title;
    @ViewInject(R.id.tv_Optprice_title) TextView tv_Optprice_title;
    @ViewInject(R.id.txt_submit) TextView txt_submit;
    @ViewInject(R.id.ll_game_pass) LinearLayout ll_game_pass;
    @ViewInject(R.id.ll_game_ac) LinearLayout ll_game_ac;
    @ViewInject(R.id.check_xieyi) LinearLayout check_xieyi;
    @ViewInject(R.id.et_verification_moblie) EditText et_verification_moblie;
    @ViewInject(R.id.ll_verification_moblie) LinearLayout ll_verification_moblie;
    @ViewInject(R.id.txt_price_prefix) TextView txt_price_prefix;
    @ViewInject(R.id.txt_qrcode_title) TextView txt_qrcode_title;
    @ViewInject(R.id.ll_qrcode_hint) LinearLayout ll_qrcode_hint;
    @ViewInject(R.id.line1) View line1;
    @ViewInject(R.id.line2) View line2;
    @ViewInject(R.id.ll_ms) LinearLayout ll_ms;
    @ViewInject(R.id.et_ms_1) EditText et_ms_1;
    @ViewInject(R.id.et_ms_2) EditText et_ms_2;
    @ViewInject(R.id.et_ms_3) EditText et_ms_3;
    @ViewInject(R.id.et_ms_4) EditText et_ms_4;
    @ViewInject(R.id.scrollView) ScrollView scrollView;
    @ViewInject(R.id.mask) public View mask;
    @ViewInject(R.id.txt_name_click) public TextView txt_name_click;
    @ViewInject(R.id.txt_moblie_click) public TextView txt_moblie_click;
    @ViewInject(R.id.txt_sprring_name_click) public TextView txt_sprring_name_click;
    @ViewInject(R.id.txt_acnumber_click) public TextView txt_acnumber_click;
    @ViewInject(R.id.txt_user_mobile_click) public TextView txt_user_mobile_click;
    /**
     * rl12 is handed to FloatingManager for sparring orders (ordertype 2) and rl12_ for ordertype
     * 1; both fields inject the same view id.
     */
    @ViewInject(R.id.rl_12) RelativeLayout rl12;
    @ViewInject(R.id.rl_12) RelativeLayout rl12_;
    @ViewInject(R.id.iv_appoint) ImageView iv_appoint;
    @ViewInject(R.id.tv_appoint) TextView tv_appoint;
    /**
     * Filled only by the GetUserInfoList reply in the submit chain. showPayForDialogNew and
     * TGOrderAdd dereference it, so they depend on that reply having been processed first.
     */
    private UserInfoListBean userInfolistBean;
    private String intentUrl = "";
    /**
     * First "&" segment of the "top" extra. GetinsurancePrice sends characters 3 to 6 of it, so it
     * must be at least seven characters long or substring throws.
     */
    private String ZoneServerID = "";
    private String gradeRune ="";
    private String fixedTitle ="";
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    /**
     * Order level from the "LevelType" extra, defaulting to 10. It is sent as LevelType for
     * ordertype 1, while sparring orders always send "10".
     */
    private int LevelType;
    private String editTitle ="";
    private String GameID ="";
    private String CurrInfo ="";
    /**
     * FormPrice and FormLimit hold the base price and the time limit of the currently selected
     * tier as integer strings. Every percentage surcharge is computed from FormPrice, so it must
     * be updated before premiums are summed.
     */
    private String FormPrice = "0";
    private String FormLimit = "0";
    /**
     * MinPrice, OptPrice and eaPrice are set in setData from the recommendation's mid, base and
     * lowest prices respectively. They are per-unit prices that the screen multiplies by value for
     * display.
     */
    private String MinPrice ="" ;
    private String eaPrice="0";
    private String OptPrice ="" ;
    private String endTile ="";
    private List<String> heroList;
    /**
     * Starts true for every GameID except "138". For GameID "100", setChangeThugLoginType later
     * ties it to QR login, and inspect only requires the phone field while it is true.
     */
    private boolean ShowMoblie;
    NewRecommendPrice recommendPrice;
    /**
     * Fixed at "0", so every service-fee term evaluates to zero and the dialog builders always
     * take their gameFee == 0 branches.
     */
    private final String chargePrice ="0";
    private boolean CheckAppoint;
    /**
     * Derived values: setReleasePriceAndTimes recomputes both from FormPrice, FormLimit and the
     * active premiums. Anything that reads them should call it first, as judBalance and TGOrderAdd
     * do.
     */
    private String ReleasePrice ="", ReleaseTime ="";
    /**
     * Selected tier as 1, 2 or 3. The fee request for tier 3 is sent with type 5, so callers map 3
     * to 5 before calling TGCalFee, and processResults maps any type other than 1 or 2 back to 3.
     */
    private int OrderPriceType = 1;
    /**
     * Fixed shop identifier sent with the recommend-price, fee, shop-status and order requests.
     */
    private String ShopID = "228547114051833856";
    /**
     * Multiplier parsed from the "value" string extra. Displayed token amounts are per-unit prices
     * times value; for example a price of 35 with value 10 shows 350.
     */
    private int value;
    /**
     * Token balance from the intent. setData compares it with each tier's total (price times
     * value) to decide which tiers stay clickable.
     */
    private float money2;
    private int zeroPrice;
    private boolean cleanCache;
    /**
     * cacheModel2 is the object saveCache fills and writes. tgSelectCacheModel2 is the object
     * restored from preferences; when it is null, every restore branch is skipped.
     */
    private TgSelectCacheModel2 cacheModel2;
    private List<UserAccount> userAccountList;
    private List<UserPhoneNumber> userPhoneNumberList;
    private TruPhoneNumberAdapter truPhoneNumberAdapter;
    private TruAccountCacheAdapter accountCacheAdapter;
    private TruRoleAdapter truRoleAdapter;
    private TgSelectCacheModel2 tgSelectCacheModel2;
    private ImLoginPresenter imLoginPresenter;
    private List<GameRole> gameRoleList;
    @ViewInject(R.id.zconstalayout) ConstraintLayout zconstalayout;
    @ViewInject(R.id.recyclerview) RecyclerView recyclerview;
    @ViewInject(R.id.rcy_cache) RecyclerView rcyCache;
    @ViewInject(R.id.ll_cache) LinearLayout llCache;
    @ViewInject(R.id.txt_order_pirce) TextView txt_order_pirce;
    @ViewInject(R.id.txt_order_price_hint) TextView txt_order_price_hint;
    @ViewInject(R.id.ll_new_add) LinearLayout ll_new_add;
    @ViewInject(R.id.iv_anti_indulgence) ImageView iv_anti_indulgence;
    @ViewInject(R.id.tv_anti_indulgence) ColorFontTextView tv_anti_indulgence;
    @ViewInject(R.id.iv_add_slight) ImageView iv_add_slight;
    @ViewInject(R.id.iv_add_total) ImageView iv_add_total;
    @ViewInject(R.id.ll_user_location) LinearLayout ll_user_location;
    @ViewInject(R.id.ll_wupai) LinearLayout ll_wupai;
    @ViewInject(R.id.iv_wupai) ImageView iv_wupai;
    @ViewInject(R.id.tv3) TextView tv3;
    @ViewInject(R.id.iv_ad_shop) ImageView iv_ad_shop;
    @ViewInject(R.id.ll_ad_shop) LinearLayout ll_ad_shop;
    @ViewInject(R.id.ll_anti_indulgence) LinearLayout ll_anti_indulgence;
    @ViewInject(R.id.rl_insurance) RelativeLayout rl_insurance;
    @ViewInject(R.id.rl_renshou) RelativeLayout rl_renshou;
    @ViewInject(R.id.iv_ins_rm) ImageView iv_ins_rm;
    private String ranking_type = "";
    private String loginType = "";
    private int ordertype = 1;
    private String insurance = "";
    private String insurancePrice1 = "";
    private String orderLocation = "";
    private String orderLocationData = "";
    public boolean isOtherGame = false;
    private String gameType = "";
    private String price1 = "";
    /**
     * Becomes true once the user taps a price tier. After that, setInsurance stops overriding the
     * server's default insurance slot with the cached one.
     */
    private boolean controlTag = false;
    /**
     * Tier that setData found affordable: 1, 2, 3, or 0 when the balance is below all of them.
     * With no cached tier, the recommend-price reply requests the fee for this tier, and with 0 no
     * fee request is made.
     */
    private int chosePrice = 0;
    private boolean CheckAntiIndulgence;
    private boolean CheckAddSlight, CheckAddTotal;
    /**
     * When the IME action fires on the account, password, phone or hero fields, moves every cursor
     * to the end. It returns false so the keyboard's default action still runs.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            setEdtxtSelection();
            return false;
        }
    };

    /**
     * Whether the extra requirement is ticked. The title shown in tv_order_title carries a
     * matching suffix that checkWupai adds or strips.
     */
    private boolean CheckWupai;
    private MyDialogHint myDialogHint;
    /**
     * Exact suffix last appended to tv_order_title for the owner position. Keeping it lets
     * setUserLocation remove the old suffix before appending a new one instead of stacking them.
     */
    String locationKey = "";
    /**
     * Login mode: 1 hides the account and password fields in favour of QR login, and 2 uses typed
     * credentials. inspect only demands credentials in mode 2.
     */
    private int ThugLoginType = 2;
    /**
     * Tier price plus premiums without the service fee, written by setReleasePriceAndTimes.
     */
    String publishPrice ="";
    /**
     * Premium total sent with TGCalFee. TgcalfeeReleasePrice recomputes it after switching
     * FormPrice so that it matches the requested tier.
     */
    int OverPriceSpecial = 0;
    String tgPrice = "";
    /**
     * 2 when the cached zone list for GameID is empty and 1 otherwise, set by getGameType.
     * TGOrderAdd sends the verification phone when it is 2.
     */
    private int GameType = 1;
    /**
     * availableList holds usable coupons. UseCpList is the grouped display list with header
     * entries that Recombination builds. TicketID is the chosen coupon, with "0" meaning none.
     */
    private List<CouponBean> availableList = new ArrayList<>();
    private List<CouponBean> UseCpList = new ArrayList<>();
    private String TicketID = "0";
    /**
     * Shared handler for the payment, pay-password, recharge and wrong-password dialogs. The int
     * argument identifies which dialog fired, and for 1010 the string is either "coupon" or the
     * pay password.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>(){
        @Override
        public void dialogconfirm(int id, String o) {
            Log.e("~~","~~~~~~~~~~~~~   s:"+id);
            if (id == 1010) {
                if (o.equals("coupon")) {
                    // With no coupons of either kind, opens the general coupon screen instead of
                    // the chooser.
                    if (UseCpList.size() == 0 && availableList.size() == 0) {
                        startActivity(new Intent(ZeroPublishAc.this, CouponActivity.class).putExtra("type", 1));
                    } else {
                        Intent intent = new Intent(ZeroPublishAc.this, UseCouponActivity.class);
                        // If a grouped list exists it is passed as-is; otherwise the chooser gets
                        // the good-price flag and ReleasePrice so it can judge coupons itself.
                        if (UseCpList != null && UseCpList.size() > 0) {
                            intent.putExtra("list", (Serializable) UseCpList);
                        } else {
                            intent.putExtra("IsInGoodprice", OrderPriceType == 1 ? "1" : "0");
                            intent.putExtra("ReleasePrice", ReleasePrice);
                        }
                        intent.putExtra("type", 2);
                        // The current TicketID travels along so the chooser can mark it. The
                        // selection comes back through the CouponReleaseOrder event, not through
                        // an activity result.
                        intent.putExtra("modifyTicketID", TicketID);
                        intent.putExtra("ispub", 1);
                        startActivity(intent);
                    }
                } else {
                    // Any payload other than "coupon" is the pay password typed into dialog 1010.
                    // The dialog is dismissed before the order request goes out.
                    if (myDialogHint != null) myDialogHint.dismissAllowingStateLoss();
                    TGOrderAdd(o);
                }
            } else if (id == 1018) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_94");
                startActivity(new Intent(ZeroPublishAc.this, SetPayPsActivity.class));

            } else if (id == 10000) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_95");
                // Recharge is started for result with request code 259.
                startActivityForResult(new Intent(ZeroPublishAc.this, RechargeActivity.class), 259);
            } else if (id == 2001) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_96");
                startActivity(new Intent(ZeroPublishAc.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int id, String o) {
            // Cancel on the wrong-password dialog (2001) re-derives the price and re-runs the
            // coupon lookup, whose reply reopens the payment dialog.
            if (id == 2001) {
                setReleasePriceAndTimes();
                ChoosePubTicket();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_97");
            }
        }
    };
    private String Msg = "";
    private InsuranceChoiceAdapter insuranceChoiceAdapter;
    /**
     * Prices of the four insurance slots, overwritten by index from the insurance-price reply.
     * Slot 3 holds 0 and is the fallback selection when the server marks no default.
     */
    private Integer[] insurancePrice = {1, 10, 50, 0};
    private final String Insurance = "0";
    /**
     * Cap sent with the order, derived as the chosen insurance price times 20 (price 10 gives
     * "200"). It is "0" when insurance is unavailable.
     */
    private String MaxClaimAmount = "20";
    /**
     * Agreement checkbox state toggled by check_xieyi. inspect returns true whether it is set or
     * not.
     */
    private boolean checkXieYi=true;

    private AddPresenters addPresemter;
    private int oldPos = 0;
    /**
     * Index of the selected insurance slot. -1 means not yet resolved; setInsurance replaces it
     * with the server default, slot 3, or the cached slot.
     */
    private int InsCheckPos = -1;
    private String insuranceName = "中国人寿财险";
    private boolean isInsRm;
    /**
     * Shared selection state read by InsuranceChoiceAdapter. Position and the isInsRm flag are
     * pushed into it before the adapter receives its list.
     */
    private State insuranceState ;
    /**
     * Premium parameters parsed from the system-parameter reply. PremiumX is a percentage
     * surcharge for GameID "107" and extra hours for GameID "100". PremiumY is the appointed-hero
     * surcharge percentage.
     */
    private int PremiumX = 0;
    private int PremiumY = 0;
    private String AppointHero ="" ;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The activity registers with EventBus here and unregisters in onDestroy, so
        // CouponReleaseOrder can receive coupon choices while the screen exists.
        EventBus.getDefault().register(this);
        cacheModel2 = new TgSelectCacheModel2();
        imLoginPresenter = new ImLoginPresenter(this);
        // The "login2" tag marks this startup login. success() uses it to avoid opening a chat
        // room.
        imLoginPresenter.dltLogin("login2");
        addPresemter = new AddPresenters(ZeroPublishAc.this, imLoginPresenter,getSupportFragmentManager());
        ll_release_nei.setVisibility(View.GONE);
        title.setText("");
        // Each remaining line reads an intent extra. A missing "top", "GameID" or "value" makes
        // splitString, equals or Integer.parseInt throw here.
        AreaZoneList = (List<GameZoneServerListBean.ZoneListBean>) getIntent().getSerializableExtra("AreaZoneList");
        CurrInfo = getIntent().getStringExtra("CurrInfo");
        LevelType = getIntent().getIntExtra("LevelType", 10);
        String fullString = getIntent().getStringExtra("top");
        LogUtil.e("托管标题:" + fullString);
        splitString(fullString);
        GameID = getIntent().getStringExtra("GameID");
        ShowMoblie = !GameID.equals("138");
        requstMoney = getIntent().getStringExtra("requstMoney");
        ranking_type = getIntent().getStringExtra("ranking_type");
        ordertype = getIntent().getIntExtra("ordertype", 1);
        money2 = getIntent().getFloatExtra("money2", 0);
        zeroPrice = getIntent().getIntExtra("zeroPrice", 0);
        // The "value" extra must be a numeric string, because it is parsed with Integer.parseInt.
        value = Integer.parseInt(getIntent().getStringExtra("value"));
        // initData runs before the price request so that any restored cache fields are in place
        // when the reply's setData and tier choice read them.
        initData();
        if (ranking_type == null) {
            ranking_type = "";
        }
        if (ordertype == 2) tv_account_title.setText("联系方式");
        getGameType();
        // Starts the main data chain. Its reply fills the tiers, requests the fee and the
        // insurance price, and until it succeeds recommendPrice stays null.
        recommendPrice("" + requstMoney, ZoneServerID);
        initFloationManager();
    }

    /**
     * Registers the input fields, their click overlays and the mask with FloatingManager.
     * Ordertype 1 uses the account, role and phone fields; other order types use the sparring role
     * and mobile fields.
     */
    public void initFloationManager() {
        FloatingManager.getInstance().initview(scrollView,this);
        if(ordertype==1){
            FloatingManager.getInstance().addListener(et_account_number,et_name,et_verification_moblie,
                    txt_acnumber_click,txt_name_click,txt_moblie_click,mask,rl12_);
        }else {
            FloatingManager.getInstance().addListener(et_sprring_name,et_user_mobile,txt_sprring_name_click,txt_user_mobile_click,mask,rl12);
        }
    }

    private void initData() {
        SPHelper.getFixedString(this, TgSelectCacheModel2.CACHNAME2, "");
        // the stored cache is read but not applied
        String cache = "";
        // Restore runs only when a cached string is present. It copies the location, insurance
        // choice, credentials and role back into fields and inputs.
        if (!TextUtils.isEmpty(cache)) {
            LogUtil.e("托管二级缓存:" + cache);
            tgSelectCacheModel2 = GsonTools.changeGsonToBean(cache, TgSelectCacheModel2.class);
            orderLocation = tgSelectCacheModel2.getOrderLocation();
            orderLocationData = tgSelectCacheModel2.getOrderLocationData();
            insurance = tgSelectCacheModel2.getInsurance();
            insurancePrice1 = tgSelectCacheModel2.getInsurancePrice();
            et_account_number.setText(tgSelectCacheModel2.getGanmeAccount());
            et_password.setText(tgSelectCacheModel2.getGanmePassWord());
            et_sprring_name.setText(tgSelectCacheModel2.getGanmeRole());
            et_name.setText(tgSelectCacheModel2.getGanmeRole());
            CheckAppoint = tgSelectCacheModel2.isCheckAppoint();
            // A cached appointed-hero choice is re-applied 500 ms later through setPremiumChannel
            // in init mode, which only ticks the box, followed by a price recompute.
            if(CheckAppoint){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setPremiumChannel(2,true);
                        setReleasePriceAndTimes();
                    }
                },500);
            }
            et_hero.setText(tgSelectCacheModel2.getAppointHero());
            // The extra requirement is restored only for sparring orders of GameID "107", also
            // after a 500 ms delay.
            if (ordertype == 2 && tgSelectCacheModel2.isSpecialRequirements() && GameID.equals("107")){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        specialRequirements();
                    }
                },500);
            }
        }
    }

    /**
     * Forces the requirement on and appends its suffix without checking the current state, so
     * calling it twice would append the suffix twice.
     */
    private void specialRequirements() {
        iv_wupai.setImageResource(R.mipmap.icon_check_img);
        String temp = tv_order_title.getText().toString();
        tv_order_title.setText(temp + " 禁止养猪");
        CheckWupai = true;
    }

    /**
     * Writes the current inputs and choices as JSON under CACHNAME2. The gameType field stores
     * ordertype, which the recommend-price reply compares with "1" before restoring the cached
     * tier from the price field.
     */
    private void saveCache() {
        cacheModel2.setGameId(GameID);
        cacheModel2.setGameType(ordertype + "");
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
        cacheModel2.setCheckAppoint(CheckAppoint);
        cacheModel2.setPrice(OrderPriceType+"");
        cacheModel2.setAppointHero(et_hero.getText().toString());
        cacheModel2.setInsurance(insurance);
        cacheModel2.setInsurancePrice(insurancePrice1);
        cacheModel2.setOrderLocation(orderLocation);
        cacheModel2.setOrderLocationData(orderLocationData);
        SPHelper.putFixedString(this, TgSelectCacheModel2.CACHNAME2, GsonTools.createGsonString(cacheModel2));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {
        // One TextWatcher instance serves all these fields, so onTextChanged cleans every field on
        // each keystroke in any of them.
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
        txt_submit.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View view) {
                // Submit starts only after inspect passes. From here the chain continues
                // asynchronously: GetIDCardStatus, then GetShopInfo, then getUserInfoLists(1),
                // then ChoosePubTicket, then the payment dialog.
                if (inspect()) {
                        Util.showDialog(getSupportFragmentManager());
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Trusteeshipa_Submit");
                        GetIDCardStatus();
                }
            }
        });
    }


    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Strips spaces from the account, password and role name. Each setText fires this listener
        // again, and the second pass finds no spaces, so the recursion stops after one round.
        if (et_account_number.getText().toString().contains(" ")) {
            et_account_number.setText(et_account_number.getText().toString().replace(" ", ""));
        }
        if (et_password.getText().toString().contains(" ")) {
            et_password.setText(et_password.getText().toString().replace(" ", ""));
        }
        if (et_name.getText().toString().contains(" ")) {
            et_name.setText(et_name.getText().toString().replace(" ", ""));
        }
        // role name is limited to 30 bytes
        String name = et_name.getText().toString();
        // Adds up the encoded byte length of each character in the role name, recording in
        // cutIndex the last position at which the running total exceeded 30. For 11 three-byte
        // characters the total reaches 33 at index 10, so cutIndex is 10 and the first ten
        // characters (30 bytes) are kept.
        int byteCount = 0;
        int cutIndex = 0;
        for (int i = 0; i < name.length(); i++) {
            byteCount += name.substring(i, i + 1).getBytes().length;
            if (byteCount > 30) {
                cutIndex = i;
            }
        }
        if (byteCount > 30) {
            // The cut is taken from s, the text of whichever field triggered the callback, and the
            // cursor is then moved to the end.
            et_name.setText(s.subSequence(0, cutIndex));
            et_name.setSelection(et_name.getText().toString().length());
        }
    }

    /**
     * Moves the cursor to the end of each listed field.
     */
    private void setEdtxtSelection() {
        et_account_number.setSelection(et_account_number.getText().length());
        et_password.setSelection(et_password.getText().length());
        et_verification_moblie.setSelection(et_verification_moblie.getText().length());
        et_hero.setSelection(et_hero.getText().length());
    }

    private String requstMoney;



    /**
     * Splits the "top" extra on "&" into zone-server id, fixed title, editable title and grade
     * rune, in that order. "A&B" sets only the first two and leaves the others empty.
     */
    private void splitString(String fullString) {
        String[] parts = fullString.split("&");
        for (int i = 0; i < parts.length; i++) {
            if (i == 0) {
                ZoneServerID = parts[0];
            } else if (i == 1) {
                fixedTitle = parts[1];
            } else if (i == 2) {
                editTitle = parts[2];
            } else if(i==3){
                gradeRune = parts[3];
            }
        }

        // Collapses a duplicated phrase in the fixed title to a single word.
        if (fixedTitle.contains("大师大师（包含大师")) {
            fixedTitle = fixedTitle.replace("大师大师（包含大师", "大师");
        }
    }


    /**
     * Runs once the recommended price arrives. It fills the tier texts with per-unit prices times
     * value, greys out tiers the balance cannot cover, chooses the login mode, sets titles and
     * phone fields, then recomputes the total.
     */
    private void setData() {
        String title1 = getIntent().getStringExtra("title");
        title.setText(title1);
        ll_verification_moblie.setVisibility(ShowMoblie ? View.VISIBLE : View.GONE);
        MinPrice = recommendPrice.getMidprice();
        OptPrice = recommendPrice.getBaseprice();
        eaPrice = recommendPrice.getLowestprice();
        if (ordertype == 2) {
            rc_Opt.setVisibility(View.GONE);
            rc_Opt_pei.setVisibility(View.VISIBLE);
            // Sparring orders show a single panel using the mid price and mid time limit instead
            // of the three-tier block.
            txt_pei_price.setText(Integer.parseInt(recommendPrice.getMidprice()) * value + "");
            txt_pei_hour.setText(recommendPrice.getMidtimelimit() + "小时");
        } else {
            // An empty or "0" lowest price hides the third tier and switches the tier background.
            if (TextUtils.isEmpty(eaPrice) || "0".equals(eaPrice)) {
                moneyLayout_li_3.setVisibility(View.GONE);
                view_2.setVisibility(View.GONE);
                zconstalayout.setBackgroundResource(R.mipmap.bg_release_price_check1);
            } else {
                moneyLayout_li_3.setVisibility(View.VISIBLE);
                view_2.setVisibility(View.VISIBLE);
                zconstalayout.setBackgroundResource(R.mipmap.bg_release_price_check);
                txt_hour3.setText(recommendPrice.getTimelimit() + "小时");
                txt_price3.setText(Integer.parseInt(eaPrice) * value + "");
            }
        }
        txt_hour1.setText(recommendPrice.getYxtimelimit() + "小时");
        txt_hour2.setText(recommendPrice.getMidtimelimit() + "小时");
        txt_price1.setText(Integer.parseInt(OptPrice) * value + "");
        txt_price2.setText(Integer.parseInt(MinPrice) * value + "");

        // p_min is the base tier total, p_mid the mid tier and p_max the lowest tier. The bands
        // below assume base ≥ mid ≥ lowest. With base 50, mid 40, lowest 30 and value 10, the
        // totals are 500, 400 and 300, so a balance of 450 gives chosePrice 2 with tier 1
        // disabled, and 350 disables tiers 1 and 2.
        int p_max = Integer.parseInt(eaPrice) * value + Integer.parseInt(chargePrice) * value;
        int p_min = Integer.parseInt(OptPrice) * value;
        int p_mid = Integer.parseInt(MinPrice) * value + Integer.parseInt(chargePrice) * value;
        if (money2 >= p_mid && money2 < p_min) {
            chosePrice = 2;
            moneyLayout_li_1.setClickable(false);
            txt_price1.setTextColor(getResources().getColor(R.color.text_color_new_gay));
            view_yx.setVisibility(View.VISIBLE);
            txt_end_hour1.setVisibility(View.GONE);
            txt_hour1.setText("代币不足");
        } else if (money2 >= p_max && money2 < p_mid) {
            chosePrice = 3;
            moneyLayout_li_1.setClickable(false);
            txt_price1.setTextColor(getResources().getColor(R.color.text_color_new_gay));
            view_yx.setVisibility(View.VISIBLE);
            txt_end_hour1.setVisibility(View.GONE);
            txt_hour1.setText("代币不足");
            moneyLayout_li_2.setClickable(false);
            txt_price2.setTextColor(getResources().getColor(R.color.text_color_new_gay));
            view_cz.setVisibility(View.VISIBLE);
            txt_end_hour2.setVisibility(View.GONE);
            txt_hour2.setText("代币不足");
        } else if (money2 >= p_min) {
            chosePrice = 1;
        }


        if (GameID.equals("100") && "排位赛".equals(gradeRune) && ordertype != 2) {
            ll_packet_supplement.setVisibility(View.VISIBLE);
        }
        // For these GameIDs, ordertype 1 gets the QR-login option. The help URL is assembled from
        // GameID and whether the title mentions Android or QQ.
        if (GameID.equals("107") || GameID.equals("156")  || GameID.equals("100")|| GameID.equals("124")|| (GameID.equals("121")&& !title1.isEmpty())) {
            if (ordertype == 1){
                ll_qrcode.setVisibility(View.VISIBLE);
                intentUrl = "https://weixin.orders.example/?" + "GameID=" + GameID + "&Zone=" + (title1.contains("安卓")?"Android":"IOS") +
                        "&Server=" + ((title1.contains("QQ")||title1.contains("qq"))?"QQ":"weixin");
                LogUtil.e("intentUrl="+intentUrl);
                if (tgSelectCacheModel2!=null){
                    loginType = tgSelectCacheModel2.getLoginType();
                }
                // A cached login type is restored when present. Otherwise QR login (1) becomes the
                // default and loginType records it.
                if (!TextUtils.isEmpty(loginType)&&ordertype==1){
                    setChangeThugLoginType(Integer.parseInt(loginType));
                } else {
                    loginType = "1";
                    setChangeThugLoginType(1);
                }
            }
        }
        ll_ms.setVisibility(GameID.equals("101") ? View.VISIBLE : View.GONE);

        // The base price is the initial selection until a TGCalFee reply changes the tier.
        ReleasePrice = OptPrice;
        FormPrice = ReleasePrice;

        if(GameID.equals("107")&&fixedTitle.contains("战力")){
            ll_appoint.setVisibility(View.GONE);
        }
        if("代币".equals(gradeRune) || "宝典".equals(gradeRune)){
            ll_appoint.setVisibility(View.GONE);
        }
        // GameID "107" shows only the fixed title and moves the editable part plus CurrInfo into
        // the explanation line, which is hidden when empty.
        tv_order_title.setText(GameID.equals("107")?fixedTitle:fixedTitle + editTitle);
        String temp = "";
        if(GameID.equals("107")) temp = editTitle + " " + CurrInfo;
        tv_order_Explain.setText(temp);
        tv_order_Explain.setVisibility(!temp.trim().isEmpty() ? View.VISIBLE : View.GONE);
        // Only these games fetch the premium parameters. For the others PremiumX and PremiumY stay
        // 0 and the surcharge section is never shown by the GetSysParam branch.
        if(GameID.equals("107") || GameID.equals("100") ||GameID.equals("156")) GetSysParam();

        String phone = Util.getBindMobile();
        // A cached phone number wins over the account's bound mobile for both phone inputs.
        if (tgSelectCacheModel2 != null && !tgSelectCacheModel2.getPhoneNumber().equals("")) {
            et_verification_moblie.setText(tgSelectCacheModel2.getPhoneNumber());
            et_user_mobile.setText(tgSelectCacheModel2.getPhoneNumber());
        } else {
            et_verification_moblie.setText(TextUtils.isEmpty(phone) ? "" : phone);
            et_user_mobile.setText(!TextUtils.isEmpty(phone) ? phone : "");
        }
        setOrderTotalPrice();
    }

    /**
     * Flips the flag and mirrors it in the title by appending or removing the suffix. The icon is
     * chosen from the old value, which is why it is set before the flip.
     */
    private void checkWupai() {
        iv_wupai.setImageResource(!CheckWupai ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        CheckWupai = !CheckWupai;
        String temp = tv_order_title.getText().toString();
        tv_order_title.setText(CheckWupai ? temp + " 禁止养猪" : temp.replace(" 禁止养猪", ""));
    }

    /**
     * Recomputes the release price, then shows ReleasePrice times value. The currency prefix text
     * comes from the entity string passed through Html.fromHtml.
     */
    private void setOrderTotalPrice() {
        setReleasePriceAndTimes();
        String dollar = "&yen";
        Spanned spanned = Html.fromHtml(dollar);
        txt_price_prefix.setText(spanned.toString());
        if (ordertype == 2) {
            txt_order_pirce.setText(Integer.parseInt(ReleasePrice) * value + "");
            LogUtil.e("保险1");
            txt_order_price_hint.setText("免服务费");
            ll_dai.setVisibility(View.GONE);
            ll_sparring.setVisibility(View.VISIBLE);
            // For sparring orders of GameID "107", swaps the appointed-hero and inner sections for
            // the requirement, extra-points and owner-position sections; extra points are skipped
            // when the title contains "战力".
            if (GameID.equals("107")) {
                ll_wupai.setVisibility(View.VISIBLE);
                if(!fixedTitle.contains("战力")) ll_new_add.setVisibility(View.VISIBLE);
                ll_user_location.setVisibility(View.VISIBLE);
                ll_appoint.setVisibility(View.GONE);
                ll_release_nei.setVisibility(View.GONE);
                setUserLocation();
            }
        } else {
            txt_order_pirce.setText(Integer.parseInt(ReleasePrice) * value + "");
        }

    }

    /**
     * Builds the owner-position picker: index 0 means unrestricted, and the other indices map to
     * the listed roles. A cached non-zero position is preselected and its suffix is re-appended to
     * the title.
     */
    private void setUserLocation() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        UserPosAdapter localAdapter = new UserPosAdapter(this);
        State ss = new State();
        LogUtil.e("号主位置:"+orderLocation+","+orderLocationData);
        if(orderLocation.equals("")||orderLocation.equals("0")){
            ss.setPos(0);
        }else{
            ss.setPos(Integer.parseInt(orderLocation));
            String temp = tv_order_title.getText().toString();
            tv_order_title.setText(temp.replace(locationKey, ""));
            temp = tv_order_title.getText().toString();
            locationKey = " 号主"+orderLocationData;
            tv_order_title.setText(temp + locationKey);
        }
        recyclerView.setAdapter(localAdapter);
        localAdapter.setLists(Arrays.asList("不限", "边路", "中路", "打野", "射手", "辅助"), ss);
        localAdapter.setmOnRvItemClickListener((positions, data) -> {
            String temp = tv_order_title.getText().toString();
            tv_order_title.setText(temp.replace(locationKey, ""));
            temp = tv_order_title.getText().toString();
            // Tapping the selected position again, or index 0, clears the choice back to "0"
            // without a suffix. Any other tap stores the index and label and appends " 号主" plus
            // the label.
            if (ss.getPos() == positions || positions == 0) {
                orderLocation = "0";
                ss.setPos(0);
            } else {
                ss.setPos(positions);
                orderLocation = positions + "";
                orderLocationData = data;
                locationKey = " 号主"+data;
                tv_order_title.setText(temp + locationKey);
            }
            localAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Sets FormPrice and FormLimit from the tier (1 base, 2 mid, anything else lowest) for
     * ordertype 1 and recomputes the release price. isPrice 1 marks a call from a successful fee
     * reply; any other value marks the error fallback, which also re-requests the insurance price.
     */
    private void PriceCheckType(int type, int isPrice) {
        LogUtil.e("保险2");
        txt_order_price_hint.setText("免服务费");
        if (ordertype != 2) {
            if (type == 1) {
                FormPrice = OptPrice;
                FormLimit = recommendPrice.getYxtimelimit();
                LogUtil.e("保险3");
                txt_order_price_hint.setText("免服务费");
                setBtHint();
            } else if (type == 2) {
                FormPrice = MinPrice;
                FormLimit = recommendPrice.getMidtimelimit();
                LogUtil.e("保险4");
                txt_order_price_hint.setText("免服务费");
                setBtHint();
            } else {
                FormPrice = eaPrice;
                FormLimit = recommendPrice.getTimelimit();
                LogUtil.e("保险5");
                txt_order_price_hint.setText("免服务费");
                setBtHint();
            }
            setReleasePriceAndTimes();
            if (isPrice != 1) {
                GetinsurancePrice("1", FormPrice, GameID);
            }
        }
    }

    /**
     * Copies the bound mobile into the verification field, and also into the sparring field for
     * ordertype 2.
     */
    private void setUserInfo(UserInfoListBean userInfolistBean) {
        if (ordertype == 2) et_user_mobile.setText(userInfolistBean.getBindMobile());
        et_verification_moblie.setText(userInfolistBean.getBindMobile());
    }

    /**
     * Validates in order and stops at the first gap with a toast. It rejects input while the tier
     * block is hidden, treats sparring orders separately, requires credentials only for account
     * login, and adds four extra fields for GameID "101".
     */
    private boolean inspect() {
        if (zconstalayout.getVisibility() == View.GONE) {
            ToastUtils.showShort("数据异常,请重试！");
            return false;
        }
        if (ordertype == 2) {
            if (TextUtils.isEmpty(et_sprring_name.getText())) {
                ToastUtils.showShort("请填写陪练角色名");
                return false;
            } else if (TextUtils.isEmpty(et_user_mobile.getText())) {
                ToastUtils.showShort("请填写手机号");
                return false;
            } else {
                return true;
            }
        }
        // In QR mode (1) the account and password are not needed, because TGOrderAdd sends a fixed
        // label in their place.
        if(ThugLoginType==2){
            if (TextUtils.isEmpty(et_account_number.getText())) {
                ToastUtils.showShort("请填写游戏账号");
                return false;
            } else if (TextUtils.isEmpty(et_password.getText())) {
                ToastUtils.showShort("请填写游戏密码");
                return false;
            }
        }
        if (TextUtils.isEmpty(et_name.getText())) {
            ToastUtils.showShort("请填写角色名");
            return false;
        } else if (ShowMoblie && TextUtils.isEmpty(et_verification_moblie.getText())) {
            ToastUtils.showShort("请填写登录验证码的手机");
            return false;
        } else if (CheckAppoint&&TextUtils.isEmpty(et_hero.getText().toString())) {
            ToastUtils.showShort("请填写指定英雄");
            return false;
        } else if (GameID.equals("101")) {
            if (TextUtils.isEmpty(et_ms_1.getText())) {
                ToastUtils.showShort("请填写分账号");
                return false;
            } else if (TextUtils.isEmpty(et_ms_2.getText())) {
                ToastUtils.showShort("请填写阵营");
                return false;
            } else if (TextUtils.isEmpty(et_ms_3.getText())) {
                ToastUtils.showShort("请填写种族和性别");
                return false;
            } else if (TextUtils.isEmpty(et_ms_4.getText())) {
                ToastUtils.showShort("请填写职业和天赋");
                return false;
            }
        }else if (!checkXieYi){
            return true;
        }
        return true;
    }

    /**
     * Applies the login mode to the tab underline, colour, weight and size, and shows either the
     * credential rows or the QR hint. For GameID "100" the verification phone is required and
     * shown only in QR mode.
     */
    private void setChangeThugLoginType(int ThugLoginType) {

        this.ThugLoginType = ThugLoginType;
        line1.setVisibility(ThugLoginType==1?View.VISIBLE:View.GONE);
        line2.setVisibility(ThugLoginType==2?View.VISIBLE:View.GONE);
        txt_qrcode_title.setTextColor(ThugLoginType==1?ContextCompat.getColor(this,R.color.color_333):
                ContextCompat.getColor(this,R.color.color_999));
        tv_account_title.setTextColor(ThugLoginType==2?ContextCompat.getColor(this,R.color.color_333):
                ContextCompat.getColor(this,R.color.color_999));
        txt_qrcode_title.setTypeface(null, ThugLoginType == 1 ?  Typeface.BOLD :  0);
        tv_account_title.setTypeface(null,ThugLoginType == 2 ?  Typeface.BOLD : 0);
        txt_qrcode_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, ThugLoginType == 1 ?  30 : 26);
        tv_account_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, ThugLoginType == 2 ? 30 : 26);
        ll_game_ac.setVisibility(ThugLoginType==1?View.GONE:View.VISIBLE);
        ll_game_pass.setVisibility(ThugLoginType==1?View.GONE:View.VISIBLE);
        ll_qrcode_hint.setVisibility(ThugLoginType==1?View.VISIBLE:View.GONE);
        if(GameID.equals("100")) {
            ShowMoblie = ThugLoginType == 1;
            ll_verification_moblie.setVisibility(ThugLoginType == 1 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * IsCheck 1 toggles the anti-indulgence premium. Any other value handles the appointed-hero
     * premium, which is toggled, or only ticked when IsInit restores a cached choice. Turning the
     * hero premium on also fetches the hero list. Both paths finish with a fee request for the
     * current tier, with 3 mapped to 5.
     */
    private void setPremiumChannel(int IsCheck, boolean IsInit){
        if(IsCheck == 1){
            iv_anti_indulgence.setImageResource(!CheckAntiIndulgence ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
            CheckAntiIndulgence = !CheckAntiIndulgence;
        }
        else{
            if(!IsInit) {
                iv_appoint.setImageResource(
                        IsCheck == 2 && !CheckAppoint ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
                CheckAppoint = !CheckAppoint;
                if(CheckAppoint) {
                    GetHeroDatas(GameID);
                }
            }
            else{
                iv_appoint.setImageResource(R.mipmap.icon_check_img);
            }
        }
        Util.showDialog(getSupportFragmentManager());
        TGCalFee(OrderPriceType == 3 ? 5 : OrderPriceType);
    }

    /**
     * The two extra-points options are mutually exclusive: toggling one clears the other. Tapping
     * slight while total is on leaves only slight checked. A fee request for the current tier
     * follows.
     */
    private void setAddBranch(int IsCheck){
        if(IsCheck == 1){
            CheckAddSlight = !CheckAddSlight;
            CheckAddTotal = false;
            iv_add_slight.setImageResource(!CheckAddSlight ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
            iv_add_total.setImageResource(R.mipmap.icon_gray_uncheck);
        }
        else{
            CheckAddTotal = !CheckAddTotal;
            CheckAddSlight = false;
            iv_add_total.setImageResource(IsCheck == 2 && CheckAddTotal ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
            iv_add_slight.setImageResource(R.mipmap.icon_gray_uncheck);
        }
        Util.showDialog(getSupportFragmentManager());
        TGCalFee(OrderPriceType == 3 ? 5 : OrderPriceType);
    }

    /**
     * Shows the premium labels: a percentage for GameID "107" and hours otherwise, with the
     * bracketed part greyed. GameID "156" hides the section. Non-numeric values leave the previous
     * PremiumX and PremiumY in place.
     */
    private void setPremiumPrice(String Premiumx, String Premiumy){
        if(GameID.equals("156")) ll_anti_indulgence.setVisibility(View.GONE);
        tv_anti_indulgence.setText(GameID.equals("107") ? (!Premiumx.equals("0") ? "有防沉迷  (加价" + Premiumx + "%)" : "有防沉迷") :
                (!Premiumx.equals("0") ? "有裁决之镜 （加时" + Premiumx + "小时）" : "有裁决之镜"));
        String temp = tv_anti_indulgence.getText().toString().contains("防沉迷") ? "(加价" + Premiumx + "%)" : "（加时" + Premiumx + "小时）";
        Util.setTextColor(tv_anti_indulgence, temp, "#cccccc");
        tv_appoint.setText(!Premiumy.equals("0") ? "(加价" + Premiumy + "%)" : "");
        try{
            PremiumX = Integer.parseInt(Premiumx);
            PremiumY = Integer.parseInt(Premiumy);
        }
        catch (Exception e){ LogUtil.e("类型转换错误 Premiumx:"+Premiumx+" Premiumy:"+Premiumy); }
    }

    /**
     * Sums the surcharges in whole units for the current FormPrice. Anti-indulgence counts only
     * for GameID "107", the appointed hero always when ticked, and extra points when either option
     * is on.
     */
    private int getPremiumPirce(){
        int Price = 0;
        if(GameID.equals("107")&&CheckAntiIndulgence) Price += PremiumXPrice();
        if(CheckAppoint) Price += PremiumYPrice();
        if(CheckAddTotal||CheckAddSlight) Price += SpointsPrice();
        return Price;
    }

    /**
     * Extra points add 50% (slight) or 100% (total) of FormPrice, rounded up. A FormPrice of 35
     * gives 18 or 35.
     */
    private int SpointsPrice(){
        float ratio = (CheckAddTotal ? 100 : 50) * 100 / 100;
        ratio /= 100f;
        return (int) Math.ceil(Integer.parseInt(FormPrice) * ratio);
    }

    /**
     * Surcharge of PremiumX percent of FormPrice, rounded up. With FormPrice 35 and PremiumX 10:
     * 35 × 0.10 = 3.5, which rounds up to 4.
     */
    private int PremiumXPrice(){
        float ratio = PremiumX * 100 / 100;
        ratio /= 100f;
        return (int) Math.ceil(Integer.parseInt(FormPrice) * ratio);
    }

    /**
     * Same computation with PremiumY, the appointed-hero percentage.
     */
    private int PremiumYPrice(){
        float ratio = PremiumY * 100 / 100;
        ratio /= 100f;
        return (int) Math.ceil(Integer.parseInt(FormPrice) * ratio);
    }

    /**
     * Extra hours only apply for GameID "100" with anti-indulgence, where PremiumX is an hour
     * count rather than a percentage.
     */
    private int getPremiumTime(){
        if(GameID.equals("100")&&CheckAntiIndulgence) return PremiumX;
        else return 0;
    }

    /**
     * Builds the surcharge breakdown text from the same helpers that compute the price, so the
     * wording and the amounts stay consistent.
     */
    private String getReleasePremiumHint(){
        String text = "";
        int Price = getPremiumPirce();
        int time = getPremiumTime();
        String txt1 = (CheckAntiIndulgence && PremiumX!=0)?
                (GameID.equals("107") ? "防沉迷加价" + PremiumXPrice() + "元 " : "裁决之镜加时" + time + "小时 "):"";
        String txt2 = (CheckAppoint && PremiumY!=0) ? "指定英雄加价"+PremiumYPrice() + "元 ":"";
        String txt3 = (GameID.equals("107") && CheckAntiIndulgence && CheckAppoint)?
                "总计加价"+Price + "元 ":"";
        if(CheckAddSlight || CheckAddTotal) text += CheckAddSlight ? "包补分加价" : "扣分多严重补分";
        if(CheckAddSlight || CheckAddTotal) text += SpointsPrice() + "元 ";
        return text + txt1 + txt2 + txt3;
    }

    /**
     * For ordertype 1: ReleasePrice = FormPrice + premiums + fee, publishPrice omits the fee, and
     * ReleaseTime = FormLimit + premium hours. FormPrice 35 with a 4 surcharge gives "39".
     * Sparring orders use the recommended mid price. FormPrice and FormLimit must be integer
     * strings.
     */
    private void setReleasePriceAndTimes(){
        if(ordertype==1) {
            int addPrice = getPremiumPirce();
            int addTime = getPremiumTime();
            int gameFee = Integer.parseInt(chargePrice);
            ReleasePrice = Integer.parseInt(FormPrice) + addPrice + gameFee + "";
            publishPrice = (Integer.parseInt(FormPrice) + addPrice)+"";
            ReleaseTime = Integer.parseInt(FormLimit) + addTime + "";
            LogUtil.e("ReleasePrice:"+ReleasePrice+"\taddPrice="+gameFee);
        }
        else{
            int gameFee = Integer.parseInt(chargePrice);
            ReleasePrice = Integer.parseInt(recommendPrice.getMidprice()) + gameFee + "";
            LogUtil.e("ReleasePrice="+ReleasePrice+"\tchargePrice="+chargePrice);
            publishPrice = recommendPrice.getMidprice();
        }
    }

    /**
     * Switches FormPrice to the tier's price (1 base, 2 mid, anything else lowest), then
     * recomputes OverPriceSpecial. The order matters because the premiums are percentages of
     * FormPrice.
     */
    private String TgcalfeeReleasePrice(int type){
        OverPriceSpecial = 0;
        if(type == 1){
            FormPrice = OptPrice;
        }
        else if(type == 2){
            FormPrice = MinPrice;
        }
        else{
            FormPrice = eaPrice;
        }
        OverPriceSpecial = getPremiumPirce();
        return FormPrice;
    }


    /**
     * Compares the free balance (sum minus frozen) with ReleasePrice. If it is short, the
     * shortfall is rounded up to a whole unit (12.30 becomes 13, 12.00 stays 12), the recharge
     * dialog (10000) is shown and false is returned.
     */
    private boolean judBalance() {
        setReleasePriceAndTimes();
        UserInfoListBean listBean = Util.getUserInfoList();
        float sumBal = listBean.getSumBal();
        float freezeBal = listBean.getFreezeBal();
        float v = (sumBal - freezeBal) - Integer.parseInt(ReleasePrice);
        if (v < 0) {
            float absValue = Math.abs(v);
            int i;
            String s = RetainPrice(absValue);
            float parseFloat = Float.parseFloat(s);
            if (parseFloat - (int) parseFloat > 0) {
                i = (int) (absValue + 1);
            } else {
                i = (int) (absValue);
            }
            new MyDialogHint<>().create(3, i, 10000, "", "知道了", "去充值").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            return false;
        }
        return true;
    }

    /**
     * Formats to two decimals so the fractional test in judBalance sees a rounded value rather
     * than float noise.
     */
    private String RetainPrice(float OriginalPrice) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(OriginalPrice);
    }


    /**
     * Builds the payment dialog in token units. Every amount is scaled by value, and the chosen
     * coupon amount is subtracted before scaling. ReleasePrice 39 with a 5 coupon and value 10
     * charges 340 tokens. Dialog id 1010 routes the result back to listener.
     */
    private void showPayForDialogNew() {
        int addPrice = getPremiumPirce();
        int addTime = getPremiumTime();
        int xprice = PremiumXPrice()*value;
        int yprice = PremiumYPrice()*value;
        int Price = addPrice*value;
        String antiHint = (CheckAntiIndulgence && PremiumX!=0)?
                (GameID.equals("107") ? "防沉迷加价"+xprice+"代币 ":"裁决之镜加时" + addTime + "小时 "):"";
        String appoint = (CheckAppoint && PremiumY!=0)?"指定英雄加价" + yprice + "代币":"";
        String total = (GameID.equals("107") && CheckAntiIndulgence && CheckAppoint)?"总计加价" + Price + "代币":"";

        int apremium = SpointsPrice()*value;
        String spremium = "";
        if(CheckAddSlight || CheckAddTotal) spremium += CheckAddSlight ? "包补分加价" : "扣分多严重补分";
        if(CheckAddSlight || CheckAddTotal) spremium += apremium+"代币";

        tgPrice = ordertype == 1 ? FormPrice : recommendPrice.getMidprice();
        LogUtil.e("托管价格:"+tgPrice);
        int changePrice = Integer.parseInt(ReleasePrice);
        int availableSize = -1;
        int judAvailable = judAvailable();
        if (judAvailable != -1) changePrice -= judAvailable;
        // With no selected coupon, the dialog gets the usable-coupon count; otherwise it gets -2
        // when there are no coupons at all, or 0 when only unusable ones exist.
        if (judAvailable == -1) {
            availableSize = availableList.size() != 0 ? availableList.size() : UseCpList.size() == 0 ? -2 : 0;
        }

        List<String> list = new ArrayList<>();
        int gameFee = Integer.parseInt(chargePrice);
        int payCoins = value * changePrice;
        int relPrice = Integer.parseInt(tgPrice)*value;

        String contentText;
        if(gameFee == 0) {
            contentText = (TextUtils.isEmpty(antiHint + appoint + total+spremium)) ?
                    "发布订单后，您的代币将被扣除" + payCoins + "个。(订单任务" + relPrice + "代币；)" :
                    "发布订单后，您的代币将被扣除" + payCoins + "个。(订单任务" + relPrice + "代币；" + antiHint + appoint + total + spremium + ")";
        }else{
            contentText = (TextUtils.isEmpty(antiHint + appoint + total+spremium)) ?
                    "发布订单后，您的代币将被扣除" + payCoins + "个,(订单任务" + relPrice + "代币；" + "服务费" + value * gameFee + "代币。)" :
                    "发布订单后，您的代币将被扣除" + payCoins + "个,(订单任务" + relPrice + "代币；" + antiHint + appoint + total+spremium + "，" + "服务费" + value * gameFee + "代币。)";
        }

        // The formatted amounts go to the dialog in a fixed order: total charge, task price,
        // anti-indulgence, appointed hero, combined premium, extra points, fee.
        list.add(payCoins + "个");
        list.add(relPrice + "代币");
        list.add(xprice+"代币");
        list.add(yprice+"代币");
        list.add(Price+"代币");
        list.add(apremium+"代币");
        list.add(gameFee + "元");
        myDialogHint = new MyDialogHint().create(2, changePrice, 1010, availableSize, judAvailable, contentText, 0, true, "#E86161", list, userInfolistBean.getNoDigitalPass(), true);
        myDialogHint.setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }



    /**
     * Returns the amount of the coupon in availableList whose ID equals TicketID. If none matches,
     * it resets TicketID to "0" and returns -1, so a coupon that is no longer usable is dropped.
     */
    private int judAvailable() {
        if (availableList.size() > 0) {
            for (CouponBean bean : availableList) {
                if (bean.getID().equals(TicketID)) {
                    return bean.getAmount();
                }
            }
        }
        TicketID = "0";
        return -1;
    }

    /**
     * Sparring orders take the displayed title as-is. Otherwise the title combines fixed and
     * editable parts (split differently for GameID "107"), the premium tags, the racing name for
     * GameID "136" and the extra-points tag, trimmed before the last two are appended.
     */
    private String getTaskTitle(int type) {
        if(ordertype == 2) return tv_order_title.getText().toString();
        String temp = !GameID.equals("107") ? fixedTitle+editTitle : fixedTitle;
        String temp2 = GameID.equals("107") ? editTitle +" "+ CurrInfo : "";
        endTile = getEndTitle();
        String status = GameID.equals("136") ? et_racing_name.getText().toString().trim() : "";
        String check = (CheckAddSlight || CheckAddTotal)?(CheckAddSlight ? "包补分" : "包补分扣分多严重补分") : "";
        return (temp + " " + temp2 + " " + endTile).trim() + status + check;
    }

    /**
     * Adds premium tags to the title: anti-indulgence worded per game, and "指定" plus the trimmed
     * hero name when the appointed-hero premium is on.
     */
    private String getEndTitle() {
        return (CheckAntiIndulgence && GameID.equals("107") ? "有防沉迷 " : "") +
                (CheckAntiIndulgence && GameID.equals("100") ? "有裁决 " : "") +
                (CheckAppoint?"指定"+et_hero.getText().toString().trim() : "");
    }

    /**
     * Looks up GameID in the cached zone-server list. Any parse failure is logged and GameType
     * keeps its default of 1.
     */
    private void getGameType() {
        try {
            String parseStr = SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerLists, "");
            List<GameZoneServerListBean> li = GsonTools.fromJsonArray(parseStr, GameZoneServerListBean.class);
            for (GameZoneServerListBean bean : li) {
                if (GameID.equals(String.valueOf(bean.getGameID()))) {
                    List<GameZoneServerListBean.ZoneListBean> zoneList = bean.getZoneList();
                    GameType = zoneList == null || zoneList.size() <= 0 ? 2 : 1;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Event(value = {R.id.ll_wupai, R.id.to_qrcode, R.id.ll_left, R.id.moneyLayout_li_1, R.id.moneyLayout_li_2, R.id.moneyLayout_li_3, R.id.ll_Opt_edit, R.id.ll_slight_explain, R.id.ll_total_explain,
            R.id.ll_qrcode, R.id.ll_account, R.id.ll_add_slight, R.id.ll_add_total, R.id.ll_anti_indulgence, R.id.ll_appoint, R.id.et_hero, R.id.ll_hero_question, R.id.ll_kefu,R.id.mask},type = View.OnClickListener.class)
    private void Myonclick(View view) {
        switch (view.getId()) {
            case R.id.et_hero:
                GetHeroDatas(GameID);
                break;
            case R.id.ll_wupai:
                checkWupai();
                break;
            case R.id.moneyLayout_li_1:
                // Tier taps request the fee for that tier (the third tier uses 5). The selection
                // itself is applied in processResults when the reply succeeds, and controlTag
                // stops cached insurance from overriding later choices.
                TGCalFee(1);
                controlTag = true;
                break;
            case R.id.moneyLayout_li_2:
                TGCalFee(2);
                controlTag = true;
                break;
            case R.id.moneyLayout_li_3:
                TGCalFee(5);
                controlTag = true;
                break;
            case R.id.to_qrcode:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("如何用二维码登录",intentUrl)));
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_80");
                break;
            case R.id.ll_left:
                onBackPressed();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_79");
                break;
            case R.id.ll_Opt_edit:
                Util.showDialog(getSupportFragmentManager());
                TGCalFee(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_81");
                break;

            case R.id.mask:
                FloatingManager.getInstance().hideCacheView();
                break;
            case R.id.ll_qrcode:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_82");
                setChangeThugLoginType(1);
                break;
            case R.id.ll_account:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_83");
                setChangeThugLoginType(2);
                loginType = "2";
                break;

            case R.id.ll_anti_indulgence:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_86");
                // Each premium toggle fires its own fee request and then recomputes prices
                // immediately, without waiting for the reply.
                setPremiumChannel(1,false);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_appoint:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_87");
                setPremiumChannel(2,false);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_add_slight:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_84");
                setAddBranch(1);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_add_total:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_85");
                setAddBranch(2);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_hero_question:
                new MyDialogHint().create(1, 1, "被ban被抢情况上传截图至订单留言内，可支持接单者使用其他英雄","提示","确认","-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener(){
                            @Override
                            public void dialogconfirm(int type, Object obj) {
                                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_90");
                            }

                            @Override
                            public void dialogCancel(int type, Object obj) {

                            }
                        })
                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;

            case R.id.ll_slight_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_88");
                new MyDialogHint().create(1, 1, "情况一：上传同一段位3张胜场总加分≤60分的加分截图算补分（翡翠及以上段位是3张胜场≤48分的加分截图）\n" +
                                "情况二：同一段位输分减加分≤14分算补分（翡翠及以上段位输分减加分≤10分算补分）","什么是包补分?","确认","-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener(){
                            @Override
                            public void dialogconfirm(int type, Object obj) {
                                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_90");
                            }

                            @Override
                            public void dialogCancel(int type, Object obj) {

                            }
                        })
                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;

            case R.id.ll_total_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_89");
                new MyDialogHint().create(1, 1, "同一段位输分减加分大于等于10分", "什么严重包补分?", "确认", "-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener(){
                            @Override
                            public void dialogconfirm(int type, Object obj) {
                                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_91");
                            }

                            @Override
                            public void dialogCancel(int type, Object obj) {

                            }
                        })
                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.ll_kefu:
                startActivity(new Intent(this, MyCusService.class).putExtra("DisplayType","5"));
                break;
        }

    }

    private String heroName2;

    /**
     * Request code 0 is the hero picker launched from the GameHeroes reply. Result code 1 carries
     * the chosen name, which goes into et_hero.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 1) {
            heroName2 = data.getStringExtra("heroName");
            et_hero.setText(heroName2);
        }
    }

    /**
     * Splits coupons by whether they have an unusable reason. UseCpList becomes a header entry
     * followed by usable coupons, then a header followed by unusable ones. Two usable and one
     * unusable coupon give a five-entry list.
     */
    private void Recombination(List<CouponBean> bean) {
        List<CouponBean> unUseCPList = new ArrayList<>();
        UseCpList.clear();
        availableList.clear();
        unUseCPList.clear();
        if (bean != null && bean.size() > 0) {
            for (CouponBean modelBean : bean) {
                if (TextUtils.isEmpty(modelBean.getUnUseReason())) {
                    availableList.add(modelBean);
                } else {
                    unUseCPList.add(modelBean);
                }
            }
            if (availableList.size() > 0) {
                CouponBean usefulbean = new CouponBean();
                usefulbean.setSubheading("可用现金券（" + availableList.size() + "张）");
                UseCpList.add(usefulbean);
                UseCpList.addAll(availableList);
            }
            if (unUseCPList.size() > 0) {
                CouponBean disUsebean = new CouponBean();
                disUsebean.setSubheading("不可用现金券（" + unUseCPList.size() + "张）");
                UseCpList.add(disUsebean);
                UseCpList.addAll(unUseCPList);
            }
        }
    }

    /**
     * Receives the coupon chosen in the chooser screen and rewrites the open payment dialog. An
     * empty ID means no coupon. Unlike showPayForDialogNew, amounts here are ReleasePrice-based
     * and not multiplied by value.
     */
    @Subscriber(tag = "CouponReleaseOrder")
    private void CouponReleaseOrder(CouponBean bean) {
        if (myDialogHint != null) {
            int addPrice = getPremiumPirce();
            int addTime = getPremiumTime();
            String antiHint = (CheckAntiIndulgence && PremiumX!=0)?
                    (GameID.equals("107") ? "防沉迷加价"+PremiumXPrice()+"元 ":"裁决之镜加时" + addTime + "小时 "):"";
            String appoint = (CheckAppoint && PremiumY!=0)?"指定英雄加价" + PremiumYPrice() + "元 ":"";
            String total = (GameID.equals("107") && CheckAntiIndulgence && CheckAppoint)?"总计加价" + addPrice + "元 ":"";

            int apremium = SpointsPrice();
            String spremium = "";
            if(CheckAddSlight || CheckAddTotal) spremium += CheckAddSlight ? "包补分加价" : "扣分多严重补分";
            if(CheckAddSlight || CheckAddTotal) spremium += apremium+"元 ";

            TicketID = bean.getID();
            myDialogHint.setCouponPrice(TicketID.isEmpty() ? (availableList.size() == 0 ? "无可用现金券" : availableList.size() + "张可用") : "已减" + bean.getAmount() + "元");
            List<String> list = new ArrayList<>();
            // rel is the frozen amount after the coupon; releasePrice removes the fee from it.
            // Because the fee is 0 the two are equal, for example 39 − 5 = 34.
            int rel = Integer.parseInt(ReleasePrice) - (TextUtils.isEmpty(TicketID) ? 0 : bean.getAmount());
            int gameFee = Integer.parseInt(chargePrice);
            int releasePrice = rel - gameFee;

            String contentText2 = "";
            if (CheckAddSlight || CheckAddTotal) {
                if(gameFee == 0){
                contentText2 = (TextUtils.isEmpty(antiHint + appoint + total+spremium)) ?
                        "托管订单后，您的帐号将被冻结" + rel + "元。" +
                                "(订单金额"+ releasePrice + "元" + antiHint + appoint + total+spremium + ")，":
                        "托管订单后，您的帐号将被冻结" + rel + "元。" +
                                "(订单金额" +releasePrice + "元；" + antiHint + appoint + total+spremium+ ")，";
                }
                else{
                contentText2 = (TextUtils.isEmpty(antiHint + appoint + total+spremium)) ?
                        "托管订单后，您的帐号将被冻结" + rel + "元," +
                                "(订单金额" + releasePrice + "元；" + antiHint + appoint + total+spremium + "服务费" + gameFee + "元。)" :
                        "托管订单后，您的帐号将被冻结" + rel + "元," +
                                "(订单金额" + releasePrice + "元；" + antiHint + appoint + total + spremium+ "，服务费" + gameFee + "元。)";
                }
            }
            else{
                if(gameFee == 0){
                    contentText2 = (TextUtils.isEmpty(antiHint + appoint + total+spremium)) ?
                            "托管订单后，您的帐号将被冻结" + rel + "元。" +
                                    "(订单金额"+ releasePrice + "元" + antiHint + appoint + total+spremium + ")，":
                            "托管订单后，您的帐号将被冻结" + rel + "元。" +
                                    "(订单金额" +releasePrice + "元；" + antiHint + appoint + total+spremium+ ")，";
                }
                else{
                    contentText2 = (TextUtils.isEmpty(antiHint + appoint + total+spremium)) ?
                            "托管订单后，您的帐号将被冻结" + rel + "元," +
                                    "(订单金额" + releasePrice + "元；" + antiHint + appoint + total+spremium + "服务费" + gameFee + "元。)" :
                            "托管订单后，您的帐号将被冻结" + rel + "元," +
                                    "(订单金额" + releasePrice + "元；" + antiHint + appoint + total + spremium+ "，服务费" + gameFee + "元。)";
                }
            }
            list.add(rel + "元");
            list.add(releasePrice + "元");
            list.add(PremiumXPrice()+"元");
            list.add(PremiumYPrice()+"元");
            list.add(addPrice+"元");
            list.add(apremium+"元");
            list.add(gameFee + "元");
            myDialogHint.setDialogContent2(contentText2, rel + "元", "#E65050", list);
        }
    }

    /**
     * Key "1" switches the insurer label, hides the alternative row, shows its badge and selects
     * the longer claims text. Any other key keeps the defaults but still resets isInsRm.
     */
    private void setInsTxtKey(String key) {
        isInsRm = false;
        if(key.equals("1")){
            isInsRm = true;
            insuranceName = "中国人民保险";
            rl_renshou.setVisibility(View.GONE);
            iv_ins_rm.setVisibility(View.VISIBLE);
            tv3.setText("91.8%的用户会购买保险，代练封号、寻求第三方代练掉星等均可理赔。");
        }else{
            tv3.setText("91.8%的用户会购买保险，代练封号等均可理赔。");
        }
    }

    /**
     * With IsOpen, loads the partner ad, copies server prices into the slots by index and picks
     * the selected slot: server default, else slot 3, else the cached slot if the user has not
     * tapped a tier yet. It then sets the claim cap, builds the adapter and the agreement text
     * with its two links, and wires slot taps.
     */
    private void setInsurance(boolean IsOpen, List<InsPriceEntity.ResultBean> result1) {
        if(IsOpen){
            GetPantnerAd();
            for (int i = 0; i < result1.size(); i++) {
                InsPriceEntity.ResultBean bean = result1.get(i);
                insurancePrice[i] = bean.getPrice();
                if (bean.getDefault() == 1) {
                    InsCheckPos = i;
                }
            }
            if (InsCheckPos == -1) InsCheckPos = 3;
            LogUtil.e("保险缓存:"+InsCheckPos+","+controlTag);
            if(tgSelectCacheModel2!=null&&!controlTag){
                String temp = tgSelectCacheModel2.getInsurance();
                if(!temp.equals("")) InsCheckPos = Integer.parseInt(temp);
            }
            MaxClaimAmount = insurancePrice[InsCheckPos] * 20 + "";
            setOrderTotalPrice();
            insuranceChoiceAdapter = new InsuranceChoiceAdapter(this);
            recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            insuranceState = new State<>();
            insuranceState.setPress(isInsRm);
            insuranceState.setPos(InsCheckPos);
            LogUtil.e("托管保险:"+InsCheckPos+","+isInsRm+","+GsonTools.createGsonString(result1));
            recyclerview.setAdapter(insuranceChoiceAdapter);
            List<KeyBean> keyBeans = new ArrayList<>();
            keyBeans.add(new KeyBean("《保险须知》", "1"));
            keyBeans.add(new KeyBean("《代练安全险》", "2"));
            txt_xieyi.insertData("本人与平台均有账号等安全保障需求，统一由平台作为投保人向"+insuranceName+"投保，本人承担相关费用。投保后订单曝光量更大，接手率更快！ 《保险须知》《代练安全险》", "", keyBeans, new MyTextView.OnClick() {
                @Override
                public void OnClick(int pos, KeyBean keyBean) {

                    if (keyBean.getHide_content().equals("1")) {
                        startActivity(new Intent(ZeroPublishAc.this, BaseWebActivity.class).putExtra("bean",new WebBean("保险须知",isInsRm ? "https://m.orders.example/lifeNoticeZGRM.html":"https://m.orders.example/lifeNotice.html")));
                    } else if (keyBean.getHide_content().equals("2")) {
                        startActivity(new Intent(ZeroPublishAc.this, BaseWebActivity.class).putExtra("bean", new WebBean("代练安全险",isInsRm ? "https://m.orders.example/lifeSafety2.html":"https://m.orders.example/lifeSafety.html")));

                    }
                }
            });
            check_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkXieYi = !checkXieYi;
                    iv_check_xieyi.setImageResource(checkXieYi?R.mipmap.icon_check_blue:R.mipmap.icon_uncheck_gray);
                }
            });

            setBtHint();

            insuranceChoiceAdapter.setLists(Arrays.asList(insurancePrice), insuranceState);
            insuranceChoiceAdapter.setItemClick(new MyClickListener<Integer>() {
                @Override
                public void onClick(Integer integer, int pos) {
                    // Leaving a paid slot for a 0-price one asks for confirmation. The new slot is
                    // still applied below straight away, and confirming later switches back to
                    // oldPos and recomputes.
                    if(insuranceState.getPos() != 3&& integer==0){
                        oldPos = insuranceState.getPos();
                        new MyDialogHint().create(1, -1,1033, "检测代练原因封号、禁榜、禁言均可理赔", "暂不投保", "确认投保")
                                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                    @Override
                                    public void dialogconfirm(int i, Object o) {
                                        insurancePrice1 = insurancePrice[oldPos] + "";
                                        insurance = oldPos + "";
                                        MaxClaimAmount = insurancePrice[oldPos] * 20 + "";
                                        insuranceState.setPos(oldPos);
                                        insuranceChoiceAdapter.setHintPos(oldPos);
                                        setOrderTotalPrice();
                                        setBtHint();
                                    }

                                    @Override
                                    public void dialogCancel(int i, Object o) {

                                    }
                                }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    }
                    String ins_temp = "";
                    if (pos == 0) ins_temp = "dlt_click_338";
                    else if (pos == 1) ins_temp = "dlt_click_339";
                    else if (pos == 2) ins_temp = "dlt_click_340";
                    if(pos!=3) MobclickAgent.onEvent(MyApplication.getInstance(), ins_temp);

                    // The tapped slot's price and index are stored for saveCache, the shared state
                    // is updated for the adapter, and the claim cap is recomputed (price × 20).
                    insurancePrice1 = integer + "";
                    insurance = pos + "";
                    LogUtil.e("选择:"+pos+","+integer);
                    insuranceState.setPos(pos);
                    insuranceChoiceAdapter.setHintPos(pos);
                    MaxClaimAmount = integer * 20 + "";
                    setOrderTotalPrice();
                    setBtHint();
                }
            });
        }
        else{
            // When insurance is unavailable, the section is hidden and the order is sent with a
            // zero claim cap.
            rl_insurance.setVisibility(View.GONE);
            MaxClaimAmount = "0";
        }
    }

    /**
     * Resets the price hint to the fixed no-service-fee text.
     */
    private void setBtHint() {
        LogUtil.e("保险0");
        txt_order_price_hint.setText("免服务费");
    }

    /**
     * Requests the insurance prices for the given price, ordertype 1 only. The zone value is
     * characters 3 to 6 of ZoneServerID. The reply is handled under "LifeInsurancePriceNew" in
     * processResults.
     */
    public void GetinsurancePrice(String BillID, String RewardPrice, String GameID) {
        if (ordertype == 2) return;
        String keys[] = {"UserID",  "IsPub", "GameID", "IsGoodPrice", "Price", "ZoneID", "Version","OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add("1");
        values.add(GameID);
        values.add(BillID);
        values.add(RewardPrice);
        values.add(ZoneServerID.substring(3, 7));
        values.add(Util.getVersionName(MyApplication.getContext()));
        values.add(Constants.OS);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("revision/LifeInsurancePriceNew", keys, values);
    }

    /**
     * Requests recommended prices for the title and zone, with PriceType "1" for sparring orders.
     * Type -1 marks a reply that needs no tier tag.
     */
    private void recommendPrice(String Title, String ZoneServerID) {
        LogUtil.e("获取建议价标题=" + Title + "\t" + ZoneServerID + "\tgradeRune="+gradeRune);
        Util.showDialog(getSupportFragmentManager());
        String keys[] = {"Title", "ZoneServerID", "ShopID", "LevelingType", "PriceType","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Title);
        values.add(ZoneServerID);
        values.add(ShopID);
        values.add(gradeRune);
        values.add(ordertype==2?"1":"0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(-1, "escrowBilling/GetTGRecommendPrice", keys, values);
    }

    /**
     * Requests the advert shown next to the insurance section. A successful reply makes it visible
     * and clickable.
     */
    private void GetPantnerAd() {
        String keys[] = {"UserID", "ID", "Version", "OS","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add("202");
        values.add(Util.getVersionName(this));
        values.add(Constants.OS);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(-1, "share/GetPantnerAd", keys, values);
    }


    /**
     * Requests the hero list; the reply opens the picker for result code 0.
     */
    private void GetHeroDatas(String GameID){
        String domainName = "revision/" + "GameHeroes";
        String keys[] = {"GameID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(GameID);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(-1, domainName, keys, values);
    }

    /**
     * Requests system parameter "1059" for ordertype 1 only. The subscription is bound to the
     * activity's destroy event and the reply is handled on the main thread under the "GetSysParam"
     * branch.
     */
    private void GetSysParam() {
        if (ordertype == 2) return;
        Observable.getInstance().GetSysParam("1059").compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        processResults(-1, s, "GetSysParam");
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
     * Asks the server to price the tier. The type is passed through as the reply's tag so that
     * processResults knows which tier was requested. For ordertype 1, TgcalfeeReleasePrice
     * switches FormPrice to that tier synchronously before the request is sent.
     */
    private void TGCalFee(int type) {
        String domainName = "escrowBilling/" + "TGCalFee";
        String keys[] = {"ShopID", "ZoneServerID", "Title", "Price", "OverPriceSpecial", "OrderType","TimeStamp"};
        String title = getTaskTitle(type);
        List<String> values = new ArrayList<>();
        values.add(ShopID);
        values.add(ZoneServerID);
        values.add(title);
        values.add(ordertype == 2 ? recommendPrice.getMidprice() : TgcalfeeReleasePrice(type));
        values.add(OverPriceSpecial+"");
        values.add(ordertype==1?"0":"1");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(type, domainName, keys, values);
    }

    /**
     * Sends the order. The values list must line up index for index with keys, so any new field
     * needs an entry in both at the same position. Sparring orders send fixed labels and zero
     * premiums.
     */
    private void TGOrderAdd(String PayPassword) {
        String domainName = "escrowBilling/" + "TGOrderAddByAppVer";
        String keys[] = {"UserID", "ShopID", "ZoneServerID", "Title", "Price", "TGFee", "OverPriceSpecial", "TimeLimit",
                "GameAcc", "GamePass", "Actor", "CurrInfo", "Require", "GameMobile", "ContactName", "Mobile", "QQ", "PayPass", "APPID",
                "LevelType", "TicketID","OrderType","PriceType","Insurance","MaxClaimAmount", "IsPub", "AppVer", "Channel", "TimeStamp"};

        String account;
        String password;
        // In QR login mode with the QR section visible, a fixed label replaces the account and
        // password.
        if (ll_qrcode.isShown() && (ThugLoginType==1)){
            account = "微信扫码";
            password = "微信扫码";
        }else{
            account = et_account_number.getText().toString().trim();
            password = et_password.getText().toString().trim();
        }

        String actor = et_name.getText().toString().trim();
        // Recomputes ReleasePrice and ReleaseTime just before they are sent, so a toggle since the
        // dialog opened is reflected.
        setReleasePriceAndTimes();
        String title = getTaskTitle(OrderPriceType==3?5:OrderPriceType);
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId()+"");
        values.add(ShopID);
        values.add(ZoneServerID);
        values.add(title);
        values.add(ReleasePrice);
        values.add(ordertype==2?"0":chargePrice);
        values.add(ordertype==2?"0":getPremiumPirce()+"");
        values.add(ordertype==2?recommendPrice.getMidtimelimit():ReleaseTime);
        values.add(ordertype==2?"陪练订单":account);
        values.add(ordertype==2?"陪练订单":password);
        values.add(ordertype==2?et_sprring_name.getText().toString().trim():actor);
        values.add(ordertype==2?"":(GameID.equals("101")?"分账号:"+et_ms_1.getText().toString().trim()+"\r\n"+"阵营:"+et_ms_2.getText().toString().trim()+"\r\n"+
                "种族和性别:"+et_ms_3.getText().toString().trim()+"\r\n"+"职业和天赋:"+et_ms_4.getText().toString().trim():CurrInfo));
        values.add("");
        // For ordertype 1, the verification phone is sent only for zone-less games, GameID "101",
        // or GameID "100" in QR mode. Otherwise the field is empty.
        values.add(ordertype==2?et_user_mobile.getText().toString().trim():(GameType == 2 || GameID.equals("101")
                || (GameID.equals("100") && ThugLoginType==1) ? et_verification_moblie.getText().toString() : ""));
        values.add("");
        values.add(userInfolistBean.getBindMobile());
        values.add(userInfolistBean.getQQ());
        values.add(PayPassword);
        values.add("21");
        values.add(ordertype==2?"10":LevelType+"");
        values.add(TicketID+"");
        // OrderType is 4 for the base tier and 3 for the others; sparring orders send 1. PriceType
        // carries the tier number, or 4 for sparring.
        values.add(ordertype==2?"1":(OrderPriceType == 1 ? 4 : 3) + "");
        values.add(ordertype==2?"4":OrderPriceType+"");
        values.add("0");
        values.add(""+MaxClaimAmount);
        values.add(ordertype == 2?"3":"1");
        values.add(Util.getVersionName(MyApplication.getContext()));
        values.add(Constants.AppID);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(3, domainName, keys, values);
    }

    /**
     * Checks the shop status as the third submit step. Type 4 tags the reply.
     */
    private void GetShopInfo() {
        String domainName = "escrowBilling/" + "GetShopInfo";
        String keys[] = {"ShopID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(ShopID);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(4, domainName, keys, values);
    }


    /**
     * Central reply handler: it picks the branch by a substring of the request path. Any exception
     * shows a toast. When the tag is 1, the catch falls back to PriceCheckType so the base prices
     * are still applied; ID-card and user-info replies also carry tag 1.
     */
    private void processResults(int type, String mResult, String mCallbackUrl) {
        try {
            if (mCallbackUrl.contains("TGCalFee")) {
                TGCalFeeBean bean = GsonTools.changeGsonToBean(mResult, TGCalFeeBean.class);
                if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                    TGCalFeeBean.ResultBean resultBean = bean.getResult().get(0);

                    // A successful fee reply recomputes the total, maps the tag to a tier (1, 2,
                    // anything else 3), shows the tier block on tier 1, and then applies the
                    // tier's price and time.
                    setOrderTotalPrice();
                    if (type == 1) {
                        OrderPriceType = 1;
                        if(zconstalayout.getVisibility() == View.GONE) zconstalayout.setVisibility(View.VISIBLE);
                    }
                    else if (type == 2) OrderPriceType = 2;
                    else OrderPriceType = 3;
                    selettype();
                    PriceCheckType(OrderPriceType, 1);
                } else {
                    PriceCheckType(OrderPriceType, 0);
                }
            } else if(mCallbackUrl.contains("GetPantnerAd")) {
                InsAddEntity entity = GsonTools.changeGsonToBean(mResult, InsAddEntity.class);
                if (entity.getReturnCode() == 1 && entity.getResult() != null && entity.getResult().size() > 0) {
                    InsAddEntity.ResultBean resultBean = entity.getResult().get(0);
                    ll_ad_shop.setVisibility(View.VISIBLE);
                    LoadLocalImageUtil.setUrlImg_Round_Activity(ZeroPublishAc.this,iv_ad_shop, resultBean.getImgUrl(), 10);
                    iv_ad_shop.setOnClickListener(view -> {
                        addPresemter.DistinguishIntent(resultBean);
                    });
                }
            } else if (mCallbackUrl.contains("TGOrderAddByAppVer")) {
                TGOrderAddBean bean = GsonTools.changeGsonToBean(mResult, TGOrderAddBean.class);
                if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                    int result = bean.getResult().get(0).getResult();
                    // Result 1 clears the publishing caches, stores the account, role and phone in
                    // the local history for reuse, and shows the success dialog, which returns
                    // RESULT_OK and opens order management with any server message.
                    if (result == 1) {
                        cleanCache = true;
                        EventBus.getDefault().post("", "cleanCache");
                        CacheUtil.clearAllTGCache(this, 1);
                        if (ordertype == 1) {
                            RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_account_number.getText().toString(), 1, Util.getUserId()));
                            RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_name.getText().toString(), 2, Util.getUserId()));
                            RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_verification_moblie.getText().toString(), 3, Util.getUserId()));
                        } else {
                            RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_sprring_name.getText().toString(), 2, Util.getUserId()));
                            RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_user_mobile.getText().toString(), 3, Util.getUserId()));
                        }
                        if (!TextUtils.isEmpty(bean.getResult().get(0).getMsg())) {
                            Msg = bean.getResult().get(0).getMsg();
                        }
                        new MyDialogHint().create(1, 3, "发单成功，代练期间可能需要您协助上号，还请您保持电话畅通哦！", "-1", "确定").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int i, Object object) {
                                setResult(Activity.RESULT_OK);
                                onBackPressed();
                                startActivity(new Intent(ZeroPublishAc.this, OrderManagerActivity.class).putExtra("Publish", 1).putExtra("Msg", Msg));
                                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_92");
                            }

                            @Override
                            public void dialogCancel(int i, Object object) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else if (result == -11) {
                        new MyDialogHint().create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                .setMyDialogHintOnclickListener(listener)
                                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    } else {
                        ToastUtils.showShort(bean.getResult().get(0).getErr());
                    }


                }
            } else if (mCallbackUrl.contains("GetShopInfo")) {
                KeFuBean bean = GsonTools.changeGsonToBean(mResult, KeFuBean.class);
                if (bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0) {
                    KeFuBean.ResultBean resultBean = bean.getResult().get(0);
                    // Status 1 continues the submit chain by fetching user info with decision 1.
                    // Otherwise the server message is shown and the chain stops.
                    if (resultBean.getStatus() == 1) {
                        getUserInfoLists(1);
                    } else {
                        ToastUtils.showShort(resultBean.getMsg());
                    }
                }
            } else if (mCallbackUrl.contains("GetUserInfoList")) {
                JSONObject object = new JSONObject(mResult);
                Util.dismissLoading();
                if (!object.isNull("Result")) {
                    int result = object.getInt("Result");
                    // Session-expired codes send the user to login and skip the rest, leaving
                    // userInfolistBean unchanged.
                    if (result == CommonCode.LOGIN_OUT ||
                            result == CommonCode.LOGIN_Be_verdue) {
                        Util.ToLoginAndRetrun(this, result);
                        return;
                    }
                }
                userInfolistBean = GsonTools.changeGsonToBean(mResult, UserInfoListBean.class);
                SPHelper.saveUserInfoList(this, mResult);
                // Decision 1 continues publishing: it warns if no pay password is set but still
                // looks up coupons. Decision 0 only fills the phone fields.
                if (type == 1) {
                    if (Util.getHavePayPass().equals("0")) {
                        new MyDialogHint().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                                .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                    }
                    ChoosePubTicket();
                } else if (type == 0) {
                    setUserInfo(userInfolistBean);
                }

            } else if (mCallbackUrl.contains("GetIDCardStatus")) {
                JSONObject jsonObject = new JSONObject(mResult);
                int returnCode11 = jsonObject.getInt("ReturnCode");
                String message = jsonObject.getString("Message");

                // -3 only informs the user and -2 offers verification; both end the chain. Any
                // other code proceeds to the shop-status check.
                if (returnCode11 == -3) {
                    Util.dismissLoading();
                    new MyDialogHint().create(1, 2000, message, "知道了").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int i, Object o) {

                        }

                        @Override
                        public void dialogCancel(int i, Object o) {

                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                } else if (returnCode11 == -2) {
                    Util.dismissLoading();
                    new MyDialogHint().create(1, -1, 1019, message, "取消", "去认证").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
                } else {
                    GetShopInfo();
                }
            }

            else if (mCallbackUrl.contains("GetTGRecommendPrice")){
                JSONObject object = new JSONObject(mResult);
                int returnCode = object.getInt("ReturnCode");
                if (returnCode == 1) {
                    List<NewRecommendPrice> mlist = GsonTools.fromJsonArray(object.getString("Result"),NewRecommendPrice.class);
                    if (mlist.size() > 0) {
                        // setData must run first because it sets chosePrice and the tier prices
                        // that the choice below relies on.
                        recommendPrice = mlist.get(0);
                        if (recommendPrice==null) return;
                        setData();
                        if(tgSelectCacheModel2!=null) {
                            gameType = tgSelectCacheModel2.getGameType();
                            price1 = tgSelectCacheModel2.getPrice();
                        }
                        // A cached ordertype-1 session restores its tier and requests its fee (3
                        // maps to the lowest tier inside TGCalFee). Otherwise the affordable tier
                        // from setData is used; with chosePrice 0 no fee request is sent.
                        if ( !TextUtils.isEmpty(gameType) && gameType.equals("1")) {
                            if (!TextUtils.isEmpty(price1)) {
                                OrderPriceType = Integer.parseInt(price1);
                                if(OrderPriceType!=1){
                                    TGCalFee(Integer.parseInt(price1));
                                }else{
                                    TGCalFee(1);
                                }
                            } else {
                                TGCalFee(1);
                            }
                        } else {
                            if(chosePrice==1){
                                TGCalFee(1);
                            }else if(chosePrice==2){
                                TGCalFee(2);
                            }else if(chosePrice==3){
                                TGCalFee(5);
                            }
                        }
                            // FormPrice has already been set synchronously by TGCalFee, so
                            // insurance is priced on the chosen tier even before the fee reply
                            // arrives.
                            GetinsurancePrice("1", FormPrice, GameID);
                    }else{
                        ToastUtils.showShort("请求错误，请稍后再试");
                        Util.dismissLoading();
                    }
                }else{
                    ToastUtils.showShort("请求错误，请稍后再试");
                    Util.dismissLoading();
                }
            }
            else if (mCallbackUrl.contains("LifeInsurancePriceNew")) {
                if (TextUtils.isEmpty(mResult)) {
                    setInsurance(false,null);
                } else {
                    InsPriceEntity entity = GsonTools.changeGsonToBean(mResult, InsPriceEntity.class);
                    if (entity.getReturnCode() == 1 && null != entity.getResult() && entity.getResult().size() > 0) {
                        setInsTxtKey(entity.getResult1());
                        setInsurance(true,entity.getResult());
                    }
                    else setInsurance(false,null);
                }
            } else if (mCallbackUrl.contains("ChoosePubTicketNew")) {
                // On success, the coupon list is regrouped and the payment dialog is opened. A
                // failure code leaves the dialog unopened.
                JSONObject object = new JSONObject(mResult);
                if (object.getString("ReturnCode").equals("1")) {
                    try {
                        List<CouponBean> couponBeans = GsonTools.fromJsonArray(object.getJSONArray("Result").toString(), CouponBean.class);
                        Recombination(couponBeans);
                        showPayForDialogNew();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            else if(mCallbackUrl.contains("GetSysParam")){
                JSONObject jsonObject = new JSONObject(mResult);
                if (!jsonObject.isNull("Result")) {
                    int result = jsonObject.getInt("Result");
                    if (result == CommonCode.LOGIN_OUT || result == CommonCode.LOGIN_Be_verdue) {
                        Util.ToLogin(ZeroPublishAc.this, jsonObject.getInt("Result"));
                        finish();
                        return;
                    }
                }
                if (!jsonObject.isNull("Value")) {
                    String datas = jsonObject.getString("Value");
                    // Value must hold at least six "|" segments of comma lists. Segments 0, 2 and
                    // 4 start with a GameID. For the matching game, the third field of that
                    // segment and of the next one give PremiumX and PremiumY; for
                    // "107,a,10|107,b,5|…" with GameID 107 they are "10" and "5".
                    if(!TextUtils.isEmpty(datas) && datas.contains("|") && datas.contains(",")){
                        String[] Datas = datas.split("\\|");
                        String Wz = Datas[0].split(",")[0];
                        String Sg = Datas[2].split(",")[0];
                        String Sw = Datas[4].split(",")[0];
                        if(GameID.equals(Wz)){
                            String Premiumx = Datas[0].split(",")[2];
                            String Premiumy = Datas[1].split(",")[2];
                            setPremiumPrice(Premiumx,Premiumy);
                        }
                        else if(GameID.equals(Sg)){
                            String Premiumx = Datas[2].split(",")[2];
                            String Premiumy = Datas[3].split(",")[2];
                            setPremiumPrice(Premiumx,Premiumy);
                        }
                        else if(GameID.equals(Sw)){
                            String Premiumx = Datas[4].split(",")[2];
                            String Premiumy = Datas[5].split(",")[2];
                            setPremiumPrice(Premiumx,Premiumy);
                        }

                    }
                }
                // The extra-points section is hidden for GameID "100" titles with these words, or
                // when either premium is 0. For GameID "107" it is shown only when the title lacks
                // "战力".
                if(GameID.equals("100")&&(fixedTitle.contains("代币")||fixedTitle.contains("宝典")))
                    ll_new_add.setVisibility(View.GONE);
                else if(PremiumX==0||PremiumY==0)
                    ll_new_add.setVisibility(View.GONE);
                else if(GameID.equals("107")) {
                    if(!fixedTitle.contains("战力")) ll_new_add.setVisibility(View.VISIBLE);
                }
                else {
                    ll_new_add.setVisibility(View.VISIBLE);
                }
            }

            else if(mCallbackUrl.contains("GameHeroes")){
                AllHeroEntity entity = GsonTools.changeGsonToBean(mResult, AllHeroEntity.class);
                if (entity.getReturnCode() == 1 && entity.getResult() != null && entity.getResult().size() > 0) {
                    heroList = entity.getResult();
                    Intent intent = new Intent(this, KillerScreenActivity.class);
                    intent.putExtra("herolist", (Serializable) heroList);
                    intent.putExtra("checkHeroName", "");
                    intent.putExtra("checkPosName", "");
                    intent.putExtra("checkItemPos", -1);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 0);
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort("网络数据异常");
            LogUtil.e("处理数据异常" + e.getMessage());
            if(type==1){
                PriceCheckType(OrderPriceType, 0);
            }
        }
    }
    /**
     * Looks up coupons for the price without the fee. Its reply opens the payment dialog through
     * the "ChoosePubTicketNew" branch; on error the dialog opens anyway with whatever coupon lists
     * are held.
     */
    private void ChoosePubTicket() {
        int releasePrice = Integer.parseInt(ReleasePrice);
        int gameFee = Integer.parseInt(chargePrice);
        String orderType = OrderPriceType==1?"1":"0";
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance()
                .ChoosePubTicketNew("0", GameID, orderType, (releasePrice-gameFee) + "", TicketID + "", "1", "1", "0",OptPrice+"")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("0元:"+s);
                        Util.dismissLoading();
                        processResults(-1, s, "ChoosePubTicketNew");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("0元:"+e.toString());
                        Util.dismissLoading();
                        showPayForDialogNew();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Second submit step. Tag 1 routes the reply through the ID-card branch; a network error only
     * clears the loading state.
     */
    private void GetIDCardStatus() {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetIDCardStatus1()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        processResults(1, s, "GetIDCardStatus");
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
     * POST variant used for insurance prices. Empty replies are dropped, so processResults never
     * sees an empty insurance response from here.
     */
    public void PostHttp(String domainName,String[] keys,List<String> values) {
        Observable.getInstance().PostJsonHttp(domainName, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s == null || TextUtils.isEmpty(s)) return;
                        processResults(-1,s, domainName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (domainName.contains("LifeInsurancePriceNew")) setInsurance(false,null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * GET wrapper: the subscription is bound to destroy and the reply is handled on the main
     * thread, passing the type tag and path to processResults. On error, a fee request falls
     * back to PriceCheckType so the selected tier's prices are still set.
     */
    public void GetHttp(int type,String CallbackUrl,String[] keys,List<String> values) {
            Observable.getInstance().GetHttp(CallbackUrl, keys, values)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            Util.dismissLoading();
                            processResults(type, s, CallbackUrl);
                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtil.e("异常:"+e.toString());
                            Util.dismissLoading();
                            ToastUtils.showShort("网络异常，请稍后再试");
                            if(CallbackUrl.contains("TGCalFee")){
                                if(type==1 || type==2 || type==5){
                                    PriceCheckType(OrderPriceType, 0);
                                }
                            }
                            else if(CallbackUrl.contains("LifeInsurancePrice1")){
                                setInsurance(false,null);
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }


    /**
     * Collects the response in onSuccess and processes it in onFinished only when no error
     * occurred. decition is passed on as the processResults tag: 1 continues publishing and 0
     * fills the phone fields.
     */
    public void getUserInfoLists(int decition) {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;
            @Override
            public void onSuccess(String result) {
                if (result!=null) {
                    this.result = result;
                    LogUtil.e(TAG+this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if(decition!=1) {
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if(!hasError&&result!=null) processResults(decition, result, "GetUserInfoList");
            }
        });
    }


    /**
     * Marks the selected tier's check icon and background from OrderPriceType and clears the other
     * two.
     */
    public void selettype(){
        iv_check1.setImageResource(OrderPriceType==1?R.mipmap.zero_check:R.mipmap.zero_uncheck);
        iv_check2.setImageResource(OrderPriceType==2?R.mipmap.zero_check:R.mipmap.zero_uncheck);
        iv_check3.setImageResource(OrderPriceType==3?R.mipmap.zero_check:R.mipmap.zero_uncheck);
        moneyLayout_li_1.setBackgroundResource(OrderPriceType==1?R.mipmap.bg_trusteeshipa_check:R.color.white);
        moneyLayout_li_2.setBackgroundResource(OrderPriceType==2?R.mipmap.bg_trusteeshipa_check:R.color.white);
        moneyLayout_li_3.setBackgroundResource(OrderPriceType==3?R.mipmap.bg_trusteeshipa_check:R.color.white);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so coupon events stop after the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void error(String msg, int type) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    @Override
    public void success(String objc, int type) {
        Util.dismissLoading();
        // The startup "login2" call only logs in. Any other tag opens the chat room for that
        // value.
        if (!objc.equals("login2"))ImRoomUtils.openRoomActivity(this, objc, 4);
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

}
