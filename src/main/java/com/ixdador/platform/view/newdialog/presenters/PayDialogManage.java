/*
 * Opens payment dialogs for default, release, take-order and special order payments, and passes
 * each dialog's close result to an IPayFor callback. Every method builds a PayForDialog or
 * MixPayForDialog through the same chain: inint, then page source, price, text or order details,
 * then a success listener, then show on the given FragmentManager. Each listener turns the close
 * type into an int flag before calling PayForSuccess. Some methods report to the callback held
 * from the constructor and others to a callback passed in the call. creatVipEntity separately
 * fills the public vipTransmitEntity with VIP choices and a derived coupon type.
 */
package com.ixdador.platform.view.newdialog.presenters;

import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.activity.user.account.bean.VipTransmitEntity;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.fragment.entity.VipSetingEntity;
import com.ixdador.platform.view.newdialog.MixPayForDialog;
import com.ixdador.platform.view.newdialog.PayForDialog;
import com.ixdador.platform.view.newdialog.entity.MixPayDetailsModel;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;

import java.util.List;

public class PayDialogManage {
    /**
     * Only the one-argument constructor sets this callback, so it stays null after the no-argument
     * one. It is read by the price overload of showDefaultPayDialog, by showReleasePayDialog and
     * by showTakeOrderPayDialog.
     */
    private IPayFor iPayFor;
    /**
     * Holds the result of creatVipEntity. It is null until the first call, and each call replaces
     * it with a new instance.
     */
    public VipTransmitEntity vipTransmitEntity;

    /**
     * Receives a dialog's outcome: the result entity the dialog supplies and a flag that is 1 when
     * the dialog closed with Close_Sus and 0 for any other close type.
     */
    public interface IPayFor{
        void PayForSuccess(PayDgResultEntity result, int flag);
    }

    public PayDialogManage(IPayFor iPayFor) {
        this.iPayFor = iPayFor;
    }

    public PayDialogManage() {
    }

    /**
     * 显示默认支付弹窗
     */
    public void showDefaultPayDialog(FragmentManager fragmentManager, int price, String mContent) {
        // Shows a default-source dialog with a price and text. The listener returns without
        // notifying when the field callback is null, so a manager built with the no-argument
        // constructor shows the dialog but reports nothing.
        PayForDialog.build()
                .inint()
                .setPayPrice(price)
                .setPageSouce(PayForPresenters.EmPageSouce.EM_SOUCE_DEFAULT)
                .setContent(mContent)
                .addSuccessListener((entity, type) -> {
                    if (iPayFor == null) {
                        return;
                    }
                    // Flag trace: a Close_Sus close sets 1, and any other ClosePageType keeps 0.
                    // Every listener below follows this same mapping.
                    int result = 0;
                    if (type ==PayForPresenters.ClosePageType.Close_Sus) {
                        result = 1;
                    }
                    iPayFor.PayForSuccess(entity,result);
                })
                .show(fragmentManager, "defaultPayDialog");
    }

    /**
     * Uses the same default page source but sets no price. The strings in mContentKeys go to
     * addContentKeys with the constant 0xFFE65050, the same value every key-passing method here
     * uses. The result goes to the iPayFor argument, not to the field.
     */
    public void showDefaultPayDialog(FragmentManager fragmentManager, List<String> mContentKeys, String mContent,IPayFor iPayFor) {
        PayForDialog.build()
                .inint()
                .setPageSouce(PayForPresenters.EmPageSouce.EM_SOUCE_DEFAULT)
                .setContent(mContent)
                .addContentKeys(mContentKeys,0xFFE65050)
                .addSuccessListener((entity, type) -> {
                    int result = 0;
                    if (type ==PayForPresenters.ClosePageType.Close_Sus) {
                        result = 1;
                    }
                    iPayFor.PayForSuccess(entity,result);
                })
                .show(fragmentManager, "defaultPayDialog");
    }

