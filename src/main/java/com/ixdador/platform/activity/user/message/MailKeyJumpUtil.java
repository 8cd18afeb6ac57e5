/*
 * Turns a tapped key in a mail message into an action. jumpAc takes a numeric type and opens a
 * screen, copies text, shows a confirmation dialog, or sends a network request whose reply picks
 * the screen. A caller builds an instance with bulid() and the chained setters, which store the
 * activity, mail key entry, fragment manager, disposable container and chat login presenter;
 * whichever of these a branch reads must be set before jumpAc runs. Replies come back on the main
 * thread and are routed by dispRuslt, GetUserSetting's observer or the order-detail callback. The
 * string helpers pull order numbers, links and codes out of message text, and getLinkUrl builds
 * entries of type -8 that jumpAc opens as web pages.
 */
package com.ixdador.platform.activity.user.message;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.ixdador.charroom.activitys.ShopActivity;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.MainActivity;
import com.ixdador.platform.activity.doublerow.NewDoubleRowActivity;
import com.ixdador.platform.activity.integral.FlopActivity;
import com.ixdador.platform.activity.integral.PointExchangeAc;
import com.ixdador.platform.activity.integral.SignInActivity;
import com.ixdador.platform.activity.integral.entity.UserIntegralEt;
import com.ixdador.platform.activity.order.OrderDetails;
import com.ixdador.platform.activity.order.OrderMessageActivity2;
import com.ixdador.platform.activity.order.neworderdetail.MyOrderDetailAc;
import com.ixdador.platform.activity.recommend.OrderRecommendAc;
import com.ixdador.platform.activity.release.killer_recom.KillerRecommendAc;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.share.FissionActivity;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.activity.share.entity.ShareBounsBean;
import com.ixdador.platform.activity.trusteeship.MyTrusteeshipaOrderDetails;
import com.ixdador.platform.activity.trusteeship.entity.KeFuBean;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.NewRegisterActivity;
import com.ixdador.platform.activity.user.RegisterActivity;
import com.ixdador.platform.activity.user.WithdrawalsActivity;
import com.ixdador.platform.activity.user.account.CouponActivity;
import com.ixdador.platform.activity.user.account.SetAttributeActivity;
import com.ixdador.platform.activity.user.activity_center.AcCenter;
import com.ixdador.platform.activity.user.dllevle.ActingTrainingLevelAc;
import com.ixdador.platform.activity.user.follow.UserFollowActivity;
import com.ixdador.platform.activity.user.funmanagement.FrozenDetailActivity;
import com.ixdador.platform.activity.user.funmanagement.FunDetailsActivity2;
import com.ixdador.platform.activity.user.funmanagement.WithdrawalsAccountActivity;
import com.ixdador.platform.activity.user.funmanagement.WithdrawalsDetailsActivity;
import com.ixdador.platform.activity.user.help.FeedBackActivity;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.activity.user.message.entity.MailKeysEntity;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.BoundPhoneActivity;
import com.ixdador.platform.activity.user.security.ForgetPayPsActivity;
import com.ixdador.platform.activity.user.security.LoginVerificationActivity;
import com.ixdador.platform.activity.user.security.PsProtectActivity;
import com.ixdador.platform.activity.user.security.SetLoginPsActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.activity.user.sendmsg.MsgPushActitvity;
import com.ixdador.platform.activity.user.sendmsg.MsgPushSetActitvity;
import com.ixdador.platform.activity.user.sendmsg.entity.UserPushSetEntity;
import com.ixdador.platform.activity.vip.DidVipActivity;
import com.ixdador.platform.activity.vip.VipActivity;
import com.ixdador.platform.activity.zero.ZeroOrdListActivity;
import com.ixdador.platform.activity.zero.ZeroReleaseGameActivity;
import com.ixdador.platform.entity.AccountAttributeBean;
import com.ixdador.platform.entity.GetUserZeroAcceptRightBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;

