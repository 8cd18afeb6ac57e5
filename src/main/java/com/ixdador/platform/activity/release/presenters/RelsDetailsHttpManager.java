/*
 * Builds the network requests behind the order release screen and feeds their replies back into
 * it. Request methods put together a path or action with ordered signature keys and values, or a
 * form map. They pass these to senders that run the call on an RxJava io thread, observe on the
 * main thread and register each subscription with the host activity. Replies are routed by path
 * string to dispRuslt or dispDGRuslt, and failures to httpErr or jsonErr. Handlers read and write
 * the ReleaseOrderActivity set through setSpcActivity, so that setter must run first, and some
 * replies start follow-up requests.
 */
package com.ixdador.platform.activity.release.presenters;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.history.entity.HotSearchWord;
import com.ixdador.platform.activity.merchant.entity.ReceivOrderSetEntity;
import com.ixdador.platform.activity.merchant.entity.TakeOrdGameListEntity;
import com.ixdador.platform.activity.order.OrderManagerActivity;
import com.ixdador.platform.activity.order.entity.ShareOrderBean;
import com.ixdador.platform.activity.release.ReleaseOrderActivity;
import com.ixdador.platform.activity.release.entity.BountyPostEntity;
import com.ixdador.platform.activity.release.entity.KillOrderBean;
import com.ixdador.platform.activity.release.entity.MultiPriceEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.BountyEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.OrderRequireEntity;
import com.ixdador.platform.activity.release.releasepopup.SpecialReqPop;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.activity.user.entity.RechareTypeModel;
import com.ixdador.platform.bean.BountyDetail2;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.SysparamEntity;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.newdialog.ConfirmationDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class RelsDetailsHttpManager {
    /**
     * Host activity whose compositeDisposable receives every subscription made in this class. It
     * is also used to start OrderManagerActivity and to supply the fragment manager for the
     * keyword dialog.
     */
    private BaseActivity activity;
    /**
     * Release screen that most builders read inputs from and most reply handlers write results
     * into. It stays null until setSpcActivity runs, and any handler that dereferences it before
     * then throws inside the handler's try block.
     */
    private ReleaseOrderActivity relsOrderAc;
    /**
     * Optional popup. Only GetMyMemberListList reads it, and when it is null that reply is
     * dropped.
     */
    private SpecialReqPop specialReqPop;
    /**
     * Optional callback that GetHttp calls with the path and the raw reply after dispRuslt has
     * handled it. PostHttp and the DG senders never call it.
     */
    private ResultListener resultListener;
    public RelsDetailsHttpManager(BaseActivity activity) {

        // Only the host activity is needed at construction. The release screen, popup and listener
        // are injected later through the setters.
        this.activity=activity;
    }

    public void setSpcActivity(ReleaseOrderActivity relsOrderAc){
        // Must be called before ChoosePubTicketNew, ChoosePubTicketChat, IsContainKeyWord, the
        // three release submitters, or any request whose reply handler touches the screen.
        this.relsOrderAc=relsOrderAc;
    }

    public void setSpcPop(SpecialReqPop specialReqPop){
        this.specialReqPop=specialReqPop;
    }

    public void setResultListener(ResultListener resultListener){
        this.resultListener=resultListener;
    }
    /**
     * 渠道统计
     */
    public void VendorBillChannelStatisticsSave( int pubType, int type) {
        // Reports a channel statistic. As in the other builders, each value is added in the same
        // order as its key in signature, so adding a key means adding its value at the same
        // position. The reply is routed to dispRuslt under this path.
        String domain = "vendorBill/" + "VendorBillChannelStatisticsSave";
        String[] signature = new String[]{"UserID", "PubType", "Type","TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add("" + pubType);
        list.add("" + type);
        // In every builder that sends a TimeStamp, it is the last key and value. The number comes
        // from TimeUtil converting the date string returned by getStringDateSecond.
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(domain, signature, list);
    }

    /**
     * 判断商家是否有接单设置权限
     */
    public void GetReceivOrderGameList() {
        // Asks for the games that have take-order settings. dispRuslt shows rl_take_ord_set when
        // any returned id equals the screen's game id. Nothing here hides the row again, so it
        // stays visible once shown.
        String domain = "vendorBill/" + "GetReceivOrderGameList";
        String[] signature = new String[]{"TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add( "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(domain, signature, list);
    }

    /**
     * 判断专家是否展示认证信息
     */
    public void GameCertificationAdvertSwitch(String gameId, String levelType2) {
        // Asks whether certification info should be shown for this game and level type. dispRuslt
        // matches this path with equals rather than contains, so the domain built here must match
        // the handler's spelling exactly. A ReturnCode of 1 calls showWzSettleView.
        String domain = "gameCertification/" + "GameCertificationAdvertSwitch";
        String[] signature = new String[]{"GameId", "LevelType", "Version","OS","TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(gameId);
        list.add(levelType2);
        list.add(Util.getVersionName(MyApplication.getContext()));
        list.add(Constants.OS);
        list.add( "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(domain, signature, list);
    }

    /**
     * 接单设置列表（意向）
     * @param gameId
     */
    public void GetReceivOrderSetList( int gameId) {
        // Fetches the take-order setting list for a game. The reply is used only when
        // relsOrderAc.ReceiveOrderSetInfoId is non-zero, to build the hint text for the matching
        // setting.
        String domain = "vendorBill/" + "GetReceivOrderSetList";
        String[] signature = new String[]{"UserID", "GameID","TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add("" + gameId);
        list.add( "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(domain, signature, list);
    }

    /**
     * 充值
     * @param bal
     */
    public void ReChargeQuota(String bal) {
        // Sends a recharge amount through GetHttp, so resultListener also sees the reply. On
        // ReturnCode "1", dispRuslt passes Result and Message to reuslRecChargeQuota. Any other
        // code toasts Message, and both network and parse failures toast 支付异常.
        String domain = "revision/ReChargeQuota";
        String[] signature = new String[]{"UserID", "Bal","Version","OS","TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add(bal);
        list.add(Util.getVersionName(MyApplication.getContext()));
        list.add("Android");
        list.add( "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(domain, signature, list);
    }

    /**
     * 获取赏金模式
     */
    public void SelectRewardOrderMode(String gameID,String title,String price,int isPub,String levelType2,int orderType) {
        // Fetches bounty order modes. Values follow key order exactly, so orderType is sent under
        // the Channel key and levelType2 under LevelType. The reply is stored in bountyEntity, and
        // when an existing order is being edited it triggers RewardDetail for that order.
        String domain = "order/" + "SelectRewardOrderMode";
        String[] signature = new String[]{"UserId", "GameID","Title","Price","Version","IsPub","LevelType","Channel","TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add(gameID);
        list.add(title);
        list.add(price);
        list.add(Util.getVersionName(MyApplication.getContext()));
        list.add("" + isPub);
        list.add(levelType2);
        list.add("" + orderType);
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(domain, signature, list);
    }

    /**
     * 赏金单详情
     */
    public void RewardDetail(String serialNo) {
        // Fetches bounty details for an order. Besides direct calls, the SelectRewardOrderMode
        // handler calls it on the edit path. A ReturnCode of 1 hands the result list to
        // setPurchasedCheck.
        String domain = "order/" + "RewardDetail";
        String[] signature = new String[]{"UserID", "SerialNo", "APPID","Version","Channel","Token","TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add(serialNo);
        list.add("21");
        list.add(Util.getVersionName(MyApplication.getContext()));
        list.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        list.add(Util.getUserToken());
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(domain, signature, list);
    }

    /**
     * 发赏金
     */
    public void AddReward(String gameID,BountyPostEntity entity,String price) {
        // Posts a single bounty. By position, gameID fills the SerialNo slot and the price
        // argument fills the Status slot. The entity supplies Title, RateNum, Price and OrderType.
        // Reordering keys requires moving values to the same positions.
        String domain = "order/" + "AddReward";
        String[] signature = new String[]{"UserID", "SerialNo", "Title","RateNum","Price","OrderType","Status","APPID","Version","Channel","Token","TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add(gameID);
        list.add(entity.getTitle());
        list.add("" + entity.getRateNum());
        list.add("" +  entity.getPrice());
        list.add("" +  entity.getOrderType());
        list.add(price);
        list.add(Constants.APPID);
        list.add(Util.getVersionName(MyApplication.getContext()));
        list.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        list.add(Util.getUserToken());
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(domain, signature, list);
    }

    /**
     * 批量发赏金
     */
    public void AddRewardBatch(String serialNo,String price,List<BountyPostEntity> list,BountyEntity.ResultDTO.RewardOrderModelListDTO dto) {
            // Posts a batch of bounties through a dedicated Observable call instead of the generic
            // senders. Its reply goes to dispRuslt under the literal key AddRewardBatch. Failures
            // reach httpErr with that key, which matches no special path and ends in the generic
            // network-error toast.
            Observable.getInstance().AddRewardBatch(serialNo,price,list,dto).subscribeOn(Schedulers.io())//子线程访问网络
                    .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            activity.compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(String result) {
                            if (result != null) {
                                if (!TextUtils.isEmpty(result)) {
                                    LogUtil.e("AddRewardBatch=" + result);
                                    dispRuslt("AddRewardBatch", result);
                                }
                            }
                        }
                        @Override
                        public void onError(Throwable e) {
                            httpErr("AddRewardBatch");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
    }

    /**
     * 获取多价格
     */
    public void SelectOrderPriceContent(String orderType,String gameID,String preferredPrice,String orderPirce,String timeLimit,String isPub,String levelType2) {
        // Fetches multi-price content for the chosen options, sending every string argument
        // unchanged. The reply has effect only when relsOrderAc.multiPriceTypeFragment exists.
        // Only PriceType 1 stores the entity whose Result2 later raises BasePrice in the release
        // submitters.
        String domain = "share/" + "SelectOrderPriceContent";
        String[] signature = new String[]{"UserID", "OrderType", "GameId","PreferredPrice","OrderPrice","TimeLimit","IsPub","LevelType2","Version","TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add(orderType);
        list.add(gameID);
        list.add(preferredPrice);
        list.add(orderPirce);
        list.add(timeLimit);
        list.add(isPub);
        list.add(levelType2);
        list.add(Util.getVersionName(MyApplication.getContext()));
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(domain, signature, list);
    }

    /**
     * 获取订单信息要求
     */
    public void GetOrderRequire(String gameID,String orderType,String orderMode,String category,String levelType2) {
        // Fetches order requirement settings. Values follow key order, so levelType2 is sent under
        // the Sessions key. category must be non-null because equals is called on it.
        String[] signature = new String[]{"GameID", "OrderType", "OrderMode","Category","Sessions","TimeStamp"};
        String domain = "share/" + "GetOrderRequire";
        List<String> list = new ArrayList<>();
        list.add("" +gameID);
        list.add("" +orderType);
        list.add("" +orderMode);
        // Category values 1 and 2 are swapped before sending, and anything else passes through:
        // "1" becomes "2", "2" becomes "1", "3" stays "3". LevelOrderAdd and LevelOrderModify
        // apply the same swap to OrderType.
        if(category.equals("1")){
            category="2";
        }else if (category.equals("2")){
            category="1";
        }
        list.add("" +category);
        list.add(levelType2);
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(domain, signature, list);
    }

    /**
     * 搜索建议
     */
    public void HotSearchWord(int gameID) {
        // Fetches search suggestions. The path ends in HotSearchWord1, the substring dispRuslt
        // looks for. The reply sets serSugPrice from Message and serWrSugPrice from Result1.
        String[] signature = new String[]{"GameID", "TimeStamp"};
        String domain = "share/" + "HotSearchWord1";
        List<String> list = new ArrayList<>();
        list.add("" + gameID);
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(domain, signature, list);
    }

    /**
     * 渠道账号回传
     */
    public void SetChannelVersion(String serialNo) {
        // Sends the channel meta-data value and version for an order serial number through
        // GetHttp. The reply goes to dispRuslt and, if set, to resultListener.
        String domain = "revision/SetChannelVersion";
        String[] signature = new String[]{"UserID", "SerialNo", "Channel", "Version", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add(serialNo);
        list.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        list.add(Util.getVersionName(MyApplication.getContext()));
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(domain, signature, list);
    }

    /**
     * 先获取实名认证状态，再去接口获取余额
     */
    public void GetIDCardStatus() {
        // Checks identity verification before paying. In dispRuslt, ReturnCode -2 opens a dialog
        // wired to relsOrderAc.listener and -3 shows an information dialog. Any other code
        // continues to getUserInfoLists(1) when editing an order, or to goQuickPay when creating
        // one.
        String domain = "share/" + "GetIDCardStatus1";
        String[] signature = new String[]{"UserId", "Version", "OS", "Channel", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add(Util.getVersionName(MyApplication.getContext()));
        list.add(Constants.OS);
        list.add( Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(domain, signature, list);
    }

    /**
     * 重置定金获取 可用的优惠券（会长）
     */
    public void ChoosePubTicketNew(String IsInGoodprice,String price,String goodPrice) {
        // Fetches usable coupons for the current release. GameID and OrderType come from
        // relsOrderAc. IsPub is "1" unless the entry type is 2, where it is "3". TicketID,
        // IsTuoGuan and ShopID are fixed literals. Only ReturnCode "1" updates the coupon lists
        // and opens the pay dialog; failures only dismiss loading.
        String domain = "share/" + "ChoosePubTicketNew3";
        String orderType =""+relsOrderAc.intentEntity.getCategory();
        String gameID =""+relsOrderAc.GameID;
        String isPub ="1";
        if(relsOrderAc.intentEntity.getEnterType()==2) isPub="3";
        String[] signature = new String[]{"UserID", "IsInGoodprice", "Price", "TicketID", "IsPub", "GameID", "IsTuoGuan",  "ShopID", "OrderType", "Goodprice", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add(IsInGoodprice);
        list.add(price);
        list.add("2");
        list.add(isPub);
        list.add(gameID);
        list.add("0");
        list.add("0");
        list.add(orderType);
        list.add(goodPrice);
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(domain, signature, list);
    }

    /**
     * 检查标题及说明是否包含关键词
     */
    public void IsContainKeyWord() {
        // Checks the task title and current info against keywords, with OrderType fixed at "1" and
        // RequireInfo sent empty. A hit shows a dialog whose confirm continues with nextRelease. A
        // miss, a parse failure or a network failure also continues with nextRelease, so only
        // cancelling that dialog halts the release here.
        String monitoringCode = "" + relsOrderAc.GameID;
        String title = relsOrderAc.getTaskTitle();
        String remark = relsOrderAc.intentEntity.getCurrInfo();
        String domain = "share/IsContainKeyWord";
        String[] signature = new String[]{"OrderType", "GameID", "Title","CurrInfo","RequireInfo","TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add(monitoringCode);
        list.add(title);
        list.add(remark);
        list.add("");
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(domain, signature, list);
    }

    /**
     * 获取系统参数
     */
    public void GetSysParam(String spid) {
        // Fetches one system parameter. spid is both the only signature value and the tag appended
        // to the action, so each parameter's reply reaches dispDGRuslt under its own string, such
        // as the action followed by 1141.
        String action= Constants.GetSysParam ;
        String[] signature = new String[]{"SPID"};
        List<String> list = new ArrayList<>();
        list.add(spid);
        GetHttpDG(action, signature, list, spid);
    }

    /**
     * 获取游戏分组
     */
    public void GameHeroes(String gameID,String orderType) {
        // Fetches game groups through GetHttp. The reply is delivered to resultListener as well as
        // dispRuslt, so callers can consume it through setResultListener.
        String domain = "revision/GameHeroes";
        String[] signature = new String[]{"GameID", "OrderType", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(gameID);
        list.add(orderType);
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(domain, signature, list);
    }

    /**
     * 陪伴聊天重置定金获取 可用的优惠券（合伙人）
     */
    public void ChoosePubTicketChat(String IsInGoodprice,String price) {
        // Fetches usable coupons for the chat flow. TicketID comes from relsOrderAc, IsPub is "3"
        // for entry type 2 and "0" otherwise, and IsTuoGuan and ShopID are fixed. The pay dialog
        // opens after the reply whether or not coupons came back, and also on a network or parse
        // failure.
        String domain = "share/" + "ChoosePubTicketChat";
        String[] signature = new String[]{"UserID", "IsInGoodprice", "Price", "TicketID", "IsPub", "GameID", "IsTuoGuan",  "ShopID", "Tier", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add(IsInGoodprice);
        list.add(price);
        list.add(relsOrderAc.TicketID);
        list.add(relsOrderAc.intentEntity.getEnterType() == 2 ? "3" : "0");
        list.add("" + relsOrderAc.GameID);
        list.add("0");
        list.add("1");
        // Tier is "1" only when DuanSessions prints as "1" and the entry type is 2. DuanSessions 1
        // with entry type 1 gives "0", and so does DuanSessions 2 with entry type 2.
        list.add( "1".equals("" + relsOrderAc.intentEntity.getDuanSessions()) && relsOrderAc.intentEntity.getEnterType() == 2 ? "1" : "0");
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(domain, signature, list);
    }

    /**
     * 获取支付参数(h5)
     * @param money
     * @param nonce_str
     */
    public void GetH5Payparams(String money, String nonce_str) {
        // Requests H5 payment parameters with a fixed PayID literal. It uses the four-argument
        // GetHttpDG, whose reply goes to the three-argument dispDGRuslt. There, payRueslt is
        // called only when both the domain and the action match the constants used here.
        String domain = Constants.GetH5Pay_URL;
        String action=  Constants.Action_GetPayInfo;
        String[] signature = new String[]{"NonceStr", "PayID", "UID", "Amount"};
        List<String> list = new ArrayList<>();
        list.add(nonce_str);
        list.add("wxpay");
        list.add(Util.getUid());
        list.add(money);
        GetHttpDG(domain,action, signature, list);
    }

    /**
     * 获取订单详细信息（根据订单编号）
     * @param ODSerialNo
     * @param IsPublish
     */
    public void LevelOrderDetail(String ODSerialNo, int IsPublish) {
        // Fetches order details by serial number. A reply without Result is parsed as
        // OrderDeatilsBean, stored on relsOrderAc, passed to sendKillMsg and followed by
        // ShareOrder. A login-expiry Result goes to Util.ToLogin, and a parse failure returns to
        // the order list.
        String action =  Constants.Action_LevelOrderDetail ;
        String[] signature = new String[]{"ODSerialNo", "IsPublish"};
        List<String> list = new ArrayList<>();
        list.add(ODSerialNo);
        list.add("" + IsPublish);
        GetHttpDG(action, signature, list);
    }

    /**
     * QQ请求绑定
     *
     * @param NickName
     * @param Email
     * @param QQ
     * @param Mobile
     * @param LoginMode
     * @param IconIndex
     * @param MySign
     * @param MySet
     * @param IconUrl
     */
    public void UserInfoUpdate(String NickName, String Email, String QQ, String Mobile, String LoginMode, String IconIndex, String MySign, String MySet, String IconUrl) {
        // Updates profile fields, all sent as given. The reply is inspected only for logging: a
        // Result other than 1 logs the Err text, and nothing is shown to the user.
        String action = Constants.Action_UserInfoUpdate;
        String[] signature = new String[]{"NickName", "Email", "QQ", "Mobile", "LoginMode", "IconIndex", "MySign", "MySet", "IconUrl"};
        List<String> list = new ArrayList<>();
        list.add(NickName);
        list.add(Email);
        list.add(QQ);
        list.add(Mobile);
        list.add(LoginMode);
        list.add(IconIndex);
        list.add(MySign);
        list.add(MySet);
        list.add(IconUrl);
        GetHttpDG(action, signature, list);
    }

    /**
     * 右上角分享个人主页
     */
    public void ShareOrderClick() {
        // Sends the share click for the current user through GetHttp. The reply goes to dispRuslt
        // and to resultListener.
        String domain = Constants.ShareOrderClick;
        String[] signature = new String[]{"UserID", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add( "" + Util.getUserId());
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(domain, signature, list);
    }

    /**
     * 接单分享个人主页
     */
    public void ShareOrder(String serialNo,int Z) {
        // Fetches share data for an order. The LevelOrderDetail reply handler calls this with the
        // order's IsPub value as Z. On ReturnCode "1" with a non-empty Result array, the first
        // element becomes a ShareOrderBean passed to shareRueslt.
        String domain = Constants.ShareOrder;
        String[] signature = new String[]{"UserID", "SerialNo","Z","TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add( "" + Util.getUserId());
        list.add( serialNo);
        list.add("" + Z);
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(domain, signature, list);
    }



    /**
     * 一元检测支付
     * @param nonce_str
     */
    public void OneScoreCheckPay(String nonce_str) {
        // Checks a quick payment by nonce. When dispRuslt sees ReturnCode 1, it submits the order
        // and then clears relsOrderAc.nonceStr. A followed order being edited is submitted as a
        // modify; otherwise it is added as a new order.
        String[] signature = new String[]{"UserID", "NonceStr","Version","OS","TimeStamp"};
        String domain = "revision/" + "OneScoreCheckPay";
        List<String> list = new ArrayList<>();
        list.add("" + Util.getUserId());
        list.add(nonce_str);
        list.add(Util.getVersionName(MyApplication.getContext()));
        list.add("Android");
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(domain, signature, list);
    }

    /**
     * 根据订单编号获取用户信息
     */
    public void GetUserInfoBySerialNo(String serialNo) {
        // Fetches user info for an order serial number. The IsStudioOrder handler calls it when
        // the order is a studio order. The reply is parsed as KillOrderBean and passed to
        // seedKillMsg.
        String domain = "WangYiYun/" + "GetUserInfoBySerialNo";
        String[] signature = new String[]{"SerialNo", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(serialNo);
        list.add( "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(domain, signature, list);
    }

    /**
     * 获取版本返点金额
     */
    public void GetRechargerice() {
        // Fetches recharge rebate options from share/RechargeDesc. A ReturnCode of "1" turns
        // Result into a list for relsOrderAc.ReChargeQuota. Any other code toasts Message, and
        // failures show 支付异常 as a long toast.
        String domain = "share/" + "RechargeDesc";
        String[] signature = new String[]{"TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add( "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(domain, signature, list);
    }

    /**
     * 查询是否为工作室订单
     */
    public void IsStudioOrder(String serialNo) {
        // Asks whether the followed order is a studio order. Only ReturnCode 1 with a true Result
        // goes on to GetUserInfoBySerialNo for that order.
        String domain = "WangYiYun/" + "IsStudioOrder";
        String[] signature = new String[]{"SerialNo", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(serialNo);
        list.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(domain, signature, list);
    }
    /**
     * 获取基础信息 (获取用户的基础信息，如果用户未登陆，则登陆，并返回基础信息)
     */
    public void getUserInfoList() {
        // Fetches the user's basic info with no signature keys. A login-expiry Result redirects
        // through Util.ToLoginAndRetrun. Any other reply is parsed whole as UserInfoListBean and
        // passed to dispUserInfoDatas.
        String action = Constants.Action_UserInfoList;
        String[] signature = new String[]{};
        List<String> list = new ArrayList<>();
        GetHttpDG(action, signature, list);
    }



    /**
     * 获取支付信息
     */
    public void GetPayInfo2(String PayID, String money, String nonce_str) {
        // Fetches payment info for a chosen PayID. It uses the three-argument GetHttpDG, so its
        // reply reaches the Action_GetPayInfo branch of the two-argument dispDGRuslt rather than
        // the H5 handler.
        String action = Constants.Action_GetPayInfo;
        String[] signature = new String[]{"NonceStr", "PayID", "UID", "Amount"};
        List<String> list = new ArrayList<>();
        list.add(nonce_str);
        list.add(PayID);
        list.add(Util.getUid());
        list.add(money);
        GetHttpDG(action, signature, list);
    }

    /**
     * 添加团队成员(通过UID添加团队成员)
     */
    public void AddMember(String MemberUID) {
        // Adds a team member by UID through GetHttpDG. The reply goes to dispDGRuslt under
        // Constants.AddMember, and loading is dismissed on completion or failure.
        String action = Constants.AddMember;
        String[] signature = new String[]{"MemberUID"};
        List<String> list = new ArrayList<>();
        list.add(MemberUID);
        GetHttpDG(action, signature, list);
    }

    /**
     * 新建订单
     */
    public void LevelOrderAdd(String ZoneServerID, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2,
                              String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice,
                              String Label1, String Label2, String Memo, String Groups, String Actors, String SameCity, int RePublish,
                              String Members, String TicketID, String ReCode, String OverPrice, String LevelType2, int AutoAppoint, String Master,
                              String Insurance, String MaxClaimAmount, String GuiidId, String HostId, String feeRate, String guildUserId, String chatRoomId, String IsRpriceMembers, String OrderType, String isStudio, String NonceStr, int IsPrepare, String GbSettleDate, String ExtStr,
                              int isMerchant, int ReceiveOrderSetInfoId, String DiscountID) {
        // Builds the form map for a new order and posts it through PostHttpDG. The map carries its
        // own Action entry, and the same string is passed separately so the reply reaches the
        // Action_LevelOrderAdd branch. GameMobile, PayPass, Mobile, QQ, OrderType and Actors must
        // be non-null because methods are called on them. Actors is Base64-encoded with the
        // DEFAULT flag, which adds line breaks to the output.
        String Action = Constants.Action_LevelOrderAdd;
        HashMap<String, String> map = new HashMap<>();
        map.put("Action", Action);
        map.put("NonceStr", NonceStr);
        // IsPrepare and NonceStr are always put here, even when empty. LevelOrderModify adds
        // NonceStr only when it is non-empty.
        map.put("IsPrepare", "" + IsPrepare);
        map.put("ZoneServerID", ZoneServerID);
        map.put("Title", Title);
        map.put("Price", Price);
        map.put("TimeLimit", TimeLimit);
        map.put("Ensure1", Ensure1);
        map.put("Ensure2", Ensure2);
        map.put("GameMobile", GameMobile.trim());
        // An empty PayPass is sent as an empty string. Otherwise the trimmed password goes through
        // Http.encryptionPs together with the user's UID before it is put.
        if (PayPass.equals("")) {
            map.put("PayPass", "");
        } else {
            String uid = Util.getUid();
            String pass=PayPass.trim();
            map.put("PayPass", Http.encryptionPs(pass, uid));
        }
        map.put("Mobile", Mobile.trim());
        map.put("QQ", QQ.trim());
        map.put("LimitAccept", LimitAccept);
        map.put("BasePrice", BasePrice);
        map.put("Label1", Label1);
        map.put("Label2", Label2);
        map.put("Memo", Memo);
        map.put("Groups", Groups);
        map.put("RePublish", "" + RePublish);
        map.put("Members", Members);
        map.put("IsStudio", isStudio);
        //SEND_ACTORS
        map.put("Actors", Base64.encodeToString(Actors.getBytes(), Base64.DEFAULT));

        // These optional fields are added only when non-empty, so an empty value leaves the key
        // out instead of sending it blank.
        if (!TextUtils.isEmpty(SameCity)) {
            map.put("SameCity", SameCity);
        }
        if (!TextUtils.isEmpty(TicketID)) {
            map.put("TicketID", TicketID);
        }
        if (!TextUtils.isEmpty(ReCode)) {
            map.put("ReCode", ReCode);
        }
        map.put("OverPrice", OverPrice);
        map.put("LevelType2", LevelType2);
        map.put("AutoAppoint", "" + AutoAppoint);
        map.put("Master", Master);
        map.put("Insurance", Insurance);
        map.put("MaxClaimAmount", MaxClaimAmount);
        // The GuiidId argument is sent under the key GuildId.
        if (!TextUtils.isEmpty(GuiidId)) {
            map.put("GuildId", "" + GuiidId);
        }
        if (!TextUtils.isEmpty(HostId)){
            map.put("HostId",""+HostId);
        }
        if (!TextUtils.isEmpty(feeRate)){
            map.put("FeeRate",""+feeRate);
        }
        if (!TextUtils.isEmpty(guildUserId)){
            map.put("guildUserId",""+guildUserId);
        }
        if (!TextUtils.isEmpty(chatRoomId)){
            map.put("chatRoomId",""+chatRoomId);
        }
        // The OrderType entry put next swaps "1" and "2" and passes other values through: "1" is
        // sent as "2", "2" as "1", and "0" as "0".
        map.put("IsRpriceMembers", IsRpriceMembers);
        //订单类型 1 与 2 互换后上传
        map.put("OrderType", !OrderType.equals("1")? (OrderType.equals("2")? "1":OrderType):"2");
        // GbSettleDate is added only when non-empty. ExtStr, IsMerchant, ReceiveOrderSetInfoId and
        // DiscountID are always sent, and a null DiscountID goes out as the text null.
        if (!TextUtils.isEmpty(GbSettleDate)) {
            map.put("GbSettleDate", GbSettleDate);
        }
        //拓展信息
        map.put("ExtStr", ExtStr);
        //标识订单为商家订单
        map.put("IsMerchant", "" + isMerchant);
        //商家选择接单设置 ID
        map.put("ReceiveOrderSetInfoId", "" + ReceiveOrderSetInfoId);
        //可使用优惠券 的ID
        map.put("DiscountID", "" + DiscountID);

        PostHttpDG(Action, map);
    }

    /**
     * 修改订单 (针对未发布订单)
     */
    public void LevelOrderModify(String ODSerialNo, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2,
                                 String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice,
                                 String Label1, String Label2, String Memo, String Groups, String Actors, String SameCity,
                                 String Members, String TicketID, String ReCode,
                                 String OverPrice, int AutoAppoint, String Master, String Insurance, String MaxClaimAmount, String LevelType2, String IsRpriceMembers, String OrderType, String GbSettleDate, String ExtStr, int isMerchant, int ReceiveOrderSetInfoId, String DiscountID, String NonceStr) {
        // Builds the form map for editing an unpublished order. Unlike LevelOrderAdd, most fields
        // are trimmed, so every trimmed argument must be non-null. The reply reaches the
        // Action_LevelOrderModify branch of dispDGRuslt.
        String Action = Constants.Action_LevelOrderModify;
        HashMap<String, String> map = new HashMap<>();
        map.put("Action", Action);
        if (!TextUtils.isEmpty(NonceStr)) {
            map.put("NonceStr", NonceStr);
        }
        map.put("ODSerialNo", ODSerialNo.trim());
        map.put("Title", Title.trim());
        map.put("Price", Price.trim());
        map.put("TimeLimit", TimeLimit.trim());
        map.put("Ensure1", Ensure1.trim());
        map.put("Ensure2", Ensure2.trim());
        map.put("GameMobile", GameMobile.trim());
        // PayPass always goes through Http.encryptionPs here, including the empty value the
        // quick-pay path supplies. LevelOrderAdd, by contrast, sends an empty PayPass as an empty
        // string.
        String uid = Util.getUid();
        String pass=PayPass.trim();
        map.put("PayPass", Http.encryptionPs(pass, uid));
        map.put("Mobile", Mobile.trim());
        map.put("QQ", QQ.trim());
        map.put("LimitAccept", LimitAccept.trim());
        map.put("BasePrice", BasePrice.trim());
        map.put("Label1", Label1.trim());
        map.put("Label2", Label2.trim());
        map.put("Memo", Memo.trim());
        map.put("Groups", Groups.trim());
        //SEND_ACTORS
        map.put("Actors", Base64.encodeToString(Actors.getBytes(), Base64.DEFAULT));
        if (!TextUtils.isEmpty(SameCity)) {
            map.put("SameCity", SameCity.trim());
        }
        if (!TextUtils.isEmpty(TicketID)) {
            map.put("TicketID", TicketID);
        }
        if (!TextUtils.isEmpty(ReCode)) {
            map.put("ReCode", ReCode);
        }
        map.put("Members", Members);
        map.put("OverPrice", OverPrice);
        map.put("LevelType2", LevelType2);
        map.put("AutoAppoint", "" + AutoAppoint);
        map.put("Master", Master);
        map.put("Insurance", Insurance);
        map.put("MaxClaimAmount", MaxClaimAmount);
        map.put("IsRpriceMembers", IsRpriceMembers);
        //订单类型 1 与 2 互换后上传
        String oType;
        if (OrderType.equals("1")) {
            oType = "2";
        } else if (OrderType.equals("2")) {
            oType = "1";
        } else {
            oType = OrderType;
        }
        map.put("OrderType", oType);
        if (!TextUtils.isEmpty(GbSettleDate)) {
            map.put("GbSettleDate", GbSettleDate);
        }
        //拓展信息
        map.put("ExtStr", ExtStr);
        //标识订单为商家订单
        map.put("IsMerchant", "" + isMerchant);
        //商家选择接单设置 ID
        map.put("ReceiveOrderSetInfoId", "" + ReceiveOrderSetInfoId);
        //可使用优惠券 的ID
        map.put("DiscountID", "" + DiscountID);
        PostHttpDG(Action, map);
    }


    /**
     * 修改订单 (针对已发布订单)
     */
    public void LevelOrderModify_With_ZoneServer(String ZoneServerID, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2,
                                                 String GameMobile, String PayPass, String Mobile, String QQ, String LimitAccept, String BasePrice,
                                                 String Label1, String Label2, String Memo, String Groups, String Actors, String SameCity, int RePublish,
                                                 String Members, String TicketID, String ODSerialNo, String ReCode, String OverPrice, String LevelType2, int AutoAppoint, String Master, String Insurance, String MaxClaimAmount, String IsRpriceMembers, String OrderType, String GbSettleDate, String ExtStr, int isMerchant, int ReceiveOrderSetInfoId, String DiscountID) {
        // Builds the form map for editing a published order. It sends ZoneServerID and ODSerialNo
        // together and has no NonceStr entry. OrderType is put exactly as given, without the 1/2
        // swap the other two builders apply. The reply reaches the
        // LevelOrderModify_With_ZoneServer branch of dispDGRuslt.
        String Action = Constants.LevelOrderModify_With_ZoneServer;
        HashMap<String, String> map = new HashMap<>();
        map.put("Action", Action);

        map.put("ZoneServerID", ZoneServerID);
        map.put("Title", Title);
        map.put("Price", Price);
        map.put("TimeLimit", TimeLimit);
        map.put("Ensure1", Ensure1);
        map.put("Ensure2", Ensure2);
        map.put("GameMobile", GameMobile.trim());
        String uid = Util.getUid();
        String pass=PayPass.trim();
        map.put("PayPass", Http.encryptionPs(pass, uid));
        map.put("Mobile", Mobile.trim());
        map.put("QQ", QQ.trim());
        map.put("LimitAccept", LimitAccept);
        map.put("BasePrice", BasePrice);
        map.put("Label1", Label1);
        map.put("Label2", Label2);
        map.put("Memo", Memo);
        map.put("Groups", Groups);
        map.put("RePublish", "" + RePublish);
        // Prefixing with an empty string turns a null Members into the text null instead of
        // putting a null value.
        map.put("Members", "" + Members);
        //SEND_ACTORS
        map.put("Actors", Base64.encodeToString(Actors.getBytes(), Base64.DEFAULT));
        if (!TextUtils.isEmpty(SameCity)) {
            map.put("SameCity", SameCity);
        }
        if (!TextUtils.isEmpty(TicketID)) {
            map.put("TicketID", TicketID);
        }
        if (!TextUtils.isEmpty(ReCode)) {
            map.put("ReCode", ReCode);
        }
        map.put("ODSerialNo", ODSerialNo);
        map.put("OverPrice", OverPrice);
        map.put("LevelType2", LevelType2);
        map.put("AutoAppoint", "" + AutoAppoint);
        map.put("Master", Master);
        map.put("Insurance", Insurance);
        map.put("MaxClaimAmount", MaxClaimAmount);
        map.put("IsRpriceMembers", IsRpriceMembers);
        map.put("OrderType", OrderType);
        if (!TextUtils.isEmpty(GbSettleDate)) {
            map.put("GbSettleDate", GbSettleDate);
        }
        //拓展信息
        map.put("ExtStr", ExtStr);
        //标识订单为商家订单
        map.put("IsMerchant", "" + isMerchant);
        //商家选择接单设置 ID
        map.put("ReceiveOrderSetInfoId", "" + ReceiveOrderSetInfoId);
        //可使用优惠券 的ID
        map.put("DiscountID", "" + DiscountID);

        PostHttpDG(Action, map);
    }

    public void GetMyMemberListList() {
        // Counts the member list and tells specialReqPop how many entries there are. The list is
        // reduced to its size before the main thread sees it. A null popup drops the count, and
        // failures are ignored.
        Observable.getInstance()
                .GetMyMemberListList(1,"0")
                .map(list -> list.size())
                .subscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        activity.compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Integer result) {
                        if(specialReqPop!=null){
                            specialReqPop.setChannelShow(result);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * 接口类设计 2
     * 统一使用rxjava回调
     *
     * @param domain
     * @param signature
     */
    private void GetHttp(String domain, String[] signature, List<String> list) {
        // Shared sender for GET-style requests. Every subscription is added to the host activity's
        // compositeDisposable, and replies arrive on the main thread so handlers can touch views.
        Observable.getInstance()
                .GetHttp(domain, signature, list)
                .subscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        activity.compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        // Empty replies are skipped entirely. Otherwise dispRuslt runs first, and
                        // resultListener is then notified with the same path and text.
                        if (!TextUtils.isEmpty(result)) {
                            dispRuslt(domain, result);
                            if(resultListener!=null){
                                resultListener.complete(domain,result);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is dismissed on both failure and completion. On failure, httpErr
                        // then maps the path to a toast or a follow-up action.
                        Util.dismissLoading();
                        httpErr(domain);
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * http 请求对应多个 Code,Msg,Result回调
     *
     * @param domain
     * @param signature
     * @param list
     */
    private void GetHttpDG(String domain, String[] signature, List<String> list) {
        // Sender for Result-style replies. Unlike GetHttp, a failure only dismisses loading, with
        // no toast and no httpErr routing, and resultListener is never called.
        Observable.getInstance()
                .GetHttpDG(domain, signature, list)
                .subscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        activity.compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            dispDGRuslt(domain, result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * http 请求对应多个 Code,Msg,Result回调 （添加Tag区分不同参数的回调）
     *
     * @param domain
     * @param signature
     * @param list
     */
    private void GetHttpDG(String domain, String[] signature, List<String> list, String tag) {
        Observable.getInstance()
                .GetHttpDG(domain, signature, list)
                .subscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        activity.compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // The tag is concatenated to the domain. GetSysParam("1142") therefore
                            // reaches dispDGRuslt as the action string followed by 1142, which the
                            // system-parameter branch tests with contains.
                            dispDGRuslt(domain + tag, result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * http 请求对应多个 Code,Msg,Result回调 （h5支付）
     *
     * @param domain
     * @param action
     * @param signature
     */
    private void GetHttpDG(String domain, String action, String[] signature, List<String> list) {
        // Sender for the H5 payment call, which needs both a domain and an action. Both are passed
        // to the three-argument dispDGRuslt so it can check them together.
        Observable.getInstance()
                .GetHttpDG(domain, action, signature, list)
                .subscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        activity.compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            dispDGRuslt(domain, action, result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }


    /**
     * post 请求
     *
     * @param domain
     * @param signature
     * @param list
     */
    public void PostHttp(String domain, String[] signature, List<String> list) {
        // Sender for JSON POST requests. Its reply goes to dispRuslt, which dismisses loading
        // itself, so onComplete is empty. Failures go to httpErr.
        Observable.getInstance()
                .PostJsonHttp(domain, signature, list)
                .subscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        activity.compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null) {
                            if (!TextUtils.isEmpty(result)) {
                                dispRuslt(domain, result);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        httpErr(domain);
                    }
                });
    }

    /**
     * Errors dismiss the loading dialog and show the network toast through httpErr. onComplete
     * does not dismiss it; only the result branches in dispDGRuslt that call dismissLoading do.
     */
    public void PostHttpDG(String domain, HashMap<String, String> map) {
        // The domain argument only routes the reply. The request is built from the map alone, so
        // callers must set the map's Action entry themselves.
        Observable.getInstance()
                .DGNewPostHttp(map)
                .subscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        activity.compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null) {
                            if (!TextUtils.isEmpty(result)) {
                                dispDGRuslt(domain, result);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        httpErr(domain);
                    }
                });
    }

    /**
     * 修改订单 (针对未发布订单)
     */
    public void ModifyOrderRelease(String pay) {
        // Collects the screen's current inputs and submits them as an edit of the followed order
        // through LevelOrderModify. The loading dialog shown first is dismissed by dispDGRuslt
        // when the reply arrives.
        Util.showDialog(relsOrderAc.getSupportFragmentManager());
        // type is true for another game or a custom price. It forces the category to 0 and
        // LevelType2 to "14", keeps OverPrice at "0", and lets Groups become OTHER.
        boolean type = (relsOrderAc.isOtherGame || relsOrderAc.cutPriceViewStatus == ReleaseOrderActivity.PriceViewStatus.CUSTOM_PRICE);
        String ODSerialNo = relsOrderAc.intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getSerialNo();
        String Title = relsOrderAc.getTaskTitle();
        String BasePrice = relsOrderAc.resultEntity.getPrice1();
        if(relsOrderAc.isMerchantEntrance && !relsOrderAc.isOtherLeveType) BasePrice = relsOrderAc.et_security_price.getText().toString().trim();
        // When a multi-price entity with a positive Result2 exists, Result2 is added to the base
        // price: BasePrice "50" with Result2 10 becomes "60". Integer.parseInt throws on text that
        // is not a whole number, such as an empty merchant field.
        if (relsOrderAc.intentEntity.getMultiPriceEntity() != null && relsOrderAc.intentEntity.getMultiPriceEntity().getResult2() > 0) {
            int price1 = Integer.parseInt(BasePrice);
            price1 = price1 + relsOrderAc.intentEntity.getMultiPriceEntity().getResult2();
            BasePrice = price1 + "";
        }
        String Price = relsOrderAc.resultEntity.getPrice2();
        if(relsOrderAc.isMerchantEntrance && !relsOrderAc.isOtherLeveType) Price = relsOrderAc.et_efficiency_price.getText().toString().trim();
        // Ensure1 and Ensure2 carry the adjusted base and efficiency prices. The BasePrice
        // parameter of LevelOrderModify is later given the literal "0".
        String Ensure1 = BasePrice;
        String Ensure2 = Price;
        String GameMobile = "";
        // For entry type 1, the game mobile comes from the verification field only when gametype
        // is 2, or when the game id is 100 with ThugLoginType 1; otherwise it is empty. Other
        // entry types use the user mobile field.
        if (relsOrderAc.intentEntity.getEnterType() == 1) {
            if (relsOrderAc.gametype == 2 || (relsOrderAc.GameID == 100 && relsOrderAc.ThugLoginType == 1)) {
                GameMobile = relsOrderAc.et_verification_moblie.getText().toString();
            }
        } else {
            GameMobile = relsOrderAc.et_user_mobile.getText().toString();
        }
        String PayPass = pay;
        String Mobile = "";
        // Page type 101 sends no sender mobile.
        if (relsOrderAc.intentEntity.getPageType() != 101) {
            Mobile = relsOrderAc.et_sender_moblie.getText().toString();
        }
        String SEND_ACTORS = relsOrderAc.relsDatasUtils.getActors(relsOrderAc, relsOrderAc.intentEntity,relsOrderAc.resultEntity);
        String IsRpriceMembers = relsOrderAc.IsRpriceMembers;
        String Members = relsOrderAc.resultEntity.getMembers();
        int category = type ? 0 : relsOrderAc.intentEntity.getCategory();
        String LevelType2 = type ? "14" : relsOrderAc.intentEntity.getLevelType2();
        String Label1 = "";
        String Label2 = "";
        String task = "";
        // For category 1, the recommended task text is split on "-": "A-B" gives Label1 A and
        // Label2 B, and "A-B-C" ignores C. Text without a dash leaves both labels empty. "A-"
        // splits into one part, so reading index 1 throws.
        if (category == 1) {
            task = relsOrderAc.intentEntity.getRecommendPrice().getTask();
            if (task.contains("-")) {
                Label1 = task.split("-")[0];
                Label2 = task.split("-")[1];
            }
        }
        String lable = "";
        // For category 1, the delete time is reshaped by replacing each 月 with "-" and removing
        // each 日, so "M月D日" becomes "M-D". The result is sent as Memo.
        if (category == 1) {
            lable = relsOrderAc.intentEntity.getDeleteTime();
            lable = lable.replace("月", "-");
            lable = lable.replace("日", "");
        }
        // Entry type 2 gives PARTNER with no members and PRIPARTNER with members. Otherwise
        // ChannelType 1 gives PUBLIC, and anything else gives an empty string.
        String Groups = relsOrderAc.intentEntity.getEnterType() == 2 ? (TextUtils.isEmpty(relsOrderAc.resultEntity.getMembers()) ? "PARTNER" : "PRIPARTNER") : (relsOrderAc.ChannelType == 1) ? "PUBLIC" : "";
        // With type set, a game accepted by isOptGame or a non-empty member list overrides Groups
        // to OTHER.
        if (type && (Util.getInstance().isOptGame("" + relsOrderAc.GameID) || !relsOrderAc.resultEntity.getMembers().equals(""))) {
            Groups="OTHER";
        }
        int AutoAppoint = relsOrderAc.intentEntity.getAutoAppoint();
        String Master = relsOrderAc.resultEntity.getMaster();
        String TicketID = relsOrderAc.TicketID;
        // ChannelType 2 outside a room sends TicketID "0". This runs before the coupon step, so in
        // that case the DiscountID sent is "0" as well.
        if (relsOrderAc.ChannelType == 2 && !relsOrderAc.intentEntity.isRoom()) {
            TicketID = "0";
        }
        String ReCode = relsOrderAc.intentEntity.getRecode();

        // Price1 starts as the release price and becomes the order's Price field. getReleasePrice
        // must return a whole number, or parseInt throws.
        int Price1 = Integer.parseInt(relsOrderAc.getReleasePrice());

        String deductionAmount = "0";
        // TicketType "2" applies a rate coupon: DiscountAmount / 10 is the multiplier and the
        // product is rounded up. For example, price 99 with DiscountAmount 8 gives 99 × 0.8 =
        // 79.2, sent as 80. String.valueOf hands BigDecimal "0.8" rather than the float's binary
        // expansion. The coupon id then moves to DiscountID, and TicketID becomes "0".
        if ("2".equals(relsOrderAc.TicketType)) {
            float v = relsOrderAc.DiscountAmount / 10f;
            BigDecimal rateBigDecimal = new BigDecimal(relsOrderAc.getReleasePrice());
            BigDecimal rateBigDecimal2 = new BigDecimal(String.valueOf(v));
            BigDecimal bigDecimal = rateBigDecimal.multiply(rateBigDecimal2);
            Price1 = bigDecimal.setScale(0, RoundingMode.UP).intValue();
            deductionAmount = TicketID;
            TicketID = "0";
        }
        String OverPrice = "0";
        // OverPrice comes from PremiumXPrice on currentPrice and addPricePercent, and only when
        // type is false.
        if (!type) {
            OverPrice = "" + relsOrderAc.relsDatasUtils.PremiumXPrice(relsOrderAc.currentPrice, relsOrderAc.addPricePercent);
        }
        String Insurance = relsOrderAc.Insurance;
        String MaxClaimAmount = relsOrderAc.MaxClaimAmount;
        String OrderType = "" + category;
        String GbSettleDate = relsOrderAc.intentEntity.getGbSettleDate();
        String ExtStr = relsOrderAc.ExtStr;

        int isMerchant = relsOrderAc.IsMerchant;
        int ReceiveOrderSetInfoId = relsOrderAc.ReceiveOrderSetInfoId;
        // In this positional call, Mobile is followed by "" as QQ, "0" as LimitAccept and "0" as
        // BasePrice. SameCity is passed as "", which LevelOrderModify omits. relsOrderAc.nonceStr
        // is read here, before the OneScoreCheckPay handler clears it.
        LevelOrderModify(ODSerialNo, Title, Price1 + "", relsOrderAc.releaseLimit, Ensure1, Ensure2, GameMobile, PayPass,
                Mobile, "", "0", "0", Label1, Label2, lable,
                Groups, SEND_ACTORS, "", Members, TicketID, ReCode, OverPrice, AutoAppoint, Master, Insurance, MaxClaimAmount, LevelType2, IsRpriceMembers, OrderType, GbSettleDate, ExtStr, isMerchant, ReceiveOrderSetInfoId, deductionAmount, relsOrderAc.nonceStr);

    }

    /**
     * 新建订单
     */
    public void AddOrderRelease(String pay,int isPre) {
        // Collects the screen's inputs into a new order through LevelOrderAdd. isPre is sent as
        // IsPrepare, and a value of 1 also turns off coupons.
        Util.showDialog(relsOrderAc.getSupportFragmentManager());
        boolean type = (relsOrderAc.isOtherGame || relsOrderAc.cutPriceViewStatus == ReleaseOrderActivity.PriceViewStatus.CUSTOM_PRICE);
        // blackUser is cleared before sending, so only the reply to this request can set it again.
        relsOrderAc.blackUser = "";
        String ZoneServerID = relsOrderAc.intentEntity.getZoneServerID();
        String Title = relsOrderAc.getTaskTitle();
        String BasePrice = relsOrderAc.resultEntity.getPrice1();
        if(relsOrderAc.isMerchantEntrance && !relsOrderAc.isOtherLeveType) BasePrice = relsOrderAc.et_security_price.getText().toString().trim();
        if (relsOrderAc.intentEntity.getMultiPriceEntity() != null && relsOrderAc.intentEntity.getMultiPriceEntity().getResult2() > 0) {
            int price1 = Integer.parseInt(BasePrice);
            price1 = price1 + relsOrderAc.intentEntity.getMultiPriceEntity().getResult2();
            BasePrice = price1 + "";
        }
        String Price = relsOrderAc.resultEntity.getPrice2();
        if(relsOrderAc.isMerchantEntrance && !relsOrderAc.isOtherLeveType) Price = relsOrderAc.et_efficiency_price.getText().toString().trim();
        String Ensure1 = BasePrice;
        String Ensure2 = Price;
        // Entry type 2 takes the user mobile field and every other entry type takes the
        // verification field, without the gametype checks ModifyOrderRelease applies.
        String GameMobile = (relsOrderAc.intentEntity.getEnterType() == 2 ? relsOrderAc.et_user_mobile : relsOrderAc.et_verification_moblie).getText().toString();
        String PayPass = pay;
        String Mobile = "";
        if (relsOrderAc.intentEntity.getPageType() != 101) {
            Mobile = relsOrderAc.et_sender_moblie.getText().toString();
        }
        String SEND_ACTORS = relsOrderAc.relsDatasUtils.getActors(relsOrderAc, relsOrderAc.intentEntity,relsOrderAc.resultEntity);
        String IsRpriceMembers = relsOrderAc.IsRpriceMembers;
        String Members = relsOrderAc.resultEntity.getMembers();
        int category = type ? 0 : relsOrderAc.intentEntity.getCategory();
        String LevelType2 = type ? "14" : relsOrderAc.intentEntity.getLevelType2();
        String Label1 = "";
        String Label2 = "";
        String task = "";
        if (category == 1) {
            task = relsOrderAc.intentEntity.getRecommendPrice().getTask();
            if (task.contains("-")) {
                Label1 = task.split("-")[0];
                Label2 = task.split("-")[1];
            }
        }
        String lable = "";
        if (category == 1) {
            lable = relsOrderAc.intentEntity.getDeleteTime();
            lable = lable.replace("月", "-");
            lable = lable.replace("日", "");
        }
        String Groups = relsOrderAc.intentEntity.getEnterType() == 2 ? (TextUtils.isEmpty(relsOrderAc.resultEntity.getMembers()) ? "PARTNER" : "PRIPARTNER") : (relsOrderAc.ChannelType == 1) ? "PUBLIC" : "";
        // This applies with type set and a game accepted by isOptGame. For entry type 2, a game in
        // GetRelasePeiGameList becomes PRIPARTNER only when members exist and otherwise keeps its
        // group, while any other game becomes OTHER. Other entry types always become OTHER.
        if (type && Util.getInstance().isOptGame("" + relsOrderAc.GameID)) {
            List<String> peiList = Util.getInstance().GetRelasePeiGameList();
            if (relsOrderAc.intentEntity.getEnterType() == 2) {
                if (peiList.contains("" + relsOrderAc.GameID)) {
                    if (!relsOrderAc.resultEntity.getMembers().equals("")) {
                        Groups = "PRIPARTNER";
                    }
                } else {
                    Groups = "OTHER";
                }
            } else {
                Groups = "OTHER";
            }
        }
        // An order named 女神陪练 is sent as GODESSPARTNER, overriding every earlier group choice.
        if (!TextUtils.isEmpty(relsOrderAc.intentEntity.getOrderName())) {
            if (relsOrderAc.intentEntity.getOrderName().equals("女神陪练")) {
                Groups = "GODESSPARTNER";
            }
        }
        int AutoAppoint = relsOrderAc.intentEntity.getAutoAppoint();
        String Master = relsOrderAc.resultEntity.getMaster();
        String TicketID = relsOrderAc.TicketID;
        if (relsOrderAc.ChannelType == 2 && !relsOrderAc.intentEntity.isRoom()){
            TicketID ="0";
        }
        String ReCode = relsOrderAc.intentEntity.getRecode();
        int Price1 = Integer.parseInt(relsOrderAc.getReleasePrice());

        String GbSettleDate = relsOrderAc.intentEntity.getGbSettleDate();
        // For a prepared order, TicketType is set to "1" on relsOrderAc itself, so the change
        // outlasts this call and the rate-coupon step below is skipped. TicketID is sent as "0".
        if(isPre==1){
            relsOrderAc.TicketType="1";
            TicketID = "0";
        }
        String deductionAmount = "0";
        if ("2".equals(relsOrderAc.TicketType)){
            float v = relsOrderAc.DiscountAmount/10f;
            BigDecimal rateBigDecimal = new BigDecimal(relsOrderAc.getReleasePrice());
            BigDecimal rateBigDecimal2 = new BigDecimal(String.valueOf(v));
            BigDecimal bigDecimal = rateBigDecimal.multiply(rateBigDecimal2);
            //格式化输出
            Price1 = bigDecimal.setScale(0, RoundingMode.UP).intValue();
            deductionAmount = TicketID;
            TicketID="0";
        }
        String OverPrice = "0";
        if (!type) {
            OverPrice = "" + relsOrderAc.relsDatasUtils.PremiumXPrice(relsOrderAc.currentPrice, relsOrderAc.addPricePercent);
        }
        String Insurance = relsOrderAc.Insurance;
        String MaxClaimAmount = relsOrderAc.MaxClaimAmount;
        String OrderType = category + "";
        //拓展信息
        String ExtStr = relsOrderAc.ExtStr;
        int isMerchant = relsOrderAc.IsMerchant;
        int ReceiveOrderSetInfoId = relsOrderAc.ReceiveOrderSetInfoId;
        // Uses the same positional layout as the modify call. It adds the zone server, RePublish
        // 0, and the guild, host, fee, guild-user and chat-room values from the intent entity. It
        // also passes the studio flag, nonceStr and isPre.
        LevelOrderAdd(ZoneServerID, Title, Price1 + "", relsOrderAc.releaseLimit, Ensure1, Ensure2, GameMobile, PayPass,
                Mobile, "", "0", "0", Label1, Label2, lable,
                Groups, SEND_ACTORS, "", 0, Members, TicketID, ReCode, OverPrice, LevelType2, AutoAppoint, Master,
                Insurance, MaxClaimAmount,relsOrderAc.intentEntity.getGuiidId(), relsOrderAc.intentEntity.getHostId(), relsOrderAc.intentEntity.getFeeRate(), relsOrderAc.intentEntity.getGuildUserId(), relsOrderAc.intentEntity.getChatRoomId(), IsRpriceMembers, OrderType, relsOrderAc.intentEntity.getIsStudio(), relsOrderAc.nonceStr, isPre, GbSettleDate, ExtStr, isMerchant, ReceiveOrderSetInfoId, deductionAmount);
    }

    /**
     * 修改订单 (针对已发布订单)
     */
    public void LevelOrderModify_With_ZoneServer(String ODSerialNo, String pay) {
        // Builds a published-order edit from the same screen inputs and passes the given serial
        // number to the map-building overload. Its Groups override matches ModifyOrderRelease, and
        // its game mobile choice matches AddOrderRelease.
        Util.showDialog(relsOrderAc.getSupportFragmentManager());
        boolean type = (relsOrderAc.isOtherGame || relsOrderAc.cutPriceViewStatus == ReleaseOrderActivity.PriceViewStatus.CUSTOM_PRICE);
        String ZoneServerID = relsOrderAc.intentEntity.getZoneServerID();
        String Title = relsOrderAc.getTaskTitle();
        String BasePrice = relsOrderAc.resultEntity.getPrice1();
        if(relsOrderAc.isMerchantEntrance && !relsOrderAc.isOtherLeveType) BasePrice = relsOrderAc.et_security_price.getText().toString().trim();
        if (relsOrderAc.intentEntity.getMultiPriceEntity() != null && relsOrderAc.intentEntity.getMultiPriceEntity().getResult2() > 0) {
            int price1 = Integer.parseInt(BasePrice);
            price1 = price1 + relsOrderAc.intentEntity.getMultiPriceEntity().getResult2();
            BasePrice = price1 + "";
        }
        String Price = relsOrderAc.resultEntity.getPrice2();
        if(relsOrderAc.isMerchantEntrance && !relsOrderAc.isOtherLeveType) Price = relsOrderAc.et_efficiency_price.getText().toString().trim();
        String Ensure1 = BasePrice;
        String Ensure2 = Price;
        String GameMobile = (relsOrderAc.intentEntity.getEnterType() == 2 ? relsOrderAc.et_user_mobile : relsOrderAc.et_verification_moblie).getText().toString();
        String PayPass = pay;
        String Mobile = "";
        if (relsOrderAc.intentEntity.getPageType() != 101) {
            Mobile = relsOrderAc.et_sender_moblie.getText().toString();
        }
        String SEND_ACTORS = relsOrderAc.relsDatasUtils.getActors(relsOrderAc, relsOrderAc.intentEntity,relsOrderAc.resultEntity);
        String IsRpriceMembers = relsOrderAc.IsRpriceMembers;
        String Members = relsOrderAc.resultEntity.getMembers();

        int category = type ? 0 : relsOrderAc.intentEntity.getCategory();
        String LevelType2 = type ? "14" : relsOrderAc.intentEntity.getLevelType2();
        String Label1 = "";
        String Label2 = "";
        String lable = "";
        if (category == 1) {
            String task = relsOrderAc.intentEntity.getRecommendPrice().getTask();
            if (task.contains("-")) {
                Label1 = task.split("-")[0];
                Label2 = task.split("-")[1];
            }
        }
        if (category == 1) {
            lable = relsOrderAc.intentEntity.getDeleteTime();
            lable = lable.replace("月", "-");
            lable = lable.replace("日", "");
        }
        String Groups = relsOrderAc.intentEntity.getEnterType() == 2 ? (TextUtils.isEmpty(relsOrderAc.resultEntity.getMembers()) ? "PARTNER" : "PRIPARTNER") : (relsOrderAc.ChannelType == 1) ? "PUBLIC" : "";
        if (type && (Util.getInstance().isOptGame("" + relsOrderAc.GameID) || !relsOrderAc.resultEntity.getMembers().equals(""))) {
            Groups = "OTHER";
        }
        int AutoAppoint = relsOrderAc.intentEntity.getAutoAppoint();
        String Master = relsOrderAc.resultEntity.getMaster();
        String TicketID = relsOrderAc.TicketID;
        if (relsOrderAc.ChannelType == 2 && !relsOrderAc.intentEntity.isRoom()){
            TicketID ="0";
        }
        String ReCode = relsOrderAc.intentEntity.getRecode();
        String GbSettleDate = relsOrderAc.intentEntity.getGbSettleDate();
        int Price1 = Integer.parseInt(relsOrderAc.getReleasePrice());

        String deductionAmount = "0";
        if ("2".equals(relsOrderAc.TicketType)){
            float v = relsOrderAc.DiscountAmount/10f;
            BigDecimal rateBigDecimal = new BigDecimal(relsOrderAc.getReleasePrice());
            BigDecimal rateBigDecimal2 = new BigDecimal(String.valueOf(v));
            BigDecimal bigDecimal = rateBigDecimal.multiply(rateBigDecimal2);
            //格式化输出
            Price1 = bigDecimal.setScale(0, RoundingMode.UP).intValue();
            deductionAmount = TicketID;
            TicketID="0";
        }

        String OverPrice = "0";
        if (!type) {
            OverPrice = "" + relsOrderAc.relsDatasUtils.PremiumXPrice(relsOrderAc.currentPrice, relsOrderAc.addPricePercent);
        }
        String Insurance = relsOrderAc.Insurance;
        String MaxClaimAmount = relsOrderAc.MaxClaimAmount;
        String OrderType = category + "";
        //拓展信息
        String ExtStr = relsOrderAc.ExtStr;
        int isMerchant = relsOrderAc.IsMerchant;
        int ReceiveOrderSetInfoId = relsOrderAc.ReceiveOrderSetInfoId;
        // The category goes out as OrderType, and this overload sends it without swapping 1 and 2.
        LevelOrderModify_With_ZoneServer(ZoneServerID, Title, Price1 + "", relsOrderAc.releaseLimit, Ensure1, Ensure2, GameMobile, PayPass,
                Mobile, "", "0", "0", Label1, Label2, lable,
                Groups, SEND_ACTORS, "", 0, Members, TicketID, ODSerialNo, ReCode, OverPrice, LevelType2, AutoAppoint, Master,Insurance, MaxClaimAmount,IsRpriceMembers, OrderType, GbSettleDate, ExtStr, isMerchant, ReceiveOrderSetInfoId, deductionAmount);

    }

    /**
     * 解析h5支付响应
     */
    private void dispDGRuslt(String domain, String action, String rueslt) {
        // Only an exact match on both GetH5Pay_URL and Action_GetPayInfo calls payRueslt. Any
        // other pair, or an exception thrown by payRueslt, is ignored.
        try {
            if (domain.equals(Constants.GetH5Pay_URL) && action.equals(Constants.Action_GetPayInfo)) {
                relsOrderAc.payRueslt(rueslt);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 批量修改赏金
     */
    public void ModifyRewardBatch(String serialNo,List<BountyPostEntity> list,BountyEntity.ResultDTO.RewardOrderModelListDTO dto,String price) {
            // Posts batch bounty edits through a dedicated Observable call. The reply reaches
            // dispRuslt under ModifyRewardBatch, which only logs it. onError is empty, so a
            // failure shows no toast.
            Observable.getInstance().ModifyRewardBatch(serialNo,list,dto,price).subscribeOn(Schedulers.io())//子线程访问网络
                    .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            activity.compositeDisposable.add(d);
                        }

                        @Override
                        public void onNext(String result) {
                            if (result != null) {
                                if (!TextUtils.isEmpty(result)) {
                                    dispRuslt("ModifyRewardBatch", result);
                                }
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
    }

    /**
     * 解析响应  Content-Type = application/json
     *
     * @param rueslt
     */
    private void dispDGRuslt(String domain, String rueslt) {
        // Handles Result-style replies by comparing the domain with action constants in turn, and
        // the first match wins. Any exception, including a missing key read through getString or
        // getInt, ends handling silently in the outer catch.
        try {
            if (domain.equals(Constants.Action_LevelOrderAdd)) {
                Util.dismissLoading();
                JSONObject jsonObject = new JSONObject(rueslt);
                if (!jsonObject.isNull("Result")) {
                    // A Result that is present but empty shows Err and stops before any state
                    // changes.
                    if (TextUtils.isEmpty(jsonObject.getString("Result"))) {
                        ToastUtils.showShort(jsonObject.getString("Err"));
                        return;
                    }
                    // type2 is reset to 0 for any non-empty Result, success or failure.
                    relsOrderAc.type2=0;
                    if (jsonObject.getInt("Result") == 1) {
                        // A prepared order skips the success dialogs and opens the order list with
                        // Publish 0 and jumpType 1. The check reads relsOrderAc.IsPrepare, not the
                        // isPre passed to AddOrderRelease.
                        if (relsOrderAc.IsPrepare == 1) {
                            activity.startActivity(new Intent(relsOrderAc, OrderManagerActivity.class).putExtra("Publish", 0).putExtra("jumpType",1));
                            return;
                        }
                        // Msg and BlackUser are read with getString, which throws when a key is
                        // absent. The outer catch then ends the success path before relsSuccess is
                        // set. The Err field is stored as shareSerialNo.
                        if (!TextUtils.isEmpty(jsonObject.getString("Msg"))) {
                            relsOrderAc.Msg = jsonObject.getString("Msg");
                        }
                        relsOrderAc.blackUser = jsonObject.getString("BlackUser");
                        relsOrderAc.shareSerialNo = jsonObject.getString("Err");
                        relsOrderAc.relsSuccess =true;
                        // Cached task data is cleared only after a successful add, and
                        // addBountyOrder runs before the room or normal success dialog.
                        RelsDBUtils.getInstance().deleteAllTaskCacheData(3);
                        relsOrderAc.addBountyOrder();
                        if (relsOrderAc.intentEntity.isRoom()) {
                            relsOrderAc.dispSucRoomOrder();
                        } else {
                            relsOrderAc.addOrderSucDig();
                        }
                    } else if (jsonObject.getInt("Result") != CommonCode.LOGIN_OUT && jsonObject.getInt("Result") != CommonCode.LOGIN_Be_verdue) {
                        // Only Result values other than 1 and the two login codes reach here. -2
                        // calls judBalance(0), -3 and -6 show the payment-password dialog wired to
                        // relsOrderAc.listener, and anything else toasts Err.
                        if (jsonObject.getString("Result").equals("-2")) {
                            relsOrderAc.judBalance(0);
                        } else if (jsonObject.getString("Result").equals("-3") || jsonObject.getString("Result").equals("-6")) {
                            new MyDialogHint()
                                    .create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                    .setMyDialogHintOnclickListener(relsOrderAc.listener)
                                    .show(relsOrderAc.getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        } else {
                            ToastUtils.showShort(jsonObject.getString("Err"));
                        }
                    }
                } else {
                    // Without a Result key, Err is toasted if present.
                    if (!jsonObject.isNull("Err")) {
                        ToastUtils.showShort(jsonObject.getString("Err"));
                    }
                }
            } else if (domain.equals(Constants.Action_LevelOrderModify)) {
                // Editing an unpublished order: success takes shareSerialNo from the followed
                // order rather than from the reply and opens editOrderSucDig(1). Login-expiry
                // codes go to Util.ToLogin.
                Util.dismissLoading();
                JSONObject jsonObject = new JSONObject(rueslt);
                if (!jsonObject.isNull("Result")) {
                    if (TextUtils.isEmpty(jsonObject.getString("Result"))) {
                        ToastUtils.showShort(jsonObject.getString("Err"));
                        return;
                    }
                    if (jsonObject.getInt("Result") == 1) {
                        if (!TextUtils.isEmpty(jsonObject.getString("Msg"))) {
                            relsOrderAc.Msg = jsonObject.getString("Msg");
                        }
                        relsOrderAc.relsSuccess = true;
                        RelsDBUtils.getInstance().deleteAllTaskCacheData(3);
                        relsOrderAc.shareSerialNo = relsOrderAc.intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getSerialNo();
                        relsOrderAc.editOrderSucDig(1);
                    } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                        Util.ToLogin(relsOrderAc, jsonObject.getInt("Result"));
                    } else {
                        if (jsonObject.getInt("Result") == -2) {
                            relsOrderAc.judBalance(0);
                        } else if (jsonObject.getString("Result").equals("-3") || jsonObject.getString("Result").equals("-6")) {
                            new MyDialogHint()
                                    .create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                    .setMyDialogHintOnclickListener(relsOrderAc.listener)
                                    .show(relsOrderAc.getAppFragmentManager(), MyDialogHint.class.getSimpleName());
                        } else {
                            ToastUtils.showShort(jsonObject.getString("Err"));
                        }
                    }
                } else {
                    if (!jsonObject.isNull("Err")) {
                        ToastUtils.showShort(jsonObject.getString("Err"));
                    }
                }
            } else if (domain.equals(Constants.LevelOrderModify_With_ZoneServer)) {
                // Editing a published order: success stores Err as shareSerialNo, removes the
                // saved StoragePageBean entry and opens editOrderSucDig(2).
                Util.dismissLoading();
                JSONObject jsonObject = new JSONObject(rueslt);
                if (!jsonObject.isNull("Result")) {
                    if (TextUtils.isEmpty(jsonObject.getString("Result"))) {
                        ToastUtils.showShort(jsonObject.getString("Err"));
                        return;
                    }
                    if (jsonObject.getInt("Result") == 1) {
                        if (!TextUtils.isEmpty(jsonObject.getString("Msg"))) {
                            relsOrderAc.Msg = jsonObject.getString("Msg");
                        }
                        relsOrderAc.relsSuccess = true;
                        RelsDBUtils.getInstance().deleteAllTaskCacheData(3);
                        relsOrderAc.shareSerialNo = jsonObject.getString("Err");
                        SPHelper.removetDefault(relsOrderAc, "StoragePageBean");
                        relsOrderAc.editOrderSucDig(2);
                    } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                        Util.ToLogin(relsOrderAc, jsonObject.getInt("Result"));
                    } else {
                        if (jsonObject.getInt("Result") == -2) {
                            relsOrderAc.judBalance(0);
                        } else  if (jsonObject.getString("Result").equals("-3") || jsonObject.getString("Result").equals("-6")) {
                            new MyDialogHint()
                                    .create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                    .setMyDialogHintOnclickListener(relsOrderAc.listener)
                                    .show(relsOrderAc.getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        } else {
                            ToastUtils.showShort(jsonObject.getString("Err"));
                        }
                    }
                } else {
                    if (!jsonObject.isNull("Err")) {
                        ToastUtils.showShort(jsonObject.getString("Err"));
                    }
                }
            } else if (domain.equals(Constants.Action_UserInfoUpdate)) {
                // Profile update replies are only logged, and only when Result is not 1.
                JSONObject jsonObject = new JSONObject(rueslt);
                if (!jsonObject.isNull("Result")) {
                    if (jsonObject.getInt("Result") != 1) {
                        LogUtil.e("QQ绑定未成功 err=" + jsonObject.getString("Err"));
                    }
                }
            } else if (domain.equals(Constants.Action_UserInfoList)) {
                // Loading is dismissed before the check. Login-expiry codes redirect and return.
                // Every other reply, including other Result values, is parsed as UserInfoListBean.
                JSONObject jsonObject = new JSONObject(rueslt);
                Util.dismissLoading();
                if (!jsonObject.isNull("Result")) {
                    int result = jsonObject.getInt("Result");
                    if (result == CommonCode.LOGIN_OUT || result == CommonCode.LOGIN_Be_verdue) {
                        Util.ToLoginAndRetrun(relsOrderAc, result);
                        return;
                    }
                }
                UserInfoListBean userInfoListBean = GsonTools.changeGsonToBean(rueslt, UserInfoListBean.class);
                relsOrderAc.dispUserInfoDatas(userInfoListBean, rueslt);
            } else if (domain.equals(Constants.Action_LevelOrderDetail)) {
                // This branch has its own try, so a failure here dismisses loading and returns to
                // the order list instead of ending silently in the outer catch.
                try {
                    JSONObject jsonObject = new JSONObject(rueslt);
                    if (!jsonObject.isNull("Result")) {
                        if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                            Util.ToLogin(relsOrderAc, jsonObject.getInt("Result"));
                        }
                    } else {
                        // A reply without Result is treated as the order detail itself. Its serial
                        // and IsPub value feed the ShareOrder request.
                        OrderDeatilsBean reSultBean = GsonTools.changeGsonToBean(rueslt, OrderDeatilsBean.class);
                        relsOrderAc.orderDeatilsBean = reSultBean;
                        relsOrderAc.relsDatasUtils.sendKillMsg(reSultBean, relsOrderAc.intentEntity);
                        ShareOrder(relsOrderAc.orderDeatilsBean.getSerialNo(), relsOrderAc.orderDeatilsBean.getIsPub());
                    }
                } catch (Exception e) {
                    Util.dismissLoading();
                    relsOrderAc.BackToOrderList();
                    e.printStackTrace();
                }
            } else if (domain.equals(Constants.Action_GetPayInfo)) {
                // GetPayInfo2 replies arrive here, while H5 replies use the three-argument
                // overload.
                relsOrderAc.payRueslt(rueslt);
            } else if (domain.contains("GetSysParam")) {
                // The spid tag is part of the domain here. A domain containing 1113 stores Value
                // on relsOrderAc. Every other domain is parsed as SysparamEntity and compared with
                // the action-plus-tag suffixes below.
                if (domain.contains("1113")) {
                    JSONObject jsonObject = new JSONObject(rueslt);
                    if (!jsonObject.isNull("Value")) {
                        relsOrderAc.value = jsonObject.getString("Value");
                    }
                } else {
                    SysparamEntity sysparamEntity = GsonTools.changeGsonToBean(rueslt, SysparamEntity.class);
                    // Tags 1142, 1141 and 1097 are written to SPHelper. The first is stored as the
                    // raw value; the other two are stored as booleans that are true only when the
                    // value equals "1".
                    if (domain.contains("GetSysParam1142")) {
                        SPHelper.putFixedString(MyApplication.getContext(), "styleSwitch", sysparamEntity.getValue());
                    }
                    if (domain.contains("GetSysParam1141")) {
                        SPHelper.putFixedBoolean(MyApplication.getContext(), CommonCode.NSPL_SWITCH, sysparamEntity.getValue().equals("1"));
                    }
                    if (domain.contains("GetSysParam1097")) {
                        SPHelper.putFixedBoolean(MyApplication.getContext(), CommonCode.QS_SWITCH, sysparamEntity.getValue().equals("1"));
                    }
                    // Tag 1119 holds comma-separated version|flag entries. Each entry containing
                    // the app's version name sets MyApplication's static flag and the matching
                    // SPHelper key to whether the part after | equals "1". With version V and
                    // value "V|1,W|0", entry "V|1" matches and yields true. Matching is by
                    // substring, and a later match overwrites an earlier one. An entry with
                    // nothing after | throws into the outer catch.
                    if (domain.contains("GetSysParam1119")) {
                        String Version = Util.getVersionName(MyApplication.getContext());
                        String value = sysparamEntity.getValue();
                        if (value.contains(",")) {
                            String[] split = value.split(",");
                            for (String s : split) {
                                if (s.contains(Version)) {
                                    if (s.contains("|")) {
                                        String[] split1 = s.split("\\|");
                                        boolean b = split1[1].equals("1");
                                        LogUtil.e("switchxm=" + b);
                                        MyApplication.switch_xiaomi=b;
                                        SPHelper.putFixedBoolean(MyApplication.getContext(), "switch_xiaomi",b);
                                    }
                                }
                            }
                        }else {
                            // A value without commas is handled as a single entry in the same way.
                            if (value.contains(Version)) {
                                if (value.contains("|")) {
                                    String[] split1 = value.split("\\|");
                                    boolean b = split1[1].equals("1");
                                    MyApplication.switch_xiaomi=b;
                                    SPHelper.putFixedBoolean(MyApplication.getContext(), "switch_xiaomi",b);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 返回json数据
     * @param domain
     * @param rueslt
     */
    private void dispRuslt(String domain, String rueslt) {
        // Handles ReturnCode-style replies. Loading is dismissed and the reply logged before any
        // branch, so follow-up submissions re-show the dialog themselves. Two branches test the
        // domain with equals and the rest use contains; the first match wins. Any exception goes
        // to jsonErr with the same domain.
        try {
            Util.dismissLoading();
            LogUtil.e(domain + "测试"+rueslt);
            if (Objects.equals(domain, "revision/OneScoreCheckPay")) {
                LogUtil.e("快捷支付:" + rueslt);
                if (!TextUtils.isEmpty(rueslt)) {
                    JSONObject jsonObject = new JSONObject(rueslt);
                    if (jsonObject.getInt("ReturnCode") == 1) {
                        // ReturnCode 1 submits the order. A followed order with a ModifyOrder
                        // value other than -1 is edited through ModifyOrderRelease; anything else
                        // is added through AddOrderRelease with isPre 0. Both calls pass an empty
                        // payment password.
                        if (relsOrderAc.intentEntity != null && relsOrderAc.intentEntity.getFollowInvoiceBean() != null && relsOrderAc.intentEntity.getModifyOrder() != -1) {
                            ModifyOrderRelease("");
                        } else {
                            AddOrderRelease("",0);
                        }
                        // nonceStr is cleared only after the submit call has copied it into the
                        // request map, so a later submit sends an empty nonce instead of reusing
                        // this one.
                        relsOrderAc.nonceStr = "";
                    }
                }
            } else if (domain.contains("GetUserInfoBySerialNo")) {
                KillOrderBean killOrderBean = GsonTools.changeGsonToBean(rueslt, KillOrderBean.class);
                relsOrderAc.relsDatasUtils.seedKillMsg(killOrderBean, relsOrderAc.intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getSerialNo());
            } else if (domain.equals("gameCertification/GameCertificationAdvertSwitch")) {
                BasicsBean basicsBean = GsonTools.changeGsonToBean(rueslt, BasicsBean.class);
                if (basicsBean.getReturnCode() == 1) {
                    relsOrderAc.showWzSettleView();
                }
            } else if (domain.contains("GetReceivOrderGameList")) {
                // Any returned game id equal to the screen's game id shows the take-order row.
                TakeOrdGameListEntity takeOrdGameListEntity = GsonTools.changeGsonToBean(rueslt, TakeOrdGameListEntity.class);
                if (takeOrdGameListEntity.getReturnCode().intValue() == 1) {
                    if (takeOrdGameListEntity.getResult() != null && takeOrdGameListEntity.getResult().size() > 0) {
                        for (TakeOrdGameListEntity.ResultDTO result : takeOrdGameListEntity.getResult()) {
                            if (result.getId() == relsOrderAc.intentEntity.getGameID()) {
                                relsOrderAc.rl_take_ord_set.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } else if (domain.contains("GetReceivOrderSetList")) {
                // Finds the selected setting by id and builds a hint from its score, intervention
                // rate and order count. A rate of 12.7 is cut to 12 and shown as 12%以下, and a rate
                // of 0 or less shows 不限, giving text such as S以上、12%以下、N单以上.
                if (relsOrderAc.ReceiveOrderSetInfoId != 0) {
                    ReceivOrderSetEntity receivOrderSetEntity = GsonTools.changeGsonToBean(rueslt, ReceivOrderSetEntity.class);
                    if (receivOrderSetEntity.getResult() != null && receivOrderSetEntity.getResult().size() > 0) {
                        for (ReceivOrderSetEntity.ResultDTO result : receivOrderSetEntity.getResult()) {
                            if (result.getId().intValue() == relsOrderAc.ReceiveOrderSetInfoId) {
                                //设置hint提示文字
                                double interventionRate = result.getInterventionRate();
                                String interventionRateStr = "";
                                if (interventionRate > 0) interventionRateStr = (int) interventionRate + "%以下";
                                else interventionRateStr = "不限";
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append(result.getScore()).append("以上")
                                        .append("、").append(interventionRateStr)
                                        .append("、").append(result.getOrderNum()).append("单以上");
                                relsOrderAc.txt_takeord_hint.setText(stringBuilder.toString());
                                break;
                            }
                        }
                    }
                }
            } else if (domain.contains("GetOrderRequire")) {
                // A ReturnCode of 1 with a non-empty result list fills the requirement popup
                // through setPopResultEt(2, entity). Otherwise nothing changes.
                OrderRequireEntity entity = GsonTools.changeGsonToBean(rueslt, OrderRequireEntity.class);
                if (entity.getReturnCode().intValue() == 1) {
                    if(entity.getResult()!=null && entity.getResult().size()>0){
                        relsOrderAc.setPopResultEt(2,entity);
                    }
                }
            } else if (domain.contains("RewardDetail")) {
                BountyDetail2 entity = GsonTools.changeGsonToBean(rueslt, BountyDetail2.class);
                if (entity.getReturnCode()==1) {
                    List<BountyDetail2.Result> result = entity.getResult();
                    relsOrderAc.setPurchasedCheck(result);
                }
            }  else if (domain.contains("ModifyRewardBatch")) {
                LogUtil.e("ModifyRewardBatch:"+rueslt);
            } else if (domain.contains("SelectRewardOrderMode")) {
                // On ReturnCode 1, the bounty modes are stored and the bounty view is shown.
                // Editing an existing order then fetches its bounty details; a new order opens the
                // bounty popup only when resetBunty is set.
                BountyEntity entity = GsonTools.changeGsonToBean(rueslt, BountyEntity.class);
                if (entity.getReturnCode()==1) {
                    relsOrderAc.bountyEntity=entity.getResult();
                    if (relsOrderAc.intentEntity.getFollowInvoiceBean() != null && relsOrderAc.intentEntity.getModifyOrder() != -1) {
                        relsOrderAc.showBountyView();
                        RewardDetail(relsOrderAc.intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getSerialNo());
                    }else {
                        relsOrderAc.showBountyView();
                        if (relsOrderAc.resetBunty) relsOrderAc.showBountyPop();
                    }
                }
            } else if (domain.contains("SelectOrderPriceContent")) {
                        // Acts only when the multi-price fragment exists. PriceType 1 fills the
                        // two hints from the first Result entry and from Message, and hides the
                        // second hint when Message is empty. It also stores the entity on
                        // intentEntity; other types restore the old hint. An empty Result list
                        // makes get(0) throw and ends in jsonErr.
                        MultiPriceEntity entity = GsonTools.changeGsonToBean(rueslt, MultiPriceEntity.class);
                        if(relsOrderAc.multiPriceTypeFragment!=null){
                            if(entity.getResult1().getPriceType()==1) {
                                relsOrderAc.priceHintStr= entity.getResult().get(0).getContent();
                                relsOrderAc.elseHintStr= entity.getMessage();
                                if(relsOrderAc.multiPriceTypeFragment.multiPriceAdapter!=null){
                                    relsOrderAc.multiPriceTypeFragment.multiPriceAdapter.setElseHint(relsOrderAc.elseHintStr);
                                }
                                relsOrderAc.multiPriceTypeFragment.tv_Optprice_hint.setText(relsOrderAc.priceHintStr);
                                relsOrderAc.multiPriceTypeFragment.txt_else_hint.setText(relsOrderAc.elseHintStr);
                                relsOrderAc.multiPriceTypeFragment.txt_else_hint.setVisibility(TextUtils.isEmpty(entity.getMessage())?View.GONE:View.VISIBLE);
                                relsOrderAc.intentEntity.setMultiPriceEntity(entity);
                            }else {
                                relsOrderAc.multiPriceTypeFragment.setOldPriceHintTxt();
                            }

                        }

            }  else if (domain.contains("IsContainKeyWord")) {
                // ReturnCode 1 shows the reply's Result text in a dialog whose confirm calls
                // nextRelease and whose cancel only dismisses loading. Any other ReturnCode
                // continues with nextRelease at once.
                BasicsBean1 basicsBean = GsonTools.changeGsonToBean(rueslt, BasicsBean1.class);
                if (basicsBean.getReturnCode() == 1) {
                    new MyDialogHint()
                            .create(1, 2000, basicsBean.getResult(), "继续发单")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int Type, Object objExtra) {
                                    relsOrderAc.nextRelease();
                                }

                                @Override
                                public void dialogCancel(int Type, Object objExtra) {
                                    Util.dismissLoading();
                                }
                            })
                            .show(activity.getAppFragmentManager(), MyDialogHint.class.getSimpleName());
                }else relsOrderAc.nextRelease();

            }  else if (domain.contains("ChoosePubTicketChat")) {
                // ReturnCode "1" merges the returned coupons into availableList and UseCpList
                // through Recombination. The pay dialog opens either way.
                JSONObject jsonObject = new JSONObject(rueslt);
                if (jsonObject.getString("ReturnCode").equals("1")) {
                    List<CouponBean> couponBeans = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                    relsOrderAc.relsDatasUtils.Recombination(couponBeans, relsOrderAc.availableList, relsOrderAc.UseCpList);
                }
                relsOrderAc.showPayForDialog(1);
            } else if (domain.contains("share/RechargeDesc")) {
                // A ReturnCode of "1" parses Result with a Gson TypeToken into a list of
                // RechareTypeModel. Anything else toasts Message.
                JSONObject jsonObject = new JSONObject(rueslt);
                if ("1".equals(jsonObject.getString("ReturnCode"))) {
                    Gson gson = new Gson();
                    ArrayList<RechareTypeModel> resultEntityList = gson.fromJson(jsonObject.getJSONArray("Result").toString(), new TypeToken<ArrayList<RechareTypeModel>>() {
                    }.getType());
                    relsOrderAc.ReChargeQuota(resultEntityList);
                } else {
                    String Message = jsonObject.getString("Message");
                    ToastUtils.showShort(Message);
                }
            } else if (domain.contains("IsStudioOrder")) {
                JSONObject jsonObject = new JSONObject(rueslt);
                if (jsonObject.getInt("ReturnCode") == 1) {
                    if (jsonObject.getBoolean("Result")) {
                        GetUserInfoBySerialNo(relsOrderAc.intentEntity.getFollowInvoiceBean().getOrderDeatilsBean().getSerialNo());
                    }
                }
            } else if (domain.contains(Constants.ShareOrder)) {
                // A ReturnCode of "1" with a non-empty Result array passes its first element,
                // parsed as ShareOrderBean, to shareRueslt. Later elements are ignored.
                JSONObject jsonObject = new JSONObject(rueslt);
                if (!jsonObject.isNull("ReturnCode")) {
                    if (jsonObject.getString("ReturnCode").equals("1")) {
                        if (jsonObject.getJSONArray("Result").length() > 0) {
                            String ResultStr = jsonObject.getJSONArray("Result").get(0).toString();
                            ShareOrderBean entity = GsonTools.changeGsonToBean(ResultStr, ShareOrderBean.class);
                            relsOrderAc.shareRueslt(entity);
                        }
                    }
                }
            } else if (domain.contains("HotSearchWord1")) {
                        HotSearchWord entity = GsonTools.changeGsonToBean(rueslt, HotSearchWord.class);
                relsOrderAc.serSugPrice=entity.getMessage();
                relsOrderAc.serWrSugPrice=entity.getResult1();
            } else if (domain.contains("ReChargeQuota")) {
                JSONObject jsonObject = new JSONObject(rueslt);
                if ("1".equals(jsonObject.getString("ReturnCode"))) {
                    String Message = jsonObject.getString("Message")+"";
                    String Result = jsonObject.getString("Result") + "";
                    relsOrderAc.reuslRecChargeQuota(Result,Message);
                } else {
                    String Message = jsonObject.getString("Message");
                    ToastUtils.showShort(Message);
                }
            } else if (domain.contains("GetIDCardStatus1")) {//支付前获取
                // ReturnCode and Message are both required. A missing key throws into jsonErr,
                // which for this path only dismisses loading.
                JSONObject jsonObject = new JSONObject(rueslt);
                int ReturnCode = jsonObject.getInt("ReturnCode");
                String Message = jsonObject.getString("Message");
                if (ReturnCode == -2) {
                    Util.dismissLoading();
                    new MyDialogHint()
                            .create(1, -1, 1019, Message,
                                    "取消", "去认证")
                            .setMyDialogHintOnclickListener(relsOrderAc.listener)
                            .show(relsOrderAc.getSupportFragmentManager(), MyDialogHint.class.getName());
                } else if (ReturnCode == -3) {
                    Util.dismissLoading();
                    ConfirmationDialog.build()
                            .setContent(Message)
                            .setConfirm("知道了")
                            .setCancel("")
                            .show(relsOrderAc.getAppFragmentManager(), "");
                } else {
                    // A ModifyOrder value other than -1 means an existing order is being edited,
                    // so user info is refreshed with getUserInfoLists(1). Otherwise goQuickPay
                    // continues the new-order payment.
                    if (relsOrderAc.intentEntity.getModifyOrder() != -1) {
                        relsOrderAc.getUserInfoLists(1);
                    } else {
                        relsOrderAc.goQuickPay();
                    }
                }
            } else if (domain.contains("ChoosePubTicketNew3")) {
                // Unlike the chat coupon branch, this branch opens the pay dialog only on
                // ReturnCode "1".
                JSONObject jsonObject = new JSONObject(rueslt);
                if (jsonObject.getString("ReturnCode").equals("1")) {
                    List<CouponBean> couponBeans = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                    relsOrderAc.relsDatasUtils.Recombination(couponBeans, relsOrderAc.availableList, relsOrderAc.UseCpList);
                    relsOrderAc.showPayForDialog(1);
                }
            }
        } catch (Exception e) {
            jsonErr(domain);
        }
    }

    /**
     * Handles replies that failed to parse, always dismissing loading first. Recharge paths toast
     * 支付异常, the identity and coupon-list paths stay silent, the chat coupon path still opens the
     * pay dialog, and the keyword path continues the release. Other paths show nothing.
     */
    private void jsonErr(String domain){
        Util.dismissLoading();
        if (domain.contains("ReChargeQuota")) {
            ToastUtils.showShort("支付异常");
        }else if (domain.contains("GetIDCardStatus1") || domain.contains("ChoosePubTicketNew3")) {

        }else if(domain.contains("share/RechargeDesc")){
            ToastUtils.showLong("支付异常");
        }else if(domain.contains("ChoosePubTicketChat")){
            relsOrderAc.showPayForDialog(1);
        }else if(domain.contains("IsContainKeyWord")){
            relsOrderAc.nextRelease();
        }
    }

    /**
     * 请求错误时返回的数据处理
     *
     * @param domain
     */
    private void httpErr(String domain) {
        // Handles network failures from GetHttp, PostHttp, PostHttpDG and AddRewardBatch; the
        // GetHttpDG senders never call it. It maps paths like jsonErr, except that
        // GetIDCardStatus1 is not silent here.
        Util.dismissLoading();
        if (domain.contains("ReChargeQuota")) {
            ToastUtils.showShort("支付异常");
        } else if (domain.contains("ChoosePubTicketNew3")) {

        } else if(domain.contains("share/RechargeDesc")){
            ToastUtils.showLong("支付异常");
        }else if(domain.contains("ChoosePubTicketChat")){
            relsOrderAc.showPayForDialog(1);
        }else if(domain.contains("IsContainKeyWord")){
            relsOrderAc.nextRelease();
        } else {
            // Any path not matched above, including GetIDCardStatus1 and AddRewardBatch, ends in
            // this generic network-error toast.
            ToastUtils.showShort("网络异常，请稍后再试");
        }
    }




}
