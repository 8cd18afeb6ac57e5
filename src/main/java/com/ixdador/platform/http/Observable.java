/*
 * Turns each backend call into an RxJava Observable. A public method builds a parameter map,
 * usually with map, and passes it to dong, get or post. Those helpers wait until subscription to
 * build the xUtils request through Http, and request then turns the xUtils callback into one
 * emitted reply string or an error. Replies are emitted raw or passed through whole, part, list or
 * code, which parse them with one shared Gson and read the data section with payload or the status
 * with codeOf. dealZoneData puts a SharedPreferences cache in front of the zone-server call.
 */
package com.ixdador.platform.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.activity.doublerow.entity.DoubleRowList;
import com.ixdador.platform.activity.doublerow.entity.Message;
import com.ixdador.platform.activity.doublerow.entity.MessageList;
import com.ixdador.platform.activity.release.entity.InternalPracticeBean;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.activity.user.shop.entity.GameListBean;
import com.ixdador.platform.activity.user.shop.entity.MaliInfoBean;
import com.ixdador.platform.activity.user.shop.entity.MyShopDeatilsBean;
import com.ixdador.platform.activity.user.shop.entity.ShopDetailBean;
import com.ixdador.platform.activity.user.shop.entity.ShopOrderListBean;
import com.ixdador.platform.activity.user.shop.entity.ShopRecommendBean;
import com.ixdador.platform.activity.user.shop.entity.WalletBean;
import com.ixdador.platform.entity.CheckStrBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.ZoneData;
import com.ixdador.platform.http.base.BaseResponse;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.SPHelper;

import org.json.JSONObject;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 接口请求（RxJava 方式）
 *
 * 每个方法返回一个冷的 io.reactivex.Observable：订阅时才发请求，收到回复发出一项后结束，失败时 onError。
 * 请求的拼装和签名同 Http：老接口（Action=xxx）走 Http.dongRequest，新接口（路径）走
 * Http.otherGetRequest / Http.otherPostRequest。多数方法发出原始回复字符串，少数按调用方的
 * 订阅类型把回复解析成实体。
 */
public class Observable {

    /**
     * Shared by every parsing step; Gson instances are thread-safe, so the map functions can use
     * it on whatever thread delivers the reply.
     */
    private static final Gson gson = new Gson();

    /**
     * Private so that getInstance is the only way to get an instance; the class holds no
     * per-instance state.
     */
    private Observable() {
    }

    /**
     * The holder class is loaded on the first call here, so the instance is created lazily, and
     * JVM class initialisation makes that creation happen once even under concurrent calls.
     */
    public static Observable getInstance() {
        return ObservableHolder.INSTANCE;
    }

    private static class ObservableHolder {
        private static final Observable INSTANCE = new Observable();
    }

    // ---------------------------------------------------------------- 基础

