/*
 * Holds the amounts, coupon and VIP choices of a mixed-payment dialog and turns them into detail
 * rows, hint texts and a final result. The dialog implements IPayForView; clicks, insurance picks
 * and coupon events arrive through handleVieClick, handleInsAdapterClick and handleEventBusNotice,
 * which update the fields and call the view's refresh methods back. Insurance and recharge
 * requests go through NewObservable with this object as listener, and complete routes each reply
 * by the action string set on its request. All requests share one CompositeDisposable that
 * onDestroy disposes, and getSuccessResult packs the chosen values when the dialog closes with
 * success.
 */
package com.ixdador.platform.view.newdialog.presenters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.order.neworderdetail.entity.InsurancePriceBean;
import com.ixdador.platform.activity.user.account.CouponActivity;
import com.ixdador.platform.activity.user.account.UseCouponActivity;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.activity.user.account.bean.VipTransmitEntity;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.entity.EventBusTransfer;
import com.ixdador.platform.entity.KeyBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.Fastclick;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.view.newdialog.adapter.InsuranceAdapter;
import com.ixdador.platform.view.newdialog.adapter.MixPayDetailsAdapter;
import com.ixdador.platform.view.newdialog.entity.DialogResultEntity;
import com.ixdador.platform.view.newdialog.entity.MixPayChannelModel;
import com.ixdador.platform.view.newdialog.entity.MixPayDetailsModel;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.entity.ReCahrgeModel;
import com.ixdador.platform.wight.MyTextView;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MixPayForPresenters implements NewResultListener<ObsResultBean>
{
    /**
     * Notice tag matched in handleEventBusNotice when a coupon page reports the chosen coupon;
     * public so senders can use the same string.
     */
    public static final String vipCouponTakeOrder = "vipCouponTakeOrder";
    //请求保险信息
    private final String Action_LifeInsurancePriceNew = "revision/LifeInsurancePriceNew2" ;
    //recharge
    private final String Action_ReChargeQuota = "revision/ReChargeQuota" ;
    //发单保证金
    public int payPrice = -1 ;
    //购买会员需支付金额
    public int payVipPrice = 0 ;
    /**
     * Compared against getNeedPay in canAffordInsurance.
     */
    public float Balance = 0 ;
    //需要支付保险
    public int payInsurancePrice = 0 ;
    /**
     * Shown only as the frozen deposit row on the take-order page; getNeedPay does not add it.
     */
    public int bondPrice = 0 ;
    //优惠券金额
    public float couponDisPrice = 0 ;
    //实际需支付金额
    public double actualPay = 0 ;
    //支付方式
    public  String payType = "alipay" ;

    //可用优惠券list
    public List<CouponBean> UseCpList = new ArrayList<>();
    public List<CouponBean> availableList = new ArrayList<>();
    //附加费list
    public List<MixPayDetailsModel> addPriceList = new ArrayList<>() ;
    /**
     * Recomputed from addPriceList inside refreshPayDetailsModels; if that list is null or empty
     * the previous value is kept.
     */
    public int addPrice = 0 ;
    //托管服务
    public int tgFree = 0 ;
    //改变文本部分字体颜色
    public List<String> changeColorKeys = new ArrayList<>() ;
    //是否需要改变文字的粗细
    public boolean isChangeTxtBold = false ;
    //是否去掉item边的间距
    public boolean isItemClose = false ;
    //设置有改变的字体颜色
    public int changeTxtColor = 0xffE86161 ;
    //密码框标题
    public String titleStr = "请输入支付密码" ;
    public String contentStr = "" ;
    //保险信息
    public boolean showInsurance = false ;
	/**
	 * Passed as the "ispub" extra when the take-order coupon picker is opened.
	 */
	public int isPub = -1 ;
	//gameId
    public String gameId = "" ;
    //保险信息
    public String insNeedPayHint = "" ;
    //优惠券
    public boolean showCoupon = false ;
    //优惠券数字
    public int couponSize = 0 ;
    //优惠券ID
    public  String ticketID = "" ;
    //订单编号
    public String SerialNo = "" ;
    //vip类型
    public String LevelType = "0" ;
    //是否接入vip模块
    public boolean openVip = false ;
    /**
     * Written by setVipCouponParam; updateVipCouponView picks its layout by whether this starts
     * with the earn-more wording.
     */
    public boolean isCheckVipCoupon = false ;
    public String vipCouponHint = "" ;
    public String vipPayFotHint = "" ;
    //是否显示免密支付
    public boolean showNoPayPass = false ;
    public String nopaypassHint = "" ;
    public String Goodprice = "" ;
    public String IsInGoodprice = "" ;
    //发单跳转进入
    public int enterType = 1 ;
    /**
     * Flipped on every tap of the agreement checkbox and reported to the view.
     */
    public boolean agreeXiyi = true ;
    //页面来源
    public EmPageSouce pageSouce = EmPageSouce.EM_SOUCE_DEFAULT ;
    //需要接单vip的方式
    public VipTransmitEntity vipTransmitEntity ;
    public State channelState;

    /**
     * Replaced with a new list on each refreshPayDetailsModels call and handed to the adapter.
     */
    public List<MixPayDetailsModel> payDetailsModels ;
    public List<MixPayChannelModel> payChannelModels ;


    /**
     * Every request started by this presenter is added here so onDestroy can cancel them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Every screen action, dialog and result callback goes through this view; the presenter holds
     * no Activity of its own.
     */
    private IPayForView interfaceView ;

    public MixPayForPresenters(IPayForView interfaceView) {
        this.interfaceView = interfaceView;
    }


    /**
     * The VIP price and entity are set only when a VIP entity exists; coupon, insurance, total and
     * pay type are always copied from the current fields.
     */
    public PayDgResultEntity getSuccessResult() {
        PayDgResultEntity resultEntity = new PayDgResultEntity();
        if (vipTransmitEntity!= null) {
            resultEntity.setVipNeddPayPrice(payVipPrice);
            resultEntity.setVipTransmitEntity(vipTransmitEntity);
        }
        resultEntity.setTicketId(ticketID);
        resultEntity.setCouponDisPrice(couponDisPrice);
        resultEntity.setInsNeedPayPrice(payInsurancePrice);
        resultEntity.setAllRecharge(actualPay);
        resultEntity.setPayType(payType);

        return resultEntity ;
    }

    /**
     * Sums prepayment, the given insurance price, surcharges, hosting fee and the VIP price only
     * when VIP is checked. Example: payPrice 100, insPay 5, checked VIP at 10, addPrice 3, tgFree
     * 2 gives 120. payVipPrice and addPrice hold whatever refreshPayDetailsModels or
     * setVipCouponParam last computed.
     */
    public double getNeedPay(double insPay){
        int vipPrice = 0;
        if(vipTransmitEntity!=null && vipTransmitEntity.isCheckVip()){
            vipPrice = payVipPrice;
        }
        return  payPrice + insPay+vipPrice+ addPrice +tgFree;
    }

    /**
     * Rebuilds the rows from scratch and, as side effects, refreshes payVipPrice on the take-order
     * page and addPrice on the others, so it should run before getNeedPay reads them.
     */
    public void refreshPayDetailsModels(MixPayDetailsAdapter mixPayDetailsAdapter ){

        payDetailsModels = new ArrayList<>() ;
        if(pageSouce==EmPageSouce.EM_TAKE_ORDER){
            payDetailsModels.add(new MixPayDetailsModel().setHead("冻结保证金").setPrice(bondPrice));
            // shouldShowVip returns false when vipTransmitEntity is null, so isCheckVip is only
            // reached with an entity present.
            if(shouldShowVip() && vipTransmitEntity.isCheckVip()){
                String vipTypeStr = getVipTypeStr(vipTransmitEntity.getCheckPos());
                payVipPrice =  getPayVipPrice(Util.getUserInfoList().getIsVip(),vipTransmitEntity.getCheckPos());
                payDetailsModels.add(new MixPayDetailsModel().setHead("购买"+vipTypeStr).setPrice(payVipPrice));
            }
            if(payInsurancePrice>0){
                payDetailsModels.add(new MixPayDetailsModel().setHead("代练险基础保障").setPrice(payInsurancePrice));
            }
        }else{
            payDetailsModels.add(new MixPayDetailsModel().setHead("代练预付款").setPrice(payPrice));
            if(addPriceList!=null && addPriceList.size()>0){
                // Reset before summing so repeated refreshes do not accumulate; surcharges of 3
                // and 4 give 7.
                addPrice = 0;
                for(MixPayDetailsModel payDetailsModel :addPriceList){
                    addPrice +=payDetailsModel.getPrice();
                }
                payDetailsModels.addAll(addPriceList);
            }
            if(payInsurancePrice>0){
                payDetailsModels.add(new MixPayDetailsModel().setHead("代练险基础保障").setPrice(payInsurancePrice));
            }
            if(tgFree!=0){
                payDetailsModels.add(new MixPayDetailsModel().setHead("托管服务费").setPrice(tgFree));
            }
        }
        mixPayDetailsAdapter.setLists(payDetailsModels,  null);
    }

    public InsurancePriceBean.ResultDTO createNoInsuranceBean() {
        final InsurancePriceBean.ResultDTO no = new InsurancePriceBean.ResultDTO() ;
        no.setPrice(0.00);
        return no ;
    }

    /**
     * Returns the index of the last entry whose default flag is 1, plus one, or 0 when none is
     * flagged. Example: flags [0,1,1] give 3.
     */
    public int getDefaultInsurancePosition(List<InsurancePriceBean.ResultDTO> insuranceList) {
        int select = 0 ;
        for(int y=0 ;y<insuranceList.size();y++){
            if(insuranceList.get(y).getDefault()==1){
                select = y+1;
            }
        }
        return select;
    }

    /**
     * Uses position directly as an index into insuranceList and checks that the balance covers the
     * total with that price. Example: balance 50 against a need of 60 gives false.
     */
    public boolean canAffordInsurance(List<InsurancePriceBean.ResultDTO>insuranceList,int position){
        return Balance-getNeedPay(insuranceList.get(position).getPrice())>=0;
    }

    /**
     * Position 0 shows the insurance type layout and hides the big logo; any other position does
     * the reverse.
     */
    public void setIconVisibility(int position, LinearLayout InsurancePriceTypeLayout, ImageView biglogo) {
        InsurancePriceTypeLayout.setVisibility(position==0?View.VISIBLE:View.GONE);
        biglogo.setVisibility(position==0?View.GONE:View.VISIBLE);
    }

    public void updateNonVipCouponView(RelativeLayout rlRechargeCoupon, TextView payPriceTit) {
        setNonVipCouponText(rlRechargeCoupon, payPriceTit);
    }

    /**
     * Always hides the coupon row and writes the hint into the given title. With a count above
     * zero and a real ticket with a discount it shows the discount, prefixed "already reduced"
     * except on take-order; with no ticket it shows the count plus one when VIP is offered, so 3
     * becomes "4 usable" because the two ints are added before the text. Zero shows no coupons, -2
     * the claim prompt.
     */
    private void setNonVipCouponText(RelativeLayout rlRechargeCoupon, TextView payPriceTit) {
        rlRechargeCoupon.setVisibility(View.GONE);
        payPriceTit.setText( couponSize> 0 ? (!TextUtils.isEmpty(ticketID) && !ticketID.equals("0") && couponDisPrice>0 ?
                (pageSouce==EmPageSouce.EM_TAKE_ORDER?"":"已减") +(int)couponDisPrice+"元" : couponSize+(shouldShowVip()?1:0)+"张可用") : couponSize

                == -2 ? "领取现金券" : "无可用现金券");
        payPriceTit.setTextColor(Color.parseColor("#F33C3C"));
    }

    /**
     * 是否显示vip
     */
    public boolean shouldShowVip() {
        // True only when a VIP entity exists, the VIP module is enabled and the user's isVip flag
        // is not 1.
        int isVip = Util.getUserInfoList().getIsVip();
        return ( vipTransmitEntity!=null && isVip!=1) && openVip;
    }

    /**
     * Type 0 falls back to the plain coupon text in payTit. Otherwise an earn-more hint is shown
     * in the coupon row and clears payTit, while the used-VIP-coupon hint hides the row and goes
     * into payTit.
     */
    public void updateVipCouponView(int type , RelativeLayout rlRechargeCoupon, TextView payPriceTit, TextView payTit) {
        if (type != 0) {
            if (vipCouponHint.contains("此单多赚")) {
                rlRechargeCoupon.setVisibility(View.VISIBLE);
                payPriceTit.setText(vipCouponHint);
                Util.setTextColor(payPriceTit,"5","#EE2B04");
                payTit.setText("");
            } else {
                rlRechargeCoupon.setVisibility(View.GONE);
                payTit.setText(vipCouponHint);
                payTit.setTextColor(Color.parseColor("#F33C3C"));
            }
        } else {
            setNonVipCouponText(rlRechargeCoupon, payTit);
        }
    }

    /**
     * Needs vipTransmitEntity to be non-null. Builds the hints from the chosen card: checked VIP
     * with a coupon type and a ticket gives "used member coupon" plus the card amount, e.g. 8
     * yuan; unchecked VIP gives the earn-more text with a fixed 5 and an empty pay hint.
     */
    public void setVipCouponParam(){
        int isVip = Util.getUserInfoList().getIsVip();
        boolean checkVip = vipTransmitEntity.isCheckVip();
        boolean checkCoupon = vipTransmitEntity.getCheckCouponType()==0?false:true;
        int checkPos = vipTransmitEntity.getCheckPos();
        int checkCouponAmt =getVipAmount(checkPos);
        if (!checkVip) {
            //没选中vip
            checkCouponAmt = 5;
        }
        vipCouponHint = (checkVip && checkCoupon && !TextUtils.isEmpty(ticketID) ? "已使用会员券" : "此单多赚") +
                checkCouponAmt +"元";
        payVipPrice = getPayVipPrice(isVip,checkPos);
        vipPayFotHint = checkVip ? "，并支付"+payVipPrice+"元购买"+getVipTypeStr(checkPos) : "";

    }

    /**
     * 0：月卡，2：季卡，其余：周卡
     */
    private int getVipAmount( int checkPos) {
        int couponAmt ;
        switch (checkPos){
            case 0:
                couponAmt = vipTransmitEntity.getMonthVip().getAmount();
                break;
            case 2:
                couponAmt = vipTransmitEntity.getSeasonVip().getAmount();
                break;
            default:
                couponAmt = vipTransmitEntity.getWeekVip().getAmount();
                break;
        }
        return couponAmt;
    }


    /**
     * Uses the same position mapping as getVipAmount; any position other than 0 and 2, including
     * 1, names the week card.
     */
    private String getVipTypeStr(int pos) {
        switch (pos){
            case 0:
                return "会员月卡";
            case 2:
                return "会员季卡";
            default:
                return "会员周卡";
        }
    }


    /**
     * isVip 0 selects the new-user price of the chosen card; any other flag value selects its
     * discount price.
     */
    private int getPayVipPrice(int isVip, int pos) {
        int payVipPrice ;
        switch (pos){
            case 0:
                payVipPrice = isVip==0? vipTransmitEntity.getMonthVip().getNewUserPrice(): vipTransmitEntity.getMonthVip().getDiscountPrice() ;
                break;
            case 2:
                payVipPrice = isVip==0? vipTransmitEntity.getSeasonVip().getNewUserPrice(): vipTransmitEntity.getSeasonVip().getDiscountPrice() ;
                break;
            default:
                payVipPrice = isVip==0? vipTransmitEntity.getWeekVip().getNewUserPrice(): vipTransmitEntity.getWeekVip().getDiscountPrice() ;
                break;
        }
        return payVipPrice;
    }

    /**
     * 设置协议文本，点击对应协议跳转网页
     */
    public void setAgreementTxt(MyTextView agreement ){
        String agreeTxt = "";
        if(pageSouce == EmPageSouce.EM_TAKE_ORDER) {
            agreeTxt = "《接单者协议》";
        }else if(pageSouce == EmPageSouce.EM_RELEASE_ORDER  || pageSouce == EmPageSouce.EM_TG_RELEASE_ORDER) {

            if (contentStr.contains("中国人民")) {
            }else if (contentStr.contains("中国人寿")) {
            }
            agreeTxt = "《发单者协议》";
        }

        agreement.setText(agreeTxt);

        List<KeyBean> keyBeans = new ArrayList<>();
        keyBeans.add(new KeyBean("《接单者协议》", ""));
        keyBeans.add(new KeyBean("《发单者协议》", ""));
        keyBeans.add(new KeyBean("《保险须知》", ""));
        keyBeans.add(new KeyBean("《代练安全险》",""));
        // A tapped title is matched by its text and opens BaseWebActivity with a WebBean naming
        // the matching page; unmatched taps do nothing.
        agreement.insertData(agreeTxt, "", keyBeans, (position, bean) -> {
            if (bean.getContent().equals("《保险须知》")) {
                interfaceView.getAc().startActivity(new Intent(interfaceView.getAc(), BaseWebActivity.class).putExtra("bean", new WebBean("保险须知", "https://m.service.example/lifeNotice.html")));

            } else if (bean.getContent().equals("《代练安全险》")) {
                interfaceView.getAc().startActivity(new Intent(interfaceView.getAc(), BaseWebActivity.class).putExtra("bean", new WebBean("接单保险", "https://m.service.example/lifeSafetyAcc.html")));

            } else if (bean.getContent().equals("《接单者协议》")) {
                interfaceView.getAc().startActivity(new Intent(interfaceView.getAc(), BaseWebActivity.class).putExtra("bean", new WebBean("接单者协议", "https://m.service.example/page/agreement_PK.html")));

            } else if (bean.getContent().equals("《发单者协议》")) {
                interfaceView.getAc().startActivity(new Intent(interfaceView.getAc(), BaseWebActivity.class).putExtra("bean", new WebBean("发单者协议", "https://m.service.example/page/agreement_pub_PK.html")));

            }
        });
    }



    /**
     * 支付密码错误弹窗
     */
    public void showErroPassDialog() {
        // Confirm opens the forgot-password screen and closes the payment dialog without success.
        ConfirmationDialog.build()
                .setCancel("")
                .setTitle("支付密码不正确")
                .setCancel("重新输入")
                .setConfirm("忘记密码")
                .addCancelClick(new MyClickListener<DialogResultEntity>() {
                    @Override
                    public void onClick(DialogResultEntity result, int checkPosition) {

                    }
                })
                .addConfirmClick((result, checkPosition) -> {
                    interfaceView.getAc().startActivity(new Intent(interfaceView.getAc(), ForgetPayPsActivity.class));
                    interfaceView.close(ClosePageType.Close_noSus);
                })
                .show(interfaceView.getFm(), "");
    }


    /**
     * 问号点击事件
     */
    public void showQuestionDialog(String content) {
        // The empty cancel text is set so only the confirm button carries a label.
        ConfirmationDialog.build()
                .setTitle("温馨提示")
                .setCancel("")
                .setContent(content)
                .setConfirm("确定")
                .show(interfaceView.getFm(), "");
    }


    /**
     * Posts the order serial number and game ID; the reply reaches complete tagged with the
     * insurance action.
     */
    public void http_LifeInsurancePriceNew1 (String serialno, String gameid){
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable,HttpMapUtils.getInstance().LifeInsurancePriceNew (serialno, gameid), ObsResultBean.build().setAction(Action_LifeInsurancePriceNew));
    }
    /**
     * 获取充值信息
     * */
    public void http_Action_ReChargeQuota(String balance){
        // Sent as a GET, unlike the insurance request; the reply reaches complete tagged with the
        // recharge action.
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().Action_ReChargeQuota(balance), ObsResultBean.build().setAction(Action_ReChargeQuota));
    }

    /**
     * Forwards to the view only when the return code is 1 and the list is non-empty; any other
     * reply is dropped silently, and parse exceptions are caught in complete.
     */
    private void handleInsurancePrice(ObsResultBean resultBean) {
        InsurancePriceBean bean = GsonTools.changeGsonToBean(resultBean.getResult(),InsurancePriceBean.class) ;
        if(bean.getReturnCode() == 1){
            if(bean.getResult() != null && bean.getResult().size()>0){
                interfaceView.resultInsurancePrice(bean);
            }
        }
    }

    /**
     * Passes the parsed model to the view without checking a return code.
     */
    private void handleReChargeQuotaResult(ObsResultBean resultBean) {
        ReCahrgeModel reCahrgeModel = GsonTools.changeGsonToBean(resultBean.getResult(),ReCahrgeModel.class);
        interfaceView.refrshRecPayHint(reCahrgeModel);
    }


    /**
     * Stores the chosen insurance hint and price, moves the adapter's selection to position and
     * redraws it, then asks the view to refresh the detail rows.
     */
    public void handleInsAdapterClick(String insNeedPayHint,int payInsurancePrice, int position, InsuranceAdapter insuranceAdapter,State insuranceState){
        this.insNeedPayHint = insNeedPayHint;
        this.payInsurancePrice = payInsurancePrice;
        insuranceState.setPos(position);
        insuranceAdapter.notifyDataSetChanged();
        interfaceView.refrshPayDetails();
    }


    /**
     * Both the outer item and the close button close without success.
     */
    public void handleVieClick(View v ){
        int id = v.getId() ;
       switch (id){
           case R.id.rl_item:
           case R.id.ll_close:
               interfaceView.close(ClosePageType.Close_noSus);
               break;
           case R.id.ll_apply_check:
               agreeXiyi = !agreeXiyi ;
               interfaceView.refrshXiyiCheck(agreeXiyi);
               break;
           case R.id.ll_quesion:
               showQuestionDialog(pageSouce==EmPageSouce.EM_TAKE_ORDER? "若订单未接手成功，充值金额将全部转入账户余额中" : "若订单未发布成功，充值金额将全部转入账户余额中");
               break;
           case R.id.rl_coupon:
               // Same condition as shouldShowVip, evaluated inline.
               boolean useVipCoupon = (openVip && Util.getUserInfoList().getIsVip()!=1 && vipTransmitEntity != null);
               // Release pages pass the preloaded coupon list when one exists, otherwise the price
               // fields; ispub is 3 when entered with type 2 and 1 otherwise.
               if(pageSouce == EmPageSouce.EM_RELEASE_ORDER || pageSouce == EmPageSouce.EM_TG_RELEASE_ORDER){
                   Intent start = new Intent(interfaceView.getAc(), UseCouponActivity.class);

                   if(UseCpList!=null && UseCpList.size()>0){
                       start.putExtra("list", (Serializable) UseCpList);
                   }else {
                       start.putExtra("IsInGoodprice",IsInGoodprice);
                       start.putExtra("releasePrice", payPrice + "");
                       start.putExtra("Goodprice", Goodprice);
                   }

                   start.putExtra("type", 2);
                   start.putExtra("modifyTicketID", ticketID);
                   start.putExtra("ispub",(enterType==2? 3:1));
                   interfaceView.getAc().startActivity(start);
               }else {
                   // The claim-coupon case opens the coupon center only when no VIP coupon
                   // applies; otherwise the order coupon picker opens, carrying the VIP entity
                   // when it applies.
                   if (couponSize == -2 && !useVipCoupon) {
                       Intent intent = new Intent();
                       intent.setClass(interfaceView.getAc(), CouponActivity.class);
                       intent.putExtra("type", 1);
                       interfaceView.getAc().startActivity(intent);
                   } else {
                       Intent goOrderPay = new Intent(interfaceView.getAc(), UseCouponActivity.class);
                       goOrderPay.putExtra("SerialNo", SerialNo);
                       goOrderPay.putExtra("type", 1);
                       goOrderPay.putExtra("modifyTicketID", ticketID);
                       goOrderPay.putExtra("ispub", isPub);
                       goOrderPay.putExtra("GameID", gameId);
                       if(useVipCoupon){
                           goOrderPay.putExtra("bean",vipTransmitEntity);
                       }
                       interfaceView.getAc().startActivity(goOrderPay);
                   }
               }
               break;
           case R.id.text_ok:
               // The dialog closes with success only when Fastclick.isFastClick returns true.
               if(Fastclick.isFastClick()){
                   interfaceView.close(ClosePageType.Close_Sus);
               }
               break;
       }
    }

    /**
     * Only the vipCouponTakeOrder tag is handled. VIP is marked checked only for a VIP-type coupon
     * whose ticket ID is "0"; a VIP coupon with ticket "15", or any non-VIP coupon, unchecks it.
     * The coupon amount becomes the discount before both refresh callbacks run.
     */
    public void handleEventBusNotice(EventBusTransfer event) {
        String TAG = event.getTAG();
        String noticeTag = event.getEntity().getNoticeTag() ;
        switch (noticeTag){
            case vipCouponTakeOrder:
                CouponBean chooseCoupon = event.getEntity().getCouponBean();
                ticketID = chooseCoupon.getCheckTicketID();
                if(vipTransmitEntity!=null){
                    vipTransmitEntity.setCheckPos(chooseCoupon.getCheckVipPos());
                    vipTransmitEntity.setCheckCouponType(chooseCoupon.getVipType());
                    if(chooseCoupon.getVipType() !=0){
                        //使用券, 是vip
                        vipTransmitEntity.setCheckVip(Objects.equals("0", ticketID));
                    }else{
                        vipTransmitEntity.setCheckVip(false);
                    }
                }
                couponDisPrice = chooseCoupon.getAmount();
                interfaceView.refrshCouponContent();
                interfaceView.refrshPayDetails();
                break;
        }
    }

    /**
     * Any exception from parsing or handling is caught and printed, so a malformed reply never
     * propagates to the caller.
     */
    @Override
    public void complete(ObsResultBean resultBean) {
        try {
        String action = resultBean.getAction();
        switch (action) {
            case Action_LifeInsurancePriceNew:  //代练险基础保障
                handleInsurancePrice(resultBean);
                break;
            case Action_ReChargeQuota:
                handleReChargeQuotaResult(resultBean);
                break;
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(ObsResultBean resultBean) {

    }

    /**
     * Disposing also cancels requests still in flight; a disposed CompositeDisposable disposes
     * anything added later at once.
     */
    public void onDestroy() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    /**
     * Implemented by the hosting dialog; the presenter reaches the Activity, the FragmentManager
     * and every screen refresh only through these methods.
     */
    public interface IPayForView{

        void refrshRecPayHint(ReCahrgeModel reCahrgeModel);


        void close(ClosePageType closePageType);


        Activity getAc();

        FragmentManager getFm();
        //选择优惠券刷新
        void refrshCouponContent();
        void refrshXiyiCheck(boolean agreed);
        void resultInsurancePrice(InsurancePriceBean bean);
        void refrshPayDetails();
    }

    /**
     * Only EM_TAKE_ORDER, EM_RELEASE_ORDER and EM_TG_RELEASE_ORDER are checked in this class; the
     * other values take the default branches.
     */
    public enum EmPageSouce{
        EM_SOUCE_DEFAULT,
        EM_TAKE_ORDER,
        EM_RELEASE_ORDER,
        EM_ORDER_MODIFY,
        EM_ORDER_SPECIAL,
        EM_TG_RELEASE_ORDER
    }
    /**
     * Close_Sus is used only by the confirm button; every other close path uses Close_noSus.
     */
    public enum ClosePageType{
        Close_noSus,
        Close_Sus
    }
}
