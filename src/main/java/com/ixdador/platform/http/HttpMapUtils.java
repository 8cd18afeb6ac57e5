/*
 * Builds the parameter maps that the app's HTTP requests send, with one public method per server
 * call, and each method returns a new LinkedHashMap whose iteration order is the order in which
 * its keys were put. Values are always strings. Ints become text by concatenation, and caller
 * strings go in as given, null included. The current user id, token, version name and manifest
 * channel are read from Util and the application context at the moment a builder runs. Many
 * builders pass their map through addDefaultParameters to append APPID, Version, Channel and
 * Token, and the password builders send the plain text through encryptionPs first. The class holds
 * no state apart from its single lazily created instance.
 */
package com.ixdador.platform.http;

import android.os.Build;
import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.EscapeUtils;
import com.ixdador.platform.utils.Md5EncryptionHelper;
import com.ixdador.platform.utils.NetUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.SysUtil;
import com.ixdador.platform.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;

/**
 * The only way to get an instance is through getInstance, because the private constructor blocks
 * construction from outside.
 */
public class HttpMapUtils {
    private HttpMapUtils() {
    }

    /**
     * Returns the same instance on every call. The JVM loads the nested holder class on first use,
     * which creates INSTANCE exactly once, even when several threads call this at the same time.
     */
    public static HttpMapUtils getInstance() {
        return HttpMapUtilsHolder.INSTANCE;
    }

    private static class HttpMapUtilsHolder {
        private static final HttpMapUtils INSTANCE = new HttpMapUtils();
    }

    /**
     * Int paging and filter arguments become decimal strings, so PageIndex 1 and pageSize 20 are
     * sent as "1" and "20", while string filters are stored unchanged. Apart from the three keys
     * handled specially below, every key is always present, even when its value is empty or null.
     */
    public LinkedHashMap<String, String> LevelOrderList(int PageIndex, int pageSize, int IsPub, String GameID,
                                                        int ZoneID, int ServerID, String SearchStr, String Sort_Str, String pPrice_Str,
                                                        int PubCancel, int SettleHour, int FilterType, int PGType, String Focused,
                                                        String STier, String ETier, String LevelType2, String Score1, String Score2, String AcceptLevel,
                                                        String OrderType, String PubRecommend, String ShowNoEnsure) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", Constants.Action_LevelOrderList);
        list.put("IsPub", IsPub + "");
        list.put("GameID", GameID);
        list.put("ZoneID", ZoneID + "");
        list.put("ServerID", ServerID + "");
        list.put("SearchStr", SearchStr);
        list.put("Sort_Str", Sort_Str);
        list.put("PageIndex", PageIndex + "");
        list.put("PageSize", pageSize + "");
        list.put("Price_Str", pPrice_Str);
        list.put("PubCancel", PubCancel + "");
        list.put("SettleHour", SettleHour + "");
        list.put("FilterType", FilterType + "");
        list.put("PGType", PGType + "");
        list.put("Focused", Focused);
        list.put("STier", STier);
        list.put("ETier", ETier);
        // AcceptLevel is sent only when FilterType is 1. For any other FilterType the key is left
        // out of the map entirely, whatever AcceptLevel holds.
        if (FilterType == 1) {
            list.put("AcceptLevel", AcceptLevel);
        }
        // TextUtils.isEmpty is true for both null and "", so a blank lower or upper score bound is
        // sent as "0". For example, Score1 null and Score2 "80" give Score1="0" and Score2="80".
        // The two ternaries test in opposite directions but behave the same.
        list.put("Score1", (TextUtils.isEmpty(Score1)) ? "0" : Score1);//上下限处理
        list.put("Score2", (!TextUtils.isEmpty(Score2)) ? Score2 : "0");
        // LevelType2 is left out when it is null or empty, unlike SearchStr or Focused, which are
        // put even when blank.
        if (!TextUtils.isEmpty(LevelType2)) {
            list.put("LevelType2", LevelType2);
        }

