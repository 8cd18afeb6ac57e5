package com.ixdador.platform.activity.trusteeship;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.trusteeship.entity.NewRecommendPrice;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.ColorFontTextView;
import java.util.Objects;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_trusteeshipa_deatils)
public class TrusteeshipPublishAc extends BaseActivity implements TextWatcher, IimLoginView, NewResultListener<ObsResultBean> {

    private boolean checkZb;
    /**
     * This is compared against the labels in getPremiumPirce to pick the escort surcharge for
     * games "274" and "394".
     */
    private String gradeRune = "";
    /**
     * 当前游戏id
     */
    private String GameID = "";
    /**
     * 商品价格
     */
    private String FormPrice = "0";
    /**
     * 商品限时
     */
    private String FormLimit = "0";
    /**
     * 自定义最低价格
     */
    private String MinPrice = "";
    /**
     * This is used when the price type is neither 1 nor 2.
     */
    private String eaPrice = "0";
    /**
     * 优选价格
     */
    private String OptPrice = "";
    /**
     * 服务费
     */
    private String chargePrice = "0";
    /**
     * 托管价格
     */
    private String ReleasePrice = "";
    /**
     * 托管时间
     */
    private String ReleaseTime = "";
    /**
     * 指定英雄切换开关
     */
    private boolean CheckAppoint = false, CheckAntiIndulgence = false;
    /**
     * 包补分开关
     */
    private boolean CheckAddSlight = false;
    private boolean CheckAddTotal = false;
    /**
     * 托管价格类型
     */
    private int OrderPriceType = 1;
    /**
     * 是否需要填写登录验证码的手机
     */
    private boolean ShowMoblie = false;
    /**
     * 事钟点托管类型 1 =普通订单 ，2 =陪玩  3=普通活动订单
     */
    private int ordertype = 1;
    /**
     * 是否勾选动态护航
     */
    private boolean huhangdt = false;
    /**
     * 动态护航费
     */
    private int adddtMoney = 20;
    /**
     * 是否勾选克比护航
     */
    private boolean huhangkeb = false;
    /**
     * 克比护航费
     */
    private int addkebMoney = 50;
    @ViewInject(R.id.et_hero)
    EditText et_hero;
    @ViewInject(R.id.iv_appoint)
    ImageView iv_appoint;
    @ViewInject(R.id.tv_appoint)
    TextView tv_appoint;

    @ViewInject(R.id.tv_anti_indulgence)
    ColorFontTextView tv_anti_indulgence;
    @ViewInject(R.id.iv_anti_indulgence)
    ImageView iv_anti_indulgence;
    @ViewInject(R.id.et_name)
    EditText et_name;//英雄角色名
    /**
     * 小程序登录：1扫码登录 2=账号密码登录
     */
    private int ThugLoginType = 2;//小程序登录：1扫码登录 2=账号密码登录
    @ViewInject(R.id.et_ms_1)
    EditText et_ms_1;
    @ViewInject(R.id.et_ms_2)
    EditText et_ms_2;
    @ViewInject(R.id.et_ms_3)
    EditText et_ms_3;
    @ViewInject(R.id.et_ms_4)
    EditText et_ms_4;

    @ViewInject(R.id.iv_add_slight)
    ImageView iv_add_slight;//包补分
    @ViewInject(R.id.iv_add_total)
    ImageView iv_add_total;//补总分

    @ViewInject(R.id.ll_verification_moblie)
    LinearLayout ll_verification_moblie;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;//验证码
    @ViewInject(R.id.zconstalayout)
    ConstraintLayout zconstalayout;
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;//陪玩的角色名
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;//账号
    @ViewInject(R.id.et_password)
    EditText et_password;//密码

    @ViewInject(R.id.tv_account_title)
    TextView tv_account_title;//账号密码登录
    @ViewInject(R.id.line1)
    View line1;//下面的线
    @ViewInject(R.id.line2)
    View line2;//账号密码下面的线
    @ViewInject(R.id.ll_anti_indulgence)
    LinearLayout ll_anti_indulgence;//防沉迷的线性布局
    @ViewInject(R.id.ll_game_ac)
    LinearLayout ll_game_ac;
    @ViewInject(R.id.ll_game_pass)
    LinearLayout ll_game_pass;
    @ViewInject(R.id.txt_order_price_hint)
    TextView txt_order_price_hint;//商品下单价格提示
    @ViewInject(R.id.txt_qrcode_title)
    TextView txt_qrcode_title;
    @ViewInject(R.id.ll_qrcode_hint)
    LinearLayout ll_qrcode_hint;
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;

