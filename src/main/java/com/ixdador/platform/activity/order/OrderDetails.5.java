package com.ixdador.platform.activity.order;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.widget.LinearLayout;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.order.entity.VerificationImg;
import com.ixdador.platform.activity.order.presenters.OrderDetailsPresenters;
import com.ixdador.platform.activity.order.presenters.TakeOrderCondition;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.share.PhotoGenerateActivity;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.activity.user.account.bean.VipTransmitEntity;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.HintPopwindow;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.VerificationDialog;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity implements IimLoginView, ResultListener, NewResultListener<ObsResultBean>, PayDialogManage.IPayFor, OrderDetailsPresenters.IOrderDetailsView, TakeOrderCondition.IConditionView {

    private HTTPPresenters httpPresemters;
    private PayDialogManage payDialogManage;
    private TakeOrderCondition orderCondition;
    private boolean Similar, youxuan;

    @ViewInject(R.id.ll_bond1)
    LinearLayout ll_bond1;
    @ViewInject(R.id.ll_bond2)
    LinearLayout ll_bond2;

    @ViewInject(R.id.ll_bond0)
    LinearLayout ll_bond0;

    PayDgResultEntity mixPayResultEntity;

    private void showHintPopwindow(int type){
        HintPopwindow hintPopwindow = new HintPopwindow(this, Util.dip2px(this,220), Util.dip2px(this,160),
        type == 0 ? "需要在此代练时长内完成代练任务":type == 1 ? "为保障任务完成度及时间效率，需冻结安全保证金":"为保障任务完成度及时间效率，需冻结效率保证金", type);
        // The popup closes when it loses focus, which is why it is made focusable below.
        hintPopwindow.getContentView().setOnFocusChangeListener((popView,hasfocus)->{
            if (!hasfocus)hintPopwindow.dismiss();
        });
        hintPopwindow.setFocusable(true);
        if (type == 0){
            hintPopwindow.showAsDropDown(ll_bond0, 40, 0,5);
        }else if (type == 1){
            hintPopwindow.showAsDropDown(ll_bond1, 40, 0,5);
        }else {
            hintPopwindow.showAsDropDown(ll_bond2, 40, 0,5);
        }
        hintPopwindow.update();
    }

    private String alipay = "alipay",weixin = "wxpay";
    private String payType = alipay;
    private OrderDeatilsBean orderDeatilsBean;
    private boolean ZeroOrder = false;
    private String TicketID;
    private float couponDisPrice;
    private int checkCouponType, checkVipPos, vipPirce;

    private void clickTakeBtn() {
        // Before the details have loaded, the take button does nothing.
        if (orderDeatilsBean != null) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_241");
            // When the title needs confirming, the order is taken only from the dialog's confirm
            // button.
            if (judgeTitle(orderDeatilsBean.getTitle())) {
                ConfirmationDialog.build().setTitle("提示").setContent("此单结算金额以标题为准，请确定是否接手订单").setCancel("取消").setConfirm("确定接手")
                        .addConfirmClick((entity, index) -> {
                            takeOrder();
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_242");
                        }).addCancelClick((entity, index) -> { MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_243"); })
                        .show(getAppFragmentManager(), "");
                return;
            }
            takeOrder();
        }
    }

    private void takeOrder() {
        // The acceptance check runs only when no senior-order dialog was shown for this order.
        if (!orderCondition.isShowSeiorDialog(Similar, youxuan)) {
            LevelOrderAcceptCheck(orderDeatilsBean.getSerialNo());
        }
    }

    private boolean checkVip;

    private boolean vipOpen;

    private void judBalance(UserInfoListBean bean) {
        // Spendable balance is the total minus the frozen part.
        Balance = bean.getSumBal() - bean.getFreezeBal();
        if (orderDeatilsBean != null) {
            // Zero-price orders freeze no deposit. Otherwise both deposits are summed.
            BondPrice = ZeroOrder ? 0 : orderDeatilsBean.getEnsure1() + orderDeatilsBean.getEnsure2();
            // Deposits and the selected VIP price must fit in the balance, e.g. 100 - 20 frozen =
            // 80, and 80 - (30 + 20) - 25 = 5 passes. A shortfall opens the recharge dialog
            // instead.
            if (Balance - BondPrice - (checkVip ? vipPirce : 0) >= 0) {
                Util.dismissLoading();
                httpFaceVerify_Check();
            } else showRechargeDialog();
        }
    }

    int BondPrice;
    private float Balance;
    private String hinpr;
    private MyDialogHint.MyDialogHintOnclickListener listener;
    private String Insurance;
    private String MaxClaimAmount;
    int nextType;

    private void showRechargeDialog() {
        // With VIP open and selected but no coupon chosen, the dialog gets "0" rather than an
        // empty ticket id.
        if (TextUtils.isEmpty(TicketID) && vipOpen && checkVip){
            TicketID = "0";
        }
        payDialogManage.showTakeOrderMixPayDialog(
                getAppFragmentManager(),BondPrice, Balance,couponDisPrice,ZeroOrder,hinpr,TicketID, availableList, UseCpList,orderDeatilsBean,(result, resultCode)->{
                    mixPayResultEntity = result;
                    TicketID = result.getTicketId();
                    couponDisPrice = result.getCouponDisPrice();
                    if (result.getVipTransmitEntity() != null){
                        VipTransmitEntity transmitEntity = result.getVipTransmitEntity();
                        checkCouponType = transmitEntity.getCheckCouponType();
                        checkVipPos = transmitEntity.getCheckPos();
                        checkVip = transmitEntity.isCheckVip();
                        setVipView();
                    }else {
                        // Without a VIP result only the coupon type is reset. The previous VIP
                        // selection and position are kept.
                        checkCouponType = 0;
                    }
                    // Only result code 1 starts a payment. Other codes just carry back the coupon
                    // and VIP choices.
                    if (resultCode == 1){
                        // Marks input as done so the running countdown shows loading on its next
                        // tick and takes the order when it finishes.
                        InputComplete = true;
                        Insurance = "" + result.getInsNeedPayPrice();
                        // The maximum claim is 20 times the insurance price, e.g. 1.5 gives 30.0.
                        MaxClaimAmount = "" + result.getInsNeedPayPrice() * 20;
                        if (Objects.equals(result.getPayType(), alipay)) {
                            this.payType = alipay;
                            GetPayInfo(alipay, result.getAllRecharge());
                        }else if (Objects.equals(result.getPayType(), weixin)){
                            this.payType = weixin;
                            GetH5Payparams(result.getAllRecharge());
                        }
                    }
                });
    }

    private void SequentiaRequirementStep0() {
        // Without a payment password, the flow stops at the setup prompt.
        if (Util.getHavePayPass().equals("0")) {
            new MyDialogHint().create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                    .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            return;
        }
        // Level types 19 and 20 take the text-query path and skip the new-user level check.
        if (!orderDeatilsBean.getLevelType2().equals("19") && !orderDeatilsBean.getLevelType2().equals("20")) {
            httpSelectNewUserLevelAcceptCheck("" + orderDeatilsBean.getGameID(), orderDeatilsBean.getSerialNo());
        } else {
            nextType = 0;
            httpPresemters.SelectGbOrderTxt(orderDeatilsBean.getSerialNo());
        }
    }

    private void SequentiaRequirementStep1() {
        httpCheckGameCertification();
    }

    private void SequentiaRequirementsStep2() {
        GetSetting();
    }

    private void toPhotoGenerateActivity() {
        if (orderDeatilsBean != null) startActivity(new Intent(this, PhotoGenerateActivity.class).putExtra("type", 1).putExtra("IsPublish", 3).putExtra("bean", orderDeatilsBean));
    }

    private void CopyToClipboard(String text) {
        Util.setClipboard(OrderDetails.this, text);
        ToastUtils.showShort("复制到粘贴板成功");
    }

    private String getShareOrderContent(OrderDeatilsBean orderDeatilsBean, ShareOrderBean shareOrderBean) {
        int status = orderDeatilsBean.getStatus();
        // Channels 0 and 4 both count as internal. Any value other than 0, 1, 2 or 4 is shown as
        // the companion channel.
        String ChannelName = orderDeatilsBean.getIsPub() == 1 ? "公共频道" : orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4 ? "内部频道" : orderDeatilsBean.getIsPub() == 2 ? "优选频道" : "陪练频道";
        String StatusText = "";
        String[] DefaultStatus = getResources().getStringArray(R.array.status_arr);
        String[] CancelStatus = getResources().getStringArray(R.array.cancelstatus_arr);
        if (status == 20) StatusText = "快速退款中";
        else StatusText = status == 16 ? CancelStatus[orderDeatilsBean.getCancelStatus() - 10] : DefaultStatus[status - 10];
        return "" +
                orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer() + "\n" +
                orderDeatilsBean.getSerialNo() + "\n" +
                ChannelName + ":" + StatusText + "\n" +
                "订单任务:" + orderDeatilsBean.getTitle() + "\n" +
                "订单价格:" + orderDeatilsBean.getPrice() + "元\n" +
                shareOrderBean.getLink() + "\n" + "点击链接或复制这条信息" + Html.fromHtml("&yen") +
                shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length()) + Html.fromHtml("&yen") + "打开【爬坑】即可查看";

    }

    private void showPayForDialog() {
        // The coupon choice is cleared every time the pay dialog opens.
        TicketID = "";
        couponDisPrice = 0;
        // times is non-zero only while a countdown runs, so a new one starts only when none is
        // running. Orders needing image verification start theirs in newCustomVerity instead.
        if (times == 0 && orderDeatilsBean.getIsNeedImg() == 0) countdown(OTHER_DOWNTIMER);
        showNewPayForDialog();
    }

    private void showNewPayForDialog(){
        if (TextUtils.isEmpty(TicketID) && vipOpen && checkVip){
            TicketID = "0";
        }
        payDialogManage.showTakeOrderPayDialog(getAppFragmentManager(), BondPrice, Balance,couponDisPrice,ZeroOrder,hinpr,TicketID, availableList, UseCpList,orderDeatilsBean
        );
    }

    @Subscriber(tag = "getUserInfo")
    private void RefreshBalance(boolean con) {
        getUserInfoList(1);
    }

    private CountDownTimer countDownTimer;
    private boolean allowObtain;
    private boolean InputComplete;
    private boolean isshow;
    private long times;

    private void countdown(long millisInFuture) {
        // Each countdown starts with input not done, nothing shown and taking not yet allowed.
        allowObtain = InputComplete = isshow = false;
        times = millisInFuture;
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtil.e("倒计时(" + millisUntilFinished / 1000 + ")");
                if (InputComplete && !isshow) {
                    isshow = true;
                    Util.showDialog(getSupportFragmentManager());
                }
            }

            @Override
            public void onFinish() {
                // The order is taken only when the countdown ends. If input is not complete yet,
                // only allowObtain is set.
                allowObtain = true;
                times = 0;
                if (InputComplete) {
                    LogUtil.e("倒计时结束 -接手订单");
                    lastStep(1);
                }
            }
        }.start();
    }

    VerificationDialog verificationDialog;

    private void newCustomVerity(VerificationImg verificationImg) {
        verificationDialog = new VerificationDialog();
        // Only the first result entry is used, so the result list must not be empty.
        verificationDialog.setDatas(verificationImg.getResult1(), (VerificationImg.ResultBean) verificationImg.getResult().get(0));
        verificationDialog.setMyDialogHintOnclickListener(new VerificationDialog.MyDialogHintOnclickListener<Integer>() {
            @Override
            public void dialogRefesh(int defaultvalue, Integer okvalue) {
                // 重置
                GeetestInit1(8, orderDeatilsBean.getSerialNo());
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_268");
            }

            @Override
            public void dialogconfirm(int defaultvalue, ArrayList<Integer> okvalue) {
                // 提交
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_269");
                GeetestSubmitToken(okvalue,orderDeatilsBean.getSerialNo(),"" + Util.getUserId(),"" + defaultvalue);
            }
        });
        verificationDialog.show(getSupportFragmentManager(),"");
        countdown(IMG_DOWNTIMER);
    }

    private long IMG_DOWNTIMER;
    private long OTHER_DOWNTIMER;
    private List<CouponBean> availableList , UseCpList;

    boolean IsNeedImg;

    private void DisVerification(int defaultvalue, String okvalue) {
        Util.dismissLoading();
        // Zero-price orders ignore the verification result and go straight to the system parameter
        // request.
        if (ZeroOrder) {
            httpGetSysParam(1124 + "");
        } else {
            if (defaultvalue == 1) {
                int isPub = orderDeatilsBean.getIsPub();
                int isGoodOrder = orderDeatilsBean.getIsGoodOrder();
                int isNeedImg = orderDeatilsBean.getIsNeedImg();
                // Good orders outside channels 0 and 4 go to the ZhiMa check. That check comes
                // before the image check, which runs only when it does not apply.
                if (isPub != 0 && isPub != 4 && isGoodOrder == 1) {
                    ZhiMaCheck();
                } else if (isNeedImg == 1) {
                    IsNeedImg = true;
                    GeetestInit1(7, orderDeatilsBean.getSerialNo());
                } else {
                    goQuickPay();
                }
            } else if (defaultvalue == 2 || defaultvalue == 4) {
                new MyDialogHint().create(1, -1, 1019, "您还没有实名认证，不能接手WX区订单哦！", "取消", "去认证")
                        .setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            } else if (defaultvalue == 3 || defaultvalue == 6 || defaultvalue == 7 || defaultvalue == 9 || defaultvalue == 8) {
                String string = "请在人脸验证后接手微信订单！";
                // Codes 7 and 9 mean a login from another place. Codes 3, 6 and 8 use the general
                // face-verification text.
                if (defaultvalue == 7 || defaultvalue == 9) string = "检测到您在异地登录，请在人脸验证后再接手WX订单！";
                new MyDialogHint().create(1, -1, 1020, string, "取消", "去验证").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            } else if (defaultvalue == 5 || defaultvalue == 10) {
                // Codes 5 and 10 and any unlisted code all just show the server message.
                ToastUtils.showShort(okvalue);
            } else ToastUtils.showShort(okvalue);
        }

    }

    /**
     * Builds the displayed list as a header, the usable coupons, then a header and the unusable
     * ones. E.g. 3 usable and 2 unusable give 7 entries. A null or empty result leaves both lists
     * empty, and both lists must already exist.
     */
    private void Recombination(List<CouponBean> result) {
        List<CouponBean> UnUseList = new ArrayList<>();
        UseCpList.clear();
        availableList.clear();
        if (result != null && result.size() > 0) {
            for (CouponBean bean : result) {
                // A coupon is usable only when it has no unusable reason.
                if (TextUtils.isEmpty(bean.getUnUseReason())) {
                    availableList.add(bean);
                }else {
                    UnUseList.add(bean);
                }
            }
            if (availableList.size() > 0){
                CouponBean sf = new CouponBean();
                sf.setSubheading("可用现金券（" + availableList.size() + "张）");
                UseCpList.add(sf);
                UseCpList.addAll(availableList);
            }
            if (UnUseList.size() > 0){
                CouponBean sf = new CouponBean();
                sf.setSubheading("不可用现金券（" + UnUseList.size() + "张）");
                UseCpList.add(sf);
                UseCpList.addAll(UnUseList);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Result code 0x11 closes this screen. 0x103 reloads the user info.
        if (resultCode == 0x11){
            finish();
        }else if (resultCode == 0x103){
            Util.getInstance().getUserInfoListss();
        }
    }

    private void UserOperation(int defaultvalue, String okvalue) {
        Util.showDialog(getSupportFragmentManager());
        // Code 2 follows a user, 3 unfollows, 4 blacklists, and any other code removes the
        // blacklist. Only following sends channel and serial number.
        String Url = "revision/" + (defaultvalue == 2 ? "FocusNew" : defaultvalue == 3 ? "CancelFocus" : defaultvalue == 4 ? "BlackMember" : "CancelBlackMember"), keys[] = defaultvalue == 2 ? new String[]{"UserID", "FocusUserID", "Channel", "SerialNo", "TimeStamp"} : new String[]{"UserID", "FocusUserID", "TimeStamp"};
        List<String> Pars = new ArrayList<String>();
        Pars.add("" + Util.getUserId());
        Pars.add("" + okvalue);
        // Values must be added in the same order as the keys, with the timestamp always last.
        if (defaultvalue == 2) {
            Pars.add("1");
            Pars.add(orderDeatilsBean.getSerialNo());
        }
        Pars.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(defaultvalue, Url, keys, Pars);
    }


}
