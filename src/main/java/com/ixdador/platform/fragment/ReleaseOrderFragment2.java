/*
 * Drives a home screen for placing orders: an advert banner, a notice marquee, activity buttons, a
 * new-user gift panel with countdowns and dialogs, and a paged list. The PubIndexSwitch reply
 * picks the list mode. If any entry has button 1, isHaveBKTJ sends loading through
 * SpecialPriceGame and SpecialPriceList. Otherwise game tabs come from a cached zone list, and
 * pages come from StudioScoreList followed by ScoreList1. Replies from GetHttp, PostJsonHttp and
 * GetAdvertising go to processResults, which matches on part of the URL. NewObservable replies
 * reach complete(ObsResultBean), keyed by action. The new-user flow chains EnterPage,
 * UserInfoList, getSetting and handlerSettingResult, passing a numeric type through each step.
 */
package com.ixdador.platform.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.LinearGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.merchant.adapter.OrderGamesAdapter;
import com.ixdador.platform.activity.merchant.adapter.SpecialGameLevelAdapter;
import com.ixdador.platform.activity.merchant.adapter.SpecialGamesAdapter;
import com.ixdador.platform.activity.order.AlreadyListActivity;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.release.SpecialReleaseActivity;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.release.entity.InsAddEntity;
import com.ixdador.platform.activity.release.killer_recom.KillerRecommendAc;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.activity.trusteeship.entity.KeFuBean;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.account.CouponActivity;
import com.ixdador.platform.activity.user.account.bean.ShopAdBean;
import com.ixdador.platform.activity.user.message.NoticeMesDetailsActivity;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.red_envelopes.RedEnvelDialog;
import com.ixdador.platform.activity.user.red_envelopes.entity.TicketTipsBean;
import com.ixdador.platform.activity.zero.ZeroReleaseGameActivity;
import com.ixdador.platform.adapter.ImageAdapter;
import com.ixdador.platform.bean.NewUserBean;
import com.ixdador.platform.bean.NewUserBean2;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.Notice;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.adapter.ChatRoomRecommendAdapter;
import com.ixdador.platform.fragment.entity.AssociationReleaseBean;
import com.ixdador.platform.fragment.entity.IndexSwitchEntity;
import com.ixdador.platform.fragment.entity.KillerBean;
import com.ixdador.platform.fragment.entity.NoticeBean;
import com.ixdador.platform.fragment.entity.ScoreListBean;
import com.ixdador.platform.fragment.entity.SelectUserNoticeModel;
import com.ixdador.platform.fragment.entity.SpecialGameEntity;
import com.ixdador.platform.fragment.entity.SpecialPriceEntity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.http.presenters.HttpPresenters;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.BitmapUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.SysUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.FloatDragLayout;
import com.ixdador.platform.view.MarqueeView;
import com.ixdador.platform.view.MyRefreshHeader;
import com.ixdador.platform.view.ScrollingTextView;
import com.ixdador.platform.wight.CenterLayoutManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fragment_release_order2)
public class ReleaseOrderFragment2 extends BaseFragment implements ResultListener, LifecycleOwner, IimLoginView, NewResultListener<ObsResultBean> {
    @ViewInject(R.id.recyclerView_order_game)
    RecyclerView recyclerView_order_game;
    @ViewInject(R.id.iv_top)
    ImageView ivTop;
    @ViewInject(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Not injected: initFootView takes it from the inflated footer. The paging code shows it when
     * the list has no more pages and hides it otherwise, so it must exist before the first list
     * reply arrives.
     */
    TextView tv_empty;
    @ViewInject(R.id.recycleview_page)
    RecyclerView recycleview_page;
    @ViewInject(R.id.iv_ew_code)
    ImageView ivEwCode;
    @ViewInject(R.id.fl_ew_code)
    FloatDragLayout flEwCode;
    @ViewInject(R.id.marqueeView)
    MarqueeView marqueeView;

    /**
     * Drives the hour, minute and second boxes on the fl_unlock panel; closeTimer cancels it, and
     * its onFinish hides the panel.
     */
    private CountDownTimer countDownTimer;
    /**
     * Drives the tv_time text inside the gift dialog built by billDialog; billDialog and onDestroy
     * both cancel it before it is replaced or abandoned.
     */
    private CountDownTimer countDownTimer2;
    @ViewInject(R.id.banner)
    Banner mBanner;
    @ViewInject(R.id.txt_new_user_hint1)
    private TextView txtNewUrHt1;
    @ViewInject(R.id.txt_new_user_hint2)
    private TextView txtNewUrHt2;
    @ViewInject(R.id.txt_huodong_hint1)
    private TextView txt_huodong_hint1;
    @ViewInject(R.id.txt_huodong_hint2)
    private TextView txt_huodong_hint2;
    @ViewInject(R.id.txt_huodong_hint_long)
    private TextView txt_huodong_hint_long;
    @ViewInject(R.id.img_hd_single)
    private ImageView img_hd_single;
    @ViewInject(R.id.img_multiple_1)
    private ImageView img_multiple_1;
    @ViewInject(R.id.img_multiple_2)
    private ImageView img_multiple_2;
    @ViewInject(R.id.sltext_layout)
    LinearLayout sltext_layout;
    @ViewInject(R.id.tv_scrollView)
    ScrollingTextView tv_scrollView;
    /**
     * Holds the notice last shown by initSelectUserNoticeMsg; the click listener there reads its
     * own captured dto rather than this field.
     */
    SelectUserNoticeModel.ResultDTO resultDTO;

    /**
     * 游戏列表
     */
    @ViewInject(R.id.rcy_special_game)
    RecyclerView specialGameRecy;
    @ViewInject(R.id.rcy_special_leveltype)
    RecyclerView specialLevelTypeRecy;

    @ViewInject(R.id.fl_unlock)
    private FrameLayout fl_unlock;
    @ViewInject(R.id.tv_money_unlock)
    private TextView tv_money_unlock;
    @ViewInject(R.id.tv_hour)
    private TextView tv_hour;
    @ViewInject(R.id.tv_minute)
    private TextView tv_minute;
    @ViewInject(R.id.tv_second)
    private TextView tv_second;
    @ViewInject(R.id.rl_huodong)
    private RelativeLayout rl_huodong;
    @ViewInject(R.id.tv_money)
    private TextView tvMoney;
    @ViewInject(R.id.rl_new_user)
    RelativeLayout rlNewUser;
    @ViewInject(R.id.rl_unlogin)
    private FrameLayout flUnLogin;
    /**
     * Cached reply of newUser/Setting. While it is non-null, getSetting skips the network and
     * reuses it; newRed and the recharge-return path clear it so the next call fetches fresh
     * values.
     */
    NewUserBean settingModel;
    @ViewInject(R.id.trugameselectfragment)
    private View trugameselectfragment;
    private AlertDialog dialog;
    /**
     * Filled from setting entry id 4 during handlerSettingResult type 1 and shown in billDialog's
     * coupon line.
     */
    private String ticketNum;

    @Event(value = {R.id.bt_login, R.id.rl_unlogin, R.id.fl_unlock, R.id.rl_tab_gaoshou, R.id.rl_tab_tj, R.id.iv_top,
            R.id.img_multiple_1, R.id.img_multiple_2, R.id.img_hd_single, R.id.iv_to_killer})
    private void mclick(View view) {
        switch (view.getId()) {
            // Both login entry points open LoginActivity with jumpTag 1 and differ only in the
            // analytics event they record.
            case R.id.bt_login:
                MobclickAgent.onEvent(MyApplication.getInstance(), "New_User_CLICK_1");
                startActivity(new Intent(getActivity(), LoginActivity.class)
                        .putExtra("jumpTag", 1));
                break;
            case R.id.rl_unlogin:
                MobclickAgent.onEvent(MyApplication.getInstance(), "New_User_CLICK_2");

                startActivity(new Intent(getActivity(), LoginActivity.class)
                        .putExtra("jumpTag", 1));
                break;
            case R.id.fl_unlock:
                MobclickAgent.onEvent(MyApplication.getInstance(), "New_User_CLICK_11");

                billDialog();
                break;
            case R.id.iv_top:
                // ivTop is only visible once the list is scrolled past its second item (see
                // recyclerViewListener), so this jump is available only from further down.
                recycleview_page.smoothScrollToPosition(0);
                break;
            // The single-image layout and the first of the two images both show huoDongEntity1,
            // which is why they share one branch.
            case R.id.img_hd_single:
            case R.id.img_multiple_1:
                setHuodongClick(huoDongEntity1);
                break;
            case R.id.img_multiple_2:
                setHuodongClick(huoDongEntity2);
                break;
            case R.id.iv_to_killer:
                // A user id of 0 means not logged in throughout this class; such users are sent to
                // login with LOGIN_Nodeal instead of the target screen.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "Kiier_click");
                startActivity(new Intent(getActivity(), KillerRecommendAc.class));
                break;
        }
    }

    private AlertDialog billDialog;
    private AlertDialog billDialog2;
    private TextView tv_time;
    /**
     * Value of setting entry id 1, shown in tvMoney with a currency suffix during
     * handlerSettingResult type 0.
     */
    private String money;
    /**
     * Value of setting entry id 3, shown on the unlock panel and in the billDialog amount.
     */
    private String billmoney;
    /**
     * Holds the value of setting entry 49 and is compared with "1" and "0". It starts non-null, so
     * those equals checks never meet null, and an empty value matches neither branch.
     */
    private String newRadFlag = "";

    /**
     * Filled from the first GetPantnerAd result: iconImg is the floating icon, ewImg the picture
     * offered for saving, and ewTitle its title. ewImg is read again in onActivityResult once
     * storage permission comes back.
     */
    private String iconImg;
    private String ewImg;
    private String ewTitle;
    /**
     * BannerList and bannerImgUrls are built in the same order in processResults, so a banner
     * click position indexes straight into BannerList.
     */
    private List<ShopAdBean.ResultBean> BannerList = new ArrayList<>();
    private List<Notice> bannerImgUrls = new ArrayList<>();
    /**
     * Rows backing pageAdapter: type 2 wraps a KillerBean from ScoreList1, type 3 holds the studio
     * block, and type 4 a special-price entry. The StudioScoreList branch can swap this field for
     * a new list, so adapSetList must run before the adapter sees the new reference.
     */
    private List<AssociationReleaseBean> pageList = new ArrayList<AssociationReleaseBean>();
    /**
     * One-based page counter. Page 1 fetches StudioScoreList before ScoreList1; higher pages go
     * straight to ScoreList1, and processErro steps it back when a page request fails.
     */
    private int PageIndex = 1;
    private int PageSize = 10;
    /**
     * Total row count parsed from the ScoreList1 Message field. With RecordCount 25 and PageSize
     * 10, load-more fetches pages 2 and 3 and then stops, because 3 × 10 ≥ 25.
     */
    private int RecordCount = 0;
    public OrderGamesAdapter orderGamesAdapter;
    public State orderGameState;
    private CenterLayoutManager gameCenterManager;
    /**
     * Passed to the ChatRoomRecommendAdapter constructor in initiPageRecyView.
     */
    private int itemType = 2;

    /**
     * marqueeList and resultBeanList are refilled together in Sider in the same order, so a
     * marquee position picks the matching bean in the click listener.
     */
    private ArrayList<String> marqueeList;
    private List<NoticeBean.ResultBean> resultBeanList;
    ChatRoomRecommendAdapter pageAdapter;
    private List<GameZoneServerListBean> gameZoneServerListBeanList;
    /**
     * Scratch state handed to CenterLayoutManager.smoothScrollToPosition when a game tab is
     * tapped.
     */
    private RecyclerView.State recyGametate;


    /**
     * 下拉刷新
     */
    private MyRefreshHeader refreshHeader;
    private RecyclerView.State recySpecialGametate;
    private CenterLayoutManager specialGameCenterManager;
    private HttpPresenters httpPresenters;

    /**
     * Id of the user for whom isPublish was last fetched. It starts at 0, so a logged-out user (id
     * 0) matches it, and EnterPage skips the request and keeps the default isPublish of 0.
     */
    int recordUserID = 0;
    /**
     * Value of isPublish from the EnterPage reply. UserInfoList only runs the new-user branches
     * when it is 1 and hides both new-user panels when it is 0.
     */
    private int isPublish;
    /**
     * Shared by HttpPresenters, getSetting, getGameZoneServerList and the NewObservable calls, so
     * onDestroy's clear() drops all of their pending work at once.
     */
    private CompositeDisposable compositeDisposable;


    /**
     * Restarts the new-user flow. It drops the cached settings, hides the unlock panel, runs
     * EnterPage(3) to check recharge state, and 300 ms later runs getSetting(0) on the calling
     * thread's looper. The two requests then proceed independently.
     */
    private void newRed() {
        settingModel = null;
        if (fl_unlock != null) fl_unlock.setVisibility(View.GONE);
        EnterPage(3);
        new Handler().postDelayed(() -> getSetting(0, 0, 0), 300);
    }

    /**
     * Adds a footer row to pageAdapter with an 88 dp bottom margin and keeps its text view in
     * tv_empty. It must run after pageAdapter exists, so it is called at the end of
     * initiPageRecyView. handlePubIndexSwitch later replaces the default text.
     */
    private void initFootView() {
        View foot = View.inflate(getActivity(), R.layout.layout_foot, null);
        tv_empty = foot.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, Util.dip2px(getActivity(), 88));
        foot.setLayoutParams(layoutParams);
        tv_empty.setText("没有更多了");
        pageAdapter.addfooter(foot);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initParams comes first because it creates compositeDisposable and httpPresenters, which
        // the requests below and newRed rely on. initiPageRecyView must precede any list reply
        // because it creates pageAdapter and tv_empty.
        initParams();
        initiPageRecyView();
        initSmartRefreshLayout();
        initBanner(true, 0);

        GetPantnerAd();
        http_PubIndexSwitch();
        httpPresenters.SelectButtonLinkChannel();
        newRed();
    }


