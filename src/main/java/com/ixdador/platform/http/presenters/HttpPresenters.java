/*
 * Builds the parameters for many server endpoints and sends them through the shared Observable
 * client, passing each non-empty response body to a ResultListener under a string key. Each public
 * request method fills a names array and a values list in the same order, usually adding the user
 * id and a TimeUtil timestamp. It then hands them, with an endpoint path or action constant, to
 * one of the senders at the bottom. The senders differ in which Observable call they make (GET,
 * POST, the DG variants, the aliauth JSON post) and in how they build the key and end the request.
 * All of them run the network work on the io scheduler and deliver on the Android main thread.
 */
package com.ixdador.platform.http.presenters;

import android.net.Uri;
import android.text.TextUtils;

import com.ixdador.platform.App.MyApplication;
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

/**
 * Holds no state of its own beyond the two collaborators. Calls on one instance may overlap, and
 * their results arrive in whatever order they complete. The listener tells them apart only by the
 * key passed to complete.
 */
public class HttpPresenters {
    /**
     * Receives complete(key, body) for every non-empty response. Only the GetHttp and PostHttp
     * paths also call error(action) on failure. The key is the bare action string or, for the head-taking
     * GetHttpDG overloads, "head&action".
     */
    protected ResultListener resultListener;
    /**
     * Supplied by the caller. Every sender adds its Disposable here in
     * onSubscribe, so disposing or clearing it from the owning screen stops callbacks for those
     * pending requests.
     */
    protected CompositeDisposable compositeDisposable;

    /**
     * Both references are stored as given and used inside callbacks without null checks, so both
     * must be non-null before any request method is called.
     */
    public HttpPresenters(ResultListener resultListener, CompositeDisposable compositeDisposable) {
        this.resultListener = resultListener;
        this.compositeDisposable = compositeDisposable;
    }