    /**
     * 把一次 xUtils 请求包装成 Observable；取消订阅时取消请求
     */
    private io.reactivex.Observable<String> request(final RequestParams params, final boolean post) {
        // Nothing is sent until a subscriber arrives; each subscription starts its own xUtils
        // request with the same params object.
        return io.reactivex.Observable.create(emitter -> {
            Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
                // The disposed check matters because RxJava rejects emissions after disposal and
                // would route a late error to the global error handler.
                @Override
                public void onSuccess(String result) {
                    if (!emitter.isDisposed()) {
                        LogUtil.e("接口返回\t" + params.getUri() + "\n" + result);
                        // A null reply is replaced by an empty string because RxJava does not
                        // allow null items; the parsers downstream treat an empty string as no
                        // data or code -1.
                        emitter.onNext(result == null ? "" : result);
                        // Completes right after the single item, so subscribers never see more
                        // than one reply per subscription.
                        emitter.onComplete();
                    }
                }

                // The isOnCallback flag is ignored: an exception thrown while handling the reply
                // is reported the same way as a network failure.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (!emitter.isDisposed()) emitter.onError(ex);
                }

                // A cancellation is reported as an error; when the cancellation came from
                // disposing the subscription, the emitter is already disposed and nothing is
                // emitted.
                @Override
                public void onCancelled(CancelledException cex) {
                    if (!emitter.isDisposed()) emitter.onError(cex);
                }

                // Left empty because onSuccess, onError and onCancelled already end the stream.
                @Override
                public void onFinished() {
                }
            };
            // The post flag selects the HTTP verb only; the body encoding was already fixed when
            // Http built the params.
            final Callback.Cancelable c = post ? x.http().post(params, callback) : x.http().get(params, callback);
            // Disposing the subscription cancels the in-flight xUtils request; the isCancelled
            // check skips a second cancel once xUtils has already cancelled it.
            emitter.setCancellable(() -> {
                if (c != null && !c.isCancelled()) c.cancel();
            });
        });
    }

    /** 老接口 GET */
    private io.reactivex.Observable<String> dong(String url, String action, Map<String, String> params) {
        // defer postpones Http.dongRequest until subscription, so every subscribe or resubscribe
        // builds fresh params, and an exception thrown while building them arrives as onError
        // instead of being thrown to the caller.
        return io.reactivex.Observable.defer(() -> request(Http.dongRequest(url, action, params), false));
    }

    /**
     * Same as the overload above, with the root address fixed to Constants.HTTP_URL.
     */
    private io.reactivex.Observable<String> dong(String action, Map<String, String> params) {
        return io.reactivex.Observable.defer(() -> request(Http.dongRequest(Constants.HTTP_URL, action, params), false));
    }

    /** 新接口 GET */
    private io.reactivex.Observable<String> get(String base, String path, Map<String, String> params) {
        // Built lazily through defer for the same reason as dong; the caller supplies the root
        // address.
        return io.reactivex.Observable.defer(() -> request(Http.otherGetRequest(base, path, params), false));
    }

    private io.reactivex.Observable<String> get(String path, Map<String, String> params) {
        // Uses Constants.HTTP_URLs as the root, the same root post always uses.
        return io.reactivex.Observable.defer(() -> request(Http.otherGetRequest(Constants.HTTP_URLs, path, params), false));
    }

    /** 新接口 POST（JSON 正文或表单） */
    private io.reactivex.Observable<String> post(String path, Map<String, String> params, boolean asJson) {
        // There is no overload taking a root address, so every new-interface POST here goes to
        // Constants.HTTP_URLs.
        return io.reactivex.Observable.defer(() -> request(Http.otherPostRequest(Constants.HTTP_URLs, path, params, asJson), true));
    }

    /**
     * Builds an ordered parameter map from alternating key and value arguments, converting each
     * with String.valueOf; for example map("PageIndex", 2, "Title", null) gives PageIndex=2 and
     * Title set to an empty string.
     */
    private static LinkedHashMap<String, String> map(Object... kv) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // The i + 1 bound drops a trailing key that has no value, and a call with no arguments
        // yields an empty map; a repeated key overwrites the earlier value but keeps its original
        // position.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object val = kv[i + 1];
            map.put(String.valueOf(kv[i]), val == null ? "" : String.valueOf(val));
        }
        return map;
    }

    private static String json(Object o) {
        // A null object becomes an empty value rather than the text Gson writes for null, so a
        // missing list or model is sent as an empty parameter.
        return o == null ? "" : gson.toJson(o);
    }

    /**
     * 取回复里的数据部分：新接口在 "Result"，没有时取 "Data"
     */
    private static JsonElement payload(String result) {
        // An empty reply means there is no data; a reply that is not JSON makes parseString throw,
        // which the calling map turns into onError.
        if (TextUtils.isEmpty(result)) return null;
        JsonElement root = JsonParser.parseString(result);
        // A top-level array or primitive is treated as the data itself, so list can read a reply
        // like [{...},{...}] directly.
        if (!root.isJsonObject()) return root;
        JsonObject obj = root.getAsJsonObject();
        // "Result" counts as data only when it is an array or object; a numeric "Result", which
        // codeOf reads as a status, is skipped, and the code falls through to "Data".
        if (obj.has("Result") && (obj.get("Result").isJsonArray() || obj.get("Result").isJsonObject())) return obj.get("Result");
        // "Data" is accepted in any non-null form, primitives included, so callers must check its
        // shape; for {"Result":1,"Data":[...]} the array under Data is returned.
        if (obj.has("Data") && !obj.get("Data").isJsonNull()) return obj.get("Data");
        return null;
    }

    /** 整个回复解析成实体 */
    private <T> io.reactivex.Observable<T> whole(io.reactivex.Observable<String> source, Class<T> clazz) {
        // Parses the whole reply; an empty reply makes Gson return null, and RxJava turns a null
        // from map into a NullPointerException error.
        return source.map(result -> gson.fromJson(result, clazz));
    }

    /** 数据部分解析成实体 */
    private <T> io.reactivex.Observable<T> part(io.reactivex.Observable<String> source, Class<T> clazz) {
        return source.map(result -> {
            JsonElement data = payload(result);
            // Only a JSON object can become a single entity here; an array, a primitive or no data
            // at all fails the stream, and the raw reply is included in the message.
            if (data == null || !data.isJsonObject()) {
                throw new IllegalStateException("no data: " + result);
            }
            return gson.fromJson(data, clazz);
        });
    }

    /** 数据部分解析成列表；没有数据时是空列表 */
    private <T> io.reactivex.Observable<List<T>> list(io.reactivex.Observable<String> source, Class<T> clazz) {
        // The parameterised List type is built once per call rather than once per reply.
        final Type type = TypeToken.getParameterized(List.class, clazz).getType();
        return source.map(result -> {
            JsonElement data = payload(result);
            // A missing or non-array payload is not an error here: the subscriber gets an empty
            // list, so an error reply and an empty page look the same.
            if (data == null || !data.isJsonArray()) {
                return new ArrayList<T>();
            }
            List<T> list = gson.fromJson(data, type);
            // Guards against Gson returning null, so subscribers always receive a non-null list.
            return list == null ? new ArrayList<T>() : list;
        });
    }

    /** 回复的状态码：新接口 ReturnCode，老接口 Result */
    private io.reactivex.Observable<Integer> code(io.reactivex.Observable<String> source) {
        return source.map(Observable::codeOf);
    }

    /**
     * Package-private and static, so SendEms and code share it. It returns -1 for an empty reply,
     * a non-object reply, or when neither key holds a number.
     */
    static int codeOf(String result) {
        if (TextUtils.isEmpty(result)) return -1;
        JsonElement root = JsonParser.parseString(result);
        if (!root.isJsonObject()) return -1;
        JsonObject obj = root.getAsJsonObject();
        // "ReturnCode" is tried before "Result". For {"ReturnCode":"x","Result":1}, parsing "x"
        // throws NumberFormatException, which is caught, and the loop returns 1 from "Result".
        for (String key : new String[]{"ReturnCode", "Result"}) {
            if (obj.has(key) && obj.get(key).isJsonPrimitive()) {
                try {
                    return obj.get(key).getAsInt();
                } catch (NumberFormatException e) {
                    // 非数字
                }
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- 通用

    /** 新接口 GET：HTTP_URLs + action，参数名和值按下标配对 */
    public io.reactivex.Observable<String> GetHttp(String action, String[] names, List<?> values) {
        // Values are paired with names by Http.toMap and sent under Constants.HTTP_URLs.
        return get(action, Http.toMap(names, values));
    }

    /** 新接口 GET：指定根地址 */
    public io.reactivex.Observable<String> GetHttp(String baseUrl, String action, String[] names, List<?> values) {
        return get(baseUrl, action, Http.toMap(names, values));
    }

    /**
     * Builds the same request as the four-argument GetHttp.
     */
    public io.reactivex.Observable<String> GetHttpZ(String baseUrl, String action, String[] names, List<?> values) {
        return get(baseUrl, action, Http.toMap(names, values));
    }

    /**
     * Builds the same request as the three-argument GetHttp.
     */
    public io.reactivex.Observable<String> NewGet(String action, String[] names, List<?> values) {
        return get(action, Http.toMap(names, values));
    }

    /** 新接口 POST JSON */
    public io.reactivex.Observable<String> PostJsonHttp(String action, String[] names, List<?> values) {
        return post(action, Http.toMap(names, values), true);
    }

    /**
     * Builds the same request as PostJsonHttp.
     */
    public io.reactivex.Observable<String> PostJsonHttp_aliauth(String action, String[] names, List<?> values) {
        return post(action, Http.toMap(names, values), true);
    }

    /**
     * Builds the same request as PostJsonHttp.
     */
    public io.reactivex.Observable<String> PostJsonHttpWx(String action, String[] names, List<?> values) {
        return post(action, Http.toMap(names, values), true);
    }

    /**
     * Builds the same request as PostJsonHttp.
     */
    public io.reactivex.Observable<String> NewPost(String action, String[] names, List<?> values) {
        return post(action, Http.toMap(names, values), true);
    }

    /**
     * Builds the same request as PostJsonHttp.
     */
    public io.reactivex.Observable<String> NewPost3(String action, String[] names, List<?> values) {
        return post(action, Http.toMap(names, values), true);
    }

    /**
     * Builds the same request as PostJsonHttp.
     */
    public io.reactivex.Observable<String> newPostHttp(String action, String[] names, List<?> values) {
        return post(action, Http.toMap(names, values), true);
    }

    /** 新接口 POST 表单 */
    public io.reactivex.Observable<String> NewIMPost(String action, String[] names, List<?> values) {
        // The only public POST here that passes asJson as false, so parameters go to
        // Http.otherPostRequest for form encoding.
        return post(action, Http.toMap(names, values), false);
    }

    /** POST 一个 JSON 对象（各字段作参数） */
    public io.reactivex.Observable<String> PostForCb(String action, JSONObject body) {
        // Each top-level key of body becomes one string parameter through optString, so a nested
        // object or array is sent as its JSON text; a null body sends an empty parameter map.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        if (body != null) {
            java.util.Iterator<String> keys = body.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, body.optString(key));
            }
        }
        // The flattened parameters are re-encoded by Http.otherPostRequest as a JSON body.
        return post(action, params, true);
    }

    /** 老接口 GET：Action=action */
    public io.reactivex.Observable<String> GetHttpDG(String action, String[] names, List<?> values) {
        // Sent through dong, so the request goes to Constants.HTTP_URL as a GET.
        return dong(action, Http.toMap(names, values));
    }

    /** 老接口 GET：指定地址 */
    public io.reactivex.Observable<String> GetHttpDG(String url, String action, String[] names, List<?> values) {
        return dong(url, action, Http.toMap(names, values));
    }

    /** 老接口：参数表里带 Action */
    public io.reactivex.Observable<String> DGNewPostHttp(HashMap<String, String> params) {
        // The action is read from the map and the whole map is still passed to dong, so "Action"
        // appears among the parameters too; a null map or missing key gives an empty action.
        String action = params == null ? "" : params.get("Action");
        // Although the name says Post, this goes through dong and is sent as a GET.
        return dong(action == null ? "" : action, params);
    }

    // ---------------------------------------------------------------- 老接口

    /** 系统参数，回复 {"Value": ...} */
    public io.reactivex.Observable<String> GetSysParam(String spid) {
        // Replies are passed through unparsed; callers read the value themselves.
        return dong(Constants.GetSysParam, map("SPID", spid));
    }

    public io.reactivex.Observable<String> GetUserInfoList() {
        return dong(Constants.Action_UserInfoList, map());
    }

    public io.reactivex.Observable<String> LevelOrderDetail(String serialNo, int isPublish) {
        // The int isPublish is sent in its decimal string form through map.
        return dong(Constants.Action_LevelOrderDetail, map("ODSerialNo", serialNo, "IsPublish", isPublish));
    }

    public io.reactivex.Observable<String> LevelOrderRightInfo(String serialNo) {
        return dong(Constants.LevelOrderRightInfo, map("ODSerialNo", serialNo));
    }

    public io.reactivex.Observable<String> AddMember(String accounts) {
        return dong(Constants.AddMember, map("Accounts", accounts));
    }

    public io.reactivex.Observable<String> GameZoneServerLists() {
        // IsNew is always sent as "1"; dealZoneData relies on this call for its cache, and the
        // reply is stored as it arrives.
        return dong(Constants.Action_GameZoneServerList, map("IsNew", "1"));
    }

    public io.reactivex.Observable<String> LevelOrderList(String PageIndex, String PageSize, String IsPub, String GameID,
                                                          String ZoneID, String ServerID, String SearchStr, String Sort_Str,
                                                          String Price_Str, String PubCancel, String SettleHour, int FilterType,
                                                          int PGType, String Focused, String STier, String ETier, String LevelType2) {
        // Integer filters such as FilterType and PGType are converted with String.valueOf, and
        // null strings go out as empty values.
        return dong(Constants.Action_LevelOrderList, map("PageIndex", PageIndex, "PageSize", PageSize, "IsPub", IsPub,
                "GameID", GameID, "ZoneID", ZoneID, "ServerID", ServerID, "SearchStr", SearchStr, "Sort_Str", Sort_Str,
                "Price_Str", Price_Str, "PubCancel", PubCancel, "SettleHour", SettleHour, "FilterType", FilterType,
                "PGType", PGType, "Focused", Focused, "STier", STier, "ETier", ETier, "LevelType2", LevelType2));
    }

    public io.reactivex.Observable<String> LevelOrderList(String PageIndex, String PageSize, String IsPub, String GameID,
                                                          String ZoneID, String ServerID, String SearchStr, String Sort_Str,
                                                          String Price_Str, String PubCancel, String SettleHour, int FilterType,
                                                          int PGType, String Focused, String STier, String ETier, String LevelType2,
                                                          String Score1, String Score2, String AcceptLevel, String OrderType,
                                                          String PubRecommend, String ShowNoEnsure) {
        // Sends the same seventeen keys in the same order as the shorter overload, then adds six
        // more for scoring, accept level, order type, recommendation and ensure filters.
        return dong(Constants.Action_LevelOrderList, map("PageIndex", PageIndex, "PageSize", PageSize, "IsPub", IsPub,
                "GameID", GameID, "ZoneID", ZoneID, "ServerID", ServerID, "SearchStr", SearchStr, "Sort_Str", Sort_Str,
                "Price_Str", Price_Str, "PubCancel", PubCancel, "SettleHour", SettleHour, "FilterType", FilterType,
                "PGType", PGType, "Focused", Focused, "STier", STier, "ETier", ETier, "LevelType2", LevelType2,
                "Score1", Score1, "Score2", Score2, "AcceptLevel", AcceptLevel, "OrderType", OrderType,
                "PubRecommend", PubRecommend, "ShowNoEnsure", ShowNoEnsure));
    }

    /**
     * 发短信验证码。发出 "-1" 表示失败，否则是服务器的结果值。
     *
     * @param context   发起的页面（可为 null）
     * @param useMobile true 发到 mobile；false 发到当前用户绑定的手机
     * @param mobile    手机号
     * @param useType   用途
     * @param smsStyle  10 短信，其它为语音
     * @param userId    指定用户（"0" 为当前用户）
     */
    public io.reactivex.Observable<String> SendEms(Object context, boolean useMobile, String mobile, int useType, int smsStyle, String userId) {
        // The boolean is encoded as "1" or "0"; the ints useType and smsStyle and a null mobile or
        // userId go through map's conversion.
        LinkedHashMap<String, String> params = map("Mobile", mobile, "UseMobile", useMobile ? "1" : "0",
                "UseType", useType, "SmsStyle", smsStyle, "TargetUserID", userId);
        // Unlike the other old-interface calls, the action here is the literal "SendSMS" rather
        // than a constant.
        return dong("SendSMS", params).map(result -> {
            int code = codeOf(result);
            // Only a status of exactly 1 is kept. Any other value, including -1 from an unreadable
            // reply, becomes "-1", so a reply of {"Result":0} emits "-1".
            return code == 1 ? "1" : "-1";
        });
    }

    // ---------------------------------------------------------------- 新接口（原始回复）

    public io.reactivex.Observable<String> AddBrowse(String serialNo) {
        // Emits the raw reply string; like the other methods in this group, it leaves parsing to
        // the caller.
        return get("share/AddBrowse", map("SerialNo", serialNo));
    }

    public io.reactivex.Observable<String> AddRewardBatch(String serialNo, String price, List<?> list, Object dto) {
        // The list and model are serialised to JSON text and sent as string-valued fields inside
        // the JSON body.
        return post("revision/AddRewardBatch", map("SerialNo", serialNo, "Price", price, "List", json(list), "Model", json(dto)), true);
    }

    public io.reactivex.Observable<String> ModifyRewardBatch(String serialNo, List<?> list, Object dto, String value) {
        // Uses the same encoding of List and Model as AddRewardBatch, plus a plain Value field.
        return post("revision/ModifyRewardBatch", map("SerialNo", serialNo, "List", json(list), "Model", json(dto), "Value", value), true);
    }

    public io.reactivex.Observable<String> CertificationQuery() {
        return get("share/CertificationQuery", map());
    }

    public io.reactivex.Observable<String> ChooseAcceptTicket(String serialNo) {
        return get("share/ChooseAcceptTicket", map("SerialNo", serialNo));
    }

    public io.reactivex.Observable<String> ChoosePubTicketNew(String Type, String GameID, String IsTG, String Price, String TicketID,
                                                              String IsPub, String IsEnsure, String IsZero, String OptPrice) {
        // All nine filters are strings and sent as given, with nulls as empty values.
        return get("share/ChoosePubTicketNew", map("Type", Type, "GameID", GameID, "IsTG", IsTG, "Price", Price,
                "TicketID", TicketID, "IsPub", IsPub, "IsEnsure", IsEnsure, "IsZero", IsZero, "OptPrice", OptPrice));
    }

    public io.reactivex.Observable<String> ClearUnReadCountSN(String serialNo) {
        return get("share/ClearUnReadCountSN", map("SerialNo", serialNo));
    }

    public io.reactivex.Observable<String> DelOrderByOrderCode(String orderCode) {
        return get("mallTwo/DelOrderByOrderCode", map("OrderCode", orderCode));
    }

    public io.reactivex.Observable<String> EnterPage() {
        return get("revision/EnterPage", map());
    }

    public io.reactivex.Observable<String> EstimatedTime() {
        return get("share/EstimatedTime", map());
    }

    public io.reactivex.Observable<String> GeetestSubmit(List<Integer> orders, String userId, String logon) {
        // The list of orders is serialised to JSON text and carried as a single query parameter of
        // this GET.
        return get("share/GeetestSubmit", map("Orders", json(orders), "TargetUserID", userId, "Logon", logon));
    }

    public io.reactivex.Observable<String> GeetestSubmitToken(Object orders, String challenge, String validate, String seccode) {
        // Orders takes any object, which json serialises; the three token values are sent under
        // keys with a lowercase prefix.
        return get("share/GeetestSubmitToken", map("Orders", json(orders), "geetest_challenge", challenge,
                "geetest_validate", validate, "geetest_seccode", seccode));
    }

    public io.reactivex.Observable<String> GenerateProductShareUrl(int categoryId, int productId, String title, int source) {
        // The int arguments are sent in decimal string form.
        return get("mallTwo/GenerateProductShareUrl", map("CategoryID", categoryId, "ProductID", productId, "Title", title, "Source", source));
    }

    public io.reactivex.Observable<String> GetAutoSettleHour(String gameId, String type) {
        return get("share/GetAutoSettleHour", map("GameID", gameId, "Type", type));
    }

    public io.reactivex.Observable<String> GetBrowseBySerialNos(String serialNos, int pageIndex, int pageSize) {
        return get("share/GetBrowseBySerialNos", map("SerialNos", serialNos, "PageIndex", pageIndex, "PageSize", pageSize));
    }

    public io.reactivex.Observable<String> GetIDCardStatus1() {
        return get("share/GetIDCardStatus1", map());
    }

    public io.reactivex.Observable<String> GetProductSkuSpec(int productSkuId) {
        return get("mallTwo/GetProductSkuSpec", map("ProductSkuID", productSkuId));
    }

    public io.reactivex.Observable<String> GetProductSkuSpecValue(int productSkuId) {
        return get("mallTwo/GetProductSkuSpecValue", map("ProductSkuID", productSkuId));
    }

    public io.reactivex.Observable<String> GoMall(int id) {
        return get("mallTwo/GoMall", map("ID", id));
    }

    public io.reactivex.Observable<String> GoRoom2(String roomId, String serialNo, String uid, String gameId, String positionNo,
                                                   String services, String segment) {
        // All seven values are sent as strings; nulls become empty values.
        return get("WangYiChatroom/GoRoom2", map("RoomID", roomId, "SerialNo", serialNo, "Uid", uid, "GameID", gameId,
                "PositionNo", positionNo, "Services", services, "Segment", segment));
    }

    public io.reactivex.Observable<String> ImgBase64Uploadnew(String base64) {
        // The whole base64 image goes in the JSON POST body.
        return post("share/ImgBase64Uploadnew", map("Img", base64), true);
    }

    public io.reactivex.Observable<String> InsertInvite(String isPublish) {
        return get("share/InsertInvite", map("IsPublish", isPublish));
    }

    public io.reactivex.Observable<String> Invitation(String isPublish) {
        return get("share/Invitation", map("IsPublish", isPublish));
    }

    public io.reactivex.Observable<String> MailList(String type, int pageSize, int pageIndex) {
        // The parameter order differs from the argument order, which does not matter for a keyed
        // map.
        return get("share/MailList", map("Type", type, "PageSize", pageSize, "PageIndex", pageIndex));
    }

    public io.reactivex.Observable<String> OrderPay(int productId, String specValue, String payPass, String collectUserId, String version) {
        // 支付密码同其他付款一样加密后发送（Http.payPass）
        return post("mallTwo/OrderPay", map("ProductID", productId, "SpecValueName", specValue, "PayPass", Http.payPass(payPass),
                "CollectUserID", collectUserId, "Version", version), true);
    }

    public io.reactivex.Observable<String> PushMsg(String serialNo, String content, String title) {
        return get("share/PushMsg", map("SerialNo", serialNo, "Content", content, "Title", title));
    }

    public io.reactivex.Observable<String> QuicklyJoin(Object serialNo, Object position, Object area, Object segment) {
        // Takes plain objects and sends each in its String.valueOf form, so the caller may pass
        // numbers or strings.
        return get("WangYiChatroom/QuicklyJoin", map("SerialNo", serialNo, "Position", position, "Area", area, "Segment", segment));
    }

    public io.reactivex.Observable<String> QuicklyJoin(Object teamMode, Object gameId, Object serialNo, Object position, Object area, Object segment) {
        // Same endpoint as the four-argument QuicklyJoin with TeamMode and GameID added in front.
        return get("WangYiChatroom/QuicklyJoin", map("TeamMode", teamMode, "GameID", gameId, "SerialNo", serialNo,
                "Position", position, "Area", area, "Segment", segment));
    }

    public io.reactivex.Observable<String> SameOrder(String keywords, String gameId, int isMobile) {
        return get("share/SameOrder", map("Keywords", keywords, "GameID", gameId, "IsMobile", isMobile));
    }

    public io.reactivex.Observable<String> SetUserStatus(int status) {
        return get("WangYiChatroom/SetUserStatus", map("Status", status));
    }

    public io.reactivex.Observable<String> Sider() {
        return get("share/Sider", map());
    }

    public io.reactivex.Observable<String> Ticket() {
        return get("share/Ticket", map());
    }

    public io.reactivex.Observable<String> UserAcceptLevel() {
        return get("share/UserAcceptLevel", map());
    }

    public io.reactivex.Observable<String> ZhimaCustomerCertificationCertify(String bizNo, String serialNo, String type) {
        return get("share/ZhimaCustomerCertificationCertify", map("BizNo", bizNo, "SerialNo", serialNo, "Type", type));
    }

    public io.reactivex.Observable<String> ZhimaCustomerCertificationInitialize(String name, String idCard) {
        return get("share/ZhimaCustomerCertificationInitialize", map("Name", name, "IDCard", idCard));
    }

    public io.reactivex.Observable<String> addidcard(String img, String name, String idCard, String code, String targetUserId,
                                                     String gameId, String addType, String birthday, String address,
                                                     String act, String extra) {
        // Eleven values go in one JSON POST body under the share/AddIdCard path, which differs in
        // case from the method name.
        return post("share/AddIdCard", map("Img", img, "Name", name, "IDCard", idCard, "Code", code, "TargetUserID", targetUserId,
                "GameID", gameId, "AddType", addType, "Birthday", birthday, "Address", address, "Act", act, "Extra", extra), true);
    }

    public io.reactivex.Observable<String> isRoomMember() {
        return get("WangYiChatroom/IsRoomMember", map());
    }

    // ---------------------------------------------------------------- 新接口（解析成实体）

    public io.reactivex.Observable<CheckStrBean> CheckStr(String str) {
        // The whole reply is parsed into the bean, so the bean must model the status fields as
        // well as the data.
        return whole(post("share/CheckStr", map("Str", str), true), CheckStrBean.class);
    }

    public io.reactivex.Observable<GameListBean> GetGameList(Object id) {
        // The id object is sent in its String.valueOf form.
        return whole(get("mallTwo/GetGameList", map("ID", id)), GameListBean.class);
    }

    public io.reactivex.Observable<MaliInfoBean> GetMallInfo() {
        return whole(get("mallTwo/GetMallInfo", map()), MaliInfoBean.class);
    }

    public io.reactivex.Observable<ShopOrderListBean> GetOrderPageList(int pageIndex, int pageSize, String title) {
        // Parsed as a whole reply, paging fields included, into one bean.
        return whole(get("mallTwo/GetOrderPageList", map("PageIndex", pageIndex, "PageSize", pageSize, "Title", title)), ShopOrderListBean.class);
    }

    public io.reactivex.Observable<WalletBean> getWalletAdvertisement() {
        return whole(get("mallTwo/GetWalletAdvertisement", map()), WalletBean.class);
    }

    public io.reactivex.Observable<MyShopDeatilsBean.ResultBean> GetOrderInfo(String orderCode) {
        // Only the data section is parsed; a reply without an object under Result or Data fails
        // the stream instead of emitting an empty bean.
        return part(get("mallTwo/GetOrderInfo", map("OrderCode", orderCode)), MyShopDeatilsBean.ResultBean.class);
    }

    public io.reactivex.Observable<ShopDetailBean.ResultBean> GetOrderCodeProductSkuInfo(int categoryId, int productSkuId) {
        // 回复的 Result 是只有这件商品的列表（同 ShopDetailBean）：取第一项
        return list(get("mallTwo/GetOrderCodeProductSkuInfo", map("CategoryID", categoryId, "ProductSkuID", productSkuId)),
                ShopDetailBean.ResultBean.class).map(items -> {
                    // Because list maps a missing or non-array payload to an empty list, both that
                    // case and a truly empty array reach this branch and become onError.
                    if (items.isEmpty()) {
                        throw new IllegalStateException("no such product");
                    }
                    return items.get(0);
                });
    }

    public io.reactivex.Observable<List<ShopRecommendBean.ResultBean>> GetRecommendProduct(int categoryId, int type) {
        // An empty list means either no recommendations or a reply with no array payload.
        return list(get("mallTwo/GetRecommendProduct", map("CategoryID", categoryId, "Type", type)), ShopRecommendBean.ResultBean.class);
    }

    public io.reactivex.Observable<List<InternalPracticeBean>> GetMyMemberListList(int pageIndex, String relaId) {
        // The only list call that uses the old interface; payload finds the array under Result,
        // under Data, or as the top-level reply.
        return list(dong(Constants.MyMemberList, map("PageIndex", pageIndex, "RelaID", relaId)), InternalPracticeBean.class);
    }

    public io.reactivex.Observable<List<InternalPracticeBean>> GetRecnetPracticeList(Object pageIndex) {
        // The pageIndex object is sent in its String.valueOf form.
        return list(get("share/GetRecnetPracticeList", map("PageIndex", pageIndex)), InternalPracticeBean.class);
    }

    public io.reactivex.Observable<List<CouponBean>> HistoryTicket(Object pageIndex, Object pageSize) {
        // A reply without an array payload yields an empty coupon list instead of an error.
        return list(get("share/HistoryTicket", map("PageIndex", pageIndex, "PageSize", pageSize)), CouponBean.class);
    }

    public io.reactivex.Observable<List<DoubleRowList>> GetRoomInfo(String roomNo) {
        // The array under Result or Data is parsed into a list of DoubleRowList.
        return list(get("WangYiChatroom/GetRoomInfo", map("RoomNo", roomNo)), DoubleRowList.class);
    }

    public io.reactivex.Observable<List<DoubleRowList>> GetMemberList(String roomNo) {
        // Uses the same list parsing as GetRoomInfo with a different path.
        return list(get("WangYiChatroom/GetMemberList", map("RoomNo", roomNo)), DoubleRowList.class);
    }

    public io.reactivex.Observable<List<DoubleRowList>> GetRoomPageList(Object p1, Object p2, Object p3, Object p4, Object p5,
                                                                        Object p6, Object p7, Object p8, Object p9, Object p10) {
        // The ten positional arguments map to keys P1 to P10 in order.
        return list(get("WangYiChatroom/GetRoomPageList", map("P1", p1, "P2", p2, "P3", p3, "P4", p4, "P5", p5,
                "P6", p6, "P7", p7, "P8", p8, "P9", p9, "P10", p10)), DoubleRowList.class);
    }

    /** 房间新消息（调用方在 Flowable 轮询里用，所以返回 Flowable） */
    public Flowable<List<MessageList>> GetMsgListNew(String roomNo, long lastTimeStamp) {
        // The source emits one list and then completes, so the BUFFER strategy holds at most that
        // one list when the consumer is slow.
        return list(get("WangYiChatroom/GetMsgListNew", map("RoomNo", roomNo, "LastTimeStamp", lastTimeStamp)), MessageList.class)
                .toFlowable(BackpressureStrategy.BUFFER);
    }

    public io.reactivex.Observable<BaseResponse> GoRoom(String roomNo, String serialNo, String position, String area, String segment) {
        // Parsed as a whole reply into BaseResponse.
        return whole(get("WangYiChatroom/GoRoom", map("RoomNo", roomNo, "SerialNo", serialNo, "Position", position,
                "Area", area, "Segment", segment)), BaseResponse.class);
    }

    public io.reactivex.Observable<BaseResponse> GoRoom(String teamMode, String gameId, String roomNo, String serialNo,
                                                        String position, String area, String level) {
        // The same GoRoom path with a different key set, including TeamMode, GameID and Level.
        return whole(get("WangYiChatroom/GoRoom", map("TeamMode", teamMode, "GameID", gameId, "RoomNo", roomNo,
                "SerialNo", serialNo, "Position", position, "Area", area, "Level", level)), BaseResponse.class);
    }

    /** 退出房间，发出状态码（1 成功） */
    public io.reactivex.Observable<Integer> OutRoom(String roomNo, int memberId) {
        // Through code, a reply with no readable status emits -1 instead of failing.
        return code(get("WangYiChatroom/OutRoom", map("RoomNo", roomNo, "MemberID", memberId)));
    }

    public io.reactivex.Observable<Integer> OutRoom2(String roomId, String userId, String position, int type) {
        // Emits the status from codeOf, which reads ReturnCode first and then Result.
        return code(get("WangYiChatroom/OutRoom2", map("RoomID", roomId, "TargetUserID", userId, "Position", position, "Type", type)));
    }

    public io.reactivex.Observable<Integer> OutRoom3(int userId, String roomId, int gameId, String channel, String token, int type) {
        // The int ids and type are sent in decimal string form; the status comes from codeOf.
        return code(get("WangYiChatroom/OutRoom3", map("TargetUserID", userId, "RoomID", roomId, "GameID", gameId,
                "Channel", channel, "Token", token, "Type", type)));
    }

    /** 发送房间消息，发出状态码（1 成功） */
    public io.reactivex.Observable<Integer> SendMsg(Message message) {
        // The whole message is serialised to JSON text as the single Msg field of a JSON body.
        return code(post("WangYiChatroom/SendMsg", map("Msg", json(message)), true));
    }

    // ---------------------------------------------------------------- 本地数据

    /**
     * 某游戏的区服数据：取本地缓存的区服表（没有时向服务器要一份并缓存），挑出该游戏
     */
    public io.reactivex.Observable<ZoneData> dealZoneData(final String gameId) {
        // The cache is read at subscription time, not when this method is called, so a subscriber
        // that arrives after another has filled the cache gets the cached copy.
        return io.reactivex.Observable.defer(() -> {
            String cached = SPHelper.getFixedString(MyApplication.getContext(), CommonCode.T_GameZoneServerLists, "");
            io.reactivex.Observable<String> source;
            // Only an empty cache triggers a network call; this method never refreshes a non-empty
            // cache, and a failed request ends the stream with onError.
            if (TextUtils.isEmpty(cached)) {
                source = GameZoneServerLists().doOnNext(result -> {
                    // Only a reply containing a zone array is stored, so a reply without one is
                    // not cached and the next call asks the server again.
                    if (hasZoneArray(result)) {
                        SPHelper.putFixedString(MyApplication.getContext(), CommonCode.T_GameZoneServerLists, result);
                    }
                });
            } else {
                // The cached text is the raw reply, so buildZoneData must accept both a top-level
                // array and a wrapped array.
                source = io.reactivex.Observable.just(cached);
            }
            return source.map(result -> buildZoneData(gameId, result));
        });
    }

    /**
     * Checks the same three keys as buildZoneData, so anything this approves can later be parsed
     * there.
     */
    private static boolean hasZoneArray(String json) {
        JsonElement root = TextUtils.isEmpty(json) ? null : JsonParser.parseString(json);
        // An empty string is rejected, and a top-level array is accepted outright; a non-JSON
        // string throws from parseString, which the surrounding doOnNext turns into onError.
        if (root == null || root.isJsonArray()) return root != null;
        if (!root.isJsonObject()) return false;
        JsonObject obj = root.getAsJsonObject();
        for (String key : new String[]{"GameZoneServerList", "Result", "Data"}) {
            if (obj.has(key) && obj.get(key).isJsonArray()) return true;
        }
        return false;
    }

    /**
     * Package-private and static, and takes no cache or network input, so it depends only on its
     * two arguments.
     */
    static ZoneData buildZoneData(String gameId, String json) {
        ZoneData zoneData = new ZoneData();
        // The game id and the full list are always set; the game-specific fields stay unset when
        // no entry matches.
        zoneData.setGameID(gameId);
        List<GameZoneServerListBean> games = new ArrayList<>();
        JsonElement root = TextUtils.isEmpty(json) ? null : JsonParser.parseString(json);
        JsonArray array = null;
        if (root != null && root.isJsonArray()) {
            array = root.getAsJsonArray();
        } else if (root != null && root.isJsonObject()) {
            JsonObject obj = root.getAsJsonObject();
            // The first key holding an array wins. For {"Result":1,"Data":[...]}, Result is
            // skipped as non-array and Data is used.
            for (String key : new String[]{"GameZoneServerList", "Result", "Data"}) {
                if (obj.has(key) && obj.get(key).isJsonArray()) {
                    array = obj.getAsJsonArray(key);
                    break;
                }
            }
        }
        if (array != null) {
            List<GameZoneServerListBean> parsed = gson.fromJson(array,
                    new TypeToken<List<GameZoneServerListBean>>() {
                    }.getType());
            // Guards against Gson returning null, so games is at worst empty.
            if (parsed != null) games.addAll(parsed);
        }
        zoneData.setGameZoneServerList(games);
        for (GameZoneServerListBean game : games) {
            // Compared as text, so gameId must equal the String.valueOf form of the entry's id,
            // for example "12"; a null gameId never matches.
            if (String.valueOf(game.getGameID()).equals(gameId)) {
                zoneData.setGameZoneServerListBean(game);
                zoneData.setGameType(game.getGameType());
                if (game.getZoneList() != null) {
                    // Copies into a new list, so changes to the ZoneData list do not alter the
                    // parsed game entry.
                    zoneData.setAreaBoxList(new ArrayList<>(game.getZoneList()));
                }
                if (game.getPGList() != null) {
                    zoneData.setPgList(new ArrayList<>(game.getPGList()));
                }
                // Only the first matching entry is used, even if the list holds duplicate ids.
                break;
            }
        }
        return zoneData;
    }
}
