/*
 * Presenter for the trusteeship order-issuing screen, talking to the server and pushing results
 * into the activity. Building it starts three requests at once: the advert banner, the marquee
 * list of released orders and the online user count. Each request is bound to the activity's
 * DESTROY event, runs on the io scheduler and delivers on the main thread. Only on ReturnCode 1
 * with a non-empty list does the advert or marquee request call the view. A separate lookup,
 * getKeFuValue, stores a contact string in Kefu, which TOKF later parses to open a QQ chat or a
 * service page. destroy drops the view reference.
 */
package com.ixdador.platform.activity.trusteeship.presenters;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixdador.platform.activity.trusteeship.TrusteeshipaAcNew;
import com.ixdador.platform.activity.trusteeship.entity.KeFuBean;
import com.ixdador.platform.activity.user.account.bean.ShopAdBean;
import com.ixdador.platform.fragment.entity.NoticeTruBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TrusteeshipaAcNewPresenters { //  托管发单
    /**
     * Used both to bind each request to the activity lifecycle and to receive results; set in the
     * constructor and cleared only by destroy.
     */
    private TrusteeshipaAcNew view;
    /**
     * Stays empty until a GetHttp response has ReturnCode 1 and at least one result, then holds
     * the first result's getQq value. Either a plain value or pipe-separated fields, as TOKF reads
     * it.
     */
    private String Kefu = "";

    public TrusteeshipaAcNewPresenters(TrusteeshipaAcNew view) {
        this.view = view;
        // Runs inside the constructor, so the three requests start as soon as the presenter
        // exists, and view must already be able to bind to its lifecycle.
        init();
    }

    public void init() {
        GetAdvertising(); // 广告图栏
        getsider();//获取大厅的跑马灯
        getfbnum();//在线接单人数
    }

    /**
     * Not called by init, so it must run and its response arrive before TOKF, or TOKF falls back
     * to its fixed number.
     */
    public void getKeFuValue() { // 获取客服链接
        String method = "escrowBilling/" + "GetShopInfo";
        String[] key = new String[]{
                "ShopID", "TimeStamp"};
        // Values pair with the keys array by position, so ShopID takes the first value and
        // TimeStamp the second.
        List<String> value = new ArrayList<String>();
        value.add("228547114051833856");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        GetHttp(2, method, key, value);
    }

    public void GetHttp(final int requestType, String method, String[] key,
                        List<String> value) {
        Observable.getInstance().GetHttp(method, key, value)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String string) {

                        Util.dismissLoading();
                        // An empty body, or a ReturnCode other than 1, leaves Kefu as it was.
                        if (!string.isEmpty()) {
                            KeFuBean keFuBean = GsonTools.changeGsonToBean(string, KeFuBean.class);
                            if (keFuBean.getReturnCode() == 1) {
                                if (keFuBean.getResult() != null && keFuBean.getResult().size() > 0)
                                    Kefu = keFuBean.getResult().get(0).getQq();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup only hides the loading indicator and keeps the previous
                        // Kefu.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Picks a contact action from Kefu: empty gives the fixed fallback number, a value without a
     * pipe opens that QQ directly, and a pipe-separated value is parsed field by field.
     */
    public void TOKF() { // 解析客服字符串

        if (TextUtils.isEmpty(Kefu)) {
            Util.toQQ(view, "100000000");
            return;
        }
        int ifIndex = Kefu.indexOf("|");

        if (ifIndex == -1) { // 说明无 ｜，不是新类型的
            Util.toQQ(view, Kefu);
            return;
        } else {
            // 用指定字符分割，注意前面加\\
            String[] arrays = Kefu.split("\\|", -1);
            if (!TextUtils.isEmpty(arrays[0])) {

                Util.toQQ(view, arrays[0]); // 存在QQ直接跳转QQ
            } else {
                // Indexes 1 to 4 are read here, so a value whose first field is empty must carry
                // five fields, and fields 1, 2 and 4 must be empty or numeric. Example:
                // "|123|456|1|789" gives qq 123, phoner 456, whitePhone true and whiteNumber 789.
                int qq;
                int phoner;
                boolean whitePhone = true;
                int whiteNumber = -1;

                // An empty numeric field becomes -1 rather than being parsed.
                if (TextUtils.isEmpty(arrays[1])) qq = -1;
                else qq = Integer.parseInt(arrays[1]);
                if (TextUtils.isEmpty(arrays[2])) phoner = -1;
                else
                    phoner = Integer.parseInt(arrays[2]);
                // Any value other than exactly "0", including an empty field, makes whitePhone
                // true.
                if (!arrays[3].equals("0")) {
                    whitePhone = true;
                } else whitePhone = false;
                if (TextUtils.isEmpty(arrays[4])) whiteNumber = -1;
                else whiteNumber = Integer.parseInt(arrays[4]);
                String string = Util.getVersionName(view);

                // The label sent along carries the app version name and names this screen as the
                // source page.
                Util.toKeFu(view, "当前版本：" + string + "安卓原生爬坑 来源页：托管发单首页", qq, phoner, whiteNumber, whitePhone);
                return;
            }
        }

    }



    /**
     * Posts seven keys paired by position with seven values, the last being the current timestamp;
     * only a ReturnCode of 1 with a non-empty result list reaches view.getadvComplete.
     */
    public void GetAdvertising() { // 广告图栏

        String[] key = new String[]{"Position", "UserID", "GameID",
                "Platform", "Version", "BrandID", "TimeStamp"};
        List<String> value = new ArrayList<String>();
        value.add("5");
        value.add(Util.getUserId() + "");
        value.add("0");
        value.add("");
        value.add("2.0");
        value.add("11");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().PostJsonHttp("share/GetAdvertising", key, value)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        if (response != null) {
                            try {
                                ShopAdBean shopAdBeans = GsonTools.changeGsonToBean(response, ShopAdBean.class);
                                if (shopAdBeans.getReturnCode() == 1) {
                                    // The results are copied into a new list before being passed
                                    // on, so the view gets its own list object rather than the
                                    // parsed bean's.
                                    List<ShopAdBean.ResultBean> resultBeanList = new ArrayList<>();
                                    if (shopAdBeans.getResult() != null && shopAdBeans.getResult().size() > 0) {
                                        resultBeanList.addAll(shopAdBeans.getResult());
                                        view.getadvComplete(resultBeanList);
                                    }
                                }
                            } catch (Exception e) {
                                // A parse or view failure is printed and the loading indicator
                                // dismissed; nothing is shown to the user.
                                e.printStackTrace();
                                Util.dismissLoading();
                            }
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
     * Fetches the marquee list with the overload that also takes Constants.HTTP_URLs, unlike
     * GetHttp, which passes only method, keys and values.
     */
    public void getsider() {
        String[] key = new String[]{"TimeStamp"};
        List<String> value = new ArrayList<String>();
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(Constants.HTTP_URLs, "escrowBilling/GetReleaseOrder", key, value)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(String string) {
                        try {

                            NoticeTruBean testBeans = GsonTools.changeGsonToBean(string, NoticeTruBean.class);
                            // A null bean, a ReturnCode other than 1, or a null or empty result
                            // list each leave the marquee untouched.
                            if (testBeans != null) {
                                if (testBeans.getReturnCode() == 1) {
                                    //托管顾客的接单列表（跑马灯）
                                    if (testBeans.getResult() != null && testBeans.getResult().size() > 0) {
                                        view.getNoticeBeanComplete(testBeans.getResult());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Exceptions here are only printed; unlike GetAdvertising, the loading
                            // indicator is not dismissed on this path.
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
     * Reads the Result field directly from the JSON instead of mapping it to a bean, so only that
     * one field matters.
     */
    public void getfbnum() {
        String[] key = new String[]{"TimeStamp"};
        List<String> value = new ArrayList<String>();
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(Constants.HTTP_URLs, "escrowBilling/GetBillingUser", key, value)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String string) {
                        // A null view after destroy, or an empty body, ends handling before any
                        // JSON is parsed.
                        if (view == null || string.isEmpty()) return;
                        JsonParser JsonParser = new JsonParser();
                        JsonObject jsonObject = JsonParser.parse(string).getAsJsonObject();
                        // Result is read as a string, so a numeric count such as 42 arrives as
                        // "42". A missing, null or empty value keeps the count already shown.
                        if (!jsonObject.has("Result") || jsonObject.get("Result").isJsonNull() || TextUtils.isEmpty(jsonObject.get("Result").getAsString())) return;
                        view.setokNum(jsonObject.get("Result").getAsString() + "");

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
     * After this, getfbnum's onNext sees a null view and returns; the bindUntilEvent(DESTROY)
     * binding also ends pending requests when the activity is destroyed.
     */
    public void destroy() {
        this.view = null;
    }
}
