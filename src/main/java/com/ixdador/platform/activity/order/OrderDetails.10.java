package com.ixdador.platform.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.entity.SelectGbOrderTxtEt;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.order.neworderdetail.adapter.BountyForeignDetailsAdapter;
import com.ixdador.platform.activity.order.presenters.OrderDetailsPresenters;
import com.ixdador.platform.activity.order.presenters.TakeOrderCondition;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.activity.user.account.bean.ShopAdBean;
import com.ixdador.platform.activity.user.account.bean.VipTransmitEntity;
import com.ixdador.platform.bean.BountyDetail2;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.GetUserZeroAcceptRightBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.VipCheckEntity;
import com.ixdador.platform.fragment.entity.VipSetingEntity;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.ShareDialog;
import com.ixdador.platform.view.newdialog.entity.PayDgResultEntity;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.ixdador.platform.wight.GridDividerItemDecoration;
import com.ixdador.platform.wight.HorizontalItemDecoration;
import com.ixdador.platform.wight.HorizontalScrollBarColorDecoration;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 应用程序的订单详情界面
 */
@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity implements IimLoginView, ResultListener, NewResultListener<ObsResultBean>, PayDialogManage.IPayFor, OrderDetailsPresenters.IOrderDetailsView, TakeOrderCondition.IConditionView {


    private Util util;


    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;

    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;

    @ViewInject(R.id.recy_bounty)
    RecyclerView recy_bounty;

    @ViewInject(R.id.rl_bounty)
    RelativeLayout rl_bounty;


    private OrderDeatilsBean orderDeatilsBean;

    private OrderDetailsPresenters orderDetailsPresenters;

    private AddPresenters addPresemter;

    private String value = "", value2;

    private boolean ZeroOrder = false;


    @ViewInject(R.id.txt_hint)
    TextView txt_hint;

    @ViewInject(R.id.rl_vip_close)
    RelativeLayout rl_vip_close;

    private HTTPPresenters httpPresemters;

    private UserInfoListBean userInfoListBean;

    protected String vipStamp;
    protected String vipSerialNo;
    protected String vipPs;

    ShareOrderBean shareOrderBean;


    private String TicketID;
    private float couponDisPrice;
    private int checkCouponType;
    private int checkVipPos;

    private boolean vipOpen;
    private boolean checkVip;
    private String payps;

    private MyDialogHint.MyDialogHintOnclickListener listener;
    private ShareDialog.ChooseClickListener chooseClickListener;
    int shareCheck;

    private boolean allowObtain;
    private boolean InputComplete;
    private String Insurance;
    private String MaxClaimAmount;
    boolean isAccpet;
    int nextType;


    /**
     * Responses are routed by substring match on the request key, so the first branch whose key
     * occurs in str wins. Any parse or null error in a branch is logged and the loading dialog is
     * dismissed, with no retry.
     */
    @Override
    public void complete(String str, String str2) {
        try {
            if (str.contains("SetChannelVersion")) {
                // The hint is shown only when Result is exactly "1".
                BasicsBean1 basicsBean1 = GsonTools.changeGsonToBean(str2, BasicsBean1.class);
                txt_hint.setVisibility(basicsBean1.getResult().equals("1") ? View.VISIBLE : View.GONE);
            } else if (str.contains("UserVipCheck")) {
//              获取用户商家会员身份
                VipCheckEntity userVipCheck = GsonTools.changeGsonToBean(str2, VipCheckEntity.class);

                // VIP status needs both the outer ReturnCode and the inner result to be 1. In
                // every other case both flags are cleared before the view is refreshed.
                if (userVipCheck.getReturnCode() == 1 && userVipCheck.getResult().getResult() == 1) {
                    checkVip = true;
                    vipOpen = true;
                } else {
                    checkVip = false;
                    vipOpen = false;
                }

                checkview();

                rl_vip_close.setVisibility(checkVip ? View.VISIBLE : View.GONE);

                getUserInfoList(3);
            } else if (str.contains("SelectGbOrderTxt")) {
                Util.dismissLoading();
                SelectGbOrderTxtEt selectGbOrderTxtEt = GsonTools.changeGsonToBean(str2, SelectGbOrderTxtEt.class);
                // The tip dialog appears only when ReturnCode and IsTips are both 1. Confirming
                // restarts from step 1, and cancelling only hides the loading dialog. Otherwise
                // the flow goes straight to lastStep with the stored nextType.
                if (selectGbOrderTxtEt.getReturnCode().intValue() == 1 && selectGbOrderTxtEt.getResult().getIsTips().intValue() == 1) {
                    MyDialogHint instance = new MyDialogHint<>().create(1, 2000, selectGbOrderTxtEt.getResult().getMessage(), "继续接手");
                    instance.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        public void dialogconfirm(int what, Object data) {
                            OrderDetails.this.SequentiaRequirementStep1();
                        }

                        public void dialogCancel(int what, Object data) {
                            Util.dismissLoading();
                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    lastStep(nextType);
                }
            } else if (str.contains("GetUserZeroAcceptRight")) {
//              用户是否开启了免密码接取订单
                GetUserZeroAcceptRightBean getUserZeroAcceptRightBean = GsonTools.changeGsonToBean(str2, GetUserZeroAcceptRightBean.class);
                // ReturnCode is compared as a string here. Any value other than "1" shows the
                // server message and stops the flow.
                if ("1".equals(getUserZeroAcceptRightBean.getReturnCode())) {
                    getUserInfoList(4);
                } else {
                    ToastUtils.showShort(getUserZeroAcceptRightBean.getMessage());
                }
            } else if (str.contains("GetVipSetting")) {


//              VIP费用配置
                VipSetingEntity vipSeting = GsonTools.changeGsonToBean(str2, VipSetingEntity.class);
                // resetData runs only for a non-empty settings list. An empty or failed response
                // keeps the current options.
                if (vipSeting.getReturnCode() == 1 && vipSeting.getResult() != null && vipSeting.getResult().size() > 0) {
                    resetData(vipSeting.getResult());

                }
            }

            else if (str.contains("vip/BuyNew")) {

//              VIP购买
                BasicsBean basicsBean = GsonTools.changeGsonToBean(str2, BasicsBean.class);
                // After a successful purchase, checkVip is cleared, user info is refreshed with 3,
                // and accept tickets for this order are requested, which leads to the
                // ChooseAcceptTicket branch. On failure no further request follows, so the loading
                // dialog is dismissed here.
                if (basicsBean.getReturnCode() == 1) {
                    checkVip = false;
                    getUserInfoList(3);
                    httpPresemters.ChooseAcceptTicket(orderDeatilsBean.getSerialNo());
                } else {
                    Util.dismissLoading();
                    ToastUtils.showShort(basicsBean.getMessage());
                }
            } else if (str.contains("share/ChooseAcceptTicket")) {

                JSONObject jsonObject = new JSONObject(str2);
                // Comparing with new String("1") compares content, so this is the same as "1". Any
                // other ReturnCode ends here without calling LevelOrderAccept.
                if (jsonObject.getString("ReturnCode").equals(new String("1"))) {
                    // A VIP ticket is looked for only when a coupon type was chosen and the user
                    // is a VIP. The first ticket with no UnUseReason and VipType 1 replaces
                    // TicketID and clears checkCouponType. The return stops LevelOrderAccept from
                    // running a second time. If no ticket matches, the order is still accepted
                    // with the current TicketID.
                    if (checkCouponType != 0 && userInfoListBean.getIsVip() == 1) {
                        List<CouponBean> list = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                        for (CouponBean information : list) {
                            if (TextUtils.isEmpty(information.getUnUseReason()) && information.getVipType() == 1) {
                                TicketID = information.getID();
                                checkCouponType = 0;
                                LevelOrderAccept(vipSerialNo, vipStamp, vipPs);
                                return;
                            }
                        }
                        LevelOrderAccept(vipSerialNo, vipStamp, vipPs);
                    } else {
                        checkVip = false;
                        LevelOrderAccept(vipSerialNo, vipStamp, vipPs);
                    }
                }


            }

        } catch (Exception e) {
            LogUtil.e(e.getMessage());
            Util.dismissLoading();
        }

    }
    //企业悬赏

    private void setBountyView(List<BountyDetail2.Result> bountyList) {
        if (bountyList != null && bountyList.size() > 0) {
            rl_bounty.setVisibility(View.VISIBLE);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(MyApplication.getContext(), 2);
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            // More than two bounties use a horizontal list with a scroll bar decoration. Two or
            // fewer use a two-column grid.
            boolean moved = bountyList.size() > 2;
            recy_bounty.setLayoutManager(moved ? horizontalLayoutManager : gridLayoutManager);
//          添加固定的分割线
            if (moved) {
                recy_bounty.addItemDecoration(new HorizontalItemDecoration(15));

                recy_bounty.addItemDecoration(new HorizontalScrollBarColorDecoration(this, (float) 6, (float) 66, (float) 28, 0xffdededf, 0xffbbbbbd));

            } else {
                recy_bounty.addItemDecoration(new GridDividerItemDecoration(2, AutoSizeUtils.mm2px(this, 15), 0, 0));
            }

            BountyForeignDetailsAdapter mAdapter = new BountyForeignDetailsAdapter(this);

            recy_bounty.setAdapter(mAdapter);

            mAdapter.setLists(bountyList, null);
        } else {
            rl_bounty.setVisibility(View.GONE);
        }
    }


    private void handlerRewardDetailResult(ObsResultBean obsResultBean) {
        // An empty result or a ReturnCode other than 1 leaves the bounty section as it was.
        if (!TextUtils.isEmpty(obsResultBean.getResult())) {
            BountyDetail2 bountyDetailEntity = GsonTools.changeGsonToBean(obsResultBean.getResult(), BountyDetail2.class);
            if (bountyDetailEntity.getReturnCode() == 1) {
                setBountyView(bountyDetailEntity.getResult());
            }
        }
    }

    private void handlerGetOrderAdvertisingResult(ObsResultBean obsResultBean) {

        ShopAdBean shopAdBean = GsonTools.changeGsonToBean(obsResultBean.getResult(), ShopAdBean.class);
        if (shopAdBean.getReturnCode() == 1 && shopAdBean.getResult() != null
                && shopAdBean.getResult().size() > 0) {
            ll_ad_shop.setVisibility(View.VISIBLE);

            // Only the first advertisement is shown.
            final ShopAdBean.ResultBean resultBean = shopAdBean.getResult().get(0);

            int screenWidth = getResources().getDisplayMetrics().widthPixels;// 屏幕宽（像素，如：480px）

            // The image spans the screen minus the side margin, with a 4:1 ratio. For example, a
            // 1080 px screen with a 90 px margin gives w = 990 and h = 247, since integer division
            // drops the remainder.
            int w = screenWidth - Util.dip2px(this, 30);
            int h = w / 4;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            iv_ad_shop.setLayoutParams(params);
            ImageLoader.getInstance().displayImage(resultBean.getImgurl(), iv_ad_shop, util.getDisplayImageOptions());

            iv_ad_shop.setOnClickListener(v -> addPresemter.DistinguishIntent(resultBean));


        }
    }


    private void handleShareOrderResult(ObsResultBean obsResultBean) throws JSONException {
        // The loading dialog is dismissed before parsing, so it is already gone if the JSON
        // throws.
        Util.dismissLoading();
        int type = obsResultBean.getType();
        JSONObject jsonObject = new JSONObject(obsResultBean.getResult());
        // A share result is used only when ReturnCode is "1" and Result is a non-empty array. Only
        // the first element is read, and it is kept in shareOrderBean.
        if (!jsonObject.isNull("ReturnCode") && jsonObject.getString("ReturnCode").equals("1") &&
                jsonObject.getJSONArray("Result").length() > 0) {
            ShareOrderBean resultBean = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), ShareOrderBean.class);
            this.shareOrderBean = resultBean;
            // Types 5 and 3 copy the text to the clipboard. Type 0 opens ShareDialog in mode 2
            // when status is 0 and mode 1 otherwise. Type 4 opens photo generation. Any other type
            // shows the paste hint.
            if (type == 5) {
                String str = getShareOrderContent(orderDeatilsBean, resultBean);
                CopyToClipboard(str);
            } else {
                if (type == 0) {
                    ShareDialog.create(resultBean.getStatus() == 0 ? 2 : 1)
                            .setmChooseListener(chooseClickListener)
                            .show(getSupportFragmentManager(), ShareDialog.class.getName());
                } else if (type == 4) {
                    toPhotoGenerateActivity();
                } else {
                    String str = getShareOrderContent(orderDeatilsBean, resultBean);
                    if (type == 3) {
                        CopyToClipboard(str);
                    } else {
                        // shareCheck is stored for the hint listener. A value of 1 labels the
                        // button for WeChat, and any other value labels it for QQ.
                        shareCheck = type;
                        new MyDialogHint<>().create(5, -1, shareCheck, str, "-1", shareCheck == 1 ? "去微信粘贴" : "去QQ粘贴").setmData(str).setMyDialogHintOnclickListener(listener)
                                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    }
                }
            }
        }
    }

    public void httpGetSysParam(String parentId) {
        // The tag carries parentId so that the response and the catch fallback can tell which
        // parameter came back.
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable, HttpMapUtils.getInstance().GetSysParam(parentId), ObsResultBean.build().setAction("GetSysParam").setTag(parentId));
    }

    private void httpRewardDetail(String orderSerialNo) {
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().rewardDetail(orderSerialNo), ObsResultBean.build().setAction("order/RewardDetail"));
    }

    private void httpGetOrderAdvertising(int moudle, int page, int max) {
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().GetOrderAdvertising(moudle, page, max), ObsResultBean.build().setAction("mallTwo/GetOrderAdvertising"));
    }

    private void httpInsertAppInformationLog() {
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().InsertAppInformationLog(11), ObsResultBean.build().setAction("share/InsertAppInformationLog"));

    }


    private void httpSelectNewUserLevelAcceptCheck(String SerialNo, String Stamp) {
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().SelectNewUserLevelAcceptCheck(SerialNo, Stamp), ObsResultBean.build().setAction("revision/SelectNewUserLevelAcceptCheck"));
    }

    private void httpCheckGameCertification() {
        // The type field carries the game ID through to the result handler.
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().CheckGameCertification(orderDeatilsBean.getSerialNo()),
                ObsResultBean.build().setAction("gameCertification/CheckGameCertification").setType(orderDeatilsBean.getGameID()));
    }

    private void httpFaceVerify_Check() {
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable, HttpMapUtils.getInstance().FaceVerify_Check(orderDeatilsBean.getGameID()), ObsResultBean.build().setAction("FaceVerify_Check"));
    }

    private void httpGetIDCardStatus() {
        Util.showDialog(getSupportFragmentManager());
        // Type 6 marks a zero-price order and type 3 a normal one, so the result handler can take
        // the matching path.
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().GetIDCardStatus(orderDeatilsBean.getSerialNo()), ObsResultBean.build().setAction("share/GetIDCardStatus").setType(ZeroOrder ? 6 : 3));
    }

    @Override
    public void PayForSuccess(PayDgResultEntity entity, int payCount) {
        TicketID = entity.getTicketId();
        couponDisPrice = entity.getCouponDisPrice();

        // Without VIP data the coupon type resets to 0. This makes the ticket lookup in
        // ChooseAcceptTicket skip the VIP ticket search.
        if (entity.getVipTransmitEntity() != null) {
            VipTransmitEntity vipTransmitEntity = entity.getVipTransmitEntity();
            checkCouponType = vipTransmitEntity.getCheckCouponType();
            checkVipPos = vipTransmitEntity.getCheckPos();
            checkVip = vipTransmitEntity.isCheckVip();
            setVipView();
        } else {
            checkCouponType = 0;
        }


        // Only the first payment callback stores the password and insurance values. MaxClaimAmount
        // is twenty times the insurance price, so a price of 3 gives 60 before string conversion.
        if (payCount == 1) {
            payps = entity.getResult();
            InputComplete = true;
            Insurance = entity.getInsNeedPayPrice() + "";
            MaxClaimAmount = (entity.getInsNeedPayPrice() * 20) + "";
            // The order is accepted here only if allowObtain is already true. Otherwise the stored
            // payps and InputComplete wait for a later step.
            if (allowObtain) {
                LevelOrderAccept(orderDeatilsBean.getSerialNo(), "" + orderDeatilsBean.getStamp(), entity.getResult());
            }
        }


    }

    @Override
    public void AliFaceVerify() {
        ZhimaCustomerInit();
    }

    @Override
    public void handlerVerification(int action, String s) {
        DisVerification(action, s);

    }

    @Override
    public void complete(ObsResultBean response) {
        try {
            switch (response.getAction()) {
                case "gameCertification/CheckGameCertification":
                    orderDetailsPresenters.handlerAuthResult(response);
                    break;
                case "revision/SelectNewUserLevelAcceptCheck":
                    orderDetailsPresenters.handlerNewUserAcCheck(response);
                    break;
                case "FaceVerify_Check":
                    orderDetailsPresenters.handlerFaceVerifyCheckResult(response);
                    break;
                case "share/GetIDCardStatus":
                    orderDetailsPresenters.handlerGetIDCardStatusResult(response);
                    break;
                case "GetSysParam":
                    orderDetailsPresenters.handlerSysParamResult(response);
                    break;
                case "order/RewardDetail":
//                    获取悬赏信息
                    handlerRewardDetailResult(response);
                    break;
                case "mallTwo/GetOrderAdvertising":
                    handlerGetOrderAdvertisingResult(response);
                    break;
                case "share/ShareOrder":
                    handleShareOrderResult(response);
                    break;
            }

        } catch (Exception e) {
            Util.dismissLoading();
            switch (response.getAction()) {
                case "revision/SelectNewUserLevelAcceptCheck":
                    SequentiaRequirementStep1();
                    break;
                case "GetSysParam":
                    if (Objects.equals("1149", response.getTag())) {
                        accpeptOrder(0);
                    }
                    break;
                case "share/GetIDCardStatus":
                    DisVerification(1, "");
                    break;
            }
            e.printStackTrace();
        }
    }

    @Override
    public void error(ObsResultBean response) {
        Util.dismissLoading();
        switch (response.getAction()) {
            case "revision/SelectNewUserLevelAcceptCheck":
                SequentiaRequirementStep1();
                break;
        }
    }

    @Override
    public void SysParamResult(String PId, String result) {
        // PId "1149" and "1131" both write value2, so whichever arrives last wins. Only "1149"
        // sets isAccpet and starts accepting, with 1 when the result is "1" and 0 otherwise.
        if (Objects.equals("1149", PId)) {
            value2 = result;
            isAccpet = true;
            accpeptOrder(result.equals("1") ? 1 : 0);
        } else if (Objects.equals("1131", PId)) {
            value2 = result;
        } else if (Objects.equals("1113", PId)) {
            value = result;
        } else if (Objects.equals("1124", PId)) {
            // A result of "1" selects getUserInfoList(4), and anything else selects 2. For "1137"
            // below, the choice is 1 or 2.
            if (result.equals("1")) {
                getUserInfoList(4);
            } else {
                getUserInfoList(2);
            }
        } else if (Objects.equals("1137", PId)) {
            if (result.equals("1")) {
                getUserInfoList(1);
            } else {
                getUserInfoList(2);
            }
        }
    }

    @Override
    public void RequirementsStep(int type) {
        // Types other than 0, 1 and 2 are ignored.
        if (type == 0) {
            SequentiaRequirementStep0();
        } else if (type == 1) {
            SequentiaRequirementStep1();
        } else if (type == 2) {
            SequentiaRequirementsStep2();
        }
    }

    @Override
    public void OrderAccept(int value) {
        // Only the value 1 accepts the order, and it does so with an empty password.
        if (value == 1) {
            LevelOrderAccept(orderDeatilsBean.getSerialNo(), "" + orderDeatilsBean.getStamp(), "");
        }
    }

    @Override
    public OrderDeatilsBean getOrderBean() {
        return orderDeatilsBean;
    }

    @Override
    public FragmentManager getFm() {
        return getAppFragmentManager();
    }

    @Override
    public void error(String error) {

    }

    @Override
    public Activity getAc() {
    return OrderDetails.this;
    }

    @Override
    protected void processLogic(Bundle bundle) {

    }

    @Override
    protected void setListener() {

    }


}
