/*
 * Runs a matchmaking screen: the user picks a game and its filters, or a chat-room tab when gameId
 * is 0, presses a match button, and is then offered a room to join or create. Filter choices live
 * in string fields and in two ScreenResultEntity objects. initData turns them into labels,
 * DoubleRowScreenPop edits them, and showGamePop switches the game and clears them. Starting a
 * match runs a 20-second CountDownTimer whose ticks call GoChatRoomQuickly until its callback sets
 * success and the room fields; the next tick then opens the success dialog. If time runs out
 * without success or a user cancel, the failure dialog opens instead. From the dialog, joinRoom,
 * DoubleRowPwdActivity or DoubleRowChatActivity2 take over, and outChatRoom leaves an earlier room
 * before a retried join.
 */
package com.ixdador.platform.activity.doublerow;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.ixdador.platform.App.MyApplication;
import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.doublerow.adapter.GameAdapter;
import com.ixdador.platform.activity.doublerow.adapter.SmallTalkAdapter3;
import com.ixdador.platform.activity.doublerow.dialog.DoubleRowScreenPop;
import com.ixdador.platform.activity.doublerow.entity.GameData;
import com.ixdador.platform.activity.doublerow.entity.MatchData;
import com.ixdador.platform.activity.doublerow.entity.RoomData;
import com.ixdador.platform.activity.doublerow.entity.ScreenResultEntity;
import com.ixdador.platform.activity.doublerow.entity.SmallTalkData;
import com.ixdador.platform.activity.doublerow.presenter.DoubleRowHttpManager;
import com.ixdador.platform.adapter.base.MySimpleStateRvAdapter;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.http.Http;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.listener.ResultListener;
import com.ixdador.platform.utils.CommonCode;
import com.ixdador.platform.utils.GsonTools;
import com.ixdador.platform.utils.SPHelper;
import com.ixdador.platform.utils.ToastUtils;
import com.ixdador.platform.utils.Util;
import com.ixdador.platform.wight.CircleImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
 * The filter values, the match flags and the room data are plain fields. The click handler, the
 * timer and the HTTP callbacks all read and write them, so a change to one path must keep the
 * others in step.
 */
