package com.ixdador.platform.activity.order;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.neworderdetail.AcceptOrdersSkillActivity;
import com.ixdador.platform.activity.order.presenters.OrderDetailsPresenters;
import com.ixdador.platform.activity.order.presenters.TakeOrderCondition;
import com.ixdador.platform.activity.release.NextStepReleaseOrderAc;
import com.ixdador.platform.activity.release.entity.NextStepIntentModel;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.ReportCenterActivity;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.DebounceUtils;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.HintPopwindow;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.view.newdialog.presenters.PayDialogManage;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_details)
public class OrderDetails extends BaseActivity implements IimLoginView, ResultListener,
        NewResultListener<ObsResultBean>, PayDialogManage.IPayFor,
        OrderDetailsPresenters.IOrderDetailsView, TakeOrderCondition.IConditionView {
    private int GameID = 107;
    private int IsPub = 1;
    private boolean isAccepCode;
    /**
     * Stays -1 until set, and the follow button ignores that value.
     */
    private int Focused = -1;//0：关注1.取消关注
    private OrderDeatilsBean orderDeatilsBean;

    private boolean ZeroOrder = false;//是否开启0元单

    @Event({2131364673, 2131367292, 2131365945, 2131365948, 2131364635, 2131367344, 2131364572, 2131367976, 2131367691,
            2131364794, 2131364923, 2131364854, 2131364773, 2131364523, 2131367426, 2131367880, 2131367893, 2131364647,
            2131366513, 2131368986, 2131366037, 2131364653, 2131364654, 2131364655, 2131364656, 2131364657, 2131368264,
            2131368260, 2131364524, 2131364658, 2131364659, 2131363586, 2131367903, 2131364517, 2131364518, 2131364519})
    private void OrderDetailsOnlick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ll_left:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_255");//订单详情统计
                onBackPressed();
                break;
            case R.id.txt4:
                ToastUtils.showShortCENTER("公共、优选频道可用");
                break;
            case R.id.ll_icon0:
            case R.id.ll_icon1:
            case R.id.ll_icon2:
            case R.id.ll_icon3:
            case R.id.ll_icon4:
            case R.id.ll_icon6:
            case R.id.ll_icon7:
                // Both calls receive the tapped icon's id, and the check is set before the hint is
                // shown.
                setEquityCheck(view.getId());
                showVipClickHint(view.getId());
                break;
            case R.id.tv_right:
                // The block runs only when DebounceUtils.isFastClick(500) returns true.
                if (DebounceUtils.isFastClick(500)) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_270");
                    if (isAccepCode) {
                        // With isAccepCode set, the order goes to getUserSet. Otherwise a user ID
                        // of 0 means not logged in and opens the login screen with the
                        // order-details flag.
                        getUserSet(orderDeatilsBean);
                    } else {
                        if (Util.getUserId() == 0) {
                            Util.dismissLoading();
                            startActivity(new Intent(this, LoginActivity.class)
                                    .putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC)
                            );
                        } else if (orderDeatilsBean != null) {
                            // getFollowInvoiceBean reads several order fields, so it is called
                            // only once an order is loaded.
                            getFollowInvoiceBean();
                        }
                    }
                }
                break;
            //VIP布局
            case R.id.rl_check:
                //VIP选择按钮
                checkVip = !checkVip;
                checkview();
                break;
            //收起会员布局
            case R.id.rl_vip_close:
                expandShrinkVip(false);
                break;
            case R.id.vip_mask:
                expandShrinkVip(true);
                break;
            //开通特权点击事件
            case R.id.txt8:
                showPrivilege();
                break;

            case R.id.tv_focused:
                // Focused 0 follows and 1 unfollows, while the initial -1 does nothing. Following
                // is allowed only while the order status is 11.
                if (Focused == 0) {
                    if (orderDeatilsBean.getStatus() == 11) {//订单状态为11时才能关注，否则提示关注失败
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_248");//关注点击
                        getLevelOrderDetail(11, orderDeatilsBean.getSerialNo());
                    } else {
                        ToastUtils.showShort("订单状态已改变，关注失败");
                    }
                } else if (Focused == 1) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_249");//取消关注点击
                    // Unfollowing acts on the order creator's user ID.
                    UserOperation(3, "" + orderDeatilsBean.getCreateUserID());
                }
                break;
            case R.id.tv_report://我要举报
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_322");//举报
                Intent intent = new Intent(this, ReportCenterActivity.class);
                intent.putExtra("orderId", orderDeatilsBean.getSerialNo());
                startActivity(intent);
                break;
            case R.id.jd_jq_im:
                //技能快速抢单
                if (orderDeatilsBean == null) {
                    return;
                }
                Intent intent1 = new Intent(this, AcceptOrdersSkillActivity.class);
                intent1.putExtra("status", "" + orderDeatilsBean.getStatus());
                intent1.putExtra("gameid", orderDeatilsBean.getGameID());
                intent1.putExtra("CancelStatus", "" + orderDeatilsBean.getCancelStatus());
                startActivity(intent1);
                break;
            case R.id.tv_more_similar_order://查看更多
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_253");//查看更多
                // SearchStrs is the string SimilarOrder built last, and it is null if SimilarOrder
                // has not run.
                startActivity(new Intent(this, SimilarOrderActvity.class)
                        .putExtra("SearchStrs", SearchStrs)
                        .putExtra("GameID", "" + GameID).putExtra("IsPub", IsPub)
                        .putExtra("SourceOrder", orderDeatilsBean.getTitle()));
                break;
            case R.id.rl1://相似单_view
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_250");//相似订单点击
                // Passes the same extras as "more", plus the order's zone.
                startActivity(
                        new Intent(this, SimilarOrderActvity.class)
                                .putExtra("SearchStrs", SearchStrs)
                                .putExtra("GameID", "" + GameID).putExtra("IsPub", IsPub)
                                .putExtra("SourceOrder", orderDeatilsBean.getTitle())
                                .putExtra("ZoneID", orderDeatilsBean.getZone())
                );
                break;
            case R.id.rl2://分享按钮
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_251");//分享点击
                // The share button sends channel 5 on phone types containing this marker and 0 on
                // all others. WeChat, QQ, copy link and more send 1 to 4.
                if (Util.getPhoneType().contains("OPPO_ABANDON") || Util.getPhoneType().contains("oppo_abandon")) {
                    http_ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 5);
                } else {
                    http_ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 0);
                }
                break;
            case R.id.ll_wx:    //微信
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_244");//微信点击
                http_ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 1);
                break;
            case R.id.ll_qq:    //QQ
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_245");//QQ
                http_ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 2);
                break;
            case R.id.ll_share_copy://复制链接
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_246");//复制链接点击
                http_ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 3);
                break;
            case R.id.ll_photo:
                if (orderDeatilsBean == null) {
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_247");//更多
                http_ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 4);
                break;
            case R.id.tv_release_similar://发布同类订单
                if (isAccepCode) {
                    if (orderDeatilsBean != null) {
                        getUserSet(orderDeatilsBean);//发布同类订单
                    }
                } else {
                    if (Util.getUserId() == 0) {
                        Util.dismissLoading();
                        startActivity(new Intent(this, LoginActivity.class)
                                .putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_ORDERDEAILSAC));
                        // Returns before the UserAction and analytics below, so those are recorded
                        // only for a logged-in user.
                        return;
                    } else {
                        if (orderDeatilsBean != null)
                            getFollowInvoiceBean();//发布同类订单
                    }
                }
                UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter4);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_240");//发布同类订单点击
                break;
            case R.id.ll_bond0:
                showHintPopwindow(0);
                break;
            case R.id.ll_bond1:
                showHintPopwindow(1);
                break;
            case R.id.ll_bond2:
                showHintPopwindow(2);
                break;
            case R.id.ll_bottom_right:
                UserAction(UAParms.Menu_Take_Order, UAParms.Action_Take_Order11);
                // Order type 2, a limited-time order, first asks for confirmation, and cancelling
                // does nothing. After confirming, or straight away for other types, a zero-deposit
                // order fetches a system parameter instead of calling clickTakeBtn.
                if (orderDeatilsBean.getOrderType() == 2) {
                    //限时订单先弹窗提示
                    new MyDialogHint<>()
                            .setTitle("提示")
                            .setCancel("取消").setConfirm("确定")
                            .setContent("本限时订单需达到" + orderDeatilsBean.getEndTier() + "才能得到全部费用，请仔细阅读限时订单规则后再接手。")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int position, Object data) {
                                    if (ZeroOrder) {
                                        httpGetSysParam("1137");
                                    } else
                                        clickTakeBtn();

                                }

                                @Override
                                public void dialogCancel(int position, Object data) {
                                }
                            }).show(getAppFragmentManager(), "");
                } else {
                    if (ZeroOrder) {
                        httpGetSysParam("1137");
                    } else
                        clickTakeBtn();
                }

                break;
            case R.id.ll_copy:  //复制单号
            case R.id.tv_details_number:    //复制单号ID
                CopyToClipboard("" + orderDeatilsBean.getSerialNo());
                break;
            case R.id.ll_hint:
                showHintPopwindow();
                break;
            case R.id.ll_bounty_right_click:
                new MyDialogHint<>()
                        .create(1,
                                1,
                                "赏金任务指发单者在订单内的额外任务，完成不同任务可获得相应奖励哦",
                                "赏金说明", "-1",
                                "-1")
                        .show(getAppFragmentManager(),
                                MyDialogHint.class.getSimpleName());
                break;
        }
    }

    //投保说明提示弹出框
    private void showHintPopwindow() {
        HintPopwindow hintPopwindow = new HintPopwindow(OrderDetails.this, Util.dip2px(OrderDetails.this,
                145.0F), Util.dip2px(OrderDetails.this, 200.0F), "接单时可为此订单投保，若因检测“第三方代打掉星”，接单者无需承担责任，享受保险全额进度费赔偿，保费2元起购。",
                3);
        // Closes the popup once its content loses focus.
        hintPopwindow.getContentView().setOnFocusChangeListener((view1, b) -> {
            if (!b)
                hintPopwindow.dismiss();
        });
        // On a PopupWindow that is already showing, a focusable change takes effect only after
        // update(), so these two calls must stay in this order.
        hintPopwindow.setFocusable(true);
        hintPopwindow.update();
    }

    /**
     * Does nothing unless ZeroOrder is on. When it is, it hides the insurance row, shows both
     * deposits struck through and relabels the take button as taking without a deposit.
     */
    private void setZeroOrderView(OrderDeatilsBean orderDeatilsBean) {
        if (ZeroOrder) {
            rl_safety.setVisibility(View.GONE);
            txt_underline_price1.setText("" + orderDeatilsBean.getEnsure1());
            txt_underline_price2.setText("" + orderDeatilsBean.getEnsure2());
            // setFlags replaces every paint flag, so anti-aliasing is set again together with the
            // strike-through.
            txt_underline_price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            txt_underline_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_take_order.setText(ZeroOrder ? "免保证金接单" : "接手订单");
            txt_need_freeze.setText("无需冻结保证金");
        }
    }

    String SearchStrs;
    String STier;
    String ETier;

    List<String> screenReulst;

    /**
     * 获取相似订单条件参数
     */
    private void SimilarOrder(String[] NumbersStr, String OrderTitle) {
        LogUtil.e("搜索:" + OrderTitle);

        // Only a non-null NumbersStr resets the list and the three strings. When it is null they
        // keep the values from the previous call.
        if (NumbersStr != null) {
            this.screenReulst.clear();
            this.SearchStrs = "";
            this.STier = "";
            this.ETier = "";
            // Keeps at most two numbers from NumbersStr that occur in the title, in NumbersStr
            // order. A number found twice in the title fills both slots. For example, NumbersStr
            // {"10","20","30"} with title "10 to 30" gives ["10","30"], and title "30 then 30"
            // gives ["30","30"].
            for (String str : NumbersStr) {
                int i = OrderTitle.indexOf(str);
                if (i != -1 && this.screenReulst.size() < 2) {
                    this.screenReulst.add(str);
                    // Skips the second add when the list is already full or the number occurs only
                    // once in the title.
                    if (this.screenReulst.size() >= 2 || OrderTitle.indexOf(str, i + 1) == -1) {
                        continue;
                    }
                    this.screenReulst.add(str);
                }
            }

            if (this.screenReulst.size() == 0) {
                this.STier = "";
                this.ETier = "";
                this.SearchStrs = "";
            } else {
                // The first kept number becomes STier and starts SearchStrs. The second becomes
                // ETier and is appended after a space, so ["10","30"] yields SearchStrs "10 30",
                // STier "10" and ETier "30".
                for (String str : this.screenReulst) {
                    if (TextUtils.isEmpty(this.SearchStrs)) {
                        this.SearchStrs = str;
                        this.STier = this.SearchStrs;
                    } else {
                        this.ETier = str;
                        this.SearchStrs += " " + str;
                    }
                }
            }
        }
        // The zone is always added. It stands alone when no number matched and the zone is
        // non-empty, and otherwise follows a space: "10 30" with zone "Z" gives "10 30 Z". This
        // reads orderDeatilsBean, so the order must be set before the call.
        if (("").equalsIgnoreCase(this.SearchStrs) && !orderDeatilsBean.getZone().equals("")) {
            this.SearchStrs = this.orderDeatilsBean.getZone();
        } else {
            this.SearchStrs = (this.SearchStrs + " " + this.orderDeatilsBean.getZone());
        }
        LogUtil.e("SearchStrs:" + this.SearchStrs + "\tSTier:" + this.STier + "\tETier:" + this.ETier);
    }

    /**
     * 查询能否技能抢单，Result为1时显示入口
     *
     * @param serialNo 订单号
     * @param gameId   游戏ID
     */
    public void CheckAcceptSkill(String serialNo, String gameId) {
        // Keys and values are paired by position, so a new field must go at the same index in both
        // lists.
        String[] accountKeys = {
                "UserID",
                "GameID",
                "SerialNo",
                "APPID",
                "Version",
                "Channel",
                "Token",
                "TimeStamp",};
        List<String> accountValues = new ArrayList<>();
        accountValues.add("" + Util.getUserId());
        accountValues.add("" + gameId);
        accountValues.add("" + serialNo);
        accountValues.add(Constants.APPID);
        accountValues.add(Util.getVersionName(MyApplication.getContext()));
        accountValues.add(Util.getAppMetaData(MyApplication.getInstance(), "UMENG_CHANNEL"));
        accountValues.add("" + Util.getUserToken());
        // TimeStamp is sent in seconds.
        accountValues.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));

        Observable.getInstance()
                .PostJsonHttp("revision/CheckAcceptSkill", accountKeys, accountValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//页面销毁时停止订阅
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The entry is shown only when both ReturnCode and Result are 1. Any
                            // other reply, or a reply that fails to parse, hides it. onError
                            // leaves the current visibility unchanged.
                            if (jsonObject.getInt("ReturnCode") == 1 && jsonObject.getInt("Result") == 1) {
                                jd_jq_im.setVisibility(View.VISIBLE);
                            } else {
                                jd_jq_im.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            jd_jq_im.setVisibility(View.GONE);
                        }
                    }

                });
    }

    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.jd_jq_im)
    ImageView jd_jq_im;
    @ViewInject(R.id.ll_bond0)
    LinearLayout ll_bond0;
    @ViewInject(R.id.ll_bond1)
    LinearLayout ll_bond1;
    @ViewInject(R.id.ll_bond2)
    LinearLayout ll_bond2;
    @ViewInject(R.id.ll_bottom_right)
    LinearLayout ll_bottom_right;
    @ViewInject(R.id.ll_icon0)
    LinearLayout ll_icon0;
    @ViewInject(R.id.ll_icon1)
    LinearLayout ll_icon1;
    @ViewInject(R.id.ll_icon2)
    LinearLayout ll_icon2;
    @ViewInject(R.id.ll_icon3)
    LinearLayout ll_icon3;
    @ViewInject(R.id.ll_icon4)
    LinearLayout ll_icon4;
    @ViewInject(R.id.ll_icon6)
    LinearLayout ll_icon6;
    @ViewInject(R.id.ll_icon7)
    LinearLayout ll_icon7;
    @ViewInject(R.id.rl_vip_close)
    RelativeLayout rl_vip_close;
    @ViewInject(R.id.vip_mask)
    View vip_mask;
    @ViewInject(R.id.txt_underline_price1)
    TextView txt_underline_price1;
    @ViewInject(R.id.txt_underline_price2)
    TextView txt_underline_price2;
    @ViewInject(R.id.rl_safety)
    LinearLayout rl_safety;
    @ViewInject(R.id.txt_need_freeze)
    TextView txt_need_freeze;
    @ViewInject(R.id.tv_release_similar)
    TextView tv_release_similar;
    @ViewInject(R.id.tv_take_order)
    TextView tv_take_order;
    @ViewInject(R.id.tv_focused)
    TextView tv_focused;

    /**
     * Opens the release screen filled in with this order's game name, zone server and title. The
     * result comes back with request code 17. The game ID is taken from the GameID field, not from
     * the order.
     */
    private void getFollowInvoiceBean() {
        Intent intent = new Intent();
        NextStepIntentModel nextStepIntentModel = new NextStepIntentModel();
        intent.setClass(this, NextStepReleaseOrderAc.class);
        nextStepIntentModel.setGameID(GameID);
        nextStepIntentModel.setGameName(orderDeatilsBean.getGame());
        nextStepIntentModel.setZoneServerID(orderDeatilsBean.getZoneServerID());
        nextStepIntentModel.setZoneServerValue(orderDeatilsBean.getServer());
        nextStepIntentModel.setOrderTitle(orderDeatilsBean.getTitle());
        intent.putExtra("model", nextStepIntentModel);
        startActivityForResult(intent, 17);
    }

    /**
     * 判断标题中关键词后的金额是否低于最低价
     *
     * @param title
     * @return 低于最低价时返回true
     */
    private boolean judgeTitle(String title) {
        // Returns false when the title has no keyword or no digits follow it. Otherwise it
        // compares the amount with the order's minimum price, so "此单30" with MinPrice 50 gives
        // true. The title must be non-null.
        String key = getKey(title);
        if (key != null) {
            String nums = getNums(key, title);
            return !TextUtils.isEmpty(nums) && (Integer.parseInt(nums) < orderDeatilsBean.getMinPrice());
        }
        return false;
    }

    /**
     * Returns one keyword even when several appear, by the fixed priority 结算, then 打完给, then 此单.
     * Returns null when none occurs.
     */
    private String getKey(String title) {
        String text = null;
        if (title.contains("结算") || title.contains("打完给") || title.contains("此单")) {
            text = title.contains("结算") ? "结算" : title.contains("打完给") ? "打完给" : "此单";
        }
        return text;
    }

    /**
     * Collects the characters right after the first occurrence of key, one at a time, for as long
     * as Util.isNumeric accepts each one. Key "结算" with title "结算150元" gives "150". Returns ""
     * when the key is followed directly by another character or ends the title.
     */
    private String getNums(String key, String title) {
        String prices = "";
        for (int i = 0; i < title.length(); i++) {
            int a = title.indexOf(key) + key.length() + i;
            int b = a + 1;
            // Stops at the end of the title so substring never reads past it.
            if (b > title.length()) break;
            String text = title.substring(a, b);
            if (Util.isNumeric(text)) {
                prices += text;
            } else break;
        }
        return prices;
    }

    private boolean checkVip;//VIP是否被选中

}