public class MailKeyJumpUtil {
    /**
     * Host activity used as the Context of every Intent and as the caller of startActivity; every
     * branch of jumpAc and every reply handler dereferences it, so setAc is required.
     */
    private BaseActivity activity;
    /**
     * Receives the Disposable of each request made by GetHttp, GetUserSetting and type 43, so the
     * owner can cancel them; those requests need it set first.
     */
    private CompositeDisposable compositeDisposable;
    private ImLoginPresenter imLoginPresenter;
    /**
     * Entry whose name and urlPath feed the negative types and type 31: an order serial number,
     * text to copy, or a page title and address.
     */
    private MailKeysEntity.ResultDTO mailkeyEntity;
    /**
     * Used to show the MyDialogHint prompts and Util.showDialog; branches that prompt or load need
     * it set.
     */
    private FragmentManager manager;
    /**
     * Confirm handler for dialogs shown by jumpAc. dialogType is the code passed as the third
     * argument to MyDialogHint.create, so 1013 comes from types 9 and 11 and 1018 from type 9;
     * cancel does nothing.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int dialogType, Object object) {
            if (dialogType == 1013) {
                activity.startActivity(new Intent(activity, WithdrawalsAccountActivity.class));
            } else if (dialogType == 1018) {
                activity.startActivity(new Intent(activity, SetPayPsActivity.class));
            } else if (dialogType == 1017) {
                // Maps the real-name flag to a status extra: "0" gives "12", "1" gives "11",
                // anything else "10"; type 5 in jumpAc uses the same mapping with channel 7
                // instead of 9.
                String status = Util.getHaveRealName().equals("0") ? "12" :
                        (Util.getHaveRealName().equals("1") ? "11" : "10");
                activity.startActivity(new Intent(activity, AuthenticationActivity.class)
                        .putExtra("Status", status).putExtra("channel", 9));
            }
        }

        @Override
        public void dialogCancel(int dialogType, Object object) {

        }
    };

    /**
     * Each call returns a fresh instance, so state such as showToast starts over for every
     * builder.
     */
    public static MailKeyJumpUtil bulid() {
        return new MailKeyJumpUtil();
    }

    /**
     * Setters store their argument and return this so calls chain after bulid(); none checks its
     * argument, and a missing value only fails when a branch reads it.
     */
    public MailKeyJumpUtil setAc(BaseActivity activity) {
        this.activity = activity;
        return this;
    }

    public MailKeyJumpUtil setMailKeyEntity(MailKeysEntity.ResultDTO mailkeyEntity) {
        this.mailkeyEntity = mailkeyEntity;
        return this;
    }

    public MailKeyJumpUtil setFr(FragmentManager manager) {
        this.manager = manager;
        return this;
    }

    public MailKeyJumpUtil setCompositeDisposable(CompositeDisposable mCompositeDisposable) {
        this.compositeDisposable = mCompositeDisposable;
        return this;
    }

    public MailKeyJumpUtil setImLoginPresenter(ImLoginPresenter imLoginPresenter) {
        this.imLoginPresenter = imLoginPresenter;
        return this;
    }

