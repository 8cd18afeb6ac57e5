/*
 * Sends order-taking list, detail, advertising and user-setting requests and wraps each non-empty
 * reply in an ObsResultBean for one NewResultListener. Each public method fills a keys array and a
 * matching value list, then calls PostHttp, GetHttp or GetHttpDG with an Action_ constant or path.
 * That string is both the request target and the bean's action. The helpers subscribe on the io
 * scheduler, deliver on the Android main thread and add each subscription to the shared
 * CompositeDisposable. Order-specific calls also tag the bean with the order serial number, and
 * the http_ methods reply through NewObservable to a listener the caller supplies.
 */
package com.ixdador.platform.activity.order.neworderdetail.presenters;

import android.content.Context;
import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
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

/**
 * 该类用于网络请求
 */
public class TakeHttpPresenters {
    /**
     * Holds each subscription so the owner can dispose of them all together. It must be non-null,
     * because every helper adds to it.
     */
    protected CompositeDisposable compositeDisposable;
    /**
     * Typed for ObsResultBean, while the constructor takes a raw NewResultListener. Whatever
     * listener is passed in must therefore accept ObsResultBean values.
     */
    protected NewResultListener<ObsResultBean> resultListener;
    /**
     * Read only by GetUserSetting, to get the version name.
     */
    protected Context view;

    public TakeHttpPresenters(Context context, NewResultListener resultListener, CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
        this.resultListener = resultListener;
        this.view = context;
    }

    public static final String Action_LevelOrderMyList = "LevelOrderMyList";

    // 获取待接单列表
    public void GetLevelOrderMyList(String PageIndex, String PageSize, String Publish, String Status, String CancelStatus, String GameID, String OverDays, String SearchStr) {
        // Like the ReleaseHttpPresenters version but without WithTG. GameMobile is always empty,
        // and values follow the keys order rather than the parameter order.
        String[] keys = {"Publish", "Status", "CancelStatus", "GameID", "OverDays", "SearchStr", "PageIndex", "PageSize", "GameMobile"};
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
        GetHttpDG(Action_LevelOrderMyList, keys, list);
    }


    public static final String Action_IncomeRankingParam = "share/IncomeRankingParam";

    //获取用户收入配置数据
    public void http_IncomeRankingParam(NewResultListener listener) {
        // HttpMapUtils supplies the parameters, and the reply goes to the listener argument rather
        // than to resultListener.
        NewObservable.getInstance().GetHttp_Other(listener, compositeDisposable, HttpMapUtils.getInstance().IncomeRankingParam(), ObsResultBean.build().setAction(Action_IncomeRankingParam));
    }

    //进入电竞联系方式网络请求
    public static final String Action_SelectUserGameOrder = "revision/SelectUserGameOrder";

    /**
     * Shares the revision/SelectUserGameOrder path with ReleaseHttpPresenters, and the caller's
     * listener receives the bean labelled with that action.
     */
    public void http_SelectUserGameOrder(NewResultListener listener, int GameID) {
        NewObservable.getInstance().GetHttp_Other(listener, compositeDisposable, HttpMapUtils.getInstance().SelectUserGameOrder(GameID), ObsResultBean.build().setAction(Action_SelectUserGameOrder));
    }

    //获取广告轮播图
    public static final String Action_GetOrderListAdvertising = "share/GetOrderListAdvertising";

