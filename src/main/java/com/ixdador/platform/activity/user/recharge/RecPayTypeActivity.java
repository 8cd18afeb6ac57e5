/*
 * Lets the user pick a payment method for an account top-up and launches the matching payment
 * flow. The caller's intent supplies the amount, the list of options, a default pay type and a
 * hint; initRcy marks the default option in a State shared with the adapter. Pressing OK reads
 * that State, sets payType and asks HttpPresenters for payment data. The reply reaches complete,
 * which chooses a WeChat app payment, a mini program, Alipay or a page opened through Util.toApp.
 * WeChat results arrive through the wxPay callback and Alipay results through mHandler.
 */
package com.ixdador.platform.activity.user.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.user.entity.RechareTypeModel;
import com.ixdador.platform.adapter.RecPayTypeAdapter;
import com.ixdador.platform.alipay.PayResult;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.presenters.HttpPresenters;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.CompositeDisposable;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 账户充值 选择支付方式
 */
@ContentView(R.layout.ac_rec_paytype)
public class RecPayTypeActivity extends BaseActivity implements ResultListener {
    /**
     * Pay type strings that monclick copies into payType and sends to GetPayInfo.
     */
    private String alipay = "alipay";
    private String weixin = "wxpay";
    private String bank = "bank";
    /**
     * Set by monclick before the request; complete reads it to decide whether a reply that is not
     * WeChat data goes to Alipay.
     */
    private String payType = "alipay";//当前选择的支付方式
    /**
     * Only the value "1" makes initRcy pick the Alipay entry as default; any other value picks the
     * WeChat entry.
     */
    private String oldPayType = "0";//传入的默认支付
    private String hint = "";//备注提示
    private RecPayTypeAdapter adapter;
    private CompositeDisposable compositeDisposable;
    private HttpPresenters httpPresenters;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewInject(R.id.mone_num_text)
    TextView mone_num_text;//充值多少钱

    @ViewInject(R.id.monesx_title)
    TextView monesx_head;//顶部提示

    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Selected list position, shared by reference with the adapter so that both the item click
     * handler and monclick see the same choice.
     */
    private State optState;
    private ArrayList<RechareTypeModel> datalist;

    /**
     * realprice is the amount sent to the server as a string and placed in the mini program path;
     * RecordID is not read in this file.
     */
    private int RecordID = 0, realprice = 0;//充值的ID ，用户充值的真实一分钱
    /**
     * Only used to build the amount label.
     */
    private double price = 0;//用户充值的钱

    @Override
    protected void setListener() {
        // Registers wxPay on WXPayEntryActivity so the WeChat payment result can come back to this
        // screen.
        WXPayEntryActivity.setWxPay(wxPay);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        price = getIntent().getDoubleExtra("mPrice", 0);//金额
        realprice = getIntent().getIntExtra("realprice", 0);
        // May be null; initRcy and monclick both check for null or empty before using it.
        datalist = (ArrayList<RechareTypeModel>) getIntent().getSerializableExtra("datalist");
        oldPayType = getIntent().getStringExtra("paytype");
        hint = getIntent().getStringExtra("hint");//提示文本
        compositeDisposable = new CompositeDisposable();
        httpPresenters = new HttpPresenters(this, compositeDisposable);
        initRcy();
    }

