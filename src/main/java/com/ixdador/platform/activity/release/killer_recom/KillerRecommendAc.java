/*
 * Shows a paged, ranked list of players who take orders for one game, with an optional header list
 * from a second endpoint, and lets the user pick up to five of them for a batch order. The game
 * catalogue is parsed from a cached JSON string into the tabs, the two game dropdown lists and the
 * area filter. A StudioScoreList request then fills the header list, and handling its response
 * requests ScoreList1 for the main list. Two State objects hold the picked UIDs for the two lists,
 * while NowCheckNum counts picks across both. Confirming sends the joined UIDs to AddMemberBatch;
 * on success the picks are either posted back over the event bus or passed to the price screen.
 */
package com.ixdador.platform.activity.release.killer_recom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.order.fragment.BlankFragment;
import com.ixdador.platform.activity.release.SugPriceActivity;
import com.ixdador.platform.activity.release.adapter.KillerRecommentListAdapter;
import com.ixdador.platform.activity.release.adapter.KillerScreenAdapter;
import com.ixdador.platform.activity.release.killer_recom.entity.AllHeroEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.ReleaseScreenPopup;
import com.ixdador.platform.activity.share.acceptance_code.AcceptanceCodeListAc;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.LevelOrderCountGameBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.fragment.entity.KillerBean;
import com.ixdador.platform.fragment.entity.ScoreListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.http.Observable;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.OnMultiClickListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.Constants;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.TimeUtil;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.UAParms;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.view.dialog.MyDialogHint;
import com.ixdador.platform.wight.DropAnim;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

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

