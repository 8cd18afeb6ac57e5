/*
 * Fetches payment data from the server and launches WeChat or Alipay payments from an Activity.
 * The three request methods send their calls through NewObservable and hand it the
 * CompositeDisposable stored by setCompositeDisposable, so that setter must run before them.
 * payWeixin turns a server JSON object into a WeChat PayReq, and payWXApplet opens a WeChat mini
 * program page built from the user ID and amount. aliPay runs the blocking Alipay PayTask on a new
 * thread and posts the raw result to mHandler. The handler turns that result into a hint through
 * getPayResultHint and shows it as a toast.
 */
package com.ixdador.platform.view.newdialog.presenters;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ixdador.platform.alipay.PayResult;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickPaymentPresenters {

    /**
     * Both GetPayInfo and H5PayInfo tag their result bean with this same action value.
     */
    public static final String Action_GetPayInfo = "GetPayInfo";            //微信、支信支付调起Action
    public static final String Action_OneScoreCheckPay = "revision/OneScoreCheckPay";   //一分钱支付Action

    /**
     * Handed to every request method; it stays null until setCompositeDisposable is called.
     */
    CompositeDisposable compositeDisposable;
    /**
     * Returns this so calls chain, for example setCompositeDisposable(cd).GetPayInfo(listener, id,
     * type, mode).
     */
    public QuickPaymentPresenters setCompositeDisposable(CompositeDisposable compositeDisposable) { this.compositeDisposable = compositeDisposable; return this;}



    //------------------------------------------------------------------------------------//

    /**
     * 一分钱付款
     */
    public void http_OneScoreCheckPay(NewResultListener resultListener,String OrderNo){
        // Sent as a POST through PostHttp_Other, with the parameter map built from the order
        // number.
        NewObservable.getInstance().PostHttp_Other(resultListener,compositeDisposable,
                HttpMapUtils.getInstance().Action_OneScoreCheckPay(OrderNo), ObsResultBean.build().setAction(Action_OneScoreCheckPay));
    }

    /**
     * 获取支付信息【微信支付】、【支信支付】
     */
    public void GetPayInfo(NewResultListener resultListener,String BasicID,String PayType,String PayMode){
        // Sent as a GET through GetHttp_Dong.
        NewObservable.getInstance().GetHttp_Dong(resultListener,compositeDisposable,
                HttpMapUtils.getInstance().Action_GetPayInfo(BasicID,PayType,PayMode), ObsResultBean.build().setAction(Action_GetPayInfo));
    }

    /**
     * 获取支付信息【h5支付】
     */
    public void H5PayInfo(NewResultListener resultListener,String BasicID,String PayType,String PayMode){
        // Same as GetPayInfo except for the parameter map and the domain, which is switched to
        // Constants.GetH5Pay_URL.
        NewObservable.getInstance().GetHttp_Dong(resultListener,compositeDisposable,
                HttpMapUtils.getInstance().Action_GetH5PayInfo(BasicID,PayType,PayMode), ObsResultBean.build()
                        .setAction(Action_GetPayInfo).setDomainUrl_Dong(Constants.GetH5Pay_URL));
    }


    //------------------------------------------------------------------------------------//

    /**
     * 微信小程序支付
     */
    public void payWXApplet(Activity activity, String price){
        // The price must be a whole-number string: "100" becomes 100, while "9.9" makes parseInt
        // throw NumberFormatException before anything is sent.
        int prices = Integer.parseInt(price);

        // With price "100" the path ends in "&amount=100", after the uid taken from Util.getUid().
        String orderInfo = "pages/index/pay?uid="+Util.getUid()+"&amount="+prices;
        IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APPLET_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        req.path = orderInfo; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页

        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版

        // Only opens the mini program; no result comes back to this class.
        msgApi.sendReq(req);
    }

    /**
     * 微信支付
     */
    public void payWeixin(Activity activity, JSONObject jsonObject) {
        // Any missing key makes getString throw, so control jumps to the catch and nothing is
        // sent.
        PayReq payReq = new PayReq();
        try {
            payReq.appId = jsonObject.getString("appid");
            payReq.nonceStr = jsonObject.getString("noncestr");
            payReq.partnerId = jsonObject.getString("partnerid");
            payReq.prepayId = jsonObject.getString("prepayid");
            payReq.timeStamp = jsonObject.getString("timestamp");
            payReq.packageValue = jsonObject.getString("package");
            payReq.sign = jsonObject.getString("sign");

            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
            // The app is registered before sendReq so the WeChat SDK accepts the request.
            api.registerApp("YOUR_WX_APP_ID");
            api.sendReq(payReq);
        } catch (JSONException e) {
            e.printStackTrace();
            // Reports the JSON failure to the user with a toast.
            ToastUtils.showShort("\u5fae\u4fe1\u652f\u4ed8\u9519\u8bef\uff01");
        }
    }

    /**
     * 支信支付
     */
    public void aliPay(final String payInfo, final Activity activity) {
        // PayTask.pay blocks until the payment ends, so it must run off the main thread.
        Runnable payRunnable = new Runnable() {
            public void run() {
                PayTask alipay = new PayTask(activity);
                // Passing true asks the SDK to show its own loading UI.
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                // The handler reacts only to what == 1; the raw result string travels in obj.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that creates the
     * presenter, so that thread runs handleMessage.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Closes the loading indicator before parsing the result and showing the hint.
                Util.dismissLoading();
                PayResult payResult = new PayResult((String) msg.obj);
                ToastUtils.showShort(getPayResultHint(payResult));
            }
        }
    };

    /**
     * Any status not listed below, including null, keeps the default failure hint.
     */
    public String getPayResultHint(PayResult payResult) {
        String resultStatus = payResult.getResultStatus();
        String payhint = "\u652f\u4ed8\u5931\u8d25";
        // Only status "9000" gives the success hint.
        if (TextUtils.equals(resultStatus, "9000")) {
            payhint = "\u6210\u529f";
        } else {
            // "8000" 代表支付结果确认中
            if (TextUtils.equals(resultStatus, "8000")) {
                payhint = "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d";
                // The 8000 branch shows its hint here and also returns it, so the handler toasts
                // it a second time.
                ToastUtils.showShort(payhint);
            } else if (TextUtils.equals(resultStatus, "6001")) {  // "6001" 代表用户中途取消
                payhint = "\u7528\u6237\u4e2d\u9014\u53d6\u6d88";
                ToastUtils.showShort("");
            } else if (TextUtils.equals(resultStatus, "6002")) {  // "6002" 代表网络连接出错
                // The 6002 branch only returns its hint; no toast is shown here.
                payhint = "\u7f51\u7edc\u8fde\u63a5\u51fa\u9519";

            } else if (TextUtils.equals(resultStatus, "5000")) { // "5000" 代表重复请求
                payhint = "\u91cd\u590d\u8bf7\u6c42";
                ToastUtils.showShort("");
            }
        }
        return payhint;
    }
}
