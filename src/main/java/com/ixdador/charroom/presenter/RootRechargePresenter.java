/*
 * Drives a diamond recharge screen: it loads the user's balances and the list of payment types,
 * then places a recharge order paid from the account balance or through an external payment flow.
 * getdata starts a chain of requests (diamond balance, then payment types, then user info), and
 * each step's success triggers the next, ending with userInfoListBean being filled. start stores
 * the order details and hands them to checkType, which picks a path by tradeType. Balance payments
 * go through a password dialog whose listener sends the order. Responses come back on the main
 * thread, while the Alipay call runs on its own thread and reports back through mHandler.
 */
package com.ixdador.charroom.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ixdador.charroom.activitys.RootRechargeActivity;
import com.ixdador.charroom.models.RechargeMode;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.share.entity.IdCardInfo;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.alipay.PayResult;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yuanlian.jcroom.utlis.GradeUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class RootRechargePresenter {
    private RootRechargeActivity view;
    private MyDialogHint myDialogHint;
    /**
     * Order amount from start; it is checked against the available balance and sent as the Price
     * parameter.
     */
    private int crmoney;
    /**
     * Sent as the RSId parameter of the recharge request.
     */
    private int id;
    /**
     * Chooses the payment path in checkType and again in analysisdata; checkType rewrites "12" to
     * "16", so the response handler sees "16".
     */
    private String tradeType;
    /**
     * Filled only by getUserInfoList when its response has no Result field; judBalance and
     * showPayForDialog read it, so the getdata chain must finish before a balance payment starts.
     */
    private UserInfoListBean userInfoListBean;

    public RootRechargePresenter(RootRechargeActivity rootRechargeActivity) {
        this.view = rootRechargeActivity;
    }

    /**
     * Each call overwrites the stored order, so a later call replaces any "16" left by an earlier
     * "12" payment.
     */
    public void start(int id, int crMoney, String tradeType) {
        this.id = id;
        this.crmoney = crMoney;
        this.tradeType = tradeType;
        checkType();
    }

    /**
     * 查询跟后台数据一致性
     */
    public void getdata() {
        // The loading dialog stays up across the whole chain and is closed in getUserInfoList's
        // onFinished or on any failure along the way.
        Util.showDialog(view.getSupportFragmentManager());
        String[] Param = {"UserId"};
        List<String> ParamValue = new ArrayList<>();
        ParamValue.add(GradeUtils.getUserID());
        GetHttp1(1, "Diamond/GetUserDiamond2", Param, ParamValue);
    }

    /**
     * 获取支付方式列表
     */
    public void getTeadeTypeList() {
        Util.showDialog(view.getSupportFragmentManager());
        String[] Param = {"Source"};
        List<String> ParamValue = new ArrayList<>();
        ParamValue.add("1");
        GetHttp1(2, "AggregatePayment/GetTeadeTypeList", Param, ParamValue);
    }

    /**
     * The type argument picks how a successful body is handled: 1 shows the diamond balances and
     * requests the payment types, and 2 builds the payment-mode list and requests user info.
     */
    public void GetHttp1(final int type, String url, String[] strings, List<String> strings1) {
        // bindUntilEvent disposes the request when the activity is destroyed, so onNext never runs
        // against a finished screen; the request runs on the io scheduler and results arrive on
        // the main thread.
        Observable.getInstance().NewGet(url, strings, strings1)
                .compose(view.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsObject = new JSONObject(s);
                                // Tag 1 marks success; any other Tag or a parse failure closes the
                                // loading dialog and stops the chain with a toast.
                                if (jsObject.getInt("Tag") == 1) {
                                    if (type == 1) {
                                        JSONObject jo = jsObject.getJSONObject("Data");
                                        Long SumBal = jo.getLong("DiamondBal");
                                        Long FreezeBal = jo.getLong("FreezeDiamond");
                                        view.setmoneyText(SumBal, FreezeBal);
                                        getTeadeTypeList();
                                    } else if (type == 2) {
                                        List<RechargeMode> list = GsonTools.fromJsonArray(jsObject.getString("Data"), RechargeMode.class);
                                        view.initplaytype(list);
                                        getUserInfoList();
                                    }
                                } else {
                                    Util.dismissLoading();
                                    ToastUtils.showShort("请求错误，请稍后再试");
                                }
                            } catch (Exception e) {
                                Util.dismissLoading();
                                ToastUtils.showShort("请求错误，请稍后再试");
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Turns each float into a BigDecimal through its string form before subtracting, which avoids
     * float subtraction error; for example 10.5 minus 2.25 gives 8.25, shown as "8.25".
     */
    private String getHaverice(float sumbance, float freezebance) {
        BigDecimal b1 = null;
        b1 = new BigDecimal("" + sumbance);
        BigDecimal b2 = null;
        b2 = new BigDecimal("" + freezebance);
        float a = b1.subtract(b2).floatValue();

        return RetainPrice(a);
    }

    private String RetainPrice(float data) {
        // Always two decimals with at least one integer digit, so 0.5 becomes "0.50" and 3 becomes
        // "3.00".
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        return decimalFormat.format(data);
    }

    /**
     * Removing pending messages and clearing mHandler stops a late Alipay result from reaching the
     * cleared view; the pay thread checks both fields for null before using them.
     */
    public void onDestroy() {
        view = null;
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    private void IdCardInfo() {
        Util.showDialog(view.getSupportFragmentManager());
        Http.IdCardInfo1(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;


            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    this.result = r;
                }
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                this.hasError = true;
                Util.dismissLoading();
            }


            public void onCancelled(Callback.CancelledException cex) {
            }

            public void onFinished() {
                Util.dismissLoading();
                if (!this.hasError && this.result != null) {


                    try {
                        JSONObject jsonObject = new JSONObject(this.result);

                        if (!jsonObject.isNull("ReturnCode")) {
                            int ReturnCode = jsonObject.getInt("ReturnCode");//int(正常1，其他异常)
                            if (ReturnCode == 1) {
                                JSONArray jsonListArray = jsonObject.getJSONArray("Result");
                                IdCardInfo responseIsManage = GsonTools.changeGsonToBean(jsonListArray.get(0).toString(), IdCardInfo.class);
                                String IDCard = responseIsManage.getIDCard();
                                if (IDCard != null && IDCard.length() > 14) {
                                    int year = Integer.parseInt(IDCard.substring(6, 10));//获取年
                                    Calendar a = Calendar.getInstance();
                                    int nowyear = a.get(Calendar.YEAR);
                                    int shengyear = nowyear - year;
                                    if (shengyear > 18) {
                                        checkType();
                                    } else if (shengyear == 18) {
                                        int month = Integer.parseInt(IDCard.substring(10, 11));//获取月
                                        int nowmonth = a.get(Calendar.MONTH);
                                        if (nowmonth > month) {
                                            checkType();
                                        }
                                    } else {
                                        ToastUtils.showShort("禁止未满18岁，赠送礼物!");
                                    }

                                } else {
                                    ToastUtils.showShort("认证的身份证号异常!");
                                }
                            } else {
                                String Message = jsonObject.getString("Message");//string
                                ToastUtils.showShort(Message);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                    }
                }
            }

        });
    }

    public void getUserInfoList() {
        // This callback's onSuccess only keeps the body; all handling waits for onFinished so that
        // the error flag set in onError is known first.
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String r) {
                if (r != null) {
                    this.result = r;
                }
            }

            public void onError(Throwable ex, boolean isOnCallback) {
                this.hasError = true;
            }

            public void onCancelled(Callback.CancelledException cex) {
            }

            public void onFinished() {
                Util.dismissLoading();
                if (!this.hasError && this.result != null) {
                    try {
                    JSONObject jsonObject = new JSONObject(this.result);
                        // A body without a Result field is the user-info object itself, so it is
                        // parsed whole and the available balance (total minus frozen) is shown.
                        if (jsonObject.isNull("Result")) {
                            userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            view.setlayouttext2(getHaverice(userInfoListBean.getSumBal(), userInfoListBean.getFreezeBal()));
                        } else {
                            int Result = jsonObject.getInt("Result");
                            // Only the logout and expiry codes clear the stored preferences and
                            // open the login screen; any other Result value is ignored.
                            if (Result == CommonCode.LOGIN_OUT || Result == CommonCode.LOGIN_Be_verdue) {
                                if (Result == CommonCode.LOGIN_OUT) {
                                    ToastUtils.showShort(view.getString(R.string.hint_login102));
                                } else if (Result == CommonCode.LOGIN_Be_verdue) {
                                    ToastUtils.showShort(view.getString(R.string.hint_login103));
                                }
                                SPHelper.clearSp(MyApplication.getInstance());
                                view.startActivity(new Intent(view, LoginActivity.class));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("请求错误，请稍后再试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("请求错误，请稍后再试");
                    }
                }
            }



        });
    }

    /**
     * 检测支付类型
     * */
    private void checkType() {
        // Only "1", "13" and "12" start a payment; any other tradeType leaves checkType doing
        // nothing.
        if ("1".equals(tradeType)) {
            if (userInfoListBean == null) {
                ToastUtils.showShort("请求错误，请稍后再试");
                return;
            }
            judBalance(userInfoListBean);
        } else if ("13".equals(tradeType)) {
            rechargedata(GradeUtils.getUserID(), id, crmoney, "",tradeType);
        }else if ("12".equals(tradeType)){
            // The stored field is changed, not a local copy, so analysisdata later takes its "16"
            // branch for this order.
            tradeType = "16";
            rechargedata(GradeUtils.getUserID(), id, crmoney, "",tradeType);
        }

    }

    /**
     * 首先看余额是否够
     */
    private void judBalance(UserInfoListBean datum) {
        // Available money is total minus frozen minus the order; for example 100 total, 20 frozen
        // and a 50 order give 30, so the payment goes ahead, while a 90 order gives -10 and shows
        // the insufficient-balance toast.
        float balance = 0;
        balance = datum.getSumBal() - datum.getFreezeBal() - crmoney;
        boolean havemoney = balance >= 0;
        LogUtil.e("可用余额:" + balance);
        if (havemoney) {
            LogUtil.e("balance - BondPrice:" + (balance));
            // With no payment password set, a dialog of type 1018 is shown instead, and its
            // confirm button opens the set-password screen through listener.
            if (Util.getHavePayPass().equals("0")) {
                MyDialogHint setPassDialog = new MyDialogHint().create(1, 1018,
                        "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置");
                setPassDialog.setMyDialogHintOnclickListener(listener);
                setPassDialog.show(view.getSupportFragmentManager(), MyDialogHint.class.getName());
                return;
            }
            showPayForDialog(crmoney + "");
        } else {
            ToastUtils.showShort("爬坑余额不足，请选择其他支付方式");
        }
    }

    /**
     * 支付确认对话框
     *
     * @param price 需要支付的金额
     */
    private void showPayForDialog(String price) {
        // price comes from crmoney, so it always parses back to an int; the dialog is created with
        // type 1006, and listener sends the order once it is confirmed.
        int surplus = Integer.parseInt(price);
        myDialogHint = new MyDialogHint().create(2, surplus, 1006, -1,
                -1, "需要支付" + price + "元", 8, true, "#E86161", new ArrayList<String>(), userInfoListBean.getNoDigitalPass(), true);
        myDialogHint.setMyDialogHintOnclickListener(listener);
        myDialogHint.show(view.getSupportFragmentManager(), MyDialogHint.class.getName());
    }
    /**
     * One listener serves several dialogs and tells them apart by the datatype the dialog reports.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int datatype, String msg) {
            if (datatype == 1006) {

                try {
                    // The dialog's msg is sent as PayPass, with trade type "1", which matches the
                    // field so analysisdata takes the balance branch.
                    rechargedata(GradeUtils.getUserID()+"", id, crmoney, msg, "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (datatype == 1018) {
                Intent intent = new Intent(view, SetPayPsActivity.class);
                view.startActivity(intent);
            } else if (datatype == -1) {
                Intent intent = new Intent(view, RechargeActivity.class);
                // Opens the top-up screen for a result with request code 259, which the activity's
                // result handling must match.
                view.startActivityForResult(intent, 259);
            }
        }

        @Override
        public void dialogCancel(int datatype, String msg) {

        }
    };
    /**
     * 需要进行认证
     */
    private MyDialogHint.MyDialogHintOnclickListener listener2 = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int datatype, Object msg) {
            if (datatype == 1017) {
                String renzhengstate = "";
                if (Util.getHaveRealName().equals("0")) {
                    renzhengstate = "12";

                } else if (Util.getHaveRealName().equals("1")) {
                    renzhengstate = "11";
                } else {
                    renzhengstate = "10";
                }
                view.startActivity(new Intent(view, AuthenticationActivity.class).putExtra("Status", renzhengstate)
                        .putExtra("channel", 2));
            }
        }

        @Override
        public void dialogCancel(int datatype, Object msg) {
        }
    };

    /**
     * Param names and the values added below are matched by position, so both must keep the same
     * order; OpenId is always sent empty, and payPass is empty except for balance payments.
     */
    private void rechargedata(String userId, int rsId, int price, String payPass,String tradeType) {
        Util.showDialog(view.getSupportFragmentManager());
        String[] Param = {"UserId", "Price", "RSId", "TradeType", "PayPass", "OpenId", "Token", "Device"};
        List<String> ParamValue = new ArrayList<>();
        ParamValue.add(userId + "");
        ParamValue.add(price + "");
        ParamValue.add(rsId + "");
        ParamValue.add(tradeType + "");
        ParamValue.add(payPass + "");
        ParamValue.add("");
        ParamValue.add(Util.getUserToken() + "");
        ParamValue.add("android");
        GetHttp2(2, "ReCharge/RechargeDiamond", Param, ParamValue);
    }
    /**
     * Same wiring as GetHttp1, but it sends a POST and passes every Tag 1 body to analysisdata.
     */
    public void GetHttp2(final int type, String url, String[] strings, List<String> strings1) {
        Observable.getInstance().NewPost3(url, strings, strings1)
                .compose(view.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsObject = new JSONObject(s);
                                if (jsObject.getInt("Tag") == 1) {
                                    analysisdata(jsObject);
                                } else {
                                    ToastUtils.showShort("" + jsObject.getString("Message"));
                                    Util.dismissLoading();
                                    // Tag 1002 also sends the user to log in again, after the
                                    // server message has been shown.
                                    if (jsObject.getInt("Tag") == 1002) {
                                        view.relogin();
                                    }
                                }
                            } catch (Exception e) {
                                Util.dismissLoading();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Chooses the next step from the stored tradeType rather than from the response: "1" finishes
     * at once, "13" passes Data to Util.toApp, and "16" treats Data as the order string for
     * Alipay.
     */
    public void analysisdata(JSONObject jsObject) throws JSONException {
        if ("1".equals(tradeType)) {
            Util.dismissLoading();
            view.okcz();
        } else if ("13".equals(tradeType)) {
            Util.dismissLoading();
            Util.toApp(view, jsObject.getString("Data"));
        } else if ("16".equals(tradeType)){
            // The loading dialog is left open here and is closed by the pay thread and by mHandler
            // once Alipay returns.
            aliPay(jsObject.getString("Data"));
        }
    }

    /**
     * The Handler built with no Looper argument belongs to the looper of the thread that created
     * the presenter; it receives the blocking Alipay result from the pay thread as message 1.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view == null) {
                return;
            }
            if (msg.what == 1) {
                // 支付宝返回此次支付结果及加密串。
                Util.dismissLoading();
                LogUtil.d("error:" + msg.obj);
                // PayResult pulls the status code out of the raw string Alipay returned.
                PayResult payResult = new PayResult((String) msg.obj);
                /**
                 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                String resultStatus = payResult.getResultStatus();

                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    view.okcz();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // Status 8000 means the result is still being confirmed, so the recharge is
                    // not treated as finished and okcz is not called.
                    ToastUtils.showShort("支付结果确认中");
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtils.showShort("用户中途取消");
                } else if (TextUtils.equals(resultStatus, "6002")) {
                    ToastUtils.showShort("网络连接出错");
                } else if (TextUtils.equals(resultStatus, "5000")) {
                    ToastUtils.showShort("重复请求");
                } else {
                    // 其它值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                    ToastUtils.showShort("支付失败");
                }
            }
        }
    };
    /**
     * 支付宝支付业务
     */
    private void aliPay(final String orderStrs) {
        // PayTask.pay blocks until the user leaves the Alipay flow, so it runs on a new thread,
        // and its result is handed back through mHandler to reach the view.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // Checking view and mHandler for null keeps a payment that outlives the screen
                // from touching a destroyed activity, since onDestroy clears both.
                if (view == null) {
                    return;
                }
                PayTask alipay = new PayTask(view);
                // The second argument to pay is true, which lets Alipay show its own loading
                // indicator while the payment runs.
                String result = alipay.pay(orderStrs, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                Handler handler = mHandler;
                if (handler!=null){
                    handler.sendMessage(msg);
                }
                Util.dismissLoading();
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