    /**
     * Shows the release-order page with price, text and content keys. Like the first overload, it
     * reports to the field callback and skips reporting when that field is null.
     */
    public void showReleasePayDialog(FragmentManager fragmentManager, int price, String mContent, List<String> mContentKeys) {
        PayForDialog.build()
                .inint()
                .setPageSouce(PayForPresenters.EmPageSouce.EM_RELEASE_ORDER)
                .setPayPrice(price)
                .setContent(mContent)
                .addContentKeys(mContentKeys,0xFFE65050)
                .addSuccessListener((entity, type) -> {
                    if (iPayFor == null) {
                        return;
                    }
                    int result = 0;
                    if (type ==PayForPresenters.ClosePageType.Close_Sus) {
                        result = 1;
                    }
                    iPayFor.PayForSuccess(entity,result);
                })
                .show(fragmentManager, "defaultPayDialog");
    }

    /**
     * Sets up the same dialog as showReleasePayDialog, but the listener calls the iPayFor argument
     * with no null check, so the argument has to be non-null by the time the dialog closes.
     */
    public void showSpecialReleasePayDialog(FragmentManager fragmentManager, int price, String mContent, List<String> mContentKeys,IPayFor iPayFor) {
        PayForDialog.build()
                .inint()
                .setPageSouce(PayForPresenters.EmPageSouce.EM_RELEASE_ORDER)
                .setPayPrice(price)
                .setContent(mContent)
                .addContentKeys(mContentKeys,0xFFE65050)
                .addSuccessListener((entity, type) -> {
                    int result = 0;
                    if (type ==PayForPresenters.ClosePageType.Close_Sus) {
                        result = 1;
                    }
                    iPayFor.PayForSuccess(entity,result);
                })
                .show(fragmentManager, "defaultPayDialog");
    }

    //////////////////////////////////////////分割线////////////////////////////////////////
    public void showTakeOrderPayDialog(FragmentManager fragmentManager,
                                       int price,
                                       float balance,
                                       float chargeRebate,
                                       boolean chooseDebit,
                                       String payCouponNameOrPromotion,
                                       String payCouponPrefixOrPromotion,
                                       List<CouponBean> commonAvailableCouponModelList,
                                       List<CouponBean> povertyAvailableCouponModelList,
                                       OrderDeatilsBean orderDeatilsBean)
    {
        orderDeatilsBean.getIsPub();
        orderDeatilsBean.getGameID();
        String content = "";
        // With chooseDebit set, the text says 0 is frozen and names the deposit the platform
        // advances, built from getEnsure1() and getEnsure2() grouped in parentheses. Otherwise the
        // text names price as the frozen amount; for example, a price of 30 gives text ending in
        // "30元".
        if (chooseDebit) {
            content = "接手订单后，您的帐号将被冻结0元，平台垫付保证金" + (orderDeatilsBean.getEnsure1() + orderDeatilsBean.getEnsure2()) + "元";
        }else{
            content = "接手订单后，您的帐号将被冻结" + price + "元";
        }
        // Shows the take-order page with price and balance under the take_order_pay_dialog tag and
        // reports to the field callback.
        PayForDialog.build()
                .inint()
                .setContent(content)
                .setPageSouce(PayForPresenters.EmPageSouce.EM_TAKE_ORDER)
                .setPayPrice(price)
                .setUserBalance(balance)
                .addSuccessListener((entity, type) -> {
                    int result = 0;
                    if (type ==PayForPresenters.ClosePageType.Close_Sus) {
                        result = 1;
                    }
                    iPayFor.PayForSuccess(entity,result);
                })
                .show(fragmentManager, "take_order_pay_dialog");
    }

