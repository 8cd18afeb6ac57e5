/*
 * Builds and sends the app's HTTP requests for orders, revokes, VIP cards, tickets and settings,
 * and hands each raw response back to the caller through listener callbacks. Most public methods
 * fill two parallel collections, a key array and a value list where value i belongs to key i, and
 * pass them to a transport helper. Each helper subscribes to an Observable from the shared
 * Observable singleton on the io scheduler and delivers on the Android main thread. Every
 * subscription's Disposable goes into the caller's CompositeDisposable, so disposing it cancels
 * pending requests. Responses are routed by a string tag, usually the endpoint path, to
 * ResultListener; the DGNew helpers first parse Result and Err and then call ResulListListener2.
 */
package com.ixdador.platform.activity.presenters;

import android.text.TextUtils;
import android.util.Base64;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.order.neworderdetail.entity.RevokeBean;
import com.ixdador.platform.activity.release.entity.BountyPostEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.BountyEntity;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResulListListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.Md5EncryptionHelper;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/**
 * Holds no request state of its own besides the listeners, and nothing removes duplicate calls:
 * calling a method twice sends two requests and produces two callbacks, which may arrive in either
 * order.
 */
public class HTTPPresenters {
    /**
     * Owned by the caller. This class only adds each subscription's Disposable to it and never
     * clears or disposes it, so cancelling in-flight requests is the owner's job.
     */
    protected CompositeDisposable compositeDisposable;
    /**
     * Receives almost every response as complete(tag, raw). Callbacks call it without a null
     * check, so it must be set before any request whose helper reaches it. It also gets error(tag)
     * from the GetListKeywordStatus failure path and from the three-argument GetHttpDG.
     */
    protected ResultListener resultListener;
    /**
     * Stays null until setOtherListener is called. Only DGNewGetHttp and DGNewPostHttp read it; if
     * it is still null, their complete call throws inside the try block and the catch swallows it,
     * so the result is dropped.
     */
    protected ResulListListener2 resulListListener2;


    /**
     * Leaves both extra listeners null, so an instance built this way can only use the
     * ResultListener-based requests unless setOtherListener is called.
     */
    public HTTPPresenters(CompositeDisposable compositeDisposable, ResultListener resultListener) {
        this.compositeDisposable = compositeDisposable;
        this.resultListener = resultListener;
    }

    /**
     * Returns this so it can be chained right after the constructor. It must run before any
     * DGNewGetHttp or DGNewPostHttp based call, such as LevelOrderProgressAdd or LevelOrderCancel,
     * or their results are lost.
     */
    public HTTPPresenters setOtherListener(ResulListListener2 listListener) {
        this.resulListListener2 = listListener;
        return this;
    }


    /**
     * Set only by the three-argument constructor. getGameList is its only user here, and it calls
     * this listener without a null check once a non-empty list is loaded.
     */
    protected ResulListListener resulListListener;

    /**
     * Callback for the DGNew helpers. action is the tag given to the helper, result and err come
     * from the response's Result and Err fields (1 and "" when Result is missing or null), data is
     * the parsed object and res the raw text.
     */
    public interface ResulListListener2<T> {
        void complete(String action, int result, String err, JSONObject data, String res);
    }

    /**
     * Sets all three listeners except resulListListener2, which still needs setOtherListener.
     */
    public HTTPPresenters(CompositeDisposable compositeDisposable, ResultListener resultListener, ResulListListener resulListListener) {
        this.compositeDisposable = compositeDisposable;
        this.resultListener = resultListener;
        this.resulListListener = resulListListener;
    }