    private void initParams() {
        // When the static MyApplication.switch_xiaomi flag is true, the game selection view is
        // hidden.
        trugameselectfragment.setVisibility(MyApplication.switch_xiaomi ? View.GONE : View.VISIBLE);
        mPermissionsChecker = new PermissionsChecker(getActivity());
        // Registration lets the @Subscriber methods refreshReleaseFr and newRed2 receive tagged
        // posts; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        marqueeList = new ArrayList<String>();
        resultBeanList = new ArrayList<>();
        compositeDisposable = new CompositeDisposable();
        httpPresenters = new HttpPresenters(this, compositeDisposable);
        marqueeView.setOnItemClickListener((position, textView) -> {
            // Ignores clicks until Sider has filled resultBeanList, so an empty marquee cannot
            // index an empty list.
            if (resultBeanList == null || resultBeanList.size() <= 0) return;
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_1");

            startActivity(new Intent(getActivity(), AlreadyListActivity.class).putExtra("bean", resultBeanList.get(position)));
        });
    }


    /**
     * Loads the new-user settings and passes them to handlerSettingResult. type, currentTime and
     * regTime ride along in the ObsResultBean (type, tag2, tag3), so the async callback sees the
     * same values. When settingModel is already cached, it calls the handler directly without a
     * request.
     */
    public void getSetting(int type, long currentTime, long regTime) {
        if (settingModel != null) {
            handlerSettingResult(type, currentTime, regTime);
            return;
        }
        String token = Util.getUserToken();
        String name = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        NewObservable.getInstance().PostHttp_Other(new NewResultListener<ObsResultBean>() {
            @Override
            public void complete(ObsResultBean bean) {
                try {
                    // A failed parse lands in the catch, so the handler is skipped and
                    // settingModel stays as it was.
                    settingModel = GsonTools.changeGsonToBean(bean.getResult(), NewUserBean.class);
                    handlerSettingResult(bean.getType(), bean.getTag2(), bean.getTag3());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(ObsResultBean bean) {

            }
        }, compositeDisposable, HttpMapUtils.getInstance().newUserSetting(name, token),
                ObsResultBean.build().setAction("newUser/Setting").setType(type).setTag2(currentTime).setTag3(regTime));
    }

    /**
     * Type 0 shows the gift entry points, type 1 fills and times the unlock panel, and type 2
     * opens the activation dialog through newUserRead. Every branch walks settingModel's entries
     * and picks values by numeric id, so settingModel must be non-null on entry.
     */
    private void handlerSettingResult(int type, long currentTime, long regTime) {
        LogUtil.e("handlerSettingResult-" + type);
        if (type == 0) {
            List<NewUserBean.Result> newUseList = settingModel.getResult();
            for (int i = 0; i < newUseList.size(); i++) {//开关
                if (newUseList.get(i).getId() == 49) {
                    newRadFlag = newUseList.get(i).getValue();
                    // With switch 49 on, a logged-out user sees the login prompt. A logged-in user
                    // continues through EnterPage(0), which reaches UserInfoList(0) and may call
                    // getSetting(1); the countdown is stopped first.
                    if (newRadFlag.equals("1")) {
                        if (Util.getUserId() == 0) {
                            fl_unlock.setVisibility(View.GONE);
                            flUnLogin.setVisibility(View.VISIBLE);
                        } else {
                            EnterPage(0);
                            flUnLogin.setVisibility(View.GONE);
                            closeTimer();
                        }
                    } else if (newRadFlag.equals("0")) {
                        if (SPHelper.getFixedBoolean(getContext(), "RedEenveSwith", false)) {
                            String type1 = SPHelper.getDefaultString(getContext(), "SericeType", "0");
                            httpPresenters.TicketTips(type1);
                        }
                    }
                } else if (newUseList.get(i).getId() == 1) {
                    money = newUseList.get(i).getValue();
                    tvMoney.setText(money + "元");
                }
            }
        } else if (type == 1) {
            // Type 1 runs after UserInfoList has supplied the server time and the registration
            // time in milliseconds.
            List<NewUserBean.Result> newUseList = settingModel.getResult();
            for (int i = 0; i < newUseList.size(); i++) {
                if (newUseList.get(i).getId() == 51) {//大额有效时长
                    // The hour count becomes milliseconds in int arithmetic. For example, "24"
                    // gives 24 × 3,600,000 = 86,400,000. The product stays exact only up to 596
                    // hours.
                    fdTime = Integer.parseInt(newUseList.get(i).getValue()) * 60 * 60 * 1000;
                    long limitTime = regTime;
                    long nowTime = currentTime;
                    long mil = nowTime - limitTime;
                    // Elapsed time since registration is compared with the window. Registered 1 h
                    // ago with a 24 h window gives mil 3,600,000, so the panel shows and counts
                    // down from 82,800,000 ms.
                    if (mil > fdTime) {
                        closeTimer();
                        fl_unlock.setVisibility(View.GONE);
                    } else {
                        fl_unlock.setVisibility(View.VISIBLE);
                        CountDown(fdTime - mil);
                    }
                } else if (newUseList.get(i).getId() == 3) {//大额赠款
                    billmoney = newUseList.get(i).getValue();
                    tv_money_unlock.setText(billmoney + "元");
                    // The gradient is set after the new amount text, since applyGradientToTextView
                    // reads the current text of each view.
                    applyGradientToTextView(tvMoney, new int[]{0xfff05524, 0xffa6260d});
                    applyGradientToTextView(txtNewUrHt1, new int[]{0xfff05524, 0xffa6260d});
                    applyGradientToTextView(txtNewUrHt2, new int[]{0xfff05524, 0xffa6260d});
                } else if (newUseList.get(i).getId() == 4) {//大额赠送券数
                    ticketNum = newUseList.get(i).getValue();
                } else if (newUseList.get(i).getId() == 49) {//开关
                    newRadFlag = newUseList.get(i).getValue();
                }
            }

            // billDialog writes showCz back to 0, so this opens the dialog at most once each time
            // the flag is set to 1.
            if (newRadFlag.equals("1") && SPHelper.getFixedInt(getActivity(), "showCz", 0) == 1) {
                billDialog();
            }
        } else if (type == 2) {
            // Type 2 only refreshes switch 49 before asking the server for the activation dialog
            // contents.
            List<NewUserBean.Result> newUseList2 = settingModel.getResult();
            for (int i = 0; i < newUseList2.size(); i++) {//开关
                if (newUseList2.get(i).getId() == 49) {
                    newRadFlag = newUseList2.get(i).getValue();
                }
            }
            newUserRead();
        }
    }

    /**
     * Server time in milliseconds from the last UserInfoList reply; together with regTime it gives
     * the time since registration.
     */
    private long currentTime;
    /**
     * Validity window in milliseconds, set in handlerSettingResult type 1. fl_unlock only becomes
     * visible on that path, so fdTime is already set whenever the panel click opens billDialog.
     */
    private int fdTime;
    private long regTime;

    /**
     * Paints the text with a gradient by putting a shader on the view's Paint, which affects all
     * text that view draws until the shader is replaced.
     */
    private void applyGradientToTextView(TextView textView, int[] gradientColors) {
        // 获取TextView的文本和宽度
        String text = textView.getText().toString();
        float textWidth = textView.getPaint().measureText(text);
        LinearGradient gradient = null;
        // 创建LinearGradient对象
        float textSize = textView.getTextSize();
        // The gradient runs top to bottom from y 0 to the text size in pixels; CLAMP extends the
        // end colours beyond that band.
        gradient = new LinearGradient(0f, 0f, 0f, textSize,
                gradientColors, null, Shader.TileMode.CLAMP);

        // 应用渐变效果到TextView的文本颜色
        textView.getPaint().setShader(gradient);

        // 重绘TextView
        textView.invalidate();
    }


    /**
     * Starts a one-second countdown for the unlock panel and stores it in countDownTimer so
     * closeTimer can stop it. Each tick splits the remaining time into zero-padded hours, minutes
     * and seconds; at zero, onFinish hides the panel.
     */
    private void CountDown(long times) {
        countDownTimer = new CountDownTimer(times, 1000) {

            @Override

            public void onTick(long mms) {
                // Remaining 3,725,000 ms gives c 3725, h 1, m 2 and s 5, shown as 01, 02 and 05.
                long c = mms / 1000;  //转换成秒

                long h = c / 3600;     //转换成小时

                long m = (c % 3600) / 60;    //转换成分钟

                long s = c % 60;    //剩余秒
                String h_s = h + "";

                // Values below 10 get a leading zero. Hours are not capped, so 100 hours shows as
                // "100".
                if (h >= 10) {

                    h_s = h + "";

                } else {

                    h_s = "0" + h_s;
                }
                String m_s = m + "";
                if (m >= 10) {

                    m_s = m + "";
                } else {

                    m_s = "0" + m_s;

                }
                String s_s = s + "";

                if (s >= 10) {

                    s_s = s + "";

                } else {

                    s_s = "0" + s_s;

                }

                tv_hour.setText(h_s);

                tv_minute.setText(m_s);

                tv_second.setText(s_s);
            }

            @Override
            public void onFinish() {
                fl_unlock.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /**
     * Same time split as CountDown, but the result goes into tv_time as one string. tv_time is
     * only assigned in billDialog, so this must be started after that dialog is built. Its
     * onFinish is empty, so billDialog's call to it only ends the ticks.
     */
    private void CountDown2(long times) {
        countDownTimer2 = new CountDownTimer(times, 1000) {

            @Override

            public void onTick(long mms) {
                long c = mms / 1000;  //转换成秒

                long h = c / 3600;     //转换成小时

                long m = (c % 3600) / 60;    //转换成分钟

                long s = c % 60;    //剩余秒
                String h_s = h + "";

                if (h >= 10) {

                    h_s = h + "";

                } else {

                    h_s = "0" + h_s;
                }
                String m_s = m + "";
                if (m >= 10) {

                    m_s = m + "";
                } else {

                    m_s = "0" + m_s;

                }
                String s_s = s + "";

                if (s >= 10) {

                    s_s = s + "";

                } else {

                    s_s = "0" + s_s;

                }
                // Remaining 82,800,000 ms renders as "23:00:00 后失效".
                tv_time.setText(h_s + ":" + m_s + ":" + s_s + " 后失效");
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer2.start();
    }

    /**
     * Fetches the user record and advances the new-user flow by type. It caches the raw JSON in
     * SPHelper and converts the current and registration dates to milliseconds for the later
     * timing maths.
     */
    private void UserInfoList(int type, int isPublish) {
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("userinfo:" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    // The new-user branches run only when the JSON Result field is absent or null;
                    // any other reply just shows rlNewUser.
                    if (object.isNull("Result")) {
                        SPHelper.saveUserInfoList(getContext(), result);
                        UserInfoListBean bean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        String currentDateTime = bean.getCurrentDate();
                        String regDateTime = bean.getRegDateTime();
                        int isRecharge = bean.getIsRecharge();
                        bean.getServiceType();
                        int isRead = bean.getNewUserIsRead();
                        currentTime = TimeUtil.Date2ms(currentDateTime);
                        regTime = TimeUtil.Date2ms(regDateTime);

                        // Type 0 asks for the type 1 settings only for an account that is
                        // published, not recharged and has not read the offer.
                        if (isPublish == 1 && type == 0 && isRecharge == 0 && isRead == 0) {//新用户开关开 且 未充值 且 未点击
                            LogUtil.e("新用户222:" + result + "\n类型：" + type);
                            getSetting(1, currentTime, regTime);
                        } else if (isPublish == 1 && type == 1) {
                            long mill = currentTime - regTime;
                            long millis = fdTime - mill;
                            CountDown2(millis);
                        } else if (isPublish == 1 && type == 3) {//充值返回
                            // Type 3 follows a recharge. A recharged account that has not read the
                            // offer goes on to the activation dialog through getSetting(2);
                            // anything else hides both panels.
                            if (isRecharge == 1 && isRead == 0) {
                                LogUtil.e("充值弹窗11");
                                fl_unlock.setVisibility(View.GONE);
                                getSetting(2, 0, 0);
                            } else {
                                flUnLogin.setVisibility(View.GONE);
                                fl_unlock.setVisibility(View.GONE);
                            }
                        }

                        // A closed switch hides both panels whatever type was asked for.
                        if (isPublish == 0) {//新用户开关关
                            flUnLogin.setVisibility(View.GONE);
                            fl_unlock.setVisibility(View.GONE);
                        }
                        // rlNewUser is hidden whenever the user record parsed, and shown only in
                        // the else branch below.
                        rlNewUser.setVisibility(View.GONE);

                    } else {
                        rlNewUser.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Carries the type into UserInfoList with the isPublish value cached for the current user.
     */
    private void next(int type) {
        LogUtil.e("next:" + type);
        UserInfoList(type, isPublish);
    }

    /**
     * Gets isPublish once per user id and then continues with next(type). A ReturnCode other than
     * "1" or a parse error stops the chain, and network errors are ignored. The loading indicator
     * is dismissed on completion.
     */
    private void EnterPage(int type) {
        if (recordUserID == Util.getUserId()) {
            next(type);
            return;
        }
        Observable.getInstance().EnterPage()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String result = obj.getString("ReturnCode");
                    if (result.equals("1")) {
                        JSONObject jsonObject = obj.getJSONObject("Result");
                        isPublish = jsonObject.getInt("isPublish");
                        // The user id is recorded only after a good reply, so a failed fetch is
                        // retried on the next EnterPage.
                        recordUserID = Util.getUserId();
                        next(type);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });
    }

    /**
     * Shows the big-amount gift dialog. A running dialog countdown is cancelled first so two
     * timers never write to tv_time. showCz is reset so handlerSettingResult does not reopen it.
     * tv_time is bound before EnterPage(1), whose reply starts CountDown2 against it.
     */
    private void billDialog() {
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
            countDownTimer2.onFinish();
            countDownTimer2 = null;
        }
        SPHelper.putFixedInt(getActivity(), "showCz", 0);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_user, null);
        TextView tv_money = dialogView.findViewById(R.id.tv_money);
        TextView tv_quan = dialogView.findViewById(R.id.tv_quan);
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        tv_time = dialogView.findViewById(R.id.tv_time);
        EnterPage(1);
        RelativeLayout rl_cz = dialogView.findViewById(R.id.rl_cz);
        tv_money.setText(billmoney);
        tv_quan.setText("内含" + ticketNum + "张券 | 发单立减");

        // The dialog cannot be cancelled by back or outside touch; only the close icon or the
        // recharge row dismiss it.
        billDialog = new AlertDialog.Builder(getActivity()).create();
        billDialog.setCancelable(false);
        billDialog.setView(dialogView);
        billDialog.getWindow().setBackgroundDrawableResource(R.color.transparent); //把对话框背景设置为透明，消除圆角部分的白色
        billDialog.show();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels; // 获取屏幕宽度
        int height = dm.heightPixels; // 获取屏幕高度

        WindowManager.LayoutParams params = billDialog.getWindow().getAttributes();
        // On a screen 1080 px wide, the dialog becomes 864 px wide.
        params.width = (int) (width * 0.8); // 设置对话框宽度为屏幕的 80%

        billDialog.getWindow().setAttributes(params);

        rl_cz.setOnClickListener(v -> {//充值
            MobclickAgent.onEvent(MyApplication.getInstance(), "New_User_CLICK_3");
            startActivity(new Intent(getActivity(), RechargeActivity.class));
            billDialog.dismiss();
        });

        iv_close.setOnClickListener(v -> {
            MobclickAgent.onEvent(MyApplication.getInstance(), "New_User_CLICK_8");
            billDialog.dismiss();
        });
    }

    /**
     * Shows the activation dialog. val is the multiplier, val1 the amount, val2 the threshold,
     * val3 and val4 the second amount and price, and text the comment.
     */
    private void billDialog2(double val, int val1, int val2, double val3, double val4, String text) {

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_new_user4, null);
        TextView tv_money = dialogView.findViewById(R.id.tv_money);
        TextView tv_money_bill_1 = dialogView.findViewById(R.id.tv_money_bill_1);
        TextView tv_money_bill2 = dialogView.findViewById(R.id.tv_money_bill2);
        TextView tv_money_bill3 = dialogView.findViewById(R.id.tv_money_bill3);
        TextView tv_bill = dialogView.findViewById(R.id.tv_bill);
        Button bt_bill = dialogView.findViewById(R.id.bt_bill);
        Button bt_bill_double = dialogView.findViewById(R.id.bt_bill_double);
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);

        // A double's string has a dot, so parts normally has two pieces. 2.0 yields "2" and shows
        // "2倍", while 1.5 stays "1.5倍". A scientific form such as 1.0E7 keeps its full text
        // because its second piece is "0E7".
        String value1 = val + "";
        String[] parts = value1.split("\\.");
        if (parts.length > 0) {
            if (parts[1].equals("0")) {
                int intValue = (int) val;
                bt_bill_double.setText(intValue + "倍");
            } else {
                String stringValue = val + "";
                bt_bill_double.setText(stringValue + "倍");
            }
        } else {
            String stringValue = val + "";
            bt_bill_double.setText(stringValue + "倍");
        }

        // Integer amount and threshold are shown as they come, for example val2 50 gives "满50可用".
        tv_money.setText(val1 + "");
        tv_money_bill_1.setText("满" + val2 + "可用");

        // Same trimming rule for val3 and val4: 10.0 shows as "10", and 9.9 stays "9.9".
        String value2 = val3 + "";
        String[] parts1 = value2.split("\\.");
        if (parts1.length > 0) {
            if (parts1[1].equals("0")) {
                int intValue = (int) val3;
                tv_money_bill2.setText(intValue + "");
            } else {
                tv_money_bill2.setText(value2 + "");
            }
        } else {
            tv_money_bill2.setText(value2 + "");
        }

        String value3 = val4 + "";
        String[] parts2 = value3.split("\\.");
        if (parts2.length > 0) {
            if (parts2[1].equals("0")) {
                int intValue = (int) val4;
                tv_money_bill3.setText(intValue + "");
            } else {
                tv_money_bill3.setText(value3 + "");
            }
        } else {
            tv_money_bill3.setText(value3 + "");
        }
        tv_bill.setText(text);
        billDialog2 = new AlertDialog.Builder(getActivity()).create();
        billDialog2.setCancelable(false);
        billDialog2.setView(dialogView);
        billDialog2.getWindow().setBackgroundDrawableResource(R.color.transparent); //把对话框背景设置为透明，消除圆角部分的白色
        billDialog2.show();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels; // 获取屏幕宽度
        int height = dm.heightPixels; // 获取屏幕高度

        WindowManager.LayoutParams params = billDialog2.getWindow().getAttributes();
        params.width = (int) (width * 0.8); // 设置对话框宽度为屏幕的 80%

        billDialog2.getWindow().setAttributes(params);

        // The order button records its event, opens SugPriceActivity and closes the dialog.
        bt_bill.setOnClickListener(v -> {//下单
            MobclickAgent.onEvent(MyApplication.getInstance(), "New_User_CLICK_9");
            startActivity(new Intent(getActivity(), SugPriceActivity.class));
            billDialog2.dismiss();
        });

        iv_close.setOnClickListener(v -> {
            MobclickAgent.onEvent(MyApplication.getInstance(), "New_User_CLICK_10");
            billDialog2.dismiss();
        });
    }

    /**
     * Asks the server for the activation offer and, on a non-empty reply, opens billDialog2 from
     * the first result entry and hides both new-user panels. The request carries the channel
     * meta-data, token and Android id. Errors are only logged.
     */
    private void newUserRead() {
        String token = Util.getUserToken();
        String name = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.newUserRead(name, token, SysUtil.getAndroidId(mApp.getApplicationContext()), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("激活弹窗:" + result);

                if (!TextUtils.isEmpty(result)) {
                    NewUserBean2 bean2 = GsonTools.changeGsonToBean(result, NewUserBean2.class);
                    // The first result entry supplies all six dialog values, so the reply must
                    // hold at least one entry.
                    double val = bean2.getResult().get(0).getBei();
                    int val1 = bean2.getResult().get(0).getAmount();
                    int val2 = bean2.getResult().get(0).getPubPrice();
                    double val3 = bean2.getResult().get(0).getAmount1();
                    double val4 = bean2.getResult().get(0).getPubPrice1();
                    String text = bean2.getResult().get(0).getComment();
                    billDialog2(val, val1, val2, val3, val4, text);
                    flUnLogin.setVisibility(View.GONE);
                    fl_unlock.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.e("激活弹窗2:" + ex.toString());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sets up the recommended-player game tabs: shows the gaoshou header and tab, hides the
     * special-price ones, and starts the selection at position 0. Only the non-special path in
     * handlePubIndexSwitch calls it, so orderGamesAdapter stays null in special-price mode.
     */
    private void initGameRcy() {
        rl_tab_tj.setVisibility(View.GONE);
        txt_head_tj.setVisibility(View.GONE);
        rl_tab_gaoshou.setVisibility(View.VISIBLE);
        txt_head_gs.setVisibility(View.VISIBLE);
        gameCenterManager = new CenterLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView_order_game.setLayoutManager(gameCenterManager);
        orderGamesAdapter = new OrderGamesAdapter(getActivity());
        recyclerView_order_game.setAdapter(orderGamesAdapter);
        recyclerView_order_game.setItemViewCacheSize(10);
        orderGameState = new State();
        orderGameState.setPos(0);
        recyGametate = new RecyclerView.State();
        // Tapping a tab empties the list first so old rows disappear, centres the tab, switches
        // gameID, marks the tab as selected and reloads from page 1.
        orderGamesAdapter.setImageClickClick((itemDTO, index) -> {
            pageList.clear();
            adapNotify();
            gameCenterManager.smoothScrollToPosition(recyclerView_order_game, recyGametate, index);
            gameID = itemDTO.getGameID();
            orderGameState.setPos(index);
            orderGamesAdapter.notifyDataSetChanged();
            PageIndex = 1;
            getkillerRecommentList();
        });
    }

    /**
     * Skips an empty list and the special-price mode, where orderGamesAdapter was never created.
     */
    private void initTab(List<GameZoneServerListBean> list) {
        if (list == null || list.size() <= 0) return;
        if (orderGamesAdapter == null) return;
        orderGamesAdapter.setLists(list, orderGameState);
    }

    /**
     * Dispatches NewObservable replies by their exact action string. SpecialPriceClick replies
     * have no case and are ignored. Any exception stops the pull-to-refresh spinner so it cannot
     * hang.
     */
    @Override
    public void complete(ObsResultBean bean) {

        try {
            switch (bean.getAction()) {
                case Action_PubIndexSwitch:
                    handlePubIndexSwitch(bean);
                    break;
                case Action_SpecialPriceList:
                    handelSpecialPriceList(bean);
                    break;
                case Action_SpecialPriceGame:
                    handleSpecialGames(bean);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void error(ObsResultBean bean) {

    }

    /**
     * Resets to page 1 with an empty list, then reloads tabs and rows from the cached zone list,
     * or reads that list first when it is missing.
     */
    private void setmenuecheck() {
        PageIndex = 1;
        pageList.clear();
        adapNotify();
        if (gameZoneServerListBeanList == null || gameZoneServerListBeanList.size() <= 0) {
            getGameZoneServerList(); //请求数据
        } else {
            initTab(gameZoneServerListBeanList);
            getkillerRecommentList();
        }
    }

    /**
     * Banner page saved when the banner scrolls out of view, used by initBanner(type 1) to resume
     * there.
     */
    private int itemPos;

    @Override
    protected void setListener() {
        recycleview_page.addOnScrollListener(recyclerViewListener);
    }

    /**
     * Builds a fresh ImageAdapter over bannerImgUrls and binds it, the circle indicator, the click
     * handler and the fragment lifecycle to the banner. type 1 first restores itemPos. tag records
     * that the banner is bound; errors are only logged.
     */
    private void initBanner(boolean flag, int type) {
        try {
            imageAapter = new ImageAdapter(bannerImgUrls, this);
            if (type == 1) mBanner.setStartPosition(itemPos);
            mBanner.setAdapter(imageAapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(getActivity()))
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            // Clicks are ignored while BannerList is empty, for example after
                            // processErro cleared it on a failed advert request.
                            if (BannerList.size() > 0) {
                                AddStatistics(BannerList.get(position).getId() + "");
                                AddPresenters.getInstance().setContext(requireActivity()).DistinguishIntent(BannerList.get(position));
                            }
                        }
                    });
            tag = flag;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * True while the banner adapter is current. The scroll listener sets it false when the banner
     * leaves the screen, and rebuilds at the saved page when the banner shows again.
     */
    private boolean tag;
    private ImageAdapter imageAapter;
    /**
     * Shared scroll listener for the page list, added in setListener. It toggles the back-to-top
     * button, pauses Glide during scrolling and rebinds the banner when it scrolls back into view.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // 在这里可以获取滚动停止时最顶部可见 item 的数据
            View topChild = recyclerView.findChildViewUnder(0, 0);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // 获取最后一项
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // 最后一个可见的ITEM
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                //第一个可见的ITEM
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // The button shows once the first visible index is 2 or more, that is after
                // scrolling past two rows.
                ivTop.setVisibility(firstVisibleItemPosition > 1 ? View.VISIBLE : View.GONE);
            }

            // Image loading is paused while the list moves and resumed when it settles, so loads
            // do not compete with the scroll.
            if (newState == RecyclerView.SCROLL_STATE_IDLE)
                Glide.with(MyApplication.getContext()).resumeRequests();
            else
                Glide.with(MyApplication.getContext()).pauseRequests();

        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 在此处获取当前显示的 item index
            if (mBanner.isShown()) {
                if (!tag) initBanner(true, 1);
            } else {
                itemPos = mBanner.getCurrentItem();
                tag = false;
            }
        }
    };

    /**
     * ResultListener callbacks for HttpPresenters calls: success only dismisses loading, and error
     * also shows the message as a long toast.
     */
    @Override
    public void success(String result, int type) {
        Util.dismissLoading();
    }

    @Override
    public void error(String msg, int type) {
        Util.dismissLoading();
        ToastUtils.showLong(msg);
    }

    @Override
    public void error(String result) {

    }

    /**
     * Refreshes the banner (Position 1, GameID "107") and the user notice strip; onLazyLoadOnce,
     * onResume and refreshReleaseFr call it.
     */
    public void getNoticeData() {
        GetAdvertising("107", 1);
        getSelectUserNoticeMsg();
    }


    @Override
    public ObservableTransformer getObservableTransformer() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    /**
     * Requests shop status with a fixed ShopID and the current time in seconds. The GetShopInfo
     * branch of processResults turns the reply into Close and CloseHint.
     */
    private void GetShopInfo() {
        String method = "escrowBilling/" + "GetShopInfo";
        String[] parameterName = {"ShopID", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("228547114051833856");
        parameterValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(method, parameterName, parameterValue);

    }

    /**
     * Handles raw replies whose uri contains TicketTips1; other uris are ignored and exceptions
     * are only logged.
     */
    @Override
    public void complete(String uri, String json) {
        try {
            if (uri.contains("TicketTips1")) {

                BasicsBean bean2 = GsonTools.changeGsonToBean(json, BasicsBean.class);
                // ReturnCode 2 leaves RedEenveSwith set, so the next type 0 settings pass asks
                // again.
                if (bean2.getReturnCode() == 2) {
                    return;
                }
                // The flag is cleared before showing the dialog, so a later settings pass does not
                // request the tips again.
                SPHelper.putFixedBoolean(getActivity(), "RedEenveSwith", false);
                TicketTipsBean entity = GsonTools.changeGsonToBean(json, TicketTipsBean.class);
                if (entity.getReturnCode() == 1 && entity.getResult() != null) {
                    // The red-envelope dialog is shown only when ReturnCode is 1 and Result is
                    // present.
                    RedEnvelDialog.create(getActivity(), entity.getResult(), entity.getMessage()).show(getAppFragmentManager(), "redenvel");
                }
            }
        } catch (Exception e) {
            LogUtil.e("Exception=" + e.toString());
        }

    }

    /**
     * Hides the notice strip and requests notices for the current user with ShowType 2. Only
     * initSelectUserNoticeMsg shows the strip again, so it stays hidden when no notice comes back.
     */
    private void getSelectUserNoticeMsg() {
        sltext_layout.setVisibility(View.GONE);
        String[] parameterName = new String[]{"UserId", "ShowType", "TimeStamp"};
        List<String> parameterValue = new ArrayList();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add("2");
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp("revision/SelectUserNoticeMsg", parameterName, parameterValue);
    }


    /**
     * complete(ObsResultBean) matches these action strings exactly, so a changed value must be
     * changed both here and in the matching request.
     */
    private final String Action_PubIndexSwitch = "revision/PubIndexSwitch",
            Action_SpecialPriceGame = "revision/SpecialPriceGame",
            Action_SpecialPriceList = "revision/SpecialPriceList",
            Action_SpecialPriceClick = "revision/SpecialPriceClick";
    /**
     * Selected game, 0 meaning none yet. getGameZoneServerList fills it only while it is 0, so a
     * chosen tab survives a refresh; special-price taps overwrite it.
     */
    private int gameID = 0;


    /**
     * Posts one ScoreList1 page. Names and values are two lists paired by position (twelve of
     * each), so an added parameter needs an entry in both, in the same place.
     */
    private void ScoreList(int gameID, int PageIndex, int PageSize, String zone, int ScoreOrderBy, int AcceptCountOrderBy
            , int OnLine, int GameTrainer, String Hero, String Position) {
        String[] parameterName = new String[]{"UserID", "PageIndex", "PageSize", "GameID",
                "Zone", "ScoreOrderBy", "AcceptCountOrderBy", "OnLine", "GameTrainer", "Hero", "Position", "TimeStamp"};
        List<String> parameterValue = new ArrayList();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add("" + PageIndex);
        parameterValue.add("" + PageSize);
        parameterValue.add("" + gameID);
        parameterValue.add("" + zone);
        parameterValue.add("" + ScoreOrderBy);
        parameterValue.add("" + AcceptCountOrderBy);
        parameterValue.add("" + OnLine);
        parameterValue.add("" + GameTrainer);
        parameterValue.add(Hero);
        parameterValue.add(Position);
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostJsonHttp("revision/ScoreList1", parameterName, parameterValue);
    }

    /**
     * Fetches the studio block for the current game with Zone fixed to "全部"; on page 1 it runs
     * before ScoreList1.
     */
    private void StudioScoreList() {
        String method = "revision/" + "StudioScoreList";
        String[] parameterName = {"GameID", "Zone", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + gameID);
        parameterValue.add("全部");
        parameterValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(method, parameterName, parameterValue);
    }


    /**
     * Posts a JSON request bound to the fragment's DESTROY event. Non-empty replies go to
     * processResults and failures to processErro, both keyed by this url.
     */
    public void PostJsonHttp(String url, String[] parameterName, List<String> parameterValue) {

        Observable.getInstance().PostJsonHttpWx(url, parameterName, parameterValue)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null && !TextUtils.isEmpty(s)) {
                            processResults(s, url);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        processErro(url);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Formats a number with thousands separators and no decimals: "1234567.8" becomes "1,234,568",
     * and unparsable text becomes "0".
     */
    public String dataFormat(String val) {
        DecimalFormat df = new DecimalFormat("###,##0");
        BigDecimal bd;
        try {
            bd = new BigDecimal(val);
        } catch (NumberFormatException e) {
            return "0";
        }
        return df.format(bd);
    }

    private void adapSetList() {
        // Passes the current pageList reference to the adapter; needed whenever pageList may have
        // been replaced rather than changed in place.
        pageAdapter.setLists(pageList, null);
    }

    private void adapNotify() {
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Set from the GetShopInfo reply: Close is true when the shop status is 0, and CloseHint holds
     * its message.
     */
    String CloseHint = "";
    boolean Close = false;

    /**
     * Dispatches every reply by a part of its URL; the checked fragments do not overlap, so order
     * does not decide the branch. Any exception ends both refresh states and shows a data-error
     * toast.
     */
    private void processResults(String s, String url) {
        try {
            if (url.contains("GetShopInfo")) {
                KeFuBean bean = GsonTools.changeGsonToBean(s, KeFuBean.class);
                if (bean.getReturnCode() == 1) {
                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                        KeFuBean.ResultBean shopInfo = bean.getResult().get(0);
                        if (shopInfo.getStatus() == 0) {//停止服务
                            Close = true;
                            CloseHint = shopInfo.getMsg();
                        } else {
                            Close = false;
                        }
                    }
                }
            } else if (url.contains("GetAdvertising")) {
                ShopAdBean adBean = GsonTools.changeGsonToBean(s, ShopAdBean.class);
                if (adBean.getReturnCode() == 1) {
                    // An empty advert result with ReturnCode 1 leaves the banner as it was.
                    if (adBean.getResult() == null || adBean.getResult().size() <= 0) {
                    } else {
                        BannerList = adBean.getResult();
                        // bannerImgUrls is rebuilt from BannerList in the same order, keeping
                        // click positions aligned.
                        bannerImgUrls.clear();
                        adapNotify();
                        for (int i = 0; i < BannerList.size(); i++) {
                            Notice n = new Notice();
                            n.setImageUrl(BannerList.get(i).getImgurl1());
                            bannerImgUrls.add(n);
                        }
                        if (bannerImgUrls.size() > 0) {
                            mBanner.setDatas(bannerImgUrls);
                            mBanner.setVisibility(View.VISIBLE);
                            adapNotify();
                        }
                    }
                } else {//无广告
                    // Any other ReturnCode hides the banner.
                    mBanner.setVisibility(View.GONE);
                    adapNotify();
                }
            } else if (url.contains("ScoreList1")) {
                ScoreListBean scoreListBean = GsonTools.changeGsonToBean(s, ScoreListBean.class);
                if (scoreListBean.getReturnCode() == 1) {
                    // Message carries the total row count. Empty, "0" or text containing "当前页"
                    // counts as zero; "25" gives 25.
                    if (TextUtils.isEmpty(scoreListBean.getMessage()) || scoreListBean.getMessage().equals("0") || scoreListBean.getMessage().contains("当前页")) {
                        RecordCount = 0;
                    } else {
                        RecordCount = Integer.parseInt(scoreListBean.getMessage());
                    }

                    // With 25 rows and pages of 10, page 1 hides the end footer (25 > 10), while
                    // page 3 shows it (25 ≤ 30).
                    if (RecordCount > PageIndex * PageSize) {
                        tv_empty.setVisibility(View.GONE);
                    } else {
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                    recycleview_page.setBackgroundResource(R.color.white);
                    if (scoreListBean.getResult() == null || scoreListBean.getResult().size() <= 0) {
                        // On an empty first page, rows are cleared unless the first row is type 1;
                        // a type 3 studio block is therefore cleared too.
                        if (PageIndex == 1) {
                            if (pageList.size() > 0 && pageList.get(0).getItemType() != 1) {
                                pageList.clear();
                            }
                        }
                        tv_empty.setVisibility(View.VISIBLE);
                        smartRefreshLayout.finishRefresh();
                        adapNotify();
                    } else {
                        List<AssociationReleaseBean> list = new ArrayList<>();
                        for (KillerBean killerBean : scoreListBean.getResult()) {
                            AssociationReleaseBean resultBean3 = new AssociationReleaseBean();
                            resultBean3.setItemType(2);
                            resultBean3.setKillerBean(killerBean);
                            list.add(resultBean3);
                        }
                        // Page 1 rebinds the adapter because the studio branch may have swapped
                        // pageList; later pages append and end load-more instead of refresh.
                        if (PageIndex == 1) {
                            pageList.addAll(list);
                            adapSetList();
                            smartRefreshLayout.finishRefresh();
                        } else {
                            pageList.addAll(list);
                            adapNotify();
                            smartRefreshLayout.finishLoadMore();
                        }

                    }
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    smartRefreshLayout.finishRefresh();
                }
            } else if (url.contains("StudioScoreList")) {
                ScoreListBean scoreListBean = GsonTools.changeGsonToBean(s, ScoreListBean.class);
                if (scoreListBean.getReturnCode() == 1) {
                    // A non-empty studio reply replaces pageList with one type 3 row, which the
                    // page 1 score rows then follow.
                    if (scoreListBean.getResult() != null && scoreListBean.getResult().size() > 0) {
                        List<AssociationReleaseBean> list3 = new ArrayList<>();
                        AssociationReleaseBean resultBean3 = new AssociationReleaseBean();
                        resultBean3.setStudioList(scoreListBean.getResult());
                        resultBean3.setItemType(3);
                        list3.add(resultBean3);
                        pageList = list3;
                    } else {
                        pageList.clear();
                        adapNotify();
                    }

                }
                // The score list is requested whatever the studio reply held; GetHttp also does
                // this on a studio failure, so page 1 always reaches ScoreList1.
                getMoreScoreList();
            } else if (url.contains("share/GetPantnerAd")) {
                InsAddEntity entity = GsonTools.changeGsonToBean(s, InsAddEntity.class);
                // Only a first entry of type 1 shows the draggable icon, whose click opens
                // showEwDialog with ewImg; an empty result returns early.
                if (entity.getResult().size() == 0) return;
                if (entity.getResult().get(0).getType() == 1) {
                    flEwCode.setVisibility(View.VISIBLE);
                    iconImg = entity.getResult().get(0).getValue();
                    ewImg = entity.getResult().get(0).getImgUrl();
                    ewTitle = entity.getResult().get(0).getTitle();
                    Glide.with(getActivity()).load(iconImg).into(ivEwCode);
                    flEwCode.setPaddingRect(new RectF(10f, 10f, 10f, 120f)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showEwDialog(ewImg);
                        }
                    });
                }
            } else if (url.contains("SelectUserNoticeMsg")) {
                SelectUserNoticeModel entity = GsonTools.changeGsonToBean(s, SelectUserNoticeModel.class);
                // Only the first notice is shown, and only when ReturnCode is 1.
                if (entity.getReturnCode() == 1 && entity.getResult().size() > 0) {
                    initSelectUserNoticeMsg(entity.getResult().get(0));
                }
            }
        } catch (Exception e) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            ToastUtils.showShort("网络数据异常");
            LogUtil.e("处理数据异常：" + e.getMessage());
        }
    }

    /**
     * Shows the notice title in the scrolling strip. A tap opens the notice details for a
     * logged-in user, or login otherwise.
     */
    void initSelectUserNoticeMsg(SelectUserNoticeModel.ResultDTO dto) {
        this.resultDTO = dto;
        sltext_layout.setVisibility(View.VISIBLE);
        tv_scrollView.setText("" + dto.getShowTitle());
        sltext_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                    return;
                }
                Intent intent = new Intent(getActivity(), NoticeMesDetailsActivity.class);
                intent.putExtra("data", dto);
                startActivity(intent);
            }
        });
    }

    /**
     * A failed advert request clears BannerList and hides the banner. Other failures end both
     * refresh states and dismiss loading. A failed ScoreList1 page also rolls PageIndex back, so
     * after a load-more from 2 to 3 fails, the next try asks for page 3 again.
     */
    private void processErro(String url) {
        try {
            if (url.contains("GetAdvertising")) {
                BannerList.clear();
                mBanner.setVisibility(View.GONE);
            } else {
                if (url.contains("ScoreList1") && PageIndex > 1) PageIndex--;
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                Util.dismissLoading();
            }
        } catch (Exception e) {

        }

    }


    /**
     * Set when Sider fails; onResume retries Sider while it is true.
     */
    private boolean NetErro = false;

    /**
     * Loads marquee notices. An invalid or empty reply leaves the previous marquee running; a good
     * one replaces both parallel lists and restarts the marquee.
     */
    private void Sider() {
        Observable.getInstance().Sider()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        try {
                            NoticeBean rooms = GsonTools.changeGsonToBean(s, NoticeBean.class);

                            if (rooms == null || rooms.getReturnCode() != 1 || rooms.getResult() == null || rooms.getResult().size() <= 0) {
                                return;
                            }
                            marqueeList.clear();
                            resultBeanList.clear();
                            resultBeanList.addAll(rooms.getResult());
                            for (NoticeBean.ResultBean list : rooms.getResult()) {
                                marqueeList.add(list.getSentence());
                            }
                            marqueeView.startWithList(marqueeList);
                            adapNotify();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetErro = true;
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    private void initiPageRecyView() {
        // Nested scrolling is turned off on the list, and two click paths are wired: normal rows
        // open the acceptance-code list, and special-price rows report the click and open
        // SpecialReleaseActivity. The footer is added last because it needs pageAdapter.
        pageAdapter = new ChatRoomRecommendAdapter(getActivity(), itemType);
        LinearLayoutManager layout = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recycleview_page.setNestedScrollingEnabled(false);
        recycleview_page.setLayoutManager(layout);
        recycleview_page.setAdapter(pageAdapter);
        adapSetList();
        pageAdapter.setOnclick((room, position) -> {
            if (Util.getUserId() == 0) {
                startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                return;
            }
            LogUtil.e("接单码:" + SPHelper.getDefaultInt(getActivity(), Constants.AutoAppoint, 1) + "," + room.getGameID1() + "," + room.getGameID());

            // The AutoAppoint preference defaults to 1 when never stored; the row's user, zone and
            // both game ids go along as extras.
            startActivity(new Intent(getActivity(), AcceptanceCodeListAc.class)
                    .putExtra("type", 2)
                    .putExtra("userid", room.getUserID()).putExtra("isKillerOrder", true)
                    .putExtra("AutoAppoint", SPHelper.getDefaultInt(getActivity(), Constants.AutoAppoint, 1))
                    .putExtra("zone", room.getZone()).putExtra("JDGame", room.getGameID1()).putExtra("gameID", room.getGameID()));
        });

        pageAdapter.setSpecialOnclick((room, position) -> {
            if (Util.getUserId() == 0) {
                startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                return;
            }
            // The click is reported with tag 1 through SpecialPriceClick, whose reply complete()
            // ignores, before the detail screen opens.
            http_SpecialPriceClick(room.getId(), 1);
            UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter16);
            startActivity(new Intent(getActivity(), SpecialReleaseActivity.class)
                    .putExtra("id", room.getId()));
        });
        initFootView();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onLazyLoadOnce() {
        super.onLazyLoadOnce();
        getNoticeData();
        GetShopInfo();
        UserOnline(true);
        Sider();
    }


    /**
     * Checks for the permissions in PERMISSIONS before showEwDialog saves an image.
     */
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private static final String EXTRA_PERMISSIONS =
            "me.chunyu.clwang.permission.extra_permission";
    /**
     * Request code expected back in onActivityResult after the permission screen.
     */
    private static final int REQUEST_CODE1 = 1; // 权限请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
        closeTimer();
        if (countDownTimer2 != null) {
            countDownTimer2.cancel();
            countDownTimer2 = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        getNoticeData();
        GetShopInfo();

        if (NetErro) {
            Sider();
        }
    }

    @Override
    public void onStart() {
        // Marquee flipping follows onStart and onStop so it does not run while the fragment is
        // stopped.
        super.onStart();
        if (marqueeView != null)
            marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (marqueeView != null)
            marqueeView.stopFlipping();
    }

    /**
     * Handles the "refreshReleaseFr" EventBus post by reloading banner, notices, shop status,
     * online state and the index switch, which in turn resets the list mode.
     */
    @Subscriber(tag = "refreshReleaseFr")
    private void refreshReleaseFr(String message) {
        getNoticeData();
        GetShopInfo();
        UserOnline(false);
        http_PubIndexSwitch();
    }

    @Subscriber(tag = "newRed")
    private void newRed2(String message) {
        LogUtil.e("收到通知newRed" + message);
        if (Objects.equals("充值返回", message)) {
            settingModel = null;
            next(3);
        } else {
            newRed();
        }

    }

    /**
     * Checks the online status. The callback keeps the reply and any error in its own fields,
     * because xUtils calls onFinished after either outcome. A Result of "-102" clears the stored
     * preferences and checks again.
     */
    private void UserOnline(boolean flag) {
        Http.UserOnline(new Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            String Result = object.getString("Result");
                            if (Result.equals("-102")) {
                                SPHelper.clearSp(MyApplication.getInstance());
                                UserOnline(false);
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
     * Posts an advert request for the given position and game and always routes the reply under
     * "share/GetAdvertising", so processResults and processErro pick the advert branch.
     */
    public void GetAdvertising(String gameid, int Position) {
        String[] parameterName = {"Position", "UserID", "GameID", "Platform", "Version", "BrandID", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add(Position + "");
        parameterValue.add(Util.getUserId() + "");
        parameterValue.add(gameid);
        parameterValue.add(Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL"));
        parameterValue.add("2.0");
        parameterValue.add("11");
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().PostJsonHttp("share/GetAdvertising", parameterName, parameterValue)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null && !TextUtils.isEmpty(s)) {
                            processResults(s, "share/GetAdvertising");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        processErro("share/GetAdvertising");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Reports a banner click to the Constants.HTTP_usdt host with the advert id and a 0 or 1 login
     * flag; the reply is only logged.
     */
    public void AddStatistics(String id) {
        String[] parameterName = {"AdvertisingId", "Type", "IsLogin", "AppId"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add(id);
        parameterValue.add("1");
        parameterValue.add(Util.getUserId() == 0 ? "0" : "1");
        parameterValue.add("21");
        Observable.getInstance().GetHttp(Constants.HTTP_usdt, "Advertising/AdvertisingClick", parameterName, parameterValue)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        LogUtil.e("广告统计:" + s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Generic GET bound to DESTROY that sends non-empty replies to processResults by url. A failed
     * StudioScoreList still moves on to the score list.
     */
    public void GetHttp(String url, String[] parameterName, List<String> parameterValue) {
        Observable.getInstance().GetHttp(url, parameterName, parameterValue)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (!s.isEmpty()) {
                            processResults(s, url);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        if (url.contains("StudioScoreList")) {
                            getMoreScoreList();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * POST variant through NewPost with the same reply and failure routing as PostJsonHttp.
     */
    public void PostHttp1(int type, String url, String[] parameterName, List<String> parameterValue) {
        Observable.getInstance().NewPost(url, parameterName, parameterValue)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            processResults(s, url);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        processErro(url);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the floating partner advert with ID 48, the app version and OS; processResults
     * handles the share/GetPantnerAd branch.
     */
    public void GetPantnerAd() {
        String[] parameterName = {"UserID", "ID", "Version", "OS", "TimeStamp"};
        List<String> parameterValue = new ArrayList<>();
        parameterValue.add("" + Util.getUserId());
        parameterValue.add("48");
        parameterValue.add(Util.getVersionName(MyApplication.getContext()));
        parameterValue.add(Constants.OS);
        parameterValue.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp("share/GetPantnerAd", parameterName, parameterValue);
    }

    /**
     * Parses the cached zone list JSON off the main thread, then applies it on the main thread. An
     * empty list stops here. Otherwise it keeps the list, picks the first game if none is chosen,
     * resets to page 1 and reloads tabs and rows. The subscription sits in compositeDisposable so
     * onDestroy can drop it.
     */
    private void getGameZoneServerList() {
        compositeDisposable.add(
                io.reactivex.Observable.fromCallable(() -> {
                            return GsonTools.fromJsonArray(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerLists, ""), GameZoneServerListBean.class);
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(gameZoneServerListBeanList -> {
                            if (gameZoneServerListBeanList == null || gameZoneServerListBeanList.size() <= 0) {
                                return;
                            }
                            this.gameZoneServerListBeanList = gameZoneServerListBeanList;
                            if (gameID == 0)
                                gameID = gameZoneServerListBeanList.get(0).getGameID();
                            PageIndex = 1;
                            pageList.clear();
                            adapNotify();
                            initTab(gameZoneServerListBeanList);
                            getkillerRecommentList();
                        }, throwable -> {
                            LogUtil.e("RxJava错误: " + throwable);
                        }));
    }

    /**
     * 下拉刷新
     */
    private void initSmartRefreshLayout() {
        // Refresh and load-more are both on; the two listeners pick their work by isHaveBKTJ.
        refreshHeader = new MyRefreshHeader(getActivity());
        smartRefreshLayout.setRefreshHeader(refreshHeader);
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> dropdownRefresh());
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> pullUpLoadMore());
    }


    /**
     * True when PubIndexSwitch returned a button 1 entry; switches the list to special-price mode,
     * where load-more does nothing.
     */
    boolean isHaveBKTJ = false;

    /**
     * The special-price list has no paging, so load-more just ends at once in that mode.
     */
    private void pullUpLoadMore() {
        if (isHaveBKTJ) {//有特价
            smartRefreshLayout.finishLoadMore();
            return;
        }
        loadMordeKill();
    }

    private void dropdownRefresh() {
        if (isHaveBKTJ) {//有特价
            refreshSpecial();
        } else {
            refreshKill();
        }
    }

    /**
     * Re-requests the special-price list for the current game and the level index held in
     * specialGameLevelState; it does nothing before the level adapter has items.
     */
    private void refreshSpecial() {
        if (specialGameLevelAdapter == null) return;
        if (specialGameLevelAdapter.getLists() == null || specialGameLevelAdapter.getLists().size() <= 0)
            return;
        http_SpecialPriceList(gameID, specialGameLevelAdapter.getLists().get(specialGameLevelState.getPos()).getId());
    }


    /**
     * Shows the end footer once all rows are loaded. RecordCount 25 at page 3 gives 30 ≥ 25, so it
     * stops; at page 2 it moves to page 3.
     */
    private void loadMordeKill() {
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            smartRefreshLayout.finishLoadMore();
        } else {
            PageIndex++;
            getkillerRecommentList();
        }
    }

    /**
     * Rechecks online state, then loads the zone list when no game is chosen, or reloads the
     * chosen game from page 1.
     */
    private void refreshKill() {
        UserOnline(false);
        if (gameID == 0) {
            getGameZoneServerList(); //请求数据
        } else {
            setmenuecheck();
        }
    }


    /**
     * Page 1 starts with the studio block, whose reply then asks for the score list; later pages
     * ask for scores directly.
     */
    private void getkillerRecommentList() {
        if (PageIndex == 1) {
            StudioScoreList();
        } else {
            getMoreScoreList();
        }
    }

    private void getMoreScoreList() {
        // Fixed filters for every score page: Zone "全部", ScoreOrderBy 1, AcceptCountOrderBy 0,
        // OnLine 2, GameTrainer 0 and empty hero and position.
        ScoreList(gameID, PageIndex, PageSize, "全部", 1, 0, 2, 0, "", "");
    }


    /**
     * Shows the partner picture in a dialog that cannot be cancelled. Confirming saves it, first
     * going through the permission screen on API 23 and later when storage permission is missing.
     * Either button dismisses and nulls the dialog field.
     */
    private void showEwDialog(String img) {

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_ew, null);
        TextView tv_ew = dialogView.findViewById(R.id.tv_ew);
        ImageView iv_pic = dialogView.findViewById(R.id.iv_pic);
        Glide.with(this).load(img).into(iv_pic);
        tv_ew.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setCancelable(false);
        dialog.setView(dialogView);


        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent); //把对话框背景设置为透明，消除圆角部分的白色

        dialog.show();
        // 获取屏幕宽度和高度
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // 设置对话框宽度
        ViewGroup.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // On a screen 1080 px wide the dialog becomes 756 px wide.
        layoutParams.width = (int) (screenWidth * 0.7); // 设置为屏幕宽度的70%
        dialog.getWindow().setAttributes((WindowManager.LayoutParams) layoutParams);


        dialogView.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                    // Without permission, saving waits for onActivityResult, which saves ewImg
                    // rather than the img passed here.
                    PermissionImgUtil
                            .build()
                            .toPermissionsTransferAc(getActivity(), PERMISSIONS, ReleaseOrderFragment2.class.getSimpleName());
                } else {
                    saveImgs(img);
                }
            } else {
                saveImgs(img);
            }
            dialog.dismiss();
            dialog = null;
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(view -> {
            dialog.dismiss();
            dialog = null;
        });
    }

    /**
     * Loads the picture with ImageLoader from a new thread and saves the bitmap to the gallery in
     * the completion callback. The success or failure toast is posted back through x.task() so it
     * runs on the main thread.
     */
    private void saveImgs(String img) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //这里新开一个子线程
                ImageLoader.getInstance().loadImage(img, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        boolean b = BitmapUtil.saveImageToGallery(getActivity(), loadedImage);
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(b ? "保存成功" : "保存失败");
                            }
                        });
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("保存失败");
                            }
                        });

                    }
                });
            }
        }).start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 from the permission screen saves the partner image, 1 shows a permission
        // toast, and other codes are ignored.
        if (requestCode == REQUEST_CODE1) {
            if (resultCode == 0) {
                saveImgs(ewImg);

            } else if (resultCode == 1) {
                ToastUtils.showShort("权限无法获取，保存失败!");

            }
        }
    }


    //#region 特价业务逻辑相关代码

    public SpecialGamesAdapter specialGamesAdapter;
    /**
     * Both adapters and their selection states exist only after a special-price games reply;
     * refreshSpecial checks the level adapter for null before using it.
     */
    public SpecialGameLevelAdapter specialGameLevelAdapter;
    public State specialGameState;
    public State specialGameLevelState;

    private void handleSpecialGames(ObsResultBean bean) {
        // Games with an empty or missing result leave the special-price views unset, so
        // pull-to-refresh finds no levels and ends without a request.
        SpecialGameEntity pubIndexSwitchEntity = GsonTools.changeGsonToBean(bean.getResult(), SpecialGameEntity.class);
        if (pubIndexSwitchEntity.getResult() == null || pubIndexSwitchEntity.getResult().size() <= 0)
            return;
        initSpecialGameRcy(pubIndexSwitchEntity.getResult());
    }

    /**
     * Shows the special-price header and tab, builds the level adapter first so the level list can
     * be filled below, then selects the first game and its first level and requests their offers.
     * Each game needs at least one level, since the first level is read by index.
     */
    private void initSpecialGameRcy(List<SpecialGameEntity.ResultDTO> list) {
        rl_tab_tj.setVisibility(View.VISIBLE);
        txt_head_tj.setVisibility(View.VISIBLE);
        rl_tab_gaoshou.setVisibility(View.GONE);
        txt_head_gs.setVisibility(View.GONE);

        initSpecialGameLevelRcy();
        specialGameRecy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        specialGameCenterManager = new CenterLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        // The centring layout manager replaces the plain one set just above, so tab taps can
        // scroll the tab into the middle.
        specialGameRecy.setLayoutManager(specialGameCenterManager);
        specialGamesAdapter = new SpecialGamesAdapter(getActivity());
        specialGameRecy.setAdapter(specialGamesAdapter);
        specialGameRecy.setItemViewCacheSize(10);
        specialGameState = new State();
        specialGameState.setPos(0);
        recySpecialGametate = new RecyclerView.State();
        // Tapping a game centres it, moves the selection, resets the level row to the game's
        // levels with position 0, and requests offers for that game's first level.
        specialGamesAdapter.setItemClickClick((itemDTO, index) -> {
            specialGameCenterManager.smoothScrollToPosition(specialGameRecy, recySpecialGametate, index);
            specialGameState.setPos(index);
            specialGamesAdapter.notifyDataSetChanged();

            specialGameLevelAdapter.setLists(itemDTO.getLevelTypeArray(), specialGameLevelState.setPos(0));
            specialGameLevelAdapter.notifyDataSetChanged();

            gameID = itemDTO.getGameId();
            http_SpecialPriceList(gameID, itemDTO.getLevelTypeArray().get(0).getId());
        });
        specialGamesAdapter.setLists(list, specialGameState);
        List<SpecialGameEntity.ResultDTO.LevelTypeArrayDTO> levelTypeList = list.get(specialGameState.getPos()).getLevelTypeArray();
        specialGameLevelAdapter.setLists(levelTypeList, specialGameLevelState);
        // Tapping a level keeps the current gameID and requests that level's offers.
        specialGameLevelAdapter.setItemClickClick((dto, index) -> {
            specialGameLevelState.setPos(index);
            specialGameLevelAdapter.notifyDataSetChanged();
            http_SpecialPriceList(gameID, dto.getId());
        });
        gameID = list.get(0).getGameId();
        http_SpecialPriceList(gameID, list.get(0).getLevelTypeArray().get(0).getId());
    }

    private void initSpecialGameLevelRcy() {
        specialLevelTypeRecy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        specialGameLevelAdapter = new SpecialGameLevelAdapter(getActivity());
        specialLevelTypeRecy.setAdapter(specialGameLevelAdapter);
        specialGameLevelState = new State();
        specialGameLevelState.setPos(0);
    }

    @ViewInject(R.id.txt_head_tj)
    TextView txt_head_tj;
    @ViewInject(R.id.txt_head_gs)
    TextView txt_head_gs;
    @ViewInject(R.id.rl_tab_gaoshou)
    RelativeLayout rl_tab_gaoshou;
    @ViewInject(R.id.rl_tab_tj)
    RelativeLayout rl_tab_tj;

    /**
     * Shows the text after the first space of the title: "A B" shows "B". flag 1 and 2 fill the
     * two small hints, and any other value fills the long one.
     */
    private void setXjqTxt(IndexSwitchEntity.ResultDTO dto, int flag) {
        String[] arr = dto.getTitle().split(" ");
        if (flag == 1) {
            txt_huodong_hint1.setVisibility(View.VISIBLE);
            txt_huodong_hint1.setText(arr[1]);
        } else if (flag == 2) {
            txt_huodong_hint2.setVisibility(View.VISIBLE);
            txt_huodong_hint2.setText(arr[1]);
        } else {
            txt_huodong_hint_long.setVisibility(View.VISIBLE);
            txt_huodong_hint_long.setText(arr[1]);
        }

    }


    /**
     * With two activity entries both small images show; with one, the single long image shows;
     * with none the row hides. Button 2 entries load a rounded remote image and hide their hint,
     * while other buttons use built-in icons plus hint text.
     */
    private void setHuodongBt() {
        if (huoDongEntity1 != null && huoDongEntity2 != null) {
            rl_huodong.setVisibility(View.VISIBLE);
            img_hd_single.setVisibility(View.GONE);
            img_multiple_1.setVisibility(View.VISIBLE);
            img_multiple_2.setVisibility(View.VISIBLE);
            int button1 = huoDongEntity1.getButton();
            int button2 = huoDongEntity2.getButton();
            if (button1 != 2) {
                // Button 1 uses the gaoshou icon, 3 the xianjquan icon, and any other value the
                // zero icon.
                img_multiple_1.setImageResource(button1 == 1 ? R.mipmap.icon_huodong_gaoshou :
                        button1 == 3 ? R.mipmap.icon_huodong_xianjquan : R.mipmap.icon_huodong_zero);
                setXjqTxt(huoDongEntity1, 1);
            } else {
                LoadLocalImageUtil.setUrlImg_Round_Fragment(this, img_multiple_1, huoDongEntity1.getImgUrl(), AutoSizeUtils.mm2px(getActivity(), 12));
                txt_huodong_hint1.setVisibility(View.GONE);
            }
            if (button2 != 2) {
                img_multiple_2.setImageResource(button2 == 1 ? R.mipmap.icon_huodong_gaoshou :
                        button2 == 3 ? R.mipmap.icon_huodong_xianjquan : R.mipmap.icon_huodong_zero);
                setXjqTxt(huoDongEntity2, 2);
            } else {
                LoadLocalImageUtil.setUrlImg_Round_Fragment(this, img_multiple_2, huoDongEntity2.getImgUrl(), AutoSizeUtils.mm2px(getActivity(), 12));
                txt_huodong_hint2.setVisibility(View.GONE);
            }
        } else if (huoDongEntity1 != null) {
            rl_huodong.setVisibility(View.VISIBLE);
            int button1 = huoDongEntity1.getButton();
            img_hd_single.setVisibility(View.VISIBLE);
            img_multiple_1.setVisibility(View.GONE);
            img_multiple_2.setVisibility(View.GONE);
            // The single layout uses the long xianjquan image for button 3 and the long zero image
            // for any other button.
            img_hd_single.setImageResource(button1 == 3 ? R.mipmap.icon_huodong_xianjquan_long : R.mipmap.icon_huodong_zero_long);
            setXjqTxt(huoDongEntity1, 3);
        } else {
            rl_huodong.setVisibility(View.GONE);
        }
    }

    /**
     * First and second activity entries from PubIndexSwitch; handlePubIndexSwitch resets both when
     * a reply has entries.
     */
    IndexSwitchEntity.ResultDTO huoDongEntity1, huoDongEntity2;

    /**
     * Opens the screen for the entry's button: 1 the killer recommendations (login required), 2 a
     * web page with the entry's title and link, 3 coupons, 4 zero-price release. Other values do
     * nothing.
     */
    private void setHuodongClick(IndexSwitchEntity.ResultDTO dto) {
        if (dto == null) return;
        int button = dto.getButton();
        if (button == 1) {
            if (Util.getUserId() == 0) {
                startActivity(new Intent(getActivity(), LoginActivity.class).putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                return;
            }
            MobclickAgent.onEvent(MyApplication.getInstance(), "Kiier_click");
            startActivity(new Intent(getActivity(), KillerRecommendAc.class));
        } else if (button == 2) {
            UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter15);
            startActivity(new Intent(getActivity(), BaseWebActivity.class)
                    .putExtra("bean", new WebBean(dto.getTitle(), dto.getLink())));
        } else if (button == 3) {
            UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter14);
            startActivity(new Intent(getActivity(), CouponActivity.class));
        } else if (button == 4) {
            UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter13);
            startActivity(new Intent(getActivity(), ZeroReleaseGameActivity.class));
        }
    }

    /**
     * isHaveBKTJ becomes true when any entry has button 1, and entries without button 1 do not set
     * it back. Both entities are cleared when a response has entries. The first entry fills
     * huoDongEntity1, and every later entry overwrites huoDongEntity2, so the last one wins.
     */
    private void handlePubIndexSwitch(ObsResultBean bean) {
        try {
            IndexSwitchEntity entity = GsonTools.changeGsonToBean(bean.getResult(), IndexSwitchEntity.class);
            if (entity.getResult() != null && entity.getResult().size() > 0) {
                huoDongEntity1 = null;
                huoDongEntity2 = null;
                for (IndexSwitchEntity.ResultDTO dto : entity.getResult()) {
                    if (dto.getButton() == 1) {
                        isHaveBKTJ = true;
                    }
                    if (huoDongEntity1 == null) {
                        huoDongEntity1 = dto;
                    } else
                        huoDongEntity2 = dto;
                }

            } else {
                isHaveBKTJ = false;
            }
        } catch (Exception e) {
            isHaveBKTJ = false;
        }
        // Buttons render from whatever entities the parse left, then the mode is chosen.
        // Special-price mode requests its games; otherwise the game tabs are built and the zone
        // list loads. The footer text is set to match the mode.
        setHuodongBt();
        if (isHaveBKTJ) {
            http_SpecialPriceGame();
            tv_empty.setText("没有更多特价了");
        } else {
            initGameRcy();
            getGameZoneServerList();
            tv_empty.setText("没有更多推荐了");
        }
    }


    /**
     * Turns special-price entries into type 4 rows and replaces the whole list. An empty result or
     * a ReturnCode other than 1 leaves the current rows. The refresh spinner always ends, and the
     * transparent background lets the special-price styling show.
     */
    private void handelSpecialPriceList(ObsResultBean bean) {
        SpecialPriceEntity entity = GsonTools.changeGsonToBean(bean.getResult(), SpecialPriceEntity.class);

        recycleview_page.setBackgroundResource(R.color.transparent);
        if (entity.getReturnCode() == 1) {
            if (entity.getResult() == null || entity.getResult().size() <= 0) {
                //没有数据
            } else {
                List<AssociationReleaseBean> list = new ArrayList<>();
                for (SpecialPriceEntity.ResultDTO specialPriceDTO : entity.getResult()) {
                    AssociationReleaseBean resultBean3 = new AssociationReleaseBean();
                    resultBean3.setItemType(4);
                    resultBean3.setSpecialEntity(specialPriceDTO);
                    list.add(resultBean3);
                }
                pageList.clear();
                adapNotify();
                pageList.addAll(list);
                adapSetList();
            }
        }
        smartRefreshLayout.finishRefresh();
    }

    /**
     * Reports a special-price click for the given id and tag; complete() has no case for this
     * action, so the reply is dropped.
     */
    public void http_SpecialPriceClick(int id, int tag) {

        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().SpecialPriceClick(id, tag),
                ObsResultBean.build().setAction(Action_SpecialPriceClick));

    }