    /**
     * Mix-pay dialog for taking an order, reporting to the ipfor argument. orderDeatilsBean and
     * both coupon lists are read directly, so they have to be non-null.
     */
    public void showTakeOrderMixPayDialog(FragmentManager fragmentManager,
                                       int price,
                                       float balance,
                                       float chargeRebate,
                                       boolean chooseDebit,
                                       String payCouponNameOrPromotion,
                                       String payCouponPrefixOrPromotion,
                                       List<CouponBean> commonAvailableCouponModelList,
                                       List<CouponBean> povertyAvailableCouponModelList,
                                       OrderDeatilsBean orderDeatilsBean,
                                          IPayFor ipfor)
    {
        // price1 takes the size of the common coupon list if that list is nonempty, otherwise the
        // size of the poverty list. This happens only when isPub is neither 0 nor 4; in every
        // other case price1 stays 0. Example: isPub 1, common empty and poverty holding 3 gives 3,
        // while isPub 4 gives 0 whatever the lists hold.
        int isPub = orderDeatilsBean.getIsPub();
        orderDeatilsBean.getGameID();
        int price1=0;
        if (isPub != 0 && isPub != 4) {
          if(commonAvailableCouponModelList.size() != 0)
          {
              price1 = commonAvailableCouponModelList.size();
          }
          else {
              if(povertyAvailableCouponModelList.size() != 0)
              {
                  price1 = povertyAvailableCouponModelList.size();
              }
          }
        }

        // The bond is 0 when chooseDebit is set; otherwise it is the order's getEnsure1() plus
        // getEnsure2(). The level type comes from getLevelType2(), and the title is fixed text.
        MixPayForDialog.build()
                .inint()
                .setTitle("接手订单")
                .setLevelType(orderDeatilsBean.getLevelType2())
                .setBondPrice(chooseDebit?0:orderDeatilsBean.getEnsure1()+orderDeatilsBean.getEnsure2())
                .setPageSouce(MixPayForPresenters.EmPageSouce.EM_TAKE_ORDER)
                .setPayPrice(price)
                .setUserBalance(balance)
                .addSuccessListener((entity, type) -> {
                    int result = 0;
                    if (type ==MixPayForPresenters.ClosePageType.Close_Sus) {
                        result = 1;
                    }
                ipfor.PayForSuccess(entity,result);
                })
                .show(fragmentManager, "take_order_pay_dialog");
    }

    /**
     * Release-order mix-pay dialog with a title, level type and list of added price details
     * supplied by the caller. The result goes to ipfor.
     */
    public void showReleseOrderMixPayDialog(FragmentManager fragmentManager,
                                            String orderTitle,
                                            String levelType,
                                            int price,
                                            float balance,
                                            float chargeRebate,
                                            String gameId,
                                            int isPub,
                                            int tgType,
                                            String payCouponNameOrPromotion,
                                            String payCouponPrefixOrPromotion,
                                            List<CouponBean> commonAvailableCouponModelList,
                                            List<CouponBean> povertyAvailableCouponModelList,
                                            List<MixPayDetailsModel> mixPayDetailsModelList,
                                            IPayFor ipfor)
    {
        // Follows the take-order coupon-count rule without the isPub condition: the size of the
        // first nonempty list, common before poverty, or else 0. Example: common empty and poverty
        // holding 2 gives 2. Both lists have to be non-null.
        int price1=0;
       if(commonAvailableCouponModelList.size() != 0)
       {
           price1 = commonAvailableCouponModelList.size();
       }
       else {
           if(povertyAvailableCouponModelList.size() != 0)
           {
               price1 = povertyAvailableCouponModelList.size();
           }
       }
        MixPayForDialog.build()
                .inint()
                .setTitle(orderTitle)
                .setPageSouce(MixPayForPresenters.EmPageSouce.EM_RELEASE_ORDER)
                .setLevelType(levelType)
                .setPayPrice(price)
                .setOrderAddPriceList(mixPayDetailsModelList)
                .setUserBalance(balance)
                .addSuccessListener((entity, type) -> {
                    int result = 0;
                    if (type ==MixPayForPresenters.ClosePageType.Close_Sus) {
                        result = 1;
                    }
                    ipfor.PayForSuccess(entity,result);
                })
                .show(fragmentManager, "take_order_pay_dialog");
    }

