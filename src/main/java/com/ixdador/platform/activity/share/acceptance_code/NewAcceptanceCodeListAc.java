/*
 * Shows a user's acceptance-code page: a level-tinted header with profile, rating and skill tags,
 * a list that switches between orders and products, and a share panel with a QR code. Startup
 * reads intent extras and builds the adapter with its header and footer. It then takes the profile
 * from an extra or a user-info request. Applying the profile starts the list requests, whose pages
 * pass through setAccepAdapterList and then setEmpty, all sharing TabPos, the page indexes, record
 * counts, PowerLevel and UserID. Scrolling feeds an offset to a listener that fades the title bar
 * in, and share taps may detour through a permission screen answered over EventBus.
 */
package com.ixdador.platform.activity.share.acceptance_code;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.gcssloop.widget.RCRelativeLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.OrderDetails;
import com.ixdador.platform.activity.order.TakeOrderCodeActivity;
import com.ixdador.platform.activity.permissions.entity.PermissionResult;
import com.ixdador.platform.activity.permissions.util.PermissionImgUtil;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.share.acceptance_code.adapter.AcceptCombinationAdapter;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptCombinationBean;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.activity.share.acceptance_code.entity.UserSetBean;
import com.ixdador.platform.activity.user.LoginActivity;
import com.ixdador.platform.activity.user.ReportCenterActivity;
import com.ixdador.platform.activity.user.shop.RewardDetailedAc;
import com.ixdador.platform.activity.user.shop.ShopDetailsActivity;
import com.ixdador.platform.activity.user.shop.ShopListAc;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.TranslucentListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.FastBlur;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.PermissionsChecker;
import com.ixdador.platform.utils.ShareUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.CreatQR;
import com.ixdador.platform.wight.LineWrapLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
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
 * 接单码页面:
 * 1.左边是返回按钮
 * 2.中心是标题
 * 3.右侧为设置(自己)或分享(他人)
 * <p>
 * 列表: headerview + 订单/商品 + footview
 * </p>
 */