    /**
     * Requests the index switch with the default user parameters; handlePubIndexSwitch receives
     * the reply through complete().
     */
    public void http_PubIndexSwitch() {
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().UserDefaultParameters(),
                ObsResultBean.build().setAction(Action_PubIndexSwitch));
    }

    /**
     * Requests the special-price games; handleSpecialGames receives the reply through complete().
     */
    public void http_SpecialPriceGame() {
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().UserDefaultParameters(),
                ObsResultBean.build().setAction(Action_SpecialPriceGame));
    }

    /**
     * Requests offers for one game and level type; handelSpecialPriceList receives the reply
     * through complete().
     */
    public void http_SpecialPriceList(int GameId, int GameModeType) {
        NewObservable.getInstance().PostHttp_Other(this, compositeDisposable, HttpMapUtils.getInstance().SpecialPriceList(GameId, GameModeType),
                ObsResultBean.build().setAction(Action_SpecialPriceList));
    }


    /**
     * Cancels the panel countdown and calls its onFinish directly, so the unlock panel is hidden
     * even though cancel() skips that callback; the field is then nulled.
     */
    private void closeTimer() {
        if (countDownTimer != null) {

            countDownTimer.cancel();

            countDownTimer.onFinish();

            countDownTimer = null;
        }
    }

//#endregion 特价业务逻辑相关代码
}
