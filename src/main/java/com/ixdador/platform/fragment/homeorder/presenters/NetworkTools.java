/*
 * Sends the home order screen's network requests and routes their answers back to the screen. One
 * shared instance is wired up through TransferPresenters with the fragment, result listener,
 * parameters, presenter and disposable set. Each request method builds a parameter map, mostly
 * through HttpMapUtils, and passes it to NewObservable together with an ObsResultBean tagged with
 * an action string. Results handed to processResponse or processErr are matched on that same
 * action string, which then calls the matching presenter handler or resets fragment state.
 * TransferPresenters must run before any request or dispatch, because those methods read the
 * fields it sets.
 */
package com.ixdador.platform.fragment.homeorder.presenters;

import android.view.View;

import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.fragment.homeorder.HomeFragment;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.Util;

import io.reactivex.disposables.CompositeDisposable;

import java.util.LinkedHashMap;
import java.util.Objects;

import org.xutils.common.util.LogUtil;

public class NetworkTools {
    private HomeFragment homeFragment;
    private HomeParams homeParams;
    private HomePresenters homePresenters;
    private NewResultListener resultListener;
    private CompositeDisposable compositeDisposable;
    /**
     * These are final fields with literal initializers, so they are compile-time constants and can
     * serve as case labels in the two switches below. Each one is both the endpoint path sent with
     * a request and the key that routes its result.
     */
    private final String Action_LevelOrderList = "LevelOrderList";
    private final String Action_UserInfo1     = "revision/UserInfo1";
    private final String Action_ShareClick          = "revision/ShareClick";
    private final String Action_MD5EnStr          = "revision/MD5EnStr";
    private final String Action_AdvertisingClick   = "Advertising/AdvertisingClick"; // 统计广告点击量
    private final String Action_SelectIsAutomaticAccept = "revision/SelectIsAutomaticAccept";
    private final String Action_SetOrderListText = "share/SetOrderListText";
    private final String Action_UserInfoList = "UserInfoList";
    private final String Action_LevelOrderCountGame = "LevelOrderCountGame";
    private final String Action_UserOnline = "UserOnline";
    private final String Action_LevelOrderDetail = "LevelOrderDetail";
    private final String Action_Read = "newUser/Read";
    private final String Action_ChatRoomSetting = "doubleRoomTwo/ChatRoomSetting";
    private final String Action_GetUserZeroAcceptRight = "share/GetUserZeroAcceptRight";
    private final String Action_InsertZeroUserStatistics = "share/InsertZeroUserStatistics";
    private final String Action_GameZoneServerList = "GameZoneServerList";
    private final String Action_GameHeroes = "revision/GameHeroes";
    private final String Action_GetAdvertising = "share/GetAdvertising";
    private final String Action_GetListKeywordStatus = "share/GetListKeywordStatus";
    private final String Action_TicketTip1 = "share/TicketTips1";
    private final String Action_getGameActivity = "activity/GetSmallGameActivity";
    public int recordUserID = 0;

    /**
     * Holder idiom: the JVM creates INSTANCE only when the holder class is first loaded, on the
     * first getInstance call, and class loading makes that creation happen once even across
     * threads.
     */
    public static class NetworkToolsHolder {
        public static final NetworkTools INSTANCE = new NetworkTools();
    }

    public static NetworkTools getInstance() {
        return NetworkToolsHolder.INSTANCE;
    }

    /**
     * Each call replaces all five references, so the shared instance serves whichever caller wired
     * it last. It returns this so the request call can be chained directly.
     */
    public NetworkTools TransferPresenters(HomeFragment homeFragment, NewResultListener resultListener, HomeParams homeParams, HomePresenters homePresenters,
                                           CompositeDisposable compositeDisposable){
        this.homeFragment = homeFragment;
        this.homeParams = homeParams;
        this.homePresenters = homePresenters;
        this.resultListener = resultListener;
        this.compositeDisposable = compositeDisposable;
        return this;
    }

    public void LevelOrderList(){
        // The accept level is looked up by the presenter for the currently selected game before
        // the map is built.
        String AcceptLevel = homePresenters.getAcceptLevel(homeParams.GameID);
        // A levelType of "0" is sent as an empty string, and any other value is sent unchanged,
        // for example "3" stays "3". Objects.equals lets a null levelType pass without throwing.
        // OrderType and PubRecommend are turned into strings by concatenating them with "".
        LinkedHashMap<String,String> pairs = HttpMapUtils.getInstance().LevelOrderList(homeParams.PageIndex, homeParams.PageSize,
                homeParams.IsPub, homeParams.GameID, homeParams.ZoneID, homeParams.ServerID, homeParams.SearchStr, homeParams.Sort_Str,
                homeParams.Price_Str, homeParams.PubCancel, homeParams.SettleHour, homeParams.FilterType,
                homeParams.PGType, homeParams.Follow, homeParams.STier,
                homeParams.ETier, Objects.equals(homeParams.levelType, "0") ? "" : homeParams.levelType, homeParams.score1,
                homeParams.score2, AcceptLevel, "" + homeParams.OrderType, "" + homeParams.PubRecommend, homeParams.ShowNoEnsure);
        // The tag travels on the bean only. The LevelOrderList action later routes the result to
        // handleOrderNoRobbedResult.
        NewObservable.getInstance().GetHttp_Dong(resultListener, compositeDisposable, pairs, ObsResultBean.build().setAction(Action_LevelOrderList).setTag("未被抢"));
    }

