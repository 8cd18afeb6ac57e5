package com.ixdador.platform.activity.trusteeship;

import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.trusteeship.entity.NewRecommendPrice;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.newdialog.entity.MixPayDetailsModel;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;

/*
 * 托管 - 发布
 **/
@ContentView(R.layout.actiivty_trusteeshipa_deatils)
public class TrusteeshipPublishAc extends BaseActivity implements TextWatcher, IimLoginView, NewResultListener<ObsResultBean> {

    private int LevelType;
    private UserInfoListBean userInfolistBean;
    private String gradeRune = "";
    private String GameID = "";//游戏ID
    private String FormPrice = "0";//发布单价

    private String ReleasePrice = "";//冻结金额
    private String OptPrice = "";//区点价
    private String chargePrice = "0";//托管服务费

    private boolean CheckAppoint = false;//指定角色
    private boolean CheckAntiIndulgence = false;//防沉迷
    private boolean CheckAddSlight = false;//包补分
    private boolean CheckAddTotal = false;//扣分多

    private int OrderPriceType = 1;//计价模式

    private List<CouponBean> availableList = new ArrayList<>();//可用优惠券列表
    private List<CouponBean> UseCpList = new ArrayList<>();
    /**
     * "0" means no coupon selected; judAvailable resets the ID to this value.
     */
    private String TicketID = "0";//优惠券ID

    private int ordertype = 1;// 订单类型
    private boolean huhangdt = false;//护航类型 是否指定
    private int adddtMoney = 20;//指定加价百分比
    private String huhangdtstr = "";


    private boolean huhangkeb = false;//护航类型  是否 纯币
    private int addkebMoney = 50;//纯币加价百分比

    private int PremiumX;//防沉迷加价百分比
    private int PremiumY;
    private boolean checkZb;
    private double rechargePrice = 0;


    //充值方式
    private String alipay = "alipay";
    private String weixin = "wxpay";
    //当前选择的支付方式
    private String payType = "alipay";
    private String nonceStr;
    private String Insurance;
    private MyDialogHint myDialogHint;
    private MyDialogHint.MyDialogHintOnclickListener listener;
    private String insuranceName;
    private String hint2;
    NewRecommendPrice recommendPrice;
    String tgPrice;