    /**
     * Sends a GET-free POST with the four keys paired by index to the values below. Tag seen by
     * the listener is the path "vendorBill/VendorBillChannelStatisticsSave". pubType and type are
     * sent as their decimal text, e.g. 2 becomes "2".
     */
    public void VendorBillChannelStatisticsSave(int pubType, int type) {
        // Keys and values are matched by position, so any new key must be inserted at the same
        // index in the value list.
        String[] parmas = {"UserID", "PubType", "Type", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(pubType + "");
        value.add(type + "");
        // Timestamp text built from TimeUtil's current date string; every request in this class
        // computes it the same way at call time.
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("vendorBill/VendorBillChannelStatisticsSave", parmas, value);
    }


    /**
     * Posts a score-detail lookup for one serial number along with the common client fields
     * (APPID, version name, channel meta-data and token). The response reaches ResultListener
     * tagged "share/ScoreDetail".
     */
    public void ScoreDetail(String serialNo) {
        String[] parmas = {"UserID", "SerialNo", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(serialNo);
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        // Channel is read from the application's manifest meta-data under this key on every call.
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("share/ScoreDetail", parmas, value);
    }

    /**
     * Uses the two-argument GET helper, so loading is dismissed on both completion and error and
     * the tag is "revision/SelectGameGodGradeActivation".
     */
    public void SelectGameGodGradeActivation(String gameID) {
        String[] parmas = {"UserID", "GameId", "Version", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(gameID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("revision/SelectGameGodGradeActivation", parmas, value);
    }


    /**
     * The path is assembled as controller + "/" + API, giving "vip/BuyCard2Check"; that exact
     * string is the tag the listener must match.
     */
    public void BuyCard2Check(String settingId) {
        String API = "BuyCard2Check";
        String controller = "vip";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "SettingId", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(settingId);
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * Goes through GetDGHttp, so the listener tag is the bare Action constant and the loading
     * indicator is dismissed as soon as any response arrives. Max and SID are sent as decimal
     * text.
     */
    public void LevelOrderMessageList(String ODSerialNo, int Max, int SID) {
        String[] parmas = {"ODSerialNo", "Max", "SID"};
        List<String> value = new ArrayList<>();
        value.add(ODSerialNo);
        value.add(Max + "");
        value.add(SID + "");
        GetDGHttp(Constants.Action_LevelOrderMessageList, parmas, value);
    }

    /**
     * Only serial number and timestamp are sent; no user id, so the server side relies on the
     * serial number alone.
     */
    public void GetQuickRefundBtn(String SerialNo) {
        String API = "GetQuickRefundBtn";
        String controller = "order";
        String domainName = controller + "/" + API;
        String[] parmas = {"SerialNo", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(SerialNo);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }


    /**
     * Posts to "order/SelectOrderQuickRefundRecord"; the result tag is that path.
     */
    public void SelectOrderQuickRefundRecord(String SerialNo) {
        String API = "SelectOrderQuickRefundRecord";
        String controller = "order";
        String domainName = controller + "/" + API;
        String[] parmas = {"SerialNo", "UserID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(SerialNo);
        value.add(Util.getUserId() + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }


    /**
     * Sends PayPass and Reason exactly as received, in the third and fourth slots; nothing here
     * trims or transforms them.
     */
    public void InsertOrderQuickRefundRecord(String SerialNo, String PayPass, String Reason) {
        String API = "InsertOrderQuickRefundRecord";
        String controller = "order";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "SerialNo", "PayPass", "Reason", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(SerialNo);
        value.add(PayPass);
        value.add(Reason);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * Same key order as the insert call minus PayPass and Reason; tag
     * "order/CancelOrderQuickRefundRecord".
     */
    public void CancelOrderQuickRefundRecord(String SerialNo) {
        String API = "CancelOrderQuickRefundRecord";
        String controller = "order";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "SerialNo", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(SerialNo);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * Note the key here is "UserId", not "UserID" as in most other order calls; the server sees
     * the key string exactly as written. IsPub and Channel go out as decimal text.
     */
    public void SelectRewardOrderMode(String gameID, String Title, String Price, int IsPub, String LevelType, int Channel) {
        String API = "SelectRewardOrderMode";
        String controller = "order";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserId", "GameID", "Title", "Price", "Version", "IsPub", "LevelType", "Channel", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(gameID);
        value.add(Title);
        value.add(Price);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(IsPub + "");
        value.add(LevelType);
        value.add(Channel + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * Delegates body building to Observable.ModifyRewardBatch and delivers a non-empty response
     * tagged "ModifyRewardBatch"; a failure calls resultListener.error with the same tag. The
     * loading indicator is not touched on any path.
     */
    public void ModifyRewardBatch(String settingId, List<BountyPostEntity> Reward, BountyEntity.ResultDTO.RewardOrderModelListDTO Model, String SerialNo) {
        Observable.getInstance().ModifyRewardBatch(settingId, Reward, Model, SerialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the Disposable lets the owner cancel the request by
                        // disposing the shared container.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String response) {
                        // TextUtils.isEmpty already covers null, so a null or "" response ends
                        // here silently.
                        if (response == null || TextUtils.isEmpty(response)) {
                            return;
                        }
                        // Logs the full response at error level every time a non-empty body
                        // arrives.
                        LogUtil.e("ModifyRewardBatch=" + response);
                        if (!TextUtils.isEmpty(response))
                            resultListener.complete("ModifyRewardBatch", response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        resultListener.error("ModifyRewardBatch");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Passes spid twice: once as the SPID value and once as the suffix of the tag. The tag is
     * Constants.GetSysParam with spid appended with no separator, e.g. spid "3" gives the constant
     * followed directly by "3", which lets several SPID lookups run at once and still be told
     * apart.
     */
    public void GetSysParam(String spid) {
        String domainName = Constants.GetSysParam;
        String[] parmas = {"SPID"};
        List<String> value = new ArrayList<>();
        value.add(spid);
        GetHttpDG(domainName, parmas, value, spid);
    }

    /**
     * Posts a reward-order detail lookup with the common client fields; tag "order/RewardDetail".
     */
    public void RewardDetail(String serialNo) {
        String API = "RewardDetail";
        String controller = "order";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "SerialNo", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(serialNo);
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * Same field set as RewardDetail but on the "revision" controller, so the tag is
     * "revision/GameLevelBySerialNo".
     */
    public void GameLevelBySerialNo(String serialNo) {
        String API = "GameLevelBySerialNo";
        String controller = "revision";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "SerialNo", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(serialNo);
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }


    /**
     * Sends empty key and value collections. This is the only endpoint whose failure is reported:
     * PostHttp's onError calls resultListener.error("GetListKeywordStatus") when the path contains
     * that name.
     */
    public void GetListKeywordStatus() {
        String API = "GetListKeywordStatus";
        String controller = "share";
        String domainName = controller + "/" + API;
        String[] parmas = {};
        List<String> value = new ArrayList<>();
        PostHttp(domainName, parmas, value);
    }


    /**
     * Only the serial number is taken from the bean; Msg is always the fixed text below, and Img
     * is passed through. The parsed result goes to resulListListener2 under the Action constant.
     */
    public void LevelOrderProgressAdd(OrderDeatilsBean orderDeatilsBean, String Img) {
        String[] parmas = {"ODSerialNo", "Msg", "Img"};
        List<String> value = new ArrayList<>();
        String msg = "撤销";
        value.add(orderDeatilsBean.getSerialNo());
        value.add(msg);
        value.add(Img);
        DGNewGetHttp(Constants.Action_LevelOrderProgressAdd, parmas, value);
    }

    /**
     * Publish is sent under the key "IsPub" as decimal text; tag is the Action constant.
     */
    public void LevelOrderCountGame(int Publish) {
        String[] parmas = {"IsPub"};
        List<String> value = new ArrayList<>();
        value.add(Publish + "");
        DGNewGetHttp(Constants.Action_LevelOrderCountGame, parmas, value);
    }

    /**
     * The result comes back through ResulListListener2 after Result and Err are read.
     */
    public void LevelOrderRequestArbitration(String serialNo) {
        String[] parmas = {"ODSerialNo"};
        List<String> value = new ArrayList<>();
        value.add(serialNo);
        DGNewGetHttp(Constants.Action_LevelOrderRequestArbitration, parmas, value);
    }


    /**
     * The "t" value is a new Math.random() double each call, so two identical messages still
     * produce different request parameters.
     */
    public void LevelOrderMessageAdd(String ODSerialNo, String Msg) {
        String[] parmas = {"ODSerialNo", "Msg", "t"};
        List<String> value = new ArrayList<>();
        value.add(ODSerialNo);
        value.add(Msg);
        value.add(Math.random() + "");
        DGNewGetHttp(Constants.Action_LevelOrderMessageAdd, parmas, value);
    }

    /**
     * API here is the Action constant, which is also the tag passed to resulListListener2.
     */
    public void LevelOrderProgressList(String serialNo) {
        String API = Constants.Action_LevelOrderProgressList;
        String[] parmas = {"ODSerialNo"};
        List<String> value = new ArrayList<>();
        value.add(serialNo);
        DGNewGetHttp(API, parmas, value);
    }

    /**
     * No parameters are sent; the response goes to resulListListener2 tagged with
     * Constants.Action_GetSTS.
     */
    public void GetSTS() {
        String API = Constants.Action_GetSTS;
        String[] parmas = {};
        List<String> value = new ArrayList<>();
        DGNewGetHttp(API, parmas, value);
    }

    /**
     * Uses the public GetHttp overload with an id, so the tag becomes domainName + "&&" + otherID,
     * e.g. otherID "7" gives "share/SelectRevokeExtend&&7". otherID is sent both as ExtendId and
     * as that tag suffix.
     */
    public void SelectRevokeExtend(String otherID, String Number, String type, String Price, String serialNo, String Title) {
        String Action = "SelectRevokeExtend";

        String controller = "share";
        String domainName = controller + "/" + Action;
        String[] parmas = {"UserId", "ExtendId", "Number", "SerialNo", "RevokeType", "EnterPrice", "NewTitle", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(otherID);
        value.add(Number);
        value.add(serialNo);
        value.add(type);
        value.add(Price);
        value.add(Title);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value, otherID);
    }

    /**
     * Builds a damages query from the order bean plus the revoke choices. Values are matched to
     * keys by index, so the eleven values below map one to one onto the eleven keys.
     */
    public void SelectOrderDamages(OrderDeatilsBean orderDeatilsBean, int revokeType, boolean oldBan, String GradeName, int isPublish, boolean isEntere, int isShowSpendTime, String newTitle) {
        String Action = "SelectOrderDamages";
        String controller = "share";
        String domainName = controller + "/" + Action;
        String[] parmas = {"UserId", "SerialNo", "ZoneServerID", "Title", "GradeName", "IsEnter", "BasePrice", "Vaction", "IsPublish", "LevelType", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(orderDeatilsBean.getSerialNo());
        value.add(orderDeatilsBean.getZoneServerID());
        value.add(newTitle);
        // Removes every space, so "Gold 3" becomes "Gold3". A null GradeName throws here before
        // any request is made.
        if (GradeName.contains(" ")) {
            GradeName = GradeName.replace(" ", "");
        }
        value.add(GradeName);
        // Priority order: revokeType 1 always gives 3; otherwise oldBan gives 2; otherwise
        // revokeType 3 with isEntere false gives 1; anything else 0. Example: revokeType 3, oldBan
        // false, isEntere true gives 0, while the same with isEntere false gives 1.
        int IsEnter = revokeType == 1 ? 3 : oldBan ? 2 : (revokeType == 3 && !isEntere) ? 1 : 0;
        value.add(IsEnter + "");
        value.add(orderDeatilsBean.getPrice() + "");
        // Fixed literal in the "Vaction" slot, the same one used by the other revoke queries.
        value.add("2");
        value.add("" + isPublish);
        value.add("" + isShowSpendTime);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }

    /**
     * Every value is concatenated with "" so a null argument is sent as the text "null" rather
     * than failing.
     */
    public void SelectRevokeExtendDetection(String otherID, String newTitle, String BasePrice, String GradeName, String levelType) {
        String Action = "SelectRevokeExtendDetection";
        String controller = "share";
        String domainName = controller + "/" + Action;
        String[] parmas = {"UserId", "SerialNo", "NewTitle", "StartName", "EndName", "LevelType", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(otherID + "");
        value.add(newTitle + "");
        value.add(BasePrice + "");
        value.add(GradeName + "");
        value.add(levelType + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }

    /**
     * Posts to the same "share/SelectOrderDamages" path as SelectOrderDamages, so both share one
     * listener tag and the listener cannot tell which method sent it.
     */
    public void SelectOrderOther(OrderDeatilsBean orderDeatilsBean, int revokeType, String GradeName, int isPublish, int isShowSpendTime,
                                 String newTitle) {
        String Action = "SelectOrderDamages";
        String controller = "share";
        String domainName = controller + "/" + Action;
        String[] parmas = {"UserId", "SerialNo", "ZoneServerID", "Title", "GradeName", "IsEnter", "BasePrice", "Vaction", "IsPublish", "LevelType", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(orderDeatilsBean.getSerialNo());
        value.add(orderDeatilsBean.getZoneServerID());
        value.add(newTitle);
        value.add(GradeName);
        // Direct mapping with no flags: 1 gives 3, 2 gives 2, 3 gives 1, any other value 0.
        // Example: revokeType 2 sends IsEnter "2".
        int IsEnter = (revokeType == 1 ? 3 : revokeType == 2 ? 2 : revokeType == 3 ? 1 : 0);

        value.add(IsEnter + "");
        value.add(orderDeatilsBean.getPrice() + "");
        value.add("2");
        value.add("" + isPublish);
        value.add("" + isShowSpendTime);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }


    /**
     * Revoke query without the oldBan and isEntere flags; the tag is "share/SelectOrderRevoke",
     * shared with SelectOrderRevoke.
     */
    public void SelectOrderRevokeOther(OrderDeatilsBean orderDeatilsBean, int revokeType, String gradeName, int isPublish, int isShowSpendTime,
                                       String newTitle) {
        String Action = "SelectOrderRevoke";
        String controller = "share";
        String domainName = controller + "/" + Action;
        String[] parmas = {"UserId", "SerialNo", "Title", "IsPublish", "GradeName", "IsEnter", "LevelType", "Vaction", "Version", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(orderDeatilsBean.getSerialNo());
        value.add(newTitle);
        value.add(isPublish + "");
        value.add(gradeName);
        // Same 1→3, 2→2, 3→1, else 0 mapping as SelectOrderOther.
        int IsEnter = revokeType == 1 ? 3 : revokeType == 2 ? 2 : (revokeType == 3 ? 1 : 0);
        value.add(IsEnter + "");
        value.add("" + isShowSpendTime);
        value.add("2");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }

    /**
     * Unlike SelectOrderDamages, GradeName is sent as given, spaces included.
     */
    public void SelectOrderRevoke(OrderDeatilsBean orderDeatilsBean, int revokeType, boolean oldBan, String GradeName, int isPublish, boolean isEntere, int isShowSpendTime,
                                  String newTitle) {
        String Action = "SelectOrderRevoke";
        String controller = "share";
        String domainName = controller + "/" + Action;
        String[] parmas = {"UserId", "SerialNo", "Title", "IsPublish", "GradeName", "IsEnter", "LevelType", "Vaction", "Version", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(orderDeatilsBean.getSerialNo());
        value.add(newTitle);
        value.add(isPublish + "");
        value.add(GradeName);
        // Same priority chain as SelectOrderDamages: revokeType 1 first, then oldBan, then
        // revokeType 3 without isEntere. Example: revokeType 2 with oldBan true gives 2; with
        // oldBan false gives 0.
        int IsEnter = revokeType == 1 ? 3 : oldBan ? 2 : (revokeType == 3 && !isEntere) ? 1 : 0;
        value.add(IsEnter + "");
        value.add("" + isShowSpendTime);
        value.add("2");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }


    /**
     * Sends a JSON body instead of key/value lists. The signature covers only UserId and
     * TimeStamp, not the RevokeList contents.
     */
    public void InsertRevokeLog(List<RevokeBean> RevokeList) {
        JSONObject json = new JSONObject();
        try {
            // An exception inside the list conversion yields an empty array, so the log is still
            // posted with no entries.
            JSONArray jsonArray = getRevokeListArray(RevokeList);
            String UserId = Util.getUserId() + "";
            String TimeStamp = TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "";
            json.put("UserId", UserId);
            json.put("RevokeList", jsonArray);
            json.put("TimeStamp", TimeStamp);
            // Example: UserId "1001" and TimeStamp "123" give the sign input "1001123", which is
            // unescaped, joined with Constants.SignKey and hashed.
            String sign = UserId + TimeStamp;
            // unescapeJava turns escape sequences such as a backslash-u form back into characters
            // before hashing; plain digits pass through unchanged.
            sign = Md5EncryptionHelper.getMD5(StringEscapeUtils.unescapeJava(sign) + Constants.SignKey);
            json.put("Sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String domainName = "share/InsertRevokeLog";
        // Goes through PostHttp with a JSONObject, so errors are ignored and the loading indicator
        // is never dismissed here.
        PostHttp(domainName, json);
    }


    /**
     * Sends a map body through DGNewPostHttp; the Action constant is both a body field and the
     * ResulListListener2 tag. Flag is always "0".
     */
    public void LevelOrderCancel(String PayPass, OrderDeatilsBean orderDeatilsBean, String PayLevelBal, String RepEnsureBal, String Comment, String RevokePrice) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Action", Constants.Action_LevelOrderCancel);
        map.put("ODSerialNo", orderDeatilsBean.getSerialNo());
        map.put("Flag", "0");
        map.put("PayLevelBal", PayLevelBal);
        map.put("RepEnsureBal", RepEnsureBal);
        map.put("Comment", Comment);
        map.put("RevokePrice", RevokePrice);
        // The password is trimmed, then passed with Util.getUid() to Http.encryptionPs; a null
        // PayPass throws before sending.
        map.put("PayPass", Http.encryptionPs(PayPass.trim(), Util.getUid()));
        DGNewPostHttp(Constants.Action_LevelOrderCancel, map);
    }

    /**
     * Keeps list order; each entry carries RevokeId, ActionType and RevokeType. A null list throws
     * a NullPointerException, which is not caught here; only JSONException is.
     */
    private JSONArray getRevokeListArray(List<RevokeBean> RevokeList) {
        JSONArray json = new JSONArray();
        try {
            for (RevokeBean revokeBean : RevokeList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("RevokeId", revokeBean.getRevokeId());
                jsonObject.put("ActionType", revokeBean.getActionType());
                jsonObject.put("RevokeType", revokeBean.getRevokeType());
                json.put(jsonObject);
            }
        } catch (JSONException e) {
            // Discards entries already added, so the result is all or nothing.
            return new JSONArray();
        }
        return json;
    }

    /**
     * Only a timestamp is sent; tag "share/GetVictoryOrderCancelInfo".
     */
    public void GetVictoryOrderCancelInfo() {
        String Action = "GetVictoryOrderCancelInfo";
        String controller = "share";
        String domainName = controller + "/" + Action;
        String[] parmas = {"TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }

    /**
     * GameID, OrderType and OrderMode are concatenated with "" so null becomes "null", while
     * Category and Sessions are added as given.
     */
    public void GetOrderRequire(String GameID, String OrderType, String OrderMode, String Category, String Sessions) {
        String Action = "GetOrderRequire";
        String controller = "share";
        String domainName = controller + "/" + Action;
        String[] parmas = {"GameID", "OrderType", "OrderMode", "Category", "Sessions", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(GameID + "");
        value.add(OrderType + "");
        value.add(OrderMode + "");
        value.add(Category);
        value.add(Sessions);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }


    /**
     * Entrance is sent as decimal text; tag "share/UserVipCheck".
     */
    public void UserVipCheck(String serialNo, int Entrance) {
        String Action = "UserVipCheck";
        String controller = "share";
        String domainName = controller + "/" + Action;
        String[] parmas = {"UserID", "Version", "SerialNo", "Entrance", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(serialNo);
        value.add(Entrance + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }


    /**
     * Builds the full order-creation map and sends it through PostHttpDG, whose result reaches
     * ResultListener tagged with Constants.Action_LevelOrderAdd. Optional fields are left out of
     * the map entirely when empty, while required ones are always present, possibly as null.
     */
    public void LevelOrderAdd(String ZoneServerID, String Title, String Price,
                              String TimeLimit, String Ensure1, String Ensure2,
                              String GameMobile, String PayPass, String Mobile,
                              String QQ, String LimitAccept, String BasePrice,
                              String Label1, String Memo, String Groups,
                              String Actors, String SameCity, int RePublish,
                              String Members, String TicketID, String ReCode,
                              String OverPrice, String LevelType2, int AutoAppoint,
                              String Master, String Insurance, String maxAmountPinjamel,
                              String guildId, String hostId, String guildFlowType,
                              String guildUserId, String chatRoomId, String IsRpriceMembers,
                              String OrderType, String IsStudio, String NonceStr, int IsPrepare, String GbSettleDate, String ExtStr) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Action", Constants.Action_LevelOrderAdd);
        map.put("NonceStr", NonceStr);
        map.put("IsPrepare", IsPrepare + "");
        map.put("ZoneServerID", ZoneServerID);
        map.put("Title", Title);
        map.put("Price", Price);
        map.put("TimeLimit", TimeLimit);
        map.put("Ensure1", Ensure1);
        map.put("Ensure2", Ensure2);
        // GameMobile, Mobile and QQ are trimmed, so each must be non-null or the call throws
        // before any request.
        map.put("GameMobile", GameMobile.trim());
        // An empty password is sent as empty text without encryption; any other value is trimmed
        // and encrypted with Util.getUid(). A password of only spaces is not equal to "", so it is
        // trimmed to "" and encrypted.
        if (PayPass.equals("")) {
            map.put("PayPass", "");
        } else {
            map.put("PayPass", Http.encryptionPs(PayPass.trim(), Util.getUid()));
        }
        map.put("Mobile", Mobile.trim());
        map.put("QQ", QQ.trim());
        map.put("LimitAccept", LimitAccept);
        map.put("BasePrice", BasePrice);
        map.put("Label1", Label1);
        map.put("Memo", Memo);
        map.put("Groups", Groups);
        map.put("RePublish", RePublish + "");
        map.put("Members", Members);
        map.put("IsStudio", IsStudio);
        // Encodes the bytes with Base64.DEFAULT, which wraps lines and appends a newline, so the
        // sent value can contain line breaks.
        map.put("Actors", Base64.encodeToString(Actors.getBytes(), Base64.DEFAULT));
        // SameCity, TicketID, ReCode, the guild fields, chatRoomId and GbSettleDate are added only
        // when non-empty, so the server sees them as absent rather than blank.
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
        map.put("AutoAppoint", AutoAppoint + "");
        map.put("Master", Master);
        map.put("Insurance", Insurance);
        // The parameter maxAmountPinjamel is sent under the key "MaxClaimAmount".
        map.put("MaxClaimAmount", maxAmountPinjamel);
        if (!TextUtils.isEmpty(guildId)) {
            map.put("GuildId", "" + guildId);
        }
        if (!TextUtils.isEmpty(hostId)) {
            map.put("HostId", "" + hostId);
        }
        if (!TextUtils.isEmpty(guildFlowType)) {
            // The guildFlowType argument goes out under the key "FeeRate".
            map.put("FeeRate", guildFlowType + "");
        }
        if (!TextUtils.isEmpty(guildUserId)) {
            map.put("guildUserId", "" + guildUserId);
        }
        if (!TextUtils.isEmpty(chatRoomId)) {
            map.put("chatRoomId", "" + chatRoomId);
        }
        map.put("IsRpriceMembers", IsRpriceMembers);
        map.put("OrderType", OrderType);
        if (!TextUtils.isEmpty(GbSettleDate)) {
            map.put("GbSettleDate", GbSettleDate);
        }
        map.put("ExtStr", ExtStr);
        // These three keys are always sent as "0" regardless of the arguments.
        map.put("IsMerchant", "0");
        map.put("ReceiveOrderSetInfoId", "0");
        map.put("DiscountID", "0");
        PostHttpDG(Constants.Action_LevelOrderAdd, map);
    }

    /**
     * Empty key and value collections; the response goes to ResultListener tagged with the Action
     * constant, and a failure calls resultListener.error with the same tag.
     */
    public void getUserInfoList() {
        GetHttpDG(Constants.Action_UserInfoList, new String[]{}, new ArrayList<>());
    }

    /**
     * IsPublish is sent as decimal text; the three-argument GetHttpDG reports both success and
     * failure to ResultListener.
     */
    public void LevelOrderDetail(String serialNo, int IsPublish) {
        String Action = Constants.Action_LevelOrderDetail;
        String[] parmas = {"ODSerialNo", "IsPublish"};
        List<String> value = new ArrayList<>();
        value.add(serialNo);
        value.add(IsPublish + "");
        GetHttpDG(Action, parmas, value);
    }


    /**
     * The List parameter shadows the java.util.List type name inside this method body only; the
     * value list is declared before it is used so compilation is unaffected.
     */
    public void BuyCard(String PayPass, String List) {
        String API = "BuyCard";
        String controller = "vip";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "PayPass", "List", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(PayPass);
        value.add(List);
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * Same common fields as BuyCard, with SettingId before PayPass in both arrays; tag
     * "vip/BuyCard2".
     */
    public void BuyCard2(String PayPass, String SettingId) {
        String API = "BuyCard2";
        String controller = "vip";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "SettingId", "PayPass", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(SettingId);
        value.add(PayPass);
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * IsVip is sent as the given text; tag "vip/BuyCard3".
     */
    public void BuyCard3(String IsVip, String PayPass) {
        String API = "BuyCard3";
        String controller = "vip";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "IsVip", "PayPass", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(IsVip);
        value.add(PayPass);
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }


    /**
     * MessageID is passed through unchanged; tag "share/SelectRevokeMessage".
     */
    public void SelectRevokeMessage(String serialNo, String MessageID) {
        String API = "SelectRevokeMessage";
        String controller = "share";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserId", "SerialNo", "MessageID", "Version", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(serialNo);
        value.add(MessageID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }


    /**
     * Posts a duplicate-title check for a custom title; tag "share/SelectRepeatCustomTitle".
     */
    public void SelectRepeatCustomTitle(String Title, String GameId, String SerialNo, String BasePrice) {
        String API = "SelectRepeatCustomTitle";
        String controller = "share";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "Title", "GameId", "SerialNo", "Version", "BasePrice", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(Title);
        value.add(GameId);
        value.add(SerialNo);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(BasePrice);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * The SerialNo slot is always sent as an empty string here, unlike SelectRepeatCustomTitle
     * which sends a caller value.
     */
    public void SelectRepeatTitle(String gameId, String levelType, String title) {
        String API = "SelectRepeatTitle";
        String controller = "share";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "Title", "GameId", "LevelType", "Version", "SerialNo", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(title);
        value.add(gameId);
        value.add(levelType);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add("");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }


    /**
     * Comment is sent as given in the third slot; tag "share/SendingRevokeOrderMessage".
     */
    public void SendingRevokeOrderMessage(String Comment, String SerialNo) {
        String API = "SendingRevokeOrderMessage";
        String controller = "share";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "SerialNo", "Comment", "Version", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(SerialNo);
        value.add(Comment);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * Values are paired by index, so Key is sent as GameID and Sid as SearchStr. The tag is the
     * bare "LevelOrderCSList" through GetDGHttp.
     */
    public void LevelOrderCSList(int Publish, String Key, String Sid) {
        String API = "LevelOrderCSList";
        String[] parmas = {"Publish", "GameID", "SearchStr"};
        List<String> value = new ArrayList<>();
        value.add(Publish + "");
        value.add(Key);
        value.add(Sid);
        GetDGHttp(API, parmas, value);
    }

    /**
     * IsRecommend is passed through as text; tag "vip/MyCardList".
     */
    public void MyCardList(String IsRecommend) {
        String API = "MyCardList";
        String controller = "vip";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "IsRecommend", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(IsRecommend);
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * Posts the card id and serial number with the common client fields; tag "vip/UseCard".
     */
    public void UseCard(String CardID, String SerialNo) {
        String API = "UseCard";
        String controller = "vip";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "CardID", "SerialNo", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(CardID);
        value.add(SerialNo);
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }


    /**
     * Stamp is a caller-supplied value distinct from the TimeStamp computed below.
     */
    public void RefundCard(String CardID, String Stamp) {
        String API = "RefundCard";
        String controller = "vip";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "CardID", "Stamp", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(CardID);
        value.add(Stamp);
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * Sends only ID plus the common client fields; tag "vip/RefundCard2".
     */
    public void RefundCard2(String ID) {
        String API = "RefundCard2";
        String controller = "vip";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "ID", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(ID);
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * No caller input; tag "vip/GetCardSetting".
     */
    public void GetCardSetting() {
        String API = "GetCardSetting";
        String controller = "vip";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }


    /**
     * Uses the "UserId" spelling of the user key; tag "share/SelectGbOrderTxt".
     */
    public void SelectGbOrderTxt(String serialNo) {
        String API = "SelectGbOrderTxt";
        String controller = "share";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserId", "SerialNo", "Version", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(serialNo);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }


    /**
     * Tag is "revision/TemplatepubInlet".
     */
    public void TemplatepubInlet() {
        String API = "TemplatepubInlet";
        String controller = "revision";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * The endpoint is "revision/MD5EnStr2", so the listener tag differs from this method's name
     * and must match that path.
     */
    public void MD5EnStr(String url) {
        String domainName = "revision/MD5EnStr2";
        String[] parmas = {"Url", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(url);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * OS is always the literal "Android"; the response arrives through the two-argument GetHttp,
     * which dismisses loading on completion and error.
     */
    public void GetUserSetting() {
        String domainName = "share/GetUserSetting";
        String[] parmas = {"UserID", "Version", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add("Android");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }

    /**
     * VipOnOff is sent as decimal text; this one is a POST while GetUserSetting is a GET.
     */
    public void UserSettingVip(int VipOnOff) {
        String domainName = "share/UserSettingVip";
        String[] parmas = {"UserID", "VipOnOff", "Version", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(VipOnOff + "");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add("Android");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }


    /**
     * Both amounts are passed through as given text; tag "share/RevokeZeroTxt".
     */
    public void RevokeZeroTxt(String revokePrice, String orderBasePrice) {
        String domainName = "share/RevokeZeroTxt";
        String[] parmas = {"UserID", "RevokePrice", "OrderPrice", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(revokePrice);
        value.add(orderBasePrice);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }

    /**
     * Sends only user id and timestamp; tag "share/InsertZeroUserStatistics".
     */
    public void InsertZeroUserStatistics() {
        String domainName = "share/InsertZeroUserStatistics";
        String[] parmas = {"UserID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }

    /**
     * Tag is "share/ChooseAcceptTicket".
     */
    public void ChooseAcceptTicket(String serialNo) {
        String domainName = "share/ChooseAcceptTicket";
        String[] parmas = {"UserID", "SerialNo", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(serialNo);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }

    /**
     * The APPID slot here holds a fixed literal instead of Constants.APPID; the same literal
     * appears in several vip calls below.
     */
    public void GetVipCount(String serialNo) {
        String domainName = "vip/GetVipCount";
        String[] parmas = {"UserID", "SerialNo", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(serialNo);
        value.add("12");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * The endpoint is "share/NewGetseCustomerServiceInfo", so that is the tag, not the method
     * name. The Platform slot is filled from the channel meta-data.
     */
    public void GetseCustomerServiceInfo(String showType) {
        String domainName = "share/NewGetseCustomerServiceInfo";
        String[] parmas = {"UserID", "ShowType", "Platform", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(showType);
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }

    /**
     * PageIndex, PageSize and CardBag go out as decimal text; nothing here checks their range.
     */
    public void HisBuyList(int PageIndex, int PageSize, int CardBag) {
        String domainName = "vip/HisBuyList";
        String[] parmas = {"UserID", "PageIndex", "PageSize", "CardBag", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(PageIndex + "");
        value.add(PageSize + "");
        value.add(CardBag + "");
        value.add("12");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * Unlike HisBuyList this one sends Constants.APPID in the APPID slot; tag "vip/HisCardList".
     */
    public void HisCardList(int PageIndex, int PageSize) {
        String domainName = "vip/HisCardList";
        String[] parmas = {"UserID", "PageIndex", "PageSize", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(PageIndex + "");
        value.add(PageSize + "");
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }


    /**
     * Same field layout as HisBuyList on the "vip/BuyList" path.
     */
    public void BuyList(int PageIndex, int PageSize, int CardBag) {
        String domainName = "vip/BuyList";
        String[] parmas = {"UserID", "PageIndex", "PageSize", "CardBag", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(PageIndex + "");
        value.add(PageSize + "");
        value.add(CardBag + "");
        value.add("12");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * Tag is "vip/Refund".
     */
    public void Refund(String BuyID) {
        String domainName = "vip/Refund";
        String[] parmas = {"UserID", "BuyID", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(BuyID);
        value.add("12");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * Posts to "vip/BuyNew", which is the listener tag. serialNo and Channels come last before
     * TimeStamp; Channels is a separate key from the metadata-based "Channel".
     */
    public void BuyVip(String VipType, String PayPass, String SettingID, String serialNo, int Channels) {
        String domainName = "vip/BuyNew";
        String[] parmas = {"UserID", "PayPass", "VipType", "SettingID", "APPID", "Version", "Channel", "Token", "SerialNo", "Channels", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(PayPass);
        value.add(VipType);
        value.add(SettingID);
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(serialNo);
        value.add(Channels + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }


    /**
     * The id argument is sent under "SettingID" and Stamp as its own key; tag "vip/FastBuy".
     */
    public void FastBuy(String VipType, String PayPass, String id, String Stamp, int Channels) {
        String domainName = "vip/FastBuy";
        String[] parmas = {"UserID", "PayPass", "VipType", "SettingID", "Stamp", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(PayPass);
        value.add(VipType);
        value.add(id);
        value.add(Stamp);
        value.add(Constants.APPID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }


    /**
     * Tag is "vip/GetVipSetting".
     */
    public void GetVipSetting() {
        String domainName = "vip/GetVipSetting";
        String[] parmas = {"UserID", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add("12");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * Tag is "vip/InfoList".
     */
    public void InfoList() {
        String domainName = "vip/InfoList";
        String[] parmas = {"UserID", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add("12");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }


    /**
     * Paged list; tag "vip/TicketList".
     */
    public void TicketList(int PageIndex, int PageSize) {
        String domainName = "vip/TicketList";
        String[] parmas = {"UserID", "PageIndex", "PageSize", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(PageIndex + "");
        value.add(PageSize + "");
        value.add("12");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * Paged list; tag "vip/HisTicketList".
     */
    public void HisTicketList(int PageIndex, int PageSize) {
        String domainName = "vip/HisTicketList";
        String[] parmas = {"UserID", "PageIndex", "PageSize", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(PageIndex + "");
        value.add(PageSize + "");
        value.add("12");
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add(Util.getUserToken());
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }

    /**
     * Tag is "share/SharePerson".
     */
    public void SharePerson() {
        String domainName = "share/SharePerson";
        String[] parmas = {"UserID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }


    /**
     * Posts to "share/TicketOrDiscount", which is the tag the listener sees, not "Ticket".
     */
    public void Ticket() {
        String domainName = "share/TicketOrDiscount";
        String[] parmas = {"UserID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }

    /**
     * Tag is "revision/UserLevel".
     */
    public void UserLevel() {
        String API = "UserLevel";
        String controller = "revision";
        String domainName = controller + "/" + API;
        String[] parmas = {"UserID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }


    /**
     * Most slots are fixed literals: GameID is empty, Version is a literal rather than the app
     * version name, and Position and BrandID are constants. Only UserID, Platform and TimeStamp
     * vary.
     */
    public void GetAdvertising() {
        String domainName = "share/GetAdvertising";
        String[] parmas = {"Position", "UserID", "GameID", "Platform", "Version", "BrandID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("6");
        value.add(Util.getUserId() + "");
        value.add("");
        value.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        value.add("2.0");
        value.add("11");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(domainName, parmas, value);
    }


    /**
     * Tag is "share/MallButton".
     */
    public void MallButton() {
        String domainName = "share/MallButton";
        String[] parmas = {"UserID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }

    /**
     * Sends no user id, so it can run before login; tag "share/GetNologinUserRight".
     */
    public void GetNologinUserRight(String gameId) {
        String domainName = "share/GetNologinUserRight";
        String[] parmas = {"GameID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(gameId);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }


    /**
     * The channel meta-data goes under the key "Channels" here.
     */
    public void GetUserZeroAcceptRight(String gameID) {
        String domainName = "share/GetUserZeroAcceptRight";
        String[] parmas = {"UserID", "GameID", "Version", "Channels", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(gameID);
        value.add(Util.getVersionName(MyApplication.getContext()));
        value.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }


    /**
     * Tag is "share/GetIconByGameID".
     */
    public void GetIconByGameID(String gameId) {
        String domainName = "share/GetIconByGameID";
        String[] parmas = {"GameID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(gameId);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }

    /**
     * Tag is "share/GetGameListByUserID".
     */
    public void GetGameListByUserID() {
        String domainName = "share/GetGameListByUserID";
        String[] parmas = {"UserID", "Channels", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }


    /**
     * type is sent as decimal text; tag "share/IsGeetest".
     */
    public void IsGeetest(String mobile, int type) {
        String domainName = "share/IsGeetest";
        String[] parmas = {"OS", "Mobile", "Type", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("Android");
        value.add(mobile);
        value.add(type + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }

    /**
     * Tag is "share/GeetestInit".
     */
    public void GeetestInit() {
        String domainName = "share/GeetestInit";
        String[] parmas = {"UserID", "OS", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId() + "");
        value.add("Android");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }

    /**
     * Delegates body building to Observable.GeetestSubmit with the type list, user id and Logon as
     * text; a non-empty response reaches ResultListener tagged "GeetestSubmit". Errors are
     * ignored.
     */
    public void GeetestSubmit(int Logon, ArrayList<Integer> Type) {
        Observable.getInstance().GeetestSubmit(Type, Util.getUserId() + "", Logon + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String response) {
                        if (response == null || TextUtils.isEmpty(response)) {
                            return;
                        }
                        resultListener.complete("GeetestSubmit", response);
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
     * Posts to the "GameHeroes" endpoint, so the listener tag is "revision/GameHeroes" rather than
     * this method's name.
     */
    public void GetHeroDatas(String gameID) {
        String API = "GameHeroes";
        String controller = "revision";
        String domainName = controller + "/" + API;
        String[] parmas = {"GameID", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(gameID);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, parmas, value);
    }


    /**
     * domainName is used only as the listener tag; the request itself is built entirely from the
     * map, so the map must already contain everything the server needs, including Action.
     */
    public void PostHttpDG(String domainName, HashMap<String, String> map) {
        Observable.getInstance().DGNewPostHttp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String response) {
                        if (response == null || TextUtils.isEmpty(response)) {
                            return;
                        }
                        // Only non-empty responses are delivered; completion is ignored and
                        // loading is not dismissed on this path.
                        resultListener.complete(domainName, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        resultListener.error(domainName);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Main POST helper for the key/value requests. Success delivers complete(domainName, response)
     * after logging; failure only dismisses loading, except for GetListKeywordStatus, which also
     * gets an error callback.
     */
    public void PostHttp(String domainName, String[] pm, List<String> temp) {
        Observable.getInstance().PostJsonHttp(domainName, pm, temp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String response) {
                        if (response == null || TextUtils.isEmpty(response)) {
                            return;
                        }
                        // Logs the path and full response at error level for every successful
                        // call.
                        LogUtil.e(domainName + "\n" + response);
                        resultListener.complete(domainName, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Matches by substring, so any path containing this name triggers the
                        // error callback.
                        if (domainName.contains("GetListKeywordStatus")) {
                            resultListener.error("GetListKeywordStatus");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Tags success as OId + "&" + domainName, e.g. "9&" followed by the path for OId "9". Differs
     * from the next overload by parameter order: the extra String comes first here.
     */
    private void GetHttpDG(String OId, String domainName, String[] pm, List<String> temp) {
        Observable.getInstance().GetHttpDG(domainName, pm, temp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String response) {
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        // The single "&" separator distinguishes these tags from the "&&" tags
                        // built by the public GetHttp overload.
                        resultListener.complete(OId + "&" + domainName, response);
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
     * The id is appended with no separator, so Action "X" and id "12" give tag "X12"; listeners
     * must split by knowing the Action prefix.
     */
    private void GetHttpDG(String Action, String[] pm, List<String> temp, String id) {
        Observable.getInstance().GetHttpDG(Action, pm, temp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String response) {
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        // Empty responses are dropped; loading is dismissed in onComplete, which
                        // follows onNext.
                        resultListener.complete(Action + id, response);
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
     * The only GET helper that reports failures: onError dismisses loading and calls
     * resultListener.error(domainName).
     */
    private void GetHttpDG(String domainName, String[] pm, List<String> temp) {
        Observable.getInstance().GetHttpDG(domainName, pm, temp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String response) {
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        // TextUtils.isEmpty also treats null as empty, so only non-empty text is
                        // delivered.
                        resultListener.complete(domainName, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        resultListener.error(domainName);
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }


    /**
     * Dismisses loading as soon as a response arrives, even an empty one. The tag is Action + "&&"
     * + id.
     */
    public void GetHttp(String Action, String[] pm, List<String> temp, String id) {
        Observable.getInstance().GetHttp(Action, pm, temp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String response) {
                        Util.dismissLoading();
                        if (response == null || TextUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            // Exceptions thrown by the listener are caught and logged, so a
                            // failure in UI code does not reach onError.
                            resultListener.complete(Action + "&&" + id, response);
                        } catch (Exception e) {
                            LogUtil.e("onNext-Exception：" + e.toString());
                        }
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
     * Private GET helper without an id; loading is dismissed on both error and completion.
     */
    private void GetHttp(String domainName, String[] pm, List<String> temp) {
        Observable.getInstance().GetHttp(domainName, pm, temp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String response) {
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        resultListener.complete(domainName, response);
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
     * Dismisses loading first, then delivers the tag Action unchanged. Completion does nothing, so
     * the loading is cleared only through onNext or onError.
     */
    public void GetDGHttp(String Action, String[] pm, List<String> temp) {
        Observable.getInstance().GetHttpDG(Action, pm, temp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String response) {
                        Util.dismissLoading();
                        if (response == null || TextUtils.isEmpty(response)) {
                            return;
                        }
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        resultListener.complete(Action, response);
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
     * Parses the response before delivery. Example: {"Result":"0","Err":"ok"} gives
     * complete(Action, 0, "ok", json, raw); a body without Result gives 1 and "".
     */
    public void DGNewGetHttp(String Action, String[] pm, List<String> temp) {
        Observable.getInstance().GetHttpDG(Action, pm, temp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String response) {
                        Util.dismissLoading();
                        if (response == null || TextUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            // A body that is not a JSON object throws here and is only printed, so
                            // the listener is not called.
                            JSONObject json = new JSONObject(response);
                            int Result = 1;
                            String Err = "";
                            // isNull is true both for a missing key and for JSON null, so both
                            // keep the default 1.
                            if (!json.isNull("Result")) {
                                String result = (json.getString("Result"));
                                // An empty Result string keeps 1; non-numeric text throws
                                // NumberFormatException, caught below, so the listener is skipped.
                                Result = TextUtils.isEmpty(result) ? Result : Integer.parseInt(result);
                                // Err is read only when Result is present; a missing Err key then
                                // throws and the listener is skipped.
                                Err = (json.getString("Err"));
                            }
                            resulListListener2.complete(Action, Result, Err, json, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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
     * Same Result and Err parsing as DGNewGetHttp, but the request is a POST of the given map and
     * the tag is the action argument.
     */
    public void DGNewPostHttp(String action, HashMap<String, String> map) {
        Observable.getInstance().DGNewPostHttp(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String response) {
                        Util.dismissLoading();
                        if (response == null || TextUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            JSONObject json = new JSONObject(response);
                            int Result = 1;
                            String Err = "";
                            if (!json.isNull("Result")) {
                                String result = (json.getString("Result"));
                                // Example: Result "" keeps 1, Result "2" gives 2.
                                Result = TextUtils.isEmpty(result) ? Result : Integer.parseInt(result);
                                Err = (json.getString("Err"));
                            }
                            // Requires setOtherListener to have been called; otherwise the null
                            // call throws into the catch below and the result is dropped.
                            resulListListener2.complete(action, Result, Err, json, response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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
     * Posts a prepared JSON body through PostForCb. Listener exceptions are caught and logged;
     * network errors are ignored and loading is not dismissed.
     */
    public void PostHttp(String domainName, JSONObject json) {
        Observable.getInstance().PostForCb(domainName, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String response) {
                        if (response == null || TextUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            resultListener.complete(domainName, response);
                        } catch (Exception e) {
                            LogUtil.e("onNext-Exception：" + e.toString());
                        }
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
     * Reads the cached game and zone list instead of calling the network, and delivers it through
     * resulListListener under the CommonCode.T_GameZoneServerList key.
     */
    public void getGameList() {
        // just evaluates its argument immediately, so the SPHelper read happens on the calling
        // thread; only the JSON parsing in map runs on the io scheduler. An absent cache yields ""
        // as input.
        io.reactivex.Observable.just(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""))
                .map(s -> GsonTools.fromJsonArray(s, GameZoneServerListBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> gameList) {
                        // A null or empty list is not delivered, so with an empty cache the
                        // listener is never called.
                        if (gameList != null && gameList.size() > 0)
                            resulListListener.complete(CommonCode.T_GameZoneServerList, gameList);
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
     * orderid must be decimal integer text: parseInt throws NumberFormatException on anything
     * else, before the request starts.
     */
    public void ChatRoomSetting(String orderid) {
        String UserToken = Util.getUserToken();
        String metaData = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        // Uses the Http callback API instead of RxJava, so this request is not added to
        // compositeDisposable and disposing it does not cancel it.
        Http.ChatRoomSetting(Integer.parseInt(orderid), metaData, UserToken, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Only a non-empty body is delivered, tagged "ChatRoomSetting"; errors and
                // cancellation are ignored.
                if (!TextUtils.isEmpty(s))
                    resultListener.complete("ChatRoomSetting", s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
}