    public void AlreadyOrderList(){
    }
    
    public void ShareClick(){
        NewObservable.getInstance().GetHttp_Other(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().ShareClick(), ObsResultBean.build().setAction(Action_ShareClick));
    }

    public void MD5EnStr(){
        NewObservable.getInstance().GetHttp_Other(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().MD5EnStr(), ObsResultBean.build().setAction(Action_MD5EnStr));
    }

    /**
     * The advertising id goes into the request map. This action has no case in either dispatcher,
     * so its result triggers no handler there.
     */
    public void AddStatistics(String AdvertisingId){
        NewObservable.getInstance().GetHttp_Other(resultListener, compositeDisposable, HttpMapUtils.getInstance().AdvertisingClick(AdvertisingId),
                ObsResultBean.build().setAction(Action_AdvertisingClick) );
    }

    public void selectIsAutomaticAccept(){
    }
    public void SetOrderListText(String GameID,String OperaType){
        NewObservable.getInstance().PostHttp_Other(resultListener,compositeDisposable,HttpMapUtils.getInstance().SetOrderListText(GameID,OperaType),
                ObsResultBean.build().setAction(Action_SetOrderListText));
    }
    public void UserInfoList(){
        NewObservable.getInstance().GetHttp_Dong(resultListener,compositeDisposable,HttpMapUtils.getInstance().UserInfoList(),
                ObsResultBean.build().setAction(Action_UserInfoList));
    }


    public void LevelOrderCountGame (){
        // The per-game order count is always requested with the fixed argument "1".
        NewObservable.getInstance().GetHttp_Dong(resultListener,compositeDisposable,HttpMapUtils.getInstance().LevelOrderCountGame("1"),
                ObsResultBean.build().setAction(Action_LevelOrderCountGame));
    }
    public void UserOnline(){
        NewObservable.getInstance().GetHttp_Dong(resultListener,compositeDisposable,HttpMapUtils.getInstance().UserOnline(),
                ObsResultBean.build().setAction(Action_UserOnline));
    }
    /**
     * The code is not sent to the server. It is stored as the bean's type, and
     * handleLevelOrderDetailResult receives the whole bean so it can read it back. The request
     * itself always passes 2 as the second argument.
     */
    public void getLevelOrderDetail(String ordernum,int code){
        NewObservable.getInstance().GetHttp_Dong(resultListener,compositeDisposable,HttpMapUtils.getInstance().LevelOrderDetail(ordernum, 2),
                ObsResultBean.build().setAction(Action_LevelOrderDetail).setType(code));
    }

    /**
     * tag2 rides on the bean unchanged. The newUser/Read action has no case in either dispatcher.
     */
    public void newUserRed(long tag2){
        NewObservable.getInstance().PostHttp_Other(resultListener,compositeDisposable,HttpMapUtils.getInstance().newUser_Read(),
                ObsResultBean.build().setAction(Action_Read).setTag2(tag2));
    }

    public void ChatRoomSetting(String RoomID){
        NewObservable.getInstance().PostHttp_Other(resultListener,compositeDisposable,
                HttpMapUtils.getInstance().ChatRoomSetting(RoomID), ObsResultBean.build().setAction(Action_ChatRoomSetting));
    }

    public void GetUserZeroAcceptRight(String GameId){
        NewObservable.getInstance().GetHttp_Other(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().GetUserZeroAcceptRight(GameId), ObsResultBean.build().setAction(Action_GetUserZeroAcceptRight));
    }

    public void InsertZeroUserStatistics(){
        NewObservable.getInstance().GetHttp_Other(resultListener, compositeDisposable,
                HttpMapUtils.getInstance().InsertZeroUserStatistics(), ObsResultBean.build().setAction(Action_InsertZeroUserStatistics));
    }

    public void GameZoneServerList(){
        NewObservable.getInstance().GetHttp_Dong(resultListener,compositeDisposable,HttpMapUtils.getInstance().GameZoneServerList(),
                ObsResultBean.build().setAction(Action_GameZoneServerList));
    }


    /**
     * As with the order detail, type is kept on the bean rather than sent, and
     * handleGameHeroesResult gets the full bean.
     */
    public void GetHeroDatas(String gameId,int type){
        NewObservable.getInstance().GetHttp_Other(resultListener, compositeDisposable, HttpMapUtils.getInstance().GetHeroDatas(gameId),
                ObsResultBean.build().setType(type).setAction(Action_GameHeroes));
    }