    /**
     * 用户是否确认了协议
     */
    private boolean checkXieYi;

    /**
     * These are percentages of FormPrice, except that PremiumX holds hours for games other than
     * "107".
     */
    private int PremiumX, PremiumY;//商品的加价比例
    /**
     * 保险的额外加价
     */
    private String Insurance;
    NewRecommendPrice recommendPrice;
    private void PriceCheckType(int type, int premium) {
        LogUtil.e("保险2");
        // Only the exact string "0" counts as free.
        txt_order_price_hint.setText(chargePrice.equals("0") ? "免服务费" : "服务费" + chargePrice + "元");
        // For companion orders, only the fee hint changes. FormPrice, the release price and
        // insurance keep their previous values.
        if (ordertype == 2) return;//如果是陪玩类型 就不走这段逻辑
        if (type == 1) { //优选
            FormPrice = OptPrice;
            // recommendPrice must already be loaded here, or this call fails on null.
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
        // This must run after FormPrice is set, because the premiums are percentages of FormPrice.
        setReleasePriceAndTimes();
        // Insurance is quoted on the base FormPrice, without premiums or service fee.
        GetinsurancePrice("1", FormPrice, GameID);//托管
    }

    /**
     * The bound mobile always fills the verification phone. It fills the contact phone only for
     * companion orders.
     */
    private void setUserInfo(UserInfoListBean result) {
        if (ordertype == 2) {
            et_user_mobile.setText(result.getBindMobile());
        }
        et_verification_moblie.setText(result.getBindMobile());
    }

    private boolean inspect() {
        // Submission is blocked while the form layout is GONE.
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
            // ShowMoblie is only switched on for game "100" with QR-code login.
            if (ShowMoblie && TextUtils.isEmpty(et_verification_moblie.getText())) {
                ToastUtils.showShort("请填写登录验证码的手机");
                return false;
            }
            if (CheckAppoint && TextUtils.isEmpty(et_hero.getText().toString())) {
                // Game "126" asks for a role instead of a hero, but the rule is the same.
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
        // The size is given in millimetres, not sp.
        txt_qrcode_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, thugLoginType == 1 ? 30 : 26);
        tv_account_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, thugLoginType == 2 ? 30 : 26);
        ll_game_ac.setVisibility(thugLoginType == 1 ? View.GONE : View.VISIBLE);
        ll_game_pass.setVisibility(thugLoginType == 1 ? View.GONE : View.VISIBLE);
        ll_qrcode_hint.setVisibility(thugLoginType == 1 ? View.VISIBLE : View.GONE);
        // Only game "100" ties the verification phone to the login type. Other games keep
        // ShowMoblie unchanged.
        if (GameID.equals("100")) {
            //扫码登录的手机验证码
            ShowMoblie = thugLoginType == 1 ? true : false;
            ll_verification_moblie.setVisibility(ShowMoblie ? View.VISIBLE : View.GONE);
        }
    }

