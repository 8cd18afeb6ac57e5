/*
 * Hosts one full-screen picker that runs in one of four modes chosen by the "PopType" intent
 * extra: 1 lists games with history, hot games, an A–Z list and a letter side bar; 2 lists zones
 * on the left and grouped servers on the right; 3 and 4 list tiers on the left and their levels on
 * the right. Data setup methods fill shared lists such as AreaLeftList and allRightList, where
 * index i on the left always selects allRightList.get(i) on the right. The mSelect* positions are
 * worked out before the views are built and then copied into the State objects the adapters share.
 * A pick goes to the registered callback, history is saved for games, and the screen fades out and
 * finishes.
 */
package com.ixdador.platform.activity.release.releasepopup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdador.platform.R;
import com.ixdador.platform.activity.BaseActivity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.AreaRightEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.GameEntity;
import com.ixdador.platform.activity.release.releasepopup.Entity.ItemEntity;
import com.ixdador.platform.activity.release.releasepopup.adapter.AZListAdapter;
import com.ixdador.platform.activity.release.releasepopup.adapter.AreaLeftPopAdapter;
import com.ixdador.platform.activity.release.releasepopup.adapter.AreaRightPopAdapter;
import com.ixdador.platform.activity.release.releasepopup.adapter.FuzzySearchAdapter;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZTitleDecoration;
import com.ixdador.platform.activity.release.releasepopup.azlist.AZWaveSideBarView;
import com.ixdador.platform.activity.release.releasepopup.azlist.LettersComparator;
import com.ixdador.platform.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import com.ixdador.platform.activity.release.releasepopup.wight.TopSmoothScroller;
import com.ixdador.platform.entity.GameTierBean;
import com.ixdador.platform.entity.GameZoneServerListBean;
import com.ixdador.platform.entity.State;
import com.ixdador.platform.listener.MyClickListener;
import com.ixdador.platform.utils.AnimationUtil;
import com.ixdador.platform.utils.DBUtils;
import com.ixdador.platform.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_pop)
public class ReleaseScreenAc extends BaseActivity {
    /**
     * Parent layout of the two-column zone/tier picker; it is hidden in mode 1 and shown again by
     * initAreaScreenView.
     */
    @ViewInject(R.id.rl_screen)
    RelativeLayout rl_screen;//筛选列表布局

    @ViewInject(R.id.tv_pop_title)
    TextView title;//筛选标题
    @ViewInject(R.id.recycleview_left)
    RecyclerView AreaLeftRecyclerView;//左侧recycleview
    @ViewInject(R.id.recycleview_right)
    RecyclerView AreaRightRecyclerView;//右侧recycleview

    /**
     * Game list from the intent in mode 1; fillData(3) reads it, so it must be set before
     * initGameScreenData runs.
     */
    private List<GameZoneServerListBean> GameZoneServerList;
    /**
     * Filled inside fillData(3) with games whose getIsHot() is 1, then handed by reference to the
     * "热门游戏" header item.
     */
    private List<GameEntity> PopularList;//热门游戏
    private List<GameEntity> HisGameList;//历史标签
    /**
     * Items shown by the A–Z adapter in mode 1: the history header, then the hot-games header,
     * then the sorted games.
     */
    private List<ItemEntity> gameItemEntitys;
    /**
     * Games returned by fillData(3), which are sorted and then appended after the two header
     * items.
     */
    private List<ItemEntity>gameItemEntities;

    /**
     * Zones for mode 2; fillData(4) replaces it with the list returned by Util.adjustmentAreaList,
     * and later code reads that replaced list.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    /**
     * One right-hand group list per left entry, kept at the same index as AreaLeftList.
     */
    private List<List<AreaRightEntity>> allRightList;//右侧recycleview所有数据
    private List<String> AreaLeftList;//左侧recycleview数据源
    private List<AreaRightEntity> AreaRightList;//右侧recycleview数据源

