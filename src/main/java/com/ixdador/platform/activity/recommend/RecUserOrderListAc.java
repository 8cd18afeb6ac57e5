/*
 * Shows the orders one publisher has posted for one game, with area, sort and filter panels that
 * narrow a paged order query. The publisher and game come from intent extras. initView reads them,
 * builds the list adapter and starts the publisher-profile and user-info requests. When zone data
 * reaches onDataComplete it builds the area panels and calls RefreshList. RefreshList resets
 * paging and calls the paged LevelOrderList. Once message 1001 finds every page loaded, the
 * no-argument LevelOrderList fetches a second list keyed by Uid, appends it and records the
 * appended indices in BeoverdueS. Filter results and hero picks arrive through EventBus tags, and
 * all these paths share query fields such as ZoneID, ServerID, IsPub and PageIndex.
 */
package com.ixdador.platform.activity.recommend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseLoadDataActivity;
import com.ixdador.platform.activity.BaseWebActivity;
import com.ixdador.platform.activity.ScreenActivity;
import com.ixdador.platform.activity.order.OrderDetails;
import com.ixdador.platform.activity.order.entity.ShareRecEntity;
import com.ixdador.platform.activity.recommend.entity.MyGoodPubBean;
import com.ixdador.platform.activity.recommend.entity.RecommendBean;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.share.acceptance_code.entity.AcceptUserBean;
import com.ixdador.platform.adapter.HomeListAdapter;
import com.ixdador.platform.adapter.MobileGamesAreaAdapter;
import com.ixdador.platform.adapter.ScreenAreaLeftAdapter;
import com.ixdador.platform.adapter.ScreenAreaRightAdapter;
import com.ixdador.platform.entity.BasicsBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.OrderDeatilsBean;
import com.ixdador.platform.entity.OrderListBean;
import com.ixdador.platform.entity.ScreenResultEntity;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.entity.TagsBean;
import com.ixdador.platform.entity.UserAcceptLevelBean;
import com.ixdador.platform.entity.WebBean;
import com.ixdador.platform.entity.ZoneData;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ShareUtil;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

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
 * 推荐详情界面
 */