    /**
     * Sets up the option list, picks the default selection and fills the amount and hint labels.
     */
    private void initRcy() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new RecPayTypeAdapter();
        optState = new State();
        if (datalist != null && datalist.size() > 0) {
            int i = 0;
            String zhifu = "微信";
            // The default option is chosen by title prefix, so the server titles must start with
            // these words for the match to work.
            if (oldPayType.equals("1")) {
                zhifu = "支付宝";
            }
            for (RechareTypeModel rId : datalist) {
                // Every matching title overwrites the position, so the last match wins; with no
                // match the State keeps whatever default it was created with.
                if (rId.getTitle().startsWith(zhifu)) {
                    optState.setPos(datalist.indexOf(rId));
                }
                // The first item always gets show type 1; the others get 2 when Alipay is the
                // default and 1 otherwise. Example: titles WeChat, Alipay, bank with oldPayType
                // "1" give position 1 and show types 1, 2, 2; with "0" they give position 0 and 1,
                // 1, 1.
                if (i == 0) {
                    rId.setShowType(1);
                } else {
                    if (zhifu.equals("支付宝")) {
                        rId.setShowType(2);
                    } else {
                        rId.setShowType(1);
                    }
                }
                i = i + 1;
            }
        }
        recyclerView.setAdapter(adapter);
        adapter.setLists(datalist, optState);
        adapter.setItemClick(new MyClickListener<RechareTypeModel>() {
            @Override
            public void onClick(RechareTypeModel o, int position) {
                // Tapping an item with show type 2 only switches it to type 1 and does not select
                // it; a second tap then selects it and updates the fee hint.
                if(o.getShowType()==2){
                    o.setShowType(1);
                }else {
                    optState.setPos(position);
                    tv_hint.setText(getHintts(o));
                }
                adapter.notifyDataSetChanged();
            }
        });
        // The yen sign is added before the formatted amount, e.g. 12.0 is shown as ¥12.
        String strpric=getDoubleString(price);
        // "&yen" renders as the yen sign placed before the amount.
        mone_num_text.setText(Html.fromHtml("&yen").toString()+strpric);
        monesx_head.setText(hint);
    }

    /**
     * Formats an int with two decimals, e.g. 5 becomes "5.00".
     */
    private String RetainPrice(int str) {
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(str);
    }

    public static String getDoubleString(double l){
        // Compares the integer part times 1000 with the value times 1000 truncated, so a whole
        // number prints without decimals (12.0 gives "12") and a fraction prints with two (12.5
        // gives 12000 against 12500, so "12.50").
        if((int)l*1000 == (int)(l*1000)){
            return String.valueOf((int)l);
        }
        return new DecimalFormat("######0.00").format(l);
    }
    @Event({R.id.ll_left, R.id.text_ok})
    private void monclick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.text_ok:
                if (datalist != null && datalist.size() > 0) {
                    // The pay type comes from the title prefix of the selected entry; WeChat,
                    // Alipay and bank card all use the same request and differ only in the type
                    // string.
                    RechareTypeModel payType = datalist.get(optState.getPos());
                    if (payType.getTitle().startsWith("微信")) {
                        this.payType = weixin;
                        httpPresenters.GetPayInfo(this.payType, realprice + "");
                    } else if (payType.getTitle().startsWith("支付宝")) {
                        this.payType = alipay;
                        httpPresenters.GetPayInfo(this.payType, realprice + "");
                    } else if (payType.getTitle().startsWith("银行卡")) {
                        this.payType = bank;
                        httpPresenters.GetPayInfo(this.payType, realprice + "");
                    } else if (payType.getTitle().startsWith("其它")) {
                        //跳转书写模板
                        startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean",
                                new WebBean(getString(R.string.s_transfer_graphic), "https://m.recharge.example/page/RechargeList.html?userid=" + Util.getUid())));
                    } else {
                        ToastUtils.showLong("充值异常!");
                    }
                } else {
                    ToastUtils.showLong("数据异常无法充值!");
                }
                break;
        }
    }

    /**
     * Code 0 is treated as success: it refreshes user info, closes the recharge screen through an
     * event and leaves this one; any other code only shows the message.
     */
    private WXPayEntryActivity.WxPay wxPay = new WXPayEntryActivity.WxPay() {
        @Override
        public void onWxPay(int code, String s) {
            if (code == 0) {
                ToastUtils.showShort(s);
                EventBus.getDefault().post(true, "getUserInfo");
                EventBus.getDefault().post(RechargeActivity.class.getSimpleName(), "close");
                onBackPressed();
            } else {
                ToastUtils.showShort(s);
            }
        }
    };

    /**
     * Logs event 13 before handing off to an external payment app.
     */
    private void InsertAppInformationLog() {
        Http.InsertAppInformationLog(13);
    }

    /**
     * Sorts replies by substrings of the action and of the data; any exception here, including a
     * JSON parse failure, is caught and ignored, so a bad reply produces no message.
     */
    @Override
    public void complete(String action, String data) {
        try {
            if (action.contains(Constants.Action_GetPayInfo)) {
                if (action.contains("H5APP")) {//充值的H5页面
                    // A reply mentioning MicroAppPay takes priority over every other branch and
                    // opens the mini program instead.
                    if (data.contains("MicroAppPay")) {//跳小程序支付
                        InsertAppInformationLog();
                        payWXApplet();
                    } else {
                        Util.toApp(this, data);
                    }
                } else if (action.contains("PayInfo")) {
                    if (data.contains("MicroAppPay")) {//跳小程序支付
                        InsertAppInformationLog();
                        payWXApplet();
                    } else if (data.contains("Sign=WXPay")) {
                        payWeixin(new JSONObject(data));
                    } else if (payType.equals(alipay)) {
                        // A refusal message from the server is shown as is, and the loading dialog
                        // is closed because no payment will start.
                        if(data.contains("禁止充值")){
                            ToastUtils.showShort(data);
                            Util.dismissLoading();
                           return;
                        }
                        InsertAppInformationLog();
                        aliPay(data);
                    } else {
                        Util.toApp(this, data);
                    }
                } else if (action.contains("bank")) {//银行卡支付
                    Util.dismissLoading();
                    InsertAppInformationLog();
                    Util.toApp(this, data);
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public void error(String arg) {
    }

    /**
     * Copies the server order fields into a PayReq; a missing key throws JSONException and shows a
     * WeChat payment error instead of sending the request.
     */
    private void payWeixin(JSONObject json) {
        PayReq req = new PayReq();
        try {
            req.appId = json.getString("appid");
            req.nonceStr = json.getString("noncestr");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.timeStamp = json.getString("timestamp");
            req.packageValue = json.getString("package");
            req.sign = json.getString("sign");
            // The result of this request comes back through the wxPay callback registered in
            // setListener.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            msgApi.registerApp(req.appId);
            msgApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("微信支付错误！");
        }
    }

    //跳转小程序支付
    public void payWXApplet() {
        // Opens the released mini program at its pay page, passing the user id and realprice as
        // query values.
        String uid = Util.getUid();
        String path = String.format("pages/index/pay?uid=%s&amount=%s", uid, realprice);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APPLET_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";//小程序原始ID
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * PayTask.pay blocks, so it runs on a new thread and its result is posted to mHandler for
     * handling on the UI side.
     */
    private void aliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(RecPayTypeActivity.this);
                String result = alipay.pay(payInfo, true);

                // what = 1 is the only message type mHandler handles.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Status 9000 runs the same success steps as the WeChat callback; 8000, 6001, 6002 and
            // 5000 each show their own message, and any other status shows a general failure.
            if (msg.what == 1) {
                Util.dismissLoading();
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功
                    EventBus.getDefault().post(true, "getUserInfo");
                    EventBus.getDefault().post(RechargeActivity.class.getSimpleName(), "close");
                    onBackPressed();
                } else {
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.showShort("支付结果确认中");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        ToastUtils.showShort("用户中途取消");
                    } else if (TextUtils.equals(resultStatus, "6002")) {
                        ToastUtils.showShort("网络连接出错");
                    } else if (TextUtils.equals(resultStatus, "5000")) {
                        ToastUtils.showShort("重复请求");
                    } else {
                        ToastUtils.showShort("支付失败");
                    }
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Disposes the pending requests started by HttpPresenters so no reply reaches a destroyed
        // activity.
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
        super.onDestroy();
        // Posts the newRed event every time the screen closes, whether or not a payment happened.
        EventBus.getDefault().post("充值返回", "newRed");
    }

    /**
     * Returns the same fixed fee text for every option; the parameter is not read.
     */
    public String getHintts(RechareTypeModel parkType) {
        return "收取1%服务费，最低1元，该费用由充值平台收取";
    }
}
