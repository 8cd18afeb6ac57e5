/*
 * Builds the parameter lists for the integral, gift, sign-in, flop, delivery-address and
 * Zhima-named endpoints and sends them through the shared Observable singleton. Each public method
 * fills a key array and a value list in matching order, then passes them to GetHttp, PostHttp or
 * GetDGHttp. Those helpers subscribe on the io scheduler, deliver on the Android main thread and
 * add each subscription to the caller's CompositeDisposable, so disposing it cancels requests
 * still in flight. Non-empty responses go to the ResultListener, tagged with the name passed to
 * the helper, so the listener can tell which request answered.
 */
package com.ixdador.platform.activity.integral.presenters;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-request state beyond the two collaborators and the path prefix, so one instance can
 * issue any number of overlapping requests.
 */
public class IntegralHttpPresenters {
    /**
     * Supplied by the caller and shared with it; every observer adds its Disposable here in
     * onSubscribe.
     */
    CompositeDisposable compositeDisposable;
    /**
     * Receives complete(name, body) for each non-empty response; only GetHttp also calls
     * error(name) on failure.
     */
    ResultListener resultListener;
    /**
     * GetHttp adds this prefix itself; PostHttp does not, so POST callers add it explicitly, and
     * GetMallAddress posts to "mallTwo/" without it.
     */
    private String head = "share/";

    /**
     * Both arguments are dereferenced inside the observers, so they must be non-null before any
     * request method is called.
     */
    public IntegralHttpPresenters(ResultListener resultListener, CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
        this.resultListener = resultListener;
    }

