/*
 * Builds signed HTTP GET and POST requests for two server APIs and sends them through xUtils, with
 * the raw response text handed to the caller's callback. Endpoint methods copy their arguments
 * into an insertion-ordered map, turning null strings into "" and ints into decimal text, and pass
 * it to getDong, getOther or postOther. The builders behind those calls drop any caller Sign, add
 * the shared parameters, and keep one map order for both the sent fields and the signed value
 * string. Password arguments are digested or encrypted before they enter the map.
 */
package com.ixdador.platform.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.Md5EncryptionHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口请求（xUtils 回调方式）
 *
 * 两种接口：
 * 老接口 getDong：请求 Constants.HTTP_URL，参数 Action=接口名，末尾加公共参数
 * （UserID、TimeStamp、Ver、AppOS、AppID、AppVer、ODM、BrandID），Sign = MD5(SignKey + 各参数值 + Token)；
 * 新接口 getOther：请求 Constants.HTTP_URLs + 路径（如 share/xxx），加 UserID、Token、TimeStamp，
 * Sign = MD5(各参数值 + SignKey)。
 * 结果原样交给调用方的回调。
 */
public class Http {

    /**
     * Prefix for the debug log line each builder writes, which is followed by the action or path
     * and the complete parameter map.
     */
    private static final String TAG = "接口参数-";
    /**
     * A single NewHttpUtil, built when this class initialises. The three request builders use it
     * for shared parameters, signing and GET settings, and encryptionPs delegates to it.
     */
    private static final NewHttpUtil httpUtil = NewHttpUtil.bulid();

    /**
     * The class has only static members, and the private constructor stops it from being
     * instantiated.
     */
    private Http() {
    }

    /**
     * 老接口：GET Constants.HTTP_URL?Action=action&...&Sign=...
     */
    static void getDong(String action, LinkedHashMap<String, String> params, Callback.CommonCallback<String> callback) {
        // The request is fully built and signed before x.http().get is called. The callback
        // receives the response as a string, and nothing here parses or checks it.
        x.http().get(dongRequest(Constants.HTTP_URL, action, params), callback);
    }

    /**
     * 老接口请求：Action 在前，调用方参数居中，公共参数在后，最后是签名
     */
    static RequestParams dongRequest(String url, String action, Map<String, String> params) {
        // LinkedHashMap keeps insertion order, and that order decides both the query-string order
        // and the order of values in the signature. Action is inserted first, and re-putting a key
        // would not move it, so Action leads.
        LinkedHashMap<String, String> all = new LinkedHashMap<>();
        all.put("Action", action);
        if (params != null) {
            for (String key : params.keySet()) {
                // Caller keys named Action or Sign are skipped. The action name therefore comes
                // only from the action argument, and a caller value can never take the place of
                // the signature.
                if (key.equals("Action") || key.equals("Sign")) continue;
                String val = params.get(key);
                // Example: caller params {GameID: null, PageIndex: "1"} become Action, then
                // GameID="" and PageIndex="1", in that order.
                all.put(key, val == null ? "" : val);
            }
        }
        // The map has to be complete here, before the query loop and the signing step, because
        // both of them read this same map.
        httpUtil.addEndParams(all);
        for (Map.Entry<String, String> e : all.entrySet()) {
            // Entries added by addEndParams never went through the null check above. This second
            // pass turns any null they carry into "" before anything is sent or signed.
            if (e.getValue() == null) e.setValue("");
        }
        RequestParams xRequestParams = new RequestParams(url);
        // Every entry, the shared ones included, is copied to the query string in map order. Sign
        // was filtered out above, so it is not copied here.
        for (String key : all.keySet()) {
            xRequestParams.addQueryStringParameter(key, all.get(key));
        }
        // Signing comes after the map and the query are final, and it receives the same map the
        // query was built from.
        httpUtil.setDongParmasSign(all, xRequestParams);
        httpUtil.xGetHttpSet(xRequestParams);
        LogUtil.d(TAG + action + "\n" + all);
        return xRequestParams;
    }

    /**
     * 新接口：GET Constants.HTTP_URLs + path
     */
    static void getOther(String path, LinkedHashMap<String, String> params, Callback.CommonCallback<String> callback) {
        // Same flow as getDong, but it goes to the newer base URL with a path, and no Action
        // parameter is added.
        x.http().get(otherGetRequest(Constants.HTTP_URLs, path, params), callback);
    }

    /**
     * 新接口 GET 请求：参数放在查询串，Sign = MD5(各参数值 + SignKey)
     */
    static RequestParams otherGetRequest(String baseUrl, String path, Map<String, String> params) {
        // otherParams has already dropped Sign and appended any missing UserID, Token and
        // TimeStamp, so those filled-in values appear in both the query and the signed string.
        LinkedHashMap<String, String> all = otherParams(params);
        RequestParams xRequestParams = new RequestParams(baseUrl + path);
        // sb collects only the values, in map order and with no separators. For example, values
        // "1", "20", "7", "ab", "99" give "1207ab99".
        StringBuilder sb = new StringBuilder();
        for (String key : all.keySet()) {
            String val = all.get(key);
            sb.append(val);
            xRequestParams.addQueryStringParameter(key, val);
        }
        // The concatenated values and the map go to setOtherParmasSign together, after every query
        // parameter has been added.
        httpUtil.setOtherParmasSign(all, sb, xRequestParams);
        httpUtil.xGetHttpSet(xRequestParams);
        LogUtil.d(TAG + path + "\n" + all);
        return xRequestParams;
    }

    /**
     * 新接口：POST JSON 到 Constants.HTTP_URLs + path
     */
    static void postOther(String path, LinkedHashMap<String, String> params, Callback.CommonCallback<String> callback) {
        // postOther always passes asJson true. The form branch of otherPostRequest is reached only
        // when it is called directly with false.
        x.http().post(otherPostRequest(Constants.HTTP_URLs, path, params, true), callback);
    }

    /**
     * 新接口 POST 请求：asJson 为 true 时参数作 JSON 正文，否则作表单；Sign = MD5(各参数值 + SignKey)
     */
    static RequestParams otherPostRequest(String baseUrl, String path, Map<String, String> params, boolean asJson) {
        LinkedHashMap<String, String> all = otherParams(params);
        StringBuilder sb = new StringBuilder();
        // Values are concatenated in map order exactly as in the GET builder, but here the builder
        // computes the signature itself through getSigns.
        for (String val : all.values()) {
            sb.append(val);
        }
        // Sign is put into the map after the concatenation. Its own value is therefore left out of
        // the signed string, yet it is sent with the other fields.
        all.put("Sign", httpUtil.getSigns(sb));
        RequestParams xRequestParams = new RequestParams(baseUrl + path);
        if (asJson) {
            // In JSON mode Gson writes the whole map, Sign included, as one flat object whose
            // values are all strings, ints included, e.g. {"PageIndex":"1", ..., "Sign":"..."}.
            xRequestParams.setAsJsonContent(true);
            xRequestParams.setBodyContent(new Gson().toJson(all));
        } else {
            // Form mode: each map entry becomes a body field, in map order.
            for (String key : all.keySet()) {
                xRequestParams.addBodyParameter(key, all.get(key));
            }
        }
        // POST requests skip xGetHttpSet, so their settings are set here: a 10000 ms (10 s)
        // connect timeout and a cache max age of 0.
        xRequestParams.setConnectTimeout(10000);
        xRequestParams.setCacheMaxAge(0);
        LogUtil.d(TAG + path + "\n" + all);
        return xRequestParams;
    }