    private void setPremiumChannel(int type, boolean appoint) {
        if (type == 1) {
            // The icon is chosen from the state before the toggle, so it shows the new state.
            // Checked becomes the gray icon.
            iv_anti_indulgence.setImageResource(CheckAntiIndulgence ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
            CheckAntiIndulgence = !CheckAntiIndulgence;
        } else if (type == 2) {
            // appoint forces the checked icon only. It leaves CheckAppoint unchanged, skips the
            // hero request, and still recalculates the fee.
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
        // Price type 3 is sent as 5 when the fee is calculated. The dialog is shown before the
        // recalculation.
        TGCalFee(OrderPriceType == 3 ? 5 : OrderPriceType);
    }

    private void setAddBranch(int type) {
        if (type == 1) {
            CheckAddSlight = !CheckAddSlight;
            // Slight and total make-up are mutually exclusive. Turning one on always clears the
            // other.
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

    private void setPremiumPrice(String Premiumx, String Premiumy) {
        if (GameID.equals("156")) {
            ll_anti_indulgence.setVisibility(View.GONE);
        }
        // For game "107", PremiumX is a price percentage. For every other game it is a number of
        // hours.
        tv_anti_indulgence.setText(GameID.equals("107") ? !Premiumx.equals("0") ? "有防沉迷  (加价" + Premiumx + "%)" : "有防沉迷" : !Premiumx.equals("0") ? "有裁决之镰 （加时" + Premiumx + "小时）" : "有裁决之镰");
        // This must match the suffix built above exactly, so that Util.setTextColor can gray out
        // only that part.
        String str = tv_anti_indulgence.getText().toString().contains("防沉迷") ? "(加价" + Premiumx + "%)" : "（加时" + Premiumx + "小时）";
        Util.setTextColor(tv_anti_indulgence, str, "#cccccc");
        tv_appoint.setText(!Premiumy.equals("0") ? "(加价" + Premiumy + "%)" : "");
        // If parsing fails, the old PremiumX/PremiumY values are kept. When Premiumx fails,
        // PremiumY is not updated either.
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
        // checkZb also triggers the PremiumY surcharge, even when CheckAppoint is off.
        int Premiumy = CheckAppoint || checkZb ? PremiumYPrice() : 0;
        int SlightMoney = (CheckAddTotal || CheckAddSlight) ? SpointsPrice() : 0;
        // Only one escort surcharge is ever added. The dynamic escort is checked first and returns
        // early, so the two escort fees never stack.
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
        // Total make-up adds 100% of FormPrice. Otherwise, slight make-up adds 50%.
        int PriceBi = CheckAddTotal ? 100 : 50;//判断一下当前是包种补分还是总补分
        // Integer math first cancels out (PriceBi*100/100 == PriceBi), then /100F turns the
        // percentage into a fraction. For example 50 gives 0.5, and a FormPrice of 99 then costs
        // ceil(49.5) = 50.
        float addPricePremium = PriceBi * 100 / 100 / 100F;
        // This rewrites the FormPrice field itself, so an empty price stays "0" for every later
        // calculation.
        FormPrice = TextUtils.isEmpty(FormPrice) ? "0" : FormPrice;
        // FormPrice must hold a plain whole number. Any decimal or surrounding space makes
        // parseInt throw, because unlike PremiumYPrice this does not trim.
        return (int) Math.ceil(Integer.parseInt(FormPrice) * (addPricePremium));
    }

    /**
     * 计算防沉迷加价
     *
     * @return
     */
    private int PremiumXPrice() {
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
        float addPricePremium = addMoney * 100 / 100 / 100F;
        FormPrice = TextUtils.isEmpty(FormPrice) ? "0" : FormPrice;
        LogUtil.e("formPrice:" + FormPrice);
        return (int) Math.ceil(Integer.parseInt(FormPrice.trim()) * (addPricePremium));
    }

    /**
     * Extra hours only apply to game "100" with anti-indulgence checked.
     */
    private int getPremiumTime() {
        return GameID.equals("100") && CheckAntiIndulgence ? PremiumX : 0;
    }

    private String getReleasePremiumHint() {
        int premiumPirce = getPremiumPirce();
        int premiumTime = getPremiumTime();
        String Premiumx = CheckAntiIndulgence && PremiumX != 0 ?
                (GameID.equals("107") ? "防沉迷加价" + PremiumXPrice() + "元 " : "裁决之镰加时" + premiumTime + "小时 ") : "";
        String Premiumy = CheckAppoint && PremiumY != 0 ? "指定英雄加价" + PremiumYPrice() + "元 " : "";
        // The total line appears only when both game "107" surcharges are active.
        String total = GameID.equals("107") && CheckAntiIndulgence && CheckAppoint ? "总计加价" + premiumPirce + "元 " : "";
        String Slight = CheckAddSlight || CheckAddTotal ?
                (CheckAddSlight ? "包补分加价" : "扣分多严重补分") + SpointsPrice() + "元 " : "";
        return Slight + Premiumx + Premiumy + total;
    }

    /**
     * For example, FormPrice 100, premiums 20 and fee 5 give ReleasePrice 125 and publishPrice
     * 120. The fee is never part of publishPrice.
     */
    private void setReleasePriceAndTimes() {
        if (ordertype == 1) {//普通托管
            int PremiumPirce = getPremiumPirce();//计算加价
            int PremiumTime = getPremiumTime();
            int addPrice = Integer.parseInt(chargePrice);//服务费
            LogUtil.e("托管价格:" + FormPrice + "," + PremiumPirce + "," + addPrice);
            // This runs after getPremiumPirce, which only normalizes an empty FormPrice when some
            // surcharge applies.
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

    String publishPrice = ""; //商品售价
    int OverPriceSpecial = 0; //超级托管用的加价

    /**
     * FormPrice is replaced before the premium is computed, since getPremiumPirce reads it. Any
     * type other than 1 or 2, including 5, uses eaPrice.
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
     * The release price is rebuilt first, so the check uses the current options. For example,
     * balance 200 minus frozen 50 leaves 150. A price of 125 plus insurance 10 is 135, so this
     * returns true.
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

}