    /**
     * A fresh nonce is stored on every call. A pay type other than wxpay or alipay sends no
     * request.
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

    public void showPayDialog() {
        UserInfoListBean userInfoListBean = Util.getUserInfoList();
        // Spendable balance is the total minus the frozen part, e.g. 100 - 30 = 70.
        float orderMoney = userInfoListBean.getSumBal() - userInfoListBean.getFreezeBal();
        int avAvailable = judAvailable();
        List<MixPayDetailsModel> list = getRechargeAddPriceHint();
        // FormPrice must hold integer text. Text such as "12.5" makes parseInt throw.
        int orderMoney1 = Integer.parseInt(FormPrice);
        //不为零，添加托管服务费
        if (!chargePrice.equals("0")) {
            list.add(new MixPayDetailsModel().setPrice(Integer.parseInt(chargePrice)).setHead("托管服务费"));
        }
        if (!TextUtils.isEmpty(Insurance)) {
            int price = Integer.parseInt(Insurance);
            list.add(new MixPayDetailsModel().setPrice(price).setHead("代练险基础保障"));
        }

        // Only OrderPriceType 1 maps to "1"; every other mode is sent as "0".
        String pricingModelType = OrderPriceType == 1 ? "1" : "0";
        // Order type 2 is always reported as title "10", whatever LevelType holds.
        String gameTitle = this.ordertype == 2 ? "10" : this.LevelType + "";
        // May be -1 when no coupon is selected. The -1 is passed on as a float, not as zero.
        float couponMoney = avAvailable;
        PayDialogManage payDialogManage = new PayDialogManage();
        payDialogManage.showTGReleseOrderMixPayDialog(getAppFragmentManager(),
                "发布订单", gameTitle, orderMoney1, orderMoney,
                couponMoney, TicketID, 1, pricingModelType, "" + OptPrice, availableList, UseCpList, list,
                new PayDialogManage.IPayFor() {
                    @Override
                    public void PayForSuccess(PayDgResultEntity result, int position) {
                        // Only position 1 starts an external recharge. The dialog's ticket
                        // replaces TicketID first, so the later order uses the coupon chosen
                        // there.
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

    private void H5PayInfo(String type, String price, String nonceStr) {
        // Tagged with the same action "GetPayInfo" as the alipay request, so one result handler
        // serves both. Only the domain differs.
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable, HttpMapUtils.getInstance().Action_GetH5PayInfo(type, price, nonceStr), ObsResultBean.build().setAction("GetPayInfo").setDomainUrl_Dong(Constants.GetH5Pay_URL));
    }

    private void GetPayInfo(String type, String price, String nonceStr) {
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable, HttpMapUtils.getInstance().Action_GetPayInfo(type, price, nonceStr), ObsResultBean.build().setAction("GetPayInfo"));
    }

    //预算金额
    List<MixPayDetailsModel> getRechargeAddPriceHint() {
        List<MixPayDetailsModel> list = new ArrayList<>();
        // The else-if chain adds at most one PremiumY line. For 190 without checkZb, or 126
        // outside 排位赛, a checked CheckAppoint still falls through to the hero surcharge.
        if (GameID.equals("190") && checkZb && PremiumY != 0) {
            list.add(new MixPayDetailsModel().setPrice(PremiumYPrice()).setHead("直播加价" + PremiumY + "%"));
        } else if (GameID.equals("126") && Objects.equals(gradeRune, "排位赛") && CheckAppoint && PremiumY != 0) {
            list.add(new MixPayDetailsModel().setPrice(PremiumYPrice()).setHead("指定角色加价" + PremiumY + "%"));
        } else if (CheckAppoint && PremiumY != 0) {
            list.add(new MixPayDetailsModel().setPrice(PremiumYPrice()).setHead("指定英雄加价" + PremiumY + "%"));
        }
        if (CheckAntiIndulgence && PremiumX != 0 && GameID.equals("107"))
            list.add(new MixPayDetailsModel().setPrice(PremiumXPrice()).setHead("防沉迷加价" + PremiumX + "%"));

        // Both options use the same SpointsPrice amount. If both are checked, the amount appears
        // twice in the list.
        int premium = SpointsPrice();
        if (CheckAddSlight) list.add(new MixPayDetailsModel().setPrice(premium).setHead("包补分加价"));
        if (CheckAddTotal) list.add(new MixPayDetailsModel().setPrice(premium).setHead("扣分多严重补分"));

        // Games 274 and 394 each add at most one percentage surcharge, chosen by gradeRune.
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
        // Always two decimals with at least one integer digit, e.g. 3f gives "3.00" and 0.5f gives
        // "0.50".
        return new DecimalFormat("##0.00").format(price);
    }

    private void showPayForDialogNew() {

        int PremiumPirce = getPremiumPirce();
        int PremiumTime = getPremiumTime();
        String Premium = "";
        // Game 107 shows the anti-indulgence surcharge in yuan. Other games show the extra hours
        // instead.
        if (CheckAntiIndulgence && PremiumX != 0) {
            if (GameID.equals("107")) {
                Premium = "防沉迷加价" + PremiumXPrice() + "" + "元 ";
            } else {
                Premium = "裁决之镰加时" + PremiumTime + "小时 ";
            }
        }
        // Here game 190 only ever shows the live-stream text, never the designated-hero text.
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

        // The combined total is shown only for 107 with both options checked.
        if (GameID.equals("107") && CheckAntiIndulgence && CheckAppoint) {
            appoint = "总计加价" + PremiumPirce + "元 ";
        }
        int Spoints = SpointsPrice();
        String supplementary = "";
        if (CheckAddSlight || CheckAddTotal) {
            // With both options checked, only the 包补分 label is shown, with a single amount.
            String supplementary1 = (CheckAddSlight ? "包补分加价" : "扣分多严重补分") + Spoints + "元 ";
            supplementary = supplementary1;
        }
        if (ordertype == 1) {
            tgPrice = FormPrice;
        } else {
            // For order types other than 1, recommendPrice must already be loaded.
            tgPrice = recommendPrice.getMidprice();
        }
        LogUtil.e("托管价格:" + tgPrice);
        int ordertype1 = this.ordertype;
        // ReleasePrice must hold integer text by now; its empty default would throw.
        int freezePirce = Integer.parseInt(ReleasePrice);
        int judAvailable = judAvailable();
        if (judAvailable != -1) {
            // The coupon lowers the frozen amount, e.g. 100 - 20 = 80.
            freezePirce = freezePirce - judAvailable;
        }
        // yhq stays -1 when a coupon is applied. Otherwise it is the count of available coupons, 0
        // when only used coupons exist, and -2 when there are none.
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
        if (!Insurance.equals("0")) {
            title = "并支付" + insuranceName + Insurance + "元。";
            addprice.add(Insurance + "元");
        }
        // Also appends the 274/394 surcharge to addprice. The list order is: optional insurance,
        // optional surcharge, then the seven fixed amounts below.
        String adds = getaddtitle(addprice);


        // These locals shadow the fields; chargePrice is parsed to int here.
        int ordertype = this.ordertype;
        int chargePrice = Integer.parseInt(this.chargePrice);//托管服务费
        String risk;
        if (chargePrice == 0) {
            // The branches differ only in punctuation. A separator goes before the extras and
            // before 服务费 only when there are extras.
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
        myDialogHint = new MyDialogHint().create(2, freezePirce, 1007, yhq, judAvailable, risk, 0, true, "#E86161", addprice, userInfolistBean.getNoDigitalPass(), true);
        myDialogHint.setMyDialogHintOnclickListener(this.listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());

    }

    /**
     * Mirrors the 274/394 rules of getRechargeAddPriceHint, but the label carries the amount in
     * yuan instead of the percentage.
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
        // Returns the amount of the coupon whose ID equals TicketID. The first match wins, so
        // duplicate IDs use the earlier entry.
        if (availableList.size() > 0) {
            for (CouponBean couponBean : availableList) {
                if (couponBean.getID().equals(TicketID)) {
                    return couponBean.getAmount();
                }
            }
        }
        // No selected coupon matches, so TicketID is reset to "0" as a side effect and -1 means
        // "no coupon". An empty availableList always ends here.
        TicketID = "0";
        return -1;
    }


}
