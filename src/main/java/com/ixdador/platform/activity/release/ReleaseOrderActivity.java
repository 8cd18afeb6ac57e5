/*
 * Runs the screen where a user fills in and publishes a game order or saves an edited one. On
 * first window focus it reads a ReleaseIntentEntity, sets flags from GameID, enter type and page
 * type, pre-fills fields, and loads requirements, bounties and insurance through
 * RelsDetailsHttpManager. Price state shared by many methods (currentPrice, currentLimit, and the
 * percent, hours and title pieces summed by getOverflow) feeds setReleasePriceAndTimes, which must
 * run before releasePrice is read. Publishing passes a bounty check, a server text check and
 * validation, then payment dialogs; onDestroy keeps a draft unless publishing succeeded.
 */
package com.ixdador.platform.activity.release;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.models.RoomOrderPlaceMode;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.merchant.activity.TakeoverSetActivity;
import com.ixdador.platform.activity.merchant.entity.ReceivOrderSetEntity;
import com.ixdador.platform.activity.order.OrderManagerActivity;
import com.ixdador.platform.activity.order.entity.FollowInvoiceBean;
import com.ixdador.platform.activity.order.entity.RSucIntentBean;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.release.entity.BountyPostEntity;
import com.ixdador.platform.activity.release.entity.OthRelsDetailsCacheEntity;
import com.ixdador.platform.activity.release.entity.ReleaseIntentEntity;
import com.ixdador.platform.activity.release.fragment.InsureFragment;
import com.ixdador.platform.activity.release.fragment.MultiPriceTypeFragment;
import com.ixdador.platform.activity.release.fragment.OtherGameFragment;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.presenters.FloatingManager;
import com.ixdador.platform.activity.release.presenters.RelsDBUtils;
import com.ixdador.platform.activity.release.presenters.RelsDatasUtils;
import com.ixdador.platform.activity.release.presenters.RelsDetailsHttpManager;
import com.ixdador.platform.activity.release.presenters.SpaceFilter;
import com.ixdador.platform.activity.release.releasepopup.BountyPop;
import com.ixdador.platform.activity.release.releasepopup.Entity.AnalysisExtEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.BountyEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.OrderRequireEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.SpecialPopResultEntity;
import com.ixdador.platform.activity.release.releasepopup.HeroScreenPop;
import com.ixdador.platform.activity.release.releasepopup.SpecialReqPop;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.share.PhotoGenerateActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.account.CouponActivity;
import com.ixdador.platform.activity.user.account.UseCouponActivity;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.activity.user.entity.RechareTypeModel;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.alipay.PayResult;
import com.ixdador.platform.bean.BountyDetail2;
import com.ixdador.platform.bean.RelsDeatilsAcCache;
import com.ixdador.platform.entity.CheckStrBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.entity.eventbus.EvbusIntent;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.PwdCheckUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.OrderDetailDialog;
import com.ixdador.platform.view.dialog.RechargeEntranceDialog;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.view.newdialog.entity.MixPayDetailsModel;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.ixdador.platform.wxapi.WXPayEntryActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher, IimLoginView, ResultListener {

    /**
     * Request code passed to the edit-success dialog in editOrderSucDig; editOrderListener3 does
     * not look at the code and leaves the screen on confirm.
     */
    private final int EDIT_TYPE = 10111;

    /**
     * Efficiency bond input, shown only for page type 102 by setAboutBond and seeded from the
     * recommended Ensure2 value; inspect requires it to be non-empty on that page.
     */
    @ViewInject(R.id.et_efficiency_price)
    public EditText et_efficiency_price;
    /**
     * Security bond input, seeded from the recommended Ensure1 value; its ClassOfTextWatcher turns
     * a lone "0" into "1", so the field never stays at zero while the watcher is attached.
     */
    @ViewInject(R.id.et_security_price)
    public EditText et_security_price;
    /**
     * Phone number for the login verification code, pre-filled with the bound mobile by
     * setUserInfo; inspect requires it whenever ShowMoblie is true.
     */
    @ViewInject(R.id.et_verification_moblie)
    public EditText et_verification_moblie;
    @ViewInject(R.id.fr_insurance)
    FrameLayout fr_insurance;
    /**
     * Holds MultiPriceTypeFragment; addMultiPriceFr shows it and addOtherGameFr hides it when
     * switching from HIGHT_PRICE to CUSTOM_PRICE.
     */
    @ViewInject(R.id.fr_mutil_price)
    public FrameLayout fr_mutil_price;
    /**
     * Holds OtherGameFragment, whose task title, price, limit and level fields are read directly
     * by inspect and getTaskTitle.
     */
    @ViewInject(R.id.fr_other_game)
    public FrameLayout fr_other_game;
    /**
     * Image shown by showWzSettleView only for GameID 107 with level type "10" or "13", choosing
     * one of two images by level type.
     */
    @ViewInject(R.id.img_wz_settle)
    public ImageView imgWzSettle;
    @ViewInject(R.id.txt_additional_details)
    public TextView txt_additional_details;
    @ViewInject(R.id.txt_else_hint)
    TextView txt_else_hint;
    @ViewInject(R.id.img_question)
    public ImageView img_question;
    /**
     * Becomes true only when the user accepts the add-price suggestion in showAddPriceDialog;
     * while true, showPayForDialog and CouponReleaseOrder open the freeze text with the new order
     * price. It goes back to false on refusal and when other dialogs are cancelled.
     */
    private boolean MarkUp = false;//true:加价发布

    /**
     * Which price form is active: HIGHT_PRICE while MultiPriceTypeFragment is shown, CUSTOM_PRICE
     * after addOtherGameFr replaces it. Many branches treat CUSTOM_PRICE like isOtherGame, so
     * switching the status changes bond, title and requirement logic.
     */
    public enum PriceViewStatus {
        HIGHT_PRICE,//优选
        CUSTOM_PRICE//自定义
    }

    private HeroScreenPop heroScreenPop;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.txt_guide_price)
    public TextView txt_guide_price;
    @ViewInject(R.id.txt_guide_release)
    public TextView txt_guide_release;
    @ViewInject(R.id.rl_guide_release)
    public RelativeLayout rl_guide_release;
    @ViewInject(R.id.mask)
    public View mask;
    @ViewInject(R.id.ll_game_ac)
    public LinearLayout ll_game_ac;
    @ViewInject(R.id.ll_game_pass)
    public LinearLayout ll_game_pass;
    @ViewInject(R.id.txt_acnumber_click)
    public TextView txt_acnumber_click;
    @ViewInject(R.id.txt_name_click)
    public TextView txt_name_click;
    @ViewInject(R.id.txt_moblie_click)
    public TextView txt_moblie_click;
    /**
     * Fired when the share dialog closes, so the user always leaves the screen the same way as
     * after a finished share.
     */
    @Subscriber(tag = "shareDialogDismiss")
    private void shareDialogDismiss(String msg) {
        BackToOrderList();
    }

    /**
     * Takes take-order settings back from TakeoverSetActivity; events whose tag is any other
     * class's simple name are ignored. With score 90, intervention rate 5.7 and order count 10 the
     * hint reads "90以上、5%以下、10单以上", since the rate is cut to an int; a rate of 0 shows "不限". A
     * null bean resets the settings id to 0 and shows "无限制".
     */
    @Subscriber(tag = "refresh_page")
    private void refreshPage(EvbusIntent<ReceivOrderSetEntity.ResultDTO> evbusIntent) {
        if (evbusIntent.getTag().equals(TakeoverSetActivity.class.getSimpleName())) {
            if (evbusIntent.getBean() != null) {
                takeOrdSetBean = evbusIntent.getBean();
                ReceiveOrderSetInfoId = takeOrdSetBean.getId();
                double Risk = takeOrdSetBean.getInterventionRate();
                txt_takeord_hint.setText(takeOrdSetBean.getScore() + "以上" + "、" +
                        (Risk > 0 ? (int) Risk + "%以下" : "不限") + "、" + takeOrdSetBean.getOrderNum() + "单以上");
            } else {
                txt_takeord_hint.setText("无限制");
                ReceiveOrderSetInfoId = 0;
                takeOrdSetBean = null;
            }
        }
    }

    /**
     * Runs when a coupon is picked while the pay dialog exists, and rewrites that dialog's text
     * and the list of amounts shown with it. The deduction is the coupon amount, except for type
     * 2, which keeps a rounded-up share of the price and deducts the rest. Without a dialog the
     * event does nothing, so TicketID is not changed either.
     */
    @Subscriber(tag = "CouponReleaseOrder")
    private void CouponReleaseOrder(CouponBean bean) {
        int price = 0;
        if (myDialogHint != null) {
            List<String> contents = new ArrayList<>();
            String IsZan = "";
            // Insurance holds an integer amount as text, with "0" meaning none; only a nonzero
            // amount adds the insurance clause and its amount to the list.
            if (!Insurance.equals("0")) {
                IsZan = "并支付" + insuranceName + "财险" + Insurance + "元。";
                contents.add(Insurance + "元");
            }
            TicketID = bean.getID();
            price = bean.getAmount();
            // Type 2 coupons are rate based: getfloatAmount divided by 10 is the share of the
            // price the user still pays.
            if (bean.getType() == 2) {
                TicketType = "2";
                float DiscountRate = bean.getfloatAmount() / 10;
                DiscountAmount = bean.getfloatAmount();
                BigDecimal b = new BigDecimal(releasePrice);
                // Worked example: releasePrice "99" and a rate amount of 8 give 99 × 0.8 = 79.2,
                // rounded UP to 80, so the deduction is 99 − 80 = 19. An empty or non-numeric
                // releasePrice throws here.
                price = Integer.parseInt(releasePrice) - (b.multiply(new BigDecimal(String.valueOf(DiscountRate))).setScale(0, RoundingMode.UP).intValue());
            } else {
                TicketType = "1";
                DiscountAmount = 0;
            }
            // Label on the coupon row: with no ticket picked it shows how many coupons are usable,
            // or "无可用现金券" when none are; otherwise it shows the amount deducted.
            myDialogHint.setCouponPrice(TicketID.isEmpty() ? availableList.size() == 0 ? "无可用现金券" : availableList.size() + "张可用" : "已减" + price + "元"
            );
            // Amount to freeze = release price minus the deduction, plus bountyPrice when any
            // bounty is chosen; e.g. 110 − 19 + 5 = 96.
            int Reprice = Integer.parseInt(releasePrice) - (!TextUtils.isEmpty(TicketID) ? price : 0);
            if (haveBounty()) Reprice += bountyPrice;
            contents.add(Reprice + "元");
            String bountyHint = "";
            String addPriceHint = getAddPriceHint();
            String TransHint = "";
            // When add-price items exist, getReleasePremiumHint already includes the bounty part,
            // so the separate bounty hint is only built in the else branch.
            if (!TextUtils.isEmpty(addPriceHint)) {
                TransHint = getReleasePremiumHint(addPriceHint);
                contents.addAll(addPriceKeys);
            } else {
                if (haveBounty() && bountyPrice > 0)
                    bountyHint = "（订单金额" + releasePrice + "元;赏金订单" + bountyPrice + "元）";
                contents.add(releasePrice + "元");
            }
            if (!TextUtils.isEmpty(TransHint)) {
                contents.add(currentPrice + "元");
            }
            if (!TextUtils.isEmpty(bountyHint)) contents.add(bountyPrice + "元");
            // The freeze text has two forms: with MarkUp it first states the raised order price,
            // otherwise it only states the amount to be frozen, followed by the bounty, premium
            // and insurance parts.
            String Hint = MarkUp ? "订单价格修改为" + currentPrice + "元，发布订单后，您的帐号将被冻结" + Reprice + "元" + ";"
                    + bountyHint + TransHint + IsZan : "发布订单后，您的订单将被冻结" + Reprice + "元" + bountyHint + TransHint + IsZan;
            myDialogHint.setDialogContent(Hint, Reprice + "", "#E86161", contents);
        }
    }

    /**
     * The message carries a hero value and the picker's item position joined by "/", e.g. "X/3"
     * gives checkHeroValue "X" and checkItemPos 3; a message without "/" throws on checks[1].
     * setHeroView then stores the value and recomputes premiums and title.
     */
    @Subscriber(tag = "checkHero")
    private void heroClick(String msg) {
        String[] checks = msg.split("/");
        LogUtil.e("checkHero:" + msg);
        checkItemPos = Integer.parseInt(checks[1]);
        checkHeroValue = checks[0];
        setHeroView(checkHeroValue);
    }

    /**
     * Bounty models from the server; showBountyView splits them into the custom model (reward mode
     * 14) and the rest.
     */
    public BountyEntity.ResultDTO bountyEntity;
    @ViewInject(R.id.rl_bounty_click)
    RelativeLayout rl_bounty_click;
    @ViewInject(R.id.txt_bounty_hint)
    public TextView txt_bounty_hint;
    public String priceHintStr, optLimit, elseHintStr;
    public String serSugPrice, serWrSugPrice;
    public boolean faultSugPrice;
    public PriceViewStatus cutPriceViewStatus;
    @ViewInject(R.id.tv_release_order)
    public TextView tv_release_order;
    /**
     * Set by getIntentDatas and read by most methods without a null check, so it has to be in
     * place before any click or callback uses it.
     */
    public ReleaseIntentEntity intentEntity;
    public RelsDetailsHttpManager relsDetailsHttpManager;
    public RelsDatasUtils relsDatasUtils;
    @ViewInject(R.id.et_account_number)
    public EditText et_account_number;
    @ViewInject(R.id.et_name)
    public EditText et_name;
    @ViewInject(R.id.et_password)
    public EditText et_password;
    @ViewInject(R.id.txt_hero_hint)
    public TextView txt_hero_hint;
    @ViewInject(R.id.rl_hero_click)
    public RelativeLayout rl_hero_click;
    @ViewInject(R.id.txt_hero_addprice)
    public TextView txt_hero_addprice;
    @ViewInject(R.id.txt_hero_head)
    public TextView txt_hero_head;
    @ViewInject(R.id.txt_cus_right)
    public TextView txt_cus_right;
    @ViewInject(R.id.ll_verification_moblie)
    LinearLayout ll_verification_moblie;
    @ViewInject(R.id.ll_ms)
    LinearLayout ll_ms;
    @ViewInject(R.id.ll_sender_moblie)
    public LinearLayout ll_sender_moblie;
    @ViewInject(R.id.ll_dai)
    LinearLayout ll_dai;
    @ViewInject(R.id.ll_sparring)
    LinearLayout ll_sparring;
    @ViewInject(R.id.tv_game_nickname)
    private TextView tv_game_nickname;
    @ViewInject(R.id.tv_game_phone)
    private TextView tv_game_phone;
    @ViewInject(R.id.ll_racing_name)
    LinearLayout ll_racing_name;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @ViewInject(R.id.ll1)
    LinearLayout ll1;
    @ViewInject(R.id.ll2)
    LinearLayout ll2;
    @ViewInject(R.id.txt_qrcode_title)
    TextView txt_qrcode_title;
    @ViewInject(R.id.tv_account_title)
    TextView tv_account_title;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.ll_qrcode_hint)
    LinearLayout ll_qrcode_hint;

    @ViewInject(R.id.tv_title)
    public TextView title;
    @ViewInject(R.id.btn_left_tip)
    public TextView left_tip;
    @ViewInject(R.id.et_ms_1)
    public EditText et_ms_1;
    @ViewInject(R.id.et_ms_2)
    public EditText et_ms_2;
    @ViewInject(R.id.et_ms_3)
    public EditText et_ms_3;
    @ViewInject(R.id.et_ms_4)
    public EditText et_ms_4;
    @ViewInject(R.id.txt_user_mobile_click)
    public TextView txt_user_mobile_click;
    @ViewInject(R.id.et_user_mobile)
    public EditText et_user_mobile;
    @ViewInject(R.id.et_sender_moblie)
    public EditText et_sender_moblie;
    @ViewInject(R.id.txt_sprring_name_click)
    public TextView txt_sprring_name_click;
    @ViewInject(R.id.txt_spc_hint)
    TextView txt_spc_hint;
    public ArrayList<RechareTypeModel> datalist;

    @ViewInject(R.id.et_racing_name)
    EditText et_racing_name;
    @ViewInject(R.id.et_sprring_name)
    public EditText et_sprring_name;
    @ViewInject(R.id.iv_arrow_title)
    public ImageView iv_arrow_title;

    @ViewInject(R.id.txt_takeord_hint)
    public TextView txt_takeord_hint;
    @ViewInject(R.id.rl_take_ord_set)
    public RelativeLayout rl_take_ord_set;
    /**
     * Current take-order settings from TakeoverSetActivity; null means no restriction.
     */
    public ReceivOrderSetEntity.ResultDTO takeOrdSetBean;
    /**
     * 1 when the page type marks a merchant entry (102 or 103); takeOrderSet requests the merchant
     * game list only then.
     */
    public int IsMerchant = 0; //是否商家入口
    public int ReceiveOrderSetInfoId = 0;//商家标识
    /**
     * Coupons that can be applied to this order; judAvailable looks up TicketID here and
     * showPayForDialog uses its size as the usable count.
     */
    public List<CouponBean> availableList = new ArrayList<>();//可用优惠券
    /**
     * All coupons of the user; when it is non-empty but availableList is empty, the pay dialog is
     * told there are coupons but none usable (0 instead of −2).
     */
    public List<CouponBean> UseCpList = new ArrayList<>();
    /**
     * Hero value currently chosen for the "指定英雄" or "指定角色" item; passed to HeroScreenPop so the
     * picker opens with it selected.
     */
    private String checkHeroValue = "";
    private int checkItemPos = -1;
    private ShareOrderBean shareOrderBean;//分享对象

    /**
     * GameID text of a designated member with the premium privilege, taken from the fourth part of
     * a recode string; inspect then forbids prices below the base price.
     */
    public String IsRpriceMembers = "";
    /**
     * Result of the special-requirements popup: bonds, requirement text, require items, channel
     * and designated member; replaced by special() and by switching price forms.
     */
    public SpecialPopResultEntity resultEntity;

    /**
     * Whether the verification phone row is shown and validated; initParams sets it true, and for
     * GameID 100 setChangeThugLoginType limits it to QR login.
     */
    private boolean ShowMoblie = false;
    /**
     * susQrGame marks games that offer QR login; isMsOdr (GameID 101) adds the four server-detail
     * inputs.
     */
    public boolean susQrGame = false, susLadPGame = false, isMsOdr = false;
    /**
     * Help page address built by setAboutQRcode from the game, platform and login channel, opened
     * by the to_qrcode click.
     */
    private String intentUrl = "";//扫码登录url
    public int GameID = 107;
    public String GameName = "王者荣耀", area = "";
    public int gametype = 1;//展示下单类型
    /**
     * Base order price and hours as integer text; many methods call Integer.parseInt on them, so
     * they must stay numeric once the fragments have set them. optPrice is the price passed back
     * to the multi-price fragment.
     */
    public String currentPrice = "0", currentLimit = "", optPrice = "0";
    /**
     * Derived by setReleasePriceAndTimes: releasePrice is currentPrice plus the premium,
     * releaseLimit is currentLimit plus addHour.
     */
    public String releasePrice = "", releaseLimit = "";//小时
    /**
     * OriginallyCt is 2 when the followed order had a designated member and 1 otherwise;
     * nextRelease compares it with ChannelType to decide whether an edit needs the full publish
     * flow. addHour is summed by getOverflow.
     */
    private int OriginallyCt = 1, addHour = 0;
    /**
     * Sum of the add-price percentages of checked require items, built by getOverflow;
     * resetSpcResultDatas sets it to 0 before summing again.
     */
    public int addPricePercent = 0;
    /**
     * Title pieces: headTitle is prefixed, suffixTitle collects checked item labels, initTiltle
     * and endTiltle form the base task, fixEndTitle is appended last.
     */
    public String suffixTitle = "", fixEndTitle = "", headTitle = "", additionalInsure = "", endTiltle = "", initTiltle = "";
    /**
     * ExtStr is the JSON of the requirement settings built by getExtStr; nonceStr identifies an
     * external payment and, while set, makes onResume query its result.
     */
    public String ExtStr = "", nonceStr = "";
    private String alipay = "alipay", weixin = "wxpay", payType = "alipay";
    /**
     * Payment path chosen elsewhere and read by goQuickPay: "1" pays at once, "2" checks balance
     * only for new users, "3" checks balance for everyone.
     */
    public String value = "";
    private int isNewUser = 0;

    /**
     * Set to 1 once the pay dialog's confirm fires; while it is 0, closing that dialog from
     * outside offers the leave-or-continue dialog.
     */
    public int type2 = 0;
    /**
     * 1 for the platform-listing mode and 2 otherwise; resetSpcResultDatas derives it from the
     * popup channel, and getPubTicket sends channel 2 straight to the pay dialog.
     */
    public int ChannelType = 1;
    public boolean isOtherGame = false, isHeroGame = false;
    /**
     * Bounties the user confirmed in BountyPop; any entry, or a checked custom model, makes
     * haveBounty true and adds bountyPrice to every amount shown or frozen.
     */
    public List<BountyPostEntity> bountyAddList = new ArrayList<>();
    public int bountyPrice = 0;
    /**
     * releasePrice at the time bounty models were fetched; when it no longer matches releasePrice,
     * the bounty selection is refetched or the user is warned before publishing.
     */
    public String getBountyPrice = "";//获取赏金时的订单价格，用来判断订单价格有无变化
    private boolean isBountyGame = false;

    /**
     * Insurance premium as integer text, "0" when none; a nonzero value requires checkXieYi in
     * inspect and is added to the frozen amount only for new orders.
     */
    public String Insurance = "0";
    public String MaxClaimAmount = "20";
    public String insuranceName = "中国人寿";
    public boolean checkXieYi = true;
    public String blackUser = "";
    public String Msg = "";

    /**
     * Share target chosen in ShareDialog; dialogListener opens the app behind Util.openExternalApp
     * when it is 1 and calls Util.startQQ otherwise.
     */
    int shareCheck = 1;
    /**
     * Decides onDestroy: false keeps the typed fields as a draft, true stores account history and
     * deletes drafts.
     */
    public boolean relsSuccess = false;//下单成功
    public InsureFragment insureFragment;
    public OtherGameFragment otherGameFragment;
    public MultiPriceTypeFragment multiPriceTypeFragment;
    /**
     * Makes onWindowFocusChanged load the intent data only on the first focus.
     */
    private boolean LoadView = true;
    private UserInfoListBean userInfolistBean;
    public boolean isMerchantEntrance = false;
    public boolean isOtherLeveType = false;
    /**
     * Login mode for boosting orders: 1 is QR login, hiding account and password; 2 is account and
     * password, which inspect then validates.
     */
    public int ThugLoginType = 2;
    /**
     * Checked require items with a nonzero add-price percentage, filled by getOverflow and read by
     * the premium hints.
     */
    private List<OrderRequireEntity.Result1DTO> addPriceList = new ArrayList<>();//已勾选的加价需求
    /**
     * Premium amounts as "N元" strings, appended by getAddPriceHint and getRechargeAddPriceHint and
     * added to the pay dialog's amount list.
     */
    private List<String> addPriceKeys = new ArrayList<>();

    @ViewInject(R.id.rl_wz_settle)
    public RelativeLayout rlWzSettle;

    /**
     * orderDeatilsBean is used to build share content; shareSerialNo identifies the published
     * order for sharing, bounty batches and result events.
     */
    public OrderDeatilsBean orderDeatilsBean;
    public String shareSerialNo;

    private boolean ReleaseSuccess = false;
    /**
     * Set by getUserInfoLists before the request; dispUserInfoDatas continues to payment for 1,
     * refreshes the phone fields for 0 and only stores the data for any other value.
     */
    private int Decision = 0;
    /**
     * Set to 1 just before AddOrderRelease("", 1) when the user leaves from the unfinished-order
     * dialog.
     */
    public int IsPrepare = 0;
    public boolean resetBunty = false;
    public List<BountyEntity.ResultDTO.RewardOrderModelListDTO> otherBountyModels;
    public BountyEntity.ResultDTO.RewardOrderModelListDTO cusBountyModel;
    @ViewInject(R.id.rl_bound)
    RelativeLayout rl_bound;

    String recordAppointUID = "";
    /**
     * "0" means no coupon; TicketType "1" is an amount coupon and "2" a rate coupon, and
     * judAvailable resets both when the ticket is not usable.
     */
    public String TicketID = "0";
    public String TicketType = "1";
    public float DiscountAmount = 0f;
    /**
     * Pay password from the pay dialog, reused by ModifyRewardOrder when bounty batches are
     * changed after an edit.
     */
    protected String EditPass = "";

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        relsDetailsHttpManager = new RelsDetailsHttpManager(this);
        relsDetailsHttpManager.setResultListener(this);
        relsDetailsHttpManager.setSpcActivity(this);

        relsDetailsHttpManager.GetSysParam("1113");
        UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process7);
    }

    /**
     * The password field gets the input filters from PwdCheckUtil, the racing name rejects spaces
     * through SpaceFilter, and wxPay is handed to WXPayEntryActivity to receive payment results.
     */
    @Override
    protected void setListener() {
        new PwdCheckUtil().edInputSetFilters(et_password);
        et_racing_name.setFilters(new InputFilter[]{new SpaceFilter()});
        WXPayEntryActivity.setWxPay(wxPay);
    }

    /**
     * Loading waits for the first window focus; LoadView then stays false, so later focus changes
     * never reload or reset the form.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && LoadView) {
            LoadView = false;
            getIntentDatas(null);
        }
    }

    /**
     * The steps run in order because initParams sets isOtherGame and resultEntity before
     * requirements and fragments use them. Any exception shows "数据传递错误" and closes the screen. A
     * null entity loads nothing.
     */
    public void getIntentDatas(ReleaseIntentEntity myOderBean) {
        try {
            if (myOderBean == null) {
                intentEntity = (ReleaseIntentEntity) getIntent().getSerializableExtra("releaseIntent");
            } else {
                intentEntity = myOderBean;
            }
            if (intentEntity != null) {
                initParams();
                setAboutQRcode();
                setAccount();
                setUserInfo();
                setAboutBond();
                // Decision 2 matches neither branch of dispUserInfoDatas, so this call only
                // refreshes the stored user info.
                getUserInfoLists(2);
                //游戏认证广告开通情况
                httpGameCertificationAdvertSwitch(intentEntity.getGameID() + "", intentEntity.getLevelType2());
                takeOrderSet();
                setOrderRequire();
                // Standard games get the multi-price form, others the free-form OtherGameFragment;
                // the status field is still null at this point on first load.
                if (!isOtherGame) {
                    addMultiPriceFr();
                } else {
                    addOtherGameFr();
                }
                initFloationManager();
                addInsuranceFr();
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            ToastUtils.showShort("数据传递错误");
            finish();
        }
    }

    /**
     * Derives every game flag from GameID and the level type. A game outside the opt list, or
     * level type "14", counts as an other game.
     */
    private void initParams() {
        this.GameID = intentEntity.getGameID();
        this.isOtherGame = !Util.getInstance().isOptGame(GameID + "") || intentEntity.getLevelType2().equals("14");
        userInfolistBean = SPHelper.getUserInfoList(MyApplication.getInstance());
        resultEntity = new SpecialPopResultEntity();
        relsDatasUtils = new RelsDatasUtils(this);
        area = intentEntity.getArea();
        GameName = intentEntity.getGameName();
        gametype = relsDatasUtils.getGameType(GameID);
        isMsOdr = GameID == 101;
        // True for every game here; only setChangeThugLoginType can hide it again, and only for
        // GameID 100.
        ShowMoblie = true;//登录验证码的手机验证
        susLadPGame = Util.getInstance().isPeiGame(GameID + "");
        isHeroGame = ((GameID == 107) || (GameID == 156) || GameID == 100);
        susQrGame = (GameID == 107) || (GameID == 156) || (GameID == 100) || (GameID == 124) || GameID == 121 || GameID == 138;
        ll_ms.setVisibility(isMsOdr ? View.VISIBLE : View.GONE);
        ll_racing_name.setVisibility(GameID == 136 ? View.VISIBLE : View.GONE);//添加赛车的输入框
        ll_verification_moblie.setVisibility(ShowMoblie ? View.VISIBLE : View.GONE);
        // getModifyOrder() other than −1 means an existing order is being edited, so the button
        // saves instead of publishing.
        tv_release_order.setText(intentEntity.getModifyOrder() != -1 ? "保存订单" : "发布订单");
        ll_dai.setVisibility(intentEntity.getEnterType() == 1 ? View.VISIBLE : View.GONE);
        ll_sparring.setVisibility(intentEntity.getEnterType() == 2 ? View.VISIBLE : View.GONE);
        // A followed order with a designated member starts in mode 2, so nextRelease can detect a
        // change of mode.
        if (intentEntity.getFollowInvoiceBean() != null && intentEntity.getFollowInvoiceBean().getMembersID() != null && !TextUtils.isEmpty(intentEntity.getFollowInvoiceBean().getMembersID())) {
            OriginallyCt = 2;
        }
        /*商家入口*/
        isOtherLeveType = intentEntity.getLevelType2().equals("14") || intentEntity.getLevelType2().equals("0");
        isMerchantEntrance = intentEntity.getPageType() == 102 || intentEntity.getPageType() == 103;//是否商家入口（102和103）
        if (isMerchantEntrance && !isOtherLeveType) {
            txt_cus_right.setVisibility(View.VISIBLE);
        }
        // GameID 101 with level type "14" starts both bonds at 50.
        if (GameID == 101 && intentEntity.getLevelType2().equals("14")) {
            resultEntity.setPrice1("50");
            resultEntity.setPrice2("50");
        }
        // When a merchant edits an order, the stored take-order settings id is restored and the
        // merchant's settings list is requested.
        if (isMerchantEntrance) {
            IsMerchant = 1;
            if (intentEntity.getModifyOrder() != -1) {
                if (intentEntity.getFollowInvoiceBean() != null && intentEntity.getFollowInvoiceBean().getOrderDeatilsBean() != null) {
                    ReceiveOrderSetInfoId = intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getReceiveOrderSetInfoId();
                    relsDetailsHttpManager.GetReceivOrderSetList(GameID);
                }
            }
        }
        // When editing, the coupon is restored: an amount ticket (TicketID1) wins over a discount
        // id, and a zero value means none was used.
        if (intentEntity.getModifyOrder() != -1) {
            FollowInvoiceBean followBean = intentEntity.getFollowInvoiceBean();
            if (followBean == null || followBean.getOrderDeatilsBean() == null) return;
            if (followBean.getOrderDeatilsBean().getTicketID1() != 0) {
                TicketID = followBean.getOrderDeatilsBean().getTicketID1() + "";
                TicketType = "1";
            } else if (followBean.getOrderDeatilsBean().getDiscountID() != 0) {
                TicketID = followBean.getOrderDeatilsBean().getDiscountID() + "";
                TicketType = "2";
            }
        }
    }

    /*设置悬赏订单赏金显示*/
    public void showBountyView() {
        if (bountyEntity != null && bountyEntity.getRewardOrderModelList() != null && bountyEntity.getRewardOrderModelList().size() > 0) {
            rl_bounty_click.setVisibility(View.VISIBLE);
            isBountyGame = true;
            txt_bounty_hint.setText(GameID == 107 && intentEntity.getLevelType2().equals("106") ? "十杀赏金" : "五杀赏金/连胜赏金等");
            getCusBountyModel(bountyEntity);
            getOtherBountyModels(bountyEntity);
        } else {
            isBountyGame = false;
            rl_bounty_click.setVisibility(View.GONE);
        }
    }

    /**
     * Publishing type: "4" for category 2, else "2" for the four listed zone server IDs or GameID
     * 101, else "3" for enter type 2, else "1". The category test is checked first.
     */
    public String getPubType() {
        return  intentEntity.getCategory() == 2? "4":(intentEntity.getZoneServerID().equals("107103017699200")||intentEntity.getZoneServerID().equals("107103117699300")||intentEntity.getZoneServerID().equals("107103217699400")||intentEntity.getZoneServerID().equals("107103317699500")||GameID==101)?"2":intentEntity.getEnterType()==2?"3":"1";
    }

    //切换代练登录信息
    private void setChangeThugLoginType(int type) {
        ThugLoginType = type;
        line1.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        line2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        ll_game_ac.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        ll_game_pass.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        txt_qrcode_title.setTextColor(type == 1 ? ContextCompat.getColor(this, R.color.color_333) : ContextCompat.getColor(this, R.color.color_999));
        tv_account_title.setTextColor(type == 2 ? ContextCompat.getColor(this, R.color.color_333) : ContextCompat.getColor(this, R.color.color_999));
        txt_qrcode_title.setTypeface(null, type == 1 ? Typeface.BOLD : Typeface.NORMAL);
        tv_account_title.setTypeface(null, type == 2 ? Typeface.BOLD : Typeface.NORMAL);
        txt_qrcode_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, type == 1 ? 30f : 26f);
        tv_account_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, type == 2 ? 30f : 26f);
        ll1.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        ll2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        ll_qrcode_hint.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // Only for GameID 100 does the verification phone follow the login mode; other games keep
        // the value set in initParams.
        if (GameID == 100) {
            ShowMoblie = (type == 1);//只有扫码登录时展示验证码手机
            ll_verification_moblie.setVisibility(ShowMoblie ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A recode containing "|-|" marks a designated-member order, and then the settlement image
     * stays hidden.
     */
    public void showWzSettleView() {
        boolean isHideHeroSound = false;
        if (!TextUtils.isEmpty(intentEntity.getRecode()) && intentEntity.getRecode().contains("|-|"))
            isHideHeroSound = true;
        LogUtil.e("showWzSettleView-" + isHideHeroSound + "\tGameID" + GameID);
        if (GameID == 107 && !isHideHeroSound) {
            String levelType = intentEntity.getLevelType2();
            if (levelType.equals("10") || levelType.equals("13")) {
                rlWzSettle.setVisibility(View.VISIBLE);
                imgWzSettle.setImageResource(levelType.equals("10") ? R.mipmap.bg_rate_pws : R.mipmap.bg_rate_dfs);
            }
        }
    }

    /**
     * Runs only for QR-capable games with a non-empty title and enter type 1. Platform and login
     * channel come from the title text: "安卓" selects Android, otherwise IOS; "QQ" or "qq" selects
     * QQ, otherwise weixin.
     */
    private void setAboutQRcode() {
        String serviceStr = intentEntity.getTitle();
        if (susQrGame && !serviceStr.isEmpty()) {
            int enterType = intentEntity.getEnterType();
            if (enterType == 1) {
                ll_qrcode.setVisibility(View.VISIBLE);
                ll_game_ac.setVisibility(View.GONE);
                ll_game_pass.setVisibility(View.GONE);//默认 切换为扫码登录
                intentUrl = "https://qrlogin.example/" + "?" + "GameID=" + GameID + "&"
                        + "Zone=" + (serviceStr.contains("安卓") ? "Android" : "IOS") + "&"
                        + "Server=" + (serviceStr.contains("QQ") || serviceStr.contains("qq") ? "QQ" : "weixin");
                // An edited order whose stored password is not the "微信扫码" marker reopens in
                // account mode; new orders and QR orders start in QR mode.
                setChangeThugLoginType(intentEntity.getFollowInvoiceBean() != null && intentEntity.getFollowInvoiceBean().getOrderDeatilsBean() != null && !intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getGamePass().equals("微信扫码") ? 2 : 1);
            }
        }
    }

    /**
     * Fills the account section from, in order, the followed order's role name, its full login
     * data for follow type 1, or the local draft cache. Server lines for GameID 101 come next, and
     * a guide order's data is applied last, so it overrides the others.
     */
    private void setAccount() {
        if (intentEntity.getFollowInvoiceBean() != null) {
            // Assumes the followed order always carries its detail bean, since it is read without
            // a null check.
            et_name.setText(intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getActor());
            et_name.setSelection(et_name.getText().length());
        }
        if (intentEntity.getFollowInvoiceBean() != null && intentEntity.getFollowInvoiceBean().getFollowType() == 1) {
            OrderDeatilsBean fdetailsbean = intentEntity.getFollowInvoiceBean().getOrderDeatilsBean();
            if (intentEntity.getEnterType() == 1) {
                // The "微信扫码" marker stands for QR login, so it is shown as an empty account or
                // password field, not as text.
                et_account_number.setText(!"微信扫码".equals(fdetailsbean.getGameAcc()) ? fdetailsbean.getGameAcc() : "");
                et_password.setText(!"微信扫码".equals(fdetailsbean.getGamePass()) ? fdetailsbean.getGamePass() : "");
                et_verification_moblie.setText(fdetailsbean.getGameMobile());
                et_account_number.setSelection(et_account_number.getText().length());
                et_verification_moblie.setSelection(et_verification_moblie.getText().length());
            } else {
                et_sprring_name.setText(fdetailsbean.getActor());
                et_user_mobile.setText(fdetailsbean.getGameMobile());
                et_sprring_name.setSelection(et_sprring_name.getText().length());
                et_user_mobile.setSelection(et_user_mobile.getText().length());
            }
        } else {
            // The draft is keyed by game and enter type, so boosting and companion drafts of one
            // game are kept apart.
            OthRelsDetailsCacheEntity gameCache = RelsDBUtils.getInstance().getOthGameRlsCache(intentEntity.getGameID(), intentEntity.getEnterType());
            if (gameCache != null) {
                if (GameID == 136) {
                    et_racing_name.setText(gameCache.getCarName());//设置赛车车名
                }
                // The cached price and limit are only reused for free-form orders; on first load
                // the status is still null, so only isOtherGame matters here.
                if (isOtherGame || cutPriceViewStatus == PriceViewStatus.CUSTOM_PRICE) {
                    if (!TextUtils.isEmpty(gameCache.getOtherTaskePrice()))
                        currentPrice = gameCache.getOtherTaskePrice();
                    if (!TextUtils.isEmpty(gameCache.getOtherTaskeLimit()))
                        currentLimit = gameCache.getOtherTaskeLimit();
                }
                if (intentEntity.getEnterType() == 1) {
                    et_account_number.setText(gameCache.getAccount());
                    et_name.setText(gameCache.getGameName());
                    et_verification_moblie.setText(gameCache.getGameMolie());
                    et_account_number.setSelection(et_account_number.getText().length());
                    et_name.setSelection(et_name.getText().length());
                    et_verification_moblie.setSelection(et_verification_moblie.getText().length());
                } else {
                    et_sprring_name.setText(gameCache.getGameName());
                    et_user_mobile.setText(gameCache.getGameMolie());
                    et_sprring_name.setSelection(et_sprring_name.getText().length());
                    et_user_mobile.setSelection(et_user_mobile.getText().length());
                }
            }
            if (intentEntity.getEnterType() == 2) {
                tv_account_title.setText("陪练信息");
                tv_game_nickname.setText("游戏角色名");
                tv_game_phone.setText("号主手机");
            }
        }
        // The server details are stored as lines split by "\r\n", each starting with a label; e.g.
        // "阵营:X" puts "X" into the second field. Text without "\r\n" is not split and fills
        // nothing.
        if (intentEntity.getFollowInvoiceBean() != null && isMsOdr) {
            String currinfo = intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getCurrInfo();
            if (!TextUtils.isEmpty(currinfo) && currinfo.contains("\r\n")) {
                String[] ms = currinfo.split("\r\n");
                //每一行按各自的前缀填入对应输入框
                for (String line : ms) {
                    if (line.contains("职业和天赋:"))
                        et_ms_4.setText(line.replace("职业和天赋:", ""));
                    else if (line.contains("种族和性别:"))
                        et_ms_3.setText(line.replace("种族和性别:", ""));
                    else if (line.contains("阵营:"))
                        et_ms_2.setText(line.replace("阵营:", ""));
                    else if (line.contains("分账号"))
                        et_ms_1.setText(line.replace("分账号:", ""));
                }
            }
        }
        // A guide order copies its login data last; for the QR marker it switches to QR mode and
        // skips account and password.
        if (intentEntity.isGuideOrder() && intentEntity.getOrderDeatilsBean() != null) {
            OrderDeatilsBean orderBean = intentEntity.getOrderDeatilsBean();
            if (orderBean.getGamePass().equals("微信扫码")) {
                setChangeThugLoginType(1);
                et_name.setText(orderBean.getActor());
                et_verification_moblie.setText(orderBean.getGameMobile());
            } else {
                et_account_number.setText(orderBean.getGameAcc());
                et_password.setText(orderBean.getGamePass());
                et_name.setText(orderBean.getActor());
                et_verification_moblie.setText(orderBean.getGameMobile());
            }
        }
    }

    /**
     * Bonds are shown only for page type 102; category 2 makes both bond fields read-only and adds
     * no watchers. The extra-freeze line appears only when the multi-price entity reports Result2
     * above 0, and any exception there hides it.
     */
    private void setAboutBond() {
        if (intentEntity.getPageType() == 102) {
            rl_bound.setVisibility(View.VISIBLE);
            if (intentEntity.getCategory() == 2) {
                et_security_price.setFocusable(false);
                et_efficiency_price.setFocusable(false);
            } else {
                et_efficiency_price.addTextChangedListener(new ClassOfTextWatcher(et_efficiency_price));
                et_security_price.addTextChangedListener(new ClassOfTextWatcher(et_security_price));
            }
            et_security_price.setText(intentEntity.getRecommendPrice().getEnsure1());
            et_efficiency_price.setText(intentEntity.getRecommendPrice().getEnsure2());
            et_security_price.setSelection(et_security_price.getText().length());
            et_efficiency_price.setSelection(et_efficiency_price.getText().length());
            try {
                if (intentEntity.getMultiPriceEntity() != null && intentEntity.getMultiPriceEntity().getResult2() > 0) {
                    txt_else_hint.setVisibility(View.VISIBLE);
                    txt_else_hint.setText("高价订单额外冻结" + intentEntity.getMultiPriceEntity().getResult2() + "元安全保证金");
                    Util.setTextColor(txt_else_hint, intentEntity.getMultiPriceEntity().getResult2() + "元", "#E65050");
                } else {
                    txt_else_hint.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                txt_else_hint.setVisibility(View.GONE);
            }
        } else {
            rl_bound.setVisibility(View.GONE);
        }
    }

    /**
     * Both phone fields start with the bound mobile, and the sender phone row is hidden for page
     * type 101.
     */
    private void setUserInfo() {
        UserInfoListBean userInfobean = Util.getUserInfoList();
        et_user_mobile.setText(userInfobean.getBindMobile());
        et_verification_moblie.setText(userInfobean.getBindMobile());
        ll_sender_moblie.setVisibility(intentEntity.getPageType() == 101 ? View.GONE : View.VISIBLE);
    }


    /**
     * type 1 rebuilds resultEntity from the edited order's stored ExtStr JSON; any other type
     * builds it from the server's requirement response, using its first result. Both paths end by
     * rebuilding ExtStr and the hero row.
     */
    public void setPopResultEt(int type, OrderRequireEntity bean) {
        if (type == 1) {//获取编辑订单过来的扩展标识-本地编辑扩展还原
            try {
                // Set to 2 first; the channel branches below switch it back to 1 for platform
                // listing.
                ChannelType = 2;
                FollowInvoiceBean followInvoiceBean = intentEntity.getFollowInvoiceBean();
                OrderDeatilsBean orderBean = followInvoiceBean.getOrderDeatilsBean();
                String json = orderBean.getExtStr();
                String requires = "";
                OrderRequireEntity.ResultDTO entity = new OrderRequireEntity.ResultDTO();
                if (!TextUtils.isEmpty(json)) {
                    // Without JSON the branch below keeps the plain requirement text, turns the
                    // requirement on and uses mode 0.
                    AnalysisExtEntity bean1 = GsonTools.changeGsonToBean(orderBean.getExtStr(), AnalysisExtEntity.class);
                    resultEntity.setEnable(bean1.getIsEnable() != 0);
                    entity.setIsEnable(bean1.getIsEnable());
                    entity.setMode(bean1.getMode());
                    resultEntity.setBean1(entity);
                    if (!TextUtils.isEmpty(bean1.getContent())) {
                        requires = bean1.getContent();
                        if (bean1.getData() != null && bean1.getData().size() > 0) {
                            resultEntity.setRequireList(bean1.getData());
                            // Default items are checked, each checked item adds its premium, hours
                            // and label through getOverflow, and labels of checked location-1
                            // items are removed from the requirement text.
                            for (OrderRequireEntity.Result1DTO result1DTO : bean1.getData()) {
                                if (result1DTO.getIsDefault() == 1) {
                                    result1DTO.setChecked(true);
                                }
                                getOverflow(result1DTO);//获取勾选需求的后缀-加价百分比-加时---重新组合标题
                                if (result1DTO.getChecked() && result1DTO.getLocation() == 1) {
                                    requires = requires.replace(result1DTO.getTitle(), "");
                                }
                            }
                        }
                    } else {
                        requires = followInvoiceBean.getOrderDeatilsBean().getRequire();
                    }
                } else {
                    requires = followInvoiceBean.getOrderDeatilsBean().getRequire();
                    entity.setMode(0);
                    entity.setIsEnable(1);
                    entity.setContent(requires);
                    resultEntity.setBean1(entity);
                    resultEntity.setEnable(true);
                }
                resultEntity.setRequire(requires);
                resultEntity.setPrice1(orderBean.getEnsure1() + "");
                resultEntity.setPrice2(orderBean.getEnsure2() + "");
                String isOentID = orderBean.getReCode();
                String members = intentEntity.getFollowInvoiceBean().getMembersID();
                // Channel is chosen in this order: free-form resend (follow type 2) goes to
                // platform listing (1); a recode with "|-|" selects a designated member (3); a
                // member id selects channel 0; anything else falls back to 1.
                if ((isOtherGame || cutPriceViewStatus == PriceViewStatus.CUSTOM_PRICE) && followInvoiceBean.getFollowType() == 2) {
                    ChannelType = 1;//重新发布切换为平台上架模式
                    resultEntity.setChannel(1);
                } else if (!TextUtils.isEmpty(isOentID) && isOentID.contains("|-|")) {
                    // The recode holds id, master name, member game id and privilege flag joined
                    // by "|-|"; e.g. "9|-|M|-|107|-|1" gives member "9" and name "M", and for a
                    // new order sets IsRpriceMembers to "107" when it was empty. Fewer than four
                    // parts throw and go to the catch.
                    String[] mgsIds = isOentID.split("\\|-\\|");
                    String OID = mgsIds[0];
                    String MasterName = mgsIds[1];
                    String RpriceMembers = mgsIds[2];
                    String IsRpriceMembers = mgsIds[3];
                    if (intentEntity.getModifyOrder() == -1) {
                        if (IsRpriceMembers.equals("1") && TextUtils.isEmpty(this.IsRpriceMembers)) {
                            this.IsRpriceMembers = RpriceMembers;
                            resultEntity.setIsRpriceMembers(RpriceMembers);
                        }
                    }
                    resultEntity.setMasterName(MasterName);
                    resultEntity.setMaster(orderBean.getMaster());
                    resultEntity.setMembers(OID);
                    resultEntity.setChannel(3);
                } else if (!TextUtils.isEmpty(members)) {
                    resultEntity.setMaster(orderBean.getMaster());
                    resultEntity.setMembers(members);
                    resultEntity.setChannel(0);
                } else {
                    ChannelType = 1;//重新发布切换为平台上架模式
                    resultEntity.setChannel(1);
                }
            } catch (Exception e) {
                LogUtil.e("解析错误：" + e.getMessage());
                setOrderRequire();
            }
        } else {
            // Needs a non-empty result list, since get(0) is read directly.
            OrderRequireEntity.ResultDTO entity = bean.getResult().get(0);
            resultEntity.setBean1(entity);
            resultEntity.setRequire(entity.getContent());
            resultEntity.setEnable(entity.getIsEnable() != 0);
            // Free-form orders take both bonds from getOtherGameSuretyPrice of the current price;
            // with no price both stay empty, and inspect rejects that. Standard orders use the
            // recommended Ensure1 and Ensure2.
            if (isOtherGame || cutPriceViewStatus == PriceViewStatus.CUSTOM_PRICE) {
                if (!TextUtils.isEmpty(currentPrice)) {
                    int price = relsDatasUtils.getOtherGameSuretyPrice(currentPrice);
                    resultEntity.setPrice1(price + "");
                    resultEntity.setPrice2(price + "");
                } else {
                    resultEntity.setPrice1("");
                    resultEntity.setPrice2("");
                }
            } else {
                resultEntity.setPrice1(intentEntity.getRecommendPrice().getEnsure1());
                resultEntity.setPrice2(intentEntity.getRecommendPrice().getEnsure2());
            }

            // Only modes 1 and 2 with items attach the optional require list, and they select
            // platform listing.
            if ((entity.getMode() == 1 || entity.getMode() == 2) && bean.getResult1() != null && bean.getResult1().size() > 0) {
                List<OrderRequireEntity.Result1DTO> list = bean.getResult1();
                resultEntity.setRequireList(list);
                resultEntity.setChannel(1);
            }
            //指定成员默认模式处理
            if (!TextUtils.isEmpty(intentEntity.getRecode()) && intentEntity.getRecode().contains("|-|")) {
                String recode = intentEntity.getRecode();
                String[] mgsIds = recode.split("\\|-\\|");
                String OID = mgsIds[0];
                String MasterName = mgsIds[1];
                String RpriceMembers = mgsIds[2];
                String IsRpriceMembers = mgsIds[3];
                if (intentEntity.getModifyOrder() == -1) {
                    if (IsRpriceMembers.equals("1") && TextUtils.isEmpty(this.IsRpriceMembers)) {
                        this.IsRpriceMembers = RpriceMembers;
                        resultEntity.setIsRpriceMembers(RpriceMembers);
                    }
                }
                resultEntity.setMasterName(MasterName);
                resultEntity.setMembers(OID);
                resultEntity.setChannel(3);
                ChannelType = 2;
            }

            // When editing, the designated members are reset to those of the followed order.
            if (intentEntity.getFollowInvoiceBean() != null && intentEntity.getFollowInvoiceBean().getOrderDeatilsBean() != null) {
                resultEntity.setMembers(intentEntity.getFollowInvoiceBean().getMembersID());//编辑订单-重置成员
            }
            // Default items start checked, and the title is rebuilt from their labels.
            if (resultEntity.getRequireList() != null && resultEntity.getRequireList().size() > 0) {
                for (OrderRequireEntity.Result1DTO result1DTO : resultEntity.getRequireList()) {
                    if (result1DTO.getIsDefault() == 1) {//默认判断下
                        result1DTO.setChecked(true);
                    }
                    getOverflow(result1DTO);// 获取勾选需求的后缀-加价百分比-加时
                }
                //重新定义标题
                setOrderTitle();
            }
        }
        ExtStr = getExtStr(resultEntity);
        isShowHeroView();
    }

    /**
     * Finds the first "指定英雄" or "指定角色" item and shows the hero row with its premium, title and
     * current value; the question icon only appears for "指定英雄". Only the first match is used.
     */
    private void isShowHeroView() {
        if (resultEntity.getRequireList() != null && resultEntity.getRequireList().size() > 0) {
            for (OrderRequireEntity.Result1DTO result1DTO : resultEntity.getRequireList()) {
                if (result1DTO.getTitle().equals("指定英雄") || result1DTO.getTitle().equals("指定角色")) {
                    checkHeroValue = result1DTO.getValue();
                    if (result1DTO.getAddPrice() != 0)
                        txt_hero_addprice.setText("(加价" + result1DTO.getAddPrice() + "%)");
                    rl_hero_click.setVisibility(View.VISIBLE);
                    txt_hero_head.setText(result1DTO.getTitle());
                    img_question.setVisibility(result1DTO.getTitle().equals("指定英雄")?View.VISIBLE:View.GONE);
                    txt_hero_hint.setText(TextUtils.isEmpty(checkHeroValue) ? "请选择" + result1DTO.getTitle() : checkHeroValue);
                    checkHeroValue = result1DTO.getValue();
                    return;
                }
            }
        }
    }

    /**
     * Stores the picked value on the hero item, checks it only when the value is non-empty, then
     * recomputes premiums, hours and title.
     */
    private void setHeroView(String value) {
        if (resultEntity.getRequireList() != null && resultEntity.getRequireList().size() > 0) {
            for (OrderRequireEntity.Result1DTO result1DTO : resultEntity.getRequireList()) {
                if (result1DTO.getTitle().equals("指定英雄") || result1DTO.getTitle().equals("指定角色")) {
                    result1DTO.setValue(value);
                    result1DTO.setChecked(!TextUtils.isEmpty(value));
                    txt_hero_hint.setText(TextUtils.isEmpty(value) ? "请选择" + result1DTO.getTitle() : value);
                    resetSpcResultDatas();
                    return;
                }
            }
        }
    }

    //重置相关特殊要求需要的数据
    private void resetSpcResultDatas() {
        suffixTitle = "";
        headTitle = "";
        addPricePercent = 0;
        ChannelType = resultEntity.getChannel() == 1 ? 1 : 2;
        addPriceList = new ArrayList<>();
        addPriceKeys = new ArrayList<>();
        //自定义样式时 选择了价格重新定义下高级加价模式标签选择
        if (resultEntity.isRecovery() && resultEntity.getChannel() == 0) {
            if (multiPriceTypeFragment != null)
                multiPriceTypeFragment.PriceCheckType(optPrice, optLimit);
        }
        // Platform listing below the recommended minimum price, e.g. 40 when the minimum is 50,
        // also makes the fragment re-check its price tag.
        if (ChannelType == 1 && !isOtherGame && (Integer.parseInt(currentPrice) < Integer.parseInt(intentEntity.getRecommendPrice().getMinPrice()))) {
            if (multiPriceTypeFragment != null)
                multiPriceTypeFragment.PriceCheckType(optPrice, optLimit);
        }
        //重新计算标题 加价 加时
        if (resultEntity.getRequireList() != null && resultEntity.getRequireList().size() > 0) {
            for (OrderRequireEntity.Result1DTO result1DTO : resultEntity.getRequireList()) {
                getOverflow(result1DTO);//获取勾选需求的后缀-加价百分比-加时---重新组合标题
            }
            //重新定义标题
            setOrderTitle();
        }
        //重发订单时同步更新代练要求
        if (intentEntity.getFollowInvoiceBean() != null && intentEntity.getFollowInvoiceBean().getFollowType() == 2) {
            intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().setRequire(resultEntity.getRequire());
        }
        ExtStr = getExtStr(resultEntity);
    }

    /**
     * Title = head + base + " " + suffix + fixed end; e.g. "【直播】", "T", "指定X 有防沉迷" and "" give
     * "【直播】T 指定X 有防沉迷". Nothing happens without the multi-price fragment.
     */
    private void setOrderTitle() {
        if (multiPriceTypeFragment != null)
            multiPriceTypeFragment.tv_order_title.setText(headTitle + initTiltle + " " + suffixTitle + fixEndTitle);
    }

    //计算发布价格和时限
    public void setReleasePriceAndTimes() {
        try {
            releasePrice = (Integer.parseInt(currentPrice) + relsDatasUtils.PremiumXPrice(currentPrice, addPricePercent)) + "";
            releaseLimit = (addHour + Integer.parseInt(currentLimit)) + "";
            if (intentEntity.isGuideOrder() || intentEntity.isOneTouch()) {
                int totalPrice = Integer.parseInt(releasePrice) + Integer.parseInt(Insurance);
                txt_guide_price.setText(Html.fromHtml("&yen").toString() + totalPrice);
            }
        } catch (Exception e) {
            LogUtil.e("哎哟哎哟 小问题~");
        }
    }

    public String getReleasePrice() {
        return releasePrice;
    }

    /**
     * Recomputes price and hours, then shows the premium hint and insurance text, joined by a
     * comma only when a premium exists.
     */
    public void setGuideBtnViewDatas() {
        setReleasePriceAndTimes();
        String addPriceHint = getAddPriceHint();
        txt_additional_details.setText(addPriceHint + (TextUtils.isEmpty(addPriceHint) ? "" : ",") + additionalInsure);
    }

    /**
     * Joins the premium and bounty parts with ";" and wraps them with the base price; e.g.
     * "指定X加价10元", bounty 5 and price 100 give "(订单金额100元;指定X加价10元;赏金订单5元)". With no parts it
     * returns "".
     */
    private String getReleasePremiumHint(String addPriceHint) {
        String TransHint = "";
        String bountyHint = haveBounty() ? "赏金订单" + bountyPrice + "元" : "";
        if (!TextUtils.isEmpty(addPriceHint)) {
            TransHint += addPriceHint;
        }
        if (!TextUtils.isEmpty(bountyHint)) {
            TransHint += (TextUtils.isEmpty(TransHint) ? "" : ";") + bountyHint;
        }
        return !TextUtils.isEmpty(TransHint) ? "(订单金额" + currentPrice + "元;" + TransHint + ")" : TransHint;
    }

    /**
     * Each add-price item is priced separately on currentPrice and listed with a comma, e.g.
     * "A加价10元,B加价5元". Each amount is also appended to addPriceKeys for the pay dialog's amount
     * list.
     */
    public String getAddPriceHint() {
        String addPriceHint = "";
        if (addPriceList.size() > 0) {
            if (!isOtherGame || cutPriceViewStatus == PriceViewStatus.CUSTOM_PRICE) {
                for (OrderRequireEntity.Result1DTO result1DTO : addPriceList) {
                    int prices = relsDatasUtils.PremiumXPrice(currentPrice, result1DTO.getAddPrice());
                    addPriceKeys.add(prices + "元");
                    addPriceHint = (addPriceHint.equals("") ? "" : addPriceHint + ",") + result1DTO.getTitle() + "加价" + prices + "元";
                }
            }
        }
        return addPriceHint;
    }

    /**
     * Builds the same premiums as getAddPriceHint for the mixed-pay dialog, with each item's
     * percentage in its heading, and also appends the amounts to addPriceKeys.
     */
    public List<MixPayDetailsModel> getRechargeAddPriceHint() {
        List<MixPayDetailsModel> addPriceHint = new ArrayList<>();
        if (addPriceList.size() > 0) {
            if (!isOtherGame || cutPriceViewStatus == PriceViewStatus.CUSTOM_PRICE) {
                for (OrderRequireEntity.Result1DTO result1DTO : addPriceList) {
                    int prices = relsDatasUtils.PremiumXPrice(currentPrice, result1DTO.getAddPrice());
                    addPriceKeys.add(prices + "元");
                    addPriceHint.add(new MixPayDetailsModel().setPrice(prices).setHead(result1DTO.getTitle() + "加价" + (result1DTO.getAddPrice() + "%")));
                }
            }
        }
        return addPriceHint;
    }

    /**
     * Only checked items count: each adds its percentage and hours, nonzero premiums go to
     * addPriceList, and location-0 items extend the title. E.g. checked "指定英雄" with value "X", 10%
     * and 2 hours adds 10 and 2 and appends "指定X". "直播" replaces headTitle, "防沉迷" adds "有防沉迷", and
     * other labels append as they are.
     */
    private void getOverflow(OrderRequireEntity.Result1DTO result1DTO) {
        //组合标题：Location为0时拼接到标题后缀
        if (result1DTO.getChecked()) {
            //获取加价百分比
            addPricePercent += result1DTO.getAddPrice();
            //获取加时
            addHour += result1DTO.getAddHour();
            if (result1DTO.getAddPrice() != 0) {
                addPriceList.add(result1DTO);
            }
            if (result1DTO.getLocation() == 0) {
                if (result1DTO.getTitle().equals("指定英雄") || result1DTO.getTitle().equals("指定角色") || result1DTO.getTitle().equals("指定位置") || result1DTO.getTitle().equals("指定地图")) {
                    if (!TextUtils.isEmpty(result1DTO.getValue())) {
                        String value = "指定" + result1DTO.getValue();
                        suffixTitle = (suffixTitle + (TextUtils.isEmpty(suffixTitle) ? "" : " ") + value);
                    }
                } else if (result1DTO.getTitle().equals("号主位置")) {
                    if (!TextUtils.isEmpty(result1DTO.getValue())) {
                        String value = "号主" + result1DTO.getValue();
                        suffixTitle = (suffixTitle + (TextUtils.isEmpty(suffixTitle) ? "" : " ") + value);
                    }
                } else if (result1DTO.getTitle().equals("防沉迷")) {
                    suffixTitle = (suffixTitle + (TextUtils.isEmpty(suffixTitle) ? "" : " ") + "有防沉迷");
                } else if (result1DTO.getTitle().equals("直播")) {
                    headTitle = "【" + result1DTO.getTitle() + "】";
                } else {
                    String title = result1DTO.getTitle();
                    suffixTitle = suffixTitle + (TextUtils.isEmpty(suffixTitle) ? "" : " ") + title;
                }
            }
        }
        // Guide and one-touch orders refresh their bottom price bar after every item, checked or
        // not.
        if (intentEntity.isGuideOrder() || intentEntity.isOneTouch())
            setGuideBtnViewDatas();
    }

    private String getExtStr(SpecialPopResultEntity entitys) {
        try {
            entitys.getBean1().setData(entitys.getRequireList());
            if (GameID == 190 && !isOtherGame && intentEntity.getLevelType2().equals("10")) {
                entitys.getBean1().setYsData(intentEntity.getYSData());
            }
            return StringEscapeUtils.unescapeJava(GsonTools.createGsonString(entitys.getBean1()));
        } catch (Exception e) {
            return "";
        }
    }

    //输入框内容校验
    private boolean inspect(int type) {
        if (intentEntity.getEnterType() == 1) {//代练
            // Account and password are only required in account mode; both need at least 6
            // characters, so "12345" fails.
            if (ThugLoginType == 2) {//切换回账号密码登录的时候才校验账号密码
                if (TextUtils.isEmpty(et_account_number.getText())) {
                    if (type == 1)
                        ToastUtils.showShort("请填写游戏账号");
                    return false;
                }
                if (TextUtils.isEmpty(et_password.getText())) {
                    if (type == 1)
                        ToastUtils.showShort("请填写游戏密码");
                    return false;
                }
                if (et_account_number.getText().length() < 6) {
                    if (type == 1)
                        ToastUtils.showShort("游戏账号不能小于6位");
                    return false;
                }
                if (et_password.getText().length() < 6) {
                    if (type == 1)
                        ToastUtils.showShort("游戏密码不能小于6位");
                    return false;
                }
            }
            if (TextUtils.isEmpty(et_name.getText())) {
                if (type == 1)
                    ToastUtils.showShort("请填写角色名");
                return false;
            }
            if (ShowMoblie) {
                if (TextUtils.isEmpty(et_verification_moblie.getText())) {
                    if (type == 1)
                        ToastUtils.showShort("请填写登录验证码的手机");
                    return false;
                }
                if (TextUtils.isEmpty(et_verification_moblie.getText())) {
                    if (type == 1)
                        ToastUtils.showShort("请填写登录验证码的手机");
                    return false;
                }
            }
            if (GameID == 136 && TextUtils.isEmpty(et_racing_name.getText())) {
                ToastUtils.showShort("请输入您拥有的赛车车名");
                return false;
            } else if (isMsOdr) {
                if (TextUtils.isEmpty(et_ms_1.getText())) {
                    if (type == 1)
                        ToastUtils.showShort("请填写分账号");
                    return false;
                }
                if (TextUtils.isEmpty(et_ms_2.getText())) {
                    if (type == 1)
                        ToastUtils.showShort("请填写阵营");
                    return false;
                }
                if (TextUtils.isEmpty(et_ms_3.getText())) {
                    if (type == 1)
                        ToastUtils.showShort("请填写种族和性别");
                    return false;
                }
                if (TextUtils.isEmpty(et_ms_4.getText())) {
                    if (type == 1)
                        ToastUtils.showShort("请填写职业和天赋");
                    return false;
                }

            }

            /*商家入口安全保证金和效率保证金校验*/
            if (intentEntity.getPageType() == 102) {
                if (TextUtils.isEmpty(et_security_price.getText())) {
                    ToastUtils.showShort("请填写安全保证金");
                    return false;
                }

                if (TextUtils.isEmpty(et_efficiency_price.getText())) {
                    ToastUtils.showShort("请填写效率保证金");
                    return false;
                }
            }
            // With the free-form fragment present this branch returns on its own result, so the
            // designated-member price rule below is not applied to free-form orders.
            if (isOtherGame || cutPriceViewStatus == PriceViewStatus.CUSTOM_PRICE) {
                if (otherGameFragment != null) {
                    if (TextUtils.isEmpty(otherGameFragment.et_task_title.getText())) {
                        ToastUtils.showShort("请填写订单任务");
                        return false;
                    }
                    if (TextUtils.isEmpty(otherGameFragment.etOrderPrice.getText())) {
                        ToastUtils.showShort("请填写订单价格");
                        return false;
                    }
                    if (TextUtils.isEmpty(otherGameFragment.etOrderLimit.getText())) {
                        ToastUtils.showShort("请填写代练时限");
                        return false;
                    }
                    if (otherGameFragment.et_mxdj.isShown() && TextUtils.isEmpty(otherGameFragment.et_mxdj.getText())) {
                        ToastUtils.showShort("请填写订单时限");
                        return false;
                    }
                    /*自定义下单保证金处理*/
                    if (TextUtils.isEmpty(resultEntity.getPrice1())) {
                        ToastUtils.showShort("请填写安全保证金");
                        return false;
                    }
                    if (TextUtils.isEmpty(resultEntity.getPrice2())) {
                        ToastUtils.showShort("请填写效率保证金");
                        return false;
                    }
                    if (intentEntity.getGameID() == 190 && TextUtils.isEmpty(otherGameFragment.et_mxdj.getText())) {
                        ToastUtils.showShort("请填写冒险等级");
                        return false;
                    }
                    // The inscription level is only required for GameID 107 when its row is shown
                    // and the page type is 100.
                    if (intentEntity.getGameID() == 107 && TextUtils.isEmpty(otherGameFragment.et_mwdj.getText()) && otherGameFragment.ll_mwdj.isShown() && intentEntity.getPageType() == 100) {
                        ToastUtils.showShort("请填写铭文等级");
                        return false;
                    }
                    if (!checkXieYi && !Insurance.equals("0")) {
                        if (type == 1)
                            ToastUtils.showShort("请确认《保险须知》《代练安全险》");
                        return false;
                    }
                    return true;
                }
            }
        } else {
            // Companion orders need a role name and a contact of at least 8 characters.
            if (TextUtils.isEmpty(et_sprring_name.getText())) {
                if (type == 1)
                    ToastUtils.showShort("请填写游戏角色名");
                return false;
            }
            if (TextUtils.isEmpty(et_user_mobile.getText())) {
                if (type == 1)
                    ToastUtils.showShort("请提供有效联系方式");
                return false;
            }
            if (et_user_mobile.getText().length() < 8) {
                if (type == 1)
                    ToastUtils.showShort("联系方式不能小于8位");
                return false;
            }
        }
        //优选价格以下不能选择开启高级特权的指定成员
        if (IsRpriceMembers.equals(GameID + "")) {
            String price = intentEntity.getRecommendPrice().getBasePrice();
            if (!TextUtils.isEmpty(currentPrice) && Integer.parseInt(currentPrice) < Integer.parseInt(price)) {
                if (type == 1)
                    ToastUtils.showLong("指定成员已开启高级代练特权，发单价格不得低于优选价格");
                return false;
            }
        }

        if (!checkXieYi && !Insurance.equals("0")) {
            if (type == 1)
                ToastUtils.showShort("请确认《保险须知》《代练安全险》");
            return false;
        }

        return true;
    }

    /**
     * Available = total balance − frozen balance. Needed = releasePrice, minus the old price when
     * editing, plus bounty, plus insurance for new orders only. E.g. 110 + 5 + 3 = 118 against 120
     * − 10 = 110 fails. Only a type other than 1 opens the pay dialog on failure.
     */
    public boolean judBalance(int type) {
        setReleasePriceAndTimes();
        UserInfoListBean bean = Util.getUserInfoList();
        float avaliablePrice = bean.getSumBal() - bean.getFreezeBal();
        int Reprice;
        if (intentEntity.getModifyOrder() != -1) {
            Reprice = Integer.parseInt(releasePrice) - intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getPrice();
        } else {
            Reprice = Integer.parseInt(releasePrice);
        }
        if (haveBounty()) Reprice += bountyPrice;
        if (!Insurance.equals("0") && intentEntity.getModifyOrder() == -1)
            Reprice += Integer.parseInt(Insurance);
        if (avaliablePrice - Reprice >= 0f) {
            return true;
        } else {
            if (type != 1)
                showPayForDialog(1);
            return false;
        }
    }

    /**
     * The standard-title branch starts from the base title and appends each piece only if it is
     * not already contained, so repeated calls do not duplicate pieces; because every string
     * contains "", empty pieces are skipped.
     */
    public String getTaskTitle() {
        //代练任务 + 额外标题
        String GmInvitation = "";
        if (!isOtherGame && cutPriceViewStatus != PriceViewStatus.CUSTOM_PRICE) {
            if (GameID == 110) {
                // For GameID 110 the ninja count is added with its label; a value already holding
                // the label is added as it is, e.g. "5" becomes " 忍者数量5".
                GmInvitation = (intentEntity.getRzsl().contains("忍者数量")) ? " " + intentEntity.getRzsl() : " 忍者数量" + intentEntity.getRzsl();
            }
            if (GameID == 136) GmInvitation = " " + et_racing_name.getText().toString().trim();
            String initTiltle_tem = (GameID == 190 && intentEntity.getLevelType2().equals("10") ? intentEntity.getYsTaskTitle() : initTiltle);
            if (!initTiltle_tem.contains(endTiltle)) {
                initTiltle_tem = initTiltle_tem + endTiltle;
            }
            if (!initTiltle_tem.contains(suffixTitle)) {
                initTiltle_tem = initTiltle_tem + " " + suffixTitle;
            }
            if (!initTiltle_tem.contains(GmInvitation)) {
                initTiltle_tem += GmInvitation;
            }
            if (!initTiltle_tem.contains(headTitle)) {
                initTiltle_tem = headTitle + initTiltle_tem;
            }
            if (!initTiltle_tem.contains(fixEndTitle)) {
                initTiltle_tem += fixEndTitle;
            }
            String TemResult2 = isOtherGame && !initTiltle_tem.contains("陪") && intentEntity.getEnterType() == 2 ? "陪练 " + initTiltle_tem : initTiltle_tem;
            return TemResult2.trim();
        } else {

            /*其他游戏标题添加 冒险等级 和铭文等级*/
            String TemResult2 = otherGameFragment.et_task_title.getText().toString().trim();
            String GmInvitation2 = (GameID == 190) ? " 冒险等级" + otherGameFragment.et_mxdj.getText() : "";
            /*加入铭文等级*/
            GmInvitation2 = (GameID == 107 && !otherGameFragment.et_task_title.getText().toString().contains("铭文") && !TextUtils.isEmpty(otherGameFragment.et_mwdj.getText())) ? GmInvitation2 + " 铭文" + otherGameFragment.et_mwdj.getText() + "级" : GmInvitation2;
            TemResult2 = (!TemResult2.contains("陪") && intentEntity.getEnterType() == 2) ? "陪练 " + TemResult2 : TemResult2;
            return TemResult2 + GmInvitation2;
        }
    }

    /**
     * New orders and edits that kept the zone return result 17 and post the success bean; edits
     * that moved zone return RESULT_OK with the serial number. The null check comes first so a new
     * order never reads a missing followed order.
     */
    public void BackToOrderList() {
        //编辑订单时修改了区服
        if (intentEntity.getFollowInvoiceBean() == null || intentEntity.getZoneServerID().equals(intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getZoneServerID()) || intentEntity.getModifyOrder() == -1) {
            setResult(17);
            EventBus.getDefault().post(setRSucIntentBean(), "ReleaseSuccess");
            finish();
            EventBus.getDefault().post("closeKillerAc", "closeKillerAc");
        } else {
            setResult(RESULT_OK);
            EventBus.getDefault().post(shareSerialNo, " ModifyOrder");
            finish();
            EventBus.getDefault().post("closeKillerAc", "closeKillerAc");
        }
    }

    /**
     * Success type is 2 for standard orders at or above the base price, otherwise 0 for boosting
     * and 1 for companion orders; any server message is added on a new line.
     */
    private RSucIntentBean setRSucIntentBean() {
        RSucIntentBean rSucIntentBean = new RSucIntentBean();
        if (!TextUtils.isEmpty(Msg))
            rSucIntentBean.setRedContent(rSucIntentBean.getRedContent() + "\n" + Msg);
        rSucIntentBean.setBlackUser(this.blackUser);
        rSucIntentBean.setGameId(this.GameID + "");
        int defaultType = intentEntity.getEnterType() == 1 ? 0 : 1;
        rSucIntentBean.setType(!isOtherGame &&
                Integer.parseInt(currentPrice) >= Integer.parseInt(intentEntity.getRecommendPrice().getBasePrice()) ? 2 : defaultType);
        rSucIntentBean.setPos(1);
        return rSucIntentBean;
    }

    /**
     * Edits with an unchanged price save directly unless the zone, the mode (OriginallyCt vs
     * ChannelType) or bounties changed; those go through getPubTicket like new orders. E.g. old
     * price 100, releasePrice "100", same zone, both modes 1 and no bounty ends in
     * ModifyOrderRelease("").
     */
    public void nextRelease() {
        if (intentEntity.getModifyOrder() != -1) {
            setReleasePriceAndTimes();
            if (releasePrice.equals(intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getPrice() + "")) {
                //编辑前后区服有变化
                if (!intentEntity.getZoneServerID().equals(intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getZoneServerID())) {
                    getPubTicket();
                    return;
                }
                if (OriginallyCt != ChannelType) {//编辑订单时的 订单模式和修改之后的模式不一致的情况
                    getPubTicket();
                    return;
                }

                /*编辑订单的时候如果 之前有赏金，更改后的赏金改变，则调用发单接口，否则直接调用保存接口*/
                if (intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getRewardMoney() > 0 && (bountyPrice != intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getRewardMoney()) || haveBounty()) {
                    getPubTicket();
                    return;
                }

                relsDetailsHttpManager.ModifyOrderRelease("");//价格无变化直接下单
            } else {
                setReleasePriceAndTimes();
                getPubTicket();
            }

        } else {
            setReleasePriceAndTimes();
            getPubTicket();
        }

    }

    /*修改悬赏订单信息*/
    public void ModifyRewardOrder() {
        if ((GameID == 107 || GameID == 100) && !isOtherGame)
            relsDetailsHttpManager.ModifyRewardBatch(shareSerialNo, bountyAddList, cusBountyModel, EditPass);//批量修改悬赏订单
    }

    /**
     * Picks the publish route: room orders ask the chat ticket endpoint; designated mode, page
     * type 103 or free-form prices open the pay dialog without a coupon lookup; some companion
     * other-game orders do too; the rest ask ChoosePubTicketNew, flagging "1" when the price is at
     * least the market price.
     */
    private void getPubTicket() {
        String MarketPrice = isOtherGame ? "0" : intentEntity.getRecommendPrice().getBasePrice();
        if (intentEntity.isRoom()) {
            relsDetailsHttpManager.ChoosePubTicketChat((!isOtherGame && Integer.parseInt(currentPrice) >= Integer.parseInt(MarketPrice)) ? "1" : "0", releasePrice);
        } else if (ChannelType == 2 || intentEntity.getPageType() == 103 || cutPriceViewStatus == PriceViewStatus.CUSTOM_PRICE) {
            showPayForDialog(2);
        } else {
            if (intentEntity.getEnterType() == 2 && isOtherGame) {
                if (GameID == 107 || GameID == 100 || GameID == 156 || GameID == 124
                        || !Util.getInstance().GetCustomPeiGameList().contains(GameID + "")) {
                    showPayForDialog(2);
                    return;
                }
            }
            relsDetailsHttpManager.ChoosePubTicketNew((!isOtherGame && Integer.parseInt(currentPrice) >= Integer.parseInt(MarketPrice)) ? "1" : "0", releasePrice, MarketPrice);
        }
    }

    /**
     * Returns the deduction of the chosen coupon if it is in availableList, using the same rounded
     * rate rule for type 2 coupons. When it is not found it resets TicketID to "0" and TicketType
     * to "1" and returns −1.
     */
    private int judAvailable() {
        if (availableList.size() > 0) {
            for (CouponBean model : availableList) {
                if (model.getID().equals(TicketID)) {
                    int price = model.getAmount();
                    if (model.getType() == 2) {
                        BigDecimal b1 = new BigDecimal(releasePrice);
                        float DiscountRate = model.getfloatAmount() / 10;
                        DiscountAmount = model.getfloatAmount();
                        price = Integer.parseInt(releasePrice) - b1.multiply(new BigDecimal(String.valueOf(DiscountRate))).setScale(0, RoundingMode.UP).intValue();
                        TicketType = "2";
                    } else {
                        TicketType = "1";
                        DiscountAmount = 0;
                    }
                    return price;
                }
            }
        }
        TicketType = "1";
        TicketID = "0";
        return -1;
    }

    // 外部支付返回后查询支付结果
    @Override
    public void onResume() {
        super.onResume();
        // nonceStr is set only by otherRecharge and cleared once the payment is confirmed, so
        // until then every later resume sends the check again.
        if (!TextUtils.isEmpty(nonceStr)) {
            relsDetailsHttpManager.OneScoreCheckPay(nonceStr);
        }
    }

    /**
     * Recomputes the price first, then the value chooses between paying at once and checking the
     * balance, which asks for a recharge quota when short. Values other than "1", "2" and "3" do
     * nothing.
     */
    public void goQuickPay() {
        setReleasePriceAndTimes();
        // 直接支付
        if (value.equals("1")) {
            getUserInfoLists(1);
        } else if (value.equals("2")) {
            if (isNewUser == 1) {
                // 新用户判断金额是否充足（充足-直接支付，不足-弹框充值）
                if (judBalance(1)) {
                    getUserInfoLists(1);
                } else {
                    relsDetailsHttpManager.GetRechargerice();
                }
            } else {
                // 直接支付
                getUserInfoLists(1);
            }
        } else if (value.equals("3")) {
            if (judBalance(1)) {
                // 判断金额是否充足（充足-直接支付，不足-弹框充值）
                getUserInfoLists(1);
            } else {
                relsDetailsHttpManager.GetRechargerice();
            }
        }
    }

    /**
     * Decision is stored before the request because dispUserInfoDatas reads it when the response
     * arrives.
     */
    public void getUserInfoLists(int type) {
        Decision = type;
        relsDetailsHttpManager.getUserInfoList();
    }

    public void httpGameCertificationAdvertSwitch(String gameID, String levelType2) {
        relsDetailsHttpManager.GameCertificationAdvertSwitch(gameID, levelType2);
    }

    private void takeOrderSet() {
        if (IsMerchant == 1) {
            relsDetailsHttpManager.GetReceivOrderGameList();
        }
    }

    /**
     * Edits and resends that already carry requirement data rebuild it locally, except
     * standard-price resends (follow type 2), which fetch fresh data. Otherwise the server is
     * asked with enter type 3 for companion orders, mode 11 for free-form prices, and a match
     * count only for category 2.
     */
    private void setOrderRequire() {
        txt_spc_hint.setText(isMerchantEntrance && !isOtherLeveType ? "订单要求等" : "保证金/订单要求等");
        //编辑以及重发订单初始化
        if (intentEntity.getFollowInvoiceBean() != null) {
            OrderDeatilsBean beans = intentEntity.getFollowInvoiceBean().getOrderDeatilsBean();
            if (!TextUtils.isEmpty(beans.getExtStr()) || !TextUtils.isEmpty(beans.getRequire())) {
                if (isOtherGame || cutPriceViewStatus == PriceViewStatus.CUSTOM_PRICE) {
                    setPopResultEt(1, null);//带入默认信息
                    return;
                } else if (intentEntity.getFollowInvoiceBean().getFollowType() != 2) {
                    setPopResultEt(1, null);//带入默认信息
                    return;
                }
            }
        }
        //获取订单要求数据
        int enterType = intentEntity.getEnterType() == 2 ? 3 : 1;
        // A NeedCang like "3场" gives 3; text without "场" defaults to 5.
        int category = intentEntity.getNeedCang().contains("场") ? Integer.parseInt(intentEntity.getNeedCang().replace("场", "")) : 5;
        int type = intentEntity.getCategory() == 2 ? category : 0;
        int mode = !isOtherGame && cutPriceViewStatus != PriceViewStatus.CUSTOM_PRICE ? intentEntity.getOrderMode() : 11;
        relsDetailsHttpManager.GetOrderRequire(
                intentEntity.getGameID() + "",
                enterType + "",
                mode + "",
                intentEntity.getCategory() + "",
                type + "");
    }

    /**
     * Keeps the recharge options so reuslRecChargeQuota can show them once the quota for
     * releasePrice arrives.
     */
    public void ReChargeQuota(ArrayList<RechareTypeModel> datalist) {
        this.datalist = datalist;
        relsDetailsHttpManager.ReChargeQuota(releasePrice);
    }

    /**
     * The dialog amount is releasePrice plus the quota, e.g. 110 + "5.5" = 115.5.
     */
    public void reuslRecChargeQuota(String Quota, String hint) {
        RechargeEntranceDialog.create(Integer.parseInt(releasePrice)+Double.parseDouble(Quota), datalist, hint)
                .setmChooseListener(mChooseListener).show(getSupportFragmentManager(), "");
    }

    /**
     * Insurance applies only to boosting orders. Edits copy the stored premium and claim limit and
     * add no fragment, so insureFragment stays null and priceChange does nothing.
     */
    public void addInsuranceFr() {
        if (intentEntity.getEnterType() == 1) {
            if (intentEntity.getModifyOrder() != -1) {
                Insurance = intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getInsurance() + "";
                MaxClaimAmount = intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getMaxClaimAmount() + "";
            } else {
                if (insureFragment == null) {
                    insureFragment = new InsureFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", intentEntity);
                insureFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getAppFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fr_insurance, insureFragment);
                fragmentTransaction.commit();
                fr_insurance.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Creates the free-form fragment once and shows it. Coming from the multi-price form resets
     * bonds, premiums, hours and bounties and reloads requirements; on first load the status is
     * null, so no reset runs and the status stays null.
     */
    public void addOtherGameFr() {
        suffixTitle = "";
        if (otherGameFragment == null) {
            otherGameFragment = new OtherGameFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", intentEntity);
            otherGameFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getAppFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fr_other_game, otherGameFragment);
            fragmentTransaction.commit();
        }
        fr_other_game.setVisibility(View.VISIBLE);
        if (cutPriceViewStatus == PriceViewStatus.HIGHT_PRICE) {
            fr_mutil_price.setVisibility(View.GONE);
            cutPriceViewStatus = PriceViewStatus.CUSTOM_PRICE;
            resetOtherOrderParams();
        }
    }

    /**
     * Drops all requirement, premium and bounty state before reloading requirements for the
     * free-form order.
     */
    private void resetOtherOrderParams() {
        resultEntity = new SpecialPopResultEntity();
        addPriceList = new ArrayList<>();
        suffixTitle = "";
        addPricePercent = 0;
        addHour = 0;
        resetBuntyTask(false);
        setReleasePriceAndTimes();
        setOrderRequire();
    }

    /**
     * Creates the multi-price fragment when absent (the custom switch sets it to null, so
     * returning builds a new one). Coming back from CUSTOM_PRICE hides the free-form form and
     * reloads requirements into a fresh result.
     */
    private void addMultiPriceFr() {
        if (multiPriceTypeFragment == null) {
            multiPriceTypeFragment = new MultiPriceTypeFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", intentEntity);
            multiPriceTypeFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getAppFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fr_mutil_price, multiPriceTypeFragment);
            fragmentTransaction.commit();
        }
        fr_mutil_price.setVisibility(View.VISIBLE);
        boolean isModifyCutPre = false;
        if (cutPriceViewStatus == PriceViewStatus.CUSTOM_PRICE) isModifyCutPre = true;
        cutPriceViewStatus = PriceViewStatus.HIGHT_PRICE;
        if (isModifyCutPre) {
            fr_other_game.setVisibility(View.GONE);
            resultEntity = new SpecialPopResultEntity();
            setOrderRequire();
        }
    }

    /**
     * Stores the user data first. For Decision 1 it asks to set a pay password when none exists,
     * offers the add-price suggestion for standard orders, and otherwise goes straight to the
     * keyword check without MarkUp.
     */
    public void dispUserInfoDatas(UserInfoListBean bean, String json) {
        userInfolistBean = bean;
        isNewUser = bean.getIsNewUser();
        SPHelper.saveUserInfoList(this, json);
        if (Decision == 1) {
            if (Util.getHavePayPass().equals("0")) {
                new MyDialogHint<>().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                        .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            } else {
                if (!isOtherGame && cutPriceViewStatus != PriceViewStatus.CUSTOM_PRICE) {
                    showAddPriceDialog();
                } else {
                    MarkUp = false;
                    relsDetailsHttpManager.IsContainKeyWord();
                }
            }
        } else if (Decision == 0) {
            setUserInfo();
        }
    }

    /*支付结果处理*/
    public void payRueslt(String values) {
        if (payType.equals(alipay)) {
            if (values.contains("禁止支付")) {
                ToastUtils.showShort(values);
                Util.dismissLoading();
            } else {
                relsDatasUtils.aliPay(values, this, mHandler);
            }
        } else {
            try {
                if (values.contains("MicroAppPay")) {
                    relsDatasUtils.payWXApplet(releasePrice, this);
                } else if (values.contains("Sign=WXPay")) {
                    JSONObject jsonObject = new JSONObject(values);
                    relsDatasUtils.payWeixin(this, jsonObject);
                } else {
                    Util.toApp(this, values);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * On phones whose type contains the marker checked here, the share text is copied and the
     * screen closes; others get ShareDialog, variant 2 for status 0 and 1 otherwise.
     */
    public void shareRueslt(ShareOrderBean values) {
        //分享
        shareOrderBean = values;
        if (Util.getPhoneType().contains("OPPO_ABANDON") || Util.getPhoneType().contains("oppo_abandon")) {
            String TAG = relsDatasUtils.getShareOrderContent(orderDeatilsBean, values, releasePrice);
            Util.setClipboard(this, TAG);
            ToastUtils.showShort("复制到粘贴板成功");
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_219");
            BackToOrderList();
        } else {
            ShareDialog.create(values.getStatus() == 0 ? 2 : 1)
                    .setmChooseListener(chooseClickListener).show(getSupportFragmentManager(), ShareDialog.class.getName());
        }
    }

    /**
     * 编辑订单成功弹窗
     *
     * @param entityType 1：修改悬赏订单的编辑弹窗
     */
    public void editOrderSucDig(int entityType) {
        if (entityType == 1) {
            //修改悬赏
            ModifyRewardOrder();
        } else {
            //增加悬赏
            addBountyOrder();
        }
        relsDetailsHttpManager.IsStudioOrder(intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getSerialNo());
        new MyDialogHint<>().create(1, EDIT_TYPE, "修改订单成功！", "-1", "确认").setmGravity(Gravity.CENTER)
                .setMyDialogHintOnclickListener(editOrderListener3).show(getAppFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    public void addBountyOrder() {
        if (haveBounty()) {
            relsDetailsHttpManager.AddRewardBatch(shareSerialNo, "10", bountyAddList, cusBountyModel);
        }
    }

    /*下单成功*/
    public void addOrderSucDig() {
        // 下单统计Act
        UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process13);
        // 优选订单统计Act
        if (!isOtherGame && ChannelType != 2) {
            UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process15);
        }
        // 优选价订单统计Act
        if (!isOtherGame) {
            // Compares optPrice, not currentPrice, with the base price.
            String MarketPrice = this.optPrice;
            String price = intentEntity.getRecommendPrice().getBasePrice();
            if (Integer.parseInt(MarketPrice) >= Integer.parseInt(price)) // 大于等于优选价的优选订单
            {
                UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process14);
            }
        }
        // 其他游戏订单统计Act
        if (isOtherGame || cutPriceViewStatus == PriceViewStatus.CUSTOM_PRICE) {
            UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process16);
        }
        // 高级代练特权订单统计Act
        if (ChannelType == 2) {
            UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process17);
        }
        // 包场订单统计Act
        if (intentEntity.getCategory() == 2) {
            UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process18);
        }
        //卖量统计
        if (intentEntity.getPubType() != 0) {
            relsDetailsHttpManager.VendorBillChannelStatisticsSave(intentEntity.getPubType(), 2);
        }

        //区分全胜订单
        if (intentEntity.getCategory() == 2) {
            new MyDialogHint<>().create(1, "请务必设置游戏内二级密码，以保障账号安全", 2000, "发布全胜订单成功，预计30分钟内会被接手，可前往”我的-我的订单-我发布的“中查看订单详情，请及时关注账号信息哦！\n请务必设置游戏内二级密码，以保障账号安全",
                    "全胜订单发布成功", "确认", "-1").setMyDialogHintOnclickListener(sucOrderListener2).show(getAppFragmentManager(), MyDialogHint.class.getSimpleName());
        } else if (intentEntity.getCategory() == 1) {
            String deleteTime = TimeUtil.getSucOrderHintTime(intentEntity.getDeleteTime());
            new MyDialogHint<>().create(1, "请务必设置游戏内二级密码，以保障账号安全", 2000, "发布限时订单成功，预计1小时内被接手，若订单" + deleteTime + "小时内未被接手，将会自动删除订单。\n" +
                    "可前往“我的-我的订单-我发布的”中查看订单详情分享订单会加快接手速度哦!\n请务必设置游戏内二级密码，以保障账号安全", "限时订单发布成功", "确认", "-1")
                    .setMyDialogHintOnclickListener(sucOrderListener2).show(getAppFragmentManager(), MyDialogHint.class.getSimpleName());
        } else {
            String AppendHint = "";
            if (GameID == 107) AppendHint = "\n请务必设置游戏内二级密码，以保障账号安全";
            new MyDialogHint<>().create(1, 3, "发布订单成功，预计3小时内被接手，可前往'我的-我的订单-我发布的'中查看订单详情\n" + "分享订单会加快接手速度哦！" + AppendHint, "发布成功", "分享", "确认")
                    .setMyDialogHintOnclickListener(sucOrderListener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
        }
    }


    /**
     * Suggests raising the price only when the gap to the base price is above 0 and at most 10% of
     * it: base 100 and price 92 give 8 yuan; price 85 gives 15 and no dialog. Accepting sets the
     * fragment to the base price before the keyword check.
     */
    private void showAddPriceDialog() {
        int nowPrice = Integer.parseInt(currentPrice);
        int price = Integer.parseInt(intentEntity.getRecommendPrice().getBasePrice());
        int chaV = price - nowPrice;
        if (chaV > 0 && chaV <= price * 0.1) {
            new MyDialogHint<>().create(1, 2001, "建议加价" + (chaV) + "元发布优选订单，高级代练更效率更省心", "#E86161", (chaV) + "元", "残忍拒绝", "加价发布")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int code, Object result) {
                            //加价到优选价后发布
                            MarkUp = true;
                            if (multiPriceTypeFragment != null)
                                multiPriceTypeFragment.PriceCheckType(price + "", currentLimit);
                            relsDetailsHttpManager.IsContainKeyWord();
                        }

                        @Override
                        public void dialogCancel(int code, Object result) {
                            //普通发布
                            MarkUp = false;
                            relsDetailsHttpManager.IsContainKeyWord();
                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
        } else {
            MarkUp = false;
            relsDetailsHttpManager.IsContainKeyWord();
        }
    }

    /*检验是否拥有赏金*/
    private boolean haveBounty() {
        return bountyAddList.size() > 0 || (cusBountyModel != null && cusBountyModel.isIscheck());
    }

    /**
     * type 1 applies the chosen coupon; type 2 skips coupons. Shown amount = releasePrice + bounty
     * − deduction, e.g. 110 + 5 − 19 = 96. With enough balance a password dialog (code 1006)
     * opens; otherwise the mixed-pay dialog gets the balance and premiums, and its paid callback
     * starts an external recharge.
     */
    public void showPayForDialog(int type) {
        int CanUseTicket = -1;//优惠券状态 -1：已选用优惠券或不判断 -2：无优惠券 0：无可用优惠券 其他：可用优惠券数量
        int ticketAmount = -1;//已选优惠券抵扣金额，-1为未选用
        //初始价格
        int showPrice = Integer.parseInt(releasePrice);
        List<String> contentList = new ArrayList<>();
        if (haveBounty()) showPrice += bountyPrice;
        if (type == 1) {
            ticketAmount = judAvailable();
            if (ticketAmount != -1) {
                showPrice -= ticketAmount;
            }
            /*可用优惠卷数量判断*/
            if (ticketAmount == -1) {
                // Coupon state sent to the dialog: the usable count, 0 when coupons exist but none
                // apply, −2 when the user has none.
                if (availableList.size() != 0) {
                    CanUseTicket = availableList.size();
                } else {
                    if (UseCpList.size() != 0) {
                        CanUseTicket = 0;
                    } else {
                        CanUseTicket = -2;
                    }
                }
            }
        }
        contentList.add(showPrice + "元");
        String IsZan = "";
        if (!Insurance.equals("0") && intentEntity.getModifyOrder() == -1) {
            IsZan = ",并支付" + insuranceName + "财险" + Insurance + "元。";
            contentList.add(Insurance + "元");
        }
        String bountyHint = "";
        String releasePremiumHint = "";
        String addPriceHint = getAddPriceHint();
        if (!TextUtils.isEmpty(addPriceHint)) {
            releasePremiumHint = getReleasePremiumHint(addPriceHint);
            contentList.addAll(addPriceKeys);
        } else {
            if (haveBounty() && bountyPrice > 0)
                bountyHint = "（订单金额" + releasePrice + "元;赏金订单" + bountyPrice + "元）";
            contentList.add(releasePrice + "元");
        }
        if (!TextUtils.isEmpty(bountyHint)) {
            contentList.add(bountyPrice + "元");
        }
        if (!TextUtils.isEmpty(releasePremiumHint)) {
            contentList.add(currentPrice + "元");
        }
        String contentHint = MarkUp ? "订单价格修改为" + currentPrice + "元，发布订单后，您的帐号将被冻结" + showPrice + "元" + ";"
                + bountyHint + releasePremiumHint + IsZan : "发布订单后，您的订单将被冻结" + showPrice + "元" + bountyHint + releasePremiumHint + IsZan;
        /*钱包是否足够*/
        if (judBalance(1)) {//钱包足额  直接展示那种
            contentList.add(showPrice + "元");
            myDialogHint = new MyDialogHint<>().create(2
                    , showPrice
                    , 1006
                    , CanUseTicket
                    , ticketAmount
                    , contentHint
                    , 0
                    , true
                    , "#E86161"
                    , contentList, userInfolistBean.getNoDigitalPass(), true);
            myDialogHint.setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            myDialogHint.setOnDismissListener(onClickListener);
        } else {
            //获取可用金额
            UserInfoListBean userInfoListBean = Util.getUserInfoList();
            float bal = userInfoListBean.getSumBal() - userInfoListBean.getFreezeBal();
            //获取加价详情（包含赏金）
            List<MixPayDetailsModel> mixPayDetailsModels = getRechargeAddPriceHint();
            if (haveBounty() && bountyPrice > 0)
                mixPayDetailsModels.add(new MixPayDetailsModel().setHead("赏金订单").setPrice(bountyPrice));
            //判断编辑还是发布
            boolean isEditOrder = intentEntity.getFollowInvoiceBean() != null && intentEntity.getModifyOrder() != -1;
            //是否优选价
            String marketPriceStr = isOtherGame ? "0" : intentEntity.getRecommendPrice().getBasePrice();
            // "1" marks standard orders whose release price is at least the market price; other
            // games always send "0".
            String priceStr = (!isOtherGame && Integer.parseInt(releasePrice) >= Integer.parseInt(marketPriceStr)) ? "1" : "0";
            //开启混合支付弹窗
            new PayDialogManage().showReleseOrderMixPayDialog(getAppFragmentManager(),
                    isEditOrder ? "编辑订单" : "发布订单",
                    intentEntity.getLevelType2(),
                    Integer.parseInt(currentPrice),
                    bal,
                    ticketAmount,
                    TicketID,
                    !TextUtils.isEmpty(IsZan) ? Integer.parseInt(Insurance) : 0,
                    intentEntity.getEnterType(),
                    priceStr, marketPriceStr,
                    availableList,
                    UseCpList,
                    mixPayDetailsModels,
                    new PayDialogManage.IPayFor() {
                        @Override
                        public void PayForSuccess(PayDgResultEntity entity, int payType) {
                            if (payType == 1) {
                                if (java.util.Objects.equals(entity.getPayType(), alipay)) {
                                    otherRecharge(alipay, entity.getAllRecharge() + "");
                                } else if (java.util.Objects.equals(entity.getPayType(), weixin)) {
                                    otherRecharge(weixin, entity.getAllRecharge() + "");
                                }
                            }
                        }
                    });
        }
    }

    //语聊房下单成功
    public void dispSucRoomOrder() {
        setResult(17);
        RoomOrderPlaceMode placeMode = new RoomOrderPlaceMode();
        placeMode.setGameId(GameID + "");
        placeMode.setHostUserId(intentEntity.getHostId());
        placeMode.setPrice(releasePrice);
        long margin;
        try {
            margin = Integer.parseInt(resultEntity.getPrice1()) + Integer.parseInt(resultEntity.getPrice2());
        } catch (Exception e) {
            e.printStackTrace();
            margin = 0L;
        }
        placeMode.setMargin(margin + "");
        placeMode.setSerialNo(shareSerialNo);
        placeMode.setZoneServerID(intentEntity.getZoneServerID());
        placeMode.setTitle(getTaskTitle());
        placeMode.setType(intentEntity.getEnterType() + "");
        placeMode.setUserid(Util.getUserId() + "");
        if (intentEntity.isRoomP2p()) {
            EventBus.getDefault().post(placeMode, "room_oder_ok_p2p");
        } else {
            EventBus.getDefault().post(placeMode, "room_oder_ok");
        }
        finish();
    }

    //充值弹框点击事件
    private RechargeEntranceDialog.ChooseClickListener mChooseListener = new RechargeEntranceDialog.ChooseClickListener() {
        @Override
        public void click(int type) {
            switch (type) {
                case 0://微信
                    otherRecharge(weixin, releasePrice);
                    break;
                case 1://支付宝
                    otherRecharge(alipay, releasePrice);
                    break;
            }
        }
    };

    //通用弹窗点击事件
    public MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int type, String result) {
            if (type == 1006) {
                type2 = 1;
                if (result.equals("coupon")) {
                    //选择优惠券
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_209");
                    // With no coupons at all the coupon list opens; otherwise the picker gets
                    // UseCpList, or the price data it needs to filter coupons.
                    if (UseCpList.size() == 0 && availableList.size() == 0) {
                        startActivity(new Intent(ReleaseOrderActivity.this, CouponActivity.class).putExtra("type", 1));
                    } else {
                            Intent intent = new Intent(ReleaseOrderActivity.this, UseCouponActivity.class);
                            if (UseCpList != null && UseCpList.size() > 0) {
                                intent.putExtra("list", (Serializable) UseCpList);
                            } else {
                                String good = isOtherGame ? "0" : intentEntity.getRecommendPrice().getBasePrice();
                                intent.putExtra("IsInGoodprice", (!isOtherGame && Integer.parseInt(releasePrice) >= Integer.parseInt(good)) ? "1" : "0");
                                intent.putExtra("releasePrice", releasePrice);
                                intent.putExtra("Goodprice", good);
                            }
                            intent.putExtra("type", 2).putExtra("modifyTicketID", TicketID).putExtra("ispub", intentEntity.getEnterType() != 2 ? 1 : 3);
                        startActivity(intent);
                    }
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_210");
                    if (intentEntity.getKillers() != null && intentEntity.getKillers().size() > 0) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_pay");
                    }
                    EditPass = result;
                    //直接支付
                    if (intentEntity.getFollowInvoiceBean() != null && !intentEntity.getZoneServerID().equals(intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getZoneServerID())
                            && intentEntity.getModifyOrder() != -1) {
                        //编辑订单时修改了区服
                        relsDetailsHttpManager.LevelOrderModify_With_ZoneServer(intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getSerialNo(), result);
                        return;
                    }
                    if (myDialogHint != null)
                        myDialogHint.dismissAllowingStateLoss(); //手动关闭弹框
                    if (intentEntity.getModifyOrder() != -1) {//编辑订单
                        relsDetailsHttpManager.ModifyOrderRelease(result);
                    } else {
                        relsDetailsHttpManager.AddOrderRelease(result, 0);
                    }
                }
            } else if (type == 1019) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_263");
                startActivity(new Intent(ReleaseOrderActivity.this, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 3).putExtra("GameID", GameID));
            } else if (type == 1018) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_211");
                startActivity(new Intent(ReleaseOrderActivity.this, SetPayPsActivity.class));
            } else if (type == 10000) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_212");
                UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process11);
                startActivityForResult(new Intent(ReleaseOrderActivity.this, RechargeActivity.class), 0x103);
            } else if (type == 2001) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_213");
                startActivity(new Intent(ReleaseOrderActivity.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int type, String result) {
            // Cancelling dialog 2001 continues publishing through getPubTicket, or straight to the
            // pay dialog in designated mode; other cancels only clear MarkUp.
            if (type == 2001) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_214");
                setReleasePriceAndTimes();
                if (ChannelType != 2) {
                    getPubTicket();
                } else {
                    showPayForDialog(2);
                }
            } else {
                MarkUp = false;
            }
        }
    };

    private MyDialogHint myDialogHint;
    /**
     * Runs when the pay dialog is closed from outside, unless getModifyOrder() is 1 or the confirm
     * already ran. Any open copy is dismissed first; "确认离开" saves the order with IsPrepare 1 and
     * "继续发布" just closes.
     */
    private MyDialogHint.OnClickListener onClickListener = new MyDialogHint.OnClickListener() {
        @Override
        public void onOutSideClick(String result) {
            if (intentEntity.getModifyOrder() != 1 && type2 != 1) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
                LayoutInflater layoutInflater = getLayoutInflater();
                View myView = layoutInflater.inflate(R.layout.dialog_rename, null);
                dialog = new AlertDialog.Builder(ReleaseOrderActivity.this).create();
                dialog.setCancelable(false);
                dialog.setView(myView);
                dialog.show();
                LinearLayout ll_1 = myView.findViewById(R.id.ll_1);
                ll_1.setBackground(MyApplication.getContext().getResources().getDrawable(R.drawable.btn_cricle_white_big));
                TextView rename = myView.findViewById(R.id.tv_rename);
                rename.setVisibility(View.GONE);
                TextView title9 = myView.findViewById(R.id.tv_title9);
                title9.setVisibility(View.GONE);

                TextView title8 = myView.findViewById(R.id.tv_title8);
                title8.setText("您的订单还未完成发布");
                title8.setTextColor(MyApplication.getContext().getResources().getColor(R.color.color_444));

                TextView left = myView.findViewById(R.id.tv_cancel);
                left.setText("确认离开");
                left.setTextColor(MyApplication.getContext().getResources().getColor(R.color.color_999));
                left.setTextSize(16);

                TextView right = myView.findViewById(R.id.tv_ok);
                right.setTextSize(16);
                right.setText("继续发布");
                right.setTextColor(MyApplication.getContext().getResources().getColor(R.color.blue9));
                TextView tv_title = myView.findViewById(R.id.tv_title);
                tv_title.setTextSize(16);
                tv_title.setTextColor(MyApplication.getContext().getResources().getColor(R.color.color_444));
                right.setOnClickListener(v -> dialog.dismiss());
                left.setOnClickListener(v -> {
                    IsPrepare = 1;
                    relsDetailsHttpManager.AddOrderRelease("", 1);
                    dialog.dismiss();
                });
            }
        }
    };

    /**
     * Receives the SDK payment result as message 1, hides loading and turns the result string into
     * a hint.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                Util.dismissLoading();
                PayResult payResult = new PayResult((String) msg.obj);
                relsDatasUtils.getPayResultHint(payResult);
            }
        }
    };
    //选择分享类型
    public ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int share) {
            if (share == 0) {// 立即参与任务
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(ReleaseOrderActivity.this, LoginActivity.class));
                } else {
                    startActivity(new Intent(ReleaseOrderActivity.this, AuthenticationActivity.class).putExtra("Status", "12").putExtra("channel", 5).putExtra("GameID", GameID));
                }
                BackToOrderList();
            } else if (share == 3) {// 保存图片
                if (orderDeatilsBean != null) {
                    startActivity(new Intent(ReleaseOrderActivity.this, PhotoGenerateActivity.class).putExtra("type", 1).putExtra("IsPublish", 1)
                            .putExtra("bean", orderDeatilsBean));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_217");
                }
                BackToOrderList();
            } else {
                // Status 1 records the share click on the server.
                if (shareOrderBean.getStatus() == 1) {
                    relsDetailsHttpManager.ShareOrderClick();
                }
                shareCheck = share;
                String TAG = relsDatasUtils.getShareOrderContent(orderDeatilsBean, shareOrderBean, releasePrice);
                if (share == 4) {//复制
                    Util.setClipboard(ReleaseOrderActivity.this, TAG);
                    ToastUtils.showShort("复制到粘贴板成功");
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_219");
                    BackToOrderList();
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_218");
                    new OrderDetailDialog().build(TAG, shareCheck == 1 ? 2 : 3)
                            .setOnclickListener(dialogListener)
                            .show(getSupportFragmentManager(), "");
                }
            }
        }
    };

    /**
     * Copies the edited share text, opens the chosen app (or shows an install hint), then leaves
     * the screen.
     */
    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String shareContent) {
            Util.setClipboard(ReleaseOrderActivity.this, shareContent);
            if (shareCheck == 1) {
                if (Util.isWeixinAvilible(ReleaseOrderActivity.this)) {
                    Util.openExternalApp(ReleaseOrderActivity.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("请安装WX客户端");
                }
            } else {
                Util.startQQ("com.tencent.mobileqq", ReleaseOrderActivity.this);
            }
            BackToOrderList();
        }
    };


    //下单成功分享给好友
    private MyDialogHint.MyDialogHintOnclickListener sucOrderListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int code, Object result) {
            //分享
            Util.showDialog(getSupportFragmentManager());
            InsertAppInformationLog();
            startActivity(new Intent(ReleaseOrderActivity.this, OrderManagerActivity.class).putExtra("share", 1).putExtra("shareSerialNo", shareSerialNo));
            BackToOrderList();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_215");
        }

        @Override
        public void dialogCancel(int code, Object result) {
            InsertAppInformationLog();
            relsDetailsHttpManager.LevelOrderDetail(shareSerialNo, 2);
            BackToOrderList();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_216");
        }
    };

    //全胜/限时订单发布成功
    private MyDialogHint.MyDialogHintOnclickListener sucOrderListener2 = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int code, Object result) {
            BackToOrderList();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_216");
        }

        @Override
        public void dialogCancel(int code, Object result) {
            BackToOrderList();
        }
    };

    private MyDialogHint.MyDialogHintOnclickListener editOrderListener3 = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int code, Object result) {
            BackToOrderList();
        }

        @Override
        public void dialogCancel(int code, Object result) {

        }
    };


    /**
     * value 0 means the payment went through, so a "getUserInfo" event asks for a fresh balance;
     * other values only show the message.
     */
    private WXPayEntryActivity.WxPay wxPay = new WXPayEntryActivity.WxPay() {
        @Override
        public void onWxPay(int value, String msg) {
            if (value == 0) {
                ToastUtils.showShort(msg);
                EventBus.getDefault().post(true, "getUserInfo");
            } else {
                ToastUtils.showShort(msg);
            }
        }
    };

    /**
     * Each recharge gets a new nonceStr, which onResume then uses to check the result after
     * returning from the payment app.
     */
    private void otherRecharge(String payType, String amount) { //充值
        Util.showDialog(getSupportFragmentManager());
        this.payType = payType;
        nonceStr = Util.getInstance().getNonceStr();
        if (java.util.Objects.equals(this.payType, weixin)) {
            relsDetailsHttpManager.GetH5Payparams(amount, nonceStr);
        } else if (java.util.Objects.equals(this.payType, alipay)) {
            relsDetailsHttpManager.GetPayInfo2(this.payType, amount, nonceStr);
        }
    }


    /**
     * Stores the typed values for quick refill: kind 1 account, 2 role name, 3 phone, keyed by
     * user id.
     */
    private void addAcCache() {
        if (intentEntity.getEnterType() == 1) {
            RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_account_number.getText().toString(), 1, Util.getUserId()));
            RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_name.getText().toString(), 2, Util.getUserId()));
            RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_verification_moblie.getText().toString(), 3, Util.getUserId()));
        } else {
            RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_sprring_name.getText().toString(), 2, Util.getUserId()));
            RelsDBUtils.getInstance().addAcCache(new RelsDeatilsAcCache(et_user_mobile.getText().toString(), 3, Util.getUserId()));
        }
    }

    private AlertDialog dialog;

    /**
     * Unfinished orders are saved as a draft by game and enter type, with the companion phone
     * stored in the account slot. Published orders store account history and delete all drafts.
     * EventBus is unregistered last.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }
        if (!relsSuccess) {
            OthRelsDetailsCacheEntity cacheEntity = new OthRelsDetailsCacheEntity();
            cacheEntity.setOtherGameID(intentEntity.getGameID());
            cacheEntity.setOrderType(intentEntity.getEnterType());
            if (intentEntity.getEnterType() == 1) {
                cacheEntity.setGameMolie(et_verification_moblie.getText().toString());
                cacheEntity.setGameName(et_name.getText().toString());
                cacheEntity.setAccount(et_account_number.getText().toString());
            } else {
                cacheEntity.setGameName(et_sprring_name.getText().toString());
                cacheEntity.setAccount(et_user_mobile.getText().toString());
            }
            if (GameID == 136) {
                cacheEntity.setCarName(et_racing_name.getText().toString());//保存赛车车名到缓存
            }
            RelsDBUtils.getInstance().SaveGameCache(cacheEntity);
        } else {
            addAcCache();
            RelsDBUtils.getInstance().deleteAllYsDatas();
            RelsDBUtils.getInstance().deleteOthGameCache();
            RelsDBUtils.getInstance().deleteAllTaskCacheData(3);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Hides loading and shows the server message for every request error.
     */
    @Override
    public void error(String msg, int post) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    @Override
    public void error(String msg) {
    }

    @Override
    public void success(String msg, int post) {
        Util.dismissLoading();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Caps the racing name text at 105 through relsDatasUtils.maxInputStr.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        relsDatasUtils.maxInputStr(et_racing_name, s, 105);
    }

    /**
     * Moves each login field's cursor to the end after any edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        relsDatasUtils.toCursorEnd(et_password);
        relsDatasUtils.toCursorEnd(et_user_mobile);
        relsDatasUtils.toCursorEnd(et_sprring_name);
        relsDatasUtils.toCursorEnd(et_account_number);
        relsDatasUtils.toCursorEnd(et_verification_moblie);
    }

    /**
     * Streams built with this transformer end when the activity is destroyed.
     */
    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }


    /**
     * Gives the floating history popup the scroll view and the fields of the current order kind,
     * anchored under the active price form.
     */
    public void initFloationManager() {
        FloatingManager.getInstance().initview(scrollView, this);
        if (intentEntity.getEnterType() == 1) {
            FloatingManager.getInstance().addListener(et_account_number, et_name, et_verification_moblie, txt_acnumber_click, txt_name_click, txt_moblie_click, mask, isOtherGame ? fr_other_game : fr_mutil_price);
        } else {
            FloatingManager.getInstance().addListener(et_sprring_name, et_user_mobile, txt_sprring_name_click, txt_user_mobile_click, mask, isOtherGame ? fr_other_game : fr_mutil_price);
        }
    }


    /**
     * Keeps bond fields' cursors at the end and turns a security bond of "0" into "1".
     */
    class ClassOfTextWatcher implements TextWatcher {
        private EditText view;

        public ClassOfTextWatcher(EditText view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int startPos, int baseLong, int aheadLong) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int startPos, int baseLong, int aheadLong) {
            // The watcher removes itself before setText and adds itself back after, so the change
            // does not call it again; "05" is left alone.
            if (view.getId() == R.id.et_security_price) {
                et_security_price.removeTextChangedListener(this);
                if ("0".equals(et_security_price.getText().toString())) {
                    et_security_price.setText("1");
                }
                et_security_price.addTextChangedListener(this);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.et_efficiency_price:
                    relsDatasUtils.toCursorEnd(et_efficiency_price);
                    break;
                case R.id.et_security_price:
                    relsDatasUtils.toCursorEnd(et_security_price);
                    break;
            }
        }
    }

    /**
     * Handles every click on the page; the publish button and the guide button share one path.
     */
    @Event({R.id.to_qrcode, R.id.ll_qrcode, R.id.ll_account, R.id.rl_take_ord_set, R.id.txt_guide_release, R.id.ll_left, R.id.tv_release_order, R.id.rl_spc_click,
            R.id.rl_hero_click, R.id.mask, R.id.ll_hero_question, R.id.txt_cus_right, R.id.rl_bounty_click})
    private void ReleaseOrderOnlick(View view) {
        switch (view.getId()) {
            case R.id.mask://收起悬浮框
                FloatingManager.getInstance().hideCacheView();
                break;
            case R.id.ll_left:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_196");
                // In the merchant free-form form, back returns to the multi-price form instead of
                // leaving.
                if (isMerchantEntrance && !isOtherLeveType) { //自定义样式返回多项加价
                    if (cutPriceViewStatus == PriceViewStatus.CUSTOM_PRICE) {
                        addMultiPriceFr();
                        txt_cus_right.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                onBackPressed();
                break;
            case R.id.rl_bounty_click://赏金订单

                // A changed price since the last bounty fetch resets the bounties and fetches them
                // again; otherwise the picker opens with the current choice.
                if (!getBountyPrice.equals(releasePrice)) {
                    resetBuntyTask(true);
                    refreshRewardOrderModel();
                } else {
                    showBountyPop();
                }
                break;
            case R.id.ll_account://切换账号密码登录
                setChangeThugLoginType(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_187");
                break;
            case R.id.ll_qrcode://切换扫码登录
                setChangeThugLoginType(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_186");
                break;
            case R.id.to_qrcode://二维码登录说明
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_189");
                startActivity(new Intent(this, BaseWebActivity.class)
                        .putExtra("bean", new WebBean("如何用二维码登录", intentUrl)));
                break;
            // Clearing the fragment makes addMultiPriceFr build a new one when the user goes back.
            case R.id.txt_cus_right://切换自定义
                multiPriceTypeFragment = null;
                fr_mutil_price.setVisibility(View.GONE);
                txt_cus_right.setVisibility(View.GONE);
                addOtherGameFr();
                break;
            case R.id.rl_hero_click://选择英雄
                if (Fastclick.isFastClick()) {
                    relsDetailsHttpManager.GameHeroes(intentEntity.getGameID() + "", intentEntity.getOrderMode() + "");
                }
                break;
            case R.id.rl_take_ord_set://商家标识接单设置
                startActivity(new Intent(this, TakeoverSetActivity.class)
                        .putExtra("source", 2)
                        .putExtra("GameID", GameID)
                        .putExtra("ReceiveOrderSetInfoId", ReceiveOrderSetInfoId));
                break;
            case R.id.rl_spc_click://特殊要求相关
                special("");
                break;
            case R.id.tv_release_order://发单情况
            case R.id.txt_guide_release://发单情况
                //发布订单时判断选择的悬赏价格和详情筛选的价格不一致时悬赏订单需要重新筛选
                if (!getBountyPrice.equals(releasePrice) && isBountyGame && haveBounty()) {
                    ConfirmationDialog.build().setContent("因订单任务发生变化,请重新查看您的赏金任务")
                            .setConfirm("继续发布").setCancel("去查看")
                            .addConfirmClick((entity, post) -> isViolation())
                            .addCancelClick((entity, post) -> {
                                resetBuntyTask(true);
                                refreshRewardOrderModel();
                            }).show(getAppFragmentManager(), "");
                } else
                    isViolation();
                break;
            case R.id.ll_hero_question:
                // The ban hint only applies to "指定英雄".
                if (txt_hero_head.getText().toString().equals("指定角色")) return;
                ConfirmationDialog.build().setConfirm("确定").setCancel("").setContent("被ban被抢情况上传截图至订单留言内，可支持接单者使用其他英雄").show(getAppFragmentManager(), "");
                break;
        }
    }

    //重置赏金订单变量
    private void resetBuntyTask(boolean isOpen) {
        resetBunty = isOpen;
        getBountyPrice = "";
        bountyPrice = 0;
        bountyAddList = new ArrayList<>();
        otherBountyModels = new ArrayList<>();
        cusBountyModel = null;
    }

    //设置赏金选中并拿到数据
    public void setPurchasedCheck(List<BountyDetail2.Result> lists) {
        if (lists == null || lists.size() <= 0) return;
        boolean isEditOrder = intentEntity.getFollowInvoiceBean() != null && intentEntity.getModifyOrder() != -1;
        //编辑订单时悬赏默认选中
        if (isEditOrder) {
            List<BountyEntity.ResultDTO.RewardOrderModelListDTO> list = new ArrayList<>();
            BountyEntity.ResultDTO.RewardOrderModelListDTO dto = new BountyEntity.ResultDTO.RewardOrderModelListDTO();
            for (BountyDetail2.Result result : lists) {
                if (result.getOrderType() == 14) {
                    //自定义悬赏选中
                    dto.setIscheck(true);
                    //具体赏金详情选中处理
                    List<BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO> list2 = new ArrayList<>();
                    BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO dto2 = new BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO();
                    dto2.setRewardPrice(result.getPrice());
                    list2.add(dto2);
                    dto.setRewardOrderModelNumberList(list2);
                    dto.setTitle(result.getTitle());
                    dto.setCusContent(result.getValue());
                    dto.setIsNeedImg(result.getIsNeedImg());
                    dto.setTaskType(result.getOrderType());
                    dto.setRewardMode(result.getOrderType());
                    bountyPrice += (int) result.getPrice();
                    cusBountyModel = dto;
                } else {
                    BountyEntity.ResultDTO.RewardOrderModelListDTO otherDto = new BountyEntity.ResultDTO.RewardOrderModelListDTO();
                    //设置选中具体赏金等级/是否选中
                    otherDto.setIscheck(true);
                    //具体赏金详情选中处理
                    List<BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO> list2 = new ArrayList<>();
                    BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO dto2 = new BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO();
                    dto2.setRewardPrice(result.getPrice());
                    dto2.setIsStart(1);
                    dto2.setSessionNumber(result.getRateNum());
                    list2.add(dto2);
                    otherDto.setRewardOrderModelNumberList(list2);
                    otherDto.setTitle(result.getTitle());
                    otherDto.setCusContent(result.getValue());
                    otherDto.setCheckPos(0);
                    otherDto.setRewardMode(result.getOrderType());
                    otherDto.setTaskType(result.getOrderType());
                    bountyPrice += (int) result.getPrice();
                    list.add(otherDto);
                    otherBountyModels = list;
                }
            }
        } else {
            boolean isHaveOBM = otherBountyModels != null && otherBountyModels.size() > 0;
            boolean isHaveCBM = cusBountyModel != null;
            for (BountyDetail2.Result result : lists) {
                //赏金选中重新判断
                if (isHaveOBM) {
                    for (BountyEntity.ResultDTO.RewardOrderModelListDTO Bean : otherBountyModels) {
                        if (result.getOrderType() == Bean.getRewardMode()) {
                            for (BountyEntity.ResultDTO.RewardOrderModelListDTO.RewardOrderModelNumberListDTO Bean2 : Bean.getRewardOrderModelNumberList()) {
                                if (result.getRateNum() == Bean2.getSessionNumber()) {
                                    Bean.setIscheck(true);
                                    Bean.setCheckPos(Bean.getRewardOrderModelNumberList().indexOf(Bean2));
                                    bountyPrice += Bean2.getRewardPrice().intValue();
                                }
                            }
                        }
                    }
                }
                //自定义悬赏选中
                if (isHaveCBM) {
                    if (result.getOrderType() == cusBountyModel.getRewardMode()) {
                        cusBountyModel.setIsNeedImg(result.getIsNeedImg());
                        cusBountyModel.setCusContent(result.getTitle());
                        if (cusBountyModel.getRewardOrderModelNumberList() != null && cusBountyModel.getRewardOrderModelNumberList().size() > 0) {
                            cusBountyModel.setIscheck(true);
                            cusBountyModel.getRewardOrderModelNumberList().get(0).setRewardPrice(result.getPrice());
                            bountyPrice += (int) result.getPrice();
                        }
                    }
                }
            }
        }
    }

    /*是否触犯法律红线*/
    private void isViolation() {
        Observable.getInstance().CheckStr(resultEntity.getRequire()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CheckStrBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(CheckStrBean checkStrBean) {
                        if (checkStrBean.getReturnCode() == 3) {//触犯法律红线
                            toUpdateViolation(checkStrBean);
                        } else if (checkStrBean.getReturnCode() == 1) {
                            releaseOrder();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reopens the requirements popup with the server message marked, so the user can change the
     * text.
     */
    private void toUpdateViolation(CheckStrBean checkStrBean) {
        new MyDialogHint<>().create(1, 1099, checkStrBean.getMessage(), "前去修改")
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int code, Object result) {
                        special(checkStrBean.getMessage());
                    }

                    @Override
                    public void dialogCancel(int code, Object result) {

                    }
                }).show(getAppFragmentManager(), "");
    }

    /**
     * Opens the bounty picker with the current choice; confirming replaces the list, custom model
     * and total together.
     */
    public void showBountyPop() {
        resetBunty = false;
        BountyPop.build().setCusBountyModel(cusBountyModel)
                .setOtherBountyModels(otherBountyModels)
                .setPrice(bountyPrice)
                .setReleaseOrderType(intentEntity.getLevelType2())
                .setConfirmClick((bountyAddList, cusBountyModel, bountyPrice) -> {
                    this.bountyPrice = bountyPrice;
                    this.bountyAddList = bountyAddList;
                    this.cusBountyModel = cusBountyModel;
                }).show(getAppFragmentManager(), "BountyPop");
    }

    /**
     * Picks the first reward model with mode 14 as the custom bounty, or null if none.
     */
    private void getCusBountyModel(BountyEntity.ResultDTO bountyEntity) {
        if (bountyEntity != null && bountyEntity.getRewardOrderModelList() != null && bountyEntity.getRewardOrderModelList().size() > 0) {
            this.cusBountyModel = null;
            for (BountyEntity.ResultDTO.RewardOrderModelListDTO dto : bountyEntity.getRewardOrderModelList()) {
                if (dto.getRewardMode() == 14) {
                    this.cusBountyModel = dto;
                    break;
                }
            }
        }
    }

    /**
     * Keeps every reward model except mode 14 for the standard bounty list.
     */
    private void getOtherBountyModels(BountyEntity.ResultDTO bountyEntity) {
        if (bountyEntity != null && bountyEntity.getRewardOrderModelList() != null && bountyEntity.getRewardOrderModelList().size() > 0) {
            this.otherBountyModels = new ArrayList<>();
            for (BountyEntity.ResultDTO.RewardOrderModelListDTO dto : bountyEntity.getRewardOrderModelList()) {
                if (dto.getRewardMode() != 14) otherBountyModels.add(dto);
            }
        }
    }

    /*获取指定接单人*/
    private void setRecordAppointUID() {
        if (resultEntity != null) {
            if (!TextUtils.isEmpty(resultEntity.getMembers())) {
                recordAppointUID = resultEntity.getMembers();
            }
            if (!TextUtils.isEmpty(resultEntity.getMaster())) {
                recordAppointUID = resultEntity.getMaster();
            }
        }
    }

    /*获取发布悬赏订单*/
    public void refreshRewardOrderModel() {
        LogUtil.e("releasePrice=" + releasePrice);
        if (!TextUtils.isEmpty(releasePrice)) {
            int recodeType = 1;
            //记录原先接单人
            setRecordAppointUID();
            if (!TextUtils.isEmpty(recordAppointUID)) {
                recodeType = 0;
            } else {
                if (intentEntity.getEnterType() == 2) {
                    recodeType = 3;
                }
            }
            getBountyPrice = releasePrice;
            String gameTitle = getTaskTitle();
            relsDetailsHttpManager.SelectRewardOrderMode(GameID + "", gameTitle, getBountyPrice, recodeType, intentEntity.getLevelType2(), intentEntity.getPageType() == 100 ? 1 : 2);
        }
    }

    /*特殊要求选择*/
    private void special(String blackStr) {
        SpecialReqPop pop = new SpecialReqPop().build(this, intentEntity, resultEntity);
        pop.setConfirmClick(new SpecialReqPop.PageClickListener() {
                    @Override
                    public void onClick(SpecialPopResultEntity resultEntity) {
                        if (!java.util.Objects.equals(recordAppointUID, resultEntity.getMembers())) {
                            resetBuntyTask(true);
                            resetBunty = false;
                            refreshRewardOrderModel();
                        }
                        ReleaseOrderActivity.this.resultEntity = resultEntity;
                        setRecordAppointUID();
                        resetSpcResultDatas();
                        LogUtil.e("特殊要求相关：" + ExtStr);
                        LogUtil.e("特殊要求相关：标题后缀" + suffixTitle + "\t加价百分比" + addPricePercent);
                        priceChange();
                    }
                });
        if (!blackStr.isEmpty()) {
            pop.setExtStr(blackStr);
        }
        pop.show(getAppFragmentManager(), "");
    }

    /*价格更改后刷新保险价格*/
    public void priceChange() {
        if (insureFragment != null) {
            try {
                int nowPriceV = Integer.parseInt(currentPrice);
                int price = nowPriceV + relsDatasUtils.PremiumXPrice(currentPrice, addPricePercent);
                boolean IsMarket = nowPriceV >= Integer.parseInt(intentEntity.getRecommendPrice().getBasePrice());
                insureFragment.GetinsurancePrice(IsMarket ? "1" : "0", price + "", intentEntity.getGameID() + "", intentEntity.getZoneServerID());
                insureFragment.GetPantnerAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only when Fastclick allows and inspect(1) passes does it show loading and ask for the
     * identity status, which continues the publish flow.
     */
    private void releaseOrder() {
        if (Fastclick.isFastClick()) {
            UserAction(UAParms.Menu_Order_Process, UAParms.Action_Order_Process10);
            if (inspect(1)) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_207");
                Util.showDialog(getSupportFragmentManager());
                if (intentEntity.getKillers() != null && intentEntity.getKillers().size() > 0) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_208");
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_release");
                }
                relsDetailsHttpManager.GetIDCardStatus();
            }
        }
    }

    /**
     * Sends a log entry with code 12 and ignores the result.
     */
    private void InsertAppInformationLog() {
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
     * Only GameHeroes responses are handled: a non-empty hero list opens the picker, reusing one
     * instance with the current choice and position; parse failures are logged.
     */
    @Override
    public void complete(String method, String value) {
        try {
            if (method.contains("GameHeroes")) {
                AllHeroEntity heroEntity = GsonTools.changeGsonToBean(value, AllHeroEntity.class);
                if (heroEntity.getReturnCode() == 1 && heroEntity.getResult() != null && heroEntity.getResult().size() > 0) {
                    List<String> bean = heroEntity.getResult();
                    if (heroScreenPop == null) {
                        heroScreenPop = new HeroScreenPop().build(bean, checkHeroValue, "", checkItemPos, 1, null,"");
                    } else {
                        heroScreenPop.setCheckHeroName(bean, checkHeroValue, checkItemPos, 1);
                    }
                    heroScreenPop.show(getAppFragmentManager(), "heroScreenPop");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
    }
}