@ContentView(R.layout.actiivty_acceptance)
public class NewAcceptanceCodeListAc extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Observable.GetHttp receives endpoint paths with parallel key and value lists. Each key array
     * must match, position for position, the values list built before the call, so a new key needs
     * its value at the same index.
     */
    private String AccepCodeRealmName = "revision/AcceptList";
    private String UserInfoRealmName = "revision/UserInfo1";
    private String ShareImg = "revision/ShareImg";
    /**
     * getAccepCodeList fills AccepCodeListValues in exactly this order: viewed user, game, page
     * index, page size, then a timestamp in seconds.
     */
    private String[] accepArrayKeys = new String[]{"UserID", "GameID", "PageIndex", "PageSize", "TimeStamp"};
    private String MD5EnStr = "revision/MD5EnStr";
    /**
     * UserID is the profile being viewed and LoginUserID the signed-in user; getUserInfoList fills
     * them in this order, with the timestamp last.
     */
    private String[] userInfoArrayKeys = new String[]{"UserID", "LoginUserID", "TimeStamp"};
    /**
     * Used by both md5EnstrUrl and ShareCopyUrl; the Separator slot is always filled with the same
     * fixed literal.
     */
    private String[] md5EnStrArrayKeys = new String[]{"UserID", "Separator", "TimeStamp"};
    /**
     * Reusable value buffers. Each request method clears its list before refilling it, so stale
     * values from an earlier call are never sent.
     */
    private List<String> AccepCodeListValues = new ArrayList<>();
    private List<String> UserInfoListValues = new ArrayList<>();
    private List<String> Md5EnStrListValues = new ArrayList<>();
    /**
     * Holds the header view, the current tab's rows and the footer. Tab switches swap its backing
     * list through setLists instead of creating a new adapter.
     */
    private AcceptCombinationAdapter adapter; //适配器
    private LinearLayoutManager linearLayoutManager;
    /**
     * Pages are 1-based, and more pages exist while index × size is below the record count. For
     * example, page 2 × 20 = 40 < 45, so a third page can still be fetched.
     */
    private int OrderPageIndex = 1, OrderPageSize = 20;
    private int CollPageIndex = 1, CollPageSize = 20;
    /**
     * Totals come from the list responses' Message field. A total of 0 means nothing was loaded
     * and makes setEmpty show the empty panel.
     */
    private int OrderRecordCount = 0, CollRecordCount = 0;
    private int FixDistance = 0;                                              //悬停距离
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    @ViewInject(R.id.iv_right)
    ImageView iv_right;
    /**
     * Read from the "type" extra. It also picks the right-hand icon (settings versus share) and
     * the bottom button's label and action.
     */
    private int type;                                                           //进来的身份 0:自己
    private ImmersionBar imBar;

    //根布局
    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;
    //数据为空
    private TextView tv_empty;
    private RelativeLayout rl_empty;

    //头部局
    private View accept_head;
    /**
     * Set from the profile in setUserParams and sent with the product-list request. Values 1, 2
     * and 3 pick palettes and drawables; any other value gets the label for 1 but mostly the third
     * palette.
     */
    private int PowerLevel;                                       //级别
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * The profile being viewed, not necessarily the signed-in user. It comes from the passed bean,
     * else the "userid" extra, else the signed-in id.
     */
    private long UserID;                                                        //用户ID
    TextView tv_grade;                                                           //评级分数
    TextView tv_content;                                                         //说明
    RelativeLayout rl_warning;                                                  //警告栏
    RelativeLayout rl_grade;                                                    //评级栏
    /**
     * tv_details opens the score-record popup and is shown only on the owner's page when a real
     * score exists. tv_warning_deatils starts the report screen and is hidden on the owner's page.
     */
    private TextView tv_warning_deatils, tv_details;                                   //举报详情
    //标签/关注栏
    @ViewInject(R.id.rl_tab)
    RelativeLayout rl_tab;
    /**
     * Header copies of the follow button and the summary line. setUserParams fills them and hides
     * the follow button for the owner.
     */
    TextView tv_follow, tv_user_about;
    //底部栏 (商店, 奖励明细)
    @ViewInject(R.id.rl_shop_coll)
    RelativeLayout rl_shop_coll;
    @ViewInject(R.id.iv_shop_coll)
    ImageView iv_shop_coll;
    @ViewInject(R.id.tv_shop_coll)
    TextView tv_shop_coll;
    @ViewInject(R.id.iv_detailed)
    ImageView iv_detailed;
    @ViewInject(R.id.tv_detailed)
    TextView tv_detailed;
    @ViewInject(R.id.rl_detailed)
    RelativeLayout rl_detailed;

    //内容栏
    RelativeLayout recy_rl_tab, ll_goodat, rl_god_lv_click;
    LineWrapLayout linewraplayout;
    //订单
    @ViewInject(R.id.tv_order)
    TextView tv_order1;
    /**
     * Tab labels and underlines exist twice: the injected activity-level views with the "1" suffix
     * and these header copies. setTab updates both sets so they stay in step.
     */
    View order_line;
    TextView tv_order;
    //收藏
    @ViewInject(R.id.tv_coll)
    TextView tv_coll1;
    View coll_line;
    TextView tv_coll;
    @ViewInject(R.id.coll_line)
    View coll_line1;
    @ViewInject(R.id.order_line)
    View order_line1;
    //头像部分
    @ViewInject(R.id.iv_share_user)
    ImageView iv_share_user;
    TextView tv_user_name, tv_user_qq, tv_game_level, tv_follo_count;
    ImageView iv_user, iv_circle, img_god_lv;
    /**
     * The activity-layout grade image. Its header twin img_god_lv also receives the grade image in
     * setUserParams.
     */
    @ViewInject(R.id.img_god_lv)
    ImageView img_god_lv2;
    /**
     * 1 means the viewer already follows this user. The follow click then sends CancelFocus
     * instead of FocusNew, and the flag is updated after a successful call.
     */
    private int IsFocus;                                     //是否关注
    RelativeLayout rl_head;
    ImageView iv_mask;
    //----------------------最外层加渐变色部分---------------------
    @ViewInject(R.id.rl_title)
    RelativeLayout rl_title;
    //浮动-用户-行
    @ViewInject(R.id.iv_dls)
    ImageView iv_dls;
    @ViewInject(R.id.txt_name)
    TextView txt_name;
    @ViewInject(R.id.txt_qq)
    TextView txt_qq;
    @ViewInject(R.id.txt_level)
    TextView txt_level;
    @ViewInject(R.id.txt_count)
    TextView txt_count;
    @ViewInject(R.id.rl_god_lv_click)
    RelativeLayout rl_god_lv_click2;
    @ViewInject(R.id.iv_qr_code)
    ImageView iv_qr_code;
    //底部下单按钮
    @ViewInject(R.id.tv_bottom)
    TextView tv_bottom;
    /**
     * 1 means the user is blacklisted. The follow button then shows the remove-from-blacklist
     * label, and follow taps send nothing.
     */
    private int IsBlack;
    //头部顶部
    @ViewInject(R.id.tv_top_accept_count)
    TextView tv_top_accept_count;
    @ViewInject(R.id.tv_top_user_level)
    TextView tv_top_user_level;
    @ViewInject(R.id.tv_top_user_name)
    TextView tv_top_user_name;
    @ViewInject(R.id.iv_top)
    ImageView iv_top;
    //分享
    private SHARE_MEDIA platform;
    private ShareUtil shareUtil;
    private String shareUrl = "";
    /**
     * Default game until setUserParams or getUserSet1 overwrite it. It is sent with the order-list
     * request and picks the skill fields in setGoodAt.
     */
    private int GameID = 107;
    private boolean OneSelf = true; //是自己
    /**
     * Passed on to the order screen. When true, it also keeps getUserSet1 from opening the share
     * panel automatically.
     */
    private boolean isKillerOrder; //是否是秒杀
    /**
     * Comes from the user settings. A nonzero value hides the bottom order button and stops the
     * automatic share panel.
     */
    private int IsCloseBtn = 0;
    /**
     * initView normalises any nonzero extra to 2 before it is passed to the order screen.
     */
    private int AutoAppoint = 0;//是否是自动指定
    private int jdGame;
    private String zone3 = ""; //小区
    @ViewInject(R.id.iv_qq)
    ImageView iv_qq;
    @ViewInject(R.id.iv_wx)
    ImageView iv_wx;
    /**
     * Link taken from the profile and handed to the settings screen when the owner taps the
     * right-hand button.
     */
    private String EwmUrl = "";
    /**
     * Cleared the first time the owner's own page gains window focus.
     */
    boolean Record = true;

    @Override
    public void onResume() {
        super.onResume();
        // Resets the immersion bar on every resume, so the status bar has dark text again even if
        // another screen changed it.
        ImmersionBar.with(this)
                .reset()
                //状态栏字体是深色，不写默认为亮色
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the EventBus registration in initView. Without it,
        // "refreshAccept" and permission events would still reach this destroyed activity.
        super.onDestroy();
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
        EventBus.getDefault().unregister(this);
    }

    //渐变色
    private String PrimaryColor = "#212836", IntermediateColor = "#1e1616", SeniorColor = "#000000";
    /**
     * Level constants compared against PowerLevel; the three colour strings above line up with
     * these same values.
     */
    private int PRIMARY = 1, INTERMEDIATE = 2, SENIOR = 3;
    /**
     * initPageRgb caches the RGB parts here so setCCTitleColor can rebuild colours with a new
     * alpha on every scroll frame without parsing strings.
     */
    private int BgRed, BgGreen, BgBlue;
    private int Txt1Red, Txt1Green, Txt1Blue;
    private int Txt2Red, Txt2Green, Txt2Blue;
    private int Txt3Red, Txt3Green, Txt3Blue;
    private int gameID2;

    /**
     * Splits the level's background colour and text colour into channels. All three title texts
     * share one tint, and any level other than 1 or 2 takes the third set. Runs with level 1 at
     * startup and again once the real level arrives.
     */
    private void initPageRgb(int PowerLevel) {
        String txtColor = PowerLevel == PRIMARY ? "#C3C3C3" : PowerLevel == INTERMEDIATE ? "#CBA78E" : "#D5B380";
        String color = PowerLevel == PRIMARY ? PrimaryColor : PowerLevel == INTERMEDIATE ? IntermediateColor : SeniorColor;
        BgRed = toRGB(color, "Red");
        BgGreen = toRGB(color, "Green");
        BgBlue = toRGB(color, "Blue");
        //标题渐变
        Txt1Red = toRGB(txtColor, "Red");
        Txt1Green = toRGB(txtColor, "Green");
        Txt1Blue = toRGB(txtColor, "Blue");
        Txt2Red = toRGB(txtColor, "Red");
        Txt2Green = toRGB(txtColor, "Green");
        Txt2Blue = toRGB(txtColor, "Blue");
        Txt3Red = toRGB(txtColor, "Red");
        Txt3Green = toRGB(txtColor, "Green");
        Txt3Blue = toRGB(txtColor, "Blue");
    }

    /**
     * color转R、G、B的方法
     */
    public int toRGB(String color, String RGB) {
        // Parses the six hex digits after "#" as one int. For example, "#CBA78E" gives 0xCBA78E,
        // so red is 0xCB = 203, green 0xA7 = 167 and blue 0x8E = 142. A channel name other than
        // the three checked returns 0.
        Integer rgb = Integer.parseInt(color.replace("#", ""), 16);
        if (RGB.equals("Red")) {
            return ((rgb & 0xFF0000) >> 16);
        } else if (RGB.equals("Green")) {
            return ((rgb & 0xFF00) >> 8);
        } else if (RGB.equals("Blue")) {
            return (rgb & 0xFF);
        }
        return 0;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only for the owner's own page; clearing the flag makes it happen once.
        if (hasFocus && type == 0 && Record) {
            Record = false;
        }
    }

    /**
     * Handles taps on header views wired in initHeadView. Any id not matched explicitly counts as
     * a tab tap: rl_tab_order means orders and every other id means products.
     */
    private View.OnClickListener myClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.tv_follow) {
                //关注
                if (OneSelf) {
                    ToastUtils.showShort("不能自己关注自己。");
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_321");
                    // Blacklisted users get no follow request; setFollowBtn shows the blacklist
                    // label instead.
                    if (IsBlack != 1) {
                        // The current state picks the endpoint: an existing follow (1) sends
                        // CancelFocus, otherwise FocusNew.
                        Focus((IsFocus == 1 ? "CancelFocus" : "FocusNew"), "" + UserID);
                    }
                }
            } else if (v.getId() == R.id.ll_qq) {
                //打开QQ
                if (acceptResultBean != null) {
                    Util.toQQ(NewAcceptanceCodeListAc.this, acceptResultBean.getQQ());
                }
            } else if (v.getId() == R.id.tv_warning_deatils) {
                if (OneSelf) {
                    ToastUtils.showShort("不能举报自己");
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_322");
                    startActivity(new Intent(NewAcceptanceCodeListAc.this, ReportCenterActivity.class)
                            .putExtra("userid", UserID + "")
                            .putExtra("uid", uid));
                }
            } else if (v.getId() == R.id.tv_details) {
                //查看评分
                ScoreRecordPopup.showPop(GameID + "", UserID + "", game).show(getSupportFragmentManager(), "");
            } else {
                setTab(v.getId() == R.id.rl_tab_order ? 1 : 2);
                MobclickAgent.onEvent(MyApplication.getInstance(), v.getId() == R.id.rl_tab_order ? "dlt_click_309" : "dlt_click_310");
            }
        }
    };
    /**
     * Last scroll offset handed to the listener; it is only stored here.
     */
    int alpha = 0;
    /**
     * Receives the vertical scroll offset from recyclerViewListener and uses it directly as the
     * title bar's alpha.
     */
    private TranslucentListener translucentListener = new TranslucentListener() {
        @Override
        public void onTranslucent(int alpha) {
            LogUtil.e("onTranslucent:" + alpha);
            NewAcceptanceCodeListAc.this.alpha = alpha;
            setCCTitleColor(alpha);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy. It must happen before any permission result or
        // refreshAccept event can be posted.
        EventBus.getDefault().register(this);
        //vivo渠道隐藏微信和QQ分享
        if (Util.getAppMetaData(this, "UMENG_CHANNEL").equals("vivo")) {
            // For one distribution channel, read from the manifest metadata, both social share
            // buttons are hidden.
            iv_wx.setVisibility(View.GONE);
            iv_qq.setVisibility(View.GONE);
        }
        imBar = ImmersionBar.with(this).removeSupportAllView();
        imBar.navigationBarDarkIcon(false, 1f).init();
        // type 0, the default, means the signed-in user is viewing their own page; OneSelf below
        // mirrors it.
        type = getIntent().getIntExtra("type", 0);
        iv_right.setImageResource(R.mipmap.icon_accept_set);
        AutoAppoint = getIntent().getIntExtra("AutoAppoint", 0);
        isKillerOrder = getIntent().getBooleanExtra("isKillerOrder", false);
        zone3 = getIntent().getStringExtra("zone");
        jdGame = getIntent().getIntExtra("JDGame", -1);
        // JDGame and gameID both default to -1 and are only passed on to the order screen.
        gameID2 = getIntent().getIntExtra("gameID",-1);
        if (AutoAppoint != 0) {
            AutoAppoint = 2;
        }
        OneSelf = type == 0 ? true : false;
        AcceptUserBean bean = (AcceptUserBean) getIntent().getSerializableExtra("bean");
        // Applies the level-1 palette first so scroll colouring works before the profile arrives.
        // setUserParams recolours for the real level.
        initPageRgb(1);
        // Must run before setUserParams, which writes into the header views created here.
        initPageView();
        // A bean passed by the caller skips the user-info request. pos 3 in setUserParams loads
        // both the order list and the product list.
        if (bean != null) {
            acceptDecryptBean = bean;
            UserID = acceptDecryptBean.getResult().get(0).getUserID();
            uid = acceptDecryptBean.getResult().get(0).getUID();
            acceptResultBean = acceptDecryptBean.getResult().get(0);
            setUserParams(acceptResultBean, 3);
            setTab(1);
        } else {
            // Without a bean, the page falls back to the "userid" extra, then to the signed-in id.
            // getUserInfoList(3) then applies the profile and loads both lists.
            UserID = getIntent().getIntExtra("userid", Util.getUserId());
            getUserInfoList(3);
        }

        // Starts the QR request with the UserID chosen above, so this call must stay after UserID
        // is set.
        md5EnstrUrl();

    }

    private void initPageView() {
        // The holder is created here but attached to the refresh layout only in setListener.
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        // Kept as a field because unlikeVertical asks it for the first visible item on every
        // scroll event.
        linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AcceptCombinationAdapter(NewAcceptanceCodeListAc.this);
        recyclerView.setAdapter(adapter);
        //设置头部
        initHeadView();
        //设置悬停距离
        setFixDistance();
        //设置尾部
        initFootView();
    }

    private void setFixDistance() {
        FixDistance = 650;
    }

    @Override
    protected void setListener() {
        // Relies on the adapter and refresh holder made in initView; if this ran first, both would
        // be null.
        addTranslucentListener(translucentListener);
        adapter.setOnclick(adapterClickListener);
        recyclerView.addOnScrollListener(recyclerViewListener);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("做代练,就上爬坑");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        //初始化分享
        shareUtil = new ShareUtil(this, getSupportFragmentManager());
        // Loads the viewed user's settings, which decide the bottom button and may open the share
        // panel by themselves.
        getUserSet1();
    }

    //设置头部
    private void initHeadView() {
        // The header is inflated without a parent and handed to the adapter. Its child views are
        // looked up here and kept in fields for later updates.
        accept_head = View.inflate(this, R.layout.head_accept, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //内部控件-评分、服务栏
        rl_warning = (RelativeLayout) accept_head.findViewById(R.id.rl_warning);
        rl_grade = (RelativeLayout) accept_head.findViewById(R.id.rl_grade);
        tv_grade = (TextView) accept_head.findViewById(R.id.tv_grade);
        tv_content = (TextView) accept_head.findViewById(R.id.tv_content);
        tv_details = (TextView) accept_head.findViewById(R.id.tv_details);
        //内部控件用户信息
        tv_user_name = (TextView) accept_head.findViewById(R.id.tv_user_name);
        tv_user_qq = (TextView) accept_head.findViewById(R.id.tv_user_qq);
        tv_follow = (TextView) accept_head.findViewById(R.id.tv_follow);
        tv_user_about = (TextView) accept_head.findViewById(R.id.tv_user_about);
        //内部控件接单情况
        ll_goodat = (RelativeLayout) accept_head.findViewById(R.id.ll_goodat);
        linewraplayout = (LineWrapLayout) accept_head.findViewById(R.id.linewraplayout);
        tv_follo_count = (TextView) accept_head.findViewById(R.id.tv_follo_count);
        //grade
        rl_god_lv_click = (RelativeLayout) accept_head.findViewById(R.id.rl_god_lv_click);
        img_god_lv = (ImageView) accept_head.findViewById(R.id.img_god_lv);
        //标签栏
        recy_rl_tab = (RelativeLayout) accept_head.findViewById(R.id.rl_tab);
        //滑动时涉及到的控件
        rl_head = (RelativeLayout) accept_head.findViewById(R.id.rl_head);
        iv_mask = (ImageView) accept_head.findViewById(R.id.iv_mask);
        tv_game_level = (TextView) accept_head.findViewById(R.id.tv_game_level);
        iv_user = (ImageView) accept_head.findViewById(R.id.iv_user);
        iv_circle = (ImageView) accept_head.findViewById(R.id.iv_circle);
        //背景
        iv_head_bg = (ImageView) accept_head.findViewById(R.id.iv_head_bg);
        //订单
        order_line = accept_head.findViewById(R.id.order_line);
        tv_order = (TextView) accept_head.findViewById(R.id.tv_order);
        //收藏
        tv_coll = (TextView) accept_head.findViewById(R.id.tv_coll);
        coll_line = accept_head.findViewById(R.id.coll_line);
        //点击事件
        accept_head.findViewById(R.id.rl_tab_order).setOnClickListener(myClickListener);
        // Both tab handlers are looked up on the header, so the header tabs route through
        // myClickListener.
        accept_head.findViewById(R.id.rl_tab_collection).setOnClickListener(myClickListener);
        accept_head.findViewById(R.id.ll_qq).setOnClickListener(myClickListener);
        accept_head.findViewById(R.id.tv_warning_deatils).setOnClickListener(myClickListener);
        accept_head.findViewById(R.id.tv_details).setOnClickListener(myClickListener);
        // Cached after its listener is set; setUserParams toggles it by ownership.
        tv_warning_deatils = (TextView) accept_head.findViewById(R.id.tv_warning_deatils);
        tv_follow.setOnClickListener(myClickListener);
        accept_head.setLayoutParams(layoutParams);
        // Adding the header to the adapter makes it scroll with the list instead of staying fixed.
        adapter.addHeader(accept_head);
    }

    //设置尾部
    private void initFootView() {
        // The footer carries the empty-state panel and the no-more text that setEmpty switches.
        View mFooter = View.inflate(this, R.layout.layout_foots, null);
        tv_empty = (TextView) mFooter.findViewById(R.id.tv_empty);
        rl_empty = (RelativeLayout) mFooter.findViewById(R.id.rl_empty);
        LinearLayout.LayoutParams mFooterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Adds 48dp of space below the footer; dip2px converts it to pixels for the device
        // density.
        mFooterParams.setMargins(0, 0, 0, Util.dip2px(this, 48));
        mFooter.setLayoutParams(mFooterParams);
        adapter.addfooter(mFooter);
    }

    /**
     * acceptResultBean is the first result of the user-info response and stays null until it
     * arrives, so click handlers check it before use.
     */
    private AcceptUserBean acceptDecryptBean;
    private AcceptUserBean.ResultBean acceptResultBean;
    /**
     * Game name and UID cached from the profile for the score popup and the report screen.
     */
    private String game = "";
    private String uid = "";

    /**
     * Applies one profile record to every header and top-bar view, then may start list loads. pos
     * 3 means the first load and fetches both lists; pos 1 or 2 reloads a list only when it
     * matches TabPos.
     */
    private void setUserParams(AcceptUserBean.ResultBean bean, int pos) {
        // UID is written here before any click handler can read it.
        uid = bean.getUID(); //初始化uid
        EwmUrl = bean.getEwmUrl();
        tv_top_accept_count.setText("总接单 " + bean.getAcceptCount() + "单");
        tv_user_name.setText(bean.getNickName());
        tv_top_user_name.setText(bean.getNickName());
        tv_user_qq.setText("联系QQ:" + bean.getQQ());
        //设置等级
        PowerLevel = bean.getPowerLevel();
        String level = PowerLevel == 1 ? "初级代练" : PowerLevel == 2 ? "中级代练" : PowerLevel == 3 ? "高级代练" : "初级代练";
        tv_follo_count.setText("被关注\t" + bean.getBeFocusCount());
        tv_user_about.setText("总接单\t" + bean.getAcceptCount() + "\t|\t加入爬坑\t" + bean.getDiffDate() + "\t天");
        // The rating row is hidden for level 1.
        rl_grade.setVisibility(PowerLevel == 1 ? View.GONE : View.VISIBLE);
        adapter.setLevel(PowerLevel);
        // The adapter's row rendering depends on level and ownership, so both are passed before
        // the list requests below return.
        adapter.Oneself(type == 0);
        tv_follow.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        // Besides colours, this caches IsFocus, IsBlack and the game name used by the click
        // handlers.
        RefrshPageLevel(bean, PowerLevel);
        //刷新内容区域渐变色
        initPageRgb(PowerLevel);
        ImageLoader.getInstance().displayImage(bean.getIconUrl(), iv_user);
        // GameID is replaced before the order request and setGoodAt below, because both depend on
        // it.
        GameID = bean.getGameID();
        // For example, a pull-to-refresh on the product tab calls this with pos 2 and TabPos 2, so
        // only getCollectList runs.
        if (pos == 3 || TabPos == 1) {
            //更新订单
            getAccepCodeList();
        }
        if (pos == 3 || TabPos == 2) {
            //更新商品
            getCollectList();
        }
        //擅长游戏
        setGoodAt(bean);
        //设置顶部名称和级别
        txt_name.setText(bean.getNickName());
        //设置等级图片
        Util.getInstance().showGodLvImg(NewAcceptanceCodeListAc.this, rl_god_lv_click2, img_god_lv2, bean.getGradeImageUrl());
        txt_qq.setText("联系QQ：" + bean.getQQ());
        txt_level.setText(bean.getGame() + " " + level);
        txt_count.setText("加入爬坑 " + bean.getDiffDate() + "天，共接手 " + bean.getAcceptCount() + "个订单");
        ImageLoader.getInstance().displayImage(bean.getIconUrl(), iv_share_user);
        //设置顶部
        iv_top.setImageResource(PowerLevel == PRIMARY ? R.mipmap.bg_accept_code1 :
                PowerLevel == INTERMEDIATE ? R.mipmap.bg_accept_code2 :
                        PowerLevel == SENIOR ? R.mipmap.bg_accept_code3 : R.mipmap.bg_accept_code1);
        iv_dls.setVisibility(bean.getGameTrainer() == 1 ? View.VISIBLE : View.GONE);
        tv_content.setText(OneSelf ? "禁止任何形式的私下交易，一旦发现严厉处罚" : "举报接单者拉私单，最高赠送1000元现金券");
        // An empty score leaves the rating views as they were.
        if (!TextUtils.isEmpty(bean.getScore())) {
            Double score = Double.parseDouble(bean.getScore());
            // Both 0 and -1 hide the score. Otherwise it is shown with one decimal, so 4.67
            // becomes "4.7".
            if (score == 0 || score == -1) {
                tv_details.setVisibility(View.GONE);
                accept_head.findViewById(R.id.ll_grade).setVisibility(View.GONE);
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                String score1 = decimalFormat.format(score);
                tv_grade.setText(score1);
                // Only the owner can open the score record from here.
                tv_details.setVisibility(OneSelf ? View.VISIBLE : View.GONE);
                accept_head.findViewById(R.id.ll_grade).setVisibility(View.VISIBLE);
            }
        }
        if (OneSelf) {
            // The report link is shown to visitors only.
            tv_warning_deatils.setVisibility(View.GONE);
        } else {
            tv_warning_deatils.setVisibility(View.VISIBLE);
        }
        //设置等级图片
        Util.getInstance().showGodLvImg(NewAcceptanceCodeListAc.this, rl_god_lv_click, img_god_lv, bean.getGradeImageUrl(), bean.getUID(), "" + bean.getUserID());
    }

    /**
     * 设置擅长游戏
     *
     * @param bean
     */
    private void setGoodAt(AcceptUserBean.ResultBean bean) {
        // Picks which pair of profile fields lists the user's skills. GameID 107 uses Position and
        // Heroes, 156 or 100 use the LoL pair, and any other game shows nothing.
        String line1;
        String line2;
        if (GameID == 107) {
            line1 = bean.getPosition();
            line2 = bean.getHeroes();
        } else if (GameID == 156 || GameID == 100) {
            line1 = bean.getLoLPosition();
            line2 = bean.getLoLHeroes();
        } else {
            line1 = "";
            line2 = "";
        }
        if (TextUtils.isEmpty(line1) && TextUtils.isEmpty(line2)) {
            ll_goodat.setVisibility(View.GONE);
        } else {
            // Old chips are removed first, so repeated refreshes do not duplicate them.
            linewraplayout.removeAllViews();
            ll_goodat.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(line1)) {
                addGoodAtView(line1);
            }
            if (!TextUtils.isEmpty(line2)) {
                // line2 is comma separated, and each piece becomes its own chip; for example,
                // "a,b" gives two chips.
                String[] line2Str = line2.split(",");
                if (line2Str.length > 0) {
                    for ( String aLine2Str : line2Str) {
                        addGoodAtView(aLine2Str);
                    }
                }
            }

        }
    }

    private void addGoodAtView(String goodAtGame) {
        // Each chip is inflated fresh from item_goodat and added to the wrapping layout in order.
        TextView goodAt = (TextView) View.inflate(this, R.layout.item_goodat, null);
        goodAt.setText(goodAtGame);
        linewraplayout.addView(goodAt);
    }

    /**
     * 设置顶部等级接单标题颜色渐变
     *
     * @param alpha
     */
    private void setCCTitleColor(int alpha) {
        // alpha is really a scroll offset in pixels. Negative values clamp to 0, values from 230
        // up snap to 255, and values in between are used as is, so an offset of 120 gives about
        // 47% opacity.
        if (alpha <= 0) {
            alpha = 0;
        } else if (alpha >= 230) {
            alpha = 255;
        }
        // The title texts, the title background and the header mask fade together with one alpha,
        // using the RGB parts cached by initPageRgb.
        tv_top_user_name.setTextColor(Color.argb(alpha, Txt1Red, Txt1Green, Txt1Blue));
        tv_top_user_level.setTextColor(Color.argb(alpha, Txt2Red, Txt2Green, Txt2Blue));
        tv_top_accept_count.setTextColor(Color.argb(alpha, Txt3Red, Txt3Green, Txt3Blue));
        //设置顶部刷新颜色渐变
        rl_title.setBackgroundColor(Color.argb(alpha, BgRed, BgGreen, BgBlue));
        //遮罩渐变
        iv_mask.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
    }

    /**
     * 刷新界面中级别相关
     *
     * @param bean
     * @param Level
     */
    private void RefrshPageLevel(AcceptUserBean.ResultBean bean, int Level) {
        // Picks every level-dependent colour and drawable. Levels 1 and 2 have their own sets, and
        // any other value takes the third.
        int HeadColor = Color.parseColor(Level == PRIMARY ? PrimaryColor : (Level == INTERMEDIATE ? IntermediateColor : SeniorColor));
        int TabColor = Level == PRIMARY ? R.mipmap.btn_accept_cir_1 : (Level == INTERMEDIATE ? R.mipmap.btn_accept_cir_2 : R.mipmap.btn_accept_cir_3);
        int btn_bottom = Level == PRIMARY ? R.mipmap.btn_accept_bottom_1 :
                (Level == INTERMEDIATE ? R.mipmap.btn_accept_bottom_2 : R.mipmap.btn_accept_bottom_3);
        int LevelColor = Color.parseColor(Level == PRIMARY ? "#C3C3C3" : (Level == INTERMEDIATE ? "#CBA78E" : "#D5B380"));
        int TxtColor = Color.parseColor(Level == PRIMARY ? "#333333" : (Level == INTERMEDIATE ? "#693d30" : "#775629"));
        // The owner sees the invite label; a visitor sees the hire label.
        String bottomTxt = type == 0 ? "邀请老板下单" : "找TA代练";
        //用户视图背景
        int iv_bg = Level == PRIMARY ? R.mipmap.bg_accept_user_1 : Level == INTERMEDIATE ? R.mipmap.bg_accept_user_2 : R.mipmap.bg_accept_user_3;
        int warning = Color.parseColor(Level == PRIMARY ? "#1A2336" : (Level == INTERMEDIATE ? "#1E0909" : "#131313"));
        String LineOne = bean.getGame() + "\t" + (Level == 1 ? "初级代练" : Level == 2 ? "中级代练" : Level == 3 ? "高级代练" : "初级代练");
        int image = type == 0 ? R.mipmap.icon_accept_set : R.mipmap.icon_accept_share;
        // These three fields are cached for the follow button, the follow click and the score
        // popup.
        IsFocus = bean.getIsFocus();
        IsBlack = bean.getIsBlack();
        game = bean.getGame();
        //关注按钮背景
        setFollowBtn();
        //设置警告色
        recy_rl_tab.setVisibility(View.GONE);
        // The header tab strip was just hidden; setEmpty shows it again once a list has rows.
        rl_warning.setBackgroundColor(warning);

        //设置右侧编辑图片
        iv_right.setImageResource(image);
        //设置头部-相对可以改变的部分
        iv_head_bg.setBackgroundColor(HeadColor);
        // The same level colour goes to the root, the header and its inner views so they all
        // match.
        rl_content.setBackgroundColor(HeadColor);
        accept_head.setBackgroundColor(HeadColor);
        rl_head.setBackgroundColor(HeadColor);
        //游戏相关
        tv_game_level.setText(LineOne);

        //顶部等级
        tv_top_user_level.setText(LineOne);
        //相关设置
        tv_game_level.setTextColor(LevelColor);
        //最底部栏
        tv_bottom.setTextColor(TxtColor);
        tv_bottom.setText(bottomTxt);
        tv_bottom.setBackgroundResource(btn_bottom);
        //设置底部收藏
        iv_shop_coll.setImageResource(TabColor);
        //设置奖励明细
        iv_detailed.setImageResource(TabColor);
        //设置实际背景图片和边框
        iv_circle.setImageResource(iv_bg);
    }

    /**
     * Blacklisting overrides the follow state: IsBlack 1 always shows the remove-from-blacklist
     * label on the level-1 drawable. Otherwise a followed user gets bg_accept_follow_0 and the
     * followed label, and an unfollowed one gets the level drawable.
     */
    private void setFollowBtn() {
        int btn_follow = PowerLevel == 1 ? R.mipmap.btn_accept_follow_1 :
                PowerLevel == 2 ? R.mipmap.btn_accept_follow_2 : R.mipmap.btn_accept_follow_3;
        if (IsFocus == 1) {
            btn_follow = R.mipmap.bg_accept_follow_0;
        }
        String txt_focus = IsFocus == 1 ? "已关注" : "关注";
        if (IsBlack == 1) {
            tv_follow.setText("取消黑名单");
            tv_follow.setBackgroundResource(R.mipmap.btn_accept_follow_1);
        } else {
            tv_follow.setText(txt_focus);
            tv_follow.setBackgroundResource(btn_follow);
        }
    }

    /**
     * Changes the footer only when the response type matches the visible tab, so a load for the
     * hidden tab leaves it alone. It always ends the pull-to-refresh animation.
     */
    private void setEmpty(int Type) {
        if (Type == 1 && TabPos == 1) {
            // Three outcomes per tab. Count 0 shows the empty panel and hides the tab strip. Count
            // 15 on page 1 of size 20 (20 < 15 is false) shows the no-more text. Count 45 on page
            // 1 (20 < 45) hides both, since more pages remain.
            if (OrderRecordCount == 0 || !(OrderPageIndex * OrderPageSize < OrderRecordCount)) {
                if (OrderRecordCount == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    if (acceptResultBean != null) {
                        tv_empty.setText("没有" + acceptResultBean.getGame() + "的订单了");
                    }
                    recy_rl_tab.setVisibility(View.GONE);
                } else {
                    tv_empty.setText("没有更多订单了");
                    rl_empty.setVisibility(View.GONE);
                    recy_rl_tab.setVisibility(View.VISIBLE);
                }
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                rl_empty.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
                recy_rl_tab.setVisibility(View.VISIBLE);
            }
        } else if (Type == 2 && TabPos == 2) {
            if (CollRecordCount == 0 || !(CollPageIndex * CollPageSize < CollRecordCount)) {
                if (CollRecordCount == 0) {
                    rl_empty.setVisibility(View.VISIBLE);
                    if (acceptResultBean != null) {
                        tv_empty.setText("还没有上架商品哦");
                    }
                    recy_rl_tab.setVisibility(View.GONE);
                } else {
                    tv_empty.setText("没有更多商品了");
                    rl_empty.setVisibility(View.GONE);
                    recy_rl_tab.setVisibility(View.VISIBLE);
                }
                tv_empty.setVisibility(View.VISIBLE);
            } else {
                tv_empty.setVisibility(View.GONE);
                rl_empty.setVisibility(View.GONE);
                recy_rl_tab.setVisibility(View.VISIBLE);
            }
        }
        mRefreshLayout.endRefreshing();
    }

    //设置列表
    private List<AcceptCombinationBean> acceptOrder = new ArrayList<>();
    /**
     * Each tab keeps its own rows; the adapter shows whichever list TabPos selects.
     */
    private List<AcceptCombinationBean> acceptColl = new ArrayList<>();

    /**
     * Merges one page of results into a tab's list. A null list clears the list chosen by Type
     * and zeroes its count.
     */
    private void setAccepAdapterList(List<AcceptCombinationBean> acceptList, int Type) {
        LogUtil.e("TabPos：" + TabPos);
        if (acceptList == null) {
            {
                if (Type == 1) {
                    OrderRecordCount = 0;
                    acceptOrder.clear();
                } else {
                    CollRecordCount = 0;
                    acceptColl.clear();
                }
                adapter.notifyDataSetChanged();
            }
            return;
        }
        if (Type == 1) {
            // Page 1 replaces the stored list and, if that tab is visible, hands it to the
            // adapter. Later pages append to the stored list and refresh the adapter.
            if (OrderPageIndex == 1) {
                acceptOrder = acceptList;
                if (TabPos == 1) {
                    adapter.setLists(acceptList, null);
                }
            } else {
                acceptOrder.addAll(acceptList);
                if (TabPos == 1) {
                    adapter.notifyDataSetChanged();
                }
                // Ends the load-more indicator for later pages; for page 1, setEmpty ends the
                // refresh.
                mRefreshLayout.endLoadingMore();
            }
        } else {
            // An empty product page changes nothing, unlike the order branch.
            if (acceptList.size() > 0) {
                if (CollPageIndex == 1) {
                    acceptColl = acceptList;
                    if (TabPos == 2) {
                        adapter.setLists(acceptList, null);
                    }
                } else {
                    acceptColl.addAll(acceptList);
                    if (TabPos == 2) {
                        adapter.notifyDataSetChanged();
                    }
                    mRefreshLayout.endLoadingMore();
                }
            }
        }
    }


    /**
     * xUtils binds these ids to this method by reflection, so an id handled in the switch must
     * also be listed in the annotation.
     */
    @Event(value = {R.id.ll_left, R.id.ll_right, R.id.rl_tab_order, R.id.rl_tab_collection, R.id.tv_bottom, R.id.rl_shop_coll, R.id.rl_share_other, R.id.tv_cancel,
            R.id.iv_url, R.id.iv_qq, R.id.iv_wx, R.id.rl_detailed,
            R.id.tv_user_qq}, type = View.OnClickListener.class)
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.iv_url:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_320");
                ShareClick();
                // Reports the share tap, then fetches a link to put on the clipboard.
                ShareCopyUrl();
                break;
            case R.id.iv_qq:
                ShareClick();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_318");
                platform = SHARE_MEDIA.QQ;
                // Without storage permission, the tap goes to the permission screen tagged with
                // the AcceptanceCodeListAc name. The answer comes back through permission_result,
                // which uses the platform stored just above.
                if (PermissionsChecker.build().setContext(this).lacksPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionImgUtil.build().toPermissionsTransferAc(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            AcceptanceCodeListAc.class.getSimpleName());
                    return;
                }
                // Renders the share card view to an image and shares it to QQ, using the
                // compositeDisposable inherited from the base class.
                shareUtil.viewSaveToImage(compositeDisposable, SHARE_MEDIA.QQ, rl_share_img, null, 1);
                break;
            case R.id.iv_wx:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_319");
                ShareClick();
                platform = SHARE_MEDIA.WEIXIN;
                if (PermissionsChecker.build().setContext(this).lacksPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionImgUtil.build().toPermissionsTransferAc(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            AcceptanceCodeListAc.class.getSimpleName());
                    return;
                }
                shareUtil.viewSaveToImage(compositeDisposable, SHARE_MEDIA.WEIXIN, rl_share_img, null, 1);
                break;
            case R.id.rl_share_other:
            case R.id.tv_cancel:
                // Tapping outside the card or on cancel closes the share panel.
                ShareAnimation(false);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_317");
                break;
            case R.id.ll_left:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_312");
                onBackPressed();
                break;
            case R.id.ll_right:
                // The owner opens settings; a visitor gets the blurred backdrop and the share
                // panel.
                if (type == 0) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_313");
                    //跳转到设置
                    startActivity(new Intent(this, AcceptSetActivity.class).putExtra("EwmUrl", EwmUrl));
                } else {
                    //分享代练码
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // On older versions the blur is skipped, but the panel still opens.
                        applyBlur();
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_314");
                    acceptShare();
                }
                break;
            case R.id.rl_tab_order:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_309");
                setTab(1);
                break;
            case R.id.rl_tab_collection:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_310");
                setTab(2);
                break;
            case R.id.tv_bottom:
                // The owner's button opens TakeOrderCodeActivity for their own id. A visitor must
                // be signed in, where user id 0 means not signed in, before placing an order.
                if (type == 0) {
                    //跳转到下单
                    startActivity(new Intent(this, TakeOrderCodeActivity.class)
                            .putExtra("userid", UserID + "")
                            .putExtra("game", game)
                            .putExtra("gameId", GameID + ""));

                } else {
                    //未登录先跳转到登录
                    if (Util.getUserId() == 0) {
                        startActivity(new Intent(this, LoginActivity.class)
                                .putExtra(CommonCode.LOGIN_FLAG, CommonCode.LOGIN_Nodeal));
                        return;
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_316");
                    if (OneSelf) {
                        ToastUtils.showShort("不能发单给自己");
                    } else {
                        // If the worker is online (1), the viewer must confirm first. Confirming
                        // runs the same getUserSet path as the direct branch below, but without
                        // the UserAction call.
                        if (acceptResultBean != null && acceptResultBean.getOnline() == 1) {
                            //弹出弹窗提示用户
                            new MyDialogHint<>().create(1, 1,
                                    "对方有正在代练订单，可能无法在第一时间开始代练，请确定是否继续指定对方发单", "取消", "继续发布")
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<Object>() {
                                        @Override
                                        public void dialogconfirm(int i, Object o) {
                                            getUserSet(); //获取用户设置后跳转发单
                                            MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_finddai");
                                        }

                                        @Override
                                        public void dialogCancel(int i, Object o) {

                                        }
                                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            return;
                        }
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_finddai");
                        UserAction(UAParms.Menu_Order_Enter, UAParms.Action_Order_Enter3);
                        getUserSet(); //获取用户设置后跳转发单
                    }
                }
                break;
            case R.id.rl_shop_coll:
                //跳转到商店列表
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_307");
                // The product list screen receives the profile bean, which is null until the
                // profile has loaded.
                startActivity(new Intent(this, ShopListAc.class)
                        .putExtra("type", 1)
                        .putExtra("bean", acceptResultBean));
                break;
            case R.id.rl_detailed:
                //点击奖励明细
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_308");
                startActivity(new Intent(this, RewardDetailedAc.class));
                break;
            case R.id.tv_user_qq:
                if (acceptResultBean != null) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_311");
                    Util.toQQ(this, acceptResultBean.getQQ());
                }
                break;
        }
    }

    //监听动态权限的接口
    @Subscriber(tag = "permission_result_tag_dlt")
    private void permission_result(PermissionResult result) {
        // Results for other screens share this tag, so the tag string filters them out; recode 1
        // means granted.
        if (!result.getTag().equals(AcceptanceCodeListAc.class.getSimpleName())) {
            return;
        }
        if (result.getPermissions_recode() == 1) {
            // platform remembers which share button started the permission request; anything other
            // than WEIXIN shares to QQ.
            if (platform == SHARE_MEDIA.WEIXIN) {
                shareUtil.viewSaveToImage(compositeDisposable, SHARE_MEDIA.WEIXIN, rl_share_img, null, 1);
            } else {
                shareUtil.viewSaveToImage(compositeDisposable, SHARE_MEDIA.QQ, rl_share_img, null, 1);
            }
        } else {
            ToastUtils.showShort("权限已拒绝，分享失败。");
        }
    }

    /**
     * Draws the layout into a new RGB_565 bitmap of its current size. The view must already be
     * laid out, since a zero width or height makes createBitmap throw.
     */
    public static Bitmap getBitmapByView(RelativeLayout layout) {
        layout.setDrawingCacheEnabled(true);
        layout.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        layout.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.RGB_565);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Same as the RelativeLayout overload, for an ImageView.
     */
    public static Bitmap getBitmapByView(ImageView view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share SDK results must be forwarded here for its callbacks to fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 0 shares the image at shareUrl through ShareImg; result 1 reports
        // that permission was not granted.
        if (requestCode == 1) {
            if (resultCode == 0) {
                ShareImg(shareUrl);
            } else if (resultCode == 1) {
                ToastUtils.showShort("权限无法获取，保存失败!");
            }
        }
    }

    //显示分享栏
    private void acceptShare() {
        ShareAnimation(true);
    }

    //分享动画
    @ViewInject(R.id.iv_blus)
    ImageView iv_blus;
    @ViewInject(R.id.rl_share_other)
    RelativeLayout rl_share_other;
    @ViewInject(R.id.rl_share)
    RelativeLayout rl_share;
    @ViewInject(R.id.rl_share_img)
    RCRelativeLayout rl_share_img;
    ImageView iv_head_bg;

    /**
     * Closing first clears the blur overlay so it disappears at once. The animations are set
     * before the visibility changes so they play on those changes.
     */
    private void ShareAnimation(boolean isShare) {
        if (!isShare) {
            //关闭动画之后再不可见
            iv_blus.setVisibility(View.GONE);
            iv_blus.setBackgroundColor(Color.parseColor("#00000000"));
        }
        rl_share.setAnimation(isShare ? AnimationUtil.appearAnimationSet() : AnimationUtil.disappearAnimationSet());
        rl_share_img.setAnimation(isShare ? AnimationUtil.appearAniation() : AnimationUtil.disappearAniation());
        rl_share.setVisibility(isShare ? View.VISIBLE : View.GONE);
        rl_share_img.setVisibility(isShare ? View.VISIBLE : View.GONE);
        rl_share_other.setVisibility(isShare ? View.VISIBLE : View.GONE);
    }

    /**
     * Dismisses any loading dialog, shares the image and closes the panel.
     */
    private void ShareImg(String url) {
        //dismiss
        Util.dismissLoading();
        shareUtil.shareImg(platform, url, "");
        ShareAnimation(false);
    }


    /**
     * Dims the screen at once with a translucent tint, then replaces the overlay background with a
     * blurred snapshot of the window's content area.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyBlur() {
        iv_blus.setBackgroundColor(Color.parseColor("#8006070A"));
        iv_blus.setAnimation(AnimationUtil.appearAniation());
        iv_blus.setVisibility(View.VISIBLE);
        iv_blus.invalidate();
        // Takes a snapshot of the whole window from the decor view's drawing cache.
        View decorView = getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache(true);
        Bitmap map = decorView.getDrawingCache(); // 获取屏幕快照缓存
        // Crops everything above the content area. For example, with content starting at y = 72 on
        // a 1920-pixel window, the crop keeps rows 72 to 1919, a height of 1848.
        int otherHeight = getOtherHeight();
        map = Bitmap.createBitmap(map, 0, otherHeight, map.getWidth(), map.getHeight() - otherHeight);
        blur(map, iv_blus);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void blur(Bitmap bkg, View view) {
        // Downscales by 20 before blurring, so a 1080 × 1920 overlay view becomes a 54 × 96
        // bitmap. The blur then runs on about 5,000 pixels, and the background drawable stretches
        // the result back over the view.
        long startMs = System.currentTimeMillis();
        float scaleFactor = 20;
        float radius = 1;
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // The translate shifts the snapshot so the region under the view lands at the bitmap
        // origin, scaled to match.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(new BitmapDrawable(getResources(), overlay));
        }
        LogUtil.e("blur time:" + (System.currentTimeMillis() - startMs));
    }

    /**
     * Returns the content view's top. frame.top is the status bar height, and the first sum adds
     * back the title area; for example, a status bar of 72 and a content top of 72 give
     * otherHeight 0 and a result of 72.
     */
    private int getOtherHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);//状态栏高度
        int statusBarHeight = frame.top;
        int otherHeight = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop() - statusBarHeight;
        return otherHeight + statusBarHeight;
    }

    /**
     * Height of each adapter position, recorded the first time it is the top visible item; later
     * heights for that position are ignored.
     */
    private Map<Integer, Integer> mMapList = new HashMap<Integer, Integer>();
    private int iposition = 0, itemW, itemH;
    private int iResult;

    /**
     * Estimates the list's scroll offset as the cached heights before the first visible item minus
     * that item's top. For example, heights 800 and 120 for positions 0 and 1, with position 2
     * first at top -50, give 800 + 120 + 50 = 970. Any exception, such as no visible child, yields
     * 0.
     */
    public int unlikeVertical() {
        try {
            int position = linearLayoutManager.findFirstVisibleItemPosition();//获取第一个可见view的位置
            View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
            int itemHeight = firstVisiableChildView.getHeight();
            if (mMapList.size() == 0) {
                mMapList.put(position, itemHeight);
            } else {
                if (!mMapList.containsKey(position)) {
                    mMapList.put(position, itemHeight);
                }
            }
            int top = firstVisiableChildView.getTop();
            for (int i = 0; i < position; i++) {
                LogUtil.e("mMapList:" + mMapList.size() + "\ti:" + i + "\tposition:" + position);
                // Only positions below the map's size are summed. The map is keyed by position, so
                // this relies on earlier positions having been recorded.
                if (i < mMapList.size()) {
                    iposition = iposition + mMapList.get(i);
                }
            }
            int toatalDy = iposition - top;
            itemW = firstVisiableChildView.getWidth();
            itemH = firstVisiableChildView.getHeight();
            // Reset here so the field acts as a per-call accumulator.
            iposition = 0;
            return toatalDy;
        } catch (Exception e) {
            return 0;
        }

    }


    /**
     * 适配器点击事件设置
     **/
    private MyClickListener<AcceptCombinationBean> adapterClickListener = new MyClickListener<AcceptCombinationBean>() {
        @Override
        public void onClick(AcceptCombinationBean acceptCombinationBean, int Rtype) {
            // Rtype comes from the adapter row: 1 opens an order, 2 and 4 open product details,
            // and 3 toggles collection and reloads the profile.
            if (Rtype == 1) {
                //订单
                getLevelOrderDetail(acceptCombinationBean.getSerialNo(), 2); //订单跳转
            } else if (Rtype == 2) {
                //商品详情
                if (type == 0) {
                    //跳转到商品详情
                    startActivity(new Intent(NewAcceptanceCodeListAc.this, ShopDetailsActivity.class)
                            .putExtra("ProductSkuID", acceptCombinationBean.getID())
                            .putExtra("CategoryID", -1)
                            .putExtra("acceptanceCode", 1));

                } else {
                    // A visitor's product tap also passes whose collection the product came from.
                    startActivity(new Intent(NewAcceptanceCodeListAc.this, ShopDetailsActivity.class)
                            .putExtra("ProductSkuID", acceptCombinationBean.getID())
                            .putExtra("CategoryID", -1)
                            .putExtra("CollectUserID", UserID + "")
                            .putExtra("acceptanceCode", 1));
                }
            } else if (Rtype == 3) {
                //改变状态
                UptCollection(acceptCombinationBean.getID() + "");
            } else if (Rtype == 4) {
                //跳转到详情
                startActivity(new Intent(NewAcceptanceCodeListAc.this, ShopDetailsActivity.class)
                        .putExtra("ProductSkuID", acceptCombinationBean.getID())
                        .putExtra("CategoryID", -1)
                        .putExtra("acceptanceCode", 1));
            }
        }
    };
    /**
     * 头部滑动控制
     **/

    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            //监听recyclerView滑动事件
            recyclerView.findChildViewUnder(0, 0);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The computed offset drives the title fade on every scroll event.
            int toatalDy = unlikeVertical();
            if (translucentListener != null) {
                translucentListener.onTranslucent(toatalDy);
            }
        }
    };

    //添加监听器
    public void addTranslucentListener(TranslucentListener translucentListener) {
        // Replaces the single listener; setListener installs the same instance assigned to the
        // field above.
        this.translucentListener = translucentListener;
    }

    @Subscriber(tag = "refreshAccept")
    private void refresh(boolean isRefresh) {
        // Any EventBus post with the "refreshAccept" tag switches to the order tab and reloads the
        // profile with pos 1, which reloads only the orders.
        TabPos = 1;
        setTab(1);
        getUserInfoList(TabPos);
    }


    /**
     * 1 means orders and 2 means products. setUserParams, setEmpty, setAccepAdapterList and the
     * load-more handler all read it.
     */
    int TabPos = 1;

    private void setTab(int pos) {
        // Stored before anything else, because ChangeAdapterList and setEmpty both read TabPos.
        TabPos = pos;
        //图片适配
        order_line1.setVisibility(pos == 1 ? View.VISIBLE : View.INVISIBLE);
        order_line.setVisibility(pos == 1 ? View.VISIBLE : View.INVISIBLE);
        coll_line1.setVisibility(pos == 2 ? View.VISIBLE : View.INVISIBLE);
        coll_line.setVisibility(pos == 2 ? View.VISIBLE : View.INVISIBLE);
        //设置加粗
        tv_order.setTypeface(Typeface.defaultFromStyle(pos == 1 ? Typeface.BOLD : Typeface.NORMAL));
        tv_order1.setTypeface(Typeface.defaultFromStyle(pos == 1 ? Typeface.BOLD : Typeface.NORMAL));
        tv_coll.setTypeface(Typeface.defaultFromStyle(pos == 2 ? Typeface.BOLD : Typeface.NORMAL));
        tv_coll1.setTypeface(Typeface.defaultFromStyle(pos == 2 ? Typeface.BOLD : Typeface.NORMAL));
        ChangeAdapterList();
        setEmpty(TabPos);
    }

    /**
     * Points the adapter at the selected tab's list and toggles the bottom shortcuts. On the
     * product tab, only the owner sees the shop shortcut, only an owner above level 1 sees the
     * reward shortcut, and the order button is hidden.
     */
    private void ChangeAdapterList() {
        //设置商店
        int powerLevel = acceptResultBean != null ? acceptResultBean.getPowerLevel() : -1;
        if (TabPos == 1) {
            rl_shop_coll.setVisibility(View.GONE);
            rl_detailed.setVisibility(View.GONE);
            tv_bottom.setVisibility(IsCloseBtn != 0 ? View.GONE : View.VISIBLE);
            adapter.setLists(acceptOrder, null);
        } else {
            rl_shop_coll.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
            tv_bottom.setVisibility(View.GONE);
            //是自己点开的 并且等级大于等于2
            if (powerLevel > PRIMARY && type == 0) {
                rl_detailed.setVisibility(View.VISIBLE);
            }
            adapter.setLists(acceptColl, null);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * pos is passed through to setUserParams: 3 for the first load, otherwise the tab to refresh.
     * An empty result list leaves the page unchanged.
     */
    private void getUserInfoList(int pos) {
        UserInfoListValues.clear();
        UserInfoListValues.add(UserID + "");
        UserInfoListValues.add(Util.getUserId() + "");
        // Timestamp in seconds, added last to match userInfoArrayKeys.
        UserInfoListValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(UserInfoRealmName, userInfoArrayKeys, UserInfoListValues)
                .compose(NewAcceptanceCodeListAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        //Gson解析
                        AcceptUserBean bean = GsonTools.changeGsonToBean(s, AcceptUserBean.class);
                        if (bean.getReturnCode() == 1) {
                            if (bean.getResult() == null || bean.getResult().size() <= 0) {
                                return;
                            }
                            // Setting the tab before applying the profile lets setUserParams see
                            // the final TabPos when choosing which list to load; pos 3 maps to the
                            // order tab.
                            setTab(pos == 3 ? 1 : pos);
                            // Stores the first record in acceptResultBean and applies it in the
                            // same step.
                            setUserParams(acceptResultBean = bean.getResult().get(0), pos);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the profile and then only the visible tab's list, starting again
        // from its first page.
        if (TabPos == 1) {
            OrderPageIndex = 1;
        } else {
            CollPageIndex = 1;
        }
        getUserInfoList(TabPos);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
        // Uses the same page test as setEmpty; returning false tells the refresh layout there is
        // nothing more to load.
        if (TabPos == 1) {
            if (OrderRecordCount == 0 || !(OrderPageIndex * OrderPageSize < OrderRecordCount)) {
                refreshLayout.endLoadingMore();
                return false;
            }
        } else {
            if (CollRecordCount == 0 || !(CollPageIndex * CollPageSize < CollRecordCount)) {
                refreshLayout.endLoadingMore();
                return false;
            }
        }
        Util.showDialog(getSupportFragmentManager());
        // After 200 ms the page index advances and the next page is requested. 1000 ms later the
        // loading dialog and indicator close, whether or not the response has arrived.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // TabPos is read when the delayed task runs, not when loading started.
                if (TabPos == 1) {
                    OrderPageIndex++;
                    getAccepCodeList();
                } else {
                    CollPageIndex++;
                    getCollectList();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Util.dismissLoading();
                        refreshLayout.endLoadingMore();
                    }
                }, 1000);
            }
        }, 200);
        return true;
    }


    /**
     * Picks a storage root: app-specific external files on Android 10 and later, the shared
     * external root before that, and the system root when no external storage is mounted.
     */
    public static String getSDPath(Context context) {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
        if (sdCardExist) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                sdDir = context.getExternalFilesDir(null);
            } else {
                sdDir = Environment.getExternalStorageDirectory();//获取根目录
            }
        } else {
            sdDir = Environment.getRootDirectory();
        }
        return sdDir.toString();
    }

    /**
     * Pos is forwarded unchanged to Http.LevelOrderDetail. The response is stored in onSuccess and
     * handled in onFinished, which xUtils calls after either success or error.
     */
    private void getLevelOrderDetail(String serialNo, int Pos) {
        Util.showDialog(getSupportFragmentManager());

        Http.LevelOrderDetail(serialNo, Pos, new org.xutils.common.Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                // The dialog is closed here and again in onFinished.
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // An error or empty body only closes the dialog. A Result equal to one of the
                // three login codes shows the order-changed toast instead of opening details.
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            int errorcode = jsonObject.getInt("Result");
                            if (errorcode == CommonCode.LOGIN_DATA_Fail ||
                                    errorcode == CommonCode.LOGIN_Be_verdue
                                    || errorcode == CommonCode.LOGIN_OUT) {
                                ToastUtils.showShort("订单状态已改变！");
                                return;
                            }
                        }
                        OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                        if (orderDeatilsBean != null) {
                            // Details open only when the parsed order has a serial number; any
                            // parse exception shows the same toast.
                            if (!TextUtils.isEmpty(orderDeatilsBean.getSerialNo())) {
                                startActivity(new Intent(NewAcceptanceCodeListAc.this, OrderDetails.class)
                                        .putExtra("bean", orderDeatilsBean));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("订单状态已改变！");
                    }
                }
            }
        });
    }


    /**
     * Dispatches on the url string given to GetDGHttp, and only "RemoveMember" is handled. Code 1
     * clears the blacklist flag and redraws the button; the message is shown either way.
     */
    private void dispReuslt(String url, int code, String msg, JSONObject jsonObject, String result) {
        try {
            if (url.equals("RemoveMember")) {
                if (code == 1) {
                    IsBlack = 0;
                    //修改关注状态
                    setFollowBtn();
                }
                ToastUtils.showShort(msg);
            }
        } catch (Exception e) {

        }
    }

    /**
     * focus is the endpoint name, "FocusNew" or "CancelFocus". FocusNew sends five values (user,
     * target, Channel "2", SerialNo "0", timestamp) and CancelFocus sends three.
     */
    private void Focus(String focus, String userid) {
        String url = "revision/" + focus;
        String[] userInfoArrays = focus.equals("FocusNew") ? new String[]{"UserID", "FocusUserID", "Channel", "SerialNo", "TimeStamp"} :
                new String[]{"UserID", "FocusUserID", "TimeStamp"};
        // A local list, separate from the field with the same name, so this request leaves the
        // order-list values untouched.
        List<String> AccepCodeListValues = new ArrayList<>();
        AccepCodeListValues.clear();
        AccepCodeListValues.add(Util.getUserId() + "");
        AccepCodeListValues.add(userid);
        if (focus.equals("FocusNew")) {
            AccepCodeListValues.add("2");
            AccepCodeListValues.add("0");
        }
        AccepCodeListValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(url, userInfoArrays, AccepCodeListValues)
                .compose(NewAcceptanceCodeListAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(String s) {
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        BasicsBean bean = GsonTools.changeGsonToBean(s, BasicsBean.class);

                        if (bean.getReturnCode() == 1) {
                            // The flag changes only on ReturnCode 1, but the server message is
                            // shown for every parsed response.
                            IsFocus = focus.equals("FocusNew") ? 1 : 0;
                            setFollowBtn();
                        }
                        ToastUtils.showShort(bean.getMessage());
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
     * Always sends Type "0" and Version "1.0" with the product id. Success reloads the profile for
     * the current tab, so the product list reflects the change.
     */
    private void UptCollection(String ProductSkuID) {
        Util.showDialog(getSupportFragmentManager());
        String[] accepArrayKeys = new String[]{"Type", "UserID", "ProductSkuID", "Version", "TimeStamp"};
        List<String> valueKeys = new ArrayList<>();
        valueKeys.clear();
        valueKeys.add("0");
        valueKeys.add(Util.getUserId() + "");
        valueKeys.add(ProductSkuID);
        valueKeys.add("1.0");
        valueKeys.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp("mallTwo/UptCollection", accepArrayKeys, valueKeys)
                .compose(NewAcceptanceCodeListAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        BasicsBean bean = GsonTools.changeGsonToBean(s, BasicsBean.class);

                        if (bean.getReturnCode() == 1) {
                            getUserInfoList(TabPos);
                            ToastUtils.showShort("操作成功!");
                        }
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
     * A missing Result field counts as success (code 1) with an empty message, and so does an
     * empty Result string. Parse errors are printed and dropped.
     */
    public void GetDGHttp(String url, String[] StrKey, List<String> StrValue) {
        Observable.getInstance().GetHttpDG(url, StrKey, StrValue)
                .compose(NewAcceptanceCodeListAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = 1;
                            String errors = "";

                            if (!jsonObject.isNull("Result")) {
                                String strCode = jsonObject.getString("Result");
                                code = TextUtils.isEmpty(strCode) ? 1 : Integer.parseInt(strCode);
                                errors = jsonObject.getString("Err");
                            }
                            dispReuslt(url, code, errors, jsonObject, s);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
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
     * Same request as md5EnstrUrl, but reads Result as the link to copy. An empty Result shows the
     * server message and leaves the panel open.
     */
    private void ShareCopyUrl() {
        Util.showDialog(getSupportFragmentManager());
        Md5EnStrListValues.clear();
        Md5EnStrListValues.add(UserID + "");
        Md5EnStrListValues.add("~!~");
        Md5EnStrListValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(MD5EnStr, md5EnStrArrayKeys, Md5EnStrListValues)
                .compose(NewAcceptanceCodeListAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        LogUtil.e("result:" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("ReturnCode");
                            if (code == 1) {
                                String Result = jsonObject.getString("Result");
                                if (TextUtils.isEmpty(Result)) {
                                    ToastUtils.showShort(jsonObject.getString("Message"));
                                } else {
                                    Util.setClipboard(NewAcceptanceCodeListAc.this, Result);
                                    ToastUtils.showShort("复制链接成功");
                                    ShareAnimation(false);
                                }
                            } else {
                                ToastUtils.showShort(jsonObject.getString("Message"));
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

                    }
                });
    }

    /**
     * Reads the link from the Message field and draws it as a 220 × 220 QR code with the default
     * logo at the given ratio. Any code other than 1, or an empty Message, leaves the QR image
     * unchanged.
     */
    private void md5EnstrUrl() {
        Util.showDialog(getSupportFragmentManager());
        Md5EnStrListValues.clear();
        Md5EnStrListValues.add(UserID + "");
        Md5EnStrListValues.add("~!~");
        Md5EnStrListValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(MD5EnStr, md5EnStrArrayKeys, Md5EnStrListValues)
                .compose(NewAcceptanceCodeListAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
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
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.getInt("ReturnCode");
                            if (code == 1) {
                                String Result = jsonObject.getString("Message");
                                if (!TextUtils.isEmpty(Result)) {
                                    Bitmap mBMP = CreatQR.createQRCodeBitmap(Result, 220, 220, "UTF-8",
                                            "H", "1", Color.BLACK, Color.WHITE, BitmapFactory.decodeResource(getResources(),
                                                    R.mipmap.bg_dlt_default), 0.2f); //默认比例
                                    iv_qr_code.setImageBitmap(mBMP);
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

                    }
                });
    }


    /**
     * 请求商品列表
     */
    private void getCollectList() {
        // These local keys are separate from the order-list key field. PowerLevel must be set by
        // setUserParams before this runs.
        String[] accepArrayKeys = new String[]{"UserID", "PowerLevel", "PageIndex", "PageSize", "TimeStamp"};
        List<String> valueKeys = new ArrayList<>();
        valueKeys.clear();
        valueKeys.add("" + UserID);
        valueKeys.add("" + PowerLevel);
        valueKeys.add(CollPageIndex + "");
        valueKeys.add(CollPageSize + "");
        valueKeys.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("revision/CollectList", accepArrayKeys, valueKeys)
                .compose(NewAcceptanceCodeListAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        try {
                            JSONObject resultJ = new JSONObject(s);
                            if (resultJ.getInt("ReturnCode") == 1) {
                                String Message = resultJ.getString("Message");
                                // Message holds the total record count as text; an empty value or
                                // "0" means no products.
                                if (!TextUtils.isEmpty(Message) && !Message.equals("0")) {
                                    CollRecordCount = Integer.parseInt(Message);
                                    JSONArray Results = resultJ.getJSONArray("Result");
                                    List<AcceptCombinationBean> acceptCombinationBeanList = GsonTools.fromJsonArray(Results.toString(), AcceptCombinationBean.class);
                                    setAccepAdapterList(acceptCombinationBeanList, 2);
                                } else {
                                    // A zero count clears the list only when the product tab is
                                    // visible. The header tab strip then shows only for the owner,
                                    // and the pinned strip is hidden.
                                    if (TabPos == 2) {
                                        setAccepAdapterList(null, 2);
                                    }
                                    recy_rl_tab.setVisibility(OneSelf ? View.VISIBLE : View.GONE);
                                    rl_tab.setVisibility(View.GONE);

                                }
                            }
                            // Runs on every parsed response and on parse errors, keeping the
                            // footer and refresh state in step.
                            setEmpty(2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setEmpty(2);
                        } catch (Exception e) {
                            e.printStackTrace();
                            setEmpty(2);
                        }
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
     * 请求订单列表
     */
    private void getAccepCodeList() {
        // Values follow the accepArrayKeys order; GameID is whatever the last profile or settings
        // response set.
        AccepCodeListValues.clear();
        AccepCodeListValues.add(UserID + "");
        AccepCodeListValues.add(GameID + "");
        AccepCodeListValues.add(OrderPageIndex + "");
        AccepCodeListValues.add(OrderPageSize + "");
        AccepCodeListValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(AccepCodeRealmName, accepArrayKeys, AccepCodeListValues)
                .compose(NewAcceptanceCodeListAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        // No dialog is dismissed here; load-more closes its own dialog on a timer.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }

                        try {
                            JSONObject resultJ = new JSONObject(s);
                            if (resultJ.getInt("ReturnCode") == 1) {
                                String Message = resultJ.getString("Message");
                                // Same count convention as the product list. Zero calls
                                // setAccepAdapterList(null, 1), which clears the order list.
                                if (!TextUtils.isEmpty(Message) && !Message.equals("0")) {
                                    OrderRecordCount = Integer.parseInt(Message);
                                    JSONArray Results = resultJ.getJSONArray("Result");
                                    List<AcceptCombinationBean> acceptCombinationBeanList = GsonTools.fromJsonArray(Results.toString(), AcceptCombinationBean.class);
                                    setAccepAdapterList(acceptCombinationBeanList, 1);
                                } else {
                                    setAccepAdapterList(null, 1);
                                }
                            }
                            setEmpty(1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setEmpty(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            setEmpty(1);
                        }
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
     * Reports a share action for the signed-in user and ignores the response.
     */
    private void ShareClick() {
        String[] userInfoArrays = new String[]{"UserID", "TimeStamp"};
        List<String> AccepCodeListValues = new ArrayList<>();
        AccepCodeListValues.clear();
        AccepCodeListValues.add(Util.getUserId() + "");
        AccepCodeListValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("revision/ShareClick", userInfoArrays, AccepCodeListValues)
                .compose(NewAcceptanceCodeListAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (TextUtils.isEmpty(s)) {
                            return;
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
     * Sends the member id to the "RemoveMember" endpoint through GetDGHttp, whose result
     * dispReuslt handles.
     */
    private void RemoveMember(int userid) {
        String[] StrKey = new String[]{"MemberUserID"};
        List<String> StrValue = new ArrayList<>();
        StrValue.clear();
        StrValue.add(userid + "");
        GetDGHttp("RemoveMember", StrKey, StrValue);
    }

    /**
     * 用户设置
     */
    private void getUserSet1() {
        // Loads the viewed user's settings at startup. It replaces GameID and IsCloseBtn and shows
        // the bottom button only when IsCloseBtn is 0.
        String[] UserSetKey = new String[]{"UserID", "TimeStamp"};
        List<String> UserSetValue = new ArrayList<>();
        UserSetValue.clear();
        UserSetValue.add(UserID + "");
        UserSetValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("revision/Setting", UserSetKey, UserSetValue)
                .compose(NewAcceptanceCodeListAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            UserSetBean responseInfo = GsonTools.changeGsonToBean(s, UserSetBean.class);
                            if (responseInfo.getReturnCode() == 1) {
                                List<UserSetBean.ResultBean> list = responseInfo.getResult();
                                if (list != null && list.size() > 0) {
                                    UserSetBean.ResultBean bean = list.get(0);
                                    if (bean != null) {
                                        // This replaces the GameID from the profile, so whichever
                                        // of the two responses arrives last decides the value.
                                        GameID = bean.getGameID();
                                        IsCloseBtn = bean.getIsCloseBtn();
                                        tv_bottom.setVisibility(IsCloseBtn != 0 ? View.GONE : View.VISIBLE);
                                        //自己打开且非秒杀时直接弹出分享
                                        if (IsCloseBtn == 0 && !isKillerOrder && UserID == Util.getUserId()) {
                                            applyBlur();
                                            acceptShare();
                                        }
                                    }
                                }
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
     * Loads the viewed user's settings and opens the order screen with them. acceptResultBean must
     * be loaded, because the Recode string starts with its user id and nickname.
     */
    private void getUserSet() {
        Util.showDialog(getSupportFragmentManager());
        String[] UserSetKey = new String[]{"UserID", "TimeStamp"};
        List<String> UserSetValue = new ArrayList<>();
        UserSetValue.clear();
        UserSetValue.add(UserID + "");
        UserSetValue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp("revision/Setting", UserSetKey, UserSetValue)
                .compose(NewAcceptanceCodeListAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (!TextUtils.isEmpty(s)) {
                            UserSetBean responseInfo = GsonTools.changeGsonToBean(s, UserSetBean.class);
                            if (responseInfo.getReturnCode() == 1) {
                                List<UserSetBean.ResultBean> list = responseInfo.getResult();
                                if (list != null && list.size() > 0 && acceptResultBean != null) {
                                    UserSetBean.ResultBean bean = list.get(0);
                                    // Recode joins four parts with "|-|". For example, user 12
                                    // named Nick in game 107 gives 12|-|Nick|-|107|-| followed by
                                    // the recommended-price flag.
                                    String strUrl = acceptResultBean.getUserID() + "|-|" +
                                            acceptResultBean.getNickName() + "|-|" +
                                            bean.getGameID() + "|-|" +
                                            bean.isIsRecommendedPrice();

                                    // GameID carries the game from the settings, while gameID
                                    // carries the caller's original extra.
                                    int gameID = bean.getGameID();
                                    startActivity(new Intent(NewAcceptanceCodeListAc.this, SugPriceActivity.class)
                                            .putExtra("type", 5)
                                            .putExtra("bean", bean)
                                            .putExtra("Recode", strUrl)
                                            .putExtra("AutoAppoint", AutoAppoint)
                                            .putExtra("isKillerOrder", isKillerOrder)
                                            .putExtra("zone", zone3)
                                            .putExtra("tag", 1)
                                            .putExtra("GameID", gameID)
                                            .putExtra("JDGame", jdGame)
                                            .putExtra("gameID", gameID2));

                                }
                            }
                        }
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
}
