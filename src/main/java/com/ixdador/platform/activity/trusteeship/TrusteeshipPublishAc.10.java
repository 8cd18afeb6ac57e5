package com.ixdador.platform.activity.trusteeship;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.sdk.app.PayTask;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.release.presenters.RelsDatasUtils;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_trusteeshipa_deatils)
public class TrusteeshipPublishAc extends BaseActivity implements TextWatcher, IimLoginView ,NewResultListener<ObsResultBean> {


    @ViewInject(R.id.iv_check1)
    ImageView iv_check1;
    @ViewInject(R.id.iv_check2)
    ImageView iv_check2;
    @ViewInject(R.id.iv_check3)
    ImageView iv_check3;

    @ViewInject(R.id.moneyLayout_li_1)
    LinearLayout moneyLayout_li_1;
    @ViewInject(R.id.moneyLayout_li_2)
    LinearLayout moneyLayout_li_2;
    @ViewInject(R.id.moneyLayout_li_3)
    LinearLayout moneyLayout_li_3;


    private String GameID = "";
    private String OptPrice = "";
    /**
     * "0" means no fee is taken off ReleasePrice in ChoosePubTicket.
     */
    private String chargePrice = "0";
    private String ReleasePrice = "";
    private int OrderPriceType = 1;
    /**
     * "0" is sent when no ticket is chosen.
     */
    private String TicketID = "0";

    private double rechargePrice = 0;


    ///支付的方式
    private String alipay = "alipay";
    private String weixin = "wxpay";
    private String payType = alipay;


    public Handler mHandler;
    private RelsDatasUtils relsDatasUtils;
    private String nonceStr;


    private void isshowpayprocessResults(final int RequestCode, String result, String domainName) {
        try {

            if (domainName.contains("ChoosePubTicketNew")) {
                JSONObject jsonObject = new JSONObject(result);
                // The tickets are rebuilt and the dialog is shown only when ReturnCode is "1"; a
                // failure inside is only logged, while bad JSON shows a toast.
                if (jsonObject.getString("ReturnCode").equals("1")) {
                    try {
                        List<CouponBean> datasResult = (List<CouponBean>) GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                        Recombination(datasResult);
                        showPayDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort("网络数据异常");
            LogUtil.e("处理数据异常" + e.getMessage());
        }
    }

    private void ChoosePubTicket(final boolean b) {
        // Both prices must be integer strings; ReleasePrice starts empty, so it must be set first
        // or parseInt throws. With ReleasePrice "100" and chargePrice "5", the amount sent is
        // "95".
        int prices = Integer.parseInt(ReleasePrice);
        int chargePrices = Integer.parseInt(chargePrice);

        // ReleasePrice 减去 chargePrice 手续费
        String isTGN = "0";
        // Only price type 1 sends isTGN "1"; types 2 and 3 send "0".
        if (OrderPriceType == 1) {
            isTGN = "1";
        }

        com.ixdador.platform.utils.Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().ChoosePubTicketNew("0", GameID, isTGN, "" + (prices - chargePrices), "" + TicketID, "1", "1", "0", "" + OptPrice)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result1) {
                        com.ixdador.platform.utils.Util.dismissLoading();
                        // When b is false, the ticket list feeds the pay dialog. The name
                        // "ChoosePubTicketNew2" still matches the contains("ChoosePubTicketNew")
                        // check there.
                        if (b) {
                            processResults(-1, result1, "ChoosePubTicketNew2");
                        } else {
                            isshowpayprocessResults(-1, result1, "ChoosePubTicketNew2");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the ticket query fails, the pay dialog is still shown, without
                        // tickets.
                        showPayForDialogNew();
                    }

                    @Override
                    public void onComplete() {
                        com.ixdador.platform.utils.Util.dismissLoading();
                    }
                });
    }

    private void GetIDCardStatus() {
        com.ixdador.platform.utils.Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetIDCardStatus1()
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())                                         //在子线程执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        processResults(1, result, "GetIDCardStatus1");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog is closed here only on error; on success it is left
                        // as it is.
                        com.ixdador.platform.utils.Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void PostHttp(final String domainName, String[] call, List<String> formLists) {
        Observable.getInstance().PostJsonHttp(domainName, call, formLists)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())                                         //在子线程执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Null or empty responses are dropped, and errors are silent, so the
                        // caller gets no callback in those cases.
                        if (result != null) {
                            if (!TextUtils.isEmpty(result)) {
                                processResults(-1, result, domainName);
                            }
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

    public void GetHttp(final int Decision, final String domainName, String[] call, List<String> formLists) {
        Observable.getInstance().GetHttp(domainName, call, formLists)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())                                         //在子线程执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        com.ixdador.platform.utils.Util.dismissLoading();
                        processResults(Decision, result, domainName);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("异常:" + e.toString());
                        com.ixdador.platform.utils.Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                        // On a failed fee lookup with Decision 1, the price type is applied again
                        // with 0; a failed insurance lookup turns insurance off.
                        if (domainName.contains("TGCalFee")) {
                            if (Decision == 1) {
                                PriceCheckType(OrderPriceType, 0);
                            }
                        } else if (domainName.contains("LifeInsurancePrice1")) {
                            setInsurance(false, null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void getUserInfoLists(final int Decision) {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            // The response is kept here and handled in onFinished, which runs after onSuccess or
            // onError, so an errored request never reaches processResults.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                com.ixdador.platform.utils.Util.dismissLoading();
                if (Decision != 1) {
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    processResults(Decision, result, "GetUserInfoList");
                }
            }
        });
    }

    public void selettype() {
        // OrderPriceType is expected to be 1 to 3; any other value leaves every option unchecked.
        iv_check1.setImageResource(OrderPriceType == 1 ? R.mipmap.icon_gou_check_blue : R.mipmap.icon_uncheck_gray);
        iv_check2.setImageResource(OrderPriceType == 2 ? R.mipmap.icon_gou_check_blue : R.mipmap.icon_uncheck_gray);
        iv_check3.setImageResource(OrderPriceType == 3 ? R.mipmap.icon_gou_check_blue : R.mipmap.icon_uncheck_gray);
        moneyLayout_li_1.setBackgroundResource(OrderPriceType == 1 ? R.mipmap.bg_trusteeshipa_check : R.color.white);
        moneyLayout_li_2.setBackgroundResource(OrderPriceType == 2 ? R.mipmap.bg_trusteeshipa_check : R.color.white);
        moneyLayout_li_3.setBackgroundResource(OrderPriceType == 3 ? R.mipmap.bg_trusteeshipa_check : R.color.white);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this); // 反注册
        // This only drops messages already queued; a pay thread still running can post later.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void error(String info, int requestCode) {
        com.ixdador.platform.utils.Util.dismissLoading();
        ToastUtils.showLong(info);
    }

