/*
 * Bottom dialog for choosing how to pay a recharge. It shows the amount and a hint, and takes its
 * list of payment methods from its arguments. On confirm, monclick asks HttpPresenters for pay
 * info for WeChat, Alipay or bank, or opens a web page for other methods. The reply comes back
 * through complete, which picks a route by the route and the reply text: a WeChat app payment, a
 * WeChat mini program, an Alipay task on a worker thread, or Util.toApp. A WeChat success (code 0)
 * or an Alipay success (status 9000) posts the "getUserInfo" and "close" events and dismisses the
 * dialog. The dialog must be built through create, because initview reads every value from the
 * arguments.
 */
package com.ixdador.platform.activity.user.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.ixdador.platform.R;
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
import org.xutils.x;

@ContentView(R.layout.ac_rec_paytype)
public class RePayTypeDialog extends DialogFragment implements ResultListener {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.mone_num_text)
    TextView mone_num_text;
    @ViewInject(R.id.monesx_title)
    TextView monesx_head;

    private View view;
    private RecPayTypeAdapter adapter;
    /**
     * Holds the selected index into datalist. The adapter reads it to draw the selection, and
     * monclick uses it as the index of the chosen method.
     */
    private State<RechareTypeModel> optState;

    private CompositeDisposable compositeDisposable;
    private HttpPresenters httpPresenters;
    private String alipay = "alipay";
    private String weixin = "wxpay";
    private String bank = "bank";
    /**
     * Set in monclick when the user confirms. complete compares it with alipay to decide between
     * the Alipay SDK and Util.toApp.
     */
    private String payType = "alipay";
    /**
     * An argument value of "1" preselects the Alipay entry; any other value preselects WeChat. It
     * must not be null when datalist has items, because initRcy calls equals on it.
     */
    private String oldPayType = "0";
    private String hint = "";

    private ArrayList<RechareTypeModel> datalist;
    private int RecordID = 0;

    /**
     * price is only formatted for display. realprice is the integer amount sent to GetPayInfo and
     * put into the mini program path.
     */
    private double price = 0;
    private int realprice = 0;

    private ChooseClickListener mChooseListener;
    public interface ChooseClickListener{
        void click(RePayTypeDialog dialogFragment, int position, int bankselectpos);
    }

    /**
     * Code 0 counts as success: it shows the message, asks for a user info refresh, closes
     * RechargeActivity and dismisses this dialog. Any other code only shows the message.
     */
    private WXPayEntryActivity.WxPay wxPay = new WXPayEntryActivity.WxPay(){
                @Override
                public void onWxPay(int code, String msg) {
                    if (code == 0) {
                        ToastUtils.showShort(msg);
                        EventBus.getDefault().post(true,"getUserInfo");
                        EventBus.getDefault().post(RechargeActivity.class.getSimpleName(),"close");
                        dismiss();
                    } else ToastUtils.showShort(msg);
                }
    };

    /**
     * The Bundle keys here must match the ones initview reads. The list travels as a Serializable
     * ArrayList.
     */
    public static RePayTypeDialog create(double mPrice,int realprice, ArrayList<RechareTypeModel> datalist, String paytype,String hint){
        RePayTypeDialog fragment = new RePayTypeDialog();
        Bundle args = new Bundle();
        args.putDouble("mPrice",mPrice);
        args.putInt("realprice",realprice);
        args.putSerializable("datalist",datalist);
        args.putString("paytype",paytype);
        args.putString("hint",hint);
        fragment.setArguments(args);
        return fragment;
    }

    public RePayTypeDialog() {
        // The style is set in the constructor so it is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Injection has to happen before initview, which uses recyclerView, mone_num_text and
        // monesx_head.
        view = x.view().inject(this, inflater, container);
        initview();
        return view;
    }

    @SuppressLint("CheckResult")
    private void initview() {
        // Missing numeric arguments fall back to 0.
        price = getArguments().getDouble("mPrice",0);
        realprice = getArguments().getInt("realprice",0);
        // The list may be null; initRcy and monclick both check for null or empty before using it.
        datalist = (ArrayList<RechareTypeModel>) getArguments().getSerializable("datalist");
        oldPayType = getArguments().getString("paytype");
        hint = getArguments().getString("hint");
        compositeDisposable = new CompositeDisposable();
        // HttpPresenters reports back to this dialog as a ResultListener, through complete and
        // error.
        httpPresenters = new HttpPresenters(this, compositeDisposable);
        initRcy();
    }

    private void initRcy() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        adapter = new RecPayTypeAdapter();
        optState = new State<>();
        if (datalist!=null && datalist.size()>0){
            // Each item whose title starts with the target overwrites the selection, so the last
            // match in list order stays selected.
            String target = "微信";
            if (oldPayType.equals("1")) target = "支付宝";
            int l = 0;
            for (RechareTypeModel m : datalist) {
                if (m.getTitle().startsWith(target))
                    optState.setPos(datalist.indexOf(m));
                // The first item always gets show type 1. The others get 2 when Alipay is
                // preselected and 1 otherwise. For example, paytype "1" with three items gives 1,
                // 2, 2.
                if (l == 0) m.setShowType(1);
                else {
                    if (target.equals("支付宝")) m.setShowType(2);
                    else m.setShowType(1);
                }
                l++;
            }
        }
        recyclerView.setAdapter(adapter);
        // The adapter shares the same optState instance, so notifyDataSetChanged is enough to
        // redraw a changed selection.
        adapter.setLists(datalist, optState);
        adapter.setItemClick(new MyClickListener<RechareTypeModel>() {
            @Override
            public void onClick(RechareTypeModel obj, int pos) {
                // Tapping an item of type 2 only switches it to type 1 and leaves the selection
                // unchanged; a second tap then selects it.
                if (obj.getShowType() == 2) obj.setShowType(1);
                else optState.setPos(pos);
                adapter.notifyDataSetChanged();
            }
        });
        String realpayprice = getDoubleString(price);
        // The displayed amount is price with a yen sign in front, not realprice.
        mone_num_text.setText(Html.fromHtml("&yen") + realpayprice);
        monesx_head.setText(hint);
    }

    private String RetainPrice(int price) {
        DecimalFormat format = new DecimalFormat("##0.00");
        return format.format(price);
    }

    /**
     * Scales the price by 1000, truncates it, and compares that with the integer part times 1000.
     * If they are equal, the price has no fraction within three decimals and is shown as a whole
     * number. Otherwise it is shown with two decimals. For example, 12.0 gives 12000 == 12000, so
     * "12". 12.5 gives 12500 vs 12000, so "12.50". 12.0004 still gives "12".
     */
    public static String getDoubleString(double price) {
        String realpay = "";
        int pricesus = (int) (price * 1000);
        if (pricesus == ((int) price) * 1000) { //输入的是整数
            realpay = (int) price + "";
        } else realpay = new DecimalFormat("######0.00").format(price);
        return realpay;
    }

    /**
     * All seven fields must be present in the server JSON. A missing key throws JSONException,
     * which shows the error toast, and no request is sent.
     */
    private void payWeixin(JSONObject js) {
        PayReq req = new PayReq();
        try {
            req.appId = js.getString("appid");
            req.nonceStr = js.getString("noncestr");
            req.partnerId = js.getString("partnerid");
            req.prepayId = js.getString("prepayid");
            req.timeStamp = js.getString("timestamp");
            req.packageValue = js.getString("package");
            req.sign = js.getString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
            // The app is registered with the appid taken from the server reply before the pay
            // request is sent.
            api.registerApp(req.appId);
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("微信支付错误！");
        }
    }

    public void payWXApplet(){
        // Both the user id and the integer realprice go into the mini program page query.
        String path = "pages/index/pay?uid=" + Util.getUid() + "&amount=" + realprice;
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_MINI_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        req.path = path;////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    // 支付宝支付
    private void aliPay(final String orderInfo) {
        //                调起支付
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.pay blocks until Alipay returns, which is why it runs on its own thread.
                // The result goes back through mHandler as what 1.
                PayTask alipay = new PayTask(getActivity());
                String result = alipay.pay(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A Handler built without a Looper argument uses the Looper of the thread that constructs the
     * dialog, so results are handled there rather than on the pay thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The loading indicator is dismissed first, for every Alipay result.
                    Util.dismissLoading();
                    //说明支付返回
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    payResult.getResult();
                    // Status 9000 leads to the same refresh, close and dismiss steps as a WeChat
                    // success. The listed non-success codes each get their own toast, and any
                    // other code gets a generic failure toast.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(true,"getUserInfo");
                        EventBus.getDefault().post(RechargeActivity.class.getSimpleName(),"close");
                        dismiss();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showShort("支付结果确认中");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            ToastUtils.showShort("用户中途取消");
                        } else if (TextUtils.equals(resultStatus, "6002")) {
                            ToastUtils.showShort("网络连接出错");
                        } else if (TextUtils.equals(resultStatus, "5000")) {
                            ToastUtils.showShort("重复请求");
                        } else ToastUtils.showShort("支付失败");
                    }
                // Case 1 has no break, so it falls into default, which only breaks.
                default:
                    break;
            }
        }
    };

    @Event({R.id.ll_left, R.id.text_ok})
    private void monclick(View view) {
        // Both click targets are bound to this method by the @Event annotation.
        switch (view.getId()) {
            case R.id.text_ok:
                if (datalist!=null && datalist.size()>0) {
                    // Relies on optState holding an index that is valid for datalist.
                    RechareTypeModel model = datalist.get(optState.getPos());
                    if (model.getTitle().startsWith("微信")) {
                        payType = weixin;
                        // The channel is chosen by the title prefix of the selected item, and
                        // realprice is sent as a decimal string.
                        httpPresenters.GetPayInfo(payType, realprice + "");
                    } else if (model.getTitle().startsWith("支付宝")) {
                        payType = alipay;
                        httpPresenters.GetPayInfo(payType, realprice + "");
                    } else if (model.getTitle().startsWith("银行卡")) {
                        payType = bank;
                        httpPresenters.GetPayInfo(payType, realprice + "");
                    } else if (model.getTitle().startsWith("其它")) {
                        // Methods titled "其它" skip the HTTP request and open a web page whose URL
                        // carries the user id.
                        startActivity(new Intent(getContext(), BaseWebActivity.class).putExtra("bean",
                                new WebBean(getString(R.string.s_transfer_graphic),
                                        "https://m.recharge.example/page/RechargeList.html?userid="+Util.getUid())));
                    } else ToastUtils.showLong("充值异常!");
                }else ToastUtils.showLong("数据异常无法充值!");
                break;
            case R.id.ll_left:
                dismiss();
                break;
        }
    }

    /*
     * 填入APP提交数据
     * */
    private void InsertAppInformationLog() {
        // 调取接口
        Http.InsertAppInformationLog(13);
    }

    @Override
    public void complete(String route, String data) {
        try {
            if (route.contains(Constants.Action_GetPayInfo)) {
                if (route.contains("H5APP")) {
                    if (data.contains("MicroAppPay")) {
                        InsertAppInformationLog();
                        payWXApplet();
                    }else Util.toApp(getActivity(), data);
                } else if (route.contains("PayInfo")) {
                    // The "Sign=WXPay" check comes after this one, so a reply that matches both
                    // launches the mini program.
                    if (data.contains("MicroAppPay")) { //小程序支付(优先处理)
                       InsertAppInformationLog();
                        payWXApplet();
                    } //微信预下单支付
                    else if (data.contains("Sign=WXPay")) payWeixin(new JSONObject(data));
                    else {
                        //支付方式处理
                        if (payType.equals(alipay)) { //支付宝
                            //禁用时弹窗
                            if (data.contains("禁止充值")) {
                                ToastUtils.showShort(data);
                                Util.dismissLoading();
                                // Returning here skips both the log call and the Alipay launch.
                                return;
                            }
                            InsertAppInformationLog();
                            // Only replies to an Alipay request reach the Alipay SDK; other
                            // channels' replies go to Util.toApp.
                            aliPay(data);
                        } else Util.toApp(getContext(), data);
                    }
                } else if (route.contains("bank")) {
                    // Bank replies dismiss the loading indicator here, because Util.toApp hands
                    // control away from this dialog.
                    Util.dismissLoading();
                    InsertAppInformationLog();
                    Util.toApp(getContext(), data);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Util.dismissLoading();
            ToastUtils.showShort("支付失败");
        }
    }

    @Override
    public void error(String data) {

    }

    @Override
    public void onDestroyView() {
        // Disposes the CompositeDisposable that was given to HttpPresenters, then posts the
        // "newRed" event after the view is torn down.
        compositeDisposable.dispose();
        super.onDestroyView();
        EventBus.getDefault().post("充值返回","newRed");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the window full width with content height, shifts it down by the screen height in
        // pixels, and dims what is behind it to 60%.
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.x = 0;
        attributes.y = getResources().getDisplayMetrics().heightPixels;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.dimAmount = 0.6f;
        attributes.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(attributes);
        // A tap outside the dialog also closes it.
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Returns this so the call can be chained after create.
     */
    public RePayTypeDialog setmChooseListener(ChooseClickListener chooseListener) {
        this.mChooseListener = chooseListener;
        return this;
    }

    /**
     * The model argument is ignored; the same fixed fee notice is always returned.
     */
    public String getHintts(RechareTypeModel model){

        //收取1%服务费，最低1元，该费用由充值平台收取
        return "收取1%服务费，最低1元，该费用由充值平台收取";
    }
}
