/*
 * Fetches double-row room data and sends room requests, handing the results back on the main
 * thread. Each request method builds a key array and a value list side by side and passes them to
 * PostHttp. PostHttp sends them through the shared http Observable on the io scheduler and reports
 * to resultListener, tagged with the request path. The area lookup is different: it reads a cached
 * JSON string from preferences instead of the network and posts its result on EventBus. Every
 * subscription goes into the caller's CompositeDisposable, so disposing that container stops any
 * request still pending.
 */
package com.ixdador.platform.activity.doublerow.presenter;

import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class DoubleRowHttpManager {
    /**
     * Supplied and owned by the caller, who decides when it is cleared or disposed.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Receives complete(path, body) and error(path); the path string is the only thing telling the
     * caller which request answered.
     */
    private ResultListener resultListener;

    public DoubleRowHttpManager(ResultListener listener, CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
        this.resultListener = listener;
    }

    /**
     * Reads the cached zone/server JSON and parses it on the io thread. The zone list of the first
     * entry whose GameID equals gameId is delivered on the main thread.
     */
    public void getAreaList(int gameId) {
        Observable.just(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""))
                .map(s -> {
                    List<GameZoneServerListBean> list = GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
                    for (GameZoneServerListBean bean : list) {
                        // The first match wins, so a later duplicate entry for the same game is
                        // never used.
                        if (gameId == bean.getGameID()) {
                            return bean.getZoneList();
                        }
                    }
                    return new ArrayList<GameZoneServerListBean.ZoneListBean>();
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean.ZoneListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean.ZoneListBean> zoneListBeans) {
                        // Delivered only to EventBus subscribers of the tag "resultAreaList";
                        // resultListener is not called for this lookup.
                        EventBus.getDefault().post(zoneListBeans, "resultAreaList");
                    }

                    // A failure while reading or parsing posts no event, so subscribers simply
                    // receive nothing.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts to the ChatRoomList path with 17 keys and 17 values appended in matching order. For
     * example, star is at index 5 beside "Segment", grade beside "LevelLimit", role beside "Mode"
     * and roleOther beside "RoomID". Likewise tag goes beside "RankCount", memo beside "Positions"
     * and channel beside "Require". Adding a key means adding its value at the same index.
     */
    public void ChatRoomList(int pageIndex, int pageSize, int gameId, String zoneId, String star, String grade, String role,
                             String roleOther, String tag, String memo, String channel) {
        final String path = "doubleRoomTwo/ChatRoomList";
        String[] keyArray = new String[]{"PageIndex", "PageSize", "UserID", "GameID", "ZoneServerId", "Segment", "LevelLimit",
                "Mode", "RoomID", "RankCount", "Positions", "Require", "APPID", "Version", "Channel", "Token", "TimeStamp"};

        List<String> valuesList = new ArrayList<String>();
        valuesList.add(pageIndex + "");
        valuesList.add(pageSize + "");
        valuesList.add(Util.getUserId() + "");
        valuesList.add(gameId + "");
        valuesList.add(zoneId);
        valuesList.add(star);
        valuesList.add(grade);
        valuesList.add(role);
        valuesList.add(roleOther);
        valuesList.add(tag);
        valuesList.add(memo);
        valuesList.add(channel);
        valuesList.add(Constants.APPID);
        valuesList.add(Util.getVersionName(MyApplication.getContext()));
        // The "Channel" slot gets the app's UMENG_CHANNEL metadata, not the channel argument,
        // which already filled "Require".
        valuesList.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        valuesList.add(Util.getUserToken());
        // The timestamp in seconds must stay last to line up with "TimeStamp", the final key.
        valuesList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(path, keyArray, valuesList);
    }

    /**
     * Same fields as ChatRoomList plus "Type" and "Recommend", inserted before TimeStamp, for 19
     * pairs in all. The request goes to the ChatRoomList1 path, so responses arrive tagged with
     * that path.
     */
    public void ChatRoomList2(int pageIndex, int pageSize, int gameId, String zoneId, String star, String grade, String role,
                              String roleOther, String tag, String memo, String channel, int type, int isNew) {
        final String path = "doubleRoomTwo/ChatRoomList1";
        String[] keyArray = new String[]{"PageIndex", "PageSize", "UserID", "GameID", "ZoneServerId", "Segment", "LevelLimit",
                "Mode", "RoomID", "RankCount", "Positions", "Require", "APPID", "Version", "Channel", "Token", "Type", "Recommend", "TimeStamp"};

        List<String> valuesList = new ArrayList<String>();
        valuesList.add(pageIndex + "");
        valuesList.add(pageSize + "");
        valuesList.add(Util.getUserId() + "");
        valuesList.add(gameId + "");
        valuesList.add(zoneId);
        valuesList.add(star);
        valuesList.add(grade);
        valuesList.add(role);
        valuesList.add(roleOther);
        valuesList.add(tag);
        valuesList.add(memo);
        valuesList.add(channel);
        valuesList.add(Constants.APPID);
        valuesList.add(Util.getVersionName(MyApplication.getContext()));
        valuesList.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        valuesList.add(Util.getUserToken());
        valuesList.add(type + "");
        // isNew fills the "Recommend" slot.
        valuesList.add(isNew + "");
        valuesList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(path, keyArray, valuesList);
    }

    /**
     * Extends ChatRoomList2 with "Sex", for 20 pairs, and takes type as a String. It posts to
     * ChatRoomList2, so note that each method's path suffix is one lower than its own name.
     */
    public void ChatRoomList3(int pageIndex, int pageSize, int gameId, String zoneId, String star, String grade, String role,
                              String roleOther, String tag, String memo, String channel, String type, int isNew, String sex) {
        final String path = "doubleRoomTwo/ChatRoomList2";
        String[] keyArray = new String[]{"PageIndex", "PageSize", "UserID", "GameID", "ZoneServerId", "Segment", "LevelLimit",
                "Mode", "RoomID", "RankCount", "Positions", "Require", "APPID", "Version", "Channel", "Token", "Type", "Recommend", "Sex", "TimeStamp"};

        List<String> valuesList = new ArrayList<String>();
        valuesList.add(pageIndex + "");
        valuesList.add(pageSize + "");
        valuesList.add(Util.getUserId() + "");
        valuesList.add(gameId + "");
        valuesList.add(zoneId);
        valuesList.add(star);
        valuesList.add(grade);
        valuesList.add(role);
        valuesList.add(roleOther);
        valuesList.add(tag);
        valuesList.add(memo);
        valuesList.add(channel);
        valuesList.add(Constants.APPID);
        valuesList.add(Util.getVersionName(MyApplication.getContext()));
        valuesList.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        valuesList.add(Util.getUserToken());
        // The string concatenation turns a null type into the text "null". This differs from
        // zoneId and the other strings, which are added unchanged and may stay null.
        valuesList.add(type + "");
        valuesList.add(isNew + "");
        // The same concatenation applies here: a null sex is sent as "null".
        valuesList.add(sex + "");
        valuesList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(path, keyArray, valuesList);
    }

    /**
     * Sends the room-join request; the answer reaches resultListener tagged
     * "doubleRoomTwo/GoChatRoom".
     */
    public void GoChatRoom(int operateType, int roomId, int otherId, String stamp, String deviceId, String imei, String hostPlatform, String pwd) {
        final String path = "doubleRoomTwo/GoChatRoom";
        String[] keyArray = new String[]{"OperateType", "RoomID", "UserID", "OtherID", "Stamp", "DeviceID", "IMEI", "HostPlatform",
                "Pwd", "APPID", "Version", "Channel", "Token", "TimeStamp"};

        List<String> valuesList = new ArrayList<String>();
        valuesList.add(operateType + "");
        valuesList.add(roomId + "");
        valuesList.add(Util.getUserId() + "");
        valuesList.add(otherId + "");
        valuesList.add(stamp);
        valuesList.add(deviceId);
        valuesList.add(imei);
        valuesList.add(hostPlatform);
        valuesList.add(pwd);
        valuesList.add(Constants.APPID);
        valuesList.add(Util.getVersionName(MyApplication.getContext()));
        valuesList.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        valuesList.add(Util.getUserToken());
        valuesList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(path, keyArray, valuesList);
    }

    /**
     * domainName is both the request path and the tag handed back to resultListener, so callers
     * match responses by comparing it with the paths above. Unlike GetHttp, PostHttp never calls
     * Util.dismissLoading.
     */
    public void PostHttp(final String domainName, String[] parameterArr, List<String> valuesList) {
        com.ixdador.platform.http.Observable.getInstance().PostJsonHttp(domainName, parameterArr, valuesList)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String responseBody) {
                        // A null or empty body triggers neither complete nor error, so the caller
                        // gets no callback at all for it.
                        if (responseBody != null && !TextUtils.isEmpty(responseBody)) {
                            resultListener.complete(domainName, responseBody);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the path is passed on, so the cause of the error is not available
                        // to the listener.
                        resultListener.error(domainName);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends a GET through the shared Observable; results reach resultListener tagged with path.
     * The loading indicator is dismissed on both completion and error. An error is not reported to
     * resultListener, so the listener only sees successful non-empty results.
     */
    private void GetHttp(String path, String[] parameterArr, List<String> valuesList) {
        com.ixdador.platform.http.Observable.getInstance().GetHttp(path, parameterArr, valuesList)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            resultListener.complete(path, result);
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
     * Identical to GetHttp except that it uses the GetHttpDG request of the shared Observable.
     */
    private void GetHttpDG(String path, String[] parameterArr, List<String> valuesList) {
        com.ixdador.platform.http.Observable.getInstance().GetHttpDG(path, parameterArr, valuesList)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            resultListener.complete(path, result);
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
