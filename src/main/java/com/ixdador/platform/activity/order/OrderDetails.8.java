package com.ixdador.platform.activity.order;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.entity.RSucIntentBean;
import com.ixdador.platform.activity.order.presenters.OrderDetailsPresenters;
import com.ixdador.platform.activity.order.presenters.TakeOrderCondition;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.release.entity.InsPriceEntity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.fragment.homeorder.adapter.NewHomeListAdapter;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.EventBusNoticeUtil;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.trello.rxlifecycle2.android.ActivityEvent;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Title: OrderDetails
 * Description: 订单详情
 */
@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity implements IimLoginView, ResultListener, NewResultListener<ObsResultBean>, PayDialogManage.IPayFor, OrderDetailsPresenters.IOrderDetailsView, TakeOrderCondition.IConditionView {

    private OrderDeatilsBean orderDeatilsBean;

    /**
     * IsPub defaults to 1 and is mapped to a list type in LevelOrderList.
     */
    private int IsPub = 1;
    private String sno;
    private String Stamp;
    /* 支付密码 */
    private String pass;
    private String TicketID;
    private MyDialogHint.MyDialogHintOnclickListener listener;

    private String visitType;
    private String Insurance;
    private String MaxClaimAmount;
    /**
     * isAccpet is set back to false by every accept callback.
     */
    boolean isAccpet;
    private UserInfoListBean userInfoListBean;
    /**
     * nonceStr is sent with the accept request and stays empty unless it is assigned.
     */
    private String nonceStr = "";
    /**
     * GameID is sent with similar-order requests and used in the ranking-hint check after an
     * accept.
     */
    private int GameID = 107;

    private HTTPPresenters httpPresemters;
    private boolean ZeroOrder = false;
    private NewHomeListAdapter simailarAdapter;
    @ViewInject(R.id.recycleview_similar)
    RecyclerView recycleview_similar;
    @ViewInject(R.id.ll_similar_order)
    LinearLayout ll_similar_order;
    private int isNewUser = 0;
    private String SourceType = "0";
    /**
     * A listtype of "1" makes a successful accept close the double-recommend list instead of
     * posting ReleaseSuccess.
     */
    private String listtype = "0";

    /**
     * 确认接单
     */
    private void accpeptOrder(int phoneValidCheck) {

        // A serial number saved under this key marks the accept as signed, but only when it
        // matches the order being accepted.
        String wx_accept_order_sn = SPHelper.getDefaultString(OrderDetails.this, "wx_accept_order_sn", "");

        int isSign = 0;
        if (!TextUtils.isEmpty(wx_accept_order_sn) && wx_accept_order_sn.equals(sno)) {
            isSign = 1;
        } else {
            // Any saved value that belongs to another order is cleared, so it cannot mark a later
            // accept of that order as signed.
            SPHelper.putDefaultString(MyApplication.getContext(), "wx_accept_order_sn", "");
        }

        // ZeroOrder goes to the server as "1" or "0", and isSign as 1 or 0.
        Http.LevelOrderAccept(sno, Stamp, pass, TicketID, visitType, Insurance, MaxClaimAmount, nonceStr, ZeroOrder ? "1" : "0", phoneValidCheck, isSign, SourceType, new CommonCallback<String>() {
            // The callbacks share state through these fields: onSuccess stores the body and
            // onError sets the flag. xUtils calls onFinished after success, error and cancel
            // alike, so the response is handled only there.
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    // isAccpet is cleared on every outcome (success, error, cancel and in
                    // onFinished), so a later accept is never left blocked.
                    isAccpet = false;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                isAccpet = false;
            }

            @Override
            public void onFinished() {
                isAccpet = false;
                // The loading dialog is dismissed here on every path, because onFinished always
                // runs last.
                Util.dismissLoading();
                // A network error or an empty body ends silently, with no toast.
                if (!hasError && result != null) {
                    try {
                        JSONObject dataJson = new JSONObject(result);
                        // A reply without "Result" falls to the else branch at the end, which
                        // shows "Err" only if the server sent one.
                        if (!dataJson.isNull("Result")) {
                            int Result = dataJson.getInt("Result");
                            if (Result == 1) {

                                httpInsertAppInformationLog();
                                sendSysMsg();

                                // The accepted order's serial number is kept under "TakeOverMsg"
                                // for other screens to read.
                                SPHelper.putDefaultString(OrderDetails.this, "TakeOverMsg", orderDeatilsBean.getSerialNo());
                                ToastUtils.showShort("订单接手成功，请到订单管理查看我接手的订单。");
                                // The ranking hint is stored only when Util approves this order's
                                // title, level type and order type for GameID.
                                if (Util.getInstance().isShowDobRowEnter("" + GameID, orderDeatilsBean.getTitle(), orderDeatilsBean.getLevelType2(), orderDeatilsBean.getOrderType() + "")) {
                                    SPHelper.putDefaultBoolean(OrderDetails.this, "showRankingHint", true);
                                }
                                UserAction(UAParms.Menu_Take_Order, UAParms.Action_Take_Order14);

                                // A listtype of "1" closes the double-recommend list; any other
                                // value posts ReleaseSuccess. Both paths finish this screen.
                                if ("1".equals(listtype)) {
                                    // 双推
                                    EventBus.getDefault().post("", "DoubleRecommendListActivity_close");
                                    finish();
                                } else {
                                    EventBus.getDefault().post(new RSucIntentBean(0), "ReleaseSuccess");
                                    finish();
                                }

                            } else if (Result == -23) {
                                new MyDialogHint<>()
                                        .create(1, 1014, dataJson.getString("Err"), "好的", "如何升级")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            } else if (Result == -16) {
                                //未实名认证弹窗
                                new MyDialogHint<>()
                                        .create(1, -1, 1017, "您还没有实名认证哦，请实名认证后再接手该区服订单！", "取消", "实名认证")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            } else if (Result == -4) {
                                //密码错误弹窗
                                new MyDialogHint<>()
                                        .create(6, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                        .setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            } else if (Result == -27) {
                                // Err is kept in a local so that the dialog's confirm handler can
                                // read it later.
                                String err = dataJson.getString("Err");
                                new MyDialogHint<>()
                                        .create(1, 2019, dataJson.getString("Err"), "取消", "联系客服")
                                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int dialogType, Object object) {
                                                if (err.contains("QQ")) {
                                                    // The text is taken from the first "QQ" to the end,
                                                    // prefix included, so "请联系QQ12345" gives "QQ12345".
                                                    // Without "QQ" in the text, confirm does nothing.
                                                    String qq = err.substring(err.indexOf("QQ"), err.length());
                                                    Util.toQQ(OrderDetails.this, qq);
                                                }
                                            }

                                            @Override
                                            public void dialogCancel(int dialogType, Object object) {

                                            }
                                        })
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            } else if (Result == CommonCode.LOGIN_OUT || Result == CommonCode.LOGIN_Be_verdue) {
                                if (Result == CommonCode.LOGIN_OUT) {
                                    //用户未登录
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                } else if (Result == CommonCode.LOGIN_Be_verdue) {
                                    //您的登陆已过期
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                // On both login codes every saved preference is cleared before the
                                // login screen opens with the order-details flag.
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(OrderDetails.this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC));
                            } else if (Result == -17) {
                                // FilterSwitch is set and the home screen is refreshed only for
                                // orders whose IsPub is 1. The refresh is sent both through
                                // EventBus and through EventBusNoticeUtil.
                                if (orderDeatilsBean.getIsPub() == 1) {
                                    SPHelper.putDefaultBoolean(OrderDetails.this, "FilterSwitch", true);
                                    //刷新首页
                                    EventBus.getDefault().post(true, "refreshHome");
                                    EventBusNoticeUtil.getInstance().setParamBoolean(true).currencyNotice(OrderDetails.class.getSimpleName(), "refreshHome", "evenbus_notice_home");
                                }

                                if (!dataJson.isNull("Err")) {
                                    ToastUtils.showShort(dataJson.getString("Err"));
                                }
                            } else {
                                if (!dataJson.isNull("Err")) {
                                    ToastUtils.showShort(dataJson.getString("Err"));
                                }
                            }
                        } else {
                            if (!dataJson.isNull("Err")) {
                                ToastUtils.showShort(dataJson.getString("Err"));
                            }
                        }
                    } catch (JSONException e) {
                        // A missing field or a null orderDeatilsBean ends up in these catches, and
                        // the user gets no message.
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                isAccpet = false;
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param typeCache
     */
    public void getUserInfoList(int typeCache) {
        // A typeCache of 1 sends no user-info request and only checks the ID card status.
        if (typeCache == 1) {
            httpGetIDCardStatus();
        } else {
            Http.GetUserInfoList(new CommonCallback<String>() {
                public boolean hasError = false;
                public String result;

                @Override
                public void onSuccess(String result) {
                    if (result != null) {
                        this.result = result;
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    hasError = true;
                    Util.dismissLoading();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    if (!hasError && result != null) {
                        try {
                            JSONObject dataJson = new JSONObject(result);
                            // A successful user-info reply carries no "Result" field. Any "Result"
                            // value sends the user to login, but only the two login codes show a
                            // toast.
                            if (dataJson.isNull("Result")) {

                                userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                                // typeCache 4 starts face authentication and stops only when
                                // IsHumanFace is 0. In every other case it goes on through the
                                // full flow.
                                if (typeCache == 4) {
                                    if (userInfoListBean.getIsHumanFace() == 0) {
                                        SPHelper.saveUserInfoList(OrderDetails.this, result);
                                        //进行人脸识别
                                        toAliAuth();
                                        return;
                                    }
                                }

                                // typeCache 3 only records the new-user flag and fetches VIP
                                // settings for non-VIP users. It returns before the user info is
                                // saved.
                                if (typeCache == 3) {
                                    isNewUser = userInfoListBean.getIsNewUser();
                                    if (userInfoListBean.getIsVip() != 1) {
                                        httpPresemters.GetVipSetting();
                                    }
                                    return;
                                }

                                // User info is saved before the type-5 return, so type 5 only
                                // refreshes the cached copy.
                                SPHelper.saveUserInfoList(OrderDetails.this, result);

                                if (typeCache == 5) {
                                    return;
                                }

                                // The balance is checked only after victoryOrderJudge passes for
                                // the current order.
                                if (!victoryOrderJudge(orderDeatilsBean)) {
                                    return;
                                }

                                judBalance(userInfoListBean);

                            } else {
                                Util.dismissLoading();
                                if (dataJson.getInt("Result") == CommonCode.LOGIN_OUT) {
                                    //用户未登录
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                } else if (dataJson.getInt("Result") == CommonCode.LOGIN_Be_verdue) {
                                    //您的登陆已过期
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(OrderDetails.this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC));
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
    }

    /**
     * 分享订单
     */
    public void http_ShareOrder(String dregeeID, int type, int typeHttp) {
        Util.showDialog(getSupportFragmentManager());
        // The reply comes back through this class's NewResultListener. The action and typeHttp let
        // that handler tell it apart from other requests.
        NewObservable.getInstance().GetHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().ShareOrder(dregeeID, type), ObsResultBean.build().setAction("share/ShareOrder").setType(typeHttp));
    }

    /**
     * 查询订单是否符合保险条件
     */
    public void GetinsurancePrice(String isGoodPrice, String price, String gameID) {
        // Keys and values are matched by position, so both lists must stay in the same order.
        String[] key = new String[]{"UserID", "IsPub", "GameID", "IsGoodPrice", "Price", "ZoneID", "Version", "OS", "TimeStamp"};
        List<String> vlaue = new ArrayList<>();
        vlaue.add(Util.getUserId() + "");
        // IsPub is always sent as "0" here, whatever the field holds.
        vlaue.add("0");
        vlaue.add(gameID);
        vlaue.add(isGoodPrice);
        vlaue.add(price);
        // The zone ID is characters 3 to 6 of the zone server ID, so "ABCDEFGHIJ" gives "DEFG". A
        // value shorter than 7 characters throws before the request is sent.
        vlaue.add(orderDeatilsBean.getZoneServerID().substring(3, 7));
        vlaue.add(Util.getVersionName(this));
        vlaue.add(Constants.OS);
        // TimeStamp is sent in seconds.
        vlaue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // bindUntilEvent(DESTROY) drops the reply once the activity is destroyed.
        Observable.getInstance().PostJsonHttp("revision/LifeInsurancePriceNew", key, vlaue).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                if (TextUtils.isEmpty(s)) {
                    setInsurance(false, null);
                } else {
                    InsPriceEntity insPriceEntity = GsonTools.changeGsonToBean(s, InsPriceEntity.class);
                    // Insurance is shown only for ReturnCode 1 with a non-empty result list. An
                    // empty body, an error or any other reply hides it.
                    if (insPriceEntity.getReturnCode() == 1 && insPriceEntity.getResult() != null && insPriceEntity.getResult().size() > 0) {
                        setInsurance(true, insPriceEntity.getResult());
                    } else {
                        setInsurance(false, null);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                setInsurance(false, null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 查询接单可用的优惠券
     *
     * @param GameID
     */
    private void ChooseAcceptTicket(String GameID) {
        Util.showDialog(getSupportFragmentManager());

        Observable.getInstance().ChooseAcceptTicket(GameID).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // The loading dialog may be dismissed more than once (onNext, then onComplete).
                // Each Observer method dismisses it so that error paths are covered too.
                Util.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // ReturnCode is compared as text. org.json returns a number as its string
                    // form, so a numeric 1 also matches.
                    if (jsonObject.getString("ReturnCode").equals("1")) {
                        try {
                            // A parse failure of the coupon list is swallowed and Recombination is
                            // not called.
                            List<CouponBean> couponBeanList = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                            Recombination(couponBeanList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }

    /**
     * 分享订单 点击
     */
    public void ShareOrderClick() {
        // The reply is ignored. Only a network error dismisses the loading dialog.
        Http.ShareOrderClick(new CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }
        });
    }

    /**
     * 添加订单浏览数
     *
     * @param serialNo
     */
    private void AddBrowse(String serialNo) {
        // The view count is sent and the reply is ignored. Failures are dropped without notice.
        Observable.getInstance().AddBrowse(serialNo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {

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
     * 相似订单 列表
     */
    private void LevelOrderList(String zoneId, String level) {
        // The page's IsPub is mapped to the list type the server expects: 3 gives 6, 0 or 4 give
        // 2, 2 gives 3, and any other value, such as the default 1, is sent as it is.
        int type = IsPub;
        if (type == 3) {
            type = 6;
        } else if (type == 0 || type == 4) {
            type = 2;
        } else if (type == 2) {
            type = 3;
        }
        String GameType = "";

        // "巅峰赛" is checked before "战力". A title with neither sends an empty GameType.
        if (orderDeatilsBean != null) {
            //巅峰赛
            if (orderDeatilsBean.getTitle().contains("巅峰赛")) {
                GameType = "13";
                //战力
            } else if (orderDeatilsBean.getTitle().contains("战力")) {
                GameType = "15";
            }
        }
        Http.LevelOrderList_Similar(
                orderDeatilsBean.getSerialNo(),
                type + "",
                GameID + "",
                zoneId,
                level,
                GameType, new CommonCallback<String>() {
                    public boolean hasError = false;
                    public String result;

                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hasError = true;
                        Util.dismissLoading();
                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        if (!hasError && result != null) {
                            try {
                                JSONObject dataJson = new JSONObject(result);
                                // A "Result" field marks a failed list reply. "-102" clears the
                                // saved preferences but does not open login here.
                                if (!dataJson.isNull("Result")) {
                                    if (dataJson.getString("Result").equals("-102")) {
                                        // 登录认证过期
                                        SPHelper.clearSp(MyApplication.getInstance());
                                    }
                                } else {
                                    // The similar-order section is shown only when RecordCount is
                                    // above 0 and the parsed list is not empty. Otherwise its
                                    // visibility is left as it was.
                                    int recordCount = dataJson.getInt("RecordCount");
                                    if (recordCount > 0) {
                                        OrderListBean orderListBean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                                        if (!orderListBean.getLevelOrderList().isEmpty()) {
                                            recycleview_similar.setAdapter(simailarAdapter);
                                            // IsPub is passed to the adapter unmapped, unlike the
                                            // list type sent to the server.
                                            simailarAdapter.setIsPub(IsPub);
                                            simailarAdapter.setLists(orderListBean.getLevelOrderList(), new State<>());
                                            ll_similar_order.setVisibility(View.VISIBLE);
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

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }

                });
    }

    /**
     * 检查订单
     */
    private void getLevelOrderCheck(String SerialNo, long stamp) {
        // The stamp is sent as a decimal string.
        Http.LevelOrderCheck(SerialNo, stamp + "",
                new CommonCallback<String>() {
                    public boolean hasError = false;
                    public String result;

                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hasError = true;
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常");
                    }

                    @Override
                    public void onFinished() {
                        if (!hasError && result != null) {
                            try {
                                JSONObject dataJson = new JSONObject(result);
                                if (!dataJson.isNull("Result")) {
                                    int reslut = dataJson.getInt("Result");
                                    // Only Result 1 goes on to load the details with mode 2, and
                                    // the loading dialog stays up for that call. Any other value
                                    // ends with a state-changed toast.
                                    if (reslut == 1) {
                                        getLevelOrderDetail(SerialNo, 2);
                                    } else {
                                        Util.dismissLoading();
                                        ToastUtils.showShort("订单状态已改变");
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {

                    }
                });
    }

}
