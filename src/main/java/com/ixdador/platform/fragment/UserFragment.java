/*
 * Drives the user profile tab: it fills wallet balances, the VIP offer, the level badge, coupons,
 * order badges, ads and a service grid from several server calls, and hides parts of the screen
 * when MyApplication.switch_xiaomi is set. Refrash sends the full set of requests (first lazy
 * load, pull-to-refresh and the "getUserInfo" bus event), and onResume sends a smaller set.
 * Presenter replies come back through complete(String, String) into dispResult, and NewObservable
 * replies arrive in complete(ObsResultBean). The user-info reply must land first, because it
 * stores userInfoListBean and then chains the VIP-settings and grade-activation requests whose
 * handlers read that bean. Fields such as couponBeanList and the three balances are written by one
 * reply and read by later replies and by click handlers.
 */
package com.ixdador.platform.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.charroom.activitys.RootRechargeActivity;
import com.ixdador.charroom.interfaces.IimLoginView;
import com.ixdador.charroom.presenter.ImLoginPresenter;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.godauthentication.entity.GameGodGradeActivation;
import com.ixdador.platform.activity.history.FootMarkActivity;
import com.ixdador.platform.activity.integral.FlopActivity;
import com.ixdador.platform.activity.integral.PointExchangeAc;
import com.ixdador.platform.activity.integral.SignInActivity;
import com.ixdador.platform.activity.integral.entity.UserIntegralEt;
import com.ixdador.platform.activity.officialgroup.OfficialGroupActivity;
import com.ixdador.platform.activity.order.OrderManagerActivity;
import com.ixdador.platform.activity.order.TakeOrderActivity;
import com.ixdador.platform.activity.order.entity.LevelOrderCount;
import com.ixdador.platform.activity.presenters.AddPresenters;
import com.ixdador.platform.activity.presenters.HTTPPresenters;
import com.ixdador.platform.activity.release.bsrelease.BsReleaseActivity;
import com.ixdador.platform.activity.share.AuthenticationActivity;
import com.ixdador.platform.activity.share.FissionActivity;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.activity.share.acceptance_code.entity.UserLevelBean;
import com.ixdador.platform.activity.share.entity.ShareBounsBean;
import com.ixdador.platform.activity.user.Authentication.AuthenticationAct;
import com.ixdador.platform.activity.user.Authentication.entity.AuthGameListEntity;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.UserSettingActivity;
import com.ixdador.platform.activity.user.WithdrawalsActivity;
import com.ixdador.platform.activity.user.account.AccountSettingActivity;
import com.ixdador.platform.activity.user.account.CouponActivity;
import com.ixdador.platform.activity.user.account.bean.CouponBean;
import com.ixdador.platform.activity.user.account.bean.ShopAdBean;
import com.ixdador.platform.activity.user.activity_center.AcCenter;
import com.ixdador.platform.activity.user.dllevle.ActingTrainingLevelAc;
import com.ixdador.platform.activity.user.follow.BeNoticedAc;
import com.ixdador.platform.activity.user.follow.UserFollowActivity;
import com.ixdador.platform.activity.user.funmanagement.WithdrawalsAccountActivity;
import com.ixdador.platform.activity.user.help.MyCusService;
import com.ixdador.platform.activity.user.recharge.RechargeActivity;
import com.ixdador.platform.activity.user.security.SetPayPsActivity;
import com.ixdador.platform.activity.user.sendmsg.MsgPushActitvity;
import com.ixdador.platform.activity.user.shop.CharmActivity;
import com.ixdador.platform.activity.user.shop.WalletActivity2;
import com.ixdador.platform.activity.video.NewpVideoListActivity;
import com.ixdador.platform.activity.vip.DidVipActivity;
import com.ixdador.platform.activity.vip.VipActivity;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.bean.UserData2;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.CheckStrBean;
import com.ixdador.platform.entity.ObsResultBean;
import com.ixdador.platform.entity.UserInfoListBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.fragment.adapter.UserAdListAdapter;
import com.ixdador.platform.fragment.adapter.UserMoreServeAdapter;
import com.ixdador.platform.fragment.entity.MoreServeModel;
import com.ixdador.platform.fragment.entity.VipSetingEntity;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.HttpMapUtils;
import com.ixdador.platform.http.NewObservable;
import com.ixdador.platform.http.NewResultListener;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.EventBusNoticeUtil;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.LoadLocalImageUtil;
import com.ixdador.platform.utils.PriceTextUtil;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.PullToRefreshLayout;
import com.ixdador.platform.view.PullableScrollView;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;
import com.yuanlian.jcroom.action.DemoCache;
import com.yuanlian.jcroom.models.UserModel;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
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

/**
 * Views and click routing are bound through the xUtils annotations on this class and its fields,
 * and initView uses the injected views at once, so injection must be done by the time it runs.
 * ResultListener replies are routed by action string into dispResult. NewResultListener replies
 * are routed by the action stored in ObsResultBean into complete(ObsResultBean).
 */
