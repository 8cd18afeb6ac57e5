/*
 * Sends order-release and merchant-settings requests and hands each non-empty reply body back to
 * one ResultListener. Each public method fills a keys array and a value list in matching order,
 * usually ending with a TimeStamp, and passes them with a server path to PostHttp, GetHttp or
 * GetHttpDG. Those helpers run the request on the RxJava io scheduler, deliver on the Android main
 * thread, and add every subscription to the shared CompositeDisposable so its owner can dispose of
 * pending calls. The listener tells replies apart by the key string passed to complete: the path
 * or action, sometimes prefixed by an order serial number and '&'. http_SelectUserGameOrder
 * instead goes through NewObservable and replies to a listener supplied by the caller.
 */
package com.ixdador.platform.activity.order.neworderdetail.presenters;

import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.merchant.entity.UseGamesEntity;
import com.ixdador.platform.activity.merchant.fragment.MerchantFragment;
import com.ixdador.platform.activity.order.fragment.OrderReleaseFragment;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ReleaseHttpPresenters {
    /**
     * Binds the presenter to a MerchantFragment and leaves view null. compositeDisposable and
     * resultListener must be non-null, because every helper calls them from its callbacks.
     */
    public ReleaseHttpPresenters(MerchantFragment merchantFragment, ResultListener resultListener, CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
        this.resultListener = resultListener;
        this.view2 = merchantFragment;
    }

    /**
     * Binds the presenter to an OrderReleaseFragment and leaves view2 null.
     */
    public ReleaseHttpPresenters(OrderReleaseFragment orderReleaseView, ResultListener resultListener, CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
        this.resultListener = resultListener;
        this.view = orderReleaseView;

    }

    /**
     * Receives every subscription made by the helpers, so disposing it from the owner cancels
     * requests still in flight and stops their callbacks.
     */
    protected CompositeDisposable compositeDisposable;
    /**
     * Gets (key, body) for each non-empty reply, always on the main thread because of observeOn.
     */
    protected ResultListener resultListener;
    protected OrderReleaseFragment view;
    protected MerchantFragment view2;

    /**
     * For callers that need no fragment; both view fields stay null.
     */
    public ReleaseHttpPresenters(ResultListener resultListener, CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
        this.resultListener = resultListener;
    }

    //进入电竞联系方式网络请求
    public static final String Action_SelectUserGameOrder = "revision/SelectUserGameOrder";

    /**
     * Skips the local helpers. HttpMapUtils builds the parameters, the reply goes to the listener
     * argument and not to resultListener, and ObsResultBean labels it with
     * Action_SelectUserGameOrder.
     */
    public void http_SelectUserGameOrder(NewResultListener listener, int GameID) {
        NewObservable.getInstance().GetHttp_Other(listener, compositeDisposable, HttpMapUtils.getInstance().SelectUserGameOrder(GameID), ObsResultBean.build().setAction(Action_SelectUserGameOrder));
    }


    /**
     * 创建电竞用户游戏入口数据
     * /vendorBill/UserGameEnterSet
     * 游戏设置 玩具 进入设置
     */
    public void subGameModeList(List<UseGamesEntity> list) {
        // Str holds one record per entry in the form
        // gameid,flag,gametypeId,isTrusteeship,trainingType, with records joined by '|'. The first
        // record gets flag 1 and each later one gets flag 2. For example, entries (5,3,0,1) and
        // (7,4,1,2) give "5,1,3,0,1|7,2,4,1,2". An empty list sends an empty Str, and a null list
        // throws at list.size().
        String Str = "";
        if (list.size() > 0) {
            for (UseGamesEntity bean: list) {
                // Str is empty only before the first record, because every record contains commas.
                // So this branch runs once and every later entry goes to the else branch.
                if (TextUtils.isEmpty(Str)) {
                    Str = bean.getGameid() + "," + 1 + "," + bean.getGametypeId() + "," + bean.getIsTrusteeship() + "," + bean.getTrainingType();
                } else {
                    Str += "|" + bean.getGameid() + "," + 2 + "," + bean.getGametypeId() + "," + bean.getIsTrusteeship() + "," + bean.getTrainingType();
                }
            }
        }
        // Values are added in the same order as keys, so index i of both describes one parameter.
        // A new key needs its value at the same position.
        String[] keys = {"UserID", "Str", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(Str);
        // TimeStamp is the TimeUtil result turned into decimal text with + "". Every method here
        // that sends a TimeStamp builds it the same way.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("vendorBill/UserGameEnterSet", keys, values);
    }


    // 添加分享渠道统计
    public void VendorBillChannelStatisticsSave(int PubType, int Type) {
        // PubType and Type are sent as decimal text, after the current user id.
        String[] keys = {"UserID", "PubType", "Type", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(PubType + "");
        values.add(Type + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("vendorBill/VendorBillChannelStatisticsSave", keys, values);
    }

    /**
     * 选择游戏列表
     */
    public void GetMerchantOrderGameTypeList() {
        // Uses GetHttp rather than PostHttp, so error and completion also call
        // Util.dismissLoading. The reply reaches resultListener keyed by this path string.
        String[] keys = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("vendorBill/GetMerchantOrderGameTypeList", keys, values);
    }

    //大区接单设置列表  GettbOrderIssuingToolSetList
    public void GettbOrderIssuingToolSetList() {
        String[] keys = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("vendorBill/GettbOrderIssuingToolSetList", keys, values);
    }

    //获取游戏设置 玩具 列表 GetUserGameEnterSetList
    public void GetUserGameEnterSetList() {
        String[] keys = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("vendorBill/GetUserGameEnterSetList", keys, values);
    }

    public void GetVendorBillBtn() {
        String[] keys = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // The callback key is this exact path, so the listener must match
        // "vendorBill/GetVendorBillBtn1" including the trailing 1.
        PostHttp("vendorBill/GetVendorBillBtn1", keys, values);
    }


    //ToolSet 接单大区列表
    public void GetOrderIssuingToolList() {
        String[] keys = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("vendorBill/GetOrderIssuingToolList", keys, values);
    }

    //获取可接单游戏列表
    public void GetReceivOrderGameList() {
        String[] keys = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("vendorBill/GetReceivOrderGameList", keys, values);
    }

    //获取维护率分值列表
    public void GetInterventionRateList(String UID) {
        // UID is sent as given, next to the current user's own id.
        String[] keys = {"UserID", "UID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(UID);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("vendorBill/GetInterventionRateList", keys, values);
    }

    //用户接单分值等级设置修改
    public void UpdUserReceivOrderSet(String GameID, int Id, String Score, String InterventionRate, String OrderNum) {
        // GameID, Score, InterventionRate and OrderNum are passed through as strings. Only Id is
        // converted from int.
        String[] keys = {"UserID", "GameID", "Id", "Score", "InterventionRate", "OrderNum", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(GameID);
        values.add(Id + "");
        values.add(Score);
        values.add(InterventionRate);
        values.add(OrderNum);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("vendorBill/UpdUserReceivOrderSet", keys, values);
    }

    //用户接单分值等级设置删除
    public void UserReceivOrderSetDel(int Id) {
        // Only the row Id and TimeStamp are sent, with no UserID.
        String[] keys = {"Id", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Id + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("vendorBill/UserReceivOrderSetDel", keys, values);
    }

    //获取用户可接单等级设置列表
    public void GetReceivOrderSetList(int GameID) {
        String[] keys = {"UserID", "GameID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(GameID + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("vendorBill/GetReceivOrderSetList", keys, values);
    }


    public void UserOnline() {
        // Null keys and values are handed to Observable.GetHttpDG. The reply is keyed by
        // Constants.Action_UserOnline.
        GetHttpDG(Constants.Action_UserOnline, null, null);
    }


    //获取广告轮播图
    public void GetOrderListAdvertising(int Position) {
        // Platform comes from the UMENG_CHANNEL app metadata entry, Version from the app version
        // name, and BrandID is the fixed text "11".
        String[] keys = {"Position", "UserID", "Platform", "Version", "BrandID", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(Position + "");
        list.add(Util.getUserId() + "");
        list.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        list.add(Util.getVersionName(MyApplication.getContext()));
        list.add("11");
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("share/GetOrderListAdvertising", keys, list);
    }


    //获取待接单订单列表
    public void GetLevelOrderMyList(String PageIndex, String PageSize, String Publish, String Status, String CancelStatus, String GameID, String OverDays, String SearchStr,String WithTG) {
        // The keys are in a different order from the parameters, so each list.add below follows
        // this array and not the method signature. GameMobile is always sent empty.
        String[] keys = {
                "Publish", "Status", "CancelStatus", "GameID", "OverDays", "SearchStr", "PageIndex", "PageSize", "GameMobile","WithTG"
        };
        List<String> list = new ArrayList<>();
        list.add(Publish);
        list.add(Status);
        list.add(CancelStatus);
        list.add(GameID);
        list.add(OverDays);
        list.add(SearchStr);
        list.add(PageIndex);
        list.add(PageSize);
        list.add("");
        list.add(WithTG);
        GetHttpDG(Constants.Action_LevelOrderMyList, keys, list);
    }

    private String head = "share/";

    // 有赏币充值入口 ActivityTag
    public void ActivityTag() {
        // The path becomes "activity/ActivityTag", which is also the key the listener receives.
        String start = "activity/";
        String url = start + "ActivityTag";
        String[] keys = {"TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(url, keys, list);
    }

    //是否完成任务
    public void LevelOrderMyListCmt(String ODSerialNo) {
        // Publish is fixed at "1". The reply is keyed by the serial number, then '&', then
        // Constants.Action_LevelOrderMyListCmt. For example, serial "A1" gives a key beginning
        // "A1&", so the listener can tell which order asked.
        String[] keys = {"ODSerialNo", "Publish"};
        List<String> list = new ArrayList<>();
        list.add(ODSerialNo);
        list.add("1");
        GetHttpDG(ODSerialNo, Constants.Action_LevelOrderMyListCmt, keys, list);
    }

    //获取我的订单详情
    public void LevelOrderDetail(String ODSerialNo, int IsPublish) {
        String[] keys = {"ODSerialNo", "IsPublish"};
        List<String> list = new ArrayList<>();
        list.add(ODSerialNo);
        list.add(IsPublish + "");
        GetHttpDG(Constants.Action_LevelOrderDetail, keys, list);
    }

    //获取待接单详情
    public void LevelOrderRightInfo(String ODSerialNo) {
        String[] keys = {"ODSerialNo"};
        List<String> list = new ArrayList<>();
        list.add(ODSerialNo);
        // Keyed by Constants.LevelOrderRightInfo, which has no Action_ prefix, unlike the
        // neighbouring calls.
        GetHttpDG(Constants.LevelOrderRightInfo, keys, list);
    }

    //获取接单群成员分页

    public void MyMemberList(String GroupID) {
        // Always asks for page 1 with 20 members and sends empty MemberUserID and NickName
        // filters.
        String[] keys = {"GroupID", "PageIndex", "PageSize", "MemberUserID", "NickName"};
        List<String> list = new ArrayList<>();
        list.add(GroupID);
        list.add("1");
        list.add("20");
        list.add("");
        list.add("");
        GetHttpDG(Constants.MyMemberList, keys, list);
    }


    /**
     * Unlike the GET helpers, onError and onComplete do nothing here. A failed POST therefore
     * reaches neither resultListener nor Util.dismissLoading.
     */
    public void PostHttp(String start, String[] keys, List<String> list) {
        Observable.getInstance().PostJsonHttp(start, keys, list).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // Registering in onSubscribe, before any reply can arrive, means that
                        // disposing the composite also cancels this request.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            resultListener.complete(start, result);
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
     * Keys the result as ODSerialNo + "&" + start, so that replies for different orders under the
     * same start can be told apart.
     */
    private void GetHttpDG(String ODSerialNo, String start, String[] keys, List<String> list) {
        Observable.getInstance().GetHttpDG(start, keys, list).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            resultListener.complete(ODSerialNo + "&" + start, result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both error and completion call Util.dismissLoading, so it runs whether
                        // or not a body arrived.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();

                    }

                });
    }

    /**
     * Same callbacks as the tagged overload, but the key is start alone, so overlapping calls with
     * the same start share one key.
     */
    private void GetHttpDG(String start, String[] keys, List<String> list) {
        Observable.getInstance().GetHttpDG(start, keys, list).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        // TextUtils.isEmpty is true for null as well as "", so the listener only
                        // sees non-empty text.
                        if (!TextUtils.isEmpty(result)) {
                            resultListener.complete(start, result);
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
     * Same flow as GetHttpDG but through Observable.GetHttp. Replies are keyed by the path string
     * alone.
     */
    private void GetHttp(String start, String[] keys, List<String> list) {
        Observable.getInstance().GetHttp(start, keys, list).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            resultListener.complete(start, result);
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
}
