/*
 * Shows the details of one order, loaded by the serial number passed in the intent, collects the
 * game account, game name, password and phone, and publishes the order after a chain of server
 * checks and optional payment. Tapping pay with enough free balance (sum minus frozen) runs the ID
 * status check, a user-info refresh, the balance and pay-password checks and the keyword check,
 * and then a freeze confirmation dialog whose confirm calls levelOrderAdd. Without enough balance
 * it loads recharge options and a quota, shows a recharge dialog, and hands the chosen channel to
 * the WeChat or Alipay flow. On every resume it reloads the details and asks the server about the
 * last quick-pay nonceStr; a paid result publishes the order directly. Fields such as price1,
 * dataList, serialNo and nonceStr are shared across these asynchronous callbacks, so most pay
 * paths assume setData has already run.
 */
package com.ixdador.platform.activity.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.entity.GenerateOrderDetailBean;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.entity.RechareTypeModel;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.alipay.PayResult;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.SysUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.dialog.RechargeEntranceDialog;
import com.noober.background.drawable.DrawableCreator;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is set through the xUtils ContentView annotation, and every ViewInject field below is
 * bound from it, so the ids here must exist in that layout.
 */
@ContentView(R.layout.activity_generate_order_detail)
public class GenerateOrderDetailActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tvTitle;//标题
    @ViewInject(R.id.btn_left)
    ImageView btLeft;//返回

    /**
     * Filled from the "Value" field of the GetSysParam reply and left as "" when that field is
     * null or the reply does not parse.
     */
    private String value = "";////额外信息
    /**
     * The alipay and weixin strings are the PayID values sent to GetPayInfo; its callback compares
     * PayID with alipay to choose between the Alipay and WeChat result handling.
     */
    private String alipay = "alipay";
    private String weixin = "wxpay";
    /**
     * Starts as alipay and is overwritten by mChooseListener when the user picks a recharge
     * channel.
     */
    private String payType = alipay;
    /**
     * Order price truncated to int in setData (25.8 becomes 25) and 0 until the details arrive; it
     * drives both balance checks, the recharge amount and every payment request.
     */
    private int price1;
    /**
     * Copied from price1 when the freeze confirmation dialog is built, and used only for that
     * dialog's amount and text.
     */
    private int price2;
    @ViewInject(R.id.bt_pay)
    Button btPay;
    @ViewInject(R.id.tv_head)
    TextView tv_head;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_order_qf)
    TextView tv_order_qf;
    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit;
    @ViewInject(R.id.tv_security_price)
    TextView tv_security_pricee;
    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price;
    @ViewInject(R.id.tv_accept_id)
    TextView tv_accept_id;
    @ViewInject(R.id.tv_nick_name)
    TextView tv_nick_name;
    @ViewInject(R.id.tv_money)
    TextView tv_money;
    @ViewInject(R.id.et_account)
    EditText et_account;
    @ViewInject(R.id.et_game_name)
    EditText et_game_name;
    @ViewInject(R.id.et_pass)
    EditText et_pass;
    @ViewInject(R.id.tv_phone_num)
    EditText tv_phone;
    /**
     * Parsed from the most recent user-info reply; showPayForDialog reads getNoDigitalPass from
     * it, so it must be set by a getUserInfoLists call before that dialog is shown.
     */
    private UserInfoListBean userInfolistBean;
    /**
     * Both guarantee amounts are truncated to int in setData and used only for display.
     */
    private int securityPrice;
    private int efficiencyPrice;
    /**
     * Server result list for the order; only element 0 is ever read, and it stays null until a
     * detail reply with ReturnCode 1 arrives.
     */
    private List<GenerateOrderDetailBean.ResultBean> dataList;
    /**
     * Read from the "SerialNo" intent extra and reused both for reloading the details and for
     * publishing the order.
     */
    private String serialNo;
    /**
     * Copied from the user-info reply on each refresh.
     */
    private int isNewUser = 0;
    /**
     * Built from the user id followed by SysUtil.getTime2() before each payment request, and sent
     * by oneScoreCheckPay on resume; before any payment it is "".
     */
    private String nonceStr = "";
    /**
     * Holds the freeze confirmation dialog created in showPayForDialog.
     */
    private MyDialogHint myDialogHint;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both requests run asynchronously; Decision 0 only refreshes and saves the user info and
        // never starts the pay chain.
        GetSysParam();
        getUserInfoLists(0);
        // Must be read here because onResume passes serialNo straight to the detail request and to
        // the order publish.
        serialNo = getIntent().getStringExtra("SerialNo");
        tvTitle.setText("订单列表");
        // No watcher runs until a field changes, so until then the pay button keeps whatever
        // clickable state and background the layout gives it.
        textChange();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The detail reload and the quick-pay check run on every resume, including the first, and
        // are not chained; the quick-pay success branch reads dataList.get(0), so it depends on
        // the details having been loaded.
        levelOrderUrlDetail(serialNo);
        oneScoreCheckPay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Attaches four watchers that share one rule: the pay button becomes clickable with the blue
     * background only when the account, game name, password and phone fields all hold text, and
     * otherwise it is made unclickable with the grey order background.
     */
    private void textChange() {
        et_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The edited field is tested by its raw length, while the other three fields are
                // tested after trimming.
                if (s.length() > 0 && !et_game_name.getText().toString().trim().equals("")
                        && !et_pass.getText().toString().trim().equals("")
                        && !tv_phone.getText().toString().trim().equals("")) {
                    btPay.setClickable(true);
                    btPay.setBackground(getResources().getDrawable(R.drawable.bt_generate_order_blue));
                } else {
                    btPay.setClickable(false);
                    btPay.setBackground(getResources().getDrawable(R.drawable.bg_generate_order));
                }
            }
        });
        et_game_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the account watcher, with the game name as the edited field.
                if (s.length() > 0 && !et_account.getText().toString().trim().equals("")
                        && !et_pass.getText().toString().trim().equals("")
                        && !tv_phone.getText().toString().trim().equals("")) {
                    btPay.setClickable(true);
                    btPay.setBackground(getResources().getDrawable(R.drawable.bt_generate_order_blue));
                } else {
                    btPay.setClickable(false);
                    btPay.setBackground(getResources().getDrawable(R.drawable.bg_generate_order));
                }
            }
        });
        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule, with the password as the edited field.
                if (s.length() > 0 && !et_account.getText().toString().trim().equals("")
                        && !et_game_name.getText().toString().trim().equals("")
                        && !tv_phone.getText().toString().trim().equals("")) {
                    btPay.setClickable(true);
                    btPay.setBackground(getResources().getDrawable(R.drawable.bt_generate_order_blue));
                } else {
                    btPay.setClickable(false);
                    btPay.setBackground(getResources().getDrawable(R.drawable.bg_generate_order));
                }
            }
        });
        tv_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule, with the phone as the edited field; setData also fills this field, so
                // the button state is re-evaluated whenever the details load.
                if (s.length() > 0 && !et_account.getText().toString().trim().equals("")
                &&!et_game_name.getText().toString().trim().equals("")
                        && !et_pass.getText().toString().trim().equals("")) {
                    btPay.setClickable(true);
                    btPay.setBackground(getResources().getDrawable(R.drawable.bt_generate_order_blue));
                } else {
                    btPay.setClickable(false);
                    btPay.setBackground(getResources().getDrawable(R.drawable.bg_generate_order));
                }
            }
        });
    }

    /**
     * Click dispatch bound through the xUtils Event annotation for the back button, the pay button
     * and the two guarantee rows.
     */
    @Event(value = {R.id.btn_left,
            R.id.bt_pay,
            R.id.rl_safe,
            R.id.rl_efficiency}
    )
    private void generateOnlick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
            case R.id.bt_pay:
                // A user id of 0 is treated as logged out, so the login screen is opened with the
                // "GenerateOrder" extra set to 1 instead of starting payment.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(this, LoginActivity.class)
                            .putExtra("GenerateOrder", 1));
                } else {
                    UserInfoListBean user = Util.getUserInfoList();
                    // Free balance is the total minus the frozen amount, using the stored user
                    // info before any refresh. Example: total 100, frozen 30, price 50 gives 20 >=
                    // 0, so the ID check runs; at a price of 80 the result is -10, so the recharge
                    // flow starts for 80.
                    float bal = user.getSumBal() - user.getFreezeBal();
                    if ((bal - price1) >= 0) {
                        GetIDCardStatus();
                    } else {
                        GetRechargerice(price1);
                    }
                }
                break;
            // Both guarantee rows open OrderProblemActivity with problemID 8 and the same title.
            case R.id.rl_safe:
                startActivity(new Intent(this, OrderProblemActivity.class)
                        .putExtra("problemID", 8)
                        .putExtra("title", "保证金定义"));
                break;
            case R.id.rl_efficiency:
                startActivity(new Intent(this, OrderProblemActivity.class)
                        .putExtra("problemID", 8)
                        .putExtra("title", "保证金定义"));
                break;
        }
    }

    //设置页面展示
    private void setData(List<GenerateOrderDetailBean.ResultBean> dataList) {
        // Only the first result drives the display. Background colours by isPub: 1 is blue, 0 or 4
        // is red_color, 2 is text_color_red, and any other value is text_color_red2.
        int isPub = dataList.get(0).getIsPub();
        int colorId;
        if (isPub == 1) {//公共
            colorId = ContextCompat.getColor(this, R.color.text_color_blue2);
        } else if (isPub == 0 || isPub == 4) {//内部
            colorId = ContextCompat.getColor(this, R.color.red_color);
        } else if (isPub == 2) {//优质
            colorId = ContextCompat.getColor(this, R.color.text_color_red);
        } else {//陪练
            colorId = ContextCompat.getColor(this, R.color.text_color_red2);
        }
        // Builds a solid rounded background with a 2dp corner radius in the chosen colour.
        Drawable mDrawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 2))
                .setSolidColor(colorId)
                .build();
        // View.setBackground exists only from API 16, so older devices keep the layout's
        // background.
        if (Build.VERSION.SDK_INT >= 16) {
            tv_head.setBackground(mDrawable);
        }
        // The text colour mapping differs from the background mapping. Example: isPub 0 gets a
        // red_color background and home_color_org text, while isPub 4 gets the same background
        // with home_color_red text.
        if (isPub == 1) {//公共
            tv_head.setTextColor(getResources().getColor(R.color.home_color_blu));
        } else if (isPub == 4) {//内部
            tv_head.setTextColor(getResources().getColor(R.color.home_color_red));
        } else {
            tv_head.setTextColor(getResources().getColor(R.color.home_color_org));
        }
        // The label text follows the background grouping: 1, then 0 or 4, then 2, then every other
        // value.
        tv_head.setText(isPub == 1 ? "公共" : (isPub == 0 || isPub == 4) ? "内部" :
                (isPub == 2) ? "优质" : "陪练");
        tv_order_title.setText(dataList.get(0).getTitle());
        tv_order_qf.setText(dataList.get(0).getGame() + "|" + dataList.get(0).getZone()
                + "-" + dataList.get(0).getServer());
        // Casting truncates the decimal part of each amount, so the balance checks and payments
        // use the whole-yuan price shown in tv_money.
        price1 = (int) dataList.get(0).getPrice();
        securityPrice = (int) dataList.get(0).getEnsure1();
        efficiencyPrice = (int) dataList.get(0).getEnsure2();
        tv_money.setText(price1 + "");
        tv_details_time_limit.setText(dataList.get(0).getTimeLimit() + "");
        tv_security_pricee.setText(securityPrice + "");
        tv_efficiency_price.setText(efficiencyPrice + "");
        // Setting the phone text fires the phone watcher, which re-evaluates whether the pay
        // button is enabled.
        tv_phone.setText(dataList.get(0).getMobile());
        tv_nick_name.setText(dataList.get(0).getNickName());
        tv_accept_id.setText(dataList.get(0).getUID());
    }

    /*
    * 获取订单详情
    * */
    private void levelOrderUrlDetail(String serialNo) {
        // The reply is parsed into GenerateOrderDetailBean. dataList is replaced only when
        // ReturnCode is 1, but setData runs for any non-empty reply once dataList holds a
        // result. Errors and cancellations are ignored, so the screen keeps its previous
        // content.
        Http.levelOrderUrlDetail(serialNo, new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("订单详情:" + s);
                if (!TextUtils.isEmpty(s)) {
                    GenerateOrderDetailBean bean = GsonTools.changeGsonToBean(s, GenerateOrderDetailBean.class);
                    if (bean.getReturnCode() == 1) {
                        dataList = bean.getResult();
                    }
                    if (dataList != null) {
                        setData(dataList);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Shows the loading dialog and checks ID status. The subscription is disposed on DESTROY, the
     * request runs on the io scheduler and results arrive on the main thread. A code of -2 ends
     * with a toast, -3 shows the server message in a dialog, and any other code, or a reply that
     * does not parse, continues with getUserInfoLists(1), which dismisses the loading dialog
     * itself.
     */
    private void GetIDCardStatus() {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetIDCardStatus1()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            LogUtil.e(s);
                            JSONObject jsonObject = new JSONObject(s);
                            int returnCode = jsonObject.getInt("ReturnCode");
                            String message = jsonObject.getString("Message");
                            if (returnCode == -2) {//-2:身份认证失败
                                Util.dismissLoading();
                                ToastUtils.showShort("身份认证失败，请先去认证身份");
                            } else if (returnCode == -3) {
                                Util.dismissLoading();
                                // The dialog's buttons do nothing; it only shows the server
                                // message, and the pay chain stops here.
                                new MyDialogHint()
                                        .create(1, 2000, message, "知道了")
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int requestCode, Object dateBean) {
                                            }

                                            @Override
                                            public void dialogCancel(int requestCode, Object dateBean) {
                                            }
                                        })
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                getUserInfoLists(1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getUserInfoLists(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the loading dialog is closed and the chain stops
                        // silently.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /*
     * 获取用户信息
     * */
    public void getUserInfoLists(int Decision) {
        // Refreshes the user info with an xUtils callback. onSuccess only stores the text, and
        // onFinished processes it if no error occurred, so a failed request does nothing beyond
        // dismissing the loading dialog. Decision 1 means the refresh belongs to the pay chain and
        // is followed by the balance, pay-password and keyword checks.
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String string) {
                if (null != string) {
                    result = string;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Util.dismissLoading();
                        // A numeric "Result" equal to one of the two session codes from CommonCode
                        // sends the user to login and stops, before the reply is parsed as user
                        // info.
                        if (!jsonObject.isNull("Result")) {
                            int i = jsonObject.getInt("Result");
                            if (i == CommonCode.LOGIN_OUT || i == CommonCode.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(GenerateOrderDetailActivity.this, i);
                                return;
                            }
                        }
                        userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        isNewUser = userInfolistBean.getIsNewUser();
                        // The raw reply is saved before the Decision branch, so judBalance can
                        // read the refreshed balance through Util.getUserInfoList.
                        SPHelper.saveUserInfoList(GenerateOrderDetailActivity.this, result);

                        if (Decision == 1) {
                            if (judBalance()) {
                                // A HavePayPass of "0" shows a dialog with request code 1018,
                                // whose confirm the shared listener turns into opening
                                // SetPayPsActivity; otherwise the keyword check continues the
                                // chain.
                                if (Util.getHavePayPass().equals("0")) {
                                    new MyDialogHint()
                                            .create(1,
                                                    -1,
                                                    1018,
                                                    "您还没有设置支付密码，请先设置支付密码后再进行操作!",
                                                    "取消",
                                                    "去设置")
                                            .setMyDialogHintOnclickListener(listener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                } else {
                                    IsContainKeyWord();//检测是否含有敏感词
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //判断余额
    private boolean judBalance() {
        // Recomputes free balance as the total minus the frozen amount, using the user info that
        // has just been saved. When it is short, the shortfall is rounded up to a whole amount:
        // price 50 with 47.5 free gives a shortfall of 2.5, so 3 is shown in the recharge hint.
        // The result is never below 1.
        UserInfoListBean user = Util.getUserInfoList();
        float bal = user.getSumBal() - user.getFreezeBal();
        if ((bal - price1) >= 0) {
            return true;
        } else {
            int amount = (int) Math.ceil(price1 - bal);
            if (amount == 0) {
                amount = 1;
            }
            // This dialog uses request code 10000, which neither branch of the shared listener
            // matches, so confirming it leads nowhere in this class.
            new MyDialogHint()
                    .create(3,
                            amount,
                            10000,
                            getResources().getString(R.string.hint_recharge_invoice),
                            "知道了",
                            "去充值")
                    .setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }
        return false;
    }

    /**
     * Requires dataList to be loaded and ZoneServerID to have at least two characters, because its
     * first two characters are sent as GameID. Params and values are parallel lists matched by
     * index: a fixed OrderType of "1", the title, two empty info fields and the current time in
     * seconds.
     */
    private void IsContainKeyWord() {
        String content = dataList.get(0).getZoneServerID().substring(0, 2);
        String[] Params = {"OrderType", "GameID", "Title", "CurrInfo", "RequireInfo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("1");
        values.add(content);
        values.add(dataList.get(0).getTitle());
        values.add("");
        values.add("");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp("share/IsContainKeyWord", Params, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result2:" + result);
                        if (result != null && !TextUtils.isEmpty(result)) {
                            Util.dismissLoading();
                            BasicsBean1 basicsBean = GsonTools.changeGsonToBean(result, BasicsBean1.class);
                            // ReturnCode 1 shows the server's text with a "继续发单" button whose
                            // confirm does nothing, so the user cannot go on from here; any other
                            // code, or an empty reply, goes to the freeze confirmation.
                            if (basicsBean.getReturnCode() == 1) {
                                new MyDialogHint()
                                        .create(1, 2000, basicsBean.getResult(), "继续发单")
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int requestCode, Object dateBean) {
                                            }

                                            @Override
                                            public void dialogCancel(int requestCode, Object dateBean) {
                                                Util.dismissLoading();
                                            }
                                        })
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                showPayForDialog(1);
                            }
                        } else {
                            showPayForDialog(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error the chain stops after the loading dialog is
                        // dismissed.
                        LogUtil.e("result2:" + e.getMessage());
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The type argument is not read. Builds the freeze notice from price2 (a price of 50 gives the
     * "...冻结50元" text and the value "50元"), tags the dialog with request code 1006, and passes the
     * user's NoDigitalPass flag from userInfolistBean.
     */
    private void showPayForDialog(int type) {
        price2 = price1;
        List<String> values = new ArrayList<>();
        values.add(price2 + "元");
        String a = "发布订单后，您的帐号将被冻结" + price2 + "元";
        myDialogHint = new MyDialogHint()
                .create(2, price2, 1006, -1, -1, a, 0, true, "#E86161", values, userInfolistBean.getNoDigitalPass(), true);
        myDialogHint.setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * Shared by the pay-password dialog (1018), the recharge hint (10000) and the freeze
     * confirmation (1006); requestCode is the only thing that tells them apart.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int requestCode, String dateBean) {
            if (requestCode == 1018) {
                startActivity(new Intent(GenerateOrderDetailActivity.this, SetPayPsActivity.class));
            } else if (requestCode == 1006) {
                // The channel name comes from the UMENG_CHANNEL manifest meta-data. This path
                // publishes with the dialog's dateBean as payPass and an empty encryptPay, which
                // is the reverse of the quick-pay path in oneScoreCheckPay.
                String channelName = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
                levelOrderAdd(serialNo, dataList.get(0).getStamp() + "", channelName,
                        tv_phone.getText().toString(), et_account.getText().toString().trim(),
                        et_pass.getText().toString().trim(), dateBean,
                        "",et_game_name.getText().toString().trim());
            }
        }

        @Override
        public void dialogCancel(int requestCode, String dateBean) {

        }
    };

    /**
     * Loads one system parameter by its key into value. Errors are ignored, so value keeps its
     * last content.
     */
    private void GetSysParam() {
        Observable.getInstance().GetSysParam("1113")
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (!jsonObject.isNull("Value")) {
                                    value = jsonObject.getString("Value");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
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

    /**
     * Loads the recharge options list and then asks for the recharge quota. The ReturnCode is
     * compared as the string "1", which also matches a numeric 1 because org.json's getString
     * converts numbers to text. The loading dialog is closed in onComplete or onError, and
     * ReChargeQuota shows its own.
     */
    public void GetRechargerice(int price) {
        Util.showDialog(getSupportFragmentManager());
        String[] Params = {"TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("/share/RechargeDesc", Params, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if ("1".equals(jsonObject.getString("ReturnCode"))) {
                                // Gson needs the TypeToken to keep the generic element type, so
                                // each entry becomes a RechareTypeModel and not a map.
                                ArrayList<RechareTypeModel> list = (ArrayList<RechareTypeModel>)
                                        new Gson().fromJson(jsonObject.getJSONArray("Result").toString(),
                                                new TypeToken<ArrayList<RechareTypeModel>>() {
                                                }.getType());
                                ReChargeQuota(price, list);
                            } else {
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLong("支付异常");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("支付异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showLong("支付异常");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Sends the user id, the price as Bal, the app version, the OS and a timestamp. The returned
     * "Result" is parsed as a double and added to the price: price 80 with Result "20" opens the
     * recharge dialog with 100.0. A Result that is not a number is caught by the generic handler
     * and shows the payment error toast.
     */
    public void ReChargeQuota(int price, ArrayList<RechareTypeModel> datalist) {
        Util.showDialog(getSupportFragmentManager());
        String[] Params = {"UserID", "Bal", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(price + "");
        values.add(Util.getVersionName(this));
        values.add("Android");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("revision/ReChargeQuota", Params, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if ("1".equals(jsonObject.getString("ReturnCode"))) {
                                String Message = jsonObject.getString("Message");
                                String max = jsonObject.getString("Result");
                                RechargeEntranceDialog
                                        .create(price + Double.parseDouble(max), datalist, Message)
                                        .setmChooseListener(mChooseListener)
                                        .show(getSupportFragmentManager(), "");
                            } else {
                                ToastUtils.showShort(jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showLong("支付异常");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showLong("支付异常");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Util.dismissLoading();
                        ToastUtils.showLong("支付异常");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Index 0 sets payType to weixin and requests WeChat parameters; index 1 sets it to alipay and
     * requests Alipay order info. Any other index does nothing.
     */
    private RechargeEntranceDialog.ChooseClickListener mChooseListener = new RechargeEntranceDialog.ChooseClickListener() {
        @Override
        public void click(int index) {
            switch (index) {
                case 0:
                    payType = weixin;
                    GetH5Payparams();
                    break;
                case 1:
                    payType = alipay;
                    GetPayInfo(payType);
                    break;
            }
        }
    };

    /**
     * Creates a new nonceStr for this attempt, which oneScoreCheckPay sends on the next resume.
     * For Alipay, a reply containing "禁止支付" is shown as a toast and anything else is passed whole
     * to aliPay, leaving the loading dialog for the handler to dismiss. For other PayIDs the reply
     * is parsed as JSON and sent to the mini program or to payWeixin.
     */
    private void GetPayInfo(final String PayID) {
        Util.showDialog(getSupportFragmentManager());
        nonceStr = Util.getUserId() + SysUtil.getTime2();
        LogUtil.e("nonceStr:"+nonceStr);
        Http.GetPayInfo2(PayID, price1 + "", nonceStr, new CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String string) {
                if (null != string) {
                    result = string;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            // Marks the failure and dismisses the loading dialog; onFinished then skips all
            // processing.
            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        LogUtil.d(TAG + result);
                        if (PayID.equals(alipay)) {
                            if (result.contains("禁止支付")) {
                                ToastUtils.showShort(result);
                                Util.dismissLoading();
                            } else {
                                aliPay(result);
                            }
                        } else {
                            JSONObject jsonObject = new JSONObject(result);
                            Util.dismissLoading();
                            if (jsonObject.toString().contains("MicroAppPay")) {
                                payWXApplet();
                            } else {
                                payWeixin(jsonObject);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests WeChat payment with a new nonceStr and routes on the reply text: "MicroAppPay"
     * launches the mini program, "Sign=WXPay" is parsed as JSON for an in-app WeChat payment, and
     * anything else is handed to Util.toApp unchanged.
     */
    private void GetH5Payparams() {
        Util.showDialog(getSupportFragmentManager());
        nonceStr = Util.getUserId() + SysUtil.getTime2();
        Http.GetH5Payparams2(price1 + "", nonceStr, new CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String string) {
                if (null != string) {
                    result = string;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        LogUtil.d(TAG + result);
                        Util.dismissLoading();
                        if (result.contains("MicroAppPay")) {//微信小程序支付
                            payWXApplet();
                        } else if (result.contains("Sign=WXPay")) {//普通微信支付
                            JSONObject jsonObject = new JSONObject(result);
                            payWeixin(jsonObject);
                        } else {
                            Util.toApp(GenerateOrderDetailActivity.this, result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Copies the seven signed fields from the reply into a PayReq and sends it through a
     * registered IWXAPI. If any key is missing, a JSONException is thrown before sendReq, so
     * nothing is sent and only the error toast appears.
     */
    private void payWeixin(JSONObject jsonObject) {
        PayReq req = new PayReq();
        try {
            req.appId = jsonObject.getString("appid");
            req.nonceStr = jsonObject.getString("noncestr");
            req.partnerId = jsonObject.getString("partnerid");
            req.prepayId = jsonObject.getString("prepayid");
            req.timeStamp = jsonObject.getString("timestamp");
            req.packageValue = jsonObject.getString("package");
            req.sign = jsonObject.getString("sign");
            //注册app
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            api.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showShort("微信支付错误！");
        }
    }

    /*
    * 小程序支付
    * */
    public void payWXApplet() {
        // The mini program path carries the uid and price1 as query parameters, so the amount paid
        // there is the whole-yuan price.
        String path = "pages/index/pay?uid=" +Util.getUid() + "&amount=" + price1; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        String appId = "YOUR_MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_MINI_PROGRAM_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = appId; // 填小程序原始id
        req.path = path;
        // The release type launches the published build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

        msgApi.sendReq(req);
    }


    /**
     * 支付宝支付
     */
    Handler mHandler = new Handler() {
        // A Handler created with no Looper binds to the thread that builds it, and field
        // initialisers run while the activity is constructed on the main thread, so the Alipay
        // result posted from the worker thread is handled on the UI thread. Only messages with
        // what 1, sent by aliPay, are handled.
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    Util.dismissLoading();
                    LogUtil.d("error:" + msg.obj);
                    // PayResult parses the SDK's result string; only resultStatus is used to pick
                    // the outcome, and resultInfo is read but not checked.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    // A status of 9000 does nothing here; 8000, 6001, 6002 and 5000 each show
                    // their own toast, and any other status shows "支付失败". Publishing after payment
                    // happens in oneScoreCheckPay on resume.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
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
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and sends the
     * result back to mHandler as what 1.
     */
    private void aliPay(final String payInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(GenerateOrderDetailActivity.this);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);

            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /*
     * 快捷支付结果查询
     * */
    private void oneScoreCheckPay() {
        // Asks the server whether the payment identified by nonceStr went through. ReturnCode 1
        // publishes the order with an empty payPass and nonceStr as encryptPay; other codes, parse
        // failures and network errors do nothing.
        Http.oneScoreCheckPay(nonceStr, new CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.e("快捷支付:"+s);
                if (!TextUtils.isEmpty(s)){
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.getInt("ReturnCode") == 1){
                            String channelName = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
                            levelOrderAdd(serialNo, dataList.get(0).getStamp() + "", channelName,
                                    tv_phone.getText().toString(), et_account.getText().toString().trim(),
                                    et_pass.getText().toString().trim(), "",
                                    nonceStr,et_game_name.getText().toString().trim());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*
    * 生成订单
    * */
    private void levelOrderAdd(String serialNo, String stamp, String channelName,
                               String mobile, String gameAccount, String gamePass,
                               String payPass, String encryptPay, String gameName) {
        // Publishes the order with the detail's stamp and the form values. ReturnCode 1 shows
        // "发布成功" and leaves the screen through onBackPressed; any other code shows the server
        // message. Network errors are ignored, so the user stays on the screen with no feedback.
        Http.levelOrderAdd(serialNo, stamp, channelName, mobile, gameAccount,
                gamePass, payPass, encryptPay,gameName, new CommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtil.e("订单发布:" + s);
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (jsonObject.getInt("ReturnCode") == 1) {
                                    String result = jsonObject.getString("Result");
                                    ToastUtils.showShort("发布成功");
                                    onBackPressed();
                                } else {
                                    ToastUtils.showShort(jsonObject.getString("Message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, boolean b) {

                    }

                    @Override
                    public void onCancelled(CancelledException e) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
}