    public void VideoList() {
        // Values are appended in the same order as parameterName, so each index pairs a name with
        // its value. Inserting a value out of place, or dropping one, would shift every later
        // pair.
        String[] parameterName = {"UserId", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        // Concatenating with "" turns the numeric user id into its decimal text, so a user id of
        // 42 is sent as "42". The same idiom converts every numeric value in this class.
        parameterValue.add("" + Util.getUserId());
        // The TimeStamp value is obtained by passing TimeUtil.getStringDateSecond() into
        // getSecondsFromDate and sending the returned number as text. Most methods here use this
        // same pair.
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // GetHttp reports the body under the plain key "share/VideoList". If the call fails, it
        // also calls resultListener.error with that same key.
        GetHttp("share/VideoList", parameterName, parameterValue);
    }

    public void MailKeyWordList() {
        String[] parameterName = {"UserID", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add(Constants.APPID);
        parameterValue.add(Util.getVersionName(MyApplication.getContext()));
        // Channel is read from the application meta-data under the key given here, using the
        // application context.
        parameterValue.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        parameterValue.add(Util.getUserToken());
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        // PostHttp, like GetHttp, dismisses the loading indicator and calls error(action) when the
        // request fails.
        PostHttp("revision/MailKeyWordList", parameterName, parameterValue);
    }

    public void SelectFeedBackType() {
        String[] parameterName = {"UserId", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        // The TimeStamp here comes from TimeUtil.getTimeStamp() rather than the getSecondsFromDate
        // pair used by the other methods.
        parameterValue.add(TimeUtil.getTimeStamp());

        GetHttp("revision/SelectFeedBackType", parameterName, parameterValue);
    }

    public void HumanFaceInit(String metaInfo, String fileName) {
        String[] parameterName = {"userId", "metaInfo", "fileName", "timeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        // Only metaInfo goes through Uri.encode, which percent-encodes characters outside the
        // unreserved set; a space, for example, becomes %20. fileName and the other values are
        // passed as given.
        parameterValue.add(Uri.encode(metaInfo));
        parameterValue.add(fileName);
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        // PostJsonHttp_aliauth dismisses the loading indicator on a non-empty result or on error,
        // but not on an empty body. It reports the body under "User/HumanFaceInit".
        PostJsonHttp_aliauth("User/HumanFaceInit", parameterName, parameterValue);
    }

    public void HumanFaceVerify(String certifyId, String realName, String idcard, String serialNo) {
        // The Java parameter idcard is sent under the name "idCard". The four caller values go out
        // unchanged, with no encoding.
        String[] parameterName = {"userId", "certifyId", "realName", "idCard", "serialNo", "timeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add(certifyId);
        parameterValue.add(realName);
        parameterValue.add(idcard);
        parameterValue.add(serialNo);
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        // Reported under "User/HumanFaceVerify", so the listener can tell the verify step's result
        // apart from the init step's result.
        PostJsonHttp_aliauth("User/HumanFaceVerify", parameterName, parameterValue);
    }


    /**
     * 查询用户等级
     *
     * @param gameId
     */
    public void SelectUserGodGrade(String gameId) {
        String[] parameterName = {"UserID", "GameId", "Version", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add(gameId);
        // Version carries the version name read from the application context, not a fixed string,
        // so it follows the installed build.
        parameterValue.add(Util.getVersionName(MyApplication.getContext()));
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        // This method and the next send identical names and values and differ only in the path.
        // That path is also the only key the listener can use to tell their results apart.
        GetHttp("revision/SelectUserGodGrade", parameterName, parameterValue);
    }

    /**
     * 查询已激活的游戏段位信息
     *
     * @param gameId *string,gameID
     */
    public void SelectGameGodGradeActivation(String gameId) {
        String[] parameterName = {"UserID", "GameId", "Version", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add(gameId);
        parameterValue.add(Util.getVersionName(MyApplication.getContext()));
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        GetHttp("revision/SelectGameGodGradeActivation", parameterName, parameterValue);
    }

    /**
     * 选择游戏查询段位任务
     *
     * @param gameId
     * @param grade  *string 段位id
     */
    public void SelectUserGodGradeTask(String gameId, String grade) {
        // Grade sits between GameId and Version, matching its position in the names array.
        String[] parameterName = {"UserID", "GameId", "Grade", "Version", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add(gameId);
        parameterValue.add(grade);
        parameterValue.add(Util.getVersionName(MyApplication.getContext()));
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        GetHttp("revision/SelectUserGodGradeTask", parameterName, parameterValue);
    }

    /**
     * pay限时会员
     *
     * @param tier
     * @param serialNo
     */
    public void TimeLimitTier(String tier, String serialNo) {
        String[] parameterName = {"UserID", "Tier", "SerialNo", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add(tier);
        parameterValue.add(serialNo);
        // APPID is the literal "12" here and in InfoList and GetVipSetting, while MailKeyWordList
        // sends Constants.APPID instead.
        parameterValue.add("12");
        parameterValue.add(Util.getVersionName(MyApplication.getContext()));
        parameterValue.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        parameterValue.add(Util.getUserToken());
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        // Sent by POST, so a failure dismisses the loader and calls error with this path.
        PostHttp("order/TimeLimitTier", parameterName, parameterValue);
    }

    /**
     * 获取会员信息
     */
    public void InfoList() {
        String[] parameterName = {"UserID", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add("12");
        parameterValue.add(Util.getVersionName(MyApplication.getContext()));
        parameterValue.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        parameterValue.add(Util.getUserToken());
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        // InfoList and GetVipSetting build the same six values; only the path, which is also the
        // result key, differs.
        PostHttp("vip/InfoList", parameterName, parameterValue);
    }

    /**
     * pay限时会员获取信息
     */
    public void GetVipSetting() {
        String[] parameterName = {"UserID", "APPID", "Version", "Channel", "Token", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add("12");
        parameterValue.add(Util.getVersionName(MyApplication.getContext()));
        parameterValue.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        parameterValue.add(Util.getUserToken());
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        PostHttp("vip/GetVipSetting", parameterName, parameterValue);
    }

    /**
     * 充值额度
     */
    public void ReChargeQuota(String bal) {
        String[] parameterName = {"UserID", "Bal", "Version", "OS", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add(bal);
        parameterValue.add(Util.getVersionName(MyApplication.getContext()));
        // OS is the literal "Android" here and in ZhimaCustomerStatusQuery, while the share and
        // parse methods send Constants.OS.
        parameterValue.add("Android");
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp("revision/ReChargeQuota", parameterName, parameterValue);
    }

    //获取充值说明
    public void GetRechargerice() {
        String[] parameterName = {"TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // Only a TimeStamp is sent. The listener must match the key "share/RechargeDesc", not the
        // method name.
        GetHttp("share/RechargeDesc", parameterName, parameterValue);
    }

    //获取订单详情
    public void LevelOrderDetail(String oDSerialNo, String IsPublish) {
        String[] parameterName = {"ODSerialNo", "IsPublish"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add(oDSerialNo);
        parameterValue.add(IsPublish);
        // No user id or timestamp is added. This GetHttpDG overload reports under
        // Constants.Action_LevelOrderDetail and dismisses the loader on completion or error, but
        // it never calls resultListener.error.
        GetHttpDG(Constants.Action_LevelOrderDetail, parameterName, parameterValue);
    }

    public void ShareOrderClickEnter(String signKey, int channel) {
        // ShareOrderClickEnter and ShareMD5DeStr send the same five values and differ only in the
        // action constant, which is also the key the listener receives.
        String method = Constants.ShareOrderClick1;
        String[] parameterName = {"UserID", "Channel", "OS", "SignKey", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        // The int channel becomes text, so a channel of 3 is sent as "3".
        parameterValue.add("" + channel);
        parameterValue.add(Constants.OS);
        parameterValue.add(signKey);
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(method, parameterName, parameterValue);
    }

    public void ShareMD5DeStr(String signKey, int channel) {
        String method = Constants.MD5DeStr;
        String[] parameterName = {"UserID", "Channel", "OS", "SignKey", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add("" + channel);
        parameterValue.add(Constants.OS);
        parameterValue.add(signKey);
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(method, parameterName, parameterValue);
    }

    public void ParsingPwd(String signKey, int channel) {
        String[] parameterName = {"UserID", "Channel", "OS", "SignKey", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add("" + channel);
        parameterValue.add(Constants.OS);
        parameterValue.add(signKey);
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // Same five values as the two methods above, but sent by POST to "mall/ParsingPwd".
        PostHttp("mall/ParsingPwd", parameterName, parameterValue);
    }

    public void AcceptUrl(String signKey, int channel) {
        String[] parameterName = {"UserID", "Channel", "OS", "SignKey", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add("" + channel);
        parameterValue.add(Constants.OS);
        parameterValue.add(signKey);
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // AcceptUrl and ActUrl build the same values as ParsingPwd but use GET with different
        // paths. The keys "revision/MD5DeStr1" and "activity/MD5DeStr" are what distinguish their
        // results.
        GetHttp("revision/MD5DeStr1", parameterName, parameterValue);
    }

    public void ActUrl(String signKey, int channel) {
        String[] parameterName = {"UserID", "Channel", "OS", "SignKey", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add("" + channel);
        parameterValue.add(Constants.OS);
        parameterValue.add(signKey);
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp("activity/MD5DeStr", parameterName, parameterValue);
    }

    public void MD5DeStr2(String getPhoneType, int channel) {
        String[] parameterName = {"UserID", "Channel", "OS", "SignKey", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add("" + channel);
        parameterValue.add(Constants.OS);
        parameterValue.add(getPhoneType);
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // Sent by POST. The result arrives under the key "revision/MD5DeStr2".
        PostHttp("revision/MD5DeStr2", parameterName, parameterValue);
    }

    //获取积分上传
    public void TaskIntegralAction(String action, String externalXml) {
        String[] parameterName = {"Action", "ExternalXml", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        // The parameter called action is a request value sent as "Action". It is not the result
        // key, which is always "share/TaskIntegralAction". No user id is added here.
        parameterValue.add(action);
        parameterValue.add(externalXml);
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp("share/TaskIntegralAction", parameterName, parameterValue);
    }

    /**
     * 查询参数
     */
    public void GetOrderCodeProductSkuInfo(int categoryId, int productId) {
        String[] parameterName = {"CategoryID", "ProductSkuID", "UserID", "Version", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + categoryId);
        // productId is sent under the name ProductSkuID. Both ints are converted to text, for
        // example 7 becomes "7".
        parameterValue.add("" + productId);
        parameterValue.add("" + Util.getUserId());
        parameterValue.add(Util.getVersionName(MyApplication.getContext()));

        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp("mallTwo/GetOrderCodeProductSkuInfo", parameterName, parameterValue);
    }

    /**
     * 查询用户购买信息
     */
    public void GetUserPurchases() {
        String[] parameterName = {"UserID", "Version", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        // Version is the fixed string "1.0" here, not the installed version name the other methods
        // send.
        parameterValue.add("1.0");

        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp("mallTwo/GetUserPurchases", parameterName, parameterValue);
    }

    /**
     * 渠道标识
     */
    public void SelectButtonLinkChannel() {
        String[] parameterName = {"UserID", "Channels", "Version", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        // The meta-data lookup here goes through MyApplication.getInstance(), while the other
        // methods pass MyApplication.getContext(). The Version line just below also uses
        // getContext().
        parameterValue.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        parameterValue.add(Util.getVersionName(MyApplication.getContext()));
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp("share/SelectButtonLinkChannel", parameterName, parameterValue);
    }

    /**
     * 获取未读消息的数量
     */
    public void UnReadCount() {
        String[] parameterName = {"UserID", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // The path and result key is "revision/UnReadCount1", which does not match the method
        // name.
        GetHttp("revision/UnReadCount1", parameterName, parameterValue);
    }

    /**
     * 用户Info信息
     */
    public void getUserInfoList() {
        String[] parameterName = {};
        List<String> parameterValue = new ArrayList<>();
        // Both names and values are empty, so no parameters are built here. The result key is
        // Constants.Action_UserInfoList.
        GetHttpDG(Constants.Action_UserInfoList, parameterName, parameterValue);
    }

    /**
     * 获取支付信息
     */
    public void GetPayInfo(String payId, String value) {
        String[] parameterName = {"PayID", "UID", "Amount"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add(payId);
        // UID comes from Util.getUid(), not the numeric getUserId() used by the other endpoints.
        parameterValue.add(Util.getUid());
        parameterValue.add(value);
        // The head "PayInfo" makes the key "PayInfo&" + Constants.Action_GetPayInfo.
        // getBankPaylink uses the same action with the head "bank", so the listener separates the
        // two results only by the text before "&".
        GetHttpDG("PayInfo", Constants.Action_GetPayInfo, parameterName, parameterValue);
    }

    /**
     * GetBankPaylink
     */
    public void getBankPaylink(String value) {
        String[] parameterName = {"UID", "Amount", "PayID", "ReturnUrl"};
        //银行卡支付简称 yhk
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add(Util.getUid());
        parameterValue.add(value);
        parameterValue.add("yhk");
        // ReturnUrl is a fixed literal. The only caller input here is the amount, and the UID is
        // read from Util.
        parameterValue.add("http://www.baidu.com");
        // The key becomes "bank&" + Constants.Action_GetPayInfo.
        GetHttpDG("bank", Constants.Action_GetPayInfo, parameterName, parameterValue);
    }

    /**
     * GetH5Payparams
     */
    public void GetH5Payparams(String value) {
        String[] parameterName = {"PayID", "UID", "Amount", "TradeType"};
        List<String> parameterValue = new ArrayList<>();
        // PayID and TradeType are fixed literals. The caller supplies only the amount.
        parameterValue.add("wxpay");
        parameterValue.add(Util.getUid());
        parameterValue.add(value);
        parameterValue.add("H5APP");
        // This overload passes Constants.GetH5Pay_URL to Observable ahead of the action. Its key
        // becomes "H5APP&" + Constants.Action_GetPayInfo, a third prefix on the same action.
        GetHttpDG(Constants.GetH5Pay_URL, "H5APP", Constants.Action_GetPayInfo, parameterName, parameterValue);
    }

    /**
     * ZhimaCustomerStatusQuery 芝麻信用
     */
    public void ZhimaCustomerStatusQuery() {
        String[] parameterName = {"UserID", "SerialNo", "Version", "OS", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add("");
        parameterValue.add(Util.getVersionName(MyApplication.getContext()));
        parameterValue.add("Android");
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        // Sent by POST under the key "share/ZhimaCustomerStatusQuery". SerialNo is sent as an
        // empty value, as set just above.
        PostHttp("share/ZhimaCustomerStatusQuery", parameterName, parameterValue);
    }


    /**
     * 获取等级
     */
    public void getUserLevels() {
        // A user id of 0 makes the method return before building anything. No request is sent, and
        // the listener gets neither complete nor error, so a caller waiting on
        // "revision/UserLevel" must allow for silence.
        if (Util.getUserId() == 0)
            return;
        String[] parameterName = {"UserID", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp("revision/UserLevel", parameterName, parameterValue);
    }

    /**
     * 主动提示
     */
    public void TicketTips(String serviceType) {
        // Same zero-user-id guard: nothing is sent and no callback follows.
        if (Util.getUserId() == 0)
            return;
        String[] parameterName = {"UserID", "ServiceType", "SheBei", "UnionId", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add(serviceType);
        // SheBei is the fixed "0", and UnionId is filled from Util.getBindMobile(), so the name
        // and the source differ.
        parameterValue.add("0");
        parameterValue.add(Util.getBindMobile());
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        GetHttp("share/TicketTips1", parameterName, parameterValue);
    }

    public void TicketMax() {
        // Has no user-id guard, unlike the two methods above, and sends only a TimeStamp.
        String[] parameterName = {"TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        GetHttp("share/TicketMax", parameterName, parameterValue);
    }

    /**
     * 字典接口
     */
    public void GetDictList() {
        String[] parameterName = {};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // The result key is Constants.Action_DictList. The loader is dismissed when the call ends,
        // whether it fails or completes.
        GetHttpDG(Constants.Action_DictList, parameterName, parameterValue);
    }

    /**
     * Public, so other classes can send any path by POST. It calls Observable's PostJsonHttp,
     * meaning every PostHttp request uses that client method.
     */
    public void PostHttp(final String action, String[] parameterName, List<String> parameterValue) {

        // subscribeOn(io) runs the request off the main thread. observeOn(mainThread) makes the
        // listener run on the main thread, so it can update views directly.
        Observable.getInstance().PostJsonHttp(action, parameterName, parameterValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Registering the Disposable as soon as the subscription starts lets the
                        // owner cancel the call before any response arrives.
                        compositeDisposable.add(disposable);
                    }

                    @Override
                    public void onNext(String result) {
                        // TextUtils.isEmpty is true for null and for "", so both kinds of result
                        // are dropped without any callback. Only bodies with at least one
                        // character reach the listener.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            resultListener.complete(action, result);
                        }
                    }

                    // A failed POST dismisses the loader and reports error(action) to the listener.
                    @Override
                    public void onError(Throwable throwable) {
                        Util.dismissLoading();
                        resultListener.error(action);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Result is reported under "head&action"
    private void GetHttpDG(final String head, final String action, String[] parameterName, List<String> parameterValue) {
        // Observable receives only the action. head never leaves this class and is used only to
        // build the key; for example, the head "PayInfo" gives "PayInfo&" plus the action.
        Observable.getInstance().GetHttpDG(action, parameterName, parameterValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            resultListener.complete(head + "&" + action, result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loader is dismissed on both terminal events, so it closes whether
                        // the call fails or finishes. No error callback reaches the listener.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Differs from the four-argument overload only in passing url to Observable ahead of the
     * action. Its key is built the same way, from head and action.
     */
    private void GetHttpDG(final String url, final String head, final String action, String[] parameterName, List<String> parameterValue) {
        Observable.getInstance().GetHttpDG(url, action, parameterName, parameterValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            resultListener.complete(head + "&" + action, result);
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
     * This overload keys by the bare action and is chosen when a single String comes before the
     * names. LevelOrderDetail, getUserInfoList and GetDictList use it.
     */
    private void GetHttpDG(final String action, String[] parameterName, List<String> parameterValue) {
        Observable.getInstance().GetHttpDG(action, parameterName, parameterValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            resultListener.complete(action, result);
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
     * Reports failure, as PostHttp does. It dismisses the loader and then calls error(action),
     * so the listener can pair the failure with the request by its key.
     */
    private void GetHttp(final String action, String[] parameterName, List<String> parameterValue) {
        Observable.getInstance().GetHttp(action, parameterName, parameterValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            // An empty body ends the call with no complete and no error. The
                            // loader is still dismissed when onComplete runs.
                            resultListener.complete(action, result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        resultListener.error(action);
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Its onSubscribe adds this request to compositeDisposable. Clearing that container stops it,
     * and no result reaches the listener afterwards.
     */
    public void PostJsonHttp_aliauth(final String action, String[] parameterName, List<String> parameterValue) {
        Observable.getInstance().PostJsonHttp_aliauth(action, parameterName, parameterValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            // The loader is dismissed only inside the non-empty branch, and
                            // onComplete is empty. An empty body therefore leaves the indicator
                            // showing and sends no callback.
                            Util.dismissLoading();
                            resultListener.complete(action, result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loader is closed, but the listener is not told.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