    @Override
    public void success(String room, int requestCode) {
        com.ixdador.platform.utils.Util.dismissLoading();
        // "login2" means login only, so no room is opened.
        if (!room.equals("login2")) {
            ImRoomUtils.openRoomActivity(this, room, 4);
        }

    }


    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void error(ObsResultBean resultBean) {

    }

    @Override
    public void complete(ObsResultBean resultBean) {
        try {
            String result = resultBean.getResult();
            String action = resultBean.getAction();
            // 65535 marks "no match", so an action outside the two cases below is ignored.
            // Matching is by hash first, then by equals, so a hash collision still needs the exact
            // string.
            char c = 65535;
            switch (action.hashCode()) {
                case -2052387488:
                    if (action.equals("GetPayInfo")) {
                        c = 0;
                        break;
                    }
                    break;
                case -1611071936:
                    if (action.equals("revision/OneScoreCheckPay")) {
                        c = 1;
                        break;
                    }
                    break;

            }
            // Any exception in either branch is swallowed, so a malformed payment response shows
            // nothing to the user.
            switch (c) {
                case 0:
                    if (Objects.equals(payType, weixin)) {//微信
                        // The WeChat branch picks its path by text in the raw result:
                        // "MicroAppPay" opens the mini program with rechargePrice, "Sign=WXPay" is
                        // parsed as a native PayReq, and anything else goes to Util.toApp.
                        if (result.contains("MicroAppPay")) {//微信小程序支付
                            relsDatasUtils.payWXApplet(rechargePrice + "", this);
                        } else if (result.contains("Sign=WXPay")) {
                            payWeixin(new JSONObject(result));
                        } else {
                            Util.toApp(this, result);
                        }
                    } else if (Objects.equals(payType, alipay)) {//支付宝
                        // A refusal from the server comes back as text rather than order info, so
                        // it is shown as a toast and the loading dialog is closed before
                        // returning.
                        if (result.contains("禁止支付")) {
                            ToastUtils.showShort(resultBean.getResult());
                            com.ixdador.platform.utils.Util.dismissLoading();
                            return;
                        }
                        aliPay(result, mHandler);
                    }
                    break;
                case 1:
                    BasicsBean dataBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                    // The order is placed only when the server confirms the payment with
                    // ReturnCode 1, using the nonceStr kept from checkout.
                    if (dataBean.getReturnCode() == 1) {
                        TGOrderAdd("", nonceStr);
                    }
                    break;
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume while nonceStr is set, so coming back from an external payment
        // app triggers a payment check.
        if (!TextUtils.isEmpty(nonceStr)) {
            http_OneScoreCheckPay(nonceStr);
        }
    }

    private void http_OneScoreCheckPay(String nonceStr) {
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().Action_OneScoreCheckPay(nonceStr), ObsResultBean.build().setAction("revision/OneScoreCheckPay"));
    }


    public void payWeixin(JSONObject jsonObject) {

        PayReq request = new PayReq();
        try {


            // A missing key throws JSONException, and then no request is sent to WeChat.
            request.appId = jsonObject.getString("appid");
            request.nonceStr = jsonObject.getString("noncestr");
            request.partnerId = jsonObject.getString("partnerid");
            request.prepayId = jsonObject.getString("prepayid");
            request.timeStamp = jsonObject.getString("timestamp");
            request.packageValue = jsonObject.getString("package");
            request.sign = jsonObject.getString("sign");


            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(request);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("微信支付错误！");
        }
    }



    public void aliPay(final String payInfo, final Handler mHandler) {

        // PayTask.pay blocks until the Alipay flow ends, so it must run off the main thread; the
        // result returns through mHandler with what == 1.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(TrusteeshipPublishAc.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // mHandler must be non-null here, or the result is lost when this worker thread
                // throws.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
