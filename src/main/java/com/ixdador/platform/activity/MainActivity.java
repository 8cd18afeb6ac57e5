/*
 * Hosts the app's bottom-tab shell. It swaps four tab fragments in one container, routes deep-link
 * extras to other screens, and reacts to app-wide event-bus posts. initView wires the navigation
 * bar, the HTTP presenter and the IM login presenter and registers for events; onDestroy
 * unregisters them. Tab changes go through selectFrclick, which requires login for tabs 1 to 3 and
 * hands the chosen fragment to replaceFr. Network results arrive through complete and are
 * dispatched by URL in dispRuslt, which caches data in preferences, posts refresh events or opens
 * screens.
 */
package com.ixdador.platform.activity;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.charroom.utils.ImRoomUtils;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.doublerow.entity.WheatFrameData;
import com.ixdador.platform.activity.integral.PointExchangeAc;
import com.ixdador.platform.activity.merchant.fragment.OuterFragment;
import com.ixdador.platform.activity.order.OrderDetails;
import com.ixdador.platform.activity.order.SimilarOrderActvity;
import com.ixdador.platform.activity.order.entity.PersonChat;
import com.ixdador.platform.activity.order.entity.RSucIntentBean;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.release.NextStepReleaseOrderAc;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.release.entity.MessageData;
import com.ixdador.platform.activity.release.entity.NextStepIntentModel;
import com.ixdador.platform.activity.release.releasepopup.GameScreenPopup;
import com.ixdador.platform.activity.share.AuthStateActivity;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.account.CouponActivity;
import com.ixdador.platform.activity.user.message.MailKeyJumpUtil;
import com.ixdador.platform.activity.user.message.entity.MailKeysEntity;
import com.ixdador.platform.activity.user.red_envelopes.RedEnvelDialog;
import com.ixdador.platform.activity.user.red_envelopes.entity.TicketMaxBean;
import com.ixdador.platform.activity.user.shop.entity.UserPurchaeses;
import com.ixdador.platform.activity.vip.ArbitateCardAc;
import com.ixdador.platform.activity.vip.DidVipActivity;
import com.ixdador.platform.activity.vip.VipActivity;
import com.ixdador.platform.bean.NewUserBean;
import com.ixdador.platform.entity.BasicsBean1;
import com.ixdador.platform.entity.ExternalUriBean;
import com.ixdador.platform.entity.StartAdInfo;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.entity.eventbus.EvbusIntent;
import com.ixdador.platform.fragment.BaseFragment;
import com.ixdador.platform.fragment.MyOrderManagerFr;
import com.ixdador.platform.fragment.NewUserFragment;
import com.ixdador.platform.fragment.entity.MsgResultBean;
import com.ixdador.platform.fragment.entity.UnReadCount;
import com.ixdador.platform.fragment.entity.VipSetingEntity;
import com.ixdador.platform.fragment.homeorder.HomeFragment;
import com.ixdador.platform.fragment.message.MyMessageFragment;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.presenters.HttpPresenters;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.EventBusNoticeUtil;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.NotificationUtils2;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.SendMessageUtil;
import com.ixdador.platform.utils.SysUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.Navigation;
import com.ixdador.platform.view.dialog.AdvDialog;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.yunxin.nertc.nertcvoiceroom.model.custom.CustomAttachParser;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ObservableTransformer;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity implements IimLoginView, ResultListener, Navigation.IbottomNavigationClick {


    /**
     * Reassigned by every replaceFr call; each transaction is used once and then dropped.
     */
    private FragmentTransaction transaction;
    /**
     * Set in init. replaceFr dereferences it, so no tab switch may happen before init has run.
     */
    private FragmentManager fragmentManager;


    /**
     * Tab fragments are created lazily by selectFrclick and then reused, so their state survives
     * tab switches. LoginSucceed checks them for null to decide which refresh events to post.
     */
    public MyMessageFragment myMessageFragment;

    public NewUserFragment userFragment;

    public MyOrderManagerFr myOrderManagerFr;
    public HomeFragment homeFragment;

    public OuterFragment outerFragment;

    @ViewInject(R.id.navigationView)
    View navigationView;



    /**
     * The fragment currently shown in the content container. replaceFr hides it before showing the
     * next one.
     */
    private BaseFragment baseFragment;



    Navigation navigation;


    /**
     * Lets lockReason show the lock dialog only once. LoginSucceed sets it back to true so that a
     * fresh login can show the dialog again.
     */
    boolean showLockReason = true;

    /**
     * Index of the tab last selected. It changes only after the login check in selectFrclick
     * passes, so a redirect to login leaves the old value.
     */
    public int FrPos = 0;
    /**
     * Issues the data requests whose responses come back through complete into dispRuslt.
     */
    public HttpPresenters httpPresenters;


    private AddPresenters addPresemter;
    
    /**
     * Chat recipient chosen by sendMessage. Because it is a field, a message label that matches
     * neither branch reuses the previous recipient, which is null before the first match.
     */
    private String account;

    private ImLoginPresenter imLoginPresenter;

    private int GameType, isPublish, doubleType = 0, jumpType;
    private boolean jumpOrder;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private int msgPos = 2;

    private boolean isDestroyed;
    /**
     * Initialisation order matters here. The event bus is registered before any post.
     * httpPresenters exists before its first request. init sets fragmentManager before the final
     * selectFrclick(0) calls replaceFr. imLoginPresenter is built before AddPresenters, which
     * receives it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Fetches the user's frame data over the network; the callback stores it in preferences.
        getUserPropsInfo(Util.getUserId());
        EventBus.getDefault().register(this);


        navigation = new Navigation(navigationView, this);
        navigation.setCurrentIndex(0);//标签与图标一样从“接单”选中开始
        httpPresenters = new HttpPresenters(this, compositeDisposable);
        init();//初始化

        isDestroyed = false;
        httpPresenters.getUserLevels();//获取等级数据

        // Dictionary data is requested here only for a logged-in user (non-zero id). LoginSucceed
        // requests it again after a login.
        if (Util.getUserId() != 0) {
            httpPresenters.GetDictList();//请求游戏数据
        }

        imLoginPresenter = new ImLoginPresenter(this);

        addPresemter = new AddPresenters(this, imLoginPresenter, getSupportFragmentManager());

        // Starts the IM login. The AddOrder and SendSysMsg handlers call the same method before
        // sending.
        imLoginPresenter.dltLogin("login");

        // Registers a custom attachment parser with the IM SDK, so custom message attachments can
        // be decoded into objects.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());


        LogUtil.e("版本:" + Build.VERSION.SDK_INT);

        // Creates the notification channel only when the device maker name equals this fixed
        // string.
        if (SysUtil.getName().equals("OPPO")){
            createNotificationChannel();//OPPO创建推送通道
        }

        selectFrclick(0);

    }

    @Override
    public Resources getResources() {
        // Every resource lookup first sets the display density from a 750 px design width
        // converted to dp, so layouts scale to the screen width. It runs on each call because
        // other code may reset the density.
        AutoSizeCompat.autoConvertDensity(super.getResources(), Util.getInstance().convertPxToDp(MyApplication.getContext(), 750), true);
        return super.getResources();
    }

    private void getSetting() {
        String UserToken = Util.getUserToken();
        Http.newUserSetting(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"), UserToken, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String o) {
                LogUtil.e("新用户2:" + o);
                if (!TextUtils.isEmpty(o)) {
                    NewUserBean result = GsonTools.changeGsonToBean(o, NewUserBean.class);
                    List<NewUserBean.Result> results = result.getResult();
                    for (int i = 0; i < results.size(); i++) {
                        if (results.get(i).getId() == 49 && !results.get(i).getValue().equals("1") && Util.getUserId() == 0) {
                            httpPresenters.TicketMax();
                        }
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

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("16000", "training", NotificationManager.IMPORTANCE_DEFAULT);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent whose "type" extra is "ImOutLogin" clears the stored preferences and shows a
        // one-button notice. Both dialog callbacks are empty, so dismissing the notice does
        // nothing further.
        if ("ImOutLogin".equals(intent.getStringExtra("type"))) {
            SPHelper.clearSp(MyApplication.getInstance());
            MyDialogHint<String> stringMyDialogHint = new MyDialogHint<String>().create(1, 1, "您的账号在其它设备登录,请重新登录!", "提示", "确认", "-1");
            stringMyDialogHint.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                @Override
                public void dialogCancel(int tag, Object bean) {

                }

                @Override
                public void dialogconfirm(int tag, Object bean) {

                }
            });
            stringMyDialogHint.show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes "isDestroyed" as true into the saved-state bundle.
        outState.putBoolean("isDestroyed", true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // The user and merchant fragments are built up front here. selectFrclick then reuses
        // userFragment instead of creating one.
        userFragment = new NewUserFragment();

        outerFragment = new OuterFragment();

        // A repeat of the initView call does no harm: replaceFr only adds a fragment that is not
        // yet added, and showing the current fragment again leaves it visible.
        selectFrclick(0);//首次进入显示订单大列表
        SettleIntentData();//外部链接
    }

    /**
     * 初始化
     */
    private void init() {

        // Push auto-initialisation through HMS messaging is turned on only on devices where
        // SysUtil.isEmui returns true.
        if (SysUtil.isEmui()){
            setAutoInitEnabled(true);
        }

        // Adds this activity to the shared activity list kept by Util.
        Util.getInstance().activities.add(this);
        fragmentManager = getSupportFragmentManager();
    }


    /**
     * 外部链接
     */
    private void SettleIntentData() {
        //外部链接不为空
        if (getIntent() != null && getIntent().getSerializableExtra("externalUriBean") != null) {
            // Dispatches on the external type. Types 1, 4 and 5 open detail or exchange screens
            // with the carried bean; type 2 opens search results; type 7 opens a web page from the
            // URL; types 9 and 10 open coupon or VIP screens. Types 6 and 8 start a request, and
            // its response is handled later in dispRuslt.
            ExternalUriBean externalUriBean = (ExternalUriBean) getIntent().getSerializableExtra("externalUriBean");
            if (externalUriBean.getExternalType() == 1) {
                //订单详情
                startActivity(new Intent(this, OrderDetails.class).putExtra("bean", externalUriBean.getBean()));
            } else if (externalUriBean.getExternalType() == 2) {
                //搜索结果页
                startActivity(new Intent(this, SimilarOrderActvity.class)
                        .putExtra("SearchStrs", externalUriBean.getoSearchTxt())
                        .putExtra("GameID", externalUriBean.getoGameID())
                        .putExtra("IsPub", externalUriBean.getoIsPub())
                        .putExtra("SourceOrder", externalUriBean.getoTitle())
                );
            } else if (externalUriBean.getExternalType() == 3) {
                // Type 3 goes on to the route string: "1" opens order details, "2" opens
                // authentication with channel 5. Any other route does nothing, and a null route
                // throws.
                if (externalUriBean.getRoute().equals("1")) {
                    startActivity(new Intent(this, OrderDetails.class).putExtra("bean", externalUriBean.getBean()));
                } else if (externalUriBean.getRoute().equals("2")) {
                    startActivity(new Intent(this, AuthenticationActivity.class)
                            .putExtra("Status", "12")
                            .putExtra("Verification", true)
                            .putExtra("SerialNo", externalUriBean.getoSerialNo())
                            .putExtra("externalAuth", true)
                            .putExtra("channel", 5)
                    );

                }
            } else if (externalUriBean.getExternalType() == 4) {
                startActivity(new Intent(this, OrderDetails.class).putExtra("bean", externalUriBean.getBean()).putExtra("route", externalUriBean.getRoute()));
            }else if (externalUriBean.getExternalType() == 5) {
                startActivity(new Intent(this, PointExchangeAc.class).putExtra("externalUriBean", externalUriBean.getBean()));
            }else if (externalUriBean.getExternalType() == 6) {
                //芝麻认证
                httpPresenters.ZhimaCustomerStatusQuery();
            }else if (externalUriBean.getExternalType() == 7) {
                startActivity(new Intent(this, BaseWebActivity.class)
                        .putExtra("bean", new WebBean("", externalUriBean.getWebUrl())));
            }else if (externalUriBean.getExternalType() == 8) {
                //跳转前往认证仲裁卡
                if (Util.getUserId() == 0) {
                    // Returning here skips the GameType read at the end of this method, so for a
                    // logged-out type-8 link GameType stays at its previous value.
                    startActivity(new Intent(this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                    return;
                }

                // Shows a loading dialog. The vip/GetVipSetting branch of dispRuslt dismisses it,
                // and so does the exception handler there.
                Util.showDialog(getSupportFragmentManager());
                //获取设置
                httpPresenters.GetVipSetting();

            }else if (externalUriBean.getExternalType() == 9) {
                startActivity(new Intent(this, CouponActivity.class));
            }else if (externalUriBean.getExternalType() == 10) {
                // A user whose isVip is 1 goes to VipActivity; anyone else goes to DidVipActivity
                // with entertype 2.
                if (Util.getUserInfoList().getIsVip()==1){
                    startActivity(new Intent(this, VipActivity.class));
                }else {
                    startActivity(new Intent(this, DidVipActivity.class).putExtra("entertype",2));
                }
            }
        }

        //默认游戏设置
        GameType = SPHelper.getDefaultInt(this, "GAME_TYPE", 1);
    }


    /**
     * 获取锁定原因
     */

    private void lockReason(int flag) {
        // Shows nothing for a logged-out user (id 0) or when the lock info text is empty. The flag
        // argument is not read.
        if (Util.getUserId() != 0) {
            String moreInfo = Util.getUserInfoList().getLockMoreInfo();
            if (!TextUtils.isEmpty(moreInfo)) {
                if (showLockReason) {
                    showLockReason = false;
                    // Clears the stored "Warning" string before the lock text is shown.
                    SPHelper.putDefaultString(this, "Warning", "");
                    //拼接警告
                    SplicingWarning(moreInfo);
                }

            }
        }
    }


    /**
     * Turns the lock text into one line per item. It splits on the literal "|*|" and splits any
     * piece containing "|-|" again. Example: "A|-|B|*|C" splits into "A|-|B" and "C", then gives
     * "A\nB\nC\n". The escaped regex stops the pipe and star from being read as operators.
     */
    private void SplicingWarning(String UserLockMsg) {
        String lockMsg = "";
        //先拿|*|切割
        String[] s = UserLockMsg.split("\\|\\*\\|");
        for (String mgs : s) {
            if (mgs.contains("|-|")) {
                String[] s1 = mgs.split("\\|-\\|");
                for (String mgs1 : s1) {
                    lockMsg += mgs1 + "\n";
                }
            } else {
                lockMsg += mgs + "\n";
            }
        }
        // Shows the text in a one-button hint dialog with tag 10000.
        new MyDialogHint<>().create(1, 10000, lockMsg, "-1", "我知道了").show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }


    /**
     * 切换Fr
     *
     * @param pos
     */
    public void selectFrclick(int pos) {
        Log.e("selectFrclick", "selectFrclick:" + pos);
        // The index is posted on the "homeTab" tag before the login check, so subscribers receive
        // it even when a tab from 1 to 3 then redirects to login.
        EventBus.getDefault().post(pos, "homeTab");

        switch (pos) {
            case 0:

                FrPos = 0;
                UserAction(UAParms.Menu_Bar, UAParms.Action_Bar2);

                // Choosing the first tab also posts a "refrshZero" notice on the home notice
                // channel.
                EventBusNoticeUtil.getInstance().currencyNotice(MainActivity.class.getSimpleName(), "refrshZero", "evenbus_notice_home");
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }

                replaceFr(homeFragment);

                break;

            case 1:


                //判断用户是否登陆（如果没有登陆跳转登陆页面）
                if (Util.getUserId() == 0) {
                    // Tabs 1 to 3 need a logged-in user. With id 0 the login screen opens and the
                    // current fragment stays on screen.
                    startActivity(new Intent(this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                    return;
                }
                FrPos = 1;
                if (myOrderManagerFr == null) {
                    myOrderManagerFr = new MyOrderManagerFr();
                }
                replaceFr(myOrderManagerFr);
                break;
            case 2:

                //判断用户是否登陆（如果没有登陆跳转登陆页面）
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                    return;
                }
                FrPos = 2;
                UserAction(UAParms.Menu_Bar, UAParms.Action_Bar4);
                if (myMessageFragment == null) {
                    myMessageFragment = new MyMessageFragment();
                }

                replaceFr(myMessageFragment);

                break;
            case 3:


                //判断用户是否登陆（如果没有登陆跳转登陆页面）
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                    return;
                }
                FrPos = 3;
                UserAction(UAParms.Menu_Bar, UAParms.Action_Bar5);
                if (userFragment == null) {
                    userFragment = new NewUserFragment();
                }

                replaceFr(userFragment);
                break;
        }
    }


    /**
     * 替换Fr
     *
     * @param fragment
     */
    public void replaceFr(BaseFragment fragment) {
        // A null fragment is ignored, so the shown fragment and baseFragment stay as they are.
        if (fragment == null) {
            return;
        }

        //开启事务
        transaction = fragmentManager.beginTransaction();
        if (baseFragment != null) {
            //隐藏之前页面
            transaction.hide(baseFragment);
        }
        // A fragment is added to the container only once; after that it is hidden and shown. This
        // keeps its view state across tab switches.
        if (!fragment.isAdded()) {
            transaction.add(R.id.fl_content, fragment);
        }
        // baseFragment is updated before commit, so the next call hides this fragment. Passing the
        // current fragment again hides and shows it in the same transaction, which leaves it
        // visible.
        baseFragment = fragment;
        transaction.show(fragment);
        //提交事务,执行
        transaction.commitAllowingStateLoss();
        // Commit allows state loss, so the switch still happens after onSaveInstanceState. Running
        // the pending work at once makes isAdded return true for the next call.
        fragmentManager.executePendingTransactions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code 258 triggers a new unread-count request; all other results are
        // ignored.
        if (resultCode == 258) {
            //查询最新未读消息数量
            httpPresenters.UnReadCount();
        }
    }


    @Subscriber(tag = "OutLoginss")
    private void outlogin(String s) {
        // A post on "OutLoginss" clears the stored preferences. The string payload is not read.
        SPHelper.clearSp(MyApplication.getContext());

    }


    /**
     * 是否拥有未读消息
     *
     * @param status
     */
    @Subscriber(tag = "getMailUnRead")
    private void getMailUnRead(boolean status) {
        // The status payload is ignored; any post on this tag starts a new unread-count request.
        httpPresenters.UnReadCount();
    }


    /**
     * 切换Tab
     *
     * @param position
     */
    @Subscriber(tag = "replaceFr")
    private void subscriberReplace(int position) {
        LogUtil.e("切换Tab-索引=" + position);
        // Tab switches from the event bus are dropped while navigation is still unset or
        // MyApplication.switch_xiaomi is true.
        if (navigation != null&&!MyApplication.switch_xiaomi) {
            navigationClick(position);
        }
    }

    private void navigationClick(int position) {
        // Maps 0 to 3 onto the first four bottom layouts. Any other value, for example 4 or -1,
        // maps to the fifth.
        navigation.onClick(position == 0 ? navigation.main_bottom_layout1 : position == 1
                ? navigation.main_bottom_layout2 : position == 2 ? navigation.main_bottom_layout3 : position == 3
                ? navigation.main_bottom_layout4 : navigation.main_bottom_layout5);
    }

    /**
     * 发布成功
     */
    @Subscriber(tag = "ReleaseSuccess")
    private void ReleaseSuccess(RSucIntentBean position) {
        LogUtil.e("发布成功");
        // Switches to tab 1, then shows the second inner page of the order fragment when pos is 1
        // and the first one otherwise.
        navigationClick(1);
        if (position.getPos() == 1) {
            myOrderManagerFr.showSecondFragment();
        } else {
            myOrderManagerFr.showFirstFragment();
        }
    }


    /**
     * 接单 退单
     */
    @Subscriber(tag = "AddOrder")
    private void addOrder(MessageData params) {
        imLoginPresenter.dltLogin("login");
        sendMessage(params);
    }

    @Subscriber(tag = "SendSysMsg")
    private void sendSysMsg(PersonChat chat) {
        imLoginPresenter.dltLogin("login");
        sendMessage3(chat);
    }

    /**
     * 角标
     */
    @Subscriber(tag = "showOrderMsg")
    private void showOrderMsg(String strMsg) {
        LogUtil.e("APP状态567");

        // Posts an empty MsgResultBean on "RefreshSingleMsg" so listeners refresh, then shows a
        // system notification with the text.
        MsgResultBean bean = new MsgResultBean();
        EventBus.getDefault().post(bean, "RefreshSingleMsg");
        new NotificationUtils2(this).showNotification(strMsg);
    }


    private void sendMessage(MessageData params) {


        // The recipient depends on the message label. The first three labels send to the kill user
        // id, the fourth to the kill creator id, and any other label keeps the earlier account
        // value.
        if (params.getMsg().equals("等待接单")
                || params.getMsg().equals("删除订单")
                || params.getMsg().equals("编辑订单")) {
            account = params.getKillUserId();
        } else if (params.getMsg().equals("接手订单")) {
            account = params.getKillCreatUserId();
        }
        // Passes every MessageData field to SendMessageUtil in a fixed positional order, so a new
        // field must go into the same slot in that call.
        SendMessageUtil.sendMessage(
                account,
                params.getMsg(),
                params.getKillName(),
                params.getKillPic(),
                params.getKillZone(),
                params.getKillLevel(),
                params.getKillAcceptCount(),
                params.getKillGradle(),
                params.getKillUserId(),
                params.getKillCreatUserId(),
                params.getKillCreatUserName(),
                params.getKillCreatUserImg(),
                params.getMsgInfo(),
                params.getMsgType(),
                params.getGameImg(),
                params.getServerName(),
                params.getInGoodPrice(),
                params.getIsPub(),
                params.getTitle(),
                params.getSerialNo(),
                params.getChatMode(),
                params.getChatType(),
                params.getMsgInfo2()

        );
    }


    private void sendMessage3(PersonChat params) {

        SendMessageUtil.sendSysMessage2(
                params.getAccount(),
                params.getSerialNo(),
                params.getChatMessage(),
                params.getTitle()

        );

    }


    /**
     * 登录成功
     */
    @Subscriber(tag = "LoginSucceed")
    private void LoginSucceed(int pos) {
        //获取登录成功数据
        httpPresenters.getUserInfoList();

        // Re-enables the lock notice and checks it straight away, so a locked account sees the
        // reason after each login.
        showLockReason = true;
        lockReason(2);

        //获取字典数据
        httpPresenters.GetDictList();

        //获取等级数据
        httpPresenters.getUserLevels();

        // Refresh events are posted only for fragments that already exist. A fragment created
        // later loads its own data when it is first shown.
        if (userFragment != null) {
            EventBus.getDefault().post(true, "getUserInfo");
        }

        if (myMessageFragment != null) {
            EventBus.getDefault().post("dd", "loginrequst");
        }

        if (myOrderManagerFr != null) {
            EventBus.getDefault().post(true, "RefreshList");
        }

        EventBus.getDefault().post("REFRESH_TAG_SUCCESS", "REFRESH_TAG");


        // Switches to the tab index that came with the login event. This runs after the refresh
        // posts, so the target fragment has already been asked to reload.
        selectFrclick(pos);


        //获取未读消息数量
        httpPresenters.UnReadCount();
        //获取订单 相关
        httpPresenters.GetUserPurchases();

        //验证是否需要完成实名
        Util.getInstance().RealNameOnOff();
        // Then follow notices for the red packet, recharge popup, page refresh and home screen,
        // each on its own tag.
        EventBus.getDefault().post("登录成功","newRed");

        EventBusNoticeUtil.getInstance().currencyNotice(LoginActivity.class.getSimpleName(), "Recharge_Pop", "evenbus_notice_home");
        EventBus.getDefault().post(new EvbusIntent().setAction("action_refresh").setTag(LoginActivity.class.getSimpleName()), "refresh_page");
        EventBusNoticeUtil.getInstance().currencyNotice(MainActivity.class.getSimpleName(), "LoginSucceed", "evenbus_notice_home");

    }


    @Subscriber(tag = "IncompleteData")
    private void IncompleteData(boolean params){
        // Any post on "IncompleteData" reloads the user info; the boolean is not read.
        httpPresenters.getUserInfoList();
    }

    @Subscriber(tag = "getUserInfo")
    private void getUserInfo(boolean off) {
        // Only a post of true does anything, and only while userFragment has not been created yet.
        // Otherwise the fragment handles this event itself.
        if (!off) {
            return;
        }
        //正常登录状态
        if (userFragment == null) {
            // The three requests are queued through the xUtils task controller instead of running
            // inline in the subscriber.
            x.task().post(new Runnable() {
                @Override
                public void run() {
                    httpPresenters.getUserInfoList();
                    httpPresenters.UnReadCount();
                    //查询用户级别数据
                    httpPresenters.getUserLevels();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Double-press to exit. The first back press sets isExit, shows a toast and consumes
            // the event. The flag is cleared after 2000 ms. A second press inside that window
            // finishes the activity, removes two stored keys and closes every tracked activity.
            if (!isExit) {
                isExit = true;
                //利用handler延迟发送更改状态信息
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isExit = false;
                    }
                }, 2000);
                ToastUtils.showShort("再按一次退出应用!");

                return true;
            }

            //退出代码
            this.finish();
            SPHelper.removeFiexd(MyApplication.getInstance(), "Instructions");
            SPHelper.removeFiexd(MyApplication.getInstance(), "IsRecode");
            ActivityManager.getInstance().removeALLActivity_();
        }


        // After the exit path has run, the event still passes to the superclass handler.
        return super.onKeyDown(keyCode, event);
    }

    boolean isExit = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus so the subscriber methods here stop receiving posts after
        // destruction.
        EventBus.getDefault().unregister(this);
        if (imLoginPresenter != null) {
            imLoginPresenter.onDestroy();
        }
        // Stops the room service, marks the application offline and records a logout user action.
        ImRoomUtils.stopRoomService();
        MyApplication.getInstance().outlineStatus();
        UserAction(UAParms.Menu_Login, UAParms.Action_Login2);
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Rx streams that use this transformer are disposed when the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void error(String errorstr) {

    }

    @Override
    public void error(String tag, int ty) {

    }
    /**
     * 获取令牌
     */
    private void getToken(){
        // 创建一个新线程
        new Thread() {
            @Override
            public void run() {
                try {
                    String token = HmsInstanceId.getInstance(MainActivity.this).getToken("YOUR_HMS_APP_ID", "HCM");
                    LogUtil.e("hwToken obtained");
                    if(!TextUtils.isEmpty(token)) {
                        sendRegTokenToServer(token);
                    }
                } catch (ApiException e) {
                    LogUtil.e("hw:"+e.getMessage());
                }
            }
        }.start();
    }
    private static String TAG="MainActivity";
    private void sendRegTokenToServer(String token) {
        Log.i(TAG, "sending token to server.");
    }

    /**
     * Turns HMS push auto-initialisation on or off to match the flag.
     */
    private void setAutoInitEnabled(boolean b) {
        if(b) {
            HmsMessaging.getInstance(this).setAutoInitEnabled(true);
        }
        else {
            HmsMessaging.getInstance(this).setAutoInitEnabled(false);
        }
    }

    @Override
    public void success(String s, int ty) {

    }
    /**
     * Routes each response by URL. Some branches use contains and others equals, so a URL must
     * match one branch only. Any exception, such as a parse failure or a null field, ends in the
     * catch block, which dismisses the loading dialog and logs the message.
     */
    private void dispRuslt(String url, String json) {
        try {
            if (url.contains("GetStartAdInfo")) {
                //开屏广告
                StartAdInfo adInfo = GsonTools.changeGsonToBean(json, StartAdInfo.class);

                // Only the first ad in the result is shown, and only when the list is present and
                // not empty.
                if (adInfo.getResult() != null && !adInfo.getResult().isEmpty()) {
                    new AdvDialog()
                            .bliud(this, adInfo.getResult().get(0))
                            .setclick(new AdvDialog.OnclickListener() {
                                @Override
                                public void click(StartAdInfo.ResultDTO resultDTO) {
                                    // Ads of type 15 go through MailKeyJumpUtil with the ad's
                                    // title and URL path. The empty-string prefix turns a null
                                    // value into the text "null". Every other type goes to
                                    // AddPresenters.DistinguishIntent.
                                    if (resultDTO.getType() == 15) {
                                        MailKeyJumpUtil util = MailKeyJumpUtil.bulid().setAc(MainActivity.this).setCompositeDisposable(compositeDisposable).setFr(getSupportFragmentManager());
                                        MailKeysEntity.ResultDTO re = new MailKeysEntity.ResultDTO();
                                        re.setName("" + resultDTO.getTitle());
                                        re.setUrlPath("" + resultDTO.getUrlPath());
                                        util.setMailKeyEntity(re);
                                        util.jumpAc(resultDTO.getJumpType());
                                    } else {
                                        addPresemter.DistinguishIntent(resultDTO.getType(), resultDTO.getValue(), resultDTO.getTitle());
                                    }
                                }
                            })
                            .show(getSupportFragmentManager(), "");
                }

            }

            else if (url.equals("vip/GetVipSetting")) {
                //外部链接跳转
                Util.dismissLoading();
                VipSetingEntity vip_msg = GsonTools.changeGsonToBean(json, VipSetingEntity.class);

                // For return code 1, the first setting of type 1 opens the arbitration card screen
                // with viptype 0, and the break stops at that first match.
                if (vip_msg.getReturnCode() == 1) {
                    if (vip_msg.getResult() != null && vip_msg.getResult().size() > 0) {
                        for (VipSetingEntity.ResultDTO dto : vip_msg.getResult()) {
                            if (dto.getType() == 1) {
                                //月度
                                startActivity(new Intent(this, ArbitateCardAc.class)
                                        .putExtra("monthvip", dto)
                                        .putExtra("isVip", Util.getUserInfoList().getIsVip())
                                        .putExtra("viptype", 0)
                                );
                                break;
                            }
                        }
                    }
                }

            } else if ((url.contains("GetUserPurchases"))) {
                //获取用户购买的商品数量
                UserPurchaeses UserPurchaeses = GsonTools.changeGsonToBean(json, UserPurchaeses.class);
                // Only the first purchase entry is written to the local database.
                if (UserPurchaeses.getResult() != null && UserPurchaeses.getResult().size() > 0) {
                    DBUtils.addDBUserPurch(UserPurchaeses.getResult().get(0));
                }

            } else if (url.contains("UnReadCount1")) {
                //未读消息数量
                UnReadCount unReadCount = GsonTools.changeGsonToBean(json, UnReadCount.class);
                // The parsed unread counts are forwarded unchanged to the mail fragment on
                // "MailUnReadMsgFr".
                EventBus.getDefault().post(unReadCount, "MailUnReadMsgFr");

            } else if (url.equals(Constants.Action_UserInfoList)) {
                JSONObject object = new JSONObject(json);
                if (object.isNull("Result")) {
                    SPHelper.saveUserInfoList(MainActivity.this, json);
                    EventBus.getDefault().post("刷新发单页", "refreshReleaseFr");
                    //刷新订单信息
                    EventBus.getDefault().post("刷新订单消息列表", "RefreshOrderMsg");
                }

            } else if (url.contains("UserLevel")) {
                // User level and dictionary responses are stored as raw JSON strings in
                // preferences for later parsing.
                SPHelper.saveUserLevel(this, json);
            } else if (url.contains("TicketMax")) {
                /*优惠券*/
                TicketMaxBean bean = GsonTools.changeGsonToBean(json, TicketMaxBean.class);
                // A coupon dialog appears only for return code 1. Other codes are ignored without
                // notice.
                if (bean.getReturnCode() == 1) {
                    RedEnvelDialog.create(this, bean.getResult()).show(getSupportFragmentManager(), "pics");
                }
            } else if (url.equals(Constants.Action_DictList)) {
                SPHelper.putFixedString(this, "DictList", json);

            }
            //判断芝麻验证是否失败
            else if (url.contains("ZhimaCustomerStatusQuery")) {
                BasicsBean1 bean = GsonTools.changeGsonToBean(json, BasicsBean1.class);
                // On success, user-info, share-index and security-question refreshes are posted.
                // The status screen then opens with type "2" when the message contains the fixed
                // status text and "1" otherwise. A failure shows the server message as a toast.
                if (bean.getReturnCode() == 1) {
                    EventBus.getDefault().post(true, "getUserInfo");
                    EventBus.getDefault().post("", "getShareIndex");
                    EventBus.getDefault().post(-3, "SecQuestion");
                    Intent intent = new Intent(this, AuthStateActivity.class);
                    intent.putExtra("type",bean.getMessage().contains("审核中")?"2":"1");
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }


        } catch (Exception e) {
            Util.dismissLoading();
            LogUtil.e(e.getMessage());
        }
    }
    @Override
    public void complete(String url, String json) {
        // Each finished request arrives as its URL and raw JSON and goes straight to dispRuslt.
        dispRuslt(url, json);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the device turns to portrait, this activity finishes and restarts itself in a new,
        // cleared task, so all of its in-memory state is rebuilt.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    protected void setListener() {

    }
    private void getUserPropsInfo(int TokenId){
        Http.getUserPropsInfo(TokenId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String o) {
                // An empty body is ignored. Otherwise the first result's frame value is saved
                // under "wheatFrame" for return code 1.
                if (!TextUtils.isEmpty(o)){
                    WheatFrameData frameData = GsonTools.changeGsonToBean(o, WheatFrameData.class);
                    if (frameData.getReturnCode() == 1 && frameData.getResult() != null){
                        String wheatFrame = frameData.getResult().get(0).getWheatFrame();
                        SPHelper.putFixedString(MainActivity.this,"wheatFrame",wheatFrame);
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

    @Subscriber(tag = "MallButton")
    private void mallbutton(String s) {
    }

    @Subscriber(tag = "refreshTabView")
    private void refreshTabView(int i) {
    }


    private void showGamePop() {
        // Choosing a game needs a login. With user id 0 the login screen opens and no popup is
        // shown.
        if (Util.getUserId() == 0) {
            startActivity(new Intent(this, LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
            return;
        }
        GameScreenPopup gameScreenPopup = GameScreenPopup.creat();
        gameScreenPopup.setGameScreenData(compositeDisposable);
        gameScreenPopup.setGameOnClick((itemEntity, position) -> {
            // The chosen game ID string goes through Integer.parseInt, so a non-numeric ID throws.
            // Games that pass isCheckGradeGame go to the price suggestion screen, and all others
            // go to the next release step with a model.
            if (Util.getInstance().isCheckGradeGame(itemEntity.getmGameID())){
                startActivity(new Intent(MainActivity.this, SugPriceActivity.class)
                        .putExtra("icon",itemEntity.getmUrl())
                        .putExtra("GameID",Integer.parseInt(itemEntity.getmGameID()))
                        .putExtra("GameName",itemEntity.getmGameName())
                );

            } else {
                NextStepIntentModel model = new NextStepIntentModel();
                model.setGameID(Integer.parseInt(itemEntity.getmGameID()));
                model.setGameName(itemEntity.getmGameName());
                startActivity(new Intent(MainActivity.this, NextStepReleaseOrderAc.class)
                        .putExtra("model",model)
                );
            }
        });
        gameScreenPopup.show(getAppFragmentManager(), "gameScreenPopup");
    }

    private long exitTime;
    @Override
    public boolean onItemclick(int tag) {
        // Navigation callback: index 4 opens the game picker and returns true; every other index
        // switches tab through selectFrclick and returns false.
        if (tag == 4){
            showGamePop();
            return true;
        }
        selectFrclick(tag);
        return false;
    }
}