    /**
     * Dispatches one mail key type. The login gate runs first and can end the call. The cached
     * user info is read once up front and used by types 9, 11 and 34. A type with no case passes
     * through the switch and does nothing.
     */
    public void jumpAc(int type) {
        UserInfoListBean bean = Util.getUserInfoList();
        Intent intent = new Intent();

        //先做判断，查看下哪些需要登录
        if (!isNeedLogin(type)) {
            // isNeedLogin returns false only for a listed type while no user id is stored, so this
            // is the logged-out path; the login screen opens with LOGIN_Nodeal and the requested
            // action is dropped.
            intent.setClass(activity, LoginActivity.class);
            intent.putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal);
            activity.startActivity(intent);
            return;
        }
        switch (type) {
            case -1:
                //订单详情
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_298");
                // Types -1 and -2 both look up the order by the entry's name and differ only in
                // intentflag, which getLevelOrderDetail uses to pick the destination; path 2 goes
                // with the request.
                getLevelOrderDetail(mailkeyEntity.getName(), 2, 1);
                break;
            case -2:
                //我的接单/下单详情
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_298");
                getLevelOrderDetail(mailkeyEntity.getName(), 2, 2);
                break;
            case -3:
                //我的接单/下单聊天
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_299");
                // Unlike -1 and -2, the chat case reads the serial number from urlPath, not name.
                getLevelOrderDetail(mailkeyEntity.getUrlPath(), 2, 3);
                break;
            case -4:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_300");
                // Opens the order detail screen at once, with no lookup, passing the entry name as
                // SerialNo.
                activity.startActivity(new Intent(activity, MyOrderDetailAc.class)
                        .putExtra("intentFlag", 3).putExtra("path",
                                2).putExtra("SerialNo", mailkeyEntity.getName()));
                break;
            case -5:
                //托管详情
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_301");
                activity.startActivity(new Intent(activity, MyTrusteeshipaOrderDetails.class)
                        .putExtra("SerialNo", mailkeyEntity.getName()));
                break;
            // Both types log the same analytics event and copy the entry's urlPath to the
            // clipboard.
            case -6:
            case -7:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_302");
                //复制
                Util.setClipboard(activity, mailkeyEntity.getUrlPath());
                ToastUtils.showShort("复制成功");
                break;
            case -8:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_303");
                // Entries built by getLinkUrl land here, so urlPath holds the matched link text;
                // the link pattern also matches bare host names, so it may have no scheme.
                activity.startActivity(new Intent(activity, BaseWebActivity.class).
                        putExtra("bean", new WebBean("系统消息", mailkeyEntity.getUrlPath())));
                break;
            case 1:
                intent.setClass(activity, SetAttributeActivity.class);
                intent.putExtra("bean", new AccountAttributeBean("昵称", "请输入昵称",
                        Util.getNickName(), "设置昵称", 2));
                intent.putExtra("type", 1);
                activity.startActivity(intent);
                break;
            case 2:
                intent.setClass(activity, SetLoginPsActivity.class);
                activity.startActivity(intent);
                break;
            case 3:
                intent.setClass(activity, PsProtectActivity.class);
                intent.putExtra("toOtherac", false);
                activity.startActivity(intent);
                break;
            case 4:
                intent.setClass(activity, BoundPhoneActivity.class);
                activity.startActivity(intent);
                break;
            case 5:
                String status = Util.getHaveRealName().equals("0") ? "12" :
                        (Util.getHaveRealName().equals("1") ? "11" : "10");
                intent.setClass(activity, AuthenticationActivity.class);
                intent.putExtra("Status", status);
                intent.putExtra("channel", 7);
                activity.startActivity(intent);
                break;
            case 6:
                intent.setClass(activity, LoginVerificationActivity.class);
                activity.startActivity(intent);
                break;
            case 7:
                intent.setClass(activity, FeedBackActivity.class);
                activity.startActivity(intent);
                break;
            case 8:
                intent.setClass(activity, RechargeActivity.class);
                activity.startActivity(intent);
                break;
            case 9:
                // A pay password flag of "0" shows the 1018 prompt and stops before the analytics
                // event. Otherwise the withdrawal screen opens when any payout route exists: an
                // OpenID other than "-1"; when OpenID is empty, a true BangWX preference; or a
                // non-empty BankID. For example, OpenID "-1" with an empty BankID reaches the 1013
                // prompt.
                if (Util.getHavePayPass().equals("0")) {
                    //是否设置了支付密码
                    new MyDialogHint().create(1, -1, 1018,
                            "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消",
                            "去设置").setMyDialogHintOnclickListener(listener)
                            .show(manager, MyDialogHint.class.getSimpleName());
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_51");
                // With no cached user info nothing opens and no prompt appears.
                if (bean == null) return;
                if (!TextUtils.isEmpty(bean.getOpenID())) {
                    if (!bean.getOpenID().equals("-1")) {
                        activity.startActivity(new Intent(activity, WithdrawalsActivity.class));
                        return;
                    }
                } else {
                    if (SPHelper.getDefaultBoolean(activity, Constants.BangWX, false)) {
                        activity.startActivity(new Intent(activity, WithdrawalsActivity.class));
                        return;
                    }
                }
                if (!TextUtils.isEmpty(bean.getBankID())) {
                    //到提现界面
                    activity.startActivity(new Intent(activity, WithdrawalsActivity.class));
                    return;
                }
                //提示到提现账户管理
                new MyDialogHint().create(1, -1, 1013,
                        activity.getString(R.string.hint_withdrawals), "取消",
                        "绑定账号").setMyDialogHintOnclickListener(listener)
                        .show(manager, MyDialogHint.class.getSimpleName());
                break;
            case 10:
                intent.setClass(activity, FunDetailsActivity2.class);
                activity.startActivity(intent);
                break;
            case 11:
                //提现明细记录
                if (bean == null) return;
                if (!TextUtils.isEmpty(bean.getBankID())) {
                    //到提现明细界面
                    activity.startActivity(new Intent(activity, WithdrawalsDetailsActivity.class));
                    return;
                }
                //提示到提现账户管理
                new MyDialogHint().create(1, -1, 1013,
                        activity.getString(R.string.hint_withdrawals), "取消",
                        "确认").setMyDialogHintOnclickListener(listener)
                        .show(manager, MyDialogHint.class.getSimpleName());
                break;
            case 12:
                //冻结金额明细记录
                intent.setClass(activity, FrozenDetailActivity.class);
                activity.startActivity(intent);
                break;
            case 13:
                //提现账户管理
                intent.setClass(activity, WithdrawalsAccountActivity.class);
                activity.startActivity(intent);
                break;
            case 14:
                //关注消息
                activity.UserAction(UAParms.Menu_Mes, UAParms.Action_Mes2);
                // The argument follows GetUserSetting's documented meanings: 0 here, 1 and 2 in
                // the next two cases. The settings screen opens only after the request answers.
                GetUserSetting(0);
                break;
            case 15:
                //提现通知
                activity.UserAction(UAParms.Menu_Mes, UAParms.Action_Mes3);
                GetUserSetting(1);
                break;
            case 16:
                //到账提醒
                activity.UserAction(UAParms.Menu_Mes, UAParms.Action_Mes4);
                GetUserSetting(2);
                break;
            case 17:
                intent.setClass(activity, ShopActivity.class);
                activity.startActivity(intent);
                break;
            case 18:
                intent.setClass(activity, AcceptanceCodeListAc.class);
                activity.startActivity(intent);
                break;
            case 19:
                intent.setClass(activity, SignInActivity.class);
                activity.startActivity(intent);
                break;
            case 20:
                //翻牌子程序
                intent.setClass(activity, FlopActivity.class);
                activity.startActivity(intent);
                break;
            case 21:
                // PointExchangeAc opens only after share/SelectUserIntegral returns at least one
                // record; see dispRuslt.
                SelectUserIntegral();//积分兑换界面
                break;
            case 22:
                intent.setClass(activity, ZeroReleaseGameActivity.class);
                activity.startActivity(intent);
                break;
            case 23:
                //推荐杀号
                intent.setClass(activity, KillerRecommendAc.class);
                activity.startActivity(intent);
                break;
            case 24:
                //王者荣耀推荐
                intent.setClass(activity, OrderRecommendAc.class)
                        .putExtra("GameID", "107").putExtra("GameName", "王者荣耀");
                activity.startActivity(intent);
                break;
            case 25:
                //新版双排
                intent.setClass(activity, NewDoubleRowActivity.class);
                intent.putExtra("gameid", 107);
                activity.startActivity(intent);
                break;
            case 26:
                //注册
                if (Objects.equals("oppo", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL")) ||
                        Objects.equals("huawei", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL")) || Objects.equals
                        ("huawei02", Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"))) {
                    intent.setClass(activity, NewRegisterActivity.class);
                } else {
                    intent.setClass(activity, RegisterActivity.class);
                }
                intent.putExtra("flag", "");
                activity.startActivity(intent);
                break;
            case 27:
                //找回支付密码
                intent.setClass(activity, ForgetPayPsActivity.class);
                activity.startActivity(intent);
                break;
            case 28:
                //登录页，第0页
                intent.setClass(activity, LoginActivity.class);
                intent.putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal);
                // LOGIN_PAGE_POS picks page 0 here and page 1 in type 29; both otherwise match the
                // logged-out redirect.
                intent.putExtra(CommonCode.LOGIN_PAGE_POS, 0);
                activity.startActivity(intent);
                break;
            case 29:
                //登录页，第1页
                intent.setClass(activity, LoginActivity.class);
                intent.putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal);
                intent.putExtra(CommonCode.LOGIN_PAGE_POS, 1);
                activity.startActivity(intent);
                break;
            case 30:
                //进入聊天室
                if (imLoginPresenter.login("10002")) {
                    ImRoomUtils.openRoomActivity(activity, "10002", 4);
                } else {
                    Util.showDialog(manager);
                }

                break;
            case 31:
                //其它后台界面
                intent.setClass(activity, BaseWebActivity.class).
                        putExtra("bean", new WebBean(mailkeyEntity.getName(),
                                mailkeyEntity.getUrlPath()));
                activity.startActivity(intent);
                break;
            case 34:
                //会员
                if (bean.getIsVip() == 1) {
                    intent.setClass(activity, VipActivity.class);
                } else {
                    intent.setClass(activity, DidVipActivity.class).putExtra("entertype", 7);
                }
                activity.startActivity(intent);
                break;
            case 33:
                intent.setClass(activity, CouponActivity.class);//优惠券
                activity.startActivity(intent);
                break;
            case 32:
                intent.setClass(activity, UserFollowActivity.class);//关注
                activity.startActivity(intent);
                break;
            case 35:
                // FissionActivity opens only after share/Index answers with ReturnCode 1 and at
                // least one record; any other code shows the server's Message as a toast.
                Index();
                break;
            case 36:
                //跳转网站
                intent.setClass(activity, BaseWebActivity.class)
                        .putExtra("bean", new WebBean("游戏代练师", "https://app.example/chinaesagaticketaward.html?entertype=1"));
                activity.startActivity(intent);
                break;
            case 37:
                intent.setClass(activity, AcCenter.class);//活动中心
                activity.startActivity(intent);
                break;
            case 38:
                //代练等级
                intent.setClass(activity, ActingTrainingLevelAc.class);
                activity.startActivity(intent);
                break;
            case 39:
                //首页
                intent.setClass(activity, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                EventBus.getDefault().post(0, "replaceFr");
                activity.startActivity(intent);
                break;
            case 40:
                //在线客服
                intent.setClass(activity, MyCusService.class)
                        .putExtra("DisplayType", "5");
                activity.startActivity(intent);
                break;
            case 41:
                //QQ
                getKeFuValue();
                break;
            case 42:
                //模板消息
                intent.setClass(activity, MsgPushActitvity.class);
                activity.startActivity(intent);
                break;
            case 43:
                //王者荣耀零元接单
                Util.showDialog(manager);
                // A loading dialog is shown first and both callbacks dismiss it. The reply is
                // mapped to GetUserZeroAcceptRightBean, and only a ReturnCode of "1" opens
                // ZeroOrdListActivity; any other code shows a toast.
                NewObservable.getInstance().GetHttp_Other(new NewResultListener<ObsResultBean>() {
                    @Override
                    public void complete(ObsResultBean result) {
                        Util.dismissLoading();
                        GetUserZeroAcceptRightBean quanxian = GsonTools.changeGsonToBean(result.getResult(),
                                GetUserZeroAcceptRightBean.class);
                        if (quanxian.getReturnCode().equals("1")) {
                            //具有零元权限,转到零元接单界面
                            activity.startActivity(new Intent(activity, ZeroOrdListActivity.class)
                                    .putExtra("GameID", "107")
                                    .putExtra("GameName", "王者荣耀"));
                        } else {
                            ToastUtils.showShort("无零元接单权限");
                        }
                    }

                    @Override
                    public void error(ObsResultBean result) {
                        // On failure only the loading dialog goes away; no message is shown.
                        Util.dismissLoading();
                    }
                }, compositeDisposable, HttpMapUtils.getInstance().GetUserZeroAcceptRight("107"),
                        ObsResultBean.build().setAction("share/GetUserZeroAcceptRight"));
                break;
        }
    }

    /**
     * Returns false only when type is in the list and Util.getUserId() is 0. Every other type
     * returns true whatever the login state, including all negative types and 17, 26 to 30 and 32
     * to 43. For example, type 9 with user id 0 gives false and jumpAc opens the login screen,
     * while type 17 with user id 0 gives true.
     */
    private boolean isNeedLogin(int type) {
        List<Integer> mList = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16,
                18, 19, 20, 21, 22, 23, 24, 25, 31);
        if (mList.contains(type)) {
            return Util.getUserId() != 0;
        }
        return true;
    }

    /**
     * 提取字符串的订单编号
     */
    public String getOrderNum(String key) {
        StringBuilder sb = new StringBuilder();
        String tag = "";
        // Walks one character at a time, growing a run of characters that isInteger accepts and
        // clearing it on any other. The first run to reach 20 is returned at once, so a longer run
        // yields its first 20. For "No.12345678901234567890123" the result is the first 20 digits;
        // if every run stays shorter the result is "". A lone '+' or '-' also passes isInteger and
        // so extends a run.
        for (int i = 0; i < key.length(); ) {
            // subSequence(i, ++i) reads one character and advances the index, which is why the for
            // header has no increment.
            CharSequence temp = key.subSequence(i, ++i);
            if (isInteger(temp)) {
                sb.append(temp);
            } else {
                sb.delete(0, sb.toString().length());
            }
            tag = sb.toString();
            if (tag.length() == 20) {
                return tag;
            }
        }
        return "";
    }

    /**
     * 提取TG订单编号
     */
    public String getTGOrderNum(String key) {
        // Everything before the first "TG" is dropped; a key without "TG" yields "" at once.
        if (key.contains("TG")) {
            key = key.substring(key.indexOf("TG"));//从TG开始截取，后面的数字
        } else {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        String tag = "";
        // Same run scan as getOrderNum, but a run of 17 is returned with "TG" put back in front. T
        // and G clear the run themselves, so the digits need not follow TG directly: "TG:
        // 12345678901234567" gives "TG12345678901234567".
        for (int i = 0; i < key.length(); ) {
            CharSequence temp = key.subSequence(i, ++i);
            if (isInteger(temp)) {
                sb.append(temp);
            } else {
                sb.delete(0, sb.toString().length());
            }
            tag = sb.toString();
            if (tag.length() == 17) {
                return "TG" + tag;
            }
        }
        return "";
    }

    private boolean isInteger(CharSequence string) {
        // The digit part may be empty, so a single digit, '+' or '-' matches, and so does an empty
        // sequence.
        return Pattern.compile("^[-\\+]?[\\d]*$").matcher(string).matches();

    }

    private boolean isIntegerLetter(CharSequence string) {
        // Needs at least one ASCII letter or digit, so spaces, punctuation and non-Latin
        // characters fail; getNum calls it one character at a time.
        return Pattern.compile("^[A-Za-z0-9]+$").matcher(string).matches();
    }

    /**
     * 检查http链接
     */
    public List<MailKeysEntity.ResultDTO> getLinkUrl(List<MailKeysEntity.ResultDTO> mlistLinkUrls,String key) {
        // The first alternative needs an http, https or ftp scheme. The second matches a bare
        // domain ending in 2 to 6 letters, or a dotted-quad address, with no scheme. Either form
        // may be followed by port, path and fragment parts.
        Pattern pattern = Pattern.compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[" +
                "0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?(#[a-zA-Z0-9\\&%_\\./-" +
                "~-]*)?|(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?(#[a-zA-Z0-9\\&%_\\./-~-]*)?");
        //查看是否有匹配的链接
        Matcher match = pattern.matcher(key);
        while (match.find()) {
            // Each match becomes a new entry with id -1 and type -8, with name and urlPath both
            // set to the matched text. The entry is appended to the caller's list, which is also
            // returned. jumpAc opens type -8 as a web page.
            mlistLinkUrls.add(new MailKeysEntity.ResultDTO().setId(-1).setName(
                    match.group()).setUrlPath(match.group()).setType(-8));
        }
        return mlistLinkUrls;
    }

    /**
     * 提取cdk或者游戏账号
     *
     * @param type    0：游戏账号，1：数字提取
     */
    public String getNum(String mailkey, String key, int type) {
        // An empty mailkey or key, or a key that does not contain mailkey, yields "".
        if (TextUtils.isEmpty(mailkey) || TextUtils.isEmpty(key)) return "";
        if (!key.contains(mailkey)) return "";
        String tag = "";
        // Only the first occurrence of mailkey counts. Type 1 takes everything after it, type 0
        // takes what follows up to the first space, and any other type takes everything before it.
        if (type == 1) {
            tag = key.substring(key.indexOf(mailkey) + mailkey.length());
        } else if (type == 0) {
            tag = key.substring(key.indexOf(mailkey) + mailkey.length());
            if (tag.contains(" ")) {
                tag = tag.substring(0, tag.indexOf(" "));
            }
        } else {
            tag = key.substring(0, key.indexOf(mailkey));
        }

        if (TextUtils.isEmpty(tag)) return "";
        StringBuilder sb = new StringBuilder();
        // Keeps the leading characters that pass the check and stops at the first that fails:
        // letters and digits for type 0, isInteger for the rest. For example, mailkey "CDK:" in
        // "CDK:AB12 end" with type 0 gives "AB12"; mailkey "元" in "200元" with type 2 gives "200",
        // but in "余额200元" it gives "" because the scan starts at the first character.
        for (int i = 0; i < tag.length(); ) {
            CharSequence temp = tag.subSequence(i, ++i);
            if (type == 0) {
                //数字字母
                if (isIntegerLetter(temp)) {
                    sb.append(temp);
                } else {
                    break;
                }
            } else {
                //这个只为数字
                if (isInteger(temp)) {
                    sb.append(temp);
                } else {
                    break;
                }
            }
        }

        return sb.toString();
    }

    /**
     * 联系客服（QQ或在线客服）
     */
    private void TOKF(String qq) {
        // An empty value falls back to Util.toQQ with a fixed argument.
        if (!TextUtils.isEmpty(qq)) {
            int PageID = -1;
            int GameID = -1;
            boolean IsGetUserGameRole = false;
            int UserGameRoleID = -1;
            // A pipe-separated record holds five fields. A non-empty first field goes straight to
            // Util.toQQ. Otherwise fields 1, 2 and 4 become page, game and role ids, each staying
            // -1 when empty, and field 3 turns IsGetUserGameRole on unless it is "0".
            if (qq.indexOf("|") != -1) {
                // The limit -1 keeps trailing empty fields. A record with fewer than five fields,
                // or with a non-numeric id field, throws here. The only caller, dispRuslt, swallows
                // the exception, so nothing opens.
                String[] key = qq.split("\\|", -1);
                if (!TextUtils.isEmpty(key[0])) {
                    Util.toQQ(activity, key[0]);
                } else {
                    if (!TextUtils.isEmpty(key[1])) {
                        PageID = Integer.parseInt(key[1]);
                    }

                    if (!TextUtils.isEmpty(key[2])) {
                        GameID = Integer.parseInt(key[2]);
                    }

                    String GetUserGameRole = key[3];
                    if (!GetUserGameRole.equals("0")) {
                        IsGetUserGameRole = true;
                    }

                    if (!TextUtils.isEmpty(key[4])) {
                        UserGameRoleID = Integer.parseInt(key[4]);
                    }

                    // The text given to Util.toKeFu carries the app version and the message screen
                    // as the source page.
                    String str = "当前版本：" + Util.getVersionName(activity) + "安卓原生爬坑 来源页：消息-订单状态";
                    Util.toKeFu(activity, str, PageID, GameID, UserGameRoleID, IsGetUserGameRole);
                }
            } else {
                // A value with no pipe is treated as one contact and passed whole.
                Util.toQQ(activity, qq);
            }
        } else {
            Util.toQQ(activity, "10000000");
        }
    }


    /**
     * 余额不足提示只显示一次
     */
    boolean showToast = true;

    /**
     * Runs on every settings reply. Available funds are SumBal minus FreezeBal. Below 0.1, with
     * any of the three SMS flags equal to 1, a toast warns once per instance, because showToast is
     * cleared after the first. For example, SumBal 5.00 and FreezeBal 4.95 leave 0.05, which warns
     * when SmsHost is 1.
     */
    private void balance(UserPushSetEntity.ResultBean bean) {
        UserInfoListBean userInfoList = Util.getUserInfoList();
        boolean sumBal = userInfoList.getSumBal() - userInfoList.getFreezeBal() < 0.1;
        if (sumBal && (bean.getSmsHost() == 1 || bean.getSmsPubTotal() == 1 || bean.getSmsAcceptTotal() == 1)) {
            if (showToast) {
                showToast = false;
                ToastUtils.showLong("可用资金不足，待账户有可用资金后，短信将正常发送。");
            }
        }
    }

    /**
     * Sends UserID and a seconds timestamp to share/Index; keys and values are matched by
     * position, so their order must agree. The reply is handled in dispRuslt.
     */
    public void Index() {
        String[] key = new String[]{"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("share/Index", key, values);
    }

    /**
     * Same request shape as Index, for share/SelectUserIntegral; dispRuslt opens PointExchangeAc
     * with the first record.
     */
    public void SelectUserIntegral() {
        String[] key = new String[]{"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp("share/SelectUserIntegral", key, values);
    }

    /**
     * 客服
     */
    private void getKeFuValue() {
        // The shop id is a fixed string; the reply goes to dispRuslt's GetShopInfo branch.
        String domainName = "escrowBilling/" + "GetShopInfo";
        String[] key = new String[]{"ShopID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("228547114051833856");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(domainName, key, values);
    }


    /**
     * Routes a raw reply by a substring of the endpoint name. Any exception is caught and ignored,
     * including JSON errors, null beans and TOKF's parse failures, so a bad reply opens nothing.
     */
    private void dispRuslt(String domainName, String result) {
        try {
            if (domainName.contains("SelectUserIntegral")) {
                UserIntegralEt bean = GsonTools.changeGsonToBean(result, UserIntegralEt.class);
                // Only the first record goes on to PointExchangeAc.
                if (bean.getResult() != null && bean.getResult().size() > 0) {
                    UserIntegralEt.ResultDTO resultDTO = bean.getResult().get(0);
                    activity.startActivity(new Intent(activity, PointExchangeAc.class).putExtra(
                            "userbean", resultDTO));
                }
            } else if (domainName.contains("GetShopInfo")) {
                KeFuBean bean = GsonTools.changeGsonToBean(result, KeFuBean.class);
                // TOKF runs only when ReturnCode is 1 and the result holds at least one record.
                if (bean.getReturnCode() == 1) {
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        TOKF(bean.getResult().get(0).getQq());
                    }
                }
            } else if (domainName.contains("share/Index")) {
                JSONObject jsonObject = new JSONObject(result);
                // A missing ReturnCode stops silently.
                if (jsonObject.isNull("ReturnCode")) return;
                int ReturnCode = jsonObject.getInt("ReturnCode");
                if (ReturnCode == 1) {
                    ShareBounsBean bounsBean = GsonTools.changeGsonToBean(jsonObject.toString(), ShareBounsBean.class);
                    if (bounsBean.getResult().size() != 0) {
                        activity.startActivity(new Intent(activity, FissionActivity.class).putExtra("bounsBean", (Serializable) bounsBean.getResult().get(0)));
                    }
                } else {
                    ToastUtils.showShort(jsonObject.getString("Message"));
                }
            }
        } catch (Exception e) {

        }
    }


    /**
     * Subscribes on the IO scheduler and delivers on the main thread, so dispRuslt can start
     * activities. Each subscription is added to compositeDisposable, which must be set first.
     * Empty replies are dropped; error and completion both dismiss the loading dialog.
     */
    private void GetHttp(String domainName, String[] key, List<String> values) {
        Observable.getInstance().GetHttp(domainName, key, values).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(String s) {
                if (!TextUtils.isEmpty(s)) {
                    dispRuslt(domainName, s);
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
     * 获取提醒相关的设置
     * 0：关注消息
     * 1：提现通知
     * 2：到账提醒
     */
    public void GetUserSetting(int type) {
        // Shows the loading dialog that onError or onComplete dismisses.
        Util.showDialog(manager);
        // Keys and values are matched by position: user id, app version, the fixed OS name and a
        // seconds timestamp.
        String[] key = new String[]{"UserID", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(Util.getVersionName(MyApplication.getContext()));
        values.add("Android");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance().GetHttp("share/GetUserSetting", key, values).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(String s) {
                // Only the first record is used: balance may warn about low funds, then the
                // settings screen opens with this record unless type is -1.
                UserPushSetEntity bean = GsonTools.changeGsonToBean(s, UserPushSetEntity.class);
                if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                    UserPushSetEntity.ResultBean resultBean = bean.getResult().get(0);
                    balance(resultBean);
                    if (type != -1) {
                        activity.startActivity(new Intent(activity, MsgPushSetActitvity.class).
                                putExtra("type", type).putExtra("resultBean", resultBean));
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


    /**
     *
     * @param OrderNo  订单号
     * @param path 路径
     * @param intentflag 订单详情跳转To 1:订单详情，2:我的接单/下单详情 3:我的接单/下单聊天
     */

    private void getLevelOrderDetail(String OrderNo ,int path, int intentflag) {
        //网络请求
        Http.LevelOrderDetail(OrderNo, path, new Callback.CommonCallback<String>() {
            // onSuccess keeps the body and onError sets hasError. onFinished, which runs after
            // either, does all the routing, so a failed or empty request opens nothing.
            boolean hasError = false;
            String result = null;

            @Override
            public void onSuccess(String result) {
                // A null body leaves result null, which onFinished treats as nothing to show.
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
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (!obj.isNull("Result")) {
                            int Result = obj.getInt("Result");
                            // Any of these four CommonCode values shows the same toast as a parse
                            // failure and stops before any screen opens.
                            if ((Result == CommonCode.LOGIN_DATA_Fail) || (Result == CommonCode.LOGIN_Be_verdue) || (Result == CommonCode.LOGIN_OUT) || (Result == CommonCode.LOGIN_DATA_Fails)) {
                                ToastUtils.showShort("订单状态已改变！");
                                return;
                            }
                        }

                        OrderDeatilsBean bean = GsonTools.changeGsonToBean(result,
                                OrderDeatilsBean.class);

                        // A bean with no serial number opens nothing.
                        if (bean != null && !TextUtils.isEmpty(bean.getSerialNo())) {
                            // For types -2 and -3, a user who is neither the creator nor the
                            // acceptor goes to the public OrderDetails page instead; the acceptor
                            // id is compared as a string.
                            if ((intentflag == 2 || intentflag == 3) && (bean.getCreateUserID() != Util.getUserId() &&
                                    !("" + bean.getAcceptUserID()).equals("" + Util.getUserId()))) {
                                //不是当前用户的订单，跳转订单详情
                                activity.startActivity(new Intent(activity, OrderDetails.class )
                                        .putExtra("Entrance", 3).putExtra("bean", bean));
                                return;
                            }
                            if (intentflag == 2) {
                                // IsPublish is 1 when the current user created the order and 0
                                // when they accepted it; the check above ensures one of the two
                                // holds.
                                int IsPublish = 0;
                                if (bean.getCreateUserID() == Util.getUserId()) {
                                    IsPublish = 1;//说明是号主去到自己的界面
                                } else if (("" + bean.getAcceptUserID()).equals("" + Util.getUserId())) {
                                    IsPublish = 0;//说明是车手去到自己界面
                                }
                                Intent intent = new Intent();
                                intent.setClass(activity, MyOrderDetailAc.class);
                                intent.putExtra("bean", bean);
                                intent.putExtra("IsPublish", IsPublish);
                                intent.putExtra("path", path);
                                activity.startActivity(intent);
                                return;
                            }
                            if (intentflag == 3) {
                                // The chat screen gets the serial number, the title, the image
                                // flag from getShowUpImg, IsPub as a string and the whole bean.
                                activity.startActivity(new Intent(activity, OrderMessageActivity2.class)
                                        .putExtra("SerialNo", bean.getSerialNo()).putExtra("OrderTitle", bean.getTitle())
                                        .putExtra("showUpImg", Util.getInstance().getShowUpImg(bean))
                                        .putExtra("IsPub", bean.getIsPub() + "").putExtra("data", bean));
                                return;
                            }
                            // intentflag 1, which comes from type -1, reaches the public details
                            // page whoever owns the order.
                            activity.startActivity(new Intent(activity, OrderDetails.class )
                                    .putExtra("Entrance", 3).putExtra("bean", bean));
                        }
                    } catch (Exception e) {
                        // A JSON or mapping failure is reported with the same toast as a changed
                        // order status.
                        e.printStackTrace();
                        ToastUtils.showShort("订单状态已改变！");
                    }
                }
            }
        });

    }
}
