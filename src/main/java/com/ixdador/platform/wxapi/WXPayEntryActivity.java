/*
 * Receives the WeChat SDK's callback. On create, or on a new intent, it hands the intent to
 * IWXAPI.handleIntent, which reports results through onReq and onResp. The activity closes after a
 * response, or when the SDK does not handle the intent. Pay responses are turned into a message
 * and passed, with the raw error code, to the listener stored in the static wxPay.
 */
package com.ixdador.platform.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调页：WeChat opens it with the pay result; the screen that started the payment
 * registers a WxPay with setWxPay and gets (errCode, message): 0 支付成功, -2 支付取消, other 支付失败.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 与发起支付时相同的 AppID */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public interface WxPay {
        void onWxPay(int code, String msg);
    }

    /**
     * Static, so the listener set by the paying screen stays in place across activity instances
     * until setWxPay replaces it or sets null.
     */
    private static WxPay wxPay;
    private IWXAPI api;

    public static void setWxPay(WxPay pay) {
        wxPay = pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent matches the one being handled.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses reach the listener; any other response type just closes the activity.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String msg;
            if (resp.errCode == 0) {
                msg = "支付成功";
            } else if (resp.errCode == -2) {
                msg = "支付取消";
            } else {
                msg = "支付失败";
            }
            if (wxPay != null) {
                wxPay.onWxPay(resp.errCode, msg);
            }
        }
        finish();
    }
}