    /**
     * Tier list for modes 3 and 4; fillData(5) and initDuanData both read it, so setDuanPopData
     * sets it first.
     */
    private List<GameTierBean.TierListBean> mCurrentDuanTierList;//当前游戏的段位
    private AZListAdapter mAdapter;
    @ViewInject(R.id.game_recycleview)
    RecyclerView gameRecyclerView;
    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;
    @ViewInject(R.id.rl_game_page)
    RelativeLayout gameItem;
    @ViewInject(R.id.et_search)
    EditText mEditSearchInput;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.ll_search_delete)
    LinearLayout ll_search_delete;


    /**
     * Number of non-default servers per right-hand group; set to 15 for game "107" and 1000 for
     * other games.
     */
    private int MaxSection = 15;

    private int mSelectLeftPos = 0;//左侧的默认选项
    private int mSelectRightPos = 0;//右侧的默认选项
    /**
     * -1 means no item is chosen; setDuanPopData checks this value to decide whether to apply a
     * default tier.
     */
    private int mSelectRightItemPos = -1;//右侧标题的默认选项
    private String txtArea;//传过来的参数

    @ViewInject(R.id.content)
    RelativeLayout content;

    @ViewInject(R.id.search_recyclerview)
    RecyclerView searchRecycleview;//模糊搜索列表
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;

    /**
     * Shared position holders: rightState and rightItemState go to the right adapter and leftState
     * to both adapters, so the click handlers read the positions the adapters hold.
     */
    private State rightState = new State();
    private State rightItemState = new State();
    private State leftState = new State();

    /**
     * Fixed left-column names used only for game "107" tiers; each right group collects every
     * server tier whose name contains one of these.
     */
    private String[] ArrayWZduan = new String[]{"青铜", "白银", "黄金", "铂金", "钻石", "星耀", "最强王者"};//网赚段位

    /**
     * 1 picks a game, 2 a zone/server, 3 a current tier and 4 a target tier, going by the titles
     * set in initAreaScreenView.
     */
    private int PopType = 1;//区分筛选的类型
    private String GameID = "107";//区分游戏ID

    private MyClickListener<ItemEntity> mGameOnClick;
    private ReleaseScreenPopup.MyAreaClickListener mAreaOnClick;
    private FuzzySearchAdapter searchAdapter;
    private List<ItemEntity> duanItemEntityList;
    private List<ItemEntity> areaItemEntityList;


    /**
     * 初始化界面参数
     *
     * @param bundle
     */
    @Override
    protected void initView(Bundle bundle) {
        // An absent extra gives 0, which matches none of the branches below and so falls through
        // to initAreaScreenView.
        PopType = getIntent().getIntExtra("PopType", 0);
        if (PopType == 1) {
            rl_screen.setVisibility(View.GONE);
            rl_search.setVisibility(View.GONE);
            // The intent's list is the game list here; in mode 2 the same key carries a zone list
            // instead.
            setGameScreenData((List<GameZoneServerListBean>) getIntent().getSerializableExtra("list"));
        } else if (PopType == 2) {
            gameItem.setVisibility(View.GONE);
            rl_search.setVisibility(View.GONE);
            String gameId = getIntent().getStringExtra("GameID");
            String s = getIntent().getStringExtra("txtArea");
            List<GameZoneServerListBean.ZoneListBean> list = (List<GameZoneServerListBean.ZoneListBean>) getIntent().getSerializableExtra("list");
            GameID = gameId;
            // Repeats setAreaScreenData's setup but does not call getAreaPos, so in this path the
            // selection stays at left 0, right 0, item -1.
            if (GameID.equals("107")) {
                MaxSection = 15;
            } else {
                MaxSection = 1000;
            }

            PopType = 2;
            AreaZoneList = list;
            txtArea = s;
            // Must run before setAllRightList: fillData(4) replaces AreaZoneList and rebuilds
            // AreaLeftList, and setAllRightList then indexes that same replaced list.
            initAreaScreenData();
            setAllRightList();

        } else if (PopType == 3 || PopType == 4) {
            gameItem.setVisibility(View.GONE);
            rl_search.setVisibility(View.GONE);
            String gameId = getIntent().getStringExtra("GameID");
            String s = getIntent().getStringExtra("txtArea");
            List<GameTierBean.TierListBean> list = (List<GameTierBean.TierListBean>) getIntent().getSerializableExtra("list");
            setDuanPopData(PopType, gameId, list, mSelectLeftPos, mSelectRightPos, mSelectRightItemPos, s);
        }
        // The search view is set up after the data, because the search adapter takes whichever
        // list exists at that moment.
        show();

        initSarchView();

        if (PopType == 1) {
            initGameScreenView();
        } else {
            initAreaScreenView();
        }
    }

    /**
     * Sets an appear animation on the content panel before making it visible, so the panel
     * animates in.
     */
    private void show() {
        content.setAnimation(AnimationUtil.appearAnimationSet());
        content.setVisibility(View.VISIBLE);
    }

    /**
     * Sets a disappear animation and hides the panel, then finishes the activity; every completed
     * pick and every close path ends here.
     */
    private void dismissAllowingStateLoss() {
        content.setAnimation(AnimationUtil.disappearAnimationSet());
        content.setVisibility(View.GONE);
        finish();
    }

    @Override
    protected void processLogic(Bundle bundle) {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Connects the search box to the results panel: focus shows or hides the keyboard and panel,
     * and typing filters the adapter.
     */
    private void initSarchView() {

        mEditSearchInput.setOnFocusChangeListener(focusChangeListener);
        mEditSearchInput.addTextChangedListener(textWatcher);
        searchRecycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        // Picks the source by mode: games for 1, zone items for 2, tier items for 3 and 4; the
        // list reference is taken once, here.
        searchAdapter = new FuzzySearchAdapter(PopType == 1 ? gameItemEntitys : (PopType == 2 ? areaItemEntityList : duanItemEntityList));//初始化模糊搜索

        searchRecycleview.setAdapter(searchAdapter);
        // A tapped search result clears the text and focus, which hides the results panel via
        // focusChangeListener, and then routes the pick.
        searchAdapter.setItemClick(new MyClickListener<ItemEntity>() {
            @Override
            public void onClick(ItemEntity viewBean, int pos) {
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
                if (PopType == 1) {
                    SearchGameOnlick(viewBean, pos);
                } else {
                    // Area results are "zone server" strings, so they are split on a space, and
                    // isClick true makes SearchAreaClick fire the callback and close.
                    SearchAreaClick(viewBean.getValue(), " ", true);
                }

            }
        });
    }

    /**
     * Returns a new ReleaseScreenPopup instead of an instance of this activity.
     */
    public static ReleaseScreenPopup creat() {
        return new ReleaseScreenPopup();
    }


    /**
     * 填充游戏筛选界面数据
     *
     * @param gameScreenList 游戏列表
     */
    public void setGameScreenData(List<GameZoneServerListBean> gameScreenList) {
        PopType = 1;
        GameZoneServerList = gameScreenList;
        initGameScreenData();
    }

    /**
     * Sets up mode 2 from explicit values. When a name is given and rightTi is -1, positions are
     * found by name; otherwise the passed left/right/rightTi are used as they are.
     */
    public void setAreaScreenData(String GameID, List<GameZoneServerListBean.ZoneListBean> list, int left, int right, int rightTi, String txtArea) {
        this.GameID = GameID;
        if (GameID.equals("107")) {
            MaxSection = 15;
        } else {
            MaxSection = 1000;
        }
        // Setting PopType here matters: fillData and later view setup branch on it.
        PopType = 2;
        AreaZoneList = list;
        this.txtArea = txtArea;
        initAreaScreenData();
        setAllRightList();
        if (!TextUtils.isEmpty(txtArea) && rightTi == -1) {
            getAreaPos(txtArea);
        } else {
            mSelectLeftPos = left;
            mSelectRightPos = right;
            mSelectRightItemPos = rightTi;
        }

    }

    /**
     * @param PopType
     * @param GameID
     * @param list    段位匹配
     * @param left    默认选中段位(旧)
     * @param right   默认选中段位(旧)
     * @param rigTil  默认选中段位(旧)
     * @param txtArea 传入的段位名称
     */
    public void setDuanPopData(int PopType, String GameID, List<GameTierBean.TierListBean> list, int left, int right, int rigTil, String txtArea) {
        this.PopType = PopType;
        this.GameID = GameID;
        mCurrentDuanTierList = list;
        this.txtArea = txtArea;

        duanItemEntityList = fillData(5);
        initDuanData();

        if (!TextUtils.isEmpty(txtArea)) {//传过来的段位不为空，优先显示
            // For example, "钻石/" splits on "/" into ["钻石"] because split drops the trailing empty
            // part, so only the tier is located and serverName stays empty.
            SearchAreaClick(txtArea, "/", false);

        } else if (mSelectRightItemPos == -1) {//默认选中

            // Default tier by mode: mode 3 uses text ("铂金/" for games "107", "121" and "136", else
            // "白金/"), while mode 4 uses text1 ("星钻/" for "124", else "钻石/").
            String text = "";
            if (GameID.equals("107") || GameID.equals("121")||GameID.equals("136")) {
                text = "铂金/";
            } else {
                text = "白金/";
            }
            String text1 = "";
            if (GameID.equals("124")) {
                text1 = "星钻/";
            } else {
                text1 = "钻石/";
            }
            SearchAreaClick(PopType != 3 ? text1 : text, "/", false);

        } else {
            mSelectLeftPos = left;
            mSelectRightPos = right;
            mSelectRightItemPos = rigTil;
        }
    }

    /**
     * Builds AreaLeftList and allRightList for tiers. Game "107" uses the seven fixed names, and
     * each name gathers every tier whose name contains it, so one left entry can hold several
     * right groups. Other games get one left entry per tier, each with exactly one right group.
     */
    private void initDuanData() {
        if (GameID.equals("107")) {//王者荣耀
            allRightList = new ArrayList<>();
            AreaLeftList = Arrays.asList(ArrayWZduan);
            for (String s : AreaLeftList) {
                List<AreaRightEntity> areaRightEntityList = new ArrayList<>();
                for (GameTierBean.TierListBean tierBean : mCurrentDuanTierList) {//获取接口所有的段位，筛选匹配
                    // This is a substring match, so a tier named with any suffix after one of the
                    // fixed names still lands under that name.
                    if (tierBean.getTierName().contains(s)) {
                        List<AreaEntity> areaEntityList = new ArrayList<>();
                        List<GameTierBean.TierListBean.LevelListBean> levelList = tierBean.getLevelList();
                        for (GameTierBean.TierListBean.LevelListBean bean : levelList) {
                            AreaEntity areaEntity = new AreaEntity("", "", bean.getLevelName());
                            areaEntityList.add(areaEntity);
                        }
                        AreaRightEntity areaRightEntity = new AreaRightEntity(tierBean.getTierName(), GameID, areaEntityList);
                        areaRightEntityList.add(areaRightEntity);
                    }
                }
                // An empty group list is still added when no tier matches, which keeps the indexes
                // aligned with AreaLeftList.
                allRightList.add(areaRightEntityList);
            }
        } else {//除了网赚之外的游戏
            AreaLeftList = new ArrayList<>();
            allRightList = new ArrayList<>();
            for (GameTierBean.TierListBean tierBean : mCurrentDuanTierList) {//循环出所有的段位
                AreaLeftList.add(tierBean.getTierName());

                List<AreaRightEntity> areaRightEntityList = new ArrayList<>();
                List<AreaEntity> areaEntityList = new ArrayList<>();
                String tierName = tierBean.getTierName();
                // These special cases replace a tier's levels with one entry, and all of them
                // except "110"/"超影" apply only in mode 3.
                if (GameID.equals("100") && tierName.equals("大师") && PopType == 3) {
                    AreaEntity areaEntity = new AreaEntity("", "", "大师（包含大师/宗师/王者）");
                    areaEntityList.add(areaEntity);
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierName, GameID, areaEntityList);
                    areaRightEntityList.add(areaRightEntity);
                } else if (GameID.equals("121") && tierName.equals("车神")&&PopType==3) {
                    AreaEntity areaEntity = new AreaEntity("", "", "车神");
                    areaEntityList.add(areaEntity);
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierName, GameID, areaEntityList);
                    areaRightEntityList.add(areaRightEntity);
                } else if (GameID.equals("124") && tierName.equals("王牌")&&PopType==3) {
                    AreaEntity areaEntity = new AreaEntity("", "", "王牌");
                    areaEntityList.add(areaEntity);
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierName, GameID, areaEntityList);
                    areaRightEntityList.add(areaRightEntity);
                } else if (GameID.equals("138") && tierName.equals("大师")&&PopType==3) {
                    AreaEntity areaEntity = new AreaEntity("", "", "大师");
                    areaEntityList.add(areaEntity);
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierName, GameID, areaEntityList);
                    areaRightEntityList.add(areaRightEntity);

                }else if (GameID.equals("110") && tierName.equals("超影")) {
                    AreaEntity areaEntity = new AreaEntity("", "", "超影");
                    areaEntityList.add(areaEntity);
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierName, GameID, areaEntityList);
                    areaRightEntityList.add(areaRightEntity);
                }else {
                    List<GameTierBean.TierListBean.LevelListBean> levelList = tierBean.getLevelList();
                    for (GameTierBean.TierListBean.LevelListBean levelListBean : levelList) {//循环出所有段位下的等级
                        AreaEntity areaEntity = new AreaEntity("", "", levelListBean.getLevelName());
                        areaEntityList.add(areaEntity);
                    }


                    // Mode 4 keeps every level, but gives the "大师" header a suffix so the header
                    // differs from the left name.
                    if (PopType != 4) {
                        AreaRightEntity areaRightEntity = new AreaRightEntity(tierBean.getTierName(), GameID, areaEntityList);
                        areaRightEntityList.add(areaRightEntity);
                    } else {
                        if (tierBean.getTierName().equals("大师")) {
                            AreaRightEntity areaRightEntity = new AreaRightEntity(tierBean.getTierName() + "（包含大师/宗师/王者）", GameID, areaEntityList);
                            areaRightEntityList.add(areaRightEntity);
                        } else {
                            AreaRightEntity areaRightEntity = new AreaRightEntity(tierBean.getTierName(), GameID, areaEntityList);
                            areaRightEntityList.add(areaRightEntity);
                        }
                    }
                }

                allRightList.add(areaRightEntityList);
            }
        }

    }

    /**
     * Fills AreaLeftList and adjusts AreaZoneList, both as side effects of fillData(4), and keeps
     * the returned list for search.
     */
    private void initAreaScreenData() {
        areaItemEntityList = fillData(4);
    }

    /**
     * Builds the mode 1 list: title decorations draw letter headers, and the side bar scrolls to
     * the first game under a letter.
     */
    private void initGameScreenView() {
        title.setText("选择游戏");
        mSideBarView.setVisibility(View.VISIBLE);
        gameItem.setVisibility(View.VISIBLE);
        mAdapter = new AZListAdapter(gameItemEntitys, this);
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        AZTitleDecoration mDecoration = new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(this));
        gameRecyclerView.addItemDecoration(mDecoration);
        gameRecyclerView.setAdapter(mAdapter);
        mSideBarView.setOnLetterChangeListener(letterChangeListener);
        mAdapter.setOnClick(new MyClickListener<ItemEntity>() {
            @Override
            public void onClick(ItemEntity viewBean, int pos) {
                SearchGameOnlick(viewBean, pos);
            }
        });
    }

    /**
     * Builds the two-column picker for modes 2–4. The selection positions must already be
     * computed, since they seed the shared State objects and pick which right list is shown first.
     */
    private void initAreaScreenView() {
        title.setText(PopType == 2 ? "选择区服" : PopType == 3 ? "当前段位" : "目标段位");
        AreaLeftRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        AreaRightRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        AreaLeftPopAdapter areaLeftPopAdapter = new AreaLeftPopAdapter();
        AreaLeftRecyclerView.setAdapter(areaLeftPopAdapter);
        AreaRightPopAdapter areaRightPopAdapter = new AreaRightPopAdapter(this, rightItemState,leftState);
        AreaRightRecyclerView.setAdapter(areaRightPopAdapter);


        rl_screen.setVisibility(View.VISIBLE);
        leftState.setPos(mSelectLeftPos);
        leftState.setPostion(mSelectLeftPos + "");

        rightState.setPos(mSelectRightPos);

        rightItemState.setPos(mSelectRightItemPos);

        // Precondition: mSelectLeftPos must be a valid index into allRightList, or this get
        // throws.
        AreaRightList = allRightList.get(mSelectLeftPos);


        areaLeftPopAdapter.setLists(AreaLeftList, leftState);
        areaRightPopAdapter.setLists(AreaRightList, rightState);

        // Scrolls the chosen right group to the top of the list instead of just bringing it on
        // screen.
        TopSmoothScroller scroller = new TopSmoothScroller(this);// 在右侧列表中滚动到选中项
        scroller.setTargetPosition(mSelectRightPos);
        AreaRightRecyclerView.getLayoutManager().startSmoothScroll(scroller);

        areaLeftPopAdapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String viewBean, int pos) {
                // Switching left entries swaps in that entry's right groups but reuses rightState,
                // so the right position carries over from the previous entry.
                leftState.setPos(pos);

                AreaRightList = allRightList.get(pos);

                areaRightPopAdapter.setLists(AreaRightList, rightState);
                areaLeftPopAdapter.notifyDataSetChanged();
            }
        });
        areaRightPopAdapter.setOnClick(new MyClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity viewBean, int pos) {
                areaRightPopAdapter.notifyDataSetChanged();
                if (mAreaOnClick != null) {
                    String name = "";
                    if (GameID.equals("107") && (PopType == 3 || PopType == 4)) {
                        // For game "107" tiers the left name is only the broad group, so the right
                        // header, which is the full tier name, is used instead, as in
                        // "header/level".
                        name = AreaRightList.get(rightState.getPos()).getHeadTitle() + "/" + viewBean.getServerName();
                    } else {
                        // Otherwise the name is "leftName/item", such as zone and server;
                        // SearchAreaClick splits the same format on "/" to restore positions.
                        name = AreaLeftList.get(leftState.getPos()) + "/" + viewBean.getServerName();
                    }

                    mAreaOnClick.onClick(viewBean, name, leftState.getPos(), rightState.getPos(), rightItemState.getPos());
                }

                // Closes whether or not a callback is registered; without one the pick is simply
                // dropped.
                dismissAllowingStateLoss();

            }
        });

    }

    /**
     * Turns "zone/server" into the three positions. The zone must be in AreaLeftList, since its
     * index is used directly, and the first server with an equal name across the groups wins. A
     * name without "/" leaves the positions as they were.
     */
    private void getAreaPos(String areaName) {//需要从名称中找到服务器对应Bean
        //例如：微信安卓/xxx区，先要找到zone的微信安卓，在从该zone的serverList中查找server的xxx
        if (areaName.indexOf("/") != -1) {
            String[] split = areaName.split("/");
            String zoneName = split[0];
            // Only parts 0 and 1 are read, so a name with a second "/" keeps only the text before
            // it as the server.
            String serverName = split[1];
            //首先从左侧列表中获取某一个zone
            mSelectLeftPos = AreaLeftList.indexOf(zoneName);
            AreaRightList = allRightList.get(mSelectLeftPos);
            loop:
            for (AreaRightEntity areaRightEntity : AreaRightList) {
                List<AreaEntity> list = areaRightEntity.getList();
                for (AreaEntity areaEntity : list) {
                    if (areaEntity.getServerName().equals(serverName)) {
                        mSelectRightItemPos = areaRightEntity.getList().indexOf(areaEntity);
                        mSelectRightPos = AreaRightList.indexOf(areaRightEntity);
                        break loop;
                    }
                }
            }

        }
    }

    /**
     * 设置所有的右侧列表，因为右侧是多个list，左侧选中不同的时候，需要更新名为allRightList
     */
    private void setAllRightList() {
        // One entry per zone, in AreaZoneList order, which is the order fillData(4) used for
        // AreaLeftList.
        allRightList = new ArrayList<>();
        for (int i = 0; i < AreaZoneList.size(); i++) {
            allRightList.add(setAreaRightList(i));
        }
    }

    /**
     * Splits one zone's servers into titled groups. Each "默认服" closes the pending list as a group
     * with an empty title. Other servers are counted, and the MaxSection-th one closes a group.
     */
    private List<AreaRightEntity> setAreaRightList(int pos) {//根据不同的区获得不同的右侧列表,进行分组
        //王者的分段分组 1-15、 16-30
        List<AreaRightEntity> areaRightEntityList1 = new ArrayList<>();
        List<AreaEntity> areaEntityList = new ArrayList<>();
        List<GameZoneServerListBean.ZoneListBean.ServerListBean> serverList = AreaZoneList.get(pos).getServerList();
        // i counts non-default servers in the current group, and boundary is the 1-based number of
        // the next full group, which picks the title indexes.
        int i = 0;int boundary=1;//换行标识
        for (GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean : serverList) {
            String serverName = serverListBean.getServerName();
            String code = serverListBean.getCode();
            AreaEntity areaEntity = new AreaEntity(serverName, code, serverListBean.getServerName());//处理每个区下的服务器

            // The default server is appended to whatever servers are pending, and that whole list
            // becomes the untitled group.
            boolean contains = serverListBean.getServerName().equals("默认服");
            if (contains) {//默认服单独一组
                areaEntityList.add(areaEntity);
                AreaRightEntity areaRightEntity = new AreaRightEntity("", GameID, areaEntityList);
                areaRightEntityList1.add(areaRightEntity);
                areaEntityList = new ArrayList<>();
            } else {
                i++;
                if (i == MaxSection) {
                    // Full-group titles come from fixed list positions: boundary 1 uses the
                    // servers at indexes 1 and 15, boundary 2 those at 16 and 30, whatever
                    // MaxSection is.
                    String title1 = serverList.get(boundary*15-14).getServerName() + "-" + serverList.get(boundary*15).getServerName();
                    areaEntityList.add(areaEntity);
                    AreaRightEntity areaRightEntity = new AreaRightEntity(title1, GameID, areaEntityList);
                    areaRightEntityList1.add(areaRightEntity);
                    i=0;
                    boundary++;
                    areaEntityList = new ArrayList<>();
                } else {//未满一组
                    areaEntityList.add(areaEntity);
                    // The last server is found with indexOf, which compares by equals and returns
                    // the first equal entry.
                    if (serverList.indexOf(serverListBean) == serverList.size() - 1) {//如果是最后
                        String title1="";
                        if(GameID.equals("107")){
                            int size = areaEntityList.size();
                            // For game "107" the last partial group's title runs from index
                            // boundary*15-14 to that index plus the group's size minus one. For example,
                            // the first partial group of 4 uses indexes 1 and 4. Other games leave
                            // the title empty.
                            title1 = serverList.get(boundary*15-14).getServerName() + "-" + serverList.get(boundary*15-15+size).getServerName();
                        }
                        AreaRightEntity areaRightEntity = new AreaRightEntity(title1, GameID, areaEntityList);
                        areaRightEntityList1.add(areaRightEntity);
                        areaEntityList = new ArrayList<>();
                    }
                }
            }
        }

        return areaRightEntityList1;
    }


    /**
     * Order matters: PopularList must exist before fillData(3) adds hot games to it. The two
     * header items come first, with types 1 and 2, which SearchGameOnlick later uses to find the
     * chosen entry.
     */
    private void initGameScreenData() {
        PopularList = new ArrayList<>();
        HisGameList = new ArrayList<>();
        gameItemEntitys = new ArrayList<>();
        HisGameList=getHisGameList();
         gameItemEntities = fillData(3);
        gameItemEntitys.add(new ItemEntity(GameID, "", new ArrayList<String>(), "历史", null,null, "", 1, null, HisGameList));//历史游戏
        gameItemEntitys.add(new ItemEntity(GameID, "", new ArrayList<String>(), "热门游戏", null, null,"", 2, PopularList, null));//热门游戏


        //排序
        Collections.sort(gameItemEntities, new LettersComparator());//排序
        gameItemEntitys.addAll(gameItemEntities);

    }

    /**
     * Reverses the list from DBUtils in place, so the last stored game comes first.
     */
    private List<GameEntity> getHisGameList(){
        List<GameEntity> allGameEntity = DBUtils.getAllGameEntity();
        Collections.reverse(allGameEntity);
        //取出历史游戏，最新的在前
        return allGameEntity;
    }

    private void saveHisGameList(GameEntity gameEntity){
        DBUtils.addGameEntity(gameEntity);
    }

    /**
     * 生成模糊搜索数据
     *
     * @param type //3全部游戏，//4区服，//5段位
     * @return
     */
    private List<ItemEntity> fillData(int type) {
        ArrayList<ItemEntity> gameItemEntities = new ArrayList<>();
        if (type == 3) {
            for (GameZoneServerListBean bean : GameZoneServerList) {
                if (bean.getIsHot() == 1) {
                    PopularList.add(new GameEntity(bean.getGameName(), "" + bean.getGameID(), bean.getICON()));
                }
                String s = bean.getGameName();
                List<String> pinyinList = new ArrayList<>();

                // Game names containing these two strings get a second pinyin built from a longer
                // form of the name.
                if (s.indexOf("魔兽怀旧服") != -1) {
                    pinyinList.add(PinyinUtil.getPinYin(s));
                    pinyinList.add(PinyinUtil.getPinYin("魔兽世界怀旧服"));
                }else if(s.indexOf("魔兽正式服") != -1){

                    pinyinList.add(PinyinUtil.getPinYin(s));
                    pinyinList.add(PinyinUtil.getPinYin("魔兽世界正式服"));
                }
                else {
                    pinyinList.add(PinyinUtil.getPinYin(s));
                }

                //首字母
                List<String> pinyinList1 = PinyinUtil.getPinYinList(s);
                String s1 = "";
                if (pinyinList1 != null && !pinyinList1.isEmpty()) {
                    s1 = pinyinList1.get(0).substring(0, 1).toUpperCase();
                    if (s1.matches("[A-Z]")) {//如果是字母
                        s1 = s1.toUpperCase();
                    }
                }
                gameItemEntities.add(new ItemEntity(bean.getGameID() + "", s, Arrays.asList(s), s1, pinyinList1, pinyinList, bean.getICON(), type, null, null));
            }
        } else if (type == 4) {
            List<AreaEntity> areaEntityList = new ArrayList<>();
            // Replaces the shared field, so later readers such as setAllRightList and
            // setAreaRightList use the adjusted list.
            AreaZoneList = Util.getInstance().adjustmentAreaList(AreaZoneList);

            AreaLeftList = new ArrayList<>();
            for (GameZoneServerListBean.ZoneListBean item : AreaZoneList) {
                String zoneName = item.getZoneName();
                AreaLeftList.add(zoneName);
                // Zones with a null or empty server list still add a left entry, so the left index
                // lines up with the zone index.
                if (item.getServerList() != null && item.getServerList().size() > 0) {
                    for (GameZoneServerListBean.ZoneListBean.ServerListBean gbean : item.getServerList()) {
                        // Search text is "zone server", with a space, which the search click
                        // splits on " ".
                        String s1 = zoneName + " " + gbean.getServerName();
                        String code = gbean.getCode();
                        String serverName = gbean.getServerName();
                        areaEntityList.add(new AreaEntity(s1, code, serverName));
                    }
                }
            }

            for (AreaEntity area : areaEntityList) {
                String placeMentence = area.getZoneServerName();
                List<String> pinyinList1 = PinyinUtil.getPinYinList(placeMentence);


                List<String> pinyinList = new ArrayList<>();
                pinyinList.add(PinyinUtil.getPinYin(placeMentence));

                String s1 = "";
                if (pinyinList1 != null && !pinyinList1.isEmpty()) {
                    s1 = pinyinList1.get(0).substring(0, 1).toUpperCase();
                    if (s1.matches("[A-Z]")) {//如果是字母
                        s1 = s1.toUpperCase();
                    }
                }
                gameItemEntities.add(new ItemEntity(GameID, area.getZoneServerID(), placeMentence, Arrays.asList(placeMentence), s1, pinyinList1, pinyinList, type));
            }
        } else if (type == 5) {
            // Builds "tier level" strings, the same space-separated format used for areas.
            for (GameTierBean.TierListBean duanBean : mCurrentDuanTierList) {
                    List<GameTierBean.TierListBean.LevelListBean> levelList = duanBean.getLevelList();
                    for (GameTierBean.TierListBean.LevelListBean bean : levelList) {//循环出所有段位下的等级
                    String placeMentence = duanBean.getTierName() + " " + bean.getLevelName();
                    List<String> pinyinList1 = PinyinUtil.getPinYinList(placeMentence);
                    List<String> pinyinList = new ArrayList<>();
                    pinyinList.add(PinyinUtil.getPinYin(placeMentence));
                    String s1 = "";
                        if (pinyinList1 != null && !pinyinList1.isEmpty()) {
                        s1 = pinyinList1.get(0).substring(0, 1).toUpperCase();
                        if (s1.matches("[A-Z]")) {//如果是字母
                            s1 = s1.toUpperCase();
                        }
                    }
                    gameItemEntities.add(new ItemEntity(GameID, placeMentence, Arrays.asList(placeMentence), s1, pinyinList1, pinyinList, type));
                }

            }
        }
        return gameItemEntities;
    }


    /**
     * Fires the game callback first when one is registered; without one the pick is dropped. It
     * then stores the pick in history: types 1 and 2 use pos to index the header's own list, and other items build
     * a GameEntity from their value, ID and URL.
     */
    private void SearchGameOnlick(ItemEntity viewBean, int pos) {
        if (mGameOnClick != null) mGameOnClick.onClick(viewBean, pos);
        if(viewBean.getmItemType()==1){
            saveHisGameList(viewBean.getmHisList().get(pos));
        }else if(viewBean.getmItemType()==2){
            saveHisGameList(viewBean.getmPopularList().get(pos));
        }else {
            saveHisGameList(new GameEntity(viewBean.getValue(), viewBean.getmGameID(),  viewBean.getmUrl()));
        }

        dismissAllowingStateLoss();
    }

    /**
     * Finds positions from "zone<field>server". For game "107" tiers in modes 3/4, the left entry
     * is the first fixed name that the zone part contains; otherwise the zone must equal a left
     * name. In mode 2 the right position follows the matching server; in modes 3/4 it follows a
     * header equal to the zone. The callback fires and the screen closes only when isClick is true
     * and a server matches.
     */
    private void SearchAreaClick(String viewBean, String field, boolean isClick) {
        //选择的区里面找到是不是在列表，如果不在不清空
            if (viewBean.indexOf(field) != -1) {
                String[] split = viewBean.split(field);
                String zoneName = split[0];
                String serverName = "";
                // Only a value that splits into exactly two parts supplies a server name; any
                // other count leaves it empty.
                if (split.length == 2) {
                    serverName = split[1];
                }

            if (GameID.equals("107") && (PopType == 3 || PopType == 4)) {
                for (String s : AreaLeftList) {
                    if ((zoneName.indexOf(s)) != -1) {
                        mSelectLeftPos = AreaLeftList.indexOf(s);
                        break;
                    }
                }
            } else {
                mSelectLeftPos = AreaLeftList.indexOf(zoneName);
            }
            // Precondition: the zone must resolve to a valid left index, since this get uses it
            // directly.
            AreaRightList = allRightList.get(mSelectLeftPos);

            loop:
            for (AreaRightEntity areaRightEntity : AreaRightList) {
                List<AreaEntity> list = areaRightEntity.getList();
                // The header check runs for every group and has no break, so the last header equal
                // to the zone sets the right position.
                if ((PopType == 3 || PopType == 4) && areaRightEntity.getHeadTitle().equals(zoneName)) {
                    mSelectRightPos = AreaRightList.indexOf(areaRightEntity);
                }
                for (AreaEntity areaEntity : list) {
                    if (areaEntity.getServerName().equals(serverName)) {
                        if (PopType == 2) {//只有区服需要直接自动定位
                            mSelectRightPos = AreaRightList.indexOf(areaRightEntity);
                        }

                        mSelectRightItemPos = list.indexOf(areaEntity);
                        if (isClick) {
                            if (mAreaOnClick != null) mAreaOnClick.onClick(areaEntity, zoneName + "/" + serverName, mSelectLeftPos, mSelectRightPos, mSelectRightItemPos);
                            dismissAllowingStateLoss();
                        }

                        // Stops at the first matching item across all groups, leaving the
                        // positions at that match.
                        break loop;
                    }
                }
            }

        } else {
            // A value without the separator sets positions only for "大师", to its left index and 0,
            // 0; any other value leaves them unchanged.
            if (viewBean.equals("大师")) {
                mSelectLeftPos = AreaLeftList.indexOf("大师");
                mSelectRightPos = 0;
                mSelectRightItemPos = 0;
            }

        }
    }

    //游戏选择回调
    public void setGameOnClick(MyClickListener<ItemEntity> onClick) {
        // Without one, SearchGameOnlick still saves the pick in history and closes.
        mGameOnClick = onClick;
    }

    //区服/段位选择回调
    public void setAreaOnClick(ReleaseScreenPopup.MyAreaClickListener onClick) {
        // Read by the right-list handler and by SearchAreaClick on a click path; both skip it when
        // it is null.
        mAreaOnClick = onClick;
    }


    /**
     * xUtils binds these three views' clicks to this method by ID.
     */
    @Event(value = {R.id.ll_delete, R.id.item, R.id.ll_search_delete}, type = View.OnClickListener.class)
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_delete://关闭页面
                // While the results panel shows, the close button only clears the search; clearing
                // focus hides the panel through focusChangeListener.
                if (rl_search.isShown()) {//关闭搜索
                    mEditSearchInput.setText("");
                    mEditSearchInput.clearFocus();
                } else {
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.item:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_search_delete:
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();

                break;
            default:
                break;
        }
    }


    /**
     * Maps a side-bar letter to the first game with that sort letter and puts it at the top of the
     * list; -1 means no game has that letter, so nothing scrolls.
     */
    AZWaveSideBarView.OnLetterChangeListener letterChangeListener = new AZWaveSideBarView.OnLetterChangeListener() {
        @Override
        public void onLetterChange(String letter) {
            //该字母首次出现的位置
            int position = mAdapter.getSortLettersFirstPosition(letter);
            if (position != -1) {
                if (gameRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) gameRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                } else {
                    gameRecyclerView.getLayoutManager().scrollToPosition(position);
                }
            }
        }
    };


    /**
     * 输入框焦点改变监听
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                Util.getInstance().showKeyBoard(ReleaseScreenAc.this, mEditSearchInput);
            } else {
                Util.closeKeyBoard(ReleaseScreenAc.this, mEditSearchInput);
                rl_search.setVisibility(View.GONE);

            }
        }
    };

    /**
     * 输入框改变监听
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // after is the length of the text being inserted, so a pure deletion never shows the
            // panel; emptying the box does not hide it either.
            if (after > 0) {
                rl_search.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            iv_search.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
            ll_search_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);

            searchAdapter.getFilter().filter(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Callback for a zone/server or tier pick: the item, its "left/item" display name, and the
     * left, right and item positions, which callers can pass back to restore the selection.
     */
    public interface MyAreaClickListener<T> {//右侧列表点击事件
        void onClick(T viewBean, String txtName, int left, int right, int rightitem);

    }
}