@ContentView(R.layout.fragment_user)
public class UserFragment extends BaseFragment implements IimLoginView, ResultListener, NewResultListener<ObsResultBean> {
    /**
     * Built in initView over compositeDisposable with this fragment as its ResultListener, so
     * every request it sends answers through complete(String, String) or error(String, int).
     */
    private HTTPPresenters httpPresemters;
    private ImLoginPresenter imLoginPresenter;
    private AddPresenters addPresemter;
    /**
     * Starts as "-1", so a first avatar URL other than "-1" differs from it and triggers a load.
     * After that, setUserInfo reloads the head image only when the server URL changes, and sets
     * this to "" when the URL is missing.
     */
    private String IMG_URL = "-1";//头像链接
    private int Recode = 0;
    @ViewInject(R.id.PullableScrollView)
    PullableScrollView PullableScrollView;
    @ViewInject(R.id.ll_user_top)
    LinearLayout ll_user_top;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;//邀请好友
    @ViewInject(R.id.txt_vip_explain)
    TextView txt_vip_explain;
    @ViewInject(R.id.txt_rmb)
    TextView txt_rmb;
    @ViewInject(R.id.tv_user_name)
    TextView tv_user_name;
    @ViewInject(R.id.img_god_lv)
    ImageView img_god_lv;
    @ViewInject(R.id.iv_setting)
    ImageView iv_setting;
    @ViewInject(R.id.rl_level)
    RelativeLayout rl_level;
    @ViewInject(R.id.tv_level)
    TextView tv_level;
    @ViewInject(R.id.iv_gold)
    ImageView iv_gold;
    @ViewInject(R.id.tv_gold_num)
    TextView tv_gold_num;
    @ViewInject(R.id.tv_gold_num2)
    TextView tv_gold_num2;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.img_hide_price)
    ImageView img_hide_price;//隐藏可用显示冻结金
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;//广告列表
    @ViewInject(R.id.recy_more_serve)
    RecyclerView recy_more_serve;//更多服务
    @ViewInject(R.id.iv_extension)
    ImageView iv_extension;

    @ViewInject(R.id.txt_footprint_num)
    TextView txt_footprint_num;//足迹数量
    @ViewInject(R.id.txt_myfollow_num)
    TextView txt_myfollow_num;//我的关注
    @ViewInject(R.id.txt_coverfollow_num)
    TextView txt_coverfollow_num;//人气
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    @ViewInject(R.id.ll_btn_type1)
    RelativeLayout ll_btn_type1;
    @ViewInject(R.id.pulltorefreshlayout)
    PullToRefreshLayout refreshlayout;
    @ViewInject(R.id.ll_other_view)
    LinearLayout ll_other_view;//小米7后取消
    /**
     * Null until the first successful user-info reply in dispResult. Click handlers such as
     * rl_vip, tv_number and img_god_lv check for null before using it, and setVipView and the
     * grade-image branch rely on it being set first.
     */
    private UserInfoListBean userInfoListBean;
    private UserMoreServeAdapter userMoreServeAdapter;
    /**
     * Also serves as the action key compared in complete(ObsResultBean), where its reply adds or
     * removes the "安全认证" service entry.
     */
    private final String GetGameCertificationUserInfoList="gameCertification/GetGameCertificationUserInfoList";//查询用户账号是否申请认证角色
    private List<MoreServeModel> moreServeList;
    private  UserIntegralEt userIntegralEt;
    /**
     * Holds the unclaimed-token count from the type 0 SelectUserIntegral reply, which is shown as
     * that number followed by "代币待领取".
     */
    private  int dbNum2 ;
    @ViewInject(R.id.tv_coupon_num)
    TextView tv_coupon_num;//现金券
    @ViewInject(R.id.tv_juan)
    TextView tv_juan;
    @ViewInject(R.id.tv_juan2)
    TextView tv_juan2;
    @ViewInject(R.id.tv_juan_num)
    TextView tv_juan_num;
    @ViewInject(R.id.tv_diamond)
    TextView tv_diamond;
    @ViewInject(R.id.tv_diamond2)
    TextView tv_diamond2;
    @ViewInject(R.id.tv_diamond_num)
    TextView tv_diamond_num;
    @ViewInject(R.id.tv_gold2)
    TextView tv_gold2;
    @ViewInject(R.id.tv_gold)
    TextView tv_gold;
    @ViewInject(R.id.tv_charm)
    TextView tv_charm;
    @ViewInject(R.id.tv_charm2)
    TextView tv_charm2;
    @ViewInject(R.id.tv_charm_num)
    TextView tv_charm_num;
    @ViewInject(R.id.tv_rw_gift)
    TextView tv_rw_gift;//任务奖励金额
    /**
     * Filled by getUserMoneyRelated. userInfoSetting(1) reads these to choose between the
     * configured texts (zero balance) and the amounts. The rl_charm click passes charmBal as a
     * string, so 12.0 becomes "12.0".
     */
    private double diamondBal,charmBal,goldBal;
    private int charmNum;
    /**
     * Replaced wholesale by the TicketOrDiscount reply. GetSysParam uses its size to pick between
     * the coupon list and the token exchange. When it is non-empty, userInfoSetting(1) shows its
     * size instead of the configured coupon texts.
     */
    List<CouponBean> couponBeanList = new ArrayList<>();
    @ViewInject(R.id.rl_dls2)
    RelativeLayout rl_dls2;
    @ViewInject(R.id.rl_dls)
    RelativeLayout rl_dls;
    @ViewInject(R.id.tv_dls_content)
    TextView tv_dls_content;
    @ViewInject(R.id.txt_dls_next)
    TextView txt_dls_next;
    /**
     * Shared by httpPresemters and the LevelOrderCount request, so it is created in initView
     * before either one is used.
     */
    private CompositeDisposable compositeDisposable;
    @ViewInject(R.id.rl_task)
    RelativeLayout rl_task;//小米7后取消
    @ViewInject(R.id.rl_display_frozen)
    RelativeLayout rl_display_frozen;
    @ViewInject(R.id.rl_display_price)
    RelativeLayout rl_display_price;
    @ViewInject(R.id.tv_have_price)
    TextView tv_have_price;
    @ViewInject(R.id.tv_frozen_price)
    TextView tv_frozen_price;
    //VIP
    @ViewInject(R.id.rl_vip)
    RelativeLayout rl_vip;
    @ViewInject(R.id.txt_vip_orprice)
    TextView txt_vip_orprice;
    @ViewInject(R.id.txt_vip_month_price)
    TextView txt_vip_month_price;
    @ViewInject(R.id.txt_vip_hint)
    TextView txt_vip_hint;
    /**
     * Rebuilt from each non-empty GetVipSetting reply; setVipView reads only its first entry with
     * IsDefault 1.
     */
    private ArrayList<VipSetingEntity.ResultDTO> vipList;
    private int userVipType=0;
    /**
     * Set by setVipView from the default VIP type and passed to DidVipActivity when a non-VIP taps
     * rl_vip. It stays 0 until a default entry is found.
     */
    int Default_Start_Page=0;
    /**
     * Action tag attached to the LevelOrderCount request and matched in complete(ObsResultBean),
     * which routes the reply to handleOrderCountResult.
     */
    private final String Aciton_LevelOrderCount = "LevelOrderCount";//订单记录
    @ViewInject(R.id.txt_reles_msg_num)
    TextView txt_reles_msg_num;//发单消息小红点
    @ViewInject(R.id.txt_take_msg_num)
    TextView txt_take_msg_num;//接单消息小红点

    @Override
    protected void initView(Bundle view) {
        // Registration lets getUserInfo and refreshInfoList receive tagged posts. onDestroy
        // unregisters, so the two calls must stay paired across the fragment's life.
        EventBus.getDefault().register(this);
        vipList = new ArrayList<>();

        // The disposable container must exist before HTTPPresenters is built because it is passed
        // in. Likewise the IM login presenter must exist before AddPresenters, which receives it.
        compositeDisposable = new CompositeDisposable();
        httpPresemters = new HTTPPresenters(compositeDisposable, this);
        imLoginPresenter = new ImLoginPresenter(this);
        addPresemter = new AddPresenters(requireActivity(), imLoginPresenter, getChildFragmentManager());

        refreshlayout.setOnRefreshListener(refreshListener);
        // The ad adapter starts empty. The GetAdvertising reply fills it and attaches the click
        // listener; until then the list keeps the visibility set in the layout.
        adapter = new UserAdListAdapter(requireActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
        // Nested scrolling is turned off so the list moves with the outer PullableScrollView
        // instead of scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        //小米7取消邀请好友
        ll_qrcode.setVisibility(MyApplication.switch_xiaomi ? View.GONE : View.VISIBLE);//小米7取消分享
        rl_task.setVisibility(MyApplication.switch_xiaomi ? View.GONE : View.VISIBLE);
        ll_other_view.setVisibility(MyApplication.switch_xiaomi ? View.GONE : View.VISIBLE);
        ll_user_top.setVisibility(MyApplication.switch_xiaomi ? View.GONE : View.VISIBLE);//小米7钱包模块

        // Past 170 pixels of vertical scroll, the compact header copies the nickname from tv_name
        // and shows the settings icon. At 170 or less it clears the text and makes the icon
        // INVISIBLE, which keeps its space. For example, scrollY 171 shows them and 170 hides
        // them.
        PullableScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if(scrollY>170){
                    tv_user_name.setText(tv_name.getText().toString());
                    iv_setting.setVisibility(View.VISIBLE);
                }else{
                    tv_user_name.setText("");
                    iv_setting.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Builds the six fixed service entries. The template and authentication entries are added
        // later by showMoreServer when the server replies grant them.
        initUserServeRecy();
    }
    @Override
    protected void processLogic(Bundle view) {
    }

    @Override
    protected void setListener() {

    }
    /**
     * 刷新
     */
    private void Refrash() {
        // Marks the next user-info reply so it also notifies the order pages, then sends all
        // profile requests at once. Replies can come back in any order, so the VIP and
        // grade-activation requests are not sent here but chained from the user-info reply.
        // userInfoSetting(0) refreshes only the task reward text; getUserMoneyRelated may later
        // call userInfoSetting(1) to redraw the four balance tiles.
        refresh_home = true;
        httpPresemters.getUserInfoList();
        httpPresemters.Ticket();//现金券
        httpPresemters.UserLevel();//激活游戏
        httpPresemters.MallButton();//查商城按钮是否显示(评价)
        httpPresemters.GetAdvertising();//1我的广告
        httpPresemters.TemplatepubInlet();//发单模板
        userInfoSetting(0);
        getLevelOrderCount();
        getUserMoneyRelated();
    }
    //监听下拉刷新的动作
    private PullToRefreshLayout.OnRefreshListener refreshListener=new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Waits 500 ms on the calling thread's looper before refreshing. The pull animation
            // ends right after the requests are sent, not when their replies arrive.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Refrash();
                    refreshlayout.refreshFinish(0);
                }
            }, 500);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    };
    /**
     * 更多服务
     */
    private void initUserServeRecy() {
        // Service entries are matched on click by display name. Renaming an entry here therefore
        // needs the same change in the click listener below and in the showMoreServer callers.
        userMoreServeAdapter=new UserMoreServeAdapter();
        moreServeList =new ArrayList<>();
        moreServeList.add(new MoreServeModel("活动中心",R.mipmap.icon_user_serve1));
        moreServeList.add(new MoreServeModel("我的客服",R.mipmap.icon_user_serve2));
        moreServeList.add(new MoreServeModel("新人教学",R.mipmap.icon_user_serve3));
        moreServeList.add(new MoreServeModel("订单提醒",R.mipmap.icon_user_serve4));
        moreServeList.add(new MoreServeModel("领券中心",R.mipmap.icon_user_serve5));
        moreServeList.add(new MoreServeModel("官方发单群",R.mipmap.icon_user_serve6));
        userMoreServeAdapter.setLists(moreServeList,null);
        // The names added later by showMoreServer ("发单模板", "安全认证") have branches here too. A name
        // with no branch does nothing.
        userMoreServeAdapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<MoreServeModel>(){
            @Override
            public void onItemClick(int position, MoreServeModel bean) {
                if (Objects.equals(bean.getName(), "活动中心")) {
                    startActivity(new Intent(getActivity(), AcCenter.class));
                }else if (Objects.equals(bean.getName(), "我的客服")) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_43");
                    startActivity(new Intent(requireActivity(), MyCusService.class).putExtra("DisplayType","1"));
                }else if (Objects.equals(bean.getName(), "新人教学")) {
                    startActivity(new Intent(requireActivity(), NewpVideoListActivity.class));
                }else if (Objects.equals(bean.getName(), "订单提醒")) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_342");
                    startActivity(new Intent(requireActivity(), MsgPushActitvity.class));
                }else if (Objects.equals(bean.getName(), "领券中心")) {
                    startActivity(new Intent(getActivity(), CouponActivity.class)
                            .putExtra("PAGE_TYPE",2));
                }else if (Objects.equals(bean.getName(), "官方发单群")) {
                    startActivity(new Intent(getActivity(), OfficialGroupActivity.class));
                }else if (Objects.equals(bean.getName(), "发单模板")) {
                    //发单模板
                    startActivity(new Intent(getContext(), BsReleaseActivity.class));
                }else if (Objects.equals(bean.getName(), "安全认证")) {
                    startActivity(new Intent(requireActivity(), AuthenticationAct.class));
                }
            }
        });
        // Four columns, so the six base entries fill one full row and two cells of a second row.
        recy_more_serve.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recy_more_serve.setAdapter(userMoreServeAdapter);

    }

    private void getLevelOrderCount() {
        // Requests order counts with the argument "0". The reply is matched by its action tag and
        // handled in handleOrderCountResult.
        NewObservable.getInstance().GetHttp_Dong(this, compositeDisposable, HttpMapUtils.getInstance().LevelOrderCount("0"), ObsResultBean.build().setAction(Aciton_LevelOrderCount));
    }
    /**
     * 代币
     * @param type 0刷新数量1跳成兑换界面
     */
    public void SelectUserIntegral(int type) {
        // Sends the user id and the current time in seconds. Type 0 updates the token label and
        // type 1 opens the exchange screen with the first result. GetSysParam also calls this with
        // 1 when it has no coupons to show.
        String actionUrl = "share/"+"SelectUserIntegral";
        String[] params = new String[]{"UserID","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId()+"");
        values.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(actionUrl,params,values,type);
    }
    private void GetHttp(String actionURL, String[] params, List<String> values, int type) {
        // The stream is bound to the fragment's DESTROY event, so a reply arriving after
        // destruction is dropped. Network work runs on the io scheduler and the reply is handled
        // on the main thread, where views can be touched.
        Observable.getInstance().GetHttp(actionURL, params, values).compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String info) {
                        LogUtil.e("代币:"+info);
                        try{
                            if(!TextUtils.isEmpty(info)){
                                // A parse failure, an empty result list or a detached fragment
                                // throws inside this try and is swallowed. The label is then left
                                // unchanged and no screen opens.
                                userIntegralEt= GsonTools.changeGsonToBean(info,UserIntegralEt.class);
                                if(userIntegralEt.getReturnCode()==1){
                                    if(type==0){
                                        // Only the first result entry is read. Its unclaimed count
                                        // replaces the number and the gold icon is hidden; for
                                        // example, 3 shows "3代币待领取" in the price colour.
                                        dbNum2 = (userIntegralEt.getResult().get(0).getIntegralUnclaimed());//通过代币条数
                                        iv_gold.setVisibility(View.GONE);
                                        tv_gold_num2.setText(dbNum2 +"代币待领取");
                                        tv_gold_num2.setTextColor(getResources().getColor(R.color.text_color_price));
                                    }else {
                                        startActivity(new Intent(requireActivity(), PointExchangeAc.class)
                                                .putExtra("userbean", (Serializable) userIntegralEt.getResult().get(0))
                                                .putExtra("jumpType",1));
                                    }
                                }
                            }
                        }catch (Exception e){}

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is dismissed on both the error and the completion path, so a
                        // spinner shown by a caller is cleared whether the request fails or
                        // finishes.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }
    /**
     * 设置用户信息
     */
    private void setUserInfo(UserInfoListBean bearns) {
        try{
            // An "undefined", empty or null URL resets IMG_URL to "" and loads the placeholder.
            if (!TextUtils.isEmpty(bearns.getIconUrl()) && !bearns.getIconUrl().equals("undefined")) {
                // Reloads only when the URL differs from the cached one, so repeated refreshes
                // with the same avatar do not reload the image.
                if (!IMG_URL.equals(bearns.getIconUrl())) {
                    IMG_URL = bearns.getIconUrl();
                    LoadLocalImageUtil.getInstance().setFrUrlImg(this, iv_head, IMG_URL, R.mipmap.app_icon, R.mipmap.app_icon);
                }
            } else {
                IMG_URL = "";
                LoadLocalImageUtil.getInstance().setFrUrlImg(this, iv_head, IMG_URL, R.mipmap.app_icon, R.mipmap.app_icon);
            }
            // A positive token count is shown directly with the gold icon. Zero or less calls
            // SelectUserIntegral(0), which replaces the label with the unclaimed count if that
            // reply succeeds.
            int danBiNub = bearns.getIntegralNumber();//我的代币
            charmNum=bearns.getTrainingGold();//魅力值
            if(danBiNub > 0){
                iv_gold.setVisibility(View.VISIBLE);
                tv_gold_num2.setText(danBiNub+"");
                tv_gold_num2.setTextColor(getResources().getColor(R.color.color_666));
            }else {
                SelectUserIntegral(0);
            }
            // An empty nickname falls back to "新手" followed by the UID; for example, UID 1024
            // gives "新手1024".
            tv_name.setText(TextUtils.isEmpty(bearns.getNickName())?"新手"+bearns.getUID():bearns.getNickName());
            tv_number.setText("用户ID："+bearns.getUID());
            // The available amount is the total minus the frozen amount; for example, SumBal 12.5
            // and FreezeBal 2.3 give "10.20". The fraction from the decimal point on (".20") is
            // passed to Util.getTextSpan together with the full string and a 26 mm size converted
            // to pixels.
            String have=getHaverice(userInfoListBean.getSumBal(),userInfoListBean.getFreezeBal());
            String unit="00";
            // When the formatted text has no ".", for example under a locale whose decimal
            // separator is a comma, the suffix stays "00".
            if (have.contains(".")) {
                unit = have.substring(have.indexOf("."));
            }
            tv_have_price.setText(Util.getTextSpan(requireActivity(), AutoSizeUtils.mm2px(getActivity(), 26), have, unit));
            // The frozen amount is formatted to two places by PriceTextUtil and split the same way
            // as the available amount.
            String freezePrice=PriceTextUtil.getInstance().formatPrice(userInfoListBean.getFreezeBal(),2);
            String safePrice="00";
            if (freezePrice.contains(".")) {
                safePrice = freezePrice.substring(freezePrice.indexOf("."));
            }
            tv_frozen_price.setText(Util.getTextSpan(requireActivity(), AutoSizeUtils.mm2px(getActivity(), 26), freezePrice, safePrice));
            // The footprint count comes from the local database for the current user id, not from
            // the server reply.
            List<?> footMarkResList = DBUtils.getAllFootMarkResultBean(Util.getUserId());
            txt_footprint_num.setText(footMarkResList.size()+"");//我的足迹
            txt_myfollow_num.setText(bearns.getFocusCount());//我的关注
            txt_coverfollow_num.setText(bearns.getBeFocusCount());//人气

            // The level row shows when PowerLevel is above 1, TotalCount is positive, or the
            // stored GAME_TYPE is 0 (default 1); it is then hidden again if
            // MyApplication.switch_xiaomi is set. An empty PowerLevel counts as 0. A non-numeric
            // one throws into the catch below, so setInvitView is skipped.
            int level = TextUtils.isEmpty(userInfoListBean.getPowerLevel())?0:Integer.parseInt(userInfoListBean.getPowerLevel());
            int num =userInfoListBean.getTotalCount();
            int type =  SPHelper.getDefaultInt(MyApplication.getContext(), "GAME_TYPE", 1);
            if(level>1||num>0||type == 0){
                rl_level.setVisibility(View.VISIBLE);
                if(MyApplication.switch_xiaomi)rl_level.setVisibility(View.GONE);
            }else {
                rl_level.setVisibility(View.GONE);
            }
            setInvitView(bearns);
        }catch (Exception e){
            LogUtil.e(e.getMessage());
        }
    }

    private void setVipView(){
        //设置VIP
        String valueName="开通";
        int costPrice=0,oldPrice=0;
        // Only the first entry with IsDefault 1 sets the label, the prices and the start page. If
        // there is no such entry, the label stays "开通", both prices stay 0 and Default_Start_Page
        // keeps its previous value.
        for (VipSetingEntity.ResultDTO vipBean : vipList) {
            if (vipBean.getIsDefault()==1){
                // isXu picks the prefix: "续费" for current VIPs (IsVip 1) and "开通" otherwise. Types
                // 1, 2, 3, 4, 11 and 12 add a card name, and any other type shows "立即开通". For
                // example, type 3 for a VIP gives "续费周卡".
                boolean isXu=userInfoListBean.getIsVip()==1;
                int type=vipBean.getType();//枚举数值
                if (type==1){
                    valueName=(isXu?"续费":"开通")+"月卡";
                }else if (type==2){
                    valueName=(isXu?"续费":"开通")+"月卡流量包";
                }else if (type==3){
                    valueName=(isXu?"续费":"开通")+"周卡";
                }else if (type==4){
                    valueName=(isXu?"续费":"开通")+"周卡流量包";
                }else if (type==11){
                    valueName=(isXu?"续费":"开通")+"季卡";
                }else if (type==12){
                    valueName=(isXu?"续费":"开通")+"季卡流量包";
                }else {
                    valueName="立即开通";
                }
                // Non-VIPs (IsVip 0) see the new-user price and everyone else sees the discount
                // price. The original price is drawn struck through below.
                costPrice=userInfoListBean.getIsVip()==0?vipBean.getNewUserPrice():vipBean.getDiscountPrice();//现价
                oldPrice=vipBean.getOriginalPrice();//原价
                // Types 1 and 2 map to page 1, types 3 and 4 to page 0, and every other type to
                // page 2; for example, type 11 opens page 2.
                if (type==1||type==2){
                    Default_Start_Page=1;
                }else if (type==3||type==4){
                    Default_Start_Page=0;
                }else {
                    Default_Start_Page=2;
                }
                break;
            }
        }
        // With MyApplication.switch_xiaomi set, the whole VIP card is removed and userVipType is
        // not updated.
        if (MyApplication.switch_xiaomi) {
            rl_vip.setVisibility(View.GONE);
        }else {
            rl_vip.setVisibility(View.VISIBLE);
            userVipType=userInfoListBean.getIsVip();
            ll_btn_type1.setVisibility(View.VISIBLE);
            txt_vip_month_price.setText(costPrice+"");
            txt_vip_orprice.setText(oldPrice+"");
            txt_rmb.setText(Util.getInstance().getMoneySymbol());
            txt_vip_hint.setText(valueName);
            txt_vip_orprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            txt_vip_explain.setText(userInfoListBean.getIsVip()==1?"无门槛券、多重权益享不停":"开通会员，享多重专属特权");
        }
    }

    private void setInvitView(UserInfoListBean bearns){
        // IsShowGameTrainer 1 shows the trainer row and switches the invite banner to the short
        // image. GameTrainer 1 switches the texts to the certified wording and shows the second
        // trainer row.
        rl_dls.setVisibility(bearns.getIsShowGameTrainer()==1?View.VISIBLE:View.GONE);
        tv_dls_content.setText(bearns.getGameTrainer()==1?"持证上岗":"0元享9大特权");
        txt_dls_next.setText(bearns.getGameTrainer()==1?"已认证":"去认证");
        iv_extension.setImageResource(bearns.getIsShowGameTrainer()==1?R.mipmap.bg_invite_fris_short:R.mipmap.bg_invite_fris_long);
        rl_dls2.setVisibility(bearns.getGameTrainer()==1?View.VISIBLE:View.GONE);
    }
    /**
     * 设置状态信息
     *
     * @param UserLevel
     */
    private void setUserLvTxt(UserLevelBean UserLevel) {
        // The highest PowerLevel among the results wins, starting from 1, so an empty or null list
        // shows level 1. For example, levels 1, 3 and 2 give 3 and "高级代练". Any value above 3 falls
        // back to "初级代练".
        int maxLv=1;
        //展示最高
        if (!(UserLevel.getResult() == null || UserLevel.getResult().size() <= 0)) {
            for (UserLevelBean.ResultBean bean : UserLevel.getResult()) {
                if (bean.getPowerLevel()>maxLv){
                    maxLv=bean.getPowerLevel();
                }
            }
        }
        tv_level.setText(maxLv==1?"初级代练":maxLv==2?"中级代练":maxLv==3?"高级代练":"初级代练");
        // Before the first user-info reply the row is shown. Once the bean exists, the same rule
        // as in setUserInfo applies, and the last line hides the row whenever
        // MyApplication.switch_xiaomi is set.
        if(null!=userInfoListBean){
            int level =TextUtils.isEmpty(userInfoListBean.getPowerLevel())?0:Integer.parseInt(userInfoListBean.getPowerLevel());
            int num =userInfoListBean.getTotalCount();
            int type =  SPHelper.getDefaultInt(MyApplication.getContext(), "GAME_TYPE", 1);
            if(level>1||num>0||type == 0){
                rl_level.setVisibility(View.VISIBLE);
                if(MyApplication.switch_xiaomi)rl_level.setVisibility(View.GONE);
            }else {
                rl_level.setVisibility(View.GONE);
            }
        }else {
            rl_level.setVisibility(View.VISIBLE);
        }
        if(MyApplication.switch_xiaomi)rl_level.setVisibility(View.GONE);
    }

    private String getHaverice(float Balance,float Freeze){
        // Each float goes through its string form into BigDecimal, so the subtraction works on the
        // printed values. For example, 0.3f minus 0.1f gives exactly 0.2 before it is turned back
        // into a float for formatting.
        BigDecimal decimal1=new BigDecimal(Balance+"");
        BigDecimal decimal2=new BigDecimal(Freeze+"");
        decimal1= decimal1.subtract(decimal2);
        return RetainPrice(decimal1.floatValue());
    }
    private String RetainPrice(float price){
        // "##0.00" keeps at least one integer digit and exactly two decimals, with no grouping.
        // For example, 0.5 becomes "0.50" and 1234.567 becomes "1234.57".
        DecimalFormat df = new DecimalFormat("##0.00");
        return df.format(price);
    }

    public void NewGet_DG_GetInfo(int type){
        // Sends the stored token with the device "android". On Tag 1 it caches the returned
        // account model; type 0 (diamond tile) then opens the recharge screen, while type 1 (gold
        // tile) only refreshes the cache.
        final String Action="WYUser/AuthorizeUser";
        final String[] params = new String[]{"Token","Device"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserToken()+"");
        values.add("android");
        Observable.getInstance().NewPost(Action,params,values).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(String info) {
                        if(info!=null&&!TextUtils.isEmpty(info)){
                            try{
                                JSONObject object=new JSONObject(info);
                                int recode=object.getInt("Tag");
                                if(recode==1){
                                    UserModel userModel=GsonTools.changeGsonToBean(object.getString("Data"),UserModel.class);
                                    // A missing nickname, or the literal text "null", is replaced
                                    // by the user id before caching.
                                    if(TextUtils.isEmpty(userModel.getNickname())||"null".equals(userModel.getNickname())){
                                        userModel.setNickname(userModel.getUserId());
                                    }
                                    DemoCache.saveAccountInfo(userModel);
                                    if(type==0){
                                        startActivity(new Intent(requireActivity(), RootRechargeActivity.class));
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 设置隐藏按钮
     * @param isShow
     */
    private void showHidePriceTxt(boolean isShow) {
        // The hidden state swaps the eye icon, shows the placeholder texts and makes both amount
        // blocks INVISIBLE. Because INVISIBLE keeps their space, the layout does not shift when
        // toggled.
        showPrice = isShow;
        img_hide_price.setImageResource(showPrice ? R.mipmap.icon_see_price : R.mipmap.icon_hide_price);
        txt_hide_price.setVisibility(showPrice ? View.GONE : View.VISIBLE);
        txt_hide_frozen.setVisibility(showPrice ? View.GONE : View.VISIBLE);
        rl_display_frozen.setVisibility(showPrice ? View.VISIBLE : View.INVISIBLE);
        rl_display_price.setVisibility(showPrice ? View.VISIBLE : View.INVISIBLE);
    }
    //true 显示金额
    boolean showPrice=true;
    @ViewInject(R.id.txt_hide_price)
    TextView txt_hide_price;
    @ViewInject(R.id.txt_hide_frozen)
    TextView txt_hide_frozen;
    /**
     * Every listed view id routes here. Each case logs an analytics event, opens a screen or runs
     * a request. The surrounding try prints and swallows any exception, such as requireActivity
     * failing on a detached fragment.
     */
    @Event(value = {R.id.iv_extension, R.id.rl_quan, R.id.img_god_lv, R.id.rl_dls, R.id.rl_dls2, R.id.ll_user_follow,
            R.id.ll_benoticed, R.id.rl_level, R.id.ll_zj, R.id.iv_setting, R.id.iv_head, R.id.rl_diamond, R.id.ll_qrcode,
            R.id.rl_setting, R.id.ll_hide_click, R.id.rl_db2, R.id.rl_charm, R.id.rl_gold, R.id.rl_tx, R.id.rl_db1,
            R.id.rl_vip, R.id.rl_release, R.id.rl_take, R.id.ll_to_wallet, R.id.rl_cz, R.id.ll_coupon, R.id.tv_number, R.id.rl22})
    private void userFrOnlick(View view) {
        try {
            switch (view.getId()) {
                case R.id.rl22://签到
                    UserAction(UAParms.Menu_TaskCenter, UAParms.Action_DaiBi3);
                    startActivity(new Intent(requireActivity(), SignInActivity.class));
                    break;
                case R.id.tv_number:
                    if(null!=userInfoListBean){
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_34");
                        Util.setClipboard(MyApplication.getContext(),userInfoListBean.getUID());
                        ToastUtils.showShort("账号ID复制成功");
                    }
                    break;
                case R.id.ll_coupon://现金券
                    //点击后进入优惠券列表，需要收到几张券，在我的页面点击进入即可
                    startActivity(new Intent(requireActivity(), CouponActivity.class));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_47");
                    break;
                case R.id.rl_vip:
                    // Does nothing before the first user-info reply. Current VIPs go to the
                    // renewal screen; others go to the purchase screen, opened on the
                    // Default_Start_Page set by setVipView.
                    if(null==userInfoListBean)return;
                    http_VipClick("1");
                    if (userInfoListBean.getIsVip()==1){//去续费
                        startActivity(new Intent(requireActivity(), VipActivity.class));
                    }else {//去开通VIP
                        startActivity(new Intent(requireActivity(), DidVipActivity.class)
                                .putExtra("entertype",2)
                                .putExtra("Default_Start_Page",Default_Start_Page));
                    }
                    break;
                // Withdrawal checks run in this order. Without a pay password (flag "0"), dialog
                // 1018 leads to setting one. A bound OpenID other than "-1", or an empty OpenID
                // with the saved Constants.BangWX flag true, opens withdrawal directly. Otherwise,
                // an empty BankID shows dialog 1013 for binding an account, and a present one
                // opens withdrawal.
                case R.id.rl_tx:
                    //提现逻辑
                    if(Util.getHavePayPass().equals("0")){
                        //没有设置支付密码，请先设置支付密码后再进行此操作
                        new MyDialogHint().create(1,-1, 1018,
                                "您还没有设置支付密码，请先设置支付密码后再进行操作!","取消","去设置").
                                setMyDialogHintOnclickListener(listener).show(getFragmentManager(),
                                MyDialogHint.class.getSimpleName());
                        return;
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_51");
                    // An OpenID of "-1" is not treated as bound and falls through to the
                    // bank-account check below.
                    if (null != userInfoListBean){
                        String OpenID = userInfoListBean.getOpenID();
                        if(!TextUtils.isEmpty(userInfoListBean.getOpenID())){
                            if (!OpenID.equals("-1")){//已绑定微信
                                startActivity(new Intent(requireActivity(), WithdrawalsActivity.class));
                                break;
                            }
                        }else{
                            if(SPHelper.getDefaultBoolean(requireActivity(), Constants.BangWX,false)){
                                startActivity(new Intent(requireActivity(), WithdrawalsActivity.class));
                                break;
                            }
                        }
                        if (TextUtils.isEmpty(userInfoListBean.getBankID())){//没有绑定银行账户
                            new MyDialogHint().create(1,-1, 1013,
                                    getString(R.string.hint_withdrawals),"取消","绑定账号").
                                    setMyDialogHintOnclickListener(listener).show(getFragmentManager(),
                                    MyDialogHint.class.getSimpleName());
                        }else{
                            startActivity(new Intent(requireActivity(), WithdrawalsActivity.class));
                        }
                    }
                    break;
                case R.id.rl_cz://充值
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_50");
                    startActivity(new Intent(requireActivity(), RechargeActivity.class));
                    break;
                case R.id.rl_release:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_35");
                    startActivity(new Intent(requireActivity(), OrderManagerActivity.class).putExtra("Publish",0));
                    break;
                case R.id.rl_take:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_36");
                    startActivity(new Intent(requireActivity(), TakeOrderActivity.class));
                    break;
                case R.id.ll_to_wallet://钱包
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_37");
                    startActivity(new Intent(requireActivity(), WalletActivity2.class));
                    break;
                case R.id.rl_db2:
                    UserAction(UAParms.Menu_TaskCenter, UAParms.Action_DaiBi2);
                    startActivity(new Intent(requireActivity(), FlopActivity.class));
                    break;
                case R.id.rl_db1:
                    UserAction(UAParms.Menu_TaskCenter, UAParms.Action_DaiBi1);
                    // Opens the token exchange through the type 1 reply of SelectUserIntegral
                    // rather than directly, so nothing opens if that request fails.
                    SelectUserIntegral(1);
                    break;
                case R.id.rl_diamond:
                    // Both tiles refresh the cached account first; only the diamond call (type 0)
                    // goes on to the recharge screen.
                    NewGet_DG_GetInfo(0);
                    break;
                case R.id.rl_gold:
                    NewGet_DG_GetInfo(1);
                    break;
                case R.id.rl_charm: //魅力值
                    startActivity(new Intent(requireActivity(), CharmActivity.class)
                            .putExtra("charmNum",charmBal+""));
                    break;
                case R.id.rl_dls://陪练购买页
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_33");
                    startActivity(new Intent(getContext(), BaseWebActivity.class).putExtra("bean",
                            new WebBean("游戏代练师","https://platform.example/chinaesagaticketaward.html?entertype="+1)));
                    break;
                case R.id.rl_dls2:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_38");
                    startActivity(new Intent(requireActivity(), BaseWebActivity.class).putExtra("bean",
                            new WebBean("每日抢大额神券","https://platform.example/chinaesagaticketaward.html?entertype="+1)));
                    break;
                case R.id.rl_level:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_42");
                    startActivity(new Intent(requireActivity(), ActingTrainingLevelAc.class));
                    break;
                case R.id.ll_qrcode:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_48");
                    startActivity(new Intent(requireActivity(), AcceptanceCodeListAc.class));
                    break;
                case R.id.iv_setting:
                case R.id.rl_setting:
                    // 去设置
                    startActivity(new Intent(requireActivity(), UserSettingActivity.class));
                    break;
                case R.id.ll_hide_click: // 隐藏想用价格
                    showHidePriceTxt(!showPrice);
                    break;
                case R.id.iv_head: // 进入设置界面
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_53");
                    startActivity(new Intent(requireActivity(), AccountSettingActivity.class));
                    break;
                case R.id.ll_user_follow:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_39");
                    //我的关注
                    startActivity(new Intent(requireActivity(), UserFollowActivity.class));
                    break;
                case R.id.ll_zj:
                    // User id 0 is treated as not logged in and sends the user to the login screen
                    // instead of the footprints.
                    if (Util.getUserId() == 0) {
                        startActivity(new Intent(requireActivity(), LoginActivity.class)
                                .putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                        return;
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_40");
                    //我的足迹
                    startActivity(new Intent(requireActivity(), FootMarkActivity.class));
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Home_FootMark");
                    break;
                case R.id.ll_benoticed:
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_41");
                    //被关注
                    startActivity(new Intent(requireActivity(), BeNoticedAc.class));
                    break;
                case R.id.img_god_lv:
                    if(null!=userInfoListBean){
                        util.toGodAuth(requireActivity(),userInfoListBean.getUID(),Util.getUserId()+"");
                    }
                    break;
                case R.id.rl_quan://现金券
                    // A server parameter decides whether the coupon list or the token exchange is
                    // shown; GetSysParam holds the rule.
                    GetSysParam();//查询是否需要领取优惠券
                    break;
                case R.id.iv_extension: //分享
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_49");
                    startActivity(new Intent(requireActivity(), FissionActivity.class));
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    //领取优惠券弹出层
    private void GetSysParam(){
        // Value "1" opens the coupon list when couponBeanList holds any coupon, and otherwise the
        // token exchange through SelectUserIntegral(1). Value "2" opens the coupon list. A missing
        // or other value does nothing.
        Observable.getInstance().GetSysParam("1156").compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String string) {
                        LogUtil.e("现金券:"+string);
                        if (!TextUtils.isEmpty(string)) {
                            try {
                                JSONObject object1 = new JSONObject(string);
                                if (!object1.isNull("Value")) {
                                    String Value =object1.getString("Value");
                                    if("1".equals(Value)){
                                        if(couponBeanList.size()>0){
                                            startActivity(new Intent(requireActivity(), CouponActivity.class));
                                        }else {
                                            SelectUserIntegral(1);
                                        }
                                    }else if("2".equals(Value)){
                                        startActivity(new Intent(requireActivity(), CouponActivity.class));
                                    }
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
     * The action codes match those given when the dialogs are created: 1013 from the bank-account
     * check and 1018 from the pay-password check in userFrOnlick. 1017 opens authentication with a
     * status derived from the real-name flag. Cancel does nothing.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int action, Object data) {
            if (action == 1013) {
                startActivity(new Intent(requireActivity(), WithdrawalsAccountActivity.class));
            } else if (action == 1018) {
                startActivity(new Intent(requireActivity(), SetPayPsActivity.class));
            }else if (action == 1017) {
                // Real-name flag "0" maps to status "12", "1" maps to "11", and anything else maps
                // to "10".
                String sta = Util.getHaveRealName().equals("0")?"12":
                        Util.getHaveRealName().equals("1")?"11":"10";
                startActivity(new Intent(requireActivity(), AuthenticationActivity.class)
                        .putExtra("Status",sta).putExtra("channel",2));
            }
        }

        @Override
        public void dialogCancel(int action, Object data) {
        }
    };


    //接收用户信息
    @Subscriber(tag = "getUserInfo")
    private void getUserInfo(boolean b) {
        // A false post is ignored; true runs the full refresh.
        if (b) {
            Refrash();
        }
    }
    @Subscriber(tag = "refreshInfoList")
    private void refreshInfoList(boolean b) {
        // Refreshes only the user info, but sets refresh_home so that reply also notifies the
        // order pages.
        refresh_home = true;
        httpPresemters.getUserInfoList();
    }
    private void dispResult(String enty_key, String data) {
        try {
            // Keys are tested with contains in this order and the first match wins, so a key
            // containing two of these names goes to the earlier branch. Any exception, including
            // one from a view update, is logged and ends the rest of that branch.
            if(enty_key.contains("MallButton")){
                CheckStrBean checkStrBean = GsonTools.changeGsonToBean(data, CheckStrBean.class);
                // A success with Result "YES" posts 2 on "refreshTabView"; any other result, or a
                // failed ReturnCode, posts 1.
                if (checkStrBean.getReturnCode() == 1) {
                    if (checkStrBean.getResult().equals("YES")) {
                        EventBus.getDefault().post(2,"refreshTabView");
                    }else {
                        EventBus.getDefault().post(1,"refreshTabView");
                    }
                } else {
                    EventBus.getDefault().post(1,"refreshTabView");
                }
            }else if(enty_key.contains("UserLevel")){//激活状态。查看激活游戏
                // The raw level JSON is saved before parsing, so it is stored even if the display
                // step then throws.
                SPHelper.saveUserLevel(requireActivity(),data);//用户激活状态
                setUserLvTxt(GsonTools.changeGsonToBean(data, UserLevelBean.class));//显示状态
            }else if(enty_key.contains("UserInfoList")){//查用户详情信息
                JSONObject jsonObject = new JSONObject(data);
                // A top-level Result field marks an error reply. The logout and expiry codes show
                // their message, clear stored preferences and open login. Any Result value stops
                // processing here.
                if (!jsonObject.isNull("Result")) {
                    int result = jsonObject.getInt("Result");
                    if (result == CommonCode.LOGIN_OUT || result==CommonCode.LOGIN_Be_verdue) {
                        if (result == CommonCode.LOGIN_OUT) {
                            ToastUtils.showShort(requireActivity().getString(R.string.hint_login102));
                        } else if (result == CommonCode.LOGIN_Be_verdue) {
                            ToastUtils.showShort(requireActivity().getString(R.string.hint_login103));
                        }
                        SPHelper.clearSp(MyApplication.getInstance());
                        startActivity(new Intent(requireActivity(), LoginActivity.class));
                    }
                    return;
                }
                userInfoListBean = GsonTools.changeGsonToBean(data, UserInfoListBean.class);
                // ServiceType -1 sends the user to login with the expiry code and skips saving the
                // reply.
                if(userInfoListBean.getServiceType()==-1){
                    Util.ToLogin(requireActivity(),CommonCode.LOGIN_Be_verdue);
                    return;
                }
                SPHelper.saveUserInfoList(MyApplication.getInstance(), data);
                // VIP settings are requested only after userInfoListBean is assigned, because
                // setVipView reads its IsVip value.
                httpPresemters.GetVipSetting();
                // Notifies the order pages once per Refrash or refreshInfoList. onResume clears
                // the flag, so its own user-info request does not notify them.
                if (refresh_home) {//刷新消息接单页和发单页
                    refresh_home = false;
                    EventBusNoticeUtil.getInstance().currencyNotice(UserFragment.class.getSimpleName(),
                            "refreshTakeOrderFr", "evenbus_notice_home");
                }
                // The game id and position are saved under "jdGame" and "jdPosition" as strings;
                // for example, game id 5 is stored as "5".
                int	gameID=userInfoListBean.getGameID();
                String position=userInfoListBean.getPosition();
                SPHelper.putFixedString(requireActivity(),"jdGame",gameID+"");
                SPHelper.putFixedString(requireActivity(),"jdPosition",position);
                // setUserInfo runs before the grade-activation request is sent. That request's
                // handler reads GradeImageUrl from the bean assigned above.
                setUserInfo(userInfoListBean);
                //查询用户是否显示激活和显示店铺首页
                httpPresemters.SelectGameGodGradeActivation("107");
            }else if(enty_key.contains("GetAdvertising")){//广告
                // A failed ReturnCode leaves the ad list as it was, and an empty result hides it.
                // Otherwise a copy of the list is shown and taps are routed to
                // AddPresenters.DistinguishIntent.
                ShopAdBean pubBean = GsonTools.changeGsonToBean(data, ShopAdBean.class);
                if (pubBean.getReturnCode() == 1) {
                    if (pubBean.getResult() == null || pubBean.getResult().size() <= 0) {
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        List<ShopAdBean.ResultBean> pubData = new ArrayList<>(pubBean.getResult());
                        adapter.setLists(pubData,null);
                        adapter.setmOnRvItemClickListener((position, bean) -> addPresemter.DistinguishIntent(bean));
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            }else if(enty_key.contains("GetVipSetting")) {//VIP
                VipSetingEntity vipSetingEntity = GsonTools.changeGsonToBean(data, VipSetingEntity.class);
                if (vipSetingEntity.getReturnCode() == 1) {
                    // An empty or missing VIP result keeps the previous vipList and card
                    // untouched.
                    if (vipSetingEntity.getResult()==null||vipSetingEntity.getResult().size()<=0) {
                    } else {
                        vipList=new ArrayList<>();
                        vipList.addAll(vipSetingEntity.getResult());
                        setVipView();
                    }
                }
            }else if(enty_key.contains("TemplatepubInlet")) {//TemplatepubInlet 查看发单模板权限
                BasicsBean upDataBean = GsonTools.changeGsonToBean(data, BasicsBean.class);
                // The template entry is added to or removed from the service grid by comparing
                // Message with "有权限". A null Message throws and is logged, leaving the grid
                // unchanged.
                if (upDataBean.getMessage().equals("有权限")){
                    showMoreServer(true,new MoreServeModel("发单模板",R.mipmap.icon_user_serve7));
                }else {
                    showMoreServer(false,new MoreServeModel("发单模板",R.mipmap.icon_user_serve7));
                }
            }
            else if(enty_key.contains("SelectGameGodGradeActivation")) {//查询用户是否显示激活和显示店铺首页
                GameGodGradeActivation godGradeActivation = GsonTools.changeGsonToBean(data, GameGodGradeActivation.class);
                if(godGradeActivation.getReturnCode()==1){
                    // Only the first result is read. IsShow and Result are each stored as booleans
                    // (value 1 is true) under "god_enter" and "god_activation", and IsShow also
                    // decides whether the grade image is shown.
                    boolean isEnter=godGradeActivation.getResult().get(0).getIsShow()==1;
                    boolean isActivationd=godGradeActivation.getResult().get(0).getResult()==1;
                    SPHelper.putFixedBoolean(MyApplication.getContext(), "god_enter",isEnter);
                    SPHelper.putFixedBoolean(MyApplication.getContext(), "god_activation",isActivationd);
                    if(isEnter){
                        img_god_lv.setVisibility(View.VISIBLE);
                        LoadLocalImageUtil.setUrlImg_Fragment_placeholder(this,img_god_lv,userInfoListBean.getGradeImageUrl(),R.color.transparent);
                    }else {
                        img_god_lv.setVisibility(View.GONE);
                    }
                }
            }else if (enty_key.contains("SharePerson")) {
                JSONObject jsonObject = new JSONObject(data);
                if (!jsonObject.isNull("ReturnCode")) {
                    jsonObject.getInt("ReturnCode");
                }
            }else if (enty_key.contains("TicketOrDiscount")) { //现金券
                JSONObject jsonObject = new JSONObject(data);
                // getString returns the value as text even when ReturnCode is a JSON number, so 1
                // and "1" both match. A failure in the inner parse happens before the clear, so
                // the previous coupon list is kept.
                if (jsonObject.getString("ReturnCode").equals("1")) {
                    try {
                        List<CouponBean> couponShowList = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                        couponBeanList.clear();
                        couponBeanList.addAll(couponShowList);
                        // For example, three coupons show "3" and no coupons show "0".
                        tv_coupon_num.setText(couponBeanList.size()==0?"0":couponBeanList.size()+"");
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }else if (enty_key.contains("share/Index")) {//分享
                JSONObject jsonObject = new JSONObject(data);
                if (!jsonObject.isNull("ReturnCode")) {
                    String ReturnCode = jsonObject.getInt("ReturnCode")+"";
                    if ("1".equals(ReturnCode)) {
                        // ReturnCode 1 opens the share screen with the first bonus entry when
                        // there is one; any other code shows the server Message.
                        ShareBounsBean shareBounsBean = GsonTools.changeGsonToBean(jsonObject.toString(), ShareBounsBean.class);
                        if (shareBounsBean.getResult().size() != 0) {
                            startActivity(new Intent(requireActivity(), FissionActivity.class)
                                    .putExtra("bounsBean",(Serializable) shareBounsBean.getResult().get(0)));
                        }
                    }else {
                        ToastUtils.showShort(jsonObject.getString("Message"));
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    private void showMoreServer(boolean isAdd,MoreServeModel model) {
        // Entries are found by display name, so adding twice keeps a single copy. A new entry is
        // appended at the end, and nothing happens while the list is null or empty.
        if (null!=moreServeList&&moreServeList.size()>0){
            int index=-1;
            for (MoreServeModel moreServeModel : moreServeList) {
                if (moreServeModel.getName().equals(model.getName())){
                    index = moreServeList.indexOf(moreServeModel);
                    break;
                }
            }
            if (isAdd){
                if (index==-1){moreServeList.add(model);}//需要显示按钮，没有则添加
            }else{
                if (index!=-1){moreServeList.remove(index);}//需要隐藏按钮，有则移除
            }
            userMoreServeAdapter.notifyDataSetChanged();
        }
    }


    private void getUserMoneyRelated() {
        // Stores the three balances, then redraws the four tiles with userInfoSetting(1) only when
        // any of the diamond, charm or gold change counts is positive. The balances are assigned
        // first because that redraw reads them.
        Http.getUserMoneyRelated(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("我的:"+result);
                if(!TextUtils.isEmpty(result)){
                    UserData2 userData= GsonTools.changeGsonToBean(result,UserData2.class);
                    if(userData.getReturnCode()==1){
                        diamondBal=userData.getResult().getDiamondBal();//提现+余额 钻石
                        charmBal=userData.getResult().getCharmBal();//提现+余额 魅力值
                        goldBal=userData.getResult().getGoldBal();//提现+余额 金
                        if(userData.getResult().getDiamondChangeCount()>0||
                                userData.getResult().getCharmChangeCount()>0||
                                userData.getResult().getGoldChangeCount()>0
                        ){
                            userInfoSetting(1);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
    private void clean(){
        // Blanks the tile labels and counts before userInfoSetting(1) refills them from the
        // configuration or the balances.
        tv_juan.setText("");
        tv_juan2.setText("");
        tv_juan_num.setText("");
        tv_diamond.setText("");
        tv_diamond2.setText("");
        tv_diamond2.setText("");
        tv_gold.setText("");
        tv_gold2.setText("");
        tv_gold_num.setText("");
        tv_charm.setText("");
        tv_charm2.setText("");
        tv_charm_num.setText("");
    }

    /**
     * 后台配置首页右二按钮图下显示何数据
     */
    private void userInfoSetting(int type) {
        // Type 0 only updates the task reward text from Result1. Type 1 also rebuilds the coupon,
        // diamond, gold and charm tiles from Result. JSONException is the only exception caught,
        // and Result must hold four "|" groups of three comma parts whenever a tile uses the
        // configured texts.
        Http.userInfoSetting(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("我的2:"+result);
                if(!TextUtils.isEmpty(result)){
                    try{
                        JSONObject obj=new JSONObject(result);
                        int RCODE=obj.getInt("ReturnCode");
                        if(RCODE==1){
                            String Result=obj.getString("Result");
                            String Result1=obj.getString("Result1");//任务
                            if(type==1){
                                clean();
                                // Example: "a,5,b|c,0,d|e,0,f|g,0,h" gives four groups. In each
                                // group, part 0 goes to the leading label, part 1 to the count and
                                // part 2 to the trailing label. A part that is a single space
                                // shows as blank and keeps its slot, since split drops trailing
                                // empty strings.
                                String[] resultArray = Result.split("\\|");
                                // With coupons loaded, the configured texts are hidden and the
                                // count shows the coupon list size instead.
                                if(couponBeanList.size()==0){
                                    tv_juan.setVisibility(View.VISIBLE);
                                    tv_juan2.setVisibility(View.VISIBLE);
                                    String[] resultArray1 = resultArray[0].split(",");
                                    if(" ".equals(resultArray1[0])){
                                        tv_juan.setText("");
                                    }else {
                                        tv_juan.setText(resultArray1[0]);
                                    }
                                    if(" ".equals(resultArray1[1])){
                                        tv_juan_num.setText("");
                                    }else {
                                        tv_juan_num.setText(resultArray1[1]);
                                    }
                                    if(" ".equals(resultArray1[2])){
                                        tv_juan2.setText("");
                                    }else {
                                        tv_juan2.setText(resultArray1[2]);
                                    }
                                }else {
                                    tv_juan.setVisibility(View.GONE);
                                    tv_juan2.setVisibility(View.GONE);
                                    tv_juan_num.setText(couponBeanList.size()+"");
                                }
                                // A zero balance shows the configured texts; otherwise the labels
                                // are hidden and only the number is shown.
                                if(diamondBal==0){
                                    tv_diamond2.setVisibility(View.VISIBLE);
                                    tv_diamond.setVisibility(View.VISIBLE);
                                    String[] resultArray2 = resultArray[1].split(",");
                                    if(" ".equals(resultArray2[0])){
                                        tv_diamond.setText("");
                                    }else {
                                        tv_diamond.setText(resultArray2[0]);
                                    }
                                    if(" ".equals(resultArray2[1])){
                                        tv_diamond_num.setText("");
                                    }else {
                                        tv_diamond_num.setText(resultArray2[1]);
                                    }
                                    if(" ".equals(resultArray2[2])){
                                        tv_diamond2.setText("");
                                    }else {
                                        tv_diamond2.setText(resultArray2[2]);
                                    }
                                }else {
                                    tv_diamond2.setVisibility(View.GONE);
                                    tv_diamond.setVisibility(View.GONE);
                                    // At 10000 or more, diamonds are shown in units of ten
                                    // thousand with "w"; for example, 25000 gives "2.5w" and 10000
                                    // gives "1.0w". Below that, the value is truncated to an int,
                                    // so 9999.9 gives "9999".
                                    if(diamondBal>=10000){
                                        double wValue=diamondBal/10000;
                                        tv_diamond_num.setText(wValue+"w");
                                    }else {
                                        tv_diamond_num.setText((int)diamondBal+"");
                                    }
                                }
                                if(goldBal==0){
                                    tv_gold.setVisibility(View.VISIBLE);
                                    tv_gold2.setVisibility(View.VISIBLE);
                                    String[] resultArray3 = resultArray[2].split(",");
                                    // The gold and charm labels use part 0 as it is, so a
                                    // single-space part shows a space rather than being blanked.
                                    tv_gold.setText(resultArray3[0]+"");
                                    if(" ".equals(resultArray3[1])){
                                        tv_gold_num.setText("");
                                    }else {
                                        tv_gold_num.setText(resultArray3[1]);
                                    }
                                    if(" ".equals(resultArray3[2])){
                                        tv_gold2.setText("");
                                    }else {
                                        tv_gold2.setText(resultArray3[2]);
                                    }
                                }else {
                                    tv_gold2.setVisibility(View.GONE);
                                    tv_gold.setVisibility(View.GONE);
                                    // Gold and charm print the double directly, so 12 gives
                                    // "12.0".
                                    tv_gold_num.setText(goldBal+"");
                                }
                                if(charmBal==0){
                                    tv_charm2.setVisibility(View.VISIBLE);
                                    tv_charm.setVisibility(View.VISIBLE);
                                    String[] resultArray4 = resultArray[3].split(",");
                                    tv_charm.setText(resultArray4[0]+"");
                                    if(" ".equals(resultArray4[1])){
                                        tv_charm_num.setText("");
                                    }else {
                                        tv_charm_num.setText(resultArray4[1]);
                                    }
                                    if(" ".equals(resultArray4[2])){
                                        tv_charm2.setText("");
                                    }else {
                                        tv_charm2.setText(resultArray4[2]);
                                    }
                                }else{
                                    tv_charm2.setVisibility(View.GONE);
                                    tv_charm.setVisibility(View.GONE);
                                    tv_charm_num.setText(charmBal+"");
                                }
                            }
                            // An empty Result1 hides the task reward label; otherwise the label
                            // shows the text as sent.
                            if(!TextUtils.isEmpty(Result1)){
                                tv_rw_gift.setVisibility(View.VISIBLE);
                                tv_rw_gift.setText(Result1+"");
                            }else {
                                tv_rw_gift.setVisibility(View.GONE);
                            }
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private UserAdListAdapter adapter;
    /**
     * True from construction and set again by Refrash and refreshInfoList. It is cleared by the
     * user-info reply that sends the notice, and by onResume.
     */
    private boolean refresh_home = true;

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes user info, level and task reward without asking the order pages to
        // refresh, and resets the status bar to dark icons.
        refresh_home = false;
        httpPresemters.getUserInfoList();
        httpPresemters.UserLevel();
        userInfoSetting(0);
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    @Override
    protected void onLazyLoadOnce() {
        // Runs the full refresh once, the first time the fragment is lazily loaded.
        Refrash();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void error(String errMessage, int requestCode) {
        // Failed presenter requests close the loading spinner and show the server message as a
        // long toast.
        Util.dismissLoading();
        ToastUtils.showLong(errMessage);
    }

    @Override
    public void success(String message, int code) {
        Util.dismissLoading();
    }

    @Override
    public ObservableTransformer getObservableTransformer() {
        // Presenter streams are bound to DESTROY, so replies that arrive after destruction are
        // dropped.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public void complete(String action, String result) {
        // Every presenter reply goes through dispResult, which dispatches on the action string.
        dispResult(action,result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; without it the bus would keep delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void complete(ObsResultBean resultBean) {
        try {
            // Action strings are compared exactly here, unlike the substring tests in dispResult.
            // Unknown actions are ignored.
            switch (resultBean.getAction()){
                case Aciton_LevelOrderCount:
                    handleOrderCountResult(resultBean);
                    break;
                case GetGameCertificationUserInfoList:
                    AuthGameListEntity authGameListEntity = GsonTools.changeGsonToBean(resultBean.getResult() , AuthGameListEntity.class);
                    // The authentication entry is shown only for ReturnCode 1 with a non-empty
                    // result; otherwise it is removed.
                    if (authGameListEntity.getReturnCode() == 1 && null != authGameListEntity.getResult() && authGameListEntity.getResult().size()>0){
                        showMoreServer(true,new MoreServeModel("安全认证",R.mipmap.icon_user_serve8));
                    }else {
                        showMoreServer(false,new MoreServeModel("安全认证",R.mipmap.icon_user_serve8));
                    }
                    break;
            }
        }catch (Exception e){
            // On any failure while handling the authentication reply the entry is removed, so a
            // bad reply hides it instead of leaving an earlier one in place.
            if (resultBean.getAction().equals(GetGameCertificationUserInfoList))
                showMoreServer(false,new MoreServeModel("安全认证",R.mipmap.icon_user_serve8));
            e.printStackTrace();
        }
    }

    private void handleOrderCountResult(ObsResultBean resultBean) {
        LevelOrderCount levelOrderCount = GsonTools.changeGsonToBean(resultBean.getResult() ,LevelOrderCount.class);
        int accNumber = 0;
        // Entries with status 17 are skipped and the rest are summed by ICount. For example, pub
        // counts 2 (status 1), 5 (status 17) and 1 (status 3) give 3. A null list throws, which
        // complete(ObsResultBean) catches, leaving the badges unchanged.
        for (LevelOrderCount.AccBean accBean : levelOrderCount.getAcc()) {
            if (accBean.getStatus() != 17)
                accNumber+=accBean.getICount();
        }
        int pubNumber = 0;
        for (LevelOrderCount.PubBean  pubBean : levelOrderCount.getPub()) {
            if (pubBean.getStatus() != 17)
                pubNumber+=pubBean.getICount();
        }
        txt_reles_msg_num.setText(pubNumber+"");
        txt_take_msg_num.setText(accNumber+"");
        // A total of 0 hides the badge; any other total shows it with the number.
        txt_reles_msg_num.setVisibility(pubNumber != 0?View.VISIBLE:View.GONE);
        txt_take_msg_num.setVisibility(accNumber == 0?View.GONE:View.VISIBLE);
    }

    @Override
    public void error(ObsResultBean resultBean) {


    }

    @Override
    public void error(String link) {

    }
}
