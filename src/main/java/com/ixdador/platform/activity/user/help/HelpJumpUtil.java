/*
 * Routes numbered account and help menu entries to their screens, first sending the user to the
 * login screen when an entry needs a signed-in user. A caller gets an instance from bulid(),
 * chains the setters to supply the host activity, fragment manager, disposable container and IM
 * presenter, then calls jumpAc with a position code. Most codes start an activity at once. Some
 * first show a confirm dialog whose shared listener opens the follow-up screen. Codes 14-16 and 21
 * fetch data over the network and open their screen from the main-thread callback, so the
 * CompositeDisposable must be set before those codes are used.
 */
package com.ixdador.platform.activity.user.help;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.ixdador.charroom.activitys.ShopActivity;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.NewDoubleRowActivity;
import com.ixdador.platform.activity.integral.FlopActivity;
import com.ixdador.platform.activity.integral.PointExchangeAc;
import com.ixdador.platform.activity.integral.SignInActivity;
import com.ixdador.platform.activity.integral.entity.UserIntegralEt;
import com.ixdador.platform.activity.recommend.OrderRecommendAc;
import com.ixdador.platform.activity.release.killer_recom.KillerRecommendAc;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.NewRegisterActivity;
import com.ixdador.platform.activity.user.RegisterActivity;
import com.ixdador.platform.activity.user.WithdrawalsActivity;
import com.ixdador.platform.activity.user.account.SetAttributeActivity;
import com.ixdador.platform.activity.user.activity_center.AcCenter;
import com.ixdador.platform.activity.user.funmanagement.FrozenDetailActivity;
import com.ixdador.platform.activity.user.funmanagement.FunDetailsActivity2;
import com.ixdador.platform.activity.user.funmanagement.WithdrawalsAccountActivity;
import com.ixdador.platform.activity.user.funmanagement.WithdrawalsDetailsActivity;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.BoundPhoneActivity;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.activity.user.security.LoginVerificationActivity;
import com.ixdador.platform.activity.user.security.PsProtectActivity;
import com.ixdador.platform.activity.user.security.SetLoginPsActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.activity.user.sendmsg.MsgPushSetActitvity;
import com.ixdador.platform.activity.user.sendmsg.entity.UserPushSetEntity;
import com.ixdador.platform.activity.video.NewpVideoListActivity;
import com.ixdador.platform.activity.zero.ZeroReleaseGameActivity;
import com.ixdador.platform.entity.AccountAttributeBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class HelpJumpUtil {
    /**
     * Host used as the Context for every Intent and to start every screen, so every path of jumpAc
     * needs it set beforehand.
     */
    private BaseActivity activity;
    /**
     * Used only to show MyDialogHint dialogs and the loading dialog, in cases 9, 11, 14-16 and the
     * failed branch of case 30.
     */
    private FragmentManager manager;
    /**
     * Receives the Disposable of each network call so the owner can dispose them together; it must
     * be set before cases 14-16 or 21 run, because onSubscribe adds to it without a check.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Read only by case 30 to log into the chat room before opening it.
     */
    private ImLoginPresenter imLoginPresenter;//im

    /**
     * Static factory; each call gives a fresh instance with every field null and showToast true,
     * so the one-time balance toast state belongs to that instance.
     */
    public static HelpJumpUtil bulid() {
        return new HelpJumpUtil();
    }

    /**
     * Each setter stores its argument and returns this, so the calls chain after bulid() in any
     * order.
     */
    public HelpJumpUtil setAc(BaseActivity activity) {
        this.activity = activity;
        return this;
    }

    public HelpJumpUtil setFr(FragmentManager manager) {
        this.manager = manager;
        return this;
    }

    public HelpJumpUtil setCompositeDisposable(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
        return this;
    }

    public HelpJumpUtil setImLoginPresenter(ImLoginPresenter imLoginPresenter) {
        this.imLoginPresenter = imLoginPresenter;
        return this;
    }

    /**
     * 1.昵称设置 2.登录密码管理 3.支付密码设置 4.绑定手机号 5.实名认证 6.登录设备管理 7.意见反馈 8.充值 9.提现
     * 10.资金管理 11.提现管理 12.冻结资金详情 13.提现账号管理 14.玩家推送设置 15.接单设置 16.破价设置 17.兑换中心
     * 18.兑码记录 19.签到 20.翻牌 21.积分 22.0元接单 23.杀手推荐 24.组排 25.双排
     * 26.注册 27.忘记支付密码 28.人脸登录 29.忘记密码 30.im
     *
     *
     * @param position
     */

    public void jumpAc(int position) {
        // Read once up front and used only by cases 9 and 11; when it is null, case 9 logs its
        // analytics event and stops, and case 11 does nothing.
        UserInfoListBean userinfo = Util.getUserInfoList();
        // One Intent is shared by the cases that configure it; cases 9 and 11 build their own
        // Intents instead.
        Intent intent = new Intent();
        // isNeedLogin returns false only for a position in its list while the user id is 0, and
        // that combination opens the login screen instead of the requested page; e.g. position 8
        // while logged out opens LoginActivity, while position 17 opens the shop either way.
        if (!isNeedLogin(position)) {
            intent.setClass(activity, LoginActivity.class);
            intent.putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal);
            activity.startActivity(intent);
        } else {
            switch (position) {
                case 1:
                    //昵称
                    intent.setClass(activity, SetAttributeActivity.class);
                    intent.putExtra("bean", new AccountAttributeBean("昵称", "请输入昵称", Util.getNickName(), "设置昵称", 2));
                    intent.putExtra("type", 1);
                    activity.startActivity(intent);
                    break;
                case 2:
                    //登录密码
                    intent.setClass(activity, SetLoginPsActivity.class);
                    activity.startActivity(intent);
                    break;
                case 3:
                    //支付密码
                    intent.setClass(activity, PsProtectActivity.class);
                    intent.putExtra("toOtherac", false);
                    activity.startActivity(intent);
                    break;
                case 4:
                    //手机号
                    intent.setClass(activity, BoundPhoneActivity.class);
                    activity.startActivity(intent);
                    break;
                case 5:
                    String Status = "";
                    // Maps the real-name flag to a status code: "0" gives "12", "1" gives "11",
                    // and any other value, such as "2", gives "10"; getHaveRealName must return a
                    // non-null value because equals is called on it.
                    if (Util.getHaveRealName().equals("0")) {
                        Status = "12";//未实名
                    } else if (Util.getHaveRealName().equals("1")) {
                        Status = "11";//已实名 未绑定攻略
                    } else {
                        Status = "10";//已实名 已绑定攻略
                    }
                    intent.setClass(activity, AuthenticationActivity.class);
                    intent.putExtra("Status", Status);
                    // Channel 7 is used here; the listener's 1017 branch opens the same screen
                    // with the same status mapping but channel 9.
                    intent.putExtra("channel", 7);
                    activity.startActivity(intent);
                    break;
                case 6:
                    //登录设备
                    intent.setClass(activity, LoginVerificationActivity.class);
                    activity.startActivity(intent);
                    break;
                case 7:
                    //意见反馈
                    intent.setClass(activity, FeedBackActivity.class);
                    activity.startActivity(intent);
                    break;
                case 8:
                    //充值
                    intent.setClass(activity, RechargeActivity.class);
                    activity.startActivity(intent);
                    break;
                case 9:
                    //提现
                    if (Util.getHavePayPass().equals("0")) {
                        //请先设置支付密码
                        MyDialogHint instance = new MyDialogHint().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置");
                        instance.setMyDialogHintOnclickListener(listener);
                        instance.show(manager, MyDialogHint.class.getSimpleName());
                        return;
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_51");
                    // Three conditions lead to WithdrawalsActivity: an OpenID that is non-empty
                    // and not "-1", an empty OpenID with the stored BangWX preference true, or a
                    // non-empty BankID. An OpenID of "-1" skips the preference check and falls
                    // through to the BankID test. Only when none holds does dialog 1013 appear,
                    // and confirming it opens WithdrawalsAccountActivity.
                    if (userinfo != null) {
                        String openId = userinfo.getOpenID();
                        if (!TextUtils.isEmpty(userinfo.getOpenID())) {//判断有没有绑定微信
                            if (!openId.equals("-1")) {
                                activity.startActivity(new Intent(activity, WithdrawalsActivity.class));
                                return;
                            }
                        } else if (SPHelper.getDefaultBoolean(activity, Constants.BangWX, false)) {
                            activity.startActivity(new Intent(activity, WithdrawalsActivity.class));
                            return;
                        }
                        if (!TextUtils.isEmpty(userinfo.getBankID())) {
                            activity.startActivity(new Intent(activity, WithdrawalsActivity.class));
                            return;
                        }else{
                            MyDialogHint instance = new MyDialogHint()
                                    .create(1, -1, 1013, activity.getString(R.string.hint_withdrawals), "取消", "绑定账号");
                            instance.setMyDialogHintOnclickListener(listener);
                            instance.show(manager, MyDialogHint.class.getSimpleName());
                        }
                    }
                    break;
                case 10:
                    //资金管理
                    intent.setClass(activity, FunDetailsActivity2.class);
                    activity.startActivity(intent);
                    break;
                case 11:
                    // Uses the same BankID test as case 9 but leads to withdrawal details; this
                    // 1013 dialog differs only in its confirm label, so confirming also opens
                    // WithdrawalsAccountActivity.
                    if (userinfo != null) {
                        if (!TextUtils.isEmpty(userinfo.getBankID())) {
                            activity.startActivity(new Intent(activity, WithdrawalsDetailsActivity.class));
                            return;
                        }else{
                            MyDialogHint instance = new MyDialogHint()
                                    .create(1, -1, 1013, activity.getString(R.string.hint_withdrawals), "取消", "确认");
                            instance.setMyDialogHintOnclickListener(listener);
                            instance.show(manager, MyDialogHint.class.getSimpleName());
                        }
                    }
                    break;
                case 12:
                    //冻结资金详情
                    intent.setClass(activity, FrozenDetailActivity.class);
                    activity.startActivity(intent);
                    break;
                case 13:
                    //提现账号
                    intent.setClass(activity, WithdrawalsAccountActivity.class);
                    activity.startActivity(intent);
                    break;
                case 14:
                    //玩家推送设置
                    activity.UserAction(UAParms.Menu_Mes, UAParms.Action_Mes2);
                    GetUserSetting(0);
                    break;
                case 15:
                    activity.UserAction(UAParms.Menu_Mes, UAParms.Action_Mes3);
                    GetUserSetting(1);
                    break;
                case 16:
                    activity.UserAction(UAParms.Menu_Mes, UAParms.Action_Mes4);
                    GetUserSetting(2);
                    break;
                case 17:
                    //兑换中心
                    intent.setClass(activity, ShopActivity.class);
                    activity.startActivity(intent);
                    break;
                case 18:
                    //兑码记录
                    intent.setClass(activity, AcceptanceCodeListAc.class);
                    activity.startActivity(intent);
                    break;
                case 19:
                    //签到
                    intent.setClass(activity, SignInActivity.class);
                    activity.startActivity(intent);
                    break;
                case 20:
                    //翻牌
                    intent.setClass(activity, FlopActivity.class);
                    activity.startActivity(intent);
                    break;
                case 21:
                    //我的积分
                    SelectUserIntegral();
                    break;
                case 22:
                    intent.setClass(activity, ZeroReleaseGameActivity.class);
                    activity.startActivity(intent);
                    break;
                case 23:
                    //杀手推荐
                    intent.setClass(activity, KillerRecommendAc.class);
                    activity.startActivity(intent);
                    break;
                case 24:
                    //组排
                    intent.setClass(activity, OrderRecommendAc.class)
                            .putExtra("GameID", "107")
                            .putExtra("GameName", "王者荣耀");
                    activity.startActivity(intent);
                    break;
                case 25:
                    intent.setClass(activity, NewDoubleRowActivity.class);
                    intent.putExtra("gameid", 107);
                    activity.startActivity(intent);
                    break;
                case 26:
                    // The UMENG_CHANNEL manifest meta-data picks the register screen: the three
                    // listed channel values get NewRegisterActivity, and any other value gets
                    // RegisterActivity, including null, since Objects.equals returns false for it.
                    if (Objects.equals("oppo", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL")) ||
                            Objects.equals("huawei", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL")) ||
                            Objects.equals("huawei02", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"))) {
                        intent.setClass(activity, NewRegisterActivity.class);
                    } else {
                        intent.setClass(activity, RegisterActivity.class);
                    }
                    intent.putExtra("flag","");
                    activity.startActivity(intent);
                    break;
                case 27:
                    //forgetpayps
                    intent.setClass(activity, ForgetPayPsActivity.class);
                    activity.startActivity(intent);
                    break;
                case 28:
                    //faceDetectLogin
                    intent.setClass(activity, LoginActivity.class);
                    intent.putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal);
                    intent.putExtra(CommonCode.LOGIN_PAGE_POS, 0);
                    activity.startActivity(intent);
                    break;
                case 29:
                    intent.setClass(activity, LoginActivity.class);
                    intent.putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal);
                    intent.putExtra(CommonCode.LOGIN_PAGE_POS, 1);
                    activity.startActivity(intent);
                    break;
                case 30:
                    //im
                    if(imLoginPresenter.login("10002")){
                        ImRoomUtils.openRoomActivity(activity, "10002", 4);
                    }else{
                        Util.showDialog(manager);
                    }
                    break;
                case 31:
                    //活动中心
                    intent.setClass(activity, AcCenter.class);
                    activity.startActivity(intent);
                    break;
                case 32:
                    //视频
                    intent.setClass(activity, NewpVideoListActivity.class);
                    activity.startActivity(intent);
                    break;
                // Positions outside every case also pass the login gate, because they are not in
                // loginList, and then do nothing.
                default:
                    break;
            }
        }
    }

    /**
     * 跳转去做的地方
     *
     * @param position
     * @return true 登陆  false 未登录
     */
    private boolean isNeedLogin(int position) {
        // Positions that need a signed-in user; 17, 26-30 and 32 are absent, so shop,
        // registration, password recovery, the login variants, chat and video proceed without
        // login.
        List<Integer> loginList = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 18, 19, 20, 21, 22, 23, 24, 25, 31);
        // True when the position is unrestricted or the user id is non-zero; e.g. position 5 with
        // id 0 gives false, and position 27 with id 0 gives true.
        return !loginList.contains(position) || Util.getUserId() != 0;
    }

    /**
     * hint的监听
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int flag, Object data) {
            // Dispatches on the flag given to MyDialogHint.create: 1013 comes from cases 9 and 11
            // and 1018 from case 9, while 1017 repeats case 5's status mapping with channel 9. Any
            // other flag, and every cancel, does nothing.
            if (flag == 1013) {
                activity.startActivity(new Intent(activity, WithdrawalsAccountActivity.class));
                //去绑定账号
            } else if (flag == 1018) {
                //去设置支付密码
                activity.startActivity(new Intent(activity, SetPayPsActivity.class));
            } else if (flag == 1017) {
                //去认证
                String Status = "";
                if (Util.getHaveRealName().equals("0")) {
                    Status = "12";//未实名
                } else if (Util.getHaveRealName().equals("1")) {
                    Status = "11";//已实名 未绑定攻略
                } else {
                    Status = "10";//已实名 已绑定攻略
                }
                activity.startActivity(new Intent(activity, AuthenticationActivity.class).putExtra("Status", Status).putExtra("channel", 9));
            }
        }

        @Override
        public void dialogCancel(int flag, Object data) {

        }
    };
    /**
     * Set false after the first low-balance toast, so each HelpJumpUtil shows that toast at most
     * once, however many settings fetches run.
     */
    boolean showToast = true;

    private void balance(UserPushSetEntity.ResultBean bean) {
        UserInfoListBean infoListBean = Util.getUserInfoList();
        // Available funds are SumBal minus FreezeBal; below 0.1, e.g. 5.00 - 4.95 = 0.05, the
        // toast fires if any of the three SMS switches equals 1. getUserInfoList must return
        // non-null here, since its getters are called without a check.
        if (infoListBean.getSumBal() - infoListBean.getFreezeBal() < 0.1) {
            if (bean.getSmsHost() == 1 || bean.getSmsPubTotal() == 1 || bean.getSmsAcceptTotal() == 1) {
                if (showToast) {
                    showToast = false;
                    ToastUtils.showLong("可用资金不足，待账户有可用资金后，短信将正常发送。");
                }
            }
        }
    }

    /**
     * 查询积分
     **/
    public void SelectUserIntegral() {
        // Field names and values are built in matching order: user id, then the current time in
        // seconds.
        String[] str = {"UserID", "TimeStamp"};
        List<String> val = new ArrayList<>();
        val.add("" + Util.getUserId());
        val.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp("share/SelectUserIntegral", str, val);

    }

    /**
     * Routes a response by a substring of its endpoint name; only SelectUserIntegral is handled,
     * opening PointExchangeAc with the first result entry. An empty or null result list opens
     * nothing, and any exception from parsing or launching is caught and discarded.
     */
    private void dispRuslt(String domainname, String string) {
        try {
            if (domainname.contains("SelectUserIntegral")) {
                UserIntegralEt bean = GsonTools.changeGsonToBean(string, UserIntegralEt.class);
                if (bean.getResult() != null && bean.getResult().size() > 0) {
                    UserIntegralEt.ResultDTO userbean = bean.getResult().get(0);
                    Intent intent = new Intent(activity, PointExchangeAc.class);
                    intent.putExtra("userbean", userbean);
                    activity.startActivity(intent);
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * Rx网络
     **/
    private void GetHttp(String domainname, String[] str, List<String> val) {
        // Runs the request on the IO scheduler and delivers on the main thread, because dispRuslt
        // starts activities. Empty responses are skipped, and both error and completion dismiss
        // the loading dialog.
        Observable.getInstance()
                .GetHttp(domainname, str, val)
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) //回到主线程去处理请求结果
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String string) {
                        if (!(TextUtils.isEmpty(string))) {
                            dispRuslt(domainname, string);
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
     * 查询设置
     **/

    public void GetUserSetting(int flag) {
        // The loading dialog is shown before the request and dismissed in onError or onComplete.
        Util.showDialog(manager);
        String[] str = {"UserID", "Version", "OS", "TimeStamp"};
        List<String> val = new ArrayList<>();
        val.add("" + Util.getUserId());
        val.add(Util.getVersionName(MyApplication.getContext()));
        val.add("Android");
        val.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().GetHttp("share/GetUserSetting", str, val)
                .subscribeOn(Schedulers.io())               //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()) //回到主线程去处理请求结果
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String string) {
                        UserPushSetEntity userPushSetEntity = GsonTools.changeGsonToBean(string, UserPushSetEntity.class);
                        // Only the first result entry is used, and balance runs before the screen
                        // opens; a flag of -1 runs only the balance check without opening a
                        // screen.
                        if (userPushSetEntity != null && userPushSetEntity.getResult() != null && userPushSetEntity.getResult().size() > 0) {
                            UserPushSetEntity.ResultBean result = userPushSetEntity.getResult().get(0);
                            balance(result);
                            if(flag != -1){
                                activity.startActivity(new Intent(activity, MsgPushSetActitvity.class)
                                        .putExtra("type", flag).putExtra("resultBean", result));
                            }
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

}