@ContentView(R.layout.ac_rec_user_list)
public class RecUserOrderListAc extends BaseLoadDataActivity<ZoneData> implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.rl_share)
    public RelativeLayout rl_share;
    @ViewInject(R.id.ll_share_hint)
    public LinearLayout ll_share_hint;
    @ViewInject(R.id.txt_share_name)
    public TextView txt_share_name;
    @ViewInject(R.id.ll_share1)
    public LinearLayout ll_share1;
    @ViewInject(R.id.ll_share2)
    public LinearLayout ll_share2;
    @ViewInject(R.id.ll_share3)
    public LinearLayout ll_share3;
    @ViewInject(R.id.ll_share4)
    public LinearLayout ll_share4;
    @ViewInject(R.id.ll_share5)
    public LinearLayout ll_share5;
    @ViewInject(R.id.ll_share6)
    public LinearLayout ll_share6;
    @ViewInject(R.id.txt_share_gamename)
    public TextView txt_share_gamename;
    @ViewInject(R.id.rl_share_img)
    public RelativeLayout rl_share_img;
    /**
     * Clicking this mask closes the share panel, the same as tv_cancel in mclick.
     */
    @ViewInject(R.id.share_mask)
    public View share_mask;
    @ViewInject(R.id.rl_share_btn)
    public RelativeLayout rl_share_btn;
    @ViewInject(R.id.iv_qr_code)
    public ImageView iv_qr_code;
    @ViewInject(R.id.txt_name)
    TextView txt_name;
    @ViewInject(R.id.txt_order_count)
    TextView txt_order_count;
    @ViewInject(R.id.txt_grade)
    TextView txt_grade;
    @ViewInject(R.id.txt_game)
    TextView txt_game;
    @ViewInject(R.id.tv_follow)
    TextView tv_follow;
    @ViewInject(R.id.iv_user)
    ImageView iv_user;
    @ViewInject(R.id.iv_share_user)
    public ImageView iv_share_user;
    /**
     * Sort panel; hideMarquee and showMarquee toggle it together with the iv_3 arrow.
     */
    @ViewInject(R.id.ll_sort)
    LinearLayout ll_sort;
    /**
     * Area panel holding the platform, zone and server columns; hideMarquee and showMarquee toggle
     * it together with the iv_2 arrow.
     */
    @ViewInject(R.id.ll_area)
    LinearLayout ll_area;
    @ViewInject(R.id.recycleview_left)
    RecyclerView recycleViewLeft;
    @ViewInject(R.id.iv_2)
    ImageView iv_2;
    @ViewInject(R.id.iv3)
    ImageView iv_3;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv3)
    TextView tv3;
    @ViewInject(R.id.tv4)
    TextView tv4;
    @ViewInject(R.id.recycleview_right)
    RecyclerView recyclerViewRight;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.rl_Price_Desc)
    RelativeLayout rl_Price_Desc;
    @ViewInject(R.id.tv_Price_Desc)
    TextView tv_Price_Desc;
    @ViewInject(R.id.recycleview_start)
    RecyclerView recycleviewStart;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.tv_moren)
    TextView tv_moren;
    /**
     * The sort option views are recoloured by setSortCheck; the id of the highlighted one is kept
     * in SortCheck.
     */
    @ViewInject(R.id.tv_check_drop)
    TextView tv_check_drop;

    @ViewInject(R.id.tv_time_drop)
    TextView tv_time_drop;

    @ViewInject(R.id.tv_price_rise)
    TextView tv_price_rise;

    @ViewInject(R.id.tv_price_drop)
    TextView tv_price_drop;
    @ViewInject(R.id.tv_interventional_rise)
    TextView tv_interventional_rise;
    @ViewInject(R.id.tv_deposit_rise)
    TextView tv_deposit_rise;
    /**
     * Total record count from the latest paged response. It is compared with PageIndex * PageSize
     * to decide whether more pages remain, and 0 means there are none.
     */
    private int RecordCount = 0;
    /**
     * Default game id, replaced in initView from the intent before any order query uses it.
     */
    public String GameID = "107";
    /**
     * Set to the publisher's Uid in initView, so every paged query is narrowed to that publisher;
     * it is also passed on to ScreenActivity.
     */
    public String SearchStr = "";
    public String Sort_Str = "";
    public String Price_Str = "";
    /**
     * When this is "1", the no-argument LevelOrderList returns without a request; both order
     * queries send it unchanged.
     */
    public String Follow = "-1";
    private String score1 = "";
    private String score2 = "";
    private String levelType = "";
    /**
     * "-1" means no screen choice; screen() puts it back when the filter is cleared.
     */
    private String screen = "-1";
    /**
     * Area, Screen and Sort are the tab captions that setTabText writes to tv2, tv4 and tv3.
     */
    public String Area = "全部";
    public String Screen = "筛选";
    public String Sort = "排序";

    private BGANormalRefreshViewHolder refreshViewHolder;//refresh UI
    private View bottom;
    private View centerHead;//头布局
    private HomeListAdapter adapter;
    private View leftHead;//左侧栏头布局
    private View rightHead;//右侧栏头布局
    private MobileGamesAreaAdapter startAdapter;//手游大区
    private ScreenAreaLeftAdapter leftAdapter;//分区
    private ScreenAreaRightAdapter rightAdapter;//分服
    private State leftState;//分区状态
    private State rightState;//分服状态
    private State startState;//手游大区状态
    private State state;
    private LinearLayoutManager topLayoutManager;//用来控制上款区域，让滚动窗口在顶部
    private Util util;
    private int PGType = 0;// 0 全部 1 安卓 2 苹果
    private int OrderType = 0;
    private int PubRecommend = 0;
    /**
     * Channel value sent with the paged query. screen() turns a 3 from the filter page into 6 here
     * and toScreenAC maps 6 back to 3; RefreshList refuses 7 for non-senior users when FilterType
     * is 1.
     */
    private int IsPub = 1;
    /**
     * Receives message 1001 after a page load, after a failed or cancelled load, and from the
     * pull-to-refresh timer.
     */
    private Handler mHandler;
    /**
     * Indices into list of the rows appended by the secondary Uid query; they reach the adapter
     * through state.
     */
    private List<Integer> BeoverdueS;
    /**
     * The first page and the first secondary page replace this reference and later pages append to
     * it, so whenever it is replaced the adapter is given the new list through setLists.
     */
    private List<OrderListBean.LevelOrderListBean> list = new ArrayList<>();//请求到的集合数据
    /**
     * Id of the sort option now highlighted; setSortCheck reads it to un-highlight the old option
     * before highlighting the new one.
     */
    private int SortCheck = R.id.tv_moren;//默认排序
    private TextView tv_empty;
    /**
     * 15dp side and bottom padding for the empty message, in pixels.
     */
    private int emptyPdpx = 0;
    /**
     * A quarter of the screen height, used as top padding when the empty message should sit lower
     * on the screen.
     */
    private int padingTop = 0;
    private String STier = "";
    private String ETier = "";
    private boolean isFirst = true;
    private String GameName = "";
    /**
     * Filled by getUserInfoList. It stays null until that response arrives, so the follow button
     * does nothing before then.
     */
    private AcceptUserBean.ResultBean userbean;
    /**
     * Starts at 12 and is overwritten from the zone data in onDataComplete; recShareUtil receives
     * it through setUserDetails.
     */
    private int gameType = 12;
    /**
     * Read from the "FilterSwitch" preference in initView.
     */
    private int FilterType;//筛选类型 0 全部， 1筛选可接手的
    /**
     * Positions of rows tapped since the last RefreshList, which clears the list.
     */
    private List<Integer> postions;
    private ArrayList<String> list2;
    /**
     * Hero selection posted under the "hero" EventBus tag; toScreenAC copies it into list2.
     */
    private List<String> heroList3;
    /**
     * Hero list from the hero response handled in GetHttp; toScreenAC sends it as "herolist".
     */
    private List<String> heroList;
    /**
     * Stays -1 until a "CleanAllHero" event arrives; the value 0 makes toScreenAC send no selected
     * heroes.
     */
    private int cleanTag = -1;
    /**
     * A row tap closes any open panel and records the position once, so tapping the same row again
     * neither duplicates it nor redraws. It then loads the order detail with filter type 2 and
     * opens OrderDetails on success.
     */
    private MyClickListener<OrderListBean.LevelOrderListBean> clickListener = new MyClickListener<OrderListBean.LevelOrderListBean>() {
        @Override
        public void onClick(OrderListBean.LevelOrderListBean levelOrderListBean, int postion) {
            hideMarquee();
            adapter.getHeaderSize();
            if (!postions.contains(postion)) {
                postions.add(postion);
                adapter.notifyDataSetChanged();
            }
            getLevelOrderDetail(levelOrderListBean.getSerialNo(), 2);
        }
    };
    /**
     * A tag tap opens BaseWebActivity with the tag's content and link, plus the serial number of
     * the row at the same position in list.
     */
    private MyClickListener<TagsBean.ResultBean> tagClickListener = new MyClickListener<TagsBean.ResultBean>() {
        @Override
        public void onClick(TagsBean.ResultBean resultBean, int postion) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_5");
            startActivity(new Intent(RecUserOrderListAc.this, BaseWebActivity.class).putExtra("bean", new WebBean(resultBean.getContent(), resultBean.getLinkUrl())).putExtra("type", "tag").putExtra("SerialNo", list.get(postion).getSerialNo()));
        }
    };
    /**
     * Paging for the secondary Uid query: 1000 rows per page, with the index starting at 1 and
     * rising by one for each non-empty page. RefreshList and ResetAllParam set the index back to
     * 1.
     */
    private int AlreadyPagIndex = 1;
    private int AlreadyPagSize = 1000;
    private int AlreadyRecordCount = 0;
    /**
     * Secondary page index last requested through message 1001; 0 means none since RefreshList.
     */
    private int requestedAlreadyPagIndex = 0;
    /**
     * userId identifies the publisher for the profile, user-info and follow calls; Uid is the
     * search key of the secondary order query.
     */
    private String userId;
    private String Uid;
    /**
     * 0 means all zones or all servers; the area panels set real ids.
     */
    private int ZoneID;
    private int ServerID;

    /**
     * Last zone data received; setTv_empty takes the game name for empty messages from it.
     */
    private ZoneData zoneData;
    private ShareUtil shareUtil;
    /**
     * Runs the share panel animations and builds the share content; setUserDetails hands it the
     * publisher profile.
     */
    private OrderRecShareUtil recShareUtil;
    private boolean showShareView = false;

    /**
     * Builds or resets the area panels from the zone data and stores the game type and data. It
     * then reloads the list so the first query runs with the reset area.
     */
    @Override
    public void onDataComplete(ZoneData data) {
        initAreaParameters(data);
        gameType = data.getGameType();
        zoneData = data;
        RefreshList();
    }


    /**
     * Request for the zone data of the game in GameID at the moment of the call.
     */
    @Override
    public Observable getObservable() {
        return com.ixdador.platform.http.Observable.getInstance().dealZoneData(GameID);
    }

    /**
     * The EventBus registration made here is undone in onDestroy. The intent holds either a
     * "share" ShareRecEntity or a "bean" RecommendBean.ResultBean, and the bean branch reads its
     * fields directly, so one of the two extras must be present.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        util = Util.getInstance();
        state = new State();
        mHandler = new MyHandler();
        BeoverdueS = new ArrayList<>();
        postions = new ArrayList<>();
        // The share entry takes the game name from the entity, while the bean entry reads it from
        // a separate "GameName" extra.
        if (getIntent().getSerializableExtra("share") != null) {
            ShareRecEntity entity = (ShareRecEntity) getIntent().getSerializableExtra("share");

            userId = entity.getUserID();
            Uid = entity.getUID();
            GameID = entity.getGameid() ;
            GameName = entity.getGameName();
            SearchStr = entity.getUID();
        } else {
            RecommendBean.ResultBean resultBean = (RecommendBean.ResultBean) getIntent().getSerializableExtra("bean");
            userId = "" + resultBean.getUserID();
            Uid = resultBean.getUid();
            GameID = resultBean.getGameID() + "";
            GameName = getIntent().getStringExtra("GameName");
            SearchStr = resultBean.getUid();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 15);
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;
        shareUtil = new ShareUtil(this, getSupportFragmentManager());
        recShareUtil = new OrderRecShareUtil(this, compositeDisposable);
        //初始化查询参数
        ResetAllParam();
        initHomeParameters();

        // FilterType becomes 1 when the "FilterSwitch" preference is on; RefreshList checks it
        // together with IsPub 7.
        FilterType = SPHelper.getDefaultBoolean(this, "FilterSwitch", false) ? 1 : 0;

        // Both responses are handled on the main thread: the profile fills the header through
        // setUserDetails, and the user info sets userbean and styles the follow button.
        MyGoodPublisher(userId, GameID);
        getUserInfoList("" + userId);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Depends on adapter, which initHomeParameters creates during initView.
     */
    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        adapter.setPayClick(clickListener);
        adapter.setTagClick(tagClickListener);
    }


    /**
     * Fills the header with avatar, nickname, score and published count. For example, GameName "X"
     * with a PubCount of 12 shows "已发布X12单". The same profile goes to recShareUtil for the share
     * card.
     */
    private void setUserDetails(MyGoodPubBean.ResultBean resultBean) {
        Glide.with(this).load(resultBean.getIconUrl()).dontAnimate()
                .placeholder(R.mipmap.bg_dlt_default)
                .into(iv_user);
        txt_name.setText(resultBean.getNickName());
        txt_game.setText(GameName);
        txt_grade.setText(resultBean.getScore() + "");
        txt_order_count.setText("已发布" + GameName + resultBean.getPubCount() + "单");
        recShareUtil.setDeatils(resultBean, userId, GameName, gameType);
    }

    //初始化查询参数
    public void ResetAllParam() {
        // Returns paging to page 1 with 20 rows and clears the price, cancel, settle-hour, tier
        // and score filters; IsPub, Follow and the captions are left untouched.
        PGType = 0;
        ZoneID = 0;
        ServerID = 0;
        Sort_Str = "";
        PageIndex = 1;
        PageSize = 20;
        Price_Str = "";
        PubCancel = 0;
        SettleHour = 0;
        screen = "-1";
        ETier = "";
        STier = "";
        score1 = "";
        score2 = "";


        AlreadyPagIndex = 1;
    }

    //初始化区服数据
    private void initAreaParameters(ZoneData areaZone) {
        // The adapters are built only once. A later zone-data delivery reuses them and only
        // reloads the lists and resets the selections.
        if (null == leftAdapter || null == rightAdapter) {
            inintAreaAdapter(areaZone);
        }
        // For game type 12 a platform column (recycleviewStart) comes first, and the zone column
        // is filled only after a platform is chosen.
        if (areaZone.getGameType() == 12) {//判断是否是手游
            //显示手游大区
            recycleviewStart.setVisibility(View.VISIBLE);
            if (null == startAdapter) {
                recycleviewStart.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                startAdapter = new MobileGamesAreaAdapter(false);
                recycleviewStart.setAdapter(startAdapter);
                startAdapter.setLists(areaZone.getMobileGamesArea(), startState = new State("-1"));
                startAdapter.setOnClick(new MyClickListener<String>() {
                    @Override
                    public void onClick(String s, int postion) {
                        // Position 0 means all platforms. Position 1 loads the Android zone list
                        // into the left column and any other position loads the Apple list, each
                        // time with leftState reset to no selection.
                        startState.setPostion(String.valueOf(postion));
                        leftState = new State("-1");
                        if (postion == 0) {//默认全部 0为全部，1是安卓，2是苹果
                            // Choosing all platforms empties the server list shared with
                            // rightAdapter and hides the zone column. It then queries with zone,
                            // server and platform all set to 0.
                            areaZone.getRightList().clear();
                            rightAdapter.notifyDataSetChanged();

                            rightHead.setVisibility(View.GONE);
                            leftHead.setVisibility(View.INVISIBLE);
                            recycleViewLeft.setVisibility(View.INVISIBLE);

                            hideMarquee();//隐藏面板
                            int IsPub = RecUserOrderListAc.this.IsPub;
                            selecAllArea();
                            RecUserOrderListAc.this.IsPub = IsPub;
                            ServerID = 0;
                            ZoneID = 0;
                            PGType = 0;
                            RefreshList();
                        } else {
                            PGType = postion;
                            if (!leftHead.isShown()) {
                                leftHead.setVisibility(View.VISIBLE);
                            }
                            if (!recycleViewLeft.isShown()) {
                                recycleViewLeft.setVisibility(View.VISIBLE);
                            }
                            leftAdapter.setLists(postion == 1 ? areaZone.getAndroidAreaBoxList() : areaZone.getAppleAreaBoxList(), leftState = new State("-1"));//加载左侧分区
                        }
                        startAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                // A later zone-data delivery resets the platform column to no selection and hides
                // the zone column until a platform is picked again.
                rightHead.setVisibility(View.GONE);
                leftHead.setVisibility(View.INVISIBLE);
                recycleViewLeft.setVisibility(View.INVISIBLE);
                startAdapter.setLists(areaZone.getMobileGamesArea(), startState = new State("-1"));
            }
        } else {
            // Other game types skip the platform step and show the zone list with its header at
            // once.
            recycleviewStart.setVisibility(View.GONE);
            rightHead.setVisibility(View.GONE);
            leftHead.setVisibility(View.VISIBLE);
            leftAdapter.setLists(areaZone.getAreaBoxList(), leftState = new State("-1"));

        }
        RestTabText();
    }

    //初始化筛选菜单
    public void RestTabText() {
        // Area caption follows PGType: 0 gives "全部", 1 gives "安卓" and any other value gives "苹果".
        // The highlighted sort also goes back to the default.
        Sort = "排序";
        Area = PGType == 0 ? "全部" : PGType == 1 ? "安卓" : "苹果";
        Screen = "筛选";
        setTabText(2);
        setSortCheck(R.id.tv_moren);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Forwarding to UMShareAPI lets share callbacks finish. Request code 1 with result code 1
        // reports that saving failed for lack of permission; a cancel shows nothing.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_CANCELED) {
                if (resultCode == 1) {
                    ToastUtils.showShort("权限无法获取，保存失败!");
                }
            }
        }
    }


    @Event(value = {R.id.rl_back, R.id.share_mask, R.id.tv_follow, R.id.ll_share1, R.id.ll_share2, R.id.ll_share3, R.id.ll_share4, R.id.ll_share5, R.id.ll_share6, R.id.rl_share_right, R.id.tv_cancel, R.id.ll2, R.id.ll3, R.id.ll4}, type = View.OnClickListener.class)
    private void mclick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.ll2:
                if (hideMarquee())
                    return;
                //分区
                showMarquee(R.id.ll2);
                if (rightAdapter == null) {
                    return;//防止点击右侧栏空指针
                }
                // Brings the chosen server into view. With 10 servers and position 3, 3 < 8, so
                // the manager jumps to adapter position 4 with stack-from-end; positions 8 and 9
                // use a smooth scroll, and no selection ("-1") scrolls to the top.
                if (!rightState.getPostion().equals("-1")) {
                    int position = Integer.parseInt(rightState.getPostion());
                    if (position < rightAdapter.getLists().size() - 2) {
                        topLayoutManager.scrollToPositionWithOffset(position + 1, 0);
                        topLayoutManager.setStackFromEnd(true);
                    } else {
                        recyclerViewRight.smoothScrollToPosition(position);
                    }
                } else {
                    recyclerViewRight.smoothScrollToPosition(0);
                }
                rightAdapter.notifyDataSetChanged();

                break;
            case R.id.ll3:
                if (hideMarquee())
                    return;
                //排序
                showMarquee(R.id.ll3);
                break;
            case R.id.ll4:
                if (hideMarquee())
                    return;

                // Game ids "100", "107" and "103" use list type 2 and all others use 3; toScreenAC
                // chooses the type the same way.
                int listType = GameID.equals("100") || GameID.equals("107") || GameID.equals("103") ? 2 : 3;
                // The enterType "Recommend_SearchHistorybean" matches the tag of the screen()
                // subscriber, which applies the chosen filters.
                startActivity(new Intent(this, ScreenActivity.class)
                        .putExtra("listType", listType)//列表类型
                        .putExtra("enterType", "Recommend_SearchHistorybean")
                        .putExtra("SearchStr", SearchStr)
                        .putExtra("Price_Str", Price_Str)
                        .putExtra("score1", score1)
                        .putExtra("score2", score2)
                        .putExtra("index", index)
                        .putExtra("levelType", levelType)
                        .putExtra("state", screen)
                        .putExtra("GameID", GameID)
                        .putExtra("Publish", IsPub)
                        .putExtra("search", 1));//搜索直达筛选
                new ScreenActivity().search("0");
                break;

            case R.id.tv_follow:
                // Follow toggles only after userbean has loaded and only for another user: IsFocus
                // 1 sends CancelFocus, and any other value sends FocusNew.
                if (userbean != null && Util.getUserId() != userbean.getUserID())
                    if (userbean.getIsFocus() == 1)
                        Focus("CancelFocus", userId + "");//取消
                    else
                        Focus("FocusNew", userId + "");//添加
                break;
            case R.id.share_mask://隐藏分享view
            case R.id.tv_cancel:
                // The mask and cancel both close the share panel; clickid records which view
                // closed it.
                recShareUtil.clickid = v.getId();
                recShareUtil.shareAnimation(false);
                break;
            case R.id.rl_share_right:
                recShareUtil.clickid = v.getId();
                recShareUtil.shareAnimation(true);

                break;
            case R.id.ll_share1:
                // When ll_share5 is shown the panel is in image mode and the image goes to QQ;
                // otherwise text variant 1 is copied. ll_share2 follows the same rule with WeChat
                // and variant 2.
                if (ll_share5.isShown())
                    recShareUtil.shareImg(SHARE_MEDIA.QQ, shareUtil);

                else
                    recShareUtil.copyTo(1);
                break;
            case R.id.ll_share2:
                if (ll_share5.isShown())
                    recShareUtil.shareImg(SHARE_MEDIA.WEIXIN, shareUtil);
                else
                    recShareUtil.copyTo(2);
                break;
            case R.id.ll_share3:
                // The panel is hidden first, then the rl_share_img view is saved as an image.
                recShareUtil.clickid = v.getId();
                recShareUtil.shareAnimation(false);
                shareUtil.saveImage(compositeDisposable, rl_share_img);
                break;
            case R.id.ll_share4:
                recShareUtil.copyTo(4);
                break;
            case R.id.ll_share5:
                recShareUtil.shareImg(SHARE_MEDIA.QZONE, shareUtil);
                break;
            case R.id.ll_share6:
                recShareUtil.shareImg(SHARE_MEDIA.WEIXIN_CIRCLE, shareUtil);
                break;
        }
    }

    //初始化查询参数控件
    private void initHomeParameters() {
        // Builds the refresh header, the list adapter and the footer; setListener later needs this
        // adapter. setSortCheck copes with a null adapter, but here the adapter already exists.
        bottom = View.inflate(this, R.layout.layout_recyclerview_load_more, null);

        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        adapter = new HomeListAdapter(this);

        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The library's load-more view is hidden; load-more progress uses Util.showDialog instead,
        // in onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setIsShowLoadingMoreView(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // SortCheck already holds tv_moren, so this call only paints the default option blue.
        setSortCheck(R.id.tv_moren);
        initFoot();//初始化加载在无数据时提示
    }

    private void initFoot() {
        // The footer carries tv_empty, the single view used for every empty or end-of-list
        // message, with a 48dp bottom margin.
        View foot = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = foot.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(this, 48));
        foot.setLayoutParams(params);
        adapter.addfooter(foot);
    }

    //初始化区服view
    private void inintAreaAdapter(final ZoneData areaZone) {

        // Builds the two-column zone and server picker. rightState starts at "-1", while leftState
        // is created later by the caller's setLists. Both "all" headers start hidden and
        // initAreaParameters sets their visibility right after; each header text is blue while
        // nothing is chosen in its column.
        rightState = new State("-1");
        leftHead = View.inflate(this, R.layout.item_screen_type4, null);
        rightHead = View.inflate(this, R.layout.item_screen_type4, null);
        leftHeadTxt = leftHead.findViewById(R.id.tv_name);
        rightHeadTxt = rightHead.findViewById(R.id.tv_name);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(this, 37.5f));
        leftHead.setLayoutParams(params);
        rightHead.setLayoutParams(params);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightHeadTxt.setPadding(Util.dip2px(this, 40), 0, 0, 0);
        leftHeadTxt.setPadding(Util.dip2px(this, 40), 0, 0, 0);
        params2.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        rightHeadTxt.setLayoutParams(params2);
        leftHeadTxt.setLayoutParams(params);

        // Kept as a field so the ll2 click can scroll the server column to the chosen server with
        // an offset.
        topLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        recycleViewLeft.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerViewRight.setLayoutManager(topLayoutManager);
        leftAdapter = new ScreenAreaLeftAdapter(false);
        recycleViewLeft.setAdapter(leftAdapter);
        rightAdapter = new ScreenAreaRightAdapter();
        recyclerViewRight.setAdapter(rightAdapter);
        leftAdapter.addHeader(leftHead);
        rightAdapter.addHeader(rightHead);
        rightHead.setVisibility(View.GONE);
        leftHead.setVisibility(View.GONE);
        leftHeadTxt.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
        rightHeadTxt.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
        // The left header means all zones. It clears the zone selection and the server column,
        // then queries with zone and server 0 and an area caption taken from PGType.
        leftHead.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                leftHeadCheck(areaZone);//恢复默认

                hideMarquee();//隐藏面板
                int IsPub = RecUserOrderListAc.this.IsPub;
                selecAllArea();
                RecUserOrderListAc.this.IsPub = IsPub;
                ServerID = 0;
                ZoneID = 0;
                Area = PGType == 0 ? "全部" : PGType == 1 ? "安卓" : "苹果";
                RefreshList();
            }
        });
        // The right header picks the whole zone: ServerID is 0 via selecAllArea, and ZoneID and
        // the caption come from the chosen zone. The header is visible only after a zone click has
        // set leftState to a real index, and leftHeadCheck hides it again when it resets the index
        // to "-1".
        rightHead.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightState.setPostion("-1");
                rightHeadTxt.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_blue));
                rightAdapter.notifyDataSetChanged();

                hideMarquee();//隐藏面板
                selecAllArea();
                if (areaZone.getGameType() == 12) {
                    if (startState.getPostion().equals("1")) {
                        ZoneID = areaZone.getAndroidAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                        Area = areaZone.getAndroidAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneName();
                    } else if (startState.getPostion().equals("2")) {
                        ZoneID = areaZone.getAppleAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                        Area = areaZone.getAppleAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneName();
                    }
                } else {
                    ZoneID = areaZone.getAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                    Area = areaZone.getAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneName();
                }
                RefreshList();
            }
        });
        // A zone click selects the zone, clears the server selection and refills the shared server
        // list with that zone's servers. No query runs until a server or the right header is
        // chosen.
        leftAdapter.setOnClick(new MyClickListener<GameZoneServerListBean.ZoneListBean>() {
            @Override
            public void onClick(GameZoneServerListBean.ZoneListBean zoneListBean, int postion) {
                leftHeadTxt.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_content));

                if (!rightHead.isShown())
                    rightHead.setVisibility(View.VISIBLE);
                if (!recyclerViewRight.isShown())
                    recyclerViewRight.setVisibility(View.VISIBLE);

                leftState.setPostion(String.valueOf(postion));
                rightState.setPostion("-1");
                leftAdapter.notifyDataSetChanged();

                areaZone.getRightList().clear();
                areaZone.getRightList().addAll(zoneListBean.getServerList());
                rightAdapter.setLists(areaZone.getRightList(), rightState);
                recyclerViewRight.smoothScrollToPosition(0);
            }
        });
        // A server click takes ZoneID, for type 12, from the Android or Apple list matching the
        // platform, or 0 with no platform. Other types use 0 when no zone is chosen. ServerID and
        // the caption come from the server, and the list reloads.
        rightAdapter.setOnClick(new MyClickListener<GameZoneServerListBean.ZoneListBean.ServerListBean>() {
            @Override
            public void onClick(GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean, int postion) {
                rightHeadTxt.setTextColor(ContextCompat.getColor(RecUserOrderListAc.this, R.color.text_color_content));
                rightState.setPostion(String.valueOf(postion));
                rightAdapter.notifyDataSetChanged();
                //区服数据刷新

                hideMarquee();//隐藏面板
                if (areaZone.getGameType() == 12) {
                    if (startState.getPostion().equals("1")) {
                        ZoneID = areaZone.getAndroidAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                    } else if (startState.getPostion().equals("2")) {
                        ZoneID = areaZone.getAppleAreaBoxList().get(Integer.parseInt(leftState.getPostion())).getZoneID();
                    } else
                        ZoneID = 0;
                } else
                    ZoneID = !leftState.getPostion().equals("-1") ? areaZone.getAreaBoxList()
                            .get(Integer.parseInt(leftState.getPostion())).getZoneID() : 0;

                ServerID = serverListBean.getServerID();
                Area = serverListBean.getServerName();
                //请求刷新数据
                RefreshList();
            }
        });

    }

    //刷新
    public void RefreshList() {
        // Central reload. For a non-senior user on this game with FilterType 1 and IsPub 7, it
        // clears the rows, shows an explanatory message with no request and ends the refresh
        // spinner.
        if (!util.judgeSeniorLevel(GameID) && FilterType == 1 && IsPub == 7) {
            list.clear();
            BeoverdueS.clear();
            adapter.notifyDataSetChanged();
            tv_empty.setText("您设置了“仅看可接手的”，您还不是高级代练不能接手优先订单哦！");
            tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
            tv_empty.setVisibility(View.VISIBLE);
            mRefreshLayout.endRefreshing();
            return;
        }
        // Otherwise it refreshes all captions, forgets tapped rows and goes back to the first page
        // of both queries.
        setTabText(2);
        setTabText(3);
        setTabText(4);
        adapter.setIsPub(IsPub);
        postions.clear();
        BeoverdueS.clear();
        PageIndex = 1;
        AlreadyPagIndex = 1;
        requestedAlreadyPagIndex = 0;
        LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr, Sort_Str, Price_Str, PubCancel, SettleHour);
        // A user id of 0 hides the price panel; otherwise the user-level request is sent.
        if (Util.getUserId() == 0) {
            rl_Price_Desc.setVisibility(View.GONE);
        } else
            GetUserLevel();
    }

    //参数初始化
    private void selecAllArea() {
        // Clears zone, server and paging, sets the area caption to "全部" and highlights the default
        // sort; PGType and IsPub are kept.
        ZoneID = 0;
        ServerID = 0;
        PageIndex = 1;
        PageSize = 20;
        Area = "全部";
        setSortCheck(R.id.tv_moren);
    }

    //排序
    private void setSortCheck(int id) {
        // Unit-price mode is on only when the price option is chosen. The previous option goes
        // back to the content colour and the new one turns blue; an id outside these cases is
        // stored but nothing is highlighted.
        if (adapter != null)
            adapter.setUnitPrice(id == R.id.rl_Price_Desc);
        //先改变上一次
        switch (SortCheck) {
            case R.id.tv_check_drop:
                tv_check_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_time_drop:
                tv_time_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_moren:
                tv_moren.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_price_rise:
                tv_price_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_price_drop:
                tv_price_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_interventional_rise:
                tv_interventional_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.tv_deposit_rise:
                tv_deposit_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                break;
            case R.id.rl_Price_Desc:
                tv_Price_Desc.setTextColor(ContextCompat.getColor(this, R.color.text_color_content));
                // The price option has a hint whose colour swaps between 999 when off and ccc when
                // on.
                tv_hint.setTextColor(ContextCompat.getColor(this, R.color.color_999));
                break;


        }
        //改变此次
        SortCheck = id;
        switch (id) {
            case R.id.tv_check_drop:
                tv_check_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_time_drop:
                tv_time_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_moren:
                tv_moren.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_price_rise:
                tv_price_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_price_drop:
                tv_price_drop.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_interventional_rise:
                tv_interventional_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.tv_deposit_rise:
                tv_deposit_rise.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case R.id.rl_Price_Desc:
                tv_Price_Desc.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv_hint.setTextColor(ContextCompat.getColor(this, R.color.color_ccc));
                break;
        }
    }

    private TextView leftHeadTxt, rightHeadTxt;

    //区服左侧列表恢复默认
    private void leftHeadCheck(ZoneData areaZone) {
        // Returns the zone column to no selection, empties the shared server list and hides the
        // right header, so its click cannot run while the zone index is "-1".
        leftHeadTxt.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
        leftState.setPostion("-1");
        leftAdapter.notifyDataSetChanged();
        areaZone.getRightList().clear();
        rightAdapter.notifyDataSetChanged();

        rightHead.setVisibility(View.GONE);
    }

    //隐藏面板
    public boolean hideMarquee() {
        // Closes whichever panel is open, checking the area panel first, and turns its arrow back.
        // Returns true if a panel was closed.
        if (ll_area.isShown()) {
            iv_2.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
            ll_area.setVisibility(View.GONE);
            ll_area.setAnimation(AnimationUtil.disappearAniation());
            return true;
        } else if (ll_sort.isShown()) {
            ll_sort.startAnimation(AnimationUtil.disappearAniation());
            ll_sort.setVisibility(View.GONE);
            iv_3.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
            return true;
        }
        return false;
    }

    private void showMarquee(int id) {
        // Turns the matching arrow from 0 to -180 and fades its panel in; only ll2 and ll3 have
        // panels.
        switch (id) {
            case R.id.ll2:
                iv_2.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                ll_area.setVisibility(View.VISIBLE);
                ll_area.setAnimation(AnimationUtil.appearAniation());
                break;
            case R.id.ll3:
                iv_3.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
                ll_sort.setVisibility(View.VISIBLE);
                ll_sort.setAnimation(AnimationUtil.appearAniation());
                break;
        }

    }

    //设置头部文字内容 index 2 区服；3 排序；4 筛选
    private void setTabText(int index) {
        switch (index) {
            case 2:
                tv2.setText(Area);
                break;
            case 3:
                Sort = Sort.equals("排序") ? "排序" : Sort;
                tv3.setText(Sort);
                break;
            case 4:

                // The filter caption goes back to "筛选" only for IsPub 7 with no price, search,
                // cancel or settle-hour filter. Since SearchStr carries the publisher Uid, this
                // happens only when that Uid is empty.
                if (IsPub == 7 && TextUtils.isEmpty(Price_Str) && TextUtils.isEmpty(SearchStr) && PubCancel == 0 && SettleHour == 0) {
                    Screen = "筛选";
                }
                tv4.setText(Screen);
                break;
        }
    }

    //获取接单等级缓存
    private String getAcceptLevel() {
        // Picks the cached accept level for GameID, and when several entries match the last one
        // wins. With no match it uses the default level; with no cache or an empty list the result
        // is "". For example, entries for games 100 and 107 with GameID "107" give the 107 entry.
        String acceptLevel = "";
        UserAcceptLevelBean level = SPHelper.getUserAcceptLevel(this);
        if (level != null && level.getAcceptLevelList() != null && level.getAcceptLevelList().size() > 0) {
            String currLevel = "";
            for (UserAcceptLevelBean.AcceptLevelListBean bean : level.getAcceptLevelList()) {
                if (GameID.equals(bean.getGameID() + "")) {
                    currLevel = bean.getAcceptLevel();
                }
            }
            if (TextUtils.isEmpty(currLevel)) {
                currLevel = level.getDefaltAcceptLevel();
            }
            acceptLevel = currLevel;
        }
        return acceptLevel;
    }

    private void toScreenAC() {
        // Opens ScreenActivity with the hero lists. list2 is a field, so earlier heroes remain
        // unless heroList3 changes or cleanTag is 0. Selected heroes are sent only when non-empty
        // and null otherwise, and "Publish" maps IsPub 6 back to 3, reversing screen().
        int listType = 3;
        if (GameID.equals("100") || GameID.equals("107") || GameID.equals("103")) {
            listType = 2;
        }
        // The copy is made before the cleanTag check, so a clean still empties list2 after it has
        // been refilled.
        if (heroList3 != null && heroList3.size() > 0) {
            list2 = new ArrayList<>();
            list2.clear();
            for (String hero : heroList3) {
                list2.add(hero);
            }
        }

        ArrayList<String> list = new ArrayList<>();
        if (heroList != null && heroList.size() > 0) {
            for (int i = 0; i < heroList.size(); i++) {
                list.add(heroList.get(i));
            }
        }
        if (list2 != null && cleanTag == 0) {
            list2.clear();
        }

        startActivity(new Intent(this, ScreenActivity.class)
                .putExtra("cerindex", cerindex)
                .putExtra("index", index)
                .putExtra("listType", listType)//列表类型
                .putExtra("enterType", "Home_Screenbean")
                .putExtra("SearchStr", SearchStr)
                .putExtra("Price_Str", Price_Str)
                .putExtra("score1", score1)
                .putExtra("score2", score2)
                .putExtra("levelType", levelType)
                .putExtra("state", screen)
                .putExtra("GameID", GameID)
                .putExtra("Publish", IsPub == 6 ? 3 : IsPub)
                .putStringArrayListExtra("herolist", list)
                .putStringArrayListExtra("hero", list2 != null && list2.size() > 0 ? list2 : null));


    }

    /**
     * No server-list bean or IsPub 1 gives "no more orders" with even padding. IsPub 2, 3 or 4
     * gives a game-specific message pushed down by padingTop, and other values leave the text
     * unchanged.
     */
    private void setTv_empty(ZoneData areaZone) {
        if (areaZone.getGameZoneServerListBean() == null) {
            tv_empty.setText("没有更多订单");
            tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
        } else if (IsPub == 1) {
            tv_empty.setText("没有更多订单");
            tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
        } else if (IsPub == 2) {
            tv_empty.setText(areaZone.getGameZoneServerListBean().getGameName() + "无发单者指定您接手订单\n" +
                    "更多订单请进入公共频道");
            // Colours the four characters of "公共频道": if the phrase starts at index 20, characters
            // 20 to 23 are coloured, since the end index 24 is exclusive.
            int indexOf = tv_empty.getText().toString().indexOf("公共频道");
            Util.setTextColor(tv_empty, indexOf, indexOf + 4, "#72A5FF");
            tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
        } else if (IsPub == 3 || IsPub == 4) {
            if (GameID.equals("100")) {
                tv_empty.setText(areaZone.getGameZoneServerListBean().getGameName() + "优选订单已经被抢光啦\n" +
                        "更多订单请进入公共频道");
            } else {
                tv_empty.setText(areaZone.getGameZoneServerListBean().getGameName() + "暂未开放优选频道\n" +
                        "更多订单请进入公共频道");
            }
            int indexOf = tv_empty.getText().toString().indexOf("公共频道");
            Util.setTextColor(tv_empty, indexOf, indexOf + 4, "#72A5FF");
            tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
        }
    }

    /**
     * Stores the hero selection posted under "hero" for toScreenAC.
     */
    @Subscriber(tag = "hero")
    private void getHero(List<String> list) {
        LogUtil.e("hero:" + list);
        heroList3 = list;
    }

    /**
     * Stores the value posted under "CleanAllHero"; toScreenAC drops the selected heroes when it
     * is 0.
     */
    @Subscriber(tag = "CleanAllHero")
    private void cleanAllHero(int cleanTag) {
        this.cleanTag = cleanTag;
    }


    /**
     * Message 1001 means a paged load has finished. If the main pages are all loaded it fetches
     * the secondary Uid list; otherwise it hides the footer message. For example, RecordCount 0,
     * or PageIndex 3 × 20 = 60 ≥ 45, counts as all loaded. It always ends the refresh spinner, and
     * it can arrive from both the callback and the 1-second timer, so each secondary page index is
     * requested only once between two RefreshList calls.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                    if (requestedAlreadyPagIndex != AlreadyPagIndex) {
                        requestedAlreadyPagIndex = AlreadyPagIndex;
                        LevelOrderList();
                    }
                } else {
                    tv_empty.setVisibility(View.GONE);
                }
                mRefreshLayout.endRefreshing();
            }
        }
    }

    private String cerindex = "";
    private String index = "";

    /**
     * Expects a comma-separated pair: "2,5" sets cerindex to "2" and index to "5". Both values are
     * sent to ScreenActivity.
     */
    @Subscriber(tag = "10086")
    private void getIndex(String index) {
        String[] split = index.split(",");
        cerindex = split[0];
        this.index = split[1];
    }

    /**
     * Applies a filter result. With data, it copies price, cancel, settle hours, screen, level
     * type and scores, turning "-1" into "", and maps IsPub 3 to 6. Without data it clears all
     * filters and shows "筛选" only when IsPub is 1. It then reloads.
     */
    @Subscriber(tag = "Recommend_SearchHistorybean")
    private void screen(ScreenResultEntity bean) {
        if (bean.isData()) {
            Screen = "已筛选";
            Price_Str = bean.getPrice_Str();
            PubCancel = bean.getPubCancel();
            SettleHour = bean.getSettleHour();
            IsPub = bean.getIsPub() == 3 ? 6 : bean.getIsPub();
            screen = bean.getScreen();
            levelType = bean.getLevelType().equals("-1") ? "" : bean.getLevelType();
            score1 = bean.getScore1().equals("-1") ? "" : bean.getScore1();
            score2 = bean.getScore2().equals("-1") ? "" : bean.getScore2();
        } else {
            Price_Str = "";
            PubCancel = 0;
            SettleHour = 0;
            screen = "-1";
            levelType = "";
            score1 = "";
            score2 = "";
            levelType = "";
            if (IsPub == 1)
                Screen = "筛选";
            else
                Screen = "已筛选";
        }
        setTabText(4);
        RefreshList();
    }

    /**
     * ResetAllParam sets these to 1 and 20. RefreshList sets PageIndex back to 1, and load-more
     * adds one per page.
     */
    private int PageIndex;
    private int PageSize;
    /**
     * Order filters sent with the paged query; 0 means no filter.
     */
    private int PubCancel = 0;
    private int SettleHour = 0;


    /**
     * 下拉刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(final BGARefreshLayout refreshLayout) {
        // Schedules message 1001 after 1000 ms, so the spinner ends even if no callback arrives,
        // then reloads at once.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                //设置超时时长
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);
                RefreshList();

            }
        });
    }

    /**
     * 上拉加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(
            final BGARefreshLayout refreshLayout) {

        // Stops when RecordCount is 0 or the loaded pages already cover it. With 45 records and 20
        // per page, PageIndex 1 and 2 load the next page; at 3 (60 ≥ 45) the footer shows and
        // false is returned.
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
            refreshLayout.endLoadingMore();
            return false;
        } else {
            // Otherwise the next page is requested after 200 ms, and the dialog and load-more
            // state end 1 second after that, whatever the response.
            Util.showDialog(getSupportFragmentManager());
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    //支持加载更多
                    PageIndex += 1;
                    LevelOrderList(PageIndex, PageSize, IsPub, GameID, ZoneID, ServerID, SearchStr.trim(), Sort_Str, Price_Str, PubCancel, SettleHour);
                    //加载完毕后在UI线程结束加载更多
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

    }

    /**
     * Sends the current user id and a timestamp in seconds. Parameter names pair with arguments by
     * index, so both must keep the same order.
     */
    private void GetUserLevel() {
        String protocol = "revision/UserLevel";
        String[] parameters = {"UserID", "TimeStamp"};
        List<String> arguments = new ArrayList<>();
        arguments.add("" + Util.getUserId());
        arguments.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(protocol, parameters, arguments);
    }

    /**
     * Asks for the publisher profile of this user and game; GetHttp routes the response to
     * setUserDetails.
     */
    private void MyGoodPublisher(String UserId, String GameID) {
        String protocol = "revision/MyGoodPublisher";
        String[] parameters = {"UserID", "GameID", "TimeStamp"};
        List<String> arguments = new ArrayList<>();
        arguments.add(UserId);
        arguments.add(GameID);
        arguments.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(protocol, parameters, arguments);
    }

    /**
     * 搜索
     */
    private void LevelOrderList(int pageIndex, int pageSize, int isPub, String gameId, int zoneId, int serverId,
                                String searchKey, String sortFlag, String unitPrice, int pubCancel, int settleHour) {
        // Paged main query. The dialog shown here is dismissed in onFinished or onError. onSuccess
        // only stores the body, and parsing waits for onFinished.
        Util.showDialog(getSupportFragmentManager());
        String acceptLevel = getAcceptLevel();
        Http.LevelOrderList("" + pageIndex, "" + pageSize, "" + isPub, gameId, "" + zoneId, "" + serverId, searchKey,
                sortFlag, unitPrice, "" + pubCancel,
                "" + settleHour, FilterType, PGType, Follow, STier, ETier, levelType, score1, score2, acceptLevel,
                OrderType + "", PubRecommend + "", "0", new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (null != result) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                // Message 1001 lets the handler end the refresh spinner after a failed or
                // cancelled load.
                mHandler.sendEmptyMessage(1001);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                mHandler.sendEmptyMessage(1001);
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A null "Result" means data is present; otherwise "Result" holds a status
                        // code.
                        if (jsonObject.isNull("Result")) {
                            RecordCount = jsonObject.getInt("RecordCount");
                            // Zero records clears the rows and shows the footer, then 1001 may
                            // start the secondary query.
                            if (RecordCount == 0) {
                                list.clear();
                                tv_empty.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();

                                mHandler.sendEmptyMessage(1001);
                            } else {
                                tv_empty.setVisibility(View.GONE);

                                OrderListBean bean = GsonTools.changeGsonToBean(result, OrderListBean.class);
                                LogUtil.e("bean" + bean.toString());

                                if (bean.getLevelOrderList().size() > 0) {
                                    // Page 1 replaces the list reference and hands it to the
                                    // adapter, then sends 1001. Later pages append and end
                                    // load-more without 1001.
                                    if (pageIndex == 1) {
                                        list = bean.getLevelOrderList();
                                        adapter.setLists(list, state);
                                        mHandler.sendEmptyMessage(1001);
                                    } else {
                                        list.addAll(bean.getLevelOrderList());
                                        adapter.notifyDataSetChanged();

                                        mRefreshLayout.endLoadingMore();
                                    }
                                } else {
                                    mHandler.sendEmptyMessage(1001);
                                }
                            }
                        } else {
                            // A Result of "-102" clears the stored preferences.
                            if (jsonObject.getString("Result").equals("-102")) {
                                SPHelper.clearSp(MyApplication.getInstance());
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
     * Appends the secondary rows after the main rows and marks the new indices. For example, 20
     * main rows plus 5 add indices 20 to 24 to BeoverdueS. An empty page shows the footer, using
     * setTv_empty when the main query found nothing.
     */
    private void setAlreadyAdapterList(OrderListBean bean) {
        if (bean.getLevelOrderList().size() > 0) {
            int startSize = 0;
            if (null != list && list.size() > 0) {
                startSize = list.size();
            }
            AlreadyPagIndex++;
            if (list.size() == 0) {
                list = bean.getLevelOrderList();
                addBeoverdues(startSize, list);

                state.setBeoverdueS(BeoverdueS);
                adapter.setLists(list, state);
            } else {
                list.addAll(bean.getLevelOrderList());
                addBeoverdues(startSize, list);

                state.setBeoverdueS(BeoverdueS);
                adapter.notifyDataSetChanged();
            }

            mRefreshLayout.endLoadingMore();
        } else {
            tv_empty.setVisibility(View.VISIBLE);
            if (RecordCount == 0) {
                setTv_empty(zoneData);
            } else {
                tv_empty.setText("没有更多订单");
                tv_empty.setPadding(emptyPdpx, emptyPdpx, emptyPdpx, emptyPdpx);
            }
        }

    }

    //添加过期订单
    private void addBeoverdues(int startSize, List<OrderListBean.LevelOrderListBean> orderList) {
        // Adds every index from startSize up to the list's last index.
        for (int i = startSize; i < orderList.size(); i++) {
            BeoverdueS.add(i);
        }
    }


    /**
     * Secondary query, skipped for IsPub 2 or Follow "1". Its third argument is "12" for OrderType
     * 1 and "10" for Sort "超级排序"; otherwise it is "11" for IsPub 6, "8" for 7 and "9" for anything
     * else, so IsPub 1 with the default sort sends "9".
     */
    private void LevelOrderList() {
        if (IsPub == 2 || Follow.equals("1"))
            return;
        String sortValue;
        if (OrderType == 1)
            sortValue = "12";
        else if (Sort.equals("超级排序"))
            sortValue = "10";
        else
            sortValue = IsPub == 6 ? "11" : IsPub == 7 ? "8" : "9";

        // Uses Uid as the search key, AlreadyPagIndex with 1000 rows, empty tiers and zero cancel
        // and hours. It is bound to DESTROY, so results stop after the activity is destroyed.
        com.ixdador.platform.http.Observable.getInstance().LevelOrderList("" + AlreadyPagIndex, "" + AlreadyPagSize, sortValue, GameID, ZoneID + "", ServerID + "", Uid, "", "", 0 + ""
                , 0 + "", FilterType, PGType, Follow, "", "", levelType, score1, score2, "", OrderType + "", PubRecommend + "", "0").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String str) {
                Util.dismissLoading();
                try {
                    JSONObject jsonObject1 = new JSONObject(str);

                    if (jsonObject1.isNull("Result")) {
                        AlreadyRecordCount = jsonObject1.getInt("RecordCount");
                        // With no rows, or IsPub 2, the footer shows and the list is left as it
                        // was.
                        if (AlreadyRecordCount == 0 || IsPub == 2) {
                            if (!tv_empty.isShown())
                                tv_empty.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        } else {
                            OrderListBean alreadyOrderBean = GsonTools.changeGsonToBean(str, OrderListBean.class);
                            setAlreadyAdapterList(alreadyOrderBean);
                        }
                    } else {
                        // A Result equal to CommonCode.LOGIN_OUT clears the stored preferences.
                        if (jsonObject1.getString("Result").equals("" + CommonCode.LOGIN_OUT)) {
                            SPHelper.clearSp(MyApplication.getInstance());
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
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
     * Shared GET helper, bound to DESTROY. A MyGoodPublisher response fills the header from the
     * first result, and a UserLevel response goes no further here. Any other uri is read as a hero
     * list, which replaces heroList only when non-empty; toScreenAC then runs whatever the return
     * code.
     */
    public void GetHttp(final String uri, String[] parameters, List<String> arguments) {
        com.ixdador.platform.http.Observable.getInstance().GetHttp(uri, parameters, arguments)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//在异步线程处理请求
                .observeOn(AndroidSchedulers.mainThread())//请求结果在主线程显示
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String json) {
                        if (json != null && !TextUtils.isEmpty(json)) {
                            if (uri.contains("MyGoodPublisher")) {
                                MyGoodPubBean bean = GsonTools.changeGsonToBean(json, MyGoodPubBean.class);
                                if (bean.getReturnCode() == 1) {
                                    if (bean.getResult() != null && bean.getResult().size() > 0) {
                                        setUserDetails(bean.getResult().get(0));
                                    }
                                }
                            } else if (!uri.contains("UserLevel")) {

                                AllHeroEntity allHeroEntity = GsonTools.changeGsonToBean(json, AllHeroEntity.class);
                                if (allHeroEntity.getReturnCode() == 1) {
                                    if (allHeroEntity.getResult() != null) {
                                        if (heroList != null && heroList.size() > 0) {
                                            heroList.clear();
                                        }
                                        if (allHeroEntity.getResult().size() > 0) {
                                            heroList = allHeroEntity.getResult();
                                        }
                                    }
                                }
                                toScreenAC();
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

    /**
     * Follows or unfollows a user. FocusNew inserts Channel "2" and SerialNo "0" between
     * FocusUserID and TimeStamp, so the values line up with the names by index.
     */
    private void Focus(String action, String UserId) {
        Util.showDialog(getSupportFragmentManager());
        String protocol = "revision/" + action;
        String[] parameters = null;
        if (action.equals("FocusNew")) {
            parameters = new String[]{"UserID", "FocusUserID", "Channel", "SerialNo", "TimeStamp"};
        } else {
            parameters = new String[]{"UserID", "FocusUserID", "TimeStamp"};
        }
        List<String> arguments = new ArrayList<>();
        arguments.add("" + Util.getUserId());
        arguments.add(UserId);
        if (action.equals("FocusNew")) {
            arguments.add("" + 2);
            arguments.add("" + 0);
        }
        arguments.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        com.ixdador.platform.http.Observable.getInstance().GetHttp(protocol, parameters, arguments)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//在异步线程处理请求
                .observeOn(AndroidSchedulers.mainThread())//请求结果在主线程显示
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String json) {
                        if (!TextUtils.isEmpty(json)) {
                            BasicsBean bean = GsonTools.changeGsonToBean(json, BasicsBean.class);
                            if (bean.getReturnCode() == 1) {
                                // On success IsFocus is flipped locally instead of reloading the
                                // user info, and the button is restyled. The message is shown
                                // whatever the return code.
                                userbean.setIsFocus(userbean.getIsFocus() == 1 ? 0 : 1);
                                setbtnfollow();//刷新
                            }
                            ToastUtils.showShort(bean.getMessage());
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
     * IsFocus 1 gives a grey fill with white "已关注"; any other value gives a white fill with blue
     * "关注". Corners are 11dp.
     */
    private void setbtnfollow() {
        int IsFocus = userbean.getIsFocus();
        Drawable drawable = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(this, 11))
                .setSolidColor(IsFocus == 1 ? Color.parseColor("#CCCCCC") : Color.parseColor("#ffffff"))
                .build();
        tv_follow.setBackground(drawable);
        tv_follow.setTextColor(Color.parseColor(IsFocus == 1 ? "#ffffff" : "#5190FF"));
        tv_follow.setText(IsFocus == 1 ? "已关注" : "关注");

    }

    /**
     * Asks for the publisher's info, passing the viewer's id as LoginUserID. The first result
     * becomes userbean and drives the follow button.
     */
    private void getUserInfoList(String UserId) {
        String protocol = "revision/UserInfo1";
        String[] parameters = {"UserID", "LoginUserID", "TimeStamp"};
        List<String> arguments = new ArrayList<>();
        arguments.add(UserId);
        arguments.add(Util.getUserId() + "");
        arguments.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        com.ixdador.platform.http.Observable.getInstance().GetHttp(protocol, parameters, arguments)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//在异步线程处理请求
                .observeOn(AndroidSchedulers.mainThread())//请求结果在主线程显示
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final String json) {
                        AcceptUserBean bean = GsonTools.changeGsonToBean(json, AcceptUserBean.class);
                        if (bean.getReturnCode() == 1) {
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                userbean = bean.getResult().get(0);
                                setbtnfollow();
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
     * The FilterType parameter shadows the field, and row clicks pass 2. A null Result opens
     * OrderDetails with type "dai". LOGIN_OUT or LOGIN_Be_verdue sends the user to login, and
     * LOGIN_DATA_Fail shows that the order status changed.
     */
    private void getLevelOrderDetail(String serialNo, final int FilterType) {
        Http.LevelOrderDetail(serialNo, FilterType, new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (null != result) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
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
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.isNull("Result")) {
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            startActivity(new Intent(RecUserOrderListAc.this, OrderDetails.class).putExtra("bean", orderDeatilsBean).putExtra("type", "dai"));
                        } else {
                            if (jsonObject.getInt("Result") == CommonCode.LOGIN_OUT
                                    || jsonObject.getInt("Result") == CommonCode.LOGIN_Be_verdue)
                                Util.ToLogin(RecUserOrderListAc.this, jsonObject.getInt("Result"));
                            else if (jsonObject.getInt("Result") == CommonCode.LOGIN_DATA_Fail)
                                ToastUtils.showShort("订单状态已改变！");


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the status bar style with dark icons on every resume.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the status bar binding and removes the EventBus registration made in initView.
        ImmersionBar.with(this);
        ImmersionBar.destroy(this, null);
        EventBus.getDefault().unregister(this);
    }
}
