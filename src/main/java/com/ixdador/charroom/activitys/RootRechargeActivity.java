/*
 * Runs the diamond recharge screen. It loads preset amounts from the server into a three-column
 * grid and receives payment methods from RootRechargePresenter through initplaytype. The user
 * either picks a preset or types a custom amount, and the two choices exclude each other through
 * the shared fields money, crmoney and optState. TradeType holds the chosen payment method, with
 * "-1" meaning none. Submitting first checks real-name status through getUserInfoList and only
 * then calls presenter.start with the preset id (0 for a custom amount) and the price or typed
 * amount. The public methods setmoneyText, setlayouttext2 and okcz update the views when they are
 * called.
 */
package com.ixdador.charroom.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.charroom.adapters.RechargeCheckAdapter;
import com.ixdador.charroom.adapters.user.PayTypeAdapter;
import com.ixdador.charroom.interfaces.IRcClickListener;
import com.ixdador.charroom.models.RechargeMode;
import com.ixdador.charroom.presenter.RootRechargePresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.ActivityManager;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.yuanlian.jcroom.models.RechargeAmountListModel;
import com.yuanlian.jcroom.presenters.RoomRechargeDataPresenter;
import com.yuanlian.jcroom.utlis.GradeUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_root_recharge)
public class RootRechargeActivity extends BaseActivity implements RoomRechargeDataPresenter.View {

    /**
     * Custom amount input. Its watcher keeps money between 1 and 10000 and clears any preset
     * selection once the user types a number.
     */
    @ViewInject(R.id.et_money)
    EditText et_money;

    @ViewInject(R.id.tv_zs)
    TextView tv_zs;

    @ViewInject(R.id.tv_tips)
    TextView tv_tips;

    @ViewInject(R.id.rv_paytype)
    RecyclerView rv_paytype;

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;

    @ViewInject(R.id.sub_text)
    TextView sub_text;

    @ViewInject(cn.haorui.sdk.R.id.tv_title)
    TextView tv_title;

    @ViewInject(com.kc.openset.R.id.tv_right)
    TextView tv_right;

    private RechargeCheckAdapter rechargeCheckAdapter;

    /**
     * Chosen payment method as the string form of a RechargeMode trade type. "-1" means nothing is
     * chosen, and submit refuses to go on while it holds that value.
     */
    private String TradeType = "-1";

    private PayTypeAdapter payTypeAdapter;
    private RootRechargePresenter presenter;
    private TextWatcher moneyWatcher;


    /**
     * Typed custom amount, or 0 when none is in effect. It is used only while crmoney is null, and
     * it is also seeded from the "money" intent extra.
     */
    private int money = 0;
    private boolean isToPay = false;
    /**
     * Selected preset amount. When it is non-null, its id and price take priority over money for
     * every payment request.
     */
    private RechargeAmountListModel crmoney = null;