    /**
     * Here type is part of the request map but is not stored on the bean, so the advertising
     * handler sees only the result string.
     */
    public void GetAdvertising(String gameId, int type){
        NewObservable.getInstance().PostHttp_Other(resultListener,compositeDisposable, HttpMapUtils.getInstance().GetAdvertising(gameId,type),
                ObsResultBean.build().setAction(Action_GetAdvertising));
    }

    public void GetListKeywordStatus(){
        // An empty map means the request carries no parameters of its own.
        NewObservable.getInstance().PostHttp_Other(resultListener,compositeDisposable, new LinkedHashMap<>(),
                ObsResultBean.build().setAction(Action_GetListKeywordStatus));
    }

    public void getGameActivity(String gameID){
        // This map is built inline with the single key GameID instead of through HttpMapUtils.
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        map.put("GameID",gameID);
        NewObservable.getInstance().GetHttp_Other(resultListener,compositeDisposable,map,
                ObsResultBean.build().setAction(Action_getGameActivity));
    }
    public void getSelectUserNoticeMsg(){
        LinkedHashMap<String,String> map = new LinkedHashMap<>();
        // The user id is turned into a string by concatenation, and ShowType is fixed at "2".
        map.put("UserId",Util.getUserId() +"");
        map.put("ShowType","2");
        NewObservable.getInstance().GetHttp_Other(resultListener,compositeDisposable,map,
                ObsResultBean.build().setAction("revision/SelectUserNoticeMsg"));
    }

    /**
     * Only four actions have failure handling, and every other action is ignored here. A null
     * action makes the String switch throw NullPointerException, which the catch below logs.
     */
    public void processErr(ObsResultBean action) {
        try {
            String s = action.getAction();
            switch (s){
                case Action_GetListKeywordStatus:
                    // A failed status request leaves the keyword feature switched off.
                    homeParams.KeywordStatus = false;
                    break;
                case Action_UserInfoList:
                    // When the user info list fails, the label filter button is still initialized
                    // so the filter bar stays usable.
                    homeFragment.filterBarView.initLabeScreentBtn();
                    break;
                case Action_GetUserZeroAcceptRight:
                    // If the zero-accept right cannot be fetched, its panel is hidden rather than
                    // left showing stale state.
                    homeFragment.rl_zero.setVisibility(View.GONE);
                    break;
                case Action_getGameActivity:
                    // Failure calls the same presenter method as success (case getGameActivity
                    // below), but with an empty result and false instead of the response and true.
                    homePresenters.getGameActivity("",false);
                    break;
            }
        } catch (Exception e) {
            LogUtil.e("Error occurred while processing result: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Most handlers receive only the raw result string. The GameHeroes and LevelOrderDetail cases
     * pass the whole bean so the type set at request time reaches them. Unmatched actions fall
     * through with no effect, and any exception from a handler is caught so it does not escape to
     * the network callback.
     */
    public void processResponse(ObsResultBean bean) {
        try {
            String s = bean.getAction();
            String result = bean.getResult();
            switch (s){
                case Action_UserInfo1:
                    homePresenters.handleUserInfo1(result);
                    break;
                case Action_TicketTip1:
                    homePresenters.handleTicketTipResult(result);
                    break;
                case Action_GetAdvertising:
                    homePresenters.handleAdvertisingResult(result);
                    break;
                case Action_GameHeroes:
                    homePresenters.handleGameHeroesResult(bean);
                    break;
                case Action_GameZoneServerList:
                    homePresenters.handleGameZoneServerListResult(result);
                    break;
                case Action_GetUserZeroAcceptRight:
                    homePresenters.handleUserZeroAcceptRightResult(result);
                    break;
                case Action_ChatRoomSetting:
                    homePresenters.handleChatRoomSettingResult(result);
                    break;
                case Action_MD5EnStr:
                    homePresenters.handleMD5EnStrResult(result);
                    break;
                case Action_SelectIsAutomaticAccept:
                    homePresenters.handleAutomaticAccept(result);
                    break;
                case Action_SetOrderListText:
                    homePresenters.handleSetOrderListTextResult(result);
                    break;
                case Action_LevelOrderList:
                    homePresenters.handleOrderNoRobbedResult(result);
                    break;
                case Action_LevelOrderCountGame:
                    homePresenters.handleOrderCountResult(result);
                    break;
                case Action_UserOnline:
                    homePresenters.handleUserOnlineResult(result);
                    break;
                case Action_getGameActivity:
                    homePresenters.getGameActivity(result,true);
                    break;
                case Action_LevelOrderDetail:
                    homePresenters.handleLevelOrderDetailResult(bean);
                    break;
                case Action_GetListKeywordStatus:
                    homePresenters.handleKeywordStatusResult(result);
                    break;
                // This matches the literal action set in getSelectUserNoticeMsg, and the true flag
                // marks the success path.
                case "revision/SelectUserNoticeMsg":
                    homePresenters.SelectUserNoticeMsg(result,true);
                    break;

            }
        } catch (Exception e) {
            // The action name is logged with the message so a failing handler can be identified.
            LogUtil.e("Error occurred while processing result: " + bean.getAction() + "\n" + e.getMessage());
            e.printStackTrace();
        }
    }
}