@ContentView(R.layout.ac_match_double)
public class MatchDoubleRowActivity extends BaseActivity implements ResultListener {
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.tv_game)
    TextView tv_game;
    @ViewInject(R.id.rl_zone)
    RelativeLayout rl_zone;
    @ViewInject(R.id.tv_zone)
    TextView tv_zone;
    @ViewInject(R.id.rl_mode)
    RelativeLayout rl_mode;
    @ViewInject(R.id.tv_mode)
    TextView tv_mode;
    @ViewInject(R.id.tv_dan)
    TextView tv_dan;
    @ViewInject(R.id.rl_people)
    RelativeLayout rl_people;
    @ViewInject(R.id.tv_people)
    TextView tv_people;
    @ViewInject(R.id.rl_dan)
    RelativeLayout rl_dan;

    @ViewInject(R.id.rl_way)
    RelativeLayout rl_way;
    @ViewInject(R.id.tv_way)
    TextView tv_way;

    @ViewInject(R.id.rl_ask)
    RelativeLayout rl_ask;
    @ViewInject(R.id.tv_ask)
    TextView tv_ask;


    @ViewInject(R.id.bt_match)
    Button bt_match;
    @ViewInject(R.id.bt_match2)
    Button bt_match2;
    @ViewInject(R.id.text1)
    TextView text1;
    @ViewInject(R.id.text2)
    TextView text2;
    @ViewInject(R.id.scrollview)
    ScrollView scrollview;
    @ViewInject(R.id.iv_head)
    CircleImageView iv_head;
    @ViewInject(R.id.iv_head_2)
    CircleImageView iv_head_2;
    /**
     * Animation shown only while a match started from bt_match is running.
     */
    @ViewInject(R.id.head_bg_svga2)
    SVGAImageView headBgSvg;
    /**
     * Animation shown only while a match started from bt_match2 (chat-room mode) is running.
     */
    @ViewInject(R.id.head_bg_svga_2)
    SVGAImageView head_bg_svga_2;
    @ViewInject(R.id.ll1)
    LinearLayout ll1;
    /**
     * Container shown for any nonzero gameId, which holds the filter rows and bt_match.
     */
    @ViewInject(R.id.ll_match)
    LinearLayout ll12;
    /**
     * Container shown only when gameId is 0 (chat-room mode).
     */
    @ViewInject(R.id.ll_match2)
    LinearLayout ll13;
    /**
     * Holds the latest result dialog. It is rebuilt on each showMatchResultDialog call and
     * dismissed in onDestroy.
     */
    private AlertDialog matchDialog;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_person)
    TextView tv_person;

    @ViewInject(R.id.ll_game)
    LinearLayout llGame;

    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;
    @ViewInject(R.id.iv4)
    ImageView iv4;
    @ViewInject(R.id.iv5)
    ImageView iv5;
    @ViewInject(R.id.iv6)
    ImageView iv6;
    /**
     * This group of "2" labels shows read-only copies of the filter texts while a match runs;
     * resetMatchViews empties them again.
     */
    @ViewInject(R.id.tv_game2)
    TextView tv_game2;
    @ViewInject(R.id.tv_zone2)
    TextView tv_zone2;
    @ViewInject(R.id.tv_mode2)
    TextView tv_mode2;
    @ViewInject(R.id.tv_dan2)
    TextView tv_dan2;
    @ViewInject(R.id.tv_people2)
    TextView tv_people2;
    @ViewInject(R.id.tv_way2)
    TextView tv_way2;
    @ViewInject(R.id.tv_ask2)
    TextView tv_ask2;

    /**
     * Entity handed to DoubleRowScreenPop. It also carries the game's zone list and the chosen
     * chat theme.
     */
    private ScreenResultEntity resultEntity;
    /**
     * Source that initData reads filters from. It is parsed from screen on the first call and
     * becomes the same object as resultEntity after a popup choice.
     */
    private ScreenResultEntity resultEntity2;

    private SVGAParser parser;
    /**
     * JSON filter text from the launching intent; initData(0) parses it when it is not empty.
     */
    private String screen = "";//接收的筛选信息
    /**
     * 0 selects chat-room mode and the GoChatRoomQuickly3 request; any other value chooses the
     * title, the visible rows and the label lists.
     */
    private int gameId;
    private String zoneType = "0";//区服信息
    private String levelLimit = "0"; //难度限制
    private String childCode = "";//区服code
    /**
     * segment, shunt and ask are parsed with Integer.parseInt and used as list indices, so "0"
     * picks each list's first, no-limit entry.
     */
    private String segment = "0";//段位
    private String teamMode = "0";//模式
    private String teamUpType = "0";//模式

    /**
     * In every label list, index 0 is the no-limit entry, which matches the "0" defaults of the
     * index fields.
     */
    private List<String> wzDan;//王者段位
    private List<String> lolDan;//英雄联盟段位
    private List<String> hpDan;//和平精英段位
    private List<String> lolSyDan;//英雄联盟手游段位
    /**
     * lolSyDan is used when teamUpType is "1" and lolSyDan2 when it is "2"; any other value shows
     * the no-limit label.
     */
    private List<String> lolSyDan2;//英雄联盟手游段位

    private String token = "";
    private String channel = "";
    /**
     * Set to 1 by a tick that found success, so the onFinish it calls by hand shows no failure
     * dialog; countTimer resets it to -1.
     */
    private int tag = -1;
    private String peopleNum = "";//排数
    private String ask = "";//房间要求
    private String shunt = "";//分路
    /**
     * roomId, wyRoomId, isLock and stamp are written by the quick-match callback from the first
     * result entry and read later by the dialog and by joinRoom.
     */
    private String wyRoomId;
    private String roomId;
    private int isLock;
    private long stamp;
    /**
     * Handoff between the quick-match callback, which sets it, and the timer tick, which checks
     * it. countTimer clears it for each new match.
     */
    private boolean success;
    /**
     * Set to true by a user cancel before onFinish runs, so the forced finish shows no failure
     * dialog.
     */
    private boolean cancelMatch;
    /**
     * wayList serves games 100 and 156 and wayList2 serves 107; askList serves 100, 124 and 156,
     * while the shorter askList2 serves 107.
     */
    private List<String> wayList;
    private List<String> wayList2;
    private List<String> askList;
    private List<String> askList2;

    private RecyclerView recyclerView;
    private GameAdapter gameAdapter;
    private List<GameData> gameDataList;
    /**
     * Theme items shown in the chat-theme grid; the click handler flips their enable flags.
     */
    private List<SmallTalkData.Result> list2;//闲聊主题
    @ViewInject(R.id.recycle)
    RecyclerView recycle;

    @ViewInject(R.id.select_text1)
    TextView select_text1;
    @ViewInject(R.id.select_text2)
    TextView select_text2;
    @ViewInject(R.id.select_text3)
    TextView select_text3;
    /**
     * Kind of the chosen chat theme, sent as the last filter value by GoChatRoomQuickly. The
     * parameter of initData with the same name hides this field inside that method.
     */
    private int type = 0;
    /**
     * Selected chat-room tab, 0, 1 or 2. GoChatRoomQuickly maps it to msgtype.
     */
    private int sextype = 0;
    private DoubleRowHttpManager httpManager;
    // 匹配计时器
    private CountDownTimer timer;
    /**
     * Sets up the screen in a fixed order. screen and gameId must be read before the layout
     * branch, because initData(0) parses screen there.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets the "resultAreaList" subscriber receive events; onDestroy unregisters
        // it.
        EventBus.getDefault().register(this);
        ImmersionBar.setStatusBarView(this);
        // Created before any popup can open, so showPopDialog finds a non-null entity;
        // setResultEntity fills in the game id and zone list later.
        resultEntity = new ScreenResultEntity();

        wzDan = Arrays.asList("不限","青铜", "白银", "黄金", "铂金", "钻石", "星耀","最强王者","无双王者","荣耀王者",
                "传奇王者");

        lolDan = Arrays.asList("不限","黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "超凡大师", "傲视宗师", "最强王者");

        hpDan = Arrays.asList("不限","青铜", "白银", "黄金", "铂金", "星钻", "皇冠", "王牌", "战神");

        lolSyDan = Arrays.asList("不限","黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
        lolSyDan2 = Arrays.asList("不限","开拓者", "挑战者", "超越者", "征服者", "不灭者", "传说");

        wayList = Arrays.asList("不限","射手", "上单", "中单", "打野", "辅助");
        wayList2 = Arrays.asList("不限","发育路", "对抗路", "中路", "打野", "游走");

        askList = Arrays.asList("不限","带你飞", "求带飞", "心态稳素质局", "社恐不开麦", "高级代练来", "中高级代练来","养猪/速推流","历史国服来");
        askList2 = Arrays.asList("不限","带你飞", "求带飞", "心态稳素质局", "社恐不开麦", "高级代练来", "中高级代练来");

        // The manager shares the activity's compositeDisposable, so its requests are tied to the
        // disposables this activity holds.
        httpManager = new DoubleRowHttpManager(this,compositeDisposable);


        // The same avatar URL feeds both head images, one per mode's layout.
        String iconUrl = Util.getUserInfoList().getIconUrl();
        Glide.with(this).load(iconUrl).into(iv_head);
        Glide.with(this).load(iconUrl).into(iv_head_2);
        screen = getIntent().getStringExtra("screen");
        // The int id is read under the extra key "gameName"; a missing extra gives 0, which means
        // chat-room mode.
        gameId = getIntent().getIntExtra("gameName", 0);
        parser = new SVGAParser(this);
        org.xutils.common.util.LogUtil.e("双排匹配:" + screen);

        // gameId 0 shows the chat-room container and tabs, hides the filter scroll area and
        // selects tab 0. Any other id shows the filters and fills them from screen.
        if (gameId == 0) {
            ll13.setVisibility(View.VISIBLE);
            ll12.setVisibility(View.GONE);
            tv_title.setVisibility(View.GONE);
            scrollview.setVisibility(View.GONE);
            text1.setVisibility(View.VISIBLE);
            text2.setVisibility(View.VISIBLE);
            ll1.setVisibility(View.GONE);
            selectsextype(0);
        } else {
            ll13.setVisibility(View.GONE);
            ll12.setVisibility(View.VISIBLE);
            scrollview.setVisibility(View.VISIBLE);
            tv_title.setVisibility(View.VISIBLE);
            text1.setVisibility(View.GONE);
            text2.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
            initData(0);
        }


        //匹配声音动画
        startParser(headBgSvg, "svga/voice/pt_voice.svga");
        // Each animation is decoded now but kept invisible; the match buttons make it visible only
        // while a search runs.
        headBgSvg.setVisibility(View.INVISIBLE);
        startParser(head_bg_svga_2, "svga/voice/pt_voice.svga");
        head_bg_svga_2.setVisibility(View.INVISIBLE);


        // UserOnline fills tv_person. The zone list is requested for the starting game;
        // showGamePop requests it again whenever the game changes.
        UserOnline();
        httpManager.getAreaList(gameId);


        // Kept for GoChatRoomQuickly; joinRoom and outChatRoom read fresh copies themselves.
        token = Util.getUserToken();
        channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the immersion bar with a light status-bar font each time the screen comes to the
        // front.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
    }

    @Override
    public void complete(String id, String s1) {

    }

    @Override
    public void error(String s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The timer is cancelled and its onFinish is then run directly. Whether a dialog appears
        // depends on the tag and cancelMatch checks inside onFinish.
        if (timer != null) {
            timer.cancel();
            timer.onFinish();
        }

        if (matchDialog != null) {
            matchDialog.dismiss();
        }

        // Clears the chat theme kept on resultEntity.
        resultEntity.setTheme("");
    }

    /**
     * 获取闲聊主题数据
     */
    private void getSmallTalk(){
        // Fetches the chat-theme dictionary and builds the grid only when the reply parses with
        // return code 1. Errors and cancels do nothing.
        Http.getDictList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    SmallTalkData smallTalkData = GsonTools.changeGsonToBean(result, SmallTalkData.class);
                    if (smallTalkData.getReturnCode() == 1) {

                        List<SmallTalkData.Result> results = smallTalkData.getResult();
                        initSmall(results);
                    }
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
     * Marks exactly one theme as enabled before binding the grid: the item whose value equals
     * resultEntity's theme, or the first item if no theme is set. If a theme is set but no value
     * matches, no item is enabled.
     */
    private void initSmall(List<SmallTalkData.Result> list){

        list2 = new ArrayList<>();
        if (!resultEntity.getTheme().equals("")){
            for (int i = 0; i < list.size(); i++) {
                //主题
                if (resultEntity.getTheme().equals(list.get(i).getValue())) {
                    list.get(i).setEnable(true);
                }else {
                    list.get(i).setEnable(false);
                }
            }
        }else {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0){
                    list.get(i).setEnable(true);
                }else {
                    list.get(i).setEnable(false);
                }
            }
        }

        list2.addAll(list);
        recycle.setLayoutManager(new GridLayoutManager(this, 3));
        SmallTalkAdapter3 adapter = new SmallTalkAdapter3(this);
        recycle.setAdapter(adapter);
        adapter.setLists(list2,null);
        // The click enables the tapped item only when it was disabled and disables every other
        // item. Tapping the item that is already enabled therefore leaves all items disabled.
        adapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<SmallTalkData.Result>() {
            @Override
            public void onItemClick(int position, final SmallTalkData.Result bean) {
                for (int i = 0; i < list2.size(); i++) {
                    //主题
                    if (bean.getValue().equals(list2.get(i).getValue()) && !list2.get(i).isEnable()) {
                        resultEntity.setTheme(bean.getValue());
                        list2.get(i).setEnable(true);
                    }else {
                        list2.get(i).setEnable(false);
                    }
                }
                // The theme and kind are stored even when the tap just disabled the item. So the
                // request still sends this theme's kind.
                resultEntity.setTheme(bean.getValue());
                type = bean.getKind();
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Receives the zone list posted under the "resultAreaList" tag and stores it on resultEntity
     * for the filter popup.
     */
    @Subscriber(tag = "resultAreaList")
    private void resultAreaList(List<GameZoneServerListBean.ZoneListBean> result) {
        setResultEntity(result);
    }

    /**
     * Always stamps the current gameId. A null list keeps the zone list stored earlier.
     */
    private void setResultEntity(List<GameZoneServerListBean.ZoneListBean> result) {
        if (resultEntity == null) {
            resultEntity = new ScreenResultEntity();
        }
        resultEntity.setGameID(gameId);
        if (result != null) {
            resultEntity.setList(result);
        }
    }


    /**
     * Resets every filter label to the placeholder text with the grey color and every index field
     * to "0". Because bt_match refuses to start while tv_zone shows the placeholder, a new zone
     * must be chosen after a game switch.
     */
    private void cleanCache() {
        tv_zone.setText("请选择");
        tv_zone.setTextColor(getResources().getColor(R.color.text_color_new_gay));
        zoneType = "0";
        tv_mode.setText("请选择");
        tv_mode.setTextColor(getResources().getColor(R.color.text_color_new_gay));
        teamMode = "0";
        teamUpType = "0";
        childCode = "0";
        tv_dan.setText("请选择");
        tv_dan.setTextColor(getResources().getColor(R.color.text_color_new_gay));
        segment = "0";
        tv_people.setText("请选择");
        tv_people.setTextColor(getResources().getColor(R.color.text_color_new_gay));
        peopleNum = "0";
        tv_way.setText("请选择");
        tv_way.setTextColor(getResources().getColor(R.color.text_color_new_gay));
        shunt = "0";
        tv_ask.setText("请选择");
        tv_ask.setTextColor(getResources().getColor(R.color.text_color_new_gay));
        ask = "0";
    }


    /**
     * Sets the game title and hides rows for the current gameId. It then copies the filters from
     * resultEntity2 into the fields and draws their labels. type 0 means the first call, which
     * parses screen; type 1 means a popup choice already placed in resultEntity2.
     */
    private void initData(int type) {
        // Ids 100, 107 and 156 have their own titles. Every other id, 124 included, gets the last
        // title and loses both the mode and the way rows.
        if (gameId == 100) {
            tv_game.setText("英雄联盟");
        } else if (gameId == 107) {
            tv_game.setText("王者荣耀");
            rl_mode.setVisibility(View.GONE);
        } else if (gameId == 156) {
            tv_game.setText("英雄联盟手游");
        } else {
            rl_mode.setVisibility(View.GONE);
            rl_way.setVisibility(View.GONE);
            tv_game.setText("和平精英");
        }

        // With an empty screen on the first call, nothing below runs and the labels keep their
        // layout defaults.
        if (!screen.equals("") || type == 1) {
            if (type == 0) {
                resultEntity2 = GsonTools.changeGsonToBean(screen, ScreenResultEntity.class);
            }

            levelLimit = resultEntity2.getLevelLimit();
            childCode = resultEntity2.getServerCode();
            segment = resultEntity2.getSegment();
            teamMode = resultEntity2.getTeamMode();
            zoneType = resultEntity2.getZoneType();
            teamUpType = resultEntity2.getTeamUpType();
            peopleNum = resultEntity2.getRowType();
            ask = resultEntity2.getRoomAsk();
            shunt = resultEntity2.getShunt();

            // levelLimit is derived from ask, not taken from the entity. An ask that contains both
            // "5" and "6", or only "6", gives "2"; only "5" gives "3"; anything else gives "0".
            // For example, ask "5" becomes levelLimit "3" and ask "1" becomes "0".
            if (ask.contains("5") || ask.contains("6")){
                if (ask.contains("5") && ask.contains("6")){
                    levelLimit = "2";
                }else if (ask.contains("5")){
                    levelLimit = "3";
                }else if (ask.contains("6")){
                    levelLimit = "2";
                }
            }else {
                levelLimit = "0";
            }

            // Each game branch maps its index strings through that game's lists. For example,
            // segment "2" with gameId 100 shows lolDan.get(2), the third entry.
            if (gameId == 100) {
                switch (teamMode) {
                    case "0":
                        tv_mode.setText("不限");
                        tv_mode.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case "1":
                        tv_mode.setText("单双排");
                        tv_mode.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case "2":
                        tv_mode.setText("灵活组排");
                        tv_mode.setTextColor(getResources().getColor(R.color.black));
                        break;

                }

                // For gameId 100 the zone label comes from searching every group's server list for
                // a code equal to childCode. If codes repeat, the last match wins; if none
                // matches, the label stays unchanged.
                if (zoneType.equals("0")) {
                    tv_zone.setText("不限");
                    tv_zone.setTextColor(getResources().getColor(R.color.black));
                } else {
                    for (int i = 0; i < resultEntity2.getList().size(); i++) {
                        for (int j = 0; j < resultEntity2.getList().get(i).getServerList().size(); j++) {
                            if (childCode.equals(resultEntity2.getList().get(i).getServerList().get(j).getCode())) {
                                String serverName = resultEntity2.getList().get(i).getServerList().get(j).getServerName();
                                tv_zone.setText(serverName);
                                tv_zone.setTextColor(getResources().getColor(R.color.black));
                            }
                        }
                    }

                }

                tv_dan.setText(lolDan.get(Integer.parseInt(segment)));
                tv_dan.setTextColor(getResources().getColor(R.color.black));
                initPeople(peopleNum);
                String wayStr = wayList.get(Integer.parseInt(shunt));
                tv_way.setText(wayStr);
                tv_way.setTextColor(getResources().getColor(R.color.black));
                String askStr = askList.get(Integer.parseInt(ask));
                tv_ask.setText(askStr);
                tv_ask.setTextColor(getResources().getColor(R.color.black));
            } else if (gameId == 107) {
                // gameId 107 reads from wzDan, askList2 and wayList2, and keeps the mode row
                // hidden.
                rl_mode.setVisibility(View.GONE);
                initPeople(peopleNum);
                initZone(zoneType);
                tv_dan.setText(wzDan.get(Integer.parseInt(segment)));
                tv_dan.setTextColor(getResources().getColor(R.color.black));
                String askStr = askList2.get(Integer.parseInt(ask));
                tv_ask.setText(askStr);
                tv_ask.setTextColor(getResources().getColor(R.color.black));
                String wayStr = wayList2.get(Integer.parseInt(shunt));
                tv_way.setText(wayStr);
                tv_way.setTextColor(getResources().getColor(R.color.black));
            } else if (gameId == 124) {
                // gameId 124 has neither a mode nor a way row, so teamMode and shunt are read but
                // not shown.
                rl_mode.setVisibility(View.GONE);
                rl_way.setVisibility(View.GONE);

                initPeople(peopleNum);
                initZone(zoneType);
                tv_dan.setText(hpDan.get(Integer.parseInt(segment)));
                tv_dan.setTextColor(getResources().getColor(R.color.black));
                String askStr = askList.get(Integer.parseInt(ask));
                tv_ask.setText(askStr);
                tv_ask.setTextColor(getResources().getColor(R.color.black));
            } else if (gameId == 156) {
                // gameId 156 takes its mode label from teamUpType instead of teamMode. The same
                // value then selects which dan list indexes segment.
                switch (teamUpType) {
                    case "0":
                        tv_mode.setText("不限");
                        tv_mode.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case "1":
                        tv_mode.setText("排位赛");
                        tv_mode.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case "2":
                        tv_mode.setText("峡谷之巅");
                        tv_mode.setTextColor(getResources().getColor(R.color.black));
                        break;

                }

                if (teamUpType.equals("1")) {
                    tv_dan.setText(lolSyDan.get(Integer.parseInt(segment)));
                    tv_dan.setTextColor(getResources().getColor(R.color.black));
                } else if (teamUpType.equals("2")) {
                    tv_dan.setText(lolSyDan2.get(Integer.parseInt(segment)));
                    tv_dan.setTextColor(getResources().getColor(R.color.black));
                } else {
                    tv_dan.setText("不限");
                    tv_dan.setTextColor(getResources().getColor(R.color.black));
                }

                initZone(zoneType);

                String askStr = askList.get(Integer.parseInt(ask));
                tv_ask.setText(askStr);
                tv_ask.setTextColor(getResources().getColor(R.color.black));
                String wayStr = wayList.get(Integer.parseInt(shunt));
                tv_way.setText(wayStr);
                tv_way.setTextColor(getResources().getColor(R.color.black));

                initPeople(peopleNum);
            }
        }
    }

    /**
     * 区服
     * @param zoneType
     */
    private void initZone(String zoneType) {
        // Maps zoneType "0", "1" and "2" to fixed labels for games other than 100. Any other value
        // leaves the previous label in place.
        switch (zoneType) {
            case "0":
                tv_zone.setText("不限");
                tv_zone.setTextColor(getResources().getColor(R.color.black));
                break;
            case "1":
                tv_zone.setText("QQ区");
                tv_zone.setTextColor(getResources().getColor(R.color.black));
                break;
            case "2":
                tv_zone.setText("微信区");
                tv_zone.setTextColor(getResources().getColor(R.color.black));
                break;
        }
    }

    /**
     * 排数
     * @param peopleNum
     */
    private void initPeople(String peopleNum) {
        // Maps the row count to a label for "0" and "2" to "5". There is no case for "1", and any
        // unmatched value leaves the previous label.
        switch (peopleNum) {
            case "0":
                tv_people.setText("不限");
                tv_people.setTextColor(getResources().getColor(R.color.black));
                break;
            case "2":
                tv_people.setText("双排");
                tv_people.setTextColor(getResources().getColor(R.color.black));
                break;
            case "3":
                tv_people.setText("三排");
                tv_people.setTextColor(getResources().getColor(R.color.black));
                break;
            case "4":
                tv_people.setText("四排");
                tv_people.setTextColor(getResources().getColor(R.color.black));
                break;
            case "5":
                tv_people.setText("五排");
                tv_people.setTextColor(getResources().getColor(R.color.black));
                break;

        }
    }

    /**
     * Single xUtils click entry point for all listed views, dispatched by view id.
     */
    @Event(value = {R.id.iv_back, R.id.rl_zone, R.id.rl_mode, R.id.rl_dan, R.id.rl_people, R.id.rl_way, R.id.rl_ask,
            R.id.ll_game, R.id.bt_match, R.id.bt_match2,R.id.select_text1,R.id.select_text2,R.id.select_text3})
    private void mclick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            case R.id.rl_zone:
            case R.id.rl_mode:
            case R.id.rl_dan:
            case R.id.rl_people:
            case R.id.rl_way:
            case R.id.rl_ask:
                // All six filter rows open the same popup, which edits every filter at once.
                showPopDialog();
                break;
            case R.id.ll_game:
                showGamePop();
                break;
            case R.id.bt_match:
                // The button's own text serves as the match state: the start label starts a search
                // and any other text cancels it.
                if (bt_match.getText().toString().equals("立即匹配")) {
                    if (gameId != 0) {
                        // In filter mode a zone is required. Returning here changes no state and
                        // starts no timer.
                        if (tv_zone.getText().toString().equals("请选择")) {
                            ToastUtils.showShort("请选择区服");
                            return;
                        }
                        // The chosen labels are copied into the read-only "2" views, and the
                        // editable views and the game row are hidden, so filters cannot change
                        // during the search.
                        tv_game2.setText(tv_game.getText().toString());
                        llGame.setVisibility(View.GONE);
                        iv1.setVisibility(View.GONE);
                        iv2.setVisibility(View.GONE);
                        iv3.setVisibility(View.GONE);
                        iv4.setVisibility(View.GONE);
                        iv5.setVisibility(View.GONE);
                        iv6.setVisibility(View.GONE);

                        tv_zone2.setText(tv_zone.getText().toString());
                        tv_zone.setVisibility(View.GONE);
                        tv_dan2.setText(tv_dan.getText().toString());
                        tv_dan.setVisibility(View.GONE);
                        tv_people2.setText(tv_people.getText().toString());
                        tv_people.setVisibility(View.GONE);
                        tv_ask2.setText(tv_ask.getText().toString());
                        tv_ask.setVisibility(View.GONE);
                        // Mode and way rows that these games never show stay gone instead of being
                        // copied.
                        if (gameId == 107 || gameId == 124) {
                            rl_mode.setVisibility(View.GONE);
                        } else {
                            tv_mode2.setText(tv_mode.getText().toString());
                            tv_mode.setVisibility(View.GONE);
                        }
                        if (gameId == 124) {
                            rl_way.setVisibility(View.GONE);
                        } else {
                            tv_way2.setText(tv_way.getText().toString());
                            tv_way.setVisibility(View.GONE);
                        }
                    }
                    bt_match.setText("取消匹配");
                    tv_title.setText("正在匹配中");
                    headBgSvg.setVisibility(View.VISIBLE);
                    // countTimer clears success and tag before the first request goes out.
                    countTimer();

                    cancelMatch = false;
                } else {

                    // Cancel path: restores the editable filters, then marks the cancel before the
                    // forced onFinish so no failure dialog opens.
                    resetMatchViews();

                    tv_title.setText("一键匹配找大神");
                    bt_match.setText("立即匹配");
                    headBgSvg.setVisibility(View.INVISIBLE);

                    cancelMatch = true;
                    timer.cancel();
                    timer.onFinish();
                }
                break;
            case R.id.bt_match2:
                if (bt_match2.getText().toString().equals("立即匹配")) {
                    // Chat-room mode has no filters to freeze, so only the status text, the title,
                    // the button and its animation change.
                    text1.setText("正在匹配中");
                    bt_match2.setText("取消匹配");
                    tv_title.setText("正在匹配中");
                    head_bg_svga_2.setVisibility(View.VISIBLE);
                    countTimer();
                    cancelMatch = false;
                } else {
                    text1.setText("在线匹配");
                    tv_title.setText("一键匹配找大神");
                    bt_match2.setText("立即匹配");
                    head_bg_svga_2.setVisibility(View.INVISIBLE);
                    cancelMatch = true;
                    timer.cancel();
                    timer.onFinish();
                }

                break;
            // The three tabs only change sextype and their look. The value is read when
            // GoChatRoomQuickly builds msgtype.
            case R.id.select_text1:

                selectsextype(0);
                break;
            case R.id.select_text2:

                selectsextype(1);
                break;
            case R.id.select_text3:

                selectsextype(2);
                break;
        }
    }

    /**
     * 切换筛选条件项
     * @param sextype
     */
    private void selectsextype(int sextype){
        this.sextype = sextype;
        if (sextype == 0){
            select_text1.setBackgroundResource(R.drawable.new_double_selcet3);
            select_text2.setBackgroundResource(R.drawable.new_double_selcet4);
            select_text3.setBackgroundResource(R.drawable.new_double_selcet4);
            select_text1.setTextColor(Color.parseColor("#548FF7"));
            select_text2.setTextColor(getResources().getColor(R.color.color_333));
            select_text3.setTextColor(getResources().getColor(R.color.color_333));
        }else   if (sextype == 1){
            select_text1.setBackgroundResource(R.drawable.new_double_selcet4);
            select_text2.setBackgroundResource(R.drawable.new_double_selcet3);
            select_text3.setBackgroundResource(R.drawable.new_double_selcet4);

            select_text1.setTextColor(getResources().getColor(R.color.color_333));
            select_text2.setTextColor(Color.parseColor("#548FF7"));
            select_text3.setTextColor(getResources().getColor(R.color.color_333));
        }else{
            select_text1.setBackgroundResource(R.drawable.new_double_selcet4);
            select_text2.setBackgroundResource(R.drawable.new_double_selcet4);
            select_text3.setBackgroundResource(R.drawable.new_double_selcet3);

            select_text1.setTextColor(getResources().getColor(R.color.color_333));
            select_text2.setTextColor(getResources().getColor(R.color.color_333));
            select_text3.setTextColor(Color.parseColor("#548FF7"));
        }

    }

    /**
     * 快速加入
     */
    private void GoChatRoomQuickly() {
        // mode is teamMode for game 100 and teamUpType for games 124 and 156. Other games send -1.
        int mode = -1;
        if (gameId == 100) {
            mode = Integer.parseInt(teamMode);
        } else if (gameId == 124 || gameId == 156) {
            mode = Integer.parseInt(teamUpType);
        }

        // In chat-room mode, tab 1 sends "1", tab 2 sends "0" and tab 0 keeps "-1".
        String msgtype="-1";
        if (gameId == 0){
            if (sextype == 1){
                msgtype="1";
            }else if (sextype == 2){
                msgtype="0";
            }
            // Called on every timer tick until success. Only a reply with return code 1 sets
            // success and the room fields; errors are ignored and the next tick simply asks again.
            Http.GoChatRoomQuickly3(msgtype, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    org.xutils.common.util.LogUtil.e(  "组排:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        MatchData matchData = GsonTools.changeGsonToBean(result, MatchData.class);
                        if (matchData.getReturnCode() != 1) {
                            success = false;
                        } else {
                            success = true;
                            //对应的 roomId wyRoomId
                            roomId = "" + matchData.getResult().get(0).getRoomID();
                            // Only the first result entry is used. Its isLock later decides
                            // whether joining goes through the password screen.
                            wyRoomId = "" + matchData.getResult().get(0).getWangYiRoomID();
                            isLock = matchData.getResult().get(0). getIsLock();
                            stamp = matchData.getResult().get(0).getStamp();
                        }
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
        }else {
            // Filter-mode request: segment and levelLimit are parsed to ints, while zoneType,
            // peopleNum, shunt and ask are sent as strings. type is the chat-theme kind field.
            Http.GoChatRoomQuickly(gameId, zoneType, Integer.parseInt(segment), Integer.parseInt(levelLimit),
                    mode, channel, token, peopleNum, shunt, ask,   type, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            LogUtil.e(  "组排:" + result);
                            if (!TextUtils.isEmpty(result)) {
                                MatchData matchData = GsonTools.changeGsonToBean(result, MatchData.class);
                                if (matchData.getReturnCode() != 1) {
                                    success = false;
                                } else {
                                    success = true;
                                    //对应的 roomId wyRoomId
                                    roomId = "" + matchData.getResult().get(0).getRoomID();
                                    wyRoomId = "" + matchData.getResult().get(0).getWangYiRoomID();
                                    isLock = matchData.getResult().get(0). getIsLock();
                                    stamp = matchData.getResult().get(0).getStamp();
                                }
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
    }

    /**
     * SVGA
     */
    public void startParser(SVGAImageView svgaImageView, String assertsUrl) {
        // The asset path is stored as the view's tag. When decoding completes, the animation is
        // attached and started from frame 0; decode errors leave the view empty.
        svgaImageView.setTag(assertsUrl);
        parser.decodeFromAssets(assertsUrl, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                svgaImageView.setVideoItem(videoItem);
                svgaImageView.stepToFrame(0, true);

            }

            @Override
            public void onError() {

            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(List<? extends File> file) {

            }
        });
    }

    /**
     * 匹配结果对话框
     *
     * @param which 0匹配失败，1匹配成功
     */
    private void showMatchResultDialog(int which) {

        // Builds a new dialog each call: which 0 offers cancel or create room, and which 1 offers
        // join or refuse.
        View view = getLayoutInflater().inflate(R.layout.ac_match_result, null);
        matchDialog = new AlertDialog.Builder(this).create();
        // Not cancelable, so back presses and outside taps cannot close it; only its two buttons
        // dismiss it.
        matchDialog.setCancelable(false);
        matchDialog.setView(view);
        matchDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The window size is set after show(). The width is 80% of the screen, so a
        // 1080-pixel-wide display gives 864 pixels.
        matchDialog.show();

        //此处设置位置窗体大小
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams params = matchDialog.getWindow().getAttributes();
        params.width = (int) (width * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        matchDialog.getWindow().setAttributes(params);
        ImageView iv1 = view.findViewById(R.id.iv1);
        Button bt1 = view.findViewById(R.id.bt_1);
        Button bt2 = view.findViewById(R.id.bt_2);
        if (which == 0) {
            iv1.setImageResource(R.mipmap.bg_match_faul);
            bt1.setText("取消匹配");
            bt2.setText("创建房间");
        } else {
            iv1.setImageResource(R.mipmap.bg_match_ok);
            bt1.setText("加入房间");
            bt2.setText("拒绝");
        }
        //取消匹配 / 加入房间
        bt1.setOnClickListener(view1 -> {
            // Reached after the timer has already ended, so only the match views are reset: both
            // buttons, the status text, the title, both animations and the filter labels.
            if (bt1.getText().toString().equals("取消匹配")) {

                resetMatchViews();
                bt_match.setText("立即匹配");
                bt_match2.setText("立即匹配");
                text1.setText("在线匹配");
                head_bg_svga_2.setVisibility(View.INVISIBLE);
                tv_title.setText("一键匹配找大神");
                headBgSvg.setVisibility(View.INVISIBLE);
                matchDialog.dismiss();
            } else {

                matchDialog.dismiss();

                // A locked room (isLock 1) goes to the password screen with its id and stamp. Any
                // other value joins directly.
                if (isLock == 1) {
                    startActivity(new Intent(this, DoubleRowPwdActivity.class).putExtra("gameId", gameId).putExtra("roomId", roomId).putExtra("stamp", stamp));
                } else {
                    joinRoom();
                }
            }
        });
        //创建房间 / 拒绝
        bt2.setOnClickListener(view1 -> {
            // Create room opens the chat screen with type "1" for the current game, then closes
            // this screen through onBackPressed.
            if (bt2.getText().toString().equals("创建房间")) {
                startActivity(new Intent(this, DoubleRowChatActivity2.class).putExtra("type", "1")
                                .putExtra("gameId", gameId + ""));
                matchDialog.dismiss();
                onBackPressed();
            } else {

                // Refuse restores the idle state the same way as cancel in the failure dialog.
                resetMatchViews();
                bt_match.setText("立即匹配");
                bt_match2.setText("立即匹配");
                text1.setText("在线匹配");
                head_bg_svga_2.setVisibility(View.INVISIBLE);
                tv_title.setText("一键匹配找大神");
                headBgSvg.setVisibility(View.INVISIBLE);
                matchDialog.dismiss();
            }
        });

    }

    /**
     * 恢复可编辑的筛选项
     */
    private void resetMatchViews() {
        // Only filter mode hides anything while matching, so chat-room mode has nothing to
        // restore. The mode and way rows stay gone for the games that never show them.
        if (gameId != 0) {
            tv_game2.setText("");
            llGame.setVisibility(View.VISIBLE);
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.VISIBLE);
            iv3.setVisibility(View.VISIBLE);
            iv4.setVisibility(View.VISIBLE);
            iv5.setVisibility(View.VISIBLE);
            iv6.setVisibility(View.VISIBLE);

            tv_zone2.setText("");
            tv_zone.setVisibility(View.VISIBLE);
            tv_dan2.setText("");
            tv_dan.setVisibility(View.VISIBLE);
            tv_ask2.setText("");
            tv_ask.setVisibility(View.VISIBLE);
            tv_people2.setText("");
            tv_people.setVisibility(View.VISIBLE);
            if (gameId == 107 || gameId == 124) {
                rl_mode.setVisibility(View.GONE);
            } else {
                tv_mode2.setText("");
                tv_mode.setVisibility(View.VISIBLE);
            }
            if (gameId == 124) {
                rl_way.setVisibility(View.GONE);
            } else {
                tv_way2.setText("");
                tv_way.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加入房间
     */
    private void joinRoom() {
        // Joins the room found by matching; roomId must hold a number, because it is parsed with
        // Integer.parseInt here.
        String token = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        Http.GoChatRoom(gameId, Integer.parseInt(roomId), 0, stamp, 0, channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                org.xutils.common.util.LogUtil.e( "组排加入房间:" + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Return code 1 carries the wyRoomId in Result and opens the chat screen
                        // with type "0". Code 0 carries a number in Result that is passed to
                        // outChatRoom. Any other code shows the server message.
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            String WangYiRoomID = jsonObject.getString("Result");
                            //进入房间
                            startActivity(new Intent( MatchDoubleRowActivity.this, DoubleRowChatActivity2.class)
                                    .putExtra("type", "0")
                                    .putExtra("gameId", gameId + "")
                                    .putExtra("wyRoomId",WangYiRoomID )
                                    .putExtra("roomId", roomId + ""));
                            // Closes this match screen once the chat screen has been started.
                            onBackPressed();

                        } else if (jsonObject.getInt("ReturnCode") == 0) {

                            // outChatRoom retries joinRoom after a successful leave, so each code
                            // 0 reply leads to one leave-then-rejoin round.
                            String outResult = "" + jsonObject.getInt("Result");

                            outChatRoom(outResult);
                        } else {

                            ToastUtils.showShort(jsonObject.getString("Message"));

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
     * 退出房间
     */
    private void outChatRoom(String reuslt) {
        String token = Util.getUserToken();
        String channel = Util.getAppMetaData(MyApplication.getContext(), "UMENG_CHANNEL");
        // Sends the user id, the number from the failed join and the game id. Only return code 1
        // clears the stored room id and retries the join.
        Http.OutRoom3(Util.getUserId(), reuslt, gameId, channel, token, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            //清除房间号后重新加入
                            RoomData.setRoomId("");

                            joinRoom();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error on leaving shows a toast and ends the flow; nothing is retried.
                ToastUtils.showShort("退出原房间失败");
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
     * 计时器
     */
    private void countTimer() {
        // Clearing success and tag here stops a result from an earlier search from ending the new
        // timer at once. Each call replaces the timer field with a new instance.
        success = false;
        tag = -1;
        // Counts down 20 seconds with a tick about every second, so a search makes about 20
        // requests at most.
        timer = new CountDownTimer(20 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Until the callback reports success, each tick sends another request. The first
                // tick after success ends the search.
                if (!success) {
                    LogUtil.e(  "组排匹配");
                    GoChatRoomQuickly();
                } else {
                    LogUtil.e(  "组排匹配2");
                    // tag is set before onFinish is called by hand, so that call skips the failure
                    // dialog. cancel then stops further ticks, and the success dialog opens.
                    tag = 1;
                    timer.onFinish();
                    timer.cancel();
                    showMatchResultDialog(1);
                }
            }

            @Override
            public void onFinish() {
                // Reached by a natural timeout or a forced finish. The failure dialog opens only
                // when no success was recorded and the user did not cancel.
                if (tag != 1){
                    LogUtil.e( "组排匹配3");
                    if (!cancelMatch) {
                        showMatchResultDialog(0);
                    }

                }

            }
        };

        timer.start();
    }

    private void showPopDialog() {
        // The popup receives resultEntity, including the zone list and game id. Its result
        // replaces both entities with one object, so initData(1) reads the new choice.
        if (resultEntity != null) {
            DoubleRowScreenPop screenPop = new DoubleRowScreenPop().create(resultEntity);
            screenPop.setPopClick(new MyClickListener<ScreenResultEntity>() {
                @Override
                public void onClick(ScreenResultEntity data, int position) {
                    resultEntity = data;
                    resultEntity2 = resultEntity;
                    initData(1);
                }
            });
            screenPop.show(getAppFragmentManager(), "doubrow");
        }
    }

    /**
     * 游戏类型
     */
    private void showGamePop() {
        // Opens the game picker at the bottom and dims the screen behind it. The list is rebuilt
        // from the cached zone data on every open.
        gameDataList = new ArrayList<>();
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_doublerow_game, null);
        PopupWindow pop = new PopupWindow(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.doubleRowPopWinDow);
        // backgroundAlpha(0.5f) dims the window; the close icon, the dismiss listener and item
        // clicks each set it back to 1.
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        view.findViewById(R.id.iv_back).setOnClickListener(view1 -> {
            pop.dismiss();
            backgroundAlpha(1f);
        });
        recyclerView = view.findViewById(R.id.recycle_game);
        gameAdapter = new GameAdapter(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(gameAdapter);
        getGameZoneServerList();


        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        gameAdapter.setItemClick(new MyClickListener<GameData>() {
            @Override
            public void onClick(GameData data, int position) {
                // Choosing a game replaces gameId and swaps the layout. Id 0 gives chat-room mode
                // with tab 0; any other id gives filter mode with cleared filters.
                tv_game.setText(data.getGameStr());
                pop.dismiss();
                gameId = data.getGameId();
                backgroundAlpha(1f);
                if (gameId == 0){
                    ll13.setVisibility(View.VISIBLE);
                    ll12.setVisibility(View.GONE);
                    tv_title.setVisibility(View.GONE);
                    text1.setVisibility(View.VISIBLE);
                    text2.setVisibility(View.VISIBLE);
                    ll1.setVisibility(View.GONE);
                    scrollview.setVisibility(View.GONE);
                    selectsextype(0);
                }else{
                    // sextype is reset to 0 without redrawing the tabs, because the tabs are
                    // hidden in filter mode.
                    sextype = 0;
                    ll13.setVisibility(View.GONE);
                    ll12.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.VISIBLE);
                    text1.setVisibility(View.GONE);
                    text2.setVisibility(View.GONE);
                    ll1.setVisibility(View.VISIBLE);
                    scrollview.setVisibility(View.VISIBLE);
                    //请求游戏对应的区服
                    httpManager.getAreaList(data.getGameId());

                    if (gameId==107||gameId==124){
                        rl_mode.setVisibility(View.GONE);
                    }else {
                        rl_mode.setVisibility(View.VISIBLE);
                    }
                    if (gameId==124){
                        rl_way.setVisibility(View.GONE);
                    }else {
                        rl_way.setVisibility(View.VISIBLE);
                    }

                    // Filters from the previous game are cleared, because their indices belong to
                    // that game's lists.
                    cleanCache();
                }

            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha and the dim-behind flag. A value of 1 restores full
        // opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 从缓存的区服列表生成游戏列表
     */
    private void getGameZoneServerList() {
        // The fixed first entry with id 0 is the chat-room choice and is always present.
        gameDataList.clear();
        GameData   gameData1 = new GameData();
        gameData1.setGameStr("闲聊房间");
        gameData1.setGameImg("");
        gameData1.setGameId(0);
        gameDataList.add(gameData1);

        // The cached JSON text is read and parsed off the main thread and delivered back on the
        // main thread. The stream ends when the activity is destroyed.
        Observable
                .just(SPHelper.getFixedString(MyApplication.getInstance(), CommonCode.T_GameZoneServerList, ""))
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(@io.reactivex.annotations.NonNull String content) throws Exception {
                        return GsonTools.fromJsonArray(content, GameZoneServerListBean.class);
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> value) {
                        // Only ids 107, 100, 156 and 124 become entries, in the order they appear
                        // in the cache. Any other id is skipped.
                        for (int i = 0; i < value.size(); i++) {
                            if (value.get(i).getGameID() == 107) {
                                GameData gameData = new GameData();
                                gameData.setGameStr("王者荣耀");
                                gameData.setGameImg(value.get(i).getICON());
                                gameData.setGameId(107);
                                gameDataList.add(gameData);
                            } else if (value.get(i).getGameID() == 100) {
                                GameData gameData = new GameData();
                                gameData.setGameStr("英雄联盟");
                                gameData.setGameImg(value.get(i).getICON());
                                gameData.setGameId(100);
                                gameDataList.add(gameData);
                            } else if (value.get(i).getGameID() == 156) {
                                GameData gameData = new GameData();
                                gameData.setGameStr("英雄联盟手游");
                                gameData.setGameId(156);
                                gameData.setGameImg(value.get(i).getICON());
                                gameDataList.add(gameData);
                            } else if (value.get(i).getGameID() == 124) {
                                GameData gameData = new GameData();
                                gameData.setGameStr("和平精英");
                                gameData.setGameId(124);
                                gameData.setGameImg(value.get(i).getICON());
                                gameDataList.add(gameData);
                            }

                        }
                        gameAdapter.setLists(gameDataList, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A parse failure only dismisses the loading indicator, so the picker
                        // shows just the chat-room entry.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shows a figure derived from the server's count in tv_person. onSuccess and onError only
     * record their outcome, and onFinished processes it once.
     */
    private void UserOnline() {
        Http.UserOnline(new Callback.CommonCallback<String>() {
            String result;
            boolean ex = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                this.ex = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Nothing is shown after a network error or a null reply.
                if (!ex) {
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("Result")) {
                                // A Result of "-102" ends processing and leaves tv_person
                                // unchanged.
                                if (jsonObject.getString("Result").equals("-102")) {
                                    return;
                                }
                            }
                            JSONObject jsonObject1 = new JSONObject(result);
                            // The count is multiplied by 1.8 and turned into text. For example,
                            // 1000 becomes "1800.0", which dataFormat turns into "1,800". A
                            // missing count throws a JSONException, which is caught.
                            String numMatch = 1.8 * jsonObject1.getInt("YesterDayAcceptCount") + "";
                                tv_person.setText(dataFormat(numMatch));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Formats a numeric string with thousands separators and no decimals. DecimalFormat's default
     * half-even rounding applies, so "2.5" gives "2" and "1800.0" gives "1,800".
     */
    public String dataFormat(String dataBefore) {//格式化
        DecimalFormat df = new DecimalFormat("###,##0");
        BigDecimal numberBefore = null;
        try {
            // Text that is not a number is formatted as "0" instead of throwing.
            numberBefore = new BigDecimal(dataBefore);
        } catch (NumberFormatException e) {
            dataBefore = "0";
            numberBefore = new BigDecimal(dataBefore);
        }
        return df.format(numberBefore);
    }
}