    public void GetOrderListAdvertising(int Position) {
        String[] keys = {"Position", "UserID", "Platform", "Version", "BrandID", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(Position + "");
        list.add(Util.getUserId() + "");
        list.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        list.add(Util.getVersionName(MyApplication.getContext()));
        // BrandID is the fixed text "11"; Platform comes from the UMENG_CHANNEL metadata entry.
        list.add("11");
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(Action_GetOrderListAdvertising, keys, list);
    }

    //用户与市场参数设置参数
    public static final String Action_GetUserSetting = "share/GetUserSetting";

    public void GetUserSetting() {
        String[] keys = {"UserID", "Version", "OS", "TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(Util.getUserId() + "");
        // Uses the stored context, whereas GetOrderListAdvertising reads the version through
        // MyApplication.getContext().
        list.add(Util.getVersionName(view));
        list.add("Android");
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(Action_GetUserSetting, keys, list);
    }


    /**
     * 广告点击统计
     */
    public static final String Action_AdvertisingClick = "Advertising/AdvertisingClick";

    //点击统计
    public void AddStatistics(String AdvertisingId) {
        // No TimeStamp is sent here, and Type "7" and AppId "21" are fixed.
        String[] keys = {"AdvertisingId", "Type", "IsLogin", "AppId"};
        List<String> list = new ArrayList<>();
        list.add(AdvertisingId);
        list.add("7");
        // IsLogin is "0" when Util.getUserId() returns 0 and "1" for any other id.
        list.add(Util.getUserId() == 0 ? "0" : "1");
        list.add("21");
        GetHttp(Action_AdvertisingClick, keys, list);
    }


    private String head = "share/";

    // 有赏币充值入口 ActivityTag
    public void ActivityTag() {
        String start = "activity/";
        String url = start + "ActivityTag";
        String[] keys = {"TimeStamp"};
        List<String> list = new ArrayList<>();
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Action is "activity/ActivityTag", built from the local prefix.
        GetHttp(url, keys, list);
    }

    //是否完成任务
    public static final String Action_LevelOrderMyListCmt = "LevelOrderMyListCmt";

    public void LevelOrderMyListCmt(String ODSerialNo) {
        String[] keys = {"ODSerialNo", "Publish"};
        List<String> list = new ArrayList<>();
        list.add(ODSerialNo);
        // Publish is "0" here, where ReleaseHttpPresenters.LevelOrderMyListCmt sends "1".
        list.add("0");
        // Goes through the tagged overload, so the bean carries ODSerialNo as its tag while its
        // action stays "LevelOrderMyListCmt".
        GetHttpDG(ODSerialNo, Action_LevelOrderMyListCmt, keys, list);
    }


    //获取订单详情
    public static final String Action_LevelOrderDetail = "LevelOrderDetail";

    public void LevelOrderDetail(String ODSerialNo, int IsPublish) {
        String[] keys = {"ODSerialNo", "IsPublish"};
        List<String> list = new ArrayList<>();
        list.add(ODSerialNo);
        list.add(IsPublish + "");
        GetHttpDG(Action_LevelOrderDetail, keys, list);
    }

    //获取接单群成员分页

    public void MyMemberList(String GroupID) {
        String[] keys = {"GroupID", "PageIndex", "PageSize", "MemberUserID", "NickName"};
        List<String> list = new ArrayList<>();
        list.add(GroupID);
        list.add("1");
        list.add("20");
        list.add("");
        list.add("");
        // Uses Constants.MyMemberList rather than a local Action_ constant, so the listener must
        // compare against that value. Page 1 and size 20 are fixed.
        GetHttpDG(Constants.MyMemberList, keys, list);
    }


    /**
     * Public, unlike the GET helpers. Error and completion do nothing here, so a failed POST
     * reaches neither the listener nor Util.dismissLoading.
     */
    public void PostHttp(String start, String[] keys, List<String> list) {
        Observable.getInstance().PostJsonHttp(start, keys, list).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            // Each reply gets a new bean carrying action start and the raw body
                            // text.
                            resultListener.complete(new ObsResultBean().setAction(start).setResult(result));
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

                            // The tag lets the listener tie the reply to its order without parsing
                            // the action string.
                            resultListener.complete(new ObsResultBean().setAction(start).setResult(result).setTag(ODSerialNo));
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
                        if (!TextUtils.isEmpty(result)) {

                            resultListener.complete(new ObsResultBean().setAction(start).setResult(result));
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
                            // Same shape as the untagged GetHttpDG, but through
                            // Observable.GetHttp. The bean carries no tag.
                            resultListener.complete(new ObsResultBean().setAction(start).setResult(result));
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
