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

@ContentView(R.layout.actiivty_trusteeshipa_deatils)
public class TrusteeshipPublishAc extends BaseActivity implements TextWatcher, IimLoginView, NewResultListener<ObsResultBean> {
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
    private String intentUrl = "";
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.line1)
    View line1;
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
    @ViewInject(R.id.txt_order_pirce)
    TextView txt_order_pirce;
    @ViewInject(R.id.tv_order_Explain)
    TextView tv_order_Explain;
    @ViewInject(R.id.txt_hour3)
    TextView txt_hour3;
    @ViewInject(R.id.tv3)
    TextView tv3;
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
    @ViewInject(R.id.tv_anti_indulgence)
    ColorFontTextView tv_anti_indulgence;
    @ViewInject(R.id.check_xieyi)
    LinearLayout check_xieyi;
    @ViewInject(R.id.iv_check_xieyi)
    ImageView iv_check_xieyi;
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
    @ViewInject(R.id.iv_add_total)
    ImageView iv_add_total;
    @ViewInject(R.id.moneyLayout_li_3)
    LinearLayout moneyLayout_li_3;
    @ViewInject(R.id.tv_account_title)
    TextView tv_account_title;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout Rlbottom;
    private int pubType = 0;
    private final String Action_GetPayInfo = "GetPayInfo";
    private final String Action_OneScoreCheckPay = "revision/OneScoreCheckPay";
    // 基地区服
    private String ZoneServerID = "";
    // 等级符文
    private String gradeRune = "";
    // 固定标题
    private String fixedTitle = "";
    // 可编辑标题
    private String editTitle = "";
    // 游戏ID
    private String GameID = "";
    private String CurrInfo = "";
    private String FormPrice = "0";
    // 发布下限
    private String FormLimit = "0";
    // 止损价格
    private String MinPrice = "";
    private String eaPrice = "0";
    private String OptPrice = "";
    // 发布结尾
    private String endTile = "";
    // 加价金
    private String chargePrice = "0";
    // 标价
    private String ReleasePrice = "";
    // 约时
    private String ReleaseTime = "";
    private boolean CheckAppoint = false;
    private boolean CheckAntiIndulgence = false;
    private boolean CheckAddSlight = false;
    private boolean CheckAddTotal = false;
    //1好价
    private int OrderPriceType = 1;
    private String ShopID = "228547114051833856";
    //是否需要验证手机号
    private boolean ShowMoblie = false;
    /**
     * Both coupon lists start empty, not null. The dialog listener calls size() on them with no
     * null check, so they must never be set to null.
     */
    private List<CouponBean> availableList = new ArrayList<>();
    private List<CouponBean> UseCpList = new ArrayList<>();
    /**
     * Starts as "0" and is passed unchanged to the coupon screen as modifyTicketID.
     */
    private String TicketID = "0";
    private int GameType = 1;
    private int ordertype = 1;
    private String ranking_type = "";
    private String loginType = "";
    private String insurance = "";
    private String insurancePrice1 = "";
    private String orderLocation = "";
    private String orderLocationData = "";
    public boolean isOtherGame = false;
    private String gameType = "";
    private String price1 = "";
    private boolean controlTag = false;
    private String showtype = "";
    private String gbTitle = "";
    private TruPhoneNumberAdapter truPhoneNumberAdapter;
    private TgSelectCacheModel2 cacheModel2;

    /**
     * Returning false leaves the editor action unconsumed, so the default IME handling still runs
     * after the selection is set.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            setEdtxtSelection();
            return false;
        }
    };
    private boolean CheckWupai = false;
    @ViewInject(R.id.ll_verification_moblie)
    LinearLayout ll_verification_moblie;
    @ViewInject(R.id.ll_sparring)
    LinearLayout ll_sparring;
    @ViewInject(R.id.ll_game_ac)
    LinearLayout ll_game_ac;
    @ViewInject(R.id.ll_ms)
    LinearLayout ll_ms;
    private boolean huhangJk = true;
    private boolean huhangdt = false;
    private int adddtMoney = 20;
    private String huhangdtstr = "";
    private boolean huhangkeb = false;
    private int addkebMoney = 50;
    String locationKey = "";

    private int ThugLoginType = 2;
    String publishPrice = "";
    @ViewInject(R.id.tv_appoint)
    TextView tv_appoint;
    @ViewInject(R.id.ll_new_add)
    LinearLayout ll_new_add;
    int OverPriceSpecial = 0;
    @ViewInject(R.id.txt_priceyj)
    TextView txt_priceyj;
    private double rechargePrice = 0f;
    private String alipay = "alipay";
    private String weixin = "wxpay";
    /**
     * Defaults to the first of the two pay type strings above.
     */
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
    String tgPrice = "";
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    private MyDialogHint myDialogHint;
    private int LevelType;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    /**
     * Shared callback for hint dialogs. The int tells which dialog answered, and the same code can
     * mean different things on confirm and on cancel.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int s, String hint) {
            Intent intent;
            Log.e("~~", "~~~~~~~~~~~~~" + hint + "   s:" + s);
            // For 1007, hint must not be null because equals is called on it. "coupon" opens the
            // coupon screens, and any other hint is sent on to TGOrderAdd.
            if (s == 1007) {
                if (hint.equals("coupon")) {
                    // With no used and no available coupons it opens the coupon list with type 1.
                    // Otherwise it opens the picker with type 2.
                    if(UseCpList.size() ==0 && availableList.size() == 0 ) startActivity(new Intent(TrusteeshipPublishAc.this, CouponActivity.class).putExtra("type",1));
                    else {
                        intent = new Intent(TrusteeshipPublishAc.this, UseCouponActivity.class);
                        // A non-empty used list is handed over as is. With none used, the price
                        // type and the two prices go instead, so the picker gets one or the other
                        // but never both.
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
                    // dismissAllowingStateLoss does not throw if the activity state has already
                    // been saved, so the order can still be submitted after a pause.
                    if (myDialogHint != null) myDialogHint.dismissAllowingStateLoss();
                    TGOrderAdd(hint, "");
                }
            } else if (s == 1018) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_94");
                startActivity(new Intent(TrusteeshipPublishAc.this, SetPayPsActivity.class));
            } else if (s == 10000) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_95");
                // The recharge result comes back with request code 259, which is the value to
                // match when the result is handled.
                startActivityForResult(new Intent(TrusteeshipPublishAc.this, RechargeActivity.class), 259);
            } else if (s == 2001) {
                //忘记密码
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_96");
                startActivity(new Intent(TrusteeshipPublishAc.this, ForgetPayPsActivity.class));
            } else if (s == 1019) {
                //实名认证
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_263");
                // Status "12", channel 3 and the current GameID are passed to the authentication
                // screen unchanged.
                startActivity(new Intent(TrusteeshipPublishAc.this, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 3).putExtra("GameID", GameID));
            }
        }

        @Override
        public void dialogCancel(int s, String val) {
            // Only 2001 does anything on cancel: price and time are set again before the ticket
            // choice is reloaded. All other codes just close.
            if (s == 2001) {
                setReleasePriceAndTimes();
                ChoosePubTicket(true);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_97");
            }
        }
    };
    private String Msg = "";
    /**
     * -1 is outside every list position, so no insurance entry starts out checked.
     */
    private int InsCheckPos = -1;
    private String AppointHero = "";
    private int PremiumX = 0;
    private int PremiumY = 0;
    private String insuranceName = "\u4e2d\u56fd\u4eba\u5bff\u8d22\u9669";
    private boolean isInsRm = false;
    private Integer[] insurancePrice = new Integer[]{1, 10, 50, 0};
    private String Insurance = "0";
    private String MaxClaimAmount = "20";
    private boolean checkXieYi = true;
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
    private boolean checkZb;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    @ViewInject(R.id.et_password)
    EditText et_password;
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
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;
    @ViewInject(R.id.et_hero)
    EditText et_hero;
    @ViewInject(R.id.ll_anti_indulgence)
    LinearLayout ll_anti_indulgence;
    @ViewInject(R.id.iv_ins_rm)
    ImageView iv_ins_rm;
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
    private TgSelectCacheModel2 tgSelectCacheModel2;
    private String heroName2;
    private String hint2;
    private State insuranceState;
    private InsuranceChoiceAdapter insuranceChoiceAdapter;
    private boolean cleanCache;
    private UserInfoListBean userInfolistBean;
    private TruAccountCacheAdapter accountCacheAdapter;
    private boolean showAppointHero;
    NewRecommendPrice recommendPrice;
    private String limit;
    private String top;


    /**
     * Built with no Looper argument, so it is bound to the looper of the thread that creates the
     * activity, the main thread. Only what == 1 is handled; other messages are dropped.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://支付宝支付调起返回
                    // The loading view is closed before the result hint is shown, so it cannot
                    // stay over the result.
                    Util.dismissLoading();
                    // msg.obj must be the raw pay result String, or the cast throws
                    // ClassCastException.
                    PayResult result = new PayResult((String) msg.obj);
                    relsDatasUtils.getPayResultHint(result);
                    break;
            }
        }
    };


}