    @Event({R.id.ll_left, R.id.tv_right, R.id.tv_czxy})
    private void Myclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_czxy:
                // Opens the recharge service agreement in the shared web activity, passing a
                // WebBean with a title and a page address.
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("用户充值服务协议", "https://m.payportal.example/rechargeAgreement.html")));
                break;
            case com.kc.openset.R.id.tv_right:
                startActivity(new Intent(this, DiamondTransactionActivity.class));
                break;
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Replaces the stored intent before rebuilding the views, so initView reads the new "money"
     * extra instead of the one from the first launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initView(null);
    }

    @Override
    protected void setListener() {

    }

    /**
     * Sets up both lists, the submit button, the amount watcher and the presenters, then requests
     * the preset amount list. Because onNewIntent calls it again, every adapter and presenter here
     * is created anew each time it runs.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        money = getIntent().getIntExtra("money", 0);
        tv_title.setText("充值");
        tv_right.setText("交易记录");
        tv_right.setVisibility(View.VISIBLE);

        rechargeCheckAdapter = new RechargeCheckAdapter(this);
        // Preset amounts are shown three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(rechargeCheckAdapter);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        payTypeAdapter = new PayTypeAdapter(this);
        rv_paytype.setLayoutManager(linearLayoutManager);
        rv_paytype.setHasFixedSize(true);
        rv_paytype.setAdapter(payTypeAdapter);

        // Selecting a payment method marks only the items whose trade type equals the tapped one
        // and stores that type in TradeType. Taps are ignored until initplaytype has supplied
        // rechargeModes.
        payTypeAdapter.setItemOnclick(new IRcClickListener<RechargeMode>() {
            @Override
            public void onItemClick(View childView, RechargeMode o, int position, int type) {
                Util.closeKeyBoard(RootRechargeActivity.this, et_money);
                if (rechargeModes != null) {
                    TradeType = String.valueOf(o.getTeadeType());
                    for (RechargeMode rechargeMode : rechargeModes) {
                        if (Objects.equals(rechargeMode.getTeadeType(), o.getTeadeType())) {
                            rechargeMode.setCheck(true);
                        } else {
                            rechargeMode.setCheck(false);
                        }
                    }
                    payTypeAdapter.notifyDataSetChanged();
                }
            }
        });


        // Picking a preset clears the custom amount, and money is also reset to 0 here.
        rechargeCheckAdapter.setMyClick(new MyClickListener<RechargeAmountListModel>() {
            @Override
            public void onClick(RechargeAmountListModel data, int posit) {
                et_money.setText("");
                Util.closeKeyBoard(RootRechargeActivity.this, et_money);
                crmoney = data;
                money = 0;
            }
        });

        // Submit requires both a payment method and an amount, either a preset or a typed value.
        // If both are present, the real-name check runs before any payment starts.
        sub_text.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if ("-1".equals(TradeType)) {
                    ToastUtils.showLong("请选择支付方式");
                    return;
                }
                // At this point money is 0 only when no custom amount was typed or parsing failed,
                // so a missing preset as well means nothing was chosen.
                if (money == 0 && crmoney == null) {
                    ToastUtils.showLong("请选择充值金额");
                    return;
                }

                Util.closeKeyBoard(RootRechargeActivity.this, et_money);
                isToPay = true;

                getUserInfoList();
            }
        });

        // Handles payment-method data and starting the payment. onResume calls
        // presenter.getdata(), so the presenter must be created here first.
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = new RootRechargePresenter(this);

        if (moneyWatcher != null) {
            et_money.removeTextChangedListener(moneyWatcher);
        }
        moneyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text resets money to 0, so a cleared field charges no custom amount.
                if (Objects.equals(s.toString(), "")) {
                    money = 0;
                    return;
                }
                try {
                    // Non-numeric text, or text too large for an int, throws and is handled by the
                    // catch below, which sets money to 0.
                    money = Integer.parseInt(s.toString());
                    // Writing the bounded value back fires this watcher again, so "25000" becomes
                    // "10000" and money finishes at 10000. In the same way "0" becomes "1" and
                    // money finishes at 1.
                    if (money > 10000) {
                        ToastUtils.showShort("单笔充值不能超过10000");
                        et_money.setText("10000");
                    }
                    if (money < 1) {
                        ToastUtils.showShort("最少需要充值1元");
                        et_money.setText("1");
                    }
                    // A typed amount deselects every preset (position -1) and drops crmoney, so
                    // the typed value is the one that gets charged.
                    if (optState != null) {
                        optState.setPos(-1);
                    }
                    crmoney = null;
                    if (rechargeAmountListModels != null) {
                        rechargeCheckAdapter.setLists(rechargeAmountListModels, optState);
                    }
                } catch (Exception e) {
                    money = 0;
                    ToastUtils.showShort("请选择充值金额");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_money.addTextChangedListener(moneyWatcher);


        // Starts the room recharge data presenter. Its onRechargeDataSuccess callback is
        // implemented by this activity but does nothing here.
        if (roomRechargeDataPresenter != null) {
            roomRechargeDataPresenter.onDestroy();
        }
        roomRechargeDataPresenter = new RoomRechargeDataPresenter(this);
        roomRechargeDataPresenter.start_sharp();
        getDiamondList();

    }

    /**
     * Selection state handed to rechargeCheckAdapter. Position 0 highlights the first preset, and
     * -1 highlights none.
     */
    private State optState;
    private RoomRechargeDataPresenter roomRechargeDataPresenter;

    @Override
    public LifecycleOwner bindLifecycleOwner() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onRechargeDataSuccess(boolean isSetBg, boolean isChatInput, boolean isFurnaceOpen, boolean isNewerTaskOpen, boolean isBoyText, boolean isGirlText) {

    }

    /**
     * Shows the difference of the two amounts in tv_zs. For example, 120 and 20 display "100".
     */
    public void setmoneyText(Long monney, Long zsmoney) {
        Long amount = monney - zsmoney;
        tv_zs.setText(String.valueOf(amount));
    }

    /**
     * Writes the given amount, prefixed with "￥", onto every payment method whose trade type is 1.
     * For example, "6" becomes "￥6". It does nothing before the methods have been loaded.
     */
    public void setlayouttext2(String wximoney) {
        if (rechargeModes != null) {
            for (RechargeMode rechargeMode : rechargeModes) {
                if (rechargeMode.getTeadeType() == 1) {
                    rechargeMode.setMoney("￥" + wximoney);
                }
            }
            payTypeAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 先检查用户是否认证
     */
    public void getUserInfoList() {
        // Shows a loading dialog and fetches user info. Results from onSuccess and onError are
        // only recorded in result and hasError, and all handling waits for onFinished, which is
        // also where the dialog is dismissed.
        Util.showDialog(getSupportFragmentManager());
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String response) {
                if (response != null) {
                    result = response;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // A cancelled or failed request leaves result null or hasError true, so only the
                // loading dialog is dismissed.
                if (!hasError && result != null) {//请求成功
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing or null "Result" field means a normal user-info payload.
                        // Otherwise "Result" carries a status code, and only the logged-out and
                        // expired-login codes get a message.
                        if (jsonObject.isNull("Result")) {
                            UserInfoListBean userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            String haveRealName = userInfoListBean.getHaveRealName();
                            if (haveRealName.equals("1")) {
                                //已经认证
                                int selet = crmoney != null ? crmoney.getId() : 0;
                                int news = crmoney != null ? crmoney.getPrice() : money;
                                presenter.start(selet, news, TradeType);//充值信息
                            } else {
                                //未认证
                                showSmDialog();
                            }
                        } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT) {
                            ToastUtils.showShort(getString(R.string.hint_login102));
                        } else if (jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                            ToastUtils.showShort(getString(R.string.hint_login103));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.showShort("网络错误");
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("网络错误");
                    }
                }
            }
        });
    }

    /**
     * 获取充值钻石列表
     */
    public void getDiamondList() {
        // Requests the preset list with Type=1. The response is handled by the flag 1 branch of
        // GetHttp1.
        String[] strings = new String[]{"Type"};
        List<String> values = new ArrayList<>();
        values.add("1");
        GetHttp1(1, "ReCharge/GetDiamondList", strings, values);
    }

    private List<RechargeAmountListModel> rechargeAmountListModels;
    private List<RechargeMode> rechargeModes;

    /**
     * Posts the form, pairing each name in strings with the value at the same index in strings1,
     * and handles the response according to flag. The request runs on the io scheduler and is
     * handled on the main thread. It is unsubscribed when the activity is destroyed, so no
     * callback reaches destroyed views.
     */
    public void GetHttp1(int flag, String url, String[] strings, List<String> strings1) {
        Observable.getInstance().NewPost(url, strings, strings1)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        if (response == null || TextUtils.isEmpty(response))
                            return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Preset-list response. A "Tag" of 1 means success, and "Data" holds a
                            // JSON array of amounts.
                            if (flag == 1) {
                                Util.dismissLoading();
                                if (jsonObject.getInt("Tag") == 1) {
                                    rechargeAmountListModels = GsonTools.fromJsonArray(jsonObject.getString("Data"), RechargeAmountListModel.class);
                                    if (rechargeAmountListModels != null && rechargeAmountListModels.size() > 0) {
                                        optState = new State<>();
                                        // With no custom amount the first preset is preselected
                                        // and charged by default. Otherwise the typed amount is
                                        // put back into the field, which fires the watcher and
                                        // clears any preset choice. optState is created first so
                                        // the watcher can use it.
                                        if (money == 0) {
                                            optState.setPos(0);
                                            crmoney = rechargeAmountListModels.get(0);
                                        } else {
                                            optState.setPos(-1);
                                            et_money.setText("" + money);
                                        }
                                        // The bonus-diamond hint is shown if at least one preset
                                        // gives extra diamonds.
                                        for (RechargeAmountListModel rechargeAmountListModel : rechargeAmountListModels) {
                                            if (rechargeAmountListModel.getGiveDiamonds() > 0) {
                                                tv_tips.setVisibility(View.VISIBLE);
                                                break;
                                            }
                                        }

                                        rechargeCheckAdapter.setLists(rechargeAmountListModels, optState);
                                    }
                                } else {
                                    ToastUtils.showShort("" + jsonObject.getString("Message"));
                                }
                            } else if (flag == 12) {//获取个人实名信息
                                if (jsonObject.getInt("Tag") == 1) {
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    int IsIdCard = data.getInt("IsIdCard");
                                    double GrandTotal = data.getDouble("GrandTotal");//总额
                                    double SetAmount = data.getDouble("SetAmount");//设置实名充值的金额

                                    if (IsIdCard == 1) {
                                        //审核通过绑定了身份证
                                        int selet = crmoney != null ? crmoney.getId() : 0;
                                        int news = crmoney != null ? crmoney.getPrice() : money;

                                        presenter.start(selet, news, TradeType);
                                    } else {
                                        //累计充值加本次金额达到实名限额时阻断
                                        int nowrecharge = crmoney != null ? crmoney.getPrice() : money;

                                        BigDecimal decimal1 = new BigDecimal(nowrecharge);
                                        BigDecimal decimal2 = new BigDecimal(GrandTotal);
                                        BigDecimal decimalrecharge1 = decimal2.add(decimal1);

                                        BigDecimal decimalrecharge = new BigDecimal(SetAmount);

                                        int compare = decimalrecharge1.compareTo(decimalrecharge);
                                        if (compare >= 0) {
                                            //阻断
                                            showSmDialog();
                                        } else {
                                            int selet = crmoney != null ? crmoney.getId() : 0;
                                            int news = crmoney != null ? crmoney.getPrice() : money;

                                            presenter.start(selet, news, TradeType);
                                        }

                                    }

                                } else {
                                    String message = jsonObject.getString("Message");
                                    // Falls back to a fixed message when the server gives an empty
                                    // "Message".
                                    if (message == null || Objects.equals("", message)) {
                                        ToastUtils.showShort("您的实名信息异常，无法充值");
                                    } else {
                                        ToastUtils.showShort("" + message);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Util.dismissLoading();
                            ToastUtils.showShort("请求错误，请稍后再试");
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
     * 显示实名认证对话框
     */
    private void showSmDialog() {
        // Shows the real-name reminder with a confirm button and a cancel button. Neither button
        // does anything beyond closing the dialog.
        new MyDialogHint().create(1, 1, "尊敬的用户，您还未实名认证，请先验证实名信息！", "提醒", "立即前往", "取消").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
            @Override
            public void dialogCancel(int action, Object obj) {

            }

            @Override
            public void dialogconfirm(int action, Object obj) {

            }
        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

    }

    @Override
    public void onResume() {
        super.onResume();
        // The immersive status bar is set on every resume, with a light colour and dark icons.
        ImmersionBar.with(this)
                .statusBarColor(R.color.color_E2F8FF)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

        presenter.getdata();
    }


    /**
     * Releases both presenters and sets them to null after the base class has been destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }

        if (roomRechargeDataPresenter != null) {
            roomRechargeDataPresenter.onDestroy();
            roomRechargeDataPresenter = null;
        }
    }

    /**
     * Stores the payment methods and works out which one is checked. A previous choice is kept if
     * a method with the same trade type is still offered, and is reset to "-1" if not. With no
     * previous choice the first method is selected.
     */
    public void initplaytype(List<RechargeMode> rechargeMode) {
        //支付方式
        this.rechargeModes = rechargeMode;

        // For example, if TradeType is "2" and the new list has only types 1 and 3, nothing stays
        // checked and TradeType returns to "-1". The user must then pick a method before
        // submitting.
        if (!Objects.equals("-1", TradeType)) {
            boolean isShow = false;
            for (RechargeMode rechargeMode1 : rechargeModes) {
                if (Objects.equals(String.valueOf(rechargeMode1.getTeadeType()), TradeType)) {
                    rechargeMode1.setCheck(true);
                    isShow = true;
                } else {
                    rechargeMode1.setCheck(false);
                }
            }
            if (!isShow) {
                TradeType = "-1";
            }
        } else {
            // An empty list leaves TradeType at "-1", so submit keeps asking for a payment method.
            if (rechargeModes.size() > 0) {
                TradeType = String.valueOf(rechargeModes.get(0).getTeadeType());
                rechargeModes.get(0).setCheck(true);
            }
        }


        payTypeAdapter.setLists(rechargeModes, null);
    }

    public void okcz() {
        // Confirms a completed recharge and clears the isToPay flag that submit set.
        ToastUtils.showShort("充值成功");

        isToPay = false;
    }

    /**
     * 获取被邀请人瓜分钻石信息
     */
    private void getSharedName() {
        // Shows a loading dialog and posts the current user id. The response is handled by the
        // flag 3 branch of PostHttp2.
        Util.showDialog(getSupportFragmentManager());
        String[] strings = new String[]{"UserId"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        PostHttp2(3, "Activity/GetBeInvitedCarveUpDiamonds", strings, values);
    }

    //活跃用户领取
    public void activeUserReceive() {
        String[] strings = new String[]{"UserId", "Type"};
        List<String> values = new ArrayList<>();
        values.add(GradeUtils.getUserID() + "");
        values.add("1");
        GetHttp1(17, "Props/ActiveUserReceive", strings, values);
    }

    /**
     * Same request pipeline as GetHttp1. Any response other than "Tag" 1, a null "Data" for flag
     * 3, or a parsing exception closes the activity.
     */
    public void PostHttp2(int flag, String url, String[] strings, List<String> strings1) {
        Observable.getInstance().NewPost(url, strings, strings1)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        if (response == null || TextUtils.isEmpty(response))
                            return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getInt("Tag") == 1) {
                                if (flag == 3) {
                                    JSONObject data = jsonObject.getJSONObject("Data");
                                    if (data == null) {
                                        finish();
                                        return;
                                    }
                                    int userId = data.getInt("UserId");//用户ID
                                    int toUserDiamond = data.getInt("ToUserDiamond");//用户钻石数量
                                }
                            } else {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络异常，请稍后再试");
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 重新登录
     */
    public void relogin() {
        // Clears the stored preferences, removes every activity tracked by ActivityManager, and
        // opens the login screen with the LOGIN_Nodeal flag.
        SPHelper.clearSp(MyApplication.getInstance());
        ActivityManager.getInstance().removeALLActivity__();
        startActivity(new Intent(getContext(), LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
    }

}