        list.put("OrderType", OrderType);
        list.put("PubRecommend", PubRecommend);
        list.put("ShowNoEnsure", ShowNoEnsure);
        return list;
    }

    /**
     * The map holds only the current user id, and Util.getUserId is read on each call, so the
     * value belongs to whoever is logged in when the map is built.
     */
    public LinkedHashMap<String, String> UserLevel() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        return list;
    }

    /**
     * 搜索热词
     */
    public LinkedHashMap<String, String> HotSearchWord1(String GameID) {
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("GameID", GameID);
        return paramMap;
    }


    /**
     * 订单详情
     */
    public LinkedHashMap<String, String> LevelOrderDetail(String ODSerialNo, int IsPublish) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", Constants.Action_LevelOrderDetail);
        list.put("ODSerialNo", ODSerialNo);
        list.put("IsPublish", IsPublish + "");
        return list;
    }

    /**
     *  我的-我下的单
     *  我的-我接的单
     */
    public LinkedHashMap<String, String> LevelOrderMyList(String PageIndex, String PageSize,
                                                          String Publish, String Status, String CancelStatus, String GameID,
                                                          String OverDays, String SearchStr, String withTg) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", Constants.Action_LevelOrderMyList);
        list.put("Publish", Publish);
        list.put("Status", Status);
        list.put("CancelStatus", CancelStatus);
        list.put("GameID", GameID);
        list.put("OverDays", OverDays);
        list.put("SearchStr", SearchStr);
        list.put("PageIndex", PageIndex);
        list.put("PageSize", PageSize);
        list.put("GameMobile", "");
        if (!TextUtils.isEmpty(withTg)) {
            list.put("WithTG", withTg);
        }
        return list;
    }

    /**
     * 客户分享获取Z
     */
    public LinkedHashMap<String, String> ShareOrder(String SerialNo, int Z) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("SerialNo", SerialNo);
        list.put("Z", Z + "");
        return list;
    }


    public LinkedHashMap<String, String> LevelOrderCountGame(String IsPub) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", Constants.Action_LevelOrderCountGame);
        list.put("IsPub", IsPub);
        return list;
    }

    /**
     * 区服信息
     */
    public LinkedHashMap<String, String> GameZoneServerList() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", Constants.Action_GameZoneServerList);
        list.put("IsNew", "1");
        return list;
    }

    public LinkedHashMap<String, String> GetHeroDatas(String GameID) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("GameID", GameID);
        return map;
    }

    public LinkedHashMap<String, String> UserOnline() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", Constants.Action_UserOnline);
        return list;
    }

    public LinkedHashMap<String, String> UserInfoList() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", Constants.Action_UserInfoList);
        return list;
    }

    /**
     * 新手上单点击立即做单
     */
    public LinkedHashMap<String, String> newUserSetting(String Channel, String Token) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("APPID", "" + Constants.APPID);
        list.put("Version", Util.getVersionName(MyApplication.getContext()));
        list.put("Channel", Channel);
        list.put("Token", Token);
        return list;
    }

    /**
     * 设置有效报单展示过滤器
     */
    public LinkedHashMap<String, String> SetOrderListText(String GameID, String IsPub) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("GameID", GameID);
        list.put("IsPub", IsPub);
        list.put("BrandID", "11");
        list.put("APPID", Constants.APPID);
        list.put("Version", Util.getVersionName(MyApplication.getContext()));
        list.put("Channel", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        list.put("Token", Util.getUserToken());
        return list;
    }

    /**
     * The keys match SetOrderListText without BrandID, with the caller's SerialNo in place of
     * GameID and IsPub.
     */
    public LinkedHashMap<String, String> rewardDetail(String SerialNo) {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("UserID", "" + Util.getUserId());
        maps.put("SerialNo", SerialNo);
        maps.put("APPID", Constants.APPID);
        maps.put("Version", Util.getVersionName(MyApplication.getContext()));
        maps.put("Channel", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        maps.put("Token", Util.getUserToken());
        return maps;
    }

    /**
     * 【获取广告内容】
     */
    public LinkedHashMap<String, String> GetOrderAdvertising(int GameID, int UserType, int OrderStatus) {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        maps.put("GameID", "" + GameID);
        maps.put("UserType", "" + UserType);//0 无意义，1-发布者 2-选手
        maps.put("OrderStatus", "" + OrderStatus);//-1 无意义，0-未开始，1-已开始，2-已完成
        maps.put("Platform", "" + Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        maps.put("Version", Util.getVersionName(MyApplication.getContext()));
        maps.put("BrandID", "11");
        return maps;
    }

    /** 上报设备与网络信息 */
    public LinkedHashMap<String, String> InsertAppInformationLog(int EventType) {
        LinkedHashMap<String, String> maps = new LinkedHashMap<>();
        String oaid = SPHelper.getFixedString(MyApplication.getContext(), "oaid", "");

        String NetworkSignal = "";
        String SignalSource = "";
        // Status codes 1 to 5 map to a signal label. Wifi (1) also fills SignalSource, the
        // cellular codes leave it empty, and any other code leaves both empty. Each branch that is
        // tested calls NetUtil.getNetWorkStatus again, so status 4 is reached on the fourth call
        // and gives NetworkSignal "4G".
        if (NetUtil.getNetWorkStatus(MyApplication.getInstance()) == 1) {
            NetworkSignal = "wifi";
            SignalSource = "wifi";
        } else if (NetUtil.getNetWorkStatus(MyApplication.getInstance()) == 2) {
            NetworkSignal = "2G";
            SignalSource = "";
        } else if (NetUtil.getNetWorkStatus(MyApplication.getInstance()) == 3) {
            NetworkSignal = "3G";
            SignalSource = "";
        } else if (NetUtil.getNetWorkStatus(MyApplication.getInstance()) == 4) {
            NetworkSignal = "4G";
            SignalSource = "";
        } else if (NetUtil.getNetWorkStatus(MyApplication.getInstance()) == 5) {
            NetworkSignal = "5G";
            SignalSource = "";
        }
        maps.put("UserId", "" + Util.getUserId());
        maps.put("EventType", "" + EventType);
        maps.put("Model", Util.getSystemModel());
        // SystemVer is the release string from Build.VERSION.RELEASE, not the numeric API level.
        maps.put("SystemVer", Build.VERSION.RELEASE);
        maps.put("IdentificationCode", "");
        maps.put("Identifier", oaid);
        maps.put("NetworkHardwareIp", "");
        maps.put("MacIp", "");
        maps.put("Version", Util.getVersionName(MyApplication.getContext()));
        maps.put("NetworkSignal", NetworkSignal);
        maps.put("SignalSource", SignalSource);
        return maps;
    }

    /**
     * 是否接单设置
     */
    public LinkedHashMap<String, String> SelectIsAutomaticAccept() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        return list;
    }

    /**
     * The map comes back empty, so this builder adds no parameters to the request.
     */
    public LinkedHashMap<String, String> ActivityTag() {
        return new LinkedHashMap<>();
    }

    public LinkedHashMap<String, String> GetGameListByUserID() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        // The channel goes under the plural key Channels and is read through
        // MyApplication.getInstance rather than getContext.
        list.put("Channels", Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        return list;
    }

    /**
     * Both keys get the current user id, so they always carry the same value.
     */
    public LinkedHashMap<String, String> UserInfo1() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("LoginUserID", "" + Util.getUserId());
        return list;
    }

    public LinkedHashMap<String, String> EnterPage() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        return list;
    }

    /**
     * 广告点击次数统计
     */
    public LinkedHashMap<String, String> AdvertisingClick(String AdvertisingId) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("AdvertisingId", AdvertisingId);
        list.put("Type", "2");
        list.put("IsLogin", (Util.getUserId() != 0) ? "1" : "0");  //是否登录 1=表示登录，0=表示未登录。
        // AppId here is the literal "21", not Constants.APPID.
        list.put("AppId", "21");
        return list;
    }

    /**
     * 分享之后会调用<br>
     */
    public LinkedHashMap<String, String> ShareClick() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        return list;
    }

    /**
     * The separator is fixed at "~!~". The two-argument overload further down lets the caller
     * choose both the user id and the separator.
     */
    public LinkedHashMap<String, String> MD5EnStr() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("Separator", "~!~");
        return list;
    }

    /**
     * 用户聊天聊天室配置
     */
    public LinkedHashMap<String, String> ChatRoomSetting(String GameID) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("GameID", GameID);
        list.put("APPID", Constants.APPID);
        list.put("Version", Util.getVersionName(MyApplication.getContext()));
        list.put("Channel", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        list.put("Token", Util.getUserToken());
        return list;
    }

    /** 首次通知消息已读取 */
    public LinkedHashMap<String, String> newUser_Read() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        // UnionId is the Android id from SysUtil, read through the application context, and APPID
        // is the literal "21" rather than Constants.APPID.
        list.put("UnionId", SysUtil.getAndroidId(MyApplication.getInstance().getApplicationContext()));
        list.put("APPID", "21");
        list.put("Version", Util.getVersionName(MyApplication.getContext()));
        list.put("Channel", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        list.put("Token", Util.getUserToken());
        return list;
    }

    /**
     * 判断是否为0撸
     */
    public LinkedHashMap<String, String> GetUserZeroAcceptRight(String GameID) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("GameID", GameID);
        list.put("Version", Util.getVersionName(MyApplication.getContext()));
        list.put("Channels", Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        return list;
    }

    /**
     * 转化率统计
     */
    public LinkedHashMap<String, String> InsertZeroUserStatistics() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        return list;
    }

    /**
     * Version is the fixed text "2.0" here, not the app version name that most builders send.
     * Position is an int converted to text.
     */
    public LinkedHashMap<String, String> GetAdvertising(String GameID, int Position) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Position", "" + Position);
        list.put("UserID", "" + Util.getUserId());
        list.put("GameID", GameID);
        list.put("Platform", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        list.put("Version", "2.0");
        list.put("BrandID", "11");
        return list;
    }

    public LinkedHashMap<String, String> MerchantUserAdd() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("Version", Util.getVersionName(MyApplication.getContext()));
        return list;
    }

    /**
     * 任务大厅页面领取任务的时候，调用接口
     */
    public LinkedHashMap<String, String> UserTaskReceive() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("OS", "Android");
        return list;
    }

    /**
     * 获取开屏广告信息
     */
    public LinkedHashMap<String, String> GetOpenScreenAdInfoNew() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        // LoginType is "0" when Util.getUserId returns 0 and "1" otherwise, the same test
        // AdvertisingClick uses for IsLogin. MachineCode is always empty.
        list.put("LoginType", Util.getUserId() == 0 ? "0" : "1");
        list.put("UserID", "" + Util.getUserId());
        list.put("MachineCode", "");
        list.put("Platform", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        list.put("BrandID", "11");
        return list;
    }

    /**
     * 任务积分完成的时候上传
     */
    public LinkedHashMap<String, String> TaskIntegralAction(String Action, String ExternalXml) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", Action);
        list.put("ExternalXml", ExternalXml);
        return list;
    }

    /**
     * @param Action 调用的接口名称。
     * @param ExternalXml 接口相关参数。
     */
    public LinkedHashMap<String, String> TaskIntegralAction(String Action, String ExternalXml, String TimeStamp) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", Action);
        list.put("ExternalXml", ExternalXml);
        list.put("TimeStamp", TimeStamp);
        return list;
    }

    /**
     * 获取系统配置信息
     */
    public LinkedHashMap<String, String> GetSysParam(String SPID) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", "GetSysParam");
        list.put("SPID", SPID);
        return list;
    }

    /**
     * 大厅待接单数
     */
    public LinkedHashMap<String, String> LevelOrderCount(String GameID) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", Constants.Action_LevelOrderCount);
        list.put("GameID", GameID);
        return list;
    }

    public LinkedHashMap<String, String> Setting() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        return list;
    }

    public LinkedHashMap<String, String> UpdateSettingTrends(int OnOff) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("OnOff", "" + OnOff);
        return list;
    }

    /**
     * 实时获取承接能力
     */
    public LinkedHashMap<String, String> SelectNewUserLevelAcceptCheck( String GameId, String LevelIds) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserId", "" + Util.getUserId());
        list.put("GameId", GameId);
        list.put("SerialNo", LevelIds);
        return list;
    }

    /**
     * 消息列表
     */
    public LinkedHashMap<String, String> msgList(int pageIndex, int pageSize) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("PageIndex", "" + pageIndex);
        list.put("PageSize", "" + pageSize);
        return addDefaultParameters(list);
    }

    /**
     * 单条删除未读
     */
    public LinkedHashMap<String, String> DelUnReadMsg(String serialNo) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("SerialNo", serialNo);
        list.put("UserID", "" + Util.getUserId());
        return addDefaultParameters(list);
    }

    public LinkedHashMap<String, String> SetUpUserAchieveMedal(int Type, String MedalIDStr) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("Type", Type + "");
        list.put("MedalIDStr", MedalIDStr);
        return list;
    }

    /**
     * Only the four default parameters are sent, with no user id key.
     */
    public LinkedHashMap<String, String> UnReadCount1() {
        return addDefaultParameters(new LinkedHashMap<String, String>());
    }

    public LinkedHashMap<String, String> clearMsg() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        return addDefaultParameters(list);
    }

    /**
     * Action here is a caller value placed after UserID and Menu, instead of being the first key
     * as in the Constants-based builders.
     */
    public LinkedHashMap<String, String> UserAction(String Menu, String Action) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("Menu", Menu);
        list.put("Action", Action);
        return addDefaultParameters(list);
    }

    /**
     * 获取是否需要显示提示框
     */
    public LinkedHashMap<String, String> TicketTip1(String ServiceType) {
        // UnionId carries the bound mobile number from Util.getBindMobile, and SheBei is fixed at
        // "0".
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("UserID", "" + Util.getUserId());
        map.put("ServiceType", ServiceType);
        map.put("SheBei", "0");
        map.put("UnionId", Util.getBindMobile());
        return map;
    }

    /**
     * 获取商品订单参考价
     */
    public LinkedHashMap<String, String> LifeInsurancePriceNew(String GameID, String Price) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("IsPub", "0");
        list.put("GameID", GameID);//游戏id
        list.put("IsGoodPrice", "0");
        list.put("Price", Price);
        list.put("ZoneID", "1030");
        list.put("Version", Util.getVersionName(MyApplication.getContext()));
        list.put("OS", Constants.OS);
        return list;
    }

    /**
     * 修改额度
     */
    public LinkedHashMap<String, String> Action_ReChargeQuota(String Bal) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("Bal", Bal);
        list.put("Version", Util.getVersionName(MyApplication.getContext()));
        list.put("OS", Constants.OS);
        return list;
    }

    /**
     * 支付接口获取支付的订单号
     */
    public LinkedHashMap<String, String> Action_GetPayInfo(String PayID, String Amount, String NonceStr) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", Constants.Action_GetPayInfo);
        list.put("NonceStr", NonceStr);
        list.put("PayID", PayID);
        list.put("UID", Util.getUid());
        list.put("Amount", Amount);
        return list;
    }

    /**
     * 支付接口获取支付的订单号
     */
    public LinkedHashMap<String, String> Action_GetH5PayInfo(String PayID, String Amount, String NonceStr) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", Constants.Action_GetPayInfo);
        list.put("NonceStr", NonceStr);
        list.put("PayID", PayID);
        list.put("UID", Util.getUid());
        list.put("Amount", Amount);
        return list;
    }

    /**
     * The caller's NonceStr follows the user id, and the app version and Constants.OS come after
     * it.
     */
    public LinkedHashMap<String, String> Action_OneScoreCheckPay(String NonceStr) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("NonceStr", NonceStr);
        list.put("Version", Util.getVersionName(MyApplication.getContext()));
        list.put("OS", Constants.OS);
        return list;
    }

    /**
     * 验证密码是否正确
     */
    public LinkedHashMap<String, String> VerifyPayPass(String PayPass) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", Constants.Action_VerifyPayPass);
        // The plain password is not put in the map. encryptionPs turns it into a digest tied to
        // Util.getUid first.
        list.put("PayPass", encryptionPs(PayPass));
        return list;
    }

    /**
     * 获取系统字典
     */
    public LinkedHashMap<String, String> DictList() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", Constants.Action_DictList);
        return list;
    }

    /**
     * Unlike the no-argument MD5EnStr, neither the user id nor the separator is read here. Both
     * come from the caller.
     */
    public LinkedHashMap<String, String> MD5EnStr(String UserId, String Separator) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", UserId);
        list.put("Separator", Separator);
        return list;
    }

    /**
     * 添加游戏认证
     */
    public LinkedHashMap<String, String> AddGameCertification(int GameCertificationSetId, int EarnestMoney, String OrderType, String PayPass) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("GameCertificationSetId", "" + GameCertificationSetId);
        list.put("OrderType", "" + OrderType);
        list.put("EarnestMoney", "" + EarnestMoney);
        list.put("PayPass", encryptionPs(PayPass));
        list.put("Version", Util.getVersionName(MyApplication.getContext()));
        list.put("OS", Constants.OS);
        return list;
    }

    /**
     * 【解除游戏认证】修改游戏认证关系
     */
    public LinkedHashMap<String, String> GameCertificationUnBind(int GameCertificationUserInfoId, String PayPass) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserId", "" + Util.getUserId());
        list.put("GameCertificationUserInfoId", "" + GameCertificationUserInfoId);
        list.put("PayPass", encryptionPs(PayPass));
        list.put("Version", Util.getVersionName(MyApplication.getContext()));
        list.put("OS", Constants.OS);
        return list;
    }

    /**
     * 判断是否认证
     */
    public LinkedHashMap<String, String> CheckGameCertification(String SerialNo) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserId", "" + Util.getUserId());
        list.put("SerialNo", SerialNo);
        list.put("Version", Util.getVersionName(MyApplication.getContext()));
        list.put("OS", Constants.OS);
        return list;
    }

    /**
     * 是否认证
     */
    public LinkedHashMap<String, String> FaceVerify_Check(int GameCertificationSetId) {
        // Action is the literal "FaceVerify_Check", and the GameCertificationSetId argument is
        // sent under the key GameID.
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Action", "FaceVerify_Check");
        list.put("UserID", "" + Util.getUserId());
        list.put("GameID", "" + GameCertificationSetId);
        return list;
    }

    /**
     * 判断是否修改游戏信息或继续游戏认证
     */
    public LinkedHashMap<String, String> GetIDCardStatus(String SerialNo) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserId", "" + Util.getUserId());
        list.put("SerialNo", SerialNo);
        list.put("Version", Util.getVersionName(MyApplication.getContext()));
        list.put("Channel", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        return list;
    }

    /**
     * 根据id获取游戏认证信息
     */
    public LinkedHashMap<String, String> GetGameCertificationUserInfo(String Id) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("Id", Id);
        return list;
    }

    /**
     * 根据游戏id获取英雄信息
     */
    public LinkedHashMap<String, String> GameHeroes(int GameID) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("GameID", "" + GameID);
        return list;
    }

    /**
     * 根据id查询超级折扣
     * GameID 参数必传，等于-1，系统判断最近一个有效的超级折扣
     */
    public LinkedHashMap<String, String> SuperDiscountById(int GameID) {
        // The return of addDefaultParameters is ignored because that method changes this same map
        // in place. A GameID of -1 is sent as the text "-1".
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("GameID", GameID + "");
        addDefaultParameters(list);
        return list;
    }

    /**
     * 订单发布选择TG计算价格详情列表
     */
    public LinkedHashMap<String, String> TGCalFee(String ZoneServerID, String Title, String TGPrice, String SpecialPriceId) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String[] signParams = new String[]{"ShopID", "ZoneServerID", "Title", "Price", "OverPriceSpecial", "OrderType", "TimeStamp"};
        map.put("ShopID", "228547114051833856");
        map.put("ZoneServerID", ZoneServerID);
        map.put("Title", Title);
        map.put("Price", TGPrice);
        map.put("OverPriceSpecial", "0");
        map.put("OrderType", "0");
        if(!TextUtils.isEmpty(SpecialPriceId)){
            map.put("SpecialPriceId", SpecialPriceId);
        }
        return map;
    }

    /**
     * 根据游戏id查询对应的特价订单
     */
    public LinkedHashMap<String, String> SpecialPriceList(int GameID, int LevelType) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("GameID", GameID + "");
        list.put("LevelType", LevelType + "");
        addDefaultParameters(list);
        return list;
    }

    /**
     * 查询特价订单详情
     */
    public LinkedHashMap<String, String> SpecialPriceById(int SpecialPriceId) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("SpecialPriceId", SpecialPriceId + "");
        addDefaultParameters(list);
        return list;
    }

    /**
     * 抢特价订单，选择其他目标档
     */
    public LinkedHashMap<String, String> SpecialPriceTargetTier(int SpecialPriceId, String STier) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("SpecialPriceId", SpecialPriceId + "");
        list.put("STier", STier);
        addDefaultParameters(list);
        return list;
    }

    /**
     * 特价订单弹框确定点击数、取消点击数
     */
    public LinkedHashMap<String, String> SpecialPriceClick(int SpecialPriceId, int Type) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("SpecialPriceId", SpecialPriceId + "");
        list.put("Type", Type + "");
        addDefaultParameters(list);
        return list;
    }

    public LinkedHashMap<String, String> SaveCustomerAcquisitionTipsStatist(int Type) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        list.put("Type", Type + "");
        return list;
    }

    /**
     * 判断是否展示升级Dialog到商家
     */
    public LinkedHashMap<String, String> SelectUserGameOrder(int Z) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserId", "" + Util.getUserId());
        list.put("Type", Z + "");
        return list;
    }

    /**
     * 订单标签
     */
    public LinkedHashMap<String, String> GetOrderRequire(String GameID, String OrderType, String OrderMode, String Category, String Sessions) {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("GameID", GameID);
        list.put("OrderType", OrderType);
        list.put("OrderMode", OrderMode);
        list.put("Category", Category);//备注自定义订单标签，就传发单界面选择的标签
        list.put("Sessions", Sessions);
        return list;
    }


    /**
     * 个人收益排行榜参数
     */
    public LinkedHashMap<String, String> IncomeRankingParam() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        return list;
    }

    /**
     * Channels comes from the caller, while addDefaultParameters still adds the manifest Channel,
     * so both keys end up in the map.
     */
    public LinkedHashMap<String, String> vipClick(String Channels) {
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();
        paramMap.put("UserID", "" + Util.getUserId());
        paramMap.put("Channels", Channels);
        addDefaultParameters(paramMap);
        return paramMap;
    }

    /**
     * Holds the user id followed by the four default parameters and nothing else.
     */
    public LinkedHashMap<String, String> UserDefaultParameters() {
        LinkedHashMap<String, String> list = new LinkedHashMap<>();
        list.put("UserID", "" + Util.getUserId());
        addDefaultParameters(list);
        return list;
    }

    /**
     * Changes the map it is given and returns that same map, appending APPID, Version, Channel and
     * Token after any keys already present. LinkedHashMap.put on an existing key keeps the key's
     * original position, so a map that already holds Version keeps that slot but gets the app
     * version name. The token and channel are read at call time.
     */
    private LinkedHashMap<String, String> addDefaultParameters(LinkedHashMap<String, String> list) {
        list.put("APPID", Constants.APPID);
        list.put("Version", Util.getVersionName(MyApplication.getContext()));
        list.put("Channel", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        list.put("Token", Util.getUserToken());
        return list;
    }

    /**
     * 包裹用户id
     */
    public LinkedHashMap<String, String> currencyUserIDMaps(String key) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(key, "" + Util.getUserId());
        return map;
    }

    /**
     * No user id is read here. The map holds exactly the caller's key and value.
     */
    public LinkedHashMap<String, String> currencyUserIDMaps(String key, String value) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * 不包含用户id
     */
    public LinkedHashMap<String, String> currencyMaps() {
        // Returns a new empty map on every call.
        return new LinkedHashMap<>();
    }

    /**
     * Hashes a password in two rounds. The first round is MD5 of the plain text. That digest then
     * has Util.getUid appended, is URL-encoded as GB2312, goes through EscapeUtils.unescape, and
     * is hashed again with md5ISO. The same password gives a different result under a different
     * uid.
     */
    public String encryptionPs(String ps) {
        String Md5Ps = Md5EncryptionHelper.getMD5(ps);
        String uid = Util.getUid();
        String result;
        try {
            String newMd5Ps = Md5Ps + uid;
            // URLEncoder.encode throws UnsupportedEncodingException only when the named charset is
            // not supported, and that is the case that sends control to the catch.
            newMd5Ps = EscapeUtils.unescape(URLEncoder.encode(newMd5Ps, "GB2312"));
            result = Md5EncryptionHelper.md5ISO(newMd5Ps);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // In the fallback, getMD5 hashes the digest plus uid directly, with no encoding or
            // unescape step.
            result = Md5EncryptionHelper.getMD5(Md5Ps + uid);
        }
        return result;
    }


}