    public void GetUserMoneyInfo() {
        // Keys and values are parallel: the i-th value is sent for the i-th key, so the add calls
        // below must stay in the same order as this array.
        String[] arrayKey = {"UserID", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        // Concatenating with an empty string turns the numeric user id into its text form.
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("GetUserMoneyInfo", arrayKey, arrayValue);


    }
    /*获取快递信息http*/
    private void GetMallAddress(String orderCode) {
        // Posted to "mallTwo/GetMallAddress", and the listener receives that same string as the
        // request name.
        String[] arrayKey = {"UserID", "OrderCode", "Version", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(orderCode);
        arrayValue.add(Util.getVersionName(MyApplication.getContext()));
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp("mallTwo/GetMallAddress", arrayKey, arrayValue);
    }
    /*查看礼品列表http*/
    public void SelectGift(FragmentManager fragmentManager) {
        // A loading dialog is shown first; GetHttp calls Util.dismissLoading on both completion
        // and error.
        Util.showDialog(fragmentManager);
        String[] arrayKey = {"UserID", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");

        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("SelectGift", arrayKey, arrayValue);
    }

    /*积分兑换礼品http*/
    public void GiftExchange(String giftid, String cout, String cycleid) {
        // The cout argument fills the SerialNo slot and cycleid fills CycleId.
        String[] arrayKey = {"UserId", "GiftId", "SerialNo", "CycleId", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(giftid);
        arrayValue.add(cout);
        arrayValue.add(cycleid);
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("GiftExchange", arrayKey, arrayValue);
    }

    /*提交积分兑换用户信息http*/
    public void ReceiveUserFlop(Integer id, int publish, String address, String realname, String phone) {
        // publish goes to IsPublish and realname to Name; the Integer id becomes the text "null"
        // if it is null.
        String[] arrayKey = {"UserID", "ID", "IsPublish", "Address", "Name", "Phone", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(id + "");
        arrayValue.add(publish + "");
        arrayValue.add(address);
        arrayValue.add(realname);
        arrayValue.add(phone);
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("ReceiveUserFlop", arrayKey, arrayValue);
    }

    /*查看用户积分信息http*/
    public void SelectUserIntegral() {
        String[] arrayKey = {"UserID", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("SelectUserIntegral", arrayKey, arrayValue);
    }

    /*获取积分明细http*/
    public void SelectUserIntegralRecord(int status, int pageindex, int pagesize) {
        // Type is always "1". For example, status 0, page 1, size 10 sends the values user id,
        // "1", "0", "1", "10", then the timestamp.
        String[] arrayKey = {"UserID", "Type", "Status", "PageIndex", "PageSize", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add("1");
        arrayValue.add(status + "");
        arrayValue.add(pageindex + "");
        arrayValue.add(pagesize + "");
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("SelectUserIntegralRecord", arrayKey, arrayValue);
    }

    /*查看用户现金信息http*/
    public void getUserInfoList() {
        // Sends no parameters, and the listener gets the Constants.Action_UserInfoList value as
        // the name, not a "share/" path.
        String[] arrayKey = {};
        ArrayList<String> arrayValue = new ArrayList<>();
        GetDGHttp(Constants.Action_UserInfoList, arrayKey, arrayValue);
    }

    /*获取任务列表http*/
    public void SelectUserTask() {
        String[] arrayKey = {"UserID", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("SelectUserTask", arrayKey, arrayValue);
    }


    /*查询收货地址http*/
    public void SelectUserReceiving() {
        String[] arrayKey = {"UserID", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("SelectUserReceiving", arrayKey, arrayValue);
    }

    /*任务执行http*/
    public void TaskIntegralAction(String action, String externalXml) {
        // Carries no UserID; the caller supplies the action and the ExternalXml text, which
        // IntegralTaskPresenters.getExternalXml can build. The listener receives
        // "share/TaskIntegralAction" as the name.
        String[] arrayKey = {"Action", "ExternalXml", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(action);
        arrayValue.add(externalXml);
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(head + "TaskIntegralAction", arrayKey, arrayValue);
    }

    /*任务执行http*/
    public void TaskIntegralAction(String action, String externalXml, String starttime) {
        // Same request as the two-argument overload, except the caller's starttime fills the
        // TimeStamp slot instead of the current time. Both overloads report under the same name,
        // so the listener cannot tell them apart.
        String[] arrayKey = {"Action", "ExternalXml", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(action);
        arrayValue.add(externalXml);
        arrayValue.add(starttime);
        PostHttp(head + "TaskIntegralAction", arrayKey, arrayValue);
    }

    /*赚钱或赚积分模块里面领取http*/
    public void UserSigninPrice(String Id) {
        String[] arrayKey = {"UserID", "UserSigninDetailsId", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(Id);
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("UserSigninPrice", arrayKey, arrayValue);
    }


    /*添加收货地址http*/
    public void UpdateUserReceiving(int mType, int isdefalt, int enting, int provinceId, int cityId, int areaId, int streetId, String register, String phone, String address) {
        // The value order differs from the parameter order. mType goes to ReceivingId, isdefalt to
        // IsDefault and register to Name, while enting picks Type: 1 gives "Update" and any other
        // value, such as 0, gives "Insert".
        String[] arrayKey = {"UserId", "Type", "ProvinceId", "CityId", "AreaId", "StreetId", "ReceivingId", "IsDefault", "Name", "Phone", "Address", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(enting == 1 ? "Update" : "Insert");
        arrayValue.add(provinceId + "");
        arrayValue.add(cityId + "");
        arrayValue.add(areaId + "");
        arrayValue.add(streetId + "");
        arrayValue.add(mType + "");
        arrayValue.add(isdefalt + "");
        arrayValue.add(register);
        arrayValue.add(phone);
        arrayValue.add(address);
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(head + "UpdateUserReceiving", arrayKey, arrayValue);
    }

    /*删除收货地址http*/
    public void DeleteUserReceiving(String mType) {
        // The string argument is sent as ReceivingId.
        String[] arrayKey = {"UserID", "ReceivingId", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(mType);
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("DeleteUserReceiving", arrayKey, arrayValue);
    }

    /*获取翻牌机会记录http*/
    public void SelectUserFlop(int status, int pageindex) {
        // PageSize is always "6"; only status and page index come from the caller.
        String[] arrayKey = {"UserID", "Status", "PageIndex", "PageSize", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(status + "");
        arrayValue.add(pageindex + "");
        arrayValue.add("6");
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("SelectUserFlop", arrayKey, arrayValue);
    }

    /*签到http*/
    public void SelectUserSignin() {
        String[] arrayKey = {"UserID", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("SelectUserSignin", arrayKey, arrayValue);
    }

    /*点击签到http*/
    public void UserSignin(String SigninId, String SigninDetailsId) {
        String[] arrayKey = {"UserID", "SigninId", "SigninDetailsId", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(SigninId);
        arrayValue.add(SigninDetailsId);
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("UserSignin", arrayKey, arrayValue);
    }

    /*刷新翻牌机会http*/
    public void SelectUserFlopRefresh() {
        String[] arrayKey = {"UserID", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("SelectUserFlopRefresh", arrayKey, arrayValue);
    }

    /*点击翻牌抽奖http*/
    public void UserFlopLuckdraw(String serialno, String FlopCount, String FlopPosition) {
        String[] arrayKey = {"UserID", "SerialNo", "FlopCount", "FlopPosition", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(serialno);
        arrayValue.add(FlopCount);
        arrayValue.add(FlopPosition);
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("UserFlopLuckdraw", arrayKey, arrayValue);
    }

    /*获取翻牌奖品http*/
    public void SelectUserFlopFirst() {
        String[] arrayKey = {"UserID", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("SelectUserFlopFirst", arrayKey, arrayValue);
    }

    /*获取别人翻牌机会http*/
    public void SelectFlopNumber(int number) {
        String[] arrayKey = {"UserID", "FlopNumber", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(number + "");
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("SelectFlopNumber", arrayKey, arrayValue);
    }

    /*获取翻牌http*/
    public void SelectFlopPrize() {
        String[] arrayKey = {"UserID", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("SelectFlopPrize", arrayKey, arrayValue);
    }

    /*首页任务信息http*/
    public void SelectFlopTask() {
        String[] arrayKey = {"UserID", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("SelectFlopTask", arrayKey, arrayValue);
    }
    public void ZhimaCustomerInit(String SerialNo,String IDCard,String Name){
        // Name and IDCard come first here, matching the key order; OS is always "Android".
        String[] arrayKey = {"Name","IDCard","UserId","Version","OS","SerialNo","TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Name);
        arrayValue.add(IDCard);
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(Util.getVersionName(MyApplication.getContext()));
        arrayValue.add("Android");
        arrayValue.add(SerialNo);
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(head + "ZhimaCustomerInit", arrayKey, arrayValue);
    }
    public void ZhimaCustomerCertify(String SerialNo, String CertifyId, String Route) {
        // There is no UserID key; IsPublish is always "2" and OS is always "Android".
        String[] arrayKey = {"CertifyId", "SerialNo", "Route", "IsPublish", "Version", "OS", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(CertifyId);
        arrayValue.add(SerialNo);
        arrayValue.add(Route);
        arrayValue.add("2");
        arrayValue.add(Util.getVersionName(MyApplication.getContext()));
        arrayValue.add("Android");
        arrayValue.add( TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(head + "ZhimaCustomerCertify", arrayKey, arrayValue);
    }

    public void ZhimaCustomerStatusQuery(String SerialNo) {
        // Unlike the certify call, this one includes UserID.
        String[] arrayKey = {"UserID", "SerialNo", "Version", "OS", "TimeStamp"};
        List<String> arrayValue = new ArrayList<>();
        arrayValue.add(Util.getUserId() + "");
        arrayValue.add(SerialNo);
        arrayValue.add(Util.getVersionName(MyApplication.getContext()));
        arrayValue.add("Android");
        arrayValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(head + "ZhimaCustomerStatusQuery", arrayKey, arrayValue);
    }

    /*Get请求*/
    private void GetHttp(String domainName, String[] arrayKey, List<String> arrayValue) {
        // The URL uses head + domainName, but the listener is told the bare domainName, such as
        // "SelectGift". subscribeOn(io) keeps the network call off the UI thread, and
        // observeOn(mainThread) lets the listener touch views.
        Observable.getInstance().GetHttp(head + domainName, arrayKey, arrayValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // If the composite has already been disposed, RxJava disposes d at once
                        // and the request never delivers.
                        compositeDisposable.add(d);
                    }

                    public void onNext(String result) {
                        // Empty responses are dropped without telling the listener.
                        if (!TextUtils.isEmpty(result)) {
                            resultListener.complete(domainName, result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // Only the name reaches the listener; the Throwable is not passed on.
                        resultListener.error(domainName);
                    }

                    @Override
                    public void onComplete() {
                        // Loading is dismissed on normal completion as well as on error.
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * The action is passed to GetHttpDG unchanged, with no head prefix, and the listener receives
     * that same action as the name.
     */
    public void GetDGHttp(String action, String[] arrayKey, List<String> arrayValue){
        Observable.getInstance().GetHttpDG(action,arrayKey,arrayValue).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            resultListener.complete(action, s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here only dismiss loading; the listener receives no error
                        // callback, and onComplete does nothing.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*Post请求*/
    public void PostHttp(String domainName, String[] arrayKey, List<String> arrayValue) {
        // domainName is used exactly as given, so callers add head themselves.
        Observable.getInstance().PostJsonHttp(domainName, arrayKey, arrayValue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    public void onNext(String result) {
                        // Null and empty bodies are both skipped, so the listener only sees
                        // non-empty text.
                        if (result != null) {
                            if (!TextUtils.isEmpty(result)) {
                                resultListener.complete(domainName, result);
                                // Logged at debug level with the request path as the tag, such as
                                // "share/TaskIntegralAction".
                                Log.d(domainName,result);
                            }
                        }
                    }

                    // A failed POST reaches neither the listener nor the loading dismissal.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
