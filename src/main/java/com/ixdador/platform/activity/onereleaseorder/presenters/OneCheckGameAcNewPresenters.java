/*
 * Fetches a customer-service contact string when constructed and stores it in Kefu. TOKF then
 * opens a QQ chat or the support entry according to that string. Requests run on the io scheduler,
 * results are delivered on the main thread, and each request is bound to the activity's DESTROY
 * event.
 */
package com.ixdador.platform.activity.onereleaseorder.presenters;

import android.text.TextUtils;

import com.ixdador.platform.activity.onereleaseorder.OneMoneyAc;
import com.ixdador.platform.activity.trusteeship.entity.KeFuBean;
import com.ixdador.platform.http.Observable;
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

public class OneCheckGameAcNewPresenters {
    private OneMoneyAc view;
    /**
     * Stays empty until a successful response arrives. While it is empty, TOKF uses its fixed
     * fallback number.
     */
    private String Kefu = "";

    public OneCheckGameAcNewPresenters(OneMoneyAc view) {
        this.view = view;
        init();
    }

    public void init() {
        getKeFuValue();
    }

    public void getKeFuValue(){
        String url = "escrowBilling/" + "GetShopInfo";
        // The shop ID is fixed. The timestamp is the current time, formatted as a date and then
        // converted back to seconds.
        String[] paramNames = new String[]{"ShopID", "TimeStamp"};
        List<String> params = new ArrayList<>();
        params.add("228547114051833856");
        params.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(2, url, paramNames, params);
    }

    public void GetHttp(int t, String url, String[] paramNames, List<String> params) {
        // bindUntilEvent ends the subscription when the activity is destroyed, so no callback
        // reaches a finished activity.
        Observable.getInstance().GetHttp(url, paramNames, params)
                .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        // An empty body leaves Kefu unchanged.
                        if (s.isEmpty()) return;
                        KeFuBean gsonEntity = GsonTools.changeGsonToBean(s, KeFuBean.class);
                        // Only ReturnCode 1 updates Kefu, using the first result's QQ value. Any
                        // other code is ignored.
                        switch (gsonEntity.getReturnCode()) {
                            case 1:
                                if (gsonEntity.getResult() != null && gsonEntity.getResult().size() > 0) {
                                    Kefu = gsonEntity.getResult().get(0).getQq();
                                }
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, the previously stored contact is kept.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void TOKF(){
        if (!TextUtils.isEmpty(Kefu)) {
            // A string containing a pipe is split with limit -1 so that trailing empty fields are
            // kept. When the first field is empty, fields 1 to 4 must exist, and fields 1, 2 and 4
            // must be blank or integers. For example, "|101|202|0|303" gives QQ app ID 101, iOS
            // app ID 202, share flag false and WeChat app ID 303.
            if (Kefu.indexOf("|") != -1) {
                String[] arr = Kefu.split("\\|", -1);
                if (!TextUtils.isEmpty(arr[0])) {
                    Util.toQQ(view, arr[0]);
                } else {
                    int uQqAppid = -1;
                    int uIosAppid = -1;
                    boolean mIosQqshare = true;
                    int uQqWechatAppid = -1;
                    if (!TextUtils.isEmpty(arr[1])) {
                        uQqAppid = Integer.parseInt(arr[1]);
                    }
                    if (!TextUtils.isEmpty(arr[2])) {
                        uIosAppid = Integer.parseInt(arr[2]);
                    }

                    // Any value other than "0", including an empty string, enables the flag.
                    if (!arr[3].equals("0")) {
                        mIosQqshare = true;
                    } else {
                        mIosQqshare = false;
                    }

                    if (!TextUtils.isEmpty(arr[4])) {
                        uQqWechatAppid = Integer.parseInt(arr[4]);
                    }

                    // The text sent to the support entry is the app version plus a fixed branch
                    // label and source-page label.
                    String branch = "安卓原生爬坑";
                    String s = "当前版本：" + Util.getVersionName(view) + branch + " 来源页：托管发单首页";
                    Util.toKeFu(view, s, uQqAppid, uIosAppid, uQqWechatAppid, mIosQqshare);

                }

            } else {
                // With no pipe, the whole string is used as the QQ number.
                Util.toQQ(view, Kefu);
            }


        } else {
            Util.toQQ(view, "1234567890");
        }
    }

    /**
     * Drops the activity reference. GetHttp and TOKF both use view, so neither should run after
     * this.
     */
    public void destroy(){
        view = null;
    }
}