@ContentView(R.layout.actiivty_killerrecomend)
public class KillerRecommendAc extends BaseActivity {

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    @ViewInject(R.id.sliding_tab)
    SlidingTabLayout sliding_tab;

    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.ll_dls)
    LinearLayout ll_dls;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.iv4)
    ImageView iv4;
    @ViewInject(R.id.lineview)
    View lineview;
    @ViewInject(R.id.ll1)
    LinearLayout ll1;
    @ViewInject(R.id.ll3)
    LinearLayout ll3;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.rl_more_game)
    RelativeLayout rl_more_game;

    @ViewInject(R.id.rl_screen_game)
    RelativeLayout rl_screen_game;

    @ViewInject(R.id.ll_screen)
    LinearLayout ll_screen;
    @ViewInject(R.id.recyclerView_game)
    RecyclerView recyclerView_game;
    @ViewInject(R.id.recyclerView_screen_area)
    RecyclerView recyclerView_screen_area;
    @ViewInject(R.id.rl_screen1)
    RelativeLayout rl_screen1;
    @ViewInject(R.id.rl_screen2)
    RelativeLayout rl_screen2;
    @ViewInject(R.id.rl_screen3)
    RelativeLayout rl_screen3;
    @ViewInject(R.id.mask1)
    View mask1;
    @ViewInject(R.id.mask2)
    View mask2;
    @ViewInject(R.id.iv_dls)
    ImageView iv_dls;
    @ViewInject(R.id.tv_area)
    TextView tv_area;
    @ViewInject(R.id.tv_state)
    TextView tv_state;
    @ViewInject(R.id.tv_screen)
    TextView tv_screen;
    @ViewInject(R.id.ll4)
    LinearLayout ll4;
    @ViewInject(R.id.recyclerView_screen2)
    RecyclerView recyclerView_screen2;
    @ViewInject(R.id.tv_score)
    TextView tv_score;
    @ViewInject(R.id.recyclerView_screen3)
    RecyclerView recyclerView_screen3;
    @ViewInject(R.id.txt_mobile_game)
    TextView txt_mobile_game;
    @ViewInject(R.id.txt_end_game)
    TextView txt_end_game;
    @ViewInject(R.id.iv_batch_zhiding)
    ImageView iv_batch_zhiding;
    @ViewInject(R.id.rl_check_details)
    RelativeLayout rl_check_details;
    @ViewInject(R.id.iv_check)
    ImageView iv_check;
    @ViewInject(R.id.txt_check_num)
    TextView txt_check_num;
    @ViewInject(R.id.rl_batch_release)
    RelativeLayout rl_batch_release;
    @ViewInject(R.id.layout_l)
    LinearLayout layout_l;
    @ViewInject(R.id.switch_button)
    ImageView switch_button;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    /**
     * Names of games that have a non-empty PG list, kept index-aligned with mobileGamelist, so a
     * click position in the dropdown's mobile page indexes both lists.
     */
    private List<String> mobilelist;
    private List<GameZoneServerListBean> mobileGamelist;
    /**
     * Names of games that have no PG list but a non-empty zone list, index-aligned with
     * endGamelist in the same way as the mobile pair.
     */
    private List<String> endlist;
    private List<GameZoneServerListBean> endGamelist;
    /**
     * Full game catalogue, in tab order: TabCheck reads the game at a tab index from this list, so
     * its order must match mTitles and GameIDlist.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    private List<String> gameList;
    private ArrayList<Fragment> mFragments;
    private TextView tv_empty;
    private BGANormalRefreshViewHolder refreshViewHolder;
    /**
     * One-based page of the main list. A value of 1 makes the ScoreList1 response replace the
     * list; any higher value appends to it. Every filter change resets it to 1.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    /**
     * Total row count parsed from the ScoreList1 message. Zero means no count is known, and
     * load-more is then refused.
     */
    private int RecordCount = 0;
    /**
     * Adapter of the main list. When the header has rows, headView sits at adapter position 0, so
     * data rows are shifted down by one.
     */
    private KillerRecommentListAdapter adapter;
    /**
     * Adapter of the header list shown inside headView. It shares the pick counter with the main
     * list but keeps its own State.
     */
    private KillerRecommentListAdapter recommentAdapter;
    /**
     * Game whose rows are shown. While it is 0, initTab adopts the first tab's game.
     */
    private int GameID;
    private List<KillerBean> list;
    /**
     * On the external path this holds the picks passed in by the caller. On confirm it is rebuilt
     * from the picked beans and sent on.
     */
    private List<KillerBean> checkList;
    private List<KillerBean> checktopList;
    /**
     * Picked KillerBean objects from both lists, in the order they were picked. Deselecting
     * removes the bean again.
     */
    private List<KillerBean> checkbtList;
    /**
     * Rows of the header list. Click handlers on the main list check whether it is empty to decide
     * whether adapter positions are shifted by the header.
     */
    private List<KillerBean> killRecList;
    /**
     * Id list held by state. checkZhiDing replaces it with a new list and refreshParament rebinds
     * state to it, so this field and state.getIdList1() must stay the same object.
     */
    private List<String> listcheck;
    /**
     * Id list held by killeRecState, kept in step with that state in the same way as listcheck.
     */
    private List<String> listRecCheck;
    /**
     * Game ID of each tab, by tab index; indexOf turns a chosen game into the tab to select.
     */
    private ArrayList<Integer> GameIDlist;
    private int PosGame;
    /**
     * Game ranking filled asynchronously by LevelOrderCountGame. It stays null until that response
     * arrives, and the "more" popup only opens once it holds rows.
     */
    private List<com.ixdador.platform.entity.LevelOrderCountGameBean> OrderCountGame;
    /**
     * Open/closed flags of the four dropdowns: the game dropdown here and the three filter
     * dropdowns below. At most one is open, and SceentType names it.
     */
    private boolean ShowGameWindow = false;
    private boolean ShowWindow1 = false;
    private boolean ShowWindow2 = false;
    private boolean ShowWindow3 = false;
    private String[] mTitles;
    private KillerScreenAdapter areaAdapter;
    KillerScreenAdapter screenAdapter2;
    KillerScreenAdapter screenAdapter3;
    private KillerScreenAdapter gameAdapter;
    private int MaxCheckNum = 5;
    /**
     * Picks across both lists together. The click handlers and select-all keep it at most 5, and
     * setCheckNums renders it.
     */
    private int NowCheckNum = 0;
    private LinearLayoutManager gameLinearLayoutManager;
    private String GameName = "";
    private ReleaseScreenPopup gameReleaseScreenPopup;
    /**
     * Selection state of the main list: its press flag means selection mode is on, and its id list
     * holds the picked UIDs.
     */
    private State state;
    /**
     * Selection state of the header list. It is toggled together with state, so both lists enter
     * and leave selection mode at once.
     */
    private State killeRecState;
    private State areaState;
    /**
     * Highlighted positions in the two pages of the game dropdown; -1 means nothing in that page
     * is highlighted.
     */
    private State gameMoblieState;
    private State gameEndState;
    private List<String> judeAreaKeyList;
    /**
     * Area names that make the area filter visible. If none of a game's PG type or zone names is
     * in this list, the area row is hidden and Zone stays at its default.
     */
    private String[] judeKeys = {"安卓", "苹果", "电信", "国服","中国"};
    private boolean showArea;
    /**
     * Automatic replacement switch, read from and saved to preferences: 1 is on and 2 is off. It
     * is passed to both follow-up screens.
     */
    int AutoAppoint = 1;
    /**
     * True when the screen was opened with a GameID extra to edit an existing pick set. This skips
     * the catalogue load, and both the cancel button and a successful confirm close the screen.
     */
    private boolean external = false;
    /**
     * Set once the passed-in picks have been matched against loaded rows. It is shared by the
     * header and main responses, so only the first of them to arrive applies the matching.
     */
    private boolean LadeData = false;
    /**
     * Passed to the price screen. It is set to false just before a confirm.
     */
    private boolean showPriceEditor =true;
    /**
     * Zone of the last header row that was tapped. It is reused when the header list is empty at
     * tap time.
     */
    private String zone2 ="";
    /**
     * Makes the catalogue load run on the first window focus only.
     */
    private boolean LoadView = true;
    /**
     * Highlighted position of the sort dropdown.
     */
    private State state2;
    /**
     * Highlighted position of the status dropdown.
     */
    private State state3;
    /**
     * Hero names from GameHeroes, passed to the hero filter screen.
     */
    private List<String> heroList;
    private View headView;
    private RecyclerView card_recyclerview;
    /**
     * Page shown in the game dropdown: 1 for the mobile list, 2 for the other list. The game click
     * handler uses it to choose which bean list the position indexes.
     */
    private int checkGameType =1;
    private RelativeLayout rl_item;
    private boolean checkAll = false;

    /**
     * Collections and states are created before the adapters, because initRey and ininHeadView
     * hand those same objects to the adapters. The game ranking request starts first and runs
     * asynchronously.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        addSideslipClose = false;
        LevelOrderCountGame(1,false);
        initAllList();
        initState();
        initRey();
        ininHeadView();
        initScreentRcyList();
        setScreenList();
        // External launch: selection mode is switched on first so that fresh id lists exist. Then
        // the count comes from the passed list, tabs are built from the passed catalogue, and the
        // main list is requested directly without the header request. The passed picks are matched
        // to loaded rows later, by UserID, in processResults.
        if (getIntent().getStringExtra("GameID")!=null) {
            checkZhiDing();
            // The GameID extra must be a decimal string; parseInt throws on anything else.
            GameID = Integer.parseInt(getIntent().getStringExtra("GameID"));
            checkList = (List<KillerBean>) getIntent().getSerializableExtra("list");
            LogUtil.e("checkList="+checkList.toString());
            gameZoneServerList=(List<GameZoneServerListBean>)getIntent().getSerializableExtra("gameList");
            external = true;
            NowCheckNum=checkList.size();
            setCheckNums();
            initTab(gameZoneServerList);
            getkillerRecommentList();
            GetHeroDatas(GameID+"");
        }
        // Posted by dispatchTouchEvent after a 1000 ms hold. The handler message it sends sets
        // isLongPress and toggles selection mode.
        mLongPressRunnable = new Runnable() {
            public void run() {
                handler.sendMessage(handler.obtainMessage(0));//发送消息
            }
        };
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    /**
     * Builds headView, which holds the header list. The view is only attached to the main adapter
     * when StudioScoreList returns rows.
     */
    private void ininHeadView() {
        headView=View.inflate(this, R.layout.item_killer_list_head,null);
        rl_item= headView.findViewById(R.id.rl_item);
        card_recyclerview = headView.findViewById(R.id.card_recyclerview);
        card_recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recommentAdapter = new KillerRecommentListAdapter(this);
        card_recyclerview.setAdapter(recommentAdapter);
        recommentAdapter.setOnclick(new MyClickListener<KillerBean>() {
            @Override
            public void onClick(KillerBean entity, int pos) {
                // In selection mode a tap toggles the row: a picked UID is removed together with
                // its bean, and an unpicked one is added unless five are already picked. Unlike
                // the main list, the header list asks no confirmation for players who are busy.
                if (killeRecState.isPress()) {
                    List<String> idList = killeRecState.getIdList1();
                    if (idList.size() > 0) {
                        if (idList.contains(entity.getUID())) {
                            idList.remove(entity.getUID());
                            checkbtList.remove(entity);
                            NowCheckNum--;
                        } else {
                            // The limit counts picks from both lists, so 3 picks in the main list
                            // plus 2 here already block a sixth.
                            if (NowCheckNum ==5) {
                                ToastUtils.showShort("最多同时指定5人");
                                return;
                            }
                            idList.add(entity.getUID());
                            checkbtList.add(entity);
                            NowCheckNum++;
                        }

                    } else {
                        if (NowCheckNum ==5) {
                            ToastUtils.showShort("最多同时指定5人");
                            return;
                        }
                        idList.add(entity.getUID());
                        checkbtList.add(entity);
                        NowCheckNum++;
                    }
                    setCheckNums();
                    killeRecState.setIdList1(idList);
                    recommentAdapter.startAnimation(false);
                    // The header adapter has no header row of its own, so pos is used unshifted.
                    recommentAdapter.notifyItemChanged(pos);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_109");//大乱斗-点击指定对方
                } else {
                    // A tap that ends a long press sets isLongPress first. The click is then
                    // ignored, so the hold only toggles selection mode and does not open the code
                    // list.
                    if (!isLongPress) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_dai");//大佬接单-点击代练
                        String zone = "";
                        // The zone comes from the header list at the same position. When the header
                        // list is empty, the zone from the previous tap is reused.
                        if (killRecList.size()>0) {
                            zone = killRecList.get(pos).getZone();
                            zone2=zone;
                        }
                        startActivity(new Intent(KillerRecommendAc.this, AcceptanceCodeListAc.class)
                                .putExtra("type", 2)
                                .putExtra("userid", entity.getUserID())
                                .putExtra("isKillerOrder", true)
                                .putExtra("AutoAppoint", AutoAppoint)
                                .putExtra("zone", zone2)
                                .putExtra("JDGame", entity.getGameID1())
                                .putExtra("gameID", entity.getGameID()));
                    }
                }
            }
        });

        // Binds the header adapter to the still-empty killRecList. The StudioScoreList response
        // rebinds it to the server rows.
        recommentAdapter.setLists(killRecList, killeRecState);
    }


    /**
     * Turning the switch off asks for confirmation through a dialog, and only confirming sets 2
     * and saves it. Turning it on applies and saves at once.
     */
    @Override
    protected void setListener() {
        AutoAppoint = SPHelper.getDefaultInt(this, Constants.AutoAppoint,1);
        rqswitchStutas();
        switch_button.setOnClickListener(v -> {
            if (1 == AutoAppoint) {
                new MyDialogHint<>().create(1,2001,"为节省您的宝贵时间，建议您开启自动更换代练，当订单超过30分钟未接手，系统将自动更换5人（按评分最高）","取消","继续关闭",0)
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int entityType, Object entity) {
                                AutoAppoint = 2;
                                rqswitchStutas();
                                SPHelper.putDefaultInt(KillerRecommendAc.this, Constants.AutoAppoint, AutoAppoint);
                            }

                            @Override
                            public void dialogCancel(int entityType, Object entity) {
                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            } else {
                AutoAppoint = 1;
                rqswitchStutas();
                SPHelper.putDefaultInt(this, Constants.AutoAppoint, AutoAppoint);
            }
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_113");//大乱斗-点击自动接代练开关
        });
    }

    /**
     * Renders AutoAppoint: any value other than 1 shows the off icon and the hint to turn it on.
     */
    public void rqswitchStutas() {
        if (1 == AutoAppoint) {
            switch_button.setImageResource(R.mipmap.switch_button_ic1);
            tv_hint.setText("已开启自动更换代练");
        } else {
            switch_button.setImageResource(R.mipmap.switch_button_ic0);
            tv_hint.setText("建议您开启自动更换代练");
        }
    }

    /**
     * The catalogue loads on the first focus gain only, because LoadView is cleared. On the
     * external path the catalogue came with the intent, so nothing is loaded here.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (LoadView&&hasFocus&&!external) {
            LoadView = false;
            getGameZoneServerList();
        }
    }

    /**
     * Sets up the four dropdown lists. Only the area adapter is attached here; the sort and status
     * adapters are attached in setScreenList, and the game adapter in getGameList.
     */
    private void initScreentRcyList() {
        gameLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView_game.setLayoutManager(gameLinearLayoutManager);
        recyclerView_screen_area.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_screen2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView_screen3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        areaAdapter = new KillerScreenAdapter(this);
        screenAdapter2 = new KillerScreenAdapter(this);
        screenAdapter3 = new KillerScreenAdapter(this);
        gameAdapter = new KillerScreenAdapter(this);
        recyclerView_screen_area.setAdapter(areaAdapter);
        areaAdapter.setItemClick(new MyClickListener<String>() {
            @Override
            public void onClick(String entity, int pos) {
                areaState.setPos(pos);
                // Zone is sent by both list requests, so a new area reloads the main list from
                // page 1.
                Zone = entity;
                tv_area.setText(entity);
                // Passing the currently open type makes ScreentCheck take its close branch, so
                // this closes the area dropdown.
                ScreentCheck(SceentType);
                areaAdapter.notifyDataSetChanged();
                PageIndex = 1;
                getkillerRecommentList();
            }
        });
    }

    /**
     * 初始化筛选条件
     */
    private void initState() {
        // refreshParament rebuilds both states with these same positions, so the two places must
        // agree.
        state = new State();
        state.setPos(2);
        killeRecState = new State();
        killeRecState.setPos(1);
        state2 = new State();
        state3 = new State();
        areaState = new State();
        gameMoblieState = new State();
        gameEndState = new State();
    }

    /**
     * 初始化集合
     */
    private void initAllList() {
        list = new ArrayList<>();
        checktopList = new ArrayList<>();
        checkbtList = new ArrayList<>();
        killRecList = new ArrayList<>();
        listcheck = new ArrayList<>();
        mFragments = new ArrayList<>();
        GameIDlist=new ArrayList<>();
        mobileGamelist= new ArrayList<>();
        endGamelist = new ArrayList<>();
        mobilelist = new ArrayList<>();
        endlist = new ArrayList<>();
        gameList = new ArrayList<>();
        gameZoneServerList = new ArrayList<>();
        judeAreaKeyList =new ArrayList<>();
        // Arrays.asList gives a fixed-size view of judeKeys; the list is only queried with
        // contains.
        judeAreaKeyList = Arrays.asList(judeKeys);
    }

    /**
     * Sets up pull-to-refresh and the main list. Load-more progress is driven by the delegate, and
     * the end-of-list text lives in the footer added by initFootView.
     */
    private void initRey() {
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上爬坑");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        adapter = new KillerRecommentListAdapter(this);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        ((SimpleItemAnimator) recycleview.getItemAnimator()).setSupportsChangeAnimations(false);
        state.setPress(false);
        state.setIdList1(listcheck);
        adapter.setLists(list, state);
        adapter.setOnclick((entity, pos) -> {
            // Same toggle as in the header list. The difference is that a player whose OnLine is 1
            // is not added directly: showDailianIng adds them only after the user confirms.
            if (state.isPress()) {
                List<String> idList = state.getIdList1();
                if (idList.size() > 0) {
                    if (idList.contains(entity.getUID())) {
                        idList.remove(entity.getUID());
                        checkbtList.remove(entity);
                        NowCheckNum--;
                    } else {
                        if (NowCheckNum ==5) {
                            ToastUtils.showShort("最多同时指定5人");
                            return;
                        }
                        if (entity.getOnLine() ==1) {//对方代练中时先确认
                            showDailianIng(entity,pos);
                            return;
                        }
                        idList.add(entity.getUID());
                        checkbtList.add(entity);
                        NowCheckNum++;
                    }

                } else {
                    if (NowCheckNum ==5) {
                        ToastUtils.showShort("最多同时指定5人");
                        return;
                    }
                    if (entity.getOnLine() ==1) {
                        showDailianIng(entity,pos);
                        return;
                    }
                    idList.add(entity.getUID());
                    checkbtList.add(entity);
                    NowCheckNum++;
                }
                setCheckNums();
                state.setIdList1(idList);
                adapter.startAnimation(false);
                // The header row exists when killRecList has rows, so data position p is adapter
                // position p+1; for example, row 3 is redrawn at 4.
                if (killRecList.size()>0) {
                    adapter.notifyItemChanged(pos+1);
                }else {
                    adapter.notifyItemChanged(pos);
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_109");//大乱斗-点击指定对方
            } else {
                if (!isLongPress) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_dai");//大佬接单-点击代练
                    // Zone is read from the row at pos in list, and the follow-up screen receives
                    // it with the user, game IDs and the switch value.
                    String zone = list.get(pos).getZone();
                    LogUtil.e("设备:" + zone+"\tbean："+entity.getZone());
                    LogUtil.e("跳转接单码:" +entity.getUserID()+","+AutoAppoint+","+zone + ","+ entity.getGameID1() + "," + entity.getGameID());
                    startActivity(new Intent(KillerRecommendAc.this, AcceptanceCodeListAc.class).putExtra("type", 2)
                            .putExtra("userid", entity.getUserID())
                            .putExtra("isKillerOrder", true)
                            .putExtra("AutoAppoint", AutoAppoint)
                            .putExtra("zone", zone)
                            .putExtra("JDGame", entity.getGameID1())
                            .putExtra("gameID", entity.getGameID()));
                }
            }
        });
        initFootView();
    }

    /**
     * 对方有代练中的订单时，确认是否继续指定
     * @param entity
     * @param pos
     */
    private void showDailianIng(KillerBean entity, int pos) {
        new MyDialogHint<>().create(1,1111,"对方有正在代练订单，可能无法在第一时间开始代练，请确定是否继续指定对方发单","取消","继续发布").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
            @Override
            public void dialogconfirm(int entityType, Object entity2) {
                // The confirm path repeats the add without checking the five-pick limit again; the
                // caller already checked it before opening the dialog.
                List<String> idList = state.getIdList1();
                idList.add(entity.getUID());
                checkbtList.add(entity);
                NowCheckNum++;
                setCheckNums();
                state.setIdList1(idList);
                adapter.startAnimation(false);
                // Shifts by one for the header row, as in the direct pick path.
                adapter.notifyItemChanged(killRecList.size() > 0 ? pos + 1 : pos);
                MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_checkdai");//大佬接单-点击代练

            }

            @Override
            public void dialogCancel(int entityType, Object entity) {

            }
        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * The select-all icon shows as checked only at exactly 5 picks; the label shows the count out
     * of 5, for example "(3/5)".
     */
    private void setCheckNums() {
        iv_check.setImageResource(NowCheckNum==5?R.mipmap.icon_check_img:R.mipmap.icon_gray_uncheck);
        txt_check_num.setText("全选  ("+NowCheckNum+"/5)");
    }

    /**
     * 添加脚布局
     */
    private void initFootView() {
        // The footer carries the end-of-list text tv_empty, which the paging code shows or hides.
        // The 48 dp bottom margin keeps the last row clear of the bottom of the list.
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(layoutParams);
        tv_empty.setText("没有更多推荐了");
        adapter.addfooter(view);
    }

    /**
     * 初始化选项卡
     * @param results
     */
    private void initTab(List<GameZoneServerListBean> results) {
        sliding_tab.setVisibility(View.VISIBLE);
        int i=0;
        mTitles=new String[results.size()];
        for (GameZoneServerListBean bean : results) {
           mTitles[i]=bean.getGameName();
            if (GameID ==0&&i==0 ) {
                GameID = bean.getGameID();
            }
            if (GameID ==bean.getGameID()) {
                PosGame=i;
                TabCheck(i);
            }
            GameIDlist.add(bean.getGameID());
            i++;
        }
        for (String title : mTitles) {
            // The pager needs one page per tab; the pages are blank and only the tab strip
            // matters.
            mFragments.add(new BlankFragment());
        }
        sliding_tab.setViewPager(viewpager, mTitles, this, mFragments);
        sliding_tab.setOnTabSelectListener(tabSgSelectListener);
        sliding_tab.notifyDataSetChanged();
    }


    /**
     * 分类游戏
     * @param results
     */
    private void getGameList(List<GameZoneServerListBean> results) {
        // A game with a PG list goes to the mobile page, otherwise a game with a zone list goes to
        // the other page. A game with neither appears in no dropdown page but still has a tab.
        for (GameZoneServerListBean bean : results) {
            if (bean.getPGList()!=null&&bean.getPGList().size()>0) {
                mobileGamelist.add(bean);
                mobilelist.add(bean.getGameName());
                if (external&& GameID == bean.getGameID()) {
                    GameName=bean.getGameName();
                }
            }else if (bean.getZoneList()!=null&&bean.getZoneList().size()>0){
                endGamelist.add(bean);
                endlist.add(bean.getGameName());
                if (external&& GameID == bean.getGameID()) {
                    GameName=bean.getGameName();
                }
            }
        }
        recyclerView_game.setAdapter(gameAdapter);
        // Second phase of smoothMoveToPosition: when a scroll toward a target below the visible
        // rows stops, the target is visible and can be aligned to the top.
        recyclerView_game.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(recyclerView_game, mToPosition);
                }
            }
        });
        gameList.addAll(mobilelist);
        if (external) {
            // On the external path the passed game is highlighted; indexOf gives -1 when it is not
            // a mobile game.
            gameMoblieState.setPos(gameList.indexOf(GameName));
        }

        gameAdapter.setLists(gameList, gameMoblieState);
        // The click position indexes mobileGamelist or endGamelist depending on the page shown.
        // The tab is then found through GameIDlist, and paging, selection, hero filter and area
        // are all reset before the dropdown closes.
        gameAdapter.setItemClick((name, pos) -> {
            if (checkGameType ==1) {
                gameMoblieState.setPos(pos);
                gameEndState.setPos(-1);
                GameID = mobileGamelist.get(pos).getGameID();
                GameName = mobileGamelist.get(pos).getGameName();
            }else {
                gameEndState.setPos(pos);
                gameMoblieState.setPos(-1);
                GameID = endGamelist.get(pos).getGameID();
                GameName = endGamelist.get(pos).getGameName();
            }
            int postion = GameIDlist.indexOf(GameID);
            sliding_tab.setCurrentTab(postion);
            TabCheck(postion);
            refreshParament();
            refreshScreen();
            getAreaList(gameZoneServerList);
            gameAdapter.notifyDataSetChanged();
            ScreentCheck(SceentType);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_110");//大乱斗-全部游戏-选择游戏
        });
        txt_mobile_game.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                checkGameWindow(1);
                // The list is cleared and the adapter notified before the refill, so the adapter
                // never sees the old page's rows. The current game is highlighted and scrolled to
                // only if it belongs to this page.
                gameList.clear();
                gameAdapter.notifyDataSetChanged();
                gameList.addAll(mobilelist);
                if (gameList.contains(GameName)) {
                    gameEndState.setPos(-1);
                    gameMoblieState.setPos(gameList.indexOf(GameName));
                    scrollToFrist();
                } else {
                    gameMoblieState.setPos(-1);
                }
                gameAdapter.setLists(gameList, gameMoblieState);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_111");//大乱斗-全部游戏-手游
            }
        });
        txt_end_game.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                checkGameWindow(2);
                gameList.clear();
                gameAdapter.notifyDataSetChanged();
                gameList.addAll(endlist);
                if (gameList.contains(GameName)) {
                    gameMoblieState.setPos(-1);
                    gameEndState.setPos(gameList.indexOf(GameName));
                    scrollToFrist();

                } else {
                    gameEndState.setPos(-1);
                }
                gameAdapter.setLists(gameList, gameEndState);
                gameAdapter.notifyDataSetChanged();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_112");//大乱斗-全部游戏-页游
            }
        });
    }

    /**
     * Styles the dropdown's two page headers: the active one gets the accent text colour, its
     * underline and a white background.
     */
    private void checkGameWindow(int i) {
        checkGameType =i;
        txt_mobile_game.setTextColor(checkGameType ==1 ? ContextCompat.getColor(this,R.color.text_color_new_blue) : ContextCompat.getColor(this,R.color.color_999 ));
        txt_end_game.setTextColor(checkGameType ==2 ? ContextCompat.getColor(this,R.color.text_color_new_blue) : ContextCompat.getColor(this,R.color.color_999 ));
        line1.setVisibility(i ==2?View.GONE:View.VISIBLE);
        line2.setVisibility(i ==2?View.VISIBLE:View.GONE);
        txt_mobile_game.setBackgroundColor(ContextCompat.getColor(this,i ==2?R.color.bg_color_page : R.color.white) );
        txt_end_game.setBackgroundColor(ContextCompat.getColor(this,i ==2?R.color.white : R.color.bg_color_page) );
    }

    /**
     * Makes the tab at position current: GameID and GameName come from gameZoneServerList at the
     * same index. Which filter rows show depends on the listed game IDs, and the trainer toggle is
     * reset to off.
     */
    private void TabCheck(int position) {
        PosGame=position;
        GameID =gameZoneServerList.get(position).getGameID();
        ll3.setVisibility(GameID ==107||GameID ==100||GameID ==156||GameID ==124?View.GONE:View.VISIBLE);
        GameName=gameZoneServerList.get(position).getGameName();
        ll_dls.setVisibility(GameID ==107||GameID ==100||GameID ==156||GameID ==138||GameID ==124?View.VISIBLE:View.GONE);
        // The application-wide switch_xiaomi flag hides the trainer toggle regardless of game.
        if (MyApplication.switch_xiaomi) {
            ll_dls.setVisibility(View.GONE);
        }
        GameTrainer=0;
        iv_dls.setImageResource(R.mipmap.icon_dls_uncheck);
        // For these three games the hero filter row appears only after GameHeroes returns rows;
        // for every other game it is hidden at once.
        if (GameID ==107||GameID ==100||GameID ==156) {
            GetHeroDatas(GameID+"");
        }else {
            ll4.setVisibility(View.GONE);
            lineview.setVisibility(View.GONE);
        }
    }

    /**
     * Options of the area dropdown: "全部" at index 0, then the current game's PG type names or zone
     * names.
     */
    private List<String> areaList =new ArrayList<>();

    /**
     * Rebuilds the area options for GameID and resets Zone and the label to "全部". A fresh
     * areaState drops the old highlight, and the loop stops at the first matching game.
     */
    private void getAreaList(List<GameZoneServerListBean> results) {
        areaList.clear();
        areaAdapter.notifyDataSetChanged();
        areaList.add("全部");
        showArea = false;
        tv_area.setText("全部");
        Zone="全部";
        areaState = new State<>();
        for (GameZoneServerListBean bean : results) {
            if (bean.getGameID() == GameID) {

                if (bean.getPGList()!=null&&bean.getPGList().size()>0) {
                    int anzhuo = -1;
                    for (int i=0;i<bean.getPGList().size();i++) {
                        GameZoneServerListBean.PGListBean listBean = bean.getPGList().get(i);
                        if ("安卓".equals(listBean.getPGTypeName())) {
                            anzhuo=i;
                        }
                        areaList.add(listBean.getPGTypeName());
                        if (judeAreaKeyList.contains(listBean.getPGTypeName())) {
                            showArea = true;
                        }
                    }
                    // If "安卓" is among the PG types it becomes the default area; its position is
                    // offset by one for the leading "全部". For example, types [苹果, 安卓] give
                    // areaList [全部, 苹果, 安卓], anzhuo 1 and position 2.
                    if (showArea) {
                        recyclerView_screen_area.setAdapter(areaAdapter);
                        if (anzhuo!=-1) {
                            Zone="安卓";
                            areaState.setPos(anzhuo+1);
                            tv_area.setText("安卓");
                        }
                        areaAdapter.setLists(areaList, areaState);
                        ll1.setVisibility(View.VISIBLE);
                    }else {
                        Zone="全部";
                        // With the area row hidden, the status label is redrawn from OnLine: 2
                        // shows "空闲", 1 shows "代练中", and any other value "所有".
                        tv_state.setText(OnLine==2?"空闲":OnLine==1?"代练中":"所有");
                        ll1.setVisibility(View.GONE);
                    }


                }
                // A game with both lists gets its zone names appended after the PG names, and
                // showArea keeps any match found in the PG names.
                if (bean.getZoneList()!=null&&bean.getZoneList().size()>0) {
                    for (GameZoneServerListBean.ZoneListBean listBean : bean.getZoneList()) {
                        areaList.add(listBean.getZoneName());
                        if (judeAreaKeyList.contains(listBean.getZoneName())) {
                            showArea = true;
                        }
                    }
                    if (showArea) {
                        recyclerView_screen_area.setAdapter(areaAdapter);
                        areaAdapter.setLists(areaList, areaState);
                        ll1.setVisibility(View.VISIBLE);
                    }else {
                        Zone="全部";
                        tv_state.setText(OnLine==2?"空闲":OnLine==1?"代练中":"所有");
                        ll1.setVisibility(View.GONE);
                    }
                }
                break;
            }
        }
    }


    /**
     * Set by smoothMoveToPosition when the target was below the visible rows; the scroll listener
     * consumes the flag once scrolling stops.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    /**
     * 区域点击效果
     * @param show
     * @param type
     */
    private void showMask(boolean show, int type) {
        // Type 1 uses mask1, behind the game dropdown; any other type uses mask2, behind the three
        // filter dropdowns.
        if (type==1){
            if (show) {
                mask1.startAnimation(AnimationUtil.appearAniation());
                mask1.setVisibility(View.VISIBLE);
            } else {
                mask1.startAnimation(AnimationUtil.disappearAniation());
                mask1.setVisibility(View.GONE);
            }
        }else {
            if (show) {
                mask2.startAnimation(AnimationUtil.appearAniation());
                mask2.setVisibility(View.VISIBLE);
            } else {
                mask2.startAnimation(AnimationUtil.disappearAniation());
                mask2.setVisibility(View.GONE);
            }
        }

    }

    /**
     * On a tab change the game dropdown follows the tab. A game in the mobile list shows the
     * mobile page with it highlighted; any other game shows the other page, where indexOf yields
     * -1 if it is not there. Then area, open dropdown, paging, selection and hero filter are
     * reset.
     */
    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            TabCheck(position);
            GameName = mTitles[position];
            if (mobilelist.contains(GameName)) {
                checkGameWindow(1);
                gameList.clear();
                gameAdapter.notifyDataSetChanged();
                gameList.addAll(mobilelist);
                int postion = gameList.indexOf(mTitles[position]);

                gameMoblieState.setPos(postion);

                gameAdapter.setLists(gameList, gameMoblieState);
                gameAdapter.notifyDataSetChanged();
            } else {
                checkGameWindow(2);
                gameList.clear();
                gameAdapter.notifyDataSetChanged();
                gameList.addAll(endlist);

                int postion = gameList.indexOf(mTitles[position]);

                gameEndState.setPos(postion);

                gameAdapter.setLists(gameList, gameEndState);
                gameAdapter.notifyDataSetChanged();
            }
            getAreaList(gameZoneServerList);
            // With SceentType at -1 no case matches, so this only closes a dropdown when one is
            // open.
            ScreentCheck(SceentType);
            refreshParament();
            refreshScreen();
        }

        @Override
        public void onTabReselect(int position) {
        }
    };

    /**
     * Which dropdown is open: -1 none, 0 game, 1 area, 2 sort, 3 status.
     */
    private int SceentType = -1;

    /**
     * Toggles dropdown pos. Opening one first closes the open one by calling itself with
     * SceentType, which takes that type's close branch. For example, with area open (1), tapping
     * status (3) collapses area, sets -1, then expands status.
     */
    private void ScreentCheck(int pos) {
        switch (pos) {
            case 0://游戏
                if (ShowGameWindow) {
                    ShowGameWindow = false;
                    SceentType = -1;
                    AnimationUtil.collapse(rl_more_game);
                    showMask(false,1);
                } else {
                    if (SceentType!=-1) {
                        ScreentCheck(SceentType);
                    }
                    ShowGameWindow = true;
                    SceentType = 0;
                    rl_more_game.setVisibility(View.VISIBLE);
                    // The game dropdown drops to 250 dp. The listener is added after start, but it
                    // still gets the end event because the animation runs on later frames; at the
                    // end the list scrolls to the current game.
                    ValueAnimator dropAnim = new DropAnim().createDropAnimator(rl_more_game, 0, Util.dip2px(this, 250));
                    dropAnim.start();
                    dropAnim.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            scrollToFrist();
                        }
                    });
                    showMask(true,1);
                }

                break;
            case 1://筛选1
                if (ShowWindow1) {
                    ShowWindow1 = false;
                    SceentType = -1;
                    AnimationUtil.collapse(rl_screen1);
                    showMask(false,2);
                } else {
                    if (SceentType!=-1) {
                        ScreentCheck(SceentType);
                    }
                    ShowWindow1 = true;
                    SceentType = 1;
                    rl_screen1.setVisibility(View.VISIBLE);
                    AnimationUtil.expand(rl_screen1, Util.dip2px(this, 250));
                    showMask(true,2);
                }
                break;
            case 2://筛选2
                if (ShowWindow2) {
                    ShowWindow2 = false;
                    SceentType = -1;
                    AnimationUtil.collapse(rl_screen2);
                    showMask(false,2);
                } else {
                    if (SceentType!=-1) {
                        ScreentCheck(SceentType);
                    }
                    ShowWindow2 = true;
                    SceentType = 2;
                    rl_screen2.setVisibility(View.VISIBLE);
                    AnimationUtil.expand(rl_screen2, Util.dip2px(this, 75));
                    showMask(true,2);
                }
                break;
            case 3://筛选3
                if (ShowWindow3) {
                    ShowWindow3 = false;
                    SceentType = -1;
                    AnimationUtil.collapse(rl_screen3);
                    showMask(false,2);
                } else {
                    if (SceentType!=-1) {
                        ScreentCheck(SceentType);
                    }
                    ShowWindow3 = true;
                    SceentType = 3;
                    rl_screen3.setVisibility(View.VISIBLE);
                    AnimationUtil.expand(rl_screen3, Util.dip2px(this, 112.5f));
                    showMask(true,2);
                }
                break;
        }
    }

    /**
     * Sort position 0 sets ScoreOrderBy 1 and AcceptCountOrderBy 0; position 1 swaps them. The
     * defaults are the first sort option and the second status option, with OnLine 2.
     */
    private void setScreenList() {
        String[] a1 = {"评分最高","接单最多"};
        String[] a2 = {"所有","空闲","代练中"};
        List<String> mlists = new ArrayList<>();
        List<String> mlists2 = new ArrayList<>();

        mlists.addAll(Arrays.asList(a1));
        mlists2.addAll(Arrays.asList(a2));

        state2.setPos(0);
        tv_score.setText(mlists.get(0));
        ScoreOrderBy=1;
        AcceptCountOrderBy=0;

        state3.setPos(1);
        tv_state.setText(mlists2.get(1));
        OnLine=2;

        recyclerView_screen2.setAdapter(screenAdapter2);
        screenAdapter2.setLists(mlists, state2);
        screenAdapter2.setItemClick(new MyClickListener<String>() {
            @Override
            public void onClick(String entity, int pos) {
                state2.setPos(pos);
                if (pos ==0) {
                    ScoreOrderBy=1;
                    AcceptCountOrderBy=0;
                }else {
                    ScoreOrderBy=0;
                    AcceptCountOrderBy=1;
                }
                PageIndex = 1;
                tv_score.setText(entity);
                ScreentCheck(SceentType);
                screenAdapter2.notifyDataSetChanged();
                getkillerRecommentList();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_107");//大乱斗-点击排序
            }
        });


        recyclerView_screen3.setAdapter(screenAdapter3);
        screenAdapter3.setLists(mlists2, state3);
        screenAdapter3.setItemClick((entity, pos) -> {
            PageIndex = 1;
            state3.setPos(pos);
            // Status positions map to OnLine values: 0 gives 0, 1 gives 2 and 2 gives 1, for
            // example a tap on the third option sends OnLine 1.
            OnLine = pos==0?0:pos==1?2:1;
            tv_state.setText(entity);
            screenAdapter3.notifyDataSetChanged();
            ScreentCheck(SceentType);
            getkillerRecommentList();
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_108");//大乱斗-点击状态筛选
        });
    }

    /**
     * Filter values sent with every ScoreList1 request. Zone is also sent with StudioScoreList.
     */
    private String Zone="全部";
    private int ScoreOrderBy=1;
    private int AcceptCountOrderBy=0;
    private int OnLine=2;
    /**
     * Trainer filter: 0 off and 1 on, flipped by ll_dls and reset by TabCheck.
     */
    private int GameTrainer=0;
    /**
     * Hero, Pos and checkItemPos come from the hero filter screen through checkHero; empty strings
     * and -1 mean no filter.
     */
    private String Hero="";
    private String Pos="";
    private int checkItemPos=-1;

    /**
     * Clears the hero filter for a new game. The next list request then goes out without it.
     */
    private void refreshScreen() {
        Hero="";
        Pos="";
        checkItemPos=-1;
        tv_screen.setText("筛选");
    }

    /**
     * Resets paging and, if selection mode is on, leaves it: both states are rebuilt with their
     * initial positions, and the pick count and bar are reset. The new State objects reach the
     * adapters only when the responses rebind them. Both lists are emptied on screen, then
     * StudioScoreList reloads the header, which chains the main list.
     */
    private void refreshParament() {
        PageIndex = 1;
        RecordCount = 0;
        if (state.isPress()) {
            expandView(false);
            state = new State();
            state.setPos(2);
            state.getIdList1().clear();
            state.setPress(false);
            listcheck.clear();
            killeRecState = new State();
            killeRecState.setPos(1);
            killeRecState.getIdList1().clear();
            killeRecState.setPress(false);
            NowCheckNum =0;
            setCheckNums();
        }
        // Rebinds the id lists so that these fields and the states keep sharing the same list
        // objects.
        killeRecState.setIdList1(listRecCheck);
        state.setIdList1(listcheck);
        list.clear();
        killRecList.clear();
        recommentAdapter.startAnimation(false);
        recommentAdapter.notifyDataSetChanged();
        adapter.startAnimation(false);
        adapter.notifyDataSetChanged();
        StudioScoreList();
    }

    /**
     * Requests the main list with the current filter fields; PageIndex decides whether the
     * response replaces or appends.
     */
    private void getkillerRecommentList() {
        ScoreList(GameID,PageIndex,PageSize,Zone,ScoreOrderBy,AcceptCountOrderBy,OnLine,GameTrainer);

    }

    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            refreshParament();
        }

        // More is loaded only while a total is known and rows remain. For example, with
        // RecordCount 45: page 1 (20) and page 2 (40) load more, but page 3 (60) stops and shows
        // the end text. The request goes out after 200 ms, and the loading view closes after
        // another 1000 ms whether or not the response has arrived.
        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(final BGARefreshLayout refreshLayout) {
            if (RecordCount != 0 && (PageIndex * PageSize) < RecordCount) {
                Util.showDialog(getSupportFragmentManager());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageIndex++;
                        getkillerRecommentList();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Util.dismissLoading();
                                refreshLayout.endLoadingMore();
                            }
                        },1000);
                    }
                }, 200);
                // Returning true keeps the layout in its loading-more state until endLoadingMore
                // is called.
                return true;
            } else {
                tv_empty.setVisibility(View.VISIBLE);
                refreshLayout.endLoadingMore();
                return false;
            }
        }
    };

    /**
     * Scrolls the game dropdown to the current game within the page shown.
     */
    private void scrollToFrist() {
        if (gameList != null && gameList.size() > 0) {
            int index = gameList.indexOf(GameName);
            smoothMoveToPosition(recyclerView_game,index);

        }
    }

    /**
     * If the target is above the visible rows, smoothScrollToPosition brings it to the top. If it
     * is visible, the list scrolls by the child's top to align it. If it is below, the scroll only
     * brings it to the bottom edge, so the target is stored and the scroll listener repeats the
     * call to align it. For example, with rows 3 to 8 visible and target 5, the list scrolls by
     * the top of child 2.
     */
    private void smoothMoveToPosition(RecyclerView recyclerView, int position) {
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstItem) {
            recyclerView.smoothScrollToPosition(position);
            LogUtil.e("第一种可能");

        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
                LogUtil.e("第二种可能"+top);

            }
        } else {
            recyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
            LogUtil.e("第三种可能");
        }
    }

    /**
     * Click handler bound through xUtils for the listed view IDs.
     */
    @Event(value = { R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4,
            R.id.ll_dls, R.id.ll_back, R.id.mask1, R.id.txt_cencel, R.id.rl_check_details,
            R.id.txt_define, R.id.mask2, R.id.iv_batch_zhiding, R.id.ll_more})
    private void myOnlick(View v) {
        switch (v.getId()) {
            case R.id.ll_more:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_100");//大乱斗-点击更多分类
                // If the ranking is missing, a new request starts, but the popup opens only when
                // OrderCountGame already holds rows; the fresh response serves a later tap.
                if (OrderCountGame==null||OrderCountGame.size()==0) {
                    LevelOrderCountGame(1,false);
                }
                if (OrderCountGame!=null&&OrderCountGame.size()>0) {
                    if (gameReleaseScreenPopup == null) {
                        gameReleaseScreenPopup = ReleaseScreenPopup.creat();
                    }
                    gameReleaseScreenPopup.setGameScreenData(gameZoneServerList,OrderCountGame,1);
                    gameReleaseScreenPopup.show(KillerRecommendAc.this.getSupportFragmentManager(), "");
                    gameReleaseScreenPopup.setGameOnClick(new MyClickListener<ItemEntity>() {
                        @Override
                        public void onClick(ItemEntity entity, int position) {
                            String gameId = entity.getmGameID();
                            String gameName = entity.getValue();
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_6");//大乱斗-游戏日榜单-点击任意游戏
                            // The popup's game data holds the name first and the ID second,
                            // separated by a comma; these values take priority over the clicked
                            // entity's values.
                            String gameData = gameReleaseScreenPopup.getGameData();
                            String[] split = gameData.split(",");
                            if (split.length>0) {
                                String gameName2 = split[0];
                                String gameId2 = split[1];
                                GameID = Integer.parseInt(gameId2);
                                GameName=gameName2;
                            }else{
                                GameID = Integer.parseInt(gameId);
                                GameName=gameName;
                            }
                            int postion = GameIDlist.indexOf(GameID);
                            sliding_tab.setCurrentTab(postion);
                            TabCheck(postion);
                            refreshParament();
                            refreshScreen();
                            getAreaList(gameZoneServerList);
                            gameAdapter.notifyDataSetChanged();
                            ScreentCheck(SceentType);
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_110");//大乱斗-全部游戏-选择游戏
                        }
                    });
                }
                break;
            // On the external path both controls leave the screen without confirming; otherwise
            // they toggle selection mode and drop any picks.
            case R.id.iv_batch_zhiding:
            case R.id.txt_cencel:
                if (external) {
                    onBackPressed();
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_106");//大乱斗-点击批量取消
                }else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_switch");//大佬接单-点击指定开关
                    checkZhiDing();
                }
                break;
            case R.id.mask1:
            case R.id.mask2:
                ScreentCheck(SceentType);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_99");//大乱斗-点击蒙版
                break;
            case R.id.rl_check_details:
                // Select-all works only below 5 picks and with main rows present. It adds unpicked
                // rows from the main list, then from the header, until 5. For example, with 2
                // picks and row 0 already picked, rows 1 to 3 are added. In any other case it
                // clears every pick. Busy players are added here without the confirmation dialog.
                if (NowCheckNum<5 && list != null && list.size() > 0){
                    for (int i = 0; i < list.size(); i++) {
                        String uid = list.get(i).getUID();
                        if (NowCheckNum <5) {
                            if (!state.getIdList1().contains(uid)) {
                                state.getIdList1().add(uid);
                                checkbtList.add(list.get(i));
                                NowCheckNum++;
                            }
                        }
                    }
                    for (int i = 0; i < killRecList.size(); i++) {
                        String uid = killRecList.get(i).getUID();
                        if (NowCheckNum <5) {
                            if (!killeRecState.getIdList1().contains(uid)) {
                                killeRecState.getIdList1().add(uid);
                                checkbtList.add(killRecList.get(i));
                                NowCheckNum++;
                            }
                        }
                    }
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_checkall");//大佬接单-点击批量指定全选
                }else {
                    state.getIdList1().clear();
                    killeRecState.getIdList1().clear();
                    checkbtList.clear();
                    checktopList.clear();
                    NowCheckNum=0;
                }
                setCheckNums();
                adapter.notifyDataSetChanged();
                recommentAdapter.notifyDataSetChanged();
                break;

            case R.id.txt_define:
                List<String> idList1 = state.getIdList1();
                List<String> idList2 = killeRecState.getIdList1();
                // At least one pick is needed across the two lists.
                if (idList1.size() == 0&&idList2.size() == 0) {
                    ToastUtils.showShort("请选择指定高手");
                    return;
                }
                checkList=new ArrayList<>();
                String uid="";
                List<String> idList =new ArrayList<>();
                idList.addAll(killeRecState.getIdList1());
                idList.addAll(state.getIdList1());
                checkList.addAll(checktopList);
                checkList.addAll(checkbtList);
                // UIDs are joined with commas, header picks first; for example [a] and [b, c] give
                // "a,b,c".
                for (String id : idList) {
                    if (TextUtils.isEmpty(uid)) {
                        uid = id;
                    } else {
                        uid = uid + "," + id;
                    }
                }
                showPriceEditor=false;
                MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_define");//大佬接单-点击指定申请一口价
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_105");//大乱斗-点击批量指定申请一口价
                UserAction(UAParms.Menu_Order_Enter,UAParms.Action_Order_Enter2);
                AddMemberBatch(uid);
                break;

            case R.id.ll3:
                ScreentCheck(3);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_103");//大乱斗-点击状态筛选
                break;
            case R.id.ll4:
                LogUtil.e("22"+Hero+","+Pos+","+checkItemPos);
                // Opens the hero filter with the current values; the choice returns through the
                // "checkHero" event.
                startActivity(new Intent(this,KillerScreenActivity.class)
                        .putExtra("herolist", (Serializable)heroList)
                        .putExtra("checkHeroName",Hero)
                        .putExtra("checkPosName",Pos)
                        .putExtra("checkItemPos",checkItemPos));
                break;
            case R.id.ll1:
                ScreentCheck(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_101");//大乱斗-点击区服筛选
                break;
            case R.id.ll2:
                ScreentCheck(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_102");//大乱斗-点击排序筛选
                break;
            case R.id.ll_dls:
                // Flips the trainer filter between 0 and 1 and reloads both lists through
                // refreshParament.
                GameTrainer=GameTrainer==0?1:0;
                iv_dls.setImageResource(GameTrainer==0?R.mipmap.icon_dls_uncheck:R.mipmap.icon_dls_check);
                refreshParament();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_104");//大乱斗-点击代练开关
                break;
            case R.id.ll_back:
                onBackPressed();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_98");//大乱斗-点击返回箭头
                break;
        }
    }

    /**
     * Toggles selection mode for both lists together. Fresh id lists are assigned to the fields
     * and the states at the same time, so any earlier picks are dropped and the count restarts at
     * 0.
     */
    private void checkZhiDing() {
        recommentAdapter.startAnimation(true);
        killeRecState.setPress(!killeRecState.isPress());
        killeRecState.setIdList1(listRecCheck=new ArrayList<>());
        state.setPress(!state.isPress());
        state.setIdList1(listcheck=new ArrayList<>());
        checkbtList.clear();
        checktopList.clear();
        NowCheckNum =0;
        setCheckNums();
        expandView(state.isPress());
        adapter.startAnimation(true);
        recommentAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * In selection mode the filter rows collapse and the batch bar and select-all row expand;
     * leaving selection mode reverses this. Heights are in mm units converted by AutoSize.
     */
    private void expandView(boolean isCheck) {
        if (!isCheck) {
            AnimationUtil.collapse(rl_batch_release);
            AnimationUtil.collapse(rl_check_details);
            AnimationUtil.expand(rl_screen_game, AutoSizeUtils.mm2px(this,130));
            AnimationUtil.expand(ll_screen, AutoSizeUtils.mm2px(this,88));
            iv_batch_zhiding.setVisibility(View.VISIBLE);
            layout_l.setVisibility(View.GONE);
        }else {
            iv_batch_zhiding.setVisibility(View.GONE);
            layout_l.setVisibility(View.VISIBLE);
            AnimationUtil.expand(rl_batch_release, AutoSizeUtils.mm2px(this,130));
            AnimationUtil.expand(rl_check_details, AutoSizeUtils.mm2px(this,80));
            AnimationUtil.collapse(rl_screen_game);
            AnimationUtil.collapse(ll_screen);
        }
    }
    private void ScoreList(int gameId, int pageIndex, int pageSize, String zone, int scoreOrderBy, int acceptCountOrderBy, int onLine,int gameTrainer) {
        // Parameter names and values are matched by index: twelve names and twelve values are
        // added in the same order, so a new parameter needs both. The last value is the current
        // time in seconds.
        String[] Item = {"UserID", "PageIndex", "PageSize", "GameID","Zone","ScoreOrderBy","AcceptCountOrderBy","OnLine","GameTrainer","Hero","Position","TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(Util.getUserId()+"");
        value.add(pageIndex + "");
        value.add(pageSize + "");
        value.add(gameId+"");
        value.add(zone+"");
        value.add(scoreOrderBy+"");
        value.add(acceptCountOrderBy+"");
        value.add(onLine+"");
        value.add(gameTrainer+"");
        value.add(Hero);
        value.add(Pos);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        PostJsonHttp("revision/" + "ScoreList1",Item ,value);
    }
    /**
     * Loads hero names for a game; the response shows the hero filter row when it has rows.
     */
    private void GetHeroDatas(String gameId) {
        String uri = "revision/" + "GameHeroes";
        String[] item = {"GameID","TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(gameId + "");
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(uri, item, value);
    }

    /**
     * Loads the header list for the current game and zone. Its response, including a failed one,
     * leads to the main list request.
     */
    private void StudioScoreList() {
        String uri = "revision/" + "StudioScoreList";
        String[] item = {"GameID", "Zone","TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add(GameID+"");
        value.add(Zone);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(uri, item, value);
    }
    /**
     * Sends the comma-joined picked UIDs; processResults handles the reply under the
     * AddMemberBatch branch.
     */
    private void AddMemberBatch(String uid) {
        Util.showDialog(getSupportFragmentManager());
        String[] item = {"MemberUID"};
        List<String> value = new ArrayList<>();
        value.add(uid);
        GetHttpDG("AddMemberBatch", item, value);
    }


    /**
     * The subscription ends with the activity's DESTROY event. The request runs on an io thread
     * and the callbacks run on the main thread.
     */
    public void PostJsonHttp(String uri, String[] param, List<String> value) {
        Observable.getInstance().PostJsonHttpWx(uri, param, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        if (result != null && !TextUtils.isEmpty(result)) {
                            processResults(result, uri);
                        } else {
                            // An empty reply only stops the refresh indicator; the list keeps its
                            // rows.
                            mRefreshLayout.endRefreshing();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Used by AddMemberBatch. An error closes the loading dialog, and an empty reply does nothing.
     */
    public void GetHttpDG(String uri, String[] param, List<String> value) {
        Observable.getInstance().GetHttpDG(uri, param, value)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            processResults(result, uri);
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

    private void GetHttp(String uri, String[] param, List<String> value) {
        Observable.getInstance().GetHttp(uri, param, value).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {

                        if (!TextUtils.isEmpty(result)) {
                            processResults(result, uri);
                        }
                    }

                    // Any failed GET hides the hero filter row. A failed header request still
                    // loads the main list, so the screen is not left without rows.
                    @Override
                    public void onError(Throwable e) {
                        ll4.setVisibility(View.GONE);
                        lineview.setVisibility(View.GONE);
                        if (uri.contains("StudioScoreList")) {
                            getkillerRecommentList();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * The catalogue is read from preferences and parsed on an io thread. The screen is built on
     * the main thread only when the result has rows. initTab runs first because TabCheck sets the
     * GameID that getAreaList filters by.
     */
    private void getGameZoneServerList() {
        LogUtil.e("pager2");
        io.reactivex.Observable.just(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerLists, ""))
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String s) throws Exception {
                        return GsonTools.fromJsonArray(s, GameZoneServerListBean.class);
                    }
                }).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> value) {
                        if (value != null && value.size() > 0) {
                            gameZoneServerList = value;
                            initTab(gameZoneServerList);
                            getGameList(gameZoneServerList);
                            getAreaList(gameZoneServerList);
                            checkGameWindow(1);
                            StudioScoreList();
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
     * Replies are routed by a substring of their URI. Every branch parses on the main thread, and
     * any exception shows a toast.
     */
    private void processResults(String result, String uri) {
        try {
            if (uri.contains("StudioScoreList")) {
                ScoreListBean scoreListBean = GsonTools.changeGsonToBean(result, ScoreListBean.class);
                if (scoreListBean.getReturnCode() == 1) {
                    if (scoreListBean.getResult() != null && scoreListBean.getResult().size() > 0) {
                        // headView is added only once, however many refreshes return rows.
                        if (adapter.getHeaderSize()==0) {
                            adapter.addHeader(headView);
                        }
                        rl_item.setVisibility(View.VISIBLE);
                        killRecList=scoreListBean.getResult();
                        // First external load: each passed pick is matched to header rows by
                        // UserID, and the matching UIDs go to listRecCheck. That list was created
                        // by checkZhiDing during initView.
                        if (external&&!LadeData) {
                            LadeData=true;
                            if (checkList!=null&&checkList.size()>0) {
                                for (KillerBean checkbean : checkList) {
                                    for (int i = 0; i < killRecList.size(); i++) {
                                        KillerBean killerBean = killRecList.get(i);
                                        if (killerBean.getUserID() == checkbean.getUserID()) {
                                            listRecCheck.add(killerBean.getUID());
                                        }
                                    }
                                }
                                if (listRecCheck.size()>0) {
                                    killeRecState.setPress(true);
                                    killeRecState.setIdList1(listRecCheck);
                                    recommentAdapter.startAnimation(true);
                                    expandView(true);
                                    recommentAdapter.notifyDataSetChanged();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        recommentAdapter.setLists(killRecList, killeRecState);
                    }else {
                        // With no header rows, or a failed reply, the header is removed, so
                        // main-list positions are no longer shifted.
                        if (adapter.getHeaderSize()!=0) {
                            adapter.removeHeader(headView);
                        }
                    }
                }else {
                    if (adapter.getHeaderSize()!=0) {
                        adapter.removeHeader(headView);
                    }
                }

                // Runs for every parsed header reply, whatever its content, so the main list
                // always follows the header.
                getkillerRecommentList();
            }else if (uri.contains("GameHeroes")) {
                AllHeroEntity heroEntity = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
                if (heroEntity.getReturnCode() == 1) {
                    if (heroEntity.getResult() != null && heroEntity.getResult().size() > 0) {
                        heroList = heroEntity.getResult();
                        ll4.setVisibility(View.VISIBLE);
                        lineview.setVisibility(View.VISIBLE);
                    }
                }
            }
            else if (uri.contains("AddMemberBatch")) {
                // A Result of 1 means success. The login codes send the user to login, and any
                // other code shows the server's Err text. A reply without Result does nothing.
                JSONObject jsonObject = new JSONObject(result);
                if (!jsonObject.isNull("Result")) {
                    if (jsonObject.getInt("Result")==1) {
                        if (external) {
                            // On the external path the caller gets the rebuilt pick list under the
                            // "kills" tag.
                            EventBus.getDefault().post(checkList,"kills");
                            finish();
                        }else {
                            LogUtil.e("checkList="+checkList.toString());
                            startActivity(new Intent(KillerRecommendAc.this, SugPriceActivity.class)
                                    .putExtra("list", (Serializable)checkList)
                                    .putExtra("GameID", GameID).putExtra("type", 6)
                                    .putExtra("AutoAppoint", AutoAppoint)
                                    .putExtra("gameZoneServerList",(Serializable)gameZoneServerList)
                                    .putExtra("showPriceEditor",showPriceEditor)
                                    .putExtra("isKillerOrder",true)
                                    .putExtra("gameID",GameID)
                                    .putExtra("tag",2)
                                    .putExtra("isLimit",1));
                        }
                    }else if (jsonObject.getInt("Result") ==CommonCode.LOGIN_OUT||jsonObject.getInt("Result") ==CommonCode.LOGIN_Be_verdue){
                        Util.ToLogin(this, jsonObject.getInt("Result"));
                    }else {
                        ToastUtils.showShort(jsonObject.getString("Err"));
                    }
                }
            }
            else if (uri.contains("ScoreList1")) {
                ScoreListBean scoreListBean = GsonTools.changeGsonToBean(result, ScoreListBean.class);
                if (scoreListBean.getReturnCode() == 1) {

                    // The message holds the total count unless it is empty, "0" or contains "当前页";
                    // in those cases the total is treated as unknown (0).
                    if (!TextUtils.isEmpty(scoreListBean.getMessage())&&!scoreListBean.getMessage().equals("0")&& !scoreListBean.getMessage().contains("当前页")) {
                        RecordCount = Integer.parseInt(scoreListBean.getMessage());
                    }else {
                        RecordCount =0;
                    }
                    // The end text shows once the loaded pages reach the total. For example,
                    // RecordCount 45 at page 3 (60) shows it.
                    if (RecordCount > PageIndex * PageSize) {
                        tv_empty.setVisibility(View.GONE);
                    } else {
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                    if (scoreListBean.getResult() != null && scoreListBean.getResult().size() > 0) {
                        if (PageIndex == 1) {
                            // Page 1 replaces the list object and rebinds the adapter with the
                            // current state, which also carries any State rebuilt by
                            // refreshParament.
                            list = scoreListBean.getResult();
                            adapter.setLists(list, state);
                            mRefreshLayout.endRefreshing();

                        } else {
                            list.addAll(scoreListBean.getResult());
                            adapter.startAnimation(false);
                            adapter.notifyDataSetChanged();
                            mRefreshLayout.endLoadingMore();
                        }
                        // First external load on the main list: passed picks are matched by UserID
                        // to main rows. Their UIDs go to listcheck, and selection mode is shown
                        // with those rows checked.
                        if (external&&!LadeData) {
                            LadeData=true;
                            if (checkList!=null&&checkList.size()>0) {
                                for (KillerBean checkbean : checkList) {
                                    for (int i = 0; i < list.size(); i++) {
                                        KillerBean killerBean = list.get(i);
                                        if (killerBean.getUserID() == checkbean.getUserID()) {
                                            listcheck.add(killerBean.getUID());
                                        }
                                    }
                                }
                                if (listcheck.size()>0) {
                                    state.setPress(true);
                                    state.setIdList1(listcheck);
                                    expandView(true);
                                    adapter.startAnimation(true);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else {
                        // An empty reply empties the list whatever page was asked for.
                        list.clear();
                        tv_empty.setVisibility(View.VISIBLE);
                        mRefreshLayout.endRefreshing();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                    mRefreshLayout.endRefreshing();
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort("网络数据异常");
            LogUtil.e("处理数据异常："+e.getMessage());
            // A header reply that fails to parse still leads to the main list request.
            if (uri.contains("StudioScoreList")) {
                getkillerRecommentList();
            }
        }
    }
    /**
     * onSuccess only stores the reply; onFinished parses it only if no error occurred. A reply
     * with a Result field is a status reply, and the logout code clears preferences. Otherwise the
     * LevelOrderCountGame array becomes OrderCountGame.
     */
    private void LevelOrderCountGame(int gamelevel, final boolean isShowLoading) {

        Http.LevelOrderCountGame("" + gamelevel, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String re) {
                if (re != null) {
                    result = re;
                    LogUtil.e(TAG + "\t" + result);

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("Result")) {
                            String isLogin = jsonObject.getString("Result");
                            if (isLogin.equals(CommonCode.LOGIN_OUT + "")) {
                                SPHelper.clearSp(MyApplication.getInstance());
                            }
                        } else {
                            JSONArray jsonArray = jsonObject.getJSONArray("LevelOrderCountGame");
                            OrderCountGame = GsonTools.fromJsonArray(jsonArray.toString(), LevelOrderCountGameBean.class);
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
     * Lets another screen close this one through the event bus tag "closeKillerAc".
     */
    @Subscriber(tag = "closeKillerAc")
    private void closeKillerAc(String name) {
        finish();
    }
    /**
     * value has the form "hero/itemPos/position", where itemPos is parsed as an int. The list
     * reloads from page 1.
     */
    @Subscriber(tag = "checkHero")
    private void checkHero(String value) {
        String[] split = value.split("/");
        Hero=split[0];
        checkItemPos=Integer.parseInt(split[1]);
        Pos=split[2];
        // The label reads "筛选" only when hero and position are empty and the item position is -1;
        // any other combination reads "已筛选".
        if(TextUtils.isEmpty(Hero)&& checkItemPos==-1&&TextUtils.isEmpty(Pos)){
            tv_screen.setText("筛选");
        }else {
            tv_screen.setText("已筛选");
        }
        PageIndex = 1;
        getkillerRecommentList();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Touch-down coordinates, and the flags of the activity-wide long-press detection done in
     * dispatchTouchEvent.
     */
    int mLastMotionX, mLastMotionY;
    boolean isMoved, isLongPress;//判断是否长按状态
    Runnable mLongPressRunnable;//长按回调
    /**
     * Created with the activity on the main thread, so the long-press message runs there. Message
     * 0 toggles selection mode, and isLongPress makes the tap that ends the hold be ignored by
     * both list click handlers.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {//如果接受到长按消息，将会执行事件
                isLongPress = true;
                checkZhiDing();
            }
            return false;
        }
    });
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }
    /**
     * This sees every touch before the child views, so a 1000 ms hold anywhere on screen toggles
     * selection mode unless the finger moves more than 5 px first. The event always continues to
     * the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int x = (int) event.getX(0);
        final int y = (int) event.getY(0);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指触及屏幕的那一刻
                isMoved = false;//在手指没有移动时，还不能执行长按事件
                isLongPress = false;//手指没有松开时，理所当然现在的行为也不是长按事件
                mLastMotionX = x;//保留手指按下时X坐标轴上的位置
                mLastMotionY = y;//保留手指按下时Y坐标轴上的位置
                handler.postDelayed(mLongPressRunnable, 1000);//从手指按下到长按事件执行的时间设定为1000毫秒 = 1秒
                break;
            case MotionEvent.ACTION_MOVE://手指在屏幕上移动
                if (!isMoved) {//手指还没有拖动才能执行长按事件
                    int deltaX = Math.abs(mLastMotionX - x);//保留手指移动时X坐标轴上的位置
                    int deltaY = Math.abs(mLastMotionY - y);//保留手指移动时Y坐标轴上的位置
                    if (deltaX > 5 || deltaY > 5) {//在X或Y坐标轴上只要移动的大于5像素那么就判断手指现在也是拖动行为
                        isMoved = true;//此时判断手指在屏幕的移动是拖动事件
                        handler.removeCallbacks(mLongPressRunnable);//拖动时候不可以执行长按事件
                    }
                }
                break;
            case MotionEvent.ACTION_UP://手指松开
                handler.removeCallbacks(mLongPressRunnable);//手指松开，移除长按回调
                break;
        }
        return super.dispatchTouchEvent(event);
    }

}