    /**
     * Promotion release variant that, unlike the others, also hands coupon intent parameters and
     * both coupon lists to the dialog.
     */
    public void showTGReleseOrderMixPayDialog(FragmentManager fragmentManager,
                                            String orderTitle,
                                            String levelType,
                                            int price,
                                            float balance,
                                            float chargeRebate,
                                            String gameId,
                                            int isPub,
                                            String payCouponNameOrPromotion,
                                            String payCouponPrefixOrPromotion,
                                            List<CouponBean> commonAvailableCouponModelList,
                                            List<CouponBean> povertyAvailableCouponModelList,
                                            List<MixPayDetailsModel> mixPayDetailsModelList,
                                            IPayFor ipfor)
    {
        // Here only the common list's size is taken. When the common list is empty, price1 stays 0
        // if the poverty list has coupons. Example: common holding 2 gives 2; common empty and
        // poverty holding 4 gives 0.
        int price1=0;
        if(commonAvailableCouponModelList.size() != 0)
        {
            price1 = commonAvailableCouponModelList.size();
        }
        else {
            // -2 when neither list has a coupon
            if(povertyAvailableCouponModelList.size() == 0)
            {
                price1 = -2;
            }
        }
        // This is the only method that calls setIntentCouponPamams and showCoupon. They pass
        // isPub, the coupon name and prefix strings, both lists, price1, gameId and chargeRebate
        // into the dialog.
        MixPayForDialog.build()
                .inint()
                .setTitle(orderTitle)
                .setPageSouce(MixPayForPresenters.EmPageSouce.EM_TG_RELEASE_ORDER)
                .setLevelType(levelType)
                .setPayPrice(price)
                .setOrderAddPriceList(mixPayDetailsModelList)
                .setIntentCouponPamams(isPub,payCouponNameOrPromotion,payCouponPrefixOrPromotion)
                .setUserBalance(balance)
                .showCoupon(commonAvailableCouponModelList,povertyAvailableCouponModelList,price1,gameId,chargeRebate)
                .addSuccessListener((entity, type) -> {
                    int result = 0;
                    if (type ==MixPayForPresenters.ClosePageType.Close_Sus) {
                        result = 1;
                    }
                    ipfor.PayForSuccess(entity,result);
                })
                .show(fragmentManager, "take_order_pay_dialog");
    }

    /**
     * Special-order mix-pay dialog. Besides title, level type, price and balance, it sets the
     * insurance fee and passes isFree through setTgFree, and it involves no coupon lists.
     */
    public void showSpecialReleaseMixPayDialog(FragmentManager fragmentManager,
                                               String orderTitle,
                                               String levelType,
                                               int price,
                                               float balance,
                                               int insuranceFee,
                                               int isFree,
                                               IPayFor ipfor)
    {

        MixPayForDialog.build()
                .inint()
                .setTitle(orderTitle)
                .setPageSouce(MixPayForPresenters.EmPageSouce.EM_ORDER_SPECIAL)
                .setLevelType(levelType)
                .setPayPrice(price)
                .setPayInsurancePrice(insuranceFee)
                .setUserBalance(balance)
                .setTgFree(isFree)
                .addSuccessListener((entity, type) -> {
                    int result = 0;
                    if (type ==MixPayForPresenters.ClosePageType.Close_Sus) {
                        result = 1;
                    }
                    ipfor.PayForSuccess(entity,result);
                })
                .show(fragmentManager, "take_order_pay_dialog");
    }

    /**
     * Fills a new vipTransmitEntity from three VIP options and the selection flags. The long, mid
     * and short options go to the season, month and week setters in that order.
     */
    public void creatVipEntity( VipSetingEntity.ResultDTO longVip,
                                VipSetingEntity.ResultDTO midVip,
                                VipSetingEntity.ResultDTO shortVip,
                                boolean checkVip,
                                boolean openVipP,
                                int couponType,
                                int checkCouponType
                                ){
        vipTransmitEntity = new VipTransmitEntity();
        vipTransmitEntity.setSeasonVip(longVip);
        vipTransmitEntity.setMonthVip(midVip);
        vipTransmitEntity.setWeekVip(shortVip);
        vipTransmitEntity.setCheckVip(checkVip);
        // The check position is copied from couponType.
        vipTransmitEntity.setCheckPos(couponType);
        vipTransmitEntity.setOpenVip(openVipP);
        // The derived coupon type starts at 1. When openVipP and checkVip are both true,
        // couponType 2 turns it into 11, couponType 1 turns it into 3, and any other couponType
        // leaves it at 1. If either flag is false, it becomes 0. Example: both flags true and
        // couponType 1 gives 3.
        int type = 1;
        if(openVipP&&checkVip){
            if(couponType == 2)
                type=11;
            else if(couponType == 1)
                type=3;
        }else{
            type = 0;
        }
        // The value stored is the type derived above.
        vipTransmitEntity.setCheckCouponType(type);
    }




}