    /**
     * 新接口参数：调用方参数，缺的 UserID、Token、TimeStamp 补上
     */
    static LinkedHashMap<String, String> otherParams(Map<String, String> params) {
        // A new map is built, so the caller's map is left unchanged. The caller's order is kept,
        // and any filled-in keys are appended after it.
        LinkedHashMap<String, String> all = new LinkedHashMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                // A caller Sign is dropped, because each builder produces its own.
                if (key.equals("Sign")) continue;
                String val = params.get(key);
                all.put(key, val == null ? "" : val);
            }
        }
        // Any of the three spellings counts as present, so a caller sending UserId or userId does
        // not get a second UserID. When none is present, the stored user ID is appended as text.
        if (!all.containsKey("UserID") && !all.containsKey("UserId") && !all.containsKey("userId")) {
            all.put("UserID", Util.getUserId() + "");
        }
        // The token is filled only when the key is missing. Endpoints with a Token argument store
        // "" for null, so the key exists and the stored token is not used. For example,
        // CharmChangeList with Token null sends Token="".
        if (!all.containsKey("Token")) {
            // A null stored token is sent as "".
            all.put("Token", Util.getUserToken() == null ? "" : Util.getUserToken());
        }
        // A caller TimeStamp or timeStamp is kept. Otherwise a value from TimeUtil based on the
        // current time is appended, after UserID and Token.
        if (!all.containsKey("TimeStamp") && !all.containsKey("timeStamp")) {
            all.put("TimeStamp", TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        }
        return all;
    }

    /**
     * Pairs names[i] with values.get(i) up to the shorter of the two lengths, so extras on either
     * side are ignored. A null name array or value list gives an empty map.
     */
    static LinkedHashMap<String, String> toMap(String[] names, List<?> values) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (names != null && values != null) {
            for (int i = 0; i < names.length && i < values.size(); i++) {
                Object val = values.get(i);
                // Example: names [a, b, c] with values [1, null] give {a: "1", b: ""}. A repeated
                // name keeps its first position but takes the later value.
                map.put(names[i], val == null ? "" : String.valueOf(val));
            }
        }
        return map;
    }

    /**
     * 登录密码只传摘要
     */
    static String hashPassword(String password) {
        // A null or empty password is sent as "" rather than as a digest, so an unset field stays
        // empty.
        if (password == null || password.length() == 0) {
            return "";
        }
        return Md5EncryptionHelper.getMD5(password);
    }

    /**
     * 调用方传来的支付密码原文，按 encryptionPs(密码, UID) 加密后发送；空（免密或已支付）原样为空
     */
    static String payPass(String payPass) {
        // TextUtils.isEmpty is true for both null and "", and only those two cases skip
        // encryption.
        if (TextUtils.isEmpty(payPass)) {
            return "";
        }
        // The input is trimmed first, so " 123456 " and "123456" encrypt the same. A
        // whitespace-only input is not empty and is encrypted as "". The salt is the UID from
        // Util.
        return encryptionPs(payPass.trim(), Util.getUid());
    }

    /**
     * 支付密码加密：MD5(密码) 加盐后再取摘要（同 NewHttpUtil.encryptionPs）
     */
    public static String encryptionPs(String ps, String salt) {
        // A null salt is replaced with "" before delegating, so NewHttpUtil never receives null as
        // the salt.
        return httpUtil.encryptionPs(ps, salt == null ? "" : salt);
    }

    /**
     * 任意新接口 GET，参数名和值按下标配对
     */
    public static void GetHttp(String action, String[] names, List<String> values, Callback.CommonCallback<String> callback) {
        // action is a path under the new base URL, e.g. share/xxx. The paired map is auto-filled
        // and signed like any other new-API GET.
        getOther(action, toMap(names, values), callback);
    }

    /**
     * 任意新接口 POST JSON，参数名和值按下标配对
     */
    public static void PostJsonHttp(String action, String[] names, List<String> values, Callback.CommonCallback<String> callback) {
        // Goes through postOther, so the paired fields and Sign are sent together as one JSON
        // body.
        postOther(action, toMap(names, values), callback);
    }

    /**
     * 记录一条行为日志，不关心结果
     */
    public static void InsertAppInformationLog(int InformationID) {
        // Delegates to the two-argument overload with a callback whose four methods are empty, so
        // success, errors and cancellation are all ignored.
        InsertAppInformationLog(InformationID, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Old API with no parameters of its own: the request carries only Action and what dongRequest
     * and NewHttpUtil add.
     */
    public static void AllMailMarkRead(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getDong("AllMailMarkRead", params, callback);
    }

    /**
     * A null Channel or OS is still sent as "". UserID, Token and TimeStamp come from otherParams
     * because none of them is given here.
     */
    public static void AppUpdate(String Channel, String OS, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("OS", OS == null ? "" : OS);
        getOther("share/AppUpdate", params, callback);
    }

    /**
     * Token is passed explicitly (as "" when null), so otherParams keeps it instead of using the
     * stored token. The int arguments go as decimal text, e.g. PageIndex 1 becomes "1".
     */
    public static void CharmChangeList(int PageIndex, int PageSize, int Type, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("PageSize", String.valueOf(PageSize));
        params.put("Type", String.valueOf(Type));
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("share/CharmChangeList", params, callback);
    }

    /**
     * Charm is sent as the caller's text without any number formatting. As in CharmChangeList, the
     * caller's Token takes the place of the stored one.
     */
    public static void CharmChangeWithdraw(String Charm, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Charm", Charm == null ? "" : Charm);
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("share/CharmChangeWithdraw", params, callback);
    }

    /**
     * RoomId, Channel and Token come from the caller, and otherParams adds only UserID and
     * TimeStamp after them.
     */
    public static void ChatRoomDetail(String RoomId, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("RoomId", RoomId == null ? "" : RoomId);
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("WangYiChatroom/ChatRoomDetail", params, callback);
    }

    /**
     * The signed value order is GameID, PageIndex, Channel, Token, then the filled-in UserID and
     * TimeStamp.
     */
    public static void ChatRoomLog(int GameID, int PageIndex, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", String.valueOf(GameID));
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("WangYiChatroom/ChatRoomLog", params, callback);
    }

    /**
     * Builds the same three parameters as ChatRoomSettingMore; the two differ only in path.
     */
    public static void ChatRoomSetting(int GameID, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", String.valueOf(GameID));
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("WangYiChatroom/ChatRoomSetting", params, callback);
    }

    /**
     * Same parameters and order as ChatRoomSetting, sent to the ...More path.
     */
    public static void ChatRoomSettingMore(int GameID, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", String.valueOf(GameID));
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("WangYiChatroom/ChatRoomSettingMore", params, callback);
    }

    /**
     * No parameters of its own, so the GET carries only the filled-in UserID, Token and TimeStamp.
     */
    public static void CheckUserFreeGift(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/CheckUserFreeGift", params, callback);
    }

    /**
     * Old API. ClientID and ClientToken follow Action and come before the shared parameters.
     */
    public static void ClientIdUpdate(String ClientID, String ClientToken, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ClientID", ClientID == null ? "" : ClientID);
        params.put("ClientToken", ClientToken == null ? "" : ClientToken);
        getDong("ClientIdUpdate", params, callback);
    }

    /**
     * CreateUserID uses its own key, so otherParams still appends the stored UserID next to it.
     * Token is not passed here, so the stored token is used.
     */
    public static void CreateRoom2(String RoomName, String Ext1, String Ext2, String CreateUserID, String Ext3, String Ext4, String Ext5, String Segment, String Password, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("RoomName", RoomName == null ? "" : RoomName);
        params.put("Ext1", Ext1 == null ? "" : Ext1);
        params.put("Ext2", Ext2 == null ? "" : Ext2);
        params.put("CreateUserID", CreateUserID == null ? "" : CreateUserID);
        params.put("Ext3", Ext3 == null ? "" : Ext3);
        params.put("Ext4", Ext4 == null ? "" : Ext4);
        params.put("Ext5", Ext5 == null ? "" : Ext5);
        params.put("Segment", Segment == null ? "" : Segment);
        params.put("Password", Password == null ? "" : Password);
        getOther("WangYiChatroom/CreateRoom2", params, callback);
    }

    /**
     * Because Token is among the fifteen parameters, the stored token is not used. UserID and
     * TimeStamp are appended after IsParty.
     */
    public static void CreateRoom3(int GameID, String RoomName, String ServerID, String AreaName, int Segment, int WXAreaName, String Channel, String Token, int TeamMode, int RankCount, String Positions, String SegmentName, String Require, int IsNew, int IsParty, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", String.valueOf(GameID));
        params.put("RoomName", RoomName == null ? "" : RoomName);
        params.put("ServerID", ServerID == null ? "" : ServerID);
        params.put("AreaName", AreaName == null ? "" : AreaName);
        params.put("Segment", String.valueOf(Segment));
        params.put("WXAreaName", String.valueOf(WXAreaName));
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        params.put("TeamMode", String.valueOf(TeamMode));
        params.put("RankCount", String.valueOf(RankCount));
        params.put("Positions", Positions == null ? "" : Positions);
        params.put("SegmentName", SegmentName == null ? "" : SegmentName);
        params.put("Require", Require == null ? "" : Require);
        params.put("IsNew", String.valueOf(IsNew));
        params.put("IsParty", String.valueOf(IsParty));
        getOther("WangYiChatroom/CreateRoom3", params, callback);
    }

    /**
     * Old API, keyed by LoginID. A null LoginID is sent as "".
     */
    public static void DataValid(String LoginID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("LoginID", LoginID == null ? "" : LoginID);
        getDong("DataValid", params, callback);
    }

    /**
     * Old API. Content and ImgUrl are sent as query parameters, so the caller's text goes into the
     * URL.
     */
    public static void FeedBackAdd(String Content, String ImgUrl, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Content", Content == null ? "" : Content);
        params.put("ImgUrl", ImgUrl == null ? "" : ImgUrl);
        getDong("FeedBackAdd", params, callback);
    }

    /**
     * Old API paging. Both ints are sent as decimal text.
     */
    public static void FeedBackList(int PageIndex, int PageSize, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("PageSize", String.valueOf(PageSize));
        getDong("FeedBackList", params, callback);
    }

    /**
     * Old API with no parameters of its own beyond Action and the shared set.
     */
    public static void GameTierlist(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getDong("GameTierlist", params, callback);
    }

    /**
     * Plain form of the zone/server request. The IsNew variant below uses the same Action.
     */
    public static void GameZoneServerList(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getDong("GameZoneServerList", params, callback);
    }

    /**
     * 区服全表（新版），回复是游戏数组，同 GameZoneServerList
     */
    public static void GameZoneServerLists(Callback.CommonCallback<String> callback) {
        // Differs from GameZoneServerList only by IsNew="1", placed right after Action.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("IsNew", "1");
        getDong("GameZoneServerList", params, callback);
    }

    /**
     * New API. Channel and Device are sent, and UserID, Token and TimeStamp are filled in after
     * them.
     */
    public static void GetCharmNumber(String Channel, String Device, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Device", Device == null ? "" : Device);
        getOther("share/GetCharmNumber", params, callback);
    }

    /**
     * Only the filled-in UserID, Token and TimeStamp are sent, in that order.
     */
    public static void GetCoinList(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/GetCoinList", params, callback);
    }

    /**
     * No parameters of its own, so only the three filled-in keys are sent and signed.
     */
    public static void GetDltUserGold(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/GetDltUserGold", params, callback);
    }

    /**
     * The method name ends in 2, but the Action sent is GetH5Payparams. Amount and NonceStr are
     * passed as given text.
     */
    public static void GetH5Payparams2(String Amount, String NonceStr, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Amount", Amount == null ? "" : Amount);
        params.put("NonceStr", NonceStr == null ? "" : NonceStr);
        getDong("GetH5Payparams", params, callback);
    }

    /**
     * Only the filled-in UserID, Token and TimeStamp reach the server.
     */
    public static void GetHttpDL3(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/GetHttpDL3", params, callback);
    }

    /**
     * Sends Action LevelOrderMyList. Every paging and filter value arrives as a string, so the
     * caller decides how numbers are formatted.
     */
    public static void GetLevelOrderMyList(String PageIndex, String PageSize, String Publish, String Status, String CancelStatus, String GameID, String OverDays, String SearchStr, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("PageIndex", PageIndex == null ? "" : PageIndex);
        params.put("PageSize", PageSize == null ? "" : PageSize);
        params.put("Publish", Publish == null ? "" : Publish);
        params.put("Status", Status == null ? "" : Status);
        params.put("CancelStatus", CancelStatus == null ? "" : CancelStatus);
        params.put("GameID", GameID == null ? "" : GameID);
        params.put("OverDays", OverDays == null ? "" : OverDays);
        params.put("SearchStr", SearchStr == null ? "" : SearchStr);
        getDong("LevelOrderMyList", params, callback);
    }

    /**
     * Old API looked up by Mobile. A null Mobile is sent as "".
     */
    public static void GetLoginID(String Mobile, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Mobile", Mobile == null ? "" : Mobile);
        getDong("GetLoginID", params, callback);
    }

    /**
     * Token comes from the caller, so only UserID and TimeStamp are filled in after it.
     */
    public static void GetOrderActor(int GameID, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", String.valueOf(GameID));
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("WangYiChatroom/GetOrderActor", params, callback);
    }

    /**
     * The method name ends in 2, but the Action sent is GetPayInfo.
     */
    public static void GetPayInfo2(String PayID, String Amount, String NonceStr, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("PayID", PayID == null ? "" : PayID);
        params.put("Amount", Amount == null ? "" : Amount);
        params.put("NonceStr", NonceStr == null ? "" : NonceStr);
        getDong("GetPayInfo", params, callback);
    }

    /**
     * FocusUserID uses its own key, so the stored UserID is still added, along with Token and
     * TimeStamp.
     */
    public static void GetRoomMemberInfoByUserID(String FocusUserID, String GameID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("FocusUserID", FocusUserID == null ? "" : FocusUserID);
        params.put("GameID", GameID == null ? "" : GameID);
        getOther("WangYiChatroom/GetRoomMemberInfoByUserID", params, callback);
    }

    /**
     * Only PageIndex is an int. The other eleven filters are strings, and an unset filter is sent
     * as "" rather than left out.
     */
    public static void GetRoomPageList2(String GameID, int PageIndex, String Type, String ZoneServerID, String Position, String AreaName, String Segment, String TeamMode, String IsGo, String LevelLimit, String ZoneType, String Keyword, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", GameID == null ? "" : GameID);
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("Type", Type == null ? "" : Type);
        params.put("ZoneServerID", ZoneServerID == null ? "" : ZoneServerID);
        params.put("Position", Position == null ? "" : Position);
        params.put("AreaName", AreaName == null ? "" : AreaName);
        params.put("Segment", Segment == null ? "" : Segment);
        params.put("TeamMode", TeamMode == null ? "" : TeamMode);
        params.put("IsGo", IsGo == null ? "" : IsGo);
        params.put("LevelLimit", LevelLimit == null ? "" : LevelLimit);
        params.put("ZoneType", ZoneType == null ? "" : ZoneType);
        params.put("Keyword", Keyword == null ? "" : Keyword);
        getOther("WangYiChatroom/GetRoomPageList2", params, callback);
    }

    /**
     * With Region, the query has Region between Action and the shared parameters.
     */
    public static void GetSTS(String Region, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Region", Region == null ? "" : Region);
        getDong("GetSTS", params, callback);
    }

    /**
     * Overload without Region: only Action and the shared parameters are sent.
     */
    public static void GetSTS(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getDong("GetSTS", params, callback);
    }

    /**
     * No parameters of its own, so only the three filled-in keys are sent.
     */
    public static void GetSysVersionInfo(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/GetSysVersionInfo", params, callback);
    }

    /**
     * The path is Diamond/GetUserDiamond, singular, though the method name ends in Diamonds.
     */
    public static void GetUserDiamonds(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("Diamond/GetUserDiamond", params, callback);
    }

    /**
     * Only SerialNo is caller-supplied. The viewer's UserID, Token and TimeStamp are filled in.
     */
    public static void GetUserInfoBySerialNo(String SerialNo, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SerialNo", SerialNo == null ? "" : SerialNo);
        getOther("share/GetUserInfoBySerialNo", params, callback);
    }

    /**
     * The method is GetUserInfoList, but the Action sent is UserInfoList.
     */
    public static void GetUserInfoList(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getDong("UserInfoList", params, callback);
    }

    /**
     * Stamp is a long and is sent in full decimal, so values beyond the int range are kept. The
     * caller's Token keeps the stored token out.
     */
    public static void GoChatRoom(int GameID, int RoomID, int Type, long Stamp, int IsQuick, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", String.valueOf(GameID));
        params.put("RoomID", String.valueOf(RoomID));
        params.put("Type", String.valueOf(Type));
        params.put("Stamp", String.valueOf(Stamp));
        params.put("IsQuick", String.valueOf(IsQuick));
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("WangYiChatroom/GoChatRoom", params, callback);
    }

    /**
     * Mixes int and string filters in a fixed order. PeopleNum, Shunt and Ask come after Token,
     * and Type is last before the filled-in keys.
     */
    public static void GoChatRoomQuickly(int GameID, String ZoneType, int Segment, int LevelLimit, int Mode, String Channel, String Token, String PeopleNum, String Shunt, String Ask, int Type, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", String.valueOf(GameID));
        params.put("ZoneType", ZoneType == null ? "" : ZoneType);
        params.put("Segment", String.valueOf(Segment));
        params.put("LevelLimit", String.valueOf(LevelLimit));
        params.put("Mode", String.valueOf(Mode));
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        params.put("PeopleNum", PeopleNum == null ? "" : PeopleNum);
        params.put("Shunt", Shunt == null ? "" : Shunt);
        params.put("Ask", Ask == null ? "" : Ask);
        params.put("Type", String.valueOf(Type));
        getOther("WangYiChatroom/GoChatRoomQuickly", params, callback);
    }

    /**
     * Only MsgType is caller-supplied. UserID, Token and TimeStamp are filled in.
     */
    public static void GoChatRoomQuickly3(String MsgType, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("MsgType", MsgType == null ? "" : MsgType);
        getOther("WangYiChatroom/GoChatRoomQuickly3", params, callback);
    }

    /**
     * UserID is given by the caller (as "" when null), so otherParams does not add the stored user
     * ID here.
     */
    public static void GoRoom2(String RoomID, String Ext1, String UserID, String Ext2, String Ext3, String Ext4, String Segment, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("RoomID", RoomID == null ? "" : RoomID);
        params.put("Ext1", Ext1 == null ? "" : Ext1);
        params.put("UserID", UserID == null ? "" : UserID);
        params.put("Ext2", Ext2 == null ? "" : Ext2);
        params.put("Ext3", Ext3 == null ? "" : Ext3);
        params.put("Ext4", Ext4 == null ? "" : Ext4);
        params.put("Segment", Segment == null ? "" : Segment);
        getOther("WangYiChatroom/GoRoom2", params, callback);
    }

    /**
     * Old API with no parameters of its own.
     */
    public static void IdCardInfo(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getDong("IdCardInfo", params, callback);
    }

    /**
     * Sends exactly the same request as IdCardInfo.
     */
    public static void IdCardInfo1(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getDong("IdCardInfo", params, callback);
    }

    /**
     * No parameters of its own, so only the filled-in keys are sent.
     */
    public static void IncomeRankingParam(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/IncomeRankingParam", params, callback);
    }

    /**
     * Also used by the one-argument overload, which passes an empty callback.
     */
    public static void InsertAppInformationLog(int InformationID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("InformationID", String.valueOf(InformationID));
        getOther("share/InsertAppInformationLog", params, callback);
    }

    /**
     * Same path as InsertAppInformationLog. TargetUserID and Channel are added after
     * InformationID, and the viewer's UserID is still filled in.
     */
    public static void InsertAppInformationLog3(int InformationID, int TargetUserID, String Channel, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("InformationID", String.valueOf(InformationID));
        params.put("TargetUserID", String.valueOf(TargetUserID));
        params.put("Channel", Channel == null ? "" : Channel);
        getOther("share/InsertAppInformationLog", params, callback);
    }

    /**
     * FocusUserID is a separate key, so the stored UserID is added as well.
     */
    public static void IsUserFocus(String FocusUserID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("FocusUserID", FocusUserID == null ? "" : FocusUserID);
        getOther("share/IsUserFocus", params, callback);
    }

    /**
     * Old API. ODSerialNo, Remark and Flag are sent in that order before the shared parameters.
     */
    public static void LevelOrderAbnormal(String ODSerialNo, String Remark, String Flag, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ODSerialNo", ODSerialNo == null ? "" : ODSerialNo);
        params.put("Remark", Remark == null ? "" : Remark);
        params.put("Flag", Flag == null ? "" : Flag);
        getDong("LevelOrderAbnormal", params, callback);
    }

    /**
     * PayPass goes through payPass, which trims it and encrypts it with the UID salt, or sends ""
     * when it is empty. PhoneValidCheck and IsSign are ints sent as text.
     */
    public static void LevelOrderAccept(String ODSerialNo, String Stamp, String PayPass, String TicketID, String VisitType, String Insurance, String MaxClaimAmount, String NonceStr, String ZeroOrder, int PhoneValidCheck, int IsSign, String SourceType, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ODSerialNo", ODSerialNo == null ? "" : ODSerialNo);
        params.put("Stamp", Stamp == null ? "" : Stamp);
        params.put("PayPass", payPass(PayPass));
        params.put("TicketID", TicketID == null ? "" : TicketID);
        params.put("VisitType", VisitType == null ? "" : VisitType);
        params.put("Insurance", Insurance == null ? "" : Insurance);
        params.put("MaxClaimAmount", MaxClaimAmount == null ? "" : MaxClaimAmount);
        params.put("NonceStr", NonceStr == null ? "" : NonceStr);
        params.put("ZeroOrder", ZeroOrder == null ? "" : ZeroOrder);
        params.put("PhoneValidCheck", String.valueOf(PhoneValidCheck));
        params.put("IsSign", String.valueOf(IsSign));
        params.put("SourceType", SourceType == null ? "" : SourceType);
        getDong("LevelOrderAccept", params, callback);
    }

    /**
     * PayPass is encrypted by payPass. TicketID and TicketId2 are distinct keys and are both sent.
     */
    public static void LevelOrderAddConfirm(String ODSerialNo, String TicketID, String PayPass, String UserPublishR, String TicketId2, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ODSerialNo", ODSerialNo == null ? "" : ODSerialNo);
        params.put("TicketID", TicketID == null ? "" : TicketID);
        params.put("PayPass", payPass(PayPass));
        params.put("UserPublishR", UserPublishR == null ? "" : UserPublishR);
        params.put("TicketId2", TicketId2 == null ? "" : TicketId2);
        getDong("LevelOrderAddConfirm", params, callback);
    }

    /**
     * Old API. All six values are strings, so amounts such as Pay and Deposit are sent exactly as
     * the caller formatted them.
     */
    public static void LevelOrderCancel(String ODSerialNo, String Flag, String Pay, String Deposit, String Reason, String Tips, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ODSerialNo", ODSerialNo == null ? "" : ODSerialNo);
        params.put("Flag", Flag == null ? "" : Flag);
        params.put("Pay", Pay == null ? "" : Pay);
        params.put("Deposit", Deposit == null ? "" : Deposit);
        params.put("Reason", Reason == null ? "" : Reason);
        params.put("Tips", Tips == null ? "" : Tips);
        getDong("LevelOrderCancel", params, callback);
    }

    /**
     * Old API. The caller's Stamp is sent as given and is separate from the shared timestamp
     * parameters.
     */
    public static void LevelOrderCheck(String ODSerialNo, String Stamp, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ODSerialNo", ODSerialNo == null ? "" : ODSerialNo);
        params.put("Stamp", Stamp == null ? "" : Stamp);
        getDong("LevelOrderCheck", params, callback);
    }

    /**
     * Old API with one GameID filter.
     */
    public static void LevelOrderCount(String GameID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", GameID == null ? "" : GameID);
        getDong("LevelOrderCount", params, callback);
    }

    /**
     * Old API. IsPub is passed as a string.
     */
    public static void LevelOrderCountGame(String IsPub, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("IsPub", IsPub == null ? "" : IsPub);
        getDong("LevelOrderCountGame", params, callback);
    }

    /**
     * Old API. Txt follows ODSerialNo.
     */
    public static void LevelOrderDelSelf(String ODSerialNo, String Txt, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ODSerialNo", ODSerialNo == null ? "" : ODSerialNo);
        params.put("Txt", Txt == null ? "" : Txt);
        getDong("LevelOrderDelSelf", params, callback);
    }

    /**
     * IsPublish is an int sent as decimal text.
     */
    public static void LevelOrderDetail(String ODSerialNo, int IsPublish, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ODSerialNo", ODSerialNo == null ? "" : ODSerialNo);
        params.put("IsPublish", String.valueOf(IsPublish));
        getDong("LevelOrderDetail", params, callback);
    }

    /**
     * Short overload: fourteen keys, with FilterType and PGType as the only ints.
     */
    public static void LevelOrderList(String PageIndex, String PageSize, String IsPub, String GameID, String ZoneID, String ServerID, String SearchStr, String Sort_Str, String Price_Str, String PubCancel, String SettleHour, int FilterType, int PGType, String Focused, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("PageIndex", PageIndex == null ? "" : PageIndex);
        params.put("PageSize", PageSize == null ? "" : PageSize);
        params.put("IsPub", IsPub == null ? "" : IsPub);
        params.put("GameID", GameID == null ? "" : GameID);
        params.put("ZoneID", ZoneID == null ? "" : ZoneID);
        params.put("ServerID", ServerID == null ? "" : ServerID);
        params.put("SearchStr", SearchStr == null ? "" : SearchStr);
        params.put("Sort_Str", Sort_Str == null ? "" : Sort_Str);
        params.put("Price_Str", Price_Str == null ? "" : Price_Str);
        params.put("PubCancel", PubCancel == null ? "" : PubCancel);
        params.put("SettleHour", SettleHour == null ? "" : SettleHour);
        params.put("FilterType", String.valueOf(FilterType));
        params.put("PGType", String.valueOf(PGType));
        params.put("Focused", Focused == null ? "" : Focused);
        getDong("LevelOrderList", params, callback);
    }

    /**
     * The first fourteen keys match the shorter overload in the same order, followed by nine more
     * from STier to ShowNoEnsure. Both overloads use Action LevelOrderList.
     */
    public static void LevelOrderList(String PageIndex, String PageSize, String IsPub, String GameID, String ZoneID, String ServerID, String SearchStr, String Sort_Str, String Price_Str, String PubCancel, String SettleHour, int FilterType, int PGType, String Focused, String STier, String ETier, String LevelType2, String Score1, String Score2, String AcceptLevel, String OrderType, String PubRecommend, String ShowNoEnsure, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("PageIndex", PageIndex == null ? "" : PageIndex);
        params.put("PageSize", PageSize == null ? "" : PageSize);
        params.put("IsPub", IsPub == null ? "" : IsPub);
        params.put("GameID", GameID == null ? "" : GameID);
        params.put("ZoneID", ZoneID == null ? "" : ZoneID);
        params.put("ServerID", ServerID == null ? "" : ServerID);
        params.put("SearchStr", SearchStr == null ? "" : SearchStr);
        params.put("Sort_Str", Sort_Str == null ? "" : Sort_Str);
        params.put("Price_Str", Price_Str == null ? "" : Price_Str);
        params.put("PubCancel", PubCancel == null ? "" : PubCancel);
        params.put("SettleHour", SettleHour == null ? "" : SettleHour);
        params.put("FilterType", String.valueOf(FilterType));
        params.put("PGType", String.valueOf(PGType));
        params.put("Focused", Focused == null ? "" : Focused);
        params.put("STier", STier == null ? "" : STier);
        params.put("ETier", ETier == null ? "" : ETier);
        params.put("LevelType2", LevelType2 == null ? "" : LevelType2);
        params.put("Score1", Score1 == null ? "" : Score1);
        params.put("Score2", Score2 == null ? "" : Score2);
        params.put("AcceptLevel", AcceptLevel == null ? "" : AcceptLevel);
        params.put("OrderType", OrderType == null ? "" : OrderType);
        params.put("PubRecommend", PubRecommend == null ? "" : PubRecommend);
        params.put("ShowNoEnsure", ShowNoEnsure == null ? "" : ShowNoEnsure);
        getDong("LevelOrderList", params, callback);
    }

    /**
     * Old API. All six filters are strings.
     */
    public static void LevelOrderList_Similar(String ODSerialNo, String Type, String GameID, String ZoneID, String Level, String GameType, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ODSerialNo", ODSerialNo == null ? "" : ODSerialNo);
        params.put("Type", Type == null ? "" : Type);
        params.put("GameID", GameID == null ? "" : GameID);
        params.put("ZoneID", ZoneID == null ? "" : ZoneID);
        params.put("Level", Level == null ? "" : Level);
        params.put("GameType", GameType == null ? "" : GameType);
        getDong("LevelOrderList_Similar", params, callback);
    }

    /**
     * Old API. Locked is passed as a string.
     */
    public static void LevelOrderLock(String ODSerialNo, String Txt, String Locked, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ODSerialNo", ODSerialNo == null ? "" : ODSerialNo);
        params.put("Txt", Txt == null ? "" : Txt);
        params.put("Locked", Locked == null ? "" : Locked);
        getDong("LevelOrderLock", params, callback);
    }

    /**
     * Old API. Msg text is sent in the query string.
     */
    public static void LevelOrderMessageAdd(String ODSerialNo, String Msg, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ODSerialNo", ODSerialNo == null ? "" : ODSerialNo);
        params.put("Msg", Msg == null ? "" : Msg);
        getDong("LevelOrderMessageAdd", params, callback);
    }

    /**
     * Index and LastMsgID are ints sent as decimal text.
     */
    public static void LevelOrderMessageList(String ODSerialNo, int Index, int LastMsgID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ODSerialNo", ODSerialNo == null ? "" : ODSerialNo);
        params.put("Index", String.valueOf(Index));
        params.put("LastMsgID", String.valueOf(LastMsgID));
        getDong("LevelOrderMessageList", params, callback);
    }

    /**
     * Old API with many fields, all in a fixed order that is also the signed order. AutoAppoint,
     * IsMerchant and ReceiveOrderSetInfoId are the only ints.
     */
    public static void LevelOrderModify(String ODSerialNo, String Title, String Price, String TimeLimit, String Ensure1, String Ensure2, String GameMobile, String PassWord, String BuyerMobile, String Weixin, String StartA, String StartB, String EmptyA, String EmptyB, String OrderType, String Actors, String SameCity, String MembersID, String TicketID, String ReCode, String OverPrice, int AutoAppoint, String Master, String Insurance, String MaxClaimAmount, String LevelType2, String IsRpriceMembers, String OrderType2, String GbSettleDate, String ExtStr, int IsMerchant, int ReceiveOrderSetInfoId, String DiscountID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ODSerialNo", ODSerialNo == null ? "" : ODSerialNo);
        params.put("Title", Title == null ? "" : Title);
        params.put("Price", Price == null ? "" : Price);
        params.put("TimeLimit", TimeLimit == null ? "" : TimeLimit);
        params.put("Ensure1", Ensure1 == null ? "" : Ensure1);
        params.put("Ensure2", Ensure2 == null ? "" : Ensure2);
        params.put("GameMobile", GameMobile == null ? "" : GameMobile);
        params.put("PassWord", PassWord == null ? "" : PassWord);
        params.put("BuyerMobile", BuyerMobile == null ? "" : BuyerMobile);
        params.put("Weixin", Weixin == null ? "" : Weixin);
        params.put("StartA", StartA == null ? "" : StartA);
        params.put("StartB", StartB == null ? "" : StartB);
        params.put("EmptyA", EmptyA == null ? "" : EmptyA);
        params.put("EmptyB", EmptyB == null ? "" : EmptyB);
        params.put("OrderType", OrderType == null ? "" : OrderType);
        params.put("Actors", Actors == null ? "" : Actors);
        params.put("SameCity", SameCity == null ? "" : SameCity);
        params.put("MembersID", MembersID == null ? "" : MembersID);
        params.put("TicketID", TicketID == null ? "" : TicketID);
        params.put("ReCode", ReCode == null ? "" : ReCode);
        params.put("OverPrice", OverPrice == null ? "" : OverPrice);
        params.put("AutoAppoint", String.valueOf(AutoAppoint));
        params.put("Master", Master == null ? "" : Master);
        params.put("Insurance", Insurance == null ? "" : Insurance);
        params.put("MaxClaimAmount", MaxClaimAmount == null ? "" : MaxClaimAmount);
        params.put("LevelType2", LevelType2 == null ? "" : LevelType2);
        params.put("IsRpriceMembers", IsRpriceMembers == null ? "" : IsRpriceMembers);
        params.put("OrderType2", OrderType2 == null ? "" : OrderType2);
        params.put("GbSettleDate", GbSettleDate == null ? "" : GbSettleDate);
        params.put("ExtStr", ExtStr == null ? "" : ExtStr);
        params.put("IsMerchant", String.valueOf(IsMerchant));
        params.put("ReceiveOrderSetInfoId", String.valueOf(ReceiveOrderSetInfoId));
        params.put("DiscountID", DiscountID == null ? "" : DiscountID);
        getDong("LevelOrderModify", params, callback);
    }

    /**
     * The method is LevelOrderModifySpecial, but the Action sent is LevelOrderModify_Special.
     */
    public static void LevelOrderModifySpecial(String ODSerialNo, String Kind, String Val, String Mobile, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ODSerialNo", ODSerialNo == null ? "" : ODSerialNo);
        params.put("Kind", Kind == null ? "" : Kind);
        params.put("Val", Val == null ? "" : Val);
        params.put("Mobile", Mobile == null ? "" : Mobile);
        getDong("LevelOrderModify_Special", params, callback);
    }

    /**
     * Old API. Facts and Tips follow ODSerialNo.
     */
    public static void LevelOrderOver(String ODSerialNo, String Facts, String Tips, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ODSerialNo", ODSerialNo == null ? "" : ODSerialNo);
        params.put("Facts", Facts == null ? "" : Facts);
        params.put("Tips", Tips == null ? "" : Tips);
        getDong("LevelOrderOver", params, callback);
    }

    /**
     * Old API with only ODSerialNo.
     */
    public static void LevelOrderRequestArbitration(String ODSerialNo, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ODSerialNo", ODSerialNo == null ? "" : ODSerialNo);
        getDong("LevelOrderRequestArbitration", params, callback);
    }

    /**
     * New API. The price and time fields are ints, and PayPass is encrypted by payPass before it
     * is signed.
     */
    public static void LevelOrderUrlAdd(String ZoneServerID, String Title, int TimeLimit, int Price, int Ensure1, int Ensure2, String PayPass, String VerifyCode, String Channel, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ZoneServerID", ZoneServerID == null ? "" : ZoneServerID);
        params.put("Title", Title == null ? "" : Title);
        params.put("TimeLimit", String.valueOf(TimeLimit));
        params.put("Price", String.valueOf(Price));
        params.put("Ensure1", String.valueOf(Ensure1));
        params.put("Ensure2", String.valueOf(Ensure2));
        params.put("PayPass", payPass(PayPass));
        params.put("VerifyCode", VerifyCode == null ? "" : VerifyCode);
        params.put("Channel", Channel == null ? "" : Channel);
        getOther("levelOrderUrl/LevelOrderUrlAdd", params, callback);
    }

    /**
     * Both paging ints go as text, and the three filled-in keys follow them.
     */
    public static void LevelOrderUrlList(int PageIndex, int PageSize, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("PageSize", String.valueOf(PageSize));
        getOther("levelOrderUrl/LevelOrderUrlList", params, callback);
    }

    /**
     * Same fields as LevelOrderUrlAdd in the same order, with SerialNo placed first.
     */
    public static void LevelOrderUrlModify(String SerialNo, String ZoneServerID, String Title, int TimeLimit, int Price, int Ensure1, int Ensure2, String PayPass, String VerifyCode, String Channel, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SerialNo", SerialNo == null ? "" : SerialNo);
        params.put("ZoneServerID", ZoneServerID == null ? "" : ZoneServerID);
        params.put("Title", Title == null ? "" : Title);
        params.put("TimeLimit", String.valueOf(TimeLimit));
        params.put("Price", String.valueOf(Price));
        params.put("Ensure1", String.valueOf(Ensure1));
        params.put("Ensure2", String.valueOf(Ensure2));
        params.put("PayPass", payPass(PayPass));
        params.put("VerifyCode", VerifyCode == null ? "" : VerifyCode);
        params.put("Channel", Channel == null ? "" : Channel);
        getOther("levelOrderUrl/LevelOrderUrlModify", params, callback);
    }

    /**
     * Title is the search text. UserID, Token and TimeStamp are filled in.
     */
    public static void LifeHelpCenterSearch(String Title, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Title", Title == null ? "" : Title);
        getOther("share/LifeHelpCenterSearch", params, callback);
    }

    /**
     * ToUserID is its own key, so the sender's UserID is still filled in. The caller's Token keeps
     * the stored token out.
     */
    public static void MailAdd(int GameID, String Title, String Content, String ToUserID, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", String.valueOf(GameID));
        params.put("Title", Title == null ? "" : Title);
        params.put("Content", Content == null ? "" : Content);
        params.put("ToUserID", ToUserID == null ? "" : ToUserID);
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("WangYiChatroom/MailAdd", params, callback);
    }

    /**
     * Old API. MailIDs is passed through as one string.
     */
    public static void MailMarkDelete(String MailIDs, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("MailIDs", MailIDs == null ? "" : MailIDs);
        getDong("MailMarkDelete", params, callback);
    }

    /**
     * Same shape as MailMarkDelete, under a different Action.
     */
    public static void MailMarkRead(String MailIDs, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("MailIDs", MailIDs == null ? "" : MailIDs);
        getDong("MailMarkRead", params, callback);
    }

    /**
     * Long mixed parameter list. Stamp is a long, and the order from GameID to PageSize is the
     * signed order. Token is not passed, so the stored token is used.
     */
    public static void ModifyChatRoom3(int GameID, int UpdateMode, String RoomName, int Segment, String ZoneName, int LevelLimit, String GoodPosition, long Stamp, int AcceptCount, String PartyName, String PartyImg, int Mode, String Password, String KingOfGlory, String KingOfEnter, int PageIndex, int PageSize, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", String.valueOf(GameID));
        params.put("UpdateMode", String.valueOf(UpdateMode));
        params.put("RoomName", RoomName == null ? "" : RoomName);
        params.put("Segment", String.valueOf(Segment));
        params.put("ZoneName", ZoneName == null ? "" : ZoneName);
        params.put("LevelLimit", String.valueOf(LevelLimit));
        params.put("GoodPosition", GoodPosition == null ? "" : GoodPosition);
        params.put("Stamp", String.valueOf(Stamp));
        params.put("AcceptCount", String.valueOf(AcceptCount));
        params.put("PartyName", PartyName == null ? "" : PartyName);
        params.put("PartyImg", PartyImg == null ? "" : PartyImg);
        params.put("Mode", String.valueOf(Mode));
        params.put("Password", Password == null ? "" : Password);
        params.put("KingOfGlory", KingOfGlory == null ? "" : KingOfGlory);
        params.put("KingOfEnter", KingOfEnter == null ? "" : KingOfEnter);
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("PageSize", String.valueOf(PageSize));
        getOther("WangYiChatroom/ModifyChatRoom3", params, callback);
    }

    /**
     * Token is caller-supplied. GameID and RoomID go as decimal text.
     */
    public static void ModifyChatRoomPwd(int GameID, int RoomID, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", String.valueOf(GameID));
        params.put("RoomID", String.valueOf(RoomID));
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("WangYiChatroom/ModifyChatRoomPwd", params, callback);
    }

    /**
     * Stamp is a long, and Sort and Operate are ints. The caller's Token takes the place of the
     * stored one.
     */
    public static void ModifyRoomMaxValue(int RoomID, int Sort, int Operate, long Stamp, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("RoomID", String.valueOf(RoomID));
        params.put("Sort", String.valueOf(Sort));
        params.put("Operate", String.valueOf(Operate));
        params.put("Stamp", String.valueOf(Stamp));
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("WangYiChatroom/ModifyRoomMaxValue", params, callback);
    }

    /**
     * Old API. BeginTime and EndTime are strings, and TypeID and the paging values are ints.
     */
    public static void MoneyChangeList(String BeginTime, String EndTime, int TypeID, String OrderNo, int PageIndex, int PageSize, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("BeginTime", BeginTime == null ? "" : BeginTime);
        params.put("EndTime", EndTime == null ? "" : EndTime);
        params.put("TypeID", String.valueOf(TypeID));
        params.put("OrderNo", OrderNo == null ? "" : OrderNo);
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("PageSize", String.valueOf(PageSize));
        getDong("MoneyChangeList", params, callback);
    }

    /**
     * New-API counterpart under share/MoneyChangeList, with only Type and paging.
     */
    public static void MoneyChangeList2(int Type, int PageIndex, int PageSize, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Type", String.valueOf(Type));
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("PageSize", String.valueOf(PageSize));
        getOther("share/MoneyChangeList", params, callback);
    }

    /**
     * UserID is passed as an int, so the stored user ID is not added. Token is also
     * caller-supplied.
     */
    public static void OutRoom3(int UserID, String RoomID, int GameID, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("UserID", String.valueOf(UserID));
        params.put("RoomID", RoomID == null ? "" : RoomID);
        params.put("GameID", String.valueOf(GameID));
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("WangYiChatroom/OutRoom3", params, callback);
    }

    /**
     * Old API. Price is a string sent as given.
     */
    public static void RecommendPrice(String Title, String ZoneServerID, String Price, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Title", Title == null ? "" : Title);
        params.put("ZoneServerID", ZoneServerID == null ? "" : ZoneServerID);
        params.put("Price", Price == null ? "" : Price);
        getDong("RecommendPrice", params, callback);
    }

    /**
     * UserID is given explicitly, so otherParams adds only Token and TimeStamp.
     */
    public static void SelectAutomaticAcceptPercentage(int UserID, int GameID, String Type, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("UserID", String.valueOf(UserID));
        params.put("GameID", String.valueOf(GameID));
        params.put("Type", Type == null ? "" : Type);
        getOther("revision/SelectAutomaticAcceptPercentage", params, callback);
    }

    /**
     * UserID is explicit, and GameID follows it.
     */
    public static void SelectAutomaticAcceptPriceType(int UserID, int GameID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("UserID", String.valueOf(UserID));
        params.put("GameID", String.valueOf(GameID));
        getOther("revision/SelectAutomaticAcceptPriceType", params, callback);
    }

    /**
     * No parameters of its own.
     */
    public static void SelectUserlevelShare(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/SelectUserlevelShare", params, callback);
    }

    /**
     * Old API with an explicit UserID string. dongRequest does not check UserID, so it is sent as
     * given.
     */
    public static void ServiceType(String UserID, String ServiceType, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("UserID", UserID == null ? "" : UserID);
        params.put("ServiceType", ServiceType == null ? "" : ServiceType);
        getDong("ServiceType", params, callback);
    }

    /**
     * No parameters of its own, so only the filled-in keys are sent.
     */
    public static void SetShareCopy(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/SetShareCopy", params, callback);
    }

    /**
     * Plain variant with no parameters. The 1 and V2 variants add Instructions and Channel.
     */
    public static void ShareOrderClick(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/ShareOrderClick", params, callback);
    }

    /**
     * Channel here is an int, sent as text.
     */
    public static void ShareOrderClick1(String Instructions, int Channel, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Instructions", Instructions == null ? "" : Instructions);
        params.put("Channel", String.valueOf(Channel));
        getOther("share/ShareOrderClick1", params, callback);
    }

    /**
     * Same parameters as ShareOrderClick1 under the V2 path.
     */
    public static void ShareOrderClickV2(String Instructions, int Channel, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Instructions", Instructions == null ? "" : Instructions);
        params.put("Channel", String.valueOf(Channel));
        getOther("share/ShareOrderClickV2", params, callback);
    }

    /**
     * IsPub is an int. Type and SerialNo are strings.
     */
    public static void ShareOrderImg(String Type, String SerialNo, int IsPub, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Type", Type == null ? "" : Type);
        params.put("SerialNo", SerialNo == null ? "" : SerialNo);
        params.put("IsPub", String.valueOf(IsPub));
        getOther("share/ShareOrderImg", params, callback);
    }

    /**
     * Both ints are sent as text.
     */
    public static void ShareOrderLinkClickV2(int DialogType, int Channel, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("DialogType", String.valueOf(DialogType));
        params.put("Channel", String.valueOf(Channel));
        getOther("share/ShareOrderLinkClickV2", params, callback);
    }

    /**
     * UserID is passed as an int, so the stored ID is not used.
     */
    public static void SmsTemplate(int UserID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("UserID", String.valueOf(UserID));
        getOther("share/SmsTemplate", params, callback);
    }

    /**
     * Old API keyed by LoginID.
     */
    public static void StartSwitch(String LoginID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("LoginID", LoginID == null ? "" : LoginID);
        getDong("StartSwitch", params, callback);
    }

    /**
     * UserID is a caller string, so the stored user ID is not filled in.
     */
    public static void ToggleCloseStat(String RoomID, String UserID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("RoomID", RoomID == null ? "" : RoomID);
        params.put("UserID", UserID == null ? "" : UserID);
        getOther("WangYiChatroom/ToggleCloseStat", params, callback);
    }

    /**
     * RoomID, Status and SeatNo are all strings.
     */
    public static void UpdateRoomPositionStatus(String RoomID, String Status, String SeatNo, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("RoomID", RoomID == null ? "" : RoomID);
        params.put("Status", Status == null ? "" : Status);
        params.put("SeatNo", SeatNo == null ? "" : SeatNo);
        getOther("WangYiChatroom/UpdateRoomPositionStatus", params, callback);
    }

    /**
     * Old API. The token value is sent as given, in the query string.
     */
    public static void UpdateWangYiToken(String WangYiToken, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("WangYiToken", WangYiToken == null ? "" : WangYiToken);
        getDong("UpdateWangYiToken", params, callback);
    }

    /**
     * Only GameID is caller-supplied.
     */
    public static void UpperUserLevel(String GameID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", GameID == null ? "" : GameID);
        getOther("share/UpperUserLevel", params, callback);
    }

    /**
     * Old API. The bank fields and SmsCode are sent in the query string in this order.
     */
    public static void UserBankAdd(String BankID, String Name, String CardID, String SmsCode, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("BankID", BankID == null ? "" : BankID);
        params.put("Name", Name == null ? "" : Name);
        params.put("CardID", CardID == null ? "" : CardID);
        params.put("SmsCode", SmsCode == null ? "" : SmsCode);
        getDong("UserBankAdd", params, callback);
    }

    /**
     * Same fields as UserBankAdd, with UserBankID placed first.
     */
    public static void UserBankUpdate(String UserBankID, String BankID, String Name, String CardID, String SmsCode, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("UserBankID", UserBankID == null ? "" : UserBankID);
        params.put("BankID", BankID == null ? "" : BankID);
        params.put("Name", Name == null ? "" : Name);
        params.put("CardID", CardID == null ? "" : CardID);
        params.put("SmsCode", SmsCode == null ? "" : SmsCode);
        getDong("UserBankUpdate", params, callback);
    }

    /**
     * Old API. Style, Mobile and SmsCode are sent in that order.
     */
    public static void UserBindMobile(String Style, String Mobile, String SmsCode, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Style", Style == null ? "" : Style);
        params.put("Mobile", Mobile == null ? "" : Mobile);
        params.put("SmsCode", SmsCode == null ? "" : SmsCode);
        getDong("UserBindMobile", params, callback);
    }

    /**
     * 修改/找回登录密码。OldPassword 是原密码或短信验证码，同新密码一样只传摘要。
     */
    public static void UserChangePassword(String CheckType, String OldPassword, String NewPassword, String TargetUserID, String LoginID, String Uid, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("CheckType", CheckType == null ? "" : CheckType);
        // hashPassword returns "" for null or empty input, so an old password or code that is
        // absent is sent as "".
        params.put("OldPassword", hashPassword(OldPassword));
        params.put("NewPassword", hashPassword(NewPassword));
        params.put("TargetUserID", TargetUserID == null ? "" : TargetUserID);
        params.put("LoginID", LoginID == null ? "" : LoginID);
        params.put("Uid", Uid == null ? "" : Uid);
        getDong("UserChangePassword", params, callback);
    }

    /**
     * 设置/修改/找回支付密码。支付密码同下单时一样按 encryptionPs(密码, UID) 加密；
     * OldPassword 是原支付密码（EncryptionType 0）或短信验证码（1），另附其摘要 OldDigest 供核对验证码。
     */
    public static void UserChangePayPassword(String EncryptionType, String OldPassword, String NewPassword, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The UID is read once and used as the salt for both the old and the new password.
        String uid = Util.getUid();
        params.put("EncryptionType", EncryptionType == null ? "" : EncryptionType);
        // Unlike payPass, the input is not trimmed here, so surrounding spaces change the
        // encrypted value.
        params.put("OldPassword", TextUtils.isEmpty(OldPassword) ? "" : encryptionPs(OldPassword, uid));
        // Only EncryptionType "1" gets OldDigest. Any other value, null included, sends "", and
        // "1".equals handles a null type without throwing.
        params.put("OldDigest", "1".equals(EncryptionType) ? hashPassword(OldPassword) : "");
        // An empty or null NewPassword is sent as "" instead of being encrypted.
        params.put("NewPassword", TextUtils.isEmpty(NewPassword) ? "" : encryptionPs(NewPassword, uid));
        getDong("UserChangePayPassword", params, callback);
    }

    /**
     * Old API. Question and answer values are sent as given.
     */
    public static void UserChangeSecQuestion(String OldQuestion, String OldAnswer, String Question, String Answer, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("OldQuestion", OldQuestion == null ? "" : OldQuestion);
        params.put("OldAnswer", OldAnswer == null ? "" : OldAnswer);
        params.put("Question", Question == null ? "" : Question);
        params.put("Answer", Answer == null ? "" : Answer);
        getDong("UserChangeSecQuestion", params, callback);
    }

    /**
     * Old API. Every profile field is a string, and a null one is sent as "".
     */
    public static void UserInfoUpdate(String NickName, String IconUrl, String QQ, String Mobile, String MySign, String Sex, String Extra1, String Extra2, String Extra3, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("NickName", NickName == null ? "" : NickName);
        params.put("IconUrl", IconUrl == null ? "" : IconUrl);
        params.put("QQ", QQ == null ? "" : QQ);
        params.put("Mobile", Mobile == null ? "" : Mobile);
        params.put("MySign", MySign == null ? "" : MySign);
        params.put("Sex", Sex == null ? "" : Sex);
        params.put("Extra1", Extra1 == null ? "" : Extra1);
        params.put("Extra2", Extra2 == null ? "" : Extra2);
        params.put("Extra3", Extra3 == null ? "" : Extra3);
        getDong("UserInfoUpdate", params, callback);
    }

    public static void UserLogin(String LoginID, String PassWord, String DType, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("LoginID", LoginID == null ? "" : LoginID);
        // An empty password gives "" from hashPassword, not a digest.
        params.put("PassWord", hashPassword(PassWord));
        params.put("DType", DType == null ? "" : DType);
        getDong("UserLogin", params, callback);
    }

    /**
     * QueryBalance, FreezeType and the paging values are ints. The dates and TradeNo are strings.
     */
    public static void UserMoneyFreezeList(String BeginDate, String EndDate, int QueryBalance, String TradeNo, int FreezeType, int PageIndex, int PageSize, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("BeginDate", BeginDate == null ? "" : BeginDate);
        params.put("EndDate", EndDate == null ? "" : EndDate);
        params.put("QueryBalance", String.valueOf(QueryBalance));
        params.put("TradeNo", TradeNo == null ? "" : TradeNo);
        params.put("FreezeType", String.valueOf(FreezeType));
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("PageSize", String.valueOf(PageSize));
        getDong("UserMoneyFreezeList", params, callback);
    }

    /**
     * Old API with no parameters of its own.
     */
    public static void UserOnline(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getDong("UserOnline", params, callback);
    }

    public static void UserRegister(String LoginID, String PassWord, String Verify, String Mobile, String QQ, String NickName, String Channel, String AffID, int IsRecode, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("LoginID", LoginID == null ? "" : LoginID);
        // As with UserLogin, the password is digested by hashPassword. IsRecode is the only int.
        params.put("PassWord", hashPassword(PassWord));
        params.put("Verify", Verify == null ? "" : Verify);
        params.put("Mobile", Mobile == null ? "" : Mobile);
        params.put("QQ", QQ == null ? "" : QQ);
        params.put("NickName", NickName == null ? "" : NickName);
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("AffID", AffID == null ? "" : AffID);
        params.put("IsRecode", String.valueOf(IsRecode));
        getDong("UserRegister", params, callback);
    }

    /**
     * Old API keyed by LoginID.
     */
    public static void UserTipForChangePass(String LoginID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("LoginID", LoginID == null ? "" : LoginID);
        getDong("UserTipForChangePass", params, callback);
    }

    /**
     * Old API. Num and Content are strings.
     */
    public static void UserVerifySpecial(String Num, String Content, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Num", Num == null ? "" : Num);
        params.put("Content", Content == null ? "" : Content);
        getDong("UserVerifySpecial", params, callback);
    }

    public static void UserWithdrawApply(String Sum, String PayPass, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Sum", Sum == null ? "" : Sum);
        // PayPass is trimmed and encrypted with the UID salt, or sent as "" when empty.
        params.put("PayPass", payPass(PayPass));
        getDong("UserWithdrawApply", params, callback);
    }

    /**
     * Status and the paging values are ints. The dates and Keyword are strings.
     */
    public static void UserWithdrawList(String StartDate, String EndDate, int Status, String Keyword, int PageIndex, int PageSize, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("StartDate", StartDate == null ? "" : StartDate);
        params.put("EndDate", EndDate == null ? "" : EndDate);
        params.put("Status", String.valueOf(Status));
        params.put("Keyword", Keyword == null ? "" : Keyword);
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("PageSize", String.valueOf(PageSize));
        getDong("UserWithdrawList", params, callback);
    }

    public static void VerifyPayPass(String PayPass, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Sends only the encrypted PayPass besides Action and the shared parameters.
        params.put("PayPass", payPass(PayPass));
        getDong("VerifyPayPass", params, callback);
    }

    /**
     * Same two fields as UserWithdrawApply under a different Action.
     */
    public static void WX_UserWithdrawApply(String Sum, String PayPass, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Sum", Sum == null ? "" : Sum);
        params.put("PayPass", payPass(PayPass));
        getDong("WX_UserWithdrawApply", params, callback);
    }

    /**
     * New API. SmsCode is the only caller field.
     */
    public static void Withdraw(String SmsCode, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SmsCode", SmsCode == null ? "" : SmsCode);
        getOther("share/Withdraw", params, callback);
    }

    /**
     * ImgList is passed as a single string. The caller's Token takes the place of the stored one.
     */
    public static void addProgressImgBatch(String SerialNo, String ImgList, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SerialNo", SerialNo == null ? "" : SerialNo);
        params.put("ImgList", ImgList == null ? "" : ImgList);
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("order/AddProgressImgBatch", params, callback);
    }

    /**
     * Keyword is followed by the paging ints.
     */
    public static void blackUserList(String Keyword, int PageIndex, int PageSize, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Keyword", Keyword == null ? "" : Keyword);
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("PageSize", String.valueOf(PageSize));
        getOther("share/BlackUserList", params, callback);
    }

    /**
     * Only Channel and Token come from the caller. Because Token is present, it is not filled in.
     */
    public static void chatRoomManager(String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("WangYiChatroom/ChatRoomManager", params, callback);
    }

    /**
     * UserID is explicit, and Ids is passed as one string.
     */
    public static void deleteAutomaticAccept(int UserID, String Ids, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("UserID", String.valueOf(UserID));
        params.put("Ids", Ids == null ? "" : Ids);
        getOther("revision/DeleteAutomaticAccept", params, callback);
    }

    /**
     * ID is an int sent as text.
     */
    public static void focusUserGroupDel(int ID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ID", String.valueOf(ID));
        getOther("share/FocusUserGroupDel", params, callback);
    }

    /**
     * ID and Sort are ints, and Name sits between them.
     */
    public static void focusUserGroupEdit(int ID, String Name, int Sort, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ID", String.valueOf(ID));
        params.put("Name", Name == null ? "" : Name);
        params.put("Sort", String.valueOf(Sort));
        getOther("share/FocusUserGroupEdit", params, callback);
    }

    /**
     * Both group IDs are ints.
     */
    public static void focusUserGroupUpd(int SourceGroupID, int TargetGroupID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SourceGroupID", String.valueOf(SourceGroupID));
        params.put("TargetGroupID", String.valueOf(TargetGroupID));
        getOther("share/FocusUserGroupUpd", params, callback);
    }

    /**
     * The caller's Token keeps the stored one out. UserID and TimeStamp are still filled in.
     */
    public static void friendsList(int GameID, int PageIndex, int PageSize, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", String.valueOf(GameID));
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("PageSize", String.valueOf(PageSize));
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("WangYiChatroom/FriendsList", params, callback);
    }

    /**
     * Type is an int.
     */
    public static void getBinefitReport(int Type, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Type", String.valueOf(Type));
        getOther("share/GetBinefitReport", params, callback);
    }

    /**
     * The method is getDictList, but the Action sent is DictList.
     */
    public static void getDictList(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getDong("DictList", params, callback);
    }

    /**
     * Type is an int.
     */
    public static void getGiftList(int Type, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Type", String.valueOf(Type));
        getOther("share/GetGiftList", params, callback);
    }

    /**
     * All three values are strings here.
     */
    public static void getGoodLevelOrder(String GameID, String PageIndex, String PageSize, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", GameID == null ? "" : GameID);
        params.put("PageIndex", PageIndex == null ? "" : PageIndex);
        params.put("PageSize", PageSize == null ? "" : PageSize);
        getOther("share/GetGoodLevelOrder", params, callback);
    }

    /**
     * No parameters of its own.
     */
    public static void getIndex(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/GetIndex", params, callback);
    }

    /**
     * The method is getOrderList, but the path is share/GetTeamOrderList.
     */
    public static void getOrderList(int PageIndex, int PageSize, int Level, int Type, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("PageSize", String.valueOf(PageSize));
        params.put("Level", String.valueOf(Level));
        params.put("Type", String.valueOf(Type));
        getOther("share/GetTeamOrderList", params, callback);
    }

    /**
     * GameID is an int.
     */
    public static void getOrderTypeAndTrainingList(int GameID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", String.valueOf(GameID));
        getOther("share/GetOrderTypeAndTrainingList", params, callback);
    }

    /**
     * Type is an int.
     */
    public static void getRankList(int Type, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Type", String.valueOf(Type));
        getOther("share/GetRankList", params, callback);
    }

    /**
     * No parameters of its own.
     */
    public static void getRenameNum(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/GetRenameNum", params, callback);
    }

    /**
     * No parameters of its own.
     */
    public static void getRoomInfoSelectWhereList(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("WangYiChatroom/GetRoomInfoSelectWhereList", params, callback);
    }

    /**
     * Only the filled-in keys are sent.
     */
    public static void getShareAD1(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/GetShareAD1", params, callback);
    }

    /**
     * Same as getShareAD1 apart from the path.
     */
    public static void getShareAD2(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/GetShareAD2", params, callback);
    }

    /**
     * IsPub is an int.
     */
    public static void getShareOrder(String SerialNo, int IsPub, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SerialNo", SerialNo == null ? "" : SerialNo);
        params.put("IsPub", String.valueOf(IsPub));
        getOther("share/GetShareOrder", params, callback);
    }

    /**
     * Same parameters as getShareOrder under the V2 path.
     */
    public static void getShareOrderV2(String SerialNo, int IsPub, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SerialNo", SerialNo == null ? "" : SerialNo);
        params.put("IsPub", String.valueOf(IsPub));
        getOther("share/GetShareOrderV2", params, callback);
    }

    /**
     * Keyword is the only caller field.
     */
    public static void getTrainingManageList(String Keyword, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Keyword", Keyword == null ? "" : Keyword);
        getOther("share/GetTrainingManageList", params, callback);
    }

    /**
     * Same single Keyword parameter under the search path.
     */
    public static void getTrainingManageSearchList(String Keyword, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Keyword", Keyword == null ? "" : Keyword);
        getOther("share/GetTrainingManageSearchList", params, callback);
    }

    /**
     * No parameters of its own.
     */
    public static void getUserMoneyRelated(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/GetUserMoneyRelated", params, callback);
    }

    /**
     * TokenID is an int sent as text and is a separate key from Token, so the stored Token is
     * still filled in.
     */
    public static void getUserPropsInfo(int TokenID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("TokenID", String.valueOf(TokenID));
        getOther("Props/GetUserPropsInfo", params, callback);
    }

    /**
     * UserID and Token are both passed, so neither is filled in. Uid and AcceptUID are separate
     * string keys.
     */
    public static void giveAwayGifts(int RoomID, int Type, String NickName, int UserID, String AcceptUserID, int GiftID, int Number, String Token, String AcceptUID, String IsAll, String Uid, String Remark, int OpenType, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("RoomID", String.valueOf(RoomID));
        params.put("Type", String.valueOf(Type));
        params.put("NickName", NickName == null ? "" : NickName);
        params.put("UserID", String.valueOf(UserID));
        params.put("AcceptUserID", AcceptUserID == null ? "" : AcceptUserID);
        params.put("GiftID", String.valueOf(GiftID));
        params.put("Number", String.valueOf(Number));
        params.put("Token", Token == null ? "" : Token);
        params.put("AcceptUID", AcceptUID == null ? "" : AcceptUID);
        params.put("IsAll", IsAll == null ? "" : IsAll);
        params.put("Uid", Uid == null ? "" : Uid);
        params.put("Remark", Remark == null ? "" : Remark);
        params.put("OpenType", String.valueOf(OpenType));
        getOther("Props/GiveAwayGifts", params, callback);
    }

    /**
     * ID is a string here.
     */
    public static void imageDel(String ID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ID", ID == null ? "" : ID);
        getOther("share/ImageDel", params, callback);
    }

    public static void insertZeroUserEvaluate(int EvaluateKey, List<JSONObject> Evaluates, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("EvaluateKey", String.valueOf(EvaluateKey));
        // List.toString wraps the JSONObjects' own text in brackets separated by ", ", which gives
        // a JSON array string. A null list sends "[]". The key is List.
        params.put("List", Evaluates == null ? "[]" : Evaluates.toString());
        getOther("share/InsertZeroUserEvaluate", params, callback);
    }

    /**
     * GameID is an int.
     */
    public static void insertZeroUserGameStatistics(int GameID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", String.valueOf(GameID));
        getOther("share/InsertZeroUserGameStatistics", params, callback);
    }

    /**
     * SerialNo is the only caller field.
     */
    public static void isStudioOrder(String SerialNo, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SerialNo", SerialNo == null ? "" : SerialNo);
        getOther("share/IsStudioOrder", params, callback);
    }

    /**
     * PayPass is encrypted by payPass, while EncryptPay is passed through as given.
     */
    public static void levelOrderAdd(String SerialNo, String Stamp, String Channel, String Mobile, String GameAccount, String GamePass, String PayPass, String EncryptPay, String GameRole, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SerialNo", SerialNo == null ? "" : SerialNo);
        params.put("Stamp", Stamp == null ? "" : Stamp);
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Mobile", Mobile == null ? "" : Mobile);
        params.put("GameAccount", GameAccount == null ? "" : GameAccount);
        params.put("GamePass", GamePass == null ? "" : GamePass);
        params.put("PayPass", payPass(PayPass));
        params.put("EncryptPay", EncryptPay == null ? "" : EncryptPay);
        params.put("GameRole", GameRole == null ? "" : GameRole);
        getOther("levelOrderUrl/LevelOrderAdd", params, callback);
    }

    /**
     * The caller's Stamp is sent as given, and TimeStamp is still filled in.
     */
    public static void levelOrderUrlDel(String SerialNo, String Stamp, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SerialNo", SerialNo == null ? "" : SerialNo);
        params.put("Stamp", Stamp == null ? "" : Stamp);
        getOther("levelOrderUrl/LevelOrderUrlDel", params, callback);
    }

    /**
     * SerialNo is the only caller field.
     */
    public static void levelOrderUrlDetail(String SerialNo, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SerialNo", SerialNo == null ? "" : SerialNo);
        getOther("levelOrderUrl/LevelOrderUrlDetail", params, callback);
    }

    /**
     * The caller's Token is used instead of the stored one.
     */
    public static void newUserRead(String Name, String Token, String Device, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Name", Name == null ? "" : Name);
        params.put("Token", Token == null ? "" : Token);
        params.put("Device", Device == null ? "" : Device);
        getOther("newUser/Read", params, callback);
    }

    /**
     * ServiceType is an int. Channel, Token and Device are strings.
     */
    public static void newUserServiceType(int ServiceType, String Channel, String Token, String Device, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ServiceType", String.valueOf(ServiceType));
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        params.put("Device", Device == null ? "" : Device);
        getOther("newUser/ServiceType", params, callback);
    }

    /**
     * Only Channel and Token are caller-supplied.
     */
    public static void newUserSetting(String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("newUser/Setting", params, callback);
    }

    /**
     * NonceStr is the only caller field.
     */
    public static void oneScoreCheckPay(String NonceStr, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("NonceStr", NonceStr == null ? "" : NonceStr);
        getOther("share/OneScoreCheckPay", params, callback);
    }

    /**
     * Token is caller-supplied, so only UserID and TimeStamp are filled in.
     */
    public static void rewardDetail(String SerialNo, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SerialNo", SerialNo == null ? "" : SerialNo);
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("order/RewardDetail", params, callback);
    }

    /**
     * Same parameters as rewardDetail under a different path.
     */
    public static void rewardProgressImgList(String SerialNo, String Channel, String Token, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("SerialNo", SerialNo == null ? "" : SerialNo);
        params.put("Channel", Channel == null ? "" : Channel);
        params.put("Token", Token == null ? "" : Token);
        getOther("order/RewardProgressImgList", params, callback);
    }

    /**
     * No parameters of its own.
     */
    public static void selectActivityConfigList(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("activity/SelectActivityConfigList", params, callback);
    }

    /**
     * UserID is explicit.
     */
    public static void selectAutomaticAccept(int UserID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("UserID", String.valueOf(UserID));
        getOther("revision/SelectAutomaticAccept", params, callback);
    }

    /**
     * Type is an int, and Version is a string.
     */
    public static void selectTrainingGoldList(int Type, String Version, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Type", String.valueOf(Type));
        params.put("Version", Version == null ? "" : Version);
        getOther("activity/SelectTrainingGoldList", params, callback);
    }

    /**
     * All three values are ints.
     */
    public static void selectTrainingGoldRecordList(int Type, int PageIndex, int PageSize, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Type", String.valueOf(Type));
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("PageSize", String.valueOf(PageSize));
        getOther("activity/SelectTrainingGoldRecordList", params, callback);
    }

    /**
     * UserID is passed as an int, so the stored user ID is not added. The long fixed order is also
     * the order of values in the signed string.
     */
    public static void selectUserAutomaticAccept(int UserID, int GameID, int ZoneID, int ServerID, int PGType, int LevelType, String GroupType, String AppointHeros, String StartName, String EndName, String StartTime, int StartPoint, int EndPoint, int PriceMode, int MinPrice, int TimeType, int MinTime, int MaxTime, int AcceptTimeType, int Duration, int IsAccept, int AutomaticID, String IsAddEdit, int OrderType, String IsHeros, int YesterdayAcceptCount, String IsSelectYx, int PriceReductionRate, int PriceReductionMM, int IsSubsidy, String Type, String IsLimit, int Insurance, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("UserID", String.valueOf(UserID));
        params.put("GameID", String.valueOf(GameID));
        params.put("ZoneID", String.valueOf(ZoneID));
        params.put("ServerID", String.valueOf(ServerID));
        params.put("PGType", String.valueOf(PGType));
        params.put("LevelType", String.valueOf(LevelType));
        params.put("GroupType", GroupType == null ? "" : GroupType);
        params.put("AppointHeros", AppointHeros == null ? "" : AppointHeros);
        params.put("StartName", StartName == null ? "" : StartName);
        params.put("EndName", EndName == null ? "" : EndName);
        params.put("StartTime", StartTime == null ? "" : StartTime);
        params.put("StartPoint", String.valueOf(StartPoint));
        params.put("EndPoint", String.valueOf(EndPoint));
        params.put("PriceMode", String.valueOf(PriceMode));
        params.put("MinPrice", String.valueOf(MinPrice));
        params.put("TimeType", String.valueOf(TimeType));
        params.put("MinTime", String.valueOf(MinTime));
        params.put("MaxTime", String.valueOf(MaxTime));
        params.put("AcceptTimeType", String.valueOf(AcceptTimeType));
        params.put("Duration", String.valueOf(Duration));
        params.put("IsAccept", String.valueOf(IsAccept));
        params.put("AutomaticID", String.valueOf(AutomaticID));
        params.put("IsAddEdit", IsAddEdit == null ? "" : IsAddEdit);
        params.put("OrderType", String.valueOf(OrderType));
        params.put("IsHeros", IsHeros == null ? "" : IsHeros);
        params.put("YesterdayAcceptCount", String.valueOf(YesterdayAcceptCount));
        params.put("IsSelectYx", IsSelectYx == null ? "" : IsSelectYx);
        params.put("PriceReductionRate", String.valueOf(PriceReductionRate));
        params.put("PriceReductionMM", String.valueOf(PriceReductionMM));
        params.put("IsSubsidy", String.valueOf(IsSubsidy));
        params.put("Type", Type == null ? "" : Type);
        params.put("IsLimit", IsLimit == null ? "" : IsLimit);
        params.put("Insurance", String.valueOf(Insurance));
        getOther("revision/SelectUserAutomaticAccept", params, callback);
    }

    /**
     * Sends a subset of selectUserAutomaticAccept's keys, in the same relative order.
     */
    public static void selectUserAutomaticAcceptCount(int UserID, int GameID, int ZoneID, int ServerID, int PGType, int LevelType, String GroupType, String AppointHeros, String StartName, String EndName, int StartPoint, int EndPoint, int PriceMode, int MinPrice, int TimeType, int MinTime, int MaxTime, String IsHeros, String IsSelectYx, String Type, String IsLimit, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("UserID", String.valueOf(UserID));
        params.put("GameID", String.valueOf(GameID));
        params.put("ZoneID", String.valueOf(ZoneID));
        params.put("ServerID", String.valueOf(ServerID));
        params.put("PGType", String.valueOf(PGType));
        params.put("LevelType", String.valueOf(LevelType));
        params.put("GroupType", GroupType == null ? "" : GroupType);
        params.put("AppointHeros", AppointHeros == null ? "" : AppointHeros);
        params.put("StartName", StartName == null ? "" : StartName);
        params.put("EndName", EndName == null ? "" : EndName);
        params.put("StartPoint", String.valueOf(StartPoint));
        params.put("EndPoint", String.valueOf(EndPoint));
        params.put("PriceMode", String.valueOf(PriceMode));
        params.put("MinPrice", String.valueOf(MinPrice));
        params.put("TimeType", String.valueOf(TimeType));
        params.put("MinTime", String.valueOf(MinTime));
        params.put("MaxTime", String.valueOf(MaxTime));
        params.put("IsHeros", IsHeros == null ? "" : IsHeros);
        params.put("IsSelectYx", IsSelectYx == null ? "" : IsSelectYx);
        params.put("Type", Type == null ? "" : Type);
        params.put("IsLimit", IsLimit == null ? "" : IsLimit);
        getOther("revision/SelectUserAutomaticAcceptCount", params, callback);
    }

    /**
     * Ids is passed as one string.
     */
    public static void selectUserAutomaticAcceptHighPrice(String Ids, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Ids", Ids == null ? "" : Ids);
        getOther("revision/SelectUserAutomaticAcceptHighPrice", params, callback);
    }

    /**
     * GameID, PGType, LevelType and MinPrice are ints. StartName and EndName are strings.
     */
    public static void selectUserAutomaticAcceptPriceList(int GameID, String StartName, String EndName, int PGType, int LevelType, int MinPrice, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("GameID", String.valueOf(GameID));
        params.put("StartName", StartName == null ? "" : StartName);
        params.put("EndName", EndName == null ? "" : EndName);
        params.put("PGType", String.valueOf(PGType));
        params.put("LevelType", String.valueOf(LevelType));
        params.put("MinPrice", String.valueOf(MinPrice));
        getOther("revision/SelectUserAutomaticAcceptPriceList", params, callback);
    }

    /**
     * No parameters of its own.
     */
    public static void selectZeroUserEvaluate(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/SelectZeroUserEvaluate", params, callback);
    }

    /**
     * No parameters of its own.
     */
    public static void selectZeroUserIsEvaluate(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/SelectZeroUserIsEvaluate", params, callback);
    }

    /**
     * MallID is an int.
     */
    public static void specialMallUse(int MallID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("MallID", String.valueOf(MallID));
        getOther("share/SpecialMallUse", params, callback);
    }

    /**
     * ActivityID is an int.
     */
    public static void trainingGoldExchange(int ActivityID, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("ActivityID", String.valueOf(ActivityID));
        getOther("activity/TrainingGoldExchange", params, callback);
    }

    /**
     * This overload sends QZTime. The one below uses the same path but sends Status and IsIgnore.
     * Both encrypt PayPass with payPass.
     */
    public static void updateAutomaticAccept(int UserID, String Ids, int QZTime, String PayPass, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("UserID", String.valueOf(UserID));
        params.put("Ids", Ids == null ? "" : Ids);
        params.put("QZTime", String.valueOf(QZTime));
        params.put("PayPass", payPass(PayPass));
        getOther("revision/UpdateAutomaticAccept", params, callback);
    }

    /**
     * UserID is explicit, so the stored ID is not used. Status comes before the encrypted PayPass.
     */
    public static void updateAutomaticAccept(int UserID, String Ids, int Status, String PayPass, String IsIgnore, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("UserID", String.valueOf(UserID));
        params.put("Ids", Ids == null ? "" : Ids);
        params.put("Status", String.valueOf(Status));
        params.put("PayPass", payPass(PayPass));
        params.put("IsIgnore", IsIgnore == null ? "" : IsIgnore);
        getOther("revision/UpdateAutomaticAccept", params, callback);
    }

    public static void userChangeBindMobile(String OldMobile, String NewMobile, String Other, String Question, String NewPassword, String SmsCode, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("OldMobile", OldMobile == null ? "" : OldMobile);
        params.put("NewMobile", NewMobile == null ? "" : NewMobile);
        params.put("Other", Other == null ? "" : Other);
        params.put("Question", Question == null ? "" : Question);
        // NewPassword goes through payPass, so it is trimmed and encrypted with the UID salt
        // rather than digested by hashPassword.
        params.put("NewPassword", payPass(NewPassword));
        params.put("SmsCode", SmsCode == null ? "" : SmsCode);
        getDong("UserChangeBindMobile", params, callback);
    }

    /**
     * No parameters of its own.
     */
    public static void userInfoSetting(Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        getOther("share/UserInfoSetting", params, callback);
    }

    /**
     * All four values are ints.
     */
    public static void userMoneyFreezeList(int Category, int FreezeType, int PageIndex, int PageSize, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Category", String.valueOf(Category));
        params.put("FreezeType", String.valueOf(FreezeType));
        params.put("PageIndex", String.valueOf(PageIndex));
        params.put("PageSize", String.valueOf(PageSize));
        getOther("share/UserMoneyFreezeList", params, callback);
    }

    /**
     * Code is an int. Instructions is a string.
     */
    public static void vFactionInstructions(String Instructions, int Code, Callback.CommonCallback<String> callback) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("Instructions", Instructions == null ? "" : Instructions);
        params.put("Code", String.valueOf(Code));
        getOther("activity/VFactionInstructions", params, callback);
    }
}
